/*
 * Recomputes and cross-checks the RQ section of module 00000001. RQ002001 is derived as 19% of
 * RQ001001, and RQ003001 as the sum of seven RU fields over every RU module. RQ006001 is what
 * remains of RQ002001 after RQ003001, RQ004001 and RQ005001 are taken off, floored at zero;
 * RQ004001 and RQ005001 are only bounded by the remainder before them. Each derived field is
 * written with its computed value and then compared, reporting 1018 on a mismatch and 1027 when an
 * entered amount exceeds its bound.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRQ extends Quadro
	{
	protected void liquidaComponente()
		{
		double comodo = 0 ;
		long   sommaRU = 0 ;
		String mod1 = "00000001" ;
		// Both derived fields are zeroed before being recomputed below.
		inserisciCampo("RQ002001"+mod1, 0.0) ;
		inserisciCampo("RQ006001"+mod1, 0.0) ;
		// RQ002001 = 19% di RQ001001
		double mioRQ002001Calc = Math.round((D("RQ001001"+mod1) * 0.19)) ;
		inserisciCampo("RQ002001"+mod1, mioRQ002001Calc) ;
		// Math.round rounds half up to a whole number, so 1003 gives 190.57 and is stored as 191;
		// a difference of at most 1 is tolerated.
		if (Math.abs(mioRQ002001Calc - D("RQ002001"+mod1)) > 1)
			DIA(Costanti.CONFERMA,"1018", "RQ002001"+mod1, S("RQ002001"+mod1), mioRQ002001Calc) ;
		//		*****************************
		/**
		 * Somma per ogni modulo RU.
		 */
		int MaxModRU = doc.dich.maxModuliDaQuadro("RU") ;
		// With no RU modules the loop body never runs and RQ003001 is set to 0.
		for (int indmod = 1 ; indmod <= MaxModRU ;  indmod++)
			{
			String nMod = "" ;
			nMod = Util.formNum(8, indmod) ;			
			sommaRU = sommaRU + L("RU080001"+nMod) + L("RU080002"+nMod) + L("RU080003"+nMod) +
			L("RU080004"+nMod) + L("RU080005"+nMod) + L("RU087004"+nMod) + L("RU103004"+nMod) ;
			}
		//******************************************
		inserisciCampo("RQ003001"+mod1, sommaRU) ;
		if (L("RQ003001"+mod1) != sommaRU)
			DIA(Costanti.CONFERMA,"1018", "RQ003001"+mod1, S("RQ003001"+mod1), sommaRU) ;
		//-----------------------------------------------------------------------------------------------------------
		comodo = Math.max(0, D("RQ002001"+mod1)-D("RQ003001"+mod1)) ;
		// Example: RQ002001 = 190 and RQ003001 = 50 give a bound of 140 for RQ004001.
		if (D("RQ004001"+mod1) > comodo)
			DIA(Costanti.CONFERMA,"1027", "RQ004001"+mod1, S("RQ004001"+mod1), comodo) ;
		//-----------------------------------------------------------------------------------------------------------
		comodo = D("RQ002001"+mod1)-D("RQ003001"+mod1)-D("RQ004001"+mod1) ;
		if (comodo < 0)
			comodo = 0 ;
		if (L("RQ005001"+mod1) > comodo)
			DIA(Costanti.CONFERMA,"1027", "RQ005001"+mod1, S("RQ005001"+mod1), comodo) ;
		//-----------------------------------------------------------------------------------------------------------
		comodo = D("RQ002001"+mod1)-D("RQ003001"+mod1)-D("RQ004001"+mod1)-D("RQ005001"+mod1) ;
		if (comodo < 0)
			comodo = 0 ;
		inserisciCampo("RQ006001"+mod1, comodo) ;
		if (L("RQ006001"+mod1) != comodo )
			DIA(Costanti.CONFERMA,"1018", "RQ006001"+mod1, S("RQ006001"+mod1), comodo) ;
		}
	
	public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare)
		{
		super(doc, "RQ", quadroDaLiquidare) ;
		}

}
