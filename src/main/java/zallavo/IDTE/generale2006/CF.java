/*
 * A codice fiscale of a natural person checked against the person's data: the three letters of
 * the surname and of the name by the rule of the code, then the year, month, day and sex of
 * birth. getCfCodiceRitorno: 0 all agree, 1 the code is malformed, 5 the surname differs, 6 the
 * name differs, 7 the date or the sex of birth differs.
 */
package zallavo.IDTE.generale2006;

public class CF {

	private static final String MESI = "ABCDEHLMPRST";
	private int codiceRitorno;

	public CF(String cf, String cognome, String nome, String anno, int mese, int giorno, String sesso) {
		String c = cf.trim().toUpperCase();
		if (!Util.controlloCF(c) || c.length() != 16)
			codiceRitorno = 1;
		else if (!c.substring(0, 3).equals(codice(cognome, false)))
			codiceRitorno = 5;
		else if (!c.substring(3, 6).equals(codice(nome, true)))
			codiceRitorno = 6;
		else if (!c.substring(6, 8).equals(anno.substring(anno.length() - 2)) || MESI.indexOf(c.charAt(8)) != mese - 1
				|| !c.substring(9, 11).equals(Util.formNum(2, sesso.equals("F") ? giorno + 40 : giorno)))
			codiceRitorno = 7;
	}

	public int getCfCodiceRitorno() {
		return codiceRitorno;
	}

	/** Consonants, then vowels, then X, three letters; a name with four consonants or more takes the 1st, 3rd and 4th. */
	private static String codice(String parola, boolean nome) {
		StringBuffer consonanti = new StringBuffer(), vocali = new StringBuffer();
		String p = java.text.Normalizer.normalize(parola.toUpperCase(), java.text.Normalizer.Form.NFD);
		for (int i = 0; i < p.length(); i++) {
			char ch = p.charAt(i);
			if (ch < 'A' || ch > 'Z') continue;
			("AEIOU".indexOf(ch) >= 0 ? vocali : consonanti).append(ch);
		}
		if (nome && consonanti.length() >= 4)
			return "" + consonanti.charAt(0) + consonanti.charAt(2) + consonanti.charAt(3);
		return (consonanti.toString() + vocali + "XXX").substring(0, 3);
	}
}
