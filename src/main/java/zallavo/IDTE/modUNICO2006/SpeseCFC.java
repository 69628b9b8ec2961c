/*
 * Checks one column of one row across models 1 to nMod. For each model it compares the value at
 * the quadro/row/column code with the value at codiceSpeseCFC for the same model number, and calls
 * DIA with code 5516 at CONFERMA level when the first is larger.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Riga;

public class SpeseCFC extends Riga {

private int colonna;
private String codiceSpeseCFC;

	public SpeseCFC(ContenutoDocumento doc,String quadro,int nRiga,int nColonna,String codiceSpeseCFC) {
		super(doc,quadro,nRiga);
		//riferimenti colonna e codiceSpese
		this.colonna=nColonna;
		this.codiceSpeseCFC=codiceSpeseCFC;
	}

	protected void liquidaComponente() {

	String codice="";
	long calcolato=0;
		
		//ogni colonna ha come modello il suo modello su altra sezione
		for (int indMod=1;indMod<=nMod;indMod++) {
			codice=quadro+Util.formNum(3,nRiga)+Util.formNum(3,colonna)+Util.formNum(8,indMod);
			calcolato=L(codiceSpeseCFC+Util.formNum(8,indMod));
			// Amounts of zero or below skip the check, and an amount equal to the reference
			// passes.
			if (L(codice)>0) {
				if (L(codice)>calcolato) {
					DIA(Costanti.CONFERMA,"5516",codice,S(codice),calcolato);
				}
			}
		}
		
	}
	
}
