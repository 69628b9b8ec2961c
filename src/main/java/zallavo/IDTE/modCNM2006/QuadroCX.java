/*
 * Cross-checks CS row 1 against the loss in CN002. Column 1, when filled, must be at least the
 * loss minus column 7, floored at 0. Column 7 must equal the loss when column 1 is empty or the
 * loss is 0, and otherwise may not exceed it.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;

public class QuadroCX extends QuadroRiepilogativo {

	protected void liquidaComponente() {
		long calcolato = 0;
		String codice = "";

		/* Controlli */
		codice = "CS00100100000001";
		// Example: CN002 1000 and CS001 column 7 300 give a minimum of 700 for column 1; a
		// negative difference becomes 0.
		calcolato = L("CN00200100000001") - L("CS00100700000001");
		if (calcolato < 0)
			calcolato = 0;
		if ( L(codice) != 0 && L(codice) < calcolato )
			DIA(Costanti.BLOCCANTE_NO_BP, "5737", codice, S(codice), calcolato);

		codice = "CS00100700000001";
		calcolato = L("CN00200100000001");

		// A zero loss requires column 7 to be 0 as well (5738).
		if ( calcolato != 0 ) {
			if( L("CS00100100000001") == 0 ) {
				if ( L(codice) != calcolato )
					DIA(Costanti.BLOCCANTE_NO_BP, "5738", codice, S(codice), calcolato);
			} else {
				// Con CS001 valorizzato segnala solo un importo maggiore della perdita CN002
				if ( L(codice) > calcolato )
					DIA(Costanti.WARNING_CONTROLLI, "5769", codice, S(codice), calcolato);			
			}//if CS00100100000001
		} else 
			if ( L(codice) != calcolato )
				DIA(Costanti.BLOCCANTE_NO_BP, "5738", codice, S(codice), calcolato);
	}//liquidaComponente

	/**
	 * Il costruttore...
	 * @param quadroDaLiquidare Parametro necessario per la gestione assistenza
	 */
	public QuadroCX(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "CX", quadroDaLiquidare);
	}//QuadroCX

}//QuadroCX
