/*
 * A quadro that sums up others: it is checked whenever it is asked for, filled or not, since
 * what it must hold follows from the other quadri.
 */
package zallavo.IDTE.liquidatori2006;

public class QuadroRiepilogativo extends Quadro {

	public QuadroRiepilogativo(ContenutoDocumento doc, String quadro) {
		this(doc, quadro, "");
	}

	public QuadroRiepilogativo(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro, quadroDaLiquidare);
		isAggiungibile = quadroDaLiquidare.length() == 0 || quadroDaLiquidare.equals(quadro);
	}
}
