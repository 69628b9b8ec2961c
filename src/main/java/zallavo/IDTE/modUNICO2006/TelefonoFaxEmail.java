/*
 * Validates the phone, fax and email fields of a section, whose field codes the constructor reads
 * from a resource file. liquidaComponente raises diagnostic 1011 when a non-empty phone or fax
 * value fails Util.isNumericoAssoluto. It then checks the email shape, where each failed rule
 * raises warning 1019 and stops at the first failure.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * <p>Title: Telefono - Fax - Email</p>
 * <p>Description: Componente Telefono / Fax / Email</p>
 *
 */
public class TelefonoFaxEmail extends Sezione {

  //Variabili di istanza
  private String telefono;
  private String fax;
  private String indirizzo_email;


  private void controllaIndirizzoEmail(String codiceCampoEmail){
    /**
     * se la prima o l'ultima posizione è '@', identifica un nome soggetto assente -> diag 1019
     * se la prima o l'ultima posizione è '.', identifica un dominio assente -> diag 1019
     * compare una sola volta il carattere @ altrimenti seg 1019
     * il campo @ precede un punto
     * compare almeno un punto . altrimenti 1019
     */

    String email = S(codiceCampoEmail);
    String diagn = "XX" + codiceCampoEmail;

    //campo facoltativo
    if(email.length() == 0)
      return;

    char mail[] = email.toCharArray();
    char chiocciola = '@';
    char punto = '.';

    // Fewer than five characters cannot hold a name, an @, a domain, a dot and an extension, so
    // the value is rejected before any scan.
    if(email.length() < 5){
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }


    //prima o ultima lettera == @ ..cioe non ho l'indirizzo oppure non ho ne il dominio ne l'estensione -> warning
    if(mail[0] == chiocciola || mail[mail.length-1] == chiocciola){
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }

    //indirizzo o suo dominio cominciano o terminano con un punto ---> WARNING
    if(mail[0] == punto || mail[mail.length-1] == punto){
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }

    int numChiocciole = 0;
    int numPunti = 0;
    int indexOfChiocciola = 0;
    int indexOfPunto = 0;

    // Counts the @ and dot characters and keeps the index of the last occurrence of each. Because
    // of this, the final check compares the @ with the last dot only.
    for(int i = 0; i<mail.length; i++){
      if(mail[i] == chiocciola){
        numChiocciole++;
        indexOfChiocciola = i;
      }
      if(mail[i] == punto){
        numPunti++;
        indexOfPunto = i;
      }
    }

    //ci deve essere una sola chiocciola
    if(numChiocciole > 1) {
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }
    if(numChiocciole == 0) {
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }

    //e deve contenere almeno un punto
    if(numPunti == 0) {
      DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
      return;
    }

    //e la chiocciola deve precedere l'ultimo punto
     if(indexOfChiocciola > indexOfPunto){
       DIA(Costanti.WARNING_CONTROLLI, "1019", diagn, "", "");
       return;
     }

  }


  /**
   * Costruttore di default
   *
   * @param doc ContenutoDocumento - Documento che contiene il componente
   * @param quadro String - quadro a cui appartiene
   * @param file String - file delle risorse
   */
  public TelefonoFaxEmail(ContenutoDocumento doc, String quadro, String file) {
    super(doc, quadro);
    inizializzaRisorse(file);

    // These fields hold codes read with leggiRisorse. The codes are later passed to S and prefixed
    // with XX to name diagnostics.
    telefono = leggiRisorse("telefono");
    fax = leggiRisorse("fax");
    indirizzo_email = leggiRisorse("indirizzo_email");
  }

  /**
   * Liquidazione del componente
   */
  protected void liquidaComponente() {
    String codice = telefono;
    if(S(codice).length()>0){
      if(!Util.isNumericoAssoluto(S(codice)))
        DIA(16, "1011", "XX" + codice, S(codice));
    }

    codice = fax;
    if(S(codice).length()>0){
      if(!Util.isNumericoAssoluto(S(codice)))
        DIA(16, "1011", "XX" + codice, S(codice));
    }

    controllaIndirizzoEmail(indirizzo_email);
  }

}//fine TelefonoFaxEmail
