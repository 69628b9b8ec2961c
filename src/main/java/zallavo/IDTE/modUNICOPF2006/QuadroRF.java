/*
 * Puts zero into ten RF cells of module 1, nine in column 001 and one in column 002 of row 80. It
 * defines no liquidaComponente, so liquidation is whatever Quadro provides.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRF extends Quadro{

	public QuadroRF(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RF",quadroDaLiquidare);
	}

	protected void preliquidaComponente() {
		inserisciCampo("RF02800100000001",0);
		inserisciCampo("RF04600100000001",0);
		inserisciCampo("RF04700100000001",0);
		inserisciCampo("RF05000100000001",0);
		inserisciCampo("RF05200100000001",0);
		inserisciCampo("RF05400100000001",0);
		inserisciCampo("RF06500100000001",0);
		inserisciCampo("RF07400100000001",0);
		inserisciCampo("RF08000100000001",0);
		inserisciCampo("RF08000200000001",0);
	}
}
