/*
 * Recomputes the chain of totals in table RC for model 1. Row 3 is the sum of row 1 column 002 and
 * row 2. Row 7 is row 3 minus row 6 column 002. Row 9 is row 7 minus row 8 column 002, floored at
 * zero. Each recomputed field is written and then compared, with confirmation warnings where a
 * partial amount exceeds its limit.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRC extends Quadro {
  
  protected void liquidaComponente() {
    String mioModello = "00000001";
    long mioRC0301 = 0; 
    long mioRC0602 = 0; 
    long mioRC0701 = 0; 
    long mioRC0901 = 0; 
    
    // Zeroes the four computed fields first; each is written again below.
    inserisciCampo("RC003001"+mioModello, 0.0 ) ;
    inserisciCampo("RC006002"+mioModello, 0.0 ) ;
    inserisciCampo("RC007001"+mioModello, 0.0 ) ;
    inserisciCampo("RC009001"+mioModello, 0.0 ) ;
    
    if (L("RC001001"+mioModello) > L("RC001002"+mioModello)) 
            DIA(Costanti.CONFERMA, "1027", "RC001001"+mioModello, S("RC001001"+mioModello),S("RC001002"+mioModello)); 
        
    mioRC0301 = L("RC001002"+mioModello) + L("RC002001"+mioModello); 
    inserisciCampo("RC003001"+mioModello, mioRC0301); 
    if (L("RC003001"+mioModello) != mioRC0301) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC003001"+mioModello, S("RC003001"+mioModello), mioRC0301);
    }
    
    mioRC0602 = L("RC004001"+mioModello) + L("RC005001"+mioModello);
    // RC006002 is accepted if it equals RC004 + RC005, or that sum plus RC006001. For example, 400
    // + 100 = 500, or 550 when RC006001 is 50.
    long comodo = L("RC004001"+mioModello)+L("RC005001"+mioModello)+L("RC006001"+mioModello);
    inserisciCampo("RC006002"+mioModello, mioRC0602);
    if (L("RC006002"+mioModello) != mioRC0602 && L("RC006002"+mioModello) != comodo) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC006002"+mioModello, S("RC006002"+mioModello), mioRC0602);
    }
    
    if (L("RC006001"+mioModello) > L("RC006002"+mioModello))
        DIA(Costanti.CONFERMA, "1027", "RC006001"+mioModello, S("RC006001"+mioModello), S("RC006002"+mioModello));
    
    // The difference may be negative; no floor is applied here.
    mioRC0701 = L("RC003001"+mioModello) - L("RC006002"+mioModello); 
    inserisciCampo("RC007001"+mioModello, mioRC0701);
    if (L("RC007001"+mioModello) != mioRC0701) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC007001"+mioModello, S("RC007001"+mioModello), mioRC0701);
    }
    
    if (L("RC008001"+mioModello) > L("RC008002"+mioModello))
      DIA(Costanti.CONFERMA, "1027", "RC008001"+mioModello,S("RC008001"+mioModello), S("RC008002"+mioModello));
    
    // With a positive row 7, RC008002 must not exceed it ("1027"). Otherwise any positive RC008002
    // gives "5225".
    if (L("RC007001"+mioModello) > 0) {
      if (L("RC008002"+mioModello) > L("RC007001"+mioModello))
          DIA(Costanti.CONFERMA, "1027", "RC008002"+mioModello, S("RC008002"+mioModello), S("RC007001"+mioModello));
    } else {
      if (L("RC008002"+mioModello) > 0)
          DIA(Costanti.CONFERMA, "5225", "RC008002"+mioModello, S("RC008002"+mioModello), "");

    }
    
    mioRC0901 = L("RC007001"+mioModello) - L("RC008002"+mioModello); 
    // The result is floored at zero, for example 300 − 500 gives 0.
    if (mioRC0901 < 0) mioRC0901 = 0;
    inserisciCampo("RC009001"+mioModello, mioRC0901);
    if (L("RC009001"+mioModello) != mioRC0901) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC009001"+mioModello, S("RC009001"+mioModello), mioRC0901);
    }
  }
  
  
  
  public QuadroRC (ContenutoDocumento doc, String quadroDaLiquidare) {
    super (doc, "RC", quadroDaLiquidare);
  }
}
