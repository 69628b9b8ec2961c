/*
 * Sums column 008 over rows 1 to 10 of every module into RB01100800000001 and raises DIA 1018 when
 * D of that cell differs from the sum. It then raises confirmation 4086 when the first component's
 * tolleranzaTotale exceeds 60. preliquidaComponente zeroes that total cell and XN00300100000001.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRB extends Quadro{
	public QuadroRB(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RB",quadroDaLiquidare);
	}

	protected void preliquidaComponente() {
		inserisciCampo("XN00300100000001",0);
		inserisciCampo("RB01100800000001",0);
	}

	protected void liquidaComponente() {
		// Summed as a double from D values, where quadro RA sums L values into longs.
		double imponibile=0;
		// Calcola la somma dei redditi imponibili
		for(int indmod=1;indmod<=getNumMaxMod();indmod++)
		{
			for(int indriga=1;indriga<=10;indriga++)
			{
				imponibile+=D(quadro+Util.formNum(3,indriga)+"008"+Util.formNum(8,indmod));
			}
		}
		inserisciCampo("RB01100800000001",imponibile);
		if(D("RB01100800000001")!=imponibile)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018","RB011008",
					S("RB01100800000001"),imponibile);

		// DIA MEDIA TOLLERANZA TOTALE
		Liquidatore SezI=(Liquidatore) componenti.elementAt(0);
		double tolleranzaTotale=SezI.getCalcolati().leggiDouble("tolleranzaTotale");
		if(tolleranzaTotale > 60.00)DIA(Costanti.CONFERMA,"4086",quadro,"");
	}
}
