/*
 * Liquidates a land section: it walks every declared row of every model in the quadro, raises
 * field checks, and computes a per-row dominicale (column 009, also stored in quadro ZA) and
 * agrario (column 010). Consecutive rows form one terreno until a row without field 008 starts the
 * next one. At that point the accumulated totals go to liquidaTerreno, which rewrites 009 for the
 * terreno's rows. Each rewritten value is compared with the declared one by
 * controllaMoltiplicazione. The differences are summed into the two tolerance fields, which are
 * written to getCalcolati at the end.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneTerreni extends Sezione {

/* tolleranza terreni */
double tolleranzaTotale=0;
/**
 * These totals are only ever added to in this class: by controllaMoltiplicazione for 009 and in
 * liquidaComponente for 010.
 */
double tolleranzaTotaleAgrario=0;

/*--------------------------METODI PRIVATI--------------------------*/

	//liquidazione caso senza titolo2
	private void senzatitolo2(int primaRigaTerreno,int primoModelloTerreno,
				  int ultimaRigaTerreno, int ultimoModelloTerreno) {
	
		String modello="";
		String riga="";
		String codice="";
		int tolleranza=0;
		double calcolato=0;
		
		//tolleranza+/- 3
		tolleranza=3;

		// A terreno within one model covers its rows directly. One spanning models is handled as
		// the tail of the first model (from primaRigaTerreno to the section's ultimaRiga) plus the
		// head of the last model (from primaRiga to ultimaRigaTerreno).
		if (primoModelloTerreno==ultimoModelloTerreno) {
			modello=Util.formNum(8,primoModelloTerreno);
			for (int indriga=primaRigaTerreno;indriga<=ultimaRigaTerreno;indriga++) {
				riga=Util.formNum(3,indriga);
				codice=quadro+riga+"009"+modello;
				// Without a titolo 2 row, each 009 gets back the per-row dominicale that
				// liquidaComponente stored under ZA.
				calcolato=L("ZA"+riga+"009"+modello);
				inserisciCampo(codice,calcolato);
				// A tolerance of 3 is applied to every row here, whatever the terreno's length.
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
		} else {
			modello=Util.formNum(8,primoModelloTerreno);
			for (int indriga=primaRigaTerreno;indriga<=ultimaRiga;indriga++) {
				riga=Util.formNum(3,indriga);
				codice=quadro+riga+"009"+modello;
				calcolato=L("ZA"+riga+"009"+modello);
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
			modello=Util.formNum(8,ultimoModelloTerreno);
			for (int indriga=primaRiga;indriga<=ultimaRigaTerreno;indriga++) {
				riga=Util.formNum(3,indriga);
				codice=quadro+riga+"009"+modello;
				calcolato=L("ZA"+riga+"009"+modello);
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
		}

	}

	//controllo campi con somma automatica,controlla se ricadono in una tolleranza specificata
	protected void controllaMoltiplicazione(String codice_campo,double calcolato,int rcErrore,int tolleranza) {
		// Rounding happens before the comparison, and every difference is added to
		// tolleranzaTotale even when it is within tolerance. Example: calcolato 12.6 becomes 13;
		// with L(codice) of 15 the difference is 2, which is not above 3, so DIA is not called.
		calcolato=Math.round(calcolato);
		double differenza=Math.abs(L(codice_campo)-calcolato);
		tolleranzaTotale+=differenza;
		if (differenza>tolleranza) {
			DIA(rcErrore,"1018",codice_campo,S(codice_campo),calcolato);
		}
	}
	
	//liquidazione agrario
	private double liquidaAgrario(double d_dominicale,
								double d_titolo,
								double d_agrario,
								double d_giorni,
								double d_perc,
								double d_canone,
								double d_casipart) {
								
	double agrario=0;

	//agrario=TRON(DECIMALE(ZAmisure/365*Pindominicale/100*ZAagrario,0))
	agrario=d_agrario*d_giorni/365.0*d_perc/100.0;

	if (d_titolo==2||d_titolo==3) agrario=0;
	if (d_casipart==1||d_casipart==2||d_casipart==5||d_casipart==6) agrario=0;
	// casipart 3 runs after the zeroing rules, so it yields the full d_agrario, unscaled by days
	// or percentage, even for titolo 2 or 3.
	if (d_casipart==3) agrario=d_agrario;
	agrario=Math.round(agrario);
	return agrario;

	}

	//liquidazione dominicale per titolo di possesso (1) e (7) (8) (9)
	//[0] dominicale agevolato, [1] dominicale non agevolato
	private double[] liquidaDominicale_1_7(double d_dominicale,
										   double d_titolo,
										   double d_agrario,
										   double d_giorni,
										   double d_perc,
										   double d_canone,
										   double d_casipart) {
	
	double[] dominicale={0,0};

	// casipart 0 or 3 gives the full proportional value, 1 gives 30% of it, and any other value
	// leaves the agevolato amount at 0. Example: dominicale 1000, 365 days, 100% and casipart 1
	// gives [0]=300 and [1]=1000.
	if (d_casipart!=0 && d_casipart!=3) {
		if (d_casipart==1) { 
			dominicale[0]=d_dominicale*d_giorni/365.0*d_perc/100.0*0.3;
		} else {
			if (d_casipart==2) { 
				dominicale[0]=0;
			}	
		}
	} else {
		dominicale[0]=d_dominicale*d_giorni/365.0*d_perc/100.0;
	}
	
	// The non-agevolato value never depends on casipart.
	dominicale[1]=d_dominicale*d_giorni/365.0*d_perc/100.0;

	return dominicale;
	
	}
	
	//liquidazione dominicale per titolo di possesso (2) (3)
	//[0] dominicale agevolato, [1] dominicale non agevolato
	private double[] liquidaDominicale_2_3(double d_dominicale,
					double d_titolo,
					double d_agrario,
					double d_giorni,
					double d_perc,
					double d_canone,
					double d_casipart) {
				
	double[] dominicale={0,0};
	
	// The same scheme as for titles 1/7/8/9, except that here casipart 0 or 4 gets the full value
	// and 1 or 5 gets 30%.
	if (d_casipart!=0 && d_casipart!=4) {
		if (d_casipart==1 || d_casipart==5) { 
			dominicale[0]=d_dominicale*d_giorni/365.0*d_perc/100.0*0.3;
		} else {
			if (d_casipart==2 || d_casipart==6) { dominicale[0]=0; }
		}
	} else {
		dominicale[0]=d_dominicale*d_giorni/365.0*d_perc/100.0;
	}
	dominicale[1]=d_dominicale*d_giorni/365.0*d_perc/100.0;

	return dominicale;
	
	}	

/*--------------------------METODO PUBBLICO--------------------------*/	

	public SezioneTerreni(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga,int ultimaRiga) {
		super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
	}
	
	//preliquida dei campi
	protected void preliquidaComponente() {
		 // Columns 009 and 010 of every row in the range are removed before liquidaComponente
		 // runs.
		 for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {
			//elimina campo 009
		  	doc.dich.eliminaQuadroRigaColonna(quadro+Util.formNum(3,indriga)+"009");
			//elimina campo 010
			doc.dich.eliminaQuadroRigaColonna(quadro+Util.formNum(3,indriga)+"010"); 
		}
	}

	//liquidazione riga
	protected void liquidaComponente() {
		
		String riga="";
		String modello="";
		String rigaPrecedente="";
		String modelloPrecedente="";

		//campi liquidati
		doc.dich.eliminaQuadro("ZA");
		
		//varibili per dic
		double giorni=0;
		// These start at 1 because the first row of the first model never triggers a liquidation,
		// so it simply opens the first terreno.
		int primaRigaTerreno=1;
		int primoModelloTerreno=1;
		int ultimaRigaTerreno=1;
		int ultimoModelloTerreno=1;
		double totaleDominicale=0;
		double totaleDominicaleNonAgevolato=0;
		double totaleCanone=0;
		boolean titolo2=false;
		boolean casiParticolari=false;

		//varibili per liquidazione dominicale e agrario
		double[] dominicale={0,0};
		double agrario=0;
		double canone=0;
		
		//controllo 008 sulla prima riga del primo modello
		if (D(quadro+"001008"+"00000001")>0) DIA(Costanti.WARNING_CONTROLLI,"4389",quadro+"001008"+"00000001","");

		for (int indmod=1;indmod<=getNumMaxMod();indmod++) {
			
			modello=Util.formNum(8,indmod);
			
			for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {

				riga=Util.formNum(3,indriga);
		    
				// Rows absent from the declaration are skipped entirely; they neither close a
				// terreno nor add to it.
				if (doc.dich.esisteQuadroRigaModello(quadro+riga+modello)) {

				//controllo su presenza del 008,presuppone la presenza del modello sul quadro,
				if (Costanti.ASSISTENZA) {
				
					// On row 1 the preceding row is taken as row 010 of the previous model.
					// Example: row 1 of model 3 checks row 010 of model 2; row 4 of model 3 checks
					// row 003 of model 3.
					if (D(quadro+riga+"008"+modello)==1) {
						//indica il 010 della ultima riga del terreno(qualsiasi terreno sia 
						//la riga e la colonna sarà fissa,tranne per la prima riga dove il 
						// controllo sarà sempre fatto sulla riga e modello precedente 010)
						if (indriga==1) { 
							rigaPrecedente="010"; 
							modelloPrecedente=Util.formNum(8,indmod-1);
						} else {
							rigaPrecedente=Util.formNum(3,indriga-1);
							modelloPrecedente=modello;
						}
						//controllo se la riga precedente è stata dichiarata
						if (!doc.dich.esisteQuadroRigaModello(quadro+rigaPrecedente+modelloPrecedente)) DIA(Costanti.WARNING_CONTROLLI,"4433",quadro+riga+"008"+modello,"");
					}
				}
				//001=0 e 003=0 -> messaggio
				if (D(quadro+riga+"001"+modello)==0 && D(quadro+riga+"003"+modello)==0)DIA(Costanti.WARNING_CONTROLLI,"4436",quadro+riga+"001"+modello,"");
				
				//se titolo=2 e 006 vuoto -> messaggio
				if (D(quadro+riga+"002"+modello)==2 && D(quadro+riga+"006"+modello)==0) DIA(Costanti.WARNING_CONTROLLI,"4390",quadro+riga+"006"+modello,"");
				
				//se titolo!=2 e 006 presente -> messaggio
				if (D(quadro+riga+"002"+modello)!=2 && D(quadro+riga+"006"+modello)>0) DIA(Costanti.CONFERMA,"4391",quadro+riga+"006"+modello,"");

				//se titolo=1 e casi particolari>3 -> messaggio
				//se titolo=2,3 e casi particolari=3 -> messaggio
				if (D(quadro+riga+"002"+modello)==1 && D(quadro+riga+"007"+modello)>3) DIA(Costanti.CONFERMA,"4392",quadro+riga+"007"+modello,"");
				// Possession types 2 and 3 reject casipart 3, which the agrario and dominicale
				// rules treat specially.
				if ((D(quadro+riga+"002"+modello)==2 || D(quadro+riga+"002"+modello)==3) && D(quadro+riga+"007"+modello)==3) DIA(Costanti.CONFERMA,"4392",quadro+riga+"007"+modello,"");
				
				//controllo tipo possesso obbligatorio
				if (D(quadro+riga+"002"+modello)==0) DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"002"+modello,"");
				//controllo giorni vuoto
				if (D(quadro+riga+"004"+modello)==0) DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"004"+modello,"");
				//controllo percentuale vuoto
				if (D(quadro+riga+"005"+modello)==0) DIA(Costanti.BLOCCANTE_NO_BP,"1016",quadro+riga+"005"+modello,"");

				//eventuale liquidazione terreni e controllo giorni
				//se inizia un nuovo terreno liquida il precedente e reinizializza i contatori,
				//tranne che sulla prima riga del primo modello
				if (!doc.dich.esisteCampo(quadro+riga+"008"+modello) && !(indriga==1 && indmod==1)) {
					//liquidazione
					liquidaTerreno(
							totaleDominicale,totaleCanone,totaleDominicaleNonAgevolato,
							titolo2,casiParticolari,
							primaRigaTerreno,primoModelloTerreno,
							ultimaRigaTerreno,ultimoModelloTerreno
							);								
					//messaggio non bloccante
					if (giorni>365) DIA(Costanti.WARNING_CONTROLLI,"4431",quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"");
				//inizializza
				giorni=0;
				// ultimaRigaTerreno is reset to the row before primaRigaTerreno in the same model.
				// If no row of the new terreno has a possession type above 0, the single-model
				// loops in liquidaTerreno then write nothing.
				primaRigaTerreno=indriga;primoModelloTerreno=indmod;
				ultimaRigaTerreno=indriga-1;ultimoModelloTerreno=indmod;
				totaleDominicale=0;totaleDominicaleNonAgevolato=0;totaleCanone=0;
				titolo2=false;casiParticolari=false;
				}

				// Rows with possession type 0 were already flagged with 1016 above and add nothing
				// to the totals or to giorni.
				if (D(quadro+riga+"002"+modello)>0) {
					//aggiorna ultimo terreno
					ultimaRigaTerreno=indriga;
					ultimoModelloTerreno=indmod;

					double d_dominicale=D(quadro+riga+"001"+modello);
					double d_titolo=D(quadro+riga+"002"+modello);
					double d_agrario=D(quadro+riga+"003"+modello);
					double d_giorni=D(quadro+riga+"004"+modello);
					double d_perc=D(quadro+riga+"005"+modello);
				double d_canone=D(quadro+riga+"006"+modello);
					double d_casipart=D(quadro+riga+"007"+modello);

					// The reset matters for possession types that no branch below handles (5, 6,
					// or above 9): they keep 0 for both dominicale values and for canone.
					dominicale[0]=0;dominicale[1]=0;canone=0;
					agrario=0;

					// The terreno is marked titolo2 if any of its rows has type 2. casiParticolari
					// is set only by such rows, when casipart is 1, 2, 5 or 6.
					if (d_titolo==2) {
					/* varaibili liquidazione totale */
					titolo2=true;if (d_casipart==1||d_casipart==2||d_casipart==5||d_casipart==6) casiParticolari=true;}

					if (d_titolo==1||d_titolo==7||d_titolo==8||d_titolo==9) {
					dominicale=liquidaDominicale_1_7(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
					}
			
					if (d_titolo==2||d_titolo==3) {
					dominicale=liquidaDominicale_2_3(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
					}

					if (d_titolo==4) {
					dominicale[0]=0;dominicale[1]=0;
					}
				
					// Example: d_canone 500 at 50% gives canone 250.
					if (d_titolo==2) {
					//canone=canone*percentuale/100
					canone=d_canone*d_perc/100.0;
					}

					if (d_titolo==3) {
					// For type 3 the agevolato dominicale doubles as the canone in the terreno
					// total.
					canone=dominicale[0];
					}

					//campo 009 dominicale riga
					inserisciCampo(quadro+riga+"009"+modello,dominicale[0]);
					//campo ZA009 dominicale riga
					inserisciCampo("ZA"+riga+"009"+modello,dominicale[0]);
					
					// The 009 and ZA values written above are per-row; these totals drive the
					// terreno-level rewrite in liquidaTerreno.
					totaleDominicale+=dominicale[0];
					totaleDominicaleNonAgevolato+=dominicale[1];
					totaleCanone+=canone;

					//liquidazione agrario
					agrario=liquidaAgrario(
							d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
									
					//campo 010
					inserisciCampo(quadro+riga+"010"+modello,agrario);
					//controllo tolleranza sull'agrario
					double differenza=Math.abs(L(quadro+riga+"010"+modello)-agrario);
					tolleranzaTotaleAgrario+=differenza;
					// The agrario tolerance is fixed at 2 and is not rounded into
					// controllaMoltiplicazione.
					if (differenza>2) DIA(Costanti.CONFERMA,"1018",quadro+riga+"010"+modello,S(quadro+riga+"010"+modello),agrario);
									
					//incrementa i giorni 
					giorni+=D(quadro+riga+"004"+modello);

				}

			}//end if esiste quadro riga modello
		
		}//end for interno

		}//end for esterno

		//liquidazione totale
		liquidaTerreno(	totaleDominicale,totaleCanone,totaleDominicaleNonAgevolato,
				titolo2,casiParticolari,
				primaRigaTerreno,primoModelloTerreno,
				ultimaRigaTerreno,ultimoModelloTerreno);
				
		//messaggio non bloccante
		if (giorni>365) DIA(Costanti.WARNING_CONTROLLI,"4431",quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"");

		//inserisce in calcolati tolleranza di agrario e tutti
		getCalcolati().inserisci("tolleranzaTotale",tolleranzaTotale);
		// Both totals are written once, after the final terreno has been liquidated.
		getCalcolati().inserisci("tolleranzaTotaleAgrario",tolleranzaTotaleAgrario);
		
	}
	
	private void liquidaTerreno(double totaleDominicale,double totaleCanone,
					double totaleDominicaleNonAgevolato,
					boolean titolo2,boolean casiParticolari,
					int primaRigaTerreno,int primoModelloTerreno,
				  	int ultimaRigaTerreno, int ultimoModelloTerreno) {
	
		String modello="";
		String riga="";
		String codice="";
		int tolleranza=0;
		double imponibile=0;
		double calcolato=0;
		
		//liquidazione line3
		//controllo se non esiste titolo di possesso di tipo 2
		if (!titolo2) {

			// Without a titolo 2 row no imponibile is computed; the per-row values are restored
			// instead.
			senzatitolo2(
			primaRigaTerreno,primoModelloTerreno,
			ultimaRigaTerreno,ultimoModelloTerreno
			);

			return;
		}

		//liquidazione line4
		//se esiste titolo di possesso 2
		if (titolo2 && !casiParticolari) {
			// Example: canone 700 against dominicale 1000 gives 700 < 800, so imponibile is 700;
			// with canone 900 it is 1000. This branch does not round.
			if (totaleCanone<(0.80*totaleDominicale)) imponibile=totaleCanone;
			else imponibile=totaleDominicale;
		}
	
		//liquidazione line5
		if (titolo2 && casiParticolari) {
			if (totaleCanone<(0.80*totaleDominicaleNonAgevolato)) imponibile=totaleCanone;
			else imponibile=totaleDominicaleNonAgevolato;
			// Example: canone 900, non-agevolato 1000 and agevolato 300 gives 900 ≥ 800, so 1000,
			// then min(300, 1000) = 300.
			imponibile=Math.round(Math.min(totaleDominicale,imponibile));
		}
	
		//inserimento imponibile
		if (primoModelloTerreno==ultimoModelloTerreno) {
			modello=Util.formNum(8,primoModelloTerreno);
			for (int indriga=primaRigaTerreno;indriga<=ultimaRigaTerreno;indriga++) {
				riga=Util.formNum(3,indriga);
				//se riga iniziale riga finale allora tolleranza +-3
				if (primaRigaTerreno==ultimaRigaTerreno) tolleranza=3; else tolleranza=10;
				codice=quadro+riga+"009"+modello;
				// The whole imponibile goes on the terreno's first row. Later rows get 0 and
				// tolerance 0, so any declared non-zero value there is reported.
				if (indriga==primaRigaTerreno) calcolato=imponibile; else {calcolato=0;tolleranza=0;}
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
		} else {
			modello=Util.formNum(8,primoModelloTerreno);
			for (int indriga=primaRigaTerreno;indriga<=ultimaRiga;indriga++) {
				riga=Util.formNum(3,indriga);
				codice=quadro+riga+"009"+modello;
				// When the terreno spans models, its first row always uses tolerance 10.
				if (indriga==primaRigaTerreno) {calcolato=imponibile;tolleranza=10;}else {calcolato=0;tolleranza=0;}
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
			modello=Util.formNum(8,ultimoModelloTerreno);
			// Rows of the last model all get 0, since the imponibile sits on the first model's
			// first row.
			for (int indriga=primaRiga;indriga<=ultimaRigaTerreno;indriga++) {
				riga=Util.formNum(3,indriga);
				codice=quadro+riga+"009"+modello;
				calcolato=0;tolleranza=0;
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,tolleranza);
			}
		}

	}

}
