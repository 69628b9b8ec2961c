/*
 * The dates of the tax period, when given: each a date (1015), the start before the end, and the
 * period ending in the year before the model's or, started in that year, in the model's year
 * (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class DatePeriodoImposta extends Sezione {

	private String inizio;
	private String fine;
	private int annoModello;

	public DatePeriodoImposta(ContenutoDocumento doc, String quadro, String inizio, String fine, int annoModello) {
		super(doc, quadro);
		this.inizio = inizio;
		this.fine = fine;
		this.annoModello = annoModello;
	}

	private static String aaaammgg(String data) {
		return data.substring(4) + data.substring(2, 4) + data.substring(0, 2);
	}

	protected void liquidaComponente() {
		if (L(inizio) == 0 && L(fine) == 0) return;
		boolean date = true;
		String[] campi = { inizio, fine };
		for (int i = 0; i < campi.length; i++)
			if (!Util.controlloData(S(campi[i]))) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1015", "XX" + campi[i], S(campi[i]));
				date = false;
			}
		if (!date) return;
		String da = aaaammgg(S(inizio)), a = aaaammgg(S(fine));
		int annoFine = Integer.parseInt(a.substring(0, 4)), annoInizio = Integer.parseInt(da.substring(0, 4));
		if (da.compareTo(a) >= 0 || !(annoFine == annoModello - 1 || (annoFine == annoModello && annoInizio == annoModello - 1)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + fine, S(fine));
	}
}
