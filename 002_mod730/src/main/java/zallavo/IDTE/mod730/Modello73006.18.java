/*
 * Cross-checks the PL rows 048 and 049 against the credit tables. liquidaPL48_49_Stato pairs each
 * PL code and state entry with rows of XE or YE. liquidaPL48_49_Totale compares summed PL amounts
 * with totals built from XR or YR plus XE or YE. Both methods pick their tables from the colonna
 * argument and read every value through D, using keys built by joining table, row, column and
 * module strings. Each failed check is folded into the returned code through Diagnostici.DIA.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

public class Modello73006 extends LiquidatoreOld {

	/**
	 * Checks in both directions that PL state entries and credit rows pair up, and that each
	 * paired PL credit stays within the row's limit.
	 */
	private int liquidaPL48_49_Stato(String colonna) {
	      String mod1 = mod(1);
	      double comodo = 0.0D;
	      double tolleranza = 0.0D;
	      double totaleCredito = 0.0D;
	      int numMaxMod = 1;
	      int rc = 0;
	      boolean soloAnniPrecedenti = false;
	      String rigoDic;
	      String quadroCrediti;
	      // Only "001" selects row 048 with table XE; any other value selects row 049 with YE.
	      if (colonna.equals("001")) {
	         rigoDic = "048";
	         quadroCrediti = "XE";
	      } else {
	         rigoDic = "049";
	         quadroCrediti = "YE";
	      }

	      numMaxMod = this.dich.maxModuliDaQuadro("PL");
	      // When column 001 of the first credit row is zero, this pass is skipped, and only the
	      // reverse check below runs.
	      if (this.D(quadroCrediti + "001001" + mod1) != 0.0D) {
	         for(int indriga = 1; indriga <= 99; ++indriga) {
	            String riga = Util.formNum(3, indriga);
	            boolean trovato = false;
	            if (this.D(quadroCrediti + riga + "001" + mod1) != 0.0D) {
	               for(int indmod = 1; indmod <= numMaxMod; ++indmod) {
	                  String modello = Util.formNum(8, indmod);

	                  // Columns 3 and 5 hold state codes, and the column after each (4 or 6) holds
	                  // its credit amount, so column 4 is never taken as a state column.
	                  for(int indcol = 3; indcol <= 5; ++indcol) {
	                     if (indcol != 4) {
	                        String colonnaStato = Util.formNum(3, indcol);
	                        String colonnaCredito = Util.formNum(3, indcol + 1);
	                        if (this.D(quadroCrediti + riga + "001" + mod1) != 0.0D && this.D(quadroCrediti + riga + "001" + mod1) == this.D("PL" + rigoDic + "001" + modello) && this.D(quadroCrediti + riga + "002" + mod1) == this.D("PL" + rigoDic + colonnaStato + modello)) {
	                           // trovato is kept per credit row across all modules and both
	                           // columns, so a second PL entry matching the same row raises 2025.
	                           if (trovato) {
	                              rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "2025", "PL" + rigoDic + colonnaStato + modello, this.D("PL" + rigoDic + colonnaStato + modello), "");
	                           }

	                           trovato = true;
	                           // The limit is column 3 plus column 4 of the credit row, with a
	                           // tolerance of one unit. For example, 100 plus 50 gives 150, so a
	                           // PL credit of 151 passes and 151.5 raises 1018.
	                           double limite = this.D(quadroCrediti + riga + "003" + mod1) + this.D(quadroCrediti + riga + "004" + mod1);
	                           if (this.D("PL" + rigoDic + colonnaCredito + modello) > limite + 1.0D) {
	                              rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "1018", "PL" + rigoDic + colonnaCredito + modello, this.D("PL" + rigoDic + colonnaCredito + modello), limite);
	                           }
	                        }
	                     }
	                  }
	               }
	            }
	         }
	      }

	      // Reverse check: a nonzero PL state entry that matches no credit row on both code and
	      // state raises 2026.
	      for(int indmod = 1; indmod <= numMaxMod; ++indmod) {
	         String modello = Util.formNum(8, indmod);
	         boolean trovato = false;

	         for(int indcol = 3; indcol <= 5; ++indcol) {
	            if (indcol != 4) {
	               String colonnaStato = Util.formNum(3, indcol);
	               trovato = false;
	               if (this.D("PL" + rigoDic + colonnaStato + modello) != 0.0D) {
	                  // The row search stops at the first match.
	                  for(int indriga = 1; indriga <= 99 && !trovato; ++indriga) {
	                     String riga = Util.formNum(3, indriga);
	                     if (this.D("PL" + rigoDic + "001" + modello) == this.D(quadroCrediti + riga + "001" + mod1) && this.D("PL" + rigoDic + colonnaStato + modello) == this.D(quadroCrediti + riga + "002" + mod1)) {
	                        trovato = true;
	                     }
	                  }

	                  if (!trovato) {
	                     rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, "2026", "PL" + rigoDic + colonnaStato + modello, this.D("PL" + rigoDic + colonnaStato + modello), "");
	                  }
	               }
	            }
	         }
	      }

	      return rc;
	   }

	   /**
	    * Compares, for each XR or YR row, the expected total with the amounts declared in PL for
	    * the same code, and reports any gap above 3.
	    */
	   private int liquidaPL48_49_Totale(String colonna) {
	      String mod1 = this.mod(1);
	      double comodo = 0.0D;
	      double tolleranza = 0.0D;
	      double totaleCredito = 0.0D;
	      int numMaxMod = 1;
	      int rc = 0;
	      boolean soloAnniPrecedenti = false;
	      String rigoDic;
	      String quadroCrediti;
	      String SecondaTabCrediti;
	      if (colonna.equals("001")) {
	         rigoDic = "048";
	         quadroCrediti = "XR";
	         SecondaTabCrediti = "XE";
	      } else {
	         rigoDic = "049";
	         quadroCrediti = "YR";
	         SecondaTabCrediti = "YE";
	      }

	      numMaxMod = this.dich.maxModuliDaQuadro("PL");

	      for(int indrigaTab1 = 1; indrigaTab1 <= 99; ++indrigaTab1) {
	         String riga1 = Util.formNum(3, indrigaTab1);
	         if (this.D(quadroCrediti + riga1 + "001" + mod1) != 0.0D) {
	            // The row's own part is column 6 minus column 4, floored at zero so that it never
	            // goes negative.
	            double Totalone = this.D(quadroCrediti + riga1 + "006" + mod1) - this.D(quadroCrediti + riga1 + "004" + mod1);
	            if (Totalone < 0.0D) {
	               Totalone = 0.0D;
	            }

	            for(int indrigaTab2 = 1; indrigaTab2 <= 99; ++indrigaTab2) {
	               String riga2 = Util.formNum(3, indrigaTab2);
	               // Column 4 of every XE or YE row with the same code is added, whatever its
	               // state column.
	               if (this.D(quadroCrediti + riga1 + "001" + mod1) == this.D(SecondaTabCrediti + riga2 + "001" + mod1)) {
	                  Totalone += this.D(SecondaTabCrediti + riga2 + "004" + mod1);
	               }
	            }

	            double dichiarato = 0.0D;

	            for(int indmod = 1; indmod <= numMaxMod; ++indmod) {
	               String modello = Util.formNum(8, indmod);
	               if (this.D(quadroCrediti + riga1 + "001" + mod1) != 0.0D && this.D(quadroCrediti + riga1 + "001" + mod1) == this.D("PL" + rigoDic + "001" + modello)) {
	                  // Columns 4 and 6 of every PL module whose code matches are summed.
	                  dichiarato = dichiarato + this.D("PL" + rigoDic + "004" + modello) + this.D("PL" + rigoDic + "006" + modello);
	               }
	            }

	            String DGN = "";
	            // The diagnostic code depends on the row's code value: 2000 through 2005 map to
	            // 2027 through 2032, and any other value maps to 2033.
	            if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2000.0D) {
	               DGN = "2027";
	            } else if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2001.0D) {
	               DGN = "2028";
	            } else if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2002.0D) {
	               DGN = "2029";
	            } else if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2003.0D) {
	               DGN = "2030";
	            } else if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2004.0D) {
	               DGN = "2031";
	            } else if (this.D(quadroCrediti + riga1 + "001" + mod1) == 2005.0D) {
	               DGN = "2032";
	            } else {
	               DGN = "2033";
	            }

	            // For example, 500 minus 200 plus 50 from XE gives 350; declared 200 plus 140
	            // gives 340; the gap of 10 exceeds 3, so a diagnostic is raised.
	            if (Math.abs(Totalone - dichiarato) > 3.0D) {
	               rc = Diagnostici.DIA(rc, this.codGravConferma, this.codFiscDichiarante, DGN, "PL" + rigoDic + "001", dichiarato, Totalone);
	            }
	         }
	      }

	      return rc;
	   }
}
