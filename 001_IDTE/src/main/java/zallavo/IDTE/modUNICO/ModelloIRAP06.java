/*
 * The IRAP part of an UNICO declaration, on the model that holds it: the IRAP quadro of each form
 * (IQ natural persons, IP partnerships, IC companies, IE non-commercial bodies, IK public bodies;
 * IQ, IR and IX of a body that keys them in by hand) and its credit, carried in quadro RX: row 5
 * for IQ, row 3 for IP, IC and IE. Each method adds its diagnostics to the return code it is given
 * and returns it.
 */
package zallavo.IDTE.modUNICO;

import java.util.Enumeration;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;

public class ModelloIRAP06 {

	private ModelloUnico06 modello;

	public ModelloIRAP06(ModelloUnico06 modello) {
		this.modello = modello;
	}

	public int liquidaIQ() {
		return liquidaQuadro("IQ", "", "IQ09500100000001");
	}

	public int liquidaIP(String modulo) {
		return liquidaQuadro("IP", modulo, "IP09500100000001");
	}

	public int liquidaIC() {
		return liquidaQuadro("IC", "", "IC10300100000001");
	}

	public int liquidaIE() {
		return liquidaQuadro("IE", "", "IE09500100000001");
	}

	public int liquidaIK() {
		return liquidaQuadro("IK", "", null);
	}

	/** One module of a quadro keyed in by hand (IQ, IR, IX). */
	public void liquidaADS(String quadro, String modulo) {
		liquidaQuadro(quadro, modulo, null);
	}

	/** Before the summary: every IRAP quadro keyed in by hand, as the summary (IX) reads them. */
	public void liquidaADSPreparaRiepilogo() {
		String[] quadri = { "IQ", "IR", "IX" };
		for (int i = 0; i < quadri.length; i++)
			if (modello.getDichiarazione().esisteQuadro(quadri[i])) liquidaQuadro(quadri[i], "", null);
	}

	/**
	 * The amounts of the quadro (of the module, when one is given) are whole numbers (1012); its
	 * credit is not below zero (1012).
	 */
	private int liquidaQuadro(String quadro, String modulo, String credito) {
		int rc = 0;
		for (Enumeration e = modello.getDichiarazione().keys(); e.hasMoreElements();) {
			String chiave = (String) e.nextElement();
			if (!chiave.startsWith(quadro) || !chiave.endsWith(modulo)) continue;
			String v = modello.S(chiave).trim();
			String cifre = v.startsWith("-") ? v.substring(1) : v;
			if (v.length() != 0 && !Util.isNumericoAssoluto(cifre))
				rc = Diagnostici.DIA(rc, 16, cf(), "1012", chiave, v, "");
		}
		if (credito != null && modello.L(credito) < 0) rc = Diagnostici.DIA(rc, 16, cf(), "1012", credito, modello.S(credito), "");
		return rc;
	}

	/**
	 * The IRAP credit used in RX (col. 003 refund, col. 004 set off) is not above the credit and
	 * the excess payments (col. 001, 002) (1027).
	 */
	public int liquidaRX(int rc) {
		String rigo = rigoRX();
		long disponibile = modello.L(rigo + "00100000001") + modello.L(rigo + "00200000001");
		long usato = modello.L(rigo + "00300000001") + modello.L(rigo + "00400000001");
		if (usato > disponibile)
			rc = Diagnostici.DIA(rc, 14, cf(), "1027", rigo + "004", String.valueOf(usato), new Long(disponibile));
		return rc;
	}

	/** The row of RX with the IRAP credit: row 5 in UNICO PF, row 3 in the other forms. */
	private String rigoRX() {
		return modello.getDichiarazione().esisteQuadro("IQ") || modello.AS(3).equals("UNI06") ? "RX005" : "RX003";
	}

	/** The IRAP credit in RX is that of the IRAP quadro of the declaration, IQ or IC (1018). */
	public int liquidaRXcongruenzaIRAP(int rc) {
		return congruenza(rc, modello.getDichiarazione().esisteQuadro("IQ") ? "IQ09500100000001" : "IC10300100000001");
	}

	/** As liquidaRXcongruenzaIRAP, for a partnership (IP). */
	public int liquidaRXcongruenzaIRAPsp(int rc) {
		return congruenza(rc, "IP09500100000001");
	}

	/** As liquidaRXcongruenzaIRAP, for a non-commercial body (IE). */
	public int liquidaRXcongruenzaIRAPenc(int rc) {
		return congruenza(rc, "IE09500100000001");
	}

	private int congruenza(int rc, String credito) {
		String codice = rigoRX() + "00100000001";
		if (modello.L(codice) != modello.L(credito))
			rc = Diagnostici.DIA(rc, 16, cf(), "1018", codice, modello.S(codice), new Long(modello.L(credito)));
		return rc;
	}

	private String cf() {
		return modello.BS(2).trim();
	}
}
