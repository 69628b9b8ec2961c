/*
 * A model seen from the parts that build one on a declaration of their own (the PF tax engine):
 * it is given the declaration and record B and reads their fields.
 */
package zallavo.IDTE.generale2006;

import zallavo.IDTE.resources.RecordParser;

public interface Modello {

	void setDichiarazione(Dichiarazione dichiarazione);

	void setRecordB(RecordParser record);

	/** A field of the variable records, by code and module. */
	String valoreCampo(String chiave);

	double D(String chiave);

	/** A field of record B, by number. */
	String BS(int campo);
}
