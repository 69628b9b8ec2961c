/*
 * The fields of one declaration read from its variable records, keyed by the 8-character field
 * code followed by the 8-character module number.
 */
package zallavo.IDTE.generale2006;

import java.util.Hashtable;

public class Dichiarazione extends Hashtable {

	public void scriviValoreCampo(String chiave, String valore) {
		put(chiave, valore);
	}

	public void scriviValoreCampo(String chiave, long valore) {
		put(chiave, String.valueOf(valore));
	}

	public String leggiValoreCampo(String chiave) {
		Object v = get(chiave);
		return v == null ? "" : (String) v;
	}
}
