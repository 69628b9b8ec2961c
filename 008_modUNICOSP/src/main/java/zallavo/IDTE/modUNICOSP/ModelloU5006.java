/*
 * Runs the checks and calculations on a 2006 declaration, section by section, and folds each
 * section's return code into one result through Util.aggRc. liquida sets the severities and the
 * static Costanti values from record B, then visits every section in the declaration in a fixed
 * order, and always finishes with RN and RX. liquidaAssistenza uses the same setup but forces
 * every severity to 16 and runs a single named section. The fields codFiscDichiarante,
 * codGravConferma and codGravDatiIncoerenti are shared, and the per-section routines read them, so
 * they must be set before any routine runs. abbinaRS and abbinaCredito add up field values across
 * all modules of a section.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.DicElement;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICO2006.QuadroAC;
import zallavo.IDTE.modUNICO2006.QuadroEC;
import zallavo.IDTE.modUNICO2006.QuadroFC;
import zallavo.IDTE.modUNICO2006.QuadroRT;
import zallavo.IDTE.modUNICO2006.QuadroRW;

/**
 * Parent liquidators are reached directly or through ModelloUnico06, and the sections RT, RW, AC,
 * FC and EC go through Liquidatore objects.
 */
public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

  private int rc;

  String monoModulo = "00000001";
  
  /*
   * Somma, per i moduli RS riferiti al quadro RF, il campo RS012001 (riga 010)
   * o RS014001 (riga 011)
   */
  public long abbinaRS(String quadro, String riga){

    String modulo = "00000001";
    int numMaxMod = numeroModuliQuadro("RS");
    long totale = 0;

    for (int numMod = 1; numMod <= numMaxMod; numMod++){
      // Each field key is the field code followed by the eight-character module number from
      // Util.formNum, built again for each index from 1 to the module count.
      modulo = Util.formNum(8,numMod);
      // Only RS modules whose RS001001 reads "RF" count, and a riga other than "010" or "011" adds
      // nothing. For example, two RF modules with RS012001 of 50 and 70 give 120 for riga "010".
      if (S("RS001001"+modulo).equals("RF")){
        if (riga.equals("010"))
          totale+= L("RS012001"+modulo);
        else if (riga.equals("011"))
          totale+= L("RS014001"+modulo);
      }
    }
    // With no RS modules the loop never runs and the result is 0.
    return totale;
  }
  
  /*
   * Somma dei crediti del quadro RU su tutti i moduli
   */
  public long abbinaCredito(){
    String modulo = "00000001";
    int numMaxMod = numeroModuliQuadro("RU");
    
    long totale=0;
    
    for (int numMod = 1; numMod <= numMaxMod; numMod++){
      modulo = Util.formNum(8,numMod);
      // Eight RU credit fields are added for each module. For example, two modules each holding
      // only RU027004 = 100 give 200.
      totale =
        totale
          + L("RU027004" + modulo)
          + L("RU080001" + modulo)
          + L("RU080002" + modulo)
          + L("RU080003" + modulo)
          + L("RU080004" + modulo)
          + L("RU080005" + modulo)
          + L("RU087004" + modulo)
          + L("RU103004" + modulo);
    }
    return totale;
  }

  public String getCFintermediario() {
    return null;
  }
  public int[] getListaIntermediari(){
    return null;
  }

  public String getVersione() {
    return "1.0";
  }

  /**
   * Trasferimento valori dal DocumentoB alle Costanti
   */
  public void valorizzaCostanti() {
    // The reference year is derived from the presentation year, so 2006 gives 2005.
    Costanti.ANNO_PRESENTAZIONE = 2006;
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
    
    // Clears the code accumulated in Costanti, so the Costanti.restituisciRC merged at the end of
    // liquida covers only this run.
    Costanti.azzeraRC();
    
    // Record B field 239 equal to 1 lowers confirmation checks to severity 8; any other value
    // gives 14.
    if (BI(239) == 1)
      Costanti.CONFERMA = 8;
    else
      Costanti.CONFERMA = 14;
    
    // Uses the same rule as codGravDatiIncoerenti in liquida: when AI(4) is 7 or 8 and field 252
    // is 1, the level is 4, otherwise 16.
    if ((AI(4) == 7 || AI(4) == 8) && BI(252) == 1)
      Costanti.BLOCCANTE_NO_BP = 4;
    else
      Costanti.BLOCCANTE_NO_BP = 16;

  }

  /**
   * Liquidazione dell' XML Direttamente
   */
  public int liquida(){

    codFiscDichiarante = BS(2).trim();
    // Severity for confirmation diagnostics: 8 when record B field 239 is 1, else 14.
    codGravConferma = (BL(239) == 1) ? 8 : 14;
    // Incoherent-data diagnostics default to 16 and drop to 4 only when both conditions below
    // hold.
    codGravDatiIncoerenti = 16;
    boolean pptt_bank = false;
    if (AI(4) == 7 || AI(4) == 8)
      pptt_bank = true;
    if(pptt_bank && BI(252) == 1){
      codGravDatiIncoerenti = 4;
    }

    // Must run before the section routines, which read the Costanti values, and it also resets the
    // Costanti return code.
    valorizzaCostanti();

    int rc = 0;
    // controllo se la dichiarazione e' vuota
    if (((DicElement) dich).size() == 0){
      // An empty declaration returns 0 without running any check, though the Costanti have already
      // been set.
      return rc;
    }

    // controllo se il numero max dei moduli e' ammissibile
    int numMaxModDic = dich.maxModuli();
    // More than 1000 modules raises diagnostic "1034" at severity 16 and stops all further checks.
    // For example, 1001 stops the run and 1000 passes.
    if (numMaxModDic > 1000)
      return rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");

    ContenutoDocumento doc;
    // Wraps record B and the declaration for the Liquidatore-based sections RT, RW, AC, FC and EC.
    doc = new ContenutoDocumento(recordB, dich);

    // scorrimento dei quadri contenuti nell' xml per la liquidazione
    if (dich.esisteQuadro("RA")){
      rc = Util.aggRc(rc, ((ModelloUnico06)this).liquidaRA());
    }
    if (dich.esisteQuadro("RB")){
      rc = Util.aggRc(rc, ((ModelloUnico06)this).liquidaRB());
    }
    if (dich.esisteQuadro("RC")){
      rc = Util.aggRc(rc, liquidaRC());
    }
    if (dich.esisteQuadro("RD")){
      rc = Util.aggRc(rc, liquidaRD());
    }
    if (dich.esisteQuadro("RE")){
      rc = Util.aggRc(rc, liquidaRE());
    }
    if (dich.esisteQuadro("RF")){
      rc = Util.aggRc(rc, liquidaRF());
    }
    if (dich.esisteQuadro("RG")){
      rc = Util.aggRc(rc, liquidaRG());
    }
    if (dich.esisteQuadro("RH")){
      rc = Util.aggRc(rc, liquidaRH());
    }
    if (dich.esisteQuadro("RK")){
      rc = Util.aggRc(rc, liquidaRK());
    }
    if (dich.esisteQuadro("RL")){
      rc = Util.aggRc(rc, liquidaRL());
    }
    if (dich.esisteQuadro("RM")){
      rc = Util.aggRc(rc, liquidaRM());
    }
    if (dich.esisteQuadro("RO")) {
        rc = Util.aggRc(rc, liquidaRO());
      }
    if (dich.esisteQuadro("RP")) {
        rc = Util.aggRc(rc, liquidaRP());
      }
    if (dich.esisteQuadro("RQ")) {
        rc = Util.aggRc(rc, liquidaRQ());
      }
    if (dich.esisteQuadro("RR")){
      rc = Util.aggRc(rc, liquidaRR());
    }
    if (dich.esisteQuadro("RS")){
      rc = Util.aggRc(rc, liquidaRS());
    }
    if (dich.esisteQuadro("RT")){
      // The value of liquida() is not added to rc here, unlike the sections above.
      Liquidatore quadroRT = new QuadroRT(doc, "RT");
      quadroRT.liquida();
    }
    if (dich.esisteQuadro("RU")){
      rc = Util.aggRc(rc, ((ModelloUnico06)this).liquidaRU());
    }
    if (dich.esisteQuadro("RV")){
      rc = Util.aggRc(rc, liquidaRV());
    }
    if (dich.esisteQuadro("RY")){
      rc = Util.aggRc(rc, liquidaRY());
    }
    if (dich.esisteQuadro("RW")){
      Liquidatore quadroRW = new QuadroRW(doc, "RW");
      quadroRW.liquida();
    }

    if (dich.esisteQuadro("AC")){
      Liquidatore errAC = new QuadroAC(doc, "AC");
      errAC.liquida();
    }
    if (dich.esisteQuadro("FC")){
      Liquidatore errFC = new QuadroFC(doc, "FC");
      errFC.liquida();
    }
    if (dich.esisteQuadro("EC")){
      Liquidatore errEC = new QuadroEC(doc, "EC");
      errEC.liquida();
    }

    // IP
    if (dich.esisteQuadro("IP")){
      // IRAP is checked through modIRAP, always on module "00000001".
      rc = Util.aggRc(rc,modIRAP.liquidaIP("00000001"));
    }
    // RN and RX run whether or not those sections are present, after every other section. The
    // final result also folds in Costanti.restituisciRC.
    rc = Util.aggRc(rc,liquidaRN());
    rc = Util.aggRc(rc,liquidaRX());
    // gestione RC globale
    return Util.aggRc(rc, Costanti.restituisciRC());
  }

  /**
   * Liquidazione del singolo quadro in modalita' assistenza
   *
   * @param quadro String
   * @param modulo String
   */
  public void liquidaAssistenza(String quadro, String modulo){

    codFiscDichiarante = BS(2).trim();
    // vengono attivati tutti i controlli
    codGravConferma = 16;
    codGravDatiIncoerenti = 16;

    // Same year and reset setup as valorizzaCostanti, but CONFERMA and BLOCCANTE_NO_BP are fixed
    // at 16 whatever record B holds.
    Costanti.ANNO_PRESENTAZIONE = 2006;
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
    Costanti.azzeraRC();
    Costanti.CONFERMA = 16;
    Costanti.BLOCCANTE_NO_BP = 16;

    // True only when BaseTelem.currentSystem is 0. This flag decides whether liquidaRC writes the
    // activity descriptions.
    assistenza = BaseTelem.currentSystem == 0;
    // Set to true here and not cleared anywhere in this method.
    Costanti.ASSISTENZA = true;

    ContenutoDocumento doc;
    doc = new ContenutoDocumento(recordB, dich);

    // Return codes are discarded in this mode, and a section code not listed here does nothing.
    if (quadro.equals("AN")) {
      // The code "AN" maps to the record B check rather than to a section.
      liquidaTRecBAssistenza();
    } else if (quadro.equals("RA")) {
      ((ModelloUnico06)this).liquidaRA();
    } else if (quadro.equals("RB")) {
      ((ModelloUnico06)this).liquidaRB();
    } else if (quadro.equals("RC")) {
      liquidaRC();
    } else if (quadro.equals("RD")) {
      liquidaRD();
    } else if (quadro.equals("RE")) {
      liquidaRE();
    } else if (quadro.equals("RF")) {
      liquidaRF();
    } else if (quadro.equals("RG")) {
      liquidaRG();
    } else if (quadro.equals("RH")) {
      liquidaRH();
    } else if (quadro.equals("RK")) {
      liquidaRK();
    } else if (quadro.equals("RL")) {
      liquidaRL();
    } else if (quadro.equals("RM")) {
      liquidaRM();
    } else if (quadro.equals("RO")) {
      liquidaRO();
    } else if (quadro.equals("RP"))
      liquidaRP();
    else if (quadro.equals("RQ"))
        liquidaRQ();
    else if (quadro.equals("RR")) {
      liquidaRR();
    } else if (quadro.equals("RS")) {
      liquidaRS();
    } else if (quadro.equals("RT")) {
      QuadroRT rt=new QuadroRT(doc,"RT");
      rt.liquida();
    } else if (quadro.equals("RU")) {
      ((ModelloUnico06)this).liquidaRU();
    } else if (quadro.equals("RV")) {
      liquidaRV();
    } else if (quadro.equals("RY")) {
      liquidaRY();
    } else if (quadro.equals("RW")) {
      QuadroRW rw = new QuadroRW(doc, "RW");
      rw.liquida();
    }
    else if (quadro.equals("AC")) {
      QuadroAC ac = new QuadroAC(doc, "AC");
      ac.liquida();
    } else if (quadro.equals("FC")) {
      QuadroFC fc = new QuadroFC(doc, "FC");
      fc.liquida();
    } else if (quadro.equals("EC")) {
      QuadroEC ec = new QuadroEC(doc, "EC");
      ec.liquida();
    }
    // gestione quadro IP
    else if (quadro.equals("IP")) {
      modIRAP.liquidaIP("00000001");
    }
    else if (quadro.equals("RN")) {
      liquidaRN();
    }
    else if (quadro.equals("RX")) {
      liquidaRX();
    }

  }

  /**
   * For each RC module, checks the four activity-code fields RC003001, RC015001, RC037001 and
   * RC041001 with Util.esisteCodAtt. Each invalid code raises diagnostic "1102" naming that
   * field's key, at the incoherent-data severity set by the caller. In assistenza mode it also
   * writes each field's description under the key with "01" replaced by "0A1", for example
   * RC003001 gives RC0030A1.
   */
  public int liquidaRC() {
       int rc = 0;
       String quadro = "RC";
       int numMaxMod = numeroModuliQuadro(quadro);
       for (int indmod = 1; indmod <= numMaxMod; indmod++) {
         String modulo = Util.formNum(8, indmod);
         // A field that is absent is skipped, so only codes actually entered are checked.
         if (dich.esisteCampo("RC003001" + modulo)) {
           if (!Util.esisteCodAtt(S("RC003001" + modulo))) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102",
                      "RC003001" + modulo, "", "");
           }
         }

         if (dich.esisteCampo("RC015001" + modulo)) {
           if (!Util.esisteCodAtt(S("RC015001" + modulo))) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102",
                      "RC015001" + modulo, "", "");
           }
         }

         if (dich.esisteCampo("RC037001" + modulo)) {
           if (!Util.esisteCodAtt(S("RC037001" + modulo))) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102",
                      "RC037001" + modulo, "", "");
           }
         }
         if (dich.esisteCampo("RC041001" + modulo)) {
           if (!Util.esisteCodAtt(S("RC041001" + modulo))) {
             rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102",
                      "RC041001" + modulo, "", "");
           }
         }
         // descrizioni dei codici attivita'
         if (assistenza) {
           // Descriptions are written for all four fields of each module, without the presence
           // checks used above.
           inserisciCampo("RC0030A1" + modulo,
                          Util.restituisciDescrizioneCodAtt(S("RC003001" +
             modulo)));
           inserisciCampo("RC0150A1" + modulo,
                          Util.restituisciDescrizioneCodAtt(S("RC015001" +
             modulo)));
           inserisciCampo("RC0370A1" + modulo,
                          Util.restituisciDescrizioneCodAtt(S("RC037001" +
             modulo)));
           inserisciCampo("RC0410A1" + modulo,
                          Util.restituisciDescrizioneCodAtt(S("RC041001" +
             modulo)));
         }
       }
       // Diagnostics.DIA folds each diagnostic into rc, so the result holds every problem found
       // across all modules.
       return rc;
     }

}
