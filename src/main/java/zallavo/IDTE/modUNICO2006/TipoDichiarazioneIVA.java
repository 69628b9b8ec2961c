/*
 * Extends the declaration-type check with VAT rules. After the parent sets the type box, it writes
 * the module count taken from quadro VA. When L gives 1 for the type box, it requires the VO box
 * to be clear and the VAT number and module count to be filled. When dates were configured and VA
 * has modules, it also raises 1343 for a period spanning two years, or for carica codes 3 or 4
 * with a year before Costanti.ANNO_PRESENTAZIONE.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class TipoDichiarazioneIVA extends TipoDichiarazione{
    
  //Variabili di istanza  
  private String casella_VO;
  private String data_inizio;
  private String data_fine;
  private String data_carica;
  private String codice_carica;
  private String numero_moduli_IVA;
  private String partita_IVA;
  
  /**
   * Short form for callers without period or carica data. The four empty codes make the
   * data_inizio test in liquidaComponente false, so the 1343 check is skipped.
   */
  public TipoDichiarazioneIVA(ContenutoDocumento doc, String quadro, String[] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione, String casella_VO, String partita_IVA, String numero_moduli_IVA){
      this(doc, quadro, quadri, prog_invio, num_invio, casella_tipo_dichiarazione, casella_VO, partita_IVA, numero_moduli_IVA, 
              "", "", "", "");
  }
  
  /**
   * Costruttore di default
   *
   * @param doc ContenutoDocumento - documento che contiene la sesione
   * @param quadro String - quadro al quale fa riferimento
   * @param quadri String[] - array di quadri al quale fa riferimento il tipo di dich.
   * @param prog_invio int
   * @param num_invio int
   * @param casella_tipo_dichiarazione String
   * @param casella_VO String - quadro VO
   * @param partita_IVA String
   * @param numero_moduli_IVA String
   * @param data_inizio String 
   * @param data_fine String 
   * @param codice_carica String 
   * @param data_carica String 
   */
  public TipoDichiarazioneIVA(
                                ContenutoDocumento doc,
                                String quadro,
                                String[] quadri,
                                int prog_invio,
                                int num_invio,
                                String casella_tipo_dichiarazione,
                                String casella_VO,
                                String partita_IVA,
                                String numero_moduli_IVA,
                                String data_inizio,
                                String data_fine,
                                String codice_carica,
                                String data_carica) {
    super(doc, quadro, quadri, prog_invio, num_invio, casella_tipo_dichiarazione);
    this.casella_VO = casella_VO;
    this.partita_IVA = partita_IVA;
    this.data_inizio = data_inizio;
    this.data_fine = data_fine;
    this.codice_carica = codice_carica;
    this.data_carica = data_carica;   
    this.numero_moduli_IVA = numero_moduli_IVA;
  }
  
  /**
   * Liquidazione della sezione
   */
  protected void liquidaComponente() {

      String codice;
      
      // Runs the parent's box setting and checks first. The test on casella_tipo_dichiarazione
      // below comes after the parent's inserisciCampo on the same field code.
      super.liquidaComponente();
      
      //impostazione del numero dei moduli IVA calcolato dal quadro VA
      int numMaxModIVA = doc.dich.maxModuliDaQuadro("VA");
      // The count is written even when the type box is not ticked. numMaxModIVA is reused below to
      // gate the 1343 check.
      inserisciCampo(numero_moduli_IVA, Integer.toString(numMaxModIVA));
      
      //se è barrata la casella 'Tipo dichiarazione'
      if(L(casella_tipo_dichiarazione) == 1){
          codice = casella_VO;
          //se è barrata la casella VO
          if(L(codice) == 1){
              DIA(Costanti.BLOCCANTE_NO_BP, "1501", restituisciCodiceCampo("XX" + codice), S(codice));
          }
          codice = partita_IVA;
          if(L(codice) == 0){
              DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX" + codice), "");
          }
          codice = numero_moduli_IVA;
          if(L(codice) == 0){
              DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX" + codice), "");
          }
          
          if(numMaxModIVA > 0){
              // Tests the field code itself, not what S returns for it, so this only tells whether
              // dates were supplied to the constructor.
              if(!data_inizio.equals("")){
                  
                 boolean cavallo = false;
                 
                  if(!( L(data_inizio) == 0) && !( L(data_fine) == 0)){
                      // Compares characters 4 to 7 of both values, which needs at least eight
                      // characters each. For 01012005 and 31122006 it compares 2005 with 2006 and
                      // sets cavallo.
                      if(!S(data_inizio).substring(4, 8).equals(S(data_fine).substring(4, 8)))
                          cavallo = true;
                  }
                  
                  int anno_carica = 0;
                  if(!(L(data_carica) == 0))
                      anno_carica = Integer.parseInt(S(data_carica).substring(4, 8));                
                  
                  codice = casella_tipo_dichiarazione;
              
                  // Example: codice_carica giving 3 and a data_carica year below
                  // Costanti.ANNO_PRESENTAZIONE raise 1343 even within one year. A zero year, from
                  // an empty data_carica, never does.
                  if(cavallo || ((L(codice_carica) == 3 || L(codice_carica) == 4) 
                                  && anno_carica > 0
                                  && anno_carica < Costanti.ANNO_PRESENTAZIONE))
                  {
                      DIA(Costanti.BLOCCANTE_NO_BP, "1343", restituisciCodiceCampo("XX" + codice), S(codice));
                      
                  }
              }
          }
      }
  }  
   
}
