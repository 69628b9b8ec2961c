/*
 * The declarant who is a natural person, in the fields of record B that the resource file names:
 * the codice fiscale (1014 when not 16 characters, 1013 when wrong), surname and name (1016),
 * sex M or F (1012), date of birth (1016, 1015 not a date), municipality (1016) and province of
 * birth (1012 when not a province, EE standing for abroad). A codice fiscale that does not agree
 * with the surname, the name or the birth data is a warning (1383).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.CF;
import zallavo.IDTE.generale2006.Util;

public class AnagraficaPFContribuente extends Sezione {

	private String codiceFiscale, cognome, nome, sesso, dataNascita, comuneNascita, provinciaNascita;

	/** The supplier type is taken as the callers pass it; the checks do not depend on it. */
	public AnagraficaPFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore, String file) {
		super(doc, quadro);
		inizializzaRisorse(file);
		codiceFiscale = leggiRisorse("codice_fiscale");
		cognome = leggiRisorse("cognome");
		nome = leggiRisorse("nome");
		sesso = leggiRisorse("sesso");
		dataNascita = leggiRisorse("data_nascita");
		comuneNascita = leggiRisorse("comune_nascita");
		provinciaNascita = leggiRisorse("provincia_nascita");
	}

	protected void liquidaComponente() {
		String cf = S(codiceFiscale);
		boolean cfCorretto = false;
		if (cf.length() != 16)
			DIA(Costanti.BLOCCANTE_NO_BP, "1014", "XX" + codiceFiscale, cf);
		else if (!Util.controlloCF(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + codiceFiscale, cf);
		else
			cfCorretto = true;
		String[] obbligatori = { cognome, nome, comuneNascita };
		for (int i = 0; i < obbligatori.length; i++)
			if (S(obbligatori[i]).length() == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + obbligatori[i], "");
		if (!S(sesso).equals("M") && !S(sesso).equals("F")) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + sesso, S(sesso));
		String data = S(dataNascita);
		boolean dataCorretta = false;
		if (data.length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + dataNascita, "");
		else if (!Util.controlloData(data))
			DIA(Costanti.BLOCCANTE_NO_BP, "1015", "XX" + dataNascita, data);
		else
			dataCorretta = true;
		String prov = S(provinciaNascita);
		if (prov.length() != 0 && !prov.equals("EE") && !Util.esisteProvincia(prov))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + provinciaNascita, prov);
		if (cfCorretto && dataCorretta && (S(sesso).equals("M") || S(sesso).equals("F"))) {
			CF c = new CF(cf, S(cognome), S(nome), data.substring(4), Integer.parseInt(data.substring(2, 4)),
					Integer.parseInt(data.substring(0, 2)), S(sesso));
			if (c.getCfCodiceRitorno() != 0) DIA(Costanti.WARNING_CONTROLLI, "1383", "XX" + codiceFiscale, cf);
		}
	}
}
