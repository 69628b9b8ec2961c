/*
 * The tax of natural persons (IRPEF, IRE from 2003) of a declaration, by the rules of 2005 and,
 * for the safeguard clause, by those of 2004 and 2002. A PF is built on a model that holds the
 * declaration; each method is asked with the prefix of the form it works for ("UPF" for UNICO PF)
 * and reads the fields of that form.
 *
 * Rules and tables used:
 * - brackets 2005: 23% to 26,000, 33% to 33,500, 39% to 100,000, 43% over; 2003-2004: 23% to
 *   15,000, 29% to 29,000, 31% to 32,600, 39% to 70,000, 45% over; 2002: 18% to 10,329.14, 24% to
 *   15,493.71, 32% to 30,987.41, 39% to 69,721.68, 45% over. The incomes of RL021 count for the
 *   rate and are taxed apart: the tax is that of the total less that of RL021.
 * - deduction for progressivity (no tax area, 2005): 3,000 plus 4,500 for employment, 4,000 for a
 *   pension (each by the days of RC006) or 1,500 for self-employment, the highest, by the ratio of
 *   26,000 plus the deduction less the income, to 26,000.
 * - family deductions (2005): 3,200 for the spouse, 2,900 for a child or another member, 3,450 for
 *   the months of a child under three, 3,700 for a disabled child (D), by months and share; those
 *   for personal assistance (RP038, at most 1,820) added; by the ratio of 78,000 plus the
 *   deductions less the income, to 78,000.
 * - family detractions (2002): spouse 546.18, 496.60, 459.42 or 422.23 by income up to 15,493.71,
 *   30,987.41, 51,645.69 or over; each child 516.46 up to 51,645.69 of income, 303.68 over, 123.95
 *   more for the months under three; another member 303.68; by months and share.
 * - employment detraction (2002): by income from 1,146.53 (up to 6,197.48) down to 103.29 (up
 *   to 51,645.69), by days; the further detraction of 123.95 for incomes up to 9,296.22 goes to one
 *   kind of income alone: a whole year of employment, a part of a year, or a pension.
 * - regional surtax: the base rate of 0.9%.
 * The income of the ratios is the total income less the deduction for the main home.
 */
package zallavo.IDTE.liquidatori2006;

import java.util.Vector;

import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

public class PF {

	/** The codici fiscali of family members left out of the reckoning, as months over 12. */
	public Vector CFfamiliariScartati = new Vector();
	/** Whether the spouse's detraction is due; a form that knows it says so. */
	public boolean detrazioneConiuge = true;

	private Modello modello;

	public PF(Modello modello) {
		this.modello = modello;
	}

	private double D(String codice) {
		return modello.D(codice);
	}

	private static final String M1 = "00000001";

	/**
	 * The field of a figure in the form of the prefix: "UPF" for UNICO PF (quadri RN, R4, R2, RC,
	 * FA, RP), "730" and the column, 001 the declarant and 002 the spouse, for the 730 (quadri
	 * ZN, Z5, Z4, Z2, PL, C, G, E of the declarant D or the spouse C).
	 */
	private static String campo(String prefisso, String nome) {
		if (prefisso.equals("UPF")) {
			String[][] upf = { { "complessivo", "RN001002" }, { "abitazione", "RN002001" }, { "separato", "RL021001" },
					{ "imponibile", "006001" }, { "lorda", "007001" }, { "detrazioni", "012001" }, { "altre", "016001" },
					{ "familiari", "FA" }, { "redditi", "RC" }, { "giorniDip", "RC006001" }, { "giorniPens", "RC006002" },
					{ "previdenza", "RP024" }, { "assistenza", "RP038001" } };
			return cerca(upf, nome) + (cerca(upf, nome).length() == 8 ? M1 : "");
		}
		if (prefisso.startsWith("730") && prefisso.length() == 6) {
			String col = prefisso.substring(3);
			String q = col.equals("001") ? "D" : "C";
			String[][] c730 = { { "complessivo", "ZN006" + col }, { "abitazione", "ZN007" + col }, { "separato", "ZN012" + col },
					{ "imponibile", "011" + col }, { "lorda", "013" + col }, { "detrazioni", "020" + col }, { "altre", "" },
					{ "familiari", "G" + q }, { "redditi", "C" + q }, { "giorniDip", "C" + q + "004001" },
					{ "giorniPens", "C" + q + "004002" }, { "previdenza", "E" + q + "023" }, { "assistenza", "E" + q + "033001" } };
			return cerca(c730, nome) + (cerca(c730, nome).length() == 8 ? M1 : "");
		}
		throw new IllegalArgumentException("Prefisso non gestito: " + prefisso);
	}

