/*
 * What the sections of a model check: the B record of the declaration and the fields of its
 * variable records.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

public class ContenutoDocumento {

	public RecordParser recB;
	public Dichiarazione dich;

	public ContenutoDocumento(RecordParser recB, Dichiarazione dich) {
		this.recB = recB;
		this.dich = dich;
	}

	public boolean esisteQuadro(String quadro) {
		return dich.esisteQuadro(quadro);
	}
}
