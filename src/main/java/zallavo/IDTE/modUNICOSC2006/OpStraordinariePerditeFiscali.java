/*
 * Validates a list of tax-loss rows in one module and fills in their totals on row ultimaRiga.
 * Each present row from primaRiga to ultimaRiga-2 needs a nonzero formation date, and from the
 * second row on that date is compared with the previous row's. Every row up to ultimaRiga-1 must
 * have its carry-forward amount (003) no greater than its amount (002), and both columns are
 * summed.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class OpStraordinariePerditeFiscali extends Sezione
{
  long numMod;

  // costruttori
  public OpStraordinariePerditeFiscali(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga)
  {
    super(doc, quadro, numMod, primaRiga, ultimaRiga);
    this.numMod = numMod;
  }


  protected void liquidaComponente()
  {
    String modulo = Util.formNum(8, this.numMod);
    long totaleImporto = 0;
    long totaleImportoRiportabile = 0;
    String codice;
    for (int r = this.primaRiga; r <= this.ultimaRiga-1; r++)
    {
      String riga = Util.formNum(3, r);
      // Row ultimaRiga-1 skips the date checks but still takes part in the 002/003 check and the
      // sums.
      if (r != this.ultimaRiga-1 && this.doc.dich.esisteQuadroRigaModello(this.quadro, riga, modulo))
      {
	// Data formazione
	codice = this.quadro + riga + "001" + modulo;
	if (this.L(codice) == 0){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
	if (r != this.primaRiga){
	 if (Util.isData2maggioreData1(this.S(this.quadro + Util.formNum(3, r-1) + "001" + modulo),this.S(codice))) {
	     DIA(Costanti.BLOCCANTE_NO_BP, "5429", codice, this.S(codice));
           }  
        }       
      }  
      // Riportabilita'
      codice = this.quadro + riga + "003" + modulo;
      if (this.L(codice) > this.L((this.quadro + riga + "002" + modulo))){
	DIA(Costanti.BLOCCANTE_NO_BP, "4525", codice, this.S(codice), this.L(this.quadro + riga + "002" + modulo));
      }
      totaleImporto += this.L(this.quadro + riga + "002" + modulo);
      totaleImportoRiportabile += this.L(this.quadro + riga + "003" + modulo);
    }
    codice = this.quadro + Util.formNum(3, this.ultimaRiga) + "002" + modulo;
    // The computed sum is written into the totals row before controllaUguaglianza compares it, at
    // CONFERMA level.
    this.inserisciCampo(codice, totaleImporto);
    this.controllaUguaglianza(codice, totaleImporto, Costanti.CONFERMA);
    codice = this.quadro + Util.formNum(3, this.ultimaRiga) + "003" + modulo;
    this.inserisciCampo(codice, totaleImportoRiportabile);
    this.controllaUguaglianza(codice, totaleImportoRiportabile, Costanti.CONFERMA);
  }
}
