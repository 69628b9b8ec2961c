/*
 * Checks every present row of quadro RH across all modules and adds its amounts into named totals
 * held by getCalcolati. The totals are reset first. Then, for each module from 1 to getNumMaxMod
 * and each row from primaRiga to ultimaRiga that exists in the return, the row's type picks which
 * totals receive its income. Rows 5 and 6 are always treated as type 1. They are the only rows
 * whose column 011 is totalled and whose tax code gets the numeric check.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RHDettaglio.<br>
 * Genera D.I.A. sull'acquisizione dei codici inseriti nel modulo dei redditi.<br>
 */
public class RHDettaglio extends Sezione {
  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */
  protected void liquidaComponente() {
    // azzeramento campi di calcolato
    getCalcolati().azzera("redditi_impresa");
    // Every total fed by aggiorna below is in this reset list, so the sums of each liquidation
    // start from the reset state.
    getCalcolati().azzera("perdite_impresa_ordinaria");
    getCalcolati().azzera("reddito_soc_nop");
    getCalcolati().azzera("perdite_impresa_semplificata");
    getCalcolati().azzera("redditi_autonomo");
    getCalcolati().azzera("ritenute");
    getCalcolati().azzera("crediti");
    getCalcolati().azzera("crediti_esteri");
    getCalcolati().azzera("oneri");
    getCalcolati().azzera("eccedenza");
    getCalcolati().azzera("acconti");
    getCalcolati().azzera("redditi_detrazione");

    // Controlla le righe del quadro
    String casella;
    String CF;
    String reddito;
    String quota;
    String ritenute;
    String crediti;
    String crediti_esteri;
    String eccedenza;
    String reddito_soc_nop;
    String oneri;
    String acconti;
    String deduzioni;
    // tipo is assigned again for every present row, so no value carries over between rows; a 0 is
    // reported below as a missing column 002.
    int tipo = 0;
    String riga;
    String modulo;

    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
      // Composizione modulo
      modulo = Util.formNum(8, indmod);

      // Rows absent from the return are skipped entirely, so none of their fields are checked or
      // totalled.
      for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
        // Composizione riga
        riga = Util.formNum(3, indriga);

        // Controlla presenza della riga nel modello
        if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo)
            .toString())) {
          // Rows 5 and 6 are fixed to type 1 whatever column 002 holds; all other rows take their
          // type from column 002.
          if (indriga == 5 || indriga == 6) {
            tipo = 1;
          }
          else {
            tipo = I(new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append(modulo).toString());
          }

          // Composizione campi
          casella = new StringBuffer(String.valueOf(quadro)).append(riga).append("000").append(modulo).toString();
          CF = new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(modulo).toString();
          quota = new StringBuffer(String.valueOf(quadro)).append(riga).append("003").append(modulo).toString();
          reddito = new StringBuffer(String.valueOf(quadro)).append(riga).append("004").append(modulo).toString();
          deduzioni = new StringBuffer(String.valueOf(quadro)).append(riga).append("007").append(modulo).toString();
          reddito_soc_nop = new StringBuffer(String.valueOf(quadro)).append(riga).append("008").append(modulo)
              .toString();
          ritenute = new StringBuffer(String.valueOf(quadro)).append(riga).append("009").append(modulo).toString();
          crediti = new StringBuffer(String.valueOf(quadro)).append(riga).append("010").append(modulo).toString();
          crediti_esteri = new StringBuffer(String.valueOf(quadro)).append(riga).append("011").append(modulo)
              .toString();
          oneri = new StringBuffer(String.valueOf(quadro)).append(riga).append("012").append(modulo).toString();
          eccedenza = new StringBuffer(String.valueOf(quadro)).append(riga).append("013").append(modulo).toString();
          acconti = new StringBuffer(String.valueOf(quadro)).append(riga).append("014").append(modulo).toString();

          // Controlla Codice Fiscale sempre e solo se riga compilata
          if (!doc.dich.esisteCampo(CF) || S(CF).equals("00000000000")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", CF, "");
          }

          // Controlla Codice Fiscale delle righe 5 e 6 se la casella non e' compilata
          if ((indriga == 5 || indriga == 6) && L(casella) == 0
              && !Util.isNumericoAssoluto(S(CF))) {
            DIA(Costanti.BLOCCANTE_NO_BP, "4482", CF, S(CF));
          }

          // Controllo Quadro di Riferimento
          if (tipo == 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", new StringBuffer(String.valueOf(quadro)).append(riga).append("002")
                .append(modulo).toString(), "");
          }

          // Controllo Quota
          if (D(quota) == 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", quota, "");
          }

          // Controllo Deduzioni
          if (I(deduzioni) == 1 && tipo == 1) {
            DIA(Costanti.CONFERMA, "4557", deduzioni, "");
          }

          // Controllo Reddito nop > Reddito
          if (L(reddito_soc_nop) > L(reddito) && L(reddito) >= 0) {
            DIA(Costanti.CONFERMA, "4486", reddito_soc_nop, "", "");
          }

          // Reddito d'impresa
          if (L(reddito) > 0 && (tipo == 1 || tipo == 3)) {
            getCalcolati().aggiorna("redditi_impresa", L(reddito));
          }

          // Perdite Ordinarie
          if (L(reddito) < 0 && (tipo == 1)) {
            getCalcolati().aggiorna("perdite_impresa_ordinaria", Math.abs(L(reddito)));
          }

          // Reddito nop
          getCalcolati().aggiorna("reddito_soc_nop", L(reddito_soc_nop));

          // Perdite Semplificate
          if (L(reddito) < 0 && (tipo == 3)) {
            getCalcolati().aggiorna("perdite_impresa_semplificata", Math.abs(L(reddito)));
          }

          // Reddito Autonomo
          if (tipo == 2 || tipo == 4) {
            getCalcolati().aggiorna("redditi_autonomo", L(reddito));
          }

          // Ritenute
          getCalcolati().aggiorna("ritenute", L(ritenute));

          // Crediti
          getCalcolati().aggiorna("crediti", L(crediti));

          // Crediti Esteri
          if (indriga == 5 || indriga == 6) {
            getCalcolati().aggiorna("crediti_esteri", L(crediti_esteri));
          }

          // Oneri
          getCalcolati().aggiorna("oneri", L(oneri));

          // Eccedenze
          getCalcolati().aggiorna("eccedenza", L(eccedenza));

          // Acconti
          getCalcolati().aggiorna("acconti", L(acconti));

          // Reddito Detrazione
          if (I(deduzioni) == 1) {
            getCalcolati().aggiorna("redditi_detrazione", L(reddito));
          }
        }
      }
    }
  }
  
  /**
   * Costruttore.<br>
   * @param doc - documento di riferimento.<br>
   * @param numMaxmod - numero massimo di moduli.<br>
   * @param primaRiga - numero di riga iniziale.<br>
   * @param ultimaRiga - numero di riga finale.<br>
   */  
  public RHDettaglio(ContenutoDocumento doc, long numMaxmod, int primaRiga, int ultimaRiga) {
    // The module count and row range given here bound the loops of liquidaComponente through
    // getNumMaxMod, primaRiga and ultimaRiga.
    super(doc, "RH", numMaxmod, primaRiga, ultimaRiga);
  }
}
