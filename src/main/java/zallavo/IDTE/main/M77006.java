/*
 * Checks and processes a supply file of fixed 1900-byte records: one A header, then for each
 * declaration a B record followed by its E records, closed by a Z record. After a preliminary
 * verification pass, elaboraFile reads the records in sequence and dispatches on their first
 * character, liquidating each declaration when the next B or the Z arrives and accumulating the
 * highest severity in rc. When a DCM name is given, valid records are copied to that output:
 * directly when there is a single declaration, or through the temp.dat buffer when there are
 * several, so a declaration is appended only if its rc stays below 14. The Z written at the end is
 * rebuilt from the counts of declarations and E records actually written, and the DCM is then
 * verified and hashed or deleted.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Dcm;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Dichiarazione;
import zallavo.IDTE.generale2006.GestoreDichCongiunte;
import zallavo.IDTE.generale2006.Globali;
import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.TelemInputStream;
import zallavo.IDTE.generale2006.Util;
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

/**
 * L'oggetto di questa classe permette l'elaborazione di un file proveniente da un fornitore di Modelli 770 
 * ordinari 2006.
 */

public class M77006  extends MainGen  {

	// Descrizione del programma
	private static final String  descrizione  = "Dich. Modello 770 Ordinario 2006   ";

	// Data di rilascio
	private static final String  data         = "10/10/2006";

	// Versione del programma
	private static final String  versione     = "1.1.1";
	
	/**
	 * Reader on temp.dat, opened lazily by getFileInputTemp and reset to null after each copy, so
	 * the next copy reads the buffer again from its start.
	 */
	private FileInputStream      fileInputTemp;

	/**
	 * Writer on temp.dat, opened lazily; FileOutputStream truncates the file, so nulling it after
	 * each declaration gives the next declaration an empty buffer.
	 */
	private FileOutputStream     fileOutputTemp;

	/**
	 * Number of B records reported by the verification pass; above 1 records go through temp.dat,
	 * at 1 they go straight to the DCM and module-by-module progress is shown.
	 */
	int                          ctrDich;
	
	/**
	 * Set true only around the liquidaDichiarazione calls that close a whole declaration, and
	 * false during the per-module liquidations triggered by a module change in E records.
	 */
	public static boolean        lastModulo;


   
	/**
	 * The variable record type 'E' set here is the same one dispatched by the 'E' case of the main
	 * loop.
	 */
	public M77006(){
        modello = new Modello77006();
        multiDisk = new Boolean (true);
        TIPO_REC_VAR = 'E';
   }
  
	  /**
	   * Fills the declaration from the current rigaString and, when output is enabled, copies that
	   * record through scriviRecord; the rc from the model is returned unchanged.
	   */
	  public int caricaDichiarazione() throws java.io.IOException {
		  
		  int rc = modello.riempiDichiarazione(rigaString, 89);
		  
		  if (fl_scrivi) 
		  	scriviRecord();
		  
		  return rc;
	  }


