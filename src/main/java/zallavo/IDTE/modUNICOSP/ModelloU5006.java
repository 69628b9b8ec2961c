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
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2006.BanchePoste;
import zallavo.IDTE.liquidatori2006.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.FirmaDichiarante;
import zallavo.IDTE.liquidatori2006.Frontespizio;
import zallavo.IDTE.liquidatori2006.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICO2006.CodiciStatistici;
import zallavo.IDTE.modUNICO2006.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2006.QuadroAC;
import zallavo.IDTE.modUNICO2006.QuadroEC;
import zallavo.IDTE.modUNICO2006.QuadroFC;
import zallavo.IDTE.modUNICO2006.QuadroRT;
import zallavo.IDTE.modUNICO2006.QuadroRW;
import zallavo.IDTE.modUNICO2006.StudiParametri;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;
import zallavo.IDTE.modUNICO2006.TipoDichiarazioneIVA;
import zallavo.IDTE.resources.RecordParser;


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

    Costanti.ASSISTENZA = false;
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
      rc = Util.aggRc(rc, liquidaRA());
    }
    if (dich.esisteQuadro("RB")){
      rc = Util.aggRc(rc, liquidaRB());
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
      rc = Util.aggRc(rc, liquidaRU());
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
      liquidaRA();
    } else if (quadro.equals("RB")) {
      liquidaRB();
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
      liquidaRU();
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



/*
 * Recomputes the derived amounts of the RD and RE sections of a tax return and checks the declared
 * figures against them. Each method first zeroes its computed fields, then writes each result with
 * inserisciCampo and compares the field as read back through L or D with the computed value. Any
 * mismatch or limit breach is passed to Diagnostici.DIA, which folds it into the returned code rc.
 * Later steps read, by name, fields that earlier steps wrote, so the order of the steps matters.
 */


	// Quadro RD
	public int liquidaRD() {
		// quadro RD: calcoli e controlli
    int rc = 0;
    // mod1 is the fixed module suffix appended to every RD field key.
    String quadro = "RD", mod1 = "00000001";
    long RD003001Calc=0, RD004001Calc=0, RD008001Calc=0, RD009004Calc=0, RD010001Calc=0, RD012001Calc=0,
        RD013001Calc, RD014001Calc=0;
    double RD006001Calc=0;
    double coeff = 0.058532;
    // inizializzo i valori calcolati
    inserisciCampo(quadro+"003001"+mod1, 0);
    inserisciCampo(quadro+"004001"+mod1, 0);
    inserisciCampo(quadro+"006001"+mod1, 0);
    inserisciCampo(quadro+"008001"+mod1, 0);
    inserisciCampo(quadro+"009004"+mod1, 0);
    inserisciCampo(quadro+"010001"+mod1, 0);
    inserisciCampo(quadro+"012001"+mod1, 0);
    inserisciCampo(quadro+"015001"+mod1, 0);
    // calcolo le eccedenze d'imposta degli anni rimborsabili
    RD003001Calc = Math.max(0, L("RD001001"+mod1) - L("RD002001"+mod1));
    inserisciCampo(quadro+"003001"+mod1, RD003001Calc);
    if (L("RD003001"+mod1) != RD003001Calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD003001"+mod1,L("RD003001"+mod1),RD003001Calc);
    }
    // sezione I
    // calcolo interessi
    RD004001Calc = Math.round(L("RD003001"+mod1) * coeff);
    inserisciCampo(quadro+"004001"+mod1, RD004001Calc);
    if (Math.abs(RD004001Calc - D("RD004001"+mod1)) > 1) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001"+mod1,D("RD004001"+mod1),RD004001Calc);
    }
    // calcolo importo a credito tassa vidimazione
    RD006001Calc = Util.arrotondaDecimali(D("RD005001"+mod1),2) - (Util.arrotondaDecimali(D("RD005002"+mod1),2) * 2);
    RD006001Calc = Util.arrotondaDecimali(RD006001Calc,2);
    inserisciCampo(quadro+"006001"+mod1, RD006001Calc);
    if (Math.abs(RD006001Calc - D("RD006001"+mod1)) > 2) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD006001"+mod1,D("RD006001"+mod1),RD006001Calc);
    }
    // Uses the RD006001 value that was just written, scaled by RD007001 over RD005002 and rounded
    // to a whole amount.
    if (D(quadro+"005002"+mod1) != 0)
      RD008001Calc = Math.round(D(quadro+"006001"+mod1) * L(quadro+"007001"+mod1) /
                                D(quadro+"005002"+mod1));
    inserisciCampo(quadro+"008001"+mod1, RD008001Calc);
    if (Math.abs(RD008001Calc - D("RD008001"+mod1)) > 2) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD008001"+mod1,L("RD008001"+mod1),RD008001Calc);
    }
    //sezione II
    RD009004Calc = Math.round(L(quadro+"009001"+mod1) * 0.25)
                   + Math.round(L(quadro+"009002"+mod1) * 0.15)
                   + Math.round(L(quadro+"009003"+mod1) * 0.25);
    inserisciCampo(quadro+"009004"+mod1, RD009004Calc);
    if (Math.abs(RD009004Calc - D("RD009004"+mod1)) > 3) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009004"+mod1,L("RD009004"+mod1),RD009004Calc);
    }
    //sezione III
    RD010001Calc = L(quadro+"004001"+mod1) + L(quadro+"008001"+mod1) + L(quadro+"009004"+mod1);
    inserisciCampo(quadro+"010001"+mod1, RD010001Calc);
    if (RD010001Calc != L("RD010001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010001"+mod1,L("RD010001"+mod1),RD010001Calc);
    }
    //sezione IV
    RD012001Calc = L("RD010001"+mod1) + L("RD011001"+mod1);
    inserisciCampo(quadro+"012001"+mod1, RD012001Calc);
    if (L("RD012001"+mod1) != RD012001Calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD012001"+mod1, L("RD012001"+mod1),RD012001Calc);
    }
    // Gravity codGravConferma is used here, so a used amount above the total is reported with code
    // 5145 rather than as incoherent data.
    if (L("RD013001"+mod1) > L("RD012001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5145","RD013001"+mod1,L("RD013001"+mod1),"");
    }
    RD013001Calc=0;
    // The cap comes from two RH fields with a fixed module suffix, floored at zero. Code 5108
    // fires only for a positive RD013001 above this cap.
    RD013001Calc = Math.max(0,L("RH00800100000001") - L("RH00700100000001"));
    if (L("RD013001"+mod1) > RD013001Calc && L("RD013001"+mod1) >0) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5108","RD013001"+mod1,L("RD013001"+mod1),"");
    }
    // The remaining amount is floored at zero, so a used amount larger than the total yields 0
    // here.
    RD014001Calc = Math.max(0, L("RD012001"+mod1) - L("RD013001"+mod1));
    inserisciCampo(quadro+"014001"+mod1, RD014001Calc);
    if (L("RD014001"+mod1) != RD014001Calc) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RD014001"+mod1,L("RD014001"+mod1),RD014001Calc);
    }
    return rc;
  }

	protected int liquidaRE() {
		// quadro RE: calcoli e controlli
    int rc = 0;
    long RE004002Calc=0, RE005001Calc=0, RE014002lim=0, RE015002lim=0, RE018001Calc=0, RE019001Calc=0;
    // Unlike liquidaRD, the module suffix comes from mod(1).
    String mod1 = mod(1);
    inserisciCampo("RE005001"+mod1,0);
    inserisciCampo("RE018001"+mod1,0);
    inserisciCampo("RE019001"+mod1,0);
    // controllo presenza e validità del codice attività
    if (!dich.esisteCampo("RE001001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5134","RE001001"+mod1,"","");
    } else if (!Util.esisteCodAtt(S("RE001001"+mod1))) {
      rc = Diagnostici.DIA(rc,16,BS(2),"1102","RE001001"+mod1,S("RE001001"+mod1),"");
    }
    // The activity description is filled in only when assistance mode is on.
    if (super.assistenza) {
      inserisciCampo("RE0010A1"+mod1, Util.restituisciDescrizioneCodAtt(S("RE001001"+mod1)));
    }
    // controlli:
    //
    // RE003001 <= RE003002
    if (L("RE003001"+mod1) > L("RE003002"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5163","RE003001"+mod1,L("RE003001"+mod1),"");
    }
    // RE004001 <= RE004003
    if (L("RE004001"+mod1) > L("RE004003"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5164","RE004001"+mod1,L("RE004001"+mod1),"");
    }
    // RE005001 = RE002001 + RE003002 + RE004003
    RE005001Calc = L("RE002001"+mod1)+L("RE003002"+mod1)+L("RE004003"+mod1);
    inserisciCampo("RE005001"+mod1, RE005001Calc);
    if (L("RE005001"+mod1) != RE005001Calc) {
      rc = Diagnostici. DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE005001"+mod1,L("RE005001"+mod1),RE005001Calc);
    }
    // controlli:
    // 2. RE014002 <= 2% di (RE005001 - RE003001), arrotondato, con tolleranza di 1
    // 3. RE014002 <= RE014001
    // 5. RE015002 <= 1% di (RE005001 - RE003001), arrotondato, con tolleranza di 1
    // 6. RE015002 <= RE015001

    // 2
    RE014002lim = Math.round( (L("RE005001"+mod1)-L("RE003001"+mod1)) * 0.02) + 1;
    if (L("RE014002"+mod1) > RE014002lim) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5117","RE014002"+mod1,L("RE014002"+mod1),RE014002lim-1);
    }
    // 3
    if (L("RE014002"+mod1) > L("RE014001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE014002"+mod1,"","");
    }
    // 5
    RE015002lim = Math.round( (L("RE005001"+mod1)-L("RE003001"+mod1)) * 0.01) + 1;
    if (L("RE015002"+mod1) > RE015002lim) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5166","RE015002"+mod1,L("RE015002"+mod1),RE015002lim-1);
    }
    // 6
    if (L("RE015002"+mod1) > L("RE015001"+mod1)) {
      // Code 5165 is shared with check 3; only the field key tells the two apart.
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE015002"+mod1,"","");
    }
    // RE018001 = RE006001 + RE007001 + RE008001 + RE009001 + RE010001 + RE011001 + RE012001 + RE013001 + RE014002 + RE015002 + RE016001 + RE017001
    RE018001Calc = L("RE006001"+mod1)+L("RE007001"+mod1)+L("RE008001"+mod1)+
                   L("RE009001"+mod1)+L("RE010001"+mod1)+L("RE011001"+mod1)+
                   L("RE012001"+mod1)+
                   L("RE013001"+mod1)+L("RE014002"+mod1)+L("RE015002"+mod1)+
                   L("RE016001"+mod1)+L("RE017001"+mod1);
    // RE018001 is stored without comparison against a declared value.
    inserisciCampo("RE018001"+mod1, RE018001Calc);
    // RE019001 = RE005001 - RE018001
    RE019001Calc = L("RE005001"+mod1) - L("RE018001"+mod1);
    inserisciCampo("RE019001"+mod1, RE019001Calc);
    if (L("RE019001"+mod1) != RE019001Calc) {
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE019001"+mod1,L("RE019001"+mod1),RE019001Calc);
    }
    return rc;
  }



