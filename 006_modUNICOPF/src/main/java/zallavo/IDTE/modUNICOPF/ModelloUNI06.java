/*
 * Runs the calculation of a personal income return whose data is held in the inherited header
 * record recordB and declaration dich, with import checks and intermediary handling added on top
 * of ModelloUnico06. The batch entry liquida and the single-section entry liquidaAssistenza both
 * wrap recordB and dich in a ContenutoDocumento and pass it to a ModelloUNI calculator, then run
 * sections RU and IQ separately. The two flags stored by liquidaTRecB are state shared with
 * liquida, so liquidaTRecB must be called first for them to take effect. controllaImportazione and
 * azzeraTRecB read and blank fixed, inclusive field ranges of recordB.
 */
package zallavo.IDTE.modUNICOPF;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICOPF2006.ModelloUNI;
import zallavo.IDTE.modUNICOPF2006.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloUNI06 extends ModelloUnico06 implements Assistenza {

  /**
   * Set only by liquidaTRecB and passed to the ModelloUNI constructor in liquida; both stay false
   * until that call.
   */
  boolean flagSett;
  boolean flagParametri;
 
 /**
  * Builds a document view of the current record and declaration and runs the RX preparation
  * calculator on it; the returned code is always 0, whatever the calculator does.
  */
 public int liquidaRXPrepara()
 {
  ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
  QuadroRXPrepara quadroliq = new QuadroRXPrepara(doc,"RX");
  quadroliq.liquida();
  return 0;
 }
 
 /**
  * True when at least one of sections RE, RF or RG is present, false only when all three are
  * absent.
  */
 public boolean liquidaRXStudiAnnotazioniParametri()
 {
 if (!dich.esisteQuadro("RE") && !dich.esisteQuadro("RF") && !dich.esisteQuadro("RG"))
  return false;
  
 else return true;
 }
  
 /**
  * Returns an empty string when the imported header passes, otherwise a fixed warning text, so
  * callers can test the result for emptiness.
  */
 public String controllaImportazione()
 {
  // Any value in these header fields marks the archive as produced elsewhere, as does an
  // intermediary code in field 7 other than the fixed one.
  int[] campi = { 4,5,6,21,22,23,24,27,29,30,31,32,34,36,37,43,52,83,91,92,94 };
  boolean errore = false;
  String msg="";
   
  if (Util.esisteAlmenoUnCampo(recordB, campi))
   errore = true;
      
  // Impongo che l'intermediario sia sempre Uniconline in una import
  if (!BS(7).trim().equals("02327910580"))
   errore = true;
   
   // Each later range is checked only while no error has been found, so the first hit skips the
   // rest; ranges are inclusive, e.g. 56 to 81 covers 26 fields.
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 56, 81))
	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 113, 117))
	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 166, 186))
   	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 200, 208))
	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 212, 217))
	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 224, 241))
	  errore = true;
   }
  
   if (!errore)
   {
    if (Util.esisteAlmenoUnCampo(recordB, 245, 256))
	  errore = true;
   }
   
