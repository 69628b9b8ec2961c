/*
 * The data of a declaration taken in by a bank or a post office (supplier types 7 and 8), in the
 * fields of record B that the resource file names: the receipt protocol, the date of sending, the
 * intermediary's progressive number and the replacement flag, checked as
 * LiquidatoreOld.controlloProtocolloBanchePoste says. Any other supplier leaves them blank (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.LiquidatoreOld;

public class BanchePoste extends Sezione {

	private int tipoFornitore;
	private String codiceFornitura;
	private String[] campi = new String[4];

	public BanchePoste(ContenutoDocumento doc, String quadro, int tipoFornitore, String codiceFornitura, String file) {
		super(doc, quadro);
		this.tipoFornitore = tipoFornitore;
		this.codiceFornitura = codiceFornitura;
		inizializzaRisorse(file);
		String[] nomi = { "protocollo", "data_trasmissione", "progressivo", "flag_sostituzione" };
		for (int i = 0; i < nomi.length; i++)
			campi[i] = leggiRisorse(nomi[i]);
	}

	protected void liquidaComponente() {
		if (tipoFornitore != 7 && tipoFornitore != 8) {
			for (int i = 0; i < campi.length; i++)
				if (S(campi[i]).length() != 0 && L(campi[i]) != 0) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + campi[i], S(campi[i]));
			return;
		}
		String[] rc = LiquidatoreOld.controlloProtocolloBanchePoste(S(campi[0]), S(campi[1]), D(campi[2]),
				codiceFornitura, tipoFornitore, 0, I(campi[3]), Costanti.ANNO_PRESENTAZIONE);
		int[] campo = { 0, 0, 1, 2, 3 };
		for (int i = 0; i < rc.length; i++)
			if (rc[i].length() != 0) DIA(Costanti.BLOCCANTE_NO_BP, rc[i], "XX" + campi[campo[i]], S(campi[campo[i]]));
	}
}
