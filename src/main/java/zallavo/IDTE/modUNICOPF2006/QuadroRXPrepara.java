/*
 * Fills the RX quadro from amounts carried over from other quadri. It collects them in an array
 * indexed by RX row, writes them into column 001 of rows 1-8 and row 21, and checks each written
 * value. For every row except 7 it then rebalances columns 003 and 004. QuadroRX creates and runs
 * it outside assistance mode before its own row checks.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;


public class QuadroRXPrepara extends Quadro {

    protected void liquidaComponente() {
        // Each index equals an RX row number. Only slots 1-6, 8 and 21 are filled, so row 7
        // receives 0 and slots 9-20 are never read.
        double[] riporti = new double[22];
        // Row 1 is RN030 column 001 minus RQ004 column 001, floored at zero.
        riporti[1] = D("RN03000100000001") - D("RQ00400100000001");
        if (riporti[1] < 0) {
            riporti[1] = 0;
        }
        riporti[2] = D("RV00800100000001");
        riporti[3] = D("RV01600100000001");
        double comodo = 0;
        // Adds 039 minus 038 over every VL module. A positive total goes to row 4; otherwise its
        // absolute value goes to row 21, so -15 puts 15 in slot 21 and a zero total leaves both
        // slots at 0.
        for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("VL"); indmod++) {
            String modello = Util.formNum(8, indmod);
            comodo += D("VL039001" + modello) - D("VL038001" + modello);
        }
        if (comodo > 0) {
            riporti[4] = comodo;
        } else {
            riporti[21] = Math.abs(comodo);
        }
        riporti[5] = D("IQ09500100000001");
        riporti[6] = D("RT02600300000001");
        riporti[8] = D("RM01800600000001");
        int rcAppo = 0;
        for (int indriga = 1; indriga <= 8; indriga++) {
            String riga = Util.formNum(3, indriga);
            inserisciCampo("RX" + riga + "001" + "00000001", riporti[indriga]);
            // A mismatch on row 4 is passed to DIA as CONFERMA, and on every other row as
            // BLOCCANTE_NO_BP.
            if (indriga == 4) {
                rcAppo = Costanti.CONFERMA;
            } else {
                rcAppo = Costanti.BLOCCANTE_NO_BP;
            }
            if (D("RX" + riga + "001" + "00000001") != riporti[indriga]) {
                DIA(rcAppo, "1018", "RX" + riga + "001" + "00000001", S("RX" + riga + "001" + "00000001"), riporti[indriga]);
            }
            // Except on row 7, when 003+004 differs from 001+002 the whole sum moves into 004 and
            // 003 is zeroed; e.g. 100+20 against 50+50 becomes 003=0 and 004=120.
            if (indriga != 7) {
                comodo = D("RX" + riga + "001" + "00000001") + D("RX" + riga + "002" + "00000001");
                if (D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") != comodo) {
                    inserisciCampo("RX" + riga + "003" + "00000001", 0.0);
                    inserisciCampo("RX" + riga + "004" + "00000001", comodo);
                }
            }
        }
        String codice = "RX02100100000001";
        // Row 21 amounts of 10 or less become zero before they are written and compared.
        if (riporti[21] <= 10) {
            riporti[21] = 0;
        }
        inserisciCampo(codice, riporti[21]);
        controllaUguaglianza(codice, riporti[21], Costanti.CONFERMA);
    }

    public QuadroRXPrepara(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RX", quadroDaLiquidare);
    }
}
