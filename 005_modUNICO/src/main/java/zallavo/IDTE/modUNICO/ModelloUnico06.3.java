/*
 * Checks and recomputes the RU section of a declaration. liquidaRU first sets the severity codes
 * and the fiscal code held in LiquidatoreOld, and when assistenza is true it removes a fixed set
 * of RU fields. It then runs four sub-liquidations and cross-checks the module-1 totals against
 * one another. Field keys are built as section + three-digit row + three-digit column +
 * eight-digit module number, so every check depends on that concatenation. The values for 105006,
 * 109005, 111001 and 114001 are computed, written with inserisciCampo and compared again, and each
 * failed rule folds a numbered diagnostic into the running code rc.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

/**
 * Abstract base for the RU checks. It inherits the severity fields, codFiscDichiarante, dich and
 * the field accessors from LiquidatoreOld, and adds the assistenza flag, which changes both
 * severities and which checks run.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld
	{
	/** Flag assistenza dichiaranti **/
	protected boolean assistenza = false;



	/** Correttezze sezione 1**/
	protected int liquidaRU()
		{
		// rc collects every diagnostic. Each Diagnostici.DIA call receives the current rc and
		// replaces it, so the method returns the combined result of all the checks below.
		int rc = 0;
		String quadro = "RU";
		double comodo = 0d;
		double credito = 0, debito = 0;
		double importo_distribuito = 0d, distribuito = 0d;
		double importo_ricevuto = 0d, ricevuto = 0d;
		// Suffix of module 1. All totals are read from and written to the first RU module, while
		// the per-row checks further down loop over every module.
		String mod1 = "00000001";
		// All three variables start at the RU module count. numMod and numMaxMod1 are then reused
		// as loop counters, so their starting value is lost after the first loop.
		int numMaxMod = numeroModuliQuadro(quadro), numMaxMod1 = numeroModuliQuadro(quadro),
				numMod = numeroModuliQuadro(quadro);

		// Severity for incoherent data. It is 4 only when banchePoste is set and BI(252) equals 1;
		// otherwise it is 16.
		super.codGravDatiIncoerenti = super.banchePoste && BI(252) == 1 ? 4 : 16;
		// Severity for confirmation warnings. It is 8 when BI(239) equals 1 and 14 otherwise.
		super.codGravConferma = BI(239) == 1 ? 8 : 14;
		super.codFiscDichiarante = BS(2).trim();

        if (assistenza)
        {
           // Under assistenza both severities become 16, overriding the values just set.
           super.codGravConferma = 16;
           super.codGravDatiIncoerenti = 16;
        	// Fields removed from the declaration through dich.eliminaQuadroRigaColonna before any
        	// calculation runs, so the sub-liquidations and checks below see them without their
        	// previous content.
        	String[] codici = {"RU005002","RU007002","RU012003","RU017001","RU020005","RU024002","RU024003","RU024004","RU029006",
        			"RU031006","RU039001","RU039002","RU039003","RU039004","RU042001","RU042002","RU046001","RU046002","RU048004",
        			"RU072002","RU072005","RU083002","RU083003","RU083004","RU083005","RU089005","RU089006","RU094001","RU100001",
        			"RU105006","RU109005","RU111001","RU114001"};
        	for(int i = 0 ; i< codici.length; i++)
        		dich.eliminaQuadroRigaColonna(codici[i]);
        }

		// The four sub-liquidations run first, and each result is merged into rc through
		// Util.aggRc. The checks that follow read the module-1 fields as they stand after these
		// calls.
		rc = Util.aggRc(rc, liquidaRU01_RU09());
		rc = Util.aggRc(rc, liquidaRU10_RU11());
		rc = Util.aggRc(rc, liquidaRU12_RU15());
		rc = Util.aggRc(rc, liquidaRUsez_comuni());


		//controllo che RU103005 e' maggiore di RU101006+RU102006-RU103001-RU103002-RU103003-RU103004+RU104006
		if (L(quadro + "103005" + mod1) > (L(quadro + "101006" + mod1) + L(quadro + "102006" + mod1) -
				L(quadro + "103001" + mod1) - L(quadro + "103002" + mod1) - L(quadro + "103003" + mod1)-
				L(quadro + "103004" + mod1) + L(quadro + "104006" + mod1)))
			rc = Diagnostici.DIA(rc, 4, super.codFiscDichiarante, "4767", quadro + "103005" + mod1 , "", "");


		//Controllo che RU104006 non e' maggiore di RU103005
		if (L(quadro + "104006" + mod1) > L(quadro + "103005" + mod1))
			rc = Diagnostici.DIA(rc, 4, super.codFiscDichiarante, "4792", quadro + "104006" + mod1,
					L(quadro + "104006" + mod1), L(quadro + "103005" + mod1));

		//Se RU101006+RU102006 e' minore di RU103003 EMETTO avviso
		if (L(quadro + "101006" + mod1) + L(quadro + "102006" + mod1) < L(quadro + "103003" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4766", quadro
					+ "103003" + mod1, L(quadro + "103003" + mod1), "");

		//Se RU101006+RU102006 e' minore di RU103004 EMETTO avviso
		if (L(quadro + "101006" + mod1) + L(quadro + "102006" + mod1) < L(quadro + "103004" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4766", quadro
					+ "103004" + mod1, L(quadro + "103004" + mod1), "");

		//Se la somma di RU115004..RU119004 con codice 99 e' superiore a RU101006 EMETTO avviso
		importo_ricevuto = 0;
		// Row numbers 115 to 119 are already three digits, so they go into the key without
		// formatting. Each RU module is scanned, and only rows whose column 1 is "99" add their
		// column 4.
		for (int ind_riga = 115; ind_riga <= 119 ; ind_riga++){
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod ++){
                // Module suffix built by Util.formNum with width 8, matching the form of mod1.
                String mioModello1 = Util.formNum(8, numMod);
                if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals("99"))
                    ricevuto = 0;
                else
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                
                importo_ricevuto += ricevuto;
			}
		}
		// Diagnostic 4788 when the received total exceeds 101006 of module 1. For example, 300 and
		// 250 in two "99" rows against 500 gives 550 > 500.
		if (importo_ricevuto > L(quadro + "101006" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4788", quadro
					+ "101006" + mod1, L(quadro + "101006" + mod1), importo_ricevuto);

		//Somma degli importi distribuiti con codice 99 (RU120-RU124, GN20-GN24, TN16-TN20 colonna 3)
		importo_distribuito = 0;
		// Distributed amount for code "99". Column 3 of rows 120 to 124 is summed over every RU
		// module; rows with any other code count as zero.
		for (int ind_riga = 120; ind_riga <= 124 ; ind_riga++){
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod ++){
                String mioModello1 = Util.formNum(8, numMod);
                if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals("99"))
                    distribuito = 0;
                else
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                importo_distribuito += distribuito;
			}
		}

		// GN rows 20 to 24 are added only when the GN section exists. Their row numbers are
		// formatted to three positions because they are below 100.
		if (dich.esisteQuadro("GN"))
			for (int ind_riga = 20; ind_riga <= 24 ; ind_riga++){
                String miaRiga =  Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod ++){
                    String mioModello1 = Util.formNum(8, numMod);
                    if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals("99"))
						distribuito = 0;
					else
						distribuito = L("GN" + miaRiga + "003" + mioModello1);

					importo_distribuito += distribuito;
				}
		}

		// TN rows 16 to 20 are added the same way, only when the TN section exists.
		if (dich.esisteQuadro("TN"))
			for (int ind_riga = 16; ind_riga <= 20 ; ind_riga++){
                String miaRiga =  Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod ++){
                    String mioModello1 = Util.formNum(8, numMod);
                    if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals("99"))
						distribuito = 0;
					else
						distribuito = L("TN" + miaRiga + "003" + mioModello1);

					importo_distribuito += distribuito;
				}
		}


		//Calcolo saldo IRPEF come (RU101006+RU102006-RU103001-RU103002-RU103003-RU103004-RU103005+RU104006) meno il distribuito
		comodo = Math.max(0, L(quadro + "101006" + mod1) + L(quadro + "102006" + mod1) -
				L(quadro + "103001" + mod1) - L(quadro + "103002" + mod1) - L(quadro + "103003" + mod1)-
				L(quadro + "103004" + mod1)- L(quadro + "103005" + mod1) + L(quadro + "104006" + mod1)
				- importo_distribuito);

		//Inserisco valore di saldo IRPEF
		inserisciCampo(quadro + "105006" + mod1, comodo);

		//Se RU105006 non e' uguale al saldo IRPEF calcolato EMETTO avviso
		if (comodo != L(quadro + "105006" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", quadro
					+ "105006" + mod1, L(quadro + "105006" + mod1), comodo);

		//Calcolo incapienza IRPEF come (RU103001+RU103003)
		comodo = L(quadro + "103001" + mod1) + L(quadro + "103003" + mod1);

		//Se RU103001+RU103003 e' maggiore di RU101006+RU102006 emetto avviso
		if (assistenza && L(quadro + "101006"+mod1)+L(quadro + "102006" + mod1) < comodo)
			rc = Diagnostici.DIA(rc, 4, super.codFiscDichiarante, "4768", quadro
					+ "103003" + mod1, L(quadro+"101006"+mod1)+L(quadro + "102006" + mod1) , comodo);

		//Controllo Eccedenza IRPEF
		if (L(quadro + "106005" + mod1) < L(quadro + "107005" + mod1))
			rc = Diagnostici.DIA(rc, 4, super.codFiscDichiarante, "4738", quadro + "107005" + mod1, "", "");

		// Columns 1 to 4 of row 108 are checked one at a time; "10800" plus the column gives keys
		// 108001 to 108004. When 106005-107005 is not negative, each column larger than that
		// residual gets 4764. When the residual is negative, any positive column gets 4764.
		for (int indice_colonna = 1;indice_colonna <= 4 ;
		indice_colonna ++)
			if (L(quadro + "106005" + mod1) - L(quadro + "107005" + mod1) >= 0){
				// Each column is compared with the whole residual, not with what remains after the
				// other columns. For example, a residual of 100 with columns 60 and 60 raises
				// nothing here, while the clamp below still gives 0.
				if (L(quadro + "106005" + mod1) - L(quadro + "107005" + mod1) <
						L(quadro + "10800" + indice_colonna + mod1))
					rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4764", quadro
							+ "10800" + indice_colonna + mod1, L(quadro+"10800"+indice_colonna + mod1), "");

			}else{
				// Negative-residual branch: any positive column is flagged, even a small one.
				if (L(quadro + "10800" + indice_colonna + mod1) > 0)
					rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4764", quadro
							+ "10800" + indice_colonna + mod1, L(quadro+"10800"+indice_colonna + mod1), "");
			}

		//Calcolo Eccedenza IRPEF come (RU106005-RU107005-RU108001-RU108002-RU108003-RU108004)
		comodo = Math.max(0, L(quadro + "106005" + mod1) - L(quadro + "107005" + mod1) -
				L(quadro + "108001" + mod1) - L(quadro + "108002" + mod1) - L(quadro + "108003" + mod1)-
				L(quadro + "108004" + mod1) );

		//Inserisco valore di eccedenza IRPEF
		inserisciCampo(quadro + "109005" + mod1, comodo);

		//Se RU109005 non e' uguale alla eccedenza IRPEF calcolata EMETTO avviso
		if (comodo != L(quadro + "109005" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", quadro
					+ "109005" + mod1, L(quadro + "109005" + mod1), comodo);

		//Calcolo incapienza IRPEF come (RU108001+RU108003)
		comodo = L(quadro + "108001" + mod1) + L(quadro + "108003" + mod1);

		//Se RU108001+RU108003 e' maggiore di RU106005-RU107005 emetto avviso
		if (assistenza && L(quadro + "106005"+mod1)-L(quadro + "107005" + mod1) < comodo)
			rc = Diagnostici.DIA(rc, 4, super.codFiscDichiarante, "4768", quadro
					+ "108003" + mod1, L(quadro+"106005"+mod1)-L(quadro + "107005" + mod1) , comodo);

		//Cedolare Va Sostituto
		comodo = Math.round(L(quadro + "110001" + mod1) * .06);
		// The computed value is written before the check below reads the field back.
		inserisciCampo(quadro + "111001" + mod1, comodo);
		// A tolerance of one unit is allowed here, unlike the exact comparisons used for the other
		// totals.
		if (Math.abs(L(quadro + "111001" + mod1) - comodo) > 1)
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", quadro + "111001" + mod1,
					L(quadro + "111001" + mod1), comodo);

		// Diagnostic 4768 when 113001 exceeds the sum of 111001 and 112001.
		if (L(quadro + "111001" + mod1) + L(quadro +"112001" + mod1) < L(quadro + "113001"+ mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4768", quadro
					+ "113001" + mod1, L(quadro + "113001" + mod1), "");

		//Controllo che la somma di RU115004..RU119004 con codice 33 non superi RU112001
		importo_ricevuto = 0;
		// Same scan as the "99" one above, but for code "33", compared against 112001 instead of
		// 101006.
		for (int ind_riga = 115; ind_riga <= 119 ; ind_riga++){
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod ++){
                String mioModello1 = Util.formNum(8, numMod);
                if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals("33"))
                    ricevuto = 0;
                else
                    ricevuto = L(quadro + ind_riga + "004" + mioModello1);
                
                importo_ricevuto += ricevuto;
			}
		}
		if (importo_ricevuto > L(quadro +"112001" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4788", quadro
					+ "112001" + mod1, L(quadro +"112001" + mod1), importo_ricevuto);

		//Somma degli importi distribuiti con codice 33 (RU120-RU124, GN20-GN24, TN16-TN20 colonna 3)
		importo_distribuito = 0d;
		// Distributed amount for code "33", built from RU, GN and TN exactly as the "99" total
		// was. It is reset to zero first so the earlier total is not carried over.
		for (int ind_riga = 120; ind_riga <= 124 ; ind_riga++){
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod ++){
                String mioModello1 = Util.formNum(8, numMod);
                if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals("33"))
                    distribuito = 0;
                else
                    distribuito = L(quadro + ind_riga + "003" + mioModello1);
                
                importo_distribuito += distribuito;
			}
		}

		if (dich.esisteQuadro("GN"))
			for (int ind_riga = 20; ind_riga <= 24 ; ind_riga++){
                String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod ++){
                    String mioModello1 = Util.formNum(8, numMod);
                    if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals("33"))
						distribuito = 0;
					else
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					
					importo_distribuito += distribuito;
				}
		}

		if (dich.esisteQuadro("TN"))
			for (int ind_riga = 16; ind_riga <= 20 ; ind_riga++){
                String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod ++){
                    String mioModello1 = Util.formNum(8, numMod);
                    if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals("33"))
						distribuito = 0;
					else
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					
					importo_distribuito += distribuito;
				}
		}

		//Calcolo saldo cedolare come (RU111001+RU112001-RU113001) meno il distribuito
		comodo = Math.max(0, L(quadro + "111001" + mod1) + L(quadro +"112001" + mod1)
				-L(quadro + "113001" + mod1) - importo_distribuito);

		//Inserisco valore di saldo cedolare
		inserisciCampo(quadro + "114001" + mod1, comodo);

		//Se RU114001 non e' uguale al saldo cedolare calcolato EMETTO avviso
		if (comodo != L(quadro + "114001" + mod1))
			rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "1018", quadro + "114001"
					+ mod1, L(quadro + "114001" + mod1), comodo);

		// Per-module checks. The rows 115 to 119 rules run inside the row loop; the rows 120 to
		// 124 rules run once per module after it.
		for (int mod = 1; mod <= numeroModuliQuadro("RU"); mod++){
            String mioModello = Util.formNum(8, mod);

            for (int ind_riga = 115; ind_riga <= 119 ; ind_riga++){
                String miaRiga = Util.formNum(3, ind_riga);
				// If column 1 is "0", columns 2 to 4 must also be "0". Each non-zero column raises
				// its own 4763 keyed on column 1. Column 1 is also part of the loop, but it is "0"
				// in this branch, so it never triggers.
				if (S(quadro + miaRiga + "001" + mioModello).trim().equals("0"))
					for (int indice_colonna = 2;indice_colonna <= 4 ;indice_colonna ++)
						if (!S(quadro + miaRiga + "00" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4763", quadro
									+ miaRiga + "001" + mioModello, "", "");

				// If column 2 is "0", columns 3 and 4 must also be "0", keyed on column 2.
				if (S(quadro + miaRiga + "002" + mioModello).trim().equals("0"))
					for (int indice_colonna = 3;indice_colonna <= 4 ;indice_colonna ++)
						if (!S(quadro + miaRiga + "00" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4763", quadro
									+ miaRiga + "002" + mioModello, "", "");
				// Reset for every row, so a row whose code is in the fixed list, or a declaration
				// with no RU modules, leaves it true and raises nothing.
				boolean verifica = true;

				// Codes outside the fixed list are accepted only if some RU module has the same
				// code in column 1 of row 050, 075, 084, 090 or 095.
				if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("0"))
					if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("01"))
						if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("02"))
							if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("03"))
								if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("04"))
									if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("05"))
										if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("06"))
											if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("07"))
												if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("08"))
													if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("09"))
														if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("99"))
															if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("32"))
																if (!S(quadro + miaRiga + "001" + mioModello).trim().equals("33")){
																	// The search stops at the first module that matches.
																	// verifica keeps the outcome of the last module
																	// examined, so it is false only when no module
																	// matches.
																	for (numMaxMod1 = 1; numMaxMod1 <= numeroModuliQuadro("RU"); numMaxMod1++){
                                                                        String mioModello1 = Util.formNum(8, numMaxMod1);

                                                                        if (S(quadro+"050001"+mioModello1).trim().equals(S(quadro + miaRiga + "001" + mioModello).trim())||
                                                                        		S(quadro+"075001"+mioModello1).trim().equals(S(quadro + miaRiga + "001" + mioModello).trim())||
                                                                        		S(quadro+"084001"+mioModello1).trim().equals(S(quadro + miaRiga + "001" + mioModello).trim())||
                                                                        		S(quadro+"090001"+mioModello1).trim().equals(S(quadro + miaRiga + "001" + mioModello).trim())||
                                                                        		S(quadro+"095001"+mioModello1).trim().equals(S(quadro + miaRiga + "001" + mioModello).trim())){
                                                                            verifica = true;
                                                                            break;
                                                                        }else
                                                                            verifica = false;
																	}

                                                                }
                // Diagnostic 4789 for a code that has no matching row elsewhere in the section.
                if (verifica == false)
					rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4789", quadro
							+ miaRiga+"001" + mioModello, "", "");


				// Codes 10 to 13 require column 2 to be one of 2001 to 2005; any other value,
				// including an empty one, raises 4787.
				if (S(quadro + miaRiga + "001" + mioModello).trim().equals("10") || S(quadro + miaRiga + "001" + mioModello).trim().equals("11") || S(quadro + miaRiga + "001" + mioModello).trim().equals("12") || S(quadro + miaRiga + "001" + mioModello).trim().equals("13"))
					if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2001"))
						if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2002"))
							if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2003"))
								if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2004"))
									if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2005"))
										rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4787", quadro
												+ miaRiga + "002" + mioModello, "", "");

                // Code 04 follows the same 2001 to 2005 rule.
                if (S(quadro + miaRiga + "001" + mioModello).trim().equals("04"))
					if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2001"))
						if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2002"))
							if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2003"))
								if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2004"))
									if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2005"))
										rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4787", quadro
												+ miaRiga + "002" + mioModello, "", "");

                // Code 07 accepts only 2003 to 2006 in column 2.
                if (S(quadro + miaRiga + "001" + mioModello).trim().equals("07"))
					if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2003"))
						if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2004"))
							if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2005"))
								if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2006"))
									rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4787", quadro
											+ miaRiga + "002" + mioModello, "", "");

                // Code 08 accepts only 2005 or 2006 in column 2.
                if (S(quadro + miaRiga + "001" + mioModello).trim().equals("08"))
					if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2005"))
						if (!S(quadro + miaRiga + "002" + mioModello).trim().equals("2006"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4787", quadro
									+ miaRiga + "002" + mioModello, "", "");
			}


			// Rows 120 to 124 are all-or-nothing over columns 1 to 3. Once any column is non-zero,
			// every column equal to "0" raises 4771. The inner scan reuses the outer counter, so
			// the outer loop ends after that scan.
			for (int indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
				if (!S(quadro + "12000" + indice_colonna + mioModello).trim().equals("0"))
					for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
						if (S(quadro + "12000" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4771", quadro
									+ "12000" + indice_colonna + mioModello, "", "");

			for (int indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
				if (!S(quadro + "12100" + indice_colonna + mioModello).trim().equals("0"))
					for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
						if (S(quadro + "12100" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4771", quadro
									+ "12100" + indice_colonna + mioModello, "", "");

			for (int indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
				if (!S(quadro + "12200" + indice_colonna + mioModello).trim().equals("0"))
					for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
						if (S(quadro + "12200" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4771", quadro
									+ "12200" + indice_colonna + mioModello, "", "");

			for (int indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
				if (!S(quadro + "12300" + indice_colonna + mioModello).trim().equals("0"))
					for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
						if (S(quadro + "12300" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4771", quadro
									+ "12300" + indice_colonna + mioModello, "", "");

			for (int indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
				if (!S(quadro + "12400" + indice_colonna + mioModello).trim().equals("0"))
					for (indice_colonna = 1; indice_colonna <= 3; indice_colonna++)
						if (S(quadro + "12400" + indice_colonna + mioModello).trim().equals("0"))
							rc = Diagnostici.DIA(rc, super.codGravConferma, super.codFiscDichiarante, "4771", quadro
									+ "12400" + indice_colonna + mioModello, "", "");

			// Duplicate check on column 1 of rows 120 to 124. The current module is compared only
			// with later modules, so each pair is tested once and the diagnostic is keyed on the
			// earlier module.
			boolean verifica = false;
			// For example, if three modules hold the same value in 120001, module 1 is flagged
			// twice (against 2 and 3), module 2 once, and module 3 not at all.
			for (int Mod1 = mod + 1; Mod1 <= numeroModuliQuadro("RU"); Mod1++)
			{
                String mioModello1 = Util.formNum(8, Mod1);
				verifica = false;
				// A value of "0" is never treated as a duplicate, so empty rows do not collide.
				if (!S(quadro + "120001" + mioModello).trim().equals("0"))
					if (S(quadro + "120001" + mioModello).trim().equals(S(quadro + "120001" + mioModello1).trim()))
						verifica = true;
				// Duplicates use the incoherent-data severity 4772 rather than the confirmation
				// severity.
				if (verifica == true)

					rc = Diagnostici.DIA(rc, super.codGravDatiIncoerenti, super.codFiscDichiarante, "4772", quadro
							+ "120001" + mioModello, "", "");
				// Reset before each row so a match on one row does not carry over to the next.
				verifica = false;
				if (!S(quadro + "121001" + mioModello).trim().equals("0"))
					if (S(quadro + "121001" + mioModello).trim().equals(S(quadro + "121001" + mioModello1).trim()))
						verifica = true;
				if (verifica == true)
					rc = Diagnostici.DIA(rc, super.codGravDatiIncoerenti, super.codFiscDichiarante, "4772", quadro
							+ "121001" + mioModello, "", "");

				verifica = false;
				if (!S(quadro + "122001" + mioModello).trim().equals("0"))
					if (S(quadro + "122001" + mioModello).trim().equals(S(quadro + "122001" + mioModello1).trim()))
						verifica = true;
				if (verifica == true)
					rc = Diagnostici.DIA(rc, super.codGravDatiIncoerenti, super.codFiscDichiarante, "4772", quadro
							+ "122001" + mioModello, "", "");

				verifica = false;
				if (!S(quadro + "123001" + mioModello).trim().equals("0"))
					if (S(quadro + "123001" + mioModello).trim().equals(S(quadro + "123001" + mioModello1).trim()))
						verifica = true;
				if (verifica == true)
					rc = Diagnostici.DIA(rc, super.codGravDatiIncoerenti, super.codFiscDichiarante, "4772", quadro
							+ "123001" + mioModello, "", "");

				verifica = false;
				if (!S(quadro + "124001" + mioModello).trim().equals("0"))
					if (S(quadro + "124001" + mioModello).trim().equals(S(quadro + "124001" + mioModello1).trim()))
						verifica = true;
				if (verifica == true)
					rc = Diagnostici.DIA(rc, super.codGravDatiIncoerenti, super.codFiscDichiarante, "4772", quadro
							+ "124001" + mioModello, "", "");
			}
		}

		// The combined result of the sub-liquidations and all diagnostics raised here.
		return rc;
		}



	
	}
