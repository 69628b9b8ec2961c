/*
 * Checks a declaration's records by recomputing derived amounts and flags and comparing them with
 * the filed values. The PL prospect is re-summed row by row and its balance is split into four
 * fields. Record A flags and record Z counters are checked against expected values. Record B is
 * checked for coherence among declarant, spouse and tutor data. Every check reads fields through
 * the inherited accessors, passes the running code and each discrepancy to Diagnostici.DIA and
 * keeps its result, which each method returns; record B failures also write 12.0 into shared
 * varGlob entries for the party at fault.
 */
package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;

public class Modello73006 extends LiquidatoreOld {
  
    /**
     * Absolute difference allowed in the advance-payment checks only: a filed 100 against a
     * computed 101 passes, while 102 against 100 is reported.
     */
    static int tolleranza_1=1;
  
 
    /*
     * Controlli del prospetto di liquidazione (PL) comuni a dichiarante e coniuge.
     */
    private int liquidaPLParteCentrambiDichiaranti() {
        int rc = 0;
        // Gravity for the advance diagnostics; it starts at the confirmation gravity and drops to
        // 4 only in the special case tested below.
        int rcAppo = this.codGravConferma;
        // Suffix appended to every field code read here, so all PL and FD reads use the same
        // module.
        String mod1 = "00000001";
        String riga = "";
        double comodo = 0d;
        double[] comodo4 = {0d, 0d, 0d, 0d};
        // For rows PL20 to PL26, column 3 must equal column 1 plus column 2 exactly; the row part
        // of the code comes from Util.formNum(3, i).
        for (int i = 20; i <= 26; i++) {
            riga = Util.formNum(3, i);
            String codice = "PL" + riga + "003";
            comodo = D("PL" + riga + "001" + mod1) + D("PL" + riga + "002" + mod1);
            if (D(codice + mod1) != comodo)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
        }
        // PL27 column 3 must equal the sum of the two FD001 columns.
        String codice = "PL027003";
        comodo = D("FD001001" + mod1) + D("FD001002" + mod1);
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
        // The balance, PL25 minus PL26 minus PL27 (column 3), decides which single output field
        // should carry it.
        comodo = D("PL025003" + mod1) - D("PL026003" + mod1) - D("PL027003" + mod1);
        double daVersare = 0;
        double daRimborsare = 0;
        double daNonVersare = 0;
        double daNonRimborsare = 0;
        // From 0 to 12 it goes to PL35 column 1 and above 12 to PL35 column 5; from -1 to -12 its
        // absolute value goes to PL36 column 1 and below -12 to PL36 column 5. For example, 30 -
        // 10 - 25 = -5 gives daNonRimborsare = 5, and the other three stay 0.
        if (comodo >= 0d && comodo <= 12d)
            daNonVersare = comodo;
        if (comodo > 12d)
            daVersare = comodo;
        if (comodo < 0d && comodo >= -12d)
            daNonRimborsare = Math.abs(comodo);
        if (comodo < -12d)
            daRimborsare = Math.abs(comodo);
        // Each of the four fields is compared exactly with its expected value, so the three fields
        // that do not carry the balance must be zero.
        codice = "PL035001" + mod1;
        comodo = daNonVersare;
        if (D(codice) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
        codice = "PL035005" + mod1;
        comodo = daVersare;
        if (D(codice) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
        codice = "PL036001" + mod1;
        comodo = daNonRimborsare;
        if (D(codice) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);
        codice = "PL036005" + mod1;
        comodo = daRimborsare;
        if (D(codice) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice), comodo);

        // Advance instalments are checked only when record B field 13 is zero.
        if (BI(13) == 0) {
            // Reference second instalments are 99% of each PL25 column, rounded with Math.round;
            // for example, 26 gives 25.74, which rounds to 26.
            double SecondaRataDic = Math.round(0.99 * D("PL025001" + mod1) );
            double SecondaRataCon = Math.round(0.99 * D("PL025002" + mod1) );
            // Se le colonne del rigo PL25 sommano a 52,00 euro, il rigo PL41 e' vuoto
            // e il rigo PL42 somma a 51,00 euro con rate vicine al 99% del PL25,
            // la gravita' dei diagnostici sugli acconti e' ridotta a 4

            if ((D("PL025001" + mod1) > 0) 
                    && (D("PL025002" + mod1) > 0)
                    &&   D("PL025001" + mod1) + D("PL025002" + mod1) == 52.0
                    &&   D("PL025003" + mod1) == 52.0 
               
                    && D("PL041003" + mod1) == 0
                    && D("PL041004" + mod1) == 0
                    && D("PL041005" + mod1) == 0

                    &&   D("PL042003" + mod1) + D("PL042004" + mod1) == 51.0
                    &&   D("PL042005" + mod1) == 51.0 
                    && Math.abs( D("PL042003" + mod1) - SecondaRataDic) <= 1.0 
                    && Math.abs( D("PL042004" + mod1) - SecondaRataCon) <= 1.0 
                    ) {
                rcAppo = 4;
            } else
                rcAppo = this.codGravConferma;
            // liquidaPL_Acconti returns four values used as PL41 col 3 [0], PL42 col 3 [1], PL41
            // col 4 [2] and PL42 col 4 [3], so index order differs from field order; mismatches
            // beyond tolleranza_1 use rcAppo instead of 16.
            comodo4 = liquidaPL_Acconti();
            codice = "PL041003";
            if (Math.abs(D(codice + mod1) - comodo4[0]) > tolleranza_1)
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo4[0]);
            codice = "PL041004";
            if (Math.abs(D(codice + mod1) - comodo4[2]) > tolleranza_1)
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo4[2]);
            codice = "PL042003";
            if (Math.abs(D(codice + mod1) - comodo4[1]) > tolleranza_1)
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo4[1]);
            codice = "PL042004";
            if (Math.abs(D(codice + mod1) - comodo4[3]) > tolleranza_1)
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo4[3]);

        }

        // For rows PL37 to PL43, column 5 must equal column 3 plus column 4 exactly.
        for (int i = 37; i <= 43; i++) {
            riga = Util.formNum(3, i);
            codice = "PL" + riga + "005";
            comodo = D("PL" + riga + "003" + mod1) + D("PL" + riga + "004" + mod1);
            if (D(codice + mod1) != comodo)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
        }

        // PL45 and PL46 follow the same rule: column 3 must equal column 1 plus column 2.
        codice = "PL045003";
        comodo = D("PL045001" + mod1) + D("PL045002" + mod1);
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        codice = "PL046003";
        comodo = D("PL046001" + mod1) + D("PL046002" + mod1);
        if (D(codice + mod1) != comodo)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);

        return rc;
    }

    /**
     * TRecA.
     * 
     * @return Il codice di controllo.
     */
    public int liquidaTRecA() {
        // Inizializzazioni
        int rc = 0;
        // On system 2 the code shown in diagnostics is record A field 5; on any other system it is
        // a fixed string of sixteen A characters.
        String cfRecA;
        int CODGRAV24 = 24;

        // Leggo il CF del record A
        if (BaseTelem.currentSystem == 2)
            cfRecA = AS(5);
        else
            cfRecA = "AAAAAAAAAAAAAAAA";

        // A nonzero value in either record A field 11 or 12 clears the shared static
        // MainGen.fornituraCorretta flag as well as raising a gravity-24 diagnostic.
        if (AI(11) != 0 || AI(12) != 0) {
            MainGen.fornituraCorretta = false;
            rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
        }

        return rc;
    }

    /**
     * TRecB.
     * 
     * @return Risultati controlli.
     */
    public int liquidaTRecB() {

        // Inizializzazioni
        int rc = 0;

        final int CODGRAV12 = 12;
        
        // True if any spouse section from AC to GC exists; several checks below depend on it.
        boolean coniugeCont = (dich.esisteQuadro("AC") || 
		                          dich.esisteQuadro("BC") || 
		                          dich.esisteQuadro("CC") || 
		                          dich.esisteQuadro("DC") || 
		                          dich.esisteQuadro("EC") || 
		                          dich.esisteQuadro("FC") || 
		                          dich.esisteQuadro("GC"));
        

        /* ------- -------- Caso particolare: DICHIARANTE ----------- ------------- */

        
     // Il campo B129 deve essere diverso da blanks
     // altrimenti riportiamo un diagnostico
         if (BI(129)==0)
        	 rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,  "2942", "XXX29", "", "");
        

        // When B10 is 1, B11 must be nonzero, at least one spouse section must exist and B12 must
        // not be 1. Each failure records 12.0 under the declarant or the spouse and raises a
        // gravity-12 diagnostic.
        if (BI(10) == 1) {
            if (BI(11) == 0) {
                this.varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2922", "XXB", "", "");
            }
            if (coniugeCont == false) {
            	 this.varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2923", "XXB", "", "");
            }
            if (BI(12) == 1) {
            	this.varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2921", "XXB", "", "");
            }
            
            // Per il rigo B10 è necessario che B130 sia diverso da blanks
            // altrimenti riportiamo un diagnostico
             if (BI(130)==0)
            	 rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,  "2942", "XXX30", "", "");
        
        } else {
            // If B10 is not 1, spouse sections only raise a warning, and nothing is written to
            // varGlob.
            if (coniugeCont)
                rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,  "2939", "XXB", "", "");
        }

        // When B12 is 1, B35 must be 7 or 8 and no spouse section may exist; failures are charged
        // to RecBTutore.
        if (BI(12) == 1) {
            if (BI(35) != 7 && BI(35) != 8) {
            	this.varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2924", "XXB", "", "");
            }
            if (coniugeCont) {
            	this.varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2931", "XXB", "", "");
            }
            // Per il rigo B12 è necessario che B131 sia diverso da blanks
       // altrimenti riportiamo un diagnostico
        if (BI(131)==0)
       	 rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,  "2942", "XXX31", "", "");
        }
                
        /* ---------------------------------------------------------- */
        
        String dataVarRes = BS(29);
        // Only an eight-character value is checked; the characters at positions 4 to 7 must be
        // 2005, 2006 or 0000, and a value of any other length skips the check.
        if (dataVarRes.length()==8) {
            String annoVarRes = dataVarRes.substring(4, 8);
            if (annoVarRes.equals("2005")==false && annoVarRes.equals("2006")==false  && annoVarRes.equals("0000")==false) {
                this.varGlob.scriviImporto("RecBDic", 12.0);
            rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2932", "XXB29", annoVarRes, "");
        	}
        }

        /* non ha variato residenza (B29=null), ha precisato la prov. (B30 <> null) */
        if (BI(30) != 0 && BI(29) == 0) {
        	// A province given without a change-of-residence value is charged to the declarant.
        	this.varGlob.scriviImporto("RecBDic", 12.0);
            rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2933", "XXB30", "", "");
        }

        /* tutore (B35=7 o 8): i campi del tutore devono essere tutti presenti */
        if (BI(35) == 7 || BI(35) == 8) {
            // All nine listed tutor fields must exist; fields 123 and 126 are not among them.
            if (!Util.esistenzaTuttiCampi(recordB, new int[] {117, 118, 119, 120, 121, 122, 124, 125, 127}, true)) {
            	this.varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2934", "XXB", "", "");
            }
        }

        /* -------- Caso particolare: CONIUGE -------------- */
        dataVarRes = BS(86);
        // Same year rule as B29, applied to the spouse date B86; here the diagnostic carries the
        // whole value rather than the year.
        if (dataVarRes.length()==8) {
            String annoVarRes = dataVarRes.substring(4, 8);
        if (annoVarRes.equals("2005")==false && annoVarRes.equals("2006")==false && annoVarRes.equals("0000")==false) {
        	this.varGlob.scriviImporto("RecBCon", 12.0);
            rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2932", "XXB86", dataVarRes, "");
        }
        }

        /* non ha variato residenza (B86=null), ha precisato la prov. (B87 <> null) */
        if (BI(87) != 0 && BI(86) == 0) {
        	// Same rule as B29/B30, applied to spouse fields B86/B87 and charged to RecBCon.
        	this.varGlob.scriviImporto("RecBCon", 12.0);
        rc = Diagnostici.DIA(rc, CODGRAV12, codFiscDichiarante,  "2933", "XXB87", "", "");
        }
        return rc;
    }

    /**
     * TRecZ.
     * 
     * @param ctrRecords
     *            Array con dati di controllo.
     * @return Risultati controlli.
     */
    public int liquidaTRecZ(final int[] ctrRecords) {
        // Inizializzazioni
        int rc = 0;
        
        // Fixed code used for every record Z diagnostic. ctrRecords must hold at least two counts:
        // [0] is compared with Z field 3 and [1] with Z field 4, and a mismatch is only a warning.
        String cfRecZ = "ZZZZZZZZZZZZZZZZ";

        // Confronto dei contatori del record Z con quelli calcolati
        if (ZD(3) != ctrRecords[0])
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3), ctrRecords[0]);
        if (ZD(4) != ctrRecords[1])
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4), ctrRecords[1]);

        return rc;
    }

   
     
    /**
     * Maps a field number to its diagnostic code: below 100 it becomes XXB plus the number, 100 to
     * 199 becomes XXX plus the number minus 100, and 200 or more becomes XXY plus the number minus
     * 200. For example, 131 yields XXX followed by the formatted 31, matching the XXX31 code used
     * in record B.
     */
    private String restituisciCodiceCampo(int codiceCampo) {

        // determino da che record passi
        if (codiceCampo < 100) {
            return "XXB" + Util.formNum(2, codiceCampo);
        } else if (codiceCampo >= 100 && codiceCampo < 200) {
            return "XXX" + Util.formNum(2, codiceCampo - 100);
        } else {
            return "XXY" + Util.formNum(2, codiceCampo - 200);
        }
    }

}
