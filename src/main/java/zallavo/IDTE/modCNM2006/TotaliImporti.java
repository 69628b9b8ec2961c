/*
 * Totals chosen columns of a frame over every module and over rows primaRiga to ultimaRiga - 1.
 * Each total is written into row ultimaRiga of module 1, and a mismatch with the declared value
 * blocks. liquidaComponente runs controlli on each existing row before summing it. The
 * esisteConsolidante flag changes both checks and reads for the first row.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class TotaliImporti extends Sezione {
/**
 * These are the columns to total; each total lands one column to the left, in column numColonne[i]
 * - 1 of the total row.
 */
protected int[] numColonne;

protected boolean esisteConsolidante;

/**
 * Raises blocking diagnostic 1016 when column 001 of the row is absent, except on the first row
 * when esisteConsolidante is set.
 */
protected void controlli(String quadro, String riga, String modulo) {
	String codice = new StringBuffer(quadro).append(riga).append("001").append(
			modulo).toString();
	// il rigo 1 di ext contiene i dati del consolidante, nel totale vanno
	// esposti solo i dati da quello successivo
	if (!((esisteConsolidante && riga.equals(Util.formNum(3, primaRiga))) || doc.dich
			.esisteCampo(codice)))
		DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
}

protected void liquidaComponente() {
	long totali[] = new long[numColonne.length];
	for (int i = 0; i < numColonne.length; i++)
		totali[i] = 0;

	for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
		String modulo = Util.formNum(8, indmod);
		// ultimaRiga is the total row itself, so it is left out of the sum.
		for (int indriga = primaRiga; indriga <= ultimaRiga - 1; indriga++)
			if (doc.dich.esisteQuadroRigaModello(new StringBuffer(quadro).append(
					Util.formNum(3, indriga)).append(modulo).toString())) {
				String riga = Util.formNum(3, indriga);
				controlli(quadro, riga, modulo);
				// On the first row with a consolidating row present, each column is read one
				// position left, so column 002 becomes 001.
				for (int i = 0; i < numColonne.length; i++) {
					String codice;
					// il rigo 1 di ext contiene i dati del consolidante, nel
					// totale vanno esposti solo i dati da quello successivo
					if (indriga == primaRiga && esisteConsolidante)
						codice = new StringBuffer(quadro).append(riga).append(
								Util.formNum(3, numColonne[i] - 1)).append(modulo).toString();
					else
						codice = new StringBuffer(quadro).append(riga).append(
								Util.formNum(3, numColonne[i])).append(modulo).toString();
					totali[i] += L(codice);
				}
			}
	}
	// Example: numColonne {2}, primaRiga 1, ultimaRiga 10 sums column 002 of rows 1-9 in every
	// module and writes the result to row 010, column 001, module 00000001.
	for (int i = 0; i < numColonne.length; i++) {
		String codice = new StringBuffer(quadro).append(Util.formNum(3, ultimaRiga))
				.append(Util.formNum(3, numColonne[i] - 1)).append("00000001").toString();
		inserisciCampo(codice, totali[i]);
		controllaUguaglianza(codice, totali[i], Costanti.BLOCCANTE_NO_BP);
	}
}

/**
 * Defaults to totalling column 2 only, with no consolidating row.
 */
public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
		int ultimaRiga) {
	this(doc, quadro, numMaxmod, primaRiga, ultimaRiga, false);
}

public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
		int ultimaRiga, boolean esisteRigoConsolidante) {
	this(doc, quadro, numMaxmod, primaRiga, ultimaRiga, new int[] { 2 },
			esisteRigoConsolidante);
}

public TotaliImporti(ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
		int ultimaRiga, int[] nColonne, boolean esisteRigoConsolidante) {
	super(doc, quadro, numMaxmod, primaRiga, ultimaRiga);
	numColonne = nColonne;
	esisteConsolidante = esisteRigoConsolidante;
}
}
