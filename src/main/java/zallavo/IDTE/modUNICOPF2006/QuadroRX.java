/*
 * Checks the RX quadro. With ASSISTENZA and integrale both set, it runs credit checks through a
 * shared ModelloUNI06 and a ModelloIRAP06, and merges their return codes with Costanti.aggiornaRC.
 * Outside assistance mode it first runs QuadroRXPrepara on the same document to fill RX. It then
 * walks rows 1-12 and rows 13-20, checking that each row's columns balance and flagging small
 * non-zero amounts.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;
import zallavo.IDTE.modUNICO.ModelloIRAP06;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

public class QuadroRX extends QuadroRiepilogativo {

    /**
     * A single model instance serves both liquidaRXCongruenza and the IRAP step, and each of them
     * sets the document and record B on it before use.
     */
    ModelloUNI06 modello = new ModelloUNI06();
    /**
     * Comes from the constructor and reaches the model only in the assistance path.
     */
    int tipoFornitore;

    protected void liquidaComponente() {
        String colonna = "004";
        double comodo = 0;
        // When ASSISTENZA is true but integrale is false, nothing is prepared or liquidated here
        // and only the row checks below run.
        if (Costanti.ASSISTENZA) {
            if (AltreCostanti.integrale) {
                liquidaRXCongruenza();
                modello.setDichiarazione(doc.dich);
                modello.setRecordB(doc.recB);
                modello.setTipoFornitore(tipoFornitore);
                // The IRAP model is built after the three setters, so it receives the UNI model
                // already configured.
                ModelloIRAP06 modelloIrap = new ModelloIRAP06(modello);
                // The RX result is merged first, then the IRAP congruence result.
                Costanti.aggiornaRC(modelloIrap.liquidaRX(0));
                Costanti.aggiornaRC(modelloIrap.liquidaRXcongruenzaIRAP(0));
            }
        } else {
            Quadro RX = new QuadroRXPrepara(doc, "RX");
            RX.liquida();
        }
        // limite and diagn start at 12 and 4434 for rows 1-3, switch to 10 and 4435 from row 4,
        // and keep those values for the rest of the loop.
        int limite = 12;
        String diagn = "4434";
        for (int indriga = 1; indriga <= 12; indriga++) {
            String riga = Util.formNum(3, indriga);
            // The column passed to DIA is 004 by default, 003 when only column 003 is positive,
            // and 004 whenever column 004 is positive; e.g. 003=50 and 004=0 reports 003.
            colonna = "004";
            if (D("RX" + riga + "003" + "00000001") > 0) {
                colonna = "003";
            }
            if (D("RX" + riga + "004" + "00000001") > 0) {
                colonna = "004";
            }
            // Rows 1-12 must satisfy 001+002 = 003+004; e.g. 100+20 against 70+40 calls DIA with
            // 4414.
            if (D("RX" + riga + "001" + "00000001") + D("RX" + riga + "002" + "00000001")
                    != D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna + "00000001", "", "");
            }
            if (indriga > 3) {
                limite = 10;
                diagn = "4435";
            }
            // Column 003 values from 1 up to limite, or any negative value, give a warning, while
            // zero is exempt; e.g. 12 warns on row 2 but not on row 5.
            if (D("RX" + riga + "003" + "00000001") <= limite && D("RX" + riga + "003" + "00000001") != 0) {
                DIA(Costanti.WARNING_CONTROLLI, diagn, "RX" + riga + "003" + "00000001", "", "");
            }
        }

        // Rows 13-20 use another layout: column 002 minus 003, floored at zero, must equal
        // 004+005.
        for (int indriga = 13; indriga <= 20; indriga++) {
            String riga = Util.formNum(3, indriga);
            colonna = "005";
            if (D("RX" + riga + "004" + "00000001") > 0) {
                colonna = "004";
            }
            if (D("RX" + riga + "005" + "00000001") > 0) {
                colonna = "005";
            }
            // E.g. 002=30 and 003=50 give 0 after the floor, so 004+005 must also total 0.
            comodo = D("RX" + riga + "002" + "00000001") - D("RX" + riga + "003" + "00000001");
            if (comodo < 0) {
                comodo = 0;
            }
            if (comodo != D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RX" + riga + colonna + "00000001", "", "");
            }
            // Column 004 amounts from 1 to 10, or negative ones, draw warning 4435.
            if (D("RX" + riga + "004" + "00000001") <= 10 && D("RX" + riga + "004" + "00000001") != 0) {
                DIA(Costanti.WARNING_CONTROLLI, "4435", "RX" + riga + "004" + "00000001", "", "");
            }
            // Rows 17-20 get extra checks only when the row exists in the declaration: column 001
            // equal to "0" after trimming is blocking, and a zero column 002 is only a warning.
            if ((indriga >= 17) & doc.dich.esisteQuadroRigaModello("RX" + riga + "00000001")) {
                if (S("RX" + riga + "001" + "00000001").trim().equals("0")) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RX" + riga + "001" + "00000001", "", "");
                }

                if (L("RX" + riga + "002" + "00000001") == 0) {
                    DIA(Costanti.WARNING_CONTROLLI, "1016", "RX" + riga + "002" + "00000001", "", "");
                }
            }
        }
    }

    /**
     * Sets the document and record B on the shared model, then runs its credit check;
     * liquidaComponente sets them again before the IRAP step.
     */
    private void liquidaRXCongruenza()
    {
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        modello.controllaCreditoImposta();
    }

    /**
     * The quadro code is always RX; quadroDaLiquidare passes straight to QuadroRiepilogativo.
     */
    public QuadroRX(ContenutoDocumento doc, String quadroDaLiquidare, int tipoFornitore) {
        super(doc, "RX", quadroDaLiquidare);
        this.tipoFornitore = tipoFornitore;
    }
}
