/*
 * Checks one column of the PL section of the declaration for consistency and returns the
 * accumulated diagnostic result. For each PL row it builds field codes and makes two comparisons.
 * The first compares the declared value with a computed Z-coded value, within a tolerance, and
 * reports code 1018. The second requires an exact match with the PL0 row of the same column, and
 * reports code 1017 with severity 16 only when annoNormativa selects that row's year. Tolerances
 * grow with a per-column family tolerance and, for totals and net tax, with a share of gross tax
 * when row 32 of quadro E qualifies. In that case the 1018 reports become warnings.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * Inherits from LiquidatoreOld the declaration dich, varGlob, codFiscDichiarante and the
 * severities codGravConferma and CODWARNING that the check below reads.
 */
public class Modello73006 extends LiquidatoreOld {

	//	================================================================================
	//	controllo coerenza PL normative per anno e deduzioni a favore dei familiari
	//	================================================================================
	private int controllaPLtreNormative(int indcol){
		// rc starts at 0 and only changes by taking the result of Diagnostici.DIA. Each report
		// therefore receives the outcome of every earlier one, and 0 is returned when no check
		// fires.
		int rc = 0;
		int numMaxMod = 0;

		// rcAppo is the severity for the total-credit and net-tax 1018 reports. It is set again
		// just before the quadro E test, which may lower it to a warning.
		int rcAppo = codGravConferma;
		// mod1 is the module suffix on every PL, Z and quadro E code. mod2 is read only for the
		// second module of quadro E row 32.
		String mod1 = "00000001";
		String mod2 = "00000002";
		String diagn = "";

		String quadroE = "";																								
		int rigoPL = 0;				
		double comodo = 0;
		double[] comodo2 = {0d,0d};

		// colonna is indcol as Util.formNum formats it with width 3. It is part of every PL0, Z
		// and tolerance key, so each column is checked on its own data.
		String colonna = Util.formNum(3, indcol);	

		String QuadroA = "";																								
		String QuadroB = "";				
		String QuadroC = "";
		String QuadroD = "";
		String QuadroF = "";

		//	la colonna 001 usa i righi PL dal 51, le altre dal 61
		if (colonna.equals("001")){
			// Column 001 reads PL rows 51 to 58 and the D-suffixed quadri. Every other column
			// reads rows 61 to 68 and the C-suffixed quadri.
			rigoPL 		= 50;
			QuadroA		= "AD";
			QuadroB		= "BD";
			QuadroC		= "CD";
			QuadroD		= "DD";
			quadroE		= "ED";
			QuadroF		= "FD";
		}else{
			rigoPL 		= 60;
			QuadroA		= "AC";
			QuadroB		= "BC";
			QuadroC		= "CC";
			QuadroD		= "DC";
			quadroE		= "EC";
			QuadroF		= "FC";
		}

		// QUADRO PL 
		// ESAMINO RIGO PL+1
		String rigo 			= Util.formNum(3, rigoPL + 1);
		// Example for column 001: rigoPL 50 gives row "051", so this code is "PL05100500000001".
		String deduzioneProgressivita		= "PL" + rigo + "005" + mod1; 

		// QUADRO PL 
		// ESAMINO RIGO PL+2
		rigo 			= Util.formNum(3, rigoPL + 2);
		String deduzioneOneriFamiglia		= "PL" + rigo + "005" + mod1; 
		// QUADRO PL 
		// ESAMINO RIGO PL+3
		rigo 			= Util.formNum(3, rigoPL + 3);
		// Row PL+3, like PL+4, PL+7 and PL+8, yields one code per column 002, 004 and 005. Each
		// code is matched to its own 2002, 2004 or 2005 check below.
		String imponibile2002		= "PL" + rigo + "002" + mod1; 
		String imponibile2004		= "PL" + rigo + "004" + mod1; 
		String imponibile2005		= "PL" + rigo + "005" + mod1; 
		// QUADRO PL 
		// ESAMINO RIGO PL+4
		rigo 			= Util.formNum(3, rigoPL + 4);
		String lorda2002			= "PL" + rigo + "002" + mod1;
		String lorda2004			= "PL" + rigo + "004" + mod1;
		String lorda2005			= "PL" + rigo + "005" + mod1;
		// QUADRO PL 
		// ESAMINO RIGO PL+5
		rigo 			= Util.formNum(3, rigoPL + 5);
		String detrazioneFamiliari		= "PL" + rigo + "004" + mod1; 
		// QUADRO PL 
		// ESAMINO RIGO PL+6
		rigo 			= Util.formNum(3, rigoPL + 6);
		String detrazionelavDip2002	= "PL" + rigo + "002" + mod1; 
		String detrazionelavDip2004	= "PL" + rigo + "004" + mod1; 
		// QUADRO PL 
		// ESAMINO RIGO PL+7
		rigo 			= Util.formNum(3, rigoPL + 7);
		String totDetrazioni2002		= "PL" + rigo + "002" + mod1; 
		String totDetrazioni2004		= "PL" + rigo + "004" + mod1; 
		String totDetrazioni2005		= "PL" + rigo + "005" + mod1; 
		// QUADRO PL 
		// ESAMINO RIGO PL+8
		rigo 			= Util.formNum(3, rigoPL + 8);
		String netta2002			= "PL" + rigo + "002" + mod1;
		String netta2004			= "PL" + rigo + "004" + mod1; 	
		String netta2005			= "PL" + rigo + "005" + mod1; 	

		// The family tolerance is looked up per column. It is added to the tolerances of the
		// family deduction and the 2005 taxable income, and of the 2002/2004 totals and net tax.
		// It is the whole tolerance for the family credit, and it scales the 2005 gross-tax
		// tolerance.
		double limiteFamigliari = varGlob.ricavaImporto("tolleranzaFamiliari" + (colonna));


		double calcolato = 0;
		String codice = "";
		// annoNormativa decides which PL0 comparison applies. The checks below test it only
		// against 2002, 2004 and 0. With 0, the 2005 rows, the family deduction and the
		// progressivity deduction are held to their PL0 values. Any other value skips every 1017
		// check.
		int annoNormativa = I("PL000" + (colonna) + mod1);

		codice = deduzioneProgressivita;
		// The progressivity deduction is compared against Z4009, the 2004 computed value, for
		// every column.
		calcolato = D("Z4009" + (colonna) + mod1);	

		//	-----------------------------------------------------
		//	senza redditi nei quadri e con PL006 a zero sono ammessi
		//	anche gli importi 0 e 3000
		//	-----------------------------------------------------		
		boolean esisteReddito = false;
		// Income counts as present when any one of the six quadri selected for this column exists.
		// Absent quadri leave esisteReddito false.
		if (dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB) || dich.esisteQuadro(QuadroC) || dich.esisteQuadro(QuadroD) || dich.esisteQuadro(quadroE) || dich.esisteQuadro(QuadroF)){
			esisteReddito = true;
		}
		// Example: calcolato 2500 with a declared value of 3000 passes here but would be reported
		// in the else branch. A declared 2501 is reported in both branches, since the gap is over
		// 1.
		if (D("PL006" + (colonna) + mod1) == 0.0 && (annoNormativa == 2004 || annoNormativa == 0) && ! esisteReddito){
			if (Math.abs(D(codice) - calcolato) > 1.0 && D(codice) != 3000.0 && D(codice)!= 0.0){
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
			}			
		}else{
			if (Math.abs(D(codice) - calcolato) > 1.0 ){
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
			}	
		}	

		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL009" + (colonna) + mod1);
		// The normative-year check is exact, with no tolerance, and applies for year 2004 or 0.
		if ((annoNormativa == 2004 || annoNormativa == 0) && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}



