/*
 * Computes income for the block of three consecutive rows starting at primaRiga in model 1. Income
 * is 3% of receipts, and the taxable amount is income plus gains. The constructor builds the four
 * field codes, and liquidaComponente fills and checks them.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SocietaSportiveDilettantistiche extends Sezione {
  
  private String proventi = "";
  private String reddito = "";
  private String plusvalenze = "";
  private String imponibile = "";
  
// Costruttori
    
  public SocietaSportiveDilettantistiche (ContenutoDocumento doc, String quadro, int primaRiga) {
    super (doc, quadro, primaRiga);
    proventi = quadro + Util.formNum(3,primaRiga) + "001" + "00000001";  
    reddito = quadro + Util.formNum(3,primaRiga) + "002" + "00000001";  
    plusvalenze = quadro + Util.formNum(3,primaRiga + 1) + "001" + "00000001";  
    imponibile = quadro + Util.formNum(3,primaRiga + 2) + "001" + "00000001";  
    
  }

  
  protected void liquidaComponente() {
    double calcolato = 0;
    String codice = reddito;
    // Income is rounded to a whole unit, for example 12345 * 0.03 = 370.35, which rounds to 370.
    calcolato = Math.round(D(proventi) * 0.03);
    inserisciCampo(codice,calcolato);
    // Differences of up to 1 are accepted before the multiplication check runs.
    if (Math.abs(D(codice)-calcolato) > 1){      
      controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
    }
    codice = imponibile;
    // Taxable amount = income + gains and must match exactly, or "1018" is raised.
    calcolato = L(reddito) + L(plusvalenze);
    inserisciCampo(codice,calcolato);
    if (L(codice) != calcolato){
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
    }     
  } 
}
