/*
 * Computes the summary section "RN" of the return and checks its values against the other sections
 * of the same document. Each figure is read with L, D or S, computed, written back with
 * inserisciCampo and then compared with what is stored, with any mismatch reported through DIA.
 * liquidaComponente works through the fields top to bottom, so later totals read values written
 * just before them. It calls liquidaControllaOperativita, liquidaCreditiEsteri, a QuadroRM run and
 * liquidaCreditiImpresa at fixed points where their inputs are ready. When Costanti.ASSISTENZA is
 * set, liquidaRNAzzera and liquidaCoerenzaQuadri run first.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2006.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

/**
 * Field codes are 16 characters: section, row (3), column (3) and module number (8). For example
 * "RS" + "048" + "011" + "00000003" is row 48, column 11 of the third RS module; mod1 is the
 * suffix of the first module.
 */
public class QuadroRN extends Quadro {

	  /**
	   * Ten rates passed unchanged to SezioneRedditiEsteri when the CE sections are built; nothing
	   * else in the class reads them.
	   */
	  double[] aliquote = new double[] {
		  37.0,37.0,37.0,37.0,37.0,36.0,36.0,34.0,33.0,33.0};
	  
	  /**
	   * Must run after RN022001 has been written, because it reads RN013001, RN015001, RN016001,
	   * RN019001, RN020001 and RN022001. It builds and liquidates the CE section, then fills
	   * RN024002.
	   */
	  private void liquidaCreditiEsteri() {
		  
		  double comodo=0;
		  String nMod="",codice="";
		  long complessivo, impostaLorda, impostaNetta;

		  // The base income is the sum of RN016001, RN015001 and RN013001. The net tax is RN022001
		  // minus RN020001, raised to zero when negative.
		  complessivo  = L("RN01600100000001")+L("RN01500100000001")+L("RN01300100000001");
		  impostaLorda = L("RN01900100000001");
		  impostaNetta = L("RN02200100000001") - L("RN02000100000001");
		  if (impostaNetta < 0) { impostaNetta = 0; }
		
		  //controllo dati sezioni dei redditi esteri e sottoscritte
		  Quadro q = new Quadro(doc,"CE","CE");		   
		  Sezione sez = new SezioneRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),1,3,
				  "UNI06_SezioneRedditiEsteri_CE",complessivo,impostaLorda,impostaNetta,aliquote,false);
		  q.aggiungi(sez);
		  sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),4,5);
		  q.aggiungi(sez);   
		  // One table, built from S("B2"), is shared by the four sections added from here on, so
		  // they all see the same credit entries.
		  TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));
		  sez = new SezioneCreditiRedditiEsteriComma6(doc,"CE",q.getNumMaxMod(),6,8,
				  "UNI06_SezioneRedditiEsteri_CE_comma6",complessivo,impostaLorda,tabellaCrediti,true);
		  q.aggiungi(sez);
		  sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),9,10,tabellaCrediti);
		  q.aggiungi(sez);
		  sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(),q.getNumMaxMod(),11,16,tabellaCrediti);
		  q.aggiungi(sez);
		  sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,q.getQuadro(),q.getNumMaxMod(),17,true);
		  q.aggiungi(sez);
		  // q.liquida() is called only after all six sections have been added with aggiungi.
		  q.liquida();	
		  
		  // Adds columns 011 and 012 of rows 48 to 51 on every RS module. With two modules that is
		  // 16 fields.
		  numMaxMod = doc.dich.maxModuliDaQuadro("RS");
		  for(int indmod=1;indmod <= numMaxMod;indmod++) {				 
			nMod= Util.formNum(8,indmod);	
		  	for(int i=48;i<=51;i++) {
		    	String nRiga = Util.formNum(3,i);
			   	comodo += L("RS"+nRiga+"011"+nMod);
			   	comodo += L("RS"+nRiga+"012"+nMod);
		   	}
		}
		// Adds RH005011 and RH006011 from every RH module to the same running total.
		numMaxMod=doc.dich.maxModuliDaQuadro("RH");
		for(int indmod=1;indmod <= numMaxMod;indmod++) {				 
			nMod= Util.formNum(8,indmod);
			comodo+=L("RH005011"+nMod)+L("RH006011"+nMod);			   
		}
		 
		codice="RN02400200000001";
		// Before writing RN024002, the total also gains CE020001, filled by the CE run above, and
		// RN024001.
		comodo+=L("CE02000100000001")+L("RN02400100000001");
		inserisciCampo(codice,comodo);
		if(L(codice)!=comodo)
		  DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);
	  }

  
  /**
   * Fields are handled in the order of the section, and the order matters. RN015001 must exist
   * before liquidaControllaOperativita. RN016001 must exist before RN017001. RN022001 must exist
   * before liquidaCreditiEsteri. RN028001 must exist before liquidaCreditiImpresa. RN029001 must
   * exist before the balance at RN033/RN034.
   */
  protected void liquidaComponente() {

    double comodo=0;
    String mod1 = "00000001";
    String codice="",nMod="",modulo="",quadro="RN",codErr="";
    int rc=0;
    
    int numMaxMod=doc.dich.maxModuliDaQuadro("RS");
    
    // When assisting, the computed RN fields are zeroed and the cross-section checks run before
    // any value is recomputed.
    if(Costanti.ASSISTENZA) {
    	liquidaRNAzzera();
    	liquidaCoerenzaQuadri();
    }
    
//  Campo		RN00100100000001                                         
//	Redditi dominicali                                                   
    codice = quadro+"001001"+mod1;
    // Code 1017 is raised whenever the value read back differs from the one just computed; the
    // same pattern is repeated for each income line below.
    comodo = L("RA052009"+mod1)+L("RA052010"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo) {
    	DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);
    }

