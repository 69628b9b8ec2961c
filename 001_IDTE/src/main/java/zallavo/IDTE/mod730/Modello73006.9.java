/*
 * Computes the amounts returned by the liquidaPL methods by scanning numbered rows and modules of
 * source sections through dich, D and L. A colonna of "001" selects one family of sections (BD,
 * CD, DD, FD, XD, RC, XC) and any other value selects the parallel family (BC, CC, DC, FC, YD, SC,
 * YC). liquidaPL03_Deduzione is the only method that writes: it inserts a rounded value per row
 * into RB column 008, then sums those values back as PL03 and returns them with a diagnostic code
 * and a deduction amount. The other methods are independent read-only sums. Diagnostic codes are
 * folded into rc through Diagnostici.DIA and Util.aggRc.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Uses dich, varGlob, codFiscDichiarante, D, L, mod and inserisciCampo without declaring them, so
 * they are inherited through LiquidatoreOld.
 */
public class Modello73006 extends LiquidatoreOld {

    /**
     * Returns {rc, PL03, deduction}. It walks modules 1..max and rows 1..8 of BD or BC and groups
     * rows into buildings. Each building's totals are closed out at the next boundary, and once
     * more after the loop for the last building.
     */
    private double[] liquidaPL03_Deduzione(String colonna) {
        int rc = 0;
        String quadro = ( colonna.equals( "001" ) ) ? "BD" : "BC";
        String errore = "";
        int indiceGG = 0;
        int anno = 0;
        int numeroFabbricati = 1;
        Vector imponPert = new Vector( 10 );
        Vector giorniPert = new Vector( 10 );
        String rigaPrecedente = "";
        String modelloPrecedente = "";
        double[] fabbricati = { 0, 0, 0 };
        double comodo = 0;
        double TotGiorniAbitazionePrincipale = 0;
        double TotgiorniDeduzione1 = 0;
        double TotimponibileDeduzione1 = 0;
        double PL03 = 0;
        double importoDeduzione = 0;
        double giorni = 0;
        boolean utilizzo7 = false;
        int ctrRighi7 = 0;
        int flagTipoCalcolo = 0;
        int primaRigaFabbricato = 1;
        int primoModelloFabbricato = 1;
        int ultimaRigaFabbricato = 1;
        int ultimoModelloFabbricato = 1;
        double rendita = 0;
        double canone = 0;
        double renditaUtilizzo8 = 0;
        double canoneUtilizzo8 = 0;
        double TotaleRendita = 0;
        double TotaleCanone = 0;
        double TotaleRenditaUtilizzo8 = 0;
        double TotaleCanoneUtilizzo8 = 0;
        int casiParticolari = 0;
        double giorniDeduzione1 = 0;
        double giorniDeduzione5 = 0;
        double imponibileDeduzione1 = 0;
        double imponibileDeduzione5 = 0;
        boolean tassazioneInBaseAllaRendita = true;
        double memRendita = 0;
        double memCasiParticolari = 0;
        // Runs before the loop inserts RB column 008 values, which the PL03 sum further down reads
        // back.
        dich.eliminaQuadro( "RB" );
        int numMaxMod = dich.maxModuliDaQuadro( quadro );
        // Determino rendite e giorni di ciascun fabbricato
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String mioModello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 8; indriga++ ) {
                String miaRiga = Util.formNum( 3, indriga );
                if ( !dich.esisteQuadroRigaModello( quadro, miaRiga, mioModello ) ) continue;
                memRendita = D( quadro + miaRiga + "001" + mioModello );
                memCasiParticolari = D( quadro + miaRiga + "006" + mioModello );
                // A row lacking column 007 closes the previous building and opens a new one. Row 1
                // of module 1 never closes anything, since nothing precedes it. Rows that carry
                // column 007 continue the current building, even across modules.
                if ( !dich.esisteCampo( quadro + miaRiga + "007" + mioModello )
                        && ( !( ( indriga == 1 ) && ( indmod == 1 ) ) ) ) {
                    // Effettuo il calcolo per ciascun fabbricato/modulo
                    if ( flagTipoCalcolo > 0 ) {
                        tassazioneInBaseAllaRendita = liquidaPL03_canone( TotaleRendita, TotaleCanone,
                                TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo,
                                primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato,
                                ultimoModelloFabbricato );
                    }
                    // giorni still holds the days of the building being closed, and the warning
                    // points at column 003 of that building's first row.
                    if ( giorni > 365 ) {
                        rc = Diagnostici.DIA( rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro
                                + Util.formNum( 3, primaRigaFabbricato ) + "003"
                                + Util.formNum( 8, primoModelloFabbricato ), "", "" );
                    }
                    // ctrRighi7 counts every row with a positive column 002 in the building, not
                    // only use-7 rows. This fires when a use-7 row shares a building with any
                    // other row.
                    if ( utilizzo7 && ctrRighi7 > 1 )
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2943", quadro, "", "" );
                    // Only buildings kept on the rendita basis contribute their use-1 days and
                    // value. Each such building also pushes exactly one use-5 entry into both
                    // vectors, so the vectors stay index-aligned for the loop at the end.
                    if ( tassazioneInBaseAllaRendita ) {
                        TotgiorniDeduzione1 += giorniDeduzione1;
                        TotimponibileDeduzione1 += imponibileDeduzione1;
                        giorniPert.addElement( String.valueOf( giorniDeduzione5 ) );
                        imponPert.addElement( String.valueOf( imponibileDeduzione5 ) );
                    }
                    // Every per-building accumulator is reset here. ultima row and module are set
                    // to 0 until a row with a positive column 002 sets them again.
                    numeroFabbricati++;
                    utilizzo7 = false;
                    ctrRighi7 = 0;
                    giorni = 0;
                    flagTipoCalcolo = 0;
                    casiParticolari = 0;
                    primaRigaFabbricato = indriga;
                    primoModelloFabbricato = indmod;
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
                    tassazioneInBaseAllaRendita = true;
                }
                // A row whose column 002 is zero or less can still open a building, but it adds no
                // value, days or flags.
                double c002 = D( quadro + miaRiga + "002" + mioModello );
                if ( c002 > 0 ) {
                    ultimaRigaFabbricato = indriga;
                    ultimoModelloFabbricato = indmod;
                    String quadroRiga = quadro + miaRiga;
                    // Example: column 001 = 1000, 003 = 365, 004 = 100 gives
                    // 1000*1.05*365/365*100/100 = 1050. Use 2 raises this to 1400. Use 7 replaces
                    // it with the raw 1000, and use 9 with column 006 = 1 zeroes it.
                    rendita = D( quadroRiga + "001" + mioModello ) * 1.05 * D( quadroRiga + "003" + mioModello )
                            / 365 * D( quadroRiga + "004" + mioModello ) / 100;
                    if ( c002 == 2 ) rendita = rendita * 4 / 3;
                    if ( c002 == 7 ) rendita = D( quadroRiga + "001" + mioModello );
                    if ( ( c002 == 9 ) && ( D( quadroRiga + "006" + mioModello ) == 1 ) ) rendita = 0;
                    // Uses 8 and 10 keep 70% and 30% of the value in the Utilizzo8 totals passed
                    // to liquidaPL03_canone, e.g. 1050 becomes 735 or 315. The same split is
                    // applied to canone below.
                    if ( c002 == 8 )
                        renditaUtilizzo8 = rendita * 0.7;
                    else if ( c002 == 10 )
                        renditaUtilizzo8 = rendita * 0.3;
                    else
                        renditaUtilizzo8 = rendita;
                    // canone is column 005 multiplied by the column 004 percentage.
                    canone = D( quadroRiga + "005" + mioModello ) * D( quadroRiga + "004" + mioModello ) / 100;
                    if ( c002 == 8 )
                        canoneUtilizzo8 = canone * 0.7;
                    else if ( c002 == 10 )
                        canoneUtilizzo8 = canone * 0.3;
                    else
                        canoneUtilizzo8 = canone;
                    TotaleRendita += rendita;
                    TotaleCanone += canone;
                    TotaleRenditaUtilizzo8 += renditaUtilizzo8;
                    TotaleCanoneUtilizzo8 += canoneUtilizzo8;
                    if ( c002 == 4 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 1 );
                    if ( ( c002 == 1 ) && ( D( quadroRiga + "005" + mioModello ) > 0 ) )
                        flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 2 );
                    if ( c002 == 3 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 3 );
                    if ( c002 == 8 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 4 );
                    if ( c002 == 10 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 5 );
                    // Arrotondo la rendita all'unità
                    rendita = Math.round( rendita );
                    inserisciCampo( "RB" + miaRiga + "008" + mioModello, rendita );
                    // Use-1 days feed both the building's deduction and
                    // TotGiorniAbitazionePrincipale. The latter spans all buildings regardless of
                    // tassazioneInBaseAllaRendita and is checked against 365 after the loop.
                    if ( c002 == 1 ) {
                        giorniDeduzione1 += D( quadroRiga + "003" + mioModello );
                        imponibileDeduzione1 += rendita;
                        TotGiorniAbitazionePrincipale += D( quadroRiga + "003" + mioModello );
                    }
                    // Use-5 days and value are kept per building and only enter the deduction
                    // through the proportional step at the end.
                    if ( c002 == 5 ) {
                        giorniDeduzione5 += D( quadroRiga + "003" + mioModello );
                        imponibileDeduzione5 += rendita;
                    }
                    giorni += D( quadroRiga + "003" + mioModello );
                    if ( c002 == 7 ) utilizzo7 = true;
                    ctrRighi7++;
                    // Controllo rendite differenti per lo stesso immobile in moduli diversi
                    // senza indicare che si tratta di variazione
                    if ( ( indriga == 1 ) && ( indmod > 1 )
                            && ( D( quadroRiga + "001" + mioModello ) != memRendita )
                            && ( D( quadroRiga + "006" + mioModello ) != 3 )
                            && ( D( quadro + "008006" + Util.formNum( 8, indmod - 1 ) ) != 3 ) ) {
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2918", quadro + miaRiga + "001"
                                + mioModello, "", "" );
                    }
                    // Controllo rendite differenti per lo stesso immobile in righi diversi
                    // senza indicare che si tratta di variazione
                    if ( ( indriga != 1 )
                            && ( D( quadroRiga + "001" + mioModello ) != memRendita )
                            && ( memCasiParticolari != 3 )
                            && ( D( quadroRiga + "006" + mioModello ) != 3 )
                            && ( D( quadro + Util.formNum( 3, indriga - 1 ) + "006" + mioModello ) != 3 ) ) {
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2918", quadro + miaRiga + "001"
                                + mioModello, "", "" );
                    }
                }
            }
        }
        // Effettuo il calcolo dell'ultimo fabbricato/modulo
        if ( flagTipoCalcolo > 0 ) {
            tassazioneInBaseAllaRendita = liquidaPL03_canone( TotaleRendita, TotaleCanone,
                    TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo,
                    primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato,
                    ultimoModelloFabbricato );
        }
        if ( giorni > 365 ) {
            rc = Diagnostici.DIA( rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro
                    + Util.formNum( 3, primaRigaFabbricato ) + "003"
                    + Util.formNum( 8, primoModelloFabbricato ), "", "" );
        }
        if ( utilizzo7 && ctrRighi7 > 1 ) rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2943",
                quadro, "", "" );
        if ( tassazioneInBaseAllaRendita ) {
            TotgiorniDeduzione1 += giorniDeduzione1;
            TotimponibileDeduzione1 += imponibileDeduzione1;
            giorniPert.addElement( String.valueOf( giorniDeduzione5 ) );
            imponPert.addElement( String.valueOf( imponibileDeduzione5 ) );
        }
        if ( TotGiorniAbitazionePrincipale > 365 ) rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2919", quadro, "", "" );
        // Somma le rendite di ogni fabbricato riportata sul rigo PL03
        numMaxMod = dich.maxModuliDaQuadro( quadro );
        // PL03 sums RB column 008 over the same module and row ranges, i.e. the rounded values
        // inserted above.
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String mioModello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 8; indriga++ ) {
                String miaRiga = Util.formNum( 3, indriga );
                PL03 += D( "RB" + miaRiga + "008" + mioModello );
            }
        }
        // The deduction starts from the use-1 values of buildings kept on the rendita basis.
        importoDeduzione = TotimponibileDeduzione1;
        // Aggiungo alla deduzione le pertinenze (utilizzo 5) in proporzione
        // ai giorni dell'abitazione principale
        if ( giorniPert.size() > 0 ) {
            double GG1 = 0;
            double numeratore = 0;
            giorniDeduzione5 = 0;
            imponibileDeduzione5 = 0;
            Enumeration listagiorni = giorniPert.elements();
            indiceGG = 0;
            while ( listagiorni.hasMoreElements() ) {
                giorniDeduzione5 = Util.valoreDouble( (String) listagiorni.nextElement() );
                // imponPert is read by the same index as the giorniPert enumeration, relying on
                // both vectors having grown together.
                imponibileDeduzione5 = Util.valoreDouble( (String) imponPert.elementAt( indiceGG ) );
                // I giorni della pertinenza non possono essere maggiori
                // di quelli dell'abitazione principale
                if ( giorniDeduzione5 > TotGiorniAbitazionePrincipale ) rc = Diagnostici.DIA( rc, 12,
                        codFiscDichiarante, "2920", quadro, giorniDeduzione5,
                        TotGiorniAbitazionePrincipale );
                numeratore = Math.min( giorniDeduzione5, TotgiorniDeduzione1 );
                if ( giorniDeduzione5 > 0 )
                    importoDeduzione += ( numeratore / giorniDeduzione5 ) * imponibileDeduzione5;
                indiceGG++;
            }
        }
        fabbricati[0] = rc;
        fabbricati[1] = PL03;
        fabbricati[2] = importoDeduzione;
        // Numero dei fabbricati, al massimo 20
        if ( numeroFabbricati > 20 ) numeroFabbricati = 20;
        varGlob.scriviImporto( "tolleranzapl003" + colonna, numeroFabbricati );
        return fabbricati;
    }

    /**
     * Sums column 003 of rows 1-3 and column 002 of rows 5-7 over every CD or CC module. Row 4 is
     * never read, and the values from L are added as long.
     */
    private long liquidaPL04(String colonna) {
        long comodo = 0;
        String QuadroC = ( colonna.equals( "001" ) ) ? "CD" : "CC";
        int numMaxMod = dich.maxModuliDaQuadro( QuadroC );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 3; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                comodo += L( QuadroC + riga + "003" + modello );
            }
            for ( int indriga = 5; indriga <= 7; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                comodo += L( QuadroC + riga + "002" + modello );
            }
        }
        return comodo;
    }

    private double liquidaPL05(String colonna) {
        String mod1 = "00000001";
        String mod2 = "00000002";
        String QuadroC;
        String QuadroD;
        String QuadroF;
        String XD;
        int numMaxMod = 0;
        double comodo = 0;
        double redditiAttDilett = 0;
        double speseAttDilett = 0;
        double ritenuteAttDilett = 0;
        if ( colonna.equals( "001" ) ) {
            QuadroC = "CD";
            QuadroD = "DD";
            QuadroF = "FD";
            XD = "XD";
        } else {
            QuadroC = "CC";
            QuadroD = "DC";
            QuadroF = "FC";
            XD = "YD";
        }
        // Starts from module 1 of XD or YD, row 001 column 004, then adds the D-section rows and
        // two F-section rows.
        double PL5 = D( XD + "001004" + mod1 );
        numMaxMod = dich.maxModuliDaQuadro( QuadroD );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 4; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                // Rows 1 and 2 add column 002 in full. Row 3 scales column 002 by the column 001
                // code: code 1 keeps 75% and code 2 keeps 85%, e.g. 1000 becomes 750 or 850.
                if ( ( indriga == 1 ) || ( indriga == 2 ) )
                    PL5 += D( QuadroD + riga + "002" + modello );
                else if ( indriga == 3 ) {
                    if ( D( QuadroD + riga + "001" + modello ) == 1 )
                        PL5 += D( QuadroD + riga + "002" + modello ) * 0.75;
                    else if ( D( QuadroD + riga + "001" + modello ) == 2 )
                        PL5 += D( QuadroD + riga + "002" + modello ) * 0.85;
                    else
                        PL5 += D( QuadroD + riga + "002" + modello );
                } else {
                    // For row 4, codes 1, 2, 3, 7, 8 and 10 add column 002 minus column 003,
                    // floored at zero (e.g. 500 - 700 adds 0). Code 9 adds nothing, and any other
                    // code adds column 002 in full.
                    if ( ( D( QuadroD + riga + "001" + modello ) != 1 )
                            && ( D( QuadroD + riga + "001" + modello ) != 2 )
                            && ( D( QuadroD + riga + "001" + modello ) != 3 )
                            && ( D( QuadroD + riga + "001" + modello ) != 7 )
                            && ( D( QuadroD + riga + "001" + modello ) != 8 )
                            && ( D( QuadroD + riga + "001" + modello ) != 10 ) ) {
                        if ( D( QuadroD + riga + "001" + modello ) != 9 ) PL5 += D( QuadroD
                                + riga + "002" + modello );
                    } else {
                        comodo = D( QuadroD + riga + "002" + modello )
                                - D( QuadroD + riga + "003" + modello );
                        if ( comodo < 0 ) comodo = 0;
                        PL5 += comodo;
                    }
                }
            }
        }
        numMaxMod = dich.maxModuliDaQuadro( QuadroF );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            // Per F module, row 009 adds column 004 only when column 001 is 9 and column 002 is 1.
            // Row 010 adds column 004 when column 001 is not 1 and column 002 is 1.
            if ( ( D( QuadroF + "009001" + modello ) == 9 )
                    && ( D( QuadroF + "009002" + modello ) == 1 ) )
                PL5 += D( QuadroF + "009004" + modello );
            if ( ( D( QuadroF + "010001" + modello ) != 1 )
                    && ( D( QuadroF + "010002" + modello ) == 1 ) )
                PL5 += D( QuadroF + "010004" + modello );
        }
        // Math.round yields a long, which is widened back to double for the return.
        return Math.round( PL5 );
    }

    private double liquidaPL06(String colonna) {
        String XC = "";
        String RC = "";
        String mod1 = mod( 1 );
        double comodo = 0;
        if ( colonna.equals( "001" ) ) {
            RC = "RC";
            XC = "XC";
        } else {
            RC = "SC";
            XC = "YC";
        }
        // Sums ZN rows 001-005 in column colonna of module 1. The RC or SC row 005 column 001
        // amount is subtracted only when it is positive and the matching XC or YC field equals 1.
        comodo = D( "ZN001" + colonna + mod1 ) + D( "ZN002" + colonna + mod1 )
                + D( "ZN003" + colonna + mod1 ) + D( "ZN004" + colonna + mod1 )
                + D( "ZN005" + colonna + mod1 );
        if ( ( D( RC + "005001" + mod1 ) > 0 ) && ( D( XC + "005001" + mod1 ) == 1 ) )
            comodo -= D( RC + "005001" + mod1 );
        return Math.round( comodo );
    }

    /**
     * Runs the year, state and total steps in that order and folds each return code into rc with
     * Util.aggRc.
     */
    private int liquidaPL48_49(String colonna) {
        int rc = 0;
        rc = Util.aggRc( rc, liquidaPL48_49_Anno( colonna ) );
        rc = Util.aggRc( rc, liquidaPL48_49_Stato( colonna ) );
        rc = Util.aggRc( rc, liquidaPL48_49_Totale( colonna ) );
        return rc;
    }

}
