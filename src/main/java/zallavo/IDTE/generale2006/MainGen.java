/*
 * Base of the programs that check a supply file of fixed 1900-byte records: an A header, for
 * each declaration a B record followed by its variable records of type TIPO_REC_VAR, and a Z
 * trailer. elaboraFile loads each declaration into the model, liquidates it when the next B or the
 * Z arrives, writes the diagnostics, keeps the counters and prints the summary; the model also
 * checks record A when it is read and record Z against the records counted. When a DCM file is
 * named, the A record, the declarations whose severity stays below 14 and a Z rebuilt from what
 * was written go to it.
 */
package zallavo.IDTE.generale2006;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import zallavo.IDTE.resources.RecordParser;

public abstract class MainGen {

	protected static final String CODIFICA = "ISO-8859-1";

	protected LiquidatoreOld modello;
	protected Boolean multiDisk = new Boolean(false);
	protected boolean isRecVarAllowed = true;
	protected boolean isBanchePosteAllowed = false;
	protected char TIPO_REC_VAR = 'C';
	protected String campoUtente = "";

	protected String rigaString;
	protected boolean fl_scrivi;
	protected String stato = "";
	protected FileInputStream fileIn;
	protected FileOutputStream fileDcm;

	protected static int ctrDichiarazioni;
	protected static int ctrCorrette;
	protected static int ctrSegnalate;
	protected static int ctrErrate;
	protected static int ctrScartate;
	/** Counted by the programs that tell confirmed faults, declarations out of assistance and not matching apart. */
	protected static int ctrConfermate;
	protected static int ctrNoAssistenza;
	protected static int ctrScartateNoRisp;
	/** Variable records read, for the check of record Z. */
	protected int ctrRecVar;

	/** False once a model finds record A wrong: the whole supply is discarded. */
	public static boolean fornituraCorretta = true;

	/** What the first pass over the supply found, set by verificaFornitura. */
	protected FiltroFornitura filtro;
	/** Progress of the run, in hundredths. */
	protected Integer percentuale = new Integer(0);
	protected Dcm dcm;
	/** Authentication of the input file once checked; the command line does not ask for it. */
	protected boolean autentica = false;
	/** The run goes on while this holds; a host running the program may stop it. */
	protected static boolean annulla = true;
	/** The text of the last failure of a run. */
	protected static String mainException;

	/** Records of the declaration being read, kept for the DCM until it is liquidated. */
	private Vector recordDich = new Vector();
	private int[] ctrRecZ = new int[2];

	public abstract String getData();

	public abstract String getVersione();

	/** Takes the user's field of the supply from record A; the programs say which field. */
	public void setCampoUtente() {
	}

	protected void initializeStaticFields() {
		Diagnostici.setFileDiagnostici(null);
		Diagnostici.startRec = 0;
		inizializzaCtrDich();
		ctrRecVar = 0;
		fornituraCorretta = true;
		annulla = true;
		percentuale = new Integer(0);
		ctrRecZ = new int[2];
		recordDich.clear();
	}

	/**
	 * A file that is missing, shorter than a record, or does not start with an A record cannot
	 * be checked (severity 24); a length that is not a whole number of records is reported.
	 */
	protected int verificaFornitura(String nome) throws IOException {
		File f = new File(nome);
		if (!f.isFile() || f.length() < 1900L)
			return Diagnostici.DIA(0, 24, "0000000000000000", "1001", "", nome, "");
		FileInputStream in = new FileInputStream(f);
		int primo = in.read();
		in.close();
		if (primo != 'A')
			return Diagnostici.DIA(0, 24, "0000000000000000", "1003", "", "", "");
		filtro = new FiltroFornitura(nome);
		if (f.length() % 1900L != 0L)
			return Diagnostici.DIA(0, 4, "0000000000000000", "1002", "", f.length(), "");
		return 0;
	}

	/** Opens the diagnostics file. */
	protected void testataDiagnostici() throws IOException {
		Diagnostici.getFileDiagnostici();
	}

