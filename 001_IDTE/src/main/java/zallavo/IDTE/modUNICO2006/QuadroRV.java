package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRV extends Quadro {

    public QuadroRV(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RV", quadroDaLiquidare);
    }

    protected void liquidaComponente() {
        String mm, rr, cc;
        // Declared long so the L sums need no conversion; inserisciCampo and
        // controllaMoltiplicazione receive this same integer value.
        long calcolato = 0;
        for (int mm2 = 1; mm2 <= getNumMaxMod(); mm2++) {
            mm = Util.formNum(8, mm2);
            // Quadro RV
            // Sezione I
            for (int r = 1; r <= 9; r++) {
                rr = Util.formNum(3, r);
                //***  **RV006 RV011 **  ***///
                inserisciCampo(quadro + rr + "006" + mm, 0.0);
                inserisciCampo(quadro + rr + "011" + mm, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro, rr, mm)) {
                    // ** Alcuni campi sono obbligatori
                    cc = quadro + rr + "001" + mm;
                    // Code 1016 is emitted when column 001 is missing, but the row is still
                    // computed.
                    if (!doc.dich.esisteCampo(cc)) {
                        DIA(Costanti.CONFERMA, "1016", cc, "");
                    }
                    //***  **RVnn6**  ***///
                    cc = quadro + rr + "006" + mm;
                    // Example: 500 + 200 - 800 = -500, stored as 0; 500 + 200 - 300 stores 400.
                    calcolato = L(quadro + rr + "003" + mm) + L(quadro + rr + "004" + mm) - L(quadro + rr + "005" + mm);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(cc, calcolato);
                    controllaMoltiplicazione(cc, calcolato, Costanti.CONFERMA, 3);
                    //***  **RVnn11**  ***///
                    cc = quadro + rr + "011" + mm;
                    calcolato = L(quadro + rr + "008" + mm) + L(quadro + rr + "009" + mm) - L(quadro + rr + "010" + mm);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(cc, calcolato);
                    controllaMoltiplicazione(cc, calcolato, Costanti.CONFERMA, 3);
                }
            }
            // Sezione II
            for (int r = 10; r <= 19; r++) {
                rr = Util.formNum(3, r);
                //***  **RV006 RV010 **  ***///
                inserisciCampo(quadro + rr + "006" + mm, 0.0);
                inserisciCampo(quadro + rr + "010" + mm, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro, rr, mm)) {
                    // ** Alcuni campi sono obbligatori
                    cc = quadro + rr + "001" + mm;
                    if (!doc.dich.esisteCampo(cc)) {
                        DIA(Costanti.CONFERMA, "1016", cc, "");
                    }
                    //***  **RVnn6**  ***///
                    cc = quadro + rr + "006" + mm;
                    calcolato = L(quadro + rr + "003" + mm) + L(quadro + rr + "004" + mm) - L(quadro + rr + "005" + mm);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(cc, calcolato);
                    controllaMoltiplicazione(cc, calcolato, Costanti.CONFERMA, 3);
                    //***  **RVnn10**  ***///
                    cc = quadro + rr + "010" + mm;
                    // Example: 100 + 50 - 30 gives 120 for column 010; any negative total is
                    // stored as 0.
                    calcolato = L(quadro + rr + "007" + mm) + L(quadro + rr + "008" + mm) - L(quadro + rr + "009" + mm);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(cc, calcolato);
                    controllaMoltiplicazione(cc, calcolato, Costanti.CONFERMA, 3);
                }
            }
        }
    }
}
