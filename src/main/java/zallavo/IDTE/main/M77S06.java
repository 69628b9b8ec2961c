/*
 * Checks a supply file made of fixed 1900-byte records and, when an output name is given, writes
 * the accepted declarations to a dcm file. elaboraFile reads the first record, then loops over B
 * headers, E/F and G/H detail records (G/H grouped by module) and the Z closing record, calling
 * liquidaDichiarazione on each completed part. caricaRecord adds an operation-consistency check to
 * the base loading step. With more than one declaration, scriviRecord buffers each declaration in
 * temp.dat and scriviFileTemp copies it to the dcm only if its return code stays below 14.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Dcm;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.GestoreDichCongiunte;
import zallavo.IDTE.generale2006.Globali;
import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.TelemInputStream;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.mod770.Dichiarazione77S06;
import zallavo.IDTE.mod770.Modello77006;
import zallavo.IDTE.resources.RecordParser;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;

public class M77S06 extends MainGen {

	private static final String descrizione = "Dich. Modello 770 Semplificato 2006";
	private static final String data = "12/09/2006";

	private static final String versione = "1.1.1";

	/**
	 * Read side of temp.dat, opened lazily by getFileInputTemp and set back to null once
	 * scriviFileTemp has copied it.
	 */
	private FileInputStream fileInputTemp;
	/**
	 * Write side of temp.dat; each new open truncates the file, so it holds only the records of
	 * the current declaration.
	 */
	private FileOutputStream fileOutputTemp;


	/**
	 * Number of B records counted by the pre-check filter; above 1, records are buffered in
	 * temp.dat, otherwise they go straight to the dcm.
	 */
	private int ctrDich;

	public M77S06() {
		modello = new Modello77006(true);
		((Modello77006) modello).setDichiarazione(new Dichiarazione77S06());
		multiDisk = new Boolean(true);
	}

	/**
	 * Fills the current declaration from rigaString and, when a dcm is being written, also stores
	 * that record through scriviRecord; the model's return code is passed back unchanged.
	 */
	public int caricaDichiarazione() throws IOException {
		int rc = modello.riempiDichiarazione(rigaString, 89);
		if (fl_scrivi)
			scriviRecord();

		return rc;
	}

	protected int caricaRecord(int rc, boolean fl_carica) throws IOException {
		char operazione = rigaString.charAt(28);
		char tipoRecord = rigaString.charAt(0);

		Dichiarazione77S06 dic = (Dichiarazione77S06) modello.getDichiarazione();
		if (operazione != ' ' && operazione != 'I' && operazione != 'A' && operazione != 'C') {
			rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1040", "XX" + tipoRecord, new String(new char[] { operazione }), "");
			fl_carica = false;
		}
		String codErrOperazione = new String();
		switch (tipoRecord) {
			case 'E' :
			case 'F' :
				codErrOperazione = "1037";
				break;
			case 'G' :
			case 'H' :
				{
				// Columns 29-44; elaboraFile stores this value from the first record of each
				// module, so every later G/H record of that module must match it.
				String cfPercipiente = rigaString.substring(29, 45).trim();

				if (!cfPercipiente.equals(dic.percipiente)) {
					rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1039", "XX" + tipoRecord, cfPercipiente, dic.percipiente);
					fl_carica = false;
				}

				codErrOperazione = "1038";}

				break;
			default :
				break;

		}

		if (fl_carica) {
			// '0' marks a declaration just created by elaboraFile, so the first record loaded
			// after it fixes the operation the others must follow.
			if (dic.operazione == '0') {
				dic.operazione = operazione;
			} else if (operazione != dic.operazione) {
				rc = Diagnostici.DIA(rc, 16, modello.BS(2), codErrOperazione, "XX" + tipoRecord, new String(new char[] { operazione }), new String(new char[] { dic.operazione }));
				fl_carica = false;
			}
		}



		// rc and fl_carica carry any rejection decided above into the base loading step.
		rc = super.caricaRecord(rc, fl_carica);

		return rc;
	}

	public static String descrizione() {
		return Util.formStr(35, descrizione, 'R') + Util.formStr(8, versione, 'R') + Util.formStr(10, data, 'R');
	}


	/**
	 * args[0] is the supply file and args[1] the base name for the diagnostics file; a third
	 * argument names the dcm and turns writing on. Any failure closes the open files, deletes a
	 * partial dcm and is rethrown as a MainException.
	 */
	public void elaboraFile(String[] args) throws MainException {

		try {
			int i;
			int rc = 0;
			int contatoreRecord = 0;
			int index = 0;
			// Indexed by record type: 0 for B, 1-2 for E-F, 3-4 for G-H. ctrRec counts every
			// record read, ctrDicRec those of the current declaration, ctrRecZ those of
			// declarations actually written.
			int[] ctrRec = new int[5];
			int[] ctrDicRec = new int[5];
			int[] ctrRecZ = new int[5];

			int memPerc = 0;
			int progDich = 2;
			byte[] rigaByte = new byte[1900];
			String memCF = "";
			String modMem = "";
			String CF10 = new String();
			boolean fl_liq = false;
			boolean fl_primaLiq = false;
			boolean fl_ord = true;
			boolean isCongiuntaAllowed = this instanceof GestoreDichCongiunte;
			boolean isRecVar = false;

			fl_scrivi = (args.length == 3);

			// A temp.dat left over from an earlier run is removed before declarations are buffered
			// in it.
			File ftemp = new File("temp.dat");
			if (ftemp != null)
				ftemp.delete();

			initializeStaticFields();
			stato = "Esecuzione...";
			System.out.println(stato);
			Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1], "dgn"));

			stato = "Verifica fornitura in corso...";
			System.out.println(stato);

			rc = Util.aggRc(rc, this.verificaFornitura(args[0]));

			// Code 24 from the pre-check ends the run with progress at 100 and no output.
			if (rc == 24) {
				percentuale = new Integer(100);
				return;
			}
			long lFile = filtro.getLFile();
			ctrDich = filtro.getCtrRecB();
			Vector dichNoOrd = filtro.getMemNoOrd();
			filtro = null;

			if (fl_scrivi) {
				stato = "Apertura archivio dichiarazioni da inviare...";
				dcm = new Dcm();
				dcm.setNomeDcm(Util.cambiaEstensione(args[2], "dcm"));
				dcm.setFileDcm(new FileOutputStream(dcm.getNomeDcm()));
			}
			modello.riempiControlli();

			String nomeIn = args[0];
			fileIn = new FileInputStream(nomeIn);
			TelemInputStream in = new TelemInputStream(fileIn);

			i = in.read(rigaByte);
			rigaString = new String(rigaByte);
			contatoreRecord += 1;
			// Progress is records read over records expected: for a 19000-byte file (10 records),
			// the first record gives 10. Files shorter than one record report 100 at once.
			percentuale = lFile >= 1900L ? new Integer((int) (contatoreRecord * 100 / (lFile / 1900L))) : new Integer(100);
			if (fl_scrivi)
				dcm.riempiMemoRec(rigaByte);
			modello.setRecordA(new RecordParser(rigaString));
			modello.riempiRecordA();
			if (isBanchePosteAllowed) {
				modello.setBanchePoste((modello.AI(4) == 7) || (modello.AI(4) == 8));
			}
			modello.setTipoFornitore(modello.AI(4));

			final int MAX_DIM = 48000000;

			testataDiagnostici();
			Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, args[0], 'L'));

			if (fl_scrivi) {
				// A length one byte past a whole number of records raises 1059 at severity 4; a
				// file above MAX_DIM raises 1009 and stops the dcm from being written, while
				// checks go on.
				if (lFile % 1900L == 1L)
					rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1059", "        ", "", "");
				if (lFile > MAX_DIM) {
					rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1009", "        ", "", "");
					dcm.getFileDcm().close();
					dcm.setFileDcm(null);
					new File(dcm.getNomeDcm()).delete();
					fl_scrivi = false;
				}
			}
			rc = Util.aggRc(rc, elaboraRecordA());
			stato = "Elaborazione in corso...";
			System.out.println(stato);

			// Each pass handles one record; the loop ends on a short read, on a return code of 24
			// or more, or when getAnnulla returns false.
			while (i == 1900 && rc < 24 && MainGen.getAnnulla()) {
				switch (rigaString.charAt(0)) {
					case 'A' :
						break;
					case 'B' :
						ctrRec[0]++;
						ctrDichiarazioni += 1;

						// A new B closes the previous declaration if it was loaded in order. If no
						// detail record has run the B-level liquidation, it runs now when detail
						// records were seen; otherwise code 6225 is raised.
						if (fl_liq && fl_ord) {
							if (!fl_primaLiq) {
								if (isRecVar)
									rc = Util.aggRc(rc, ((Modello77006) modello).liquidaTRecB());
								else
									rc = Diagnostici.DIA(rc, 16, modello.BS(2).trim(), "6225", "        ", "", "");
							}
							((Dichiarazione77S06) modello.getDichiarazione()).lastModulo = true;
							// lastModulo is true only around this closing call, which lets the
							// checks tell the final part from the intermediate ones.
							rc = liquidaDichiarazione(rc);
							((Dichiarazione77S06) modello.getDichiarazione()).lastModulo = false;
							// Below 20 the declaration is counted; below 14 it is also written,
							// copying its buffered records from temp.dat and adding its detail
							// counts to the Z totals.
							if (rc < 20)
								aggiornaCtrDich(rc);
							if (rc < 14 && fl_scrivi) {
								scriviFileTemp();
								ctrRecZ[0] += 1;
								ctrRecZ[1] += ctrDicRec[1];
								ctrRecZ[2] += ctrDicRec[2];
								ctrRecZ[3] += ctrDicRec[3];
								ctrRecZ[4] += ctrDicRec[4];
							}
							for (int j = 1; j < 5; j++)
								ctrDicRec[j] = 0;
							// Dropping the stream makes the next getFileOutputTemp truncate
							// temp.dat for the following declaration.
							if (fileOutputTemp != null) {
								getFileOutputTemp().close();
								fileOutputTemp = null;
							}
							// Fresh declaration, globals and section maxima, so nothing carries
							// over to the next declaration.
							modello.setDichiarazione(new Dichiarazione77S06());

							modello.setVarGlob(new Globali());
							modello.setMaxQuadri(new Globali());
						}
						isRecVar = false;
						// A declaration skipped as out of order is counted as discarded only when
						// the next B or Z arrives.
						if (!fl_ord)
							ctrScartate++;
						Diagnostici.startRec = contatoreRecord;
						// The position of this B is checked against the list built by the
						// pre-check. An out-of-order declaration gets 1079 at severity 20, and its
						// detail records are skipped until the next B.
						fl_ord = controllaOrdDich(ctrRec[0], dichNoOrd);
						if (!fl_ord) {
							progDich = inserisciInterruzione(memCF, progDich);
							memCF = rigaString.substring(1, 17);
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1079", "", "", "");
							break;
						}

						fl_primaLiq = false;
						// rc is per declaration from here on, so errors in the previous one do not
						// carry into this one.
						rc = 0;
						if (fl_scrivi)
							scriviRecord();
						modello.setRecordB(new RecordParser(rigaString));
						modello.riempiRecordB();

						modello.setFlagConferma(modello.BS(8).equals("1"));
						fl_liq = true;
						// Multi-declaration supplies update progress on each B; single-declaration
						// ones do it on each G/H module below.
						if (ctrDich > 1)
							memPerc =
								aggiornaPercentuale(
									new Integer((int) (contatoreRecord * 100 / (lFile / 1900L))),
									memPerc);
						// A blank or all-zero BS(2) is replaced by the record number, for example
						// PROG REC N 5, so the declaration still has an identifier.
						if (modello.BS(2).trim().length() == 0 || modello.BS(2).trim().equals("00000000000")) {
							modello.getRecordB().impostaValore("PROG REC N " + contatoreRecord, 2);
						}

						progDich = inserisciInterruzione(memCF, progDich);
						memCF = modello.BS(2);

						rc = Util.aggRc(rc, modello.controllaFissaB());
						rc = Util.aggRc(rc, modello.preliquidaFissaB());
						break;

					case 'E' :
					case 'F' :
						isRecVar = true;
						// E maps to index 1 and F to 2.
						index = 1 + rigaString.charAt(0) - 'E';
						ctrRec[index]++;
						if (!fl_ord) {
							break;
						}
						// Detail records before any B get 1006 at severity 20, and each change in
						// columns 1-16 among them counts one more discarded declaration.
						if (!fl_liq) {
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1006", "        ", "", "");
							if (!rigaString.substring(1, 17).equals(memCF)) {
								ctrDichiarazioni++;
								ctrScartate++;
							}
							memCF = rigaString.substring(1, 17);
							break;
						} else {
							ctrDicRec[index]++;
							// The first E and the first F of a declaration each close the part
							// loaded so far and start a fresh one with operation '0'. The B-level
							// liquidation runs once, before the first such close.
							if (ctrDicRec[index] == 1) {
								memPerc =
									aggiornaPercentuale(
										new Integer((int) (contatoreRecord * 100 / (lFile / 1900L))),
										memPerc);
								if (!fl_primaLiq) {
									rc = Util.aggRc(rc, ((Modello77006) modello).liquidaTRecB());
									fl_primaLiq = true;
								}
								rc = liquidaDichiarazione(rc);
								modello.setDichiarazione(new Dichiarazione77S06());
								((Dichiarazione77S06) modello.getDichiarazione()).operazione = '0';
							}
						}
						rc = Util.aggRc(rc, accettaRecord(rc));
						break;

					case 'G' :
					case 'H' :
						{
							isRecVar = true;

							// G maps to index 3 and H to 4.
							index = 3 + rigaString.charAt(0) - 'G';
							ctrRec[index]++;
							if (!fl_ord)
								break;

							if (!fl_liq) {
								Diagnostici.startRec = contatoreRecord;
								rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1006", "        ", "", "");
								if (!rigaString.substring(1, 17).equals(memCF)) {
									ctrDichiarazioni++;
									ctrScartate++;
								}
								memCF = rigaString.substring(1, 17);
								break;
							}
							ctrDicRec[index]++;
							// Emptying modMem on the first record of each type forces that record
							// to open a new module.
							if (ctrDicRec[index] == 1)
								modMem = new String();
							// Columns 17-24 identify the module. Each change closes the part
							// loaded so far and starts a declaration bound to this record's
							// columns 29-44.
							if (!rigaString.substring(17, 25).equals(modMem)) {
								if (ctrDich == 1)
									memPerc =
										aggiornaPercentuale(
											new Integer((int) (contatoreRecord * 100 / (lFile / 1900L))),
											memPerc);
								if (!fl_primaLiq) {
									rc = Util.aggRc(rc, ((Modello77006) modello).liquidaTRecB());
									fl_primaLiq = true;
								}
								rc = liquidaDichiarazione(rc);
								modello.setDichiarazione(new Dichiarazione77S06());
								((Dichiarazione77S06) modello.getDichiarazione()).operazione = '0';
								((Dichiarazione77S06) modello
									.getDichiarazione())
									.percipiente = rigaString
									.substring(29, 45)
									.trim();
								modMem = rigaString.substring(17, 25);
							}
							rc = Util.aggRc(rc, accettaRecord(rc));
							break;
						}
					// Z closes the last declaration the same way a B does, then rebuilds the
					// closing record.
					case 'Z' :
						{
							if (fl_liq && fl_ord && !fl_primaLiq)
								if (isRecVar)
									rc = Util.aggRc(rc, ((Modello77006) modello).liquidaTRecB());
								else
									rc = Diagnostici.DIA(rc, 16, modello.BS(2).trim(), "6225", "        ", "", "");

							isRecVar = false;
							((Dichiarazione77S06) modello.getDichiarazione()).lastModulo = true;
							rc = liquidaDichiarazione(rc);
							((Dichiarazione77S06) modello.getDichiarazione()).lastModulo = false;

							if (rc < 20)
								aggiornaCtrDich(rc);
							if (!fl_ord)
								ctrScartate++;
							modello.setDichiarazione(new Dichiarazione77S06());
							// With a single declaration, its records already went straight to the
							// dcm, so only the counts are added here.
							if (rc < 14 && fl_scrivi) {
								if (ctrDich > 1)
									scriviFileTemp();
								ctrRecZ[0] += 1;
								ctrRecZ[1] += ctrDicRec[1];
								ctrRecZ[2] += ctrDicRec[2];
								ctrRecZ[3] += ctrDicRec[3];
								ctrRecZ[4] += ctrDicRec[4];
							}
							if (fileOutputTemp != null) {
								getFileOutputTemp().close();
								fileOutputTemp = null;
							}

							// The Z record sent to the dcm comes from modRecZ and the counts of
							// written declarations, while liquidaTRecZ checks against the counts
							// of all records read.
							rigaByte = modRecZ(ctrRecZ);
							modello.setRecordZ(new RecordParser(rigaString));
							modello.riempiRecordZ();
							modello.controllaFissaZ();
							modello.liquidaTRecZ(ctrRec);
							if (fl_scrivi)
								dcm.getFileDcm().write(rigaByte);
						}
						break;
					// Any other record type gets 1005 at severity 16. It is tied to the open
					// declaration or, before any B, to columns 1-16 of the record.
					default :
						if (!fl_ord)
							break;
						if (fl_liq) {
							rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1005", "        ", Util.formStr(16, rigaString.substring(0, 1), 'R'), "");
						} else {
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc, 16, rigaString.substring(1, 17).trim(), "1005", "        ", Util.formStr(16, rigaString.substring(0, 1), 'R'), "");
							if (!rigaString.substring(1, 17).equals(memCF)) {
								ctrDichiarazioni++;
								ctrScartate++;
							}
							memCF = rigaString.substring(1, 17);
						}
						break;
				}
				// A new buffer on each pass keeps a short read from mixing with bytes of the
				// previous record.
				rigaByte = new byte[1900];
				i = in.read(rigaByte);
				rigaString = new String(rigaByte);
				contatoreRecord++;
			}

			if (fileOutputTemp != null) {
				fileOutputTemp.close();
				fileOutputTemp = null;
			}
			scriviRecordChiusuraDiagnostica();
			fileIn.close();
			in.close();
			fileIn = null;
			Diagnostici.getFileDiagnostici().close();
			Diagnostici.setFileDiagnostici(null);

			if (fl_scrivi) {
				dcm.getFileDcm().close();
				dcm.setFileDcm(null);
				File x = new File(dcm.getNomeDcm());
				// The dcm is kept only if the run did not abort, the last code is below 14 or
				// there are several declarations, and it holds more than two records (3800 bytes);
				// otherwise it is deleted.
				if (rc < 24 && (rc < 14 || ctrDich != 1) && x.length() > 3800) {
					x = null;
					dcm.setCodiceErrore("");
					dcm.verificaDcm();
					// An empty error code from verificaDcm leads to the hash step on the dcm;
					// otherwise creaNuovoDgn is called with 1008 and its result becomes rc.
					if (dcm.getCodiceErrore().equals("")) {
						new HashCodeManagerAltri2(dcm.getNomeDcm(), getInternetValue(), BaseTelem.currentSystem);
					} else {
						rc = creaNuovoDgn("1008");
					}
				} else {
					x.delete();
					x = null;
				}
				dcm = null;
			}

			if (autentica) {
				if (getEsito() == 0) {
					// When getEsito is 0, version and date without separators are written into the
					// input file at byte 1697 before the hash step runs on it.
					RandomAccessFile rndFile = new RandomAccessFile(nomeIn, "rw");
					rndFile.seek(1697L);
					rndFile
						.write(
						(Util.versionWithoutPoint(this.getVersione()) + Util.dateWithoutSlash(this.getData())).getBytes());
					rndFile.close();
					rndFile = null;

					new HashCodeManagerAltri2(nomeIn, getInternetValue(), BaseTelem.currentSystem);
				} else {
					new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
				}
			}


			stato = "Elaborazione conclusa";
			System.out.println("\n" + stato);
			percentuale = new Integer(100);
			modello = null;
		} catch (Throwable t) {
			// Cleanup errors are ignored so the original failure is still the one reported.
			try {
				if (fileIn != null) {
					fileIn.close();
					fileIn = null;
				}
				if (fl_scrivi && dcm != null && dcm.getFileDcm() != null) {
					dcm.getFileDcm().close();
					dcm.setFileDcm(null);
					File fdcm = new File(dcm.getNomeDcm());
					if (fdcm != null)
						fdcm.delete();
				}
				if (Diagnostici.getFileDiagnostici() != null) {
					Diagnostici.getFileDiagnostici().close();
					Diagnostici.setFileDiagnostici(null);
				}
			} catch (java.io.IOException e) {
			};
			// The full stack trace text becomes the MainException message, which is also stored
			// through setMainException and printed.
			java.io.CharArrayWriter cw = new java.io.CharArrayWriter();
			java.io.PrintWriter pw = new java.io.PrintWriter(cw);
			t.printStackTrace(pw);
			MainException me = new MainException(cw.toString());
			MainGen.setMainException(me.toString());
			System.out.println(me.toString());
			throw me;
		}
	}

	public String getData() {
		return data;
	}

	/**
	 * Opens temp.dat for reading on first use; on failure it prints a message and returns null.
	 */
	private FileInputStream getFileInputTemp() {
		if (fileInputTemp == null) {
			try {
				fileInputTemp = new FileInputStream("temp.dat");
			} catch (Throwable exception) {
				System.err.println("Exception creating fileInputTemp property.");
			}
		}
		return fileInputTemp;
	}

	/**
	 * Opens temp.dat for writing on first use, truncating it; on failure it prints the trace and
	 * returns null.
	 */
	private FileOutputStream getFileOutputTemp() {
		if (fileOutputTemp == null) {
			try {
				fileOutputTemp = new FileOutputStream("temp.dat");
			} catch (Throwable exception) {
				System.err.println("Exception creating fileOutputTemp property.");
				exception.printStackTrace();
			}
		}
		return fileOutputTemp;
	}

	public String getVersione() {
		return versione;
	}

	/**
	 * Both the base check and the model must report an internet file.
	 */
	protected boolean isInternetFile() {
		if (super.isInternetFile() && ((Modello77006) modello).isInternetFile())
			return true;

		return false;
	}

	public static void main(String[] args) throws MainException {
		M77S06 main = new M77S06();
		main.elaboraFile(args);
		System.out.println(main.restituisciRiepilogo());
	}

	/**
	 * Gives the same text that elaboraFile writes into an authenticated input file.
	 */
	public static String restituisciVerData() {
		return Util.versionWithoutPoint(M77S06.versione) + Util.dateWithoutSlash(M77S06.data);
	}

	/**
	 * Closes the write side first so every buffered record is on disk, then copies temp.dat to the
	 * dcm record by record, with the first record altered as noted below. Copying stops at the
	 * first read shorter than 1900 bytes.
	 */
	private void scriviFileTemp() throws IOException {

		byte[] rigabyteIn = new byte[1900];

		int i = 0;
		getFileOutputTemp().close();
		fileOutputTemp = null;
		i = getFileInputTemp().read(rigabyteIn);

		String currRec = new String(rigabyteIn);
		// azzera i 20 caratteri dalla posizione 1843 del primo record
		String newRec =
			currRec.substring(0, 1843) + Util.formStr(20, "0", 'R') + currRec.substring(
				1863);
		rigabyteIn = newRec.getBytes();

		while (i == 1900) {
			dcm.getFileDcm().write(rigabyteIn);
			i = getFileInputTemp().read(rigabyteIn);
		}
		getFileInputTemp().close();
		fileInputTemp = null;

	}

	/**
	 * With more than one declaration, the record is buffered in temp.dat so a failing declaration
	 * can be left out of the dcm; otherwise it is written there directly.
	 */
	private void scriviRecord() throws IOException {
		byte[] rigaByte = rigaString.getBytes();
		if (ctrDich > 1) {
			getFileOutputTemp().write(rigaByte);
		} else
			dcm.getFileDcm().write(rigaByte);
	}

	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}

}
