/*
 * Fills and checks a block of six consecutive rows that repeats per group and per module of a
 * quadro: a state code, national and foreign excesses, the credit taken in the return, and
 * national and foreign residuals. tabellaCrediti, keyed by subject code and then state code, holds
 * the expected amounts; when tabellaEccedenze is given, liquidaComponente first copies its
 * per-year prior amounts into tabellaCrediti. In assistance mode inserisci writes table entries
 * into slots chosen by trovaCoordCF. Then controlla compares the document and the table in both
 * directions, and the liquidation loop recomputes the credit and the residuals. Row codes and
 * CFSoggetto are shared fields that impostaVariabiliGlobali overwrites, so it must run before they
 * are read in every loop.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.OrderedHashtable;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;

public class SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti extends Sezione {

	TabellaCreditiEsteriComma6 tabellaCrediti;
	TabellaCreditiEsteriComma6 tabellaEccedenze;
	/**
	 * Parallel to righe, one entry per group. An 8-character entry is a field prefix that is
	 * completed with the module number to read the subject code. An entry of any other length is
	 * read directly through S.
	 */
	protected String codice_fiscale[];
	/**
	 * Subject code of the group last passed to impostaVariabiliGlobali; every call overwrites it,
	 * and inserisci also sets it after writing a code.
	 */
	String CFSoggetto;
	/**
	 * First row of each group; the group's other five rows are the next consecutive numbers.
	 */
	protected int righe[];
	/**
	 * Iteration state shared by inserisci and controlla; each loop reassigns it before use.
	 */
	long[] valori;
	Enumeration listakeys;
	String key;
	//variabili globali
	String stato_estero;
	/**
	 * Together with stato_estero, these are the row codes of the current group, rewritten by
	 * impostaVariabiliGlobali.
	 */
	String eccedenza_nazionale;
	String eccedenza_estera;
	String credito_presente_dichiarazione;
	String residuo_nazionale;
	String residuo_estero;
	
	/**
	 * Zeroes the column-002 excess fields and the credit and residual fields of every group in
	 * each module, up to the module count the declaration reports for the quadro.
	 */
	protected void preliquidaComponente() {
			for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
				String modello = Util.formNum(8, indmod);
				for (int numStatiEsteri = 0; numStatiEsteri < codice_fiscale.length; numStatiEsteri ++) {	
					impostaVariabiliGlobali(numStatiEsteri, indmod);
					inserisciCampo(quadro + eccedenza_nazionale + "002" + modello, 0.0);
					inserisciCampo(quadro + eccedenza_estera + "002" + modello, 0.0);
					inserisciCampo(quadro + credito_presente_dichiarazione + "001" + modello, 0.0);
					inserisciCampo(quadro + credito_presente_dichiarazione + "002" + modello, 0.0);
					inserisciCampo(quadro + residuo_nazionale + "001" + modello, 0.0);
					inserisciCampo(quadro + residuo_nazionale + "002" + modello, 0.0);
					inserisciCampo(quadro + residuo_estero + "001" + modello, 0.0);
					inserisciCampo(quadro + residuo_estero + "002" + modello, 0.0);		
				}
			}
		
	}
	/**
	 * Merges prior amounts, optionally writes the table into the document, runs the checks, then
	 * recomputes credit and residuals slot by slot.
	 */
	protected void liquidaComponente() {
		//si copiano le eccedenze precedenti della tabella eccedenze nella tabella crediti,
		//per lo stesso soggetto e lo stesso stato estero
		if (tabellaEccedenze != null) {
			Enumeration listaCF = tabellaEccedenze.keys();
			while (listaCF.hasMoreElements()) {
				String CFkey = (String)listaCF.nextElement();
				OrderedHashtable Stati = (OrderedHashtable)tabellaEccedenze.get(CFkey);
				Enumeration listaStati = Stati.keys();
				while (listaStati.hasMoreElements()) {
					String StatoKey = (String)listaStati.nextElement();
					OrderedHashtable Anni = (OrderedHashtable)Stati.get(StatoKey);
					Enumeration listaAnni = Anni.keys();
					long precNaz = 0, precEst = 0;
					while (listaAnni.hasMoreElements()) {
						String AnnoKey = (String)listaAnni.nextElement();
						long [] valori = tabellaEccedenze.leggiCrediti(CFkey, StatoKey, AnnoKey);
						long [] appoggioValori = tabellaCrediti.leggiCrediti(CFkey, StatoKey);
						precNaz += valori[TabellaCreditiEsteriComma6.NAZ_PREC];
						precEst += valori[TabellaCreditiEsteriComma6.EST_PREC];
						appoggioValori[TabellaCreditiEsteriComma6.NAZ_PREC] = precNaz;
						appoggioValori[TabellaCreditiEsteriComma6.EST_PREC] = precEst;
						tabellaCrediti.inserisciCrediti(CFkey, StatoKey, appoggioValori);
					}
				}
			}
		}
		// Writing before controlla lets both the checks and the loop below see the table values.
		if (Costanti.ASSISTENZA)
			inserisci();
		controlla();
		long totaleEccedenzaNazionale = 0, totaleEccedenzaEstera = 0;
		long calcolato = 0;
		String codice = quadro + "";
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
			String modello = Util.formNum(8, indmod);
			for (int numStatiEsteri = 0; numStatiEsteri < codice_fiscale.length; numStatiEsteri++) {
				impostaVariabiliGlobali(numStatiEsteri, indmod);
				// Warns when both column-001 excesses of the same group are positive.
				if (L(quadro + eccedenza_nazionale + "001" + modello) > 0
						&& L(quadro + eccedenza_estera + "001" + modello) > 0 )
					DIA(Costanti.WARNING_CONTROLLI, "1636", quadro + eccedenza_nazionale + "001" + modello, "");
				//rr001
				totaleEccedenzaNazionale = L(quadro + eccedenza_nazionale + "001" + modello)  
											+ L(quadro + eccedenza_nazionale + "002" + modello) ;
				totaleEccedenzaEstera = L(quadro + eccedenza_estera + "001" + modello)  
											+ L(quadro + eccedenza_estera + "002" + modello) ;
				// The credit is the smaller total, floored at zero. Example: national 100+50=150
				// and foreign 80+0=80 give 80; a negative total gives 0.
				long credito = Math.min(totaleEccedenzaNazionale, totaleEccedenzaEstera);
				if (credito  < 0) 
					credito = 0;
				codice = quadro + credito_presente_dichiarazione + "001" + modello;
				inserisciCampo(codice, credito);
				controllaUguaglianza(codice, credito, Costanti.CONFERMA);
				//rr002
				codice = quadro + credito_presente_dichiarazione + "002" + modello;
				// The same credit goes into both columns.
				inserisciCampo(codice, credito);
				controllaUguaglianza(codice, credito, Costanti.CONFERMA);
				//ricalcolo del residuo 
				//rr003
				codice = quadro + residuo_nazionale  + "001" + modello;
				calcolato = 0;
				// The credit just inserted is read back here, so it must be written before the
				// residuals. With no credit the residual is the column-001 excess as it stands,
				// even if negative. Otherwise the residual is computed only when that excess is
				// positive, and stays 0 when it is not.
				if (L(quadro + credito_presente_dichiarazione + "001" + modello) == 0) {
					calcolato = L(quadro + eccedenza_nazionale + "001" + modello);
				}
				else {
					if (L(quadro + eccedenza_nazionale + "001" + modello) > 0) {
						// Example: excess 150 minus credit 80 gives 70. A column-002 excess of -30
						// then lowers it to 40, never below 0.
						calcolato = L(quadro + eccedenza_nazionale + "001" + modello) 
									- L(quadro + credito_presente_dichiarazione + "001" + modello);
						if (calcolato < 0 ) 
							calcolato = 0;
						//v. controlli
						if (L(quadro + eccedenza_nazionale + "002" + modello) < 0)
							calcolato += L(quadro + eccedenza_nazionale + "002" + modello);
						if (calcolato < 0)
							calcolato = 0;
					}
				}
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
				//rr004
				codice = quadro + residuo_nazionale  + "002" + modello;
				calcolato = 0;
				if (L(quadro + credito_presente_dichiarazione + "002" + modello) == 0)
					calcolato = L(quadro + eccedenza_nazionale + "002" + modello);
				else {
					// Mirrors the column-001 case with the two columns swapped.
					if (L(quadro + eccedenza_nazionale + "002" + modello) > 0) {
						calcolato = L(quadro + eccedenza_nazionale + "002" + modello) 
									- L(quadro + credito_presente_dichiarazione + "002" + modello);
						if (calcolato < 0 ) 
							calcolato = 0;
						//v. controlli
						if (L(quadro + eccedenza_nazionale + "001" + modello) < 0)
							calcolato += L(quadro + eccedenza_nazionale + "001" + modello);
						if (calcolato < 0)
							calcolato = 0;						
					}
				}
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
				//rr005
				codice = quadro + residuo_estero  + "001" + modello;
				calcolato = 0;
				// Foreign residual is the excess minus the credit of the same column, floored at
				// zero: 120-80=40, 80-120=0. It stays 0 when the excess is zero.
				if (L(quadro + eccedenza_estera + "001" + modello) != 0)
					calcolato = L(quadro + eccedenza_estera + "001" + modello) 
									- L(quadro + credito_presente_dichiarazione + "001" + modello);
				if (calcolato < 0)
					calcolato = 0;
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
				//rr006
				codice = quadro + residuo_estero  + "002" + modello;
				calcolato = 0;
				if (L(quadro + eccedenza_estera + "002" + modello) != 0)
					calcolato = L(quadro + eccedenza_estera + "002" + modello) 
									- L(quadro + credito_presente_dichiarazione + "002" + modello);
				if (calcolato < 0)
					calcolato = 0;
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			}
		}	
	}

	/**
	 * Writes each table entry with a nonzero residual into the slot that trovaCoordCF picks: the
	 * state code, plus both residuals into column 002. Keys must parse as int.
	 */
	protected void inserisci() {
		int indmod_sezione = 1, numStatiEsteri = 0;
			Enumeration listaCF = tabellaCrediti.keys();
			while (listaCF.hasMoreElements()) {
				String CFkey = (String)listaCF.nextElement();
				listakeys = tabellaCrediti.getSubKeys(CFkey);
				while (listakeys.hasMoreElements()) {
					key = (String)listakeys.nextElement();
					valori = tabellaCrediti.leggiCrediti(CFkey, key);
					// Entries whose two residuals are both zero are skipped.
					if (valori[TabellaCreditiEsteriComma6.NAZ_RES] == 0 && valori[TabellaCreditiEsteriComma6.EST_RES] == 0)
						continue;
					int[] coord = trovaCoordCF(CFkey, Integer.parseInt(key));
					indmod_sezione = coord[0];
					numStatiEsteri =coord[1];
					String modello = Util.formNum(8, indmod_sezione);
					impostaVariabiliGlobali(numStatiEsteri, indmod_sezione);
					// When the slot's subject reads as empty, this subject is written into the
					// group's subject field, and CFSoggetto is updated so the rows below get
					// filled.
					if (CFSoggetto.equals("")) {
						inserisciCampo(codice_fiscale[numStatiEsteri] + modello, CFkey );
						CFSoggetto = CFkey;
					}
					//si inseriscono i dati di prospetto A
					if (CFSoggetto.equals(CFkey)) {
						inserisciCampo(quadro + stato_estero + "001" + Util.formNum(8, indmod_sezione), key);
						inserisciCampo(quadro + eccedenza_nazionale + "002" + Util.formNum(8, indmod_sezione), 
							valori[TabellaCreditiEsteriComma6.NAZ_RES]);
						inserisciCampo(quadro + eccedenza_estera + "002" + Util.formNum(8, indmod_sezione), 
							valori[TabellaCreditiEsteriComma6.EST_RES]);
					}

				}
			}
	}
	
	/**
	 * The first pass goes from document to table, slot by slot; the second goes from table to
	 * document, entry by entry.
	 */
	protected void controlla() {
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
			String modello = Util.formNum(8, indmod);
			for (int numStatiEsteri = 0; numStatiEsteri < codice_fiscale.length; numStatiEsteri++) {
				impostaVariabiliGlobali(numStatiEsteri, indmod);
				//rr001 : se valorizzato corrisponde ad uno stato estero del prospetto A e al totale residuo 
				String codice = new StringBuffer(String.valueOf(quadro)).append(stato_estero).append("001").append(modello).toString();				
				// When a state code is present, the subject field must be filled, unless the group
				// uses the default B2 entry.
				if (L(codice) != 0) {
					String CFAppoggio =  CFSoggetto;
					if (!codice_fiscale[numStatiEsteri].equals("B2")) {
						String codiceCF = new StringBuffer(String.valueOf(codice_fiscale[numStatiEsteri])).append(modello)
								.toString();
						if (L(codiceCF) == 0) {
							DIA(Costanti.BLOCCANTE_NO_BP, "1016", codiceCF, "");
						}
					}
					// The duplicate search runs in assistance mode, or when the table has no entry
					// for the value read from codice, which is the state field.
					if (Costanti.ASSISTENZA  || !tabellaCrediti.esisteCodiceEstero(CFAppoggio, S(codice))) {
						String m = ""; 
						// Checks every group of every other module up to getNumMaxMod and warns
						// with 1635 where the same subject holds the same value; groups within the
						// same module are not compared. The shared row fields are overwritten
						// here, and the outer loop resets them on its next iteration.
						for (int indmod2 = 1; indmod2 <= getNumMaxMod(); indmod2++) {
							m = Util.formNum(8, indmod2);
							for (int numStatiEsteri2 = 0; numStatiEsteri2 < codice_fiscale.length; numStatiEsteri2++) {
								impostaVariabiliGlobali(numStatiEsteri2, indmod2);
								if(!m.equals(modello) && indmod != indmod2 && CFAppoggio.equals(CFSoggetto) 
										&& L(codice) == L(new StringBuffer(String.valueOf(quadro)).append(
												stato_estero).append("001").append(m).toString())) {
									DIA(Costanti.WARNING_CONTROLLI, "1635", new StringBuffer(String.valueOf(quadro)).append(
									stato_estero).append("001").append(m).toString(), 
									S(new StringBuffer(String.valueOf(quadro)).append(stato_estero).append("001").append(
									m).toString()));
								}
							}
						}
					}
				}
				else {
					// When there is no state code, any other row of the group present in the
					// module is blocking error 1016 on the state field.
					if (doc.dich.esisteQuadroRigaModello(quadro,eccedenza_nazionale, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, eccedenza_estera, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro,credito_presente_dichiarazione, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, residuo_nazionale, modello) ||
						doc.dich.esisteQuadroRigaModello(quadro, residuo_estero, modello))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				}
			}
		}
		//si verifica se i totali di eccedenza nei vari stati esteri sono coerenti con i campi di riquadro RR netto nel caso di dati
		//di assistenza
		String codiceAppoggio = "";
		// Every entry with any nonzero amount must appear in exactly one slot of its subject.
		Enumeration listaCF = tabellaCrediti.keys();
		while (listaCF.hasMoreElements()) {
			String CFAppoggio = (String) listaCF.nextElement();
			listakeys = tabellaCrediti.getSubKeys(CFAppoggio);
			while (listakeys.hasMoreElements()) {
				boolean trovato = false; codiceAppoggio = "";
				key = (String)listakeys.nextElement();
				int	codicePaeseEstero = Integer.parseInt(key);
				valori = tabellaCrediti.leggiCrediti(CFAppoggio, key);
				if (valori[TabellaCreditiEsteriComma6.NAZ_RES] == 0 && valori[TabellaCreditiEsteriComma6.EST_RES] == 0 
					&& valori[TabellaCreditiEsteriComma6.NAZ_PREC] == 0 && valori[TabellaCreditiEsteriComma6.EST_PREC] == 0)
					continue;
				for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
					String modello = Util.formNum(8, indmod);
					for (int numStatiEsteri = 0; numStatiEsteri < codice_fiscale.length; numStatiEsteri++) {
						impostaVariabiliGlobali(numStatiEsteri, indmod);
						String codice = new StringBuffer(String.valueOf(quadro)).append(stato_estero).append(
											"001").append(modello).toString();
						// codiceAppoggio keeps the state field of the subject's first slot, where
						// a missing-state diagnostic is attached.
						if (CFAppoggio.equals(CFSoggetto)) {
							if (codiceAppoggio.equals(""))
								codiceAppoggio = codice;
							// key, parsed as int, is compared with the long field value; a second
							// match raises 1373.
							if (codicePaeseEstero == L(codice)) {	
								if (trovato) 
									DIA(Costanti.CONFERMA, "1373", codice, S(codice), "");
								trovato = true;
								codice = new StringBuffer(String.valueOf(quadro)).append(eccedenza_nazionale).append(
											"002").append(modello).toString();
								controllaUguaglianza(codice, valori[TabellaCreditiEsteriComma6.NAZ_RES], Costanti.CONFERMA);
								codice = new StringBuffer(String.valueOf(quadro)).append(eccedenza_estera).append(
											"002").append(modello).toString();
								controllaUguaglianza(codice,valori[TabellaCreditiEsteriComma6.EST_RES] , Costanti.CONFERMA);
								codice = new StringBuffer(String.valueOf(quadro)).append(
										eccedenza_nazionale).append("001").append(modello).toString();
								// The column-001 excess should not be lower than the prior amount
								// in the table; 1639 is only a warning.
								if (L(codice) < valori[TabellaCreditiEsteriComma6.NAZ_PREC])
									DIA (Costanti.WARNING_CONTROLLI, "1639", codice, S(codice), 
										valori[TabellaCreditiEsteriComma6.NAZ_PREC]);
								codice = new StringBuffer(String.valueOf(quadro)).append(
										eccedenza_estera).append("001").append(modello).toString();
								if (L(codice) < valori[TabellaCreditiEsteriComma6.EST_PREC])
									DIA (Costanti.WARNING_CONTROLLI, "1639", codice, S(codice),
										valori[TabellaCreditiEsteriComma6.EST_PREC]);
							}
						}
					}
				}
				// A missing state is CONFERMA level, or a warning when both residuals are zero. In
				// assistance mode with tabellaEccedenze, the code depends on the quadro: NE gives
				// 1640, ME gives 1641, any other gives 1642.
				int rcAppo = Costanti.CONFERMA;
				String diagn = "1637";
				if (valori[TabellaCreditiEsteriComma6.NAZ_RES] == 0 && valori[TabellaCreditiEsteriComma6.EST_RES] == 0) 
					rcAppo = Costanti.WARNING_CONTROLLI;
				if (Costanti.ASSISTENZA && tabellaEccedenze != null) {
					if (quadro.equals("NE"))
						diagn = "1640";
					else if (quadro.equals("ME"))
						diagn = "1641";
					else 
						diagn = "1642";
				}
				// When the subject has no slot, the diagnostic points to the first group's state
				// field in the module after getNumMaxMod.
				if (codiceAppoggio.equals(""))
					codiceAppoggio = quadro + Util.formNum(3, righe[0]) + "001" + Util.formNum(8,getNumMaxMod() + 1L);
				if (!trovato) {
					DIA(rcAppo, diagn, codiceAppoggio,  key);
				}
			}
		}	
	}
	/**
	 * Single-group form: primaRiga becomes the only group, with a B2 subject; with primaRiga 0 no
	 * groups exist. ultimaRiga only reaches Sezione.
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti (ContenutoDocumento doc, String quadro,
		long numMaxMod, int primaRiga, int ultimaRiga, TabellaCreditiEsteriComma6 tabellaCrediti) {		
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, new int[0], new String[0], tabellaCrediti, null);
	}
	/**
	 * Same as the next constructor, with no tabellaEccedenze.
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti (ContenutoDocumento doc, String quadro,
							long numMaxMod, int[] righe, String[] codice_fiscale, TabellaCreditiEsteriComma6 tabellaCrediti) {
		this(doc, quadro, numMaxMod, righe, codice_fiscale, tabellaCrediti, null);
	}
	/**
	 * Passes 0 as first row, so righe is used exactly as given.
	 */
	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti (ContenutoDocumento doc, String quadro,
			long numMaxMod, int[] righe, String[] codice_fiscale, TabellaCreditiEsteriComma6 tabellaCrediti, 
			TabellaCreditiEsteriComma6 tabellaEccedenze)  {
		this(doc, quadro, numMaxMod, 0, 0, righe, codice_fiscale, tabellaCrediti, tabellaEccedenze);
	}
	private SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(ContenutoDocumento doc, String quadro,long numMaxMod, 
				int prima_riga, int ultima_riga,	int [] righe, String codice_fiscale[], TabellaCreditiEsteriComma6 tabellaCrediti, 
				TabellaCreditiEsteriComma6 tabellaEccedenze) { 
		super( doc,  quadro,  numMaxMod,  prima_riga,  ultima_riga);
		// A nonzero first row replaces righe with a one-element array.
		if (prima_riga != 0) {
			righe = new int[1];
			righe[0] = prima_riga;
		}
		// An empty codice_fiscale gets one B2 entry per group, so the loops that index it by group
		// position stay within bounds.
		if (codice_fiscale.length == 0) {
			codice_fiscale = new String[righe.length];
			for (int i = 0; i < righe.length; i++)
				codice_fiscale[i] = "B2";
		}
		this.righe = righe;
		this.codice_fiscale = codice_fiscale;
		this.tabellaCrediti = tabellaCrediti;
		this.tabellaEccedenze = tabellaEccedenze;
	}
	/**
	 * Example: righe[indice]=10 assigns rows 10 to 15, in order, to the six codes. nMod matters
	 * only for 8-character subject prefixes.
	 */
	private void impostaVariabiliGlobali(int indice, long nMod) {
		int primaRiga = righe[indice];
		stato_estero = Util.formNum(3,primaRiga); //codice dello stato estero
		eccedenza_nazionale = Util.formNum(3,primaRiga + 1);  
		eccedenza_estera = Util.formNum(3,primaRiga + 2);  
		credito_presente_dichiarazione = Util.formNum(3, primaRiga + 3);
		residuo_nazionale = Util.formNum(3,primaRiga + 4);
		residuo_estero = Util.formNum(3,primaRiga + 5);
		if (codice_fiscale[indice].length() != 8)
			CFSoggetto = S(codice_fiscale[indice]);
		else 
			CFSoggetto = S(new StringBuffer(String.valueOf(codice_fiscale[indice])).append(
				Util.formNum(8, nMod)).toString());
	}

	/**
	 * Returns {module, group} for a subject and state, using the modules the declaration reports
	 * for the quadro.
	 */
	private int[] trovaCoordCF(String CF_soc, int statoEstero) {
		int[] coordDefault = new int[2];
		coordDefault[0] = 1;
		int[] coord = coordDefault ;
		int lastMod = 1, lastStatoEstero = -1;
		int modVuoto = 0, statoEsteroVuoto = 0;
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
			String modello = Util.formNum(8, indmod);
			for (int numStatiEsteri = 0; numStatiEsteri < righe.length; numStatiEsteri++) {
				impostaVariabiliGlobali(numStatiEsteri, indmod);
				//memorizzazione della coordinate vuota
				if (modVuoto == 0 && CFSoggetto.equals("0") && L(new StringBuffer(
						String.valueOf(quadro)).append(stato_estero).append("001").append(modello).toString()) == 0)  {
					modVuoto = indmod;
					statoEsteroVuoto = numStatiEsteri;
				}
				// A slot of the same subject whose state is empty or already this state is
				// returned at once.
				if (CFSoggetto.equals(CF_soc) && (L(new StringBuffer(String.valueOf(quadro)).append(
									stato_estero).append("001").append(modello).toString()) == 0 || 
							L(new StringBuffer(String.valueOf(quadro)).append( 
									stato_estero).append("001").append(modello).toString()) == statoEstero)) {
					coord[0] = indmod;
					coord[1] = numStatiEsteri;
					return coord;
				}
				lastMod = indmod;
				lastStatoEstero = numStatiEsteri;
			}
		}
		// Otherwise the free slot is used, or else the position after the last scanned group,
		// wrapping to group 0 of the next module. Example: two groups over three modules end at
		// (3,1), giving (4,0).
		if (modVuoto != 0) {
			lastStatoEstero = statoEsteroVuoto;
			lastMod = modVuoto;
		}
		else {
			lastStatoEstero++;
			if (lastStatoEstero > righe.length - 1) {
				lastMod++;
				lastStatoEstero = 0;
			}
		}
		// When subject codes are 8-character prefixes, the subject is written into the chosen
		// slot's field so that later lookups find it there.
		if (codice_fiscale[0].length() == 8) {
			inserisciCampo(new StringBuffer(String.valueOf(codice_fiscale[lastStatoEstero])).append(
					Util.formNum(8, lastMod)).toString(), CF_soc);
		}
		coord[0] = lastMod;
		coord[1] = lastStatoEstero;

		return coord;
	}
}
