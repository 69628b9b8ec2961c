/*
 * Fills and checks a six-row operativity table in model 1 starting at primaRiga. Presumed
 * receipts, in row 5 column 002, come from the average values of rows 2–4. Presumed income, in row
 * 5 column 005, comes from the year-end values of the same rows. Consistency warnings are raised
 * with codes that collapse to "1300" outside assistance mode.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ProspettoOperativita extends Sezione {

  private String riga1 = "";
  private String riga2 = "";
  private String riga3 = "";
  private String riga4 = "";
  private String riga5 = "";
  private String riga6 = "";
  
  private String totale_ricavi_presunti = "";
  private String totale_reddito_presunto = "";
  
// Costruttori
    
  public ProspettoOperativita (ContenutoDocumento doc, String quadro, int primaRiga) {
    super (doc, quadro, primaRiga);
    // Six consecutive row numbers, each formatted to three digits.
    riga1 = Util.formNum(3,primaRiga);
    riga2 = Util.formNum(3,primaRiga + 1);
    riga3 = Util.formNum(3,primaRiga + 2);
    riga4 = Util.formNum(3,primaRiga + 3);
    riga5 = Util.formNum(3,primaRiga + 4);
    riga6 = Util.formNum(3,primaRiga + 5);
    totale_ricavi_presunti = quadro + riga5 + "002" + "00000001"; 
    totale_reddito_presunto = quadro + riga5 + "005" + "00000001"; 
  }
  
  
  //Inserimento valori nelle caselle
  protected void preliquidaComponente() {
    inserisciCampo(totale_ricavi_presunti, 0.0);
    inserisciCampo(totale_reddito_presunto, 0.0);
  }
  
  protected void liquidaComponente() {
    double calcolato = 0;       
    String casella = quadro + riga1 + "001" + "00000001";       
    String titoli_valore_medio = quadro  + riga2 + "001" + "00000001";
    String titoli_valore_esercizio = quadro  + riga2 + "004" + "00000001";
    String immobili_valore_medio = quadro  + riga3 + "001" + "00000001";
    String immobili_valore_esercizio = quadro  + riga3 + "004" + "00000001";
    String immobilizzazioni_valore_medio = quadro  + riga4 + "001" + "00000001";
    String immobilizzazioni_valore_esercizio = quadro  + riga4 + "004" + "00000001"; 
    String totale_ricavi_effettivi = quadro + riga5 + "003" + "00000001";       
    String proventi_che_non_concorrono = quadro + riga6 + "005" + "00000001";       

    String dgn5302 = "5302";
    String dgn5303 = "5303";
    String dgn5304 = "5304";

    if (!Costanti.ASSISTENZA) {
      dgn5302 = "1300";
      dgn5303 = "1300";
      dgn5304 = "1300";
    }   

    //se si è indicato 1 alla casella Ricavi gia indicati in dichiarazione allora nei righi successivi devono esserci solo zeri
    if ((L(casella) == 1) && (L(titoli_valore_medio) > 0 || L(immobili_valore_medio) > 0 || 
                    L(immobilizzazioni_valore_medio) > 0 || L(totale_ricavi_presunti) > 0 || 
                    L(totale_ricavi_effettivi) > 0 || L(titoli_valore_esercizio) > 0 ||
                    L(immobili_valore_esercizio) > 0 || L(immobilizzazioni_valore_esercizio) > 0 || 
                    L(totale_reddito_presunto) > 0 || L(proventi_che_non_concorrono) > 0))
                    {
      // This fires when the checkbox is 1 and any of the ten listed amounts is positive.
      DIA(Costanti.CONFERMA, dgn5302, casella, S(casella),"");
    }

    //inserire i ricavi presunti 
    String codice = totale_ricavi_presunti;
    // Presumed receipts are 1% of securities, 4% of property and 15% of other fixed assets. For
    // example, 100000, 50000 and 20000 give 1000 + 2000 + 3000 = 6000.
    calcolato = Math.round(D(titoli_valore_medio) * 0.01 + D(immobili_valore_medio) * 0.04 + D(immobilizzazioni_valore_medio) * 0.15);
    inserisciCampo(codice, calcolato);
    // Uses confirmation severity with an extra argument of 3.
    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);

    // When positive actual receipts exceed the presumed ones, each positive year-end value, the
    // presumed income and the non-contributing proceeds are flagged "5304". Presumed income is
    // read here before it is recomputed below.
    if ((L(totale_ricavi_effettivi) > 0) && (L(totale_ricavi_effettivi) > L(totale_ricavi_presunti))){
      if (L(titoli_valore_esercizio) > 0){
        DIA(Costanti.CONFERMA, dgn5304, titoli_valore_esercizio, "", "");
      }
      if (L(immobili_valore_esercizio) > 0){
        DIA(Costanti.CONFERMA, dgn5304, immobili_valore_esercizio, "", "");                     
      }
      if (L(immobilizzazioni_valore_esercizio) > 0){
        DIA(Costanti.CONFERMA, dgn5304, immobilizzazioni_valore_esercizio, "", "");
      }
      if (L(totale_reddito_presunto) > 0){
        DIA(Costanti.CONFERMA, dgn5304, totale_reddito_presunto, "", "");
      }
      if (L(proventi_che_non_concorrono) > 0){
        DIA(Costanti.CONFERMA, dgn5304, proventi_che_non_concorrono, "", "");
      }
    }

    // inserire i redditi presunti 
    codice = totale_reddito_presunto;
    // Presumed income is 0.75%, 3% and 12% of the year-end values. For example, 100000, 50000 and
    // 20000 give 750 + 1500 + 2400 = 4650.
    calcolato = Math.round(D(titoli_valore_esercizio) * 0.0075 + D(immobili_valore_esercizio) * 0.03 + D(immobilizzazioni_valore_esercizio) * 0.12);
    inserisciCampo(codice, calcolato);
    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
  }
}
