/*
 * The seat of a declarant that is not a natural person, in the fields the resource file names
 * (comune, provincia, indirizzo): when one is given, or when the seat is required, the town and
 * the address are required (1016) and the province is a code of the list or EE (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class ResidenzaPNFContribuente extends Sezione {

	private String comune;
	private String provincia;
	private String indirizzo;
	private boolean obbligatoria;

	public ResidenzaPNFContribuente(ContenutoDocumento doc, String quadro, String file, boolean obbligatoria) {
		super(doc, quadro);
		inizializzaRisorse(file);
		comune = leggiRisorse("comune");
		provincia = leggiRisorse("provincia");
		indirizzo = leggiRisorse("indirizzo");
		this.obbligatoria = obbligatoria;
	}

	protected void liquidaComponente() {
		if (!obbligatoria && S(comune).length() == 0 && S(provincia).length() == 0 && S(indirizzo).length() == 0) return;
		if (S(comune).length() == 0) DIA(Costanti.CONFERMA, "1016", "XX" + comune, "");
		if (S(indirizzo).length() == 0) DIA(Costanti.CONFERMA, "1016", "XX" + indirizzo, "");
		String p = S(provincia);
		if (p.length() != 0 && !p.equals("EE") && !Util.esisteProvincia(p)) DIA(Costanti.CONFERMA, "1012", "XX" + provincia, p);
	}
}
