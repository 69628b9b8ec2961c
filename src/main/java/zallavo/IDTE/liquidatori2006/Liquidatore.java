/*
 * A part of a declaration that checks itself and then the parts added to it: a model holds its
 * quadri, a quadro its sections. liquida runs liquidaComponente, then liquida of each part in the
 * order added, and returns the highest severity raised since Costanti was last reset. The fields
 * are read by code: "B" and a number is that field of record B, any other code a field of the
 * variable records (quadro, row, column, module).
 */
package zallavo.IDTE.liquidatori2006;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Globali;
import zallavo.IDTE.generale2006.Util;

public abstract class Liquidatore {

	protected ContenutoDocumento doc;
	protected Vector componenti = new Vector();
	/** Amounts this part works out for the parts that read them after it. */
	private Globali calcolati = new Globali();
	/** The field codes of this part, by name, read by inizializzaRisorse. */
	private Properties risorse = new Properties();

	public Liquidatore(ContenutoDocumento doc) {
		this.doc = doc;
	}

	public Globali getCalcolati() {
		return calcolati;
	}

	public void aggiungi(Liquidatore componente) {
		componenti.addElement(componente);
	}

	/**
	 * Clears the fields this part works out, before it works them out again; only when the
	 * declaration is keyed in by hand (system 0), the only case where they are written.
	 */
	protected void preliquidaComponente() {
	}

	/** The checks of this part alone; a part that only holds others has none. */
	protected void liquidaComponente() {
	}

	public int liquida() {
		if (BaseTelem.currentSystem == 0) preliquidaComponente();
		liquidaComponente();
		for (int i = 0; i < componenti.size(); i++)
			((Liquidatore) componenti.elementAt(i)).liquida();
		return Costanti.restituisciRC();
	}

	private static boolean isCampoB(String codice) {
		return codice.length() > 1 && codice.charAt(0) == 'B' && Util.isNumericoAssoluto(codice.substring(1));
	}

	public String S(String codice) {
		if (isCampoB(codice)) return doc.recB.getValore(Integer.parseInt(codice.substring(1))).trim();
		return doc.dich.leggiValoreCampo(codice).trim();
	}

	/** A number read from a field; 0 when it is blank or not a number. */
	public long L(String codice) {
		return Math.round(D(codice));
	}

	public double D(String codice) {
		return Util.valoreDouble(S(codice).replace(',', '.'));
	}

	public int I(String codice) {
		return (int) L(codice);
	}

	/**
	 * Writes a value worked out into the field, so the checks after it read it; only when the
	 * declaration is keyed in by hand (system 0): a supply keeps what it declares, to be checked
	 * against the value worked out.
	 */
	protected void inserisciCampo(String codice, String valore) {
		if (BaseTelem.currentSystem != 0) return;
		if (isCampoB(codice)) doc.recB.impostaValore(valore, Integer.parseInt(codice.substring(1)));
		else doc.dich.scriviValoreCampo(codice, valore);
	}

	/** A whole amount goes through the amount form, the one a part overrides to write its own. */
	protected void inserisciCampo(String codice, long valore) {
		inserisciCampo(codice, (double) valore);
	}

	protected void inserisciCampo(String codice, double valore) {
		inserisciCampo(codice, String.valueOf(Math.round(valore)));
	}

	protected void DIA(int grav, String codice, String campo, Object valore, Object atteso) {
		Costanti.aggiornaRC(Diagnostici.DIA(0, grav, doc.recB.getValore(2).trim(), codice, campo, valore, atteso));
	}

	/** A value outside the range from minimo to massimo. */
	protected void DIA(int grav, String codice, String campo, String valore, long minimo, long massimo) {
		DIA(grav, codice, campo, valore, minimo + "-" + massimo);
	}

	protected void DIA(int grav, String codice, String campo, Object valore) {
		DIA(grav, codice, campo, valore, "");
	}

	/** The field holds the amount worked out (1017). */
	protected void controllaUguaglianza(String codice, long calcolato, int grav) {
		if (L(codice) != calcolato) DIA(grav, "1017", codice, S(codice), calcolato);
	}

	protected void controllaUguaglianza(String codice, double calcolato, int grav) {
		controllaUguaglianza(codice, Math.round(calcolato), grav);
	}

	/**
	 * The sum of the fields in addendi, codes joined by + and - (as RS001005+RS001006-RS001007),
	 * each completed by the module; and the tolerance of one unit of rounding for each amount given
	 * beyond the first.
	 */
	protected long[] sommaTolleranza(String addendi, String modulo) {
		long somma = 0, dati = 0;
		java.util.StringTokenizer st = new java.util.StringTokenizer(addendi, "+-", true);
		int segno = 1;
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if (t.equals("+")) segno = 1;
			else if (t.equals("-")) segno = -1;
			else {
				long v = L(t.trim() + modulo);
				somma += segno * v;
				if (v != 0) dati++;
			}
		}
		return new long[] { somma, Math.max(0, dati - 1) };
	}

	/** The field holds the product worked out, give or take one unit of rounding (1018). */
	protected void controllaMoltiplicazione(String codice, double calcolato, int grav) {
		controllaMoltiplicazione(codice, calcolato, grav, 1);
	}

	/** The field holds the amount worked out, give or take tolleranza (1018). */
	protected void controllaMoltiplicazione(String codice, double calcolato, int grav, int tolleranza) {
		if (Math.abs(D(codice) - calcolato) > tolleranza) DIA(grav, "1018", codice, S(codice), Math.round(calcolato));
	}

	/** Reads the field codes of this part from the resource file.properties beside this class. */
	protected void inizializzaRisorse(String file) {
		try {
			InputStream in = Liquidatore.class.getResourceAsStream(file + ".properties");
			if (in == null) throw new IOException("Risorsa assente: " + file);
			risorse.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The code the resource gives the name; "" when it gives none. */
	protected String leggiRisorse(String nome) {
		return risorse.getProperty(nome, "").trim();
	}

	/** The tag under which a field is reported in the diagnostics. */
	protected String restituisciCodiceCampo(String codice) {
		return codice;
	}
}
