/*
 * Checks and recomputes section RF of a declaration. liquidaComponente reads fields by keys of the
 * form RF + three-digit row + three-digit column + module number 00000001, reports each broken
 * rule through DIA, and writes the subtotals RF027, RF046, RF047, RF050, RF052 and RF055 back with
 * inserisciCampo. The totals chain in order: RF027 and RF046 are stored before RF047 reads them,
 * RF047 drives the RF048/RF049 checks and RF050, and RF050 drives the RF051 and RF052 rules. Sums
 * gathered from RS modules tagged "RF" are compared with rows RF005, RF006, RF028 and RF029, and
 * rows RF026 and RF045 are compared with EC rows.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * Section handler bound to the code "RF"; all of its rules run in the single liquidaComponente
 * pass.
 */
public class QuadroRF extends Quadro{

/**
 * Runs every RF rule in one pass. It reports problems rather than stopping, so later rules still
 * run after an earlier one fails. When Costanti.ASSISTENZA is set, the RS and EC mismatches are
 * reported with severity 4 and codes 5263 or 5264 instead of the usual code.
 */
protected void liquidaComponente() {

	// Accumulators for the RS module sums, filled by the RS loop. comodo is reused as scratch for
	// each computed or expected value.
	double 	mioRF0501 	 = 0,
			mioRF0601 	 = 0,
			mioRF2801 	 = 0,
			mioRF2901 	 = 0,
			mioRF4101 	 = 0,
			comodo 		 = 0;
			
	// Set when RF003 and RF004 are both present. It skips the recomputation of RF047, which then
	// keeps the zero written at the start.
	boolean flag_incalcolabile = false;
			
	String	nMod = "";
	int		numMaxMod = 0;

	//Azzero i subtotali RF027, RF046, RF047, RF050, RF052 e RF055 prima del calcolo
	inserisciCampo("RF02700100000001", 0.0);
	// Zeroing matters mainly for RF047. If RF047 is not recomputed, it reads as 0, so both RF048
	// and RF049 must then be absent.
	inserisciCampo("RF04600100000001", 0.0);
	inserisciCampo("RF04700100000001", 0.0);
	inserisciCampo("RF05000100000001", 0.0);
	inserisciCampo("RF05200100000001", 0.0);
	inserisciCampo("RF05500100000001", 0.0);

	
	
	// RF00100	Codice attività (1016 - 1102)
	if(doc.dich.esisteCampo("RF00100100000001") == false)					DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RF00100100000001", "","");
	else{
		// A present activity code that Util.esisteCodAtt does not accept is reported with severity
		// 16, and its value is passed along.
		if(Util.esisteCodAtt(S("RF00100100000001")) == false)				DIA(16, "1102", "RF00100100000001", S("RF00100100000001"),"");
	}


	// RF003-RF004	5202
	if(doc.dich.esisteCampo("RF00300100000001") && doc.dich.esisteCampo("RF00400100000001")){
		DIA(Costanti.BLOCCANTE_NO_BP, "5202", "RF      00000001", "","");
		// Only the RF047 calculation is skipped. The other checks still run.
		flag_incalcolabile = true;	
	}

	// RS014-RS016-RS013-RS015 dei moduli RS riferiti al quadro RF
	numMaxMod = doc.dich.maxModuliDaQuadro("RS");
	// Walks every RS module number up to the highest in the declaration. Only modules whose RS001
	// field equals "RF" add their RS014, RS016, RS013 and RS015 values to the four accumulators.
	for(int indmod=1;indmod<=numMaxMod;indmod++){
		nMod = Util.formNum(8,indmod);
		if(S("RS001001"+nMod).equals("RF")){
		  mioRF0501 = mioRF0501 + L("RS014001"+nMod);
		  mioRF0601 = mioRF0601 + L("RS016001"+nMod);
		  mioRF2801 = mioRF2801 + L("RS013001"+nMod);
		  mioRF2901 = mioRF2901 + L("RS015001"+nMod);		  
		}
	}
	// RF005  5203
	if(L("RF00500100000001") <mioRF0501){
		// RF005 may exceed the RS014 sum but not fall below it. RF028 and RF029, further down,
		// must match their sums exactly.
		if(Costanti.ASSISTENZA)	DIA(4, "5263", "RF00500100000001", S("RF00500100000001"),mioRF0501);
		else					DIA(Costanti.CONFERMA, "5203", "RF00500100000001", S("RF00500100000001"),mioRF0501);
	}

	// RF006 5203
	if(L("RF00600100000001") <mioRF0601){
		if(Costanti.ASSISTENZA)	DIA(4, "5263", "RF00600100000001", S("RF00600100000001"),mioRF0601);
		else					DIA(Costanti.CONFERMA, "5203", "RF00600100000001", S("RF00600100000001"),mioRF0601);
	}	

			
	//RF010 colonna 2 pari al 3% della colonna 1 - 1018
	if(L("RF01000200000001") >0){
		// The expected 3% is rounded, and one unit of difference is tolerated. Example: column 1 =
		// 10050 gives 301.5, rounded to 302, so 301 to 303 pass and 300 is reported.
		comodo = Math.round(D("RF01000100000001") * 0.03);
		if(Math.abs(L("RF01000200000001") - comodo) >1) DIA(Costanti.CONFERMA, "1018", "RF01000200000001", S("RF01000200000001"),comodo);
	}
	// RF010 colonna 3 >= colonna 1 - 5276
	if(L("RF01000300000001")<L("RF01000100000001")) DIA(Costanti.BLOCCANTE_NO_BP, "5276", "RF01000300000001", S("RF01000300000001"),S("RF01000100000001"));	
		
	// RF012	1018 1+2+3
	comodo = L("RF01200100000001") + L("RF01200200000001") + L("RF01200300000001");
	// Column 4 must be at least the sum of columns 1 to 3. A larger value is accepted.
	if(L("RF01200400000001") < comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF01200400000001", S("RF01200400000001"), comodo);

	// RF0150	1401		
	if(L("RF01500100000001") > L("RF01500200000001")) DIA(Costanti.WARNING_CONTROLLI, "1401", "RF01500200000001", S("RF01500200000001"),"");
	
	// RF0170	1401		
	if(L("RF01700100000001") > L("RF01700200000001")) DIA(Costanti.WARNING_CONTROLLI, "1401", "RF01700200000001", S("RF01700200000001"),"");
		
	// RF0220	1018 1+2
	comodo = L("RF02200100000001") + L("RF02200200000001");
	if(L("RF02200300000001") < comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02200300000001", S("RF02200300000001"), comodo);
	
	// RF026 colonna 1 --> EC006 colonna 3
	if(L("RF02600100000001") != L("EC00600300000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF02600100000001", S("RF02600100000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600100000001", S("RF02600100000001"), "");
	
	// RF026 colonna 2 --> EC011 colonna 3
	if(L("RF02600200000001") != L("EC01100300000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF02600200000001", S("RF02600200000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600200000001", S("RF02600200000001"), "");
		
	// RF026 colonna 3 --> EC017 colonna 3
	if(L("RF02600300000001") != L("EC01700300000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF02600300000001", S("RF02600300000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600300000001", S("RF02600300000001"), "");
		
	// RF0260  		1019		
	comodo = L("RF02600100000001") + L("RF02600200000001") + L("RF02600300000001");
	// Same lower-bound rule as RF012: column 4 must be at least the sum of columns 1 to 3.
	if(L("RF02600400000001") < comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF02600400000001", S("RF02600400000001"),"");

	// RF027  1018 RF005+.....+RF026		
	comodo = 0;
	// Rows 005 to 009 add column 1. The remaining rows add specific columns, such as the total
	// column of RF010, RF012, RF015, RF017, RF022 and RF026.
	for(int i=5;i<=9;i++){ 
		String nRiga = Util.formNum(3,i);
		comodo += L("RF"+nRiga+"00100000001");
	}
	comodo += + L("RF01000300000001") + L("RF01100100000001") + L("RF01200400000001") + L("RF01300100000001") + L("RF01400100000001")+
			  + L("RF01500200000001") + L("RF01600100000001") + L("RF01700200000001") + L("RF01800100000001")+ L("RF01900100000001")+
			  + L("RF02000100000001") + L("RF02100100000001") + L("RF02200300000001") + L("RF02300100000001") + L("RF02400100000001")+
			  L("RF02500100000001")+L("RF02600400000001");
	// It must be stored before RF047 reads it back from the declaration.
	inserisciCampo("RF02700100000001",comodo);
	if(L("RF02700100000001") != comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02700100000001", S("RF02700100000001"),comodo);

	// RF028 = somma RS013
	if(L("RF02800100000001") != mioRF2801){
		if(Costanti.ASSISTENZA)	DIA(4, "5263", "RF02800100000001", S("RF02800100000001"),mioRF2801);
		else					DIA(Costanti.CONFERMA, "1018", "RF02800100000001", S("RF02800100000001"),mioRF2801);									
	}
				
	// RF029 = somma RS015
	if(L("RF02900100000001") != mioRF2901){
		if(Costanti.ASSISTENZA)	DIA(4, "5263", "RF02900100000001", S("RF02900100000001"),mioRF2901);
		else					DIA(Costanti.CONFERMA, "1018", "RF02900100000001", S("RF02900100000001"),mioRF2901);
	}

	// RF032 presente senza RF008 - 5237
	if(doc.dich.esisteCampo("RF03200100000001") && doc.dich.esisteCampo("RF00800100000001")==false){
		// Raised only when RF032 is present and RF008 is absent.
		DIA(Costanti.CONFERMA, "5237", "RF03200100000001",S("RF03200100000001"),"");
	}
	
	// 1027 RF039-RF025
	if(L("RF03900100000001") > 0 && L("RF03900100000001") > L("RF02500100000001")) DIA(Costanti.CONFERMA, "1027", "RF03900100000001", S("RF03900100000001"),S("RF02500100000001"));
	
	// RF043 1401
	if(L("RF04300100000001") > L("RF04300200000001")) DIA(Costanti.BLOCCANTE_NO_BP, "1401", "RF04300200000001", S("RF04300200000001"),"");

	// RF045 colonna 1 --> EC006 colonna 2
	if(L("RF04500100000001") != L("EC00600200000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF04500100000001", S("RF04500100000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04500100000001", S("RF04500100000001"), "");
	
	// RF045 colonna 2 --> EC011 colonna 2
	if(L("RF04500200000001") != L("EC01100200000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF04500200000001", S("RF04500200000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04500200000001", S("RF04500200000001"), "");
		
	// RF045 colonna 3 --> EC017 colonna 2
	if(L("RF04500300000001") != L("EC01700200000001"))
		if(Costanti.ASSISTENZA)	DIA(4, "5264", "RF04500300000001", S("RF04500300000001"),"");
		else					DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RF04500300000001", S("RF04500300000001"), "");
		
	// RF0450	1019
	comodo = L("RF04500100000001") + L("RF04500200000001") + L("RF04500300000001");
	if(L("RF04500400000001") < comodo) DIA(Costanti.CONFERMA, "1019", "RF04500400000001", S("RF04500400000001"),"");	
	
	//RF046  - 1018 - RF028+...+RF042 + RF043 + RF044 +RF045
	comodo = 0;
	// Rows 028 to 042 add column 1. To these are added RF043 column 2, RF044 and the RF045 total
	// in column 4.
	for(int i=28;i<=42;i++){
		String nRiga = Util.formNum(3,i);
		comodo += L("RF"+nRiga+"00100000001");
	}
	comodo +=L("RF04300200000001") + L("RF04400100000001") +L("RF04500400000001");
	inserisciCampo("RF04600100000001",comodo);
	if(L("RF04600100000001") != comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04600100000001", S("RF04600100000001"), comodo);
	
	//RF0470  RF003-RF004+RF027-RF046 (1018)
	if(!flag_incalcolabile){
		// Example: RF003 = 100, RF004 = 0, RF027 = 50, RF046 = 30 gives RF047 = 120.
		comodo = L("RF00300100000001") - L("RF00400100000001")+L("RF02700100000001")-L("RF04600100000001");
		inserisciCampo("RF04700100000001",comodo);
		if(L("RF04700100000001") != comodo)	DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04700100000001", S("RF04700100000001"), comodo);
	}
		
	//RF048 <=RF047  +5239
	if(L("RF04700100000001") <=0){
		if(doc.dich.esisteCampo("RF04800100000001")) 
			DIA(Costanti.BLOCCANTE_NO_BP, "5239", "RF04800100000001", S("RF04800100000001"),"");
				
	}else if(L("RF04800100000001")>L("RF04700100000001")) 
		DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04800100000001", S("RF04800100000001"), S("RF04700100000001"));
	
	//RF049 <=abs(RF047)  +5240
	if(L("RF04700100000001") >=0){
		if(doc.dich.esisteCampo("RF04900100000001")) 
			DIA(Costanti.BLOCCANTE_NO_BP, "5240", "RF04900100000001", S("RF04900100000001"),"");
				
	}else if(L("RF04900100000001")> -L("RF04700100000001")) 
		DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04900100000001", S("RF04900100000001"), -L("RF04700100000001"));

	
	//RF0500  RF047-RF048+RF049 (1018)
	comodo = L("RF04700100000001") - L("RF04800100000001") +L("RF04900100000001");
	inserisciCampo("RF05000100000001",comodo);
	if(L("RF05000100000001") != comodo)
		DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF05000100000001", S("RF05000100000001"), comodo);
	
	//RF051 colonna 1 <= RF051 colonna 2 1027
	if(L("RF05100100000001")>L("RF05100200000001")) DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100100000001", S("RF05100100000001"), S("RF05100200000001"));
	
	// RF0512 assente se RF050 <0, altrimenti RF0512<=RF050
	if(L("RF05000100000001")<0){
		// When RF050 is negative, RF051 column 2 must be absent. Otherwise it may not exceed
		// RF050.
		if(doc.dich.esisteCampo("RF05100200000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5241", "RF05100200000001", S("RF05100200000001"),"");
	}else if(L("RF05100200000001") > L("RF05000100000001")) 
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05100200000001", S("RF05100200000001"), L("RF05000100000001"));
	
	//RF052  RF050-RF0512 (1018)
	comodo = L("RF05000100000001") - L("RF05100200000001");
	// Clamped so the stored value is never negative. Example: RF050 = -40 and RF051 column 2 = 0
	// gives -40, which is stored as 0.
	if(comodo <0) comodo =0;
	inserisciCampo("RF05200100000001",comodo);
	if(L("RF05200100000001") != comodo)
		DIA(Costanti.CONFERMA, "1018", "RF05200100000001", S("RF05200100000001"), comodo);
	
	//RF055  max(0, RF053-RF054)
	comodo = Math.max(0, L("RF05300200000001") - L("RF05400200000001"));
	inserisciCampo("RF05500100000001",comodo);
	if(L("RF05500100000001") != comodo)
		DIA(Costanti.CONFERMA, "1018", "RF05500100000001", S("RF05500100000001"), comodo);
	
	//RF056<=0,5% RF058
	comodo = Math.round( D("RF05800200000001")* 0.005);
	if(L("RF05600200000001") > comodo+1) DIA(Costanti.CONFERMA, "1027", "RF05600200000001", S("RF05600200000001"),comodo);
	//RF057<=5% RF058
	comodo = Math.round(D("RF05800200000001")* 0.05);
	if(L("RF05700200000001") > comodo+1) DIA(Costanti.CONFERMA, "1027", "RF05700200000001", S("RF05700200000001"),comodo);
	
	
	
	//RF0680  - 1018 - RF059+RF060+RF061+RF062+RF063+RF064+RF065+RF066+RF067
	comodo = L("RF05900100000001") + L("RF06000200000001");
	int numAddendi = 0;
	// Each positive addend grants one unit of rounding tolerance. Negative addends still count in
	// the sum but add no tolerance.
	if(L("RF05900100000001") > 0) 	numAddendi++;
	if(L("RF06000200000001") > 0) 	numAddendi++;
	
	for(int i=61;i<=67;i++){
		String nRiga = Util.formNum(3,i);
		comodo += L("RF"+nRiga+"00100000001");
		if(L("RF"+nRiga+"00100000001") > 0) 	numAddendi++;
	}
	// Example: three positive addends summing to 300 accept any RF068 from 297 upward.
	if(L("RF06800100000001")<comodo-(numAddendi))
		DIA(Costanti.CONFERMA, "1018", "RF06800100000001", S("RF06800100000001"), comodo);
	
	//RF0770  - 1018 - RF069+RF070+RF071+RF072+RF073+RF074+RF075+RF076
	numAddendi = 0;
	comodo     = 0;
	for(int i=69;i<=76;i++){
		String nRiga = Util.formNum(3,i);
		comodo += L("RF"+nRiga+"00100000001");
		// Here every nonzero addend, negative ones included, adds one unit of tolerance.
		if(L("RF"+nRiga+"00100000001") != 0) numAddendi++;
	}
	// Clamping before the tolerance is applied means a negative sum, for example -50 with two
	// nonzero addends, gives a threshold of -2. Any RF077 of zero or more then passes.
	if(comodo<0) comodo=0;
	if(L("RF07700100000001") < comodo - (numAddendi))
		DIA(Costanti.CONFERMA, "1018", "RF07700100000001", S("RF07700100000001"), comodo);
	
	//RF079 <=RF079BIS
	if(L("RF07900100000001") > L("RF07900200000001"))
		DIA(Costanti.CONFERMA, "1027", "RF07900100000001", S("RF07900100000001"),S("RF07900200000001"));
}


/**
 * Passes the fixed code "RF" to Quadro together with the section named by the caller.
 */
public QuadroRF (ContenutoDocumento doc, String quadroDaLiquidare) {
	super(doc, "RF", quadroDaLiquidare);
	}
}
