/*
 * Runs the checks and totals for RK across every module: where rows 002–009 and 010–014 are
 * present, DIA is called with code 1016 for each required column that reads zero. Column 002 of
 * the first group is summed into Section I, and column 004 of the second group plus row 015 of
 * module 1 into Section II. These totals are written to RK001 and RK016, then RK018, RK020, RK021
 * and RK022 follow in order, each derived from the ones before, so the blocks must keep their
 * order. RK020 and RK021 are also compared with values from the RN, GN, TN and RQ quadri.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRK extends Quadro{

	protected void liquidaComponente()
	{
		String codice ;
		String riga;
		String modulo;
		long   totaleSezI = 0;
		long   totaleSezII = 0;
		long   calcolato = 0;
		// Severity used later for the RK020 and RK021 cross-checks; it becomes 4 in assistance
		// mode, just as diagn switches from 1018 to 5408 for the RK001 check.
		int rcAppoConferma = Costanti.CONFERMA;

		// in assistenza il diagnostico e la gravita' cambiano
		if (Costanti.ASSISTENZA) rcAppoConferma = 4;

		String diagn = "1018";
		if (Costanti.ASSISTENZA) {
			diagn = "5408";
		}

		// ===============================================
		// azzeramento dei totali calcolati
		// ===============================================
		inserisciCampo("RK00100100000001",0.0);
		inserisciCampo("RK01600100000001",0.0);
		inserisciCampo("RK01800100000001",0.0);
		inserisciCampo("RK02200100000001",0.0);

		// Modules are numbered from 1 and padded to eight digits, and field codes join quadro, a
		// three-digit row, a three-digit column and the module, e.g. "RK" + "002" + "001" +
		// "00000001".
		for(int m=1; m<= getNumMaxMod(); m++)
		{
			modulo = Util.formNum(8,m);

			// per tutte le righe relative a soggetti trasparenti
			for (int r=2; r<=9; r++)
			{
				riga = Util.formNum(3,r);

				// se la riga esiste nel modulo
				if ( doc.dich.esisteQuadroRigaModello( quadro,  riga, modulo)	)
				{
					codice=quadro+riga+"001"+modulo;
					if (L(codice) == 0)
						DIA ( Costanti.CONFERMA, "1016", codice, "", "");

					codice=quadro+riga+"002"+modulo;
					if (L(codice) == 0)
						DIA ( Costanti.CONFERMA, "1016", codice, "", "");

					totaleSezI+=L(quadro+Util.formNum(3,r)+"002"+modulo);
				}
			}

			// per tutte le righe relative a soggetti non trasparenti
			for (int r=10; r<=14; r++)
			{
				riga=Util.formNum(3,r);
				if ( doc.dich.esisteQuadroRigaModello( quadro,  riga, modulo)	)
				{
					codice=quadro+riga+"001"+modulo;
					if (L(codice) == 0)
						DIA ( Costanti.CONFERMA, "1016", codice, "", "");

					codice=quadro+riga+"003"+modulo;
					if (L(codice) == 0)
						DIA ( Costanti.CONFERMA, "1016", codice, "", "");


					// Builds "0101" followed by the year in characters 4 to 8 of Inf.DATA_FINE
					// plus 2 (a year 2005 gives "01012007"), and passes it with the column 003
					// text to Util.isData2maggioreData1; a true result calls DIA with severity 16
					// and code 1012.
					if (Util.isData2maggioreData1("0101"+ (Integer.parseInt(Inf.DATA_FINE.substring(4,8)) + 2), S(codice)) )
					{
						DIA ( 16, "1012", codice, S(codice), "");
					}

					codice=quadro+riga+"004"+modulo;
					if (L(codice) == 0)
						DIA ( Costanti.CONFERMA, "1016", codice, "", "");

					totaleSezII+=L(quadro+Util.formNum(3,r)+"004"+modulo);
				} // esiste quadroriga/modello
			} // per riga...
		} // per modulo...


		// riga 015, solo nel primo modulo
		riga="015";
			// Row 015 is checked only in module 1, outside the module loop.
			modulo = "00000001";
			if ( doc.dich.esisteQuadroRigaModello( quadro,  riga, modulo)	)
			{
				codice=quadro+riga+"001"+modulo;
				if (L(codice) == 0)
					DIA ( Costanti.CONFERMA, "1016", codice, "", "");

				codice=quadro+riga+"002"+modulo;
				if (L(codice) == 0)
					DIA ( Costanti.CONFERMA, "1016", codice, "", "");
			}

			// This addition sits outside the existence test, so column 002 of row 015 is read and
			// added whether or not the row was found.
			totaleSezII+=L(quadro+"015002"+modulo);


		// ======================================================================================
		codice = "RK00100100000001";
		inserisciCampo(codice,totaleSezI);

		// The check runs after the total is written and uses diagn, which is 5408 in assistance
		// mode and 1018 otherwise.
		if (L(codice) != totaleSezI)
			DIA ( Costanti.BLOCCANTE_NO_BP, diagn, codice, "", "");


		// ======================================================================================
		codice = "RK01600100000001";
		inserisciCampo(codice,totaleSezII);
		controllaUguaglianza(codice,totaleSezII,Costanti.BLOCCANTE_NO_BP);


		// ======================================================================================
		codice = "RK01800100000001";
		// Reads RK016 after it was written above, so this block must stay after the RK016 one.
		calcolato=L("RK01600100000001")+L("RK01700100000001");
		inserisciCampo(codice, calcolato);

		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);


		// ======================================================================================
		codice = "RK02000100000001";
		calcolato=L("RK01800100000001") - L("RK01900100000001");
		// Clamped at zero: with RK018 = 100 and RK019 = 150 the limit is 0, not -50.
		if (calcolato<0)calcolato=0;

		if ( L(codice) > calcolato )
			DIA ( Costanti.CONFERMA, "5017", codice, S(codice), calcolato);


		// When both flags are true the CONSOLIDATO branch wins; when neither is, the expected
		// value is RN020 + RN021.
		if (Inf.CONSOLIDATO==false && Inf.TRASPARENZA==false )
				calcolato=L("RN02000100000001")+L("RN02100100000001");
		else if (Inf.CONSOLIDATO==true)
				calcolato=L("GN01900100000001");
		else if (Inf.TRASPARENZA==true)
				calcolato=L("TN01500100000001");


		controllaUguaglianza(codice,calcolato,rcAppoConferma);


		// ======================================================================================
		codice = "RK02100100000001";
		calcolato = L("RK01800100000001") - L("RK01900100000001") - L("RK02000100000001");
		if (calcolato<0)calcolato=0;

		if ( L(codice) > calcolato )
		{
			DIA ( Costanti.CONFERMA, "5017", codice, S(codice), calcolato);
		}

		// confronto con RQ006
		calcolato = L("RQ00600100000001");
		// Unlike the upper-limit check above, this comparison with RQ006 uses rcAppoConferma, so
		// its severity changes in assistance mode.
		if (L(codice)!=calcolato)
		{
			DIA ( rcAppoConferma, "1017", codice, S(codice), calcolato);
		}

		// ======================================================================================
		codice = "RK02200100000001";
		// The remainder after RK019, RK020 and RK021 is written with negatives clamped to zero,
		// e.g. 500 - 100 - 150 - 300 gives 0.
		calcolato = L("RK01800100000001") - L("RK01900100000001") - L("RK02000100000001") - L("RK02100100000001");
		if (calcolato<0)calcolato=0;

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);


	} //liquida



	public QuadroRK(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc, "RK", quadroDaLiquidare);
	}
}
