/*
 * Checks and computes the quadri of a 2006 declaration and reports problems through Diagnostici
 * codes folded into an int severity. liquida runs the full pass: it picks the severities, runs
 * each quadro that is present in a fixed order, then always runs RN and the RX checks, then the
 * IRAP quadri. liquidaAssistenza runs a single quadro after impostaCostanti has switched every
 * severity to 16. liquidaTRecB and liquidaTRecBParziale build and check the frontespizio of record
 * B. The parts share the static Costanti settings and the fields codGravConferma,
 * codGravDatiIncoerenti, assistenza and codFiscDichiarante, so impostaCostanti or the start of
 * liquida must set these before any check reads them.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2006.BanchePoste;
import zallavo.IDTE.liquidatori2006.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.ControlloContabile;
import zallavo.IDTE.liquidatori2006.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2006.FirmaDichiarante;
import zallavo.IDTE.liquidatori2006.Frontespizio;
import zallavo.IDTE.liquidatori2006.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICO2006.CodiciStatistici;
import zallavo.IDTE.modUNICO2006.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2006.QuadroAC;
import zallavo.IDTE.modUNICO2006.QuadroEC;
import zallavo.IDTE.modUNICO2006.QuadroFC;
import zallavo.IDTE.modUNICO2006.QuadroRP;
import zallavo.IDTE.modUNICO2006.QuadroRT;
import zallavo.IDTE.modUNICO2006.QuadroRW;
import zallavo.IDTE.modUNICO2006.QuadroRY;
import zallavo.IDTE.modUNICO2006.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.StudiParametri;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;
import zallavo.IDTE.modUNICO2006.TipoDichiarazioneIVA;
import zallavo.IDTE.modUNICOSC2006.Inf;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU6106 extends ModelloUnico06 {

		/**
		 * Ten percentage values passed unchanged to SezioneRedditiEsteri when quadro CE is handled
		 * in liquidaAssistenza; nothing else in this class reads them.
		 */
		double[] aliquote = {37.00, 37.00, 37.00, 37.00, 37.00, 36.00, 36.00, 34.00, 33.00, 33.00 } ;

		/**
		 * Fills column 1 of RX rows 1, 2, 3, 4, 5, 7, 13 and 19 from totals in other quadri, makes
		 * columns 3 and 4 of rows 1-5, 7 and 13 add up to columns 1 and 2, then returns the code
		 * from modIRAP.liquidaRX. Field keys are "RX" + three-digit row + three-digit column +
		 * eight-digit module, so "RX001" + "001" + "00000001" is row 1, column 1 of module 1.
		 */
		public int liquidaRXPrepara()
	{
		String quadro = "RX";
		int rc = 0;
		String mioModello = "";
		String mod1 = "00000001";
		// Assistance mode holds exactly when BaseTelem.currentSystem is 0.
		assistenza = (BaseTelem.currentSystem==0?true:false);
		// Indexes match RX row numbers (riporti[13] feeds row RX13), so slots 0, 6, 8-12 and 14-18
		// stay unused.
		double riporti[] = new double[20];
		double comodo = 0.;
		String colonna = "";

		// Resetta i valori
		inserisciCampo("RX001" + "001" +  mod1, 0.);
		inserisciCampo("RX002" + "001" +  mod1, 0.);
		inserisciCampo("RX003" + "001" +  mod1, 0.);
		inserisciCampo("RX004" + "001" +  mod1, 0.);
		inserisciCampo("RX005" + "001" +  mod1, 0.);
		inserisciCampo("RX007" + "001" +  mod1, 0.);
		inserisciCampo("RX013" + "001" +  mod1, 0.);
		// RX019 is zeroed along with the others because the VL step below writes it only when the
		// VL balance is not positive; otherwise an old value would remain.
		inserisciCampo("RX019" + "001" +  mod1, 0.);


		// QUADRO RN - Rigo RN37 - col.1 -- posto in riga RX01 col.1
		riporti[1] = D("RN037" + "001" + mod1);
		inserisciCampo("RX001" + "001" +  mod1, riporti[1]);	

		// Quadro VL - Rigo VL39-38 col.1	-- posto in riga RX02 col.1
		int numMaxMod = dich.maxModuliDaQuadro("VL");
		// Adds up VL39 minus VL38 (column 1) over every VL module. Example: modules (500, 200) and
		// (0, 100) give 300 - 100 = 200, which goes to RX002.
		for(int ind = 1; ind <= numMaxMod; ind++)
		{
			mioModello = Util.formNum(8, ind);
			comodo += D("VL039" + "001" + mioModello) - D("VL038" + "001" + mioModello);
		}
		// A balance of exactly zero takes the else branch and writes 0 to RX019.
		if(comodo > 0)
		{
			riporti[2] = comodo;
			inserisciCampo("RX002" + "001" +  mod1, riporti[2]);
		}
		else
		{
			riporti[19] = Math.abs(comodo);
			// Amounts under 10 are dropped. A balance of -7 stores 0 in RX019, while -25 stores
			// 25.
			if(riporti[19] < 10)
				riporti[19] = 0.;
			inserisciCampo("RX019" + "001" +  mod1, riporti[19]);
		}
	
		// Quadro IE - Rigo IE95 col.1 -- posto in riga RX03 col.1
		riporti[3] = D("IE095" + "001" + mod1);
		inserisciCampo("RX003" + "001" +  mod1, riporti[3]);

		// Quadro RK -- posto in riga RX04 col.1
		riporti[4] = D("RK021" + "001" + mod1);
		inserisciCampo("RX004" + "001" +  mod1, riporti[4]);

		// Quadro RT -- posto in riga RX05 col.1
		riporti[5] = D("RT026" + "003" +  mod1);
		// RT is read from column 3 of row RT026, not column 1.
		inserisciCampo("RX005" + "001" + mod1, riporti[5]);

		// Quadro RM - col 6 -- posto in riga RX07 col.1
		riporti[7] = D("RM010" + "006" + mod1);
		inserisciCampo("RX007" + "001" + mod1, riporti[7]);

		// perdite di impresa -- posto in riga RX13 col.1
        comodo = 0.0;
        // Adds only the negative values of column 18 in rows RI002-RI004 across all RI modules,
        // then stores the magnitude. Example: -300, -50 and +100 give comodo -350, so RX013 = 350.
        numMaxMod = dich.maxModuliDaQuadro("RI");
        for(int mm = 1; mm <= numMaxMod; mm++)
        {
      	  	String nMod = Util.formNum(8, mm);
      	  	if(D("RI002" + "018" + nMod)<0.0)
      	  		comodo += D("RI002" + "018" + nMod);
      	    if(D("RI003" + "018" + nMod)<0.0)
      	    	comodo += D("RI003" + "018" + nMod);
      	    if(D("RI004" + "018" + nMod)<0.0)
      	    	comodo += D("RI004" + "018" + nMod);
      }
      riporti[13] = Math.abs(comodo);
      inserisciCampo("RX013" + "001" +  mod1, riporti[13]);
      
      
	  // For rows 1-5, when col3 + col4 differs from col1 + col2, col3 is cleared and the whole sum
	  // moves to col4. Example: col1 1000, col2 0, col3 200, col4 500 becomes col3 0, col4 1000.
	  // When the sums already match, the split between col3 and col4 is left alone.
	  for(int i  = 1; i<= 5; i++)
	  	{
			String riga = Util.formNum(3, i);
			comodo = D("RX" + riga + "001" + mod1) + D("RX" + riga + "002" + mod1);
			if(D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != comodo)
			  	{
		  			inserisciCampo("RX" + riga + "003" + mod1, 0.);
		  			inserisciCampo("RX" + riga + "004" + mod1, comodo);
			  	}
	  	}	  	
	  	// Same reconciliation for row RX007, which the 1-5 loop skips.
	  	comodo = D("RX007"+ "001" + mod1) + D("RX007"+ "002" + mod1);
	  	if(D("RX007"+ "003" + mod1) + D("RX007"+ "004" + mod1) != comodo) 
		{
	  			inserisciCampo("RX007"+ "003" + mod1, 0.);
	  			inserisciCampo("RX007"+ "004" + mod1, comodo);
		 }
		  	
	  	// Same reconciliation for row RX013.
	  	comodo = D("RX013"+ "001" + mod1) + D("RX013"+ "002" + mod1);
	  	if(D("RX013"+ "003" + mod1) + D("RX013"+ "004" + mod1) != comodo)
		{
	  			inserisciCampo("RX013"+ "003" + mod1, 0.);
	  			inserisciCampo("RX013"+ "004" + mod1, comodo);
	  	}  		  	
		
      // rc is still 0 here, so the method returns whatever the IRAP RX step produces.
      rc = modIRAP.liquidaRX(rc);
	  
		return rc;
	}
	
	/**
	 * True when at least one of quadri RE, RF or RG is present in the declaration.
	 */
	public boolean liquidaRXStudiAnnotazioniParametri()
	{
		if(dich.esisteQuadro("RE") || dich.esisteQuadro("RF") ||
		dich.esisteQuadro("RG"))
			return true;
		else
			return false;
	}	

	public String getVersione()
	{
		return "1.00";
	}

	/**
	 * Full pass over the declaration. The quadri handled by their own methods (RA, RB, RU, RX, IE,
	 * IK) add their codes through Util.aggRc. The Quadro objects return nothing that is used here,
	 * so their results reach the caller only through Costanti.restituisciRC on the last line.
	 */
	public int liquida()
	{
		int rc = 0;
		// An empty declaration returns 0 with no diagnostics.
		if(dich.size() == 0) return rc;
				
		int numMaxModDic = dich.maxModuli();
		codFiscDichiarante = BS(2).trim();
		// More than 50000 modules stops the pass at once with diagnostic 1034 at severity 16. No
		// quadro is liquidated.
		if(numMaxModDic > 50000)
		{
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");
			return rc;
		}
		
       	ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // Confirmation severity is 8 when record-B field 239 holds 1, otherwise 14. This mirrors
        // the choice in impostaCostanti but writes only the instance field, not Costanti.CONFERMA.
        codGravConferma = 8;
		if(BL(239)!=1)
			codGravConferma = 14;
       	
        // Inconsistent-data severity is 16, lowered to 4 only when AI(4) is 7 or 8 and record-B
        // field 252 holds 1.
        codGravDatiIncoerenti = 16;
        boolean pptt_bank = false;
        if(AI(4)==7 || AI(4)==8)
			pptt_bank = true;

        if (pptt_bank)
        	if(BL(252)==1)		
	            codGravDatiIncoerenti = 4;  
	
       	// Verifica presenza quadri IQ e IR non compatibili
       	if(dich.esisteQuadro("IQ"))
        	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1024","IQ","","");          
       	if(dich.esisteQuadro("IR"))
        	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1024","IR","","");          
   		
       	if(dich.esisteQuadro("RA"))
           rc = Util.aggRc(rc, liquidaRA());

       	if (dich.esisteQuadro("RB"))
           rc = Util.aggRc(rc, liquidaRB());

		if (dich.esisteQuadro("RC"))
		{
			Quadro quadroRC = new QuadroRC(doc, "RC");
			quadroRC.liquida();
		}
  
		if (dich.esisteQuadro("RD"))
		{
			Quadro quadroRD = new QuadroRD(doc, "RD");
			quadroRD.liquida();
		}

		 if (dich.esisteQuadro("RE"))
 		{
 			Quadro quadroRE = new QuadroRE(doc, "RE");
 			quadroRE.liquida();
 		}

		if (dich.esisteQuadro("RF"))
		{
			Quadro quadroRF = new QuadroRF(doc, "RF");
			quadroRF.liquida();
		}

		if (dich.esisteQuadro("RG"))
		{
			Quadro quadroRG = new QuadroRG(doc, "RG");
			quadroRG.liquida();
		}

		if (dich.esisteQuadro("RH"))
		{
			Quadro quadroRH = new QuadroRH(doc, "RH");
			quadroRH.liquida();
		}

		if (dich.esisteQuadro("RI"))
		{
			Quadro quadroRI = new QuadroRI(doc, "RI");
			quadroRI.liquida();
		}

        if (dich.esisteQuadro("RK"))
		{
			Quadro quadroRK = new QuadroRK(doc, "RK");
			quadroRK.liquida();
		}
      
        if (dich.esisteQuadro("RL"))
		{
			Quadro quadroRL = new QuadroRL(doc, "RL");
			quadroRL.liquida();
		}
        
        if (dich.esisteQuadro("RM"))
		{
			Quadro quadroRM = new QuadroRM(doc, "RM");
			quadroRM.liquida();			
		}
  
        if (dich.esisteQuadro("RO"))
 		{
 			Quadro quadroRO = new QuadroRO(doc, "RO");
 			quadroRO.liquida();
 		}

        if (dich.esisteQuadro("RP"))
 		{
 			Quadro quadroRP = new QuadroRP(doc, "RP");
 			quadroRP.liquida();
 		}

        if (dich.esisteQuadro("RQ"))
 		{
 			Quadro quadroRQ = new QuadroRQ(doc, "RQ");
 			quadroRQ.liquida();
 		}
  
        if (dich.esisteQuadro("RS"))
 		{
 			Quadro quadroRS = new QuadroRS(doc, "RS");
 			quadroRS.liquida();
 		}

  	   if (dich.esisteQuadro("RT"))
		{
			Quadro quadroRT = new QuadroRT(doc, "RT");
			quadroRT.liquida();
		}
  
		if(dich.esisteQuadro("RU"))
           rc = Util.aggRc(rc, liquidaRU());
  
	 	if (dich.esisteQuadro("RY"))
		{
			Quadro quadroRY = new QuadroRY(doc, "RY");
			quadroRY.liquida();
		}
  
       	if (dich.esisteQuadro("RZ"))
		{
			Quadro quadroRZ = new QuadroRZ(doc, "RZ");
			quadroRZ.liquida();
		}
  
    	if (dich.esisteQuadro("FC"))
		{
			Quadro quadroFC = new QuadroFC(doc, "FC");
			quadroFC.liquida();
		}

		if (dich.esisteQuadro("EC"))
		{
			Quadro quadroEC = new QuadroEC(doc, "EC");
			quadroEC.liquida();
		}

		if (dich.esisteQuadro("RW"))
		{
			Quadro quadroRW = new QuadroRW(doc, "RW");
			quadroRW.liquida();
		}

		if (dich.esisteQuadro("AC"))
		{
			Quadro quadroAC = new QuadroAC(doc, "AC");
			quadroAC.liquida();
		}
		
		// RN runs whether or not the quadro is present and before liquidaRX, which compares RX001
		// with RN037.
		Quadro quadroRN = new QuadroRN(doc, "RN");
		quadroRN.liquida();
		
		// Runs after every R-quadro, EC, FC, RW and AC, because the RX checks read totals from RN,
		// RK, RT, RM and RI.
		rc = Util.aggRc(rc, liquidaRX());

        if(dich.esisteQuadro("IE"))
           rc = Util.aggRc(rc, modIRAP.liquidaIE());
        
        if(dich.esisteQuadro("IK"))
           rc = Util.aggRc(rc, modIRAP.liquidaIK()); 
        
        if(dich.esisteQuadro("IQ"))
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "5248","IQ","IQ","");
                   
        if(dich.esisteQuadro("IR"))
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "5248","IR","IR","");
           
        // ritorno il codice con maggiore priorita' presente nell'oggetto
        return Util.aggRc(rc, Costanti.restituisciRC());
	}

	/**
	 * Runs the check for one quadro chosen by the quadro argument. impostaCostanti is called with
	 * tipo_fornitore 1, and any non-empty quadro sets every severity to 16 and turns assistance
	 * on. Return codes from the helpers are thrown away. Whatever the quadro, the confirmation
	 * flags in record B fields 8 and 239 are updated at the end.
	 */
	public void liquidaAssistenza(String quadro, String modulo)
	{
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		// forzo la variabile Costanti.ASSISTENZA per avere i controlli opportuni
		impostaCostanti(quadro, 1);
		// si legge un solo modulo
		String mod1 = "00000001";

		// liquidaTRecB receives "AN", which is not empty, so it also takes the assistance path and
		// keeps tipo_fornitore at 1.
		if(quadro.equals("AN"))
			liquidaTRecB(false, false, quadro);

		else if(quadro.equals("RA"))
           liquidaRA();
    
        else if(quadro.equals("RB"))
           liquidaRB();

        else if (quadro.equals("RC"))
		{
			Quadro quadroRC = new QuadroRC(doc, "RC");
			quadroRC.liquida();
		}		

        else if (quadro.equals("RD"))
		{
			Quadro quadroRD = new QuadroRD(doc, "RD");
			quadroRD.liquida();
		}
	
        else if (quadro.equals("RE"))
		{
			Quadro quadroRE = new QuadroRE(doc, "RE");
			quadroRE.liquida();
		}
  	
        else if (quadro.equals("RF"))
		{
			Quadro quadroRF = new QuadroRF(doc, "RF");
			quadroRF.liquida();
		}
  
        else if (quadro.equals("RG"))
		{
			Quadro quadroRG = new QuadroRG(doc, "RG");
			quadroRG.liquida();
		}
  	
        else if (quadro.equals("RH"))
		{
			Quadro quadroRH = new QuadroRH(doc, "RH");
			quadroRH.liquida();
		}
  
        else if (quadro.equals("RI"))
		{
			Quadro quadroRI = new QuadroRI(doc, "RI");
			quadroRI.liquida();
		}

        else if (quadro.equals("RK"))
		{
			Quadro quadroRK = new QuadroRK(doc, "RK");
			quadroRK.liquida();
		}
      
        else if (quadro.equals("RL"))
		{
			Quadro quadroRL = new QuadroRL(doc, "RL");
			quadroRL.liquida();
		}
        
        else if (quadro.equals("RM"))
		{
			Quadro quadroRM = new QuadroRM(doc, "RM");
			quadroRM.liquida();			
		}
  
        else if (quadro.equals("RO"))
 		{
 			Quadro quadroRO = new QuadroRO(doc, "RO");
 			quadroRO.liquida();
 		}
  
        else if (quadro.equals("RP"))
 		{
 			Quadro quadroRP = new QuadroRP(doc, "RP");
 			quadroRP.liquida();
 		}
  
        else if (quadro.equals("RQ"))
 		{
 			Quadro quadroRQ = new QuadroRQ(doc, "RQ");
 			quadroRQ.liquida();
 		}
  	
        else if (quadro.equals("RS"))
 		{
 			Quadro quadroRS = new QuadroRS(doc, "RS");
 			quadroRS.liquida();
 		}
  
        else if (quadro.equals("RT"))
 		{
 			Quadro quadroRT = new QuadroRT(doc, "RT");
 			quadroRT.liquida();
 		}
  
        else if(quadro.equals("RU"))
           liquidaRU();
  	
        else if(quadro.equals("RY"))
		{
			Quadro quadroRY = new QuadroRY(doc, "RY");
			quadroRY.liquida();
		}
  	
        else if(quadro.equals("RZ"))
		{
			Quadro quadroRZ = new QuadroRZ(doc, "RZ");
			quadroRZ.liquida();
		}
  
   		else if (quadro.equals("FC"))
		{
			Quadro quadroFC = new QuadroFC(doc, "FC");
			quadroFC.liquida();
		}

        else if(quadro.equals("CE"))
        {
    		// Total income for CE is RN16 + RN15 + RN13 (column 1). Net tax is RN22 - RN20,
    		// floored at zero. Example: RN22 800 and RN20 1000 give -200, which becomes 0.
    		long complessivo = L("RN016" + "001" + mod1) + L("RN015" + "001" + mod1) + L("RN013" + "001" + mod1); 
    		long impostaLorda = L("RN019" + "001" + mod1);
    		long impostaNetta = ( L("RN022" + "001" + mod1) - L("RN020" + "001" + mod1) );
    		if(impostaNetta < 0)
    			impostaNetta = 0;

    		// CE has no Quadro subclass here, so a generic Quadro is built and filled with
    		// sections over row ranges 1-3, 4-5, 6-8, 9-10, 11-16 and 17, in that order. The
    		// comma-6 sections for rows 6-16 share one TabellaCreditiEsteriComma6 built from
    		// record-B field 2.
    		Quadro q = new Quadro(doc, "CE", "CE");
    		Sezione sez = new SezioneRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 1, 3, "UNI06_SezioneRedditiEsteri_CE", complessivo, impostaLorda, impostaNetta, aliquote, false);
    		q.aggiungi(sez);
    		sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 4, 5);
    		q.aggiungi(sez);
    		TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(BS(2));
    		sez = new SezioneCreditiRedditiEsteriComma6(doc, "CE", q.getNumMaxMod(), 6, 8, "UNI06_SezioneRedditiEsteri_CE_comma6", complessivo, impostaLorda, tabellaCrediti, true);
    		q.aggiungi(sez);
    		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 9, 10, tabellaCrediti);
    		q.aggiungi(sez);
    		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, q.getQuadro(), q.getNumMaxMod(), 11, 16, tabellaCrediti);
    		q.aggiungi(sez);
    		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc, q.getQuadro(), q.getNumMaxMod(), 17, false);
    		q.aggiungi(sez);	
    		q.liquida();
        }

  		else if(quadro.equals("EC"))
		{
			Quadro quadroEC = new QuadroEC(doc, "EC");
			quadroEC.liquida();
		}
                   
  		else if(quadro.equals("RW"))
		{
			Quadro quadroRW = new QuadroRW(doc, "RW");
			quadroRW.liquida();
		}
                   
  		else if(quadro.equals("AC"))
		{
			Quadro quadroAC = new QuadroAC(doc, "AC");
			quadroAC.liquida();
		}
                   
  		else if(quadro.equals("IE"))
           modIRAP.liquidaIE();

  		else if(quadro.equals("RN"))
		{
			Quadro quadroRN = new QuadroRN(doc, "RN");
			quadroRN.liquida();
		}

  		else if(quadro.equals("RX"))
           liquidaRX();

        else if(quadro.equals("IQ") || quadro.equals("IR") || quadro.equals("IX"))
        {
        	// IQ, IR and IX go to the IRAP ADS step. IX also rebuilds the frontespizio checks on a
        	// fresh ContenutoDocumento and runs them.
        	modIRAP.liquidaADS(quadro, modulo);
        	if(quadro.equals("IX"))
        	{
        		doc = new ContenutoDocumento(recordB, dich);
        		Frontespizio frontespizio = new Frontespizio(doc, "AN");
        		liquidaTRecBParziale(false, false, doc, frontespizio);
        		frontespizio.liquida();
        	}
        }

		// When the MZ flag of module 1 is 1, fields 8 and 239 are set to "1". Otherwise field 239
		// is cleared, and field 8 is cleared only if fields 240-243 are all zero.
		if(L("MZ000000" + mod(1)) == 1)
		{
			recordB.impostaValore("1" , 8);
			recordB.impostaValore("1" , 239);
		}
		else
		{
			recordB.impostaValore("0" , 239);
			if(BI(240)==0 && BI(241)==0 && BI(242)==0 && BI(243)==0)
				recordB.impostaValore("0", 8);
		}

	}
		
    /**
     * Hands the ADS summary preparation to the IRAP model, unchanged.
     */
    public void liquidaPreparaRiepilogoADS()
    {
    	modIRAP.liquidaADSPreparaRiepilogo();
    }

	/**
	 * Checks the RX rows against the same source totals that liquidaRXPrepara uses, after the IRAP
	 * RX step and, when IK is absent, the IRAP congruence check. In assistance the send number
	 * fields are never read and stay 0, so the checks below always run, and the threshold checks
	 * 4434/4435 are raised at severity 16 instead of 4.
	 */
	public int liquidaRX()
	{
		int numMaxMod = 0;
		int rc = 0;
		String mod1 = mod(1);
		double comodo = 0.0;
		double riporti[] = new double[20];
		int prog_invio = 0, num_invio = 0;
        if (!assistenza)
		{
			prog_invio = AI(7);
			num_invio = AI(8);
		}		
		int rcAppo = 4;
		if(assistenza) 
			rcAppo = 16;
        
		rc = modIRAP.liquidaRX(rc);
		if(!dich.esisteQuadro("IK"))
			rc = Util.aggRc(rc, modIRAP.liquidaRXcongruenzaIRAPenc(rc));    	
		
       	// verifica valori riportati
		riporti[1] = D("RN037" + "001" + mod1);
		// VL - 39-38
		numMaxMod = dich.maxModuliDaQuadro("VL");
       	comodo = 0.0;
       	for(int indmod = 1; indmod <= numMaxMod; indmod++)
       	{
			String mioModello = Util.formNum(8, indmod);
			comodo += D("VL039" + "001" + mioModello) - D("VL038" + "001" + mioModello);
        }

        // Unlike liquidaRXPrepara, small negative balances are not zeroed here. Instead the RX019
        // check below allows a blank value when the amount is under 10.
        if(comodo > 0)
          riporti[2] = comodo;
        else
          riporti[19] = Math.abs(comodo);

        riporti[3] = D("IE095" + "001" + mod1);
        riporti[4] = D("RK021" + "001" + mod1);
        riporti[5] = D("RT026" + "003" +  mod1);
        riporti[7] = D("RM010" + "006" + mod1);
        
        // perdite di impresa -- riga RX13
        comodo = 0.0;
        numMaxMod = dich.maxModuliDaQuadro("RI");
        for(int mm = 1; mm <= numMaxMod; mm++)
        {
      	  	String nMod = Util.formNum(8, mm);
      	  	if(D("RI002" + "018" + nMod)<0.0)
      	  		comodo += D("RI002" + "018" + nMod);
      	    if(D("RI003" + "018" + nMod)<0.0)
      	    	comodo += D("RI003" + "018" + nMod);
      	    if(D("RI004" + "018" + nMod)<0.0)
      	    	comodo += D("RI004" + "018" + nMod);
      	  }
        comodo = Math.abs(comodo);
      	riporti[13] = comodo;
      	
		// controlli eseguiti solo in assenza di progressivo e numero invio
		if(prog_invio == 0 && num_invio == 0)
		{
			// Rows 6 and 8-12 get no source comparison (1018), but every row 1-13 goes through the
			// sum and threshold checks.
			for(int indriga = 1; indriga <= 13; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				if( (indriga == 1 || indriga == 2 || indriga == 3 || indriga == 4 || indriga == 5 || indriga == 7 || indriga == 13) )
					if(D("RX" + riga + "001" + mod1) != riporti[indriga])
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RX" + riga + "001" + mod1, L("RX" + riga + "001" + mod1), riporti[indriga]);
				
      		  	// Utilizzo colonna 3 se valorizzata colonna 3 altrimenti la 4
      		  	String colonna = "004";
      		  	// Column 4 is reported by default. Column 3 is reported only when col3 is positive
      		  	// and col4 is not.
      		  	if(D("RX" + riga + "003" + mod1) > 0.0)
      		  		colonna = "003";
      		  	if(D("RX" + riga + "004" + mod1) > 0.0)
      		  		colonna = "004";
				if(D("RX" + riga + "001" + mod1) + D("RX" + riga + "002" + mod1) != D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1))
				{
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4414", "RX" + riga + ""+colonna+"" + mod1, "", "");
				}
				if(indriga == 1)
				{
					// Row 1 flags a non-zero col3 of 12 or less (4434). The other rows flag 10 or
					// less (4435). Example: col3 = 11 fails on row 1 but passes on row 2.
					if( (D("RX" + riga + "003" + mod1)) <= 12.0 && D("RX" + riga + "003" + mod1) != 0.0)
					{
						rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4434", "RX" + riga + "003" + mod1, "", "");
					}						
				}
				else
				{
					if( (D("RX" + riga + "003" + mod1)) <= 10.0 && D("RX" + riga + "003" + mod1) != 0.0)
					{
						rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4435", "RX" + riga + "003" + mod1, "", "");
					}						
				}
			}
			String codice = "RX019" + "001" + mod1;
			// With a source of 7, RX019 may hold 0 or 7, and 5 is flagged. With a source of 25,
			// only 25 is accepted.
			if(riporti[19] < 10) // sotto 10 il valore puo' anche non essere indicato
			{
				if( (D(codice) != riporti[19]) && (D(codice) != 0) )
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), riporti[19]);
				}
			}
			else
			{
				if(D(codice) != riporti[19])
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), riporti[19]);
				}
			}

			for(int indriga = 14; indriga <= 18; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				// se indicata la riga la colonna 1 deve essere diversa da zero
				if(dich.esisteQuadroRigaModello("RX" + riga + mod1) && S("RX" + riga + "001" + mod1).trim().equals("0"))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", "RX" + riga + "001" + mod1, "", "");

      		  	// Utilizzo colonna 4 se valorizzata colonna 4 altrimenti la 5
      		  	String colonna = "005";
      		  	if(D("RX" + riga + "004" + mod1) > 0.0)
      		  		colonna = "004";
      		  	if(D("RX" + riga + "005" + mod1) > 0.0)
      		  		colonna = "005";
				// Column 2 minus column 3, floored at zero, must equal col4 + col5. Example: 300 -
				// 100 = 200 matches col4 150 plus col5 50.
				comodo = D("RX" + riga + "002" + mod1) - D("RX" + riga + "003" + mod1);
				if(comodo < 0)
					comodo = 0.0;
				if(comodo != D("RX" + riga + "004" + mod1) + D("RX" + riga + "005" + mod1))
				{
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4414", "RX" + riga + ""+colonna+"" + mod1, "", "");
				}
				if(D("RX" + riga + "004" + mod1) <= 10 && D("RX" + riga + "004" + mod1) != 0.0)
				{
					rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "4435", "RX" + riga + "004" + mod1, "", "");
				}						
			}
			
		}
		
		// In assistance the frontespizio checks and liquidaRXCongruenza also run, and the code of
		// that last call is added to rc.
		if(assistenza)
		{
			ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
			Frontespizio frontespizio = new Frontespizio(doc, "AN");
			liquidaTRecBParziale(false, false, doc, frontespizio);
			frontespizio.liquida();
			rc = Util.aggRc(rc, liquidaRXCongruenza());
		}
		
		return rc;
	}
	
	/**
	 * Empty override: both arguments are ignored.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario)
	{
	}
	
	/**
	 * Sets the shared severities and period data that later checks read. Field 68 is a DDMMYYYY
	 * end date, and characters 4-8 give the year: "31122005" gives reference year 2005 and
	 * presentation year 2006. An empty quadro means a full pass and keeps the severities of
	 * liquida. Any other value turns on assistance with everything at 16.
	 */
	private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore)
	{
		Costanti.azzeraRC();

        if(BL(68)==0)
			Costanti.ANNO_RIFERIMENTO = 2005;
        else 
        	Costanti.ANNO_RIFERIMENTO = Integer.parseInt(BS(68).substring(4, 8));
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO+1;

		if(quadroDaLiquidare.equals(""))
		{
			Costanti.ASSISTENZA = false;
			Costanti.WARNING_CONTROLLI = 4;
			if(BL(239)==1)
				Costanti.CONFERMA = 8;
			else
				Costanti.CONFERMA = 14;
			
	        // Devo differenziare i test del blocco bloccante in funzione del soggetto (PPTT O Banche)
	        if (tipo_fornitore==7 || tipo_fornitore==8)
	        {
				if(BL(252)==1)
		            Costanti.BLOCCANTE_NO_BP = 4;  
	        	else
	        	    Costanti.BLOCCANTE_NO_BP = 16;
	        }
			else
				Costanti.BLOCCANTE_NO_BP = 16;
		}
		else
		{
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}
		// The instance fields and the older liquidator's warning code are copied from Costanti, so
		// they must be assigned after both branches above.
		LiquidatoreOld.CODWARNING = Costanti.WARNING_CONTROLLI;
        codGravConferma = Costanti.CONFERMA;
        codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;

        codFiscDichiarante = BS(2).trim();
 		assistenza = Costanti.ASSISTENZA;
 		
        // With ANNO_MODELLO 2006, blank dates become "01012005" and "31122005".
        Inf.ANNO_MODELLO = 2006;
        if(BL(67)==0)
            Inf.DATA_INIZIO = "0101" + (Inf.ANNO_MODELLO-1);
        else Inf.DATA_INIZIO = BS(67);
        if(BL(68)==0)
            Inf.DATA_FINE = "3112" + (Inf.ANNO_MODELLO-1);
        else Inf.DATA_FINE = BS(68);
	}

	// Se sono presenti i quadri VL o VA il campo B28 deve essere valorizzato
	public int liquidaRXCongruenza()
	{
		String quadro = "RX";
		int rc = 0;
		String mod1 = Util.formNum(8, 1);
		
		int progRiga = 0;
		int numMaxMod = 0;
		int aggiornamento = 0;
		double comodo = 0.;
		
      	// Field B28 counts as missing when its text is blank or its numeric value is 0.
      	if( (dich.esisteQuadro("VA") || dich.esisteQuadro("VL")) )
      		if((BS(28).trim().length()== 0) || (BL(28)== 0))
     		  		rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "3179", "XXB28", "", "");

		// controllo sul credito
      	rc = Util.aggRc(rc, controllaCreditoImposta());

		return rc;
	}

	/**
	 * When almenoUnCaratterePresente is true, returns true if any character of s1 other than a
	 * space or comma appears in s2. When it is false, returns true only if every such character
	 * appears in s2. Example: s1 "A, B" and s2 "AC" give true in the first mode and false in the
	 * second. An empty s1 gives false and true.
	 */
	private static boolean verificaUguaglianza(String s1, String s2, boolean almenoUnCaratterePresente)
	{
		int lenS1 = s1.length();
		int lenS2 = s2.length();
		for(int i=0; i<lenS1; i++)
		{
			char c;				
			if(((c = s1.charAt(i)) != ' ') && (c != ','))
			{
				if(almenoUnCaratterePresente)
				{
					for(int j=0; j<lenS2; j++)
						if(c == s2.charAt(j))
							return true;
				}
				else
				{
					if(s2.indexOf(c, 0) == -1)
						return false;
				}
			}
		}				
		if(almenoUnCaratterePresente)
			return false;
			
		return true;
	}
	
	/**
	 * Runs the building, agreed-rent and cross-check sections on RB, then checks that RB035 holds
	 * the total of column 9 over rows 1-34 of all modules.
	 */
	public int liquidaRB()
	{
        int rc = 0;
        String nMod = "";
        String nRiga = "";
		String nCol = "";
		// Severity passed to RicercaCanoniConvenzionali: Costanti.CONFERMA normally, 4 in
		// assistance.
		int gravita = Costanti.CONFERMA;
		if (Costanti.ASSISTENZA)
			gravita = 4; // informativa
        long redditoFabbricato = 0;
		long numMaxMod = numeroModuliQuadro("RB");

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        	SezioneFabbricatiENC fabbricati = new SezioneFabbricatiENC(doc, "RB", numMaxMod, 1, 34, "001", "002", "003", "004", "005", "006", "007", "008", "009");
		fabbricati.liquida();
		
		SezioneCanoniConvenzionali SezioneCanoniConv = new SezioneCanoniConvenzionali(doc, "RB", numMaxMod, 36, 50);
		SezioneCanoniConv.liquida();
		
		RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc, "RB", numMaxMod, 1, 34, 36, 50, gravita);
		RicercaCanoniConv.liquida();
		
		// totale dei redditi dei fabbricati (col.9) riportato in riga RB35
		for(int indmod = 1; indmod <= numMaxMod; indmod++)
		{
			nMod = Util.formNum(8, indmod);
			for(int indriga = 1; indriga <= 34; indriga++)
			{
				nRiga = Util.formNum(3, indriga);
				redditoFabbricato += L("RB" + nRiga + "009" + nMod);
			}
		}
		inserisciCampo("RB03500900000001", redditoFabbricato);

		long dichiarato = 0;
		String codice = "";
		// With both columns 8 and 9 of RB035 present, diagnostic 1024 is raised and codice stays
		// empty. Otherwise the column that exists is compared with the computed total.
		if(dich.esisteCampo("RB03500800000001") && dich.esisteCampo("RB03500900000001"))
		{
			rc = Diagnostici.DIA(rc, 16 , codFiscDichiarante, "1024","RB03500800000001","","");
		}
		else if(dich.esisteCampo("RB03500800000001"))
		{
			codice = "RB03500800000001";
		  	dichiarato = L(codice);
		}	
		else			 
		{
			codice = "RB03500900000001";
		  	dichiarato = L(codice);
		}
      	if (redditoFabbricato != dichiarato)
      	{
      		rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, dichiarato, redditoFabbricato);				
  		}	

        return rc;
	}

	/**
	 * The empty quadro selects the full, non-assistance path in impostaCostanti.
	 */
	public int liquidaTRecB(boolean studi, boolean parametri)
	{
		return liquidaTRecB(studi, parametri, "");
	}
	
	/**
	 * Only adds sections to frontespizio; nothing is checked until the caller runs
	 * frontespizio.liquida(). Outside assistance the send numbers, supplier type and supplier code
	 * come from the A record. Otherwise they stay 0, 0, 1 and the fixed string.
	 */
	public void liquidaTRecBParziale(boolean studi, boolean parametri, ContenutoDocumento doc, Frontespizio frontespizio)
	{
		int prog_invio = 0, num_invio = 0;
		int tipo_fornitore = 1;
		String cf_fornitore = "XXXXXXXXXXX";
	    if (!assistenza)
		{
			prog_invio = AI(7);
			num_invio = AI(8);
			tipo_fornitore = AI(4);
			cf_fornitore = AS(5);
		}

	    	// Indicazioni di presenza di fascicoli del modello per quadro
		Sezione sezRedditi = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RI", "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "RS", "RT", "RU", "RX", "RY", "RZ", "EC", "FC", "CE"}, prog_invio, num_invio, "B11");
        Sezione sezIrap = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"IE", "IK"}, prog_invio, num_invio, "B12");
		Sezione sezIVA = new TipoDichiarazioneIVA(doc, frontespizio.getQuadro(), new String[]{"VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VL", "VT", "VK"}, prog_invio, num_invio, "B13", "B19", "B28", "B209", "B67", "B68", "B95", "B96");
		Sezione sez770 = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX"}, prog_invio, num_invio, "B14");
        Sezione sezRW = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"RW"}, prog_invio, num_invio, "B15");
        Sezione sezVO = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"VO"}, prog_invio, num_invio, "B19");
        Sezione sezAC = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"AC"}, prog_invio, num_invio, "B18");
        Sezione sezStudi = new StudiParametri(doc, frontespizio.getQuadro(), "B16", "B17", studi, parametri);
       	
	   	Sezione sezBBPP = new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6106", "U06_BanchePoste");
        Sezione sezConferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 239, 243, new String[]{"B11", "B15", "B18"}, new String[]{"B13"}, new String[]{"B12"}, new String[]{"B14"}, new String[]{"B16", "B17"});
        // The 38 quadro names pair by position with record positions 137-174; "ZZ" entries take
        // the place of a quadro name. The 770 list below pairs its 13 names with 187-199.
        Sezione quadri_redditi = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[]{"RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RI", "RK", "RL", "RM", "RN", "RO", "RP", "RQ", "ZZ", "RS", "RT", "RU", "ZZ", "RX", "RY", "RZ", "ZZ", "ZZ", "CE", "EC", "FC", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ"}, 137, 174, prog_invio, num_invio);
        Sezione quadri_770 = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[]{"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX"}, 187, 199, prog_invio, num_invio);
        Sezione Impegno = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U06_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);
        Sezione Visto = new VistoConformita(doc, frontespizio.getQuadro(), "B224", "B225", "B226", "B228", tipo_fornitore);
        Sezione Certificazione = new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B229", "B230", "B231", 224, 228, tipo_fornitore);
	
  		frontespizio.aggiungi(sezRedditi);
  		frontespizio.aggiungi(sezIrap);
  		frontespizio.aggiungi(sezIVA);
  		frontespizio.aggiungi(sez770);
		frontespizio.aggiungi(sezRW);
		frontespizio.aggiungi(sezVO);
		frontespizio.aggiungi(sezAC);
		// The studies/parameters section is left out when Costanti.ASSISTENZA is set.
		if(!Costanti.ASSISTENZA)
			frontespizio.aggiungi(sezStudi);
		frontespizio.aggiungi(sezBBPP);
		frontespizio.aggiungi(sezConferma);
		frontespizio.aggiungi(quadri_redditi);
		frontespizio.aggiungi(quadri_770);
		frontespizio.aggiungi(Impegno);
		frontespizio.aggiungi(Visto);
		frontespizio.aggiungi(Certificazione);
	}
	
	/**
	 * Builds and runs the full frontespizio check. impostaCostanti must come first because the
	 * sections and severities depend on Costanti.ASSISTENZA. In assistance only the commitment,
	 * visto and certification sections are added before the sections common to both paths.
	 */
	public int liquidaTRecB(boolean studi, boolean parametri, String quadro)
	{
		int rc = 0;
        int tipo_fornitore = 1;
	    // The supplier type is read from AI(4) only on a full pass; for a single quadro it stays
	    // 1.
	    if (quadro.equals(""))
			tipo_fornitore = AI(4);
	    
	    impostaCostanti(quadro, tipo_fornitore);

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Frontespizio frontespizio = new Frontespizio(doc, "AN");

        if(!Costanti.ASSISTENZA)
        	liquidaTRecBParziale(studi, parametri, doc, frontespizio);
		if(Costanti.ASSISTENZA)		// Se sono in assistenza aggiungo i soli dati di visto - certificazione
		{
			String cf_fornitore = "XXXXXXXXXXX";
			Sezione Impegno = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U06_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);
	        Sezione Visto = new VistoConformita(doc, frontespizio.getQuadro(), "B224", "B225", "B226", "B228", tipo_fornitore);
	        Sezione Certificazione = new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B229", "B230", "B231", 224, 228, tipo_fornitore);
      		frontespizio.aggiungi(Impegno);
      		frontespizio.aggiungi(Visto);
      		frontespizio.aggiungi(Certificazione);
		}
		Sezione sezCorrInt = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B9", "B10");
  		frontespizio.aggiungi(sezCorrInt);

        Sezione sez = new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27");
  		frontespizio.aggiungi(sez);
		sez = new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "U06_ResidenzaPNFContribuente", false);
  		frontespizio.aggiungi(sez);
	        
        sez = new DatePeriodoImposta(doc, frontespizio.getQuadro(),"B67", "B68", 2006);
  		frontespizio.aggiungi(sez);
        sez = new CodiciStatistici(doc, frontespizio.getQuadro(), "B71", "B72", "B73", "B85");
  		frontespizio.aggiungi(sez);
        sez = new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U06_TelefonoFaxEmail");
  		frontespizio.aggiungi(sez);
        sez = new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U06_Rappresentante", true, false);
  		frontespizio.aggiungi(sez);
        sez = new FirmaDichiarante(doc, frontespizio.getQuadro(), "B210");
  		frontespizio.aggiungi(sez);
        sez = new ControlloContabile(doc, frontespizio.getQuadro(), "B212", "B213", "B214");
  		frontespizio.aggiungi(sez);

  		// All sections run here, so sections added after this call would never be checked.
  		frontespizio.liquida();

  		// ritorno il codice con maggiore priorita' presente nell'oggetto
  		return Util.aggRc(rc, Costanti.restituisciRC());
	}
	
}