/*
 * Checks and calculations for the RF section of the form: the RF fields are
 * validated against each other and against the reference limits.
 */


	public int liquidaRF() {
		
		int rc=0;
		String quadro="RF";
		String modulo="00000001";
		
		long RF010001lim = 0;
		long RF011001lim = 0;
		long RF018004lim = 0;
		long RF028003lim = 0;
		
		long RF033001calc = 0;
		long RF052001calc = 0;
		long RF053001calc = 0;
		long RF053002calc = 0;
		long RF054001calc = 0;
		long RF056002calc = 0;
		long RF066001calc = 0;
		long RF075001calc = 0;
		long RF080002calc = 0;
		long RF081002calc = 0;
		long RF082002calc = 0;
		
		
		// Computed fields are first written as zero; the totals worked out further down overwrite
		// some of these keys with their real values.
		inserisciCampo(quadro+"033001"+modulo, 0.0);
		inserisciCampo(quadro+"052001"+modulo, 0.0);
		inserisciCampo(quadro+"053001"+modulo, 0.0);
		inserisciCampo(quadro+"054002"+modulo, 0.0);
		inserisciCampo(quadro+"080002"+modulo, 0.0);
		
		
		
		if ( dich.esisteQuadro(quadro) && 
			 !dich.esisteCampo("RF00100100000001")){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5134","RF00100100000001","","");
		}
		
		// A code that is present is also checked with Util.esisteCodAtt, and a failure is reported
		// with a fixed severity of 16 rather than one of the named severities.
		if ( dich.esisteCampo("RF00100100000001") && 
			 !Util.esisteCodAtt(S("RF00100100000001"))) {
			rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"1102","RF00100100000001","","");
		}
		
		// Only in assistenza mode is the description of the code stored, under the extra key
		// RF0010A100000001.
		if ( assistenza) {
			inserisciCampo("RF0010A100000001",Util.restituisciDescrizioneCodAtt(S("RF00100100000001")));
		}
		
		if ( (L("RF00300100000001") !=0 ) &&
		     (L("RF00400100000001") !=0 )   ){
		     rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5862","RF00300100000001","","");
		}
		
		if ( L("RF00600100000001") > L("RF00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00600100000001",L("RF00600100000001"),"");
		}
		
		if ( L("RF00600200000001") > L("RF00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00600200000001",L("RF00600200000001"),"");
		}
		
		if ( L("RF00600300000001") > L("RF00600400000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5172","RF00600300000001",L("RF00600300000001"),"");
		}
		
		if ( L("RF00700100000001") > L("RF00700200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163","RF00700100000001",L("RF00700100000001"),"");
		}
		
		if ( L("RF00700200000001") > L("RF00700300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF00700200000001",L("RF00700200000001"),"");
		}
		
		// RF008 and RF009 must match the corresponding EC fields
		
		if (L("RF00800100000001") != L("EC00600200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800100000001",L("RF00800100000001"),L("EC00600200000001"));
		}

		if (L("RF00800200000001") != L("EC01100200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800200000001",L("RF00800200000001"),L("EC01100200000001"));
		}
		
		if (L("RF00800300000001") != L("EC01700200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800300000001",L("RF00800300000001"),L("EC01700200000001"));
		}
		
		if (L("RF00800400000001") != L("EC01800200000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00800400000001",L("RF00800400000001"),L("EC01800200000001"));
		}
		
		if (L("RF00900100000001") != L("EC00600300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900100000001",L("RF00900100000001"),L("EC00600300000001"));
		}

		if (L("RF00900200000001") != L("EC01100300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900200000001",L("RF00900200000001"),L("EC01100300000001"));
		}
		
		if (L("RF00900300000001") != L("EC01700300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900300000001",L("RF00900300000001"),L("EC01700300000001"));
		}
		
		if (L("RF00900400000001") != L("EC01800300000001")) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5104","RF00900400000001",L("RF00900400000001"),L("EC01800300000001"));
		}
                                                                                                                          
		// abbinaRS supplies a lower bound; a declared value below it is reported with
		// codGravConferma, not codGravDatiIncoerenti.
		RF010001lim=abbinaRS("RF","010");
		if ( L("RF01000100000001") < RF010001lim ) {
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5105","RF01000100000001",L("RF01000100000001"),RF010001lim);
		}
		
		RF011001lim=abbinaRS("RF","011");
		if ( L("RF01100100000001") < RF011001lim ) {
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5105","RF01100100000001",L("RF01100100000001"),RF011001lim);
		}
		
		if ( L("RF01500100000001") > L("RF01500300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5124","RF01500100000001",L("RF01500100000001"),"");
		}
			
		RF018004lim=L("RF01800100000001") + L("RF01800200000001") + L("RF01800300000001");
		if ( L("RF01800400000001") < RF018004lim ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5148","RF01800400000001",L("RF01800400000001"),RF018004lim);
		}
		
		if ( L("RF02700100000001") > L("RF02700300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5164","RF02700100000001",L("RF02700100000001"),"");
		}
		
		if ( L("RF02700200000001") > L("RF02700300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF02700200000001",L("RF02700200000001"),"");
		}
		
		if ( L("RF03200100000001") > L("RF03200300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5164","RF03200100000001",L("RF03200100000001"),"");
		}
		
		if ( L("RF03200200000001") > L("RF03200300000001") ) {
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5173","RF03200200000001",L("RF03200200000001"),"");
		}
		
		RF033001calc=
			L("RF01000100000001") +
			L("RF01100100000001") + 
			L("RF01200100000001") + 
			L("RF01300100000001") +
			L("RF01400100000001") +
			L("RF01500300000001") +
			L("RF01600100000001") +
			L("RF01700100000001") +
			L("RF01800400000001") +
			L("RF01900100000001") +
			L("RF02000100000001") +
			L("RF02100100000001") +
			L("RF02200100000001") +
			L("RF02300100000001") +
			L("RF02400100000001") +
			L("RF02500100000001") +
			L("RF02600100000001") +
			L("RF02700300000001") +
			L("RF02800100000001") +
			L("RF02900100000001") +
			L("RF03000100000001") +
			L("RF03100100000001") +
			L("RF03200300000001") ;
			
			inserisciCampo(quadro+"033001"+modulo, RF033001calc);	
				
			// The declared total is compared with the recomputed one; any difference, in either
			// direction, is reported with code 1018.
			if ( L("RF03300100000001") != RF033001calc ) {
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",
					   				       "RF03300100000001",L("RF03300100000001"),RF033001calc);
						}
						
			if ( L("RF04400100000001") > L("RF03000100000001") ) {
					 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5153",
					 				   "RF04400100000001",L("RF04400100000001"),"");
						}
		
			if ( L("RF05100100000001") > L("RF05100200000001") ) {
					 rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",
								       "RF05100100000001",L("RF05100100000001"),"");
						}
		
				// RF052001
				
				for (int i=34; i<51; i++) {
					
					// Since i runs from 34 to 50, "RF0"+i yields the three-digit line numbers, so
					// the keys go from RF03400100000001 to RF05000100000001.
					RF052001calc += L("RF0"+i+"00100000001");
				}
				
				RF052001calc += L("RF05100200000001");
				
				inserisciCampo(quadro+"052001"+modulo, RF052001calc);	
				if ( L("RF05200100000001") != RF052001calc ) {
				  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05200100000001",L("RF05200100000001"),RF052001calc);
				} 
				
				// RF053001
				
				RF053001calc = L("RF00300100000001") - L("RF00400100000001") + L("RF00600400000001") -
				               L("RF00700300000001") - L("RF00800400000001") + L("RF00900400000001") +
				               L("RF03300100000001") - L("RF05200100000001");
				
				inserisciCampo(quadro+"053001"+modulo, RF053001calc);	
				if ( L("RF05300100000001") != RF053001calc ) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05300100000001",L("RF05300100000001"),RF053001calc);
					} 
				
				if ( L("RF05400100000001") > 0 ) {
					if ( L("RF05300100000001") <= 0 ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5867",
						       "RF05300100000001","","");
					}
					if ( L("RF05400100000001") > L("RF05300100000001") ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5174",
						       "RF05400100000001","","");
					}
				}
				if ( L("RF05500100000001") > 0 ) {
					if ( L("RF05300100000001") > 0 ){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5852",
						       "RF05500100000001","","");
					}
					if ( Math.abs(D("RF05500100000001")) > Math.abs(D("RF05300100000001"))) {
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5175",
						       "RF05300100000001","","");
					}
				}
				// RF056002
				if ( L("RF05300100000001") > 0 ) {
					if ( L("RF05600100000001") > L("RF05300100000001") - L("RF05400100000001") ) {
					  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5179",
					    				    "RF05600100000001",L("RF05600100000001"),"");
					}
					// Worked example: 1000 − 200 − 300 gives 500 for column 2.
					RF056002calc = L("RF05300100000001") - L("RF05400100000001") - L("RF05600100000001");
				} else {	
						if ( L("RF05600100000001") > 0 ) {
							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5180",
							       "RF05600100000001",L("RF05600100000001"),"");
						}
						RF056002calc = L("RF05300100000001") + L("RF05500100000001");
						
						}
				
				
					
					// Stored before the comparison, whichever branch produced it.
					inserisciCampo(quadro+"056002"+modulo, RF056002calc);	
					if (L("RF05600200000001") != RF056002calc) {
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF05600200000001",L("RF05600200000001"),RF056002calc);
					}
				
					
					
					
				
				// RF066001
				
				RF066001calc =
					L("RF05700100000001") + 
					L("RF05800200000001") + 
					L("RF05900100000001") +
					L("RF06000100000001") +
					L("RF06100100000001") +
					L("RF06200100000001") +
					L("RF06300100000001") +
					L("RF06400100000001") +
					L("RF06500100000001");
				
				if ( RF066001calc > L("RF06600100000001")) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5177",
					     			          "RF06600100000001",L("RF06600100000001"),"");
				}
				
				// RF075001
				
				RF075001calc =
					L("RF06700100000001") +
					L("RF06800100000001") +
					L("RF06900100000001") +
					L("RF07000100000001") +
					L("RF07100100000001") +
					L("RF07200100000001") +
					L("RF07300100000001") +
					L("RF07400100000001");
				
				if ( RF075001calc > L("RF07500100000001") ) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5178",
					      			          "RF07500100000001",L("RF07500100000001"),RF075001calc);
						}
				
				if ( L("RF07700100000001") > L("RF07700200000001") ){
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5866","RF07700100000001",L("RF07700100000001"),"");
						}
				
				// RF080002
				
				RF080002calc = Math.max(0,L("RF07800200000001")-L("RF07900200000001"));
				
				// Math.max floors the difference at zero: 500 − 300 gives 200, while 300 − 500
				// gives 0.
				inserisciCampo(quadro+"080002"+modulo, RF080002calc);	
				if ( L("RF08000200000001") != RF080002calc ) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RF08000200000001",
								                        L("RF08000200000001"),RF080002calc);
						}
				
				
				if (L("RF08100200000001") > Math.round(L("RF08300200000001")*0.005 ) ) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4365","RF08100200000001",
															 L("RF08100200000001"),Math.round(D("RF08300200000001")*0.005));
						}
				
				// The same check with 5%: 10,000 gives a limit of 500.
				if (L("RF08200200000001") > Math.round(L("RF08300200000001")*0.05 )) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4365","RF08200200000001",
										      L("RF08200200000001"),Math.round(L("RF08300200000001")*0.05));
								}
		// rc holds whatever the last DIA call returned, or 0 if no check fired.
		return rc;

	}


/*
 * Computes and checks the RG section for the module whose fields end in 00000001. liquidaRG first
 * zeroes the derived totals and validates the activity code. It then checks rows 2 to 9 and builds
 * four results in order: RG010001 as a sum, RG022001 as a second sum, RG023001 as their
 * difference, and RG026002 from RG023001. Each result is written with inserisciCampo and then
 * compared with the stored field. Every finding passes the running rc into Diagnostici.DIA and
 * takes back its result, and the final rc is returned.
 */

  
    public int liquidaRG() {
      int rc = 0;
      String quadro = "RG";
      String riga = "";
      // Every field key is a six-character field code plus this suffix, for example "RG010001" +
      // mod1 gives "RG01000100000001".
      final String mod1 = "00000001";
      long RG005001calc, RG006001calc, RG010001calc, RG020001calc, RG022001calc, RG023001calc, RG026002calc;
      
      RG005001calc = RG006001calc =  RG010001calc = RG020001calc = RG022001calc = RG023001calc = RG026002calc = 0;
      // The derived fields are zeroed before any check reads them, so a stale value from an
      // earlier run cannot leak into the sums.
      inserisciCampo ("RG010001"+mod1, 0.0);
      inserisciCampo ("RG020001"+mod1, 0.0);
      inserisciCampo ("RG022001"+mod1, 0.0);
      inserisciCampo ("RG023001"+mod1, 0.0);
      inserisciCampo ("RG026002"+mod1, 0.0);
      
            
      // A missing activity code is reported as 5134; a code that exists but fails
      // Util.esisteCodAtt is reported as 1102 with severity 16.
      if(!dich.esisteCampo("RG001001"+mod1)) {
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5134","RG001001"+mod1,"","");
      } else if(!Util.esisteCodAtt(S("RG001001"+mod1))) {
        rc= Diagnostici.DIA(rc,16,codFiscDichiarante,"1102","RG001001"+mod1,S("RG001001"+mod1),"");
      }    
       
      // Only in assistance mode is the activity description stored alongside the code, in
      // RG0010A1.
      if (assistenza) {
        inserisciCampo("RG0010A1"+mod1,Util.restituisciDescrizioneCodAtt(S("RG001001"+mod1)));
      }
    
      // Controlli, calcolo, validazioni RG 2-10
      
      if (L(quadro + "002001" + mod1) > L(quadro + "002003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5124",quadro+"002001"+mod1,L(quadro + "002001" + mod1),"");
      }
      if (L(quadro + "002002" + mod1) > L(quadro + "002003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5124",quadro+"002002"+mod1,L(quadro + "002002" + mod1),"");
      }
      if (L(quadro + "004001" + mod1) > L(quadro + "004003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5124",quadro+"004001"+mod1,L(quadro + "004001" + mod1),"");
      }
      // RG004002, when positive, must equal 3% of RG004001 rounded: 1000 gives 30, so any value
      // other than 30 is reported as 1018.
      if (L(quadro + "004002" + mod1) > 0 && L(quadro + "004002" + mod1) !=  Math.round(L(quadro + "004001" + mod1) * 0.03)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"004002"+mod1,L(quadro + "004002" + mod1),Math.round(L(quadro + "004001" + mod1) * 0.03));
      }
      // RG009003 must be at least RG009001 + RG009002.
      if (L(quadro + "009003" + mod1) < L(quadro + "009001" + mod1) + L(quadro + "009002" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5101",quadro + "009003" + mod1,L(quadro + "009003" + mod1),"");
      }
      
      // Sums the third column of rows 2, 4 and 9 and the first column of rows 3, 5, 6, 7 and 8.
      RG010001calc = L(quadro + "002" + "003" + mod1) + L(quadro + "003" + "001" + mod1) + L(quadro + "004" + "003" + mod1)
                     +L(quadro + "005" + "001" + mod1) + L(quadro + "006" + "001" + mod1) + L(quadro + "007" + "001" + mod1) 
                     +L(quadro + "008" + "001" + mod1) + L(quadro + "009" + "003" + mod1);
         
      inserisciCampo(quadro + "010001" + mod1,RG010001calc);
      if (L(quadro + "010001" + mod1) != RG010001calc) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"010001"+mod1,L(quadro + "010001" + mod1),RG010001calc);
        
      }

      //Controlli calcolo, validazioni RG 20-26
      
      if (I(quadro + "000002"+ mod1) == 1) {
        // Computed only when RG000002 is 1: an RG002002 of 1001 gives 750.75, which rounds to 751.
        RG020001calc = Math.round(L(quadro + "002" + "002" + mod1) * 0.75);
        inserisciCampo(quadro + "020001"+ mod1,RG020001calc);
      }             
          
      // A difference of 1 is tolerated for rounding. When the flag is not 1, the computed value
      // stays 0, so a stored RG020001 above 1 is reported.
      if (Math.abs(L(quadro + "020001"+mod1) - RG020001calc) > 1) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"020001"+mod1,L(quadro + "020001"+mod1),RG020001calc);
      }
      
      // Rows 11 to 21 are summed from column 1, except row 20, which is taken from column 2.
      RG022001calc = L(quadro + "011" + "001" + mod1) + L(quadro + "012" + "001" + mod1) + L(quadro + "013" + "001" + mod1)
      + L(quadro + "014" + "001" + mod1) + L(quadro + "015" + "001" + mod1) + L(quadro + "016" + "001" + mod1)
      + L(quadro + "017" + "001" + mod1) + L(quadro + "018" + "001" + mod1) + L(quadro + "019" + "001" + mod1)
      + L(quadro + "020" + "002" + mod1) + L(quadro + "021" + "001" + mod1);
                           
      inserisciCampo(quadro + "022" + "001" +mod1,RG022001calc);
      if (L(quadro + "022" + "001" +mod1) != RG022001calc) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"022"+"001"+mod1,L(quadro+"022"+"001"+mod1),RG022001calc);
      }
      
      // The result may be negative: 5000 - 7000 gives -2000, which selects the else branch below.
      RG023001calc = L(quadro + "010" + "001" + mod1) - L(quadro + "022" + "001" + mod1);
      inserisciCampo(quadro + "023" + "001" + mod1, RG023001calc);
      if (L(quadro + "023" + "001" + mod1) != RG023001calc) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + "023" + "001" + mod1,
            L(quadro + "023" + "001" + mod1), RG023001calc);
      }
      // RG024001 is allowed only when RG023001 is positive and must not exceed it (4061).
      if (L(quadro + "023" + "001" + mod1) <= 0 && L(quadro + "024" + "001" + mod1) > 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5867", quadro + "024" + "001" + mod1,
            L(quadro + "024" + "001" + mod1), "");
      }
      if (L(quadro + "024" + "001" + mod1) > 0 && L(quadro + "024" + "001" + mod1) > L(quadro + "023" + "001" + mod1)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4061", quadro + "024" + "001" + mod1,
            L(quadro + "024" + "001" + mod1), "");
      }
      // RG025001 is allowed only when RG023001 is negative (4062), and then only up to its
      // absolute value: with -2000, anything above 2000 is reported as 4063.
      if (L(quadro + "023" + "001" + mod1) >= 0 && L(quadro + "025" + "001" + mod1) > 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4062", quadro + "025" + "001" + mod1,
            L(quadro + "025" + "001" + mod1), "");
      }
      if (L(quadro + "023" + "001" + mod1) < 0 && L(quadro + "025" + "001" + mod1) > Math.abs(L(quadro + "023" + "001" + mod1))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4063", quadro + "025" + "001" + mod1,
            L(quadro + "025" + "001" + mod1), "");
      }
      // With a positive RG023001, RG026001 is capped at RG023001 - RG024001. The result is
      // RG023001 - RG024001 - RG026001, for example 5000 - 1000 - 500 = 3500.
      if (L(quadro + "023" + "001" + mod1) > 0) {
        if (L(quadro + "026" + "001" + mod1) > L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5179", quadro + "026" + "001" + mod1,
              L(quadro + "026" + "001" + mod1), L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1));
        }
        RG026002calc = L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1) - L(quadro + "026" + "001" + mod1);
      } else {
        // With a zero or negative RG023001, RG026001 must be zero. The result is RG023001 +
        // RG025001, for example -2000 + 500 = -1500.
        if (L(quadro + "026" + "001" + mod1) > 0) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180", quadro + "026" + "001" + mod1,
              L(quadro + "026" + "001" + mod1), "");
        }
        RG026002calc = L(quadro + "023" + "001" + mod1) + L(quadro + "025" + "001" + mod1);
      }
      inserisciCampo(quadro + "026" + "002" + mod1, RG026002calc);
      if (L(quadro + "026" + "002" + mod1) != RG026002calc) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + "026" + "002" + mod1,
            L(quadro + "026" + "002" + mod1), RG026002calc);
      }

      
      // rc holds whatever the last Diagnostici.DIA call returned, or 0 if no check fired.
      return rc;
}  


