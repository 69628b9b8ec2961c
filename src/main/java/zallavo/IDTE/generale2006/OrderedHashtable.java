/*
 * A Hashtable that gives its keys back in the order they were first put.
 */
package zallavo.IDTE.generale2006;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OrderedHashtable extends Hashtable {

	private Vector ordine = new Vector();

	public synchronized Object put(Object chiave, Object valore) {
		if (!containsKey(chiave)) ordine.addElement(chiave);
		return super.put(chiave, valore);
	}

	public synchronized Object remove(Object chiave) {
		ordine.removeElement(chiave);
		return super.remove(chiave);
	}

	public synchronized void clear() {
		ordine.removeAllElements();
		super.clear();
	}

	public synchronized Enumeration keys() {
		return ((Vector) ordine.clone()).elements();
	}
}
