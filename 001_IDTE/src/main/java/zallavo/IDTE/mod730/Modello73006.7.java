/*
 * Runs field coherence checks on declaration sections and reports each failed rule through
 * Diagnostici.DIA. Every field key is built as section code, three-digit row, three-digit column
 * and eight-digit module number. Both methods pass a single return code rc through every DIA call
 * and return it, so each new diagnostic is combined with the earlier ones rather than replacing
 * them. liquidaESezIV checks paired day and amount fields across modules and then compares totals
 * with fixed limits and with a share of a PL field. liquidaF cross-checks withholding fields
 * against companion sections chosen from the section code, hands the foreign-income rows to
 * SezioneRedditiEsteri, checks rows 009 and 010 in each module, and stores rc against the section
 * in varGlob.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;

public class Modello73006 extends LiquidatoreOld {

     /**
      * Passed as it stands to SezioneRedditiEsteri in liquidaF; nothing in this class assigns it.
      */
     ContenutoDocumento doc;
     
     /**
      * Ten-entry rate table, handed unchanged to SezioneRedditiEsteri as its last argument.
      */
     double aliquote[] = {51, 51, 45.5, 45.5, 45.5, 45, 45, 45, 45, 43};


    /**
     * Returns the combined diagnostic code for the given section. It is the only method here that
     * reads PL013 column 001 when the section is ED and column 002 otherwise.
     */
    private int liquidaESezIV (String quadro) {
/**
 *  Controlli di coerenza quadro
 */

        int    rc=0;
        String mioModello;
        // The first module key, in the same eight-digit form that Util.formNum(8, indmod) builds
        // inside the loop; the totals checks read only this module.
        String mod1 = "00000001";
        String mod2 = "00000002";
        long c029001, c030001;
        int indmod;
        int contatore[] = new int[2];
        double giorniE29=0, giorniE30=0;
        double comodo=0;
        String diagn, codice="";

        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        // Chooses the PL013 column: "001" for ED and "002" for any other section code.
        String col = quadro.equals("ED") ? "001" : "002";
        double c029002,c030002;
        double importo;
        int codice_onere; // Campi E32
        int indice;
        // Declared int, so each `+=` with the double importo truncates the running sum back to an
        // int.
        int cod2=0;     // Somma degli importi con codice onere 2
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            c029001 = L (quadro+"029"+"001"+mioModello);
            c030001 = L (quadro+"030"+"001"+mioModello);
            c029002 = D (quadro+"029002"+mioModello);
            c030002 = D (quadro+"030002"+mioModello);
            // Rows 029 and 030 must have both columns filled or both empty. Column 002 set without
            // 001 raises 2887, and 001 set without 002 raises 2886.
            if (c029002!= 0 && c029001 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"029001"+mioModello,"","");
            if (c029001!= 0 && c029002 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"029002"+mioModello,"","");
            if (c030002!= 0 && c030001 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"030001"+mioModello,"","");
            if (c030001!= 0 && c030002 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"030002"+mioModello,"","");
            // Day counts from column 001 are added up over all modules, so the 365-day limits
            // below apply to the whole section rather than to a single module.
            giorniE29 += c029001;
            giorniE30 += c030001;
  // Controllo sul quadro
             codice_onere = I (quadro+"032001"+mioModello);
             importo = D(quadro+"032002"+mioModello);
             if (codice_onere != 0 && importo == 0)
                 rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2946",quadro+"032"+"   "+mioModello,"","");
             if (codice_onere == 0 && importo != 0)
                 rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2947",quadro+"032"+"   "+mioModello,"","");
             if (codice_onere == 2) cod2 += importo;
  // Conteggio dei codici onere ripetuti
             indice = codice_onere-1;
             if (indice > 0) contatore[indice]++;
             }

         for (indice=0;indice<contatore.length;indice++) {
             // Index 0 gives diagnostic 2827 and index 1 gives 2828; a code found in more than one
             // module raises the diagnostic for its index.
             diagn = Util.formNum(4, 2827 + indice);
             if (contatore[indice] > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro,"","");
         }

        if (giorniE29 > 365)
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2846", quadro+"029001","","");
        if (giorniE30 > 365)
           rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2847", quadro+"030001","","");
        // Catches totals that break the limit only together. For example, 200 and 200 days raise
        // 2956. With exactly 365 in one row, none of the three day checks fires.
        if(giorniE29 < 365 && giorniE30 < 365 && giorniE29+giorniE30 > 365)
           rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2956",quadro,"","");