	private static String cerca(String[][] tabella, String nome) {
		for (int i = 0; i < tabella.length; i++)
			if (tabella[i][0].equals(nome)) return tabella[i][1];
		return "";
	}

	/** A figure of a quadro of the tax (RN, R4, R2; Z5, Z4, Z2, PL), "" when the form has none. */
	private static String campo(String prefisso, String quadro, String nome) {
		String rigaColonna = campo(prefisso, nome);
		return rigaColonna.length() == 0 ? "" : quadro + rigaColonna + M1;
	}

	private double reddito(String prefisso) {
		return D(campo(prefisso, "complessivo")) - D(campo(prefisso, "abitazione"));
	}

	/** Brackets of 2005: 23% to 26,000, 33% to 33,500, 39% to 100,000, 43% over. */
	public static double liquidaImpostaDaScaglioni2005(double reddito) {
		return daScaglioni(reddito, new double[] { 26000, 33500, 100000 }, new double[] { 23, 33, 39, 43 });
	}

	/** Brackets of 2003 and 2004: 23% to 15,000, 29% to 29,000, 31% to 32,600, 39% to 70,000, 45% over. */
	public static double liquidaImpostaDaScaglioni2004(double reddito) {
		return daScaglioni(reddito, new double[] { 15000, 29000, 32600, 70000 }, new double[] { 23, 29, 31, 39, 45 });
	}

	public double liquidaImpostaLorda2002(double reddito) {
		return daScaglioni(reddito, new double[] { 10329.14, 15493.71, 30987.41, 69721.68 }, new double[] { 18, 24, 32, 39, 45 });
	}

	private static double daScaglioni(double reddito, double[] limiti, double[] aliquote) {
		double imposta = 0, da = 0;
		for (int i = 0; i < aliquote.length && reddito > da; i++) {
			double a = i < limiti.length ? Math.min(reddito, limiti[i]) : reddito;
			imposta += (a - da) * aliquote[i] / 100.0;
			da = i < limiti.length ? limiti[i] : reddito;
		}
		return Math.round(imposta * 100) / 100.0;
	}

	/** The gross tax on the taxable income of RN (2005) or R4 (2004). */
	public double liquidaImpostaLorda2004_2005(String prefisso, int anno) {
		double separato = D(campo(prefisso, "separato"));
		String quadro = prefisso.equals("UPF") ? (anno == 2005 ? "RN" : "R4") : (anno == 2005 ? "Z5" : "Z4");
		double imponibile = D(campo(prefisso, quadro, "imponibile")) + separato;
		double imposta = anno == 2005 ? liquidaImpostaDaScaglioni2005(imponibile) - liquidaImpostaDaScaglioni2005(separato)
				: liquidaImpostaDaScaglioni2004(imponibile) - liquidaImpostaDaScaglioni2004(separato);
		return Math.max(0, imposta);
	}

	/** The net tax of the quadro: the gross tax less the detractions, not below zero. */
	public double liquidaImpostaNetta2004_2005(String prefisso, String quadro) {
		double netta = D(campo(prefisso, quadro, "lorda")) - D(campo(prefisso, quadro, "detrazioni"))
				- D(campo(prefisso, quadro, "altre"));
		return Math.max(0, Math.round(netta));
	}

	/** The ratio of (limite + deduzione - reddito) to limite, four decimals, between 0 and 1. */
	static double coefficiente(double limite, double deduzione, double reddito) {
		double c = (limite + deduzione - reddito) / limite;
		if (c >= 1) return 1;
		if (c <= 0) return 0;
		return Math.floor(c * 10000) / 10000;
	}

