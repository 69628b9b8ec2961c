/*
 * Builds a per-year table of foreign-credit amounts for the NC or MC form and checks it against
 * the declared summary fields. inizializzaTabella seeds totali from the NR and MR frames, keyed by
 * the year string read from each row. aggiornaTabella then adds the NE and ME rows for years
 * already in the table and flags mismatches. controllaTabella compares each year's summed credits
 * with slot 0. The shared valori array has seven slots: 0, 1, 5 and 6 come from the year row; 2
 * from rows 9-11; 3 and 4 are sums over the E frames. impostaCalcolati separately accumulates the
 * inherited creditoComma1, creditoComma6 and creditoUtilizzato totals.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;

import java.util.Enumeration;

/**
 * Field codes throughout are frame (two letters) + row (three digits) + column (three digits) +
 * module (eight digits), so NR, 003, 008, 00000001 addresses column 8 of row 3 in the first NR
 * module.
 */
public class SezioneRiepilogoCrediti165 extends SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo {

/**
 * Only the first row met for a given year supplies slots 0, 1, 5 and 6; later rows with the same
 * year, in any module or in MR after NR, are ignored.
 */
protected void inizializzaTabella() {
	// These columns serve NR rows 1-8 and MR rows 4-8; MR rows 1-3 switch to columns one lower.
	String s_anno = "003";
	String imposta_netta = "008";
	String credito_prec_dic = "009";
	String complessivo = "006";
	String imposta_lorda = "007";

	String quadroComma1 = "NR";

	// Modules are numbered from 1 up to the count the declaration reports for the frame, so a
	// frame with no modules skips the loop.
	for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma1); indmod++) {
		String modello = Util.formNum(8, indmod);

		for (int indriga = 1; indriga <= 8; indriga++) {
			String riga = Util.formNum(3, indriga);
			// A fresh array is made for every row so that a new year never shares storage with a
			// year already stored.
			valori = new long[7];

			if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello)) {
				// The key is the value read from the year column, not the row number, so rows of
				// different modules carrying the same year merge into one entry.
				String anno = S(new StringBuffer(quadroComma1).append(riga).append(s_anno)
						.append(modello).toString());

				if (!totali.containsKey(anno)) {
					valori[0] = L(new StringBuffer(quadroComma1).append(riga).append(
							imposta_netta).append(modello).toString());
					valori[1] = L(new StringBuffer(quadroComma1).append(riga).append(
							credito_prec_dic).append(modello).toString());
					valori[5] = L(new StringBuffer(quadroComma1).append(riga).append(
							complessivo).append(modello).toString());
					valori[6] = L(new StringBuffer(quadroComma1).append(riga).append(
							imposta_lorda).append(modello).toString());

					totali.put(anno, valori);
				}
			}
		}

		// Rows 9-11 carry a year in column 001 and an amount in column 004 that goes into slot 2
		// of that year. A year not met in rows 1-8 is dropped, and a later row with the same year
		// replaces slot 2 rather than adding to it.
		for (int indriga = 9; indriga <= 11; indriga++) {
			String riga = Util.formNum(3, indriga);

			if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello)) {
				String anno = S(new StringBuffer(quadroComma1).append(riga).append("001")
						.append(modello).toString());

				if (totali.containsKey(anno)) {
					valori = (long[]) totali.get(anno);

					valori[2] = L(new StringBuffer(quadroComma1).append(riga).append("004")
							.append(modello).toString());

					totali.put(anno, valori);
				}
			}
		}
	}

	quadroComma1 = "MR";

	for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma1); indmod++) {
		String modello = Util.formNum(8, indmod);

		for (int indriga = 1; indriga <= 8; indriga++) {
			// MR rows 1-3 read the year from column 002 and each amount one column earlier than
			// rows 4-8; the variables are reassigned on every row because they carry over between
			// iterations.
			if (indriga > 3) {
				s_anno = "003";
				imposta_netta = "008";
				credito_prec_dic = "009";
				complessivo = "006";
				imposta_lorda = "007";
			} else {
				s_anno = "002";
				imposta_netta = "007";
				credito_prec_dic = "008";
				complessivo = "005";
				imposta_lorda = "006";
			}

			String riga = Util.formNum(3, indriga);
			valori = new long[7];

			if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello)) {
				String anno = S(new StringBuffer(quadroComma1).append(riga).append(s_anno)
						.append(modello).toString());

				if (!totali.containsKey(anno)) {
					valori[0] = L(new StringBuffer(quadroComma1).append(riga).append(
							imposta_netta).append(modello).toString());
					valori[1] = L(new StringBuffer(quadroComma1).append(riga).append(
							credito_prec_dic).append(modello).toString());
					valori[5] = L(new StringBuffer(quadroComma1).append(riga).append(
							complessivo).append(modello).toString());
					valori[6] = L(new StringBuffer(quadroComma1).append(riga).append(
							imposta_lorda).append(modello).toString());

					totali.put(anno, valori);
				}
			}
		}

		for (int indriga = 9; indriga <= 11; indriga++) {
			String riga = Util.formNum(3, indriga);

			if (doc.dich.esisteQuadroRigaModello(quadroComma1, riga, modello)) {
				String anno = S(new StringBuffer(quadroComma1).append(riga).append("001")
						.append(modello).toString());

				if (totali.containsKey(anno)) {
					valori = (long[]) totali.get(anno);

					valori[2] = L(new StringBuffer(quadroComma1).append(riga).append("004")
							.append(modello).toString());

					totali.put(anno, valori);
				}
			}
		}
	}
}

