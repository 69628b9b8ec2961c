/*
 * Computes two amounts for one column of the return. liquidaPL03_Deduzione reads the building rows
 * of quadro BD or BC and works out a revalued cadastral income for each taxed row. It writes that
 * income to quadro RB field 008, sums those fields into PL03, and builds a deduction from use code
 * 1 rows plus a day-weighted share of code 5 rows. liquidaPL04 sums fixed fields of quadro CD or
 * CC. Field keys are quadro + Util.formNum(3, row) + field code + Util.formNum(8, module), and
 * diagnostics are chained through a running rc.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Extends LiquidatoreOld and uses its inherited dich, varGlob and codFiscDichiarante as shared
 * state for both methods.
 */
public class Modello73006 extends LiquidatoreOld {

    // Calcolo Deduzione abitazione
    private double[] liquidaPL03_Deduzione(String colonna) {
        // rc is threaded through every Diagnostici.DIA call so each call can combine its result
        // with the previous one, and it ends up in fabbricati[0].
        int rc = 0;
        String quadro;
        String errore = "";
        int indiceGG;
        int anno = 0;
        // Starts at 1 and grows by one at each building boundary, so it equals the number of
        // building groups; it stays 1 when no row exists.
        int numeroFabbricati = 1;
        // Parallel vectors with one entry per building taxed on the rendita. Index i in both
        // refers to the same building. Values are stored as Strings and parsed back with
        // Util.valoreDouble in the deduction loop.
        Vector imponPert = new Vector(10);
        Vector giorniPert = new Vector(10);
        String rigaPrecedente = "";
        String modelloPrecedente = "";
        double[] fabbricati = {0, 0, 0};

        double comodo = 0;
        double TotGiorniAbitazionePrincipale = 0,
                TotgiorniDeduzione1 = 0,
                TotimponibileDeduzione1 = 0,
                PL03 = 0,
                importoDeduzione = 0;
        double giorni = 0;
        boolean utilizzo7 = false;

        int ctrRighi7 = 0;

        // Stays 0 unless some taxed row of the current building has code 4, 3, 8 or 10, or code 1
        // with a canone in field 005. When it is nonzero, liquidaPL03_canone runs when the
        // building closes.
        int flagTipoCalcolo = 0;
        // Module and row bounds of the current building. They are passed to liquidaPL03_canone,
        // and the first pair also keys diagnostic 2917.
        int primaRigaFabbricato = 1;
        int primoModelloFabbricato = 1;
        int ultimaRigaFabbricato = 1;
        int ultimoModelloFabbricato = 1;
        double rendita = 0, canone = 0, renditaUtilizzo8 = 0, canoneUtilizzo8 = 0, TotaleRendita = 0, TotaleCanone = 0, TotaleRenditaUtilizzo8 = 0, TotaleCanoneUtilizzo8 = 0;

        int casiParticolari = 0;

        double giorniDeduzione1 = 0,
                giorniDeduzione5 = 0,
                imponibileDeduzione1 = 0,
                imponibileDeduzione5 = 0;

        // Reset to true for each building and changed only by liquidaPL03_canone. When it is
        // false, that building's code 1 and code 5 amounts stay out of the deduction.
        boolean tassazioneInBaseAllaRendita = true;

        double memRendita = 0, memCasiParticolari = 0;

        quadro = (colonna.equals("001") ? "BD" : "BC");
        // Quadro RB is removed before the scan; the scan rewrites RB field 008 for each taxed row,
        // and the second loop sums those fields into PL03.
        dich.eliminaQuadro("RB");

        int numMaxMod = dich.maxModuliDaQuadro(quadro);

        // Each module is probed for rows 1 to 8, and rows that do not exist are skipped entirely.
        for (int indmod1 = 1; indmod1 <= numMaxMod; indmod1++) {
            String modello = Util.formNum(8, indmod1);
            for (int indriga1 = 1; indriga1 <= 8; indriga1++) {
                rigaPrecedente = Util.formNum(3, indriga1);
                if (dich.esisteQuadroRigaModello(quadro, rigaPrecedente, modello)) {
                    if (!dich.esisteCampo(quadro + rigaPrecedente + "007" + modello)) {
                        memRendita = D(quadro + rigaPrecedente + "001" + modello);
                        memCasiParticolari = D(quadro + rigaPrecedente + "006" + modello);
                    }
                    // A row without field 007 starts a new building, so the previous one is closed
                    // here, except at row 1 of module 1. Example: row 1, row 2 with 007, then row
                    // 3 without 007 makes rows 1 and 2 one building, closed when row 3 is reached.
                    if (!dich.esisteCampo(quadro + rigaPrecedente + "007" + modello) && (indriga1 != 1 || indmod1 != 1)) {
                        // fine dei quadri per un fabbricato
                        if (flagTipoCalcolo > 0) {
                            // calcolo l'imponibile rendita al netto del canone, se c'è
                            tassazioneInBaseAllaRendita = liquidaPL03_canone(TotaleRendita, TotaleCanone, TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo, primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
                        }
                        if (giorni > 365d) {
                            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
                        }
                        // ctrRighi7 counts every taxed row of the building, not only code 7 rows,
                        // so 2943 fires when a code 7 row shares its building with any other taxed
                        // row.
                        if (utilizzo7 && ctrRighi7 > 1) {
                            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro, "", "");
                        }
                        if (tassazioneInBaseAllaRendita) {
                            TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
                            TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;

                            giorniPert.addElement(String.valueOf(giorniDeduzione5));
                            imponPert.addElement(String.valueOf(imponibileDeduzione5));
                        }
                        // parte una nuova abitazione, azzero le variabli proprie degli abitazione
                        // trovo un nuovo fabbricato
                        numeroFabbricati++;

                        tassazioneInBaseAllaRendita = true;

                        utilizzo7 = false;
                        ctrRighi7 = 0;

                        giorni = 0;

                        flagTipoCalcolo = 0;

                        casiParticolari = 0;

                        // The new building starts at the current row; the last-row bounds stay 0
                        // until a taxed row sets them.
                        primaRigaFabbricato = indriga1;
                        primoModelloFabbricato = indmod1;
                        ultimaRigaFabbricato = 0;
                        ultimoModelloFabbricato = 0;

                        rendita = 0;
                        canone = 0;
                        renditaUtilizzo8 = 0;
                        canoneUtilizzo8 = 0;
                        TotaleRendita = 0;
                        TotaleCanone = 0;
                        TotaleRenditaUtilizzo8 = 0;
                        TotaleCanoneUtilizzo8 = 0;

                        giorniDeduzione1 = 0;
                        giorniDeduzione5 = 0;
                        imponibileDeduzione1 = 0;
                        imponibileDeduzione5 = 0;

                    }

                    double c002 = D(quadro + rigaPrecedente + "002" + modello);
                    // Only rows with a positive field 002 contribute amounts; other rows only take
                    // part in grouping.
                    if (c002 > 0) {

                        // c'e' tassazione rendita catastale
                        ultimaRigaFabbricato = indriga1;
                        ultimoModelloFabbricato = indmod1;

                        String quadroRiga = quadro + rigaPrecedente;

                        // calcolo della rendita in base al cesnario catastale
                        // Rendita * 1,05 * GiorniPossesso / 365 * % possesso
                        rendita = D(quadroRiga + "001" + modello) * 1.05 * D(quadroRiga + "003" + modello) / 365 * D(quadroRiga + "004" + modello) / 100;
                        if (c002 == 2) {
                            rendita = rendita * 4 / 3;
                        }
                        if (c002 == 7) {
                            // Code 7 takes field 001 as it is, without revaluation, days or share.
                            rendita = D(quadroRiga + "001" + modello);
                        }
                        // Code 9 with field 006 equal to 1 contributes no rendita.
                        if (c002 == 9) {
                            if (D(quadroRiga + "006" + modello) == 1) {
                                rendita = 0;
                            }
                        }

                        // %utilizzo campo 8 *rendita
                        if (c002 == 8) {
                            // Codes 8 and 10 count 70% and 30% of the rendita in the utilizzo 8
                            // totals; every other code counts 100%.
                            renditaUtilizzo8 = rendita * .7;
                        } else if (c002 == 10) {
                            renditaUtilizzo8 = rendita * .3;
                        } else {
                            renditaUtilizzo8 = rendita;
                        }

                        // Valore canone * % possesso
                        canone = D(quadroRiga + "005" + modello) * D(quadroRiga + "004" + modello) / 100;

                        // %utilizzo campo 8 *canone
                        if (c002 == 8) {
                            canoneUtilizzo8 = canone * .7;
                        } else if (c002 == 10) {
                            canoneUtilizzo8 = canone * .3;
                        } else {
                            canoneUtilizzo8 = canone;
                        }

                        // The totals use the unrounded rendita, while RB field 008 and the code 1
                        // and code 5 sums below use the rounded value.
                        TotaleRendita = TotaleRendita + rendita;
                        TotaleCanone = TotaleCanone + canone;

                        TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;
                        TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;

                        // impostazione booleani che indicano il tipo di tassazione catastale
                        // bisogna distinguere il criterio piu' "grave"
                        if (c002 == 4) {
                            // Util.aggRc combines each code's flag with the flag already held, so
                            // one building can carry the mark of several row codes.
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 1);
                        }
                        if (c002 == 1) {
                            if (D(quadroRiga + "005" + modello) > 0) {
                                flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 2);
                            }
                        }
                        if (c002 == 3) {
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 3);
                        }
                        if (c002 == 8) {
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 4);
                        }
                        if (c002 == 10) {
                            flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 5);
                        }


