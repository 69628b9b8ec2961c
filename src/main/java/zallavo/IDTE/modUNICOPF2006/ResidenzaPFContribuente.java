/*
 * Validates the taxpayer's residence section of a declaration. The constructor first loads a
 * resource file, then reads from it the field codes to check and the bounds of the
 * foreign-residence field group; a missing or non-numeric bound makes Integer.parseInt throw and
 * construction fail. liquidaComponente reads each field's value through S and L and raises a
 * BLOCCANTE_NO_BP diagnostic through DIA when a required value is empty or invalid. Residence at
 * the time and the group ending in _3112 are checked the same way.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ResidenzaPFContribuente extends Sezione {
  /*** Variabili di classe ***/
  private String comuneResidenza;
  private String provinciaResidenza;
  private String indirizzoResidenza;
  private String capResidenza;
  private String codcatResidenza;
  private String comune_3112;
  private String provincia_3112;
  private String codcat_3112;
  private String codicePaeseEstero;

  private String codiceCarica;
  /**
   * Both bounds are passed to Util.esisteAlmenoUnCampo over doc.recB to decide whether any
   * foreign-residence field is filled in.
   */
  private int inizioResEstero; //primo campo del gruppo residenza estera
  private int fineResEstero; //ultimo campo del gruppo residenza estera

  /*** Inizializzatore di classe ***/
  public ResidenzaPFContribuente(ContenutoDocumento doc, String nomeQuadro, String nomeFile) {
    super(doc, nomeQuadro);
    // Resources must be initialised before any leggiRisorse call below, since every field code
    // comes from that file.
    inizializzaRisorse(nomeFile);
    comuneResidenza     = leggiRisorse("comuneResidenza");
    provinciaResidenza  = leggiRisorse("provinciaResidenza");
    indirizzoResidenza  = leggiRisorse("indirizzoResidenza");
    capResidenza        = leggiRisorse("capResidenza");
    codcatResidenza     = leggiRisorse("codcatResidenza");
    comune_3112         = leggiRisorse("comune_3112");
    provincia_3112      = leggiRisorse("provincia_3112");
    codcat_3112         = leggiRisorse("codcat_3112");
    codicePaeseEstero   = leggiRisorse("codicePaeseEstero");
    codiceCarica        = leggiRisorse("codiceCarica");
    inizioResEstero     = Integer.parseInt(leggiRisorse("inizioResEstero"));
    fineResEstero       = Integer.parseInt(leggiRisorse("fineResEstero"));
  }

  /*** Implementazione dei metodi astratti della superclasse Sezione ***/
  protected void liquidaComponente() {
    String codice = "";
    // The whole check block is skipped when the field named by codiceCarica holds the number 2;
    // any other value, including an absent one read as 0, runs it.
    if (L(codiceCarica)!=2) {
      codice = comuneResidenza;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "");
      codice = provinciaResidenza;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "");
      else if (S(codice).equals("EE"))
        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
            "XX" + codice, S(codice));
      codice = indirizzoResidenza;
      // With no foreign-residence field present, the address is required and must not repeat the
      // municipality text; with at least one present, the address is not checked and the foreign
      // country code becomes required instead.
      if (!Util.esisteAlmenoUnCampo(doc.recB, inizioResEstero, fineResEstero)) {
        if (S(codice).length() == 0)
          DIA(Costanti.BLOCCANTE_NO_BP, "1016",
              "XX" + codice, "");
        if (S(comuneResidenza).length()!=0 && S(indirizzoResidenza).length()!=0)
          if (S(comuneResidenza).equals(S(indirizzoResidenza)))
            DIA(Costanti.BLOCCANTE_NO_BP, "1012",
                "XX" + codice, S(codice));
      }
      else {
        if (L(codicePaeseEstero) == 0)
          DIA(Costanti.BLOCCANTE_NO_BP, "1016",
              "XX" + codicePaeseEstero, "");
      }
      // A cadastral code must be present and known to ComuniProvincia.esisteCodCat, otherwise 1016
      // (empty) or 1012 (unknown) is raised.
      codice = codcatResidenza;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "");
      else if (!ComuniProvincia.esisteCodCat(S(codice)))
        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
            "XX" + codice, S(codice));
      // The same empty, "EE" and cadastral-code checks are repeated for the _3112 municipality,
      // province and code.
      codice = comune_3112;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "");
      codice = provincia_3112;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "", "");
      else if (S(codice).equals("EE"))
        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
            "XX" + codice, S(codice));
      codice = codcat_3112;
      if (S(codice).length() == 0)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016",
            "XX" + codice, "");
      else if (!ComuniProvincia.esisteCodCat(S(codice)))
        DIA(Costanti.BLOCCANTE_NO_BP, "1012",
            "XX" + codice, S(codice));
    }
  }
}
