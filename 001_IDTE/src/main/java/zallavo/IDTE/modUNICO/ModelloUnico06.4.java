/*
 * Checks and recomputes the RU section of a declaration one module at a time, and reports each
 * inconsistency through Diagnostici.DIA. It first tests the three RU051 fields of the first
 * module. Then, for each RU module, it looks for duplicate codes in later modules and rebuilds
 * derived totals (RU072002, RU072005, RU073007, RU083002 to RU083005). Those totals come from sums
 * over rows of every RU module and of the GN and TN sections, and each is compared with the value
 * read back after writing. Keys join section letters, a row, a three-digit column and a module
 * suffix from Util.formNum(8, ...). The assistenza flag decides whether S3 totals are rewritten
 * and whether the 4768 checks run, and one result value is threaded through every DIA call and
 * returned.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.DataSogei;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * Liquidatore della dichiarazione Unico 2006
 */

public abstract class ModelloUnico06 extends LiquidatoreOld {
/**
 * When true, the S3 branch rewrites RU072002 of every S3 module before checking their total, and
 * the 4768 checks on RU078 plus RU080 are run. When false, the S3 totals are only compared and the
 * 4768 checks are skipped. It defaults to false, so it has to be set before the RU routine runs
 * for these effects to apply.
 */
protected boolean assistenza = false;
    //QUADRO RU
    // RU10
    // RU11

    private int liquidaRU10_RU11() {
        // rc holds the running diagnostic result. Each Diagnostici.DIA call receives the current
        // value and its return replaces it, so the method returns what the last call produced, or
        // 0 when no check fires.
        int rc = 0;
        // Section prefix used to build the keys passed to inserisciCampo and to several
        // diagnostics. Other keys in the method spell "RU" literally, so changing this value alone
        // does not retarget every field.
        String quadro = "RU";
        double comodo = 0;
        double credito = 0;
        double debito = 0;
        double importo_distribuito = 0;
        double distribuito = 0;
        double importo_ricevuto = 0;
        double ricevuto = 0;
        String mioModello = null;
        String mioModello1 = null;
        // Fixed suffix of the first module. RU051002, RU051003 and RU051004 are read only through
        // it, both in the exclusivity checks below and in the 4750 test inside the module loop,
        // which therefore looks at the first module even while checking module 3 or 5.
        String mod1 = "00000001";

        int Mod, Riga, controllo;
        int numMaxMod = numeroModuliQuadro(quadro);
        int numMod = numeroModuliQuadro(quadro);

        // dataCorr is the year of the date built from BS(68), formatted to four digits and parsed
        // back to int. It gates the S6 code (allowed only in 2006), the exempt amount with code S5
        // (4785 in 2005) and the RU073 row (allowed only in 2006).
        DataSogei dataCorrente = new DataSogei(BS(68));
        int dataCorr =
            Integer.parseInt(Util.formNum(4, dataCorrente.getAnno()));

        // nel primo modulo puo' essere compilato uno solo dei campi RU051002, RU051003, RU051004
        comodo =
            L("RU051002" +
              mod1);
        // se e' compilato RU051003 o RU051004 deve essere uguale a 0
        if (L("RU051003" + mod1) != 0 || L("RU051004" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051002" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051002" + mod1, "",
                                "");


        // Each of the three fields keeps its own value only when the other two are zero, so comodo
        // differs from a field exactly when that field and at least one sibling are both nonzero.
        // Example: RU051002 = 5 and RU051003 = 3 give 0 ≠ 5 and 0 ≠ 3, raising 4750 on both
        // fields.
        comodo =
            L("RU051003" + mod1);
        // se e' compilato RU051002 o RU051004 deve essere uguale a 0
        if (L("RU051002" + mod1) != 0 || L("RU051004" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051003" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051003" + mod1, "",
                                "");

        // A zero field never triggers 4750 here, since comodo is then 0 either way. In the example
        // above RU051004 = 0 gives comodo 0, which equals the field, so only the filled fields
        // that sit alongside another filled field are reported.
        comodo =
            L("RU051004" + mod1);

        // se e' compilato RU051002 o RU051003 deve essere uguale a 0
        if (L("RU051002" + mod1) != 0 || L("RU051003" + mod1) != 0)
            comodo = 0;

        //controllo
        if (comodo != L("RU051004" + mod1))
            rc =
                Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750",
                                "RU051004" + mod1, "",
                                "");
        controllo = 0;
        // Outer loop over every RU module, with numeroModuliQuadro("RU") evaluated on each test.
        // Every check below reads the current module through modelloTmp, while the received and
        // distributed sums scan all modules again, so the work grows with the square of the module
        // count.
        for (Mod = 1; Mod <= numeroModuliQuadro("RU"); Mod++) {
            // Suffix appended to every per-module key below, e.g. "RU072003" + modelloTmp for
            // module Mod; keys of other modules in the inner scans use mioModello or mioModello1
            // instead.
            String modelloTmp = Util.formNum(8, Mod);

            // 4767 Importo eccedente
            // l'importo utilizzato non puo' superare la somma
            // di RU072001, RU072002 e RU072004

            if (L("RU072003" + modelloTmp) >
                L("RU072001" + modelloTmp) +
                L("RU072002" + modelloTmp) +
                L("RU072004" + modelloTmp))

                rc = Diagnostici.DIA(rc, 4,
                                     codFiscDichiarante, "4767",
                                     "RU072003" + modelloTmp,
                                     "",
                                     "");

            // 4792  Importo da restituire
            // non puo' superare RU072003
            if (L("RU072004" + modelloTmp) >
                L("RU072003" + modelloTmp))

                rc = Diagnostici.DIA(rc, 4,
                                     codFiscDichiarante, "4792",
                                     "RU072004" + modelloTmp,
                                     L("RU072004" + modelloTmp),
                                     L("RU072003" + modelloTmp));

            // Duplicate codes are searched only in later modules (Mod1 from Mod + 1), so for a
            // pair only the earlier module gets 4732. If modules 1 and 3 share the same RU050001
            // code, module 1 is flagged, and module 3, scanning from 4 onward, is not. Codes "0"
            // and "S3" are excluded, so several S3 modules may coexist. The break stops at the
            // first match, giving at most one diagnostic per module.
            boolean condPrem = false;
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
                mioModello1 = Util.formNum(8, Mod1);
                // Both sides are trimmed before comparing, so two codes that differ only in
                // surrounding spaces still count as duplicates.
                if (!(S("RU050001" + modelloTmp).trim().equals("0")) &&
                    !(S("RU050001" + modelloTmp).trim().equals("S3")) &&
                    S("RU050001" + modelloTmp).trim().equals(S("RU050001" +
                    mioModello1).trim()))
                { // codici identici in due moduli
                    condPrem = true;
                    break;
                }
            }

            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4732",
                                  quadro + "050001" + modelloTmp, "",
                                  "");
            }

