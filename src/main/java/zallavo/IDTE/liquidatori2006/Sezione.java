/*
 * A section of a quadro, or a part of record B: the rows from primaRiga to ultimaRiga of the
 * quadro in each of its modules (up to numMaxMod, by default the quadro's highest). Each fault
 * goes to the diagnostics under the declarant's codice fiscale.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public abstract class Sezione extends Liquidatore {

	protected String quadro;
	protected int numMaxMod;
	protected int primaRiga;
	protected int ultimaRiga;
	/** Whether the part is checked; a quadro is when the declaration fills it and it is asked for. */
	public boolean isAggiungibile = true;

	public Sezione(ContenutoDocumento doc) {
		this(doc, null, 0, 0, 0);
	}

	public Sezione(ContenutoDocumento doc, String quadro) {
		this(doc, quadro, 0, 0, 0);
	}

	public Sezione(ContenutoDocumento doc, String quadro, int riga) {
		this(doc, quadro, 0, riga, riga);
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod) {
		this(doc, quadro, numMaxMod, 0, 0);
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		this(doc, quadro, numMaxMod, primaRiga, primaRiga);
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(doc);
		this.quadro = quadro;
		this.numMaxMod = (int) numMaxMod;
		this.primaRiga = primaRiga;
		this.ultimaRiga = ultimaRiga;
	}

	/** A part that is not to be checked is passed over with all that it holds. */
	public int liquida() {
		if (!isAggiungibile) return Costanti.restituisciRC();
		return super.liquida();
	}

	public String getQuadro() {
		return quadro;
	}

	public int getNumMaxMod() {
		if (numMaxMod == 0 && quadro != null) return doc.dich.maxModuliDaQuadro(quadro);
		return numMaxMod;
	}

	protected String BS(int campo) {
		return doc.recB.getValore(campo);
	}

	/** A numeric field of the B record; blank reads as 0, anything else not a number as -1. */
	protected int BI(int campo) {
		String v = BS(campo).trim();
		if (v.length() == 0) return 0;
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The tag of a field of the B record in the diagnostics. */
	protected String campo(int n) {
		return "XXB" + Util.formNum(2, n);
	}

	/**
	 * The boxes of a choice are each 0 or 1 (else 1012). More than one box ticked needs the
	 * flag of a multiple choice at campoAnomalia set to 1 (else 1430); the flag set to 1 needs
	 * more than one box ticked (else 1431).
	 */
	protected void controllaScelte(int[] caselle, int campoAnomalia) {
		int scelte = 0;
		for (int i = 0; i < caselle.length; i++) {
			int v = BI(caselle[i]);
			if (v != 0 && v != 1)
				DIA(Costanti.CONFERMA, "1012", campo(caselle[i]), BS(caselle[i]), "");
			else
				scelte += v;
		}
		int anomalia = BI(campoAnomalia);
		if (anomalia != 0 && anomalia != 1)
			DIA(Costanti.CONFERMA, "1012", campo(campoAnomalia), BS(campoAnomalia), "");
		else if (scelte > 1 && anomalia != 1)
			DIA(Costanti.CONFERMA, "1430", campo(campoAnomalia), anomalia, 1);
		else if (scelte <= 1 && anomalia == 1)
			DIA(Costanti.CONFERMA, "1431", campo(campoAnomalia), anomalia, 0);
	}
}
