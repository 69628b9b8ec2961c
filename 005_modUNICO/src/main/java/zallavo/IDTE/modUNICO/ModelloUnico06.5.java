/*
 * Validates and completes the RU section of a declaration, module by module, and returns a
 * diagnostic code built up along the way. The routine takes each RU module in turn and checks that
 * its codes are not repeated in later modules and that its amounts stay within bounds. It computes
 * the residual fields RU072 column 005, RU073 column 007 and RU083 columns 002 to 005, writes them
 * with inserisciCampo, reads them back and compares. Received amounts come from RU rows 115 to 119
 * and distributed amounts from RU rows 120 to 124, plus GN and TN rows when those sections exist,
 * all matched by code. Later checks within one module read fields written earlier in the same
 * pass, so the order of steps matters.
 */
package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2006.DataSogei;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

/**
 * Abstract base that adds the RU liquidation routine to LiquidatoreOld. It depends on inherited
 * members such as dich, inserisciCampo, numeroModuliQuadro, codFiscDichiarante and the severity
 * codes.
 */
public abstract class ModelloUnico06 extends LiquidatoreOld {
	/**
	 * When true, the S3 branch rewrites RU072 column 002 of every S3 module, and the code 4768
	 * checks at the end of each module run. When false, the S3 totals are only verified and those
	 * checks are skipped. It is protected so subclasses can set it.
	 */
	protected boolean assistenza=false;
	
	
	
