/*
 * Validates quadro MR rows 9 to 11 against the Inf.MONDIALE flag. Without the flag, any present
 * row raises one blocking diagnostic 5740 on the quadro, and the inherited liquidation is skipped.
 * With the flag, the superclass liquidation runs. Inherited insertion runs only when both
 * Costanti.ASSISTENZA and Inf.MONDIALE hold.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;

public class SezioneIIQuadroMR extends SezioneDeterminazioneCreditiRedditiEsteri
{
	protected void liquidaComponente()
	{
    boolean errore=false;
    // Without the worldwide regime the rows of this section must not be present
    if (!Inf.MONDIALE) for (int i = primaRiga; i<=ultimaRiga && !errore; i++) if (doc.dich.esisteQuadroRiga(quadro,Util.formNum(3,i))) errore=true;
    if (errore) DIA(Costanti.BLOCCANTE_NO_BP,"5740",quadro,"");

    if (Inf.MONDIALE) super.liquidaComponente();
  }

  
  protected void inserisci()
  {
      if ( Costanti.ASSISTENZA && Inf.MONDIALE) super.inserisci();      
  }

    
  public SezioneIIQuadroMR(ContenutoDocumento doc, long numMaxMod)
  {
    super(doc, "MR", numMaxMod, 9, 11);
  }

  
}
