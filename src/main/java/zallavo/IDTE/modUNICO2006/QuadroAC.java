/*
 * Checks that the required fields of quadro AC are present, for every module up to getNumMaxMod,
 * and does so only when the declaration contains that quadro. Row 1 is always checked, and rows 2
 * to 6 only when present in the module. A missing key field raises 1016 as BLOCCANTE_NO_BP, and
 * other missing fields raise 1016 with CONFERMA.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * Questa classe realizza la validazione e la liquidazione del quadro AC.
 * 
 * @see zallavo.IDTE.liquidatori2006.Quadro
 * 
 */

public class QuadroAC extends Quadro {

  /**
   * Liquida il quadro AC.
   * 
   */
  protected void liquidaComponente() {

    if (doc.dich.esisteQuadro(quadro)) {

      for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {

        String modulo = Util.formNum(8, indmod);

        // AC001001 also counts as missing when S of it is eleven zeros.
        if (!doc.dich.esisteCampo("AC001001" + modulo)
            || S("AC001001" + modulo).equals("00000000000")) {
          DIA(Costanti.BLOCCANTE_NO_BP, "1016", "AC001001" + modulo, "");
        }

        // Builds AC001002 to AC001005 by appending the single digit i, which holds only while i
        // stays below 10.
        for (int i = 2; i <= 5; i++) {
          if (!doc.dich.esisteCampo("AC00100" + i + modulo)) {
            DIA(Costanti.CONFERMA, "1016", "AC00100" + i + modulo, "");
          }
        }

        for (int indriga = 2; indriga <= 6; indriga++) {
          String riga = Util.formNum(3, indriga);

          // Rows absent from the module are skipped entirely.
          if (doc.dich.esisteQuadroRigaModello("AC", riga, modulo)) {

            if (!doc.dich.esisteCampo("AC", riga, "001", modulo)
                || S("AC" + riga + "001" + modulo).equals("00000000000")) {
              // A missing or all-zero column 1 is accepted when column 11 of the same row exists.
              if (!doc.dich.esisteCampo("AC", riga, "011", modulo)) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1016", "AC" + riga + "001" +
                                                modulo, "");
              }
            }
            if (!doc.dich.esisteCampo("AC", riga, "002", modulo)) {
              DIA(Costanti.CONFERMA, "1016", "AC" + riga + "002" + modulo, "");
            }
            if (!doc.dich.esisteCampo("AC", riga, "012", modulo)) {
              DIA(Costanti.CONFERMA, "1016", "AC" + riga + "012" + modulo, "");
            }

          }
        }
      }

    }

  }

  /**
   * Costruttore
   * 
   * @param doc
   *          ContenutoDocumento: contenuto del documento da liquidare
   * @param quadroDaLiquidare
   *          Identificativo del quadro da liquidare
   */
  public QuadroAC(ContenutoDocumento doc, String quadroDaLiquidare) {
    // Passes "AC" as the quadro code, together with the quadro to liquidate.
    super(doc, "AC", quadroDaLiquidare);
  }

}
