/*
 * Adds checks on the tax-code and year columns of each inherited foreign-income row. It returns
 * the row flag passed in, which any diagnostic raised here sets to false and nothing here sets
 * back to true.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;


public class SezioneRedditiEsteriComma1 extends SezioneRedditiEsteri
{
	 protected boolean altriControlli(String quadro, String riga, String modello, boolean rigoOK)
  {  String codice;
     if (!codice_fiscale.equals(""))
     {
          codice=new StringBuffer(String.valueOf(quadro)).append(riga).append(codice_fiscale).append(modello).toString();
          // When codice_identificativo_estero is empty, a zero tax code is blocking 1016.
          // Otherwise a zero tax code gives confirmation 5739 only when the foreign identifier
          // field is also absent.
          if (codice_identificativo_estero.equals("")) {if (L(codice)==0) {DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,""); rigoOK=false;}}
          else if (L(codice)==0 && !doc.dich.esisteCampo(new StringBuffer(String.valueOf(quadro)).append(riga).append(codice_identificativo_estero).append(modello).toString()))
          	       {DIA(Costanti.CONFERMA,"5739",codice,""); rigoOK=false;}
      }
      codice=new StringBuffer(String.valueOf(quadro)).append(riga).append(anno).append(modello).toString();
      // A year of zero is not checked. For example, 2003 gives 1012 with the value, while 2004
      // passes.
      if (L(codice)!=0 && L(codice)<2004) {DIA(Costanti.CONFERMA,"1012",codice,S(codice)); rigoOK=false;}
      return rigoOK;
  }
  
	public SezioneRedditiEsteriComma1(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String file, double complessivo, double imposta_lorda, double imposta_netta)
	{  
      super(doc, quadro, numMaxMod, primaRiga, ultimaRiga,file, complessivo, imposta_lorda, imposta_netta,Inf.aliquote);
	}
}
