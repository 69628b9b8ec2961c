/*
 * Sets record B presence flags from the sections found in the declaration, computes the RX fields
 * from the VL modules and an RT field, and recomputes the RY amounts as fixed percentages of their
 * bases. liquidaRXPrepara clears and fills RX, passes its return code through modIRAP.liquidaRX,
 * balances RX rows 1–3, and only then calls liquidaRXImpostaCaselle, so the flags are written
 * after the RX values. liquidaRY threads one return code through every Diagnostici.DIA call and
 * returns it. Fields are read through D, L and BI and written through inserisciCampo and
 * recordB.impostaValore.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza
{

	/**
	 * Writes a "1" or "0" per section into record B, plus summary flags in fields 8, 11–15, 18, 19
	 * and 242; the VO check reads BI(13) after field 13 has been written above.
	 */
	public void liquidaRXImpostaCaselle () {
		// verifica l'esistenza di quadri dichiarati
		String Quadri_RE[] = { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "YY", 
		                                    		   "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY",
		                                    		   "YY", "YY", "YY", "YY", "EC", "FC" };
		// The 29 entries of Quadri_RE map to fields 137–165, and the "YY" entries keep their slots
		// so the codes after them stay on their fields; the 13 entries here map to fields 187–199.
		String Quadri_SS[] = { "SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX" };
		String Quadri_IVA[] = { "VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VL" };
		int indquadri, MaxQuadri;
		int numeroCampo = 0;
		boolean soloxtudi;
		String data = "";

		// soloxtudi starts true and is cleared by any income section, so field 11 gets "1" only
		// when at least one of them exists.
		soloxtudi = true;
		// le caselle dei quadri redditi partono dal campo 137 del record B
		for (indquadri = 1; indquadri <= Quadri_RE.length; indquadri++) {
			// The first entry (RA) goes to field 137 and the 29th (FC) to field 165.
			numeroCampo = 136 + indquadri;
			if (dich.esisteQuadro (Quadri_RE[indquadri - 1])) {
				recordB.impostaValore ("1", numeroCampo);
				soloxtudi = false;
			} else
				recordB.impostaValore ("0", numeroCampo);
		}
		if (!soloxtudi)
			recordB.impostaValore ("1", 11);
		else
			recordB.impostaValore ("0", 11);
		if (dich.esisteQuadro ("IP")) {
			recordB.impostaValore ("1", 12);
		} else {
			recordB.impostaValore ("0", 12);
		}
		MaxQuadri = 0;
		// The same flag is reused, now meaning that at least one IVA section exists.
		soloxtudi = false;
		for (indquadri = 1; indquadri <= Quadri_IVA.length; indquadri++)
			if (dich.esisteQuadro (Quadri_IVA[indquadri - 1]))
				soloxtudi = true;
		if (soloxtudi) {
			// Field 209 takes the module count of VA even when only another V section is present.
			MaxQuadri = dich.maxModuliDaQuadro ("VA");
			recordB.impostaValore (String.valueOf (MaxQuadri), 209);
			recordB.impostaValore ("1", 13);
		} else
			recordB.impostaValore ("0", 13);
		soloxtudi = false;
		// le caselle dei quadri sostituti partono dal campo 187 del record B
		for (indquadri = 1; indquadri <= Quadri_SS.length; indquadri++) {
			// SF goes to field 187 and SX, the 13th entry, to field 199.
			numeroCampo = 186 + indquadri;
			if (dich.esisteQuadro (Quadri_SS[indquadri - 1])) {
				recordB.impostaValore ("1", numeroCampo);
				soloxtudi = true;
			} else
				recordB.impostaValore ("0", numeroCampo);
		}
		// Any SS section sets fields 14, 8 and 242 together; with none, all three get "0".
		if (soloxtudi) {
			recordB.impostaValore ("1", 14);
			recordB.impostaValore ("1", 8);
			recordB.impostaValore ("1", 242);
		} else {
			recordB.impostaValore ("0", 14);
			recordB.impostaValore ("0", 8);
			recordB.impostaValore ("0", 242);
		}
		// #sez RW
		if (dich.esisteQuadro ("RW"))
			recordB.impostaValore ("1", 15);
		else
			recordB.impostaValore ("0", 15);
		// #sez VO
		if (dich.esisteQuadro ("VO") && (BI (13) == 0))
			recordB.impostaValore ("1", 19);
		else
			recordB.impostaValore ("0", 19);
		// #sez AC
		if (dich.esisteQuadro ("AC"))
			recordB.impostaValore ("1", 18);
		else
			recordB.impostaValore ("0", 18);
	}

	public int liquidaRXPrepara () {
		int rc = 0;
		String mioModello = "";
		String mod1 = "00000001";
		// assistenza becomes true only when BaseTelem.currentSystem is 0.
		assistenza = BaseTelem.currentSystem == 0;
		double comodo  = 0d;
		double l_RX001001 = 0;
		double l_RX002001 = 0;
		double l_RX003001 = 0;
		double l_RX013001 = 0;
		double l_RX04 = 0;

		// RX rows 1, 2, 3 and 13 of module mod(1) are cleared before they are recomputed.
		inserisciCampo( "RX001001"+mod(1),0d);
		inserisciCampo( "RX002001"+mod(1),0d);
		inserisciCampo( "RX003001"+mod(1),0d);
		inserisciCampo( "RX013001"+mod(1),0d);

		// saldo VL039 - VL038 su tutti i moduli VL
		int numMaxMod   = dich.maxModuliDaQuadro("VL");
		// With no VL modules the loop does not run, comodo stays 0, and both RX001001 and RX013001
		// end up 0.
		for (int indmod = 1; indmod <= (numMaxMod); indmod += 1)
		{
		  mioModello = Util.formNum(8,indmod);
		  // Sums VL039 minus VL038 over every module: modules of 500−200 and 100−600 give 300−500
		  // = −200, so RX013001 becomes 200 and RX001001 stays 0.
		  comodo = comodo + Util.valoreDouble(dich.prendiValoreCampo("VL039001" + mioModello))
		  - Util.valoreDouble(dich.prendiValoreCampo("VL038001" + mioModello));
		}
		if (comodo > 0)
			l_RX001001 = comodo;
		else
			l_RX013001 = Math.abs (comodo);

		// modIRAP.liquidaRX receives the current code and returns the updated one.
		rc = modIRAP.liquidaRX(rc);

		// RX003001 is copied from column 3 of RT026 in module 1.
		l_RX003001 = D( "RT026003" + mod1 );

		inserisciCampo( "RX001001"+mod1, l_RX001001);
		inserisciCampo( "RX003001"+mod1, l_RX003001);

		inserisciCampo( "RX013001"+mod1, l_RX013001);

		// For rows 001–003, when column 3 plus column 4 differs from column 1 plus column 2,
		// column 3 is zeroed and column 4 takes the sum: 300 and 0 against 100 and 0 gives column
		// 3 = 0 and column 4 = 300.
		for (int indriga = 1; indriga <= 3; indriga += 1)
		{
		  String riga = Util.formNum(3,indriga);
		  comodo = D("RX" + riga + "001" + mod1) + D("RX" + riga + "002" + mod1);
		  if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != comodo)
		  {
		    inserisciCampo( "RX" + riga + "003" + mod1, 0d);
		    inserisciCampo( "RX" + riga + "004" + mod1, comodo);
		  }
		}

		// The flags are set last, after every RX write above.
		liquidaRXImpostaCaselle();
		return rc;
	}


	/**
	 * Returns true at the first RE row 001–019 found in module mod(1), otherwise true only if RF
	 * or RG exists.
	 */
	public boolean liquidaRXStudiAnnotazioniParametri() {
		boolean esiste1 = false;
		int indcol;
		String riga;
		String mod1 = mod(1);

		for (indcol = 1; indcol <= 19; indcol += 1)
		{
			riga = Util.formNum(3,indcol);
			esiste1 = dich.esisteQuadroRigaModello("RE" + riga + mod1);
			if (esiste1) {
				return true;
			}
		}

		if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG"))
			return true;
		else
			return false;
	}

	public int liquidaRY() {
		int rc = 0;
		String quadro = "RY";
		// The value of BS(2) is passed as an identifier to every diagnostic raised here.
		String CodFisc = BS(2);
		long RY001002 = 0;
		long RY002002 = 0;
		long RY003002 = 0;
		long RY004002 = 0;
		long RY005002 = 0;
		long RY006002 = 0;
		long RY007002 = 0;
		long RY008002 = 0;
		long RY009002 = 0;
		long RY010002 = 0;
		long RY011002 = 0;
		long RY012002 = 0;

		String modulo = "00000001";
		String mod1 = mod(1);

		// Rows 009 and 012 are not cleared or written; they are only range-checked further down.
		inserisciCampo("RY001002"+mod1,0d);
		inserisciCampo("RY002002"+mod1,0d);
		inserisciCampo("RY003002"+mod1,0d);
		inserisciCampo("RY004002"+mod1,0d);
		inserisciCampo("RY005002"+mod1,0d);
		inserisciCampo("RY006002"+mod1,0d);
		inserisciCampo("RY007002"+mod1,0d);
		inserisciCampo("RY008002"+mod1,0d);
		inserisciCampo("RY010002"+mod1,0d);
		inserisciCampo("RY011002"+mod1,0d);

		// Each amount is rounded from its base, written, then read back; a read-back value that
		// differs raises 1018. For example, a base of 1234 at 12% gives 148.08, which rounds to
		// 148.
		RY001002 = Math.round(L ("RY001001"+mod1) * 0.12)  ;
		inserisciCampo("RY001002"+mod1, RY001002);
		if ( L("RY001002"+mod1) !=  RY001002 ) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY001002"+mod1, L ("RY001002"+mod1), RY001002);
	    }
		RY002002 = Math.round(L ("RY002001"+mod1) * 0.06)  ;
		inserisciCampo("RY002002"+mod1, RY002002);
		if (L("RY002002"+mod1) !=  RY002002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY002002"+mod1, L("RY002002"+mod1), RY002002);
	    }
		RY003002 = Math.round(L ("RY003001"+mod1) * 0.06)  ;
		inserisciCampo("RY003002"+mod1, RY003002);
		if (L("RY003002"+mod1) !=  RY003002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY003002"+mod1, L("RY003002"+mod1), RY003002);
	    }
		RY004002 = Math.round(L ("RY004001"+mod1) * 0.12)  ;
		inserisciCampo("RY004002"+mod1, RY004002);
		if (L("RY004002"+mod1) !=  RY004002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY004002"+mod1, L("RY004002"+mod1), RY004002);
	    }
		RY005002 = Math.round(L ("RY005001"+mod1) * 0.06)  ;
		inserisciCampo("RY005002"+mod1, RY005002);
		if (L("RY005002"+mod1) !=  RY005002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY005002"+mod1, L("RY005002"+mod1), RY005002);
	    }
		RY006002 = Math.round(L ("RY006001"+mod1) * 0.06)  ;
		inserisciCampo("RY006002"+mod1, RY006002);
		if (L("RY006002"+mod1) !=  RY006002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY006002"+mod1, L("RY006002"+mod1), RY006002);
	    }
		// The total adds rows 1–6 as read back from the fields, not the local values.
		RY007002 = L("RY001002"+mod1) + L("RY002002"+mod1) + L("RY003002"+mod1) + L("RY004002"+mod1) + L("RY005002"+mod1) + L("RY006002"+mod1);
		inserisciCampo("RY007002"+mod1, RY007002);
		if (L("RY007002"+mod1) !=  RY007002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY007002"+mod1, L("RY007002"+mod1), RY007002);
	    }
		// RY008001 valorizzato senza importi nei righi precedenti
		if (L("RY007002"+mod1) == 0 && L("RY008001"+mod1) > 0)
		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5168", "RY008001"+mod1, L("RY008001"+mod1), "");
		RY008002 = Math.round(L ("RY008001"+mod1) * 0.07) ;
		inserisciCampo("RY008002"+mod1, RY008002);
		if (L("RY008002"+mod1) !=  RY008002 ) {
		        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY008002"+mod1, L("RY008002"+mod1), RY008002);
		}
        // RY009002 is never written; it must lie between 1% of RY008002, rounded, and RY008002
        // itself, otherwise 5169 is raised. With 350 the range is 4 to 350.
        RY009002 = Math.round(L ("RY008002"+mod1) *  0.01  ) ;
        if (L("RY009002"+mod1) < RY009002 || L("RY009002"+mod1) > L("RY008002"+mod1)){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5169", "RY009002"+mod1, L("RY009002"+mod1), "");
        }
		RY010002 = Math.round(L ("RY010001"+mod1) * 0.19)  ;
		inserisciCampo("RY010002"+mod1, RY010002);
		if (L("RY010002"+mod1) !=  RY010002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY010002"+mod1, L("RY010002"+mod1), RY010002);
	    }
		RY011002 = Math.round(L ("RY011001"+mod1) *0.19)  ;
		inserisciCampo("RY011002"+mod1, RY011002);
		if (L("RY011002"+mod1) != RY011002 ) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY011002"+mod1, L("RY011002"+mod1), RY011002);
	    }
		// RY012002 must lie between 4% of RY010002 plus RY011002 and that sum, otherwise 5170 is
		// raised; 1000 plus 500 allows 60 to 1500.
		RY012002 = Math.round( (L("RY010002"+mod1)+L("RY011002"+mod1)) * 0.04 );
		if ( L("RY012002"+mod1) <RY012002 || L("RY012002"+mod1) > L("RY010002"+mod1)+L("RY011002"+mod1) ) {
		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5170", "RY012002"+mod1, L("RY012002"+mod1), "");
		}
		return rc;
	}


}