// Controllo codice onere 2 rispetto al 30% di PL013 /////////////////////////////////////////////
        comodo = Math.round (D (new StringBuffer("PL013").append(col).append(mod1).toString()) * 0.3);
        // Allows a tolerance of one. For example, PL013 = 10000 gives comodo 3000, so a code-2
        // total of 3001 passes and 3002 raises 2966.
        if (cod2 > (comodo + 1) )
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2966", quadro,cod2,comodo);
// Controllo reddito ////////////////////////////////////////////////////////////////////
        if (L(quadro+"033001"+mod1) > 1820)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", quadro+"033001"+mod1, L(quadro+"033001"+mod1),1820.0);
        return rc;
    }

    /**
     * Returns the combined diagnostic code and also records it for the section in varGlob before
     * returning.
     */
    private int liquidaF (String quadro) {
/**
 *  Controlli di coerenza quadro
 */
        int    rc=0;
        String mioModello;
        int indmod, indriga, numMaxMod=0;
        long comodo=0;
        String mod1 = "00000001";
        String colonna = "";
        String QuadroC, QuadroD, RC, XD, riga;
        double comodo_reddito=0, comodo_lorda=0;

           // FD pairs with CD, DD, RC and XD and reads PL column 001. Any other section code pairs
           // with CC, DC, SC and YD and reads column 002.
           if (quadro.equals("FD")) {
           QuadroC="CD"; QuadroD="DD"; RC="RC"; XD="XD"; colonna = "001";
           }
           else {
           QuadroC="CC"; QuadroD="DC"; RC="SC"; XD="YD"; colonna = "002";
           }
/**
 *  Controlli di coerenza quadro
 */
        if (L(quadro+"002004"+mod1) != 0 && D(XD+"001001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957",quadro+"002004"+mod1,"","");
        // Columns 005 and 006 of row 002 both require row 005 column 001 of the RC/SC section, but
        // they raise separate diagnostics, 2880 and 2881.
        if (L(quadro+"002005"+mod1) != 0 && L(RC+"005001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880",quadro+"002005"+mod1,"","");
        if (L(quadro+"002006"+mod1) != 0 && L(RC+"005001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881",quadro+"002006"+mod1,"","");
        // Controllo rigo 004
        long c004002 = L(quadro+"004002"+mod1);
        long c004004 = L(quadro+"004004"+mod1);
        // A value in column 002 or 004 of row 004 needs column 001, otherwise 1016 is raised.
        if ((c004002 != 0 || c004004 != 0) && L(quadro+"004001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"1016", quadro+"004001"+mod1,"","");
/**
 *  Controlli con altri quadri
 */
        // Le trattenute non possono essere maggiori
        //                           della somma dei dati degli altri quadri
        numMaxMod = dich.maxModuliDaQuadro(QuadroD);
        // Adds up column 004 of rows 001 to 004 in every module of the DD/DC section. This total
        // is part of the ceiling for field 006002.
        long ritenuteD = 0;
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (indriga = 1; indriga <=4; indriga++) {
                riga = Util.formNum(3,indriga);
                ritenuteD = ritenuteD + L(QuadroD+riga+"004"+mioModello);
            }
        }
        comodo = ritenuteD + L(QuadroC+"008"+"001"+mod1)
                           + L(quadro+"001"+"001"+mod1)
                           + L(quadro+"001"+"002"+mod1)
                           + L(quadro+"002"+"001"+mod1)
                           + L(quadro+"002"+"005"+mod1);
        // Each of fields 006002, 006003 and 006004 must not exceed the sum built just before it
        // from its own section and the C section. On failure, DIA receives both the field value
        // and the limit.
        if (L(quadro+"006002"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888",
                                       quadro+"006002"+mod1,L(quadro+"006002"+mod1),comodo);
       // Controllo con dati del quadro C
        comodo = L(QuadroC+"009001"+mod1)
                           + L(quadro+"002"+"002"+mod1)
                           + L(quadro+"002"+"004"+mod1)
                           + L(quadro+"002"+"006"+mod1);
        if (L(quadro+"006003"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889",
                                       quadro+"006003"+mod1,L(quadro+"006003"+mod1),comodo);
        // Controllo con dati del quadro C
        comodo = L(QuadroC+"010001"+mod1)
                 +L(quadro+"002"+"003"+mod1);
        if (L(quadro+"006004"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890",
                                       quadro+"006004"+mod1,L(quadro+"006004"+mod1),comodo);
        // Controllo rigo 007
        if (L(quadro+"007"+"001"+mod1) != 0 && L(quadro+"007"+"002"+mod1) != 0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891",quadro+"007"+"   "+mod1,"","");
        // A nonzero value below 51 in 007002 raises 2892; this includes negative values.
        if (L(quadro+"007"+"002"+mod1) < 51 && L(quadro+"007"+"002"+mod1) !=0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892",
                                  quadro+"007002"+mod1,L(quadro+"007002"+mod1),"");
        // Module count for the section itself, replacing the DD/DC count used in the loop above.
        numMaxMod = dich.maxModuliDaQuadro(quadro);

                // Sezione redditi esteri
        Sezione sezione = new SezioneRedditiEsteri(doc,quadro,numMaxMod,8,8,"73006_SezioneRedditiEsteri",
                                D("PL006"+colonna+mod1),
                                D("PL013"+colonna+mod1),
                                D("PL021"+colonna+mod1),
                                aliquote);
        // Runs the foreign-income section with the module count, the three PL values for the
        // chosen column and the rate table; its result does not change rc.
        sezione.liquida();
        // Controlli sui righi 009 e 010 di ogni modulo
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            riga = "009";
            // Row checks run only for modules in which the row exists, so modules without the row
            // raise nothing.
            if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) {
                long tipo = L(quadro+riga+"001"+mioModello);
                long anno = L(quadro+riga+"003"+mioModello);
                if (tipo == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"001"+mioModello,"","");
                // Column 002 of row 009 may be filled only when the type is 9; for row 010 the
                // matching rule, code 2901, forbids it when the type is 1.
                if (tipo != 9 && L(quadro+riga+"002"+mioModello) != 0)
                      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2897",quadro+riga+"   "+mioModello,"","");
                if (anno == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"003"+mioModello,"","");
                if (L(quadro+riga+"004"+mioModello) == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"004"+mioModello,"","");
                // Only type 6 requires column 004 to be no greater than column 005; when it is
                // greater, 2119 reports both values.
                if (L(quadro+riga+"004"+mioModello) > L(quadro+riga+"005"+mioModello) && tipo == 6)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2119",quadro+riga+"004"+mioModello,L(quadro+riga+"004"+mioModello),
                                                                                                       L(quadro+riga+"005"+mioModello));
            }

            riga = "010";
            if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) {
                long tipo = L(quadro+riga+"001"+mioModello);
                long c01 = L(quadro+riga+"004"+mioModello);
                long c02 = L(quadro+riga+"005"+mioModello);
                if (tipo == 0)
                       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello,"","");
                if (L(quadro+riga+"001"+mioModello) == 1 && L(quadro+riga+"002"+mioModello) != 0)
                       rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2901",quadro+riga+"   "+mioModello,"","");
                if (L(quadro+riga+"003"+mioModello) == 0)
                       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"003"+mioModello,"","");
            }
        }

        // Merges this run's rc into the amount already stored for the section, so results from
        // earlier runs are kept.
        varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));

        return rc;
    }
}
