/*
 * The declarant that is not a natural person: its codice fiscale, eleven digits (1014 when it has
 * another length, 1013 when it is wrong), and its denomination (1016).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class AnagraficaPNFContribuente extends Sezione {

	private String codiceFiscale;
	private String denominazione;

	/** The supplier type is taken as the callers pass it; the checks do not depend on it. */
	public AnagraficaPNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore, String codiceFiscale,
			String denominazione) {
		super(doc, quadro);
		this.codiceFiscale = codiceFiscale;
		this.denominazione = denominazione;
	}

	protected void liquidaComponente() {
		String cf = S(codiceFiscale);
		if (cf.length() != 11)
			DIA(Costanti.BLOCCANTE_NO_BP, "1014", "XX" + codiceFiscale, cf);
		else if (!Util.controlloPI(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + codiceFiscale, cf);
		if (S(denominazione).length() == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + denominazione, "");
	}
}