	protected void testataDiagnostici(String nomeIn) throws IOException {
		testataDiagnostici();
		Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, nomeIn, 'L'));
	}

	/** Has the model check record A. */
	protected int elaboraRecordA() {
		return modello.liquidaTRecA();
	}

	public static boolean getAnnulla() {
		return annulla;
	}

	public static void setMainException(String testo) {
		mainException = testo;
	}

	/** 0 when the supply is accepted and no declaration in it discarded, else 1. */
	public int getEsito() {
		return fornituraCorretta && ctrScartate == 0 ? 0 : 1;
	}

	/** A supply of one's own declarations (supplier type 1) goes by Internet. */
	protected boolean isInternetFile() {
		return modello.AI(4) == 1;
	}

	protected boolean getInternetValue() {
		return isInternetFile();
	}

	/** False for a declaration that the first pass found out of order. */
	protected boolean controllaOrdDich(int numeroDich, Vector dichNoOrd) {
		return !dichNoOrd.contains(new Integer(numeroDich));
	}

	/**
	 * Counts the declarations of one declarant that follow each other: the progressive goes up
	 * when the declaration now read has the codice fiscale of the one before, else starts again
	 * from 2.
	 */
	protected int inserisciInterruzione(String cfPrecedente, int progDich) {
		return rigaString.substring(1, 17).equals(cfPrecedente) ? progDich + 1 : 2;
	}

	/** Sets the progress and shows it every ten hundredths; returns the last shown. */
	protected int aggiornaPercentuale(Integer nuova, int memPerc) {
		percentuale = nuova;
		if (nuova.intValue() < memPerc + 10) return memPerc;
		System.out.println("Esecuzione al..." + nuova + "%");
		return nuova.intValue();
	}

	/** Takes the variable record just read into the declaration. */
	protected int accettaRecord(int rc) throws IOException {
		return caricaRecord(rc, true);
	}

	/** Loads the record unless a check before has refused it (fl_carica false). */
	protected int caricaRecord(int rc, boolean fl_carica) throws IOException {
		return fl_carica ? Util.aggRc(rc, caricaDichiarazione()) : rc;
	}

	public int caricaDichiarazione() throws IOException {
		return modello.riempiDichiarazione(rigaString, 89);
	}

	/** The Z record read, with the counts written from field 3 on. */
	protected byte[] modRecZ(int[] ctrRecZ) throws IOException {
		RecordParser z = new RecordParser(rigaString);
		for (int i = 0; i < ctrRecZ.length; i++)
			z.impostaValore(String.valueOf(ctrRecZ[i]), 3 + i);
		return z.getRiga().getBytes(CODIFICA);
	}

	/**
	 * The DCM written is not sound: the fault is added to the diagnostics already closed, the DCM
	 * deleted and the supply discarded.
	 */
	protected int creaNuovoDgn(String codice) throws IOException {
		Diagnostici.setFileDiagnostici(new PrintWriter(new OutputStreamWriter(new FileOutputStream(Diagnostici.getNomeDgn(), true), CODIFICA)));
		int rc = Diagnostici.DIA(0, 24, "0000000000000000", codice, "", "", "");
		chiudi();
		if (dcm != null) new File(dcm.getNomeDcm()).delete();
		fornituraCorretta = false;
		return rc;
	}

	/**
	 * Elaborazione del file di input
	 * @param args[0]: file di input
	 * @param args[1]: file diagnostico
	 * @param args[2]: file DCM (non obbligatorio)
	 */
	public void elaboraFile(String[] args) throws MainException {
		if (args.length < 2)
			throw new MainException("Uso: <file di input> <file diagnostico> [<file DCM>]");
		try {
			int rc = 0;
			int contatoreRecord = 0;
			boolean dichAperta = false;
			boolean zLetto = false;
			fl_scrivi = args.length == 3;
			initializeStaticFields();

			stato = "Esecuzione...";
			System.out.println(stato);
			Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1], "dgn"));

			stato = "Verifica fornitura in corso...";
			System.out.println(stato);
			if (verificaFornitura(args[0]) == 24) {
				chiudi();
				System.out.println(intestazioneRiepilogo());
				System.out.println(riepilogo());
				return;
			}
			modello.riempiControlli();

			fileIn = new FileInputStream(args[0]);
			TelemInputStream in = new TelemInputStream(fileIn);
			byte[] rigaByte = new byte[1900];
			int i = in.read(rigaByte);
			rigaString = new String(rigaByte, 0, Math.max(i, 0), CODIFICA);
			contatoreRecord++;
			if (fl_scrivi) {
				fileDcm = new FileOutputStream(Util.cambiaEstensione(args[2], "dcm"));
				fileDcm.write(rigaString.getBytes(CODIFICA));
			}
			modello.setRecordA(new RecordParser(rigaString));
			if (isBanchePosteAllowed)
				modello.setBanchePoste(modello.AI(4) == 7 || modello.AI(4) == 8);
			modello.setTipoFornitore(modello.AI(4));
			setCampoUtente();
			testataDiagnostici(args[0]);
			elaboraRecordA();

			stato = "Elaborazione in corso...";
			System.out.println(stato);
			rigaByte = new byte[1900];
			i = in.read(rigaByte);
			while (i == 1900 && !zLetto) {
				rigaString = new String(rigaByte, CODIFICA);
				contatoreRecord++;
				char tipo = rigaString.charAt(0);
				if (tipo == 'B') {
					if (dichAperta) rc = chiudiDichiarazione(rc);
					ctrDichiarazioni++;
					Diagnostici.startRec = contatoreRecord;
					rc = 0;
					dichAperta = true;
					recordDich.clear();
					recordDich.addElement(null); // the B record, taken from the model when written
					modello.setDichiarazione(new Dichiarazione());
					modello.setRecordB(new RecordParser(rigaString));
					modello.setFlagConferma(modello.BS(8).equals("1"));
					if (this instanceof GestoreDichCongiunte) {
						// the box of a joint declaration, field 11 of record B
						boolean congiunta = modello.BI(11) == 1;
						((GestoreDichCongiunte) this).setDichCongiunta(congiunta);
						if (congiunta) GestoreDichCongiunte.ctrDichCongiunte[6]++;
					}
					if (modello.BS(2).trim().length() == 0 || modello.BS(2).trim().equals("00000000000"))
						modello.getRecordB().impostaValore("PROG REC N " + contatoreRecord, 2);
				} else if (tipo == TIPO_REC_VAR && isRecVarAllowed) {
					if (!dichAperta) {
						Diagnostici.startRec = contatoreRecord;
						Diagnostici.DIA(0, 20, rigaString.substring(1, 17), "1006", "", "", "");
					} else {
						ctrRecVar++;
						recordDich.addElement(rigaString);
						rc = Util.aggRc(rc, modello.riempiDichiarazione(rigaString, 89));
					}
				} else if (tipo == 'Z') {
					if (dichAperta) rc = chiudiDichiarazione(rc);
					dichAperta = false;
					zLetto = true;
					modello.setRecordZ(new RecordParser(rigaString));
					modello.liquidaTRecZ(new int[] { ctrDichiarazioni, ctrRecVar });
				} else if (tipo != 'A') {
					String chiave = dichAperta ? modello.BS(2) : rigaString.substring(1, 17).trim();
					rc = Diagnostici.DIA(rc, 16, chiave, "1005", "", rigaString.substring(0, 1), "");
				}
				rigaByte = new byte[1900];
				i = in.read(rigaByte);
			}
			if (dichAperta) rc = chiudiDichiarazione(rc);
			if (!zLetto)
				Diagnostici.DIA(0, 16, "0000000000000000", "1004", "", "", "");
			in.close();
			fileIn = null;

			if (fl_scrivi) {
				if (zLetto) {
					RecordParser recZ = new RecordParser(rigaString);
					recZ.impostaValore(String.valueOf(ctrRecZ[0]), 3);
					recZ.impostaValore(String.valueOf(ctrRecZ[1]), 4);
					fileDcm.write(recZ.getRiga().getBytes(CODIFICA));
				}
				fileDcm.close();
				fileDcm = null;
				// A DCM is kept only when a declaration went into it, it is closed by a Z and the
				// supply is not discarded.
				if (ctrRecZ[0] == 0 || !zLetto || !fornituraCorretta) new File(Util.cambiaEstensione(args[2], "dcm")).delete();
			}
			scriviRecordChiusuraDiagnostica();
			chiudi();
			stato = "Elaborazione conclusa";
			System.out.println(stato);
			System.out.println(intestazioneRiepilogo());
			System.out.println(riepilogo());
		} catch (Throwable t) {
			try {
				if (fileIn != null) fileIn.close();
				fileIn = null;
				if (fileDcm != null) {
					fileDcm.close();
					fileDcm = null;
					new File(Util.cambiaEstensione(args[2], "dcm")).delete();
				}
				chiudi();
			} catch (IOException e) {
			}
			CharArrayWriter cw = new CharArrayWriter();
			PrintWriter pw = new PrintWriter(cw);
			t.printStackTrace(pw);
			pw.flush();
			MainException me = new MainException(cw.toString());
			System.out.println(me.toString());
			throw me;
		}
	}

	private void chiudi() throws IOException {
		if (Diagnostici.getFileDiagnostici() != null) {
			Diagnostici.getFileDiagnostici().close();
			Diagnostici.setFileDiagnostici(null);
		}
	}

	/** Runs the model on the declaration read. */
	protected int liquidaDichiarazione(int rc) throws IOException {
		return Util.aggRc(rc, modello.liquida());
	}

	/**
	 * Liquidates the declaration read and counts it by its severity: 0 correct, below 14
	 * flagged, below 20 wrong, else discarded; below 14 its records go to the DCM.
	 */
	private int chiudiDichiarazione(int rc) throws IOException {
		rc = liquidaDichiarazione(rc);
		if (rc < 20) aggiornaCtrDich(rc);
		else ctrScartate++;
		if (rc < 14 && fl_scrivi) {
			recordDich.setElementAt(modello.getRecordB().getRiga(), 0);
			for (int i = 0; i < recordDich.size(); i++)
				fileDcm.write(((String) recordDich.elementAt(i)).getBytes(CODIFICA));
			ctrRecZ[0]++;
			ctrRecZ[1] += recordDich.size() - 1;
		}
		recordDich.clear();
		return rc;
	}

	protected void inizializzaCtrDich() {
		ctrDichiarazioni = ctrCorrette = ctrSegnalate = ctrErrate = ctrScartate = 0;
		ctrConfermate = ctrNoAssistenza = ctrScartateNoRisp = 0;
	}

	protected void aggiornaCtrDich(int rc) {
		if (rc == 0) ctrCorrette++;
		else if (rc < 14) ctrSegnalate++;
		else ctrErrate++;
	}

	protected void scriviRecordChiusuraDiagnostica() {
		Diagnostici.scriviDiagnostici("9****************" + Util.formStr(9, String.valueOf(ctrDichiarazioni), 'L')
			+ Util.formStr(9, String.valueOf(ctrCorrette), 'L') + Util.formStr(9, String.valueOf(ctrSegnalate), 'L')
			+ Util.formStr(9, String.valueOf(ctrErrate), 'L') + Util.formStr(9, String.valueOf(ctrScartate), 'L'));
	}

	/** The line of the program's version and date, and of the user's field of the supply. */
	protected String intestazioneRiepilogo() {
		return "Versione " + getVersione() + " del " + getData()
			+ (campoUtente.trim().length() > 0 ? " - " + campoUtente.trim() : "");
	}

	/**
	 * The summary of the program: its own static restituisciRiepilogo when it has one, else that
	 * of MainGen.
	 */
	private String riepilogo() {
		try {
			return (String) getClass().getMethod("restituisciRiepilogo").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String restituisciRiepilogo() {
		return "Dichiarazioni elaborate:        " + ctrDichiarazioni
			+ "\nDichiarazioni corrette:         " + ctrCorrette
			+ "\nDichiarazioni con segnalazioni: " + ctrSegnalate
			+ "\nDichiarazioni errate:           " + ctrErrate
			+ "\nDichiarazioni scartate:         " + ctrScartate
			+ (fornituraCorretta ? "" : "\nFornitura scartata");
	}
}
