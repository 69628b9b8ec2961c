/*
 * The frontespizio (quadro AN): the data of record B, in the sections added to it. It is checked
 * with the whole declaration, or alone when AN is asked for.
 */
package zallavo.IDTE.liquidatori2006;

public class Frontespizio extends Quadro {

	public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "AN", quadroDaLiquidare);
		isAggiungibile = quadroDaLiquidare.length() == 0 || quadroDaLiquidare.equals("AN");
	}

	public int liquida() {
		return isAggiungibile ? super.liquida() : Costanti.restituisciRC();
	}
}
