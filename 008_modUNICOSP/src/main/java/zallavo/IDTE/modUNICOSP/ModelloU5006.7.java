/*
 * Checks the RN summary rows of the return against values computed from other sections and records
 * a diagnostic for each mismatch. liquidaRN first runs liquidaRNPrepara when the inherited
 * assistenza flag is set. It then checks RN001 and RN002 (using a looser rule when
 * verificaOperativita holds), rows copied from a single source row, the RN011 column totals, RN012
 * via calcolaRNdaRM, the RN014 plus RN015 total and RN018. Each Diagnostici.DIA call takes the
 * running rc and its result replaces rc, which liquidaRN returns at the end.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.modUNICO.ModelloUnico06;

/**
 * Adds the RN liquidation checks to the ModelloUnico06 behaviour and implements Assistenza, which
 * sits alongside the inherited assistenza flag tested in liquidaRN.
 */
public class ModelloU5006 extends ModelloUnico06 implements Assistenza  {

	//  liquidaRN()
	//  Controlli di liquidazione del quadro 'RN'
	//
	public int liquidaRN()  {
		// rc is threaded through every Diagnostici.DIA call, so each diagnostic builds on the
		// previous result instead of replacing it.
		int rc = 0;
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
		String modulo = "" ;
		String quadro = "RN" ;
	    long campoBPerRN001001 = 0;
	    long campoBPerRN002001 = 0;
	    long RF56aumentato = 0;
	    long RG26aumentato = 0;
	    long perRN001001 = 0;
	    long A = 0;
	    long B = 0;
	    long SommaRH8 = 0;
		
		// The preparation step runs before any RN value is compared, and only when the inherited
		// assistenza flag is set.
		if(super.assistenza) liquidaRNPrepara();

		// These are the plain expected values; the operative branch below also accepts a raised
		// alternative.
		RN001001 = L("RF05600200000001") ;
		RN002001 = L("RG02600200000001") ;

		
		if( verificaOperativita() )  {
		    // RN001 is checked only when the RF section or the RN001 field itself is present;
		    // otherwise no diagnostic is possible here.
		    if( dich.esisteQuadro( "RF" ) || dich.esisteCampo( "RN00100100000001" ) ) {
		        // Example: RF056=1000, RN010=200 and RS020=100 give campoB=1300; with RS019=1500
		        // the excess of 200 gives RF56aumentato=1200, and otherwise RF56aumentato stays 0.
		        campoBPerRN001001 = RN001001 + L("RN01000100000001") + L("RS02000500000001");
		        if ( L("RS01900500000001") - campoBPerRN001001 > 0 )
		            RF56aumentato = L("RF05600200000001") + L("RS01900500000001") - campoBPerRN001001;
		        // Because && binds tighter than ||, code 5110 fires when RN001 matches neither
		        // accepted value, or when RN001 is zero while either accepted value is non-zero.
		        if (!( L( "RN00100100000001" ) == RN001001 || L( "RN00100100000001" ) == RF56aumentato ) || L( "RN00100100000001" ) == 0 && ( RN001001 != 0 || RF56aumentato != 0 ) )  
			    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5110", "RN00100100000001", L("RN00100100000001"), "");
		    }
		    // Same rule as RN001, applied to the RG section and RN002, and reported with code
		    // 5111.
		    if( dich.esisteQuadro( "RG" ) || dich.esisteCampo( "RN00200100000001" ) ) {
		        campoBPerRN002001 = RN002001 + L("RN01000100000001") + L("RS02000500000001");
		        if ( L("RS01900500000001") - campoBPerRN002001 > 0 )
		            RG26aumentato = L("RG02600200000001") + L("RS01900500000001") - campoBPerRN002001;
		        if (!( L( "RN00200100000001" ) == RN002001  || L( "RN00200100000001" ) == RG26aumentato  ) || L( "RN00200100000001" ) == 0 && ( RN002001 != 0 || RG26aumentato != 0) )
		        	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5111", "RN00200100000001", L("RN00200100000001"), "");
		    }
		}
		else  {
		    // Outside the operative case, only the exact RF and RG values are accepted, and the
		    // expected value is passed to the diagnostic.
		    if (L("RN00100100000001") != RN001001)
		    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00100100000001", L("RN00100100000001"), RN001001 );
		    if (L("RN00200100000001") != RN002001)
		    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00200100000001", L("RN00200100000001"), RN002001 );
		}

		// Each row from here to RN009 is copied from a fixed source row or sum. The RN008 columns
		// are reported with codGravConferma, and the other rows with codGravDatiIncoerenti.
		RN003001 = L("RE01900100000001") ;
	    if (L("RN00300100000001") != RN003001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00300100000001", L("RN00300100000001"), RN003001 );
		RN004001 = L("RA05200900000001") + L("RA05201000000001") ;
	    if (L("RN00400100000001") != RN004001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00400100000001", L("RN00400100000001"), RN004001 );
		RN005001 = L("RD01400100000001") ;
		// A negative RD014 is clamped, so RN005 is never expected below zero.
		if( RN005001 < 0 )  RN005001 = 0 ;
	    if (L("RN00500100000001") != RN005001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00500100000001", L("RN00500100000001"), RN005001 );
		RN006001 = L("RB03500800000001") ;
	    if (L("RN00600100000001") != RN006001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00600100000001", L("RN00600100000001"), RN006001 );
		RN007001 = L("RT02200100000001") + L("RT01600100000001") ;
	    if (L("RN00700100000001") != RN007001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00700100000001", L("RN00700100000001"), RN007001 );
		RN008001 = L("RH01300100000001") ;
	    if (L("RN00800100000001") != RN008001)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800100000001", L("RN00800100000001"), RN008001 );
		RN008002 = L("RH01400100000001") ;
	    if (L("RN00800200000001") != RN008002)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800200000001", L("RN00800200000001"), RN008002 );
		RN008003 = L("RH01500100000001") ;
	    if (L("RN00800300000001") != RN008003)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800300000001", L("RN00800300000001"), RN008003 );
		RN009001 = L("RL00300200000001") + L("RL01200100000001") ;
	    if (L("RN00900100000001") != RN009001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900100000001", L("RN00900100000001"), RN009001 );
		RN009002 = L("RL00300300000001") ;
	    if (L("RN00900200000001") != RN009002)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900200000001", L("RN00900200000001"), RN009002 );
		// The totals add the declared RN values, not the recomputed ones, so the RN011 check holds
		// independently of the mismatches reported above.
		RN011001 = L("RN00100100000001")
							+ L("RN00200100000001")
							+ L("RN00300100000001")
							+ L("RN00400100000001")
							+ L("RN00500100000001")
							+ L("RN00600100000001")
							+ L("RN00700100000001")
							+ L("RN00800100000001")
							+ L("RN00900100000001")
							+ L("RN01000100000001") ;
		// Column 2 leaves out RN006, and column 3 adds only four rows.
		RN011002 = L("RN00100200000001") 
							+ L("RN00200200000001")
							+ L("RN00300200000001")
							+ L("RN00400200000001")
							+ L("RN00500200000001")
            				+ L("RN00700200000001")
            				+ L("RN00800200000001")
            				+ L("RN00900200000001") ;
		RN011003 = L("RN00100300000001")
							+ L("RN00200300000001")
							+ L("RN00400300000001")
            				+ L("RN00800300000001") ;

	    if (L("RN01100100000001") != RN011001) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100100000001", L("RN01100100000001"), RN011001 );
	    if (L("RN01100200000001") != RN011002) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100200000001", L("RN01100200000001"), RN011002 );
	    if (L("RN01100300000001") != RN011003) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100300000001", L("RN01100300000001"), RN011003 );

	    // Column 1 of RN012 is computed with argument "003", and column 4 with "004".
	    RN012001 = calcolaRNdaRM("003");
	    if (L("RN01200100000001") != RN012001)	
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01200100000001", L("RN01200100000001"), RN012001);

	    RN012004 = calcolaRNdaRM("004");
	    if (L("RN01200400000001") != RN012004)	
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01200400000001", L("RN01200400000001"), RN012004);


	    // The total is zero without an RH section or when RH008 is below RH007. Example:
	    // RH008=5000, RH007=3000 and RD013=2500 give -500, which Math.max raises to 0.
	    long SommaRigoRN14RN15 = 0; 
	    if( !dich.esisteQuadro( "RH" ) )
	        SommaRigoRN14RN15 = 0;
	    else if ( L("RH00800100000001") < L("RH00700100000001") )
	        SommaRigoRN14RN15 = 0;
	    else
	        SommaRigoRN14RN15 = Math.max( 0,  L("RH00800100000001") - L("RH00700100000001") - L("RD01300100000001") ) ;

	    // Only the sum of RN014 and RN015 is checked, so any split between the two rows is
	    // accepted; the diagnostic is filed under RN014.
	    if (L("RN01500100000001") + L("RN01400100000001") != SommaRigoRN14RN15) 
	       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5106", "RN01400100000001", L("RN01400100000001") + L("RN01500100000001"), SommaRigoRN14RN15);

	    RN018001 = L("RP04700200000001") ;
	    if (L("RN01800100000001") != RN018001)
		       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01800100000001", L("RN01800100000001"), RN018001 );
		// rc carries every diagnostic raised by the checks above back to the caller.
		return rc ;
	}



}