	/**
	 * Questo metodo restituisce le caratteristiche del 
	 * programma inteso come 'chiamante'
	 *  
	 */
	public static String descrizione(){
		// Concatenates the description, version and date formatted to widths 35, 8 and 10.
		StringBuffer sb= new StringBuffer();
		return sb.append(Util.formStr(35, descrizione, 'R'))
				 .append(Util.formStr(8,  versione,    'R'))
				 .append(Util.formStr(10, data,        'R')).toString();
	}

	
	/**
	 * Elaborazione del file di input
	 * @param args[0]: file di input da comporre
	 * @param args[1]: file diagnostico
	 * @param args[2]: file DCM (non obbligatorio)
	 * @throws MainException
	 */
	public void elaboraFile ( String[] args ) throws MainException {
		// Every Throwable below is caught, open streams are closed, a partial DCM is deleted and
		// the stack trace is rethrown inside a MainException.
		try {
			////////////////////////////////////////
			// Dichiarazioni necessarie al programma
			////////////////////////////////////////
			int i,rc = 0,contatoreRecord=0,ctrRecB=0,ctrRecVar=0,ctrDicRecVar=0,ctrRecZ [] = new int[2];
			int memPerc=0;
			int progDich = 2;
			// 1900 is the record length; the loop runs only while a read returns a full record.
			byte[] rigaByte = new byte [1900]; 
			String memCF="",modMem="",CF10="";
			boolean fl_liq=false;
			boolean fl_primaLiq=false;
			boolean fl_ord = true;
			boolean isCongiuntaAllowed = ((this instanceof GestoreDichCongiunte)?true:false);
			// Output is produced only when a third argument names the DCM file.
			fl_scrivi = (args.length==3?true:false);
			File ftemp= new File ("temp.dat");
			
			// Removes any temp.dat left behind so stale records cannot be copied into the new DCM.
			if (ftemp!=null) ftemp.delete();
				
			// Richiamo al metodo lettura file costanti messaggistica ed output
			initializeStaticFields();

			// Generazione file diagnostici
			stato = "Esecuzione...";
			System.out.println(stato);
			Diagnostici.setNomeDgn(Util.cambiaEstensione(args[1], "dgn"));

			////////////////////////////////////////////////////////////////////////////////////////////////////////////
			//Verifica dei dati relativi al file input, numero di record B, dimensione, controlli intestazione
			////////////////////////////////////////////////////////////////////////////////////////////////////////
			stato = "Verifica fornitura in corso...";
			System.out.println(stato);
			// Severity 24 is fatal: processing stops here before any output file is opened.
			rc = Util.aggRc(rc, verificaFornitura(args[0])); 
			if (rc == 24) { percentuale = new Integer (100);  return; }
			
			long lFile     = filtro.getLFile(); 			  // dimensione del file da elaborare
			ctrDich        = filtro.getCtrRecB();             // numero dei record B
			Vector dichNoOrd = filtro.getMemNoOrd();          // memorizza le dichiarazioni non corrette
			int maxMod     = filtro.getMaxQuadri().ricavaMaxModuli("MaxMod"); // numero massimo di moduli
			// The verification results are copied into locals first, so dropping filtro loses
			// nothing needed later.
			filtro = null;

			// Apertura del file DCM in output
			if (fl_scrivi) {
				stato = "Apertura archivio dichiarazioni da inviare...";
				dcm = new Dcm();
				dcm.setNomeDcm(Util.cambiaEstensione(args[2], "dcm"));
				dcm.setFileDcm(new FileOutputStream(dcm.getNomeDcm()));
			}

			modello.riempiControlli();
			
			////////////////////////////////////////////////////////////////////////
			//CONTROLLO RECORD TIPO"A"
			////////////////////////////////////////////////////////////////////////
			String nomeIn = args[0];
			fileIn        = new FileInputStream(nomeIn);
			TelemInputStream in = new TelemInputStream(fileIn);
			// The first record is taken as the A header and copied to the DCM as its memo record.
			i = in.read(rigaByte);
			rigaString    = new String(rigaByte);
			contatoreRecord++;                 
			// Progress is the record number over the record count, e.g. lFile 19000 gives 10
			// records and record 1 gives 10; under 1900 bytes the count would be zero, so 100 is
			// used.
			percentuale = (lFile >= 1900L ? new Integer((int) (contatoreRecord * 100 / (lFile / 1900L))) : new Integer(100));
			if (fl_scrivi) dcm.riempiMemoRec(rigaByte);	

			modello.setRecordA(new RecordParser(rigaString));
			modello.riempiRecordA();                        // riempie i campi del record A presente nel modello
			
			//Quadrature BANCHE
		   if(isBanchePosteAllowed)
   			 modello.setBanchePoste((modello.AI(4) == 7 || modello.AI(4) == 8?true:false));

			//Per le quadrature congiunte (gestore)
		   modello.setTipoFornitore(modello.AI(4));
			
			// Dimensione massima accettata
			final int MAX_DIM=45000000;
			
			testataDiagnostici();
			
			Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, args[0], 'L'));
				
