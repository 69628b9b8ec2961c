/*
 * Liquidates the assistance sections of a declaration on top of ModelloUnico06. liquida runs one
 * full pass through ModelloU60, built from recordB and dich, then runs RU and IC only if those
 * sections exist, merging every return code with Util.aggRc. liquidaAssistenza handles a single
 * section: RU and IC go straight to their own routines, and any other section goes through
 * ModelloU60, with RX first writing presence flags into recordB. The two flags stored by
 * liquidaTRecB are passed on by liquida, so liquidaTRecB must run first for them to take effect.
 */
package zallavo.IDTE.modUNICOSC;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico06;
import zallavo.IDTE.modUNICOSC2006.ModelloU60;
import zallavo.IDTE.modUNICOSC2006.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU6006 extends ModelloUnico06 implements Assistenza
{
    //---------------------------------------------------------- CAMPI --------------------------------------------
	boolean flagParametri, flagSett;

    // ---------------------------------------------------------- METODI --------------------------------------------

    /***********************************************************************
    * Esegue la liquidazione delle sezioni di assistenza di base
    *
    * @param quadro String di 2 caratteri contenente la sezione di assistenza su cui devono
    *		 essere controllati i dati
    * @param modulo String di 2 caratteri contenente il modulo su cui devono essere
    *		 controllati i dati
    *
    * Eccezioni generate:
    * 	nessuna
    ************************************************************************/
    public void liquidaAssistenza(String quadro, String modulo)
    {
    	// RU and IC skip ModelloU60 entirely; IC is delegated to modIRAP.
    	if (quadro.equals("RU"))
         	liquidaRU();
      	else if (quadro.equals("IC"))
         	modIRAP.liquidaIC();
      	else
      	{
         	// imposta la casella presenza righi ENC

         	if (quadro.equals("RX"))
         	{
            	// When MZ000000 of the module given by mod(1) equals 1, both field 8 and field 239
            	// become "1". Otherwise field 239 becomes "0", and field 8 is cleared only if
            	// fields 240–243 are all zero, so any non-zero value there leaves field 8 as it
            	// was.
            	if (L("MZ000000"+mod(1)) == 1L)
            	{
            		recordB.impostaValore("1",   8);
               		recordB.impostaValore("1", 239);
            	}
            	else
            	{
               		recordB.impostaValore("0", 239);
               		if (BI(240) == 0 && BI(241) == 0 && BI(242) == 0 && BI(243) == 0)
                  		recordB.impostaValore("0", 8);
            	}
         	}

			// Built after the RX flags are written, so the section liquidation receives the
			// updated recordB.
			ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
            ModelloU60 newmodello = new ModelloU60(doc,quadro);
            newmodello.liquida();

         	// For RX, RU is liquidated as well, after the section, when field 24 equals 1.
         	if (quadro.equals("RX") && BI(24) == 1)
            	liquidaRU();
    	}
     }


    /*********************************************************************
    * Esegue i controlli per la Casella Fissa B per le dichiarazioni contenenti
    * quadri di assistenza
    *
    * @return int - Valore di ritorno della validazione del quadro B
    *
    * Eccezioni generate:
    *	nessuna
    **********************************************************************/
    public int controllaFissaBAssistenza()
    {
      // Clears many recordB fields first so the parent check runs on a reset record.
      azzeraTRecB();
      return super.controllaFissaBAssistenza();
    }

    public int liquidaTRecBAssistenza()
    {
	   return 0;
    }

    /**
    * Resetta il record intermediario in base ai nuovi dati.
    **/
    public void resetSezioneIntermediario( RecordParser recB, String[] datiIntermediario )
    {
      // datiIntermediario needs at least three entries, and index 0 is never read. Fields 211, 220
      // and 221 are set to "0", and field 222 is emptied.
      recB.impostaValore( datiIntermediario[1],   218 );
      recB.impostaValore( datiIntermediario[2],   219 );
      recB.impostaValore("0",        211 );
      recB.impostaValore("0",        220 );
      recB.impostaValore("0",        221 );
      recB.impostaValore("",         222 );
    }

    /**
    * Controlla se sussistono le condizioni per liquidare i parametri di RX
    * (presenza del quadro RF).
    */
    public boolean liquidaRXStudiAnnotazioniParametri()
    {
      // True only when the declaration contains an RF section.
      if (dich.esisteQuadro("RF"))
        return true;
      return false;
    }

    public int liquidaTRecB(boolean flagSett, boolean flagParametri)
    {
        // Both flags stay false until this is called; liquida reads them when it builds
        // ModelloU60. The method always returns 0.
        this.flagSett= flagSett;
        this.flagParametri= flagParametri;
        return 0;
    }

  /**
   * Esegue la liquidazione preparatoria del quadro RX
   */
    public int liquidaRXPrepara()
    {
        // Runs the preparatory RX pass through QuadroRXPrepara on the current recordB and dich;
        // the result is always 0.
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Quadro RX = new QuadroRXPrepara(doc,"RX");
        RX.liquida();
        return 0;
    }


    public String getVersione() {
        return "1.0.0";
    }

  /***********************************************************************
   * Esegue la liquidazione dei dati di assistenza del documento
	*
	* @return int indicante l'esito della liquidazione dei dati di assistenza
	************************************************************************/
    public int liquida()
    {
        int rc = 0;
        int numMaxModDic;        // numero massimo di moduli per dichiarazione

        // An empty declaration returns 0 without any liquidation.
        if (dich.size() == 0)     // Esce subito se nessun dato
            return rc;

        numMaxModDic = dich.maxModuli();
        // With more than 1000 modules, for example 1001, it records diagnostic "1034" with value
        // 16 and returns that code, so no section is liquidated.
        if (numMaxModDic > 1000)
            return rc = Diagnostici.DIA(rc,16,BS(2),
                                        "1034","XXC",numMaxModDic,"");

        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // The last two arguments are the flags from the most recent liquidaTRecB call.
        ModelloU60 newmodello = new ModelloU60(doc,AI(4),AS(5),AI(7),AI(8),flagSett,flagParametri);
        newmodello.liquida();

        // RU and IC run only if present in dich; each result is folded into rc, and
        // Costanti.restituisciRC is merged last.
        if (dich.esisteQuadro("RU"))
            rc = Util.aggRc(rc, liquidaRU());

        if (dich.esisteQuadro("IC"))
            rc = Util.aggRc(rc, modIRAP.liquidaIC());

        return Util.aggRc(rc,Costanti.restituisciRC());
    }

    // ------------------------------------------------------------ FUNZIONI PRIVATE
    /*****************************************************************
    * Azzera i campi di recordB prima della rielaborazione
    ******************************************************************/
    private void azzeraTRecB()
    {
        // se il campo 7 e' valorizzato con un codice diverso da quello indicato,
        // imposta il campo 4 a "999" e il campo 6 a "OLD" seguito dal campo 7
        if (!BS(7).trim().equals("") && !BS(7).trim().equals("02327910580"))
        {
            // BS(7) is concatenated untrimmed, so a field 7 of "X" gives "OLDX" in field 6, and
            // any surrounding spaces are kept.
            recordB.impostaValore(    "999",  4);
            recordB.impostaValore("OLD"+BS(7),6);
        }

        recordB.impostaValore( "",   5);
        recordB.impostaValore( "",   8);   // presenza ENC

        // annotazioni
        recordB.impostaValore( "",  15);
        recordB.impostaValore( "",  21);
        recordB.impostaValore( "",  22);
        recordB.impostaValore( "",  25);
        recordB.impostaValore( "",  26);
        for (int  i = 29; i <= 32; i++)
            recordB.impostaValore(  "",     i);
        for (int  i = 36; i <= 56; i++)
            recordB.impostaValore(  "",     i);
        recordB.impostaValore( "",  74);
        for (int  i = 79; i <= 81; i++)
            recordB.impostaValore(  "",     i);
        recordB.impostaValore(   "",    83);
        for (int  i = 86; i <= 92; i++)
            recordB.impostaValore(  "",     i);
        recordB.impostaValore( "",  94);

        for (int  i = 109; i <= 136; i++)
            recordB.impostaValore( "",      i);

        // quadro RX
        for (int  i = 169; i <= 173; i++)
            recordB.impostaValore("",       i);
        for (int  i = 175; i <= 186; i++)
            recordB.impostaValore( "",      i);

        for (int  i = 200; i <= 208; i++)
            recordB.impostaValore( "",       i);

        recordB.impostaValore( "",  211);
        for (int  i = 215; i <= 238; i++)
            recordB.impostaValore("",        i);

        // Field 239 is not cleared here, but fields 240–243 are; liquidaAssistenza later tests
        // 240–243 before resetting field 8.
        for (int  i = 240; i <= 243; i++)
            recordB.impostaValore("",       i);

        for (int  i = 245; i <= 256; i++)
            recordB.impostaValore("",       i);
    }
}
