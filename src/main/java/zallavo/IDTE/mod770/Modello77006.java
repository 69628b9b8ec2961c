/*
 * Checks a 770 2006 declaration (ordinario, or semplificato when isSemplificato): liquidaTRecB
 * the declarant's data in record B, liquida each part of the declaration loaded from its
 * variable records: the payment rows of quadro ST, through liquidaVersamentiSTSQRZ, and in the
 * semplificato the codice fiscale of the recipient of a module. liquidaTRecZ compares the counts
 * of record Z with the records read. Each fault goes to the diagnostics through Diagnostici.DIA
 * and the highest severity is returned.
 */
package zallavo.IDTE.mod770;

import java.util.Enumeration;
import java.util.TreeSet;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

public class Modello77006 extends LiquidatoreOld {

	/** Columns of a payment row of quadro ST, in the order liquidaVersamentiSTSQRZ reads them. */
	private static final String[] COLONNE_ST = { "001", "   ", "002", "003", "004", "005", "006", "007", "008", "009",
			"010", "011" };

	private boolean isSemplificato;

	public Modello77006() {
		this(false, false);
	}

	public Modello77006(boolean isSemplificato) {
		this(false, isSemplificato);
	}

	/** flagModSer is taken as the callers pass it; the checks do not depend on it. */
	public Modello77006(boolean flagModSer, boolean isSemplificato) {
		this.isSemplificato = isSemplificato;
	}

	public String getVersione() {
		return "1.0.0";
	}

	/** Every 770 supply may go by Internet; the program decides by its supplier. */
	public boolean isInternetFile() {
		return true;
	}

	/** A person (16-character codice fiscale) has surname and name, a body a denomination. */
	public int liquidaTRecB() {
		int rc = 0;
		codFiscDichiarante = BS(2).trim();
		if (codFiscDichiarante.length() == 16) {
			if (BS(10).trim().length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB10", "", "");
			if (BS(11).trim().length() == 0)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB11", "", "");
		} else if (BS(9).trim().length() == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB09", "", "");
		String codiceAttivita = BS(13).trim();
		if (codiceAttivita.length() == 0)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB13", "", "");
		else if (!Util.esisteCodAtt(codiceAttivita))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3514", "XXB13", BS(13), "");
		return rc;
	}

	public int liquida() {
		int rc = 0;
		codGravConferma = flagConferma ? 8 : 14;
		// public bodies (natura giuridica 14, 15, 18 to 21) may pay at the Tesoreria
		int natura = BI(12);
		boolean tesoreriaAmmessa = natura == 14 || natura == 15 || (natura >= 18 && natura <= 21);
		// each row of ST present, by module and row
		TreeSet righe = new TreeSet();
		for (Enumeration e = dich.keys(); e.hasMoreElements();) {
			String chiave = (String) e.nextElement();
			if (chiave.length() == 16 && chiave.startsWith("ST"))
				righe.add(chiave.substring(8) + chiave.substring(2, 5));
		}
		for (java.util.Iterator it = righe.iterator(); it.hasNext();) {
			String r = (String) it.next();
			rc = Util.aggRc(rc, liquidaVersamentiSTSQRZ("ST", r.substring(8), COLONNE_ST, r.substring(0, 8), tesoreriaAmmessa, false));
		}
		if (isSemplificato && dich instanceof Dichiarazione77S06) {
			String percipiente = ((Dichiarazione77S06) dich).percipiente;
			if (percipiente.length() != 0 && !Util.controlloCF(percipiente))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1013", "XXG", percipiente, "");
		}
		return rc;
	}

	/**
	 * Checks a payment row of a quadro (ST of the 770, RZ of the UNICO), whose columns are named
	 * in cols: 0 the period (mmyyyy), 1 the region (01 to 21, section II only), 5 the amount paid,
	 * 8 the payment at the Tesoreria (0 or 1, 1 only where tesoreriaAmmessa), 9 the tax code (four
	 * letters or digits), 11 the date of payment. An amount paid needs its tax code and its date.
	 */
	public int liquidaVersamentiSTSQRZ(String quadro, String riga, String[] cols, String modulo,
			boolean tesoreriaAmmessa, boolean sezII) {
		int rc = 0;
		String base = quadro + riga;
		String periodo = valoreCampo(base + cols[0] + modulo).trim();
		if (periodo.length() != 0) {
			int mese = periodo.length() == 6 && Util.isNumericoAssoluto(periodo) ? Integer.parseInt(periodo.substring(0, 2)) : 0;
			if (mese < 1 || mese > 12)
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", base + cols[0] + modulo, periodo, "");
		}
		if (sezII && L(base + cols[1] + modulo) > 21)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", base + cols[1] + modulo, S(base + cols[1] + modulo), "");
		long tesoreria = L(base + cols[8] + modulo);
		if (tesoreria != 0 && tesoreria != 1)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", base + cols[8] + modulo, tesoreria, "");
		else if (tesoreria == 1 && !tesoreriaAmmessa)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", base + cols[8] + modulo, tesoreria, 0);
		String tributo = valoreCampo(base + cols[9] + modulo).trim();
		if (tributo.length() != 0 && (tributo.length() != 4 || !tributo.matches("[0-9A-Z]{4}")))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", base + cols[9] + modulo, tributo, "");
		String data = valoreCampo(base + cols[11] + modulo).trim();
		if (data.length() != 0 && !Util.controlloData(data))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1015", base + cols[11] + modulo, data, "");
		if (L(base + cols[5] + modulo) > 0) {
			if (tributo.length() == 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", base + cols[9] + modulo, "", "");
			if (data.length() == 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", base + cols[11] + modulo, "", "");
		}
		return rc;
	}

	/** Each count of record Z, from field 3 on, against the records read (1018, a warning). */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc = 0;
		for (int i = 0; i < ctrRecords.length; i++)
			if (ZD(3 + i) != ctrRecords[i])
				rc = Diagnostici.DIA(rc, CODWARNING, "ZZZZZZZZZZZZZZZZ", "1018", "XXZ" + Util.formNum(2, 3 + i), ZD(3 + i), ctrRecords[i]);
		return rc;
	}
}
