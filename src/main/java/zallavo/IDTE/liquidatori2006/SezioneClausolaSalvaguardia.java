/*
 * The safeguard clause: when the net tax by the rules of 2002 or of 2004, in the quadri the
 * resource file names, is below that by the rules of 2005, the year of the lower one goes into the
 * work field of the clause year (0 when neither is lower).
 */
package zallavo.IDTE.liquidatori2006;

public class SezioneClausolaSalvaguardia extends Sezione {

	private String netta2005, netta2004, netta2002, anno;

	public SezioneClausolaSalvaguardia(ContenutoDocumento doc, String file) {
		super(doc);
		inizializzaRisorse(file);
		netta2005 = leggiRisorse("imposta_netta_2005");
		netta2004 = leggiRisorse("imposta_netta_2004");
		netta2002 = leggiRisorse("imposta_netta_2002");
		anno = leggiRisorse("anno_clausola");
	}

	protected void liquidaComponente() {
		long scelto = 0;
		double minima = D(netta2005);
		if (D(netta2004) < minima) {
			scelto = 2004;
			minima = D(netta2004);
		}
		if (D(netta2002) < minima) scelto = 2002;
		doc.dich.scriviValoreCampo(anno, scelto);
	}
}
