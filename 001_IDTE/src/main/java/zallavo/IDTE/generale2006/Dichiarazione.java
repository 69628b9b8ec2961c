/*
 * The fields of one declaration read from its variable records, keyed by the 8-character field
 * code followed by the 8-character module number: the quadro (2 characters), the row (3), the
 * column (3) and the module (8).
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

	/** True when some field of the declaration has a key that passes the test. */
	private boolean esiste(String quadro, String riga, String colonna, String modulo) {
		for (java.util.Enumeration e = keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.length() == 16 && (quadro == null || k.startsWith(quadro)) && (riga == null || k.substring(2, 5).equals(riga))
					&& (colonna == null || k.substring(5, 8).equals(colonna)) && (modulo == null || k.substring(8).equals(modulo)))
				return true;
		}
		return false;
	}

	public boolean esisteCampo(String codice) {
		return containsKey(codice);
	}

	public boolean esisteQuadro(String quadro) {
		return esiste(quadro, null, null, null);
	}

	public boolean esisteQuadroRiga(String quadro, String riga) {
		return esiste(quadro, riga, null, null);
	}

	public boolean esisteQuadroModulo(String quadro, String modulo) {
		return esiste(quadro, null, null, modulo);
	}

	public boolean esisteQuadroRigaModello(String quadro, String riga, String modulo) {
		return esiste(quadro, riga, null, modulo);
	}

	/** quadroRigaModulo: the quadro, the row and the module written together, as RW00100000001. */
	public boolean esisteQuadroRigaModello(String quadroRigaModulo) {
		return esiste(quadroRigaModulo.substring(0, 2), quadroRigaModulo.substring(2, 5), null, quadroRigaModulo.substring(5));
	}

	/** The highest module number of the quadro; 0 when it has no field. */
	public int maxModuliDaQuadro(String quadro) {
		int max = 0;
		for (java.util.Enumeration e = keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.length() == 16 && (quadro == null || k.startsWith(quadro)) && Util.isNumericoAssoluto(k.substring(8)))
				max = Math.max(max, Integer.parseInt(k.substring(8)));
		}
		return max;
	}

	/** The highest module number of the declaration. */
	public int maxModuli() {
		return maxModuliDaQuadro(null);
	}

	/** Removes every field of the row of the quadro, in all modules. */
	public void eliminaQuadroRiga(String quadro, String riga) {
		for (java.util.Enumeration e = keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.length() == 16 && k.startsWith(quadro) && k.substring(2, 5).equals(riga)) remove(k);
		}
	}

	/** quadroRiga: the quadro and the row written together, as NR009. */
	public void eliminaQuadroRiga(String quadroRiga) {
		eliminaQuadroRiga(quadroRiga.substring(0, 2), quadroRiga.substring(2, 5));
	}
}
