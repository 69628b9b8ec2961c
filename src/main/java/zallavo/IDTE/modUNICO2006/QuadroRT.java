/*
 * Computes and cross-checks the derived amounts of the RT quadro, first for the module whose key
 * suffix is built from 1 and then, in a closing loop, for rows 28 to 32 of every module. The
 * computed fields are zeroed first, then filled in a fixed order, because later steps read fields
 * written earlier: RT003002 feeds RT006001, which feeds RT007001 and RT009001. In the same way,
 * RT013002 feeds RT015001 and RT016001, and RT020002 feeds RT022001. Each stored value is followed
 * by a comparison and a DIA call carrying a Costanti severity and a code such as 1018.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRT extends Quadro {
    protected void liquidaComponente() {
        double plus = 0,
            minus = 0,
            comodo = 0;
            // The suffix mm is built from 1 and used by every key up to the final loop, which
            // rebuilds it per module; cc later holds the field code a 4550 diagnostic points at.
            String mm = Util.formNum(8,1),cc="";
            // Zeroing the computed fields before any rule runs means a field that no later step
            // writes still holds 0 rather than a stale amount.
            inserisciCampo("RT006001" + mm , 0.0);
            inserisciCampo("RT007001" + mm , 0.0);
            inserisciCampo("RT009001" + mm , 0.0);
            inserisciCampo("RT010005" + mm , 0.0);
            inserisciCampo("RT015001" + mm , 0.0);
            inserisciCampo("RT016001" + mm , 0.0);
            inserisciCampo("RT024005" + mm , 0.0);
            inserisciCampo("RT022001" + mm , 0.0);
            inserisciCampo("RT025001" + mm , 0.0);
            //RT003
            if(L("RT002001" + mm) == 0){
                inserisciCampo("RT003001" + mm , 0.0);
                inserisciCampo("RT003002" + mm , 0.0);
            };
            //RT013
            if(L("RT012001" + mm) == 0) {
                inserisciCampo("RT013001" + mm , 0.0);
                inserisciCampo("RT013002" + mm , 0.0);
            };
            //RT020
            if(L("RT019001" + mm) == 0) {
                inserisciCampo("RT020001" + mm , 0.0);
                inserisciCampo("RT020002" + mm , 0.0);
            };
            if(L("RT026002" + mm) > L("RT026001" + mm)){
                DIA(Costanti.BLOCCANTE_NO_BP, "4465", "RT026001" + mm, S("RT026001" + mm), "");
            };
            
            // Splits the difference into a positive part and a negative part, for example RT001001
            // = 1000 and RT002002 = 300 give plus 700, minus 0, while 100 and 300 give plus 0,
            // minus 200.
            comodo = L("RT001001" + mm) - L("RT002002" + mm);
            if(comodo > 0){
                minus = 0;
                plus = comodo;
            }
            else{
                minus = Math.abs(comodo);
                plus = 0;
            }
            // With the flag at zero, both RT003 fields are overwritten by minus and plus.
            // Otherwise the declared RT003001 is kept and only checked not to exceed minus (code
            // 1027), and RT003002 is left as declared.
            if(L("RT002001" + mm) == 0){
                inserisciCampo("RT003001" + mm , minus);
                inserisciCampo("RT003002" + mm , plus);
                if(L("RT003001" + mm) != minus)
                    DIA(Costanti.CONFERMA, "1018", "RT003001" + mm, S("RT003001" + mm), minus);
                if(L("RT003002" + mm) != plus)
                    DIA(Costanti.CONFERMA, "1018", "RT003002" + mm, S("RT003002" + mm), plus);
            }
            else if(L("RT003001" + mm) > minus){
                DIA(Costanti.CONFERMA, "1027", "RT003001" + mm, S("RT003001" + mm), minus);
            };
            //se entrambi i campi sono > 0
            //RT003
            if(L("RT003001" + mm) > 0 && L("RT003002" + mm) > 0){
                DIA(Costanti.BLOCCANTE_NO_BP, "4578", "RT003001" + mm, "", "");
            }            
            if(L("RT005001" + mm) > L("RT005002" + mm)){
                DIA(Costanti.BLOCCANTE_NO_BP, "4465", "RT005001" + mm, S("RT005001" + mm), "");
            };
            // The 4550 diagnostic is attached to RT004001 when that field is positive, otherwise
            // to RT005002.
            cc = "RT005002";
            if(L("RT004001" + mm) > 0)
                cc = "RT004001";
            comodo = L("RT004001" + mm) + L("RT005002" + mm);
            if(comodo > L("RT003002" + mm)){
                DIA(Costanti.BLOCCANTE_NO_BP, "4550", cc + mm, S(cc + mm), "");
            };
            // Not clamped, so RT006001 can go negative when the 4550 condition above holds.
            comodo = L("RT003002" + mm) - L("RT004001" + mm) - L("RT005002" + mm);
            inserisciCampo("RT006001" + mm , comodo);
            if(L("RT006001" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT006001" + mm, S("RT006001" + mm), comodo);
            // Math.round returns a whole number, for example 1003 * 0.125 = 125.375 stored as 125.
            comodo = Math.round(
                D("RT006001" + mm) * 0.125); //Arrotondato
            inserisciCampo("RT007001" + mm , comodo);
            // A difference of up to 1 between the field and the rounded amount is accepted, so
            // only larger gaps reach the 1018 call.
            if(Math.abs(D("RT007001" + mm) - comodo) > 1) //controllo singolo dell'importo su campo sulla dichiarazione 
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT007001" + mm, S("RT007001" + mm), comodo);
            // The ceiling for RT008001 is RT026001 minus RT026002, clamped at 0, for example 300 -
            // 500 gives 0, so any positive RT008001 then fails code 4570.
            comodo = L("RT026001" + mm) - L("RT026002" + mm);
            if(comodo < 0) //forzo a 0 l'importo
                comodo = 0;
            if(L("RT008001" + mm) > comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "4570", "RT008001" + mm, S("RT008001" + mm), "");
            if(L("RT008001" + mm) > L("RT007001" + mm))
                DIA(Costanti.BLOCCANTE_NO_BP, "4504", "RT008001" + mm, S("RT008001" + mm), "");
            comodo = L("RT007001" + mm) - L("RT008001" + mm);
            inserisciCampo("RT009001" + mm , comodo);
            if(D("RT009001" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT009001" + mm, S("RT009001" + mm), comodo);
            //  **RT010**
            inserisciCampo("RT010005" + mm, D("RT003001" + mm));
            if(D("RT010005" + mm) != D("RT003001" + mm))
                DIA(Costanti.BLOCCANTE_NO_BP, "1017", "RT010005" + mm, S("RT010005" + mm), D("RT003001" + mm));
            //  **RT013**
            comodo = L("RT011001" + mm) - L("RT012002" + mm);
            if(comodo > 0){
                minus = 0;
                plus = comodo;
            }
            else{
                minus = Math.abs(comodo);
                plus = 0;
            }
            if(L("RT012001" + mm) == 0){
                inserisciCampo("RT013001" + mm , minus);
                inserisciCampo("RT013002" + mm , plus);
                if(L("RT013001" + mm) != minus)
                    DIA(Costanti.CONFERMA, "1018", "RT013001" + mm, S("RT013001" + mm), minus);
                if(L("RT013002" + mm) != plus)
                    DIA(Costanti.CONFERMA, "1018", "RT013002" + mm, S("RT013002" + mm), plus);
            }
            else if(L("RT013001" + mm) > minus){
                DIA(Costanti.CONFERMA, "1027", "RT013001" + mm, S("RT013001" + mm), minus);
            };
            //  **RT015**   
            if(L("RT014001" + mm) > L("RT013002" + mm)){
                DIA(Costanti.BLOCCANTE_NO_BP, "4549", "RT014001" + mm, S("RT014001" + mm), "");
            };
            comodo = L("RT013002" + mm) - L("RT014001" + mm);
            inserisciCampo("RT015001" + mm , comodo);
            if(L("RT015001" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT015001" + mm, S("RT015001" + mm), comodo);
            // Factor 0.4 with rounding, for example RT015001 = 253 gives 101.2, stored as 101,
            // checked with the same tolerance of 1.
            comodo = Math.round(D("RT015001" + mm) * 0.4);   //Arrotondato          
            inserisciCampo("RT016001" + mm , comodo);             
            if(Math.abs(D("RT016001" + mm) - comodo) > 1) //controllo singolo dell'importo su campo sulla dichiarazione
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT016001" + mm, S("RT016001" + mm), comodo);
            //  **RT020**  
            comodo = L("RT018001" + mm) - L("RT019002" + mm);
            if(comodo > 0){
                minus = 0;
                plus = comodo;
            }
            else{
                minus = Math.abs(comodo);
                plus = 0;
            }
            if(L("RT019001" + mm) == 0){
                inserisciCampo("RT020001" + mm , minus);
                inserisciCampo("RT020002" + mm , plus);
                if(L("RT020001" + mm) != minus)
                    DIA(Costanti.CONFERMA, "1018", "RT020001" + mm, S("RT020001" + mm), minus);
                if(L("RT020002" + mm) != plus)
                    DIA(Costanti.CONFERMA, "1018", "RT020002" + mm, S("RT020002" + mm), plus);               
            }
            else if(L("RT020001" + mm) > minus){
                DIA(Costanti.CONFERMA, "1027", "RT020001" + mm, S("RT020001" + mm), minus);
            };
            if(L("RT021001" + mm) > L("RT020002" + mm))
                DIA(Costanti.BLOCCANTE_NO_BP, "4558", "RT021001" + mm, S("RT021001" + mm), "");
            comodo = L("RT020002" + mm) - L("RT021001" + mm);
            inserisciCampo("RT022001" + mm , comodo);
            if(L("RT022001" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT022001" + mm, S("RT022001" + mm), comodo);
            
            // RT024005 and RT025002 copy RT013001 and RT020001, mirroring the RT010005 copy above.
            inserisciCampo("RT024005" + mm , D("RT013001" + mm));
            if(D("RT024005" + mm) != D("RT013001" + mm))
                DIA(Costanti.BLOCCANTE_NO_BP, "1017", "RT024005" + mm, S("RT024005" + mm), D("RT013001" + mm));
            
            inserisciCampo("RT025002" + mm , D("RT020001" + mm));
            if(D("RT025002" + mm) != D("RT020001" + mm))
                DIA(Costanti.BLOCCANTE_NO_BP, "1017", "RT025002" + mm, S("RT025002" + mm), D("RT020001" + mm));
            
            if(D("RT026002" + mm) > D("RT026001" + mm)){
                DIA(Costanti.CONFERMA, "1401", "RT026002" + mm, S("RT026002" + mm), D("RT026001" + mm));                
            }
            // Example: RT026001 = 500, RT026002 = 100, RT008001 = 150 give 250; any negative
            // result is stored as 0.
            comodo = D("RT026001" + mm) - D("RT026002" + mm) - D("RT008001" + mm);
            if(comodo < 0)      //forzo a 0 l'importo
                comodo = 0;
            inserisciCampo("RT026003" + mm , comodo);
            if(D("RT026003" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT026003" + mm, S("RT026003" + mm), comodo);
            comodo = D("RT017001" + mm) + D("RT023001" + mm);
            inserisciCampo("RT027001" + mm , comodo);
            if(D("RT027001" + mm) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RT027001" + mm, S("RT027001" + mm), comodo);
            // Runs for every module from 1 to getNumMaxMod, and reassigns mm, so any key built
            // after this loop would use the last module.
            for(int indmod = 1; indmod <= this.getNumMaxMod(); indmod++)
            {   
                mm = Util.formNum(8,indmod);
                for(int indriga = 28; indriga <= 32; indriga++){
                    String riga = Util.formNum(3,indriga);
                    // Rows absent for that module are skipped, so their column 004 is never
                    // written here.
                    if(doc.dich.esisteQuadroRigaModello(quadro + riga + mm))
                    {
                        if(D(quadro + riga + "001" + mm) == 0)
                            DIA(Costanti.WARNING_CONTROLLI, "1016", quadro + riga + "001" + mm, S(quadro + riga + "001" + mm), "");
                        // Column 003 must be exactly 2 or 4; any other value, including 0, gets
                        // code 1012 but the row is still computed.
                        if(D(quadro + riga + "003" + mm) != 2 && D(quadro + riga + "003" + mm) != 4)
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", quadro + riga + "003" + mm, S(quadro + riga + "003" + mm), "");
                        // Column 004 is column 002 times column 003 over 100, rounded, for example
                        // 1234 * 2 / 100 = 24.68 stored as 25, and 1000 * 4 / 100 = 40.
                        comodo = Math.round((D(quadro + riga + "002" + mm) * D(quadro + riga + "003" + mm)) / 100);  //Arrotondato
                        inserisciCampo(quadro + riga + "004" + mm, comodo);
                        if(D(quadro + riga + "004" + mm) != comodo)
                            DIA(Costanti.CONFERMA, "1018", quadro + riga + "004" + mm, S(quadro + riga + "004" + mm), comodo);
                    }
                }
            }
    }

    /**
     * Passes the fixed quadro code "RT" to Quadro alongside the document and the requested quadro.
     */
    public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RT", quadroDaLiquidare);
    }
}
