/*
 * Builds the RK section totals across all models and walks them down to a final figure, checking
 * each entered deduction against what is left. For every model, rows 2 to 7 add column 002 into
 * one sum and rows 8 to 14 add column 003 into another; rows that exist also get zero-value
 * checks, and rows 8 to 14 a date check. Both sums and every figure derived from them are stored
 * only under keys ending in 00000001. Each later step reads the value stored by the step before
 * it.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRK extends Quadro {

	/* (non-Javadoc)
	 * @see zallavo.IDTE.liquidatori2006.Quadro#liquidaComponente()
	 */
	protected void liquidaComponente() {
		double mioRK001001Calc = 0.0;
		double mioRK015001Calc = 0.0;
		double mioCalc = 0.0;
		double appoggioRK0101 = 0.0;
		double appoggioRK1501 = 0.0;
		// Zeroing the four computed totals first means the reads below never see a figure present
		// before this run.
		inserisciCampo("RK00100100000001", 0.0);
		inserisciCampo("RK01500100000001", 0.0);
		inserisciCampo("RK01700100000001", 0.0);
		inserisciCampo("RK02100100000001", 0.0);
        for (int mm=1;mm<=getNumMaxMod();mm++) {
        	//	Ciclo sui modelli e calcolo i valori.....
        	String nMod = Util.formNum(8,mm);
    		String nRiga;
    		String codice;
        	//	Ciclo sulle righe
        	for (int rr=2;rr<8;rr++) {
        		//	Se esiste la riga (del modello attivo) controllo se ci sono
        		//	tutti i campi necessari (001 numero di anni e 002 reddito
        		//	contabilizzato)
        		nRiga = Util.formNum(3,rr);
	    		if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
	        	    codice = quadro+nRiga+"001"+nMod;
	        	    if (L(codice)==0) {
	        	      DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
	        	    }
	        	    codice = quadro+nRiga+"002"+nMod;
	        	    if (L(codice)==0) {
	        	      DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
	        	    }
	    		}
	    		// Column 002 is summed for every row 2 to 7 of every model, whether or not the row
	    		// passed the existence test above.
	    		appoggioRK0101=D("RK"+nRiga+"002"+nMod);
	    		mioRK001001Calc = mioRK001001Calc+(appoggioRK0101);
        	}
        	for (int rr=8;rr<15;rr++) {
        		//	Se esiste la riga (del modello attivo) controllo i campi
        		//	001 e 003 e la data del campo 002
        		nRiga = Util.formNum(3,rr);
        		// Column 003 is summed the same way, before the existence test.
        		appoggioRK1501=D("RK"+nRiga+"003"+nMod);
        		mioRK015001Calc = mioRK015001Calc+appoggioRK1501;
	    		if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
	        	    codice = quadro+nRiga+"001"+nMod;
	        	    if (L(codice)==0) {
	        	      DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
	        	    }
	        	    codice = quadro+nRiga+"002"+nMod;
	        	    // The reference string is "0101" followed by ANNO_RIFERIMENTO plus one; when
	        	    // Util.isData2maggioreData1 is true for it and column 002, code 1012 goes to
	        	    // DIA as BLOCCANTE_NO_BP.
	        	    if (Util.isData2maggioreData1("0101"+(Costanti.ANNO_RIFERIMENTO+1),S(codice))) {
	        	      DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice), "");
	        	    }
	        	    codice = quadro+nRiga+"003"+nMod;
	        	    if (L(codice)==0) {
	        	      DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
	        	    }
	    		}
        	}
        }
        //	Quadro RK001001		Totale
        //	Calcolo totale
        inserisciCampo("RK00100100000001", mioRK001001Calc);
        if (mioRK001001Calc != D("RK00100100000001")) {
        	DIA(Costanti.CONFERMA, "1018", "RK00100100000001", S("RK00100100000001"),
					mioRK001001Calc);
		}
        inserisciCampo("RK01500100000001", mioRK015001Calc);
        if (mioRK015001Calc != D("RK01500100000001")) {
        	DIA(Costanti.CONFERMA, "1018", "RK01500100000001", S("RK01500100000001"),
					mioRK015001Calc);
		}
        // 017 = 015 + 016, where 015 is the sum just stored and 016 is read as entered.
        mioCalc = D("RK01500100000001")+D("RK01600100000001");
        inserisciCampo("RK01700100000001", mioCalc);
        if (mioCalc != D("RK01700100000001")) {
        	DIA(Costanti.CONFERMA, "1018", "RK01700100000001", S("RK01700100000001"),
					mioCalc);
		}
    	//	Calcolo Reddito complessivo........
        if (D("RK01800100000001")>D("RK01700100000001")) {
        	DIA(Costanti.CONFERMA, "1027", "RK01800100000001", S("RK01800100000001"),
					D("RK01700100000001"));
		}
        // Each deduction is capped by what the earlier ones leave, floored at zero. Example:
        // 017=1000 and 018=300 leave 700 as the limit for 019; 019=200 then leaves 500 for 020.
        mioCalc = D("RK01700100000001")-D("RK01800100000001");
        if (mioCalc < 0) {
        	mioCalc = 0;
        }
        if (D("RK01900100000001")>mioCalc) {
        	DIA(Costanti.CONFERMA, "1027", "RK01900100000001", S("RK01900100000001"),
					mioCalc);
		}
        mioCalc = D("RK01700100000001")
						-D("RK01800100000001")
						-D("RK01900100000001");
        if (mioCalc < 0) {
        	mioCalc = 0;
        }
        if (D("RK02000100000001")>mioCalc) {
        	DIA(Costanti.CONFERMA, "1027", "RK02000100000001", S("RK02000100000001"),
					mioCalc);
		}
        // With 020=600 in that example this gives -100, clamped to 0, after 020 was flagged with
        // code 1027 and limit 500.
        mioCalc = D("RK01700100000001")-D("RK01800100000001")
				-D("RK01900100000001")-D("RK02000100000001");
        if (mioCalc < 0) {
        	mioCalc = 0;
        }
        inserisciCampo("RK02100100000001", mioCalc);
        if (mioCalc != D("RK02100100000001")) {
        	DIA(Costanti.CONFERMA, "1018", "RK02100100000001", S("RK02100100000001"),
					mioCalc);
		}
	}

	public QuadroRK(ContenutoDocumento doc,String quadroDaLiquidare) {
		super(doc,"RK",quadroDaLiquidare);
	}

}