	/** Employment and pension incomes of section I of RC (rows 1 to 4; in the 730 rows 1 to 3 of C). */
	private double[] redditiRC(String prefisso) {
		String quadro = campo(prefisso, "redditi");
		double dip = 0, pens = 0;
		for (int mod = 1; mod <= 99; mod++) {
			String m = Util.formNum(8, mod);
			boolean trovato = false;
			for (int r = 1; r <= 4; r++) {
				String riga = quadro + Util.formNum(3, r);
				if (modello.valoreCampo(riga + "003" + m).trim().length() == 0) continue;
				trovato = true;
				if (D(riga + "001" + m) == 1) pens += D(riga + "003" + m);
				else dip += D(riga + "003" + m);
			}
			if (!trovato && mod > 1) break;
		}
		return new double[] { dip, pens };
	}

	private boolean esisteQuadro(String quadro) {
		for (int r = 1; r <= 40; r++)
			for (int c = 1; c <= 6; c++)
				if (modello.valoreCampo(quadro + Util.formNum(3, r) + Util.formNum(3, c) + M1).trim().length() != 0) return true;
		return false;
	}

	public boolean agevolazioneLavoroAutonomo() {
		return esisteQuadro("RE") || esisteQuadro("RG") || esisteQuadro("RH");
	}

	public double liquidaDeduzioneProgressivita(String prefisso) {
		double[] rc = redditiRC(prefisso);
		double dip = rc[0] > 0 ? 4500 * Math.min(365, D(campo(prefisso, "giorniDip"))) / 365 : 0;
		double pens = rc[1] > 0 ? 4000 * Math.min(365, D(campo(prefisso, "giorniPens"))) / 365 : 0;
		double aut = agevolazioneLavoroAutonomo() ? 1500 : 0;
		double deduzione = 3000 + Math.max(dip, Math.max(pens, aut));
		return Math.round(deduzione * coefficiente(26000, deduzione, reddito(prefisso)));
	}

	/** A family member: relationship (C for the spouse's row), months, months under three, share, codice fiscale. */
	private static class Familiare {
		String relazione, cf;
		double mesi, mesi3, quota;
	}

	/** The rows of the family members (FA; GD, GC in the 730) not left out. */
	private Vector familiari(String prefisso) {
		String quadro = campo(prefisso, "familiari");
		Vector v = new Vector();
		for (int mod = 1; mod <= 99; mod++) {
			String m = Util.formNum(8, mod);
			boolean trovato = false;
			for (int r = 1; r <= 6; r++) {
				String q = quadro + Util.formNum(3, r);
				String rel = modello.valoreCampo(q + "001" + m).trim();
				if (rel.length() == 0 && modello.valoreCampo(q + "005" + m).trim().length() == 0) continue;
				trovato = true;
				Familiare f = new Familiare();
				f.cf = modello.valoreCampo(q + "004" + m).trim();
				if (CFfamiliariScartati.contains(f.cf)) continue;
				f.relazione = r == 1 ? "C" : rel;
				f.mesi = Math.min(12, D(q + "005" + m));
				f.mesi3 = Math.min(f.mesi, D(q + "006" + m));
				f.quota = (modello.valoreCampo(q + "A07" + m).trim().length() == 0 ? 100 : D(q + "A07" + m)) / 100;
				v.addElement(f);
			}
			if (!trovato && mod > 1) break;
		}
		return v;
	}

	private double deduzioniTeoriche(String prefisso) {
		double totale = 0;
		Vector v = familiari(prefisso);
		for (int i = 0; i < v.size(); i++) {
			Familiare f = (Familiare) v.elementAt(i);
			if (f.relazione.equals("C")) {
				if (detrazioneConiuge) totale += 3200 * f.mesi / 12;
			} else if (f.relazione.equals("D"))
				totale += 3700 * f.mesi / 12 * f.quota;
			else if (f.relazione.equals("F"))
				totale += (3450 * f.mesi3 + 2900 * (f.mesi - f.mesi3)) / 12 * f.quota;
			else
				totale += 2900 * f.mesi / 12 * f.quota;
		}
		return totale + Math.min(1820, D(campo(prefisso, "assistenza")));
	}

	/** The ceiling of the family deductions (the theoretical ones) and the tolerance, a unit a member. */
	public double[] controllaDeduzioniFamiliariBlok(String prefisso) {
		return new double[] { Math.round(deduzioniTeoriche(prefisso)), familiari(prefisso).size() + 1 };
	}

