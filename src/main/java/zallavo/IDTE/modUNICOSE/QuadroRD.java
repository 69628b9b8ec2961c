/*
 * Recomputes the totals of quadro RD for module 00000001 and compares each with the value held
 * under the same field key. liquidaComponente first passes every computed field to inserisciCampo
 * at zero. It then works top to bottom: each result is computed, passed to inserisciCampo, and
 * compared with the field, and a DIA diagnostic is raised when they differ. Later steps read
 * fields written by earlier ones: RD003001 feeds RD004001, RD006001 feeds RD008001, and RD004001,
 * RD008001 and RD009004 feed RD010001, then RD012001 and RD014001. So the order of the blocks must
 * be kept.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * Classe che fa parte di UNICO, dedicata alla liquidazione del quadro RD
 */
public class QuadroRD extends Quadro {

	/**
	 * Runs the whole RD calculation and returns nothing; results and mismatches leave the method
	 * only through inserisciCampo and DIA.
	 */
	protected void liquidaComponente() {

		// Suffix appended to every field code to form its key, so RD003001 becomes
		// RD00300100000001; only module 00000001 is handled here.
		String nMod = "00000001";

		long RD003001Calc = 0;

		// Rate applied to RD003001: 700 gives 700 * 0.058532 = 40.97, rounded to 41.
		double coeff = 0.058532;

		long RD012001Calc = 0;

		long RD010001Calc = 0;

		long RD014001Calc = 0;

		double RD004001Calc = 0.0;

		double RD006001Calc = 0.0;

		double RD008001Calc = 0.0;

		double RD009004Calc = 0.0;

		/* creo i campi del quadro RD nel documento */
		inserisciCampo(new StringBuffer("RD003001").append(nMod).toString(), 0.0);
		// Each computed field is handed to inserisciCampo with 0.0 before any calculation;
		// RD008001 gets no other call when its block is skipped or RD005002 is zero.
		inserisciCampo(new StringBuffer("RD004001").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD006001").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD008001").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD009004").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD010001").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD012001").append(nMod).toString(), 0.0);
		inserisciCampo(new StringBuffer("RD014001").append(nMod).toString(), 0.0);
		/*----------------------------------------------------------------------*/

		/* CALCOLO RD003001 */
		RD003001Calc = (Math.max(0, L(new StringBuffer("RD001001").append(nMod).toString())
				- L(new StringBuffer("RD002001").append(nMod).toString())));

		// INIZIO SCARTI {

		inserisciCampo(new StringBuffer("RD003001").append(nMod).toString(), RD003001Calc);

