/*
 * Checks and recomputes the RU fields of a return in one private pass, building every key from a
 * section code, a three-digit row, a three-digit column and an eight-character module suffix.
 * Single fields always use the first module, while the rows 115–119 and 120–124 of RU, 20–24 of GN
 * and 16–20 of TN are summed over all modules of their section. Each block first builds a received
 * total from column 004 or a distributed total from column 003, keeping only rows whose column 001
 * code, and sometimes column 002 value, matches. It then uses those totals in range checks and in
 * computed fields passed to inserisciCampo and compared back with L of the same key. Every failed
 * rule calls Diagnostici.DIA with the running rc, and the value it returns becomes the method's
 * result. The accumulators are shared, so each block resets them before summing, and blocks that
 * use a computed field must run after the block that computes it.
 */
package zallavo.IDTE.modUNICO;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

/**
 * Abstract subclass of LiquidatoreOld that adds only the RU pass; L, S, inserisciCampo,
 * numeroModuliQuadro, dich, codGravConferma and codFiscDichiarante are all members it gets from
 * its superclasses, since none is declared or imported here.
 */
abstract public class ModelloUnico06 extends LiquidatoreOld {

	/**
	 * Liquidazione quadro RU01-RU09
	 * 
	 */
	private int liquidaRU01_RU09() {
		int rc = 0;
		// Fixes the section prefix for every RU key; the GN and TN keys in the distribution loops
		// are built with their own literal prefixes instead.
		final String quadro = "RU";
		// Holds the expected value of whichever computed field the current block is checking; each
		// block overwrites it, so it never carries a value from one block into the next.
		double comodo = 0;
		double credito = 0;
		double debito = 0;
		// Running sums shared by all blocks; the first code 01 distribution sum relies on this
		// zero start, and every later block resets the sum it uses before looping.
		double importo_distribuito = 0;
		double distribuito = 0;
		double importo_ricevuto = 0;
		double ricevuto = 0;

		// Module suffix of the first module, appended to every single-field key; later RU modules
		// enter the checks only through the row loops that iterate numeroModuliQuadro.
		String mod1 = "00000001";
		int ind_riga;
		int numMod;

		numeroModuliQuadro(quadro);

		numMod = numeroModuliQuadro(quadro);

		// 07 − Se RU003002 > RU001002 + RU002001 + RU002002 + RU004002 ==>
		// DIA4767
		if (L(quadro + "003002" + mod1) > L(quadro + "001002" + mod1)
				+ L(quadro + "002001" + mod1) + L(quadro + "002002" + mod1)
				+ L(quadro + "004002" + mod1)) {
			// Severity 4 is passed as a literal here, as in all the 4767 and 4792 range checks,
			// while most other rules pass codGravConferma; the key of the field that is too large
			// comes next, and two empty strings take the value slots.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "003002" + mod1,
					"", "");
		}
		// 08 − Se RU004002 > RU003002 ==> DIA4792
		if (L(quadro + "004002" + mod1) > L(quadro + "003002" + mod1)) {
			// For 4792 the two trailing arguments are the oversized field and the bound it
			// exceeded, so with L giving 500 for RU004002 and 300 for RU003002 the call carries
			// 500 and 300.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "004002" + mod1,
					L(quadro + "004002" + mod1), L(quadro + "003002" + mod1));
		}

		// campo 09: per esito da RU120 a RU124, col.01 = 01 seleziona col.03
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			// numeroModuliQuadro is evaluated again at every loop test, and every RU module
			// contributes: with two modules the five rows give ten column 003 values, each counted
			// only when its column 001 equals 01.
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				// trim() lets a padded code match the literal; any other code in column 001
				// contributes 0 to the sum rather than skipping the row.
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"01")) {
					distribuito = 0;
				} else {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				}
				importo_distribuito += distribuito;
			}
		}
		// campo 09: per esito da GN20 a GN24, col.01 = 01 seleziona col.03
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"01")) {
						distribuito = 0;
					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// campo 09: per esito da TN16 a TN20, col.01 = 01 seleziona col.03
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"01")) {
						distribuito = 0;
					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// campo 10: per esito da RU115 a RU119, col.01 = 01 seleziona col.04
		importo_ricevuto = 0;
		// Received amounts come only from RU rows 115–119 and use column 004, whereas distributed
		// amounts use column 003 of RU rows 120–124 plus the GN and TN rows.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"01")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 11 − Se importo ricevuto > RU002001 + RU002002 ==> DIA4788
		if (importo_ricevuto > L(quadro + "002001" + mod1)
				+ L(quadro + "002002" + mod1)) {
			// The 4788 call passes RU002001 and the received total less RU002002: with received
			// 900, RU002001 300 and RU002002 400 the rule fires because 900 exceeds 700, and it
			// reports 300 against 500.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "002001" + mod1, L(quadro + "002001"
							+ mod1), importo_ricevuto
							- L(quadro + "002002" + mod1));
		}

		// 12 − RU005002 = Max{0; RU001002 + RU002001 + RU002002 – RU003002 +
		// RU004002} [campo $calcolato]
		comodo = Math.max(
				0,
				L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1)
						+ L(quadro + "002002" + mod1)
						- L(quadro + "003002" + mod1) + L(quadro + "004002"
						+ mod1));
		// The expected value goes to inserisciCampo before L of the same key is compared with it,
		// and a mismatch raises 1018 with L's value and the expected one; example 1000 + 200 + 0 −
		// 1500 + 100 = −200, clamped to 0.
		inserisciCampo(quadro + "005002" + mod1, comodo);
		if (comodo != L(quadro + "005002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "005002" + mod1,
					L(quadro + "005002" + mod1), comodo);
		}

		// 13 − Se RU005002 < RU006002 ==> DIA4731 (*)
		if (L(quadro + "005002" + mod1) < L(quadro + "006002" + mod1)) {
			// This check runs after the computed RU005002 has been passed to inserisciCampo, so it
			// compares whatever L returns for that key at this point with RU006002.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4731", quadro + "006002" + mod1,
					L(quadro + "006002" + mod1), "");
		}

		// 14 − RU007002 = Max{0; RU005002 – RU006002 – importo distribuito}
		// [campo $calcolato]
		comodo = Math.max(0, L(quadro + "005002" + mod1)
				- L(quadro + "006002" + mod1) - importo_distribuito);
		// Uses the code 01 distributed total still held from the first three loops, since nothing
		// has reset it yet: RU005002 800, RU006002 100 and distributed 300 give 400.
		inserisciCampo(quadro + "007002" + mod1, comodo);
		if (comodo != L(quadro + "007002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "007002" + mod1,
					L(quadro + "007002" + mod1), comodo);
		}

		// 15 − Se RU010002 > RU008003+RU009003-RU010001+RU011003 ==> DIA4767
		if (L(quadro + "010002" + mod1) > L(quadro + "008003" + mod1)
				+ L(quadro + "009003" + mod1) - L(quadro + "010001" + mod1)
				+ L(quadro + "011003" + mod1)) {
			// The bound subtracts RU010001 while adding RU008003, RU009003 and RU011003, so a
			// large RU010001 lowers the limit RU010002 must stay under.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "010002" + mod1,
					"", "");
		}
		// 16 − Se RU011003 > RU010002 ==> DIA4792
		if (L(quadro + "011003" + mod1) > L(quadro + "010002" + mod1)) {
			// Same oversized-field pattern as for rows 003 and 004 above, applied to RU011003
			// against RU010002, with both values passed to DIA.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "011003" + mod1,
					L(quadro + "011003" + mod1), L(quadro + "010002" + mod1));
		}
		// campo 17: per esito da RU120 a RU124, col.01 = 02 seleziona col.03
		importo_distribuito = 0;
		// Same three-source sum as for code 01 but selecting code 02; the reset just before it
		// keeps the code 01 total from leaking into RU012003.
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"02")) {
					distribuito = 0;
				} else {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				}
				importo_distribuito += distribuito;
			}
		}
		// campo 17: per esito da GN20 a GN24, col.01 = 02 seleziona col.03
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"02")) {
						distribuito = 0;
					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// campo 17: per esito da TN16 a TN20, col.01 = 02 seleziona col.03
		if (dich.esisteQuadro("TN")) {
			// TN rows 16–20 with code 02 complete the code 02 distributed total used by RU012003.
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"02")) {
						distribuito = 0;
					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// campo 19: per esito da RU115 a RU119, col.01 = 02 seleziona col.04
		importo_ricevuto = 0;
		// Code 02 received total over all RU modules, checked below against RU009003 alone.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"02")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}

		// 18 − Se importo ricevuto > RU009003 ==> DIA4788
		if (importo_ricevuto > L(quadro + "009003" + mod1)) {
			// Unlike the code 01 rule, the bound has a single field, so DIA receives RU009003 and
			// the full received total without any subtraction.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "009003" + mod1,
					L(quadro + "009003" + mod1), importo_ricevuto);
		}

		// 20 − RU012003 = Max{0; RU008003 + RU009003 – RU010001 – RU010002 +
		// RU011003 – importo distribuito} [campo $calcolato]
		comodo = L(quadro + "008003" + mod1) + L(quadro + "009003" + mod1)
				- L(quadro + "010001" + mod1) - L(quadro + "010002" + mod1)
				+ L(quadro + "011003" + mod1) - importo_distribuito;

		// Clamping with an if gives the same result as the Math.max(0, …) used elsewhere: 500 + 0
		// − 100 − 300 + 0 − 250 = −150 becomes 0.
		if (comodo < 0)
			comodo = 0;

		inserisciCampo(quadro + "012003" + mod1, comodo);
		// Mismatch between the expected RU012003 and L of that key raises 1018 with both values,
		// the same pattern as the other computed fields.
		if (comodo != L(quadro + "012003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "012003" + mod1,
					L(quadro + "012003" + mod1), comodo);
		}
		// 21 − Se RU015002 > RU013002 + RU014002 + RU016002 ==> DIA4767
		if (L(quadro + "015002" + mod1) > L(quadro + "013002" + mod1)
				+ L(quadro + "014002" + mod1) + L(quadro + "016002" + mod1)) {
			// Column 002 of rows 013–016: RU015002 may not exceed the sum of RU013002, RU014002
			// and RU016002.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "015002" + mod1,
					"", "");

		}
		// 22 − Se RU015004 > RU013004 + RU014004 + RU016004 ==> DIA4767
		if (L(quadro + "015004" + mod1) > L(quadro + "013004" + mod1)
				+ L(quadro + "014004" + mod1) + L(quadro + "016004" + mod1)) {
			// Same bound as the previous rule, applied to column 004 of the same rows.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "015004" + mod1,
					"", "");
		}
		// 23 − Se RU016001 > RU015001 ==> DIA4792 (*)
		if (L(quadro + "016001" + mod1) > L(quadro + "015001" + mod1)) {
			// Columns 001 and 003 of rows 015 and 016 are checked separately, each raising 4792
			// with the oversized value and its bound.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "016001" + mod1,
					L(quadro + "016001" + mod1), L(quadro + "015001" + mod1));
		}
		// 24 − Se RU016003 > RU015003 ==> DIA4792
		if (L(quadro + "016003" + mod1) > L(quadro + "015003" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "016003" + mod1,
					L(quadro + "016003" + mod1), L(quadro + "015003" + mod1));
		}
		// 25 − Se RU014003 < RU014002 ==> DIA4735 (*)
		if (L(quadro + "014003" + mod1) < L(quadro + "014002" + mod1)) {
			// Severity codGravConferma here, not 4; only RU014002 is passed as a value, with an
			// empty second value.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4735", quadro + "014002" + mod1,
					L(quadro + "014002" + mod1), "");
		}
		// 26 − Se RU018002 è esposto occorre esporre anche RU018001
		if (dich.esisteCampo(quadro + "018002" + mod1)
				&& !dich.esisteCampo(quadro + "018001" + mod1)) {
			// Unlike the neighbouring rules this one calls dich.esisteCampo instead of comparing L
			// values, and reports 1016 on the missing RU018001 with empty value arguments.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1016", quadro + "018001" + mod1, "", "");
		}
		// campo 27: per esito da RU120 a RU124, col.01 = 03 seleziona col.03
		importo_distribuito = 0;
		// Code 03 distributed total from RU, GN and TN, shared by all three ways of computing the
		// RU017 fields below.
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"03")) {
					distribuito = 0;
				} else {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				}
				importo_distribuito += distribuito;
			}
		}
		// campo 27: per esito da GN20 a GN24, col.01 = 03 seleziona col.03
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"03")) {
						distribuito = 0;
					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// campo 27: per esito da TN16 a TN20, col.01 = 03 seleziona col.03
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"03")) {
						distribuito = 0;
					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Both flags start true and are cleared when all four column 003 or all four column 001
		// fields of rows 013–016 are zero; together they decide which RU017 computation runs.
		boolean col3 = true;
		boolean col1 = true;
		// se col.03 campi da RU013003 a RU016003 = 0, RU017001 =
		// Max{0; RU013001 – RU015001 + RU016001 – importo distribuito}
		// [campo $calcolato]
		if (L(quadro + "013003" + mod1) == 0 && L(quadro + "014003" + mod1) == 0
				&& L(quadro + "015003" + mod1) == 0
				&& L(quadro + "016003" + mod1) == 0) {
			col3 = false;
			// Only column 001 is used when column 003 is empty: RU013001 2000, RU015001 500,
			// RU016001 100 and distributed 400 give 1200; RU014001 has no term in this formula.
			comodo = Math.max(0, L(quadro + "013001" + mod1)
					- L(quadro + "015001" + mod1) + L(quadro + "016001" + mod1)
					- importo_distribuito);

			inserisciCampo(quadro + "017001" + mod1, comodo);
			if (comodo != L(quadro + "017001" + mod1)) {
				rc = Diagnostici.DIA(rc, codGravConferma,
						super.codFiscDichiarante, "1018", quadro + "017001"
								+ mod1, L(quadro + "017001" + mod1), comodo);
			}
		}

		//
		// 28 − Se RU013001, RU014001, RU015001 e RU016001 sono tutti 0 ==>
		// RU017003 = Max{0; RU013003 + RU014003 – RU015003 + RU016003 –
		// importo distribuito} [campo $calcolato]
		//
		if (L(quadro + "013001" + mod1) == 0 && L(quadro + "014001" + mod1) == 0
				&& L(quadro + "015001" + mod1) == 0
				&& L(quadro + "016001" + mod1) == 0) {
			// When both columns are entirely zero both blocks run, and each computes max(0,
			// −distributed), so each gets 0 unless the distributed total is negative.
			col1 = false;
			comodo = Math.max(0, L(quadro + "013003" + mod1)
					+ L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1)
					+ L(quadro + "016003" + mod1) - importo_distribuito);

			inserisciCampo(quadro + "017003" + mod1, comodo);
			if (comodo != L(quadro + "017003" + mod1)) {
				rc = Diagnostici.DIA(rc, codGravConferma,
						super.codFiscDichiarante, "1018", quadro + "017003"
								+ mod1, L(quadro + "017003" + mod1), comodo);
			}
		}

		// Runs only when column 001 and column 003 each hold some non-zero entry; the combined
		// total is not clamped at 0, and RU017001 receives whatever exceeds RU017003.
		if (col1 == true && col3 == true) {

			// 29 − totale = RU013001 - RU015001 + RU016001 + RU013003 +
			// RU014003 - RU015003 + RU016003 - importo distribuito;
			// se totale < RU017003 si usa RU017003.
			// RU017001 = totale - RU017003

			double comodo1 = 0;

			// Example: RU013001 1000, RU015001 200, RU013003 500 and every other term 0 give a
			// total of 1300 for comodo1.
			comodo1 = L(quadro + "013001" + mod1) - L(quadro + "015001" + mod1)
					+ L(quadro + "016001" + mod1) + L(quadro + "013003" + mod1)
					+ L(quadro + "014003" + mod1) - L(quadro + "015003" + mod1)
					+ L(quadro + "016003" + mod1) - importo_distribuito;

			comodo = comodo1;

			// When the total is below RU017003, comodo is raised to it, so the value passed for
			// RU017001 becomes 0 instead of negative.
			if (comodo1 < L(quadro + "017003" + mod1)) {
				comodo = L(quadro + "017003" + mod1);
			}

			// Passes comodo less RU017003: total 1300 with RU017003 300 gives 1000, and with
			// RU017003 1500 it gives 0.
			inserisciCampo(quadro + "017001" + mod1,
					(comodo - L(quadro + "017003" + mod1)));

			// The unraised total is compared with L of RU017001 plus L of RU017003 and reported on
			// RU017003; if L yields the 0 passed in the 1500 case, 1300 differs from 1500 and 1018
			// follows.
			if (comodo1 != (L(quadro + "017001" + mod1) + L(quadro + "017003"
					+ mod1))) {
				rc = Diagnostici.DIA(rc, codGravConferma,
						super.codFiscDichiarante, "1018", quadro + "017003"
								+ mod1,
						L(quadro + "017001" + mod1)
								+ L(quadro + "017003" + mod1), comodo1);
			}
		}

		importo_ricevuto = 0;
		// campo 30: per esito da RU115 a RU119, col.01 = 03 seleziona col.04
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			// Code 03 received total, compared below with the sum of RU013001 and RU014003.
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"03")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}

		// 31 − Se importo ricevuto > RU013001 + RU014003 ==> DIA4788
		if (importo_ricevuto > (L(quadro + "013001" + mod1) + L(quadro
				+ "014003" + mod1))) {
			// Mirrors the code 01 rule: it reports RU013001 and the received total less RU014003.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "013001" + mod1, L(quadro + "013001"
							+ mod1), importo_ricevuto
							- L(quadro + "014003" + mod1));
		}

		// 32 − RU020005 = 3% arrotondato di (RU019001 + RU019002 + RU019003 +
		// RU019004) + importo ricevuto [campo $calcolato]
		importo_ricevuto = 0;

		// per esito da RU115 a RU119, col.01 = 04 e col.02 = 2005 seleziona
		// col.04
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			// Code 04 rows count only when column 002 also equals 2005; a 2005 row with another
			// code in column 001 adds 0, and this total feeds the 3% field rather than a range
			// check.
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}

		// 3% of RU019001 to RU019004 is rounded by Math.round before the received total is added:
		// a sum of 1250 gives 37.5, which rounds to 38.
		comodo = Math.round((L(quadro + "019001" + mod1) + (L(quadro
				+ "019002" + mod1)
				+ L(quadro + "019003" + mod1) + L(quadro + "019004" + mod1)))
				* 0.03)
				+ importo_ricevuto;

		inserisciCampo(quadro + "020005" + mod1, comodo);

		// tollerata una differenza di arrotondamento pari a 1
		if (Math.abs(L(quadro + "020005" + mod1) - comodo) > 1) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "020005" + mod1,
					L(quadro + "020005" + mod1), comodo);
		}

		// campo 33 - per esito da RU115 a RU119, col.01 = 04 e col.02 = 2001
		// seleziona col.04
		importo_ricevuto = 0;
		// Code 04 with column 002 equal to 2001; the total is checked against RU021001 alone.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2001")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}

		// campo 35: se la somma per esito da RU115 a RU119, col.01 = 04 e
		// col.02 = 2001 di col.04 > RU021001 ==> DIA4788
		if (importo_ricevuto > L(quadro + "021001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "021001" + mod1, L(quadro + "021001"
							+ mod1), importo_ricevuto);
		}

		// campo 36: se la somma per esito da RU115 a RU119, col.01 = 04 e
		// col.02 = 2002 di col.04 > RU021002 ==> DIA4788
		importo_ricevuto = 0;
		// Same pattern for 2002 against RU021002; the reset before it keeps the 2001 total out.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2002")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}

		if (importo_ricevuto > L(quadro + "021002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "021002" + mod1, L(quadro + "021002"
							+ mod1), importo_ricevuto);
		}

		// campo 37: se la somma per esito da RU115 a RU119, col.01 = 04 e
		// col.02 = 2003 di col.04 > RU021003 ==> DIA4788
		importo_ricevuto = 0;
		// Same pattern for 2003 against RU021003.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2003")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}

		if (importo_ricevuto > L(quadro + "021003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "021003" + mod1, L(quadro + "021003"
							+ mod1), importo_ricevuto);
		}

		// campo 38: se la somma per esito da RU115 a RU119, col.01 = 04 e
		// col.02 = 2004 di col.04 > RU021004 ==> DIA4788
		importo_ricevuto = 0;
		// Same pattern for 2004 against RU021004; there is no such check for 2005, whose received
		// total went into RU020005 instead.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2004")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		if (importo_ricevuto > L(quadro + "021004" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "021004" + mod1, L(quadro + "021004"
							+ mod1), importo_ricevuto);
		}

		// campo 39* codice tributo 2001
		importo_distribuito = 0;
		// For each column 002 value 2001 to 2005 the code 04 distributed total combines RU, GN and
		// TN rows and feeds the RU024 field of the matching column, 024001 to 024005.
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				// The column 001 and 002 keys append ind_riga directly, while the column 003 key
				// uses miaRiga from formNum(3, ind_riga).
				String miaRiga = Util.formNum(3, ind_riga);
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2001")) {
					distribuito = L(quadro + miaRiga + "003" + mioModello1);

				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2001")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2001")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// RU024001 = max(0, RU021001 − RU022001 + RU023001 − distributed): 1000 − 300 + 50 − 200
		// gives 550.
		comodo = Math.max(0, L(quadro + "021001" + mod1)
				- L(quadro + "022001" + mod1) + L(quadro + "023001" + mod1)
				- importo_distribuito);
		inserisciCampo(quadro + "024001" + mod1, comodo);
		if (comodo != L(quadro + "024001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "024001" + mod1,
					L(quadro + "024001" + mod1), comodo);
		}

		// campo 39* codice tributo 2002
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String miaRiga = Util.formNum(3, ind_riga);
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2002")) {
					distribuito = L(quadro + miaRiga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2002")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2002")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Same formula on column 002, using the 2002 distributed total.
		comodo = Math.max(0, L(quadro + "021002" + mod1)
				- L(quadro + "022002" + mod1) + L(quadro + "023002" + mod1)
				- importo_distribuito);
		inserisciCampo(quadro + "024002" + mod1, comodo);
		if (comodo != L(quadro + "024002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "024002" + mod1,
					L(quadro + "024002" + mod1), comodo);
		}

		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			String miaRiga = Util.formNum(3, ind_riga);
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2003")) {
					distribuito = L(quadro + miaRiga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2003")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2003")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// Same formula on column 003, using the 2003 distributed total.
		comodo = Math.max(0, L(quadro + "021003" + mod1)
				- L(quadro + "022003" + mod1) + L(quadro + "023003" + mod1)
				- importo_distribuito);
		inserisciCampo(quadro + "024003" + mod1, comodo);
		if (comodo != L(quadro + "024003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "024003" + mod1,
					L(quadro + "024003" + mod1), comodo);
		}

		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			String miaRiga = Util.formNum(3, ind_riga);
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2004")) {
					distribuito = L(quadro + miaRiga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2004")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2004")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// Same formula on column 004, using the 2004 distributed total.
		comodo = Math.max(0, L(quadro + "021004" + mod1)
				- L(quadro + "022004" + mod1) + L(quadro + "023004" + mod1)
				- importo_distribuito);
		inserisciCampo(quadro + "024004" + mod1, comodo);
		if (comodo != L(quadro + "024004" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "024004" + mod1,
					L(quadro + "024004" + mod1), comodo);
		}

		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			String miaRiga = Util.formNum(3, ind_riga);
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"04")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					distribuito = L(quadro + miaRiga + "003" + mioModello1);

				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}

		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"04")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);

					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Column 005 starts from RU020005, the 3% field computed earlier, so this block must stay
		// after it: 38 − 0 + 0 − 10 gives 28.
		comodo = Math.max(0, L(quadro + "020005" + mod1)
				- L(quadro + "022005" + mod1) + L(quadro + "023005" + mod1)
				- importo_distribuito);
		inserisciCampo(quadro + "024005" + mod1, comodo);
		if (comodo != L(quadro + "024005" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "024005" + mod1,
					L(quadro + "024005" + mod1), comodo);
		}

		// 41 − Se RU022002 > RU019002+RU021002+RU023002 ==> DIA4767
		if (L(quadro + "022002" + mod1) > L(quadro + "019002" + mod1)
				+ L(quadro + "021002" + mod1) + L(quadro + "023002" + mod1)) {
			// Columns 002 and 003 bound RU022 by RU019, RU021 and RU023 of the same column.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "022002" + mod1,
					"", "");

		}
		// 42 − Se RU022003 > RU019003+RU021003+RU023003 ==> DIA4767
		if (L(quadro + "022003" + mod1) > L(quadro + "019003" + mod1)
				+ L(quadro + "021003" + mod1) + L(quadro + "023003" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "022003" + mod1,
					"", "");

		}
		// 43 − Se RU022004 > RU019004+RU020004+RU023004 ==> DIA4767
		if (L(quadro + "022004" + mod1) > L(quadro + "019004" + mod1)
				+ L(quadro + "020004" + mod1) + L(quadro + "023004" + mod1)) {
			// Column 004's bound adds RU020004 where columns 002 and 003 add the RU021 field of
			// their column.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "022004" + mod1,
					"", "");

		}

		// 44 − Se RU022005 > RU020005+RU023005 ==> DIA4767
		if (L(quadro + "022005" + mod1) > L(quadro + "020005" + mod1)
				+ L(quadro + "023005" + mod1)) {
			// Column 005 has no RU019 term in its bound, only RU020005 and RU023005.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "022005" + mod1,
					"", "");

		}

		// 45 − Se RU023001 > RU022001 ==> DIA4792
		if (L(quadro + "023001" + mod1) > L(quadro + "022001" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "023001" + mod1,
					L(quadro + "023001" + mod1), L(quadro + "022001" + mod1));
		}
		// 46 − Se RU023002 > RU022002 ==> DIA4792
		if (L(quadro + "023002" + mod1) > L(quadro + "022002" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "023002" + mod1,
					L(quadro + "023002" + mod1), L(quadro + "022002" + mod1));
		}
		// 47 − Se RU023003 > RU022003 ==> DIA4792
		if (L(quadro + "023003" + mod1) > L(quadro + "022003" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "023003" + mod1,
					L(quadro + "023003" + mod1), L(quadro + "022003" + mod1));
		}
		// 48 − Se RU023004 > RU022004 ==> DIA4792
		if (L(quadro + "023004" + mod1) > L(quadro + "022004" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "023004" + mod1,
					L(quadro + "023004" + mod1), L(quadro + "022004" + mod1));
		}

		// Column 005 receives the same 4792 check as columns 001 to 004.
		if (L(quadro + "023005" + mod1) > L(quadro + "022005" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "023005" + mod1,
					L(quadro + "023005" + mod1), L(quadro + "022005" + mod1));
		}

		// 49 − Se RU027005 > RU025006 + RU026006 – RU027001 – RU027002 –
		// RU027003 – RU027004 + RU028006 ==> DIA4767
		if (L(quadro + "027005" + mod1) > L(quadro + "025006" + mod1)
				+ L(quadro + "026006" + mod1) - L(quadro + "027001" + mod1)
				- L(quadro + "027002" + mod1) - L(quadro + "027003" + mod1)
				- L(quadro + "027004" + mod1) + L(quadro + "028006" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "027005" + mod1,
					"", "");
		}
		// 50 − Se RU028006 > RU027005 ==> DIA4792
		if (L(quadro + "028006" + mod1) > L(quadro + "027005" + mod1)) {
			// RU028006 may not exceed RU027005; both values are passed to DIA.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "028006" + mod1,
					L(quadro + "028006" + mod1), L(quadro + "027005" + mod1));
		}

		// 51 − RU029006 = Max {0 ; RU025006 + RU026006 + RU028006 – RU027001
		// – RU027002 – RU027003 – RU027004 – RU027005}
		comodo = Math.max(0, L(quadro + "025006" + mod1)
				+ L(quadro + "026006" + mod1)
				+ L(quadro + "028006" + mod1)
						- L(quadro + "027001" + mod1)
						- L(quadro + "027002" + mod1)
						- L(quadro + "027003" + mod1)
						- L(quadro + "027004" + mod1)
						- L(quadro + "027005" + mod1)

		);

		// Example: 1000 + 200 + 0 − 100 − 0 − 0 − 0 − 50 gives 1050, and a mismatch with L of
		// RU029006 raises 1018.
		inserisciCampo(quadro + "029006" + mod1, comodo);
		if (L(quadro + "029006" + mod1) != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "029006" + mod1,
					L(quadro + "029006" + mod1), comodo);
		}

		importo_ricevuto = 0;
		// campo 52: per esito da RU115 a RU119, col.01 = 05 seleziona col.04
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			// Code 05 received total over all RU modules, compared below with RU026006.
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"05")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 53 − Se importo_ricevuto > RU026006 ==> DIA4788 referenziando
		// RU026006
		if (importo_ricevuto > L(quadro + "026006" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "026006" + mod1, L(quadro + "026006"
							+ mod1), importo_ricevuto);
		}

		// 54 − Se RU027003 > RU025006 ==> DIA4742
		if (L(quadro + "027003" + mod1) > L(quadro + "025006" + mod1)) {
			// RU027003 above RU025006 raises 4742, and RU027004 above it raises 4782 in the next
			// rule; each passes only the oversized value.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4742", quadro + "027003" + mod1,
					L(quadro + "027003" + mod1), "");
		}
		// 55 − Se RU027004 > RU025006 ==> DIA4782
		if (L(quadro + "027004" + mod1) > L(quadro + "025006" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4782", quadro + "027004" + mod1,
					L(quadro + "027004" + mod1), "");
		}
		// 56 − Se RU030006 > RU029006 ==> DIA4743
		if (L(quadro + "030006" + mod1) > L(quadro + "029006" + mod1)) {
			// RU030006 is compared with RU029006 after the computed value was passed to
			// inserisciCampo.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4743", quadro + "030006" + mod1,
					L(quadro + "030006" + mod1), "");
		}
		// importo distribuito con col.01 = 05 (col.03)
		importo_distribuito = 0;
		// Code 05 distributed total from RU, GN and TN, consumed by RU031006.
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"05")) {
					distribuito = 0;

				} else {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);

				}

				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"05")) {
						distribuito = 0;

					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);

					}

					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"05")) {
						distribuito = 0;

					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);

					}

					importo_distribuito += distribuito;
				}
			}
		}

		// 57 − RU031006 = Max{ 0; RU029006 – RU030006 − importo_distribuito }
		comodo = Math
				.max(
						0,
						L(quadro + "029006" + mod1) - L(quadro + "030006" + mod1)
								- importo_distribuito);
		// RU031006 depends on RU029006 computed above: 1050 − 50 − 300 gives 700.
		inserisciCampo(quadro + "031006" + mod1, comodo);
		if (comodo != L(quadro + "031006" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "031006" + mod1,
					L(quadro + "031006" + mod1), comodo);
		}

		// The code 06 distributed total sums only GN and TN rows, with no RU rows 120–124, so
		// without those sections it stays 0.
		importo_distribuito = 0;

		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"06")) {
						distribuito = 0;

					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);

					}

					importo_distribuito += distribuito;
				}
			}
		}

		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"06")) {
						distribuito = 0;

					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);

					}

					importo_distribuito += distribuito;
				}
			}
		}

		importo_ricevuto = 0;
		// Code 06 received total over all RU modules, compared with RU032001.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"06")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 59 − Se importo ricevuto > RU032001 ==> DIA4788
		if (importo_ricevuto > L(quadro + "032001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "032001" + mod1, L(quadro + "032001"
							+ mod1), importo_ricevuto);
		}

		// 60 − Se RU033001 − RU034001 + importo_distribuito > RU032001 ==>
		// DIA1018
		comodo = L(quadro + "033001" + mod1) - L(quadro + "034001" + mod1)
				+ importo_distribuito;

		// Nothing goes to inserisciCampo here: 1018 fires only when RU033001 − RU034001 +
		// distributed exceeds RU032001, for example 800 − 100 + 400 = 1100 against 1000.
		if (comodo > L(quadro + "032001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "032001" + mod1, L(quadro + "032001"
							+ mod1), comodo);

		}

		// 61 − Se RU038001 > RU037001 ==> DIA4792

		if (L(quadro + "038001" + mod1) > L(quadro + "037001" + mod1)) {
			// Columns 001 to 004 each check RU038 against RU037 of the same column with 4792.
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "038001" + mod1,
					L(quadro + "038001" + mod1), L(quadro + "037001" + mod1));
		}
		// 62 − Se RU038002 > RU037002 ==> DIA4792
		if (L(quadro + "038002" + mod1) > L(quadro + "037002" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "038002" + mod1,
					L(quadro + "038002" + mod1), L(quadro + "037002" + mod1));
		}
		// 63 − Se RU038003 > RU037003 ==> DIA4792 (*)
		if (L(quadro + "038003" + mod1) > L(quadro + "037003" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "038003" + mod1,
					L(quadro + "038003" + mod1), L(quadro + "037003" + mod1));
		}

		// 64 − Se RU038004 > RU037004 ==> DIA4792
		if (L(quadro + "038004" + mod1) > L(quadro + "037004" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "038004" + mod1,
					L(quadro + "038004" + mod1), L(quadro + "037004" + mod1));
		}

		importo_ricevuto = 0;
		// For code 07 each column 002 value 2003, 2004, 2005 and 2006 pairs with one column, 001
		// to 004, of rows 035, 036 and 039.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2003")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 65 − Se importo ricevuto > RU035001 + RU036001 ==> DIA4788
		if (importo_ricevuto > L(quadro + "035001" + mod1)
				+ L(quadro + "036001" + mod1)) {
			// Reports RU036001 and the received total less RU035001, the same shape as the other
			// two-field bounds.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "036001" + mod1, L(quadro + "036001"
							+ mod1), importo_ricevuto
							- L(quadro + "035001" + mod1));

		}

		importo_ricevuto = 0;
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2004")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 66 − Se importo ricevuto > RU035002 + RU036002 ==> DIA4788
		if (importo_ricevuto > L(quadro + "035002" + mod1)
				+ L(quadro + "036002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "036002" + mod1, L(quadro + "036002"
							+ mod1), importo_ricevuto
							- L(quadro + "035002" + mod1));

		}

		importo_ricevuto = 0;
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 67 − Se importo ricevuto > RU036003 ==> DIA4788
		if (importo_ricevuto > L(quadro + "036003" + mod1)) {
			// Column 003 is bounded by RU036003 alone, so the full received total is reported.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "036003" + mod1, L(quadro + "036003"
							+ mod1), importo_ricevuto);

		}

		importo_ricevuto = 0;
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2006")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 68 − Se importo ricevuto > RU036004 ==> DIA4788
		if (importo_ricevuto > L(quadro + "036004" + mod1)) {
			// Column 004 is likewise bounded by RU036004 alone.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "036004" + mod1, L(quadro + "036004"
							+ mod1), importo_ricevuto);

		}

		// Code 07/2003 distributed total from RU, GN and TN, used by RU039001.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2003")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2003")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2003")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// Example: 500 + 200 + 0 − 100 − 150 gives 450 for RU039001.
		comodo = Math.max(
				0,
				L(quadro + "035001" + mod1) + L(quadro + "036001" + mod1)
						+ L(quadro + "038001" + mod1)
						- L(quadro + "037001" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "039001" + mod1, comodo);
		// The formula value has already gone to inserisciCampo; when RU040001 is non-zero the
		// expected value becomes 0, so any non-zero L of RU039001 then raises 1018.
		if (!(L(quadro + "040001" + mod1) == 0)) {
			comodo = 0;
		}
		if (comodo != L(quadro + "039001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "039001" + mod1,
					L(quadro + "039001" + mod1), comodo);
		}

		// Code 07/2004 distributed total, used by RU039002.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2004")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2004")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2004")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Same formula on column 002, with RU040002 able to force the expected value to 0 in the
		// same way.
		comodo = Math.max(
				0,
				L(quadro + "035002" + mod1) + L(quadro + "036002" + mod1)
						+ L(quadro + "038002" + mod1)
						- L(quadro + "037002" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "039002" + mod1, comodo);
		if (!(L(quadro + "040002" + mod1) == 0)) {
			comodo = 0;
		}
		if (comodo != L(quadro + "039002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "039002" + mod1,
					L(quadro + "039002" + mod1), comodo);
		}

		// Code 07/2005 distributed total, used by RU039003.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		comodo = Math.max(
				0,
				L(quadro + "035003" + mod1) + L(quadro + "036003" + mod1)
						+ L(quadro + "038003" + mod1)
						- L(quadro + "037003" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "039003" + mod1, comodo);
		if (!(L(quadro + "040003" + mod1) == 0)) {
			comodo = 0;
		}
		if (comodo != L(quadro + "039003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "039003" + mod1,
					L(quadro + "039003" + mod1), comodo);
		}

		// Code 07/2006 distributed total, used by RU039004.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"07")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2006")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2006")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"07")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2006")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		// Column 004 has no RU035 term: RU036004 + RU038004 − RU037004 − distributed.
		comodo = Math.max(
				0,
				L(quadro + "036004" + mod1) + L(quadro + "038004" + mod1)
						- L(quadro + "037004" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "039004" + mod1, comodo);
		if (!(L(quadro + "040004" + mod1) == 0)) {
			comodo = 0;
		}
		if (comodo != L(quadro + "039004" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "039004" + mod1,
					L(quadro + "039004" + mod1), comodo);
		}

		// Each RU040 field may be non-zero only when RU038 and RU039 of its column are both 0;
		// otherwise the expected value drops to 0, so a non-zero RU040001 beside an RU039001 of
		// 450 raises 4773.
		comodo = L(quadro + "040001" + mod1);

		if (!(L(quadro + "038001" + mod1) == 0 && L(quadro + "039001" + mod1) == 0)) {
			comodo = 0;
		}

		if (comodo != L(quadro + "040001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4773", quadro + "040001" + mod1, "", "");
		}

		comodo = L(quadro + "040002" + mod1);

		if (!(L(quadro + "038002" + mod1) == 0 && L(quadro + "039002" + mod1) == 0)) {
			comodo = 0;
		}

		if (comodo != L(quadro + "040002" + mod1)) {
			// Column 002 reports 4774; columns 003 and 004 both report 4783.
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4774", quadro + "040002" + mod1, "", "");
		}

		comodo = L(quadro + "040003" + mod1);

		if (!(L(quadro + "038003" + mod1) == 0 && L(quadro + "039003" + mod1) == 0)) {
			comodo = 0;
		}

		if (comodo != L(quadro + "040003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4783", quadro + "040003" + mod1, "", "");
		}

		comodo = L(quadro + "040004" + mod1);

		if (!(L(quadro + "038004" + mod1) == 0 && L(quadro + "039004" + mod1) == 0)) {
			comodo = 0;
		}
		if (comodo != L(quadro + "040004" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4783", quadro + "040004" + mod1, "", "");
		}

		importo_ricevuto = 0;
		// Code 08/2005 received total, added to the 10% field RU042001.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"08")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}
		// 10% of RU041001 is rounded by Math.round before the received total is added: 455 gives
		// 45.5, which rounds to 46.
		comodo = Math.round(L(quadro + "041001" + mod1) * 0.10)
				+ importo_ricevuto;

		// A positive RU043001 sets the expected value to 0 before inserisciCampo, so 0 is what
		// gets inserted in that case.
		if (L(quadro + "043001" + mod1) > 0) {
			comodo = 0;
		}
		inserisciCampo(quadro + "042001" + mod1, comodo);
		// Only an L value above the expected one is reported, and with 4788 rather than 1018; a
		// smaller value passes.
		if (L(quadro + "042001" + mod1) > comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "042001" + mod1, L(quadro + "042001"
							+ mod1), comodo);
		}

		// 042002
		importo_ricevuto = 0;
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"08")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2006")) {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				} else {
					ricevuto = 0;
				}
				importo_ricevuto += ricevuto;
			}
		}

		// Column 002 uses the 2006 received total and has no RU043 override.
		comodo = Math.round(L(quadro + "041002" + mod1) * 0.10)
				+ importo_ricevuto;

		inserisciCampo(quadro + "042002" + mod1, comodo);
		if (L(quadro + "042002" + mod1) > comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"4788", quadro + "042002" + mod1, L(quadro + "042002"
							+ mod1), comodo);
		}

		// Without braces only the DIA call is conditional; RU044001 below RU045001 raises 4784 at
		// severity 4.
		if (L(quadro + "044001" + mod1) < L(quadro + "045001" + mod1))
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4784", quadro + "044001" + mod1,
					L(quadro + "044001" + mod1), "");

		if (L(quadro + "044002" + mod1) < L(quadro + "045002" + mod1))
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4784", quadro + "044002" + mod1,
					L(quadro + "044002" + mod1), "");

		// Code 08/2005 distributed total from RU, GN and TN, used by RU046001.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"08")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2005")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}

				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"08")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);

					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"08")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2005")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Example: 46 + 0 + 100 − 30 − 16 gives 100 for RU046001.
		comodo = Math.max(
				0,
				L(quadro + "042001" + mod1) + L(quadro + "043001" + mod1)
						+ L(quadro + "045001" + mod1)
						- L(quadro + "044001" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "046001" + mod1, comodo);
		if (comodo != L(quadro + "046001" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "046001" + mod1,
					L(quadro + "046001" + mod1), comodo);
		}

		// Code 08/2006 distributed total, used by RU046002.
		importo_distribuito = 0;
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"08")
						&& S(quadro + ind_riga + "002" + mioModello1).trim()
								.equals("2006")) {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				} else {
					distribuito = 0;
				}
				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"08")
							&& S("GN" + miaRiga + "002" + mioModello1).trim()
									.equals("2006")) {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"08")
							&& S("TN" + miaRiga + "002" + mioModello1).trim()
									.equals("2006")) {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					} else {
						distribuito = 0;
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Column 002 has no RU043 term, matching the missing override for RU042002.
		comodo = Math.max(
				0,
				L(quadro + "042002" + mod1) + L(quadro + "045002" + mod1)
						- L(quadro + "044002" + mod1) - importo_distribuito);
		inserisciCampo(quadro + "046002" + mod1, comodo);
		if (comodo != L(quadro + "046002" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "046002" + mod1,
					L(quadro + "046002" + mod1), comodo);
		}

		// RU048002 is bounded by RU047003 + RU048001 + RU048003.
		if (L(quadro + "048002" + mod1) > L(quadro + "047003" + mod1)
				+ L(quadro + "048001" + mod1) + L(quadro + "048003" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4767", quadro + "048002" + mod1,
					"", "");
		}
		if (L(quadro + "048003" + mod1) > L(quadro + "048002" + mod1)) {
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4792", quadro + "048003" + mod1,
					L(quadro + "048003" + mod1), L(quadro + "048002" + mod1));
		}
		// This compares the same pair as the previous rule from the other side, so RU048003
		// greater than RU048002 raises both 4792 and 4784.
		if (L(quadro + "048002" + mod1) < L(quadro + "048003" + mod1))
			rc = Diagnostici.DIA(rc, 4,
					super.codFiscDichiarante, "4784", quadro + "048002" + mod1,
					L(quadro + "048002" + mod1), "");

		// RU047001 below RU047002 raises 4744 on RU047002 at codGravConferma.
		if (L(quadro + "047001" + mod1) < L(quadro + "047002" + mod1))
			rc = Diagnostici.DIA(rc, codGravConferma,
					super.codFiscDichiarante, "4744", quadro + "047002" + mod1,
					L(quadro + "047002" + mod1), "");

		importo_ricevuto = 0;
		// Code 09 received total, compared with RU047003.
		for (ind_riga = 115; ind_riga <= 119; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"09")) {
					ricevuto = 0;
				} else {
					ricevuto = L(quadro + ind_riga + "004" + mioModello1);
				}
				importo_ricevuto += ricevuto;
			}
		}

		if (importo_ricevuto > L(quadro + "047003" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					super.codFiscDichiarante, "4788", quadro + "047003" + mod1,
					L(quadro + "047003" + mod1), importo_ricevuto);
		}

		importo_distribuito = 0;
		// Code 09 distributed total from RU, GN and TN, used by RU048004.
		for (ind_riga = 120; ind_riga <= 124; ind_riga++) {
			for (numMod = 1; numMod <= numeroModuliQuadro("RU"); numMod++) {
				String mioModello1 = Util.formNum(8, numMod);
				if (!S(quadro + ind_riga + "001" + mioModello1).trim().equals(
						"09")) {
					distribuito = 0;

				} else {
					distribuito = L(quadro + ind_riga + "003" + mioModello1);
				}

				importo_distribuito += distribuito;
			}
		}
		if (dich.esisteQuadro("GN")) {
			for (ind_riga = 20; ind_riga <= 24; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("GN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("GN" + miaRiga + "001" + mioModello1).trim().equals(
							"09")) {
						distribuito = 0;
					} else {
						distribuito = L("GN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}
		if (dich.esisteQuadro("TN")) {
			for (ind_riga = 16; ind_riga <= 20; ind_riga++) {
				String miaRiga = Util.formNum(3, ind_riga);
				for (numMod = 1; numMod <= numeroModuliQuadro("TN"); numMod++) {
					String mioModello1 = Util.formNum(8, numMod);
					if (!S("TN" + miaRiga + "001" + mioModello1).trim().equals(
							"09")) {
						distribuito = 0;

					} else {
						distribuito = L("TN" + miaRiga + "003" + mioModello1);
					}
					importo_distribuito += distribuito;
				}
			}
		}

		// Example: 1000 + 100 − 300 + 50 − 200 gives 650 for RU048004.
		comodo = Math.max(
				0,
				L(quadro + "047003" + mod1) + L(quadro + "048001" + mod1)
						- L(quadro + "048002" + mod1) + L(quadro + "048003"
						+ mod1) - importo_distribuito);
		inserisciCampo(quadro + "048004" + mod1, comodo);
		if (comodo != L(quadro + "048004" + mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, super.codFiscDichiarante,
					"1018", quadro + "048004" + mod1,
					L(quadro + "048004" + mod1), comodo);
		}
		// rc is whatever the last DIA call returned, or 0 when no rule fired.
		return rc;
	}

}
