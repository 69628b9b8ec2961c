/*
 * Shared checks and calculations used when liquidating a return's sections, built on the helpers
 * L, S, D, DIA and inserisciCampo inherited from Quadro. Field codes are strings made of the
 * section code, a three-digit row, a three-digit column and an eight-digit module number, e.g.
 * "RF06400300000001" is row 064, column 003, module 1. impostaREDDITO_PERDITA fills REDDITO and
 * PERDITA, which controllaLiberalita later reads, so it must run first. impostaREDDITO_IMP calls
 * the subclass hook determinaREDDITO_IMP and then raises the result to a floor. coerenzaQuadri and
 * calcolaCreditiImpostaEstere build the same chain of CE sections; the first attaches it to this
 * Quadro, the second liquidates it at once.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2006.ComponentiEC;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

/**
       La classe QuadroLiquidazione estende Quadro e presenta alcuni
       metodi utili per la liquidazione dei quadri
    
*/
public abstract class QuadroLiquidazione extends Quadro 
{

	/**
     controllaProspettoEccedenze effettua alcuni controlli sul prospetto di attribuzione
     delle eccedenze di variazioni in diminuzione. 
    */
	protected void controllaProspettoEccedenze(int primaRigaEccedenze){
		// The five codes are five consecutive rows starting at primaRigaEccedenze, all column 001
		// of module 1: previous excess, compensated, assigned to partners, assigned to the
		// consolidated group, residual.
		String eccedenzePrecedenti=new StringBuffer(quadro).append(Util.formNum(3,primaRigaEccedenze)).append("001").append("00000001").toString(); 
		String eccedenzeCompensate=new StringBuffer(quadro).append(Util.formNum(3,primaRigaEccedenze+1)).append("001").append("00000001").toString();
		String eccedenzeAttribuiteSoci=new StringBuffer(quadro).append(Util.formNum(3,primaRigaEccedenze+2)).append("001").append("00000001").toString();
		String eccedenzeAttribuiteConsolidato=new StringBuffer(quadro).append(Util.formNum(3,primaRigaEccedenze+3)).append("001").append("00000001").toString();
		String eccedenzeResidue=new StringBuffer(quadro).append(Util.formNum(3,primaRigaEccedenze+4)).append("001").append("00000001").toString();	
		
		//soci
		long calcolato=L(eccedenzePrecedenti)-L(eccedenzeCompensate);
		// Clamped at zero so an over-compensated amount cannot produce a negative cap; e.g.
		// previous 1000, compensated 300 gives a partners cap of 700.
		if(calcolato<0) calcolato=0;
		if(L(eccedenzeAttribuiteSoci)>calcolato)
			DIA(Costanti.CONFERMA,"1027",eccedenzeAttribuiteSoci,S(eccedenzeAttribuiteSoci),calcolato);
		//consolidato
		calcolato=L(eccedenzePrecedenti)-L(eccedenzeCompensate)-L(eccedenzeAttribuiteSoci);
		// Continuing the example, with partners 200 the consolidated cap becomes 1000-300-200 =
		// 500.
		if(calcolato<0) calcolato=0;
		
		if(L(eccedenzeAttribuiteConsolidato)>calcolato)
			DIA(Costanti.CONFERMA,"1027",eccedenzeAttribuiteConsolidato,S(eccedenzeAttribuiteConsolidato),calcolato);
		
		// The diagnostic code depends on the assistance flag; the check below it is skipped for
		// the GC section.
		String diagn = "1017";
		if (Costanti.ASSISTENZA)
			diagn = "5407";
		if (!quadro.equals("GC")) {
			// The consolidated amount must equal column 001 of row 001 in RK, module 1, exactly,
			// not merely stay below it.
			calcolato=L("RK00100100000001");
			if(L(eccedenzeAttribuiteConsolidato)!=calcolato)
				DIA(Costanti.CONFERMA,diagn,eccedenzeAttribuiteConsolidato,S(eccedenzeAttribuiteConsolidato),calcolato);
		}
		

		// With consolidated 400 the residual is 1000-300-200-400 = 100; any negative result is
		// stored as 0.
		calcolato=L(eccedenzePrecedenti)-L(eccedenzeCompensate)-L(eccedenzeAttribuiteSoci)-L(eccedenzeAttribuiteConsolidato);
		if(calcolato<0) calcolato=0;
		inserisciCampo(eccedenzeResidue,calcolato);
		
		// The computed residual is written into the field first and then compared with the same
		// value.
		controllaUguaglianza(eccedenzeResidue,calcolato,Costanti.CONFERMA);

		
	}
	
