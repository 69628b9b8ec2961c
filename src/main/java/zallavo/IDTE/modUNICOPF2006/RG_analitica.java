/*
 * Runs the RG analytic checks through ComponentiPositiviNegativi in the same way as the RE
 * variant. It passes the RG row codes and the computed positive and negative sums, checks the
 * column order in rows 002, 009 and 020, and then calls calcolaTotali_Reddito.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class RG_analitica extends ComponentiPositiviNegativi {

    public RG_analitica(ContenutoDocumento doc) {
        super(doc, "RG");
    }

    protected void liquidaComponente() {
        setRecupero_tremonti("RG009001");
        setTotale_positivi("RG010001");
        setTotale_negativi("RG022001");
        setReddito("RG023001");
        setForfetario("RG028001");
        // Positives: RG002 column 002, RG004 column 003 (the total, of which column 001 is a
        // part), RG009 column 004 and column 001 of the other rows from RG003 to RG008.
        long calcolato = L("RG00200200000001") +
                         L("RG00300100000001") +
                         L("RG00400300000001") +
                         L("RG00500100000001") +
                         L("RG00600100000001") +
                         L("RG00700100000001") +
                         L("RG00800100000001") +
                         L("RG00900400000001");
        setPositiviCalcolati(calcolato);
        // Negatives: RG011-019 and RG021 in column 001, with RG020 taken from column 002.
        calcolato = L("RG01100100000001") +
                    L("RG01200100000001") +
                    L("RG01300100000001") +
                    L("RG01400100000001") +
                    L("RG01500100000001") +
                    L("RG01600100000001") +
                    L("RG01700100000001") +
                    L("RG01800100000001") +
                    L("RG01900100000001") +
                    L("RG02000200000001") +
                    L("RG02100100000001");
        setNegativiCalcolati(calcolato);

        // Column 001 above column 002 on row 002 only calls DIA with CONFERMA, while the same on
        // row 020 is blocking.
        if (L("RG00200100000001") > L("RG00200200000001")) {
            DIA(Costanti.CONFERMA, "4501", "RG00200100000001",
                S("RG00200100000001"));
        }
        // RG009 column 004 must be at least the sum of columns 001-003; e.g. 10+20+30 needs 60 or
        // more.
        if (L("RG00900400000001") < L("RG00900100000001") + L("RG00900200000001") +
            L("RG00900300000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1403", "RG00900400000001",
                S("RG00900400000001"));
        }
        String codice = "RG02000100000001";
        if (L(codice) > L("RG02000200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4501", codice,
                S(codice));
        }

        // Runs last, after all setters and computed sums are in place.
        calcolaTotali_Reddito();
    }
}
