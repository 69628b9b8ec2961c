/*
 * Checks the PL section of a tax return against totals held elsewhere in the same return,
 * reporting each mismatch through Diagnostici.DIA. One routine rebuilds yearly credit totals from
 * two credit tables and compares them with what PL rows 048 or 049 declare across all PL modules.
 * The other walks PL rows 51–58 (or 61–68) in three rule-set columns and compares each value
 * twice: with a Z-prefixed recomputed value under a tolerance, and with a PL0xx value exactly when
 * the return's rule year selects that column. Both routines pass a running rc into each DIA call
 * and return the last value.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

public class Modello73006  extends LiquidatoreOld {


    /**
     * Compares, for each year in the credit table, the recomputed credit with the amount declared
     * in PL. The colonna argument picks which of two parallel layouts is used. The result is the
     * rc left by the last DIA call, or 0 if no year is flagged.
     */
    private int liquidaPL48_49_Totale(String colonna) {
        String mod1=mod(1);
        double comodo = 0;
        double tolleranza = 0;
        double totaleCredito=0;
        int numMaxMod=1;
        int rc = 0;
        boolean soloAnniPrecedenti=false;
        String rigoDic;
        String quadroCrediti;
        String SecondaTabCrediti;

        // "001" selects row 048 with tables XR/XE; any other value, not only "002", falls to row
        // 049 with YR/YE.
        if (colonna.equals  ("001")) {
            rigoDic  ="048";
            quadroCrediti="XR";
            SecondaTabCrediti="XE";
        } else	{
            rigoDic  ="049";
            quadroCrediti="YR";
            SecondaTabCrediti="YE";
        }

        // Upper bound for the module loop below, so declared amounts are summed over every PL
        // module rather than only the first.
        numMaxMod=dich.maxModuliDaQuadro("PL");

        // Rows 1 to 99 are scanned; a row whose column 001 (the year) is zero is skipped entirely.
        for (int indrigaTab1 = 1; indrigaTab1 <= 99; indrigaTab1++) {
            String riga1 = Util.formNum(3, indrigaTab1);
            if (D(quadroCrediti + riga1 + "001" + mod1) != 0) {
                // Column 006 minus column 004, floored at zero, so a row where 004 exceeds 006
                // contributes nothing rather than a negative amount.
                double Totalone = D(quadroCrediti + riga1 + "006" + mod1) - D(quadroCrediti + riga1 + "004" + mod1);
                if (Totalone < 0)
                    Totalone = 0;

                // add the amounts of the second table rows with the same year
                for (int indrigaTab2 = 1; indrigaTab2 <= 99; indrigaTab2++) {
                    String riga2 = Util.formNum(3, indrigaTab2);
                    // Rows are matched by equal year values, so several second-table rows for the
                    // same year are all added, and a second-table row with year 0 is never added
                    // because first-table year is nonzero here.
                    if (D(quadroCrediti + riga1 + "001" + mod1) == D(SecondaTabCrediti + riga2 + "001" + mod1))
                        Totalone += D(SecondaTabCrediti + riga2 + "004" + mod1);
                }
                double dichiarato = 0;
                // Module keys are built with width 8, the same shape as the "00000001" literal
                // used elsewhere; both columns 004 and 006 of each matching PL row count toward
                // the declared amount.
                for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                    String modello = Util.formNum(8, indmod);
                    if (D(quadroCrediti + riga1 + "001" + mod1) != 0)
                        if (D(quadroCrediti + riga1 + "001" + mod1) == D("PL" + rigoDic + "001" + modello))
                            dichiarato = dichiarato + D("PL" + rigoDic + "004" + modello) + D("PL" + rigoDic + "006" + modello);
                }
                // diagnostic code depends on the year of the credit
                String DGN = "";
                // Years 2000 to 2005 map in order to codes 2027 to 2032; any other year, earlier
                // or later, shares code 2033. For example, year 2003 gives "2030".
                if (D(quadroCrediti + riga1 + "001" + mod1) == 2000)
                    DGN = "2027";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2001)
                    DGN = "2028";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2002)
                    DGN = "2029";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2003)
                    DGN = "2030";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2004)
                    DGN = "2031";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2005)
                    DGN = "2032";
                else
                    DGN = "2033";

                // Differences up to 3 are tolerated: with a recomputed total of 500, a declared
                // 497 passes while 496 is reported.
                if (Math.abs(Totalone - dichiarato) > 3)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, DGN, "PL" + rigoDic + "001", dichiarato, Totalone);

            }
        }

        // Each year that fails updates rc through DIA, so the returned value reflects all flagged
        // years, not only the first.
        return rc;
    }



    /**
     * Runs the three-rule-set check for one column index. Each rigoPL+N row yields keys in columns
     * 002, 004 and 005. Each is compared with a Z value under a tolerance (code 1018) and, when
     * annoNormativa matches that column's rule year, with the PL0xx value exactly (code 1017,
     * gravity 16).
     */
    private  int controllaPLtreNormative(int indcol) {
        int rc=0;
        int numMaxMod=0;
        int rcAppo=codGravConferma;
        String mod1="00000001";
        String mod2="00000002";
        String diagn="";
        String quadroE="";
        int rigoPL=0;
        double comodo=0;
        double comodo2[]={0,0};
        String colonna = Util.formNum(3, indcol);
        String QuadroA="";
        String QuadroB="";
        String QuadroC="";
        String QuadroD="";
        String QuadroF="";
        double limite2002;
        double limite2004;
        double limite2005;

        // Column "001" uses base row 50 and the D-suffixed income sections; every other column
        // uses base 60 and the C-suffixed ones.
        if (colonna.equals("001"))  {
            rigoPL=50;
            QuadroA="AD"; QuadroB="BD"; QuadroC="CD"; QuadroD="DD"; quadroE="ED"; QuadroF="FD";
        }
        else  {
            rigoPL=60;
            QuadroA="AC"; QuadroB="BC"; QuadroC="CC"; QuadroD="DC"; quadroE="EC"; QuadroF="FC";
        }

        // Row offsets 1 to 8 from rigoPL give the eight checked rows, so column "001" checks rows
        // 51–58 and any other column checks 61–68.
        String rigo = Util.formNum(3,rigoPL+1);
        String deduzioneProgressivita="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+2);
        String deduzioneOneriFamiglia="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+3);
        String imponibile2002="PL"+rigo+"002"+mod1;
        String imponibile2004="PL"+rigo+"004"+mod1;
        String imponibile2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+4);
        String lorda2002="PL"+rigo+"002"+mod1;
        String lorda2004="PL"+rigo+"004"+mod1;
        String lorda2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+5);
        String detrazioneFamiliari="PL"+rigo+"004"+mod1;
        rigo = Util.formNum(3,rigoPL+6);
        String detrazionelavDip2002="PL"+rigo+"002"+mod1;
        String detrazionelavDip2004="PL"+rigo+"004"+mod1;
        rigo = Util.formNum(3,rigoPL+7);
        String totDetrazioni2002="PL"+rigo+"002"+mod1;
        String totDetrazioni2004="PL"+rigo+"004"+mod1;
        String totDetrazioni2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+8);
        String netta2002="PL"+rigo+"002"+mod1;
        String netta2004="PL"+rigo+"004"+mod1;
        String netta2005="PL"+rigo+"005"+mod1;
        // Extra tolerance read per column; it widens several checks below and is also added to the
        // detraction limits.
        double tolleranzaFamiliari=varGlob.ricavaImporto("tolleranzaFamiliari"+colonna);
        double calcolato=0;
        String codice="";
        // Read from row 000 of the current column; the tests below treat 2002, 2004 and 0 as the
        // rule-set selectors, so 0 selects the column-005 rule set.
        int annoNormativa=I("PL000"+colonna+mod1);
        codice=deduzioneProgressivita;
        calcolato=D("Z4009"+colonna+mod1);
        boolean esisteReddito=false;
        // True as soon as any of the six income sections for this column exists.
        if (dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB) || dich.esisteQuadro(QuadroC) ||dich.esisteQuadro(QuadroD) || dich.esisteQuadro(quadroE) || dich.esisteQuadro(QuadroF))
            esisteReddito=true;
        // With PL006 zero, rule year 2004 or 0 and no income sections, a declared value of 3000 or
        // 0 is accepted even when it differs from the recomputed one; otherwise any difference
        // above 1 is reported.
        if (D("PL006" + colonna + mod1) == 0 && (annoNormativa == 2004 || annoNormativa == 0) && !esisteReddito) {
            if (Math.abs(D(codice) - calcolato) > 1 && D(codice) != 3000 && D(codice) != 0)
                rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        }
        else if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        // The exact-match check for this row runs for both 2004 and 0, unlike the rows below,
        // which each tie to a single rule year.
        calcolato=D("PL009"+colonna+mod1);
        if ((annoNormativa==2004 || annoNormativa==0) && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=deduzioneOneriFamiglia;
        calcolato=D("Z5010"+colonna+mod1);
        // The tolerance is the per-column value plus 1, so with tolleranzaFamiliari 10 a
        // difference of 11 passes and 12 is reported.
        if (Math.abs(D(codice) - calcolato) > tolleranzaFamiliari + 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL010"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=imponibile2002;
        calcolato=D("Z2011"+colonna+mod1);
        // No tolerance here: any nonzero difference on the 2002 taxable amount is reported.
        if (Math.abs(D(codice)-calcolato)>0)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=imponibile2004;
        calcolato=D("Z4011"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);
        codice=imponibile2005;
        calcolato=D("Z5011"+colonna+mod1);
        // Same widened tolerance as the family-deduction row, since the 2005 taxable amount
        // derives from it.
        if (Math.abs(D(codice) - calcolato) > 1 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2002;
        calcolato=D("Z2013"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2004;
        calcolato=D("Z4013"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2005;
        calcolato=D("Z5013"+colonna+mod1);
        // The tolerance scales the family tolerance by 0.43 before rounding. With
        // tolleranzaFamiliari 10, round(4.73) is 5, so differences up to 6 pass.
        if (Math.abs(D(codice)-calcolato)>1 + Math.round ((1 + tolleranzaFamiliari) * 0.43))
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // Compared against the family tolerance alone, without the extra 1 used elsewhere.
        codice=detrazioneFamiliari;
        calcolato=D("Z2014"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>tolleranzaFamiliari)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL014"+colonna+mod1);
        if ((annoNormativa==2002 || annoNormativa==2004)&& D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=detrazionelavDip2002;
        calcolato=D("Z2015"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL015"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=detrazionelavDip2004;
        calcolato=D("Z4015"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL015"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // when rows 032 of the E section carry code 2, the tolerance widens and the diagnostic becomes a warning
        boolean esisteGalliera = false;
        double galliera = 0;
        // Defaults for the detraction and net-tax checks: gravity codGravConferma and a limit of 5
        // for each rule set.
        rcAppo = codGravConferma;
        limite2002 = 5;
        limite2004 = 5;
        limite2005 = 5;
        // A row 032 entry with code 2 and a positive amount, in module 1 or 2, lowers the gravity
        // to a warning. Its amount is accumulated into galliera.
        if (L(quadroE+"032001"+mod1)==2 && L(quadroE+"032002"+mod1)>0)  {
            rcAppo = LiquidatoreOld.CODWARNING;
            galliera = L(quadroE+"032002"+mod1);
            esisteGalliera=true;
        }
        if (L(quadroE+"032001"+mod2)==2 && L(quadroE+"032002"+mod2)>0)  {
            rcAppo = LiquidatoreOld.CODWARNING;
            galliera += L(quadroE+"032002"+mod2);
            esisteGalliera=true;
        }
        // When such an amount exists, each limit becomes 30% of the gross tax minus that amount
        // plus 1, never below 6. For example, gross tax 1000 and amount 100 give 300 - 100 + 1 =
        // 201; an amount of 400 gives -99, raised to 6.
        if (esisteGalliera)  {
            limite2002=Math.round(0.3 * L(lorda2002)) - galliera +1;
            if (limite2002<6) limite2002=6;
            limite2004=Math.round(0.3 * L(lorda2004)) - galliera +1;
            if (limite2004<6) limite2004=6;
            limite2005=Math.round(0.3 * L(lorda2005)) - galliera +1;
            if (limite2005<6) limite2005=6;
        }

        // From here the limit-based checks use rcAppo, so they are warnings whenever a row 032
        // amount was found. The exact-match checks keep gravity 16.
        codice=totDetrazioni2002;
        calcolato=D("Z2020"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2002 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=totDetrazioni2004;
        calcolato=D("Z4020"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2004 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=totDetrazioni2005;
        calcolato=D("Z5020"+colonna+mod1);
        // The 2005 detraction and net-tax checks use the limit alone, without adding
        // tolleranzaFamiliari as the 2002 and 2004 ones do.
        if (Math.abs(D(codice) - calcolato) > limite2005)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa == 0 && D(codice) != calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2002;
        calcolato=D("Z2021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2002 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2004;
        calcolato=D("Z4021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2004 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2005;
        calcolato=D("Z5021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2005)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // Every failed check has passed through DIA with the running rc, so the value returned
        // reflects all reports made for this column.
        return rc;
    }


}
