/*
 * The municipalities by their cadastral code, from comuni.txt beside this class: the province,
 * the region (as numbered in the UNICO forms, 01 Abruzzo to 21 Veneto) and the rate of the
 * municipal surtax (addizionale comunale) of 2005. A municipality listed without a rate has an
 * uncertain one, read as 0.
 */
package zallavo.IDTE.generale2006;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ComuniProvincia {

	private static HashMap comuni;

	public static boolean esisteCodCat(String codCat) {
		return dati(codCat) != null;
	}

	/** The surtax rate of the municipality, -1 for an unknown code. */
	public static double getAliquota(String codCat) {
		String[] d = dati(codCat);
		if (d == null) return -1;
		return d.length > 3 ? Double.parseDouble(d[3]) : 0;
	}

	/** Puts the rate in aliq[0] (-1 for an unknown code); true when the municipality's rate is uncertain. */
	public static boolean getAliquotaIncerta(String codCat, double[] aliq) {
		aliq[0] = getAliquota(codCat);
		String[] d = dati(codCat);
		return d != null && d.length <= 3;
	}

	/** The region of the municipality, "" for an unknown code. */
	public static String getRegione(String codCat) {
		String[] d = dati(codCat);
		return d == null ? "" : d[2];
	}

	private static synchronized String[] dati(String codCat) {
		if (comuni == null) {
			comuni = new HashMap();
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						ComuniProvincia.class.getResourceAsStream("comuni.txt"), "ISO-8859-1"));
				String linea;
				while ((linea = br.readLine()) != null) {
					if (linea.trim().length() == 0 || linea.startsWith("#")) continue;
					String[] d = linea.trim().split("\\s+");
					comuni.put(d[0], d);
				}
				br.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return (String[]) comuni.get(codCat == null ? "" : codCat.trim().toUpperCase());
	}
}
