/*
 * Abstract base for liquidating UNICO 06 declarations: subclasses implement liquida(), and the
 * shared helpers check sections RA and RB of the declaration held in the inherited fields recordB
 * and dich. Each helper runs the section liquidator for its rows, then sums one income column over
 * every module, stores the sum in a total field and compares it. Every finding goes through
 * Diagnostici.DIA, which takes the running return code rc and returns the updated one. That code
 * is handed back to the caller.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.modUNICO2006.SezioneFabbricati;
import zallavo.IDTE.modUNICO2006.SezioneTerreni;

/**
 * Inherits the declaration data, the fiscal code and the severity code used in every diagnostic.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld{	
	
	
	/**
	 * 
	 * @return true se i dati di banche e poste sono incoerenti
	 */
	public boolean isDatiIncoerentiBanchePoste() {				
		
		// Dati incoerenti se banche e poste 
		if (banchePoste && BI(252) == 1)						
			return true;		
		else
			return false;				
	}

	
	/**
	 * Subclasses define the full liquidation and may call liquidaRA and liquidaRB from it.
	 */
	public abstract int liquida();
		
	/**
	 * 
	 * Liquida il quadro RA
	 */
	protected int liquidaRA() {
		// Unused in this method.
		boolean flagDettaglio = false;
		long redditoDominicale = 0;  // somma il reddito dominicale
		long redditoAgrario = 0;  // somma il reddito agrario
        int rc = 0,
        	indmod,	
            indriga;
        String nMod = "",
            nRiga = "";
        
        // The same recordB and dich are wrapped freshly on each call, so a call depends on no
        // earlier state.
        ContenutoDocumento doc = new ContenutoDocumento( recordB, dich);
        long numMaxMod = numeroModuliQuadro("RA");
        // Land rows 1 to 51 are liquidated before the totals are read.
        SezioneTerreni terreni = new SezioneTerreni(doc,"RA",numMaxMod,1,51);
        terreni.liquida();
        
        // calcolo il totale redditi dominicale e agrario
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            // Field keys join the section, a 3-digit row, a 3-digit column and an 8-digit module;
            // row 52, column 9, module 1 gives RA05200900000001.
            nMod = Util.formNum(8, indmod);                      
            for (indriga=1; indriga <= 51; indriga++) {
	            nRiga = Util.formNum(3, indriga);
	            // Column 9 is summed into the dominical total and column 10 into the agrarian
	            // total; row 52 holds the totals and lies outside the loop, so it is never added
	            // to itself.
	            redditoDominicale += L("RA"+nRiga+"009"+nMod);
	            redditoAgrario += L("RA"+nRiga+"010"+nMod);          	
            }
        }
        
        //  check varibile artificiale totale redditi dominicale
        this.inserisciCampo("RA05200900000001", redditoDominicale);
        // Code 1018 is raised whenever the stored value read back differs from the computed sum.
        if (L("RA05200900000001") != redditoDominicale) {                	                		            	
        	rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", "RA05200900000001", L("RA05200900000001"), redditoDominicale);
        }

    	//  check varibile artificiale totale redditi agrario
        this.inserisciCampo("RA05201000000001", redditoAgrario);
        if (L("RA05201000000001") != redditoAgrario) {                	                		            	
        	rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", "RA05201000000001", L("RA05201000000001"), redditoAgrario);
        }
                         
        return rc;
	}
	
	
	/**
	 * 
	 * Liquida il quadro RB
	 */
	protected int liquidaRB() {
       
        int rc=0,
        	indriga,
        	indColonna,
            indmod;
        String nMod = "",
            nRiga = "",
            nCol = "";
        long redditoFabbricato = 0;  // somma il reddito dei fabbricati

        long numMaxMod = numeroModuliQuadro("RB");
        ContenutoDocumento doc = new ContenutoDocumento( recordB, dich);
        
        // Building rows 1 to 34 are liquidated first.
        SezioneFabbricati fabbricati = new SezioneFabbricati(doc,"RB",numMaxMod,1,34);
        fabbricati.liquida();
        
        
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
        	nMod = Util.formNum(8, indmod);
        	               
            for (indriga=1; indriga <= 34; indriga++) { // singole righe RB01-RB34 totale reddito fabbricato                            
	            // Totale reddito fabbricato				
	            nRiga = Util.formNum(3, indriga);	            
	            // Column 8 of each building row adds to the total, which is kept in row 35,
	            // outside both loops.
	            redditoFabbricato += L("RB"+nRiga+"008"+nMod);	            			
            }
 
            for (indriga=36; indriga <= 50; indriga++) {            	       
            	// se la riga e' presente, tutte le colonne da 1 a 9 devono essere compilate
            	nRiga = Util.formNum(3, indriga);
            	// Rows 36 to 50 are checked only when present, and code 1016 is raised once for
            	// each missing column.
            	if (dich.esisteQuadroRigaModello("RB"+nRiga+nMod)) {            	
	            	for (indColonna=1; indColonna <= 9; indColonna++) {
	            		nCol = Util.formNum(3, indColonna);
	            		if (!dich.esisteCampo("RB"+nRiga+nCol+nMod)) {
	            			// Qualcosa manca
	            			rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1016", "RB"+nRiga+nCol+nMod,"","");
	            		}
	            	}
            	}
            }
        }
        
    	// controllo che la variabile artificiale sia uguale al totale calcolato
        this.inserisciCampo("RB03500800000001", redditoFabbricato);
        // The stored total is compared with the sum over all modules, as in section RA.
        if (redditoFabbricato != L("RB03500800000001")) {
        	// Incongruenze nel totale del reddito fabbricato
        	rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1018", "RB03500800000001",L("RB03500800000001"),redditoFabbricato );
        }
	
	        	
		return rc;
    	
	}
	

	
}
