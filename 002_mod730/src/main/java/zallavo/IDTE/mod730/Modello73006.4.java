/*
 * Computes derived rows from a form's sections and runs consistency checks on them, writing
 * results back through dich and reporting problems through Diagnostici. liquida is the entry
 * point. When AI(4) is 7 or 8, only the protocol check runs. Otherwise it first fills the X/Y rows
 * from the D and C sections for each column, then runs the record and single-module checks, then a
 * check for each section present. Computed rows go through inserisciCampo, which rounds each value
 * and writes only keys with an allowed leading letter, and every check's code is folded into one
 * return code with Util.aggRc.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import java.util.Vector;

public class Modello73006 extends LiquidatoreOld  {

	/**
	 * Shared with impostaDatiAttivitaSportive; liquida resets its detrazioneConiuge and
	 * CFfamiliariScartati before any section is computed.
	 */
	public PF pf=new PF(this);		
	/**
	 * Rebuilt from recordB and dich at the start of every liquida call.
	 */
	ContenutoDocumento doc;
	
	
	public String getVersione() {
		return "0.01";
		}

	/**
     * @param quadro
     */
    public void impostaDatiAttivitaSportive(String quadro) {
        int numMaxMod=0;
        int rc=0;
        String mod1="00000001";
        String mioModello="";
        String codice="";
        String quadroD, quadroR, quadroX, quadroA;
        int indmod;

        double C1=0, C3=0, C4=0;  //quadro C
        double R1=0, R2=0, R3=0; //quadro R
        double A1=0, A2=0, A3=0;//quadro A
        
        String colonna;
        // "001" and CD, DD, ED or FD pick column 001 with DD, RC, XD and FD; every other value,
        // including "002", picks column 002 with DC, SC, YD and FC.
        if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
            colonna="001";quadroD="DD";quadroR="RC";quadroX="XD";quadroA="FD";
        } else {
            colonna="002";quadroD="DC";quadroR="SC";quadroX="YD";quadroA="FC";
        }

        // calcola valori quadro C
        numMaxMod=dich.maxModuliDaQuadro(quadroD);

        // Keys join section, row, column and module number. Only modules whose column 001 equals 9
        // add column 002 into C1 and column 004 into R1.
        for (indmod=1; indmod<= numMaxMod; indmod++) {
            mioModello=Util.formNum(8,indmod);
            if (D(quadroD+"004001"+mioModello)==9) { // solo moduli con colonna 1 uguale a 9
                C1=C1+D(quadroD+"004002"+mioModello);
                R1=R1+D(quadroD+"004004"+mioModello);
            }
        } 
        A1=D(quadroA+"002004"+mod1);

        //  quadro C   
        if (C1<=7500)
            C3=0;
        // C3 is the part of C1 between 7500 and 28158, so it tops out at 20658: C1 = 10000 gives
        // C3 = 2500, while C1 = 30000 gives C3 = 20658.
        if (C1>7500 && C1<=28158)
            C3=C1-7500;
        if (C1>28158)
            C3=20658;
        // C4 is whatever exceeds 28158, floored at zero: C1 = 30000 gives 1842, and C1 = 10000
        // gives 0.
        C4=C1-28158;
        if (C4<0)
            C4=0;

        //  quadro R    
        R2=Math.round(C3*0.23);
        R3=R1-R2;               //rigo 003 quadro R
        if (R3<0) 
            R3=0;

        //  quadro A
        A2=pf.liquidaAddizionaleRegionale("730"+colonna,C3);
        A3=A1-A2;
        if (A3<0)
            A3=0;

        // scrivi rigo 001 X/Y
        inserisciCampo(quadroX+"001001"+mod1, C1);
        inserisciCampo(quadroX+"001003"+mod1, C3);
        inserisciCampo(quadroX+"001004"+mod1, C4);
        // scrivi rigo 002 X/Y
        inserisciCampo(quadroX+"002001"+mod1, R1);
        inserisciCampo(quadroX+"002002"+mod1, R2);
        inserisciCampo(quadroX+"002003"+mod1, R3);
        // scrivi rigo 003 X/Y
        inserisciCampo(quadroX+"003001"+mod1, A1);
        inserisciCampo(quadroX+"003002"+mod1, A2);
        inserisciCampo(quadroX+"003003"+mod1, A3);

    }
	
    /**
     * @param quadro 
     */
    public void impostaDatiQuadroC(String quadro) {
        int numMaxMod=0;
        String mod1="00000001";
        String mioModello="";
        String miaRiga="";
        String quadroC, quadroX, quadroR;
        int indmod;
        int indriga;

        String colonna;
        double sezI=0, sezII=0, lavDip=0, pens=0, LAV=0, altriRedditi=0, totLavDipConDeduz=0;

        // Same choice of column as in impostaDatiAttivitaSportive, here paired with CD, XC, RC or
        // with CC, YC, SC.
        if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
            colonna="001";quadroC="CD";quadroX="XC";quadroR="RC";
        } else {
            colonna="002";quadroC="CC";quadroX="YC";quadroR="SC";
        }

        numMaxMod=getDichiarazione().maxModuliDaQuadro(quadroC);

        // For each module, rows 001-003 add column 003 into sezI and, by the code in column 001,
        // into lavDip (0 or 2), pens (1) or LAV (3); any other code counts only in sezI. Rows
        // 005-007 add column 002 into sezII.
        for (indmod=1; indmod<= numMaxMod; indmod++) {
            mioModello=Util.formNum(8,indmod);
            for (indriga=1; indriga<= 3; indriga++) {
                miaRiga=Util.formNum(3,indriga);
                sezI=sezI+D(quadroC+miaRiga+"003"+mioModello);
                if (D(quadroC+miaRiga+"001"+mioModello)==0 || D(quadroC+miaRiga+"001"+mioModello)==2 )
                    lavDip=lavDip+D(quadroC+miaRiga+"003"+mioModello);
                if (D(quadroC+miaRiga+"001"+mioModello)==1)
                    pens=pens+D(quadroC+miaRiga+"003"+mioModello);
                if (D(quadroC+miaRiga+"001"+mioModello)==3)
                    LAV=LAV+D(quadroC+miaRiga+"003"+mioModello);
            }
            for (indriga=5; indriga<= 7; indriga++) {
                miaRiga=Util.formNum(3,indriga);
                sezII=sezII+D(quadroC+miaRiga+"002"+mioModello);
            }
        }
        // Adds PL rows 001-005 of this column, then subtracts row 007 and LAV. A result of 9296 or
        // less sets the flag in row 005 column 001 to 1, otherwise to 0.
        altriRedditi=D("PL001"+colonna+mod1)+D("PL002"+colonna+mod1)+D("PL003"+colonna+mod1)+D("PL004"+colonna+mod1)+D("PL005"+colonna+mod1)-D("PL007"+colonna+mod1)-LAV;
        if (altriRedditi<=9296)
            inserisciCampo(quadroX+"005001"+mod1,1);
        else
            inserisciCampo(quadroX+"005001"+mod1,0);

        //colonna 5 quadro C
        totLavDipConDeduz=lavDip;  
        // LAV joins totLavDipConDeduz only when the flag is 0: lavDip 20000 and LAV 3000 give
        // 23000 with flag 0, and 20000 with flag 1. The key tested is the one set to 1 or 0 just
        // above, so that write has to stay first.
        if (D(quadroX+"005001"+mod1)==0)
            totLavDipConDeduz=totLavDipConDeduz+LAV;

        //scrivi rigo R005
        inserisciCampo(quadroR+"005001"+mod1,LAV);
        //scrivi rigo R005
        inserisciCampo(quadroR+"005002"+mod1,sezI);
        //scrivi rigo R009
        inserisciCampo(quadroR+"009001"+mod1,sezII);
        //scrivi rigo X005
        inserisciCampo(quadroX+"005003"+mod1,lavDip);
        //scrivi rigo X005
        inserisciCampo(quadroX+"005004"+mod1,pens);
        //scrivi rigo X005
        inserisciCampo(quadroX+"005005"+mod1,totLavDipConDeduz);
    }
        
    /**
     * @param codice: codice relativo 
     * @param valore: valore da impostare
     */
    private boolean inserisciCampo(String codice, double valore) {
        boolean rc=false;
    
        // Only codes starting with R, X, S, Y or Z are written, after rounding to a whole number;
        // any other code is ignored and false is returned. An empty code throws, since
        // substring(0,1) needs one character.
        if (codice.substring(0,1).equals("R") || codice.substring(0,1).equals("X")  || codice.substring(0,1).equals("S")  || codice.substring(0,1).equals("Y")  || codice.substring(0,1).equals("Z")) {
            valore=Math.round(valore);
            dich.scriviValoreCampo(codice, valore);                                            
            rc=true;
        }
        return rc;
        }

    public boolean isDatiIncoerentiBanchePoste() {
        return false;
        }

    public int liquida() {
        doc = new ContenutoDocumento(recordB, dich);

        int rc=0;
        String[] rcProt = new String[5];

        // Severity codes for later diagnostics: 8 when flagConferma is set, else 14, and 16 for
        // incoherent data.
        codGravConferma=(flagConferma ? 8 : 14);
        codGravDatiIncoerenti= 16;
        codFiscDichiarante=BS(2).trim();

        impostaCostanti();
        // controlli protocollo *****************************************
        if (AI(4)==7 || AI(4)==8) {    
            rcProt= controlloProtocolloBanchePoste(BS(5), "01", 1.0,AS(3),AI(4), 1, 9999, 2004);
            if (rcProt[0].equals("1070"))
                rc=Diagnostici.DIA(rc,16,codFiscDichiarante, rcProt[0],"XXB05", "", "");
            if (rcProt[1].equals("1071") && !rcProt[0].equals("1070"))
                rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante, "1070","XXB05", "", "");
        }
        else {
            // pf state is reset here, before any section is computed.
            pf.detrazioneConiuge=true;
            pf.CFfamiliariScartati=new Vector<String>();

            // ****************************************  CALCOLO QUADRI X Y
            if (dich.esisteQuadro("DD")) { 
                impostaDatiAttivitaSportive("001");
            }
            if (dich.esisteQuadro("DC")) { 
                impostaDatiAttivitaSportive("002");
            }
            if (dich.esisteQuadro("CD")) { 
                impostaDatiQuadroC("CD");
            }
            if (dich.esisteQuadro("CC")) { 
                impostaDatiQuadroC("CC");
            }

            // *************************************** CONTROLLI VARIE
            rc=Util.aggRc(rc,controllaTRecB());
            rc=Util.aggRc(rc,controllaMonomodulo("D"));
            rc=Util.aggRc(rc,controllaMonomodulo("C"));
            rc=Util.aggRc(rc,liquidaTRecB());
            // ****************************************  RC QUADRI A B C D E F G
            if (dich.esisteQuadro("AD")) { 
                rc=Util.aggRc(rc,liquidaA("AD"));
            }
            if (dich.esisteQuadro("AC")) { 
                rc=Util.aggRc(rc,liquidaA("AC"));
            }
            if (dich.esisteQuadro("BD")) { 
                rc=Util.aggRc(rc,liquidaB("BD"));
            }
            if (dich.esisteQuadro("BC")) { 
                rc=Util.aggRc(rc,liquidaB("BC"));
            }
            if (dich.esisteQuadro("CD")) { 
                rc=Util.aggRc(rc,liquidaC("CD"));
            }
            if (dich.esisteQuadro("CC")) { 
                rc=Util.aggRc(rc,liquidaC("CC"));
            }
            if (dich.esisteQuadro("DD")) { 
                rc=Util.aggRc(rc,liquidaD("DD"));  
            }   
            if (dich.esisteQuadro("DC")) { 
                rc=Util.aggRc(rc,liquidaD("DC"));  
            }   
            if (dich.esisteQuadro("ED")) { 
                rc=Util.aggRc(rc,liquidaE("ED"));
            }
            if (dich.esisteQuadro("EC")) { 
                rc=Util.aggRc(rc,liquidaE("EC"));
            }
            if (dich.esisteQuadro("FD")) { 
                rc=Util.aggRc(rc,liquidaF("FD"));
            }
            if (dich.esisteQuadro("FC")) { 
                rc=Util.aggRc(rc,liquidaF("FC"));
            }
            if (dich.esisteQuadro("GD")) { 
                rc=Util.aggRc(rc,liquidaG("GD"));
            }
            if (dich.esisteQuadro("GC")) { 
                rc=Util.aggRc(rc,liquidaG("GC"));
            } 
            // liquidaGE runs once if either G section exists.
            if (dich.esisteQuadro("GD") || dich.esisteQuadro("GC")) { 
                rc=Util.aggRc(rc,liquidaGE());
            } 
            // These three run on every call that reaches this branch, whatever sections are
            // present.
            rc=Util.aggRc(rc,liquidaPL());
            rc=Util.aggRc(rc,liquidaPLEsclusione());
            rc=Util.aggRc(rc,Costanti.restituisciRC());
        }
        return rc;
    }

	
    /**
     * Controlli Quadro AD, AC
	 * 
     * @param quadro
     *            : quadro AD o AC
     * @return return code
     **/
	private int liquidaA(String quadro) {

		int rc=0;
		String mioModello="";
		String miaRiga="";
		String quadroRiga="";
		String mod1="00000001";
	
		int  indmod, indriga;
	
		
		int numMaxMod=0;
		
		
		long L2=0, L6=0 , L7=0;
	
		numMaxMod=dich.maxModuliDaQuadro(quadro);
	
		for (indmod=1; indmod<= numMaxMod; indmod++) {
			mioModello=Util.formNum(8,indmod);
			// Checks rows 001-008 of each module and skips rows absent from dich; every finding
			// uses severity 12.
			for (indriga=1; indriga<= 8; indriga++) {
			miaRiga=Util.formNum(3,indriga);
			quadroRiga=quadro+miaRiga;
			if (dich.esisteQuadroRigaModello(quadroRiga+mioModello)) { 
				// Columns 002, 006 and 007 drive the cross checks. Code 2905 is raised when column
				// 001 is set, column 002 is 7 and column 007 is 4-6. Code 1016 is raised for an
				// empty column 002, 004 or 005.
				L2=L(quadroRiga+"002"+mioModello);
				L6=L(quadroRiga+"006"+mioModello);
				L7=L(quadroRiga+"007"+mioModello);
				// controlli  *************************************************
				if (L(quadroRiga+"001"+mioModello)!=0 && L2==7 && (L7==4 || L7==5 || L7==6))
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2905",
						quadroRiga+"   "+mioModello,"","");
				if (L2==0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "1016",
						quadroRiga+"002"+mioModello,"","");
				// Column 006 must be positive exactly when column 002 is 2. Code 2 with 0 gives
				// 2906, and code 3 with 500 gives 2907.
				if (L2==2 && L6==0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2906",
						quadroRiga+"   "+mioModello,"","");
				if (L2!=2 && L6>0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2907",
						quadroRiga+"   "+mioModello,"","");
				// 2908 flags column 007 values not allowed for the column 002 code: above 3 for
				// code 1, 3 for codes 2 and 3, and anything non-zero for codes 5 and 6.
				if (L2==1 && L7>3) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2908",
						quadroRiga+"   "+mioModello,"","");
				if (((L2==2) ||  (L2==3)) && L7==3) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2908",
						quadroRiga+"   "+mioModello,"","");
				if (((L2==5) ||  (L2==6)) && L7!=0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2908",
						quadroRiga+"   "+mioModello,"","");
				if (L(quadroRiga+"004"+mioModello)==0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "1016",
						quadroRiga+"004"+mioModello,"","");
				if (D(quadro+miaRiga+"005"+mioModello)==0) 
					rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "1016",
						quadroRiga+"005"+mioModello,"","");
			}
			}
		} 
	
		// In module 1, row 001 column 008 must be zero, else 2970 is raised.
		if (dich.esisteQuadroRigaModello(quadro+"001"+mod1)) { 
			if (L(quadro+"001008"+mod1)!=0) 
			rc=Diagnostici.DIA(rc,12,codFiscDichiarante, "2970",
				quadro+"001008"+mod1,"","");
		}

		// Stores this section's result in varGlob under the section name, merged with the amount
		// already recorded there.
		varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
		return rc;
		}

}
