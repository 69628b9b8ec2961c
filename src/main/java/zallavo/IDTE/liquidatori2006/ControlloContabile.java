/*
 * The auditor of the accounts (controllo contabile): his codice fiscale, when given, formally
 * right (1013); his signature box and the box of an auditing firm each 0 or 1 (1012), and either
 * one set only with the codice fiscale (1016).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class ControlloContabile extends Sezione {

	private String codiceFiscale;
	private String firma;
	private String societa;

	public ControlloContabile(ContenutoDocumento doc, String quadro, String codiceFiscale, String firma, String societa) {
		super(doc, quadro);
		this.codiceFiscale = codiceFiscale;
		this.firma = firma;
		this.societa = societa;
	}

	protected void liquidaComponente() {
		String cf = S(codiceFiscale);
		if (cf.length() != 0 && !Util.controlloCF(cf)) DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + codiceFiscale, cf);
		String[] caselle = { firma, societa };
		for (int i = 0; i < caselle.length; i++) {
			if (L(caselle[i]) != 0 && L(caselle[i]) != 1)
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + caselle[i], S(caselle[i]));
			else if (L(caselle[i]) == 1 && cf.length() == 0)
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + codiceFiscale, "");
		}
	}
}