	/**
	 * Liquida il quadro CE e ne calcola il valore.
	 * 
     @return il valore dei crediti netti di imposta esteri
	 */
	protected long calcolaCreditiImpostaEstere(){
		
		// Upper bound of RS modules; each module from 1 to this count is checked.
		int numMaxMod=doc.dich.maxModuliDaQuadro("RS");
		// Column 002 of each row holds the value compared against the reference year.
		String anno="002";
		
		/*
		  Controllo della colonna 2 delle righe da 79 a 82 di ogni modulo RS
		  rispetto all'anno di riferimento
		 */
		for(int indmod=1; indmod<=numMaxMod;indmod++){
			String modello=Util.formNum(8,indmod);
			for(int indriga=79; indriga<=82; indriga++){
				String riga=Util.formNum(3,indriga);
				// Any value in rows 079 to 082 later than Costanti.ANNO_RIFERIMENTO raises a
				// blocking diagnostic on that exact field.
				if( D("RS"+riga+anno+modello) > Costanti.ANNO_RIFERIMENTO)
					DIA(Costanti.BLOCCANTE_NO_BP,"5420","RS"+riga+anno+modello,"");
			}
		}
		
		Quadro q= new Quadro(doc,"CE", "CE");
		// Rows 1 to 3 of CE; the two totals and rates passed here are read from RN before
		// liquidation, so RN must already hold its values.
		Sezione sez=new SezioneRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),1,3,"UNI06_SezioneRedditiEsteri_CE",D("RN00500200000001")+D("RN00100100000001"),
				D("RN00800100000001"),D("RN01000100000001"),Inf.aliquote);
		q.aggiungi(sez);
		sez=new SezioneDeterminazioneCreditiRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),4,5);
		q.aggiungi(sez);
			// One table instance is handed to the four comma-6 sections below, so they share its
			// data.
			TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6(S("B2"));
			sez=new SezioneCreditiRedditiEsteriComma6(doc,"CE",q.getNumMaxMod(),6,8,"UNI06_SezioneRedditiEsteri_CE_comma6",L("RN00500200000001")+L("RN00100100000001"),
					L("RN00800100000001"),tabellaCrediti);

			q.aggiungi(sez);
			sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),9,10,tabellaCrediti);
			q.aggiungi(sez);
			sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(),q.getNumMaxMod(),11,16,tabellaCrediti);
			q.aggiungi(sez);
			// This Riepilogo call passes true, while the one in coerenzaQuadri omits it; the
			// comma-6 section is the reverse.
			sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,q.getQuadro(),q.getNumMaxMod(),17,true);
			q.aggiungi(sez);				
		// Unlike coerenzaQuadri, the CE section is liquidated here directly and not attached to
		// this Quadro.
		q.liquida();
		
		// Result is column 001 of CE row 020 plus column 003 of RF row 064, both module 1, read
		// after liquidation.
		return L("CE02000100000001")+L("RF06400300000001");
		
	}

	/**
     determinaREDDITO_IMP determina il REDDITO_IMP
    */
	protected abstract void determinaREDDITO_IMP();
	/**
     REDDITO_IMPONIBILE_MINIMO rappresenta il reddito imponibile dovuto
     alle variazioni in aumento e diminuzione, non considerando le perdite d'esercizio
    */
	protected long REDDITO_IMPONIBILE_MINIMO = 0;
	/**
     rappresenta il valore del reddito
    */
	protected long REDDITO    = 0;
	/**
     rappresenta il valore della perdita
    */
	protected  long PERDITA    = 0;
	/**
     contiene il valore del reddito imponibile
    */
	protected long REDDITO_IMP = 0;
	/**
      rappresenta il codice del campo Perdite d'esercizio del quadro RS
    */
	protected String PERDITE_ESERCIZIO ="RS04000100000001";
	/**
      rappresenta il codice del campo Perdite illimitatamente riportabili del quadro RS
    */
	protected String PERDITE_ILLIMITATE="RS04600100000001";
	
	/**
		Funzione per la determinazione del reddito o della perdita
	*/
	protected void impostaREDDITO_PERDITA()
	{
		// Without RF, REDDITO comes from RT row 013 only when positive; otherwise REDDITO keeps
		// whatever it held (0 unless set earlier).
		if (!doc.dich.esisteQuadro("RF")){
		    if (L("RT01300100000001") > 0)
		      REDDITO = L("RT01300100000001");
		}else{
			
			// With RF, row 071 takes precedence; row 062 is used only when row 071 is exactly
			// zero.
			if(L("RF07100100000001")!=0)
				REDDITO = L("RF07100100000001");  
		    else
		    	REDDITO = L("RF06200100000001");  
		}

		//Funzione per la determinazione della perdita
		if (!doc.dich.esisteQuadro("RF")){
			// A negative RT row 013 becomes a positive loss, e.g. -5000 gives PERDITA 5000; with
			// RF, PERDITA is copied from row 063 as is.
			if (L("RT01300100000001") < 0)
				PERDITA = Math.abs(L("RT01300100000001"));
		}else
			PERDITA = L("RF06300100000001");
	}

	/**
		Funzione per la determinazione del reddito minimo e del reddito imponibile
	* */
	protected void impostaREDDITO_IMP()
	{
		// The subclass sets REDDITO_IMP first; the floor below can only raise it.
		determinaREDDITO_IMP();
		// The floor applies only when column 005 of RF row 076 is non-zero; a non-zero row 077
		// alone has no effect.
		if(L("RF07600500000001")!=0)
		{
			// E.g. row 076 = 10000 and row 077 = 4000 give a minimum of 6000, so a REDDITO_IMP of
			// 5000 becomes 6000.
			REDDITO_IMPONIBILE_MINIMO = L("RF07600500000001") - L("RF07700500000001");
			REDDITO_IMP = Math.max(REDDITO_IMPONIBILE_MINIMO,REDDITO_IMP);
		}
	}

	
	/**
    controllaPerditaRiportabile deve essere ridefinita per ogni tipo di impresa
    */
    protected abstract void controllaPerditaRiportabile(long conferma);
	
	/**
    Costruttore
     
       @param     doc ContenutoDocumento
       @param     quadro codice del quadro
       @param     quadroDaLiquidare codice del quadro da liquidare
     
    */
	public QuadroLiquidazione(ContenutoDocumento doc,String quadro,String quadroDaLiquidare) {
	
		super(doc,quadro,quadroDaLiquidare);	
	}

	/**
		Funzione per la coerenza dei quadri
	*/
	protected void coerenzaQuadri()
	{
		Quadro q;
		Sezione sez;
		// Both levels are fixed at the same value and passed to the checks below as their
		// severity.
		int rcAppoBloccante=16;		
		int rcAppoConferma=16;
		
		//Se l'assistenza non è presente non effettua controlli
		if(!Costanti.ASSISTENZA)
			return; 
		
		if (doc.esisteQuadro("RF")){
			//Componenti
			Riga r;
			// Row 8 is checked with the flag true, row 9 with false.
			r=new ComponentiEC(doc,quadro,8,true,rcAppoBloccante);
			r.liquida();
			r=new ComponentiEC(doc,quadro,9,false,rcAppoBloccante);
			r.liquida();
			
			String codice;
			long calcolato=0;

			sez=new RedditoPerditaImpreseMarittime(doc, quadro,"RT01300100000001","RF01300100000001","RF04000100000001",rcAppoConferma);
			sez.liquida();
			
			codice="RF03500400000001";
			// Column 004 of RF row 035 must be at least the sum of its columns 001 to 003, RT row
			// 016 column 003 and column 005 of RF rows 087 to 089.
			calcolato=L("RF03500100000001")+
				 L("RF03500200000001")+
				 L("RF03500300000001")+
				 L("RT01600300000001")+
				 L("RF08700500000001")+
				 L("RF08800500000001")+
				 L("RF08900500000001");
			if(L(codice)<calcolato)
			 DIA(rcAppoBloccante,"5419",codice,S(codice),calcolato);
			codice="RF05300200000001";
			long reddito_esente=L("RF05300100000001");
			// Adds column 006 of RS rows 066, 067 and 068 from every RS module to the amount in RF
			// row 053 column 001.
			for(int m=1;m<=doc.dich.maxModuliDaQuadro("RS");m++)
				reddito_esente+=L("RS066006"+Util.formNum(8,m))+
								L("RS067006"+Util.formNum(8,m))+
								L("RS068006"+Util.formNum(8,m));
			if(L(codice)<reddito_esente)
			 DIA(rcAppoBloccante, "5441", codice, S(codice), reddito_esente);

			codice="RF05800300000001";
			// Only a shortfall counts: e.g. RS row 052 = 100 and row 053 = 250 give 150, while a
			// non-negative difference contributes 0.
			calcolato=L("RS05200200000001")-L("RS05300200000001");
			if(calcolato<0)
				calcolato=Math.abs(calcolato);
			else
				calcolato=0;
			calcolato=calcolato+L("RF05800100000001")+
						L("RF05800200000001");
			if(L(codice)<calcolato)
			 DIA(rcAppoBloccante, "5403", codice, S(codice), calcolato);

		}else		
		if(doc.esisteQuadro("EC"))
			DIA(Costanti.CONFERMA,"5518",quadro,"","");
		
		//Eccedenze
		q=new QuadroRQ(doc,"RQ",Costanti.CONFERMA);
		// RQ, the RK excess-use section and RM are liquidated in this order whenever assistance is
		// on, with or without RF.
		q.liquida();
		sez=new SezioneRKUtilizzoEccedenze(doc,Costanti.BLOCCANTE_NO_BP);
		sez.liquida();
		q=new QuadroRM(doc,"RM");
		q.liquida();
		//CE Redditi esteri
		q=new Quadro(doc,"CE", "CE");
		// The CE sections are built only when the new Quadro reports itself addable, and are
		// attached to this Quadro, not liquidated here.
		if( q.isAggiungibile ){
			aggiungi(q);
			sez=new SezioneRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),1,3,"UNI06_SezioneRedditiEsteri_CE",D("RN00500200000001")+D("RN00100100000001"),
					D("RN00800100000001"),D("RN01000100000001"),Inf.aliquote);
			q.aggiungi(sez);
			sez=new SezioneDeterminazioneCreditiRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),4,5);
			q.aggiungi(sez);
				TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6(S("B2"));
				sez=new SezioneCreditiRedditiEsteriComma6(doc,"CE",q.getNumMaxMod(),6,8,"UNI06_SezioneRedditiEsteri_CE_comma6",
						L("RN00500200000001")+L("RN00100100000001"),L("RN00800100000001"),tabellaCrediti,true);
				q.aggiungi(sez);
				sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),9,10,tabellaCrediti);
				q.aggiungi(sez);
				sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(),q.getNumMaxMod(),11,16,tabellaCrediti);
				q.aggiungi(sez);
				sez=new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,q.getQuadro(),q.getNumMaxMod(),17);
				q.aggiungi(sez);				
		}
	}
	
	/**
	 * Controllo per non accettare liberalità superiori al 10% del Reddito Complessivo
	 * e comunque a 70000
     @param codice identifica il campo su cui effettuare il controllo
	 */
	protected void controllaLiberalita(String codice){
		// The limit is the smaller of 70000 and 10% of REDDITO rounded: REDDITO 500000 gives
		// 50000, REDDITO 1000000 gives 70000; with REDDITO still 0 the limit is 0.
		long limite=Math.min(70000, Math.round( REDDITO*0.10) );
		if (L(codice)>limite)
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),limite);
	}
	
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaCreditoFondiLimitato(String codice){
    	// Unlike controllaLiberalita, this check and the ones below fire when the field falls
    	// below the RF row 064 value, not above it.
    	long limite=L("RF06400100000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5444",codice,S(codice),limite);
	}
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaCreditoFondiOrdinario(String codice){
    	// Keeps the first five characters of codice (section and row) and switches to column 001
    	// of module 1; a shorter codice makes substring throw.
    	String codiceLimitato=new StringBuffer(codice.substring(0,5)).append("001").append("00000001").toString();
    	// E.g. column 001 = 300 and RF row 064 column 002 = 200 require the field to reach 500.
    	long limite=L(codiceLimitato)+L("RF06400200000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5445",codice,S(codice),limite);	
	}
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaAltriCrediti(String codice){
    	// Minimum is column 004 of RF row 064.
    	long limite=L("RF06400400000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5446",codice,S(codice),limite);	
	}
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaRitenute(String codice){
    	// Minimum is column 005 of RF row 064.
    	long limite=L("RF06400500000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5447",codice,S(codice),limite);	
	}
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaEccedenza(String codice){
    	// Minimum is column 006 of RF row 064.
    	long limite=L("RF06400600000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5448",codice,S(codice),limite);	
	}
    /**
     @param codice identifica il campo su cui effettuare il controllo
     */
    protected void controllaAcconti(String codice){
    	// Same row and section as codice, column 001 of module 1, read as the excess used.
    	String codiceEccedenzeUtilizzate=new StringBuffer(codice.substring(0,5)).append("001").append("00000001").toString();
    	// The required minimum is that column plus column 007 of RF row 064.
    	long limite=L(codiceEccedenzeUtilizzate)+L("RF06400700000001");

    	if (L(codice)<limite)
    		DIA(Costanti.CONFERMA,"5449",codice,S(codice),limite);	
	}

}
