/*
 * Checks a family-share field, whose key comes from the constructor, against half of a given
 * income, rounded. For a positive income it flags a negative share or one more than one above the
 * half. For a non-positive income it flags any positive share, or a non-zero share more than one
 * away from the half. It then uses the income minus the share to decide whether to overwrite the
 * field.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuotaFamiliari extends Sezione {
    private long reddito = 0;
    private String quota_familiari = "";
    public QuotaFamiliari(ContenutoDocumento doc, String quadro, long reddito, String quota_familiari) {
        super(doc, quadro);
        this.reddito = reddito;
        this.quota_familiari = quota_familiari;
    }
    protected void liquidaComponente() {
        double comodo = 0;
        if (reddito > 0) {
            // E.g. income 1001 gives 501, since 500.5 rounds up, so a share of 503 calls DIA with
            // 1027 but 502 does not.
            comodo = Math.round(reddito * 0.5);
            if (L(quota_familiari) < 0) {
                DIA(Costanti.CONFERMA, "1078", quota_familiari, S(quota_familiari));
            }
            if (L(quota_familiari) > comodo + 1) {
                DIA(Costanti.CONFERMA, "1027", quota_familiari, S(quota_familiari), comodo);
            }
        } else {
            comodo = Math.round(reddito * 0.5);
            if (L(quota_familiari) > 0) {
                DIA(Costanti.CONFERMA, "1027", quota_familiari, S(quota_familiari), comodo);
            } else if ((L(quota_familiari) != 0) && Math.abs(L(quota_familiari) -
                         comodo) > 1) {
                DIA(Costanti.CONFERMA, "1018", quota_familiari, S(quota_familiari), comodo);
            }
        }
        // From here comodo is income minus share. If it is positive but below the share, the share
        // is cut to it; e.g. income 100 and share 60 give 40.
        comodo = reddito - L(quota_familiari);
        if (comodo > 0 && comodo < L(quota_familiari)) {
            inserisciCampo(quota_familiari, comodo);
        }
        // A negative difference that is smaller in size than the share resets the share to half
        // the income.
        if (comodo < 0 && Math.abs(comodo) < Math.abs(L(quota_familiari))) {
            comodo = Math.round(reddito * 0.5);
            inserisciCampo(quota_familiari, comodo);
        }
        // A negative difference exactly 2 or 3 larger in size than the share also resets it; e.g.
        // income -4 and share -1 give -3, which is 1+2, so -2 is written.
        if (comodo < 0 && L(quota_familiari) != 0 &&
            (Math.abs(comodo) == Math.abs(L(quota_familiari)) + 2 ||
             Math.abs(comodo) == Math.abs(L(quota_familiari)) + 3)) {
            comodo = Math.round(reddito * 0.5);
            inserisciCampo(quota_familiari, comodo);
        }
    }
}
