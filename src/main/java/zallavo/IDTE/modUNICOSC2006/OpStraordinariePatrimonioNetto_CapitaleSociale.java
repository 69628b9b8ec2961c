/*
 * Checks the equity and share-capital block of a section: three dates on row primaRiga (deed,
 * business register, revenue office), a capital increase on primaRiga+2 and the new capital on
 * primaRiga+3. All diagnostics use CONFERMA. The register date is compared with the deed date
 * through Util.isData2maggioreData1 and the static calcolaGiorni day count. The revenue-office
 * date is compared with the register date, and the new capital must not be below the increase.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.DataSogei;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class OpStraordinariePatrimonioNetto_CapitaleSociale extends
		Sezione {
	// Campi della sezione
	String codice_fiscale;

	String data1;
	String data2;
	String data3;

	String aumentoCapitale;
	String nuovoCapitale;

	long modulo_corrente;
	boolean esisteSezione;

	// costruttori
	public OpStraordinariePatrimonioNetto_CapitaleSociale(
			ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione) {
		super(doc, quadro, numMod, primaRiga);
		this.modulo_corrente = numMod;
		// Data atto
		this.data1 = quadro + Util.formNum(3, primaRiga) + "001";
		// Data iscrizione registro imprese
		this.data2 = quadro + Util.formNum(3, primaRiga) + "002";
		// Data iscrizione ufficio entrate
		this.data3 = quadro + Util.formNum(3, primaRiga) + "003";

		this.aumentoCapitale = quadro + Util.formNum(3, primaRiga + 2)
				+ "001";
		this.nuovoCapitale = quadro + Util.formNum(3, primaRiga + 3)
				+ "001";
		this.esisteSezione = esisteSezione;
	}

	protected void liquidaComponente() {
		String modulo = Util.formNum(8, this.modulo_corrente);
		String codice;
		// Module 1 is always checked; other modules only when the caller passes esisteSezione
		// true.
		if(esisteSezione || this.modulo_corrente == 1) {
		// Data atto CON CONTROLLO DI PRESENZA 
		codice = this.data1 + modulo;
		if (!this.doc.dich.esisteCampo(codice)) {
			DIA(Costanti.CONFERMA,
					"1016", codice, "");
		} 
		// Data iscrizione registro imprese CON CONTROLLO DI PRESENZA E 
		// DI INCONGRUENZA SULLA DATA DALLA DATA DI ATTO E NUMERO GIORNI BEN DEFINITO
		codice = this.data2 + modulo;
		if (!this.doc.dich.esisteCampo(codice)) {
			DIA(Costanti.CONFERMA,
					"1016", codice, "");
		} else {
			// Raises 5426 when isData2maggioreData1 holds for (register date, deed date), or when
			// the day count from the deed date to the register date is less than 1, or the deed date
			// is no date. The check is skipped when the deed date is absent.
			if (this.doc.dich.esisteCampo(this.data1 + modulo)
					&& (Util.isData2maggioreData1(S(this.data2 + modulo),
							S(this.data1 + modulo)) || !Util.controlloData(S(this.data1 + modulo))
							|| OpStraordinariePatrimonioNetto_CapitaleSociale
							.calcolaGiorni(S(this.data1 + modulo),
									S(this.data2 + modulo)) < 1)) {
				DIA(Costanti.CONFERMA,
						"5426",
						codice, S(codice));
			}
		}
		// Data iscrizione ufficio entrate CON CONTROLLO DI PRESENZA E 
		// DI INCONGRUENZA SULLA DATA DALLA DATA DI ISCRIZIONE REGISTRO IMPRESE
		codice = this.data3 + modulo;
		if (!this.doc.dich.esisteCampo(codice)) {
			DIA(Costanti.CONFERMA,
					"1016", codice, "");
		} else {
			// The test is negated here: 5427 is raised when isData2maggioreData1(register date,
			// revenue-office date) is false.
			if (this.doc.dich.esisteCampo(this.data2 + modulo)
					&& (!Util.isData2maggioreData1(S(this.data2 + modulo),
							S(this.data3 + modulo)))) {
				DIA(Costanti.CONFERMA,
						"5427",
						codice, S(codice));
			}
		}
		// Controllo: il nuovo capitale sociale non può essere inferiore all'aumento di capitale
		codice = this.nuovoCapitale + modulo;
		if (this.L(codice) < this.L(this.aumentoCapitale
				+ modulo)) {
			DIA(Costanti.CONFERMA,
					"5428", codice,
					S(codice), this.L(this.aumentoCapitale
							+ modulo));
		}

	}
	}

	/**
	 * Counts days from data1 to data2, both ddmmyyyy strings with the year in characters 4 to 7.
	 * It sums getGiuliano differences year by year and adds 1 at each year end to cross into 1
	 * January. Example: 31122005 to 01012006 gives 0 plus 1 for 2005 and 0 for 2006, total 1. If
	 * data2's year is earlier, the loop never runs and 0 is returned. A shorter or non-numeric
	 * string makes substring or parseInt throw.
	 */
	static private int calcolaGiorni(String data1, String data2) {
		int anno_inizio = 0;
		int anno_fine = 0;

		anno_inizio = Integer.parseInt(data1.substring(4, 8));
		anno_fine = Integer.parseInt(data2.substring(4, 8));
		int giorni = 0;
		String dataComodoInizio = "";
		String dataComodoFine = "";

		for (int i = anno_inizio; i <= anno_fine; i++) {
			if (i == anno_inizio) {
				dataComodoInizio = data1;
			} else {
				dataComodoInizio = "0101" + Util.formNum(4, i);
			}
			if (i == anno_fine) {
				dataComodoFine = data2;
			} else {
				dataComodoFine = "3112" + Util.formNum(4, i);
			}

			DataSogei dataInizio = new DataSogei(dataComodoInizio);
			DataSogei dataFine = new DataSogei(dataComodoFine);
			giorni += dataFine.getGiuliano() - dataInizio.getGiuliano();
			if (i != anno_fine)
				giorni++;
		}
		return giorni;
	}

}