            // The flag is reset before the next forward scan, which applies the same
            // earlier-module rule to RU050002 for 4790 and excludes only the value "0".
            controllo = 0;
            condPrem = false;

            //non possono esistere due premi richiesti sullo stesso investimento
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
                mioModello1 = Util.formNum(8, Mod1);
                if (!(S("RU050002" + modelloTmp).trim().equals("0")) &&
                    S("RU050002" + modelloTmp).trim().equals(S("RU050002" +
                    mioModello1).trim()))
                { // non si può domandare più volte il premio sullo stesso investimento
                    condPrem = true;
                    break;
                }
            }
            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4790",
                                  quadro + "050002" + modelloTmp, "",
                                  "");
            }
            // con il codice S3 deve essere compilato il campo RU050002
            if (S("RU050001" + modelloTmp).trim().equals("S3") &&
                S("RU050002" + modelloTmp).trim().equals("0")) {
              // The code is cleared here, ahead of the later tests in this iteration that read
              // RU050001 again, such as the S6 test, the S3 branch for RU072002 and the matching
              // of received and distributed rows.
              inserisciCampo(quadro + "050001" + modelloTmp, "0");
              rc =
                    Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                "4791",
                                quadro + "050002" + modelloTmp, "",
                                "");
            }

            // 1019 campo inutile
            if ((S("RU050001" + modelloTmp).trim().equals("VS") ||
            			S("RU050001" + modelloTmp).trim().equals("TS") ||
            			S("RU050001" + modelloTmp).trim().equals("S4") ||
						S("RU050001" + modelloTmp).trim().equals("S5") ||
						S("RU050001" + modelloTmp).trim().equals("S6")) &&
				!S("RU050002" + modelloTmp).trim().equals("0")) {
                // The five listed codes must leave RU050002 at "0". The 1019 diagnostic names
                // RU050002, but the correction that follows clears RU050001.
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                     "1019",
									 				quadro + "050002" + modelloTmp,
									 				"",
                                     				"");
				// correggo azzerando il codice
				inserisciCampo(quadro + "050001" + modelloTmp, "0");
			}

			// 1019 il codice S6 e' ammesso solo se l'anno corrente e' il 2006
			if (S("RU050001" + modelloTmp).trim().equals("S6") &&
				dataCorr != 2006) {
						// Raised with codGravConferma, unlike the 1019 just above, which uses
						// codGravDatiIncoerenti. The code is cleared only after the diagnostic has
						// been issued.
						rc = Diagnostici.DIA(rc, codGravConferma,
                                codFiscDichiarante, "1019",
                                quadro + "050001" + modelloTmp,
                                "", "");
				// correggo azzerando il codice
				inserisciCampo(quadro + "050001" + modelloTmp, "0");
			}

            // condPrem now collects the 4750 case for this module. 4733 is raised directly inside
            // the loop, so it can fire once for each filled row from RU051 to RU074 of a module
            // that lacks row RU050.
            condPrem = false;

            // 4733 - righe del modulo compilate senza la riga RU050 corrispondente
            // 4750 - righe del modulo compilate senza i campi RU051 del primo modulo
            for (Riga = 51; Riga <= 74; Riga++) {
                String rigaTmp = Util.formNum(3, Riga);
                if (dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp)
                    && !dich.
                    esisteQuadroRigaModello(quadro + "050" + modelloTmp))
                    rc =
                            Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                            "4733",
                                            quadro + "050001" + modelloTmp, "",
                                            "");

                // The test is already true on the first pass if row RU050 itself exists. So for
                // any module with RU050, or with any row from 051 to 074, 4750 fires once when all
                // three RU051 fields of the first module are zero.
                if ((dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp)
                     || dich.esisteQuadroRigaModello(quadro + "050" +
                    modelloTmp)) &&
                    L("RU051002" + mod1) == 0 && L("RU051003" + mod1) == 0 &&
                    L("RU051004" + mod1) == 0) {
                    condPrem = true;
                    break;
                }
            }
            // The 4750 diagnostic uses the current module's suffix on RU051002, even though the
            // fields tested belong to the first module.
            if (condPrem) {
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4750",
                                        "RU051002" + modelloTmp, "",
                                        "");
            }


            // 4751 - la colonna 4 non puo' superare la colonna 1
            for (Riga = 52; Riga <= 71; Riga++) {
                // "RU0" + Riga gives keys such as "RU052001" and "RU052004" for Riga = 52. 4751 is
                // raised for each row from 52 to 71 where column 4 exceeds column 1, and it passes
                // both values.
                if (L("RU0" + Riga + "001" + modelloTmp) <
                    L("RU0" + Riga + "004" + modelloTmp))
                    rc =
                            Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                            "4751",
                                            "RU0" + Riga + "004" + modelloTmp,
                                            L("RU0" + Riga + "004" + modelloTmp),
                                            L("RU0" + Riga + "001" + modelloTmp));
            }

            // sommatoria della colonna 6 delle righe da RU052 a RU071
            comodo = L("RU052006" + modelloTmp);
            // comodo starts from RU052006 and adds RU053006 through RU071006, e.g. 100 on row 52
            // and 50 on row 60 give 150. This sum is the base of RU072002 for non-S3 modules.
            for (Riga = 53; Riga <= 71; Riga++)
                comodo += L("RU0" + Riga + "006" + modelloTmp);

            // importo_ricevuto sums column 4 of rows RU115 to RU119 across all RU modules. A row
            // counts only when its column 1 code, trimmed, equals this module's trimmed RU050001.
            // Example: module 2 with RU116001 = "VS" and RU116004 = 80, checked from a module
            // coded "VS", adds 80.
            importo_ricevuto = 0;
            // ricevuto
            for (Riga = 115; Riga <= 119; Riga++)
            {
                // numMod, first set to the module count, is reused here and in every later scan as
                // a plain loop counter.
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("RU" + Riga + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp).
                            trim())))
                    {
                        ricevuto = 0;
                    } else {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            // inserimento nel campo RU072002
            if (S("RU050001" + modelloTmp).trim().equals("S3"))
            {

              // mainSet lets only the first S3 module, in module order, receive importo_ricevuto
              // on top of its own column 6 sum; later S3 modules get just their own sum. This
              // block runs again for every S3 module of the outer loop, recomputing from the same
              // rows each time.
              boolean mainSet = false;
              if (assistenza) {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                  mioModello1 = Util.formNum(8, numMod);
                  if (S("RU050001" + mioModello1).trim().
                      equals("S3")) {
                    // comodo is reused as this S3 module's own column 6 sum, discarding the
                    // current module's sum computed earlier. The block below recomputes comodo
                    // over all S3 modules before it is compared.
                    comodo = L("RU052006" + mioModello1);
                    for (Riga = 53; Riga <= 71; Riga++) {
                      comodo += L("RU0" + Riga + "006" + mioModello1);
                    }

                    // il ricevuto si somma solo nel primo modulo S3
                    if (!mainSet) {
                      mainSet = true;
                      inserisciCampo(quadro + "072002" + mioModello1,
                                     comodo +
                                     importo_ricevuto);
                    }
                    else {
                      inserisciCampo(quadro + "072002" + mioModello1,
                                     comodo);
                    }

                  }
                }

              }

              // riportato sums RU072002 of every S3 module as stored at this point: after the
              // assistenza rewrite when that ran, otherwise as filled in.
              double riportato = 0;
              for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                mioModello1 = Util.formNum(8, numMod);
                if (S("RU050001" + mioModello1).trim().equals(
                    "S3")) {
                  riportato += L("RU072002" + mioModello1);
                }
              }

              // sommatoria della colonna 6 di tutti i moduli S3
              comodo = 0;
              // comodo becomes the column 6 total of rows 52 to 71 over all S3 modules, so the S3
              // check is made on the group, not per module. Example: S3 modules with sums 300 and
              // 200 and importo_ricevuto 50 expect riportato 550. Stored RU072002 values of 350
              // and 200 pass, while 300 and 200 raise 4753.
              for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                mioModello1 = Util.formNum(8, numMod);
                if (S("RU050001" + mioModello1).trim().equals(
                    "S3")) {
                  for (Riga = 52; Riga <= 71; Riga++) {
                    comodo += L("RU0" + Riga + "006" + mioModello1);
                  }
                }
              }
              // The diagnostic is keyed on the current module's RU072002. It can repeat once for
              // each S3 module, since every S3 module reaches this comparison with the same group
              // totals.
              if (riportato != comodo + importo_ricevuto)
                rc = Diagnostici.DIA(rc, codGravConferma,
                                     codFiscDichiarante,
                                     "4753",
                                     "RU072002" + modelloTmp,
                                     riportato,
                                     comodo + importo_ricevuto);

            } else {
                // deve essere uguale alla sommatoria + importo_ricevuto
                inserisciCampo(quadro + "072002" + modelloTmp,
                               comodo + importo_ricevuto);
                // The value just written is read back through L and compared with the computed
                // total; when they differ, 4753 is raised with both values.
                if (L("RU072002" + modelloTmp) != comodo + importo_ricevuto)
                    rc =
                            Diagnostici.
                            DIA(rc, codGravConferma,
                                codFiscDichiarante,
                                "4753", "RU072002" + modelloTmp,
                                L("RU072002" + modelloTmp),
                                comodo + importo_ricevuto);

            }
            // distribuito
            importo_distribuito = 0;
            // importo_distribuito totals column 3 of rows whose column 1 matches this module's
            // RU050001. It covers RU rows 120 to 124 of every RU module, GN rows 20 to 24 and TN
            // rows 16 to 20 of their modules. The total is subtracted in the RU072005 and RU073007
            // residuals.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("RU" + Riga + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp))))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                }
            }
            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("GN" + rigaTmp + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp))))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (!(S("TN" + rigaTmp + "001" + mioModello).
                          trim().equals(
                            S("RU050001" + modelloTmp))))
                    {
                        distribuito = 0;
                    } else {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // credito residuo in RU072005
            comodo =
                (Math.max(0,
                          L("RU072001" + modelloTmp) +
                          L("RU072002" + modelloTmp) -
                          L("RU072003" + modelloTmp) +
                          L("RU072004" + modelloTmp) -
                          importo_distribuito));

            // azzerato se RU050002 vale 1 o se esiste la riga RU073
            if (L("RU050002" + modelloTmp) == 1 ||
                                dich.esisteQuadroRiga("RU073"))
                comodo = 0;

            // RU072005 is max(0, RU072001 + RU072002 − RU072003 + RU072004 − importo_distribuito),
            // forced to 0 when RU050002 is 1 or row RU073 exists. Example: 1000 + 550 − 400 + 100
            // − 200 gives 1050. With a distribution of 2000 instead, the negative result is
            // clamped to 0.
            inserisciCampo(quadro + "072005" + modelloTmp, comodo);

            // The value written above is read back, and a difference from the computed residual
            // raises 1018 with both values.
            if (comodo != L("RU072005" + modelloTmp))
              rc = Diagnostici.DIA(rc,
                                     codGravConferma,
                                     codFiscDichiarante,
                                     "1018", "RU072005" +
                                                       modelloTmp,
                                     L("RU072005" + modelloTmp),
                                     comodo);


            // RU073007 is reset to 0 for every module, so it stays 0 unless the RU073 branch below
            // computes it.
            inserisciCampo(quadro + "073007" + modelloTmp, 0);
            // The branch runs when row RU073 exists, except for a module that has code S3 and
            // RU050002 equal to 1 at the same time.
            if (dich.esisteQuadroRiga("RU", "073") &&
                                (!S("RU050001" + modelloTmp).trim().equals("S3") ||
                                L("RU050002" + modelloTmp) != 1))
            {
                // The residual is max(0, RU072001 + RU073001 + RU073002 + RU073005 + RU073006 −
                // RU073003 − RU073004 − importo_distribuito). Example: 500 + 100 + 200 + 0 + 50 −
                // 300 − 50 − 100 gives 400.
                comodo =
                        (Math.max(0,
                                  L("RU072001" + modelloTmp) +
                                  L("RU073001" + modelloTmp) +
                                  L("RU073002" + modelloTmp) +
                                  L("RU073005" + modelloTmp) +
                                  L("RU073006" + modelloTmp) -
                                  L("RU073003" + modelloTmp) -
                                  L("RU073004" + modelloTmp) -
                                  importo_distribuito));

                inserisciCampo(quadro + "073007" + modelloTmp, comodo);
                // Once the residual is held in RU073007, RU072005 is cleared for this module. The
                // later 1019 check on RU073 with a nonzero RU072005 reads RU072005 after this
                // write.
                inserisciCampo(quadro + "072005" + modelloTmp, 0);

                // Same read-back comparison as for RU072005: 1018 reports the stored RU073007
                // against the computed residual.
                if (comodo != L("RU073007" + modelloTmp))
                    rc =
                            Diagnostici.
                            DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                "RU073007" + modelloTmp,
                                L("RU073007" + modelloTmp), comodo);
            } // fine controllo se esiste riga 073

            // 4785  - importo esonerato non ammesso con il codice S5 nel 2005
            if (L("RU072001" + modelloTmp) != 0 &&
                S("RU050001" + modelloTmp).trim().equals("S5") &&
                dataCorr == 2005)
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4785",
                                        "RU072001" + modelloTmp,
                                        "", "");


            // se la RU072005 è diversa da zero la riga RU073 non va compilata
            //1019 campo inutile
            if (dich.esisteQuadroRiga("RU", "073") &&
                L("RU072005" + modelloTmp) != 0)
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "1019",
                                        "RU073001" + modelloTmp,
                                        L("RU073001" + modelloTmp),
                                        "");

			// 1019 la riga RU073 e' ammessa solo nel 2006 e non con il codice S6
			if (dich.esisteQuadroRiga("RU", "073") &&
						 (dataCorr != 2006 || S("RU050001" + modelloTmp).trim().equals("S6")))
					rc = Diagnostici.DIA(rc, codGravConferma,
                                codFiscDichiarante, "1019",
                                "RU073001" + modelloTmp,
                                L("RU073001" + modelloTmp),
                                "");

            // se la RU073002 supera la RU072002  4756  --> errore di incongruenza
            if (L("RU073002" + modelloTmp) >
                L("RU072002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073002" + modelloTmp,
                                        L("RU073002" + modelloTmp),
                                        L("RU072002" + modelloTmp));


            // se la RU073004 supera la RU072003  4756  --> errore di incongruenza
            if (L("RU073004" + modelloTmp) >
                L("RU072003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073004" + modelloTmp,
                                        L("RU073004" + modelloTmp),
                                        L("RU072003" + modelloTmp));

            // se la RU073006 supera la RU072004  4756  --> errore di incongruenza
            if (L("RU073006" + modelloTmp) >
                L("RU072004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU073006" + modelloTmp,
                                        L("RU073006" + modelloTmp),
                                        L("RU072004" + modelloTmp));

            // controllo in eccedenza
            // la riga RU081001 deve essere <= del credito residuo della colonna 1
            if (L("RU081001" + modelloTmp) >
                L("RU076001" + modelloTmp) -
                L("RU078001" + modelloTmp) -
                L("RU079001" + modelloTmp) -
                L("RU080001" + modelloTmp) +
                L("RU082001" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081001" + modelloTmp,
                                     "",
                                     "");
            // la riga RU081002 deve essere <= del credito residuo della colonna 2
            if (L("RU081002" + modelloTmp) >
                L("RU076002" + modelloTmp) -
                L("RU078002" + modelloTmp) -
                L("RU079002" + modelloTmp) -
                L("RU080002" + modelloTmp) +
                L("RU082002" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081002" + modelloTmp,
                                     "",
                                     "");
            // la riga RU081003 deve essere <= del credito residuo della colonna 3
            if (L("RU081003" + modelloTmp) >
                L("RU076003" + modelloTmp) -
                L("RU078003" + modelloTmp) -
                L("RU079003" + modelloTmp) -
                L("RU080003" + modelloTmp) +
                L("RU082003" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081003" + modelloTmp,
                                     "",
                                     "");

            // la riga RU081004 deve essere <= del credito residuo della colonna 4
            if (L("RU081004" + modelloTmp) >
                L("RU076004" + modelloTmp) +
                L("RU077004" + modelloTmp) -
                L("RU078004" + modelloTmp) -
                L("RU079004" + modelloTmp) -
                L("RU080004" + modelloTmp) +
                L("RU082004" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081004" + modelloTmp,
                                     "",
                                     "");

            // la riga RU081005 deve essere <= del credito residuo della colonna 5
            if (L("RU081005" + modelloTmp) >
                L("RU077005" + modelloTmp) -
                L("RU078005" + modelloTmp) -
                L("RU080005" + modelloTmp) +
                L("RU082005" + modelloTmp))
                rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767",
                                     "RU081005" + modelloTmp,
                                     "",
                                     "");

            // fine controlli in eccedenza

            // 4736 - lo stesso codice RU075001 non puo' comparire in piu' moduli
            condPrem = false;
            // The same forward-only duplicate rule is applied to RU075001, excluding "0": of two
            // modules with equal codes, only the earlier one gets 4736.
            for (int Mod1 = Mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
              mioModello1 = Util.formNum(8, Mod1);
              if (!(S("RU075001" + modelloTmp).trim().equals("0")) &&
                  S("RU075001" + modelloTmp).trim().equals(S("RU075001" +
                  mioModello1).trim()))
              { // codici identici in due moduli
                condPrem = true;
                break;
              }
            }
            if (condPrem) {
              rc =
                  Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                                  "4736",
                                  quadro + "075001" + modelloTmp, "",
                                  "");
            }


            // 4737 - righe da RU076 a RU083 compilate senza la riga RU075
            condPrem = false;
            // 4737 is raised at most once per module, on the first row from RU076 to RU083 that is
            // present while row RU075 is absent.
            for (Riga = 76; Riga <= 83; Riga++) {
                String rigaTmp = Util.formNum(3, Riga);
                if ((dich.esisteQuadroRigaModello(quadro + rigaTmp + modelloTmp))
                    && !(dich.
                         esisteQuadroRigaModello(quadro + "075" + modelloTmp)))
                {
                    condPrem = true;
                    break;
                }
            }
            if (condPrem) {
                rc =
                        Diagnostici.DIA(rc, codGravConferma,
                                        codFiscDichiarante,
                                        "4737",
                                        quadro + "075001" + modelloTmp,
                                        "", "");
            }

            // ricevuto anno 2001
            importo_ricevuto = 0; //inizializzo
            // Each year block sums column 4 of RU rows 115 to 119 in all modules, counting a row
            // when its column 1 matches this module's RU075001 and its column 2 is the year text.
            // Years 2001 to 2004 are compared with RU076001 to RU076004, and 4788 is raised when
            // the received sum exceeds that column.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2001"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076001" + modelloTmp,
                                        L("RU076001" + modelloTmp),
                                        importo_ricevuto);

            // ricevuto anno 2002
            importo_ricevuto = 0; //inizializzo
            // Example for 2002: two matching rows with column 2 "2002" holding 40 and 60, against
            // RU076002 = 90, give 100 > 90 and raise 4788 with 90 and 100.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076002" + modelloTmp,
                                        L("RU076002" + modelloTmp),
                                        importo_ricevuto);


            // ricevuto anno 2003
            importo_ricevuto = 0; //inizializzo
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076003" + modelloTmp,
                                        L("RU076003" + modelloTmp),
                                        importo_ricevuto);


            // ricevuto anno 2004
            importo_ricevuto = 0; //inizializzo
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU076004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU076004" + modelloTmp,
                                        L("RU076004" + modelloTmp),
                                        importo_ricevuto);



            // ricevuto anno 2005
            importo_ricevuto = 0; //inizializzo
            // Year 2005 differs: its received sum is compared with RU077005, column 5 of row 77,
            // and not with a column of row 76.
            for (Riga = 115; Riga <= 119; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp).
                          trim()) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        ricevuto =
                                L("RU" + Riga + "004" + mioModello);
                    } else {
                        ricevuto = 0;
                    }
                    importo_ricevuto += ricevuto;
                }
            }

            if (importo_ricevuto > L("RU077005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4788",
                                        "RU077005" + modelloTmp,
                                        L("RU077005" + modelloTmp),
                                        importo_ricevuto);

            // controlli sulla riga RU078: non puo' superare il credito

            // la riga RU078001 non puo' superare RU076001
            if (L("RU076001" + modelloTmp) <
                L("RU078001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078001" + modelloTmp,
                                        L("RU078001" + modelloTmp),
                                        "");

            // la riga RU078002 non puo' superare RU076002
            if (L("RU076002" + modelloTmp) <
                L("RU078002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078002" + modelloTmp,
                                        L("RU078002" + modelloTmp),
                                        "");

            // la riga RU078003 non puo' superare RU076003
            if (L("RU076003" + modelloTmp) <
                L("RU078003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078003" + modelloTmp,
                                        L("RU078003" + modelloTmp),
                                        "");

            // la riga RU078004 non puo' superare RU076004 + RU077004
            if ( (L("RU076004" + modelloTmp) +
                  L("RU077004" + modelloTmp)) <
                L("RU078004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU078004" + modelloTmp,
                                        L("RU078004" + modelloTmp),
                                        "");

            // la riga RU078005 non puo' superare RU077005
            if (L("RU077005" + modelloTmp) <
                L("RU078005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc,
                                        codGravConferma,
                                        codFiscDichiarante,
                                        "4756",
                                        "RU078005" + modelloTmp,
                                        L("RU078005" + modelloTmp),
                                        "");

            // controlli sulla riga RU080: non puo' superare il credito

            // la riga RU080001 non puo' superare RU076001
            if (L("RU076001" + modelloTmp) <
                L("RU080001" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080001" + modelloTmp,
                                        L("RU080001" + modelloTmp),
                                        "");

            // la riga RU080002 non puo' superare RU076002
            if (L("RU076002" + modelloTmp) <
                L("RU080002" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080002" + modelloTmp,
                                        L("RU080002" + modelloTmp),
                                        "");

            // la riga RU080003 non puo' superare RU076003
            if (L("RU076003" + modelloTmp) <
                L("RU080003" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080003" + modelloTmp,
                                        L("RU080003" + modelloTmp),
                                        "");

            // la riga RU080004 non puo' superare RU076004 + RU077004
            if ( (L("RU076004" + modelloTmp) +
                  L("RU077004" + modelloTmp)) <
                L("RU080004" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                        "4756",
                                        "RU080004" + modelloTmp,
                                        L("RU080004" + modelloTmp),
                                        "");

            // la riga RU080005 non puo' superare RU077005
            if (L("RU077005" + modelloTmp) <
                L("RU080005" + modelloTmp))
                rc =
                        Diagnostici.DIA(rc,
                                        codGravConferma,
                                        codFiscDichiarante,
                                        "4756",
                                        "RU080005" + modelloTmp,
                                        L("RU080005" + modelloTmp),
                                        "");

            // distribuito anno 2002
            importo_distribuito = 0;
            // The distributed amounts per year repeat the earlier RU, GN and TN scan. They match
            // on RU075001 and on column 2 equal to the year, and each yearly total feeds that
            // year's RU083 residual.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }
            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2002"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            // RU083002 = max(0, RU076002 − RU078002 − RU079002 − RU080002 − RU081002 + RU082002 −
            // importo_distribuito). Example: 1000 − 100 − 0 − 200 − 50 + 30 − 80 gives 600. If the
            // amounts taken out exceed the credit, the field is set to 0.
            comodo = (Math.max(0,
                               L("RU076002" + modelloTmp) -
                               L("RU078002" + modelloTmp) -
                               L("RU079002" + modelloTmp) -
                               L("RU080002" + modelloTmp) -
                               L("RU081002" + modelloTmp) +
                               L("RU082002" + modelloTmp) -
                               importo_distribuito));

            // The residual is written first and then read back, so the 1018 diagnostic reports any
            // difference between the stored and the computed value.
            inserisciCampo(quadro + "083002" + modelloTmp, comodo);

            if (comodo != L("RU083002" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083002" + modelloTmp,
                            L("RU083002" + modelloTmp), comodo);


            // distribuito anno 2003
            importo_distribuito = 0;
            // For 2003 the distributions match column 2 "2003" and feed the RU083003 residual,
            // which is built on column 3 exactly as column 2 was.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2003"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // Same formula as for 2002, applied to column 3 and written to RU083003.
            comodo = (Math.max(0,
                               L("RU076003" + modelloTmp) -
                               L("RU078003" + modelloTmp) -
                               L("RU079003" + modelloTmp) -
                               L("RU080003" + modelloTmp) -
                               L("RU081003" + modelloTmp) +
                               L("RU082003" + modelloTmp) -
                               importo_distribuito));
            inserisciCampo(quadro + "083003" + modelloTmp, comodo);

            if (comodo != L("RU083003" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083003" + modelloTmp,
                            L("RU083003" + modelloTmp), comodo);


            // distribuito anno 2004
            importo_distribuito = 0;
            // For 2004 the distributions match column 2 "2004" and feed RU083004.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2004"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            // Column 4 adds RU077004 to RU076004 before the subtractions, matching the RU081004
            // and RU078004 limits, which also use the sum of both rows.
            comodo = (Math.max(0,
                               L("RU076004" + modelloTmp) +
                               L("RU077004" + modelloTmp) -
                               L("RU078004" + modelloTmp) -
                               L("RU079004" + modelloTmp) -
                               L("RU080004" + modelloTmp) -
                               L("RU081004" + modelloTmp) +
                               L("RU082004" + modelloTmp) -
                               importo_distribuito));

            inserisciCampo(quadro + "083004" + modelloTmp, comodo);

            if (comodo != L("RU083004" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083004" + modelloTmp,
                            L("RU083004" + modelloTmp), comodo);


            // distribuito anno 2005
            importo_distribuito = 0;
            // For 2005 the distributions match column 2 "2005" and feed RU083005.
            for (Riga = 120; Riga <= 124; Riga++)
            {
                for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("RU" + Riga + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("RU" + Riga + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("RU" + Riga + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                }
            }

            //gn
            if (dich.esisteQuadro("GN")) {
                for (Riga = 20; Riga <= 24; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("GN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("GN" + rigaTmp + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("GN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }

            //tn
            if (dich.esisteQuadro("TN")) {
                for (Riga = 16; Riga <= 20; Riga++) {
                    String rigaTmp = Util.formNum(3, Riga);
                    for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
                    mioModello = Util.formNum(8, numMod);
                    if (S("TN" + rigaTmp + "001" + mioModello).trim().
                        equals(
                          S("RU075001" + modelloTmp)) &&
                        S("TN" + rigaTmp + "002" + mioModello).trim().
                        equals("2005"))
                    {
                        distribuito =
                                L("TN" + rigaTmp + "003" + mioModello);
                    } else {
                        distribuito = 0;
                    }
                    importo_distribuito += distribuito;
                  }

                }
            }
            // Column 5 starts from RU077005 alone, with no row 76 amount, in line with the 2005
            // received check and the RU078005 limit.
            comodo = (Math.max(0,
                               L("RU077005" + modelloTmp) -
                               L("RU078005" + modelloTmp) -
                               L("RU079005" + modelloTmp) -
                               L("RU080005" + modelloTmp) -
                               L("RU081005" + modelloTmp) +
                               L("RU082005" + modelloTmp) -
                               importo_distribuito));

            inserisciCampo(quadro + "083005" + modelloTmp, comodo);

            if (comodo != L("RU083005" + modelloTmp))
                rc =
                        Diagnostici.
                        DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                            "RU083005" + modelloTmp,
                            L("RU083005" + modelloTmp), comodo);



            // 4768 - in assistenza, RU078 + RU080 non possono superare il credito disponibile
            // colonna 1
            comodo = L("RU076001" + modelloTmp) -
                                         L("RU079001" +
                                         modelloTmp) -
                                         L("RU081001" +
                                         modelloTmp) +
                                         L("RU082001" +
                                         modelloTmp);
            // The limit for column 1 is max(0, RU076001 − RU079001 − RU081001 + RU082001). comodo
            // is computed for every module but compared only in assistenza. Example: 500 − 100 −
            // 50 + 0 = 350, so RU078001 = 300 plus RU080001 = 100 gives 400 > 350, and 4768 is
            // raised on RU078001 with 400 and 350.
            if (assistenza) {
              if (L("RU078001" + modelloTmp) +
                  L("RU080001" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078001" +
                    modelloTmp,
                                                       L("RU078001" + modelloTmp) +
                                                       L("RU080001" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 2
            comodo = L("RU076002" + modelloTmp) -
                              L("RU079002" +
                                          modelloTmp) -
                              L("RU081002" +
                                          modelloTmp) +
                              L("RU082002" +
                                          modelloTmp);
            if (assistenza) {
              if (L("RU078002" + modelloTmp) +
                  L("RU080002" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078002" +
                    modelloTmp,
                                                       L("RU078002" + modelloTmp) +
                                                       L("RU080002" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 3
            comodo = L("RU076003" + modelloTmp) -
                              L("RU079003" +
                                          modelloTmp) -
                              L("RU081003" +
                                          modelloTmp) +
                              L("RU082003" +
                                          modelloTmp);
            if (assistenza) {
              if (L("RU078003" + modelloTmp) +
                  L("RU080003" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078003" +
                    modelloTmp,
                                                       L("RU078003" + modelloTmp) +
                                                       L("RU080003" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 4
            comodo = L("RU076004" + modelloTmp) +
                           L("RU077004" +
                                       modelloTmp) -
                           L("RU079004" +
                                       modelloTmp) -
                           L("RU081004" +
                                       modelloTmp) +
                           L("RU082004" +
                                       modelloTmp);
            // The column 4 limit includes RU077004, and the column 5 limit below uses RU077005 in
            // place of a row 76 amount, as in the RU083 residuals.
            if (assistenza) {
              if (L("RU078004" + modelloTmp) +
                  L("RU080004" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078004" +
                    modelloTmp,
                                                       L("RU078004" + modelloTmp) +
                                                       L("RU080004" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

            // colonna 5
            comodo = L("RU077005" + modelloTmp) -
                             L("RU079005" +
                                         modelloTmp) -
                             L("RU081005" +
                                         modelloTmp) +
                             L("RU082005" +
                                         modelloTmp);
            if (assistenza) {
              if (L("RU078005" + modelloTmp) +
                  L("RU080005" + modelloTmp) >
                  Math.max(0, comodo)) {
                rc = Diagnostici.DIA(rc, codGravConferma,
                                                       codFiscDichiarante,
                                                       "4768",
                                                       "RU078005" +
                    modelloTmp,
                                                       L("RU078005" + modelloTmp) +
                                                       L("RU080005" + modelloTmp),
                                                       Math.max(0, comodo));
              }
            }

          }

        // rc is whatever the last Diagnostici.DIA call returned across all modules, or 0 when no
        // check fired.
        return rc;
    }
}
