/*
 * Checks the RP section of a declaration and, when Costanti.ASSISTENZA is set, also computes its
 * derived fields. Each field is addressed by a key built from the quadro code, a three-digit row,
 * a three-character column and a module number, for example "RP" + "001" + "001" + "00000001".
 * Values are compared with fixed caps, with sums of other rows, or with percentages of RN fields,
 * and each breach goes to DIA with a severity constant, a message code, the key and the limit.
 * liquidaComponente runs the four section methods in a fixed order, and the constructor builds the
 * PF helper that section III uses.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Ristrutturazione;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

/**
 * Besides the inherited document and the quadro key prefix, the only state is the PF helper; every
 * check reads its inputs again through the inherited accessors.
 */
public class QuadroRP extends Quadro {
    /**
     * Built once in the constructor. Only liquidaRPSezIII uses it, for the three
     * rate-redetermination cases.
     */
    PF pf;

    /**
     * In ASSISTENZA mode, every field that the sections later compute is first set to 0.0. The
     * sections then run in a fixed order. Section III assigns quadro = "RP", and section IV builds
     * its keys from quadro after that.
     */
    protected void liquidaComponente() {

        if (Costanti.ASSISTENZA) {

            inserisciCampo("RP00100100000001", 0.0);
            inserisciCampo("RP00100200000001", 0.0);
            inserisciCampo("RP00200100000001", 0.0);

            inserisciCampo("RP01800200000001", 0.0);
            inserisciCampo("RP01800300000001", 0.0);
            inserisciCampo("RP01800400000001", 0.0);

            inserisciCampo("RP02600100000001", 0.0);

            inserisciCampo("RP03000100000001", 0.0);
            inserisciCampo("RP03400100000001", 0.0);
        }

        liquidaRPSezI();
        liquidaRPSezII();
        liquidaRPSezIII();
        liquidaRPSezIV();
    }

    public QuadroRP(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RP", quadroDaLiquidare);

        // The model wraps the same doc.dich and doc.recB that this quadro reads, so PF computes
        // from the same declaration.
        Modello modello = new ModelloUNI06();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);

