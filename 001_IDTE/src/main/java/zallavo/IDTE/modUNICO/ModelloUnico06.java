/*
 * Abstract base for checking and completing a 2006 Unico return: subclasses supply liquida and
 * liquidaTRecB, while the shared methods here total declared fields, write computed totals and
 * raise diagnostics when declared and computed figures differ. Every field is addressed by a
 * 16-character code made of a two-letter section, a three-digit row, a three-digit column and an
 * eight-digit module number, as in RA05200900000001. impostaColloquioStudi copies figures into an
 * AreaColloquioUnico, choosing fields by the model variant string UNI06, U5006, U6006 or U6106.
 * Writes go through inserisciCampo, so the check methods compare the stored value with their own
 * total after writing it.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.modUNICO2006.AreaColloquioUnico;
import zallavo.IDTE.modUNICO2006.SezioneFabbricati;
import zallavo.IDTE.modUNICO2006.SezioneTerreni;
import java.util.Vector;

public abstract class ModelloUnico06
  extends LiquidatoreOld
{
  /**
   * Set to true only by the constructor when BaseTelem.currentSystem is 0, the same condition
   * under which inserisciCampo writes every field.
   */
  protected boolean assistenza = false;
  protected int BLOCCANTE;

  /**
   * Built during field initialisation, before the constructor body runs, so the ModelloIRAP06
   * constructor receiving this still sees assistenza as false.
   */
  protected ModelloIRAP06 modIRAP = new ModelloIRAP06(this);

  public ModelloUnico06() { if (BaseTelem.currentSystem == 0) this.assistenza = true; }
  
  /**
   * Compares the tax credits used across all RU modules with those declared in the VL section,
   * returning the diagnostic code passed back by Diagnostici.DIA, or 0 when the totals agree or
   * the check is skipped.
   */
  public int controllaCreditoImposta()
  {
    String mioModello = "";
    int indmod;
    int rc = 0;
    int piuPart = 0;
    
    long creditoUtilizzato = 0L;
    creditoUtilizzato = 0L;
    long creditoDichiarato = 0L;
    int numMaxMod = numeroModuliQuadro("RU");
    // Sums nine RU fields per module; for example two modules each holding 100 in RU010001 and
    // nothing else give creditoUtilizzato 200.
    for (indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      creditoUtilizzato = creditoUtilizzato + 
        L("RU010001" + mioModello) + 
        L("RU027002" + mioModello) + 
        L("RU079001" + mioModello) + 
        L("RU079002" + mioModello) + 
        L("RU079003" + mioModello) + 
        L("RU079004" + mioModello) + 
        L("RU087002" + mioModello) + 
        L("RU103002" + mioModello) + 
        L("RU108002" + mioModello);
    }
    Vector partiteDiverse = new Vector();
    partiteDiverse = this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
    // Any distinct value of VA001001 across modules means more than one VAT position, and then the
    // VL comparison is skipped entirely.
    if (partiteDiverse.size() > 0) {
      piuPart = 1;
    }
    if (piuPart == 0)
    {
      numMaxMod = numeroModuliQuadro("VL");
      // Reset so that with no VL modules the diagnostic field below carries no module number.
      mioModello = "";
      for (indmod = 1; indmod <= numMaxMod; indmod++)
      {
        mioModello = Util.formNum(8, indmod);
        
        creditoDichiarato = creditoDichiarato + 
          L("VL028001" + mioModello) + 
          L("VL034001" + mioModello);
      }
      // Continuing the example, a VL total of 150 against 200 used raises code 3213 at severity 16
      // with 150 and 200; the field code takes the last VL module number after VL padded with six
      // spaces to eight characters.
      if (creditoDichiarato != creditoUtilizzato) {
        rc = Diagnostici.DIA(rc, 16, this.codFiscDichiarante, "3213", 
          "VL      " + mioModello, creditoDichiarato, 
          creditoUtilizzato);
      }
      return rc;
    }
    return rc;
  }
  
  /**
   * Rounds to the nearest whole unit before writing, so 12.5 is stored as 13.0 and -12.5 as -12.0.
   * On system 0 every field is written; elsewhere only codes starting with X, Y or Z, and an empty
   * code then throws StringIndexOutOfBoundsException.
   */
  public void inserisciCampo(String codice, double valore)
  {
    valore = Math.round(valore);
    if (BaseTelem.currentSystem == 0) {
      this.dich.scriviValoreCampo(codice, valore);
    } else if ((codice.charAt(0) == 'X') || (codice.charAt(0) == 'Y') || (codice.charAt(0) == 'Z')) {
      this.dich.scriviValoreCampo(codice, valore);
    }
  }
  
  /**
   * Same write rule as the numeric overload, with the string stored unchanged.
   */
  public void inserisciCampo(String codice, String valore)
  {
    if (BaseTelem.currentSystem == 0) {
      this.dich.scriviValoreCampo(codice, valore);
    } else if ((codice.charAt(0) == 'X') || (codice.charAt(0) == 'Y') || (codice.charAt(0) == 'Z')) {
      this.dich.scriviValoreCampo(codice, valore);
    }
  }
  
  /**
   * Fills the AreaColloquioUnico from module 00000001 of the RE, RF, RG, IRAP and VA sections;
   * only the VE totals span all modules.
   */
  public void impostaColloquioStudi(AreaColloquioUnico areaColloquio)
  {
    String mod1 = "00000001";
    int forfetario = 0;
    int quadroG = 0;
    int quadroF = 0;
    if ((AI(4) == 7) || (AI(4) == 8)) {
      areaColloquio.setFlag_BancheEPoste(true);
    }
    if (BI(243) == 1) {
      areaColloquio.setFlag_ConfermaErrori(true);
    }
    // forfetario is a two-bit value: 1 for UNI06 with a positive RE022001, plus 2 for a positive
    // RG028001 under UNI06 or RG002002 under U6106, so UNI06 with both gives 3 and U5006 or U6006
    // always give 0.
    if ((AS(3).equals("UNI06")) && 
      (D("RE022001" + mod1) > 0.0D)) {
      forfetario = 1;
    }
    if (AS(3).equals("UNI06"))
    {
      if (D("RG028001" + mod1) > 0.0D) {
        forfetario += 2;
      }
    }
    else if ((AS(3).equals("U6106")) && 
      (D("RG002002" + mod1) > 0.0D)) {
      forfetario += 2;
    }
    areaColloquio.setFlag_Forfetario(forfetario);
    // Exclusion is flagged when column 002 of row 001 holds 1, 2 or 3 in any of RE, RF or RG.
    if ((I("RE001002" + mod1) == 1) || 
      (I("RE001002" + mod1) == 2) || 
      (I("RE001002" + mod1) == 3) || 
      (I("RF001002" + mod1) == 1) || 
      (I("RF001002" + mod1) == 2) || 
      (I("RF001002" + mod1) == 3) || 
      (I("RG001002" + mod1) == 1) || 
      (I("RG001002" + mod1) == 2) || 
      (I("RG001002" + mod1) == 3)) {
      areaColloquio.setFlag_Esclusione(true);
    }
    if (I("RF001003" + mod1) > 0) {
      areaColloquio.setFlag_Inapplicabilita(true);
    }
    if (this.dich.esisteQuadro("RG"))
    {
      quadroG = 1;
      // When RG and RF both exist, the RF block below runs later and overwrites CodAtt_F and
      // Modello_F.
      areaColloquio.setCodAtt_F(S("RG001001" + mod1));
      if (AS(3).equals("UNI06")) {
        areaColloquio.setModello_F(1);
      } else if (AS(3).equals("U5006")) {
        areaColloquio.setModello_F(2);
      } else if (AS(3).equals("U6006")) {
        areaColloquio.setModello_F(3);
      } else if (AS(3).equals("U6106")) {
        areaColloquio.setModello_F(4);
      }
      // Stock and cost figures are copied only for UNI06 and U5006; other variants leave those
      // setters uncalled.
      if ((AS(3).equals("UNI06")) || (AS(3).equals("U5006")))
      {
        areaColloquio.setEsistenze_unico(L("RG011001" + mod1));
        areaColloquio.setEsistenzeUA_unico(L("RG012001" + mod1));
        areaColloquio.setRimanenze_unico(L("RG007001" + mod1));
        areaColloquio.setRimanenzeUA_unico(L("RG008001" + mod1));
        areaColloquio.setCosti_unico(L("RG013001" + mod1));
      }
      if (AS(3).equals("UNI06")) {
        areaColloquio.setRicaviAggi_unico(L("RG002002" + mod1));
      } else if ((AS(3).equals("U5006")) || 
        (AS(3).equals("U6106"))) {
        areaColloquio.setRicaviAggi_unico(L("RG002003" + mod1));
      }
    }
    if (this.dich.esisteQuadro("RF"))
    {
      areaColloquio.setCodAtt_F(S("RF001001" + mod1));
      quadroF = 2;
      if (AS(3).equals("UNI06")) {
        areaColloquio.setModello_F(1);
      } else if (AS(3).equals("U5006")) {
        areaColloquio.setModello_F(2);
      } else if (AS(3).equals("U6006")) {
        areaColloquio.setModello_F(3);
      } else if (AS(3).equals("U6106")) {
        areaColloquio.setModello_F(4);
      }
    }
    // Regime_F adds 1 for RG and 2 for RF, giving 0 with neither section, 1 or 2 with one, and 3
    // with both.
    areaColloquio.setRegime_F(quadroG + quadroF);
    if (this.dich.esisteQuadro("RE"))
    {
      // For U6006 the activity code, consumption and regime G are not set, but the model number
      // still is.
      if (!AS(3).equals("U6006"))
      {
        areaColloquio.setCodAtt_G(S("RE001001" + mod1));
        areaColloquio.setConsumi_unico(L("RE013001" + mod1));
        areaColloquio.setRegime_G(3);
      }
      if (AS(3).equals("UNI06")) {
        areaColloquio.setModello_G(1);
      } else if (AS(3).equals("U5006")) {
        areaColloquio.setModello_G(2);
      } else if (AS(3).equals("U6006")) {
        areaColloquio.setModello_G(3);
      } else if (AS(3).equals("U6106")) {
        areaColloquio.setModello_G(4);
      }
    }
    // The adjustment comes from RG when that section exists, otherwise from an RF column that
    // depends on the variant; U6006 always uses RF016001.
    if (AS(3).equals("UNI06"))
    {
      if (this.dich.esisteQuadro("RG")) {
        areaColloquio.setAdeguamento_unico(L("RG004001" + mod1));
      } else {
        areaColloquio.setAdeguamento_unico(L("RF012001" + mod1));
      }
    }
    if (AS(3).equals("U5006")) {
      if (this.dich.esisteQuadro("RG")) {
        areaColloquio.setAdeguamento_unico(L("RG004001" + mod1));
      } else {
        areaColloquio.setAdeguamento_unico(L("RF015001" + mod1));
      }
    }
    if (AS(3).equals("U6006")) {
      areaColloquio.setAdeguamento_unico(L("RF016001" + mod1));
    }
    if (AS(3).equals("U6106"))
    {
      if (this.dich.esisteQuadro("RG")) {
        areaColloquio.setAdeguamento_unico(L("RG005001" + mod1));
      } else {
        areaColloquio.setAdeguamento_unico(L("RF010001" + mod1));
      }
    }
    // These two are copied for every variant, including strings not otherwise recognised.
    areaColloquio.setCompensiAdeg_unico(L("RE004001" + mod1));
    areaColloquio.setRicaviDich_unico(L("RF001004" + mod1));
    if (AS(3).equals("UNI06")) {
      areaColloquio.setCompensi_unico(L("RE002002" + mod1));
    } else if ((AS(3).equals("U5006")) || 
      (AS(3).equals("U6106"))) {
      areaColloquio.setCompensi_unico(L("RE002001" + mod1));
    }
    if (!AS(3).equals("U6006"))
    {
      areaColloquio.setSpese_unico(L("RE010001" + mod1));
      areaColloquio.setCompensiTerzi_unico(L("RE011001" + mod1));
      areaColloquio.setAltreSpese_unico(L("RE014002" + mod1) + 
        L("RE015002" + mod1) + 
        L("RE016001" + mod1) + 
        L("RE017001" + mod1));
    }
    // Income prefers RG023001; without RG, U5006 takes RF053001 while UNI06 and U6106 take
    // RF047001.
    if ((AS(3).equals("UNI06")) || (AS(3).equals("U5006")) || 
      (AS(3).equals("U6106")))
    {
      if (this.dich.esisteQuadro("RG")) {
        areaColloquio.setReddito_unico(L("RG023001" + mod1));
      } else if (AS(3).equals("U5006")) {
        areaColloquio.setReddito_unico(L("RF053001" + mod1));
      } else {
        areaColloquio.setReddito_unico(L("RF047001" + mod1));
      }
    }
    if (AS(3).equals("U6006")) {
      areaColloquio.setReddito_unico(L("RF060001" + mod1));
    }
    // Any of the four IRAP sections turns the IRAP flag on, but the figures come from the section
    // matching the variant: IQ for UNI06, IP for U5006, IC for U6006, IE and IK for U6106.
    if ((this.dich.esisteQuadro("IQ")) || 
      (this.dich.esisteQuadro("IE")) || 
      (this.dich.esisteQuadro("IP")) || 
      (this.dich.esisteQuadro("IC")))
    {
      areaColloquio.setIrap(true);
      if (AS(3).equals("UNI06"))
      {
        areaColloquio.setAdeguamento_irap(L("IQ000001" + mod1));
        areaColloquio.setDeltaRimanenze_irap(L("IQ002004" + mod1) + 
          L("IQ003004" + mod1) - 
          L("IQ012004" + mod1));
        areaColloquio.setImmobil_irap(L("IQ004004" + mod1));
        areaColloquio.setAmmortamenti_irap(L("IQ010004" + mod1) + 
          L("IQ011004" + mod1));
        // Revenue is the column 004 total less the adjustment; for example IQ001004 of 1000 and
        // IQ000001 of 200 give 800.
        areaColloquio.setRicaviAggi_irap(L("IQ001004" + mod1) - 
          L("IQ000001" + mod1));
        areaColloquio.setCosti_irap(L("IQ007004" + mod1) + 
          L("IQ008004" + mod1));
      }
      else if (AS(3).equals("U5006"))
      {
        areaColloquio.setAdeguamento_irap(L("IP000001" + mod1));
        areaColloquio.setDeltaRimanenze_irap(L("IP002004" + mod1) + 
          L("IP003004" + mod1) - 
          L("IP015004" + mod1));
        areaColloquio.setImmobil_irap(L("IP004004" + mod1));
        areaColloquio.setAmmortamenti_irap(L("IP013004" + mod1) + 
          L("IP014004" + mod1));
        areaColloquio.setRicaviAggi_irap(L("IP001004" + mod1) - 
          L("IP000001" + mod1));
        areaColloquio.setCosti_irap(L("IP010004" + mod1) + 
          L("IP011004" + mod1));
      }
      else if (AS(3).equals("U6006"))
      {
        areaColloquio.setAdeguamento_irap(L("IC000002" + mod1));
        areaColloquio.setDeltaRimanenze_irap(L("IC002004" + mod1) + 
          L("IC003004" + mod1) - 
          L("IC012004" + mod1));
        areaColloquio.setImmobil_irap(L("IC004004" + mod1));
        areaColloquio.setAmmortamenti_irap(L("IC010004" + mod1) + 
          L("IC011004" + mod1));
        areaColloquio.setRicaviAggi_irap(L("IC001004" + mod1) - 
          L("IC000002" + mod1));
        areaColloquio.setCosti_irap(L("IC007004" + mod1) + 
          L("IC008004" + mod1));
      }
      else if (AS(3).equals("U6106"))
      {
        // the larger of the IE and IK sections is taken
        areaColloquio.setAdeguamento_irap(L("IE006000" + mod1));
        areaColloquio.setDeltaRimanenze_irap(Math.max(
          L("IE007004" + mod1) + 
          L("IE008004" + mod1) - 
          L("IE017004" + mod1), 
          L("IK007004" + mod1) + 
          L("IK008004" + mod1) - 
          L("IK017004" + mod1)));
        areaColloquio.setImmobil_irap(Math.max(L("IE009004" + mod1), 
          L("IK009004" + mod1)));
        areaColloquio.setAmmortamenti_irap(Math.max(
          L("IE015004" + mod1) + 
          L("IE016004" + mod1), 
          L("IK016004" + mod1) + 
          L("IK017004" + mod1)));
        // Revenue and adjustment use IE only, not the larger of IE and IK.
        areaColloquio.setRicaviAggi_irap(L("IE006004" + mod1) - 
          L("IE006000" + mod1));
        areaColloquio.setCosti_irap(Math.max(
          L("IE012004" + mod1) + 
          L("IE013004" + mod1), 
          L("IK013004" + mod1) + 
          L("IK014004" + mod1) + 
          L("IK015004" + mod1)));
      }
    }
    if (this.dich.esisteQuadro("VA"))
    {
      areaColloquio.setIva(true);
      areaColloquio.setAdeguamento_iva(L("VA042001" + mod1));
      
      long VE40Calc = 0L;
      long VE41Calc = 0L;
      String nMod = "";
      // The VE module count comes from maxModuliDaQuadro, not numeroModuliQuadro as in the other
      // loops.
      int max = this.dich.maxModuliDaQuadro("VE");
      Vector partiteDiverse = new Vector();
      partiteDiverse = this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
      if (partiteDiverse.size() == 0)
      {
        for (int i = 1; i <= max; i++)
        {
          nMod = Util.formNum(8, i);
          VE41Calc += L("VE041001" + nMod);
          VE40Calc += L("VE040001" + nMod);
        }
      }
      else
      {
        // with several VAT positions only the modules without VA001001 count
        for (int i = 1; i <= max; i++)
        {
          nMod = Util.formNum(8, i);
          if (!this.dich.esisteCampo("VA001001" + nMod))
          {
            VE41Calc += L("VE041001" + nMod);
            VE40Calc += L("VE040001" + nMod);
          }
        }
      }
      // VE040001 totals become the business volume and VE041001 totals the taxable amount.
      areaColloquio.setVolumeAffari_iva(VE40Calc);
      areaColloquio.setImponibili_iva(VE41Calc);
    }
  }
  
  /**
   * Requires both conditions; either one alone gives false.
   */
  public boolean isDatiIncoerentiBanchePoste()
  {
    if ((banchePoste) && (BI(252) == 1)){
    	return true;
    }
    return false;
  }
  
  public abstract int liquida();
  
  /**
   * Runs SezioneTerreni over rows 1 to 51 of every RA module, ignoring its result, then totals
   * columns 009 and 010 of those rows into row 052 of module 1 and raises code 1018 for each total
   * whose stored value differs.
   */
  protected int liquidaRA()
  {
    boolean flagDettaglio = false;
    long redditoDominicale = 0L;
    long redditoAgrario = 0L;
    int rc = 0;
    String nMod = "";
    String nRiga = "";
    ContenutoDocumento doc = new ContenutoDocumento(this.recordB, this.dich);
    long numMaxMod = numeroModuliQuadro("RA");
    SezioneTerreni terreni = new SezioneTerreni(doc, "RA", 
      numMaxMod, 1, 51);
    terreni.liquida();
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      nMod = Util.formNum(8, indmod);
      for (int indriga = 1; indriga <= 51; indriga++)
      {
        nRiga = Util.formNum(3, indriga);
        redditoDominicale += L("RA" + nRiga + "009" + nMod);
        redditoAgrario += L("RA" + nRiga + "010" + nMod);
      }
    }
    // Written first, then read back: on system 0 the write sets the field to the sum, while
    // elsewhere RA codes are not written, so the declared total is checked; for example rows
    // summing to 900 against a declared 850 raise 1018 with 850 and 900.
    inserisciCampo("RA05200900000001", redditoDominicale);
    if (L("RA05200900000001") != redditoDominicale) {
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, 
        "1018", "RA05200900000001", L("RA05200900000001"), 
        redditoDominicale);
    }
    inserisciCampo("RA05201000000001", redditoAgrario);
    if (L("RA05201000000001") != redditoAgrario) {
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, 
        "1018", "RA05201000000001", L("RA05201000000001"), 
        redditoAgrario);
    }
    return rc;
  }
  
  /**
   * Mirrors liquidaRA for buildings: SezioneFabbricati runs over rows 1 to 34, then column 008 of
   * those rows is totalled across all modules.
   */
  protected int liquidaRB()
  {
    int rc = 0;
    String nMod = "";
    String nRiga = "";
    String nCol = "";
    long redditoFabbricato = 0L;
    long numMaxMod = numeroModuliQuadro("RB");
    ContenutoDocumento doc = new ContenutoDocumento(this.recordB, this.dich);
    SezioneFabbricati fabbricati = new SezioneFabbricati(doc, "RB", 
      numMaxMod, 1, 34);
    fabbricati.liquida();
    for (int indmod = 1; indmod <= numMaxMod; indmod++)
    {
      nMod = Util.formNum(8, indmod);
      for (int indriga = 1; indriga <= 34; indriga++)
      {
        nRiga = Util.formNum(3, indriga);
        redditoFabbricato += L("RB" + nRiga + "008" + nMod);
      }
      // rows 36-50, when present, must have all nine columns filled in
      for (int indriga = 36; indriga <= 50; indriga++)
      {
        nRiga = Util.formNum(3, indriga);
        if (this.dich.esisteQuadroRigaModello("RB" + nRiga + nMod)) {
          for (int indColonna = 1; indColonna <= 9; indColonna++)
          {
            nCol = Util.formNum(3, indColonna);
            if (!this.dich.esisteCampo("RB" + nRiga + nCol + nMod)) {
              // Each missing column raises its own 1016 diagnostic, so one incomplete row can add
              // up to nine.
              rc = Diagnostici.DIA(rc, this.codGravConferma, 
                this.codFiscDichiarante, "1016", "RB" + nRiga + nCol + nMod, 
                "", "");
            }
          }
        }
      }
    }
    // Same write-then-compare pattern as in liquidaRA, with row 035 of module 1 as the total row.
    inserisciCampo("RB03500800000001", redditoFabbricato);
    if (redditoFabbricato != L("RB03500800000001")) {
      rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, 
        "1018", "RB03500800000001", L("RB03500800000001"), 
        redditoFabbricato);
    }
    return rc;
  }
  
  public abstract int liquidaTRecB(boolean primoFlag, boolean secondoFlag);
}