//  Campo		RN00200100000001                                         
//	Redditi agrari                                                       
    codice = quadro+"002001"+mod1;
    // RB035008 is used when it is nonzero; otherwise RB035009 is used.
    if (L("RB035008"+mod1) != 0) {
    	comodo = L("RB035008"+mod1);    	
    }else {
    	comodo = L("RB035009"+mod1);
    }
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);

//  Campo		RN00300100000001                                         
//	Redditi di fabbricati                                                
    codice = quadro+"003001"+mod1;
    comodo=L("RC009001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);


//  Campo		RN00400100000001                                         
//	Redditi di lavoro dipendente                                         
    codice = quadro+"004001"+mod1;
    comodo=L("RD014001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);


//  Campo		RN00500100000001                                         
//	Redditi di pensione                                                  
    codice = quadro+"005001"+mod1;
    comodo=L("RE019001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);


//  Campo		RN00600100000001                                         
//	Redditi di impresa                                                   
    codice = quadro+"006001"+mod1;
    comodo = L("RF052001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);

// Redditi di partecipazione
    codice = quadro+"007001"+mod1;
    comodo = L("RG028001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);
    
// Redditi di capitale
    codice = quadro+"008001"+mod1;
    comodo = L("RH016001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);
    
//  Campo		RN00900100000001                                         
//	Redditi da locazione breve                                        
    codice = quadro+"009001"+mod1;
    comodo=L("RL003002"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);

//  Campo		RN01000100000001                                          
//	Altri redditi IRPEF                                                   
    codice = quadro+"010001"+mod1;
    comodo=L("RL020001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);
    
//  Campo		RN01100100000001                                           
//	Redditi assimilati                                                     
    codice = quadro+"011001"+mod1;
    comodo=L("RT016001"+mod1)+L("RT022001"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
      DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);

//CAMPO		RN01300100000001	                      
//TOTALE REDDITI SOGGETTI A TASSAZIONE ORDINARIA
  codice = quadro+"013001"+mod1;
  // Sums the income lines RN001001 to RN012001. The sum is not written to RN013001; it serves as
  // the limit and as the base for RN013002.
  comodo = L("RN001001"+mod1) + L("RN002001"+mod1)+ L("RN003001"+mod1) +
		   L("RN004001"+mod1) + L("RN005001"+mod1)+ L("RN006001"+mod1)+ 
		   L("RN007001"+mod1) + L("RN008001"+mod1)+ L("RN009001"+mod1)+ 
           L("RN010001"+mod1) + L("RN011001"+mod1)+ L("RN012001"+mod1);
  // A positive RN013001 with no positive income gets the 1300 confirmation.
  if(L(codice)>0 && comodo<=0) {
	  DIA(Costanti.CONFERMA,"1300",codice,S(codice),0.0);
  }
  // The limit is 10% of the income, rounded and never negative: an income of 45000 gives 4500.
  // Above 70000 only the warning fires; otherwise exceeding the limit is reported.
  double limite=Math.round(comodo*(10/(double)100));
  if (limite < 0) limite=0;
  if (L(codice) > 70000) {
	  DIA(Costanti.WARNING_CONTROLLI,"1027",codice,S(codice),70000L);
  }else if (L(codice) > limite) {
	  DIA(4,"1027",codice,S(codice),limite);
  }
   
//CAMPO		RN01300200000001	                      
//RIPORTO PERDITE ANNI PRECEDENTI
  codice = quadro+"013"+"002"+mod1;
  // RN013002 is the income minus RN013001, floored at zero. An income of 100000 with RN013001 of
  // 5000 gives 95000. When the income is zero or negative, it is written unchanged.
  if (comodo > 0) {
	  comodo-=L("RN013001"+mod1);
	  if (comodo < 0) {
		  comodo=0;
	  }
  }
  inserisciCampo(codice,comodo);
  if (L(codice) != comodo)
	 DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
   
//CAMPO		RN01400100000001	                      
//reddito di abitazione principale
  codice = quadro+"014001"+mod1;
  comodo=L("RN014001"+mod1);
  // RN014001 may not exceed RN014002 and may not be below RH018001. RN014002 may not be below
  // RH018001 plus RH018002.
  if (L(codice) > L("RN014002"+mod1)) {
	  DIA(Costanti.CONFERMA,"5273",codice,"","");
  }
  codice = quadro+"014001"+mod1;
  if (L(codice) < L("RH018001"+mod1)) {
	  DIA(4,"5291",codice,"","");
  }
  codice = quadro+"014"+"002"+mod1;
  comodo=L("RH018001"+mod1)+L("RH018002"+mod1);
  if (L(codice) < comodo) {
	  DIA(4,"5291",codice,"","");
  }

//CAMPO RN01500100000001                  
//Reddito complessivo netto
   codice = quadro+"015001"+mod1;
   // RN015001 is RN013002 plus RN014002, floored at zero and then capped at RS027001, so a zero
   // RS027001 yields zero.
   comodo = L("RN013002"+mod1)+L("RN014002"+mod1);
   if (comodo < 0) comodo = 0;
   comodo=Math.min(comodo, L("RS027001"+mod1));
   inserisciCampo(codice,comodo);
   if (L(codice) != comodo)
	  DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);

	  // Fills RN016001, which RN017001 and the foreign-credit run read next.
	  liquidaControllaOperativita();

//CAMPO RN01700100000001                                  
//reddito oggetto di tassazione separata
   codice = quadro+"017001"+mod1;
   // RN017001 is RN016001 minus RN018001, floored at zero. It is written before RN018001 and
   // RN018002 are cleared for a non-positive RN016001.
   comodo = L("RN016001"+mod1) - D("RN018001"+mod1);
   if (comodo < 0) comodo=0;
   inserisciCampo(codice,comodo);
  
   if (D("RN016001"+mod1) <= 0) {
	  inserisciCampo("RN018001"+mod1,0.0);
	  inserisciCampo("RN018002"+mod1,0.0);
   }
   
   String rcappo="5282";
   if(Costanti.ASSISTENZA)    rcappo="5283";

   // RN016001 must equal RN017001 plus RN018001. The diagnostic code is 5282, or 5283 when
   // assisting.
   comodo=D(("RN017001"+mod1))+D("RN018001"+mod1);
   if(L("RN016001"+mod1)!=comodo) {
	   DIA(Costanti.CONFERMA,rcappo,"RN016001"+mod1,S("RN016001"+mod1),"");
   }
   
//CAMPO		RN01700200000001  -REDDITO SOGGETTO TASSAZIONE ORDINARIA
codice=quadro+"017"+"002"+mod1;
  // RN017002 is 33% of RN017001, rounded: 10000 gives 3300. A difference of one unit is tolerated.
  comodo = Math.round(D("RN017001"+mod1)*0.33);  
  inserisciCampo(codice,comodo);   
  if (Math.abs(D(codice)-comodo) > 1) { 
	  DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
  }

  
//CAMPO		RN01800300000001  -imposta corrispondente ai redditi soggetti a altra tassazione
  if (L("RN018001"+mod1) == 0 && D("RN018002"+mod1) != 0) {
	  DIA(Costanti.CONFERMA,"1016","RN018001"+mod1,"","");
  }
  if (D("RN018002"+mod1) == 0 && L("RN018001"+mod1) != 0) {
	  DIA(Costanti.CONFERMA,"1016","RN018002"+mod1,"","");
  }
	  
  codice=quadro+"018"+"003"+mod1;
  // RN018003 applies RN018002 as a percentage of RN018001: 2000 at 20 gives 400. A difference of
  // up to one unit is accepted.
  comodo = Math.round(D("RN018001"+mod1)*(D("RN018002"+mod1)/100));  
  inserisciCampo(codice,comodo);   
  if (Math.abs(D(codice)-comodo) > 1) { 
	  DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,S(codice),comodo);
  }
   
//CAMPO 	RN01900100000001  -imposta lorda
codice=quadro+"019001"+mod1; 
//fa da base per il prospetto di ricalcolo per le sezioni CE (redditi esteri)
comodo=L("RN017002"+mod1) + L("RN018003"+mod1);
inserisciCampo(codice,comodo);   
if (L(codice) != comodo)
 DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);
   
// totImposta, the gross tax plus RN020001, is the base for both deduction checks.
double totImposta=L("RN019001"+mod1)+L("RN020001"+mod1);
   
//CAMPO		RN02100100000001 - detrazioni d’imposta
codice=quadro+"021001"+mod1;
// RN021001 may not exceed 30% of totImposta: 5000 allows 1500.
comodo = Math.round(totImposta*0.30);  
if (L(codice) > comodo) {
	DIA(Costanti.CONFERMA,"1027",codice,S(codice),comodo);
}
   
//CAMPO		RN02100200000001  -detrazioni ipotizzate
codice=quadro+"021"+"002"+mod1;
// RN021001 plus 19% of RS037001 is written uncapped. The cap at totImposta on the next lines only
// affects the comparison, which fires when the stored value is more than one unit above the capped
// figure.
comodo=L("RN021001"+mod1)+Math.round(L("RS037001"+mod1)*0.19);
inserisciCampo(codice,comodo);   
if (comodo > totImposta) comodo=totImposta;
if ((L(codice)-comodo)>1) {
	DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);
}
	   
//CAMPO		RN02200100000001 - totale imposta netta
codice=quadro+"022001"+mod1; 
//fa da base per il prospetto di ricalcolo per le sezioni CE (redditi esteri)
comodo=L("RN019001"+mod1)+L("RN020001"+mod1)-L("RN021002"+mod1);
if (comodo < 0) comodo=0;
inserisciCampo(codice,comodo);   
if (L(codice) != comodo)
	DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
   

//CAMPO		RN02300100000001 –imposta netta da confermare
codice=quadro+"023001"+mod1;
// RN023001 is checked against RN022001 and also against RN014001, the second check as a warning
// only.
comodo=L("RN022001"+mod1);
if (L(codice) > comodo) {DIA(Costanti.CONFERMA,"1027",codice,S(codice),comodo);}

comodo=L("RN014001"+mod1);
if (L(codice) > comodo) {DIA(Costanti.WARNING_CONTROLLI,"1027",codice,S(codice),comodo);}

//CAMPO		RN02300200000001	- imposta netta chiesta a rimborso
codice=quadro+"023"+"002"+mod1;   
// RN023002 is RN023001 plus RN014002 minus RN014001, floored at zero. It is flagged only when the
// stored value is larger.
comodo=L("RN023001"+mod1)+L("RN014002"+mod1)-L("RN014001"+mod1);
if (comodo < 0) comodo=0; 
inserisciCampo(codice,comodo);
if (L(codice) > comodo) {DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);}

	  liquidaCreditiEsteri();

//CAMPO		RN02400200000001  -credito per redditi esteri
codice=quadro+"024"+"002"+mod1;
if (L(codice) < L("RN024001"+mod1)) {DIA(Costanti.CONFERMA,"1401",codice,"","");}
 
 // Recomputes the same RS, RH, CE and RN024001 total that liquidaCreditiEsteri wrote, and writes
 // it to RN024002 again.
 comodo=0;
 numMaxMod=doc.dich.maxModuliDaQuadro("RS");
 for(int indmod=1;indmod <= numMaxMod;indmod++) {				 
	nMod= Util.formNum(8,indmod);
	for(int i=48;i<=51;i++) {
    	String nRiga = Util.formNum(3,i);
		comodo += L("RS"+nRiga+"011"+nMod);
		comodo += L("RS"+nRiga+"012"+nMod);
	}
 }
 numMaxMod=doc.dich.maxModuliDaQuadro("RH");
 for(int indmod=1;indmod <= numMaxMod;indmod++) {				 
	nMod= Util.formNum(8,indmod);
	comodo+=L("RH005011"+nMod)+L("RH006011"+nMod);			   
 }

 comodo+=L("CE020001"+mod1)+L("RN024001"+mod1);
 
 codice=quadro+"024"+"002"+mod1;
 inserisciCampo(codice,comodo);   
 if(L(codice)!=comodo)
	 DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);
	  // The RM section is liquidated here, after RN024002 and before the RN026002 checks.
	  Quadro quadroRM=new QuadroRM(doc,"RM"); 
	  quadroRM.liquida();
//	 CAMPO		RN02600200000001
codice=quadro+"026"+"002"+mod1;
if (L(codice) < L("RN026001"+mod1)) {DIA(Costanti.CONFERMA,"1401",codice,"","");}
	  
codice=quadro+"026"+"002"+mod1;
// RN026002 may not be below the sum of these six fields from the RE, RH, RL, RN and RT sections.
comodo=L("RE020001"+mod1)+L("RH017001"+mod1)+L("RL003003"+mod1)+
	   L("RL021001"+mod1)+L("RN026001"+mod1)+L("RT027001"+mod1);
if (L(codice) < comodo) { 
	DIA(Costanti.BLOCCANTE_NO_BP,"5266",codice,"",comodo); 
}

//	 CAMPO		RN02700100000001	
codice =quadro+"027001"+mod1;
// RN027001 totals RN023002, RN024002, RN025001 and RN026002.
comodo = L("RN023002"+mod1) + L("RN024002"+mod1) +  
	   L("RN025001"+mod1)+L("RN026002"+mod1);
inserisciCampo(codice,comodo);
if(L(codice)!=comodo) {
	DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,"","");
}

