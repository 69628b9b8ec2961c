/*
 * Computes amounts for one of two columns of a tax return: column "001" reads the D-suffixed
 * sections (ED, BD, FD, CD, DD), any other column the C-suffixed ones. Every key is built as
 * section prefix + row + column + an eight-character module suffix, and values are summed either
 * from module 1 or across every module counted by dich.maxModuliDaQuadro. Results come back as a
 * rounded double or as arrays of paired amounts. liquidaPL19_PL46_All reads row 018 under the same
 * prefix, so its result depends on the row-18 value being present before it runs.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

public class Modello73006 extends LiquidatoreOld {

	/* metodo per la liquidazione della PL17 */
	
	private double liquidaPL17( String colonna, String quadroNormativa )  {
		
		int indmod;
		// Suffix of the first module; single-value rows are read only from module 1, while
		// repeating rows are read in a loop over every module.
		String mod1 = "00000001";
		
		double rigo32Cod1 = 0;
		double rigo32Cod2 = 0;
		double comodo = 0;
		double detraz1 = 0;
		double detraz2 = 0;
		double impostalorda = 0;
		
		// Definizione array di valori limite per calcolo detrazioni abitazione principale
		final double scaglioniDetrazioneAbitazionePrincipale[]= {0, 15494, 30987, 0};
		// The two table pairs share the same thresholds, and the transferred-residence amounts are
		// exactly double the main-dwelling ones (991.6 against 495.8, and 495.8 against 247.9).
		final double detrazioneAbitazionePrincipale[]= {0,495.8,247.9,0};

		// Definizione array di valori limite per calcolo detrazioni applicabili per nuova residenza
		final double scaglioniDetrazioneResidenzaTrasferita[]= {0, 15494, 30987, 0};
		final double detrazioneResidenzaTrasferita[]= {0,991.6,495.8,0};

		// Column "001" reads section ED; every other column reads EC.
		String QuadroE = ( colonna.equals("001") ? "ED" : "EC" );
		
		// Both maxima are looked up from the same ZN006 value for the column, each in its own
		// amount table.
		double detrazMax1 = Util.restituisciValoreIntervallo( D("ZN006" + colonna + mod1), scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale );
		double detrazMax2 = Util.restituisciValoreIntervallo( D("ZN006" + colonna + mod1), scaglioniDetrazioneResidenzaTrasferita, detrazioneResidenzaTrasferita );
		
		double borsa;
		// se ho la manifestazione per la detrazione borsa di studio nel quadro corrispondente
		// inserisco il relativo valore massimo
		if( D( QuadroE + "031001" + mod1 ) == 1 ) {
			// The flat 516.46 is added only when the flag in row 031 is exactly 1.
			borsa = 516.46;
		} else {
			borsa = 0;
		}
		
		int numMaxMod = dich.maxModuliDaQuadro( QuadroE );
		String mioModello = "";
		
		for( indmod = 1; indmod <= numMaxMod; indmod++ ) {
		    mioModello = Util.formNum(8, indmod );
		    
		    // Each module adds the maximum × days/365 × percentage/100. For example, a maximum of
		    // 495.8 with 182 days at 50 gives 495.8×182/365 ≈ 247.22, then ×50/100 ≈ 123.61.
		    detraz1 += ((detrazMax1 * D(QuadroE + "029001" + mioModello))/365)*D(QuadroE + "029002" + mioModello)/100;		    
		    detraz2 += ((detrazMax2 * D(QuadroE + "030001" + mioModello))/365)*D(QuadroE + "030002" + mioModello)/100;
		    // Amounts in row 032 are split by the code in column 001: code 1 and code 2 go to
		    // separate totals, and any other code is ignored.
		    if( D( QuadroE + "032001" + mioModello ) == 1 ) {
		        rigo32Cod1 += D( QuadroE + "032002" + mioModello  );
		    }
		    if( D( QuadroE + "032001" + mioModello ) == 2 ) {
		        rigo32Cod2 += D( QuadroE + "032002" + mioModello  );
		    }
		}
		
		impostalorda = D( quadroNormativa + "013" + colonna + mod1 );
		// Only the code-2 total is capped, at 30% of the gross tax in row 013. A gross tax of 1000
		// caps it at 300, while the code-1 total stays uncapped.
		if ( rigo32Cod2 > ( impostalorda * 0.30 ) ) {
		    rigo32Cod2 = impostalorda * 0.30;
		}
		
		comodo = detraz1 + detraz2 + borsa + rigo32Cod1 + rigo32Cod2;
		// Rounding is applied once to the whole sum. The long from Math.round widens back to
		// double.
		return Math.round( comodo );
		
	}

	/* metodo per il calcolo delle PL18 e PL45 */
	
	private double[] liquidaPL18_PL45_All( String colonna, String PL ) {
		
		// Index 0 holds PL18 and index 1 holds PL45.
		double crediti[] = {0,0};
		double saldo = 0;
		double eccedenza = 0;
		double PL18 = 0;
		double PL45 = 0;
        String mod1 = "00000001";

		String QuadroB = ( colonna.equals("001") ? "BD" : "BC" );
				
		// The credit is columns 1 plus 2 minus 3 of row 009, floored at zero.
		double Credito = D( QuadroB+"009"+"001"+mod1 ) + D( QuadroB+"009"+"002"+mod1 ) - D( QuadroB+"009"+"003"+mod1 );
		if ( Credito < 0 ) {
			Credito = 0;
		}
		
		double rigo_13 = D( PL+"013"+colonna+mod1 );
		double rigo_14 = D( PL+"014"+colonna+mod1 );
		double rigo_15 = D( PL+"015"+colonna+mod1 );
		double rigo_16 = D( PL+"016"+colonna+mod1 );
		double rigo_17 = D( PL+"017"+colonna+mod1 );
		
		// Per la PL relativa al coniuge a carico non si considera la comunicazione della
		// tabella di coordinazione
		if ( ! PL.equals( "PL" )) {
			rigo_16 = D( "ZN016" + colonna + mod1 );
		}
		
		// The available tax is split against the credit so that PL18 + PL45 always equals Credito.
		// With saldo 300 and credit 500 the result is 300/200. With saldo 600 it is 500/0. With
		// saldo ≤ 0 the whole credit goes to PL45.
		saldo = rigo_13-rigo_14-rigo_15-rigo_16-rigo_17;
		if ( saldo <= 0 ) {
			PL18 = 0;
			PL45 = Credito;
		} else {
			eccedenza = saldo - Credito;
			if ( eccedenza >= 0 ) {
				PL18 = Credito;
				PL45 = 0;
			} else {
				PL18 = saldo;
				PL45 = Credito - saldo;
			}
		}
		
		crediti[0] = PL18;
		crediti[1] = PL45;
		
		return crediti;
		
	}
	
	
	/* metodo per il calcolo delle PL19 e PL46 */
	
	private double[] liquidaPL19_PL46_All( String colonna, String PL ) {
		
		// Index 0 holds PL19 and index 1 holds PL46.
		double crediti[] = {0,0};
		double saldo = 0;
		double eccedenza = 0;
		double PL19 = 0;
		double PL46 = 0;
        String mod1 = "00000001";

		String QuadroF = ( colonna.equals("001") ? "FD" : "FC" );
				
		double rigo_13 = D( PL+"013"+colonna+mod1 );
		double rigo_14 = D( PL+"014"+colonna+mod1 );
		double rigo_15 = D( PL+"015"+colonna+mod1 );
		double rigo_16 = D( PL+"016"+colonna+mod1 );
		double rigo_17 = D( PL+"017"+colonna+mod1 );
		double rigo_18 = D( PL+"018"+colonna+mod1 );
		
		// Per la PL relativa al coniuge a carico non si considera la comunicazione della
		// tabella di coordinazione
		if ( ! PL.equals( "PL" )) {
			rigo_16 = D( "ZN016" + colonna + mod1 );
		}
		
		// Uses the same split as liquidaPL18_PL45_All, with row 018 also subtracted from the tax.
		saldo = rigo_13-rigo_14-rigo_15-rigo_16-rigo_17-rigo_18;
		
		// The credit comes from row 005 column 001 of the F section of module 1. Unlike Credito
		// above, it is used with no floor at zero.
		double F005001 = D( QuadroF+"005"+"001"+mod1 );
		
		if ( saldo <= 0 ) {
			PL19 = 0;
			PL46 = F005001;
		} else {
			eccedenza = saldo - F005001;
			if ( eccedenza >= 0 ) {
				PL19 = F005001;
				PL46 = 0;
			} else {
				PL19 = saldo;
				PL46 = F005001 - saldo;
			}
		}
		
		crediti[0] = PL19;
		crediti[1] = PL46;
		
		return crediti;
		
	}
	
	// metodo di calcolo delle ritenute trasferite a PL24

	private double liquidaPL24( String colonna ) {
		
		int numMaxMod = 0;
		int indmod = 0;
		String mod1 = "00000001";
		
		String QuadroC, QuadroD, QuadroF, RC, XC, XD;
		
		// Column "001" picks the D-side prefixes (CD, DD, FD, XC, XD); any other column picks CC,
		// DC, FC, SC, YC and YD.
		if ( colonna.equals( "001" ) ) {
			QuadroC = "CD";
			QuadroD = "DD";
			QuadroF = "FD";
			RC = "RC";
			XC = "XC";
			XD = "XD";
		} else {
			QuadroC = "CC";
			QuadroD = "DC";
			QuadroF = "FC";
			RC = "SC";
			XC = "YC";
			XD = "YD";
		}
		
		// numero di moduli da esaminare, combinando i quadri D e F
		numMaxMod = dich.maxModuliDaQuadro( QuadroD );
		// The loop bound merges the module counts of both the D and F sections, so modules present
		// in either one are visited.
		numMaxMod = Util.aggRc( numMaxMod, dich.maxModuliDaQuadro( QuadroF ) );
		
		String modello = "";
		
		// Accumulation starts from row 002 column 003 of XD or YD in module 1.
		double ritenute = D(XD+"002003"+mod1);
		for( indmod = 1; indmod <= numMaxMod; indmod++ ) {
		    modello = Util.formNum( 8, indmod );
			// For each module, column 004 of rows 001–003 is always added, while row 004 column
			// 004 is added only when that row's column 001 is not 9.
			for (int indriga = 1; indriga <= 3; indriga++ ) {
				String riga = Util.formNum( 3, indriga );
				ritenute += D( QuadroD+riga+"004"+modello );
			}
			if ( D( QuadroD+"004001"+modello ) != 9 ) {
				ritenute += D( QuadroD+"004004"+modello );
			}
			// per quanto riguarda le ritenute sugli interessi del quadro F, devo verificare che 
			// l'oggetto del rigo sia 9 e ... 
			if ( D( QuadroF+"009001"+modello ) == 9 ) {
				// l'interesse sia non esente per cui controllo che il secondo oggetto sia = 1
				if ( D( QuadroF+"009002"+modello ) == 1 ) {
					ritenute += D( QuadroF+"009007"+modello );
				}
			}
			// per quanto riguarda le ritenute sulle polizze assicurative, devo verificare che 
			// l'oggetto del rigo sia <> 1 e che il secondo oggetto sia = 1
			if ( D( QuadroF+"010001"+modello ) != 1 ) {
				// The amount in column 007 is counted only when column 001 is not 1 and column 002
				// equals 1.
				if ( D( QuadroF+"010002"+modello ) == 1 ) {
					ritenute += D( QuadroF+"010007"+modello );
				}
			}
		}
		// Row 002 column 005 of the F section is added only when XC/YC row 005 column 001 is 0.
		if (D(XC+"005001"+mod1) == 0) {
			ritenute += D(QuadroF+"002005"+mod1);
		}
		// These module-1 amounts are added unconditionally after the loop.
		ritenute = ritenute + D(QuadroC+"008001"+mod1) + D(QuadroF+"002001"+mod1);
		
		return ritenute;
		
	}
	
	
	// metodo che calcola gli acconti
	
	private double[] liquidaPL_Acconti() {
		
		String mod1 = "00000001";
			
		float comodo = 0;
		float accontoTotDic = 0;
		float accontoTotCon = 0;
		float rata1Dic = 0;
		float rata2Dic = 0;
		float rata1Con = 0;
		float rata2Con = 0;
		float limite100 = 0;
		float limite502 = 0;
		float limite98 = 0;
		
		// Indices 0 and 1 hold the first and second instalment for column 001; indices 2 and 3
		// hold them for column 002. Every early return leaves all four at zero.
		double acconti[] = {0,0,0,0};
		
		// Come primo passo valutiamo il caso di entrambi i dichiaranti
		if (F("PL025003"+mod1) < 52) {
			// non possono esserci acconti
			return acconti;
		} else {
			// When both columns are positive, each advance is 99% of its own row-025 value, or
			// zero if its F-section row 007 column 001 is 1. It is capped at row 007 column 002
			// when that value is at least 51.
			if ((F("PL025001"+mod1) > 0) && (F("PL025002"+mod1) > 0)) {
				if (F("FD007001"+mod1) == 1) {
					accontoTotDic = 0;
				} else {
					accontoTotDic = (float)(F("PL025001"+mod1) * 0.99);
					if (F("FD007002"+mod1) >= 51) {
						accontoTotDic = Math.min( accontoTotDic, F("FD007002"+mod1) );
					}
				}
				if (F("FC007001"+mod1) == 1) {
					accontoTotCon = 0;
				} else {
					accontoTotCon = (float)(F("PL025002"+mod1) * 0.99);
					if (F("FC007002"+mod1) >= 51) {
						accontoTotCon = Math.min( accontoTotCon, F("FC007002"+mod1) );
					}
				}
				comodo = accontoTotDic+accontoTotCon;
				// Below a combined 51.48 no advance is due at all.
				if ( comodo < 51.48F ) {
					return acconti;
				}
				
				// Below 257.52 the whole amount goes to the second instalment; otherwise the split
				// is 40/60. Totals of 600 and 400 give first instalments of 240 and 160 and second
				// instalments of 360 and 240.
				if ( comodo < 257.52F ) {
					rata1Dic = 0;
					rata1Con = 0;
					rata2Dic = Math.round(accontoTotDic);
					rata2Con = Math.round(accontoTotCon);
				} else {
					rata1Dic = Math.round( 0.40 * accontoTotDic );
					rata1Con = Math.round( 0.40 * accontoTotCon );
					rata2Dic = Math.round( 0.60 * accontoTotDic );
					rata2Con = Math.round( 0.60 * accontoTotCon );
				}
				
				acconti[0] = rata1Dic;
				acconti[1] = rata2Dic;
				acconti[2] = rata1Con;
				acconti[3] = rata2Con;
			} else {
				String colonna,QuadroF;
				// If column 001 is not positive, column 002 is assumed, even when neither column
				// is positive.
				if (F("PL025001"+mod1) > 0) { // dichiara un solo dichiarante 001
					colonna = "001";
					QuadroF = "FD";
				} else { // dichiara un solo dichiarante 002
					colonna = "002";
					QuadroF = "FC";
				}
				if (F(QuadroF+"007001"+mod1) == 1) {
					return acconti;
				} else {
					if (F("PL025"+colonna+mod1) < 52) {
						return acconti;
					} else {
						// With a single filer, the base is the combined row 025 column 003, not
						// the column's own value. A value of 1000 gives 990, which is split into
						// 396 and 594.
						accontoTotDic = (float)(F("PL025003"+mod1) * 0.99);
						// limitazione all'importo indicato nella colonna 2 del rigo 007
						if (F(QuadroF+"007002"+mod1) >= 51) {
							accontoTotDic = Math.min(accontoTotDic, F(QuadroF+"007002"+mod1));
						}
						if (accontoTotDic < 257.52F) {
							rata1Dic = 0;
							rata2Dic = Math.round(accontoTotDic);
						} else {
							rata1Dic = Math.round(0.4 * accontoTotDic);
							rata2Dic = Math.round(0.6 * accontoTotDic);
						}
						if (colonna.equals("001")) {
							acconti[0] = rata1Dic;
							acconti[1] = rata2Dic;
						} else {
							acconti[2] = rata1Dic;
							acconti[3] = rata2Dic;
						}
					}
				}
			}
		}
		
		return acconti;
		
	}

	
	// metodo di calcolo del PL43
	
	private double liquidaPL43(String colonna) {
		
		int rc = 0;
		int indmod;
		
		double comodo = 0;
		
		double importo = 0;
		double accontoDovuto = 0;
		
        String mod1 = "00000001";
        
        String quadro = colonna.equals("001") ? "FD" : "FC"; 
		
		int numMaxMod = dich.maxModuliDaQuadro( quadro );
	    
		String mioModello = "";
		
		for( indmod = 1; indmod <= numMaxMod; indmod++ ) {
			// In questo caso l'indice serve per raggruppare i rigo 009 e 010
		    mioModello = Util.formNum( 8, indmod );
		    // A row-009 entry counts only if it exists for this module and column 007 is 0.
		    if (dich.esisteQuadroRigaModello( quadro+"009"+mioModello ) ) {
				if (D(quadro+"009007"+mioModello) == 0) { // verifica la non richiesta di tassazione separata
							
							comodo = 0;
							
							double reddito = D(quadro+"009004"+mioModello);
							boolean tassazioneSep = false;
							
							// condizioni per applicare l'aliquota separata:
							// 1) codice del rigo compreso tra 1 e 8
							// 2) codice del rigo 9 con secondo campo pari a zero
							if (B(quadro+"009001"+mioModello,"1-8,")) {
								tassazioneSep = true;
							}
							if ((D(quadro+"009001"+mioModello)==9) && 
								(D(quadro+"009002"+mioModello)==0)) {
								tassazioneSep = true;
							}
							if (tassazioneSep) {
								// The base is income minus column 006, after a 25% reduction for
								// code 7 or a 15% reduction for code 8. Income 1000 with code 7
								// and 100 in column 006 gives 750 − 100 = 650, and 20% of that is
								// 130.
								if (B(quadro+"009001"+mioModello,"1,2,3,4,5,6,9,")) {
									comodo = reddito - D(quadro+"009006"+mioModello);
								} else {
									if (D(quadro+"009001"+mioModello) == 7) { // riduzione a seconda del codice attività
										comodo = (reddito - (reddito*0.25))
												 - D(quadro+"009006"+mioModello); 
									} else {
										if (D(quadro+"009001"+mioModello) == 8) { // riduzione a seconda del codice attività
											comodo = (reddito - (reddito*0.15))
													 - D(quadro+"009006"+mioModello); 
										}
									}
								}
							}
							
							// A negative base is floored at zero before the 20% rate is applied.
							if (comodo < 0) {
								comodo = 0;
							}
							
							comodo = comodo * 0.20;

							accontoDovuto += comodo;
							
				}
		    }
		    // Row 010 entries apply 20% directly to the income, with no column-006 deduction and
		    // no floor.
		    if (dich.esisteQuadroRigaModello( quadro+"010"+mioModello )) {
				if (D(quadro+"010007"+mioModello) == 0) { // verifica la non richiesta di tassazione separata
							
							comodo = 0;
							
							double reddito = D(quadro+"010004"+mioModello);
							boolean tassazioneSep = false;
							
							// condizioni per applicare l'aliquota separata:
							// 1) codice del rigo pari a 1
							// 2) codice del rigo compreso tra 2 e 9 con secondo campo pari a zero
							if (D(quadro+"010001"+mioModello)==1) {
								tassazioneSep = true;
							}
							if ((B(quadro+"010001"+mioModello,"2-9,")) &&
								(D(quadro+"010002"+mioModello)==0)) {
								tassazioneSep = true;
							}
							if (tassazioneSep) {
								accontoDovuto += (reddito * 0.20);
							}
        			}
		    }
		}
		// Only the final total across every module is rounded.
		return Math.round( accontoDovuto );
		
	}
}
