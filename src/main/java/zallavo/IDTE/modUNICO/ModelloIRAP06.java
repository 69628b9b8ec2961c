/*
 * The IRAP part of an UNICO declaration, on the model that holds it: the IRAP quadro of each form
 * (IQ natural persons, IP partnerships, IC companies, IE non-commercial bodies, IK public bodies;
 * IQ, IR and IX of a body that keys them in by hand) and its credit, carried in quadro RX: row 5
 * for IQ, row 3 for IP, IC and IE. Each method adds its diagnostics to the return code it is given
 * and returns it.
 * Settling a quadro works out its value of production from the components that ModelloUnico06
 * reads for the sector studies (col. 004): revenues less the adjustment, plus the increases of
 * inventories and the fixed assets, less the decreases of inventories, the costs and the
 * depreciation (IK: the block names no revenue of its own). Less the deductions declared in row 060
 * col. 001, never below zero, it is the taxable value; the tax is 4.25% of it (the 2005 ordinary
 * rate, without the regions' variations). The value of production declared in row 050, the taxable
 * value in row 070 (1017) and the tax in row 080 (1018), all col. 001, are checked against them.
 * The credit of the quadro is in row 095 (IC: 103) col. 001.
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
		return liquidaImposta(liquidaQuadro("IQ", "", "IQ09500100000001"), "IQ", M1,
				"+001004 -000001 +002004 +003004 -012004 +004004 -007004 -008004 -010004 -011004");
	}

	public int liquidaIP(String modulo) {
		return liquidaImposta(liquidaQuadro("IP", modulo, "IP09500100000001"), "IP", modulo,
				"+001004 -000001 +002004 +003004 -015004 +004004 -010004 -011004 -013004 -014004");
	}

	public int liquidaIC() {
		return liquidaImposta(liquidaQuadro("IC", "", "IC10300100000001"), "IC", M1,
				"+001004 -000002 +002004 +003004 -012004 +004004 -007004 -008004 -010004 -011004");
	}

	public int liquidaIE() {
		return liquidaImposta(liquidaQuadro("IE", "", "IE09500100000001"), "IE", M1,
				"+006004 -006000 +007004 +008004 -017004 +009004 -012004 -013004 -015004 -016004");
	}

	public int liquidaIK() {
		return liquidaImposta(liquidaQuadro("IK", "", null), "IK", M1,
				"+007004 +008004 -018004 +009004 -013004 -014004 -015004 -016004 -017004");
	}

	private static final String M1 = "00000001";

	/**
	 * The value of production is the sum of the components (row and column, with their sign); the
	 * declared value of production, taxable value and tax are checked against the ones worked out.
	 */
	private int liquidaImposta(int rc, String quadro, String modulo, String componenti) {
		long produzione = 0;
		String[] c = componenti.split(" ");
		for (int i = 0; i < c.length; i++)
			produzione += (c[i].charAt(0) == '-' ? -1 : 1) * modello.L(quadro + c[i].substring(1) + modulo);
		long imponibile = Math.max(0, produzione - modello.L(quadro + "060001" + modulo));
		rc = confronta(rc, quadro + "050001", modulo, produzione, "1017", 0);
		rc = confronta(rc, quadro + "070001", modulo, imponibile, "1017", 0);
		return confronta(rc, quadro + "080001", modulo, Math.round(imponibile * 425 / 10000.0), "1018", 1);
	}

	private int confronta(int rc, String campo, String modulo, long atteso, String codice, long tolleranza) {
		if (Math.abs(modello.L(campo + modulo) - atteso) > tolleranza)
			rc = Diagnostici.DIA(rc, 16, cf(), codice, campo, modello.valoreCampo(campo + modulo), new Long(atteso));
		return rc;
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
			rc = Diagnostici.DIA(rc, 16, cf(), "1018", codice, modello.valoreCampo(codice), new Long(modello.L(credito)));
		return rc;
	}

	private String cf() {
		return modello.BS(2).trim();
	}
}
