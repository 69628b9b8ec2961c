/*
 * Checks and recomputes the RF section of the return held in doc. preliquidaComponente seeds a set
 * of module-1 fields with zero. liquidaComponente then runs the sub-section checkers, recomputes
 * the totals and raises diagnostics through DIA wherever declared values disagree. Field codes are
 * built as the section letters, a three-digit row, a three-digit column and an eight-digit module
 * number. The detailed checks run only when no row 69–71 exists; having both those rows and any of
 * rows 3–63 raises blocking 5451 instead. The closing prospectuses run in every case.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SommaColonne;
import zallavo.IDTE.modUNICO2006.ComponentiEC;
import zallavo.IDTE.modUNICO2006.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2006.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2006.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2006.SpeseCFC;
import zallavo.IDTE.modUNICOPF2006.CorrispettiviNonAnnotati;
import zallavo.IDTE.modUNICOPF2006.SezCodAtt;

public class QuadroRF extends Quadro {

	public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RF", quadroDaLiquidare);
	}

	/**
	 * Every code seeded here is in module 1. Rows 36, 59, 60, 62 and 63 among them are later
	 * overwritten with computed totals inside the detailed branch of liquidaComponente.
	 */
	protected void preliquidaComponente() {
		inserisciCampo("RF00800100000001", (double) 0);
		inserisciCampo("RF00800200000001", (double) 0);
		inserisciCampo("RF00800300000001", (double) 0);
		inserisciCampo("RF00800400000001", (double) 0);
		inserisciCampo("RF00900100000001", (double) 0);
		inserisciCampo("RF00900200000001", (double) 0);
		inserisciCampo("RF00900300000001", (double) 0);
		inserisciCampo("RF00900400000001", (double) 0);
		inserisciCampo("RF01200300000001", (double) 0);
		inserisciCampo("RF01300100000001", (double) 0);
		inserisciCampo("RF03600100000001", (double) 0);
		inserisciCampo("RF03900300000001", (double) 0);
		inserisciCampo("RF04000100000001", (double) 0);
		inserisciCampo("RF04700400000001", (double) 0);
		inserisciCampo("RF05900100000001", (double) 0);
		inserisciCampo("RF06000100000001", (double) 0);
		inserisciCampo("RF06200100000001", (double) 0);
		inserisciCampo("RF06300100000001", (double) 0);
		inserisciCampo("RF06900200000001", (double) 0);
		inserisciCampo("RF07100100000001", (double) 0);
		inserisciCampo("RF07600200000001", (double) 0);
		inserisciCampo("RF07600500000001", (double) 0);
		inserisciCampo("RF08000400000001", (double) 0);
		inserisciCampo("RF08400100000001", (double) 0);
		inserisciCampo("RF08600400000001", (double) 0);
	}

	protected void liquidaComponente() {
		Sezione sez;
		Riga r;
		String codice="";
		long reddito, perdita, calcolato;
		int i,m;
		String colonna, riga;
		int rcAppoConferma = Costanti.CONFERMA;
		int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
		boolean esisteForfetario;
		boolean esisteAnalitica;

		// In assistance mode both adjustable severities become 4. Only the checks and components
		// that receive rcAppoConferma or rcAppoBloccante are affected; the others keep their fixed
		// constants.
		if (Costanti.ASSISTENZA) {
			rcAppoConferma = 4;
			rcAppoBloccante = 4;
		}

		// prospetto rideterminazione
		sez = new ProspettiRideterminazione(doc, quadro, getNumMaxMod(), 78, 84);
		// The first prospectus spans every module over rows 78–84, and the second spans only
		// module 1 over rows 85–89. Both run before row 84 column 1 is summed below.
		sez.liquida();
		
		sez = new ProspettiRideterminazione(doc, quadro, 1, 85, 89);
		sez.liquida();

		// leggo il reddito rideterminato relativo a tutti i moduli
		long reddito_rideterminato = 0;

		// Sums row 84 column 1 over all modules. For example, 1000 in module 1 and -300 in module
		// 2 give 700. The sign picks the later check: a positive total bounds row 12 column 2, and
		// a negative one bounds row 39 column 2.
		for (m = 1; m <= getNumMaxMod(); m++)
			reddito_rideterminato += L(new StringBuffer("RF084001").append(Util.formNum(8, m)).toString());

		// controllo sui quadri esistenti
		esisteAnalitica = false;
		// Stops scanning at the first present row. The flag is tested at the top of each pass, so
		// one match is enough.
		for (i = 3; i <= 63; i++) {
			if (esisteAnalitica)
				break;
			if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, i)))
				esisteAnalitica = true;
		}

		esisteForfetario = false;
		for (i = 69; i <= 71; i++) {
			if (esisteForfetario)
				break;
			if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, i)))
				esisteForfetario = true;
		}

		codice = "RF06900100000001";
		// When both blocks are present, only 5451 is raised here. All the row checks are skipped,
		// but the prospectuses at the end still run.
		if (esisteAnalitica && esisteForfetario){
			DIA(Costanti.BLOCCANTE_NO_BP, "5451", codice, "");
		} else {
			if (!esisteForfetario) {

				// controllo di coerenza
				if (doc.dich.esisteCampo("RF00300100000001") &&
						doc.dich.esisteCampo("RF00400100000001"))
					DIA(Costanti.BLOCCANTE_NO_BP, "4469", "RF00300100000001", "");

				// IAS
				sez = new SezioneIAS(doc, 5, 7, "RF034001", "RF056001",
						"RF057001");
				sez.liquida();

				// Rows 8 and 9 go through the same component with the flag set to true and false
				// respectively. Column 4 of both rows feeds the row 60 formula.
				r = new ComponentiEC(doc, quadro, 8, true, rcAppoBloccante);
				r.liquida();
				r = new ComponentiEC(doc, quadro, 9, false, rcAppoBloccante);
				r.liquida();				
				
				sez = new SezCodAtt(doc, quadro);
				sez.liquida();
				
				sez = new PlusvalenzeSopravvenienze(doc, quadro, "RF010001", "RF011001", "RF037001", "RF038001", "RF065001", "RF066001", 
						"RF067001", "RF068001",	Costanti.CONFERMA);

				sez.liquida();

				// col.02 deve essere sempre maggiore o uguale al reddito rideterminato
				codice = new StringBuffer(String.valueOf(quadro)).append("012002").append("00000001").toString();
				// Applies only to a positive redetermined total. For example, a total of 700
				// against a row 12 column 2 of 500 raises confirmable 5439 with 700 as the
				// expected value.
				if (reddito_rideterminato > 0 && L(codice) < reddito_rideterminato)
					DIA(Costanti.CONFERMA, "5439", codice, S(codice), reddito_rideterminato);

				r = new SommaColonne(doc, quadro, 12, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
				r.liquida();

				sez = new RedditoPerditaImpreseMarittime(doc, quadro, "RT01300100000001", "RF01300100000001",
						"RF04000100000001", rcAppoConferma);
				sez.liquida();

				codice = "RF01500100000001";
				// A positive row 15 with a zero row 14 column 1 raises 5083. The same rule is
				// applied again to row 42.
				if (L(codice) > 0 && L("RF01400100000001") == 0) {
					DIA(Costanti.CONFERMA, "5083", codice, S(codice));
				}

				sez = new CorrispettiviNonAnnotati(doc, quadro, 16);
				sez.liquida();
				
				r = new MaggioreSommaColonne(doc, quadro, 19, 4, Costanti.BLOCCANTE_NO_BP);
				r.liquida();
				
				r = new MaggioreSommaColonne(doc, quadro, 23, 2, Costanti.BLOCCANTE_NO_BP);
				r.liquida();
				
				r = new MaggioreSommaColonne(doc, quadro, 25, 3, Costanti.BLOCCANTE_NO_BP);
				r.liquida();
				
				r = new MaggioreSommaColonne(doc, quadro, 26, 4, Costanti.BLOCCANTE_NO_BP);
				r.liquida();
				
				r = new MaggioreSommaColonne(doc, quadro, 29, 3, Costanti.CONFERMA);
				r.liquida();

				codice = "RF03500400000001";
				// Row 35 column 4 must be at least this sum. For example, 100+200+0 plus an RT
				// value of 50 and zeros in rows 87–89 give 350, so a declared 300 raises 5081 at
				// the adjustable blocking level.
				calcolato = L("RF03500100000001") + L("RF03500200000001")
						+ L("RF03500300000001") + L("RT01600300000001")
						+ L("RF08700500000001") + L("RF08800500000001")
						+ L("RF08900500000001");
				if (L(codice) < calcolato)
					DIA(rcAppoBloccante, "5081", codice, S(codice),
							calcolato);

				calcolato = 0;
				// Adds one value per row from 10 to 35, taking the column that holds that row's
				// figure. That is column 3 for rows 12, 16, 25 and 29, column 4 for rows 19, 26
				// and 35, column 2 for row 23 and column 1 for the rest.
				for (i = 10; i <= 35; i++) {
					riga = Util.formNum(3, i);
					if (i == 12 || i == 16 || i == 25 || i == 29)
						colonna = "003";
					else if (i == 19 || i == 26 || i == 35)
						colonna = "004";
					else if (i == 23)
						colonna = "002";
					else
						colonna = "001";
					calcolato += L(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonna).append("00000001").toString());
				}

				codice = "RF03600100000001";
				inserisciCampo(codice, calcolato);
				if (L(codice) != calcolato)
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

				codice = new StringBuffer(String.valueOf(quadro)).append("039002").append("00000001").toString();
				// Mirror of the earlier check for a negative total. For example, -300 requires row
				// 39 column 2 to be at least 300.
				if (reddito_rideterminato < 0 && L(codice) < Math.abs(reddito_rideterminato))
					DIA(Costanti.CONFERMA, "5439", codice, S(codice), Math.abs(reddito_rideterminato));

				r = new SommaColonne(doc, quadro, 39, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
				r.liquida();

				codice = "RF04200100000001";
				if (L(codice) > 0 && L("RF01400100000001") == 0) {
					DIA(Costanti.CONFERMA, "5083", codice, S(codice));
				}

				r = new SommaColonne(doc, quadro, 47, 4, 1, 3, Costanti.CONFERMA);
				r.liquida();

				codice = "RF05300200000001";
				// Lower bound for row 53 column 2: row 53 column 1 plus column 6 of RS rows 66, 67
				// and 68, summed over every RS module.
				long reddito_esente = L ("RF05300100000001");
				for (m =1; m<=doc.dich.maxModuliDaQuadro("RS") ;m++){
					reddito_esente = reddito_esente+L("RS066006"+Util.formNum(8,m));
					reddito_esente = reddito_esente+L("RS067006"+Util.formNum(8,m));
					reddito_esente = reddito_esente+L("RS068006"+Util.formNum(8,m));
				}
				if (L(codice) < reddito_esente){
					DIA(rcAppoBloccante, "5084", codice, S(codice), reddito_esente);
				}
				
				r = new SpeseCFC(doc, quadro, 55, 1, new StringBuffer(String.valueOf(quadro)).append("033001").toString());
				r.liquida();

				codice = "RF05800300000001";
				// Only the amount by which RS row 53 exceeds RS row 52 counts. For example, 100
				// and 250 give 150, while 250 and 100 give 0. Row 58 columns 1 and 2 are then
				// added before comparing against column 3.
				calcolato = L("RS05200200000001") - L("RS05300200000001");
				if (calcolato<0) calcolato = Math.abs(calcolato);
				else calcolato = 0;
				calcolato = calcolato + L("RF05800100000001") + L("RF05800200000001");
				if (L(codice) < calcolato){
					DIA(rcAppoBloccante, "5402", codice, S(codice), calcolato);
				}

				calcolato = 0;
				// Same column-picking rule for rows 37–58: column 3 for rows 39 and 58, column 4
				// for row 47, column 2 for row 53 and column 1 otherwise.
				for (i = 37; i <= 58; i++) {
					riga = Util.formNum(3, i);
					riga = Util.formNum(3, i);
					if (i == 39 || i == 58)
						colonna = "003";
					else if (i == 47)
						colonna = "004";
					else if (i == 53)
						colonna = "002";
					else
						colonna = "001";
					calcolato += L(new StringBuffer(String.valueOf(quadro)).append(riga).append(colonna).append("00000001").toString());
				}

				codice = "RF05900100000001";
				inserisciCampo(codice, calcolato);
				if (L(codice) != calcolato)
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

				codice = "RF06000100000001";
				// Row 60 depends on the row 36 and row 59 totals written above, so it must follow
				// them.
				calcolato = L("RF00300100000001") - L("RF00400100000001")
							+ L("RF00600400000001") - L("RF00700300000001")
							- L("RF00800400000001") + L("RF00900400000001")
							+ L("RF03600100000001") - L("RF05900100000001");
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato,	Costanti.BLOCCANTE_NO_BP);

				codice = "RF06100100000001";
				// 5002 fires when row 61 exceeds a positive row 60. 5003 fires when row 61 is
				// nonzero while row 60 is zero or negative.
				if (D("RF06000100000001") > 0 && D( codice) > D("RF06000100000001")) {
					DIA(Costanti.CONFERMA, "5002", codice, "", "");
				}

				if (D("RF06000100000001") <= 0 && D( codice) != 0) {
					DIA(Costanti.CONFERMA, "5003", codice, S(codice), "");
				}

				// A positive row 60 yields an income of row 60 minus row 61 and no loss. Otherwise
				// the income is 0 and the loss is the magnitude, so -400 gives 0 and 400.
				if (L("RF06000100000001") > 0) {
					reddito = L("RF06000100000001") - L("RF06100100000001");
					perdita = 0;
				} else {
					reddito = 0;
					perdita = Math.abs(L("RF06000100000001"));
				}

				codice = "RF06200100000001";
				inserisciCampo(codice, reddito);
				controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);
				codice = "RF06300100000001";
				inserisciCampo(codice, perdita);
				controllaUguaglianza(codice, perdita, Costanti.BLOCCANTE_NO_BP);
			}
		}

		// prospetto plusvalenze sopravvenienze
		sez = new ProspettoPlusvalenzeSopravvenienze(doc, quadro, getNumMaxMod(), 65);
		sez.liquida();

		// prospetto società sportive dilettantistiche
		sez = new SocietaSportiveDilettantistiche(doc, quadro, 69);
		sez.liquida();

		// prospetto operatività
		sez = new ProspettoOperativita(doc, quadro, 72);
		sez.liquida();

		// prospetto capitale
		sez = new ProspettoCapitale(doc, quadro, 90);
		sez.liquida();

	}
}
