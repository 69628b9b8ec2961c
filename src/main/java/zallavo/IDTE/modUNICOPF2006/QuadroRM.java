/*
 * Checks and recomputes the RM section fields of the declaration held in doc.dich, one module at a
 * time. Each field key is quadro plus a three-digit row, a three-digit column and an eight-digit
 * module, as in RM01400100000001. liquidaComponente walks every module and row, reports missing or
 * inconsistent fields through DIA with a severity constant and a message code, and stores
 * recomputed amounts with inserisciCampo. For row 024 it hands the module to liquidaTFR. Income
 * and withholding running sums cross all modules and are stored as totals on module 00000001 only
 * after the loop.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRM extends Quadro {

    /**
     * Validates and recomputes row 024 of one module; liquidaComponente calls it only when that
     * row exists. Later steps depend on fields recomputed earlier (016, 017, 018, 020 and 032,
     * 033, 034, 036), so the order of the blocks matters.
     */
    private void liquidaTFR(String modulo) {
        // Every key in this method is quadro + "024" + column + modulo.
        String riga = "024";
        double comodo = 0;
        double comodo_1 = 0;
        // tolleranza is reset several times below: 4 for 016, 0 or 1 for 020 and 036, and 0, 4 or
        // 8 for 034.
        int tolleranza = 1;
        boolean condizione = false, tempo_deter = false;
        boolean esisteSezioneI = false;
        boolean esisteSezioneII = false;
        //Modulo -------- TFR ------------
        // Verifica la presenza di campi nella sezione I (006-020) e nella sezione II (021-038)
        for (int i = 6; i <= 20 && !esisteSezioneI; i++)
            if (doc.dich.esisteCampo(quadro + riga + Util.formNum(3, i) + modulo))
                esisteSezioneI = true;
        // Each loop stops at the first column found. The two flags gate the 4334 and 4335 checks
        // on 001 and 002.
        for (int i = 21; i <= 38 && !esisteSezioneII; i++)
            if (doc.dich.esisteCampo(quadro + riga + Util.formNum(3, i) + modulo))
                esisteSezioneII = true;
        // 001
        if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");
        else {
            // Column 001 is compared with 1 January of ANNO_PRESENTAZIONE, written as DDMMYYYY,
            // the same layout as the "01012001" literal.
            if (Util.isData2maggioreData1("0101" + Costanti.ANNO_PRESENTAZIONE, S(quadro + riga + "001" + modulo)))
                DIA(16, "1015", quadro + riga + "001" + modulo, "", "");
            if (Util.isData2maggioreData1("01012001", S(quadro + riga + "001" + modulo)) && esisteSezioneI)
                DIA(Costanti.CONFERMA, "4334", quadro + riga + "001" + modulo, "", "");
        }
        // 002
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
            // This is an if/else-if, so the order check of 001 against 002 runs only when 002
            // passes the ANNO_PRESENTAZIONE test.
            if (Util.isData2maggioreData1("0101" + Costanti.ANNO_PRESENTAZIONE, S(quadro + riga + "002" + modulo)))
                DIA(16, "1015", quadro + riga + "002" + modulo, "", "");
            else if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                // A failed date test between 001 and 002 is reported with BLOCCANTE_NO_BP, the
                // strictest severity used in this method.
                if (!Util.isData2maggioreData1(S(quadro + riga + "001" + modulo), S(quadro + riga + "002" + modulo)))
                    DIA(Costanti.BLOCCANTE_NO_BP, "1015", quadro + riga + "002" + modulo, "", "");
            }
            // 4335 fires when the test of 002 against 01012001 fails and Section II (021 to 038)
            // has any column.
            if (!Util.isData2maggioreData1("01012001", S(quadro + riga + "002" + modulo)) && esisteSezioneII)
                DIA(Costanti.CONFERMA, "4335", quadro + riga + "002" + modulo, "", "");
        } else {
            // Data di fine mancante con codici B o C nei campi 008, 014, 023 o 030
            if (S(quadro + riga + "008" + modulo).equals("B") ||
                    S(quadro + riga + "008" + modulo).equals("C") ||
                    S(quadro + riga + "014" + modulo).equals("B") ||
                    S(quadro + riga + "014" + modulo).equals("C") ||
                    S(quadro + riga + "023" + modulo).equals("B") ||
                    S(quadro + riga + "023" + modulo).equals("C") ||
                    S(quadro + riga + "030" + modulo).equals("B") ||
                    S(quadro + riga + "030" + modulo).equals("C"))
                DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");
        }
        // The default of 16 is above the 15-day limit at the next check. When either date is
        // missing or zero, A03/B03 are still expected.
        int giorni = 16;
        // countDays runs only when both 001 and 002 are nonzero. Otherwise giorni keeps its
        // default.
        if (L(quadro + riga + "001" + modulo) != 0 && L(quadro + riga + "002" + modulo) != 0)
            giorni = Util.countDays(S(quadro + riga + "001" + modulo), S(quadro + riga + "002" + modulo));

        // Only when A03 and B03 are both absent. For example, 001 = 01032005 and 002 = 10032005
        // give a short span, so no 4586 is raised when countDays returns 15 or less.
        if (!doc.dich.esisteCampo(quadro + riga + "A03" + modulo) && !doc.dich.esisteCampo(quadro + riga + "B03" + modulo) && giorni > 15)
            DIA(Costanti.CONFERMA, "4586", quadro + riga + "A03" + modulo, "", "");

        // A03 above 45 is only a WARNING_CONTROLLI, separate from the year-span bound checked
        // further down.
        if (D(quadro + riga + "A03" + modulo) > 45)
            DIA(Costanti.WARNING_CONTROLLI, "1012", quadro + riga + "A03" + modulo, "", "");

        // dataInizio and dataFine hold only four-digit years, taken from the last four characters
        // of the DDMMYYYY dates.
        int dataInizio = 0;
        int dataFine = 0;

        // Anni di inizio e fine del rapporto per il controllo su A03
        if (S(quadro + riga + "001" + modulo).length() == 8)
            dataInizio = Integer.parseInt(S(quadro + riga + "001" + modulo).substring(4, 8));
        else dataInizio = 1950;
        // With no end date, the span runs to ANNO_RIFERIMENTO. A present but malformed 002, whose
        // length is not 8, falls back to 1950 like the start date.
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
            if (S(quadro + riga + "002" + modulo).length() == 8)
                dataFine = Integer.parseInt(S(quadro + riga + "002" + modulo).substring(4, 8));
            else dataFine = 1950;
        } else {
            // An open relationship is measured up to ANNO_RIFERIMENTO.
            dataFine = Costanti.ANNO_RIFERIMENTO;
        }
        // The upper bound for A03 is the year span plus 3. Example: start 2003, end 2005 gives
        // 2005 + 1 - 2003 + 2 = 5.
        comodo = dataFine + 1 - dataInizio + 2;

        // A start year later than the end year would give a negative bound; it is clamped to 0.
        if (comodo < 0)
            comodo = 0;
        // The same start and end year gives 2 here, overriding the 3 that the formula would give.
        if (dataInizio == dataFine)
            comodo = 2;

        // 4439 flags A03 above the year bound computed just above.
        if (D(quadro + riga + "A03" + modulo) > comodo)
            DIA(Costanti.WARNING_CONTROLLI, "4439", quadro + riga + "A03" + modulo, "", "");

        // Mesi di A03/B03 >= somma dei mesi di A10/B10, A11/B11, A26/B26, A27/B27
        comodo = D(quadro + riga + "A03" + modulo) * 12 + D(quadro + riga + "B03" + modulo);
        // A and B columns are years and months. Each pair is turned into months as A * 12 + B.
        // Example: A10 = 2, B10 = 3 gives 27 months.
        comodo_1 = D(quadro + riga + "A10" + modulo) * 12 +
                D(quadro + riga + "B10" + modulo) +
                D(quadro + riga + "A11" + modulo) * 12 +
                D(quadro + riga + "B11" + modulo) +
                D(quadro + riga + "A26" + modulo) * 12 +
                D(quadro + riga + "B26" + modulo) +
                D(quadro + riga + "A27" + modulo) * 12 +
                D(quadro + riga + "B27" + modulo);
        // The total of A03/B03 must cover the sum of the four period pairs. Otherwise 4587 is
        // reported on A03.
        if (comodo < comodo_1)
            DIA(Costanti.CONFERMA, "4587", quadro + riga + "A03" + modulo, "", "");

        // Columns 004 and 005 must appear together. Each direction reports on the column that is
        // missing.
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo) && !doc.dich.esisteCampo(quadro + riga + "005" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "005" + modulo, "", "");

        // Mirror of the previous check, so a lone 005 is reported on 004.
        if (doc.dich.esisteCampo(quadro + riga + "005" + modulo) && !doc.dich.esisteCampo(quadro + riga + "004" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "004" + modulo, "", "");

        //006 >= 007+009
        comodo = D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo);
        // Example: 007 = 800 and 009 = 300 need 006 of at least 1100.
        if (D(quadro + riga + "006" + modulo) < comodo)
            DIA(Costanti.CONFERMA, "4491", quadro + riga + "006" + modulo, "", "");

        // Columns 007 and 008 are a pair, checked in both directions like 004/005.
        if (doc.dich.esisteCampo(quadro + riga + "007" + modulo) && !doc.dich.esisteCampo(quadro + riga + "008" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "008" + modulo, "", "");
        // Mirror check for a lone 008.
        if (doc.dich.esisteCampo(quadro + riga + "008" + modulo) && !doc.dich.esisteCampo(quadro + riga + "007" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "007" + modulo, "", "");

        //024008==024023 se inseriti
        if (doc.dich.esisteCampo(quadro + riga + "008" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "023" + modulo) &&
                !S(quadro + riga + "008" + modulo).equals(S(quadro + riga + "023" + modulo)))
            DIA(Costanti.CONFERMA, "4331", quadro + riga + "008" + modulo, "", "");

        // Deve essere valorizzato solo se
        // 024001 < = 01 01 + anno di riferimento
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "009" + modulo) &&
                Util.isData2maggioreData1("0101" + Costanti.ANNO_RIFERIMENTO, S(quadro + riga + "001" + modulo)))
            DIA(Costanti.CONFERMA, "4440", quadro + riga + "009" + modulo, "", "");

        // 012
        if (!doc.dich.esisteCampo(quadro + riga + "A11" + modulo) && !doc.dich.esisteCampo(quadro + riga + "B11" + modulo))
            condizione = false;
        else condizione = true;

        // A11/B11 and the percentage in 012 must go together. When 012 has a value without either
        // period column, the report lands on A11 rather than 012.
        if (condizione && !doc.dich.esisteCampo(quadro + riga + "012" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "012" + modulo, "", "");
        // Mirror case: 012 present with neither A11 nor B11.
        if (!condizione && doc.dich.esisteCampo(quadro + riga + "012" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "A11" + modulo, "", "");

        // Columns 013 and 014 are a pair, checked both ways.
        if (doc.dich.esisteCampo(quadro + riga + "013" + modulo) && !doc.dich.esisteCampo(quadro + riga + "014" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "014" + modulo, "", "");
        // Mirror check for a lone 014.
        if (doc.dich.esisteCampo(quadro + riga + "014" + modulo) && !doc.dich.esisteCampo(quadro + riga + "013" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "013" + modulo, "", "");

        //024014==024030 se inseriti
        if (doc.dich.esisteCampo(quadro + riga + "014" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "030" + modulo) &&
                !S(quadro + riga + "014" + modulo).equals(S(quadro + riga + "030" + modulo)))
            DIA(Costanti.CONFERMA, "4332", quadro + riga + "014" + modulo, "", "");

        // Deve essere valorizzato solo se
        // 024001 < = 01 01 + anno di riferimento
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "015" + modulo) &&
                Util.isData2maggioreData1("0101" + Costanti.ANNO_RIFERIMENTO, S(quadro + riga + "001" + modulo)))
            DIA(Costanti.CONFERMA, "4440", quadro + riga + "015" + modulo, "", "");

        // 016: deduzioni per periodo, ridotte se il rapporto termina dopo il 31121997
        double deduzioni = 0;
        // 309.87 is the amount per full year. The lower 258.23 is used only when 002 exists and
        // passes the Util test against 31121997.
        double cifraDeduzione = 309.87;
        // With no end date the higher amount stays in use.
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo) &&
                Util.isData2maggioreData1(S(quadro + riga + "002" + modulo), "31121997"))
            cifraDeduzione = 258.23;

        // Whole years count fully and months count as a twelfth. A11/B11 are scaled by the 012
        // percentage. Example with 309.87, A10 = 3, B10 = 6: 929.61 + 154.935 = 1084.545.
        deduzioni = cifraDeduzione * D(quadro + riga + "A10" + modulo) +
                cifraDeduzione * (D(quadro + riga + "B10" + modulo) / 12) +
                cifraDeduzione * D(quadro + riga + "A11" + modulo) * (D(quadro + riga + "012" + modulo) / 100) +
                cifraDeduzione * (D(quadro + riga + "B11" + modulo) / 12) * (D(quadro + riga + "012" + modulo) / 100);
        // Rounding happens before the cap. The example gives 1085.
        deduzioni = Math.round(deduzioni);
        // The deduction is capped at 007 + 009. With 007 = 800 and 009 = 0, 1085 becomes 800.
        deduzioni = Math.min(deduzioni, D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo));
        // A declared 016 within 4 of the computed figure is accepted.
        tolleranza = 4;
        // inserisciCampo gets the computed deduction before the declared 016 is compared with both
        // the cap and the computed value.
        inserisciCampo(quadro + riga + "016" + modulo, deduzioni);
        // The cap check is tested first. Only when 016 is within 007 + 009 is the difference from
        // the computed value checked, with 1027 and 1018 as the two codes.
        if (D(quadro + riga + "016" + modulo) > D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo))
            DIA(Costanti.CONFERMA, "1027", quadro + riga + "016" + modulo, S(quadro + riga + "016" + modulo), D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo));
        else if (Math.abs(D(quadro + riga + "016" + modulo) - deduzioni) > tolleranza)
            DIA(Costanti.CONFERMA, "1018", quadro + riga + "016" + modulo, S(quadro + riga + "016" + modulo), deduzioni);

        //017 = (007+009-016+013+015)
        comodo = D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo) - D(quadro + riga + "016" + modulo) + D(quadro + riga + "013" + modulo) + D(quadro + riga + "015" + modulo);
        // Negative results, such as when 016 exceeds the other four columns, are floored at 0.
        if (comodo < 0) comodo = 0;
        inserisciCampo(quadro + riga + "017" + modulo, comodo);
        // 017 must equal the recomputed sum under controllaUguaglianza, with CONFERMA severity.
        controllaUguaglianza(quadro + riga + "017" + modulo, comodo, Costanti.CONFERMA);
        // 018 = 20% di 017
        comodo = D(quadro + riga + "017" + modulo) * 0.2;
        inserisciCampo(quadro + riga + "018" + modulo, comodo);
        // controllaMoltiplicazione is called without a tolerance here, unlike the 020, 034 and 036
        // calls.
        controllaMoltiplicazione(quadro + riga + "018" + modulo, comodo, Costanti.CONFERMA);

        // 019 is reported with 4333 when neither 009 nor 015 is present.
        if (doc.dich.esisteCampo(quadro + riga + "019" + modulo) &&
                !doc.dich.esisteCampo(quadro + riga + "009" + modulo) &&
                !doc.dich.esisteCampo(quadro + riga + "015" + modulo))
            DIA(Costanti.CONFERMA, "4333", quadro + riga + "019" + modulo, "", "");

        //020 = (018-019) * perc_erede/100
        double perc_erede = 100;
        // Tolerance is 0 with no share. When 004 is present it becomes 1, to allow for rounding of
        // the partial share.
        tolleranza = 0;
        // perc_erede defaults to 100, a full share. It is taken from 004 when present and reused
        // for 036 and 038.
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
            tolleranza = 1;
            // Example: 018 = 1000, 019 = 200, 004 = 50 gives (1000 - 200) * 0.5 = 400 for 020.
            perc_erede = D(quadro + riga + "004" + modulo);
        }
        comodo = (D(quadro + riga + "018" + modulo) - D(quadro + riga + "019" + modulo)) * (perc_erede / 100);
        // When 019 exceeds 018, 020 is floored at 0.
        if (comodo < 0) comodo = 0;
        inserisciCampo(quadro + riga + "020" + modulo, comodo);
        // tolleranza here is the 0 or 1 set by the presence of 004.
        controllaMoltiplicazione(quadro + riga + "020" + modulo, comodo, Costanti.CONFERMA, tolleranza);
        //21 >= 22+24
        comodo = D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo);
        // Same rule as 006 >= 007 + 009, applied to Section II: 021 must cover 022 + 024.
        if (D(quadro + riga + "021" + modulo) < comodo)
            DIA(Costanti.CONFERMA, "4491", quadro + riga + "021" + modulo, "", "");
        // Columns 022 and 023 are a pair, checked both ways.
        if (doc.dich.esisteCampo(quadro + riga + "022" + modulo) && !doc.dich.esisteCampo(quadro + riga + "023" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "023" + modulo, "", "");
        // Mirror check for a lone 023.
        if (doc.dich.esisteCampo(quadro + riga + "023" + modulo) && !doc.dich.esisteCampo(quadro + riga + "022" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "022" + modulo, "", "");

        //024024 Deve essere valorizzato solo se
        //024001 < = 01 01 + anno di riferimento
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "024" + modulo) &&
                Util.isData2maggioreData1("0101" + Costanti.ANNO_RIFERIMENTO, S(quadro + riga + "001" + modulo)))
            DIA(Costanti.CONFERMA, "4440", quadro + riga + "024" + modulo, "", "");

        // 024025 in caso di rapporto a tempo determinato non superiore ai 2 anni
        // maggiorazione alla detrazione
        comodo = D(quadro + riga + "A26" + modulo) * 12 +
                D(quadro + riga + "B26" + modulo) +
                D(quadro + riga + "A27" + modulo) * 12 +
                D(quadro + riga + "B27" + modulo);
        // tempo_deter is true only when 025 exists and the A26/B26 plus A27/B27 months total at
        // most 24. Example: A26 = 1, B26 = 6 gives 18 months, which qualifies.
        if (doc.dich.esisteCampo(quadro + riga + "025" + modulo) && comodo <= 24)
            tempo_deter = true;
        else tempo_deter = false;

        // 025 with more than 24 months gets 4490, and tempo_deter stays false, so 034 is not
        // doubled.
        if (doc.dich.esisteCampo(quadro + riga + "025" + modulo) && comodo > 24)
            DIA(Costanti.CONFERMA, "4490", quadro + riga + "025" + modulo, "", "");

        //028 !=0 solo se 027 inserita
        if (!doc.dich.esisteCampo(quadro + riga + "A27" + modulo) && !doc.dich.esisteCampo(quadro + riga + "B27" + modulo))
            condizione = false;
        else condizione = true;

        // Same pairing rule as A11/B11 with 012, here for A27/B27 and the percentage in 028.
        if (condizione && !doc.dich.esisteCampo(quadro + riga + "028" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "028" + modulo, "", "");
        // A 028 without A27/B27 is reported on A27.
        if (!condizione && doc.dich.esisteCampo(quadro + riga + "028" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "A27" + modulo, "", "");

        // Columns 029 and 030 are a pair, checked both ways.
        if (doc.dich.esisteCampo(quadro + riga + "029" + modulo) && !doc.dich.esisteCampo(quadro + riga + "030" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "030" + modulo, "", "");
        // Mirror check for a lone 030.
        if (doc.dich.esisteCampo(quadro + riga + "030" + modulo) && !doc.dich.esisteCampo(quadro + riga + "029" + modulo))
            DIA(Costanti.CONFERMA, "1016", quadro + riga + "029" + modulo, "", "");

        // 024031 Deve essere valorizzato solo se
        // 024001 < = 01 01 + anno di riferimento
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo) &&
                doc.dich.esisteCampo(quadro + riga + "031" + modulo) &&
                Util.isData2maggioreData1("0101" + Costanti.ANNO_RIFERIMENTO, S(quadro + riga + "001" + modulo)))
            DIA(Costanti.CONFERMA, "4440", quadro + riga + "031" + modulo, "", "");
        //032 = 22+24+29+31
        comodo = D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo) +
                D(quadro + riga + "029" + modulo) + D(quadro + riga + "031" + modulo);
        // 032 is the Section II counterpart of 017, with no deduction subtracted and no floor at
        // zero.
        inserisciCampo(quadro + riga + "032" + modulo, comodo);
        // Checked for equality like 017.
        controllaUguaglianza(quadro + riga + "032" + modulo, comodo, Costanti.CONFERMA);
        // 033 = 20% di 032
        comodo = D(quadro + riga + "032" + modulo) * 0.2;
        // Example: 032 = 2000 gives 400 for 033.
        inserisciCampo(quadro + riga + "033" + modulo, comodo);
        controllaMoltiplicazione(quadro + riga + "033" + modulo, comodo, Costanti.CONFERMA);
        // detrazione stays 0 unless 023 is B or C. A nonzero 034 is then checked against 0 with
        // tolerance 0.
        double detrazione = 0;
        // 034: detrazione di 61,97 per periodo se 023 vale B o C

        tolleranza = 0;
        // Only codes B and C in 023 earn the per-period amount.
        if (S(quadro + riga + "023" + modulo).equals("B") ||
                S(quadro + riga + "023" + modulo).equals("C")) {
            //Mi calcolo il 20% su 22+24
            double limite = (D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo)) * 0.2;
            // Built like the 016 deduction, but with 61.97 per year, A26/B26, and A27/B27 scaled
            // by 028. Example: A26 = 1, B26 = 6 gives 61.97 + 30.985 = 92.955.
            detrazione = 61.97 * D(quadro + riga + "A26" + modulo) +
                    61.97 * (D(quadro + riga + "B26" + modulo) / 12) +
                    61.97 * D(quadro + riga + "A27" + modulo) * (D(quadro + riga + "028" + modulo) / 100) +
                    61.97 * (D(quadro + riga + "B27" + modulo) / 12) * (D(quadro + riga + "028" + modulo) / 100);
            // Tolerance 4 applies whenever the amount is actually computed.
            tolleranza = 4;
            if (tempo_deter) {
                // With the 18-month example, 92.955 doubles to 185.91.
                detrazione = detrazione * 2;
                tolleranza = 8; // tolleranza raddoppiata insieme alla detrazione per gli arrotondamenti
            }
            // The cap is applied before rounding. Example: 022 = 1000, 024 = 0 gives a limit of
            // 200, so min(200, 185.91) = 185.91, rounded to 186.
            detrazione = Math.round(Math.min(limite, detrazione));
        }

        inserisciCampo(quadro + riga + "034" + modulo, detrazione);
        // tolleranza here is 0, 4 or 8 depending on the branch taken above.
        controllaMoltiplicazione(quadro + riga + "034" + modulo, detrazione, Costanti.CONFERMA, tolleranza);

        // 034 above 033 is reported with 1027, independently of the comparison just made.
        if (D(quadro + riga + "034" + modulo) > D(quadro + riga + "033" + modulo))
            DIA(Costanti.CONFERMA, "1027", quadro + riga + "034" + modulo, S(quadro + riga + "034" + modulo), D(quadro + riga + "033" + modulo));
        //035
        if (doc.dich.esisteCampo(quadro + riga + "035" + modulo) &&
                !doc.dich.esisteCampo(quadro + riga + "024" + modulo) && !doc.dich.esisteCampo(quadro + riga + "031" + modulo))
            DIA(Costanti.CONFERMA, "4333", quadro + riga + "035" + modulo, "", "");
        //Se inserito 004 (Ripartizione) ->tolleranza=1
        tolleranza = 0;
        // Tolerance is recomputed from 004 because the 034 branch may have changed it.
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo))
            tolleranza = 1;
        //036 = (033-034-035)* perc_erede/100
        comodo = (D(quadro + riga + "033" + modulo) - D(quadro + riga + "034" + modulo) - D(quadro + riga + "035" + modulo)) * (perc_erede / 100);
        // Example: 033 = 1000, 034 = 186, 035 = 0, share 100 gives 814. A negative value is
        // floored at 0.
        if (comodo < 0) comodo = 0;
        inserisciCampo(quadro + riga + "036" + modulo, comodo);
        // Same share and tolerance rule as 020.
        controllaMoltiplicazione(quadro + riga + "036" + modulo, comodo, Costanti.CONFERMA, tolleranza);
        //037 segnalato se 024002 e' successivo al 01012001
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo) &&
                Util.isData2maggioreData1(S(quadro + riga + "002" + modulo), "01012001") && doc.dich.esisteCampo(quadro + riga + "037" + modulo))
            DIA(Costanti.CONFERMA, "4443", quadro + riga + "037" + modulo, S(quadro + riga + "037" + modulo), "");

        //038 = 11% di 037*perc_erede/100
        comodo = Math.round(D(quadro + riga + "037" + modulo) * 0.11 * (perc_erede / 100));
        inserisciCampo(quadro + riga + "038" + modulo, comodo);
        // 038 is rounded before comparison and accepts a difference of 1. Example: 037 = 1000 with
        // a 50% share gives round(1000 * 0.11 * 0.5) = 55.
        if (Math.abs(D(quadro + riga + "038" + modulo) - comodo) > 1)
            DIA(Costanti.CONFERMA, "1018", quadro + riga + "038" + modulo, S(quadro + riga + "038" + modulo), comodo);
    }

    /** Il metodo liquida i quadri del componente. */
    protected void liquidaComponente() {
        // comodo is reused for every intermediate value below, so each block sets it before use.
        double comodo = 0;
        // Running sum of 017006 over all modules, stored into 018001 at the end.
        long impostaDovutaCFC = 0;
        // reddito_tass_sep, reddito_tass_ord and ritenute_tass_ord accumulate across every module
        // and row. They become the module-1 totals in rows 014 and 015.
        double reddito_tass_sep = 0;
        double reddito_tass_ord = 0;
        double ritenute_tass_ord = 0;
        // riga and modulo are reused by every loop below to build keys.
        String riga = "";
        String modulo = "";
        int indmod, indriga;
        // The module-1 total fields get 0.0 before any module is processed, in case their rows are
        // skipped.
        inserisciCampo("RM01400100000001", 0.0);
        inserisciCampo("RM01400200000001", 0.0);
        inserisciCampo("RM01500100000001", 0.0);
        inserisciCampo("RM01500200000001", 0.0);
        inserisciCampo("RM01800100000001", 0.0);
        inserisciCampo("RM01800500000001", 0.0);
        inserisciCampo("RM01800600000001", 0.0);
        // Modules are numbered from 1 to getNumMaxMod, and each number becomes an eight-digit
        // suffix through Util.formNum(8, ...).
        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            // Computed fields of rows 012, 013 and 017 get 0.0 per module first. A module without
            // those rows then keeps zero rather than a leftover value.
            inserisciCampo(quadro + "012005" + modulo, 0.0);
            inserisciCampo(quadro + "013002" + modulo, 0.0);
            inserisciCampo(quadro + "017003" + modulo, 0.0);
            inserisciCampo(quadro + "017006" + modulo, 0.0);
            // per i righi da 001 a 002 controlla i campi da 001 a 007
            for (indriga = 1; indriga <= 2; indriga++) {
                // Only rows present in this module, according to esisteQuadroRigaModello, are
                // checked or added to the sums.
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    // Columns 001 to 004 are required for rows 001 and 002.
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");

                    // Second of the required columns for rows 001 and 002.
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");

                    // Third of the required columns for rows 001 and 002.
                    if (!doc.dich.esisteCampo(quadro + riga + "003" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "003" + modulo, "", "");

                    // Fourth of the required columns for rows 001 and 002.
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "004" + modulo, "", "");

                    // 003 may not exceed 004, and 005 may not exceed 006. Both are
                    // BLOCCANTE_NO_BP.
                    if (L(quadro + riga + "003" + modulo) > L(quadro + riga + "004" + modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP, "4492", quadro + riga + "004" + modulo, "", "");

                    // Second BLOCCANTE_NO_BP comparison, 005 against 006.
                    if (L(quadro + riga + "005" + modulo) > L(quadro + riga + "006" + modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP, "4493", quadro + riga + "006" + modulo, "", "");

                    // 005 above 003, and 006 above 004, are only CONFERMA with code 4373.
                    if (L(quadro + riga + "005" + modulo) > L(quadro + riga + "003" + modulo))
                        DIA(Costanti.CONFERMA, "4373", quadro + riga + "005" + modulo, "", "");

                    // Second 4373 comparison, 006 against 004.
                    if (L(quadro + riga + "006" + modulo) > L(quadro + riga + "004" + modulo))
                        DIA(Costanti.CONFERMA, "4373", quadro + riga + "006" + modulo, "", "");

                    // 003 goes to the separate total only when 006 and 007 are both absent. A row
                    // with 006 but no 007 adds to neither total.
                    if (!doc.dich.esisteCampo(quadro + riga + "006" + modulo) &&
                            !doc.dich.esisteCampo(quadro + riga + "007" + modulo))
                        reddito_tass_sep += (double) L(quadro + riga + "003" + modulo);

                    // With 007 present, 003 counts as ordinary income and 005 as ordinary
                    // withholding.
                    if (doc.dich.esisteCampo(quadro + riga + "007" + modulo)) {
                        reddito_tass_ord += (double) L(quadro + riga + "003" + modulo);
                        ritenute_tass_ord += (double) L(quadro + riga + "005" + modulo);
                    }
                }
            }
            // per i righi da 003 a 007 controlla i campi da 001 a 005
            for (indriga = 3; indriga <= 7; indriga++) {
                // Rows 003 to 007 use one column fewer than rows 001 and 002: 004 plays the role
                // of 005 and 006 there, and 005 the role of 007.
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    // Columns 001 and 002 are required for rows 003 to 007.
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");

                    // Second required column for rows 003 to 007.
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");

                    // 003 may be left empty only when 001 is "C".
                    if (!doc.dich.esisteCampo(quadro + riga + "003" + modulo) &&
                            !S(quadro + riga + "001" + modulo).equals("C"))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "003" + modulo, "", "");

                    // The severity is passed as the literal 4 here rather than a named constant.
                    if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "003" + modulo))
                        DIA(4, "4373", quadro + riga + "004" + modulo, "", "");

                    // Same split as rows 001 and 002: with neither 004 nor 005, 003 goes to the
                    // separate total.
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo) &&
                            !doc.dich.esisteCampo(quadro + riga + "005" + modulo))
                        reddito_tass_sep += (double) L(quadro + riga + "003" + modulo);

                    // With 005 present, 003 is ordinary income and 004 is its withholding.
                    if (doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_ord += (double) L(quadro + riga + "003" + modulo);
                        ritenute_tass_ord += (double) L(quadro + riga + "004" + modulo);
                    }
                }
            }
            // controlli rigo 8
            if (doc.dich.esisteQuadroRigaModello(quadro + "008" + modulo)) {
                // Column 001 is required for row 008.
                if (!doc.dich.esisteCampo(quadro + "008" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "008" + "001" + modulo, "", "");

                // Column 002 is required for row 008.
                if (!doc.dich.esisteCampo(quadro + "008" + "002" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "008" + "002" + modulo, "", "");

                // For row 008, column 003 alone decides the total: absent means separate, present
                // means ordinary. Nothing is added to the withholding total.
                if (!doc.dich.esisteCampo(quadro + "008" + "003" + modulo)) {
                    reddito_tass_sep += (double) L(quadro + "008" + "002" + modulo);
                } else reddito_tass_ord += (double) L(quadro + "008" + "002" + modulo);
            }
            // controlli rigo 9
            riga = "009";
            // Row 009 follows the same rule as row 008, but only 002 is required, and its absence
            // is a WARNING_CONTROLLI.
            if (doc.dich.esisteQuadroRigaModello(quadro + "009" + modulo)) {
                // Missing 002 on row 009 is reported with the lower WARNING_CONTROLLI severity.
                if (!doc.dich.esisteCampo(quadro + "009" + "002" + modulo))
                    DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + "009" + "002" + modulo, "", "");

                // riga was set to "009" above, so these keys match the literal ones just before.
                if (!doc.dich.esisteCampo(quadro + riga + "003" + modulo)) {
                    reddito_tass_sep += (double) L(quadro + riga + "002" + modulo);
                } else reddito_tass_ord += (double) L(quadro + riga + "002" + modulo);
            }
            // controlli righi 10 e 11
            for (indriga = 10; indriga <= 11; indriga++) {
                // Rows 010 and 011 carry a gross amount in 002 and an amount in 003 that may not
                // exceed it.
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    // Column 001 is required for rows 010 and 011.
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");

                    // Column 002 is required for rows 010 and 011.
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");

                    // 003 above 002 is BLOCCANTE_NO_BP with code 4441.
                    if (L(quadro + riga + "003" + modulo) > L(quadro + riga + "002" + modulo))
                        DIA(Costanti.BLOCCANTE_NO_BP, "4441", quadro + riga + "003" + modulo, "", "");

                    // 004 above 002 is CONFERMA with code 4373.
                    if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "4373", quadro + riga + "004" + modulo, "", "");

                    // The net 002 - 003, floored at 0, is what goes to the separate total.
                    // Example: 002 = 5000, 003 = 1000 gives 4000.
                    comodo = L(quadro + riga + "002" + modulo) - L(quadro + riga + "003" + modulo);
                    if (comodo < 0)
                        comodo = 0;

                    // The net amount goes to the separate total only when 004 and 005 are both
                    // absent.
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo) &&
                            !doc.dich.esisteCampo(quadro + riga + "005" + modulo))
                        reddito_tass_sep += comodo;

                    // The ordinary total takes the gross 002, not the net, with 004 as
                    // withholding.
                    if (doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_ord += (double) L(quadro + riga + "002" + modulo);
                        ritenute_tass_ord += (double) L(quadro + riga + "004" + modulo);
                    }
                }
            }
            // controlli rigo 12
            if (doc.dich.esisteQuadroRigaModello(quadro + "012" + modulo)) {
                // Columns 001 to 003 are required for row 012.
                if (!doc.dich.esisteCampo(quadro + "012" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "012" + "001" + modulo, "", "");

                // Second required column for row 012.
                if (!doc.dich.esisteCampo(quadro + "012" + "002" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "012" + "002" + modulo, "", "");


                // Third required column for row 012.
                if (!doc.dich.esisteCampo(quadro + "012" + "003" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "012" + "003" + modulo, "", "");

                // 004 is required only when 006 is also absent.
                if (!doc.dich.esisteCampo(quadro + "012" + "004" + modulo) &&
                        !doc.dich.esisteCampo(quadro + "012" + "006" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "012" + "004" + modulo, "", "");

                // Example: 003 = 10000 and 004 = 12.5 give round(1250.0) = 1250 for 012005.
                comodo = Math.round(D(quadro + "012" + "003" + modulo) *
                        D(quadro + "012" + "004" + modulo) / 100);

                // This overwrites the 0.0 stored at the start of the module.
                inserisciCampo(quadro + "012005" + modulo, comodo);
                // A mismatch in 012005 is CONFERMA, lowered to WARNING_CONTROLLI when 006 is
                // present.
                int rcAppo = Costanti.CONFERMA;

                if (doc.dich.esisteCampo(quadro + "012" + "006" + modulo))
                    rcAppo = Costanti.WARNING_CONTROLLI;
                // A difference of 1 is tolerated.
                if (Math.abs(D(quadro + "012005" + modulo) - comodo) > 1)
                    DIA(rcAppo, "1018", quadro + "012005" + modulo, S(quadro + "012005" + modulo), comodo);
                // With 006 present, 003 of row 012 counts as ordinary income. Row 012 never adds
                // to the separate total or to withholding.
                if (doc.dich.esisteCampo(quadro + "012006" + modulo))
                    reddito_tass_ord += (double) L(quadro + "012003" + modulo);
            }
            // controlli rigo 13
            if (doc.dich.esisteQuadroRigaModello(quadro + "013" + modulo)) {
                // Column 001 is required for row 013.
                if (!doc.dich.esisteCampo(quadro + "013" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "013" + "001" + modulo, "", "");

                // Example: 001 = 8000 gives 1000 for 013002.
                comodo = Math.round(D(quadro + "013" + "001" + modulo) * 0.125);
                inserisciCampo(quadro + "013002" + modulo, comodo);
                // A difference of 1 is tolerated.
                if (Math.abs(D(quadro + "013002" + modulo) - comodo) > 1)
                    DIA(Costanti.CONFERMA, "1018", quadro + "013002" + modulo, S(quadro + "013002" + modulo), comodo);
            }
            // controlli rigo 16
            if (doc.dich.esisteQuadroRigaModello(quadro + "016" + modulo)) {
                // Column 001 is required for row 016.
                if (!doc.dich.esisteCampo(quadro + "016" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "016" + "001" + modulo, "", "");

                // Row 016 only gets a warning when 002 exceeds 001. Nothing is stored or
                // accumulated.
                if (D(quadro + "016" + "002" + modulo) > D(quadro + "016" + "001" + modulo))
                    DIA(Costanti.WARNING_CONTROLLI, "4501", quadro + "016" + "002" + modulo, "", "");
            }
            // controlli rigo 17
            if (doc.dich.esisteQuadroRigaModello(quadro + "017" + modulo)) {
                // Columns 001 and 002 are required for row 017.
                if (!doc.dich.esisteCampo(quadro + "017" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "017" + "001" + modulo, "", "");
                // Second required column for row 017.
                if (!doc.dich.esisteCampo(quadro + "017" + "002" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "017" + "002" + modulo, "", "");

                // The rate comes from RN006 and RN007 of module 1 by default.
                double imponibile = D("RN00600100000001"); // Rn 006
                double lorda = D("RN00700100000001"); // Rn 007
                // Se il rigo RN018 esiste e l'importo di col07 del rigo 018 e' minore
                // dell'importo di col01 del rigo 017 si ricavano i valori da RN018
                if (doc.dich.esisteQuadroRiga("RN018") &&
                        D(quadro + "018007" + modulo) < D(quadro + "017001" + modulo)) {
                    // The RN018 columns replace RN006/RN007 only when row RN018 exists and this
                    // module's 018007 is below 017001.
                    imponibile = D("RN01800200000001"); // Rn 018 col02
                    lorda = D("RN01800300000001"); // Rn 018 col03
                }
                // The rate stays 0 when the base is zero or negative, avoiding a division by zero;
                // the floor below then raises it to 27.
                double aliquota = 0;
                if (imponibile > 0)
                    aliquota = lorda / imponibile * 100;
                // The rate never goes below 27. Example: lorda 15000 on imponibile 50000 gives
                // 30.00, while 10000 on 50000 gives 20, raised to 27.
                aliquota = Math.max(27.0, aliquota);
                // Rounded to 2 decimals before it is formatted and stored.
                aliquota = Util.arrotondaDecimali(aliquota, 2);
                inserisciCampo(quadro + "017003" + modulo, Util.format(aliquota));
                // A declared rate below 27 gets 1012. Otherwise a difference above 1 point gets
                // 1018.
                if (D(quadro + "017003" + modulo) < 27.0)
                    DIA(Costanti.CONFERMA, "1012", quadro + "017003" + modulo, S(quadro + "017003" + modulo), aliquota);
                else if (Math.abs(D(quadro + "017003" + modulo) - aliquota) > 1)
                    DIA(Costanti.CONFERMA, "1018", quadro + "017003" + modulo, S(quadro + "017003" + modulo), aliquota);
                // The tax uses the declared 017003, not the computed rate. Example: 002 = 100000
                // at 30 gives 30000.
                comodo = D(quadro + "017002" + modulo) * D(quadro + "017003" + modulo) / 100;
                inserisciCampo(quadro + "017004" + modulo, comodo);
                if (Math.abs(D(quadro + "017004" + modulo) - comodo) > 1)
                    DIA(Costanti.CONFERMA, "1018", quadro + "017004" + modulo, S(quadro + "017004" + modulo), comodo);
                // 005 above 004 is BLOCCANTE_NO_BP with 1027.
                if (D(quadro + "017005" + modulo) > D(quadro + "017004" + modulo))
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", quadro + "017005" + modulo, S(quadro + "017005" + modulo), D(quadro + "017004" + modulo));
                // 017006 = 004 - 005, floored at 0. Example: 30000 - 5000 = 25000.
                comodo = D(quadro + "017004" + modulo) - D(quadro + "017005" + modulo);
                if (comodo < 0)
                    comodo = 0;
                inserisciCampo(quadro + "017006" + modulo, comodo);
                // No tolerance here: any difference is reported.
                if (D(quadro + "017006" + modulo) != comodo)
                    DIA(Costanti.CONFERMA, "1018", quadro + "017006" + modulo, S(quadro + "017006" + modulo), comodo);
                // The declared 017006, not the computed one, feeds the total.
                impostaDovutaCFC += L(quadro + "017006" + modulo);
            }
            // controlli rigo 19
            if (doc.dich.esisteQuadroRigaModello(quadro + "019" + modulo)) {
                // Columns 001 and 002 are required for row 019.
                if (!doc.dich.esisteCampo(quadro + "019" + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "019" + "001" + modulo, "", "");

                // Second required column for row 019.
                if (!doc.dich.esisteCampo(quadro + "019" + "002" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + "019" + "002" + modulo, "", "");

                // Same literal severity 4 as for rows 003 to 007.
                if (L(quadro + "019003" + modulo) > L(quadro + "019002" + modulo))
                    DIA(4, "4373", quadro + "019003" + modulo, "", "");
            }
            // controlli righi 20,21,22 e 23
            for (indriga = 20; indriga <= 23; indriga++) {
                riga = Util.formNum(3, indriga);
                // 003 gets 0.0 for every row from 020 to 023, present or not, before any
                // recomputation.
                inserisciCampo(quadro + riga + "003" + modulo, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    // Columns 001 and 002 are required for rows 020 to 023.
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");
                    // Second required column for rows 020 to 023.
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");

                    // 4% of 002, rounded. Example: 002 = 2500 gives 100.
                    comodo = Math.round(D(quadro + riga + "002" + modulo) * 0.04);
                    inserisciCampo(quadro + riga + "003" + modulo, comodo);
                    // A difference of 1 is tolerated.
                    if (Math.abs(D(quadro + riga + "003" + modulo) - comodo) > 1)
                        DIA(Costanti.CONFERMA, "1018", quadro + riga + "003" + modulo, S(quadro + riga + "003" + modulo), comodo);
                }
            }
            // controlli rigo 24 (TFR)
            if (doc.dich.esisteQuadroRigaModello(quadro + "024" + modulo))
                liquidaTFR(modulo);
            // controlli righi 25 e 26
            riga = "025";
            // Unlike the other rows, row 025 is recomputed without checking that the row exists,
            // so 025002 gets round(001 * 0.2) even when 001 is empty.
            comodo = Math.round(D(quadro + riga + "001" + modulo) * 0.2);
            inserisciCampo(quadro + riga + "002" + modulo, comodo);
            // A difference of 1 is tolerated.
            if (Math.abs(D(quadro + riga + "002" + modulo) - comodo) > 1)
                DIA(Costanti.CONFERMA, "1018", quadro + riga + "002" + modulo, S(quadro + riga + "002" + modulo), comodo);

            riga = "026";
            // azzera il campo 004 prima del calcolo
            inserisciCampo(quadro + riga + "004" + modulo, 0.0);
            // Row 026 requires 001 and 002 and is recomputed only when present. Otherwise 004
            // keeps the 0.0 just stored.
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                // Column 001 is required for row 026.
                if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "", "");

                // Column 002 is required for row 026.
                if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))
                    DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "", "");

                // 003 below 002 is BLOCCANTE_NO_BP with code 4456.
                if (D(quadro + riga + "003" + modulo) < D(quadro + riga + "002" + modulo))
                    DIA(Costanti.BLOCCANTE_NO_BP, "4456", quadro + riga + "003" + modulo, "", "");

                // Example: 002 = 3000 gives 600 for 026004.
                comodo = Math.round(D(quadro + riga + "002" + modulo) * 0.2);
                inserisciCampo(quadro + riga + "004" + modulo, comodo);
                // A difference of 1 is tolerated.
                if (Math.abs(D(quadro + riga + "004" + modulo) - comodo) > 1)
                    DIA(Costanti.CONFERMA, "1018", quadro + riga + "004" + modulo, S(quadro + riga + "004" + modulo), comodo);
            }
        }
        // totali dei redditi a tassazione separata e ordinaria
        inserisciCampo(quadro + "014001" + "00000001", reddito_tass_sep);

        // Exact comparison, with no tolerance, against the double sum of all modules.
        if (L(quadro + "014001" + "00000001") != reddito_tass_sep)
            DIA(Costanti.CONFERMA, "1018", quadro + "014001" + "00000001", S(quadro + "014001" + "00000001"), reddito_tass_sep);
        // Example: a separate total of 12345 gives round(2469.0) = 2469 for 014002.
        comodo = Math.round(L(quadro + "014001" + "00000001") * 0.2);
        inserisciCampo(quadro + "014002" + "00000001", comodo);
        // Exact comparison against the rounded 20%.
        if (L(quadro + "014002" + "00000001") != comodo)
            DIA(Costanti.CONFERMA, "1018", quadro + "014002" + "00000001", S(quadro + "014002" + "00000001"), comodo);

        // Ordinary income and its withholding are stored on module 1, then each is checked
        // exactly.
        inserisciCampo(quadro + "015001" + "00000001", reddito_tass_ord);
        inserisciCampo(quadro + "015002" + "00000001", ritenute_tass_ord);
        // Exact comparison for the ordinary income total.
        if (L(quadro + "015001" + "00000001") != reddito_tass_ord)
            DIA(Costanti.CONFERMA, "1018", quadro + "015001" + "00000001", S(quadro + "015001" + "00000001"), reddito_tass_ord);
        // Exact comparison for the ordinary withholding total.
        if (L(quadro + "015002" + "00000001") != ritenute_tass_ord)
            DIA(Costanti.CONFERMA, "1018", quadro + "015002" + "00000001", S(quadro + "015002" + "00000001"), ritenute_tass_ord);
        // 018 imposta dovuta complessiva del rigo 017
        inserisciCampo(quadro + "018001" + "00000001", impostaDovutaCFC);
        // impostaDovutaCFC is a long sum of the 017006 values, compared exactly.
        if (D(quadro + "018001" + "00000001") != impostaDovutaCFC)
            DIA(Costanti.CONFERMA, "1018", quadro + "018001" + "00000001", S(quadro + "018001" + "00000001"), impostaDovutaCFC);

        // Exactly one of credito and debito ends up nonzero, or both stay 0 when the balance is
        // zero.
        double credito = 0;
        double debito = 0;

        // Balance = 018001 - 018002 + 018003 - 018004. Example: 1000 - 300 + 0 - 200 = 500 gives
        // debit 500, while 1000 - 1500 + 0 - 0 = -500 gives credit 500.
        comodo = D(quadro + "018001" + "00000001") - D(quadro + "018002" + "00000001") +
                D(quadro + "018003" + "00000001") - D(quadro + "018004" + "00000001");
        // Only a strictly positive balance is a debit. Zero falls into the credit branch as 0.
        if (comodo > 0)
            debito = comodo;
        else credito = Math.abs(comodo);
        // Both fields are stored every time, so the side not in use gets 0.
        inserisciCampo(quadro + "018005" + "00000001", debito);
        inserisciCampo(quadro + "018006" + "00000001", credito);
        // Debit and credit are each compared exactly.
        if (D(quadro + "018005" + "00000001") != debito)
            DIA(Costanti.CONFERMA, "1018", quadro + "018005" + "00000001", S(quadro + "018005" + "00000001"), debito);
        // Exact comparison for the credit field.
        if (D(quadro + "018006" + "00000001") != credito)
            DIA(Costanti.CONFERMA, "1018", quadro + "018006" + "00000001", S(quadro + "018006" + "00000001"), credito);
    }

    /**
     * Passes the fixed section code "RM" to Quadro together with doc and quadroDaLiquidare.
     */
    public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RM", quadroDaLiquidare);
    }
}
