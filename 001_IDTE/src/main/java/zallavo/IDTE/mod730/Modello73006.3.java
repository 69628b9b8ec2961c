/*
 * Runs the consistency checks on record B and folds every finding into one diagnostic code
 * returned by controllaTRecB. The method walks the record in a fixed order: taxpayer identity and
 * address, spouse data gated by boxes 10 and 11, guardian data gated by box 12, the eight- and
 * five-per-thousand choices, province codes, the signature date and signer role at 135, and
 * finally the PL000003 amount against boxes 132 and 133. Each failing check passes the running rc
 * to Diagnostici.DIA and keeps what it returns, so rc carries every earlier finding to the end.
 * Alongside rc, the method writes rates from ComuniProvincia.getAliquota into varGlob under
 * aliquota001 and aliquota002, and hands the choice checks to Scelte and ScelteCinque sections
 * built over doc.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * recordB, varGlob, codFiscDichiarante and codGravConferma are used below but not declared here,
 * so they come from LiquidatoreOld.
 */
public class Modello73006 extends LiquidatoreOld {

    /**
     * The document handed, as is, to each Scelte and ScelteCinque section built in controllaTRecB;
     * it must be set before the choice checks run.
     */
    ContenutoDocumento doc;

    /**
     * controllaTRecB
     *
     * Attua i controlli per il record B
     *
     * @return codice totale di diagnostico per il record B
     */
    private int controllaTRecB() {
        // rc starts at 0 and is only ever replaced by the value Diagnostici.DIA returns, so a
        // record that passes every check yields 0.
        int rc = 0;

        // Codici fiscali uguali a quello del campo 54
        if (BS(2).trim().equals(BS(54).trim())) {
            // Positions 2 and 73 are each compared with 54 after trimming; a match raises 2121
            // with codGravConferma, not 16, as the second argument.
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB02", "", "");
        }

        if (BS(73).trim().equals(BS(54).trim())) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB73", "", "");
        }


        // Controllo codice fiscale del contribuente
        String CF10 = "";
        // CF10 stays empty when codFiscDichiarante has fewer than ten characters, so substring
        // cannot throw; a nine-character code skips the cut and leaves isCfAssente false.
        if (codFiscDichiarante.length() > 9) {
            CF10 = codFiscDichiarante.substring(0, 10);
        }

        // When the first ten characters equal the literal PROG REC N, the code counts as absent:
        // 1014 is reported and Util.controlloCF is not run, so 1055 and 1014 never both fire.
        boolean isCfAssente = CF10.equals("PROG REC N");
        if (!isCfAssente && !Util.controlloCF(codFiscDichiarante)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02", codFiscDichiarante, "");
        }

