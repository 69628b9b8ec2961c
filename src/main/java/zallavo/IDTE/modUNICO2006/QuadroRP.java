/*
 * Adds columns 004 to 009 of rows 1 to 7 across every module into six running totals. The totals
 * are written to row 8 of module 1 only, the single place where they are kept. Each total is then
 * compared with the value D reads back for its field. A difference is reported with code "1018"
 * under Costanti.CONFERMA, giving the declared value and the computed one.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
* Classe che gestisce il quadro RP
*/
public class QuadroRP
extends Quadro {

	protected void liquidaComponente(){

		// Variabili ----------------------------------------------------------------------------
  		// totali del rigo RP008
  		double RP008001 = 0;
  		double RP008002 = 0;
  		double RP008003 = 0;
  		double RP008004 = 0;
  		double RP008005 = 0;
  		double RP008006 = 0;

  		// Analisi quadri --------------------------------------------------------------------------
  		inserisciCampo ("RP00800100000001",0.0);
  		inserisciCampo ("RP00800200000001",0.0);
  		inserisciCampo ("RP00800300000001",0.0);
  		inserisciCampo ("RP00800400000001",0.0);
  		inserisciCampo ("RP00800500000001",0.0);
  		inserisciCampo ("RP00800600000001",0.0);

  		// The totals are not reset per module, so they accumulate over all modules.
  		for (int mm=1;mm<=getNumMaxMod();mm++){

  			String nMod = Util.formNum(8,mm);

  			// The strict bound covers rows 1 to 7 and leaves out row 8, which holds the totals.
  			for (int rr=1;rr<8;rr++){

  				String nRiga = Util.formNum(3,rr);

  				// colonne da 4 a 9 dei righi da 1 a 7
  				RP008001 += D("RP" + nRiga + "004" + nMod);
  				RP008002 += D("RP" + nRiga + "005" + nMod);
  				RP008003 += D("RP" + nRiga + "006" + nMod);
  				RP008004 += D("RP" + nRiga + "007" + nMod);
  				RP008005 += D("RP" + nRiga + "008" + nMod);
  				RP008006 += D("RP" + nRiga + "009" + nMod);
  			}
  		} // chiude il for sui modelli

  		// The comparison uses exact double equality, so any fractional difference is reported.
  		inserisciCampo ("RP00800100000001",RP008001);
  		if (D("RP00800100000001")!=RP008001)
  			DIA(Costanti.CONFERMA,"1018", "RP00800100000001", S("RP00800100000001"), RP008001);
  		inserisciCampo ("RP00800200000001",RP008002);
  		if (D("RP00800200000001")!=RP008002)
  			DIA(Costanti.CONFERMA,"1018", "RP00800200000001", S("RP00800200000001"), RP008002);
  		inserisciCampo ("RP00800300000001",RP008003);
  		if (D("RP00800300000001")!=RP008003)
  			DIA(Costanti.CONFERMA,"1018", "RP00800300000001", S("RP00800300000001"), RP008003);
  		inserisciCampo ("RP00800400000001",RP008004);
  		if (D("RP00800400000001")!=RP008004)
  			DIA(Costanti.CONFERMA,"1018", "RP00800400000001", S("RP00800400000001"), RP008004);
  		inserisciCampo ("RP00800500000001",RP008005);
  		if (D("RP00800500000001")!=RP008005)
  			DIA(Costanti.CONFERMA,"1018", "RP00800500000001", S("RP00800500000001"), RP008005);
  		inserisciCampo ("RP00800600000001",RP008006);
  		if (D("RP00800600000001")!=RP008006)
  			DIA(Costanti.CONFERMA,"1018", "RP00800600000001", S("RP00800600000001"), RP008006);

	}

	public QuadroRP( ContenutoDocumento doc,
			String quadroDaLiquidare ) {
		// Passes "RP" together with the quadro chosen for liquidation to Quadro.
		super ( doc, "RP", quadroDaLiquidare);
	}

}
