/*
 * Liquidates section RQ. Row 3 sums rows 1 and 2, and row 4 applies a 19% rate to it. Rows 5 to 7
 * are each capped by what earlier rows leave, and row 8 takes the remainder. The constructor
 * stores rc, which is passed as the first DIA argument for the row 5 and row 7 credit checks in
 * place of a fixed constant.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRQ extends Quadro 
{
	int rc;
	public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare, int rc) {
		super(doc, "RQ", quadroDaLiquidare);
		this.rc=rc;
	}
	protected void preliquidaComponente() 
	{
		inserisciCampo("RQ00300100000001",0.0);
		inserisciCampo("RQ00400100000001",0.0);
		inserisciCampo("RQ00800100000001",0.0);
	}
	protected void liquidaComponente() 
	{
		double calcolato=0;
		String codice="RQ00300100000001";
		calcolato=D("RQ00100100000001")+D("RQ00200100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		codice="RQ00400100000001";
		// Rounded 19% with a tolerance of 1: row 3 = 10000 gives 1900, so a declared 1899 to 1901
		// passes.
		calcolato=Math.round(D("RQ00300100000001")*0.19);
		inserisciCampo(codice,calcolato);
		if (Math.abs(D(codice)-calcolato)>1)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
		codice="RQ00500100000001";
		calcolato=L("RQ00400100000001");
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
	    calcolato=0;
		// Row 5 must equal the RU credits summed over all RU modules, floored at zero; 5055
		// replaces 5054 only in ASSISTENZA with rc equal to CONFERMA.
		int maxModuli = doc.dich.maxModuliDaQuadro("RU");
		for (int  indmod = 1; indmod <= maxModuli; indmod++)
		{
			String mioModello=Util.formNum(8,indmod);
	   		calcolato+= D("RU027004"+mioModello)+
				        D("RU080001"+mioModello)+
				        D("RU080002"+mioModello)+
				        D("RU080003"+mioModello)+
				        D("RU080004"+mioModello)+
				        D("RU080005"+mioModello)+
				        D("RU087004"+mioModello)+
				        D("RU103004"+mioModello);
		}
			String diagn="5054";
			if (Costanti.ASSISTENZA && rc==Costanti.CONFERMA)
			  diagn="5055";
			if (calcolato<0) calcolato=0;
		if (L(codice)!=calcolato)
			{
				DIA(rc,diagn,codice,S(codice),calcolato);
			}
		codice="RQ00600100000001";
		calcolato=L("RQ00400100000001")-L("RQ00500100000001");
		if (calcolato<0) calcolato=0;
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
		codice="RQ00700100000001";
		calcolato=L("RQ00400100000001")-L("RQ00500100000001")-L("RQ00600100000001");
		if (calcolato<0) calcolato=0;
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
      // Row 7 is also capped by the credit available under the regime. With neither flag set, the
      // cap is RN row 22 less row 23. Under TRASPARENZA it is TN row 9. Otherwise it is GN row 10,
      // or GC row 10 when section GC exists.
      if (!Inf.CONSOLIDATO&&!Inf.TRASPARENZA)
      {
        calcolato=L("RN02200100000001")-L("RN02300100000001");
        if (calcolato<0) calcolato=0;
      }
      else if (Inf.TRASPARENZA)
        calcolato=L("TN00900100000001");
      else if (!doc.dich.esisteQuadro("GC"))
        calcolato=L("GN01000100000001");
      else
        calcolato=L("GC01000100000001");
      diagn="5056";
      if (Costanti.ASSISTENZA && rc==Costanti.CONFERMA)
        diagn="5057";
  	if (L(codice)>calcolato)
    	  DIA(rc,diagn,codice,S(codice),calcolato);
		codice="RQ00800100000001";
		// Row 8 is what remains of row 4 after rows 5 to 7, floored at zero: 1900 - 500 - 300 -
		// 200 = 900.
		calcolato=L("RQ00400100000001")-L("RQ00500100000001")-L("RQ00600100000001")-L("RQ00700100000001");
		if (calcolato<0) calcolato=0;
		inserisciCampo(codice,calcolato);
		if (L(codice)!=calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
			
	}

}
