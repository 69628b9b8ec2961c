/*
 * The fields of a declaration seen as a whole, as a model counts them.
 */
package zallavo.IDTE.generale2006;

public interface DicElement {

	int size();
}
