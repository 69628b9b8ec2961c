/*
 * Validates quadro RE for module 00000001 and recomputes its three totals. liquidaComponente first
 * passes RE005001, RE018001 and RE019001 to inserisciCampo at zero. It then checks RE001001 with
 * Util.esisteCodAtt and runs ordering checks between pairs of fields, along with percentage limits
 * on RE004002, RE014002 and RE015002. It computes RE005001 as a three-field sum, RE018001 as a
 * twelve-field sum and RE019001 as their difference. Each total is compared exactly with the value
 * under its key and raises DIA 1018 on a mismatch. The RE014002 and RE015002 limits read RE005001,
 * so they must stay after its calculation.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRE extends Quadro {

	protected void liquidaComponente() {
		// The three lim variables hold limits used only by checks; they are never passed to
		// inserisciCampo.
		double RE004002lim = 0;

		long RE005001Calc = 0L;

		double RE014002lim = 0;

		double RE015002lim = 0;

		long RE018001Calc = 0;

		long RE019001Calc = 0;

		/* campo utilizzato per la costruzione dei codici */
		String mod1 = "00000001";

		/* creo i campi del quadro RE nel documento */
		inserisciCampo(new StringBuffer("RE005001").append(mod1).toString(), 0.0);
		inserisciCampo(new StringBuffer("RE018001").append(mod1).toString(), 0.0);
		inserisciCampo(new StringBuffer("RE019001").append(mod1).toString(), 0.0);
		/*----------------------------------------------------------------------*/

		// RE001001 e' obbligatorio anche se tutti gli altri campi sono 0
		if (!doc.dich.esisteCampo(new StringBuffer("RE001001").append(mod1).toString())) {
			// Presence is tested with doc.dich.esisteCampo rather than a zero value, so RE001001
			// is required even when every other field is zero. When it is missing, 3180 is raised
			// and the code check is skipped.
			DIA(Costanti.BLOCCANTE_NO_BP, "3180", new StringBuffer("RE001001").append(mod1).toString(),
					"", "");
		} else {
			// A present RE001001 whose text Util.esisteCodAtt rejects raises 1102 at the literal
			// level 16 rather than a Costanti value.
			if (!Util.esisteCodAtt(S(new StringBuffer("RE001001").append(mod1).toString()))) {
				DIA(16, "1102",
						new StringBuffer("RE001001").append(mod1).toString(),
						S(new StringBuffer("RE001001").append(mod1).toString()), "");
			}
		}

		/* SCARTI */
		if (L(new StringBuffer("RE003001").append(mod1).toString()) > L(
				new StringBuffer("RE003002").append(mod1).toString())) {
			// RE003001 may not exceed RE003002; 1027 reports the text of both fields.
			DIA(Costanti.BLOCCANTE_NO_BP, "1027",
					new StringBuffer("RE003001").append(mod1).toString(),
					S(new StringBuffer("RE003001").append(mod1).toString()),
					S(new StringBuffer("RE003002").append(mod1).toString()));
		}
		/* SCARTI */
		if (L(new StringBuffer("RE004001").append(mod1).toString()) > L(
				new StringBuffer("RE004003").append(mod1).toString())) {
			// RE004001 above RE004003 raises 1401 on RE004003, not on RE004001.
			DIA(Costanti.BLOCCANTE_NO_BP, "1401",
					new StringBuffer("RE004003").append(mod1).toString(),
					S(new StringBuffer("RE004003").append(mod1).toString()), "");
		}

		// The 3% check runs only when RE004002 is positive. RE004001 10000 gives a limit of 300,
		// so 299 to 301 pass, and anything else asks for confirmation with 300 as the expected
		// figure.
		if (L(new StringBuffer("RE004002").append(mod1).toString()) > 0) {
			/* INIZIO SCARTI */
			RE004002lim = Math.round(D(new StringBuffer("RE004001").append(mod1).toString()) * 0.03);
			if (Math.abs(L(new StringBuffer("RE004002").append(mod1).toString())
					- RE004002lim) > 1) {
				DIA(Costanti.CONFERMA, "1018", new StringBuffer("RE004002").append(mod1).toString(),
						S(new StringBuffer("RE004002").append(mod1).toString()), RE004002lim);
			}
		}
		/* FINE SCARTI */

		/*----------------------------------------------------------------------*/

		/*
		 * CALCOLO RE005001 = RE002001 + RE003002 + RE004003
		 * 
		 * Somma di RE002001 + RE003002 + RE004003
		 */

		RE005001Calc = L(new StringBuffer("RE002001").append(mod1).toString())
				+ L(new StringBuffer("RE003002").append(mod1).toString())
				+ L(new StringBuffer("RE004003").append(mod1).toString());

		// esegui controllo ricalcolo
		inserisciCampo(new StringBuffer("RE005001").append(mod1).toString(), RE005001Calc);

		// RE005001 is RE002001 + RE003002 + RE004003; this sum feeds the two limits below and
		// RE019001.
		if (L(new StringBuffer("RE005001").append(mod1).toString()) != RE005001Calc) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018",
					new StringBuffer("RE005001").append(mod1).toString(),
					S(new StringBuffer("RE005001").append(mod1).toString()), RE005001Calc);
		}
		/*----------------------------------------------------------------------*/

		/* SCARTI */
		RE014002lim = Math.round((D(new StringBuffer("RE005001").append(mod1).toString())
				- D(new StringBuffer("RE003001").append(mod1).toString())) * 0.02) + 1;

		// The limit is 2% of RE005001 minus RE003001, rounded, plus one unit of tolerance, and DIA
		// reports it without that unit. With 50000 and 10000: 40000 * 0.02 = 800, giving a limit
		// of 801, so 802 raises 5279 showing 800.
		if (L(new StringBuffer("RE014002").append(mod1).toString()) > RE014002lim) {

			DIA(Costanti.CONFERMA, "5279",
					new StringBuffer("RE014002").append(mod1).toString(),
					S(new StringBuffer("RE014002").append(mod1).toString()), RE014002lim - 1);
		}

		/* SCARTI */
		if (L(new StringBuffer("RE014002").append(mod1).toString()) > L(
				new StringBuffer("RE014001").append(mod1).toString())) {

			// RE014002 above RE014001 only asks for confirmation.
			DIA(Costanti.CONFERMA, "1027",
					new StringBuffer("RE014002").append(mod1).toString(),
					S(new StringBuffer("RE014002").append(mod1).toString()),
					S(new StringBuffer("RE014001").append(mod1).toString()));
		}

		/* SCARTI */
		RE015002lim = Math.round((D(new StringBuffer("RE005001").append(mod1).toString())
				- D(new StringBuffer("RE003001").append(mod1).toString())) * 0.01) + 1;

		// Same rule at 1%: the example above gives 400 and a limit of 401, so 402 raises 5280
		// showing 400.
		if (L(new StringBuffer("RE015002").append(mod1).toString()) > RE015002lim) {

			DIA(Costanti.CONFERMA, "5280",
					new StringBuffer("RE015002").append(mod1).toString(),
					S(new StringBuffer("RE015002").append(mod1).toString()), RE015002lim - 1);
		}

		/* SCARTI */
		if (L(new StringBuffer("RE015002").append(mod1).toString()) > L(
				new StringBuffer("RE015001").append(mod1).toString())) {

			DIA(Costanti.CONFERMA, "1027",
					new StringBuffer("RE015002").append(mod1).toString(),
					S(new StringBuffer("RE015002").append(mod1).toString()),
					S(new StringBuffer("RE015001").append(mod1).toString()));
		}

		/*----------------------------------------------------------------------*/

		/*
		 * CALCOLO RE018001 = RE006001 + RE007001 + RE008001 + RE009001 +
		 * RE010001 + RE011001 + RE012001 + RE013001 + RE014002 + RE015002 +
		 * RE016001 + RE017001;
		 */

		RE018001Calc = L(new StringBuffer("RE006001").append(mod1).toString())
				+ L(new StringBuffer("RE007001").append(mod1).toString())
				+ L(new StringBuffer("RE008001").append(mod1).toString())
				+ L(new StringBuffer("RE009001").append(mod1).toString())
				+ L(new StringBuffer("RE010001").append(mod1).toString())
				+ L(new StringBuffer("RE011001").append(mod1).toString())
				+ L(new StringBuffer("RE012001").append(mod1).toString())
				+ L(new StringBuffer("RE013001").append(mod1).toString())
				+ L(new StringBuffer("RE014002").append(mod1).toString())
				+ L(new StringBuffer("RE015002").append(mod1).toString())
				+ L(new StringBuffer("RE016001").append(mod1).toString())
				+ L(new StringBuffer("RE017001").append(mod1).toString());

		// esegui controllo ricalcolo
		inserisciCampo(new StringBuffer("RE018001").append(mod1).toString(), RE018001Calc);
		// The twelve-field sum must match exactly.
		if (L(new StringBuffer("RE018001").append(mod1).toString()) != RE018001Calc) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018",
					new StringBuffer("RE018001").append(mod1).toString(),
					S(new StringBuffer("RE018001").append(mod1).toString()), RE018001Calc);
		}

		/*----------------------------------------------------------------------*/

		/* CALCOLO RE019001 = RE005001 - RE018001 */

		RE019001Calc = L(new StringBuffer("RE005001").append(mod1).toString())
				- L(new StringBuffer("RE018001").append(mod1).toString());

		// esegui controllo ricalcolo
		inserisciCampo(new StringBuffer("RE019001").append(mod1).toString(), RE019001Calc);

		// Unlike the RD totals, RE019001 has no floor at zero: RE005001 40000 and RE018001 45000
		// give -5000.
		if (L(new StringBuffer("RE019001").append(mod1).toString()) != RE019001Calc) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018",
					new StringBuffer("RE019001").append(mod1).toString(),
					S(new StringBuffer("RE019001").append(mod1).toString()), RE019001Calc);
		}

		/*----------------------------------------------------------------------*/
	}

	/**
	 * Passes the fixed quadro code "RE" to Quadro together with the document and the
	 * quadroDaLiquidare argument.
	 */
	public QuadroRE(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RE", quadroDaLiquidare);

	}

}
