/*
 * Computes a substitute tax on one income field. Code 1 applies 10 percent and code 2 applies 15
 * percent, any other code gives zero, and a negative result is clamped to zero. The constructor
 * receives field codes without the module part and appends module 1 to each. A declared tax within
 * 1 of the computed one is accepted.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Classe di sezione RedditoSostitutiva.<br>
 */
public class RedditoSostitutiva extends Sezione {
    private String reddito = "";
    private String codice_sostitutiva = "";
    private String imposta_sostitutiva = "";
    private String reddito_ricercatori = "";
	
    /**
     * Costruttore.<br>
     * @param doc - documento di riferimento.<br>
     */  
    public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String codice_sostitutiva, 
    						  String imposta_sostitutiva)
    {
    	this(doc, quadro, reddito, codice_sostitutiva, imposta_sostitutiva, "");
    }
	
    /**
     * Costruttore.<br>
     * @param doc - documento di riferimento.<br>
     */  
    public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String codice_sostitutiva, 
			  		  		  String imposta_sostitutiva, String reddito_ricercatori)
    {
    	super(doc, quadro);
		    	
    	// Each code gets module 00000001 appended here, so callers pass only quadro, row and
    	// column.
    	this.reddito = new StringBuffer(String.valueOf(reddito)).append("00000001").toString();
    	this.codice_sostitutiva = new StringBuffer(String.valueOf(codice_sostitutiva)).append("00000001").toString();
    	this.imposta_sostitutiva = new StringBuffer(String.valueOf(imposta_sostitutiva)).append("00000001").toString();
    	this.reddito_ricercatori = new StringBuffer(String.valueOf(reddito_ricercatori)).append("00000001").toString();
    }
    
    /**
     * Preliquida i campi di stampa per la corretta valorizzazione.<br>
     */  
    protected void preliquidaComponente() {
		inserisciCampo(imposta_sostitutiva, 0.0);
    }

    /**
   	 * Liquida il contenuto dei campi e verifica la presenza di errori.<br>
     */  
    protected void liquidaComponente() {
    	// E' stato indicato un codice per la sostitutiva e contemporaneamente il reddito come ricercatore
    	if (L(codice_sostitutiva) != 0 && L(reddito_ricercatori) != 0){
    		// Richiede conferma
    		DIA(Costanti.CONFERMA, "4054", codice_sostitutiva, S(codice_sostitutiva), "");
    	}

		// Example: income 12345 with code 2 gives round(1851.75) = 1852. A declared 1851 passes,
		// while 1850 differs by 2 and gets blocking DIA 1018.
		long comodo = 0;
		if (L(codice_sostitutiva) == 1)
    		comodo = Math.round(D(reddito) * 0.1);  		
		if (L(codice_sostitutiva) == 2)
    		comodo = Math.round(D(reddito) * 0.15);
		if (comodo < 0) comodo = 0;
    	inserisciCampo(imposta_sostitutiva, comodo);
    	
		// Controlla se il valore calcolato è uguale a quello compilato, con tolleranza di 1
    	if (Math.abs(L(imposta_sostitutiva) - comodo) >1) {
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018", imposta_sostitutiva, S(imposta_sostitutiva), comodo);
    	}
    }	
}
