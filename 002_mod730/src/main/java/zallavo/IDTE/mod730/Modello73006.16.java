/*
 * Checks the regional and municipal surcharge rows (PL) of one column of a 730 return, and the
 * PL43 and PL44 rows. Each expected value is rebuilt from D values of other quadro fields and
 * compared with the D value of the declared field. Any difference adds a diagnostic through
 * Diagnostici.DIA, and the result code is merged into rc. Later checks read the declared PL28,
 * PL29, PL30 and later values, so the fields are handled in row order. The pf liquidator shares
 * this instance and supplies the regional surcharge amount.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {

    /**
     * PF is built with this instance and is used below to compute the expected PL29 regional
     * surcharge.
     */
    public PF pf = new PF(this);

    /**
     * Largest gap allowed at PL43 between the declared and expected conguaglio column before the
     * extra codGravConferma diagnostic.
     */
    static int tolleranza_3 = 3; // tolleranza per il controllo PL43

    /**
     * indcol 1 selects the first column, with the D quadros, XC and XD, and the 001 and 003
     * sub-columns. Any other value selects the C quadros, YC and YD, and 002 and 004. Returns the
     * merged rc of every check.
     */
    private int liquidaPLParteC(int indcol) {

        int rc = 0;
        String QuadroB, QuadroC, QuadroF;
        String XC, XD;
        String diaCodice = "1018";
        String colonnaCreditiDebiti;
        String colonnaConguaglio;
        String codice;
        // This suffix ends every key passed to D.
        String mod1 = "00000001";
        // Util.formNum builds this from indcol, and it follows the five-character row code in each
        // key.
        String colonna = Util.formNum(3, indcol);
        double comodo = 0, TotaleDichiarato = 0, TotaleCalcolato = 0;
        double aliquota;
        double daVersare = 0, daRimborsare = 0, daNonVersare = 0, daNonRimborsare = 0;
        boolean diagnostico = false;
        int rcAppo = 0;

        if (indcol == 1) {
            QuadroB = "BD";
            QuadroC = "CD";
            QuadroF = "FD";
            XC = "XC";
            XD = "XD";
            colonnaCreditiDebiti = "001"; // codice a tre posizioni
            colonnaConguaglio = "003";
        } else {
            QuadroB = "BC";
            QuadroC = "CC";
            QuadroF = "FC";
            XC = "YC";
            XD = "YD";
            colonnaCreditiDebiti = "002";
            colonnaConguaglio = "004";
        }

        // Results of the PL22 and PL48/PL49 helpers are merged first through Util.aggRc, before
        // any check in this method.
        rc = Util.aggRc(rc, liquidaPL22(colonna));

        rc = Util.aggRc(rc, liquidaPL48_49(colonna));
        codice = "PL023" + colonna;

        // PL23 must equal row 01, code 0001 of the chosen B quadro exactly; a mismatch gives
        // severity 16 with code 1017.
        if (D(codice + mod1) != D(QuadroB + "01" + "0001" + mod1)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice + mod1, D(codice + mod1),
                    D(QuadroB + "01" + "0001" + mod1));
        }

        codice = "PL024" + colonna;
        comodo = liquidaPL24(colonna);

        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, diaCodice, codice, D(codice + mod1),
                    comodo);
        }

        // PL25
        codice = "PL025" + colonna;
        // PL25 = PL21 − (PL22 + PL23 + PL24), compared exactly; e.g. 30000 − (1000 + 500 + 200) =
        // 28300.
        comodo = D("PL021" + colonna + mod1) - (D("PL022" + colonna + mod1) + D("PL023" + colonna + mod1)
                + D("PL024" + colonna + mod1));
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice + mod1, D(codice + mod1),
                    comodo);

        // PL26
        codice = "PL026" + colonna;
        // PL26 is the sum of two F quadro differences, (003001 − 003002) + (003003 − 003004).
        comodo = D(QuadroF + "003001" + mod1) - D(QuadroF + "003002" + mod1)
                + (D(QuadroF + "003003" + mod1) - D(QuadroF + "003004" + mod1));
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice + mod1, D(codice + mod1),
                    comodo);

        // PL28
        // Se PL000 è valorizzato la deduzione si prende da PL052005 (prima colonna)
        // o PL062005, altrimenti da PL010
        codice = "PL028" + colonna;
        // PL10 is the default deduction; it is replaced only when PL000 is non-zero.
        comodo = D("PL010" + colonna + mod1);
        if (D("PL000" + colonna + mod1) != 0) {
            if (colonna.equals("001")) {
                comodo = D("PL052005" + mod1);
            } else {
                comodo = D("PL062005" + mod1);
            }
        }

        // Base = PL6 − PL7 − PL8 − deduction, floored at zero; e.g. 20000 − 1000 − 0 − 3000 =
        // 16000.
        comodo = D("PL006" + colonna + mod1) - D("PL007" + colonna + mod1) - D("PL008" + colonna + mod1)
                - comodo;

        if (comodo < 0)
            comodo = 0; // PL28

        // se la differenza non supera 10, PL28 vale zero

        if ((D("PL013" + colonna + mod1) - D("PL014" + colonna + mod1) - D("PL015" + colonna + mod1)
                - D("PL016" + colonna + mod1) - D("PL017" + colonna + mod1)
                - D("PL022" + colonna + mod1)) <= 10) {
            // When PL13 − PL14 − PL15 − PL16 − PL17 − PL22 is at most 10, PL28 is expected to be
            // zero whatever the base. A difference of 10 gives 0, while 11 keeps the base.
            comodo = 0;
        }
        if ((D(codice + mod1) != comodo) && !diagnostico) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, diaCodice, codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PL29 Addizionale regionale
        codice = "PL029" + colonna;
        // Expected PL29 comes from pf using the declared PL28; a gap of up to 1 is accepted for
        // rounding.
        comodo = pf.liquidaAddizionaleRegionale("730" + colonna, D("PL028" + colonna + mod1)); // PL29
        if (Math.abs(D(codice + mod1) - comodo) > 1) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, diaCodice, codice,
                    D(codice + mod1), comodo);
        }

        // PL29 non deve superare il 4% di PL28
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.04);
        // Cap check: with PL28 = 20000 the cap is 800, so a PL29 above 802 raises code 1027.
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1),
                    comodo);
        }

        // PL30
        comodo = D(QuadroC + "009001" + mod1)
                + D(QuadroF + "002002" + mod1);

        // F quadro 002006 counts toward PL30 only when the 005001 field of XC is zero.
        if (D(XC + "005001" + mod1) == 0) {
            comodo = comodo + D(QuadroF + "002006" + mod1);
        }

        comodo = comodo + D(XD + "003003" + mod1);

        codice = "PL030" + colonna;
        // PL30 also allows a rounding gap of 1.
        if ((Math.abs(D(codice + mod1) - comodo)) > 1) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, diaCodice, codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PL31
        comodo = D(QuadroF + "004002" + mod1) - D(QuadroF + "004003" + mod1);
        codice = "PL031" + colonna;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice + mod1, D(codice + mod1),
                    comodo);
        }

        // PL32
        aliquota = varGlob.ricavaImporto("aliquota" + colonna);
        // An aliquota of -1 skips the rate check. Otherwise PL32 = PL28 × rate / 100, e.g. 20000 ×
        // 0.8 / 100 = 160, and a gap above 1 is only a warning.
        if (aliquota != -1) {
            comodo = Math.round(D("PL028" + colonna + mod1) * aliquota / 100);
            codice = "PL032" + colonna;
            if (Math.abs(D(codice + mod1) - comodo)
                    > 1) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diaCodice, codice,
                        D(codice + mod1), comodo);
            }
        }

        // PL32 non deve superare il 5% di PL28
        codice = "PL032" + colonna;
        // The 5% cap works like the PL29 one: PL28 = 20000 gives 1000, so an error is raised above
        // 1002.
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.05);
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice, D(codice + mod1),
                    comodo);
        }
        // PL33

        codice = "PL033" + colonna;
        // PL33 = C quadro 010001 + F quadro 002003, compared exactly.
        comodo = D(QuadroC + "010001" + mod1)
                + D(QuadroF + "002003" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice + mod1), comodo);
        }
        // PL34
        codice = "PL034" + colonna;
        // PL34 = F quadro 004004 − 004005, compared exactly.
        comodo = D(QuadroF + "004004" + mod1) - D(QuadroF + "004005" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice + mod1, D(codice + mod1),
                    comodo);
        }

        // Addizionale regionale: PL29 - PL30 - PL31
        comodo = D("PL029" + colonna + mod1) - D("PL030" + colonna + mod1)
                - D("PL031" + colonna + mod1);

        // The buckets are reset so only the current net amount fills them; one bucket at most is
        // non-zero afterwards.
        daVersare = 0;
        daRimborsare = 0;
        daNonVersare = 0;
        daNonRimborsare = 0;

        // importi fino a 12 non si versano né si rimborsano
        if ((comodo >= 0) && (comodo <= 12)) {
            // Net regional amounts are split by the 12 threshold: 0..12 is not paid, above 12 is
            // paid, −12..−1 is not refunded and below −12 is refunded. For example 12 →
            // daNonVersare 12, 13 → daVersare 13, and −5 → daNonRimborsare 5.
            daNonVersare = comodo;
        }

        if (comodo > 12) {
            daVersare = comodo;
        }

        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }

        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        // PL37 holds the amount not paid in the credits/debits sub-column and the amount to pay in
        // the conguaglio sub-column.
        codice = "PL037" + colonnaCreditiDebiti + mod1;
        comodo = daNonVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL037" + colonnaConguaglio + mod1;
        comodo = daVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        // PL38 mirrors PL37 for negative results, using absolute values: not refunded, then
        // refunded.
        codice = "PL038" + colonnaCreditiDebiti + mod1;
        comodo = daNonRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL038" + colonnaConguaglio + mod1;
        comodo = daRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        // Addizionale comunale: PL32 - PL33 - PL34
        comodo = D("PL032" + colonna + mod1) - D("PL033" + colonna + mod1)
                - D("PL034" + colonna + mod1);

        // The buckets are reset again before the municipal net PL32 − PL33 − PL34 is split by the
        // same 12 threshold.
        daVersare = 0;
        daRimborsare = 0;
        daNonVersare = 0;
        daNonRimborsare = 0;

        if ((comodo >= 0) && (comodo <= 12)) {
            daNonVersare = comodo;
        }
        if (comodo > 12) {
            daVersare = comodo;
        }
        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        // PL39 and PL40 take the municipal buckets in the same layout as PL37 and PL38.
        codice = "PL039" + colonnaCreditiDebiti + mod1;
        comodo = daNonVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL039" + colonnaConguaglio + mod1;
        comodo = daVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL040" + colonnaCreditiDebiti + mod1;
        comodo = daNonRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL040" + colonnaConguaglio + mod1;
        comodo = daRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        // PL43

        codice = "PL043" + colonna;
        // Expected PL43 comes from liquidaPL43 for this column.
        comodo = liquidaPL43(colonna);
        // una piccola differenza di arrotondamento dà solo un avviso

        TotaleDichiarato = D("PL043" + colonnaCreditiDebiti + mod1)
                + D("PL043" + colonnaConguaglio + mod1);
        TotaleCalcolato = comodo;
        // If the declared sum of both PL43 sub-columns is within 3 of the expected value, both
        // checks below are only warnings; otherwise they use codGravConferma.
        rcAppo = codGravConferma;

        if (Math.abs(TotaleDichiarato - TotaleCalcolato) <= tolleranza_3) {
            rcAppo = CODWARNING;
        }

        daVersare = 0;
        daNonVersare = 0;
        // PL43 has two buckets only: any value up to 12, negatives included, goes to daNonVersare,
        // and anything larger goes to daVersare.
        if (comodo <= 12) {
            daNonVersare = comodo;
        } else {
            daVersare = comodo;
        }

        codice = "PL043" + colonnaCreditiDebiti + mod1;
        comodo = daNonVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        codice = "PL043" + colonnaConguaglio + mod1;
        comodo = daVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, diaCodice, codice, D(codice), comodo);
        }

        // Here codice is still the conguaglio key and comodo is daVersare. A gap larger than
        // tolleranza_3 is also reported at codGravConferma, whatever severity was used above.
        if (Math.abs(D(codice) - comodo) > tolleranza_3) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, diaCodice, codice,
                    D(codice), comodo);
        }

        // PL44, solo per la prima colonna

        if (indcol == 1) {

            // PL44 expects FD quadro 007003, but zero when the 005 sub-columns of PL35, PL37,
            // PL39, PL41 and PL43 sum to zero.
            codice = "PL044001";
            comodo = D("FD007003" + mod1);

            TotaleDichiarato = D("PL035005" + mod1) + D("PL037005" + mod1) + D("PL039005" + mod1)
                    + D("PL041005" + mod1) + D("PL043005" + mod1);

            if (TotaleDichiarato == 0) {
                comodo = 0;
            }

            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", codice,
                        D(codice + mod1), comodo);
            }
        }

        // rc carries every diagnostic raised above, merged in order.
        return rc;
    }

}
