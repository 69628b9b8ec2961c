/*
 * Checks how the excess in table RK is used. RK020 and RK021 must not exceed what remains of RK018
 * after RK019. RK020 must match a summary field chosen by the consolidated or transparency flags,
 * and RK021 must match RQ006. RK022 is recomputed as the leftover amount.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneRKUtilizzoEccedenze extends Sezione {

  int rc;
  
  protected void liquidaComponente() {
    String codice = "RK02000100000001";
    // The available amount is floored at zero, for example 1000 − 300 = 700. Using more than that
    // needs confirmation ("5017").
    long calcolato = L("RK01800100000001") - L("RK01900100000001");
    if (calcolato < 0){
      calcolato = 0;
    }

    if (L(codice) > calcolato){
      DIA(Costanti.CONFERMA,"5017", codice, S(codice), calcolato);
    }

    String codiceCampoQuadroRiepilogativo = null;
    // Consolidated mode compares with GN019 and transparency mode with TN015; otherwise the target
    // is RN020 + RN021.
    if (Inf.CONSOLIDATO || Inf.TRASPARENZA){
      if (Inf.CONSOLIDATO){
        codiceCampoQuadroRiepilogativo = "GN01900100000001";
      }else{
        codiceCampoQuadroRiepilogativo = "TN01500100000001";
      }
      
      calcolato = L(codiceCampoQuadroRiepilogativo);
    }else{
      codiceCampoQuadroRiepilogativo = "RN02000100000001";
      calcolato = L(codiceCampoQuadroRiepilogativo) + L("RN02100100000001");
    }
    
    String diagn = "1018";
    // In assistance mode with rc other than 4, "5405" points at the summary field; otherwise
    // "1018" points at RK020 itself.
    if (Costanti.ASSISTENZA && rc != 4) {
      diagn = "5405";
    }else{
      codiceCampoQuadroRiepilogativo = codice;
    }
    if (!(L(codice) == calcolato)){
      DIA (rc, diagn, codiceCampoQuadroRiepilogativo, S(codice), calcolato);
    }

    codice = "RK02100100000001";
    // What remains after RK020 caps RK021, again floored at zero.
    calcolato = L("RK01800100000001") - L("RK01900100000001") - L("RK02000100000001"); 
    if (calcolato < 0){
      calcolato = 0;
    }

    if (L(codice) > calcolato){
      DIA (Costanti.CONFERMA,"5017", codice, S(codice), calcolato);
    }

    calcolato = L("RQ00600100000001");
    diagn = "1017";
    if (Costanti.ASSISTENZA && rc != 4) {
      diagn = "5406";
    }
    if (!(L(codice) == calcolato)){
      DIA (rc, diagn, codice, S(codice), calcolato);
    }

    codice = "RK02200100000001";
    // The residue is not floored, for example 1000 − 300 − 400 − 200 = 100.
    calcolato = L("RK01800100000001") - L("RK01900100000001") - L("RK02000100000001") - L("RK02100100000001");
    inserisciCampo(codice,calcolato);
    controllaUguaglianza (codice, calcolato, Costanti.BLOCCANTE_NO_BP );
  }

  
  
  
  public SezioneRKUtilizzoEccedenze ( ContenutoDocumento doc, int rc ) {
    super ( doc, "RK" );
  	this.rc = rc;
  }

}
