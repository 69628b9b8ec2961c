/*
 * Checks a declaration's data and builds one return code out of the diagnostics it raises. liquida
 * sets the shared state (assistenza, the severities and codFiscDichiarante), then runs
 * liquidaTRecB, liquidaCD and liquidaTRecBTipoFornitore in that order, merging each result through
 * Util.aggRc. liquidaAssistenza instead runs one check, chosen by section name. liquidaCD also
 * writes derived amounts back through inserisciCampo. Calling a check directly, without liquida
 * first, uses whatever values these fields last held; assistenza starts false.
 */
package zallavo.IDTE.modIVC;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

public class ModelloIVC06 extends LiquidatoreOld {
	boolean assistenza = false;

	public String getVersione() {
		return "1.0.0";
	}

	/**
	 * Only acts when currentSystem is 0. A code starting with 'X' goes to record B at the position
	 * parsed from its fourth character on, so "XXB35" goes to position 35. Any other code goes to
	 * dich. Values pass through Math.round, so 12.5 becomes 13 and -12.5 becomes -12.
	 */
	public void inserisciCampo(String codice, double valore) {
		if (BaseTelem.currentSystem == 0) {
			if (codice.charAt(0) == 'X')
				getRecordB().impostaValore(String.valueOf(Math.round(valore)), Integer.parseInt(codice.substring(3)));
			else
				dich.scriviValoreCampo(codice, Math.round(valore));
		}
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	public int liquida() {
		int rc = 0;
		// assistenza is true for systems 0 and 3, and the checks read it, so it must be set before
		// they run.
		assistenza = BaseTelem.currentSystem == 0 || BaseTelem.currentSystem == 3;
		codGravConferma = flagConferma ? 8 : 14;
		codFiscDichiarante = (BS(2)).trim();
		codGravDatiIncoerenti = 16;
		rc = Util.aggRc(rc, liquidaTRecB());
		rc = Util.aggRc(rc, liquidaCD());
		rc = Util.aggRc(rc, liquidaTRecBTipoFornitore());
		return rc;
	}

	/**
	 * Unlike liquida, this fixes the confirmation severity at 16 and discards the check results. A
	 * section name other than "AN" or "CD" does nothing.
	 */
	public void liquidaAssistenza(String quadro, String modulo) {
		assistenza = BaseTelem.currentSystem == 0 || BaseTelem.currentSystem == 3;
		codFiscDichiarante = (BS(2)).trim();
		CODWARNING = 16;
		codGravConferma = 16;
		if (quadro.equals("AN"))
			liquidaTRecB();
		if (quadro.equals("CD"))
			liquidaCD();
	}

	public int liquidaCD() {
		int rc = 0;
		long b21lim = 0L;
		long b25lim = 0L;
		long b35calc = 0L;
		long b36calc = 0L;
		String codice = "";
		String mod = "";
		// codice prefixes the field names in diagnostics, so field 21 is reported as "XXB21", or
		// as "CD000021" in assistenza mode.
		codice = "XXB";
		// In assistenza mode, values are first copied into recordB positions 14 and 21 to 36,
		// using keys such as "CD000021" + "00000001" for i = 21.
		if (assistenza) {
			codice = "CD0000";
			mod = "00000001";
			recordB.impostaValore(valoreCampo("CD000014" + mod), 14);
			for (int i = 21; i <= 36; i++)
				recordB.impostaValore(String.valueOf(L("CD0000" + i + mod)), i);
		}
		// Fields 35 and 36 are zeroed before the checks. Outside assistenza mod is "", so the
		// second key is just "CD000035".
		inserisciCampo("XXB35", 0.0D);
		inserisciCampo("CD000035" + mod, 0.0D);
		inserisciCampo("XXB36", 0.0D);
		inserisciCampo("CD000036" + mod, 0.0D);
		String codiceAttivita = (BS(14)).trim();
		if (codiceAttivita.length() == 0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", codice + "14", "", "");
		if (codiceAttivita.length() != 0 && !Util.esisteCodAtt(codiceAttivita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3514", codice + "14", "", "");
		b21lim = BL(22) + BL(23) + BL(24);
		// The check applies only if one of 21 to 24 is nonzero. When 21 and the sum of 22 to 24
		// are both negative, magnitudes are compared: -5 against -8 raises 3500. Otherwise a plain
		// less-than applies: 10 against 12 raises 3500.
		if (BL(21) != 0L || BL(22) != 0L || BL(23) != 0L || BL(24) != 0L) {
			if (BL(21) < 0L && b21lim < 0L) {
				if (Math.abs(BL(21)) < Math.abs(b21lim))
					rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "3500", codice + "21", BS(21), b21lim);
			} else if (BL(21) < b21lim) {
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "3500", codice + "21", BS(21), b21lim);
			}
		}
		b25lim = BL(26) + BL(27) + BL(28);
		// Same rule as for field 21, applied to 25 against the sum of 26 to 28, with code 3501.
		if (BL(25) != 0L || BL(26) != 0L || BL(27) != 0L || BL(28) != 0L) {
			if (BL(25) < 0L && b25lim < 0L) {
				if (Math.abs(BL(25)) < Math.abs(b25lim))
					rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "3501", codice + "25", BS(25), b25lim);
			} else if (BL(25) < b25lim) {
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "3501", codice + "25", BS(25), b25lim);
			}
		}
		// 35 takes the positive part of 33 minus 34, and 36 the positive part of 34 minus 33, so
		// at most one is nonzero. With 33 = 100 and 34 = 40, 35 is 60 and 36 is 0. Each result is
		// written back before being compared.
		b35calc = Math.max(0L, BL(33) - BL(34));
		inserisciCampo("XXB35", b35calc);
		inserisciCampo("CD000035" + mod(1), b35calc);
		if (BL(35) != b35calc)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "3502", codice + "35", BS(35), b35calc);
		b36calc = Math.max(0L, BL(34) - BL(33));
		inserisciCampo("XXB36", b36calc);
		inserisciCampo("CD000036" + mod(1), b36calc);
		if (BL(36) != b36calc)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "3504", codice + "36", BS(36), b36calc);
		return rc;
	}

	public int liquidaTRecB() {
		int rc = 0;
		codFiscDichiarante = (BS(2)).trim();
		String cogn = (BS(10)).trim();
		String nome = (BS(11)).trim();
		String denom = (BS(9)).trim();
		boolean personaFisica = true;
		boolean sezRappFirmDich = false;
		// Only codes whose length is neither 12 nor 0 go to controlloCF. An empty code or one of
		// length 12 raises 1014 directly.
		if (codFiscDichiarante.length() != 12 && codFiscDichiarante.length() != 0) {
			if (!Util.controlloCF(codFiscDichiarante))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
		} else {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
		}
		// The taxpayer is treated as a legal entity only when the code is all digits and a
		// denomination is present.
		if (Util.isNumericoAssoluto(codFiscDichiarante) && denom.length() > 0)
			personaFisica = false;
		// The year must be exactly 2005. A zero is reported as missing (1016), not as wrong
		// (1012).
		if (BL(12) == 0L) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB12", "", "");
		} else if (BL(12) != 2005L) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB12", BS(12), 2005.0D);
		}
		// A natural person needs surname and name and no denomination. Otherwise the reverse
		// holds.
		if (personaFisica) {
			if (cogn.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB10", "", "");
			if (nome.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB11", "", "");
			if (denom.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB09", "", "");
		} else {
			if (denom.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB09", "", "");
			if (cogn.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB10", "", "");
			if (nome.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB11", "", "");
		}
		if (BL(13) == 0L)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB13", "", "");
		if (assistenza && BL(13) != 0L && !Util.controlloPI(BS(13)))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1096", "XXB13", "", "");
		if (assistenza) {
			if (BS(18).trim().length() > 0 && !Util.controlloCF(BS(18)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB18", BS(18), "");
			if (BL(20) > 0L && !Util.controlloCF(BS(20)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB20", BS(20), "");
		}
		// Fields 18 and 19 must be filled together or left empty together.
		if ((BS(18).trim().length() > 0 && BI(19) == 0) || (BI(19) > 0 && BS(18).trim().length() == 0))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "3504", "XXB18", "", "");
		if (assistenza) {
			if (BL(20) > 0L && (BI(19) == 0 || BS(18).trim().length() == 0))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3507", "XXB20", "", "");
			if (!personaFisica) {
				if (BI(19) == 2 || BI(19) == 7)
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB19", "", "");
			} else if (BL(20) > 0L) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB20", "", "");
			}
			if ((BI(19) == 2 || BI(19) == 7) && (BS(18).trim()).equals(codFiscDichiarante.trim()))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3505", "XXB18", BS(18), "");
			// In assistenza mode, position 37 is set to "1" after all the checks above.
			recordB.impostaValore("1", 37);
		}
		return rc;
	}

	private int liquidaTRecBTipoFornitore() {
		int rc = 0;
		codFiscDichiarante = BS(2).trim();
		BI(19);
		String codFiscFornitore = (AS(5)).trim();
		String codFiscRappresentante = (BS(18)).trim();
		String codFiscIntermediario = (BS(38)).trim();
		boolean esisteIntermediario = Util.esisteAlmenoUnCampo(recordB, 38, 43);
		// The supply counts as the declarant's own when the supplier code equals the declarant's
		// or the representative's.
		boolean propria = (codFiscFornitore.equals(codFiscDichiarante) || codFiscFornitore.equals(codFiscRappresentante));
		if (tipoFornitore == 10 && !propria && !esisteIntermediario)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1304", "XXB", "", "");
		if (esisteIntermediario) {
			if (Util.isNonValorizzato(codFiscIntermediario))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1074", "XXB38", "", "");
			// Fields 40 and 41 are rejected when both are 1 or both are 0.
			if (BI(40) == 1 && BI(41) == 1) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1307", "XXB40", "", "");
			} else if (BI(40) == 0 && BI(41) == 0) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1308", "XXB41", "", "");
			}
			// A zero date is always reported. The date format is checked only in assistenza mode.
			if (BL(42) == 0L) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1309", "XXB42", BS(42), "");
			} else if (assistenza && !Util.controlloData(BS(42))) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1015", "XXB42", BS(42), "");
			}
		}
		return rc;
	}
}
