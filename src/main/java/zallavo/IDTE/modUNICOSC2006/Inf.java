/*
 * Mutable static flags, period dates, model year and a ten-entry percentage rate table shared
 * across the package.
 */
package zallavo.IDTE.modUNICOSC2006;

public class Inf
{
	// Casella che distingue consolidato da trasparenza
	public static boolean CONSOLIDATO = false;
	public  static boolean TRASPARENZA = false;

	public static String DATA_INIZIO;
	public static String DATA_FINE;
	public static int ANNO_MODELLO;
  public static double aliquote[]= {
    37.00, 37.00, 37.00, 37.00, 37.00,
    36.00, 36.00, 34.00, 33.00, 33.00
  };
}
