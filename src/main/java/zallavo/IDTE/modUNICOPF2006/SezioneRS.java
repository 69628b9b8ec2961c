/*
 * Validates quadro RS. Rows 002 to 018, except 010 and 011, make field 001 of the first module
 * required; then each module is checked on the quadro named in its field 001 and on rows 006 to
 * 009.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneRS extends Sezione {
	
  /*** Inizializzatore della classe ***/
  public SezioneRS(ContenutoDocumento doc, long numMaxMod) {
    super(doc, "RS", numMaxMod);
  }

  /*** Implementazione del metodo astratto della superclasse Sezione ***/
  protected void liquidaComponente() {
    int rcAppoggio = Costanti.CONFERMA;
    // In assistance mode diagnostic 4325 uses severity 4 instead of CONFERMA.
    if (Costanti.ASSISTENZA) rcAppoggio = 4;
	boolean flagRS1 = false;
    //Riquadro I
    for (int indriga = 2; indriga <= 18; indriga++) {
      if (indriga == 10 || indriga == 11) continue; //righe escluse
      if (doc.dich.esisteQuadroRiga( quadro, Util.formNum(3,indriga))) flagRS1 = true;
    }
    // Only the first module's field 001 is required here, after scanning all listed rows.
    if (flagRS1 && !doc.dich.esisteCampo( quadro + "001001" +  "00000001"))
      DIA(Costanti.CONFERMA, "1016", quadro + "001001" +  "00000001", "");
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      String modulo = Util.formNum(8, indmod);
      //Il quadro indicato nel campo 001 deve esistere
      if (doc.dich.esisteCampo(quadro + "001" + "001" +  modulo))
        if (!doc.dich.esisteQuadro(S(quadro + "001" + "001" +  modulo)))
          DIA(rcAppoggio, "4325", quadro + "001" + "001" + modulo,  S(quadro + "001" + "001" + modulo));
      // If any of rows 002 to 005 is present in the module, field 001 must name RF or RG; anything
      // else, including empty, raises warning 4347.
      if (doc.dich.esisteQuadroRigaModello(quadro + "002" + modulo) ||
          doc.dich.esisteQuadroRigaModello(quadro + "003" + modulo) ||
          doc.dich.esisteQuadroRigaModello(quadro + "004" + modulo) ||
          doc.dich.esisteQuadroRigaModello(quadro + "005" + modulo)) {
            if (!S(quadro + "001" + "001" +  modulo).equals("RF"))
              if (!S(quadro + "001" + "001" +  modulo).equals("RG"))
                DIA(Costanti.WARNING_CONTROLLI, "4347",
                  quadro + "001" + "001" + modulo, S(quadro + "001" + "001" + modulo));
      }
      //Riquadro II
      for (int indriga = 6; indriga <= 9; indriga++) {
        String riga = Util.formNum(3,indriga);
        if (doc.dich.esisteQuadroRigaModello( quadro + riga + modulo)) {
          if (!doc.dich.esisteCampo(
              quadro + riga + "001" + modulo))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016",
              quadro + riga + "001" + modulo, "");
          // D reads the value as a decimal, so a value such as 50.5 also exceeds the limit.
          if (D(quadro + riga + "002" + modulo) > 50)
            DIA(Costanti.BLOCCANTE_NO_BP, "1027",
              quadro + riga + "002" + modulo, S(quadro + riga + "002" + modulo));
          // A negative field 003 is allowed only when field 002 is exactly 50: 40 with -10 raises
          // 4116, while 50 with -10 passes.
          if ((D(quadro + riga + "002" + modulo) != 50) &&
              (D(quadro + riga + "003" + modulo) <  0))
            DIA(Costanti.BLOCCANTE_NO_BP, "4116",
                quadro + riga + "003" + modulo, S(quadro + riga + "003" + modulo));
        }
      }
    }
  }

}
