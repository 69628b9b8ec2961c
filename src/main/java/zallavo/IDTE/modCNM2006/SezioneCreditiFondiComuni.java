/*
 * Adds two checks for section NX to the inherited TotaliImporti checks; the constructor passes
 * rows 8 to 14 and columns 2 and 3. The ordinary column must be non-zero. The limited column must
 * not exceed the ordinary one.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class SezioneCreditiFondiComuni extends TotaliImporti {

    protected void controlli(String quadro,String riga,String modulo) {
        super.controlli(quadro,riga,modulo);

        // le colonne hanno posizioni diverse in base alla riga
        String colonna_limitato = "002";
        String colonna_ordinario = "003";

        // The first row holds both amounts one column earlier: 001 and 002 instead of 002 and 003.
        if(riga.equals(Util.formNum(3,primaRiga))) {
            colonna_limitato = "001";
            colonna_ordinario = "002";
        }

        // ordinario
        String codice = quadro + riga + colonna_ordinario + modulo;
        if(L(codice) == 0) {
            DIA(Costanti.CONFERMA,"1016",codice,"");
        }
        // limitato
        codice = quadro + riga + colonna_limitato + modulo;
        // Equal amounts pass; only a strictly greater limited value, such as 120 against 100,
        // calls DIA with 5701 and passes both amounts.
        if(L(codice) > L(quadro + riga + colonna_ordinario + modulo)) {
            DIA(Costanti.CONFERMA,"5701",codice,S(codice),L(quadro + riga + colonna_ordinario + modulo));
        }
    }

    /**
     * <p>il costruttore richiama il costruttore della superclasse</p>
     */
    public SezioneCreditiFondiComuni(ContenutoDocumento doc, long numMaxmod) {
        super(doc, "NX", numMaxmod, 8, 14, new int[]{2,3}, true);
    }
}
