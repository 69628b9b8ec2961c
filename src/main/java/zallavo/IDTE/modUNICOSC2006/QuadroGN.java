/*
 * Liquidates quadro GN of a consolidated return. It blocks when the return is not consolidated or
 * when quadro RT is present. It derives row 1 column 3 and row 2 column 1 from REDDITO and
 * PERDITA, checks credits and caps on rows 3 to 5, and writes the net taxable income into row 5
 * column 2. It then delegates the excess, foreign credit, other credit, withholding and
 * advance-payment checks and finishes with coerenzaQuadri.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuadroGN extends QuadroLiquidazione {

	protected void determinaREDDITO_IMP() {

		// Example: row 1 column 3 of 50000, losses of 0, row 3 column 2 of 2000, row 4 of 10000
		// and row 5 of 0 give 42000.
		REDDITO_IMP = L("GN00100300000001") - L("GN00200100000001") + L("GN00300200000001")
				- L("GN00400100000001") + L("GN00500100000001");
	}

	protected void liquidaComponente() {
		double calcolato = 0;
		String codice = "";

		if (!Inf.CONSOLIDATO) {
			DIA(Costanti.BLOCCANTE_NO_BP, "5073", "GN", "", "");
		}
		if (doc.dich.esisteQuadro("RT")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "5072", "GN", "", "");
		}

		// Must run first, because REDDITO and PERDITA are read below.
		impostaREDDITO_PERDITA();

		codice = "GN00000100000001";
		// Outside assistance mode, a non-zero row 0 column 1 without quadro GC is reported with
		// 5080.
		if (!Costanti.ASSISTENZA && (L(codice) != 0) && (!doc.dich.esisteQuadro("GC"))) {
			DIA(Costanti.CONFERMA, "5080", codice, "");
		}

		controllaLiberalita("GN00100200000001");

		codice = "GN00100300000001"; // REDDITO_IMPONIBILE

		calcolato = REDDITO - L("GN00100200000001");
		if (calcolato < 0)
			calcolato = 0;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		codice = "GN00200100000001";
		inserisciCampo(codice, PERDITA);
		controllaUguaglianza(codice, PERDITA, Costanti.CONFERMA);

		controllaCreditoFondiLimitato("GN00300100000001");
		controllaCreditoFondiOrdinario("GN00300200000001");
		
		codice = "GN00300200000001";
		if (L(codice) < L("GN00300100000001")) {
			DIA(Costanti.CONFERMA, "1401", codice, S(codice), "");
		}

		codice = "GN00400100000001";
		// Row 4 cap: row 1 column 3, minus row 1 column 1, minus row 2, plus row 3 column 2,
		// floored at zero. For example 50000 - 5000 - 0 + 2000 = 47000, so a declared 48000 is
		// reported with 5094.
		calcolato = D("GN00100300000001") - D("GN00100100000001") - D("GN00200100000001")
				+ D("GN00300200000001");
		if (calcolato < 0)
			calcolato = 0;
		if (L(codice) > calcolato) {
			DIA(Costanti.CONFERMA, "5094", codice, S(codice), "");
		}

		codice = "GN00500100000001";
		if (doc.dich.esisteCampo("GN00500100000001")
				&& doc.dich.esisteCampo("GN00200100000001") == false) {
			DIA(Costanti.CONFERMA, "5008", codice, S(codice), "");
		}
		if (D("GN00500100000001") > D("GN00200100000001")) {
			DIA(Costanti.CONFERMA, "4063", codice, S(codice), L("GN00200100000001"));
		}

		// Comes after rows 1 and 2 are written, so the income formula reads the computed cells.
		impostaREDDITO_IMP();

		codice = "GN00500200000001";
		calcolato = REDDITO_IMP;

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		controllaPerditaRiportabile(REDDITO_IMP);

		controllaEccedenza("GN00600100000001");
		controllaProspettoEccedenze(6);

		Sezione sez = new SezioneEccedenzeTrasferiteConsolidato(doc, quadro, getNumMaxMod(), 11, 13);
		sez.liquida();

		codice = "GN01500100000001";
		calcolato = calcolaCreditiImpostaEstere();
		if (L(codice) < calcolato) {
			DIA(Costanti.CONFERMA, "5469", codice, S(codice), calcolato);
		}

		codice = "GN01600100000001";
		controllaAltriCrediti(codice);

		codice = "GN01700100000001";
		controllaRitenute(codice);

		controllaAcconti("GN01900200000001");

		coerenzaQuadri();

	}

	public QuadroGN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "GN", quadroDaLiquidare);
	}

	/**
	 * Only ever sets the flag to true, when the return is consolidated or the document already
	 * holds GN.
	 */
	protected void setIsAggiungibile() {
		if ((Inf.CONSOLIDATO) || (doc.esisteQuadro("GN")))
			isAggiungibile = true;
	}

	protected void preliquidaComponente() {

		inserisciCampo("GN00100300000001", 0.0);
		inserisciCampo("GN00200100000001", 0.0);
		inserisciCampo("GN00500200000001", 0.0);
		inserisciCampo("GN01000100000001", 0.0);

		// Quadri RN and TN are removed from the declaration here.
		doc.dich.eliminaQuadro("RN");
		doc.dich.eliminaQuadro("TN");
	}

	protected void controllaPerditaRiportabile(long perdita) {
		String diagn1 = "5464";
		if (Costanti.ASSISTENZA) {
			diagn1 = "5463";
		}
		// The PERDITE_ESERCIZIO cell is reported whenever it is non-zero.
		if (L(PERDITE_ESERCIZIO) != 0) {
			DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO, S(PERDITE_ESERCIZIO));
		}
	}
}
