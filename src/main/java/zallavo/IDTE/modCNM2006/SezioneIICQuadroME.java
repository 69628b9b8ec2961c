/*
 * Handles rows 025 to 030 of the given section in every module. inserisci copies row 025 columns
 * 004 and 005 into column 002 of rows 026 and 027. controlla compares those fields with the same
 * sources and requires a tax code or a reason whenever any row from 026 to 030 is filled. The
 * constructor passes row start 25, the key ME021001 and a new B2 table to the superclass.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class SezioneIICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti {

    protected void inserisci() {

        String modello;
        String codice;
        for(int indmod = 1; indmod <= getNumMaxMod(); indmod++ ) {
            modello = Util.formNum(8,indmod);
            codice = quadro + "026002"+modello;
            // The stored values are exactly what controlla later compares against, so a run of
            // inserisci first makes those checks match.
            inserisciCampo(codice,L(quadro + "025004"+modello));

            codice = quadro + "027002"+modello;
            inserisciCampo(codice,L(quadro + "025005"+modello));
        }

    }

    protected void controlla(){

        String error = "5739";
        String causale = "002";

        String modello;
        String codice;
        for(int indmod = 1; indmod <= getNumMaxMod(); indmod++ ) {
            modello = Util.formNum(8,indmod);
            // righe 026-030 compilate senza codice fiscale ne' causale
            codice = codice_fiscale[0]+modello;
            if((doc.dich.esisteQuadroRigaModello(quadro,"026",modello) ||
               doc.dich.esisteQuadroRigaModello(quadro,"027",modello) ||
               doc.dich.esisteQuadroRigaModello(quadro,"028",modello) ||
               doc.dich.esisteQuadroRigaModello(quadro,"029",modello) ||
               doc.dich.esisteQuadroRigaModello(quadro,"030",modello)) &&
               L(codice) == 0){
                // For a key like ME021001, substring(0,5) gives ME021, so the reason field tested
                // is ME021002 plus the module. DIA with 5739 is called only when both the tax code
                // and that field are missing.
                if(!doc.dich.esisteCampo(codice_fiscale[0].substring(0,5)+causale+modello)){
                    DIA(Costanti.CONFERMA, error ,codice,"");
                }
            }

            // gli importi vanno presi dalla riga 025
            codice = quadro+"026002"+modello;
            // Compares with the row 025 sources that inserisci copies from, using severity
            // CONFERMA rather than a blocking one.
            controllaUguaglianza(codice,L(quadro + "025004"+modello),Costanti.CONFERMA);
            codice = quadro + "027002"+modello;
            controllaUguaglianza(codice,L(quadro + "025005"+modello),Costanti.CONFERMA);
        }

    }

    /** <p>il costruttore richiama il costruttore della superclasse</p> */
    public SezioneIICQuadroME(ContenutoDocumento doc, String quadro,long numMaxMod) {
        super(doc,quadro,numMaxMod,new int[]{25},new String[]{"ME021001"},new TabellaCreditiEsteriComma6("B2"));
    }

}