		// Exact comparison. RD001001 1000 and RD002001 300 give 700, while 300 and 1000 give 0
		// because Math.max floors the difference at zero.
		if (L(new StringBuffer("RD003001").append(nMod).toString()) != RD003001Calc) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD003001").append(nMod).toString(),
					S(new StringBuffer("RD003001").append(nMod).toString()), RD003001Calc);
		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD004001 */
		RD004001Calc = Math.round(D(new StringBuffer("RD003001").append(nMod).toString()) * coeff);

		// INIZIO SCARTI {

		inserisciCampo(new StringBuffer("RD004001").append(nMod).toString(), RD004001Calc);

		// Allows one unit of rounding difference: with 41 computed, values 40 to 42 pass and 39
		// raises 1018.
		if (Math.abs(RD004001Calc - L(new StringBuffer("RD004001").append(nMod).toString())) > 1) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD004001").append(nMod).toString(),
					S(new StringBuffer("RD004001").append(nMod).toString()), RD004001Calc);
		}

		// FINE SCARTI}

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD006001 */

		/* restituisco il dato di un campo previsto mediante l'Arrotondamento */
		String codice = new StringBuffer("RD005001").append(nMod).toString();
		// RD005001 and RD005002 are rounded to two decimals and re-inserted under their own keys
		// before the RD006001 formula uses those keys.
		double comodo = Util.arrotondaDecimali(D(codice), 2);

		/* inserisco il dato arrotondato nel documento */
		inserisciCampo(new StringBuffer("RD005001").append(nMod).toString(), comodo);

		/* restituisco il dato di un campo previsto mediante l'Arrotondamento */
		codice = new StringBuffer("RD005002").append(nMod).toString();
		comodo = Util.arrotondaDecimali(D(codice), 2);

		/* inserisco il dato arrotondato nel documento */
		inserisciCampo(new StringBuffer("RD005002").append(nMod).toString(), comodo);

		// Doubles RD005002 before subtracting and floors at zero: 10.5 and 3 give 4.5, while 10.5
		// and 6 give 0.
		RD006001Calc = Math.max(0.0, D(new StringBuffer("RD005001").append(nMod).toString())
				- (D(new StringBuffer("RD005002").append(nMod).toString()) * 2));

		// INIZIO SCARTI {

		inserisciCampo(new StringBuffer("RD006001").append(nMod).toString(), RD006001Calc);

		// Compared as doubles with the same one-unit tolerance as RD004001.
		if (Math.abs(D(new StringBuffer("RD006001").append(nMod).toString()) - RD006001Calc) > 1) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD006001").append(nMod).toString(),
					S(new StringBuffer("RD006001").append(nMod).toString()), RD006001Calc);
		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD008001 */
		if (D(new StringBuffer("RD005001").append(nMod).toString()) != 0
				|| D(new StringBuffer("RD005002").append(nMod).toString()) != 0
				|| D(new StringBuffer("RD006001").append(nMod).toString()) != 0
				|| L(new StringBuffer("RD007001").append(nMod).toString()) != 0) {

			// The block runs only when one of the four inputs is non-zero. RD005002 is the divisor
			// below, so a zero there raises 5226 on that field instead of dividing, and
			// RD008001Calc stays 0.
			if (D(new StringBuffer("RD005002").append(nMod).toString()) == 0) {

				DIA(Costanti.BLOCCANTE_NO_BP, "5226", new StringBuffer("RD005002").append(nMod).toString(), "", "");
			} else {

				// Scales RD007001 by the ratio RD006001 / RD005002: 4.5 / 3 * 200 = 300.
				RD008001Calc = Math.round(
						(D(new StringBuffer("RD006001").append(nMod).toString())
								/ D(new StringBuffer("RD005002").append(nMod).toString()))
								* D(new StringBuffer("RD007001").append(nMod).toString()));

				// INIZIO SCARTI {

				inserisciCampo(new StringBuffer("RD008001").append(nMod).toString(), RD008001Calc);

				// One-unit tolerance, so 299 to 301 pass against 300.
				if (Math.abs(
						L(new StringBuffer("RD008001").append(nMod).toString()) - RD008001Calc) > 1) {

					DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD008001").append(nMod).toString(),
							S(new StringBuffer("RD008001").append(nMod).toString()), RD008001Calc);
				}

				// FINE SCARTI }
			}

		}

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD009004 */
		RD009004Calc = Math.round(
				(D(new StringBuffer("RD009001").append(nMod).toString()) * 0.25)
						+ (D(new StringBuffer("RD009002").append(nMod).toString()) * 0.15)
						+ (D(new StringBuffer("RD009003").append(nMod).toString()) * 0.25));

		// INIZIO SCARTI {

		inserisciCampo(new StringBuffer("RD009004").append(nMod).toString(), RD009004Calc);

		// RD009001 and RD009003 are weighted at 25% and RD009002 at 15%: 100, 200 and 40 give 25 +
		// 30 + 10 = 65, and values within one unit of 65 pass.
		if (Math.abs(L(new StringBuffer("RD009004").append(nMod).toString())
				- RD009004Calc) > 1) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD009004").append(nMod).toString(),
					S(new StringBuffer("RD009004").append(nMod).toString()), RD009004Calc);
		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD010001 */
		RD010001Calc = L(new StringBuffer("RD004001").append(nMod).toString())
				+ L(new StringBuffer("RD008001").append(nMod).toString())
				+ L(new StringBuffer("RD009004").append(nMod).toString());

		// INIZIO SCARTI

		inserisciCampo(new StringBuffer("RD010001").append(nMod).toString(), RD010001Calc);

		// The sum uses the fields RD004001, RD008001 and RD009004 rather than the local Calc
		// variables, and must match exactly with no tolerance.
		if (L(new StringBuffer("RD010001").append(nMod).toString()) != RD010001Calc) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD010001").append(nMod).toString(),
					S(new StringBuffer("RD010001").append(nMod).toString()), RD010001Calc);
		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD012001 */
		RD012001Calc = L(new StringBuffer("RD010001").append(nMod).toString())
				+ L(new StringBuffer("RD011001").append(nMod).toString());

		// INIZIO SCARTI

		inserisciCampo(new StringBuffer("RD012001").append(nMod).toString(), RD012001Calc);

		// Adds RD011001 to the RD010001 figure from the step above; an exact match is required.
		if (L(new StringBuffer("RD012001").append(nMod).toString()) != RD012001Calc) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD012001").append(nMod).toString(),
					S(new StringBuffer("RD012001").append(nMod).toString()), RD012001Calc);

		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

		/* CALCOLO RD014001 */

		/* SCARTI */
		if (L(new StringBuffer("RD013001").append(nMod).toString()) > L(
				new StringBuffer("RD013002").append(nMod).toString())) {

			// RD013001 above RD013002 only asks for confirmation, whereas the check below uses the
			// blocking level.
			DIA(Costanti.CONFERMA, "1027", new StringBuffer("RD013001").append(nMod).toString(),
					S(new StringBuffer("RD013001").append(nMod).toString()),
					S(new StringBuffer("RD013002").append(nMod).toString()));
		}
		// Skipped when RD012001 is zero or negative, so an RD013002 figure with no positive
		// RD012001 is not flagged here.
		if ((L(new StringBuffer("RD012001").append(nMod).toString())) > 0
				&& (L(new StringBuffer("RD013002").append(nMod).toString()) > L(
						new StringBuffer("RD012001").append(nMod).toString()))) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1027", new StringBuffer("RD013002").append(nMod).toString(),
					S(new StringBuffer("RD013002").append(nMod).toString()),
					S(new StringBuffer("RD012001").append(nMod).toString()));

		}

		// Floors at zero: RD012001 500 and RD013002 200 give 300, while 200 and 500 give 0.
		RD014001Calc = (Math.max(0, L(new StringBuffer("RD012001").append(nMod).toString())
				- L(new StringBuffer("RD013002").append(nMod).toString())));

		// INIZIO SCARTI {

		inserisciCampo(new StringBuffer("RD014001").append(nMod).toString(), RD014001Calc);

		if (L(new StringBuffer("RD014001").append(nMod).toString()) != RD014001Calc) {

			DIA(Costanti.BLOCCANTE_NO_BP, "1018", new StringBuffer("RD014001").append(nMod).toString(),
					S(new StringBuffer("RD014001").append(nMod).toString()), RD014001Calc);
		}

		// FINE SCARTI }

		/*----------------------------------------------------------------------*/

	}

	/**
	 * Passes the fixed quadro code "RD" to Quadro together with the document and the
	 * quadroDaLiquidare argument.
	 */
	public QuadroRD(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RD", quadroDaLiquidare);
	}

}
