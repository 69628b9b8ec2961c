/*
 * Runs the settlement and checks of a tax return by wrapping record B and the declaration `dich`
 * in a `ContenutoDocumento` and handing that to `ModelloUNI` or to dedicated routines. `liquida`
 * does the full pass: it skips an empty declaration, refuses more than 2000 modules, runs
 * `ModelloUNI` with the header values and the two flags, then RU, IQ and the IRAP consistency
 * check, merging return codes with `Util.aggRc`. `liquidaTRecB` must be called before `liquida`,
 * because it stores the flags that `liquida` passes on; until then both are false.
 * `liquidaAssistenza` settles one quadro at a time, and `controllaImportazione` screens an
 * imported record B.
 */
package zallavo.IDTE.modUNICOPF;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICOPF2006.ModelloUNI;
import zallavo.IDTE.modUNICOPF2006.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

/**
 * `recordB`, `dich` and `modIRAP` are not declared in this class, so every method here depends on
 * the inherited state being filled in before it is called.
 */
public class ModelloUNI06 extends ModelloUnico06 implements Assistenza {
    
    /**
     * Attributo di utilita'
     */
    boolean flagSett;

    /**
     * Attributo di utilita'
     */
    boolean flagParametri;

    
    public ModelloUNI06() {
    }
    
    /**
     * Liquida il quadro RX preparatorio.
     * 
     * @return 0
     */
    public int liquidaRXPrepara(){
        // The result of `RX.liquida()` is not used, and the method returns 0 whatever happens.
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Quadro RX = new QuadroRXPrepara(doc, "RX");
        RX.liquida();
        return 0;
    }
    
