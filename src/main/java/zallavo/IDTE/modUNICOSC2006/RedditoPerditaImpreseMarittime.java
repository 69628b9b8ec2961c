/*
 * Splits one signed income-or-loss field for shipping companies into separate income and loss
 * rows. It writes both rows and compares each with the declared value, at the diagnostic level rc
 * chosen by the caller.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/** 
 * Liquida i dati del reddito/perdita relativi ad imprese marittime
 */
public class RedditoPerditaImpreseMarittime extends Sezione {


    /** 
     * Reddito/perdita imprese marittime
     */
    String impreseMarittime;


    /** 
     * Rigo del reddito
     */
    String rigoReddito;


    /** 
     * Rigo della perdita
     */
    String rigoPerdita;
   /**
    * Level used for both comparisons; under ASSISTENZA, whether it is 4 also decides the codes
    * used and whether the two rows are written.
    */
   private int rc;



    /** 
     * Costruttore della classe.
     * 
     * @param doc    contenuto documento
     * @param quadro quadro al quale appartiene la sezione
     * @param impreseMarittime imprese marittime
     * @param rigoReddito rigo del reddito
     * @param rigoPerdita rigo della perdita
     * @param rc livello dei diagnostici emessi
     */
    public RedditoPerditaImpreseMarittime(ContenutoDocumento doc, String quadro, String impreseMarittime, String rigoReddito, String rigoPerdita, int rc) {
        super(doc, quadro);
        this.impreseMarittime = impreseMarittime;
        this.rigoReddito = rigoReddito;
        this.rigoPerdita = rigoPerdita;
        this.rc = rc;
    }



    /** 
     * Liquida il prospetto
     */
    protected void liquidaComponente() {
       String codice = "";
       String diagn = "1017";
       long reddito = 0;
       long perdita = 0;
       // A positive value becomes income, and zero or a negative value becomes loss by absolute
       // value. So -300 gives income 0 and loss 300, while 0 gives 0 for both.
       if(L(impreseMarittime) > 0)
          reddito = L(impreseMarittime);
       else
          perdita = Math.abs(L(impreseMarittime));
       
       codice = rigoReddito;
       // Under ASSISTENZA with rc other than 4, the income row is not overwritten, so the declared
       // value is compared with the computed one under 5400. Otherwise the row is written and the
       // code is 1017.
       if (Costanti.ASSISTENZA && rc != 4) {
          diagn = "5400";
       }
       else {
          inserisciCampo(codice,reddito);
       }
       if (L(codice) != reddito) {
          // Codice diagnostico
          // 5400 -  "@P1 (@p2) diverso dal reddito indicato in @P3"
          DIA(rc, diagn, codice, S(codice), reddito);
       }
       
       codice = rigoPerdita;
       if (Costanti.ASSISTENZA && rc != 4) {
          diagn = "5401";
       }
       else {
          // Outside that case the loss row is written before the comparison.
          inserisciCampo(codice,perdita);
       }
       if (L(codice) != perdita) {
          // Codice diagnostico
          // 5401 -  "@P1 (@p2) diverso dalla perdita indicata in @P3"
          DIA(rc, diagn, codice, S(codice), perdita);
       }
           
    }



}
