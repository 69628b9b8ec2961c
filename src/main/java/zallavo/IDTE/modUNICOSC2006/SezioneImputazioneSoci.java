/*
 * Checks and fills the rows where shares of income or loss are imputed to members, then compares
 * the totals with the TN fields. liquidaComponente walks every model and row in the configured
 * range, checks each row's columns and recomputes column 004. Along the way it sums the percentage
 * shares, positive amounts and losses. After the loop the percentage sum is checked against 100,
 * and the summed losses and incomes are compared with fields TN002004 and TN004001. The rc passed
 * to the constructor sets the severity of these final checks and, in assistance mode, shifts the
 * diagnostic codes.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneImputazioneSoci extends Sezione {

  /**
   * Severity level for the final total checks; a value of 16 also shifts the assistance diagnostic
   * codes by 5.
   */
  int rc;
  
  
  protected void liquidaComponente() {
    long tolleranza = 0;
    long redditi = 0;
    long perdite = 0;
    double partecipazione_utili = 0.0 ;
    double partecipazione_perdite = 0.0 ;
    // Models run from 1 to getNumMaxMod and rows from primaRiga to ultimaRiga, but only rows
    // present in that model are processed. A field code is quadro, three-digit row, three-digit
    // column and eight-digit model, for example quadro + "029" + "001" + "00000001".
    for (int m=1; m <= getNumMaxMod(); m++){
      String modello = Util.formNum(8,m);
      for ( int r = primaRiga; r <= ultimaRiga; r++ ) {
        String riga = Util.formNum(3,r);
        if (doc.dich.esisteQuadroRigaModello (quadro, riga, modello)) {
          String codice = quadro + riga+"001" + modello;
          // A missing field or one equal to the eleven-zero string gets "1016". Otherwise
          // TN00000100000001 picks the rule: at 1 the value must be numeric ("5089"); at 2 a
          // numeric value with a zero column 005 gets "5090".
          if (doc.dich.esisteCampo(codice) && !S(codice).equals("00000000000")) {
            if (L("TN00000100000001") == 1){
              if (!Util.isNumericoAssoluto(S(codice))) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5089", codice, S(codice));
              }
            }
            if (L("TN00000100000001") == 2){
              if (L(quadro + riga+"005" + modello) == 0 && Util.isNumericoAssoluto(S(codice))){
                DIA(Costanti.BLOCCANTE_NO_BP, "5090", codice, S(codice));
              }
            }
          }else {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
          }
          codice = quadro + riga+"002" + modello;
          if (!doc.dich.esisteCampo(codice)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
          }else{
            if (L("TN00000100000001") == 1 ){
              // When TN00000100000001 is 1, a percentage below 10 in column 002 gets "5091".
              if (D(codice) < 10){
                DIA(Costanti.BLOCCANTE_NO_BP, "5091", codice, S(codice));
              } 
            }
          }    
          codice = quadro + riga+"003" + modello;
          // A zero column 003 together with a negative column 004 is reported on column 003.
          if (D(codice) == 0 && L(quadro + riga+"004" + modello) < 0){
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
          }
          codice = quadro + riga+"004" + modello;
          double calcolato = 0;
          //Imputazione reddito presunto nei modelli se estremi soggetto imputazione
          //è stato compilato  
          if (L("TN00400100000001") > 0){
            // Each row gets TN004001 times its own column-002 percentage, for example 10000 * 25 /
            // 100 = 2500.
            calcolato = D("TN00400100000001") * D(quadro + riga + "002" + modello)/100;
            inserisciCampo(codice,calcolato);
            controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
          }else{
            // With no positive TN004001, a positive amount is reset to zero and flagged "5461". A
            // negative amount larger in magnitude than TN002004 is flagged "5462", with the limit
            // passed as a negative number.
            if (L(codice) > 0){
              inserisciCampo(codice,0.0);
              //Segnalazione di Eventuale errore modificando automaticamente il valore
              DIA(Costanti.BLOCCANTE_NO_BP, "5461", codice, S(codice));
            }else if (Math.abs(L(codice)) > L("TN00200400000001")){
              DIA(Costanti.BLOCCANTE_NO_BP, "5462", codice, S(codice), L("TN00200400000001")*-1);
            }
          }
          // The amount is read again after the step above. Positive amounts add to redditi, while
          // zero or negative ones add their absolute value to perdite.
          if (L(quadro + riga + "004" + modello) > 0){
            redditi += L(quadro + riga + "004" + modello);
          } else {
          perdite += Math.abs(L(quadro + riga + "004" + modello));
          }
          partecipazione_utili += D(quadro + riga + "002" + modello);
          partecipazione_perdite += D(quadro + riga + "003" + modello);
          // The tolerance grows by one unit per processed row, so three rows allow a difference of
          // up to 3 in the final checks.
          tolleranza += 1;
        }
      }
    }
    // I perdita TN002 ed II reddito dichiarato TN004 devono essere uguali alla somma delle quote
    // di reddito imputate nei modelli
    String diagnSoci = "5098";
    // Severity 4 applies outside assistance mode; in assistance mode the constructor's rc applies.
    int rcAppo = 4;
  	if (Costanti.ASSISTENZA) rcAppo = rc;
    String codiceSoci = quadro + "029002"+"<"+quadro+"030002"+","+quadro+"031002"+","+quadro+"032002";
    // Shares must total 100 within 1: 99.5 passes, while 98.9 gives "5417".
    if (Math.abs(partecipazione_utili-100) > 1) {
        DIA(rcAppo, "5417", codiceSoci, Util.format(partecipazione_utili)); 
    }
    int diagnAssistenza = 0;
    if (Costanti.ASSISTENZA) {
    	if (rc == 16) diagnAssistenza = 5;
    }
    String codice = "TN00200400000001";
    if (Costanti.ASSISTENZA) diagnSoci = Util.format(5411 + diagnAssistenza);
    String dichSoci;
    long calcSoci;
    // Outside assistance, the error points at TN002004 with its declared text and the computed
    // losses. In assistance mode the roles swap: it points at rows 029–032, column 004, reports
    // the computed sum and compares it with the TN value.
    if (!Costanti.ASSISTENZA) {
    	codiceSoci = codice;
    	dichSoci = S(codice);
    	calcSoci = perdite;
    } else {
    	codiceSoci = quadro + "029004"+"<"+quadro+"030004"+","+quadro+"031004"+","+quadro+"032004";
    	dichSoci = Util.format(perdite);
    	calcSoci = L(codice);
    } 
    if (Math.abs(L(codice)-perdite) > tolleranza) {
      DIA(rc, diagnSoci, codiceSoci, dichSoci, calcSoci);  
    }
    // Incomes are compared with TN004001 only outside assistance mode.
    if (!Costanti.ASSISTENZA) {
    	codice = "TN00400100000001";
    	if (Costanti.ASSISTENZA) diagnSoci = Util.format(5409 + diagnAssistenza);
    	if (!Costanti.ASSISTENZA) {
    		codiceSoci = codice;
    		dichSoci = S(codice);
    		calcSoci = redditi;
    	} else {
    		codiceSoci = quadro + "029004"+"<"+quadro+"030004"+","+quadro+"031004"+","+quadro+"032004";
    		dichSoci = Util.format(redditi);
    		calcSoci = L(codice);
    	} 
    	if (Math.abs(L(codice)-redditi) > tolleranza) {
    	  DIA(rc, diagnSoci, codiceSoci, dichSoci, calcSoci);
    	} 
    }
  }
  
  
  
  public SezioneImputazioneSoci ( ContenutoDocumento doc, String quadro,
  long numMaxmod, int primaRiga, int ultimaRiga, int rc) {
    super ( doc, quadro, numMaxmod, primaRiga, ultimaRiga );
  	this.rc = rc;
  }

}
