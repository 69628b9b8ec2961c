/*
 * Recomputes the derived columns of rows 2 to 4 of the RI section for every model from 1 to
 * getNumMaxMod, and passes to DIA, always as Costanti.CONFERMA, each stored value that disagrees
 * with its recomputation and each entered deduction that overshoots its limit. Keys concatenate
 * the section code, a three-digit row, a three-digit column and the model number. Within a row the
 * steps must run in order, because each formula reads columns written by an earlier step: 008/009,
 * then 010/020, then 018, 019 and 022.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRI extends Quadro {

	protected void liquidaComponente() {
		String mioModello;
		String riga;
		boolean lb_trovato;
		double comodo = 0;
		double positivo = 0;
		double negativo = 0;
		String quadro = "RI";
		comodo = 0;
		riga = "";
		int valorizzati = 0;
        // lb_trovato is reset per model, so the RI001001 check at the end applies only to models
        // where at least one of rows 2 to 4 exists.
        for (int indmod = 1;indmod<=getNumMaxMod();indmod++) {
        	mioModello = Util.formNum(8, indmod);
        	lb_trovato = false;
	        //	Ciclo sulle righe
        	for (int indriga=2;indriga<=4;indriga++) {
        		riga = Util.formNum(3, indriga);
        		valorizzati = 0;
            	//	Azzero i campi che vengono calcolati.....
            	inserisciCampo(quadro+riga+"008"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"009"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"010"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"018"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"019"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"020"+mioModello,0.0);
            	inserisciCampo(quadro+riga+"022"+mioModello,0.0);
        		// The zeroing above runs even when this test fails, so an absent row ends with
        		// zeros in all seven computed columns whatever they held before.
        		if (doc.dich.esisteQuadroRigaModello(quadro, riga, mioModello)) {
    	        	//	Esiste il quadro richiesto.
    	        	lb_trovato = true;
    	        	//	Se non c'è il numero di anni.
    	        	if (S(quadro+riga+"001"+mioModello).trim().equals("0")) {
    	        		DIA(Costanti.CONFERMA,"1016",quadro+riga+"001"+mioModello,"","");
    	        	}
    	        	//	Reddito dominicale................
    	        	//	Se compilato ok altrimenti zero questi campi.
        			String[] appoString = {quadro+riga+"002"+mioModello,
        					quadro+riga+"003"+mioModello,
        					quadro+riga+"004"+mioModello,
        					quadro+riga+"005"+mioModello,
        					quadro+riga+"006"+mioModello,
        					quadro+riga+"007"+mioModello};
        			// Columns 008/009 are recomputed only when at least one of 002 to 007 is
        			// filled; otherwise they keep the zero written above.
        			valorizzati = doc.dich.contaValorizzati(appoString);
        			if (valorizzati>0) {
        				//	Controllo reddito dominicale....
        				comodo = D(quadro+riga+"002"+mioModello)
	        					+D(quadro+riga+"003"+mioModello)
	        					+D(quadro+riga+"007"+mioModello)
	        					-D(quadro+riga+"004"+mioModello)
	        					-D(quadro+riga+"005"+mioModello)
	        					-D(quadro+riga+"006"+mioModello);
        				// A zero result takes the else branch and writes 0 to 009. Example:
        				// 002=1000, 003=200, 004=300, others empty gives 900 into 008; with
        				// 004=1500 instead, 300 goes into 009.
        				if (comodo>0) {
        					positivo = comodo;
        					negativo = 0.0;
                        	inserisciCampo(quadro+riga+"008"+mioModello,positivo);
        				} else {
        					positivo = 0;
        					negativo = Math.abs(comodo);
                        	inserisciCampo(quadro+riga+"009"+mioModello,negativo);
        				}
    	        		if (positivo != D(quadro+riga+"008"+mioModello)) {
            				DIA(Costanti.CONFERMA,"1018",quadro+riga+"008"+mioModello,S(quadro+riga+"008"+mioModello),positivo);
    	        		}
    	        		if (negativo != D(quadro+riga+"009"+mioModello)) {
            				DIA(Costanti.CONFERMA,"1018",quadro+riga+"009"+mioModello,S(quadro+riga+"009"+mioModello),negativo);
    	        		}
        			}
    	        	//	Reddito Dominicale Netto
    	        	comodo = Math.round((D(quadro+riga+"008"+mioModello)-D(quadro+riga+"009"+mioModello))*.11);
    				// The net figure is 11 percent of 008 minus 009, rounded: 900 in 008 gives 99
    				// in 010, while 300 in 009 gives -33, stored as 33 in 020.
    				if (comodo>0) {
    					positivo = comodo;
    					negativo = 0.0;
                    	inserisciCampo(quadro+riga+"010"+mioModello,positivo);
    				} else {
    					positivo = 0;
    					negativo = Math.abs(comodo);
                    	inserisciCampo(quadro+riga+"020"+mioModello,negativo);
    				}
    				// Here a difference of up to 1 is tolerated, unlike the exact comparisons on
    				// the other columns.
    				if (Math.abs(positivo-D(quadro+riga+"010"+mioModello))>1) {
    					DIA(Costanti.CONFERMA,"1018",quadro+riga+"010"+mioModello,S(quadro+riga+"010"+mioModello),positivo);
    				}
    				if (Math.abs(negativo-D(quadro+riga+"020"+mioModello))>1) {
    					DIA(Costanti.CONFERMA,"1018",quadro+riga+"020"+mioModello,S(quadro+riga+"020"+mioModello),negativo);
    				}
    	        	//	Deduzioni reddito imponibile dominicale.......
        			comodo = L(quadro+riga+"010"+mioModello)
        					-L(quadro+riga+"007"+mioModello)
        					-L(quadro+riga+"012"+mioModello);
					// The residual 010 minus 007 minus 012 bounds column 016: with 010=99 and
					// 012=40 it is 59, and a 016 above 59 gets code 1027 with 59 as the limit; a
					// residual of zero or less gets code 1300 whenever 016 exists.
					if (comodo>0) {
	        			//	Se il campo perequazione supera il residuo metto una conferma.
				        if (L(quadro+riga+"016"+mioModello)>comodo) {
	        				DIA(Costanti.CONFERMA,"1027",quadro+riga+"016"+mioModello,S(quadro+riga+"016"+mioModello),comodo);
						}
					} else {
	        			//	La deduzione della perequazione non dovrebbe
	        			//	esistere.
	        			if (doc.dich.esisteCampo(quadro+riga+"016"+mioModello)) {
	        				DIA(Costanti.CONFERMA,"1300",quadro+riga+"016"+mioModello,S(quadro+riga+"016"+mioModello),"");
	        			}
					}
        			// Math.min subtracts 012 only up to 010; the part of 012 above 010 goes to 019
        			// below, so 012 is counted once. Example: 010=99, 012=150, other columns empty
        			// gives 018=0.
        			comodo = L(quadro+riga+"010"+mioModello)
        					+L(quadro+riga+"013"+mioModello)
        					+L(quadro+riga+"014"+mioModello)
        					+L(quadro+riga+"015"+mioModello)
        					-L(quadro+riga+"007"+mioModello)
        					-Math.min(L(quadro+riga+"010"+mioModello), L(quadro+riga+"012"+mioModello))
        					-L(quadro+riga+"016"+mioModello)
        					-L(quadro+riga+"017"+mioModello);
        			inserisciCampo(quadro+riga+"018"+mioModello,comodo);
        			if (L(quadro+riga+"018"+mioModello)!= comodo) {
        				DIA(Costanti.CONFERMA,"1018",quadro+riga+"018"+mioModello,S(quadro+riga+"018"+mioModello),comodo);
        			}
        			//	Reddito agrario dominicale........
                    comodo = Math.max(0,D(quadro+riga+"012"+mioModello)-D(quadro+riga+"010"+mioModello));
                   	// 019 = max(0, 012 - 010): with 012=150 and 010=99 it gets 51.
                   	inserisciCampo(quadro+riga+"019"+mioModello,comodo);
        			if (D(quadro+riga+"019"+mioModello)!= comodo) {
        				DIA(Costanti.CONFERMA,"1018",quadro+riga+"019"+mioModello,S(quadro+riga+"019"+mioModello),comodo);
        			}
        			//	Reddito agrario agrario........
        			comodo = L(quadro+riga+"019"+mioModello)
        					+L(quadro+riga+"020"+mioModello);
					// With 019=51 and 020=33, any 021 above 84 gets code 1027.
					if (L(quadro+riga+"021"+mioModello)>comodo) {
        				DIA(Costanti.CONFERMA,"1027",quadro+riga+"021"+mioModello,S(quadro+riga+"021"+mioModello),comodo);
					}
                    // Clamping at zero means an overshooting 021 still leaves 022 at 0 after being
                    // flagged above.
                    comodo = Math.max(0,L(quadro+riga+"019"+mioModello)
                    		+L(quadro+riga+"020"+mioModello)
                    		-L(quadro+riga+"021"+mioModello));
                   	inserisciCampo(quadro+riga+"022"+mioModello,comodo);
        			if (L(quadro+riga+"022"+mioModello)!= comodo) {
        				DIA(Costanti.CONFERMA,"1018",quadro+riga+"022"+mioModello,S(quadro+riga+"022"+mioModello),comodo);
        			}
                 }
        	}
        	//	Se esiste un quadro..........
        	if (lb_trovato) {
        		//	Controllo presenza del campo RI001001 del modello....
            	if (!doc.dich.esisteCampo("RI001001"+mioModello)) {
    				// The key uses the fixed row 001 and column 001 with the current model number.
    				DIA(Costanti.CONFERMA,"1016","RI001001"+mioModello,"","");
            	}
        	}
        }
	}

	public QuadroRI(ContenutoDocumento doc,String quadroDaLiquidare ) {
		super(doc, "RI", quadroDaLiquidare);
	}

}
