/*
 * Computes the RD agricultural income chain and checks each declared figure against it. Row 3 is
 * row 1 minus row 2, floored at zero. Row 4 is row 3 times a coefficient chosen by row 0 column
 * 001. The two row 5 columns are rounded to two decimals, and row 6 is derived from them. Row 8 is
 * row 6 divided by row 5 column 002, times row 7. Row 9 column 004 is a weighted sum of columns
 * 001-003, and row 10 adds rows 4, 8 and 9.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class RedditoAttivitaAgricole extends Sezione {
  public RedditoAttivitaAgricole(ContenutoDocumento doc) {
    super(doc,"RD");
  }
  protected void preliquidaComponente() {
    inserisciCampo("RD00300100000001",0.0);
    inserisciCampo("RD00400100000001",0.0);
    inserisciCampo("RD00600100000001",0.0);
    inserisciCampo("RD00800100000001",0.0);
    inserisciCampo("RD00900400000001",0.0);
    inserisciCampo("RD01000100000001",0.0);
  }
  protected void liquidaComponente() {
    double comodo=0;
    double coeff=0;
    String codice="RD00300100000001";
    comodo=L("RD00100100000001")-L("RD00200100000001");
    if (comodo<0) comodo=0;
    inserisciCampo(codice,comodo);
    controllaUguaglianza(codice,comodo,Costanti.BLOCCANTE_NO_BP);
    codice="RD00400100000001";
    // For example, row 3 of 10000 gives 292.66, rounded to 293, when row 0 column 001 is 1, and
    // 585 otherwise.
    if (L("RD00000100000001")==1) coeff=0.029266; else coeff=0.058532;
    comodo=Math.round(L("RD00300100000001")*coeff);
    inserisciCampo(codice,comodo);
    controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,2);
    codice="RD00500100000001";
    // Both row 5 columns are rounded to two decimals and stored back before row 6 and row 8 read
    // them.
    comodo=Util.arrotondaDecimali(D(codice),2);
    inserisciCampo(codice,Util.format(comodo));
    codice="RD00500200000001";
    comodo=Util.arrotondaDecimali(D(codice),2);
    inserisciCampo(codice,Util.format(comodo));    
    codice="RD00600100000001";
    // Column 002 counts twice: 100.00 minus 2 times 30.00 gives 40.00, and a negative result
    // becomes 0.
    comodo=Util.arrotondaDecimali(Math.max(0,D("RD00500100000001")-D("RD00500200000001")*2),2);
    inserisciCampo(codice,Util.format(comodo));
    // Unlike the other rows, row 6 tolerates a gap of up to 2 between the declared and computed
    // value before raising 1018.
    if (Math.abs(D(codice)-comodo)>2)
       DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
    codice="RD00800100000001";
    // A zero divisor in row 5 column 002 sets row 8 to 0 rather than dividing.
    if (D("RD00500200000001")!=0)
       comodo=D("RD00600100000001")/D("RD00500200000001")*D("RD00700100000001");
    else 
       comodo=0;
    inserisciCampo(codice,comodo);
    controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,2);
    codice="RD00900400000001";
    // For example, 100 in each of columns 001-003 gives 25+15+25=65.
    comodo=D("RD00900100000001")*0.25+D("RD00900200000001")*0.15+D("RD00900300000001")*0.25;
    inserisciCampo(codice,comodo);
    controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,3);    
    codice="RD01000100000001";
    // Row 4 is read as a long while rows 8 and 9 keep their decimals.
    comodo=L("RD00400100000001")+D("RD00800100000001")+D("RD00900400000001");
    inserisciCampo(codice,comodo);
    controllaUguaglianza(codice,comodo,Costanti.BLOCCANTE_NO_BP);    
  }
}
