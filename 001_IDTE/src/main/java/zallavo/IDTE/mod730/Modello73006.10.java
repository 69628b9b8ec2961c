/*
 * Checks and computes several rows of the PL section from values returned by the inherited D for
 * keys made of a two-letter section code, a three-digit row, a three-digit column and an
 * eight-digit module number. Column "001" selects the sections ending in D (ED, BD, FD, CD, DD,
 * XR/XC/XD), and any other column selects those ending in C (or YR/YC/YD). The private methods
 * return row 16 and 17 deductions, the row 18/45 and 19/46 credit splits, and the row 24
 * withholding total, and checks rows 48/49 through a diagnostic return code. The split methods
 * read rows 13 to 18 of the given section, so those rows must already hold their amounts. State
 * shared between calls is the pf helper, the inherited dich module counts, and a tolerance counter
 * that liquidaPL16 writes into varGlob.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {

  /**
   * Helper built with this instance; liquidaPL16 uses its three liquida_Ristrutturazione cases for
   * rows 25-28 when the redetermination column is nonzero.
   */
  public PF pf = new PF(this);

  /**
   * Cross-checks credits in PL row 48 or 49 against rows 1-99 of the credit section, in two
   * passes, and returns the return code built up by Diagnostici.DIA (0 if nothing is raised).
   */
  private int liquidaPL48_49_Anno(String colonna) {

    int rc = 0; // Return Code
    String rigoDic;
    int indmod;
    int indriga;
    double comodo = 0;
    double tolleranza = 0;
    double totaleCredito = 0;
    String mod;
    String modello;
    String quadroCrediti;
    String riga;
    boolean trovato; // Credito trovato? sì o no
    boolean soloAnniPrecedenti = false;
    int numMaxMod = 1;

    mod = mod(1);
    // Any column other than "001" is treated as the second column, row 049 with section YR.
    if (colonna.equals("001")) {
      rigoDic = "048";
      quadroCrediti = "XR";
    }
    else {
      rigoDic = "049";
      quadroCrediti = "YR";
    }
    // The PL module count bounds both passes over the PL modules.
    numMaxMod = dich.maxModuliDaQuadro("PL");

    // se il primo rigo del quadro crediti è avvalorato scorre tutti i righi e fa i
    // controlli, altrimenti salta
    if (D(quadroCrediti + "001" + "001" + mod) != 0) {

      // Every nonzero credit row is compared with every PL module, with no early exit, so a credit
      // equal to two modules' amounts is checked against both.
      for (indriga = 1; indriga <= 99; indriga++) {
        riga = Util.formNum(3, indriga);

        trovato = false;

        if (D(quadroCrediti + riga + "001" + mod) != 0) {
          // cerca il credito in tutti i moduli di dich
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            if (D(quadroCrediti + riga + "001" + mod) != 0
                && D(quadroCrediti + riga + "001" + mod) == D("PL" + rigoDic + "001" + modello)) {
              // Matching uses exact double equality of column 1. Example of a 1018: used 500 in
              // column 006, PL column 002 of 480 and tolerance 10 in column 005 give a difference
              // of 20 > 10.
              trovato = true;

              // controllo credito utilizzato
              if (Math.abs(D(quadroCrediti + riga + "006" + mod) - D("PL" + rigoDic + "002" + modello)) > D(
                  quadroCrediti + riga + "005" + mod))
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "PL" + rigoDic + "002" + modello,
                    D("PL" + rigoDic + "002" + modello), D(quadroCrediti + riga + "005" + mod));

            }
          }

        }
      }

    }

    // se c'è un credito che non coincide con nessun rigo del quadro crediti si
    // segnala
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      // Second pass, run even when the first was skipped: each nonzero PL credit must equal column
      // 1 of some credit row of module mod.
      modello = Util.formNum(8, indmod);
      trovato = false;
      if (D("PL" + rigoDic + "001" + modello) != 0) {
        // The trovato test in the loop condition stops the search at the first matching row.
        for (indriga = 1; indriga <= 99 && trovato == false; indriga++) {
          riga = Util.formNum(3, indriga);
          if (D("PL" + rigoDic + "001" + modello) == D(quadroCrediti + riga + "001" + mod)) {
            trovato = true;
          }

        }

        // Example: a PL credit of 300 with no credit row holding exactly 300 raises 2024 with that
        // amount.
        if (!trovato) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2024", "PL" + rigoDic + "001" + modello,
              D("PL" + rigoDic + "001" + modello), "");
        }
      }

    }

    return rc;

  } // end liquidaPL48_49_Anno

  /**
   * Builds the row 16 deduction as three rate groups (19%, 36%, 41%) and returns {rounded total,
   * rateized expenses, rateization flag 1 or 0}.
   */
  private double[] liquidaPL16(String colonna) {

    double detraz19 = 0; // spese con detrazione al 19%
    double detraz36 = 0; // spese con detrazione al 36%
    double detraz41 = 0; // spese con detrazione al 41% (anni 1996-1999)
    double sommaE1_E3 = 0;
    boolean rateizzazione = false;
    double limite = 0;
    double totaleSpeseRateizzate = 0;
    double comodo = 0;
    double comodo3[] = { 0, 0, 0 };
    int tolleranzaDetrazioni = 0;

    String mod = "00000001";

    String QuadroE;// quadro E della colonna
    String MOD2 = "00000002";
    String MOD3 = "00000003";

    if (colonna.equals("001"))
      QuadroE = "ED";
    else
      QuadroE = "EC";

    // somma dei righi 1-3
    sommaE1_E3 = D(QuadroE + "001001" + mod) + D(QuadroE + "001002" + mod) + D(QuadroE + "002001" + mod)
        + D(QuadroE + "003001" + mod);

    // il limite cambia se i righi 1 e 2 sono tutti a zero
    if (D(QuadroE + "001001" + mod) == 0 && D(QuadroE + "001002" + mod) == 0 && D(QuadroE + "002001" + mod) == 0)
      limite = 15494;
    else
      limite = 15365;
    // Example: row 000000 set, rows 1-3 summing 20000 with row 1 nonzero gives limit 15365, so
    // 20000 is recorded and a quarter, 5000, enters the 19% group.
    if (D(QuadroE + "000000" + mod) != 0 && sommaE1_E3 > limite) {
      totaleSpeseRateizzate = sommaE1_E3;
      rateizzazione = true;
    }
    else {
      totaleSpeseRateizzate = 0;
      rateizzazione = false;
    }

    if (rateizzazione) {
      sommaE1_E3 = sommaE1_E3 / 4;
    }
    detraz19 = detraz19 + sommaE1_E3;

    // rigo 5 (diviso 4 se rateizzato)
    if (D(QuadroE + "005000" + mod) != 0)
      comodo = D(QuadroE + "005001" + mod) / 4;
    else
      comodo = D(QuadroE + "005001" + mod);

    detraz19 = detraz19 + comodo;
    // rigo 6 dei moduli 1-3 diviso 4, righi 7-14 per intero
    detraz19 = detraz19 + D(QuadroE + "006001" + mod) / 4 + D(QuadroE + "006001" + MOD2) / 4
        + D(QuadroE + "006001" + MOD3) / 4 + D(QuadroE + "007001" + mod) + D(QuadroE + "008001" + mod)
        + D(QuadroE + "009001" + mod) + D(QuadroE + "010001" + mod) + D(QuadroE + "011001" + mod)
        + D(QuadroE + "012001" + mod) + D(QuadroE + "013001" + mod) + D(QuadroE + "014001" + mod);

    // Rows 4, 15-17 and 25-28 are read from every module of the E section, whereas the rows above
    // come from module 1 only (row 6 from modules 1-3).
    int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8, indmod);

      // rigo 4 (diviso 4 se rateizzato)
      if (D(QuadroE + "004000" + modello) != 0)
        comodo = D(QuadroE + "004001" + modello) / 4;
      else
        comodo = D(QuadroE + "004001" + modello);

      detraz19 += comodo;

      // In rows 15-17 the amount in column 2 counts only when column 1 is nonzero.
      for (int indriga = 15; indriga <= 17; indriga++) {
        String riga = Util.formNum(3, indriga);
        if (D(QuadroE + riga + "001" + modello) != 0) {
          detraz19 += D(QuadroE + riga + "002" + modello);
        }
      }

      // righi 25-28: rate delle spese al 36% o al 41%
      for (int indriga = 25; indriga <= 28; indriga++) {
        String riga = Util.formNum(3, indriga);
        double anno = D(QuadroE + riga + "001" + modello);
        double codice = D(QuadroE + riga + "004" + modello);
        double rideterminazione = D(QuadroE + riga + "006" + modello);
        double importoSpesa = D(QuadroE + riga + "008" + modello);
        double rataCorrente = 0;
        double opzioneRateizzazione = 0;
        double rataSpettante = 0;

        // The tolerance counter gains one per row with a positive expense and one more per row
        // with a nonzero redetermination.
        if (importoSpesa > 0)
          tolleranzaDetrazioni++;

        // The first positive installment column wins, tested in the order C07, B07, A07, giving
        // 10, 5 or 3 installments; the octal literal 05 equals 5.
        if (D(QuadroE + riga + "C07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "C07" + modello);
          opzioneRateizzazione = 10;
        }
        else if (D(QuadroE + riga + "B07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "B07" + modello);
          opzioneRateizzazione = 05;
        }
        else if (D(QuadroE + riga + "A07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "A07" + modello);
          opzioneRateizzazione = 3;
        }

        // Example: expense 9000 with C07 set gives round(9000 / 10) = 900; with no installment
        // column set the installment stays 0.
        if (rideterminazione == 0) {
          if (opzioneRateizzazione != 0)
            rataSpettante = Math.round(importoSpesa / opzioneRateizzazione);
        }
        // se ridet <> da zero occorre gestire i vari casi
        else {
          // The three cases are mutually exclusive; if none applies, the installment stays 0.
          tolleranzaDetrazioni++;

          // caso 1: codice zero e prima rata
          if (codice == 0 && rataCorrente == 1)
            rataSpettante = pf.liquida_Ristrutturazione_Caso1(QuadroE, riga, modello);

          // caso 2: codice zero o 1, con rata 2 o 3
          if ((codice == 0 || codice == 1) && (rataCorrente == 2 || rataCorrente == 3))
            rataSpettante = pf.liquida_Ristrutturazione_Caso2(QuadroE, riga, modello);

          // caso 3: codice 2 o 3
          if (codice == 2 || codice == 3)
            rataSpettante = pf.liquida_Ristrutturazione_Caso3(QuadroE, riga, modello);
        }

        // Years 1996-1999 go to the 41% group, any other year, including 0, to the 36% group.
        if (anno >= 1996 && anno <= 1999)
          detraz41 += rataSpettante;
        else
          detraz36 += rataSpettante;
      }
    }
    // Any positive 19% base adds 3 to the tolerance.
    if (detraz19 > 0)
      tolleranzaDetrazioni += 3;

    // arrotondamento dei vari totali
    detraz19 = Math.round(detraz19 * 0.19);
    detraz36 = Math.round(detraz36 * 0.36);
    detraz41 = Math.round(detraz41 * 0.41);

    // Each group is rounded on its own before summing, e.g. 1000 at 19% gives 190.
    comodo3[0] = detraz19 + detraz36 + detraz41;
    comodo3[1] = totaleSpeseRateizzate;
    if (rateizzazione)
      comodo3[2] = 1;
    else
      comodo3[2] = 0;

    // The tolerance is stored per column under a key built from "tolerancepl016"-style prefix plus
    // the column, not returned.
    varGlob.scriviImporto("tolleranzapl016" + colonna, tolleranzaDetrazioni);
    return comodo3;

  } // end liquidaPL16

  /**
   * Adds two period-weighted housing deductions, a fixed 516.46 amount, and the row 32 amounts,
   * and returns the rounded sum.
   */
  private double liquidaPL17(String colonna, String quadroNormativa) {
    String mod1 = "00000001";
    double rigo32Cod1 = 0;
    double rigo32Cod2 = 0;
    double comodo = 0;
    double detraz1 = 0;
    double detraz2 = 0;
    double impostalorda = 0;
    String QuadroE;

    double[] scaglioniDetrazioneAbitazionePrincipale = { 0, 15494, 30987, 0 };
    double[] detrazioneAbitazionePrincipale = { 0, 495.8, 247.9, 0 };
    double[] scaglioniDetrazioneResidenzaTrasferita = { 0, 15494, 30987, 0 };
    double[] detrazioneResidenzaTrasferita = { 0, 991.6, 495.8, 0 };

    if (colonna.equals("001"))
      QuadroE = "ED";
    else
      QuadroE = "EC";

    // la detrazione massima dipende dallo scaglione di ZN006
    double detrazMax1 = Util.restituisciValoreIntervallo(D("ZN006" + colonna + mod1),
        scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
    double detrazMax2 = Util.restituisciValoreIntervallo(D("ZN006" + colonna + mod1),
        scaglioniDetrazioneResidenzaTrasferita, detrazioneResidenzaTrasferita);

    double borsa = 0;
    // Only the value 1 in row 31 column 1 grants the fixed amount.
    if (D(QuadroE + "031001" + mod1) == 1)
      borsa = 516.46;
    else
      borsa = 0;

    int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      // Column 1 is weighted over 365 and column 2 over 100; example: maximum 495.8, 365 and 50
      // give 247.9.
      detraz1 += ((detrazMax1 * D(QuadroE + "029001" + mioModello) / 365) * D(QuadroE + "029002" + mioModello)) / 100;
      detraz2 += ((detrazMax2 * D(QuadroE + "030001" + mioModello) / 365) * D(QuadroE + "030002" + mioModello)) / 100;

      // Row 32 codes other than 1 and 2 are ignored; code 1 amounts are never capped.
      if (D(QuadroE + "032001" + mioModello) == 1)
        rigo32Cod1 += D(QuadroE + "032002" + mioModello);
      if (D(QuadroE + "032001" + mioModello) == 2)
        rigo32Cod2 += D(QuadroE + "032002" + mioModello);
    }

    // il codice 2 del rigo 32 non supera il 30% dell'imposta lorda
    impostalorda = D(quadroNormativa + "013" + colonna + mod1);
    // Example: gross tax 1000 in row 013 of quadroNormativa caps a code 2 total of 400 at 300.
    if (rigo32Cod2 > impostalorda * 0.30)
      rigo32Cod2 = impostalorda * 0.30;

    comodo = detraz1 + detraz2 + borsa + rigo32Cod1 + rigo32Cod2;
    return Math.round(comodo);

  } // end liquidaPL17

  /**
   * Splits the B section row 9 credit into the part absorbed by the net tax (PL18) and the excess
   * (PL45), returned as {PL18, PL45}.
   */
  private double[] liquidaPL18_PL45_All(String colonna, String PL) {
    double crediti[] = { 0, 0 };
    double A = 0;
    double K = 0;
    double PL18 = 0;
    double PL45 = 0;
    String mod1 = "00000001";
    String QuadroB;

    if (colonna.equals("001"))
      QuadroB = "BD";
    else
      QuadroB = "BC";

    // A negative balance is floored at zero, so both results are then zero or PL18 is zero.
    double Credito = D(QuadroB + "009001" + mod1) + D(QuadroB + "009002" + mod1) - D(QuadroB + "009003" + mod1);
    if (Credito < 0)
      Credito = 0;

    double rigo_13 = D(PL + "013" + colonna + mod1);
    double rigo_14 = D(PL + "014" + colonna + mod1);
    double rigo_15 = D(PL + "015" + colonna + mod1);

    double rigo_16 = D(PL + "016" + colonna + mod1);
    double rigo_17 = D(PL + "017" + colonna + mod1);

    // fuori dal quadro PL il rigo 16 si prende da ZN
    if (!PL.equals("PL"))
      rigo_16 = D("ZN016" + colonna + mod1);

    // A is row 13 less rows 14-17 of the chosen section.
    A = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17;

    // Example: A = 300 and credit 500 give PL18 = 300 and PL45 = 200; with A <= 0 the whole credit
    // goes to PL45. PL18 + PL45 always equals the credit.
    if (A <= 0) {
      PL18 = 0;
      PL45 = Credito;
    }
    else {
      K = A - Credito;
      if (K >= 0) {
        PL18 = Credito;
        PL45 = 0;
      }
      else {
        PL18 = A;
        PL45 = Credito - A;
      }
    }

    crediti[0] = PL18;
    crediti[1] = PL45;

    return crediti;

  } // end liquidaPL18_PL45_All

  /**
   * Same split as liquidaPL18_PL45_All, with row 18 also subtracted and the F section row 5 column
   * 1 amount as the credit, returned as {PL19, PL46}.
   */
  private double[] liquidaPL19_PL46_All(String colonna, String PL) {
    double crediti[] = { 0, 0 };
    double A = 0;
    double Z = 0;
    double PL19 = 0;
    double PL46 = 0;
    String mod1 = "00000001";
    String QuadroF;

    if (colonna.equals("001"))
      QuadroF = "FD";
    else
      QuadroF = "FC";

    double rigo_13 = D(PL + "013" + colonna + mod1);
    double rigo_14 = D(PL + "014" + colonna + mod1);
    double rigo_15 = D(PL + "015" + colonna + mod1);

    double rigo_16 = D(PL + "016" + colonna + mod1);
    double rigo_17 = D(PL + "017" + colonna + mod1);
    double rigo_18 = D(PL + "018" + colonna + mod1);

    // fuori dal quadro PL il rigo 16 si prende da ZN
    if (!PL.equals("PL"))
      rigo_16 = D("ZN016" + colonna + mod1);

    A = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17 - rigo_18;

    // The F amount is used as read, without the floor at zero applied to the B section credit.
    double F005001 = D(QuadroF + "005001" + mod1);
    if (A <= 0) {
      PL19 = 0;
      PL46 = F005001;
    }
    else {
      // Example: A = 1000 and F amount 400 give PL19 = 400, PL46 = 0.
      Z = A - F005001;
      if (Z >= 0) {
        PL19 = F005001;
        PL46 = 0;
      }
      else {
        PL19 = A;
        PL46 = F005001 - A;
      }
    }

    crediti[0] = PL19;
    crediti[1] = PL46;

    return crediti;

  } // end liquidaPL19_PL46_All

  /**
   * Sums withholdings from the C, D and F sections and the X/Y D section and returns the unrounded
   * total.
   */
  private double liquidaPL24(String colonna) {
    int numMaxMod = 0;
    String mod1 = "00000001";
    String QuadroC;
    String QuadroD;
    String QuadroF;
    String XC;
    String XD;

    if (colonna.equals("001")) {
      QuadroC = "CD";
      QuadroD = "DD";
      QuadroF = "FD";
      String RC = "RC";
      XC = "XC";
      XD = "XD";
    }
    else {
      QuadroC = "CC";
      QuadroD = "DC";
      QuadroF = "FC";
      String RC = "SC";
      XC = "YC";
      XD = "YD";
    }

    numMaxMod = dich.maxModuliDaQuadro(QuadroD);
    // The module bound combines the D and F module counts through Util.aggRc.
    numMaxMod = Util.aggRc(numMaxMod, dich.maxModuliDaQuadro(QuadroF));

    // The total starts from row 2 column 3 of module 1.
    double ritenute = D(XD + "002003" + mod1);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8, indmod);
      for (int indriga = 1; indriga <= 3; indriga++) {
        String riga = Util.formNum(3, indriga);
        ritenute = ritenute + D(QuadroD + riga + "004" + modello);
      }

      // Row 4 column 4 is skipped when row 4 column 1 holds 9.
      if (D(QuadroD + "004001" + modello) != 9)
        ritenute += D(QuadroD + "004004" + modello);

      // F row 9 counts only with code 9 in column 1 and 1 in column 2.
      if (D(QuadroF + "009001" + modello) == 9 && D(QuadroF + "009002" + modello) == 1)
        ritenute += D(QuadroF + "009007" + modello);

      // F row 10 counts when column 2 is 1 and column 1 is anything but 1.
      if (D(QuadroF + "010001" + modello) != 1 && D(QuadroF + "010002" + modello) == 1)
        ritenute += D(QuadroF + "010007" + modello);
    }
    // F row 2 column 5 is added only when row 5 column 1 of the X/Y C section is zero.
    if (D(XC + "005001" + mod1) == 0)
      ritenute += D(QuadroF + "002005" + mod1);

    ritenute = ritenute + D(QuadroC + "008001" + mod1) + D(QuadroF + "002001" + mod1);

    return ritenute;

  } // end liquidaPL24

}
