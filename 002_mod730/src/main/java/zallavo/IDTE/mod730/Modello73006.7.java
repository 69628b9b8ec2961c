package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Ristrutturazione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;

/*
 * Private liquidation routines for sections III and IV of quadro E and for
 * quadro F, which check the entered figures and raise diagnostics.
 */
public class Modello73006 extends LiquidatoreOld {

	/**
	 * Handed as is to Ristrutturazione and SezioneRedditiEsteri; nothing in this class assigns it.
	 */
	ContenutoDocumento doc;

	// MODIFICARE QUI LE ALIQUOTE SULLE TASSE DEGLI STATI ESTERI
	double aliquote[] = {
			51.,
			51.,
			45.5,
			45.5,
			45.5,
			45.,
			45.,
			45.,
			45.,
			43.
	};

	/**
	 * Works out the declarant's age once, then runs a Ristrutturazione for each module and each of
	 * rows 25 to 28 that exists. rc is never changed, so the result is always 0.
	 */
	private int liquidaESezIII(String quadro) {
		int rc = 0;
		int eta = 0;
		String data_nascita;
		if (quadro.equals("ED")) // righe ED25,ED26,ED27,ED28
			data_nascita = BS(20).trim();
		else
			data_nascita = BS(77).trim();
		// Only an 8-character date is used, with its last four characters read as the year; for
		// example "01021950" with a reference year of 2005 gives 55. Any other length leaves the
		// age at 0.
		if (data_nascita.length() == 8)
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4, 8));
		// Ages above 150 are treated like a missing date.
		if (eta > 150)
			eta = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			// Module suffix, e.g. module 1 becomes "00000001", matching the mod1 literals used
			// elsewhere.
			String mioModello = Util.formNum(8, indmod);
			/*indice riga*/
			for (int indriga = 25; indriga <= 28; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				String quadroRiga = quadro + miaRiga;
				// The existence check uses quadro, row and module without a column, e.g. "ED025" +
				// "00000001".
				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					// esegue liquidazione
					(new Ristrutturazione(doc, quadro, indriga, indmod, eta)).liquida();
				}
			}
		}
		return rc;
	}

	/**
	 * Per module, checks that days and amounts in rows 29 and 30 come in pairs and that the row 32
	 * code and amount come in pairs. It totals days across modules and counts how many modules use
	 * code 1 or code 2. The totals are then checked against 365 days and against 30% of a PL
	 * amount.
	 */
	private int liquidaESezIV(String quadro) {
		int rc = 0;
		String mod1 = "00000001";
		String mod2 = "00000002";
		// Slot 0 counts modules with code 1, slot 1 those with code 2.
		int [] contatore = new int[2];
		double giorniE29 = 0.;
		double giorniE30 = 0.;
		double comodo = 0.;
		String codice = "";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		// Picks the PL column, 001 for ED and 002 otherwise.
		String col = (quadro.equals("ED") ? "001" : "002");
		int cod2 = 0;
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);

			double c029001 = L(quadro+"029001"+mioModello);
			double c030001 = L(quadro+"030001"+mioModello);
			double c029002 = D(quadro+"029002"+mioModello);
			double c030002 = D(quadro+"030002"+mioModello);

			// 2887 flags an amount without days, 2886 days without an amount, for row 29 and then
			// row 30.
			if (c029002 != 0 && c029001 == 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"029001"+mioModello, "", "");
			if (c029001 != 0 && c029002 == 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"029002"+mioModello, "", "");
			if (c030002 != 0 && c030001 == 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"030001"+mioModello, "", "");
			if (c030001 != 0 && c030002 == 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"030002"+mioModello, "", "");
			// Days are summed over all modules, so several modules together can exceed a year.
			giorniE29 += c029001;
			giorniE30 += c030001;
			int codice_onere = I(quadro+"032001"+mioModello);
			double importo = D(quadro+"032002"+mioModello);
			if (codice_onere != 0 && importo == 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2946", quadro + "032" + "   " + mioModello, "", "");
			}
			if (codice_onere == 0 && importo != 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2947", quadro + "032" + "   " + mioModello, "", "");
			}
			// The compound assignment narrows the double into the int total, dropping any
			// fraction, e.g. 120.75 adds 120.
			if (codice_onere == 2)
				cod2 += importo;
			// Code 1 maps to slot 0 and code 2 to slot 1; code 0 and any other code are ignored.
			int indice = (codice_onere - 1);
			if (indice >= 0 && indice < contatore.length) {
				contatore[indice]++;
			}
		}
		for (int i = 0; i < contatore.length; i++) {
			// Gives "2827" for code 1 and "2828" for code 2, raised when that code appears in more
			// than one module.
			String diagn = Util.formNum(4, 2827 + i); // se presente, segnala la diagnostica 2827,2828
			if (contatore[i] > 1)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro, "", "");
		}
		if (giorniE29 > 365)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2846", quadro+"029001", "", "");
		if (giorniE30 > 365)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2847", quadro+"030001", "", "");
		// Fires only when neither row exceeds a year alone, e.g. 200 plus 200 days gives 400. If
		// either is over 365, only its own diagnostic above is raised.
		if (giorniE29 <= 365 && giorniE30 <= 365 && (giorniE29 + giorniE30 > 365))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2956", quadro, "", "");

		// Rounded 30% of PL013 in the chosen column, e.g. 10,000 gives 3,000, so a code 2 total of
		// up to 3,001 passes.
		comodo = Math.round(D("PL013" + col + mod1) * 0.30);
		if (cod2 > comodo + 1) // consento un arrotondamento fino a 1 Euro
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2966", quadro, cod2, comodo);
		// Only module 1 is checked against the 1820 ceiling.
		long c033 = L(quadro + "033001" + mod1);
		if (c033 > 1820) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", quadro + "033001" + mod1, L(quadro + "033001" + mod1), 1820.0);
		}

		return rc;
	}

	/**
	 * Chooses the companion quadri and PL column from the quadro code. It then checks boxes and
	 * limits in module 1 against quadri C, D and the RC/SC and XD/YD counterparts, delegates
	 * foreign income to SezioneRedditiEsteri, and checks rows 9 and 10 in every module. Finally it
	 * stores the combined rc.
	 */
	private int liquidaF(String quadro) {
		int rc = 0;
		int numMaxMod = 0;
		long comodo = 0L;
		String mod1 = "00000001";
		String colonna = "";
		double comodo_reddito = 0;
		double comodo_lorda = 0;
		String QuadroC, QuadroD, RC, XD;
		if (quadro.equals("FD")) {
			QuadroC = "CD";
			QuadroD = "DD";
			RC = "RC";
			XD = "XD";
			colonna = "001";
		} else {
			QuadroC = "CC";
			QuadroD = "DC";
			RC = "SC";
			XD = "YD";
			colonna = "002";
		}
		//Controlla che se viene compilato F2.4 sia barrato il rigo del quadro X
		if (L(quadro + "002004" + mod1) != 0L && D(XD + "001001" + mod1) == 0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957", quadro + "002004" + mod1, "", "");
		}
		//Controlla se sia stata barrata la casella F_2.5
		if (L(quadro + "002005" + mod1) != 0L && L(RC + "005001" + mod1) == 0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880", quadro + "002005" + mod1, "", "");
		}
		//Controlla se sia stata barrata la casella F_2.6 
		if (L(quadro + "002006" + mod1) != 0L && L(RC + "005001" + mod1) == 0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881", quadro + "002006" + mod1, "", "");
		}
		// ciò nel caso di compilazione dei righi F_4.2 oppure F_4.4
		// deve essere compilato il rigo F_4.1
		long c004002 = L(quadro + "004002" + mod1);
		long c004004 = L(quadro + "004004" + mod1);
		if ((c004002 != 0 || c004004 != 0) && L(quadro + "004001" + mod1) == 0) {
			rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadro + "004001" + mod1, "", "");
		}
		//Controlli righi F6.2,F6.3,F6.4
		//Controlla se l'ammontare del rigo F_6.2 sia maggiore della somma dei righi 1,2,3,4 del quadro D_,
		// del rigo C_8.1 e dei righi F_1.1, F_1.2, F_2.1, F_2.5
		//Calcola i righi 1,2,3,4 del quadro D_
		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		// Column 004 of rows 1 to 4 in every module of quadro D.
		long ritenuteD = 0L;
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 4; indriga++) {
				/*indice riga*/
				String riga = Util.formNum(3, indriga);
				ritenuteD = ritenuteD + L(QuadroD + riga + "004" + mioModello);
			}
		}
		// Upper bound for F6.2, e.g. D total 500, C8.1 300 and F1.1 100 give 900, so an F6.2 of
		// 901 raises 2888 with both values.
		comodo = ritenuteD + L(QuadroC + "008001" + mod1) + L(quadro + "001001" + mod1)
				+ L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002005" + mod1);
		if (L(quadro + "006002" + mod1) > comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888", quadro + "006002" + mod1, L(quadro + "006002" + mod1), comodo);
		}
		//Controlla se l'ammontare del rigo F_6.3 sia maggiore della somma del rigo C_9.1 e dei righi F_2.2, F_2.4, F_2.6
		comodo = L(QuadroC + "009001" + mod1)
				+ L(quadro + "002002" + mod1) + L(quadro + "002004" + mod1) + L(quadro + "002006" + mod1);
		if (L(quadro + "006003" + mod1) > comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889", quadro + "006003" + mod1, L(quadro + "006003" + mod1), comodo);

		}
		//Controlla se l'ammontare del rigo F_6.4 sia maggiore della somma dei righi C_10.1 e F_2.3
		comodo = L(QuadroC + "010001" + mod1) + L(quadro + "002003" + mod1);
		if (L(quadro + "006004" + mod1) > comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890", quadro + "006004" + mod1, L(quadro + "006004" + mod1), comodo);
		}
		//Controlla se siano state barrate entrambe le caselle: F_7.1 ed F_7.2
		if (L(quadro + "007001" + mod1) != 0L && L(quadro + "007002" + mod1) != 0L) {
			// Three spaces in place of the column refer the diagnostic to the whole row.
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891", quadro + "007" + "   " + mod1, "", "");
		}
		//Controlla se il campo F7.2 sia stato compilato e abbia un valore minore di 51 euro
		if (L(quadro + "007002" + mod1) < 51 && L(quadro + "007002" + mod1) != 0L) {
			// Any nonzero value below 51 triggers it, including negative ones.
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892", quadro + "007002" + mod1, L(quadro + "007002" + mod1), "");
		}

		// CONTROLLI COMUNI A FD E FC
		numMaxMod = dich.maxModuliDaQuadro(quadro);

		(new SezioneRedditiEsteri(doc, quadro, numMaxMod, 8, 8, "73006_SezioneRedditiEsteri",
				D("PL006" + colonna + mod1),
				D("PL013" + colonna + mod1),
				D("PL021" + colonna + mod1), aliquote)).liquida();
		//FC9.1, FC9.2, FC9.3, FC9.4, 
		// FD9.1, FD9.2, FD9.3, FD9.4
		// FC10.1, FC10.2, FC10.3
		// FD10.1, FD10.2, FD10.3
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		// Rows 009 and 010 are checked separately, each only in modules where that row exists.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			String riga = "009";
			if (dich.esisteQuadroRigaModello(quadro + riga + mioModello)) {
				long tipo = L(quadro + "009001" + mioModello);
				long anno = L(quadro + "009003" + mioModello);
				if (tipo == 0L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + "009001" + mioModello, "", "");
				}
				// Column 2 is accepted only with type 9.
				if (tipo != 9L && L(quadro + riga + "002" + mioModello) != 0L) {
					rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2897", quadro + riga + "   " + mioModello, "", "");
				}
				if (anno == 0L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "003" + mioModello, "", "");
				}
				if (L(quadro + riga + "004" + mioModello) == 0L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "004" + mioModello, "", "");
				}
				// Only for type 6, column 4 must not exceed column 5.
				if (L(quadro + riga + "004" + mioModello) > L(quadro + riga + "005" + mioModello) && tipo == 6L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2119", quadro + riga + "004" + mioModello,
							L(quadro + riga + "004" + mioModello), L(quadro + riga + "005" + mioModello));

				}
			}
			riga = "010";
			if (dich.esisteQuadroRigaModello(quadro + riga + mioModello)) {
				long tipo = L(quadro + riga + "001" + mioModello);
				L(quadro + riga + "004" + mioModello);
				L(quadro + riga + "005" + mioModello);
				if (tipo == 0L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "001" + mioModello, "", "");
				}
				// Type 1 must leave column 2 empty.
				if (L(quadro + riga + "001" + mioModello) == 1L && L(quadro + riga + "002" + mioModello) != 0L) {
					rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2901", quadro + riga + "   " + mioModello, "", "");
				}
				if (L(quadro + riga + "003" + mioModello) == 0L) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro + riga + "003" + mioModello, "", "");
				}
			}
		}
		// Combines this routine's rc with the value stored under the quadro key, truncated to int,
		// and writes it back. The two E routines only return their rc.
		varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));
		return rc;
	}
}
