/*
 * Runs the calculations and consistency checks for the RU section of a Modello Unico return, on
 * top of LiquidatoreOld. liquidaRU first sets the severity codes that later diagnostics use and,
 * in assistance mode, deletes a fixed list of fields. It then runs four sub-liquidations in order
 * and folds their results into one return code with Util.aggRc. Next it recomputes the module-1
 * totals RU105006, RU109005, RU111001 and RU114001, stores each with inserisciCampo and raises
 * diagnostic 1018 on a mismatch. Finally it walks every RU module, checking rows 115–124 for
 * column rules, allowed type codes, complete rows and duplicates across modules.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * Modello Unico 2006.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld {

  /**
   * When true, liquidaRU deletes the listed RU fields, raises both severity codes to 16 and runs
   * the extra 4768 checks on RU103003 and RU108003. It is protected, so subclasses can switch this
   * mode on.
   */
  protected boolean assistenza = false;

  /**
   * Builds a single return code rc by passing it through every Util.aggRc and Diagnostici.DIA
   * call, each of which takes the current rc and returns the new one. Field keys are the section
   * letters, a three-digit row, a three-digit column and an eight-digit module number. For
   * example, "RU105006" + "00000001" is row 105, column 6 of module 1.
   */
  protected int liquidaRU() {
    int rc = 0;
    String quadro = "RU";
    double comodo = 0.;
    double credito = 0.;
    double debito = 0.;
    double importo_distribuito = 0.;
    double distribuito = 0.;
    double importo_ricevuto = 0.;
    double ricevuto = 0.;
    String mod1 = "00000001";
    // These three counters start at the module count but are then reused as loop indices, so their
    // starting values are overwritten before the code reads them.
    int numMaxMod = numeroModuliQuadro(quadro);
    int numMaxMod1 = numeroModuliQuadro(quadro);
    int numMod = numeroModuliQuadro(quadro);
    // The severity for incoherent data defaults to 16 and drops to 4 only when banchePoste is set
    // and BI(252) equals 1. The duplicate checks near the end use this value.
    codGravDatiIncoerenti = 16;
    if (banchePoste && BI(252) == 1) {
      codGravDatiIncoerenti = 4;
    }
    // The severity used by most confirmation-type diagnostics is 14, or 8 when BI(239) equals 1.
    // Assistance mode below may still raise it to 16.
    codGravConferma = 14;
    if (BI(239) == 1) {
      codGravConferma = 8;
    }
    // This trimmed identifier is passed as the subject of every diagnostic raised in this method.
    codFiscDichiarante = ((String) BS(2)).trim();

    // Assistance mode overrides both severities chosen above. It then removes each listed field
    // before any calculation runs, so the sub-liquidations and checks below never see their old
    // values.
    if (assistenza) {
      codGravConferma = 16;
      codGravDatiIncoerenti = 16;
      String[] codici = new String[] { "RU005002", "RU007002", "RU012003",
          "RU017001", "RU020005", "RU024002", "RU024003", "RU024004",
          "RU029006", "RU031006", "RU039001", "RU039002", "RU039003",
          "RU039004", "RU042001", "RU042002", "RU046001", "RU046002",
          "RU048004", "RU072002", "RU072005", "RU083002", "RU083003",
          "RU083004", "RU083005", "RU089005", "RU089006", "RU094001",
          "RU0100001", "RU0105006", "RU109005", "RU111001", "RU114001" };
      for (int i = 0; i < codici.length; i++) {
        dich.eliminaQuadroRigaColonna(codici[i]);
      }
    }

    // The four sub-liquidations run in this fixed order, ahead of the module-1 total checks. Their
    // return codes are merged into rc rather than overwriting it.
    rc = Util.aggRc(rc, liquidaRU01_RU09());
    rc = Util.aggRc(rc, liquidaRU10_RU11());
    rc = Util.aggRc(rc, liquidaRU12_RU15());
    rc = Util.aggRc(rc, liquidaRUsez_comuni());

    // Raises 4767 at severity 4 when RU103005 is larger than RU101006 + RU102006, minus RU103001
    // through RU103004, plus RU104006, all on module 1.
    if (L("RU103005" + mod1) > L("RU101006" + mod1) + L("RU102006" + mod1)
        - L("RU103001" + mod1) - L("RU103002" + mod1) - L("RU103003" + mod1)
        - L("RU103004" + mod1) + L("RU104006" + mod1)) {
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", "RU103005" + mod1, "", "");
    }

    // Raises 4792 at severity 4 when RU104006 exceeds RU103005, passing both values to the
    // diagnostic.
    if (L("RU104006" + mod1) > L("RU103005" + mod1)) {
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", "RU104006"
          + mod1, L("RU104006" + mod1), L("RU103005" + mod1));
    }
    // Controllo reddito complessivo al netto del credito
    // RU101006+RU102006<RU103003
    if (L("RU101006" + mod1) + L("RU102006" + mod1) < L("RU103003" + mod1)) {
      // Uses the confirmation severity and code 4766, passing the offending RU103003 value.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4766",
          "RU103003" + mod1, L("RU103003" + mod1), "");
    }
    // RU101006+RU102006<RU103004
    if (L("RU101006" + mod1) + L("RU102006" + mod1) < L("RU103004" + mod1)) {
      // Same rule and code as the check above, applied to column 4 of row 103.
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4766",
          "RU103004" + mod1, L("RU103004" + mod1), "");
    }
    // Somma degli importi dei redditi ricevuti nei righi RU115,RU116,RU117,
    // RU118,RU119 con tipo "99"
    importo_ricevuto = 0;
    int ind_riga;
    // Column 4 of rows 115–119 counts only when column 1, trimmed, equals "99". For example,
    // module 1 row 115 with "99" and 500, plus module 2 row 117 with "99" and 300, gives 800. If
    // RU101006 is 700, code 4788 follows.
    for (ind_riga = 115; ind_riga <= 119; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        // RU row numbers 115–124 already have three digits, so they go into the key unformatted.
        // Only the module number is padded to eight digits.
        String mioModello1 = Util.formNum(8, numMod);
        if (!((String)S("RU" + ind_riga + "001" + mioModello1)).trim().equals("99"))
          ricevuto = 0;
        else
          ricevuto = L("RU" + ind_riga + "004" + mioModello1);
        importo_ricevuto += ricevuto;
      }
    // Se la somma dei redditi ricevuti supera RU101006
    if (importo_ricevuto > L("RU101006" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788",
          "RU101006" + mod1, L("RU101006" + mod1), importo_ricevuto);
    // Somma degli importi dei redditi distribuiti nei righi RU120,RU121,
    // RU122, RU123,RU124
    importo_distribuito = 0;
    // Distributed amounts use column 3 of rows 120–124 in every RU module, again only for rows
    // whose column 1 is "99". GN and TN rows are added below.
    for (ind_riga = 120; ind_riga <= 124; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!((String)S("RU" + ind_riga + "001" + mioModello1)).trim().equals("99"))
          distribuito = 0;
        else
          distribuito = L("RU" + ind_riga + "003" + mioModello1);
        importo_distribuito += distribuito;
      }
    // Somma degli importi dei redditi distribuiti nel quadro GN colonna 3
    if (dich.esisteQuadro("GN"))
      for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
        // GN rows 20–24 are formatted to three digits to build keys such as "GN020001". The GN sum
        // is skipped entirely when the return has no GN section.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!((String)S("GN" + miaRiga + "001" + mioModello1)).trim().equals("99"))
            distribuito = 0;
          else
            distribuito = L("GN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // Somma degli importi dei redditi distribuiti nel quadro TN colonna 3
    if (dich.esisteQuadro("TN"))
      for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
        // TN uses rows 16–20 instead of 20–24, but with the same "99" filter and column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!((String)S("TN" + miaRiga + "001" + mioModello1)).trim().equals("99"))
            distribuito = 0;
          else
            distribuito = L("TN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // RU105006 è dato dal valore di RU101006.001+RU102006.001 - gli importi
    // RU103001.001, RU103002.001, RU103003.001,RU103004.001, RU103005.001
    // + l'importo RU104006.001 - i redditi distribuiti
    comodo = Math
        .max(
            0.0,
            L("RU101006" + mod1) + L("RU102006" + mod1) - L("RU103001" + mod1)
                - L("RU103002" + mod1) - L("RU103003" + mod1)
                - L("RU103004" + mod1) - L("RU103005" + mod1)
                + L("RU104006" + mod1) - importo_distribuito);

    // The computed total is stored first. The next line then compares RU105006 against it, raising
    // 1018 with both values whenever they differ.
    inserisciCampo(quadro + "105006" + mod1, comodo);
    if (comodo != L("RU105006" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU105006"
          + mod1, L("RU105006" + mod1), comodo);

    // Controllo reddito complessivo al netto credito
    comodo = L("RU103001" + mod1) + L("RU103003" + mod1);
    // This check runs only in assistance mode. It raises 4768 at severity 4 when RU101006 +
    // RU102006 is smaller than RU103001 + RU103003.
    if (assistenza && L("RU101006" + mod1) + L("RU102006" + mod1) < comodo)
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4768", "RU103003" + mod1, L("RU101006"
          + mod1)
          + L("RU102006" + mod1), comodo);

    // Raises 4738 at severity 4 when RU107005 exceeds RU106005.
    if (L("RU106005" + mod1) < L("RU107005" + mod1))
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4738", "RU107005" + mod1, "", "");

    // Controllo delle colonne di RU108 rispetto a RU106005-RU107005
    int indice_colonna;
    // For each of columns 1–4 of row 108: if RU106005 − RU107005 is zero or more, a column larger
    // than that difference is flagged with 4764. If the difference is negative, any positive
    // column is flagged. For example, 800 − 300 = 500 flags an RU108002 of 600.
    for (indice_colonna = 1; indice_colonna <= 4; indice_colonna++)
      if (L("RU106005" + mod1) - L("RU107005" + mod1) >= 0) {
        if (L("RU106005" + mod1) - L("RU107005" + mod1) < L("RU10800"
            + indice_colonna + mod1))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4764", "RU10800"
              + indice_colonna + mod1, L("RU10800" + indice_colonna + mod1), "");
      } else if (L("RU10800" + indice_colonna + mod1) > 0)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4764", "RU10800"
            + indice_colonna + mod1, L("RU10800" + indice_colonna + mod1), "");

    // RU106005-RU107005-RU108001-RU108002-RU108003-RU108004
    comodo = Math.max(
        0L,
        L("RU106005" + mod1) - L("RU107005" + mod1) - L("RU108001" + mod1)
            - L("RU108002" + mod1) - L("RU108003" + mod1)
            - L("RU108004" + mod1));
    // Stores the clamped residual RU106005 − RU107005 − RU108001..RU108004 (for example 800 − 300
    // − 100 − 0 − 50 − 0 = 350). It then raises 1018 if RU109005 differs.
    inserisciCampo(quadro + "109005" + mod1, comodo);
    if (comodo != L("RU109005" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU109005"
          + mod1, L("RU109005" + mod1), comodo);

    // Controllo reddito complessivo al netto credito
    comodo = L("RU108001" + mod1) + L("RU108003" + mod1);
    if ((assistenza)
        && L("RU106005" + mod1) - L("RU107005" + mod1) < comodo)
      rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4768", "RU108003" + mod1,
          L("RU106005" + mod1) - L("RU107005" + mod1), comodo);

    // RU111001 è il 6% di RU110001, arrotondato
    comodo = Math.round(L("RU110001" + mod1) * 0.06);
    inserisciCampo(quadro + "111001" + mod1, comodo);
    // Unlike the other totals, this one tolerates a difference of 1. With 741 computed, a stored
    // 740 or 742 passes and 739 raises 1018.
    if (Math.abs(L("RU111001" + mod1) - comodo) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU111001"
          + mod1, L("RU111001" + mod1), comodo);

    // Se RU111001+RU112001<RU113001
    if (L("RU111001" + mod1) + L("RU112001" + mod1) < L("RU113001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768", "RU113001"
          + mod1, L("RU113001" + mod1), "");
    // Somma degli importi redditi ricevuti nei righi RU115,RU116,RU117,
    // RU118,RU119 colonna 4 con tipo "33"
    importo_ricevuto = 0;
    // Repeats the received-income sum, this time filtering column 1 on "33". The total is compared
    // with RU112001 instead of RU101006 and raises 4788 when it is larger.
    for (ind_riga = 115; ind_riga <= 119; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!((String)S("RU" + ind_riga + "001" + mioModello1)).trim().equals("33"))
          ricevuto = 0;
        else
          ricevuto = L("RU" + ind_riga + "004" + mioModello1);
        importo_ricevuto += ricevuto;
      }
    // Se la somma dei redditi ricevuti supera RU112001
    if (importo_ricevuto > L("RU112001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788",
          "RU112001" + mod1, L("RU112001" + mod1), importo_ricevuto);
    // Somma degli importi dei redditi distribuiti nei righi RU120,RU121,RU122,
    // RU123,RU124
    importo_distribuito = 0;
    // Distributed amounts are gathered again from RU rows 120–124 and from the GN and TN rows,
    // filtered on "33" rather than "99".
    for (ind_riga = 120; ind_riga <= 124; ind_riga++)
      for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
        String mioModello1 = Util.formNum(8, numMod);
        if (!((String)S("RU" + ind_riga + "001" + mioModello1)).trim().equals("33"))
          distribuito = 0;
        else
          distribuito = L("RU" + ind_riga + "003" + mioModello1);
        importo_distribuito += distribuito;
      }
    // Somma degli importi redditi distribuiti nel quadro GN colonna 3

    if (dich.esisteQuadro("GN"))
      for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
        // GN rows 20–24 with column 1 equal to "33" add their column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!((String)S("GN" + miaRiga + "001" + mioModello1)).trim().equals("33"))
            distribuito = 0;
          else
            distribuito = L("GN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }
    // Somma degli importi dei redditi distribuiti nel quadro TN  colonna 3

    if (dich.esisteQuadro("TN"))
      for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
        // TN rows 16–20 with column 1 equal to "33" add their column 3.
        String miaRiga = Util.formNum(3, ind_riga);
        for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
          String mioModello1 = Util.formNum(8, numMod);
          if (!((String)S("TN" + miaRiga + "001" + mioModello1)).trim().equals("33"))
            distribuito = 0;
          else
            distribuito = L("TN" + miaRiga + "003" + mioModello1);
          importo_distribuito += distribuito;
        }
      }

    // RU114001 è dato da RU111001+RU112001-RU113001 - i redditi distribuiti
    comodo = Math.max(0.0, L("RU111001" + mod1) + L("RU112001" + mod1)
        - L("RU113001" + mod1) - importo_distribuito);
    // Example: 741 + 100 − 41 − 300 distributed = 500, stored as RU114001. A negative result is
    // stored as 0, and a differing stored value raises 1018.
    inserisciCampo(quadro + "114001" + mod1, comodo);
    if (comodo != L("RU114001" + mod1))
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RU114001"
          + mod1, L("RU114001" + mod1), comodo);
    // The checks from here on run once per RU module, with mioModello as that module's eight-digit
    // number.
    for (numMaxMod = 1; numMaxMod <= numeroModuliQuadro("RU"); numMaxMod++) {
      String mioModello = Util.formNum(8, numMaxMod);
      for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
        // Rows 115–119 are formatted to three digits here. Since they already have three digits,
        // the keys match the ones used in the sums above.
        String miaRiga = Util.formNum(3, ind_riga);
        // -------------------------------------------------------------------
        // Controllo sulle colonne 2,3,4
        // Se 001="0" allora 002,003 e 004="0"
        if (((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("0")) {
          for (indice_colonna = 2; indice_colonna <= 4; indice_colonna++) {
            if (!((String)S("RU" + miaRiga + "00" + indice_colonna + mioModello)).trim().equals("0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4763", "RU"
                  + miaRiga + "001" + mioModello, "", "");
          }
        }
        // Se 002="0" allora 003 e 004="0"
        if (((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals("0"))
          for (indice_colonna = 3; indice_colonna <= 4; indice_colonna++) {
            // With column 2 "0", each non-"0" column among 3–4 raises 4763 on column 2.
            if (!((String)S("RU" + miaRiga + "00" + indice_colonna + mioModello)).trim().equals("0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4763", "RU"
                  + miaRiga + "002" + mioModello, "", "");
          }
        // -------------------------------------
        // Tipo reddito
        // -------------------------------------
        boolean verifica = true;
        // verifica starts true, so a column 1 found in the fixed list, including "0", needs no
        // further search. Any other value must match RU050001, RU075001, RU084001, RU090001 or
        // RU095001 in some RU module. For example, "45" matching RU075001 of module 2 is accepted.
        if (!((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("0")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("01")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("02")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("03")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("04")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("05")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("06")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("07")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("08")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("09")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("99")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("32")
            && !((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals("33")) {
          for (numMaxMod1 = 1; numMaxMod1 <= numeroModuliQuadro("RU"); numMaxMod1++) {
            String mioModello1 = Util.formNum(8, numMaxMod1);
            // A match in any module sets verifica and stops the search. Each module without a
            // match sets it to false, so only a match somewhere leaves it true.
            if (((String)S("RU050001" + mioModello1)).trim().equals(
                ((String)S("RU" + miaRiga + "001" + mioModello)).trim())
                || ((String)S("RU075001" + mioModello1)).trim().equals(
                    ((String)S("RU" + miaRiga + "001" + mioModello)).trim())
                || ((String)S("RU084001" + mioModello1)).trim().equals(
                    ((String)S("RU" + miaRiga + "001" + mioModello)).trim())
                || ((String)S("RU090001" + mioModello1)).trim().equals(
                    ((String)S("RU" + miaRiga + "001" + mioModello)).trim())
                || ((String)S("RU095001" + mioModello1)).trim().equals(
                    ((String)S("RU" + miaRiga + "001" + mioModello)).trim())) {
              verifica = true;
              break;
            }
            verifica = false;
          }
        }
        // Code 4789 is raised on column 1 of the row when no module matched the unlisted type.
        if (!verifica)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4789", "RU"
              + miaRiga + "001" + mioModello, "", "");
        // Types 10–13 require column 2 to be one of 2001–2005, otherwise 4787 is raised on column
        // 2.
        if ((((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
            "10")
            || ((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
                "11")
            || ((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
                "12") || ((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
            "13"))
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2001")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2002")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2003")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2004")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2005"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 04 uses the same allowed column-2 values, 2001–2005.
        if (((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
            "04")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2001")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2002")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2003")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2004")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2005"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 07 accepts only 2003–2006 in column 2.
        if (((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
            "07")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2003")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2004")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2005") && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2006"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
        // Type 08 accepts only 2005 or 2006 in column 2.
        if (((String)S("RU" + miaRiga + "001" + mioModello)).trim().equals(
            "08")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2005")
            && !((String)S("RU" + miaRiga + "002" + mioModello)).trim().equals(
                "2006"))
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4787", "RU"
              + miaRiga + "002" + mioModello, "", "");
      } // Fine ciclo su ind_riga

      // Righi RU120-RU124: se una colonna è compilata lo devono essere
      // tutte le colonne 1-3 (il ciclo interno riusa indice_colonna e
      // chiude quindi anche quello esterno)
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!((String)S("RU12000" + indice_colonna + mioModello)).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (((String)S("RU12000" + indice_colonna + mioModello)).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12000"
                  + indice_colonna + mioModello, "", "");

      // Same completeness rule for row 121. For example, with column 1 "0", column 2 filled and
      // column 3 "0", the inner loop raises 4771 on both column 1 and column 3.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!((String)S("RU12100" + indice_colonna + mioModello)).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (((String)S("RU12100" + indice_colonna + mioModello)).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12100"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 122: once any column of 1–3 is filled, each "0" column raises
      // 4771.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!((String)S("RU12200" + indice_colonna + mioModello)).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (((String)S("RU12200" + indice_colonna + mioModello)).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12200"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 123, with the same code 4771 on each empty column.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!((String)S("RU12300" + indice_colonna + mioModello)).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (((String)S("RU12300" + indice_colonna + mioModello)).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12300"
                  + indice_colonna + mioModello, "", "");

      // Completeness rule for row 124, the last of the rows checked this way.
      for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
        if (!((String)S("RU12400" + indice_colonna + mioModello)).trim().equals("0"))
          for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
            if (((String)S("RU12400" + indice_colonna + mioModello)).trim().equals(
                "0"))
              rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4771", "RU12400"
                  + indice_colonna + mioModello, "", "");

      // Controllo dei doppioni nella colonna 1
      boolean verifica = false;
      // Each module is compared only with the modules after it, so a pair is visited once and the
      // diagnostic lands on the earlier module's key. For example, if modules 1 and 3 share an
      // RU121001 value, 4772 is raised on RU121001 of module 1. These checks use the
      // incoherent-data severity.
      for (int Mod1 = numMaxMod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++) {
        String mioModello1 = Util.formNum(8, Mod1);
        if (!((String)S("RU120001" + mioModello)).trim().equals("0")
            && ((String)S("RU120001" + mioModello)).trim().equals(
                ((String)S("RU120001" + mioModello1)).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "120001" + mioModello, "", "");

        verifica = false;
        // A non-"0" RU121001 equal to the later module's RU121001 is reported as a duplicate.
        if (!((String)S("RU121001" + mioModello)).trim().equals("0")
            && ((String)S("RU121001" + mioModello)).trim().equals(
                ((String)S("RU121001" + mioModello1)).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "121001" + mioModello, "", "");

        verifica = false;
        // Row 122 column 1 gets the same duplicate comparison against the later module.
        if (!((String)S("RU122001" + mioModello)).trim().equals("0")
            && ((String)S("RU122001" + mioModello)).trim().equals(
                ((String)S("RU122001" + mioModello1)).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "122001" + mioModello, "", "");

        verifica = false;
        // Row 123 column 1 gets the same duplicate comparison against the later module.
        if (!((String)S("RU123001" + mioModello)).trim().equals("0")
            && ((String)S("RU123001" + mioModello)).trim().equals(
                ((String)S("RU123001" + mioModello1)).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "123001" + mioModello, "", "");

        verifica = false;
        // Row 124 column 1 gets the same duplicate comparison against the later module.
        if (!((String)S("RU124001" + mioModello)).trim().equals("0")
            && ((String)S("RU124001" + mioModello)).trim().equals(
                ((String)S("RU124001" + mioModello1)).trim()))
          verifica = true;
        if (verifica)
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4772",
              quadro + "124001" + mioModello, "", "");
      } // Controllo sui doppioni ciclo for(Mod1)
    } // Ciclo for(numMaxMod)
    // rc now combines the four sub-liquidation results with every diagnostic raised above.
    return rc;
  }
}
