/*
 * Checks that a quadro carrying an activity code actually has it. The constructor builds two field
 * keys from the quadro name: the code's own key and, in assistance mode, the key where its
 * description is written.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

/***
 * Liquida la sezione di un quadro che riporta il codice attività.
 * In assistenza viene inoltre inserita la descrizione del codice attività
 * in un quadro non appartenente al modello ufficiale.
 */
public class SezCodAtt extends Sezione {
  /*** Variabili di classe ***/
  private String codAtt = "";
  private String codice = "";

  /*** Inizializzatore di classe ***/
  public SezCodAtt(ContenutoDocumento doc, String nomeQuadro) {
    super(doc,nomeQuadro);
    // For quadro "RE" the key is "RE00100100000001": row 001, field 001, module 00000001.
    codAtt = new StringBuffer(
        String.valueOf(nomeQuadro)).append(
            "001001").append("00000001").toString();
    // The first character of the quadro name is replaced by "M", so "RE" gives "ME001A0100000001".
    codice = new StringBuffer("M").append(nomeQuadro.substring(1)).append("001A01").
        append("00000001").toString();

  }

  /*** Implementazione dei metodi astratti della superclasse Sezione ***/
  protected void liquidaComponente() {
    //Esistenza codice attività
    if (doc.esisteQuadro(quadro) && !doc.dich.esisteCampo(codAtt))
      DIA(Costanti.CONFERMA, "1016", codAtt, "");
    else if (Costanti.ASSISTENZA)
      inserisciCampo(codice,Util.restituisciDescrizioneCodAtt(S(codAtt)));

  }
}