    /**
     * Controlla che esista almeno un quadro tra RE, RF e RG 
     * 
     * @return true se esiste anche uno solo dei quadri
     */
    public boolean liquidaRXStudiAnnotazioniParametri(){
        // The checks stop at the first of RE, RF or RG that exists; apart from that presence
        // check, nothing is settled here.
        if (dich.esisteQuadro("RE") ||
            dich.esisteQuadro("RF") ||
            dich.esisteQuadro("RG"))  
            return true;
        return false;
    }

  
    public String controllaImportazione(){
        // These record B fields are checked one at a time; the contiguous ranges are checked
        // further down.
        final int[] campi = {4,5,6,21,22,23,24,27,29,30,31,32,34,36,37,43,52,83,
        91,92,94};
                
        boolean errore = false;
        String msg = "";
        // If the helper reports any of these fields, the archive is flagged. Field 7 is still
        // compared on the next line.
        if (Util.esisteAlmenoUnCampo(recordB,campi))
            errore = true;
        
        // A blank field 7 also differs from the fixed value, so a record with no value there is
        // flagged too.
        if (!BS(7).trim().equals("02327910580"))
            errore = true;
        
        // Each range check runs only while no error has been found, so the first hit skips the
        // rest.
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 56, 81))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 113, 117))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 166, 186))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 200, 208))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 212, 217))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 224, 241))
            errore = true;
        
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 245, 256))
            errore = true;
        
        // When no check trips, the method returns an empty string, which signals that the import
        // is acceptable.
        if (errore)
            msg = "Si sta tentando di importare un archivio che non è stato creato da Uniconline" +
                  " PF. \n" +
                  "La dichiarazione potrebbe essere non corretta";
            
        return msg;
    }

    /**
     * Azzera i campi del record B di testa.
     * Se l'intermediario presente è difforme dall'intermediario corrente per codice fiscale, 
     * sposta il vecchio intermediario in codice fiscale OLD+CODICE.
     */
    private void azzeraTRecB(){
        //sposta il vecchio intermediario
        if (!BS(7).trim().equals("") && !BS(7).trim().equals("02327910580")) {
            // Runs only when field 7 holds a value other than the fixed one. That value is kept in
            // field 6 with the "OLD" prefix, and field 4 is set to 999.
            recordB.impostaValore("999", 4);//cod_occ_intermediario
            recordB.impostaValore("OLD" + BS(7), 6);//cod_fis_intermediario
        }
        recordB.impostaValore("", 5);//sost_fin_intermediario
        recordB.impostaValore("", 8);//note_dich_false_io
        recordB.impostaValore("", 21);//patrimonio_netto
        recordB.impostaValore("", 22);//tot_attivo_stato_patr
        recordB.impostaValore("", 23);//importi_lastre_inv
        recordB.impostaValore("", 24);//importi_generici_sp
        recordB.impostaValore("", 27);//ammortamenti_dedotti_io
        recordB.impostaValore("", 29);//maggiorazione_distrib_io
        recordB.impostaValore("", 30);//studi
        recordB.impostaValore("", 31);//utili_partecipazioni
        recordB.impostaValore("", 32);//imposte_di_competenza
        recordB.impostaValore("", 34);//imposte_di_differita
        recordB.impostaValore("", 36);//imposte_anticipate
        recordB.impostaValore("", 37);//perdite_fiscali
        recordB.impostaValore("", 43);//imm_immateriali
        recordB.impostaValore("", 52);//ammortamenti_a
        // Blanks fields 56 to 81 inclusive, the same range that `controllaImportazione` checks.
        for (int i = 56; i <= 81; i++)  
            recordB.impostaValore("", i);

        recordB.impostaValore("", 83);//dicuiricerca_e_sviluppo
        recordB.impostaValore("", 91);//DI07
        recordB.impostaValore("", 92);//ERC
        recordB.impostaValore("", 94);//ContSplus
        for (int i = 113; i <= 117; i++)  
            recordB.impostaValore("", i);
        recordB.impostaValore("", 126);//frequenza_dichiaraz_iva
        recordB.impostaValore("", 127);//puntuale
        recordB.impostaValore("", 135);//categ_serv_prop_part
        for (int i = 166; i <= 186; i++)  
            recordB.impostaValore("", i);
        for (int i = 200; i <= 208; i++)  
            recordB.impostaValore("", i);

        for (int i = 212; i <= 217; i++)  
            recordB.impostaValore("", i);
        // This range ends at 243, while `controllaImportazione` stops at 241.
        for (int i = 224; i <= 243; i++)  
            recordB.impostaValore("", i);
        for (int i = 245; i <= 256; i++)  
            recordB.impostaValore("", i);
    }
    
    /**
     * Esegue i controlli formali del quadro; per il quadro RN
     * esegue anche quelli del quadro RV.
     */
    public void controlliFormaliAssistenza(String quadro) {
        // For RN, the parent's checks for RN run first and the RV checks run after them.
        super.controlliFormaliAssistenza(quadro);
        if (quadro.equals("RN"))
            super.controlliFormaliAssistenza("RV");
    }
    
    
    /**
     * Memorizza i flag usati nella liquidazione del modello.
     * 
     * @return  RC
     */
    public int liquidaTRecB(boolean flagSett, boolean flagParametri){
        // Only stores the flags; the return code is always 0.
        this.flagSett = flagSett;
        this.flagParametri = flagParametri;
        return 0;
    }
    
    /**
     * Liquida modello unico/irap.
     * 
     * @return  RC
     */
    public int liquida(){
        int rc = 0;
        // An empty declaration returns 0 at once, so no diagnostic is raised and `ModelloUNI` is
        // never built.
        if (dich.size() == 0)
            return rc;
        int numMaxModDic = dich.maxModuli();
        
        // The limit is strict: 2000 modules are settled, but 2001 raises diagnostic 1034 with the
        // module count and stops before any settlement.
        if (numMaxModDic > 2000)
            return rc = Diagnostici.DIA(rc,16,BS(2),"1034","XXC",numMaxModDic,"");
        ContenutoDocumento doc = new ContenutoDocumento(this.recordB, this.dich);
        // The header values read through `AI`/`AS` at positions 4, 5, 7 and 8 are passed together
        // with the flags stored by `liquidaTRecB`.
        ModelloUNI newmodello = new ModelloUNI(doc, AI(4), AS(5), AI(7), AI(8),
                flagSett, flagParametri);
        newmodello.liquida();
        // RU and IQ are settled only when the declaration contains them, and each result is folded
        // into `rc`.
        if (dich.esisteQuadro("RU"))
            rc = Util.aggRc(rc, liquidaRU());
        if (dich.esisteQuadro("IQ"))
            rc = Util.aggRc(rc, modIRAP.liquidaIQ());
        // The IRAP check receives the running `rc` and returns the updated code.
        rc = modIRAP.liquidaRXcongruenzaIRAP(rc);
        return Util.aggRc(rc, Costanti.restituisciRC());
    }
    /**
     * Always returns 0.
     */
    public int liquidaTRecBAssistenza(){
        return 0;
    }
    public void liquidaAssistenza(String quadro, String modulo) {
        // RU and IQ go to their own routines, and their return codes are ignored here.
        if (quadro.equals("RU"))
            liquidaRU();
        else if (quadro.equals("IQ"))
            modIRAP.liquidaIQ();
        else {
            // The header is cleared before the `ContenutoDocumento` is built, so settling AN works
            // on the blanked record B.
            if (quadro.equals("AN"))
                azzeraTRecB();
            ContenutoDocumento doc = new ContenutoDocumento(this.recordB, this.dich);
            // This constructor takes only the quadro name, so unlike `liquida` it passes no header
            // values or flags.
            ModelloUNI newmodello = new ModelloUNI(doc, quadro);
            newmodello.liquida();
        }
    }
    
    /*
     * Gestione cambio intermediario: reimposta il blocco intermediario
     * del record B con i dati forniti.
     */
    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario){
        // `datiIntermediario` needs at least three entries: index 0 selects the branch, and
        // indexes 1 and 2 go to fields 218 and 219.
        recB.impostaValore(datiIntermediario[1], 218);//sede intermediario
        recB.impostaValore(datiIntermediario[2], 219);//cap intermediario
        // For code "13", field 220 becomes 1 and field 222 gets the current date, and only this
        // branch writes field 244. Any other code sets field 220 to 0 and blanks field 222.
        if (datiIntermediario[0].equals("13")) {
            recB.impostaValore("0", 211);//Codice attività intermediario
            recB.impostaValore("1", 220);//Tipo intermediario
            recB.impostaValore("0", 221);//Rinnovo assistiti
            recB.impostaValore("0", 244);//Rinnovo collegio sindacale
            recB.impostaValore(Util.getDataCorrente(), 222);//Data serv. Revisori enti locali
        } else {
            recB.impostaValore("0", 211);//Codice attività intermediario
            recB.impostaValore("0", 220);//Tipo intermediario
            recB.impostaValore("0", 221);//Rinnovo assistiti
            recB.impostaValore("", 222);//Data serv. Revisori enti locali
        }
    }

    /**
     * Returns a fixed version string.
     */
    public String getVersione(){
        return "1.00";
    }

}
