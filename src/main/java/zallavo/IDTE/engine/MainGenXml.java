/*
 * The engine of the programs whose supply is an XML file: elaboraFile reads it into a Fornitura
 * tree, errorFiltro checks the tree's structure, liquida runs the model on every document and
 * counts it, scriviXML writes a tree as XML. Faults found while reading the file are kept for
 * scriviDocumentHandlerDGN.
 */
package zallavo.IDTE.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import zallavo.IDTE.data.Fornitura;
import zallavo.IDTE.data.MapDataElement;
import zallavo.IDTE.diagnostica.Diagnostica;
import zallavo.IDTE.modIVF.ModelloIVF06;

public class MainGenXml {

	private String tipo;
	private String anno;
	/** Faults met reading the file: {code, field, value}. */
	private Vector erroriHandler = new Vector();

	/**
	 * tipo and anno make the supply code (IVF and 06 give IVF06). The version, the date and the
	 * two flags (multi-disk, authentication) are the program's; the files they go to are written
	 * by WrapDcm, so the engine does not keep them.
	 */
	public MainGenXml(String tipo, String anno, String versione, String data, Boolean multiDisk, boolean autentica) {
		this.tipo = tipo;
		this.anno = anno;
	}

	/** Builds the tree of the elements read: each element's text is its value. */
	private static class Handler extends DefaultHandler {
		Fornitura radice = new Fornitura();
		Stack aperti = new Stack();

		public void startElement(String uri, String locale, String nome, Attributes a) {
			MapDataElement e = aperti.isEmpty() ? radice : new MapDataElement(nome);
			if (!aperti.isEmpty()) ((MapDataElement) aperti.peek()).aggiungi(e);
			else if (!nome.equals("Fornitura")) e.aggiungi(new MapDataElement("Radice", nome));
			aperti.push(e);
		}

		public void characters(char[] ch, int inizio, int lung) {
			MapDataElement e = (MapDataElement) aperti.peek();
			e.setValore(e.getValore() + new String(ch, inizio, lung));
		}

		public void endElement(String uri, String locale, String nome) {
			MapDataElement e = (MapDataElement) aperti.pop();
			e.setValore(e.getValore().trim());
		}
	}

	/**
	 * Reads args[0]; a missing file (1001) or one that is not well-formed XML (1007, with the
	 * line) gives null.
	 */
	public Fornitura elaboraFile(String[] args) {
		erroriHandler.clear();
		if (!new File(args[0]).isFile()) {
			erroriHandler.addElement(new String[] { "1001", "", args[0] });
			return null;
		}
		Handler h = new Handler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(args[0]), h);
		} catch (SAXParseException e) {
			erroriHandler.addElement(new String[] { "1007", "riga " + e.getLineNumber(), e.getMessage() });
			return null;
		} catch (Exception e) {
			erroriHandler.addElement(new String[] { "1007", "", String.valueOf(e.getMessage()) });
			return null;
		}
		return h.radice;
	}

	/** Writes the faults met reading the file into the diagnostics, all blocking. */
	public void scriviDocumentHandlerDGN(String fileIn, String fileDgn) {
		Diagnostica d = new Diagnostica();
		d.aggiungi(new MapDataElement("File", fileIn));
		for (int i = 0; i < erroriHandler.size(); i++) {
			String[] e = (String[]) erroriHandler.elementAt(i);
			Diagnostica.DIA(d, 0, 24, e[0], e[1], e[2]);
		}
		scriviXML(fileDgn, d);
	}

	/**
	 * The supply must be a Fornitura whose CodiceFornitura is the program's (tipo and anno, as
	 * IVF06), with a ListaDocumenti of Documento elements (1010). When it is not, the faults are
	 * written to the diagnostics, wrapped, and true is returned.
	 */
	public boolean errorFiltro(Fornitura f, String fileIn, String fileDgn) {
		Diagnostica d = new Diagnostica();
		d.aggiungi(new MapDataElement("File", fileIn));
		int rc = 0;
		if (f.get("Radice") != null)
			rc = Diagnostica.DIA(d, rc, 24, "1010", "Fornitura", f.valore("Radice"));
		MapDataElement intestazione = f.get("Intestazione");
		String codice = intestazione == null ? "" : intestazione.valore("CodiceFornitura");
		if (!codice.equals(tipo + anno))
			rc = Diagnostica.DIA(d, rc, 24, "1010", "CodiceFornitura", codice);
		MapDataElement lista = f.get("ListaDocumenti");
		if (lista == null)
			rc = Diagnostica.DIA(d, rc, 24, "1010", "ListaDocumenti", "");
		else
			for (int i = 0; i < lista.size(); i++) {
				String nome = ((MapDataElement) lista.getFigli().elementAt(i)).getNome();
				if (!nome.equals("Documento")) rc = Diagnostica.DIA(d, rc, 24, "1010", "ListaDocumenti", nome);
			}
		if (rc == 0) return false;
		scriviXML(fileDgn, d);
		new WrapDgn(fileDgn, tipo + anno).write();
		return true;
	}

	/**
	 * Runs the model on each document and counts it by its severity; a document whose faults
	 * block it (14 and above) leaves the supply, so only the others go to the DCM. percentuale is
	 * the caller's progress, which the run leaves as it is.
	 */
	public Diagnostica liquida(String fileIn, Fornitura f, ModelloIVF06 modello, Integer percentuale) {
		Diagnostica d = new Diagnostica();
		d.aggiungi(new MapDataElement("File", fileIn));
		Vector documenti = f.get("ListaDocumenti").getFigli();
		int progressivo = 0;
		for (int i = 0; i < documenti.size(); i++) {
			MapDataElement doc = (MapDataElement) documenti.elementAt(i);
			MapDataElement esito = new MapDataElement("Documento");
			esito.aggiungi(new MapDataElement("Progressivo", String.valueOf(++progressivo)));
			esito.aggiungi(new MapDataElement("CodiceFiscale", doc.valore("CodiceFiscale")));
			int rc = modello.liquida(doc, esito);
			d.conta(rc);
			if (rc > 0) d.aggiungi(esito);
			if (rc >= 14) documenti.removeElementAt(i--);
		}
		return d;
	}

	/** Writes the tree as XML, one element a line, in ISO-8859-1. */
	public void scriviXML(String nomeFile, MapDataElement radice) {
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(nomeFile), "ISO-8859-1");
			scrivi(w, radice, "");
			w.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void scrivi(Writer w, MapDataElement e, String rientro) throws IOException {
		if (e.size() == 0) {
			w.write(rientro + "<" + e.getNome() + ">" + testo(e.getValore()) + "</" + e.getNome() + ">\n");
			return;
		}
		w.write(rientro + "<" + e.getNome() + ">\n");
		for (int i = 0; i < e.size(); i++)
			scrivi(w, (MapDataElement) e.getFigli().elementAt(i), rientro + "  ");
		w.write(rientro + "</" + e.getNome() + ">\n");
	}

	/** The text with the characters that XML reserves escaped. */
	static String testo(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