        if (isCfAssente) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
        }

        // Controllo campo 9
        if (!(AI(4) == 7 || AI(4) == 8 || BI(9) == 1)) {
            // Position 9 must be 1 unless AI(4) is 7 or 8; for example AI(4)=3 with BI(9)=0
            // reports 1012 carrying BS(9) and the expected "1".
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB09", BS(9), "1");
        }

        // Controllo casella coniuge
        boolean hoCasellaConiuge = BI(10) == 1;
        // Box 10 and box 11 each require at least one value in positions 64 to 83, reported
        // separately as 2948 and 2967.
        if (hoCasellaConiuge && !Util.esisteAlmenoUnCampo(recordB, 64, 83)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2948", "XXB", "", "");
        }

        // Controllo dichiarazione congiunta
        boolean hoCasellaCongiunta = BI(11) == 1;
        if (hoCasellaCongiunta && !Util.esisteAlmenoUnCampo(recordB, 64, 83)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB", "", "");
        }

        // Controllo tutore
        boolean hoCasellaTutore = BI(12) == 1;
        // Guardian box 12 needs something in positions 117 to 127; the opposite check further down
        // scans 117 to 128.
        if (hoCasellaTutore && !Util.esisteAlmenoUnCampo(recordB, 117, 127)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949", "XXB", "", "");
        }

        // Campi obbligatori del contribuente
        if (BS(17).trim().length() == 0) {
            // Mandatory taxpayer text fields are blank after trimming; each gap gives 1016 with a
            // code built from the position, so 17 becomes XXB17.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB17", "", "");
        }

        if (BS(18).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB18", "", "");
        }

        if (BS(19).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB19", "", "");
        }

        // Position 20 is tested with BI against zero instead of trimmed text, so a value that BI
        // reads as 0 counts as missing.
        if (BI(20) == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB20", "", "");
        }

        if (BS(21).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB21", "", "");
        }

        if (BS(23).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB23", "", "");
        }

        if (BS(24).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB24", "", "");
        }

        if (BS(26).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB26", "", "");
        }

        // Controllo codice catastale del comune
        String c27 = BS(27).trim();
        if (c27.length() == 0) {
            // A blank place code gives 1016; a non-blank one unknown to
            // ComuniProvincia.esisteCodCat gives 1012 with the trimmed value, so the field gets at
            // most one of the two.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB27", "", "");
        } else if (!ComuniProvincia.esisteCodCat(c27)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB27", c27, "");
        }
        
        // Controllo numero telefonico
        String tel = BS(28).trim();
        if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
            // The phone is optional: blank passes, and a non-blank value must satisfy
            // Util.isNumericoAssoluto or 1011 is raised with it. Positions 62, 63, 85 and 128
            // follow the same pattern.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB28", tel, "");
        }

        if (BS(31).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB31", "", "");
        }

        if (BS(32).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB32", "", "");
        }

        // Codice catastale e aliquota del comune
        double aliquota = 0;
        String codCat = BS(33).trim();
        if (codCat.length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB33", "", "");
        } else {
            aliquota = ComuniProvincia.getAliquota(codCat);
            // getAliquota returns -1 for an unknown code, reported as 1012; the returned value, -1
            // included, is still written to aliquota001, while a blank position 33 writes nothing.
            if (aliquota == -1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB33", codCat, "");
            }
            varGlob.scriviImporto("aliquota001", aliquota);
        }

        // Controllo codice fiscale del campo 54
        if (Util.isNonValorizzato(BS(54))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB54", "", "");
        }

        // Cognome, nome o denominazione
        boolean noCognome = Util.isNonValorizzato(BS(55));
        boolean noNome = Util.isNonValorizzato(BS(56));
        boolean noDenominazione = Util.isNonValorizzato(BS(57));

        if (noCognome && noNome && noDenominazione) {
            // With all three of surname 55, name 56 and denomination 57 blank, 2853 is raised; a
            // surname or a name next to a denomination gives 2854 or 2855.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2853", "XXB", "", "");
        }

        if (!noCognome && !noDenominazione) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2854", "XXB", "", "");
        }

        if (!noNome && !noDenominazione) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2855", "XXB", "", "");
        }

        // Persona fisica
        if (noDenominazione) {
            // Without a denomination, surname and name must come together: only surname "X" filled
            // reports 1016 on XXB56, and only a name reports it on XXB55.
            if (noCognome && !noNome) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB56", "", "");
            }

            if (noNome && !noCognome) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB55", "", "");
            }
        }

        if (BS(58).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB58", "", "");
        }

        if (BS(59).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB59", "", "");
        }

        if (BS(61).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB61", "", "");
        }

        tel = BS(62).trim();
        if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB62", tel, "");
        }

        // fax: non obbligatorio ed in caso valorizzato ci devono essere caratteri
        // numerici
        String fax = BS(63).trim();
        if (fax.length() != 0 && !Util.isNumericoAssoluto(fax)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB63", fax, "");
        }

        // Controllo in rapporto alle caselle coniuge e dichiarazione congiunta
        if (!(hoCasellaConiuge || hoCasellaCongiunta)) {
            // Senza le caselle non devono esserci dati del coniuge
            if (Util.esisteAlmenoUnCampo(recordB, 73, 92)) {
                // When neither box 10 nor box 11 is 1, anything in positions 73 to 92 is one
                // single 2841 report attributed to XXB10.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841", "XXB10", "", "");
            }
        } else {
            // CoF Coniuge
            if (Util.isNonValorizzato(BS(73))) {
                // The spouse checks mirror the taxpayer's at an offset of 57 for most fields: 74
                // to 83 match 17 to 26, 88 and 89 match 31 and 32, and 84, 85 and 90 match 27, 28
                // and 33.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB73", "", "");
            }

            // Coniuge: campi obbligatori
            if (BS(74).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB74", "", "");
            }

            if (BS(75).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB75", "", "");
            }

            if (BS(76).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB76", "", "");
            }

            if (BI(77) == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB77", "", "");
            }

            if (BS(78).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB78", "", "");
            }

            if (BS(80).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB80", "", "");
            }

            if (BS(81).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB81", "", "");
            }

            if (BS(83).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB83", "", "");
            }

            // Coniuge: controllo codice catastale del comune
            String c75 = BS(84).trim();
            if (c75.length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB84", "", "");
            } else if (!ComuniProvincia.esisteCodCat(c75)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB84", c75, "");
            }

            // Coniuge: controllo numero telefonico
            tel = BS(85).trim();
            if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB85", tel, "");
            }

            if (BS(88).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB88", "", "");
            }

            if (BS(89).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB89", "", "");
            }

            // Coniuge: codice catastale e aliquota del comune
            codCat = BS(90).trim();
            // aliquota is reset before the spouse lookup; aliquota002 is written only when
            // position 90 is non-blank, with the same -1 convention as aliquota001.
            aliquota = 0;
            if (codCat.length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB90", "", "");
            } else {
                aliquota = ComuniProvincia.getAliquota(codCat);
                if (aliquota == -1) {
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB90", codCat, "");
                }
                varGlob.scriviImporto("aliquota002", aliquota);
            }
        }

        // Controllo se presenti i dati relativi al tutore
        if (hoCasellaTutore) {

            if (Util.isNonValorizzato(BS(117))) {
                // Guardian codes take the prefix XXX and the last two digits of the position, so
                // 117 becomes XXX17.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXX17", "", "");
            }

            // Tutore: campi obbligatori
            if (BS(118).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX18", "", "");
            }

            if (BS(119).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX19", "", "");
            }

            if (BS(120).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX20", "", "");
            }

            if (BI(121) == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX21", "", "");
            }

            if (BS(122).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX22", "", "");
            }

            if (BS(124).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX24", "", "");
            }

            if (BS(125).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX25", "", "");
            }

            if (BS(127).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX27", "", "");
            }

            // Tutore: controllo telefono
            tel = BS(128).trim();
            if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXX28", tel, "");
            }

        } else {
            // Senza la casella tutore non devono esserci dati del tutore
            if (Util.esisteAlmenoUnCampo(recordB, 117, 128)) {
                // Without box 12, any value in 117 to 128 is one single 2840 report on XXB12.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840", "XXB12", "", "");
            }
        }

        // Controllo sul sostituto di imposta
        boolean verificaScelteSostituto = false;
        // rcAppo is the level used for the substitute-choice conflicts: codGravConferma normally,
        // 16 when AI(4) is 1.
        int rcAppo = codGravConferma;
        if (AI(4) == 1) {
            rcAppo = 16;
        }
        // Role 1 at position 135 conflicts with any eight-per-thousand choice, taxpayer 36 to 44
        // or spouse 93 to 101; the report names XXB44 when the taxpayer range has data, otherwise
        // XXX01.
        if ((BI(135) == 1)
                && (Util.esisteAlmenoUnCampo(recordB, 36, 44) || Util.esisteAlmenoUnCampo(recordB, 93, 101))) {
            String codice = "XXX01";

            if (Util.esisteAlmenoUnCampo(recordB, 36, 44)) {
                codice = "XXB44";
            }

            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");

            // The choices are still validated after a conflict only when rcAppo is 8; with
            // AI(4)=1, rcAppo is 16 and the Scelte sections are skipped.
            if (rcAppo == 8) {
                verificaScelteSostituto = true;
            }
        }

        if (BI(135) != 1 || verificaScelteSostituto) {
            // Controllo validità scelta otto per mille
            Sezione sez = new Scelte(doc, 36);
            // Each Scelte is built on doc at its first position and checked by liquida; the spouse
            // section at 93 runs only when box 10 is 1.
            sez.liquida();

            // Controllo validità scelta otto per mille coniuge
            if (BI(10) == 1) {
                sez = new Scelte(doc, 93);
                sez.liquida();
            }
        }

        // Reset so the five-per-thousand decision does not inherit the eight-per-thousand result.
        verificaScelteSostituto = false;

        // The five-per-thousand conflict also fires when BI(161) is 1, even with both choice
        // ranges empty.
        if (BI(135) == 1
                && (Util.esisteAlmenoUnCampo(recordB, 45, 53) || Util.esisteAlmenoUnCampo(recordB, 102, 110)
                || BI(161) == 1)) {
            String codice = "XXX10";

            if (Util.esisteAlmenoUnCampo(recordB, 45, 53)) {
                codice = "XXB53";
            }

            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2117", codice, "", "");

            if (rcAppo == 8) {
                verificaScelteSostituto = true;
            }
        }

        if (BI(135) != 1 || verificaScelteSostituto) {

            boolean CFConiugeOK = false;

            // CFConiugeOK holds when each of positions 103, 105 and 107 either has BL equal to 0
            // or passes Util.controlloCN; only the taxpayer section receives it, and the spouse
            // section gets false.
            if ((BL(103) == 0 || Util.controlloCN(BS(103)))
                    && (BL(105) == 0 || Util.controlloCN(BS(105)))
                    && (BL(107) == 0 || Util.controlloCN(BS(107)))) {
                CFConiugeOK = true;
            }

            // Controllo validità scelta cinque per mille
            Sezione sez = new ScelteCinque(doc, 45, 52, 53, 161, CFConiugeOK);
            // The taxpayer section uses positions 45, 52 and 53; the spouse section uses 102, 109
            // and 110; both share position 161.
            sez.liquida();

            // Controllo validità scelta cinque per mille coniuge
            if (BI(10) == 1) {
                sez = new ScelteCinque(doc, 102, 109, 110, 161, false);
                sez.liquida();
            }
        }


        // Controllo della provincia nel record B
        int[] codiceCampo = {24, 32, 59, 81, 89, 125};

        // The province fields of taxpayer, the second taxpayer address, spouse and guardian may
        // not hold EE; each hit gives 1012 with the field code from restituisciCodiceCampo and the
        // raw value.
        for (int i = 0; i < codiceCampo.length; i++) {
            // a questo punto controllo che la provincia sia EE, nel caso non è ammesso 
            if (BS(codiceCampo[i]).trim().equals("EE")) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codiceCampo[i]),
                        BS(codiceCampo[i]), "");
            }
        }

        // controllo della data in cui viene firmata e del ruolo del firmatario
        if (BI(134) == 0) {
            // A signature date of zero and a role of zero are each reported as missing with 1016.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", "", "");
        }


        if (BI(135) == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX35", "", "");
        }

        // The date range check runs even when BI(134) is 0, so a missing date can give two 1016
        // reports on XXX34, the second carrying BS(134).
        if (!Util.isData1compresatraData2eData3(BS(134), "31012006", "31102006")) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", BS(134), "");
        }

        // When AI(4) is 1, any role other than 1 at 135 gives 2016.
        if (AI(4) == 1) {
            if (BI(135) != 1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX35", BS(135), "");
            }
        }


        // Each filled intermediary section must match the role: 136 needs 1, 137 to 142 need 2,
        // 143 to 149 need 3, and 152 to 160 need 4. Several mismatches can be reported together.
        boolean sezioneSostituto = !Util.isNonValorizzato(BS(136));
        boolean sezioneCaf = Util.esisteAlmenoUnCampo(recordB, 137, 142);
        boolean sezioneProfessionista = Util.esisteAlmenoUnCampo(recordB, 143, 149);
        boolean sezioneAssociazione = Util.esisteAlmenoUnCampo(recordB, 152, 160);

        if (sezioneSostituto) {
            if (BI(135) != 1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116", "XXX35", "", "");
            }
        }

        if (sezioneCaf) {
            if (BI(135) != 2) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113", "XXX35", "", "");
            }
        }

        if (sezioneProfessionista) {
            if (BI(135) != 3) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114", "XXX35", "", "");
            }
        }

        if (sezioneAssociazione) {
            if (BI(135) != 4) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115", "XXX35", "", "");
            }
        }

        // For each role its section's mandatory fields give 1016. Role 1 also needs BS(136) to
        // equal BS(54) exactly, without trimming, otherwise 2017.
        if (BI(135) == 1) {
            if (Util.isNonValorizzato(BS(136))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX36", "", "");
            } else if (!BS(136).equals(BS(54))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX36", "", "");
            }
        } else if (BI(135) == 2) {
            if (Util.isNonValorizzato(BS(137))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX37", "", "");
            }
            // Roles 2 to 4 compare their first field with the trimmed AS(5) and report 2019 with
            // codGravConferma as the second argument; this runs even after a 1016 for that same
            // field.
            if (!BS(137).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX37", "", "");
            }
            if (Util.isNonValorizzato(BS(140))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX40", "", "");
            }
        } else if (BI(135) == 3) {
            if (Util.isNonValorizzato(BS(143))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX43", "", "");
            }
            if (Util.isNonValorizzato(BS(144))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX44", "", "");
            }
            if (Util.isNonValorizzato(BS(145))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX45", "", "");
            }
            if (Util.isNonValorizzato(BS(146))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX46", "", "");
            }
            if (Util.isNonValorizzato(BS(147))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX47", "", "");
            }
            if (Util.isNonValorizzato(BS(148))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX48", "", "");
            }
            if (!BS(143).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX43", "", "");
            }
        } else if (BI(135) == 4) {
            if (Util.isNonValorizzato(BS(152))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX52", "", "");
            }
            if (Util.isNonValorizzato(BS(153))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX53", "", "");
            }
            if (Util.isNonValorizzato(BS(154))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX54", "", "");
            }
            if (Util.isNonValorizzato(BS(155))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX55", "", "");
            }
            if (Util.isNonValorizzato(BS(156))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX56", "", "");
            }
            if (Util.isNonValorizzato(BS(157))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX57", "", "");
            }
            if (Util.isNonValorizzato(BS(158))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX58", "", "");
            }
            if (Util.isNonValorizzato(BS(159))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX59", "", "");
            }
            if (!BS(152).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX52", "", "");
            }
        }

        // Controllo del campo PL000003 rispetto alle caselle 132 e 133
        boolean casellaOK = false;
        // casellaOK needs box 132 and a role other than 1, plus box 133 when box 11 marks a joint
        // declaration; for example a single filer with BI(132)=1 and role 2 gets true.
        if (BI(11) == 0) { // contribuente singolo

            if (BI(132) == 1 && BI(135) != 1) {
                casellaOK = true;
            }

        } else { // contribuente dichiarazione congiunta

            if (BI(132) == 1 && BI(133) == 1 && BI(135) != 1) {
                casellaOK = true;
            }
        }

        String mod1 = "00000001";

        // The key is PL000003 followed by the suffix mod1; a value of exactly 1.0 without
        // casellaOK gives 2012 carrying that amount, so role 1 always triggers it when the value
        // is 1.0.
        if (D("PL000003" + mod1) == 1.0 && !casellaOK) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2012",
                    "PL000003" + mod1, D("PL000003" + mod1), "");
        }

        // rc is returned after every check has run; no check stops the method early.
        return rc;
    }
}
