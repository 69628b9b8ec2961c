/*
 * Checks each present row of a credit section in every module from primaRiga to ultimaRiga. The
 * constructor supplies the column codes for the credit code, year, transferor tax code and amount,
 * and each of these fields is tested. The year is also bounded above by Costanti.ANNO_RIFERIMENTO
 * + 1. Nothing is computed or inserted; the method only calls DIA.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneCreditiImpostaImpreseTrasferite extends Sezione {

    // dati relativi al tipo di credito
    private String codice_credito;
    private String anno;
    /**
     * An empty string here turns off the transferor check, because it is tested before the field
     * is read.
     */
    private String CF_cedente;
    private String importo;


    protected void liquidaComponente() {

        for(int m=1; m<=getNumMaxMod(); m++ ) {
            String modello = Util.formNum(8,m);

            for(int r=primaRiga; r<=ultimaRiga; r++) {
                String riga = Util.formNum(3,r);

                if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)) {

                    String codice = quadro + riga + codice_credito + modello;
                    // The credit code is tested with esisteCampo, not with L, so any stored value,
                    // even zero, passes.
                    if ( !doc.dich.esisteCampo(codice) ) {
                        DIA(Costanti.CONFERMA,"1016",codice,S(codice));
                    }

                    codice = quadro + riga + anno + modello;
                    if ( L(codice) == 0 ){
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    } else if ( L(codice) > (Costanti.ANNO_RIFERIMENTO + 1)) {
                        DIA(16,"1012",codice,S(codice));
                    }

                    codice = quadro + riga + CF_cedente + modello;
                    // The empty-string test comes first, so a section without a transferor column
                    // never reads that key.
                    if ( !CF_cedente.equals("") &&  L(codice) == 0 ){
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    }

                    codice = quadro + riga + importo + modello;
                    if ( L(codice) == 0 ){
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    }
                }
            }
        }
    }

    // costruttore
    public SezioneCreditiImpostaImpreseTrasferite(ContenutoDocumento doc,String quadro,long numMaxMod, int primaRiga, int ultimaRiga,String codice_credito, String anno,String CF_cedente, String importo) {
        super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
        this.codice_credito = codice_credito;
        this.anno = anno;
        this.CF_cedente = CF_cedente;
        this.importo = importo;
    }

}
