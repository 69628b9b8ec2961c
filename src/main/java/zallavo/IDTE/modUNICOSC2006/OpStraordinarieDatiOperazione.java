/*
 * Checks that the operation data of a section are filled in for the current module: type, number
 * of parties and date on row primaRiga+3. For quadro RC it also checks a share-of-equity field and
 * at least one of three acquired-asset fields. The constructor builds field codes once as quadro
 * plus three-digit row plus three-digit column, and liquidaComponente appends the eight-digit
 * module number at check time. The RC-only codes stay empty strings for other quadri, and the
 * checks use that to skip them.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class OpStraordinarieDatiOperazione extends Sezione
{
  // Campi della sezione 
  String tipoOperazione;
  String numeroSoggetti;
  String data;
  
  String quota_patrimonio = "";
  String beniAcquisiti_1 = "";
  String beniAcquisiti_2 = "";
  String beniAcquisiti_3 = "";
  
  boolean esisteSezione;
 
  long moduloCorrente;
  
  // costruttori
  public OpStraordinarieDatiOperazione(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione)
  {
    super(doc, quadro, numMod, primaRiga, 0);
    this.moduloCorrente = numMod;
    this.esisteSezione = esisteSezione;
    // Tipo operazione
    this.tipoOperazione = quadro +  Util.formNum(3, primaRiga+3) +  "001";
    // Numero soggetti
    this.numeroSoggetti = quadro +  Util.formNum(3, primaRiga+3) +  "002";
    // Data
    this.data = quadro +  Util.formNum(3, primaRiga+3) +  "003";
    // Row offsets +4 and +6 are used only here; row +5 is never read.
    if(quadro.equals("RC")) {
    	// Quota di patrimonio
    	this.quota_patrimonio = quadro +  Util.formNum(3, primaRiga+4) +  "001";
    	// Beni acquisiti
    	this.beniAcquisiti_1 = quadro +  Util.formNum(3, primaRiga+6) +  "001";
    	this.beniAcquisiti_2 = quadro +  Util.formNum(3, primaRiga+6) +  "002";
    	this.beniAcquisiti_3 = quadro +  Util.formNum(3, primaRiga+6) +  "003";
    }
  }


  protected void liquidaComponente()
  {
    String modulo = Util.formNum(8, this.moduloCorrente);
    String codice;
    // la sezione è presente se in un altro modulo del quadro
    // è presente almeno una delle sue linee
    if (this.esisteSezione || this.moduloCorrente == 1){
	
      // Tipo operazione
      codice = this.tipoOperazione + modulo;
      if (!this.doc.dich.esisteCampo(codice)){
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
      }
      // Numero soggetti
      codice = this.numeroSoggetti + modulo;
      if (!this.doc.dich.esisteCampo(codice)){
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
      }
      // Data
      codice = this.data + modulo;
      if (!this.doc.dich.esisteCampo(codice)){
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
      }
      
      if (!this.quota_patrimonio.equals("")){
          // Quota di patrimonio
          codice = this.quota_patrimonio + modulo;
          if (!this.doc.dich.esisteCampo(codice)){
            // Uses CONFERMA rather than BLOCCANTE_NO_BP, so missing RC fields are reported at a
            // different severity than the three fields above.
            DIA(Costanti.CONFERMA, "1016", codice, "");
          }
          // Beni acquisiti
          codice = this.beniAcquisiti_1 + modulo;
          // Raised only when all three acquired-asset columns are missing, and reported against
          // the first one.
          if (!this.doc.dich.esisteCampo(this.beniAcquisiti_1 + modulo)
          && !this.doc.dich.esisteCampo(this.beniAcquisiti_2 + modulo)
          && !this.doc.dich.esisteCampo(this.beniAcquisiti_3 + modulo)){
            DIA(Costanti.CONFERMA, "5425", codice, "");
          }
      
      }
    }
  }
}
