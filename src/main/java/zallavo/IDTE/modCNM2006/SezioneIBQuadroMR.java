/*
 * Liquidates section MR rows 4 to 8 through SezioneRedditiEsteriComma1, always setting
 * setAzzera_quadro_crediti(false) first and with no Inf.MONDIALE test.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;

public class SezioneIBQuadroMR extends SezioneRedditiEsteriComma1 {

    protected void liquidaComponente(){
        setAzzera_quadro_crediti(false);
        super.liquidaComponente();
    }

    public SezioneIBQuadroMR(ContenutoDocumento doc, long numMaxMod,String file, double riepilogativo_reddito_complessivo, double riepilogativo_imposta_lorda,double riepilogativo_imposta_netta) {
        super(doc,"MR",numMaxMod,4,8,file,riepilogativo_reddito_complessivo,riepilogativo_imposta_lorda,riepilogativo_imposta_netta);
    }
}
