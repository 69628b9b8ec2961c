/*
 * Keeps a confirmation box, a run of five B flag fields (one per declaration type, indexed 0 to 4)
 * and the fields that show each declaration type consistent with one another. The constructor
 * stores one array of field codes per type and passes the row range of the flags to the
 * superclass. liquidaComponente first matches the confirmation box against that range. It then
 * sets the SOSTITUTI flag from the data and raises 1356 for any flag that is set without a
 * matching declaration.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class CoerenzaFlagsConferma  extends Sezione {


	/**
	 * Indexed by the REDDITI to STUDI constants; flag i sits at row primaRiga + i, so the array
	 * order must match the row order of the flags.
	 */
	private String[][] caselleDichiarazioni = new String[5][];
	private String casella_conferma;

	private static int REDDITI = 0;
	private static int IVA = 1;
	private static int IRAP = 2;
	private static int SOSTITUTI = 3;
	private static int STUDI = 4;

	public CoerenzaFlagsConferma(ContenutoDocumento doc, String quadro, String casella_conferma, 
							     int primoCampoFlagConferma,int ultimoCampoFlagConferma, 
							     String[] CaselleRedditi, String[] CaselleIVA,
							     String[] CaselleIRAP, String[] CaselleSostituti, String[] CaselleStudi)
	{
		super (doc, quadro, primoCampoFlagConferma, ultimoCampoFlagConferma);
		this.casella_conferma = casella_conferma;
		
		caselleDichiarazioni[REDDITI] = CaselleRedditi;
		caselleDichiarazioni[IVA] = CaselleIVA;
		caselleDichiarazioni[IRAP] = CaselleIRAP;
		caselleDichiarazioni[SOSTITUTI] = CaselleSostituti;
		caselleDichiarazioni[STUDI] = CaselleStudi;

	}

	protected void liquidaComponente() {
		
		String codice = casella_conferma;
		// A set confirmation box with no field in the flag range raises 1357; an empty box with at
		// least one field in the range raises 1358.
		if (L(codice) == 1 && !Util.esisteAlmenoUnCampo(doc.recB,primaRiga,ultimaRiga))
		{
			DIA (Costanti.BLOCCANTE_NO_BP, "1357", restituisciCodiceCampo ("XX" + codice ), S (codice));
		}
		if (L(codice) == 0 && Util.esisteAlmenoUnCampo(doc.recB,primaRiga,ultimaRiga))
		{
			DIA (Costanti.BLOCCANTE_NO_BP, "1358", restituisciCodiceCampo ("XX" + codice ), S (codice));
		}

		
		for (int i = 0; i < caselleDichiarazioni.length; i++)
		{
			codice = "B" + (primaRiga + i);
			// The SOSTITUTI flag is computed rather than checked: presence writes 1 to the flag
			// and to the confirmation box. Absence writes 0 and clears the box only if the
			// REDDITI, IVA, IRAP and STUDI flags are all 0.
			if (i == SOSTITUTI)
			{
				if (presenzaTipoDichiarazione(caselleDichiarazioni[SOSTITUTI],SOSTITUTI))
				{
					inserisciCampo( codice, "1");
					inserisciCampo( casella_conferma,"1");
				}
				else
				{
					inserisciCampo(codice, "0");
					if (L("B" + (primaRiga+REDDITI)) == 0
					   && L("B" + (primaRiga+IVA)) == 0
						&& L("B" + (primaRiga+IRAP)) == 0
						&& L("B" + (primaRiga+STUDI)) == 0) 
					{
						 inserisciCampo( casella_conferma,"0");
					}
				}
				
			}
			if (L(codice) == 1 && !presenzaTipoDichiarazione(caselleDichiarazioni[i],i))
			{
				DIA (Costanti.BLOCCANTE_NO_BP, "1356", restituisciCodiceCampo ("XX" + codice ), S (codice));
			}
			

		}
	
	}
	
	
	/**
	 * Returns true as soon as any listed field has L equal to 1. For IRAP it also returns true
	 * when the signed sum of the five RE fields is non-zero; for example, 100 + 0 + 0 - 100 + 0 is
	 * 0, which gives false.
	 */
	private boolean presenzaTipoDichiarazione(String[] caselle, int i)
	{
		for (int j = 0; j < caselle.length; j++) {
			if (L(caselle[j]) == 1)
			{
				return true;
			}
		}
		if (i == IRAP)
		{
		    
			if (	L("RE00200100000001") + L("RE00200200000001")   
	   			  + L("RE00300200000001") -  L("RE00300100000001") 
	   			  + L("RE00400300000001") 
	   			  != 0)
			{
				return true;
			}
			
		}
		return false;
	}

}
