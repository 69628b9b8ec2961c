/*
 * Checks two balance-sheet totals inside quadro, starting at primaRiga, and then runs a
 * greater-than-sum check on row 85. Each total adds the non-zero values of a block of rows and
 * counts those terms as a tolerance. The UPF flag decides whether the first total is written and
 * checked, or only compared against the declared value.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;

public class DatiBilancio extends Sezione  {

	private int primaRiga;
	private boolean UPF;

	public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga) {
		this (doc,quadro,primaRiga, false);
	}

	public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga, boolean UPF) {
		super(doc,quadro);
		this.primaRiga = primaRiga;
		this.UPF = UPF;
	}

	@Override
	protected void liquidaComponente() 
	{
		double calcolato = 0;
		int tolleranza = 0;

		// Rows primaRiga to primaRiga+8 are summed from column 001, except row primaRiga+1, which
		// is read from column 002.
		for (int indriga = primaRiga; indriga <= primaRiga +8; indriga++) 
		{
			String riga = Util.formNum(3, indriga);
			String colonna;
			if (indriga == primaRiga + 1) 
			{
				colonna = "002";
			}
			else
			{
				colonna = "001";
			}
			
			if ( D(quadro + riga + colonna+ "00000001") != 0)
			{
				calcolato += D(quadro + riga + colonna+ "00000001");
				tolleranza ++;
			}
		}
		
		String codice = quadro + Util.formNum(3, primaRiga + 9) + "001"+ "00000001";
		if (UPF)
		{
			inserisciCampo(codice,(calcolato));
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
		}
		else if ( L(codice) < calcolato-tolleranza)
		{
			DIA(Costanti.BLOCCANTE_NO_BP,"5517",codice,S(codice),calcolato);
		}

	
		calcolato = 0;
		tolleranza = 0;
		for (int indriga = primaRiga + 10; indriga <= primaRiga +17; indriga++) 
		{
			String riga = Util.formNum(3, indriga);
			String colonna;
			if (UPF && indriga == primaRiga + 10) 
			{
				colonna = "002";
			}
			else
			{
				colonna = "001";
			}
			if ( D(quadro + riga + colonna+ "00000001") != 0)
			{
				calcolato += D(quadro + riga + colonna+ "00000001");
				tolleranza++;
			}
		}
		// A negative second total is floored to 0 before it is written to row primaRiga+18.
		if (calcolato < 0)
		{
			calcolato = 0;
		}
		codice = quadro + Util.formNum(3, primaRiga + 18) + "001"+ "00000001";
		inserisciCampo(codice,(calcolato));
		controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);

		// Row 85 is fixed and does not move with primaRiga.
		Riga r = new MaggioreSommaColonne(doc, quadro, 85, 2, Costanti.CONFERMA);
		r.liquida();

		
	}
	
}
