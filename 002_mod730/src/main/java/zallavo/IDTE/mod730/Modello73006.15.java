/*
 * Computes the section B tax-computation figures for one column of the 730 return, under three
 * rule sets labelled 2002, 2004 and 2005. Each method writes its results with inserisciCampo and
 * reads them back with D, so later codes depend on values written earlier in the same method.
 * Every key is a five-character table-and-code prefix, then the three-character column, then the
 * module "00000001". Each method also writes derived figures such as the imposta lorda, the
 * deductions and the imposta netta. The 2004 method writes the Z5009 value that the 2005 method
 * subtracts, and the 2002 method writes the Z4014 value that the 2004 total adds.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2006.PF;

/*
 * Fills the section B figures for the family deductions and the tax computation of the
 * 2002, 2004 and 2005 tax years.
 */
public class Modello73006 extends LiquidatoreOld{
	/**
	 * pf is built with this liquidator as its argument, and it supplies the gross tax, net tax and
	 * deduction calculations used by all three methods.
	 */
	public PF pf = new PF(this);
	/**
	 * doc is handed to DeduzioniFamiliari in the 2005 method.
	 */
	ContenutoDocumento doc;

	/**
	 * Fills codes 010, 011, 013, 017, 018, 019, 020, 021, 045 and 046 of table Z5 for the column
	 * given by indcol, in that order, because each later code reads fields written before it.
	 */
	private void liquidaPLParteB2005(int indcol){
		// Composizione del quadro da stampare
		String mod1 = "00000001";	// modulo di entrata
		String quadroNormativa = "Z5";
		String colonna = Util.formNum(3,indcol);

		double comodo = 0;

		double complessivoConiuge = 0;

		double [] comodo2 = new double [2];
		comodo2 [0] = 0;
		comodo2 [1] = 0;

		String QuadroE;
		String QuadroG;

		// The spouse's total income is read from the other column: for indcol 1 the key is
		// "ZN006002" + "00000001", otherwise it is "ZN006001" + "00000001". Column 1 also uses the
		// "D" tables and column 2 the "C" tables.
		if(indcol==1) {
			QuadroE = "ED";
			QuadroG = "GD";

			complessivoConiuge = D(new StringBuffer("ZN006002").append(mod1).toString());
		}else{
			QuadroE = "EC";
			QuadroG = "GC";

			complessivoConiuge = D(new StringBuffer("ZN006001").append(mod1).toString());
		}


		// DeduzioniFamiliari writes code Z5010 for this column from the G table, the ZN006/007/008
		// incomes, field 033 of the E table and the spouse's total. liquida() must run here
		// because code 011 below subtracts Z5010.
		new DeduzioniFamiliari(doc, QuadroG,
				new StringBuffer(quadroNormativa).append("010").append(colonna).append(mod1).toString(),
				new StringBuffer("ZN006").append(colonna).append(mod1).toString(),
				new StringBuffer("ZN007").append(colonna).append(mod1).toString(),
				new StringBuffer("ZN008").append(colonna).append(mod1).toString(),
				new StringBuffer(QuadroE).append("033").append("001").append(mod1).toString(),
				complessivoConiuge).liquida();



		// CODICE 011 Reddito imponibile
		comodo = D(new StringBuffer("ZN006").append(colonna).append(mod1).toString())
			   - D(new StringBuffer("ZN007").append(colonna).append(mod1).toString())
			   - D(new StringBuffer("ZN008").append(colonna).append(mod1).toString())
			   - D(new StringBuffer(quadroNormativa).append("009").append(colonna).append(mod1).toString())
			   - D(new StringBuffer(quadroNormativa).append("010").append(colonna).append(mod1).toString());
		// Taxable income is floored at zero: for example, ZN006 10000 minus deductions totalling
		// 12000 gives -2000, which is stored as 0.
		if(comodo<0) comodo = 0;

		inserisciCampo(new StringBuffer(quadroNormativa).append("011").append(colonna).append(mod1).toString(), comodo);

		// CODICE 013 Imposta lorda
		comodo = pf.liquidaImpostaLorda2004_2005(new StringBuffer("730").append(colonna).toString(),2005);
		inserisciCampo(new StringBuffer(quadroNormativa).append("013").append(colonna).append(mod1).toString(), comodo);


		// CODICE 017

		comodo = liquidaPL17 (colonna,quadroNormativa);
		inserisciCampo(new StringBuffer(quadroNormativa).append("017").append(colonna).append(mod1).toString(), comodo);


		// CODICE 18  (45)

		comodo2 = liquidaPL18_PL45_All(colonna,quadroNormativa);
		// The helper returns a pair: element 0 goes to code 018 and element 1 to code 045. The
		// same pattern holds for 019 and 046 below.
		inserisciCampo(new StringBuffer(quadroNormativa).append("018").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer(quadroNormativa).append("045").append(colonna).append(mod1).toString(), comodo2[1]);


		// CODICE 19  (46)

		comodo2 = liquidaPL19_PL46_All(colonna,quadroNormativa);
		inserisciCampo(new StringBuffer(quadroNormativa).append("019").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer(quadroNormativa).append("046").append(colonna).append(mod1).toString(), comodo2[1]);

		// CODICE 020 Totale delle detrazioni
		comodo = D(new StringBuffer("ZN016").append(colonna).append(mod1).toString())+
				 D(new StringBuffer(quadroNormativa).append("017").append(colonna).append(mod1).toString())+
				 D(new StringBuffer(quadroNormativa).append("018").append(colonna).append(mod1).toString())+
				 D(new StringBuffer(quadroNormativa).append("019").append(colonna).append(mod1).toString());
		inserisciCampo(new StringBuffer(quadroNormativa).append("020").append(colonna).append(mod1).toString(), comodo);

		// CODICE 021 Imposta netta complessiva
		comodo = pf.liquidaImpostaNetta2004_2005(new StringBuffer("730").append(colonna).toString(),quadroNormativa);
		inserisciCampo(new StringBuffer(quadroNormativa).append("021").append(colonna).append(mod1).toString(), comodo);

	}


