/*
 * Checks and computes values on a tax return read through keys built from section, 3-digit row,
 * 3-digit column and an 8-digit module number formatted by Util.formNum. Each finding goes through
 * Diagnostici.DIA, and its result is carried in a local rc that is returned. liquidaG and
 * liquidaGE walk dependant rows across modules and sum months per tax code in parallel Vectors.
 * They also update the shared pf object. liquidaPL runs per-column steps in a fixed order, and the
 * remaining helpers compute land and building amounts from totals passed in.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

import java.util.Enumeration;
import java.util.Vector;

public class Modello73006 extends LiquidatoreOld {
   /**
    * Built with this instance. liquidaG clears its detrazioneConiuge flag and liquidaGE appends to
    * its CFfamiliariScartati list, so its state collects results from several checks.
    */
   public PF pf = new PF(this);
	 //uno per quadro(GB, GD) per non accumulare i risultati
   private int liquidaG(String quadro) {
         int rc = 0;
         // numMesiC sums row 1 months and numMesiF sums rows with relation F or D whose B07 is
         // "C". A single row over 12 months is left out of either sum.
         int numMesiC = 0;
         int numMesiF = 0;
         // Counts only existing rows 2 to 6, across all modules; it is written out at the end of
         // the method.
         int numeroFamiliari = 0;
      
         int numMaxMod = dich.maxModuliDaQuadro(quadro);
      
         String mioModello;
         String miaRiga;
         String quadroRiga;
         int indmod;
      
         String relazParent = "";
         String cieffe = "";
         int mesiCarico = 0;
         int mesiMinore3Anni = 0;
         String percDetrazC = "";
         /************************
          * memorizza i codici fiscali dei familiari e, per ciascuno, il totale dei mesi di carico
          * e dei mesi da minore di 3 anni, per controllare che non superino 12
          * vettori: codFisc (codici fiscali), mesi e mesiMinore (totali dei mesi)
          *************************/
         Vector codFisc = new Vector();
         // Kept index-aligned with codFisc and holding numbers as strings, so every update must
         // replace the element at the same index.
         Vector mesi = new Vector();
         Vector mesiMinore = new Vector();
      
         int indiceCF = 0;
         int mesiTot = 0;
      
         String colonna;
         // Selects the output column: "GD" gives "001" and any other section gives "002". This
         // picks which tolleranzapl014 key receives numeroFamiliari.
         if (quadro.equals("GD"))
            colonna = "001";
         else
            colonna = "002";
      
         int mesiCaricoPrimoFiglio = 0;
         for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 6; indriga++) {
               miaRiga = Util.formNum(3, indriga);
               quadroRiga = quadro + miaRiga;
               // Rows missing from a module are skipped entirely, so they neither count as
               // dependants nor reach any check.
               if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
                  continue;
               if (indriga > 1)
                  numeroFamiliari++;
               relazParent = S(quadroRiga + "001" + mioModello).trim();
               cieffe = S(quadroRiga + "004" + mioModello).trim();
               mesiCarico = I(quadroRiga + "005" + mioModello);
               mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
               percDetrazC = S(quadroRiga + "B07" + mioModello).trim();
            
               // Reads B07 untrimmed here, while percDetrazC holds the trimmed value.
               if ((D(quadroRiga + "A07" + mioModello) != 0.0D) && (S(quadroRiga + "B07" + mioModello).equals("C"))) {
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   " + mioModello, "", "");
               }
            
               // Raises 2857 when the column 006 months exceed the column 005 months, for example
               // 8 against 6.
               if (D(quadroRiga + "006" + mioModello) > D(quadroRiga + "005" + mioModello)) {
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " + mioModello, "", "");
               }
            
            	if (indriga ==1 && mesiCarico <= 12)
                  numMesiC = numMesiC + mesiCarico;
              // Adds up across modules. Two modules each with 7 months on row 2 give 14 and
              // trigger 2951 below.
              if (indriga ==2 )           
                      mesiCaricoPrimoFiglio = mesiCaricoPrimoFiglio + mesiCarico;
            
               if (((relazParent.equals("F")) || (relazParent.equals("D"))) && (percDetrazC.equals("C"))) {
                  if (mesiCarico <= 12)
                     numMesiF = numMesiF + mesiCarico;
               }
            
               if (relazParent.equals("0")) {
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "001" + mioModello, "", "");
               }
               if (cieffe.equals("0")) {
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
               }
            
               if (relazParent.equals("A")) {
                  if (percDetrazC.equals("C")) {
                     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2925", quadroRiga + "   " + mioModello, "", "");
                  }
               
                  if (mesiMinore3Anni != 0) {
                     rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   " + mioModello, "", "");
                  }
               }
            
               // Raises 2953 only for a non-numeric code "0"-free value that passes
               // Util.controlloCF and whose characters 6 to 8 are not in the listed set. The
               // substring is taken only after those earlier conditions hold, because && stops at
               // the first false one.
               if ((mesiMinore3Anni != 0) && (!cieffe.equals("0")) && (!Util.isNumericoAssoluto(cieffe)) &&
                     (Util.controlloCF(cieffe)) && (!Util.isInside(cieffe.substring(6, 8), "02,03,04,05,")))
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
                 //memorizza codice familiare 
               if (!cieffe.equals("0")) {
                  {
                  
                     // Linear search for an already stored code. indexOf then returns the first
                     // equal element, which is the same position the loop stopped at.
                     Enumeration listaCF = codFisc.elements();
                     indiceCF = -1;
                     String mioCF = null;
                     while (listaCF.hasMoreElements()) {
                        mioCF = (String) listaCF.nextElement();
                        if (mioCF.equals(cieffe)) {
                           indiceCF = codFisc.indexOf(mioCF);
                           break;
                        }
                     }
                  
                     // The first occurrence stores the row's own months. A later occurrence adds
                     // to the stored totals, for example 8 then 6 months for the same code giving
                     // 14.
                     if (indiceCF == -1) {
                        codFisc.addElement(cieffe);
                        mesi.addElement(String.valueOf(mesiCarico));
                        mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
                     }
                     else {
                        mesiTot = Integer.parseInt((String) mesi.elementAt(indiceCF)) + mesiCarico;
                        // Remove and insert at the same index keeps mesi aligned with codFisc and
                        // mesiMinore.
                        mesi.removeElementAt(indiceCF);
                        mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                     
                        mesiTot = Integer.parseInt((String) mesiMinore.elementAt(indiceCF)) + mesiMinore3Anni;
                        mesiMinore.removeElementAt(indiceCF);
                        mesiMinore.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                     }
                  }
               }
            
            }
         }
      
         // Controlla se i mesi sommati per cf danno piu' di 12 mesi
         for (indiceCF = 0; indiceCF < codFisc.size(); indiceCF++) {
            // Per-code totals over 12 raise 2926 for months of dependency and 2930 for months
            // under three years. The code itself is passed as the detail.
            mesiTot = Integer.parseInt((String) mesi.elementAt(indiceCF));
            if (mesiTot > 12) {
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", quadro, (String) codFisc.elementAt(indiceCF), "");
            }
         
         
            mesiTot = Integer.parseInt((String) mesiMinore.elementAt(indiceCF));
            if (mesiTot > 12) {
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2930", quadro, (String) codFisc.elementAt(indiceCF), "");
            
            }
         }
         if (numMesiC > 12) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2928", quadro, numMesiC, "");
            pf.detrazioneConiuge = false;
         }
         
         if (numMesiF > 12) { 
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2927", quadro, numMesiF, "");
            pf.detrazioneConiuge = false;
         }
         
         // Catches totals that pass each separate limit but not together. For example, 7 spouse
         // months plus 6 child months give 13, which raises 2929 and clears pf.detrazioneConiuge
         // as the other two checks do.
         if ((numMesiC <= 12) && (numMesiF <= 12) && ((numMesiC + numMesiF) > 12)) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2929", quadro, (numMesiC + numMesiF), "");
            pf.detrazioneConiuge = false;
         }
         
         if( mesiCaricoPrimoFiglio > 12)
         {
         rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2951", quadro, mesiCaricoPrimoFiglio, "");
         
         
         }
          
         varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);
      
         return rc;
      }
   /**
    * Merges GD and GC rows of all modules by tax code. Each row contributes its column 005 months
    * times a weight, and any code whose weighted total exceeds 1200 is warned and recorded in pf
    * as discarded.
    */
   private int liquidaGE() {
         int rc = 0;
      
         String mioModello, miaRiga, quadroRiga, mioQuadro;
         double comodo = 0.0d;
         int indmod;
      
      /************************
       * memorizza i codici fiscali dei familiari e, per ciascuno, il totale dei mesi di carico
       * pesati con la percentuale di detrazione; un totale maggiore di 1200 scarta il familiare
       * vettori: codFisc (codici fiscali), mesi (totali)
       *************************/
         Vector codFisc = new Vector();
         Vector mesi = new Vector();
         Vector mesiMinore = new Vector();
         int indiceCF;
         double mesiTot = 0;
      
         // Uses the larger module count of the two sections so both are covered.
         int numMaxMod = Math.max(dich.maxModuliDaQuadro("GD"), dich.maxModuliDaQuadro("GC"));
      
         // Raises 2122 when column 005 of row 001 in the first module is non-zero in both GD and
         // GC.
         if ((D("GD001005" + mod(1)) != 0.0) && (D("GC001005" + mod(1)) != 0.0))
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2122", "GD001005" + mod(1), "", "");
      
         for (indmod = 1; indmod <= numMaxMod; indmod++) {
         
            mioModello = Util.formNum(8, indmod);
            for (int flag = 1; flag <= 2; flag++) {
               mioQuadro = (flag == 1 ? "GD" : "GC");
               for (int indriga = 1; indriga <= 6; indriga++) {
               
                  miaRiga = Util.formNum(3, indriga);
                  quadroRiga = mioQuadro + miaRiga;
               
                  String mioValore = S(quadroRiga + "004" + mioModello);
                  // Rows whose code is "0" are skipped. Unlike liquidaG, row existence is not
                  // checked here.
                  if (mioValore.equals("0"))
                     continue;
               
                  // The weight is 100 when B07 is "C", otherwise the A07 value. So the 1200 limit
                  // equals 12 months at 100.
                  comodo = 100.0;
                  if (!S(quadroRiga + "B07" + mioModello).equals("C"))
                     comodo = D(quadroRiga + "A07" + mioModello);
                  //trova indice del codice fiscale memorizzato per sommare i mesi
                  Enumeration listaCF = codFisc.elements();
                  indiceCF = -1;
                  String mioCF = null;
                  while (listaCF.hasMoreElements()) {
                     mioCF = (String) listaCF.nextElement();
                     if (mioCF.equals(mioValore)) {
                        indiceCF = codFisc.indexOf(mioCF);
                        break;
                     }
                  } 
   
			      if (indiceCF == -1) {
		  			codFisc.addElement(mioValore);
		  			// Totals are stored as decimal strings and read back with Util.valoreDouble.
		  			mesi.addElement(String.valueOf(D(quadroRiga + "005" + mioModello) * comodo ));
	    		  } 
        		  else {
        			// For example, 12 months at 100 gives 1200, which passes, while adding a later
        			// 6 months at 50 gives 1500, which exceeds the limit.
        			mesiTot = Util.valoreDouble((String) mesi.elementAt(indiceCF)) + (D(quadroRiga + "005" + mioModello) * comodo );
        			mesi.removeElementAt(indiceCF);
        			mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                  }                    
               
               }
            }
         }
      
      
      
      
         Enumeration listamesi = mesi.elements();
         // The counter advances with the enumeration so each total is paired with the code at the
         // same index in codFisc.
         indiceCF = 0;
         while (listamesi.hasMoreElements()) {
         
            mesiTot = Util.valoreDouble((String) listamesi.nextElement());
            if (mesiTot > 1200) {
            
               String mioCF = (String) codFisc.elementAt(indiceCF);
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", "GE", (String) codFisc.elementAt(indiceCF), "");
               // A code is added to the discarded list only if pf.restituisciCFfamiliariScartati
               // does not report it already.
               if (!pf.restituisciCFfamiliariScartati(mioCF))
                  pf.CFfamiliariScartati.addElement(mioCF);
            
            }
            indiceCF = indiceCF + 1;
         }
         return rc;
      }
   /**
    * Runs part A for both columns first. Then for each column it runs parts B, the declared-value
    * coherence step and C in that order, and finally the step covering both declarants, combining
    * every result with Util.aggRc.
    */
   private int liquidaPL() {
       int rc = 0;
       for (int indcol = 1; indcol <= 2; indcol++) {
           rc = Util.aggRc(rc, liquidaPLParteA(indcol));
       }
       for (int indcol = 1; indcol <= 2; indcol++) {
           rc = Util.aggRc(rc, liquidaPLParteB(indcol));
           rc = Util.aggRc(rc, liquidaPLCoerenzaDichiarati(indcol));
           rc = Util.aggRc(rc, liquidaPLParteC(indcol));
       }
       rc = Util.aggRc(rc, liquidaPLParteCentrambiDichiaranti());
       return rc;
   }
   /**
    * Returns two values. Element 0 is the income after the special case: cases 0 and 3 are
    * unreduced, case 1 is cut to 30 % and case 2 gives 0. Element 1 is always the unreduced value.
    * For example, 100 of income over 365 days at 50 % gives 100 × 1.8 × 1 × 0.5 = 90, and 27 under
    * case 1.
    */
   private double[] liquidaDominicale_1_7(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
	   double[] dominicale = new double[2];
		//il secondo valore e' il dominicale senza riduzioni per casi particolari
	   dominicale[0] = 0; dominicale[1] = 0;
	   // Values other than 0 to 3 match no branch, so element 0 stays 0.
	   if (d_casipart == 0 ||d_casipart == 3) {
		   dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
	   }
	   else if(d_casipart == 1) {//in questo caso c'e' la riduzione 
		   dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100 * 0.3;
       }
	   else if(d_casipart == 2) {
    	   dominicale[0] = 0;
       }
		dominicale[1] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
		return dominicale;
   }
   /**
    * Like liquidaDominicale_1_7, but cases 4 and 5 use factor 1 instead of 1.8, with case 5 also
    * cut to 30 %. Cases 2 and 6 give 0. Only cases 0, 1, 2, 4, 5 and 6 set element 0.
    */
   private double[] liquidaDominicale_2_3(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
   	double[] dominicale =  new double[2];
		//il secondo valore e' il dominicale senza riduzioni per casi particolari
	   dominicale[0] = 0; dominicale[1] = 0;
	   if (d_casipart == 0) {
			dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
      }
   	else if(d_casipart == 1) {//in questo caso c'e' la riduzione
    		dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100 * 0.3;
    	}
    	else if(d_casipart == 2 || d_casipart == 6 ) {
    		dominicale[0] = 0;
    	}
    	else if(d_casipart == 4) {
        	dominicale[0] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100;
    	}
    	else if(d_casipart == 5) {
    		dominicale[0] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100 * 0.3;
    	}
   	// The unreduced value follows the same factor split: cases up to 3 use 1.8 and the rest use 1.
   	// For example, 100 over 365 days at 100 % gives 180 or 100.
   	if (d_casipart <= 3) {
   		dominicale[1] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
   	}
   	else {
   		dominicale[1] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100;
   	}
   	return dominicale;
   }
   /**
    * Later assignments override earlier ones. The prorated value comes first, then title 2 or 3
    * zeroes it, title 5 or 6 replaces it with the sum of the two base incomes, and cases 1, 2, 5
    * and 6 zero it. Case 3 sets the revalued base without days or percentage, and the result is
    * rounded. For example, 100 over 365 days at 100 % with case 0 gives 170.
    */
   private double liquidaAgrario(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
   	double agrario = 0.0D;
   	double rivalutazione = 0.0d;
   	if (d_casipart == 4)
   		rivalutazione = 1;
   	else
   		rivalutazione = 1.7d;
   	agrario = d_agrario * rivalutazione * d_giorni / 365 * d_perc / 100;
   	if (d_titolo == 2 || d_titolo == 3)
   		agrario = 0;
   	if (d_titolo == 5 || d_titolo == 6)
   		agrario = d_dominicale + d_agrario;
   	if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6)
   		agrario = 0;
   	if(d_casipart == 3)
   		agrario = d_agrario * rivalutazione;
   	return Math.round(agrario);
   }

   /**
    * Without title 2 the rounded total comes back unchanged. With title 2 the rent replaces the
    * income only when it is below 80 % of it: rent 70 against income 100 gives 70, rent 85 gives
    * 100. With special cases the comparison uses the non-relief total, and the result is capped at
    * totaleDominicale.
    */
   private double liquidaPL01(double totaleDominicaleArrotondato, double totaleDominicale, double totaleCanone, double totaleDominicaleNonAgevolato, boolean titolo2, boolean casiParticolari) {
   	double imponibileB = 0.0;
      	if (!titolo2) {
      		return totaleDominicaleArrotondato;
      	}
      	if (titolo2 && !casiParticolari) {
      		if (totaleCanone < 0.8 * totaleDominicale) {
      			return Math.round(totaleCanone);
      		} else {
      			return Math.round(totaleDominicale);
      		}
      	}
      	if (titolo2 && casiParticolari) {
      		if (totaleCanone < 0.8 * totaleDominicaleNonAgevolato) {
      			imponibileB = totaleCanone;
      		} else {
      			imponibileB = totaleDominicaleNonAgevolato;
      		}
      		return Math.round(Math.min(totaleDominicale, imponibileB));
      	}
      	return 0.0;
   }

   /**
    * Returns true when tax follows the cadastral value rather than the rent. Types 4 and 5 take
    * the column 8 totals, and types 2 and 3 take the larger of value and rent. Type 1 takes the
    * rent whenever it is positive, forcing false. The rounded amount is then written to column 008
    * of the building's first row after its rows are cleared.
    */
   private boolean liquidaPL03_canone(double TotaleRendita, double TotaleCanone, double TotaleRenditaUtilizzo8, double TotaleCanoneUtilizzo8, int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato) {
   	String quadro = "RB";
   	double maggioreRenditaCanone = 0;
   	double imponibile = 0.0D;
   	String mioModello = "";
   	String miaRiga = "";
   	boolean tassazioneInBaseAllaRendita = false;
   	if (TotaleRendita >= TotaleCanone) {
   		tassazioneInBaseAllaRendita = true;
   		// Ties go to the cadastral value, since the comparison is >=.
   		if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
        maggioreRenditaCanone = TotaleRenditaUtilizzo8;
        else
        maggioreRenditaCanone = TotaleRendita;
   	} else {
   		if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
   		maggioreRenditaCanone = TotaleCanoneUtilizzo8;
   		else
   		maggioreRenditaCanone = TotaleCanone;
   	}
   	if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 3)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 2)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 1) {
   		if (TotaleCanone > 0) {
   			imponibile = TotaleCanone;
   			tassazioneInBaseAllaRendita = false;
   		} else {
   			imponibile = maggioreRenditaCanone;
   		}
   	}
   	// azzera la colonna 8 di tutte le righe del fabbricato
   	if (primoModelloFabbricato == ultimoModelloFabbricato) {
   		mioModello = Util.formNum(8, primoModelloFabbricato);
   		for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   	} else {//piu' modelli per i fabbricati
   		mioModello = Util.formNum(8, primoModelloFabbricato);
   		for (int indriga = primaRigaFabbricato; indriga <= 8; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   		mioModello = Util.formNum(8, ultimoModelloFabbricato);
   		for (int indriga = 1; indriga <= ultimaRigaFabbricato; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   	}

   	// l'imponibile va sulla prima riga del fabbricato
   	mioModello = Util.formNum(8, primoModelloFabbricato);
   	miaRiga = Util.formNum(3, primaRigaFabbricato);
       imponibile = Math.round(imponibile);
   	// Written after the clearing loops, so the first row ends up holding the amount and the other
   	// rows 0.
   	inserisciCampo(quadro + miaRiga + "008" + mioModello, imponibile);
   return tassazioneInBaseAllaRendita;
   }
    
}
