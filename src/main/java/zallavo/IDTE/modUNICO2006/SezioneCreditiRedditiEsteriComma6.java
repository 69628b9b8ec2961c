/*
 * Works out, for each module and row of a foreign-income credit section (quadro), the national
 * excess and the foreign excess, and checks them against the amounts entered. It also recomputes
 * the residuals when earlier returns report prior excesses or credits, and adds the results to a
 * credit table that the caller passes in, grouped by taxpayer key and foreign country. The
 * constructor loads field codes from a resource file. Each key is built as quadro, three-digit
 * row, field code and eight-digit module. liquidaComponente drives the flow and sets CF_key, which
 * verificaDatiRigo and inserisciCredito then read. Rows whose year equals
 * Costanti.ANNO_RIFERIMENTO take the summary income and gross tax given to the constructor in
 * place of their own.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Every row is validated first, and rows that fail get diagnostics and are left out of the
 * calculation. Several instances can share one TabellaCreditiEsteriComma6, so totals for the same
 * taxpayer key and country build up across them.
 */
public class SezioneCreditiRedditiEsteriComma6 extends Sezione {


	private TabellaCreditiEsteriComma6 tabellaCrediti;


	String codice_fiscale;

	/**
	 * The constructor fills these codes from the resource file. Each one sits between quadro+riga
	 * and modello in a key. An empty codice_fiscale, codice_identificativo_estero or stato_estero
	 * turns off the checks that depend on it.
	 */
	String codice_identificativo_estero;

	String stato_estero;

	String anno;

	String reddito_estero;

	String imposta_estera;

	String reddito_complessivo;

	String credito_art165_comma1;

	String imposta_lorda;

	String eccedenza_nazionale;

	String eccedenza_estera;

	String eccedenza_nazionale_precedenti_dichiarazioni;

	String credito_eccedenza_nazionale_precedenti_dichiarazioni;

	String eccedenza_estera_precedenti_dichiarazioni;

	String credito_eccedenza_estera_precedenti_dichiarazioni;

	String eccedenza_nazionale_residua;

	String eccedenza_estera_residua;

	String credito_gia_utilizzato;

	// CODICE PER SCORRERE LA TABELLA
	String CF_key;

	String credito_precedenti_dichiarazioni;

	// CODICE PER MODELLO PF
	boolean pf; // indica che è un modello PF

	/**
	 * These replace the row's total income and gross tax when the row's year equals
	 * Costanti.ANNO_RIFERIMENTO. In ASSISTENZA mode verificaDatiRigo also writes them into the
	 * row.
	 */
	long riepilogativo_reddito_complessivo;

	long riepilogativo_imposta_lorda;


