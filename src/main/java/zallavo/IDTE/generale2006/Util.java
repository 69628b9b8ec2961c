/*
 * Helpers shared by the programs and the models: text layout, severities and the checks of
 * codes and dates.
 */
package zallavo.IDTE.generale2006;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import zallavo.IDTE.resources.RecordParser;

public class Util {

	// weights of the characters in odd places of a 16-character codice fiscale, for 0-9 and A-Z
	private static final int[] DISPARI = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23 };

	private static java.util.HashMap divisioniAttivita;
	private static HashSet province;

	/** The severity kept is the higher of the two. */
	public static int aggRc(int rc, int nuovo) {
		return Math.max(rc, nuovo);
	}

	/**
	 * Lays the text out on lung characters, cut when longer: 'R' fills on the right, so the text
	 * stands on the left; 'L' fills on the left.
	 */
	public static String formStr(int lung, String testo, char lato) {
		String t = testo == null ? "" : testo;
		if (t.length() >= lung) return t.substring(0, lung);
		StringBuffer sb = new StringBuffer();
		for (int i = t.length(); i < lung; i++) sb.append(' ');
		return lato == 'L' ? sb.append(t).toString() : t + sb.toString();
	}

	/**
	 * A codice fiscale of 11 digits is checked as a partita IVA; one of 16 characters by its
	 * control character. Any other length is wrong.
	 */
	public static boolean controlloCF(String cf) {
		String c = cf.trim().toUpperCase();
		if (c.length() == 11) return controlloPI(c);
		if (c.length() != 16) return false;
		int somma = 0;
		for (int i = 0; i < 15; i++) {
			char ch = c.charAt(i);
			int v;
			if (ch >= '0' && ch <= '9') v = ch - '0';
			else if (ch >= 'A' && ch <= 'Z') v = ch - 'A';
			else return false;
			somma += (i % 2 == 0) ? DISPARI[v] : v;
		}
		return c.charAt(15) == (char) ('A' + somma % 26);
	}

	/** Eleven digits, the last being the control digit of the first ten. */
	public static boolean controlloPI(String pi) {
		String p = pi.trim();
		if (p.length() != 11 || !isNumericoAssoluto(p)) return false;
		int somma = 0;
		for (int i = 0; i < 10; i++) {
			int d = p.charAt(i) - '0';
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			somma += d;
		}
		return (10 - somma % 10) % 10 == p.charAt(10) - '0';
	}

	/** A date written ddmmyyyy that exists in the calendar. */
	public static boolean controlloData(String data) {
		String d = data.trim();
		if (d.length() != 8 || !isNumericoAssoluto(d)) return false;
		int gg = Integer.parseInt(d.substring(0, 2));
		int mm = Integer.parseInt(d.substring(2, 4));
		int aa = Integer.parseInt(d.substring(4));
		if (mm < 1 || mm > 12 || gg < 1 || aa < 1) return false;
		return gg <= java.time.YearMonth.of(aa, mm).lengthOfMonth();
	}

	/**
	 * A six-digit activity code whose first two digits are a division of the classification of
	 * economic activities, listed in codiciAttivita.txt.
	 */
	public static boolean esisteCodAtt(String codice) {
		String c = codice.trim();
		if (c.length() != 6 || !isNumericoAssoluto(c)) return false;
		return descrizioniAttivita().containsKey(c.substring(0, 2));
	}

	/** The description of the division of a six-digit activity code, "" when the code is not one. */
	public static String restituisciDescrizioneCodAtt(String codice) {
		if (!esisteCodAtt(codice)) return "";
		return (String) descrizioniAttivita().get(codice.trim().substring(0, 2));
	}

	private static java.util.HashMap descrizioniAttivita() {
		if (divisioniAttivita == null) {
			divisioniAttivita = new java.util.HashMap();
			for (java.util.Iterator i = leggiElenco("codiciAttivita.txt").iterator(); i.hasNext();) {
				String l = (String) i.next();
				divisioniAttivita.put(l.substring(0, 2), l.substring(2).trim());
			}
		}
		return divisioniAttivita;
	}

	/**
	 * The code of an operation with foreign countries of quadro RW: a number of one or two digits
	 * other than zero.
	 */
	public static boolean esisteCodiceOperazioneEstero(String codice) {
		String c = codice.trim();
		return c.length() > 0 && c.length() <= 2 && isNumericoAssoluto(c) && Integer.parseInt(c) > 0;
	}

	/** True when one of the fields from primo to ultimo holds something. */
	public static boolean esisteAlmenoUnCampo(RecordParser record, int primo, int ultimo) {
		for (int i = primo; i <= ultimo; i++)
			if (!isNonValorizzato(record.getValore(i))) return true;
		return false;
	}

	/** Blank, or zeros alone. */
	public static boolean isNonValorizzato(String valore) {
		String v = valore == null ? "" : valore.trim();
		for (int i = 0; i < v.length(); i++)
			if (v.charAt(i) != '0') return false;
		return true;
	}

	/** Digits alone, at least one. */
	public static boolean isNumericoAssoluto(String valore) {
		if (valore == null || valore.length() == 0) return false;
		for (int i = 0; i < valore.length(); i++)
			if (!Character.isDigit(valore.charAt(i))) return false;
		return true;
	}

	public static String versionWithoutPoint(String versione) {
		return versione.replace(".", "");
	}

	public static String dateWithoutSlash(String data) {
		return data.replace("/", "");
	}

	/** The file name with its extension, if any, replaced by estensione. */
	public static String cambiaEstensione(String nome, String estensione) {
		int punto = nome.lastIndexOf('.');
		int sep = Math.max(nome.lastIndexOf('/'), nome.lastIndexOf('\\'));
		return (punto > sep ? nome.substring(0, punto) : nome) + "." + estensione;
	}

	/** The province code (sigla) is one of those listed in province.txt. */
	public static boolean esisteProvincia(String sigla) {
		if (province == null) province = leggiElenco("province.txt");
		return province.contains(sigla.trim());
	}

	/** The lines of a list shipped beside this class, blank lines and comments left out. */
	private static HashSet leggiElenco(String nome) {
		HashSet s = new HashSet();
		try {
			InputStream in = Util.class.getResourceAsStream(nome);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
			String linea;
			while ((linea = br.readLine()) != null)
				if (linea.trim().length() > 0 && !linea.startsWith("#")) s.add(linea.trim());
			br.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return s;
	}

	/** The number on lung digits, zeros on the left. */
	public static String formNum(int lung, long numero) {
		String n = String.valueOf(numero);
		while (n.length() < lung) n = "0" + n;
		return n;
	}

	/** The number the text holds; 0 when it is blank or not a number. */
	public static double valoreDouble(String valore) {
		try {
			return Double.parseDouble(valore.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * True when every field from primo to ultimo holds something; with zeroVuoto a field of
	 * zeros alone counts as empty, else only a blank one does.
	 */
	public static boolean esistenzaTuttiCampi(RecordParser record, int primo, int ultimo, boolean zeroVuoto) {
		for (int i = primo; i <= ultimo; i++) {
			String v = record.getValore(i);
			if (zeroVuoto ? isNonValorizzato(v) : v.trim().length() == 0) return false;
		}
		return true;
	}

	/** The same, for the fields listed. */
	public static boolean esistenzaTuttiCampi(RecordParser record, int[] campi, boolean zeroVuoto) {
		for (int i = 0; i < campi.length; i++) {
			String v = record.getValore(campi[i]);
			if (zeroVuoto ? isNonValorizzato(v) : v.trim().length() == 0) return false;
		}
		return true;
	}

	/** The value is one of a list of values each followed by a comma, as "3,4,8,10,". */
	public static boolean isInside(String valore, String elenco) {
		return ("," + elenco).indexOf("," + valore.trim() + ",") >= 0;
	}

	public static boolean isInside(long valore, String elenco) {
		return isInside(String.valueOf(valore), elenco);
	}

	/** A numeric codice fiscale: eleven digits, the last the control digit of the first ten. */
	public static boolean controlloCN(String cf) {
		String c = cf.trim();
		return c.length() == 11 && controlloPI(c);
	}

	/** The amount as text, without decimals when it has none. */
	public static String format(double valore) {
		return valore == Math.rint(valore) ? String.valueOf((long) valore) : String.valueOf(valore);
	}

	public static String format(long valore) {
		return String.valueOf(valore);
	}

	/** The date ddmmyyyy as yyyymmdd, so that dates compare as text; "" when it is not a date. */
	private static String aaaammgg(String data) {
		String d = data == null ? "" : data.trim();
		return controlloData(d) ? d.substring(4) + d.substring(2, 4) + d.substring(0, 2) : "";
	}

	/** Both dates valid, and data2 after data1. */
	public static boolean isData2maggioreData1(String data1, String data2) {
		String a = aaaammgg(data1), b = aaaammgg(data2);
		return a.length() > 0 && b.length() > 0 && b.compareTo(a) > 0;
	}

	/** The dates valid, and data1 from data2 to data3. */
	public static boolean isData1compresatraData2eData3(String data1, String data2, String data3) {
		String a = aaaammgg(data1), b = aaaammgg(data2), c = aaaammgg(data3);
		return a.length() > 0 && b.length() > 0 && c.length() > 0 && a.compareTo(b) >= 0 && a.compareTo(c) <= 0;
	}

	/** The days from data1 to data2, both counted; 0 when either is not a date. */
	public static int countDays(String data1, String data2) {
		if (aaaammgg(data1).length() == 0 || aaaammgg(data2).length() == 0) return 0;
		return new DataSogei(data2).getGiuliano() - new DataSogei(data1).getGiuliano() + 1;
	}

	/** Today, as ddmmyyyy. */
	public static String getDataCorrente() {
		return new java.text.SimpleDateFormat("ddMMyyyy").format(new java.util.Date());
	}

	public static double arrotondaDecimali(double valore, int decimali) {
		return new java.math.BigDecimal(String.valueOf(valore)).setScale(decimali, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static String arrotondaDecimali(String valore, int decimali) {
		return format(arrotondaDecimali(valoreDouble(valore), decimali));
	}

	/** The whole number the text holds; 0 when it is blank or not one. */
	public static int valoreInt(String valore) {
		return (int) valoreDouble(valore);
	}

	/**
	 * The value of the bracket the amount falls in: valori[i] for the first i whose upper bound
	 * scaglioni[i] the amount does not pass; 0 above the last.
	 */
	public static double restituisciValoreIntervallo(double valore, double[] scaglioni, double[] valori) {
		for (int i = 0; i < scaglioni.length && i < valori.length; i++)
			if (valore <= scaglioni[i]) return valori[i];
		return 0;
	}

	/** True when one of the fields named holds something. */
	public static boolean esisteAlmenoUnCampo(RecordParser record, int[] campi) {
		for (int i = 0; i < campi.length; i++)
			if (!isNonValorizzato(record.getValore(campi[i]))) return true;
		return false;
	}
}
