/*
 * Checks and recomputes the RI section for each module. It first validates the RI1 date. Then, for
 * detail rows 2 and 3, it derives a net amount, the 11% amounts on its positive or negative side
 * and the columns built on them. Finally it computes the rate amounts in rows 4 and 5. Computed
 * columns are stored with inserisciCampo and compared with the declared values, and mismatches or
 * exceeded limits raise messages through DIA. Within a row, later steps read columns written by
 * earlier ones, so the order of the steps matters.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRI extends Quadro {

	protected void liquidaComponente() {
		String codice;
		double TASSE;

		for (int i = 1; i <= getNumMaxMod(); i++) {
			String modello = zallavo.IDTE.generale2006.Util.formNum(8, i);

			// RI1 is required whenever row 002 or 003 exists in the module; otherwise message 5034
			// is raised.
			codice = "RI001001" + modello; // RI1
			if ((doc.dich.esisteQuadroRigaModello("RI002" + modello) || doc.dich
						.esisteQuadroRigaModello("RI003" + modello))
					&& !doc.dich
							.esisteCampo(codice))
				DIA(Costanti.CONFERMA, "5034", "RI001001" + modello, "", "");
			// The first date is 0101 followed by the year after ANNO_RIFERIMENTO. When
			// Util.isData2maggioreData1 returns true for it and RI1, message 1012 is raised at
			// level 16.
			if (zallavo.IDTE.generale2006.Util.isData2maggioreData1("0101"+(Costanti.ANNO_RIFERIMENTO+1),S(codice)))
      {
      	DIA(16, "1012", codice, S(codice), "");
      }

			for (int j = 2; j <= 3; j++) {
				String riga = zallavo.IDTE.generale2006.Util.formNum(3, j);

				if (doc.dich.esisteQuadroRigaModello("RI" + riga + modello)) {
					// The computed columns of an existing row are set to zero before they are
					// recomputed below.
					inserisciCampo(
							"RI" + riga + "010" + modello, 0);
					inserisciCampo(
							"RI" + riga + "017" + modello, 0);
					inserisciCampo(
							"RI" + riga + "018" + modello, 0);
					inserisciCampo(
							"RI" + riga + "019" + modello, 0);
					inserisciCampo(
							"RI" + riga + "021" + modello, 0);

					if (!doc.dich.esisteCampo("RI" + riga + "001" + modello)) {
						DIA(Costanti.CONFERMA, "5035", "RI" + riga + "001"
								+ modello, "", "");
					}

					// The net check runs only if at least one input column 002 to 007 is present.
					// The net is 002 + 003 + 007 - 004 - 005 - 006. A positive net is expected in
					// RI13 (008), and any other net, as its absolute value, in RI14 (009). These
					// two columns are only compared, never written, so later steps read whatever
					// values they hold. Example: 5000 - 1000 = 4000 expects RI13 4000 and RI14 0.
					if (doc.dich.esisteCampo("RI" + riga + "002" + modello)
							|| doc.dich.esisteCampo("RI" + riga + "003"
									+ modello)
							|| doc.dich.esisteCampo("RI" + riga + "004"
									+ modello)
							|| doc.dich.esisteCampo("RI" + riga + "005"
									+ modello)
							|| doc.dich.esisteCampo("RI" + riga + "006"
									+ modello)
							|| doc.dich.esisteCampo("RI" + riga + "007"
									+ modello)) {
						TASSE = D("RI" + riga + "002" + modello)
								+ D("RI" + riga + "003" + modello)
								+ D("RI" + riga + "007" + modello)
								- D("RI" + riga + "004" + modello)
								- D("RI" + riga + "005" + modello)
								- D("RI" + riga + "006" + modello);

						double importo1, importo2;
						if (TASSE > 0) {
							importo1 = TASSE;
							importo2 = 0;
						}
						else {
							importo1 = 0;
							importo2 = Math.abs(TASSE);
						}
						codice = "RI" + riga + "008" + modello; // RI13
						if (D(codice) != importo1) {
							DIA(Costanti.CONFERMA, "1018", codice, S(codice), importo1);
						}

						codice = "RI" + riga + "009" + modello; // RI14
						if (D(codice) != importo2) {
							DIA(Costanti.CONFERMA, "1018", codice, S(codice), importo2);
						}
					}
					// Calcolo RI16
					TASSE = Math.round((D("RI" + riga + "008" + modello) - D("RI" + riga + "009" + modello)) * 0.11);
					TASSE = Math.max(0,TASSE);
					codice = "RI" + riga + "010" + modello; // RI16
					inserisciCampo(codice, TASSE);
					if (Math.abs(D(codice) - TASSE) > 1) {
						DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
					}
          codice = "RI" + riga + "015" + modello; // RI21
          // The RI21 limit is RI16 - column 007 + column 012, floored at zero. A larger declared
          // RI21 raises 5027.
          TASSE = D("RI" + riga + "010" + modello)
              - D("RI" + riga + "007" + modello)
              + D("RI" + riga + "012" + modello);
          if (TASSE<0) TASSE=0;
          if (D(codice) > TASSE) { // RI21
						DIA(Costanti.CONFERMA, "5027", codice, S(codice), TASSE);
					}

          //RI17
          codice = "RI" + riga + "017" + modello;
          // RI17 is not floored, so it can be negative. The min(RI16, column 012) term subtracts
          // column 012 only up to the value of RI16.
          TASSE = D("RI" + riga + "010" + modello)
              + D("RI" + riga + "013" + modello)
              + D("RI" + riga + "014" + modello)
              - D("RI" + riga + "007" + modello)
              - Math.min(D("RI" + riga + "010" + modello),
                         D("RI" + riga + "012" + modello))
              - D("RI" + riga + "015" + modello)
              - D("RI" + riga + "016" + modello);
          inserisciCampo(codice, TASSE);
          if (D(codice) != TASSE) { //RI17
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }

          //RI18
          codice = "RI" + riga + "018" + modello;
          // RI18 is the part of column 012 that exceeds RI16, or zero.
          TASSE = D("RI" + riga + "012" + modello)-
                  D("RI" + riga + "010" + modello);
          if (TASSE < 0) TASSE=0;
          inserisciCampo(codice, TASSE);
          if (D(codice) != TASSE) { //RI18
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }

          //RI19
          codice = "RI" + riga + "019" + modello;
          // RI19 uses the opposite difference from RI16, so at most one of the two is positive.
          TASSE = Math.round((D("RI" + riga + "009" + modello) - D("RI" + riga + "008" + modello)) * 0.11);
          TASSE = Math.max(0, TASSE);
          inserisciCampo(codice, TASSE);
          if (Math.abs(D(codice) - TASSE) > 1) { //RI19
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }

          //Confronto RI20<=(RI18+RI19)
          codice = "RI" + riga + "020" + modello;
          TASSE = D("RI" + riga + "018" + modello)+
                  D("RI" + riga + "019" + modello);//RI18+RI19
          if (D(codice) > TASSE) {
  					DIA(Costanti.CONFERMA, "5028", codice, S(codice), TASSE);}

          //RI22
          codice = "RI" + riga + "021" + modello;
          // RI22 is what remains of RI18 + RI19 after RI20, and it must match exactly.
          TASSE = D("RI" + riga + "018" + modello)+
                  D("RI" + riga + "019" + modello)-
                  D("RI" + riga + "020" + modello);//(RI18+RI19)-RI20
          inserisciCampo(codice, TASSE);
          if (D(codice) != TASSE) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
          }
				}
			}
      //Calcoli Sezione II
      codice = "RI004003" + modello; // RI23
      // Section II runs for every module, whether or not rows 004 and 005 exist. RI23 is 11% and
      // RI24 is 12.5% of their column 001, rounded, with a tolerance of 1.
      TASSE = Math.round(D("RI004001" + modello) * 0.11);
      inserisciCampo(codice, TASSE);
      if (Math.abs(TASSE - D(codice)) > 1) {
        DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
      }

      codice = "RI005003" + modello; // RI24
      TASSE = Math.round(D("RI005001" + modello) * 0.125);
      inserisciCampo(codice, TASSE);
      if (Math.abs(TASSE - D(codice)) > 1) {
        DIA(Costanti.CONFERMA, "1018", codice, S(codice), TASSE);
      }
		}
	}

	/**
	 * Binds this section to the code "RI" and passes the second argument on to Quadro.
	 */
	public QuadroRI(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RI", quadroDaLiquidare);
	}
}
