/*
 * Raises warning 4509 when RE02300100000001 is positive and above the sum of RE00500100000001 and
 * RE02200100000001; preliquidaComponente zeroes six RE cells.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRE extends Quadro{
	
	public QuadroRE(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RE",quadroDaLiquidare);
	}

	protected void liquidaComponente()
	{
		// With 200 in RE005 and 250 in RE022, a RE023 of 500 raises the warning while 450 does
		// not.
		if(D("RE02300100000001")>D("RE00500100000001")+
				D("RE02200100000001") && D("RE02300100000001")>0)
			DIA(Costanti.WARNING_CONTROLLI,"4509","RE02300100000001","");
	}
	
	protected void preliquidaComponente() {
		inserisciCampo("RE00500100000001",0);
		inserisciCampo("RE01800100000001",0);
		inserisciCampo("RE01900200000001",0);
		inserisciCampo("RE02000200000001",0);
		inserisciCampo("RE02100100000001",0);
		inserisciCampo("RE02200200000001",0);
	}
}
