/*
 * Checks the building rows of one form section and recomputes each building's taxable income
 * (imponibile). The section's rows span several numbered models, and a continuation column groups
 * consecutive rows into one building. preliquidaComponente clears the computed column.
 * liquidaComponente then walks every model and row, validates each row and accumulates per-row
 * rent figures in scratch section ZB. Each time a row without continuation opens a new building,
 * it hands the previous building's totals to liquidaFabbricato. That method picks
 * liquidaSenzaCanone or liquidaCanone, which write the expected value per row and compare it with
 * the declared one through controllaMoltiplicazione, while main-home deductions are summed across
 * buildings at the end.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Column codes come from the constructor, so one class serves any quadro with this row layout;
 * subclasses can add row checks through controlliParticolari and override controllaMoltiplicazione
 * and liquidaFabbricato.
 */
public class SezioneFabbricatiENC extends Sezione
{
   /**
    * Running sum of absolute gaps between declared and computed imponibile, fed by
    * controllaMoltiplicazione and published at the end of liquidaComponente; liquidaComponente
    * does not reset it, so a second run on the same object adds to the first.
    */
   double tolleranzaTotale = 0;

   /**
    * These hold column codes, not values: each is placed between the three-character row and the
    * eight-character model number to build a field key.
    */
   private String s_Rendita;        //1  Rendita catastale
   private String s_Utilizzo;       //2  Utilizzo
   private String s_Giorni;         //3  Giorni utilizzo
   private String s_Percentuale;    //4  Percentuale prop
   private String s_Canone;         //5  Canone
   private String s_Spese;          //6  Spese
   private String s_CasiPart;       //7  Casi particolari
   private String s_Continuazione;  //8  Continuazione
   private String s_Imponibile;     //9  Imponibile

   public SezioneFabbricatiENC (ContenutoDocumento doc, String quadro, long num_max_mod, int prima_riga, int ultima_riga,
                                String s_Rendita, String s_Utilizzo, String s_Giorni, String s_Percentuale,
                                String s_Canone, String s_Spese, String s_CasiPart, String s_Continuazione,
                                String s_Imponibile)
   {
      super (doc, quadro, num_max_mod, prima_riga, ultima_riga);
      this.s_Rendita        = s_Rendita;
      this.s_Utilizzo       = s_Utilizzo;
      this.s_Giorni         = s_Giorni;
      this.s_Percentuale    = s_Percentuale;
      this.s_Canone         = s_Canone;
      this.s_Spese          = s_Spese;
      this.s_CasiPart       = s_CasiPart;
      this.s_Continuazione  = s_Continuazione;
      this.s_Imponibile     = s_Imponibile;
   }

