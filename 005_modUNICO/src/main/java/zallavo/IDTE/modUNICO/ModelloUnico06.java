/*
 * Abstract base for the Modello Unico checks and data transfer, built on LiquidatoreOld, which
 * supplies the declaration object dich and the field readers used here. The constructor sets the
 * assistenza flag once from BaseTelem.currentSystem, while the two inserisciCampo overloads read
 * that system value again on every call to decide whether a write reaches dich.
 * controllaCreditoImposta totals credit fields across every RU and VL module and reports
 * diagnostic 3213 on a mismatch, unless the VA001001 field holds differing values.
 * impostaColloquioStudi copies declaration figures into an AreaColloquioUnico, choosing source
 * fields by the model code returned by AS(3) and by which quadri exist.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO2006.AreaColloquioUnico;
import java.util.Vector;

/**
 * Modello base per il Modello Unico 06
 */
public abstract class ModelloUnico06 extends LiquidatoreOld {
	
	/**
	 * Stays false unless the constructor finds system 0; it is not recomputed if
	 * BaseTelem.currentSystem changes later.
	 */
	protected boolean assistenza=false;
	/**
	 * Field initializers run after super() and before the constructor body, so this object reaches
	 * ModelloIRAP06 while assistenza is still false.
	 */
	protected ModelloIRAP06 modIRAP = new ModelloIRAP06(this);
	protected int BLOCCANTE;


    abstract public int  liquidaTRecB(boolean LiquidaTReB, boolean LiquidaQTMReB);
    
   
/**
 * Costruttore: attiva l'assistenza se il sistema corrente e' 0
 */
	public ModelloUnico06() {
		super();
		// Read only once, at construction; inserisciCampo checks currentSystem again on each call
		// instead of relying on this flag.
		if (BaseTelem.currentSystem == 0) assistenza = true ;
	}
		
