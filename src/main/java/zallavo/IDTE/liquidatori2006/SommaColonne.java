/*
 * A row whose column colonna is the sum of the columns da to a, in every module where the row is
 * filled (1017).
 */
package zallavo.IDTE.liquidatori2006;

public class SommaColonne extends MaggioreSommaColonne {

	public SommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int da, int a, int grav) {
		super(doc, quadro, riga, colonna, da, a, grav);
	}

	protected void controlla(String codice, long somma) {
		inserisciCampo(codice, somma);
		controllaUguaglianza(codice, somma, grav);
	}
}
