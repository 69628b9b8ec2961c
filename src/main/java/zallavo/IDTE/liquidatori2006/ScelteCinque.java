/*
 * The choice of the destination of the five per thousand: four boxes at primoCampo and every
 * second field after it, the first three each followed by the codice fiscale of the chosen body;
 * the flag of a multiple choice at campoAnomaliaScelta, the box campoX, and at campoAnomaliaCF
 * the flag that a codice fiscale given is wrong.
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class ScelteCinque extends Sezione {

	private int primoCampo;
	private int campoAnomaliaScelta;
	private int campoX;
	private int campoAnomaliaCF;
	private boolean altriCFCorretti;

	public ScelteCinque(ContenutoDocumento doc, int primoCampo, int campoAnomaliaScelta, int campoX, int campoAnomaliaCF) {
		this(doc, primoCampo, campoAnomaliaScelta, campoX, campoAnomaliaCF, true);
	}

	/**
	 * altriCFCorretti: the codici fiscali of the other parts of the declaration are known to be
	 * right, so the flag at campoAnomaliaCF can be checked against this part alone.
	 */
	public ScelteCinque(ContenutoDocumento doc, int primoCampo, int campoAnomaliaScelta, int campoX,
			int campoAnomaliaCF, boolean altriCFCorretti) {
		super(doc);
		this.primoCampo = primoCampo;
		this.campoAnomaliaScelta = campoAnomaliaScelta;
		this.campoX = campoX;
		this.campoAnomaliaCF = campoAnomaliaCF;
		this.altriCFCorretti = altriCFCorretti;
	}

	protected void liquidaComponente() {
		controllaScelte(new int[] { primoCampo, primoCampo + 2, primoCampo + 4, primoCampo + 6 }, campoAnomaliaScelta);
		if (BI(campoX) != 0 && BI(campoX) != 1)
			DIA(Costanti.CONFERMA, "1012", campo(campoX), BS(campoX), "");
		// a wrong codice fiscale is accepted only with the flag that says so (else 1433)
		boolean cfErrato = false;
		for (int c = primoCampo + 1; c <= primoCampo + 5; c += 2) {
			String cf = BS(c).trim();
			if (cf.length() != 0 && !Util.controlloCF(cf)) {
				cfErrato = true;
				if (BI(campoAnomaliaCF) != 1)
					DIA(Costanti.CONFERMA, "1433", campo(c), cf, "");
			}
		}
		if (altriCFCorretti && !cfErrato && BI(campoAnomaliaCF) == 1)
			DIA(Costanti.CONFERMA, "1432", campo(campoAnomaliaCF), 1, 0);
	}
}
