/*
 * Runs consistency checks on a filing's records: totals, balance split and advance payments in
 * section PL, header record A, spouse, guardian and residence-change data in record B, record
 * counts in record Z, and PL rows 048/049 against credit sections XE/YE. Each check recomputes or
 * looks up an expected value and compares it with the filed one. On a mismatch it passes a
 * severity, a diagnostic code, the field code and both values to Diagnostici.DIA, whose result
 * replaces the running rc that each method returns. The methods rely on fields not declared here,
 * such as codFiscDichiarante, codGravConferma, dich and varGlob.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;

public class Modello73006 extends LiquidatoreOld {

    /**
     * Largest difference allowed between a filed advance and the value from liquidaPL_Acconti; a
     * difference of exactly 1 passes. Being static and not final, it is shared by every instance
     * and can be changed at run time.
     */
    static int tolleranza_1 = 1;

    // QUADRO PL PARTE COMUNE A CENTRAMBI I DICHIARANTI
    private int liquidaPLParteCentrambiDichiaranti() {
        int rc = 0;

        // Only read inside the BI(13) == 0 block, which reassigns it before its first use.
        int rcAppo = codGravConferma;

        String mod1 = "00000001";
        String riga = "";
        String codice = "";
        String colonna = "";
        double comodo = 0.0;
        double[] comodo4 = {0, 0, 0, 0};

        // Rows 020 to 026: column 003 must equal column 001 plus column 002 exactly, for example
        // PL020003 against PL020001 + PL020002, all with the first-module suffix.
        for (int i = 20; i <= 26; i++) {
            colonna = "003";
            riga = Util.formNum(3, i);
            codice = "PL" + riga + colonna;
            comodo = D("PL" + riga + "001" + mod1) +
                    D("PL" + riga + "002" + mod1);
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo);
            }
        }

        // PL027003
        colonna = "003";
        riga = "027";
        codice = "PL" + riga + colonna;
        // Row 027 column 003 is checked against the sum of section FD row 001, columns 001 and
        // 002, not against its own row.
        comodo = D("FD" + "001" + "001" + mod1) +
                D("FD" + "001" + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        // PL035001/005 e PL036001/005
        comodo = D("PL025003" + mod1) - D("PL026003" + mod1) -
                D("PL027003" + mod1);
        double daVersare = 0.0;
        double daRimborsare = 0.0;
        double daNonVersare = 0.0;
        double daNonRimborsare = 0.0;
        // The balance 025 − 026 − 027 falls into exactly one of four bands, and the other three
        // stay 0. Example: 15 goes to daVersare; 8 goes to daNonVersare; −5 gives daNonRimborsare
        // = 5; −20 gives daRimborsare = 20; 0 leaves all four at 0.
        if (comodo >= 0 && comodo <= 12) {
            daNonVersare = comodo;
        }
        if (comodo > 12) {
            daVersare = comodo;
        }
        if (comodo < 0 && comodo >= -12) {
            daNonRimborsare = Math.abs(comodo);
        }
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        riga = "035";
        colonna = "001";
        codice = "PL" + riga + colonna + mod1;

        // Each of PL035001, PL035005, PL036001 and PL036005 must match its band exactly, so a
        // filed value in the wrong column raises 1018 twice.
        comodo = daNonVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "035";
        colonna = "005";
        codice = "PL" + riga + colonna + mod1;

        comodo = daVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "036";
        colonna = "001";
        codice = "PL" + riga + colonna + mod1;

        comodo = daNonRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "036";
        colonna = "005";
        codice = "PL" + riga + colonna + mod1;

        comodo = daRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        // When the block is entered, the expected advances come from liquidaPL_Acconti and are
        // compared within tolleranza_1. The severity drops to 4 only for the exact pattern in the
        // conditions below. Example: row 025 columns 1 and 2 are 26 and 26, so each 99% value is
        // round(25.74) = 26. Filed row 042 values 25 and 26 sum to 51 and are each within 1 of 26,
        // so rcAppo becomes 4.
        if (BI(13) == 0) {
            double SecondaRataDic = Math.round(0.99 *
                    D("PL025001" + mod1));
            double SecondaRataCon = Math.round(0.99 *
                    D("PL025002" + mod1));
            // Se rigo 25 col. 1 > 0 e col. 2 > 0 e
            // rigo 25 col. 1 + 2 = 52 e
            // rigo 25 col. 3 = 52 e
            // rigo 41 col. 3, 4 e 5 = 0 e
            // rigo 42 col. 3 + 4 = 51 e
            // rigo 42 col 5 = 51 e
            // rigo 42 col. 3 e 4 pari al 99% del rigo 25 col. 1 e 2
            if (D("PL025001" + mod1) > 0 &&
                    D("PL025002" + mod1) > 0 &&
                    D("PL025001" + mod1) +
                    D("PL025002" + mod1) == 52 &&
                    D("PL025003" + mod1) == 52 &&
                    D("PL041003" + mod1) == 0 &&
                    D("PL041004" + mod1) == 0 &&
                    D("PL041005" + mod1) == 0 &&
                    D("PL042003" + mod1) +
                            D("PL042004" + mod1) == 51 &&
                    D("PL042005" + mod1) == 51 &&
                    Math.abs(D("PL042003" + mod1) - SecondaRataDic) <= 1 &&
                    Math.abs(D("PL042004" + mod1) - SecondaRataCon) <= 1) {
                rcAppo = 4;
            } else {
                rcAppo = codGravConferma;
            }
            // PL041003/4 PL042003/4
            comodo4 = liquidaPL_Acconti();
            codice = "PL" + "041" + "003";
            if (Math.abs(D(codice + mod1) - comodo4[0]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[0]);
            }
            codice = "PL" + "041" + "004";
            if (Math.abs(D(codice + mod1) - comodo4[2]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[2]);
            }
            codice = "PL" + "042" + "003";
            if (Math.abs(D(codice + mod1) - comodo4[1]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[1]);
            }
            codice = "PL" + "042" + "004";
            if (Math.abs(D(codice + mod1) - comodo4[3]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[3]);
            }
        }

        // Rows 037 to 043: column 005 must equal column 003 plus column 004 exactly.
        for (int i = 37; i <= 43; i++) {
            colonna = "005";
            riga = Util.formNum(3, i);
            codice = "PL" + riga + colonna;
            comodo = D("PL" + riga + "003" + mod1) +
                    D("PL" + riga + "004" + mod1);
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo);
            }
        }

        // PL045003
        colonna = "003";
        riga = "045";
        codice = "PL" + riga + colonna;
        comodo = D("PL" + riga + "001" + mod1) +
                D("PL" + riga + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        // PL046003
        colonna = "003";
        riga = "046";
        codice = "PL" + riga + colonna;
        comodo = D("PL" + riga + "001" + mod1) +
                D("PL" + riga + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        return rc;
    }


    /**
     * Record A check. Fields 11 and 12 must both be zero. Otherwise the supply is marked incorrect
     * globally through MainGen.fornituraCorretta and code 1047 is raised with severity 24. The tax
     * code reported is AS(5) only when BaseTelem.currentSystem is 2, and a fixed placeholder
     * otherwise.
     */
    public int liquidaTRecA() {
        int rc = 0;
        String cfRecA;

        int CODGRAV24 = 24;
        if (BaseTelem.currentSystem == 2) {
            cfRecA = AS(5);
        } else {
            cfRecA = "AAAAAAAAAAAAAAAA";
        }
        // Campi 11 e 12 del record A devono essere a zero
        if (AI(11) != 0 || AI(12) != 0) {
            MainGen.fornituraCorretta = false;
            rc = Diagnostici.DIA(rc, 24, cfRecA, "1047", "XXA", "", "");
        }
        return rc;
    }

    public int liquidaTRecB() {
        int rc = 0;

        // Spouse data counts as present if any one of sections AC through GC exists in the return.
        boolean coniugeCont = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") ||
                dich.esisteQuadro("CC") || dich.esisteQuadro("DC") ||
                dich.esisteQuadro("EC") || dich.esisteQuadro("FC") ||
                dich.esisteQuadro("GC");
        if (BI(129) == 0) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX29", "", "");
        }
        // With BI(10) == 1, a missing BI(11), missing spouse sections or BI(12) == 1 each add a
        // severity-12 diagnostic and store 12.0 under the matching varGlob key. Without BI(10) ==
        // 1, spouse sections only raise a warning.
        if (BI(10) == 1) {  // dati coniuge >
            if (BI(11) == 0) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2922", "XXB", "", "");
            }
            if (!coniugeCont) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2923", "XXB", "", "");
            }
            if (BI(12) == 1) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2921", "XXB", "", "");
            }
            if (BI(130) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX30", "", "");
            }
            // FINE modulo coniuge

        } else { // dati coniuge /
            if (coniugeCont) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2939", "XXB", "", "");
            }
        }
        // This block runs independently of the spouse block above, so BI(12) == 1 together with
        // BI(10) == 1 raises 2921 and also the checks that follow.
        if (BI(12) == 1) { // dati tutore >
            if (BI(35) != 7 && BI(35) != 8) {
                // Tipo di carica tutore <> (7, 8)
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2924", "XXB", "", "");
            }
            if (coniugeCont) {
                // tutore con dati coniuge
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2931", "XXB", "", "");
            }
            if (BI(131) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX31", "", "");
            }
        }
        // FINESEZIONE DATI DICHIARANTE / COMPILATORE
        // modulo var. resid. dichiarante
        String dataVarRes = BS(29);
        // The date is read as 8 characters with the year in positions 4 to 7. Only years 2005,
        // 2006 or 0000 are accepted; for example "01012004" yields "2004" and code 2932. A value
        // of any other length skips the check.
        if (dataVarRes.length() == 8) {
            String annoVarRes = dataVarRes.substring(4, 8);
            if (!(annoVarRes.equals("2005")) && !(annoVarRes.equals("2006")) && !(annoVarRes.equals("0000"))) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2932", "XXB29", annoVarRes, "");
            }
        }
        // A filled field 30 needs a nonzero field 29; the spouse block below applies the same rule
        // to fields 87 and 86.
        if (BI(30) != 0 && BI(29) == 0) {
            varGlob.scriviImporto("RecBDic", 12.0);
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2933", "XXB30", "", "");
        }
        // For carica type 7 or 8, the nine listed record B fields are passed to
        // Util.esistenzaTuttiCampi. A false result raises 2934 and stores 12.0 under RecBTutore.
        if (BI(35) == 7 || BI(35) == 8) {
            // tipo di carica 7 o 8: controllo sui campi indicati
            int campiNull[] = {117, 118, 119, 120, 121, 122, 124, 125, 127};
            if (!Util.esistenzaTuttiCampi(recordB, campiNull, true)) {
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2934", "XXB", "", "");
            }
        }
        // modulo var. resid. coniuge
        dataVarRes = BS(86);
        if (dataVarRes.length() == 8) {
            String annoVarRes = dataVarRes.substring(4, 8);
            if (!(annoVarRes.equals("2005")) && !(annoVarRes.equals("2006")) && !(annoVarRes.equals("0000"))) {
                varGlob.scriviImporto("RecBCon", 12.0);
                // Unlike the filer's check above, which reports only the year, this diagnostic
                // reports the whole date string.
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2932", "XXB86", dataVarRes, "");
            }
        }
        if (BI(87) != 0 && BI(86) == 0) {
            varGlob.scriviImporto("RecBCon", 12.0);
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2933", "XXB87", "", "");
        }
        // FINE modulo var. resid. coniuge
        return (rc);
    }


    // CONTROLLI RECORD Z
    public int liquidaTRecZ(int[] ctrRecords) {
        // The caller must pass at least two counters. ctrRecords[0] is compared with ZD(3) and
        // ctrRecords[1] with ZD(4), and each mismatch is only a warning under the fixed record-Z
        // placeholder tax code.
        int rc = 0;

        String cfRecZ = "ZZZZZZZZZZZZZZZZ";
        if (ZD(3) != ctrRecords[0]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3),
                    ctrRecords[0]);
        }

        if (ZD(4) != ctrRecords[1]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4),
                    ctrRecords[1]);
        }
        return rc;
    }


    // restituisce il codice del campo da inserire nel messaggio di
    // diagnostico in base al codice associato al campo
    private String restituisciCodiceCampo(int codiceCampo) {
        // Field numbers are split into ranges of 100, each with its own prefix. Example: 29 gives
        // XXB29, 129 gives XXX29 (the same form as the literal passed for BI(129) above), and 230
        // gives XXY30. A negative number falls into the first branch.
        if (codiceCampo < 100)
            return "XXB" + Util.formNum(2, codiceCampo);
        else {
            if (codiceCampo >= 100 && codiceCampo < 200)
                return "XXX" + Util.formNum(2, codiceCampo - 100);
            else
                return "XXY" + Util.formNum(2, codiceCampo - 200);
        }
    }

    /**
     * Checks PL row 048 against section XE when colonna is "001", and row 049 against YE for any
     * other value. The first pass validates each credit row against the PL modules, and the second
     * pass requires a credit row for every filled state column.
     */
    private int liquidaPL48_49_Stato(String colonna) {
        String mod1 = mod(1);
        double comodo = 0;
        double tolleranza = 0;
        double totaleCredito = 0;
        int numMaxMod = 1;
        int rc = 0;
        int indcol = 0;
        String colonnaCredito = "";
        String colonnaStato = "";
        int indmod = 0;
        String modello = "";
        int indriga = 0;
        String riga = "";
        String quadroCrediti = "";
        boolean trovato = false;
        boolean soloAnniPrecedenti = false;
        String rigoDic = "";

        // controlli crediti relativi ad anni precedenti
        if (colonna.equals("001")) { // rigo PL48
            rigoDic = "048";
            quadroCrediti = "XE";
        } else { // rigo PL49
            rigoDic = "049";
            quadroCrediti = "YE";
        }

        // The number of PL modules bounds both passes, with module suffixes built from 1 up to
        // this count.
        numMaxMod = dich.maxModuliDaQuadro("PL");

        // The first pass runs only when the first credit row's column 001 is nonzero on the first
        // module. Each credit row 001 to 099 with a nonzero column 001 is then matched against
        // every PL module.
        if (D(quadroCrediti + "001" + "001" + mod1) != 0) {
            for (indriga = 1; indriga <= 99; indriga++) {
                riga = Util.formNum(3, indriga);
                trovato = false;
                if (D(quadroCrediti + riga + "001" + mod1) != 0) {
                    for (indmod = 1; indmod <= numMaxMod; indmod++) {
                        modello = Util.formNum(8, indmod);
                        for (indcol = 3; indcol <= 5; indcol++) {
                            // Only state columns 003 and 005 are scanned, and each one's amount
                            // sits in the next column, 004 or 006.
                            if (indcol != 4) {
                                colonnaStato = Util.formNum(3, indcol);
                                colonnaCredito = Util.formNum(3, indcol + 1);
                                if (D(quadroCrediti + riga + "001" + mod1) != 0 &&
                                        (D(quadroCrediti + riga + "001" + mod1) ==
                                                D("PL" + rigoDic + "001" + modello)) &&
                                        (D(quadroCrediti + riga + "002" + mod1) ==
                                                D("PL" + rigoDic + colonnaStato + modello))) {
                                    // trovato is reset for each credit row, so a second PL match
                                    // for the same row and state raises 2025.
                                    if (trovato) { // situazione di errore
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2025",
                                                "PL" + rigoDic + colonnaStato + modello,
                                                D("PL" + rigoDic + colonnaStato + modello), "");
                                    }
                                    trovato = true;
                                    // The PL amount may exceed credit columns 003 + 004 by at most
                                    // 1.0. Example: with a limit of 100, 101 passes and 101.5
                                    // raises 1018.
                                    double limite =
                                            D(quadroCrediti + riga + "003" + mod1) +
                                                    D(quadroCrediti + riga + "004" + mod1);
                                    if (D("PL" + rigoDic + colonnaCredito + modello) >
                                            limite + 1.0) {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                                "PL" + rigoDic + colonnaCredito + modello,
                                                D("PL" + rigoDic + colonnaCredito + modello), limite);
                                    }
                                }
                            }
                        } // for per le colonne 3 e 5
                    } // for per il modello
                } // controllo esistenza credito per anni prec
            } // for per il rigo X00 o Y00
        } // condizione di ingresso su esistenza crediti per anni precedenti
        // verifica di esistenza di un credito per tutti i valori
        // indicati in indica stato
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            trovato = false;
            for (indcol = 3; indcol <= 5; indcol++) {
                if (indcol != 4) {
                    colonnaStato = Util.formNum(3, indcol);
                    if (D("PL" + rigoDic + colonnaStato + modello) != 0) {
                        for (indriga = 1; indriga <= 99 && !trovato; indriga++) {
                            riga = Util.formNum(3, indriga);
                            if (D("PL" + rigoDic + "001" + modello) ==
                                    D(quadroCrediti + riga + "001" + mod1) &&
                                    D("PL" + rigoDic + colonnaStato + modello) ==
                                            D(quadroCrediti + riga + "002" + mod1)
                                    ) {
                                trovato = true;
                            }
                        }
                        if (!trovato) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2026",
                                    "PL" + rigoDic + colonnaStato + modello,
                                    D("PL" + rigoDic + colonnaStato + modello), "");
                        }
                    }
                }
            }
        }
        return rc;
    }


}
