/*
 * The declarant's signature box: 1 (1016 when missing).
 */
package zallavo.IDTE.liquidatori2006;

/**
 * Raises 1016 at blocking severity whenever the box, rounded to a whole number, is not 1: 0 or 2
 * fail, while 1.4 rounds to 1 and passes.
 */
public class FirmaDichiarante extends Sezione {

	private String firma;

	public FirmaDichiarante(ContenutoDocumento doc, String quadro, String firma) {
		super(doc, quadro);
		this.firma = firma;
	}

	protected void liquidaComponente() {
		if (L(firma) != 1) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + firma, S(firma));
	}
}