/**
 * Only years already in totali are updated, so this relies on inizializzaTabella having filled the
 * table first; NE or ME rows with an unknown year are skipped silently.
 */
protected void aggiornaTabella() {
	String quadroComma6 = "NE";
	String s_anno = "002";
	String complessivo = "005";
	String imposta_lorda = "007";
	String eccedenza_nazionale = "008";

	for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma6); indmod++) {
		String modello = Util.formNum(8, indmod);

		for (int pag = 1; pag <= 2; pag++) {
			// NE has two pages 21 rows apart: page 1 covers rows 2-6, page 2 rows 23-27 (2 + 21
			// and 6 + 21).
			int prima_riga = 2 + 21 * (pag - 1);
			int ultima_riga = 6 + 21 * (pag - 1);

			for (int indriga = prima_riga; indriga <= ultima_riga; indriga++) {
				String riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadroComma6, riga, modello)) {
					String anno = S(new StringBuffer(quadroComma6).append(riga).append(s_anno)
							.append(modello).toString());

					if (totali.containsKey(anno)) {
						valori = (long[]) totali.get(anno);

						String codice = new StringBuffer(quadroComma6).append(riga).append(
								complessivo).append(modello).toString();
						// Columns 005 and 007 must equal slots 5 and 6 taken from the NR or MR row
						// of the same year; a difference raises only warning 1631 on that field
						// and the row is still summed.
						if (L(codice) != valori[5])
							DIA(Costanti.WARNING_CONTROLLI, "1631", codice, S(codice));

						codice = new StringBuffer(quadroComma6).append(riga).append(
								imposta_lorda).append(modello).toString();
						if (L(codice) != valori[6])
							DIA(Costanti.WARNING_CONTROLLI, "1631", codice, S(codice));

						// Slot 3 sums column 008 over every NE and ME row of the year. Slot 4 sums
						// the same row and column of the KE frame under Costanti.ASSISTENZA,
						// otherwise it copies slot 3.
						valori[3] += L(new StringBuffer(quadroComma6).append(riga).append(
								eccedenza_nazionale).append(modello).toString());
						if (Costanti.ASSISTENZA)
							valori[4] += L(new StringBuffer("KE").append(riga).append(
									eccedenza_nazionale).append(modello).toString());
						else
							valori[4] = valori[3];

						totali.put(anno, valori);
					}
				}
			}
		}
	}

	quadroComma6 = "ME";

	for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadroComma6); indmod++) {
		String modello = Util.formNum(8, indmod);

		for (int pag = 1; pag <= 2; pag++) {
			int prima_riga;
			int ultima_riga;

			// ME page 1 is rows 1-5 with the same columns as NE; page 2 is rows 22-24 with every
			// column one lower.
			if (pag == 1) {
				prima_riga = 1;
				ultima_riga = 5;
				s_anno = "002";
				complessivo = "005";
				imposta_lorda = "007";
				eccedenza_nazionale = "008";
			} else {
				prima_riga = 22;
				ultima_riga = 24;
				s_anno = "001";
				complessivo = "004";
				imposta_lorda = "006";
				eccedenza_nazionale = "007";
			}

			for (int indriga = prima_riga; indriga <= ultima_riga; indriga++) {
				String riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadroComma6, riga, modello)) {
					String anno = S(new StringBuffer(quadroComma6).append(riga).append(s_anno)
							.append(modello).toString());

					if (totali.containsKey(anno)) {
						valori = (long[]) totali.get(anno);

						String codice = new StringBuffer(quadroComma6).append(riga).append(
								complessivo).append(modello).toString();
						if (L(codice) != valori[5])
							DIA(Costanti.WARNING_CONTROLLI, "1631", codice, S(codice));

						codice = new StringBuffer(quadroComma6).append(riga).append(
								imposta_lorda).append(modello).toString();
						if (L(codice) != valori[6])
							DIA(Costanti.WARNING_CONTROLLI, "1631", codice, S(codice));

						valori[3] += L(new StringBuffer(quadroComma6).append(riga).append(
								eccedenza_nazionale).append(modello).toString());
						// YE takes for ME the place KE takes for NE.
						if (Costanti.ASSISTENZA)
							valori[4] += L(new StringBuffer("YE").append(riga).append(
									eccedenza_nazionale).append(modello).toString());
						else
							valori[4] = valori[3];

						totali.put(anno, valori);
					}
				}
			}
		}
	}
}

