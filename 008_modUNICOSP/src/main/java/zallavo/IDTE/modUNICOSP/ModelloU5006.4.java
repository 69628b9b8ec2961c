/*
 * Computes and checks the RG section for the module whose fields end in 00000001. liquidaRG first
 * zeroes the derived totals and validates the activity code. It then checks rows 2 to 9 and builds
 * four results in order: RG010001 as a sum, RG022001 as a second sum, RG023001 as their
 * difference, and RG026002 from RG023001. Each result is written with inserisciCampo and then
 * compared with the stored field. Every finding passes the running rc into Diagnostici.DIA and
 * takes back its result, and the final rc is returned.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza {
  
    public int liquidaRG() {
      int rc = 0;
      String quadro = "RG";
      String riga = "";
      // Every field key is a six-character field code plus this suffix, for example "RG010001" +
      // mod1 gives "RG01000100000001".
      final String mod1 = "00000001";
      long RG005001calc, RG006001calc, RG010001calc, RG020001calc, RG022001calc, RG023001calc, RG026002calc;
      
      RG005001calc = RG006001calc =  RG010001calc = RG020001calc = RG022001calc = RG023001calc = RG026002calc = 0;
      // The derived fields are zeroed before any check reads them, so a stale value from an
      // earlier run cannot leak into the sums.
      inserisciCampo ("RG010001"+mod1, 0.0);
      inserisciCampo ("RG020001"+mod1, 0.0);
      inserisciCampo ("RG022001"+mod1, 0.0);
      inserisciCampo ("RG023001"+mod1, 0.0);
      inserisciCampo ("RG026002"+mod1, 0.0);
      
            
      // A missing activity code is reported as 5134; a code that exists but fails
      // Util.esisteCodAtt is reported as 1102 with severity 16.
      if(!dich.esisteCampo("RG001001"+mod1)) {
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5134","RG001001"+mod1,"","");
      } else if(!Util.esisteCodAtt(S("RG001001"+mod1))) {
        rc= Diagnostici.DIA(rc,16,codFiscDichiarante,"1102","RG001001"+mod1,S("RG001001"+mod1),"");
      }    
       
      // Only in assistance mode is the activity description stored alongside the code, in
      // RG0010A1.
      if (assistenza) {
        inserisciCampo("RG0010A1"+mod1,Util.restituisciDescrizioneCodAtt(S("RG001001"+mod1)));
      }
    
      // Controlli, calcolo, validazioni RG 2-10
      
      if (L(quadro + "002001" + mod1) > L(quadro + "002003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5124",quadro+"002001"+mod1,L(quadro + "002001" + mod1),"");
      }
      if (L(quadro + "002002" + mod1) > L(quadro + "002003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5124",quadro+"002002"+mod1,L(quadro + "002002" + mod1),"");
      }
      if (L(quadro + "004001" + mod1) > L(quadro + "004003" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5124",quadro+"004001"+mod1,L(quadro + "004001" + mod1),"");
      }
      // RG004002, when positive, must equal 3% of RG004001 rounded: 1000 gives 30, so any value
      // other than 30 is reported as 1018.
      if (L(quadro + "004002" + mod1) > 0 && L(quadro + "004002" + mod1) !=  Math.round(L(quadro + "004001" + mod1) * 0.03)) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"004002"+mod1,L(quadro + "004002" + mod1),Math.round(L(quadro + "004001" + mod1) * 0.03));
      }
      // RG009003 must be at least RG009001 + RG009002.
      if (L(quadro + "009003" + mod1) < L(quadro + "009001" + mod1) + L(quadro + "009002" + mod1)) {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5101",quadro + "009003" + mod1,L(quadro + "009003" + mod1),"");
      }
      
      // Sums the third column of rows 2, 4 and 9 and the first column of rows 3, 5, 6, 7 and 8.
      RG010001calc = L(quadro + "002" + "003" + mod1) + L(quadro + "003" + "001" + mod1) + L(quadro + "004" + "003" + mod1)
                     +L(quadro + "005" + "001" + mod1) + L(quadro + "006" + "001" + mod1) + L(quadro + "007" + "001" + mod1) 
                     +L(quadro + "008" + "001" + mod1) + L(quadro + "009" + "003" + mod1);
         
      inserisciCampo(quadro + "010001" + mod1,RG010001calc);
      if (L(quadro + "010001" + mod1) != RG010001calc) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"010001"+mod1,L(quadro + "010001" + mod1),RG010001calc);
        
      }

      //Controlli calcolo, validazioni RG 20-26
      
      if (I(quadro + "000002"+ mod1) == 1) {
        // Computed only when RG000002 is 1: an RG002002 of 1001 gives 750.75, which rounds to 751.
        RG020001calc = Math.round(L(quadro + "002" + "002" + mod1) * 0.75);
        inserisciCampo(quadro + "020001"+ mod1,RG020001calc);
      }             
          
      // A difference of 1 is tolerated for rounding. When the flag is not 1, the computed value
      // stays 0, so a stored RG020001 above 1 is reported.
      if (Math.abs(L(quadro + "020001"+mod1) - RG020001calc) > 1) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"020001"+mod1,L(quadro + "020001"+mod1),RG020001calc);
      }
      
      // Rows 11 to 21 are summed from column 1, except row 20, which is taken from column 2.
      RG022001calc = L(quadro + "011" + "001" + mod1) + L(quadro + "012" + "001" + mod1) + L(quadro + "013" + "001" + mod1)
      + L(quadro + "014" + "001" + mod1) + L(quadro + "015" + "001" + mod1) + L(quadro + "016" + "001" + mod1)
      + L(quadro + "017" + "001" + mod1) + L(quadro + "018" + "001" + mod1) + L(quadro + "019" + "001" + mod1)
      + L(quadro + "020" + "002" + mod1) + L(quadro + "021" + "001" + mod1);
                           
      inserisciCampo(quadro + "022" + "001" +mod1,RG022001calc);
      if (L(quadro + "022" + "001" +mod1) != RG022001calc) {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"022"+"001"+mod1,L(quadro+"022"+"001"+mod1),RG022001calc);
      }
      
      // The result may be negative: 5000 - 7000 gives -2000, which selects the else branch below.
      RG023001calc = L(quadro + "010" + "001" + mod1) - L(quadro + "022" + "001" + mod1);
      inserisciCampo(quadro + "023" + "001" + mod1, RG023001calc);
      if (L(quadro + "023" + "001" + mod1) != RG023001calc) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + "023" + "001" + mod1,
            L(quadro + "023" + "001" + mod1), RG023001calc);
      }
      // RG024001 is allowed only when RG023001 is positive and must not exceed it (4061).
      if (L(quadro + "023" + "001" + mod1) <= 0 && L(quadro + "024" + "001" + mod1) > 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5867", quadro + "024" + "001" + mod1,
            L(quadro + "024" + "001" + mod1), "");
      }
      if (L(quadro + "024" + "001" + mod1) > 0 && L(quadro + "024" + "001" + mod1) > L(quadro + "023" + "001" + mod1)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4061", quadro + "024" + "001" + mod1,
            L(quadro + "024" + "001" + mod1), "");
      }
      // RG025001 is allowed only when RG023001 is negative (4062), and then only up to its
      // absolute value: with -2000, anything above 2000 is reported as 4063.
      if (L(quadro + "023" + "001" + mod1) >= 0 && L(quadro + "025" + "001" + mod1) > 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4062", quadro + "025" + "001" + mod1,
            L(quadro + "025" + "001" + mod1), "");
      }
      if (L(quadro + "023" + "001" + mod1) < 0 && L(quadro + "025" + "001" + mod1) > Math.abs(L(quadro + "023" + "001" + mod1))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4063", quadro + "025" + "001" + mod1,
            L(quadro + "025" + "001" + mod1), "");
      }
      // With a positive RG023001, RG026001 is capped at RG023001 - RG024001. The result is
      // RG023001 - RG024001 - RG026001, for example 5000 - 1000 - 500 = 3500.
      if (L(quadro + "023" + "001" + mod1) > 0) {
        if (L(quadro + "026" + "001" + mod1) > L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5179", quadro + "026" + "001" + mod1,
              L(quadro + "026" + "001" + mod1), L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1));
        }
        RG026002calc = L(quadro + "023" + "001" + mod1) - L(quadro + "024" + "001" + mod1) - L(quadro + "026" + "001" + mod1);
      } else {
        // With a zero or negative RG023001, RG026001 must be zero. The result is RG023001 +
        // RG025001, for example -2000 + 500 = -1500.
        if (L(quadro + "026" + "001" + mod1) > 0) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5180", quadro + "026" + "001" + mod1,
              L(quadro + "026" + "001" + mod1), "");
        }
        RG026002calc = L(quadro + "023" + "001" + mod1) + L(quadro + "025" + "001" + mod1);
      }
      inserisciCampo(quadro + "026" + "002" + mod1, RG026002calc);
      if (L(quadro + "026" + "002" + mod1) != RG026002calc) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + "026" + "002" + mod1,
            L(quadro + "026" + "002" + mod1), RG026002calc);
      }

      
      // rc holds whatever the last Diagnostici.DIA call returned, or 0 if no check fired.
      return rc;
}  
}
