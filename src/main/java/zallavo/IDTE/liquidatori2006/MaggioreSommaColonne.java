/*
 * A row whose column colonna must be at least the sum of the columns da to a (by default all the
 * columns before it), in every module where the row is filled (1029).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class MaggioreSommaColonne extends Riga {

	private int colonna;
	private int da;
	private int a;
	protected int grav;

	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int grav) {
		this(doc, quadro, riga, colonna, 1, colonna - 1, grav);
	}

	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int riga, int colonna, int da, int a, int grav) {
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
			controlla(quadro + riga + Util.formNum(3, colonna) + modello, somma);
		}
	}

	protected void controlla(String codice, long somma) {
		if (L(codice) < somma) DIA(grav, "1029", codice, S(codice), somma);
	}
}
