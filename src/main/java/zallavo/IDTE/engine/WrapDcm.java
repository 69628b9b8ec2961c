/*
 * Turns the supply XML written by MainGenXml.scriviXML into the file of the documents to send:
 * an XML declaration and a Dcm envelope with the supply code, the number of documents, the
 * program's version and date, and whether the file is authenticated.
 */
package zallavo.IDTE.engine;

import zallavo.IDTE.data.Fornitura;

public class WrapDcm {

	private String nomeFile;
	private Fornitura fornitura;
	private Boolean autentica;
	private String versione;
	private String data;

	public WrapDcm(String nomeFile, Fornitura fornitura, Boolean autentica, String versione, String data) {
		this.nomeFile = nomeFile;
		this.fornitura = fornitura;
		this.autentica = autentica;
		this.versione = versione;
		this.data = data;
	}

	public void write() {
		String codice = fornitura.get("Intestazione").valore("CodiceFornitura");
		Busta.avvolgi(nomeFile, "<Dcm modello=\"" + MainGenXml.testo(codice) + "\" documenti=\""
				+ fornitura.get("ListaDocumenti").size() + "\" versione=\"" + MainGenXml.testo(versione) + "\" data=\""
				+ MainGenXml.testo(data) + "\" autenticato=\"" + autentica + "\">", "</Dcm>");
	}
}
