/*
 * Validates and recomputes the RU credit section of the first module of the declaration, and
 * returns the diagnostic value accumulated in rc. Its single method walks the section in row
 * order. For each credit code it sums the amounts received (RU rows 115–119, column 004) and
 * distributed (RU rows 120–124, GN rows 20–24, TN rows 16–20, column 003) whose code column
 * matches, sometimes together with a tributo column. These sums feed bound checks and residual
 * formulas. Each residual is passed to inserisciCampo and then compared with the stored field,
 * raising 1018 on a mismatch. Later formulas read fields recomputed earlier, so the order of the
 * steps matters.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * The class declares no fields of its own. The calculation works on inherited members used below:
 * dich, codFiscDichiarante, codGravConferma and the L, S, inserisciCampo and numeroModuliQuadro
 * helpers. Because the class is abstract, it can only run as part of a concrete subclass instance.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld {

    // controlli e calcoli del quadro RU (righe RU1 - RU48)
    private int liquidaRU01_RU09() {
        // rc carries the diagnostic state through the whole method. Every Diagnostici.DIA call
        // receives the current rc, and its return value replaces it. There is no return or break
        // before the end, so every check below runs on each call, whatever earlier checks
        // reported.
        int rc = 0;
        // Every field key is the section code, then a three-digit row, then a three-digit column,
        // then the module suffix. quadro fixes the section to RU, while GN and TN keys name their
        // section literally. miaRiga holds the formatted row text used for those two sections.
        String quadro = "RU", miaRiga;
        double comodo, credito, debito, importo_distribuito, distribuito, importo_ricevuto, ricevuto;
        // All accumulators start at zero. The first code 01 distributed sum relies on this line;
        // every later received or distributed sum is reset explicitly before its loop, so each
        // total counts only the code it is built for.
        comodo = debito = credito = importo_distribuito = distribuito = importo_ricevuto = ricevuto = 0;
        // ind_riga is the row index and numMod the module index shared by all scan loops. Each
        // loop's initialiser reassigns them, so no value carries from one loop to the next.
        int ind_riga, numMod;
        // Summary fields of rows 1 to 48 are read and written only in the module named by this
        // fixed suffix. Only the received and distributed scans walk the further modules.
        String mod1 = "00000001";
        numeroModuliQuadro(quadro);
        numMod = numeroModuliQuadro(quadro);

        // controllo su crediti RU1
        if (L(quadro + "003002" + mod1)
                > (L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1) + L(quadro + "004002" + mod1))) {
            // Row 3 column 2 may not exceed the sum of row 1 column 2, row 2 columns 1 and 2, and
            // row 4 column 2. For example, 1000 + 200 + 0 + 100 = 1300 allows up to 1300, and 1301
            // raises 4767 on RU003002. Here the two value arguments are empty strings.
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "003002" + mod1, "", "");
        }

        // Row 4 may not exceed row 3 in column 2. The 4792 diagnostic carries the offending value
        // first and the bound second, a pattern repeated by every 4792 check below.
        if (L(quadro + "004002" + mod1) > L(quadro + "003002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "004002" + mod1, L(quadro + "004002" + mod1), L(quadro + "003002" + mod1));
        }

        // distribuito con codice 01
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            // The bound numeroModuliQuadro("RU") is evaluated on each test of the loop condition
            // rather than taken from a stored count.
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                // RU row numbers 120 to 124 are concatenated into the key as bare integers. They
                // already have three digits; the module part comes from Util.formNum(8, numMod).
                String mioModello1 = Util.formNum(8, numMod);
                // trim() lets a code stored with surrounding spaces still match. The test is an
                // exact text comparison, so "1" without the leading zero does not match "01", and
                // a blank code contributes nothing.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("01")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                // Non-matching entries set distribuito to 0 in the else branch, so this addition
                // never repeats the amount of a previous entry.
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            // GN rows 20 to 24 are added into the same code 01 total only when dich reports a GN
            // section. Without that section nothing is scanned and the total stays as the RU scan
            // left it.
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                // GN and TN rows have only two digits, so they pass through Util.formNum(3, ...)
                // before being placed in the key. RU rows 115 to 124 are used unformatted.
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("01")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            // TN rows 16 to 20 complete the code 01 distributed total used for RU7. For example,
            // 300 distributed in RU, 200 in GN and 100 in TN give importo_distribuito = 600.
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("01")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // verifica credito ricevuto
        importo_ricevuto = 0;
        // Received amounts come from column 004 of RU rows 115 to 119, while distributed amounts
        // come from column 003 of rows 120 to 124. Every later received total reuses this row
        // range with a different code filter.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("01")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                // Only RU rows are scanned for received amounts; GN and TN sections never
                // contribute to any received total in this method.
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 01 must fit within row 2 columns 1 and 2 together. For example, 500
        // received against 300 + 100 raises 4788 on RU002001, reporting 300 against 500 − 100 =
        // 400, which is the amount left for column 1 after column 2 is subtracted.
        if (importo_ricevuto > (L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1))) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "002001" + mod1, L(quadro + "002001" + mod1), importo_ricevuto - L(quadro + "002002" + mod1));
        }

        // RU5 column 2 is rows 1 and 2 (row 2 in both columns) minus row 3 plus row 4, floored at
        // 0. For example, 1000 + 200 + 0 − 500 + 100 = 800, while a result of −50 becomes 0.
        comodo = Math.max(0L, L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1) - L(quadro + "003002" + mod1) + L(quadro + "004002" + mod1));
        // The computed value is passed to inserisciCampo for RU005002 before being compared with
        // what L returns for that field. The 1018 diagnostic fires only when the two differ.
        inserisciCampo(quadro + "005002" + mod1, comodo);
        if (comodo != L(quadro + "005002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "005002" + mod1, L(quadro + "005002" + mod1), comodo);
        }

        // RU6 may not exceed the RU5 value handled just above, so this check must stay after that
        // recalculation. Diagnostic 4731 carries only the row 6 value.
        if (L(quadro + "005002" + mod1) < L(quadro + "006002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4731", quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
        }

        // RU7 is RU5 − RU6 − code 01 distributed, floored at 0. For example, 800 − 300 − 600 =
        // −100 becomes 0, and with 200 distributed it is 300. All three distributed scans must
        // finish before this line.
        comodo = Math.max(0.0, L(quadro + "005002" + mod1) - L(quadro + "006002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "007002" + mod1, comodo);
        if (comodo != L(quadro + "007002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "007002" + mod1, L(quadro + "007002" + mod1), comodo);
        }

        // The second block works in column 3. Row 10 column 2 may not exceed rows 8 and 9 of
        // column 3, minus row 10 column 1, plus row 11 column 3; for example, 1000 + 0 − 200 + 50
        // = 850 is the bound.
        if (L(quadro + "010002" + mod1) > (L(quadro + "008003" + mod1) + L(quadro + "009003" + mod1) - L(quadro + "010001" + mod1) + L(quadro + "011003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "010002" + mod1, "", "");
        }
        // Row 11 column 3 is bounded by row 10 column 2, in the same way that row 4 was bounded by
        // row 3 in the first block.
        if (L(quadro + "011003" + mod1) > L(quadro + "010002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "011003" + mod1, L(quadro + "011003" + mod1), L(quadro + "010002" + mod1));
        }

        // distribuito con codice 02
        importo_distribuito = 0;
        // The code 02 distributed total is built like the code 01 one, from RU, GN and TN rows. It
        // starts from zero because importo_distribuito was reset just above, so the code 01 sum
        // does not carry over.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Only the code filter changes from the earlier scan. The RU row keys again use
                // ind_riga directly, and column 003 holds the distributed amount.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("02")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("02")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("02")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Received code 02 is reset and re-summed over RU rows 115 to 119 before it is compared
        // with row 9 column 3.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("02")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 02 is compared with row 9 column 3 alone. The diagnostic reports the full
        // received amount rather than a difference.
        if (importo_ricevuto > L(quadro + "009003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "009003" + mod1, L(quadro + "009003" + mod1), importo_ricevuto);
        }

        // RU12 is row 8 + row 9 − row 10 column 1 − row 10 column 2 + row 11 − code 02
        // distributed, in column 3 unless noted. For example, 1000 + 200 − 100 − 300 + 50 − 400 =
        // 450.
        comodo = L(quadro + "008003" + mod1) + L(quadro + "009003" + mod1) - L(quadro + "010001" + mod1) - L(quadro + "010002" + mod1) + L(quadro + "011003" + mod1) - importo_distribuito;
        // A negative result is clamped to 0 by this test instead of Math.max; the effect is the
        // same.
        if (comodo < 0) {
            comodo = 0;
        }
        // Written and compared in the same way as RU5 and RU7, so a stored RU12 differing from the
        // computed value raises 1018.
        inserisciCampo(quadro + "012003" + mod1, comodo);
        if (comodo != L(quadro + "012003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "012003" + mod1, L(quadro + "012003" + mod1), comodo);
        }

        // Rows 13 to 16 use paired columns 2 and 4 with the same sum rule. Row 15 may not exceed
        // rows 13, 14 and 16 of the same column, and each column is checked on its own.
        if (L(quadro + "015002" + mod1) > (L(quadro + "013002" + mod1) + L(quadro + "014002" + mod1) + L(quadro + "016002" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "015002" + mod1, "", "");
        }
        // The column 4 bound is independent of column 2, so both diagnostics can be raised for one
        // declaration.
        if (L(quadro + "015004" + mod1) > (L(quadro + "013004" + mod1) + L(quadro + "014004" + mod1) + L(quadro + "016004" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "015004" + mod1, "", "");
        }

        // Row 16 may not exceed row 15. Columns 1 and 3 are checked separately, each with 4792.
        if (L(quadro + "016001" + mod1) > L(quadro + "015001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "016001" + mod1, L(quadro + "016001" + mod1), L(quadro + "015001" + mod1));
        }
        // Column 3 repeats the row 16 ≤ row 15 rule of column 1.
        if (L(quadro + "016003" + mod1) > L(quadro + "015003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "016003" + mod1, L(quadro + "016003" + mod1), L(quadro + "015003" + mod1));
        }

        // Row 14 column 3 must be at least row 14 column 2. Diagnostic 4735 is placed on column 2,
        // with its value.
        if (L(quadro + "014003" + mod1) < L(quadro + "014002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4735", quadro + "014002" + mod1, L(quadro + "014002" + mod1), "");
        }

        // il campo 018002 richiede il campo 018001
        if (dich.esisteCampo(quadro + "018002" + mod1)) {
            // Presence, not value, is tested here. If RU018002 exists in the declaration, RU018001
            // must exist too; otherwise 1016 is raised on the missing RU018001.
            if (!dich.esisteCampo(quadro + "018001" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + "018001" + mod1, "", "");
            }
        }

        // distribuito con codice 03
        importo_distribuito = 0;
        // The code 03 distributed total over RU, GN and TN is used for row 17, in whichever
        // columns are computed below.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("03")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // distribuito con codice 03 GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    // The GN rows for code 03 follow the same key layout as the RU scan, only with
                    // the padded two-digit row.
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("03")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // distribuito con codice 03 TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("03")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }


        // col1 and col3 start true. Each is cleared when all of rows 13 to 16 in that column are
        // zero, and the combined computation runs only when both stay true.
        boolean col3 = true;
        boolean col1 = true;

        // When column 3 of rows 13 to 16 is entirely zero, only column 1 is recomputed. RU17
        // column 1 is row 13 − row 15 + row 16 − code 03 distributed, floored at 0; for example,
        // 1000 − 200 + 0 − 300 = 500.
        if (L(quadro + "013003" + mod1) == 0 && L(quadro + "014003" + mod1) == 0 && L(quadro + "015003" + mod1) == 0 && L(quadro + "016003" + mod1) == 0) {
            col3 = false;
            comodo = Math.max(0.0, L(quadro + "013001" + mod1) - L(quadro + "015001" + mod1) + L(quadro + "016001" + mod1) - importo_distribuito);
            // The column 1 result is written and compared only in this branch; when both columns
            // are filled, it is written instead by the combined step below.
            inserisciCampo(quadro + "017001" + mod1, comodo);
            if (comodo != L(quadro + "017001" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017001" + mod1, L(quadro + "017001" + mod1), comodo);
            }
        }

        // In the symmetric case, with column 1 of rows 13 to 16 all zero, RU17 column 3 is row 13
        // + row 14 − row 15 + row 16 − code 03 distributed, floored at 0. If both columns are
        // zero, both branches run and both results are 0.
        if (L(quadro + "013001" + mod1) == 0 && L(quadro + "014001" + mod1) == 0 && L(quadro + "015001" + mod1) == 0 && L(quadro + "016001" + mod1) == 0) {
            col1 = false;
            // Unlike the column 1 formula, this one adds row 14. With values 800, 100, 200, 0 and
            // 300 distributed, it gives 400.
            comodo = Math.max(0.0, L(quadro + "013003" + mod1) + L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1) + L(quadro + "016003" + mod1) - importo_distribuito);
            inserisciCampo(quadro + "017003" + mod1, comodo);
            if (comodo != L(quadro + "017003" + mod1)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017003" + mod1, L(quadro + "017003" + mod1), comodo);
            }
        }


        // entrambe le colonne 1 e 3 compilate
        if (col1 && col3) {
            // With both columns filled, code 03 distributed is subtracted once from the combined
            // total of both columns, with no floor. The result is split so that column 3 keeps its
            // stored value and column 1 takes the rest.
            double comodo1 = 0;
            comodo1 = L(quadro + "013001" + mod1) - (L(quadro + "015001" + mod1)) + L(quadro + "016001" + mod1) + L(quadro + "013003" + mod1) + L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1) + L(quadro + "016003" + mod1) - importo_distribuito;
            comodo = comodo1;
            // If the combined total falls below stored column 3, comodo is raised to column 3, so
            // column 1 is written as 0 rather than a negative number. Total 500 with column 3 =
            // 200 gives column 1 = 300; total 100 with column 3 = 200 gives column 1 = 0.
            if (comodo1 < L(quadro + "017003" + mod1)) {
                comodo = L(quadro + "017003" + mod1);
            }
            // Only column 1 is passed to inserisciCampo in this branch. Column 3 is read as it is
            // and never recalculated when both columns hold values.
            inserisciCampo(quadro + "017001" + mod1, comodo - L(quadro + "017003" + mod1));
            // The unadjusted total is compared with column 1 plus column 3. In the second example,
            // 100 differs from 0 + 200, so 1018 is raised on RU017003 with 200 and 100.
            if (comodo1 != (L(quadro + "017001" + mod1) + L(quadro + "017003" + mod1))) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "017003" + mod1, L(quadro + "017001" + mod1) + L(quadro + "017003" + mod1), comodo1);
            }
        }

        // ricevuto con codice 03
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Received code 03 is filtered on column 001 only, with no tributo condition.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("03")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // Received code 03 must fit within row 13 column 1 plus row 14 column 3. The diagnostic
        // reports row 13 column 1 against the received amount less row 14 column 3.
        if (importo_ricevuto > (L(quadro + "013001" + mod1) + L(quadro + "014003" + mod1))) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "013001" + mod1, L(quadro + "013001" + mod1), importo_ricevuto - L(quadro + "014003" + mod1));
        }

        // ricevuto con codice 04, tributo 2005
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // Received code 04 is split by tributo, taken from column 002. The 2005 entries
                // are summed first because they are added straight into the RU20 column 5 formula
                // rather than checked against a bound.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // RU20 column 5 is 3% of row 19 columns 1 to 4, rounded by Math.round, plus received code
        // 04/2005. For example, 10000 × 0.03 = 300 plus 50 gives 350, and 12345 × 0.03 = 370.35
        // rounds to 370.
        comodo = Math.round((L(quadro + "019001" + mod1) + (L(quadro + "019002" + mod1) + L(quadro + "019003" + mod1) + L(quadro + "019004" + mod1))) * 0.03) + importo_ricevuto;
        // RU20 column 5 is written before row 24 column 5 and the row 22 column 5 check, both of
        // which read it.
        inserisciCampo(quadro + "020005" + mod1, comodo);
        // Unlike the other recalculations, this check tolerates a difference of 1. A stored 351
        // against 350 passes, while 352 raises 1018.
        if (Math.abs(L(quadro + "020005" + mod1) - comodo) > 1) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "020005" + mod1, L(quadro + "020005" + mod1), comodo);
        }

        // Received code 04 for tributi 2001 to 2004 is summed in turn and checked against row 21
        // columns 1 to 4. Each sum is reset first, so the tributi do not mix.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2001")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2001 maps to row 21 column 1. The diagnostic carries the full received sum.
        if (importo_ricevuto > L(quadro + "021001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021001" + mod1, L(quadro + "021001" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2002")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2002 maps to row 21 column 2.
        if (importo_ricevuto > L(quadro + "021002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021002" + mod1, L(quadro + "021002" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2003 maps to row 21 column 3.
        if (importo_ricevuto > L(quadro + "021003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021003" + mod1, L(quadro + "021003" + mod1), importo_ricevuto);
        }

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2004 maps to row 21 column 4.
        if (importo_ricevuto > L(quadro + "021004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "021004" + mod1, L(quadro + "021004" + mod1), importo_ricevuto);
        }

        //distribuito x codice tributo 2001

        importo_distribuito = 0;
        // Code 04 distributed totals are built in one pass per tributo, 2001 to 2005. Each pass
        // matches column 001 and the tributo in column 002, and feeds the same column of row 24.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                miaRiga = Util.formNum(3, ind_riga);
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2001")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2001")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2001")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // RU24 column 1 is row 21 − row 22 + row 23 − distributed 04/2001, floored at 0. For
        // example, 1000 − 200 + 50 − 300 = 550.
        comodo = Math.max(0.0, L(quadro + "021001" + mod1) - L(quadro + "022001" + mod1) + L(quadro + "023001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024001" + mod1, comodo);
        // Each row 24 column is written and then compared, as RU5 was, and raises 1018 on its own
        // field.
        if (comodo != L(quadro + "024001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024001" + mod1, L(quadro + "024001" + mod1), comodo);
        }

        //distribuito x codice tributo 2002

        importo_distribuito = 0;
        // The 2002 pass repeats the 2001 scan over the same rows with only the tributo filter
        // changed.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                miaRiga = Util.formNum(3, ind_riga);
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2002")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2002")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2002")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 2 uses the same formula with tributo 2002. For example, 800 − 0 + 0 − 100 = 700.
        comodo = Math.max(0.0, L(quadro + "021002" + mod1) - L(quadro + "022002" + mod1) + L(quadro + "023002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024002" + mod1, comodo);
        if (comodo != L(quadro + "024002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024002" + mod1, L(quadro + "024002" + mod1), comodo);
        }

        //distribuito x codice tributo 2003

        importo_distribuito = 0;
        // In the 2003 pass, miaRiga is computed once per row, outside the module loop.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 3 uses the same formula with tributo 2003.
        comodo = Math.max(0.0, L(quadro + "021003" + mod1) - L(quadro + "022003" + mod1) + L(quadro + "023003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024003" + mod1, comodo);
        if (comodo != L(quadro + "024003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024003" + mod1, L(quadro + "024003" + mod1), comodo);
        }

        //distribuito x codice tributo 2004

        importo_distribuito = 0;
        // This is the tributo 2004 pass; the column 4 formula below uses it.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 4 uses the same formula with tributo 2004.
        comodo = Math.max(0.0, L(quadro + "021004" + mod1) - L(quadro + "022004" + mod1) + L(quadro + "023004" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024004" + mod1, comodo);
        if (comodo != L(quadro + "024004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024004" + mod1, L(quadro + "024004" + mod1), comodo);
        }

        //distribuito x codice tributo 2005

        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            miaRiga = Util.formNum(3, ind_riga);
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                // This is the tributo 2005 pass; the column 5 formula below uses it.
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("04") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + miaRiga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("04") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 5 starts from RU20 column 5 computed above instead of row 21, so RU20 must
        // already be written here. For example, 350 − 100 + 0 − 50 = 200.
        comodo = Math.max(0.0, L(quadro + "020005" + mod1) - L(quadro + "022005" + mod1) + L(quadro + "023005" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "024005" + mod1, comodo);
        if (comodo != L(quadro + "024005" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "024005" + mod1, L(quadro + "024005" + mod1), comodo);
        }

        // Row 22 in column 2 may not exceed row 19 plus row 21 plus row 23 of the same column.
        if (L(quadro + "022002" + mod1) > (L(quadro + "019002" + mod1) + L(quadro + "021002" + mod1) + L(quadro + "023002" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022002" + mod1, "", "");
        }

        // Column 3 uses the same row 22 bound.
        if (L(quadro + "022003" + mod1) > (L(quadro + "019003" + mod1) + L(quadro + "021003" + mod1) + L(quadro + "023003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022003" + mod1, "", "");
        }
        // Column 4 uses the same row 22 bound.
        if (L(quadro + "022004" + mod1) > (L(quadro + "019004" + mod1) + L(quadro + "021004" + mod1) + L(quadro + "023004" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022004" + mod1, "", "");
        }
        // Column 5 uses RU20 in place of rows 19 and 21. Column 1 of row 22 has no such check.
        if (L(quadro + "022005" + mod1) > (L(quadro + "020005" + mod1) + L(quadro + "023005" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "022005" + mod1, "", "");
        }

        // Row 23 is bounded by row 22 in each column from 1 to 5, each with its own 4792 carrying
        // both amounts.
        if (L(quadro + "023001" + mod1) > L(quadro + "022001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023001" + mod1, L(quadro + "023001" + mod1), L(quadro + "022001" + mod1));
        }
        // Column 2 uses the same row 23 ≤ row 22 rule.
        if (L(quadro + "023002" + mod1) > L(quadro + "022002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023002" + mod1, L(quadro + "023002" + mod1), L(quadro + "022002" + mod1));
        }
        if (L(quadro + "023003" + mod1) > L(quadro + "022003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023003" + mod1, L(quadro + "023003" + mod1), L(quadro + "022003" + mod1));
        }
        if (L(quadro + "023004" + mod1) > L(quadro + "022004" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023004" + mod1, L(quadro + "023004" + mod1), L(quadro + "022004" + mod1));
        }
        if (L(quadro + "023005" + mod1) > L(quadro + "022005" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "023005" + mod1, L(quadro + "023005" + mod1), L(quadro + "022005" + mod1));
        }

        // Row 27 column 5 may not exceed rows 25 and 26 of column 6, less row 27 columns 1 to 4,
        // plus row 28 column 6. For example, 1000 + 200 − 100 − 0 − 0 − 50 + 0 = 1050 is the
        // bound.
        if (L(quadro + "027005" + mod1) > (L(quadro + "025006" + mod1) + L(quadro + "026006" + mod1) - L(quadro + "027001" + mod1)
                - L(quadro + "027002" + mod1) - L(quadro + "027003" + mod1) - L(quadro + "027004" + mod1) + L(quadro + "028006" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "027005" + mod1, "", "");
        }

        // Row 28 column 6 may not exceed row 27 column 5.
        if (L(quadro + "028006" + mod1) > L(quadro + "027005" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "028006" + mod1, L(quadro + "028006" + mod1), L(quadro + "027005" + mod1));
        }

        // RU29 column 6 is rows 25, 26 and 28 of column 6 minus all five columns of row 27,
        // floored at 0. For example, 1000 + 200 + 0 − 100 − 50 − 0 − 0 − 300 = 750.
        comodo = Math.max(0L, (L(quadro + "025006" + mod1) + L(quadro + "026006" + mod1) + L(quadro + "028006" + mod1)
                - L(quadro + "027001" + mod1) - L(quadro + "027002" + mod1) - L(quadro + "027003" + mod1) - L(quadro + "027004" + mod1) - L(quadro + "027005" + mod1)));
        inserisciCampo(quadro + "029006" + mod1, comodo);
        // The comparison order is reversed from the other 1018 checks, but the test is still plain
        // inequality.
        if (L(quadro + "029006" + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "029006" + mod1, L(quadro + "029006" + mod1), comodo);
        }

        // verifica credito ricevuto con codice 05
        importo_ricevuto = 0;
        // Received code 05 is summed over RU rows 115 to 119 only, filtered on column 001 alone.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("05")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 05 must fit within row 26 column 6.
        if (importo_ricevuto > L(quadro + "026006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "026006" + mod1, L(quadro + "026006" + mod1), importo_ricevuto);
        }
        // Row 27 columns 3 and 4 are each bounded by row 25 column 6, with separate diagnostics
        // 4742 and 4782.
        if (L(quadro + "027003" + mod1) > L(quadro + "025006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4742", quadro + "027003" + mod1, L(quadro + "027003" + mod1), "");
        }

        if (L(quadro + "027004" + mod1) > L(quadro + "025006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4782", quadro + "027004" + mod1, L(quadro + "027004" + mod1), "");
        }

        // Row 30 may not exceed the RU29 value handled above, so this check depends on that
        // recalculation.
        if (L(quadro + "030006" + mod1) > L(quadro + "029006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4743", quadro + "030006" + mod1, L(quadro + "030006" + mod1), "");
        }

        // distribuito con codice 05
        importo_distribuito = 0;
        // The code 05 distributed total over RU, GN and TN feeds RU31 below.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("05")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("05")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("05")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU31 is RU29 − RU30 − code 05 distributed, floored at 0. For example, 750 − 100 − 200 =
        // 450.
        comodo = Math.max(0.0, L(quadro + "029006" + mod1) - L(quadro + "030006" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "031006" + mod1, comodo);
        if (comodo != L(quadro + "031006" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "031006" + mod1, L(quadro + "031006" + mod1), comodo);
        }

        // distribuito con codice 06
        importo_distribuito = 0;
        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            // For code 06, only GN and TN rows are summed. No RU rows 120 to 124 enter this total,
            // unlike the other distributed totals in the method.
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("06")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("06")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // verifica credito ricevuto con codice 06
        importo_ricevuto = 0;
        // Received code 06 comes from RU rows, as for every other code.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("06")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 06 is bounded by row 32 column 1.
        if (importo_ricevuto > L(quadro + "032001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "032001" + mod1, L(quadro + "032001" + mod1), importo_ricevuto);
        }

        // Row 33 − row 34 + code 06 distributed may not exceed row 32. Nothing is written here:
        // 1018 is raised when, for example, 500 − 100 + 200 = 600 exceeds a row 32 of 550.
        comodo = L(quadro + "033001" + mod1) - L(quadro + "034001" + mod1) + importo_distribuito;
        if (comodo > L(quadro + "032001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "032001" + mod1, L(quadro + "032001" + mod1), comodo);
        }

        // Row 38 is bounded by row 37 in each of columns 1 to 4.
        if (L(quadro + "038001" + mod1) > L(quadro + "037001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038001" + mod1, L(quadro + "038001" + mod1), L(quadro + "037001" + mod1));
        }
        if (L(quadro + "038002" + mod1) > L(quadro + "037002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038002" + mod1, L(quadro + "038002" + mod1), L(quadro + "037002" + mod1));
        }
        if (L(quadro + "038003" + mod1) > L(quadro + "037003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038003" + mod1, L(quadro + "038003" + mod1), L(quadro + "037003" + mod1));
        }
        if (L(quadro + "038004" + mod1) > L(quadro + "037004" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "038004" + mod1, L(quadro + "038004" + mod1), L(quadro + "037004" + mod1));
        }

        //ricevuto x codice tributo 2003

        importo_ricevuto = 0;
        // Received code 07 is split by tributo 2003 to 2006 across columns 1 to 4 of rows 35 and
        // 36.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // For tributi 2003 and 2004, the bound is row 35 plus row 36. The diagnostic reports row
        // 36 against the received amount less row 35.
        if (importo_ricevuto > L(quadro + "035001" + mod1) + L(quadro + "036001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036001" + mod1, L(quadro + "036001" + mod1), importo_ricevuto - L(quadro + "035001" + mod1));
        }

        //ricevuto x codice tributo 2004

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2004 maps to column 2, with the same row 35 + row 36 bound.
        if (importo_ricevuto > L(quadro + "035002" + mod1) + L(quadro + "036002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036002" + mod1, L(quadro + "036002" + mod1), importo_ricevuto - L(quadro + "035002" + mod1));
        }

        //ricevuto x codice tributo 2005

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // For tributo 2005, only row 36 is the bound, and the full received amount is reported.
        if (importo_ricevuto > L(quadro + "036003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036003" + mod1, L(quadro + "036003" + mod1), importo_ricevuto);
        }

        //ricevuto x codice tributo 2006

        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Tributo 2006 maps to column 4 and, like 2005, is bounded by row 36 alone.
        if (importo_ricevuto > L(quadro + "036004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "036004" + mod1, L(quadro + "036004" + mod1), importo_ricevuto);
        }

        // Code 07 distributed totals per tributo feed row 39 columns 1 to 4, in the order 2003,
        // 2004, 2005, 2006.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2003")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2003")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU39 column 1 is row 35 + row 36 + row 38 − row 37 − distributed 07/2003, floored at 0
        // and written. For example, 500 + 200 + 0 − 100 − 150 = 450.
        comodo = Math.max(0.0, L(quadro + "035001" + mod1) + L(quadro + "036001" + mod1) + L(quadro + "038001" + mod1) - L(quadro + "037001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039001" + mod1, comodo);
        // When row 40 of the same column is nonzero, the expected row 39 becomes 0 after the
        // write. A stored row 39 of 450 with row 40 filled then raises 1018 with 450 and 0, so
        // rows 39 and 40 act as alternatives.
        if (L(quadro + "040001" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039001" + mod1, L(quadro + "039001" + mod1), comodo);
        }

        // This is the tributo 2004 pass for row 39 column 2, with the same three-section scan.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2004")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2004")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 2 uses the same formula with tributo 2004, and the same row 40 override follows.
        comodo = Math.max(0.0, L(quadro + "035002" + mod1) + L(quadro + "036002" + mod1) + L(quadro + "038002" + mod1) - L(quadro + "037002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039002" + mod1, comodo);
        if (L(quadro + "040002" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039002" + mod1, L(quadro + "039002" + mod1), comodo);
        }

        // This is the tributo 2005 pass for row 39 column 3.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 3 uses the same formula with tributo 2005.
        comodo = Math.max(0.0, L(quadro + "035003" + mod1) + L(quadro + "036003" + mod1) + L(quadro + "038003" + mod1) - L(quadro + "037003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039003" + mod1, comodo);
        if (L(quadro + "040003" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039003" + mod1, L(quadro + "039003" + mod1), comodo);
        }

        // This is the tributo 2006 pass for row 39 column 4.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("07") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("07") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // Column 4 has no row 35 term and starts from row 36.
        comodo = Math.max(0.0, L(quadro + "036004" + mod1) + L(quadro + "038004" + mod1) - L(quadro + "037004" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "039004" + mod1, comodo);
        if (L(quadro + "040004" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "039004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "039004" + mod1, L(quadro + "039004" + mod1), comodo);
        }

        // irpef
        comodo = L(quadro + "040001" + mod1);
        // In the Irpef column, row 40 may be filled only when rows 38 and 39 are both zero. comodo
        // keeps the stored row 40 unless either is nonzero, and a change raises 4773. Row 39 is
        // read after its recalculation above.
        if (L(quadro + "038001" + mod1) != 0 || L(quadro + "039001" + mod1) != 0) {
            comodo = 0;
        }

        if (comodo != L(quadro + "040001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4773", quadro + "040001" + mod1, "", "");
        }

        // ires
        comodo = L(quadro + "040002" + mod1);
        // The Ires column applies the same exclusion with 4774.
        if (L(quadro + "038002" + mod1) != 0 || L(quadro + "039002" + mod1) != 0) {
            comodo = 0;
        }

        if (comodo != L(quadro + "040002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4774", quadro + "040002" + mod1, "", "");
        }

        // irap
        comodo = L(quadro + "040003" + mod1);
        // The Irap column applies the same exclusion with 4783.
        if (L(quadro + "038003" + mod1) != 0 || L(quadro + "039003" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "040003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4783", quadro + "040003" + mod1, "", "");
        }

        // addizionali
        comodo = L(quadro + "040004" + mod1);
        // The addizionali column applies the same exclusion and also reports 4783.
        if (L(quadro + "038004" + mod1) != 0 || L(quadro + "039004" + mod1) != 0) {
            comodo = 0;
        }
        if (comodo != L(quadro + "040004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4783", quadro + "040004" + mod1, "", "");
        }

        // Received code 08 with tributo 2005 is added to the 10% share of row 41 column 1 below.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // RU42 column 1 is round(row 41 column 1 × 0.1) plus received 08/2005. For example, 1234 ×
        // 0.1 = 123.4 rounds to 123, and adding 20 gives 143.
        comodo = Math.round(L(quadro + "041001" + mod1) * 0.1) + importo_ricevuto;

        // A positive row 43 column 1 forces the expected row 42 column 1 to 0, and that 0 is what
        // is written.
        if (L(quadro + "043001" + mod1) > 0) {
            comodo = 0;
        }

        inserisciCampo(quadro + "042001" + mod1, comodo);

        // Only an excess is flagged: 4788 fires when the stored row 42 is greater than the
        // computed value, and a smaller stored value passes.
        if (L(quadro + "042001" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "042001" + mod1, L(quadro + "042001" + mod1), comodo);
        }

        // Received code 08 with tributo 2006 feeds column 2 in the same way.
        importo_ricevuto = 0;
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }

        // Column 2 follows the same 10% rule with tributo 2006 but has no row 43 override.
        comodo = Math.round(L(quadro + "041002" + mod1) * 0.1) + importo_ricevuto;
        inserisciCampo(quadro + "042002" + mod1, comodo);
        if (L(quadro + "042002" + mod1) > comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "042002" + mod1, L(quadro + "042002" + mod1), comodo);
        }

        // Row 44 must be at least row 45, checked in both columns with 4784.
        if (L(quadro + "044001" + mod1) < L(quadro + "045001" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "044001" + mod1, L(quadro + "044001" + mod1), "");
        }

        if (L(quadro + "044002" + mod1) < L(quadro + "045002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "044002" + mod1, L(quadro + "044002" + mod1), "");
        }

        //distribuito x codice tributo 2005

        importo_distribuito = 0;
        // The code 08/2005 distributed total over RU, GN and TN feeds RU46 column 1.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2005")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2005")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // RU46 column 1 is row 42 + row 43 + row 45 − row 44 − distributed 08/2005, floored at 0.
        // For example, 143 + 0 + 50 − 20 − 30 = 143.
        comodo = Math.max(0.0, L(quadro + "042001" + mod1) + L(quadro + "043001" + mod1) + L(quadro + "045001" + mod1) - L(quadro + "044001" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "046001" + mod1, comodo);
        if (comodo != L(quadro + "046001" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "046001" + mod1, L(quadro + "046001" + mod1), comodo);
        }

        //distribuito x codice tributo 2006

        importo_distribuito = 0;
        // The code 08/2006 distributed total feeds RU46 column 2.
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("08") && S(quadro + ind_riga + "002" + mioModello1).trim().equals("2006")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("GN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("08") && S("TN" + miaRiga + "002" + mioModello1).trim().equals("2006")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }
        // Column 2 has no row 43 term: row 42 + row 45 − row 44 − distributed 08/2006.
        comodo = Math.max(0.0, L(quadro + "042002" + mod1) + L(quadro + "045002" + mod1) - L(quadro + "044002" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "046002" + mod1, comodo);
        if (comodo != L(quadro + "046002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "046002" + mod1, L(quadro + "046002" + mod1), comodo);
        }

        // Row 48 column 2 may not exceed row 47 column 3 plus row 48 columns 1 and 3.
        if (L(quadro + "048002" + mod1) > (L(quadro + "047003" + mod1) + L(quadro + "048001" + mod1) + L(quadro + "048003" + mod1))) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro + "048002" + mod1, "", "");
        }
        // The next check tests the same pair from the opposite direction with 4784. A column 3
        // above column 2 therefore produces both diagnostics.
        if (L(quadro + "048003" + mod1) > L(quadro + "048002" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro + "048003" + mod1, L(quadro + "048003" + mod1), L(quadro + "048002" + mod1));
        }

        if (L(quadro + "048002" + mod1) < L(quadro + "048003" + mod1)) {
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4784", quadro + "048002" + mod1, L(quadro + "048002" + mod1), "");
        }

        // Row 47 column 1 must be at least column 2. Diagnostic 4744 is placed on column 2.
        if (L(quadro + "047001" + mod1) < L(quadro + "047002" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4744", quadro + "047002" + mod1, L(quadro + "047002" + mod1), "");
        }

        // ricevuto con codice 09
        importo_ricevuto = 0;
        // Received code 09 is filtered on column 001 alone.
        for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("09")) {
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                } else {
                    ricevuto = 0;
                }
                importo_ricevuto += ricevuto;
            }
        }
        // Received code 09 is bounded by row 47 column 3.
        if (importo_ricevuto > L(quadro + "047003" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro + "047003" + mod1, L(quadro + "047003" + mod1), importo_ricevuto);
        }

        // The code 09 distributed total over RU, GN and TN feeds RU48 column 4.
        importo_distribuito = 0;
        for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                String mioModello1 = Util.formNum(8, numMod);
                if (S(quadro + ind_riga + "001" + mioModello1).trim().equals("09")) {
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                } else {
                    distribuito = 0;
                }
                importo_distribuito += distribuito;
            }
        }

        // totale distribuito GN
        if (dich.esisteQuadro("GN")) {
            for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("GN" + miaRiga + "001" + mioModello1).trim().equals("09")) {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // totale distribuito TN
        if (dich.esisteQuadro("TN")) {
            for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
                miaRiga = Util.formNum(3, ind_riga);
                for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    String mioModello1 = Util.formNum(8, numMod);
                    if (S("TN" + miaRiga + "001" + mioModello1).trim().equals("09")) {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
        }

        // RU48 column 4 is row 47 column 3 + row 48 column 1 − row 48 column 2 + row 48 column 3 −
        // code 09 distributed, floored at 0. For example, 600 + 100 − 200 + 50 − 150 = 400.
        comodo = Math.max(0.0, L(quadro + "047003" + mod1) + L(quadro + "048001" + mod1) - L(quadro + "048002" + mod1) + L(quadro + "048003" + mod1) - importo_distribuito);
        inserisciCampo(quadro + "048004" + mod1, comodo);
        if (comodo != L(quadro + "048004" + mod1)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro + "048004" + mod1, L(quadro + "048004" + mod1), comodo);
        }

        // rc is the value last returned by Diagnostici.DIA, or 0 if no check fired.
        return rc;
    }

}
