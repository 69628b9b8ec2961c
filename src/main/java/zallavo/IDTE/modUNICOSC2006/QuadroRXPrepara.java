/*
 * Carries amounts from other quadri of the return into column 1 of RX rows 1 to 10 and 22, then
 * reconciles each row. Each amount is written, read back and compared, so a value that could not
 * be stored raises diagnostic 1018. Rows other than 6, 8 and 9 also have columns 3 to 5 rebuilt
 * when they do not add up to columns 1 plus 2.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRXPrepara extends Quadro {
 
/** 
 * L'oggetto QuadroRXPrepara estende l'oggetto Quadro per il quadro RX.
 * Questa sottoclasse viene utilizzata per la preparazione delle righe del quadro RX della dichiarazione.
 *
 */ 
 
 
        /**La funzione liquidaComponente occorre per controllare se la quadratura delle colonne e' rispettata
         *e per riportare, ove possibile, i dati da altri quadri della dichiarazione.
         *
         *In particolare i dati caricati sono i seguenti.
         *
         *1 (RN022 - RN023 oppure TN009 oppure GN010 oppure GC010) - RQ007 col.1, se non negativo
         *2 somma di VL039 - VL038 (solo se positiva, altrimenti il valore assoluto va in riga 22)
         *3 IC103 col.1
         *4 RK022 col.1
         *5 somma di RG034 - RG033 (solo se positiva)
         *7 valore assoluto della somma dei valori negativi di RI002 e RI003 col.17
         *10 RM005 col.6
         *
         *Se il valore non puo' essere riportato viene emessa una diagnostica.
         */
	 
	protected void liquidaComponente(){
		String codice,riga,modello,nMod;
		int indmod,indriga,rcAppo;
		int m,mm;
		// Indexed by RX row number, so 23 slots reach row 22; slots 6, 8 and 9 are never set and
		// stay 0.
		double[] riporti=new double[23];
		double comodo;
		
		comodo=0.0d;
		
		//riporto di 1 alla somma 
		if(!Inf.TRASPARENZA && !Inf.CONSOLIDATO){
			riporti[1]=D("RN02200100000001")-D("RN02300100000001")-D("RQ00700100000001");
		}
		else if (Inf.TRASPARENZA) riporti[1]=D("TN00900100000001")-D("RQ00700100000001");
		else if(!doc.dich.esisteQuadro("GC")) riporti[1]=D("GN01000100000001")-D("RQ00700100000001");
		else riporti[1]=D("GC01000100000001")-D("RQ00700100000001");
		// A negative result is floored: 500 minus 200 minus 400 gives 0.
		if (riporti[1]<0) riporti[1]=0;
		
		//riporto di 2 alla somma 
		for(indmod=1;indmod<=doc.dich.maxModuliDaQuadro("VL");indmod++){
			//preparo codice con formattazione costante
			modello=Util.formNum(8,indmod);
			comodo=comodo+D("VL039001"+modello)-D("VL038001"+modello);
		}
		// A positive VL balance goes to row 2; otherwise its absolute value goes to row 22, so -40
		// gives 40.
		if (comodo>0) riporti[2]=comodo;
		else riporti[22]=Math.abs(comodo);
		
		//riporto di tre alla somma
		riporti[3]=D("IC10300100000001");

                //riporto di 4 alla somma 
		riporti[4]=D("RK02200100000001");

		//riporto di 5 alla somma          
		comodo=0.0d;
		for(m=1;m<=doc.dich.maxModuliDaQuadro("RG");m++){
			//preparo codice con formattazione costante
			nMod=Util.formNum(8,m);
			comodo=comodo+D("RG034001"+nMod)-D("RG033001"+nMod);
		}
		comodo=Math.max(0.0d,comodo);
		riporti[5]=comodo;

		//riporto di 7 alla somma
		comodo=0.0d;
		for(mm=1;mm<=doc.dich.maxModuliDaQuadro("RI");mm++){
			//preparo codice con formattazione costante
			nMod=Util.formNum(8,mm);
			// Only negative column 17 amounts are summed, so -300, 200 and -50 give 350.
			if(D("RI002017"+nMod)<0) comodo+=D("RI002017"+nMod);
			if(D("RI003017"+nMod)<0) comodo+=D("RI003017"+nMod);
		}
		comodo=Math.abs(comodo);
		riporti[7]=comodo;

		//riporto di 10 alla somma
		riporti[10]=D("RM00500600000001");

		//controllo che ci sia capienza nelle righe e riporto il riporto
		for(indriga=1;indriga<=10;indriga++){
			//preparo codice con formattazione costante
			riga=Util.formNum(3,indriga);
			inserisciCampo("RX"+riga+"001"+"00000001",riporti[indriga]);
			// A mismatch on row 2 is only a confirmation; on the other rows it blocks.
			if(indriga==2) rcAppo=Costanti.CONFERMA;
			else rcAppo=Costanti.BLOCCANTE_NO_BP;
			if(D("RX"+riga+"001"+"00000001")!=riporti[indriga]) DIA(rcAppo,"1018","RX"+riga+"001"+"00000001",S("RX"+riga+"001"+"00000001"),riporti[indriga]);
			//verifichiamo la somma
			comodo=D("RX"+riga+"001"+"00000001")+D("RX"+riga+"002"+"00000001");
			// For example, columns 1 and 2 of 100 and 50, with columns 3 to 5 holding 0, 120 and
			// 0, are rewritten as 0, 150 and 0.
			if(indriga!=6 && indriga!=8 && indriga!=9 && D("RX"+riga+"003"+"00000001")+D("RX"+riga+"004"+"00000001")+D("RX"+riga+"005"+"00000001")!=comodo){
				//riportiamo l'intera somma in colonna 4
				inserisciCampo("RX"+riga+"003"+"00000001",0.0d);
				inserisciCampo("RX"+riga+"004"+"00000001",comodo);
				inserisciCampo("RX"+riga+"005"+"00000001",0.0d);
			}
		}
		//riporto l'eccedenza
		codice="RX"+Util.formNum(3,22)+"001"+"00000001";
		// An excess of 10 or less is dropped, so 8 becomes 0 while 11 is kept.
		if (riporti[22]<=10) riporti[22]=0;
		comodo=riporti[22];
		inserisciCampo(codice,comodo);
		controllaUguaglianza(codice,comodo,Costanti.CONFERMA);

	}
	public QuadroRXPrepara(ContenutoDocumento doc,String quadroDaLiquidare){
		super(doc,"RX",quadroDaLiquidare);
	}	      
	 
}
