/*
 * Liquidates the RT section. For every module, each existing row from 001 to 008 has its required
 * columns checked. Column 012 is computed by verificaReddito from the banded value of column 011,
 * and column 014 is column 012 times column 013, summed into a running total. That total then
 * feeds the module-1 summary: row 009, then row 013 built from rows 009 to 012, the percentage in
 * row 016, and the clamped differences in rows 017 to 019. preliquidaComponente zeroes exactly
 * those summary fields before the run.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRT extends Quadro {
	
	protected void preliquidaComponente() {
		// All of these are single-module fields in 00000001 that liquidaComponente recomputes
		// later.
		inserisciCampo(quadro+"009001"+"00000001", 0.);
		inserisciCampo(quadro+"013001"+"00000001", 0.);
		inserisciCampo(quadro+"016002"+"00000001", 0.);
		inserisciCampo(quadro+"016003"+"00000001", 0.);
		inserisciCampo(quadro+"017004"+"00000001", 0.);
		inserisciCampo(quadro+"017008"+"00000001", 0.);
		inserisciCampo(quadro+"018004"+"00000001", 0.);
		inserisciCampo(quadro+"018008"+"00000001", 0.);
		inserisciCampo(quadro+"019004"+"00000001", 0.);
		inserisciCampo(quadro+"019008"+"00000001", 0.);
	}

	protected void liquidaComponente() {
		double calcolato = 0;
		String codice;
		// Accumulates column 014 over every existing row of every module. It is held as a long, so
		// the sum has no fractional part.
		long totale = 0;

		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = 1; r <= 8; r++) {
				String riga = Util.formNum(3, r);

				// azzera i campi calcolati della riga prima dei controlli
				inserisciCampo(quadro + riga + "012" + modulo, 0.);
				// Both columns are zeroed even for rows absent from the module, before the
				// existence check below.
				inserisciCampo(quadro + riga + "014" + modulo, 0.);

				
				if (doc.dich.esisteQuadroRigaModello((quadro + riga + modulo)))
				{
					codice = quadro + riga + "001" + modulo;
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");
					
					codice = quadro + riga + "004" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					codice = quadro + riga + "005" + modulo;
					// Columns 002 and 003 depend on column 005. When column 005 is zero, both must
					// be nonzero (5434). Otherwise both must be zero (5435).
					if (L(codice) == 0) {
						codice = quadro + riga + "002" + modulo;
						if (L(codice) == 0)
							DIA(Costanti.CONFERMA, "5434", codice, "");

						codice = quadro + riga + "003" + modulo;
						if (L(codice) == 0)
							DIA(Costanti.CONFERMA, "5434", codice, "");
					} else {
						codice = quadro + riga + "002" + modulo;
						if (L(codice) != 0)
							DIA(Costanti.CONFERMA, "5435", codice, "");

						codice = quadro + riga + "003" + modulo;
						if (L(codice) != 0)
							DIA(Costanti.CONFERMA, "5435", codice, "");
					}	
					
					codice = quadro + riga + "006" + modulo;
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");
					else if (S(codice).length() > 13)
						DIA(Costanti.CONFERMA, "5436", codice, S(codice));
					
					codice = quadro + riga + "007" + modulo;
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");
					
					codice = quadro + riga + "008" + modulo;
					// Column 008 is required only when column 009 of the same row exists.
					if (!doc.dich.esisteCampo(codice)) {
						if (doc.dich.esisteCampo(quadro + riga + "009" + modulo))
							DIA(Costanti.CONFERMA, "1016", codice, "");
					}
					
					codice = quadro + riga + "010" + modulo;
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");

					codice = quadro + riga + "011" + modulo;
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.CONFERMA, "1016", codice, "");
					else if (L(codice) > L(quadro + riga + "010" + modulo))
						DIA(Costanti.WARNING_CONTROLLI, "5422", codice, S(codice), L(quadro + riga + "010" + modulo));

					codice = quadro + riga + "012" + modulo;
					// verificaReddito builds its own column-012 code from riga and modulo, so the
					// value assigned to codice just above is not what it uses.
					verificaReddito(riga, modulo);
					
					codice = quadro + riga + "014" + modulo;
					// For example, column 012 = 80 and column 013 = 2 give 160.
					calcolato = Math.round(D(quadro + riga + "012" + modulo)
							* D(quadro + riga + "013" + modulo));
					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
					
					// Adds column 014 as L reads it after the insert.
					totale += L(codice);

					codice = quadro + riga + "015" + modulo;
					// Columns 015 and 016 must appear together. A missing 015 with 016 present
					// raises 5437, and the reverse raises 5438.
					if (!doc.dich.esisteCampo(codice))
						if (doc.dich.esisteCampo(quadro + riga + "016" + modulo))
							DIA(Costanti.CONFERMA, "5437", codice, "");
					
					codice = quadro + riga + "016" + modulo;
					if (!doc.dich.esisteCampo(codice))
						if (doc.dich.esisteCampo(quadro + riga + "015" + modulo))
							DIA(Costanti.CONFERMA, "5438", codice, "");
					
				}
			}
		}

		// ---------------------------------------------------------------
		// RT --- 009/001
		// ---------------------------------------------------------------
		codice = quadro + "009001" + "00000001";
		// totale covers all modules, yet it is stored only in module 00000001.
		inserisciCampo(codice, totale);
		controllaUguaglianza(codice, totale, Costanti.CONFERMA);

		// ---------------------------------------------------------------
		// RT --- 013/001/***
		// ---------------------------------------------------------------
		codice = quadro + "013001" + "00000001";
		// For example, 500 + 100 + 0 - 50 = 550.
		calcolato = L(quadro + "009001" + "00000001")
				+ L(quadro + "010001" + "00000001")
				+ L(quadro + "011001" + "00000001")
				- L(quadro + "012001" + "00000001");
		inserisciCampo(codice, calcolato);
		
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "015001" + "00000001";
		if (L(codice) < L(quadro + "014001" + "00000001"))
			DIA(Costanti.CONFERMA, "5421", codice, "");
		
		codice = quadro + "016002" + "00000001";
		
		// The zero check avoids dividing by zero and yields 0 instead. For example, 30 / 120 * 100
		// = 25.0.
		if (D(quadro + "015001" + "00000001") != 0) {
			calcolato = D(quadro + "014001" + "00000001")
					/ D(quadro + "015001" + "00000001") * 100;
		} else {
			calcolato = 0;
		}
		
		calcolato = Util.arrotondaDecimali(calcolato, 2);
		// The value is stored in its Util.format form, and the check below allows an absolute
		// difference of up to 1 rather than requiring equality.
		inserisciCampo(codice, Util.format(calcolato));
		
		if (Math.abs(D(codice) - calcolato) > 1)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

		
		codice = quadro + "016003" + "00000001";
		// Uses the column-002 value just stored, so it must run after that insert. For example,
		// 2000 * 25 / 100 = 500.
		calcolato = D(quadro + "016001" + "00000001")
				* D(quadro + "016002" + "00000001") / 100;
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		
		// Rows 017 to 019 of module 00000001 each get two clamped differences: column 004 = 001 +
		// 002 - 003 and column 008 = 005 + 006 - 007. A negative result becomes 0, for example 10
		// + 5 - 20 gives 0.
		for (int r = 17; r <= 19; r++)
		{
			String riga = Util.formNum(3, r);

			
			// azzera i campi calcolati della riga prima del ricalcolo
			inserisciCampo(quadro + riga + "004" + "00000001", 0.);
			inserisciCampo(quadro + riga + "008" + "00000001", 0.);
		
			codice = quadro + riga + "004" + "00000001";
			calcolato = L(quadro + riga + "001" + "00000001")
				+ L(quadro + riga + "002" + "00000001")
				- L(quadro + riga + "003" + "00000001");
			if (calcolato < 0)
				calcolato = 0;

			inserisciCampo(codice, calcolato);
			controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);

			codice = quadro + riga + "008" + "00000001";
			calcolato = L(quadro + riga + "005" + "00000001")
					+ L(quadro + riga + "006" + "00000001")
					- L(quadro + riga + "007" + "00000001");
			if (calcolato < 0)
				calcolato = 0;
			inserisciCampo(codice, calcolato);
			controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, 3);
		}
	}	

	/**
	 * Banded on column 011. The bands join at their limits: 0.009 * 1000 = 9, then 9 + 0.007 *
	 * 9000 = 72, then 72 + 0.004 * 15000 = 132. For example, 12000 gives 72 + 0.004 * 2000 = 80. A
	 * zero or negative value falls into the first band.
	 */
	private void verificaReddito(String riga, String modulo) {
		long stazza = L(quadro + riga + "011" + modulo);
		long reddito = 0;
		if (stazza <= 1000)
			reddito = Math.round(0.009 * stazza);
		else if ((stazza > 1000) && (stazza <= 10000))
			reddito = Math.round(9 + 0.007 * (stazza - 1000));
		else if ((stazza > 10000) && (stazza <= 25000))
			reddito = Math.round(72 + 0.004 * (stazza - 10000));
		else if (stazza > 25000)
			reddito = Math.round(132 + 0.002 * (stazza - 25000));
		String codice = quadro + riga + "012" + modulo;
		inserisciCampo(codice, reddito);
		controllaMoltiplicazione(codice, reddito, Costanti.CONFERMA);
	}

	
	public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RT", quadroDaLiquidare);
	}
}
