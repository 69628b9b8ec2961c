/*
 * The fields of one declaration read from its variable records, keyed by the 8-character field
 * code followed by the 8-character module number: the quadro (2 characters), the row (3), the
 * column (3) and the module (8).
 */
package zallavo.IDTE.generale2006;

import java.util.Hashtable;

public class Dichiarazione extends Hashtable implements DicElement {

	public void scriviValoreCampo(String chiave, String valore) {
		put(chiave, valore);
	}

	public void scriviValoreCampo(String chiave, long valore) {
		put(chiave, String.valueOf(valore));
	}

	public void scriviValoreCampo(String chiave, double valore) {
		put(chiave, Util.format(valore));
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

	public String prendiValoreCampo(String chiave) {
		return leggiValoreCampo(chiave);
	}

	/** How many of the fields named hold something other than blanks or zeros. */
	public int contaValorizzati(String[] chiavi) {
		int n = 0;
		for (int i = 0; i < chiavi.length; i++)
			if (!Util.isNonValorizzato(leggiValoreCampo(chiavi[i]))) n++;
		return n;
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

	/** quadroRiga: the quadro and the row written together, as RU073. */
	public boolean esisteQuadroRiga(String quadroRiga) {
		return esisteQuadroRiga(quadroRiga.substring(0, 2), quadroRiga.substring(2, 5));
	}

	/** Removes the column of a row (quadro, row and column together, as FC046003) in all modules. */
	public void eliminaQuadroRigaColonna(String quadroRigaColonna) {
		for (java.util.Enumeration e = keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.length() == 16 && k.startsWith(quadroRigaColonna)) remove(k);
		}
	}

	public void eliminaQuadro(String quadro) {
		for (java.util.Enumeration e = keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.length() == 16 && k.startsWith(quadro)) remove(k);
		}
	}

	/**
	 * The values that a field (quadro, row and column together) holds in other modules and that
	 * differ from its value in the first module.
	 */
	public java.util.Vector ricavaValoriDiversiDaQuadroRigaCol(String quadroRigaColonna) {
		java.util.Vector diversi = new java.util.Vector();
		String primo = leggiValoreCampo(quadroRigaColonna + "00000001");
		for (int m = 2; m <= maxModuliDaQuadro(quadroRigaColonna.substring(0, 2)); m++) {
			String v = leggiValoreCampo(quadroRigaColonna + Util.formNum(8, m));
			if (v.length() != 0 && !v.equals(primo) && !diversi.contains(v)) diversi.addElement(v);
		}
		return diversi;
	}

	/**
	 * The fields of the quadro whose row and column start with rigaColonna, in all modules. The
	 * last two arguments are taken as the callers pass them.
	 */
	public java.util.Vector ricavaCampi(String quadro, String rigaColonna, String da, String a) {
		java.util.Vector campi = new java.util.Vector();
		java.util.TreeSet chiavi = new java.util.TreeSet(keySet());
		for (java.util.Iterator it = chiavi.iterator(); it.hasNext();) {
			String k = (String) it.next();
			if (k.length() == 16 && k.startsWith(quadro) && k.substring(2).startsWith(rigaColonna))
				campi.addElement(new Campo(k, leggiValoreCampo(k)));
		}
		return campi;
	}

	public boolean esisteCampo(String quadro, String riga, String colonna, String modulo) {
		return containsKey(quadro + riga + colonna + modulo);
	}

	public void eliminaQuadroRigaColonna(String quadro, String riga, String colonna) {
		eliminaQuadroRigaColonna(quadro + riga + colonna);
	}

	/** True when one of the columns of the row, in the module, holds something. */
	public boolean esisteAlmenoUnCampo(String quadro, String riga, String[] colonne, String modulo) {
		for (int i = 0; i < colonne.length; i++)
			if (!Util.isNonValorizzato(leggiValoreCampo(quadro + riga + colonne[i] + modulo))) return true;
		return false;
	}
}
