package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

/*
 * Checks and calculations for the RF section of the form: the RF fields are
 * validated against each other and against the reference limits.
 */
public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

	public int liquidaRF() {
		
		int rc=0;
		String quadro="RF";
		String modulo="00000001";
		
		long RF010001lim = 0;
		long RF011001lim = 0;
		long RF018004lim = 0;
		long RF028003lim = 0;
		
		long RF033001calc = 0;
		long RF052001calc = 0;
		long RF053001calc = 0;
		long RF053002calc = 0;
		long RF054001calc = 0;
		long RF056002calc = 0;
		long RF066001calc = 0;
		long RF075001calc = 0;
		long RF080002calc = 0;
		long RF081002calc = 0;
		long RF082002calc = 0;
		
		
		// Computed fields are first written as zero; the totals worked out further down overwrite
		// some of these keys with their real values.
		inserisciCampo(quadro+"033001"+modulo, 0.0);
		inserisciCampo(quadro+"052001"+modulo, 0.0);
		inserisciCampo(quadro+"053001"+modulo, 0.0);
		inserisciCampo(quadro+"054002"+modulo, 0.0);
		inserisciCampo(quadro+"080002"+modulo, 0.0);
		
		
		
		if ( dich.esisteQuadro(quadro) && 
			 !dich.esisteCampo("RF00100100000001")){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5134","RF00100100000001","","");
		}
		
		// A code that is present is also checked with Util.esisteCodAtt, and a failure is reported
		// with a fixed severity of 16 rather than one of the named severities.
		if ( dich.esisteCampo("RF00100100000001") && 
			 !Util.esisteCodAtt(S("RF00100100000001"))) {
			rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"1102","RF00100100000001","","");
		}
		
		// Only in assistenza mode is the description of the code stored, under the extra key
		// RF0010A100000001.
		if ( assistenza) {
			inserisciCampo("RF0010A100000001",Util.restituisciDescrizioneCodAtt(S("RF00100100000001")));
		}
		
		if ( (L("RF00300100000001") !=0 ) &&
		     (L("RF00400100000001") !=0 )   ){
		     rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5862","RF00300100000001","","");
		}
		
		if ( L("RF00600100000001") > L("RF00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00600100000001",L("RF00600100000001"),"");
		}
		
		if ( L("RF00600200000001") > L("RF00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00600200000001",L("RF00600200000001"),"");
		}
		
		if ( L("RF00600300000001") > L("RF00600400000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5172","RF00600200000001",L("RF00600300000001"),"");
		}
		
		if ( L("RF00700100000001") > L("RF00700200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163","RF00700100000001",L("RF00700100000001"),"");
		}
		
		if ( L("RF00700200000001") > L("RF00700300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00700200000001",L("RF00700200000001"),"");
		}
		
		// RF008 and RF009 must match the corresponding EC fields
		
		if (L("RF00800100000001") != L("EC00600200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800100000001",L("RF00800100000001"),L("EC00600200000001"));
		}

		if (L("RF00800200000001") != L("EC01100200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800200000001",L("RF00800200000001"),L("EC01100200000001"));
		}
		
		if (L("RF00800300000001") != L("EC01700200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800300000001",L("RF00800300000001"),L("EC01700200000001"));
		}
		
		if (L("RF00800400000001") != L("EC01800200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800400000001",L("RF00800400000001"),L("EC01800200000001"));
		}
		
		if (L("RF00900100000001") != L("EC00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900100000001",L("RF00900100000001"),L("EC00600300000001"));
		}

		if (L("RF00900200000001") != L("EC01100300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900200000001",L("RF00900200000001"),L("EC01100300000001"));
		}
		
		if (L("RF00900300000001") != L("EC01700300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900300000001",L("RF00900300000001"),L("EC01700300000001"));
		}
		
		if (L("RF00900400000001") != L("EC01800300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900400000001",L("RF00900400000001"),L("EC01800300000001"));
		}
                                                                                                                          
		// abbinaRS supplies a lower bound; a declared value below it is reported with
		// codGravConferma, not codGravDatiIncoerenti.
		RF010001lim=abbinaRS("RF","010");
		if ( L("RF01000100000001") < RF010001lim ) {
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5105","RF01000100000001",L("RF01000100000001"),RF010001lim);
		}
		
		RF011001lim=abbinaRS("RF","011");
		if ( L("RF01100100000001") < RF011001lim ) {
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5105","RF01100100000001",L("RF01100100000001"),RF011001lim);
		}
		
		if ( L("RF01500100000001") > L("RF01500300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5124","RF01500100000001",L("RF01500100000001"),"");
		}
			
		RF018004lim=L("RF01800100000001") + L("RF01800200000001") + L("RF01800300000001");
		if ( L("RF01800400000001") < RF018004lim ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5148","RF01800400000001",L("RF01800400000001"),RF018004lim);
		}
		
		if ( L("RF02700100000001") > L("RF02700300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5164","RF02700100000001",L("RF02700100000001"),"");
		}
		
		if ( L("RF02700200000001") > L("RF02700300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF02700200000001",L("RF02700200000001"),"");
		}
		
		if ( L("RF03200100000001") > L("RF03200300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5164","RF03200100000001",L("RF03200100000001"),"");
		}
		
		if ( L("RF03200200000001") > L("RF03200300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF03200200000001",L("RF03200200000001"),"");
		}
		
		RF033001calc=
			L("RF01000100000001") +
			L("RF01100100000001") + 
			L("RF01200100000001") + 
			L("RF01300100000001") +
			L("RF01400100000001") +
			L("RF01500300000001") +
			L("RF01600100000001") +
			L("RF01700100000001") +
			L("RF01800400000001") +
			L("RF01900100000001") +
			L("RF02000100000001") +
			L("RF02100100000001") +
			L("RF02200100000001") +
			L("RF02300100000001") +
			L("RF02400100000001") +
			L("RF02500100000001") +
			L("RF02600100000001") +
			L("RF02700300000001") +
			L("RF02800100000001") +
			L("RF02900100000001") +
			L("RF03000100000001") +
			L("RF03100100000001") +
			L("RF03200300000001") ;
			
			inserisciCampo(quadro+"033001"+modulo, RF033001calc);	
				
			// The declared total is compared with the recomputed one; any difference, in either
			// direction, is reported with code 1018.
			if ( L("RF03300100000001") != RF033001calc ) {
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",
					   				       "RF03300100000001",L("RF03300100000001"),RF033001calc);
						}
						
			if ( L("RF04400100000001") > L("RF03000100000001") ) {
					 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5153",
					 				   "RF04400100000001",L("RF04400100000001"),"");
						}
		
			if ( L("RF05100100000001") > L("RF05100200000001") ) {
					 rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",
								       "RF05100100000001",L("RF05100100000001"),"");
						}
		
				// RF052001
				
				for (int i=34; i<51; i++) {
					
					// Since i runs from 34 to 50, "RF0"+i yields the three-digit line numbers, so
					// the keys go from RF03400100000001 to RF05000100000001.
					RF052001calc += L("RF0"+i+"00100000001");
				}
				
				RF052001calc += L("RF05100200000001");
				
				inserisciCampo(quadro+"052001"+modulo, RF052001calc);	
				if ( L("RF05200100000001") != RF052001calc ) {
				  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05200100000001",L("RF05200100000001"),RF052001calc);
				} 
				
				// RF053001
				
				RF053001calc = L("RF00300100000001") - L("RF00400100000001") + L("RF00600400000001") -
				               L("RF00700300000001") - L("RF00800400000001") + L("RF00900400000001") +
				               L("RF03300100000001") - L("RF05200100000001");
				
				inserisciCampo(quadro+"053001"+modulo, RF053001calc);	
				if ( L("RF05300100000001") != RF053001calc ) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05300100000001",L("RF05300100000001"),RF053001calc);
					} 
				
				if ( L("RF05400100000001") > 0 ) {
					if ( L("RF05300100000001") <= 0 ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5867",
						       "RF05300100000001","","");
					}
					if ( L("RF05400100000001") > L("RF05300100000001") ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5174",
						       "RF05400100000001","","");
					}
				}
				if ( L("RF05500100000001") > 0 ) {
					if ( L("RF05300100000001") > 0 ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5852",
						       "RF05500100000001","","");
					}
					if ( Math.abs(D("RF05500100000001")) > Math.abs(D("RF05300100000001"))) {
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5175",
						       "RF05300100000001","","");
					}
				}
				// RF056002
				if ( L("RF05300100000001") > 0 ) {
					if ( L("RF05600100000001") > L("RF05300100000001") - L("RF05400100000001") ) {
					  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5179",
					    				    "RF05600100000001",L("RF05600100000001"),"");
					}
					// Worked example: 1000 − 200 − 300 gives 500 for column 2.
					RF056002calc = L("RF05300100000001") - L("RF05400100000001") - L("RF05600100000001");
				} else {	
						if ( L("RF05600100000001") > 0 ) {
							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5180",
							       "RF05600100000001",L("RF05600100000001"),"");
						}
						RF056002calc = L("RF05300100000001") + L("RF05500100000001");
						
						}
				
				
					
					// Stored before the comparison, whichever branch produced it.
					inserisciCampo(quadro+"056002"+modulo, RF056002calc);	
					if (L("RF05600200000001") != RF056002calc) {
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05600200000001",L("RF05600200000001"),RF056002calc);
					}
				
					
					
					
				
				// RF066001
				
				RF066001calc =
					L("RF05700100000001") + 
					L("RF05800200000001") + 
					L("RF05900100000001") +
					L("RF06000100000001") +
					L("RF06100100000001") +
					L("RF06200100000001") +
					L("RF06300100000001") +
					L("RF06400100000001") +
					L("RF06500100000001");
				
				if ( RF066001calc > L("RF06600100000001")) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5177",
					     			          "RF06600100000001",L("RF06600100000001"),"");
				}
				
				// RF075001
				
				RF075001calc =
					L("RF06700100000001") +
					L("RF06800100000001") +
					L("RF06900100000001") +
					L("RF07000100000001") +
					L("RF07100100000001") +
					L("RF07200100000001") +
					L("RF07300100000001") +
					L("RF07400100000001");
				
				if ( RF075001calc > L("RF07500100000001") ) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5178",
					      			          "RF07500100000001",L("RF07500100000001"),RF075001calc);
						}
				
				if ( L("RF07700100000001") > L("RF07700200000001") ){
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5866","RF07700100000001",L("RF07700100000001"),"");
						}
				
				// RF080002
				
				RF080002calc = Math.max(0,L("RF07800200000001")-L("RF07900200000001"));
				
				// Math.max floors the difference at zero: 500 − 300 gives 200, while 300 − 500
				// gives 0.
				inserisciCampo(quadro+"080002"+modulo, RF080002calc);	
				if ( L("RF08000200000001") != RF080002calc ) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF08000200000001",
								                        L("RF08000200000001"),RF080002calc);
						}
				
				
				if (L("RF08100200000001") > Math.round(L("RF08300200000001")*0.005 ) ) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4365","RF08100200000001",
															 L("RF08100200000001"),Math.round(D("RF08300200000001")*0.005));
						}
				
				// The same check with 5%: 10,000 gives a limit of 500.
				if (L("RF08200200000001") > Math.round(L("RF08300200000001")*0.05 )) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4365","RF08200200000001",
										      L("RF08200200000001"),Math.round(L("RF08300200000001")*0.05));
								}
		// rc holds whatever the last DIA call returned, or 0 if no check fired.
		return rc;

	}
}
