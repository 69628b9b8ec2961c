/*
 * Computes the RD chain for agricultural business income. Row 012 is the sum of rows 010 and 011,
 * and row 013 is handled by QuotaFamiliari against that sum. Row 014 is row 012 minus row 013. Row
 * 016 is row 014 less the losses in row 015 column 002, and never goes below zero. Each computed
 * row is checked with controllaUguaglianza at CONFERMA level, and the loss fields get confirmation
 * checks of their own.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione Redditi Attivita Agricole Imprenditori.<br>
 */
public class RedditoAttivitaAgricoleImprenditore extends Sezione {
  
  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   */  
  public RedditoAttivitaAgricoleImprenditore(ContenutoDocumento doc) {
    super(doc, "RD");
  }

  /**
   * Preliquida i campi di stampa per la corretta valorizzazione.<br>
   */ 
  protected void preliquidaComponente() {
    
    inserisciCampo("RD01200100000001", 0.0);
    inserisciCampo("RD01400100000001", 0.0);
    inserisciCampo("RD01600100000001", 0.0);
  }

  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */
  protected void liquidaComponente() {
    String codice;
    double comodo = 0.0;
    
    codice = "RD01200100000001";
    comodo = L("RD01000100000001") + L("RD01100100000001");
    inserisciCampo(codice, comodo);
    
    controllaUguaglianza(codice, comodo, Costanti.CONFERMA);

    // This runs after row 012 is stored, so QuotaFamiliari receives the new sum. Row 014 is
    // computed only afterwards, because it subtracts row 013.
    Sezione quota_familiari = new QuotaFamiliari(doc, quadro, L("RD01200100000001"), "RD01300100000001");
    quota_familiari.liquida();

    codice = "RD01400100000001";
    comodo = L("RD01200100000001") - L("RD01300100000001");
    inserisciCampo(codice, comodo);

    controllaUguaglianza(codice, comodo, Costanti.CONFERMA);
 
    // Perdite
    // controlla perdite in assenza di reddito
    String reddito = "RD01400100000001";
    String perdite = "RD01500200000001";
    // Losses with no positive income give 4476. Losses above a positive income give 4483 with that
    // income.
    if (L(reddito) <= 0 && L(perdite) > 0) {
      DIA(Costanti.CONFERMA,"4476",perdite,S(perdite),"");
    }
    // controlla perdite
    if (L(reddito) > 0 && L(perdite) > L(reddito)) {
      DIA(Costanti.CONFERMA,"4483",perdite,S(perdite),L(reddito));
    }
    
    // controllo tra i due importi delle perdite
    if (L("RD01500100000001") > L("RD01500200000001")) {
      DIA(Costanti.CONFERMA,"1401","RD01500200000001",S("RD01500200000001"),"");
    }

    codice = "RD01600100000001";
    // Example: row 014 at 10000 with losses of 12000 gives -2000, clamped to 0. A row 014 of zero
    // or less gives 0 directly.
    if (L("RD01400100000001") > 0)
      comodo = L("RD01400100000001") - L("RD01500200000001");
    else comodo = 0;
    if (comodo < 0) comodo = 0;
    inserisciCampo(codice, comodo);

    controllaUguaglianza(codice, comodo, Costanti.CONFERMA);
  }
}