//	 CAMPO		RN02800100000001	
codice =quadro+"028001"+mod1;
// RN028001 is not floored, so it can be negative; liquidaCreditiImpresa reports that case.
comodo = L("RN022001"+mod1)-L("RN027001"+mod1);
inserisciCampo(codice,comodo);
if(L(codice)!=comodo) {
	DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,"","");
}

	  liquidaCreditiImpresa();

//CAMPO 	RN03000100000001
   codice = quadro+"030001"+mod1;
   // RN030001 may not be below RH021001 or above RN030002.
   if (L(codice) < L("RH021001"+mod1)){
       DIA(Costanti.CONFERMA,"5274",codice,S(codice),S("RH021001"+mod1));
   }
   if (L(codice) > L("RN030002"+mod1)){
       DIA(Costanti.CONFERMA,"5273",codice,"","");
   }
     
//CAMPO 	RN03200200000001
   codice = quadro+"032"+"002"+mod1;
   if (L(codice) < L("RH022001"+mod1)){
       DIA(Costanti.CONFERMA,"5275",codice,S(codice),S("RH022001"+mod1));
   }

//CAMPO		RN03200400000001  
   codice = quadro+"032"+"004"+mod1;
   // RN032004 is the sum of RN032001 to RN032003.
   comodo = L("RN032001"+mod1) + L("RN032002"+mod1)+ L("RN032003"+mod1);

   inserisciCampo(codice,comodo);
   if (L(codice) != comodo)
      DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);

   double debito  = 0;
   double credito = 0;
   double eccedenze = 0;   
   
   // The balance is RN028001 minus RN029001 minus RN030002 plus RN031001 minus RN032004. A
   // positive balance is a debt; a zero or negative one becomes a credit.
   comodo =  L("RN028001"+mod1) - L("RN029001"+mod1) - 
		     L("RN030002"+mod1) +L("RN031001"+mod1) - 
		     L("RN032004"+mod1);

   if (comodo > 0) {
	 //è importo a debito: è possibile compensare con le eccedenze
	   eccedenze = Math.min(comodo,L("RN033001"+mod1));
	   comodo-=eccedenze;
	   if (comodo  < 0) comodo=0;
	   debito    = comodo;
	   credito   = 0; 
   }else{
 	  credito= Math.abs(comodo);
 	  debito = 0;   
   }
   
