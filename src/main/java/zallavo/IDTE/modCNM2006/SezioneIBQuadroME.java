/*
 * Guards section ME rows 6 to 8. Outside Inf.MONDIALE, any filled row calls DIA with 5742 and
 * BLOCCANTE_NO_BP. Only under Inf.MONDIALE does SezioneDeterminazioneCreditiRedditiEsteriComma6
 * liquidate the rows.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class SezioneIBQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6 {

    protected void liquidaComponente(){

        boolean errore = false;
        boolean esistenza = false;
        if(!Inf.MONDIALE) {
            // The scan stops at the first filled row, so DIA is called at most once.
            for(int i = primaRiga; i <= ultimaRiga && !errore; i++) {
                esistenza = doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i));
                if(esistenza == true) {
                    errore = true;
                }
            }
        }
        if(errore == true) {
            DIA(Costanti.BLOCCANTE_NO_BP,"5742",quadro,"");
        }
        if(Inf.MONDIALE) {
            super.liquidaComponente();
        }
    }

    public SezioneIBQuadroME(ContenutoDocumento doc,long numMaxMod,TabellaCreditiEsteriComma6 tabellaCrediti) {
        super(doc,"ME",numMaxMod,6,8,tabellaCrediti);
    }

}
