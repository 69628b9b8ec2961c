/*
 * Turns the diagnostics XML written by MainGenXml.scriviXML into the diagnostics file: an XML
 * declaration and a Dgn envelope naming the model.
 */
package zallavo.IDTE.engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class WrapDgn {

	private String nomeFile;
	private String modello;

	public WrapDgn(String nomeFile, String modello) {
		this.nomeFile = nomeFile;
		this.modello = modello;
	}

	public void write() {
		Busta.avvolgi(nomeFile, "<Dgn modello=\"" + MainGenXml.testo(modello) + "\">", "</Dgn>");
	}
}

/** Rewrites an XML file inside an envelope. */
class Busta {

	static void avvolgi(String nomeFile, String apertura, String chiusura) {
		try {
			Path p = Path.of(nomeFile);
			String corpo = Files.readString(p, StandardCharsets.ISO_8859_1);
			Files.writeString(p, "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + apertura + "\n" + corpo + chiusura + "\n",
					StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
