/*
 * Validates and fills the rideterminazione prospetti of a quadro, one module at a time up to
 * getNumMaxMod. A prospetto spanning seven rows is treated as trasparenza, which moves the
 * relevant row one step down and adds a final total row. For each module the code checks that a
 * present prospetto has its first field and derives the relevant row's column 4. It then caps
 * column 5 of the next three rows and, in trasparenza, writes their total.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Questa classe consente la validazione e la liquidazione di ciascun 
 * prospetto 
 * <br>
 */
public class ProspettiRideterminazione extends Sezione {

  int rigaRilevante;
  boolean trasparenza = false;
  
  /**
   * Costruttore della classe.
   * <br>
   * 
   * @param doc Documento al quale appartiene la sezione
   * @param quadro Codice del quadro
   * @param numMaxMod Numero massimo dei moduli da liquidare
   * @param primaRiga Numero della prima riga del prospetto
   * @param ultimaRiga Numero dell'ultima riga del prospetto
   */
  public ProspettiRideterminazione(ContenutoDocumento doc,
                              String quadro,
                              long numMaxMod,
                              int primaRiga,
                              int ultimaRiga) {

    super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);

    // Example: primaRiga 1 and ultimaRiga 7 give trasparenza, with rigaRilevante 3 and rows 4–6
    // checked; any other span uses primaRiga+1.
    if (ultimaRiga-primaRiga == 6)
      trasparenza = true;
    
    if (trasparenza)
      rigaRilevante = primaRiga + 2;
    else
      rigaRilevante = primaRiga + 1;
  }

  /**
   * Liquida ciascun singolo prospetto
   */
  protected void liquidaComponente() {
    
    double calcolato = 0;
    
    for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
      
      String modello = Util.formNum(8, indmod);
      
      String codice = quadro + Util.formNum(3, primaRiga) + "001" + 
                      modello;

      boolean esisteSezione = false;
      
      // Stops at the first prospetto row found in this module; if one exists while L of row
      // primaRiga column 1 is zero, 1016 is raised.
      for (int r=primaRiga; r<=ultimaRiga && !esisteSezione; r++) {
        if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, r), modello))
          esisteSezione = true;
      }

      if (esisteSezione && L(codice)==0)
        DIA(Costanti.CONFERMA, "1016", codice, "", "");      
      
      //Elaborazioni riga 'rigaRilevante'
      
      codice = quadro + Util.formNum(3, rigaRilevante) + "004" + modello;
      // Column 4 is the smaller of columns 2 and 3 (500 and 300 give 300); it is passed to
      // inserisciCampo and then checked with controllaUguaglianza.
      calcolato = 
        Math.min(D(quadro + Util.formNum(3, rigaRilevante) + "002" + modello),
                 D(quadro + Util.formNum(3, rigaRilevante) + "003" + modello));
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
      
      //Controllo e totale delle tre righe successive
      
      long totale=0;
      for (int r=rigaRilevante+1; r<=rigaRilevante+3; r++) {
        String riga = Util.formNum(3, r);
        codice = quadro + riga + "005" + modello;
        calcolato =  Math.min(D(quadro + riga + "003" + modello),
                 D(quadro + riga + "004" + modello));
        // Code 1027 is raised when column 5 exceeds the smaller of columns 3 and 4, yet column 5
        // is added to the total either way.
        if (L(codice)>calcolato)
          DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
        totale += L(quadro + riga + "005" + modello);
      }
      
      // Row primaRiga+6 column 1 receives those three column 5 values plus row primaRiga+1 column
      // 1; outside trasparenza the total is not used.
      if (trasparenza) {
        //Calcolo del totale complessivo
        codice = quadro + Util.formNum(3, primaRiga+6) + "001" + modello;
        totale += L(quadro + Util.formNum(3, primaRiga+1) + "001" + modello);
        inserisciCampo(codice, totale);
        controllaUguaglianza(codice, totale, Costanti.CONFERMA);
      }
      
    }
  }
}
