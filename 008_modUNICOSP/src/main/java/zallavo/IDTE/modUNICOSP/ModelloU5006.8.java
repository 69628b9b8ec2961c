/*
 * Computes and cross-checks sections RN, RO, RP and RQ of the return. Each value is addressed by a
 * field code made of section, three-digit row, three-digit column and eight-digit module, so
 * RN00300100000001 is RN row 003, column 001, module 1. Values are read with L and stored with
 * inserisciCampo, both inherited. Each Diagnostici.DIA call takes the running return code and
 * returns it updated. liquidaRNPrepara accumulates into the rc field, while the other three
 * methods start a local code at zero and return it.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

/**
* <b>ModelloU5006</b> è una classe che deriva da ModelloUnico06 e contiene:<br>
* <p>Info sul modello U5006</p>
*/

public class ModelloU5006 extends ModelloUnico06 implements Assistenza{
    
	/**
	 * Running diagnostic code for liquidaRNPrepara only; it is never reset here, so codes pile up
	 * across calls on the same instance.
	 */
	private int rc;
	
	/**
	* <b>liquidaRNPrepara:</b>
	* <p>Effettua la liquidazione RN</p>
	* <p>Richiama: verificaOperativita, calcolaRNdaRM</p>
	* <p>Richiamato da: -</p>
	**/
	
