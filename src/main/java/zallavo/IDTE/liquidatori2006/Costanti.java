/*
 * Severities that the model sets before its sections run, and the highest severity the sections
 * have raised since the model last reset it.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class Costanti {

	/** Severity of a fault that the declarant's confirmation can excuse. */
	public static int CONFERMA = 14;
	/** Severity of a fault that blocks the declaration unless a bank or post office sent it. */
	public static int BLOCCANTE_NO_BP = 16;
	/** Severity of a warning. */
	public static int WARNING_CONTROLLI = 4;

	/** True when one quadro of a declaration keyed in by hand is checked (assistance). */
	public static boolean ASSISTENZA = false;
	/** The tax year of the declarations, and the year they are filed in. */
	public static int ANNO_RIFERIMENTO = 2005;
	public static int ANNO_PRESENTAZIONE = 2006;

	private static int rc = 0;

	public static void azzeraRC() {
		rc = 0;
	}

	public static void aggiornaRC(int nuovo) {
		rc = Util.aggRc(rc, nuovo);
	}

	public static int restituisciRC() {
		return rc;
	}
}
