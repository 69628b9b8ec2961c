/*
 * Runs coherence checks on the declared PL lines of one column of a 730 return. The column number
 * picks the companion sections: RC/XC/BD/FD/GD for column 001, SC/YC/BC/FC/GC otherwise. Each PL
 * line is then compared with a sum of other lines, a fixed ceiling, or a figure from pf or from
 * liquidaPL18_PL45_All and liquidaPL19_PL46_All, which return a two-slot array. Each failed check
 * passes the running rc through Diagnostici.DIA with a message code, the line code, the declared
 * value and the expected one.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

/**
 * D, L, codFiscDichiarante and codGravConferma are used here without being declared or imported,
 * so they come from LiquidatoreOld.
 */
public class Modello73006 extends LiquidatoreOld {

	/**
	 * Built with a reference to this object; the PL checks call it for the limits of PL010 and
	 * PL014 and for the expected PL021.
	 */
	public PF pf = new PF (this);   /* costruttore del liquidatore persone fisiche */
	
	/**
	 * Static and not final, so a change here affects every instance; it is copied into
	 * tolleranza10bis.
	 */
	static int		tolleranza_1	= 1;
	
	/*-------------------------------------------------------------------------
	 * Controlli di coerenza sui righi PL dichiarati
	 *
	 * PL
	 *-----------------------------------------------------------------------*/
	private int liquidaPLCoerenzaDichiarati(int indcol) {
		
		int		rc = 0;
		// Every code is built as section plus three-digit row plus colonna plus this suffix, for
		// example "PL006" + "001" + mod1.
		String	mod1 = "00000001";
		String	RC = "", XC = "", quadroB = "", quadroF = "", quadroFamiliari = "", miaRiga = "", mioModello = "";
		// Only the exact string "001" takes the first branch below; any other column uses the
		// second section set.
		String	colonna = Util.formNum(3,indcol), codice;
		double	comodo = 0, calcolato = 0;
		double	tolleranza10bis = tolleranza_1, tolleranzaRigo17 = 0;
		double	[]comodo2 = {0,0};
		
		if (colonna.equals("001")) {
			RC = "RC";
			XC = "XC";
			quadroB = "BD";
			quadroF = "FD";
			quadroFamiliari = "GD";
		} else {
			RC = "SC";
			XC = "YC";
			quadroB = "BC";
			quadroF = "FC";
			quadroFamiliari = "GC";
		}
		
		/* recupero alcuni dati utili */
		double clausola	  = D("PL000" + colonna + mod1);

		// The result of controllaPLtreNormative is merged into rc before any line check runs.
		rc = Util.aggRc (rc, controllaPLtreNormative(indcol));			

		/* ----------------- */
		/* ----- RIGO 06 --- */
		/* ----------------- */
		codice = "PL006" + colonna + mod1;
		// PL006 must equal PL001 to PL005 added together, less RC 005001 when that is positive and
		// XC 005001 is 1. For example, 1000+0+500+0+200 = 1700, and with RC 300 the expected value
		// is 1400.
		comodo = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1) +
		D("PL003" + colonna + mod1) + D("PL004" + colonna + mod1) +   		
		D("PL005" + colonna + mod1);

		if (D(RC+"005001"+mod1) > 0 && D(XC+"005001"+mod1) == 1)
			comodo = comodo - D(RC+"005001"+mod1);

		if (D(codice) != comodo) {
			// The doubles are compared exactly, so even a rounding difference reports 2118.
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2118",codice,D(codice), comodo);
		}