	public void liquidaRNPrepara() { 
		// LIQUIDAZIONI QUADRO RN
		long RN001001 = 0;
		long RN002001 = 0;
		long RN003001 = 0;
		long RN004001 = 0;
		long RN005001 = 0;
		long RN006001 = 0;
		long RN007001 = 0;
		long RN008001 = 0;
		long RN008002 = 0;
		long RN008003 = 0;
		long RN009001 = 0;
		long RN009002 = 0;
		long RN011001 = 0;
		long RN011002 = 0;
		long RN011003 = 0;
		long RN012001 = 0;
		long RN012004 = 0;
		long RN014001 = 0;
		long RN015001 = 0;
		long RN018001 = 0;
		long abbattimento = 0;
		String modulo = "";
		String quadro = "RN";
		long campoBPerRN001001 = 0L;
		long campoBPerRN002001 = 0L;
		long RF56aumentato = 0L;
		long RG26aumentato = 0L;
		long perRN001001 = 0L;
		long valoreA = 0;
		long valoreB = 0;
		long SommaRH8 = 0;
		// Zeroes every RN field this method computes except rows 001 and 002, so values from an
		// earlier run do not survive when a source field is absent.
		inserisciCampo(quadro + "00300100000001", 0.0);//RN003
		inserisciCampo(quadro + "00400100000001", 0.0);//RN004
		inserisciCampo(quadro + "00500100000001", 0.0);//RN005
		inserisciCampo(quadro + "00600100000001", 0.0);//RN006
		inserisciCampo(quadro + "00700100000001", 0.0);//RN007		
		inserisciCampo(quadro + "00800100000001", 0.0);//RN008 I
		inserisciCampo(quadro + "00800200000001", 0.0);//RN008 II
		inserisciCampo(quadro + "00800300000001", 0.0);//RN008 III				
		inserisciCampo(quadro + "00900100000001", 0.0);//RN009 
		inserisciCampo(quadro + "00900200000001", 0.0);//RN009
		inserisciCampo(quadro + "01100100000001", 0.0);//RN011 Col I totale a credito						
		inserisciCampo(quadro + "01100200000001", 0.0);//RN011 Col II totale a debito						
		inserisciCampo(quadro + "01100300000001", 0.0);//RN011 Col III totale interessi						
		inserisciCampo(quadro + "01200100000001", 0.0);//RN012 Col I debito per la rateiz originario da tribut						
		inserisciCampo(quadro + "01200400000001", 0.0);//RN012 Col IV debito per la rateiz originario ratei succ da tri
		inserisciCampo(quadro + "01800100000001", 0.0);//RN018 Credito oper. straordinarie  
		
		// Controllo dei campi provenienti dalla procedura centrale
		// Controllo le imposte totali
		if( L("RF00800100000001") != L("EC00600200000001") ) //Controllo RF008001 con EC006002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800100000001", L("RF00800100000001"), L("EC00600200000001") );    		    
		// Like the check above, each comparison pairs one column of RF row 008 (taxes) or 009
		// (deductions) with its EC total. A mismatch only logs 5162 and does not stop the
		// calculation.
		if( L("RF00800200000001") != L("EC01100200000001") ) //Controllo RF008002 con EC011002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800200000001", L("RF00800200000001"), L("EC01100200000001") );    		    
		if( L("RF00800300000001") != L("EC01700200000001") ) //Controllo RF008003 con EC017002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800300000001", L("RF00800300000001"), L("EC01700200000001") );    		    
		if( L("RF00800400000001") != L("EC01800200000001") ) //Controllo RF008004 con EC018002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800400000001", L("RF00800400000001"), L("EC01800200000001") );    				
		// Controllo le detrazioni totali
		if( L("RF00900100000001") != L("EC00600300000001") ) //Controllo RF009001 con EC006003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900100000001", L("RF00900100000001"), L("EC00600300000001") );    		    
		if( L("RF00900200000001") != L("EC01100300000001") ) //Controllo RF009002 con EC011003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900200000001", L("RF00900200000001"), L("EC01100300000001") );    		    
		if( L("RF00900300000001") != L("EC01700300000001") ) //Controllo RF009003 con EC017003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900300000001", L("RF00900300000001"), L("EC01700300000001") );    		    
		if( L("RF00900400000001") != L("EC01800300000001") ) //Controllo RF009004 con EC018003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900400000001", L("RF00900400000001"), L("EC01800300000001") );    				
		// RN001 and RN002 are written only when verificaOperativita returns false. They are not
		// zeroed above, so otherwise their previously stored values stay and still enter the RN011
		// total.
		if (!verificaOperativita()){
			RN001001 = L("RF05600200000001");
			inserisciCampo("RN00100100000001", RN001001); //RN001
			RN002001 = L("RG02600200000001");	
			inserisciCampo("RN00200100000001", RN002001); //RN002
		}
		// Rows 003 to 009 copy or add values from other sections. For example, RN004 is RA052
		// column 009 plus column 010.
		RN003001 = L("RE01900100000001");
		inserisciCampo(quadro + "00300100000001", RN003001); //RN003
		RN004001 = L("RA05200900000001") + L("RA05201000000001");	
		inserisciCampo(quadro + "00400100000001", RN004001); //RN004
		RN005001 = L("RD01400100000001");	
		inserisciCampo(quadro + "00500100000001", RN005001); //RN005
		RN006001 = L("RB03500800000001");	
		inserisciCampo(quadro + "00600100000001", RN006001); //RN006
		RN007001 = L("RT02200100000001") + L("RT01600100000001");	
		inserisciCampo(quadro + "00700100000001", RN007001); //RN007
		RN008001 = L("RH01300100000001");
		inserisciCampo(quadro + "00800100000001", RN008001); //RN008 I
		RN008002 = L("RH01400100000001");
		inserisciCampo(quadro + "00800200000001", RN008002); //RN008 II
		RN008003 = L("RH01500100000001");
		inserisciCampo(quadro + "00800300000001", RN008003); //RN008 III			
		RN009001 = L("RL00300200000001") + L("RL01200100000001");	
		inserisciCampo(quadro + "00900100000001", RN009001); //RN009
		RN009002 = L("RL00300300000001");	
		inserisciCampo(quadro + "00900200000001", RN009002); //RN009
		// The totals re-read the stored RN fields through L, so they must come after the inserts
		// above. RN010 is not set here, and whatever it already holds is added.
		RN011001 = L("RN00100100000001") + L("RN00200100000001") + L("RN00300100000001") +
				   L("RN00400100000001") +L("RN00500100000001") + L("RN00600100000001") +
				   L("RN00700100000001") + L("RN00800100000001") +L("RN00900100000001") + L("RN01000100000001");
		// The debit total leaves out rows 006 and 010. RN008 and RN009 column II contribute the
		// RH014 and RL003 column 3 values stored above.
		RN011002 = L("RN00100200000001") + L("RN00200200000001") + L("RN00300200000001") +
				   L("RN00400200000001") +L("RN00500200000001") + L("RN00700200000001") +
				   L("RN00800200000001") + L("RN00900200000001");
		// The interest total uses only rows 001, 002, 004 and 008. RN008 column III here is the
		// RH015 value.
		RN011003 = L("RN00100300000001") + L("RN00200300000001") + L("RN00400300000001") + L("RN00800300000001");
		inserisciCampo(quadro + "01100100000001", RN011001); //RN011 Col I totale a credito						
		inserisciCampo(quadro + "01100200000001", RN011002); //RN011 Col II totale a debito						
		inserisciCampo(quadro + "01100300000001", RN011003); //RN011 Col III totale interessi	
		RN012001 = calcolaRNdaRM("003"); //RN012 I	
		inserisciCampo(quadro + "01200100000001", RN012001); //RN012 
		RN012004 = calcolaRNdaRM("004"); //RN012 IV	
		inserisciCampo(quadro + "01200400000001", RN012004); //RN012 			
		// RN018 takes whatever RP047 column 2 holds at call time, which is the total liquidaRP
		// writes.
		RN018001 = L("RP04700200000001"); //RN018 credito operazioni straordinarie	
		inserisciCampo(quadro + "01800100000001", RN018001); //RN018
		}
	
