/*
 * Extends the TotaliImporti checks by requiring a non-zero value in every configured column of
 * each row checked. DIA is called with 1016 on each column that is empty. The constructor forwards
 * all its settings to the superclass unchanged.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class SezioneConImportoObbligatorio extends TotaliImporti {

    protected void controlli(String quadro,String riga,String modulo) {
        super.controlli(quadro, riga, modulo);

        String codice = null;
        for (int i = 0; i < numColonne.length; i++) {
            // On the first row, when esisteConsolidante is set, each column is read one position
            // to the left; a configured column 3 is checked as 002.
            if (riga.equals(Util.formNum(3, primaRiga)) && esisteConsolidante) {
                codice = quadro + riga + Util.formNum(3,numColonne[i] - 1) + modulo;
            } else {
                codice = quadro + riga + Util.formNum(3,numColonne[i]) + modulo;
            }
            if (L(codice) == 0) {
                DIA(Costanti.CONFERMA, "1016", codice, "");
            }
        }
    }

    /**
     * <p>il costruttore richiama il costruttore della superclasse</p>
     */
    public SezioneConImportoObbligatorio(ContenutoDocumento doc, String quadro,long numMaxmod, int primaRiga, int ultimaRiga, int[] numColonne, boolean esisteRigoConsolidante) {
        super(doc, quadro, numMaxmod, primaRiga, ultimaRiga, numColonne, esisteRigoConsolidante);
    }
}
