/*
 * Cross-checks the amounts declared in part C of quadro PL against values recomputed from other
 * quadri, for one of two columns. Each amount is read through D with a key made of a field code, a
 * three-character column index and the module suffix "00000001". A mismatch goes to
 * Diagnostici.DIA, which takes and returns the running code rc; the method threads rc through
 * every check in turn and returns it. The column number picks the quadro prefixes and the pair of
 * output columns to inspect. liquidaPL24, liquidaPL43 and the pf regional-surcharge calculation
 * supply some of the expected values.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

/**
 * D, varGlob, codFiscDichiarante, codGravConferma and CODWARNING are not declared here, so they
 * come from LiquidatoreOld.
 */
public class Modello73006
        extends LiquidatoreOld {

    // controlli sulla parte C del quadro PL per la colonna indicata
    private int liquidaPLParteC(int indcol) {
        // rc starts at 0 and is only ever replaced by the result of Util.aggRc or Diagnostici.DIA,
        // so every finding below builds on the earlier ones.
        int rc = 0;
        // Suffix appended to every field key, so all reads refer to module 1.
        String mod1 = "00000001";
        // Three-character column index used in the keys; the check against "001" further down
        // relies on column 1 formatting that way.
        String colonna = Util.formNum(3, indcol);

        String codice;

        double comodo = 0;

        // nomi diversi per le colonne
        String QuadroB;
        String QuadroC;
        String QuadroF;
        String XC;
        String XD;

        // indici 3 caratteri delle colonne da ispezionare
        String colonnaCreditiDebiti;
        String colonnaConguaglio;

        // Only indcol 1 selects the D prefixes and output columns 001/003; any other value, not
        // just 2, falls into the second-column set.
        if (indcol == 1) {
            QuadroB = "BD";
            QuadroC = "CD";
            QuadroF = "FD";
            XC = "XC";
            XD = "XD";
            colonnaCreditiDebiti = "001";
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

        // liquida il PL riga 22
        rc = Util.aggRc(rc, liquidaPL22(colonna));

        // liquida PL riga 48-49
        rc = Util.aggRc(rc, liquidaPL48_49(colonna));

        // controlla che il PLx23 sia uguale a BDx10.1
        if (D("PL023" + colonna + mod1) != D(QuadroB + "010001" + mod1)) {
            // Fixed severity 16 with code 1017: PL023 must equal field 010 column 001 of the
            // selected quadro B exactly.
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante,
                    "1017", "PL023" + colonna + mod1,
                    D("PL023" + colonna + mod1), D(QuadroB + "010001" + mod1));
        }

        // liquida il PLx24
        codice = "PL024" + colonna;
        // The expected PL024 comes from liquidaPL24 rather than from the other quadri, and a
        // mismatch is raised at confirmation severity.
        comodo = liquidaPL24(colonna);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx25 =PLx21-( PLx22+PLx23+PLx24 );
        codice = "PL025" + colonna;
        // Uses the declared PL022..PL024, not recomputed ones, so this checks arithmetic
        // consistency inside the form.
        comodo = D("PL021" + colonna + mod1) - (
                D("PL022" + colonna + mod1) +
                D("PL023" + colonna + mod1) +
                D("PL024" + colonna + mod1));
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx26
        codice = "PL026" + colonna;
        // Example: F fields 003001..003004 of 500, 100, 80 and 30 give 500-100+(80-30) = 450 as
        // the expected PL026.
        comodo = D(QuadroF + "003001" + mod1)
                - D(QuadroF + "003002" + mod1)
                + (D(QuadroF + "003003" + mod1) - D(QuadroF + "003004" + mod1));
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        boolean diagnostico = false;
        // controlla il PLx28
        codice = "PL028" + colonna;
        double deduzioneOneriFamiglia;
        // By default the family deduction is PL010 of the same column.
        deduzioneOneriFamiglia = D("PL010" + colonna + mod1);
        // When PL000 is non-zero the deduction is read from column 005 instead: row 052 for column
        // "001", row 062 otherwise.
        if (D("PL000" + colonna + mod1) != 0.0) {
            if (colonna.equals("001")) {
                deduzioneOneriFamiglia = D("PL052005" + mod1);
            } else {
                deduzioneOneriFamiglia = D("PL062005" + mod1);
            }
        }

        // Expected PL028 is PL006 minus PL007, PL008 and the deduction, floored at zero.
        comodo = D("PL006" + colonna + mod1)
                 - D("PL007" + colonna + mod1)
                 - D("PL008" + colonna + mod1)
                 - deduzioneOneriFamiglia;
        if (comodo < 0) {
            comodo = 0.0;
        }
        // If PL013 minus PL014..PL017 and PL022 is 10 or less, the expected PL028 is 0 whatever
        // the base above. For example, 1000-990 = 10 forces 0.
        if ((D("PL013" + colonna + mod1)
             - D("PL014" + colonna + mod1)
             - D("PL015" + colonna + mod1)
             - D("PL016" + colonna + mod1)
             - D("PL017" + colonna + mod1) -
             D("PL022" + colonna + mod1)
        ) <= 10) {
            comodo = 0.0;
        }
        // diagnostico is never set to true in this method, so only the comparison decides.
        if (D(codice + mod1) != comodo &&
            !diagnostico) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx29
        codice = "PL029" + colonna;
        // Expected PL029 is the regional surcharge computed by pf from the declared PL028; a gap
        // of up to 1.0 is tolerated.
        comodo = pf.liquidaAddizionaleRegionale("730" + colonna,
                                                D("PL028" + colonna + mod1));
        if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // Separate upper bound with code 1027: PL029 may not exceed 4% of PL028, rounded, plus 2.
        // For PL028 = 10000 the limit is 400 + 2 = 402.
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.04);
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1027", codice,
                    D(codice + mod1), comodo);
        }

        // PLx30 = C 009001 + F 002002 (+ F 002006 se XC005001 è vuoto) + XD 003003
        comodo = D(QuadroC + "009001" + mod1) +
                 D(QuadroF + "002002" + mod1);
        // Field F 002006 is added only when XC/YC 005001 is zero.
        if (D(XC + "005001" + mod1) == 0.0) {
            comodo += D(QuadroF + "002006" + mod1);
        }
        comodo += D(XD + "003003" + mod1);

        // controlla il PLx30
        codice = "PL030" + colonna;
        if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx31
        comodo = D(QuadroF + "004002" + mod1)
                 - D(QuadroF + "004003" + mod1);
        // PL031 must equal F 004002 minus F 004003 exactly.
        codice = "PL031" + colonna;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // A value of -1.0 from varGlob skips the rate check. Otherwise PL032 must be within 1.0 of
        // round(PL028 × rate / 100), e.g. 20000 at rate 0.5 gives 100, and a gap only raises a
        // warning.
        double aliquota = varGlob.ricavaImporto("aliquota" + colonna);
        if (aliquota != -1.0) {
            comodo = Math.round(D("PL028" + colonna + mod1)
                                * aliquota / 100);
            codice = "PL032" + colonna;
            if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
                int codGrav = LiquidatoreOld.CODWARNING;
                rc = Diagnostici.DIA(
                        rc, codGrav, codFiscDichiarante, "1018", codice,
                        D(codice + mod1), comodo);
            }
        }

        codice = "PL032" + colonna;
        // Hard upper bound for PL032: 5% of PL028, rounded, plus 2, reported with code 1027 at
        // severity 16.
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.05);
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1027", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx33
        codice = "PL033" + colonna;
        // PL033 must equal C 010001 plus F 002003 exactly.
        comodo = D(QuadroC + "010001" + mod1)
                 + D(QuadroF + "002003" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx34
        codice = "PL034" + colonna;
        // PL034 must equal F 004004 minus F 004005 exactly.
        comodo = D(QuadroF + "004004" + mod1)
                 - D(QuadroF + "004005" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla PLx37 e PLx38: il saldo va in "non versare" (0..12), "da versare" (>12),
        // "non rimborsare" (-12..0) o "da rimborsare" (<-12)
        double daVersare = 0.0;
        double daRimborsare = 0.0;
        double daNonVersare = 0.0;
        double daNonRimborsare = 0.0;

        // The balance PL029 - PL030 - PL031 falls into exactly one of the four buckets, and the
        // other three stay 0. For example, 12 is not paid, 12.5 is paid, -12 is not refunded and
        // -13 is refunded. The refund buckets hold the absolute value, so they are positive.
        comodo = D("PL029" + colonna + mod1)
                 - D("PL030" + colonna + mod1)
                 - D("PL031" + colonna + mod1);
        // Calcolo quanto non va a versare i debiti
        if ((comodo >= 0) && (comodo <= 12)) {
            daNonVersare = comodo;
        }
        // Calcolo quanto va a versare i debiti
        if (comodo > 12) {
            daVersare = comodo;
        }
        // Calcolo quanto non va a rimborsare i crediti
        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }
        // Calcolo quanto va a rimborsare i crediti
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        // PLx37 colonna crediti/debiti: non versare
        codice = "PL037" + colonnaCreditiDebiti;
        // The two outputs go to different physical columns: the "not paid" amount to 001/002 and
        // the "to pay" amount to 003/004.
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx37 colonna conguaglio: da versare
        codice = "PL037" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx38 colonna crediti/debiti: non rimborsare
        codice = "PL038" + colonnaCreditiDebiti;
        comodo = daNonRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx38 colonna conguaglio: da rimborsare
        codice = "PL038" + colonnaConguaglio;
        comodo = daRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx39 e PLx40
        // l'algoritmo è uguale alla PL37
        daVersare = 0.0;
        // Reset needed because the buckets still hold the PL037/PL038 results.
        daRimborsare = 0.0;
        daNonVersare = 0.0;
        daNonRimborsare = 0.0;
        // Same bucketing as above, applied to PL032 - PL033 - PL034 for rows PL039 and PL040.
        comodo = D("PL032" + colonna + mod1)
                 - D("PL033" + colonna + mod1)
                 - D("PL034" + colonna + mod1);
        // Calcolo quanto non va a versare i debiti
        if ((comodo >= 0) && (comodo <= 12)) {
            daNonVersare = comodo;
        }
        // Calcolo quanto va a versare i debiti
        if (comodo > 12) {
            daVersare = comodo;
        }
        // Calcolo quanto non va a rimborsare i crediti
        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }
        // Calcolo quanto va a rimborsare i crediti
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }
        // PLx39 colonna crediti/debiti: non versare
        codice = "PL039" + colonnaCreditiDebiti;
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx39 colonna conguaglio: da versare
        codice = "PL039" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx40 colonna crediti/debiti: non rimborsare
        codice = "PL040" + colonnaCreditiDebiti;
        comodo = daNonRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx40 colonna conguaglio: da rimborsare
        codice = "PL040" + colonnaConguaglio;
        comodo = daRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx43

        codice = "PL043" + colonna;
        // Expected PL043 comes from liquidaPL43; the declared total sums both output columns and
        // serves only to choose the severity.
        comodo = liquidaPL43(colonna);
        double TotaleDichiarato = D("PL043" + colonnaCreditiDebiti + mod1) +
                                  D("PL043" + colonnaConguaglio + mod1);
        double TotaleCalcolato = comodo;

        // Se la differenza tra il totale calcolato e dichiarato è inferiore
        // a 3 Euro, la segnalazione è solo un avvertimento
        int rcAppo = codGravConferma;
        // A gap between the declared total and the computed amount under 3 downgrades the two
        // following column checks to warnings.
        if (Math.abs(TotaleDichiarato - TotaleCalcolato) < 3) {
            rcAppo = CODWARNING;
        }

        // il computa in base al valore del PL43:
        // 1 - per letture minori/uguali a 12 euro, li inserisco nella colonna "non versare" del versamento unico
        // 2 - per letture maggiori di 12 euro, va nella "da versare" del versamento unico
        daVersare = 0;
        daNonVersare = 0;

        // Unlike PL037..PL040 there is no refund branch. Any value up to 12, negative ones
        // included, goes to "not paid", so -5 is expected there as -5.
        if (comodo <= 12) {
            daNonVersare = comodo;
        } else {
            daVersare = comodo;
        }

        // PLx43 colonna crediti/debiti: non versare
        codice = "PL043" + colonnaCreditiDebiti;
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, rcAppo, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx43 colonna conguaglio: da versare
        codice = "PL043" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, rcAppo, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // codice and comodo still hold the conguaglio column and daVersare. A gap above
        // tolleranza_3 is reported again at confirmation severity, regardless of the rcAppo
        // downgrade.
        if (Math.abs(D(codice + mod1) - comodo) > tolleranza_3) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla che in colonna 1 PLx44 sia uguale a FD007003
        if (indcol == 1) {
            // Checked only for column 1.
            codice = "PL044001";

            double accconto730 = 0;
            // Sums rows 035, 037, 039, 041 and 043 of column 005. When the sum is exactly 0,
            // PL044001 is expected to be 0; otherwise it must equal FD007003.
            accconto730 = D("PL035005" + mod1) +
                          D("PL037005" + mod1) +
                          D("PL039005" + mod1) +
                          D("PL041005" + mod1) +
                          D("PL043005" + mod1);
            comodo = D("FD007003" + mod1);
            if (accconto730 == 0.0) {
                comodo = 0.0;
            }
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(
                        rc, codGravConferma, codFiscDichiarante, "1017", codice,
                        D(codice + mod1), comodo);
            }
        }
        return rc;
    }

    /**
     * PF instance built with this liquidator as its argument; it provides the regional surcharge
     * used for PL029.
     */
    public PF pf = new PF(this);

    /**
     * Tolerance in the same units as the amounts, used only by the final PL043 conguaglio check.
     */
    static int tolleranza_3 = 3;

}
