/*
 * The boxes of record B from primoCampo to ultimoCampo that say which quadri the declaration
 * fills, one for each quadro named in quadri (ZZ for a box of no quadro here): a box is 1 when its
 * quadro is filled (1016) and 0 when it is not (1012). A declaration sent in several parts
 * (numInvio above 1) holds only some quadri in each, so the boxes are not checked.
 */
package zallavo.IDTE.liquidatori2006;

public class QuadriCompilati extends Sezione {

	private String[] quadri;
	private int primoCampo;
	private int ultimoCampo;
	private int numInvio;

	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primoCampo, int ultimoCampo,
			int progInvio, int numInvio) {
		super(doc, quadro);
		this.quadri = quadri;
		this.primoCampo = primoCampo;
		this.ultimoCampo = ultimoCampo;
		this.numInvio = numInvio;
	}

	protected void liquidaComponente() {
		if (numInvio > 1) return;
		for (int i = 0; i < quadri.length && primoCampo + i <= ultimoCampo; i++) {
			if (quadri[i].equals("ZZ")) continue;
			String casella = "B" + (primoCampo + i);
			boolean compilato = doc.dich.esisteQuadro(quadri[i]);
			if (compilato && L(casella) != 1)
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + casella, S(casella));
			else if (!compilato && L(casella) != 0)
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + casella, S(casella));
		}
	}
}
