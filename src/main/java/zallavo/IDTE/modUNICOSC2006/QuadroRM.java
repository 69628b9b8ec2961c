/*
 * Computes and checks the RM tax rows. For each module, rows 001–004 have columns 004 and 006
 * zeroed; for rows present, the rate in column 003 is validated, and outside consolidated and
 * transparency mode it is recalculated from RN006–RN008. Column 004 is then column 002 times the
 * rate, and column 006 is column 004 minus column 005. Column 006 values build up in
 * impostaDovuta, which is written to row 005 column 001 of module 1; unless Inf.TRASPARENZA is
 * set, the debit or credit in columns 005 and 006 is derived from it.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRM extends Quadro
{

	protected void liquidaComponente()
	{
		String codice ;
		String nRiga;
		String modulo;
		double calcolato=0.0 ;
		// Running sum of column 006 over every present row of every module.
		long impostaDovuta=0;

		// calcolo l'imposta dovuta per ogni riga di ogni modulo
		for(int mm = 1; mm <= getNumMaxMod(); mm++ ) {
			modulo = Util.formNum(8, mm);

			for(int rr = 1; rr <= 4; rr++) {
				nRiga = Util.formNum(3, rr);

				// azzeramento dei campi calcolati
				inserisciCampo(quadro + nRiga + "004" + modulo, 0.0);
				inserisciCampo(quadro + nRiga + "006" + modulo, 0.0);


				if( doc.dich.esisteQuadroRigaModello(quadro + nRiga + modulo) ) {

					// 1016
					if ( !doc.dich.esisteCampo(quadro + nRiga + "001" + modulo)) {
						DIA ( Costanti.CONFERMA, "1016", quadro + nRiga + "001" + modulo, "", "");
					}

					if ( !doc.dich.esisteCampo(quadro + nRiga + "002" + modulo)) {
						DIA ( Costanti.CONFERMA, "1016", quadro + nRiga + "002" + modulo, "", "");
					}


					// 1016 percentuale RM003
					codice = quadro + nRiga + "003" + modulo;
					// In transparency mode the rate must be absent; otherwise it must be present,
					// and it is checked against a floor of 33 in consolidated mode or recalculated
					// in all other cases.
					if (Inf.TRASPARENZA) {
						// La riga RM003 non deve essere presente
						if (doc.dich.esisteCampo(codice))
							DIA ( Costanti.CONFERMA, "5042", codice, S(codice));
					}
					else { // !Inf.TRASPARENZA

						// La riga RM003 deve essere presente
						if ( !doc.dich.esisteCampo(codice))
							DIA ( Costanti.CONFERMA, "1016", codice, "");

						// consolidato RM003
						if (Inf.CONSOLIDATO) {
							if (D(codice)<33.0)
								DIA ( Costanti.CONFERMA, "4099", codice, S(codice), 33L );
						}
						else {
							// percentuale calcolata da RN008 / (RN006 + RN007), almeno 27
							if ((D("RN00600100000001") + D("RN00700100000001")) != 0) {
								// Rate is RN008 / (RN006 + RN007) * 100, rounded to two decimals,
								// with 27 as the floor: 30 over 200 gives 15, raised to 27, and 90
								// over 200 gives 45. A zero denominator gives 0 and so 27.
								calcolato= (D("RN00800100000001") / (D("RN00600100000001") + D("RN00700100000001"))) * 100.0;
							}
							else {
								calcolato = 0.0;
							}

							calcolato = Util.valoreDouble(Util.arrotondaDecimali(Util.format(calcolato),2));
							calcolato = Math.max(27.0, calcolato);

							inserisciCampo(codice, Util.format(calcolato) );

							// The value read after the write is compared with the computed rate,
							// and a gap of up to 1.0 passes, e.g. 44.5 against 45.
							if (Math.abs(D(codice) - calcolato) > 1.0)
								DIA ( Costanti.CONFERMA, "1018", codice, S(codice), calcolato );
						}
					}

		       		// RM004=MOLTIPLICAZIONE(RM002;RM003)/100
					codice = quadro + nRiga + "004" + modulo;
					// Rounded to a whole amount: column 002 = 1000 with rate 27 gives 270.
					calcolato = Math.round(D( quadro + nRiga  + "002" + modulo) *
										   D( quadro + nRiga  + "003" + modulo) /100);
					inserisciCampo(codice, calcolato );

					if (!Inf.TRASPARENZA && !doc.dich.esisteCampo(codice)) {
						DIA ( Costanti.CONFERMA, "1016", codice, "","");
					}

		       		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA );

					// RM005 non superiore a RM004 (a RM002 in trasparenza)
					if (Inf.TRASPARENZA)
						calcolato = D(quadro + nRiga + "002" + modulo);
					else
						calcolato = D(quadro + nRiga + "004" + modulo);

					// The cap for column 005 is column 002 in transparency mode and column 004
					// otherwise.
					if (D(quadro + nRiga + "005" + modulo) > calcolato)
						DIA(Costanti.CONFERMA, "1027", quadro + nRiga + "005" + modulo, S(quadro + nRiga + "005" + modulo), calcolato);

					// rm006
					codice = quadro + nRiga + "006" + modulo;
					if (Inf.TRASPARENZA) {
						if (doc.dich.esisteCampo(codice))
							DIA ( Costanti.CONFERMA, "5042", codice, S(codice));
					}
					else {
						calcolato = D( quadro + nRiga  + "004" + modulo) -
									D( quadro + nRiga  + "005" + modulo);
						// Negative differences are clamped, so 270 - 300 gives 0.
						if (calcolato< 0) {
							 calcolato = 0;
						 }
						inserisciCampo(quadro + nRiga + "006" + modulo, calcolato );
                   		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
					}
					// Added for every present row, including in transparency mode, where column
					// 006 is not recomputed here.
					impostaDovuta += L(quadro + nRiga + "006" + modulo);
				}
			}

		}

		// totale imposta dovuta nel rigo RM005
		modulo= Util.formNum(8,1);
		codice = quadro + "005001"  + modulo ;
		inserisciCampo(codice, impostaDovuta );
		if (D(codice) != impostaDovuta) {
			DIA ( Costanti.CONFERMA, "1018", codice, S(codice), impostaDovuta);
		}

		// debito o credito nelle colonne 5 e 6 del rigo RM005
		// se non siamo in trasparenza;
		// nel consolidato si sottraggono RS075 e RS076
		if (Inf.TRASPARENZA == false) {
			double saldo1;
			double credito;
			double debito;

			credito=0.0;
			debito=0.0;

			// Balance is column 001 - column 002 + column 003 - column 004 of row 005 in module 1,
			// e.g. 500 - 100 + 0 - 50 = 350.
			saldo1 = D( quadro + "005001"  + modulo )
					 - D(  quadro + "005002"  + modulo )
					 + D(  quadro + "005003"  + modulo )
					 - D(  quadro + "005004"   + modulo );

			if (Inf.CONSOLIDATO) {
				// Consolidated mode also subtracts columns 011 and 012 of rows 075 and 076 in
				// every RS module.
				for(int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++ ) {
					saldo1 = saldo1 - D("RS075011" + Util.formNum(8,m))
									- D("RS075012" + Util.formNum(8,m))
									- D("RS076011" + Util.formNum(8,m))
									- D("RS076012" + Util.formNum(8,m));
				}
			}

			// A positive balance is the debit; zero or a negative balance becomes the credit as
			// its absolute value, so at most one of the two is non-zero.
			if (saldo1 > 0.0) {
				debito = saldo1;
			}
			else {
				credito = Math.abs(saldo1);
			}

			inserisciCampo( quadro + "005005"  + modulo, debito);
			inserisciCampo( quadro + "005006"  + modulo, credito);

			if ( D(  quadro + "005005"  + modulo ) != debito ) {
				DIA ( Costanti.CONFERMA, "1018", quadro + "005005"  + modulo , S(quadro + "005005"  + modulo), debito );
			}
			if ( D(  quadro + "005006"  + modulo ) !=  credito) {
				DIA ( Costanti.CONFERMA, "1018", quadro + "005006"  + modulo , S(quadro + "005006"  + modulo), credito );
			}
		}
	} // fine liquida



	public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RM", quadroDaLiquidare);
		}
	}