/*
 * Validates and totals two schedules of a tax return, RH and RK, whose fields are looked up by
 * keys built from schedule code, three-digit row, three-digit column and eight-digit module
 * number. liquidaRH scans every RH module row by row, raises diagnostics on missing or
 * inconsistent fields, and writes the aggregated totals into module one. liquidaRK only checks
 * required fields per RK row. Both methods thread a return code through each Diagnostici.DIA call
 * and return the final code.
 */

  /**
   * Rows 1 to 6 of each RH module are detail rows; columns 004, 007 and 008 feed the totals in
   * rows 007 to 015 of module one.
   */
  public int liquidaRH() {
    int rc = 0;
    String quadro = "RH";
    int numMaxMod = numeroModuliQuadro(quadro);
    String[] campiObbligatori = new String[4];
    long RH007001=0;
    long RH008001=0;
    long RH009001=0;
    long RH010001=0;
    long RH011001=0;
    long RH012001=0;
    long RH013001=0;
    long RH014001=0;
    long RH015001=0;
    long pos = 0,neg=0;
    long campo1=0, campo2=0;
    String riga,colonna = "";
    boolean esistePerdita = false;
    //se carri-amo il quadro RH anche senza moduli
    String modulo = Util.formNum(8, 1);
    // Presets most total fields in module one to zero so they exist even when there are no
    // modules; rows 009 and 013 are not preset here and are only written after the loop.
    inserisciCampo("RH" + "007" + "001" + modulo,0.0);
    inserisciCampo("RH" + "008" + "001" + modulo,0.0);
    inserisciCampo("RH" + "010" + "001" + modulo,0.0);
    inserisciCampo("RH" + "011" + "001" + modulo,0.0);
    inserisciCampo("RH" + "012" + "001" + modulo,0.0);
    inserisciCampo("RH" + "014" + "001" + modulo,0.0);
    inserisciCampo("RH" + "015" + "001" + modulo,0.0);
    // When numeroModuliQuadro returns zero the loop body never runs, and every total stays zero.
    for (int numMod=1;numMod<=numMaxMod;numMod++) {
      modulo = Util.formNum(8, numMod);
      int indriga = 1;
      while (indriga<7) {
      	 riga = Util.formNum(3, indriga);
   	 // Rows absent from the module are skipped entirely, so they add nothing to any total.
   	 if (dich.esisteQuadroRigaModello("RH" + riga + modulo)) {
   	 	if (!dich.esisteCampo("RH" + riga+ "001" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "RH" + riga+ "001" + modulo,"","");
         if (!dich.esisteCampo("RH" + riga+ "002" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5137", "RH" + riga+ "002" + modulo,"","");
         if (!dich.esisteCampo("RH" + riga+ "003" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5138", "RH" + riga+ "003" + modulo,"","");
         // Column 004 is a signed result. A loss (negative 004) with a positive 006 raises 5181. A
         // positive 004 smaller than 006 raises 5150. A positive 004 smaller than 007 raises 5158.
         if (L("RH" + riga+ "004" + modulo) < 0 && 
            	L("RH" + riga+ "006" + modulo) > 0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5181", "RH" + riga+ "006" + modulo,L("RH" + riga+ "006" + modulo),"");
  	 if (L("RH" + riga+ "004" + modulo) > 0 &&
  	    L("RH" + riga+ "006" + modulo) > L("RH" + riga+ "004" + modulo))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5150", "RH" + riga+ "006" + modulo, L("RH" + riga+ "006" + modulo),"");
         if (L("RH" + riga+ "004" + modulo) > 0 &&
  	    L("RH" + riga+ "007" + modulo) > L("RH" + riga+ "004" + modulo))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5158", "RH" + riga+ "007" + modulo, L("RH" + riga+ "007" + modulo),"");
         // Column 002 selects the bucket. Types 1 and 3 split profits into RH007 and losses, as
         // absolute values, into RH008 for type 1 and RH010 for type 3. Types 2 and 4 add the
         // signed 004 to RH012.
         if ((L("RH" + riga+ "002" + modulo) == 1 || L("RH" + riga+ "002" + modulo) == 3) && L("RH" + riga+ "004" + modulo) > 0){  
            RH007001 = RH007001 + L("RH" + riga+ "004" + modulo);
         }   
         if (L("RH" + riga+ "002" + modulo) == 1 && L("RH" + riga+ "004" + modulo) < 0){  
            RH008001 = RH008001 + Math.abs(L("RH" + riga+ "004" + modulo));
         }
         if (L("RH" + riga+ "002" + modulo) == 3 && L("RH" + riga+ "004" + modulo) < 0){  
            RH010001 = RH010001 + Math.abs(L("RH" + riga+ "004" + modulo));
         }
         if (L("RH" + riga+ "002" + modulo) == 2 || L("RH" + riga+ "002" + modulo) == 4){  
            RH012001 = RH012001 + L("RH" + riga+ "004" + modulo);
         }
         // Columns 007 and 008 are summed for every existing row, whatever the type.
         RH014001 = RH014001 + L("RH" + riga+ "007" + modulo);
         RH015001 = RH015001 + L("RH" + riga+ "008" + modulo);
       }//fine if
      indriga++;
      }//end while indriga    
    }//end for (primario)  
   //inizio controllo sui totali
   modulo = "00000001";
   // Each total is written into module one and then compared with the value read back under the
   // same key; a mismatch raises 1018.
   inserisciCampo("RH" + "007" + "001" + modulo,RH007001);
   if (L("RH007001" + "00000001") != RH007001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH007001" + "00000001", L("RH007001" + "00000001"), RH007001);
   inserisciCampo("RH" + "008" + "001" + modulo,RH008001);
   if (L("RH008001" + "00000001") != RH008001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH008001" + "00000001", L("RH008001" + "00000001"), RH008001);
   // Clamped at zero. For example, with type 1 rows of 500 and -200, a type 3 row of -100 and a
   // type 2 row of 50: RH007 is 500, RH008 200, RH009 300 and RH010 100.
   RH009001 = Math.max(L("RH007001" + "00000001") - L("RH008001" + "00000001"),0);
   inserisciCampo("RH" + "009" + "001" + modulo,RH009001);
   if (L("RH009001" + "00000001") != RH009001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH009001" + "00000001", L("RH009001" + "00000001"),"");
   inserisciCampo("RH" + "010" + "001" + modulo,RH010001);
   if (L("RH010001" + "00000001") != RH010001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH010001" + "00000001", L("RH010001" + "00000001"), RH010001);
   // Not clamped, so it can go negative. Continuing the example, RH011 is 300 minus 100, giving
   // 200.
   RH011001 = L("RH009001" + "00000001") - L("RH010001" + "00000001");
   inserisciCampo("RH" + "011" + "001" + modulo,RH011001);
   if (L("RH011001" + "00000001") != RH011001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH011001" + "00000001", L("RH011001" + "00000001"), RH011001);
   inserisciCampo("RH" + "012" + "001" + modulo,RH012001);
   if (L("RH012001" + "00000001") != RH012001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH012001" + "00000001", L("RH012001" + "00000001"), RH012001);
   // Continuing the example, RH013 is 200 plus the type 2 and 4 sum of 50, giving 250.
   RH013001 = L("RH011001" + "00000001") + L("RH012001" + "00000001");
   inserisciCampo("RH" + "013" + "001" + modulo,RH013001);
   if (L("RH013001" + "00000001") != RH013001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH013001" + "00000001", L("RH013001" + "00000001"), RH013001);
   inserisciCampo("RH" + "014" + "001" + modulo,RH014001);
   if (L("RH014001" + "00000001") != RH014001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH014001" + "00000001", L("RH014001" + "00000001"), RH014001);
   inserisciCampo("RH" + "015" + "001" + modulo,RH015001);
   if (L("RH015001" + "00000001") != RH015001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH015001" + "00000001", L("RH015001" + "00000001"), RH015001);
   
  // rc holds whatever the last DIA call returned, or 0 if none fired.
  return rc;
 }


  /**
   * Each existing RK row must contain columns 002, 008 and 010; each missing one raises 1016 with
   * severity 4.
   */
  public int liquidaRK() {
    int rc = 0;
    String quadro = "RK";
    int numMaxMod = numeroModuliQuadro(quadro);
    for (int indmod=1;indmod<=numMaxMod;indmod++) {
     int indRiga = 1;
     String modulo = Util.formNum(8, indmod);
     String riga;
     // Rows 1 to 13 are checked in every module.
     while (indRiga<14) {
      riga = Util.formNum(3, indRiga);
      // Row existence is checked with the three-argument overload, passing schedule, row and
      // module separately.
      if (dich.esisteQuadroRigaModello(quadro,riga,modulo))  {
       if (!dich.esisteCampo("RK" + riga+ "002" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "002" + modulo,"","");
       if (!dich.esisteCampo("RK" + riga+ "008" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "008" + modulo,"","");
       if (!dich.esisteCampo("RK" + riga+ "010" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "010" + modulo,"","");
      }
      indRiga++;
    }
   }
   return rc;
 }
 
 
 //**fine metodi**//


/*
 * Computes totals for the RL and RM sections of the return and checks their fields for
 * consistency, reporting each failed check through Diagnostici.DIA with a code and the field key.
 * Both methods build field keys from the section, a three-digit row, a three-digit column and a
 * module suffix, and loop over the modules counted by numeroModuliQuadro. They write derived
 * totals with inserisciCampo, cross-module totals going only into module 00000001. Every
 * diagnostic call receives the running rc and its return replaces it, so the int each method
 * returns reflects all checks raised.
 */
/**
 * Adds the RL and RM computations to ModelloUnico06, using its inherited field helpers, the dich
 * object and the severity and taxpayer-code fields.
 */


    /**
     * Validates RL rows 001 to 010 and recomputes the totals in rows 003, 011 and 012 of module
     * 00000001; all diagnostics here use codGravDatiIncoerenti.
     */
    public int liquidaRL(){
        int rc = 0;
        String quadro  = "RL";
        String modulo  = "00000001";
        
        int numMaxMod = numeroModuliQuadro(quadro);
        int indmod;
        
        long RL003002calc = 0;
        long RL003003calc = 0;
        long RL011001calc = 0;
        long RL011002calc = 0;
        long RL012001calc = 0;
        
        // Resets the five derived fields of the first module to zero before any of them are
        // recomputed.
        inserisciCampo("RL00300200000001",0.0);
        inserisciCampo("RL00300300000001",0.0);
        inserisciCampo("RL01100100000001",0.0);
        inserisciCampo("RL01100200000001",0.0);
        inserisciCampo("RL01200100000001",0.0);
        
        for (indmod = 1; indmod <= numMaxMod;indmod++) {
            // The module string is appended to an eight-character section-row-column prefix, so
            // module 1 gives keys such as RL00100200000001.
            modulo = Util.formNum(8,indmod);
        
            // In rows 001 and 002, column 003 may not exceed column 002; each violation raises
            // 5158 on the column-003 field with its value.
            if (L(new StringBuffer("RL001003").append(modulo).toString()) > 
            L(new StringBuffer("RL001002").append(modulo).toString())) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "5158",new StringBuffer("RL001003").append(modulo).toString(),
                L(new StringBuffer("RL001003").append(modulo).toString()),"");
            }
            if (L(new StringBuffer("RL002003").append(modulo).toString()) > 
            L(new StringBuffer("RL002002").append(modulo).toString())) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "5158",new StringBuffer("RL002003").append(modulo).toString(),
                L(new StringBuffer("RL002003").append(modulo).toString()),"");
            }
            // Column-002 values of rows 001 and 002 accumulate over every module; two modules
            // holding 100 and 50, then 20 and 0, give 170.
            RL003002calc += L(new StringBuffer("RL001002").append(modulo).toString()) +
            L(new StringBuffer("RL002002").append(modulo).toString());
            RL003003calc += L(new StringBuffer("RL001003").append(modulo).toString()) +
            L(new StringBuffer("RL002003").append(modulo).toString());
        } // indmod
        // The total is written to module 1 and then read back; code 1018 reports the stored value
        // beside the computed one when they differ.
        inserisciCampo("RL00300200000001",RL003002calc);
        if (L("RL00300200000001") != RL003002calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL00300200000001",L("RL00300200000001"),RL003002calc);
        }
        inserisciCampo("RL00300300000001",RL003003calc);
        if (L("RL00300300000001") != RL003003calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL00300300000001",L("RL00300300000001"),RL003003calc);
        }
        
        
        // For rows 004, 005, 008, 009 and 010, column 002 may not exceed column 001 (code 5167);
        // rows 006 and 007 have no such check.
        if (L("RL00400200000001") > L("RL00400100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00400200000001",L("RL00400200000001"),"");
        }
        if (L("RL00500200000001") > L("RL00500100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00500200000001",L("RL00500200000001"),"");
        }
        
        if (L("RL00800200000001") > L("RL00800100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00800200000001",L("RL00800200000001"),"");
        }
        if (L("RL00900200000001") > L("RL00900100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00900200000001",L("RL00900200000001"),"");
        }
        if (L("RL01000200000001") > L("RL01000100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL01000200000001",L("RL01000200000001"),"");
        }
        
        // Row 011 column 001 sums column 001 of rows 004 through 010 of the first module only.
        RL011001calc = L("RL00400100000001") + L("RL00500100000001") +
        L("RL00600100000001") + L("RL00700100000001") + L("RL00800100000001") + 
        L("RL00900100000001") + L("RL01000100000001");
        inserisciCampo("RL01100100000001",RL011001calc);
        if (L("RL01100100000001") != RL011001calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01100100000001",L("RL01100100000001"),RL011001calc);
        }

        // Column 002 of rows 006 and 007 is left out of this sum, matching the rows checked above.
        RL011002calc = L("RL00400200000001") + L("RL00500200000001") + 
        L("RL00800200000001") + L("RL00900200000001") + L("RL01000200000001");
        inserisciCampo("RL01100200000001",RL011002calc);
        if (L("RL01100200000001") != RL011002calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01100200000001",L("RL01100200000001"),RL011002calc);
        }

        // Difference clamped at zero: 1000 and 300 give 700, while 1000 and 1200 give 0 rather
        // than -200.
        RL012001calc = (L("RL01100100000001") > L("RL01100200000001")) ?
            L("RL01100100000001") - L("RL01100200000001") : 0;
        inserisciCampo("RL01200100000001",RL012001calc);
        if (L("RL01200100000001") != RL012001calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01200100000001",L("RL01200100000001"),RL012001calc);
        }

        


        return rc;
    }

    /**
     * Checks RM rows 001 to 018 in every module, computes column 003 of rows 017 and 018, and
     * totals it into row 019 of module 00000001.
     */
    public int liquidaRM(){
        int rc = 0;
        String quadro  = "RM";
        String modulo;
        String riga;
        
        int numMaxMod = numeroModuliQuadro(quadro);
        int indmod;
        int indRiga;
        double RMimposcalc = 0;
        double RM019003calc = 0;
        double RM022002calc = 0;
        
        for (indmod = 1;indmod<=numMaxMod;indmod++) {
            modulo = Util.formNum(8,indmod);
            // Rows 001 to 006 are checked only when the row exists in this module, except for the
            // column-004 check below.
            for (indRiga = 1;indRiga <= 6;indRiga++) {
            riga = Util.formNum(3,indRiga);
            if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
                if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "1016",quadro+riga+"001"+modulo,"","");
                }    
                // Column 002 is required only when column 001 holds one of the codes C, D, E or F;
                // otherwise a zero there raises nothing.
                if (L(quadro+riga+"002"+modulo) == 0 && 
                (S(quadro+riga+"001"+modulo).equals("C") || 
                S(quadro+riga+"001"+modulo).equals("D") || 
                S(quadro+riga+"001"+modulo).equals("E") || 
                S(quadro+riga+"001"+modulo).equals("F"))) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "5128",quadro+riga+"002"+modulo,"","");
                }
                if (L(quadro+riga+"003"+modulo) == 0) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "1016",quadro+riga+"003"+modulo,"","");
                }
            } // riga esiste
            // Runs for all six rows whether or not the row exists: column 004 may not exceed
            // column 003 (code 4373).
            if (L(quadro+riga+"004"+modulo) > L(quadro+riga+"003"+modulo)) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "4373",quadro+riga+"004"+modulo,"","");
            }
        
            } // indRiga
            // Row 007 columns 001 and 002 must be both zero or both non-zero; code 5129 is raised
            // on the column that is zero.
            if (L("RM007001"+modulo)==0 && L("RM007002"+modulo)!=0){
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "5129","RM007001"+modulo,"","");
            }
            if (L("RM007001"+modulo)!=0 && L("RM007002"+modulo)==0){
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "5129","RM007002"+modulo,"","");
            }
            // Only when column 001 is present, a value outside 1974 to 2005 inclusive raises 1012.
            if (dich.esisteCampo("RM007001"+modulo) && 
            (L("RM007001"+modulo) > 2005 || L("RM007001"+modulo) < 1974)) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "1012","RM007001"+modulo,"","");
            }
            // The upper bound 11 is exclusive, so only rows 009 and 010 are visited; column 004 is
            // tested with D and the others with L.
            for (indRiga=9;indRiga<11;indRiga++) {
                riga = Util.formNum(3,indRiga);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {

                    if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"001"+modulo,"","");
                    }    
                    if (L(quadro+riga+"003"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"003"+modulo,"","");
                    }
                    if (D(quadro+riga+"004"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"004"+modulo,"","");
                    }
                }
            }// 009 - 10
            // Rows 011 and 012 need column 001 present and equal to 1, 2, 3, 4 or 5, and a
            // non-zero column 002.
            for (indRiga=11;indRiga<13;indRiga++) {
                riga = Util.formNum(3,indRiga);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {

                    if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "5129",quadro+riga+"001"+modulo,"","");
                    }    
                    if (L(quadro+riga+"001"+modulo) != 1 &&
                    L(quadro+riga+"001"+modulo) != 2 &&
                    L(quadro+riga+"001"+modulo) != 3 &&
                    L(quadro+riga+"001"+modulo) != 4 &&
                    L(quadro+riga+"001"+modulo) != 5 ) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1012",quadro+riga+"001"+modulo,"","");
                    }
                    if (L(quadro+riga+"002"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "5129",quadro+riga+"002"+modulo,"","");
                    }
                }
            }// 011 - 12
            
            for (indRiga=17;indRiga<19;indRiga++) {
                riga = Util.formNum(3,indRiga); 
                // Column 003 is zeroed for each of rows 017 and 018 before the existence test, so
                // the row-019 sum reads zero for a row absent in this module.
                inserisciCampo(quadro+riga+"003"+modulo,0.0);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
                    if (L(quadro+riga+"001"+modulo)==0) {
                       rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                       "1016",quadro+riga+"001"+modulo,"","");                
                    }
                    if (D(quadro+riga+"002"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"002"+modulo,"","");
                    }
                    // Column 001 times the column-002 rate over 100, rounded to the nearest whole
                    // number: 12345 and 12.5 give 1543.125, stored as 1543.
                    RMimposcalc = Math.round(
                        (L(quadro+riga+"001"+modulo)) *
                        D(quadro+riga+"002"+modulo) / 100.
                    );
                    inserisciCampo(quadro+riga+"003"+modulo,RMimposcalc);
                    // A gap of at most 1 between stored and computed values passes; only larger
                    // differences raise 1018.
                    if (Math.abs(L(quadro+riga+"003"+modulo)-RMimposcalc) > 1.) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1018",quadro+riga+"003"+modulo,D(quadro+riga+"003"+modulo),
                        RMimposcalc);
                    
                    }
                }
            } // 017 - 18
                // Adds this module's column 003 of rows 017 and 018 to the running total, so every
                // module contributes to the single row-019 figure.
                RM019003calc += L(quadro+"017003"+modulo) + 
                                L(quadro+"018003"+modulo);
        }

        // The cross-module total goes only into module 00000001; unlike the row checks above, a
        // mismatch here uses codGravDatiIncoerenti instead of codGravConferma.
        inserisciCampo(quadro+"01900300000001",RM019003calc);
        if (L(quadro+"01900300000001") != RM019003calc) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "1018",quadro+"01900300000001",
                L(quadro+"01900300000001"),RM019003calc);
        }

        return rc;
    }



