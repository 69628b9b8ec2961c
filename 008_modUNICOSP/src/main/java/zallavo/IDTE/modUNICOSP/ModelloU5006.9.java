/*
 * Checks and computes the RR and RS sections of a declaration. Each field is keyed by the section
 * code, a six-character row/column code and a module suffix from Util.formNum(8, n). Both methods
 * loop over the section's modules, read values with S, L and D, and write results back with
 * inserisciCampo. Every Diagnostici.DIA call receives the current return code rc and returns the
 * one that is carried forward, so the caller gets the result of all checks. liquidaRS first zeroes
 * its seven computed columns in every module, then fills and checks them module by module.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.modUNICO.ModelloUnico06;

/*
 * Liquidazione dei quadri RR e RS.
 */
public class ModelloU5006 extends ModelloUnico06 implements Assistenza {
 
    /**
     * Validates the activity codes in columns 003001 and 012001 of each RR module, raising
     * diagnostic 1102 with level 16 for a code that Util.esisteCodAtt rejects, and returns the
     * accumulated rc.
     */
    public int liquidaRR( ) {
        int maxModuli, indModulo;
        String moduloStr;
        int rc;
        String quadro;

        rc = 0;
        quadro = "RR";
        maxModuli = numeroModuliQuadro(quadro);
        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);
            // The code is tested only when the field exists, so an empty column raises nothing.
            if( dich.esisteCampo(quadro+"003001"+moduloStr) &&
                !zallavo.IDTE.generale2006.Util.esisteCodAtt(S(quadro+"003001"+moduloStr)) )  {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, 16, BS(2),
                    "1102", quadro+"003001"+moduloStr, S(quadro+"003001"+moduloStr), "");
            }
            if( dich.esisteCampo(quadro+"012001"+moduloStr) &&
                !zallavo.IDTE.generale2006.Util.esisteCodAtt(S(quadro+"012001"+moduloStr)) )  {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, 16, BS(2),
                    "1102", quadro+"012001"+moduloStr, S(quadro+"012001"+moduloStr), "");
            }
            /* in assistenza si riportano le descrizioni dei codici attivita' */
            if( assistenza )  {
                // Both description fields are written in assistance mode whether or not the code
                // fields exist or passed the check.
                inserisciCampo(quadro+"0030A1"+moduloStr,
                    zallavo.IDTE.generale2006.Util.restituisciDescrizioneCodAtt(S(quadro+"003001"+moduloStr)));
                inserisciCampo(quadro+"0120A1"+moduloStr,
                    zallavo.IDTE.generale2006.Util.restituisciDescrizioneCodAtt(S(quadro+"012001"+moduloStr)));
            }
        }
        return rc;
    } /*:: liquidaRR */
   
    /**
     * Computes and checks the RS columns for each module: the three column-4 differences, the two
     * row-19 amounts, and the row-21 and row-22 totals. It also raises range and presence
     * diagnostics, all folded into rc.
     */
    public int liquidaRS( ) {
        int maxModuli, indModulo;
        String moduloStr;
        int rc;
        String quadro;
        long RS002004calc, RS003004calc, RS004004calc, RS019002calc, RS019005calc;
        long RS021007calc, RS022007calc;

        quadro = "RS";
        maxModuli = numeroModuliQuadro(quadro);

        RS002004calc = 0;
        RS003004calc = 0;
        RS004004calc = 0;
        RS019002calc = 0;
        RS019005calc = 0;
        RS021007calc = 0;
        RS022007calc = 0;

        rc = 0;

        /* azzeramento dei campi che vengono poi opportunamente valorizzati */
        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);
            // Zeroing all modules before any computation means a module where a later branch
            // writes nothing keeps 0 in that field, e.g. RS019005 when the row-19 condition is
            // false or RS021007 when row 21 is absent.
            inserisciCampo("RS002004"+moduloStr, 0.0);
            inserisciCampo("RS003004"+moduloStr, 0.0);
            inserisciCampo("RS004004"+moduloStr, 0.0);
            inserisciCampo("RS019002"+moduloStr, 0.0);
            inserisciCampo("RS019005"+moduloStr, 0.0);
            inserisciCampo("RS021007"+moduloStr, 0.0);
            inserisciCampo("RS022007"+moduloStr, 0.0);
        }

        for( indModulo = 1; indModulo <= maxModuli; indModulo++)  {
            moduloStr = zallavo.IDTE.generale2006.Util.formNum(8, indModulo);

            /* colonna 4 = colonna 1 - colonna 2 - colonna 3, non negativa */
            RS002004calc = Math.max(0,L(quadro+"002001"+moduloStr) - 
                L(quadro+"002002"+moduloStr) -
                L(quadro+"002003"+moduloStr));
            // For example, columns 1000, 300 and 800 give 1000 - 1100 = -100, which Math.max
            // clamps to 0.
            inserisciCampo("RS002004"+moduloStr, RS002004calc);
            // Diagnostic 1018 carries both the value read from the field and the computed one, at
            // level codGravConferma.
            if( L(quadro+"002004"+moduloStr) != RS002004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"002004"+moduloStr,  L(quadro+"002004"+moduloStr), RS002004calc);
            }
        
            RS003004calc = Math.max(0,L(quadro+"003001"+moduloStr) -
                L(quadro+"003002"+moduloStr)-L(quadro+"003003"+moduloStr));
            inserisciCampo("RS003004"+moduloStr, RS003004calc);
            if( L(quadro+"003004"+moduloStr) != RS003004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"003004"+moduloStr,  L(quadro+"003004"+moduloStr), RS003004calc);
            }
        
            RS004004calc = Math.max(0,L(quadro+"004001"+moduloStr) -
                L(quadro+"004002"+moduloStr)-L(quadro+"004003"+moduloStr));
            inserisciCampo("RS004004"+moduloStr, RS004004calc);
            if( L(quadro+"004004"+moduloStr) != RS004004calc ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                    quadro+"004004"+moduloStr,  L(quadro+"004004"+moduloStr), RS004004calc);
            }

            // Diagnostic 5171 fires when the value in row 12 exceeds the value in row 11; row 14
            // is tested against row 13 in the same way.
            if( L(quadro+"012001"+moduloStr)> L(quadro+"011001"+moduloStr)) {
                rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  
                    "5171",quadro+"012001"+moduloStr,L(quadro+"012001"+moduloStr),"");
            }
        
            if( L(quadro+"014001"+moduloStr)> L(quadro+"013001"+moduloStr)) {
                rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  
                    "5171",quadro+"014001"+moduloStr,L(quadro+"014001"+moduloStr),"");
            }

            /* tolleranza di 1 sul valore dichiarato */
            RS019002calc = Math.round(L(quadro+"016001"+moduloStr)*0.01) +
                Math.round(L(quadro+"017001"+moduloStr)*0.04) + 
                Math.round(L(quadro+"018001"+moduloStr)*0.15);
            // The three products are rounded separately, then summed. For example, 1000, 500 and
            // 200 give 10 + 20 + 30 = 60.
            inserisciCampo("RS019002"+moduloStr, RS019002calc);
            // A difference of 1 is tolerated, so with 60 computed, 61 passes and 62 raises 1018 at
            // the codGravDatiIncoerenti level.
            if( Math.abs(L("RS019002"+moduloStr) - RS019002calc) > 1 ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravDatiIncoerenti, 
                    codFiscDichiarante, "1018", "RS019002"+moduloStr,
                    L(quadro+"019002"+moduloStr), RS019002calc);
            }
        
            // Column 5 is recomputed only when column 3 of row 19 is below column 2 or the flag in
            // 015002 equals 1.
            if( L(quadro+"019003"+moduloStr)< L(quadro+"019002"+moduloStr) || L(quadro+"015002"+moduloStr)==1) {
                // Row 16 is read as a double through D, so 1000 gives 7.5, which Math.round turns
                // into 8.
                RS019005calc = Math.round(D(quadro+"016004"+moduloStr)*0.0075) + 
                                 Math.round(L(quadro+"017004"+moduloStr)*0.03) +
                                 Math.round(L(quadro+"018004"+moduloStr)*0.12);
                inserisciCampo("RS019005"+moduloStr, RS019005calc);
            }
            // This check runs whether or not the branch above assigned RS019005calc, comparing the
            // field against the value the variable currently holds.
            if( Math.abs(L("RS019005"+moduloStr) - RS019005calc) > 1 ) {
                rc = zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS019005"+moduloStr, L(quadro+"019005"+moduloStr),
                    RS019005calc);
            }

            // Row 21 is processed only if it is present in the current module. Its presence checks
            // and sums use the fixed first-module keys, while the result is stored under the
            // current module's key.
            if( dich.esisteQuadroRigaModello( "RS021"+moduloStr) )  {

                // Diagnostic 5142 reports each required column, 001 or 002, that is missing.
                if( ! dich.esisteCampo("RS02100100000001") ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  "5142",
                        "RS02100100000001","","");
                }
                if( ! dich.esisteCampo("RS02100200000001") ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante,  "5142",
                        "RS02100200000001","","");
                }
    
                // Column 7 is column 4 plus column 5 minus column 6, with no floor at zero. For
                // example, 100 + 50 - 30 = 120, while 10 + 0 - 30 gives -20.
                RS021007calc = L("RS02100400000001") +
                               L("RS02100500000001") -
                               L("RS02100600000001");

                inserisciCampo("RS021007"+moduloStr, RS021007calc);

                if( L("RS02100700000001") != RS021007calc ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                        "RS02100700000001", L("RS02100700000001"), RS021007calc);
                }

            }

            if( dich.esisteQuadroRigaModello( "RS022"+moduloStr) )  {
                if( ! dich.esisteCampo("RS02200100000001") ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "5142",
                        "RS02200100000001","","");
                }
    
                if( ! dich.esisteCampo("RS02200200000001") ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "5142",
                        "RS02200200000001","","");
                }
    
                // Row 22 follows the same rule as row 21, with the same fixed first-module keys.
                RS022007calc = L("RS02200400000001") + L("RS02200500000001") - L("RS02200600000001");

                inserisciCampo("RS022007"+moduloStr, RS022007calc);

                if( L("RS02200700000001") != RS022007calc ) {
                    rc= zallavo.IDTE.generale2006.Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1018",
                        "RS02200700000001", L("RS02200700000001"), RS022007calc);
                }

            }

        } /*:: for numeromoduli */
      
        // rc reflects every diagnostic raised across all modules, since each DIA call received the
        // value left by the previous one.
        return(rc);
    } /*:: liquida RS*/

}
