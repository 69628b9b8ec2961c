/*
 * The tree of a supply read from its XML file: an Intestazione with the supply code
 * (CodiceFornitura) and a ListaDocumenti holding one Documento for each declaration.
 */
package zallavo.IDTE.data;

public class Fornitura extends MapDataElement {

	public Fornitura() {
		super("Fornitura");
	}
}
