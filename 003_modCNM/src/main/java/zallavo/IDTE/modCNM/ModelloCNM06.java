/*
 * Settles a CNM declaration by checking trailer and header values, delegating the calculation to
 * ModelloCNM through a ContenutoDocumento built from recordB and dich, and clearing record B
 * fields before the assistance checks run. Each check folds its diagnostics into an int return
 * code through Diagnostici.DIA. In liquida the empty and oversized cases are rejected first, then
 * the model runs and the result is read back from Costanti.
 */
package zallavo.IDTE.modCNM;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.DicElement;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modCNM2006.ModelloCNM;
import zallavo.IDTE.resources.RecordParser;

public class ModelloCNM06 extends LiquidatoreOld implements Assistenza {

	/**
	 * ctrRecords must hold at least two counters; each mismatch adds a 1018 warning whose code
	 * folds into rc.
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc  = 0;
		String cfRecZ = "ZZZZZZZZZZZZZZZZ";
		
		if(ZD(3) != ctrRecords[0]) {
          rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3), ctrRecords[0]);
      	}
      	if(ZD(4) != ctrRecords[1]) {
          rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4), ctrRecords[1]);
      	} 
        
		return rc;		
	}
	
	public int liquidaTRecA() {
		int rc = 0;
		int CODGRAV24 = 24;
        // On system 2 the diagnostic is keyed by AS(5); on any other system it uses a fixed
        // placeholder key.
        String cfRecA = (BaseTelem.currentSystem == 2) ? AS(5) : "AAAAAAAAAAAAAAAA";
       
        // A non-zero value in either field marks the whole supply as incorrect and raises a
        // severity 24 diagnostic.
        if(AI(11) != 0 || AI(12) != 0) { 
           MainGen.fornituraCorretta = false;
           rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
        }
                
		return rc;
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	public String getVersione() {
		return "1.0.0";
	}

	public int liquida() {

		// An empty declaration returns 0 without producing any diagnostics.
		if(((DicElement) dich).size()==0) {
			return 0;  //assistenza ma nessun modulo compilato. Interrompo
		}

		int numMaxModDic=dich.maxModuli();
		// For example, 1001 modules return a severity 16 code 1034 diagnostic, while exactly 1000
		// still proceed.
		if(numMaxModDic>1000) { //troppi moduli. Genero codice errore e ritorno.
			return Diagnostici.DIA(0, 16,BS(2),"1034","XXC",numMaxModDic,"");
		}

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloCNM newmodello = new ModelloCNM(doc, AI(4),AS(5));
        newmodello.liquida();
        // The result comes from Costanti rather than from newmodello.liquida(), so the model must
        // record its outcome there.
        return Costanti.restituisciRC();
		
	}

	/**
	 * datiIntermediario must have at least three entries, because indices 1 and 2 are read.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {

		recB.impostaValore(datiIntermediario[1], 218);   //DI_COGNOME_INTER
		recB.impostaValore(datiIntermediario[2], 219);  //DI_NOME_INTER
		recB.impostaValore("0", 211); //DI_TIPO
		recB.impostaValore("0", 220); //DI_BLOCCO_RAPP
		recB.impostaValore("0", 221); //DI_TIPO_CARICA
		recB.impostaValore("", 222); //DI_DATA_INIZIO		
	}

	public int liquidaTRecBAssistenza() {
		return 0;
	}

	public void liquidaAssistenza(String quadro, String modulo) {				
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloCNM newmodello = new ModelloCNM(doc, quadro);
        newmodello.liquida();	
	}
	
	private void azzeraTRecB() {
		// When BS(7) is non-blank and not the excluded value, competence becomes 999 and field 6
		// keeps the previous number with an OLD prefix. The blanking below then runs in every
		// case.
		if(!BS(7).trim().equals("") && !BS(7).trim().equals("02327910580")) {
	        recordB.impostaValore("999", 4); //DI_COMPETENZA
	        recordB.impostaValore(new StringBuffer("OLD").append(BS(7)).toString(), 6); //DI_NUM_PREC
		}
		recordB.impostaValore("", 5); //DI_DEFINITIVA
		recordB.impostaValore("", 8); //DI_FORZA_AZIENDALE
		for(int i = 11; i<=20; i++) {
			recordB.impostaValore("", i); 
		}
		recordB.impostaValore("", 23); //DI_SCIOG_DEC
		recordB.impostaValore("", 24); //DI_DATA_SCIOG
		recordB.impostaValore("", 25); //DI_COD_CAUSA
		recordB.impostaValore("", 26); //DI_COMUNE_SCIOG       
		for(int i = 29; i<=32; i++) {
			recordB.impostaValore("", i); 
		}
		for(int i = 36; i<=56; i++) {
			recordB.impostaValore("", i); 
		}
		recordB.impostaValore("", 74); //DI_COD_CAUSALE   
		for(int i = 79; i<=81; i++) {
			recordB.impostaValore("", i); 
		}
		recordB.impostaValore("", 83); //DI_TIPO_VARIAZIONE  
		for(int i = 86; i<=92; i++) {
			recordB.impostaValore("", i); 
		}
		recordB.impostaValore("", 94); //DI_COGE_DITTA  
		for(int i = 109; i<=136; i++) {
			recordB.impostaValore("", i); 
		}
		for(int i = 169; i<=173; i++) {
			recordB.impostaValore("", i); 
		}
		for(int i = 175; i<=186; i++) {
			recordB.impostaValore("", i); 
		}
		for(int i = 200; i<=208; i++) {
			recordB.impostaValore("", i); 
		}	
		recordB.impostaValore("", 211);		
		for(int i = 215; i<=238; i++) {  
			recordB.impostaValore("", i); 
		}
		for(int i = 240; i<=243; i++) {  
			recordB.impostaValore("", i); 
		}
		for(int i = 245; i<=256; i++) {  
			recordB.impostaValore("", i); 
		}
	}
	
	public int controllaFissaBAssistenza() {
		// Blanking must come before the inherited check so that it validates the cleared record.
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}

}
