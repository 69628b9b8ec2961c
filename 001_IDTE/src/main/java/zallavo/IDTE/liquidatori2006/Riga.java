/*
 * One row of a quadro, checked on its own.
 */
package zallavo.IDTE.liquidatori2006;

public abstract class Riga extends Sezione {

	public Riga(ContenutoDocumento doc, String quadro, int riga) {
		super(doc, quadro, riga);
	}
}
