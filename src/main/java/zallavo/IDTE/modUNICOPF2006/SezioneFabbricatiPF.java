/*
 * Adds a per-row check to SezioneFabbricati: a building whose usage code is 1, 5 or 6 conflicts
 * with a nonzero foreign country code.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneFabbricati;

public class SezioneFabbricatiPF extends SezioneFabbricati {

	/**
	 * Holds a field code, not a value; its value is read through L at check time.
	 */
	String codicePaeseEstero;
	
	public SezioneFabbricatiPF(ContenutoDocumento doc, String nomeQuadro, long numMaxMod, int primaRiga, int ultimaRiga,
			String codicePaeseEstero) {
		super(doc, nomeQuadro, numMaxMod, primaRiga, ultimaRiga);
		
		this.codicePaeseEstero = codicePaeseEstero;

	}
	
	protected void controlliParticolari(String miaRiga, String mioModello) {
		int rcAppo = Costanti.CONFERMA;
        // In assistance mode the diagnostic uses severity 4 instead of CONFERMA.
        if (Costanti.ASSISTENZA) rcAppo = 4;
        String codice;
        
        //CONTROLLI PARTICOLARI:
        if (doc.dich.esisteQuadroRigaModello( quadro + miaRiga + mioModello) ) {
			
			//coerenza codici utilizzo 1, 5, 6 e paese estero
			codice = quadro + miaRiga + "002" + mioModello;
			if ( (L(codice) == 1 || L(codice) == 5 || L(codice) == 6) && L(codicePaeseEstero) != 0)
				DIA(rcAppo, "4321", codice, S(codice), "");
    	}
	}

}
