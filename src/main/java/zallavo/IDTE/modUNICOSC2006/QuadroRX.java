/*
 * Liquidates the RX summary section. When Costanti.ASSISTENZA is false, the preparation is
 * delegated to a QuadroRXPrepara instance. Otherwise the TN and GC sections are liquidated, the
 * tax-credit check of ModelloUNI06 runs, and ModelloIRAP06 liquidates RX. The method then checks
 * that each row of rows 001 to 021 balances, flags small nonzero credits, and sums the
 * consolidated column into totaleConsolidato. That total is compared with the GC section, or with
 * GN when GC is absent.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.modUNICO.ModelloIRAP06;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

public class QuadroRX extends QuadroRiepilogativo {

	/**
	 * Shared by liquidaRXCongruenza and ModelloIRAP06. Both paths set the declaration and record B
	 * on it before use.
	 */
	ModelloUNI06 modello = new ModelloUNI06();
	protected void liquidaComponente() {

		long totaleConsolidato = 0;
		String codiceConsolidato = "";
		double comodo;

		if (! Costanti.ASSISTENZA)
		{
			Quadro RX = new QuadroRXPrepara(doc, "RX");
			RX.liquida();
		} else
		{

			if (doc.dich.esisteQuadro("TN")) {
				int numMaxMod = doc.dich.maxModuliDaQuadro("TN");
				Sezione imputazioneSoci = new SezioneImputazioneSoci(doc, "TN", numMaxMod, 29, 32, 16);
				imputazioneSoci.liquida();
			}

			// Runs after the TN section and before the GC sections.
			this.liquidaRXCongruenza();
			if (doc.dich.esisteQuadro("GC")) {
				int numMaxMod = doc.dich.maxModuliDaQuadro("GC");

				Sezione sez = new SezioneEccedenzeTrasferiteConsolidato(doc, "GC", numMaxMod, 11, 13, 16);
				sez.liquida();

				sez = new SezioneCreditiImpostaImpreseDaImputare(doc, "GC", numMaxMod, 20, 24, 16);
				sez.liquida();
			}
			
			modello.setDichiarazione(doc.dich);
			modello.setRecordB(doc.recB);
			modello.setTipoFornitore(1);
			ModelloIRAP06 modelloIrap = new ModelloIRAP06(modello);

			modelloIrap.liquidaRX(0);
		
		}

		// ---------------------------------------------------------------
		// RX --- righe 001-015
		// ---------------------------------------------------------------
		int limite = 12;
		String diagn = "4434";
		String colonna = "004";

		// Rows 001 to 015 must satisfy 001 + 002 = 003 + 004 + 005. The 4414 diagnostic is
		// attached to column 003 only when column 003 is positive and column 004 is not; otherwise
		// it goes to column 004.
		for (int indriga = 1; indriga <= 15; indriga++) {
			String riga = Util.formNum(3, indriga);
			colonna = "004";

			if (D("RX" + riga + "003" + "00000001") > 0)
				colonna = "003";

			if (D("RX" + riga + "004" + "00000001") > 0)
				colonna = "004";

			if (D("RX" + riga + "001" + "00000001")
					+ D("RX" + riga + "002" + "00000001") != D("RX" + riga
					+ "003" + "00000001")
					+ D("RX" + riga + "004" + "00000001")
					+ D("RX" + riga + "005" + "00000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna
								+ "00000001", "", "");

			// Row 001 uses limit 12 and diagnostic 4434. From row 002 onward, limit 10 and 4435
			// apply, and they stay set for the rest of the loop.
			if (indriga > 1) {
				limite = 10;
				diagn = "4435";
			}
			// Any nonzero value up to the limit triggers the warning, including negative values.
			if ((D("RX" + riga + "003" + "00000001") <= limite)
					&& (D("RX" + riga + "003" + "00000001") != 0)) {
				// crediti di imposta inferiori al limite
				DIA(Costanti.WARNING_CONTROLLI, diagn, "RX" + riga + "003" + "00000001", "", "");

			}
			totaleConsolidato += L("RX" + riga + "005" + "00000001");
			if (codiceConsolidato.equals("")) {
				// Keeps the first column-005 code at which the running total turns positive. Later
				// diagnostics are attached to that code.
				if (totaleConsolidato > 0)
					codiceConsolidato = "RX" + riga + "005" + "00000001";
			}
		}

		// ---------------------------------------------------------------
		// RX --- righe 016-021
		// ---------------------------------------------------------------

		for (int indriga = 16; indriga <= 21; indriga++) {
			String riga = Util.formNum(3, indriga);

			colonna = "005";

			if (D("RX" + riga + "004" + "00000001") > 0)
				colonna = "004";

			if (D("RX" + riga + "005" + "00000001") > 0)
				colonna = "005";

			// Rows 016 to 021 use a floored difference instead. For example, 002 = 100 and 003 =
			// 30 give 70, which must equal 004 + 005 + 006.
			comodo = D("RX" + riga + "002" + "00000001")
					- D("RX" + riga + "003" + "00000001");

			if (comodo < 0)
				comodo = 0;

			if (comodo != D("RX" + riga + "004" + "00000001")
					+ D("RX" + riga + "005" + "00000001")
					+ D("RX" + riga + "006" + "00000001"))
				DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna
								+ "00000001", "", "");

			if ((D("RX" + riga + "004" + "00000001") <= 10)
					&& (D("RX" + riga + "004" + "00000001") != 0)) {
				// crediti di imposta inferiori al limite di 10
				DIA(Costanti.WARNING_CONTROLLI, "4435", "RX" + riga + "004" + "00000001", "", "");

			}
			if (doc.dich.esisteQuadroRigaModello("RX" + riga + "00000001")) {
				// The value is trimmed and compared with the text "0", which blocks. A zero column
				// 002 only raises a warning.
				if (S("RX" + riga + "001" + "00000001").trim().equals("0"))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RX" + riga + "001" + "00000001", "", "");

				if (L("RX" + riga + "002" + "00000001") == 0)
					DIA(Costanti.WARNING_CONTROLLI, "1016", "RX" + riga + "002" + "00000001", "", "");

			}
			totaleConsolidato += L("RX" + riga + "006" + "00000001");
			if (codiceConsolidato.equals("")) {
				if (totaleConsolidato > 0)
					codiceConsolidato = "RX" + riga + "006" + "00000001";
			}
		}

		// controlli con il quadro del consolidato
		String quadroConsolidato = "GN";
		if (doc.dich.esisteQuadro("GC")) {
			// GC takes precedence over GN when both exist.
			quadroConsolidato = "GC";
		}
		if (doc.dich.esisteQuadro(quadroConsolidato)) {
			if (L("RX00400500000001") != L(quadroConsolidato + "018001"
					+ "00000001"))
				DIA(Costanti.CONFERMA, "1017", "RX00400500000001", S("RX00400500000001"),
								L(quadroConsolidato + "018001" + "00000001"));
	
			// numero excludes row 004 column 005 from the total before the check against the fixed
			// ceiling.
			long numero = totaleConsolidato - L("RX00400500000001");
			if (numero > 516457)
				DIA(Costanti.CONFERMA, "5044", codiceConsolidato, Util.format(numero));

			numero = 0;
			// Sums column 002 of rows 011 to 013 across every module of the consolidated section.
			// The total is then compared with totaleConsolidato.
			for (int m = 1; m <= doc.dich.maxModuliDaQuadro(quadroConsolidato); m++)
			{
				String modulo = Util.formNum(8, m);

				numero += L(quadroConsolidato + "011002" + modulo);
				numero += L(quadroConsolidato + "012002" + modulo);
				numero += L(quadroConsolidato + "013002" + modulo);
			}
			if (codiceConsolidato.equals(""))
				codiceConsolidato = "RX00200500000001";
			if (totaleConsolidato < numero)
			{
				DIA(Costanti.CONFERMA, "5043", codiceConsolidato,
						Util.format(totaleConsolidato), Util.format(numero));
			}
		}

	}

	/**
	 * Rebinds modello to the current declaration and record B before running
	 * controllaCreditoImposta.
	 */
	private void liquidaRXCongruenza() {
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		modello.controllaCreditoImposta();
	}
	public QuadroRX(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RX", quadroDaLiquidare);
	}
}
