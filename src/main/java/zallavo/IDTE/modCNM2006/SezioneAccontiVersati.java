/*
 * Adds one check to the inherited TotaliImporti checks for section NX. The constructor passes rows
 * 56 to 62 and columns 2, 3 and 4. On every row but the first, if all three columns are zero, DIA
 * is called with 5703 on the third column.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class SezioneAccontiVersati extends TotaliImporti {

    protected void controlli(String quadro,String riga,String modulo) {
        super.controlli(quadro,riga,modulo);

        String col_eccedenza_anno_prec = Util.formNum(3,numColonne[0]);
        String colonnaIacconto = Util.formNum(3,numColonne[1]);
        String colonnaIIacconto = Util.formNum(3,numColonne[2]);

        String codice = quadro + riga + colonnaIIacconto + modulo;
        // The first row is exempt; on other rows one non-zero column is enough to avoid the call.
        if((!riga.equals(Util.formNum(3,primaRiga))) &&
            (L(codice) == 0) &&
            (L(quadro + riga + col_eccedenza_anno_prec + modulo) == 0) &&
            (L(quadro + riga + colonnaIacconto + modulo) == 0)) {
            DIA(Costanti.CONFERMA,"5703",codice,"");
        }
    }

    /** <p>il costruttore richiama il costruttore della superclasse</p> */
    public SezioneAccontiVersati(ContenutoDocumento doc, long numMaxMod) {
        super(doc, "NX", numMaxMod, 56, 62, new int[]{2,3,4}, true);
    }

}
