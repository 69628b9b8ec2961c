/*
 * Runs the RE analytic checks on top of ComponentiPositiviNegativi. It names the RE rows the base
 * class uses, supplies computed positive and negative sums, and calls calcolaTotali_Reddito. It
 * then bounds rows 014 and 015 by percentages of the positive total minus RE003, and compares the
 * ME totals with the RE ones. Finally it writes RE019 column 001 and derives RE021 from it.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;


public class RE_analitica extends ComponentiPositiviNegativi {

    public RE_analitica(ContenutoDocumento doc) {
        super(doc, "RE");
    }

    protected void liquidaComponente() {
        // These row and column codes and the two computed sums are all set before
        // calcolaTotali_Reddito runs.
        setRecupero_tremonti("RE003001");
        setTotale_positivi("RE005001");
        setTotale_negativi("RE018001");
        setReddito("RE019002");
        setForfetario("RE022001");
        // Positive components: rows 002 and 003 in column 002, and row 004 in column 003.
        long calcolato = L(quadro + "002002" + "00000001") +
                         L(quadro + "003002" + "00000001") +
                         L(quadro + "004003" + "00000001");
        setPositiviCalcolati(calcolato);
        // Negative components: rows 006-017, taken from column 002 for rows 014 and 015 and from
        // column 001 otherwise.
        calcolato = L(quadro + "006001" + "00000001") +
                    L(quadro + "007001" + "00000001") +
                    L(quadro + "008001" + "00000001") +
                    L(quadro + "009001" + "00000001") +
                    L(quadro + "010001" + "00000001") +
                    L(quadro + "011001" + "00000001") +
                    L(quadro + "012001" + "00000001") +
                    L(quadro + "013001" + "00000001") +
                    L(quadro + "014002" + "00000001") +
                    L(quadro + "015002" + "00000001") +
                    L(quadro + "016001" + "00000001") +
                    L(quadro + "017001" + "00000001");
        setNegativiCalcolati(calcolato);
        if (D("RE00300100000001") > D("RE00300200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4465",
                "RE00300100000001", "");
        }
        calcolaTotali_Reddito();
        // Row 014 column 002 may be at most one above 2% of RE005 minus RE003; e.g. 10000-1000
        // gives 180, so 182 calls DIA with 1027.
        calcolato = Math.round((L("RE00500100000001") - L("RE00300100000001")) * 0.02);
        if (D("RE00500100000001") > 0 && D("RE01400200000001") > calcolato + 1) {
            DIA(Costanti.CONFERMA, "1027", "RE01400200000001",
                S("RE01400200000001"), calcolato);
        }
        if (D("RE01400200000001") > D("RE01400100000001")) {
            DIA(Costanti.CONFERMA, "4501", "RE01400200000001",
                "");
        }
        // The same bound applies to row 015 at 1%; e.g. 9000 gives 90.
        calcolato = Math.round((L("RE00500100000001") - L("RE00300100000001")) * 0.01);
        if (D("RE00500100000001") > 0 && D("RE01500200000001") > calcolato + 1) {
            DIA(Costanti.CONFERMA, "1027", "RE01500200000001",
                S("RE01500200000001"), calcolato);
        }
        if (D("RE01500200000001") > D("RE01500100000001")) {
            DIA(Costanti.CONFERMA, "4501", "RE01500200000001",
                "");
        }
        // The ME totals for rows 005 and 018 may not exceed the matching RE values.
        if (L("ME00500100000001") > L("RE00500100000001")) {
            DIA(Costanti.CONFERMA, "4377", "ME00500100000001", "");
        }
        if (L("ME01800100000001") > L("RE01800100000001")) {
            DIA(Costanti.CONFERMA, "4377", "ME01800100000001", "");
        }
        // RE019 column 001 is ME005 minus ME018, floored at zero, and it feeds the RE021 formula
        // below.
        calcolato = L("ME00500100000001") - L("ME01800100000001");
        if (calcolato < 0) {
            calcolato = 0;
        }
        inserisciCampo("RE01900100000001", calcolato);
        String codice = "RE02100100000001";
        double reddito = 0;
        // With RE020 at zero, RE021 is RE019/002 - RE019/001 + 10% of RE019/001 + RE002/001; e.g.
        // 5000, 1000 and 200 give 4000+100+200=4300. Otherwise RE021 is just RE002/001.
        if (D("RE02000100000001") == 0) {
            reddito = L("RE01900200000001") -
                      L("RE01900100000001") +
                      (L("RE01900100000001") * 0.1) +
                      L("RE00200100000001");
        } else {
            reddito = L("RE00200100000001");
        }
        inserisciCampo(codice, reddito);
        // A tolerance of one is allowed only when RE019 column 001 is non-zero, because its 10%
        // term can be fractional, e.g. 100.5 for 1005.
        int tolleranza = 0;
        if (L("RE01900100000001") != 0) {
            tolleranza = 1;
        }
        controllaMoltiplicazione(codice, reddito, Costanti.BLOCCANTE_NO_BP, tolleranza);
    }
}
