/*
 * Checks and recomputes the RV and RX sections of the return. It reads field values through L and
 * D, writes derived RV fields through inserisciCampo, and reports each mismatch through
 * Diagnostici.DIA, which takes the running code rc and returns the updated one. Field keys join
 * the section, a three-digit row, a three-digit column and an eight-place module number. liquidaRV
 * walks every RV module. liquidaRX runs the modIRAP checks first, then checks RX rows of module 1
 * against each other and against totals from VL, XX and RT. liquidaRXCongruenza checks field 28
 * and the tax credit.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

	
	/**
	 * Liquidazione del quadro RV
	 * 
	 * @return nuovo rc
	 */
	
	public int liquidaRV() {
		int j;
		int k;
		int rc=0;
		final String quadro="RV";
		long colonna6=0,colonna10=0,colonna11=0;
		String rigaCorrente="",modulo="";

		BS(2);
		// If the section has no modules, both row loops are skipped and rc comes back as 0.
		int maxModuli =numeroModuliQuadro(quadro);
		for (k=1; k<=maxModuli;k++) { //inizio for moduli
			// The module number, formatted to eight places, is the suffix of every field key in
			// this module.
			modulo= Util.formNum(8, k);		
			// Rows 1 to 9 derive columns 6 and 11. Rows 10 to 19, in the second loop, derive
			// columns 6 and 10 from a layout shifted by one column.
			for (j=1; j<10; j++) {//inizio primo for
				rigaCorrente=Util.formNum(3,j);
				if (dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) { 
					//inizio controlli su rigo esistente
					if (!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
						// A row without column 1 still goes through the calculations below; it
						// only adds diagnostic 1016.
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1016", quadro + rigaCorrente + "001"+ modulo,"",""); //errore	
					}
					
					//inizio calcolo campi
					colonna6=0;   //azzeramento variabili locali
					colonna11=0;
					
					// Column 6 is 3 + 4 - 5. For example, 500 + 200 - 900 gives -200, which the
					// clamp below turns into 0.
					colonna6=L(quadro + rigaCorrente + "003"+modulo)
						+ L(quadro + rigaCorrente + "004"+modulo)
						- L(quadro + rigaCorrente + "005"+modulo);
					colonna11=L(quadro + rigaCorrente + "008"+modulo)
						+ L(quadro + rigaCorrente + "009"+modulo)
						- L(quadro + rigaCorrente + "010"+modulo);
							
					// Derived amounts never go below zero.
					if (colonna6<0) colonna6=0;
					if (colonna11<0) colonna11=0;
					inserisciCampo(quadro + rigaCorrente + "006"+modulo,colonna6);
					inserisciCampo(quadro + rigaCorrente + "011"+modulo,colonna11);
					
					///**** controlli di congruenza (tolleranza di 3) ***
					if (Math.abs(L(quadro + rigaCorrente + "006"+modulo)-colonna6)>3) {
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", quadro + rigaCorrente + "006"+modulo,
								L(quadro + rigaCorrente + "006"+modulo), colonna6);			
					}
					if (Math.abs(L(quadro + rigaCorrente + "011"+modulo)-colonna11)>3) {
						rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
								"1018", quadro + rigaCorrente + "011"+modulo,
								L(quadro + rigaCorrente + "011"+modulo), colonna11);			
					}
	      
				}//fine controlli su rigo esistente
			}//fine primo for
			
		
		//secondo for
			
		for (j=10; j<20; j++) {//inizio secondo for
			// Same steps as the first loop, but column 10 is built from columns 7 + 8 - 9.
			rigaCorrente=Util.formNum(3,j);
			if (dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)) { 
				//inizio controlli su rigo esistente
				if (!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1016", quadro + rigaCorrente + "001"+ modulo,"",""); //errore	
				}
				
				//inizio calcolo campi
				colonna6=0;   //azzeramento variabili locali
				colonna10=0;
				
				colonna6=L(quadro + rigaCorrente + "003"+modulo)
					+ L(quadro + rigaCorrente + "004"+modulo)
					- L(quadro + rigaCorrente + "005"+modulo);
				colonna10=L(quadro + rigaCorrente + "007"+modulo)
					+ L(quadro + rigaCorrente + "008"+modulo)
					- L(quadro + rigaCorrente + "009"+modulo);
						
				if (colonna6<0) colonna6=0;
				if (colonna10<0) colonna10=0;
				inserisciCampo(quadro + rigaCorrente + "006"+modulo,colonna6);
				inserisciCampo(quadro + rigaCorrente + "010"+modulo,colonna10);
				
				///**** controlli di congruenza (tolleranza di 3) ***
				if (Math.abs(L(quadro + rigaCorrente + "006"+modulo)-colonna6)>3) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1018", quadro + rigaCorrente + "006"+modulo,
							L(quadro + rigaCorrente + "006"+modulo), colonna6);			
				}
				if (Math.abs(L(quadro + rigaCorrente + "010"+modulo)-colonna10)>3) {
					rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
							"1018", quadro + rigaCorrente + "010"+modulo,
							L(quadro + rigaCorrente + "010"+modulo), colonna10);			
				}
										
			 }//fine controlli su rigo esistente
			}//fine secondo for
		} //fine for moduli
	    
		return rc;
	} //fine di liquidaRV
	
	
	
	
	
    public int liquidaRX()
	
	{	
    	 int rc=0;
		 // colonna names the column that a 4414 diagnostic points at.
		 String colonna="003";
		 String mioModello="";
		 // All RX checks below read only the first module.
		 String mod1="00000001";
		 double comodo=0;
		 double l_RX001001=0;
		 double l_RX002001=0;
		 double l_RX003001=0;
		 double l_RX013001=0;
		 double l_RX04=0;
		 
		 // The IRAP checks run first, and rc is threaded through them. The congruence result is
		 // merged in with Util.aggRc.
		 rc=modIRAP.liquidaRX(rc);
		 rc=(Util.aggRc(rc,modIRAP.liquidaRXcongruenzaIRAPsp(rc)));
	
		 // Controlli sui righi RX1-RX3 (eccedenze)
		 for (int indriga=1;indriga<=3;indriga++)
	      { String riga=Util.formNum(3,indriga);
	      
	      // The column defaults to 004. A positive 004 wins over a positive 003, so 003 is chosen
	      // only when it alone is positive.
	      colonna="004";
	      if (this.L("RX"+riga+"003"+mod1)>0) colonna="003";
	      if (this.L("RX"+riga+"004"+mod1)>0) colonna="004";
	      
	      // For rows 1 to 3, columns 1 + 2 must equal 3 + 4. For example, 100 + 50 against 120 +
	      // 30 passes. A mismatch is reported with severity codGravDatiIncoerenti.
	      if ((this.L("RX"+riga+"002"+mod1)+this.L("RX"+riga+"001"+mod1))!=(this.L("RX"+riga+"003"+mod1)+this.L("RX"+riga+"004"+mod1)))
	    	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");
	      
	      }
		 // Controlli sui righi RX4-RX8 (eccedenze)
		 for (int indriga=4;indriga<=8;indriga++)
	      { String riga=Util.formNum(3,indriga);
	      
	      colonna="004";
	      if (this.L("RX"+riga+"003"+mod1)>0) colonna="003";
	      if (this.L("RX"+riga+"004"+mod1)>0) colonna="004";
	      
	      // For rows 4 to 8, column 2 must equal columns 3 + 4, and the lower severity
	      // codGravConferma is used.
	      if (this.L("RX"+riga+"002"+mod1)!=((this.L("RX"+riga+"003"+mod1)+(this.D("RX"+riga+"004"+mod1)))))
	    	  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");
	      
	      }
		 // Controlli sui righi RX9-RX12 (eccedenze)
		 for (int indriga=9;indriga<=12;indriga++)
	      {
			 String riga=Util.formNum(3,indriga);
	      
			 colonna="005";
			 if (this.D("RX"+riga+"004"+mod1)>0) colonna="004";
			 if (this.D("RX"+riga+"005"+mod1)>0) colonna="005";
	      
			 // For rows 9 to 12, column 3 may not exceed column 2 (diagnostic 4525). The
			 // remainder, 2 - 3, must equal 4 + 5 (diagnostic 4414).
			 if (this.D("RX"+riga+"003"+mod1)>this.D("RX"+riga+"002"+mod1))
	    	  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4525","RX"+riga+"003"+mod1,"","");
	      
			 if (this.D("RX"+riga+"002"+mod1)-this.D("RX"+riga+"003"+mod1)
					 !=(this.D("RX"+riga+"004"+mod1)+this.D("RX"+riga+"005"+mod1)))
				  rc=Diagnostici.DIA(rc,codGravConferma,this.BS(2),"4414","RX"+riga+colonna+mod1,"","");

	      }
		 //RX001, RX002, RX003 e RX013
		 
		 // somma di VL039 - VL038 su tutti i moduli del quadro VL
		
		int numMaxMod=dich.maxModuliDaQuadro("VL");
		// comodo adds up VL039 minus VL038 in column 001 over every VL module.
		for (int indmod=1;indmod<=numMaxMod;indmod++)
		{ mioModello=Util.formNum(8,indmod);		

 	      comodo= comodo + Util.valoreDouble(dich.prendiValoreCampo("VL039001"+mioModello))
 	      	- Util.valoreDouble(dich.prendiValoreCampo("VL038001"+mioModello));
		}

		 
		// A positive total is expected in RX001, and anything else goes to RX013 as its absolute
		// value. For example, 1000 - 1500 gives -500, so RX013 is expected to be 500. A total of
		// zero expects 0 in both.
		if (comodo>0) l_RX001001=comodo;
		else l_RX013001=Math.abs(comodo);
		
		 // The comparison is exact, with no tolerance, unlike the RV checks.
		 if (this.L("RX001001"+mod1) != l_RX001001)
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX001001"+mod1,this.L("RX001001"+mod1),l_RX001001); 
		 }
		 
		 // RX002001 = XX002001
		 if (this.L("RX002001"+mod1)  != this.L("XX002001"+mod1))
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX002001"+mod1,this.L("RX002001"+mod1),this.L("XX002001"+mod1)); 
		 } 

		 // RX003 column 1 must equal RT026 column 3.
		 l_RX003001=this.D("RT026003"+mod1);
		 if (this.L("RX003001"+mod1) != l_RX003001)
		 { rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
				 "RX003001"+mod1,this.L("RX003001"+mod1),l_RX003001); 
		 }
		
		 
		// Above 10, RX013 must match exactly. At 10 or below, a declared 0 is also accepted. For
		// example, with 8 expected, 0 passes and 5 gives diagnostic 1018.
		if (l_RX013001>10) {
			if (this.L("RX013001"+mod1) != l_RX013001)
			{ rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
					 "RX013001"+mod1,this.D("RX013001"+mod1),l_RX013001); 
			}
		} else {
			if (this.L("RX013001"+mod1) != l_RX013001 && this.L("RX013001"+mod1) != 0L )
			{ rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,this.BS(2),"1018",
					 "RX013001"+mod1,this.L("RX013001"+mod1),l_RX013001); 
			}	
		}

			 //Assistenza al contribuente
		 if (super.assistenza) liquidaRXImpostaCaselle();

		 return rc;
	}
  	
   /**
    * If section VA or VL exists while BS(28) is blank or BL(28) is zero, it reports diagnostic
    * 3179 on XXB28. It then runs controllaCreditoImposta.
    */
   public int liquidaRXCongruenza() {
    String quadro="RX";
    int rc = 0;
    String modulo=Util.formNum(8,1);
    int progRiga=0;
    int numMaxMod=0;
    int aggiornamento=0;
    double comodo=0;
        
    //controllo di attivita 
    if ( ( dich.esisteQuadro("VA") || dich.esisteQuadro("VL")) && 
           ( this.BS(28).trim().length()==0 || this.BL(28)==0 ))
                
             rc = Diagnostici.DIA(rc, codGravConferma, this.BS(2), "3179", "XXB28", "", "");
    
    rc=controllaCreditoImposta();

    
    return rc;
   } 
}
