/*
 * Computes totals for the RL and RM sections of the return and checks their fields for
 * consistency, reporting each failed check through Diagnostici.DIA with a code and the field key.
 * Both methods build field keys from the section, a three-digit row, a three-digit column and a
 * module suffix, and loop over the modules counted by numeroModuliQuadro. They write derived
 * totals with inserisciCampo, cross-module totals going only into module 00000001. Every
 * diagnostic call receives the running rc and its return replaces it, so the int each method
 * returns reflects all checks raised.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

/**
 * Adds the RL and RM computations to ModelloUnico06, using its inherited field helpers, the dich
 * object and the severity and taxpayer-code fields.
 */
public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

    /**
     * Validates RL rows 001 to 010 and recomputes the totals in rows 003, 011 and 012 of module
     * 00000001; all diagnostics here use codGravDatiIncoerenti.
     */
    public int liquidaRL(){
        int rc = 0;
        String quadro  = "RL";
        String modulo  = "00000001";
        
        int numMaxMod = numeroModuliQuadro(quadro);
        int indmod;
        
        long RL003002calc = 0;
        long RL003003calc = 0;
        long RL011001calc = 0;
        long RL011002calc = 0;
        long RL012001calc = 0;
        
        // Resets the five derived fields of the first module to zero before any of them are
        // recomputed.
        inserisciCampo("RL00300200000001",0.0);
        inserisciCampo("RL00300300000001",0.0);
        inserisciCampo("RL01100100000001",0.0);
        inserisciCampo("RL01100200000001",0.0);
        inserisciCampo("RL01200100000001",0.0);
        
        for (indmod = 1; indmod <= numMaxMod;indmod++) {
            // The module string is appended to an eight-character section-row-column prefix, so
            // module 1 gives keys such as RL00100200000001.
            modulo = Util.formNum(8,indmod);
        
            // In rows 001 and 002, column 003 may not exceed column 002; each violation raises
            // 5158 on the column-003 field with its value.
            if (L(new StringBuffer("RL001003").append(modulo).toString()) > 
            L(new StringBuffer("RL001002").append(modulo).toString())) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "5158",new StringBuffer("RL001003").append(modulo).toString(),
                L(new StringBuffer("RL001003").append(modulo).toString()),"");
            }
            if (L(new StringBuffer("RL002003").append(modulo).toString()) > 
            L(new StringBuffer("RL002002").append(modulo).toString())) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "5158",new StringBuffer("RL002003").append(modulo).toString(),
                L(new StringBuffer("RL002003").append(modulo).toString()),"");
            }
            // Column-002 values of rows 001 and 002 accumulate over every module; two modules
            // holding 100 and 50, then 20 and 0, give 170.
            RL003002calc += L(new StringBuffer("RL001002").append(modulo).toString()) +
            L(new StringBuffer("RL002002").append(modulo).toString());
            RL003003calc += L(new StringBuffer("RL001003").append(modulo).toString()) +
            L(new StringBuffer("RL002003").append(modulo).toString());
        } // indmod
        // The total is written to module 1 and then read back; code 1018 reports the stored value
        // beside the computed one when they differ.
        inserisciCampo("RL00300200000001",RL003002calc);
        if (L("RL00300200000001") != RL003002calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL00300200000001",L("RL00300200000001"),RL003002calc);
        }
        inserisciCampo("RL00300300000001",RL003003calc);
        if (L("RL00300300000001") != RL003003calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL00300300000001",L("RL00300300000001"),RL003003calc);
        }
        
        
        // For rows 004, 005, 008, 009 and 010, column 002 may not exceed column 001 (code 5167);
        // rows 006 and 007 have no such check.
        if (L("RL00400200000001") > L("RL00400100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00400200000001",L("RL00400200000001"),"");
        }
        if (L("RL00500200000001") > L("RL00500100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00500200000001",L("RL00500200000001"),"");
        }
        
        if (L("RL00800200000001") > L("RL00800100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00800200000001",L("RL00800200000001"),"");
        }
        if (L("RL00900200000001") > L("RL00900100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL00900200000001",L("RL00900200000001"),"");
        }
        if (L("RL01000200000001") > L("RL01000100000001")) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "5167","RL01000200000001",L("RL01000200000001"),"");
        }
        
        // Row 011 column 001 sums column 001 of rows 004 through 010 of the first module only.
        RL011001calc = L("RL00400100000001") + L("RL00500100000001") +
        L("RL00600100000001") + L("RL00700100000001") + L("RL00800100000001") + 
        L("RL00900100000001") + L("RL01000100000001");
        inserisciCampo("RL01100100000001",RL011001calc);
        if (L("RL01100100000001") != RL011001calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01100100000001",L("RL01100100000001"),RL011001calc);
        }

        // Column 002 of rows 006 and 007 is left out of this sum, matching the rows checked above.
        RL011002calc = L("RL00400200000001") + L("RL00500200000001") + 
        L("RL00800200000001") + L("RL00900200000001") + L("RL01000200000001");
        inserisciCampo("RL01100200000001",RL011002calc);
        if (L("RL01100200000001") != RL011002calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01100200000001",L("RL01100200000001"),RL011002calc);
        }

        // Difference clamped at zero: 1000 and 300 give 700, while 1000 and 1200 give 0 rather
        // than -200.
        RL012001calc = (L("RL01100100000001") > L("RL01100200000001")) ?
            L("RL01100100000001") - L("RL01100200000001") : 0;
        inserisciCampo("RL01200100000001",RL012001calc);
        if (L("RL01200100000001") != RL012001calc) {
                rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
                "1018","RL01200100000001",L("RL01200100000001"),RL012001calc);
        }

        


        return rc;
    }

    /**
     * Checks RM rows 001 to 018 in every module, computes column 003 of rows 017 and 018, and
     * totals it into row 019 of module 00000001.
     */
    public int liquidaRM(){
        int rc = 0;
        String quadro  = "RM";
        String modulo;
        String riga;
        
        int numMaxMod = numeroModuliQuadro(quadro);
        int indmod;
        int indRiga;
        double RMimposcalc = 0;
        double RM019003calc = 0;
        double RM022002calc = 0;
        
        for (indmod = 1;indmod<=numMaxMod;indmod++) {
            modulo = Util.formNum(8,indmod);
            // Rows 001 to 006 are checked only when the row exists in this module, except for the
            // column-004 check below.
            for (indRiga = 1;indRiga <= 6;indRiga++) {
            riga = Util.formNum(3,indRiga);
            if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
                if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "1016",quadro+riga+"001"+modulo,"","");
                }    
                // Column 002 is required only when column 001 holds one of the codes C, D, E or F;
                // otherwise a zero there raises nothing.
                if (L(quadro+riga+"002"+modulo) == 0 && 
                (S(quadro+riga+"001"+modulo).equals("C") || 
                S(quadro+riga+"001"+modulo).equals("D") || 
                S(quadro+riga+"001"+modulo).equals("E") || 
                S(quadro+riga+"001"+modulo).equals("F"))) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "5128",quadro+riga+"002"+modulo,"","");
                }
                if (L(quadro+riga+"003"+modulo) == 0) {
                    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                    "1016",quadro+riga+"003"+modulo,"","");
                }
            } // riga esiste
            // Runs for all six rows whether or not the row exists: column 004 may not exceed
            // column 003 (code 4373).
            if (L(quadro+riga+"004"+modulo) > L(quadro+riga+"003"+modulo)) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "4373",quadro+riga+"004"+modulo,"","");
            }
        
            } // indRiga
            // Row 007 columns 001 and 002 must be both zero or both non-zero; code 5129 is raised
            // on the column that is zero.
            if (L("RM007001"+modulo)==0 && L("RM007002"+modulo)!=0){
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "5129","RM007001"+modulo,"","");
            }
            if (L("RM007001"+modulo)!=0 && L("RM007002"+modulo)==0){
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "5129","RM007002"+modulo,"","");
            }
            // Only when column 001 is present, a value outside 1974 to 2005 inclusive raises 1012.
            if (dich.esisteCampo("RM007001"+modulo) && 
            (L("RM007001"+modulo) > 2005 || L("RM007001"+modulo) < 1974)) {
                rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                "1012","RM007001"+modulo,"","");
            }
            // The upper bound 11 is exclusive, so only rows 009 and 010 are visited; column 004 is
            // tested with D and the others with L.
            for (indRiga=9;indRiga<11;indRiga++) {
                riga = Util.formNum(3,indRiga);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {

                    if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"001"+modulo,"","");
                    }    
                    if (L(quadro+riga+"003"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"003"+modulo,"","");
                    }
                    if (D(quadro+riga+"004"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"004"+modulo,"","");
                    }
                }
            }// 009 - 10
            // Rows 011 and 012 need column 001 present and equal to 1, 2, 3, 4 or 5, and a
            // non-zero column 002.
            for (indRiga=11;indRiga<13;indRiga++) {
                riga = Util.formNum(3,indRiga);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {

                    if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "5129",quadro+riga+"001"+modulo,"","");
                    }    
                    if (L(quadro+riga+"001"+modulo) != 1 &&
                    L(quadro+riga+"001"+modulo) != 2 &&
                    L(quadro+riga+"001"+modulo) != 3 &&
                    L(quadro+riga+"001"+modulo) != 4 &&
                    L(quadro+riga+"001"+modulo) != 5 ) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1012",quadro+riga+"001"+modulo,"","");
                    }
                    if (L(quadro+riga+"002"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "5129",quadro+riga+"002"+modulo,"","");
                    }
                }
            }// 011 - 12
            
            for (indRiga=17;indRiga<19;indRiga++) {
                riga = Util.formNum(3,indRiga); 
                // Column 003 is zeroed for each of rows 017 and 018 before the existence test, so
                // the row-019 sum reads zero for a row absent in this module.
                inserisciCampo(quadro+riga+"003"+modulo,0.0);
                if (dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
                    if (L(quadro+riga+"001"+modulo)==0) {
                       rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                       "1016",quadro+riga+"001"+modulo,"","");                
                    }
                    if (D(quadro+riga+"002"+modulo)==0) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1016",quadro+riga+"002"+modulo,"","");
                    }
                    // Column 001 times the column-002 rate over 100, rounded to the nearest whole
                    // number: 12345 and 12.5 give 1543.125, stored as 1543.
                    RMimposcalc = Math.round(
                        (L(quadro+riga+"001"+modulo)) *
                        D(quadro+riga+"002"+modulo) / 100.
                    );
                    inserisciCampo(quadro+riga+"003"+modulo,RMimposcalc);
                    // A gap of at most 1 between stored and computed values passes; only larger
                    // differences raise 1018.
                    if (Math.abs(L(quadro+riga+"003"+modulo)-RMimposcalc) > 1.) {
                        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                        "1018",quadro+riga+"003"+modulo,D(quadro+riga+"004"+modulo),
                        RMimposcalc);
                    
                    }
                }
            } // 017 - 18
                // Adds this module's column 003 of rows 017 and 018 to the running total, so every
                // module contributes to the single row-019 figure.
                RM019003calc += L(quadro+"017003"+modulo) + 
                                L(quadro+"018003"+modulo);
        }

        // The cross-module total goes only into module 00000001; unlike the row checks above, a
        // mismatch here uses codGravDatiIncoerenti instead of codGravConferma.
        inserisciCampo(quadro+"01900300000001",RM019003calc);
        if (L(quadro+"01900300000001") != RM019003calc) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
            "1018",quadro+"01900300000001",
                L(quadro+"01900300000001"),RM019003calc);
        }

        return rc;
    }

}
