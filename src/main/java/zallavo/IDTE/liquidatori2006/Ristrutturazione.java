/*
 * A row of the instalments of a renovation expense (36% or 41%) in one module: one instalment
 * column alone, C (10 instalments), B (5) or A (3) (1012 otherwise), its number within the
 * instalments chosen (1012), and 5 instalments only from the age of 75, 3 only from 80 (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class Ristrutturazione extends Riga {

	private String modulo;
	private int eta;

	public Ristrutturazione(ContenutoDocumento doc, String quadro, int riga, int modulo, int eta) {
		super(doc, quadro, riga);
		this.modulo = Util.formNum(8, modulo);
		this.eta = eta;
	}

	protected void liquidaComponente() {
		String base = quadro + Util.formNum(3, nRiga);
		String[] col = { "C07", "B07", "A07" };
		int[] rate = { 10, 5, 3 };
		int[] etaMinima = { 0, 75, 80 };
		int compilate = 0;
		for (int i = 0; i < col.length; i++) {
			String codice = base + col[i] + modulo;
			if (L(codice) == 0) continue;
			compilate++;
			if (L(codice) < 0 || L(codice) > rate[i])
				DIA(Costanti.CONFERMA, "1012", codice, S(codice), "1-" + rate[i]);
			else if (eta < etaMinima[i])
				DIA(Costanti.CONFERMA, "1012", codice, S(codice), "");
		}
		if (compilate > 1) DIA(Costanti.CONFERMA, "1012", base + "C07" + modulo, S(base + "C07" + modulo), "");
	}
}
