/*
 * Checks section RO in every module: any present row that lacks column A02 raises 1016, and rows
 * 14 to 22 also need column 007 or 008.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRO extends Quadro 
{

public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare)
{
    super(doc, "RO", quadroDaLiquidare);
}
protected void liquidaComponente() 
{
    String nRiga = null;
    String nMod = null;
    // getNumMaxMod bounds the module loop, and each module number is formatted to eight digits to
    // build the field codes.
    for (int mm = 1; mm <= getNumMaxMod(); mm++)
    {
        nMod = Util.formNum(8, mm);
        // Rows 1 to 13 only require column A02.
        for (int rr = 1; rr < 14; rr++)
        {
            nRiga = Util.formNum(3, rr);
            if (doc.dich.esisteQuadroRigaModello("RO"+nRiga+nMod))
            {
                if (!doc.dich.esisteCampo("RO"+nRiga+"A02"+nMod))
                    DIA(Costanti.CONFERMA, "1016","RO"+nRiga+"A02"+nMod, "", "");
            }
        }
        // Rows 14 to 22 also need one of columns 007 and 008; when both are absent, 1016 is raised
        // on column 007.
        for (int rr = 14; rr < 23; rr++)
        {
            nRiga = Util.formNum(3, rr);
            if (doc.dich.esisteQuadroRigaModello("RO"+nRiga+nMod))
            {
                if (!doc.dich.esisteCampo("RO"+nRiga+"A02"+nMod))
                    DIA(Costanti.CONFERMA, "1016","RO"+nRiga+"A02"+nMod, "", "");
                    
                if (!doc.dich.esisteCampo("RO"+nRiga+"007"+nMod) && 
                    !doc.dich.esisteCampo("RO"+nRiga+"008"+nMod)) 
                    DIA(Costanti.CONFERMA, "1016", "RO"+nRiga+"007"+nMod, "", "");
            }
        }
    }
}
}
