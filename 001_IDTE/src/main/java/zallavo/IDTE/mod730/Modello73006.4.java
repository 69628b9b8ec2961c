/*
 * Works out the 730 liquidation for a B record. liquida() is the entry point. It builds the
 * document content and sets the gravity codes. For AI(4) equal to 7 or 8 it only runs the protocol
 * check. Otherwise it first writes derived summary fields from the sport-activity rows and the
 * C-quadro rows, then runs the checks and the liquidation of each quadro present. Field codes are
 * joined strings: quadro letters, a three-digit row, a three-digit column and an eight-digit
 * module number. Each step's return code is merged into one value with Util.aggRc.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import java.util.Vector;

public class Modello73006 extends LiquidatoreOld {
	
	/**
	 * Built with this instance. liquida() resets its spouse flag and discarded-relatives list on
	 * every call, and the sport-activity step uses it for the regional surcharge.
	 */
	public PF pf = new PF(this);
	
	/**
	 * Rebuilt from recordB and dich at the start of each liquida() call.
	 */
	ContenutoDocumento doc;
	
	public String getVersione() {
		return "0.01";
	}
	
	/**
	 * "CD", "DD", "ED", "FD" and "001" select the first column set (DD, FD, XD, column "001"). Any
	 * other value selects the second set (DC, FC, YD, column "002").
	 */
	public void impostaDatiAttivitaSportive(String quadro) {
		int numMaxMod = 0;
		int rc = 0;
		final String mod1 = "00000001";
		String codice="";
		double C1=0, C3=0, C4=0, R1=0, R2=0, R3=0, A1=0, A2=0, A3=0;
		String colonna;
		String QuadroD, QuadroF, RC, XC, XD;

		if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
			colonna = "001";
			QuadroD = "DD";
			QuadroF = "FD";
			RC = "RC";
			XC = "XC";
			XD = "XD";
		} else {
			colonna = "002";
			QuadroD = "DC";
			QuadroF = "FC";
			RC = "SC";
			XC = "YC";
			XD = "YD";
		}

		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		// Over every module of the D quadro, adds up columns 002 and 004 of row 004, but only
		// where column 001 of that row equals 9.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			if (D(QuadroD + "004" + "001" + mioModello) == 9) {
					C1 += D(QuadroD + "004" + "002" + mioModello);
					R1 += D(QuadroD + "004" + "004" + mioModello);
			}
		}

		A1 = D(QuadroF + "002" + "004" + mod1);
		
		// C3 is the part of C1 above 7500 and up to 28158, so it is capped at 20658. C4 is the
		// part above 28158. Example: C1 = 10000 gives C3 = 2500 and C4 = 0. C1 = 30000 gives C3 =
		// 20658 and C4 = 1842.
		if (C1 <= 7500) C3 = 0;
		if (C1 > 7500 && C1 <= 28158) C3 = C1 -7500;
		if (C1 > 28158) C3 = 20658;
		
		C4 = C1 - 28158;
		if (C4 < 0) C4 = 0;
		
		// Rate 0.23 on C3, rounded half up. With C3 = 2500 this gives R2 = 575.
		R2 = Math.round(C3 * 0.23);
		
		// R3 and A3 are both floored at zero, so a negative difference is stored as 0.
		R3 = R1 - R2;
		if (R3 < 0) R3 = 0;
		
		// The surcharge is asked for with "730" plus the chosen column, that is "730001" or
		// "730002".
		A2 = pf.liquidaAddizionaleRegionale("730" + colonna, C3);
		
		A3 = A1 - A2;
		if (A3 < 0) A3 = 0;

		// All results go to module 1 of the XD or YD quadro. inserisciCampo rounds each one again.
		inserisciCampo(XD + "001" + "001" + mod1, C1);
		inserisciCampo(XD + "001" + "003" + mod1, C3);
		inserisciCampo(XD + "001" + "004" + mod1, C4);
		inserisciCampo(XD + "002" + "001" + mod1, R1);
		inserisciCampo(XD + "002" + "002" + mod1, R2);
		inserisciCampo(XD + "002" + "003" + mod1, R3);
		inserisciCampo(XD + "003" + "001" + mod1, A1);
		inserisciCampo(XD + "003" + "002" + mod1, A2);
		inserisciCampo(XD + "003" + "003" + mod1, A3);
	}
	
	/**
	 * The same quadro values as in impostaDatiAttivitaSportive pick between the CD/RC/XC fields
	 * (column "001") and the CC/SC/YC fields (column "002").
	 */
	public void impostaDatiQuadroC(String quadro) {
		final String mod1 = "00000001";
		double sezI = 0, sezII = 0, lavDip = 0, pens = 0, totLavDipConDeduz = 0, altriRedditi = 0;
		String colonna, QuadroC, RC, XC;

		if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
			colonna = "001";
			QuadroC = "CD";
			RC = "RC";
			XC = "XC";
		} else {
			colonna = "002";
			QuadroC = "CC";
			RC = "SC";
			XC = "YC";
		}
		double lavSoc = 0;
		int numMaxMod = this.getDichiarazione().maxModuliDaQuadro(QuadroC);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			final String mioModello = Util.formNum(8, indmod);
			// Rows 1 to 3: every amount in column 003 goes into sezI. The code in column 001 then
			// files it again: 0 or 2 into lavDip, 1 into pens, 3 into lavSoc. Any other code is
			// counted only in sezI.
			for (int indriga = 1; indriga <= 3; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				
				//sezione I
				sezI += D(QuadroC + miaRiga + "003" + mioModello);

				// lavoro dipendente
				if ((D(QuadroC + miaRiga + "001" + mioModello) == 0) || (D(QuadroC + miaRiga + "001" + mioModello) == 2))
					lavDip += D(QuadroC + miaRiga + "003" + mioModello);

				// pensioni
				if(D(QuadroC + miaRiga + "001" + mioModello) == 1)
					pens += D(QuadroC + miaRiga + "003" + mioModello);

				//lavoro socialmente utile
				if(D(QuadroC + miaRiga + "001" + mioModello) == 3)
					lavSoc += D(QuadroC + miaRiga + "003" + mioModello);
			}
			//sezione II
			for (int indriga = 5; indriga <= 7; indriga++) {
				// Rows 5 to 7, column 002, are summed into sezII across all modules.
				String miaRiga = Util.formNum(3, indriga);
				sezII += D(QuadroC + miaRiga + "002" + mioModello);
			}
		}
		
		// PL rows 1 to 5 minus row 7 for the chosen column, minus the socially useful work total.
		// Example: rows summing to 10000, row 7 = 500 and lavSoc = 300 give 9200.
		altriRedditi = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1) +
					   D("PL003" + colonna + mod1) + D("PL004" + colonna + mod1) +
					   D("PL005" + colonna + mod1) - D("PL007" + colonna + mod1) -
					   lavSoc;
		
		// The flag is 1 when altriRedditi is at most 9296, otherwise 0. With the 9200 above it
		// becomes 1.
		if (altriRedditi <= 9296) inserisciCampo(XC + "005001" + mod1, 1.0);
		else inserisciCampo(XC + "005001" + mod1, 0.0);
		
		totLavDipConDeduz = lavDip;
		// This test uses the flag field written just above, so the write must come first. Only
		// when the flag is 0 is lavSoc added to the employee total.
		if (D(XC + "005001" + mod1)==0) totLavDipConDeduz += lavSoc;

		inserisciCampo(RC + "005001" + mod1, lavSoc);
		inserisciCampo(RC + "005002" + mod1, sezI);
		inserisciCampo(RC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);
	}
	
	/**
	 * Writes only codes whose first character is R, X, S, Y or Z. It rounds half up before
	 * writing. Any other code is left unwritten and gives false. An empty code throws from
	 * substring.
	 */
	private boolean inserisciCampo(String codice, double valore) {
		if (codice.substring(0, 1).equals("R") || codice.substring(0, 1).equals("X") ||
			codice.substring(0, 1).equals("S") || codice.substring(0, 1).equals("Y") ||
			codice.substring(0, 1).equals("Z")) {

			valore = Math.round(valore);
			
			dich.scriviValoreCampo(codice, valore);
			return true;
		}
		return false;
	}
	
	/** Indica se ci sono stati errori in lettura OCR; restituisce sempre false.
	 */ 
	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	/*  Funzione per la liquidazione del RECORD B
	 */
	public int liquida() {
		String[] rcProt=new String[5];
		
		doc = new ContenutoDocumento(recordB, dich);
		
		int rc = 0;
		// 8 when confirmation is set, otherwise 14. The incoherent-data gravity is always 16.
		codGravConferma = flagConferma ? 8 : 14;
		codGravDatiIncoerenti = 16;
		codFiscDichiarante = BS(2).trim();
		
		impostaCostanti();
		
		// For these two values only the bank/post protocol check runs, and the method returns
		// without touching any quadro.
		if (AI(4) == 7 || AI(4) == 8) {
			rcProt=LiquidatoreOld.controlloProtocolloBanchePoste(BS(5), "01", 1.0, AS(3), AI(4), 1, 9999, 2004);
			// "1070" in the first slot raises gravity 16. "1071" in the second slot, without
			// "1070" in the first, raises only a warning, still reported as "1070".
			if (rcProt[0].equals("1070")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,rcProt[0], "XXB05","", "");
			if (rcProt[1].equals("1071") && !rcProt[0].equals("1070")) rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,"1070", "XXB05","", "");
			return rc;
		}
		
		pf.detrazioneConiuge = true;
		pf.CFfamiliariScartati = new Vector();
		
		// The derived fields are written before the checks and liquidations below run.
		if (dich.esisteQuadro("DD")) impostaDatiAttivitaSportive("001");
		if (dich.esisteQuadro("DC")) impostaDatiAttivitaSportive("002");
		if (dich.esisteQuadro("CD")) impostaDatiQuadroC("CD");
		if (dich.esisteQuadro("CC")) impostaDatiQuadroC("CC");

		rc = Util.aggRc(rc, controllaTRecB());
		rc = Util.aggRc(rc, controllaMonomodulo("D"));
		rc = Util.aggRc(rc, controllaMonomodulo("C"));
		rc = Util.aggRc(rc, liquidaTRecB());
		
		if (dich.esisteQuadro("AD")) rc = Util.aggRc(rc, liquidaA("AD"));
		if (dich.esisteQuadro("AC")) rc = Util.aggRc(rc, liquidaA("AC"));
		if (dich.esisteQuadro("BD")) rc = Util.aggRc(rc, liquidaB("BD"));
		if (dich.esisteQuadro("BC")) rc = Util.aggRc(rc, liquidaB("BC"));
		if (dich.esisteQuadro("CD")) rc = Util.aggRc(rc, liquidaC("CD"));
		if (dich.esisteQuadro("CC")) rc = Util.aggRc(rc, liquidaC("CC"));
		if (dich.esisteQuadro("DD")) rc = Util.aggRc(rc, liquidaD("DD"));
		if (dich.esisteQuadro("DC")) rc = Util.aggRc(rc, liquidaD("DC"));
		if (dich.esisteQuadro("ED")) rc = Util.aggRc(rc, liquidaE("ED"));
		if (dich.esisteQuadro("EC")) rc = Util.aggRc(rc, liquidaE("EC"));
		if (dich.esisteQuadro("FD")) rc = Util.aggRc(rc, liquidaF("FD"));
		if (dich.esisteQuadro("FC")) rc = Util.aggRc(rc, liquidaF("FC"));
		if (dich.esisteQuadro("GD")) rc = Util.aggRc(rc, liquidaG("GD"));
		if (dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaG("GC"));
		// Runs once when either G quadro exists, after both single G liquidations.
		if (dich.esisteQuadro("GD") || dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaGE());
		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());
		// Merged last, after all quadro results.
		rc = Util.aggRc(rc, Costanti.restituisciRC());

		return rc;
	}

	/**
	 * For each existing row 1 to 8 of every module, compares the title (002), rent (006) and
	 * special case (007) values. Each mismatch raises a gravity-12 diagnostic.
	 */
	private int liquidaA(String quadro) {
		int rc = 0;
		final String mod1="00000001";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			final String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 8; indriga++) {
				final String miaRiga = Util.formNum(3, indriga);
				final String quadroRiga = quadro + miaRiga;
				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					final long titolo = L(quadroRiga + "002" + mioModello);
					final long canone = L(quadroRiga + "006" + mioModello);
					final long casiPart = L(quadroRiga + "007" + mioModello);
					if (L(quadroRiga + "001" + mioModello) != 0) {
						// Only when column 001 is nonzero: title 7 with special case 4, 5 or 6
						// gives 2905.
						if (titolo == 7 && (casiPart == 4 || casiPart == 5 || casiPart == 6)) {
							rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2905",
									quadroRiga + "   " + mioModello, "", "");
						}					
					}
					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "002" + mioModello, "", "");
					}
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2906",
								quadroRiga + "   " + mioModello, "", "");
					}					
					// Title 2 needs a rent, and any other title must have none. Codes 2906 and
					// 2907 cover the two cases.
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2907",
								quadroRiga + "   " + mioModello, "", "");
					}
					// Code 2908 covers special cases not allowed for the title: above 3 for title
					// 1, exactly 3 for titles 2 and 3, and any nonzero value for titles 5 and 6.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2 || titolo == 3) && casiPart == 3) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 5 || titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					// Zero in column 004 or 005 is reported as 1016 against that column's own
					// code.
					if (L(quadroRiga + "004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "004" + mioModello, "", "");
					}
					if (D(quadro + miaRiga + "005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "005" + mioModello, "", "");
					}
				}
			}
		}
		// Checked only on row 1 of module 1: a nonzero column 008 gives 2970.
		if (dich.esisteQuadroRigaModello(quadro + "001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2970",
						quadro + "001008" + mod1, "", "");
			}
		}		
		// Merges this quadro's return code into the amount kept under the quadro name, cast to int
		// before merging.
		this.varGlob.scriviImporto(quadro,Util.aggRc((int)this.varGlob.ricavaImporto(quadro),rc));
		return rc;
	}
}