	/**
	 * The family detractions of 2002: of the spouse, and of the children and other members; third,
	 * the tolerance of their rounding, a unit a member.
	 */
	public double[] liquidaDetrazioniFamiliari(String prefisso) {
		double reddito = reddito(prefisso), coniuge = 0, altri = 0;
		double importoConiuge = Util.restituisciValoreIntervallo(reddito, new double[] { 15493.71, 30987.41, 51645.69, Double.MAX_VALUE },
				new double[] { 546.18, 496.60, 459.42, 422.23 });
		Vector v = familiari(prefisso);
		for (int i = 0; i < v.size(); i++) {
			Familiare f = (Familiare) v.elementAt(i);
			if (f.relazione.equals("C")) {
				if (detrazioneConiuge) coniuge += importoConiuge * f.mesi / 12;
			} else if (f.relazione.equals("F") || f.relazione.equals("D"))
				altri += ((reddito <= 51645.69 ? 516.46 : 303.68) * f.mesi + 123.95 * f.mesi3) / 12 * f.quota;
			else
				altri += 303.68 * f.mesi / 12 * f.quota;
		}
		return new double[] { Math.round(coniuge), Math.round(altri), v.size() };
	}

	/** The ceiling of the family detractions of 2002 and the tolerance, a unit a member. */
	public double[] controllaDetrazioniFamiliariBlok(String prefisso) {
		double[] d = liquidaDetrazioniFamiliari(prefisso);
		return new double[] { d[0] + d[1], familiari(prefisso).size() + 1 };
	}

	/** The number of children (F, D) and 1 in the second place when one of them has no codice fiscale. */
	public int[] restituisciNumFigli(String quadro) {
		Vector v = familiari(prefissoFamiliari(quadro));
		int figli = 0, incerto = 0;
		for (int i = 0; i < v.size(); i++) {
			Familiare f = (Familiare) v.elementAt(i);
			if (!f.relazione.equals("F") && !f.relazione.equals("D")) continue;
			figli++;
			if (f.cf.length() == 0) incerto = 1;
		}
		return new int[] { figli, incerto };
	}

	/** The form of a quadro of the family members: FA of UNICO PF, GD and GC of the 730. */
	static String prefissoFamiliari(String quadro) {
		return quadro.equals("GD") ? "730001" : quadro.equals("GC") ? "730002" : "UPF";
	}

	public boolean restituisciCFfamiliariScartati(String cf) {
		return CFfamiliariScartati.contains(cf);
	}

	private static final double[] SCAGLIONI_LAVDIP_2002 = { 6197.48, 7746.85, 9296.22, 9554.45, 15493.71, 30987.41,
			40283.64, 40800.10, 46481.12, 51645.69 };
	private static final double[] DETRAZIONI_LAVDIP_2002 = { 1146.53, 1084.56, 1032.91, 981.27, 903.80, 495.80, 237.57,
			206.58, 154.94, 103.29 };

	/** The employment detraction of 2002, by the days of RC006001. */
	public double liquidaDetrazioneLavDip2002(String prefisso) {
		double reddito = reddito(prefisso);
		if (redditiRC(prefisso)[0] <= 0 || reddito > 51645.69) return 0;
		double importo = Util.restituisciValoreIntervallo(reddito, SCAGLIONI_LAVDIP_2002, DETRAZIONI_LAVDIP_2002);
		return Math.round(importo * Math.min(365, D(campo(prefisso, "giorniDip"))) / 365);
	}

	private double ulteriore(String prefisso, double giorni) {
		return reddito(prefisso) <= 9296.22 ? Math.round(123.95 * Math.min(365, giorni) / 365) : 0;
	}

	/** The further detraction of 2002 for a whole year of employment. */
	public double liquidaDetrazioneIndeter2002(String prefisso) {
		return redditiRC(prefisso)[0] > 0 && D(campo(prefisso, "giorniDip")) >= 365 ? ulteriore(prefisso, 365) : 0;
	}

	/** The further detraction of 2002 for a part of a year of employment, by its days. */
	public double liquidaDetrazioneDeter2002(String prefisso) {
		double giorni = D(campo(prefisso, "giorniDip"));
		return redditiRC(prefisso)[0] > 0 && giorni < 365 ? ulteriore(prefisso, giorni) : 0;
	}

	/** The further detraction of 2002 for a pension, by its days. */
	public double liquidaDetrazionePensione2002(String prefisso) {
		return redditiRC(prefisso)[1] > 0 ? ulteriore(prefisso, D(campo(prefisso, "giorniPens"))) : 0;
	}