        pf = new PF(modello);
    }

    private void liquidaRPSezI() {
        double comodo = 0;
        double RP11 = 0;
        double RP12 = 0;
        double RP22 = 0;

        // The MP total minus 129 is spread over RP11, then RP22, then RP12. For example, with
        // MP001001=20, MP001002=200 and MP002001=30, comodo is 121. RP11 takes 20, leaving 101.
        // RP22 takes 30, and RP12 gets the remaining 71. A total of 129 or less gives zero
        // everywhere.
        if (Costanti.ASSISTENZA) {
            comodo = D("MP00100100000001") + D("MP00100200000001") + D("MP00200100000001") - 129;
            if (comodo <= 0) {
                RP11 = 0;
                RP12 = 0;
                RP22 = 0;
            } else {
                // When the excess fits inside MP001001 (e.g. comodo 51 with MP001001=100), all of
                // it goes to RP11 and the other two stay 0.
                if (comodo > D("MP00100100000001")) {
                    RP11 = D("MP00100100000001");
                    comodo -= D("MP00100100000001");
                    if (comodo > D("MP00200100000001")) {
                        RP22 = D("MP00200100000001");
                        RP12 = (comodo - D("MP00200100000001"));
                    } else {
                        RP22 = comodo;
                        RP12 = 0;
                    }
                } else {
                    RP11 = comodo;
                    RP22 = 0;
                    RP12 = 0;
                }
            }
        }

        if (Costanti.ASSISTENZA) {
            inserisciCampo("RP00100100000001", RP11);
            inserisciCampo("RP00100200000001", RP12);
            inserisciCampo("RP00200100000001", RP22);
        }

        // Outside ASSISTENZA, the entered RP002001 is capped at 6197 with blocking severity.
        if (!Costanti.ASSISTENZA && D(quadro + "002001" + "00000001") > 6197) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "002001", S(
                    quadro + "002001" + "00000001"), 6197L);
        }

        // In ASSISTENZA mode the cap is tested on the MP source instead. All three derived values
        // are zeroed again, which overrides the split just written, so this block must stay after
        // the writes above.
        if ((Costanti.ASSISTENZA && D("MP00200100000001") > 6197)) {
            inserisciCampo("RP00200100000001", 0.0);
            inserisciCampo("RP00100100000001", 0.0);
            inserisciCampo("RP00100200000001", 0.0);
            DIA(Costanti.CONFERMA, "1027", "MP002001", S(
                    "MP00200100000001"), 6197L);
        }

        // caso 1 e 2
        String mioModello;
        long totRP4 = 0;
        // Caso 1 and 2 are checked on row 004 of every module. The loop also collects totRP4,
        // which feeds somma4_17 further down.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);

            if (L(quadro + "004001" + mioModello) != 0 && L(quadro + "004002" + mioModello) == 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4429", quadro + "004001" + mioModello, S(
                        quadro + "004001" + mioModello), "");
            }

            // With column 001 set, the limit is 4519 plus a tolerance of 1, so 4520 passes and
            // 4521 is flagged. Without it, the limit is 18076 with no tolerance.
            int tolleranza = 0;
            if (L(quadro + "004001" + mioModello) != 0) {
                tolleranza = 1;
                comodo = Math.round(4519F);
            } else {
                comodo = 18076;
            }
            if (D(quadro + "004002" + mioModello) > comodo + tolleranza) {
                DIA(Costanti.CONFERMA, "4212", quadro + "004002" + mioModello, S(
                        quadro + "004002" + mioModello),
                        comodo);
            }

            // Column 002 is added even when it exceeds the limit, so totRP4 is the plain sum of
            // what was entered.
            totRP4 += L(quadro + "004002" + mioModello);
        }
        // caso 3
        if (L(quadro + "005001" + "00000001") != 0 && L(quadro + "005002" + "00000001") == 0) {
            // Row 005 exists only in module 1: a value in column 001 with an empty column 002 gets
            // warning 4429.
            DIA(Costanti.WARNING_CONTROLLI, "4429", quadro + "005001", S(
                    quadro + "005001" + "00000001"), "");
        }
        // caso 6
        String mod2 = "00000002";
        // Row 006 is checked here only for modules 1 to 3; the later module loop flags column 002
        // in any module above 3 with 4101.
        String mod3 = "00000003";

        // Zero is allowed, but a nonzero value below 3841 is sent with code 4099.
        if (L(quadro + "006002" + "00000001") != 0 && L(quadro + "006002" + "00000001") < 3841) {
            DIA(Costanti.CONFERMA, "4099", quadro + "006002" + "00000001", S(
                    quadro + "006002" + "00000001"), "");
        }
        if (L(quadro + "006002" + mod2) != 0 && L(quadro + "006002" + mod2) < 3841) {
            DIA(Costanti.CONFERMA, "4099", quadro + "006002" + mod2, S(
                    quadro + "006002" + mod2), "");
        }
        if (L(quadro + "006002" + mod3) != 0 && L(quadro + "006002" + mod3) < 3841) {
            DIA(Costanti.CONFERMA, "4099", quadro + "006002" + mod3, S(
                    quadro + "006002" + mod3), "");
        }

        // The next six checks flag each half-filled pair in row 006, either a column 001 without a
        // 002 or the reverse, and name the empty column.
        if (L(quadro + "006001" + "00000001") == 0 && (L(quadro + "006002" + "00000001")) != 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + "00000001", "", "");
        }
        if (L(quadro + "006001" + mod2) == 0 && (L(quadro + "006002" + mod2)) != 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + mod2, "", "");
        }
        if (L(quadro + "006001" + mod3) == 0 && (L(quadro + "006002" + mod3)) != 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006001" + mod3, "", "");
        }

        if (L(quadro + "006001" + "00000001") != 0 && (L(quadro + "006002" + "00000001")) == 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + "00000001", "", "");
        }
        if (L(quadro + "006001" + mod2) != 0 && (L(quadro + "006002" + mod2)) == 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + mod2, "", "");
        }
        if (L(quadro + "006001" + mod3) != 0 && (L(quadro + "006002" + mod3)) == 0) {
            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "006002" + mod3, "", "");
        }

        // Code 4128 is raised when two of the three modules share the same nonzero column 001
        // value. The nonzero test on the first operand keeps two empty modules from counting as a
        // match.
        if (L(quadro + "006001" + "00000001") != 0 && (L(quadro + "006001" + "00000001") == L(quadro + "006001" + mod2)
                || L(quadro + "006001" + "00000001") == L(quadro + "006001" + mod3))) {
            DIA(Costanti.WARNING_CONTROLLI, "4128", quadro + "006001", "", "");
        }
        if (L(quadro + "006001" + mod2) != 0 && (L(quadro + "006001" + mod2) == L(quadro + "006001" + mod3) ) ) {
            DIA(Costanti.WARNING_CONTROLLI, "4128", quadro + "006001", "", "");
        }


        // Quadro RP, sezione I, colonna "Spesa ammessa" di:

        // caso 7
        if (L(quadro + "007001" + "00000001") > 3615) {
            // Row 007 is capped at 3615, and its value also narrows the limit for row 008 below.
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "007001", S(
                    quadro + "007001" + "00000001"), 3615L);
        }

        // caso 8
        comodo = 2066 - D(quadro + "007001" + "00000001");
        // The row 008 limit is 2066 minus row 007, floored at 0. For example, RP007001=1000 gives
        // 1066, and any row 007 above 2066 gives 0.
        if (comodo < 0) {
            comodo = 0;
        }
        if (L(quadro + "008001" + "00000001") > comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4008", quadro + "008001", S(
                    quadro + "008001" + "00000001"), comodo);
        }
        // caso 9
        if (L(quadro + "009001" + "00000001") > 2582) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "009001", S(
                    quadro + "009001" + "00000001"), 2582L);
        }
        // caso 10
        if (D(quadro + "010001" + "00000001") > 2582) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "010001", S(
                    quadro + "010001" + "00000001"), 2582L);
        }

        // caso 11
        if (!Costanti.ASSISTENZA) {
            // Outside ASSISTENZA, the row 011 limit starts from RA011009 + RA011010. It then adds
            // column 004 of RH rows 001 to 004 in every RH module, counting only rows whose column
            // 006 is nonzero and whose column 004 is positive.
            comodo = L("RA01100900000001") + L("RA01101000000001");
            if (doc.dich.esisteQuadro("RH")) {
                String quadroRiga;
                String miaRiga;
                int numMaxMod = doc.dich.maxModuliDaQuadro("RH");
                for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                    mioModello = Util.formNum(8, indmod);
                    for (int indriga = 1; indriga <= 4; indriga++) {
                        miaRiga = Util.formNum(3, indriga);
                        quadroRiga = "RH" + miaRiga;
                        if (L(quadroRiga + "006" + mioModello) != 0) {
                            if (L(quadroRiga + "004" + mioModello) > 0) {
                                comodo += L(quadroRiga + "004" + mioModello);
                            }
                        }
                    }
                }
            }
            if (L(quadro + "011001" + "00000001") > comodo) {
                DIA(Costanti.CONFERMA, "4009", quadro + "011001", S(
                        quadro + "011001" + "00000001"), comodo);
            }
        }

        // caso 12
        if (L(quadro + "012001" + "00000001") > 1291) {
            // Row 012 is capped at 1291.
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "012001", S(
                    quadro + "012001" + "00000001"), 1291L);
        }

        // caso 15<->28
        long somma15_17 = 0;
        // The per-code arrays have 29 slots so that codes 15 to 28 index them directly; slots 0 to
        // 14 stay unused.
        long c015001;
        long c015002;
        int codice;
        int[] contaCodiceSezI = new int[29];
        double[] importoCodiceSezI = new double[29];
        String quadroRiga, miaRiga;
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);

            if (D(quadro + "006002" + mioModello) != 0 && indmod > 3) {
                DIA(Costanti.WARNING_CONTROLLI, "4101", quadro + "006002" + mioModello, "", "");
            }

            // Rows 015 to 017 are processed only where the declaration holds that row in that
            // module, so absent rows add nothing to the totals.
            for (int indriga = 15; indriga <= 17; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                if (!doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {
                    continue; //tutta sta roba dopo va fatta sse esiste il modulo
                }

                quadroRiga = quadro + miaRiga;

                c015001 = L(quadroRiga + "001" + mioModello);
                c015002 = L(quadroRiga + "002" + mioModello);

                // A code without an amount, or an amount without a code, gets warning 1016 on the
                // empty column.
                if (!(c015001 == 0) && c015002 == 0) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "002" + mioModello, "", "");
                }
                if (c015001 == 0 && (!(c015002 == 0))) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "001" + mioModello, "", "");
                }

                // The code search runs from 15 to 28. A code outside that range leaves the loop
                // without being counted, but its amount still reaches somma15_17 below.
                codice = 15;
                while (codice <= 28) {
                    if (c015001 == codice) {
                        contaCodiceSezI[codice]++;
                        // The second and later rows with the same code, across all rows and
                        // modules, get warning 4025. Their amounts are still added to that code's
                        // total.
                        if (contaCodiceSezI[codice] > 1) {
                            DIA(Costanti.WARNING_CONTROLLI, "4025", quadroRiga + "001" + mioModello, "", "");
                        }
                        importoCodiceSezI[codice] += c015002;
                        break;
                    } else {
                        codice++;
                    }
                }
                somma15_17 += c015002;
            }
        }

        // The code 15 total must lie between 52 and 103291 inclusive, and is checked only when it
        // is nonzero. The following totals have fixed upper caps.
        if (importoCodiceSezI[15] != 0) {
            if (importoCodiceSezI[15] < 52 || importoCodiceSezI[15] > 103291) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4010", quadro, Util.format(importoCodiceSezI[15]), "");
            }
        }
        if (importoCodiceSezI[16] > 2066) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4011", quadro, Util.format(importoCodiceSezI[16]), 2066L);
        }
        if (importoCodiceSezI[17] > 1500) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4012", quadro, Util.format(importoCodiceSezI[17]), 1500L);
        }
        if (importoCodiceSezI[18] > 1291) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4013", quadro, Util.format(importoCodiceSezI[18]), 1290L);
        }
        if (importoCodiceSezI[19] > 2066) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4014", quadro, Util.format(importoCodiceSezI[19]), 2066L);
        }


        if (importoCodiceSezI[25] > 258) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4067", quadro, Util.format(importoCodiceSezI[25]), 258L);
        }

        // caso 20
        if (!Costanti.ASSISTENZA) {
            // Caso 20: the code 20 total may exceed 30% of RN001002, rounded and floored at 0, by
            // at most 1. For example, RN001002=10000 gives 3000, so 3001 passes and 3002 is
            // blocking.
            comodo = Math.round(0.30 * D("RN00100200000001"));
            if (comodo < 0) {
                comodo = 0;
            }
            if (importoCodiceSezI[20] > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[20]), comodo);
            }
        }
        // 24
        if (!Costanti.ASSISTENZA) {
            // Code 24 uses the same 30% formula as code 20.
            comodo = Math.round(0.30 * D("RN00100200000001"));
            if (comodo < 0) {
                comodo = 0;
            }
            if (importoCodiceSezI[24] > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[24]), comodo);
            }
        }

        // 23
        if (!Costanti.ASSISTENZA) {
            // Code 23 uses 2%, so RN001002=10000 gives a limit of 200 plus the tolerance of 1.
            comodo = Math.round(0.02 * D("RN00100200000001"));
            if (comodo < 0) {
                comodo = 0;
            }
            if (importoCodiceSezI[23] > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezI[23]), comodo);
            }
        }

        // These reads come after section I's ASSISTENZA writes above, so speseSanitarie is the sum
        // of the four rows as they stand at this point.
        long RP018001 = L("RP01800100000001");
        long RP001001 = L("RP00100100000001");
        long RP001002 = L("RP00100200000001");
        long RP002001 = L("RP00200100000001");
        long RP003001 = L("RP00300100000001");
        long speseSanitarie = RP001001 + RP001002 + RP002001 + RP003001;


        // A nonzero RP018001 is questioned when the spese sanitarie total is under 15364. In
        // ASSISTENZA mode the MP source values plus RP003001 are used instead, with a threshold of
        // 15494 inclusive and warning severity.
        if (!Costanti.ASSISTENZA) {
            // caso 1
            if (RP018001 != 0 && (speseSanitarie) < 15364) {
                DIA(Costanti.CONFERMA, "4015", "RP01800100000001", Util.format(RP018001), 0L);
            }
        } else {                              // Costanti.ASSISTENZA
            comodo = D("MP00100100000001") + D("MP00100200000001") + D("MP00200100000001") + RP003001;
            if (RP018001 != 0 && (comodo) <= 15494) {
                DIA(Costanti.WARNING_CONTROLLI, "4026", "RP01800100000001", Util.format(RP018001), 0L);
            }
        }

        // caso 2, rigo RP01800200000001
        long RP018002 = L("RP01800200000001");
        // speseSanitarie / 4L is long division, which truncates before rounding: 15367 / 4 gives
        // 3841. Outside ASSISTENZA, a difference of 1 from that value is tolerated.
        if (RP018001 != 0) {                  // 1/4 oneri sanitari
            if (Costanti.ASSISTENZA) {
                inserisciCampo("RP01800200000001", Math.round(speseSanitarie / 4L));
            } else if (Math.abs(RP018002 - Math.round(speseSanitarie / 4L)) > 1) {
                DIA(Costanti.CONFERMA, "4017", "RP01800200000001", Util.format(RP018002), "");
            }
        } else {                                // caso 4.0
            // Without RP018001, the expected value leaves out RP001001 and must match exactly.
            if (Costanti.ASSISTENZA) {
                inserisciCampo("RP01800200000001", RP001002 + RP002001 + RP003001);
            } else if (RP018002 != RP001002 + RP002001 + RP003001) {
                DIA(Costanti.CONFERMA, "4016", "RP01800200000001", Util.format(RP018002), "");
            }
        }

        // caso 3
        long somma4_17 = totRP4 + L("RP00500200000001") + L("RP00600200000001") + L("RP00600200000002") + L("RP00600200000003")
                + L("RP00700100000001") + L("RP00800100000001") + L("RP00900100000001") + L("RP01000100000001")
                + L("RP01100100000001") + L("RP01200100000001") + L("RP01300100000001") + L("RP01400100000001") + somma15_17;

        // RP018003 must equal somma4_17: the row 004 total, rows 005 to 014 as listed, the three
        // row 006 modules and the row 015–017 amounts.
        long RP018003 = L("RP01800300000001");
        if (Costanti.ASSISTENZA) {
            inserisciCampo("RP01800300000001", somma4_17);
        } else if (RP018003 != somma4_17) {
            DIA(Costanti.CONFERMA, "4018", "RP01800300000001", Util.format(RP018003), somma4_17);
        }

        long RP018004 = L("RP01800400000001");
        if (Costanti.ASSISTENZA) {
            // The values are read back just after the writes above, so those two writes must come
            // first. Outside ASSISTENZA, a mismatch with RP018002 + RP018003 is blocking.
            inserisciCampo("RP01800400000001", L("RP01800200000001") + L("RP01800300000001"));
        } else if (RP018004 != RP018002 + RP018003) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4019", "RP01800400000001", Util.format(RP018004), RP018002 + RP018003);
        }
    }

    /*
     Quadro RP: SEZIONE II
   */
    private int liquidaRPSezII() {
        // Section II checks rows 020 to 026 and returns rc, which stays 0. In ASSISTENZA mode it
        // writes RP026001 as the sum of the oneri rows.
        int rc = 0;
        double comodo = 0;

        if (L(quadro + "020001" + "00000001") > 1549) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "020001", S(
                    quadro + "020001" + "00000001"), 1549L);
        }
        if (L(quadro + "021001" + "00000001") > 7231) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "021001", S(
                    quadro + "021001" + "00000001"), 7231L);
        }
        long RP024002 = L("RP02400200000001");
        long RP024003 = L("RP02400300000001");
        if (RP024002 > RP024003) {
            DIA(Costanti.CONFERMA, "1027", "RP02400200000001", Util.format(RP024002), RP024003);
        }
        // The row 024 limit depends on column 001. For code 0, 3 or 4 it is 5165 minus column 004.
        // For code 1 it is the larger of 5165 and column 006, minus column 004: with 6000 and 1000
        // that gives 5000. Any other code keeps comodo at 0.
        if (L("RP02400100000001") == 0 || L("RP02400100000001") == 3 || L("RP02400100000001") == 4) {
            comodo = 5165 - L("RP02400400000001");
        } else if (L("RP02400100000001") == 1) {
            comodo = Math.max(5165, L("RP02400600000001")) - L("RP02400400000001");
        }
        if (comodo < 0) {
            comodo = 0;
        }
        // Code 2 skips this check entirely. A negative limit has already been floored to 0, so any
        // positive column 003 fails then.
        if (L("RP02400100000001") != 2 && L("RP02400300000001") > comodo) {
            DIA(Costanti.CONFERMA, "1027", "RP02400300000001", S("RP02400300000001"), comodo);
        }

        // RIGA 025
        long c025001;
        long c025002;
        String mioModello, quadroRiga;
        int[] contaCodiceSezII = new int[6];
        double[] importoCodiceSezII = new double[6];
        long somma25 = 0;
        // Row 025 is handled like rows 015 to 017: it is paired, counted by code 1 to 5 for
        // duplicates and summed into somma25, including amounts with codes outside that range.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);
            if (doc.dich.esisteQuadroRigaModello(quadro, "025", mioModello)) {
                quadroRiga = quadro + "025";
                c025001 = L(quadroRiga + "001" + mioModello);
                c025002 = L(quadroRiga + "002" + mioModello);
                if (!(c025001 == 0) && c025002 == 0) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "002" + mioModello, "", "");
                }
                if (c025001 == 0 && !(c025002 == 0)) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "001" + mioModello, "", "");
                }
                int codice = 1;
                while (codice <= 5) {
                    if (c025001 == codice) {
                        contaCodiceSezII[codice]++;
                        if (contaCodiceSezII[codice] > 1) {
                            DIA(Costanti.WARNING_CONTROLLI, "4025", quadroRiga + "001" + mioModello, "", "");
                        }
                        importoCodiceSezII[codice] += c025002;
                        break;
                    } else {
                        codice++;
                    }
                }
                somma25 += c025002;
            }
        }

        // The code 1 total of row 025 is capped at 1808.
        if (importoCodiceSezII[1] > 1808) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4068", quadro, Util.format(importoCodiceSezII[1]), 1808L);
        }

        long RP02601 = L("RP02600100000001");
        // totOneri is the reference for RP026001: rows 019 to 023, column 003 of row 024, and
        // every row 025 amount.
        long totOneri = L("RP01900100000001")
                + L("RP02000100000001")
                + L("RP02100100000001")
                + L("RP02200100000001")
                + L("RP02300100000001")
                + L("RP02400300000001")
                + somma25;

        if (!Costanti.ASSISTENZA) {
            // caso 1
            if (RP02601 != totOneri) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4020", "RP02600100000001", Util.format(RP02601), totOneri);
            }
            // caso 2
            comodo = Math.round(0.02 * D("RN00100200000001"));
            // Caso 2: the code 2 total may exceed 2% of RN001002, rounded and floored at 0, by at
            // most 1.
            if (comodo < 0) {
                comodo = 0;
            }
            if (importoCodiceSezII[2] > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[2]), comodo);
            }
            // caso 3
            comodo = Math.min(70000, Math.round(0.10 * D("RN00100200000001")));
            // Caso 3 uses 10% of RN001002 capped at 70000. For example, RN001002=900000 gives
            // 90000, which is cut to 70000.
            if (comodo < 0) {
                comodo = 0;
            }
            if (importoCodiceSezII[3] > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[3]), comodo);
            }
        } else {
            // In ASSISTENZA mode, code 3 is held to a flat 70000 with no tolerance, and RP026001
            // is written rather than checked.
            comodo = 70000;
            if (importoCodiceSezII[3] > comodo) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[3]), comodo);
            }
            inserisciCampo("RP02600100000001", totOneri);
        }
        return rc;
    }

    /*
     Quadro RP: SEZIONE III
    */
    private int liquidaRPSezIII() {
        // Section III works out and checks the yearly instalment in column 008 of rows 027 to 029
        // and 031 to 033. It then totals them into RP030001 for the first group and RP034001 for
        // the second.
        int rc = 0;
        int anno, casella;
        long spesaTotale, rideterminazione_rate;
        long limite100000, limite77469, limite48000;
        double limite;
        double rataCorrente, opzioneRateizzazione, rataSpettante;
        int casellaCodice;
        long totRate41 = 0, totRate36 = 0;
        String data_nascita = S("B40");
        int eta = 0;
        // The age uses the last four characters of B40 as a year and is computed only for an
        // 8-character value. Any other length leaves eta at 0, and eta goes to each
        // Ristrutturazione row.
        if (data_nascita.length() == 8) {
            eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4, 8));
        }
        String riga, modello, quadroRiga, codice = "";
        // quadro is reassigned here, and section IV keeps using this value.
        quadro = "RP";
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modello = Util.formNum(8, indmod);
            // Row 030 is skipped, so indriga <= 30 below selects rows 027 to 029.
            for (int indriga = 27; indriga <= 33; indriga++) {
                // la riga 30 non viene elaborata
                if (indriga == 30) {
                    continue;
                }
                riga = Util.formNum(3, indriga);
                if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) {
                    continue; //tutta sta roba dopo va fatta sse esiste il modulo
                }
                quadroRiga = quadro + riga;
                anno = I(quadroRiga + "001" + modello);
                casella = I(quadroRiga + "003" + modello);
                casellaCodice = I(quadroRiga + "004" + modello);
                rideterminazione_rate = L(quadroRiga + "006" + modello);

                // The total spending comes from the MP row and module with the same number, column
                // 008.
                spesaTotale = L("MP" + riga + "008" + modello);
                limite48000 = 48000;
                limite100000 = 100000;
                limite77469 = 77469;
                rataCorrente = 0;
                opzioneRateizzazione = 0;
                rataSpettante = 0;
                // The row object's liquida() runs before the rate columns below are read.
                Riga rigaRP = new Ristrutturazione(doc, quadro, indriga, indmod, eta);
                rigaRP.liquida();
                // numero di rate: colonna C = 10, B = 5, A = 3
                if (D(quadro + riga + "C07" + modello) > 0) {
                    // The columns are tried in the order C, B, A, and the first positive one sets
                    // both the current instalment and the number of instalments (10, 5 or 3). With
                    // none positive, both stay 0.
                    rataCorrente = D(quadro + riga + "C07" + modello);
                    opzioneRateizzazione = 10;
                } else if (D(quadro + riga + "B07" + modello) > 0) {
                    rataCorrente = D(quadro + riga + "B07" + modello);
                    opzioneRateizzazione = 5;
                } else if (D(quadro + riga + "A07" + modello) > 0) {
                    rataCorrente = D(quadro + riga + "A07" + modello);
                    opzioneRateizzazione = 3;
                }

                // Without redetermination, the instalment is the total divided by the number of
                // instalments, rounded: 50000 over 10 gives 5000. When opzioneRateizzazione is 0
                // it stays 0.
                if (spesaTotale > 0) {
                    if (rideterminazione_rate == 0) {
                        if (opzioneRateizzazione != 0) {
                            rataSpettante = Math.round(spesaTotale / opzioneRateizzazione);
                        }
                    } else {
                        // The three PF cases need different code and instalment combinations, so
                        // at most one applies. If none matches, 0 is written.
                        if (casellaCodice == 0 && rataCorrente == 1)
                        {
                            rataSpettante = pf.liquida_Ristrutturazione_Caso1(quadro, riga, modello);
                        }
                        if ((casellaCodice == 0 || casellaCodice == 1) && (rataCorrente == 2 || rataCorrente == 3)) {
                            rataSpettante = pf.liquida_Ristrutturazione_Caso2(quadro, riga, modello);
                        }
                        if (casellaCodice == 2 || casellaCodice == 3) {
                            rataSpettante = pf.liquida_Ristrutturazione_Caso3(quadro, riga, modello);
                        }
                    }
                    // Column 008 is written only when spesaTotale is positive; otherwise the
                    // entered value is what gets checked.
                    inserisciCampo(quadroRiga + "008" + modello, rataSpettante);
                }
                codice = quadroRiga + "008" + modello;
                limite = 0;
                // For rows 027 to 029 the cap is 77469 divided by the instalment count, rounded,
                // with a tolerance of 1. For example, 10 instalments give 7747, so 7749 is
                // blocking. With no count the cap is 0.
                if (indriga <= 30) {
                    if (opzioneRateizzazione != 0) {
                        limite = Math.round(limite77469 / opzioneRateizzazione);
                    }
                    if (L(codice) > limite + 1) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), limite);
                    }
                } else {
                    // For rows 031 to 033, the severity is blocking only when the value also
                    // exceeds the 100000-based cap; otherwise the breach is sent as CONFERMA.
                    int rcAppo = Costanti.CONFERMA;
                    if (opzioneRateizzazione != 0) {
                        limite = Math.round(limite100000 / opzioneRateizzazione);
                    }
                    if (L(codice) > limite + 1) {
                        rcAppo = Costanti.BLOCCANTE_NO_BP;
                    }
                    // The cap for rows 031 to 033 is chosen from the year and box: 77469 up to
                    // 2002, or in 2003 with box 2; 100000 for box 3; 48000 for box 0, 1 or 4.
                    // Other cases keep the 100000 cap. For example, 5 instalments, box 1 and year
                    // 2005 give 9600, so 9602 is flagged as CONFERMA.
                    if (opzioneRateizzazione != 0) {
                        if (anno <= 2002) {
                            limite = limite77469 / opzioneRateizzazione;
                        } else if (anno == 2003 && casella == 2) {
                            limite = limite77469 / opzioneRateizzazione;
                        } else if (casella == 3) {
                            limite = limite100000 / opzioneRateizzazione;
                        } else if (casella == 0 || casella == 1 || casella == 4) {
                            limite = limite48000 / opzioneRateizzazione;
                        }
                    }
                    limite = Math.round(limite);
                    if (L(codice) > limite + 1) {
                        DIA(rcAppo, "1027", codice, S(codice), limite);
                    }
                }
                // A zero instalment on a row that is present gets warning 1016.
                if (L(codice) == 0) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
                }
                if (indriga <= 30) {
                    totRate41 += L(codice);
                } else {
                    totRate36 += L(codice);
                }
            } // endfor indriga
        } // endfor indmod
        // The totals are passed to inserisciCampo and then read back; if the read-back value
        // differs, codes 4022 and 4023 follow.
        inserisciCampo("RP03000100000001", totRate41);
        if (L("RP03000100000001") != totRate41) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4022", "RP03000100000001", S("RP03000100000001"), totRate41);
        }
        inserisciCampo("RP03400100000001", totRate36);
        if (L("RP03400100000001") != totRate36) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4023", "RP03400100000001", S("RP03400100000001"), totRate36);
        }
        return rc;
    }

    /* Quadro RP, sezione IV */

    private int liquidaRPSezIV() {
        // Section IV checks the day and percentage pairs of rows 035 and 036, the code and amount
        // pairs of row 037, and the cap on row 038. Every entry returns 0.
        int rc = 0;
        String mioModello;
        double totGiorniAbitazione = 0.0, totGiorniLavoro = 0.0;
        double comodo = 0;
        double abitazioneGiorni, abitazionePerc, lavoroGiorni;
        double lavoroPerc, codice_onere, importo;
        int[] contaCodiceSezIV = new int[3];
        long cod2 = 0;

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);

            // Days go through L and percentages through D. Each half-filled pair is named by its
            // empty column: 4032 for missing days, 4031 for a missing percentage.
            abitazioneGiorni = L(quadro + "035001" + mioModello);
            abitazionePerc = D(quadro + "035002" + mioModello);
            lavoroGiorni = L(quadro + "036001" + mioModello);
            lavoroPerc = D(quadro + "036002" + mioModello);

            if (!(abitazionePerc == 0) && abitazioneGiorni == 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4032", quadro + "035001" + mioModello, "", "");
            }
            if (!(abitazioneGiorni == 0) && abitazionePerc == 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4031", quadro + "035002" + mioModello, "", "");
            }

            if (!(lavoroPerc == 0) && lavoroGiorni == 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4032", quadro + "036001" + mioModello, "", "");
            }
            if (!(lavoroGiorni == 0) && lavoroPerc == 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4031", quadro + "036002" + mioModello, "", "");
            }

            // The day totals run over all modules, so the 365-day checks below apply to the whole
            // declaration.
            totGiorniAbitazione += abitazioneGiorni;
            totGiorniLavoro += lavoroGiorni;

            codice_onere = D(quadro + "037001" + mioModello);
            importo = D(quadro + "037002" + mioModello);

            if (!(codice_onere == 0) && importo == 0) {
                // This key carries three spaces in place of a column, so the warning refers to the
                // row as a whole.
                DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "037" + "   " + mioModello, "", "");
            }
            if (codice_onere == 0 && !(importo == 0)) {
                DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "037" + "   " + mioModello, "", "");
            }

            // cod2 is a long, and the compound += narrows each double amount, dropping any
            // fraction.
            if (codice_onere == 2) {
                cod2 += importo;
            }
            // Only codes 1 and 2 are counted, and a repeat of either in any later module gets
            // warning 4025.
            int i = 1;
            while (i <= 2) {
                if (codice_onere == i) {
                    contaCodiceSezIV[i]++;
                    if (contaCodiceSezIV[i] > 1) {
                        DIA(Costanti.WARNING_CONTROLLI, "4025", quadro + "037001" + mioModello, "", "");
                    }
                    break;
                } else {
                    i++;
                }
            }

        }

        // Each total over 365 gets its own code. Code 4024 covers the case where both fit but
        // their sum does not: 200 + 200 days gives 4024.
        if (totGiorniAbitazione > 365) {
            DIA(Costanti.CONFERMA, "4102", quadro + "035001", "", "");
        }
        if (totGiorniLavoro > 365) {
            DIA(Costanti.CONFERMA, "4103", quadro + "036001", "", "");
        }
        if (totGiorniAbitazione <= 365 && totGiorniLavoro <= 365 && totGiorniAbitazione + totGiorniLavoro > 365) {
            DIA(Costanti.CONFERMA, "4024", quadro + "035001", "", "");
        }

        if (!Costanti.ASSISTENZA) {
            // Outside ASSISTENZA, the code 2 total of row 037 may exceed 30% of the larger of
            // RN007001 and RN018003 by at most 1. For example, a larger value of 20000 gives a
            // limit of 6000.
            comodo = Math.max(D("RN00700100000001"), D("RN01800300000001"));
            comodo = Math.round(comodo * 0.30);
            if (cod2 > comodo + 1) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "037002", Util.format(cod2), comodo);
            }
        }

        // Row 038 is capped at 1820 in both modes, with no tolerance.
        comodo = 1820;
        if (L("RP03800100000001") > comodo) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "038001", S("RP03800100000001"), comodo);
        }

        return rc;
    }
}
