/*
 * Sets and checks the declaration-type box of a section. This runs only when prog_invio and
 * num_invio are both zero. The box counts as ticked when any of quadri exists in module 00000001,
 * except that a lone VO quadro is cleared when VA or VL is present. The box is written as 1 or 0
 * and then compared through L. That raises 1329 when L gives 1 without the box being ticked, and
 * 1019 when it is ticked but L does not give 1.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class TipoDichiarazione extends Sezione {

    //Variabili di istanza
    private String[] quadri;
    protected int prog_invio;
    protected int num_invio;
    protected String casella_tipo_dichiarazione;
    
    protected boolean casella_barrata = false;

    /**
     * Costruttore di default. Il tipo dichiarazione consiste nei quadri con i controlli relativi. La
     * liquidazione, i codici dei campi ed i diagnostici vengono effettuati nella sezione tipo dichiarazione
     * IVA che, ereditando le caratteristiche di questo tipo dichiarazione, li completa.
     *
     * @param doc ContenutoDocumento - Documento che contiene la sezione
     * @param quadro String - quadro al quale fa riferimento
     * @param quadri String[] - array di quadri al quale fa riferimento il tipo di dich.
     * @param prog_invio int
     * @param num_invio int     
     * @param casella_tipo_dichiarazione String
     */
    
    public TipoDichiarazione(
                                ContenutoDocumento doc,
                                String quadro,
                                String[] quadri,
                                int prog_invio,
                                int num_invio,
                                String casella_tipo_dichiarazione) {
        super(doc, quadro);
        this.quadri = quadri;
        this.prog_invio = prog_invio;
        this.num_invio = num_invio;
        this.casella_tipo_dichiarazione = casella_tipo_dichiarazione;
    }

    /**
     * Liquidazione della sezione
     */
     protected void liquidaComponente() {

         String codice;
         int i;          
         
         // Any other combination skips the whole method, leaving casella_barrata at its previous
         // value, which starts as false.
         if(prog_invio == 0 && num_invio == 0){

             codice = casella_tipo_dichiarazione;
             
             //controllo se esiste il quadro a cui appartiene la sezione
             for(i = 0; i < quadri.length; i++)
                 if(doc.dich.esisteQuadroModulo(quadri[i], "00000001")){
                     casella_barrata = true;
                     break;
                 }
             
             // Example: quadri = {VO} with VO present in module 00000001 sets the flag above, but
             // a VA or VL quadro in the declaration clears it again.
             if(quadri.length == 1 && quadri[0].equals("VO") && 
                     (doc.dich.esisteQuadro("VA") || doc.dich.esisteQuadro("VL"))){
                 casella_barrata = false;
             }
             if(casella_barrata){
                //impostazione del campo
                inserisciCampo(codice, "1");
             }else{
                 inserisciCampo(codice, "0");
             }
             
             // The two conditions exclude each other, so at most one diagnostic is raised per
             // call.
             if(L(codice) == 1 && !casella_barrata){
                 DIA(Costanti.BLOCCANTE_NO_BP, "1329", restituisciCodiceCampo("XX" + codice), S(codice));
                 return;
             }else if(L(codice) != 1 && casella_barrata){
                 DIA(Costanti.BLOCCANTE_NO_BP, "1019", restituisciCodiceCampo("XX" + codice), S(codice), "1");
             }
         }
     }
    
}