	/**
	* <b>liquidaRO:</b>
	* <p>Effettua la liquidazione RO</p>
	* <p>Richiama: -</p>
	* <p>Richiamato da: -</p>
	**/
	
	public int liquidaRO()
	{
	    // This local code shadows the rc field, so RO warnings are only returned and never added
	    // to the field.
	    int rc = 0;
		String quadro = "RO";
		String modulo;
		String rigaCorrente;
		int numMaxMod;
		numMaxMod = numeroModuliQuadro(quadro);
		
		for( int indmod=1; indmod  <= numMaxMod; indmod++ )
		{
			// The module number is formatted to the eight-character module part of the field code,
			// such as 00000001 for module 1.
			modulo = Util.formNum( 8, indmod );
			// Only rows 001 to 009 are checked in each module.
			for( int indRiga=1; indRiga <10; indRiga++)
			{
				rigaCorrente = Util.formNum(3, indRiga);
				// A row that is present but lacks column 002 gives warning 1016. Rows that are
				// absent are skipped.
				if( dich.esisteQuadroRigaModello( quadro, rigaCorrente, modulo) )
				{
					if( !dich.esisteCampo(quadro + rigaCorrente + "002" + modulo) ) 
						rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1016", 
								quadro + rigaCorrente + "002" + modulo, "", "");	
				}
			}
		}
		return rc;
	}//fine di liquidaRO
	
	/**
	* <b>liquidaRP:</b>
	* <p>Effettua la liquidazione RP</p>
	* <p>Richiama: -</p>
	* <p>Richiamato da: -</p>
	**/

	public int liquidaRP()
	{
	    // Local code, independent of the rc field.
	    int rc = 0;
		String quadro = "RP";
		String modulo;
		String rigaCorrente;
		int numMaxMod;

		long RP47 = 0;
		
		numMaxMod = numeroModuliQuadro(quadro);
		// Resets the stored total before summing, so a missing module leaves it at 0 instead of an
		// older value.
		inserisciCampo(quadro + "04700200000001", 0.0); //RP047
		
		for( int indmod=1; indmod  <= numMaxMod; indmod++ )
		{
			modulo = Util.formNum( 8, indmod );
			// Rows 001 to 046 are scanned. Row 047 is the total itself, so it is never added into
			// the sum.
			for( int indRiga=1; indRiga <47; indRiga++)
			{
				rigaCorrente = Util.formNum(3, indRiga);
				// Column 001 present with column 002 equal to 0 (absent or zero) logs 1016. The
				// row still takes part in the sum.
				if( dich.esisteCampo(quadro + rigaCorrente + "001" + modulo) &&
					L(quadro + rigaCorrente + "002" + modulo) == 0L)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", 
								quadro + rigaCorrente + "002" + modulo, "", "");
				// The sum runs over all modules. For example, module 1 row 005 = 100 and module 2
				// row 012 = 50 give RP47 = 150.
				RP47 += L(quadro + rigaCorrente + "002" + modulo);
			}
		}

		//RP047
		inserisciCampo(quadro + "04700200000001", RP47);
		// Compares the stored total with the computed one and logs 1018 when they differ.
		if( L(quadro + "04700200000001") != RP47 )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "04700200000001", L(quadro + "04700200000001"), RP47);
		return rc;
	}//fine di liquidaRP

	
	/**
	* <b>liquidaRQ:</b>
	* <p>Effettua la liquidazione RQ</p>
	* <p>Richiama: abbinaCredito</p>
	* <p>Richiamato da: -</p>
	**/

	public int liquidaRQ()
	{
	    // Local code, returned to the caller. All RQ fields are in module 1.
	    int rc = 0;
		String quadro = "RQ";
		String modulo = "00000001";
		long RQ003001calc = 0; 
		long RQ004001calc = 0; 
		long RQ005001calc = 0; 
		long RQ006001calc = 0; 

		//RQ003 
		inserisciCampo(quadro + "00300100000001", 0.0);
		//RQ004
		inserisciCampo(quadro + "00400100000001", 0.0);
		//RQ006
		inserisciCampo(quadro + "00600100000001", 0.0);


		// RQ003 is RQ001 plus RQ002. It is written before RQ004 is derived, because RQ004 reads
		// the stored value back.
		RQ003001calc = L("RQ00100100000001") + 	L("RQ00200100000001");
		inserisciCampo(quadro + "00300100000001", RQ003001calc);
		if( L(quadro + "00300100000001") != RQ003001calc )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00300100000001", L(quadro + "00300100000001"), RQ003001calc);

		// RQ004 is 19% of RQ003 rounded to the nearest unit. For example, 1234 × 0.19 = 234.46,
		// which gives 234.
		RQ004001calc = (Math.round(L(quadro + "00300100000001") * 0.19));
		inserisciCampo(quadro + "00400100000001", RQ004001calc);
		// A difference of up to 1 is tolerated, allowing for rounding.
		if( Math.abs(L(quadro + "00400100000001") - RQ004001calc) > 1 )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00400100000001", L(quadro + "00400100000001"), RQ004001calc);

		//RQ005
		if( L(quadro + "00500100000001") > L(quadro + "00400100000001") )	
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5123", 
								quadro + "00500100000001", L(quadro + "00500100000001"), "");

		// The stored RQ005 is never overwritten. It is only compared with the value from
		// abbinaCredito, and a mismatch logs 1018 as a confirmation-level issue.
		RQ005001calc = abbinaCredito();
		if ( L(quadro + "00500100000001") != RQ005001calc )
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", 
								quadro + "00500100000001", L(quadro + "00500100000001"), RQ005001calc);

		// The remaining amount cannot go below zero. For example, RQ004 = 234 and RQ005 = 300 give
		// 0, while RQ005 = 200 gives 34.
		RQ006001calc = Math.max(0L, L(quadro + "00400100000001") - L(quadro + "00500100000001"));
		inserisciCampo(quadro + "00600100000001", RQ006001calc);
		if( L(quadro + "00600100000001") != RQ006001calc )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00600100000001", L(quadro + "00600100000001"), RQ006001calc);
		
		// Returns the code accumulated from the RQ checks only.
		return rc;
	}//fine di liquidaRQ
		
    
}
