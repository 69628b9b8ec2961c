/*
 * Validates quadro NI detail rows 3 to 7 in every module and builds the totals in rows 1 and 2 of
 * module 00000001. For each present detail row, a zero in column 001 or 002 gives confirmation
 * 1016. A non-zero column 001 must match a column 001 value in NF rows 2 to 6 unless isSC is set,
 * otherwise blocking 5707 is raised. Columns 003 and 004 are summed over all present rows, plus
 * column 002 of rows 1 and 2. The sums are then inserted and checked in column 001 of those rows.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;


public class SezioneIQuadroNI extends Sezione
{  
	/**
	 * Set once by the constructor; true skips the NF lookup for detail rows.
	 */
	boolean isSC;
	
    protected void liquidaComponente()
	{    
		long Iacconto=0;
		long IIacconto=0;
		for (int indmod=1; indmod<=getNumMaxMod(); indmod++)
		{
			String modulo=Util.formNum(8,indmod);
			// Starts two rows past primaRiga because rows 1 and 2 hold the totals computed after
			// the loop.
			for (int indriga=primaRiga+2; indriga<=ultimaRiga; indriga++)
			{
				String riga=Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(new StringBuffer(String.valueOf(quadro)).append(riga).append(modulo).toString()))
				{
					String codice=new StringBuffer(String.valueOf(quadro)).append(riga).append("001").append(modulo).toString();
					boolean trovato;
					if (L(codice)==0) DIA(Costanti.CONFERMA,"1016",codice,"");
                    
                    else if (!isSC)
                    {
                        trovato=cercaCF(L(codice));
                        if (!trovato) DIA(Costanti.BLOCCANTE_NO_BP,"5707",codice,S(codice));
                    }
                    
					codice=new StringBuffer(String.valueOf(quadro)).append(riga).append("002").append(modulo).toString();
					if (L(codice)==0) DIA(Costanti.CONFERMA,"1016",codice,"");
					
					Iacconto=Iacconto+L(new StringBuffer(String.valueOf(quadro)).append(riga).append("003").append(modulo).toString());
					IIacconto=IIacconto+L(new StringBuffer(String.valueOf(quadro)).append(riga).append("004").append(modulo).toString());
				}
			}
		}
		
		String codice=new StringBuffer(String.valueOf(quadro)).append("001").append("001").append("00000001").toString();
		// For example, column 003 values of 100 and 200 plus a row 1 column 002 of 50 give 350 for
		// row 1 column 001.
		Iacconto=Iacconto+L(new StringBuffer(String.valueOf(quadro)).append("001").append("002").append("00000001").toString());
		inserisciCampo(codice,Iacconto);
		controllaUguaglianza(codice,Iacconto,Costanti.BLOCCANTE_NO_BP);
		
		codice=new StringBuffer(String.valueOf(quadro)).append("002").append("001").append("00000001").toString();
		IIacconto=IIacconto+L(new StringBuffer(String.valueOf(quadro)).append("002").append("002").append("00000001").toString());
		inserisciCampo(codice,IIacconto);
		controllaUguaglianza(codice,IIacconto,Costanti.BLOCCANTE_NO_BP);
		
	}
	
	// Looks for the tax code among rows 2-6 of every NF module
	private boolean cercaCF(long codiceFiscale)
	{
		// Returns at the first match. With no NF modules the loop does not run, so the result is
		// false and the caller raises 5707.
		for (int indmod=1;indmod<=doc.dich.maxModuliDaQuadro("NF"); indmod++)
		{
			String modulo=Util.formNum(8,indmod);
			for (int indriga=2; indriga<=6; indriga++)
			{
				String riga=Util.formNum(3,indriga);
				if (L(new StringBuffer("NF").append(riga).append("001").append(modulo).toString())==codiceFiscale) return true;
			}
		}
		return false;
	}
	
	public SezioneIQuadroNI(ContenutoDocumento doc, long numMaxmod)
    {
        // Defaults isSC to false, so the NF lookup is done.
        this(doc, numMaxmod,false);
    }

	public SezioneIQuadroNI(ContenutoDocumento doc, long numMaxmod, boolean isSC)
	{  
        super(doc,"NI",numMaxmod,1,7);

        this.isSC=isSC;
	}
	
}