/*
 * Checks the RN summary rows of the return against values computed from other sections and records
 * a diagnostic for each mismatch. liquidaRN first runs liquidaRNPrepara when the inherited
 * assistenza flag is set. It then checks RN001 and RN002 (using a looser rule when
 * verificaOperativita holds), rows copied from a single source row, the RN011 column totals, RN012
 * via calcolaRNdaRM, the RN014 plus RN015 total and RN018. Each Diagnostici.DIA call takes the
 * running rc and its result replaces rc, which liquidaRN returns at the end.
 */
/**
 * Adds the RN liquidation checks to the ModelloUnico06 behaviour and implements Assistenza, which
 * sits alongside the inherited assistenza flag tested in liquidaRN.
 */


	//  liquidaRN()
	//  Controlli di liquidazione del quadro 'RN'
	//
	public int liquidaRN()  {
		// rc is threaded through every Diagnostici.DIA call, so each diagnostic builds on the
		// previous result instead of replacing it.
		int rc = 0;
		long RN001001 = 0;
		long RN002001 = 0;
		long RN003001 = 0;
		long RN004001 = 0;
		long RN005001 = 0;
		long RN006001 = 0;
		long RN007001 = 0;
		long RN008001 = 0;
		long RN008002 = 0;
		long RN008003 = 0;
		long RN009001 = 0; 
		long RN009002 = 0;
		long RN011001 = 0;
		long RN011002 = 0;
		long RN011003 = 0;
		long RN012001 = 0;
		long RN012004 = 0;
		long RN014001 = 0;
		long RN015001 = 0;
		long RN018001 = 0;
		long abbattimento = 0;
		String modulo = "" ;
		String quadro = "RN" ;
	    long campoBPerRN001001 = 0;
	    long campoBPerRN002001 = 0;
	    long RF56aumentato = 0;
	    long RG26aumentato = 0;
	    long perRN001001 = 0;
	    long A = 0;
	    long B = 0;
	    long SommaRH8 = 0;
		
		// The preparation step runs before any RN value is compared, and only when the inherited
		// assistenza flag is set.
		if(super.assistenza) liquidaRNPrepara();

		// These are the plain expected values; the operative branch below also accepts a raised
		// alternative.
		RN001001 = L("RF05600200000001") ;
		RN002001 = L("RG02600200000001") ;

		
		if( verificaOperativita() )  {
		    // RN001 is checked only when the RF section or the RN001 field itself is present;
		    // otherwise no diagnostic is possible here.
		    if( dich.esisteQuadro( "RF" ) || dich.esisteCampo( "RN00100100000001" ) ) {
		        // Example: RF056=1000, RN010=200 and RS020=100 give campoB=1300; with RS019=1500
		        // the excess of 200 gives RF56aumentato=1200, and otherwise RF56aumentato stays 0.
		        campoBPerRN001001 = RN001001 + L("RN01000100000001") + L("RS02000500000001");
		        if ( L("RS01900500000001") - campoBPerRN001001 > 0 )
		            RF56aumentato = L("RF05600200000001") + L("RS01900500000001") - campoBPerRN001001;
		        // Because && binds tighter than ||, code 5110 fires when RN001 matches neither
		        // accepted value, or when RN001 is zero while either accepted value is non-zero.
		        if (!( L( "RN00100100000001" ) == RN001001 || L( "RN00100100000001" ) == RF56aumentato ) || L( "RN00100100000001" ) == 0 && ( RN001001 != 0 || RF56aumentato != 0 ) )  
			    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5110", "RN00100100000001", L("RN00100100000001"), "");
		    }
		    // Same rule as RN001, applied to the RG section and RN002, and reported with code
		    // 5111.
		    if( dich.esisteQuadro( "RG" ) || dich.esisteCampo( "RN00200100000001" ) ) {
		        campoBPerRN002001 = RN002001 + L("RN01000100000001") + L("RS02000500000001");
		        if ( L("RS01900500000001") - campoBPerRN002001 > 0 )
		            RG26aumentato = L("RG02600200000001") + L("RS01900500000001") - campoBPerRN002001;
		        if (!( L( "RN00200100000001" ) == RN002001  || L( "RN00200100000001" ) == RG26aumentato  ) || L( "RN00200100000001" ) == 0 && ( RN002001 != 0 || RG26aumentato != 0) )
		        	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5111", "RN00200100000001", L("RN00200100000001"), "");
		    }
		}
		else  {
		    // Outside the operative case, only the exact RF and RG values are accepted, and the
		    // expected value is passed to the diagnostic.
		    if (L("RN00100100000001") != RN001001)
		    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00100100000001", L("RN00100100000001"), RN001001 );
		    if (L("RN00200100000001") != RN002001)
		    	rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00200100000001", L("RN00200100000001"), RN002001 );
		}

		// Each row from here to RN009 is copied from a fixed source row or sum. The RN008 columns
		// are reported with codGravConferma, and the other rows with codGravDatiIncoerenti.
		RN003001 = L("RE01900100000001") ;
	    if (L("RN00300100000001") != RN003001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00300100000001", L("RN00300100000001"), RN003001 );
		RN004001 = L("RA05200900000001") + L("RA05201000000001") ;
	    if (L("RN00400100000001") != RN004001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00400100000001", L("RN00400100000001"), RN004001 );
		RN005001 = L("RD01400100000001") ;
		// A negative RD014 is clamped, so RN005 is never expected below zero.
		if( RN005001 < 0 )  RN005001 = 0 ;
	    if (L("RN00500100000001") != RN005001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00500100000001", L("RN00500100000001"), RN005001 );
		RN006001 = L("RB03500800000001") ;
	    if (L("RN00600100000001") != RN006001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00600100000001", L("RN00600100000001"), RN006001 );
		RN007001 = L("RT02200100000001") + L("RT01600100000001") ;
	    if (L("RN00700100000001") != RN007001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00700100000001", L("RN00700100000001"), RN007001 );
		RN008001 = L("RH01300100000001") ;
	    if (L("RN00800100000001") != RN008001)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800100000001", L("RN00800100000001"), RN008001 );
		RN008002 = L("RH01400100000001") ;
	    if (L("RN00800200000001") != RN008002)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800200000001", L("RN00800200000001"), RN008002 );
		RN008003 = L("RH01500100000001") ;
	    if (L("RN00800300000001") != RN008003)
		    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800300000001", L("RN00800300000001"), RN008003 );
		RN009001 = L("RL00300200000001") + L("RL01200100000001") ;
	    if (L("RN00900100000001") != RN009001)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900100000001", L("RN00900100000001"), RN009001 );
		RN009002 = L("RL00300300000001") ;
	    if (L("RN00900200000001") != RN009002)
		    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900200000001", L("RN00900200000001"), RN009002 );
		// The totals add the declared RN values, not the recomputed ones, so the RN011 check holds
		// independently of the mismatches reported above.
		RN011001 = L("RN00100100000001")
							+ L("RN00200100000001")
							+ L("RN00300100000001")
							+ L("RN00400100000001")
							+ L("RN00500100000001")
							+ L("RN00600100000001")
							+ L("RN00700100000001")
							+ L("RN00800100000001")
							+ L("RN00900100000001")
							+ L("RN01000100000001") ;
		// Column 2 leaves out RN006, and column 3 adds only four rows.
		RN011002 = L("RN00100200000001") 
							+ L("RN00200200000001")
							+ L("RN00300200000001")
							+ L("RN00400200000001")
							+ L("RN00500200000001")
            				+ L("RN00700200000001")
            				+ L("RN00800200000001")
            				+ L("RN00900200000001") ;
		RN011003 = L("RN00100300000001")
							+ L("RN00200300000001")
							+ L("RN00400300000001")
            				+ L("RN00800300000001") ;

	    if (L("RN01100100000001") != RN011001) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100100000001", L("RN01100100000001"), RN011001 );
	    if (L("RN01100200000001") != RN011002) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100200000001", L("RN01100200000001"), RN011002 );
	    if (L("RN01100300000001") != RN011003) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01100300000001", L("RN01100300000001"), RN011003 );

	    // Column 1 of RN012 is computed with argument "003", and column 4 with "004".
	    RN012001 = calcolaRNdaRM("003");
	    if (L("RN01200100000001") != RN012001)	
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01200100000001", L("RN01200100000001"), RN012001);

	    RN012004 = calcolaRNdaRM("004");
	    if (L("RN01200400000001") != RN012004)	
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RN01200400000001", L("RN01200400000001"), RN012004);


	    // The total is zero without an RH section or when RH008 is below RH007. Example:
	    // RH008=5000, RH007=3000 and RD013=2500 give -500, which Math.max raises to 0.
	    long SommaRigoRN14RN15 = 0; 
	    if( !dich.esisteQuadro( "RH" ) )
	        SommaRigoRN14RN15 = 0;
	    else if ( L("RH00800100000001") < L("RH00700100000001") )
	        SommaRigoRN14RN15 = 0;
	    else
	        SommaRigoRN14RN15 = Math.max( 0,  L("RH00800100000001") - L("RH00700100000001") - L("RD01300100000001") ) ;

	    // Only the sum of RN014 and RN015 is checked, so any split between the two rows is
	    // accepted; the diagnostic is filed under RN014.
	    if (L("RN01500100000001") + L("RN01400100000001") != SommaRigoRN14RN15) 
	       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5106", "RN01400100000001", L("RN01400100000001") + L("RN01500100000001"), SommaRigoRN14RN15);

	    RN018001 = L("RP04700200000001") ;
	    if (L("RN01800100000001") != RN018001)
		       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01800100000001", L("RN01800100000001"), RN018001 );
		// rc carries every diagnostic raised by the checks above back to the caller.
		return rc ;
	}





/*
 * Computes and cross-checks sections RN, RO, RP and RQ of the return. Each value is addressed by a
 * field code made of section, three-digit row, three-digit column and eight-digit module, so
 * RN00300100000001 is RN row 003, column 001, module 1. Values are read with L and stored with
 * inserisciCampo, both inherited. Each Diagnostici.DIA call takes the running return code and
 * returns it updated. liquidaRNPrepara accumulates into the rc field, while the other three
 * methods start a local code at zero and return it.
 */
/**
* <b>ModelloU5006</b> è una classe che deriva da ModelloUnico06 e contiene:<br>
* <p>Info sul modello U5006</p>
*/

	
	/**
	* <b>liquidaRNPrepara:</b>
	* <p>Effettua la liquidazione RN</p>
	* <p>Richiama: verificaOperativita, calcolaRNdaRM</p>
	* <p>Richiamato da: -</p>
	**/
	
	public void liquidaRNPrepara() { 
		// LIQUIDAZIONI QUADRO RN
		long RN001001 = 0;
		long RN002001 = 0;
		long RN003001 = 0;
		long RN004001 = 0;
		long RN005001 = 0;
		long RN006001 = 0;
		long RN007001 = 0;
		long RN008001 = 0;
		long RN008002 = 0;
		long RN008003 = 0;
		long RN009001 = 0;
		long RN009002 = 0;
		long RN011001 = 0;
		long RN011002 = 0;
		long RN011003 = 0;
		long RN012001 = 0;
		long RN012004 = 0;
		long RN014001 = 0;
		long RN015001 = 0;
		long RN018001 = 0;
		long abbattimento = 0;
		String modulo = "";
		String quadro = "RN";
		long campoBPerRN001001 = 0L;
		long campoBPerRN002001 = 0L;
		long RF56aumentato = 0L;
		long RG26aumentato = 0L;
		long perRN001001 = 0L;
		long valoreA = 0;
		long valoreB = 0;
		long SommaRH8 = 0;
		// Zeroes every RN field this method computes except rows 001 and 002, so values from an
		// earlier run do not survive when a source field is absent.
		inserisciCampo(quadro + "00300100000001", 0.0);//RN003
		inserisciCampo(quadro + "00400100000001", 0.0);//RN004
		inserisciCampo(quadro + "00500100000001", 0.0);//RN005
		inserisciCampo(quadro + "00600100000001", 0.0);//RN006
		inserisciCampo(quadro + "00700100000001", 0.0);//RN007		
		inserisciCampo(quadro + "00800100000001", 0.0);//RN008 I
		inserisciCampo(quadro + "00800200000001", 0.0);//RN008 II
		inserisciCampo(quadro + "00800300000001", 0.0);//RN008 III				
		inserisciCampo(quadro + "00900100000001", 0.0);//RN009 
		inserisciCampo(quadro + "00900200000001", 0.0);//RN009
		inserisciCampo(quadro + "01100100000001", 0.0);//RN011 Col I totale a credito						
		inserisciCampo(quadro + "01100200000001", 0.0);//RN011 Col II totale a debito						
		inserisciCampo(quadro + "01100300000001", 0.0);//RN011 Col III totale interessi						
		inserisciCampo(quadro + "01200100000001", 0.0);//RN012 Col I debito per la rateiz originario da tribut						
		inserisciCampo(quadro + "01200400000001", 0.0);//RN012 Col IV debito per la rateiz originario ratei succ da tri
		inserisciCampo(quadro + "01800100000001", 0.0);//RN018 Credito oper. straordinarie  
		
		// Controllo dei campi provenienti dalla procedura centrale
		// Controllo le imposte totali
		if( L("RF00800100000001") != L("EC00600200000001") ) //Controllo RF008001 con EC006002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800100000001", L("RF00800100000001"), L("EC00600200000001") );    		    
		// Like the check above, each comparison pairs one column of RF row 008 (taxes) or 009
		// (deductions) with its EC total. A mismatch only logs 5162 and does not stop the
		// calculation.
		if( L("RF00800200000001") != L("EC01100200000001") ) //Controllo RF008002 con EC011002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800200000001", L("RF00800200000001"), L("EC01100200000001") );    		    
		if( L("RF00800300000001") != L("EC01700200000001") ) //Controllo RF008003 con EC017002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800300000001", L("RF00800300000001"), L("EC01700200000001") );    		    
		if( L("RF00800400000001") != L("EC01800200000001") ) //Controllo RF008004 con EC018002
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00800400000001", L("RF00800400000001"), L("EC01800200000001") );    				
		// Controllo le detrazioni totali
		if( L("RF00900100000001") != L("EC00600300000001") ) //Controllo RF009001 con EC006003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900100000001", L("RF00900100000001"), L("EC00600300000001") );    		    
		if( L("RF00900200000001") != L("EC01100300000001") ) //Controllo RF009002 con EC011003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900200000001", L("RF00900200000001"), L("EC01100300000001") );    		    
		if( L("RF00900300000001") != L("EC01700300000001") ) //Controllo RF009003 con EC017003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900300000001", L("RF00900300000001"), L("EC01700300000001") );    		    
		if( L("RF00900400000001") != L("EC01800300000001") ) //Controllo RF009004 con EC018003
		   rc = Diagnostici.DIA( rc, codGravDatiIncoerenti, codFiscDichiarante, "5162", "RF00900400000001", L("RF00900400000001"), L("EC01800300000001") );    				
		// RN001 and RN002 are written only when verificaOperativita returns false. They are not
		// zeroed above, so otherwise their previously stored values stay and still enter the RN011
		// total.
		if (!verificaOperativita()){
			RN001001 = L("RF05600200000001");
			inserisciCampo("RN00100100000001", RN001001); //RN001
			RN002001 = L("RG02600200000001");	
			inserisciCampo("RN00200100000001", RN002001); //RN002
		}
		// Rows 003 to 009 copy or add values from other sections. For example, RN004 is RA052
		// column 009 plus column 010.
		RN003001 = L("RE01900100000001");
		inserisciCampo(quadro + "00300100000001", RN003001); //RN003
		RN004001 = L("RA05200900000001") + L("RA05201000000001");	
		inserisciCampo(quadro + "00400100000001", RN004001); //RN004
		RN005001 = L("RD01400100000001");	
		inserisciCampo(quadro + "00500100000001", RN005001); //RN005
		RN006001 = L("RB03500800000001");	
		inserisciCampo(quadro + "00600100000001", RN006001); //RN006
		RN007001 = L("RT02200100000001") + L("RT01600100000001");	
		inserisciCampo(quadro + "00700100000001", RN007001); //RN007
		RN008001 = L("RH01300100000001");
		inserisciCampo(quadro + "00800100000001", RN008001); //RN008 I
		RN008002 = L("RH01400100000001");
		inserisciCampo(quadro + "00800200000001", RN008002); //RN008 II
		RN008003 = L("RH01500100000001");
		inserisciCampo(quadro + "00800300000001", RN008003); //RN008 III			
		RN009001 = L("RL00300200000001") + L("RL01200100000001");	
		inserisciCampo(quadro + "00900100000001", RN009001); //RN009
		RN009002 = L("RL00300300000001");	
		inserisciCampo(quadro + "00900200000001", RN009002); //RN009
		// The totals re-read the stored RN fields through L, so they must come after the inserts
		// above. RN010 is not set here, and whatever it already holds is added.
		RN011001 = L("RN00100100000001") + L("RN00200100000001") + L("RN00300100000001") +
				   L("RN00400100000001") +L("RN00500100000001") + L("RN00600100000001") +
				   L("RN00700100000001") + L("RN00800100000001") +L("RN00900100000001") + L("RN01000100000001");
		// The debit total leaves out rows 006 and 010. RN008 and RN009 column II contribute the
		// RH014 and RL003 column 3 values stored above.
		RN011002 = L("RN00100200000001") + L("RN00200200000001") + L("RN00300200000001") +
				   L("RN00400200000001") +L("RN00500200000001") + L("RN00700200000001") +
				   L("RN00800200000001") + L("RN00900200000001");
		// The interest total uses only rows 001, 002, 004 and 008. RN008 column III here is the
		// RH015 value.
		RN011003 = L("RN00100300000001") + L("RN00200300000001") + L("RN00400300000001") + L("RN00800300000001");
		inserisciCampo(quadro + "01100100000001", RN011001); //RN011 Col I totale a credito						
		inserisciCampo(quadro + "01100200000001", RN011002); //RN011 Col II totale a debito						
		inserisciCampo(quadro + "01100300000001", RN011003); //RN011 Col III totale interessi	
		RN012001 = calcolaRNdaRM("003"); //RN012 I	
		inserisciCampo(quadro + "01200100000001", RN012001); //RN012 
		RN012004 = calcolaRNdaRM("004"); //RN012 IV	
		inserisciCampo(quadro + "01200400000001", RN012004); //RN012 			
		// RN018 takes whatever RP047 column 2 holds at call time, which is the total liquidaRP
		// writes.
		RN018001 = L("RP04700200000001"); //RN018 credito operazioni straordinarie	
		inserisciCampo(quadro + "01800100000001", RN018001); //RN018
		}
	
	/**
	* <b>liquidaRO:</b>
	* <p>Effettua la liquidazione RO</p>
	* <p>Richiama: -</p>
	* <p>Richiamato da: -</p>
	**/
	
	public int liquidaRO()
	{
	    // This local code shadows the rc field, so RO warnings are only returned and never added
	    // to the field.
	    int rc = 0;
		String quadro = "RO";
		String modulo;
		String rigaCorrente;
		int numMaxMod;
		numMaxMod = numeroModuliQuadro(quadro);
		
		for( int indmod=1; indmod  <= numMaxMod; indmod++ )
		{
			// The module number is formatted to the eight-character module part of the field code,
			// such as 00000001 for module 1.
			modulo = Util.formNum( 8, indmod );
			// Only rows 001 to 009 are checked in each module.
			for( int indRiga=1; indRiga <10; indRiga++)
			{
				rigaCorrente = Util.formNum(3, indRiga);
				// A row that is present but lacks column 002 gives warning 1016. Rows that are
				// absent are skipped.
				if( dich.esisteQuadroRigaModello( quadro, rigaCorrente, modulo) )
				{
					if( !dich.esisteCampo(quadro + rigaCorrente + "002" + modulo) ) 
						rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1016", 
								quadro + rigaCorrente + "002" + modulo, "", "");	
				}
			}
		}
		return rc;
	}//fine di liquidaRO
	
	/**
	* <b>liquidaRP:</b>
	* <p>Effettua la liquidazione RP</p>
	* <p>Richiama: -</p>
	* <p>Richiamato da: -</p>
	**/

	public int liquidaRP()
	{
	    // Local code, independent of the rc field.
	    int rc = 0;
		String quadro = "RP";
		String modulo;
		String rigaCorrente;
		int numMaxMod;

		long RP47 = 0;
		
		numMaxMod = numeroModuliQuadro(quadro);
		// Resets the stored total before summing, so a missing module leaves it at 0 instead of an
		// older value.
		inserisciCampo(quadro + "04700200000001", 0.0); //RP047
		
		for( int indmod=1; indmod  <= numMaxMod; indmod++ )
		{
			modulo = Util.formNum( 8, indmod );
			// Rows 001 to 046 are scanned. Row 047 is the total itself, so it is never added into
			// the sum.
			for( int indRiga=1; indRiga <47; indRiga++)
			{
				rigaCorrente = Util.formNum(3, indRiga);
				// Column 001 present with column 002 equal to 0 (absent or zero) logs 1016. The
				// row still takes part in the sum.
				if( dich.esisteCampo(quadro + rigaCorrente + "001" + modulo) &&
					L(quadro + rigaCorrente + "002" + modulo) == 0L)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", 
								quadro + rigaCorrente + "002" + modulo, "", "");
				// The sum runs over all modules. For example, module 1 row 005 = 100 and module 2
				// row 012 = 50 give RP47 = 150.
				RP47 += L(quadro + rigaCorrente + "002" + modulo);
			}
		}

		//RP047
		inserisciCampo(quadro + "04700200000001", RP47);
		// Compares the stored total with the computed one and logs 1018 when they differ.
		if( L(quadro + "04700200000001") != RP47 )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "04700200000001", L(quadro + "04700200000001"), RP47);
		return rc;
	}//fine di liquidaRP

	
	/**
	* <b>liquidaRQ:</b>
	* <p>Effettua la liquidazione RQ</p>
	* <p>Richiama: abbinaCredito</p>
	* <p>Richiamato da: -</p>
	**/

	public int liquidaRQ()
	{
	    // Local code, returned to the caller. All RQ fields are in module 1.
	    int rc = 0;
		String quadro = "RQ";
		String modulo = "00000001";
		long RQ003001calc = 0; 
		long RQ004001calc = 0; 
		long RQ005001calc = 0; 
		long RQ006001calc = 0; 

		//RQ003 
		inserisciCampo(quadro + "00300100000001", 0.0);
		//RQ004
		inserisciCampo(quadro + "00400100000001", 0.0);
		//RQ006
		inserisciCampo(quadro + "00600100000001", 0.0);


		// RQ003 is RQ001 plus RQ002. It is written before RQ004 is derived, because RQ004 reads
		// the stored value back.
		RQ003001calc = L("RQ00100100000001") + 	L("RQ00200100000001");
		inserisciCampo(quadro + "00300100000001", RQ003001calc);
		if( L(quadro + "00300100000001") != RQ003001calc )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00300100000001", L(quadro + "00300100000001"), RQ003001calc);

		// RQ004 is 19% of RQ003 rounded to the nearest unit. For example, 1234 × 0.19 = 234.46,
		// which gives 234.
		RQ004001calc = (Math.round(L(quadro + "00300100000001") * 0.19));
		inserisciCampo(quadro + "00400100000001", RQ004001calc);
		// A difference of up to 1 is tolerated, allowing for rounding.
		if( Math.abs(L(quadro + "00400100000001") - RQ004001calc) > 1 )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00400100000001", L(quadro + "00400100000001"), RQ004001calc);

		//RQ005
		if( L(quadro + "00500100000001") > L(quadro + "00400100000001") )	
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5123", 
								quadro + "00500100000001", L(quadro + "00500100000001"), "");

		// The stored RQ005 is never overwritten. It is only compared with the value from
		// abbinaCredito, and a mismatch logs 1018 as a confirmation-level issue.
		RQ005001calc = abbinaCredito();
		if ( L(quadro + "00500100000001") != RQ005001calc )
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", 
								quadro + "00500100000001", L(quadro + "00500100000001"), RQ005001calc);

		// The remaining amount cannot go below zero. For example, RQ004 = 234 and RQ005 = 300 give
		// 0, while RQ005 = 200 gives 34.
		RQ006001calc = Math.max(0L, L(quadro + "00400100000001") - L(quadro + "00500100000001"));
		inserisciCampo(quadro + "00600100000001", RQ006001calc);
		if( L(quadro + "00600100000001") != RQ006001calc )	
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", 
								quadro + "00600100000001", L(quadro + "00600100000001"), RQ006001calc);
		
		// Returns the code accumulated from the RQ checks only.
		return rc;
	}//fine di liquidaRQ
		
    


