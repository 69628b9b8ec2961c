/*
 * Variant of Modello77006 whose constructors default the first flag to false and the second to
 * true.
 */
package zallavo.IDTE.mod77S;

import zallavo.IDTE.mod770.Modello77006;

public class Modello77S06 extends Modello77006 {

	public Modello77S06() {
		this(false, true);
	}

	public Modello77S06(boolean isSemplificato) {
		this(false, isSemplificato);
	}

	public Modello77S06(boolean flagModSer, boolean isSemplificato) {
		super(flagModSer, isSemplificato);
	}

}
