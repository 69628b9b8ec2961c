package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class NazionaleMondiale extends Sezione {

	private String nazionale;
	private String mondiale;

/**
 *  Costruttore della classe
 * @param doc the contenuto documento
 * @param quadro the string
 * @param nazionale the string
 * @param mondiale the string
 */
	public NazionaleMondiale(ContenutoDocumento doc, String quadro, String nazionale, String mondiale) {

		super(doc, quadro);
		this.nazionale = nazionale;
		this.mondiale = mondiale;
	}

	protected void liquidaComponente() {

		if (I(nazionale) == 0 && I(mondiale) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "5719", "XXB", "", "");
	}

}
