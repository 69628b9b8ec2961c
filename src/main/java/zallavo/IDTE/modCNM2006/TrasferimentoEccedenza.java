/*
 * Works out one row of a surplus-credit transfer: the available total, the expected uses and the
 * remaining excess, each checked against the declared field. The constructor resolves the six
 * field codes once from frame and row, with frame NX laid out differently. liquidaComponente then
 * reads and writes those fields in order, because each step reads a field the step before has set.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Riga;

public class TrasferimentoEccedenza extends Riga {

	/**
	 * The String fields hold field codes, all in module 00000001, not amounts; amounts are read
	 * through L.
	 */
	private String totale;

	private String eccedenzaPrecedente;

	private String totaleDisponibile;

	private String utilizziIres;

	private String eccedenzaCredito;

	private String eccedenzeUtilizzate;

	/**
	 * Severity the caller passes for the uses check; the other two checks always block.
	 */
	private int rc;

	protected void liquidaComponente() {
		long calcolato = 0;

		// Example: totale 500 plus eccedenzaPrecedente 200 gives 700.
		calcolato = L(totale) + L(eccedenzaPrecedente);

		inserisciCampo(totaleDisponibile, calcolato);

		controllaUguaglianza(totaleDisponibile, calcolato, Costanti.BLOCCANTE_NO_BP);

		// Expected uses are CN row 17 minus eccedenzeUtilizzate plus CN row 18, for example 400 -
		// 100 + 50 = 350.
		calcolato = L("CN01700100000001") - L(eccedenzeUtilizzate)
				+ L("CN01800100000001");

		// un risultato negativo viene azzerato
		if (calcolato < 0)
			calcolato = 0;

		controllaUguaglianza(utilizziIres, calcolato, rc);

		// Controllo che gli utilizzi IRES non superino il totale disponibile
		if (L(utilizziIres) > L(totaleDisponibile))
			DIA(Costanti.CONFERMA, "5723", utilizziIres, S(utilizziIres),
					L(totaleDisponibile));

		// No lower bound here: when the declared uses exceed the available total the result is
		// negative, a case diagnostic 5723 has already reported. With 700 and 350 it gives 350.
		calcolato = L(totaleDisponibile) - L(utilizziIres);

		inserisciCampo(eccedenzaCredito, calcolato);

		controllaUguaglianza(eccedenzaCredito, calcolato, Costanti.BLOCCANTE_NO_BP);
	}

	public TrasferimentoEccedenza(ContenutoDocumento doc, String quadro,
			int riga, int rc) {
		super(doc, quadro, riga);
		this.rc = rc;

		// NX takes totale from column 001 of the row above, puts the other four fields in columns
		// 001-004, and takes eccedenzeUtilizzate from seven rows below. Other frames keep all five
		// fields on riga in columns 001-005 and read eccedenzeUtilizzate from the next row.
		if (quadro.equals("NX")) {
			// totale = risultato
			totale = new StringBuffer(quadro)
					.append(Util.formNum(3, riga - 1)).append("001").append(
							"00000001").toString();

			eccedenzaPrecedente = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("001").append("00000001")
					.toString();

			// totale disponibile = totale + eccedenza precedente
			totaleDisponibile = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("002").append("00000001")
					.toString();

			utilizziIres = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("003").append("00000001")
					.toString();

			// eccedenza di credito = totale disponibile - utilizzi IRES
			eccedenzaCredito = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("004").append("00000001")
					.toString();

			eccedenzeUtilizzate = new StringBuffer(quadro).append(
					Util.formNum(3, riga + 7)).append("001").append("00000001")
					.toString();
		} else {
			// totale = risultato
			totale = new StringBuffer(quadro).append(Util.formNum(3, riga))
					.append("001").append("00000001").toString();

			eccedenzaPrecedente = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("002").append("00000001")
					.toString();

			// totale disponibile = totale + eccedenza precedente
			totaleDisponibile = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("003").append("00000001")
					.toString();

			utilizziIres = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("004").append("00000001")
					.toString();

			// eccedenza di credito = totale disponibile - utilizzi IRES
			eccedenzaCredito = new StringBuffer(quadro).append(
					Util.formNum(3, riga)).append("005").append("00000001")
					.toString();

			eccedenzeUtilizzate = new StringBuffer(quadro).append(
					Util.formNum(3, riga + 1)).append("001").append("00000001")
					.toString();
		}
	}
}
