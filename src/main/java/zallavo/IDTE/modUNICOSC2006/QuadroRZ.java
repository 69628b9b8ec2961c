/*
 * Checks the RZ quadro of the return module by module, then its totals rows. Rows 2 to 6, 9 to 14
 * and 15 to 30 compare each tax column with the rounded product of base and rate. Rows 31 to 42
 * are each passed to a Modello77006 set up with the return, record B and the gravity codes. Rows
 * 7, 8 and 43 to 45 are then checked against ranges from tronca, which allows one unit of rounding
 * per addend. Costanti.CONFERMA is shared static state: in assistance with MZ equal to 1 it
 * becomes 4 for the whole run, and MZ is cleared when the collected return code is zero.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.mod770.Modello77006;

public class QuadroRZ extends Quadro{
	
	/** 
	 * L'oggetto QuadroRZ estende l'oggetto Quadro.
	 * Gestisce il quadro di liquidazione RZ.
	 */	
		
	protected void liquidaComponente(){
		int m, r;
		String modello, riga, codice;
		long calcolato = 0;
		long totaleCol2 = 0, totaleCol4 = 0;
		int addendiCol2 = 0, addendiCol4 = 0;
		long[] limiti = new long[2];
		Modello77006 mod770;
		// Becomes true only for the listed B72 codes, and is passed to every payment-row check.
		boolean tesoreriaAmmessa = false;
		long totale_acconti = 0;
		int addendi_totali_acconti = 0;		
		String[] colsVers;
		boolean SezII;		
		long numMaxMod = 0;

		/* in assistenza, con MZ pari a 1, la conferma assume gravita' 4 */
		if ((Costanti.ASSISTENZA) && (L("MZ00000000000001") == 1))
		{
			// Set before mod770 receives the confirmation gravity, so the payment-row checks also
			// use 4.
			Costanti.CONFERMA=4;
		}
		
		mod770 = new Modello77006();
		mod770.setDichiarazione(doc.dich);
		mod770.setRecordB(doc.recB);
		mod770.setcodGravConferma(Costanti.CONFERMA);
		mod770.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);
		mod770.setcodFiscDichiarante(S("B2"));

		
		// Loops over as many modules as the MZ quadro has, or as getNumMaxMod returns if that is
		// larger.
		numMaxMod=Math.max(doc.dich.maxModuliDaQuadro("MZ"),(long)getNumMaxMod());
		if(L("B72")==14 || L("B72")==15 || L("B72")==18 || L("B72")==19 || L("B72")==20 || L("B72")==21) tesoreriaAmmessa=true;
		
		for (m = 1; m <= numMaxMod; m++)
		{
			modello = Util.formNum(8, m);
			codice = "MZ000000" + modello;
			// Only module 1 may carry a nonzero MZ value; later modules get diagnostic 1052 with
			// gravity 16.
			if (m != 1 && L(codice) != 0)
			{
				DIA(16, "1052", codice, "");
			}
			codice = quadro + "001001" + modello;
			// Diagnostic 5015 is raised when row 1 column 1 equals the B2 value, which is the same
			// value given to mod770 as the declarant's code.
			if (L(codice) == L("B2"))
				DIA(Costanti.CONFERMA, "5015", codice, S(codice));

			for (r = 2; r <= 6; r++)
			{
				riga = Util.formNum(3, r);
				// Only rows present in this module are checked, and each of columns 1 to 3 must
				// exist.
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
				{
					codice = quadro + riga + "001" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "002" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "003" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					else if (D(codice) != 25 && D(codice) != 27)
					{
						DIA(16, "1012", codice, S(codice));
					}
					codice = quadro + riga + "004" + modello;
					// Column 4 must match column 2 times the rate, rounded, so 1000 at 27 gives
					// 270.
					calcolato = Math.round(
							D(quadro + riga + "002" + modello)
									* D(quadro + riga + "003" + modello)
									/ 100.0);
					controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
					// Nonzero entries are counted and summed across all modules, so that row 7 can
					// be checked against them afterwards.
					if (D(quadro + riga + "002" + modello) != 0)
					{
						addendiCol2++;
						totaleCol2 += D(quadro + riga + "002" + modello);
					}
					if (D(quadro + riga + "004" + modello) != 0)
					{
						addendiCol4++;
						totaleCol4 += D(quadro + riga + "004" + modello);
					}
				}
			}
			for (r = 9; r <= 14; r++)
			{
				riga = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
				{
					codice = quadro + riga + "001" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "002" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "003" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					// Same product check as rows 2 to 6, but without validating the rate or adding
					// to the row 7 totals.
					codice = quadro + riga + "004" + modello;
					calcolato = Math.round(
							D(quadro + riga + "002" + modello)
									* D(quadro + riga + "003" + modello)
									/ 100.0);
					controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
				}
			}
			for (r = 15; r <= 30; r++)
			{
				riga = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
				{
					codice = quadro + riga + "001" + modello;
					if (!doc.dich.esisteCampo(codice))
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "002" + modello;
					// The rate comes from column 2, but rows 15, 21, 22 and 27 to 30 use fixed
					// rates, so a zero rate can raise 1016 only on the other rows.
					double aliquota = D(codice);
					if (r == 15)
					{
						aliquota = 12.5;
					}
					else if (r == 21)
					{
						aliquota = 27;
					}
					else if (r == 22)
					{
						aliquota = 27;
					}
					else if (r >= 27)
					{
						aliquota = 20;
					}
					if (aliquota == 0)
					{
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					}
					codice = quadro + riga + "003" + modello;
					// On row 22 in assistance, a nonzero column 2 is copied into column 3 when
					// that is empty and is then zeroed. Otherwise a nonzero column 2 with an empty
					// column 3 becomes the field checked, and having both filled raises 1024.
					if (r == 22)
					{
						if ((Costanti.ASSISTENZA) && (L(quadro + riga + "002" + modello) != 0))
						{
							long appoggioRZ22=L(quadro + riga + "002" + modello);
							if (L(codice) == 0)
								{
									inserisciCampo(codice, appoggioRZ22);
								}
							inserisciCampo(quadro + riga + "002" + modello, 0.0);
						}
						if (L(quadro + riga + "002" + modello) != 0)
						{
							if (L(codice) == 0)
							{
								codice = quadro + riga + "002" + modello;
							}
							else
								DIA(Costanti.BLOCCANTE_NO_BP, "1024",
										quadro + riga + "002" + modello, "");
						}
					}
					// The expected tax is column 1 times the rate, rounded; for example 1000 on
					// row 15 at 12.5 gives 125.
					calcolato = Math
							.round(
									D(quadro + riga + "001" + modello)
											* aliquota / 100.0);
					controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
				}
			}
			for (r = 31; r <= 42; r++){
			  riga = Util.formNum(3, r);
              if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
              {
				// Rows 31 to 35 form section I, whose column list keeps a blank second slot so
				// that both sections pass twelve positions in the same order; rows 36 to 42 are
				// section II.
				if (r<=35){
					String[] colsVersI = new String[]{"001", "   ", "002", "003", "004", "005",
					    	                          "006", "007", "008", "009", "010", "011"};
					colsVers=colsVersI;
	                SezII=false;
	                // Column 5 of rows with code 1028, 1328 or 1928 in column 9 is added to the
	                // running total of payments on account.
	                if ((S(quadro + riga + "009" + modello).equals("1028"))||(S(quadro + riga + "009" + modello).equals("1328"))||(S(quadro + riga + "009" + modello).equals("1928")))	                	
						  {
							  totale_acconti = totale_acconti + L(quadro + riga + "005" + modello);
							  addendi_totali_acconti++;
						  }
				} else {
					String[] colsVersII = new String[]{"001", "002", "003", "004", "005", "006",
                                                       "007", "008", "009", "010", "011", "012"};
					colsVers=colsVersII;
                    SezII=true;
				}
			    // The return code of each payment-row check is merged into the shared code that is
			    // read at the end.
			    Costanti.aggiornaRC(mod770.liquidaVersamentiSTSQRZ(quadro, riga, colsVers, modello, tesoreriaAmmessa, SezII));
              }
			}
		}
		codice = "RZ00700200000001";
		calcolato = addendiCol2-1;
		if (calcolato<0) calcolato=0;
		// Row 7 column 2 must lie between the module total and that total plus one unit for each
		// addend beyond the first, so three nonzero amounts summing to 300 allow 300 to 302.
		if (D(codice)<totaleCol2 || D(codice)>totaleCol2+calcolato)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), totaleCol2, totaleCol2+calcolato);
		}
		codice = "RZ00700400000001";
		calcolato = addendiCol4-1;
		if (calcolato<0) calcolato=0;
		if (D(codice)<totaleCol4 || D(codice)>totaleCol4+calcolato)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), totaleCol4, totaleCol4+calcolato);
		}
		// Calcolo diff tra RZ00700400000001 e RZ00800100000001
		calcolato = L("RZ00800100000001") - L("RZ00700400000001");
		// The sign of RZ008001 minus RZ007004 decides whether RZ008002 or RZ008003 must carry the
		// difference; the other must be zero. The blocking gravity applies only when RZ008001 is
		// the larger.
		if (calcolato > 0)
		{
			// Calcolo vincoli su RZ008002
			limiti = tronca("00000001", "RZ008001-RZ007004");
			codice = "RZ00800200000001";
			if (D(codice) < limiti[0] || D(codice) > limiti[1])
			{
				DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice),
						limiti[0], limiti[1]);
			}
			// Controllo se RZ008003 è pari a 0
			codice = "RZ00800300000001";
			if (D(codice) != 0)
			{
				DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), 0L);
			}
		}
		// Se RZ00700400000001 maggiore o uguale a RZ00800100000001
		else
		{
			limiti = tronca("00000001", "RZ007004-RZ008001");
			codice = "RZ00800300000001";
			if (D(codice) < limiti[0] || D(codice) > limiti[1])
			{
				DIA(Costanti.CONFERMA, "1018", codice, S(codice),
						limiti[0], limiti[1]);
			}
			codice = "RZ00800200000001";
			if (D(codice) != 0)
			{
				DIA(Costanti.CONFERMA, "1018", codice, S(codice), 0L);
			}
		}
		// Row 7 column 5 may not exceed column 2, and column 6 may not exceed column 4.
		campoNonSuperiore("RZ00700500000001", "RZ00700200000001", "1027", true);
		campoNonSuperiore("RZ00700600000001", "RZ00700400000001", "1027", true);

		codice = "RZ04300100000001";
		// Year fields must be empty or hold the reference year or the presentation year.
		if (L(codice) != 0 && L(codice) != Costanti.ANNO_RIFERIMENTO
				&& L(codice) != Costanti.ANNO_PRESENTAZIONE)
		{
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}
		codice = "RZ04300200000001";
		// RZ043002 and RZ043004 are each capped only from above, by RZ045004 minus the other.
		limiti = tronca("00000001", "RZ045004-RZ043004");
		if (D(codice) > limiti[1])
		{
			DIA(Costanti.CONFERMA, "1027", codice, S(codice),
					limiti[1]);
		}
		codice = "RZ04300300000001";
		if (L(codice) != 0 && L(codice) != Costanti.ANNO_RIFERIMENTO
				&& L(codice) != Costanti.ANNO_PRESENTAZIONE)
		{
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}
		codice = "RZ04300400000001";
		limiti = tronca("00000001", "RZ045004-RZ043002");
		if (D(codice) > limiti[1])
		{
			DIA(Costanti.CONFERMA, "1027", codice, S(codice),
					limiti[1]);
		}
		codice = "RZ04400100000001";
		if (L(codice) != 0 && L(codice) != Costanti.ANNO_RIFERIMENTO
				&& L(codice) != Costanti.ANNO_PRESENTAZIONE)
		{
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}
		codice = "RZ04400300000001";
		if (L(codice) != 0 && L(codice) != Costanti.ANNO_RIFERIMENTO
				&& L(codice) != Costanti.ANNO_PRESENTAZIONE)
		{
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}
		// Controllo che RZ045003 non sia inferiore a RZ008002
		codice = "RZ04500300000001";
		if(L("RZ04500300000001")<L("RZ00800200000001")){
				DIA(Costanti.CONFERMA, "5050", codice, S(codice),L("RZ00800200000001"));
		}
		// Controllo dei limiti del campo RZ045005
		codice= "RZ04500500000001";
		// RZ045005 and RZ045006 are each bounded by the row 45 balance left after the other, so
		// both are checked against the same remainder.
		limiti = tronca("00000001", "RZ045001-RZ045002+RZ045003-RZ045004-RZ045006");
		if (D(codice) < limiti[0] || D(codice) > limiti[1])
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), limiti[0], limiti[1]);
		}
	    // Controllo dei limiti del campo RZ045006
		codice= "RZ04500600000001";
        limiti = tronca("00000001", "RZ045001-RZ045002+RZ045003-RZ045004-RZ045005");
		if (D(codice) < limiti[0] || D(codice) > limiti[1])
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), limiti[0], limiti[1]);
		}	
        // Se RC=0 azzero il campo MZ
	    if (Costanti.restituisciRC()==0){inserisciCampo("MZ00000000000001", "0");}
		/* in assistenza ripristino la gravita' della conferma */
		if (Costanti.ASSISTENZA){Costanti.CONFERMA = 16;}		 
	 
	}
	
	public QuadroRZ(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RZ", quadroDaLiquidare);
	}
	
	/**
	 * Parses vincolo as an 8-character row-and-column code followed by groups of a sign and
	 * another such code, appends modello to each code, and totals the values. The lower bound
	 * subtracts one unit per positive minus term and the upper bound adds one per positive plus
	 * term beyond the first, with both floored at 0: RZ008001 of 1000 minus RZ007004 of 400 gives
	 * 599 to 600.
	 */
	private long[] tronca(String modello, String vincolo)
	{
		long numPiu = 0;
		long numMeno = 0;
		long calcolato = L(vincolo.substring(0, 8) + modello);
		long parz = 0;
		long limInf, limSup;
		if (calcolato > 0)
			numPiu++;
		for (int i = 8; i + 9 <= vincolo.length(); i += 9)
		{
			parz = L(vincolo.substring(i + 1, i + 9) + modello);
			// A sign character other than + or - leaves its term out of the total.
			if (vincolo.charAt(i) == '+')
			{
				calcolato += parz;
				if (parz > 0)
					numPiu++;
			}
			if (vincolo.charAt(i) == '-')
			{
				calcolato -= parz;
				if (parz > 0)
					numMeno++;
			}
		}
		limInf = calcolato - numMeno;
		if (limInf < 0)
			limInf = 0;
		if (numPiu == 0)
			limSup = calcolato;
		else
			limSup = calcolato + numPiu - 1;
		if (limSup < 0)
			limSup = 0;
		return new long[] { limInf, limSup };
	}
	
	/**
	 * Emits the diagnostic with CONFERMA when campo1 exceeds campo2, passing campo2's value only
	 * if mostraLimite is set; the result is 0 in every path.
	 */
	private int campoNonSuperiore(String campo1, String campo2,
			String diagnostico, boolean mostraLimite)
	{
		int rc = 0;
		if (D(campo1) > D(campo2))
		{
			if (mostraLimite)
			{
				DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1),
						D(campo2));
			}
			else
			{
				DIA(Costanti.CONFERMA, diagnostico, campo1, S(campo1), "");
			}
		}
		return rc;
	}
	
}
