/*
 * Builds and checks the 2006 CNM declaration as a tree of components. impostaCostanti runs first
 * and writes static settings into Inf and Costanti: the year, the national/world flag, the
 * tax-period dates and the CONFERMA severity. A non-empty quadroDaLiquidare also switches on
 * ASSISTENZA mode. The constructor then adds a Frontespizio with its sections, followed by the NF,
 * NX, NI, MF, MX, CC, CK, CN and CS quadri, and CX in ASSISTENZA mode. Each plain Quadro gets its
 * sections only when isAggiungibile. One TabellaCreditiEsteriComma6 is shared by the NX and MX
 * comma 6 sections and CreditiImpostaEsteri.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.ControlloContabile;
import zallavo.IDTE.liquidatori2006.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2006.FirmaDichiarante;
import zallavo.IDTE.liquidatori2006.Frontespizio;
import zallavo.IDTE.liquidatori2006.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modUNICO2006.CodiciStatistici;
import zallavo.IDTE.modUNICO2006.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;

public class ModelloCNM extends Liquidatore {
	/**
	 * Field codes for the period start and end that impostaCostanti reads; a zero value there
	 * selects the default dates.
	 */
	String dataInizio = "B67";
	String dataFine = "B68";

/**
 *  Costruttore della classe
 *
 * @param doc the contenuto documento
 * @param quadroDaLiquidare the string
 */
	public ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare) {

		// Delegates with supplier type 1 and a constant supplier code; the non-empty
		// quadroDaLiquidare later puts impostaCostanti into ASSISTENZA mode.
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX");
	}

/**
 *  Costruttore della classe
 * @param doc il contenuto documento
 * @param tipo_fornitore the int
 * @param cf_fornitore the string
 */
	public ModelloCNM(ContenutoDocumento doc, int tipo_fornitore,
			String cf_fornitore) {
		// Passes an empty quadroDaLiquidare, so impostaCostanti takes CONFERMA from B8 and clears
		// ASSISTENZA.
		this(doc, "", tipo_fornitore, cf_fornitore);
	}

