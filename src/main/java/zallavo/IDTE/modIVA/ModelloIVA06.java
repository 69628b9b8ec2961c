/*
 * Checks a declaration of the Dichiarazione IVA 2006 supply: the declarant's data in record B
 * (codice fiscale, name or denomination, tax year, partita IVA, activity code, the intermediary
 * who sends it) and the form of its variable 'D' records, whose fields are stored by code and
 * module. Each fault goes to the diagnostics through Diagnostici.DIA and the highest severity is
 * returned.
 */
package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

public class ModelloIVA06 extends LiquidatoreOld {

	public String getVersione() {
		return "1.0.0";
	}

	public int liquida() {
		int rc = 0;
		codGravConferma = flagConferma ? 8 : 14;
		codFiscDichiarante = (BS(2)).trim();
		rc = Util.aggRc(rc, liquidaTRecB());
		rc = Util.aggRc(rc, liquidaTRecBTipoFornitore());
		// a declaration without any quadro has nothing to declare
		if (dich.isEmpty())
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXD", "", "");
		return rc;
	}

	/**
	 * Stores the fields of a 'D' record; a field code that is not two letters (the quadro) and six
	 * digits (row and column), or a module number that is not a positive number, is wrong (1012).
	 */
	public int riempiDichiarazione(String riga, int inizio) {
		int rc = 0;
		String cf = BS(2).trim();
		String modulo = riga.substring(17, 25);
		if (!Util.isNumericoAssoluto(modulo.trim()) || Long.parseLong(modulo.trim()) == 0L)
			rc = Diagnostici.DIA(rc, 16, cf, "1012", "XXD18", modulo, "");
		for (int i = inizio; i + 24 <= riga.length(); i += 24) {
			String codice = riga.substring(i, i + 8);
			if (codice.trim().length() == 0) break;
			if (!Character.isUpperCase(codice.charAt(0)) || !Character.isUpperCase(codice.charAt(1))
					|| !Util.isNumericoAssoluto(codice.substring(2)))
				rc = Diagnostici.DIA(rc, 16, cf, "1012", codice, riga.substring(i + 8, i + 24).trim(), "");
		}
		return Util.aggRc(rc, super.riempiDichiarazione(riga, inizio));
	}

	public int liquidaTRecB() {
		int rc = 0;
		String cogn = (BS(10)).trim();
		String nome = (BS(11)).trim();
		String denom = (BS(9)).trim();
		if (codFiscDichiarante.length() == 16 || codFiscDichiarante.length() == 11) {
			if (!Util.controlloCF(codFiscDichiarante))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
		} else {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
		}
		// A numeric codice fiscale is a company's, which has a denomination and no name; a
		// person has a name and no denomination.
		if (!Util.isNumericoAssoluto(codFiscDichiarante)) {
			if (cogn.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB10", "", "");
			if (nome.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB11", "", "");
			if (denom.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB09", "", "");
		} else {
			if (denom.length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB09", "", "");
			if (cogn.length() > 0 || nome.length() > 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB10", "", "");
		}
		// the tax year of the 2006 declaration is 2005
		if (BL(12) == 0L) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB12", "", "");
		} else if (BL(12) != 2005L) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB12", BS(12), 2005.0D);
		}
		if (BL(13) == 0L)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB13", "", "");
		else if (!Util.controlloPI(BS(13)))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1096", "XXB13", BS(13), "");
		String codiceAttivita = (BS(14)).trim();
		if (codiceAttivita.length() == 0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB14", "", "");
		else if (!Util.esisteCodAtt(codiceAttivita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3514", "XXB14", BS(14), "");
		return rc;
	}

	/**
	 * A supply of third parties (supplier type 10) needs the intermediary, whose codice fiscale
	 * and date of commitment are then checked.
	 */
	private int liquidaTRecBTipoFornitore() {
		int rc = 0;
		boolean esisteIntermediario = Util.esisteAlmenoUnCampo(recordB, 15, 16);
		boolean propria = AS(5).trim().equals(codFiscDichiarante);
		if (tipoFornitore == 10 && !propria && !esisteIntermediario)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1304", "XXB", "", "");
		if (esisteIntermediario) {
			if (Util.isNonValorizzato(BS(15)))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1074", "XXB15", "", "");
			else if (!Util.controlloCF(BS(15)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXB15", BS(15), "");
			if (BL(16) == 0L)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1309", "XXB16", "", "");
			else if (!Util.controlloData(BS(16)))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1015", "XXB16", BS(16), "");
		}
		return rc;
	}
}