		/* ----------------- */					
		/* ----- RIGO 07 --- */					
		/* ----------------- */					
		codice = "PL007" + colonna + mod1;
		comodo = D("PL003" + colonna + mod1);
		if (D(codice) > comodo) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2829",codice,D(codice), "" );
		}

		/* ----------------- */
		/* ----- RIGO 09 --- */
		/* ----------------- */
		codice = "PL009" + colonna + mod1;
		// These are three separate checks. Above 7500 gives 1027. Above 3000 with PL004 at zero
		// gives 2118. Any positive value under clausola 2002 gives 2834. So 4000 with PL004 at
		// zero triggers only the second.
		if (D(codice) > 7500.0) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1027",codice,D(codice),7500.0);
		}
		if (D(codice) > 3000 && D("PL004" + colonna + mod1) == 0) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2118",codice,D(codice),3000.0);
		}

		if (D(codice) > 0.0 && clausola == 2002.0) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2834",codice,D(codice),0.0);
		}

		/*-------------------------------------------------------------------------------------------------------------*/
		/* RIGO PL11																								   */
		/*-------------------------------------------------------------------------------------------------------------*/
		codice = "PL011" + colonna + mod1;
		// PL011 is PL006 less PL007 to PL010, floored at zero. For example, 1400-200-0-300-0 gives
		// 900.
		comodo = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - D("PL008" + colonna + mod1)
		- D("PL009" + colonna + mod1) - D("PL010" + colonna + mod1);
		if (comodo < 0)
			comodo = 0;
		if (D(codice) != comodo) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2118",codice,D(codice), comodo);
		}

		/*-------------------------------------------------------------------------------------------------------------*/
		/* RIGO PL10 PL14																							   */
		/*-------------------------------------------------------------------------------------------------------------*/
		codice = "PL010" + colonna + mod1;

		// The limit is computed only when PL000 is 0. Otherwise both slots are zeroed in the
		// reused array, so any positive PL010 fails.
		if (L("PL000" + colonna + mod1) == 0){
			comodo2 = pf.controllaDeduzioniFamiliariBlok ("730" + colonna);
		} else {
			comodo2[0] = 0;
			comodo2[1] = 0;
		}

		// The declared value is tested against the sum of both slots, but only slot 0 is reported
		// as the expected value.
		if (D(codice) > (comodo2[0] + comodo2[1])) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1377",codice,D(codice), comodo2[0]);
		} // totale deduzioni persone a carico


		codice = "PL014" + colonna + mod1;
		// The PL014 limit is computed only when PL000 is 2002 or 2004; any other value leaves a
		// limit of zero.
		if (L("PL000" + colonna + mod1) == 2002 || L("PL000" + colonna + mod1) == 2004){
			comodo2 = pf.controllaDetrazioniFamiliariBlok ("730" + colonna);
		} else {
			comodo2[0] = 0;
			comodo2[1] = 0;
		}

		if (D(codice) > (comodo2[0] + comodo2[1])) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1377",codice,D(codice), comodo2[0]);
		} // totale detrazioni persone a carico

		/* RIGO 15 */
		double	coefficiente = 1370.0;		
		codice = "PL015" + colonna + mod1;
		
		// The ceiling for PL015 is 1370, dropped to zero when PL000 is 0.
		if (L("PL000" + colonna + mod1) == 0)		
			coefficiente = 0;

		if (D(codice) > coefficiente) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1027",codice,D(codice), coefficiente);
		}
		codice = "PL018" + colonna + mod1;

		// The upper bound for PL018 is quadroB 009001 plus 009002 minus 009003, floored at zero.
		comodo = D(quadroB + "009001" + mod1) + D(quadroB + "009002" + mod1) -
		D(quadroB + "009003" + mod1);
		if (comodo < 0)
			comodo = 0;

		if (D(codice) > comodo) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1027",codice,D(codice), comodo);
		}

		/* **** CONTROLLO ESTREMAMENTE STRETTO SUL RIGO 18/45 **** */
		comodo2 = liquidaPL18_PL45_All (colonna,"PL");

		/* Controllo sull'importo imponibile */
		codice = "PL018" + colonna + mod1;
		// This check runs after the bound check and uses codGravConferma instead of 16. PL018 must
		// match slot 0 exactly and PL045 must match slot 1.
		if (D(codice) != comodo2[0]) {
			rc = Diagnostici.DIA (rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice), comodo2[0]);
		}				

		/* Controllo sull'importo de produttivo */
		codice = "PL045" + colonna + mod1;
		if (D(codice) != comodo2[1]) {
			rc = Diagnostici.DIA (rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice), comodo2[1]);
		}				
		
		/* ------------------------ */
		/* ---------   RIGO  19-46  */
		/* ------------------------ */

		codice = "PL019" + colonna + mod1;

		// PL019 is capped by quadroF 005001, then compared exactly with slot 0 of
		// liquidaPL19_PL46_All.
		if (D(codice) > D(quadroF + "005001" + mod1)) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1027",codice,D(codice), D(quadroF + "005001" + mod1));
		}

		/* **** CONTROLLO ESTREMAMENTE STRETTO SUL RIGO 19/46 **** */
		comodo2 = liquidaPL19_PL46_All (colonna,"PL");

		/* Controllo sull'importo imponibile */
		if (D(codice) != comodo2[0]) 	{
			// codice still holds the PL019 code here.
			rc = Diagnostici.DIA (rc,codGravConferma,codFiscDichiarante,"2118",codice, D(codice), comodo2[0]);
		}	

		/* Controllo sull'importo de produttivo */
		codice = "PL046" + colonna + mod1;
		if (D(codice) != comodo2[1]) 	{
			rc = Diagnostici.DIA (rc,codGravConferma,codFiscDichiarante,"2118",codice, D(codice), comodo2[1]);
		}			

		/* --------------- */
		/* RIGO 20         */
		/* --------------- */
		codice = "PL020" + colonna + mod1;				
		// PL020 must be the sum of PL014 to PL019.
		comodo = D("PL014" + colonna + mod1) + D("PL015" + colonna + mod1) + 
		D("PL016" + colonna + mod1) + D("PL017" + colonna + mod1) +	
		D("PL018" + colonna + mod1) + D("PL019" + colonna + mod1);

		if (D(codice) != comodo) {
			rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2836",codice,D(codice), comodo);
		}

		/*---------------------------------------------------------------------------------------------------------------------*/
		/* Controllo sul rigo 21: se vale una delle condizioni seguenti il rigo deve coincidere con il calcolato			   */
		/*---------------------------------------------------------------------------------------------------------------------*/
		codice = "PL021" + colonna + mod1;				
		// If any one of the five conditions below holds, PL021 must equal PL013 minus PL020
		// exactly; otherwise it only must not exceed it. For example, PL001+PL002 = 200, which is
		// above 186, makes the check strict.
		boolean controlloStretto = false;

		if (D(XC + "005004" + mod1) == 0)
			controlloStretto=true;

		comodo = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1); 
		if (comodo > 186.0) { controlloStretto=true; }						

		if ( D("PL003" + colonna + mod1) > D("PL007" + colonna + mod1))
			controlloStretto=true;

		if ( D("PL005" + colonna + mod1) > 0)
			controlloStretto = true;

		// For example, PL006 10000, PL007 0 and PL001+PL002 2000 leave 8000, which is above 7800,
		// so the check is strict.
		if (D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) -
				D("PL001" + colonna + mod1) - D("PL002" + colonna + mod1) > 7800)
			controlloStretto=true;


		/*----------------------------------------------------------------------------------------------------------------- */
		/* Controllo sul rigo 21							                                                			 */
		/*----------------------------------------------------------------------------------------------------------------- */
		comodo = D("PL013" + colonna + mod1) - D("PL020" + colonna + mod1);

		if (comodo < 0)
			comodo = 0;

		if (controlloStretto) {
			if (D(codice) != comodo) {
				rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"2118",codice,D(codice), comodo);
			}
		} else {
			if (D(codice) > comodo) {
				rc = Diagnostici.DIA (rc,16,codFiscDichiarante,"1027",codice,D(codice), comodo);
			}
		}

		// This second check always runs, whatever the first one found. Unless clausola is 2002,
		// the expected value comes from pf.liquidaImpostaNetta2004_2005, so one wrong PL021 can
		// raise two diagnostics.
		if (clausola != 2002.0){				
			comodo = pf.liquidaImpostaNetta2004_2005("730" + colonna,"PL");
		}else{
			comodo = D("PL013" + colonna + mod1) - D("PL020" + colonna + mod1);
		}

		if (comodo < 0)
			comodo = 0;

		if (D(codice) != comodo){
			rc = Diagnostici.DIA (rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice), comodo);
		}

		// rc carries every diagnostic folded in along the way.
		return rc;
	}
	
}
