/*
 * Checks CC rows against amounts in NX, or in MX when Inf.MONDIALE was set at construction. For
 * each module and each present row 1-10, column 001 holds a code. restituisciImporto sums the
 * matching rows' amounts in the transfer quadro across all its modules, and a column 002 below
 * that sum calls DIA. Rows 1-5 search the credit range, rows 6-10 the tribute range. The shared
 * transfer-range fields are rewritten per row before each search.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroCC extends Quadro {

	/**
	 * rc is the severity for the transfer comparison. The row ranges and column codes describe
	 * where in NX or MX the credit and tribute amounts sit.
	 */
	int rc;
	int primaRigaCrediti, ultimaRigaCrediti;
	String importoCrediti;
	int primaRigaTributo, ultimaRigaTributo;
	String importoTributi;
	int primaRigaTrasferimenti, ultimaRigaTrasferimenti;
	String importoTrasferimenti;
	String quadroTrasferimenti;

	protected void liquidaComponente() {
		long calcolato = 0;
		String modulo, riga, codice;
		int indmod, indriga;
		String diagn1 = "5725", diagn2 = "5727";

		if (Inf.MONDIALE) {
			diagn1 = "5726";
			diagn2 = "5728";
		}

		// In ASSISTENZA mode with any rc other than 4, both codes are shifted up by 50.
		if (Costanti.ASSISTENZA && rc != 4) {
			diagn1 = String.valueOf(Integer.parseInt(diagn1) + 50); //5775, 5776
			diagn2 = String.valueOf(Integer.parseInt(diagn2) + 50); //5777, 5778
		}

		for (indmod = 1; indmod <= getNumMaxMod(); indmod++) { //loop moduli
			modulo = Util.formNum(8, indmod);

			for (indriga = 1; indriga <= 10; indriga++) { //loop righe
				riga = Util.formNum(3, indriga);
				// Reset on every row, because rows above 5 overwrite these fields. Without the
				// reset, row 1 of the next module would still search the tribute range.
				primaRigaTrasferimenti = primaRigaCrediti; //assegna di default i valori relativi
				ultimaRigaTrasferimenti = ultimaRigaCrediti; //alla sezione dei crediti
				importoTrasferimenti = importoCrediti;
				String diagn = diagn1;

				if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo).toString())) {
					calcolato = 0;

					if (indriga > 5) { //la tabella dei crediti è composta da 5 righe
						primaRigaTrasferimenti = primaRigaTributo; //le rimanenti fanno riferimento alla sezione di tributo
						ultimaRigaTrasferimenti = ultimaRigaTributo;
						importoTrasferimenti = importoTributi;
						diagn = diagn2;
					}

					codice = new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(modulo).toString();

					// A missing column 001 calls DIA with code 1016 and leaves calcolato at 0, so
					// the column 002 comparison cannot fire.
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");
					else
						calcolato = restituisciImporto(S(codice)); //cerca i trasferimenti

					codice = new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append(modulo).toString();

					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					else {
						// Example: the CC column 001 code matches two NX rows in range with
						// amounts 1000 and 500, so calcolato is 1500; a column 002 of 1200 then
						// calls DIA with diagn.
						if (L(codice) < calcolato)
							DIA(rc, diagn, codice, S(codice), calcolato);

						if (indriga <= 5) { //la tabella dei crediti è composta da 5 righe
							// Credit rows also need column 002 to cover 003 plus 004: with 300 and
							// 200, a 002 of 400 is below 500 and calls DIA with code 5729.
							calcolato = L(new StringBuffer(String.valueOf(quadro)).append(riga).append("003").append(modulo).toString())
										+ L(new StringBuffer(String.valueOf(quadro)).append(riga).append("004").append(modulo).toString());

							if (L(codice) < calcolato)
								DIA(Costanti.CONFERMA, "5729", codice, S(codice), calcolato);
						}
					}
				}
			}
		}
	}

/**
 *  Costruttore della classe
 * @param doc the contenuto documento
 * @param quadroDaLiquidare the string
 * @param rc the int
 */
	public QuadroCC(ContenutoDocumento doc, String quadroDaLiquidare, int rc) {

		super(doc, "CC", quadroDaLiquidare);
		this.rc = rc;

		if (Inf.MONDIALE) {
			primaRigaCrediti = 9;
			ultimaRigaCrediti = 13;
			importoCrediti = "003";
			primaRigaTributo = 14;
			ultimaRigaTributo = 18;
			importoTributi = "002";
			quadroTrasferimenti = "MX";
		}
		else {
			primaRigaCrediti = 36;
			ultimaRigaCrediti = 40;
			importoCrediti = "004";
			primaRigaTributo = 63;
			ultimaRigaTributo = 68;
			importoTributi = "003";
			quadroTrasferimenti = "NX";
		}
	}//end QuadroCC

	/**
	 * Scans every module of quadroTrasferimenti over the current transfer row range and adds the
	 * importoTrasferimenti column wherever column 001 equals the given code. It returns 0 when
	 * nothing matches.
	 */
	private long restituisciImporto(String codiceTrasferimento) {
		String modello, riga, codice;
		int m, r;
		long importo = 0;

		for (m = 1; m <= doc.dich.maxModuliDaQuadro(quadroTrasferimenti); m++) {
			modello = Util.formNum(8, m);

			for (r = primaRigaTrasferimenti; r <= ultimaRigaTrasferimenti; r++) {
				riga = Util.formNum(3, r);

				if (doc.dich.esisteQuadroRigaModello(quadroTrasferimenti, riga, modello)) { //quadro = NX o MX

					codice = new StringBuffer(String.valueOf(quadroTrasferimenti)).append(riga).append("001").append(modello).toString();

					if (S(codice).equals(codiceTrasferimento)) {

						importo += L(new StringBuffer(String.valueOf(quadroTrasferimenti)).append(riga).append(importoTrasferimenti).append(modello).toString());
					}
				}
			}
		}

		return importo;
	}

}// end QuadroCC
