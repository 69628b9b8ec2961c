/*
 * Checks two fields of the quadro, named in the constructor, against expected flags. For each
 * field, a value of 1 when its flag is false calls DIA with code 1329. A value of 0 when its flag
 * is true calls DIA with code 1019, passing "1". Both calls use BLOCCANTE_NO_BP and the field code
 * prefixed with "XX" through restituisciCodiceCampo.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class StudiParametri extends Sezione {

//riferimenti caselle
private String casellaStudi;
private String casellaParametri;
//controlli predefiniti
private boolean studi;
private boolean parametri;

	public StudiParametri(ContenutoDocumento doc,String quadro,String casellaStudi,
				  String casellaParametri,boolean studi,boolean parametri) {
	
		super(doc,quadro);
		this.casellaStudi=casellaStudi;
		this.casellaParametri=casellaParametri;
		this.studi=studi;
		this.parametri=parametri;
	}

	protected void liquidaComponente() {
		
	String codice="";

		//presenza studi SE e armonizzati,xx blocco
		codice=casellaStudi;
		// Values other than 0 and 1 trigger neither message.
		if (L(codice)==1 && !studi) {
			DIA(Costanti.BLOCCANTE_NO_BP,"1329",restituisciCodiceCampo("XX"+codice),S(codice));
		} else {
			if (L(codice)==0 && studi) {
				DIA(Costanti.BLOCCANTE_NO_BP,"1019",restituisciCodiceCampo("XX"+codice),S(codice),"1");
			}
		}

		//presenza parametri SE,xx blocco
		codice=casellaParametri;
		// The parametri field follows the same rule independently, so both fields can be reported
		// in one run.
		if (L(codice)==1 && !parametri) {
			DIA(Costanti.BLOCCANTE_NO_BP,"1329",restituisciCodiceCampo("XX"+codice),S(codice));
		} else {
			if (L(codice)==0 && parametri) {
				DIA(Costanti.BLOCCANTE_NO_BP,"1019",restituisciCodiceCampo("XX"+codice),S(codice),"1");
			}
		}

	}

}
