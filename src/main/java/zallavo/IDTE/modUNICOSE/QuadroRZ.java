/*
 * Checks the RZ section across all RZ modules, then the totals of module 1. Per module it rejects
 * MZ000000 outside module 1, compares RZ001001 with B2, checks rows 002 to 011 where column 003 is
 * a percentage of columns 001 and 002, and hands rows 012 to 029 to a Modello77006 helper whose
 * results feed the shared return code in Costanti. Totals in rows 030 and 032 are checked against
 * intervals built by troncaRZ. MZ000000 of module 1 is set to "0" when that return code is 0. In
 * assistance mode the static CONFERMA is changed at the start and set to 16 at the end.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.mod770.Modello77006;

public class QuadroRZ extends Quadro {

    protected void liquidaComponente() {
        String mod1 = "00000001";
        // This runs before the helper below is configured, so setcodGravConferma receives the
        // value 4 as well.
        if (Costanti.ASSISTENZA && L("MZ000000" + mod1) == 1)
            Costanti.CONFERMA = 4;
        String nMod = "";
        String nRiga = "";
        String nCol = "";
        String codice = "";
        long[] limiti = new long[2];
        Modello77006 mod770 = new Modello77006();
        mod770.setDichiarazione(doc.dich);
        mod770.setRecordB(doc.recB);
        mod770.setcodGravConferma(Costanti.CONFERMA);
        mod770.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);
        mod770.setcodFiscDichiarante(S("B2"));
        int numMaxMod = doc.dich.maxModuliDaQuadro("RZ");
        double RZ030002Calc = 0;
        double RZ030004Calc = 0;
        double comodo = 0;
        boolean tesoreriaAmmessa = false;
        // tesoreria ammessa solo per alcuni valori di B72
        if (L("B72") == 14 || L("B72") == 15 ||
                L("B72") == 18 || L("B72") == 19
                || L("B72") == 20 || L("B72") == 21) {
            tesoreriaAmmessa = true;
        }
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            nMod = Util.formNum(8, indmod);
            // MZ000000 ammesso solo nel primo modulo
            codice = "MZ000000" + nMod;
            // A nonzero MZ000000 in any module after the first is reported as 1052 with
            // BLOCCANTE_NO_BP.
            if (indmod != 1 && L(codice) != 0) {
                DIA(Costanti.BLOCCANTE_NO_BP, "1052", codice, "", "");
            }
            // RZ001001
            codice = "RZ001001" + nMod;
            if (Util.isNumericoAssoluto(S(codice)))
                if (L(codice) == L("B2")) // codice fiscale uguale a quello del dichiarante
                    DIA(Costanti.CONFERMA, "5278", codice,
                            S(codice), "");
            // rr runs from 2 to 10, so rows 002 to 010 are checked here and row 011 separately
            // below.
            for (int rr = 2; rr < 11; rr++) {
                nRiga = Util.formNum(3, rr);
                if (doc.dich
                        .esisteQuadroRigaModello("RZ", nRiga, nMod)) {
                    if (L("RZ" + nRiga + "001" + nMod) == 0)
                        // Campo = 0
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RZ"
                                + nRiga + "001" + nMod, "", "");
                    if (D("RZ" + nRiga + "002" + nMod) == 0)
                        // Campo = 0
                        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RZ"
                                + nRiga + "002" + nMod, "", "");
                }
                // colonna 003 = colonna 001 * colonna 002 / 100
                long importoCalcolato = (long) ((D("RZ" + nRiga + "001" + nMod)
                        * D("RZ" + nRiga + "002" + nMod) / 100));
                // This check runs whether or not the row exists; e.g. 001 = 1500 and 002 = 20 give
                // 300, the cast truncates any fraction, and a stored 003 off by more than 1
                // reports 1018.
                if (Math.abs(L("RZ" + nRiga + "003" + nMod) - importoCalcolato) > 1)
                    DIA(Costanti.CONFERMA, "1018", "RZ" + nRiga + "003" + nMod,
                            "", "");
            }
            // Row 011 uses a fixed rate: 001 = 500 gives 100, again with a tolerance of 1.
            double importoCalcolato = (D("RZ011001" + nMod) * 0.20);
            if (Math.abs(L("RZ011003" + nMod) - importoCalcolato) > 1)
                // importo (0.20)
                DIA(Costanti.CONFERMA, "1018", "RZ011003" + nMod, "", "");
            for (int indriga = 12; indriga <= 29; indriga++) {
                nRiga = Util.formNum(3, indriga);
                if (doc.dich
                        .esisteQuadroRigaModello("RZ", nRiga, nMod)) {
                    // Column codes handed to the helper in order; the second entry is three
                    // spaces.
                    String[] colsVers = {"001", "   ", "002", "003", "004",
                            "005", "006", "007", "008", "009",
                            "010", "011"};
                    // The helper's return code is merged into the shared value that
                    // restituisciRC() reads at the end.
                    Costanti.aggiornaRC(mod770
                            .liquidaVersamentiSTSQRZ("RZ", nRiga, colsVers,
                                    nMod, tesoreriaAmmessa, false));
                }
            }
        }
        // RZ030002, max RZ032004-RZ030004
        codice = "RZ030002" + mod1;
        // Only the upper bound is used: RZ030002 may not exceed RZ032004 less RZ030004 plus the
        // slack added by troncaRZ.
        limiti = troncaRZ(mod1, "RZ032004-RZ030004");
        if (D(codice) > limiti[1])
            DIA(Costanti.CONFERMA, "1027", codice, S(codice),
                    limiti[1]);
        // RZ030004, max RZ032004-RZ030002
        codice = "RZ030004" + mod1;
        limiti = troncaRZ(mod1, "RZ032004-RZ030002");
        if (D(codice) > limiti[1])
            DIA(Costanti.CONFERMA, "1027", codice, S(codice),
                    limiti[1]);
        // RZ032002, max RZ032001
        campoNonSuperiore("RZ032002" + mod1, "RZ032001" + mod1,
                "1027", true);
        // RZ032005, range 1
        codice = "RZ032005" + mod1;
        // Example: 001 = 1000, 002 = 200, 003 = 50, 004 = 300 and 006 = 100 give 450 with two
        // positive addends and three positive subtrahends, so RZ032005 must lie between 447 and
        // 451.
        limiti = troncaRZ(mod1, "RZ032001-RZ032002+RZ032003-RZ032004-RZ032006");
        if (D(codice) < limiti[0] || D(codice) > limiti[1])
            DIA(Costanti.CONFERMA, "1018", codice, S(codice),
                    limiti[0], limiti[1]);
        // RZ032006, range 1
        codice = "RZ032006" + mod1;
        limiti = troncaRZ(mod1, "RZ032001-RZ032002+RZ032003-RZ032004-RZ032005");
        if (D(codice) < limiti[0] || D(codice) > limiti[1])
            DIA(Costanti.CONFERMA, "1018", codice, S(codice),
                    limiti[0], limiti[1]);
        if (Costanti.restituisciRC() == 0) {
            inserisciCampo("MZ000000" + mod1, "0");
        }
        // in assistenza ripristina la gravita' di conferma
        if (Costanti.ASSISTENZA) {
            Costanti.CONFERMA = 16;
        }
    }

    public QuadroRZ(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RZ", quadroDaLiquidare);
    }

    /*
     * Tronca il valore numerico ricavato da una formula e poi decrementa e
     * incrementa il risultato per il numero di operandi, ritornando i due
     * valori.
     */
    private long[] troncaRZ(String modello, String vincolo) {
        long[] intervallo = new long[2];
        long numPiu = 0;
        long numMeno = 0;
        long parz = 0; // parziale formule su campi
        // The first 8 characters name the leading field; the rest of vincolo is read in
        // 9-character steps, each a sign followed by an 8-character field code, so for
        // "RZ032004-RZ030004" the loop runs once with i = 8.
        long calcolato = L(vincolo.substring(0, 8) + modello);
        if (calcolato > 0)
            numPiu = numPiu + 1;
        for (int i = 8; i + 9 <= vincolo.length(); i = i + 9) {
            // operatore + codice campo
            parz = L(vincolo.substring(i + 1, i + 9) + modello);
            if (vincolo.charAt(i) == '+') {
                calcolato = calcolato + parz;
                if (parz > 0)
                    numPiu = numPiu + 1;
            }
            if (vincolo.charAt(i) == '-') {
                calcolato = calcolato - parz;
                if (parz > 0)
                    numMeno = numMeno + 1;
            }
        }
        // Each positive field subtracted lowers the lower limit by one, and each positive field
        // added beyond the first raises the upper limit by one; e.g. 500 - 200 gives 300 with
        // limits 299 and 300.
        long limInf = calcolato - numMeno;
        if (limInf < 0)
            limInf = 0;
        long limSup = 0;
        if (numPiu == 0) // nessun addendo presente
            limSup = calcolato;
        else
            // ho uno o piu addendi
            limSup = calcolato + numPiu - 1;
        // Both limits are clamped at zero, so a negative formula result gives the interval 0 to 0.
        if (limSup < 0)
            limSup = 0;
        intervallo[0] = limInf;
        intervallo[1] = limSup;
        return intervallo;
    }

    /**
     * Segnala il diagnostico se campo1 e' maggiore di campo2.
     *
     * @return sempre 0
     */
    public int campoNonSuperiore(String campo1, String campo2,
                                 String diagnostico, boolean mostraLimite) {
        int rc = 0;
        // mostraLimite only decides whether campo2's text accompanies the diagnostic; rc is never
        // changed, so callers always get 0.
        if (D(campo1) > D(campo2)) {
            if (mostraLimite)
                DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1),
                        S(campo2));
            else {
                DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1),
                        "");
            }
        }
        return rc;
    }

}
