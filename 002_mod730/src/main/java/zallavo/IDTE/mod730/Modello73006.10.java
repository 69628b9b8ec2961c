/*
 * Computes amounts for several PL lines of the 730 return and checks declared credits, working on
 * one column at a time: "001" selects the ED/DD/FD/XR family of quadros, and any other value
 * selects the C-family quadros (EC, DC, FC, YR and others). Every amount is read through D with a
 * key made of a two-letter quadro, a three-character row, a three-character column and a module
 * suffix. liquidaPL05, liquidaPL06 and liquidaPL16 return rounded sums. liquidaPL48_49 chains its
 * checks through Util.aggRc so that each diagnostic is added to one return code. The pf helper is
 * built around this liquidator and supplies recalculated renovation instalments to liquidaPL16.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

/*
 * Liquidator for the 730 model: calculations and checks for the PL lines.
 */
public class Modello73006 extends LiquidatoreOld {
    /**
     * Constructed with this liquidator as its argument; liquidaPL16 calls its
     * liquida_Ristrutturazione_Caso1/2/3 methods for rows with a recalculation.
     */
    public PF pf = new PF(this);

    /**
     * Sums income from quadro D rows 1 to 4 and quadro F rows 9 and 10 across all modules,
     * starting from XD (or YD) row 1 column 4 of module 1.
     */
    private double liquidaPL05(String colonna) {
        String QuadroC;
        String QuadroD;
        String QuadroF;
        String XD;
        String mod1 = "00000001";
        String mod2 = "00000002";
        String rigo1 = "001";
        String rigo2 = "002";

        if (colonna.equals("001"))
        {QuadroC = "CD"; QuadroD = "DD"; QuadroF = "FD"; XD = "XD";}
        else
        {QuadroC = "CC"; QuadroD = "DC"; QuadroF = "FC"; XD = "YD";}

        int numMaxMod;
        double redditiAttDilett, speseAttDilett, ritenuteAttDilett;
        double comodo, PL5;
        redditiAttDilett = speseAttDilett = ritenuteAttDilett = 0.0;
        PL5 = comodo = 0;
        numMaxMod = 0;
        PL5 += D (XD+"001004"+mod1);

        /* Quadro D: righi da 1 a 4 di ogni modulo */
        numMaxMod = dich.maxModuliDaQuadro (QuadroD);
        // When the quadro has no modules, maxModuliDaQuadro gives zero and the loop adds nothing.
        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            String modello = Util.formNum (8,indmod);
            for (int indriga=1; indriga<=4; indriga++) {
                String riga = Util.formNum (3,indriga);
                // Rows 1 and 2 add column 2 without any condition on the code in column 1.
                if (indriga == 1 || indriga == 2)
                    PL5 += D (QuadroD+riga+rigo2+modello);
                else if (indriga == 3) {
                    // Row 3 applies a reduction chosen by the code in column 1: code 1 keeps 75%,
                    // code 2 keeps 85%, and any other code keeps the full amount; for example code
                    // 1 with 1000 adds 750.
                    if (D(QuadroD+riga+rigo1+modello) == 1.0)
                        PL5 += (D(QuadroD+riga+rigo2+modello) * 0.75);
                    else if (D(QuadroD+riga+rigo1+modello) == 2.0)
                        PL5 += (D(QuadroD+riga+rigo2+modello) * 0.85);
                    else
                        PL5 += D(QuadroD+riga+rigo2+modello);
                }
                else {
                    // Row 4 codes 1, 2, 3, 7, 8 and 10 add column 2 minus column 3. Code 9 adds
                    // nothing, and every other code adds column 2 in full.
                    if ( (D(QuadroD+riga+rigo1+modello) != 1.0) &&
                            (D(QuadroD+riga+rigo1+modello) != 2.0) &&
                            (D(QuadroD+riga+rigo1+modello) != 3.0) &&
                            (D(QuadroD+riga+rigo1+modello) != 7.0) &&
                            (D(QuadroD+riga+rigo1+modello) != 8.0) &&
                            (D(QuadroD+riga+rigo1+modello) != 10.0) ) {
                        if (D(QuadroD+riga+rigo1+modello) != 9.0) {
                            PL5 += D(QuadroD+riga+rigo2+modello);
                        }
                    }
                    else {
                        comodo = D(QuadroD+riga+rigo2+modello) - D(QuadroD+riga+"003"+modello);
                        // The difference is floored at zero, so 500 minus 700 adds 0 and never
                        // lowers the sum.
                        if (comodo < 0.0) {
                            comodo = 0.0;
                        }
                        PL5 += comodo;
                    }
                }
            }

        }

