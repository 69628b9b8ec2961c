/*
 * Values shared by the parts of one declaration or of one supply, by name; among them the highest
 * module number found for a quadro or for the whole supply.
 */
package zallavo.IDTE.generale2006;

import java.util.Hashtable;

public class Globali extends Hashtable {

	/** The highest module number recorded under the name; 0 when none is. */
	public int ricavaMaxModuli(String nome) {
		Object v = get(nome);
		return v == null ? 0 : ((Integer) v).intValue();
	}

	public void aggiornaMaxModuli(String nome, int modulo) {
		if (modulo > ricavaMaxModuli(nome)) put(nome, new Integer(modulo));
	}

	/** Keeps an amount worked out by one part for the parts after it. */
	public void inserisci(String nome, double valore) {
		put(nome, new Double(valore));
	}

	public long leggiLong(String nome) {
		Object v = get(nome);
		return v instanceof Number ? Math.round(((Number) v).doubleValue()) : 0L;
	}

	public void azzera(String nome) {
		inserisci(nome, 0);
	}

	/** Adds the amount to what is kept under the name. */
	public void aggiorna(String nome, long valore) {
		inserisci(nome, leggiDouble(nome) + valore);
	}

	public double leggiDouble(String nome) {
		Object v = get(nome);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public void scriviImporto(String nome, double valore) {
		inserisci(nome, valore);
	}

	public double ricavaImporto(String nome) {
		return leggiDouble(nome);
	}
}
