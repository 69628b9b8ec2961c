/*
 * Recomputes and checks the RH section of a declaration. For each module and each of detail rows 1
 * to 7, it derives the computed columns from the declared amounts, compares the declared values
 * with the derived ones and raises messages through DIA when they differ. Each detail row's rate
 * comes from the letter in its column 002. The row's amounts are added into per-rate totals, which
 * are written into rows 8 and 9 of the first module once every module is done.
 * preliquidaComponente drops those total rows first, so only the freshly summed totals remain.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRH extends Quadro {
  protected void preliquidaComponente() {
    // le righe dei totali vengono ricalcolate in liquidaComponente
    doc.dich.eliminaQuadroRiga(quadro + "008");
    doc.dich.eliminaQuadroRiga(quadro + "009");
  }
  
  protected void liquidaComponente() {
    // --- Quadro RH ---
    double IRFBP = 0, TASSE = 0;
    // Running totals per rate. The first index is the rate slot (0 for 12.5%, 1 for 27%) and the
    // second is the total column 1 to 8. Index 0 of the second dimension and the third rate slot
    // are never read.
    long[][] totaliAliq = new long[3][9];
    int t;
    // indice dell'aliquota per codice (A..F)
    int[] ALIQ = { 0, 0, 0, 0, 1, 1 };
    double[] codiceALIQ = { 0.125, 0.27 };

    for (int y = 0; y < codiceALIQ.length; y++)
      for (int k = 1; k <= 8; k++)
        totaliAliq[y][k] = 0;

    for (int i = 1; i <= getNumMaxMod(); i++) {
      // Module and row numbers are zero-padded with Util.formNum. A field key is "RH" + 3-digit
      // row + 3-digit column + 8-digit module.
      String modello = zallavo.IDTE.generale2006.Util.formNum(8, i);

      for (int j = 1; j <= 7; j++) {
        String riga = zallavo.IDTE.generale2006.Util.formNum(3, j);
        String codice = "";

        // azzeramenti
        inserisciCampo("RH" + riga + "009" + modello, 0); // RH1
        inserisciCampo("RH" + riga + "010" + modello, 0); // RH2
        inserisciCampo("RH" + riga + "011" + modello, 0); // RH3
        inserisciCampo("RH" + riga + "015" + modello, 0); // RH7
        inserisciCampo("RH" + riga + "016" + modello, 0); // RH8
        inserisciCampo("RH" + riga + "017" + modello, 0); // RH9
        inserisciCampo("RH" + riga + "019" + modello, 0); // RH11

        if (doc.dich.esisteQuadroRigaModello("RH" + riga + "" + modello)) {
          // Columns 001 and 002 are both required for an existing row; a missing one raises 5024
          // or 5030. Message 1502 is blocking and fires when both result columns 009 and 010 are
          // present.
          if (!doc.dich.esisteCampo("RH" + riga + "001" + modello))
            DIA(Costanti.CONFERMA, "5024", "RH" + riga + "001" + modello, "",
                "");
          if (!doc.dich.esisteCampo("RH" + riga + "002" + modello))
            DIA(Costanti.CONFERMA, "5030", "RH" + riga + "002" + modello, "",
                "");

          // RH1
          if (doc.dich.esisteCampo("RH" + riga + "009" + modello)
              && doc.dich.esisteCampo("RH" + riga + "010" + modello))
            DIA(Costanti.BLOCCANTE_NO_BP, "1502", "RH" + riga + "009" + modello,
                "", "");

          // The net result is columns 004 + 005 minus 006, 007 and 008. A positive net goes to RH1
          // (009); any other net goes, as its absolute value, to RH2 (010), so at most one of the
          // two is non-zero. Example: 1000 + 200 - 300 = 900 gives RH1 900 and RH2 0, while a net
          // of -150 gives RH1 0 and RH2 150.
          IRFBP = L("RH" + riga + "004" + modello)
              + L("RH" + riga + "005" + modello)
              - L("RH" + riga + "006" + modello)
              - L("RH" + riga + "007" + modello)
              - L("RH" + riga + "008" + modello);
          double importo1, importo2;
          if (IRFBP > 0) {
            importo1 = IRFBP;
            importo2 = 0;
          } else {
            importo1 = 0;
            importo2 = Math.abs(IRFBP);
          }
          codice = "RH" + riga + "009" + modello;// RH1
          inserisciCampo(codice, importo1);
          if (D(codice) != importo1) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), importo1);
          }

          codice = "RH" + riga + "010" + modello;// RH2
          inserisciCampo(codice, importo2);
          if (D(codice) != importo2) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), importo2);
          }

          // RH3
          t = 0;
          // Without a column 002 letter the slot stays 0, so the 12.5% rate applies.
          if (doc.dich.esisteCampo("RH" + riga + "002" + modello)) {
            // getNumericValue gives 10 for 'A', so the subtraction turns the letters A to F into
            // indexes 0 to 5. For example, 'E' gives 14 - 10 = 4, which selects slot 1.
            t = ALIQ[Character.getNumericValue(S("RH" + riga + "002" + modello)
                .charAt(0))
                - Character.getNumericValue('A')];
          }

          codice = "RH" + riga + "011" + modello;// RH3
          // RH3 is RH1 times the rate, rounded: 900 * 0.125 = 112.5 rounds to 113. A declared
          // value within 1 of it is accepted.
          TASSE = Math.round(D("RH" + riga + "009" + modello)
              * codiceALIQ[t]);
          inserisciCampo(codice, TASSE);
          if (Math.abs(D(codice) - TASSE) > 1) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }

          //controllo RH4>RH3
          codice = "RH" + riga + "012" + modello;// RH4
          TASSE = L("RH" + riga + "011" + modello);
          if (L(codice) > TASSE) {
            DIA(Costanti.CONFERMA, "5037", codice, S(codice), TASSE);
          }

          // RH5
          codice = "RH" + riga + "014" + modello;// RH5
          // The RH5 bound is RH3 - RH4 - RH6 (column 013), floored at zero. A larger declared RH5
          // raises 5038.
          TASSE = L("RH" + riga + "011" + modello)
              - L("RH" + riga + "012" + modello) - L("RH" + riga + "013" + modello);//RH3-RH4-RH6
          if (TASSE < 0) {
            TASSE = 0;
          }
          if (L(codice) > TASSE) {
            DIA(Costanti.CONFERMA, "5038", codice, S(codice), TASSE);
          }

          codice = "RH" + riga + "015" + modello;// RH7
          // RH7 is what remains of RH3 after RH4, RH6 and RH5, floored at zero, and it must match
          // exactly.
          TASSE = D("RH" + riga + "011" + modello)
              - D("RH" + riga + "012" + modello)
              - D("RH" + riga + "013" + modello)
              - D("RH" + riga + "014" + modello);//RH3-RH4-RH6-RH5
          if (TASSE < 0) {
            TASSE = 0;
          }
          inserisciCampo(codice, TASSE);
          controllaUguaglianza(codice, TASSE, Costanti.CONFERMA);

          // RH8
          codice = "RH" + riga + "016" + modello;
          TASSE = Math.round(D("RH" + riga + "010" + modello)
              * codiceALIQ[t]);//RH2*RH3 (aliquota)
          inserisciCampo(codice, TASSE);
          if (Math.abs(D(codice) - TASSE) > 1) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }

          // RH9
          codice = "RH" + riga + "017" + modello;
          // When RH3 is non-zero, RH9 is RH6 minus RH3 plus RH4, floored at zero. When RH3 is
          // zero, RH9 is RH8 plus RH6.
          if (D("RH" + riga + "011" + modello) != 0) {
            TASSE = D("RH" + riga + "013" + modello)
                - D("RH" + riga + "011" + modello)
                + D("RH" + riga + "012" + modello);//RH6-RH3+RH4
            if (TASSE < 0) {
              TASSE = 0;
            }
          } else {
            TASSE = D("RH" + riga + "016" + modello)
                + D("RH" + riga + "013" + modello);//RH8+RH6
          }
          inserisciCampo(codice, TASSE);
          controllaUguaglianza(codice, TASSE, Costanti.CONFERMA);

          // RH10
          codice = "RH" + riga + "018" + modello;
          TASSE = L("RH" + riga + "017" + modello);
          if (L(codice) > TASSE)
            DIA(Costanti.CONFERMA, "5041", codice, S(codice), TASSE);

          // RH11
          codice = "RH" + riga + "019" + modello;
          // RH11 is RH9 - RH10, floored at zero, and it must match exactly.
          TASSE = D("RH" + riga + "017" + modello)
              - D("RH" + riga + "018" + modello);//RH9-RH10
          if (TASSE < 0) {
            TASSE = 0;
          }
          inserisciCampo(codice, TASSE);
          controllaUguaglianza(codice, TASSE, Costanti.CONFERMA);

          // Aggiorno i totali per aliquota
          String cA;
          // Total columns 1 to 6 take detail columns 011 to 016, and total columns 7 and 8 take
          // columns 018 and 019, so column 017 (RH9) is not totalled. Only rows present in the
          // declaration contribute.
          for (int ii = 1; ii <= 8; ii++) {
            if (ii <= 6) {
              cA = "RH" + riga + zallavo.IDTE.generale2006.Util.formNum(3, 10 + ii) + modello;

            }
            else {
              cA = "RH" + riga + zallavo.IDTE.generale2006.Util.formNum(3, 11 + ii) + modello;
            }
            totaliAliq[t][ii] = totaliAliq[t][ii] + L(cA);
          }
        }
      }
    }

    // Riporto i totali per aliquota nelle righe 8 e 9 del primo modulo
    for (int l = 0; l < codiceALIQ.length; l++) {
      // Rate slot 0 is written to row 008 and slot 1 to row 009, always in module 00000001, with
      // columns 001 to 008 holding the totals.
      String riga = zallavo.IDTE.generale2006.Util.formNum(3, l + 8);

      for (int i = 1; i <= 8; i++) {
        String codice = "RH" + riga
            + zallavo.IDTE.generale2006.Util.formNum(3, i) + "00000001";
        TASSE = totaliAliq[l][i];
        inserisciCampo(codice, TASSE);
        controllaUguaglianza(codice, TASSE, Costanti.CONFERMA);
      }
    }
  }
  /**
   * Binds this section to the code "RH" and passes the second argument on to Quadro.
   */
  public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RH", quadroDaLiquidare);

  }
}
