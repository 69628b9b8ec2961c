/*
 * For every module from 1 to getNumMaxMod and every row from primaRiga to ultimaRiga present in
 * the declaration, checks the fields of a foreign-income row and, when all checks pass, records
 * the row in a TabellaCreditiEsteriComma6. Field keys are built as quadro+riga+field code+modello,
 * with the field codes held in instance fields that the constructor shifts by one for the
 * consolidato_nazionale layout. liquidaComponente runs the checks and passes each fully valid row
 * to inserisciEccedenza. That method rejects a (CF, state, year) triple the table already holds,
 * so the first row inserted for a triple wins.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

// Controlli sui redditi esteri da imputare, con eventuale codice fiscale del soggetto partecipato
public class SezioneRedditiEsteriComma6DaImputare extends Sezione {

    /**
     * Severity passed to DIA for the blocking checks; the five-argument constructor sets it to
     * Costanti.BLOCCANTE_NO_BP.
     */
    private int rc=0;
    // tracciati
    private String codice_fiscale="";
    private String anno="001";
    private String stato_estero="002";
    private String nazionale="003";
    private String estera="004";

    // tabella relativa al controllo sulle eccedenze
    TabellaCreditiEsteriComma6 tabellaEccedenze;

    protected void liquidaComponente() {
        String modello;
        String riga;
        String codice;
        boolean OK;

        for (int m=1;m<=this.getNumMaxMod();m++) {
            modello=Util.formNum(8,m);
            for (int r=this.primaRiga;r<=this.ultimaRiga;r++){
                riga=Util.formNum(3,r);
                if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)) {
                    // Every failed check below clears OK, including the warning and the
                    // confirmation, so only a row passing all of them reaches the table.
                    OK=true;
                    if (!codice_fiscale.equals("")) {
                        // CF soggetto partecipato
                        codice=quadro+riga+codice_fiscale+modello;
                        if (L(codice)==0){
                            DIA(rc,"1016",codice,"");
                            OK=false;
                        }
                    }
                    // anno
                    codice=quadro+riga+this.anno+modello;
                    if (L(codice)==0){
                        DIA(rc,"1016",codice,"");
                        OK=false;
                    }
                    else if (L(codice)>=Costanti.ANNO_RIFERIMENTO) {
                        DIA(Costanti.WARNING_CONTROLLI,"1012",codice,S(codice));
                        OK=false;
                    }
                    // quadro CE presente
                    if (quadro.equals("TN") || (quadro.equals("GN") || quadro.equals("GC"))) {
                        if (!doc.dich.esisteQuadro("CE")){
                            DIA(Costanti.CONFERMA,"1633",codice,"");
                            OK=false;
                        }
                    }
                    // stato estero
                    codice=quadro+riga+this.stato_estero+modello;
                    if (L(codice)==0){
                        DIA(rc,"1016",codice,"");
                        OK=false;
                    }
                    // nazionale ed estera
                    codice=quadro+riga+this.nazionale+modello;
                    // Error 1632 only when both the nazionale and estera fields are zero; one
                    // non-zero amount is enough to pass.
                    if (L(codice)==0 &&
                        L(quadro+riga+this.estera+modello)==0){
                        DIA(rc,"1632",codice,S(codice));
                        OK=false;
                    }
                    // tabella eccedenze
                    if (this.tabellaEccedenze!=null && OK) {
                        this.inserisciEccedenza(riga,modello);
                    }
                }
            }
        }
    }


    /**
     * Builds the key (CF, state, year); if the table already has it, raises 1617 on the year field
     * and inserts nothing, otherwise stores the nazionale and estera amounts as NAZ_PREC and
     * EST_PREC. Example: two valid rows with the same CF, state and year give one insertion, then
     * 1617 for the second.
     */
    private void inserisciEccedenza(String riga, String modello){
        String CF_key;
        String stato_key;
        String anno_key;
        String codice;
        long[] valori=tabellaEccedenze.inizializzaValori();

        // Without a per-row CF field all rows share the key from S("B2").
        CF_key=S("B2");
        if (!codice_fiscale.equals("")) {
            CF_key=S(quadro+riga+codice_fiscale+modello);
        }
        stato_key=S(quadro+riga+this.stato_estero+modello);
        codice=quadro+riga+this.anno+modello;
        anno_key=S(codice);
        // se anno già inserito: imposta già esercitata
        if (tabellaEccedenze.esisteAnno(CF_key,stato_key,anno_key)) {
            DIA(rc,"1617",codice,S(codice));
        }
        else {
                valori[TabellaCreditiEsteriComma6.NAZ_PREC]=
                    L(quadro+riga+this.nazionale+modello);
                valori[TabellaCreditiEsteriComma6.EST_PREC]=
                    L(quadro+riga+this.estera+modello);
                tabellaEccedenze.inserisciCrediti(CF_key,stato_key,anno_key,valori);
        }		
    }


    // controlli da attivare
    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga) {
        this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,Costanti.BLOCCANTE_NO_BP,null);
    }

    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga,int rc, TabellaCreditiEsteriComma6 tabellaEccedenze) {
        this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,rc,tabellaEccedenze,false);
    }

    // controlli facoltativi
    public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabellaEccedenze, boolean consolidato_nazionale) {
        super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
        this.rc=rc;
        this.tabellaEccedenze=tabellaEccedenze;
        // The consolidato_nazionale layout adds a CF field at 001 and moves every other field up
        // one: year 001 to 002, state 002 to 003, nazionale 003 to 004, estera 004 to 005.
        if (consolidato_nazionale) {
            this.codice_fiscale="001";
            this.anno="002";
            this.stato_estero="003";
            this.nazionale="004";
            this.estera="005";
        }
    }
}