/**
 * The year key also chooses which diagnostic codes are raised: 2004, 2005 or any other year.
 */
protected void controllaTabella() {
	long creditoCalc = 0;
	long creditoDic = 0;
	long eccedenzaUtilizzabile = 0;
	String codice;
	String diagn;
	String diagn1 = "5531";
	Enumeration lista = totali.keys();
	while (lista.hasMoreElements()) {
		String key = (String) lista.nextElement();
		valori = (long[]) totali.get(key);

		// Negative sums are raised to zero before entering either total.
		if (valori[4] < 0)
			valori[4] = 0;
		if (valori[3] < 0)
			valori[3] = 0;

		// Per il controllo sugli eccedenza di anno complessiva (trasferibile) si e' in
		// un contesto
		// di assistenza
		creditoCalc = valori[1] + valori[2] + valori[4];

		// Per il controllo sul rigo C5 della dichiarazione si e' in un contesto di ditta
		creditoDic = valori[1] + valori[2] + valori[3];

		// Example: slot 0 = 1000, slot 1 = 300, slot 2 = 200, slot 4 = 400 gives max(0, 500) =
		// 500, then min(500, 400) = 400.
		eccedenzaUtilizzabile = valori[0] - valori[1] - valori[2];

		if (eccedenzaUtilizzabile < 0)
			eccedenzaUtilizzabile = 0;

		eccedenzaUtilizzabile = Math.min(eccedenzaUtilizzabile, valori[4]);

		// Under ASSISTENZA messages point at a fixed CN field and the year picks both codes.
		// Otherwise they point at column 008 of NE row 1 if that row exists, else column 008 of ME
		// row 1 if that exists, else ME row 1 column 007.
		if (Costanti.ASSISTENZA) {
			codice = "CN00100100000001";
			if (key.equals("2004")) {
				diagn = "5756";
				diagn1 = "5759";
			} else if (key.equals("2005")) {
				diagn = "5757";
				diagn1 = "5760";
			} else {
				diagn = "5758";
				diagn1 = "5761";
			}
		} else {
			if (doc.dich.esisteQuadroRiga("NE", "001"))
				codice = "NE00100800000001";
			else if (doc.dich.esisteQuadroRiga("ME", "001"))
				codice = "ME00100800000001";
			else
				codice = "ME00100700000001";

			if (key.equals("2004"))
				diagn = "5753";
			else if (key.equals("2005"))
				diagn = "5754";
			else
				diagn = "5755";
		}

		// Raised only when both sums exceed slot 0. In the example creditoCalc = 300 + 200 + 400 =
		// 900, so there is no message. The & evaluates both sides, which has no effect here.
		if (creditoCalc > valori[0] & creditoDic > valori[0])
			DIA(Costanti.CONFERMA, diagn, codice, Util.format(creditoDic), valori[0]);

		if (Costanti.ASSISTENZA) {
			// Tolerance of 10: a slot 3 of 415 against 400 usable differs by 15 and warns, while
			// 410 does not.
			if (Math.abs(valori[3] - eccedenzaUtilizzabile) > 10)
				DIA(Costanti.WARNING_CONTROLLI, diagn1, codice, Util.format(valori[3]),
						eccedenzaUtilizzabile);
		}
	}
}

