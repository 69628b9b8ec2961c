/*
 * One row of a quadro, checked on its own.
 */
package zallavo.IDTE.liquidatori2006;

public abstract class Riga extends Sezione {

	/** The row, and the modules of the quadro. */
	protected int nRiga;
	protected int nMod;

	public Riga(ContenutoDocumento doc, String quadro, int riga) {
		super(doc, quadro, riga);
		nRiga = riga;
		nMod = getNumMaxMod();
	}
}
