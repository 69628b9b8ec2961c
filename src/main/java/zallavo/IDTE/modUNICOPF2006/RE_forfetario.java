/*
 * Computes RE022 column 002 as 78% of column 001, rounded: preliquidaComponente clears the field
 * first, and liquidaComponente writes the result and checks it with controllaMoltiplicazione.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class RE_forfetario extends Sezione {
    String riga = "022";
    public RE_forfetario(ContenutoDocumento doc) {
        super(doc, "RE");
    }
    protected void preliquidaComponente() {
        String codice = quadro + riga + "002" + "00000001";
        inserisciCampo(codice, 0.0);
    }

    protected void liquidaComponente() {
        double comodo = 0;
        // When RE005 and RE018 column 001 are both zero, RE003 column 001 is added; e.g. 1000 and
        // 50 give 780+50=830.
        if (D("RE00500100000001") == 0 &&
            D("RE01800100000001") == 0) {
            comodo = Math.round(D(quadro + riga + "001" + "00000001") * .78) +
                D("RE00300100000001");
        } else {
            comodo = Math.round(D(quadro + riga + "001" + "00000001") * .78);
        }
        String codice = quadro + riga + "002" + "00000001";
        inserisciCampo(codice, comodo);
        controllaMoltiplicazione(codice, comodo, Costanti.CONFERMA);

    }
}