//   CAMPO		RN03300200000001
   codice = quadro+"033"+"002"+mod1;
   inserisciCampo(codice,debito);
   if(L(codice)!=debito) {
	   DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),debito);
   }
   
//CAMPO		RN03400100000001
   codice = quadro+"034001"+mod1;
   inserisciCampo(codice,credito);
	if(L(codice)!=credito)  {
		DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),credito);
	}

//   CAMPO		RN03300100000001
   codice = quadro+"033001"+mod1;
   // RN033001 was read at the offset step before being written here with the amount actually used;
   // only a stored value larger than that is flagged.
   inserisciCampo(codice,eccedenze);
   if(L(codice)>eccedenze) {
	   DIA(Costanti.CONFERMA,"1027",codice,S(codice),eccedenze);
   }
 
   if (Costanti.ASSISTENZA) {
     // When assisting, RK019001 must equal RN032001 plus RN033001.
     comodo=L("RN032001"+mod1)+L("RN033001"+mod1);
     if (L("RK019001"+mod1) != comodo) {
    	 DIA(4,"5301","RN032001"+mod1,"",L("RK019001"+mod1));
     }
   }  	 
	  
//     CAMPO		RN03500100000001      		    	    		    	   
	  if (L("RN034001"+mod1)==0) {
		  if (L("RN035001"+mod1)> 0) {
      		DIA(Costanti.BLOCCANTE_NO_BP,"5284","RN035001"+mod1,S("RN035001"+mod1),"");
	  	  }
	  }else{
		  if (L("RN035001"+mod1)> L("RN034001"+mod1)) {
		      DIA(Costanti.BLOCCANTE_NO_BP,"5285","RN035001"+mod1,S("RN035001"+mod1),S("RN034001"+mod1));
	  	  }
	  }
	      
	  String dgnAppo="5286";
	  if(Costanti.ASSISTENZA)    dgnAppo="5287";
	  codice = "RN035001"+mod1;
	  // RN035001 must match RK001001. The code is 5286, or 5287 when assisting.
	  if (L(codice) != L("RK001001"+mod1)) {
		  DIA(Costanti.BLOCCANTE_NO_BP,dgnAppo,codice,S(codice),S("RK001001"+mod1));
	  }
 
	      codice = "RN036001"+mod1;
	      // RN036001 may not exceed what is left of RN034001 after RN035001. When it is within
	      // that amount, it must equal RQ005001 (5289, or 5290 when assisting).
	      comodo = Math.max(0,L("RN034001"+mod1)-L("RN035001"+mod1));

	      dgnAppo="5289";
		  if(Costanti.ASSISTENZA)    dgnAppo="5290";
		  if(L("RN036001"+mod1) >comodo) {
		      DIA(Costanti.BLOCCANTE_NO_BP,"5288",codice,S(codice),comodo);
		  } else if (L("RN036001"+mod1) !=L("RQ005001"+mod1)) {
			  DIA(Costanti.BLOCCANTE_NO_BP,dgnAppo,codice,S(codice),"");
		  }
		  	      
	  codice = quadro+"037001"+mod1;
		  	      
	      // The remaining credit is RN034001 minus RN035001 minus RN036001, floored at zero: 1000,
	      // 300 and 200 give 500.
	      comodo = Math.max(0,L("RN034001"+mod1)-L("RN035001"+mod1)-L("RN036001"+mod1));
		      
		      inserisciCampo(codice,comodo);
		      if (L(codice) != comodo) {
		    	  DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
		      }
		      
		  