	/**
	 * Field keys are built by concatenating the section, a three-character row, a three-character
	 * column and the module code, for example "RU"+"051"+"002"+"00000001". rc starts at 0, and
	 * each failing check replaces it with the value Diagnostici.DIA returns for the old rc and the
	 * new finding.
	 */
	private int liquidaRU10_RU11 () {

		int rc = 0;
		String quadro = "RU";
		String modulo, mioModello1, miaRiga;
		double comodo, credito, debito, importo_distribuito,distribuito,importo_ricevuto,ricevuto;

		boolean verifica;


		// Every accumulator starts at zero. Each summing block below also resets its own total
		// right before use, so no total carries over between modules or sections.
		comodo=credito=debito= importo_distribuito = distribuito= importo_ricevuto= ricevuto= 0;
		verifica= false;

		// First module code. The RU051 exclusivity checks below, and the RU051 test inside the row
		// loop, read only this module.
		String mod1="00000001";
		
		int ind_riga, indice_riga, ctr, Mod1, numMaxMod, controllo, numMod;
		ind_riga=indice_riga=ctr= Mod1=numMaxMod=controllo= numMod=0;

		// Both values are replaced once numMaxMod and numMod serve as loop counters. Every loop
		// condition calls numeroModuliQuadro again to get the module count.
		numMaxMod= numeroModuliQuadro(quadro);
		numMod= numeroModuliQuadro(quadro);

		// The year taken from this date gates the S6 code (allowed only when it is 2006), the
		// RU073 row (also 2006) and the S5 check (2005).
		DataSogei dataCorrente= new DataSogei(BS(68));
		int dataCorr= Integer.parseInt(Util.formNum(4, dataCorrente.getAnno()));

		// RU051 columns 002, 003 and 004 of module one are mutually exclusive. For each column,
		// the expected value drops to 0 whenever either other column is nonzero, so any mismatch
		// raises 4750 on that column. Example: 002=5 and 003=3 give an expected 0 for both, so two
		// diagnostics follow. A single filled column raises nothing.
		comodo= L(quadro+"051"+"002"+mod1);

		if ((L(quadro+"051"+"003"+mod1)!=0) || (L(quadro+"051"+"004"+mod1)!=0))
			comodo=0;

		if (comodo != L(quadro+"051"+"002"+mod1))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750", quadro+"051"+"002"+mod1, "", "");

		// Same exclusivity test for column 003, against columns 002 and 004.
		comodo= L(quadro+"051"+"003"+mod1);

		if ((L(quadro+"051"+"002"+mod1)!=0) || (L(quadro+"051"+"004"+mod1)!=0))
			comodo=0;

		if (comodo != L(quadro+"051"+"003"+mod1))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750", quadro+"051"+"003"+mod1, "", "");

		// Same exclusivity test for column 004, against columns 002 and 003.
		comodo= L(quadro+"051"+"004"+mod1);

		if ((L(quadro+"051"+"002"+mod1)!=0) || (L(quadro+"051"+"003"+mod1)!=0))
			comodo=0;

		if (comodo != L(quadro+"051"+"004"+mod1))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750", quadro+"051"+"004"+mod1, "", "");

		controllo= 0;

		// Outer pass over modules 1 to the current count. numMaxMod is the position of the module
		// under check, and modulo is its code.
		for(numMaxMod=1; numMaxMod<=numeroModuliQuadro(quadro); numMaxMod++) {
			modulo= Util.formNum(8, numMaxMod);

			// Column 003 of RU072 must not exceed the sum of columns 001, 002 and 004. Example:
			// 001=100, 002=50, 004=0 and 003=200 give 200>150, which raises 4767 with severity 4.
			if ( (L(quadro+"072"+"003"+modulo)>(L(quadro+"072"+"001"+modulo)+L(quadro+"072"+"002"+modulo)+L(quadro+"072"+"004"+modulo))))
				rc = Diagnostici.DIA(rc, 4 , codFiscDichiarante, "4767", quadro+"072"+"003"+modulo,"","");

			// Column 004 may not exceed column 003. Both amounts are passed so the diagnostic
			// carries them.
			if (L(quadro+"072"+"004"+modulo)>L(quadro+"072"+"003"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4792", quadro+"072"+"004"+modulo, L(quadro+"072"+"004"+modulo), L(quadro+"072"+"003"+modulo) );

			verifica= false;

			// Only later modules are scanned, so each pair is compared once and the duplicate is
			// reported on the earlier module. The values "0" and "S3" are never treated as
			// duplicates, because the S3 code may legitimately appear in several modules.
			for(Mod1=numMaxMod+1; Mod1<=numeroModuliQuadro(quadro); Mod1++) {
				mioModello1= Util.formNum(8, Mod1);

				if (! S(quadro+"050"+"001"+modulo).trim().equals("0"))
					if (! S(quadro+"050"+"001"+modulo).trim().equals("S3"))
						if (S(quadro+"050"+"001"+modulo).trim().equals(S(quadro+"050"+"001"+mioModello1).trim())) {
							verifica= true;
							break;
						}
			}

			if (verifica)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4732", quadro+"050"+"001"+modulo, "","");

			ctr=0;
			verifica=false;

			// Duplicate check on RU050 column 002. When this module's value is "0", every
			// iteration continues past the comparison, so no duplicate is ever reported for it.
			for(Mod1=numMaxMod+1; Mod1<=numeroModuliQuadro(quadro); Mod1++) {
				mioModello1 = Util.formNum(8, Mod1);

				if (S(quadro+"050"+"002"+modulo).trim().equals("0"))
					continue;

				if (S(quadro+"050"+"002"+modulo).trim().equals(S(quadro+"050"+"002"+mioModello1).trim())) {
					verifica=true;
					break;
				}
			}

			if (verifica)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4790", quadro+"050"+"002"+modulo, "","");

			// An S3 code without a column 002 value is cleared to "0" and raises 4791. After the
			// clear, the S3 branch further down is not taken for this module.
			if (S(quadro+"050"+"001"+modulo).trim().equals("S3") && (S(quadro+"050"+"002"+modulo).trim().equals("0"))) {
				inserisciCampo(quadro+"050"+"001"+modulo, "0");
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4791", quadro+"050"+"002"+modulo, "","");
			}

			// Codes VS, TS, S4, S5 and S6 must leave column 002 at "0". Otherwise 1019 is raised
			// and the code is cleared, which also turns off every later test in this pass that
			// depends on the code.
			if ((S(quadro+"050"+"001"+modulo).trim().equals("VS"))
					|| (S(quadro+"050"+"001"+modulo).trim().equals("TS"))
					|| (S(quadro+"050"+"001"+modulo).trim().equals("S4"))
					|| (S(quadro+"050"+"001"+modulo).trim().equals("S5"))
					|| (S(quadro+"050"+"001"+modulo).trim().equals("S6"))) {

				if (!S(quadro+"050"+"002"+modulo).trim().equals("0")) {

					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1019", quadro+"050"+"002"+modulo, "","");
					inserisciCampo(quadro+"050"+"001"+modulo, "0");

				}
			}

			// S6 stands only when the year is 2006. Otherwise it is cleared, so any S6 still
			// present at the RU073 check below implies a 2006 year.
			if (S(quadro+"050"+"001"+modulo).trim().equals("S6") && dataCorr !=2006) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1019", quadro+"050"+"001"+modulo, "","");
				inserisciCampo(quadro+"050"+"001"+modulo, "0");
			}

			verifica=false;

			// Rows 051 to 074. Each filled row of this module without row 050 raises its own 4733,
			// with no early exit. The second test stops at the first row for which this module, or
			// its row 050, is filled while all RU051 columns of module one are zero, and reports
			// 4750 once.
			for(indice_riga=51; indice_riga<=74; indice_riga++) {
				miaRiga= Util.formNum(3, indice_riga);

				// righe compilate senza la riga RU050 del modulo
				if (dich.esisteQuadroRigaModello(quadro+miaRiga+modulo) && (! dich.esisteQuadroRigaModello(quadro+"050"+modulo)))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4733", quadro+"050"+"001"+modulo, "","");

				if ((dich.esisteQuadroRigaModello(quadro+miaRiga+modulo) || (dich.esisteQuadroRigaModello(quadro+"050"+modulo)))
						&& (L(quadro+"051"+"002"+mod1) == 0) && (L(quadro+"051"+"003"+mod1) == 0) && (L(quadro+"051"+"004"+mod1)==0)) {
					verifica=true;
					break;
				}
			}

			if (verifica)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4750", quadro+"051"+"002"+modulo, "","");

			// Key built as "0" plus the row number, for example "0"+52 gives "052". In rows 052 to
			// 071, column 001 must not be below column 004, otherwise 4751 is raised.
			for(indice_riga=52; indice_riga<=71; indice_riga++)
				if (L(quadro+"0"+indice_riga+"001"+modulo) < L(quadro+"0"+indice_riga+"004"+modulo))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4751", quadro+"0"+indice_riga+"004"+modulo, L(quadro+"0"+indice_riga+"004"+modulo), L(quadro+"0"+indice_riga+"001"+modulo));

			// Sum of column 006 over rows 052 to 071 of this module. It is used as the base for
			// RU072 column 002 when the module is not S3.
			comodo = L(quadro+"052"+"006"+modulo);
			for(indice_riga=53; indice_riga<=71; indice_riga++)
				comodo = comodo + (L(quadro+"0"+indice_riga+"006"+modulo));

			// Received total: column 004 of RU rows 115 to 119 in every module whose column 001
			// equals this module's RU050 code. Example: module 2 row 116 holds code "VS" with 30
			// in column 004, and this module's code is "VS", so 30 is added.
			importo_ricevuto=0;

			for (ind_riga=115; ind_riga<=119; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++) {
					mioModello1 = Util.formNum(8, numMod);

					if (! S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"050"+"001"+modulo).trim()))
						ricevuto = 0;

					else
						ricevuto=  L(quadro+ind_riga+"004"+mioModello1);

					importo_ricevuto= importo_ricevuto + ricevuto;
				}
			}

