/*
 * Checks a few fields of record B, then builds and processes a structured declaration document
 * through its sections. The document is built from recordB and dich, and each section is
 * registered on a Frontespizio. Header, signature and visa sections are built only when the
 * inherited assistenza flag is false. The remaining sections are always built.
 * liquidaTRecBAssistenza runs the field checks, then liquidaTRecB. Two helpers read quadro values:
 * one sums RM rows across modules, and one tests RS rows for a non-operating condition.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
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
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICO2006.CodiciStatistici;
import zallavo.IDTE.modUNICO2006.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2006.StudiParametri;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;
import zallavo.IDTE.modUNICO2006.TipoDichiarazioneIVA;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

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
    int qu = 137, qu2 = 165, qu3 = 187, qu4 = 199;
    // These keep their zero and empty values when assistenza is true, because the block that reads
    // them is skipped. Those defaults then reach the sections built in both modes.
    int prog_invio = 0, num_invio = 0;
    int tipo_fornitore = 0;
    String cf_fornitore = "";
    TipoDichiarazione dic;
    TipoDichiarazione mod;
    TipoDichiarazione rappr;
    TipoDichiarazione quadroRW;
    TipoDichiarazione oneriRisparmio;
    TipoDichiarazioneIVA vari;
    TipoDichiarazione quadroVO;
    StudiParametri parSt;
    AnagraficaPNFContribuente parRC;
    ResidenzaPNFContribuente parRC2;
    TelefonoFaxEmail TFE;
    CodiciStatistici codStatistici;
    // These 24 codes feed the B11 declaration section.
    String[] sigleRecB = new String[] {"RA", "RB", "RC", "RD", "RE", "RF", "RG",
                                       "RH", "RK", "RL", "RM", "RN", "RO", "RP",
                                       "RQ", "RR", "RS", "RT", "RU", "RV", "RX",
                                       "RY", "EC", "FC"};
    // Rappresentante
    Rappresentante soggettiAbilitati;
    String[] vat = new String[] {"VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VL", "VT"};

    // The "ZZ" entries fill slots so the array keeps its 29 entries for the span 137 to 165.
    String[] sigleQuadroRN = {"RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "ZZ", "RK", "RL",
    "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY", "ZZ", "ZZ", "ZZ",
    "ZZ", "EC", "FC"};
    // These 13 codes repeat the B14 list and cover the span 187 to 199.
    String[] sigleQuadroSU = {"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR",
                              "ST", "SX"};

    CoerenzaFlagsConferma cFlCo;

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
      rappr = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"SF", "SG",
                                    "SH", "SI", "SK", "SL",
                                    "SM", "SO", "SP", "SQ",
                                    "SR", "ST", "SX"}, prog_invio,
                                    num_invio, "B14");

      // ************** Quadro RW  ******************
      quadroRW = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"RW"},
      prog_invio, num_invio, "B15");

      // ************** Quadro AC  ******************
      oneriRisparmio = new TipoDichiarazione(docXML, frontespizio.getQuadro(),
      new String[] {"AC"}, prog_invio, num_invio, "B18");

      // ************************** Studi di settore **************************
      parSt = new StudiParametri(docXML, frontespizio.getQuadro(), "B16", "B17", studi, parametro);

      // ************** Dichiarazione correttiva o integrativa  ******************
      CorrettivaIntegrativa corrInt = new CorrettivaIntegrativa(docXML, frontespizio.getQuadro(),
      "B9", "B10");

      // **************   Dati bancari o postali       ************************************
      BanchePoste dbp = new BanchePoste(docXML, frontespizio.getQuadro(), tipo_fornitore, "U5006",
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
      frontespizio.aggiungi(rappr);
      frontespizio.aggiungi(quadroRW);
      frontespizio.aggiungi(oneriRisparmio);
      frontespizio.aggiungi(parSt);
      frontespizio.aggiungi(dbp);
      frontespizio.aggiungi(impTr);
    }

    // *****************  Quadro relativo al soggetto d'imposta (dichiarante)  ************
    parRC = new AnagraficaPNFContribuente(docXML, frontespizio.getQuadro(), tipo_fornitore, "B2",
                                          "B27");
    // The contributor sections from here on are added in both modes.
    frontespizio.aggiungi(parRC);
    parRC2 = new ResidenzaPNFContribuente(docXML, frontespizio.getQuadro(),
                                          "U06_ResidenzaPNFContribuente", true);
    frontespizio.aggiungi(parRC2);

    // *****************  E-mail/Fax      **************
    TFE = new TelefonoFaxEmail(docXML, frontespizio.getQuadro(), "U06_TelefonoFaxEmail");
    frontespizio.aggiungi(TFE);

    // *****************  Codici statistici      **************
    codStatistici = new CodiciStatistici(docXML, frontespizio.getQuadro(), "B71", "B72", "B73");
    frontespizio.aggiungi(codStatistici);

    // *****************  Rappresentante firmatario      **************
    soggettiAbilitati = new Rappresentante(docXML, frontespizio.getQuadro(), tipo_fornitore,
                                           "U06_Rappresentante", true, false);
    frontespizio.aggiungi(soggettiAbilitati);

    // ****************** Quadri IVA     ******************************
    vari = new TipoDichiarazioneIVA(docXML, frontespizio.getQuadro(), vat, prog_invio, num_invio,
                                    "B13", "B19", "B28", "B209");
    frontespizio.aggiungi(vari);

    // ************** Quadro VO  ******************
    quadroVO = new TipoDichiarazione(docXML, frontespizio.getQuadro(), new String[] {"VO"},
    prog_invio, num_invio, "B19");
    frontespizio.aggiungi(quadroVO);


    // ***************** QuadriCompilati RA ... FC (posizioni 137 - 165)
    QuadriCompilati quadri1_12 = new QuadriCompilati(docXML, frontespizio.getQuadro(),
                                                     sigleQuadroRN, qu, qu2,
                                                     prog_invio, num_invio);
    // ***************** QuadriCompilati SF ... SX (posizioni 187 - 199)
    QuadriCompilati quadriSU = new QuadriCompilati(docXML, frontespizio.getQuadro(),
                                                   sigleQuadroSU, qu3, qu4,
                                                   prog_invio, num_invio);
    // Both lists are added only after both have been constructed, RA to FC first.
    frontespizio.aggiungi(quadri1_12);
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
      cFlCo = new CoerenzaFlagsConferma(docXML, frontespizio.getQuadro(), "B8", 239, 243,
      new String[] {"B11", "B15", "B18"},
      new String[] {"B13"}, new String[] {"B12"}, new String[] {"B14"},
      new String[] {"B16", "B17"});
      frontespizio.aggiungi(cFlCo);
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
