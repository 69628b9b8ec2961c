/*
 * Checks, for each module and for each row from primaRiga to ultimaRiga that exists in the quadro,
 * that every column listed in numColonne is present, and emits diagnostic 1016 with the missing
 * field code otherwise.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ColonneSezioneTuttePresenti extends Sezione {
	protected int[] numColonne;
	protected int rc;

	protected void liquidaComponente() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
					for (int i = 0; i < numColonne.length; i++) {
						// The code joins quadro, the row formatted to width 3, the column to width
						// 3 and the module to width 8.
						String codice = quadro + riga + Util.formNum(3, numColonne[i]) + modulo;
						if (!doc.dich.esisteCampo(codice)) {
							DIA(rc, "1016", codice, "");
						}
					}
				}
			}
		}
	}

	public ColonneSezioneTuttePresenti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
			int ultimaRiga, int[] nColonne, int rc) {
		super(doc, quadro, numMaxmod, primaRiga, ultimaRiga);
		this.numColonne = nColonne;
		this.rc = rc;
	}
}
