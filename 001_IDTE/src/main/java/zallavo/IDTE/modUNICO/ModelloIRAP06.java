/*
 * The IRAP part of an UNICO declaration, on the model that holds it: the IRAP quadri (IQ for
 * natural persons, IC for companies) and their credit in quadro RX, row 5. Each method adds its
 * diagnostics to the return code it is given and returns it.
 */
package zallavo.IDTE.modUNICO;

import java.util.Enumeration;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;

public class ModelloIRAP06 {

	private static final String RIGO_RX = "RX005";
	private ModelloUnico06 modello;

	public ModelloIRAP06(ModelloUnico06 modello) {
		this.modello = modello;
	}

	public int liquidaIQ() {
		return liquidaQuadro("IQ", "IQ09500100000001");
	}

	public int liquidaIC() {
		return liquidaQuadro("IC", "IC10300100000001");
	}

	/** The amounts of the quadro are whole numbers (1012), its credit is not below zero (1012). */
	private int liquidaQuadro(String quadro, String credito) {
		int rc = 0;
		for (Enumeration e = modello.getDichiarazione().keys(); e.hasMoreElements();) {
			String chiave = (String) e.nextElement();
			if (!chiave.startsWith(quadro)) continue;
			String v = modello.S(chiave).trim();
			String cifre = v.startsWith("-") ? v.substring(1) : v;
			if (v.length() != 0 && !Util.isNumericoAssoluto(cifre))
				rc = Diagnostici.DIA(rc, 16, cf(), "1012", chiave, v, "");
		}
		if (modello.L(credito) < 0) rc = Diagnostici.DIA(rc, 16, cf(), "1012", credito, modello.S(credito), "");
		return rc;
	}

	/**
	 * The IRAP credit of RX row 5 used (col. 003 refund, col. 004 set off) is not above the credit
	 * and the excess payments (col. 001, 002) (1027).
	 */
	public int liquidaRX(int rc) {
		long disponibile = modello.L(RIGO_RX + "00100000001") + modello.L(RIGO_RX + "00200000001");
		long usato = modello.L(RIGO_RX + "00300000001") + modello.L(RIGO_RX + "00400000001");
		if (usato > disponibile)
			rc = Diagnostici.DIA(rc, 14, cf(), "1027", RIGO_RX + "004", String.valueOf(usato), new Long(disponibile));
		return rc;
	}

	/** The IRAP credit of RX row 5 is that of the IRAP quadro of the declaration, IQ or IC (1018). */
	public int liquidaRXcongruenzaIRAP(int rc) {
		long credito = modello.getDichiarazione().esisteQuadro("IQ") ? modello.L("IQ09500100000001")
				: modello.L("IC10300100000001");
		String codice = RIGO_RX + "00100000001";
		if (modello.L(codice) != credito)
			rc = Diagnostici.DIA(rc, 16, cf(), "1018", codice, modello.S(codice), new Long(credito));
		return rc;
	}

	private String cf() {
		return modello.BS(2).trim();
	}
}
