/*
 * Puts zero into six RG cells of module 1 and defines nothing else, leaving liquidation to Quadro.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRG extends Quadro{

	public QuadroRG(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RG",quadroDaLiquidare);
	}

	/**
	 * Row 28 is cleared in column 003, every other row in column 001.
	 */
	protected void preliquidaComponente()
	{
		inserisciCampo("RG01000100000001",0);
		inserisciCampo("RG02200100000001",0);
		inserisciCampo("RG02300100000001",0);
		inserisciCampo("RG02600100000001",0);
		inserisciCampo("RG02800300000001",0);
		inserisciCampo("RG03000100000001",0);
	}
}