        /* Quadro F: righi 9 e 10 di ogni modulo */
        numMaxMod=dich.maxModuliDaQuadro (QuadroF);
        for (int indmod=1; indmod <= numMaxMod; indmod++) {
            String modello = Util.formNum (8,indmod);
            // Rigo 9
            if ( D(QuadroF+"009"+rigo1+modello) == 9.0 && D(QuadroF+"009"+"002"+modello) == 1.0 )
                PL5 += D(QuadroF+"009"+"004"+modello);

            // Rigo 10
            if  ( D(QuadroF+"010"+rigo1+modello)!=1.0 && D(QuadroF+"010"+rigo2+modello)==1.0 )
                PL5 += D(QuadroF+"010"+"004"+modello);
        }

        // Math.round gives a long that is widened back to double; halves round up, so 1234.5
        // becomes 1235.
        return  Math.round (PL5);
    }

    /**
     * Adds ZN rows 1 to 5 for this column in module 1. RC (or SC) row 5 column 1 is then
     * subtracted when it is positive and the XC (or YC) flag equals 1; for example a ZN sum of
     * 3000 with 800 and flag 1 gives 2200.
     */
    private double liquidaPL06(String colonna) {
        double comodo;
        String mod1=mod(1);
        String RC = "";
        String XC = "";
        String ZN001, ZN002, ZN003, ZN004, ZN005;
        comodo = 0.0;
        if (colonna.equals("001"))
        {
            RC = "RC";
            XC = "XC";
        }
        else
        {
            RC = "SC";
            XC = "YC";
        }


        ZN001 = "ZN001"+colonna+mod1;
        ZN002 = "ZN002"+colonna+mod1;
        ZN003 = "ZN003"+colonna+mod1;
        ZN004 = "ZN004"+colonna+mod1;
        ZN005 = "ZN005"+colonna+mod1;

        comodo += (D(ZN001) + D(ZN002) + D(ZN003) + D(ZN004) + D(ZN005));
        if (D(RC+"005001"+mod1)>0.0 && D(XC+"005001"+mod1)==1.0)
            comodo -= D(RC+"005001"+mod1);
        return Math.round(comodo);
    }

    /**
     * Each check receives the code accumulated so far, so a diagnostic raised by an earlier check
     * is carried into the final result.
     */
    private int liquidaPL48_49(String colonna) {
        int rc = 0;
        rc = Util.aggRc (rc,liquidaPL48_49_Anno(colonna));
        rc = Util.aggRc (rc,liquidaPL48_49_Stato(colonna));
        rc = Util.aggRc (rc,liquidaPL48_49_Totale(colonna));
        return rc;
    }

    /**
     * Cross-checks the credit codes in XR/YR module 1 against PL row 048 (column "001") or row 049
     * (other columns) in every PL module, adding diagnostics to rc.
     */
    private int liquidaPL48_49_Anno(String colonna) {
        double tolleranza, comodo, totaleCredito;
        int numMaxMod = 1;
        int rc = 0;
        boolean soloAnniPrecedenti = false;
        String rigoDic, quadroCrediti;
        String mod1 = mod(1);
        tolleranza = comodo = totaleCredito = 0.0;

        if (colonna.equals("001"))
        {
            rigoDic = "048";
            quadroCrediti = "XR";
        }
        else
        {
            rigoDic = "049";
            quadroCrediti = "YR";
        }

        numMaxMod = dich.maxModuliDaQuadro ("PL");

        /* Se il quadro dei crediti è vuoto è inutile fare ulteriori controlli */
        if (D (quadroCrediti+"001"+"001"+mod1) != 0.0) {

            // Rows 1 to 99 are scanned, and each nonzero credit code is compared with the code of
            // every PL module, so a code repeated in several modules is checked against each of
            // them.
            for (int indriga=1; indriga<=99; indriga++) {
                String riga = Util.formNum (3,indriga);

                boolean trovato=false;

                /* Per ogni riga del quadro dei crediti cerca il rigo PL con lo stesso codice e ne confronta l'importo */
                if (D(quadroCrediti+riga+"001"+mod1) != 0.0) {
                    for (int indmod=1; indmod<=numMaxMod; indmod++) {
                        String modello=Util.formNum (8,indmod);

                        if (D(quadroCrediti+riga+"001"+mod1) != 0.0 && D(quadroCrediti+riga+"001"+mod1) == D("PL"+rigoDic+"001"+modello) ) {
                            trovato = true;
                            // Diagnostic 1018 is raised when credit column 6 and PL column 2
                            // differ by more than credit column 5; for example 1000 against 1050
                            // with 30 in column 5 gives 50 > 30.
                            if (Math.abs( D(quadroCrediti+riga+"006"+mod1)-D("PL"+rigoDic+"002"+modello) ) > D(quadroCrediti+riga+"005"+mod1) )
                                rc = Diagnostici.DIA(
                                        rc,
                                        codGravConferma,
                                        codFiscDichiarante,
                                        "1018",
                                        "PL"+rigoDic+"002"+modello,
                                        D("PL"+rigoDic+"002"+modello),
                                        D(quadroCrediti+riga+"005"+mod1)
                                );

                        }
                    }
                }
            }
        }
        /* Verifica che ogni codice esposto nel rigo PL sia presente nel quadro dei crediti */

        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            String modello = Util.formNum (8,indmod);
            boolean trovato = false;
            if (D("PL"+rigoDic+"001"+modello) != 0.0) {
                for (int indriga=1; indriga<=99 && !trovato; indriga++) {
                    String riga = Util.formNum (3,indriga);

                    if (D("PL"+rigoDic+"001"+modello) == D(quadroCrediti+riga+"001"+mod1))
                        trovato = true;

                }
                // Diagnostic 2024 flags a PL code that no credit row carries.
                if (!trovato)
                    rc = Diagnostici.DIA(
                            rc,
                            codGravConferma,
                            codFiscDichiarante,
                            "2024",
                            "PL"+rigoDic+"001"+modello,
                            D("PL"+rigoDic+"001"+modello),
                            ""
                    );
            }
        }
        return rc;
    }

    /**
     * Returns {total tax deduction, spending total when split into instalments, 1.0 if split else
     * 0.0}. It also passes a tolerance count to varGlob.
     */
    private double[] liquidaPL16 (String colonna) {

        double detraz19, detraz36, detraz41;
        detraz19 = detraz36 = detraz41 = 0.0;
        double sommaE1_E3 = 0.0;
        boolean rateizzazione = false;
        double limite = 0.0;
        double totaleSpeseRateizzate = 0.0;

        double comodo = 0.0;
        double [] comodo3 = new double [3];
        comodo3[0] = 0.0; // Ammontare totale detrazione di imposta ripresa nel PL16
        comodo3[1] = 0.0; // Ammontare delle spese se rateizzate
        comodo3[2] = 0.0; // 0 Non sono state esposte spese oggetto di rateizzazione, 1 Sono state esposte spese oggetto di rateizzazione
        int tolleranzaDetrazioni=0;

        String mod1 = "00000001", mod2 = "00000002", mod3 = "00000003";
        String QuadroE="";

        if (colonna.equals("001"))
            QuadroE = "ED";
        else
            QuadroE = "EC";

        /* Somma dei dati esposti ai righi E1, caselle 1 e 2, E2, casella 1, E3, casella 1 */

        sommaE1_E3 = D(QuadroE+"001001"+mod1)+D(QuadroE+"001002"+mod1)+D(QuadroE+"002001"+mod1)+D(QuadroE+"003001"+mod1);

        // Only E1 columns 1 and 2 and E2 column 1 decide the threshold; E3 is left out of this
        // test.
        if (D(QuadroE+"001001"+mod1)==0.0 && D(QuadroE+"001002"+mod1)==0.0 && D(QuadroE+"002001"+mod1)==0.0)
            limite = 15494.0;
        else
            limite = 15365.0;

        /* Se è stata scelta la rateizzazione e la somma dei righi E1, E2 e E3
            è maggiore del limite, le spese sono rateizzate */
        if (D(QuadroE+"000000"+mod1)!=0.0 && sommaE1_E3>limite) {
            totaleSpeseRateizzate = sommaE1_E3 ;
            rateizzazione = true;
        }
        else {
            totaleSpeseRateizzate = 0.0;
            rateizzazione = false;
        }


        if (rateizzazione)  {
            sommaE1_E3 = sommaE1_E3/4.0;
        }

        detraz19 += sommaE1_E3;

        // E5 column 1 is quartered when its column 0 flag is nonzero.
        if (D(QuadroE+"005"+"000"+mod1)!=0.0)
            comodo = D(QuadroE+"005"+"001"+mod1) / 4.0;
        else
            comodo = D(QuadroE+"005"+"001"+mod1);

        detraz19 += comodo;

        // E6 column 1 of modules 1 to 3 is always quartered.
        detraz19 = detraz19+ D(QuadroE+"006001" + mod1) / 4.0 + D(QuadroE+"006001" + mod2) / 4.0 + D(QuadroE+"006001" + mod3) / 4.0;

        detraz19 = detraz19+D(QuadroE+"007001" + mod1);

        detraz19 = detraz19+D(QuadroE+"008001" + mod1)+D(QuadroE+"009001" + mod1);

        detraz19 = detraz19+D(QuadroE+"010001" + mod1);

        detraz19 = detraz19+D(QuadroE+"011001" + mod1);
        detraz19 = detraz19+D(QuadroE+"012001" + mod1);
        detraz19 = detraz19+D(QuadroE+"013001" + mod1);
        detraz19 = detraz19+D(QuadroE+"014001" + mod1);

        int numMaxMod=dich.maxModuliDaQuadro (QuadroE);

        for (int indmod=1; indmod<=numMaxMod; indmod++) {
            String modello= Util.formNum (8,indmod);

            // The E4 quarter rule applies to each module, not only module 1.
            if (D(QuadroE+"004"+"000"+modello)!=0.0)
                comodo = D(QuadroE+"004"+"001"+modello) / 4.0;
            else
                comodo = D(QuadroE+"004"+"001"+modello);
            /* applicazione della rateizzazione, per il rigo E4, alla casella interessata */


            detraz19 += comodo;

            for (int indriga=15; indriga<=17; indriga++) {
                String riga = Util.formNum (3,indriga);
                // Rows 15 to 17 add column 2 only when column 1 is nonzero.
                if (D(QuadroE+riga+"001"+modello)!=0.0)
                    detraz19 += D(QuadroE+riga+"002"+modello);

            }
            // Rows 25 to 28 hold instalment spending. Each row adds one instalment to the 41% base
            // for years 1996 to 1999 and to the 36% base otherwise.
            for (int indriga=25; indriga<=28; indriga++) {
                String riga = Util.formNum (3,indriga);
                double anno=D(QuadroE+riga+"001"+modello);
                double codice=D(QuadroE+riga+"004"+modello);
                double rideterminazione=D(QuadroE+riga+"006"+modello);
                double importoSpesa=D(QuadroE+riga+"008"+modello);

                double rataCorrente=0.0;
                double opzioneRateizzazione=0.0;
                double rataSpettante=0.0;
                if (importoSpesa>0.0)
                    tolleranzaDetrazioni++;
                // Column C takes priority over B, and B over A, so only one instalment column is
                // read per row.
                if (D(QuadroE+riga+"C07"+modello)>0) {
                    // rata esposta nella colonna C: rateizzazione in 10 rate
                    rataCorrente=D(QuadroE+riga+"C07"+modello);
                    opzioneRateizzazione=10.0;
                }
                else if (D(QuadroE+riga+"B07"+modello)>0) {
                    // rata esposta nella colonna B: rateizzazione in 5 rate
                    rataCorrente=D(QuadroE+riga+"B07"+modello);
                    opzioneRateizzazione=5.0;
                }
                else if (D(QuadroE+riga+"A07"+modello)>0) {
                    // rata esposta nella colonna A: rateizzazione in 3 rate
                    rataCorrente=D(QuadroE+riga+"A07"+modello);
                    opzioneRateizzazione=3.0;
                }


                // Without a recalculation, the instalment is the rounded spending divided by the
                // count, for example 9000/3 = 3000. If no A/B/C value is positive, it stays 0.
                if (rideterminazione==0.0) { // nessuna rideterminazione: rata pari alla spesa divisa per il numero di rate
                    if (opzioneRateizzazione!=0.0)
                        rataSpettante=Math.round(importoSpesa/opzioneRateizzazione);
                }
                else { // rideterminazione presente
                    // The three ifs are independent, so when more than one matches the later case
                    // wins. Codice 2 or 3 always goes to case 3, and if none matches the
                    // instalment stays 0.
                    tolleranzaDetrazioni++;
                    if (codice==0.0 && rataCorrente==1.0)
                        rataSpettante=pf.liquida_Ristrutturazione_Caso1(QuadroE,riga,modello);
                    if ((codice==0.0 || codice==1.0) && (rataCorrente==2.0 || rataCorrente==3.0))
                        rataSpettante=pf.liquida_Ristrutturazione_Caso2(QuadroE,riga,modello);
                    if (codice==2.0 || codice==3.0)
                        rataSpettante=pf.liquida_Ristrutturazione_Caso3(QuadroE,riga,modello);
                }

                if (anno>=1996.0 && anno<=1999.0)
                    detraz41+=rataSpettante;
                else
                    detraz36+=rataSpettante;
            }
        }
        // A positive 19% base adds 3 to the tolerance, on top of one for each row with positive
        // spending and one for each recalculation.
        if (detraz19>0.0)
            tolleranzaDetrazioni+=3;

        // Each percentage is applied and rounded separately before the sum; a 19% base of 5000
        // gives 950.
        detraz19 = Math.round(detraz19*0.19);

        detraz36 = Math.round(detraz36*0.36);
        detraz41 = Math.round(detraz41*0.41);

        comodo3[0]=detraz19+detraz36+detraz41;
        comodo3[1] =totaleSpeseRateizzate;
        if (rateizzazione)
            comodo3[2] =1.0;
        else
            comodo3[2] =0.0;
        // The count is stored under a key that ends with the column, so the two columns are kept
        // apart.
        varGlob.scriviImporto("tolleranzapl016"+colonna, tolleranzaDetrazioni);
        return comodo3;
    }
}
