/*
 * Checks a return's PL section against values recomputed from other data and records the outcome
 * for each code. Both private methods read fields through helpers inherited from LiquidatoreOld
 * (BI, BS, D, varGlob, inserisciCampo). Each accumulates a return code by passing it through
 * Diagnostici.DIA or Util.aggRc, so every new diagnostic is folded into the value it returns.
 * liquidaPLEsclusione only emits warnings, while liquidaPLParteA also writes a companion "ZN"
 * field for each PL code of one column, holding either the declared amount or the recomputed one.
 * liquidaPLParteA relies on helper methods such as liquidaPL01_PL02 and liquidaPL16, whose array
 * results carry a return code or extra amounts in fixed slots.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

public class Modello73006 extends LiquidatoreOld {

	/**
	 * Fixed tolerance for PL005 and PL007. The tests use a strict greater-than, so a gap of
	 * exactly 2 between the declared and computed amounts still passes. The field is static and
	 * not final, so a change affects every instance.
	 */
	static int tolleranza_2 = 2;

	// segnala le incongruenze tra le caselle di esclusione e i flag corrispondenti
	private int liquidaPLEsclusione() {

		// Starts at zero and is threaded through every DIA call, so warnings from all fourteen
		// pairs accumulate into the single value returned.
		int rc = 0;

		// Each global value is truncated to int. Only the value 12 is treated as set, and values
		// below 12 as not set. Values above 12 trigger neither warning below.
		int flagEsclusione65 = (int) varGlob.ricavaImporto("RecBDic");
		int flagEsclusione66 = (int) varGlob.ricavaImporto("RecBSost");
		int flagEsclusione67 = (int) varGlob.ricavaImporto("RecBTutore");
		int flagEsclusione68 = (int) varGlob.ricavaImporto("AD");
		int flagEsclusione69 = (int) varGlob.ricavaImporto("BD");
		int flagEsclusione70 = (int) varGlob.ricavaImporto("CD");
		int flagEsclusione71 = (int) varGlob.ricavaImporto("DD");
		int flagEsclusione72 = (int) varGlob.ricavaImporto("FD");
		int flagEsclusione111 = (int) varGlob.ricavaImporto("RecBCon");
		int flagEsclusione112 = (int) varGlob.ricavaImporto("AC");
		int flagEsclusione113 = (int) varGlob.ricavaImporto("BC");
		int flagEsclusione114 = (int) varGlob.ricavaImporto("CC");
		int flagEsclusione115 = (int) varGlob.ricavaImporto("DC");
		int flagEsclusione116 = (int) varGlob.ricavaImporto("FC");

		// Each pair of tests compares a box BI(n) with its global value. A box of 1 with a value
		// below 12 warns with expected "0", and a box of 0 with a value of exactly 12 warns with
		// expected "1". Any other box value raises nothing. For example, BI(65)=1 with RecBDic=5
		// gives warning 1019 on XXB65 with BS(65) and "0".
		if (BI(65) == 1 && flagEsclusione65 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB65",
					BS(65), "0");

		if (BI(65) == 0 && flagEsclusione65 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB65",
					BS(65), "1");

		if (BI(66) == 1 && flagEsclusione66 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB66",
					BS(66), "0");

		if (BI(66) == 0 && flagEsclusione66 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB66",
					BS(66), "1");

		if (BI(67) == 1 && flagEsclusione67 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB67",
					BS(67), "0");

		if (BI(67) == 0 && flagEsclusione67 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB67",
					BS(67), "1");

		if (BI(68) == 1 && flagEsclusione68 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB68",
					BS(68), "0");

		if (BI(68) == 0 && flagEsclusione68 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB68",
					BS(68), "1");

		if (BI(69) == 1 && flagEsclusione69 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB69",
					BS(69), "0");

		if (BI(69) == 0 && flagEsclusione69 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB69",
					BS(69), "1");

		if (BI(70) == 1 && flagEsclusione70 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB70",
					BS(70), "0");

		if (BI(70) == 0 && flagEsclusione70 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB70",
					BS(70), "1");

		if (BI(71) == 1 && flagEsclusione71 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB71",
					BS(71), "0");

		if (BI(71) == 0 && flagEsclusione71 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB71",
					BS(71), "1");

		if (BI(72) == 1 && flagEsclusione72 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB72",
					BS(72), "0");

		if (BI(72) == 0 && flagEsclusione72 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXB72",
					BS(72), "1");

		// Boxes 111 to 116 follow the same rule but are reported under XXX11 to XXX16, which keep
		// only the last two digits of the box number.
		if (BI(111) == 1 && flagEsclusione111 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX11",
					BS(111), "0");

		if (BI(111) == 0 && flagEsclusione111 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX11",
					BS(111), "1");

		if (BI(112) == 1 && flagEsclusione112 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX12",
					BS(112), "0");

		if (BI(112) == 0 && flagEsclusione112 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX12",
					BS(112), "1");

		if (BI(113) == 1 && flagEsclusione113 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX13",
					BS(113), "0");

		if (BI(113) == 0 && flagEsclusione113 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX13",
					BS(113), "1");

		if (BI(114) == 1 && flagEsclusione114 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX14",
					BS(114), "0");

		if (BI(114) == 0 && flagEsclusione114 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX14",
					BS(114), "1");

		if (BI(115) == 1 && flagEsclusione115 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX15",
					BS(115), "0");

		if (BI(115) == 0 && flagEsclusione115 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX15",
					BS(115), "1");

		if (BI(116) == 1 && flagEsclusione116 < 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX16",
					BS(116), "0");

		if (BI(116) == 0 && flagEsclusione116 == 12)
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1019", "XXX16",
					BS(116), "1");

		return rc;
	}

	/**
	 * Checks one column of PL codes. For each code it computes an expected amount, compares it
	 * with the declared D(codice + mod1), and writes a ZN field. When the gap exceeds that code's
	 * tolerance, it stores the computed amount and raises diagnostic 1018 with both values.
	 * Otherwise it keeps the declared amount.
	 */
	private int liquidaPLParteA(int indcol) {

		int rc = 0;
		// Suffix appended to every field key read or written in this method.
		String mod1 = "00000001";
		// determino il codice colonna
		String colonna = Util.formNum(3, indcol);
		double comodo = 0;
		double comodo3[] = {0, 0, 0};
		String XD, QuadroE;
		// Column 1 reads the XD and ED fields, and any other indcol reads YD and EC.
		if (indcol == 1) {
			XD = "XD";
			QuadroE = "ED";
		} else {
			XD = "YD";
			QuadroE = "EC";
		}

		// liquidazione codici PL001 e PL002
		comodo3 = liquidaPL01_PL02(colonna);
		rc = Util.aggRc(rc, (int) comodo3[0]);
		String codice = new StringBuffer("PL001").append(
				colonna).toString();
		comodo = Math.round(comodo3[1]);
		// The tolerance comes from a global key built per column, so a gap exactly equal to it is
		// accepted.
		if (Math.abs(D(codice + mod1) - comodo) > varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL002").append(
				colonna).toString();
		comodo = Math.round(comodo3[2]);
		if (Math.abs(D(codice + mod1) - comodo) > varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		// liquidazione codici PL003 e PL007
		comodo3 = liquidaPL03_Deduzione(colonna);
		rc = Util.aggRc(rc, (int) comodo3[0]);
		codice = new StringBuffer("PL003").append(
				colonna).toString();
		comodo = Math.round(comodo3[1]);
		if (Math.abs(D(codice + mod1) - comodo) > varGlob
				.ricavaImporto("tolleranzapl003" + colonna)) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL007").append(
				colonna).toString();
		comodo = Math.round(comodo3[2]);
		// Worked example: a declared 1000 against a computed 1001.6, which rounds to 1002. The gap
		// of 2 is not above tolleranza_2, so 1000 is written.
		if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL004").append(
				colonna).toString();
		comodo = liquidaPL04(colonna);
		// PL004, PL006, PL008, PL012 and PL047 are compared for exact equality. Any difference,
		// however small, replaces the declared value and raises 1018.
		if (D(codice + mod1) != comodo) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL005").append(
				colonna).toString();
		// The liquidaPL05 result is compared without rounding, against the fixed tolerance of 2.
		comodo = liquidaPL05(colonna);
		if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL006").append(
				colonna).toString();
		comodo = liquidaPL06(colonna);
		if (D(codice + mod1) != comodo) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL008").append(
				colonna).toString();
		comodo = liquidaPL08(colonna);
		if (D(codice + mod1) != comodo) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL012").append(
				colonna).toString();
		// PL012 is expected to equal field 001003 of the XD or YD group for the same column, taken
		// as is.
		comodo = D(XD + "001003" + mod1);
		if (D(codice + mod1) != comodo) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		// Here slot 0 is the unrounded PL016 amount, slot 1 the PL047 amount and slot 2 a value
		// checked against quadro E below. This call yields no return code, so nothing from it is
		// merged into rc.
		comodo3 = liquidaPL16(colonna);
		codice = new StringBuffer("PL016").append(
				colonna).toString();
		if (Math.abs(D(codice + mod1) - comodo3[0]) > varGlob
				.ricavaImporto("tolleranzapl016" + colonna)) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo3[0]);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo3[0]);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		codice = new StringBuffer("PL047").append(
				colonna).toString();
		if (D(codice + mod1) != comodo3[1]) {
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					comodo3[1]);
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice,
					D(codice + mod1), comodo3[1]);
		} else
			inserisciCampo("ZN" + codice.substring(2, 8) + mod1,
					D(codice + mod1));

		// A nonzero quadro E field for this column combined with slot 2 at zero raises diagnostic
		// 2961 on that field, with empty declared and computed values. Nothing is written to a ZN
		// field in this case.
		if (D(QuadroE + "000000" + mod1) != 0 && comodo3[2] == 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2961",
					QuadroE + "000000" + mod1, "", "");
		return rc;
	}
}
