/*
 * The compliance stamp (visto di conformita'): given with its box, the codice fiscale of the
 * professional who gives it is required (1016) and right, as that of the assistance centre (CAF)
 * when given (1013); the box is 0 or 1 (1012) and a codice fiscale without it is wrong (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class VistoConformita extends Sezione {

	private String cfResponsabile;
	private String cfCaf;
	private String visto;
	private String firma;

	/** The supplier type is taken as the callers pass it; the checks do not depend on it. */
	public VistoConformita(ContenutoDocumento doc, String quadro, String cfResponsabile, String cfCaf, String visto,
			String firma, int tipoFornitore) {
		super(doc, quadro);
		this.cfResponsabile = cfResponsabile;
		this.cfCaf = cfCaf;
		this.visto = visto;
		this.firma = firma;
	}

	protected void liquidaComponente() {
		String[] cf = { cfResponsabile, cfCaf };
		for (int i = 0; i < cf.length; i++)
			if (S(cf[i]).length() != 0 && !Util.controlloCF(S(cf[i]))) DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + cf[i], S(cf[i]));
		if (L(visto) != 0 && L(visto) != 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + visto, S(visto));
		else if (L(visto) == 1 && S(cfResponsabile).length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + cfResponsabile, "");
		else if (L(visto) == 0 && S(cfResponsabile).length() != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + cfResponsabile, S(cfResponsabile));
		if (L(firma) != 0 && L(firma) != 1) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + firma, S(firma));
	}
}
