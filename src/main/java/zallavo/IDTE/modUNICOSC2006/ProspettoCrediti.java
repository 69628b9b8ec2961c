/*
 * Checks a credits schedule placed inside a quadro. Its field codes join the quadro, a three-digit
 * row, a three-digit column and the module "00000001". The constructor turns primaRiga into the
 * row strings once, and preliquidaComponente zeroes the three derived cells. liquidaComponente
 * then recomputes cells 4, 7 and 12 as differences clamped at zero and checks cells 9, 13 and 14
 * against percentage caps, reporting any excess with diagnostic 1027.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ProspettoCrediti extends Sezione {

	/**
	 * Row strings are offsets from primaRiga, which is row 1 of the schedule: with primaRiga 20,
	 * riga2 is row 21 and riga15 is row 34. Rows 1 and 8 get no field because no check here reads
	 * them.
	 */
	private String riga2 = "";
	private String riga3 = "";
	private String riga4 = "";
	private String riga5 = "";
	private String riga6 = "";
	private String riga7 = "";

	private String riga9 = "";
	private String riga10 = "";
	private String riga11 = "";
	private String riga12 = "";
	private String riga13 = "";
	private String riga14 = "";
	private String riga15 = "";

	public ProspettoCrediti(ContenutoDocumento doc, String quadro, int primaRiga) {
		super(doc, quadro, primaRiga);

		riga2 = Util.formNum(3, primaRiga + 1);
		riga3 = Util.formNum(3, primaRiga + 2);
		riga4 = Util.formNum(3, primaRiga + 3);
		riga5 = Util.formNum(3, primaRiga + 4);
		riga6 = Util.formNum(3, primaRiga + 5);
		riga7 = Util.formNum(3, primaRiga + 6);

		riga9 = Util.formNum(3, primaRiga + 8);
		riga10 = Util.formNum(3, primaRiga + 9);
		riga11 = Util.formNum(3, primaRiga + 10);
		riga12 = Util.formNum(3, primaRiga + 11);
		riga13 = Util.formNum(3, primaRiga + 12);
		riga14 = Util.formNum(3, primaRiga + 13);
		riga15 = Util.formNum(3, primaRiga + 14);

	}

	protected void preliquidaComponente() {

		inserisciCampo(quadro + riga4 + "002" + "00000001", 0.0);
		inserisciCampo(quadro + riga7 + "002" + "00000001", 0.0);
		inserisciCampo(quadro + riga12 + "002" + "00000001", 0.0);
	}

	protected void liquidaComponente() {

		long calcolato = 0;
		String codice = "";

		// casella 4 = casella 2 - casella 3
		codice = quadro + riga4 + "002" + "00000001";
		// A negative difference is stored as zero: cell 2 of 1000 and cell 3 of 1500 give -500,
		// which is written as 0.
		calcolato = L(quadro + riga2 + "002" + "00000001") - L(quadro + riga3 + "002" + "00000001");
		if (calcolato < 0)
			calcolato = 0;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// casella 7 = casella 6 colonna 1 - casella 6 colonna 2
		codice = quadro + riga7 + "002" + "00000001";
		// Both operands come from row 6, column 1 minus column 2, rather than from two different
		// rows.
		calcolato = L(quadro + riga6 + "001" + "00000001") - L(quadro + riga6 + "002" + "00000001");
		if (calcolato < 0) {
			calcolato = 0;
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// casella 9 non superiore al 5% della casella 5 colonna 1 (arrotondato)
		codice = quadro + riga9 + "002" + "00000001";
		// Cell 9 is only checked, never written. The tolerance of 1 absorbs rounding: cell 5 of
		// 12345 gives 617.25, rounded to 617, so a declared 618 passes while 619 is reported.
		calcolato = Math.round(L(quadro + riga5 + "001" + "00000001") * 0.05);

		if (L(codice) > (calcolato + 1)) {
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		}

		// casella 12 = casella 10 - casella 11
		codice = quadro + riga12 + "002" + "00000001";
		calcolato = L(quadro + riga10 + "002" + "00000001") - L(quadro + riga11 + "002" + "00000001");
		if (calcolato < 0)
			calcolato = 0;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// casella 13 non superiore allo 0,5% della casella 15 (arrotondato)
		codice = quadro + riga13 + "002" + "00000001";
		// Cells 13 and 14 share cell 15 column 2 as their base: for 10000 the caps are 50 and 500,
		// so 51 and 501 are still tolerated.
		calcolato = Math.round(L(quadro + riga15 + "002" + "00000001") * 0.005);
		if (L(codice) > (calcolato + 1)) {
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		}

		// casella 14 non superiore al 5% della casella 15 (arrotondato)
		codice = quadro + riga14 + "002" + "00000001";
		calcolato = Math.round(L(quadro + riga15 + "002" + "00000001") * 0.05);
		if (L(codice) > (calcolato + 1)) {
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
		}

	}
}
