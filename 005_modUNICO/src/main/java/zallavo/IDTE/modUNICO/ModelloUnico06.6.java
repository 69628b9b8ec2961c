/*
 * Checks and recomputes the credit rows of section RU for each of its modules, and also fills one
 * MP total and sets flags in record B. Every field is addressed by a key made of a two-letter
 * section, a three-digit row, a three-digit column and an eight-digit module number, read as a
 * number through L or as text through S. Each failed check goes through Diagnostici.DIA, which
 * takes the running return code and hands back the new one. Residual amounts are computed, written
 * back with inserisciCampo and then compared with the declared value. Amounts that other modules
 * and the GN and TN sections receive or hand out under the same credit code are summed by scanning
 * every module of those sections.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.Campo;
import zallavo.IDTE.generale2006.Diagnostici;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base for the checks; the RX steps are left to subclasses, while fields, the declaration
 * (dich), record B and the diagnostic severity constants come from LiquidatoreOld.
 */
public abstract class ModelloUnico06 extends zallavo.IDTE.generale2006.LiquidatoreOld {

    /**
     * Runs every RU module through the rows 084–089 block (column 005, or 006 for U60), then the
     * rows 090–094 and 095–100 blocks, and returns the code built up by all DIA calls.
     */
    private int liquidaRU12_RU15() {
        // Running diagnostic code; each DIA call receives it and its result replaces it, so every
        // diagnostic raised in any module feeds the returned value.
        int rc = 0;
        final String quadro = "RU";
        double comodo = 0;
        double credito = 0;
        double debito = 0;
        double importo_distribuito = 0;
        double distribuito = 0;
        double importo_ricevuto = 0;
        double ricevuto = 0;
        // Fixed key suffix of the first RU module, in the same eight-digit shape that formNum(8,
        // n) gives for module n.
        final String mod1 = "00000001";
        String miaRiga;
        String mioModello;
        String mioModello1;
        int indRiga;

        // numMaxMod serves as the current module index of the outer loop, and numMod as the index
        // of the inner scans over all modules of a section.
        int numMaxMod;
        int numMod;
        numMaxMod = numeroModuliQuadro(quadro);
        numMod = numeroModuliQuadro(quadro);
        // The module count is read again on each test, so one pass runs for each RU module, from 1
        // up to numeroModuliQuadro("RU").
        for (numMaxMod = 1; numMaxMod <= numeroModuliQuadro(quadro); numMaxMod++) {
            // Eight-digit module suffix appended to each eight-character field code, e.g. module 3
            // turns "RU086005" into a key ending in that module's number.
            mioModello = zallavo.IDTE.generale2006.Util.formNum(8, numMaxMod);

            // the U60 model keeps the RU amounts in column 006 instead of 005
            if (!TIPO_MODELLO.equals("U60")) {
                // Code 4767 with severity 4 is raised when the amount in RU087002 is larger than
                // the residual worked out from rows 085, 086, 087 and 088.
                if (L("RU087002" + mioModello) > L("RU085005" + mioModello)
                        + L("RU086005" + mioModello) - L("RU087001" + mioModello)
                        - L("RU087003" + mioModello) - L("RU087004" + mioModello) + L("RU088005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087002" + mioModello, "", "");
                }

                if (L("RU087003" + mioModello) > L("RU085005" + mioModello) + L("RU086005" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello)
                        - L("RU087004" + mioModello) + L("RU088005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087003" + mioModello, "", "");
                }

                if (L("RU087005" + mioModello) > L("RU085005" + mioModello) + L("RU086005" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                        - L("RU087004" + mioModello) + L("RU088005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087005" + mioModello, "", "");
                }

                // RU088005 may not exceed RU087005; DIA is given both values for code 4792.
                if (L("RU088005" + mioModello) > L("RU087005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU088005" + mioModello,
                            L("RU088005" + mioModello), L("RU087005" + mioModello));
                }

                final String campoCodiceCredito = "RU084001";

                // the same credit code must not appear in a later module
                boolean verifica = false;
                // The scan only looks at later modules, so a pair of modules sharing one code is
                // reported once, on the earlier one; a trimmed code of "0" never counts as a
                // duplicate.
                for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro(quadro); Mod1++) {
                    mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, Mod1);
                    if (!S(campoCodiceCredito + mioModello).trim().equals("0")) {
                        if (S(campoCodiceCredito + mioModello).trim().equals(S(campoCodiceCredito + mioModello1).trim())) {
                            verifica = true;
                            break;
                        }
                    }
                }
                if (verifica) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4739", quadro + "084001" + mioModello, "", "");
                }

                verifica = false;
                // Any of rows 085–089 present while row 084 is absent raises 4740; the break
                // limits this to one diagnostic per module.
                for (indRiga = 85; indRiga <= 89; indRiga++) {
                    miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                    if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello)) {
                        verifica = true;
                        break;
                    }
                }

                if (verifica) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", quadro + "084001" + mioModello, "", "");
                }

                // Code "16" (exact, untrimmed match) forces the expected RU086005 to zero, so 4757
                // fires only when that code has a nonzero RU086005.
                comodo = L("RU086005" + mioModello);
                if (S(campoCodiceCredito + mioModello).equals("16")) {
                    comodo = 0;
                }
                if (comodo != L("RU086005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4757", "RU086005" + mioModello, "", "");
                }

                // Likewise codes "15", "16" and "17" require RU087001 to be zero, else 4786.
                comodo = L("RU087001" + mioModello);
                if (S(campoCodiceCredito + mioModello).equals("15") || S(campoCodiceCredito + mioModello).equals("16") || S(campoCodiceCredito + mioModello).equals("17")) {
                    comodo = 0;
                }
                if (comodo != L("RU087001" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4786", "RU087001" + mioModello, "", "");
                }

                // Rows 085 plus 086 must cover RU087003 and, checked apart, RU087004; each excess
                // raises its own 4758 with the excess field's value.
                if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", "RU087003" + mioModello, L("RU087003" + mioModello), "");
                }
                if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087004" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", "RU087004" + mioModello, L("RU087004" + mioModello), "");
                }

                // Sums column 004 of rows 115–119 across all RU modules wherever column 001 equals
                // this module's code; the int row joins the key as three digits because 115–119
                // already have three.
                importo_ricevuto = 0;
                for (indRiga = 115; indRiga <= 119; indRiga++) {
                    for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (S(quadro + indRiga + "001" + mioModello1).trim().equals(S(campoCodiceCredito + mioModello).trim())) {
                            ricevuto = L(quadro + indRiga + "004" + mioModello1);
                        } else {
                            ricevuto = 0;
                        }
                        importo_ricevuto += ricevuto;
                    }
                }
                // For code "16" the received total is zeroed, so the 4788 check below cannot fire
                // for that code.
                if (S(campoCodiceCredito + mioModello).trim().equals("16")) {
                    importo_ricevuto = 0;
                }

                // The amount received for the code may not exceed RU086005; 4788 reports the
                // declared and the summed values.
                if (importo_ricevuto > L("RU086005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", "RU086005" + mioModello, L("RU086005" + mioModello), importo_ricevuto);
                }
                // Reset per module, then built from column 003 of RU rows 120–124, GN rows 020–024
                // and TN rows 016–020, each counted only where column 001 matches this module's
                // code.
                importo_distribuito = 0;

                for (indRiga = 120; indRiga <= 124; indRiga++) {
                    for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (!S(quadro + indRiga + "001" + mioModello1).trim().equals(S(campoCodiceCredito + mioModello))) {
                            distribuito = 0;
                        } else {
                            distribuito = L(quadro + indRiga + "003" + mioModello1);
                        }
                        importo_distribuito += distribuito;
                    }
                }

                // GN and TN add to the total only when the declaration has that section.
                if (dich.esisteQuadro("GN")) {
                    for (indRiga = 20; indRiga <= 24; indRiga++) {
                        miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                            mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                            if (!S("GN" + miaRiga + "001" + mioModello1).
                                    trim().equals(S(campoCodiceCredito + mioModello))) {
                                distribuito = 0;
                            } else {
                                distribuito = L("GN" + miaRiga + "003" + mioModello1);
                            }
                            importo_distribuito += distribuito;
                        }
                    }
                }
                if (dich.esisteQuadro("TN")) {
                    for (indRiga = 16; indRiga <= 20; indRiga++) {
                        miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                            mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                            if (!S("TN" + miaRiga + "001" + mioModello1).
                                    trim().equals(S(campoCodiceCredito + mioModello))) {
                                distribuito = 0;
                            } else {
                                distribuito = L("TN" + miaRiga + "003" + mioModello1);
                            }
                            importo_distribuito += distribuito;
                        }
                    }
                }
                // Residual kept in RU089005, floored at zero: with 085=1000, 086=200,
                // 087001..004=100 each, 087005=300, 088=50 and 100 distributed it is
                // 1000+200-400-300+50-100 = 450; a negative result becomes 0.
                comodo = Math.max(0,
                        L("RU085005" + mioModello) + L("RU086005" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello) - L("RU087004" + mioModello)
                        - L("RU087005" + mioModello) + L("RU088005" + mioModello) - importo_distribuito);
                // The computed residual is stored first, then checked against the value L reads
                // back; code 1018 carries the read value and the computed one.
                this.inserisciCampo(quadro + "089005" + mioModello, comodo);
                if (comodo != L("RU089005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU089005" + mioModello, L("RU089005" + mioModello), comodo);
                }
            } else {
                // U60 branch: the same checks and sums as above, with the column 005 amounts read
                // from column 006.
                if (L("RU087002" + mioModello) > L("RU085006" + mioModello)
                        + L("RU086006" + mioModello) - L("RU087001" + mioModello)
                        - L("RU087003" + mioModello) - L("RU087004" + mioModello) + L("RU088006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087002" + mioModello, "", "");
                }

                if (L("RU087003" + mioModello) > L("RU085006" + mioModello) + L("RU086006" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello)
                        - L("RU087004" + mioModello) + L("RU088006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087003" + mioModello, "", "");
                }

                if (L("RU087005" + mioModello) > L("RU085006" + mioModello) + L("RU086006" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                        - L("RU087004" + mioModello) + L("RU088006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087005" + mioModello, "", "");
                }

                if (L("RU088006" + mioModello) > L("RU087005" + mioModello)) {
                    rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU088006" + mioModello,
                            L("RU088006" + mioModello), L("RU087005" + mioModello));
                }

                final String campoCodiceCredito = "RU084001";

                boolean verifica = false;

                // Same forward-only duplicate scan of the row 084 code, skipping "0".
                for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro(quadro); Mod1++) {
                    mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, Mod1);
                    if (!S(campoCodiceCredito + mioModello).trim().equals("0")) {
                        if (S(campoCodiceCredito + mioModello).trim().equals(S(campoCodiceCredito + mioModello1).trim())) {
                            verifica = true;
                            break;
                        }
                    }
                }
                if (verifica) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4739", quadro + "084001" + mioModello, "", "");
                }

                verifica = false;
                // Rows 085–089 without row 084 give a single 4740 per module.
                for (indRiga = 85; indRiga <= 89; indRiga++) {
                    miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                    if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello)) {
                        verifica = true;
                        break;
                    }
                }

                if (verifica) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", quadro + "084001" + mioModello, "", "");
                }

                // Code "16" requires RU086006 to be zero, else 4757.
                comodo = L("RU086006" + mioModello);
                if (S(campoCodiceCredito + mioModello).equals("16")) {
                    comodo = 0;
                }
                if (comodo != L("RU086006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4757", "RU086006" + mioModello, "", "");
                }

                // Codes "15", "16" and "17" require RU087001 to be zero, else 4786.
                comodo = L("RU087001" + mioModello);
                if (S(campoCodiceCredito + mioModello).equals("15") || S(campoCodiceCredito + mioModello).equals("16") || S(campoCodiceCredito + mioModello).equals("17")) {
                    comodo = 0;
                }
                if (comodo != L("RU087001" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4786", "RU087001" + mioModello, "", "");
                }
                // RU085006 plus RU086006 must cover RU087003 and RU087004, each checked by itself.
                if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087003" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", "RU087003" + mioModello, L("RU087003" + mioModello), "");
                }
                if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087004" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", "RU087004" + mioModello, L("RU087004" + mioModello), "");
                }

                // Column 004 of RU rows 115–119 summed wherever column 001 matches this module's
                // code.
                importo_ricevuto = 0;
                for (indRiga = 115; indRiga <= 119; indRiga++) {
                    for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (S(quadro + indRiga + "001" + mioModello1).
                                trim().equals(S(campoCodiceCredito + mioModello).trim())) {
                            ricevuto = L(quadro + indRiga + "004" + mioModello1);
                        } else {
                            ricevuto = 0;
                        }
                        importo_ricevuto += ricevuto;
                    }
                }
                if (importo_ricevuto > L("RU086006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", "RU086006" + mioModello, L("RU086006" + mioModello), importo_ricevuto);
                }
                // Column 003 of matching RU rows 120–124, then GN rows 020–024 and TN rows 016–020
                // when those sections exist.
                importo_distribuito = 0;
                for (indRiga = 120; indRiga <= 124; indRiga++) {
                    for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (!S(quadro + indRiga + "001" + mioModello1).
                                trim().equals(S(campoCodiceCredito + mioModello))) {
                            distribuito = 0;
                        } else {
                            distribuito = L(quadro + indRiga + "003" + mioModello1);
                        }
                        importo_distribuito += distribuito;
                    }
                }

                if (dich.esisteQuadro("GN")) {
                    for (indRiga = 20; indRiga <= 24; indRiga++) {
                        miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                            mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                            if (!S("GN" + miaRiga + "001" + mioModello1).
                                    trim().equals(S(campoCodiceCredito + mioModello))) {
                                distribuito = 0;
                            } else {
                                distribuito = L("GN" + miaRiga + "003" + mioModello1);
                            }
                            importo_distribuito += distribuito;
                        }
                    }
                }
                if (dich.esisteQuadro("TN")) {
                    for (indRiga = 16; indRiga <= 20; indRiga++) {
                        miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                            mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                            if (!S("TN" + miaRiga + "001" + mioModello1).
                                    trim().equals(S(campoCodiceCredito + mioModello))) {
                                distribuito = 0;
                            } else {
                                distribuito = L("TN" + miaRiga + "003" + mioModello1);
                            }
                            importo_distribuito += distribuito;
                        }
                    }
                }

                // Residual for RU089006, floored at zero: e.g. 085=500, 086=0, 087 columns total
                // 600, 088=0 and nothing distributed gives -100, stored as 0.
                comodo = Math.max(0,
                        L("RU085006" + mioModello) + L("RU086006" + mioModello)
                        - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello) - L("RU087004" + mioModello)
                        - L("RU087005" + mioModello) + L("RU088006" + mioModello) - importo_distribuito);
                // Stored first, then compared with the declared RU089006; a mismatch raises 1018.
                this.inserisciCampo(quadro + "089006" + mioModello, comodo);
                if (comodo != L("RU089006" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU089006" + mioModello, L("RU089006" + mioModello), comodo);
                }
            }

            // Rows 090–094 block, run for every module whatever its type: RU092001 may not exceed
            // RU091001 plus RU093001.
            if (L("RU092001" + mioModello) > L("RU091001" + mioModello) + L("RU093001" + mioModello)) {
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU092001" + mioModello, "", "");
            }
            if (L("RU093001" + mioModello) > L("RU092001" + mioModello)) {
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU093001" + mioModello, L("RU093001" + mioModello), L("RU092001" + mioModello));
            }

            // Forward-only duplicate scan of the row 090 code, skipping "0"; a hit raises 4746.
            String campoCodiceCredito = "RU090001";
            boolean verifica = false;

            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro(quadro); Mod1++) {
                mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, Mod1);
                if (!S(campoCodiceCredito + mioModello).trim().equals("0")) {
                    if (S(campoCodiceCredito + mioModello).trim().equals(S(campoCodiceCredito + mioModello1).trim())) {
                        verifica = true;
                        break;
                    }
                }
            }
            if (verifica) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4746", quadro + "090001" + mioModello, "", "");
            }
            // No break here: each of rows 091–094 present without row 090 raises its own 4747, up
            // to four per module.
            for (indRiga = 91; indRiga <= 94; indRiga++) {
                miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && !dich.esisteQuadroRigaModello(quadro + "090" + mioModello)) {
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4747", quadro + "090001" + mioModello, "", "");
                }
            }

            // RU094001 = max(0, 091 - 092 + 093): with 500, 700 and 100 the sum is -100, so 0 is
            // stored and compared.
            comodo = Math.max(0,
                    L("RU091001" + mioModello) - L("RU092001" + mioModello) + L("RU093001" + mioModello));
            this.inserisciCampo(quadro + "094001" + mioModello, comodo);
            if (comodo != L("RU094001" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU094001" + mioModello, L("RU094001" + mioModello), comodo);
            }

            // Rows 095–100 block: RU098001 may not exceed RU096001 + RU097001 + RU099001.
            if (L("RU098001" + mioModello) > L("RU096001" + mioModello) + L("RU097001" + mioModello) + L("RU099001" + mioModello)) {
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU098001" + mioModello, "", "");
            }
            if (L("RU099001" + mioModello) > L("RU098001" + mioModello)) {
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU099001" + mioModello, L("RU099001" + mioModello), L("RU098001" + mioModello));
            }
            // Forward-only duplicate scan of the row 095 code, skipping "0"; a hit raises 4748.
            verifica = false;
            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro(quadro); Mod1++) {
                mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, Mod1);
                if (!S("RU095001" + mioModello).trim().equals("0")) {
                    if (S("RU095001" + mioModello).trim().equals(S("RU095001" + mioModello1).trim())) {
                        verifica = true;
                        break;
                    }
                }
            }
            if (verifica) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4748", quadro + "095001" + mioModello, "", "");
            }
            verifica = false;
            // Rows 096–100 present without row 095 raise one 4749 per module.
            for (indRiga = 96; indRiga <= 100; indRiga++) {
                miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && !dich.esisteQuadroRigaModello(quadro + "095" + mioModello)) {
                    verifica = true;
                    break;
                }
            }
            if (verifica) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4749", quadro + "095001" + mioModello, "", "");
            }

            // RU096001 may be nonzero only for codes "24", "27", "28", "29", "30" and "34" (exact,
            // untrimmed); any other code with a nonzero amount raises 4780.
            String codCred = S("RU095001" + mioModello);
            comodo = L("RU096001" + mioModello);
            if (!codCred.equals("24") && !codCred.equals("28") && !codCred.equals("29") && !codCred.equals("30") && !codCred.equals("34") && !codCred.equals("27")) {
                comodo = 0;
            }
            if (comodo != L("RU096001" + mioModello)) {
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4780", "RU096001" + mioModello, "", "");
            }

            // Column 004 of RU rows 115–119 matching the row 095 code may not exceed RU097001,
            // else 4788.
            importo_ricevuto = 0;
            for (indRiga = 115; indRiga <= 119; indRiga++) {
                for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                    mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                    if (S(quadro + indRiga + "001" + mioModello1).
                            trim().equals(S("RU095001" + mioModello).trim())) {
                        ricevuto = L(quadro + indRiga + "004" + mioModello1);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }
            if (importo_ricevuto > L("RU097001" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", "RU097001" + mioModello, L("RU097001" + mioModello), importo_ricevuto);
            }
            // Distributed total for the row 095 code: column 003 of matching RU rows 120–124, plus
            // GN rows 020–024 and TN rows 016–020 when present.
            importo_distribuito = 0;

            for (indRiga = 120; indRiga <= 124; indRiga++) {
                for (numMod = 1; numMod <= numeroModuliQuadro(quadro); numMod++) {
                    mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                    if (!S(quadro + indRiga + "001" + mioModello1).
                            trim().equals(S("RU095001" + mioModello))) {
                        distribuito = 0;
                    } else {
                        distribuito = L(quadro + indRiga + "003" + mioModello1);
                    }
                    importo_distribuito += distribuito;
                }
            }

            if (dich.esisteQuadro("GN")) {
                for (indRiga = 20; indRiga <= 24; indRiga++) {
                    miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (!S("GN" + miaRiga + "001" + mioModello1).
                                trim().equals(S("RU095001" + mioModello))) {
                            distribuito = 0;
                        } else {
                            distribuito = L("GN" + miaRiga + "003" + mioModello1);
                        }
                        importo_distribuito += distribuito;
                    }
                }
            }

            if (dich.esisteQuadro("TN")) {
                for (indRiga = 16; indRiga <= 20; indRiga++) {
                    miaRiga = zallavo.IDTE.generale2006.Util.formNum(3, indRiga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                        mioModello1 = zallavo.IDTE.generale2006.Util.formNum(8, numMod);
                        if (!S("TN" + miaRiga + "001" + mioModello1).
                                trim().equals(S("RU095001" + mioModello))) {
                            distribuito = 0;
                        } else {
                            distribuito = L("TN" + miaRiga + "003" + mioModello1);
                        }
                        importo_distribuito += distribuito;
                    }
                }
            }
            // RU100001 = max(0, 096 + 097 - 098 + 099 - distributed): e.g. 300+200-100+50-150 =
            // 300.
            comodo = Math.max(0,
                    L("RU096001" + mioModello) + L("RU097001" + mioModello)
                    - L("RU098001" + mioModello) + L("RU099001" + mioModello) - importo_distribuito);
            this.inserisciCampo(quadro + "100001" + mioModello, comodo);
            if (comodo != L("RU100001" + mioModello)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU100001" + mioModello, L("RU100001" + mioModello), comodo);
            }
        }
        return rc;
    }

    /**
     * Returns 0 on every call, without reading any field or raising any diagnostic.
     */
    protected int liquidaRUsez_comuni() {
        int w = 0;

        return w;
    }

    /**
     * Abstract RX preparation step; each concrete subclass gives its own body and int result.
     */
    public abstract int liquidaRXPrepara();

    /**
     * Abstract RX step for studi and annotazioni parameters, returning a boolean supplied by each
     * subclass.
     */
    public abstract boolean liquidaRXStudiAnnotazioniParametri();

    /**
     * Acts only for the field code "MP001002"; any other code leaves the declaration unchanged.
     */
    public void utility(String codiceCampo) {

        if (codiceCampo.equals("MP001002")) {
            // The section is "+" plus the second character of the code, here 'P'.
            String quadro = "+" + codiceCampo.charAt(1);
            // The row and column come from characters 2–4 and 5–7, giving row 1 and column 2,
            // which are rebuilt as a two-digit and a one-digit number for the lookup.
            int riga = Integer.parseInt(codiceCampo.substring(2, 5));
            int colonna = Integer.parseInt(codiceCampo.substring(5, 8));
            Vector campi = dich.ricavaCampi(quadro, zallavo.IDTE.generale2006.Util.formNum(2, riga) + zallavo.IDTE.generale2006.Util.formNum(1, colonna), "???", "???");
            Enumeration e = campi.elements();
            double totale = 0;
            Campo c;
            // sums the fields whose column has '2' as third character
            while (e.hasMoreElements()) {
                c = (Campo) e.nextElement();
                // Every column returned must have at least three characters, or charAt(2) throws
                // StringIndexOutOfBoundsException.
                if (c.getColonna().charAt(2) == '2') {
                    totale += zallavo.IDTE.generale2006.Util.valoreDouble(c.getValore());
                }
            }
            // The sum is rounded to the nearest whole number and written into module 00000001 of
            // the same field code.
            dich.scriviValoreCampo(codiceCampo + "00000001", Math.round(totale));
        }
    }

    /**
     * Sets or clears position 243 of record B, keeping position 8 in step with it.
     */
    public void confermaStudiEAnnotazione(boolean flag) {
        if (flag) {
            // With the flag set, positions 243 and 8 both become "1".
            recordB.impostaValore("1", 243);
            recordB.impostaValore("1", 8);
        } else {
            // Cleared 243 also clears position 8 only when BI reads 0 at 239, 240, 241 and 242; if
            // any of them is nonzero, position 8 keeps its value.
            recordB.impostaValore("0", 243);
            if (BI(239) == 0 && BI(240) == 0 && BI(241) == 0 && BI(242) == 0) {
                recordB.impostaValore("0", 8);
            }
        }
    }
}
