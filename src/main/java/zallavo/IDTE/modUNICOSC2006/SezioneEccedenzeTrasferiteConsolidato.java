/*
 * Checks a section of surpluses transferred to the consolidation, with one tax code and one amount
 * per row. liquidaComponente walks every module and row in range, requires both fields and uses a
 * local table to catch a tax code used twice. For quadro GC it then compares each GN row with the
 * GC row of the same tax code, through controllaConEccedenzaGN and restituisciEccedenzaGC.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Hashtable;

public class SezioneEccedenzeTrasferiteConsolidato extends Sezione {


    /** 
     * Liquida la sezione
     */
    protected void liquidaComponente() {
        String riga = "";
        String modello = "";
        String codice = "";
        // Maps each tax code already seen to the field code where it first appeared; it is local,
        // so each call starts empty.
        Hashtable codici = new Hashtable();

        for (int m = 1; m <= this.getNumMaxMod(); m++) {
            modello = Util.formNum(8, m);
            for (int r = primaRiga; r <= ultimaRiga; r++) {
                riga = Util.formNum(3, r);
                // Rows absent from the declaration are skipped.
                if (doc.dich.esisteQuadroRigaModello(this.quadro, riga, modello)) {
                    codice = this.quadro + riga + this.codice_tributo + modello;
                    // A zero tax code gives 1016 and is not recorded in the table.
                    if (L(codice) == 0) {
                        // Codice diagnostico
                        // 1016 - "Trovato un importo nullo in corrispondenza di @P1 @P3"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
                    }
                    else {
                       // A second row with the same tax code gives 5087, and the first occurrence
                       // stays in the table.
                       if (codici.containsKey(S(codice))) {
                          // Codice diagnostico
                          // 5087 -  Pi di un prospetto relativo allo stesso codice tributo; si interrompe l'elaborazione
                          DIA(Costanti.BLOCCANTE_NO_BP, "5087", codice, S(codice));
                       }
                       else {
                          codici.put(S(codice), codice);
                       }
                    }

                    codice = this.quadro + riga + this.importo + modello;
                    // The amount is checked whatever happened to the tax code; zero gives 1016.
                    if (L(codice) == 0) {
                        // Codice diagnostico
                        // 1016 - "Trovato un importo nullo in corrispondenza di @P1 @P3"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
                    }
                }
            }
        }

       // The GN cross-check runs only when this section belongs to quadro GC.
       if (this.quadro.equals("GC")) {
          // controlli incrociati con GN
          controllaConEccedenzaGN();
       }

    }


   /** 
    * Restituisce il valore dell'eccedenza dichiarata nel prospetto GC
    *
    * @param codiceTributo codice tributo
    * @return l'eccedenza dichiarata nel prospetto GC
    */
   private long restituisciEccedenzaGC(String codiceTributo) {
      // Scans modules, then rows, and returns the amount of the first row whose tax code matches;
      // it returns 0 when none matches.
      for (int m = 1; m <= this.getNumMaxMod(); m++) {
         String modello = Util.formNum(8, m);
         for (int r = primaRiga; r <= ultimaRiga; r++) {
            String riga = Util.formNum(3, r);
            if (doc.dich.esisteQuadroRigaModello(this.quadro, riga, modello)) {
               if (S("GC" +riga+ this.codice_tributo +modello).equals(codiceTributo)) 
                  return L("GC" +riga+ this.importo +modello);
            }
         }
      }
      return 0;
   }


    /** 
     * Determina se il quadro GN dichiara un eccedenza superiore a quello dichiarato nel prospetto GC
     */
    private void controllaConEccedenzaGN() {
       String riga = "";
       String modello = "";
       String codice = "";
       long calcolato = 0;
       // Code 5467 replaces 5470 under ASSISTENZA unless rc is 4.
       String diagn ="5470";
       // 5470. "Importo eccedenza delle ritenute + crediti di imposta del prospetto GC (@P1) inferiore
       //  all'importo indicato al rigo GN14 (@P2)"
       if (Costanti.ASSISTENZA && this.rc != 4) diagn ="5467";
       for (int m = 1; m <= doc.dich.maxModuliDaQuadro("GN"); m++) {
          modello = Util.formNum(8, m);
          for (int r = primaRiga; r <= ultimaRiga; r++) {
             riga = Util.formNum(3, r);
             if (doc.dich.esisteQuadroRigaModello("GN", riga, modello)) {
                codice = "GN" + riga + this.importo + modello;
                // A GN amount above the matched GC amount is reported, for example GN 500 against
                // GC 300; with no matching GC row the bound is 0.
                calcolato = restituisciEccedenzaGC(S("GN" + riga + this.codice_tributo + modello));
                if (L(codice) > calcolato ) {
                   DIA(this.rc, diagn, "GC", Util.format(calcolato), L(codice));
                }
             }
          }
       }
    }


    /**
     * Column parts for tax code and amount; the amount column here is 002, unlike the 003 used by
     * the credit section.
     */
    String codice_tributo = "001";
    String importo = "002";

    /** 
     * Livello dei diagnostici del confronto con GN
     */
    int rc = 0;



    /** 
     * Costruttore della classe
     *
     * @param doc contenuto documento
     * @param quadro quadro al quale appartiene la sezione
     * @param numMaxMod numero massimo di moduli ammessi
     * @param primaRiga prima riga da considerare
     * @param ultimaRiga ultima riga da considerare
     * @param rc livello dei diagnostici del confronto con GN
     */
    public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga, int rc) {
        super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
        this.rc = rc;
    }



    /** 
     * Costruttore della classe
     * @param doc contenuto documento
     * @param quadro quadro al quale appartiene la sezione
     * @param numMaxMod numero massimo di moduli ammessi
     * @param primaRiga prima riga da considerare
     * @param ultimaRiga ultima riga da considerare
     */
    public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga) {
        // Without an explicit level the GN cross-check uses 0.
        this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, 0);

    }



}
