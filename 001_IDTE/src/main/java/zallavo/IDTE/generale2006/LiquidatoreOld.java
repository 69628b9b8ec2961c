/*
 * Base of the models: holds the records A, B and Z of the declaration being checked and the
 * fields of its variable records, reads them by number or by code, and lets each model say how
 * it checks them in liquida. The layouts of the records come from the model's resource named
 * after its class, with the extension .trc.
 */
package zallavo.IDTE.generale2006;

import java.io.IOException;
import java.io.InputStream;

import zallavo.IDTE.resources.RecordParser;

public abstract class LiquidatoreOld {

	protected RecordParser recordA;
	protected RecordParser recordB;
	protected RecordParser recordZ;
	protected Dichiarazione dich = new Dichiarazione();

	protected boolean flagConferma;
	protected boolean banchePoste;
	protected int tipoFornitore;
	protected String codFiscDichiarante = "";

	/** Severity of a fault that the declarant's confirmation flag can excuse. */
	protected int codGravConferma = 14;
	protected int codGravDatiIncoerenti = 16;
	protected int CODWARNING = 4;

	public abstract int liquida();

	public abstract void liquidaAssistenza(String quadro, String modulo);

	public abstract String getVersione();

	/** Loads the record layouts of this model. */
	public void riempiControlli() throws IOException {
		InputStream in = getClass().getResourceAsStream(getClass().getSimpleName() + ".trc");
		if (in == null) throw new IOException("Tracciato assente: " + getClass().getSimpleName() + ".trc");
		RecordParser.caricaTracciato(in);
	}

	/**
	 * Stores the pairs of an 8-character field code and a 16-character value of a variable
	 * record, from column inizio on, under the code and the module number of columns 17-25. A
	 * blank code ends the record.
	 */
	public int riempiDichiarazione(String riga, int inizio) {
		String modulo = riga.substring(17, 25);
		for (int i = inizio; i + 24 <= riga.length(); i += 24) {
			String codice = riga.substring(i, i + 8);
			if (codice.trim().length() == 0) break;
			dich.scriviValoreCampo(codice + modulo, riga.substring(i + 8, i + 24).trim());
		}
		return 0;
	}

	private static long numero(String valore) {
		String v = valore.trim();
		if (v.length() == 0) return 0L;
		try {
			return Long.parseLong(v);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public String AS(int campo) {
		return recordA == null ? "" : recordA.getValore(campo);
	}

	public int AI(int campo) {
		return (int) numero(AS(campo));
	}

	public String BS(int campo) {
		return recordB == null ? "" : recordB.getValore(campo);
	}

	public long BL(int campo) {
		return numero(BS(campo));
	}

	public int BI(int campo) {
		return (int) BL(campo);
	}

	/** A field of the variable records, by code and module. */
	public String S(String chiave) {
		return dich.leggiValoreCampo(chiave);
	}

	public long L(String chiave) {
		return numero(S(chiave));
	}

	/** The module number as it stands in a key: 1 gives 00000001. */
	public String mod(int modulo) {
		String m = "00000000" + modulo;
		return m.substring(m.length() - 8);
	}

	public RecordParser getRecordB() {
		return recordB;
	}

	public void setRecordA(RecordParser record) {
		recordA = record;
	}

	public void setRecordB(RecordParser record) {
		recordB = record;
	}

	public void setRecordZ(RecordParser record) {
		recordZ = record;
	}

	public void setDichiarazione(Dichiarazione dichiarazione) {
		dich = dichiarazione;
	}

	public void setFlagConferma(boolean flag) {
		flagConferma = flag;
	}

	public void setTipoFornitore(int tipo) {
		tipoFornitore = tipo;
	}

	public void setBanchePoste(boolean flag) {
		banchePoste = flag;
	}
}