	/**
	 * Fills table Z4 for one column and also writes the progressivity deduction into Z5009.
	 */
	private void liquidaPLParteB2004(int indcol){
		// Composizione del quadro da stampare
		String colonna = Util.formNum(3,indcol);
		String QuadroA, QuadroB, QuadroC, QuadroD, QuadroE, QuadroF;

		// Column "001" selects the six "D" income tables, and any other column selects the "C"
		// ones.
		if (colonna.equals("001")) {
			QuadroA="AD";
			QuadroB="BD";
			QuadroC="CD";
			QuadroD="DD";
			QuadroE="ED";
			QuadroF="FD";
		}
		else	{
			QuadroA="AC";
			QuadroB="BC";
			QuadroC="CC";
			QuadroD="DC";
			QuadroE="EC";
			QuadroF="FC";
		}

		String mod1 = "00000001";	// modulo di entrata

		double comodo = 0;
		double [] comodo2 = new double [2];
		comodo2 [0] = 0;
		comodo2 [1] = 0;

		double comodo3[] = new double[3];
		comodo3[0] = 0;
		comodo3[1] = 0;

		boolean esisteReddito = false;

		// The progressivity deduction is computed only when at least one of the six income tables
		// exists for this column. Otherwise code 009 is written as 0.
		if (dich.esisteQuadro(QuadroA) ||
				dich.esisteQuadro(QuadroB) ||
				dich.esisteQuadro(QuadroC) ||
				dich.esisteQuadro(QuadroD) ||
				dich.esisteQuadro(QuadroE) ||
				dich.esisteQuadro(QuadroF))
			esisteReddito = true;

		// CODICE 009 Deduzione per la progressivita'
		comodo = 0;
		if(esisteReddito)
		    comodo =  pf.liquidaDeduzioneProgressivita(new StringBuffer("730").append(colonna).toString());

		// The same value goes to both Z4009 and Z5009, and the 2005 method subtracts Z5009 when it
		// computes its code 011.
		inserisciCampo(new StringBuffer("Z4009").append(colonna).append(mod1).toString(), comodo);
		inserisciCampo(new StringBuffer("Z5009").append(colonna).append(mod1).toString(), comodo);

			// CODICE 011 Reddito imponibile
		comodo = D(new StringBuffer("ZN006").append(colonna).append(mod1).toString())-
				 D(new StringBuffer("ZN007").append(colonna).append(mod1).toString())-
				 D(new StringBuffer("ZN008").append(colonna).append(mod1).toString())-
				 D(new StringBuffer("Z4009").append(colonna).append(mod1).toString());
		// Taxable income below zero is stored as 0.
		if(comodo<0) comodo = 0;
		inserisciCampo(new StringBuffer("Z4011").append(colonna).append(mod1).toString(), comodo);

		// CODICE 013 Imposta lorda
		comodo = pf.liquidaImpostaLorda2004_2005(new StringBuffer("730").append(colonna).toString(),2004);
		inserisciCampo(new StringBuffer("Z4013").append(colonna).append(mod1).toString(), comodo);


		// CODICE 015 Detrazione Redditi Lavoro Dipendente o assimilati e
		// redditi di pensione
		comodo3=pf.liquidaDetrazioneLavDipPensAut2004(new StringBuffer("730").append(colonna).toString());
		// Calcolo detrazione massima
		comodo = Math.max(comodo3[0],comodo3[1]);
		inserisciCampo(new StringBuffer("Z4015").append(colonna).append(mod1).toString(), comodo);


		// CODICE 017
		comodo = liquidaPL17 (colonna,"Z4");
		inserisciCampo(new StringBuffer("Z4017").append(colonna).append(mod1).toString(), comodo);

		// CODICE 18 (45)
		comodo2 = liquidaPL18_PL45_All(colonna,"Z4");
		inserisciCampo(new StringBuffer("Z4018").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer("Z4045").append(colonna).append(mod1).toString(), comodo2[1]);

		// CODICE 19 (46)
		comodo2 = liquidaPL19_PL46_All(colonna,"Z4");
		inserisciCampo(new StringBuffer("Z4019").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer("Z4046").append(colonna).append(mod1).toString(), comodo2[1]);

		// CODICE 020 Totale delle detrazioni
		comodo = D(new StringBuffer("Z4014").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z4015").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("ZN016").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z4017").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z4018").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z4019").append(colonna).append(mod1).toString());
		inserisciCampo(new StringBuffer("Z4020").append(colonna).append(mod1).toString(),comodo);

		// CODICE 021 Imposta netta complessiva
		comodo = pf.liquidaImpostaNetta2004_2005(new StringBuffer("730").append(colonna).toString(),"Z4");
		inserisciCampo(new StringBuffer("Z4021").append(colonna).append(mod1).toString(),comodo);

	}	// fine liquidaPLParteB2004



	/**
	 * Fills table Z2 for one column and writes the family deductions to both Z2014 and Z4014. Here
	 * the net tax is computed directly rather than through pf.
	 */
	private void liquidaPLParteB2002(int indcol){
		// Composizione del quadro da stampare
		String mod1 = "00000001";	// modulo di entrata

		String colonna = Util.formNum(3,indcol);

		double comodo = 0;

		double impostaLorda = 0;
		double impostaLordaC3 = 0;

		double [] comodo2 = new double [2];
		comodo2[0] = 0;
		comodo2[1] = 0;

		double comodo3[] = new double[3];
		comodo3[0] = 0;
		comodo3[1] = 0;

		double detrazione1 = 0;
		double detrazione2 = 0;
		double detrazione3 = 0;

		String codice;

		double complessivoConiuge=0;

		// As in the 2005 method, the spouse's total comes from the opposite column.
		if(indcol==1) {
			complessivoConiuge = D(new StringBuffer("ZN006002").append(mod1).toString());
		}else{
			complessivoConiuge = D(new StringBuffer("ZN006001").append(mod1).toString());
		}

		// CODICE 011 Reddito imponibile
		comodo = D(new StringBuffer("ZN006").append(colonna).append(mod1).toString())-
				 D(new StringBuffer("ZN007").append(colonna).append(mod1).toString())-
				 D(new StringBuffer("ZN008").append(colonna).append(mod1).toString());
		if (comodo<0) comodo=0;
		inserisciCampo(new StringBuffer("Z2011").append(colonna).append(mod1).toString(),comodo);

			// Controllo se c' il contributo di anzianita'

		if (D(new StringBuffer("ZN012").append(colonna).append(mod1).toString()) == 0) {
			// Non c' il contributo di anzianita'
			comodo = pf.liquidaImpostaLorda2002(D(new StringBuffer("Z2011").append(colonna).append(mod1).toString()));
			inserisciCampo(new StringBuffer("Z2013").append(colonna).append(mod1).toString(),comodo);

		} else {

				// Si' c' il contributo di anzianita'

				// Calcolo l'imposta lorda
			impostaLorda = pf.liquidaImpostaLorda2002(D(new StringBuffer("Z2011").append(colonna).append(mod1).toString())+
													  D(new StringBuffer("ZN012").append(colonna).append(mod1).toString()));
			// Calcolo l'imposta lorda del terzo rigo del contributo di anzianita'
			impostaLordaC3 = pf.liquidaImpostaLorda2002(D(new StringBuffer("ZN012").append(colonna).append(mod1).toString()));

			comodo = impostaLorda - impostaLordaC3;
			if (comodo<0) comodo=0;

			inserisciCampo(new StringBuffer("Z2013").append(colonna).append(mod1).toString(),comodo);

		}  // Fine gestione contributo di anzianita'


				// CODICE 014 Detrazioni familiari

		comodo3 = pf.liquidaDetrazioniFamiliari(new StringBuffer("730").append(colonna).toString());
		// With codice "PL014002", substring(2,8) gives "014002", and the key becomes "Z2014002" +
		// "00000001".
		codice = new StringBuffer("PL014").append(colonna).toString();

		// Azzera la prima detrazione se il complessivo del coniuge supera 2841
		if (complessivoConiuge>2841)
			comodo3[0]=0;

		// For the second column, the first column's family deductions are recomputed. If that
		// first deduction is positive, the PL014001 amount exceeds its second element, and this
		// column also has a first deduction, then this column's first deduction is set to 0.
		if (indcol==2) {
			double comodo3Dic[] = new double[3];
			comodo3Dic = pf.liquidaDetrazioniFamiliari("730001");
			double dichiarato = D(new StringBuffer("PL014001").append(mod1).toString()) - comodo3Dic[1];
			if (comodo3Dic[0]>0 && dichiarato>0 && comodo3[0]>0) {
				comodo3[0]=0;
			}
		}

		// The sum of the first two elements is written to both the Z2 and Z4 tables. The third
		// element is not part of this sum.
		inserisciCampo(new StringBuffer("Z2").append(codice.substring(2,8)).append(mod1).toString(),comodo3[0]+comodo3[1]);
		inserisciCampo(new StringBuffer("Z4").append(codice.substring(2,8)).append(mod1).toString(),comodo3[0]+comodo3[1]);

		// The third element is stored separately as "tolleranzaFamiliari" followed by the column.
		varGlob.scriviImporto(new StringBuffer("tolleranzaFamiliari")
			.append(colonna).toString(),comodo3[2]);


		// CODICE 015 Detrazioni per lavoro dipendente e pensione
		comodo = 0;
		detrazione1 = pf.liquidaDetrazioneIndeter2002(new StringBuffer("730").append(colonna).toString());
		detrazione2 = pf.liquidaDetrazioneDeter2002(new StringBuffer("730").append(colonna).toString());
		detrazione3 = pf.liquidaDetrazionePensione2002(new StringBuffer("730").append(colonna).toString());

		// A work deduction is kept only when exactly one of the three is positive. With 100, 0 and
		// 0 the result is 100, while with 100, 0 and 50, or with all three positive, it is 0.
		if (detrazione1>0) comodo=detrazione1;
		if (detrazione2>0) comodo=detrazione2;
		if (detrazione3>0) comodo=detrazione3;

		if ((detrazione1>0)&&(detrazione2>0))   comodo=0;
		if ((detrazione1>0)&&(detrazione3>0))   comodo=0;
		if ((detrazione2>0)&&(detrazione3>0))   comodo=0;

		// The employment deduction is always added on top, whatever the outcome of the exclusive
		// choice above.
		comodo += pf.liquidaDetrazioneLavDip2002(new StringBuffer("730").append(colonna).toString());

		inserisciCampo(new StringBuffer("Z2015").append(colonna).append(mod1).toString(),comodo);


		// CODICE 017
		codice = new StringBuffer("PL017").append(colonna).toString();
		comodo = liquidaPL17 (colonna,"Z2");
		inserisciCampo(new StringBuffer("Z2017").append(colonna).append(mod1).toString(), comodo);

		// CODICE 018 (45)
		comodo2 = liquidaPL18_PL45_All(colonna,"Z2");
		inserisciCampo(new StringBuffer("Z2018").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer("Z2045").append(colonna).append(mod1).toString(), comodo2[1]);

		// CODICE 019 (46)
		comodo2 = liquidaPL19_PL46_All(colonna,"Z2");
		inserisciCampo(new StringBuffer("Z2019").append(colonna).append(mod1).toString(), comodo2[0]);
		inserisciCampo(new StringBuffer("Z2046").append(colonna).append(mod1).toString(), comodo2[1]);

		// CODICE 020 Totale delle detrazioni
		comodo = D(new StringBuffer("Z2014").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z2015").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("ZN016").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z2017").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z2018").append(colonna).append(mod1).toString())+
				 D(new StringBuffer("Z2019").append(colonna).append(mod1).toString());
		inserisciCampo(new StringBuffer("Z2020").append(colonna).append(mod1).toString(), comodo);

		// CODICE 021 Imposta netta complessiva
		comodo = D(new StringBuffer("Z2013").append(colonna).append(mod1).toString())-
		   		 D(new StringBuffer("Z2020").append(colonna).append(mod1).toString());
		if (comodo<0) comodo=0;
		inserisciCampo(new StringBuffer("Z2021").append(colonna)
			.append(mod1).toString(),comodo);



	}	// fine liquidaPLParteB2002
	
	}
