/*
 * Copies four values from the EC rows 006, 011, 017 and 018 into columns 001 to 004 of the RF row
 * nRiga, and raises a diagnostic for each RF field that differs from its source. The EC column is
 * 002 when negativi is set and 003 otherwise. For example, with negativi false, column 001 of RF
 * row nRiga takes EC006003.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Riga;

public class ComponentiEC  extends Riga {

	private boolean negativi;
	private int rc;
	
	public ComponentiEC( ContenutoDocumento doc, String quadro, int nRiga,boolean negativi, int rc)
	{
		super (doc, quadro, nRiga);
		this.negativi = negativi;
		this.rc = rc;
	}
	
	protected void liquidaComponente() 
	{
		String diagn =  "1017";
		// In assistance mode, when rc is not 4, the diagnostic becomes 5508 and the RF fields are
		// only compared, never overwritten, so declared values that differ from EC are reported
		// instead of replaced.
		if (Costanti.ASSISTENZA && rc != 4 )
            {
                diagn = "5508";
            }
		
		String colonna = "003";
		if (negativi) 
		{
			colonna = "002";

		}

		String codice = "RF" + Util.formNum(3, nRiga) + "001" + "00000001";
		long calcolato = L("EC006"+ colonna + "00000001");
		
		if (! diagn.equals("5508"))
        {
		    inserisciCampo(codice, calcolato);
        }
		// After a write, this comparison uses the value just inserted, so it reports only when
		// inserisciCampo stored something that L reads back differently.
		if (L(codice) != calcolato) 
			DIA(Costanti.BLOCCANTE_NO_BP,diagn, codice,S(codice),calcolato);


		codice = "RF"+ Util.formNum(3, nRiga) +"002"+"00000001";
		calcolato = L("EC011"+ colonna + "00000001");
		if (! diagn.equals("5508"))
        {
		    inserisciCampo(codice, calcolato);
        }
		if (L(codice) != calcolato) 
			DIA(Costanti.BLOCCANTE_NO_BP,diagn, codice,S(codice),calcolato);


		codice = "RF"+ Util.formNum(3, nRiga) + "003"+ "00000001";
		calcolato = L("EC017"+ colonna + "00000001");
		if (! diagn.equals("5508"))
        {
		    inserisciCampo(codice, calcolato);
        }
		if (L(codice) != calcolato) 
			DIA(Costanti.BLOCCANTE_NO_BP,diagn, codice,S(codice),calcolato);


		codice = "RF"+Util.formNum(3, nRiga) + "004" + "00000001";
		calcolato = L("EC018"+ colonna+ "00000001");
		if (! diagn.equals("5508"))
        {
		    inserisciCampo(codice, calcolato);
        }
		if (L(codice) != calcolato) 
			DIA(Costanti.BLOCCANTE_NO_BP,diagn, codice,S(codice),calcolato);

		
	}

}
