/*
 * Recomputes and cross-checks the RR fields of a declaration, model by model, and calls DIA with a
 * code wherever a declared value is missing, out of range or off from the recomputed one. For each
 * model, the loop first checks rows 2 and 3, where two balances per row are split into a debit and
 * a credit column. It then checks rows 5 and 6, which add to income, contribution and advance
 * sums. Local accumulators carry totals across every model and row. Only after the loop are row 4,
 * row 7 and the rows 10/11 balance written and compared.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * Has no fields of its own: every total lives in locals of liquidaComponente, so each call starts
 * its sums from zero.
 */
public class QuadroRR extends Quadro
{

	/**
	 * Runs in one pass: per-model checks inside the loop, then the grand totals, which must come
	 * last because they read the accumulators filled by every model.
	 */
	protected void liquidaComponente() {

		long contributoDovuto   = 0 ;
		long acconto            = 0 ;
		double credito          = 0 ;
		double debito           = 0 ;
		double comodo           = 0 ;
		double comodo1          = 0 ;
		double TOTcredito       = 0 ;
		double TOTcompensazione = 0 ;
		double TOTrimborso      = 0 ;
		double TOTeccedenza     = 0 ;
		double imponibileSezII  = 0 ;

		// tolleranze sui totali: una unita' per ogni riga compilata della sezione
		long tolleranzaSezI     = 0;
		long tolleranzaSezII    = 0;


		// The total fields of rows 4, 7, 10 and 11 get zero before any model is read; rows 4 and 7
		// are passed again after the loop with the summed values.
		inserisciCampo("RR00400100000001", (double)0) ;
		inserisciCampo("RR00400300000001", (double)0) ;
		inserisciCampo("RR00400400000001", (double)0) ;
		inserisciCampo("RR00700600000001", (double)0) ;
		inserisciCampo("RR00700700000001", (double)0) ;
		inserisciCampo("RR01000100000001", (double)0) ;
		inserisciCampo("RR01100100000001", (double)0) ;

		for ( int numMod=1; numMod<=this.getNumMaxMod(); numMod++) {

			String indModello = Util.formNum(8, numMod) ;

			int is_bloccante = Costanti.BLOCCANTE_NO_BP ;

			// Only the first model uses BLOCCANTE_NO_BP for the 4579 and 4582 checks; every later
			// model uses level 4 instead.
			if (numMod>1) is_bloccante = 4 ;

			// The computed result columns 018/019/030/031 of rows 2 and 3 get zero for each model
			// before that model's rows are checked.
			inserisciCampo("RR002018" + indModello, (double)0) ;
			inserisciCampo("RR002019" + indModello, (double)0) ;
			inserisciCampo("RR002030" + indModello, (double)0) ;
			inserisciCampo("RR002031" + indModello, (double)0) ;

			inserisciCampo("RR003018" + indModello, (double)0) ;
			inserisciCampo("RR003019" + indModello, (double)0) ;
			inserisciCampo("RR003030" + indModello, (double)0) ;
			inserisciCampo("RR003031" + indModello, (double)0) ;

			// The braceless if/else chain runs only when row 2 or row 3 exists in this model, and
			// stops at the first failing test: RR001001 must be present, exactly 10 characters
			// long, and begin with 1 or 2.
			if(doc.dich.esisteQuadroRigaModello("RR002" + indModello) ||
			   doc.dich.esisteQuadroRigaModello("RR003" + indModello))

			    if(!doc.dich.esisteCampo("RR001001" + indModello))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RR001001" + indModello, "", "") ;
					else
					if(S("RR001001" + indModello).length() !=10)
						DIA(16, "4121",
						 "RR001001" + indModello,
						 S("RR001001" + indModello), "") ;
					else
					if(!S("RR001001" + indModello).substring(0,1).equals("1") &&
					   !S("RR001001" + indModello).substring(0,1).equals("2"))
						DIA(Costanti.CONFERMA, "4122",
						 "RR001001" + indModello, S("RR001001" + indModello), "") ;


			// sezione I: righe 2 e 3
			for (int indRiga=2; indRiga<=3; indRiga++) {

				String NRiga = Util.formNum(3, indRiga) ;
				if(!doc.dich.esisteQuadroRigaModello(quadro, NRiga,
				 indModello)) continue ;


				// Keys are built as quadro + three-digit row + three-digit column + indModello;
				// for example, row 002 column 018 of the first model matches the literal shape
				// RR00201800000001.
				String rigaQuadro = quadro + NRiga ;
				boolean esisteCodiceFiscale = doc.dich.esisteCampo(quadro, NRiga, "001", indModello) ;

				if(!esisteCodiceFiscale)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "001" + indModello, "", "") ;


				// A 002 value of "0" passes the 17-character test below but gets code 1016 when
				// 023 or 024 is positive.
				if(	(S(rigaQuadro + "002" + indModello)).equals("0") &&
				    ( ( D(rigaQuadro + "023" + indModello) > 0 ) || ( D(rigaQuadro + "024" + indModello) > 0 )  )	)
					DIA(Costanti.CONFERMA , "1016", rigaQuadro + "002" + indModello, "", "") ;

				if (!S(rigaQuadro + "002" + indModello).equals("0")
				    && S(rigaQuadro + "002" + indModello).trim().length() != 17 )
					DIA(16, "4123", rigaQuadro+"002"+indModello,
					 (S(rigaQuadro + "002" + indModello)).trim(), "") ;
				// 004 and 005 are checked only when 001 exists. 004 must not exceed 005, and that
				// comparison runs only when 005 is present.
				if ( esisteCodiceFiscale ) {
					if(!doc.dich.esisteCampo(quadro, NRiga, "004", indModello))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "004" + indModello, "", "") ;
					if(!doc.dich.esisteCampo(quadro, NRiga, "005", indModello))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "005" + indModello, "", "") ;
					else
						if ( L(rigaQuadro + "004" + indModello) >
							 L(rigaQuadro + "005" + indModello) )
								DIA(Costanti.BLOCCANTE_NO_BP, "4580",	rigaQuadro + "004" + indModello, "", "") ;
				}
				// If any of 007, 008 or 009 is present, all three are required and 009 must not be
				// below 008.
				if(doc.dich.esisteAlmenoUnCampo(quadro, NRiga, new String[] {
				 "007",
				 "008", "009"
				}, indModello)) {
						if(!doc.dich.esisteCampo(quadro, NRiga, "007", indModello))
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "007" + indModello, "", "") ;
						if(!doc.dich.esisteCampo(quadro, NRiga, "008", indModello))
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "008" + indModello, "", "") ;
						if(!doc.dich.esisteCampo(quadro, NRiga, "009", indModello))
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "009" + indModello, "", "") ;
						else
							if(L(rigaQuadro+"009"+indModello)<L(rigaQuadro+"008"+indModello))
								DIA(Costanti.BLOCCANTE_NO_BP, "4580",	rigaQuadro + "009" + indModello, "", "") ;
				}

				if(D(rigaQuadro + "010" + indModello) > 13133 )
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", rigaQuadro + "010" + indModello,
					 S(rigaQuadro + "010" + indModello), 13133L) ;

				// When column 002 of row 001 exists in this model, any value in columns 010 to 013
				// of this row calls DIA with 4579.
				if(doc.dich.esisteCampo(quadro, "001", "002", indModello))
				{
					if(doc.dich.esisteCampo(quadro, NRiga, "010",indModello) )
						DIA(is_bloccante, "4579", rigaQuadro + "010" + indModello, "", "") ;

					if(doc.dich.esisteCampo(quadro, NRiga, "011",indModello) )
						DIA(is_bloccante, "4579", rigaQuadro + "011" + indModello, "", "") ;

					if(doc.dich.esisteCampo(quadro, NRiga, "012", indModello))
						DIA(is_bloccante, "4579", rigaQuadro + "012" + indModello, "", "") ;

					if(doc.dich.esisteCampo(quadro, NRiga, "013", indModello))
						DIA(is_bloccante, "4579", rigaQuadro + "013" + indModello, "", "") ;
				}

				// Holds the code for the 011 check below: 1018 by default, 4130 when
				// Costanti.ASSISTENZA is set.
				String codice_diagnosi = "1018";
				if ( Costanti.ASSISTENZA )
					codice_diagnosi = "4130";


				// Runs only when 007, 008 and 009 are all zero. 011 passes if it is within 2 of
				// either 010 × 0.172 or 010 × 0.1759. With 010 = 1000 the targets are 172 and
				// 175.9: an 011 of 174 passes, while 180 is off by 8 and 4.1 and gets the call.
				if ( (L(rigaQuadro + "007" + indModello) == 0)  &&
					 (L(rigaQuadro + "008" + indModello) == 0)  &&
					 (L(rigaQuadro + "009" + indModello) == 0 ) ) {

					comodo = L(rigaQuadro + "010" + indModello) * 0.172 ;
					comodo1 = L(rigaQuadro + "010" + indModello) * 0.1759 ;

					if(	(Math.abs( L(rigaQuadro+"011"+indModello)-comodo)>2 ) &&
						(Math.abs( L(rigaQuadro+"011"+indModello)-comodo1)>2 ) ) {
						DIA(Costanti.CONFERMA, codice_diagnosi, rigaQuadro+"011"+indModello,
						 S(rigaQuadro + "011"+indModello), "") ;
					}
				}
				if (L(rigaQuadro + "012" + indModello) > 12)
					DIA(Costanti.CONFERMA, "1012", rigaQuadro + "012" + indModello, S(rigaQuadro + "012" + indModello), "") ;


				// Net balance of the row: 011 + 012 + 013 − 014 − 015 − 016 + 017. For example,
				// 500 − 300 − 100 = 100 gives debit 100 and credit 0, while −40 gives debit 0 and
				// credit 40; a zero balance leaves both at 0.
				comodo = L(rigaQuadro + "011" + indModello) +
					L(rigaQuadro + "012" + indModello) +
					L(rigaQuadro + "013" + indModello) -
					L(rigaQuadro + "014" + indModello) -
					L(rigaQuadro + "015" + indModello) -
					L(rigaQuadro + "016" + indModello) +
					L(rigaQuadro + "017" + indModello) ;

				if (comodo > 0) {
					debito = comodo ;
					credito = 0 ;
				}
				else {
					debito = 0 ;
					credito = Math.abs(comodo) ;
				}

				inserisciCampo(rigaQuadro + "018" + indModello, debito) ;
				inserisciCampo(rigaQuadro + "019" + indModello, credito) ;

				// Declared 018 and 019 may differ from the recomputed debit and credit by up to 7
				// units.
				if ( ( Math.abs(L(rigaQuadro + "018" + indModello) - debito) > 7) )
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", rigaQuadro + "018" + indModello, S(rigaQuadro + "018" + indModello), debito) ;

				if ( ( Math.abs(L(rigaQuadro + "019" + indModello) - credito) > 7) )
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", rigaQuadro + "019" + indModello, S(rigaQuadro + "019" + indModello), credito) ;

				// A row may not carry both a debit and a credit.
				if (L(rigaQuadro + "018" + indModello) > 0 && L(rigaQuadro + "019" + indModello) > 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "4581", rigaQuadro + "018" + indModello, "") ;

				// The credit in 019 must equal 020 + 021 exactly, with no tolerance.
				comodo = L(rigaQuadro + "020" + indModello) +	L(rigaQuadro + "021" + indModello) ;
				if (L(rigaQuadro + "019" + indModello) != comodo)
					DIA(Costanti.BLOCCANTE_NO_BP, "4414", rigaQuadro + "020" + indModello, "", "") ;


				// The cap on 022 depends on 006: 84049 when 006 is positive, otherwise 64402.
				if (L(rigaQuadro + "006" + indModello) > 0 )
					comodo = 84049 ;
				else
					comodo = 64402 ;

				if (L(rigaQuadro + "022" + indModello) > comodo)
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", rigaQuadro + "022" + indModello, S(rigaQuadro + "022" + indModello), comodo) ;

				if (D(rigaQuadro+"022"+indModello) > D(rigaQuadro+"003"+indModello) )
					DIA(Costanti.WARNING_CONTROLLI, "4079", rigaQuadro+"022"+indModello, S(rigaQuadro+"022"+indModello), "") ;

				double limite = 15626;
				if (L(rigaQuadro + "023" + indModello) > limite )
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", rigaQuadro + "023" + indModello, S(rigaQuadro + "023" + indModello), "") ;

				if((L(rigaQuadro + "024" + indModello) > 0 ) &&
				 (!doc.dich.esisteCampo(quadro, "001", "002", indModello)) )
					DIA(is_bloccante, "4582", rigaQuadro+"024"+indModello, "", "") ;

				if((L(rigaQuadro + "024" + indModello) > 12))
					DIA(Costanti.CONFERMA, "1012", rigaQuadro + "024" + indModello,
					 (S(rigaQuadro + "024" + indModello))  , "") ;

				// Second balance, built the same way as the first: 023 + 024 − 025 − 026 − 027 −
				// 028 + 029, split into debit 030 and credit 031, with the same 7-unit tolerance
				// and the same rule against carrying both.
				comodo = L(rigaQuadro + "023" + indModello) + L(rigaQuadro + "024" + indModello)
					- L(rigaQuadro + "025" + indModello) - L(rigaQuadro + "026" + indModello)
					- L(rigaQuadro + "027" + indModello) - L(rigaQuadro + "028" + indModello)
					+ L(rigaQuadro+"029" + indModello) ;

				if ( comodo > 0) {
					debito = comodo ;
					credito = 0 ;
				}

				else {
					debito = 0 ;
					credito = Math.abs(comodo) ;
				}

				inserisciCampo(rigaQuadro + "030" + indModello, debito) ;
				inserisciCampo(rigaQuadro + "031" + indModello, credito) ;

				if ( ( Math.abs(L(rigaQuadro + "030" + indModello) - debito) > 7) )
					DIA(Costanti.BLOCCANTE_NO_BP, "1018",	rigaQuadro + "030" + indModello,
					 S(rigaQuadro + "030" + indModello), debito) ;

				if ( ( Math.abs(L(rigaQuadro + "031" + indModello) - credito) > 7) )
					DIA(Costanti.BLOCCANTE_NO_BP, "1018",	rigaQuadro + "031" + indModello,
					 S(rigaQuadro + "031" + indModello), credito) ;

				if (L(rigaQuadro + "030" + indModello) > 0 && L(rigaQuadro + "031" + indModello) > 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "4581", rigaQuadro + "030" + indModello, "") ;

				// Credit plus 032 must match 033 + 034 within 1 unit.
				comodo = L(rigaQuadro + "031" + indModello) + L(rigaQuadro + "032" + indModello) ;
				comodo1 = L(rigaQuadro + "033" + indModello) + L(rigaQuadro + "034" + indModello) ;

				if ( Math.abs(comodo - comodo1) > 1)
					DIA(Costanti.BLOCCANTE_NO_BP, "4414", rigaQuadro + "033" + indModello, "", "") ;

				TOTcredito = TOTcredito + L(rigaQuadro + "019" + indModello) + L(rigaQuadro + "031" + indModello) ;
				TOTeccedenza += L(rigaQuadro + "032" + indModello ) ;
				TOTrimborso = TOTrimborso + L(rigaQuadro + "020" + indModello) + L(rigaQuadro + "033" + indModello) ;
				TOTcompensazione = TOTcompensazione + L(rigaQuadro + "021" + indModello) + L(rigaQuadro + "034" + indModello) ;

				// Adds one unit of tolerance per existing row. For example, rows 2 and 3 in one
				// model plus row 2 in a second model allow the row 4 totals to be off by 3.
				tolleranzaSezI++;
			}


			// sezione II: righe 5 e 6
			for (int indRiga=5; indRiga<=6; indRiga++) {

				String NRiga = Util.formNum(3, indRiga) ;
				if(!doc.dich.esisteQuadroRigaModello(quadro, NRiga, indModello)) continue ;

				// Counted before any check, so every existing row 5 or 6 widens the row 7
				// tolerance, even one with no income.
				tolleranzaSezII++;

				String rigaQuadro = quadro + NRiga ;

				boolean esisteReddito = doc.dich.esisteCampo(quadro, NRiga, "001", indModello) ;

				// Calls DIA when 004 or 006 is present without 001; when 001 is present, 002, 003
				// and 004 all become required.
				if ( (doc.dich.esisteCampo(quadro, NRiga, "004", indModello) ||
					  doc.dich.esisteCampo(quadro, NRiga, "006", indModello) ) && (!esisteReddito) )
					DIA(Costanti.CONFERMA, "1016", rigaQuadro + "001" + indModello, "", "") ;

				// Sums 001 over all models and rows; the total is compared with 84050 after the
				// loop.
				imponibileSezII += D(rigaQuadro+"001"+indModello) ;

				if ( esisteReddito ) {
					if(!doc.dich.esisteCampo(quadro, NRiga, "002", indModello))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "002" + indModello, "", "") ;

					if(!doc.dich.esisteCampo(quadro, NRiga, "003", indModello))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + 	"003" + indModello, "", "") ;

					if(!doc.dich.esisteCampo(quadro, NRiga, "004", indModello))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", rigaQuadro + "004" + indModello, "", "") ;
				}

				// 003 must not be below 002; this check runs whether or not 001 exists.
				if (L(rigaQuadro + "003" + indModello) < L(rigaQuadro + "002" + indModello))
					DIA(Costanti.BLOCCANTE_NO_BP, "4580", rigaQuadro + "003" + indModello,
					 S(rigaQuadro + "003" + indModello), "") ;

				contributoDovuto += L(rigaQuadro + "006" + indModello) ;

				acconto += L(rigaQuadro + "007" + indModello) ;

			}


		}

		inserisciCampo("RR00400100000001", TOTcredito) ;
		inserisciCampo("RR00400200000001", TOTeccedenza) ;
		inserisciCampo("RR00400300000001", TOTrimborso) ;
		inserisciCampo("RR00400400000001", TOTcompensazione) ;

		if(Math.abs(L("RR00400100000001")-TOTcredito)	> tolleranzaSezI)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400100000001", S("RR00400100000001"), TOTcredito) ;

		if(Math.abs(L("RR00400200000001")-TOTeccedenza) > tolleranzaSezI)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400200000001", S("RR00400200000001"), TOTeccedenza) ;

		// Only under ASSISTENZA: a refund total from 1 to 10 gets warning 4125, and values above
		// 10 do not.
		if ( Costanti.ASSISTENZA && L("RR00400300000001") > 0 && L("RR00400300000001") < 11)
			DIA(Costanti.WARNING_CONTROLLI, "4125", "RR00400300000001", S("RR00400300000001")) ;

		if(Math.abs(L("RR00400300000001")-TOTrimborso) > tolleranzaSezI)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400300000001", S("RR00400300000001"), TOTrimborso) ;

		if(Math.abs(L("RR00400400000001")-TOTcompensazione) > tolleranzaSezI)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00400400000001", S("RR00400400000001"), TOTcompensazione) ;


		// The section II limits apply to the sums over all models. Codes 4348 and 4341 are
		// reported against row 5 of the first model.
		if ( imponibileSezII > 84050 )
			DIA(Costanti.CONFERMA, "4348", quadro + "005001" + "00000001", Util.format(imponibileSezII), 84050L) ;

		if ( contributoDovuto >  15584)
			DIA(Costanti.CONFERMA, "4341", quadro + "005006" + "00000001", Util.format(contributoDovuto), 15584L) ;

		inserisciCampo("RR00700600000001", contributoDovuto) ;
		inserisciCampo("RR00700700000001", acconto) ;

		// Row 7 totals may differ by at most one unit per section II row counted.
		if(Math.abs(L("RR00700600000001")-contributoDovuto) > tolleranzaSezII)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00700600000001", S("RR00700600000001"), contributoDovuto) ;

		if(Math.abs(L("RR00700700000001")-acconto) > tolleranzaSezII)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR00700700000001", S("RR00700700000001"), acconto) ;

		// Final balance: contribution − advance − 008001 + 009001. A positive result goes to debit
		// 010001 and anything else to credit 011001. For example, 1000 − 600 − 500 + 0 = −100
		// gives credit 100.
		comodo = L("RR00700600000001") - L("RR00700700000001") - L("RR00800100000001") + L("RR00900100000001") ;

		if (comodo > 0) {
			debito = comodo ;
			credito = 0 ;
		}
		else {
			debito = 0 ;
			credito = Math.abs(comodo) ;
		}

		inserisciCampo("RR01000100000001", debito) ;
		inserisciCampo("RR01100100000001", credito) ;

		// The tolerance for rows 10 and 11 is fixed at 1 unit, unlike the per-row tolerances
		// above.
		if(Math.abs(L("RR01000100000001")-debito) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR01000100000001", S("RR01000100000001"), debito) ;

		if(Math.abs(L("RR01100100000001")-credito) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RR01100100000001", S("RR01100100000001"), credito) ;

		if(L("RR01000100000001") != 0 && L("RR01100100000001") != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RR01000100000001", "", "") ;

		if ( Costanti.ASSISTENZA ) {
			if(L("RR01100300000001") > 0 && L("RR01100300000001") < 11 )
				DIA(Costanti.WARNING_CONTROLLI, "4435", "RR01100300000001", S("RR01100300000001")) ;
		}

		// 011001 + 011002 must equal 011003 + 011004 exactly.
		if ((L("RR01100100000001") + L("RR01100200000001")) !=
			 (L("RR01100300000001") + L("RR01100400000001")) )
			DIA(Costanti.BLOCCANTE_NO_BP, "4414", "RR01100300000001", "", "") ;

	}



/**
 * Passes the fixed code RR to Quadro together with the document and the requested name.
 */
public QuadroRR(ContenutoDocumento doc, String quadroDaLiquidare)
   {
   super(doc, "RR", quadroDaLiquidare) ;
   }

}
