/*
 * The diagnostics file of a run. DIA writes one line for each fault found and returns the
 * higher of the severity so far and the fault's; the line carries the severity, the declarant's
 * code, the record where the declaration starts, the fault code, the field, the value found, the
 * value expected and the text of the fault from messaggi.properties.
 */
package zallavo.IDTE.generale2006;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class Diagnostici {

	/** Record number where the declaration being checked starts. */
	public static int startRec;

	/** The faults written in the diagnostics file since it was named. */
	public static int numeroErroriRicevute;

	private static String nomeDgn;
	private static PrintWriter fileDiagnostici;
	private static Properties messaggi;

	public static void setNomeDgn(String nome) {
		nomeDgn = nome;
		numeroErroriRicevute = 0;
	}

	public static String getNomeDgn() {
		return nomeDgn;
	}

	/** The file is opened on the first line written. */
	public static PrintWriter getFileDiagnostici() throws IOException {
		if (fileDiagnostici == null)
			fileDiagnostici = new PrintWriter(new OutputStreamWriter(new FileOutputStream(nomeDgn), "ISO-8859-1"));
		return fileDiagnostici;
	}

	public static void setFileDiagnostici(PrintWriter file) {
		fileDiagnostici = file;
	}

	public static void scriviDiagnostici(String riga) {
		try {
			getFileDiagnostici().print(riga + "\r\n");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String messaggio(String codice) {
		if (messaggi == null) {
			Properties p = new Properties();
			try {
				InputStream in = Diagnostici.class.getResourceAsStream("messaggi.properties");
				p.load(in);
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			messaggi = p;
		}
		return messaggi.getProperty(codice, "");
	}

	private static String testo(Object valore) {
		if (valore instanceof Double || valore instanceof Float) {
			double d = ((Number) valore).doubleValue();
			return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
		}
		return String.valueOf(valore);
	}

	public static int DIA(int rc, int gravita, String cf, String codice, String campo, Object valore, Object atteso) {
		scriviDiagnostici("1" + Util.formStr(2, String.valueOf(gravita), 'L') + Util.formStr(16, cf, 'R')
			+ Util.formStr(9, String.valueOf(startRec), 'L') + " " + Util.formStr(4, codice, 'R') + " "
			+ Util.formStr(8, campo, 'R') + " " + Util.formStr(16, testo(valore), 'R') + " "
			+ Util.formStr(16, testo(atteso), 'R') + " " + messaggio(codice));
		numeroErroriRicevute++;
		return Util.aggRc(rc, gravita);
	}
}