/**
 *  Costruttore della classe
 * @param doc il contenuto documento
 * @param quadroDaLiquidare the string
 * @param tipo_fornitore the int
 * @param cf_fornitore the string
 */
	private ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare,
			int tipo_fornitore, String cf_fornitore) {

		super(doc);
		Sezione sez = null;
		Quadro q = null;
		Riga riga = null;
		// Both stay 0 and are passed to the TipoDichiarazione and QuadriCompilati sections.
		int prog_invio = 0, num_invio = 0;
		int rcAppoBlok;
		int rcAppoBloccante;

		// Must run before any component is built, because later constructors read Inf and
		// Costanti, for example QuadroCC reading Inf.MONDIALE and the ASSISTENZA checks below.
		impostaCostanti(quadroDaLiquidare);

		// A non-empty B5 calls DIA with severity 16 and code 5720.
		if ((!S("B5").equals("")))
			DIA(16, "5720", "XXB", S("B5"));

		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		aggiungi(frontespizio);

		// The three declaration-type sections are always built, but they are attached only outside
		// ASSISTENZA mode.
		Sezione sezTipoNazionale = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"NF", "NX", "NI", "NR", "NE", "NC"}, prog_invio, num_invio, "B21");
		Sezione sezTipoMondiale = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"MF", "MX", "MR", "ME", "MC"}, prog_invio, num_invio, "B22");
		Sezione sezNazionaleMondiale = new NazionaleMondiale(doc, frontespizio.getQuadro(), "B21", "B22");

		sez = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B9", "B10");
		frontespizio.aggiungi(sez);

		if (!Costanti.ASSISTENZA) {
			frontespizio.aggiungi(sezTipoNazionale);
			frontespizio.aggiungi(sezTipoMondiale);
			frontespizio.aggiungi(sezNazionaleMondiale);
		}

		sez = new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27");
		frontespizio.aggiungi(sez);

		// Inf.ANNO_MODELLO is already 2006 here because impostaCostanti ran first.
		sez = new DatePeriodoImposta(doc, frontespizio.getQuadro(), "B67", "B68", Inf.ANNO_MODELLO);
		frontespizio.aggiungi(sez);

		// The last argument is true only when B22's value is 1, the same flag impostaCostanti uses
		// for the world case.
		sez = new CodiciStatistici(doc, frontespizio.getQuadro(), "", "B72", "B73", "B85", L("B22") == 1);
		frontespizio.aggiungi(sez);

		sez = new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U06_TelefonoFaxEmail");
		frontespizio.aggiungi(sez);

		sez = new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "CNM06_ResidenzaPNFContribuente", false);
		frontespizio.aggiungi(sez);

		sez = new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U06_Rappresentante", true, false);
		frontespizio.aggiungi(sez);

		sez = new FirmaDichiarante(doc, frontespizio.getQuadro(), "B210");
		frontespizio.aggiungi(sez);

		sez = new ControlloContabile(doc, frontespizio.getQuadro(), "B212", "B213", "B214");
		frontespizio.aggiungi(sez);

		// Built even in ASSISTENZA mode, because the end of the constructor attaches it at top
		// level when quadroDaLiquidare is "CX".
		Sezione quadri = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[]{"NF", "NX", "NI", "NR", "NE", "NC", "MF", "MX", "MR", "ME", "MC", "CC", "CN", "CK", "CS"}, 172, 186, prog_invio, num_invio);

		if (!Costanti.ASSISTENZA) {
			frontespizio.aggiungi(quadri);
			sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U06_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);
			frontespizio.aggiungi(sez);
			sez = new VistoConformita(doc, frontespizio.getQuadro(), "B224", "B225", "B226", "B228", tipo_fornitore);
			frontespizio.aggiungi(sez);
		}

		// Severity for the TrasferimentoEccedenza rows of NX (row 55) and MX (row 7):
		// BLOCCANTE_NO_BP normally, 4 in ASSISTENZA mode.
		rcAppoBlok = Costanti.BLOCCANTE_NO_BP;

		if (Costanti.ASSISTENZA)
			rcAppoBlok = 4;

		// When isAggiungibile is false, neither the quadro nor any of its sections is added.
		q = new Quadro(doc, "NF", quadroDaLiquidare);

		if (q.isAggiungibile) {
			aggiungi(q);
			sez = new SezioneIQuadroNF(doc, q.getNumMaxMod());

			q.aggiungi(sez);

			sez = new SezioneIIQuadroNF(doc);

			q.aggiungi(sez);

			sez = new ColonneSezioneTuttePresenti(doc, q.getQuadro(), q.getNumMaxMod(), 13, 16, new int[]{1, 2, 3}, Costanti.CONFERMA);

			q.aggiungi(sez);
		}

		// Shared table: the NX and MX comma 6 sections and CreditiImpostaEsteri all receive this
		// same instance.
		TabellaCreditiEsteriComma6 tabellaEccedenze = new TabellaCreditiEsteriComma6();

		q = new Quadro(doc, "NX", quadroDaLiquidare);

		if (q.isAggiungibile) {
			aggiungi(q);

			// NX sections cover rows 1-7, 15-21, 22-28, 29-35, 41-47 and 48-54, each requiring
			// column 2. Rows 36-40 and 63-68 are the ranges QuadroCC searches for non-world
			// transfers, using columns 004 and 003.
			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 1, 7, new int[]{2}, true);

			q.aggiungi(sez);

			sez = new SezioneCreditiFondiComuni(doc, q.getNumMaxMod());

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 15, 21, new int[]{2}, true);

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 22, 28, new int[]{2}, true);

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 29, 35, new int[]{2}, true);

			q.aggiungi(sez);

			sez = new SezioneCreditiImpostaImpreseTrasferite(doc, q.getQuadro(), q.getNumMaxMod(), 36, 40, "001", "002", "003", "004");

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 41, 47, new int[]{2}, true);

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, q.getQuadro(), q.getNumMaxMod(), 48, 54, new int[]{2}, true);

			q.aggiungi(sez);

			riga = new TrasferimentoEccedenza(doc, q.getQuadro(), 55, rcAppoBlok);

			q.aggiungi(riga);

			sez = new SezioneAccontiVersati(doc, q.getNumMaxMod());

			q.aggiungi(sez);

			sez = new SezioneEccedenzeNoIres(doc, q.getQuadro(), q.getNumMaxMod(), 63, 68, "001", "002", "003");

			q.aggiungi(sez);

			if (Costanti.ASSISTENZA) {
				// Only in ASSISTENZA mode; unlike the MX counterpart, this call passes an extra
				// true argument.
				sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 69, 73, Costanti.CONFERMA, tabellaEccedenze, true);

				q.aggiungi(sez);
			}
		}

		q = new Quadro(doc, "NI", quadroDaLiquidare);

		if (q.isAggiungibile) {
			aggiungi(q);

			sez = new SezioneIQuadroNI(doc, q.getNumMaxMod());

			q.aggiungi(sez);

			sez = new SezioneConImportoObbligatorio(doc, "NI", q.getNumMaxMod(), 8, 13, new int[]{2}, false);

			q.aggiungi(sez);

			sez = new SezioneIIIQuadroNI(doc, q.getNumMaxMod());

			q.aggiungi(sez);
		}

		// QuadroMF is added without an isAggiungibile check here, as are QuadroCC, QuadroCN and
		// QuadroCS below.
		q = new QuadroMF(doc, quadroDaLiquidare);
		aggiungi(q);

		q = new Quadro(doc, "MX", quadroDaLiquidare);

		if (q.isAggiungibile) {
			// An MX quadro while both B21 and B22 are 1 calls DIA with code 5710 at
			// BLOCCANTE_NO_BP.
			if (Inf.NAZIONALE_MONDIALE)
				DIA(Costanti.BLOCCANTE_NO_BP, "5710", q.getQuadro(), "");

			aggiungi(q);

			riga = new MaggioreSommaColonne(doc, q.getQuadro(), 2, 2, Costanti.BLOCCANTE_NO_BP);

			q.aggiungi(riga);

			riga = new TrasferimentoEccedenza(doc, q.getQuadro(), 7, rcAppoBlok);

			q.aggiungi(riga);

			// The MX amount column codes end in "003" here and "002" in the next section, matching
			// the columns QuadroCC reads from MX in the world case.
			sez = new SezioneCreditiImpostaImpreseTrasferite(doc, q.getQuadro(), q.getNumMaxMod(), 9, 13, "001", "002", "", "003");

			q.aggiungi(sez);

			sez = new SezioneEccedenzeNoIres(doc, q.getQuadro(), q.getNumMaxMod(), 14, 18, "001", "", "002");

			q.aggiungi(sez);

			if (Costanti.ASSISTENZA) {
				sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 19, 23, Costanti.CONFERMA, tabellaEccedenze);

				q.aggiungi(sez);
			}
		}

		if (Costanti.ASSISTENZA) {
			// Added after NX and MX, which received the same tabellaEccedenze.
			Liquidatore creditiEsteri = new CreditiImpostaEsteri(doc, quadroDaLiquidare, tabellaEccedenze, false);
			aggiungi(creditiEsteri);
		}

		// Same rule as rcAppoBlok; QuadroCC receives it as rc, and a value of 4 keeps its
		// diagnostic codes unshifted.
		rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;

		if (Costanti.ASSISTENZA)
			rcAppoBloccante = 4;

		// QuadroCC chooses NX or MX as its transfer source from Inf.MONDIALE in its constructor.
		q = new QuadroCC(doc, quadroDaLiquidare, rcAppoBloccante);
		aggiungi(q);

		q = new Quadro(doc, "CK", quadroDaLiquidare);

		if (q.isAggiungibile) {
			aggiungi(q);

			sez = new ColonneSezioneTuttePresenti(doc, q.getQuadro(), q.getNumMaxMod(), 1, 20, new int[]{1, 2}, Costanti.CONFERMA);

			q.aggiungi(sez);
		}

		q = new QuadroCN(doc, quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroCS(doc, quadroDaLiquidare);
		aggiungi(q);

		if (Costanti.ASSISTENZA) {
			q = new QuadroCX(doc, quadroDaLiquidare);
			aggiungi(q);
		}

		// For "CX" the QuadriCompilati summary is attached at top level, since ASSISTENZA mode
		// kept it off the frontespizio.
		if (quadroDaLiquidare.equals("CX"))
			aggiungi(quadri);
	}

	/**
	 * Clears the three flags, then sets exactly one: both B21 and B22 equal to 1 gives
	 * NAZIONALE_MONDIALE, only B21 gives NAZIONALE, and anything else gives MONDIALE, including
	 * both being zero.
	 */
	private void impostaCostanti(String quadroDaLiquidare) {
		Inf.ANNO_MODELLO = 2006;
		Inf.NAZIONALE_MONDIALE = false;
		Inf.NAZIONALE = false;
		Inf.MONDIALE = false;

		if (L("B21") == 1 && L("B22") == 1)
			Inf.NAZIONALE_MONDIALE = true;
		else
			if (L("B21") == 1)
				Inf.NAZIONALE = true;
			else
				Inf.MONDIALE = true;

		// The defaults build 8-character day-month-year strings from the previous year: "0101" and
		// "3112" plus 2005 give "01012005" and "31122005".
		if (L(dataInizio) == 0)
			Inf.DATA_INIZIO = new StringBuffer("0101").append(Inf.ANNO_MODELLO - 1).toString();
		else
			Inf.DATA_INIZIO = S(dataInizio);

		if (L(dataFine) == 0)
			Inf.DATA_FINE = new StringBuffer("3112").append(Inf.ANNO_MODELLO - 1).toString();
		else
			Inf.DATA_FINE = S(dataFine);

		// Precondition: DATA_INIZIO needs digits at positions 4-7, otherwise substring or parseInt
		// throws. For example, "01012005" gives 2005, which the max keeps at no less than 2005,
		// and ANNO_PRESENTAZIONE becomes 2006.
		Costanti.ANNO_RIFERIMENTO = Math.max(2005, Integer.parseInt(Inf.DATA_INIZIO.substring(4, 8)) );
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO + 1;
		Costanti.azzeraRC();

		// With no quadro to liquidate, CONFERMA is 8 when B8 is 1 and 14 otherwise; any quadro
		// name sets ASSISTENZA, and WARNING_CONTROLLI and CONFERMA both become 16.
		if (quadroDaLiquidare.equals("")) {
			Costanti.ASSISTENZA = false;
			Costanti.WARNING_CONTROLLI = 4;
			if (L("B8") == 1)
				Costanti.CONFERMA = 8;
			else
				Costanti.CONFERMA = 14;
		}
		else {
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
		}
	}

}
