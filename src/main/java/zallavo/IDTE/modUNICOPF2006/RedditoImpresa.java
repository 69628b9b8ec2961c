/*
 * Derives the result row of a business income block from the three rows above it: gross income,
 * less liberal donations, plus exempt proceeds. Blocking checks first require each adjustment to
 * fit the sign and size of the gross income. All four rows run consecutively from primaRiga, in
 * column 001 of module 1.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RedditoImpresa.<br>
 */
public class RedditoImpresa  extends Sezione {
  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   */  
  public RedditoImpresa(ContenutoDocumento doc, String quadro, int primaRiga) {
    super(doc, quadro, primaRiga);
  }

  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */  
  protected void liquidaComponente(){
    double comodo = 0;
    
    // Composizione campi
    String reddito_lordo = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga)).append("001")
       .append("00000001").toString();
    String erogazioni_liberali = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga+1))
       .append("001").append("00000001").toString();
    String proventi_esenti = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga+2))
       .append("001").append("00000001").toString();
    String reddito = new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga+3)).append("001")
       .append("00000001").toString();

    // The result row is preset to zero before the checks and written with the computed amount at
    // the end.
    inserisciCampo(reddito, 0.0);
    
    // Controllo la congruenza delle erogazioni liberali a fronte del reddito imponibile
    if (L(reddito_lordo) <= 0 && L(erogazioni_liberali) > 0) {
      DIA(Costanti.BLOCCANTE_NO_BP,"4060",erogazioni_liberali,S(erogazioni_liberali));    	
    }
    if (L(reddito_lordo) > 0 && L(erogazioni_liberali) > L(reddito_lordo)) {
      DIA(Costanti.BLOCCANTE_NO_BP,"4061",erogazioni_liberali,S(erogazioni_liberali));
    }
    
    // Controllo la congruenza dei proventi esenti a fronte del reddito imponibile
    if (L(reddito_lordo) >= 0 && L(proventi_esenti) > 0) {
      DIA(Costanti.BLOCCANTE_NO_BP,"4062",proventi_esenti,S(proventi_esenti));
    }
    if (L(reddito_lordo) < 0 && L(proventi_esenti) > Math.abs(L(reddito_lordo))) {
      DIA(Costanti.BLOCCANTE_NO_BP,"4063",proventi_esenti,S(proventi_esenti));
    }

    // Example: gross -2000 with proceeds of 1500 gives -500. Proceeds of 2500 would give 500 and
    // also raise 4063.
    comodo = L(reddito_lordo) - L(erogazioni_liberali) + L(proventi_esenti);
    inserisciCampo(reddito, comodo);
    // Controlla se il valore calcolato è uguale a quello compilato
    if (L(reddito) != comodo) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito, S(reddito), comodo);
    }
  }
}
