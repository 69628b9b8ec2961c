/*
 * Checks the three procedure fields of a representative. The not-terminated flag and the end date
 * may not both be filled. When start and end dates are both present, Util.isData2maggioreData1
 * must accept the end as following the start. Field ids come from one starting field number, so
 * any quadro that lays these three fields out consecutively can use the class.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RappresentanteProcedura.<br>
 */
public class RappresentanteProcedura extends Sezione {
  // ID campi
  private String dataInizioProcedura;
  private String proceduraNonTerminata;
  private String dataFineProcedura;
  
  /**
   * Costruttore della classe per il quadro RappresentanteProcedura.<br>
   * @param doc - documento di riferimento.<br>
   * @param quadro - identificativo del quadro di riferimento.<br>
   * @param primoCampoProcedura - numero del primo campo della procedura.<br>
   */  
  public RappresentanteProcedura(ContenutoDocumento doc, String quadro, int primoCampoProcedura) {
    super(doc, quadro);
    
    // Example: primoCampoProcedura 12 gives B12 for the start date, B13 for the flag and B14 for
    // the end date.
    this.dataInizioProcedura = new StringBuffer("B").append(primoCampoProcedura).toString();
    this.proceduraNonTerminata = new StringBuffer("B").append(primoCampoProcedura+1).toString();
    this.dataFineProcedura = new StringBuffer("B").append(primoCampoProcedura+2).toString();
  }

  /**
   * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
   */  
  protected void liquidaComponente() {
    // Both checks are BLOCCANTE_NO_BP. The reported id gets the XX prefix and goes through
    // restituisciCodiceCampo before being passed to DIA.
    if (L(proceduraNonTerminata) != 0 && L(dataFineProcedura) != 0) {
      // errore - compilati entrambi i campi
      DIA(Costanti.BLOCCANTE_NO_BP, "1360", restituisciCodiceCampo(new StringBuffer("XX")
         .append(proceduraNonTerminata).toString()), "");
    }
    
    if (L(dataInizioProcedura) != 0 && L(dataFineProcedura) != 0
     && !Util.isData2maggioreData1(S(dataInizioProcedura), S(dataFineProcedura))) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1359", restituisciCodiceCampo(
          new StringBuffer("XX").append(dataFineProcedura).toString()), S(dataFineProcedura));
    }
  }
}
