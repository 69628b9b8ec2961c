/*
 * Computes and checks row 028 of quadro RG. Columns 001 and 002 must be filled together, and
 * column 002 may hold only 61 or 75. Column 003 must equal column 001 times column 002 over 100,
 * rounded, plus RG009 column 001 when RG010 and RG022 column 001 are both zero. Field codes join
 * quadro, three-digit row, three-digit column and eight-digit module, so row 028 column 003 of
 * module 1 is RG02800300000001. preliquidaComponente presets column 003 to zero, then
 * liquidaComponente runs the checks and writes the computed value.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RG_forfetario.<br>
 */
public class RG_forfetario extends Sezione {
  // Riga da controllare nei campi
  String riga = "028";
  
  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   */  
  public RG_forfetario(ContenutoDocumento doc) {
    super(doc, "RG");
  }
  
  /**
   * Preliquida i campi di stampa per la corretta valorizzazione.<br>
   */  
  protected void preliquidaComponente() {
    String codice = new StringBuffer("RG").append(riga).append("003").append("00000001").toString();
    inserisciCampo(codice, 0.0);
  }

  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */  
  protected void liquidaComponente() {
    String codice;
    double comodo = 0.0;

    // This check and the next one target whichever of columns 001 and 002 is empty when only the
    // other is filled, using DIA 1016 at CONFERMA level.
    if (L(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) != 0 &&
        D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) == 0) {
      DIA(Costanti.CONFERMA, "1016", new StringBuffer("RG").append(riga).append("002")
          .append("00000001").toString(), "");
    }
    if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 0 &&
        L(new StringBuffer("RG").append(riga).append("001").append("00000001").toString()) == 0) {
      DIA(Costanti.CONFERMA, "1016", new StringBuffer("RG").append(riga).append("001")
          .append("00000001").toString(), "");
    }

    // A zero here is left to the previous checks. Any other value except 61 and 75 goes to DIA
    // 1012 with level 16 and the entered value.
    if (D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 0 &&
        D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 61 &&
        D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) != 75) {
      DIA(16, "1012", new StringBuffer("RG").append(riga).append("002").append(
          "00000001").toString(), S(new StringBuffer("RG").append(riga).append("002").append(
          "00000001").toString()));
    }

    // Example: column 001 at 10000 and column 002 at 61 give round(10000 * 61 / 100) = 6100. RG009
    // column 001 is added only when RG010 and RG022 are both zero.
    if (D("RG01000100000001") == 0 && D("RG02200100000001") == 0) {
      comodo = Math.round(D(new StringBuffer("RG").append(riga).append("001").append("00000001")
          .toString())
          * D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) /
          100) +
          D("RG00900100000001");
    }
    else {
      comodo = Math.round(D(new StringBuffer("RG").append(riga).append("001").append("00000001")
          .toString())
          * D(new StringBuffer("RG").append(riga).append("002").append("00000001").toString()) /
          100);
    }

    codice = new StringBuffer("RG").append(riga).append("003").append("00000001").toString();
    inserisciCampo(codice, comodo);

    // The value read back from column 003 is compared with the computed amount; a difference gives
    // DIA 1018 with both values, at CONFERMA level.
    if (L(codice) != comodo) {
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
    }
  }
}
