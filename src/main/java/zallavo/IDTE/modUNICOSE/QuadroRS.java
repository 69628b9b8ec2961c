/*
 * Recomputes totals of the RS section and checks its row relations, reporting 1018 when a stored
 * total differs from its computed value, 1027 when an amount exceeds its bound, and 1016 or 1012
 * for column combinations flagged by the row checks. RS027001 and RS037001 are computed once on
 * module 1. Then, for each module up to getNumMaxMod(), it checks RS013001 and RS015001 against RF
 * and RG fields of module 1, bounds RS039001 and RS040001 by RS038001, derives RS041001, runs the
 * ProspettoOperativita section for row 42 and validates rows 048 to 051.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuadroRS extends Quadro
	{
	protected void liquidaComponente()
		{
		String nMod = "" ;					/* c.n. indice modulo */
		String nRiga = "" ;
		String quadro = "RS" ;				/* c.n. quadro */
		int rc = 0 ;						/* c.n. codice di ritorno */
		String mod1 = "00000001" ;
		String codice = "" ;
		String campo = "RS042001"+mod1 ;
		long mioRS2701 = 0 ;				/* calcolo somma RS23-26  */
		long mioRS3701 = 0 ;					/* calcolo somma RS28:36  */
		long comodo = 0 ;						/* c.n. */

		String MIOC07 = "RS046003"+mod1 ;
		String MIOC06 = "RS046002"+mod1 ;
		// Derived fields are zeroed before their recomputation below.
		inserisciCampo("RS027001"+mod1, 0.0) ;
		inserisciCampo("RS037001"+mod1, 0.0) ;
		inserisciCampo("RS046002"+mod1, 0.0) ;
		inserisciCampo("RS046005"+mod1, 0.0) ;
		/** ************* Operazioni fuori modulo	*******************/
		/*	RS027001 - RS023001+RS024001+RS025001+RS026001	***************/
		mioRS2701 = L("RS023001"+mod1) + L("RS024001"+mod1) + L("RS025001"+mod1) +
		L("RS026001"+mod1) ;
		inserisciCampo("RS027001"+mod1, mioRS2701) ;
		if (L(quadro+"027001"+mod1) != mioRS2701 )
			DIA(Costanti.CONFERMA,"1018", quadro+"027001"+mod1, S(quadro+"027001"+mod1), mioRS2701) ;
		/***************** fine fuori modulo	*******************/
		/*	RS037001 - sommatoria RS28:RS36	*/
		for (int r = 28 ; r <= 36 ; r++)
			{
			// Util.formNum(3, r) gives the row part of the code, so the loop reads column 001 of
			// rows 028 through 036 of module 1.
			nRiga = Util.formNum(3, r) ;
			mioRS3701 = mioRS3701 + L(quadro+nRiga+"001"+mod1) ;
			}
		inserisciCampo("RS037001"+mod1, mioRS3701) ;
		if (L(quadro+"037001"+mod1) != mioRS3701 )
			DIA(Costanti.CONFERMA,"1018", quadro+"037001"+mod1, S(quadro+"037001"+mod1), mioRS3701) ;
		/****************** for modulo ************************************/
		for (int indmod = 1 ;  indmod <= getNumMaxMod() ;  indmod++)
			{
			nMod = Util.formNum(8, indmod) ;
			inserisciCampo("RS041001"+nMod, 0.0) ;
			/*	RS013001 e RS015001: richiedono i quadri RF o RG	*/
			if (doc.dich.esisteCampo("RS013001"+nMod) && ( ! doc.dich.esisteCampo("RF005001"+mod1)) &&
					( ! doc.dich.esisteCampo("RG006001"+mod1)) )
				DIA(Costanti.CONFERMA,"5209","RS013001"+nMod, S("RS013001"+nMod), "") ;
			// Same test as the RS013001 one above, for RS015001 against RF006001 and RG007001; the
			// literal keys already carry the module-1 suffix.
			if (doc.dich.esisteCampo("RS015001"+nMod) && (! doc.dich.esisteCampo("RF00600100000001")) && 
					(! doc.dich.esisteCampo("RG00700100000001")) )
				DIA(Costanti.CONFERMA,"5210","RS015001"+nMod, S("RS015001"+nMod), "") ;
			//	RS39 <= RS38	****************
			if (L("RS039001"+nMod) > L("RS038001"+nMod))
				DIA(Costanti.CONFERMA,"1027", "RS039001"+nMod, S("RS039001"+nMod), L("RS038001"+nMod)) ;
			//	RS40 <= RS38	****************
			if (L("RS040001"+nMod) > L("RS038001"+nMod))
				DIA(Costanti.CONFERMA,"1027", "RS040001"+nMod, S("RS040001"+nMod), L("RS038001"+nMod)) ;
			//	RS41 - MAX (0, RS38-RS39-RS40)	**********
			comodo = Math.max(0, L("RS038001"+nMod) - L("RS039001"+nMod) -
					L("RS040001"+nMod)) ;
			// Example: RS038001 = 500, RS039001 = 200 and RS040001 = 400 give -100, which the max
			// clamps to 0.
			inserisciCampo("RS041001"+nMod, comodo) ;
			if (L("RS041001"+nMod) != comodo)
				DIA(Costanti.CONFERMA,"1018", "RS041001"+nMod, S("RS041001"+nMod), comodo) ;
			/**
			 * Sezione Prospetto operativita'.
			 */
			Sezione sez ;
			// A new section object is built and run on each pass of the module loop; it is given
			// doc, the section code and 42, but not nMod.
			sez = new ProspettoOperativita(doc, quadro, 42);
			sez.liquida();
			/*******************	per modulo - righe 48:51	**************************/
			for (int r = 48 ; r <= 51 ; r++)
				{
				nRiga = Util.formNum(3, r) ;
				// Columns 008 and 013 are zeroed for rows 048 to 051 in every module, even when
				// the row is absent and the checks below are skipped.
				inserisciCampo(quadro+nRiga+"008"+nMod, 0.0) ;
				inserisciCampo(quadro+nRiga+"013"+nMod, 0.0) ;
				if (doc.dich.esisteQuadroRigaModello(quadro, nRiga,nMod))
					{
					/********** Controlli di congruita' 
					 * 001  colonna 002 uguale a 0	********************/
					if (S(quadro+nRiga+"002"+nMod).trim().equals("0"))
						DIA(Costanti.CONFERMA,"1016","RS"+nRiga+"002"+nMod,"","") ;
					/* 002  colonna 003 uguale a 0	********************/
					if (S(quadro+nRiga+"003"+nMod).trim().equals("0"))
						DIA(Costanti.CONFERMA,"1016","RS"+nRiga+"003"+nMod,"","")  ;
					/* 003  colonna 001 diversa da 0 e colonna 005 > 0	********************/
					if ( (! S(quadro+nRiga+"001"+nMod).trim().equals("0"))
							&& (L(quadro+nRiga+"005"+nMod) > 0))
						DIA(Costanti.CONFERMA,"1012", "RS"+nRiga+"005"+nMod, S("RS"+nRiga+"005"+nMod), "") ;
					/* 004  colonna 001 diversa da 0 e colonna 006 > 0 	**********************/
					if ( (! S(quadro+nRiga+"001"+nMod).trim().equals("0"))
							&& (L(quadro+nRiga+"006"+nMod) > 0))
						DIA(Costanti.CONFERMA,"1012", "RS"+nRiga+"006"+nMod, S("RS"+nRiga+"006"+nMod), "") ;
					/* 005  colonna 001 diversa da 0 e colonna 007 > 0	**********************************************/
					if ( (! S(quadro+nRiga+"001"+nMod).trim().equals("0"))
							&& (L(quadro+nRiga+"007"+nMod) > 0))
						DIA(Costanti.CONFERMA,"1012", "RS"+nRiga+"007"+nMod, S("RS"+nRiga+"007"+nMod), "") ;
					//		006  RS007 <= RS005+RS006	*****************
					comodo = L(quadro+nRiga+"005"+nMod) + L(quadro+nRiga+"006"+nMod) ;
					// Check 006 applies only when column 001 is exactly "0" after trimming, the
					// opposite case of checks 003 to 005; e.g. 005 = 100, 006 = 50 and 007 = 200
					// exceed the bound 150 and report 1027.
					if (S(quadro+nRiga+"001"+nMod).trim().equals("0") && L(quadro+nRiga+"007"+nMod) > comodo)
						DIA(Costanti.CONFERMA,"1027", "RS"+nRiga+"007"+nMod, S("RS"+nRiga+"007"+nMod), comodo) ;
					/********** fine Controlli di congruita' 
					007	colonna 001 diversa da 0 e colonna 008 > 0	****************/
					if (( ! S(quadro+nRiga+"001"+nMod).trim().equals("0")) &&
							(L(quadro+nRiga+"008"+nMod) > 0))
						DIA(Costanti.CONFERMA,"1012", "RS"+nRiga+"008"+nMod, S("RS"+nRiga+"008"+nMod), "") ;
					/** RSnn8 CALC = max(0, (RSnn5+RSnn6-RSnn7))	****/
					comodo = Math.max(0, (L(quadro+nRiga+"005"+nMod)+ 
							L(quadro+nRiga+"006"+nMod)- L(quadro+nRiga+"007"+nMod))) ;
					// Example: 005 = 100, 006 = 50 and 007 = 30 give 120; with 007 = 200 the
					// result -50 is clamped to 0.
					inserisciCampo("RS"+nRiga+"008"+nMod, comodo) ;
					if (L("RS"+nRiga+"008"+nMod) != comodo)
						DIA(Costanti.CONFERMA,"1018","RS"+nRiga+"008"+nMod, S("RS"+nRiga+"008"+nMod), comodo) ;
					/**	RS011 <= RS009	***********************************************/
					if (L("RS"+nRiga+"011"+nMod) > L("RS"+nRiga+"009"+nMod))
						DIA(Costanti.CONFERMA,"1027", "RS"+nRiga+"011"+nMod, S("RS"+nRiga+"011"+nMod), L("RS"+nRiga+"009"+nMod)) ;
					/**	RS012 <= max (0,RS009+RS010-RS011)	**************/
					comodo = Math.max(0, L("RS"+nRiga+"009"+nMod)+L("RS"+nRiga+"010"+nMod)-
							L("RS"+nRiga+"011"+nMod)) ;
					// The bound is what is left of 009 + 010 after 011, clamped at zero, e.g. 300
					// + 100 - 150 = 250.
					if (L("RS"+nRiga+"012"+nMod) > comodo)
						DIA(Costanti.CONFERMA,"1027", "RS"+nRiga+"012"+nMod, S("RS"+nRiga+"012"+nMod),comodo) ;
					/**	RS013 = max (0, RS009+RS010-RS011-RS012)	*******/
					comodo = Math.max(0, L("RS"+nRiga+"009"+nMod)+L("RS"+nRiga+"010"+nMod)-
							L("RS"+nRiga+"011"+nMod)-L("RS"+nRiga+"012"+nMod)) ;
					// Column 013 is what remains once 012 is also taken off, so with 012 = 250 in
					// the example above it is 0.
					inserisciCampo("RS"+nRiga+"013"+nMod, comodo) ;
					if (L("RS"+nRiga+"013"+nMod) != comodo)
						{
						DIA(Costanti.CONFERMA,"1018","RS"+nRiga+"013"+nMod, S("RS"+nRiga+"013"+nMod), comodo) ;
						}
					/**		fine controlli  	*****************************************/	
					}
				}
			}
		/**
		 *	fine for modulo 	
		 */
		}
	
	public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare)
		{
		super(doc, "RS", quadroDaLiquidare) ;
		}
	}
