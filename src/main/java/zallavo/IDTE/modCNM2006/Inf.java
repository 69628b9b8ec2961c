/*
 * What ModelloCNM sets for the declaration being checked before its parts are built: whether it
 * is the national or the world consolidated declaration, or both, the year of the model, the
 * dates of the tax period, and the IRES rates of the years from 1996 on, for the credits of
 * foreign taxes of earlier years.
 */
package zallavo.IDTE.modCNM2006;

public class Inf {

	public static boolean NAZIONALE = false;
	public static boolean MONDIALE = false;
	public static boolean NAZIONALE_MONDIALE = false;
	public static int ANNO_MODELLO;
	public static String DATA_INIZIO;
	public static String DATA_FINE;
	/** IRES (IRPEG until 2003) rates, from 1996 to 2005. */
	public static double aliquote[] = { 37.00, 37.00, 37.00, 37.00, 37.00, 36.00, 36.00, 34.00, 33.00, 33.00 };
}
