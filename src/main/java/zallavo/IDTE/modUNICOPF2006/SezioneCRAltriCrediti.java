/*
 * Recomputes and verifies one CR row in every module. For each module that has the row, field 001
 * must be filled, and field 004 is derived as field 002 minus field 003, floored at zero, then
 * written and compared with the declared value.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneCRAltriCrediti extends Sezione {

  /*** Inizializzatore della classe ***/
  public SezioneCRAltriCrediti(ContenutoDocumento doc, long numMaxMod, int primaRiga) {
    super(doc, "CR", numMaxMod, primaRiga);
  }

  /*** Implementazione del metodo astratto della superclasse Sezione ***/
  protected void liquidaComponente() {
    // Formatted to three characters to match the row part of the field keys, as the module number
    // is to eight.
    String riga = Util.formNum(3, primaRiga) ;
    long calcolato = 0;

	  for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
        String modulo = Util.formNum(8, indmod);
        // Modules without this row are skipped, so no field is required or written for them.
        if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
          continue;    //Salta modulo
	    String codice = new StringBuffer(
            String.valueOf(quadro)
            ).append(riga).append("001").append(modulo).toString() ;
        if (L(codice)==0)
          DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");
        codice = new StringBuffer(
            String.valueOf(quadro)
            ).append(riga).append("004").append(modulo).toString() ;
        // Example: field 002 = 1000 and field 003 = 1500 give -500, stored as 0.
        calcolato = L( new StringBuffer(String.valueOf(quadro)
                ).append(riga).append("002").append(modulo).toString())
           - L( new StringBuffer(String.valueOf(quadro)
                ).append(riga).append("003").append(modulo).toString()) ;
        if (calcolato<0)
          calcolato = 0;
        // The computed value is inserted before the comparison, which checks the same key against
        // calcolato with CONFERMA severity.
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
      }
  }
}
