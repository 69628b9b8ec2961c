/*
 * Validates one declaration record held in recordB, field by field, and folds every failed check
 * into a return code through Diagnostici.DIA. The checks run in a fixed order: identity and tax
 * code, the declarant's personal data, then the spouse block and the tutor block, each gated by
 * its own box. After that come the choice sections, which run the Scelte and ScelteCinque
 * liquidators over the shared doc, then the assistance-mode sections and a final box consistency
 * rule. Along the way it stores the municipal rates it finds in varGlob under "aliquota001" and
 * "aliquota002".
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;

/**
 * recordB, varGlob, codFiscDichiarante, codGravConferma and the short accessors used below are not
 * declared here, so they come from LiquidatoreOld; the one method reads them and never assigns
 * them.
 */
public class Modello73006 extends LiquidatoreOld {
 
    /**
     * Every Scelte and ScelteCinque liquidator created in controllaTRecB is handed this document,
     * so it must be set before that method runs.
     */
    ContenutoDocumento doc;

    /**
     * Each check that fails calls Diagnostici.DIA with the running rc and replaces rc with its
     * result, so later checks build on earlier ones. The method returns that last result, or 0
     * when no check fires. Severity 16 is used for most checks; codGravConferma, or rcAppo in the
     * choice sections, is used for the rest.
     */
    private int controllaTRecB() {
         int rc = 0 ;
         if (BS(2).trim().equals(BS(54).trim()))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                                 "2121", "XXB02", "", "");
        