/*
 * Checks and computes the RR and RS sections of a declaration. Each field is keyed by the section
 * code, a six-character row/column code and a module suffix from Util.formNum(8, n). Both methods
 * loop over the section's modules, read values with S, L and D, and write results back with
 * inserisciCampo. Every Diagnostici.DIA call receives the current return code rc and returns the
 * one that is carried forward, so the caller gets the result of all checks. liquidaRS first zeroes
 * its seven computed columns in every module, then fills and checks them module by module.
 */
/*
 * Liquidazione dei quadri RR e RS.
 */

 
    /**
     * Validates the activity codes in columns 003001 and 012001 of each RR module, raising
     * diagnostic 1102 with level 16 for a code that Util.esisteCodAtt rejects, and returns the
     * accumulated rc.
     */
    public int liquidaRR( ) {
        int maxModuli, indModulo;
        String moduloStr;
        int rc;
        String quadro;

        rc = 0;
        quadro = "RR";
        maxModuli = numeroModuliQuadro(quadro);
        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);
            // The code is tested only when the field exists, so an empty column raises nothing.
            if( dich.esisteCampo(quadro+"003001"+moduloStr) &&
                !zallavo.IDTE.generale2006.Util.esisteCodAtt(S(quadro+"003001"+moduloStr)) )  {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, 16, BS(2),
                    "1102", quadro+"003001"+moduloStr, S(quadro+"003001"+moduloStr), "");
            }
            if( dich.esisteCampo(quadro+"012001"+moduloStr) &&
                !zallavo.IDTE.generale2006.Util.esisteCodAtt(S(quadro+"012001"+moduloStr)) )  {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, 16, BS(2),
                    "1102", quadro+"012001"+moduloStr, S(quadro+"012001"+moduloStr), "");
            }
            /* in assistenza si riportano le descrizioni dei codici attivita' */
            if( assistenza )  {
                // Both description fields are written in assistance mode whether or not the code
                // fields exist or passed the check.
                inserisciCampo(quadro+"0030A1"+moduloStr,
                    zallavo.IDTE.generale2006.Util.restituisciDescrizioneCodAtt(S(quadro+"003001"+moduloStr)));
                inserisciCampo(quadro+"0120A1"+moduloStr,
                    zallavo.IDTE.generale2006.Util.restituisciDescrizioneCodAtt(S(quadro+"012001"+moduloStr)));
            }
        }
        return rc;
    } /*:: liquidaRR */
   
    /**
     * Computes and checks the RS columns for each module: the three column-4 differences, the two
     * row-19 amounts, and the row-21 and row-22 totals. It also raises range and presence
     * diagnostics, all folded into rc.
     */
    public int liquidaRS( ) {
        int maxModuli, indModulo;
        String moduloStr;
        int rc;
        String quadro;
        long RS002004calc, RS003004calc, RS004004calc, RS019002calc, RS019005calc;
        long RS021007calc, RS022007calc;

        quadro = "RS";
        maxModuli = numeroModuliQuadro(quadro);

        RS002004calc = 0;
        RS003004calc = 0;
        RS004004calc = 0;
        RS019002calc = 0;
        RS019005calc = 0;
        RS021007calc = 0;
        RS022007calc = 0;

        rc = 0;

        /* azzeramento dei campi che vengono poi opportunamente valorizzati */
        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);
            // Zeroing all modules before any computation means a module where a later branch
            // writes nothing keeps 0 in that field, e.g. RS019005 when the row-19 condition is
            // false or RS021007 when row 21 is absent.
            inserisciCampo("RS002004"+moduloStr, 0.0);
            inserisciCampo("RS003004"+moduloStr, 0.0);
            inserisciCampo("RS004004"+moduloStr, 0.0);
            inserisciCampo("RS019002"+moduloStr, 0.0);
            inserisciCampo("RS019005"+moduloStr, 0.0);
            inserisciCampo("RS021007"+moduloStr, 0.0);
            inserisciCampo("RS022007"+moduloStr, 0.0);
        }

        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);

            /* colonna 4 = colonna 1 - colonna 2 - colonna 3, non negativa */
            RS002004calc = Math.max(0,L(quadro+"002001"+moduloStr) - 
                L(quadro+"002002"+moduloStr) -
                L(quadro+"002003"+moduloStr));
            // For example, columns 1000, 300 and 800 give 1000 - 1100 = -100, which Math.max
            // clamps to 0.
            inserisciCampo("RS002004"+moduloStr, RS002004calc);
            // Diagnostic 1018 carries both the value read from the field and the computed one, at
            // level codGravConferma.
            if( L(quadro+"002004"+moduloStr) != RS002004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"002004"+moduloStr,  L(quadro+"002004"+moduloStr), RS002004calc);
            }
        
            RS003004calc = Math.max(0,L(quadro+"003001"+moduloStr) -
                L(quadro+"003002"+moduloStr)-L(quadro+"003003"+moduloStr));
            inserisciCampo("RS003004"+moduloStr, RS003004calc);
            if( L(quadro+"003004"+moduloStr) != RS003004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"003004"+moduloStr,  L(quadro+"003004"+moduloStr), RS003004calc);
            }
        
            RS004004calc = Math.max(0,L(quadro+"004001"+moduloStr) -
                L(quadro+"004002"+moduloStr)-L(quadro+"004003"+moduloStr));
            inserisciCampo("RS004004"+moduloStr, RS004004calc);
            if( L(quadro+"004004"+moduloStr) != RS004004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"004004"+moduloStr,  L(quadro+"004004"+moduloStr), RS004004calc);
            }

            // Diagnostic 5171 fires when the value in row 12 exceeds the value in row 11; row 14
            // is tested against row 13 in the same way.
            if( L(quadro+"012001"+moduloStr)> L(quadro+"011001"+moduloStr)) {
                rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  
                    "5171",quadro+"012001"+moduloStr,L(quadro+"012001"+moduloStr),"");
            }
        
            if( L(quadro+"014001"+moduloStr)> L(quadro+"013001"+moduloStr)) {
                rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  
                    "5171",quadro+"014001"+moduloStr,L(quadro+"014001"+moduloStr),"");
            }

            /* tolleranza di 1 sul valore dichiarato */
            RS019002calc = Math.round(L(quadro+"016001"+moduloStr)*0.01) +
                Math.round(L(quadro+"017001"+moduloStr)*0.04) + 
                Math.round(L(quadro+"018001"+moduloStr)*0.15);
            // The three products are rounded separately, then summed. For example, 1000, 500 and
            // 200 give 10 + 20 + 30 = 60.
            inserisciCampo("RS019002"+moduloStr, RS019002calc);
            // A difference of 1 is tolerated, so with 60 computed, 61 passes and 62 raises 1018 at
            // the codGravDatiIncoerenti level.
            if( Math.abs(L("RS019002"+moduloStr) - RS019002calc) > 1 ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravDatiIncoerenti, 
                    codFiscDichiarante, "1018", "RS019002"+moduloStr,
                    L(quadro+"019002"+moduloStr), RS019002calc);
            }
        
            RS019005calc = 0;
            // Column 5 is recomputed only when column 3 of row 19 is below column 2 or the flag in
            // 015002 equals 1.
            if( L(quadro+"019003"+moduloStr)< L(quadro+"019002"+moduloStr) || L(quadro+"015002"+moduloStr)==1) {
                // Row 16 is read as a double through D, so 1000 gives 7.5, which Math.round turns
                // into 8.
                RS019005calc = Math.round(D(quadro+"016004"+moduloStr)*0.0075) + 
                                 Math.round(L(quadro+"017004"+moduloStr)*0.03) +
                                 Math.round(L(quadro+"018004"+moduloStr)*0.12);
                inserisciCampo("RS019005"+moduloStr, RS019005calc);
            }
            // This check runs whether or not the branch above assigned RS019005calc, comparing the
            // field against the value the variable currently holds.
            if( Math.abs(L("RS019005"+moduloStr) - RS019005calc) > 1 ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS019005"+moduloStr, L(quadro+"019005"+moduloStr),
                    RS019005calc);
            }

            // Row 21 is processed only if it is present in the current module. Its presence checks,
            // sums and result all use the current module's keys.
            if( dich.esisteQuadroRigaModello( "RS021"+moduloStr) )  {

                // Diagnostic 5142 reports each required column, 001 or 002, that is missing.
                if( ! dich.esisteCampo("RS021001"+moduloStr) ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  "5142",
                        "RS021001"+moduloStr,"","");
                }
                if( ! dich.esisteCampo("RS021002"+moduloStr) ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  "5142",
                        "RS021002"+moduloStr,"","");
                }
    
                // Column 7 is column 4 plus column 5 minus column 6, with no floor at zero. For
                // example, 100 + 50 - 30 = 120, while 10 + 0 - 30 gives -20.
                RS021007calc = L("RS021004"+moduloStr) +
                               L("RS021005"+moduloStr) -
                               L("RS021006"+moduloStr);

                inserisciCampo("RS021007"+moduloStr, RS021007calc);

                if( L("RS021007"+moduloStr) != RS021007calc ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                        "RS021007"+moduloStr, L("RS021007"+moduloStr), RS021007calc);
                }

            }

            if( dich.esisteQuadroRigaModello( "RS022"+moduloStr) )  {
                if( ! dich.esisteCampo("RS022001"+moduloStr) ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "5142",
                        "RS022001"+moduloStr,"","");
                }
    
                if( ! dich.esisteCampo("RS022002"+moduloStr) ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "5142",
                        "RS022002"+moduloStr,"","");
                }
    
                // Row 22 follows the same rule as row 21.
                RS022007calc = L("RS022004"+moduloStr) + L("RS022005"+moduloStr) - L("RS022006"+moduloStr);

                inserisciCampo("RS022007"+moduloStr, RS022007calc);

                if( L("RS022007"+moduloStr) != RS022007calc ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                        "RS022007"+moduloStr, L("RS022007"+moduloStr), RS022007calc);
                }

            }

        } /*:: for numeromoduli */
      
        // rc reflects every diagnostic raised across all modules, since each DIA call received the
        // value left by the previous one.
        return(rc);
    } /*:: liquida RS*/



