/*
 * Checks that the plusvalenze and sopravvenienze fields of a quadro are not below the quotas held
 * in a prospetto, which may sit in the same quadro or in another one. When total field codes are
 * given, it also checks that the totals equal the prospetto's overall amounts. The constructors
 * turn each eight-character field code into a full code for module 00000001, while the prospetto
 * references are kept without a module suffix. liquidaComponente first finds the module of the
 * prospetto's quadro that points back to this quadro. It then appends that module to every
 * reference and calls DIA with the severity rc given at construction.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Questa classe consente la validazione delle plusvalenze e delle
 * sopravvenienze rispetto alle quote del prospetto di riferimento.
 * <br>
 */
public class PlusvalenzeSopravvenienze extends Sezione {
  
  private String plusvalenze = "";
  private String sopravvenienze = "";
  /**
   * The totals stay empty unless their code had exactly eight characters, and an empty
   * totale_plusvalenze turns off the whole totals check.
   */
  private String totale_plusvalenze = "";
  private String totale_sopravvenienze = "";
  private String plusvalenze_complessive = "";
  private String sopravvenienze_complessive = "";
  /**
   * Prospetto references without a module suffix, whose first two characters name the prospetto's
   * quadro; liquidaComponente appends the module it finds.
   */
  private String quota_plusvalenze = "";
  private String quota_sopravvenienze = "";
  /**
   * Severity passed to every DIA call; the value 4 also turns off the assistance-specific
   * diagnostic codes.
   */
  private int rc;

  
  /**
   * Costruttore della classe.
   * <br>
   * 
   * @param doc Documento al quale appartiene la sezione
   * @param quadro Codice del quadro
   * @param plusvalenze codice del campo delle plusvalenze
   * @param sopravvenienze codice del campo delle sopravvenienze
   * @param quota_plusvalenze Riferimento alla quota di plusvalenze
   * @param quota_sopravvenienze Riferimento alla quota di sopravvenienze
   * @param rc Gravita' dei diagnostici emessi
   */
  public PlusvalenzeSopravvenienze(ContenutoDocumento doc,
                                   String quadro,
                                   String plusvalenze,
                                   String sopravvenienze,
                                   String quota_plusvalenze,
                                   String quota_sopravvenienze,
                                   int rc)
    {this(doc, quadro, plusvalenze, sopravvenienze, "", "", "", 
          quota_plusvalenze, "", quota_sopravvenienze, rc);}

  
  /**
   * Costruttore della classe.
   * <br>
   * 
   * @param doc Documento al quale appartiene la sezione
   * @param quadro Codice del quadro
   * @param plusvalenze codice del campo delle plusvalenze
   * @param sopravvenienze codice del campo delle sopravvenienze
   * @param tot_plusvalenze Codice del campo del totale plusvalenze
   * @param tot_sopravvenienze Codice del campo del totale sopravvenienze
   * @param plusvalenze_complessive Riferimento plusvalenze totali
   * @param quota_plusvalenze Riferimento alla quota di plusvalenze
   * @param sopravvenienze_complessive Riferimento sopravvenienze totali
   * @param quota_sopravvenienze Riferimento alla quota di sopravvenienze
   * @param rc Gravita' dei diagnostici emessi
   */
  public PlusvalenzeSopravvenienze(ContenutoDocumento doc,
                                   String quadro,
                                   String plusvalenze,
                                   String sopravvenienze,
                                   String tot_plusvalenze,
                                   String tot_sopravvenienze,
                                   String plusvalenze_complessive,
                                   String quota_plusvalenze,
                                   String sopravvenienze_complessive,
                                   String quota_sopravvenienze,
                                   int rc) {
    
    super(doc, quadro);
    this.rc = rc;
    this.plusvalenze = plusvalenze + "00000001";
    this.sopravvenienze = sopravvenienze + "00000001";
    // Only an eight-character code (quadro, riga, colonna) becomes a total; any other length,
    // including the empty strings from the shorter constructor, leaves the total empty.
    if (tot_plusvalenze.length() == 8) {
      totale_plusvalenze = tot_plusvalenze + "00000001";
    }
    if (tot_sopravvenienze.length() == 8) {
      totale_sopravvenienze = tot_sopravvenienze + "00000001";
    }
    this.plusvalenze_complessive = plusvalenze_complessive;
    this.quota_plusvalenze = quota_plusvalenze;
    this.sopravvenienze_complessive = sopravvenienze_complessive;
    this.quota_sopravvenienze = quota_sopravvenienze;
  }
  
  
  /**
   * Liquida il componente
   */
  protected void liquidaComponente() {

    String modulo = "";
    // quota_plusvalenze must have at least two characters, or substring throws.
    String quadro_prospetto = quota_plusvalenze.substring(0,2);
    boolean trovato = false;
    
    if (!quadro_prospetto.equals(quadro)) {
      //bisogna individuare il modulo di destinazione
      //sulla base del quadro di destinazione
      int numMaxMod = doc.dich.maxModuliDaQuadro(quadro_prospetto);
      
      // Scans modules 1..numMaxMod of the prospetto's quadro and stops at the first whose row 1
      // column 1 field, read through S, equals this quadro's code; if none matches, trovato stays
      // false.
      for (int indmod=1; indmod<=numMaxMod; indmod++) {
        modulo = Util.formNum(8, indmod);
        if (S(quadro_prospetto + "001001" + modulo).equals(quadro)) {
          trovato = true;
          break;
        }
      }    
    }
    else {
      // Inside the same quadro, the prospetto is read from the first module.
      trovato = true;
      modulo = "00000001";
    }
    
    // For RF, addendo shifts the assistance codes: plusvalenze use 4444, or 4448 in RF, and
    // sopravvenienze use 4445, or 4449 in RF.
    int addendo = 0;
    if (quadro.equals("RF"))
      addendo = 4;
    
    if (trovato) {

      String diagn = "";

      // Assistance codes apply only when ASSISTENZA is on, rc is not 4 and the prospetto lies in
      // another quadro; otherwise the fixed codes 5500 and 5501 are used.
      if (Costanti.ASSISTENZA && rc!=4 && !quadro.equals(quadro_prospetto))
        diagn = "444" + (4 + addendo);
      else
        diagn = "5500";
      
      if (D(this.plusvalenze) < D(quota_plusvalenze + modulo))
        DIA(rc, diagn, this.plusvalenze, S(this.plusvalenze),
            D(quota_plusvalenze + modulo));

      if (Costanti.ASSISTENZA && rc!=4 && !quadro.equals(quadro_prospetto))
        diagn = "444" + (5 + addendo);
      else
        diagn = "5501";

      if (D(this.sopravvenienze) < D(quota_sopravvenienze + modulo))
        DIA(rc, diagn, this.sopravvenienze, S(this.sopravvenienze),
            D(quota_sopravvenienze + modulo));
      
      
      // Both totals must equal the overall amounts of the matched module, under code 1017 or, in
      // assistance, 4446 and 4447.
      if (!this.totale_plusvalenze.equals("")) {

        diagn = "1017";
        
        if (Costanti.ASSISTENZA && rc!=4 && !quadro.equals(quadro_prospetto))
          diagn = "4446";
        
        if (D(this.totale_plusvalenze) != D(plusvalenze_complessive + modulo))
          DIA(rc, diagn, this.totale_plusvalenze, S(this.totale_plusvalenze),
              D(plusvalenze_complessive + modulo));
        
        if (Costanti.ASSISTENZA && rc!=4 && !quadro.equals(quadro_prospetto))
          diagn = "4447";
        
        if (D(this.totale_sopravvenienze) != D(sopravvenienze_complessive + modulo))
          DIA(rc, diagn, this.totale_sopravvenienze, S(this.totale_sopravvenienze),
              D(sopravvenienze_complessive + modulo));
        
      }
      
      
    }
    else {
      // No module refers to this quadro, so 5537 (5538 in assistance) is raised at most once: on
      // totale_plusvalenze when L of it is non-zero, otherwise on totale_sopravvenienze when that
      // is non-zero.
      String diagn = "5537";
      if (Costanti.ASSISTENZA)
        diagn = "5538";
      
      if (L(totale_plusvalenze)!=0)
        DIA(rc, diagn, this.totale_plusvalenze, "");
      else
        if (L(totale_sopravvenienze)!=0)
          DIA(rc, diagn, this.totale_sopravvenienze, "");

    }
    
  }
  
  
}
