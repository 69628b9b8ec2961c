/*
 * Checks and recomputes the RU credit section of a declaration, one module at a time. Each field
 * is read through a key made of the section, a three-digit row, a three-digit column and an
 * eight-digit module number. Every failed rule raises a numbered diagnostic through
 * Diagnostici.DIA, and carried-forward totals are written back with inserisciCampo. The amounts
 * received and distributed for a credit code are found by scanning rows 115-124 of every RU module
 * and, when present, rows of sections GN and TN. A helper totals column-2 MP fields, and another
 * sets confirmation flags in recordB. The dich, recordB, codFiscDichiarante and TIPO_MODELLO
 * members are used here but declared in the superclass chain.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.Campo;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract so that concrete declaration types supply liquidaRXPrepara and
 * liquidaRXStudiAnnotazioniParametri; the accessors L, S, BI, numeroModuliQuadro and
 * inserisciCampo come from LiquidatoreOld or its parents.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld
{
   /******************************************************************************************************/
   /* METODI PER LA LIQUIDAZIONE DEL MODELLO UNICO */
   /******************************************************************************************************/

   /******************************************************************************************************/
   /* LIQUIDAZIONE RIGO RU12/RU13/RU14/RU15 */
   /******************************************************************************************************/

   private int liquidaRU12_RU15()
   {
      // Return code threaded through every Diagnostici.DIA call, so each raised diagnostic can
      // update it; with no RU modules the loop body never runs and 0 is returned. Each module
      // passes through three blocks in order: rows 084-089, rows 090-094 and rows 095-100.
      int rc = 0;
      String quadro = "RU";
      double comodo = 0;
      double credito = 0;
      double debito = 0;
      double importo_distribuito = 0;
      double distribuito = 0;
      double importo_ricevuto = 0;
      double ricevuto = 0;
      String mod1 = "00000001";
      int numMaxMod = numeroModuliQuadro(quadro);
      int numMod = numeroModuliQuadro(quadro);
      // numMaxMod is reused as the number of the module being visited, counting from 1 up to the
      // current RU module count; the values assigned to it and to numMod just above are
      // overwritten before they are read.
      for (numMaxMod = 1; numMaxMod <= numeroModuliQuadro("RU"); numMaxMod++)
      {
         // Eight-character module suffix; appended to an eight-character section-row-column code
         // such as "RU087002", it forms the full field key.
         String mioModello = Util.formNum(8, numMaxMod);
         int ind_riga;

         // Model type U60 keeps the amounts of rows 085, 086, 088 and 089 in column 006, while
         // every other type uses column 005; row 087 columns 001-005 are the same in both
         // branches.
         if (!TIPO_MODELLO.equals("U60"))
         {

            // Severity-4 rule 4767: RU087002 is compared with a balance that subtracts RU087002
            // itself. For example, with RU085005 = 1000, RU087002 = 600 and all else 0, the
            // balance is 400, so 600 > 400 raises it.
            if (L("RU087002" + mioModello) > (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088005" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087002" + mioModello, "", "");
            if (L("RU087003" + mioModello) > (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088005" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU087003" + mioModello, "", "");
            // Rule 4792: the column-005 amount of row 088 may not exceed RU087005. For example,
            // 300 against 200 raises it, and both amounts travel with the diagnostic.
            if (L("RU088005" + mioModello) > L("RU087005" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                     "RU088005" + mioModello, // Campo1
                     L("RU088005" + mioModello), // Campo2
                     L("RU087005" + mioModello)); // Campo3

            boolean verifica = false;
            // Only later modules are scanned. A credit code shared by modules 2 and 5 is therefore
            // flagged once, on module 2. Code "0" is exempt from the duplicate rule.
            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
            {
               String mioModello1 = Util.formNum(8, Mod1);
               if (!S("RU084001" + mioModello).trim().equals("0")
                     && S("RU084001" + mioModello).trim().equals(S("RU084001" + mioModello1).trim()))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4739",
                     quadro + "084001" + mioModello, "", "");

            verifica = false;
            // Rule 4740: if any of rows 085-089 exists in this module while row 084 (the code row)
            // does not, the scan stops at the first hit, so the rule is raised at most once per
            // module.
            for (int indRiga = 85; indRiga <= 89; indRiga++)
            {
               String miaRiga = Util.formNum(3, indRiga);
               if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                     && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", // Diagnostico
                     quadro + "084001" + mioModello, "", ""); // Campi

            // comodo holds the value the field is allowed to have. Code "16" forces it to 0, so
            // any nonzero RU086005 under code 16 mismatches and raises 4757. The code is compared
            // here without trimming.
            comodo = L("RU086005" + mioModello);
            if (S("RU084001" + mioModello).equals("16"))
               comodo = 0;
            if (comodo != L("RU086005" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4757", "RU086005" + mioModello, "", "");

            // Same pattern for rule 4786: under codes 15, 16 or 17, RU087001 must be zero.
            comodo = L("RU087001" + mioModello);
            if (S("RU084001" + mioModello).equals("15") || S("RU084001" + mioModello).equals("16")
                  || S("RU084001" + mioModello).equals("17"))
               comodo = 0;
            if (comodo != L("RU087001" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4786", "RU087001" + mioModello, "", "");

            // Rule 4758: each of RU087003 and RU087004 on its own may not exceed the sum of rows
            // 085 and 086. Each gets its own diagnostic carrying its amount.
            if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087003" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     L("RU087003" + mioModello), // Campo2
                     ""); // Campo3
            if (L("RU085005" + mioModello) + L("RU086005" + mioModello) < L("RU087004" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087004" + mioModello, // Campo1
                     L("RU087004" + mioModello), // Campo2
                     ""); // Campo3
            // The accumulators are declared outside the module loop, so they must be reset for
            // every module or earlier modules' sums would carry over.
            importo_ricevuto = 0;
            // Calcolo dell'importo ancora da ricevere

            for (int ind_riga1 = 115; ind_riga1 <= 119; ind_riga1++)
            {
               // Every RU module is scanned, including the current one. In rows 115-119, column
               // 001 holds a credit code and column 004 the amount received for it; only rows
               // whose trimmed code equals this module's trimmed RU084001 add to the total.
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  // Rows 115-124 already have three digits, so they are concatenated directly. GN
                  // and TN rows (16-24) go through Util.formNum instead.
                  if (S("RU" + ind_riga1 + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello).trim()))
                  {
                     ricevuto = L("RU" + ind_riga1 + "004" + mioModello1);
                  } else
                  {
                     ricevuto = 0;
                  }
                  importo_ricevuto += ricevuto;
               }
            }
            // Controllo el importo ricevuto
            if (S("RU084001" + mioModello).trim().equals("16"))
            {
               // Under code 16 the received total is cleared, matching rule 4757 that keeps
               // RU086005 at zero, so 4788 cannot fire for that code.
               importo_ricevuto = 0;
            }
            // Rule 4788: received more than declared in row 086. For example, rows totalling 500
            // against RU086005 = 300 raise it with both amounts.
            if (importo_ricevuto > L("RU086005" + mioModello))
            {
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", // Diagnostico
                     "RU086005" + mioModello, // Campo1
                     L("RU086005" + mioModello), // Campo2
                     importo_ricevuto); // Campo3
            }
            // Calcolo dell'importo distribuito
            importo_distribuito = 0;
            // Distributed total: column 003 of RU rows 120-124 across all modules, counted only
            // where the trimmed column-001 code equals RU084001 as read.
            for (int ind_riga1 = 120; ind_riga1 <= 124; ind_riga1++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  if (!S("RU" + ind_riga1 + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga1 + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }

            // GN rows 020-024 and, below, TN rows 016-020 add to the same distributed total, but
            // only when the declaration contains those sections.
            if (dich.esisteQuadro("GN"))
               for (int ind_riga1 = 20; ind_riga1 <= 24; ind_riga1++)
               {
                  String miaRiga = Util.formNum(3, ind_riga1);
                  for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);

                     if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            if (dich.esisteQuadro("TN"))
               for (int ind_riga1 = 16; ind_riga1 <= 20; ind_riga1++)
               {
                  String miaRiga = Util.formNum(3, ind_riga1);
                  for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);

                     if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            // Calculo del riporto al periodo successivo
            comodo = Math.max(0, (L("RU085005" + mioModello) + L("RU086005" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) - L("RU087005" + mioModello) + L("RU088005" + mioModello)
                  - importo_distribuito));
            // Carry-forward is the row-085/086 balance minus all of row 087 plus row 088 minus
            // distributed, floored at 0. For example, 1000+200-100-50-300+100-400 = 450; a result
            // of -20 would be stored as 0.
            inserisciCampo(quadro + "089005" + mioModello, comodo);
            // Rule 1018 compares the computed carry-forward with the value L returns for RU089005
            // and reports both when they differ.
            if (comodo != L("RU089005" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU089005" + mioModello,
                     L("RU089005" + mioModello), comodo);

         } else
         {
            // Controlli per il modello U60

            if (L("RU087002" + mioModello) > (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088006" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                     "RU087002" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Same 4767 rule as the other branch, with rows 085, 086 and 088 read from column 006.
            // Here the diagnostic gets empty extra values.
            if (L("RU087003" + mioModello) > (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) + L("RU088006" + mioModello)))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Rule 4792 on column 006 of row 088 against RU087005.
            if (L("RU088006" + mioModello) > L("RU087005" + mioModello))
               rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                     "RU088006" + mioModello, // Campo1
                     L("RU088006" + mioModello), // Campo2
                     L("RU087005" + mioModello)); // Campo3
            // Controlli campi a comune a tutti tipi di modello
            boolean verifica = false;
            // Same forward-only duplicate-code scan as the other branch, raising 4739 on the
            // earlier module.
            for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
            {
               String mioModello1 = Util.formNum(8, Mod1);
               if (!S("RU084001" + mioModello).trim().equals("0")
                     && S("RU084001" + mioModello).trim().equals(S("RU084001" + mioModello1).trim()))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, // Livello severita' e codice
                                                                                     // fiscale del contribuente
                     "4739", // Diagnostico
                     quadro + "084001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Codice errore 4740: devono comparire i campi in RU084 se compaiono campi nei RIGHI CD di
            // RU085, RU086, RU087 RU088, RU089
            verifica = false;
            for (int indRiga = 85; indRiga <= 89; indRiga++)
            {
               String miaRiga = Util.formNum(3, indRiga);
               if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                     && !dich.esisteQuadroRigaModello(quadro + "084" + mioModello))
               {
                  verifica = true;
                  break;
               }
            }
            if (verifica)
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4740", // Diagnostico
                     quadro + "084001" + mioModello, "", ""); // Campi

            // Rule 4757 on column 006: code "16" requires RU086006 to be zero.
            comodo = L("RU086006" + mioModello);
            if (S("RU084001" + mioModello).equals("16"))
               comodo = 0;
            if (comodo != L("RU086006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4757", // Diagnostico
                     "RU086006" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            // Per i codici 15, 16 e 17 il campo RU087001 non deve essere valorizzato

            comodo = L("RU087001" + mioModello);
            if (S("RU084001" + mioModello).equals("15") || S("RU084001" + mioModello).equals("16")
                  || S("RU084001" + mioModello).equals("17"))
               comodo = 0;
            if (comodo != L("RU087001" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4786", // Diagnostico
                     "RU087001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3

            if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087003" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087003" + mioModello, // Campo1
                     L("RU087003" + mioModello), // Campo2
                     ""); // Campo3
            if (L("RU085006" + mioModello) + L("RU086006" + mioModello) < L("RU087004" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4758", // Diagnostico
                     "RU087004" + mioModello, // Campo1
                     L("RU087004" + mioModello), // Campo2
                     ""); // Campo3
            // Unlike the other branch, the received total is not cleared for code 16 here. So
            // under code 16, with RU086006 at 0, any matching received amount also raises 4788.
            importo_ricevuto = 0;
            // Calcolo dell'iportato ancora da ricevere
            for (ind_riga = 115; ind_riga <= 119; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);

                  if (S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello).trim()))
                  {
                     ricevuto = L("RU" + ind_riga + "004" + mioModello1);
                  } else
                  {
                     ricevuto = 0;
                  }
                  importo_ricevuto += ricevuto;
               }
            }
            // Controllo el importo ricevuto
            if (importo_ricevuto > L("RU086006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4788", // Diagnostico
                     "RU086006" + mioModello, // Campo1
                     L("RU086006" + mioModello), // Campo2
                     importo_ricevuto); // Campo3
            // Calcolo dell'importo distribuito
            importo_distribuito = 0;
            // Distributed amounts come from the same RU rows 120-124 column 003, matched against
            // the untrimmed RU084001 code.
            for (ind_riga = 120; ind_riga <= 124; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU084001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
            // GN rows 020-024 count only if section GN exists.
            if (dich.esisteQuadro("GN"))
               for (ind_riga = 20; ind_riga <= 24; ind_riga++)
               {
                  String miaRiga = Util.formNum(3, ind_riga);
                  for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);
                     if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("GN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }

            // TN rows 016-020 count only if section TN exists.
            if (dich.esisteQuadro("TN"))
               for (ind_riga = 16; ind_riga <= 20; ind_riga++)
               {
                  String miaRiga = Util.formNum(3, ind_riga);
                  for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
                  {
                     String mioModello1 = Util.formNum(8, numMod);
                     if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                           .equals(S("RU084001" + mioModello)))
                     {
                        distribuito = 0;
                     } else
                     {
                        distribuito = L("TN" + miaRiga + "003" + mioModello1);
                     }
                     importo_distribuito += distribuito;
                  }
               }
            // Calcolo del riporto
            comodo = Math.max(0, (L("RU085006" + mioModello) + L("RU086006" + mioModello)
                  - L("RU087001" + mioModello) - L("RU087002" + mioModello) - L("RU087003" + mioModello)
                  - L("RU087004" + mioModello) - L("RU087005" + mioModello) + L("RU088006" + mioModello)
                  - importo_distribuito));

            // Carry-forward for U60 is stored in column 006 of row 089 and checked with rule 1018,
            // using the same formula as the other branch but on column-006 amounts.
            inserisciCampo(quadro + "089006" + mioModello, comodo);
            if (comodo != L("RU089006" + mioModello))
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "1018", // Diagnostico
                     "RU089006" + mioModello, // Campo1
                     L("RU089006" + mioModello), // Campo2
                     comodo); // Campo3
         }

         // RU090

         if (L("RU092001" + mioModello) > (L("RU091001" + mioModello) + L("RU093001" + mioModello)))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                  "RU092001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         if (L("RU093001" + mod1) > L("RU092001" + mod1))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                  "RU093001" + mod1, // Campo1
                  L("RU093001" + mod1), // Campo2
                  L("RU092001" + mod1)); // Campo3

         // Lo stesso codice in RU090 non deve comparire in piu' moduli
         boolean verifica = false;
         // Rule 4746 is raised on the earlier module when the same nonzero RU090 code appears in a
         // later module.
         for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
         {
            String mioModello1 = Util.formNum(8, Mod1);
            if (!S("RU090001" + mioModello).trim().equals("0")
                  && S("RU090001" + mioModello).trim().equals(S("RU090001" + mioModello1).trim()))
            {
               verifica = true;
               break;
            }
         }
         if (verifica)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, // Livello severita' e codice
                  codFiscDichiarante, // fiscale del contribuente
                  "4746", // Diagnostico
                  quadro + "090001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         // Se si avvalorano i righi RU091...RU094 si deve avvalorare RU090
         for (int indRiga = 91; indRiga <= 94; indRiga++)
         {
            String miaRiga = Util.formNum(3, indRiga);
            // This scan neither stops nor uses a flag, so rule 4747 is raised once for each of
            // rows 091-094 present without row 090. For example, rows 091 and 093 present give two
            // diagnostics.
            if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                  && !dich.esisteQuadroRigaModello(quadro + "090" + mioModello))
            {
               rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                     codFiscDichiarante, "4747", // Diagnostico
                     quadro + "090001" + mioModello, // Campo1
                     "", // Campo2
                     ""); // Campo3
            }
         }

         // Calcolo del riporto rigo RU094
         comodo = Math.max(0,
               (L("RU091001" + mioModello) - L("RU092001" + mioModello) + L("RU093001" + mioModello)));
         // RU094 = max(0, RU091 - RU092 + RU093). For example, 500 - 700 + 100 = -100 is stored as
         // 0.
         inserisciCampo(quadro + "094001" + mioModello, comodo);
         // Rule 1018 reports the RU094001 value next to the computed one when they differ.
         if (comodo != L("RU094001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "1018", // Diagnostico
                  "RU094001" + mioModello, // Campo1
                  L("RU094001" + mioModello), // Campo2
                  comodo); // Campo3

         // Rule 4767 for row 098: it may not exceed rows 096, 097 and 099 together. For example,
         // 800 against 300+200+100 = 600 raises it.
         if (L("RU098001" + mioModello) > (L("RU096001" + mioModello) + L("RU097001" + mioModello)
               + L("RU099001" + mioModello)))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", // Diagnostico
                  "RU098001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         if (L("RU099001" + mod1) > L("RU098001" + mod1))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", // Diagnostico
                  "RU099001" + mod1, // Campo1
                  L("RU099001" + mod1), // Campo2
                  L("RU098001" + mod1)); // Campo3

         // Lo stesso codice in RU095 non deve comparire in piu' moduli
         verifica = false;
         // Rule 4748: the same forward-only duplicate scan, applied to the RU095 credit code.
         for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
         {
            String mioModello1 = Util.formNum(8, Mod1);
            if (!S("RU095001" + mioModello).trim().equals("0")
                  && S("RU095001" + mioModello).trim().equals(S("RU095001" + mioModello1).trim()))
            {
               verifica = true;
               break;
            }
         }
         if (verifica)
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, // Livello di severita' e codice
                  codFiscDichiarante, // fiscale del contribuente
                  "4748", // Diagnostico
                  quadro + "095001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3
         // Se si avvalorano i righi RU096...RU100 si deve avvalorare RU095
         verifica = false;
         // Rule 4749: if any of rows 096-100 exists without row 095, the scan stops at the first
         // hit, giving at most one diagnostic per module.
         for (int indRiga = 96; indRiga <= 100; indRiga++)
         {
            String miaRiga = Util.formNum(3, indRiga);
            if (dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
                  && !dich.esisteQuadroRigaModello(quadro + "095" + mioModello))
            {
               verifica = true;
               break;
            }
         }

         if (verifica)
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "4749", // Diagnostico
                  quadro + "095001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3

         // Untrimmed code, so a padded value such as " 24" would not match the allowed list below.
         String codCred = S("RU095001" + mioModello);

         // Controllo sulla compilazione dei campi in base al codice tributo.
         comodo = L("RU096001" + mioModello);
         // RU096 va valorizzato solo per i codici 24, 27, 28, 29, 30 e 34
         if (!((codCred.equals("24")) || (codCred.equals("28")) || (codCred.equals("29"))
               || (codCred.equals("30")) || (codCred.equals("34")) || (codCred.equals("27"))))
            comodo = 0;
         // Severity-4 rule 4780: RU096001 may be nonzero only for codes 24, 27, 28, 29, 30 or 34;
         // under any other code, a value of 150 is compared with 0 and raises it.
         if (comodo != L("RU096001" + mioModello))
            rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4780", // Diagnostico
                  "RU096001" + mioModello, // Campo1
                  "", // Campo2
                  ""); // Campo3

         // The received total for the RU095 code is rebuilt from RU rows 115-119, column 004,
         // matched on trimmed codes, and checked against RU097001 with rule 4788.
         importo_ricevuto = 0;
         // Calcolo dell'importo ancora da ricevere

         for (ind_riga = 115; ind_riga <= 119; ind_riga++)
         {
            for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
            {
               String mioModello1 = Util.formNum(8, numMod);

               if (S("RU" + ind_riga + "001" + mioModello1).trim()
                     .equals(S("RU095001" + mioModello).trim()))
               {
                  ricevuto = L("RU" + ind_riga + "004" + mioModello1);
               } else
               {
                  ricevuto = 0;
               }
               importo_ricevuto += ricevuto;
            }
         }
         // Controllo l'importo ricevuto
         if (importo_ricevuto > L("RU097001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "4788", // Diagnostico
                  "RU097001" + mioModello, // Campo1
                  L("RU097001" + mioModello), // Campo2
                  importo_ricevuto); // Campo3
         // Calcolo dell'importo distribuito
         importo_distribuito = 0;
         {
            // Distributed total for the RU095 code, from RU rows 120-124, column 003, matched
            // against the untrimmed RU095001.
            for (ind_riga = 120; ind_riga <= 124; ind_riga++)
            {
               for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("RU" + ind_riga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("RU" + ind_riga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         }
         // GN rows 020-024 count toward the RU095 distributed total only if section GN exists.
         if (dich.esisteQuadro("GN"))
            for (ind_riga = 20; ind_riga <= 24; ind_riga++)
            {
               String miaRiga = Util.formNum(3, ind_riga);
               for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("GN" + miaRiga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("GN" + miaRiga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         // TN rows 016-020 count only if section TN exists.
         if (dich.esisteQuadro("TN"))
            for (ind_riga = 16; ind_riga <= 20; ind_riga++)
            {
               String miaRiga = Util.formNum(3, ind_riga);
               for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++)
               {
                  String mioModello1 = Util.formNum(8, numMod);
                  if (!S("TN" + miaRiga + "001" + mioModello1).trim()
                        .equals(S("RU095001" + mioModello)))
                  {
                     distribuito = 0;
                  } else
                  {
                     distribuito = L("TN" + miaRiga + "003" + mioModello1);
                  }
                  importo_distribuito += distribuito;
               }
            }
         // Calcolo del riporto rigo RU100
         comodo = Math.max(0,
               L("RU096001" + mioModello) + L("RU097001" + mioModello) - L("RU098001" + mioModello)
                     + L("RU099001" + mioModello) - importo_distribuito);
         // RU100 = max(0, RU096 + RU097 - RU098 + RU099 - distributed). For example,
         // 400+200-100+50-300 = 250.
         inserisciCampo(quadro + "100001" + mioModello, comodo);
         if (comodo != L("RU100001" + mioModello))
            rc = Diagnostici.DIA(rc, codGravConferma, // Livello di errore
                  codFiscDichiarante, "1018", // Diagnostico
                  "RU100001" + mioModello, // Campo1
                  L("RU100001" + mioModello), // Campo2
                  comodo); // Campo3

      } // Fine ciclo sui moduli

      // rc carries whatever every DIA call in every module has made of it.
      return(rc);
   }

   /******************************************************************************************************/
   /**
    * Liquidazione sezioni comuni di tutti i quadri RU
    */
   /******************************************************************************************************/

   protected int liquidaRUsez_comuni()
   {

      // Reads nothing and raises no diagnostics; the result is always 0.
      return(0);
   }

   public abstract int liquidaRXPrepara();

   /**
    * Verifica degli studi di settore e delle annotazioni
    */
   public abstract boolean liquidaRXStudiAnnotazioniParametri();

   // -------------------------------------------------------------------------
   /**
    * Per il campo MP001002 somma i valori dei campi di colonna 2 e scrive il totale nel campo
    */
   // -------------------------------------------------------------------------

   public void utility(String codiceCampo)
   {
      // Only the code "MP001002" does anything. Any other code returns without effect, and a null
      // code throws from equals.
      if (codiceCampo.equals("MP001002"))
      {
         // Compilo in automatico
         String quadro = "+" + codiceCampo.charAt(1);
         // Section "+P" comes from the second character. For "MP001002", characters 2-4 give row 1
         // and characters 5-7 give column 2.
         int riga = Integer.parseInt(codiceCampo.substring(2, 5));
         int colonna = Integer.parseInt(codiceCampo.substring(5, 8));
         // Fields are looked up by section and by a row-column prefix built with Util.formNum. The
         // two "???" arguments are passed as they stand.
         Vector campi = dich.ricavaCampi(quadro,
               Util.formNum(2, riga) + Util.formNum(1, colonna),
               "???", "???");
         Enumeration ec = campi.elements();
         double totale = 0;
         while (ec.hasMoreElements())
         {
            Campo c = (Campo) ec.nextElement();
            // Only fields whose column code has '2' as its third character are summed. Each value
            // is converted with Util.valoreDouble.
            if (c.getColonna().charAt(2) == '2')
            {
               totale += Util.valoreDouble(c.getValore());
            }
         }
         // Scrivo il valore totale
         dich.scriviValoreCampo(codiceCampo + "00000001",
               Math.round(totale));
         // The total has just been rounded with Math.round and written to module 00000001 of the
         // same field.
         return;
      }
   }

   /**
    * Imposta nel record B la conferma degli studi e delle annotazioni ("1" o "0" a seconda del parametro)
    */
   public void confermaStudiEAnnotazione(boolean b)
   {
      // true sets position 243 and position 8 of recordB to "1".
      if (b)
      {
         // Conferma gli studi ed annotazioni
         recordB.impostaValore("1", 243);
         // Position 8 is set together with 243, so confirming always raises both.
         recordB.impostaValore("1", 8);
      } else
      {
         // Toglie la conferma
         recordB.impostaValore("0", 243);
         // Azzera la posizione 8 se le posizioni 239-242 non sono impostate
         if (BI(239) == 0 && BI(240) == 0 && BI(241) == 0 && BI(242) == 0)
         {
            // When confirmation is removed, position 8 is cleared only if positions 239-242 all
            // read 0. Otherwise it keeps its previous value, and only position 243 drops to "0".
            recordB.impostaValore("0", 8);
         }
      }
   } // confermaStudiEAnnotazione

} // ModelloUnico06
