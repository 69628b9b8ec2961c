/*
 * The boxes of a declaration that corrects one sent in time (correttiva) or adds to one sent
 * before (integrativa): each 0 or 1 (1012), not both (1012).
 */
package zallavo.IDTE.liquidatori2006;

public class CorrettivaIntegrativa extends Sezione {

	private String correttiva;
	private String integrativa;

	public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva, String integrativa) {
		super(doc, quadro);
		this.correttiva = correttiva;
		this.integrativa = integrativa;
	}

	protected void liquidaComponente() {
		String[] caselle = { correttiva, integrativa };
		for (int i = 0; i < caselle.length; i++)
			if (L(caselle[i]) != 0 && L(caselle[i]) != 1) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + caselle[i], S(caselle[i]));
		if (L(correttiva) == 1 && L(integrativa) == 1) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + integrativa, S(integrativa));
	}
}
