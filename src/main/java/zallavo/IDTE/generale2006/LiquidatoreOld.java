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

public abstract class LiquidatoreOld implements Modello {

	protected RecordParser recordA;
	protected RecordParser recordB;
	protected RecordParser recordZ;
	protected Dichiarazione dich = new Dichiarazione();
	/** Values shared by the parts of the declaration, and the highest module of each quadro. */
	protected Globali varGlob = new Globali();
	protected Globali maxQuadri = new Globali();

	protected boolean flagConferma;
	protected boolean banchePoste;
	protected int tipoFornitore;
	protected String codFiscDichiarante = "";
	/** The type of model of the supply (UNI, U50, U60, U61...): the supply code of record A, cut to three characters. */
	protected String TIPO_MODELLO = "";

	/** Severity of a fault that the declarant's confirmation flag can excuse. */
	protected int codGravConferma = 14;
	protected int codGravDatiIncoerenti = 16;
	/** Severity of a warning; a model may raise it for its own run. */
	public static int CODWARNING = 4;

	public abstract int liquida();

	public abstract String getVersione();

	/** Checks record A; the models that check it say how. */
	public int liquidaTRecA() {
		return 0;
	}

	/**
	 * Checks record Z against the counts read: ctrRecords[0] the B records, ctrRecords[1] the
	 * variable records; the models that check it say how.
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		return 0;
	}

	/**
	 * Checks the data of a declaration taken in by a bank or post office (supplier types 7 and
	 * 8): prot, the 17-digit receipt number without the issuing office; dataTrasm, the presumed
	 * date of sending (ddmmyyyy); progr, the intermediary's progressive number; flagSostituzione,
	 * 1 when the declaration replaces one sent before. The supply code, the supplier type and the
	 * second flag are taken as the callers pass them and not checked. Each of the five slots holds
	 * its code or "": 1070 protocol malformed, 1071 protocol missing, 1072 date invalid or of a
	 * year other than anno and anno+1, 1073 progressive missing, 1095 replacement flag neither 0
	 * nor 1, or 1 without a protocol.
	 */
	public static String[] controlloProtocolloBanchePoste(String prot, String dataTrasm, double progr,
			String codiceFornitura, int tipoFornitore, int flag, int flagSostituzione, int anno) {
		String[] rc = { "", "", "", "", "" };
		String p = prot.trim();
		if (p.length() == 0)
			rc[1] = "1071";
		else if (p.length() != 17 || !Util.isNumericoAssoluto(p))
			rc[0] = "1070";
		String d = dataTrasm.trim();
		if (!Util.controlloData(d) || (numero(d.substring(4)) != anno && numero(d.substring(4)) != anno + 1))
			rc[2] = "1072";
		if (progr <= 0)
			rc[3] = "1073";
		if ((flagSostituzione != 0 && flagSostituzione != 1) || (flagSostituzione == 1 && p.length() == 0))
			rc[4] = "1095";
		return rc;
	}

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

	public double BD(int campo) {
		return BL(campo);
	}

	public double ZD(int campo) {
		return numero(recordZ == null ? "" : recordZ.getValore(campo));
	}

	public long BL(int campo) {
		return numero(BS(campo));
	}

	public int BI(int campo) {
		return (int) BL(campo);
	}

	/** A field of the variable records, by code and module; "0" when it is absent, as the models test it. */
	public String S(String chiave) {
		return dich.esisteCampo(chiave) ? valoreCampo(chiave) : "0";
	}

	public String valoreCampo(String chiave) {
		return dich.leggiValoreCampo(chiave);
	}

	public long L(String chiave) {
		return numero(S(chiave));
	}

	public int I(String chiave) {
		return (int) L(chiave);
	}

	/** A field that may hold decimals; 0 when blank or not a number. */
	public double D(String chiave) {
		return Util.valoreDouble(S(chiave).replace(',', '.'));
	}

	/** The highest module number of the quadro. */
	public int numeroModuliQuadro(String quadro) {
		return dich.maxModuliDaQuadro(quadro);
	}

	/** The module number as it stands in a key: 1 gives 00000001. */
	public String mod(int modulo) {
		String m = "00000000" + modulo;
		return m.substring(m.length() - 8);
	}

	/**
	 * The fields are read from the records as they are asked for; a model that keeps its own
	 * copy of them fills it here.
	 */
	public void riempiRecordA() {
	}

	public void riempiRecordB() {
	}