			// S3 is handled across all S3 modules together. This branch runs once for each S3
			// module, and since the received total is the same for every S3 module, each run
			// writes the same values.
			if (S(quadro+"050"+"001"+modulo).trim().equals("S3")) {
				boolean inserito=false;
				// With assistenza, each S3 module gets its own row 052 to 071 column 006 sum in
				// RU072 column 002, and only the first S3 module also gets the received total.
				// Example: sums of 100 and 50 with 20 received give 120 and 50.
				if (assistenza){
					for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++) {
						mioModello1 = Util.formNum(8, numMod);

						if (S(quadro+"050"+"001"+mioModello1).trim().equals("S3"))
						{
							// Overwrites the sum computed for the current module at the top of the
							// pass; only the per-module sum counts here.
							comodo = L(quadro+"052"+"006"+mioModello1);
							for(indice_riga=53; indice_riga<=71; indice_riga++)
								comodo = comodo + (L(quadro+"0"+indice_riga+"006"+mioModello1));

							// l'importo ricevuto va solo sul primo modulo S3
							if (!inserito)
								{inserito=true;
								inserisciCampo(quadro+"072"+"002"+mioModello1,comodo+importo_ricevuto);
								}
							else 
								inserisciCampo(quadro+"072"+"002"+mioModello1,comodo);
						}
					}
				}

