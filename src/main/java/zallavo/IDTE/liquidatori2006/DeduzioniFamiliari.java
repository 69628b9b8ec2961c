/*
 * The family deductions of 2005 (quadro FA, or GD and GC of the 730): the theoretical ones that PF works out, by the ratio
 * of 78,000 plus them less the total income net of the deduction for the main home, to 78,000;
 * never more than the income left after that deduction and the deductible charges. The amount is
 * written in the work field given (an X quadro), for the quadro that checks the declared one.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Dichiarazione;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.resources.RecordParser;

public class DeduzioniFamiliari extends Sezione {

	private String risultato, complessivo, abitazione, oneri;
	/** The total income of the other spouse of a joint 730; -1 when not given. */
	private double complessivoConiuge = -1;
	/** The engine of the model that calls: its discarded family members and spouse switch hold here too. */
	private PF pfModello;

	/** The assistance expenses (RP038) are read by PF from their own field; the code is taken as the callers pass it. */
	public DeduzioniFamiliari(ContenutoDocumento doc, String quadro, String risultato, String complessivo,
			String abitazione, String oneri, String assistenza, PF pfModello) {
		super(doc, quadro);
		this.pfModello = pfModello;
		this.risultato = risultato;
		this.complessivo = complessivo;
		this.abitazione = abitazione;
		this.oneri = oneri;
	}

	/**
	 * For a joint 730: a spouse whose own total income passes 2,840.51 is not a dependant, and
	 * has no deduction.
	 */
	public DeduzioniFamiliari(ContenutoDocumento doc, String quadro, String risultato, String complessivo,
			String abitazione, String oneri, String assistenza, double complessivoConiuge, PF pfModello) {
		this(doc, quadro, risultato, complessivo, abitazione, oneri, assistenza, pfModello);
		this.complessivoConiuge = complessivoConiuge;
	}

	protected void liquidaComponente() {
		final Sezione sezione = this;
		PF pf = new PF(new Modello() {
			public void setDichiarazione(Dichiarazione dichiarazione) {
			}

			public void setRecordB(RecordParser record) {
			}

			public String valoreCampo(String chiave) {
				return sezione.S(chiave);
			}

			public double D(String chiave) {
				return sezione.D(chiave);
			}

			public String BS(int campo) {
				return sezione.BS(campo);
			}
		});
		pf.CFfamiliariScartati = pfModello.CFfamiliariScartati;
		pf.detrazioneConiuge = pfModello.detrazioneConiuge && (complessivoConiuge < 0 || complessivoConiuge <= 2840.51);
		double teoriche = pf.controllaDeduzioniFamiliariBlok(PF.prefissoFamiliari(quadro))[0];
		double reddito = D(complessivo) - D(abitazione);
		double dovute = Math.round(teoriche * PF.coefficiente(78000, teoriche, reddito));
		dovute = Math.max(0, Math.min(dovute, reddito - D(oneri)));
		doc.dich.scriviValoreCampo(risultato, Math.round(dovute));
	}
}
