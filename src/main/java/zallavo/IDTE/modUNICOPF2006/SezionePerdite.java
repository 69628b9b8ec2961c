/*
 * Recomputes the losses that may be carried forward from the RH, RF, RG and RD quadri and checks
 * the RS rows against that total.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezionePerdite extends Sezione {
  /*** Variabili di classe ***/
  private int rc;

  /*** Inizializzatore della classe ***/
  public SezionePerdite(ContenutoDocumento doc, String nomeModello, int rc) {
    super(doc, nomeModello, rc);
    // The same rc is the severity of diagnostics 4461 and 4118.
    this.rc = rc;
  }

  /*** Implementazione del metodo astratto della superclasse Sezione ***/
  protected void liquidaComponente() {
    long comodo = 0;
    long perdita = 0;

    //Perdita del quadro RH
    comodo = L("RH00700100000001") - L("RH00800100000001");
    // Example: RH007 = 300 and RH008 = 500 give -200, so the RH loss is 200; a nonnegative
    // difference contributes nothing.
    if (comodo<0) perdita = java.lang.Math.abs(comodo);
    else          perdita = 0;
    //Perdita del quadro RF (se negativa)
    if (L("RF05200100000001") < 0)
      perdita += java.lang.Math.abs(L("RF05200100000001"));
    //Sottrazione delle perdite utilizzate nei quadri RF, RG, RD, RH
    perdita = perdita - (L("RF05300200000001")-L("RF05300100000001"))   //quadro RF
                      - (L("RG03100200000001")-L("RG03100100000001"))   //quadro RG
                      - (L("RD01500200000001")-L("RD01500100000001"))   //quadro RD
                      - L("RH01000100000001");   //quadro RH
    // A negative remainder raises 4461 and skips the equality check below.
    if (perdita<0) DIA(rc, "4461", "RS01000600000001", "");

    //Controllo su perdite riportate
    else if (L("RS01000600000001") + L("RS01100100000001") != perdita)
      DIA(rc, "4118", "RS01000600000001", "");

    //Quota delle perdite riportate che non ha trovato capienza
    if (L("RS01100100000001") > L("RS01100200000001"))
      DIA(Costanti.CONFERMA, "4377", "RS01100100000001", "");

  }
}
