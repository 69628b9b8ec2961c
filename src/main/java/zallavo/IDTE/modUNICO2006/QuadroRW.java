/*
 * Checks the RW section of each module for missing mandatory fields and for invalid operation
 * codes and dates, storing nothing and reporting only through DIA. For each module up to
 * getNumMaxMod it walks three row groups with different column layouts: rows 1-6, rows 7-10 and
 * rows 11-13. Field codes are built as RW plus a three-digit row, a three-digit column and an
 * eight-digit module number. A row is inspected only if it exists in the declaration. A missing
 * required column raises 1016 at CONFERMA level, and a rejected code or date raises 1012 at level
 * 16.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRW extends Quadro {
    protected void liquidaComponente() {
        int indmod;
        int indriga;
        String modulo;
        String riga;
        // Every module number from 1 to getNumMaxMod is scanned, whether or not it holds RW data;
        // absent rows are skipped by the existence test below.
        for(indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            for(indriga = 1; indriga <= 6; indriga++) {
                riga = Util.formNum(3, indriga);
                // Rows that do not exist in this module produce no diagnostics, so a module that
                // has only some RW rows passes for the others.
                if (doc.dich.esisteQuadroRigaModello("RW" + riga + modulo)) {
                    if (!doc.dich.esisteCampo("RW" + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "001" + modulo, "", "");
                    if (!doc.dich.esisteCampo("RW" + riga + "004" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "004" + modulo, "", "");
                    if (!doc.dich.esisteCampo("RW" + riga + "005" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "005" + modulo, "", "");
                    if (!doc.dich.esisteCampo("RW" + riga + "006" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "006" + modulo, "", "");
                    // Column 007 is both mandatory and validated: only when it exists is its value
                    // passed to Util.esisteCodiceOperazioneEstero, and a rejected value is
                    // reported with its own content as 1012.
                    if (!doc.dich.esisteCampo("RW" + riga + "007" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "007" + modulo, "", "");
                    else if (!Util.esisteCodiceOperazioneEstero(S("RW" + riga + "007" + modulo)))
                        DIA(16, "1012", "RW" + riga + "007" + modulo, S("RW" + riga + "007" + modulo), "");
                    // Column 008 is mandatory; when present it is compared by
                    // Util.isData2maggioreData1 against the date string built from 0101 and
                    // Costanti.ANNO_PRESENTAZIONE, and a true result raises 1012.
                    if (!doc.dich.esisteCampo("RW" + riga + "008" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "008" + modulo, "", "");
                    else if (Util.isData2maggioreData1("0101" + Costanti.ANNO_PRESENTAZIONE, S("RW" + riga + "008" + modulo)))
                        DIA(16, "1012", "RW" + riga + "008" + modulo, S("RW" + riga + "008" + modulo), "");
                    if (!doc.dich.esisteCampo("RW" + riga + "009" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "009" + modulo, "", "");
                }
            }
            // Rows 7-10 use a shorter layout in which the operation code sits in column 002
            // instead of 007.
            for(indriga = 7; indriga <= 10; indriga++) {
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello("RW" + riga + modulo)) {
                    if (!doc.dich.esisteCampo("RW" + riga + "001" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "001" + modulo, "", "");
                    if (!doc.dich.esisteCampo("RW" + riga + "002" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "002" + modulo, "", "");
                    else if (!Util.esisteCodiceOperazioneEstero(S("RW" + riga + "002" + modulo)))
                        DIA(16, "1012", "RW" + riga + "002" + modulo, S("RW" + riga + "002" + modulo), "");
                    if (!doc.dich.esisteCampo("RW" + riga + "003" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "003" + modulo, "", "");
                }
            }
            // In rows 11-13 the code is in column 003, column 008 is mandatory, and column 007 is
            // optional.
            for(indriga = 11; indriga <= 13; indriga++) {
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello("RW" + riga + modulo)) {
                    if (!doc.dich.esisteCampo("RW" + riga + "003" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "003" + modulo, "", "");
                    else if (!Util.esisteCodiceOperazioneEstero(S("RW" + riga + "003" + modulo)))
                        DIA(16, "1012", "RW" + riga + "003" + modulo, S("RW" + riga + "003" + modulo), "");
                    // The existence test short-circuits, so S is read and the date compared only
                    // when column 007 is filled; an empty 007 raises nothing.
                    if (doc.dich.esisteCampo("RW" + riga + "007" + modulo) && Util.isData2maggioreData1("0101" + Costanti.ANNO_PRESENTAZIONE, S("RW" + riga + "007" + modulo)))
                        DIA(16, "1012", "RW" + riga + "007" + modulo, S("RW" + riga + "007" + modulo), "");
                    if (!doc.dich.esisteCampo("RW" + riga + "008" + modulo))
                        DIA(Costanti.CONFERMA, "1016", "RW" + riga + "008" + modulo, "", "");
                }
            }
        }
    }
    /**
     * Registers this checker under the section code RW with the base Quadro.
     */
    public QuadroRW(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc,"RW",quadroDaLiquidare);
    }
}
