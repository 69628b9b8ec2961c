/*
 * Checks the CS section module by module. In rows 2 to 6, field 001 must be nonzero, and in rows 7
 * to 11 fields 001 and 003 must be. For the national model, rows 2 to 6 are also compared with the
 * negative NF amounts filed under the same code. QuadroCX runs first except under assistance with
 * quadro "CS". The constructor adds a ColonneSezioneTuttePresenti section over rows 7 to 11,
 * columns 1 and 2.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuadroCS extends QuadroRiepilogativo {
	
	// Perdite da limitare e non limitare
	long perdite[] = new long[2];
	
	protected void liquidaComponente() {
		
		int indriga, indmod;
		String modulo, riga, codice;
		
		/* @assistenza */		
		if( !Costanti.ASSISTENZA || !quadro.equals("CS") ) {
			// CX is skipped only when Costanti.ASSISTENZA is on and quadro equals "CS".
			Quadro q = new QuadroCX(doc, "CX");
			q.liquida();
		}// if

		// Per ogni modulo miro tra le righe 2 e 6
		for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			modulo = Util.formNum(8,indmod);
			for(indriga = 2; indriga <= 6; indriga++) {
				riga = Util.formNum(3,indriga);
				// Se la riga è stata compilata allora imposto i dati
				if( doc.dich.esisteQuadroRigaModello(quadro + riga + modulo) ) {
					// codice = CS0Rdd001mm
					codice = quadro + riga + "001" + modulo;
					// Controllo se il "codice fiscale o P.IVA" era compilato
					if( L(codice) == 0 )
						DIA(Costanti.CONFERMA, "1016", codice, "");
					// Controllo le perdite delle dichiarazioni NF con lo stesso codice fiscale
					if ( Inf.NAZIONALE )
					{ 
						// Calcolo le perdite
						impostaPerdite( L(codice) );
						// impostaPerdite has just refilled perdite for this row's column 1 value.
						// Column 2 must be at least perdite[0] and column 8 must equal perdite[1];
						// both failures use code 5718.
						codice = quadro + riga + "002" + modulo;
						if( L(codice) < perdite[0] )
							DIA(Costanti.CONFERMA,"5718", codice, S(codice), perdite[0] );
						
						codice = quadro + riga + "008" + modulo;
						if( L(codice) != perdite[1] )
							DIA(Costanti.CONFERMA,"5718", codice, S(codice), perdite[1] );
					}//if
				}//if
			}//for
			// Controlla presenza dati in CS da riga 007 a riga 011
			for(indriga = 7; indriga <= 11; indriga++) {
				riga = Util.formNum(3,indriga);
				// Se la riga è stata compilata allora imposto i dati
				if( doc.dich.esisteQuadroRigaModello(quadro + riga + modulo) ) {
					// Controllo che siano stati compilati i campi 001 e 003
					codice = quadro + riga + "001" + modulo;
					if( L(codice) == 0 )
						DIA(Costanti.CONFERMA, "1016", codice,"");
					codice = quadro + riga + "003" + modulo;
					if( L(codice) == 0 )
						DIA(Costanti.CONFERMA, "1016", codice,"");
				}//if
			}//for
		}//for
	}//liquidaComponente
	
	
	/**
	 * Il costruttore...
	 * @param quadroDaLiquidare Parametro necessario per la gestione assistenza
	 */
	public QuadroCS(ContenutoDocumento doc, String quadroDaLiquidare)
	{ 
		super(doc, "CS", quadroDaLiquidare);
		// Built after super so that quadro and getNumMaxMod() are available; it covers rows 7 to
		// 11, columns 1 and 2, at CONFERMA.
		Sezione sez = new ColonneSezioneTuttePresenti(doc, quadro, getNumMaxMod(), 7, 11, new int[]{1,2}, Costanti.CONFERMA);
		aggiungi(sez);
	}//QuadroCS
	
	// Imposta le perdite della società NF con il codice fiscale indicato:
	// se il campo NFxx003 è uguale a 1 la perdita va in perdite[0],
	// altrimenti in perdite[1].
	private void impostaPerdite(long codiceFiscale) {
		// Both slots are reset, then every NF module is scanned. Each matching negative amount
		// overwrites its slot rather than adding to it, so the last match wins, and a code with no
		// match leaves both at 0. Example: a matching -800 with flag 1 sets perdite[0] = 800.
		long codiceFiscaleSocietàNF = L("B2"), importo = L("NF00100100000001"), perditeIllimitate = L("NF00100200000001");
		int indmod, indriga;
		this.perdite[0] = 0; this.perdite[1] = 0;
		String modulo, riga;
		
		for (indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("NF"); indmod++) {
			modulo = Util.formNum(8,indmod);
			for (indriga = 1; indriga <= 6; indriga++) {
				riga = Util.formNum(3,indriga);
				if(indriga != 1) {
					codiceFiscaleSocietàNF = L("NF" + riga + "001" + modulo);
					importo = L("NF" + riga + "002" + modulo);
					perditeIllimitate = L("NF" + riga + "003" + modulo);
				}
				if (codiceFiscaleSocietàNF == codiceFiscale && importo < 0)
					if(perditeIllimitate == 1)
						this.perdite[0] = Math.abs(importo);
					else
						this.perdite[1] = Math.abs(importo);
			}//for indriga
		}//for indmod
	}//impostaPerdite
}//QuadroCS
