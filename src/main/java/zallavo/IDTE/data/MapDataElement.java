/*
 * An element of a tree read from or written to XML: a name, a text value and its children in
 * order; several children may share a name, and get returns the first of them.
 */
package zallavo.IDTE.data;

import java.util.Vector;

public class MapDataElement {

	private String nome;
	private String valore = "";
	private Vector figli = new Vector();

	public MapDataElement(String nome) {
		this.nome = nome;
	}

	public MapDataElement(String nome, String valore) {
		this.nome = nome;
		this.valore = valore;
	}

	public String getNome() {
		return nome;
	}

	public String getValore() {
		return valore;
	}

	public void setValore(String valore) {
		this.valore = valore;
	}

	/** The value as a whole number; 0 when it is not one. */
	public int I() {
		try {
			return Integer.parseInt(valore.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The first child of that name, or null. */
	public MapDataElement get(String nome) {
		for (int i = 0; i < figli.size(); i++)
			if (((MapDataElement) figli.elementAt(i)).nome.equals(nome)) return (MapDataElement) figli.elementAt(i);
		return null;
	}

	/** The value of the first child of that name; "" when there is none. */
	public String valore(String nome) {
		MapDataElement e = get(nome);
		return e == null ? "" : e.valore.trim();
	}

	public Vector getFigli() {
		return figli;
	}

	public MapDataElement aggiungi(MapDataElement figlio) {
		figli.addElement(figlio);
		return figlio;
	}

	public int size() {
		return figli.size();
	}
}
