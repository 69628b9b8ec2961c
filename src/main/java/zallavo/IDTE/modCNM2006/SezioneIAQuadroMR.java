/*
 * Under Inf.MONDIALE, simply delegates to SezioneRedditiEsteriComma1 for section MR rows 1 to 3.
 * Otherwise a filled row in that range calls DIA with 5722, and only an empty range still runs the
 * inherited liquidation.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class SezioneIAQuadroMR extends SezioneRedditiEsteriComma1 {

    protected void liquidaComponente(){
        boolean errore = false;

        if (!Inf.MONDIALE){

            // The flag is set before the scan, so it is already in place when an empty range falls
            // through to the superclass.
            setAzzera_quadro_crediti(false);

            for (int i = primaRiga; i <= ultimaRiga && errore == false; i++){
                // Assigning the lookup result directly ends the loop at the first filled row.
                errore = doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i));
            }
        }
        if (errore == true){
            DIA(Costanti.BLOCCANTE_NO_BP,"5722",quadro,"");
        }
        else{
            super.liquidaComponente();
        }
    }

    public SezioneIAQuadroMR(ContenutoDocumento doc, long numMaxMod,String file,double riepilogativo_reddito_complessivo,double riepilogativo_imposta_lorda, double riepilogativo_imposta_netta){
        super(doc,"MR",numMaxMod,1,3,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda,riepilogativo_imposta_netta);
    }
}
