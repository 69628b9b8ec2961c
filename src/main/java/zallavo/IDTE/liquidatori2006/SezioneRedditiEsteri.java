/*
 * The credit for taxes paid abroad on incomes produced abroad, row by row from primaRiga to
 * ultimaRiga of each module: a row names the state and the year, the foreign income and the tax
 * paid on it, and the credit taken. The credit may not pass the tax paid abroad, nor the share of
 * the Italian tax that the foreign income bears in the total income (for an earlier year, the
 * foreign income at that year's rate), nor the net tax (1027). The columns come from the resource
 * file; a model adds its own checks of a row in altriControlli.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class SezioneRedditiEsteri extends Sezione {

	protected String stato_estero;
	protected String anno;
	protected String reddito_estero;
	protected String imposta_estera;
	protected String credito;
	protected String codice_fiscale;
	protected String codice_identificativo_estero;
	protected double complessivo;
	protected double imposta_lorda;
	protected double imposta_netta;
	/** Rates of the years from 1996 on. */
	protected double[] aliquote;
	/** Whether the credit of a row whose checks fail is cleared, so it is not carried on. */
	private boolean azzera_quadro_crediti = true;

	public SezioneRedditiEsteri(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga,
			String file, double complessivo, double imposta_lorda, double imposta_netta, double[] aliquote) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		inizializzaRisorse(file);
		stato_estero = leggiRisorse("stato_estero");
		anno = leggiRisorse("anno");
		reddito_estero = leggiRisorse("reddito_estero");
		imposta_estera = leggiRisorse("imposta_estera");
		credito = leggiRisorse("credito");
		codice_fiscale = leggiRisorse("codice_fiscale");
		codice_identificativo_estero = leggiRisorse("codice_identificativo_estero");
		this.complessivo = complessivo;
		this.imposta_lorda = imposta_lorda;
		this.imposta_netta = imposta_netta;
		this.aliquote = aliquote;
	}

	/** azzera: a wrong row has its credit set to zero. */
	public SezioneRedditiEsteri(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga,
			String file, double complessivo, double imposta_lorda, double imposta_netta, double[] aliquote, boolean azzera) {
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, file, complessivo, imposta_lorda, imposta_netta, aliquote);
		azzera_quadro_crediti = azzera;
	}

	public void setAzzera_quadro_crediti(boolean azzera) {
		azzera_quadro_crediti = azzera;
	}

	/** The checks a model adds to a row; false when the row is wrong. */
	protected boolean altriControlli(String quadro, String riga, String modello, boolean rigoOK) {
		return rigoOK;
	}

	protected void liquidaComponente() {
		double totale = 0;
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modello = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) continue;
				String base = quadro + riga;
				boolean rigoOK = true;
				if (S(base + stato_estero + modello).length() == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", base + stato_estero + modello, "");
					rigoOK = false;
				}
				rigoOK = altriControlli(quadro, riga, modello, rigoOK);
				String codiceCredito = base + credito + modello;
				if (!rigoOK) {
					if (azzera_quadro_crediti) inserisciCampo(codiceCredito, 0L);
					continue;
				}
				double redditoEstero = D(base + reddito_estero + modello);
				long annoReddito = L(base + anno + modello);
				double quota;
				if (annoReddito >= 1996 && annoReddito < Costanti.ANNO_RIFERIMENTO && annoReddito - 1996 < aliquote.length)
					quota = redditoEstero * aliquote[(int) (annoReddito - 1996)] / 100.0;
				else
					quota = complessivo > 0 ? imposta_lorda * Math.min(1.0, redditoEstero / complessivo) : 0;
				double limite = Math.min(D(base + imposta_estera + modello), quota);
				if (D(codiceCredito) > limite + 1)
					DIA(Costanti.CONFERMA, "1027", codiceCredito, S(codiceCredito), Math.round(limite));
				totale += D(codiceCredito);
			}
		}
		if (totale > imposta_netta + 1)
			DIA(Costanti.CONFERMA, "1027", quadro + Util.formNum(3, primaRiga) + credito + "00000001", Util.format(totale),
					Math.round(imposta_netta));
	}
}