/*
 * Checks and recomputes the RV and RX sections of the return. It reads field values through L and
 * D, writes derived RV fields through inserisciCampo, and reports each mismatch through
 * Diagnostici.DIA, which takes the running code rc and returns the updated one. Field keys join
 * the section, a three-digit row, a three-digit column and an eight-place module number. liquidaRV
 * walks every RV module. liquidaRX runs the modIRAP checks first, then checks RX rows of module 1
 * against each other and against totals from VL, XX and RT. liquidaRXCongruenza checks field 28
 * and the tax credit.
 */


	
	/**
	 * Liquidazione del quadro RV
	 * 
	 * @return nuovo rc
	 */
	
	public int liquidaRV() {
		int j;
		int k;
		int rc=0;
		final String quadro="RV";
		long colonna6=0,colonna10=0,colonna11=0;
		String rigaCorrente="",modulo="";

		BS(2);
		// If the section has no modules, both row loops are skipped and rc comes back as 0.
		int maxModuli =numeroModuliQuadro(quadro);
		for (k=1; k<=maxModuli;k++) { //inizio for moduli
			// The module number, formatted to eight places, is the suffix of every field key in
			// this module.
			modulo= Util.formNum(8, k);		
			// Rows 1 to 9 derive columns 6 and 11. Rows 10 to 19, in the second loop, derive
			// columns 6 and 10 from a layout shifted by one column.
			for (j=1; j<10; j++) {//inizio primo for
				rigaCorrente=Util.formNum(3,j);
				if (dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) { 
					//inizio controlli su rigo esistente
					if (!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
						// A row without column 1 still goes through the calculations below; it
						// only adds diagnostic 1016.
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1016", quadro + rigaCorrente + "001"+ modulo,"",""); //errore	
					}
					
					//inizio calcolo campi
					colonna6=0;   //azzeramento variabili locali
					colonna11=0;
					
					// Column 6 is 3 + 4 - 5. For example, 500 + 200 - 900 gives -200, which the
					// clamp below turns into 0.
					colonna6=L(quadro + rigaCorrente + "003"+modulo)
						+ L(quadro + rigaCorrente + "004"+modulo)
						- L(quadro + rigaCorrente + "005"+modulo);
					colonna11=L(quadro + rigaCorrente + "008"+modulo)
						+ L(quadro + rigaCorrente + "009"+modulo)
						- L(quadro + rigaCorrente + "010"+modulo);
							
					// Derived amounts never go below zero.
					if (colonna6<0) colonna6=0;
					if (colonna11<0) colonna11=0;
					inserisciCampo(quadro + rigaCorrente + "006"+modulo,colonna6);
					inserisciCampo(quadro + rigaCorrente + "011"+modulo,colonna11);
					
					///**** controlli di congruenza (tolleranza di 3) ***
					if (Math.abs(L(quadro + rigaCorrente + "006"+modulo)-colonna6)>3) {
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", quadro + rigaCorrente + "006"+modulo,
								L(quadro + rigaCorrente + "006"+modulo), colonna6);			
					}
					if (Math.abs(L(quadro + rigaCorrente + "011"+modulo)-colonna11)>3) {
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", quadro + rigaCorrente + "011"+modulo,
								L(quadro + rigaCorrente + "011"+modulo), colonna11);			
					}
	      
				}//fine controlli su rigo esistente
			}//fine primo for
			
		
		//secondo for
			
		for (j=10; j<20; j++) {//inizio secondo for
			// Same steps as the first loop, but column 10 is built from columns 7 + 8 - 9.
			rigaCorrente=Util.formNum(3,j);
			if (dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) { 
				//inizio controlli su rigo esistente
				if (!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1016", quadro + rigaCorrente + "001"+ modulo,"",""); //errore	
				}
				
				//inizio calcolo campi
				colonna6=0;   //azzeramento variabili locali
				colonna10=0;
				
				colonna6=L(quadro + rigaCorrente + "003"+modulo)
					+ L(quadro + rigaCorrente + "004"+modulo)
					- L(quadro + rigaCorrente + "005"+modulo);
				colonna10=L(quadro + rigaCorrente + "007"+modulo)
					+ L(quadro + rigaCorrente + "008"+modulo)
					- L(quadro + rigaCorrente + "009"+modulo);
						
				if (colonna6<0) colonna6=0;
				if (colonna10<0) colonna10=0;
				inserisciCampo(quadro + rigaCorrente + "006"+modulo,colonna6);
				inserisciCampo(quadro + rigaCorrente + "010"+modulo,colonna10);
				
				///**** controlli di congruenza (tolleranza di 3) ***
				if (Math.abs(L(quadro + rigaCorrente + "006"+modulo)-colonna6)>3) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1018", quadro + rigaCorrente + "006"+modulo,
							L(quadro + rigaCorrente + "006"+modulo), colonna6);			
				}
				if (Math.abs(L(quadro + rigaCorrente + "010"+modulo)-colonna10)>3) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1018", quadro + rigaCorrente + "010"+modulo,
							L(quadro + rigaCorrente + "010"+modulo), colonna10);			
				}
										
			 }//fine controlli su rigo esistente
			}//fine secondo for
		} //fine for moduli
	    
		return rc;
	} //fine di liquidaRV
	
	
	
	
	
    public int liquidaRX()
	
	{	
    	 int rc=0;
		 // colonna names the column that a 4414 diagnostic points at.
		 String colonna="003";
		 String mioModello="";
		 // All RX checks below read only the first module.
		 String mod1="00000001";
		 double comodo=0;
		 double l_RX001001=0;
		 double l_RX002001=0;
		 double l_RX003001=0;
		 double l_RX013001=0;
		 double l_RX04=0;
		 
		 // The IRAP checks run first, and rc is threaded through them. The congruence result is
		 // merged in with Util.aggRc.
		 rc=modIRAP.liquidaRX(rc);
		 rc=(Util.aggRc(rc,modIRAP.liquidaRXcongruenzaIRAPsp(rc)));
	
		 // Controlli sui righi RX1-RX3 (eccedenze)
		 for (int indriga=1;indriga<=3;indriga++)
	      { String riga=Util.formNum(3,indriga);
	      
	      // The column defaults to 004. A positive 004 wins over a positive 003, so 003 is chosen
	      // only when it alone is positive.
	      colonna="004";
	      if (this.L("RX"+riga+"003"+mod1)>0) colonna="003";
	      if (this.L("RX"+riga+"004"+mod1)>0) colonna="004";
	      
	      // For rows 1 to 3, columns 1 + 2 must equal 3 + 4. For example, 100 + 50 against 120 +
	      // 30 passes. A mismatch is reported with severity codGravDatiIncoerenti.
	      if ((this.L("RX"+riga+"002"+mod1)+this.L("RX"+riga+"001"+mod1))!=(this.L("RX"+riga+"003"+mod1)+this.L("RX"+riga+"004"+mod1)))
	    	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");
	      
	      }
		 // Controlli sui righi RX4-RX8 (eccedenze)
		 for (int indriga=4;indriga<=8;indriga++)
	      { String riga=Util.formNum(3,indriga);
	      
	      colonna="004";
	      if (this.L("RX"+riga+"003"+mod1)>0) colonna="003";
	      if (this.L("RX"+riga+"004"+mod1)>0) colonna="004";
	      
	      // For rows 4 to 8, column 2 must equal columns 3 + 4, and the lower severity
	      // codGravConferma is used.
	      if (this.L("RX"+riga+"002"+mod1)!=((this.L("RX"+riga+"003"+mod1)+(this.D("RX"+riga+"004"+mod1)))))
	    	  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");
	      
	      }
		 // Controlli sui righi RX9-RX12 (eccedenze)
		 for (int indriga=9;indriga<=12;indriga++)
	      {
			 String riga=Util.formNum(3,indriga);
	      
			 colonna="005";
			 if (this.D("RX"+riga+"004"+mod1)>0) colonna="004";
			 if (this.D("RX"+riga+"005"+mod1)>0) colonna="005";
	      
			 // For rows 9 to 12, column 3 may not exceed column 2 (diagnostic 4525). The
			 // remainder, 2 - 3, must equal 4 + 5 (diagnostic 4414).
			 if (this.D("RX"+riga+"003"+mod1)>this.D("RX"+riga+"002"+mod1))
	    	  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4525","RX"+riga+"003"+mod1,"","");
	      
			 if (this.D("RX"+riga+"002"+mod1)-this.D("RX"+riga+"003"+mod1)
					 !=(this.D("RX"+riga+"004"+mod1)+this.D("RX"+riga+"005"+mod1)))
				  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");

	      }
		 //RX001, RX002, RX003 e RX013
		 
		 // somma di VL039 - VL038 su tutti i moduli del quadro VL
		
		int numMaxMod=dich.maxModuliDaQuadro("VL");
		// comodo adds up VL039 minus VL038 in column 001 over every VL module.
		for (int indmod=1;indmod<=numMaxMod;indmod++)
		{ mioModello=Util.formNum(8,indmod);		

 	      comodo= comodo + Util.valoreDouble(dich.prendiValoreCampo("VL039001"+mioModello))
 	      	- Util.valoreDouble(dich.prendiValoreCampo("VL038001"+mioModello));
		}

		 
		// A positive total is expected in RX001, and anything else goes to RX013 as its absolute
		// value. For example, 1000 - 1500 gives -500, so RX013 is expected to be 500. A total of
		// zero expects 0 in both.
		if (comodo>0) l_RX001001=comodo;
		else l_RX013001=Math.abs(comodo);
		
		 // The comparison is exact, with no tolerance, unlike the RV checks.
		 if (this.L("RX001001"+mod1) != l_RX001001)
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX001001"+mod1,this.L("RX001001"+mod1),l_RX001001); 
		 }
		 
		 // RX002001 = XX002001
		 if (this.L("RX002001"+mod1)  != this.L("XX002001"+mod1))
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX002001"+mod1,this.L("RX002001"+mod1),this.L("XX002001"+mod1)); 
		 } 

		 // RX003 column 1 must equal RT026 column 3.
		 l_RX003001=this.D("RT026003"+mod1);
		 if (this.L("RX003001"+mod1) != l_RX003001)
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX003001"+mod1,this.L("RX003001"+mod1),l_RX003001); 
		 }
		
		 
		// Above 10, RX013 must match exactly. At 10 or below, a declared 0 is also accepted. For
		// example, with 8 expected, 0 passes and 5 gives diagnostic 1018.
		if (l_RX013001>10) {
			if (this.L("RX013001"+mod1) != l_RX013001)
			{ rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
					 "RX013001"+mod1,this.D("RX013001"+mod1),l_RX013001); 
			}
		} else {
			if (this.L("RX013001"+mod1) != l_RX013001 && this.L("RX013001"+mod1) != 0L )
			{ rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
					 "RX013001"+mod1,this.L("RX013001"+mod1),l_RX013001); 
			}	
		}

			 //Assistenza al contribuente
		 if (super.assistenza) liquidaRXImpostaCaselle();

		 return rc;
	}
  	
   /**
    * If section VA or VL exists while BS(28) is blank or BL(28) is zero, it reports diagnostic
    * 3179 on XXB28. It then runs controllaCreditoImposta.
    */
   public int liquidaRXCongruenza() {
    String quadro="RX";
    int rc = 0;
    String modulo=Util.formNum(8,1);
    int progRiga=0;
    int numMaxMod=0;
    int aggiornamento=0;
    double comodo=0;
        
    //controllo di attivita 
    if ( ( dich.esisteQuadro("VA") || dich.esisteQuadro("VL")) && 
           ( this.BS(28).trim().length()==0 || this.BL(28)==0 ))
                
             rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "3179", "XXB28", "", "");
    
    rc=Util.aggRc(rc, controllaCreditoImposta());

    
    return rc;
   } 


