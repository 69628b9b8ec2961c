/*
 * For every module and each row from primaRiga to ultimaRiga present in the declaration, calls DIA
 * with severity rc and message 1016 when L of the state field (001) or of the year field (002) is
 * zero. It also raises confirmation 1621 when D of field 004 exceeds D of field 005. Nothing is
 * stored; each row is checked independently.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneRedditiEsteriDaImputare extends Sezione {

	/**
	 * Severity for the 1016 checks; the five-argument constructor uses Costanti.BLOCCANTE_NO_BP.
	 */
	private int rc=0;
		
	protected void liquidaComponente() {
		String modello;
		String riga;
		String codice;
		// tracciati
		String stato_estero="001";
		String anno="002";
		String art_165_comma5="004";
		String imposta_estera="005";
		
		for (int m=1;m<=this.getNumMaxMod();m++) {
			modello=Util.formNum(8,m);
			for (int r=this.primaRiga;r<=this.ultimaRiga;r++){
					riga=Util.formNum(3,r);
					if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)) {											
							// stato estero
							codice=quadro+riga+stato_estero+modello;
							// A failed check only reports on that field; the remaining checks of
							// the row still run, including the 1621 comparison.
							if (L(codice)==0) DIA(rc,"1016",codice,S(codice));
						    // anno
						    codice=quadro+riga+anno+modello;
						    if (L(codice)==0) DIA(rc,"1016",codice,S(codice));
						    // imposte da imputare controllo 
							if (D(quadro+riga+art_165_comma5+modello)>
								D(quadro+riga+imposta_estera+modello))
									DIA(Costanti.CONFERMA,"1621",
									quadro+riga+art_165_comma5+modello,
									S(quadro+riga+art_165_comma5+modello));
					}
			}
		} 
	} 

	// controlli da attivare
    public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga) {
		this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,Costanti.BLOCCANTE_NO_BP);
	}
	
	// controlli facoltativi
    public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, int rc) {
		super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
		this.rc=rc;
	}
}
