/*
 * For each module up to getNumMaxMod, compares two pairs of rows in column 1 of the prospetto that
 * starts at primaRiga. Row primaRiga+1 may not exceed row primaRiga, and row primaRiga+3 may not
 * exceed row primaRiga+2. A breach raises 5502 with CONFERMA on the higher-numbered row; no values
 * are written.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Questa classe consente la validazione del prospetto delle plusvalenze
 * e delle sopravvenienze
 * <br>
 */
public class ProspettoPlusvalenzeSopravvenienze extends Sezione {

  /**
   * Costruttore della classe.
   * <br>
   * 
   * @param doc Documento al quale appartiene la sezione
   * @param quadro Codice del quadro
   * @param numMaxMod Numero totale dei moduli di competenza del quadro
   * @param primaRiga Numero della prima riga del prospetto
   */
  public ProspettoPlusvalenzeSopravvenienze(ContenutoDocumento doc,
                                       String quadro,
                                       long numMaxMod,
                                       int primaRiga) {

    super(doc, quadro, numMaxMod, primaRiga);
  }

  /**
   * Liquida il prospetto (Plusvalenze e/o Sopravvenienze)
   */
  protected void liquidaComponente() {
    
    for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
      
      String modulo = Util.formNum(8, indmod);
      
      String codice = quadro + Util.formNum(3, primaRiga+1) + "001" +
                       modulo;
      
      // Example: 800 in row primaRiga+1 against 500 in row primaRiga raises 5502, while equal
      // values pass.
      if (L(codice)>L(quadro + Util.formNum(3, primaRiga) + "001" + modulo))
        DIA(Costanti.CONFERMA, "5502", codice, S(codice));
      
      codice = quadro + Util.formNum(3, primaRiga+3) + "001" +
                       modulo;
      if (L(codice)>L(quadro + Util.formNum(3, primaRiga+2) + "001" + modulo))
        DIA(Costanti.CONFERMA, "5502", codice, S(codice));
      
    }
  }
}
