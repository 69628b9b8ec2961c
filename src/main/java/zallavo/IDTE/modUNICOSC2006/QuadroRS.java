/*
 * Liquidates the RS section. preliquidaComponente removes a fixed set of computed fields.
 * liquidaComponente then recomputes each of them from its input field, stores it with
 * inserisciCampo and compares it with the declared value through the controlla helpers at CONFERMA
 * level. Field codes are built as quadro, a three-digit row, a three-digit column and an
 * eight-digit module, as the codes built in the module loop show.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRS extends Quadro {

	protected void preliquidaComponente() {
		// Codes here carry only quadro, row and column, with no module suffix, unlike the full
		// sixteen-character codes read in liquidaComponente.
		doc.dich.eliminaQuadroRigaColonna("RS054002");
		doc.dich.eliminaQuadroRigaColonna("RS057002");
		doc.dich.eliminaQuadroRigaColonna("RS062002");
		doc.dich.eliminaQuadroRigaColonna("RS069003");
		doc.dich.eliminaQuadroRigaColonna("RS070003");
		doc.dich.eliminaQuadroRigaColonna("RS071003");
		doc.dich.eliminaQuadroRigaColonna("RS071004");
		doc.dich.eliminaQuadroRigaColonna("RS074002");
		doc.dich.eliminaQuadroRigaColonna("RS075008");
		doc.dich.eliminaQuadroRigaColonna("RS075013");
		doc.dich.eliminaQuadroRigaColonna("RS076008");
		doc.dich.eliminaQuadroRigaColonna("RS076013");
	}

	protected void liquidaComponente() {
		double calcolato = 0;
		String codice = "RS03500200000001";
		// Only module 00000001 is compared: column 002 of row 035 may not exceed column 001.
		if (D(codice) > D("RS03500100000001"))
			DIA(Costanti.CONFERMA, "4501", codice, S(codice),
					D("RS03500100000001"));

		codice = "RS06900300000001";
		// Worked example: an input of 1000 gives 1000 * 19 / 100 = 190. Math.round returns a long,
		// which is widened back into the double.
		calcolato = Math.round(D("RS06900200000001") * 19 / 100);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		codice = "RS07000300000001";
		calcolato = Math.round(D("RS07000200000001") * 19 / 100);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		codice = "RS07100300000001";
		// Sums the two column-003 values of rows 069 and 070 handled just above.
		calcolato = D("RS06900300000001") + D("RS07000300000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		codice = "RS07100400000001";
		// The literal 3. forces floating-point division. For example, 571 / 3. = 190.33, which
		// rounds to 190.
		calcolato = Math.round(D("RS07100300000001") / 3.);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		for (int m = 1; m <= getNumMaxMod(); m++)
		{
			// For m = 1 this gives the module suffix matching the literal "00000001" used
			// elsewhere.
			String modulo = Util.formNum(8, m);
			for (int r = 66; r <= 68; r++)
			{
				String riga = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
				{
					codice = quadro + riga + "001" + modulo;
					// Column 001 is only demanded for rows 066 to 068 that exist in this module. A
					// zero value raises diagnostic 1016.
					if (L(codice) == 0)
					{
						DIA(Costanti.CONFERMA, "1016", codice, "");
					}
				}
			}
			codice = "RS074002" + modulo;
			calcolato = Math
					.round(D(("RS074001" + modulo)) * 0.003);
			inserisciCampo(codice, calcolato);
			controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		}
	}

	public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RS", quadroDaLiquidare);
	}
}
