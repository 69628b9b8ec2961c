/*
 * The intermediary's commitment to send the declaration, in the fields the resource file names
 * (codice_fiscale, impegno, data): a supply of third parties (supplier type 10) that is not the
 * declarant's own needs it (1304); given, the codice fiscale is required (1074) and right (1013),
 * the commitment is 1 (prepared by the declarant) or 2 (by the intermediary) (1012), and the date
 * is required (1309), a date (1015) and not before the start of the tax period (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class ImpegnoTrasmettere extends Sezione {

	private String codiceFiscale;
	private String impegno;
	private String data;
	private int tipoFornitore;
	private String cfFornitore;
	private String dataInizio;

	public ImpegnoTrasmettere(ContenutoDocumento doc, String quadro, String file, int tipoFornitore, String cfFornitore,
			String dataInizio) {
		super(doc, quadro);
		inizializzaRisorse(file);
		codiceFiscale = leggiRisorse("codice_fiscale");
		impegno = leggiRisorse("impegno");
		data = leggiRisorse("data");
		this.tipoFornitore = tipoFornitore;
		this.cfFornitore = cfFornitore.trim();
		this.dataInizio = dataInizio;
	}

	private static String aaaammgg(String d) {
		return d.substring(4) + d.substring(2, 4) + d.substring(0, 2);
	}

	protected void liquidaComponente() {
		String cf = S(codiceFiscale);
		boolean presente = cf.length() != 0 || L(impegno) != 0 || L(data) != 0;
		if (!presente) {
			if (tipoFornitore == 10 && !cfFornitore.equals(S("B2"))) DIA(Costanti.BLOCCANTE_NO_BP, "1304", "XXB", "");
			return;
		}
		if (cf.length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1074", "XX" + codiceFiscale, "");
		else if (!Util.controlloCF(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + codiceFiscale, cf);
		if (L(impegno) != 1 && L(impegno) != 2) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + impegno, S(impegno));
		if (L(data) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1309", "XX" + data, "");
		else if (!Util.controlloData(S(data)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1015", "XX" + data, S(data));
		else if (dataInizio != null && Util.controlloData(dataInizio) && aaaammgg(S(data)).compareTo(aaaammgg(dataInizio)) < 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + data, S(data), dataInizio);
	}
}