		codice = deduzioneOneriFamiglia;
		calcolato = D("Z5010" + (colonna) + mod1);	
		// Tolerance is the family tolerance plus 1. With limiteFamigliari 0, a gap of 1 passes and
		// a gap of 1.5 is reported.
		if (Math.abs(D(codice) - calcolato) >  limiteFamigliari + 1.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL010" + (colonna) + mod1);
		// Only year 0 holds the family deduction to PL010.
		if (annoNormativa == 0 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2002
		//	-----------------------------------------------------------------------
		codice = imponibile2002;
		calcolato = D("Z2011" + (colonna) + mod1);	
		// Unlike the other rows, 2002 taxable income allows no difference at all from Z2011.
		if (Math.abs(D(codice) - calcolato) >  0.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL011" + (colonna) + mod1);
		// PL011 is the reference for all three taxable-income columns. Years 2002, 2004 and 0 are
		// exclusive, so at most one of these three 1017 reports can fire.
		if (annoNormativa == 2002 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2004
		//	-----------------------------------------------------------------------
		codice = imponibile2004;
		calcolato = D("Z4011" + (colonna) + mod1);		
		if (Math.abs(D(codice) - calcolato) >  1.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}	  
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL011" + (colonna) + mod1);
		if (annoNormativa == 2004 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	  


		//	-----------------------------------------------------------------------
		//	CONTROLLO 2005
		//	-----------------------------------------------------------------------
		codice = imponibile2005;
		calcolato = D("Z5011" + (colonna) + mod1);	
		// 2005 taxable income allows 1 plus the family tolerance, while 2004 allows only 1.
		if (Math.abs(D(codice) - calcolato) >  1.0 + limiteFamigliari){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL011" + (colonna) + mod1);
		if (annoNormativa == 0 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	


		//	-----------------------------------------------------------------------
		//	CONTROLLO 2002
		//	-----------------------------------------------------------------------
		codice = lorda2002;
		calcolato = D("Z2013" + (colonna) + mod1);	
		if (Math.abs(D(codice) - calcolato) >  1.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}	
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL013" + (colonna) + mod1);
		if (annoNormativa == 2002 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	  

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2004
		//	-----------------------------------------------------------------------
		codice = lorda2004;
		calcolato = D("Z4013" + (colonna) + mod1);	
		// 2004 gross tax allows a gap of 2, against 1 for 2002.
		if (Math.abs(D(codice) - calcolato) >  2.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}	  
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL013" + (colonna) + mod1);
		if (annoNormativa == 2004 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	  

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2005
		//	-----------------------------------------------------------------------
		codice = lorda2005;
		calcolato = D("Z5013" + (colonna) + mod1);	

		//	tolleranza pari al 43% della tolleranza familiari, arrotondata
		if (Math.abs(D(codice) - calcolato) > 1L + Math.round(0.43*(1.0 + limiteFamigliari))){
			rc =  Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL013" + (colonna) + mod1);
		if (annoNormativa == 0 && D(codice) != calcolato){
			rc =  Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	


		// CONTROLLO TRATTAMENTO FAMILIARI 
		// ===============================
		codice = detrazioneFamiliari;
		calcolato = D("Z2014" + (colonna) + mod1);	
		// The family credit tolerance is the family tolerance alone, without the extra 1 used
		// elsewhere. With a tolerance of 0, any difference is reported.
		if (Math.abs(D(codice) - calcolato) >  limiteFamigliari){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}

		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL014" + (colonna) + mod1);
		// The family credit row is held to PL014 in both 2002 and 2004. Year 0 skips this check.
		if ((annoNormativa == 2002 || annoNormativa == 2004) && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2002
		//	-----------------------------------------------------------------------
		codice = detrazionelavDip2002;
		calcolato = D("Z2015" + (colonna) + mod1);	
		// Both 2002 and 2004 work credits allow a gap of 2 from Z2015 and Z4015.
		if (Math.abs(D(codice) - calcolato) >  2.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}  

		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL015" + (colonna) + mod1);
		if (annoNormativa == 2002 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2004
		//	-----------------------------------------------------------------------
		codice = detrazionelavDip2004;
		calcolato = D("Z4015" + (colonna) + mod1);	
		if (Math.abs(D(codice) - calcolato) >  2.0){
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}  

		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL015" + (colonna) + mod1);
		if (annoNormativa == 2004 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}


		//	=============================================================
		//	con rigo 32 del quadro E (colonna 1 = 2, colonna 2 > 0) nei
		//	moduli 1 e 2 la tolleranza su detrazioni e imposta netta si
		//	allarga e le differenze diventano avvertimenti
		//	=============================================================															
		double galliera = 0.0;
		boolean esisteGalliera = false;	
		rcAppo = codGravConferma;
		double limite2002 = 5.0;
		double limite2004 = 5.0;
		double limite2005 = 5.0;

		// A module qualifies when column 1 of row 32 equals 2 and column 2 is positive. Example
		// code for column 001: "ED03200100000001".
		if (L(quadroE + "032001" + mod1) == 2 && L(quadroE + "032002" + mod1) > 0){
			rcAppo = LiquidatoreOld.CODWARNING;
			esisteGalliera = true;
			galliera =  L(quadroE + "032002" + mod1);
		}	

		// galliera starts at 0.0, so += works whether or not module 1 qualified. When both modules
		// qualify, their amounts are summed.
		if (L(quadroE + "032001" + mod2) == 2 && L(quadroE + "032002" + mod2) > 0){
			rcAppo = LiquidatoreOld.CODWARNING;
			esisteGalliera = true;
			galliera += L(quadroE + "032002" + mod2);
		}	

		//	tolleranza: 30% dell'imposta lorda meno l'importo del quadro E, minimo 6
		if (esisteGalliera){									
			// The base tolerance is 5. With row 32 present it becomes round(30% of the declared
			// gross tax) − galliera + 1, floored at 6. Example: gross 1000 and galliera 200 give
			// 300 − 200 + 1 = 101. With galliera 400 the result is −99, which becomes 6.
			limite2002 = Math.round(0.3 * L(lorda2002)) - galliera + 1;
			if (limite2002 <  6){
				limite2002 = 6;
			}									
			limite2004 = Math.round(0.3 * L(lorda2004)) - galliera + 1;
			if (limite2004 <  6){
				limite2004 = 6;
			}									
			limite2005 = Math.round(0.3 * L(lorda2005)) - galliera + 1;
			if (limite2005 <  6){
				limite2005 = 6;
			}									
		}

		codice = totDetrazioni2002;
		calcolato = D("Z2020" + (colonna) + mod1);	
		// Totals and net tax use rcAppo. When row 32 qualifies, these 1018 reports are raised at
		// CODWARNING instead of codGravConferma.
		if (Math.abs(D(codice) - calcolato) >  limite2002 + limiteFamigliari){
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL020" + (colonna) + mod1);
		if (annoNormativa == 2002 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}
		//	-----------------------------------------------------------------------
		//	CONTROLLO 2004
		//	-----------------------------------------------------------------------
		codice = totDetrazioni2004;
		calcolato = D("Z4020" + (colonna) + mod1);	
		if (Math.abs(D(codice) - calcolato) >  limite2004 +  limiteFamigliari){
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}  
		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL020" + (colonna) + mod1);
		if (annoNormativa == 2004 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2005
		//	-----------------------------------------------------------------------															
		codice = totDetrazioni2005;
		calcolato = D("Z5020" + (colonna) + mod1);	
		// For 2005 the tolerance is limite2005 alone. The family tolerance is not added here,
		// unlike the 2002 and 2004 totals.
		if (Math.abs(D(codice) - calcolato) >  limite2005){
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL020" + (colonna) + mod1);
		// With year 0, the 2005 total credits must equal PL020 exactly.
		if (annoNormativa == 0 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	


		//	-----------------------------------------------------------------------
		//	CONTROLLO 2002
		//	-----------------------------------------------------------------------															
		codice = netta2002;
		calcolato = D("Z2021" + (colonna) + mod1);	
		// Net tax uses the same widened tolerance as the total credits of its year.
		if (Math.abs(D(codice) - calcolato) >  limite2002 + limiteFamigliari){
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}   
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL021" + (colonna) + mod1);
		if (annoNormativa == 2002 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}  	      


		//	-----------------------------------------------------------------------
		//	CONTROLLO 2004
		//	-----------------------------------------------------------------------										      	

		codice = netta2004;
		calcolato = D("Z4021" + (colonna) + mod1);	
		if (Math.abs(D(codice) - calcolato) >  limite2004 + limiteFamigliari){
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}   	 
		//	-----------------------------------------------------------------------
		//	CONTROLLO PL0 relativo all'anno di corretta normativa
		//	-----------------------------------------------------------------------
		calcolato = D("PL021" + (colonna) + mod1);
		if (annoNormativa == 2004 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}  

		//	-----------------------------------------------------------------------
		//	CONTROLLO 2005
		//	-----------------------------------------------------------------------															
		codice = netta2005;
		calcolato = D("Z5021" + (colonna) + mod1);	
		// As with the 2005 totals, 2005 net tax ignores the family tolerance.
		if (Math.abs(D(codice) - calcolato) >  limite2005) {
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018" , codice, D(codice), calcolato);
		}
		// CONTROLLO PL0 relativo all'anno di corretta normativa
		calcolato = D("PL021" + (colonna) + mod1);
		if (annoNormativa == 0 && D(codice) != calcolato){
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017" , codice, D(codice), calcolato);
		}	  				 
		// The returned rc is whatever the last Diagnostici.DIA call produced, or 0 if none ran.
		return rc;
	}


}
