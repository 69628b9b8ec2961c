/*
 * Computes derived columns of quadro RV for every module from 1 through getNumMaxMod, over two
 * sections: rows 1 to 9 and rows 10 to 19. Each field code joins quadro, the row string, a
 * three-character column and the module string, both strings from Util.formNum. For each row the
 * derived columns are zeroed first. Rows present in the declaration then get a mandatory-column
 * check on 001, followed by clamped sums that are stored with inserisciCampo and passed to
 * controllaMoltiplicazione.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRV extends Quadro {

    /**
     * Passes "RV" and the requested quadro to Quadro, which supplies the doc and quadro fields
     * read by liquidaComponente.
     */
    public QuadroRV(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RV", quadroDaLiquidare);
    }

    protected void liquidaComponente() {
        String modulo, riga, codice;
        // Declared long so the L sums need no conversion; inserisciCampo and
        // controllaMoltiplicazione receive this same integer value.
        long calcolato = 0;
        // The module loop is inclusive of getNumMaxMod; if that returns 0 or less, nothing is
        // written.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            // Quadro RV
            // Sezione I
            for (int r = 1; r <= 9; r++) {
                riga = Util.formNum(3, r);
                //***  **RV006 RV011 **  ***///
                inserisciCampo(quadro + riga + "006" + modulo, 0.0);
                inserisciCampo(quadro + riga + "011" + modulo, 0.0);
                // Only rows present in this module get the 1016 check and the computed values;
                // absent rows keep the zeros above.
                if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    // ** Alcuni campi sono obbligatori
                    codice = quadro + riga + "001" + modulo;
                    // Code 1016 is emitted when column 001 is missing, but the row is still
                    // computed.
                    if (!doc.dich.esisteCampo(codice)) {
                        DIA(Costanti.CONFERMA, "1016", codice, "");
                    }
                    //***  **RVnn6**  ***///
                    codice = quadro + riga + "006" + modulo;
                    // Example: 500 + 200 - 800 = -500, stored as 0; 500 + 200 - 300 stores 400.
                    calcolato = L(quadro + riga + "003" + modulo) + L(quadro + riga + "004" + modulo) - L(quadro + riga + "005" + modulo);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(codice, calcolato);
                    // controllaMoltiplicazione runs after the value is stored and receives the
                    // same clamped value, the CONFERMA level and 3.
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
                    //***  **RVnn11**  ***///
                    codice = quadro + riga + "011" + modulo;
                    calcolato = L(quadro + riga + "008" + modulo) + L(quadro + riga + "009" + modulo) - L(quadro + riga + "010" + modulo);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(codice, calcolato);
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
                }
            }
            // Sezione II
            for (int r = 10; r <= 19; r++) {
                riga = Util.formNum(3, r);
                //***  **RV006 RV010 **  ***///
                inserisciCampo(quadro + riga + "006" + modulo, 0.0);
                inserisciCampo(quadro + riga + "010" + modulo, 0.0);
                // The same presence rule applies here: absent rows keep their zeroed 006 and 010.
                if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    // ** Alcuni campi sono obbligatori
                    codice = quadro + riga + "001" + modulo;
                    if (!doc.dich.esisteCampo(codice)) {
                        DIA(Costanti.CONFERMA, "1016", codice, "");
                    }
                    //***  **RVnn6**  ***///
                    codice = quadro + riga + "006" + modulo;
                    calcolato = L(quadro + riga + "003" + modulo) + L(quadro + riga + "004" + modulo) - L(quadro + riga + "005" + modulo);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(codice, calcolato);
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
                    //***  **RVnn10**  ***///
                    codice = quadro + riga + "010" + modulo;
                    // Example: 100 + 50 - 30 gives 120 for column 010; any negative total is
                    // stored as 0.
                    calcolato = L(quadro + riga + "007" + modulo) + L(quadro + riga + "008" + modulo) - L(quadro + riga + "009" + modulo);
                    if (calcolato < 0) {
                        calcolato = 0;
                    }
                    inserisciCampo(codice, calcolato);
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
                }
            }
        }
    }
}
