/*
 * Checks declaration data for quadri B, C, D and E and reports inconsistencies through
 * Diagnostici.DIA. It relies on state and helpers inherited from LiquidatoreOld: dich, varGlob and
 * codFiscDichiarante, plus the lookups L, D and S. Each field is addressed by a code string made
 * of the quadro name, a row string from Util.formNum(3, ...), a three-character column and the
 * module string from Util.formNum(8, ...); dich.esisteQuadroRigaModello decides which rows are
 * examined. Every check passes the running return code rc through DIA, so each method returns one
 * combined code. liquidaB, liquidaC and liquidaD also merge that code into the amount varGlob
 * keeps for the quadro; liquidaE only delegates to four section methods.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

/**
 * Adds per-quadro check routines on top of LiquidatoreOld; every method shown here is private.
 */
public class Modello73006  extends LiquidatoreOld {

	

	/**
	 * <p>
	 * Liquida i dati del quadro B
	 * <p>
	 * 
	 * @param quadro
	 *            Codice del quadro B.
	 * @return codice di uscita che rappresenta l'esito delle chiamate delle
	 *         classi interne alla routine.
	 * @see <code>Diagnostici</code>
	 * @see <code>Util</code>
	 */
    private int liquidaB(String quadro) {
        int rc = 0;
        String modello = null;
        String riga = null;
        String rigaCol = null;
        String codice = null;
        long lAppo = 0L;
        double dAppo = 0.0D;


        // Fixed module string for module 1, used by the checks after the per-module loop that look
        // only at the first module.
        String mod1 = "00000001";

        // Rows 1-8 and 11-13 are checked in every module up to the count dich reports for this
        // quadro; if that count is zero, only the module-1 checks after the loop run.
        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            // Rows 1-8 each hold columns 001-006, read into named locals and cross-checked; a row
            // that dich does not report for this module is skipped entirely.
            for (int indriga = 1; indriga <= 8; indriga++) {
                riga = Util.formNum(3, indriga);
                rigaCol = quadro + riga;
                if (dich.esisteQuadroRigaModello(rigaCol + modello)) {
                    codice = rigaCol + "001" + modello;
                    long rendita = L(codice);
                    codice = rigaCol + "002" + modello;
                    long utilizzo = L(codice);
                    codice = rigaCol + "003" + modello;
                    long possessoGiorni = L(codice);
                    codice = rigaCol + "004" + modello;
                    double possessoPerc = D(codice);
                    codice = rigaCol + "005" + modello;
                    long canone = L(codice);
                    codice = rigaCol + "006" + modello;
                    long casiPart = L(codice);
                    // Column 001 may be zero only when column 006 is 3; otherwise a 1016
                    // diagnostic at level 12 names that column.
                    if (rendita == 0L && casiPart != 3L) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016",
                                rigaCol + "001" + modello, "", "");
                    }
                    if (utilizzo == 0L) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016",
                                rigaCol + "002" + modello, "", "");
                    }
                    // Usage code 7 inverts the rule for columns 003 and 004: with any other code
                    // they must be filled, and with 7 a filled value gives a CODWARNING diagnostic
                    // (2909, 2910). For example, utilizzo 7 with possessoGiorni 365 yields 2909,
                    // and utilizzo 2 with possessoGiorni 0 yields 1016.
                    if (possessoGiorni == 0L && utilizzo != 7L) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016",
                                rigaCol + "003" + modello, "", "");
                    }
                    if (possessoGiorni != 0L && utilizzo == 7L) {
                        rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING,
                                codFiscDichiarante, "2909",
                                rigaCol + "003" + modello, "", "");
                    }
                    if (possessoPerc == 0.0D && utilizzo != 7L) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016",
                                rigaCol + "004" + modello, "", "");
                    }
                    if (possessoPerc != 0.0D && utilizzo == 7L) {
                        rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING,
                                codFiscDichiarante, "2910",
                                rigaCol + "004" + modello, "", "");
                    }
                    // When Util.isInside matches utilizzo against "3,4,8,10,", column 005 must be
                    // non-zero unless column 006 is 4. Row-level diagnostics like this one pass
                    // three spaces in place of the column, so the code points at the whole row.
                    if (Util.isInside(utilizzo, "3,4,8,10,")
                            && canone == 0L
                            && casiPart != 4L) {
                        rc = Diagnostici
                        .DIA(rc, 12, codFiscDichiarante, "2911",
                            rigaCol + "   " + modello, "", "");
                    }
                    // Column 005 is rejected (2912) when non-zero and utilizzo is not matched by
                    // "1,3,4,8,10,". That list has code 1 beyond the one above, so with usage 1
                    // column 005 is neither required nor rejected.
                    if (!Util.isInside(utilizzo, "1,3,4,8,10,") && canone != 0L) {
                        rc = Diagnostici
                        .DIA(rc, 12, codFiscDichiarante, "2912",
                            rigaCol + "   " + modello, "", "");
                    }
                    // Values 1 and 3 in column 006 require usage 9 (2913); value 4 requires a
                    // usage from the 1,3,4,8,10 list (2914).
                    if (Util.isInside(casiPart, "1,3,") && utilizzo != 9L) {
                        rc = Diagnostici
                        .DIA(rc, 12, codFiscDichiarante, "2913",
                            rigaCol + "   " + modello, "", "");
                    }
                    if (casiPart == 4L && !Util.isInside(utilizzo, "1,3,4,8,10,")) {
                        rc = Diagnostici
                        .DIA(rc, 12, codFiscDichiarante, "2914",
                            rigaCol + "   " + modello, "", "");
                    }

                    // Usage 8 or 10 needs a contract row among rows 11-13, found by
                    // liquidaBRicercaContratto from this row and module number; when none matches,
                    // 2915 is raised for the row.
                    if (utilizzo == 8L || utilizzo == 10L) {
                        if (!liquidaBRicercaContratto(quadro, indriga, indmod)) {
                            rc = Diagnostici.DIA(rc, 12,
                                    codFiscDichiarante, "2915", rigaCol + "   "
                                    + modello, "", "");
                        }

                    }

                }

            }

            // Rows 11-13 are the contract rows. Columns 003, 004, 005, 007, A07 and 008 must be
            // filled, and missing values here are reported at level 4 instead of 12; all but 003
            // are compared with the string "0" through S rather than as numbers.
            for (int indriga = 11; indriga <= 13; indriga++) {
                riga = Util.formNum(3, indriga);
                rigaCol = quadro + riga;
                if (dich.esisteQuadroRigaModello(rigaCol + modello)) {
                    codice = rigaCol + "003" + modello;
                    dAppo = D(codice);
                    if (dAppo == 0.0D) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "003" + modello, "", "");
                    }
                    codice = rigaCol + "004" + modello;
                    String sAppo = S(codice);
                    if (sAppo.equals("0")) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "004" + modello, "", "");
                    }
                    codice = rigaCol + "005" + modello;
                    sAppo = S(codice);
                    if (sAppo.equals("0")) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "005" + modello, "", "");
                    }
                    codice = rigaCol + "007" + modello;
                    sAppo = S(codice);
                    if (sAppo.equals("0")) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "007" + modello, "", "");
                    }
                    // A07 values other than "0" are also passed to ComuniProvincia.esisteCodCat;
                    // if it returns false, 1012 is raised at level 16 together with the value.
                    codice = rigaCol + "A07" + modello;
                    sAppo = S(codice);
                    if (sAppo.equals("0")) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "A07" + modello, "", "");
                    } else if (!ComuniProvincia.esisteCodCat(S(codice))) {
                        rc = Diagnostici.DIA(rc, 16,
                                codFiscDichiarante, "1012",
                                rigaCol + "A07" + modello, S(codice), "");
                    }
                    codice = rigaCol + "008" + modello;
                    sAppo = S(codice);
                    if (sAppo.equals("0")) {
                        rc = Diagnostici.DIA(rc, 4,
                                codFiscDichiarante, "1016",
                                rigaCol + "008" + modello, "", "");
                    }

                }

            }

        }
        // When row 1 exists in module 1, its column 007 must be zero (2970).
        if (dich.esisteQuadroRigaModello(quadro + "001" + mod1)) {
            codice = quadro + "001007" + mod1;
            lAppo = L(codice);
            if (lAppo != 0L) {
                rc = Diagnostici.DIA(rc, 12,
                        codFiscDichiarante, "2970", quadro + "001007" + mod1, "",
                        "");
            }
        }
        // In row 9 of module 1, column 003 may not exceed the sum of columns 001 and 002; for
        // example 500 against 200 + 250 = 450 raises 2972.
        codice = quadro + "009003" + mod1;
        dAppo = D(codice);
        codice = quadro + "009001" + mod1;
        double dAppo1 = D(codice);
        codice = quadro + "009002" + mod1;
        double dAppo2 = D(codice);
        if (dAppo > dAppo1 + dAppo2) {
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2972", quadro + "009003" + mod1, "", "");
        }
        // Merges rc via Util.aggRc with the amount varGlob already holds for this quadro, cast to
        // int, and writes the result back.
        varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob
                .ricavaImporto(quadro), rc));
        return rc;
    }

    /**
     * <p>
     * Cerca nelle righe 11-13 del quadro un contratto riferito alla riga e
     * al modulo indicati
     * <p>
     *
     * @param quadro
     *          Codice del quadro B.
     * @param riga
     * @param modulo
     * @return <code>true</code> Valore contrattuale trovato
     *         <code>false</code> valore contrattuale non trovato
     */
    private boolean liquidaBRicercaContratto(String quadro, int riga, int modulo) {
        String modello = null;
        String rigaCodice = null;
        String codice = null;

        int rc = 0;

        // Searches every module of the quadro, not only the calling row's module, and returns on
        // the first match; it returns false when no row 11-13 exists anywhere.
        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            for (int indriga = 11; indriga <= 13; indriga++) {
                String riga1 = Util.formNum(3, indriga);
                rigaCodice = quadro + riga1;
                if (dich.esisteQuadroRigaModello(rigaCodice + modello)) {
                    codice = rigaCodice + "001" + modello;
                    long lAppo = L(codice);
                    codice = rigaCodice + "002" + modello;
                    long lAppo2 = L(codice);
                    // Column 001 must equal the row number and column 002 the module number. For
                    // example, a call for row 2 of module 1 matches a row 12 entry holding 2 and
                    // 0, but the same entry does not match row 2 of module 3.
                    if (lAppo == riga) {
                        // il modulo 0 vale come modulo 1
                        if (lAppo2 == modulo || (lAppo2 == 0L && modulo == 1))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * <p>
     * Liquida i dati del quadro C
     * <p>
     *
     * @param quadro
     *            Codice del quadro C.
     * @return codice di uscita che rappresenta l'esito delle chiamate delle
     *         classi interne alla routine.
     */
    private int liquidaC(String quadro) {
        int rc = 0;
        String rigaCodice = null;
        String modello = null;
        String riga = null;
        String codice = null;
        double dAppo = 0.0D;
        boolean flagSezione = false;
        String XC = null;
        String RC = null;
        String mod1 = "00000001";
        double comodo = 0.0D;
        long valore = 0L;
        // Quadro "CD" takes its companion values from quadri RC and XC; any other quadro uses SC
        // and YC.
        if (quadro.equals("CD")) {
            XC = "XC";
            RC = "RC";
        } else {
            XC = "YC";
            RC = "SC";
        }
        // flagSezione becomes true once any module has a non-zero column 003 in rows 1-3 or a
        // non-zero column 002 in rows 5-7. A present row holding zero raises 1016 instead, and the
        // flag stays false when no such row exists.
        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 3; indriga++) {
                riga = Util.formNum(3, indriga);
                rigaCodice = quadro + riga;
                if (dich.esisteQuadroRigaModello(rigaCodice + modello)) {
                    codice = rigaCodice + "003" + modello;
                    dAppo = D(codice);
                    if (dAppo == 0.0D) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016", rigaCodice + "003"
                                + modello, "", "");
                    } else {
                        flagSezione = true;
                    }
                }
            }

            for (int indriga = 5; indriga <= 7; indriga++) {
                riga = Util.formNum(3, indriga);
                rigaCodice = quadro + riga;
                if (dich.esisteQuadroRigaModello(rigaCodice + modello)) {
                    codice = rigaCodice + "002" + modello;
                    dAppo = D(codice);
                    if (dAppo == 0.0D) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016", rigaCodice + "002"
                                + modello, "", "");
                    } else {
                        flagSezione = true;
                    }
                }
            }
        }
        // Rows 8, 9 and 10 of module 1 may hold a value only if flagSezione was set above (2877,
        // 2878, 2879); the offending value is passed to DIA.
        codice = quadro + "008001" + mod1;
        valore = L(codice);
        if (valore != 0L && !flagSezione)
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2877", codice, valore, "");
        codice = quadro + "009001" + mod1;
        valore = L(codice);
        if (valore != 0L && !flagSezione)
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2878", codice, valore, "");
        codice = quadro + "010001" + mod1;
        valore = L(codice);
        if (valore != 0L && !flagSezione)
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2879", codice, valore, "");
        // comodo is column 002 of row 5 in RC/SC minus column 004 of row 5 in XC/YC, both in
        // module 1. A non-zero row 4 column 001 with a zero difference raises 2973; for example,
        // 1000 - 1000 = 0.
        codice = RC + "005002" + mod1;
        comodo = D(codice);
        codice = XC + "005004" + mod1;
        comodo -= D(codice);
        codice = quadro + "004001" + mod1;
        valore = L(codice);
        if (valore != 0L && comodo == 0.0D)
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2973", codice, valore, "");
        codice = quadro + "004002" + mod1;
        valore = L(codice);
        // A non-zero row 4 column 002 needs a non-zero row 5 column 004 in XC/YC on its own
        // (2974).
        if (valore != 0L && D(XC + "005004" + mod1) == 0.0D)
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante,
                    "2974", codice, valore, "");
        // Columns 001 and 002 of row 4 are summed as doubles and may not exceed 365; for example,
        // 200 + 200 = 400 raises 2975 at level 16 and passes the sum.
        codice = quadro + "004001" + mod1;
        comodo = D(codice);
        codice = quadro + "004002" + mod1;
        comodo += D(codice);
        if (comodo > 365.0D) {
            rc = Diagnostici.DIA(rc, 16,
                    codFiscDichiarante, "2975", quadro + "004001" + mod1,
                    comodo, "");
        }
        // Same varGlob update as in liquidaB; every check of this quadro runs before it, so the
        // stored amount reflects all of them.
        varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob
                .ricavaImporto(quadro), rc));
        return rc;
    }

    /**
     * <p>
     * Liquida i dati del quadro D
     * <p>
     * 
     * @param quadro
     *            Codice del quadro D.
     * @return codice di uscita che rappresenta l'esito delle chiamate delle
     *         classi interne alla routine.
     * @see <code>Diagnostici</code>
     * @see <code>Util</code>
     */
    private int liquidaD(String quadro) {
        int rc = 0;
        String modello = null;
        String riga = null;
        String rigaCol = null;
        int rcAppo = 0;
    	String codice = null;
        long lAppo = 0L;

        // Rows 1-4 of each module: column 001 must be non-zero, and a zero column 002 is reported
        // at level 12 on rows 1 and 2.
        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 4; indriga++) {
                riga = Util.formNum(3, indriga);
                rigaCol = quadro + riga;
                if (dich.esisteQuadroRigaModello(rigaCol + modello)) {
                    codice = rigaCol + "001" + modello;
                    lAppo = L(codice);
                    if (lAppo == 0L) {
                        rc = Diagnostici.DIA(rc, 12,
                                codFiscDichiarante, "1016",
                                rigaCol + "001" + modello, "", "");
                    }
                    // sulle righe 3 e 4 l'importo mancante e' solo un avviso
                    rcAppo = 12;
                    // rcAppo is set back to 12 on every row, so the warning level of row 4 in one
                    // module does not carry into row 1 of the next.
                    if (indriga == 3 || indriga == 4) {
                        rcAppo = LiquidatoreOld.CODWARNING;
                    }
                    codice = rigaCol + "002" + modello;
                    lAppo = L(codice);
                    if (lAppo == 0L) {
                        rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante,
                                "1016", rigaCol + "002" + modello, "", "");
                    }
                    // Row 4 only: a non-zero column 003 is rejected (2875) when Util.isInside
                    // matches column 001 against "4,5,6,9,". Column 001 is read again because
                    // lAppo now holds column 002.
                    if (indriga == 4) {
                        codice = rigaCol + "003" + modello;
                        long lAppo2 = L(codice);
                        if (lAppo2 != 0L) {
                            codice = rigaCol + "001" + modello;
                            lAppo = L(codice);
                            if (Util.isInside(lAppo, "4,5,6,9,")) {
                                rc = Diagnostici
                                        .DIA(rc, 12,
                                                codFiscDichiarante, "2875",
                                                rigaCol + "   " + modello, "", "");
                            }
                        }
                        // Column 003 may not exceed column 002; for example, 800 against 500
                        // raises 2876 at level 16 with both values.
                        if (lAppo2 > L(rigaCol + "002" + modello)) {
                            rc = Diagnostici.DIA(rc, 16,
                                    codFiscDichiarante, "2876", rigaCol + "   "
                                            + modello, lAppo2, L(rigaCol + "002"
                                            + modello));
                        }
                    }
                }
            }
        }
        // Merges rc into the varGlob amount for the quadro, as liquidaB and liquidaC do.
        varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob
                .ricavaImporto(quadro), rc));
        return rc;
    }

    /**
     * <p>
     * Liquida i dati del quadro E, sezioni I-IV.
     * <p>
     * 
     * @param quadro
     *            Codice del quadro E.
     * @return codice di uscita che rappresenta l'esito delle chiamate delle
     *         classi interne alla routine.
     * @see <code>Util</code>
     */
    private int liquidaE(String quadro) {
        int rc = 0;
        rc = Util.aggRc(rc, liquidaESezI(quadro));
        rc = Util.aggRc(rc, liquidaESezII(quadro));
        rc = Util.aggRc(rc, liquidaESezIII(quadro));
        rc = Util.aggRc(rc, liquidaESezIV(quadro));

        return rc;
    }

  
}
