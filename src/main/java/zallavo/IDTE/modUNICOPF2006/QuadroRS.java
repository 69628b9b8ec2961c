/*
 * Removes five RS fields from the declaration before liquidation: column 001 of row 018, and
 * columns 008 and 013 of rows 019 and 020.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRS extends Quadro {
    // this.quadro == RS

   public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare) {
       super(doc, "RS", quadroDaLiquidare);
   }

   @Override
   protected void preliquidaComponente() {
       // Each call names the section, the row and the column separately, as three-digit strings.
       doc.dich.eliminaQuadroRigaColonna(this.quadro, "018", "001");
       doc.dich.eliminaQuadroRigaColonna(this.quadro, "019", "008");
       doc.dich.eliminaQuadroRigaColonna(this.quadro, "019", "013");
       doc.dich.eliminaQuadroRigaColonna(this.quadro, "020", "008");
       doc.dich.eliminaQuadroRigaColonna(this.quadro, "020", "013");
   }
}
