/*
 * The person who signs for the declarant, in the fields the resource file names (codice_fiscale,
 * codice_carica): when required, or when one is given, both are required (1016), the codice
 * fiscale a person's (1013) and the office one of the codes 1 to 15 (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class Rappresentante extends Sezione {

	private String codiceFiscale;
	private String carica;
	private boolean obbligatorio;

	/** The supplier type and the last flag are taken as the callers pass them. */
	public Rappresentante(ContenutoDocumento doc, String quadro, int tipoFornitore, String file, boolean obbligatorio,
			boolean altro) {
		super(doc, quadro);
		inizializzaRisorse(file);
		codiceFiscale = leggiRisorse("codice_fiscale");
		carica = leggiRisorse("codice_carica");
		this.obbligatorio = obbligatorio;
	}

	protected void liquidaComponente() {
		String cf = S(codiceFiscale);
		if (!obbligatorio && cf.length() == 0 && L(carica) == 0) return;
		if (cf.length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + codiceFiscale, "");
		else if (cf.length() != 16 || !Util.controlloCF(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + codiceFiscale, cf);
		if (L(carica) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + carica, "");
		else if (L(carica) > 15)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + carica, S(carica));
	}
}