/*
 * Sets record B presence flags from the sections found in the declaration, computes the RX fields
 * from the VL modules and an RT field, and recomputes the RY amounts as fixed percentages of their
 * bases. liquidaRXPrepara clears and fills RX, passes its return code through modIRAP.liquidaRX,
 * balances RX rows 1–3, and only then calls liquidaRXImpostaCaselle, so the flags are written
 * after the RX values. liquidaRY threads one return code through every Diagnostici.DIA call and
 * returns it. Fields are read through D, L and BI and written through inserisciCampo and
 * recordB.impostaValore.
 */


	/**
	 * Writes a "1" or "0" per section into record B, plus summary flags in fields 8, 11–15, 18, 19
	 * and 242; the VO check reads BI(13) after field 13 has been written above.
	 */
	public void liquidaRXImpostaCaselle () {
		// verifica l'esistenza di quadri dichiarati
		String Quadri_RE[] = { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "YY", 
		                                    		   "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY",
		                                    		   "YY", "YY", "YY", "YY", "EC", "FC" };
		// The 29 entries of Quadri_RE map to fields 137–165, and the "YY" entries keep their slots
		// so the codes after them stay on their fields; the 13 entries here map to fields 187–199.
		String Quadri_SS[] = { "SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX" };
		String Quadri_IVA[] = { "VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VL" };
		int indquadri, MaxQuadri;
		int numeroCampo = 0;
		boolean soloxtudi;
		String data = "";

		// soloxtudi starts true and is cleared by any income section, so field 11 gets "1" only
		// when at least one of them exists.
		soloxtudi = true;
		// le caselle dei quadri redditi partono dal campo 137 del record B
		for (indquadri = 1; indquadri <= Quadri_RE.length; indquadri++) {
			// The first entry (RA) goes to field 137 and the 29th (FC) to field 165.
			numeroCampo = 136 + indquadri;
			if (dich.esisteQuadro (Quadri_RE[indquadri - 1])) {
				recordB.impostaValore ("1", numeroCampo);
				soloxtudi = false;
			} else
				recordB.impostaValore ("0", numeroCampo);
		}
		if (!soloxtudi)
			recordB.impostaValore ("1", 11);
		else
			recordB.impostaValore ("0", 11);
		if (dich.esisteQuadro ("IP")) {
			recordB.impostaValore ("1", 12);
		} else {
			recordB.impostaValore ("0", 12);
		}
		MaxQuadri = 0;
		// The same flag is reused, now meaning that at least one IVA section exists.
		soloxtudi = false;
		for (indquadri = 1; indquadri <= Quadri_IVA.length; indquadri++)
			if (dich.esisteQuadro (Quadri_IVA[indquadri - 1]))
				soloxtudi = true;
		if (soloxtudi) {
			// Field 209 takes the module count of VA even when only another V section is present.
			MaxQuadri = dich.maxModuliDaQuadro ("VA");
			recordB.impostaValore (String.valueOf (MaxQuadri), 209);
			recordB.impostaValore ("1", 13);
		} else
			recordB.impostaValore ("0", 13);
		soloxtudi = false;
		// le caselle dei quadri sostituti partono dal campo 187 del record B
		for (indquadri = 1; indquadri <= Quadri_SS.length; indquadri++) {
			// SF goes to field 187 and SX, the 13th entry, to field 199.
			numeroCampo = 186 + indquadri;
			if (dich.esisteQuadro (Quadri_SS[indquadri - 1])) {
				recordB.impostaValore ("1", numeroCampo);
				soloxtudi = true;
			} else
				recordB.impostaValore ("0", numeroCampo);
		}
		// Any SS section sets fields 14, 8 and 242 together; with none, all three get "0".
		if (soloxtudi) {
			recordB.impostaValore ("1", 14);
			recordB.impostaValore ("1", 8);
			recordB.impostaValore ("1", 242);
		} else {
			recordB.impostaValore ("0", 14);
			recordB.impostaValore ("0", 8);
			recordB.impostaValore ("0", 242);
		}
		// #sez RW
		if (dich.esisteQuadro ("RW"))
			recordB.impostaValore ("1", 15);
		else
			recordB.impostaValore ("0", 15);
		// #sez VO
		if (dich.esisteQuadro ("VO") && (BI (13) == 0))
			recordB.impostaValore ("1", 19);
		else
			recordB.impostaValore ("0", 19);
		// #sez AC
		if (dich.esisteQuadro ("AC"))
			recordB.impostaValore ("1", 18);
		else
			recordB.impostaValore ("0", 18);
	}

	public int liquidaRXPrepara () {
		int rc = 0;
		String mioModello = "";
		String mod1 = "00000001";
		// assistenza becomes true only when BaseTelem.currentSystem is 0.
		assistenza = BaseTelem.currentSystem == 0;
		double comodo  = 0d;
		double l_RX001001 = 0;
		double l_RX002001 = 0;
		double l_RX003001 = 0;
		double l_RX013001 = 0;
		double l_RX04 = 0;

		// RX rows 1, 2, 3 and 13 of module mod(1) are cleared before they are recomputed.
		inserisciCampo( "RX001001"+mod(1),0d);
		inserisciCampo( "RX002001"+mod(1),0d);
		inserisciCampo( "RX003001"+mod(1),0d);
		inserisciCampo( "RX013001"+mod(1),0d);

		// saldo VL039 - VL038 su tutti i moduli VL
		int numMaxMod   = dich.maxModuliDaQuadro("VL");
		// With no VL modules the loop does not run, comodo stays 0, and both RX001001 and RX013001
		// end up 0.
		for (int indmod = 1; indmod <= (numMaxMod); indmod += 1)
		{
		  mioModello = Util.formNum(8,indmod);
		  // Sums VL039 minus VL038 over every module: modules of 500−200 and 100−600 give 300−500
		  // = −200, so RX013001 becomes 200 and RX001001 stays 0.
		  comodo = comodo + Util.valoreDouble(dich.prendiValoreCampo("VL039001" + mioModello))
		  - Util.valoreDouble(dich.prendiValoreCampo("VL038001" + mioModello));
		}
		if (comodo > 0)
			l_RX001001 = comodo;
		else
			l_RX013001 = Math.abs (comodo);

		// modIRAP.liquidaRX receives the current code and returns the updated one.
		rc = modIRAP.liquidaRX(rc);

		// RX003001 is copied from column 3 of RT026 in module 1.
		l_RX003001 = D( "RT026003" + mod1 );

		inserisciCampo( "RX001001"+mod1, l_RX001001);
		inserisciCampo( "RX003001"+mod1, l_RX003001);

		inserisciCampo( "RX013001"+mod1, l_RX013001);

		// For rows 001–003, when column 3 plus column 4 differs from column 1 plus column 2,
		// column 3 is zeroed and column 4 takes the sum: 300 and 0 against 100 and 0 gives column
		// 3 = 0 and column 4 = 300.
		for (int indriga = 1; indriga <= 3; indriga += 1)
		{
		  String riga = Util.formNum(3,indriga);
		  comodo = D("RX" + riga + "001" + mod1) + D("RX" + riga + "002" + mod1);
		  if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != comodo)
		  {
		    inserisciCampo( "RX" + riga + "003" + mod1, 0d);
		    inserisciCampo( "RX" + riga + "004" + mod1, comodo);
		  }
		}

		// The flags are set last, after every RX write above.
		liquidaRXImpostaCaselle();
		return rc;
	}


	/**
	 * Returns true at the first RE row 001–019 found in module mod(1), otherwise true only if RF
	 * or RG exists.
	 */
	public boolean liquidaRXStudiAnnotazioniParametri() {
		boolean esiste1 = false;
		int indcol;
		String riga;
		String mod1 = mod(1);

		for (indcol = 1; indcol <= 19; indcol += 1)
		{
			riga = Util.formNum(3,indcol);
			esiste1 = dich.esisteQuadroRigaModello("RE" + riga + mod1);
			if (esiste1) {
				return true;
			}
		}

		if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG"))
			return true;
		else
			return false;
	}

	public int liquidaRY() {
		int rc = 0;
		String quadro = "RY";
		// The value of BS(2) is passed as an identifier to every diagnostic raised here.
		String CodFisc = BS(2);
		long RY001002 = 0;
		long RY002002 = 0;
		long RY003002 = 0;
		long RY004002 = 0;
		long RY005002 = 0;
		long RY006002 = 0;
		long RY007002 = 0;
		long RY008002 = 0;
		long RY009002 = 0;
		long RY010002 = 0;
		long RY011002 = 0;
		long RY012002 = 0;

		String modulo = "00000001";
		String mod1 = mod(1);

		// Rows 009 and 012 are not cleared or written; they are only range-checked further down.
		inserisciCampo("RY001002"+mod1,0d);
		inserisciCampo("RY002002"+mod1,0d);
		inserisciCampo("RY003002"+mod1,0d);
		inserisciCampo("RY004002"+mod1,0d);
		inserisciCampo("RY005002"+mod1,0d);
		inserisciCampo("RY006002"+mod1,0d);
		inserisciCampo("RY007002"+mod1,0d);
		inserisciCampo("RY008002"+mod1,0d);
		inserisciCampo("RY010002"+mod1,0d);
		inserisciCampo("RY011002"+mod1,0d);

		// Each amount is rounded from its base, written, then read back; a read-back value that
		// differs raises 1018. For example, a base of 1234 at 12% gives 148.08, which rounds to
		// 148.
		RY001002 = Math.round(L ("RY001001"+mod1) * 0.12)  ;
		inserisciCampo("RY001002"+mod1, RY001002);
		if ( L("RY001002"+mod1) !=  RY001002 ) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY001002"+mod1, L ("RY001002"+mod1), RY001002);
	    }
		RY002002 = Math.round(L ("RY002001"+mod1) * 0.06)  ;
		inserisciCampo("RY002002"+mod1, RY002002);
		if (L("RY002002"+mod1) !=  RY002002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY002002"+mod1, L("RY002002"+mod1), RY002002);
	    }
		RY003002 = Math.round(L ("RY003001"+mod1) * 0.06)  ;
		inserisciCampo("RY003002"+mod1, RY003002);
		if (L("RY003002"+mod1) !=  RY003002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY003002"+mod1, L("RY003002"+mod1), RY003002);
	    }
		RY004002 = Math.round(L ("RY004001"+mod1) * 0.12)  ;
		inserisciCampo("RY004002"+mod1, RY004002);
		if (L("RY004002"+mod1) !=  RY004002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY004002"+mod1, L("RY004002"+mod1), RY004002);
	    }
		RY005002 = Math.round(L ("RY005001"+mod1) * 0.06)  ;
		inserisciCampo("RY005002"+mod1, RY005002);
		if (L("RY005002"+mod1) !=  RY005002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY005002"+mod1, L("RY005002"+mod1), RY005002);
	    }
		RY006002 = Math.round(L ("RY006001"+mod1) * 0.06)  ;
		inserisciCampo("RY006002"+mod1, RY006002);
		if (L("RY006002"+mod1) !=  RY006002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY006002"+mod1, L("RY006002"+mod1), RY006002);
	    }
		// The total adds rows 1–6 as read back from the fields, not the local values.
		RY007002 = L("RY001002"+mod1) + L("RY002002"+mod1) + L("RY003002"+mod1) + L("RY004002"+mod1) + L("RY005002"+mod1) + L("RY006002"+mod1);
		inserisciCampo("RY007002"+mod1, RY007002);
		if (L("RY007002"+mod1) !=  RY007002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY007002"+mod1, L("RY007002"+mod1), RY007002);
	    }
		// RY008001 valorizzato senza importi nei righi precedenti
		if (L("RY007002"+mod1) == 0 && L("RY008001"+mod1) > 0)
		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5168", "RY008001"+mod1, L("RY008001"+mod1), "");
		RY008002 = Math.round(L ("RY008001"+mod1) * 0.07) ;
		inserisciCampo("RY008002"+mod1, RY008002);
		if (L("RY008002"+mod1) !=  RY008002 ) {
		        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY008002"+mod1, L("RY008002"+mod1), RY008002);
		}
        // RY009002 is never written; it must lie between 1% of RY008002, rounded, and RY008002
        // itself, otherwise 5169 is raised. With 350 the range is 4 to 350.
        RY009002 = Math.round(L ("RY008002"+mod1) *  0.01  ) ;
        if (L("RY009002"+mod1) < RY009002 || L("RY009002"+mod1) > L("RY008002"+mod1)){
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5169", "RY009002"+mod1, L("RY009002"+mod1), "");
        }
		RY010002 = Math.round(L ("RY010001"+mod1) * 0.19)  ;
		inserisciCampo("RY010002"+mod1, RY010002);
		if (L("RY010002"+mod1) !=  RY010002) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY010002"+mod1, L("RY010002"+mod1), RY010002);
	    }
		RY011002 = Math.round(L ("RY011001"+mod1) *0.19)  ;
		inserisciCampo("RY011002"+mod1, RY011002);
		if (L("RY011002"+mod1) != RY011002 ) {
	        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "1018", "RY011002"+mod1, L("RY011002"+mod1), RY011002);
	    }
		// RY012002 must lie between 4% of RY010002 plus RY011002 and that sum, otherwise 5170 is
		// raised; 1000 plus 500 allows 60 to 1500.
		RY012002 = Math.round( (L("RY010002"+mod1)+L("RY011002"+mod1)) * 0.04 );
		if ( L("RY012002"+mod1) <RY012002 || L("RY012002"+mod1) > L("RY010002"+mod1)+L("RY011002"+mod1) ) {
		  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, CodFisc, "5170", "RY012002"+mod1, L("RY012002"+mod1), "");
		}
		return rc;
	}




