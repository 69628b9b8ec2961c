/*
 * Liquidates the RM section module by module. In rows 1 to 3 it derives column 5 from columns 3
 * and 4. In rows 6 to 9 it derives columns 3, 4 and 6 from column 2 and a rate taken from module
 * 1's RN fields. In rows 11 and 12 column 3 is derived as 4% of column 2. Column 6 of rows 6 to 9
 * is accumulated over all modules into module 1's RM010001, which then yields RM010005 and
 * RM010006. DIA reports zero or empty columns with 1016, mismatches on read-back with 1018, and
 * column 5 above column 4 with 1027.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRM extends Quadro{
	
	protected void liquidaComponente() {
	String mod1		=	"00000001";
	String nMod		=	"";
    //variabili calcolate
	double mioCol5=0;		// colonna 5 righe RM001-RM003
	double RMnnn004Calc	=	0;	// colonna 4 righe RM006-RM009
	double RMnnn003Calc	=	0;	// colonna 3 righe RM006-RM009
	long RMnnn006Calc	=	0;  // colonna 6 righe RM006-RM009
	long mioRM1001  	= 	0; 	// totale colonna 6 righe RM006-RM009
	double RM011003Calc =   0;	// colonna 3 riga RM011
	double RM012003Calc =   0;	// colonna 3 riga RM012
   
	//azzero i totali del modulo 1
	inserisciCampo(new StringBuffer("RM010001").append(mod1).toString(),(double)0);
    inserisciCampo(new StringBuffer("RM010005").append(mod1).toString(),(double)0);
    inserisciCampo(new StringBuffer("RM010006").append(mod1).toString(),(double)0);
    
	for(int mm=1;mm<= getNumMaxMod();mm++){
		nMod=Util.formNum(8,mm);
		// ciclo sulle righe da RM001 a RM003		
		for (int i=1; i<= 3; i++){
			// For a present row, 1016 is raised for each of columns 1, 2 and 3 found zero, and
			// also for column 4 when column 4 is zero and column 6 reads "0". Columns 1 and 6 are
			// tested as text through S.
			String nRiga=Util.formNum(3,i);
	    	//azzero la colonna 5 per tutte le righe
	    	inserisciCampo(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString(),(double)0);
						
		    	//la riga c'e nel file XML    		
				if(doc.dich.esisteQuadroRigaModello("RM",nRiga,nMod)){
					//colonna 1 compilata
					if(S(new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString()).equals("0"))
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString(),"","");
					//colonna 2 compilata
					if(L(new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString())==0)
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString(),"","");
					//colonna 3 compilata
					if(L(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString())==0)
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),"","");
					//almeno uno dei campi col 4 o col 6 deve essere compilato
					if(	(D(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString())==0)&&
						(S(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString()).equals("0")))
						DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString(),"","");


					
					//se la col 6 e' pari a 1 la col 5 vale zero, altrimenti col 5 = (col 3 x col 4) / 100
					//(precisione 1 euro, non bloccante)
					    if(D(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString())!=1)
					    	mioCol5=Math.round((D(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString())*
										    	D(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString()))/100);
					    else    				
					    	mioCol5=0;
						
						// Example: column 3 = 1000 and column 4 = 20 give round(20000 / 100) =
						// 200; when column 6 is 1, the value is 0 whatever columns 3 and 4 hold.
						inserisciCampo(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString(),mioCol5);
				        // A difference of up to 1 between the read-back and computed value is
				        // tolerated before 1018 is raised.
				        if(Math.abs(D(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString())-mioCol5)>1) 
							DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString(),S(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString()),(mioCol5));				        	             		
				        
				        
					} // fine gestione riga presente
			} // fine ciclo righe da 1 a 3
		
	    // Row 5 only gets zero checks on columns 1 and 2; nothing is computed for it.
	    if (doc.dich.esisteQuadroRigaModello("RM","005",nMod)){//NON BLOCCANTE
   		    //righe RM005001 e RM005002
 		    if(	L(new StringBuffer("RM005001").append(nMod).toString())==0)
  		    	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM005001").append(nMod).toString(),"","");
 		    if(	L(new StringBuffer("RM005002").append(nMod).toString())==0)
   		    	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM005002").append(nMod).toString(),"","");
        } // fine controlli nella riga RM005
			
		// righe RM006 a RM009
		for (int i=6; i <=9; i++){	

			// Columns 3, 4 and 6 are set to 0 for every row 6 to 9, so an absent row keeps zeros
			// and adds nothing to RM010001.
			String nRiga=Util.formNum(3,i);
			//azzero col 3
			inserisciCampo(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),(double)0);
		    //azzero col 4
			inserisciCampo(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString(),(double)0);	
		    //su ogni riga da 6 a 9 la col 6 va a zero
		    inserisciCampo(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString(),(double)0);	
				
		    //col 3: se RN016001 > 0 vale (RN019001 / RN016001) x 100 arrotondato,
			//e comunque non inferiore al 27%
			if(D(new StringBuffer("RN016001").append(mod1).toString())>0)
				{
				// The rate comes from module 1's RN fields, so it is the same for every row and
				// module; e.g. RN019001 = 330 and RN016001 = 1000 give 33.
				RMnnn003Calc=((D(new StringBuffer("RN019001").append(mod1).toString())/
					  		 D(new StringBuffer("RN016001").append(mod1).toString()))*100);
				RMnnn003Calc=Math.round(RMnnn003Calc);

		    }
			else
				RMnnn003Calc=0;
		    
			// Clamps the rate to 27 to 100: a non-positive RN016001 gives 0, which is raised to
			// 27, and a ratio of 140 is cut to 100.
			RMnnn003Calc=Math.max(27,RMnnn003Calc);
			//la col 3 non supera il 100%
			if(RMnnn003Calc>100)
			  RMnnn003Calc=100;
			
		  // All of the following runs only for rows present in this module, although the rate
		  // above is computed for every row.
		  if(doc.dich.esisteQuadroRigaModello("RM",nRiga,nMod)){
		
  			inserisciCampo(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),RMnnn003Calc);
			if(Math.abs(D(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString())-RMnnn003Calc)>1)
				DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),S(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString()),RMnnn003Calc);
		  
			//col 4 = col2 x col3/100
			RMnnn004Calc=Math.round((L(new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString())*
				  		D(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString()))/100);

			// Uses the column-3 value read back after the write; e.g. column 2 = 2000 at 33% gives
			// round(66000 / 100) = 660.
			inserisciCampo(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString(),RMnnn004Calc);
			if(Math.abs(L(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString())-RMnnn004Calc)>1)
				DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString(),S(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString()),RMnnn004Calc);
			
		    // col 1 compilata
			if(S(new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString()).trim().equals("0"))
				DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString(),"","");
				    
	       //compilata col2    
			if(L(new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString())==0)
		      	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString(),"","");

		      //compilata col3         	
		    if(D(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString())==0)
		      	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),"","");
		    //compilata col4    
		    if(D(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString())==0)
			      DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString(),"","");
					
			//col 5 non deve superare col 4
		    if(D(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString())>
		       D(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString()))
		          DIA(Costanti.BLOCCANTE_NO_BP,"1027",new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString(),S(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString()),D(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString()));
						
		    //col 6 = col 4 - col 5, non negativa
		    RMnnn006Calc=L(new StringBuffer("RM").append(nRiga).append("004").append(nMod).toString())-
		    			 L(new StringBuffer("RM").append(nRiga).append("005").append(nMod).toString());
			// Example: column 4 = 660 and column 5 = 100 give 560; when column 5 exceeds column 4,
			// which is already flagged as blocking above, the result is 0 instead of negative.
			if(RMnnn006Calc<0)
		        RMnnn006Calc=0;
			
			// The value read back from this field, not RMnnn006Calc itself, is what gets added to
			// mioRM1001 below.
			inserisciCampo(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString(),RMnnn006Calc);
		    if(L(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString())!=RMnnn006Calc)
		       DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString(),S(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString()),RMnnn006Calc);
					
		    //accumulo la col 6 per il totale in RM010001
		    mioRM1001=mioRM1001+L(new StringBuffer("RM").append(nRiga).append("006").append(nMod).toString());
		  	
		  } // fine gestione righe

		} // fine cicli righe da 6 a 9
		    
		// righe RM011 e RM012
		for (int i=11; i <= 12; i++){
			// Column 3 of rows 11 and 12 is zeroed before the presence check, and only columns 1
			// and 2 are checked for zero here.
			String nRiga = Util.formNum(3,i);
			inserisciCampo(new StringBuffer("RM").append(nRiga).append("003").append(nMod).toString(),(double)0);
				
			// la riga c'e nel dichiarativo XML
			if(doc.dich.esisteQuadroRigaModello("RM",nRiga,nMod)){            
			      	
		      	//colonna 1 compilata
		      	if(L(new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString())==0)
			      	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("001").append(nMod).toString(),"","");
			      	
			    //colonna 2 compilata  	
			    if(L(new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString())==0)
			      	DIA(Costanti.CONFERMA,"1016",new StringBuffer("RM").append(nRiga).append("002").append(nMod).toString(),"","");

			} // fine riga presente nel filmato XML
			      	
		} // fine ciclo riga RM011 e RM012
			    
		// riga RM011: col 3 = col 2 x 4%
		RM011003Calc=Math.round(D(new StringBuffer("RM011002").append(nMod).toString())*0.04);
		// Written whether or not row 11 is present in this module; e.g. column 2 = 2500 gives 100.
		inserisciCampo(new StringBuffer("RM011003").append(nMod).toString(),RM011003Calc);

		//precisione 1 euro
		if(Math.abs(D(new StringBuffer("RM011003").append(nMod).toString())-RM011003Calc)>1)
			DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM011003").append(nMod).toString(),S(new StringBuffer("RM011003").append(nMod).toString()),RM011003Calc);			    			      
		// riga RM012: col 3 = col 2 x 4%
		RM012003Calc=Math.round(D(new StringBuffer("RM012002").append(nMod).toString())*0.04);
		// Same 4% rule for row 12, again with a tolerance of 1 on read-back.
		inserisciCampo(new StringBuffer("RM012003").append(nMod).toString(),RM012003Calc);
		//precisione 1 euro
		if(Math.abs(D(new StringBuffer("RM012003").append(nMod).toString())-RM012003Calc)>1)
			DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM012003").append(nMod).toString(),S(new StringBuffer("RM012003").append(nMod).toString()),RM012003Calc);			    			      
								    
	} // ciclo sui moduli

	// RM010001
	inserisciCampo(new StringBuffer("RM010001").append(mod1).toString(),mioRM1001);
	// RM010001 holds column 6 of rows 6 to 9 summed over all modules, e.g. 560 in module 1 and 440
	// in module 2 give 1000.
	if(L(new StringBuffer("RM010001").append(mod1).toString()) != mioRM1001){
		DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM010001").append(mod1).toString(),S(new StringBuffer("RM010001").append(mod1).toString()),(mioRM1001));
	}

	// RM010005 = parte positiva di (RM010001 - RM010002 + RM010003 - RM010004)
	long mioRM1005=Math.max(0,L(new StringBuffer("RM010001").append(mod1).toString())-
							  L(new StringBuffer("RM010002").append(mod1).toString())+
							  L(new StringBuffer("RM010003").append(mod1).toString())-
							  L(new StringBuffer("RM010004").append(mod1).toString()));
	// Example: RM010001 = 1000, RM010002 = 300, RM010003 = 0 and RM010004 = 900 give a balance of
	// -200, so RM010005 is 0.
	inserisciCampo(new StringBuffer("RM010005").append(mod1).toString(),mioRM1005);
	if(L(new StringBuffer("RM010005").append(mod1).toString()) != mioRM1005){
		  DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM010005").append(mod1).toString(),S(new StringBuffer("RM010005").append(mod1).toString()),(mioRM1005));
	}
						
	// RM010006 = valore assoluto della parte negativa dello stesso calcolo
	long mioRM1006=Math.min(0,L(new StringBuffer("RM010001").append(mod1).toString())-
							  L(new StringBuffer("RM010002").append(mod1).toString())+
							  L(new StringBuffer("RM010003").append(mod1).toString())-
							  L(new StringBuffer("RM010004").append(mod1).toString()));
	// With the same figures, RM010006 is 200. At most one of RM010005 and RM010006 is non-zero,
	// and both are 0 when the balance is 0.
	inserisciCampo(new StringBuffer("RM010006").append(mod1).toString(),Math.abs(mioRM1006));
	if(L(new StringBuffer("RM010006").append(mod1).toString()) != Math.abs(mioRM1006)){
		  DIA(Costanti.CONFERMA,"1018",new StringBuffer("RM010006").append(mod1).toString(),S(new StringBuffer("RM010006").append(mod1).toString()),Math.abs(mioRM1006));
	}


	   	

	} // fine liquidaComponente



	/**
	 * Passes "RM" as the section code to Quadro together with doc and quadroDaLiquidare.
	 */
	public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RM",quadroDaLiquidare);
	}

}
