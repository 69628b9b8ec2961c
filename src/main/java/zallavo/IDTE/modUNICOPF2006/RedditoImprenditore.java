/*
 * Computes the entrepreneur income block of a quadro, starting from its first row. The income is
 * reduced by the family share, then by losses to give the net amount, and the loss fields are
 * checked against it. When a forfeit income field is supplied, the later rows shift down by two
 * and that field's value is added to the income. Field codes are fixed in the constructor, while
 * the income is kept in a field that each liquidation overwrites.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RedditoImprenditore.<br>
 */
public class RedditoImprenditore extends Sezione {
  /**
   * Empty when the section has no forfeit income field; this choice switches both the row layout
   * and the liquidation path.
   */
  private String redditoForfetario = "";
  private long reddito = 0;
  private String quota_familiari = "";
  private String reddito_imprenditore = "";
  private String perdite_precedenti = "";
  private String perdite = "";
  private String reddito_imprenditore_RN = "";

  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   */  
  public RedditoImprenditore(ContenutoDocumento doc, String quadro, int primaRiga) {
    this(doc, quadro, primaRiga, "");
  }

  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   * @param redditoForfetario - ID campo reddito forfetario.<br>
   */  
  public RedditoImprenditore(ContenutoDocumento doc, String quadro, int primaRiga,
      String redditoForfetario) {
    super(doc, quadro, primaRiga);
    
    String Riga2;
    String Riga3;
    String Riga4;
    String Riga5;
    // Example: with primaRiga 1 and no forfeit field, share, income, losses and net income sit on
    // rows 2 to 5. With a forfeit field they sit on rows 4 to 7, and row 2 is read in
    // liquidaComponente instead.
    int rigaForfetario = 2;
    
    // Compone le righe in modo differente se esiste il quadro per il reddito forfetario o meno
    if (redditoForfetario.equals(""))
      rigaForfetario = 0;
    Riga2 = Util.formNum(3, primaRiga + 1 + rigaForfetario); 
    Riga3 = Util.formNum(3, primaRiga + 2 + rigaForfetario); 
    Riga4 = Util.formNum(3, primaRiga + 3 + rigaForfetario); 
    Riga5 = Util.formNum(3, primaRiga + 4 + rigaForfetario); 

    this.redditoForfetario = redditoForfetario;
    
    quota_familiari = new StringBuffer(String.valueOf(quadro)).append(Riga2).append("001").append("00000001").toString(); 
    reddito_imprenditore = new StringBuffer(String.valueOf(quadro)).append(Riga3).append("001").append("00000001").toString(); 
    perdite_precedenti = new StringBuffer(String.valueOf(quadro)).append(Riga4).append("001").append("00000001").toString(); 
    // perdite_precedenti and perdite share the same row, in columns 001 and 002.
    perdite = new StringBuffer(String.valueOf(quadro)).append(Riga4).append("002").append("00000001").toString(); 
    reddito_imprenditore_RN = new StringBuffer(String.valueOf(quadro)).append(Riga5).append("001").append("00000001").toString();
  }

  /**
   * Preliquida i campi di stampa per la corretta valorizzazione.<br>
   */  
  protected void preliquidaComponente() {
    inserisciCampo(reddito_imprenditore, 0.0);
  }

  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */  
  protected void liquidaComponente() {
    boolean liquidazione = false;
    reddito = L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga)).append("001").append("00000001").toString());
    // With a forfeit field, a non-zero amount on the row after primaRiga replaces the first row's
    // income with zero, and the forfeit field is then added. RG000002 equal to 1 selects the path
    // below where the net income is only checked.
    if (!redditoForfetario.equals("")) {
      // Se compilata la riga successiva il reddito della prima riga non viene considerato
      if (L(new StringBuffer(String.valueOf(quadro)).append(Util.formNum(3, primaRiga+1)).append("001").append("00000001").toString()) != 0)
        reddito = 0;
      reddito += L(new StringBuffer(redditoForfetario).append("00000001").toString());
      // Controllo se presente liquidazione ordinaria oppure semplificata
      if (L("RG00000200000001") == 1)
        liquidazione = true;
    }

    double comodo = 0;
    Sezione quotaFamiliari = new QuotaFamiliari(doc, quadro, reddito, quota_familiari);
    quotaFamiliari.liquida();
    
    // Example: income 20000 with a share of 5000 gives 15000, checked against the value read back
    // with blocking DIA 1018.
    comodo = reddito - L(quota_familiari);
    inserisciCampo(reddito_imprenditore, comodo);
    if (L(reddito_imprenditore) != comodo) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito_imprenditore, S(reddito_imprenditore), comodo);
    }

    // Controllo la congruenza delle compensazioni di perdite
    if (L(perdite_precedenti) > L(perdite)) {
      DIA(Costanti.CONFERMA,"4377",perdite_precedenti,S(perdite_precedenti));    	
    }
    
    // Controllo sui campi Perdite
    if (L(reddito_imprenditore) <= 0) {
      if (L(perdite) > 0) {
        DIA(Costanti.CONFERMA,"4476",perdite,S(perdite));
      }        		
    }
    else {
      if (L(perdite) > L(reddito_imprenditore)) {
        DIA(Costanti.CONFERMA,"4483",perdite,S(perdite),S(reddito_imprenditore));
      }
    }
    
    // Corretta compilazione del reddito netto in presenza di contabilità ordinaria
    if ((liquidazione) && (L(reddito_imprenditore) < 0)) {
      if (L(reddito_imprenditore_RN) < L(reddito_imprenditore) || L(reddito_imprenditore_RN) > 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "4057", reddito_imprenditore_RN, S(reddito_imprenditore_RN));
      }
    }
    else {
    	// Otherwise a negative income gives 0 when there is no forfeit field, and income minus
    	// losses in every other case. Example: with a forfeit field, income -500 and no losses
    	// give -500.
    	if (redditoForfetario.equals("") && L(reddito_imprenditore) < 0)
    		comodo = 0;
    	else comodo = L(reddito_imprenditore) - L(perdite);
    	inserisciCampo(reddito_imprenditore_RN, comodo);
    	if(L(reddito_imprenditore_RN) != comodo) {
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018", reddito_imprenditore_RN, S(reddito_imprenditore_RN),comodo);
    	}
    }
  }
}