	protected void liquidaComponente() {

		// This is the companion section that always receives the computed national excess. Its
		// flag at row 006000 decides whether the computed value also overwrites the section's own
		// field.
		String q_KE = "KE";

		if (quadro.equals("ME"))
			q_KE = "YE";

		long eccedenzaNazionale = 0;

		long eccedenzaEstera = 0;

		CF_key = S("B2");

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {

			String modello = Util.formNum(8, indmod);
			// This resolves the taxpayer key for the module: first the value at
			// codice_fiscale+modello, then a key made from the first six characters of the code
			// plus "002", and finally the module number itself. That last fallback keeps keys for
			// different modules apart. The substring call needs a code of at least six characters.
			// With no code configured, every module shares the value read at "B2".
			if (codice_fiscale.length() != 0) {
				CF_key = S(codice_fiscale + modello);
				if (CF_key.equals(""))
					CF_key = S(codice_fiscale.substring(0, 6) + "002" + modello);
				if (CF_key.equals("")) {
					CF_key = modello;
				}
			}

			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {

				String riga = Util.formNum(3, indriga);
				// Rows that do not exist in this module are skipped.
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modello))
					continue;
				// A row that fails validation is skipped before any value is written.
				// verificaDatiRigo has already emitted its diagnostics.
				if (!verificaDatiRigo(riga, modello))
					continue;

				// ESTRAGGO
				long l_reddito_complessivo = L(quadro + riga + reddito_complessivo + modello);
				long l_imposta_lorda = L(quadro + riga + imposta_lorda + modello);

				// CONTROLLO RIGO RIEPILOGATIVO
				if (D(quadro + riga + anno + modello) == Costanti.ANNO_RIFERIMENTO) {

					// A summary row ignores its own total income and gross tax and uses the
					// summary amounts from the constructor.
					l_reddito_complessivo = riepilogativo_reddito_complessivo;
					l_imposta_lorda = riepilogativo_imposta_lorda;

					if (doc.dich.esisteQuadro("GN") || doc.dich.esisteQuadro("TN"))
						DIA(Costanti.WARNING_CONTROLLI, "5543", quadro + riga + anno + modello, S(quadro + riga + anno
								+ modello));
				}

				// From the second module on, a confirmation diagnostic is raised when that
				// module's companion flag is set to 1.
				if (indmod > 1) {
					if (L(q_KE + "006000" + modello) == 1)
						DIA(Costanti.CONFERMA, "5533", q_KE + "006000" + modello, "");
				}

				// ECCEDENZA NAZIONALE
				eccedenzaNazionale = liquidaEccedenzaNazionale(riga, modello, l_reddito_complessivo, l_imposta_lorda);
				inserisciCampo(q_KE + riga + eccedenza_nazionale + modello, eccedenzaNazionale);
				// The computed value replaces the section's own field only when the first module's
				// companion flag is 0, or when the result is negative. Otherwise the amount
				// entered is kept.
				if (L(q_KE + "006000" + "00000001") == 0 || eccedenzaNazionale < 0) {
					inserisciCampo(quadro + riga + eccedenza_nazionale + modello, eccedenzaNazionale);
				}
				if (Costanti.ASSISTENZA) {
					if (L(quadro + riga + eccedenza_nazionale + modello) > L(q_KE + riga + eccedenza_nazionale + modello))
						DIA(Costanti.CONFERMA, "5532", quadro + riga + eccedenza_nazionale + modello, S(quadro + riga
								+ eccedenza_nazionale + modello), L(q_KE + riga + eccedenza_nazionale + modello));
					if (L(q_KE + riga + eccedenza_nazionale + modello) > 0
							&& L(quadro + riga + eccedenza_nazionale + modello) < 0)
						DIA(Costanti.CONFERMA, "5536", quadro + riga + eccedenza_nazionale + modello, S(quadro + riga
								+ eccedenza_nazionale + modello));
				}

				// The computed amount is kept for the table's NAZ_CALC slot, because the next step
				// may replace eccedenzaNazionale with the amount entered.
				long eccedenzaNazionaleCalcolata = eccedenzaNazionale;

				// From here on the section's field is used, which holds either the amount entered
				// or the computed one.
				eccedenzaNazionale = L(quadro + riga + eccedenza_nazionale + modello);

				// ECCEDENZA ESTERA
				eccedenzaEstera = liquidaEccedenzaEstera(riga, modello, l_reddito_complessivo, l_imposta_lorda);
				inserisciCampo(quadro + riga + eccedenza_estera + modello, eccedenzaEstera);
				controllaMoltiplicazione(quadro + riga + eccedenza_estera + modello, eccedenzaEstera, Costanti.CONFERMA);

				// RIDETERMINAZIONE ACCEDENZE
				liquidaRideterminazioneEccedenze(riga, modello);

				// This test must come after liquidaRideterminazioneEccedenze, because it reads the
				// residuals that call has just written. They are used only when at least one
				// earlier-return amount is non-zero.
				if (L(quadro + riga + eccedenza_nazionale_precedenti_dichiarazioni + modello) != 0
						|| L(quadro + riga + credito_eccedenza_nazionale_precedenti_dichiarazioni + modello) != 0
						|| L(quadro + riga + eccedenza_estera_precedenti_dichiarazioni + modello) != 0
						|| L(quadro + riga + credito_eccedenza_estera_precedenti_dichiarazioni + modello) != 0) {
					eccedenzaNazionale = L(quadro + riga + eccedenza_nazionale_residua + modello);
					eccedenzaEstera = L(quadro + riga + eccedenza_estera_residua + modello);
				}

				// CALCOLO LA TABELLA DEI CREDITI
				inserisciCredito(S(quadro + riga + stato_estero + modello), eccedenzaNazionale, eccedenzaEstera,
						eccedenzaNazionaleCalcolata);

			}

		}

	}

	private long liquidaEccedenzaNazionale(String riga, String modello, long l_reddito_complessivo,
			long l_imposta_lorda) {

		// The result is the value returned by this method. The code built here is used only for
		// the checks against the amount entered.
		String codice = quadro + riga + eccedenza_nazionale + modello;

		double eccedenza = 0;

		// PF
		double l_quota_imposta_lorda;

		if (l_reddito_complessivo != 0) {

			// The ratio is the share of total income that comes from abroad. It stays 0 when total
			// income is 0, so there is no division by zero.
			l_quota_imposta_lorda = D(quadro + riga + reddito_estero + modello) / l_reddito_complessivo;

		} else {

			l_quota_imposta_lorda = 0;

		}

		// Example with non-negative foreign income: foreign 20000, total 80000 and gross tax 24000
		// give a ratio of 0.25 and a share of 6000. With foreign tax of 4000 the excess is 2000.
		// The ratio is capped at 1, and the result never goes below 0.
		if (D(quadro + riga + reddito_estero + modello) >= 0) {

			if (l_quota_imposta_lorda > 1) {

				l_quota_imposta_lorda = 1;

			}

			l_quota_imposta_lorda = Math.round(l_quota_imposta_lorda * l_imposta_lorda);

			eccedenza = l_quota_imposta_lorda - D(quadro + riga + imposta_estera + modello);

			if (eccedenza < 0) {

				eccedenza = 0;

			}

			// The check allows a margin of 1 so that rounding differences do not trigger it.
			if (!Costanti.ASSISTENZA)
				if (L(codice) > eccedenza + 1)
					DIA(Costanti.CONFERMA, "1018", codice, S(codice), eccedenza);

		} else if (l_reddito_complessivo > 0) {

			l_quota_imposta_lorda = Math.round(l_quota_imposta_lorda * l_imposta_lorda);

			eccedenza = l_quota_imposta_lorda;

			// The foreign income is negative while total income is positive, so the negative share
			// becomes the excess. For example, -10000 foreign, 50000 total and 15000 gross tax
			// give a ratio of -0.2 and an excess of -3000.
			if (!Costanti.ASSISTENZA)
				controllaMoltiplicazione(codice, eccedenza, Costanti.CONFERMA);

		} else if (Math.abs(l_reddito_complessivo) < Math.abs(D(quadro + riga + reddito_estero + modello))) {

			// This is reached when foreign income is negative and outweighs a non-positive total
			// income. For example, -30000 foreign and -10000 total give -20000.
			long imponibile = L(quadro + riga + reddito_estero + modello) - l_reddito_complessivo;

			if (pf) {
				// Scaglioni 2005 o 2004 in base all'anno del rigo

				if (L(quadro + riga + anno + modello) == 2005) {
					// The excess is the result of PF's 2005 or 2004 method applied to the absolute
					// amount, with the sign flipped so the excess stays negative.
					eccedenza = PF.liquidaImpostaDaScaglioni2005(Math.abs(imponibile)) * -1;
				} else {
					eccedenza = PF.liquidaImpostaDaScaglioni2004(Math.abs(imponibile)) * -1;
				}
				// The limit is 45% of the amount and can be negative, so both sides are compared
				// as absolute values. For example, -20000 gives a limit of -9000, which is checked
				// as 9000 + 1.
				long limite = Math.round(imponibile * 0.45);
				if (!Costanti.ASSISTENZA)
					if (Math.abs(L(codice)) > Math.abs(limite) + 1)
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), limite);
			} else {
				// Outside PF the rate is a flat 33%, so -20000 gives -6600.
				eccedenza = imponibile * 0.33;

				if (!Costanti.ASSISTENZA)
					controllaMoltiplicazione(codice, eccedenza, Costanti.CONFERMA);
			}
		} else {
			// In every other case the excess is 0, and any non-zero amount entered is reported.
			eccedenza = 0;

			controllaUguaglianza(codice, eccedenza, Costanti.CONFERMA);
		}

		return Math.round(eccedenza);
	}

	private void inserisciCredito(String codice_stato, long l_eccedenza_nazionale, long l_eccedenza_estera,
			long l_eccedenza_nazionale_calc) {

		// A new entry starts from the table's initial values. An existing entry for the same key
		// and country is added to, not replaced.
		long[] valori = tabellaCrediti.inizializzaValori();

		if (tabellaCrediti.esisteCodiceEstero(CF_key, codice_stato)) {
			valori = tabellaCrediti.leggiCrediti(CF_key, codice_stato);
			l_eccedenza_nazionale += valori[TabellaCreditiEsteriComma6.NAZ];
			l_eccedenza_estera += valori[TabellaCreditiEsteriComma6.EST];
			l_eccedenza_nazionale_calc += valori[TabellaCreditiEsteriComma6.NAZ_CALC];
		}

		valori[TabellaCreditiEsteriComma6.NAZ] = l_eccedenza_nazionale;
		valori[TabellaCreditiEsteriComma6.EST] = l_eccedenza_estera;
		// The credit is the smaller of the two excesses, and only when the national excess is not
		// negative. For example, national 2000 and foreign 1500 give a credit of 1500, a national
		// residual of 500 and a foreign residual of 0.
		if (l_eccedenza_nazionale >= 0)
			valori[TabellaCreditiEsteriComma6.CRE] = Math.min(l_eccedenza_nazionale, l_eccedenza_estera);
		else
			valori[TabellaCreditiEsteriComma6.CRE] = 0;
		// The residuals are whatever is left of each excess after the credit is used. A negative
		// national excess therefore stays whole as its residual.
		valori[TabellaCreditiEsteriComma6.NAZ_RES] = l_eccedenza_nazionale - valori[TabellaCreditiEsteriComma6.CRE];
		valori[TabellaCreditiEsteriComma6.EST_RES] = l_eccedenza_estera - valori[TabellaCreditiEsteriComma6.CRE];
		valori[TabellaCreditiEsteriComma6.NAZ_CALC] = l_eccedenza_nazionale_calc;

		tabellaCrediti.inserisciCrediti(CF_key, codice_stato, valori);

	}


	private boolean verificaDatiRigo(String riga, String modello) {
		// All checks run even after one has failed, so every error on the row is reported before
		// the method returns.
		boolean rigoOK = true;
		// Without an identification-code field, a zero tax code blocks the row. With that field,
		// only a confirmation is raised, and only when the tax code is zero and the identification
		// field is also absent.
		if (!codice_fiscale.equals("")) {
			String codice = codice_fiscale + modello;
			if (codice_identificativo_estero.equals("")) {
				if (L(codice) == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					rigoOK = false;
				}
			} else {
				if (L(codice) == 0 && !doc.dich.esisteCampo(codice_identificativo_estero + modello)) {
					DIA(Costanti.CONFERMA, "5739", codice, "");
					rigoOK = false;
				}
			}
		}
		if (!stato_estero.equals("")) {
			if (D(quadro + riga + stato_estero + modello) == 0) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + riga + stato_estero + modello, "");
				rigoOK = false;
			}
		}
		// The year is required and cannot be later than the reference year.
		if (D(quadro + riga + anno + modello) == 0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + riga + anno + modello, "");
			rigoOK = false;
		} else if (D(quadro + riga + anno + modello) > Costanti.ANNO_RIFERIMENTO) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", quadro + riga + anno + modello, S(quadro + riga + anno + modello));
			rigoOK = false;
		}

		// In ASSISTENZA mode a summary row gets the summary amounts written into it before the
		// income and tax checks below, so those checks apply to the replaced values.
		if (Costanti.ASSISTENZA)
			if (D(quadro + riga + anno + modello) == Costanti.ANNO_RIFERIMENTO) {
				inserisciCampo(quadro + riga + reddito_complessivo + modello, riepilogativo_reddito_complessivo);
				inserisciCampo(quadro + riga + imposta_lorda + modello, riepilogativo_imposta_lorda);
			}

		// Gross tax cannot exceed total income. When total income is zero or negative, gross tax
		// must be zero.
		if (D(quadro + riga + reddito_complessivo + modello) > 0) {
			if (D(quadro + riga + imposta_lorda + modello) > D(quadro + riga + reddito_complessivo + modello)) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1614", quadro + riga + imposta_lorda + modello, S(quadro + riga
						+ imposta_lorda + modello));
				rigoOK = false;
			}
		} else {
			if (D(quadro + riga + imposta_lorda + modello) != 0) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1630", quadro + riga + imposta_lorda + modello, S(quadro + riga
						+ imposta_lorda + modello));
				rigoOK = false;
			}
		}
		// Cross-row checks run only on rows that pass every single-row check.
		if (!rigoOK)
			return rigoOK;
		String m = "";
		String r = "";
		String CF_key1 = S("B2");
		// The current row is compared with every other row, in every module, that has the same
		// year. The taxpayer key for each module is resolved the same way as in liquidaComponente.
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			m = Util.formNum(8, indmod);
			if (codice_fiscale.length() != 0) {
				CF_key1 = S(codice_fiscale + m);
				if (CF_key1.equals(""))
					CF_key1 = S(codice_fiscale.substring(0, 6) + "002" + m);
				if (CF_key1.equals("")) {
					CF_key1 = m;
				}
			}
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				r = Util.formNum(3, indriga);
				// A row is never compared with itself, and rows of a different year are ignored.
				if ((m.equals(modello) && r.equals(riga)) || D(quadro + riga + anno + modello) != D(quadro + r + anno + m))
					continue;
				// In ASSISTENZA mode summary rows are not compared, because their amounts were
				// just overwritten.
				if (Costanti.ASSISTENZA && D(quadro + riga + anno + modello) == Costanti.ANNO_RIFERIMENTO)
					continue;
				// Rows with the same year must show the same total income and gross tax. The first
				// mismatch returns false.
				if (D(quadro + riga + reddito_complessivo + modello) != D(quadro + r + reddito_complessivo + m)
						|| D(quadro + riga + imposta_lorda + modello) != D(quadro + r + imposta_lorda + m)) {
					DIA(Costanti.CONFERMA, "1631", quadro + riga + "   " + modello, "");
					return false;
				}
				// The duplicate-country check needs a configured country field. It applies only
				// when the other module resolves to the same taxpayer key as the current module's
				// CF_key.
				if (stato_estero.equals("") || !CF_key.equals(CF_key1))
					continue;
				if (D(quadro + riga + stato_estero + modello) == D(quadro + r + stato_estero + m)) {
					DIA(Costanti.CONFERMA, "1617", quadro + riga + stato_estero + modello, S(quadro + riga
							+ stato_estero + modello));
					return false;
				}
			}
		}
		return true;
	}

	private void liquidaRideterminazioneEccedenze(String riga, String modello) {

		// All three amounts stay 0 when no earlier-return amount is present, and zeros are still
		// written below.
		long eccedenzaNazionaleResidua = 0;

		long eccedenzaEsteraResidua = 0;

		long creditoUtilizzato = 0;

		// The two earlier-return excess fields only decide which branch is taken. The calculations
		// use only the two prior credits.
		if (L(quadro + riga + eccedenza_nazionale_precedenti_dichiarazioni + modello) == 0
				&& L(quadro + riga + credito_eccedenza_nazionale_precedenti_dichiarazioni + modello) == 0
				&& L(quadro + riga + eccedenza_estera_precedenti_dichiarazioni + modello) == 0
				&& L(quadro + riga + credito_eccedenza_estera_precedenti_dichiarazioni + modello) == 0) {

			// SE NON SONO VALORIZZATI I PRECEDENTI METTO LA RESIDUA A ZERO

			// RESIDUA NAZIONALE E ESTERA E' ZERO
			if (!Costanti.ASSISTENZA)
				controllaUguaglianza(quadro + riga + eccedenza_nazionale_residua + modello, 0.0, Costanti.CONFERMA);

		} else {

			// Example for the national excess: an excess of 2000 with a prior credit of 500 leaves
			// a residual of 1500. With a prior credit of 2500, the result is 500 of credit used
			// and a residual of 0.
			long comodo = 0;

			// RESIDUA NAZIONALE
			if (L(quadro + riga + eccedenza_nazionale + modello) >= 0) {

				// PRIMA IL CREDITO DI ECCEDENZA NAZIONALE PRECEDENTI DIC
				// VIENE UTILIZZATO A FRONTE DELL'ECCEDENZA NAZIONALE

				comodo = L(quadro + riga + eccedenza_nazionale + modello)
						- L(quadro + riga + credito_eccedenza_nazionale_precedenti_dichiarazioni + modello);

				if (comodo > 0)
					// ECCEDENZA NAZIONALE NON TOTALMENTE UTILIZZATA
					eccedenzaNazionaleResidua = comodo;
				else
					// CREDITO UTILIZZATO
					creditoUtilizzato = Math.abs(comodo);

				// CODICE PER CONTROLLO
				if (!Costanti.ASSISTENZA)
					controllaUguaglianza(quadro + riga + eccedenza_nazionale_residua + modello,
							eccedenzaNazionaleResidua, Costanti.CONFERMA);

			} else {

				// A negative national excess is carried over unchanged as the residual. The amount
				// entered is reported if it is below this value or positive.
				eccedenzaNazionaleResidua = L(quadro + riga + eccedenza_nazionale + modello);

				// CODICE PER CONTROLLO
				if (!Costanti.ASSISTENZA
						&& (L(quadro + riga + eccedenza_nazionale_residua + modello) < eccedenzaNazionaleResidua || L(quadro
								+ riga + eccedenza_nazionale_residua + modello) > 0))
					DIA(Costanti.CONFERMA, "1018", quadro + riga + eccedenza_nazionale_residua + modello, S(quadro
							+ riga + eccedenza_nazionale_residua + modello), eccedenzaNazionaleResidua);

			}

			// RESIDUA ESTERA
			comodo = L(quadro + riga + eccedenza_estera + modello)
					- L(quadro + riga + credito_eccedenza_estera_precedenti_dichiarazioni + modello);

			// The foreign side works the same way. Any shortfall is added to the credit used from
			// the national side.
			if (comodo > 0)
				// ECCEDENZA ESTERA NON TOTALMENTE UTILIZZATA
				eccedenzaEsteraResidua = comodo;
			else
				// CREDITO UTILIZZATO
				creditoUtilizzato += Math.abs(comodo);

		}

		// These residuals must be written before liquidaComponente reads them back.
		inserisciCampo(quadro + riga + eccedenza_nazionale_residua + modello, eccedenzaNazionaleResidua);

		inserisciCampo(quadro + riga + eccedenza_estera_residua + modello, eccedenzaEsteraResidua);
		// The foreign residual and the credit used are always checked against the amounts entered,
		// but the national residual is checked only outside ASSISTENZA mode.
		controllaUguaglianza(quadro + riga + eccedenza_estera_residua + modello, eccedenzaEsteraResidua,
				Costanti.CONFERMA);

		inserisciCampo(quadro + riga + credito_gia_utilizzato + modello, creditoUtilizzato);
		controllaUguaglianza(quadro + riga + credito_gia_utilizzato + modello, creditoUtilizzato, Costanti.CONFERMA);

	}


	private long liquidaEccedenzaEstera(String riga, String modello, long l_reddito_complessivo, long l_imposta_lorda) {

		double eccedenza = 0;

		// PF
		double l_quota_imposta_lorda;

		if (D(quadro + riga + reddito_estero + modello) >= 0) {

			if (l_reddito_complessivo != 0) {

				// The share of gross tax linked to foreign income is found as in the national
				// method, but it is not rounded before the subtraction.
				l_quota_imposta_lorda = D(quadro + riga + reddito_estero + modello) / l_reddito_complessivo;

			} else {

				l_quota_imposta_lorda = 0;
			}

			if (l_quota_imposta_lorda > 1) {

				l_quota_imposta_lorda = 1;

			}

			l_quota_imposta_lorda *= l_imposta_lorda;

			// Example: with a ratio of 0.25 and gross tax of 24000 the share is 6000. Foreign tax
			// of 7000 then leaves an excess of 1000. The amount in credito_art165_comma1 is added
			// to it, even when the excess was set to 0.
			eccedenza = D(quadro + riga + imposta_estera + modello) - l_quota_imposta_lorda;

			if (eccedenza <= 0) {

				eccedenza = 0;

			}

			// PROSPETTO SI E NO
			eccedenza += L(quadro + riga + credito_art165_comma1 + modello);

		} else {

			// When foreign income is negative, the whole foreign tax counts as the foreign excess.
			eccedenza = D(quadro + riga + imposta_estera + modello);

		}

		return Math.round(eccedenza);

	}

	/**
	 * This constructor is for the non-PF case and passes pf as false.
	 */
	public SezioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, String file, long riepilogativo_reddito_complessivo,
			long riepilogativo_imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti) {

		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, file, riepilogativo_reddito_complessivo,
				riepilogativo_imposta_lorda, tabellaCrediti, false);

	}

	// PF
	public SezioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, String file, long riepilogativo_reddito_complessivo,
			long riepilogativo_imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti, boolean pf) {

		// inizializzaRisorse must run before any leggiRisorse call, because every field code is
		// read from the file it loads.
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);

		// CARICO LE RISORSE

		inizializzaRisorse(file);

		codice_fiscale = leggiRisorse("codice_fiscale");
		codice_identificativo_estero = leggiRisorse("codice_identificativo_estero");
		stato_estero = leggiRisorse("stato_estero");
		anno = leggiRisorse("anno");
		reddito_estero = leggiRisorse("reddito_estero");
		imposta_estera = leggiRisorse("imposta_estera");
		reddito_complessivo = leggiRisorse("reddito_complessivo");
		credito_art165_comma1 = leggiRisorse("credito_art165_comma1");
		imposta_lorda = leggiRisorse("imposta_lorda");
		eccedenza_nazionale = leggiRisorse("eccedenza_nazionale");
		eccedenza_estera = leggiRisorse("eccedenza_estera");
		eccedenza_nazionale_precedenti_dichiarazioni = leggiRisorse("eccedenza_nazionale_precedenti_dichiarazioni");
		credito_eccedenza_nazionale_precedenti_dichiarazioni = leggiRisorse("credito_eccedenza_nazionale_precedenti_dichiarazioni");
		eccedenza_estera_precedenti_dichiarazioni = leggiRisorse("eccedenza_estera_precedenti_dichiarazioni");
		credito_eccedenza_estera_precedenti_dichiarazioni = leggiRisorse("credito_eccedenza_estera_precedenti_dichiarazioni");
		eccedenza_nazionale_residua = leggiRisorse("eccedenza_nazionale_residua");
		eccedenza_estera_residua = leggiRisorse("eccedenza_estera_residua");
		credito_gia_utilizzato = leggiRisorse("credito_gia_utilizzato");

		this.riepilogativo_reddito_complessivo = riepilogativo_reddito_complessivo;

		this.riepilogativo_imposta_lorda = riepilogativo_imposta_lorda;

		// The table is kept as the instance that was passed in, so every section built with it
		// adds to the same totals.
		this.tabellaCrediti = tabellaCrediti;

		this.pf = pf;


	}

}