         if (BS(73).trim().equals(BS(54).trim()))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
                                 "2121", "XXB73", "", "");
         
        
         // un codice fiscale che inizia con "PROG REC N" indica che manca
         String CF10 = "";
         // The length guard keeps substring(0,10) from throwing on codes shorter than ten
         // characters; such codes leave CF10 empty and so are never treated as absent.
         if (codFiscDichiarante.length() > 9) 
            CF10 = codFiscDichiarante.substring(0,10);
       
         // For example, "PROG REC N12" gives CF10 equal to "PROG REC N", so the record gets
         // diagnostic 1014 instead of the tax-code format check, which is skipped.
         boolean isCfAssente = CF10.equals("PROG REC N");
        
         if (!isCfAssente && !Util.controlloCF(codFiscDichiarante))
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02", codFiscDichiarante, "");
            
         if (isCfAssente)
               rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
            
         // Diagnostic 1012 on XXB09 is raised unless AI(4) is 7 or 8 or BI(9) is 1, and it reports
         // the field's value against the expected "1".
         if (AI(4) != 7 && AI(4) != 8 && BI(9) != 1) 
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB09", BS(9), "1");
          
         // controllo casella coniuge
         boolean hoCasellaConiuge = (BI(10) == 1);
         // The spouse box and the joint box both require at least one field in the range 64 to 83;
         // the tutor box checks 117 to 127 instead.
         if (hoCasellaConiuge && !Util.esisteAlmenoUnCampo(recordB,64,83))
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2948", "XXB", "", "");
         // controllo casella congiunta
         boolean hoCasellaCongiunta = (BI(11) == 1);
         if (hoCasellaCongiunta && !Util.esisteAlmenoUnCampo(recordB,64,83))
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB", "", "");
          
         // controllo casella tutore
         boolean hoCasellaTutore = (BI(12) == 1);
         if (hoCasellaTutore && !Util.esisteAlmenoUnCampo(recordB,117,127))
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949", "XXB", "", "");
          // --------------------- controllo sezione anagrafica -------------------
         if (BS(17).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB17", "", "");

         if (BS(18).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB18", "", "");

         if (BS(19).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB19", "", "");

          if (BI(20) == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB20", "", "");
            
          if (BS(21).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB21", "", "");
            
          if (BS(23).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB23", "", "");
          
          if (BS(24).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB24", "", "");
          
          if (BS(26).trim().length() == 0)  
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB26", "", "");
            
          // codice comune
          String comuneDichiarante = BS(27).trim();
          // A blank code gives 1016; a non-blank code that ComuniProvincia does not recognise
          // gives 1012 and carries the code in the diagnostic.
          if (comuneDichiarante.length() == 0)
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB27", "", "");
          else if (!ComuniProvincia.esisteCodCat(comuneDichiarante)) 
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB27", comuneDichiarante, "");

          // recapito telefonico
          String tel = BS(28).trim();
          // An empty phone number is allowed; only a non-empty value that fails the numeric test
          // is reported, with code 1011.
          if (tel.length() != 0 && !Util.isNumericoAssoluto(tel))       
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB28", tel , "");

          if (BS(31).trim().length() == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB31", "", "");
          
          if (BS(32).trim().length() == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB32", "", "");
       
          // comune relativo a 33 
          String codCat = BS(33).trim();
          // aliquota keeps 0.0 when field 33 is blank, and in that case nothing is written to
          // varGlob.
          double aliquota = 0.0;
          if (codCat.length() == 0)
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB33", "", "");
          else {
             aliquota = ComuniProvincia.getAliquota(codCat); 
             // getAliquota returning -1 raises 1012, and that -1 is still written to "aliquota001"
             // on the next line, because the write follows the check regardless of its outcome.
             if (aliquota == -1) 
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB33", codCat, "");
             // questa conterrà l'aliquota dell'addizionale per il comune del
             // domicilio fiscale
             varGlob.scriviImporto("aliquota001", aliquota);
          }
          if (Util.isNonValorizzato(BS(54)))  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB54", "", "");
          
          boolean noCognome = Util.isNonValorizzato (BS(55));
          boolean noNome = Util.isNonValorizzato(BS(56));
          boolean noDenominazione = Util.isNonValorizzato(BS(57));
          
          // All three missing gives 2853. Surname or name together with a denomination gives 2854
          // or 2855. With no denomination, exactly one of surname and name missing gives 1016. So
          // a surname alone, with no name and no denomination, raises only that 1016.
          if (noCognome && noNome && noDenominazione)
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2853", "XXB", "", "");
          if (!noCognome && !noDenominazione) 
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2854", "XXB", "", "");
          if (!noNome && !noDenominazione) 
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2855", "XXB", "", "");
         
          if (noDenominazione) {
             if (noCognome && !noNome)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB55", "", "");
             if (noNome && !noCognome)
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB56", "", "");
          }
          if (BS(58).trim().length() == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB58", "", "");
        
          if (BS(59).trim().length() == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB59", "", "");
          
          if (BS(61).trim().length() == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB61", "", "");
          
          // recapito telefonico
          tel = BS(62).trim();
          if (tel.length() != 0 && !Util.isNumericoAssoluto(tel))       
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB62", tel , "");           
         
          String fax = BS(63).trim();
          if (fax.length() != 0 && !Util.isNumericoAssoluto(fax))       
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB63", fax , "");
          
          // modulo coniuge 
          if (!hoCasellaConiuge && !hoCasellaCongiunta) {
             // Without the spouse or joint box, any filled field in 73 to 92 raises 2841. With
             // either box set, the spouse personal data is checked field by field instead.
             if (Util.esisteAlmenoUnCampo(recordB,73,92))
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841", "XXB10", "", "");
          }   
          else {
               // controllo sezione anagrafica coniuge
               if (Util.isNonValorizzato(BS(73)))  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB73", "", "");
          
          
               if (BS(74).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB74", "", "");
               
               if (BS(75).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB75", "", "");
            
               if (BS(76).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB76", "", "");
            
               if (BI(77) == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB77", "", "");
             
               if (BS(78).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB78", "", "");
          
               if (BS(80).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB80", "", "");
               
               if (BS(81).trim().length() == 0)  
                   rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB81", "", "");
               if (BS(83).trim().length() == 0)   
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB83", "", "");
        
               // codice comune
               String comuneConiuge = BS(84).trim();
               // Same rule as the declarant's municipality code: blank gives 1016 and an unknown
               // code gives 1012 with the value.
               if (comuneConiuge.length() == 0)
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB84", "", "");
               else if (!ComuniProvincia.esisteCodCat(comuneConiuge)) 
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB84", comuneConiuge, "");

               // recapito telefonico coniuge
               tel = BS(85).trim();
               if (tel.length() != 0 && !Util.isNumericoAssoluto(tel))       
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB85", tel , "");

               if (BS(88).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB88", "", "");
               if (BS(89).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB89", "", "");                 
          
               // aliquota field number 90
               codCat = BS(90).trim();
               aliquota = 0.0;
               if (codCat.length() == 0)
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB90", "", "");
               else {
                  // As with the declarant, the spouse rate goes to "aliquota002" only when field
                  // 90 is non-blank, including a -1 result.
                  aliquota = ComuniProvincia.getAliquota(codCat); 
                  if (aliquota == -1) 
                     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB90", codCat, "");
                  // conterrà l'aliquota dell'addizionale relativa al coniuge
                  varGlob.scriviImporto("aliquota002", aliquota);
               }
          }
         
          // The tutor checks report under XXX field codes rather than XXB. Without the tutor box,
          // any filled field from 117 to 128 raises 2840.
          if (hoCasellaTutore) {
              if (Util.isNonValorizzato(BS(117)))  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXX17", "", "");
          
              if (BS(118).trim().length() == 0)  
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX18", "", "");
          
              if (BS(119).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX19", "", "");
          
              if (BS(120).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX20", "", "");
          
              if (BI(121) == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX21", "", "");
          
              if (BS(122).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX22", "", "");
        
              if (BS(124).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX24", "", "");
          
              if (BS(125).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX25", "", "");
        
              if (BS(127).trim().length() == 0)  
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX27", "", "");
          
              // telefono 
              tel = BS(128).trim();
              if (tel.length() != 0 && !Util.isNumericoAssoluto(tel))       
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXX28", tel , "");
          }
          else {
                if (Util.esisteAlmenoUnCampo(recordB,117,128))
                   rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840", "XXB12", "", "");
          }
          
           // mod1 is only used as the suffix of the key "PL000003"+mod1 that D reads at the end of
           // the method.
           String mod1 = "00000001";
           boolean verificaScelteSostituto = false;
           // rcAppo is the severity of the two choice diagnostics, 2021 and 2117. It is forced to
           // 16 when AI(4) is 1 and otherwise equals codGravConferma.
           int rcAppo = codGravConferma;
           if (AI(4) == 1)
              rcAppo = 16;
          
           if (BI(135) == 1) {
              // When BI(135) is 1, choices filled in 36 to 44 or 93 to 101 raise 2021. The field
              // code is XXB44 if the declarant's range is filled, otherwise XXX01.
              if (Util.esisteAlmenoUnCampo(recordB,36,44) || 
                  Util.esisteAlmenoUnCampo(recordB,93,101)) {
                  String codice = "XXX01";
                  if (Util.esisteAlmenoUnCampo(recordB,36,44)) 
                     codice = "XXB44";
                        
                  rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");
                  // Only when the severity is 8 do the liquidators still run after the diagnostic.
                  // For example, codGravConferma 8 with AI(4) not 1 sets the flag, while AI(4)
                  // equal to 1 forces 16 and skips them.
                  if (rcAppo == 8)
                     verificaScelteSostituto = true;
              }
           }
           // The second Scelte at offset 93 runs only when the spouse box BI(10) is 1; the joint
           // box BI(11) alone does not trigger it.
           if (BI(135) != 1 || verificaScelteSostituto) {
               Liquidatore l1 = new Scelte(doc,36);
               l1.liquida();
                          
               if (BI(10) == 1) {
                  l1 = new Scelte(doc,93);
                  l1.liquida();
               }
           }

           // The flag is reset so the outcome of the first choice block cannot let the second
           // block's liquidators run.
           verificaScelteSostituto = false;
           if (BI(135) == 1) {
              // This second block adds BI(161) equal to 1 as a trigger for diagnostic 2117, with
              // field code XXB53 when 45 to 53 is filled and XXX10 otherwise.
              if (Util.esisteAlmenoUnCampo(recordB,45,53) || 
                  Util.esisteAlmenoUnCampo(recordB,102,110) || BI(161) == 1) {
                  String codice = "XXX10";
                  if (Util.esisteAlmenoUnCampo(recordB,45,53))
                     codice = "XXB53";
                     
                  rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2117", codice, "", "");
                  if (rcAppo == 8)
                     verificaScelteSostituto = true;
              }
           }
           if (BI(135) != 1 || verificaScelteSostituto) {
               boolean CFConiugeOK = false;
               // CFConiugeOK becomes true only when each of fields 103, 105 and 107 either has BL
               // equal to 0 or passes Util.controlloCN; a single failing field leaves it false.
               if (BL(103) == 0 || Util.controlloCN(BS(103)))  
                  if (BL(105) == 0 || Util.controlloCN(BS(105))) 
                     if (BL(107) == 0 || Util.controlloCN(BS(107))) 
                        CFConiugeOK = true;
              
             
               Liquidatore l2 = new ScelteCinque(doc,45,52,53,161, CFConiugeOK);
               l2.liquida();
               
               if (BI(10) == 1) {
                  // The liquidator at offset 102 always receives false in place of CFConiugeOK.
                  l2 = new ScelteCinque(doc,102,109,110,161,false);
                  l2.liquida();
               }
           }
           // in questi campi il valore "EE" non è ammesso
           int[] codiceCampo = {24,32,59,81,89,125};
         
           // Each listed field holding "EE" after trimming raises 1012. The field code comes from
           // restituisciCodiceCampo, and the untrimmed value is reported.
           for (int i = 0; i < codiceCampo.length; i++) {
              if (BS(codiceCampo[i]).trim().equals("EE"))
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", 
                                      restituisciCodiceCampo(codiceCampo[i]), 
                                      BS(codiceCampo[i]), "");
           }
           // periodo di carico
           if (BI(134) == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", "", "");
           
           // impegno assistenza fiscale
           if (BI(135) == 0)  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX35", "", "");
           
           // la data deve cadere nel periodo ammesso
           if (!Util.isData1compresatraData2eData3(BS(134),"31012006","31102006"))  
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", BS(134), "");
           
           // When AI(4) is 1, the mode in field 135 must be 1, otherwise 2016 is raised with the
           // mode's value.
           if (AI(4) == 1) {
              if (BI(135) != 1) 
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX35", BS(135), "");
           }
   
           // The filler section is detected by field 136 holding a value, while the other three
           // sections are detected by ranges: 137 to 142, 143 to 149 and 152 to 160.
           boolean sezioneSostituto = !Util.isNonValorizzato(BS(136));
           boolean sezioneCaf = Util.esisteAlmenoUnCampo(recordB,137,142);
           boolean sezioneProfessionista = Util.esisteAlmenoUnCampo(recordB,143,149);
           boolean sezioneAssociazione = Util.esisteAlmenoUnCampo(recordB,152,160);
           
           // Each filled section must match the mode: 1 for 136, 2 for the first range, 3 for the
           // second and 4 for the third. A mismatch raises 2116, 2113, 2114 or 2115 respectively,
           // and several can fire at once.
           if(sezioneSostituto && BI(135) != 1)     
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116", "XXX35", "", "");
           if (sezioneCaf && BI(135) != 2) 
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113", "XXX35", "", "");
           if (sezioneProfessionista && BI(135) != 3)    
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114", "XXX35", "", "");
           if (sezioneAssociazione && BI(135) != 4)
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115", "XXX35", "", "");
           // Only modes 1 to 4 get these detail checks. A mode of 0 was already reported as blank
           // on XXX35 and falls through every branch here.
           if (BI(135) == 1) {
              // report di controllo sostituto di imposta
              if (Util.isNonValorizzato(BS(136))) 
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX36", "", "");
              else {
                 // The comparison with field 54 is exact, without trimming, so padding differences
                 // also raise 2017.
                 if (!BS(136).equals(BS(54))) 
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX36", "", "");
              }
           }
           else if (BI(135) == 2) {
              // report di controllo caf
              if (Util.isNonValorizzato(BS(137))) 
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX37", "", "");
              // The comparison runs even when field 137 is blank, so a blank 137 gets 1016 and
              // also 2019 unless AS(5) trims to empty. Its severity is codGravConferma, not 16.
              if (!BS(137).equals(AS(5).trim())) 
                 rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX37", "", "");
              if (Util.isNonValorizzato(BS(140))) 
                 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX40", "", "");
           }
           else if (BI(135) == 3) {
                    // controllo soggetto che ha prestato assistenza fiscale
                    if (Util.isNonValorizzato(BS(143))) 
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX43", "", "");
                    if (Util.isNonValorizzato(BS(144))) 
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX44", "", "");       
                    if (Util.isNonValorizzato(BS(145)))  
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX45", "", "");    
                    if (Util.isNonValorizzato(BS(146))) 
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX46", "", ""); 
                    if (Util.isNonValorizzato(BS(147)))  
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX47", "", "");
                    if (Util.isNonValorizzato(BS(148))) 
                       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX48", "", "");
                    // report di controllo soggetto che ha prestato assistenza fiscale
                    if (!BS(143).equals(AS(5).trim())) 
                       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX43", "", "");
                }
                else if (BI(135) == 4) {
                         // controllo associazione
                         if (Util.isNonValorizzato(BS(152)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX52", "", "");
                         if (Util.isNonValorizzato(BS(153)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX53", "", "");
                         if (Util.isNonValorizzato(BS(154)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX54", "", "");
                         if (Util.isNonValorizzato(BS(155)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX55", "", "");
                         if (Util.isNonValorizzato(BS(156)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX56", "", "");
                         if (Util.isNonValorizzato(BS(157)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX57", "", "");
                         if (Util.isNonValorizzato(BS(158)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX58", "", "");
                         if (Util.isNonValorizzato(BS(159)))  
                            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX59", "", "");
         
                         // The same match against AS(5), checked on the first field of this
                         // section.
                         if (!BS(152).equals(AS(5).trim())) 
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX52", "", "");
           }
       
          // Without the joint box, casellaOK needs BI(132) equal to 1 and a mode other than 1.
          // With it, BI(133) must also be 1. For example, joint box 1, 132 equal to 1, 133 equal
          // to 0 and mode 2 leaves it false.
          boolean casellaOK = false;
          if(BI(11) == 0) {
             if (BI(132) == 1 && BI(135) != 1)
                casellaOK = true;
          }
          else {
             if (BI(132) == 1 && BI(133) == 1 && BI(135) != 1)
                 casellaOK = true;
          }
       
          // The diagnostic uses the D key itself as the field code and reports D's value, which
          // here is 1.
          if (D("PL000003"+mod1) == 1 && !casellaOK) 
              rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2012", "PL000003"+mod1, D("PL000003"+mod1), "");
      
           // The accumulated code goes back to the caller unchanged, so any later decision based
           // on it sees every diagnostic raised above.
           return rc;
   
    }
    
   }
