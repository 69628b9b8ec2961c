/*
 * Liquidates part B of the PL quadro for one column, then checks the declared values against a
 * computed field set. liquidaPLParteB runs three liquidation steps and the
 * SezioneClausolaSalvaguardia step on the shared doc, then the diagnostic pass, whose code it
 * returns through Util.aggRc. The diagnostic pass first picks a computed set (Z2, Z4 or Z5) from
 * ZN000. It switches to the set named by PL000 when the residuals or row 021 agree, then compares
 * rows 009 to 046 against that set with per-row tolerances. Rows 014 to 019 that match are written
 * back into the set, so the row 020 total depends on them running first.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.SezioneClausolaSalvaguardia;

/**
 * D, L, inserisciCampo, varGlob, dich and the gravity and fiscal-code fields are not declared here
 * and are used as inherited from LiquidatoreOld.
 */
public class Modello73006 extends LiquidatoreOld {

	/**
	 * Nothing in this class assigns it; liquidaPLParteB passes whatever it holds to
	 * SezioneClausolaSalvaguardia.
	 */
	ContenutoDocumento doc;

	// Tolleranze utilizzate nelle quadrature dei diagnostici
	// -------------------------------------------------------
	static int tolleranza_1 = 1;
	/**
	 * Shared static bounds: tolleranza_3 is used for row 017, tolleranza_1 for rows 018 and 019.
	 */
	static int tolleranza_3 = 3;
	
	
	/**
	 * The three liquidation results are discarded; rc starts at 0 and only the diagnostic pass,
	 * run last, contributes to it.
	 */
	private int liquidaPLParteB(int indcol) {
		int rc = 0;
		liquidaPLParteB2002(indcol);
		liquidaPLParteB2004(indcol);
		liquidaPLParteB2005(indcol);
		new SezioneClausolaSalvaguardia(doc, "73006_SezioneClausolaSalvaguardia_" + Util.formNum(3, indcol)).liquida();
		rc = Util.aggRc(rc, liquidaPLParteBdiagnostici(indcol));
		return (rc);
	}
	
	
	
	// ------------------------------------------------------------------------

