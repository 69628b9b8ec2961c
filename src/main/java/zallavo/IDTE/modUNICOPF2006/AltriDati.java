/*
 * Validates marital status (`stato_civile`) against office code (`codice_carica`) for one quadro,
 * using the two strings given to the constructor. A status that `L` reads as zero raises blocking
 * diagnostic 1016. A status of 6 or more is checked against a small table of allowed office codes,
 * and a mismatch raises only warning 4350. Below 6, no office code check is made.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Controllo codice_carica in funzione dello stato civile.
 * Uso lo stato civile per controllare il codice_carica.
 */


public class AltriDati extends Sezione {

    /**
     * Read with `L` and `I` exactly as passed in; nothing here validates it.
     */
    private String stato_civile;
    private String codice_carica;


    public AltriDati( ContenutoDocumento doc, String quadro,
                        String stato_civile,
                        String codice_carica) {
        super(doc, quadro);
        this.stato_civile = stato_civile;
        this.codice_carica = codice_carica;
	}


    //Controlla congruenza tra stato civile e  codice_carica        
    private boolean codiceCaricaAmmesso (int statocivile, int codiceCarica){
    // Row `statocivile - 6` lists the office codes allowed for that status, so only statuses 6, 7
    // and 8 have a row.
    int [][] casiAmmessi = new int[3][2];
        
        casiAmmessi[0] = new int[]{2,7};//stato civile 6 ammette solo 2 e 7
        casiAmmessi[1] = new int[]{2,11};//stato civile 7 ammette solo 2 e 11
        casiAmmessi[2] = new int[]{2,11};//stato civile 8 ammette solo 2 e 11
    
        // For example, status 7 gives index 1 and allowed codes {2, 11}, so office code 7 returns
        // false and office code 11 returns true.
        int indice = statocivile - 6;
        for (int i = 0; i < casiAmmessi[indice].length; i++)
            //cicla dentro l'array casi ammessi per vedere se c'è
            if (codiceCarica == casiAmmessi[indice][i])
                return true;

        return false;//codice carica non ammesso per lo stato civile
        }


    /**
     * stato_civile e' obbligatorio.
     * Da 6 in su il codice carica deve essere coerente con lo stato civile.
     *
     */
    protected void liquidaComponente() {
    
    String codice;
            
        codice = this.stato_civile;
                
        // A status that `L` reads as 0 counts as missing and blocks, and the office code check is
        // skipped.
        if (L(codice)==0) {
            //stato civile e' sempre obbligatorio
            DIA(Costanti.BLOCCANTE_NO_BP,"1016", 
                restituisciCodiceCampo("XX" + codice),"");
            }

        else if (L(codice)>=6) {
            //se esiste codice stato civile, allora va controllato
            //che questo sia coerente con il codice carica
            if (!codiceCaricaAmmesso(I(codice), I(this.codice_carica))) {
                // A mismatch here is a warning, not a blocking error.
                DIA(Costanti.WARNING_CONTROLLI,"4350", 
                    restituisciCodiceCampo("XX" + codice), "");
                }
            }
	}
}
