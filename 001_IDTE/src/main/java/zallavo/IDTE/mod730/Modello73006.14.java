/*
 * Computes result fields for one column of a 730 return. Amounts are read with D by field code and
 * results are written with inserisciCampo, so each step can read back what an earlier step stored.
 * Each field code is a prefix, the three-character column and the fixed suffix mod1. Tax and
 * deduction amounts come from the PF instance in pf. Shared helpers such as liquidaPL17 take the
 * prefix "Z2" or "Z4" to choose which set of fields they fill.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {

	/**
	 * Tax engine built with this liquidator; it supplies gross tax, net tax and the deduction
	 * amounts used below.
	 */
	public PF pf = new PF(this);

	private void liquidaPLParteB2004(int indcol) {
	String colonna   = Util.formNum(3, indcol);
	String QuadroA;
	String QuadroB;
	String QuadroC;
	String QuadroD;
	String QuadroE;
	String QuadroF;
	// Column "001" checks the D-series quadri, and any other column checks the C-series.
	if (colonna.equals("001")) {
		QuadroA = "AD";
		QuadroB = "BD";
		QuadroC = "CD";
		QuadroD = "DD";
		QuadroE = "ED";
		QuadroF = "FD";
	} else {
		QuadroA = "AC";
		QuadroB = "BC";
		QuadroC = "CC";
		QuadroD = "DC";
		QuadroE = "EC";
		QuadroF = "FC";
	}

	String mod1 = "00000001";
	double comodo = 0,comodo2[] = {0,0},comodo3[] = {0,0,0};
	// reddito complessivo
	boolean esisteReddito = false;
	if (dich.esisteQuadro(QuadroA)
		|| dich.esisteQuadro(QuadroB)
		|| dich.esisteQuadro(QuadroC)
		|| dich.esisteQuadro(QuadroD)
		|| dich.esisteQuadro(QuadroE)
		|| dich.esisteQuadro(QuadroF)
	) {
		esisteReddito = true;
	}
	// codice Z4009
	comodo = 0.0;
	// The deduction is computed only when at least one of the six quadri exists; otherwise 0 is
	// written.
	if (esisteReddito) {
		comodo = pf.liquidaDeduzioneProgressivita("730"+colonna);
	}
	inserisciCampo("Z4009"+colonna+mod1,comodo);
	// The same deduction value is stored under both the Z4 and the Z5 code.
	inserisciCampo("Z5009"+colonna+mod1,comodo);
	// codice Z4011
	comodo =  D("ZN006"+colonna+mod1)
			- D("ZN007"+colonna+mod1)
			- D("ZN008"+colonna+mod1)
			- D("Z4009"+colonna+mod1);
	// Z4009 was stored just above and is subtracted here. A negative result is clamped, e.g. 10000
	// - 2000 - 0 - 9000 = -1000 becomes 0.
	if (comodo<0.0) {
		comodo = 0.0;
	}
	inserisciCampo("Z4011"+colonna+mod1,comodo);
	// codice Z4013
	comodo = pf.liquidaImpostaLorda2004_2005("730"+colonna,2004);
	inserisciCampo("Z4013"+colonna+mod1,comodo);
	// codice Z4015
	comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("730"+colonna);
	// Only the larger of the first two returned deductions is kept; the third element is not used.
	comodo = Math.max(comodo3[0],comodo3[1]);
	inserisciCampo("Z4015"+colonna+mod1,comodo);
	// codice Z4017
	comodo = liquidaPL17(colonna,"Z4");
	inserisciCampo("Z4017"+colonna+mod1,comodo);
	// codice Z4018 + Z4045
	comodo2 = liquidaPL18_PL45_All(colonna,"Z4");
	inserisciCampo("Z4018"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z4045"+colonna+mod1,comodo2[1]);
	// codice Z4019 + Z4046
	comodo2 = liquidaPL19_PL46_All(colonna,"Z4");
	inserisciCampo("Z4019"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z4046"+colonna+mod1,comodo2[1]);
	// codice Z4020
	comodo = D("Z4014"+colonna+mod1)
		   + D("Z4015"+colonna+mod1)
		   + D("ZN016"+colonna+mod1)
		   + D("Z4017"+colonna+mod1)
		   + D("Z4018"+colonna+mod1)
		   + D("Z4019"+colonna+mod1);
	inserisciCampo("Z4020"+colonna+mod1,comodo);
	// codice Z4021
	comodo = pf.liquidaImpostaNetta2004_2005("730"+colonna,"Z4");
	inserisciCampo("Z4021"+colonna+mod1,comodo);
	}


	private void liquidaPLParteB2002(int indcol) {
	String mod1      = "00000001";
	String colonna   = Util.formNum(3, indcol);
	double comodo = 0.0,impostaLorda = 0.0,impostaLordaC3 = 0.0,comodo2[] = {0,0},comodo3[] = {0,0,0};
	// complessivoConiuge takes the other column's ZN006: column 1 reads column 002, and any other
	// column reads 001.
	double detrazione1 = 0.0,detrazione2 = 0.0, detrazione3 = 0.0,complessivoConiuge = 0.0;
	String codice;
	// reddito complessivo
	if (indcol == 1)
		 complessivoConiuge =  D("ZN006002"+mod1);
	else complessivoConiuge =  D("ZN006001"+mod1);
	comodo =  D("ZN006"+colonna+mod1)
			- D("ZN007"+colonna+mod1)
			- D("ZN008"+colonna+mod1);
	if (comodo<0.0)
		comodo = 0.0;
	inserisciCampo("Z2011"+colonna+mod1,comodo);
	// Z2013
	if (D("ZN012"+colonna+mod1) == 0) {
		comodo = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1));
		inserisciCampo("Z2013"+colonna+mod1,comodo);
	} else {
		// When ZN012 is set, tax is tax(Z2011 + ZN012) - tax(ZN012), so ZN012 lifts the bracket
		// without being taxed itself; e.g. Z2011 = 10000 and ZN012 = 5000 give tax(15000) -
		// tax(5000).
		impostaLorda = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1) + D("ZN012"+colonna+mod1)) ;
		impostaLordaC3 = pf.liquidaImpostaLorda2002(D("ZN012"+colonna+mod1)) ;
		comodo = impostaLorda-impostaLordaC3;
		if (comodo < 0.0) {
			comodo = 0.0;
		}
		inserisciCampo("Z2013"+colonna+mod1,comodo);
	}
	comodo3 = pf.liquidaDetrazioniFamiliari("730"+colonna);
	codice = "PL014"+colonna;
	// The first family deduction is dropped when the other column's total income exceeds 2841.
	if (complessivoConiuge > 2841) {
		comodo3[0] = 0.0;
	}
	// se la colonna = 2 controllo che le detrazioni dichiarate non siano superiori
	// a quelle spettanti
	if (indcol == 2) {
		double[] comodo3Dic = pf.liquidaDetrazioniFamiliari("730001");
		double dichiarato = D("PL014001"+mod1) - comodo3Dic[1];
		if (comodo3Dic[0] > 0.0 && dichiarato > 0.0 && comodo3[0] > 0.0) {
			comodo3[0] = 0.0;
		}
	}
	// substring(2,8) of "PL014"+colonna yields "014" plus the column, so the sum goes to the Z2014
	// and Z4014 fields.
	inserisciCampo("Z2"+codice.substring(2,8)+mod1,comodo3[0]+comodo3[1]);
	inserisciCampo("Z4"+codice.substring(2,8)+mod1,comodo3[0]+comodo3[1]);
	// The third element is kept in varGlob rather than as a field.
	varGlob.scriviImporto("tolleranzaFamiliari"+colonna,comodo3[2]);
	// detrazioni redditi di lavoro
	comodo = 0.0;
	detrazione1 = pf.liquidaDetrazioneIndeter2002("730"+colonna);
	detrazione2 = pf.liquidaDetrazioneDeter2002("730"+colonna);
	detrazione3 = pf.liquidaDetrazionePensione2002("730"+colonna);
	if (detrazione1 > 0.0) {
		comodo = detrazione1;
	}
	if (detrazione2 > 0.0) {
		comodo = detrazione2;
	}
	if (detrazione3 > 0.0) {
		comodo = detrazione3;
	}
	// Only a single positive deduction among the three is kept. If two or more are positive, the
	// result is 0 before the employee deduction is added; e.g. 100, 0 and 50 give 0.
	if (detrazione1 > 0.0 && detrazione2 > 0.0) {
		comodo = 0.0;
	}
	if (detrazione1 > 0.0 && detrazione3 > 0.0) {
		comodo = 0.0;
	}
	if (detrazione2 > 0.0 && detrazione3 > 0.0) {
		comodo = 0.0;
	}
	comodo += pf.liquidaDetrazioneLavDip2002("730"+colonna);
	inserisciCampo("Z2015"+colonna+mod1,comodo);
	// codice Z2017
	codice = "PL017"+colonna;
	comodo = liquidaPL17(colonna,"Z2");
	inserisciCampo("Z2017"+colonna+mod1,comodo);
	// codice Z2018 + Z2045
	comodo2 = liquidaPL18_PL45_All(colonna,"Z2");
	inserisciCampo("Z2018"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z2045"+colonna+mod1,comodo2[1]);
	// codice Z2019 + Z2046
	comodo2 = liquidaPL19_PL46_All(colonna,"Z2");
	inserisciCampo("Z2019"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z2046"+colonna+mod1,comodo2[1]);
	// codice Z2020
	comodo = D("Z2014"+colonna+mod1)
		   + D("Z2015"+colonna+mod1)
		   + D("ZN016"+colonna+mod1)
		   + D("Z2017"+colonna+mod1)
		   + D("Z2018"+colonna+mod1)
		   + D("Z2019"+colonna+mod1);
	inserisciCampo("Z2020"+colonna+mod1,comodo);
	comodo = D("Z2013"+colonna+mod1)
		   - D("Z2020"+colonna+mod1);
	// Net tax is gross tax minus the total deductions, and it never goes below 0.
	if (comodo<0) comodo = 0.0;
	inserisciCampo("Z2021"+colonna+mod1,comodo);
	}

}
