/*
 * Checks the rows of a section of tax credits to be allocated, one credit per row with code, year
 * and amount columns. liquidaComponente walks every module and row in range and requires the three
 * fields. It validates the code against codici and uses trovato to spot a second row with the same
 * code and year. When the section belongs to quadro GC, controllaConCreditoGN then compares each
 * GN row with the GC row of the same code and year, found by restituisciCreditoGC.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Vector;

/**
 * codici lists the accepted credit codes; trovato holds, at the same index, the year strings
 * already seen for that code, and it is rebuilt at each liquidation.
 */
public class SezioneCreditiImpostaImpreseDaImputare extends Sezione {


    /** 
     * Lista di controllo codici crediti di imposta
     */
    String codici[] = { "01","02","03","04","05","06","07","08","09","10",
                               "11","12","13","15","16","17","20","24","25",
                               "27","28","29","33","34","35","36","37","38","99",
                               "VS","TS","S3","S4","S5","S6" };


    /** 
     * Vector di controllo anno dei crediti
     */
    Vector trovato[] = new Vector[codici.length];



    /** 
     * Costruttore della classe
     * @param doc contenuto documento
     * @param quadro quadro al quale appartiene la sezione
     * @param numMaxMod numero massimo di moduli ammessi
     * @param primaRiga prima riga da considerare
     * @param ultimaRiga ultima riga da considerare
     * @param rc livello dei diagnostici del confronto con GN
     */
    public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga, int rc) {
        super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
        // rc is the level of the GN cross-check diagnostics only; the per-row checks use fixed
        // levels.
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
    public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga) {
        // Without an explicit level the GN cross-check uses 0.
        this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, 0);
    }



    /** 
     * Determina se il quadro GN dichiara un credito superiore a quello dichiarato nel prospetto GC
     */
    private void controllaConCreditoGN() {
       String riga = "";
       String modello = "";
       String codice = ""; 
       long calcolato = 0;
       // Code 5468 replaces 5466 under ASSISTENZA unless rc is 4.
       String diagn ="5466";
       // 5466. "Importo credito d'imposta GC (@P1) inferiore all'importo indicato al rigo GN14 (@P2)"
       if (Costanti.ASSISTENZA && this.rc != 4) diagn ="5468";
       // Walks GN modules up to the count reported for GN, reusing this section's row range
       // primaRiga to ultimaRiga.
       for (int m = 1; m <= doc.dich.maxModuliDaQuadro("GN"); m++) {
          modello = Util.formNum(8, m);
          for (int r = primaRiga; r <= ultimaRiga; r++) {
             riga = Util.formNum(3, r);
             if (doc.dich.esisteQuadroRigaModello("GN", riga, modello)) {
                codice = "GN" + riga + this.importo + modello;
                // Looks up the GC amount for the GN row's code and year, and a GN amount above it
                // is reported. For example, GN 1000 against GC 800 is reported, and so is any
                // positive GN amount with no matching GC row, since the lookup then yields 0.
                calcolato = restituisciCreditoGC(S("GN" + riga + this.codice_credito + modello),
                        L("GN" + riga + this.anno + modello));
                if ( L(codice) > calcolato ) {
                   DIA(this.rc, diagn, "GC", Util.format(calcolato), L(codice));
                }
             }
          }
       }
    }

    /** 
     * Restituisce l'importo del credito di imposta dichiarato nel prospetto GC
     *
     * @param codiceCredito codice del credito di imposta
     * @param anno anno di formazione del credito di imposta
     * @return l'importo del credito dichiarato nel prospetto GC
     */
    private long restituisciCreditoGC(String codiceCredito, long anno) {
       // Scans modules, then rows, in order and returns the amount of the first row whose code and
       // year both match; it returns 0 when none matches.
       for (int m = 1; m <= this.getNumMaxMod(); m++) {
          String modello = Util.formNum(8, m);
          for (int r = primaRiga; r <= ultimaRiga; r++) {
             String riga = Util.formNum(3, r);
             if (doc.dich.esisteQuadroRigaModello(this.quadro, riga, modello)) {
                if (S("GC" +riga+ "001" +modello).equals(codiceCredito) && 
                    L("GC" +riga+ "002" +modello) == anno ) {
                   return L("GC" +riga+ "003" +modello);
                }
             }
          }
       }
       return 0;
    }




    /** 
     * Ricerca il codice nella tabella
     * 
     * @param codici vettore con i codici
     * @param codice_credito codice da cercare
     * @return l'indice trovato, altrimenti <code>-1</code>
     */
    private int cercaCodice(String[] codici, String codice_credito) {
        // Linear search with equals; returns the first matching index, or -1 when the code is
        // absent.
        for (int i = 0; i < codici.length; i++) {
            if (codici[i].equals(codice_credito)) {
                return i;
            }
        }
        return -1;
    }



    /** 
     * Ricerca l'anno nella lista dei diversi anni indicati
     * 
     * @param anno anno da cercare
     * @param indice indice della tabella
     * @return <code>1</code> se l'anno e' presente, oppure <code>-1</code>
     */
    private int cercaAnno(long anno, int indice) {
        // Each stored year string is parsed as an int and compared with the long year; the method
        // returns on the first match.
        Enumeration lista = trovato[indice].elements();
        int annoLista = 0;
        while (lista.hasMoreElements()) {
            annoLista = Integer.parseInt((String) lista.nextElement());
            if (annoLista == anno) return 1;
        }

        return -1;
    }



    /** 
     * Liquida la sezione
     */
    protected void liquidaComponente() {
        String riga = "";
        String modello = "";
        String codice = "";
        for (int i = 0; i < codici.length; i++) {
            // Fresh lists each run, so years from an earlier liquidation do not count as
            // duplicates.
            trovato[i] = new Vector();
        }
        for (int m = 1; m <= this.getNumMaxMod(); m++) {
            modello = Util.formNum(8, m);
            for (int r = primaRiga; r <= ultimaRiga; r++) {
                riga = Util.formNum(3, r);
                // Only rows present in the declaration are checked; absent rows are skipped
                // without any diagnostic.
                if (doc.dich.esisteQuadroRigaModello(this.quadro, riga, modello)) {
                    codice = this.quadro + riga + codice_credito + modello;
                    // A missing code field gives 1016 and skips the code and year lookup, but the
                    // year and amount checks below still run for that row.
                    if (!doc.dich.esisteCampo(codice)) {
                        // Codice diagnostico
                        // 1016 -  "Trovato un importo nullo in corrispondenza di @P1 @P3"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
                    }
                    else {
                       // Controlli sul prospetto RU
                       // 5092 -  Presenza di prospetti "Crediti di imposta da attribuire ai soci"
                        // senza aver indicato il consolidato nazionale
                       if (!doc.dich.esisteQuadro("RU")) {
                           // 5092 is repeated for every row with a code while quadro RU is absent.
                           DIA(Costanti.CONFERMA, "5092", codice, S(codice));
                       }                           
                        int indice = cercaCodice(codici, S(codice));
                        // An unknown code gives 1012, and its year is not recorded.
                        if (indice == -1) {
                            // Codice diagnostico
                            // 1012 -  "Contenuto errato in @P1 (@p2)"
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
                        }
                        else {
                            // The first row for a code and year records the year. A later row with
                            // the same pair, for example code 05 with year 2004 twice, gives 5093
                            // at level 16.
                            int indiceAnno = cercaAnno(L(this.quadro + riga + this.anno + modello), indice);
                            if (indiceAnno == -1) {
                                trovato[indice].addElement(S(this.quadro + riga + this.anno + modello));
                            }
                            else {
                                // Codice diagnostico
                                // 5093 -  Sono presenti pi di un prospetto relativo al medesimo credito di imposta e 
                                //   alla medesima annualit; si procede all'elaborazione i campi restano invariati
                                DIA(16, "5093", codice, S(codice));
                            }
                        }
                    }
                    codice = this.quadro + riga + this.anno + modello;
                    // A zero year gives 1016, and a year later than ANNO_RIFERIMENTO + 1 gives
                    // 1012.
                    if (L(codice) == 0) {
                        // Codice diagnostico
                        // 1016 -  "Trovato un importo nullo in corrispondenza di @P1 @P3"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
                    }
                    else if (L(codice) > Costanti.ANNO_RIFERIMENTO + 1) {
                        // Codice diagnostico
                        // 1012 -  "Contenuto errato in @P1 (@p2)"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
                    }
                    codice = this.quadro + riga + this.importo + modello;
                    // A zero amount gives 1016, whatever the outcome of the code checks above.
                    if (L(codice) == 0) {
                        // Codice diagnostico
                        // 1016 -  "Trovato un importo nullo in corrispondenza di @P1 @P3"
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
                    }
                }
            }
        }

       // The GN cross-check runs only for quadro GC, after all rows have been checked.
       if (this.quadro.equals("GC")) {
          // controlli incrociati con GN
          controllaConCreditoGN();
       }
    }


    /**
     * Column parts placed between the row and the module to build the code, year and amount field
     * codes.
     */
    String codice_credito = "001";
    String anno = "002";
    String importo = "003";

    /** 
     * Livello dei diagnostici del confronto con GN
     */
    int rc = 0;



}