//CAMPO		RN03800300000001
   codice = quadro+"038"+"003"+mod1;

   // RN038003 is RN038001 minus RN038002, floored at zero.
   comodo = L("RN038001"+mod1) - L("RN038002"+mod1);	   
   if (comodo < 0) comodo=0;
	   
   inserisciCampo(codice,comodo);
   if(L(codice)!= comodo) 
	   DIA(Costanti.CONFERMA,"1018",codice,S(codice),comodo);

  }

  /**
   * Decides between two figures for RN016001. A is RS046005 minus RS047005 and B is RN013002 plus
   * RN014002 minus RN015001, both floored at zero.
   */
  protected void liquidaControllaOperativita() {
	  String mod1 = "00000001";
	  String codice = "";
	  long comodo = 0;
	  int rc = 0;
	  
	  // RS042001 equal to 2 clears the flag. RS042001 equal to 0 with a nonzero RS046005 and
	  // RS046003 below RS046002 also clears it. Any other value keeps the default of true.
	  boolean Operativo=true;
	  if(L("RS042001"+mod1)==1)        Operativo=true;
	  if(L("RS042001"+mod1)==2)        Operativo=false;
	  if(L("RS042001"+mod1)==0        && 
			  (L("RS046005"+mod1)!=0  ) && 
			  (L("RS046003"+mod1)<L("RS046002"+mod1))) Operativo=false;

      long A=L("RS046005"+mod1)-L("RS047005"+mod1);
 	 if(A<0) A=0;
 	
 	  long B=L("RN013002"+mod1)+L("RN014002"+mod1)-L("RN015001"+mod1);
 	 if(B<0) B=0;
	
 	 codice="RN016001"+mod1;
 	 
 	 if(Operativo) {
 	     comodo=B;  
 	     inserisciCampo(codice,B);
 	     if (L(codice) !=comodo) {
 	         DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
 	     }
 	 }else{
 		// When the flag is cleared, the larger of A and B is written: A 3000 and B 1000 give 3000.
 		// A stored value is accepted if it equals either A or B.
 		inserisciCampo(codice,Math.max(A,B));
 		if(L(codice)!=A && L(codice)!=B) {
 			DIA(Costanti.BLOCCANTE_NO_BP,"1634",codice,S(codice),A);
 		}
 	 }
  }

  //calcolo crediti di imposta
   protected void liquidaCreditiImpresa() {
	    
	    // Adds the RU credit columns across every RU module and compares the total with RN028001.
	    double credito = 0;
	    String diagnostico5267 = "5267";
	    String diagnostico5268 = "5268";
	    
	    // Outside assistance mode, codes 5269 and 5270 replace 5267 and 5268.
	    if(!Costanti.ASSISTENZA) {
			 diagnostico5267 = "5269";
			 diagnostico5268 = "5270";			    		
	    }
	    
	    int numMaxMod=doc.dich.maxModuliDaQuadro("RU");
        for(int indmod=1;indmod <= numMaxMod;indmod++) {
           String mioModello=Util.formNum(8,indmod);
           credito+=D("RU078001"+mioModello)+D("RU078002"+mioModello)+D("RU078003"+mioModello)+
           	 		D("RU078004"+mioModello)+D("RU078005"+mioModello)+D("RU087003"+mioModello)+
           	 		D("RU103003"+mioModello)+D("RU113001"+mioModello);
        }  

        String codice   = "RN02900100000001";
        String IRES	    = "02800100000001";
        double creditoDisponibile=0;
        inserisciCampo(codice,credito);
        // codice.substring(0,8) drops the module suffix, so the diagnostics name field RN029001
        // itself.
        if (D("RN"+IRES) >= 0 && D(codice) > D("RN"+IRES)) {
      	 DIA(Costanti.BLOCCANTE_NO_BP,diagnostico5267,codice.substring(0,8),S(codice),L("RN"+IRES));
        }
        if (D("RN"+IRES) < 0 && D(codice) > 0) {
      	  DIA(Costanti.BLOCCANTE_NO_BP,diagnostico5268,codice.substring(0,8),S(codice),0L);
        }
        if (D("RN"+IRES) < 0 && credito > 0) {
      	 DIA(Costanti.BLOCCANTE_NO_BP,"5271",codice.substring(0,8),Util.format(credito),0L);
        }
        // The usable credit is the smaller of RN028001 and the RU total, floored at zero. With
        // RN028001 at 800 and a total of 1200 it is 800, so a stored 1200 raises both 5267 and
        // 5272.
        creditoDisponibile=Math.min(D("RN"+IRES),credito);
        if (creditoDisponibile < 0) {
      	  creditoDisponibile=0;
        }
        if (D(codice) != creditoDisponibile) {
      	  DIA(Costanti.BLOCCANTE_NO_BP,"5272",codice.substring(0,8),S(codice),creditoDisponibile);
      }  
    }
   
   /**
    * Resets to zero every RN field that liquidaComponente computes. Input fields such as RN013001,
    * RN014001 and RN021001 are left as entered.
    */
   public void liquidaRNAzzera() {
	   inserisciCampo("RN00100100000001",0.0);
	   inserisciCampo("RN00200100000001",0.0);
	   inserisciCampo("RN00300100000001",0.0);
	   inserisciCampo("RN00400100000001",0.0);
	   inserisciCampo("RN00500100000001",0.0);
	   inserisciCampo("RN00600100000001",0.0);
	   inserisciCampo("RN00700100000001",0.0);
	   inserisciCampo("RN00800100000001",0.0);
	   inserisciCampo("RN00900100000001",0.0);
	   inserisciCampo("RN01000100000001",0.0);
	   inserisciCampo("RN01100100000001",0.0);
	   inserisciCampo("RN01300200000001",0.0);
	   inserisciCampo("RN01500100000001",0.0);
	   inserisciCampo("RN01700200000001",0.0);
	   inserisciCampo("RN01800300000001",0.0);
	   inserisciCampo("RN01900100000001",0.0);
	   inserisciCampo("RN02200100000001",0.0);
	   inserisciCampo("RN02400200000001",0.0);
	   inserisciCampo("RN02700100000001",0.0);
	   inserisciCampo("RN02800100000001",0.0);
	   inserisciCampo("RN02900100000001",0.0);
	   inserisciCampo("RN03200400000001",0.0);
	   inserisciCampo("RN03300200000001",0.0);
	   inserisciCampo("RN03400100000001",0.0);
	   inserisciCampo("RN03700100000001",0.0);
	   inserisciCampo("RN03800300000001",0.0);
	   
	   inserisciCampo("RN01700100000001",0.0);
	   
   }
   
   
   /**
    * Runs only when assisting, before any RN field is computed.
    */
   public void liquidaCoerenzaQuadri() {
	   String mod1 = "00000001";
	   String quadro="RN";
	   String nMod = "";
	   String nRiga = "";
	   int rc = 0;
	   long comodo=0;
	   
	   double mioRF0501=0;
	   double mioRF0601=0;
	   double mioRF2801=0;
	   double mioRF2901=0;
	   double mioRF4101=0;
	   long RD012001Calc=0;
	   long mioRE1701 = 0;
	   long mioRG0601 = 0;
	   long mioRG0701 = 0;
	   long mioRG2201 = 0;
	   
	   int numMaxModRS=doc.dich.maxModuliDaQuadro("RS");
	   int numMaxModRU=doc.dich.maxModuliDaQuadro("RU");
	   
	    int numMaxModRB=doc.dich.maxModuliDaQuadro("RB");
	    
	    
	    //CALCOLO VARIABILI PER LA COERENZA
	   for(int indmod=1 ;indmod<=numMaxModRS;indmod++){
		   nMod=Util.formNum(8,indmod);
		   if(S("RS001001"+nMod).equals("RG")) {
			   mioRG0601+=L("RS014001"+nMod);
			   mioRG0701+=L("RS016001"+nMod);
		   }
		   
		   if(S("RS001001"+nMod).equals("RF")){
			   mioRF0501+=L("RS014001"+nMod);
			   mioRF0601+=L("RS016001"+nMod);
			   mioRF2801+=L("RS013001"+nMod);
			   mioRF2901+=L("RS015001"+nMod);
		   }
	   }
    
	   // The RG and RF amounts may not fall below the RS sums. RF028 and RF029 must match them
	   // exactly.
	   if(L("RG00600100000001") < mioRG0601) { DIA(Costanti.CONFERMA,"5262","RG00600100000001",S("RG00600100000001"),mioRG0601); }
	   if(L("RG00700100000001") < mioRG0701) { DIA(Costanti.CONFERMA,"5262","RG00700100000001",S("RG00700100000001"),mioRG0701); }
	   if(L("RF00500100000001") < mioRF0501) { DIA(Costanti.CONFERMA,"5263","RF00500100000001",S("RF00500100000001"),mioRF0501); }
	   if(L("RF00600100000001") < mioRF0601) { DIA(Costanti.CONFERMA,"5263","RF00600100000001",S("RF00600100000001"),mioRF0601); }
	   if(L("RF02800100000001") != mioRF2801) { DIA(Costanti.CONFERMA,"5263","RF02800100000001",S("RF02800100000001"),mioRF2801); }
	   if(L("RF02900100000001") != mioRF2901) { DIA(Costanti.CONFERMA,"5263","RF02900100000001",S("RF02900100000001"),mioRF2901); }
	   

	   // Each of these RF fields must equal its paired EC field.
	   if(L("RF02600100000001") != L("EC00600300000001")) {	DIA(16,"5264","RF02600100000001",S("RF02600100000001"),""); }
	   if(L("RF02600200000001") != L("EC01100300000001")) {	DIA(16,"5264","RF02600200000001",S("RF02600200000001"),""); }
	   if(L("RF02600300000001") != L("EC01700300000001")) {	DIA(16,"5264","RF02600300000001",S("RF02600300000001"),""); }
	   if(L("RF04500100000001") != L("EC00600200000001")) {	DIA(16,"5264","RF04500100000001",S("RF04500100000001"),""); }
	   if(L("RF04500200000001") != L("EC01100200000001")) {	DIA(16,"5264","RF04500200000001",S("RF04500200000001"),""); }
	   if(L("RF04500300000001") != L("EC01700200000001")) {	DIA(16,"5264","RF04500300000001",S("RF04500300000001"),""); }
	   	   
	   double sommaRU=0;
	    // RQ003001 must equal the sum of seven RU columns across all RU modules.
	    for(int indmod=1;indmod<=numMaxModRU;indmod++) {
	        nMod=Util.formNum(8,indmod);
	        sommaRU+=L("RU080001"+nMod)+L("RU080002"+nMod)+L("RU080003"+nMod)+
	        		 L("RU080004"+nMod)+L("RU080005"+nMod)+L("RU087004"+nMod)+
	        		 L("RU103004"+nMod);
	   
	    }
	    if(L("RQ003001"+mod1)!=sommaRU) {
			DIA(Costanti.CONFERMA,"1018",("RQ003001"+mod1),S("RQ003001"+mod1),sommaRU);
		}
	    
	    RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc,"RB",numMaxModRB,1,34,36,50,16);
	    RicercaCanoniConv.liquida();
	    
	    
	    //CONTROLLI
	    boolean soggettiLetteraC = false;
	    
	    // && binds before ||, so the flag is set for B72 between 7 and 21 or for B72 equal to 51.
	    if(L("B72") >=7 && L("B72") <=21 || L("B72") == 51) {
	    	soggettiLetteraC = true;  
	    }
	    
	    // Checks column 006 of rows 1 to 34 on every RB module; each nonzero cell gets its own
	    // 5277 when the flag is off.
	    for(int indmod=1 ;indmod<=numMaxModRB;indmod++){
			nMod=Util.formNum(8,indmod);
			for(int indriga=1;indriga<=34;indriga++){
				nRiga=Util.formNum(3,indriga);							
				
				if(D("RB"+nRiga+"006"+nMod) != 0 && !soggettiLetteraC) {			
					DIA(Costanti.CONFERMA,"5277","RB"+nRiga+"006"+nMod,"");			
				}			
		   }
		}
	    
	    // Losses produced are the negative amounts of RF050001, RC007001 and RH007001 minus
	    // RH008001, counted as positive.
	    long perditeGenerate=0;
	    if(L("RF050001"+mod1)<0) {
	    	perditeGenerate+=Math.abs(L("RF050001"+mod1));
	    }
	    if(L("RC007001"+mod1)<0) {
	    	perditeGenerate+=Math.abs(L("RC007001"+mod1));
	    }
	    comodo=L("RH007001"+mod1)-L("RH008001"+mod1);
	    if(comodo<0) {
	    	perditeGenerate+=Math.abs(comodo);
	    } 

	   double perditeUtilizzate=0;
	   
	   // Losses used are the positive parts of four column differences, plus RH010001.
	   comodo=L("RF051002"+mod1)-L("RF051001"+mod1);
	   if(comodo<0) comodo=0;
	   perditeUtilizzate+=comodo;
	   
	   comodo=L("RG027002"+mod1)-L("RG027001"+mod1);
	   if(comodo<0) comodo=0;
	   perditeUtilizzate+=comodo;
	   
	   comodo=L("RC008002"+mod1)-L("RC008001"+mod1);
	   if(comodo<0) comodo=0;
	   perditeUtilizzate+=comodo;
	   
	   comodo=L("RD013002"+mod1)-L("RD013001"+mod1);
	   if(comodo<0) comodo=0;
	   perditeUtilizzate+=comodo+L("RH010001"+mod1);
	   
	   // One unit of slack applies: with 5000 produced, 5001 used passes and 5002 is reported.
	   if(perditeUtilizzate > (perditeGenerate+1)) {
		   DIA(Costanti.CONFERMA,"5300",quadro,"");
	   }   
}
  /**
   * Always passes "RN" as the section code to Quadro.
   */
  public QuadroRN(ContenutoDocumento doc,String quadroDaLiquidare){
    super(doc,"RN",quadroDaLiquidare);
  }

  
}
