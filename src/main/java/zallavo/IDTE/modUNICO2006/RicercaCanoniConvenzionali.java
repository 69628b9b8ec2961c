/*
 * Verifies that every row in primaRiga..ultimaRiga whose column 002 equals 8 or 10 is matched by a
 * canon row in primaRigaCanoni..ultimaRigaCanoni. The two scans are linked by row and module
 * number. liquidaComponente scans all modules, and for each qualifying row calls ricerca, which
 * searches the canon rows of every module. A match needs a column 001 that refers to the row and a
 * column 002 equal to the module number. A row with no match raises 4398 at level rc.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Sezione;

public class RicercaCanoniConvenzionali extends Sezione {
    
    private int primaRigaCanoni;
    private int ultimaRigaCanoni;
    private int rc; // Returncode per la diagnostica
    
    /**
     * The first five arguments go to Sezione and define the rows checked; the canon range and rc
     * are kept for ricerca and DIA.
     */
    public RicercaCanoniConvenzionali(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int primaRigaCanoni, int ultimaRigaCanoni, int rc) {
        super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
        this.primaRigaCanoni = primaRigaCanoni;
        this.ultimaRigaCanoni = ultimaRigaCanoni;
        this.rc = rc;
    }
    
    protected void liquidaComponente() {
        String mioModello, miaRiga;
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);
            for(int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                // The existence test short-circuits, so column 002 is read only for rows that
                // exist; values other than 8 or 10 are not checked at all.
                if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && (D(quadro + miaRiga + "002" + mioModello) == 8 || D(quadro + miaRiga + "002" + mioModello) == 10)) {
                    if (!ricerca(indriga, indmod)) {
                        DIA(rc, "4398", quadro + miaRiga + "002" + mioModello, "");
                    }
                }
            }
        }
    }
    
    /**
     * Returns at the first match, so duplicates are harmless. The cost is modules times canon rows
     * for each qualifying row, and the search spans all modules, not only nModulo.
     */
    private boolean ricerca(int nRiga, int nModulo) {
        String modello, riga;
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modello = Util.formNum(8, indmod);
            for(int indriga = primaRigaCanoni; indriga <= ultimaRigaCanoni; indriga++) {
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modello) && (D(quadro + riga + "001" + modello) == nRiga || S(quadro + riga + "001" + modello).equals(quadro + Util.formNum(3, nRiga)))) {
                    // The canon row must also name the same module in column 002; a row-only match
                    // keeps the search going.
                    if (D(quadro + riga + "002" + modello) == nModulo) return true;
                }
            }
        }
        return false;
    }
    
}
