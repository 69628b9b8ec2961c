/*
 * Computes and checks six consecutive rows of the crediti prospetto, all in module 00000001. Row 3
 * is derived per column as row 1 minus row 2, floored at zero. Rows 4 and 5 in column 2 are capped
 * at 0.5% and 5% of row 6 column 2. Every failed check calls DIA with CONFERMA on the field code
 * concerned.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Questa classe provvede all'estrazione ed alla elaborazione
 * delle info contenute nel prospetto dei crediti.
 * <br>
 */
public class ProspettoCrediti extends Sezione {

  /**
   * Three-digit row codes for primaRiga to primaRiga+5, built once in the constructor and joined
   * with quadro, column and module in liquidaComponente.
   */
  private String riga1 = "";
  private String riga2 = "";
  private String riga3 = "";
  private String riga4 = "";
  private String riga5 = "";
  private String riga6 = "";

  /**
   * Costruttore della classe.
   * <br>
   * 
   * @param doc Documento al quale appartiene la Sezione.
   * @param quadro Codice del quadro
   * @param primaRiga Numero di riga rispetto al quadro
   */
  public ProspettoCrediti(ContenutoDocumento doc,
                              String quadro,
                              int primaRiga) {

    super(doc, quadro, primaRiga);
    riga1 = Util.formNum(3, primaRiga);
    riga2 = Util.formNum(3, primaRiga+1);
    riga3 = Util.formNum(3, primaRiga+2);
    riga4 = Util.formNum(3, primaRiga+3);
    riga5 = Util.formNum(3, primaRiga+4);
    riga6 = Util.formNum(3, primaRiga+5);
  }

  /**
   * Liquida le informazioni contenute nel componente (Sezione)
   */
  protected void liquidaComponente() {

    double comodo = 0;
    
    // Both row 3 fields are first passed 0.0 through inserisciCampo, before their computed values
    // are passed below.
    inserisciCampo(quadro + riga3 + "001" + "00000001", 0.0);
    inserisciCampo(quadro + riga3 + "002" + "00000001", 0.0);

    // Row 3 column 1 is row 1 minus row 2, or 0 when row 2 is larger: 1000 and 300 give 700, while
    // 300 and 1000 give 0; a differing value raises 1018.
    comodo = L(quadro + riga2 + "001" + "00000001") >
              L(quadro + riga1 + "001" + "00000001") ?
              0 :
              L(quadro + riga1 + "001" + "00000001") -
              L(quadro + riga2 + "001" + "00000001");
    inserisciCampo(quadro + riga3 + "001" + "00000001", comodo);
    if (L(quadro + riga3 + "001" + "00000001")!=comodo)
      DIA(Costanti.CONFERMA, "1018", quadro + riga3 + "001" + "00000001",
                                   S(quadro + riga3 + "001" + "00000001"),
                                   comodo);

    // Same rule for column 2.
    comodo = L(quadro + riga2 + "002" + "00000001") >
              L(quadro + riga1 + "002" + "00000001") ?
              0 :
              L(quadro + riga1 + "002" + "00000001") -
              L(quadro + riga2 + "002" + "00000001");
    inserisciCampo(quadro + riga3 + "002" + "00000001", comodo);
    if (L(quadro + riga3 + "002" + "00000001")!=comodo)
      DIA(Costanti.CONFERMA, "1018", quadro + riga3 + "002" + "00000001",
                                   S(quadro + riga3 + "002" + "00000001"),
                                   comodo);

    // The limit is half a percent of row 6 column 2, rounded, with one unit allowed above it:
    // 10000 gives 50, so 51 passes and 52 raises 1027.
    comodo = Math.round(L(quadro + riga6 + "002" + "00000001") * 0.005);
    if (L(quadro + riga4 + "002" + "00000001") > (comodo+1))
      DIA(Costanti.CONFERMA, "1027", quadro + riga4 + "002" + "00000001",
                                   S(quadro + riga4 + "002" + "00000001"),
                                   comodo);

    // Same check at 5%: 10000 gives 500, so row 5 column 2 may reach 501.
    comodo = Math.round(L(quadro + riga6 + "002" + "00000001") * 0.05);
    if (L(quadro + riga5 + "002" + "00000001") > (comodo+1))
      DIA(Costanti.CONFERMA, "1027", quadro + riga5 + "002" + "00000001",
                                   S(quadro + riga5 + "002" + "00000001"),
                                   comodo);

    
  }
}
