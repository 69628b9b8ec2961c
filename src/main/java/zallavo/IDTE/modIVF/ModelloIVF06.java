/*
 * Checks one document of the IVA 74 bis 2006 supply, the declaration of the IVA operations of
 * the part of the year before a bankruptcy: the codici fiscali of the taxpayer and of the
 * curator, the partita IVA, the date of the bankruptcy, and the tax due or credited, which must
 * be what the tax on the operations made (attive) less the deductible tax (passive) gives.
 * Each fault goes into the document's diagnostics; the highest severity is returned. A fault in
 * the tax due is confirmed (severity 8) when the document's Conferma is 1, else it blocks (14).
 */
package zallavo.IDTE.modIVF;

import zallavo.IDTE.data.MapDataElement;
import zallavo.IDTE.diagnostica.Diagnostica;
import zallavo.IDTE.generale2006.Util;

public class ModelloIVF06 {

	public int liquida(MapDataElement doc, MapDataElement esito) {
		int rc = 0;
		int gravConferma = doc.valore("Conferma").equals("1") ? 8 : 14;
		String[] cf = { "CodiceFiscale", "CodiceFiscaleCuratore" };
		for (int i = 0; i < cf.length; i++) {
			String v = doc.valore(cf[i]);
			if (v.length() == 0)
				rc = Diagnostica.DIA(esito, rc, 16, "1016", cf[i], "");
			else if (!Util.controlloCF(v))
				rc = Diagnostica.DIA(esito, rc, 16, "1013", cf[i], v);
		}
		String pi = doc.valore("PartitaIVA");
		if (pi.length() == 0)
			rc = Diagnostica.DIA(esito, rc, 16, "1016", "PartitaIVA", "");
		else if (!Util.controlloPI(pi))
			rc = Diagnostica.DIA(esito, rc, 16, "1096", "PartitaIVA", pi);
		String dataFallimento = doc.valore("DataFallimento");
		if (dataFallimento.length() == 0)
			rc = Diagnostica.DIA(esito, rc, 16, "1016", "DataFallimento", "");
		else if (!Util.controlloData(dataFallimento))
			rc = Diagnostica.DIA(esito, rc, 16, "1015", "DataFallimento", dataFallimento);
		String[] importi = { "ImpostaOperazioniAttive", "ImpostaOperazioniPassive", "IvaDovuta", "IvaCredito" };
		long[] valori = new long[importi.length];
		boolean numerici = true;
		for (int i = 0; i < importi.length; i++) {
			String v = doc.valore(importi[i]);
			if (v.length() == 0) continue;
			if (!Util.isNumericoAssoluto(v)) {
				rc = Diagnostica.DIA(esito, rc, 16, "1012", importi[i], v);
				numerici = false;
			} else
				valori[i] = Long.parseLong(v);
		}
		if (numerici) {
			long dovuta = Math.max(0L, valori[0] - valori[1]);
			long credito = Math.max(0L, valori[1] - valori[0]);
			if (valori[2] != dovuta)
				rc = Diagnostica.DIA(esito, rc, gravConferma, "3502", "IvaDovuta", String.valueOf(valori[2]));
			if (valori[3] != credito)
				rc = Diagnostica.DIA(esito, rc, gravConferma, "3504", "IvaCredito", String.valueOf(valori[3]));
		}
		return rc;
	}
}
