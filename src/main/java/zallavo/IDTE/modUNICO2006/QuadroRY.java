/*
 * Computes and verifies the RY amounts, all in module 00000001. Rows 1-6 get column 002 as column
 * 001 times a per-row rate, and their sum goes into row 7. Row 8 column 002 is 7% of row 8 column
 * 001. Row 9 column 002 is only checked against a lower bound of 10% of that amount and an upper
 * bound of the amount itself. Rows 10-11 use a 19% rate, and row 12 is checked the same way at 40%
 * of their sum. preliquidaComponente zeroes the computed fields.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRY extends Quadro {
	protected void liquidaComponente() {
		long calcolato=0;
		long totaleImposta=0;
		// Indexed by indriga-1; for example a row 4 column 001 of 1000 gives
		// Math.round(1000*0.12)=120 in row 4 column 002.
		double[] aliquota={0.12,0.06,0.06,0.12,0.06,0.06};
		String codice;
		int indriga;
		for (indriga=1;indriga<=6;indriga++) {
		  codice="RY"+Util.formNum(3,indriga)+"002"+"00000001";
		  calcolato=Math.round(L("RY"+Util.formNum(3,indriga)+"001"+"00000001")*aliquota[indriga-1]);
		  inserisciCampo(codice,calcolato);
		  controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		  // The total adds the value read back from the field after insertion, not calcolato
		  // directly.
		  totaleImposta+=L(codice);
		}
		codice="RY00700200000001";
		inserisciCampo(codice,totaleImposta);
		controllaUguaglianza(codice,totaleImposta,Costanti.BLOCCANTE_NO_BP);
		codice="RY00800100000001";
		// A nonzero row 8 column 001 combined with a zero row 7 total raises 5511 for
		// confirmation.
		if (L(codice)!=0 && L("RY00700200000001")==0) DIA(Costanti.CONFERMA,"5511",codice,S(codice));
		codice="RY00800200000001";
		calcolato=Math.round(L("RY00800100000001")*0.07);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		long imponibile=L("RY00800200000001");
		codice="RY00900200000001";
		calcolato=Math.round(imponibile*0.1);
		// Allows a shortfall of one unit for rounding: with imponibile 1000, calcolato is 100, so
		// 99 passes and 98 raises 4458; anything above 1000 raises 1027.
		if (L(codice)<calcolato-1) DIA(Costanti.BLOCCANTE_NO_BP,"4458",codice,S(codice),calcolato);
		if (L(codice)>imponibile) DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),imponibile);
		// imponibile is reused here as the sum of the rows 10-11 amounts that bound row 12.
		imponibile=0;
		for (indriga=10;indriga<=11;indriga++) {
		  codice="RY"+Util.formNum(3,indriga)+"002"+"00000001";
		  calcolato=Math.round(L("RY"+Util.formNum(3,indriga)+"001"+"00000001")*0.19);
		  inserisciCampo(codice,calcolato);
		  controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		  imponibile+=L(codice);
		}
		codice="RY01200200000001";
		// For example, rows 10-11 summing to 500 give a minimum of 200-1=199 and a maximum of 500
		// for row 12.
		calcolato=Math.round(imponibile*0.4);
		if (L(codice)<calcolato-1) DIA(Costanti.BLOCCANTE_NO_BP,"4458",codice,S(codice),calcolato);
		if (L(codice)>imponibile) DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),imponibile);
	}
	public QuadroRY(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc,"RY",quadroDaLiquidare);
	}
	/**
	 * Clears each field that liquidaComponente writes; rows 9 and 12 are not listed because they
	 * are only checked, never computed.
	 */
	protected void preliquidaComponente() {
		inserisciCampo("RY00100200000001",0.0);
		inserisciCampo("RY00200200000001",0.0);
		inserisciCampo("RY00300200000001",0.0);
		inserisciCampo("RY00400200000001",0.0);
		inserisciCampo("RY00500200000001",0.0);
		inserisciCampo("RY00600200000001",0.0);
		inserisciCampo("RY00700200000001",0.0);
		inserisciCampo("RY00800200000001",0.0);
		inserisciCampo("RY01000200000001",0.0);
		inserisciCampo("RY01100200000001",0.0);
	}
}
