/*
 * Checks and recomputes the RH section of a declaration across all its modules, with each field
 * addressed by a key built from "RH", a three-digit row, a three-digit column and an eight-digit
 * module suffix. liquidaComponente first zeroes the computed total fields of module 1. It then
 * scans rows 1 to 6 of every module, reporting missing fields and accumulating column-4 amounts by
 * sign and row type, plus sums of columns 9 to 14. Finally it writes the chained totals RH007 to
 * RH022 onto module 1, reporting each total whose stored value differs from the computed one.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

//************************************************************************
//
// CLASSE QuadroRH (disposta per il modUNICO) 
//
//************************************************************************

public class QuadroRH extends Quadro
{
	//********************************************************************
	// liquidaComponente
	//********************************************************************

	protected void liquidaComponente()
	{

		//****************************************************************
		//  dichiarazione e inizializzazione di variabili
		//****************************************************************

		String nMod = "";
		String nRiga = "";

		long mioRH0801 = 0;
		long mioRH0901 = 0;
		long mioRH1201 = 0;
		long mioRH1301 = 0;
		long mioRH1501 = 0;
		long mioRH1601 = 0;
		long mioRH1701 = 0;
		long mioRH1801 = 0;
		long mioRH1901 = 0;
		long mioRH2001 = 0;
		long mioRH2301 = 0;
		long sommaColonna8 = 0;
		long appoggio1 = 0;
		long appoggio2 = 0;
		long sommaColonna9 = 0;
		long sommaColonna10 = 0;
		long sommaColonna11 = 0;
		long sommaColonna12 = 0;
		long sommaColonna13 = 0;
		long sommaColonna14 = 0;
		
		long comodo = 0;
		long mioRH0701 = 0;
		long mioRH1102 = 0;
		long mioRH1602 = 0;
		int indmod =0;
		int indriga = 0;
		// Suffix of module 1, the only module that receives the computed totals.
		String modulo = "00000001";

		//****************************************************************
		//  inizializzazione dei campi calcolati del modello 1 del quadro RH
		//  (RH010001 e RH012001 esclusi)
		//****************************************************************

		inserisciCampo("RH007001"+modulo,0.0);
		// These are the total fields recomputed below; RH010001 and RH012001 are absent because
		// the code only checks them against limits and never computes them.
		inserisciCampo("RH008001"+modulo,0.0);
		inserisciCampo("RH009001"+modulo,0.0);
		inserisciCampo("RH011001"+modulo,0.0);
		inserisciCampo("RH013001"+modulo,0.0);
		inserisciCampo("RH014001"+modulo,0.0);
		inserisciCampo("RH015001"+modulo,0.0);
		inserisciCampo("RH016001"+modulo,0.0);
		inserisciCampo("RH017001"+modulo,0.0);
		inserisciCampo("RH018003"+modulo,0.0);
		inserisciCampo("RH019001"+modulo,0.0);
		inserisciCampo("RH020001"+modulo,0.0);
		inserisciCampo("RH021001"+modulo,0.0);
		inserisciCampo("RH022001"+modulo,0.0);
	
		//****************************************************************
		//  ciclo da 1 a max modelli
		//****************************************************************

		for (indmod=1;indmod<=getNumMaxMod(); indmod++) {
			nMod = Util.formNum(8,indmod);

			//************************************************************
			//  ciclo da 1 a 6 righe
			//************************************************************

			for (indriga=1; indriga<7; indriga++) {
				// Rows 1 to 6 only; the upper bound is exclusive, so indriga never reaches 7.
				nRiga = Util.formNum(3,indriga);

				//********************************************************
				//  controllo esistenza quadro
				//********************************************************

				if (doc.dich.esisteQuadroRigaModello("RH"+nRiga+nMod)) {

					//****************************************************
					//  controllo esistenza campi
					//****************************************************

					if (!doc.dich.esisteCampo("RH"+nRiga+"001"+nMod)) {
            					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH"+nRiga+"001"+nMod,"","");
					}
					// Column 002 is required only on rows 1 to 4, since rows 5 and 6 are
					// classified by row number rather than by the column-002 type code.
					if ((indriga<5)&&(!doc.dich.esisteCampo("RH"+nRiga+"002"+nMod))) { 
						DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH"+nRiga+"002"+nMod,"","");
					}
					if (!doc.dich.esisteCampo("RH"+nRiga+"003"+nMod)) {
            					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RH"+nRiga+"003"+nMod,"","");
					}
	
					//****************************************************
					//  controllo RH00i008 non superiore a RH00i004
					//****************************************************

					if (doc.dich.esisteCampo("RH"+nRiga+"008"+nMod)) {
						// The column-008 amount of a row must not exceed its column-004 amount;
						// the check runs only when column 008 exists.
						if (D("RH"+nRiga+"008"+nMod) > D("RH"+nRiga+"004"+nMod)) {
                					DIA(Costanti.CONFERMA,"1027","RH"+nRiga+"008"+nMod,S("RH"+nRiga+"008"+nMod),S("RH"+nRiga+"004"+nMod));
						}
					}			

					//****************************************************
					//  aggiornamento valori colonna 4
					//  RH007001 = sommatoria degli importi positivi di
					//    RH00i004 (righe 5 e 6, righe con RH00i002 = 1 o 3)
					//  RH008001 = sommatoria degli importi negativi di
					//    RH00i004 (righe 5 e 6, righe con RH00i002 = 1)
					//  RH013001 = sommatoria degli importi negativi di
					//    RH00i004 (righe con RH00i002 = 3)
					//  RH015001 = sommatoria di RH00i004
					//    (righe con RH00i002 = 2)
					//  per le righe 5 e 6 si sommano anche le colonne
					//  11, 13 e 14
					//****************************************************

					if ((indriga==5) || (indriga==6)) {
						// Rows 5 and 6 are split by sign alone, whatever column 002 holds; for
						// example, 400 adds 400 to mioRH0701 and 0 to mioRH0801, while -150 adds 0
						// and -150.
						mioRH0701 = mioRH0701 + Math.max (0, L("RH"+nRiga+"004"+nMod));
						mioRH0801 = mioRH0801 + Math.min (0, L("RH"+nRiga+"004"+nMod));
						
	  					// Columns 11, 13 and 14 are summed only over rows 5 and 6, unlike columns
	  					// 9, 10 and 12.
	  					sommaColonna11 = sommaColonna11 + L("RH"+nRiga+"011"+nMod);
	  					sommaColonna13 = sommaColonna13 + L("RH"+nRiga+"013"+nMod);
	  					sommaColonna14 = sommaColonna14 + L("RH"+nRiga+"014"+nMod);
					}

					// For rows 1 to 4, positive column-004 amounts of type 1 or 3 go to the RH007
					// total; negative ones add 0 here.
					if ((indriga!=5) && (indriga!=6) && (((L("RH"+nRiga+"002"+nMod)==1)|| (L("RH"+nRiga+"002"+nMod)==3)))) {
						mioRH0701 = mioRH0701 + Math.max (0, L("RH"+nRiga+"004"+nMod));
					}

					if ((indriga!=5) && (indriga!=6) && (L("RH"+nRiga+"002"+nMod)==1)) {
						// Negative amounts of type 1 rows build mioRH0801, which therefore stays
						// zero or below.
						mioRH0801 = mioRH0801 + Math.min (0, L("RH"+nRiga+"004"+nMod));
					}

					if ((indriga!=5) && (indriga!=6) && (L("RH"+nRiga+"002"+nMod)==3)) {
						// Negative amounts of type 3 rows go to RH013 instead of RH008, so a type
						// 3 loss does not reduce RH009.
						mioRH1301 = mioRH1301 + Math.min (0, L("RH"+nRiga+"004"+nMod));
					}

					if ((indriga!=5) && (indriga!=6) && (L("RH"+nRiga+"002"+nMod)==2)) {
						// Type 2 amounts are added with their sign to RH015; any other type code
						// adds nothing from column 004.
						mioRH1501 = mioRH1501 + L("RH"+nRiga+"004"+nMod);
					}

					//****************************************************
					//  aggiornamento somme delle colonne 9, 10 e 12
					//  di tutte le righe
					//****************************************************
		  			sommaColonna9=sommaColonna9+L("RH"+nRiga+"009"+nMod);
		  			sommaColonna10=sommaColonna10+L("RH"+nRiga+"010"+nMod);
		  			sommaColonna12=sommaColonna12+L("RH"+nRiga+"012"+nMod);
				}
			}
		}
		
		//****************************************************************
		//  riporto i valori calcolati sul primo modulo
		//****************************************************************
		nMod = "00000001";
	
		//****************************************************************
		//  controllo RH007001-mioRH0701
		//****************************************************************

		inserisciCampo("RH007001"+nMod,mioRH0701);
		// After the computed value is passed to inserisciCampo, the value L returns for the field
		// is compared with it, and a mismatch is reported with code 1018; every total below
		// follows this pattern.
		if (L("RH007001"+nMod)!=mioRH0701) { 
           		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH007001"+nMod,S("RH007001"+nMod),mioRH0701);
		}

		//****************************************************************
		//  controllo RH008001-mioRH0801
		//****************************************************************

		inserisciCampo("RH008001"+nMod,Math.abs (mioRH0801));
		// mioRH0801 is zero or negative, so the absolute value and the -mioRH0801 passed to DIA
		// are the same positive amount; for example, -300 becomes 300.
		if (L("RH008001"+nMod)!=Math.abs (mioRH0801)) { 
           		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH008001"+nMod,S("RH008001"+nMod),-mioRH0801);
		}

		//****************************************************************
		//  controllo RH013001-mioRH1301
		//****************************************************************

		inserisciCampo("RH013001"+nMod,Math.abs (mioRH1301));
		// Same sign handling as RH008001: a sum of -120 is reported as 120.
		if (L("RH013001"+nMod)!=Math.abs (mioRH1301)) { 
           		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH013001"+nMod,S("RH013001"+nMod),-mioRH1301);
		}

		//****************************************************************
		//  controllo RH015001-mioRH1501
		//****************************************************************

		inserisciCampo("RH015001"+nMod,mioRH1501);
		if (L("RH015001"+nMod)!=mioRH1501) { 
           		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH015001"+nMod,S("RH015001"+nMod),mioRH1501);
		}

		//****************************************************************
		// controllo e calcolo RH009001
		// differenza tra RH007001 e RH008001, 0 se negativo
		//****************************************************************
		
		mioRH0901 = Math.max (0, L("RH007001"+nMod) - L("RH008001"+nMod));
		inserisciCampo("RH009001"+nMod,mioRH0901);
		if (L("RH009001"+nMod)!=mioRH0901) { 
        		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH009001"+nMod,S("RH009001"+nMod),mioRH0901);
		}

		//****************************************************************
		// controllo RH010001:
	        // l'importo indicato in tale campo non puo' essere superiore 
	        // a quello indicato in RH009001
		//****************************************************************
		comodo = Math.max(0,L("RH009001"+nMod));
		// RH010001 must not exceed RH009001; the max with 0 keeps the limit non-negative.
		if (L("RH010001"+nMod)> comodo) {
        		DIA(Costanti.BLOCCANTE_NO_BP,"1027","RH010001"+nMod,S("RH010001"+nMod),mioRH0901);
		}

		//****************************************************************
		// calcolo e controllo RH011001:
		// RH011001=RH009001 - RH010001
	        // L'importo non puo' essere negativo
		//****************************************************************

		comodo = L("RH009001"+nMod)-L("RH010001"+nMod);
		// A negative difference raises code 5234 and skips writing RH011001, so the later checks
		// read the field as the initialization at the top left it.
		if (comodo<0) {
        		DIA(Costanti.BLOCCANTE_NO_BP,"5234","RH011001"+nMod,S("RH011001"+nMod),"");
		} else {
			// For example, RH009001 200 and RH010001 50 give 150.
			inserisciCampo("RH011001"+nMod,comodo);
			if (L("RH011001"+nMod)!=comodo) { 
               			DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH011001"+nMod,S("RH011001"+nMod),comodo);
			}
		}

		//****************************************************************
		// controllo RH012001:
	        // l'importo indicato in tale campo non puo' essere superiore 
	        // a quello indicato in RH011001
		//****************************************************************

		if (L("RH012001"+nMod)> L("RH011001"+nMod)) {
        		// RH012001 is limited by RH011001 as the field holds it, not by the local comodo.
        		DIA(Costanti.BLOCCANTE_NO_BP,"1027","RH012001"+nMod,S("RH012001"+nMod),L("RH011001"+nMod));
		}

		//****************************************************************
		// calcolo e controllo RH014001:
		// RH014001=RH011001-RH012001-RH013001
		//****************************************************************
		
		comodo = L("RH011001"+nMod)-L("RH012001"+nMod)-L("RH013001"+nMod);
		inserisciCampo("RH014001"+nMod,comodo);
		if (L("RH014001"+nMod)!=comodo) { 
        		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH014001"+nMod,S("RH014001"+nMod),comodo);
		}

		//****************************************************************
		// calcolo e controllo RH016001:
		// RH016001=RH014001+RH015001
		//****************************************************************

		comodo = L("RH014001"+nMod)+L("RH015001"+nMod);
		inserisciCampo("RH016001"+nMod,comodo);
		if (L("RH016001"+nMod)!=comodo) { 
        		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RH016001"+nMod,S("RH016001"+nMod),comodo);
		}

		//****************************************************************
		// aggiornamento campo RH017001
		//****************************************************************
	
		inserisciCampo("RH017001"+nMod,sommaColonna9);
		if (L("RH017001"+nMod)!=sommaColonna9) {
			DIA(Costanti.CONFERMA,"1018","RH017001"+nMod,S("RH017001"+nMod),sommaColonna9);
		}

		//****************************************************************
		// aggiornamento campo RH018003
		//****************************************************************
	
		inserisciCampo("RH018003"+nMod,sommaColonna10);
		if (L("RH018003"+nMod)!=sommaColonna10) {
			DIA(Costanti.CONFERMA,"1018","RH018003"+nMod,S("RH018003"+nMod),sommaColonna10);
		}

		//****************************************************************
		// aggiornamento campo RH019001
		//****************************************************************
	
		inserisciCampo("RH019001"+nMod,sommaColonna11);
		if (L("RH019001"+nMod)!=sommaColonna11) {
			DIA(Costanti.CONFERMA,"1018","RH019001"+nMod,S("RH019001"+nMod),sommaColonna11);
		}

		//****************************************************************
		// aggiornamento campo RH020001
		//****************************************************************
	
		inserisciCampo("RH020001"+nMod,sommaColonna12);
		if (L("RH020001"+nMod)!=sommaColonna12) {
			DIA(Costanti.CONFERMA,"1018","RH020001"+nMod,S("RH020001"+nMod),sommaColonna12);
		}

		//****************************************************************
		// aggiornamento campo RH021001
		//****************************************************************
	
		inserisciCampo("RH021001"+nMod,sommaColonna13);
		if (L("RH021001"+nMod)!=sommaColonna13) {
			DIA(Costanti.CONFERMA,"1018","RH021001"+nMod,S("RH021001"+nMod),sommaColonna13);
		}

		//****************************************************************
		// aggiornamento campo RH022001
		//****************************************************************
	
		inserisciCampo("RH022001"+nMod,sommaColonna14);
		if (L("RH022001"+nMod)!=sommaColonna14) {
            		DIA(Costanti.CONFERMA,"1018","RH022001"+nMod,S("RH022001"+nMod),sommaColonna14);
               	}

	} // fine liquidaComponente

	//********************************************************************
	// Costruttore 
	//********************************************************************
 
	public QuadroRH(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		// Passes "RH" as the section code together with the document and the section to liquidate.
		super(doc,"RH",quadroDaLiquidare);
	}
}
