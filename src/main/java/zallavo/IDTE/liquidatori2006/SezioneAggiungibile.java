/*
 * The rows from primaRiga to ultimaRiga of one module of a quadro, holding the parts that check
 * them: it is checked (isAggiungibile) when one of its rows is filled, leaving out the rows of
 * righeEscluse, which other parts check; when it is required and none is filled, its first row
 * is missing (1016).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class SezioneAggiungibile extends Sezione {

	private String modulo;
	private boolean obbligatoria;

	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga) {
		this(doc, quadro, modulo, primaRiga, ultimaRiga, false, new int[0]);
	}

	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga,
			boolean obbligatoria, int[] righeEscluse) {
		super(doc, quadro, modulo, primaRiga, ultimaRiga);
		this.modulo = Util.formNum(8, modulo);
		this.obbligatoria = obbligatoria;
		isAggiungibile = false;
		for (int r = primaRiga; r <= ultimaRiga && !isAggiungibile; r++) {
			boolean esclusa = false;
			for (int i = 0; i < righeEscluse.length; i++)
				if (righeEscluse[i] == r) esclusa = true;
			if (!esclusa && doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, r), this.modulo)) isAggiungibile = true;
		}
	}

	protected void liquidaComponente() {
		if (!isAggiungibile && obbligatoria) DIA(Costanti.CONFERMA, "1016", quadro + Util.formNum(3, primaRiga) + "001" + modulo, "");
	}

	public int liquida() {
		if (!isAggiungibile) {
			liquidaComponente();
			return Costanti.restituisciRC();
		}
		return super.liquida();
	}
}
