/*
 * Checks a capital prospectus held on row primaRiga and the five rows after it, always in module
 * 00000001. Row primaRiga holds three groups of four columns: column 4c must equal column 4c-3
 * plus 4c-2 minus 4c-1. Columns 001 to 003 must each be at least the sum of columns c+4 and c+8,
 * less the tolerance returned by sommaTolleranza. The five following rows use the same balance
 * rule on columns 001 to 004.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

// 
//   Sezione ProspettoCapitale
//   Tipo Quadro non iterativo
// 

public class ProspettoCapitale extends Sezione
{
   //	 costruttori
  public ProspettoCapitale(ContenutoDocumento doc, String quadro, int primaRiga)
  {
    super(doc, quadro, primaRiga);
  }
  

  // Liquida componente
  protected void liquidaComponente()
  {
    double calcolato = 0;
    long tolleranza = 0;
    String PIU = "+";
    String MENO = "-";
    long ritorno[] = new long[2];
    String codice;
    String riga = Util.formNum(3, this.primaRiga);
    String addendi;
    // Example for c = 2: column 002 is compared with 006 plus 010, and column 008 is balanced as
    // 005 plus 006 minus 007.
    for (int c = 1; c <= 3; c++ )
    {
      codice = this.quadro + riga + Util.formNum(3, c) + "00000001";
      addendi = this.quadro + riga + Util.formNum(3, c+4) + PIU + this.quadro + riga + Util.formNum(3, c + 8);
      ritorno = this.sommaTolleranza(addendi, "00000001");
      calcolato = ritorno[0];
      tolleranza = ritorno[1];
      if (this.L(codice) < calcolato - tolleranza){
        DIA(Costanti.CONFERMA, "5045", codice, this.S(codice), calcolato);
      }
      // Saldo Finale.
      codice = this.quadro + riga + Util.formNum(3, c*4) + "00000001";
      addendi = this.quadro + riga + Util.formNum(3, c*4 - 3) + PIU + this.quadro + riga +  Util.formNum(3, c*4 - 2) + MENO + this.quadro + riga +  Util.formNum(3, c*4 - 1);
      this.controllaSaldoFinale(codice, addendi);
    }
    
    for (int r = this.primaRiga + 1; r <= this.primaRiga + 5; r++ )
    {
      riga = Util.formNum(3, r);
      // Saldo Finale.
      codice = this.quadro + riga + "004" + "00000001";
      addendi = this.quadro + riga + "001" + PIU + this.quadro + riga + "002" + MENO + this.quadro + riga + "003";        
      this.controllaSaldoFinale(codice, addendi);
    }      
  }
 
  private void controllaSaldoFinale(String codice, String addendi){
    long ritorno[] = this.sommaTolleranza(addendi, "00000001");
    long calcolato = ritorno[0];
    long tolleranza = ritorno[1];
    // Se calcolato è negativo lo metto a zero
    if (calcolato < 0) calcolato = 0;
    // Valorizzo il saldo finale soltanto se a dichiarazione è mancante, anche con liquidazione successiva 
    // utilizza il valore già inserito in dichiarazione
    if ( this.L(codice) == 0) this.inserisciCampo(codice, calcolato);
    // Compares against calcolato after it was clamped to zero, passing the tolerance from
    // sommaTolleranza narrowed to int.
    this.controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, (int) tolleranza);
  }
}
