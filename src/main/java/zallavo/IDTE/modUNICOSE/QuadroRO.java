/*
 * Checks the RO section for presence only and writes no fields. Rows 1 to 9 of every module
 * counted by maxModuliDaQuadro("RO") are checked. Each row present must contain columns 02A and
 * 02B and at least one of columns 007 and 008. Each gap raises code 1016 through DIA at CONFERMA
 * level, naming the missing field.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRO extends Quadro {

	protected void liquidaComponente() {
		//la liquidazione consiste nel controllo di presenza delle colonne per le righe RO da 001 a 009
		//le colonne coinvolte sono: 02A, 02B e 007/008
		int numMaxMod = doc.dich.maxModuliDaQuadro("RO");
		//comodo
		int rc = 0;
		//ciclo sui moduli
		for(int mm=1;mm<= numMaxMod;mm++){
			String nMod=Util.formNum(8,mm);
			//ciclo sulle righe da 001 a 009
			for(int rr=1;rr<=9;rr++){
				String nRiga = Util.formNum(3,rr);
				//nel filmato xml è presente la quadro/riga/modulo
				if(doc.dich.esisteQuadroRigaModello(new StringBuffer("RO").append(nRiga).append(nMod).toString()))
				{
					// mancanza colonna 02A da gestire (NON BLOCCANTE)
					if(!(doc.dich.esisteCampo(new StringBuffer("RO").append(nRiga).append("02A").append(nMod).toString())))
					{
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RO").append(nRiga).append("02A").append(nMod).toString(),"","");	
					}
					// mancanza colonna 02B da gestire (NON BLOCCANTE)
					if(!(doc.dich.esisteCampo(new StringBuffer("RO").append(nRiga).append("02B").append(nMod).toString())))
					{
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RO").append(nRiga).append("02B").append(nMod).toString(),"","");	
					}
					//almeno uno dei due campi deve esistere (alternativa)
					if((!(doc.dich.esisteCampo(new StringBuffer("RO").append(nRiga).append("007").append(nMod).toString())))&&
						(!(doc.dich.esisteCampo(new StringBuffer("RO").append(nRiga).append("008").append(nMod).toString()))))
					{
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RO").append(nRiga).append("007").append(nMod).toString(),"","");	
							
					}
				}
				
			}//prox riga
		}//prox modulo

		
		
		
	}
	
	/**
	 * Passes "RO" as the section code to Quadro together with doc and quadroDaLiquidare.
	 */
	public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RO",quadroDaLiquidare);
	}
	
	
}