   protected void preliquidaComponente()
   {
      // Runs over every row of the section; the key carries no model number, so it covers the
      // imponibile column in all models before liquidation writes fresh values.
      for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++)
         doc.dich.eliminaQuadroRigaColonna (this.quadro + Util.formNum(3, indriga) + s_Imponibile);
   }

   /**
    * One pass over all models and rows that validates each row, groups rows into buildings,
    * settles each building as soon as the next one starts, then settles the last one and computes
    * the deduction total.
    */
   protected void liquidaComponente()
   {
      // Parallel vectors with one entry per building taxed on rendita: its utilizzo 5 days and
      // rounded rendita, kept as strings and parsed back by matching index in the final deduction
      // loop.
      Vector imponPert = new Vector();
      Vector giorniPert = new Vector();
      // Key of the Giorni field where the main-home day count across all buildings is over 365; it
      // is rewritten on each later utilizzo 1 or 6 row, so it ends on the last such row.
      String coordinateAbPrinc = "";
      String s_ultimaRiga = Util.formNum(3,ultimaRiga);
      String rigaPrecedente = "";
      String modelloPrecedente = "";
      double comodo = 0;
      double TotGiorniAbitazionePrincipale = 0;
      double TotgiorniDeduzione1 = 0;
      double TotgiorniDeduzione6 = 0;
      double TotimponibileDeduzione1 = 0;
      double TotimponibileDeduzione6 = 0;
      double giorni = 0;
      double deduzione = 0;
      // Built per building from utilizzo codes through Util.aggRc and later tested as a single
      // code from 0 to 5; it stays 0 while no row has utilizzo 3, 4, 8, 10, or utilizzo 1 with a
      // canone.
      int flagTipoCalcolo = 0;
      int primaRigaFabbricato = 0;
      int primoModelloFabbricato = 0;
      int ultimaRigaFabbricato = 0;
      int ultimoModelloFabbricato = 0;
      double rendita = 0;
      double canone = 0;
      double renditaUtilizzo8 = 0;
      double canoneUtilizzo8 = 0;
      double TotaleRendita = 0;
      double TotaleCanone = 0;
      double TotaleRenditaUtilizzo8 = 0;
      double TotaleCanoneUtilizzo8 = 0;
      double giorniDeduzione1 = 0;
      double giorniDeduzione5 = 0;
      double giorniDeduzione6 = 0;
      double giorniUtilizzo10 = 0;
      double imponibileDeduzione1 = 0;
      double imponibileDeduzione5 = 0;
      double imponibileDeduzione6 = 0;
      // Result of liquidaFabbricato for the building just closed; only when true do that
      // building's deduction days and amounts enter the totals.
      boolean tassazioneInBaseAllaRendita = true;

      // Rendita and casi particolari of the building's first row, used by the rendita consistency
      // check on its later rows.
      double memRendita = 0;
      double memCasiParticolari = 0;
      double limiteSpesa = 0;

      //se non e' soggetto di lettera c non puo' dichiarare le spese
      boolean soggettiLetteraC = false;
      // Lettera C status comes from B72 alone: values 7 to 21 inclusive, or 51.
      if ((L("B72") >= 7 && L("B72") <= 21) || L("B72") == 51) soggettiLetteraC = true;

      // ZB receives each row's theoretical rendita; clearing it first keeps an earlier run's
      // values from being copied by liquidaSenzaCanone.
      doc.dich.eliminaQuadro ("ZB");

      //il primo rigo del primo modello non puo' essere una continuazione
      if (D(quadro + "001" + s_Continuazione + "00000001") > 0)
         DIA (Costanti.CONFERMA,"4389", quadro + "001" + s_Continuazione + "00000001", "");

      // Models are the outer loop and rows the inner one, so a building may run from the last rows
      // of one model into the first rows of the next.
      for (int indmod=1; indmod <= getNumMaxMod(); indmod++)
      {
         String mioModello = Util.formNum(8,indmod);
         for (int indriga=primaRiga; indriga <= ultimaRiga; indriga++)
         {
            String miaRiga = Util.formNum(3,indriga);
            // Rows absent from the declaration are skipped completely; they neither close nor
            // extend a building.
            if (!doc.dich.esisteQuadroRigaModello (this.quadro + miaRiga + mioModello))
               continue;

            //la continuazione richiede che il rigo precedente sia compilato
            if (Costanti.ASSISTENZA && D(quadro + miaRiga + s_Continuazione + mioModello) == 1)
            {
                // On row 1 the preceding row is taken as the section's last row in the previous
                // model.
                if (indriga == 1) {
                    rigaPrecedente = s_ultimaRiga;
                    modelloPrecedente = Util.formNum(8,indmod-1);
                }
                else {
                    rigaPrecedente = Util.formNum(3, indriga - 1);
                    modelloPrecedente = mioModello;
                }
                if (!doc.dich.esisteQuadroRigaModello (this.quadro + rigaPrecedente + modelloPrecedente))
                    DIA (Costanti.WARNING_CONTROLLI,"4433", quadro + miaRiga + s_Continuazione + mioModello, "");
            }

            //dati obbligatori del rigo (rendita non richiesta con caso particolare 3)
            if (D(quadro + miaRiga + s_Rendita + mioModello) == 0 && D(quadro + miaRiga + s_CasiPart + mioModello) != 3)
                DIA (Costanti.CONFERMA,"1016", quadro + miaRiga + s_Rendita + mioModello, "");
            // Missing utilizzo, days or percentage are passed with BLOCCANTE_NO_BP, whereas a
            // missing rendita only gets CONFERMA.
            if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 0)
                DIA (Costanti.BLOCCANTE_NO_BP,"1016", quadro + miaRiga + s_Utilizzo + mioModello, "");
            if (D(quadro + miaRiga + s_Giorni + mioModello) == 0)
                DIA (Costanti.BLOCCANTE_NO_BP,"1016", quadro + miaRiga + s_Giorni + mioModello, "");
            if (D(quadro + miaRiga + s_Percentuale + mioModello) == 0)
                DIA (Costanti.BLOCCANTE_NO_BP,"1016", quadro + miaRiga + s_Percentuale + mioModello, "");

            //canone obbligatorio con utilizzo 3, 4, 8 o 10, salvo caso particolare 4
            if (D(quadro + miaRiga + s_Canone + mioModello) == 0 && D(quadro + miaRiga + s_CasiPart + mioModello) != 4 &&
                (D(quadro + miaRiga + s_Utilizzo + mioModello) == 3 || D(quadro + miaRiga + s_Utilizzo + mioModello) == 4 ||
                 D(quadro + miaRiga + s_Utilizzo + mioModello) == 8 || D(quadro + miaRiga + s_Utilizzo + mioModello) == 10))
                DIA (Costanti.CONFERMA,"4394", quadro + miaRiga + s_Canone + mioModello, "");

            //canone ammesso solo con utilizzo 1, 3, 4, 8 o 10
            if (D(quadro + miaRiga + s_Canone + mioModello) > 0 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 1 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 3 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 4 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 8 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 10 )
                DIA (Costanti.CONFERMA,"4395", quadro + miaRiga + s_Canone + mioModello, "");

            //casi particolari 1 e 3 ammessi solo con utilizzo 9
            if (D(quadro + miaRiga + s_Utilizzo + mioModello) != 9 && (D(quadro + miaRiga + s_CasiPart + mioModello) == 1 || D(quadro + miaRiga + s_CasiPart + mioModello) == 3 ))
                DIA (Costanti.CONFERMA,"4396", quadro + miaRiga + s_CasiPart + mioModello, "");

            //caso particolare 4 ammesso solo con utilizzo 1, 3, 4, 8 o 10
            if (D(quadro + miaRiga + s_CasiPart + mioModello) == 4 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 1 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 3 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 4 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 8 &&
                D(quadro + miaRiga + s_Utilizzo + mioModello) != 10)
                DIA (Costanti.CONFERMA,"4397", quadro + miaRiga + s_CasiPart + mioModello, "");

            //se non e' soggetto di lettera c non puo' dichiarare le spese
            if (D(quadro + miaRiga + s_Spese + mioModello) != 0 && !soggettiLetteraC)
                DIA (Costanti.CONFERMA,"5277", quadro + miaRiga + s_Spese + mioModello, "");

            //controlli particolari
            controlliParticolari (miaRiga,mioModello);

            // A row without a continuation field starts a new building, so the totals gathered so
            // far belong to the previous one and are settled here before being reset; on the first
            // row reached nothing has been gathered yet and every index is still 0.
            if (!doc.dich.esisteCampo (quadro + miaRiga + s_Continuazione + mioModello))
            {
               //sto oltrepassando un fabbricato
               tassazioneInBaseAllaRendita = liquidaFabbricato (TotaleRendita, TotaleCanone, TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8,
                                                               flagTipoCalcolo, primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
               // giorni covers every row of the building, and over 365 gives code 4393 on the
               // building's first Giorni field; more than 90 utilizzo 10 days gives code 1390 on
               // the same field.
               if (giorni > 365)
                  DIA (Costanti.WARNING_CONTROLLI,"4393",quadro + Util.formNum(3,primaRigaFabbricato) + s_Giorni +
                                                         Util.formNum(8,primoModelloFabbricato), "");
               if (giorniUtilizzo10 > 90)
                  DIA (Costanti.CONFERMA,"1390",quadro + Util.formNum(3,primaRigaFabbricato) + s_Giorni +
                                                Util.formNum(8,primoModelloFabbricato), "");

               // Buildings settled on canone add nothing to the deductions; utilizzo 5 figures are
               // kept per building instead of summed because each is later prorated on its own.
               if (tassazioneInBaseAllaRendita)
               {
                  TotgiorniDeduzione1 += giorniDeduzione1;
                  TotgiorniDeduzione6 += giorniDeduzione6;
                  TotimponibileDeduzione1 += imponibileDeduzione1;
                  TotimponibileDeduzione6 += imponibileDeduzione6;
                  giorniPert.addElement(String.valueOf(giorniDeduzione5));
                  imponPert.addElement(String.valueOf(imponibileDeduzione5));
               }

               giorni = 0;
               flagTipoCalcolo = 0;
               // The current row and model become the start of the new building.
               primaRigaFabbricato = indriga;
               primoModelloFabbricato = indmod;
               ultimaRigaFabbricato = 0;
               ultimoModelloFabbricato = 0;
               rendita = 0;
               canone = 0;
               renditaUtilizzo8 = 0;
               canoneUtilizzo8 = 0;
               TotaleRendita = 0;
               TotaleCanone = 0;
               TotaleRenditaUtilizzo8 = 0;
               TotaleCanoneUtilizzo8 = 0;

               memRendita = D(quadro + miaRiga + s_Rendita + mioModello);
               memCasiParticolari = D(quadro + miaRiga + s_CasiPart + mioModello);

               limiteSpesa = 0;
               giorniDeduzione1 = 0;
               giorniDeduzione5 = 0;
               giorniDeduzione6 = 0;
               giorniUtilizzo10 = 0;
               imponibileDeduzione1 = 0;
               imponibileDeduzione5 = 0;
               imponibileDeduzione6 = 0;
               tassazioneInBaseAllaRendita = true;
            }

            // Only rows with a utilizzo code contribute figures; a row without one was already
            // reported above, though it may still have opened a building.
            if (D(quadro + miaRiga + s_Utilizzo + mioModello) > 0)
            {
               //dati sul rigo
               ultimaRigaFabbricato = indriga;
               ultimoModelloFabbricato = indmod;

               //calcolo il teorico
               rendita = D(quadro + miaRiga + s_Rendita + mioModello) * D(quadro + miaRiga + s_Giorni + mioModello) / 365 * D(quadro + miaRiga + s_Percentuale + mioModello) / 100;
               // Utilizzo 2 raises the figure by a third (299.18 becomes 398.90); utilizzo 9 with
               // caso particolare 1 sets it to 0.
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 2)
                  rendita = (rendita * 4) / 3;
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 9 && D(quadro + miaRiga + s_CasiPart + mioModello) == 1)
                  rendita = 0;
               // renditaUtilizzo8 is the 70% share for utilizzo 8 or the 30% share for utilizzo
               // 10, used when the building is settled with code 4 or 5; for other uses it equals
               // rendita.
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                  renditaUtilizzo8 = rendita * 0.7;
               else if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 10)
                  renditaUtilizzo8 = rendita * 0.3;
               else
                  renditaUtilizzo8 = rendita;

               //limite spesa
               limiteSpesa = Math.round( 0.15 * D(quadro + miaRiga + s_Canone + mioModello)) + 1;
               // Deductible expenses are capped at 15% of the full canone plus 1: canone 10000
               // gives round(1500)+1 = 1501, so declared spese of 2000 bring code 1027 with that
               // limit, and the min below keeps 1501.
               if (D(quadro + miaRiga + s_Spese + mioModello) > limiteSpesa)
                  DIA (Costanti.CONFERMA,"1027",quadro + miaRiga + s_Spese + mioModello, S(quadro + miaRiga + s_Spese + mioModello), limiteSpesa);
               limiteSpesa = Math.min(limiteSpesa, D(quadro + miaRiga + s_Spese + mioModello));

               // The canone is scaled by the ownership share but the capped expenses are not: with
               // 50%, 10000*50/100 - 1501 = 3499, and a negative result is floored at 0.
               canone = D(quadro + miaRiga + s_Canone + mioModello) * D(quadro + miaRiga + s_Percentuale + mioModello) / 100;
               canone -= limiteSpesa;
               if (canone < 0) canone = 0;
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)
                  canoneUtilizzo8 = canone * 0.7;
               else if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 10)
                  canoneUtilizzo8 = canone * 0.3;
               else
                  canoneUtilizzo8 = canone;

               //memorizzo in variabili d'appoggio per calcolo a fine sezione
               TotaleRendita += rendita;
               // Building totals in full and in the utilizzo 8/10 shares, weighed in
               // liquidaCanone; the row's own rendita is also written into ZB below for
               // liquidaSenzaCanone to copy.
               TotaleCanone += canone;
               TotaleRenditaUtilizzo8 += renditaUtilizzo8;
               TotaleCanoneUtilizzo8 += canoneUtilizzo8;

               //flag per sapere che tipo di liquidazione fare a fine sezione
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 4)                                      //leasing
                  flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 1);
               // Utilizzo 1 adds its code only when a canone is declared; without one the main
               // home is settled on rendita alone.
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 1 && D(quadro + miaRiga + s_Canone + mioModello) > 0)  //abitazione principale
                  flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 2);
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 3)                                      //locazione/concessione
                  flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 3);
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 8)                                      //affitto terreni agricoli
                  flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 4);
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 10)                                      //usufrutto
                  flagTipoCalcolo = Util.aggRc(flagTipoCalcolo, 5);

               //inserisco l'imponibile per ogni rigo dichiarato
               inserisciCampo ("ZB" + miaRiga + s_Imponibile + mioModello, rendita);

               // Utilizzo 1 and 6 feed the building's deduction figures and the day count across
               // all buildings, whose 365 overrun is reported once after the loop.
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 1)
               {
                  giorniDeduzione1 += D(quadro + miaRiga + s_Giorni + mioModello);
                  imponibileDeduzione1 += Math.round(rendita);
                  TotGiorniAbitazionePrincipale += D(quadro + miaRiga + s_Giorni + mioModello);
                  if (TotGiorniAbitazionePrincipale > 365)
                     coordinateAbPrinc = quadro + miaRiga + s_Giorni + mioModello;
               }
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 6)
               {
                  giorniDeduzione6 += D(quadro + miaRiga + s_Giorni + mioModello);
                  imponibileDeduzione6 += Math.round(rendita);
                  TotGiorniAbitazionePrincipale += D(quadro + miaRiga + s_Giorni + mioModello);
                  if (TotGiorniAbitazionePrincipale > 365)
                     coordinateAbPrinc = quadro + miaRiga + s_Giorni + mioModello;
               }
               // Utilizzo 5 days and rendita stay per building so they can be prorated later
               // against the main-home days.
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 5)
               {
                  giorniDeduzione5 += D(quadro + miaRiga + s_Giorni + mioModello);
                  imponibileDeduzione5 += Math.round(rendita);
               }
               if (D(quadro + miaRiga + s_Utilizzo + mioModello) == 10)
               {
                  giorniUtilizzo10 += D(quadro + miaRiga + s_Giorni + mioModello);
               }

               giorni += D(quadro + miaRiga + s_Giorni + mioModello);
				
               // Each later row's rendita must match the building's first row unless caso
               // particolare 3 is on the first row, this row or the row above; on the first row
               // memRendita was just read from the same field, so nothing is raised.
               if (indriga != 1 && D(quadro + miaRiga + s_Rendita + mioModello) != memRendita && memCasiParticolari != 3 &&
                   D(quadro + miaRiga + s_CasiPart + mioModello) != 3 && D(quadro + Util.formNum(3, indriga-1) + s_CasiPart + mioModello) != 3)
                   DIA (Costanti.CONFERMA,"4399",quadro + miaRiga + s_Rendita + mioModello, "");
               // Row 1 of a later model gets the same comparison, with the caso particolare 3
               // exemption read from the previous model.
               if (indriga == 1 && indmod > 1 && D(quadro + miaRiga + s_Rendita + mioModello) != memRendita && D(quadro + miaRiga + s_CasiPart + mioModello) != 3 &&
                   D(quadro + s_ultimaRiga + s_CasiPart + Util.formNum(8,indmod-1) ) != 3)
                   DIA (Costanti.CONFERMA,"4399",quadro + miaRiga + s_Rendita + mioModello, "");
            }
         }
      }

      //sto oltrepassando un fabbricato
      tassazioneInBaseAllaRendita = liquidaFabbricato (TotaleRendita, TotaleCanone, TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8,
                                                      flagTipoCalcolo, primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
      // The last building has no following row to close it, so it is settled here with the same
      // checks as inside the loop.
      if (giorni > 365)
         DIA (Costanti.WARNING_CONTROLLI,"4393",quadro + Util.formNum(3,primaRigaFabbricato) + s_Giorni +
                                                Util.formNum(8,primoModelloFabbricato), "");
      if (giorniUtilizzo10 > 90)
         DIA (Costanti.CONFERMA,"1390",quadro + Util.formNum(3,primaRigaFabbricato) + s_Giorni +
                                       Util.formNum(8,primoModelloFabbricato), "");

      if (tassazioneInBaseAllaRendita)
      {
         TotgiorniDeduzione1 += giorniDeduzione1;
         TotgiorniDeduzione6 += giorniDeduzione6;
         TotimponibileDeduzione1 += imponibileDeduzione1;
         TotimponibileDeduzione6 += imponibileDeduzione6;
         giorniPert.addElement(String.valueOf(giorniDeduzione5));
         imponPert.addElement(String.valueOf(imponibileDeduzione5));
      }

      // Main-home days are capped at 365 after code 4400, so the check below compares against at
      // most one year.
      if (TotGiorniAbitazionePrincipale > 365)
      {
         DIA (Costanti.WARNING_CONTROLLI,"4400",coordinateAbPrinc, "");
         TotGiorniAbitazionePrincipale = 365;
      }

      //globale deduzioni
      deduzione = TotimponibileDeduzione1 + TotimponibileDeduzione6 * 0.5;
      // The deduction is utilizzo 1 amounts in full plus half of utilizzo 6 amounts, plus each
      // building's utilizzo 5 amount prorated by the smaller of the utilizzo 1 and 6 days and its
      // own days, over its own days.
      if (giorniPert.size() > 0)
      {
         giorniDeduzione5 = 0;
         imponibileDeduzione5 = 0;
         comodo = 0;
         Enumeration listagiorni = giorniPert.elements();
         int indiceGG = 0;
         while (listagiorni.hasMoreElements())
         {
            giorniDeduzione5 = Util.valoreDouble((String) listagiorni.nextElement());
            imponibileDeduzione5 = Util.valoreDouble((String) imponPert.elementAt(indiceGG));
            // This check uses the capped count over all buildings, while the proration below uses
            // the uncapped utilizzo 1 and 6 days of buildings taxed on rendita.
            if (giorniDeduzione5 > TotGiorniAbitazionePrincipale)
               DIA (Costanti.CONFERMA,"4403", quadro, Util.format(giorniDeduzione5), TotGiorniAbitazionePrincipale);
            comodo = Math.min(TotgiorniDeduzione1 + TotgiorniDeduzione6, giorniDeduzione5);
            // Example: amount 300, own days 365, utilizzo 1 and 6 days 180 give comodo 180 and
            // round(300*180/365) = 148. With own days 0 the ratio is not a number, and the test on
            // the next line keeps it out of the sum.
            imponibileDeduzione5 = Math.round(imponibileDeduzione5 * comodo / giorniDeduzione5);
            if (giorniDeduzione5 > 0) deduzione += imponibileDeduzione5;
            indiceGG++;
         }
         // Written only when at least one building taxed on rendita was collected.
         inserisciCampo ("XN00200100000001", deduzione);
      }

      //memorizzo la tolleranza totale
      getCalcolati().inserisci("tolleranzaTotale",tolleranzaTotale);

   }

   /**
    * Settles a building whose canone plays no part: each row's expected imponibile is its own
    * rendita from ZB, checked with tolerance 3. A building over two models runs from its first row
    * to the section's last row in the first model, then from the section's first row to its last
    * row in the second.
    */
   private boolean liquidaSenzaCanone (int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato)
   {
      int tolleranza = 3;
      double calcolato = 0;
      String modello = "";
      String riga = "";
      String codice = "";

      if (primoModelloFabbricato == ultimoModelloFabbricato)
      {
         //un solo modello
         modello = Util.formNum(8,primoModelloFabbricato);
         for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++)
         {
             riga = Util.formNum(3,indriga);
             codice = quadro + riga + s_Imponibile + modello;
             calcolato = D ("ZB" + riga + s_Imponibile + modello);
             inserisciCampo (codice, calcolato);
             controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
         }
      }
      else
      {
         modello = Util.formNum(8,primoModelloFabbricato);
         for (int indriga = primaRigaFabbricato; indriga <= ultimaRiga; indriga++)
         {
             riga = Util.formNum(3,indriga);
             codice = quadro + riga + s_Imponibile + modello;
             calcolato = D ("ZB" + riga + s_Imponibile + modello);
             inserisciCampo (codice, calcolato);
             controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
         }
         modello = Util.formNum(8,ultimoModelloFabbricato);
         for (int indriga = primaRiga; indriga <= ultimaRigaFabbricato; indriga++)
         {
             riga = Util.formNum(3,indriga);
             codice = quadro + riga + s_Imponibile + modello;
             calcolato = D ("ZB" + riga + s_Imponibile + modello);
             inserisciCampo (codice, calcolato);
             controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
         }
      }

      // The result is true in every case, so buildings settled here always feed the deductions.
      return true;
   }

   //vuoto, sovrascritto dalle sottoclassi
   protected void controlliParticolari (String miaRiga, String mioModello){}

   /**
    * Settles a building whose canone plays a part: the larger of total rendita and total canone
    * (or their 70%/30% shares for codes 4 and 5) becomes the whole building's imponibile. It goes
    * on the first row with 0 expected on the others, and the return value tells whether rendita
    * won.
    */
   private boolean liquidaCanone (double TotaleRendita, double TotaleCanone, double TotaleRenditaUtilizzo8, double TotaleCanoneUtilizzo8,
                                 int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato)
   {
      int tolleranza = 0;
      double maggioreRenditaCanone = 0;
      double imponibile = 0;
      double calcolato = 0;
      String modello = "";
      String riga = "";
      String codice = "";

      //scelgo tassaRendita / canoneLocazione
      boolean tassazioneInBaseAllaRendita = false;
      // Ties go to rendita. Example: rendita 800 and canone 1200 with code 3 give imponibile 1200
      // and false, so this building adds nothing to the deductions.
      if (TotaleRendita >= TotaleCanone)
      {
         tassazioneInBaseAllaRendita = true;
         if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)        //affitto terreni o usufrutto
            maggioreRenditaCanone = TotaleRenditaUtilizzo8;
         else
            maggioreRenditaCanone = TotaleRendita;
      }
      else
      {
         if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)        //affitto terreni o usufrutto
            maggioreRenditaCanone = TotaleCanoneUtilizzo8;
         else
            maggioreRenditaCanone = TotaleCanone;
      }

      //scelgo l'imponibile
      if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)           //affitto terreni, usufrutto = max (rendita * 0.7 / rendita * 0.3)
      {
         imponibile = maggioreRenditaCanone;
      }
      if (flagTipoCalcolo == 3)                                   //locazione/concessione : max (rendita / canone)
         imponibile = maggioreRenditaCanone;
      if (flagTipoCalcolo == 2)                                   //abitazioni principali : max (rendita / canone)
      {
            imponibile = maggioreRenditaCanone;
      }
      // Leasing takes the canone whenever it is positive, even if rendita is larger, and then
      // counts as not taxed on rendita; a code outside 1 to 5 leaves imponibile at 0.
      if (flagTipoCalcolo == 1)                                   //leasing : canone se maggiore di zero, altrimenti max (rendita / canone)
      {
         if (TotaleCanone > 0)
         {
            imponibile = TotaleCanone;
            tassazioneInBaseAllaRendita = false;
         }
         else
         {
            imponibile = maggioreRenditaCanone;
         }
      }

      // Summed only when the canone total is 0, which liquidaFabbricato sends here only for codes
      // 4 and 5; the rows are then compared as a total rather than one by one.
      long tot_dichiarato = 0;
      if (primoModelloFabbricato == ultimoModelloFabbricato)
      {
         //un solo modello
         modello = Util.formNum(8,primoModelloFabbricato);
         for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++)
         {
             riga = Util.formNum(3,indriga);
             // Tolerance is 3 for a one-row building, 10 on the first row of a longer one, and 0
             // on each row expected to be empty.
             if (primaRigaFabbricato == ultimaRigaFabbricato)
                 tolleranza = 3;
             else
                tolleranza = 10;

             codice = quadro + riga + s_Imponibile + modello;
             if (indriga == primaRigaFabbricato)
                calcolato = Math.round(imponibile);
             else
             {
                calcolato = 0;
                tolleranza = 0;
             }
             inserisciCampo (codice, calcolato);
             if (TotaleCanone > 0)
                controllaMoltiplicazione (codice, calcolato, Costanti.CONFERMA, tolleranza);
             else
                tot_dichiarato += L(codice);
         }
      }
      else
      {
         modello = Util.formNum(8,primoModelloFabbricato);
         for (int indriga = primaRigaFabbricato; indriga <= ultimaRiga; indriga++)
         {
             riga = Util.formNum(3,indriga);
             codice = quadro + riga + s_Imponibile + modello;
             if (indriga == primaRigaFabbricato)
             {
                calcolato = Math.round(imponibile);
                tolleranza = 10;
             }
             else
             {
                calcolato = 0;
                tolleranza = 0;
             }
             inserisciCampo (codice, calcolato);
             if (TotaleCanone > 0)
                controllaMoltiplicazione (codice, calcolato, Costanti.CONFERMA, tolleranza);
             else
                tot_dichiarato += L(codice);
         }
         modello = Util.formNum(8,ultimoModelloFabbricato);
         for (int indriga = primaRiga; indriga <= ultimaRigaFabbricato; indriga++)
         {
             riga = Util.formNum(3,indriga);
             codice = quadro + riga + s_Imponibile + modello;
             calcolato = 0;
             tolleranza = 0;
             inserisciCampo (codice, calcolato);
             if (TotaleCanone > 0)
                controllaMoltiplicazione (codice, calcolato, Costanti.CONFERMA, tolleranza);
             else
                tot_dichiarato += L(codice);
         }
      }

      codice = quadro + Util.formNum(3, primaRigaFabbricato) + s_Imponibile + Util.formNum(8, primoModelloFabbricato);
      calcolato = Math.round(imponibile);
      // Without a canone the declared amount may be spread over the rows, but its total must be
      // within 10 of the computed figure, else code 1018 goes on the building's first row.
      if (TotaleCanone == 0 && Math.abs(tot_dichiarato - calcolato) > 10)
         DIA (Costanti.CONFERMA,"1018",codice, Util.format(tot_dichiarato), calcolato);

      return tassazioneInBaseAllaRendita;
   }

   /**
    * Rounds the expected value, compares it with the declared field, always adds the gap to
    * tolleranzaTotale and passes code 1018 only when the gap exceeds tolleranza. Example: declared
    * 1205 against 1200.4, rounded to 1200, gives a gap of 5, within 10 but not within 3.
    */
   protected void controllaMoltiplicazione (String codice_campo, double calcolato, int rcErrore, int tolleranza)
   {
      calcolato = Math.round(calcolato);
      double differenza = Math.abs(L(codice_campo) - calcolato);
      tolleranzaTotale += differenza;
      if (differenza > tolleranza)
          DIA (rcErrore,"1018", codice_campo, S(codice_campo), calcolato);
   }

   /**
    * Code 0, or codes 1 to 3 with no canone, settle on rendita alone; codes 1 to 3 with a canone
    * and codes 4 and 5 in every case go through liquidaCanone. The result decides whether
    * liquidaComponente counts the building's deduction figures.
    */
   protected boolean liquidaFabbricato (double TotaleRendita, double TotaleCanone, double TotaleRenditaUtilizzo8, double TotaleCanoneUtilizzo8,
                                       int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato)
   {
      //     NON E' STATO DICHIARATO IL CANONE O UNA DELLE SUE COMPONENTI = IMPONIBILE SOLO SULLE RENDITE
      if (flagTipoCalcolo == 0 || (flagTipoCalcolo < 4 && TotaleCanone == 0))
         return liquidaSenzaCanone (primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
      //     E' STATO DICHIARATO IL CANONE O UNA DELLE SUE COMPONENTI
      else
         return liquidaCanone (TotaleRendita, TotaleCanone, TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8,
                               flagTipoCalcolo, primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato, ultimoModelloFabbricato);
   }
}