	public void riempiRecordZ() {
	}

	/** The declarant's codice fiscale in record B is there (1014) and formally right (1013). */
	public int controllaFissaB() {
		String cf = BS(2).trim();
		if (cf.length() == 0 || cf.startsWith("PROG REC N"))
			return Diagnostici.DIA(0, 16, cf, "1014", "XXB02", "", "");
		if (!Util.controlloCF(cf))
			return Diagnostici.DIA(0, 16, cf, "1013", "XXB02", cf, "");
		return 0;
	}

	/** The check of record B when the declaration is keyed in by hand (assistance). */
	public int controllaFissaBAssistenza() {
		return controllaFissaB();
	}

	/** Sets what the checks of the declaration read from record B before they run. */
	public int preliquidaFissaB() {
		codFiscDichiarante = BS(2).trim();
		return 0;
	}

	/** The counts of record Z, from field 3 on, are numbers when given (1012). */
	public int controllaFissaZ() {
		int rc = 0;
		for (int campo = 3; recordZ.getValore(campo).length() > 0; campo++)
			if (recordZ.getValore(campo).trim().length() > 0 && !Util.isNumericoAssoluto(recordZ.getValore(campo).trim()))
				rc = Diagnostici.DIA(rc, CODWARNING, "ZZZZZZZZZZZZZZZZ", "1012", "XXZ" + Util.formNum(2, campo), recordZ.getValore(campo), "");
		return rc;
	}

	public Dichiarazione getDichiarazione() {
		return dich;
	}

	public void setVarGlob(Globali globali) {
		varGlob = globali;
	}

	public void setMaxQuadri(Globali globali) {
		maxQuadri = globali;
	}

	public void setcodGravConferma(int gravita) {
		codGravConferma = gravita;
	}

	public void setcodGravDatiIncoerenti(int gravita) {
		codGravDatiIncoerenti = gravita;
	}

	public void setcodFiscDichiarante(String cf) {
		codFiscDichiarante = cf;
	}

	public RecordParser getRecordB() {
		return recordB;
	}

	public void setRecordA(RecordParser record) {
		recordA = record;
		String codice = AS(3).trim();
		TIPO_MODELLO = codice.length() > 3 ? codice.substring(0, 3) : codice;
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

	/**
	 * The formal checks of a quadro keyed in by hand: every field of the quadro that starts with a
	 * digit or a sign holds a whole amount (1012 otherwise).
	 */
	public void controlliFormaliAssistenza(String quadro) {
		for (java.util.Enumeration e = dich.keys(); e.hasMoreElements();) {
			String chiave = (String) e.nextElement();
			if (!chiave.startsWith(quadro)) continue;
			String v = S(chiave).trim();
			if (v.length() == 0 || !(Character.isDigit(v.charAt(0)) || v.charAt(0) == '-' || v.charAt(0) == '+')) continue;
			String cifre = v.substring(Character.isDigit(v.charAt(0)) ? 0 : 1);
			if (!Util.isNumericoAssoluto(cifre))
				Diagnostici.DIA(0, codGravDatiIncoerenti, BS(2), "1012", chiave, v, "");
		}
	}

	public float F(String chiave) {
		return (float) D(chiave);
	}

	/**
	 * The value of the field is in a list of values and ranges, each followed by a comma, as
	 * "1,2,5-9,".
	 */
	public boolean B(String chiave, String elenco) {
		long v = L(chiave);
		java.util.StringTokenizer st = new java.util.StringTokenizer(elenco, ",");
		while (st.hasMoreTokens()) {
			String t = st.nextToken().trim();
			int trattino = t.indexOf('-');
			if (trattino < 0 ? v == numero(t) : v >= numero(t.substring(0, trattino)) && v <= numero(t.substring(trattino + 1)))
				return true;
		}
		return false;
	}

	/** The fields listed (quadro, row and column) are given in the first module alone (1052). */
	public int soloSulPrimoModulo(String[] codici, String cf) {
		int rc = 0;
		for (int i = 0; i < codici.length; i++)
			for (int m = 2; m <= dich.maxModuliDaQuadro(codici[i].substring(0, 2)); m++)
				if (dich.esisteCampo(codici[i] + Util.formNum(8, m)))
					rc = Diagnostici.DIA(rc, 16, cf, "1052", codici[i] + Util.formNum(8, m), S(codici[i] + Util.formNum(8, m)), "");
		return rc;
	}
}
