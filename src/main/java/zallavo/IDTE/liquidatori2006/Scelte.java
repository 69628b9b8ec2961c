/*
 * The choice of the destination of the eight per thousand: seven boxes from primoCampo on, and
 * after them the flag of a multiple choice.
 */
package zallavo.IDTE.liquidatori2006;

public class Scelte extends Sezione {

	private int primoCampo;

	public Scelte(ContenutoDocumento doc, int primoCampo) {
		super(doc);
		this.primoCampo = primoCampo;
	}

	protected void liquidaComponente() {
		int[] caselle = new int[7];
		for (int i = 0; i < caselle.length; i++)
			caselle[i] = primoCampo + i;
		controllaScelte(caselle, primoCampo + 7);
	}
}
