/*
 * Derives the two totals of quadro NF in module 00000001 from rows 7 to 10. Each total is written
 * with inserisciCampo, and the declared value is checked against it with a blocking diagnostic.
 * Row 11 is handled first because row 12 reads it back through L.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneIIQuadroNF extends Sezione
{  
	protected void liquidaComponente()
	{   
		long calcolato=0;
		String codice;
		codice=new StringBuffer(String.valueOf(quadro)).append("011").append("001").append("00000001").toString();
		// Row 11 column 1 is minus row 8 column 1, plus row 9 and row 10 column 1, minus row 9 and
		// row 10 column 2. For example, 100, 500, 50, 20 and 10 give -100+500-50+20-10 = 360.
		calcolato=-L(new StringBuffer(String.valueOf(quadro)).append("008").append("001").append("00000001").toString())+
					L(new StringBuffer(String.valueOf(quadro)).append("009").append("001").append("00000001").toString())-
					L(new StringBuffer(String.valueOf(quadro)).append("009").append("002").append("00000001").toString())+
					L(new StringBuffer(String.valueOf(quadro)).append("010").append("001").append("00000001").toString())-
					L(new StringBuffer(String.valueOf(quadro)).append("010").append("002").append("00000001").toString());
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		codice=new StringBuffer(String.valueOf(quadro)).append("012").append("001").append("00000001").toString();
		// Row 12 column 1 adds row 7 column 1 to row 11 column 1, for example 1000 + 360 = 1360.
		calcolato=L(new StringBuffer(String.valueOf(quadro)).append("007").append("001").append("00000001").toString())+
					L(new StringBuffer(String.valueOf(quadro)).append("011").append("001").append("00000001").toString());
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
	}
	
	
	public SezioneIIQuadroNF(ContenutoDocumento doc)
	{    
	     super(doc,"NF");
	}
}
