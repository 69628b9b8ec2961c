/*
 * Adds a confirmation diagnostic 5700 to the inherited per-row checks of quadro NF rows 1 to 7. It
 * is raised on the check box when the box holds 1 and its amount is not negative.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;


public class SezioneIQuadroNF extends TotaliImporti
{  
	protected void controlli(String quadro, String riga, String modulo)
	{   super.controlli(quadro, riga, modulo);
		String colonnaImporto="002";			 
		String colonnaCasella="003";			  
		// Row 1 has its amount and check box one column earlier
		if (riga.equals("001"))
		{
			colonnaImporto="001";
			colonnaCasella="002";
		}
		
		String codice=new StringBuffer(String.valueOf(quadro)).append(riga).append(colonnaCasella).append(modulo).toString();
		// Zero amounts also trigger it, since the test is >= 0; for example, row 003 with box 1
		// and amount 0 is flagged.
		if ((L(codice)==1) && (L(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonnaImporto).append(modulo).toString())>=0))
			DIA(Costanti.CONFERMA,"5700",codice,"");
		
	}
	
	public SezioneIQuadroNF(ContenutoDocumento doc, long numMaxmod)
	{    super(doc,"NF",numMaxmod,1,7,new int[]{2},true);	  
	}
	
}
