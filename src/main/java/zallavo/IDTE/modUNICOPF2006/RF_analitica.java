/*
 * Checks and recomputes the RF analytic totals. It runs MaggioreSommaColonne and SpeseCFC checks
 * on single rows, then writes the increase total RF028, the decrease total RF046 and the result
 * RF047. After each write it calls DIA with 1018 if the stored value differs from the computed
 * one.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.modUNICO2006.SpeseCFC;


public class RF_analitica extends Sezione {

    public RF_analitica(ContenutoDocumento doc) {
        super(doc, "RF");
    }

    protected void liquidaComponente() {
        // Having both row 002 and row 003 is blocking.
        if (doc.dich.esisteCampo("RF00200100000001") &&
            doc.dich.esisteCampo("RF00300100000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4469", "RF00200100000001", "");
        }
        // Rows 14, 23 and 27 go through MaggioreSommaColonne before their columns 004, 003 and 003
        // are added into RF028.
        Riga r = new MaggioreSommaColonne(doc, quadro, 14, 4, 1, 3,
                                          Costanti.BLOCCANTE_NO_BP);
        r.liquida();
        r = new MaggioreSommaColonne(doc, quadro, 23, 3, 1, 2,
                                     Costanti.BLOCCANTE_NO_BP);
        r.liquida();
        r = new MaggioreSommaColonne(doc, quadro, 27, 3, 1, 2,
                                     Costanti.BLOCCANTE_NO_BP);
        r.liquida();

        double calcolato = 0;
        // Adds rows 006-027 in column 001, except column 003 for rows 012, 023 and 027 and column
        // 004 for row 014.
        for (int indriga = 6; indriga <= 27; indriga++) {
            String riga = Util.formNum(3, indriga);
            String colonna;
            if (indriga == 12 || indriga == 23 || indriga == 27) {
                colonna = "003";
            } else {
                if (indriga == 14) {
                    colonna = "004";
                } else {
                    colonna = "001";
                }
            }
            calcolato += D("RF" + riga + colonna + "00000001");
        }
        String codice = "RF02800100000001";
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        }

        // Row 043 is handled by SpeseCFC with the key prefix RF026001, and row 045 by
        // MaggioreSommaColonne, before the RF046 sum reads them.
        r = new SpeseCFC(doc, quadro, 43, 1, quadro + "026001");
        r.liquida();
        r = new MaggioreSommaColonne(doc, quadro, 45, 2,
                                     Costanti.BLOCCANTE_NO_BP);
        r.liquida();

        calcolato = 0;
        // RF046 adds column 001 of rows 029-044 plus RF045 column 002.
        for (int indriga = 29; indriga <= 44; indriga++) {
            String riga = Util.formNum(3, indriga);
            calcolato += D("RF" + riga + "001" + "00000001");
        }
        calcolato += D("RF04500200000001");
        codice = "RF04600100000001";
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        }
        codice = "RF04700100000001";
        // RF047 is RF002 - RF003 - RF004/004 + RF005/004 + RF028 - RF046, so the two totals must
        // be written first; e.g. 1000-0-100+50+300-200 = 1050.
        calcolato = L("RF00200100000001") - L("RF00300100000001") -
                    L("RF00400400000001") + L("RF00500400000001") +
                    L("RF02800100000001") - L("RF04600100000001");
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        }
    }
}
