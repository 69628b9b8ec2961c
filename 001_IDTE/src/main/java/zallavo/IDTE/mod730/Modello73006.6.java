package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Ristrutturazione;

public class Modello73006 extends LiquidatoreOld {
  
  /**
   * pf is built with a reference to this liquidator; liquidaESezII asks it for the recomputed row
   * 023 values.
   */
  public PF pf = new PF(this);
  
  
  /**
   * doc is handed as it stands to every Ristrutturazione created in section III.
   */
  ContenutoDocumento doc; 

  /**
    * tolleranza sugli importi ricalcolati
    */

  static int tolleranza_2 = 2;


    /**
     * Liquida la sezione I del quadro
     */
    private int liquidaESezI(String quadro) {
      // rc is threaded through every DIA call, which takes the previous code and returns the
      // updated one; the final value is returned.
      int rc = 0;
      // Module keys are 8-digit zero-padded numbers, the same format Util.formNum(8, n) produces
      // in the module loop, so mod1 to mod3 address the first three modules.
      String mod1 = "00000001"; 
      String mod2 = "00000002";
      String mod3 = "00000003"; 
      String mioModello;
      String quadroRiga;
      String miaRiga;
      String codice;
      String colonna;
      int codice_onere; 
      int indriga;
      int indmod;
      int i;
      int indice;
      int numMaxMod;
      long importo;
      double comodo;
      double cod15;
      double cod16;
      double cod17;
      double cod18;
      double cod19;
      double cod20;
      double PL006;
      double sommaE1_E3;

      double limite;
      int[] contatore = new int[14];
      double cod23;
      double cod24;
      double cod25;

      comodo = 0;
      cod15 = 0;
      cod16 = 0;
      cod17 = 0;
      cod18 = 0;
      cod19 = 0;
      cod20 = 0;
      cod23 = 0;
      cod24 = 0;
      cod25 = 0;
      limite = 0;
      codice = "";

      // Numero massimo di moduli in base al quadro
      numMaxMod = dich.maxModuliDaQuadro(quadro);

    
      // calcolo somma E001 - E002- E003
      sommaE1_E3 = D(quadro + "001" + "001" + mod1) + D(quadro + "001" + "002" + mod1) + D(quadro + "002" + "001" + mod1) + D(quadro + "003" + "001" + mod1);

   
      // The limit depends only on row 001 (both columns) and row 002: if all three are zero it is
      // 15494, otherwise 15365. Row 003 enters the sum but not this choice.
      if(D(quadro + "001" + "001" + mod1) == 0 && D(quadro + "001" + "002" + mod1) == 0 && D(quadro + "002" + "001" + mod1) == 0) {
        limite = 15494; 
      } else {
        limite = 15365;
      }
      
      // Controllo su 730-1/E000

      if (D(quadro + "000" + "000" + mod1) != 0 && sommaE1_E3 <= limite) {
        // E000 is reported when it is filled in while the sum is at or below the limit; for
        // example, a sum of 15000 with limit 15365 triggers 2979.
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2979", quadro + "000" + "000", "", "");
      }

      
      // Controllo su 730-1/E002
      
      codice = quadro + "002001";
      if (D(codice + mod1) > 6197) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 6197.0);
      }

      // Controllo su 730-1/E006
      codice = quadro + "006001";
     
      // Row 006 is checked in modules 1 to 3 only for values above zero but under 15366. Filled
      // modules beyond the third are reported separately as 2982 in the module loop.
      if (D(codice + mod1) > 0 && D(codice + mod1) < 15366) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod1, D(codice + mod1), 15366.0);
      }
      
      if (D(codice + mod2) > 0 && D(codice + mod2) < 15366) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod2, D(codice + mod2), 15366.0);
      }
      
      if (D(codice + mod3) > 0 && D(codice + mod3) < 15366) {
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod3, D(codice + mod3), 15366.0);
      }
      
      // Controllo su 730-1/E007
      codice = quadro + "007001";
      if (D(codice + mod1) > 3615) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 3615.0);
      }
         
     // Controllo su 730-1/E008
     codice = quadro + "008001";
     double c008001 =D(codice + mod1);
     double c007001= D(quadro + "007001" + mod1);
     // Rows 007 and 008 share a combined ceiling of 2066. With E007 at 1500 the room left is 566,
     // so an E008 of 600 is reported against 566. With E007 at 2066 or more, any nonzero E008 is
     // reported against 0.
     if (c007001 >= 2066) {
         if (c008001 != 0) {
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, c008001, 0.0);
         }
       } else {
         comodo = 2066 - c007001;
         if (c008001 > comodo) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, c008001, comodo);
         }
       }

       // Controllo su 730-1/E009
       codice = quadro + "009001";
     if (D(codice + mod1) > 2582) {
       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 2582.0);
     }

     // Controllo su 730-1/E010
     codice = quadro + "010001";
     if (D(codice + mod1) > 2582) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 2582.0);
     }
     
     // Controllo su 730-1/E011
     colonna = quadro.equals("ED") ? "001" : "002";

     // The PL column is 001 for quadro ED and 002 for any other quadro. E011 may not exceed PL001
     // plus PL002 of that column.
     comodo = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1); 
    
     
     codice = quadro + "011001";
     if (D(codice + mod1) > comodo) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2860", codice + mod1, D(codice + mod1),  comodo);
     }

     // Controllo su 730-1/E012
     comodo = 1291;
     codice = quadro + "012001";
    
     if (D(codice + mod1) > 1291) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 1291.0);
     }

      // Modules run from 1 to the maximum allowed for this quadro. Missing fields are read through
      // the same accessors as present ones.
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          mioModello = Util.formNum(8, indmod);

          if (D(quadro + "006001" + mioModello) > 0 && indmod > 3) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2982", quadro + "006001" + mioModello, "", "");
          }
          

          //Controllo su 730-1/E004
           codice = quadro + "004001" + mioModello; 
           comodo = D(codice);
           

           if (comodo > 18076) {
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027", codice, comodo, 18076.0);
           }
          

          // Rows 015 to 017 each hold an onere code in column 001 and an amount in column 002.
          // Amounts are summed per code across all rows and modules before the caps below are
          // applied.
          for (indriga = 15; indriga <= 17; indriga++) {

           miaRiga = Util.formNum(3, indriga);
           quadroRiga = quadro + miaRiga;
          
           codice_onere = I(quadroRiga + "001" + mioModello);
           importo = L(quadroRiga + "002" + mioModello);
           
           //Diagnostico di WARNING su codice onere diverso da 0 e importo uguale 0   
           if (codice_onere != 0 && importo == 0) {
             rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2946", quadroRiga +  "   " + mioModello, "", "");
           }
           
           // Diagnostico di WARNING su codice onere uguale  0 e importo diverso da 0
           if (codice_onere == 0 && importo != 0) {
             rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2947", quadroRiga +  "   " + mioModello, "", "");
           }

           // incremento il contatore per stabilire se ci sono più righe con lo stesso onere detraibile
           indice = codice_onere - 15;
          
           if (indice > 0) {
               contatore[indice] = contatore[indice] + 1;
           }
           
           //Calcolo dell'ammontare di ciascun codice di onere
           if (codice_onere == 15) {
               cod15 = cod15 + importo;
           } else if (codice_onere == 16) {
               cod16 = cod16 + importo;
           } else if (codice_onere == 17) {
               cod17 = cod17 + importo;
           } else if (codice_onere == 18) {
               cod18 = cod18 + importo;
           } else if (codice_onere == 19) {
               cod19 = cod19 + importo;
           } else if (codice_onere == 20) {
               cod20 = cod20 + importo;
           } else if (codice_onere == 23) {
               cod23 = cod23 + importo;
           } else if (codice_onere == 24) {
               cod24 = cod24 + importo;
           } else if (codice_onere == 25) {
               cod25 = cod25 + importo;
           }
           
         }
      }
      
        
      // controllo sui codici onere presenti su più righe
      for (i = 0;i < contatore.length; i++) {
          // The diagnostic number is 2983 plus the slot, padded to 4 digits; slot 1 (code 16) seen
          // on two or more rows yields 2984.
          String diagn = Util.formNum(4, 2983 + i);
          if (contatore[i] > 1) {
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, diagn, quadro, "", "");
          }
      }
     
      if (cod15 != 0) {
        
         // A nonzero total for code 15 must lie between 52 and 103291 inclusive.
         if (cod15 < 52 || cod15 > 103291) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2861", quadro, cod15, "");
         }
      }

      if (cod16 > 2066) { 
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2869", quadro, cod16, 2066.0);
      }
     
      if (cod17 > 1500) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2882", quadro, cod17, 1500.0);
      }
     
      if (cod18 > 1291) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2883", quadro, cod18, 1291.0);
      }

      if (cod19 > 2066) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2884", quadro, cod19, 2066.0);
      }
  

      colonna = quadro.equals("ED") ? "001" : "002"; 
      PL006 = D("PL006" + colonna + mod1);

      // The cap is 30% of PL006, rounded, with one unit of slack. For PL006 10000 the cap is 3000,
      // so 3001 passes and 3002 is reported. Codes 20 and 24 share this cap, each compared
      // separately.
      comodo = Math.round(PL006 * 0.30);
     
      
      if (cod20 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2885", quadro, cod20, comodo);
      }

      if (cod24 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2938", quadro, cod24, comodo);
      }


      // Code 23 is capped at 2% of PL006, rounded, again with one unit of slack: PL006 10000 gives
      // 200, so 202 is reported.
      comodo = Math.round(PL006 * 0.02);
     
     
      if (cod23 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2937", quadro, cod23, comodo);
      }

      if (cod25 > 258) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2962", quadro, cod25, 258.0);
      }
         
      return rc;
    }

  /**
   * Liquida  Sezione II in base al  quadro
   */
  
    private int liquidaESezII(String quadro) {
    int rc = 0;
    int indmod;
    int codice_onere;
    int numMaxMod;
    int i;
    int indice;
    double cod1; 
    double cod2;
    double cod3;
    double importo;
    double PL006;
    double comodo;
    String codice; 
    String mod1 = "00000001";
    String colonna;
    String mioModello;
    int[] contatore = new int[5];
    double[] rigoE23 = {0, 0};

    comodo = 0;
    codice = "";
  
    // Numero massimo di moduli in base al quadro
    numMaxMod = dich.maxModuliDaQuadro(quadro);

    // As in section I, PL values come from column 001 for ED and column 002 otherwise.
    colonna = quadro.equals("ED") ? "001" : "002"; 

    PL006 = D("PL006" + colonna + mod1);

    cod1 = 0;
    cod2 = 0;
    cod3 = 0;
 
    codice = quadro + "019001"; 

    if (D(codice + mod1) > 1549) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 1549.0);
    }
    
    codice = quadro + "020001";
    
    if (D(codice + mod1) > 7231) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 7231.0);
    }

    // Controlli sul rigo E23
    if (D(quadro + "023002" + mod1) > D(quadro + "023003" + mod1)) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2963", quadro + "023002" + mod1, D(quadro + "023002" + mod1), "");
    }
   
    //Diagnostico di WARNING su primo campo del rigo diverso da 0 e nessun altro campo del rigo presente
    long c023001 = L(quadro + "023001" + mod1);

    // A warning is raised when column 001 of row 023 is set but none of columns 002 to 006 is
    // present in module 1.
    boolean trovato = dich.esisteAlmenoUnCampo(quadro, "023", new String[]{"002", "003", "004", "005", "006"}, mod1);
    if (c023001 != 0 && !trovato) {
        rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2944", quadro + "023" + "   " + mod1, "", "");
    }

   
    // Calcola il Fondo previdenza.
    rigoE23 = pf.liquidaPrevidenzaComplementare("730" + colonna); 
      
   
    
    if (Math.abs(D(quadro + "023002" + mod1) - rigoE23[0]) > tolleranza_2) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", quadro + "023002" + mod1, D(quadro + "023002" + mod1), rigoE23[0]);
    }
    if (Math.abs(D(quadro + "023003" + mod1) - rigoE23[1]) > tolleranza_2) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", quadro + "023003" + mod1, D(quadro + "023003" + mod1), rigoE23[1]);
    }

    
    for (indmod = 1; indmod <= numMaxMod; indmod++) {

        mioModello = Util.formNum(8, indmod);
      
        // Row 024 appears once per module, with the code in column 001 and the amount in column
        // 002.
        codice_onere = I(quadro + "024001" + mioModello);
        
        importo = D(quadro + "024002" + mioModello);

        
        //Diagnostico di WARNING su codice onere diverso da 0 e importo uguale 0   
        if (codice_onere != 0 && importo == 0) {
           rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2946", quadro + "024" +  "   " + mioModello, "", "");
        }
           
        // Diagnostico di WARNING su codice onere uguale  0 e importo diverso da 0
        if (codice_onere == 0 && importo != 0) {
           rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2947", quadro + "024" +  "   " + mioModello, "", "");
        }
         
        if (codice_onere == 1) {
            cod1 = cod1 + importo;
        } else if (codice_onere == 2) {
           cod2 = cod2 + importo;
        } else if (codice_onere == 3) {
            cod3 = cod3 + importo;
        }

       
        // Controllo su 730-1/E024
        indice = codice_onere - 1;

        if (indice > 0) {
          contatore[indice] = contatore[indice] + 1;
        }
    }

    
    // controllo sull'importo con codice onere 1
    
    if (cod1 > 1808) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2964", quadro, cod1, 1033.0);
    }


    // controllo sull'importo con codice onere 2
    comodo = Math.round(PL006 * 0.02); 
    if (cod2 > (comodo + 1)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2965", quadro, cod2, comodo);
    }

    // controllo sull'importo con codice onere 3
    comodo = Math.round(PL006 * 0.1); 
    comodo = Math.min(70000, comodo); 
    if (cod3 > (comodo + 1)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2120", quadro, cod3, comodo);
    }

    for (i = 0;i < contatore.length; i++) {
          String diagn = Util.formNum(4, 2848 + i);
          if (contatore[i] > 1) {
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, diagn, quadro, "", "");
          }
      }

    return rc;
    }
    
    
    /**
     * Liquida la sezione III del quadro
     */

    private int liquidaESezIII(String quadro) {
      int indriga;
      int indmod;
      int rc = 0;
      int eta = 0;
      int numMaxMod;
      String data_nascita;
      String mioModello;
      String miaRiga;
      String quadroRiga;
      Riga riga;

      //{calcola eta'}
      if (quadro.equals("ED")) {
        // The birth date comes from BS position 20 for ED and position 77 otherwise, trimmed of
        // spaces.
        data_nascita = BS(20).trim();
      } else {
        data_nascita = BS(77).trim();
      }


      // Only an 8-character date is used, with the year in its last four characters. For
      // "15031950" the age is the reference year minus 1950; otherwise the age stays 0.
      if (data_nascita.length() == 8) {
        eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8)); 
      }
      
      // An age above 150, for example from a malformed year read as 0, is reset to 0, the same as
      // a missing date.
      if (eta > 150) {
        eta = 0;
      }


      // Numero massimo di moduli in base al quadro
      numMaxMod = dich.maxModuliDaQuadro(quadro);
        
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
           
            for (indriga = 25; indriga <= 28; indriga++) {

                miaRiga = Util.formNum(3, indriga);
                quadroRiga = quadro + miaRiga;

                // A Ristrutturazione is created and liquidated only where the row exists for that
                // module. Its outcome is not added to rc, so this section returns 0.
                if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
                   riga = new Ristrutturazione(doc, quadro, indriga, indmod, eta);
                   riga.liquida();
                }
             }
        }

       return rc;
   } 

  }
