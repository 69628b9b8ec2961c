/*
 * Runs the MF section checks. When Inf.NAZIONALE_MONDIALE is set, it first copies NF01200100000001
 * into row 001. It then scans rows 002 to 006 of every module, checks the required columns of each
 * present row and adds each row's column 006 into a running total. Row 007 stores that total plus
 * row 001, and row 010 is derived from row 007 and rows 008 and 009. Rows 007 and 010 are each
 * written with inserisciCampo and then checked with controllaUguaglianza.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * Title:        Modello CNM
 * Description:  Quadro MF
 */

public class QuadroMF extends Quadro {

    protected void liquidaComponente(){
        // Every key here is built as section + row + column + module; this one is row 001, column
        // 001, module 00000001.
        String codice = quadro + "001001" + "00000001";
        // codice in comune
        long calcolato = L("NF01200100000001");

        if(Inf.NAZIONALE_MONDIALE) {
            inserisciCampo(codice,calcolato);
            // Reads the field back after insertion and calls DIA with 5709 if it no longer equals
            // the source value.
            if(L(codice) != L("NF01200100000001")) {
                DIA(Costanti.CONFERMA,"5709",codice,S(codice),calcolato);
            }
        }

        // Totale righe di modulo
        calcolato = 0;
        for(int indmod = 1;indmod <= getNumMaxMod();indmod++) {
            String modulo = Util.formNum(8,indmod);
            // Only rows 002 to 006 hold detail; a row absent from a module is skipped entirely.
            for(int indriga = 2;indriga <= 6;indriga++) {
                String riga = Util.formNum(3,indriga);
                if(doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {


                    // importi detratti
                    codice = quadro + riga + "001" + modulo;
                    // DIA with 5739 is called only when both columns 001 and 002 are missing;
                    // either one present is enough.
                    if((!doc.dich.esisteCampo(codice)) &&
                        (!doc.dich.esisteCampo(quadro + riga + "002" + modulo))) {
                        DIA(4,"5739",codice,"");
                    }

                    // data verbale
                    codice = quadro + riga + "003" + modulo;
                    if(L(codice) == 0) {
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    }
                    // verbale di sequestro o confisca
                    codice = quadro + riga + "004" + modulo;
                    if(D(codice) == 0) {
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    }

                    codice = quadro + riga + "006" + modulo;
                    // calcolato sums column 006 over all modules and rows: 100 in module 1 row 002
                    // plus 50 in module 2 row 004 gives 150.
                    calcolato += L(codice);
                }
            }
        }

        // 007 Totale righe di modulo
        codice = quadro + "007" + "001" + "00000001";
        // Row 001 is added on top of the detail sum, so 150 from the rows plus 20 in row 001 gives
        // 170 for row 007.
        calcolato += L(quadro + "001" + "001" + "00000001");
        inserisciCampo(codice,calcolato);
        controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

        // 010 riepilogativo
        // righe 008 e 009
        codice = quadro + "010" + "001" + "00000001";
        // Row 007 is read back here, so it must be inserted first; with 170, 30, 10 and 5 the
        // result is 170 − 30 + 10 + 5 = 155.
        calcolato = L(quadro + "007" + "001" + "00000001") -
                    L(quadro + "008" + "001" + "00000001") +
                    L(quadro + "008" + "002" + "00000001") +
                    L(quadro + "009" + "001" + "00000001");
        inserisciCampo(codice,calcolato);
        controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
    }

//------------------------------------------------------------------------

    /** <p>il costruttore richiama il costruttore della superclasse</p> */
    public QuadroMF(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "MF", quadroDaLiquidare);
    }
}
