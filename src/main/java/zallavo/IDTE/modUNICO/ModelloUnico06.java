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

import java.util.Enumeration;
import java.util.Vector;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Campo;
import zallavo.IDTE.generale2006.DataSogei;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.modUNICO2006.AreaColloquioUnico;
import zallavo.IDTE.modUNICO2006.SezioneFabbricati;
import zallavo.IDTE.modUNICO2006.SezioneTerreni;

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
          L("IK018004" + mod1)));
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
  public int liquidaRA()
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
  public int liquidaRB()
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


/*
 * Runs the calculations and consistency checks for the RU section of a Modello Unico return, on
 * top of LiquidatoreOld. liquidaRU first sets the severity codes that later diagnostics use and,
 * in assistance mode, deletes a fixed list of fields. It then runs four sub-liquidations in order
 * and folds their results into one return code with Util.aggRc. Next it recomputes the module-1
 * totals RU105006, RU109005, RU111001 and RU114001, stores each with inserisciCampo and raises
 * diagnostic 1018 on a mismatch. Finally it walks every RU module, checking rows 115–124 for
 * column rules, allowed type codes, complete rows and duplicates across modules.
 */
/**
 * Modello Unico 2006.
 */


  /**
   * Builds a single return code rc by passing it through every Util.aggRc and Diagnostici.DIA
   * call, each of which takes the current rc and returns the new one. Field keys are the section
   * letters, a three-digit row, a three-digit column and an eight-digit module number. For
   * example, "RU105006" + "00000001" is row 105, column 6 of module 1.
   */
  public int liquidaRU() {
    int rc = 0;
    String quadro = "RU";
    double comodo = 0.;
    double credito = 0.;
    double debito = 0.;
    double importo_distribuito = 0.;
    double distribuito = 0.;
    double importo_ricevuto = 0.;
    double ricevuto = 0.;
    String mod1 = "00000001";
    // These three counters start at the module count but are then reused as loop indices, so their
    // starting values are overwritten before the code reads them.
    int numMaxMod = numeroModuliQuadro(quadro);
    int numMaxMod1 = numeroModuliQuadro(quadro);
    int numMod = numeroModuliQuadro(quadro);
    // The severity for incoherent data defaults to 16 and drops to 4 only when banchePoste is set
    // and BI(252) equals 1. The duplicate checks near the end use this value.
    codGravDatiIncoerenti = 16;
    if (banchePoste && BI(252) == 1) {
      codGravDatiIncoerenti = 4;
    }
    // The severity used by most confirmation-type diagnostics is 14, or 8 when BI(239) equals 1.
    // Assistance mode below may still raise it to 16.
    codGravConferma = 14;
    if (BI(239) == 1) {
      codGravConferma = 8;
    }
    // This trimmed identifier is passed as the subject of every diagnostic raised in this method.
    codFiscDichiarante = BS(2).trim();

    // Assistance mode overrides both severities chosen above. It then removes each listed field
    // before any calculation runs, so the sub-liquidations and checks below never see their old
    // values.
    if (assistenza) {
      codGravConferma = 16;
      codGravDatiIncoerenti = 16;
      String[] codici = new String[] { "RU005002", "RU007002", "RU012003",
          "RU017001", "RU020005", "RU024002", "RU024003", "RU024004",
          "RU029006", "RU031006", "RU039001", "RU039002", "RU039003",
          "RU039004", "RU042001", "RU042002", "RU046001", "RU046002",
          "RU048004", "RU072002", "RU072005", "RU083002", "RU083003",
          "RU083004", "RU083005", "RU089005", "RU089006", "RU094001",
          "RU100001", "RU105006", "RU109005", "RU111001", "RU114001" };
      for (int i = 0; i < codici.length; i++) {
        dich.eliminaQuadroRigaColonna(codici[i]);
      }
    }

    // The four sub-liquidations run in this fixed order, ahead of the module-1 total checks. Their
    // return codes are merged into rc rather than overwriting it.
    rc = Util.aggRc(rc, liquidaRU01_RU09());
    rc = Util.aggRc(rc, liquidaRU10_RU11());
    rc = Util.aggRc(rc, liquidaRU12_RU15());
    rc = Util.aggRc(rc, liquidaRUsez_comuni());

    // Raises 4767 at severity 4 when RU103005 is larger than RU101006 + RU102006, minus RU103001
    // through RU103004, plus RU104006, all on module 1.
    if (L("RU103005" + mod1) > L("RU101006" + mod1) + L("RU102006" + mod1)
        - L("RU103001" + mod1) - L("RU103002" + mod1) - L("RU103003" + mod1)
        - L("RU103004" + mod1) + L("RU104006" + mod1)) {
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU103005" + mod1, "", "");
    }

    // Raises 4792 at severity 4 when RU104006 exceeds RU103005, passing both values to the
    // diagnostic.
    if (L("RU104006" + mod1) > L("RU103005" + mod1)) {
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU104006"
          + mod1, L("RU104006" + mod1), L("RU103005" + mod1));
    }
    // Controllo reddito complessivo al netto del credito
    // RU101006+RU102006<RU103003
    if (L("RU101006" + mod1) + L("RU102006" + mod1) < L("RU103003" + mod1)) {
      // Uses the confirmation severity and code 4766, passing the offending RU103003 value.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4766",
          "RU103003" + mod1, L("RU103003" + mod1), "");
    }
    // RU101006+RU102006<RU103004
    if (L("RU101006" + mod1) + L("RU102006" + mod1) < L("RU103004" + mod1)) {
      // Same rule and code as the check above, applied to column 4 of row 103.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4766",
          "RU103004" + mod1, L("RU103004" + mod1), "");
    }
    // Somma degli importi dei redditi ricevuti nei righi RU115,RU116,RU117,
    // RU118,RU119 con tipo "99"
    importo_ricevuto = 0;
    int ind_riga;
    // Column 4 of rows 115–119 counts only when column 1, trimmed, equals "99". For example,
    // module 1 row 115 with "99" and 500, plus module 2 row 117 with "99" and 300, gives 800. If
    // RU101006 is 700, code 4788 follows.
    for (ind_riga = 115; ind_riga <= 119; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        // RU row numbers 115–124 already have three digits, so they go into the key unformatted.
        // Only the module number is padded to eight digits.
        String mioModello1 = Util.formNum(8, numMod);
        if (!S("RU" + ind_riga + "001" + mioModello1).trim().equals("99"))
          ricevuto = 0;
        else
          ricevuto = L("RU" + ind_riga + "004" + mioModello1);
        importo_ricevuto += ricevuto;
      }
    // Se la somma dei redditi ricevuti supera RU101006
    if (importo_ricevuto > L("RU101006" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788",
          "RU101006" + mod1, L("RU101006" + mod1), importo_ricevuto);
    // Somma degli importi dei redditi distribuiti nei righi RU120,RU121,
    // RU122, RU123,RU124
    importo_distribuito = 0;
    // Distributed amounts use column 3 of rows 120–124 in every RU module, again only for rows
    // whose column 1 is "99". GN and TN rows are added below.
    for (ind_riga = 120; ind_riga <= 124; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!S("RU" + ind_riga + "001" + mioModello1).trim().equals("99"))
          distribuito = 0;
        else
          distribuito = L("RU" + ind_riga + "003" + mioModello1);
        importo_distribuito += distribuito;
      }
    // Somma degli importi dei redditi distribuiti nel quadro GN colonna 3
    if (dich.esisteQuadro("GN"))
      for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
        // GN rows 20–24 are formatted to three digits to build keys such as "GN020001". The GN sum
        // is skipped entirely when the return has no GN section.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals("99"))
            distribuito = 0;
          else
            distribuito = L("GN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // Somma degli importi dei redditi distribuiti nel quadro TN colonna 3
    if (dich.esisteQuadro("TN"))
      for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
        // TN uses rows 16–20 instead of 20–24, but with the same "99" filter and column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals("99"))
            distribuito = 0;
          else
            distribuito = L("TN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // RU105006 è dato dal valore di RU101006.001+RU102006.001 - gli importi
    // RU103001.001, RU103002.001, RU103003.001,RU103004.001, RU103005.001
    // + l'importo RU104006.001 - i redditi distribuiti
    comodo = Math
        .max(
            0.0,
            L("RU101006" + mod1) + L("RU102006" + mod1) - L("RU103001" + mod1)
                - L("RU103002" + mod1) - L("RU103003" + mod1)
                - L("RU103004" + mod1) - L("RU103005" + mod1)
                + L("RU104006" + mod1) - importo_distribuito);

    // The computed total is stored first. The next line then compares RU105006 against it, raising
    // 1018 with both values whenever they differ.
    inserisciCampo(quadro + "105006" + mod1, comodo);
    if (comodo != L("RU105006" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU105006"
          + mod1, L("RU105006" + mod1), comodo);

    // Controllo reddito complessivo al netto credito
    comodo = L("RU103001" + mod1) + L("RU103003" + mod1);
    // This check runs only in assistance mode. It raises 4768 at severity 4 when RU101006 +
    // RU102006 is smaller than RU103001 + RU103003.
    if (assistenza && L("RU101006" + mod1) + L("RU102006" + mod1) < comodo)
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4768", "RU103003" + mod1, L("RU101006"
          + mod1)
          + L("RU102006" + mod1), comodo);

    // Raises 4738 at severity 4 when RU107005 exceeds RU106005.
    if (L("RU106005" + mod1) < L("RU107005" + mod1))
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4738", "RU107005" + mod1, "", "");

    // Controllo delle colonne di RU108 rispetto a RU106005-RU107005
    int indice_colonna;
    // For each of columns 1–4 of row 108: if RU106005 − RU107005 is zero or more, a column larger
    // than that difference is flagged with 4764. If the difference is negative, any positive
    // column is flagged. For example, 800 − 300 = 500 flags an RU108002 of 600.
    for (indice_colonna = 1; indice_colonna <= 4; indice_colonna++)
      if (L("RU106005" + mod1) - L("RU107005" + mod1) >= 0) {
        if (L("RU106005" + mod1) - L("RU107005" + mod1) < L("RU10800"
            + indice_colonna + mod1))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4764", "RU10800"
              + indice_colonna + mod1, L("RU10800" + indice_colonna + mod1), "");
      } else if (L("RU10800" + indice_colonna + mod1) > 0)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4764", "RU10800"
            + indice_colonna + mod1, L("RU10800" + indice_colonna + mod1), "");

    // RU106005-RU107005-RU108001-RU108002-RU108003-RU108004
    comodo = Math.max(
        0L,
        L("RU106005" + mod1) - L("RU107005" + mod1) - L("RU108001" + mod1)
            - L("RU108002" + mod1) - L("RU108003" + mod1)
            - L("RU108004" + mod1));
    // Stores the clamped residual RU106005 − RU107005 − RU108001..RU108004 (for example 800 − 300
    // − 100 − 0 − 50 − 0 = 350). It then raises 1018 if RU109005 differs.
    inserisciCampo(quadro + "109005" + mod1, comodo);
    if (comodo != L("RU109005" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU109005"
          + mod1, L("RU109005" + mod1), comodo);

    // Controllo reddito complessivo al netto credito
    comodo = L("RU108001" + mod1) + L("RU108003" + mod1);
    if ((assistenza)
        && L("RU106005" + mod1) - L("RU107005" + mod1) < comodo)
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4768", "RU108003" + mod1,
          L("RU106005" + mod1) - L("RU107005" + mod1), comodo);

    // RU111001 è il 6% di RU110001, arrotondato
    comodo = Math.round(L("RU110001" + mod1) * 0.06);
    inserisciCampo(quadro + "111001" + mod1, comodo);
    // Unlike the other totals, this one tolerates a difference of 1. With 741 computed, a stored
    // 740 or 742 passes and 739 raises 1018.
    if (Math.abs(L("RU111001" + mod1) - comodo) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU111001"
          + mod1, L("RU111001" + mod1), comodo);

    // Se RU111001+RU112001<RU113001
    if (L("RU111001" + mod1) + L("RU112001" + mod1) < L("RU113001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768", "RU113001"
          + mod1, L("RU113001" + mod1), "");
    // Somma degli importi redditi ricevuti nei righi RU115,RU116,RU117,
    // RU118,RU119 colonna 4 con tipo "33"
    importo_ricevuto = 0;
    // Repeats the received-income sum, this time filtering column 1 on "33". The total is compared
    // with RU112001 instead of RU101006 and raises 4788 when it is larger.
    for (ind_riga = 115; ind_riga <= 119; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!S("RU" + ind_riga + "001" + mioModello1).trim().equals("33"))
          ricevuto = 0;
        else
          ricevuto = L("RU" + ind_riga + "004" + mioModello1);
        importo_ricevuto += ricevuto;
      }
    // Se la somma dei redditi ricevuti supera RU112001
    if (importo_ricevuto > L("RU112001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788",
          "RU112001" + mod1, L("RU112001" + mod1), importo_ricevuto);
    // Somma degli importi dei redditi distribuiti nei righi RU120,RU121,RU122,
    // RU123,RU124
    importo_distribuito = 0;
    // Distributed amounts are gathered again from RU rows 120–124 and from the GN and TN rows,
    // filtered on "33" rather than "99".
    for (ind_riga = 120; ind_riga <= 124; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!S("RU" + ind_riga + "001" + mioModello1).trim().equals("33"))
          distribuito = 0;
        else
          distribuito = L("RU" + ind_riga + "003" + mioModello1);
        importo_distribuito += distribuito;
      }
    // Somma degli importi redditi distribuiti nel quadro GN colonna 3

    if (dich.esisteQuadro("GN"))
      for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
        // GN rows 20–24 with column 1 equal to "33" add their column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals("33"))
            distribuito = 0;
          else
            distribuito = L("GN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }
    // Somma degli importi dei redditi distribuiti nel quadro TN  colonna 3

    if (dich.esisteQuadro("TN"))
      for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
        // TN rows 16–20 with column 1 equal to "33" add their column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals("33"))
            distribuito = 0;
          else
            distribuito = L("TN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // RU114001 è dato da RU111001+RU112001-RU113001 - i redditi distribuiti
    comodo = Math.max(0.0, L("RU111001" + mod1) + L("RU112001" + mod1)
        - L("RU113001" + mod1) - importo_distribuito);
    // Example: 741 + 100 − 41 − 300 distributed = 500, stored as RU114001. A negative result is
    // stored as 0, and a differing stored value raises 1018.
    inserisciCampo(quadro + "114001" + mod1, comodo);
    if (comodo != L("RU114001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU114001"
          + mod1, L("RU114001" + mod1), comodo);
    // The checks from here on run once per RU module, with mioModello as that module's eight-digit
    // number.
    for (numMaxMod = 1; numMaxMod <= numeroModuliQuadro("RU"); numMaxMod++) {
      String mioModello = Util.formNum(8, numMaxMod);
      for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
        // Rows 115–119 are formatted to three digits here. Since they already have three digits,
        // the keys match the ones used in the sums above.
        String miaRiga = Util.formNum(3, ind_riga);
        // -------------------------------------------------------------------
        // Controllo sulle colonne 2,3,4
        // Se 001="0" allora 002,003 e 004="0"
        if (S("RU" + miaRiga + "001" + mioModello).trim().equals("0")) {
          for (indice_colonna = 2; indice_colonna <= 4; indice_colonna++) {
            if (!S("RU" + miaRiga + "00" + indice_colonna + mioModello).trim().equals("0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4763", "RU"
                  + miaRiga + "001" + mioModello, "", "");
          }
        }
        // Se 002="0" allora 003 e 004="0"
        if (S("RU" + miaRiga + "002" + mioModello).trim().equals("0"))
          for (indice_colonna = 3; indice_colonna <= 4; indice_colonna++) {
            // With column 2 "0", each non-"0" column among 3–4 raises 4763 on column 2.
            if (!S("RU" + miaRiga + "00" + indice_colonna + mioModello).trim().equals("0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4763", "RU"
                  + miaRiga + "002" + mioModello, "", "");
          }
        // -------------------------------------
        // Tipo reddito
        // -------------------------------------
        boolean verifica = true;
        // verifica starts true, so a column 1 found in the fixed list, including "0", needs no
        // further search. Any other value must match RU050001, RU075001, RU084001, RU090001 or
        // RU095001 in some RU module. For example, "45" matching RU075001 of module 2 is accepted.
        if (!S("RU" + miaRiga + "001" + mioModello).trim().equals("0")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("01")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("02")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("03")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("04")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("05")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("06")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("07")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("08")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("09")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("99")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("32")
            && !S("RU" + miaRiga + "001" + mioModello).trim().equals("33")) {
          for (numMaxMod1 = 1; numMaxMod1 <= numeroModuliQuadro("RU"); numMaxMod1++) {
            String mioModello1 = Util.formNum(8, numMaxMod1);
            // A match in any module sets verifica and stops the search. Each module without a
            // match sets it to false, so only a match somewhere leaves it true.
            if (S("RU050001" + mioModello1).trim().equals(
                S("RU" + miaRiga + "001" + mioModello).trim())
                || S("RU075001" + mioModello1).trim().equals(
                    S("RU" + miaRiga + "001" + mioModello).trim())
                || S("RU084001" + mioModello1).trim().equals(
                    S("RU" + miaRiga + "001" + mioModello).trim())
                || S("RU090001" + mioModello1).trim().equals(
                    S("RU" + miaRiga + "001" + mioModello).trim())
                || S("RU095001" + mioModello1).trim().equals(
                    S("RU" + miaRiga + "001" + mioModello).trim())) {
              verifica = true;
              break;
            }
            verifica = false;
          }
        }
        // Code 4789 is raised on column 1 of the row when no module matched the unlisted type.
        if (!verifica)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4789", "RU"
              + miaRiga + "001" + mioModello, "", "");
        // Types 10–13 require column 2 to be one of 2001–2005, otherwise 4787 is raised on column
        // 2.
        if ((S("RU" + miaRiga + "001" + mioModello).trim().equals(
            "10")
            || S("RU" + miaRiga + "001" + mioModello).trim().equals(
                "11")
            || S("RU" + miaRiga + "001" + mioModello).trim().equals(
                "12") || S("RU" + miaRiga + "001" + mioModello).trim().equals(
            "13"))
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2001")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2002")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2003")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2004")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2005"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 04 uses the same allowed column-2 values, 2001–2005.
        if (S("RU" + miaRiga + "001" + mioModello).trim().equals(
            "04")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2001")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2002")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2003")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2004")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2005"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 07 accepts only 2003–2006 in column 2.
        if (S("RU" + miaRiga + "001" + mioModello).trim().equals(
            "07")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2003")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2004")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2005") && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2006"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 08 accepts only 2005 or 2006 in column 2.
        if (S("RU" + miaRiga + "001" + mioModello).trim().equals(
            "08")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2005")
            && !S("RU" + miaRiga + "002" + mioModello).trim().equals(
                "2006"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
      } // Fine ciclo su ind_riga

      // Righi RU120-RU124: se una colonna è compilata lo devono essere
      // tutte le colonne 1-3 (il ciclo interno riusa indice_colonna e
      // chiude quindi anche quello esterno)
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!S("RU12000" + indice_colonna + mioModello).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (S("RU12000" + indice_colonna + mioModello).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12000"
                  + indice_colonna + mioModello, "", "");

      // Same completeness rule for row 121. For example, with column 1 "0", column 2 filled and
      // column 3 "0", the inner loop raises 4771 on both column 1 and column 3.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!S("RU12100" + indice_colonna + mioModello).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (S("RU12100" + indice_colonna + mioModello).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12100"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 122: once any column of 1–3 is filled, each "0" column raises
      // 4771.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!S("RU12200" + indice_colonna + mioModello).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (S("RU12200" + indice_colonna + mioModello).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12200"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 123, with the same code 4771 on each empty column.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!S("RU12300" + indice_colonna + mioModello).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (S("RU12300" + indice_colonna + mioModello).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12300"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 124, the last of the rows checked this way.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!S("RU12400" + indice_colonna + mioModello).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (S("RU12400" + indice_colonna + mioModello).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12400"
                  + indice_colonna + mioModello, "", "");

      // Controllo dei doppioni nella colonna 1
      boolean verifica = false;
      // Each module is compared only with the modules after it, so a pair is visited once and the
      // diagnostic lands on the earlier module's key. For example, if modules 1 and 3 share an
      // RU121001 value, 4772 is raised on RU121001 of module 1. These checks use the
      // incoherent-data severity.
      for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
        String mioModello1 = Util.formNum(8, Mod1);
        verifica = false;
        if (!S("RU120001" + mioModello).trim().equals("0")
            && S("RU120001" + mioModello).trim().equals(
                S("RU120001" + mioModello1).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "120001" + mioModello, "", "");

        verifica = false;
        // A non-"0" RU121001 equal to the later module's RU121001 is reported as a duplicate.
        if (!S("RU121001" + mioModello).trim().equals("0")
            && S("RU121001" + mioModello).trim().equals(
                S("RU121001" + mioModello1).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "121001" + mioModello, "", "");

        verifica = false;
        // Row 122 column 1 gets the same duplicate comparison against the later module.
        if (!S("RU122001" + mioModello).trim().equals("0")
            && S("RU122001" + mioModello).trim().equals(
                S("RU122001" + mioModello1).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "122001" + mioModello, "", "");

        verifica = false;
        // Row 123 column 1 gets the same duplicate comparison against the later module.
        if (!S("RU123001" + mioModello).trim().equals("0")
            && S("RU123001" + mioModello).trim().equals(
                S("RU123001" + mioModello1).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "123001" + mioModello, "", "");

        verifica = false;
        // Row 124 column 1 gets the same duplicate comparison against the later module.
        if (!S("RU124001" + mioModello).trim().equals("0")
            && S("RU124001" + mioModello).trim().equals(
                S("RU124001" + mioModello1).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "124001" + mioModello, "", "");
      } // Controllo sui doppioni ciclo for(Mod1)
    } // Ciclo for(numMaxMod)
    // rc now combines the four sub-liquidation results with every diagnostic raised above.
    return rc;
  }


/*
 * Validates and recomputes the RU credit section of the first module of the declaration, and
 * returns the diagnostic value accumulated in rc. Its single method walks the section in row
 * order. For each credit code it sums the amounts received (RU rows 115–119, column 004) and
 * distributed (RU rows 120–124, GN rows 20–24, TN rows 16–20, column 003) whose code column
 * matches, sometimes together with a tributo column. These sums feed bound checks and residual
 * formulas. Each residual is passed to inserisciCampo and then compared with the stored field,
 * raising 1018 on a mismatch. Later formulas read fields recomputed earlier, so the order of the
 * steps matters.
 */
/**
 * The class declares no fields of its own. The calculation works on inherited members used below:
 * dich, codFiscDichiarante, codGravConferma and the L, S, inserisciCampo and numeroModuliQuadro
 * helpers. Because the class is abstract, it can only run as part of a concrete subclass instance.
 */


    // controlli e calcoli del quadro RU (righe RU1 - RU48)
    private int liquidaRU01_RU09() {
        // rc carries the diagnostic state through the whole method. Every Diagnostici.DIA call
        // receives the current rc, and its return value replaces it. There is no return or break
        // before the end, so every check below runs on each call, whatever earlier checks
        // reported.
        int rc = 0;
        // Every field key is the section code, then a three-digit row, then a three-digit column,
        // then the module suffix. quadro fixes the section to RU, while GN and TN keys name their
        // section literally. miaRiga holds the formatted row text used for those two sections.
        String quadro = "RU", miaRiga;
        double comodo, credito, debito, importo_distribuito, distribuito, importo_ricevuto, ricevuto;
        // All accumulators start at zero. The first code 01 distributed sum relies on this line;
        // every later received or distributed sum is reset explicitly before its loop, so each
        // total counts only the code it is built for.
        comodo = debito = credito = importo_distribuito = distribuito = importo_ricevuto = ricevuto = 0;
        // ind_riga is the row index and numMod the module index shared by all scan loops. Each
        // loop's initialiser reassigns them, so no value carries from one loop to the next.
        int ind_riga, numMod;
        // Summary fields of rows 1 to 48 are read and written only in the module named by this
        // fixed suffix. Only the received and distributed scans walk the further modules.
        String mod1 = "00000001";
        numeroModuliQuadro(quadro);
        numMod = numeroModuliQuadro(quadro);

        // controllo su crediti RU1
        if (L(quadro + "003002" + mod1)
                > (L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1) + L(quadro + "004002" + mod1))) {
            // Row 3 column 2 may not exceed the sum of row 1 column 2, row 2 columns 1 and 2, and
            // row 4 column 2. For example, 1000 + 200 + 0 + 100 = 1300 allows up to 1300, and 1301
            // raises 4767 on RU003002. Here the two value arguments are empty strings.
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "003002" + mod1, "", "");
        }

        // Row 4 may not exceed row 3 in column 2. The 4792 diagnostic carries the offending value
        // first and the bound second, a pattern repeated by every 4792 check below.
        if (L(quadro + "004002" + mod1) > L(quadro + "003002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "004002" + mod1, L(quadro + "004002" + mod1), L(quadro + "003002" + mod1));
        }

        // distribuito con codice 01
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            // The bound numeroModuliQuadro("RU") is evaluated on each test of the loop condition
            // rather than taken from a stored count.
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                // RU row numbers 120 to 124 are concatenated into the key as bare integers. They
                // already have three digits; the module part comes from Util.formNum(8, numMod).
                String mioModello1 = Util.formNum(8, numMod);
                // trim() lets a code stored with surrounding spaces still match. The test is an
                // exact text comparison, so "1" without the leading zero does not match "01", and
                // a blank code contributes nothing.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("01")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                // Non-matching entries set distribuito to 0 in the else branch, so this addition
                // never repeats the amount of a previous entry.
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            // GN rows 20 to 24 are added into the same code 01 total only when dich reports a GN
            // section. Without that section nothing is scanned and the total stays as the RU scan
            // left it.
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                // GN and TN rows have only two digits, so they pass through Util.formNum(3, ...)
                // before being placed in the key. RU rows 115 to 124 are used unformatted.
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("01")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            // TN rows 16 to 20 complete the code 01 distributed total used for RU7. For example,
            // 300 distributed in RU, 200 in GN and 100 in TN give importo_distribuito = 600.
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("01")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // verifica credito ricevuto
        importo_ricevuto = 0;
        // Received amounts come from column 004 of RU rows 115 to 119, while distributed amounts
        // come from column 003 of rows 120 to 124. Every later received total reuses this row
        // range with a different code filter.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("01")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                // Only RU rows are scanned for received amounts; GN and TN sections never
                // contribute to any received total in this method.
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 01 must fit within row 2 columns 1 and 2 together. For example, 500
        // received against 300 + 100 raises 4788 on RU002001, reporting 300 against 500 − 100 =
        // 400, which is the amount left for column 1 after column 2 is subtracted.
        if (importo_ricevuto > (L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1))) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "002001" + mod1, L(quadro + "002001" + mod1), importo_ricevuto - L(quadro + "002002" + mod1));
        }

        // RU5 column 2 is rows 1 and 2 (row 2 in both columns) minus row 3 plus row 4, floored at
        // 0. For example, 1000 + 200 + 0 − 500 + 100 = 800, while a result of −50 becomes 0.
        comodo = Math.max(0L, L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1) - L(quadro + "003002" + mod1) + L(quadro + "004002" + mod1));
        // The computed value is passed to inserisciCampo for RU005002 before being compared with
        // what L returns for that field. The 1018 diagnostic fires only when the two differ.
        inserisciCampo(quadro + "005002" + mod1, comodo);
        if (comodo != L(quadro + "005002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "005002" + mod1, L(quadro + "005002" + mod1), comodo);
        }

        // RU6 may not exceed the RU5 value handled just above, so this check must stay after that
        // recalculation. Diagnostic 4731 carries only the row 6 value.
        if (L(quadro + "005002" + mod1) < L(quadro + "006002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4731", quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
        }

        // RU7 is RU5 − RU6 − code 01 distributed, floored at 0. For example, 800 − 300 − 600 =
        // −100 becomes 0, and with 200 distributed it is 300. All three distributed scans must
        // finish before this line.
        comodo = Math.max(0.0, L(quadro + "005002" + mod1) - L(quadro + "006002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "007002" + mod1, comodo);
        if (comodo != L(quadro + "007002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "007002" + mod1, L(quadro + "007002" + mod1), comodo);
        }

        // The second block works in column 3. Row 10 column 2 may not exceed rows 8 and 9 of
        // column 3, minus row 10 column 1, plus row 11 column 3; for example, 1000 + 0 − 200 + 50
        // = 850 is the bound.
        if (L(quadro + "010002" + mod1) > (L(quadro + "008003" + mod1) + L(quadro + "009003" + mod1) - L(quadro + "010001" + mod1) + L(quadro + "011003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "010002" + mod1, "", "");
        }
        // Row 11 column 3 is bounded by row 10 column 2, in the same way that row 4 was bounded by
        // row 3 in the first block.
        if (L(quadro + "011003" + mod1) > L(quadro + "010002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "011003" + mod1, L(quadro + "011003" + mod1), L(quadro + "010002" + mod1));
        }

        // distribuito con codice 02
        importo_distribuito = 0;
        // The code 02 distributed total is built like the code 01 one, from RU, GN and TN rows. It
        // starts from zero because importo_distribuito was reset just above, so the code 01 sum
        // does not carry over.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Only the code filter changes from the earlier scan. The RU row keys again use
                // ind_riga directly, and column 003 holds the distributed amount.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("02")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("02")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("02")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Received code 02 is reset and re-summed over RU rows 115 to 119 before it is compared
        // with row 9 column 3.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("02")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 02 is compared with row 9 column 3 alone. The diagnostic reports the full
        // received amount rather than a difference.
        if (importo_ricevuto > L(quadro + "009003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "009003" + mod1, L(quadro + "009003" + mod1), importo_ricevuto);
        }

        // RU12 is row 8 + row 9 − row 10 column 1 − row 10 column 2 + row 11 − code 02
        // distributed, in column 3 unless noted. For example, 1000 + 200 − 100 − 300 + 50 − 400 =
        // 450.
        comodo = L(quadro + "008003" + mod1) + L(quadro + "009003" + mod1) - L(quadro + "010001" + mod1) - L(quadro + "010002" + mod1) + L(quadro + "011003" + mod1) - importo_distribuito;
        // A negative result is clamped to 0 by this test instead of Math.max; the effect is the
        // same.
        if (comodo < 0) {
            comodo = 0;
        }
        // Written and compared in the same way as RU5 and RU7, so a stored RU12 differing from the
        // computed value raises 1018.
        inserisciCampo(quadro + "012003" + mod1, comodo);
        if (comodo != L(quadro + "012003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "012003" + mod1, L(quadro + "012003" + mod1), comodo);
        }

        // Rows 13 to 16 use paired columns 2 and 4 with the same sum rule. Row 15 may not exceed
        // rows 13, 14 and 16 of the same column, and each column is checked on its own.
        if (L(quadro + "015002" + mod1) > (L(quadro + "013002" + mod1) + L(quadro + "014002" + mod1) + L(quadro + "016002" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "015002" + mod1, "", "");
        }
        // The column 4 bound is independent of column 2, so both diagnostics can be raised for one
        // declaration.
        if (L(quadro + "015004" + mod1) > (L(quadro + "013004" + mod1) + L(quadro + "014004" + mod1) + L(quadro + "016004" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "015004" + mod1, "", "");
        }

        // Row 16 may not exceed row 15. Columns 1 and 3 are checked separately, each with 4792.
        if (L(quadro + "016001" + mod1) > L(quadro + "015001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "016001" + mod1, L(quadro + "016001" + mod1), L(quadro + "015001" + mod1));
        }
        // Column 3 repeats the row 16 ≤ row 15 rule of column 1.
        if (L(quadro + "016003" + mod1) > L(quadro + "015003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "016003" + mod1, L(quadro + "016003" + mod1), L(quadro + "015003" + mod1));
        }

        // Row 14 column 3 must be at least row 14 column 2. Diagnostic 4735 is placed on column 2,
        // with its value.
        if (L(quadro + "014003" + mod1) < L(quadro + "014002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4735", quadro + "014002" + mod1, L(quadro + "014002" + mod1), "");
        }

        // il campo 018002 richiede il campo 018001
        if (dich.esisteCampo(quadro + "018002" + mod1)) {
            // Presence, not value, is tested here. If RU018002 exists in the declaration, RU018001
            // must exist too; otherwise 1016 is raised on the missing RU018001.
            if (!dich.esisteCampo(quadro + "018001" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + "018001" + mod1, "", "");
            }
        }

        // distribuito con codice 03
        importo_distribuito = 0;
        // The code 03 distributed total over RU, GN and TN is used for row 17, in whichever
        // columns are computed below.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("03")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // distribuito con codice 03 GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    // The GN rows for code 03 follow the same key layout as the RU scan, only with
                    // the padded two-digit row.
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("03")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // distribuito con codice 03 TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("03")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }


        // col1 and col3 start true. Each is cleared when all of rows 13 to 16 in that column are
        // zero, and the combined computation runs only when both stay true.
        boolean col3 = true;
        boolean col1 = true;

        // When column 3 of rows 13 to 16 is entirely zero, only column 1 is recomputed. RU17
        // column 1 is row 13 − row 15 + row 16 − code 03 distributed, floored at 0; for example,
        // 1000 − 200 + 0 − 300 = 500.
        if (L(quadro + "013003" + mod1) == 0 && L(quadro + "014003" + mod1) == 0 && L(quadro + "015003" + mod1) == 0 && L(quadro + "016003" + mod1) == 0) {
            col3 = false;
            comodo = Math.max(0.0, L(quadro + "013001" + mod1) - L(quadro + "015001" + mod1) + L(quadro + "016001" + mod1) - importo_distribuito);
            // The column 1 result is written and compared only in this branch; when both columns
            // are filled, it is written instead by the combined step below.
            inserisciCampo(quadro + "017001" + mod1, comodo);
            if (comodo != L(quadro + "017001" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017001" + mod1, L(quadro + "017001" + mod1), comodo);
            }
        }

        // In the symmetric case, with column 1 of rows 13 to 16 all zero, RU17 column 3 is row 13
        // + row 14 − row 15 + row 16 − code 03 distributed, floored at 0. If both columns are
        // zero, both branches run and both results are 0.
        if (L(quadro + "013001" + mod1) == 0 && L(quadro + "014001" + mod1) == 0 && L(quadro + "015001" + mod1) == 0 && L(quadro + "016001" + mod1) == 0) {
            col1 = false;
            // Unlike the column 1 formula, this one adds row 14. With values 800, 100, 200, 0 and
            // 300 distributed, it gives 400.
            comodo = Math.max(0.0, L(quadro + "013003" + mod1) + L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1) + L(quadro + "016003" + mod1) - importo_distribuito);
            inserisciCampo(quadro + "017003" + mod1, comodo);
            if (comodo != L(quadro + "017003" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017003" + mod1, L(quadro + "017003" + mod1), comodo);
            }
        }


        // entrambe le colonne 1 e 3 compilate
        if (col1 && col3) {
            // With both columns filled, code 03 distributed is subtracted once from the combined
            // total of both columns, with no floor. The result is split so that column 3 keeps its
            // stored value and column 1 takes the rest.
            double comodo1 = 0;
            comodo1 = L(quadro + "013001" + mod1) - (L(quadro + "015001" + mod1)) + L(quadro + "016001" + mod1) + L(quadro + "013003" + mod1) + L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1) + L(quadro + "016003" + mod1) - importo_distribuito;
            comodo = comodo1;
            // If the combined total falls below stored column 3, comodo is raised to column 3, so
            // column 1 is written as 0 rather than a negative number. Total 500 with column 3 =
            // 200 gives column 1 = 300; total 100 with column 3 = 200 gives column 1 = 0.
            if (comodo1 < L(quadro + "017003" + mod1)) {
                comodo = L(quadro + "017003" + mod1);
            }
            // Only column 1 is passed to inserisciCampo in this branch. Column 3 is read as it is
            // and never recalculated when both columns hold values.
            inserisciCampo(quadro + "017001" + mod1, comodo - L(quadro + "017003" + mod1));
            // The unadjusted total is compared with column 1 plus column 3. In the second example,
            // 100 differs from 0 + 200, so 1018 is raised on RU017003 with 200 and 100.
            if (comodo1 != (L(quadro + "017001" + mod1) + L(quadro + "017003" + mod1))) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017003" + mod1, L(quadro + "017001" + mod1) + L(quadro + "017003" + mod1), comodo1);
            }
        }

        // ricevuto con codice 03
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Received code 03 is filtered on column 001 only, with no tributo condition.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("03")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // Received code 03 must fit within row 13 column 1 plus row 14 column 3. The diagnostic
        // reports row 13 column 1 against the received amount less row 14 column 3.
        if (importo_ricevuto > (L(quadro + "013001" + mod1) + L(quadro + "014003" + mod1))) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "013001" + mod1, L(quadro + "013001" + mod1), importo_ricevuto - L(quadro + "014003" + mod1));
        }

        // ricevuto con codice 04, tributo 2005
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Received code 04 is split by tributo, taken from column 002. The 2005 entries
                // are summed first because they are added straight into the RU20 column 5 formula
                // rather than checked against a bound.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // RU20 column 5 is 3% of row 19 columns 1 to 4, rounded by Math.round, plus received code
        // 04/2005. For example, 10000 × 0.03 = 300 plus 50 gives 350, and 12345 × 0.03 = 370.35
        // rounds to 370.
        comodo = Math.round((L(quadro + "019001" + mod1) + (L(quadro + "019002" + mod1) + L(quadro + "019003" + mod1) + L(quadro + "019004" + mod1))) * 0.03) + importo_ricevuto;
        // RU20 column 5 is written before row 24 column 5 and the row 22 column 5 check, both of
        // which read it.
        inserisciCampo(quadro + "020005" + mod1, comodo);
        // Unlike the other recalculations, this check tolerates a difference of 1. A stored 351
        // against 350 passes, while 352 raises 1018.
        if (Math.abs(L(quadro + "020005" + mod1) - comodo) > 1) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "020005" + mod1, L(quadro + "020005" + mod1), comodo);
        }

        // Received code 04 for tributi 2001 to 2004 is summed in turn and checked against row 21
        // columns 1 to 4. Each sum is reset first, so the tributi do not mix.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2001")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2001 maps to row 21 column 1. The diagnostic carries the full received sum.
        if (importo_ricevuto > L(quadro + "021001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021001" + mod1, L(quadro + "021001" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2002")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2002 maps to row 21 column 2.
        if (importo_ricevuto > L(quadro + "021002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021002" + mod1, L(quadro + "021002" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2003 maps to row 21 column 3.
        if (importo_ricevuto > L(quadro + "021003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021003" + mod1, L(quadro + "021003" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2004 maps to row 21 column 4.
        if (importo_ricevuto > L(quadro + "021004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021004" + mod1, L(quadro + "021004" + mod1), importo_ricevuto);
        }

        //distribuito x codice tributo 2001

        importo_distribuito = 0;
        // Code 04 distributed totals are built in one pass per tributo, 2001 to 2005. Each pass
        // matches column 001 and the tributo in column 002, and feeds the same column of row 24.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                miaRiga = Util.formNum(3, ind_riga);
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2001")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2001")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2001")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // RU24 column 1 is row 21 − row 22 + row 23 − distributed 04/2001, floored at 0. For
        // example, 1000 − 200 + 50 − 300 = 550.
        comodo = Math.max(0.0, L(quadro + "021001" + mod1) - L(quadro + "022001" + mod1) + L(quadro + "023001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024001" + mod1, comodo);
        // Each row 24 column is written and then compared, as RU5 was, and raises 1018 on its own
        // field.
        if (comodo != L(quadro + "024001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024001" + mod1, L(quadro + "024001" + mod1), comodo);
        }

        //distribuito x codice tributo 2002

        importo_distribuito = 0;
        // The 2002 pass repeats the 2001 scan over the same rows with only the tributo filter
        // changed.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                miaRiga = Util.formNum(3, ind_riga);
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2002")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2002")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2002")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 2 uses the same formula with tributo 2002. For example, 800 − 0 + 0 − 100 = 700.
        comodo = Math.max(0.0, L(quadro + "021002" + mod1) - L(quadro + "022002" + mod1) + L(quadro + "023002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024002" + mod1, comodo);
        if (comodo != L(quadro + "024002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024002" + mod1, L(quadro + "024002" + mod1), comodo);
        }

        //distribuito x codice tributo 2003

        importo_distribuito = 0;
        // In the 2003 pass, miaRiga is computed once per row, outside the module loop.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 3 uses the same formula with tributo 2003.
        comodo = Math.max(0.0, L(quadro + "021003" + mod1) - L(quadro + "022003" + mod1) + L(quadro + "023003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024003" + mod1, comodo);
        if (comodo != L(quadro + "024003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024003" + mod1, L(quadro + "024003" + mod1), comodo);
        }

        //distribuito x codice tributo 2004

        importo_distribuito = 0;
        // This is the tributo 2004 pass; the column 4 formula below uses it.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 4 uses the same formula with tributo 2004.
        comodo = Math.max(0.0, L(quadro + "021004" + mod1) - L(quadro + "022004" + mod1) + L(quadro + "023004" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024004" + mod1, comodo);
        if (comodo != L(quadro + "024004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024004" + mod1, L(quadro + "024004" + mod1), comodo);
        }

        //distribuito x codice tributo 2005

        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // This is the tributo 2005 pass; the column 5 formula below uses it.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 5 starts from RU20 column 5 computed above instead of row 21, so RU20 must
        // already be written here. For example, 350 − 100 + 0 − 50 = 200.
        comodo = Math.max(0.0, L(quadro + "020005" + mod1) - L(quadro + "022005" + mod1) + L(quadro + "023005" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024005" + mod1, comodo);
        if (comodo != L(quadro + "024005" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024005" + mod1, L(quadro + "024005" + mod1), comodo);
        }

        // Row 22 in column 2 may not exceed row 19 plus row 21 plus row 23 of the same column.
        if (L(quadro + "022002" + mod1) > (L(quadro + "019002" + mod1) + L(quadro + "021002" + mod1) + L(quadro + "023002" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022002" + mod1, "", "");
        }

        // Column 3 uses the same row 22 bound.
        if (L(quadro + "022003" + mod1) > (L(quadro + "019003" + mod1) + L(quadro + "021003" + mod1) + L(quadro + "023003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022003" + mod1, "", "");
        }
        // Column 4 uses the same row 22 bound.
        if (L(quadro + "022004" + mod1) > (L(quadro + "019004" + mod1) + L(quadro + "021004" + mod1) + L(quadro + "023004" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022004" + mod1, "", "");
        }
        // Column 5 uses RU20 in place of rows 19 and 21. Column 1 of row 22 has no such check.
        if (L(quadro + "022005" + mod1) > (L(quadro + "020005" + mod1) + L(quadro + "023005" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022005" + mod1, "", "");
        }

        // Row 23 is bounded by row 22 in each column from 1 to 5, each with its own 4792 carrying
        // both amounts.
        if (L(quadro + "023001" + mod1) > L(quadro + "022001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023001" + mod1, L(quadro + "023001" + mod1), L(quadro + "022001" + mod1));
        }
        // Column 2 uses the same row 23 ≤ row 22 rule.
        if (L(quadro + "023002" + mod1) > L(quadro + "022002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023002" + mod1, L(quadro + "023002" + mod1), L(quadro + "022002" + mod1));
        }
        if (L(quadro + "023003" + mod1) > L(quadro + "022003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023003" + mod1, L(quadro + "023003" + mod1), L(quadro + "022003" + mod1));
        }
        if (L(quadro + "023004" + mod1) > L(quadro + "022004" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023004" + mod1, L(quadro + "023004" + mod1), L(quadro + "022004" + mod1));
        }
        if (L(quadro + "023005" + mod1) > L(quadro + "022005" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023005" + mod1, L(quadro + "023005" + mod1), L(quadro + "022005" + mod1));
        }

        // Row 27 column 5 may not exceed rows 25 and 26 of column 6, less row 27 columns 1 to 4,
        // plus row 28 column 6. For example, 1000 + 200 − 100 − 0 − 0 − 50 + 0 = 1050 is the
        // bound.
        if (L(quadro + "027005" + mod1) > (L(quadro + "025006" + mod1) + L(quadro + "026006" + mod1) - L(quadro + "027001" + mod1)
                - L(quadro + "027002" + mod1) - L(quadro + "027003" + mod1) - L(quadro + "027004" + mod1) + L(quadro + "028006" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "027005" + mod1, "", "");
        }

        // Row 28 column 6 may not exceed row 27 column 5.
        if (L(quadro + "028006" + mod1) > L(quadro + "027005" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "028006" + mod1, L(quadro + "028006" + mod1), L(quadro + "027005" + mod1));
        }

        // RU29 column 6 is rows 25, 26 and 28 of column 6 minus all five columns of row 27,
        // floored at 0. For example, 1000 + 200 + 0 − 100 − 50 − 0 − 0 − 300 = 750.
        comodo = Math.max(0L, (L(quadro + "025006" + mod1) + L(quadro + "026006" + mod1) + L(quadro + "028006" + mod1)
                - L(quadro + "027001" + mod1) - L(quadro + "027002" + mod1) - L(quadro + "027003" + mod1) - L(quadro + "027004" + mod1) - L(quadro + "027005" + mod1)));
        inserisciCampo(quadro + "029006" + mod1, comodo);
        // The comparison order is reversed from the other 1018 checks, but the test is still plain
        // inequality.
        if (L(quadro + "029006" + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "029006" + mod1, L(quadro + "029006" + mod1), comodo);
        }

        // verifica credito ricevuto con codice 05
        importo_ricevuto = 0;
        // Received code 05 is summed over RU rows 115 to 119 only, filtered on column 001 alone.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("05")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 05 must fit within row 26 column 6.
        if (importo_ricevuto > L(quadro + "026006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "026006" + mod1, L(quadro + "026006" + mod1), importo_ricevuto);
        }
        // Row 27 columns 3 and 4 are each bounded by row 25 column 6, with separate diagnostics
        // 4742 and 4782.
        if (L(quadro + "027003" + mod1) > L(quadro + "025006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4742", quadro + "027003" + mod1, L(quadro + "027003" + mod1), "");
        }

        if (L(quadro + "027004" + mod1) > L(quadro + "025006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4782", quadro + "027004" + mod1, L(quadro + "027004" + mod1), "");
        }

        // Row 30 may not exceed the RU29 value handled above, so this check depends on that
        // recalculation.
        if (L(quadro + "030006" + mod1) > L(quadro + "029006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4743", quadro + "030006" + mod1, L(quadro + "030006" + mod1), "");
        }

        // distribuito con codice 05
        importo_distribuito = 0;
        // The code 05 distributed total over RU, GN and TN feeds RU31 below.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("05")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("05")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("05")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU31 is RU29 − RU30 − code 05 distributed, floored at 0. For example, 750 − 100 − 200 =
        // 450.
        comodo = Math.max(0.0, L(quadro + "029006" + mod1) - L(quadro + "030006" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "031006" + mod1, comodo);
        if (comodo != L(quadro + "031006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "031006" + mod1, L(quadro + "031006" + mod1), comodo);
        }

        // distribuito con codice 06
        importo_distribuito = 0;
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            // For code 06, only GN and TN rows are summed. No RU rows 120 to 124 enter this total,
            // unlike the other distributed totals in the method.
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("06")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("06")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // verifica credito ricevuto con codice 06
        importo_ricevuto = 0;
        // Received code 06 comes from RU rows, as for every other code.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("06")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 06 is bounded by row 32 column 1.
        if (importo_ricevuto > L(quadro + "032001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "032001" + mod1, L(quadro + "032001" + mod1), importo_ricevuto);
        }

        // Row 33 − row 34 + code 06 distributed may not exceed row 32. Nothing is written here:
        // 1018 is raised when, for example, 500 − 100 + 200 = 600 exceeds a row 32 of 550.
        comodo = L(quadro + "033001" + mod1) - L(quadro + "034001" + mod1) + importo_distribuito;
        if (comodo > L(quadro + "032001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "032001" + mod1, L(quadro + "032001" + mod1), comodo);
        }

        // Row 38 is bounded by row 37 in each of columns 1 to 4.
        if (L(quadro + "038001" + mod1) > L(quadro + "037001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038001" + mod1, L(quadro + "038001" + mod1), L(quadro + "037001" + mod1));
        }
        if (L(quadro + "038002" + mod1) > L(quadro + "037002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038002" + mod1, L(quadro + "038002" + mod1), L(quadro + "037002" + mod1));
        }
        if (L(quadro + "038003" + mod1) > L(quadro + "037003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038003" + mod1, L(quadro + "038003" + mod1), L(quadro + "037003" + mod1));
        }
        if (L(quadro + "038004" + mod1) > L(quadro + "037004" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038004" + mod1, L(quadro + "038004" + mod1), L(quadro + "037004" + mod1));
        }

        //ricevuto x codice tributo 2003

        importo_ricevuto = 0;
        // Received code 07 is split by tributo 2003 to 2006 across columns 1 to 4 of rows 35 and
        // 36.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // For tributi 2003 and 2004, the bound is row 35 plus row 36. The diagnostic reports row
        // 36 against the received amount less row 35.
        if (importo_ricevuto > L(quadro + "035001" + mod1) + L(quadro + "036001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036001" + mod1, L(quadro + "036001" + mod1), importo_ricevuto - L(quadro + "035001" + mod1));
        }

        //ricevuto x codice tributo 2004

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2004 maps to column 2, with the same row 35 + row 36 bound.
        if (importo_ricevuto > L(quadro + "035002" + mod1) + L(quadro + "036002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036002" + mod1, L(quadro + "036002" + mod1), importo_ricevuto - L(quadro + "035002" + mod1));
        }

        //ricevuto x codice tributo 2005

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // For tributo 2005, only row 36 is the bound, and the full received amount is reported.
        if (importo_ricevuto > L(quadro + "036003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036003" + mod1, L(quadro + "036003" + mod1), importo_ricevuto);
        }

        //ricevuto x codice tributo 2006

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2006 maps to column 4 and, like 2005, is bounded by row 36 alone.
        if (importo_ricevuto > L(quadro + "036004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036004" + mod1, L(quadro + "036004" + mod1), importo_ricevuto);
        }

        // Code 07 distributed totals per tributo feed row 39 columns 1 to 4, in the order 2003,
        // 2004, 2005, 2006.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU39 column 1 is row 35 + row 36 + row 38 − row 37 − distributed 07/2003, floored at 0
        // and written. For example, 500 + 200 + 0 − 100 − 150 = 450.
        comodo = Math.max(0.0, L(quadro + "035001" + mod1) + L(quadro + "036001" + mod1) + L(quadro + "038001" + mod1) - L(quadro + "037001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039001" + mod1, comodo);
        // When row 40 of the same column is nonzero, the expected row 39 becomes 0 after the
        // write. A stored row 39 of 450 with row 40 filled then raises 1018 with 450 and 0, so
        // rows 39 and 40 act as alternatives.
        if (L(quadro + "040001" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039001" + mod1, L(quadro + "039001" + mod1), comodo);
        }

        // This is the tributo 2004 pass for row 39 column 2, with the same three-section scan.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 2 uses the same formula with tributo 2004, and the same row 40 override follows.
        comodo = Math.max(0.0, L(quadro + "035002" + mod1) + L(quadro + "036002" + mod1) + L(quadro + "038002" + mod1) - L(quadro + "037002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039002" + mod1, comodo);
        if (L(quadro + "040002" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039002" + mod1, L(quadro + "039002" + mod1), comodo);
        }

        // This is the tributo 2005 pass for row 39 column 3.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 3 uses the same formula with tributo 2005.
        comodo = Math.max(0.0, L(quadro + "035003" + mod1) + L(quadro + "036003" + mod1) + L(quadro + "038003" + mod1) - L(quadro + "037003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039003" + mod1, comodo);
        if (L(quadro + "040003" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039003" + mod1, L(quadro + "039003" + mod1), comodo);
        }

        // This is the tributo 2006 pass for row 39 column 4.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 4 has no row 35 term and starts from row 36.
        comodo = Math.max(0.0, L(quadro + "036004" + mod1) + L(quadro + "038004" + mod1) - L(quadro + "037004" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039004" + mod1, comodo);
        if (L(quadro + "040004" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039004" + mod1, L(quadro + "039004" + mod1), comodo);
        }

        // irpef
        comodo = L(quadro + "040001" + mod1);
        // In the Irpef column, row 40 may be filled only when rows 38 and 39 are both zero. comodo
        // keeps the stored row 40 unless either is nonzero, and a change raises 4773. Row 39 is
        // read after its recalculation above.
        if (L(quadro + "038001" + mod1) != 0 || L(quadro + "039001" + mod1) != 0) {
            comodo = 0;
        }

        if (comodo != L(quadro + "040001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4773", quadro + "040001" + mod1, "", "");
        }

        // ires
        comodo = L(quadro + "040002" + mod1);
        // The Ires column applies the same exclusion with 4774.
        if (L(quadro + "038002" + mod1) != 0 || L(quadro + "039002" + mod1) != 0) {
            comodo = 0;
        }

        if (comodo != L(quadro + "040002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4774", quadro + "040002" + mod1, "", "");
        }

        // irap
        comodo = L(quadro + "040003" + mod1);
        // The Irap column applies the same exclusion with 4783.
        if (L(quadro + "038003" + mod1) != 0 || L(quadro + "039003" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "040003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4783", quadro + "040003" + mod1, "", "");
        }

        // addizionali
        comodo = L(quadro + "040004" + mod1);
        // The addizionali column applies the same exclusion and also reports 4783.
        if (L(quadro + "038004" + mod1) != 0 || L(quadro + "039004" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "040004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4783", quadro + "040004" + mod1, "", "");
        }

        // Received code 08 with tributo 2005 is added to the 10% share of row 41 column 1 below.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // RU42 column 1 is round(row 41 column 1 × 0.1) plus received 08/2005. For example, 1234 ×
        // 0.1 = 123.4 rounds to 123, and adding 20 gives 143.
        comodo = Math.round(L(quadro + "041001" + mod1) * 0.1) + importo_ricevuto;

        // A positive row 43 column 1 forces the expected row 42 column 1 to 0, and that 0 is what
        // is written.
        if (L(quadro + "043001" + mod1) > 0) {
            comodo = 0;
        }

        inserisciCampo(quadro + "042001" + mod1, comodo);

        // Only an excess is flagged: 4788 fires when the stored row 42 is greater than the
        // computed value, and a smaller stored value passes.
        if (L(quadro + "042001" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "042001" + mod1, L(quadro + "042001" + mod1), comodo);
        }

        // Received code 08 with tributo 2006 feeds column 2 in the same way.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // Column 2 follows the same 10% rule with tributo 2006 but has no row 43 override.
        comodo = Math.round(L(quadro + "041002" + mod1) * 0.1) + importo_ricevuto;
        inserisciCampo(quadro + "042002" + mod1, comodo);
        if (L(quadro + "042002" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "042002" + mod1, L(quadro + "042002" + mod1), comodo);
        }

        // Row 44 must be at least row 45, checked in both columns with 4784.
        if (L(quadro + "044001" + mod1) < L(quadro + "045001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "044001" + mod1, L(quadro + "044001" + mod1), "");
        }

        if (L(quadro + "044002" + mod1) < L(quadro + "045002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "044002" + mod1, L(quadro + "044002" + mod1), "");
        }

        //distribuito x codice tributo 2005

        importo_distribuito = 0;
        // The code 08/2005 distributed total over RU, GN and TN feeds RU46 column 1.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // RU46 column 1 is row 42 + row 43 + row 45 − row 44 − distributed 08/2005, floored at 0.
        // For example, 143 + 0 + 50 − 20 − 30 = 143.
        comodo = Math.max(0.0, L(quadro + "042001" + mod1) + L(quadro + "043001" + mod1) + L(quadro + "045001" + mod1) - L(quadro + "044001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "046001" + mod1, comodo);
        if (comodo != L(quadro + "046001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "046001" + mod1, L(quadro + "046001" + mod1), comodo);
        }

        //distribuito x codice tributo 2006

        importo_distribuito = 0;
        // The code 08/2006 distributed total feeds RU46 column 2.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 2 has no row 43 term: row 42 + row 45 − row 44 − distributed 08/2006.
        comodo = Math.max(0.0, L(quadro + "042002" + mod1) + L(quadro + "045002" + mod1) - L(quadro + "044002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "046002" + mod1, comodo);
        if (comodo != L(quadro + "046002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "046002" + mod1, L(quadro + "046002" + mod1), comodo);
        }

        // Row 48 column 2 may not exceed row 47 column 3 plus row 48 columns 1 and 3.
        if (L(quadro + "048002" + mod1) > (L(quadro + "047003" + mod1) + L(quadro + "048001" + mod1) + L(quadro + "048003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "048002" + mod1, "", "");
        }
        // The next check tests the same pair from the opposite direction with 4784. A column 3
        // above column 2 therefore produces both diagnostics.
        if (L(quadro + "048003" + mod1) > L(quadro + "048002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "048003" + mod1, L(quadro + "048003" + mod1), L(quadro + "048002" + mod1));
        }

        if (L(quadro + "048002" + mod1) < L(quadro + "048003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "048002" + mod1, L(quadro + "048002" + mod1), "");
        }

        // Row 47 column 1 must be at least column 2. Diagnostic 4744 is placed on column 2.
        if (L(quadro + "047001" + mod1) < L(quadro + "047002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4744", quadro + "047002" + mod1, L(quadro + "047002" + mod1), "");
        }

        // ricevuto con codice 09
        importo_ricevuto = 0;
        // Received code 09 is filtered on column 001 alone.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("09")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 09 is bounded by row 47 column 3.
        if (importo_ricevuto > L(quadro + "047003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "047003" + mod1, L(quadro + "047003" + mod1), importo_ricevuto);
        }

        // The code 09 distributed total over RU, GN and TN feeds RU48 column 4.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("09")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("09")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("09")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU48 column 4 is row 47 column 3 + row 48 column 1 − row 48 column 2 + row 48 column 3 −
        // code 09 distributed, floored at 0. For example, 600 + 100 − 200 + 50 − 150 = 400.
        comodo = Math.max(0.0, L(quadro + "047003" + mod1) + L(quadro + "048001" + mod1) - L(quadro + "048002" + mod1) + L(quadro + "048003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "048004" + mod1, comodo);
        if (comodo != L(quadro + "048004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "048004" + mod1, L(quadro + "048004" + mod1), comodo);
        }

        // rc is the value last returned by Diagnostici.DIA, or 0 if no check fired.
        return rc;
    }



/*
 * Checks and recomputes the RU section of a declaration one module at a time, and reports each
 * inconsistency through Diagnostici.DIA. It first tests the three RU051 fields of the first
 * module. Then, for each RU module, it looks for duplicate codes in later modules and rebuilds
 * derived totals (RU072002, RU072005, RU073007, RU083002 to RU083005). Those totals come from sums
 * over rows of every RU module and of the GN and TN sections, and each is compared with the value
 * read back after writing. Keys join section letters, a row, a three-digit column and a module
 * suffix from Util.formNum(8, ...). The assistenza flag decides whether S3 totals are rewritten
 * and whether the 4768 checks run, and one result value is threaded through every DIA call and
 * returned.
 */
/**
 * Liquidatore della dichiarazione Unico 2006
 */

    //QUADRO RU
    // RU10
    // RU11

    private int liquidaRU10_RU11() {
        // rc holds the running diagnostic result. Each Diagnostici.DIA call receives the current
        // value and its return replaces it, so the method returns what the last call produced, or
        // 0 when no check fires.
        int rc = 0;
        // Section prefix used to build the keys passed to inserisciCampo and to several
        // diagnostics. Other keys in the method spell "RU" literally, so changing this value alone
        // does not retarget every field.
        String quadro = "RU";
        double comodo = 0;
        double credito = 0;
        double debito = 0;
        double importo_distribuito = 0;
        double distribuito = 0;
        double importo_ricevuto = 0;
        double ricevuto = 0;
        String mioModello = null;
        String mioModello1 = null;
        // Fixed suffix of the first module. RU051002, RU051003 and RU051004 are read only through
        // it, both in the exclusivity checks below and in the 4750 test inside the module loop,
        // which therefore looks at the first module even while checking module 3 or 5.
        String mod1 = "00000001";

        int Mod, Riga, controllo;
        int numMaxMod = numeroModuliQuadro(quadro);
        int numMod = numeroModuliQuadro(quadro);

        // dataCorr is the year of the date built from BS(68), formatted to four digits and parsed
        // back to int. It gates the S6 code (allowed only in 2006), the exempt amount with code S5
        // (4785 in 2005) and the RU073 row (allowed only in 2006).
        DataSogei dataCorrente = new DataSogei(BS(68));
        int dataCorr =
            Integer.parseInt(Util.formNum(4, dataCorrente.getAnno()));

        // nel primo modulo puo' essere compilato uno solo dei campi RU051002, RU051003, RU051004
        comodo =
            L("RU051002" +
              mod1);
        // se e' compilato RU051003 o RU051004 deve essere uguale a 0
        if (L("RU051003" + mod1) != 0 || L("RU051004" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051002" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051002" + mod1, "",
                                "");


        // Each of the three fields keeps its own value only when the other two are zero, so comodo
        // differs from a field exactly when that field and at least one sibling are both nonzero.
        // Example: RU051002 = 5 and RU051003 = 3 give 0 ≠ 5 and 0 ≠ 3, raising 4750 on both
        // fields.
        comodo =
            L("RU051003" + mod1);
        // se e' compilato RU051002 o RU051004 deve essere uguale a 0
        if (L("RU051002" + mod1) != 0 || L("RU051004" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051003" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051003" + mod1, "",
                                "");

        // A zero field never triggers 4750 here, since comodo is then 0 either way. In the example
        // above RU051004 = 0 gives comodo 0, which equals the field, so only the filled fields
        // that sit alongside another filled field are reported.
        comodo =
            L("RU051004" + mod1);

        // se e' compilato RU051002 o RU051003 deve essere uguale a 0
        if (L("RU051002" + mod1) != 0 || L("RU051003" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051004" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051004" + mod1, "",
                                "");
        controllo = 0;
        // Outer loop over every RU module, with numeroModuliQuadro("RU") evaluated on each test.
        // Every check below reads the current module through modelloTmp, while the received and
        // distributed sums scan all modules again, so the work grows with the square of the module
        // count.
        for (Mod = 1; Mod <= numeroModuliQuadro("RU"); Mod++) {
            // Suffix appended to every per-module key below, e.g. "RU072003" + modelloTmp for
            // module Mod; keys of other modules in the inner scans use mioModello or mioModello1
            // instead.
            String modelloTmp = Util.formNum(8, Mod);

            // 4767 Importo eccedente
            // l'importo utilizzato non puo' superare la somma
            // di RU072001, RU072002 e RU072004

            if (L("RU072003" + modelloTmp) >
                L("RU072001" + modelloTmp) +
                L("RU072002" + modelloTmp) +
                L("RU072004" + modelloTmp))

                rc = Diagnostici.DIA(rc, 4,
                                     codFiscDichiarante, "4767",
                                     "RU072003" + modelloTmp,
                                     "",
                                     "");

            // 4792  Importo da restituire
            // non puo' superare RU072003
            if (L("RU072004" + modelloTmp) >
                L("RU072003" + modelloTmp))

                rc = Diagnostici.DIA(rc, 4,
                                     codFiscDichiarante, "4792",
                                     "RU072004" + modelloTmp,
                                     L("RU072004" + modelloTmp),
                                     L("RU072003" + modelloTmp));

            // Duplicate codes are searched only in later modules (Mod1 from Mod + 1), so for a
            // pair only the earlier module gets 4732. If modules 1 and 3 share the same RU050001
            // code, module 1 is flagged, and module 3, scanning from 4 onward, is not. Codes "0"
            // and "S3" are excluded, so several S3 modules may coexist. The break stops at the
            // first match, giving at most one diagnostic per module.
            boolean condPrem = false;
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
                mioModello1 = Util.formNum(8, Mod1);
                // Both sides are trimmed before comparing, so two codes that differ only in
                // surrounding spaces still count as duplicates.
                if (!(S("RU050001" + modelloTmp).trim().equals("0")) &&
                    !(S("RU050001" + modelloTmp).trim().equals("S3")) &&
                    S("RU050001" + modelloTmp).trim().equals(S("RU050001" +
                    mioModello1).trim()))
                { // codici identici in due moduli
                    condPrem = true;
                    break;
                }
            }

            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4732",
                                  quadro + "050001" + modelloTmp, "",
                                  "");
            }

            // The flag is reset before the next forward scan, which applies the same
            // earlier-module rule to RU050002 for 4790 and excludes only the value "0".
            controllo = 0;
            condPrem = false;

            //non possono esistere due premi richiesti sullo stesso investimento
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
                mioModello1 = Util.formNum(8, Mod1);
                if (!(S("RU050002" + modelloTmp).trim().equals("0")) &&
                    S("RU050002" + modelloTmp).trim().equals(S("RU050002" +
                    mioModello1).trim()))
                { // non si può domandare più volte il premio sullo stesso investimento
                    condPrem = true;
                    break;
                }
            }
            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4790",
                                  quadro + "050002" + modelloTmp, "",
                                  "");
            }
            // con il codice S3 deve essere compilato il campo RU050002
            if (S("RU050001" + modelloTmp).trim().equals("S3") &&
                S("RU050002" + modelloTmp).trim().equals("0")) {
              // The code is cleared here, ahead of the later tests in this iteration that read
              // RU050001 again, such as the S6 test, the S3 branch for RU072002 and the matching
              // of received and distributed rows.
              inserisciCampo(quadro + "050001" + modelloTmp, "0");
              rc =
                    Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "4791",
                                quadro + "050002" + modelloTmp, "",
                                "");
            }

            // 1019 campo inutile
            if ((S("RU050001" + modelloTmp).trim().equals("VS") ||
            			S("RU050001" + modelloTmp).trim().equals("TS") ||
            			S("RU050001" + modelloTmp).trim().equals("S4") ||
						S("RU050001" + modelloTmp).trim().equals("S5") ||
						S("RU050001" + modelloTmp).trim().equals("S6")) &&
				!S("RU050002" + modelloTmp).trim().equals("0")) {
                // The five listed codes must leave RU050002 at "0". The 1019 diagnostic names
                // RU050002, but the correction that follows clears RU050001.
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                     "1019",
									 				quadro + "050002" + modelloTmp,
									 				"",
                                     				"");
				// correggo azzerando il codice
				inserisciCampo(quadro + "050001" + modelloTmp, "0");
			}

			// 1019 il codice S6 e' ammesso solo se l'anno corrente e' il 2006
			if (S("RU050001" + modelloTmp).trim().equals("S6") &&
				dataCorr != 2006) {
						// Raised with codGravConferma, unlike the 1019 just above, which uses
						// codGravDatiIncoerenti. The code is cleared only after the diagnostic has
						// been issued.
						rc = Diagnostici.DIA(rc, codGravConferma,
                                codFiscDichiarante, "1019",
                                quadro + "050001" + modelloTmp,
                                "", "");
				// correggo azzerando il codice
				inserisciCampo(quadro + "050001" + modelloTmp, "0");
			}

            // condPrem now collects the 4750 case for this module. 4733 is raised directly inside
            // the loop, so it can fire once for each filled row from RU051 to RU074 of a module
            // that lacks row RU050.
            condPrem = false;

            // 4733 - righe del modulo compilate senza la riga RU050 corrispondente
            // 4750 - righe del modulo compilate senza i campi RU051 del primo modulo
            for (Riga = 51; Riga <= 74; Riga++) {
                String rigaTmp = Util.formNum(3, Riga);
                if (dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp)
                    && !dich.
                    esisteQuadroRigaModello(quadro + "050" + modelloTmp))
                    rc =
                            Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                            "4733",
                                            quadro + "050001" + modelloTmp, "",
                                            "");

                // The test is already true on the first pass if row RU050 itself exists. So for
                // any module with RU050, or with any row from 051 to 074, 4750 fires once when all
                // three RU051 fields of the first module are zero.
                if ((dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp)
                     || dich.esisteQuadroRigaModello(quadro + "050" +
                    modelloTmp)) &&
                    L("RU051002" + mod1) == 0 && L("RU051003" + mod1) == 0 &&
                    L("RU051004" + mod1) == 0) {
                    condPrem = true;
                    break;
                }
            }
            // The 4750 diagnostic uses the current module's suffix on RU051002, even though the
            // fields tested belong to the first module.
            if (condPrem) {
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4750",
                                        "RU051002" + modelloTmp, "",
                                        "");
            }


            // 4751 - la colonna 4 non puo' superare la colonna 1
            for (Riga = 52; Riga <= 71; Riga++) {
                // "RU0" + Riga gives keys such as "RU052001" and "RU052004" for Riga = 52. 4751 is
                // raised for each row from 52 to 71 where column 4 exceeds column 1, and it passes
                // both values.
                if (L("RU0" + Riga + "001" + modelloTmp) <
                    L("RU0" + Riga + "004" + modelloTmp))
                    rc =
                            Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                            "4751",
                                            "RU0" + Riga + "004" + modelloTmp,
                                            L("RU0" + Riga + "004" + modelloTmp),
                                            L("RU0" + Riga + "001" + modelloTmp));
            }

            // sommatoria della colonna 6 delle righe da RU052 a RU071
            comodo = L("RU052006" + modelloTmp);
            // comodo starts from RU052006 and adds RU053006 through RU071006, e.g. 100 on row 52
            // and 50 on row 60 give 150. This sum is the base of RU072002 for non-S3 modules.
            for (Riga = 53; Riga <= 71; Riga++)
                comodo += L("RU0" + Riga + "006" + modelloTmp);

            // importo_ricevuto sums column 4 of rows RU115 to RU119 across all RU modules. A row
            // counts only when its column 1 code, trimmed, equals this module's trimmed RU050001.
            // Example: module 2 with RU116001 = "VS" and RU116004 = 80, checked from a module
            // coded "VS", adds 80.
            importo_ricevuto = 0;
            // ricevuto
            for (Riga = 115; Riga <= 119; Riga++)
            {
                // numMod, first set to the module count, is reused here and in every later scan as
                // a plain loop counter.
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("RU" + Riga + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp).
                            trim())))
                    {
                        ricevuto = 0;
                    } else {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            // inserimento nel campo RU072002
            if (S("RU050001" + modelloTmp).trim().equals("S3"))
            {

              // ricevutoSommato lets only the first S3 module, in module order, receive importo_ricevuto
              // on top of its own column 6 sum; later S3 modules get just their own sum. This
              // block runs again for every S3 module of the outer loop, recomputing from the same
              // rows each time.
              boolean ricevutoSommato = false;
              if (assistenza) {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                  mioModello1 = Util.formNum(8, numMod);
                  if (S("RU050001" + mioModello1).trim().
                      equals("S3")) {
                    // comodo is reused as this S3 module's own column 6 sum, discarding the
                    // current module's sum computed earlier. The block below recomputes comodo
                    // over all S3 modules before it is compared.
                    comodo = L("RU052006" + mioModello1);
                    for (Riga = 53; Riga <= 71; Riga++) {
                      comodo += L("RU0" + Riga + "006" + mioModello1);
                    }

                    // il ricevuto si somma solo nel primo modulo S3
                    if (!ricevutoSommato) {
                      ricevutoSommato = true;
                      inserisciCampo(quadro + "072002" + mioModello1,
                                     comodo +
                                     importo_ricevuto);
                    }
                    else {
                      inserisciCampo(quadro + "072002" + mioModello1,
                                     comodo);
                    }

                  }
                }

              }

              // riportato sums RU072002 of every S3 module as stored at this point: after the
              // assistenza rewrite when that ran, otherwise as filled in.
              double riportato = 0;
              for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                mioModello1 = Util.formNum(8, numMod);
                if (S("RU050001" + mioModello1).trim().equals(
                    "S3")) {
                  riportato += L("RU072002" + mioModello1);
                }
              }

              // sommatoria della colonna 6 di tutti i moduli S3
              comodo = 0;
              // comodo becomes the column 6 total of rows 52 to 71 over all S3 modules, so the S3
              // check is made on the group, not per module. Example: S3 modules with sums 300 and
              // 200 and importo_ricevuto 50 expect riportato 550. Stored RU072002 values of 350
              // and 200 pass, while 300 and 200 raise 4753.
              for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                mioModello1 = Util.formNum(8, numMod);
                if (S("RU050001" + mioModello1).trim().equals(
                    "S3")) {
                  for (Riga = 52; Riga <= 71; Riga++) {
                    comodo += L("RU0" + Riga + "006" + mioModello1);
                  }
                }
              }
              // The diagnostic is keyed on the current module's RU072002. It can repeat once for
              // each S3 module, since every S3 module reaches this comparison with the same group
              // totals.
              if (riportato != comodo + importo_ricevuto)
                rc = Diagnostici.DIA(rc, codGravConferma,
                                     codFiscDichiarante,
                                     "4753",
                                     "RU072002" + modelloTmp,
                                     riportato,
                                     comodo + importo_ricevuto);

            } else {
                // deve essere uguale alla sommatoria + importo_ricevuto
                inserisciCampo(quadro + "072002" + modelloTmp,
                               comodo + importo_ricevuto);
                // The value just written is read back through L and compared with the computed
                // total; when they differ, 4753 is raised with both values.
                if (L("RU072002" + modelloTmp) != comodo + importo_ricevuto)
                    rc =
                            Diagnostici.
                            DIA(rc, codGravConferma,
                                codFiscDichiarante,
                                "4753", "RU072002" + modelloTmp,
                                L("RU072002" + modelloTmp),
                                comodo + importo_ricevuto);

            }
            // distribuito
            importo_distribuito = 0;
            // importo_distribuito totals column 3 of rows whose column 1 matches this module's
            // RU050001. It covers RU rows 120 to 124 of every RU module, GN rows 20 to 24 and TN
            // rows 16 to 20 of their modules. The total is subtracted in the RU072005 and RU073007
            // residuals.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("RU" + Riga + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp).trim())))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                }
            }
            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("GN" + rigaTmp + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp).trim())))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("TN" + rigaTmp + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp).trim())))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // credito residuo in RU072005
            comodo =
                (Math.max(0,
                          L("RU072001" + modelloTmp) +
                          L("RU072002" + modelloTmp) -
                          L("RU072003" + modelloTmp) +
                          L("RU072004" + modelloTmp) -
                          importo_distribuito));

            // azzerato se RU050002 vale 1 o se esiste la riga RU073
            if (L("RU050002" + modelloTmp) == 1 ||
                                dich.esisteQuadroRiga("RU073"))
                comodo = 0;

            // RU072005 is max(0, RU072001 + RU072002 − RU072003 + RU072004 − importo_distribuito),
            // forced to 0 when RU050002 is 1 or row RU073 exists. Example: 1000 + 550 − 400 + 100
            // − 200 gives 1050. With a distribution of 2000 instead, the negative result is
            // clamped to 0.
            inserisciCampo(quadro + "072005" + modelloTmp, comodo);

            // The value written above is read back, and a difference from the computed residual
            // raises 1018 with both values.
            if (comodo != L("RU072005" + modelloTmp))
              rc = Diagnostici.DIA(rc,
                                     codGravConferma,
                                     codFiscDichiarante,
                                     "1018", "RU072005" +
                                                       modelloTmp,
                                     L("RU072005" + modelloTmp),
                                     comodo);


            // RU073007 is reset to 0 for every module, so it stays 0 unless the RU073 branch below
            // computes it.
            inserisciCampo(quadro + "073007" + modelloTmp, 0);
            // The branch runs when row RU073 exists, except for a module that has code S3 and
            // RU050002 equal to 1 at the same time.
            if (dich.esisteQuadroRiga("RU", "073") &&
                                (!S("RU050001" + modelloTmp).trim().equals("S3") ||
                                L("RU050002" + modelloTmp) != 1))
            {
                // The residual is max(0, RU072001 + RU073001 + RU073002 + RU073005 + RU073006 −
                // RU073003 − RU073004 − importo_distribuito). Example: 500 + 100 + 200 + 0 + 50 −
                // 300 − 50 − 100 gives 400.
                comodo =
                        (Math.max(0,
                                  L("RU072001" + modelloTmp) +
                                  L("RU073001" + modelloTmp) +
                                  L("RU073002" + modelloTmp) +
                                  L("RU073005" + modelloTmp) +
                                  L("RU073006" + modelloTmp) -
                                  L("RU073003" + modelloTmp) -
                                  L("RU073004" + modelloTmp) -
                                  importo_distribuito));

                inserisciCampo(quadro + "073007" + modelloTmp, comodo);
                // Once the residual is held in RU073007, RU072005 is cleared for this module. The
                // later 1019 check on RU073 with a nonzero RU072005 reads RU072005 after this
                // write.
                inserisciCampo(quadro + "072005" + modelloTmp, 0);

                // Same read-back comparison as for RU072005: 1018 reports the stored RU073007
                // against the computed residual.
                if (comodo != L("RU073007" + modelloTmp))
                    rc =
                            Diagnostici.
                            DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                "RU073007" + modelloTmp,
                                L("RU073007" + modelloTmp), comodo);
            } // fine controllo se esiste riga 073

            // 4785  - importo esonerato non ammesso con il codice S5 nel 2005
            if (L("RU072001" + modelloTmp) != 0 &&
                S("RU050001" + modelloTmp).trim().equals("S5") &&
                dataCorr == 2005)
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4785",
                                        "RU072001" + modelloTmp,
                                        "", "");


            // se la RU072005 è diversa da zero la riga RU073 non va compilata
            //1019 campo inutile
            if (dich.esisteQuadroRiga("RU", "073") &&
                L("RU072005" + modelloTmp) != 0)
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "1019",
                                        "RU073001" + modelloTmp,
                                        L("RU073001" + modelloTmp),
                                        "");

			// 1019 la riga RU073 e' ammessa solo nel 2006 e non con il codice S6
			if (dich.esisteQuadroRiga("RU", "073") &&
						 (dataCorr != 2006 || S("RU050001" + modelloTmp).trim().equals("S6")))
					rc = Diagnostici.DIA(rc, codGravConferma,
                                codFiscDichiarante, "1019",
                                "RU073001" + modelloTmp,
                                L("RU073001" + modelloTmp),
                                "");

            // se la RU073002 supera la RU072002  4756  --> errore di incongruenza
            if (L("RU073002" + modelloTmp) >
                L("RU072002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073002" + modelloTmp,
                                        L("RU073002" + modelloTmp),
                                        L("RU072002" + modelloTmp));


            // se la RU073004 supera la RU072003  4756  --> errore di incongruenza
            if (L("RU073004" + modelloTmp) >
                L("RU072003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073004" + modelloTmp,
                                        L("RU073004" + modelloTmp),
                                        L("RU072003" + modelloTmp));

            // se la RU073006 supera la RU072004  4756  --> errore di incongruenza
            if (L("RU073006" + modelloTmp) >
                L("RU072004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073006" + modelloTmp,
                                        L("RU073006" + modelloTmp),
                                        L("RU072004" + modelloTmp));

            // controllo in eccedenza
            // la riga RU081001 deve essere <= del credito residuo della colonna 1
            if (L("RU081001" + modelloTmp) >
                L("RU076001" + modelloTmp) -
                L("RU078001" + modelloTmp) -
                L("RU079001" + modelloTmp) -
                L("RU080001" + modelloTmp) +
                L("RU082001" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081001" + modelloTmp,
                                     "",
                                     "");
            // la riga RU081002 deve essere <= del credito residuo della colonna 2
            if (L("RU081002" + modelloTmp) >
                L("RU076002" + modelloTmp) -
                L("RU078002" + modelloTmp) -
                L("RU079002" + modelloTmp) -
                L("RU080002" + modelloTmp) +
                L("RU082002" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081002" + modelloTmp,
                                     "",
                                     "");
            // la riga RU081003 deve essere <= del credito residuo della colonna 3
            if (L("RU081003" + modelloTmp) >
                L("RU076003" + modelloTmp) -
                L("RU078003" + modelloTmp) -
                L("RU079003" + modelloTmp) -
                L("RU080003" + modelloTmp) +
                L("RU082003" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081003" + modelloTmp,
                                     "",
                                     "");

            // la riga RU081004 deve essere <= del credito residuo della colonna 4
            if (L("RU081004" + modelloTmp) >
                L("RU076004" + modelloTmp) +
                L("RU077004" + modelloTmp) -
                L("RU078004" + modelloTmp) -
                L("RU079004" + modelloTmp) -
                L("RU080004" + modelloTmp) +
                L("RU082004" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081004" + modelloTmp,
                                     "",
                                     "");

            // la riga RU081005 deve essere <= del credito residuo della colonna 5
            if (L("RU081005" + modelloTmp) >
                L("RU077005" + modelloTmp) -
                L("RU078005" + modelloTmp) -
                L("RU080005" + modelloTmp) +
                L("RU082005" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081005" + modelloTmp,
                                     "",
                                     "");

            // fine controlli in eccedenza

            // 4736 - lo stesso codice RU075001 non puo' comparire in piu' moduli
            condPrem = false;
            // The same forward-only duplicate rule is applied to RU075001, excluding "0": of two
            // modules with equal codes, only the earlier one gets 4736.
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
              mioModello1 = Util.formNum(8, Mod1);
              if (!(S("RU075001" + modelloTmp).trim().equals("0")) &&
                  S("RU075001" + modelloTmp).trim().equals(S("RU075001" +
                  mioModello1).trim()))
              { // codici identici in due moduli
                condPrem = true;
                break;
              }
            }
            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4736",
                                  quadro + "075001" + modelloTmp, "",
                                  "");
            }


            // 4737 - righe da RU076 a RU083 compilate senza la riga RU075
            condPrem = false;
            // 4737 is raised at most once per module, on the first row from RU076 to RU083 that is
            // present while row RU075 is absent.
            for (Riga = 76; Riga <= 83; Riga++) {
                String rigaTmp = Util.formNum(3, Riga);
                if ((dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp))
                    && !(dich.
                         esisteQuadroRigaModello(quadro + "075" + modelloTmp)))
                {
                    condPrem = true;
                    break;
                }
            }
            if (condPrem) {
                rc =
                        Diagnostici.DIA(rc, codGravConferma,
                                        codFiscDichiarante,
                                        "4737",
                                        quadro + "075001" + modelloTmp,
                                        "", "");
            }

            // ricevuto anno 2001
            importo_ricevuto = 0; //inizializzo
            // Each year block sums column 4 of RU rows 115 to 119 in all modules, counting a row
            // when its column 1 matches this module's RU075001 and its column 2 is the year text.
            // Years 2001 to 2004 are compared with RU076001 to RU076004, and 4788 is raised when
            // the received sum exceeds that column.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2001"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076001" + modelloTmp,
                                        L("RU076001" + modelloTmp),
                                        importo_ricevuto);

            // ricevuto anno 2002
            importo_ricevuto = 0; //inizializzo
            // Example for 2002: two matching rows with column 2 "2002" holding 40 and 60, against
            // RU076002 = 90, give 100 > 90 and raise 4788 with 90 and 100.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076002" + modelloTmp,
                                        L("RU076002" + modelloTmp),
                                        importo_ricevuto);


            // ricevuto anno 2003
            importo_ricevuto = 0; //inizializzo
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076003" + modelloTmp,
                                        L("RU076003" + modelloTmp),
                                        importo_ricevuto);


            // ricevuto anno 2004
            importo_ricevuto = 0; //inizializzo
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076004" + modelloTmp,
                                        L("RU076004" + modelloTmp),
                                        importo_ricevuto);



            // ricevuto anno 2005
            importo_ricevuto = 0; //inizializzo
            // Year 2005 differs: its received sum is compared with RU077005, column 5 of row 77,
            // and not with a column of row 76.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU077005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU077005" + modelloTmp,
                                        L("RU077005" + modelloTmp),
                                        importo_ricevuto);

            // controlli sulla riga RU078: non puo' superare il credito

            // la riga RU078001 non puo' superare RU076001
            if (L("RU076001" + modelloTmp) <
                L("RU078001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078001" + modelloTmp,
                                        L("RU078001" + modelloTmp),
                                        "");

            // la riga RU078002 non puo' superare RU076002
            if (L("RU076002" + modelloTmp) <
                L("RU078002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078002" + modelloTmp,
                                        L("RU078002" + modelloTmp),
                                        "");

            // la riga RU078003 non puo' superare RU076003
            if (L("RU076003" + modelloTmp) <
                L("RU078003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078003" + modelloTmp,
                                        L("RU078003" + modelloTmp),
                                        "");

            // la riga RU078004 non puo' superare RU076004 + RU077004
            if ( (L("RU076004" + modelloTmp) +
                  L("RU077004" + modelloTmp)) <
                L("RU078004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078004" + modelloTmp,
                                        L("RU078004" + modelloTmp),
                                        "");

            // la riga RU078005 non puo' superare RU077005
            if (L("RU077005" + modelloTmp) <
                L("RU078005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc,
                                        codGravConferma,
                                        codFiscDichiarante,
                                        "4756",
                                        "RU078005" + modelloTmp,
                                        L("RU078005" + modelloTmp),
                                        "");

            // controlli sulla riga RU080: non puo' superare il credito

            // la riga RU080001 non puo' superare RU076001
            if (L("RU076001" + modelloTmp) <
                L("RU080001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080001" + modelloTmp,
                                        L("RU080001" + modelloTmp),
                                        "");

            // la riga RU080002 non puo' superare RU076002
            if (L("RU076002" + modelloTmp) <
                L("RU080002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080002" + modelloTmp,
                                        L("RU080002" + modelloTmp),
                                        "");

            // la riga RU080003 non puo' superare RU076003
            if (L("RU076003" + modelloTmp) <
                L("RU080003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080003" + modelloTmp,
                                        L("RU080003" + modelloTmp),
                                        "");

            // la riga RU080004 non puo' superare RU076004 + RU077004
            if ( (L("RU076004" + modelloTmp) +
                  L("RU077004" + modelloTmp)) <
                L("RU080004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080004" + modelloTmp,
                                        L("RU080004" + modelloTmp),
                                        "");

            // la riga RU080005 non puo' superare RU077005
            if (L("RU077005" + modelloTmp) <
                L("RU080005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc,
                                        codGravConferma,
                                        codFiscDichiarante,
                                        "4756",
                                        "RU080005" + modelloTmp,
                                        L("RU080005" + modelloTmp),
                                        "");

            // distribuito anno 2002
            importo_distribuito = 0;
            // The distributed amounts per year repeat the earlier RU, GN and TN scan. They match
            // on RU075001 and on column 2 equal to the year, and each yearly total feeds that
            // year's RU083 residual.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            // RU083002 = max(0, RU076002 − RU078002 − RU079002 − RU080002 − RU081002 + RU082002 −
            // importo_distribuito). Example: 1000 − 100 − 0 − 200 − 50 + 30 − 80 gives 600. If the
            // amounts taken out exceed the credit, the field is set to 0.
            comodo = (Math.max(0,
                               L("RU076002" + modelloTmp) -
                               L("RU078002" + modelloTmp) -
                               L("RU079002" + modelloTmp) -
                               L("RU080002" + modelloTmp) -
                               L("RU081002" + modelloTmp) +
                               L("RU082002" + modelloTmp) -
                               importo_distribuito));

            // The residual is written first and then read back, so the 1018 diagnostic reports any
            // difference between the stored and the computed value.
            inserisciCampo(quadro + "083002" + modelloTmp, comodo);

            if (comodo != L("RU083002" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083002" + modelloTmp,
                            L("RU083002" + modelloTmp), comodo);


            // distribuito anno 2003
            importo_distribuito = 0;
            // For 2003 the distributions match column 2 "2003" and feed the RU083003 residual,
            // which is built on column 3 exactly as column 2 was.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // Same formula as for 2002, applied to column 3 and written to RU083003.
            comodo = (Math.max(0,
                               L("RU076003" + modelloTmp) -
                               L("RU078003" + modelloTmp) -
                               L("RU079003" + modelloTmp) -
                               L("RU080003" + modelloTmp) -
                               L("RU081003" + modelloTmp) +
                               L("RU082003" + modelloTmp) -
                               importo_distribuito));
            inserisciCampo(quadro + "083003" + modelloTmp, comodo);

            if (comodo != L("RU083003" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083003" + modelloTmp,
                            L("RU083003" + modelloTmp), comodo);


            // distribuito anno 2004
            importo_distribuito = 0;
            // For 2004 the distributions match column 2 "2004" and feed RU083004.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            // Column 4 adds RU077004 to RU076004 before the subtractions, matching the RU081004
            // and RU078004 limits, which also use the sum of both rows.
            comodo = (Math.max(0,
                               L("RU076004" + modelloTmp) +
                               L("RU077004" + modelloTmp) -
                               L("RU078004" + modelloTmp) -
                               L("RU079004" + modelloTmp) -
                               L("RU080004" + modelloTmp) -
                               L("RU081004" + modelloTmp) +
                               L("RU082004" + modelloTmp) -
                               importo_distribuito));

            inserisciCampo(quadro + "083004" + modelloTmp, comodo);

            if (comodo != L("RU083004" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083004" + modelloTmp,
                            L("RU083004" + modelloTmp), comodo);


            // distribuito anno 2005
            importo_distribuito = 0;
            // For 2005 the distributions match column 2 "2005" and feed RU083005.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // Column 5 starts from RU077005 alone, with no row 76 amount, in line with the 2005
            // received check and the RU078005 limit.
            comodo = (Math.max(0,
                               L("RU077005" + modelloTmp) -
                               L("RU078005" + modelloTmp) -
                               L("RU079005" + modelloTmp) -
                               L("RU080005" + modelloTmp) -
                               L("RU081005" + modelloTmp) +
                               L("RU082005" + modelloTmp) -
                               importo_distribuito));

            inserisciCampo(quadro + "083005" + modelloTmp, comodo);

            if (comodo != L("RU083005" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083005" + modelloTmp,
                            L("RU083005" + modelloTmp), comodo);



            // 4768 - in assistenza, RU078 + RU080 non possono superare il credito disponibile
            // colonna 1
            comodo = L("RU076001" + modelloTmp) -
                                         L("RU079001" +
                                         modelloTmp) -
                                         L("RU081001" +
                                         modelloTmp) +
                                         L("RU082001" +
                                         modelloTmp);
            // The limit for column 1 is max(0, RU076001 − RU079001 − RU081001 + RU082001). comodo
            // is computed for every module but compared only in assistenza. Example: 500 − 100 −
            // 50 + 0 = 350, so RU078001 = 300 plus RU080001 = 100 gives 400 > 350, and 4768 is
            // raised on RU078001 with 400 and 350.
            if (assistenza) {
              if (L("RU078001" + modelloTmp) +
                  L("RU080001" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078001" +
                    modelloTmp,
                                                       L("RU078001" + modelloTmp) +
                                                       L("RU080001" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 2
            comodo = L("RU076002" + modelloTmp) -
                              L("RU079002" +
                                          modelloTmp) -
                              L("RU081002" +
                                          modelloTmp) +
                              L("RU082002" +
                                          modelloTmp);
            if (assistenza) {
              if (L("RU078002" + modelloTmp) +
                  L("RU080002" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078002" +
                    modelloTmp,
                                                       L("RU078002" + modelloTmp) +
                                                       L("RU080002" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 3
            comodo = L("RU076003" + modelloTmp) -
                              L("RU079003" +
                                          modelloTmp) -
                              L("RU081003" +
                                          modelloTmp) +
                              L("RU082003" +
                                          modelloTmp);
            if (assistenza) {
              if (L("RU078003" + modelloTmp) +
                  L("RU080003" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078003" +
                    modelloTmp,
                                                       L("RU078003" + modelloTmp) +
                                                       L("RU080003" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 4
            comodo = L("RU076004" + modelloTmp) +
                           L("RU077004" +
                                       modelloTmp) -
                           L("RU079004" +
                                       modelloTmp) -
                           L("RU081004" +
                                       modelloTmp) +
                           L("RU082004" +
                                       modelloTmp);
            // The column 4 limit includes RU077004, and the column 5 limit below uses RU077005 in
            // place of a row 76 amount, as in the RU083 residuals.
            if (assistenza) {
              if (L("RU078004" + modelloTmp) +
                  L("RU080004" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078004" +
                    modelloTmp,
                                                       L("RU078004" + modelloTmp) +
                                                       L("RU080004" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 5
            comodo = L("RU077005" + modelloTmp) -
                             L("RU079005" +
                                         modelloTmp) -
                             L("RU081005" +
                                         modelloTmp) +
                             L("RU082005" +
                                         modelloTmp);
            if (assistenza) {
              if (L("RU078005" + modelloTmp) +
                  L("RU080005" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078005" +
                    modelloTmp,
                                                       L("RU078005" + modelloTmp) +
                                                       L("RU080005" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

          }

        // rc is whatever the last Diagnostici.DIA call returned across all modules, or 0 when no
        // check fired.
        return rc;
    }


/*
 * Checks and recomputes the RU credit section of a declaration, one module at a time. Each field
 * is read through a key made of the section, a three-digit row, a three-digit column and an
 * eight-digit module number. Every failed rule raises a numbered diagnostic through
 * Diagnostici.DIA, and carried-forward totals are written back with inserisciCampo. The amounts
 * received and distributed for a credit code are found by scanning rows 115-124 of every RU module
 * and, when present, rows of sections GN and TN. A helper totals column-2 MP fields, and another
 * sets confirmation flags in recordB. The dich, recordB, codFiscDichiarante and TIPO_MODELLO
 * members are used here but declared in the superclass chain.
 */
/**
 * Abstract so that concrete declaration types supply liquidaRXPrepara and
 * liquidaRXStudiAnnotazioniParametri; the accessors L, S, BI, numeroModuliQuadro and
 * inserisciCampo come from LiquidatoreOld or its parents.
 */

   /******************************************************************************************************/
   /* METODI PER LA LIQUIDAZIONE DEL MODELLO UNICO */
   /******************************************************************************************************/

   /******************************************************************************************************/
   /* LIQUIDAZIONE RIGO RU12/RU13/RU14/RU15 */
   /******************************************************************************************************/

   private int liquidaRU12_RU15()
   {
      // Return code threaded through every Diagnostici.DIA call, so each raised diagnostic can
      // update it; with no RU modules the loop body never runs and 0 is returned. Each module
      // passes through three blocks in order: rows 084-089, rows 090-094 and rows 095-100.
      int rc = 0;
      String quadro = "RU";
      double comodo = 0;
      double credito = 0;
      double debito = 0;
      double importo_distribuito = 0;
      double distribuito = 0;
      double importo_ricevuto = 0;
      double ricevuto = 0;
      String mod1 = "00000001";
      int numMaxMod = numeroModuliQuadro(quadro);
      int numMod = numeroModuliQuadro(quadro);
      // numMaxMod is reused as the number of the module being visited, counting from 1 up to the
      // current RU module count; the values assigned to it and to numMod just above are
      // overwritten before they are read.
      for (numMaxMod = 1; numMaxMod <= numeroModuliQuadro("RU"); numMaxMod++)
      {
         // Eight-character module suffix; appended to an eight-character section-row-column code
         // such as "RU087002", it forms the full field key.
         String mioModello = Util.formNum(8, numMaxMod);
         int ind_riga;

         // Model type U60 keeps the amounts of rows 085, 086, 088 and 089 in column 006, while
         // every other type uses column 005; row 087 columns 001-005 are the same in both
         // branches.
         if (!TIPO_MODELLO.equals("U60"))
         {

            // Severity-4 rule 4767: RU087002, RU087003 and RU087005 are each compared with the
            // credit less the other uses in columns 001-004. For example, with RU085005 = 1000,
            // RU087001 = 600 and all else 0, more than 400 raises it.
            if (L("RU087002" + mioModello) > (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088005" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087002" + mioModello, "", "");
            if (L("RU087003" + mioModello) > (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088005" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087003" + mioModello, "", "");
            if (L("RU087005" + mioModello) > L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088005" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087005" + mioModello, "", "");
            // Rule 4792: the column-005 amount of row 088 may not exceed RU087005. For example,
            // 300 against 200 raises it, and both amounts travel with the diagnostic.
            if (L("RU088005" + mioModello) > L("RU087005" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                     "RU088005" + mioModello, // Campo1
                     L("RU088005" + mioModello), // Campo2
                     L("RU087005" + mioModello)); // Campo3

            boolean verifica = false;
            // Only later modules are scanned. A credit code shared by modules 2 and 5 is therefore
            // flagged once, on module 2. Code "0" is exempt from the duplicate rule.
            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
            {
               String mioModello1 = Util.formNum(8, Mod1);
               if (!S("RU084001" + mioModello).trim().equals("0")
                     && S("RU084001" + mioModello).trim().equals(S("RU084001" + mioModello1).trim()))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4739",
                     quadro + "084001" + mioModello, "", "");

            verifica = false;
            // Rule 4740: if any of rows 085-089 exists in this module while row 084 (the code row)
            // does not, the scan stops at the first hit, so the rule is raised at most once per
            // module.
            for (int indRiga = 85; indRiga <= 89; indRiga++)
            {
               String miaRiga = Util.formNum(3, indRiga);
               if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                     && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", // Diagnostico
                     quadro + "084001" + mioModello, "", ""); // Campi

            // comodo holds the value the field is allowed to have. Code "16" forces it to 0, so
            // any nonzero RU086005 under code 16 mismatches and raises 4757. The code is compared
            // here without trimming.
            comodo = L("RU086005" + mioModello);
            if (S("RU084001" + mioModello).equals("16"))
               comodo = 0;
            if (comodo != L("RU086005" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4757", "RU086005" + mioModello, "", "");

            // Same pattern for rule 4786: under codes 15, 16 or 17, RU087001 must be zero.
            comodo = L("RU087001" + mioModello);
            if (S("RU084001" + mioModello).equals("15") || S("RU084001" + mioModello).equals("16")
                  || S("RU084001" + mioModello).equals("17"))
               comodo = 0;
            if (comodo != L("RU087001" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4786", "RU087001" + mioModello, "", "");

            // Rule 4758: each of RU087003 and RU087004 on its own may not exceed the sum of rows
            // 085 and 086. Each gets its own diagnostic carrying its amount.
            if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087003" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     L("RU087003" + mioModello), // Campo2
                     ""); // Campo3
            if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087004" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087004" + mioModello, // Campo1
                     L("RU087004" + mioModello), // Campo2
                     ""); // Campo3
            // The accumulators are declared outside the module loop, so they must be reset for
            // every module or earlier modules' sums would carry over.
            importo_ricevuto = 0;
            // Calcolo dell'importo ancora da ricevere

            for (int ind_riga1 = 115; ind_riga1 <= 119; ind_riga1++)
            {
               // Every RU module is scanned, including the current one. In rows 115-119, column
               // 001 holds a credit code and column 004 the amount received for it; only rows
               // whose trimmed code equals this module's trimmed RU084001 add to the total.
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  // Rows 115-124 already have three digits, so they are concatenated directly. GN
                  // and TN rows (16-24) go through Util.formNum instead.
                  if (S("RU" + ind_riga1 + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello).trim()))
                  {
                     ricevuto = L("RU" + ind_riga1 + "004" + mioModello1);
                  } else
                  {
                     ricevuto = 0;
                  }
                  importo_ricevuto += ricevuto;
               }
            }
            // Controllo el importo ricevuto
            if (S("RU084001" + mioModello).trim().equals("16"))
            {
               // Under code 16 the received total is cleared, matching rule 4757 that keeps
               // RU086005 at zero, so 4788 cannot fire for that code.
               importo_ricevuto = 0;
            }
            // Rule 4788: received more than declared in row 086. For example, rows totalling 500
            // against RU086005 = 300 raise it with both amounts.
            if (importo_ricevuto > L("RU086005" + mioModello))
            {
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", // Diagnostico
                     "RU086005" + mioModello, // Campo1
                     L("RU086005" + mioModello), // Campo2
                     importo_ricevuto); // Campo3
            }
            // Calcolo dell'importo distribuito
            importo_distribuito = 0;
            // Distributed total: column 003 of RU rows 120-124 across all modules, counted only
            // where the trimmed column-001 code equals RU084001 as read.
            for (int ind_riga1 = 120; ind_riga1 <= 124; ind_riga1++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  if (!S("RU" + ind_riga1 + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga1 + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }

            // GN rows 020-024 and, below, TN rows 016-020 add to the same distributed total, but
            // only when the declaration contains those sections.
            if (dich.esisteQuadro("GN"))
               for (int ind_riga1 = 20; ind_riga1 <= 24; ind_riga1++)
               {
                  String miaRiga = Util.formNum(3, ind_riga1);
                  for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);

                     if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            if (dich.esisteQuadro("TN"))
               for (int ind_riga1 = 16; ind_riga1 <= 20; ind_riga1++)
               {
                  String miaRiga = Util.formNum(3, ind_riga1);
                  for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);

                     if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            // Calculo del riporto al periodo successivo
            comodo = Math.max(0, (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) - L("RU087005" + mioModello) + L("RU088005" + mioModello)
                  - importo_distribuito));
            // Carry-forward is the row-085/086 balance minus all of row 087 plus row 088 minus
            // distributed, floored at 0. For example, 1000+200-100-50-300+100-400 = 450; a result
            // of -20 would be stored as 0.
            inserisciCampo(quadro + "089005" + mioModello, comodo);
            // Rule 1018 compares the computed carry-forward with the value L returns for RU089005
            // and reports both when they differ.
            if (comodo != L("RU089005" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU089005" + mioModello,
                     L("RU089005" + mioModello), comodo);

         } else
         {
            // Controlli per il modello U60

            if (L("RU087002" + mioModello) > (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088006" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                     "RU087002" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Same 4767 rule as the other branch, with rows 085, 086 and 088 read from column 006.
            // Here the diagnostic gets empty extra values.
            if (L("RU087003" + mioModello) > (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088006" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            if (L("RU087005" + mioModello) > L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088006" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087005" + mioModello, "", "");
            // Rule 4792 on column 006 of row 088 against RU087005.
            if (L("RU088006" + mioModello) > L("RU087005" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                     "RU088006" + mioModello, // Campo1
                     L("RU088006" + mioModello), // Campo2
                     L("RU087005" + mioModello)); // Campo3
            // Controlli campi a comune a tutti tipi di modello
            boolean verifica = false;
            // Same forward-only duplicate-code scan as the other branch, raising 4739 on the
            // earlier module.
            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
            {
               String mioModello1 = Util.formNum(8, Mod1);
               if (!S("RU084001" + mioModello).trim().equals("0")
                     && S("RU084001" + mioModello).trim().equals(S("RU084001" + mioModello1).trim()))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, // Livello severita' e codice
                                                                                     // fiscale del contribuente
                     "4739", // Diagnostico
                     quadro + "084001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Codice errore 4740: devono comparire i campi in RU084 se compaiono campi nei RIGHI CD di
            // RU085, RU086, RU087 RU088, RU089
            verifica = false;
            for (int indRiga = 85; indRiga <= 89; indRiga++)
            {
               String miaRiga = Util.formNum(3, indRiga);
               if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                     && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", // Diagnostico
                     quadro + "084001" + mioModello, "", ""); // Campi

            // Rule 4757 on column 006: code "16" requires RU086006 to be zero.
            comodo = L("RU086006" + mioModello);
            if (S("RU084001" + mioModello).equals("16"))
               comodo = 0;
            if (comodo != L("RU086006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4757", // Diagnostico
                     "RU086006" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Per i codici 15, 16 e 17 il campo RU087001 non deve essere valorizzato

            comodo = L("RU087001" + mioModello);
            if (S("RU084001" + mioModello).equals("15") || S("RU084001" + mioModello).equals("16")
                  || S("RU084001" + mioModello).equals("17"))
               comodo = 0;
            if (comodo != L("RU087001" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4786", // Diagnostico
                     "RU087001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3

            if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087003" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     L("RU087003" + mioModello), // Campo2
                     ""); // Campo3
            if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087004" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087004" + mioModello, // Campo1
                     L("RU087004" + mioModello), // Campo2
                     ""); // Campo3
            // Unlike the other branch, the received total is not cleared for code 16 here. So
            // under code 16, with RU086006 at 0, any matching received amount also raises 4788.
            importo_ricevuto = 0;
            // Calcolo dell'iportato ancora da ricevere
            for (ind_riga = 115; ind_riga <= 119; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  if (S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello).trim()))
                  {
                     ricevuto = L("RU" + ind_riga + "004" + mioModello1);
                  } else
                  {
                     ricevuto = 0;
                  }
                  importo_ricevuto += ricevuto;
               }
            }
            // Controllo el importo ricevuto
            if (importo_ricevuto > L("RU086006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4788", // Diagnostico
                     "RU086006" + mioModello, // Campo1
                     L("RU086006" + mioModello), // Campo2
                     importo_ricevuto); // Campo3
            // Calcolo dell'importo distribuito
            importo_distribuito = 0;
            // Distributed amounts come from the same RU rows 120-124 column 003, matched against
            // the untrimmed RU084001 code.
            for (ind_riga = 120; ind_riga <= 124; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
            // GN rows 020-024 count only if section GN exists.
            if (dich.esisteQuadro("GN"))
               for (ind_riga = 20; ind_riga <= 24; ind_riga++)
               {
                  String miaRiga = Util.formNum(3, ind_riga);
                  for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);
                     if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            // TN rows 016-020 count only if section TN exists.
            if (dich.esisteQuadro("TN"))
               for (ind_riga = 16; ind_riga <= 20; ind_riga++)
               {
                  String miaRiga = Util.formNum(3, ind_riga);
                  for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);
                     if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }
            // Calcolo del riporto
            comodo = Math.max(0, (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) - L("RU087005" + mioModello) + L("RU088006" + mioModello)
                  - importo_distribuito));

            // Carry-forward for U60 is stored in column 006 of row 089 and checked with rule 1018,
            // using the same formula as the other branch but on column-006 amounts.
            inserisciCampo(quadro + "089006" + mioModello, comodo);
            if (comodo != L("RU089006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "1018", // Diagnostico
                     "RU089006" + mioModello, // Campo1
                     L("RU089006" + mioModello), // Campo2
                     comodo); // Campo3
         }

         // RU090

         if (L("RU092001" + mioModello) > (L("RU091001" + mioModello) + L("RU093001" + mioModello)))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                  "RU092001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         if (L("RU093001" + mioModello) > L("RU092001" + mioModello))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                  "RU093001" + mioModello, // Campo1
                  L("RU093001" + mioModello), // Campo2
                  L("RU092001" + mioModello)); // Campo3

         // Lo stesso codice in RU090 non deve comparire in piu' moduli
         boolean verifica = false;
         // Rule 4746 is raised on the earlier module when the same nonzero RU090 code appears in a
         // later module.
         for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
         {
            String mioModello1 = Util.formNum(8, Mod1);
            if (!S("RU090001" + mioModello).trim().equals("0")
                  && S("RU090001" + mioModello).trim().equals(S("RU090001" + mioModello1).trim()))
            {
               verifica = true;
               break;
            }
         }
         if (verifica)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, // Livello severita' e codice
                  codFiscDichiarante, // fiscale del contribuente
                  "4746", // Diagnostico
                  quadro + "090001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         // Se si avvalorano i righi RU091...RU094 si deve avvalorare RU090
         for (int indRiga = 91; indRiga <= 94; indRiga++)
         {
            String miaRiga = Util.formNum(3, indRiga);
            // This scan neither stops nor uses a flag, so rule 4747 is raised once for each of
            // rows 091-094 present without row 090. For example, rows 091 and 093 present give two
            // diagnostics.
            if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                  && !dich.esisteQuadroRigaModello(quadro + "090" + mioModello))
            {
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4747", // Diagnostico
                     quadro + "090001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            }
         }

         // Calcolo del riporto rigo RU094
         comodo = Math.max(0,
               (L("RU091001" + mioModello) - L("RU092001" + mioModello) + L("RU093001" + mioModello)));
         // RU094 = max(0, RU091 - RU092 + RU093). For example, 500 - 700 + 100 = -100 is stored as
         // 0.
         inserisciCampo(quadro + "094001" + mioModello, comodo);
         // Rule 1018 reports the RU094001 value next to the computed one when they differ.
         if (comodo != L("RU094001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "1018", // Diagnostico
                  "RU094001" + mioModello, // Campo1
                  L("RU094001" + mioModello), // Campo2
                  comodo); // Campo3

         // Rule 4767 for row 098: it may not exceed rows 096, 097 and 099 together. For example,
         // 800 against 300+200+100 = 600 raises it.
         if (L("RU098001" + mioModello) > (L("RU096001" + mioModello) + L("RU097001" + mioModello)
               + L("RU099001" + mioModello)))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                  "RU098001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         if (L("RU099001" + mioModello) > L("RU098001" + mioModello))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                  "RU099001" + mioModello, // Campo1
                  L("RU099001" + mioModello), // Campo2
                  L("RU098001" + mioModello)); // Campo3

         // Lo stesso codice in RU095 non deve comparire in piu' moduli
         verifica = false;
         // Rule 4748: the same forward-only duplicate scan, applied to the RU095 credit code.
         for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
         {
            String mioModello1 = Util.formNum(8, Mod1);
            if (!S("RU095001" + mioModello).trim().equals("0")
                  && S("RU095001" + mioModello).trim().equals(S("RU095001" + mioModello1).trim()))
            {
               verifica = true;
               break;
            }
         }
         if (verifica)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, // Livello di severita' e codice
                  codFiscDichiarante, // fiscale del contribuente
                  "4748", // Diagnostico
                  quadro + "095001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         // Se si avvalorano i righi RU096...RU100 si deve avvalorare RU095
         verifica = false;
         // Rule 4749: if any of rows 096-100 exists without row 095, the scan stops at the first
         // hit, giving at most one diagnostic per module.
         for (int indRiga = 96; indRiga <= 100; indRiga++)
         {
            String miaRiga = Util.formNum(3, indRiga);
            if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                  && !dich.esisteQuadroRigaModello(quadro + "095" + mioModello))
            {
               verifica = true;
               break;
            }
         }

         if (verifica)
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "4749", // Diagnostico
                  quadro + "095001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3

         // Untrimmed code, so a padded value such as " 24" would not match the allowed list below.
         String codCred = S("RU095001" + mioModello);

         // Controllo sulla compilazione dei campi in base al codice tributo.
         comodo = L("RU096001" + mioModello);
         // RU096 va valorizzato solo per i codici 24, 27, 28, 29, 30 e 34
         if (!((codCred.equals("24")) || (codCred.equals("28")) || (codCred.equals("29"))
               || (codCred.equals("30")) || (codCred.equals("34")) || (codCred.equals("27"))))
            comodo = 0;
         // Severity-4 rule 4780: RU096001 may be nonzero only for codes 24, 27, 28, 29, 30 or 34;
         // under any other code, a value of 150 is compared with 0 and raises it.
         if (comodo != L("RU096001" + mioModello))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4780", // Diagnostico
                  "RU096001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3

         // The received total for the RU095 code is rebuilt from RU rows 115-119, column 004,
         // matched on trimmed codes, and checked against RU097001 with rule 4788.
         importo_ricevuto = 0;
         // Calcolo dell'importo ancora da ricevere

         for (ind_riga = 115; ind_riga <= 119; ind_riga++)
         {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
            {
               String mioModello1 = Util.formNum(8, numMod);

               if (S("RU" + ind_riga + "001" + mioModello1).trim()
                     .equals(S("RU095001" + mioModello).trim()))
               {
                  ricevuto = L("RU" + ind_riga + "004" + mioModello1);
               } else
               {
                  ricevuto = 0;
               }
               importo_ricevuto += ricevuto;
            }
         }
         // Controllo l'importo ricevuto
         if (importo_ricevuto > L("RU097001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "4788", // Diagnostico
                  "RU097001" + mioModello, // Campo1
                  L("RU097001" + mioModello), // Campo2
                  importo_ricevuto); // Campo3
         // Calcolo dell'importo distribuito
         importo_distribuito = 0;
         {
            // Distributed total for the RU095 code, from RU rows 120-124, column 003, matched
            // against the untrimmed RU095001.
            for (ind_riga = 120; ind_riga <= 124; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         }
         // GN rows 020-024 count toward the RU095 distributed total only if section GN exists.
         if (dich.esisteQuadro("GN"))
            for (ind_riga = 20; ind_riga <= 24; ind_riga++)
            {
               String miaRiga = Util.formNum(3, ind_riga);
               for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("GN" + miaRiga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         // TN rows 016-020 count only if section TN exists.
         if (dich.esisteQuadro("TN"))
            for (ind_riga = 16; ind_riga <= 20; ind_riga++)
            {
               String miaRiga = Util.formNum(3, ind_riga);
               for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("TN" + miaRiga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         // Calcolo del riporto rigo RU100
         comodo = Math.max(0,
               L("RU096001" + mioModello) + L("RU097001" + mioModello) - L("RU098001" + mioModello)
                     + L("RU099001" + mioModello) - importo_distribuito);
         // RU100 = max(0, RU096 + RU097 - RU098 + RU099 - distributed). For example,
         // 400+200-100+50-300 = 250.
         inserisciCampo(quadro + "100001" + mioModello, comodo);
         if (comodo != L("RU100001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "1018", // Diagnostico
                  "RU100001" + mioModello, // Campo1
                  L("RU100001" + mioModello), // Campo2
                  comodo); // Campo3

      } // Fine ciclo sui moduli

      // rc carries whatever every DIA call in every module has made of it.
      return(rc);
   }

   /******************************************************************************************************/
   /**
    * Liquidazione sezioni comuni di tutti i quadri RU
    */
   /******************************************************************************************************/

   protected int liquidaRUsez_comuni()
   {

      // Reads nothing and raises no diagnostics; the result is always 0.
      return(0);
   }

   public abstract int liquidaRXPrepara();

   /**
    * Verifica degli studi di settore e delle annotazioni
    */
   public abstract boolean liquidaRXStudiAnnotazioniParametri();

   // -------------------------------------------------------------------------
   /**
    * Per il campo MP001002 somma i valori dei campi di colonna 2 e scrive il totale nel campo
    */
   // -------------------------------------------------------------------------

   public void utility(String codiceCampo)
   {
      // Only the code "MP001002" does anything. Any other code returns without effect, and a null
      // code throws from equals.
      if (codiceCampo.equals("MP001002"))
      {
         // Compilo in automatico
         String quadro = "+" + codiceCampo.charAt(1);
         // Section "+P" comes from the second character. For "MP001002", characters 2-4 give row 1
         // and characters 5-7 give column 2.
         int riga = Integer.parseInt(codiceCampo.substring(2, 5));
         int colonna = Integer.parseInt(codiceCampo.substring(5, 8));
         // Fields are looked up by section and by a row-column prefix built with Util.formNum. The
         // two "???" arguments are passed as they stand.
         Vector campi = dich.ricavaCampi(quadro,
               Util.formNum(2, riga) + Util.formNum(1, colonna),
               "???", "???");
         Enumeration ec = campi.elements();
         double totale = 0;
         while (ec.hasMoreElements())
         {
            Campo c = (Campo) ec.nextElement();
            // Only fields whose column code has '2' as its third character are summed. Each value
            // is converted with Util.valoreDouble.
            if (c.getColonna().charAt(2) == '2')
            {
               totale += Util.valoreDouble(c.getValore());
            }
         }
         // Scrivo il valore totale
         dich.scriviValoreCampo(codiceCampo + "00000001",
               Math.round(totale));
         // The total has just been rounded with Math.round and written to module 00000001 of the
         // same field.
         return;
      }
   }

   /**
    * Imposta nel record B la conferma degli studi e delle annotazioni ("1" o "0" a seconda del parametro)
    */
   public void confermaStudiEAnnotazione(boolean b)
   {
      // true sets position 243 and position 8 of recordB to "1".
      if (b)
      {
         // Conferma gli studi ed annotazioni
         recordB.impostaValore("1", 243);
         // Position 8 is set together with 243, so confirming always raises both.
         recordB.impostaValore("1", 8);
      } else
      {
         // Toglie la conferma
         recordB.impostaValore("0", 243);
         // Azzera la posizione 8 se le posizioni 239-242 non sono impostate
         if (BI(239) == 0 && BI(240) == 0 && BI(241) == 0 && BI(242) == 0)
         {
            // When confirmation is removed, position 8 is cleared only if positions 239-242 all
            // read 0. Otherwise it keeps its previous value, and only position 243 drops to "0".
            recordB.impostaValore("0", 8);
         }
      }
   } // confermaStudiEAnnotazione
}
