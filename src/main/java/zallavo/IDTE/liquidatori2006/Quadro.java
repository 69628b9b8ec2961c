/*
 * A quadro of the declaration, holding its sections. It is checked (isAggiungibile) when the
 * declaration fills it and it is the one asked for: quadroDaLiquidare is empty when the whole
 * declaration is checked, the name of one quadro when only that one is (assistance).
 */
package zallavo.IDTE.liquidatori2006;

public class Quadro extends Sezione {

	public Quadro(ContenutoDocumento doc, String quadro) {
		this(doc, quadro, "");
	}

	public Quadro(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro);
		isAggiungibile = (quadroDaLiquidare.length() == 0 || quadroDaLiquidare.equals(quadro)) && doc.dich.esisteQuadro(quadro);
	}
}
