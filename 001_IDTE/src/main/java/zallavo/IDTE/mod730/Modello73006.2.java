/*
 * Runs a set of first-module checks over field codes of the B, C, E and F sections, plus the PL
 * section when the return type is "D". The single method builds each section's code list by
 * joining a section prefix to six-digit codes. It passes each list to the inherited
 * soloSulPrimoModulo along with the inherited codFiscDichiarante. It then folds every result into
 * one return code through Util.aggRc. The only state it shares is the inherited
 * codFiscDichiarante, which every check reads.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * Subclass of LiquidatoreOld that adds the section checks; soloSulPrimoModulo and
 * codFiscDichiarante come from the parent class.
 */
public class Modello73006 extends LiquidatoreOld {

  // Checks that the listed fields of quadri B, C, E, F (and PL for type "D") appear only on the first module.
  private int controllaMonomodulo( String tipoDic ) {
    // rc starts at 0 and is passed into every Util.aggRc call together with the new check's
    // result, so the value returned combines all the checks rather than keeping only the last one.
    int rc = 0;

    // quadro only holds the prefix for the next list and is reassigned before each check.
    String quadro = "";

    // The prefix is the section letter followed by tipoDic, so for tipoDic "D" this is "BD" and
    // the first code becomes "BD009001". tipoDic must not be null: concatenation would give
    // "Bnull", and the equals call further down would throw NullPointerException.
    quadro = "B"+tipoDic;
    // Four B-section codes; every section's check uses the same filer tax code,
    // codFiscDichiarante.
    rc = Util.aggRc( rc, soloSulPrimoModulo( new String[] { quadro+"009001", quadro+"009002", quadro+"009003", quadro+"010001" }, codFiscDichiarante ));
    
    quadro = "C"+tipoDic;
    // Five C-section codes built the same way, for example "CD004001" when tipoDic is "D".
    rc = Util.aggRc( rc, soloSulPrimoModulo( new String[] { quadro+"004001", quadro+"004002", quadro+"008001", quadro+"009001", quadro+"010001" }, codFiscDichiarante ));

    quadro = "E"+tipoDic;
    // The E list holds 28 codes, the largest list checked for every return type.
    rc = Util.aggRc( rc, soloSulPrimoModulo( new String[] { quadro+"000000", quadro+"001001", quadro+"001002", quadro+"002001",
                                                            quadro+"003001", quadro+"005000", quadro+"005001", quadro+"007001",
                                                            quadro+"008001", quadro+"009001", quadro+"010001", quadro+"011001",
                                                            quadro+"012001", quadro+"013001", quadro+"014001", quadro+"018001",
                                                            quadro+"019001", quadro+"020001", quadro+"021001", quadro+"022001",
                                                            quadro+"023001", quadro+"023002", quadro+"023003", quadro+"023004",
                                                            quadro+"023005", quadro+"023006", quadro+"031001", quadro+"033001" }, codFiscDichiarante ));
                                                          
    quadro = "F"+tipoDic;
    // The F list holds 25 codes, all sharing the "F" plus tipoDic prefix set just above.
    rc = Util.aggRc( rc, soloSulPrimoModulo( new String[] { quadro+"001001", quadro+"001002", quadro+"002001", quadro+"002002",
                                                            quadro+"002003", quadro+"002004", quadro+"002005", quadro+"002006",
                                                            quadro+"003001", quadro+"003002", quadro+"003003", quadro+"003004",
                                                            quadro+"004001", quadro+"004002", quadro+"004003", quadro+"004004",
                                                            quadro+"004005", quadro+"005001", quadro+"006001", quadro+"006002",
                                                            quadro+"000603", quadro+"000604", quadro+"007001", quadro+"007002",
                                                            quadro+"007003" }, codFiscDichiarante ));
                                                          
    // per tipoDic "D" controllo anche il quadro PL
    if( tipoDic.equals( "D" )) {
      // Unlike the other sections, PL gets no tipoDic appended, so its codes read like "PL001001".
      // This is consistent because this branch only runs for type "D".
      quadro = "PL";
      // The PL result joins rc the same way as the others; for any tipoDic other than "D", rc
      // reflects only the B, C, E and F checks.
      rc = Util.aggRc( rc, soloSulPrimoModulo( new String[] { quadro+"001001", quadro+"001002", quadro+"002001", quadro+"002002", 
                                                              quadro+"003001", quadro+"003002", quadro+"004001", quadro+"004002", 
                                                              quadro+"005001", quadro+"005002", quadro+"006001", quadro+"006002", 
                                                              quadro+"007001", quadro+"007002", quadro+"008001", quadro+"008002", 
                                                              quadro+"009001", quadro+"009002", quadro+"010001", quadro+"010002", 
                                                              quadro+"011001", quadro+"011002", quadro+"012001", quadro+"012002", 
                                                              quadro+"013001", quadro+"013002", quadro+"014001", quadro+"014002", 
                                                              quadro+"015001", quadro+"015002", quadro+"016001", quadro+"016002", 
                                                              quadro+"017001", quadro+"017002", quadro+"018001", quadro+"018002", 
                                                              quadro+"019001", quadro+"019002", quadro+"020001", quadro+"020002", 
                                                              quadro+"020003", quadro+"021001", quadro+"021002", quadro+"021003", 
                                                              quadro+"022001", quadro+"022002", quadro+"022003", quadro+"023001", 
                                                              quadro+"023002", quadro+"023003", quadro+"024001", quadro+"024002", 
                                                              quadro+"024003", quadro+"025001", quadro+"025002", quadro+"025003", 
                                                              quadro+"026001", quadro+"026002", quadro+"026003", quadro+"027003", 
                                                              quadro+"028001", quadro+"028002", quadro+"029001", quadro+"029002", 
                                                              quadro+"030001", quadro+"030002", quadro+"031001", quadro+"031002", 
                                                              quadro+"032001", quadro+"032002", quadro+"033001", quadro+"033002", 
                                                              quadro+"034001", quadro+"034002", quadro+"035001", quadro+"035005", 
                                                              quadro+"036001", quadro+"036005", quadro+"037001", quadro+"037002", 
                                                              quadro+"037003", quadro+"037004", quadro+"037005", quadro+"038001", 
                                                              quadro+"038002", quadro+"038003", quadro+"038004", quadro+"038005", 
                                                              quadro+"039001", quadro+"039002", quadro+"039003", quadro+"039004", 
                                                              quadro+"039005", quadro+"040001", quadro+"040002", quadro+"040003", 
                                                              quadro+"040004", quadro+"040005", quadro+"041003", quadro+"041004", 
                                                              quadro+"041005", quadro+"042003", quadro+"042004", quadro+"042005", 
                                                              quadro+"043001", quadro+"043002", quadro+"043003", quadro+"043004", 
                                                              quadro+"043005", quadro+"044001", quadro+"045001", quadro+"045002", 
                                                              quadro+"045003", quadro+"046001", quadro+"046002", quadro+"046003", 
                                                              quadro+"047001", quadro+"047002" }, codFiscDichiarante ));                                                        
    }

    // No check returns early, so every section is checked even after an earlier one yields a
    // nonzero code. The caller gets the value accumulated through Util.aggRc.
    return rc;
  }

}