	/**
	 * The 2004 reckoning has the deduction for progressivity in the taxable income; its
	 * detractions for employment, pension and self-employment are the further ones of 2002, by the
	 * same income and days.
	 */
	public double[] liquidaDetrazioneLavDipPensAut2004(String prefisso) {
		double[] rc = redditiRC(prefisso);
		double dip = rc[0] > 0 ? ulteriore(prefisso, D(campo(prefisso, "giorniDip"))) : 0;
		double pens = rc[1] > 0 ? ulteriore(prefisso, D(campo(prefisso, "giorniPens"))) : 0;
		double aut = agevolazioneLavoroAutonomo() ? ulteriore(prefisso, 365) : 0;
		return new double[] { dip, pens, aut };
	}

	/**
	 * Supplementary pension (RP024): the deductible amount, at most 5,164.57 less what the employer
	 * deducted (col. 004), for code 1 at most the larger of that and col. 006, with no ceiling for
	 * code 2; first the part of it not deducted by the employer.
	 */
	public double[] liquidaPrevidenzaComplementare(String prefisso) {
		String rigo = campo(prefisso, "previdenza");
		double versati = D(rigo + "005" + M1), dedotti = D(rigo + "004" + M1);
		int codice = (int) D(rigo + "001" + M1);
		double limite = codice == 1 ? Math.max(5164.57, D(rigo + "006" + M1)) : 5164.57;
		double deducibile = codice == 2 ? versati : Math.min(versati, Math.max(0, limite - dedotti));
		return new double[] { Math.round(Math.max(0, Math.min(deducibile, versati - dedotti))), Math.round(deducibile) };
	}

	public String restituisciRegione(String codCat) {
		return ComuniProvincia.getRegione(codCat);
	}

	public double liquidaAddizionaleRegionale(String prefisso, double imponibile) {
		return liquidaAddizionaleRegionale(prefisso, imponibile, true);
	}

	/** The regional surtax on the base, by the base rate; a reduced rate asked for changes nothing at it. */
	public double liquidaAddizionaleRegionale(String prefisso, double imponibile, boolean agevolazioneAutomatica) {
		return imponibile <= 0 ? 0 : Math.round(imponibile * 0.9) / 100.0;
	}

	/** The expense of a renovation row: UNICO keeps it in quadro MP, row and module alike. */
	private double spesa(String quadro, String riga, String modulo) {
		return D((quadro.equals("RP") ? "MP" : quadro) + riga + "008" + modulo);
	}

	private static double rate(double[] r) {
		return r[0] > 0 ? r[0] : 0;
	}

	/** The instalment column filled (C 10, B 5, A 3 instalments) and its number. */
	private double[] rateizzazione(String quadro, String riga, String modulo) {
		String[] col = { "C07", "B07", "A07" };
		int[] n = { 10, 5, 3 };
		for (int i = 0; i < col.length; i++)
			if (D(quadro + riga + col[i] + modulo) > 0) return new double[] { n[i], D(quadro + riga + col[i] + modulo) };
		return new double[] { 0, 0 };
	}

	/** Redetermined instalments, first instalment of the new plan: the expense over the instalments. */
	public double liquida_Ristrutturazione_Caso1(String quadro, String riga, String modulo) {
		double n = rate(rateizzazione(quadro, riga, modulo));
		return n == 0 ? 0 : Math.round(spesa(quadro, riga, modulo) / n);
	}

	/**
	 * Redetermined instalments at the second or third: the expense less what earlier instalments
	 * took (col. 006), over the instalments left.
	 */
	public double liquida_Ristrutturazione_Caso2(String quadro, String riga, String modulo) {
		double[] r = rateizzazione(quadro, riga, modulo);
		double restanti = r[0] == 0 ? 0 : r[0] - r[1] + 1;
		return restanti <= 0 ? 0 : Math.round(Math.max(0, spesa(quadro, riga, modulo) - D(quadro + riga + "006" + modulo)) / restanti);
	}

	/** The rest of an expense passed on (codes 2, 3): what earlier instalments left, over the new plan. */
	public double liquida_Ristrutturazione_Caso3(String quadro, String riga, String modulo) {
		double n = rate(rateizzazione(quadro, riga, modulo));
		return n == 0 ? 0 : Math.round(Math.max(0, spesa(quadro, riga, modulo) - D(quadro + riga + "006" + modulo)) / n);
	}
}
