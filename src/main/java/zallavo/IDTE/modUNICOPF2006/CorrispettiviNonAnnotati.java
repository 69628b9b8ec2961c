/*
 * Checks one row of a quadro, raising blocking diagnostic 1401 on the column 3 field when the
 * column 1 value is greater than the column 3 value.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Il valore della colonna 1 (di cui studi) non deve superare
 * quello della colonna 3 (totali) della riga.
 */

public class CorrispettiviNonAnnotati extends Sezione {

    public CorrispettiviNonAnnotati(ContenutoDocumento doc, String quadro, int riga) {
        super(doc,quadro,riga);
    }

    protected void liquidaComponente() {
        // Each field code is the quadro name, the row formatted by `Util.formNum` with width 3,
        // the column number and the suffix "00000001".
        String dicuiStudi = this.quadro+Util.formNum(3, this.primaRiga)+"001" + "00000001";
        String totali = this.quadro+Util.formNum(3, this.primaRiga)+"003" + "00000001";
        
        // Equal values pass; only a strictly greater column 1 raises the diagnostic.
        if (L(dicuiStudi)>L(totali))  {
            DIA(Costanti.BLOCCANTE_NO_BP,"1401", totali, S(totali));    
            }
    }

}
