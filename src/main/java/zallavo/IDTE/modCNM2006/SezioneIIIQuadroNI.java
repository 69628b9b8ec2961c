/*
 * Checks quadro NI rows 14 to 18 in every module up to getNumMaxMod. For each row present in a
 * module, a zero in column 001 raises confirmation diagnostic 1016 on that field. Field codes are
 * built as quadro, three-digit row, three-digit column, then the formatted module number.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneIIIQuadroNI extends Sezione
{  
	protected void liquidaComponente()
	{    
        for (int indmod=1; indmod<=getNumMaxMod(); indmod++)
        {
            String modulo=Util.formNum(8,indmod);
            for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++)
            {
                String riga=Util.formNum(3,indriga);
                // Rows missing from a module are skipped, so only rows the declaration contains
                // are checked.
                if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo).toString()))
                {
                    String codice=new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(modulo).toString();
                    if (L(codice)==0) DIA(Costanti.CONFERMA,"1016",codice,"");
                }
            }
        }
    	
	}
	
	
	public SezioneIIIQuadroNI(ContenutoDocumento doc, long numMaxmod)
	{  
	   super(doc,"NI",numMaxmod,14,18);
	}
}