			if (fl_scrivi) {
				// A length one byte past a whole number of records, e.g. 19001, raises 1059 at
				// severity 4.
				if (lFile%1900L == 1L) rc = Diagnostici.DIA(rc,4, "0000000000000000", "1059", "        ", "", "");
				// Files above 45,000,000 bytes raise 1009 and disable DCM writing, but the checks
				// still run.
				if (lFile > MAX_DIM)  {
					rc = Diagnostici.DIA(rc,4,"0000000000000000", "1009", "        ", "", "");
					dcm.getFileDcm().close();
					dcm.setFileDcm(null);
					new File(dcm.getNomeDcm()).delete();
					fl_scrivi = false; 		
				}
			}
	
			rc = Util.aggRc(rc, elaboraRecordA()); // i valori di rc possono essere relativi ad un errore o warning
			
			stato = "Elaborazione in corso...";
			System.out.println(stato);
			

			////////////////////////////////////////////////////////////
			// Controllo e Liquida
			///////////////////////////////////////////////////////////
			while (i == 1900 && rc < 24 && getAnnulla()) {
				switch (rigaString.charAt(0)) {
					// Further A records are ignored.
					case 'A':
						break;
		
					// A B record closes the previous declaration: its B part is liquidated unless
					// a module change already did it, then the whole declaration, then counters
					// when rc is below 20 and the temp copy when rc is below 14, before the model
					// is reset.
					case 'B':   // CONTROLLO RECORD B
						ctrRecB++;
						ctrDichiarazioni++;
						// Liquida la dichiarazione precedente
						if (fl_liq && fl_ord) {
							if (!fl_primaLiq) rc = Util.aggRc(rc, ((Modello77006)modello).liquidaTRecB());
							lastModulo=true;
							rc = liquidaDichiarazione(rc);
							lastModulo=false;
							if (rc < 20) aggiornaCtrDich(rc);
							// Scrive i quadri della dichiarazione nel file DCM
							if (rc < 14 && fl_scrivi) {
								scriviFileTemp();
								ctrRecZ[0]++;
								ctrRecZ[1] += ctrDicRecVar;
							}
							ctrDicRecVar = 0;
							// Closing and nulling the writer makes the next declaration start with
							// a truncated temp.dat.
							if (fileOutputTemp != null) {
								getFileOutputTemp().close();
								fileOutputTemp=null;
							}
							modello.setDichiarazione(new Dichiarazione()); 
							modello.setVarGlob(new Globali());
							modello.setMaxQuadri(new Globali());
						}
		
						// The declaration just ended was out of order, so it is counted as
						// discarded.
						if (!fl_ord) ctrScartate++;
						
						Diagnostici.startRec = contatoreRecord;
						// An out-of-order B gets 1079 at severity 20, and fl_ord false makes the E
						// and unknown records that follow it skipped until the next B.
						fl_ord = controllaOrdDich(ctrRecB, dichNoOrd);
						if (!fl_ord) {
							progDich = inserisciInterruzione(memCF, progDich);
							memCF = rigaString.substring(1, 17);
							rc = Diagnostici.DIA(rc,20,rigaString.substring(1, 17),"1079","","",""); 
							break;
						} else {
							fl_primaLiq = false;
						}
						// rc is reset for each valid declaration, so the severity of an earlier
						// one does not block writing this one.
						rc = 0;
						// The B record is written before any of its E records, into temp.dat or
						// the DCM according to ctrDich.
						if (fl_scrivi) scriviRecord();
						
						modello.setRecordB(new RecordParser (rigaString));
						modello.riempiRecordB(); 
						modello.setFlagConferma( (modello.BS(8).equals("1") ? true : false) );
												
						// Aggiorna la percentuale di effettuazione dei controlli
						fl_liq=true;
						// With one declaration, progress comes from module numbers in the E case
						// instead.
						if (ctrDich>1) memPerc = aggiornaPercentuale( new Integer((int)(contatoreRecord*100/(lFile/1900L))), memPerc);
						
						// A blank or all-zero identifier is replaced by "PROG REC N " plus the
						// record number, so diagnostics still have a key.
						if (( modello.BS(2) ).trim().length() == 0 || ( modello.BS(2) ).trim().equals("00000000000")) 
							 modello.getRecordB().impostaValore("PROG REC N " + contatoreRecord, 2);
						
						progDich = inserisciInterruzione(memCF, progDich);
						memCF = modello.BS(2);

						rc = Util.aggRc(rc, modello.controllaFissaB());
						rc = Util.aggRc(rc, modello.preliquidaFissaB());
						break;
		
					// liquidaTRecB runs here only for an ordered declaration not already
					// liquidated by a module change, while liquidaDichiarazione runs for whatever
					// is pending.
					case 'Z':
						// ULTIMA LIQUIDAZIONE
						if (fl_liq && fl_ord && !fl_primaLiq) rc = Util.aggRc(rc, ((Modello77006)modello).liquidaTRecB());
						lastModulo=true;
						rc = liquidaDichiarazione(rc);
						lastModulo=false;
						
						if (rc < 20) aggiornaCtrDich(rc);
		
						if (!fl_ord) ctrScartate++;
		
						modello.setDichiarazione(new Dichiarazione());
		
						if (rc < 14 && fl_scrivi) {
								// Se ctr dich è > 1 scrivo prima il file temp.dat e poi l'ultimo RecZ
							if (ctrDich>1) scriviFileTemp();
							ctrRecZ[0]++;
							ctrRecZ[1] += ctrDicRecVar;
						} 
						
						// Chiudo il file temp
						if (fileOutputTemp != null) {
							getFileOutputTemp().close();
							fileOutputTemp = null;
						}
		
						// The DCM receives the bytes from modRecZ, built from ctrRecZ, not the Z
						// record as read.
						rigaByte = modRecZ(ctrRecZ);
						modello.setRecordZ(new RecordParser(rigaString));
						modello.riempiRecordZ();                                            // riempie i campi del record Z nel modello
						modello.controllaFissaZ();
						
						// ctrRecB e ctrRecVar: numero dei record B e dei record E trovati
						modello.liquidaTRecZ(new int[]{ ctrRecB, ctrRecVar});

						if (fl_scrivi) dcm.getFileDcm().write(rigaByte);
						
						break;
		
					// Every E record is counted in ctrRecVar, including those skipped below.
					case 'E':   
						ctrRecVar++;
						if (!fl_ord) break;
						// An E record before any B gets 1006 at severity 20 and counts as a new
						// discarded declaration when its key at columns 1-17 differs from the
						// previous one.
						if(!fl_liq){
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc,20,rigaString.substring(1, 17),"1006","        ","","");
							if (!rigaString.substring(1, 17).equals(memCF)) {
								ctrDichiarazioni++;
								ctrScartate++;
							}
							memCF = rigaString.substring(1, 17); 
							break;
						}
						
						ctrDicRecVar++;
						// The first E record of a declaration fixes the current module number,
						// read from columns 17-25.
						if (ctrDicRecVar==1) {
							modMem = rigaString.substring(17, 25);
							if (ctrDich==1 && Util.isNumericoAssoluto(rigaString.substring(17, 25))==true) {
								stato = "Controllo in corso del Modulo " +Integer.parseInt(rigaString.substring(17, 25)) +"  di " +maxMod;
								System.out.println(stato);	
							}
						}
						
						// A new module number liquidates the module just completed, e.g. the first
						// record of 00000002 liquidates module 00000001, with the B part
						// liquidated once through fl_primaLiq.
						if (!rigaString.substring(17, 25).equals(modMem)) {
							if (ctrDich == 1 && Util.isNumericoAssoluto(rigaString.substring(17, 25)) == true) {
								// For example module 3 with maxMod 12 gives 25.
								percentuale = new Integer(Integer.parseInt(rigaString.substring(17, 25)) * 100 / maxMod);
								stato = "Controllo in corso del Modulo " +Integer.parseInt(rigaString.substring(17, 25)) +"  di " +maxMod;
								System.out.println(stato);
							}
							// LIQUIDA IL TIPO B PER NON CAMBIARE LOGICA A TUTTE LE ALTRE DICHIARAZIONI SINGOLE.
							if (!fl_primaLiq) { rc = Util.aggRc(rc, ((Modello77006)modello).liquidaTRecB()); fl_primaLiq = true; }
							rc = liquidaDichiarazione(rc);
							String denomDichiarante = "";
							modello.setDichiarazione(new Dichiarazione());
							modMem = rigaString.substring(17, 25);
						}
		
						rc = Util.aggRc(rc, accettaRecord(rc));
						break;
		
					// Unknown record types get 1005 at severity 16, keyed by the current B inside
					// a declaration, otherwise by the record's own key, which also counts as a
					// discarded declaration when it is new.
					default:
						if (!fl_ord) break;
						if (fl_liq) {
							rc = Diagnostici.DIA(rc,16,modello.BS(2),"1005","        ",Util.formStr(16,rigaString.substring(0,1),'R'),"");
							break;
						}
						Diagnostici.startRec = contatoreRecord;
						rc = Diagnostici.DIA(rc,16,rigaString.substring(1,17).trim(),"1005","        ",Util.formStr(16,rigaString.substring(0,1),'R'),"");
						if (!rigaString.substring(1,17).equals(memCF)) {
							ctrDichiarazioni ++;
							ctrScartate++;
						}
						memCF = rigaString.substring(1,17);
						break;
				}
				////////////////////////////////////
				// Aggiorna i dati per l'iterazione
				////////////////////////////////////
				rigaByte = new byte [1900]; 
				i = in.read(rigaByte);
				rigaString = new String(rigaByte);
				contatoreRecord++;
			}
			

			if (fileOutputTemp != null) {
				fileOutputTemp.close();
				fileOutputTemp = null;
			}

			//Chiusura della diagnostica
			scriviRecordChiusuraDiagnostica();
			
			fileIn.close();
			in.close();
			fileIn=null;
			Diagnostici.getFileDiagnostici().close();
			Diagnostici.setFileDiagnostici(null);

			if (fl_scrivi) {
				dcm.getFileDcm().close();
				dcm.setFileDcm(null);
					
				File x = new File(dcm.getNomeDcm());
				// The DCM is kept only with rc below 24, not with a single declaration at 14 or
				// more, and beyond 3800 bytes, i.e. more than two records; a failed verifyDcm
				// produces diagnostic 1008.
				if (rc < 24 && !(rc >= 14 && ctrDich == 1) && x.length() > 3800) {
					x = null;
					dcm.setCodiceErrore(""); 
					dcm.verificaDcm();     
					if (dcm.getCodiceErrore().equals(""))  
						new HashCodeManagerAltri2(dcm.getNomeDcm(), getInternetValue(), BaseTelem.currentSystem);
					else
						rc = creaNuovoDgn("1008");
				} else {
					x.delete();
					x = null;
				}
				dcm = null;
			}
		
			// Only with authentication and esito 0 are version and date written at byte offset
			// 1697 of the input file before it is hashed.
			if (autentica) if (getEsito()==0) {
				RandomAccessFile rndFile = new RandomAccessFile(nomeIn,"rw");
				rndFile.seek(1697);
				rndFile.write(((Util.versionWithoutPoint(getVersione())) + Util.dateWithoutSlash(getData())).getBytes());
				rndFile.close();
				rndFile = null;
				new HashCodeManagerAltri2(nomeIn, getInternetValue(), BaseTelem.currentSystem);  
			} else  
				new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
			
			stato = "Elaborazione conclusa";
			System.out.println("\n" +stato);

			percentuale = new Integer(100);
			modello = null;
			return;
		}
				   
		catch(Throwable t) {  
			// IOExceptions from closing are ignored so the original Throwable is the one reported.
			try {
				if (fileIn!=null) {
					fileIn.close();
					fileIn=null;
				}

				if (fl_scrivi && dcm!=null && dcm.getFileDcm()!=null) {
					dcm.getFileDcm().close();
					dcm.setFileDcm(null);
					File fdcm = new File(dcm.getNomeDcm());
					if (fdcm!=null) fdcm.delete();
				}

				if (Diagnostici.getFileDiagnostici()!=null) {
					Diagnostici.getFileDiagnostici().close();
					Diagnostici.setFileDiagnostici(null);
				}
				
			}
			catch(IOException e){
			}
			
			// The full stack trace becomes the text of the MainException.
			CharArrayWriter cw = new CharArrayWriter();
			PrintWriter pw = new PrintWriter(cw);
			t.printStackTrace(pw);
			MainException me = new MainException(cw.toString());
			setMainException(me.toString());
			System.out.println(me.toString());
			throw me;
		}
	}
	
	
	
	
	
	
		
	public String getData() {
		return data;
	} 	

	  
	/**
	 * Gets the fileInputTemp property (java.io.FileInputStream) value.
	 * @return The fileInputTemp property value.
	 */
	private FileInputStream getFileInputTemp() {
		// Returns null after printing a message when temp.dat cannot be opened.
		if (fileInputTemp == null) {
			try {
				fileInputTemp = new FileInputStream("temp.dat");
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating fileInputTemp property.");
			}
		}
		return fileInputTemp;
	}

  	  
	/**
	 * Gets the fileOutputTemp property (java.io.FileOutputStream) value.
	 * @return The fileOutputTemp property value.
	 */
	private FileOutputStream getFileOutputTemp() {
		// Returns null after printing a message when temp.dat cannot be created.
		if (fileOutputTemp == null) {
			try {
				fileOutputTemp = new FileOutputStream("temp.dat");
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating fileOutputTemp property.");
			}
		}
		return fileOutputTemp;
	}

	  
	/**
	 * Restituisce la versione
	 * @return java.lang.String
	 */
	public String getVersione() {
		return versione;
	}

	  
	/**
	 * indica se il file è di tipo Internet, secondo la classe base e il modello
	 * @return boolean, <mark>true</mark> se abilitata
	 */
	protected boolean isInternetFile() {
		// Both the base class and the model must report an Internet file.
		if( (super.isInternetFile() && ((Modello77006)modello).isInternetFile()) )
			return true;
		else 
			return false;
	}

	  
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) throws MainException {
		M77006 main = new M77006();
		main.elaboraFile(args);
		System.out.println(main.restituisciRiepilogo());
	}

	  
	/**
	 * Restituisce versione e data del programma senza separatori
	 *
	 */
	public static String restituisciVerData() {
		// Same version and date text that elaboraFile writes into an authenticated input file.
		return (Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data));
	}

	  
	/**
	 * Copies only full 1900-byte blocks from temp.dat into the DCM, so a partial trailing block is
	 * dropped; the writer is closed first so all buffered records are on disk, and both streams
	 * are nulled so the next declaration reopens them.
	 */
	private void scriviFileTemp() throws java.io.IOException {
		byte[] rigabyteIn  = new byte[1900];
		int    i;
		// chiude il file di output temp e ricopia tutto temp.dat nel file DCM
		
		getFileOutputTemp().close();
		fileOutputTemp=null;
		i=getFileInputTemp().read(rigabyteIn);
				
		while(i==1900) {
			dcm.getFileDcm().write(rigabyteIn);
			i=getFileInputTemp().read(rigabyteIn);
		}

		getFileInputTemp().close();
		fileInputTemp=null;
	}
	  
	/**
	 * Encodes the current rigaString with the platform charset and writes it to temp.dat when
	 * there are several declarations, otherwise to the DCM directly.
	 */
	private void scriviRecord() throws java.io.IOException {
		byte[] rigaByte = rigaString.getBytes(); // l'array normale di byte che contiene il record in input
		if (ctrDich>1) 
			getFileOutputTemp().write(rigaByte);
		else 
			dcm.getFileDcm().write(rigaByte);
	}

	/**
	 * Copies the model's AS(9) field into campoUtente.
	 */
	public void setCampoUtente() {
		this.campoUtente=modello.AS(9);
	}
}