                        // aggiornamento dei campi di log
                        // causale abitazione principale
                        // giorni
                        // imponibile
                        rendita = Math.round(rendita);

                        inserisciCampo("RB" + rigaPrecedente + "008" + modello, rendita);
                        if (c002 == 1) {
                            giorniDeduzione1 = giorniDeduzione1 + D(quadroRiga + "003" + modello);
                            imponibileDeduzione1 = imponibileDeduzione1 + rendita;
                            // TotGiorniAbitazionePrincipale is never reset per building and grows
                            // even when the building is later excluded by liquidaPL03_canone.
                            TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + D(quadroRiga + "003" + modello);
                        }

                        if (c002 == 5) {
                            giorniDeduzione5 = giorniDeduzione5 + D(quadroRiga + "003" + modello);
                            imponibileDeduzione5 = imponibileDeduzione5 + rendita;
                        }

                        // Days of every taxed row in the building count toward the 365-day check,
                        // whatever the code.
                        giorni = giorni + D(quadroRiga + "003" + modello);

                        if (c002 == 7) {
                            utilizzo7 = true;
                        }
                        ctrRighi7++;
                        if (indriga1 == 1 && indmod1 > 1) {
                            // controllo casi particolari
                            if (D(quadroRiga + "001" + modello) != memRendita) {
                                if (D(quadroRiga + "006" + modello) != 3) {
                                    if (D(quadro + "008006" + Util.formNum(8, (indmod1 - 1))) != 3) {
                                        rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2918", quadro + rigaPrecedente + "001" + modello, "", "");
                                    }

                                }
                            }
                        }
                        if (indriga1 != 1) {
                            if (D(quadroRiga + "001" + modello) != memRendita) {
                                if (memCasiParticolari != 3) {
                                    if (D(quadroRiga + "006" + modello) != 3) {
                                        if (D(quadro + Util.formNum(3, indriga1 - 1) + "006" + modello) != 3) {
                                            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2918", quadro + rigaPrecedente + "001" + modello, "", "");
                                        }
                                    }
                                }
                            }
                        }
                        memRendita = D(quadroRiga + "001" + modello);

                    }
                }
            }
        }
        // The last building is closed here, because inside the loop a building is closed only when
        // the next building's first row appears.
        if (flagTipoCalcolo > 0) {
            // calcolo l'imponibile rendita al netto del canone, se c'è
            tassazioneInBaseAllaRendita = liquidaPL03_canone(TotaleRendita, TotaleCanone, TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo, primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
        }
        if (giorni > 365d) {
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
        }
        if (utilizzo7 && ctrRighi7 > 1) {
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro, "", "");
        }
        if (tassazioneInBaseAllaRendita) {
            TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
            TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;

            giorniPert.addElement(String.valueOf(giorniDeduzione5));
            imponPert.addElement(String.valueOf(imponibileDeduzione5));
        }

        // Checked on the total over all buildings, not per building.
        if (TotGiorniAbitazionePrincipale > 365) {
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2919", quadro, "", "");
        }


        numMaxMod = dich.maxModuliDaQuadro(quadro);

        // Sums RB field 008 over the same module and row range used by the scan.
        for (int indmod1 = 1; indmod1 <= numMaxMod; indmod1++) {
            String modello = Util.formNum(8, indmod1);
            for (int indriga1 = 1; indriga1 <= 8; indriga1++) {
                String riga = Util.formNum(3, indriga1);
                PL03 = PL03 + D("RB" + riga + "008" + modello);
            }
        }


        // deduzione per le pertinenze, in proporzione ai giorni di abitazione principale
        importoDeduzione = TotimponibileDeduzione1;
        if (giorniPert.size() > 0) {
            double GG1 = 0, numeratore = 0;
            giorniDeduzione5 = 0;
            imponibileDeduzione5 = 0;
            Enumeration listagiorni = giorniPert.elements();
            indiceGG = 0;

            while (listagiorni.hasMoreElements()) {
                giorniDeduzione5 = Util.valoreDouble((String) listagiorni.nextElement());
                imponibileDeduzione5 = Util.valoreDouble((String) imponPert.elementAt(indiceGG));
                // Compared with TotGiorniAbitazionePrincipale, which counts every code 1 row,
                // while the proportion below uses TotgiorniDeduzione1, which counts only included
                // buildings.
                if (giorniDeduzione5 > TotGiorniAbitazionePrincipale) { //giorni pertinenze >giorni fabbricato
                    rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2920", quadro, giorniDeduzione5, TotGiorniAbitazionePrincipale);

                }
                // Example: a pertinence of 365 days and 200 income, with 182 main-residence days,
                // adds 182 / 365 × 200 ≈ 99.73; when it has more main-residence days than its own,
                // the full 200 is added.
                numeratore = Math.min(giorniDeduzione5, TotgiorniDeduzione1);
                // A pertinence with 0 days adds nothing, which also prevents a division by zero.
                if (giorniDeduzione5 > 0) {
                    importoDeduzione += (double) (numeratore / giorniDeduzione5) * imponibileDeduzione5;
                }
                indiceGG++;
            }
        }
        fabbricati[0] = rc;
        fabbricati[1] = PL03;
        fabbricati[2] = importoDeduzione;
        // The building count stored as tolerance is capped at 20.
        if (numeroFabbricati > 20) {
            numeroFabbricati = 20;
        }
        varGlob.scriviImporto("tolleranzapl003" + colonna, numeroFabbricati);
        return fabbricati;
    }

    /**
     * Returns a long sum over every module of quadro CD, for column "001", or CC otherwise: field
     * 003 of rows 1 to 3 plus field 002 of rows 5 to 7. Row 4 and any row above 7 are never read.
     */
    private long liquidaPL04(String colonna) {
        long comodo = 0;
        int indriga;
        String QuadroC;
        int indmod;
        String modello, riga;
        QuadroC = (colonna.equals("001") ? "CD" : "CC");

        // da C001 a C003 rigo C004
        int numMaxMod = dich.maxModuliDaQuadro(QuadroC);
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            for (indriga = 1; indriga <= 3; indriga++) {
                riga = Util.formNum(3, indriga);
                comodo += L(QuadroC + riga + "003" + modello);
            }
            // da C005 a C007 rigo C008
            for (indriga = 5; indriga <= 7; indriga++) {
                riga = Util.formNum(3, indriga);
                comodo += L(QuadroC + riga + "002" + modello);
            }

        }


        return comodo;
    }


}
