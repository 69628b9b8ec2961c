/*
 * Validates a deficit section and provides the totals lookup that OpStraordinarieAvanzo inherits.
 * Row primaRiga column 003 of the totals module gives a cap. Row primaRiga+1 column 003, and each
 * present detail row from primaRiga+2 on, must not exceed it. Detail rows also need a description
 * and a nonzero unit amount.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class OpStraordinarieDisavanzo extends Sezione {

	long numMod;
	int primaRigaSezione;

	// costruttori
	public OpStraordinarieDisavanzo(ContenutoDocumento doc, String quadro, long numMod,
			int primaRiga, int ultimaRiga, int primaRigaSezione) {
		super(doc, quadro, numMod, primaRiga, ultimaRiga);
		this.numMod = numMod;
		this.primaRigaSezione = primaRigaSezione;
	}

	/**
	 * Scans modules downward from numMod to 1. It returns the first module whose primaRigaSezione
	 * column 001 is nonzero or whose primaRiga row exists, and returns 1 when no module matches.
	 * Example: with numMod 3 and that row only in module 2, it checks 3, then returns 2.
	 */
	protected long determinaModuloTotale() {
		long numeroModuloTotale = this.numMod;
		for (int m = (int) numeroModuloTotale; m >= 1; m--) {
			if ((this.L(this.quadro+Util.formNum(3,this.primaRigaSezione)+"001"+Util.formNum(8,m))!= 0
					|| this.doc.dich.esisteQuadroRigaModello(this.quadro,Util.formNum(3,this.primaRiga),Util.formNum(8,m)))){
				numeroModuloTotale = m;
				return numeroModuloTotale;
			}
		}
		return 1;
	}

	protected void liquidaComponente() {
		String modulo = Util.formNum(8, this.numMod);
		String moduloTotali = Util.formNum(8, determinaModuloTotale());
		// Ricerca il numero totale del modulo da controllare nei totali
		long totale = this.L(this.quadro + Util.formNum(3, this.primaRiga) + "003" + moduloTotali);
		String codice;
		codice = this.quadro + Util.formNum(3, this.primaRiga +1 ) + "003" + modulo;
		if(this.L(codice) > totale){
			DIA(Costanti.BLOCCANTE_NO_BP,
					"5430", codice, S(codice), totale);
		}
		for (int r = this.primaRiga+2; r <= this.ultimaRiga; r++) {
			String riga = Util.formNum(3, r);
			if (this.doc.dich.esisteQuadroRigaModello(this.quadro, riga, modulo)) {
				// Descrizione
				codice = this.quadro + riga + "001" + modulo;
				if (!this.doc.dich.esisteCampo(codice)) {
					DIA(Costanti.BLOCCANTE_NO_BP,
							"1016", codice, "");
				}
				// Importo unitario
				codice = this.quadro + riga + "002" + modulo;
				if (this.L(codice) == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP,
							"1016", codice, "");
				}

				// Quota assegnata
				codice = this.quadro + riga + "003" + modulo;
				if (this.L(codice) > totale) {
					DIA(Costanti.BLOCCANTE_NO_BP,
							"5431", codice, S(codice), totale);
				}
			}
		}
	}
}
