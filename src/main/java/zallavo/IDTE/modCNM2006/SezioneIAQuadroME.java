/*
 * Guards section ME rows 1 to 5. When Inf.MONDIALE is false, any filled row in that range calls
 * DIA with 5741 and BLOCCANTE_NO_BP, and the inherited liquidation does not run. When Inf.MONDIALE
 * is true, SezioneCreditiRedditiEsteriComma6 does all the work.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class SezioneIAQuadroME extends SezioneCreditiRedditiEsteriComma6 {

    protected void liquidaComponente (){
        boolean errore = false;
        boolean esistenza = false;

        if (!Inf.MONDIALE){
            // The !errore condition stops the scan at the first filled row, so DIA is called at
            // most once.
            for (int i = primaRiga; i <= ultimaRiga && !errore; i++){
                esistenza = doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i));
                if (esistenza == true)
                    errore = true;
            }
        }
        if (errore == true){
            DIA(Costanti.BLOCCANTE_NO_BP,"5741",quadro,"");
        }
        if(Inf.MONDIALE)
            super.liquidaComponente();
    }

    public SezioneIAQuadroME(ContenutoDocumento doc, long numMaxMod,String file,long riepilogativo_reddito_complessivo,long riepilogativo_imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti){
        super(doc,"ME",numMaxMod,1,5,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda, tabellaCrediti);
    }
}
