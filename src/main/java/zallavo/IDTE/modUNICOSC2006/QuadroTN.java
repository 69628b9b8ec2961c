/*
 * Computes and checks the fields of quadro TN. preliquidaComponente zeroes the TN fields that are
 * later recomputed and removes quadri RN, GN and GC. liquidaComponente then derives the total
 * income, the loss carried forward and the TR base from REDDITO, PERDITA and
 * REDDITO_IMPONIBILE_MINIMO, writes each result and compares it with the declared field. It then
 * hands rows 29 to 32 to a SezioneImputazioneSoci and runs the checks on surpluses, credits,
 * withholdings and advances. controllaPerditaRiportabile compares the net loss left after group
 * use with the PERDITE_ESERCIZIO and PERDITE_ILLIMITATE fields.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuadroTN extends QuadroLiquidazione {
   /** 
    * Determina il reddito imponibile (TN001 col. 2 meno TN003 col. 1).
    */
   protected void determinaREDDITO_IMP() {
      // The result is not clamped here, so it can be negative: 700 in TN003 col. 1 against 500 in
      // TN001 col. 2 gives -200.
      REDDITO_IMP = L("TN00100200000001") - L("TN00300100000001");
   }



   /** 
    * Preimposta i campi del quadro componente TN.
    */
   protected void preliquidaComponente() {
      // TN009 col. 1 is zeroed here, but unlike the other three fields it is not recomputed in
      // liquidaComponente.
      inserisciCampo("TN00100200000001", 0.0);
      inserisciCampo("TN00200200000001", 0.0);
      inserisciCampo("TN00400100000001", 0.0);
      inserisciCampo("TN00900100000001", 0.0);
      // Quadri RN, GN and GC are removed from the declaration before liquidation starts.
      doc.dich.eliminaQuadro("RN");
      doc.dich.eliminaQuadro("GN");
      doc.dich.eliminaQuadro("GC");
   }



   /** 
    * Liquida il quadro TN.
    */
   protected void liquidaComponente() {
      double calcolato = 0;
      String codice = "";
      
      // Codice diagnostico
      // 5074 -  @p1  . Il trattamento delle perdite di partecipazione pu? essere specificato solo in caso di trasparenza
      if (Inf.TRASPARENZA == false) {
         DIA(Costanti.BLOCCANTE_NO_BP, "5074", "TN", "", "");
      }
      // Must be called before REDDITO and PERDITA are read below.
      impostaREDDITO_PERDITA();      
      codice = "TN00000100000001";   // Perdita perdita d'impresa
      if (L(codice) == 0) {
         DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
      }
      controllaLiberalita("TN00100100000001");     
       
      codice = "TN00100200000001";   // Reddito complessivo
      // Income net of TN001 col. 1, floored at zero: REDDITO 5000 with 6000 in col. 1 gives -1000,
      // which is stored as 0.
      calcolato = REDDITO - L("TN00100100000001");
      if (calcolato < 0) {
         calcolato = 0;
      }
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
      // Runs only after TN001 col. 2 has been written, which is the field that
      // determinaREDDITO_IMP reads.
      impostaREDDITO_IMP();

      codice = "TN00200100000001"; // Perdita complessiva
      // The loss entered in TN002 col. 1 may not exceed PERDITA.
      if (L(codice) > PERDITA) {
         // Codice diagnostico
         // 4063 -  La perdita del prospetto SC "Trattamento della perdita" maggiore della perdita complessiva desumibile dai redditi dichiarati
         DIA(Costanti.CONFERMA, "4063", codice, S(codice), PERDITA);
      }
      codice = "TN00200200000001"; // Reddito senza perdita da riportare
      calcolato = 0;
      
      // With a negative minimum taxable income, the carried loss is the smaller of that income's
      // magnitude and the loss left after TN002 col. 1. For example, a minimum of -800 with
      // PERDITA 1000 and col. 1 at 400 gives abs(max(-800, -600)) = 600. With a zero minimum and
      // RF076 col. 5 at zero, the whole remainder is carried; otherwise the value is 0.
      if (REDDITO_IMPONIBILE_MINIMO < 0) {
         // riporto minimo a nuovo, con perdita residua
         calcolato = java.lang.Math.abs(Math.max(REDDITO_IMPONIBILE_MINIMO, -(PERDITA - L("TN00200100000001"))));
      }
      else 
         if (REDDITO_IMPONIBILE_MINIMO == 0 && L("RF07600500000001")==0) {
         // riporto minimo a nuovo, con perdita residua
         calcolato = (PERDITA - L("TN00200100000001"));
      }
      
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

      codice = "TN00200300000001"; // Perdita residua
      // A carried loss in col. 2 requires a non-zero residual loss in col. 3.
      if (L(codice) == 0 && L("TN00200200000001") != 0) {
         // Codice diagnostico
         // 1016 -  "Trovato un importo nullo in corrispondenza di @P1 @P3"
         DIA(Costanti.CONFERMA, "1016", codice, S(codice), "");
      }

      codice = "TN00200400000001"; // Perdita utilizzata dal gruppo
      // Group use in col. 4 is capped by min(col. 2, col. 3): with col. 2 at 600 and col. 3 at 400
      // the cap is 400, so 500 gives 1027. When there is no positive residual, any non-zero col. 4
      // gives 5075.
      if (L("TN00200300000001") > 0) {
         calcolato = java.lang.Math.min(L("TN00200200000001"), L("TN00200300000001"));
         if (L(codice) > calcolato) {
            // Codice diagnostico
            // 1027 -  l'importo (@p1) del campo @P2 della @p3 supera l'importo massimo consentito (@p4)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
         }
      }
      else {
         if (L(codice) != 0) {
         // Codice diagnostico
         // 5075 -  Indicata una perdita netta rispetto alla quale risulta residua una perdita da riportare di importo pari a zero
         DIA(Costanti.CONFERMA, "5075", codice, S(codice));
      }
   }

      // Passes the loss still to carry after group use, that is col. 2 minus col. 4.
      controllaPerditaRiportabile(L("TN00200200000001") - L("TN00200400000001"));

      codice = "TN00300100000001"; // essenzialmente perdite pregresse
      // Prior losses in TN003 col. 1 above the total income of TN001 col. 2 give 4483.
      if (D(codice) > D("TN00100200000001")) {
         // Codice diagnostico
         // 4483 -  L'importo (@p1) di @P2 supera il reddito complessivo 
         DIA(Costanti.CONFERMA, "4483", codice, S(codice), "");
      }

      codice = "TN00400100000001"; // base imponibile quadro TR
      // The TR base equals REDDITO_IMP as set by impostaREDDITO_IMP above.
      calcolato = REDDITO_IMP;
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

      // Under ASSISTENZA the partner allocation section gets level 4 instead of CONFERMA; it
      // covers rows 29 to 32 over getNumMaxMod modules.
      int rcAppo = Costanti.CONFERMA;
      if (Costanti.ASSISTENZA) rcAppo = 4;
      Sezione imputazioneSoci = new SezioneImputazioneSoci(doc, this.quadro, this.getNumMaxMod(), 29, 32, rcAppo);
      imputazioneSoci.liquida();

      controllaEccedenza("TN00500100000001"); // rigo TN? 5
      controllaProspettoEccedenze(5);

      codice = "TN01100100000001"; // crediti d'imposta c/to/ residenti
      // Gives 5469 when TN011 col. 1 is below the total from calcolaCreditiImpostaEstere.
      calcolato = calcolaCreditiImpostaEstere();
      if (L(codice) < calcolato) {
         // Codice diagnostico
         // 5469 -  @P1 ? inferiore all'importo @p2 indicato nel modulo @p3 del prospetto SC "Credito d'imposta relativo a redditi prodotti all'estero" 
         DIA(Costanti.CONFERMA, "5469", codice, S(codice), calcolato);
      }
      
      controllaCreditoFondiLimitato("TN01200100000001");
      controllaCreditoFondiOrdinario("TN01200200000001");
      
      codice = "TN01200200000001"; // crediti d'imposta altri soggetti non residenti
      // TN012 col. 2 must be at least TN012 col. 1.
      if (L(codice) < L("TN01200100000001")) {
         // Codice diagnostico
         // 1401 -  L'importo di @P1 (@p2) inferiore a quello di @P3
         DIA(Costanti.CONFERMA, "1401", codice, S(codice), "");
      }

      controllaAltriCrediti("TN01300100000001");
      controllaRitenute("TN01400100000001"); // ritenute alla fonte
      controllaAcconti("TN01500200000001"); // rigo TN? 15: acconti
      // coerenzaQuadri runs last, after every computed TN field has been written.
      coerenzaQuadri();
   }



    public QuadroTN(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "TN", quadroDaLiquidare);
    }



    protected void setIsAggiungibile() {
      // Sets the flag only when transparency is on or TN already exists; otherwise the flag is
      // left as it was.
      if (Inf.TRASPARENZA || doc.esisteQuadro("TN")) {
        isAggiungibile = true;
      }
    }

    /**
     * Under ASSISTENZA, codes 5458 and 5453 replace 5460 and 5455. With a non-zero loss and no
     * group option (TN029 zero), a positive PERDITE_ESERCIZIO must equal the absolute loss; if it
     * is not positive, PERDITE_ILLIMITATE must reach that loss. For example, a loss of 600 with
     * PERDITE_ESERCIZIO at 500 gives diagn1. With the group option only PERDITE_ILLIMITATE is
     * compared, and against the signed loss. A zero loss with a positive PERDITE_ESERCIZIO gives
     * diagn2.
     */
    protected void controllaPerditaRiportabile(long perdita) {
      String diagn1 = "5460"; // 5460 -  Non stata indicata la perdita netta riportabile
      String diagn2 = "5455"; // 5455 -  Indicata una perdita netta riportabile a nuovo in presenza di redditi imponibili
      if (Costanti.ASSISTENZA) {
         diagn1 = "5458";
         diagn2 = "5453";
      }
      if (perdita != 0) {
         if (L("TN02900000000001") == 0) {   // no opzione gruppo
            if (L(PERDITE_ESERCIZIO) > 0) {
               if (L(PERDITE_ESERCIZIO) != Math.abs(perdita)) {
                  DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO, "");
               }
            }
            else {
               if (L(PERDITE_ILLIMITATE) < Math.abs(perdita)) {
                  DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE, "");
               }
            }
         }
         else {  // controlli opzione consolidato
         // perdita da riportare indicata nel quadro TN non puo' essere maggiorata delle perdite responsabilita
         // (perdita riportabile richiesta in prospetto RU meno quella da TN)
            if (L(PERDITE_ILLIMITATE) < perdita) {
               DIA(Costanti.CONFERMA, diagn1, PERDITE_ILLIMITATE, "");
            }
         }
      }
      else {
         if (L(PERDITE_ESERCIZIO) > 0) {
            //        Codice 5455. Messaggio: "Indicata una perdita netta riportabile a nuovo in presenza di redditi imponibili"
               DIA(Costanti.CONFERMA, diagn2, PERDITE_ESERCIZIO, "");
            }
      }
   }


}