/*
 * Checks a few fields of record B, then builds and processes a structured declaration document
 * through its sections. The document is built from recordB and dich, and each section is
 * registered on a Frontespizio. Header, signature and visa sections are built only when the
 * inherited assistenza flag is false. The remaining sections are always built.
 * liquidaTRecBAssistenza runs the field checks, then liquidaTRecB. Two helpers read quadro values:
 * one sums RM rows across modules, and one tests RS rows for a non-operating condition.
 */


  /**
   * Controlli formali sul record B e sua liquidazione in modalita' assistenza.
   */
  public int liquidaTRecBAssistenza() {

    // rc accumulates diagnostics, since each Diagnostici.DIA call receives the previous rc and
    // returns the updated one.
    int rc = 0;
    int anno = 0;

    // *************** CONTROLLI FORMALI SU CODICE FISCALE DICHIARANTE ********************

    if(!Util.controlloCF(codFiscDichiarante)) {
      // A failed fiscal code check is reported under code 1013 for field XXB02, with the
      // incoherent-data severity.
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", "XXB02",
                           codFiscDichiarante, "");
    }

    // ************** CONTROLLO FORMALE CAMPO B28 **********************

    if(BL(28) != 0) {
      // The field 28 check runs only when BL(28) is nonzero, so this diagnostic cannot fire when
      // that value is zero.
      if(!Util.controlloPI(BS(28)))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1096", "XXB28",
                             BS(28), "");
    }

    // The return value of liquidaTRecB is discarded, so this method's rc reflects only the two
    // checks above. The two false flags reach StudiParametri only when assistenza is false.
    liquidaTRecB(false, false);
    // This write to position 210 happens after the document has been liquidated inside
    // liquidaTRecB.
    recordB.impostaValore("1", 210);

    return rc;
  }

  /**
   * Costruzione della struttura del documento.
   */
  public int liquidaTRecB(boolean studi, boolean parametro) {
    // The bounds match the array sizes below: 165 - 137 + 1 = 29 entries in sigleQuadroRN, and 199
    // - 187 + 1 = 13 entries in sigleQuadroSU.
    int primaCasellaRedditi = 137, ultimaCasellaRedditi = 165, primaCasella770 = 187, ultimaCasella770 = 199;
    // These keep their zero and empty values when assistenza is true, because the block that reads
    // them is skipped. Those defaults then reach the sections built in both modes.
    int prog_invio = 0, num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = "";
    TipoDichiarazione dic;
    TipoDichiarazione mod;
    TipoDichiarazione sez770;
    TipoDichiarazione quadroRW;
    TipoDichiarazione sezAC;
    TipoDichiarazioneIVA sezIVA;
    TipoDichiarazione quadroVO;
    StudiParametri sezStudi;
    AnagraficaPNFContribuente anagrafica;
    ResidenzaPNFContribuente residenza;
    TelefonoFaxEmail recapiti;
    CodiciStatistici codStatistici;
    // These 24 codes feed the B11 declaration section.
    String[] sigleRecB = new String[] {"RA", "RB", "RC", "RD", "RE", "RF", "RG",
                                       "RH", "RK", "RL", "RM", "RN", "RO", "RP",
                                       "RQ", "RR", "RS", "RT", "RU", "RV", "RX",
                                       "RY", "EC", "FC"};
    // Rappresentante
    Rappresentante soggettiAbilitati;
    String[] sigleIVA = new String[] {"VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VL", "VT"};

    // The "ZZ" entries fill slots so the array keeps its 29 entries for the span 137 to 165.
    String[] sigleQuadroRN = {"RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "ZZ", "RK", "RL",
    "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY", "ZZ", "ZZ", "ZZ",
    "ZZ", "EC", "FC"};
    // These 13 codes repeat the B14 list and cover the span 187 to 199.
    String[] sigleQuadroSU = {"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR",
                              "ST", "SX"};

    CoerenzaFlagsConferma coerenzaFlags;

    // *****************  Documento xml
    ContenutoDocumento docXML = new ContenutoDocumento(recordB, dich);

    // Frontespizio
    Frontespizio frontespizio = new Frontespizio(docXML, "AN");
    //definiamo le costanti dell'invio
    valorizzaCostanti();

    // The whole block is skipped in assistance mode, so none of these sections is created or
    // added.
    if(!assistenza) {
      prog_invio = AI(7);
      num_invio = AI(8);
      tipo_fornitore = AI(4);
      cf_fornitore = AS(5);
      // ****************** Dichiarato ai fini     ******************************
      dic = new TipoDichiarazione(docXML, frontespizio.getQuadro(), sigleRecB, prog_invio,
      num_invio, "B11");

      // ************** Quadro IP  ******************
      mod = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"IP"},
      prog_invio, num_invio, "B12");


      // ************** Quadri SF - SX  ******************
      sez770 = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"SF", "SG",
                                    "SH", "SI", "SK", "SL",
                                    "SM", "SO", "SP", "SQ",
                                    "SR", "ST", "SX"}, prog_invio,
                                    num_invio, "B14");

      // ************** Quadro RW  ******************
      quadroRW = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"RW"},
      prog_invio, num_invio, "B15");

      // ************** Quadro AC  ******************
      sezAC = new TipoDichiarazione(docXML, frontespizio.getQuadro(),
      new String[] {"AC"}, prog_invio, num_invio, "B18");

      // ************************** Studi di settore **************************
      sezStudi = new StudiParametri(docXML, frontespizio.getQuadro(), "B16", "B17", studi, parametro);

      // ************** Dichiarazione correttiva o integrativa  ******************
      CorrettivaIntegrativa corrInt = new CorrettivaIntegrativa(docXML, frontespizio.getQuadro(),
      "B9", "B10");

      // **************   Dati bancari o postali       ************************************
      BanchePoste sezBBPP = new BanchePoste(docXML, frontespizio.getQuadro(), tipo_fornitore, "U5006",
                                        "U06_BanchePoste");
      // tipo_fornitore and cf_fornitore are read just above, inside this same block, from AI(4)
      // and AS(5).
      ImpegnoTrasmettere impTr = new ImpegnoTrasmettere(docXML, frontespizio.getQuadro(),
                                               "U06_ImpegnoTrasmettere", tipo_fornitore,
                                               cf_fornitore, "01012005");
      // The add order follows these calls rather than construction order, so corrInt goes in
      // before dic.
      frontespizio.aggiungi(corrInt);
      frontespizio.aggiungi(dic);
      frontespizio.aggiungi(mod);
      frontespizio.aggiungi(sez770);
      frontespizio.aggiungi(quadroRW);
      frontespizio.aggiungi(sezAC);
      frontespizio.aggiungi(sezStudi);
      frontespizio.aggiungi(sezBBPP);
      frontespizio.aggiungi(impTr);
    }

    // *****************  Quadro relativo al soggetto d'imposta (dichiarante)  ************
    anagrafica = new AnagraficaPNFContribuente(docXML, frontespizio.getQuadro(), tipo_fornitore, "B2",
                                          "B27");
    // The contributor sections from here on are added in both modes.
    frontespizio.aggiungi(anagrafica);
    residenza = new ResidenzaPNFContribuente(docXML, frontespizio.getQuadro(),
                                          "U06_ResidenzaPNFContribuente", true);
    frontespizio.aggiungi(residenza);

    // *****************  E-mail/Fax      **************
    recapiti = new TelefonoFaxEmail(docXML, frontespizio.getQuadro(), "U06_TelefonoFaxEmail");
    frontespizio.aggiungi(recapiti);

    // *****************  Codici statistici      **************
    codStatistici = new CodiciStatistici(docXML, frontespizio.getQuadro(), "B71", "B72", "B73");
    frontespizio.aggiungi(codStatistici);

    // *****************  Rappresentante firmatario      **************
    soggettiAbilitati = new Rappresentante(docXML, frontespizio.getQuadro(), tipo_fornitore,
                                           "U06_Rappresentante", true, false);
    frontespizio.aggiungi(soggettiAbilitati);

    // ****************** Quadri IVA     ******************************
    sezIVA = new TipoDichiarazioneIVA(docXML, frontespizio.getQuadro(), sigleIVA, prog_invio, num_invio,
                                    "B13", "B19", "B28", "B209");
    frontespizio.aggiungi(sezIVA);

    // ************** Quadro VO  ******************
    quadroVO = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"VO"},
    prog_invio, num_invio, "B19");
    frontespizio.aggiungi(quadroVO);


    // ***************** QuadriCompilati RA ... FC (posizioni 137 - 165)
    QuadriCompilati quadriRedditi = new QuadriCompilati(docXML, frontespizio.getQuadro(),
                                                     sigleQuadroRN, primaCasellaRedditi, ultimaCasellaRedditi,
                                                     prog_invio, num_invio);
    // ***************** QuadriCompilati SF ... SX (posizioni 187 - 199)
    QuadriCompilati quadriSU = new QuadriCompilati(docXML, frontespizio.getQuadro(),
                                                   sigleQuadroSU, primaCasella770, ultimaCasella770,
                                                   prog_invio, num_invio);
    // Both lists are added only after both have been constructed, RA to FC first.
    frontespizio.aggiungi(quadriRedditi);
    frontespizio.aggiungi(quadriSU);


    // *****************  Firma del dichiarante (non in assistenza)  ***********
    if(!assistenza) {
      FirmaDichiarante firDic = new FirmaDichiarante(docXML, frontespizio.getQuadro(), "B210");
      frontespizio.aggiungi(firDic);
      // **************** Visto di conformita'  ****
      VistoConformita VC = new VistoConformita(docXML, frontespizio.getQuadro(), "B224", "B225",
                                               "B226", "B228", tipo_fornitore);
      frontespizio.aggiungi(VC);

      // *******************      Certificazione tributaria  ************
      CertificazioneTributaria CT = new CertificazioneTributaria(docXML, frontespizio.getQuadro(),
      "B229", "B230", "B231", 210, 213, tipo_fornitore);
      frontespizio.aggiungi(CT);
      // *******************      Coerenze tra il riquadro dei dati Generali e le Firme *
      coerenzaFlags = new CoerenzaFlagsConferma(docXML, frontespizio.getQuadro(), "B8", 239, 243,
      new String[] {"B11", "B15", "B18"},
      new String[] {"B13"}, new String[] {"B12"}, new String[] {"B14"},
      new String[] {"B16", "B17"});
      frontespizio.aggiungi(coerenzaFlags);
    }

    // This call runs only after every section has been added. The result comes from
    // Costanti.restituisciRC() rather than from a local variable.
    frontespizio.liquida();
    // ************* FINE COMPILAZIONE DOCUMENTO XML *********

    return(Costanti.restituisciRC());

  }

  /**
   * Non esegue alcuna operazione per questo modello.
   *
   * @param recB record B
   * @param valore dati dell'intermediario
   */
  public void resetSezioneIntermediario(RecordParser recB, String[] valore) {}

  /**
   * When BaseTelem.currentSystem is 0, the first two characters are replaced with "IP", so "XX123"
   * becomes "IP123". Otherwise the code is returned unchanged. A code shorter than two characters
   * throws StringIndexOutOfBoundsException in the first case.
   */
  private String rinominaCodice(String codice) {

    String campo = "";

    if(BaseTelem.currentSystem == 0) {
      campo = codice.substring(2, codice.length());
      campo = new StringBuffer("IP").append(campo).toString();
    }
    else
      campo = codice;

    return campo;
  }

  /**
   * Somma su tutti i moduli del quadro RM i righi RM001 - RM010 in colonna 003
   * (colonna 002 per RM007 e RM008) se col vale "003", altrimenti i righi
   * RM001 - RM006 in colonna 004.
   *
   * @param col il codice della colonna.
   * @return la somma calcolata su tutti i moduli del quadro RM.
   */
  public long calcolaRNdaRM(String col) {
    // Modules are counted from 1 to numeroModuliQuadro("RM"), so a count of zero skips the loop
    // and returns 0.
    long somma = 0;
    int numMaxMod = numeroModuliQuadro("RM");
    String modulo = "";
    for(int numMod = 1; numMod <= numMaxMod; numMod++) {
      // The module suffix comes from Util.formNum(8, numMod) and is appended to an eight-character
      // row-and-column code. This is the same key shape as the literals ending in 00000001 in
      // verificaOperativita.
      modulo = Util.formNum(8, numMod);

      // Any col other than "003" takes the column 004 branch, and a null col throws
      // NullPointerException.
      if(col.equals("003")) {
        somma += L("RM001003" + modulo) +
        L("RM002003" + modulo) +
        L("RM003003" + modulo) +
        L("RM004003" + modulo) +
        L("RM005003" + modulo) +
        L("RM006003" + modulo) +
        L("RM007002" + modulo) +
        L("RM008002" + modulo) +
        L("RM009003" + modulo) +
        L("RM010003" + modulo);
      }
      else {
        somma += L("RM001004" + modulo) +
        L("RM002004" + modulo) +
        L("RM003004" + modulo) +
        L("RM004004" + modulo) +
        L("RM005004" + modulo) +
        L("RM006004" + modulo);
      }
    }
    return somma;
  }

  /**
   * Verifica sul quadro RS se ricorre la condizione di non operativita'.
   *
   * @return true se situazione verificata.
   */
  public boolean verificaOperativita() {
    int rc = 0;
    boolean nonOperative = false;

    // Each product is rounded separately before summing. For example, RS016001 = 1000, RS017001 =
    // 500 and RS018001 = 200 give 10 + 20 + 30 = 60.
    long RS019002calc = 0;
    long RS019005calc = 0;
    // si legge il primo modulo del quadro
    mod(1);

    // Valori calcolati dai righi RS016 - RS018
    RS019002calc = Math.round(L("RS01600100000001") * 0.01) +
    Math.round(L("RS01700100000001") * 0.04) +
    Math.round(L("RS01800100000001") * 0.15);
    // The same three rows are weighted at column 004 with smaller rates. For example, 1000 *
    // 0.0075 = 7.5 rounds to 8.
    RS019005calc = Math.round(L("RS01600400000001") * 0.0075) +
    Math.round(L("RS01700400000001") * 0.03) +
    Math.round(L("RS01800400000001") * 0.12);

    // 1a Condizione: RS015001 = 0 e RS019003 < RS019002
    if(L("RS01500100000001") == 0 &&
       L("RS01900300000001") < L("RS01900200000001")) {
      // The first condition compares the stored RS019003 and RS019002 values, not the computed
      // ones.
      nonOperative = true;
    }
    // 2a Condizione
    if((L("RS01500100000001") == 1 || L("RS01500200000001") == 1) &&
       RS019002calc == 0 &&
       L("RS01900300000001") == 0 &&
       RS019005calc > 0) {
      // Both conditions are always evaluated, and either one alone sets the flag, so the result is
      // their logical OR. The second condition relies on the computed values, requiring the
      // computed 002 total to be zero while the computed 005 total is positive.
      nonOperative = true;
    }
    // This returns false when neither condition holds, including when every RS value read is zero.
    return nonOperative;
  }
}
