/*
 * Checks, for one declarant type, that fixed sets of field codes in quadri B, C, E and F, plus PL
 * when the type is "D", appear only on the declarant's first module. Each set is built by
 * prefixing a quadro letter and the type code to six-digit field numbers. Each set is passed to
 * the inherited soloSulPrimoModulo together with the declarant's fiscal code from the parent
 * class. The result codes of all sets are merged into one value through Util.aggRc and returned.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

/**
 * Relies on the inherited codFiscDichiarante field and soloSulPrimoModulo method, which it does
 * not define itself.
 */
public class Modello73006 extends LiquidatoreOld {

	// Verifica che i campi elencati per ciascun quadro compaiano solo sul primo modulo del dichiarante
	private int controllaMonomodulo(String tipoDic) {
	
		// Reassigned before each group, so the empty starting value is never used to build a code.
		String quadro = "";
		// Starts at 0, and every group's result is passed through Util.aggRc together with the
		// current value, so the returned code reflects every group checked, not just the last one.
		int rc = 0;

		// ===========================================

		quadro = "B" + tipoDic;

		// With tipoDic "D" the prefix is "BD", so the first code checked is "BD009001"; all four B
		// codes go in a single call.
		rc=Util.aggRc(rc,soloSulPrimoModulo(new String[] { 
				quadro + "009001" ,
				quadro + "009002" ,
				quadro + "009003" ,
				quadro + "010001"
				}, super.codFiscDichiarante));

		// ===========================================

		quadro = "C" + tipoDic;

		// Same pattern for quadro C, for example "CD004001" when tipoDic is "D".
		rc=Util.aggRc(rc,soloSulPrimoModulo(new String[] { 
				quadro + "004001" ,
				quadro + "004002" ,
				quadro + "008001" ,
				quadro + "009001" ,
				quadro + "010001"
				}, super.codFiscDichiarante));

	// ===========================================

		quadro = "E" + tipoDic;

		// Largest group, including the "000000" field number, so with tipoDic "D" the first code
		// is "ED000000".
		rc=Util.aggRc(rc,soloSulPrimoModulo(new String[] { 
				quadro + "000000" ,
				quadro + "001001" ,
				quadro + "001002" ,
				quadro + "002001" ,
				quadro + "003001" ,
				quadro + "005000" ,
				quadro + "005001" ,
				quadro + "007001" ,
				quadro + "008001" ,
				quadro + "009001" ,
				quadro + "010001" ,
				quadro + "011001" ,
				quadro + "012001" ,
				quadro + "013001" ,
				quadro + "014001" ,
				quadro + "018001" ,
				quadro + "019001" ,
				quadro + "020001" ,
				quadro + "021001" ,
				quadro + "022001" ,
				quadro + "023001" ,
				quadro + "023002" ,
				quadro + "023003" ,
				quadro + "023004" ,
				quadro + "023005" ,
				quadro + "023006" ,
				quadro + "031001" ,
				quadro + "033001"
				}, super.codFiscDichiarante));

//	===========================================

		quadro = "F" + tipoDic;

		// The F group is checked the same way, and its result is merged into rc before the
		// optional PL step.
		rc=Util.aggRc(rc,soloSulPrimoModulo(new String[] { 
				quadro + "001001" ,
				quadro + "001002" ,
				quadro + "002001" ,
				quadro + "002002" ,
				quadro + "002003" ,
				quadro + "002004" ,
				quadro + "002005" ,
				quadro + "002006" ,
				quadro + "003001" ,
				quadro + "003002" ,
				quadro + "003003" ,
				quadro + "003004" ,
				quadro + "004001" ,
				quadro + "004002" ,
				quadro + "004003" ,
				quadro + "004004" ,
				quadro + "004005" ,
				quadro + "005001" ,
				quadro + "006001" ,
				quadro + "006002" ,
				quadro + "006003" ,
				quadro + "006004" ,
				quadro + "007001" ,
				quadro + "007002" ,
				quadro + "007003"
				}, super.codFiscDichiarante));
		
		// Only type "D" gets the PL check. A null tipoDic would throw NullPointerException here,
		// because equals is called on it, after the earlier groups were already checked with
		// "null" in their prefixes.
		if ( tipoDic.equals("D") ) {
			// Unlike the other groups, the PL prefix leaves out tipoDic, so codes look like
			// "PL001001".
			quadro = "PL" ;
		rc=Util.aggRc(rc,soloSulPrimoModulo(new String[] { 
				quadro + "001001" ,
				quadro + "001002" ,
				quadro + "002001" ,
				quadro + "002002" ,
				quadro + "003001" ,
				quadro + "003002" ,
				quadro + "004001" ,
				quadro + "004002" ,
				quadro + "005001" ,
				quadro + "005002" ,
				quadro + "006001" ,
				quadro + "006002" ,
				quadro + "007001" ,
				quadro + "007002" ,
				quadro + "008001" ,
				quadro + "008002" ,
				quadro + "009001" ,
				quadro + "009002" ,
				quadro + "010001" ,
				quadro + "010002" ,
				quadro + "011001" ,
				quadro + "011002" ,
				quadro + "012001" ,
				quadro + "012002" ,
				quadro + "013001" ,
				quadro + "013002" ,
				quadro + "014001" ,
				quadro + "014002" ,
				quadro + "015001" ,
				quadro + "015002" ,
				quadro + "016001" ,
				quadro + "016002" ,
				quadro + "017001" ,
				quadro + "017002" ,
				quadro + "018001" ,
				quadro + "018002" ,
				quadro + "019001" ,
				quadro + "019002" ,
				quadro + "020001" ,
				quadro + "020002" ,
				quadro + "020003" ,
				quadro + "021001" ,
				quadro + "021002" ,
				quadro + "021003" ,
				quadro + "022001" ,
				quadro + "022002" ,
				quadro + "022003" ,
				quadro + "023001" ,
				quadro + "023002" ,
				quadro + "023003" ,
				quadro + "024001" ,
				quadro + "024002" ,
				quadro + "024003" ,
				quadro + "025001" ,
				quadro + "025002" ,
				quadro + "025003" ,
				quadro + "026001" ,
				quadro + "026002" ,
				quadro + "026003" ,
				quadro + "027003" ,
				quadro + "028001" ,
				quadro + "028002" ,
				quadro + "029001" ,
				quadro + "029002" ,
				quadro + "030001" ,
				quadro + "030002" ,
				quadro + "031001" ,
				quadro + "031002" ,
				quadro + "032001" ,
				quadro + "032002" ,
				quadro + "033001" ,
				quadro + "033002" ,
				quadro + "034001" ,
				quadro + "034002" ,
				quadro + "035001" ,
				quadro + "035005" ,
				quadro + "036001" ,
				quadro + "036005" ,
				quadro + "037001" ,
				quadro + "037002" ,
				quadro + "037003" ,
				quadro + "037004" ,
				quadro + "037005" ,
				quadro + "038001" ,
				quadro + "038002" ,
				quadro + "038003" ,
				quadro + "038004" ,
				quadro + "038005" ,
				quadro + "039001" ,
				quadro + "039002" ,
				quadro + "039003" ,
				quadro + "039004" ,
				quadro + "039005" ,
				quadro + "040001" ,
				quadro + "040002" ,
				quadro + "040003" ,
				quadro + "040004" ,
				quadro + "040005" ,
				quadro + "041003" ,
				quadro + "041004" ,
				quadro + "041005" ,
				quadro + "042003" ,
				quadro + "042004" ,
				quadro + "042005" ,
				quadro + "043001" ,
				quadro + "043002" ,
				quadro + "043003" ,
				quadro + "043004" ,
				quadro + "043005" ,
				quadro + "044001" ,
				quadro + "045001" ,
				quadro + "045002" ,
				quadro + "045003" ,
				quadro + "046001" ,
				quadro + "046002" ,
				quadro + "046003" ,
				quadro + "047001" ,
				quadro + "047002"

				}, super.codFiscDichiarante));
			
		}
	// Returns the value merged from every group checked, which stays 0 only if Util.aggRc leaves
	// it unchanged for each result.
	return(rc);
	}

}
