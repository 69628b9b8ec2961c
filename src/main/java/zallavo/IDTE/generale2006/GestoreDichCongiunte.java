/*
 * A program whose supply may hold joint declarations (a declarant and the spouse, the box of
 * field 11 of record B): MainGen tells it, declaration by declaration, whether the one read is
 * joint, and counts the joint ones by their outcome: slots 0 to 5 discarded, not matching, out of
 * assistance, confirmed, flagged, correct (the program fills them), slot 6 all the joint ones.
 */
package zallavo.IDTE.generale2006;

public interface GestoreDichCongiunte {

	int[] ctrDichCongiunte = new int[7];

	void setDichCongiunta(boolean newValue);

	boolean isDichCongiunta();
}