// Se errore costruisce il messaggio da restituire
   if (errore)
    msg = "Si sta tentando di importare un archivio che non è stato creato da Uniconline PF. \nLa dichiarazione potrebbe essere non corretta";
  return msg;
 } 
 
 /**
  * Blanks the header fields for intermediary, signatures and supply details; liquidaAssistenza
  * calls it before recalculating section AN.
  */
 private void azzeraTRecB()
 {
final int field_CODICE_TELEMATICO=4;
final int field_GESTIONE_PAGAMENTI=5;
final int field_CODICE_FISCALE=6;
final int field_ESTREMI_ASSICURATO=8;
final int field_CODCARICA=21;
final int field_DATA_NASCITA=22;
final int field_COMUNE_NASCITA=23;
final int field_PROVINCIA_NASCITA=24;
final int field_COMUNE_DI_RESIDENZA=27;
final int field_INDIRIZZO=29;
final int field_CIVICO=30;
final int field_ULTERIORE_INFO_INDIRIZZO=31;
final int field_FRAZIONE_O_LOCALITA=32;
final int field_CAP_=34;
final int field_EMAIL=36;
final int field_TELEFONO=37;
final int field_ALTRA_INFORMAZIONE=43;
final int field_TIPO_FORNITURA=52;
final int field_PRES_MOD_650=56;
final int field_QUADRI_EVENTUALI=81;
final int field_APPORTO_RICEVUTA=83;
final int field_FIRMA_DICHIARAZIONE=91;
final int field_CHECK_FISCALE=92;
final int field_FIRMA_CONFORMITA=94;
final int field_NOME_DICHIARANTE=113;
final int field_CODICE_ATTIVITA_2=126;
final int field_DATA_INIZIO_TAX_PLANNING_2=127;
final int EST_ASS=166;
final int TIPO_FORN=200;
final int NUMERO_DI_IMPEGNI=208;
final int NUMERO_LOTTO=212;
final int FORMATO_DI_ESIBIZIONE=217;
final int CODICE_FISCALE_DEL_SOGGIETTO_ISCRITTO_AL_RUI=224;
final int A2_FIRMA_DATA_AFFIDAMENTO=243;
final int SOCIETA_ISCRITTA_AL_RUI=245;
final int B2_FIRMA_DATA_AFFIDAMENTO=256;


// AZZERAMENTO DATI INTERMEDIARIO
	if (!BS(7).trim().equals("") && !BS(7).trim().equals("02327910580"))
	{
	// A non-blank intermediary code other than the fixed one is kept by moving it, prefixed with
	// OLD, into field 6 and setting field 4 to 999; a blank or matching code leaves both fields as
	// they are.
	recordB.impostaValore("999",field_CODICE_TELEMATICO);
	recordB.impostaValore("OLD" + BS(7),field_CODICE_FISCALE);
	}

recordB.impostaValore("",field_GESTIONE_PAGAMENTI);
recordB.impostaValore("",field_ESTREMI_ASSICURATO);
recordB.impostaValore("",field_CODCARICA);
recordB.impostaValore("",field_DATA_NASCITA);
recordB.impostaValore("",field_COMUNE_NASCITA);
recordB.impostaValore("",field_PROVINCIA_NASCITA);
recordB.impostaValore("",field_COMUNE_DI_RESIDENZA);
recordB.impostaValore("",field_INDIRIZZO);
recordB.impostaValore("",field_CIVICO);
recordB.impostaValore("",field_ULTERIORE_INFO_INDIRIZZO);
recordB.impostaValore("",field_FRAZIONE_O_LOCALITA);
recordB.impostaValore("",field_CAP_);
recordB.impostaValore("",field_EMAIL);
recordB.impostaValore("",field_TELEFONO);
recordB.impostaValore("",field_ALTRA_INFORMAZIONE);
recordB.impostaValore("",field_TIPO_FORNITURA);
	// Inclusive loop clearing fields 56 through 81, the same range controllaImportazione rejects.
	for (int idx = field_PRES_MOD_650; idx <= field_QUADRI_EVENTUALI; idx++)
		 	recordB.impostaValore("",idx);
recordB.impostaValore("",field_APPORTO_RICEVUTA);
recordB.impostaValore("",field_FIRMA_DICHIARAZIONE);
recordB.impostaValore("",field_CHECK_FISCALE);
recordB.impostaValore("",field_FIRMA_CONFORMITA);
	
	// Clears fields 113 to 117; the loops below likewise clear 166–186, 200–208, 212–217, 224–243
	// and 245–256.
	for (int idx = field_NOME_DICHIARANTE; idx <= 117; idx++)
			recordB.impostaValore("",idx);

recordB.impostaValore("",field_CODICE_ATTIVITA_2);
recordB.impostaValore("",field_DATA_INIZIO_TAX_PLANNING_2);
recordB.impostaValore("",135);

	for (int idx = EST_ASS; idx <= 186; idx++)
		recordB.impostaValore("",idx);

	for (int idx = TIPO_FORN; idx <= NUMERO_DI_IMPEGNI; idx++)
		recordB.impostaValore("",idx);

	for (int idx = NUMERO_LOTTO; idx <= FORMATO_DI_ESIBIZIONE; idx++)
		recordB.impostaValore("",idx);

	for (int idx = CODICE_FISCALE_DEL_SOGGIETTO_ISCRITTO_AL_RUI; idx <= A2_FIRMA_DATA_AFFIDAMENTO; idx++)
		recordB.impostaValore("",idx);

	for (int idx = SOCIETA_ISCRITTA_AL_RUI; idx <= B2_FIRMA_DATA_AFFIDAMENTO; idx++)
		recordB.impostaValore("",idx);
}

 /**
  * Checking section RN also checks RV through the parent, so the two are validated together.
  */
 public void controlliFormaliAssistenza(String quadro)
 {
   super.controlliFormaliAssistenza(quadro);
   if( quadro.equals("RN") )
     super.controlliFormaliAssistenza("RV");
 }

 /**
  * Only stores the two flags for the next liquida call; nothing is computed and 0 is returned.
  */
 public int liquidaTRecB(boolean flagSett, boolean flagParametri) {
    this.flagSett = flagSett;
    this.flagParametri = flagParametri;
    return 0;
  }


 /**
  * Returns 0 at once for an empty declaration, and a diagnostic code when the module count exceeds
  * 2000, e.g. 2001 modules stops before any calculation.
  */
 public int liquida()
 {
   int rc = 0;
   if( dich.size() == 0 )
      return(rc);
   int numMaxModDic = dich.maxModuli();
   if( numMaxModDic > 2000 )
     return ( rc = Diagnostici.DIA(rc, 16,BS(2),"1034","XXC",
                                   numMaxModDic , "") );
     ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
     // The main calculation receives header values AI(4), AS(5), AI(7), AI(8) and the stored
     // flags.
     ModelloUNI newmodello = new ModelloUNI(doc,AI(4),AS(5),AI(7),AI(8), flagSett, flagParametri);
   newmodello.liquida();
   // Each step's result code is folded into rc through Util.aggRc.
   if (dich.esisteQuadro("RU"))
       rc = Util.aggRc(rc, liquidaRU());
   if (dich.esisteQuadro("IQ"))
       rc = Util.aggRc(rc, modIRAP.liquidaIQ());
       // The IRAP congruence step runs whether or not IQ exists, and the final code also merges
       // the value from Costanti.restituisciRC.
       rc = modIRAP.liquidaRXcongruenzaIRAP(rc);
       return( Util.aggRc(rc, Costanti.restituisciRC()) );
 }


 public int liquidaTRecBAssistenza() {
   return 0;
 }


 /**
  * RU and IQ use their own routines and their result codes are discarded; any other section goes
  * to ModelloUNI, with AN first clearing the header through azzeraTRecB.
  */
 public void liquidaAssistenza(String quadro, String modulo) {
   if (quadro.equals("RU"))
    liquidaRU();
   else
     if (quadro.equals("IQ"))
       modIRAP.liquidaIQ();
     else {
        if( quadro.equals("AN") )
           azzeraTRecB();
        ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
        ModelloUNI newmodello = new ModelloUNI(doc, quadro);
        newmodello.liquida();
     }
 }

 /**
  * Writes entries 1 and 2 into fields 218 and 219; entry 0 equal to 13 sets field 220 to 1, zeroes
  * 244 and stamps field 222 with the current date, while any other value sets 220 to 0 and blanks
  * 222. The array needs at least three entries.
  */
 public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
   recB.impostaValore(  datiIntermediario[1], 218 );
   recB.impostaValore(  datiIntermediario[2], 219 );

   if (datiIntermediario[0].equals("13")) {
   recB.impostaValore("0", 211);
   recB.impostaValore("1", 220);
   recB.impostaValore("0", 221);
   recB.impostaValore("0", 244);
   recB.impostaValore(  zallavo.IDTE.generale2006.Util.getDataCorrente(), 222);
    }
   else {
   recB.impostaValore("0", 211);
   recB.impostaValore("0", 220);
   recB.impostaValore("0", 221);
   recB.impostaValore("", 222);
   }
 }

/**
 * Fixed version label reported for this model.
 */
public String getVersione(){
    return "1.00";
  }

 }