	private int liquidaPLParteBdiagnostici(int indcol) {
		int rc = 0;
		String quadro = "PL";
		String mod1 = "00000001";
		String codice = "";
		String diagn = "";
		double dichiarato = 0.0;
		double calcolato = 0.0;
		// Three-digit column code; "001" selects the D-suffixed income quadri (AD to FD) and any
		// other column the C-suffixed ones, used only by the row 009 check.
		String colonna = Util.formNum(3, indcol);
		String QuadroA = "";
		String QuadroB = "";
		String QuadroC = "";
		String QuadroD = "";
		String QuadroE = "";
		String QuadroF = "";
		if (colonna.equals("001")) {
			QuadroA = "AD";
			QuadroB = "BD";
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroE = "ED";
			QuadroF = "FD";
		}
		else {
			QuadroA = "AC";
			QuadroB = "BC";
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroE = "EC";
			QuadroF = "FC";
		}
		// ****************************************************************************************************
		// controllo coerenza dati quadro PL - parte B
		// rigo PL000 "normativa"
		// ****************************************************************************************************
		String quadroNormativa = "";
		// Starting choice: ZN000 equal to 2002 gives Z2, 2004 gives Z4, any other value, 0
		// included, gives Z5.
		if (D("ZN000" + colonna + mod1) == 2002)
			quadroNormativa = "Z2";
		else if (D("ZN000" + colonna + mod1) == 2004)
			quadroNormativa = "Z4";
		else
			quadroNormativa = "Z5";

		// tolleranzaFamiliari sets the clausola tolerance, becomes the row 014 tolerance and
		// widens the row 010 tolerance.
		double tolleranzaRigo14 = super.varGlob.ricavaImporto("tolleranzaFamiliari" + colonna);

		// Example: tolleranzaFamiliari 2 raises the tolerance for rows 021, 045 and 046 from 5 to
		// 6; a value of exactly 1 keeps 5.
		double tolleranzaClausola = 5.0; // TOLLERANZA STANDARD PER PL021
		if (tolleranzaRigo14 > 1) {
			tolleranzaClausola = 6.0;// TOLLERANZA STANDARD + 1 PER PL021
		}

		// When both declared and computed row 021 are zero, residuals 045+046 decide, with a
		// strict test: declared 120 against computed 117 differ by 3 < 5, so PL000 = 2004 selects
		// Z4.
		if (L("PL021" + colonna + mod1) == 0 && L(quadroNormativa + "021" + colonna + mod1) == 0) {
			// se il totale RESIDUI dichiarato rientra nella tolleranza rispetto al
			// calcolato, si assume la normativa certificata
			long totaleResiduiDichiarati = L("PL045" + colonna + mod1) + L("PL046" + colonna + mod1);
			long totaleResiduiCalcolati = L(quadroNormativa + "045" + colonna + mod1)
					+ L(quadroNormativa + "046" + colonna + mod1);
			if (Math.abs(totaleResiduiDichiarati - totaleResiduiCalcolati) < tolleranzaClausola) {

				if (this.L("PL000" + colonna + mod1) == 2002)
					quadroNormativa = "Z2";
				else if (this.L("PL000" + colonna + mod1) == 2004)
					quadroNormativa = "Z4";
				else
					quadroNormativa = "Z5";
			}
		}
		else {
			// This test uses <=, so with tolerance 5 a row 021 gap of exactly 5 still switches to
			// the normativa named by PL000.
			if ((Math.abs(L("PL021" + colonna + mod1) - L(quadroNormativa + "021" + colonna + mod1)) <= tolleranzaClausola)) {

				if (this.L("PL000" + colonna + mod1) == 2002)
					quadroNormativa = "Z2";
				else if (this.L("PL000" + colonna + mod1) == 2004)
					quadroNormativa = "Z4";
				else
					quadroNormativa = "Z5";
			}

		}

		// ****************************************************************************************************
		// controllo coerenza dati quadro PL - parte B
		// quadratura dei campi in relazione a normativa
		// ****************************************************************************************************

		double tolleranzaRigo9 = 1;
		double tolleranzaRigo10 = 1 + super.varGlob.ricavaImporto("tolleranzaFamiliari" + colonna);
		double tolleranzaRigo15 = 2;

		// Z2 zeroes the row 009 and 010 tolerances, Z4 only row 010, Z5 rows 014 and 015; rows 011
		// and 013 derive their bounds from rows 009 and 010.
		if (quadroNormativa.equals("Z2")) {
			tolleranzaRigo9 = 0;
			tolleranzaRigo10 = 0;
		}
		else if (quadroNormativa.equals("Z4")) {
			tolleranzaRigo10 = 0;
		}
		else if (quadroNormativa.equals("Z5")) {
			tolleranzaRigo14 = 0;
			tolleranzaRigo15 = 0;
		}

		// These fire when PL000 disagrees with the final normativa; 2002 with Z2, 2004 with Z4 and
		// 0 with Z5 raise nothing, and PL000 values other than 0, 2002 and 2004 are not checked.
		codice = quadro + "000" + colonna + mod1;
		if (D(codice) == 2002 && quadroNormativa.equals("Z4"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2820", codice, D(codice), "");

		if (D(codice) == 2002 && quadroNormativa.equals("Z5"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2821", codice, D(codice), "");
		if (D(codice) == 2004 && quadroNormativa.equals("Z2"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2822", codice, D(codice), "");
		if (D(codice) == 2004 && quadroNormativa.equals("Z5"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2823", codice, D(codice), "");

		if (D(codice) == 0 && quadroNormativa.equals("Z2"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2824", codice, D(codice), "");
		if (D(codice) == 0 && quadroNormativa.equals("Z4"))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2825", codice, D(codice), "");

		// codice has 16 characters, e.g. "PL"+"009"+"001"+"00000001"; substring(2,16) drops "PL",
		// so under Z5 calcolato uses "Z5009001" followed by mod1. Every row below uses the same
		// key pattern.
		codice = quadro + "009" + colonna + mod1;
		calcolato =
				D(quadroNormativa + codice.substring(2, 16));

		boolean esisteReddito = false;
		if (this.dich.esisteQuadro(QuadroA) || this.dich.esisteQuadro(QuadroB) || this.dich.esisteQuadro(QuadroC)
				|| this.dich.esisteQuadro(QuadroD) || this.dich.esisteQuadro(QuadroE)
				|| this.dich.esisteQuadro(QuadroF)) {
			esisteReddito = true;
		}

		// When PL006 is zero, the normativa is not Z2 and no income quadro exists, a declared 0 or
		// 3000 passes whatever the computed value; otherwise the plain tolerance test applies.
		if (D("PL006" + colonna + mod1) == 0 && (!quadroNormativa.equals("Z2") && !esisteReddito)) {
			if (Math.abs(D(codice) - calcolato) > tolleranzaRigo9 && D(codice) != 3000
					&& D(codice) != 0)
				rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice),
						calcolato);
		}
		else {
			if (Math.abs(D(codice) - calcolato) > tolleranzaRigo9)
				rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice),
						calcolato);
		}

		codice = quadro + "010" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo10)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);

		codice = quadro + "011" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Example: under Z5 with tolleranzaFamiliari 2 the bound is 1 + 3 = 4.
		if (Math.abs(D(codice) - calcolato) > (tolleranzaRigo9 + tolleranzaRigo10))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);

		// totale rigo
		// 13
		codice = quadro + "013" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// With tolerances 1 and 3 the bound is 1 + round(4 * 0.43) = 1 + 2 = 3; under Z2 both are
		// 0 and the bound is 1.
		if (Math.abs(D(codice) - calcolato) > 1
				+ Math.round((tolleranzaRigo9 + tolleranzaRigo10) * 0.43))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);

		//
		// rigo 14
		//
		// quadratura delle detrazioni per carichi di famiglia
		codice = quadro + "014" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// On a match the declared value overwrites the computed field (substring(2,8) plus mod1
		// rebuilds the same key), so row 020 sums accepted declared amounts; on a mismatch the
		// computed value stays.
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo14)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);
		else
			inserisciCampo(quadroNormativa + codice.substring(2, 8) + mod1, D(codice));
		//
		// rigo 15
		//
		// quadratura delle altre detrazioni
		codice = quadro + "015" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo15)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);
		else
			inserisciCampo(quadroNormativa + codice.substring(2, 8) + mod1, D(codice));
		//
		// rigo 17
		//
		codice = quadro + "017" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		if (Math.abs(D(codice) - calcolato) > tolleranza_3)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);
		else
			inserisciCampo(quadroNormativa + codice.substring(2, 8) + mod1, D(codice));
		//
		// rigo 18
		//
		codice = quadro + "018" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		if (Math.abs(D(codice) - calcolato) > tolleranza_1)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);
		else
			inserisciCampo(quadroNormativa + codice.substring(2, 8) + mod1, D(codice));
		//
		// rigo 19
		//
		codice = quadro + "019" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		if (Math.abs(D(codice) - calcolato) > tolleranza_1)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);
		else
			inserisciCampo(quadroNormativa + codice.substring(2, 8) + mod1, D(codice));
		//
		// totale rigo 20 = somma dei righi 14-19
		//
		calcolato = D(quadroNormativa + "014" + colonna + mod1) + D(quadroNormativa + "015" + colonna + mod1)
				+ D("ZN016" + colonna + mod1) + D(quadroNormativa + "017" + colonna + mod1)
				+ D(quadroNormativa + "018" + colonna + mod1) + D(quadroNormativa + "019" + colonna + mod1);
		// Row 020 must match exactly. Row 016 comes from ZN, the other rows from the normativa set
		// as updated above, so rows 014 to 019 must be checked before this one.
		codice = quadro + "020" + colonna + mod1;
		if (D(codice) != calcolato)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);

		codice = quadro + "021" + colonna + mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Same tolerance as the normativa choice, but a gap equal to it passes here.
		if (Math.abs(D(codice) - calcolato) > tolleranzaClausola)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", codice, D(codice), calcolato);

		//
		// Rigo 45 e 46
		//

		if (D("PL046" + colonna + mod1) > 0) {
			// The diagnostic goes on PL045 if positive, else PL046 if positive; if neither is,
			// codice keeps the row 021 code.
			codice = "PL046" + colonna + mod1;
		}
		if (D("PL045" + colonna + mod1) > 0) {
			codice = "PL045" + colonna + mod1;
		}
		dichiarato = D("PL045" + colonna + mod1) + D("PL046" + colonna + mod1);
		calcolato =
				D(quadroNormativa + "045" + colonna + mod1) + D(quadroNormativa + "046" + colonna + mod1);

		// Only the sum of the two rows is compared: declared 50+70 against computed 120+0 raises
		// nothing.
		if (Math.abs(dichiarato - calcolato) > tolleranzaClausola)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "2833", codice, "", "");

		// When the aggregated rc reaches 14 or more, one warning naming the chosen normativa is
		// added on the PL000 key without mod1; diagn is always set, since quadroNormativa only
		// ever holds Z2, Z4 or Z5.
		if (rc >= 14) {
			if (quadroNormativa.equals("Z2"))
				diagn = "2830";
			else if (quadroNormativa.equals("Z4"))
				diagn = "2831";
			else if (quadroNormativa.equals("Z5"))
				diagn = "2832";
			rc = Diagnostici.DIA(rc, CODWARNING, super.codFiscDichiarante, diagn, quadro + "000" + colonna, "", "");
		}
		return (rc);
	}

}
