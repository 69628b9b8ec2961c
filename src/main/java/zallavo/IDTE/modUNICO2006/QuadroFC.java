package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.CF;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;

/**
* Classe che gestisce il quadro FC
*/
public class QuadroFC
extends Quadro {

  protected void liquidaComponente(){

  	//Variabili .......................................................................................................
  	long   reddito_calcolato        = 0;
  	// Both are reset before row 36 in every module.
  	long   perdita_calcolata        = 0;
  	double calcolato                = 0;
  	double percentuale              = 0;
  	// These keep the base used for the row 46-55 split. They are set only when row 38 or row 39 is
  	// positive.
  	long ultimo_reddito         = 0;
  	long ultima_imposta    = 0;

  	for (int mm=1;mm<=getNumMaxMod();mm++){

  		// For example, mm = 1 gives the suffix used in literals such as "RP00800100000001".
  		String nMod = Util.formNum(8,mm);

  		String reddito_lordo="FC034001"+nMod;
  		String erogazioni="FC035001"+nMod;
  		String reddito="FC036001"+nMod;
  		String perdite_pregresse="FC037001"+nMod;
  		String reddito_imponibile="FC038001"+nMod;
  		String perdita="FC039001"+nMod;
  		String imposte="FC040001"+nMod;
  		String perdite="FC041001"+nMod;
  		String perdite_illimitate="FC045001"+nMod;
  		// Imputation rows run from here to 55, and the attestation row is this value plus 10 (56).
  		int primo_rigo_imputazione=46;

  		// Preliquidazioni --------------------------------------------------------------------------------------------------------------------------
  		inserisciCampo ("FC021001"+nMod,0.0);
  		inserisciCampo ("FC033001"+nMod,0.0);
  		inserisciCampo (reddito_lordo,0.0);
  		inserisciCampo (reddito,0.0);
  		inserisciCampo (reddito_imponibile,0.0);
  		inserisciCampo (perdita,0.0);

  		// Controllo campi obbligatori ---------------------------------------------------------------------------------------
  		if (!doc.dich.esisteCampo("FC001001" + nMod))
  			DIA(Costanti.CONFERMA,"1016","FC001001" + nMod,"");
  		if (!doc.dich.esisteCampo("FC001003" + nMod))
  			DIA(Costanti.CONFERMA,"1016","FC001003" + nMod,"");
  		if (!doc.dich.esisteCampo("FC001004" + nMod))
  			DIA(Costanti.CONFERMA,"1016","FC001004" + nMod,"");
  			if (!doc.dich.esisteCampo("FC001005" + nMod))
        		DIA(Costanti.CONFERMA,"1016","FC001005" + nMod,"");
  			// FC001007 obbligatorio se presente FC001006
  			if (!doc.dich.esisteCampo("FC001007" + nMod)
  				&&
  				doc.dich.esisteCampo("FC001006" + nMod))
  				DIA(Costanti.CONFERMA,"1016","FC001007" + nMod,"");
        // FC001008 is reported whenever it is missing, with no condition.
        if (!doc.dich.esisteCampo("FC001008" + nMod))
        	DIA(Costanti.CONFERMA,"1016","FC001008" + nMod,"");
        // con FC001009 uguale a 5 FC001010 deve essere valorizzato
        if (D("FC001009" + nMod) == 5
        	&&
        	(	!doc.dich.esisteCampo("FC001010" + nMod)
        		||
        		S("FC001010" + nMod).equals("00000000000"))){
        	DIA(Costanti.CONFERMA,"1016","FC001010" + nMod,"");
        }

        // FC002001 - FC003001 alternativi ----------------------------------------------------------------------------------------------------------
        if (doc.dich.esisteCampo("FC002001" + nMod)
        		&&
        		doc.dich.esisteCampo("FC003001" + nMod)
        ){
          // Rows 2 and 3 exclude each other, so having both is a blocking error reported on
          // FC002001.
          DIA(Costanti.BLOCCANTE_NO_BP,"5504","FC002001" + nMod, "");
        }

        // sezione I - IMPOSTE SUI REDDITI A TASSAZIONE SEPARATA -----------------------------------------------------------------------------------
		Riga riga = new MaggioreSommaColonne(doc,quadro,   6,  4, 1,  3, Costanti.BLOCCANTE_NO_BP);
		riga.liquida();
		riga = new MaggioreSommaColonne(doc,quadro,   10, 2,    Costanti.BLOCCANTE_NO_BP);
		riga.liquida();
		riga = new MaggioreSommaColonne(doc,quadro,   12, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
		riga.liquida();
		riga = new MaggioreSommaColonne(doc,quadro,   14, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
		riga.liquida();
		
		// -- Controllo coerenza FC021001
		calcolato=0;
  		// Sums rows 4 to 20 into FC021001, each row read at one column: 004 for row 6, 002 for row
  		// 10, 003 for rows 12 and 14, 001 otherwise. These are the same columns passed to
  		// MaggioreSommaColonne above. Example: row 6 reads FC006004 + nMod.
  		for(int rr=4;rr<=20;rr++){
  		    String colonna="001";
  		    if (rr==6){
  		        colonna="004";
            }
  		    else{
  		        if (rr==10){
  		            colonna="002";
                }
  		        else{
  		            if (rr==12||rr==14){
  		  	            colonna="003";
                    }
  		            else{
  		                colonna="001";
                    }
                }
            }
  		    String nRiga=Util.formNum(3,rr);
  		    calcolato+=D("FC"+nRiga+colonna+nMod);
        }
  		String codice = "FC021001" + nMod;
		inserisciCampo (codice,calcolato);
  		controllaUguaglianza (codice,calcolato,Costanti.BLOCCANTE_NO_BP);
  		
  		// SpeseCFC runs only on the first module, with row 31 column 1 tied to field 019001 of
  		// this quadro.
  		if (mm==1){
	  		riga = new SpeseCFC (doc,quadro,   31, 1, quadro + "019001");
			riga.liquida();
  		}
	
  		// sezione III - IMPOSTE SULLA RENDITA CATASTALE --------------------------------------------------------------------------------
		// rigo 33: somma dei righi da 22 a 32
		calcolato=0;
  		for(int rr=22;rr<=32;rr++){
  		    String nRiga=Util.formNum(3,rr);
  		    calcolato+=D("FC"+nRiga+"001"+nMod);
        }
  		codice = "FC033001" + nMod;
		inserisciCampo (codice,calcolato);
  		controllaUguaglianza (codice,calcolato,Costanti.BLOCCANTE_NO_BP);

  		// sezione IV - CALCOLO DEL REDDITO COMPLESSIVO ---------------------------------------------------------------------------------
  		// 34
  		codice = "FC034001" + nMod;
  		// Example: FC002 = 10000, FC003 = 0, FC021 = 2000 and FC033 = 500 give FC034 = 11500.
  		calcolato = D("FC002001" + nMod)
  		          - D("FC003001" + nMod)
  		          + D("FC021001" + nMod)
  		          - D("FC033001" + nMod);
  		inserisciCampo (codice,calcolato);
  		controllaUguaglianza (codice,calcolato,Costanti.BLOCCANTE_NO_BP);
  		// 35
  		codice = "FC035001" + nMod;
  		calcolato = D("FC034001" + nMod);
  		// FC035 is blocked when FC034 is zero or negative. It may also not exceed a positive
  		// FC034.
  		if (calcolato <= 0 && doc.dich.esisteCampo(codice))
  		  DIA(Costanti.BLOCCANTE_NO_BP,"5505", codice, S(codice));
  		if (calcolato >  0
  		    &&
  		    doc.dich.esisteCampo(codice)
  		    &&
  		    D(codice) > calcolato )
  		   DIA(Costanti.BLOCCANTE_NO_BP,"1027", codice, S(codice), calcolato);
  		// 36
  		reddito_calcolato = 0;
  		perdita_calcolata = 0;
  		// Example: lordo 1000 with erogazioni 200 gives reddito 800 and perdita 0. Lordo -500
  		// gives reddito 0 and perdita 500.
  		if ( L(reddito_lordo) > 0 ){
  		  reddito_calcolato = L(reddito_lordo) - L(erogazioni);
  		  perdita_calcolata = 0;
  		}
  		else{
  		  reddito_calcolato = 0;
  		  perdita_calcolata = Math.abs(L(reddito_lordo));
  		}
  		inserisciCampo(reddito        ,reddito_calcolato);
  		inserisciCampo(perdita        ,perdita_calcolata);
  		controllaUguaglianza (reddito,reddito_calcolato,Costanti.BLOCCANTE_NO_BP);
  		// 37
  		calcolato = L(reddito);
  		// Losses brought forward (row 37) may not exceed row 36.
  		if (L(perdite_pregresse) > calcolato)
  			DIA(Costanti.BLOCCANTE_NO_BP,"5506", perdite_pregresse,S(perdite_pregresse),calcolato);
		// 38
  		codice = reddito_imponibile;
  		// Negative results are clamped to zero. Example: 800 - 1000 gives 0.
  		calcolato = L(reddito)
  		          - L(perdite_pregresse);
  		if (calcolato<0) calcolato=0;
  		inserisciCampo (codice,calcolato);
  		controllaUguaglianza (codice,calcolato,Costanti.BLOCCANTE_NO_BP);
  		// 39
  		controllaUguaglianza (perdita,perdita_calcolata,Costanti.BLOCCANTE_NO_BP);
  		// 41
  		calcolato = L(perdita);
  		// A positive row 41 must equal row 39. Otherwise row 45 must be at least row 39.
  		if (L(perdite)>0){
  		  if (L(perdite)!=calcolato)
  		    DIA(Costanti.CONFERMA,"1017", perdite,S(perdite),calcolato);
  		}
  		else{
  		  if (L(perdite_illimitate)<calcolato)
  			DIA(Costanti.CONFERMA,"5515", perdite_illimitate, S(perdite_illimitate), calcolato);
  		}
  		
  		// Sezione V - DETERMINAZIONE DELL'IMPOSTA --------------------------------------------------------------------------------------------
  		if ( L(reddito_imponibile) > 0 ){
  		  ultimo_reddito = L(reddito_imponibile);
  		  ultima_imposta = L(imposte);
  		  percentuale = 0;
  		}
  		if ( L(perdita) > 0 ){
  		  ultimo_reddito = 0;
  		  ultima_imposta = L(imposte);
  		  percentuale = 0;
  		}
  		
  		boolean compilato = false;
  		
  		// Each present row adds its column 002 percentage to percentuale. Column 003 becomes
  		// ultimo_reddito × percentage / 100 and column 004 becomes ultima_imposta × percentage /
  		// 100, both rounded. Example: 12000 at 25 gives 3000.
  		for(int rr=primo_rigo_imputazione;rr<=primo_rigo_imputazione+9;rr++){
  		  String nRiga=Util.formNum(3,rr);
  		  if (doc.dich.esisteQuadroRigaModello("FC"+nRiga+nMod)){
  		    compilato=true;
  		    percentuale += D("FC"+nRiga+"002"+nMod);
  		    if (!doc.dich.esisteCampo("FC"+nRiga+"001"+nMod))
  		       DIA(Costanti.CONFERMA,"1016", "FC"+nRiga+"001"+nMod,"");
  		    if (!doc.dich.esisteCampo("FC"+nRiga+"002"+nMod))
  		       DIA(Costanti.CONFERMA,"1016", "FC"+nRiga+"002"+nMod,"");
  		    codice = "FC"+nRiga+"003"+nMod;
  		    // The long times the double yields a double, so the division by 100 is not truncated
  		    // before Math.round.
  		    calcolato = Math.round((ultimo_reddito * D("FC"+nRiga+"002"+nMod)) / 100) ;
  		    inserisciCampo (codice,calcolato);

  		    controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
  		   // Column 003 is required only when there is income to split.
  		   if ( ultimo_reddito > 0
  		       &&
  		       !doc.dich.esisteCampo("FC"+nRiga+"003"+nMod)) {
  		       DIA(Costanti.CONFERMA,"1016", "FC"+nRiga+"003"+nMod,"");
  		    }
  		    codice = "FC"+nRiga+"004"+nMod;
  		    calcolato = Math.round((ultima_imposta * D("FC"+nRiga+"002"+nMod)) / 100) ;
  		    inserisciCampo (codice,calcolato);
  		    controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
  		  }
  		}
  	  // The warning for a total share above 100 is placed on row 46, column 002.
  	  if (percentuale>100) DIA(Costanti.WARNING_CONTROLLI,"5522", "FC"+Util.formNum(3,primo_rigo_imputazione)+"002"+nMod, "");
  		// When Costanti.ASSISTENZA is on, taxable income with no imputation row present is
  		// reported on row 46, column 001.
  		if (Costanti.ASSISTENZA
  				&&
  				L(reddito_imponibile)>0
  				&&
  				!compilato)
  			DIA(4,"1016", "FC"+Util.formNum(3,primo_rigo_imputazione)+"001"+nMod, "");
  		
  		// Attestazioni
  		String primo_rigo_attestazioni=Util.formNum(3,primo_rigo_imputazione+10);
  		// Columns 001 and 002 of the attestation row exclude each other.
  		if ( 	doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"001"+nMod)
  				&&
  				doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"002"+nMod)
  		    ){
  			DIA(Costanti.BLOCCANTE_NO_BP,"5507", "FC"+primo_rigo_attestazioni+"001"+nMod, "");
  		}
  		// Column 002 requires columns 003 to 005. Column 006 is checked by CF against columns 004
  		// and 005. Return code 5 is reported on 004 and return code 6 on 005.
  		if ( doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"002"+nMod)){
  		    if (!doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"003"+nMod))
  		       DIA(Costanti.CONFERMA,"1016", "FC"+primo_rigo_attestazioni+"003"+nMod,"");
  		    if (!doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"004"+nMod))
  		       DIA(Costanti.CONFERMA,"1016", "FC"+primo_rigo_attestazioni+"004"+nMod,"");
  		    if (!doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"005"+nMod))
  		       DIA(Costanti.CONFERMA,"1016", "FC"+primo_rigo_attestazioni+"005"+nMod,"");
  		    if (doc.dich.esisteCampo("FC"+primo_rigo_attestazioni+"006"+nMod)
  		    	&&
  		    	!S("FC"+primo_rigo_attestazioni+"006"+nMod).equals("00000000000")){
  		            CF c = new CF(S("FC"+primo_rigo_attestazioni+"006"+nMod),
  		                    S("FC"+primo_rigo_attestazioni+"004"+nMod),
							S("FC"+primo_rigo_attestazioni+"005"+nMod),
							"1999",
							1,
							1,
							"M");
  		        if (c.getCfCodiceRitorno() == 5){
  		            DIA(Costanti.WARNING_CONTROLLI,"1385","FC"+primo_rigo_attestazioni+"004"+nMod,"","");
                }
  		        if (c.getCfCodiceRitorno() == 6){
  		            DIA(Costanti.WARNING_CONTROLLI,"1383","FC"+primo_rigo_attestazioni+"005"+nMod,"","");
                }
            }
  		    else{
  		        // Reached when column 006 is missing or equals the zero string tested above.
  		        DIA(Costanti.CONFERMA,"1016", "FC"+primo_rigo_attestazioni+"006"+nMod,"");
            }
        }

  	} // chiude il for sui modelli

  } //chiude il metodo liquidaComponente()

  /**
   * Passes "FC" together with the quadro chosen for liquidation to Quadro.
   */
  public QuadroFC( ContenutoDocumento doc,
                              String quadroDaLiquidare ) {
      super ( doc, "FC", quadroDaLiquidare);
  }

  /**
   * Removes the computed columns 003 and 004 of rows 46 to 55, the rows that liquidaComponente
   * recomputes.
   */
  protected void preliquidaComponente (){
  	for (int r=46;r<=55;r++){
  		doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3,r) + "003");
  		doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3,r) + "004");
  	}
  }
}
