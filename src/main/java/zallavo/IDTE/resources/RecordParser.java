/*
 * One fixed-length record of a supply file, cut into numbered fields by the layout (tracciato) of
 * its record type, the first character. The layouts are read by caricaTracciato from the model's
 * .trc resource; a field that the layout does not hold reads as "" and is not written.
 */
package zallavo.IDTE.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class RecordParser {

	// record type -> per field number {start (1-based), length, 1 if numeric}
	private static Hashtable tracciati = new Hashtable();

	private StringBuffer riga;
	private int[][] tracciato;

	public RecordParser(String riga) {
		this.riga = new StringBuffer(riga);
		tracciato = riga.length() > 0 ? (int[][]) tracciati.get(new Character(riga.charAt(0))) : null;
	}

	/**
	 * Reads lines "type field start length AN|NU"; blank lines and lines starting with # are
	 * skipped. The layouts read replace those held before for the same record types.
	 */
	public static void caricaTracciato(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		Hashtable nuovi = new Hashtable();
		String linea;
		while ((linea = br.readLine()) != null) {
			if (linea.trim().length() == 0 || linea.trim().startsWith("#")) continue;
			StringTokenizer st = new StringTokenizer(linea);
			Character tipo = new Character(st.nextToken().charAt(0));
			int campo = Integer.parseInt(st.nextToken());
			int[] def = { Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), st.nextToken().equals("NU") ? 1 : 0 };
			int[][] t = (int[][]) nuovi.get(tipo);
			if (t == null || t.length <= campo) {
				int[][] n = new int[campo + 1][];
				if (t != null) System.arraycopy(t, 0, n, 0, t.length);
				t = n;
			}
			t[campo] = def;
			nuovi.put(tipo, t);
		}
		br.close();
		tracciati.putAll(nuovi);
	}

	private int[] definizione(int campo) {
		return (tracciato == null || campo < 0 || campo >= tracciato.length) ? null : tracciato[campo];
	}

	public String getValore(int campo) {
		int[] d = definizione(campo);
		if (d == null || d[0] - 1 + d[1] > riga.length()) return "";
		return riga.substring(d[0] - 1, d[0] - 1 + d[1]);
	}

	/**
	 * Writes the value into the field, numbers aligned right and text left, cut to the field's
	 * length.
	 */
	public void impostaValore(String valore, int campo) {
		int[] d = definizione(campo);
		if (d == null || d[0] - 1 + d[1] > riga.length()) return;
		StringBuffer sb = new StringBuffer();
		String v = valore == null ? "" : valore;
		if (v.length() > d[1]) v = d[2] == 1 ? v.substring(v.length() - d[1]) : v.substring(0, d[1]);
		for (int i = v.length(); i < d[1]; i++) sb.append(' ');
		String campoTesto = d[2] == 1 ? sb.toString() + v : v + sb.toString();
		riga.replace(d[0] - 1, d[0] - 1 + d[1], campoTesto);
	}

	public String getRiga() {
		return riga.toString();
	}
}
