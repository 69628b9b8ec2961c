/*
 * Checks and liquidates the rows of a building section of the return, grouping consecutive rows
 * into buildings and computing each building's taxable amount. preliquidaComponente first clears
 * the computed column 008; liquidaComponente then walks every model and row, runs the field
 * checks, and accumulates proportional rent and lease totals for the current building. When a row
 * starts a new building, liquidaFabbricato settles the previous one, choosing liquidaSenzaCanone
 * or liquidaCanone, and writes column 008 through controllaMoltiplicazione. The scratch quadro ZB
 * holds each row's proportional rent between the row pass and that settlement. The deduction for
 * utilizzi 1, 5 and 6 is built last.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Field keys throughout are quadro + 3-digit row + 3-digit column + 8-digit model, read with D, L
 * or S and written with inserisciCampo.
 */
public class SezioneFabbricati extends Sezione 
	{
	
		/**
		 * Running sum of every absolute declared-versus-computed difference seen by
		 * controllaMoltiplicazione, passing checks included; liquidaComponente publishes it at the
		 * end.
		 */
		double tolleranzaTotale = 0;

	  public SezioneFabbricati(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga)
	    {
		  super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	    }

	  /**
	   * Removes column 008 on every row of the section so that values computed by an earlier run
	   * never reach the checks of this one.
	   */
	  protected void preliquidaComponente()
	    {	
		  for (int indriga=primaRiga;indriga<=ultimaRiga;++indriga)
		   	{
		 	    
			     // in ogni caso elimina i campi calcolati
		 	    //
		 	    doc.dich.eliminaQuadroRigaColonna(""+quadro+Util.formNum(3,indriga)+"008");
		            }
	     }

  /**
   * Runs the row checks and the liquidation in one pass, so the order of models and rows decides
   * how buildings are grouped.
   */
  protected void liquidaComponente()
	    {
  		// Parallel lists with one entry per building taxed on rent, holding its utilizzo-5
  		// imponibile and days as strings; index i in one matches index i in the other.
  		Vector imponPert=new Vector<String>();
  		Vector giorniPert=new Vector<String>();
  		// Field of the last utilizzo 1 or 6 row read while the running main-home days were above
  		// 365; it is where message 4400 is placed.
  		String coordinateAbPrinc = "";
  		String rigaPrecedente = "";
  		String modelloPrecedente = "";
  		double comodo = 0.0;
  		  		
		double TotGiorniAbitazionePrincipale = 0.0;	
		double TotgiorniDeduzione1 = 0.0;
  		double TotgiorniDeduzione6 = 0.0;
  		double TotimponibileDeduzione1 = 0;
  		double TotimponibileDeduzione6 = 0;
  		double giorni = 0;
  		double deduzione = 0;
  		// Stays 0 while no row of the current building has utilizzo 1 with a lease, 3, 4, 8 or 10;
  		// liquidaFabbricato uses it to choose the liquidation path.
  		int flagTipoCalcolo = 0;
  		// First and last row and model of the building being accumulated; they are passed to
  		// liquidaFabbricato when the building closes.
  		int primaRigaFabbricato = 0;		
  		int primoModelloFabbricato = 0;
  		int ultimaRigaFabbricato = 0;		
    	int ultimoModelloFabbricato = 0;
    	double rendita = 0;
  		double canone = 0;
  		double renditaUtilizzo8 = 0;
  		double canoneUtilizzo8 = 0;
  		double TotaleRendita = 0;
  		double TotaleCanone = 0;
  		double TotaleRenditaUtilizzo8 = 0;
  		double TotaleCanoneUtilizzo8 = 0;
  		double giorniDeduzione1 = 0.0;
  		double giorniDeduzione5 = 0.0;
  		double giorniDeduzione6 = 0.0;
  		double giorniUtilizzo10= 0.0;
  		double imponibileDeduzione1 = 0;
  		double imponibileDeduzione5 = 0;
  		double imponibileDeduzione6 = 0;
  		boolean tassazioneInBaseAllaRendita = true;
  		// rendita e casi particolari del fabbricato corrente, per il controllo 4399
  		double memRendita = 0.0;
  		double memCasiParticolari = 0.0;

  		// Clears the scratch quadro before rows write their proportional rent into ZB column 008.
  		doc.dich.eliminaQuadro("ZB");
  		
  		// Column 007 marks a row as a continuation of the row before it, so on row 1 of model 1,
  		// which has no row before it, it is reported with 4389.
  		if (D(""+quadro+"001007"+"00000001") > 0) DIA(Costanti.CONFERMA,"4389",""+quadro+"001007"+"00000001",""); 

  		
		for (int indmod=1;indmod<=getNumMaxMod(); ++indmod)
		     {	   
		       // Models are visited in order and rows inside each model, so a building may run
		       // from the end of one model into the start of the next.
		       String mioModello=Util.formNum(8,indmod);
		  
		       for (int indriga=primaRiga;indriga<=ultimaRiga;++indriga)
		       	{
		        String miaRiga=Util.formNum(3,indriga);
		        if (doc.dich.esisteQuadroRigaModello(""+quadro+miaRiga+mioModello)) 
		        	 {
		        	 // controllo assistenza
		        	 if (Costanti.ASSISTENZA && D(""+quadro+miaRiga+"007"+mioModello) == 1){
		        		 		// The row before row 1 is taken as row 010 of the previous model;
		        		 		// if that row is absent, the continuation mark has nothing to
		        		 		// attach to and 4433 is raised.
		        		 		if (indriga == 1) {
		        			 						 rigaPrecedente = "010";
		        			 						 modelloPrecedente = Util.formNum(8,indmod-1);
		        								  }
		        		 		else {
		        				 						 rigaPrecedente = Util.formNum(3,indriga-1);
		        				 						 modelloPrecedente = mioModello;
		        		 			 }
		        		 		if (!doc.dich.esisteQuadroRigaModello(""+quadro+rigaPrecedente+modelloPrecedente)) {
		        				 		 DIA(Costanti.WARNING_CONTROLLI,"4433",""+quadro+miaRiga+"007"+mioModello,"");
		        		 		 }
		        		 }
		        	 
		        	 // controllo valore rendita
		        	 if (D(""+quadro+miaRiga+"001"+mioModello) == 0 && D(""+quadro+miaRiga+"006"+mioModello)!=3) 
		        		DIA(Costanti.CONFERMA,"1016",""+quadro+miaRiga+"001"+mioModello,"");
		        	 // controllo presenza codice utilizzo
		        	 if (D(""+quadro+miaRiga+"002"+mioModello) == 0)
		        		DIA(Costanti.BLOCCANTE_NO_BP,"1016",""+quadro+miaRiga+"002"+mioModello,"");
			        // controllo presenza numeri giorni
		        	 if (D(""+quadro+miaRiga+"003"+mioModello) == 0) 
		        		DIA(Costanti.BLOCCANTE_NO_BP,"1016",""+quadro+miaRiga+"003"+mioModello,"");
		        	// controllo presenza percentuale di possesso
		        	 if (D(""+quadro+miaRiga+"004"+mioModello) == 0) 
		        		DIA(Costanti.BLOCCANTE_NO_BP,"1016",""+quadro+miaRiga+"004"+mioModello,"");
		        	// controllo presenza canone
		        	 if (D(""+quadro+miaRiga+"005"+mioModello) == 0 && D(""+quadro+miaRiga+"006"+mioModello)!=4 && 
		        			 (D(""+quadro+miaRiga+"002"+mioModello) == 3.0|| 
		        					D(""+quadro+miaRiga+"002"+mioModello) == 4.0 ||
		        					D(""+quadro+miaRiga+"002"+mioModello) == 8.0 ||
		        					D(""+quadro+miaRiga+"002"+mioModello) == 10.0))				
		        		 		 DIA(Costanti.CONFERMA,"4394",""+quadro+miaRiga+"005"+mioModello,"");
		        	// controllo presenza canone senza i casi previsti
		        	 if (D(""+quadro+miaRiga+"005"+mioModello) > 0 && 
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 1 &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 3 && 
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 4 &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 8  &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 10) 
		        		 		 DIA(Costanti.CONFERMA,"4395",""+quadro+miaRiga+"005"+mioModello,"");
		        	// controllo casi particolari
		        	 if (D(""+quadro+miaRiga+"002"+mioModello) != 9 && 
		        			 (D(""+quadro+miaRiga+"006"+mioModello)==1 || D(""+quadro+miaRiga+"006"+mioModello)==3))		
		        		 		 DIA(Costanti.CONFERMA,"4396",""+quadro+miaRiga+"006"+mioModello,"");
		        	// controllo casi particolari
		        	 if (D(""+quadro+miaRiga+"006"+mioModello)==4 && 
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 1 &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 3 && 
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 4 &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 8  &&
		        			 D(""+quadro+miaRiga+"002"+mioModello) != 10)
		        		 		 DIA(Costanti.CONFERMA,"4397",""+quadro+miaRiga+"006"+mioModello,"");
		        	 
		        	 // Per-row hook that does nothing in this class; it runs after the standard
		        	 // checks and before the building grouping.
		        	 controlliParticolari( miaRiga, mioModello);
	
		        	 // controlla di non essere in caso di fabbricato composto
		        	 if (!doc.dich.esisteCampo(""+quadro+miaRiga+"007"+mioModello))
		        	 {
		        		 //liquida e poi riazzera i totali
		        		 tassazioneInBaseAllaRendita = 
		        		 	liquidaFabbricato(TotaleRendita, TotaleCanone, 
		        			 TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8,
		        			 flagTipoCalcolo, primaRigaFabbricato, 
		        			 primoModelloFabbricato, ultimaRigaFabbricato,		 
		        			 ultimoModelloFabbricato);

		        		 // The building that just closed has already been liquidated with the
		        		 // totals it gathered, and these checks use its days before they are
		        		 // reset.
		        		 if (giorni > 365) DIA(Costanti.WARNING_CONTROLLI,"4393",""+quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"");
		         		 if (giorniUtilizzo10 > 90) DIA(Costanti.CONFERMA,"1390",""+quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"");

		        		 // Totalizza solo se ha tassato in base alla rendita !!!!!!
		        		 // altrimenti non ci sono state le minicondizioni per considerare le deduzioni
		        		 if (tassazioneInBaseAllaRendita)
		        		 {
		        			// Deduction days and amounts join the section totals only when the
		        			// building was taxed on rent, and liquidaCanone reports false when the
		        			// lease was used.
		        			TotgiorniDeduzione1+=giorniDeduzione1;
			        		TotgiorniDeduzione6+=giorniDeduzione6;
			        		TotimponibileDeduzione1+=imponibileDeduzione1;
			        		TotimponibileDeduzione6+=imponibileDeduzione6;
			        		// Utilizzo-5 values are kept per building, not summed, because each is
			        		// prorated on its own against the main-home days at the end.
			        		giorniPert.addElement(String.valueOf(giorniDeduzione5));
			        		imponPert.addElement(String.valueOf(imponibileDeduzione5));
		        		 }
		        		
		        		 giorni = 0;
		        		 flagTipoCalcolo = 0;
		        		 		
		        		 // The current row opens the new building, so the reset must come before
		        		 // this row's values are added below.
		        		 primaRigaFabbricato = indriga;	
		        		 primoModelloFabbricato = indmod;
		        		 ultimaRigaFabbricato = 0;		
		        		 ultimoModelloFabbricato = 0;
		        		 rendita = 0;
		        		 canone = 0;
		        		 renditaUtilizzo8 = 0;
		        		 canoneUtilizzo8 = 0;
		        		 TotaleRendita = 0;
		        		 TotaleCanone = 0;
		        		 TotaleRenditaUtilizzo8 = 0;
		        		 TotaleCanoneUtilizzo8 = 0;
		        		 // The opening row's rent and special-case code are kept as the reference
		        		 // for check 4399 on the building's continuation rows.
		        		 memRendita = D(""+quadro+miaRiga+"001"+mioModello);
		        		 memCasiParticolari = D(""+quadro+miaRiga+"006"+mioModello);
		        		 giorniDeduzione1 = 0.0;
		        		 giorniDeduzione5 = 0.0;
		        		 giorniDeduzione6 = 0.0;
		        		 giorniUtilizzo10= 0.0;
		        		 imponibileDeduzione1 = 0;
		        		 imponibileDeduzione5 = 0;
		        		 imponibileDeduzione6 = 0;
		        		 tassazioneInBaseAllaRendita = true;	
		        	 } // fine fabbricato composto
		        	
		        	 if (D(""+quadro+miaRiga+"002"+mioModello) > 0)
		        	 {
		        		// -------- INIZIO LIQUIDA ONE SHOT --------
		        		 int rigaPrecedenteFabbricato = ultimaRigaFabbricato;
		        		 ultimaRigaFabbricato = indriga;	
		        		 // Proportional rent = rent × days / 365 × ownership % / 100; for example
		        		 // 1000 × 183 / 365 × 50 / 100 ≈ 250.68, and utilizzo 2 raises it by 4/3,
		        		 // so 300 becomes 400.
		        		 ultimoModelloFabbricato = indmod;
		        		 // calcolo la rendita proporzionale
		        		 rendita=
		        			 D("RB"+miaRiga+"001"+mioModello)
		        			 *D("RB"+miaRiga+"003"+mioModello)
		        			 /365	 				  					
		        			 *D("RB"+miaRiga+"004"+mioModello)
		        			 /100;
		        		 // calcolo la rendita proporzionale aumentata al 133,33% 	
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 2.0)
		        			 rendita = rendita * 4.0 / 3.0;

		        		 // Utilizzo 9 with special case 1 contributes no rent, though its days and
		        		 // ownership were still checked.
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 9.0 && D(""+quadro+miaRiga+"006"+mioModello)==1) 
		        			 rendita = 0;

		        		 // calcolo la rendita per il controllo per il limite abitazione principale
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 8.0)
		        			 renditaUtilizzo8 = rendita * 0.70;
		        		 else if (D(""+quadro+miaRiga+"002"+mioModello) == 10.0)
		        			 renditaUtilizzo8 = rendita * 0.30;
		        		 else
		        			 renditaUtilizzo8 = rendita;
		        		 // calcolo il canone proporzionale
		        		 canone=
		        			 D("RB"+miaRiga+"005"+mioModello)
		        			 *D("RB"+miaRiga+"004"+mioModello)
		        			 /100;
		        		// calcolo il canone per il controllo per il limite abitazione principale
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 8.0)
		        			 canoneUtilizzo8 = canone * 0.70;
		        		 else if (D(""+quadro+miaRiga+"002"+mioModello) == 10.0)
		        			 canoneUtilizzo8 = canone * 0.30;
		        		 else
		        			 canoneUtilizzo8 = canone;	
		        		 // totalizzo le rendite
		        		 TotaleRendita += rendita;
		        		 TotaleCanone += canone;
		        		 // The reduced totals keep 70% for utilizzo 8 and 30% for utilizzo 10;
		        		 // liquidaCanone takes them when the flag is 4 or 5.
		        		 TotaleRenditaUtilizzo8 += renditaUtilizzo8;
		        		 TotaleCanoneUtilizzo8 += canoneUtilizzo8;
		        		 // aggiorno il flag che mi dice il caso di tassazione
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 4.0) flagTipoCalcolo=Util.aggRc(flagTipoCalcolo,1);
		        		 // aggiorno il flag solo se la tassazione č in caso di locazione (canone > 0)
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 1.0 && D(""+quadro+miaRiga+"005"+mioModello) > 0) flagTipoCalcolo=Util.aggRc(flagTipoCalcolo,2);
		        		 // Util.aggRc folds each matching utilizzo code (4→1, 1 with lease→2, 3→3,
		        		 // 8→4, 10→5) into the flag; the row's unrounded rent is then kept in ZB
		        		 // for liquidaSenzaCanone.
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 3.0) flagTipoCalcolo=Util.aggRc(flagTipoCalcolo,3);
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 8.0) flagTipoCalcolo=Util.aggRc(flagTipoCalcolo,4);
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 10.0) flagTipoCalcolo=Util.aggRc(flagTipoCalcolo,5);
		        		 // inserisco il campo calcolato
		        		 inserisciCampo("ZB"+miaRiga+"008"+mioModello,rendita);
		        		 
		        		 // calcolo le variabili necessarie alle deduzioni
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 1.0){
		        			 
		        			// Deduction amounts add rounded rents, so a row rent of 250.68 adds
		        			// 251.
		        			giorniDeduzione1 += D(""+quadro+miaRiga+"003"+mioModello);				
		        		 	imponibileDeduzione1 += (double)Math.round(rendita);
		        		 	// aggiunge ai giorni totali di AbPrinc i giorni che ha
		        		 	TotGiorniAbitazionePrincipale += D(""+quadro+miaRiga+"003"+mioModello);	
		        		 	// The running main-home day total spans every building and is capped
		        		 	// at 365 only after all rows are read.
		        		 	if (TotGiorniAbitazionePrincipale > 365.0) coordinateAbPrinc = ""+quadro+miaRiga+"003"+mioModello;
		        		 }
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 6.0){
		        			 
		        			giorniDeduzione6 += D(""+quadro+miaRiga+"003"+mioModello);				
		        		 	imponibileDeduzione6 += (double)Math.round(rendita);
		        		 	// aggiunge ai giorni totali di AbPrinc i giorni che ha
		        		 	TotGiorniAbitazionePrincipale += D(""+quadro+miaRiga+"003"+mioModello);	
		        		 	if (TotGiorniAbitazionePrincipale > 365.0) coordinateAbPrinc = ""+quadro+miaRiga+"003"+mioModello;
		        		 }
		    		 	if (D(""+quadro+miaRiga+"002"+mioModello) == 5.0){
		        			 
		    		 		// Utilizzo 5 days and rent are kept apart and later prorated on the
		    		 		// main-home days.
		    		 		giorniDeduzione5 += D(""+quadro+miaRiga+"003"+mioModello);				
		        		 	imponibileDeduzione5 += (double)Math.round(rendita);
		        		 }
		        		 if (D(""+quadro+miaRiga+"002"+mioModello) == 10.0){
		        			 
		        			 giorniUtilizzo10 += D(""+quadro+miaRiga+"003"+mioModello);				
		        		 }
		        		 	
		        		 // Days of all rows of the building are summed for check 4393, which flags
		        		 // more than 365.
		        		 giorni+=D(""+quadro+miaRiga+"003"+mioModello);
		        		 // segnala se la rendita č diversa da quella del fabbricato
		    			 if (indriga != 1 && D(""+quadro+miaRiga+"001"+mioModello) != memRendita 
		    					 && memCasiParticolari != 3 && D(""+quadro+miaRiga+"006"+mioModello) != 3 
		    					 && D(""+quadro+Util.formNum(3,indriga-1)+"006"+mioModello) != 3 ) 
		    			 									 DIA(Costanti.CONFERMA,"4399",""+quadro+miaRiga+"001"+mioModello,"");
		    			 // On the first row of a later model, the rent is compared with the
		    			 // reference from the previous model, because the building may have begun
		    			 // there.
		    			 if (indriga == 1 && indmod > 1 && D(""+quadro+miaRiga+"001"+mioModello) != memRendita 
		    					 && D(""+quadro+miaRiga+"006"+mioModello) != 3
		    					 && D(""+quadro+Util.formNum(3,rigaPrecedenteFabbricato)+"006"+Util.formNum(8,indmod-1)) != 3)
		    									 DIA(Costanti.CONFERMA,"4399",""+quadro+miaRiga+"001"+mioModello,"");
		        	 } // fine calcolo riga
		          } // fine if esisteQuadro

		        } // fine for su righe
		      } // fine for su modelli
			// RICHIAMA LA STESSA RUTINE MA PER L'ULTIMO GRUPPO DI FABBRICATI
			tassazioneInBaseAllaRendita = 
			 	liquidaFabbricato(TotaleRendita, TotaleCanone, 
				 TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8,
				 flagTipoCalcolo, primaRigaFabbricato, 
				 primoModelloFabbricato, ultimaRigaFabbricato,		 
				 ultimoModelloFabbricato);

				// Buildings are settled only when the next one starts, so the last building is
				// settled here with the totals left over.
				if (giorni > 365) DIA(Costanti.WARNING_CONTROLLI,"4393",""+quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"");
		 		if (giorniUtilizzo10 > 90) DIA(Costanti.CONFERMA,"1390",""+quadro+Util.formNum(3,primaRigaFabbricato)+"003"+Util.formNum(8,primoModelloFabbricato),"");

		        		// Totalizza solo se ha tassato in base alla rendita !!!!!!
		        		// altrimenti non ci sono state le minicondizioni per considerare le deduzioni
		        		if (tassazioneInBaseAllaRendita)
		        		{
		        			TotgiorniDeduzione1+=giorniDeduzione1;
				    		TotgiorniDeduzione6+=giorniDeduzione6;
				    		TotimponibileDeduzione1+=imponibileDeduzione1;
				    		TotimponibileDeduzione6+=imponibileDeduzione6;
				    		giorniPert.addElement(String.valueOf(giorniDeduzione5));
				    		imponPert.addElement(String.valueOf(imponibileDeduzione5));
		        		}
			// CONTROLLO FINALE SUI GIORNI DI ABITAZIONE PRINCIPALE
			if (TotGiorniAbitazionePrincipale > 365) 	{
																				// The total is capped at 365 after the warning, so
																				// the prorating below never uses more than a full
																				// year.
																				DIA(Costanti.WARNING_CONTROLLI,"4400",coordinateAbPrinc,"");
																				TotGiorniAbitazionePrincipale = 365;
															}
		 
		 	// Utilizzo 6 counts at half; for example 800 from utilizzo 1 and 400 from utilizzo 6
		 	// give 800 + 200 = 1000.
		 	deduzione = TotimponibileDeduzione1 + (TotimponibileDeduzione6*0.5);
		 	if (giorniPert.size() > 0){
		   		
		   		// The utilizzo-5 variables are reused to hold one building's entry at a time.
		   		giorniDeduzione5 = 0;
		   		imponibileDeduzione5 = 0;
		   		comodo = 0.0;

		   		Enumeration listagiorni=giorniPert.elements();
				int indiceGG = 0;
				 
				while (listagiorni.hasMoreElements()){ 
									  
					giorniDeduzione5 = Util.valoreDouble((String)listagiorni.nextElement());
		  			// indiceGG keeps imponPert in step with the enumeration over giorniPert.
		  			imponibileDeduzione5 = Util.valoreDouble((String)imponPert.elementAt(indiceGG));
		  			// Each entry is prorated on the utilizzo 1 and 6 days that were totalled (not
		  			// capped): with 365 days, 300 imponibile and 180 main-home days, round(300 ×
		  			// 180 / 365) = 148 is added; entries with 0 days add nothing.
		  			if (giorniDeduzione5 > TotGiorniAbitazionePrincipale)
		  					 								DIA(Costanti.CONFERMA,"4403",quadro,Util.format(giorniDeduzione5),TotGiorniAbitazionePrincipale);
		  			// totalizza i giorni di abitazione principale percentualizzati
		  			comodo = Math.min(TotgiorniDeduzione1+TotgiorniDeduzione6,giorniDeduzione5);
		  			// percentualizza l'imponibile
		  			imponibileDeduzione5 = Math.round(imponibileDeduzione5*comodo/giorniDeduzione5);
		  			// somma solo se i giorni sono positivi
		  	  		if (giorniDeduzione5>0) deduzione+=imponibileDeduzione5;   
					indiceGG++;
				} // fine totalizzazione limite
		   		
		  		// The deduction field is written only when at least one building was taxed on rent
		  		// and stored its entries.
		  		inserisciCampo("XN00200100000001",deduzione);
	  			
		   } // fine imponibilizzazione detraibile
		
		// Exposes the accumulated difference sum among the computed values.
		getCalcolati().inserisci("tolleranzaTotale",tolleranzaTotale);
	 }
	
	 /**
	  * Copies each row's proportional rent from ZB into column 008 and checks the declared value
	  * with a tolerance of 3; it always reports taxation on rent.
	  */
	 private boolean liquidaSenzaCanone(int primaRigaFabbricato, 
			 						 int primoModelloFabbricato, 
			 						 int ultimaRigaFabbricato,		 
			 						 int ultimoModelloFabbricato)
	 {
		 
			int tolleranza=3; // sempre
			double calcolato=0.0;
			String modello="";
			String riga="";
			String codice="";

			// With one model, every row from the building's first to its last is handled.
			if (primoModelloFabbricato==ultimoModelloFabbricato)
			{
				modello=Util.formNum(8,primoModelloFabbricato);
				for (int indriga=primaRigaFabbricato; indriga<=ultimaRigaFabbricato; ++indriga)
				{
					riga=Util.formNum(3,indriga);
					codice=""+quadro+riga+"008"+modello;
					calcolato=D("ZB"+riga+"008"+modello);
					inserisciCampo(codice,calcolato);
					controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
				}
				return true;
			}
			
			// primoModello diverso da ultimoModello
			// primo modello da primoFabbricato a ultimaRiga
			
			modello=Util.formNum(8,primoModelloFabbricato);
			// Across models, rows from the first row to the section end are covered in the first
			// model, then rows from the section start to the last row in the last model.
			for (int indriga=primaRigaFabbricato; indriga<=ultimaRiga; ++indriga)
			{
				riga=Util.formNum(3,indriga);
				codice=""+quadro+riga+"008"+modello;
				calcolato=D("ZB"+riga+"008"+modello);
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
			
			modello=Util.formNum(8,ultimoModelloFabbricato);
			for (int indriga=primaRiga; indriga<=ultimaRigaFabbricato; ++indriga)
			{
				riga=Util.formNum(3,indriga);
				codice=""+quadro+riga+"008"+modello;
				calcolato=D("ZB"+riga+"008"+modello);
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
			
			return true;
	 }
	 
	 /**
	  * Empty here, so only the checks in liquidaComponente apply.
	  */
	 protected void controlliParticolari( String riga, String modello)
	{
		
	}
	 
	 /**
	  * Puts the whole building's imponibile on its first row and 0 on the others, choosing between
	  * rent and lease by flag; it returns true only when rent was used.
	  */
	 private boolean liquidaCanone(double TotaleRendita, 
			 double TotaleCanone, 
			 double TotaleRenditaUtilizzo8, 
			 double TotaleCanoneUtilizzo8,
			 int flagTipoCalcolo, 
			 int primaRigaFabbricato, 
			 int primoModelloFabbricato,
			 int ultimaRigaFabbricato,		 
			 int ultimoModelloFabbricato)
	 {
		int tolleranza=0;
		double maggioreRenditaCanone=0.0;
		double imponibile=0.0;
		double calcolato=0.0;
		String modello="";
		String riga="";
		String codice="";
		boolean tassazioneInBaseAllaRendita = false;
		
		// The choice compares the full totals; for flags 4 and 5 the reduced figure is then taken,
		// so rent 1000 against lease 800 under utilizzo 8 gives 700.
		if (TotaleRendita >= TotaleCanone)
		{	
			tassazioneInBaseAllaRendita = true;
			if (flagTipoCalcolo != 4 && flagTipoCalcolo != 5)
				maggioreRenditaCanone = TotaleRendita;
			else 
				maggioreRenditaCanone = TotaleRenditaUtilizzo8;
		}
		else
		{
			if (flagTipoCalcolo != 4 && flagTipoCalcolo != 5 )
				maggioreRenditaCanone = TotaleCanone;
			else 
				maggioreRenditaCanone = TotaleCanoneUtilizzo8;
		}
		
		// utilizzo 8 o 10: rendita o canone ridotti
		if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
			imponibile = maggioreRenditaCanone;
		// fabbricato tassato in base alla rendita
		if (flagTipoCalcolo == 3)
			imponibile = maggioreRenditaCanone;
		// fabbricato locato
		if (flagTipoCalcolo == 2)
			imponibile = maggioreRenditaCanone;
		// For utilizzo 4 a lease above 0 is taxed as it stands, even when the rent is higher, and
		// the deduction totals are then skipped; any flag outside 1..5 leaves the imponibile at 0.
		if (flagTipoCalcolo == 1)
			if (TotaleCanone > 0)
			{	imponibile = TotaleCanone;
				tassazioneInBaseAllaRendita = false;
			}
			else 
				imponibile = maggioreRenditaCanone;
		
		// controllo automatico solo se calcola il canone
  		long tot_dichiarato = 0;
		
		// A one-row building is checked with tolerance 3, the first row of a longer one with 10,
		// and the rows after it must be exactly 0.
		if (primoModelloFabbricato==ultimoModelloFabbricato)
		{
			modello=Util.formNum(8,primoModelloFabbricato);
			for (int indriga=primaRigaFabbricato; indriga<=ultimaRigaFabbricato; ++indriga)
			{
				riga=Util.formNum(3,indriga);
				if (primaRigaFabbricato == ultimaRigaFabbricato) tolleranza=3;
				else tolleranza=10;
				 
				codice=""+quadro+riga+"008"+modello;
				if (indriga==primaRigaFabbricato)
				{
					// Only the first row carries the rounded imponibile; rounding happens before
					// storing, so 515.4 becomes 515.
					calcolato=Math.round(imponibile);
				}
				else
				{
					calcolato=0.0;
					tolleranza=0;
				}
				inserisciCampo(codice,calcolato);
				// With a lease each row is checked on its own; without one, reached only for flags
				// 4 and 5 with no lease, declared values are summed for a single check of the
				// whole building.
				if (TotaleCanone > 0) controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
		  		else tot_dichiarato += L(codice);
			}
		}   
		else
		{
			// primoModello diverso da ultimoModello
			// primo modello da primoFabbricato a ultimaRiga
			
			modello=Util.formNum(8,primoModelloFabbricato);
			for (int indriga=primaRigaFabbricato; indriga<=ultimaRiga; ++indriga)
			{
				riga=Util.formNum(3,indriga);
				codice=""+quadro+riga+"008"+modello;
				if (indriga==primaRigaFabbricato)
				{
					calcolato=Math.round(imponibile);
					tolleranza=10;
				}
				else
				{
					calcolato=0.0;
					tolleranza=0;
				}
				inserisciCampo(codice,calcolato);	
				if (TotaleCanone > 0) controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
		  		else tot_dichiarato += L(codice);
			}
			
			modello=Util.formNum(8,ultimoModelloFabbricato);
			for (int indriga=primaRiga; indriga<=ultimaRigaFabbricato; ++indriga)
			{
				riga=Util.formNum(3,indriga);
				codice=""+quadro+riga+"008"+modello;
				calcolato=0;
				tolleranza=0;
				inserisciCampo(codice,calcolato);
				if (TotaleCanone > 0) controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
		  		else tot_dichiarato += L(codice);
			}
		}
		
  		// senza canone si controlla la quadratura dell'imponibile complessivo del fabbricato

  		codice = ""+quadro+Util.formNum(3,primaRigaFabbricato)+"008"+Util.formNum(8,primoModelloFabbricato);
  		calcolato=Math.round(imponibile);

  		// For example, 500 and 12 declared on two rows against 515 computed differ by 3, within
  		// the limit of 10, so 1018 is not raised.
  		if (TotaleCanone == 0 && Math.abs(tot_dichiarato-calcolato) > 10) 
  			  						DIA(Costanti.CONFERMA,"1018",codice,Util.format(tot_dichiarato),calcolato); 
		
 		// The result decides whether liquidaComponente adds this building's deduction amounts.
 		return tassazioneInBaseAllaRendita;
	 }
	 
	/**
	 * Rounds the computed value before comparing, so 500.4 against a declared 502 differs by 2 and
	 * passes a tolerance of 3.
	 */
	protected void controllaMoltiplicazione(String codice_campo, double calcolato, int rcErrore, int tolleranza)		
	{
		calcolato = Math.round(calcolato);
	  	double differenza = Math.abs(L(codice_campo)-calcolato);
	  	
	  	// Every difference is added, including those within tolerance.
	  	tolleranzaTotale += differenza;
	  	if (differenza > tolleranza)
        	DIA(rcErrore,"1018",codice_campo,S(codice_campo),calcolato);
	}
	
	/**
	 * Routes a closed building: without a flag, or with flag below 4 and no lease, rents are taken
	 * row by row; otherwise the rent-versus-lease rule applies.
	 */
	protected boolean liquidaFabbricato(double TotaleRendita, 
										 double TotaleCanone, 
										 double TotaleRenditaUtilizzo8, 
										 double TotaleCanoneUtilizzo8,
										 int flagTipoCalcolo, 
										 int primaRigaFabbricato, 
										 int primoModelloFabbricato,
										 int ultimaRigaFabbricato,		 
										 int ultimoModelloFabbricato)
	{
		
		// A building with only utilizzo 2 rows keeps flag 0 and goes to liquidaSenzaCanone;
		// utilizzo 3 with a lease above 0 goes to liquidaCanone.
		if (flagTipoCalcolo == 0 || (flagTipoCalcolo < 4 && TotaleCanone==0))
			return liquidaSenzaCanone( primaRigaFabbricato, 
								  primoModelloFabbricato, 
								  ultimaRigaFabbricato,		 
								  ultimoModelloFabbricato);
		else
			return liquidaCanone( TotaleRendita, 
								  TotaleCanone, 
								  TotaleRenditaUtilizzo8, 
								  TotaleCanoneUtilizzo8,
								  flagTipoCalcolo, 
								  primaRigaFabbricato, 
								  primoModelloFabbricato,
								  ultimaRigaFabbricato,		 
								  ultimoModelloFabbricato);
			
	}
	
  }
