/*
 * Checks an operativity schedule of six rows inside a quadro. It computes two presumed totals in
 * row 5 from the declared asset values and checks the declared cells against the row 1 selector.
 * Row 5 columns 2 and 5 are kept as fields because both methods use those codes:
 * preliquidaComponente zeroes them and liquidaComponente recomputes them. Results are reported
 * through DIA with the diagnostics 5006, 5099, 5005 and 5053.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ProspettoOperativita extends Sezione {

	private String riga1 = "";
	private String riga2 = "";
	private String riga3 = "";
	private String riga4 = "";
	private String riga5 = "";
	private String riga6 = "";

	private String totale_ricavi_presunti = "";
	private String totale_reddito_presunto = "";

	public ProspettoOperativita(ContenutoDocumento doc, String quadro, int primaRiga) {
		super(doc, quadro, primaRiga);

		riga1 = Util.formNum(3, primaRiga);
		riga2 = Util.formNum(3, primaRiga + 1);
		riga3 = Util.formNum(3, primaRiga + 2);
		riga4 = Util.formNum(3, primaRiga + 3);
		riga5 = Util.formNum(3, primaRiga + 4);
		riga6 = Util.formNum(3, primaRiga + 5);

		totale_ricavi_presunti = quadro + riga5 + "002" + "00000001";
		totale_reddito_presunto = quadro + riga5 + "005" + "00000001";
	}

	protected void preliquidaComponente() {
		inserisciCampo(totale_ricavi_presunti, 0.0);
		inserisciCampo(totale_reddito_presunto, 0.0);
	}

	protected void liquidaComponente() {

		double calcolato = 0;

		String casella = quadro + riga1 + "001" + "00000001";
		String titoli_valore_medio = quadro + riga2 + "001" + "00000001";
		String titoli_valore_esercizio = quadro + riga2 + "004" + "00000001";
		String immobili_valore_medio = quadro + riga3 + "001" + "00000001";
		String immobili_valore_esercizio = quadro + riga3 + "004" + "00000001";
		String immobilizzazioni_valore_medio = quadro + riga4 + "001" + "00000001";
		String immobilizzazioni_valore_esercizio = quadro + riga4 + "004" + "00000001";
		String totale_ricavi_effettivi = quadro + riga5 + "003" + "00000001";
		String proventi_che_non_concorrono = quadro + riga6 + "005" + "00000001";

		// Selector value 1 requires every value cell to be empty. Non-zero average values or
		// revenues, presumed or actual, give 5006. Non-zero year values, presumed income or row 6
		// column 5 give 5099.
		if (L(casella) == 1) {

			if ((L(titoli_valore_medio) > 0) || (L(immobili_valore_medio) > 0)
					|| (L(immobilizzazioni_valore_medio) > 0) || (L(totale_ricavi_presunti) > 0)
					|| (L(totale_ricavi_effettivi) > 0)) {
				DIA(Costanti.CONFERMA, "5006", casella, S(casella), "");
			}

			if ((L(titoli_valore_esercizio) > 0) || (L(immobili_valore_esercizio) > 0)
					|| (L(immobilizzazioni_valore_esercizio) > 0) || (L(totale_reddito_presunto) > 0)
					|| (L(proventi_che_non_concorrono) > 0)) {
				DIA(Costanti.CONFERMA, "5099", casella, S(casella), "");
			}

		}

		// casella 5 colonna 2
		String codice = totale_ricavi_presunti;
		// Presumed revenues are 1%, 4% and 15% of the average values of securities, real estate
		// and other fixed assets: 100000, 200000 and 10000 give 1000 + 8000 + 1500 = 10500.
		calcolato = Math.round((D(titoli_valore_medio) * 0.01) + (D(immobili_valore_medio) * 0.04)
				+ (D(immobilizzazioni_valore_medio) * 0.15));
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);

		// This runs after inserisciCampo has written row 5 column 2, so actual revenues are
		// compared with the presumed revenues just computed. When actual revenues are higher,
		// selector 2 gets warning 5005 and each non-zero year-value or income cell is flagged with
		// 5053.
		if ((L(totale_ricavi_effettivi) > 0)
				&& (L(totale_ricavi_effettivi) > L(totale_ricavi_presunti))) {
			if (L(casella) == 2)
				DIA(Costanti.WARNING_CONTROLLI, "5005", casella, S(casella), 0L);
			if (L(titoli_valore_esercizio) > 0)
				DIA(Costanti.CONFERMA, "5053", titoli_valore_esercizio, "", "");
			if (L(immobili_valore_esercizio) > 0)
				DIA(Costanti.CONFERMA, "5053", immobili_valore_esercizio, "", "");
			if (L(immobilizzazioni_valore_esercizio) > 0)
				DIA(Costanti.CONFERMA, "5053", immobilizzazioni_valore_esercizio, "", "");
			if (L(totale_reddito_presunto) > 0)
				DIA(Costanti.CONFERMA, "5053", totale_reddito_presunto, "", "");
			if (L(proventi_che_non_concorrono) > 0)
				DIA(Costanti.CONFERMA, "5053", proventi_che_non_concorrono, "", "");
		}

		// casella 5 colonna 5
		codice = totale_reddito_presunto;
		// Presumed income uses 0.75%, 3% and 12% of the year values: the same 100000, 200000 and
		// 10000 give 750 + 6000 + 1200 = 7950.
		calcolato = Math.round((D(titoli_valore_esercizio) * 0.0075) + (D(immobili_valore_esercizio) * 0.03)
				+ (D(immobilizzazioni_valore_esercizio) * 0.12));
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
	}
}
