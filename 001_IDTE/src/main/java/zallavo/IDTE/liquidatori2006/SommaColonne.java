/*
 * A row whose column colonna is the sum of the columns da to a, in every module where the row is
 * filled (1017).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class SommaColonne extends Riga {

	private int colonna;
	private int da;
	private int a;
	private int grav;

	public SommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int da, int a, int grav) {
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.da = da;
		this.a = a;
		this.grav = grav;
	}

	protected void liquidaComponente() {
		String riga = Util.formNum(3, primaRiga);
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modello = Util.formNum(8, m);
			if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) continue;
			long somma = 0;
			for (int c = da; c <= a; c++)
				somma += L(quadro + riga + Util.formNum(3, c) + modello);
			String codice = quadro + riga + Util.formNum(3, colonna) + modello;
			inserisciCampo(codice, somma);
			controllaUguaglianza(codice, somma, grav);
		}
	}
}
