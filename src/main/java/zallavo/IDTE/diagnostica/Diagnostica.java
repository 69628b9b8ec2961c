/*
 * The diagnostics of a run of the XML engine: a Riepilogo with the documents checked, rejected
 * (blocking faults, severity 14 and above), confirmed (faults the declarant confirmed, 8 to 13),
 * flagged (warnings, below 8) and correct, then an Errore element for each fault of the supply
 * and a Documento element, with its faults, for each document that has some.
 */
package zallavo.IDTE.diagnostica;

import zallavo.IDTE.data.MapDataElement;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;

public class Diagnostica extends MapDataElement {

	public Diagnostica() {
		super("Diagnostica");
		MapDataElement r = aggiungi(new MapDataElement("Riepilogo"));
		r.aggiungi(new MapDataElement("DocumentiControllati", "0"));
		r.aggiungi(new MapDataElement("DocumentiScartati", "0"));
		r.aggiungi(new MapDataElement("DocumentiConfermati", "0"));
		r.aggiungi(new MapDataElement("DocumentiSegnalati", "0"));
		r.aggiungi(new MapDataElement("DocumentiCorretti", "0"));
	}

	/** Counts a document checked, under the counter its severity says. */
	public void conta(int gravita) {
		incrementa("DocumentiControllati");
		if (gravita >= 14) incrementa("DocumentiScartati");
		else if (gravita >= 8) incrementa("DocumentiConfermati");
		else if (gravita > 0) incrementa("DocumentiSegnalati");
		else incrementa("DocumentiCorretti");
	}

	private void incrementa(String contatore) {
		MapDataElement c = get("Riepilogo").get(contatore);
		c.setValore(String.valueOf(c.I() + 1));
	}

	/**
	 * Adds to dove an Errore with the severity, the fault code and its text, the field and the
	 * value found; returns the higher of rc and the severity.
	 */
	public static int DIA(MapDataElement dove, int rc, int gravita, String codice, String campo, String valore) {
		MapDataElement e = dove.aggiungi(new MapDataElement("Errore"));
		e.aggiungi(new MapDataElement("Gravita", String.valueOf(gravita)));
		e.aggiungi(new MapDataElement("Codice", codice));
		e.aggiungi(new MapDataElement("Campo", campo));
		e.aggiungi(new MapDataElement("Valore", valore));
		e.aggiungi(new MapDataElement("Messaggio", Diagnostici.messaggio(codice)));
		return Util.aggRc(rc, gravita);
	}
}