				// comodo1 is the stored RU072 column 002 total over all S3 modules.
				double comodo1=0;
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++) {
					mioModello1 = Util.formNum(8, numMod);

					if (S(quadro+"050"+"001"+mioModello1).trim().equals("S3"))
						comodo1 = comodo1 + L(quadro+"072"+"002"+mioModello1);
				}

				// comodo becomes the column 006 total over all S3 modules. The check below needs
				// comodo1 to equal this plus the received total, for example 170 = 150 + 20,
				// otherwise 4753 is raised.
				comodo=0;
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++) {
					mioModello1 = Util.formNum(8, numMod);

					if (S(quadro+"050"+"001"+mioModello1).trim().equals("S3"))
						for(indice_riga=52; indice_riga<=71; indice_riga++)
							comodo = comodo + (L(quadro+"0"+indice_riga+"006"+mioModello1));
				}

				if (comodo1 != comodo+importo_ricevuto)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4753", quadro+"072"+"002"+modulo, comodo1, comodo+importo_ricevuto);
			} else {
				// For a module that is not S3, the value is written directly and then read back.
				// 4753 is raised only if the stored value differs from the computed one.
				inserisciCampo(quadro+"072"+"002"+modulo, comodo+importo_ricevuto);

				if (L(quadro+"072"+"002"+modulo) !=  comodo+importo_ricevuto)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4753", quadro+"072"+"002"+modulo, L(quadro+"072"+"002"+modulo), comodo+importo_ricevuto);
			}

			// Distributed total: column 003 of RU rows 120 to 124 in all modules, plus GN rows 020
			// to 024 and TN rows 016 to 020 when those sections exist. Only rows whose column 001
			// matches this module's RU050 code are counted.
			importo_distribuito=0;

			for (ind_riga=120; ind_riga<=124; ind_riga++)    {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if (! S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"050"+"001"+modulo).trim()))
						distribuito = 0;

					else
						distribuito = L(quadro+ind_riga+"003"+mioModello1);

					importo_distribuito = importo_distribuito + distribuito;

				}
			}

			if (dich.esisteQuadro("GN"))
				for (ind_riga=20; ind_riga<=24; ind_riga++) {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("GN")); numMod++) {
						mioModello1 = Util.formNum(8, numMod);

						if (! S("GN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"050"+"001"+modulo).trim()))
							distribuito = 0;

						else
							distribuito = L("GN"+miaRiga+"003"+mioModello1);

						importo_distribuito = importo_distribuito + distribuito;

					}
				}

			if (dich.esisteQuadro("TN"))
				for (ind_riga=16; ind_riga<=20; ind_riga++)   {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("TN")); numMod++)    {
						mioModello1 = Util.formNum(8, numMod);

						if (! S("TN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"050"+"001"+modulo).trim()))
							distribuito = 0;

						else
							distribuito = L("TN"+miaRiga+"003"+mioModello1);

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			// Residual = max(0, 001 + 002 - 003 + 004 - distributed), using this module's RU072
			// columns. Example: 100+50-30+0-20 gives 100, and a negative result gives 0. It is
			// forced to 0 when RU050 column 002 is 1 or when an RU073 row exists.
			comodo= Math.max(0, L(quadro+"072"+"001"+modulo) + L(quadro+"072"+"002"+modulo) - L(quadro+"072"+"003"+modulo) + L(quadro+"072"+"004"+modulo) - importo_distribuito );

			if ((L(quadro+"050"+"002"+modulo) ==1 ) || (dich.esisteQuadroRiga(quadro+"073")))
				comodo=0;

			inserisciCampo(quadro+"072"+"005"+modulo, comodo);

			// Read-back comparison after the write. 1018 is raised if the stored residual differs.
			if (comodo != L(quadro+"072"+"005"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"072"+"005"+modulo, L(quadro+"072"+"005"+modulo), comodo);

			// Reset first, so a module that skips the RU073 computation ends with 0 in column 007.
			inserisciCampo(quadro+"073"+"007"+modulo, 0.0);

			// Runs when an RU073 row exists, unless the module is S3 with column 002 equal to 1.
			// Residual = max(0, RU072 001 + RU073 001 + 002 + 005 + 006 - 003 - 004 -
			// distributed), written to column 007. RU072 column 005 is then zeroed, so at most one
			// of the two residuals stays nonzero.
			if (dich.esisteQuadroRiga(quadro, "073"))
				if ((! S(quadro+"050"+"001"+modulo).trim().equals("S3")) || (L(quadro+"050"+"002"+modulo) != 1)) {
					comodo= Math.max(0, L(quadro+"072"+"001"+modulo) + L(quadro+"073"+"001"+modulo)
							+ L(quadro+"073"+"002"+modulo)
							+ L(quadro+"073"+"005"+modulo)
							+ L(quadro+"073"+"006"+modulo)
							- L(quadro+"073"+"003"+modulo)
							- L(quadro+"073"+"004"+modulo)
							- importo_distribuito );

					inserisciCampo(quadro+"073"+"007"+modulo, comodo);
					inserisciCampo(quadro+"072"+"005"+modulo, 0.0);

					if (comodo != L(quadro+"073"+"007"+modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"073"+"007"+modulo, L(quadro+"073"+"007"+modulo), comodo);

				}

			// A nonzero RU072 column 001 on an S5 module raises 4785 only when the year is 2005.
			if (L(quadro+"072"+"001"+modulo) !=0) {

				if  (  S(quadro+"050"+"001"+modulo).trim().equals("S5")) {
					if (dataCorr ==2005)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4785", quadro+"072"+"001"+modulo, "","");
				}
			}

			// Because the branch above zeroes RU072 column 005, this check fires only for modules
			// that skipped that branch.
			if (dich.esisteQuadroRiga(quadro, "073"))
				if (L(quadro+"072"+"005"+modulo) != 0)
					rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1019", quadro+"073"+"001"+modulo, L(quadro+"073"+"001"+modulo), "");

			// The RU073 row is reported with 1019 when the year is not 2006 or when the code is
			// S6.
			if (dich.esisteQuadroRiga(quadro, "073"))
				if ((dataCorr != 2006) || (S(quadro+"050"+"001"+modulo).trim().equals("S6")))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1019", quadro+"073"+"001"+modulo, L(quadro+"073"+"001"+modulo), "");

			// Caps on RU073 columns: column 002 up to RU072 column 002, column 004 up to RU072
			// column 003, and column 006 up to RU072 column 004. Each excess raises 4756, and the
			// RU072 values read here include the writes above.
			if (L(quadro+"073"+"002"+modulo) > L(quadro+"072"+"002"+modulo))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"073"+"002"+modulo, L(quadro+"073"+"002"+modulo), L(quadro+"072"+"002"+modulo));

			if (L(quadro+"073"+"004"+modulo) > L(quadro+"072"+"003"+modulo))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"073"+"004"+modulo, L(quadro+"073"+"004"+modulo), L(quadro+"072"+"003"+modulo));

			if (L(quadro+"073"+"006"+modulo) > L(quadro+"072"+"004"+modulo))
				rc= Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"073"+"006"+modulo, L(quadro+"073"+"006"+modulo), L(quadro+"072"+"004"+modulo));

			// Row 081 must not exceed 076 - 078 - 079 - 080 + 082 in the same column. Column 004
			// adds 077, and column 005 uses 077 in place of 076 and leaves out 079. Each excess
			// raises 4767 with severity 4.
			if (L(quadro+"081"+"001"+modulo) > L(quadro+"076"+"001"+modulo) - L(quadro+"078"+"001"+modulo) - L(quadro+"079"+"001"+modulo)
					- L(quadro+"080"+"001"+modulo) + L(quadro+"082"+"001"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro+"081"+"001"+modulo, "","");

			if (L(quadro+"081"+"002"+modulo) > L(quadro+"076"+"002"+modulo) - L(quadro+"078"+"002"+modulo) - L(quadro+"079"+"002"+modulo)
					- L(quadro+"080"+"002"+modulo) + L(quadro+"082"+"002"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro+"081"+"002"+modulo, "","");

			if (L(quadro+"081"+"003"+modulo) > L(quadro+"076"+"003"+modulo) - L(quadro+"078"+"003"+modulo) - L(quadro+"079"+"003"+modulo)
					- L(quadro+"080"+"003"+modulo) + L(quadro+"082"+"003"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro+"081"+"003"+modulo, "","");

			if (L(quadro+"081"+"004"+modulo) > L(quadro+"076"+"004"+modulo) + L(quadro+"077"+"004"+modulo) - L(quadro+"078"+"004"+modulo)
					- L(quadro+"079"+"004"+modulo) - L(quadro+"080"+"004"+modulo) + L(quadro+"082"+"004"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro+"081"+"004"+modulo, "","");

			if (L(quadro+"081"+"005"+modulo) > L(quadro+"077"+"005"+modulo) - L(quadro+"078"+"005"+modulo)
					- L(quadro+"080"+"005"+modulo) + L(quadro+"082"+"005"+modulo))
				rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "4767", quadro+"081"+"005"+modulo, "","");

			/*     
                        Quadro RU075
					 */

			verifica=false;

			// Duplicate RU075 codes among later modules raise 4736; "0" is never counted as a
			// duplicate.
			for(Mod1=numMaxMod+1; Mod1<=numeroModuliQuadro(quadro); Mod1++) {
				mioModello1 = Util.formNum(8, Mod1);

				if (! S(quadro+"075"+"001"+modulo).trim().equals("0"))
					if (S(quadro+"075"+"001"+modulo).trim().equals(S(quadro+"075"+"001"+mioModello1).trim())) {
						verifica=true;
						break;
					}
			}

			if(verifica)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4736", quadro+"075"+"001"+modulo, "","");

			verifica=false;

			// Any filled row from 076 to 083 without row 075 in this module raises 4737 once.
			for(indice_riga=76; indice_riga<=83; indice_riga++) {
				miaRiga = Util.formNum(3, indice_riga);

				if (dich.esisteQuadroRigaModello(quadro+miaRiga+modulo)
						&& (! dich.esisteQuadroRigaModello(quadro+"075"+modulo))) {
					verifica=true;
					break;
				}
			}

			if (verifica)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4737", quadro+"075"+"001"+modulo, "","");

			// Five received totals follow. Each matches this module's RU075 code and one column
			// 002 value from "2001" to "2005". They are bounded by RU076 columns 001 to 004 and by
			// RU077 column 005, in that order, and an excess raises 4788.
			importo_ricevuto=0;

			for (ind_riga=115; ind_riga<=119; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if (((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo).trim()))
							&& ((S(quadro+ind_riga+"002"+mioModello1).trim()).equals("2001"))))
						ricevuto = L(quadro+ind_riga+"004"+mioModello1);

					else
						ricevuto = 0;

					importo_ricevuto = importo_ricevuto + ricevuto;
				}
			}

			if (importo_ricevuto > L(quadro+"076"+"001"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro+"076"+"001"+modulo, L(quadro+"076"+"001"+modulo), importo_ricevuto);

			importo_ricevuto=0;

			for (ind_riga=115; ind_riga<=119; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if (((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo).trim())) && ((S(quadro+ind_riga+"002"+mioModello1).trim()).equals("2002"))))
						ricevuto = L(quadro+ind_riga+"004"+mioModello1);

					else
						ricevuto = 0;

					importo_ricevuto = importo_ricevuto + ricevuto;
				}
			}

			if (importo_ricevuto > L(quadro+"076"+"002"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro+"076"+"002"+modulo, L(quadro+"076"+"002"+modulo), importo_ricevuto);

			importo_ricevuto=0;

			for (ind_riga=115; ind_riga<=119; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)    {
					mioModello1 = Util.formNum(8, numMod);

					if (((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo).trim())) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2003"))))
						ricevuto = L(quadro+ind_riga+"004"+mioModello1);

					else
						ricevuto = 0;

					importo_ricevuto = importo_ricevuto + ricevuto;
				}
			}

			if (importo_ricevuto > L(quadro+"076"+"003"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro+"076"+"003"+modulo, L(quadro+"076"+"003"+modulo), importo_ricevuto);

			importo_ricevuto=0;

			for (ind_riga=115; ind_riga<=119; ind_riga++) {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if (((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo).trim())) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2004"))))
						ricevuto = L(quadro+ind_riga+"004"+mioModello1);

					else
						ricevuto = 0;

					importo_ricevuto = importo_ricevuto + ricevuto;
				}
			}

			if (importo_ricevuto > L(quadro+"076"+"004"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro+"076"+"004"+modulo, L(quadro+"076"+"004"+modulo), importo_ricevuto);

			importo_ricevuto=0;
			for (ind_riga=115; ind_riga<=119; ind_riga++)    {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if (((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo).trim())) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2005"))))
						ricevuto = L(quadro+ind_riga+"004"+mioModello1);

					else
						ricevuto = 0;

					importo_ricevuto = importo_ricevuto + ricevuto;
				}
			}

			if (importo_ricevuto > L(quadro+"077"+"005"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4788", quadro+"077"+"005"+modulo, L(quadro+"077"+"005"+modulo), importo_ricevuto);

			// Columns of rows 078 and 080 must not exceed row 076 of the same column. Column 004
			// uses 076 + 077, and column 005 uses 077. Each excess raises 4756.
			if (L(quadro+"076"+"001"+modulo) < L(quadro+"078"+"001"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"078"+"001"+modulo, L(quadro+"078"+"001"+modulo), "");

			if (L(quadro+"076"+"002"+modulo) < L(quadro+"078"+"002"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"078"+"002"+modulo, L(quadro+"078"+"002"+modulo), "");

			if (L(quadro+"076"+"003"+modulo) < L(quadro+"078"+"003"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"078"+"003"+modulo, L(quadro+"078"+"003"+modulo), "");

			if (L(quadro+"076"+"004"+modulo) + L(quadro+"077"+"004"+modulo) < L(quadro+"078"+"004"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"078"+"004"+modulo, L(quadro+"078"+"004"+modulo), "");

			if (L(quadro+"077"+"005"+modulo) < L(quadro+"078"+"005"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"078"+"005"+modulo, L(quadro+"078"+"005"+modulo), "");

			if (L(quadro+"076"+"001"+modulo) < L(quadro+"080"+"001"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"080"+"001"+modulo, L(quadro+"080"+"001"+modulo), "");

			if (L(quadro+"076"+"002"+modulo) < L(quadro+"080"+"002"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"080"+"002"+modulo, L(quadro+"080"+"002"+modulo), "");

			if (L(quadro+"076"+"003"+modulo) < L(quadro+"080"+"003"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756",quadro+"080"+"003"+modulo, L(quadro+"080"+"003"+modulo), "");

			if (L(quadro+"076"+"004"+modulo) + L(quadro+"077"+"004"+modulo) < L(quadro+"080"+"004"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"080"+"004"+modulo, L(quadro+"080"+"004"+modulo), "");

			if (L(quadro+"077"+"005"+modulo) < L(quadro+"080"+"005"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4756", quadro+"080"+"005"+modulo, L(quadro+"080"+"005"+modulo), "");

			// Distributed total for column 002 values equal to "2002", gathered from RU rows 120
			// to 124 and from GN and TN when present. It is subtracted in the RU083 column 002
			// residual.
			importo_distribuito=0;

			for (ind_riga=120; ind_riga<=124; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++) {
					mioModello1 = Util.formNum(8, numMod);

					if ((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2002")))
						distribuito = L(quadro+ind_riga+"003"+mioModello1);

					else
						distribuito = 0;

					importo_distribuito = importo_distribuito + distribuito;
				}

			}

			if (dich.esisteQuadro("GN"))
				for (ind_riga=20; ind_riga<=24; ind_riga++) {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("GN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("GN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("GN"+miaRiga+"002"+mioModello1).trim().equals("2002")))
							distribuito = L("GN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			if (dich.esisteQuadro("TN"))
				for (ind_riga=16; ind_riga<=20; ind_riga++)    {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("TN")); numMod++)    {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("TN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("TN"+miaRiga+"002"+mioModello1).trim().equals("2002")))
							distribuito = L("TN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito+distribuito;
					}
				}

			// Residual = max(0, 076 - 078 - 079 - 080 - 081 + 082 - distributed), in column 002.
			// Example: 1000-100-0-50-200+0-100 gives 550. It is written, read back and raises 1018
			// on mismatch.
			comodo = Math.max(0, L(quadro+"076"+"002"+modulo) - L(quadro+"078"+"002"+modulo) - L(quadro+"079"+"002"+modulo)
					- L(quadro+"080"+"002"+modulo) - L(quadro+"081"+"002"+modulo) + L(quadro+"082"+"002"+modulo)
					- importo_distribuito);

			inserisciCampo(quadro+"083"+"002"+modulo, comodo);

			if (comodo != L(quadro+"083"+"002"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"083"+"002"+modulo, L(quadro+"083"+"002"+modulo), comodo);

			// The same gathering for "2003" feeds RU083 column 003.
			importo_distribuito=0;

			for (ind_riga=120; ind_riga<=124; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if ((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2003")))
						distribuito = L(quadro+ind_riga+"003"+mioModello1);

					else
						distribuito = 0;

					importo_distribuito = importo_distribuito + distribuito;
				}
			}

			if (dich.esisteQuadro("GN"))
				for (ind_riga=20; ind_riga<=24; ind_riga++) {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("GN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("GN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("GN"+miaRiga+"002"+mioModello1).trim().equals("2003")))
							distribuito = L("GN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			if (dich.esisteQuadro("TN"))
				for (ind_riga=16; ind_riga<=20; ind_riga++)    {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("TN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("TN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("TN"+miaRiga+"002"+mioModello1).trim().equals("2003")))
							distribuito = L("TN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			comodo = Math.max(0, L(quadro+"076"+"003"+modulo) - L(quadro+"078"+"003"+modulo) - L(quadro+"079"+"003"+modulo)
					- L(quadro+"080"+"003"+modulo) - L(quadro+"081"+"003"+modulo) + L(quadro+"082"+"003"+modulo)
					- importo_distribuito);

			inserisciCampo(quadro+"083"+"003"+modulo, comodo);

			if (comodo != L(quadro+"083"+"003"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"083"+"003"+modulo, L(quadro+"083"+"003"+modulo), comodo);

			// The same gathering for "2004" feeds RU083 column 004, whose base also adds RU077
			// column 004.
			importo_distribuito=0;

			for (ind_riga=120; ind_riga<=124; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if ((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2004")))
						distribuito = L(quadro+ind_riga+"003"+mioModello1);

					else
						distribuito = 0;

					importo_distribuito = importo_distribuito + distribuito;
				}

			}

			if (dich.esisteQuadro("GN"))
				for (ind_riga=20; ind_riga<=24; ind_riga++) {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("GN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("GN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("GN"+miaRiga+"002"+mioModello1).trim().equals("2004")))
							distribuito = L("GN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;}
				}

			if (dich.esisteQuadro("TN"))
				for (ind_riga=16; ind_riga<=20; ind_riga++)    {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("TN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("TN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("TN"+miaRiga+"002"+mioModello1).trim().equals("2004")))
							distribuito = L("TN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			comodo = Math.max(0, L(quadro+"076"+"004"+modulo) + L(quadro+"077"+"004"+modulo)- L(quadro+"078"+"004"+modulo)
					- L(quadro+"079"+"004"+modulo) - L(quadro+"080"+"004"+modulo) - L(quadro+"081"+"004"+modulo)
					+ L(quadro+"082"+"004"+modulo) - importo_distribuito);

			inserisciCampo(quadro+"083"+"004"+modulo, comodo);

			if (comodo != L(quadro+"083"+"004"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"083"+"004"+modulo, L(quadro+"083"+"004"+modulo), comodo);

			// The same gathering for "2005" feeds RU083 column 005, whose base is RU077 column 005
			// instead of RU076.
			importo_distribuito=0;

			for (ind_riga=120; ind_riga<=124; ind_riga++)   {
				for(numMod=1; numMod<= (numeroModuliQuadro(quadro)); numMod++)   {
					mioModello1 = Util.formNum(8, numMod);

					if ((S(quadro+ind_riga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S(quadro+ind_riga+"002"+mioModello1).trim().equals("2005")))
						distribuito = L(quadro+ind_riga+"003"+mioModello1);

					else
						distribuito = 0;

					importo_distribuito = importo_distribuito + distribuito;
				}
			}

			if (dich.esisteQuadro("GN"))
				for (ind_riga=20; ind_riga<=24; ind_riga++) {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("GN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("GN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("GN"+miaRiga+"002"+mioModello1).trim().equals("2005")))
							distribuito = L("GN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			if (dich.esisteQuadro("TN"))
				for (ind_riga=16; ind_riga<=20; ind_riga++)     {
					miaRiga = Util.formNum(3, ind_riga);

					for(numMod=1; numMod<= (numeroModuliQuadro("TN")); numMod++)   {
						mioModello1 = Util.formNum(8, numMod);

						if ((S("TN"+miaRiga+"001"+mioModello1).trim().equals(S(quadro+"075"+"001"+modulo))) && (S("TN"+miaRiga+"002"+mioModello1).trim().equals("2005")))
							distribuito = L("TN"+miaRiga+"003"+mioModello1);

						else
							distribuito = 0;

						importo_distribuito = importo_distribuito + distribuito;
					}
				}

			comodo = Math.max(0, L(quadro+"077"+"005"+modulo) - L(quadro+"078"+"005"+modulo) - L(quadro+"079"+"005"+modulo)
					- L(quadro+"080"+"005"+modulo) - L(quadro+"081"+"005"+modulo) + L(quadro+"082"+"005"+modulo)
					- importo_distribuito);

			inserisciCampo(quadro+"083"+"005"+modulo, comodo);

			if (comodo != L(quadro+"083"+"005"+modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", quadro+"083"+"005"+modulo, L(quadro+"083"+"005"+modulo), comodo);

			// With assistenza, 078 + 080 must not exceed max(0, 076 - 079 - 081 + 082) in each
			// column. Example: 500-100-300+0 gives 100, so 60+50=110 raises 4768. The following
			// blocks repeat this for columns 002 to 005, with 077 added in 004 and used in place
			// of 076 in 005.
			comodo = Math.max(0, L(quadro+"076"+"001"+modulo) - L(quadro+"079"+"001"+modulo) - L(quadro+"081"+"001"+modulo) + L(quadro+"082"+"001"+modulo));

			if (assistenza)
				if (L(quadro+"078"+"001"+modulo) + L(quadro+"080"+"001"+modulo) > comodo)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768",
						quadro+"078"+"001"+modulo, L(quadro+"078"+"001"+modulo) + L(quadro+"080"+"001"+modulo), comodo);


			comodo = Math.max(0, L(quadro+"076"+"002"+modulo) - L(quadro+"079"+"002"+modulo) - L(quadro+"081"+"002"+modulo) + L(quadro+"082"+"002"+modulo));

			if (assistenza)
				if (L(quadro+"078"+"002"+modulo) + L(quadro+"080"+"002"+modulo) > comodo)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768",
						quadro+"078"+"002"+modulo, L(quadro+"078"+"002"+modulo) + L(quadro+"080"+"002"+modulo), comodo);

			comodo = Math.max(0, L(quadro+"076"+"003"+modulo) - L(quadro+"079"+"003"+modulo) - L(quadro+"081"+"003"+modulo) + L(quadro+"082"+"003"+modulo));

			if (assistenza)
				if (L(quadro+"078"+"003"+modulo) + L(quadro+"080"+"003"+modulo) > comodo)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768",
						quadro+"078"+"003"+modulo, L(quadro+"078"+"003"+modulo) + L(quadro+"080"+"003"+modulo), comodo);

			comodo = Math.max(0, L(quadro+"076"+"004"+modulo) + L(quadro+"077"+"004"+modulo) - L(quadro+"079"+"004"+modulo) - L(quadro+"081"+"004"+modulo) + L(quadro+"082"+"004"+modulo));

			if (assistenza)
				if (L(quadro+"078"+"004"+modulo) + L(quadro+"080"+"004"+modulo) > comodo)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768",
						quadro+"078"+"004"+modulo, L(quadro+"078"+"004"+modulo) + L(quadro+"080"+"004"+modulo), comodo);

			comodo = Math.max(0, L(quadro+"077"+"005"+modulo) - L(quadro+"079"+"005"+modulo) - L(quadro+"081"+"005"+modulo) + L(quadro+"082"+"005"+modulo));

			if (assistenza)
				if (L(quadro+"078"+"005"+modulo) + L(quadro+"080"+"005"+modulo) > comodo)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4768",
						quadro+"078"+"005"+modulo, L(quadro+"078"+"005"+modulo) + L(quadro+"080"+"005"+modulo), comodo);

		} // fine for 

		// rc reflects every finding across all modules, because each check passed the previous
		// value to Diagnostici.DIA.
		return(rc);

	}

}
