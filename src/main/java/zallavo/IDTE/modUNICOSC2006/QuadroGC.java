/*
 * Checks quadro GC, which is accepted only in a consolidated return and otherwise gets blocking
 * diagnostic 5073. After the shared excess checks, it requires several GC cells to be at least the
 * same-position cells of quadro GN, reporting 5465 when one is lower. It then validates the
 * extraordinary operations in rows 36 to 40 of every module. Taxable income is fixed at zero, and
 * the carried-loss check is overridden with an empty body.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class QuadroGC extends QuadroLiquidazione {

	protected void determinaREDDITO_IMP() {
		REDDITO_IMP = 0;
	}

	protected void liquidaComponente() {
		long calcolato = 0;
		String codice = "";

		if (!Inf.CONSOLIDATO) {
			DIA(Costanti.BLOCCANTE_NO_BP, "5073", "GC", "", "");
		}

		controllaProspettoEccedenze(6);

		int rc = Costanti.CONFERMA;
		// In assistance mode the transferred-excess section built below reports with severity 4
		// instead of CONFERMA.
		if (Costanti.ASSISTENZA) {
			rc = 4;
		}
		Sezione sez = new SezioneEccedenzeTrasferiteConsolidato(doc, quadro, getNumMaxMod(), 11, 13, rc);
		sez.liquida();

		// righe 14 - 19 colonna 1: non inferiori ai corrispondenti importi
		// del quadro GN
		for (int i = 14; i <= 19; i++) {
			// Only module 00000001 is compared, and the GN value is passed to the diagnostic as
			// the lower bound.
			codice = "GC" + Util.formNum(3, i) + "001" + "00000001";
			calcolato = L("GN" + Util.formNum(3, i) + "001" + "00000001");
			if (L(codice) < calcolato) {
				DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
			}
		}

		// riga 19 colonna 2: non inferiore al corrispondente importo del
		// quadro GN
		codice = "GC" + "019" + "002" + "00000001";
		calcolato = L("GN" + "019" + "002" + "00000001");
		if (L(codice) < calcolato) {
			DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
		}

		// righe 33 - 35
		for (int i = 1; i <= 4; i++) {
			codice = "GC" + "033" + Util.formNum(3, i) + "00000001";
			calcolato = L("GN" + "033" + Util.formNum(3, i) + "00000001");
			if (L(codice) < calcolato) {
				DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
			}
		}
		for (int i = 1; i <= 2; i++) {
			codice = "GC" + "034" + Util.formNum(3, i) + "00000001";
			calcolato = L("GN" + "034" + Util.formNum(3, i) + "00000001");
			if (L(codice) < calcolato) {
				DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
			}
		}
		for (int i = 1; i <= 2; i++) {
			codice = "GC" + "035" + Util.formNum(3, i) + "00000001";
			calcolato = L("GN" + "035" + Util.formNum(3, i) + "00000001");
			if (L(codice) < calcolato) {
				DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
			}
		}

		controllaOperazioniStraordinarie(36, 40);

	}

	protected void controllaPerditaRiportabile(long perdita) {
		// non effettua controlli
	}

	public QuadroGC(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "GC", quadroDaLiquidare);
	}

	// per ogni riga presente in cui si dichiara un'operazione straordinaria
	// devono essere valorizzate entrambe le colonne 1 e 2; la colonna 2
	// contiene una data compresa tra l'inizio e la fine del periodo di imposta
	private void controllaOperazioniStraordinarie(int primaRigaOperazioni, int ultimaRigaOperazioni) {
		String modello = "";
		String riga = "";
		String codice = "";
		String colonna = "";
		// Every module from 1 to getNumMaxMod is scanned, and a row is checked only when the
		// declaration contains it for that module.
		for (int m = 1; m <= getNumMaxMod(); m++) {
			modello = Util.formNum(8, m);
			for (int r = primaRigaOperazioni; r <= ultimaRigaOperazioni; r++) {
				riga = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) {
					for (int c = 1; c <= 2; c++) {
						colonna = Util.formNum(3, c);
						codice = quadro + riga + colonna + modello;
						// A zero value in either column is blocking (1016). Column 2 is still
						// date-checked after that.
						if (L(codice) == 0) {
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
						}
						// The period is widened to the first day of its start year and the last
						// day of its end year, taking the year from characters 4 to 7 of
						// DATA_INIZIO and DATA_FINE.
						if ((c == 2)
								&& (!Util.isData1compresatraData2eData3(S(codice),
										"0101" + Inf.DATA_INIZIO.substring(4, 8), "3112" + Inf.DATA_FINE.substring(4, 8))))
							DIA(16, "1012", codice, S(codice), "");
					}
				}
			}
		}
	}
}
