/*
 * Outside Inf.MONDIALE, calls DIA with 5743 when any row from righe[n] to righe[n] + 5, for any n, of section
 * ME is filled. Under Inf.MONDIALE it hands over to
 * SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti. The constructor passes row starts 9
 * and 15 and two B2 codes.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class SezioneICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti {

    protected void liquidaComponente() {
        boolean errore = false;
        boolean esistenza = false;

        if(!Inf.MONDIALE) {
            for (int numStatiEsteri = 0; numStatiEsteri < righe.length; numStatiEsteri++) {
                // Each pass covers six rows starting at righe[numStatiEsteri], rows 9 to 14 for a start of 9,
                // and stops at the first filled row.
                for (int i = righe[numStatiEsteri]; i <= ((righe[numStatiEsteri] + 5)) && (errore == false); i++) {
                    esistenza = doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, i));
                    if (esistenza == true) {
                        errore = true;
                    }
                }
            }

        }
        if(errore == true) {
            DIA(Costanti.BLOCCANTE_NO_BP,"5743",quadro,"");
        }
        if(Inf.MONDIALE) {
            super.liquidaComponente();
        }
    }

    public SezioneICQuadroME(ContenutoDocumento doc,long numMaxMod,TabellaCreditiEsteriComma6 tabellaCrediti,TabellaCreditiEsteriComma6 tabellaEccedenze) {
        super(doc,"ME",numMaxMod,new int[]{9,15},new String[]{"B2","B2"},tabellaCrediti,tabellaEccedenze);
    }

}
