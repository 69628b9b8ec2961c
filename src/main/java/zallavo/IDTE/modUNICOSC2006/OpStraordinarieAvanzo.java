/*
 * Validates every present row of a surplus section in the current module and raises blocking
 * diagnostics through DIA. It reuses the parent's determinaModuloTotale to find the module that
 * holds the totals row (primaRiga). A detail row's share count (column 002) and assigned quota
 * (column 003) are each capped by the same column on that totals row, even when the totals sit in
 * an earlier module.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class OpStraordinarieAvanzo extends OpStraordinarieDisavanzo
{
  // costruttori
  public OpStraordinarieAvanzo(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga, int primaRigaSezione)
  {
    super(doc, quadro, numMod, primaRiga, ultimaRiga, primaRigaSezione);
  }


  protected void liquidaComponente()
  {
    String modulo = Util.formNum(8, this.numMod);
    String moduloTotali = Util.formNum(8, this.determinaModuloTotale());
    String codice;
    // Starts one past primaRiga because that row carries the totals the detail rows are measured
    // against.
    for (int r = this.primaRiga +1; r <= this.ultimaRiga; r++)
    {
      String riga = Util.formNum(3, r);
      if (this.doc.dich.esisteQuadroRigaModello(this.quadro, riga, modulo))
      {
        // Importo unitario
        codice = this.quadro + riga + "001" + modulo;
        if (!this.doc.dich.esisteCampo(codice)){
          DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
        // Numero azioni
        codice = this.quadro + riga + "002" + modulo;
        // Raised only when both the share count and the assigned quota are zero; either one being
        // nonzero is enough.
        if (this.L(codice) == 0
            && this.L(this.quadro + riga + "003" + modulo) == 0){
          DIA(Costanti.BLOCCANTE_NO_BP, "5410", codice, "");
        }

        codice = this.quadro + riga + "002" + modulo;
        if (this.L(codice) > this.L(this.quadro + Util.formNum(3, this.primaRiga) + "002" + moduloTotali)){
          DIA(Costanti.BLOCCANTE_NO_BP, "5432", codice, this.S(codice), this.L(this.quadro + Util.formNum(3, this.primaRiga) + "002" + moduloTotali));
        }


        // Quota assegnata
        codice = this.quadro + riga + "003" + modulo;
        if (this.L(codice) > this.L(this.quadro + Util.formNum(3, this.primaRiga) + "003" + moduloTotali)){
        	DIA(Costanti.BLOCCANTE_NO_BP, "5433", codice, this.S(codice), this.L(this.quadro + Util.formNum(3, this.primaRiga) + "003" + moduloTotali));
        }
      }
    }
  }
}
