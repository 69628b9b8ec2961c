/*
 * Liquidates the RL section in several steps. Columns 2 and 3 of rows 1 and 2 are totalled over
 * every module into module 1's row 3. Columns 1 and 2 of rows 4 to 18 of module 1 are summed into
 * row 19, and row 20 is derived as the positive part of their difference. Each derived field is
 * written with inserisciCampo and then compared back, and DIA raises code 1018 on a mismatch. Row
 * checks raise 1027 or 1012. Field codes are built as "RL", a three-digit row, a three-digit
 * column and the eight-character module number, as mod1 shows.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRL extends Quadro{

	/**
	 * The steps must keep their order: the row totals feed RL019, and RL020 and the RL021 check
	 * read the RL019 fields just written, so moving them earlier would use values not yet
	 * recomputed.
	 */
	protected void liquidaComponente() {
		
		long   comodo	=	0L;
			
		// Suffix of module 1; the totals and rows 4 to 21 are read and written only in this
		// module.
		String mod1		=	"00000001";
		String nMod		=	"";
	
		long Rnnn002Calc	=	0L;
		long Rnnn003Calc	=	0L;
		long RL019001Calc	=	0L;
		long RL019002Calc	=	0L;
		
		long min			=	0L;
		long max			=	0L;

		//azzero le righe contabili principali
		inserisciCampo(new StringBuffer("RL003002").append(mod1).toString(),(double)0);
		inserisciCampo(new StringBuffer("RL003003").append(mod1).toString(),(double)0);
		inserisciCampo(new StringBuffer("RL019001").append(mod1).toString(),(double)0);
		inserisciCampo(new StringBuffer("RL019002").append(mod1).toString(),(double)0);
		inserisciCampo(new StringBuffer("RL020001").append(mod1).toString(),(double)0);
		
		//ciclo sui moduli per la liquidazione delle singole righe
		for(int indmod=1;indmod<=getNumMaxMod();indmod++){
			nMod=Util.formNum(8,indmod);
			//ciclo sulle righe 1 e 2
			for(int r=1;r<3;r++){
				String nRiga = Util.formNum(3,r);
				//nel messaggio e' presente la singola riga in corrispondenza dell'indice r
				if(doc.dich.esisteQuadroRigaModello("RL",nRiga,nMod)){
					String codice2 = new StringBuffer("RL").append(nRiga).append("002").append(nMod).toString();
					String codice3 = new StringBuffer("RL").append(nRiga).append("003").append(nMod).toString();
					// Non-blocking: when L of column 3 exceeds L of column 2 in a present row,
					// 1027 is raised with the column-2 amount as the bound, and the row still
					// enters both totals.
					if (L(codice3) > L(codice2)){
						//Il campo <RLggg003nnnnnnnn> dovrebbe essere minore o uguale dell'importo <RLggg002nnnnnnnn>
						DIA(Costanti.CONFERMA,"1027",codice3,S(codice3),(L(codice2)));	
					}
					//calcolo i totali delle colonne 2 e 3
					Rnnn002Calc += L(codice2);
					Rnnn003Calc += L(codice3);
				}
			}
		}
					
		// Totals over all modules, e.g. 300 in row 1 of module 1 plus 200 in row 2 of module 2
		// give 500, go only into module 1's RL003002; a mismatch on read-back is blocking.
		inserisciCampo(new StringBuffer("RL003002").append(mod1).toString(),Rnnn002Calc);
		if(L(new StringBuffer("RL003002").append(mod1).toString()) != Rnnn002Calc){
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",new StringBuffer("RL003002").append(mod1).toString(),S(new StringBuffer("RL003002").append(mod1).toString()),Rnnn002Calc);
		}
		inserisciCampo(new StringBuffer("RL003003").append(mod1).toString(),Rnnn003Calc);
		if(L(new StringBuffer("RL003003").append(mod1).toString()) != Rnnn003Calc){
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",new StringBuffer("RL003003").append(mod1).toString(),S(new StringBuffer("RL003003").append(mod1).toString()),Rnnn003Calc);
		}	
	   
		//ciclo di controllo fra co.1 e co.2 su RL da 4 a 18 e no righe 8,9,10
		for(int r=4;r<19;r++){
			String nRiga = Util.formNum(3,r);
			if(r != 8&&r != 9&&r != 10){
				//nel messaggio qualche riga e' presente
				if(doc.dich.esisteCampo(new StringBuffer("RL").append(nRiga).append("002").append(mod1).toString())){
					String codice1 = new StringBuffer("RL").append(nRiga).append("001").append(mod1).toString();
					String codice2 = new StringBuffer("RL").append(nRiga).append("002").append(mod1).toString();
					if (L(codice2) > L(codice1)){					
						DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice2,S(codice2),(L(codice1)));
					}				
				}
			}
		}
		//controllo che <RL018002> sia fra il 75% e l'85% di <RL018001> (tolleranza 1) - non blocca
		if(L(new StringBuffer("RL018001").append(mod1).toString())>0){
		    min=Math.round(D("RL01800100000001")*0.75);
		    max=Math.round(D("RL01800100000001")*0.85);
			if(L(new StringBuffer("RL018002").append(mod1).toString())<min-1 || L(new StringBuffer("RL018002").append(mod1).toString())>max+1){
		    	DIA(Costanti.CONFERMA, "1012",new StringBuffer("RL018002").append(mod1).toString(),S(new StringBuffer("RL018002").append(mod1).toString()),"");
		    }
		}
		//ciclo per il calcolo delle righe contabili RL019001 e RL019002
		for(int r=4;r<19;r++){
			String nRiga = Util.formNum(3,r);
			RL019001Calc+=L(new StringBuffer("RL").append(nRiga).append("001").append(mod1).toString());
			RL019002Calc+=L(new StringBuffer("RL").append(nRiga).append("002").append(mod1).toString());
		}
		
		inserisciCampo(new StringBuffer("RL019001").append(mod1).toString(),RL019001Calc);	
		if(L(new StringBuffer("RL019001").append(mod1).toString()) != RL019001Calc){
			DIA(Costanti.CONFERMA,"1018",new StringBuffer("RL019001").append(mod1).toString(),S(new StringBuffer("RL019001").append(mod1).toString()),RL019001Calc);
		}
		inserisciCampo(new StringBuffer("RL019002").append(mod1).toString(),RL019002Calc);
			
		if(L(new StringBuffer("RL019002").append(mod1).toString()) != RL019002Calc){
			DIA(Costanti.CONFERMA,"1018",new StringBuffer("RL019002").append(mod1).toString(),S(new StringBuffer("RL019002").append(mod1).toString()),RL019002Calc);
		}			
		//calcolo per RL020001
		comodo=Math.max(0,L(new StringBuffer("RL019001").append(mod1).toString())-L(new StringBuffer("RL019002").append(mod1).toString()));
		inserisciCampo(new StringBuffer("RL020001").append(mod1).toString(),comodo);
		if(L(new StringBuffer("RL020001").append(mod1).toString()) != comodo){
			DIA(Costanti.CONFERMA,"1018",new StringBuffer("RL020001").append(mod1).toString(),S(new StringBuffer("RL020001").append(mod1).toString()),comodo);		 			
		}	
		//<RL021001> dovrebbe essere minore o uguale di <RL019001> C: 1027
		if(L(new StringBuffer("RL021001").append(mod1).toString())>L(new StringBuffer("RL019001").append(mod1).toString())){
			DIA(Costanti.CONFERMA,"1027",new StringBuffer("RL021001").append(mod1).toString(),S(new StringBuffer("RL021001").append(mod1).toString()),L(new StringBuffer("RL019001").append(mod1).toString()));		 			
		}
		
	}
	/**
	 * Passes "RL" as the section code to Quadro together with doc and quadroDaLiquidare.
	 */
	public QuadroRL(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RL",quadroDaLiquidare);
	}
	
	
}