	/**
	 * Controllo sul credito di imposta
	 * 
	 * La somma dei campi RU/010/col1;RU/027/col2;RU/079/col1;RU/079/col2;RU/079/col3;
	 * RU/079/col4;RU/087/col2;RU/103/col2;RU/108/col2 deve essere uguale alla somma
	 * dei campi VL/028/col1 e VL/034/col1
	 * @return	Valore 3213 con intestazione su VL (solo se non sono presenti partite diverse nel quadro VA)
	 */
	public int controllaCreditoImposta(){
		int piuPart = 0;
		int rc=0;
		long creditoUtilizzato=0, creditoDichiarato=0;
		// With zero RU modules the loop does not run and the used-credit total stays 0.
		int numMaxMod= numeroModuliQuadro("RU");
		String mioModello="";
		
		//Calcola la somma dei crediti indicata sul quadro RU 
		for (int indmod = 1; indmod <= numMaxMod; indmod++){
			// Each key is the 8-character quadro, row and column code followed by this module
			// suffix, so every module adds its own copy of the nine fields.
			mioModello = Util.formNum(8, indmod);
			//Somma crediti 
			creditoUtilizzato = creditoUtilizzato+
				L("RU010001"+mioModello)+
				L("RU027002"+mioModello)+
				L("RU079001"+mioModello)+
				L("RU079002"+mioModello)+
				L("RU079003"+mioModello)+
				L("RU079004"+mioModello)+
				L("RU087002"+mioModello)+
				L("RU103002"+mioModello)+
				L("RU108002"+mioModello); 
		}
		
		//Verifica se esistono campi diversi nel quadro VA
		Vector partiteDiverse = new Vector();
		// The empty Vector is replaced at once; any non-empty result switches the whole comparison
		// off.
		partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
		if (partiteDiverse.size() > 0) piuPart = 1;
		
		// When piuPart is 1 the method returns 0 without reading the VL quadro or raising a
		// diagnostic.
		if (piuPart == 0){ 
		//Se sono presenti partite diverse il controllo viene disabilitato
	 	
		//Calcola la somma dei crediti indicata sul quadro VL 
		numMaxMod = numeroModuliQuadro("VL");
		// After the loop, mioModello keeps the suffix of the last VL module, which goes into the
		// diagnostic header; with no VL modules it stays empty and the header is just "VL      ".
		mioModello = "";
		for (int indmod = 1; indmod <= numMaxMod; indmod++){
			mioModello = Util.formNum(8, indmod);
			//Somma crediti 
			creditoDichiarato = creditoDichiarato+
				L("VL028001"+mioModello)+
				L("VL034001"+mioModello); 
		}
		
		//Controlla la concordanza tra totale crediti indicati sul RU e totale crediti indicati sul VL 
		if (creditoDichiarato != creditoUtilizzato)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"3213",
				"VL      "+mioModello,creditoDichiarato,
				creditoUtilizzato
			);
		return rc;
		} //end if (piuPart == 0)
		else return rc;
	} 

	
	
	/**
	 * Inserimento di campi nel modello Unico 
	 * Arrotondo il numero da inserire dei campi passati per il Modello Unico.
	 * Il campo viene scritto se il sistema corrente e' 0 oppure se il codice inizia per X, Y o Z.
	 */
	public void inserisciCampo(String codice,double valore) {
	       // Math.round gives a long that is widened back to double, rounding halves upward: 10.5
	       // becomes 11.0 and -10.5 becomes -10.0.
	       valore=Math.round(valore);  
	       // On system 0 every code is written; otherwise only codes starting with X, Y or Z are,
	       // the rest are dropped silently, and codice must be non-null and non-empty or charAt(0)
	       // throws.
	       if (BaseTelem.currentSystem == 0) 		
	       	dich.scriviValoreCampo(codice,valore);
	       else if(codice.charAt(0)=='X' || codice.charAt(0)=='Y' || codice.charAt(0)=='Z' )
	      		dich.scriviValoreCampo(codice,valore);
	       	
	}

	/**
	 * Inserimento di campi nel modello Unico 
	 * Il campo viene scritto se il sistema corrente e' 0 oppure se il codice inizia per X, Y o Z.
	 */
	public void inserisciCampo(String codice,String valore) {
	       // Same write rule as the double overload, but the string is passed unchanged with no
	       // rounding.
	       if (BaseTelem.currentSystem == 0) 		
	       	dich.scriviValoreCampo(codice,valore);
	       else if(codice.charAt(0)=='X' || codice.charAt(0)=='Y' || codice.charAt(0)=='Z' )
	       	dich.scriviValoreCampo(codice,valore);
	 }
	 
	 
	/**
	 * Imposta i dati dell'area di colloquio per il modello Unico 
	 * @param areaColloquio		Area di colloquio relativa alle diagnostiche Unico
	 */
	public void impostaColloquioStudi(AreaColloquioUnico areaColloquio) {

			//Parte comune a tutti i modelli
			String mod1="00000001";
			// RG adds 1 and RF adds 2, so the Regime_F value is 0 for neither, 1 for RG only, 2
			// for RF only and 3 for both.
			int quadroG=0,quadroF=0;
			// Combines two conditions into 0 to 3: 1 for an RE022001 value under UNI06, plus 2 for
			// the RG field picked by model code.
			int forfetario=0;
		
		   
		//Parte comune a tutti i modelli
			if(AI(4)==7 || AI(4)==8)
				areaColloquio.setFlag_BancheEPoste(true);
		
		//Conferma degli errori
			if(BI(243)==1)
				areaColloquio.setFlag_ConfermaErrori(true);


		//Imposta Flag Forfetario
			if(AS(3).equals("UNI06")&&D("RE022001"+mod1)>0)
				forfetario=1;
			if(AS(3).equals("UNI06")){ 
				if(D("RG028001"+mod1)>0)
					forfetario+=2;
			}
			else if(AS(3).equals("U6106")){
				if(D("RG002002"+mod1)>0)
					forfetario+=2;
			}
			areaColloquio.setFlag_Forfetario(forfetario);


		//Imposta Flag Esclusione
			if(I("RE001002"+mod1)==1||I("RE001002"+mod1)==2||I("RE001002"+mod1)==3||
				I("RF001002"+mod1)==1||I("RF001002"+mod1)==2||I("RF001002"+mod1)==3||
				I("RG001002"+mod1)==1||I("RG001002"+mod1)==2||I("RG001002"+mod1)==3)
				areaColloquio.setFlag_Esclusione(true);


		//Imposta Flag Inapplicabilita'
			if(I("RF001003"+mod1)>0)
				areaColloquio.setFlag_Inapplicabilita(true);


		//Rappresenta il codice attivita'
		
			if(dich.esisteQuadro("RG")){
				quadroG=1;
				// When RF also exists, the RF block below overwrites both the activity code and
				// Modello_F, so RF wins.
				areaColloquio.setCodAtt_F(S("RG001001"+mod1));
				if(AS(3).equals("UNI06"))
					areaColloquio.setModello_F(1);
				else if(AS(3).equals("U5006"))
					areaColloquio.setModello_F(2);
				else if(AS(3).equals("U6006"))
					areaColloquio.setModello_F(3);
				else if(AS(3).equals("U6106"))
					areaColloquio.setModello_F(4);
	
			//Esistenze e Rimanenze
					if(AS(3).equals("UNI06")||AS(3).equals("U5006")){
						areaColloquio.setEsistenze_unico(L("RG011001"+mod1));
						areaColloquio.setEsistenzeUA_unico(L("RG012001"+mod1));
						areaColloquio.setRimanenze_unico(L("RG007001"+mod1));
						areaColloquio.setRimanenzeUA_unico(L("RG008001"+mod1));
						areaColloquio.setCosti_unico(L("RG013001"+mod1));
					}
				
			//Ricavi
					if(AS(3).equals("UNI06"))
						areaColloquio.setRicaviAggi_unico(L("RG002002"+mod1));
					else if(AS(3).equals("U5006")||AS(3).equals("U6106"))
						areaColloquio.setRicaviAggi_unico(L("RG002003"+mod1));
			}
			
			if(dich.esisteQuadro("RF")){
				areaColloquio.setCodAtt_F(S("RF001001"+mod1));
				quadroF=2;
				if(AS(3).equals("UNI06"))
					areaColloquio.setModello_F(1);
				else if(AS(3).equals("U5006"))
					areaColloquio.setModello_F(2);
				else if(AS(3).equals("U6006"))
					areaColloquio.setModello_F(3);
				else if(AS(3).equals("U6106"))
					areaColloquio.setModello_F(4);
			}
			
			areaColloquio.setRegime_F(quadroG+quadroF);		
		
		
		
		//Quadro E
		
			if(dich.esisteQuadro("RE")){
				// For U6006 the activity code, consumption and Regime_G are not set, yet Modello_G
				// is still set to 3.
				if(!AS(3).equals("U6006")){
					areaColloquio.setCodAtt_G(S("RE001001"+mod1));
					areaColloquio.setConsumi_unico(L("RE013001"+mod1));
					areaColloquio.setRegime_G(3);
				}
				if(AS(3).equals("UNI06"))
					areaColloquio.setModello_G(1);
				else if(AS(3).equals("U5006"))
					areaColloquio.setModello_G(2);
				else if(AS(3).equals("U6006"))
					areaColloquio.setModello_G(3);
				else if(AS(3).equals("U6106"))
					areaColloquio.setModello_G(4);
			}
		

		//Adeguamento studi
			if(AS(3).equals("UNI06")){
				// The adeguamento source depends on the model code and on whether RG exists; a
				// model code outside the four handled leaves it unset.
				if(dich.esisteQuadro("RG"))
					areaColloquio.setAdeguamento_unico(L("RG004001"+mod1));
				else
					areaColloquio.setAdeguamento_unico(L("RF012001"+mod1));
			}
			if(AS(3).equals("U5006")){
				if(dich.esisteQuadro("RG"))
					areaColloquio.setAdeguamento_unico(L("RG004001"+mod1));
				else 
					areaColloquio.setAdeguamento_unico(L("RF015001"+mod1));
			}
			if(AS(3).equals("U6006"))
				areaColloquio.setAdeguamento_unico(L("RF016001"+mod1));
			if(AS(3).equals("U6106")) { 
				if(dich.esisteQuadro("RG"))
					areaColloquio.setAdeguamento_unico(L("RG005001"+mod1));
				else 
					areaColloquio.setAdeguamento_unico(L("RF010001"+mod1));
			}
			
			// Set for every model, even when no RE quadro exists.
			areaColloquio.setCompensiAdeg_unico(L("RE004001"+mod1));

		//Ricavi carattere corrispettivi specifici
			areaColloquio.setRicaviDich_unico(L("RF001004"+mod1));
		
		//Totale Compensi
			if(AS(3).equals("UNI06"))
				areaColloquio.setCompensi_unico(L("RE002002"+mod1));
			else if(AS(3).equals("U5006")||AS(3).equals("U6106"))
				areaColloquio.setCompensi_unico(L("RE002001"+mod1));

		//Quota compensi
			if(!AS(3).equals("U6006")){
				areaColloquio.setSpese_unico(L("RE010001"+mod1));
				areaColloquio.setCompensiTerzi_unico(L("RE011001"+mod1));
				// Sums the RE014 and RE015 column 2 values with the RE016 and RE017 column 1
				// values.
				areaColloquio.setAltreSpese_unico(L("RE014002"+mod1)+L("RE015002"+mod1)+
								  L("RE016001"+mod1)+L("RE017001"+mod1));
			}


		//Reddito
			if(AS(3).equals("UNI06")||AS(3).equals("U5006")||AS(3).equals("U6106")){
				// Without RG, U5006 reads RF053001 while UNI06 and U6106 read RF047001.
				if(dich.esisteQuadro("RG"))
					areaColloquio.setReddito_unico(L("RG023001"+mod1));
				else if(AS(3).equals("U5006"))
					areaColloquio.setReddito_unico(L("RF053001"+mod1));
				else
					areaColloquio.setReddito_unico(L("RF047001"+mod1));
			}
			if(AS(3).equals("U6006"))
				areaColloquio.setReddito_unico(L("RF060001"+mod1));


		// Modello IRAP
			if(dich.esisteQuadro("IQ")||dich.esisteQuadro("IE")||
				dich.esisteQuadro("IP")||dich.esisteQuadro("IC")){
				// The IRAP flag is set whenever any of the four quadri exist, but figures are
				// filled only for the four handled model codes.
				areaColloquio.setIrap(true);
				if(AS(3).equals("UNI06")){
					areaColloquio.setAdeguamento_irap(L("IQ000001"+mod1));
					// Delta of stock: rows 2 and 3 minus row 12, all in column 4.
					areaColloquio.setDeltaRimanenze_irap(L("IQ002004"+mod1)+L("IQ003004"+mod1)-L("IQ012004"+mod1));
					areaColloquio.setImmobil_irap(L("IQ004004"+mod1));
					areaColloquio.setAmmortamenti_irap(L("IQ010004"+mod1)+L("IQ011004"+mod1));
					// Revenue with the adeguamento amount taken back out.
					areaColloquio.setRicaviAggi_irap(L("IQ001004"+mod1)-L("IQ000001"+mod1));
					areaColloquio.setCosti_irap(L("IQ007004"+mod1) + L("IQ008004"+mod1));	
				}else if(AS(3).equals("U5006")){
					areaColloquio.setAdeguamento_irap(L("IP000001"+mod1));
					areaColloquio.setDeltaRimanenze_irap(L("IP002004"+mod1)+L("IP003004"+mod1)-L("IP015004"+mod1));
					areaColloquio.setImmobil_irap(L("IP004004"+mod1));
					areaColloquio.setAmmortamenti_irap(L("IP013004"+mod1)+L("IP014004"+mod1));
					areaColloquio.setRicaviAggi_irap(L("IP001004"+mod1)-L("IP000001"+mod1));
					areaColloquio.setCosti_irap(L("IP010004"+mod1) + L("IP011004"+mod1));	
				}else if(AS(3).equals("U6006")){
					areaColloquio.setAdeguamento_irap(L("IC000002"+mod1));
					areaColloquio.setDeltaRimanenze_irap(L("IC002004"+mod1)+L("IC003004"+mod1) - L("IC012004"+mod1));
					areaColloquio.setImmobil_irap(L("IC004004"+mod1));
					areaColloquio.setAmmortamenti_irap(L("IC010004"+mod1)+L("IC011004"+mod1));
					areaColloquio.setRicaviAggi_irap(L("IC001004"+mod1)-L("IC000002"+mod1));
					areaColloquio.setCosti_irap(L("IC007004"+mod1) + L("IC008004"+mod1));	
				}else if(AS(3).equals("U6106")){
					// U6106 figures take the larger of the IE-based and IK-based totals; for
					// example IE 100+50-30 = 120 against an IK result of 0 gives 120.
					areaColloquio.setAdeguamento_irap(L("IE006000"+mod1));
					areaColloquio.setDeltaRimanenze_irap(
						Math.max(
							(L("IE007004"+mod1)+ L("IE008004"+mod1) - L("IE017004"+mod1)),(L("IK007004"+mod1) + L("IK008004"+mod1) - L("IK018004"+mod1))
						)
					);
					areaColloquio.setImmobil_irap(
						Math.max(
							L("IE009004"+mod1),L("IK009004"+mod1)
						)
					);
					areaColloquio.setAmmortamenti_irap(
						Math.max(
							(L("IE015004"+mod1)+L("IE016004"+mod1)),(L("IK016004"+mod1)+L("IK017004"+mod1))
						)
					);
					areaColloquio.setRicaviAggi_irap(L("IE006004"+mod1)-L("IE006000"+mod1));
					areaColloquio.setCosti_irap(
						Math.max(
							(L("IE012004"+mod1) + L("IE013004"+mod1)),(L("IK013004"+mod1) + L("IK014004"+mod1) + L("IK015004"+mod1))
						)
					);
				}
			}

			if(dich.esisteQuadro("VA")){
				areaColloquio.setIva(true);
				areaColloquio.setAdeguamento_iva(L("VA042001"+mod1));
				long VE40Calc=0;    
				long VE41Calc=0;    
				// Upper bound for the VE module loops below.
				int max = dich.maxModuliDaQuadro("VE");
				//Verifica presenza di partite diverse
		        Vector partiteDiverse = new Vector();
		        partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
		        // With no differing values every VE module is summed; otherwise only modules
		        // without their own VA001001 field count, so with 3 modules and VA001001 present
		        // only in module 2, modules 1 and 3 are summed.
		        if (partiteDiverse.size() == 0)
				   //Se non sono presenti considero i totali
				   for (int i=1;i<=max;i++){
					String nMod = Util.formNum(8, i);
					VE41Calc+=L("VE041001"+nMod); //somma imponibili
					VE40Calc+=L("VE040001"+nMod); //somma volume affari
				   }
		   		else
				   		  //Se sono presenti escludo le partite diverse
						  for (int i=1;i<=max;i++){
							String nMod = Util.formNum(8, i);
							if (!dich.esisteCampo("VA001001"+nMod)){
								VE41Calc+=L("VE041001"+nMod);
								VE40Calc+=L("VE040001"+nMod);
							}
						  }

				// Both totals stay 0 when the VE quadro has no modules.
				areaColloquio.setVolumeAffari_iva(VE40Calc);	
				areaColloquio.setImponibili_iva(VE41Calc);
			}
		
	}
}
