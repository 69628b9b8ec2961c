/*
 * Totals columns 009 and 010 over rows 1 to 10 of every module into the row 11 cells of module 1.
 * DIA code 1018 flags a row 11 value whose D differs from its total. Confirmations 4087 and 4088
 * then come from tolerance figures read from the first element of componenti. preliquidaComponente
 * puts zero into the same two total cells.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRA extends Quadro{

	public QuadroRA(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RA",quadroDaLiquidare);
	}

	protected void preliquidaComponente() {
		inserisciCampo(quadro+"011009"+"00000001",0);
		inserisciCampo(quadro+"011010"+"00000001",0);
	}

	protected void liquidaComponente() {
		// Calcolo i totali necessari
		long totale_dominicale=0;
		long totale_agrario=0;
		// Keys join quadro, formNum of the row, the column and formNum of the module, as in the
		// literal "011009"+"00000001". With two modules where only rows 1 and 2 of column 009 in
		// module 1 hold 100 and 250, totale_dominicale ends at 350.
		for(int indmod=1;indmod<=getNumMaxMod();indmod++)
		{
			for(int indriga=1;indriga<=10;indriga++)
			{
				totale_dominicale+=L(quadro+Util.formNum(3,indriga)+"009"+Util.formNum(8,indmod));
				totale_agrario+=L(quadro+Util.formNum(3,indriga)+"010"+Util.formNum(8,indmod));
			}
		}
		inserisciCampo(quadro+"011009"+"00000001",totale_dominicale);
		inserisciCampo(quadro+"011010"+"00000001",totale_agrario);
		if(D(quadro+"011009"+"00000001")!=totale_dominicale)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",quadro+"011009",
					S(quadro+"011009"+"00000001"),totale_dominicale);
		if(D(quadro+"011010"+"00000001")!=totale_agrario)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",quadro+"011010",
					S(quadro+"011010"+"00000001"),totale_agrario);

		// DIA MEDIA TOLLERANZA TOTALE
		Liquidatore SezI=(Liquidatore) componenti.elementAt(0);
		// tolleranzaTotale is reused for the agricultural figure; the limits are 75 and then 50,
		// and only values strictly above them raise a message.
		double tolleranzaTotale=SezI.getCalcolati().leggiDouble("tolleranzaTotale");
		if(tolleranzaTotale > 75.00)DIA(Costanti.CONFERMA,"4087",quadro,"");

		tolleranzaTotale=SezI.getCalcolati().leggiDouble("tolleranzaTotaleAgrario");
		if(tolleranzaTotale > 50.00)DIA(Costanti.CONFERMA,"4088",quadro,"");
	}
}
