/*
 * The tax of natural persons (IRPEF, IRE from 2003) on an income, by the brackets of the law of
 * each year.
 */
package zallavo.IDTE.liquidatori2006;

public class PF {

	/** Brackets of 2005: 23% to 26,000, 33% to 33,500, 39% to 100,000, 43% over. */
	public static double liquidaImpostaDaScaglioni2005(double reddito) {
		return daScaglioni(reddito, new double[] { 26000, 33500, 100000 }, new double[] { 23, 33, 39, 43 });
	}

	/** Brackets of 2003 and 2004: 23% to 15,000, 29% to 29,000, 31% to 32,600, 39% to 70,000, 45% over. */
	public static double liquidaImpostaDaScaglioni2004(double reddito) {
		return daScaglioni(reddito, new double[] { 15000, 29000, 32600, 70000 }, new double[] { 23, 29, 31, 39, 45 });
	}

	private static double daScaglioni(double reddito, double[] limiti, double[] aliquote) {
		double imposta = 0, da = 0;
		for (int i = 0; i < aliquote.length && reddito > da; i++) {
			double a = i < limiti.length ? Math.min(reddito, limiti[i]) : reddito;
			imposta += (a - da) * aliquote[i] / 100.0;
			da = i < limiti.length ? limiti[i] : reddito;
		}
		return Math.round(imposta * 100) / 100.0;
	}
}
