/*
 * Settles a tax return document, either one section on request through liquidaAssistenza or the
 * whole declaration through liquida. Both paths wrap recordB and dich in a ContenutoDocumento and
 * pass it to a ModelloU60 liquidator, while RU is settled directly and IC through the IRAP model.
 * liquidaTRecB stores two flags that liquida later hands to ModelloU60, so it must run first for
 * them to take effect. controllaFissaBAssistenza blanks a fixed set of record B fields before the
 * parent check runs.
 */
package zallavo.IDTE.modUNICOSC;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICOSC2006.ModelloU60;
import zallavo.IDTE.modUNICOSC2006.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU6006 extends ModelloUnico06 implements Assistenza {
	/**
	 * Both flags stay false until liquidaTRecB sets them and are read only by liquida.
	 */
	boolean flagParametri;
	boolean flagSett;

	public void liquidaAssistenza(String quadro, String modulo) {
		// RU and IC are settled directly; every other section goes through ModelloU60.
		if (quadro.equals("RU")) {
			liquidaRU();

		} else if (quadro.equals("IC")) {
			super.modIRAP.liquidaIC();

		} else {
			if (quadro.equals("RX")) {
				// If the module 1 value is 1, fields 8 and 239 become "1". Otherwise 239 becomes
				// "0", and 8 becomes "0" only when fields 240 to 243 are all zero; in any other
				// case field 8 keeps its earlier value.
				if (L(new StringBuffer("MZ000000").append(mod(1)).toString()) == 1L) {
					recordB.impostaValore("1", 8);
					recordB.impostaValore("1", 239);

				} else {
					recordB.impostaValore("0", 239);
					if (BI(240) == 0 && BI(241) == 0 && BI(242) == 0
							&& BI(243) == 0) {
						recordB.impostaValore("0", 8);
					}
				}
			}


			// creo l'oggetto per manipolare gli elementi del generale2006
			ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
			ModelloU60 newmodello = new ModelloU60(doc, quadro);

			//esegue la liquidazione
			newmodello.liquida();

			// RU is settled again after RX whenever field 24 equals 1.
			if (quadro.equals("RX") && BI(24) == 1) {
				liquidaRU();
			}


		}
	}


	public int controllaFissaBAssistenza() {


		// Blanking comes first, so the parent check sees the cleared fields.
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}


	public int liquidaTRecBAssistenza() {

		return 0;

	}


	/**
	 * Imposta i valori nella sezione dell'intermediario
	 *
	 * @param recB,            RecordParser, recordB del doc speciale
	 * @param datiIntermediario, dati dell'intermediario (posizioni 1 e 2)
	 */
	public void resetSezioneIntermediario(RecordParser recB,
	                                      String[] datiIntermediario) {
		// Only indices 1 and 2 are read, so the array needs at least three entries.
		recB.impostaValore(datiIntermediario[1], 218);
		recB.impostaValore(datiIntermediario[2], 219);
		recB.impostaValore("0", 211);
		recB.impostaValore("0", 220);
		recB.impostaValore("0", 221);
		recB.impostaValore("", 222);
	}


	/**
	 * Verifica se e' presente il quadro RF
	 *
	 * @return boolean
	 */
	public boolean liquidaRXStudiAnnotazioniParametri() {
		// Returns true only when an RF section exists.
		if (dich.esisteQuadro("RF")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 in every case; it only stores the flags for liquida.
	 */
	public int liquidaTRecB(boolean flagSett, boolean flagParametri) {
		this.flagSett = flagSett;
		this.flagParametri = flagParametri;

		return 0;
	}

	/**
	 * Runs QuadroRXPrepara over the same record and declaration and returns 0 whatever the
	 * outcome.
	 */
	public int liquidaRXPrepara() {
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		Liquidatore newmodello = new QuadroRXPrepara(doc, "RX");
		newmodello.liquida();
		return 0;
	}


	public String getVersione() {
		return "1.0.0";
	}


	public int liquida() {
		int rc = 0;
		// An empty declaration returns 0 without any work.
		if (dich.size() == 0) return rc; // non ho quadri attivi, esco

		// numero massimo di moduli compilati: oltre 1000 si segnala il diagnostico
		int numMaxModDic = dich.maxModuli();
		// For example, 1001 modules returns diagnostic 1034 and nothing is settled, while 1000
		// passes.
		if (numMaxModDic > 1000) {
			return rc = Diagnostici.DIA(rc, 16, BS(2), "1034", "XXC", numMaxModDic, "");
		}
		// creo l'oggetto per manipolare gli elementi del generale2006
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		ModelloU60 newmodello = new ModelloU60(doc, AI(4), AS(5), AI(7), AI(8), this.flagSett, this.flagParametri);
		//esegue la liquidazione
		newmodello.liquida();


		// liquida il quadro RU
		if (dich.esisteQuadro("RU")) {
			// Util.aggRc merges each step's return code into rc.
			rc = Util.aggRc(rc, liquidaRU());
		}
		//liquida il quadro IC chiamando il liquidatore IRAP
		if (dich.esisteQuadro("IC")) {

			rc = Util.aggRc(rc, super.modIRAP.liquidaIC());

		}

		// The global code from Costanti is merged last.
		rc = Util.aggRc(rc, Costanti.restituisciRC());

		return rc;
	}

	private void azzeraTRecB() {


		// When field 7 is blank or equals this code, nothing changes. Otherwise field 4 becomes
		// "999" and field 6 becomes "OLD" plus the field 7 value, so a value X gives "OLDX".
		if (BS(7).trim().equals("")
				|| BS(7).trim().equals("02327910580")) {
		} else {
			recordB.impostaValore("999", 4);
			recordB.impostaValore(
					new StringBuffer("OLD").append(
							BS(7)).toString(),
					6);
		}

		// azzera gli elementi del record B che non devono essere compilati
		recordB.impostaValore("", 5);
		// Ranges are inclusive. Field 8 is blanked here, while fields 239 and 24, which the RX
		// path reads or sets, are left untouched.
		recordB.impostaValore("", 8);
		recordB.impostaValore("", 15);
		recordB.impostaValore("", 21);
		recordB.impostaValore("", 22);
		recordB.impostaValore("", 25);
		recordB.impostaValore("", 26);
		for (int i = 29; i <= 32; i++) {
			recordB.impostaValore("", i);
		}
		for (int i = 36; i <= 56; i++) {
			recordB.impostaValore("", i);
		}
		recordB.impostaValore("", 74);
		for (int i = 79; i <= 81; i++) {
			recordB.impostaValore("", i);
		}
		recordB.impostaValore("", 83);
		for (int i = 86; i <= 92; i++) {
			recordB.impostaValore("", i);
		}
		recordB.impostaValore("", 94);
		for (int i = 109; i <= 136; i++) {
			recordB.impostaValore("", i);
		}
		for (int i = 169; i <= 173; i++) {
			recordB.impostaValore("", i);
		}
		for (int i = 175; i <= 186; i++) {
			recordB.impostaValore("", i);

		}
		for (int i = 200; i <= 208; i++) {
			recordB.impostaValore("", i);
		}
		recordB.impostaValore("", 211);
		for (int i = 215; i <= 238; i++) {
			recordB.impostaValore("", i);
		}
		for (int i = 240; i <= 243; i++) {
			recordB.impostaValore("", i);
		}
		for (int i = 245; i <= 256; i++) {

			recordB.impostaValore("", i);
		}
	}

}
