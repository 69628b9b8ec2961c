/*
 * Checks and fills quadro EC, all in module 00000001. Three sections, rows 1–5, 7–10 and 12–16, go
 * through controllaSezione. For each row it compares the column 4/column 5 difference with columns
 * 1 + 2 − 3, and it writes the section totals into rows 6, 11 and 17. Row 18 then holds the
 * per-column sum of those three total rows, and row 19 column 1 is derived from row 18.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * 
 * <p> Questa classe fornisce i componenti per la liquidazione del quadro EC del modello UNICO.</p>
 */
public class QuadroEC extends Quadro {

  /**
   * Liquida il quadro EC del modello UNICO
   */
  protected void liquidaComponente() {

    long calcolato = 0;

    // Outside assistance mode, a document that has EC but no RF raises 5518 on the quadro code.
    if (!Costanti.ASSISTENZA) {
      if (!doc.esisteQuadro("RF")) {
        if (doc.esisteQuadro("EC")) {
          DIA(Costanti.CONFERMA,"5518",quadro,"","");
        }
      }
    }

    /// controllo sezione reddito tipo (col.4-col.5) deve essere >= 0 //////
    controllaSezione(1,5,true);

    /// controllo sezione reddito tipo (col.4-col.5) deve essere >= 0 //////
    controllaSezione(7,10,true);

    /// controllo sezione reddito tipo (col.5-col.4) deve essere >= 0 //////
    controllaSezione(12,16,false);


    ////////////////////// calcolo del totale righe 6, 11 e 17 ///////////////
    for (int indcol=1; indcol<=5; indcol++)
    {
      String colonna = Util.formNum(3, indcol);

      // Row 18 of each column 1–5 must equal rows 6 + 11 + 17 exactly, for example 100 + 200 + 300
      // = 600; a mismatch raises 1018.
      calcolato =
         L(quadro+"006"+colonna+"00000001") +
         L(quadro+"011"+colonna+"00000001") +
         L(quadro+"017"+colonna+"00000001");
      String codice = quadro+"018"+colonna+"00000001";
      inserisciCampo(codice,calcolato);
      if (L(codice)!=calcolato)
      {
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
      }
    }

    /// riga 19 col.1 = riga 18 (col.1+col.2-col.3), con tolleranza di 1

    String codice = quadro+"019001"+"00000001";
    // Example: row 18 columns 1, 2 and 3 of 500, 200 and 100 give 600; 601 passes, 602 raises
    // 1018.
    calcolato =
         L(quadro+"018001"+"00000001") +
         L(quadro+"018002"+"00000001") -
         L(quadro+"018003"+"00000001");

    inserisciCampo(codice,calcolato);
    if (Math.abs(L(codice)-calcolato)>1)
    {
       DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
    }
  }

  /**
   * Costruttore
   * @param doc ContenutoDocumento: contenuto del documento da liquidare
   * @param quadroDaLiquidare Identificativo del quadro da liquidare
   */
  public QuadroEC(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "EC", quadroDaLiquidare);
  }

  /**
   * civileMaggioreFiscale selects column 4 minus column 5 (codes 5510 and 5503) or column 5 minus
   * column 4 (codes 5521 and 5514).
   */
  private void controllaSezione(int primaRiga,
                               int ultimaRiga,
                               boolean civileMaggioreFiscale) {
    long calcolato1 = 0;
    long calcolato2 = 0;
    for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++) {
      String riga = Util.formNum(3, indriga);
      String coderr = "5521";
      String coderr1 = "5514";
      String colonna = "004";
      
      // The diagnostic is reported on column 5 when it is positive, otherwise on column 4.
      if (L(quadro+riga+"004"+"00000001")>0)
        colonna = "004";

      if (L(quadro+riga+"005"+"00000001")>0)
        colonna = "005";

      if (civileMaggioreFiscale) {
        calcolato1 =
            L(quadro+riga+"004"+"00000001") -
            L(quadro+riga+"005"+"00000001");

        coderr = "5510";
        coderr1 = "5503";
      }
      else {
        calcolato1 =
            L(quadro+riga+"005"+"00000001") -
            L(quadro+riga+"004"+"00000001");
      }

      // A negative difference raises the first code. Otherwise the difference must be within 1 of
      // columns 1 + 2 − 3: 300 − 100 = 200 matches 1000 + 0 − 800.
      if (calcolato1<0)
        DIA(Costanti.CONFERMA,coderr,quadro+riga+colonna+"00000001","");
      else {
        calcolato2 =
            L(quadro+riga+"001"+"00000001") +
            L(quadro+riga+"002"+"00000001") -
            L(quadro+riga+"003"+"00000001");

        if (Math.abs(calcolato1-calcolato2)>1)
          DIA(Costanti.CONFERMA,coderr1,quadro+riga+colonna+"00000001",
                                  Util.format(calcolato2),calcolato1);
      }
    }
    
    // tolleranza is reset for each column, so it counts the non-zero cells of that column only;
    // three such cells in column 2 let column 2 differ by up to 3.
    int tolleranza = 0;
    ///// totale di ciascuna colonna della sezione nella riga successiva all'ultima
    for (int indcol=1; indcol<=5; indcol++)
    {
      calcolato1 = 0;
      tolleranza = 0;
      String colonna = Util.formNum(3, indcol);

      for (int indriga=primaRiga; indriga<=ultimaRiga; indriga++) {
        String riga = Util.formNum(3, indriga);
        if (L(quadro+riga+colonna+"00000001")!=0) {
          calcolato1 += L(quadro+riga+colonna+"00000001");
          tolleranza++;
        }
      }
      // Totals go into the row after ultimaRiga, for example row 6 for rows 1–5.
      String codice = quadro+Util.formNum(3, ultimaRiga+1)+
                                   colonna+"00000001";
      inserisciCampo(codice,calcolato1);
      if (Math.abs(L(codice)-calcolato1)>tolleranza)
      {
        DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato1);
      }
    }
  }  
}
