/*
 * Validates and totals two schedules of a tax return, RH and RK, whose fields are looked up by
 * keys built from schedule code, three-digit row, three-digit column and eight-digit module
 * number. liquidaRH scans every RH module row by row, raises diagnostics on missing or
 * inconsistent fields, and writes the aggregated totals into module one. liquidaRK only checks
 * required fields per RK row. Both methods thread a return code through each Diagnostici.DIA call
 * and return the final code.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza{
  /**
   * Rows 1 to 6 of each RH module are detail rows; columns 004, 007 and 008 feed the totals in
   * rows 007 to 015 of module one.
   */
  public int liquidaRH() {
    int rc = 0;
    String quadro = "RH";
    int numMaxMod = numeroModuliQuadro(quadro);
    String[] campiObbligatori = new String[4];
    long RH007001=0;
    long RH008001=0;
    long RH009001=0;
    long RH010001=0;
    long RH011001=0;
    long RH012001=0;
    long RH013001=0;
    long RH014001=0;
    long RH015001=0;
    long pos = 0,neg=0;
    long campo1=0, campo2=0;
    String riga,colonna = "";
    boolean esistePerdita = false;
    //se carri-amo il quadro RH anche senza moduli
    String modulo = Util.formNum(8, 1);
    // Presets most total fields in module one to zero so they exist even when there are no
    // modules; rows 009 and 013 are not preset here and are only written after the loop.
    inserisciCampo("RH" + "007" + "001" + modulo,0.0);
    inserisciCampo("RH" + "008" + "001" + modulo,0.0);
    inserisciCampo("RH" + "010" + "001" + modulo,0.0);
    inserisciCampo("RH" + "011" + "001" + modulo,0.0);
    inserisciCampo("RH" + "012" + "001" + modulo,0.0);
    inserisciCampo("RH" + "014" + "001" + modulo,0.0);
    inserisciCampo("RH" + "015" + "001" + modulo,0.0);
    // When numeroModuliQuadro returns zero the loop body never runs, and every total stays zero.
    for (int numMod=1;numMod<=numMaxMod;numMod++) {
      modulo = Util.formNum(8, numMod);
      int indriga = 1;
      while (indriga<7) {
      	 riga = Util.formNum(3, indriga);
   	 // Rows absent from the module are skipped entirely, so they add nothing to any total.
   	 if (dich.esisteQuadroRigaModello("RH" + riga + modulo)) {
   	 	if (!dich.esisteCampo("RH" + riga+ "001" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "RH" + riga+ "001" + modulo,"","");
         if (!dich.esisteCampo("RH" + riga+ "002" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5137", "RH" + riga+ "002" + modulo,"","");
         if (!dich.esisteCampo("RH" + riga+ "003" + modulo))
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5138", "RH" + riga+ "003" + modulo,"","");
         // Column 004 is a signed result. A loss (negative 004) with a positive 006 raises 5181. A
         // positive 004 smaller than 006 raises 5150. A positive 004 smaller than 007 raises 5158.
         if (L("RH" + riga+ "004" + modulo) < 0 && 
            	L("RH" + riga+ "006" + modulo) > 0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5181", "RH" + riga+ "006" + modulo,L("RH" + riga+ "006" + modulo),"");
  	 if (L("RH" + riga+ "004" + modulo) > 0 &&
  	    L("RH" + riga+ "006" + modulo) > L("RH" + riga+ "004" + modulo))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5150", "RH" + riga+ "006" + modulo, L("RH" + riga+ "006" + modulo),"");
         if (L("RH" + riga+ "004" + modulo) > 0 &&
  	    L("RH" + riga+ "007" + modulo) > L("RH" + riga+ "004" + modulo))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5158", "RH" + riga+ "007" + modulo, L("RH" + riga+ "007" + modulo),"");
         // Column 002 selects the bucket. Types 1 and 3 split profits into RH007 and losses, as
         // absolute values, into RH008 for type 1 and RH010 for type 3. Types 2 and 4 add the
         // signed 004 to RH012.
         if ((L("RH" + riga+ "002" + modulo) == 1 || L("RH" + riga+ "002" + modulo) == 3) && L("RH" + riga+ "004" + modulo) > 0){  
            RH007001 = RH007001 + L("RH" + riga+ "004" + modulo);
         }   
         if (L("RH" + riga+ "002" + modulo) == 1 && L("RH" + riga+ "004" + modulo) < 0){  
            RH008001 = RH008001 + Math.abs(L("RH" + riga+ "004" + modulo));
         }
         if (L("RH" + riga+ "002" + modulo) == 3 && L("RH" + riga+ "004" + modulo) < 0){  
            RH010001 = RH010001 + Math.abs(L("RH" + riga+ "004" + modulo));
         }
         if (L("RH" + riga+ "002" + modulo) == 2 || L("RH" + riga+ "002" + modulo) == 4){  
            RH012001 = RH012001 + L("RH" + riga+ "004" + modulo);
         }
         // Columns 007 and 008 are summed for every existing row, whatever the type.
         RH014001 = RH014001 + L("RH" + riga+ "007" + modulo);
         RH015001 = RH015001 + L("RH" + riga+ "008" + modulo);
       }//fine if
      indriga++;
      }//end while indriga    
    }//end for (primario)  
   //inizio controllo sui totali
   modulo = "00000001";
   // Each total is written into module one and then compared with the value read back under the
   // same key; a mismatch raises 1018.
   inserisciCampo("RH" + "007" + "001" + modulo,RH007001);
   if (L("RH007001" + "00000001") != RH007001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH007001" + "00000001", L("RH007001" + "00000001"), RH007001);
   inserisciCampo("RH" + "008" + "001" + modulo,RH008001);
   if (L("RH008001" + "00000001") != RH008001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH008001" + "00000001", L("RH008001" + "00000001"), RH008001);
   // Clamped at zero. For example, with type 1 rows of 500 and -200, a type 3 row of -100 and a
   // type 2 row of 50: RH007 is 500, RH008 200, RH009 300 and RH010 100.
   RH009001 = Math.max(L("RH007001" + "00000001") - L("RH008001" + "00000001"),0);
   inserisciCampo("RH" + "009" + "001" + modulo,RH009001);
   if (L("RH009001" + "00000001") != RH009001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH009001" + "00000001", L("RH009001" + "00000001"),"");
   inserisciCampo("RH" + "010" + "001" + modulo,RH010001);
   if (L("RH010001" + "00000001") != RH010001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH010001" + "00000001", L("RH010001" + "00000001"), RH010001);
   // Not clamped, so it can go negative. Continuing the example, RH011 is 300 minus 100, giving
   // 200.
   RH011001 = L("RH009001" + "00000001") - L("RH010001" + "00000001");
   inserisciCampo("RH" + "011" + "001" + modulo,RH011001);
   if (L("RH011001" + "00000001") != RH011001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH011001" + "00000001", L("RH011001" + "00000001"), RH011001);
   inserisciCampo("RH" + "012" + "001" + modulo,RH012001);
   if (L("RH012001" + "00000001") != RH012001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH012001" + "00000001", L("RH012001" + "00000001"), RH012001);
   // Continuing the example, RH013 is 200 plus the type 2 and 4 sum of 50, giving 250.
   RH013001 = L("RH011001" + "00000001") + L("RH012001" + "00000001");
   inserisciCampo("RH" + "013" + "001" + modulo,RH013001);
   if (L("RH013001" + "00000001") != RH013001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH013001" + "00000001", L("RH013001" + "00000001"), RH013001);
   inserisciCampo("RH" + "014" + "001" + modulo,RH014001);
   if (L("RH014001" + "00000001") != RH014001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH014001" + "00000001", L("RH014001" + "00000001"), RH014001);
   inserisciCampo("RH" + "015" + "001" + modulo,RH015001);
   if (L("RH015001" + "00000001") != RH015001)
    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RH015001" + "00000001", L("RH015001" + "00000001"), RH015001);
   
  // rc holds whatever the last DIA call returned, or 0 if none fired.
  return rc;
 }


  /**
   * Each existing RK row must contain columns 002, 008 and 010; each missing one raises 1016 with
   * severity 4.
   */
  public int liquidaRK() {
    int rc = 0;
    String quadro = "RK";
    int numMaxMod = numeroModuliQuadro(quadro);
    for (int indmod=1;indmod<=numMaxMod;indmod++) {
     int indRiga = 1;
     String modulo = Util.formNum(8, indmod);
     String riga;
     // Rows 1 to 13 are checked in every module.
     while (indRiga<14) {
      riga = Util.formNum(3, indRiga);
      // Row existence is checked with the three-argument overload, passing schedule, row and
      // module separately.
      if (dich.esisteQuadroRigaModello(quadro,riga,modulo))  {
       if (!dich.esisteCampo("RK" + riga+ "002" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "002" + modulo,"","");
       if (!dich.esisteCampo("RK" + riga+ "008" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "008" + modulo,"","");
       if (!dich.esisteCampo("RK" + riga+ "010" + modulo))
         rc = Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", "RK" + riga+ "010" + modulo,"","");
      }
      indRiga++;
    }
   }
   return rc;
 }
 
 
 //**fine metodi**//
}
