/*
 * The file of the declarations to send (DCM) that a program writes: the A record first, then the
 * records of each declaration accepted, then a Z record counting them. verificaDcm reads it back
 * and sets the error code 1008 when it is not such a file.
 */
package zallavo.IDTE.generale2006;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import zallavo.IDTE.resources.RecordParser;

public class Dcm {

	private String nomeDcm;
	private FileOutputStream fileDcm;
	private String codiceErrore = "";
	/** The A record the file starts with. */
	private byte[] memoRec;

	public String getNomeDcm() {
		return nomeDcm;
	}

	public void setNomeDcm(String nome) {
		nomeDcm = nome;
	}

	public FileOutputStream getFileDcm() {
		return fileDcm;
	}

	public void setFileDcm(FileOutputStream file) {
		fileDcm = file;
	}

	public String getCodiceErrore() {
		return codiceErrore;
	}

	public void setCodiceErrore(String codice) {
		codiceErrore = codice;
	}

	/** Keeps the A record and writes it as the first record of the file. */
	public void riempiMemoRec(byte[] recordA) throws IOException {
		memoRec = recordA.clone();
		fileDcm.write(memoRec);
	}

	/**
	 * The file must be whole records, start with the A record kept, end with a Z record, and hold
	 * as many B records as that Z counts in its field 3.
	 */
	public void verificaDcm() throws IOException {
		File f = new File(nomeDcm);
		if (f.length() % 1900L != 0L || f.length() < 3800L) {
			codiceErrore = "1008";
			return;
		}
		TelemInputStream in = new TelemInputStream(new FileInputStream(f));
		byte[] riga = new byte[1900];
		String r = "";
		int ctrB = 0;
		boolean primo = true;
		while (in.read(riga) == 1900) {
			r = new String(riga, "ISO-8859-1");
			if (primo && (memoRec == null || !java.util.Arrays.equals(riga, memoRec))) codiceErrore = "1008";
			primo = false;
			if (r.charAt(0) == 'B') ctrB++;
		}
		in.close();
		String contati = new RecordParser(r).getValore(3).trim();
		if (r.charAt(0) != 'Z' || !String.valueOf(ctrB).equals(contati)) codiceErrore = "1008";
	}
}