/**
 * With Inf.MONDIALE the NC frame is skipped outright. Without it the MC frame is not computed and,
 * if the declaration has one, raises blocking diagnostic 5744. Every other case uses the
 * superclass calculation.
 */
protected void liquidaComponente() {
	if (Inf.MONDIALE && quadro.equals("NC"))
		return;

	if (!Inf.MONDIALE && quadro.equals("MC")) {
		if (doc.dich.esisteQuadro("MC"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5744", quadro, "");
	} else
		super.liquidaComponente();
}

/**
 * The three inherited totals are incremented, not assigned, so they end at whatever value they
 * held plus these sums.
 */
protected void impostaCalcolati() {
	// Frame letters come from the first letter of quadro: NC gives NR and NE, MC gives MR and ME.
	String quadroComma1 = new StringBuffer(quadro.substring(0, 1)).append("R").toString();
	for (int i = 1; i <= doc.dich.maxModuliDaQuadro(quadroComma1); i++)
		for (int r = 9; r <= 11; r++)
			creditoComma1 += L(new StringBuffer(quadroComma1).append(Util.formNum(3, r))
					.append("004").append(Util.formNum(8, i)).toString());

	String quadroComma6 = new StringBuffer(quadro.substring(0, 1)).append("E").toString();
	if (quadro.equals("NC")) {
		for (int i = 1; i <= doc.dich.maxModuliDaQuadro(quadroComma6); i++) {
			String modello = Util.formNum(8, i);

			// For NC this sums column 004 of NE rows 7-9 and 28-30, single fields of NE rows 13,
			// 19, 34 and 40, and ME fields 025003 and 028001 of the same module number, looping
			// over the NE module count.
			for (int r = 7; r <= 9; r++)
				creditoComma6 += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("004").append(Util.formNum(8, i)).toString());
			for (int r = 28; r <= 30; r++)
				creditoComma6 += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("004").append(Util.formNum(8, i)).toString());
			creditoComma6 += L(new StringBuffer(quadroComma6).append("013001")
					.append(modello).toString())
					+ L(new StringBuffer(quadroComma6).append("019001").append(modello)
							.toString())
					+ L(new StringBuffer(quadroComma6).append("034001").append(modello)
							.toString())
					+ L(new StringBuffer(quadroComma6).append("040001").append(modello)
							.toString())
					+ L(new StringBuffer("ME025003").append(modello).toString())
					+ L(new StringBuffer("ME028001").append(modello).toString());

			// Used credit for NC is column 016 of NE rows 2-6 and 23-27 plus column 015 of ME rows
			// 22-24.
			for (int r = 2; r <= 6; r++)
				creditoUtilizzato += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("016").append(modello).toString());
			for (int r = 23; r <= 27; r++)
				creditoUtilizzato += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("016").append(modello).toString());
			for (int r = 22; r <= 24; r++)
				creditoUtilizzato += L(new StringBuffer("ME").append(Util.formNum(3, r))
						.append("015").append(modello).toString());
		}
	} else {
		for (int i = 1; i <= doc.dich.maxModuliDaQuadro(quadroComma6); i++) {
			String modello = Util.formNum(8, i);
			// Otherwise everything comes from the one E frame: column 004 of rows 6-8 plus four
			// single fields, and as used credit column 016 of rows 1-5 and column 015 of rows
			// 22-24.
			for (int r = 6; r <= 8; r++)
				creditoComma6 += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("004").append(Util.formNum(8, i)).toString());
			creditoComma6 += L(new StringBuffer(quadroComma6).append("012001")
					.append(modello).toString())
					+ L(new StringBuffer(quadroComma6).append("018001").append(modello)
							.toString())
					+ L(new StringBuffer(quadroComma6).append("025003").append(modello)
							.toString())
					+ L(new StringBuffer(quadroComma6).append("028001").append(modello)
							.toString());

			for (int r = 1; r <= 5; r++)
				creditoUtilizzato += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("016").append(modello).toString());
			for (int r = 22; r <= 24; r++)
				creditoUtilizzato += L(new StringBuffer(quadroComma6).append(Util.formNum(3, r))
						.append("015").append(modello).toString());
		}
	}
}

public SezioneRiepilogoCrediti165(ContenutoDocumento doc, String quadro,
		boolean effettuaControlloNetta) {
	super(doc, quadro, 1, 1, effettuaControlloNetta);
}
}
