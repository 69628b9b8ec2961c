package zallavo.IDTE.mod730;

import java.util.Enumeration;
import java.util.Vector;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Ristrutturazione;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneClausolaSalvaguardia;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;


public class Modello73006 extends LiquidatoreOld {

  private final int codGrav12 = 12;

  public PF pf = new PF(this);
  ContenutoDocumento doc;

  // Tolleranze
  static int tolleranza_1 = 1;
  static int tolleranza_2 = 2;
  static int tolleranza_3 = 3;
  static int tolleranza_5 = 5;

  /** Ten-entry rate table, handed unchanged to SezioneRedditiEsteri as its last argument. */
  double[] aliquote = {51.0, 51.0, 45.5, 45.5, 45.5, 45.0, 45.0, 45.0, 45.0, 43.0};
  
  /**
   * Finds the total credit for column "001" (quadri FD and XR) or any other column (FC and YR) and
   * checks it against the declared PL022 value of the first module. Each credit row gives max(0,
   * field 003 − field 004), capped by field 002. For example, 003=500, 004=200 and 002=250 give
   * 300, capped to 250, so field 006 gets 250+200=450.
   */
  private int liquidaPL22(String colonna){
    String mod1=mod(1);
    double comodo=0, tolleranza=0, totaleCredito=0;
    int numMaxMod=1;
    int rc=0;
    String quadroF, quadroCrediti;
    double totImpostaEstera=0;
    if (colonna.equals("001"))
    { quadroF="FD";
      quadroCrediti="XR";
    } else
    { quadroF="FC";
      quadroCrediti="YR";
    }

    numMaxMod=dich.maxModuliDaQuadro(quadroF);
    for (int indmod=1; indmod <= numMaxMod; indmod++)
    { String mioModello=Util.formNum(8,indmod);
      // Each module holding row 008 widens the allowed gap by one, so three such modules let PL022
      // differ from the credit total by up to 4.
      if(dich.esisteQuadroRigaModello(quadroF, "008",mioModello))
      	tolleranza+=1;
      totImpostaEstera+=D(quadroF + "008004" + mioModello);
    }
    // Scans all 99 possible credit rows of the first module, reading absent ones through D, and
    // writes field 006 for every row.
    for (int indriga=1; indriga <= 99; indriga++)
    { String riga=Util.formNum(3, indriga);
      comodo = D(quadroCrediti+riga+"003"+mod1)-D(quadroCrediti+riga+"004"+mod1);
      if (comodo<0)
        comodo=0;
      comodo=Math.min(D(quadroCrediti+riga+"002"+mod1),comodo);
      totaleCredito+=comodo;
      inserisciCampo(quadroCrediti+riga+"006"+mod1,comodo+D(quadroCrediti+riga+"004"+mod1));
    }
    if(Math.abs(D("PL022"+colonna+mod1)-totaleCredito) > tolleranza+1)
      rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,"1018","PL022"+colonna+mod1,
      D("PL022"+colonna+mod1), totaleCredito);
    // Separately, PL022 may not exceed the foreign tax summed over all modules by more than 1.
    if(D("PL022"+colonna+mod1) > totImpostaEstera+1)
      rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1027","PL022"+colonna+mod1,
      D("PL022"+colonna+mod1), totImpostaEstera);
    return rc;
  }
  
  /**
   * Adds field 002 of row 024 only for modules whose field 001 is non-zero, then the first
   * module's rows 018–022 (field 001) and row 023 (field 003). Math.round yields a long, which is
   * returned widened to double.
   */
  private double liquidaPL08(String colonna){
    String mod1=mod(1), QuadroE;
    double comodo=0;
    int numMaxMod=1;
    if (colonna.equals("001"))
      QuadroE="ED";
    else
      QuadroE="EC";

    numMaxMod=dich.maxModuliDaQuadro(QuadroE);
    for (int indmod=1; indmod <= numMaxMod; indmod++)
    { String mioModello=Util.formNum(8,indmod);
      if (D(QuadroE+"024001"+mioModello) != 0)
        comodo+=D(QuadroE+"024002"+mioModello);
    }
    comodo = comodo + D(QuadroE+"018001"+mod1) +
            D(QuadroE+"019001"+mod1) +
            D(QuadroE+"020001"+mod1) +
            D(QuadroE+"021001"+mod1) +
            D(QuadroE+"022001"+mod1) +
            D(QuadroE+"023003"+mod1);
    return Math.round(comodo);
  }

  /**
   * Sets shared static values in Costanti that later steps read, so it must run before them; the
   * reference year is always the presentation year minus one.
   */
  private void impostaCostanti(){
    //Dichiarazione 2006 anno di  presentazione 2006 anno di riferimento 2005
    Costanti.ANNO_PRESENTAZIONE = 2006;
    Costanti.ANNO_RIFERIMENTO   = Costanti.ANNO_PRESENTAZIONE-1;

    Costanti.azzeraRC();

    if(BL(8) == 1)
      Costanti.CONFERMA = 8;
    else
      Costanti.CONFERMA = 14;
  }

  /**
   * Walks rows 1–8 of every module and groups consecutive rows into one land parcel until a row
   * lacks field 008. The returned array holds the diagnostic code, the PL1 total and the PL2
   * total, in that order.
   */
  private double[] liquidaPL01_PL02(String colonna){
    int rc=0;
    String errore="";
    double comodo=0;
    double PL1=0, PL2=0;
    double[] terreni = {0, 0, 0};
    int numeroTerreni=1;
    int primaRigaTerreno=1, primoModelloTerreno=1;
    String mod1 = "00000001";
    String quadro = colonna.equals("001") ? "AD" : "AC";
    double giorni=0;
    double totaleDominicale=0, totaleCanone=0;
    double totaleDominicaleNonAgevolato=0;
    double totaleDominicaleArrotondato=0;
    boolean titolo2=false, casiParticolari=false;
    double[] dominicale = {0,0};
    double agrario=0, canone=0;

    int numMaxMod = dich.maxModuliDaQuadro(quadro);
    for (int indmod=1; indmod <= numMaxMod ; indmod++){
      String mioModello=Util.formNum(8,indmod);
      for (int indriga=1; indriga <= 8 ; indriga++){
	String miaRiga=Util.formNum(3,indriga);
	String quadroRiga = quadro+miaRiga;
	if (dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)){
	  // controlli su terreni precedenti
	  if(!dich.esisteCampo(quadroRiga+"008"+mioModello) && (indriga!=1 || indmod!=1)){
	    PL1 += liquidaPL01(
	      totaleDominicaleArrotondato,
	      totaleDominicale,
	      totaleCanone,
	      totaleDominicaleNonAgevolato,
	      titolo2, casiParticolari);

	    // A warning is raised when the closed parcel's days add up to more than 365; it points at
	    // field 004 of that parcel's first row.
	    if(giorni >365)
	      rc=Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2916",
	    		         quadro+Util.formNum(3, primaRigaTerreno)+
	    		         "004"+Util.formNum(8, primoModelloTerreno), "", "");
	    // azzeramento parametri
	    numeroTerreni++;
	    primaRigaTerreno=indriga;
	    primoModelloTerreno=indmod;
	    giorni=0;
	    totaleDominicale=0;
	    totaleDominicaleArrotondato=0;
	    totaleDominicaleNonAgevolato=0;
	    totaleCanone=0;
	    titolo2=false;
	    casiParticolari=false;
	  }
	  
	  double d_dominicale = D(quadroRiga+"001"+mioModello);
	  double d_titolo = D(quadroRiga+"002"+mioModello);
	  double d_agrario = D(quadroRiga+"003"+mioModello);
	  double d_giorni = D(quadroRiga+"004"+mioModello);
	  double d_perc = D(quadroRiga+"005"+mioModello);
	  double d_canone = D(quadroRiga+"006"+mioModello);
	  double d_casipart = D(quadroRiga+"007"+mioModello);

	  // init
	  dominicale[0] = 0;
	  dominicale[1] = 0;
	  canone = 0;
	  agrario = 0;

	  // Rows with a title of zero or less add nothing, not even days, but they can still close a
	  // parcel.
	  if (d_titolo > 0){
	    if (d_titolo == 2) {
	      titolo2 = true;
	      if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6)
		casiParticolari = true;
	    }

	    // Redditi Dominicali
		if (d_titolo == 1 || d_titolo == 7)
		  dominicale = liquidaDominicale_1_7(
            d_dominicale, d_titolo, d_agrario, d_giorni, d_perc, d_canone, d_casipart);
		if (d_titolo == 2 || d_titolo == 3)
		  dominicale = liquidaDominicale_2_3(
			d_dominicale, d_titolo, d_agrario, d_giorni, d_perc, d_canone, d_casipart);
		if (d_titolo == 4 || d_titolo == 5 || d_titolo == 6) {
			dominicale[0] = 0;
			dominicale[1] = 0;
        }

		// canone terreni agricoli e assimilati
		if (d_titolo == 2 )
		  canone = d_canone*d_perc/100;
		// For title 3 the rent counts as equal to the computed dominical income.
		if (d_titolo == 3)
		  canone = dominicale[0];
		totaleDominicale += dominicale[0];
		// Rounding per row can differ from the plain sum: two rows of 10.4 give 20.8 unrounded but
		// 20 rounded, and liquidaPL01 receives both values.
		totaleDominicaleArrotondato += (double) Math.round(dominicale[0]);
		totaleDominicaleNonAgevolato+=dominicale[1];
		totaleCanone += canone;

		// Liquidazione reddito agrario
		agrario = liquidaAgrario(
		  d_dominicale, d_titolo, d_agrario, d_giorni, d_perc, d_canone, d_casipart);
		PL2+=agrario;
		giorni+=d_giorni;

	  }
	} // esiste quadro riga modello
      } // for indriga
    } // for indmod

    // The last parcel has no following row to close it, so it is settled here after the loops.
    PL1+=liquidaPL01(
      totaleDominicaleArrotondato,
      totaleDominicale,
      totaleCanone,
      totaleDominicaleNonAgevolato,
      titolo2, casiParticolari);

    if(giorni >365)
      	rc=Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2916",
    		         quadro+Util.formNum(3, primaRigaTerreno)+
    		         "004"+Util.formNum(8, primoModelloTerreno), "", "");

    terreni[0] = rc;
    terreni[1] = PL1;
    terreni[2] = PL2;

    // The parcel count, capped at 25, is saved as the tolerance for PL001 of this column.
    if(numeroTerreni > 25)
      numeroTerreni=25;
    varGlob.scriviImporto("tolleranzapl001"+colonna,numeroTerreni);
    return terreni;
  }



/*
 * Runs a set of first-module checks over field codes of the B, C, E and F sections, plus the PL
 * section when the return type is "D". The single method builds each section's code list by
 * joining a section prefix to six-digit codes. It passes each list to the inherited
 * soloSulPrimoModulo along with the inherited codFiscDichiarante. It then folds every result into
 * one return code through Util.aggRc. The only state it shares is the inherited
 * codFiscDichiarante, which every check reads.
 */
/**
 * Subclass of LiquidatoreOld that adds the section checks; soloSulPrimoModulo and
 * codFiscDichiarante come from the parent class.
 */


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
                                                            quadro+"006003", quadro+"006004", quadro+"007001", quadro+"007002",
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



/*
 * Runs the consistency checks on record B and folds every finding into one diagnostic code
 * returned by controllaTRecB. The method walks the record in a fixed order: taxpayer identity and
 * address, spouse data gated by boxes 10 and 11, guardian data gated by box 12, the eight- and
 * five-per-thousand choices, province codes, the signature date and signer role at 135, and
 * finally the PL000003 amount against boxes 132 and 133. Each failing check passes the running rc
 * to Diagnostici.DIA and keeps what it returns, so rc carries every earlier finding to the end.
 * Alongside rc, the method writes rates from ComuniProvincia.getAliquota into varGlob under
 * aliquota001 and aliquota002, and hands the choice checks to Scelte and ScelteCinque sections
 * built over doc.
 */
/**
 * recordB, varGlob, codFiscDichiarante and codGravConferma are used below but not declared here,
 * so they come from LiquidatoreOld.
 */


    /**
     * controllaTRecB
     *
     * Attua i controlli per il record B
     *
     * @return codice totale di diagnostico per il record B
     */
    private int controllaTRecB() {
        // rc starts at 0 and is only ever replaced by the value Diagnostici.DIA returns, so a
        // record that passes every check yields 0.
        int rc = 0;

        // Codici fiscali uguali a quello del campo 54
        if (BS(2).trim().equals(BS(54).trim())) {
            // Positions 2 and 73 are each compared with 54 after trimming; a match raises 2121
            // with codGravConferma, not 16, as the second argument.
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB02", "", "");
        }

        if (BS(73).trim().equals(BS(54).trim())) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121", "XXB73", "", "");
        }


        // Controllo codice fiscale del contribuente
        String CF10 = "";
        // CF10 stays empty when codFiscDichiarante has fewer than ten characters, so substring
        // cannot throw; a nine-character code skips the cut and leaves isCfAssente false.
        if (codFiscDichiarante.length() > 9) {
            CF10 = codFiscDichiarante.substring(0, 10);
        }

        // When the first ten characters equal the literal PROG REC N, the code counts as absent:
        // 1014 is reported and Util.controlloCF is not run, so 1055 and 1014 never both fire.
        boolean isCfAssente = CF10.equals("PROG REC N");
        if (!isCfAssente && !Util.controlloCF(codFiscDichiarante)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02", codFiscDichiarante, "");
        }

        if (isCfAssente) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB02", "", "");
        }

        // Controllo campo 9
        if (!(AI(4) == 7 || AI(4) == 8 || BI(9) == 1)) {
            // Position 9 must be 1 unless AI(4) is 7 or 8; for example AI(4)=3 with BI(9)=0
            // reports 1012 carrying BS(9) and the expected "1".
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB09", BS(9), "1");
        }

        // Controllo casella coniuge
        boolean hoCasellaConiuge = BI(10) == 1;
        // Box 10 and box 11 each require at least one value in positions 64 to 83, reported
        // separately as 2948 and 2967.
        if (hoCasellaConiuge && !Util.esisteAlmenoUnCampo(recordB, 64, 83)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2948", "XXB", "", "");
        }

        // Controllo dichiarazione congiunta
        boolean hoCasellaCongiunta = BI(11) == 1;
        if (hoCasellaCongiunta && !Util.esisteAlmenoUnCampo(recordB, 64, 83)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2967", "XXB", "", "");
        }

        // Controllo tutore
        boolean hoCasellaTutore = BI(12) == 1;
        // Guardian box 12 needs something in positions 117 to 127; the opposite check further down
        // scans 117 to 128.
        if (hoCasellaTutore && !Util.esisteAlmenoUnCampo(recordB, 117, 127)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949", "XXB", "", "");
        }

        // Campi obbligatori del contribuente
        if (BS(17).trim().length() == 0) {
            // Mandatory taxpayer text fields are blank after trimming; each gap gives 1016 with a
            // code built from the position, so 17 becomes XXB17.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB17", "", "");
        }

        if (BS(18).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB18", "", "");
        }

        if (BS(19).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB19", "", "");
        }

        // Position 20 is tested with BI against zero instead of trimmed text, so a value that BI
        // reads as 0 counts as missing.
        if (BI(20) == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB20", "", "");
        }

        if (BS(21).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB21", "", "");
        }

        if (BS(23).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB23", "", "");
        }

        if (BS(24).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB24", "", "");
        }

        if (BS(26).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB26", "", "");
        }

        // Controllo codice catastale del comune
        String comuneDichiarante = BS(27).trim();
        if (comuneDichiarante.length() == 0) {
            // A blank place code gives 1016; a non-blank one unknown to
            // ComuniProvincia.esisteCodCat gives 1012 with the trimmed value, so the field gets at
            // most one of the two.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB27", "", "");
        } else if (!ComuniProvincia.esisteCodCat(comuneDichiarante)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB27", comuneDichiarante, "");
        }
        
        // Controllo numero telefonico
        String tel = BS(28).trim();
        if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
            // The phone is optional: blank passes, and a non-blank value must satisfy
            // Util.isNumericoAssoluto or 1011 is raised with it. Positions 62, 63, 85 and 128
            // follow the same pattern.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB28", tel, "");
        }

        if (BS(31).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB31", "", "");
        }

        if (BS(32).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB32", "", "");
        }

        // Codice catastale e aliquota del comune
        double aliquota = 0;
        String codCat = BS(33).trim();
        if (codCat.length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB33", "", "");
        } else {
            aliquota = ComuniProvincia.getAliquota(codCat);
            // getAliquota returns -1 for an unknown code, reported as 1012; the returned value, -1
            // included, is still written to aliquota001, while a blank position 33 writes nothing.
            if (aliquota == -1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB33", codCat, "");
            }
            varGlob.scriviImporto("aliquota001", aliquota);
        }

        // Controllo codice fiscale del campo 54
        if (Util.isNonValorizzato(BS(54))) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB54", "", "");
        }

        // Cognome, nome o denominazione
        boolean noCognome = Util.isNonValorizzato(BS(55));
        boolean noNome = Util.isNonValorizzato(BS(56));
        boolean noDenominazione = Util.isNonValorizzato(BS(57));

        if (noCognome && noNome && noDenominazione) {
            // With all three of surname 55, name 56 and denomination 57 blank, 2853 is raised; a
            // surname or a name next to a denomination gives 2854 or 2855.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2853", "XXB", "", "");
        }

        if (!noCognome && !noDenominazione) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2854", "XXB", "", "");
        }

        if (!noNome && !noDenominazione) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2855", "XXB", "", "");
        }

        // Persona fisica
        if (noDenominazione) {
            // Without a denomination, surname and name must come together: only surname "X" filled
            // reports 1016 on XXB56, and only a name reports it on XXB55.
            if (noCognome && !noNome) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB55", "", "");
            }

            if (noNome && !noCognome) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB56", "", "");
            }
        }

        if (BS(58).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB58", "", "");
        }

        if (BS(59).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB59", "", "");
        }

        if (BS(61).trim().length() == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB61", "", "");
        }

        tel = BS(62).trim();
        if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB62", tel, "");
        }

        // fax: non obbligatorio ed in caso valorizzato ci devono essere caratteri
        // numerici
        String fax = BS(63).trim();
        if (fax.length() != 0 && !Util.isNumericoAssoluto(fax)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB63", fax, "");
        }

        // Controllo in rapporto alle caselle coniuge e dichiarazione congiunta
        if (!(hoCasellaConiuge || hoCasellaCongiunta)) {
            // Senza le caselle non devono esserci dati del coniuge
            if (Util.esisteAlmenoUnCampo(recordB, 73, 92)) {
                // When neither box 10 nor box 11 is 1, anything in positions 73 to 92 is one
                // single 2841 report attributed to XXB10.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841", "XXB10", "", "");
            }
        } else {
            // CoF Coniuge
            if (Util.isNonValorizzato(BS(73))) {
                // The spouse checks mirror the taxpayer's at an offset of 57 for most fields: 74
                // to 83 match 17 to 26, 88 and 89 match 31 and 32, and 84, 85 and 90 match 27, 28
                // and 33.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB73", "", "");
            }

            // Coniuge: campi obbligatori
            if (BS(74).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB74", "", "");
            }

            if (BS(75).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB75", "", "");
            }

            if (BS(76).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB76", "", "");
            }

            if (BI(77) == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB77", "", "");
            }

            if (BS(78).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB78", "", "");
            }

            if (BS(80).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB80", "", "");
            }

            if (BS(81).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB81", "", "");
            }

            if (BS(83).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB83", "", "");
            }

            // Coniuge: controllo codice catastale del comune
            String comuneConiuge = BS(84).trim();
            if (comuneConiuge.length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB84", "", "");
            } else if (!ComuniProvincia.esisteCodCat(comuneConiuge)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB84", comuneConiuge, "");
            }

            // Coniuge: controllo numero telefonico
            tel = BS(85).trim();
            if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXB85", tel, "");
            }

            if (BS(88).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB88", "", "");
            }

            if (BS(89).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB89", "", "");
            }

            // Coniuge: codice catastale e aliquota del comune
            codCat = BS(90).trim();
            // aliquota is reset before the spouse lookup; aliquota002 is written only when
            // position 90 is non-blank, with the same -1 convention as aliquota001.
            aliquota = 0;
            if (codCat.length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB90", "", "");
            } else {
                aliquota = ComuniProvincia.getAliquota(codCat);
                if (aliquota == -1) {
                    rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB90", codCat, "");
                }
                varGlob.scriviImporto("aliquota002", aliquota);
            }
        }

        // Controllo se presenti i dati relativi al tutore
        if (hoCasellaTutore) {

            if (Util.isNonValorizzato(BS(117))) {
                // Guardian codes take the prefix XXX and the last two digits of the position, so
                // 117 becomes XXX17.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXX17", "", "");
            }

            // Tutore: campi obbligatori
            if (BS(118).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX18", "", "");
            }

            if (BS(119).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX19", "", "");
            }

            if (BS(120).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX20", "", "");
            }

            if (BI(121) == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX21", "", "");
            }

            if (BS(122).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX22", "", "");
            }

            if (BS(124).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX24", "", "");
            }

            if (BS(125).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX25", "", "");
            }

            if (BS(127).trim().length() == 0) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX27", "", "");
            }

            // Tutore: controllo telefono
            tel = BS(128).trim();
            if (tel.length() != 0 && !Util.isNumericoAssoluto(tel)) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", "XXX28", tel, "");
            }

        } else {
            // Senza la casella tutore non devono esserci dati del tutore
            if (Util.esisteAlmenoUnCampo(recordB, 117, 128)) {
                // Without box 12, any value in 117 to 128 is one single 2840 report on XXB12.
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840", "XXB12", "", "");
            }
        }

        // Controllo sul sostituto di imposta
        boolean verificaScelteSostituto = false;
        // rcAppo is the level used for the substitute-choice conflicts: codGravConferma normally,
        // 16 when AI(4) is 1.
        int rcAppo = codGravConferma;
        if (AI(4) == 1) {
            rcAppo = 16;
        }
        // Role 1 at position 135 conflicts with any eight-per-thousand choice, taxpayer 36 to 44
        // or spouse 93 to 101; the report names XXB44 when the taxpayer range has data, otherwise
        // XXX01.
        if ((BI(135) == 1)
                && (Util.esisteAlmenoUnCampo(recordB, 36, 44) || Util.esisteAlmenoUnCampo(recordB, 93, 101))) {
            String codice = "XXX01";

            if (Util.esisteAlmenoUnCampo(recordB, 36, 44)) {
                codice = "XXB44";
            }

            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");

            // The choices are still validated after a conflict only when rcAppo is 8; with
            // AI(4)=1, rcAppo is 16 and the Scelte sections are skipped.
            if (rcAppo == 8) {
                verificaScelteSostituto = true;
            }
        }

        if (BI(135) != 1 || verificaScelteSostituto) {
            // Controllo validità scelta otto per mille
            Sezione sez = new Scelte(doc, 36);
            // Each Scelte is built on doc at its first position and checked by liquida; the spouse
            // section at 93 runs only when box 10 is 1.
            sez.liquida();

            // Controllo validità scelta otto per mille coniuge
            if (BI(10) == 1) {
                sez = new Scelte(doc, 93);
                sez.liquida();
            }
        }

        // Reset so the five-per-thousand decision does not inherit the eight-per-thousand result.
        verificaScelteSostituto = false;

        // The five-per-thousand conflict also fires when BI(161) is 1, even with both choice
        // ranges empty.
        if (BI(135) == 1
                && (Util.esisteAlmenoUnCampo(recordB, 45, 53) || Util.esisteAlmenoUnCampo(recordB, 102, 110)
                || BI(161) == 1)) {
            String codice = "XXX10";

            if (Util.esisteAlmenoUnCampo(recordB, 45, 53)) {
                codice = "XXB53";
            }

            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2117", codice, "", "");

            if (rcAppo == 8) {
                verificaScelteSostituto = true;
            }
        }

        if (BI(135) != 1 || verificaScelteSostituto) {

            boolean CFConiugeOK = false;

            // CFConiugeOK holds when each of positions 103, 105 and 107 either has BL equal to 0
            // or passes Util.controlloCN; only the taxpayer section receives it, and the spouse
            // section gets false.
            if ((BL(103) == 0 || Util.controlloCN(BS(103)))
                    && (BL(105) == 0 || Util.controlloCN(BS(105)))
                    && (BL(107) == 0 || Util.controlloCN(BS(107)))) {
                CFConiugeOK = true;
            }

            // Controllo validità scelta cinque per mille
            Sezione sez = new ScelteCinque(doc, 45, 52, 53, 161, CFConiugeOK);
            // The taxpayer section uses positions 45, 52 and 53; the spouse section uses 102, 109
            // and 110; both share position 161.
            sez.liquida();

            // Controllo validità scelta cinque per mille coniuge
            if (BI(10) == 1) {
                sez = new ScelteCinque(doc, 102, 109, 110, 161, false);
                sez.liquida();
            }
        }


        // Controllo della provincia nel record B
        int[] codiceCampo = {24, 32, 59, 81, 89, 125};

        // The province fields of taxpayer, the second taxpayer address, spouse and guardian may
        // not hold EE; each hit gives 1012 with the field code from restituisciCodiceCampo and the
        // raw value.
        for (int i = 0; i < codiceCampo.length; i++) {
            // a questo punto controllo che la provincia sia EE, nel caso non è ammesso 
            if (BS(codiceCampo[i]).trim().equals("EE")) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codiceCampo[i]),
                        BS(codiceCampo[i]), "");
            }
        }

        // controllo della data in cui viene firmata e del ruolo del firmatario
        if (BI(134) == 0) {
            // A signature date of zero and a role of zero are each reported as missing with 1016.
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", "", "");
        }


        if (BI(135) == 0) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX35", "", "");
        }

        // The date range check runs even when BI(134) is 0, so a missing date can give two 1016
        // reports on XXX34, the second carrying BS(134).
        if (!Util.isData1compresatraData2eData3(BS(134), "31012006", "31102006")) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX34", BS(134), "");
        }

        // When AI(4) is 1, any role other than 1 at 135 gives 2016.
        if (AI(4) == 1) {
            if (BI(135) != 1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX35", BS(135), "");
            }
        }


        // Each filled intermediary section must match the role: 136 needs 1, 137 to 142 need 2,
        // 143 to 149 need 3, and 152 to 160 need 4. Several mismatches can be reported together.
        boolean sezioneSostituto = !Util.isNonValorizzato(BS(136));
        boolean sezioneCaf = Util.esisteAlmenoUnCampo(recordB, 137, 142);
        boolean sezioneProfessionista = Util.esisteAlmenoUnCampo(recordB, 143, 149);
        boolean sezioneAssociazione = Util.esisteAlmenoUnCampo(recordB, 152, 160);

        if (sezioneSostituto) {
            if (BI(135) != 1) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116", "XXX35", "", "");
            }
        }

        if (sezioneCaf) {
            if (BI(135) != 2) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113", "XXX35", "", "");
            }
        }

        if (sezioneProfessionista) {
            if (BI(135) != 3) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114", "XXX35", "", "");
            }
        }

        if (sezioneAssociazione) {
            if (BI(135) != 4) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115", "XXX35", "", "");
            }
        }

        // For each role its section's mandatory fields give 1016. Role 1 also needs BS(136) to
        // equal BS(54) exactly, without trimming, otherwise 2017.
        if (BI(135) == 1) {
            if (Util.isNonValorizzato(BS(136))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX36", "", "");
            } else if (!BS(136).equals(BS(54))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX36", "", "");
            }
        } else if (BI(135) == 2) {
            if (Util.isNonValorizzato(BS(137))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX37", "", "");
            }
            // Roles 2 to 4 compare their first field with the trimmed AS(5) and report 2019 with
            // codGravConferma as the second argument; this runs even after a 1016 for that same
            // field.
            if (!BS(137).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX37", "", "");
            }
            if (Util.isNonValorizzato(BS(140))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX40", "", "");
            }
        } else if (BI(135) == 3) {
            if (Util.isNonValorizzato(BS(143))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX43", "", "");
            }
            if (Util.isNonValorizzato(BS(144))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX44", "", "");
            }
            if (Util.isNonValorizzato(BS(145))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX45", "", "");
            }
            if (Util.isNonValorizzato(BS(146))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX46", "", "");
            }
            if (Util.isNonValorizzato(BS(147))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX47", "", "");
            }
            if (Util.isNonValorizzato(BS(148))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX48", "", "");
            }
            if (!BS(143).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX43", "", "");
            }
        } else if (BI(135) == 4) {
            if (Util.isNonValorizzato(BS(152))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX52", "", "");
            }
            if (Util.isNonValorizzato(BS(153))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX53", "", "");
            }
            if (Util.isNonValorizzato(BS(154))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX54", "", "");
            }
            if (Util.isNonValorizzato(BS(155))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX55", "", "");
            }
            if (Util.isNonValorizzato(BS(156))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX56", "", "");
            }
            if (Util.isNonValorizzato(BS(157))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX57", "", "");
            }
            if (Util.isNonValorizzato(BS(158))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX58", "", "");
            }
            if (Util.isNonValorizzato(BS(159))) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX59", "", "");
            }
            if (!BS(152).equals(AS(5).trim())) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX52", "", "");
            }
        }

        // Controllo del campo PL000003 rispetto alle caselle 132 e 133
        boolean casellaOK = false;
        // casellaOK needs box 132 and a role other than 1, plus box 133 when box 11 marks a joint
        // declaration; for example a single filer with BI(132)=1 and role 2 gets true.
        if (BI(11) == 0) { // contribuente singolo

            if (BI(132) == 1 && BI(135) != 1) {
                casellaOK = true;
            }

        } else { // contribuente dichiarazione congiunta

            if (BI(132) == 1 && BI(133) == 1 && BI(135) != 1) {
                casellaOK = true;
            }
        }

        String mod1 = "00000001";

        // The key is PL000003 followed by the suffix mod1; a value of exactly 1.0 without
        // casellaOK gives 2012 carrying that amount, so role 1 always triggers it when the value
        // is 1.0.
        if (D("PL000003" + mod1) == 1.0 && !casellaOK) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2012",
                    "PL000003" + mod1, D("PL000003" + mod1), "");
        }

        // rc is returned after every check has run; no check stops the method early.
        return rc;
    }


/*
 * Works out the 730 liquidation for a B record. liquida() is the entry point. It builds the
 * document content and sets the gravity codes. For AI(4) equal to 7 or 8 it only runs the protocol
 * check. Otherwise it first writes derived summary fields from the sport-activity rows and the
 * C-quadro rows, then runs the checks and the liquidation of each quadro present. Field codes are
 * joined strings: quadro letters, a three-digit row, a three-digit column and an eight-digit
 * module number. Each step's return code is merged into one value with Util.aggRc.
 */

	
	public String getVersione() {
		return "0.01";
	}
	
	/**
	 * "CD", "DD", "ED", "FD" and "001" select the first column set (DD, FD, XD, column "001"). Any
	 * other value selects the second set (DC, FC, YD, column "002").
	 */
	public void impostaDatiAttivitaSportive(String quadro) {
		int numMaxMod = 0;
		int rc = 0;
		final String mod1 = "00000001";
		String codice="";
		double C1=0, C3=0, C4=0, R1=0, R2=0, R3=0, A1=0, A2=0, A3=0;
		String colonna;
		String QuadroD, QuadroF, RC, XC, XD;

		if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
			colonna = "001";
			QuadroD = "DD";
			QuadroF = "FD";
			RC = "RC";
			XC = "XC";
			XD = "XD";
		} else {
			colonna = "002";
			QuadroD = "DC";
			QuadroF = "FC";
			RC = "SC";
			XC = "YC";
			XD = "YD";
		}

		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		// Over every module of the D quadro, adds up columns 002 and 004 of row 004, but only
		// where column 001 of that row equals 9.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			if (D(QuadroD + "004" + "001" + mioModello) == 9) {
					C1 += D(QuadroD + "004" + "002" + mioModello);
					R1 += D(QuadroD + "004" + "004" + mioModello);
			}
		}

		A1 = D(QuadroF + "002" + "004" + mod1);
		
		// C3 is the part of C1 above 7500 and up to 28158, so it is capped at 20658. C4 is the
		// part above 28158. Example: C1 = 10000 gives C3 = 2500 and C4 = 0. C1 = 30000 gives C3 =
		// 20658 and C4 = 1842.
		if (C1 <= 7500) C3 = 0;
		if (C1 > 7500 && C1 <= 28158) C3 = C1 -7500;
		if (C1 > 28158) C3 = 20658;
		
		C4 = C1 - 28158;
		if (C4 < 0) C4 = 0;
		
		// Rate 0.23 on C3, rounded half up. With C3 = 2500 this gives R2 = 575.
		R2 = Math.round(C3 * 0.23);
		
		// R3 and A3 are both floored at zero, so a negative difference is stored as 0.
		R3 = R1 - R2;
		if (R3 < 0) R3 = 0;
		
		// The surcharge is asked for with "730" plus the chosen column, that is "730001" or
		// "730002".
		A2 = pf.liquidaAddizionaleRegionale("730" + colonna, C3);
		
		A3 = A1 - A2;
		if (A3 < 0) A3 = 0;

		// All results go to module 1 of the XD or YD quadro. inserisciCampo rounds each one again.
		inserisciCampo(XD + "001" + "001" + mod1, C1);
		inserisciCampo(XD + "001" + "003" + mod1, C3);
		inserisciCampo(XD + "001" + "004" + mod1, C4);
		inserisciCampo(XD + "002" + "001" + mod1, R1);
		inserisciCampo(XD + "002" + "002" + mod1, R2);
		inserisciCampo(XD + "002" + "003" + mod1, R3);
		inserisciCampo(XD + "003" + "001" + mod1, A1);
		inserisciCampo(XD + "003" + "002" + mod1, A2);
		inserisciCampo(XD + "003" + "003" + mod1, A3);
	}
	
	/**
	 * The same quadro values as in impostaDatiAttivitaSportive pick between the CD/RC/XC fields
	 * (column "001") and the CC/SC/YC fields (column "002").
	 */
	public void impostaDatiQuadroC(String quadro) {
		final String mod1 = "00000001";
		double sezI = 0, sezII = 0, lavDip = 0, pens = 0, totLavDipConDeduz = 0, altriRedditi = 0;
		String colonna, QuadroC, RC, XC;

		if (quadro.equals("CD") || quadro.equals("DD") || quadro.equals("ED") || quadro.equals("FD") || quadro.equals("001")) {
			colonna = "001";
			QuadroC = "CD";
			RC = "RC";
			XC = "XC";
		} else {
			colonna = "002";
			QuadroC = "CC";
			RC = "SC";
			XC = "YC";
		}
		double lavSoc = 0;
		int numMaxMod = this.getDichiarazione().maxModuliDaQuadro(QuadroC);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			final String mioModello = Util.formNum(8, indmod);
			// Rows 1 to 3: every amount in column 003 goes into sezI. The code in column 001 then
			// files it again: 0 or 2 into lavDip, 1 into pens, 3 into lavSoc. Any other code is
			// counted only in sezI.
			for (int indriga = 1; indriga <= 3; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				
				//sezione I
				sezI += D(QuadroC + miaRiga + "003" + mioModello);

				// lavoro dipendente
				if ((D(QuadroC + miaRiga + "001" + mioModello) == 0) || (D(QuadroC + miaRiga + "001" + mioModello) == 2))
					lavDip += D(QuadroC + miaRiga + "003" + mioModello);

				// pensioni
				if(D(QuadroC + miaRiga + "001" + mioModello) == 1)
					pens += D(QuadroC + miaRiga + "003" + mioModello);

				//lavoro socialmente utile
				if(D(QuadroC + miaRiga + "001" + mioModello) == 3)
					lavSoc += D(QuadroC + miaRiga + "003" + mioModello);
			}
			//sezione II
			for (int indriga = 5; indriga <= 7; indriga++) {
				// Rows 5 to 7, column 002, are summed into sezII across all modules.
				String miaRiga = Util.formNum(3, indriga);
				sezII += D(QuadroC + miaRiga + "002" + mioModello);
			}
		}
		
		// PL rows 1 to 5 minus row 7 for the chosen column, minus the socially useful work total.
		// Example: rows summing to 10000, row 7 = 500 and lavSoc = 300 give 9200.
		altriRedditi = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1) +
					   D("PL003" + colonna + mod1) + D("PL004" + colonna + mod1) +
					   D("PL005" + colonna + mod1) - D("PL007" + colonna + mod1) -
					   lavSoc;
		
		// The flag is 1 when altriRedditi is at most 9296, otherwise 0. With the 9200 above it
		// becomes 1.
		if (altriRedditi <= 9296) inserisciCampo(XC + "005001" + mod1, 1.0);
		else inserisciCampo(XC + "005001" + mod1, 0.0);
		
		totLavDipConDeduz = lavDip;
		// This test uses the flag field written just above, so the write must come first. Only
		// when the flag is 0 is lavSoc added to the employee total.
		if (D(XC + "005001" + mod1)==0) totLavDipConDeduz += lavSoc;

		inserisciCampo(RC + "005001" + mod1, lavSoc);
		inserisciCampo(RC + "005002" + mod1, sezI);
		inserisciCampo(RC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);
	}
	
	/**
	 * Writes only codes whose first character is R, X, S, Y or Z. It rounds half up before
	 * writing. Any other code is left unwritten and gives false. An empty code throws from
	 * substring.
	 */
	private boolean inserisciCampo(String codice, double valore) {
		if (codice.substring(0, 1).equals("R") || codice.substring(0, 1).equals("X") ||
			codice.substring(0, 1).equals("S") || codice.substring(0, 1).equals("Y") ||
			codice.substring(0, 1).equals("Z")) {

			valore = Math.round(valore);
			
			dich.scriviValoreCampo(codice, valore);
			return true;
		}
		return false;
	}
	
	/** Indica se ci sono stati errori in lettura OCR; restituisce sempre false.
	 */ 
	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	/*  Funzione per la liquidazione del RECORD B
	 */
	public int liquida() {
		String[] rcProt=new String[5];
		
		doc = new ContenutoDocumento(recordB, dich);
		
		int rc = 0;
		// 8 when confirmation is set, otherwise 14. The incoherent-data gravity is always 16.
		codGravConferma = flagConferma ? 8 : 14;
		codGravDatiIncoerenti = 16;
		codFiscDichiarante = BS(2).trim();
		
		impostaCostanti();
		
		// For these two values only the bank/post protocol check runs, and the method returns
		// without touching any quadro.
		if (AI(4) == 7 || AI(4) == 8) {
			rcProt=LiquidatoreOld.controlloProtocolloBanchePoste(BS(5), "01", 1.0, AS(3), AI(4), 1, 9999, 2004);
			// "1070" in the first slot raises gravity 16. "1071" in the second slot, without
			// "1070" in the first, raises only a warning, still reported as "1070".
			if (rcProt[0].equals("1070")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,rcProt[0], "XXB05","", "");
			if (rcProt[1].equals("1071") && !rcProt[0].equals("1070")) rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,"1070", "XXB05","", "");
			return rc;
		}
		
		pf.detrazioneConiuge = true;
		pf.CFfamiliariScartati = new Vector();
		
		// The derived fields are written before the checks and liquidations below run.
		if (dich.esisteQuadro("DD")) impostaDatiAttivitaSportive("001");
		if (dich.esisteQuadro("DC")) impostaDatiAttivitaSportive("002");
		if (dich.esisteQuadro("CD")) impostaDatiQuadroC("CD");
		if (dich.esisteQuadro("CC")) impostaDatiQuadroC("CC");

		rc = Util.aggRc(rc, controllaTRecB());
		rc = Util.aggRc(rc, controllaMonomodulo("D"));
		rc = Util.aggRc(rc, controllaMonomodulo("C"));
		rc = Util.aggRc(rc, liquidaTRecB());
		
		if (dich.esisteQuadro("AD")) rc = Util.aggRc(rc, liquidaA("AD"));
		if (dich.esisteQuadro("AC")) rc = Util.aggRc(rc, liquidaA("AC"));
		if (dich.esisteQuadro("BD")) rc = Util.aggRc(rc, liquidaB("BD"));
		if (dich.esisteQuadro("BC")) rc = Util.aggRc(rc, liquidaB("BC"));
		if (dich.esisteQuadro("CD")) rc = Util.aggRc(rc, liquidaC("CD"));
		if (dich.esisteQuadro("CC")) rc = Util.aggRc(rc, liquidaC("CC"));
		if (dich.esisteQuadro("DD")) rc = Util.aggRc(rc, liquidaD("DD"));
		if (dich.esisteQuadro("DC")) rc = Util.aggRc(rc, liquidaD("DC"));
		if (dich.esisteQuadro("ED")) rc = Util.aggRc(rc, liquidaE("ED"));
		if (dich.esisteQuadro("EC")) rc = Util.aggRc(rc, liquidaE("EC"));
		if (dich.esisteQuadro("FD")) rc = Util.aggRc(rc, liquidaF("FD"));
		if (dich.esisteQuadro("FC")) rc = Util.aggRc(rc, liquidaF("FC"));
		if (dich.esisteQuadro("GD")) rc = Util.aggRc(rc, liquidaG("GD"));
		if (dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaG("GC"));
		// Runs once when either G quadro exists, after both single G liquidations.
		if (dich.esisteQuadro("GD") || dich.esisteQuadro("GC")) rc = Util.aggRc(rc, liquidaGE());
		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());
		// Merged last, after all quadro results.
		rc = Util.aggRc(rc, Costanti.restituisciRC());

		return rc;
	}

	/**
	 * For each existing row 1 to 8 of every module, compares the title (002), rent (006) and
	 * special case (007) values. Each mismatch raises a gravity-12 diagnostic.
	 */
	private int liquidaA(String quadro) {
		int rc = 0;
		final String mod1="00000001";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			final String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 8; indriga++) {
				final String miaRiga = Util.formNum(3, indriga);
				final String quadroRiga = quadro + miaRiga;
				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					final long titolo = L(quadroRiga + "002" + mioModello);
					final long canone = L(quadroRiga + "006" + mioModello);
					final long casiPart = L(quadroRiga + "007" + mioModello);
					if (L(quadroRiga + "001" + mioModello) != 0) {
						// Only when column 001 is nonzero: title 7 with special case 4, 5 or 6
						// gives 2905.
						if (titolo == 7 && (casiPart == 4 || casiPart == 5 || casiPart == 6)) {
							rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2905",
									quadroRiga + "   " + mioModello, "", "");
						}					
					}
					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "002" + mioModello, "", "");
					}
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2906",
								quadroRiga + "   " + mioModello, "", "");
					}					
					// Title 2 needs a rent, and any other title must have none. Codes 2906 and
					// 2907 cover the two cases.
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2907",
								quadroRiga + "   " + mioModello, "", "");
					}
					// Code 2908 covers special cases not allowed for the title: above 3 for title
					// 1, exactly 3 for titles 2 and 3, and any nonzero value for titles 5 and 6.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2 || titolo == 3) && casiPart == 3) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 5 || titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2908",
								quadroRiga + "   " + mioModello, "", "");
					}
					// Zero in column 004 or 005 is reported as 1016 against that column's own
					// code.
					if (L(quadroRiga + "004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "004" + mioModello, "", "");
					}
					if (D(quadro + miaRiga + "005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "1016",
								quadroRiga + "005" + mioModello, "", "");
					}
				}
			}
		}
		// Checked only on row 1 of module 1: a nonzero column 008 gives 2970.
		if (dich.esisteQuadroRigaModello(quadro + "001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, this.codFiscDichiarante, "2970",
						quadro + "001008" + mod1, "", "");
			}
		}		
		// Merges this quadro's return code into the amount kept under the quadro name, cast to int
		// before merging.
		this.varGlob.scriviImporto(quadro,Util.aggRc((int)this.varGlob.ricavaImporto(quadro),rc));
		return rc;
	}


/*
 * Checks the field values of several sections of a tax return held in the inherited dich object
 * and returns a combined severity code. Each liquida method walks every module that
 * maxModuliDaQuadro reports for its section, and every fixed row in it. It reads fields through
 * keys made of section, three-digit row, three-digit column and eight-digit module. Each failed
 * rule is reported through Diagnostici.DIA, which returns the updated code. Most methods then fold
 * that code into the section's amount in the inherited varGlob.
 */
/**
   * Validator built on LiquidatoreOld, whose L, D and S readers fetch a field as long, double or
   * string by its full key.
   */


    /**
     * Checks rows 1 to 8 and rows 11 to 13 of every module, then two totals held only in module 1.
     */
    private int liquidaB (String quadro)
    {
      int rc = 0;
      String mod1="00000001";
      int numMaxMod=dich.maxModuliDaQuadro(quadro);
      for (int indmod=1; indmod<=numMaxMod; indmod++)
      {
        // The module part of the key, e.g. module 3 gives "00000003", the same shape as the mod1
        // literal.
        String mioModello=Util.formNum(8, indmod);
        for (int indriga=1; indriga<=8; indriga++)
        {
          String miaRiga=Util.formNum(3, indriga);
          // For example, column 005 of this row is read with key quadroRiga+"005"+mioModello.
          // Diagnostics about the whole row put three spaces where the column would go.
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
          {
            // A zero value is treated as a missing field by the checks below.
            long rendita=  L(quadroRiga+"001"+mioModello);
            long utilizzo= L(quadroRiga+"002"+mioModello);
            long possessoGiorni=L(quadroRiga+"003"+mioModello);
            double possessoPerc=D(quadroRiga+"004"+mioModello);
            long canone=   L(quadroRiga+"005"+mioModello);
            long casiPart= L(quadroRiga+"006"+mioModello);
            //- svolgo alcuni controlli base (se qualcuno manca è un errore grave)
            if (rendita==0 && casiPart!=3)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"001"+mioModello, "", "");
            // The use code drives most of the following rules; use 7 reverses the day and
            // percentage requirements.
            if (utilizzo==0)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"002"+mioModello, "", "");
            // With use 7 a zero day count is accepted. A nonzero day count only raises the warning
            // 2909 instead of an error.
            if (possessoGiorni==0 && utilizzo!=7)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"003"+mioModello, "", "");
            //- con utilizzo 7 giorni e percentuale di possesso non vanno indicati
            if (possessoGiorni!=0 && utilizzo==7)
              rc=Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2909", quadroRiga+"003"+mioModello, "", "");
            // Same pattern for the percentage: required unless use is 7, and a warning 2910 if
            // given with use 7.
            if (possessoPerc==0 && utilizzo!=7)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"004"+mioModello, "", "");
            // In the rules that follow, isInside tests a value against a comma-terminated list
            // such as "3,4,8,10,". Case 4 lifts the rent requirement, and cases 1 and 3 demand use
            // 9.
            if (possessoPerc!=0 && utilizzo==7)
              rc=Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2910", quadroRiga+"004"+mioModello, "", "");
            //- se uso 3,4,8,10 ci vogliono caso e importo canone
            if (Util.isInside(utilizzo, "3,4,8,10,") && canone==0 && casiPart!=4)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2911", quadroRiga+"   "+mioModello, "", "");
            //- il canone è ammesso solo con utilizzo 1,3,4,8,10
            if (!Util.isInside(utilizzo, "1,3,4,8,10,") && canone!=0)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2912", quadroRiga+"   "+mioModello, "", "");
            //- casi 1 e 3 vuol dire uso altro quindi ci vuole 9 in utilizzo
            if (Util.isInside(casiPart, "1,3,") && utilizzo!=9)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2913", quadroRiga+"   "+mioModello, "", "");
            //- caso 4 vuole utilizzo 1,3,4,8,10
            if (casiPart==4 && !Util.isInside(utilizzo, "1,3,4,8,10,"))
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2914", quadroRiga+"   "+mioModello, "", "");
            //- con utilizzo 8 o 10 ci vuole il contratto nelle righe 11-13 riferito a questa riga
            if ((utilizzo==8 || utilizzo==10) && !liquidaBRicercaContratto(quadro, indriga, indmod))
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2915", quadroRiga+"   "+mioModello, "", "");
          }
        }
        //- quadro dati catastali
        for (int indriga=11; indriga<=13; indriga++)
        {
          // Rows 11 to 13 are read as strings except column 003. A string field counts as missing
          // when S returns "0".
          String miaRiga=Util.formNum(3, indriga);
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
          {
            // These checks report at level 4, lower than the level 12 used in the rows above.
            if (D(quadroRiga+"003"+mioModello)==0)
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"003"+mioModello, "", "");
            if (S(quadroRiga+"004"+mioModello).equals("0"))
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"004"+mioModello, "", "");
            if (S(quadroRiga+"005"+mioModello).equals("0"))
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"005"+mioModello, "", "");
            if (S(quadroRiga+"007"+mioModello).equals("0"))
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"007"+mioModello, "", "");
            //- il comune è sempre obbligatorio
            if (S(quadroRiga+"A07"+mioModello).equals("0"))
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"A07"+mioModello, "", "");
            //- se uso il codice devo avere per forza il comune corretto (errore grave)
            else if (!ComuniProvincia.esisteCodCat(S(quadroRiga+"A07"+mioModello)))
              rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", quadroRiga+"A07"+mioModello, S(quadroRiga+"A07"+mioModello), "");
            // Checked whether or not the municipality branch above reported anything.
            if (S(quadroRiga+"008"+mioModello).equals("0"))
              rc=Diagnostici.DIA(rc, 4, codFiscDichiarante, "1016", quadroRiga+"008"+mioModello, "", "");
          }
        }
      }
      // Only module 1 is looked at: column 007 of its row 001 must be zero.
      if (dich.esisteQuadroRigaModello(quadro+"001"+mod1))
      {
        if (L(quadro+"001007"+mod1)!=0)
          rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2970", quadro+"001007"+mod1, "", "");
      }
      // E.g. 009001=100, 009002=50, 009003=200: 200 exceeds 150, so 2972 is raised.
      if (D(quadro+"009003"+mod1)>
          D(quadro+"009001"+mod1)+D(quadro+"009002"+mod1))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2972", quadro+"009003"+mod1, "", "");
      // Folds rc into the section's stored amount.
      varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
      return rc;
    }


    // mi devo ricavare il quadro di contratto
    private boolean liquidaBRicercaContratto (String quadro, int riga, int modulo)
    {
      int rc = 0;
      // devo scorrere in tutti i modelli le righe 11,12,13 per cercare la riferibilita
      int numMaxMod=dich.maxModuliDaQuadro(quadro);
      // A row of any module refers to the property when column 001 equals the property row number
      // and column 002 equals its module. E.g. property row 2 of module 1 is matched by 001=2 with
      // 002 either 1 or 0, since 0 stands for module 1.
      for (int indmod=1; indmod<=numMaxMod; indmod++)
      {
        String mioModello=Util.formNum(8, indmod);
        for (int indriga=11; indriga<=13; indriga++)
        {
          String miaRiga=Util.formNum(3, indriga);
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
          {
            long ordRif=  L(quadroRiga+"001"+mioModello);
            long modNum=  L(quadroRiga+"002"+mioModello);
            if (ordRif==riga)
              if (modNum==modulo || (modNum==0 && modulo==1))
                return true;
          }
        }
      }
      // Reached only when no row in 11 to 13 of any module refers to the given row and module.
      return false;
    }

    /**
     * Checks rows 1 to 3 and 5 to 7, then the module-1 totals. It also compares them against two
     * companion sections whose fields it reads.
     */
    private int liquidaC (String quadro)
    {
      int rc = 0;
      boolean flagSezione=false;
      String mod1="00000001";
      String codice="";
      long valore=0;
      double comodo=0d;
      String XC="";
      String RC="";
      // "CD" is paired with XC and RC; any other section value uses YC and SC.
      if (quadro.equals("CD"))
      {
        XC="XC";
        RC="RC";
      }
      else
      {
        XC="YC";
        RC="SC";
      }
      // flagSezione becomes true as soon as any present row has its checked column nonzero.
      // Present rows with a zero there raise 1016 instead.
      int numMaxMod=dich.maxModuliDaQuadro(quadro);
      for (int indmod=1; indmod<=numMaxMod; indmod++)
      {
        String mioModello=Util.formNum(8, indmod);
        for (int indriga=1; indriga<=3; indriga++)
        {
          String miaRiga=Util.formNum(3, indriga);
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
            if (D(quadroRiga+"003"+mioModello)==0)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"003"+mioModello, "", "");
            else
              flagSezione=true;
        }
        for (int indriga=5; indriga<=7; indriga++)
        {
          String miaRiga=Util.formNum(3, indriga);
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
            if (D(quadroRiga+"002"+mioModello)==0)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"002"+mioModello, "", "");
            else
              flagSezione=true;
        }
      }
      // !(valore==0 || flagSezione) means a nonzero total with no valued row. E.g. 008001=300 with
      // every row zero gives 2877.
      codice=quadro+"008001"+mod1;
      valore=L(codice);
      if (!(valore==0 || flagSezione))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2877", codice, valore, "");
      codice=quadro+"009001"+mod1;
      valore=L(codice);
      if (!(valore==0 || flagSezione))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2878", codice, valore, "");
      codice=quadro+"010001"+mod1;
      valore=L(codice);
      if (!(valore==0 || flagSezione))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2879", codice, valore, "");
      // The day count 004001 is allowed only when RC 005002 differs from XC 005004. E.g. 10 and 10
      // give comodo 0, so a nonzero 004001 raises 2973.
      comodo=  D(RC+"005002"+mod1)-D(XC+"005004"+mod1);
      codice=quadro+"004001"+mod1;
      valore=L(codice);
      if (!(valore==0 || comodo!=0))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2973", codice, valore, "");
      codice=quadro+"004002"+mod1;
      valore=L(codice);
      // The second day count 004002 needs a nonzero XC 005004.
      if (!(valore==0 || (D(XC+"005004"+mod1)!=0)))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2974", codice, valore, "");
      // E.g. 200 plus 200 days gives 400, which is above 365 and is reported at level 16 with the
      // sum.
      comodo=  D(quadro+"004001"+mod1)+D(quadro+"004002"+mod1);
      if (comodo>365)
        rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2975", quadro+"004001"+mod1, comodo, "");
      // The section's amount in varGlob absorbs the code from every check above.
      varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
      return rc;
    }



    /**
     * Checks rows 1 to 4 of each module. Row 4 also carries an expense column, which is checked
     * against column 002 of the same row.
     */
    private int liquidaD (String quadro)
    {
      // ciclo sui moduli ed eseguo i controlli di base sulle righe
      int rc = 0;
      int numMaxMod=dich.maxModuliDaQuadro(quadro);
      for (int indmod=1; indmod<=numMaxMod; indmod++)
      {
        String mioModello=Util.formNum(8, indmod);
        for (int indriga=1; indriga<=4; indriga++)
        {
          String miaRiga=Util.formNum(3, indriga);
          String quadroRiga=quadro+miaRiga;
          if (dich.esisteQuadroRigaModello(quadroRiga+mioModello))
          {
            if (L(quadroRiga+"001"+mioModello)==0)
              rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga+"001"+mioModello, "", "");
            // A missing column 002 is an error on rows 1 and 2 but only a warning on rows 3 and 4.
            // A missing column 001 is an error on all four rows.
            int rcAppo=12;
            if (indriga==3 || indriga==4)
              rcAppo=LiquidatoreOld.CODWARNING;
            if (L(quadroRiga+"002"+mioModello)==0)
              rc=Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1016", quadroRiga+"002"+mioModello, "", "");
            if (indriga==4)
            {
              long spese=L(quadroRiga+"003"+mioModello);
              // Expenses are rejected when the row's column-001 code is 4, 5, 6 or 9.
              if (spese!=0 && Util.isInside(L(quadroRiga+"001"+mioModello), "4,5,6,9,"))
                rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2875", quadroRiga+"   "+mioModello, "", "");
              // E.g. spese 500 against 400 in column 002 raises 2876 at level 16, with both
              // amounts passed to the diagnostic.
              if (spese>L(quadroRiga+"002"+mioModello))
                rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2876", quadroRiga+"   "+mioModello, spese, L(quadroRiga+"002"+mioModello));
            }
          }
        }
      }
      // Stores the combined code in the section's amount, as the other methods do.
      varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
      return rc;
    }

    private int liquidaE (String quadro)
    {
      int rc = 0;
      rc=Util.aggRc(rc,liquidaESezI(quadro));
      rc=Util.aggRc(rc,liquidaESezII(quadro));
      rc=Util.aggRc(rc,liquidaESezIII(quadro));
      rc=Util.aggRc(rc,liquidaESezIV(quadro));
      return rc;
    }

  


    /**
     * Liquida la sezione I del quadro
     */
    private int liquidaESezI(String quadro) {
      // rc is threaded through every DIA call, which takes the previous code and returns the
      // updated one; the final value is returned.
      int rc = 0;
      // Module keys are 8-digit zero-padded numbers, the same format Util.formNum(8, n) produces
      // in the module loop, so mod1 to mod3 address the first three modules.
      String mod1 = "00000001"; 
      String mod2 = "00000002";
      String mod3 = "00000003"; 
      String mioModello;
      String quadroRiga;
      String miaRiga;
      String codice;
      String colonna;
      int codice_onere; 
      int indriga;
      int indmod;
      int i;
      int indice;
      int numMaxMod;
      long importo;
      double comodo;
      double cod15;
      double cod16;
      double cod17;
      double cod18;
      double cod19;
      double cod20;
      double PL006;
      double sommaE1_E3;

      double limite;
      int[] contatore = new int[14];
      double cod23;
      double cod24;
      double cod25;

      comodo = 0;
      cod15 = 0;
      cod16 = 0;
      cod17 = 0;
      cod18 = 0;
      cod19 = 0;
      cod20 = 0;
      cod23 = 0;
      cod24 = 0;
      cod25 = 0;
      limite = 0;
      codice = "";

      // Numero massimo di moduli in base al quadro
      numMaxMod = dich.maxModuliDaQuadro(quadro);

    
      // calcolo somma E001 - E002- E003
      sommaE1_E3 = D(quadro + "001" + "001" + mod1) + D(quadro + "001" + "002" + mod1) + D(quadro + "002" + "001" + mod1) + D(quadro + "003" + "001" + mod1);

   
      // The limit depends only on row 001 (both columns) and row 002: if all three are zero it is
      // 15494, otherwise 15365. Row 003 enters the sum but not this choice.
      if(D(quadro + "001" + "001" + mod1) == 0 && D(quadro + "001" + "002" + mod1) == 0 && D(quadro + "002" + "001" + mod1) == 0) {
        limite = 15494; 
      } else {
        limite = 15365;
      }
      
      // Controllo su 730-1/E000

      if (D(quadro + "000" + "000" + mod1) != 0 && sommaE1_E3 <= limite) {
        // E000 is reported when it is filled in while the sum is at or below the limit; for
        // example, a sum of 15000 with limit 15365 triggers 2979.
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2979", quadro + "000" + "000", "", "");
      }

      
      // Controllo su 730-1/E002
      
      codice = quadro + "002001";
      if (D(codice + mod1) > 6197) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 6197.0);
      }

      // Controllo su 730-1/E006
      codice = quadro + "006001";
     
      // Row 006 is checked in modules 1 to 3 only for values above zero but under 15366. Filled
      // modules beyond the third are reported separately as 2982 in the module loop.
      if (D(codice + mod1) > 0 && D(codice + mod1) < 15366) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod1, D(codice + mod1), 15366.0);
      }
      
      if (D(codice + mod2) > 0 && D(codice + mod2) < 15366) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod2, D(codice + mod2), 15366.0);
      }
      
      if (D(codice + mod3) > 0 && D(codice + mod3) < 15366) {
           rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2859", codice + mod3, D(codice + mod3), 15366.0);
      }
      
      // Controllo su 730-1/E007
      codice = quadro + "007001";
      if (D(codice + mod1) > 3615) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 3615.0);
      }
         
     // Controllo su 730-1/E008
     codice = quadro + "008001";
     double c008001 =D(codice + mod1);
     double c007001= D(quadro + "007001" + mod1);
     // Rows 007 and 008 share a combined ceiling of 2066. With E007 at 1500 the room left is 566,
     // so an E008 of 600 is reported against 566. With E007 at 2066 or more, any nonzero E008 is
     // reported against 0.
     if (c007001 >= 2066) {
         if (c008001 != 0) {
             rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, c008001, 0.0);
         }
       } else {
         comodo = 2066 - c007001;
         if (c008001 > comodo) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, c008001, comodo);
         }
       }

       // Controllo su 730-1/E009
       codice = quadro + "009001";
     if (D(codice + mod1) > 2582) {
       rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 2582.0);
     }

     // Controllo su 730-1/E010
     codice = quadro + "010001";
     if (D(codice + mod1) > 2582) {
         rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 2582.0);
     }
     
     // Controllo su 730-1/E011
     colonna = quadro.equals("ED") ? "001" : "002";

     // The PL column is 001 for quadro ED and 002 for any other quadro. E011 may not exceed PL001
     // plus PL002 of that column.
     comodo = D("PL001" + colonna + mod1) + D("PL002" + colonna + mod1); 
    
     
     codice = quadro + "011001";
     if (D(codice + mod1) > comodo) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2860", codice + mod1, D(codice + mod1),  comodo);
     }

     // Controllo su 730-1/E012
     comodo = 1291;
     codice = quadro + "012001";
    
     if (D(codice + mod1) > 1291) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 1291.0);
     }

      // Modules run from 1 to the maximum allowed for this quadro. Missing fields are read through
      // the same accessors as present ones.
      for (indmod = 1; indmod <= numMaxMod; indmod++) {
          mioModello = Util.formNum(8, indmod);

          if (D(quadro + "006001" + mioModello) > 0 && indmod > 3) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2982", quadro + "006001" + mioModello, "", "");
          }
          

          //Controllo su 730-1/E004
           codice = quadro + "004001" + mioModello; 
           comodo = D(codice);
           

           if (comodo > 18076) {
               rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1027", codice, comodo, 18076.0);
           }
          

          // Rows 015 to 017 each hold an onere code in column 001 and an amount in column 002.
          // Amounts are summed per code across all rows and modules before the caps below are
          // applied.
          for (indriga = 15; indriga <= 17; indriga++) {

           miaRiga = Util.formNum(3, indriga);
           quadroRiga = quadro + miaRiga;
          
           codice_onere = I(quadroRiga + "001" + mioModello);
           importo = L(quadroRiga + "002" + mioModello);
           
           //Diagnostico di WARNING su codice onere diverso da 0 e importo uguale 0   
           if (codice_onere != 0 && importo == 0) {
             rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2946", quadroRiga +  "   " + mioModello, "", "");
           }
           
           // Diagnostico di WARNING su codice onere uguale  0 e importo diverso da 0
           if (codice_onere == 0 && importo != 0) {
             rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2947", quadroRiga +  "   " + mioModello, "", "");
           }

           // incremento il contatore per stabilire se ci sono più righe con lo stesso onere detraibile
           indice = codice_onere - 15;
          
           if (indice >= 0 && indice < contatore.length) {
               contatore[indice] = contatore[indice] + 1;
           }
           
           //Calcolo dell'ammontare di ciascun codice di onere
           if (codice_onere == 15) {
               cod15 = cod15 + importo;
           } else if (codice_onere == 16) {
               cod16 = cod16 + importo;
           } else if (codice_onere == 17) {
               cod17 = cod17 + importo;
           } else if (codice_onere == 18) {
               cod18 = cod18 + importo;
           } else if (codice_onere == 19) {
               cod19 = cod19 + importo;
           } else if (codice_onere == 20) {
               cod20 = cod20 + importo;
           } else if (codice_onere == 23) {
               cod23 = cod23 + importo;
           } else if (codice_onere == 24) {
               cod24 = cod24 + importo;
           } else if (codice_onere == 25) {
               cod25 = cod25 + importo;
           }
           
         }
      }
      
        
      // controllo sui codici onere presenti su più righe
      for (i = 0;i < contatore.length; i++) {
          // The diagnostic number is 2983 plus the slot, padded to 4 digits; slot 1 (code 16) seen
          // on two or more rows yields 2984.
          String diagn = Util.formNum(4, 2983 + i);
          if (contatore[i] > 1) {
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, diagn, quadro, "", "");
          }
      }
     
      if (cod15 != 0) {
        
         // A nonzero total for code 15 must lie between 52 and 103291 inclusive.
         if (cod15 < 52 || cod15 > 103291) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2861", quadro, cod15, "");
         }
      }

      if (cod16 > 2066) { 
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2869", quadro, cod16, 2066.0);
      }
     
      if (cod17 > 1500) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2882", quadro, cod17, 1500.0);
      }
     
      if (cod18 > 1291) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2883", quadro, cod18, 1291.0);
      }

      if (cod19 > 2066) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2884", quadro, cod19, 2066.0);
      }
  

      colonna = quadro.equals("ED") ? "001" : "002"; 
      PL006 = D("PL006" + colonna + mod1);

      // The cap is 30% of PL006, rounded, with one unit of slack. For PL006 10000 the cap is 3000,
      // so 3001 passes and 3002 is reported. Codes 20 and 24 share this cap, each compared
      // separately.
      comodo = Math.round(PL006 * 0.30);
     
      
      if (cod20 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2885", quadro, cod20, comodo);
      }

      if (cod24 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2938", quadro, cod24, comodo);
      }


      // Code 23 is capped at 2% of PL006, rounded, again with one unit of slack: PL006 10000 gives
      // 200, so 202 is reported.
      comodo = Math.round(PL006 * 0.02);
     
     
      if (cod23 > (comodo + 1)) {
          rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2937", quadro, cod23, comodo);
      }

      if (cod25 > 258) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2962", quadro, cod25, 258.0);
      }
         
      return rc;
    }

  /**
   * Liquida  Sezione II in base al  quadro
   */
  
    private int liquidaESezII(String quadro) {
    int rc = 0;
    int indmod;
    int codice_onere;
    int numMaxMod;
    int i;
    int indice;
    double cod1; 
    double cod2;
    double cod3;
    double importo;
    double PL006;
    double comodo;
    String codice; 
    String mod1 = "00000001";
    String colonna;
    String mioModello;
    int[] contatore = new int[5];
    double[] rigoE23 = {0, 0};

    comodo = 0;
    codice = "";
  
    // Numero massimo di moduli in base al quadro
    numMaxMod = dich.maxModuliDaQuadro(quadro);

    // As in section I, PL values come from column 001 for ED and column 002 otherwise.
    colonna = quadro.equals("ED") ? "001" : "002"; 

    PL006 = D("PL006" + colonna + mod1);

    cod1 = 0;
    cod2 = 0;
    cod3 = 0;
 
    codice = quadro + "019001"; 

    if (D(codice + mod1) > 1549) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 1549.0);
    }
    
    codice = quadro + "020001";
    
    if (D(codice + mod1) > 7231) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, D(codice + mod1), 7231.0);
    }

    // Controlli sul rigo E23
    if (D(quadro + "023002" + mod1) > D(quadro + "023003" + mod1)) {
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2963", quadro + "023002" + mod1, D(quadro + "023002" + mod1), "");
    }
   
    //Diagnostico di WARNING su primo campo del rigo diverso da 0 e nessun altro campo del rigo presente
    long c023001 = L(quadro + "023001" + mod1);

    // A warning is raised when column 001 of row 023 is set but none of columns 002 to 006 is
    // present in module 1.
    boolean trovato = dich.esisteAlmenoUnCampo(quadro, "023", new String[]{"002", "003", "004", "005", "006"}, mod1);
    if (c023001 != 0 && !trovato) {
        rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2944", quadro + "023" + "   " + mod1, "", "");
    }

   
    // Calcola il Fondo previdenza.
    rigoE23 = pf.liquidaPrevidenzaComplementare("730" + colonna); 
      
   
    
    if (Math.abs(D(quadro + "023002" + mod1) - rigoE23[0]) > tolleranza_2) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", quadro + "023002" + mod1, D(quadro + "023002" + mod1), rigoE23[0]);
    }
    if (Math.abs(D(quadro + "023003" + mod1) - rigoE23[1]) > tolleranza_2) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018", quadro + "023003" + mod1, D(quadro + "023003" + mod1), rigoE23[1]);
    }

    
    for (indmod = 1; indmod <= numMaxMod; indmod++) {

        mioModello = Util.formNum(8, indmod);
      
        // Row 024 appears once per module, with the code in column 001 and the amount in column
        // 002.
        codice_onere = I(quadro + "024001" + mioModello);
        
        importo = D(quadro + "024002" + mioModello);

        
        //Diagnostico di WARNING su codice onere diverso da 0 e importo uguale 0   
        if (codice_onere != 0 && importo == 0) {
           rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2946", quadro + "024" +  "   " + mioModello, "", "");
        }
           
        // Diagnostico di WARNING su codice onere uguale  0 e importo diverso da 0
        if (codice_onere == 0 && importo != 0) {
           rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2947", quadro + "024" +  "   " + mioModello, "", "");
        }
         
        if (codice_onere == 1) {
            cod1 = cod1 + importo;
        } else if (codice_onere == 2) {
           cod2 = cod2 + importo;
        } else if (codice_onere == 3) {
            cod3 = cod3 + importo;
        }

       
        // Controllo su 730-1/E024
        indice = codice_onere - 1;

        if (indice >= 0 && indice < contatore.length) {
          contatore[indice] = contatore[indice] + 1;
        }
    }

    
    // controllo sull'importo con codice onere 1
    
    if (cod1 > 1808) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2964", quadro, cod1, 1808.0);
    }


    // controllo sull'importo con codice onere 2
    comodo = Math.round(PL006 * 0.02); 
    if (cod2 > (comodo + 1)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2965", quadro, cod2, comodo);
    }

    // controllo sull'importo con codice onere 3
    comodo = Math.round(PL006 * 0.1); 
    comodo = Math.min(70000, comodo); 
    if (cod3 > (comodo + 1)) {
        rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2120", quadro, cod3, comodo);
    }

    for (i = 0;i < contatore.length; i++) {
          String diagn = Util.formNum(4, 2848 + i);
          if (contatore[i] > 1) {
            rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, diagn, quadro, "", "");
          }
      }

    return rc;
    }
    
    
    /**
     * Liquida la sezione III del quadro
     */

    private int liquidaESezIII(String quadro) {
      int indriga;
      int indmod;
      int rc = 0;
      int eta = 0;
      int numMaxMod;
      String data_nascita;
      String mioModello;
      String miaRiga;
      String quadroRiga;
      Riga riga;

      //{calcola eta'}
      if (quadro.equals("ED")) {
        // The birth date comes from BS position 20 for ED and position 77 otherwise, trimmed of
        // spaces.
        data_nascita = BS(20).trim();
      } else {
        data_nascita = BS(77).trim();
      }


      // Only an 8-character date is used, with the year in its last four characters. For
      // "15031950" the age is the reference year minus 1950; otherwise the age stays 0.
      if (data_nascita.length() == 8) {
        eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8)); 
      }
      
      // An age above 150, for example from a malformed year read as 0, is reset to 0, the same as
      // a missing date.
      if (eta > 150) {
        eta = 0;
      }


      // Numero massimo di moduli in base al quadro
      numMaxMod = dich.maxModuliDaQuadro(quadro);
        
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
           
            for (indriga = 25; indriga <= 28; indriga++) {

                miaRiga = Util.formNum(3, indriga);
                quadroRiga = quadro + miaRiga;

                // A Ristrutturazione is created and liquidated only where the row exists for that
                // module. Its outcome is not added to rc, so this section returns 0.
                if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
                   riga = new Ristrutturazione(doc, quadro, indriga, indmod, eta);
                   riga.liquida();
                }
             }
        }

       return rc;
   } 

  

/*
 * Runs field coherence checks on declaration sections and reports each failed rule through
 * Diagnostici.DIA. Every field key is built as section code, three-digit row, three-digit column
 * and eight-digit module number. Both methods pass a single return code rc through every DIA call
 * and return it, so each new diagnostic is combined with the earlier ones rather than replacing
 * them. liquidaESezIV checks paired day and amount fields across modules and then compares totals
 * with fixed limits and with a share of a PL field. liquidaF cross-checks withholding fields
 * against companion sections chosen from the section code, hands the foreign-income rows to
 * SezioneRedditiEsteri, checks rows 009 and 010 in each module, and stores rc against the section
 * in varGlob.
 */

     


    /**
     * Returns the combined diagnostic code for the given section. It is the only method here that
     * reads PL013 column 001 when the section is ED and column 002 otherwise.
     */
    private int liquidaESezIV (String quadro) {
/**
 *  Controlli di coerenza quadro
 */

        int    rc=0;
        String mioModello;
        // The first module key, in the same eight-digit form that Util.formNum(8, indmod) builds
        // inside the loop; the totals checks read only this module.
        String mod1 = "00000001";
        String mod2 = "00000002";
        long c029001, c030001;
        int indmod;
        int contatore[] = new int[2];
        double giorniE29=0, giorniE30=0;
        double comodo=0;
        String diagn, codice="";

        int numMaxMod = dich.maxModuliDaQuadro(quadro);
        // Chooses the PL013 column: "001" for ED and "002" for any other section code.
        String col = quadro.equals("ED") ? "001" : "002";
        double c029002,c030002;
        double importo;
        int codice_onere; // Campi E32
        int indice;
        // Declared int, so each `+=` with the double importo truncates the running sum back to an
        // int.
        int cod2=0;     // Somma degli importi con codice onere 2
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            c029001 = L (quadro+"029"+"001"+mioModello);
            c030001 = L (quadro+"030"+"001"+mioModello);
            c029002 = D (quadro+"029002"+mioModello);
            c030002 = D (quadro+"030002"+mioModello);
            // Rows 029 and 030 must have both columns filled or both empty. Column 002 set without
            // 001 raises 2887, and 001 set without 002 raises 2886.
            if (c029002!= 0 && c029001 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"029001"+mioModello,"","");
            if (c029001!= 0 && c029002 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"029002"+mioModello,"","");
            if (c030002!= 0 && c030001 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2887", quadro+"030001"+mioModello,"","");
            if (c030001!= 0 && c030002 == 0)
              rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2886", quadro+"030002"+mioModello,"","");
            // Day counts from column 001 are added up over all modules, so the 365-day limits
            // below apply to the whole section rather than to a single module.
            giorniE29 += c029001;
            giorniE30 += c030001;
  // Controllo sul quadro
             codice_onere = I (quadro+"032001"+mioModello);
             importo = D(quadro+"032002"+mioModello);
             if (codice_onere != 0 && importo == 0)
                 rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2946",quadro+"032"+"   "+mioModello,"","");
             if (codice_onere == 0 && importo != 0)
                 rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"2947",quadro+"032"+"   "+mioModello,"","");
             if (codice_onere == 2) cod2 += importo;
  // Conteggio dei codici onere ripetuti
             indice = codice_onere-1;
             if (indice >= 0 && indice < contatore.length) contatore[indice]++;
             }

         for (indice=0;indice<contatore.length;indice++) {
             // Index 0 gives diagnostic 2827 and index 1 gives 2828; a code found in more than one
             // module raises the diagnostic for its index.
             diagn = Util.formNum(4, 2827 + indice);
             if (contatore[indice] > 1)
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro,"","");
         }

        if (giorniE29 > 365)
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2846", quadro+"029001","","");
        if (giorniE30 > 365)
           rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2847", quadro+"030001","","");
        // Catches totals that break the limit only together. For example, 200 and 200 days raise
        // 2956.
        if(giorniE29 <= 365 && giorniE30 <= 365 && giorniE29+giorniE30 > 365)
           rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2956",quadro,"","");
// Controllo codice onere 2 rispetto al 30% di PL013 /////////////////////////////////////////////
        comodo = Math.round (D (new StringBuffer("PL013").append(col).append(mod1).toString()) * 0.3);
        // Allows a tolerance of one. For example, PL013 = 10000 gives comodo 3000, so a code-2
        // total of 3001 passes and 3002 raises 2966.
        if (cod2 > (comodo + 1) )
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2966", quadro,cod2,comodo);
// Controllo reddito ////////////////////////////////////////////////////////////////////
        if (L(quadro+"033001"+mod1) > 1820)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", quadro+"033001"+mod1, L(quadro+"033001"+mod1),1820.0);
        return rc;
    }

    /**
     * Returns the combined diagnostic code and also records it for the section in varGlob before
     * returning.
     */
    private int liquidaF (String quadro) {
/**
 *  Controlli di coerenza quadro
 */
        int    rc=0;
        String mioModello;
        int indmod, indriga, numMaxMod=0;
        long comodo=0;
        String mod1 = "00000001";
        String colonna = "";
        String QuadroC, QuadroD, RC, XD, riga;
        double comodo_reddito=0, comodo_lorda=0;

           // FD pairs with CD, DD, RC and XD and reads PL column 001. Any other section code pairs
           // with CC, DC, SC and YD and reads column 002.
           if (quadro.equals("FD")) {
           QuadroC="CD"; QuadroD="DD"; RC="RC"; XD="XD"; colonna = "001";
           }
           else {
           QuadroC="CC"; QuadroD="DC"; RC="SC"; XD="YD"; colonna = "002";
           }
/**
 *  Controlli di coerenza quadro
 */
        if (L(quadro+"002004"+mod1) != 0 && D(XD+"001001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957",quadro+"002004"+mod1,"","");
        // Columns 005 and 006 of row 002 both require row 005 column 001 of the RC/SC section, but
        // they raise separate diagnostics, 2880 and 2881.
        if (L(quadro+"002005"+mod1) != 0 && L(RC+"005001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880",quadro+"002005"+mod1,"","");
        if (L(quadro+"002006"+mod1) != 0 && L(RC+"005001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881",quadro+"002006"+mod1,"","");
        // Controllo rigo 004
        long c004002 = L(quadro+"004002"+mod1);
        long c004004 = L(quadro+"004004"+mod1);
        // A value in column 002 or 004 of row 004 needs column 001, otherwise 1016 is raised.
        if ((c004002 != 0 || c004004 != 0) && L(quadro+"004001"+mod1) == 0)
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"1016", quadro+"004001"+mod1,"","");
/**
 *  Controlli con altri quadri
 */
        // Le trattenute non possono essere maggiori
        //                           della somma dei dati degli altri quadri
        numMaxMod = dich.maxModuliDaQuadro(QuadroD);
        // Adds up column 004 of rows 001 to 004 in every module of the DD/DC section. This total
        // is part of the ceiling for field 006002.
        long ritenuteD = 0;
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (indriga = 1; indriga <=4; indriga++) {
                riga = Util.formNum(3,indriga);
                ritenuteD = ritenuteD + L(QuadroD+riga+"004"+mioModello);
            }
        }
        comodo = ritenuteD + L(QuadroC+"008"+"001"+mod1)
                           + L(quadro+"001"+"001"+mod1)
                           + L(quadro+"001"+"002"+mod1)
                           + L(quadro+"002"+"001"+mod1)
                           + L(quadro+"002"+"005"+mod1);
        // Each of fields 006002, 006003 and 006004 must not exceed the sum built just before it
        // from its own section and the C section. On failure, DIA receives both the field value
        // and the limit.
        if (L(quadro+"006002"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888",
                                       quadro+"006002"+mod1,L(quadro+"006002"+mod1),comodo);
       // Controllo con dati del quadro C
        comodo = L(QuadroC+"009001"+mod1)
                           + L(quadro+"002"+"002"+mod1)
                           + L(quadro+"002"+"004"+mod1)
                           + L(quadro+"002"+"006"+mod1);
        if (L(quadro+"006003"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889",
                                       quadro+"006003"+mod1,L(quadro+"006003"+mod1),comodo);
        // Controllo con dati del quadro C
        comodo = L(QuadroC+"010001"+mod1)
                 +L(quadro+"002"+"003"+mod1);
        if (L(quadro+"006004"+mod1) > comodo)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890",
                                       quadro+"006004"+mod1,L(quadro+"006004"+mod1),comodo);
        // Controllo rigo 007
        if (L(quadro+"007"+"001"+mod1) != 0 && L(quadro+"007"+"002"+mod1) != 0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891",quadro+"007"+"   "+mod1,"","");
        // A nonzero value below 51 in 007002 raises 2892; this includes negative values.
        if (L(quadro+"007"+"002"+mod1) < 51 && L(quadro+"007"+"002"+mod1) !=0)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892",
                                  quadro+"007002"+mod1,L(quadro+"007002"+mod1),"");
        // Module count for the section itself, replacing the DD/DC count used in the loop above.
        numMaxMod = dich.maxModuliDaQuadro(quadro);

                // Sezione redditi esteri
        Sezione sezione = new SezioneRedditiEsteri(doc,quadro,numMaxMod,8,8,"73006_SezioneRedditiEsteri",
                                D("PL006"+colonna+mod1),
                                D("PL013"+colonna+mod1),
                                D("PL021"+colonna+mod1),
                                aliquote);
        // Runs the foreign-income section with the module count, the three PL values for the
        // chosen column and the rate table; its result does not change rc.
        sezione.liquida();
        // Controlli sui righi 009 e 010 di ogni modulo
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            riga = "009";
            // Row checks run only for modules in which the row exists, so modules without the row
            // raise nothing.
            if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) {
                long tipo = L(quadro+riga+"001"+mioModello);
                long anno = L(quadro+riga+"003"+mioModello);
                if (tipo == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"001"+mioModello,"","");
                // Column 002 of row 009 may be filled only when the type is 9; for row 010 the
                // matching rule, code 2901, forbids it when the type is 1.
                if (tipo != 9 && L(quadro+riga+"002"+mioModello) != 0)
                      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2897",quadro+riga+"   "+mioModello,"","");
                if (anno == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"003"+mioModello,"","");
                if (L(quadro+riga+"004"+mioModello) == 0)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"004"+mioModello,"","");
                // Only type 6 requires column 004 to be no greater than column 005; when it is
                // greater, 2119 reports both values.
                if (L(quadro+riga+"004"+mioModello) > L(quadro+riga+"005"+mioModello) && tipo == 6)
                      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2119",quadro+riga+"004"+mioModello,L(quadro+riga+"004"+mioModello),
                                                                                                       L(quadro+riga+"005"+mioModello));
            }

            riga = "010";
            if (dich.esisteQuadroRigaModello(quadro+riga+mioModello)) {
                long tipo = L(quadro+riga+"001"+mioModello);
                long c01 = L(quadro+riga+"004"+mioModello);
                long c02 = L(quadro+riga+"005"+mioModello);
                if (tipo == 0)
                       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", quadro+riga+"001"+mioModello,"","");
                if (L(quadro+riga+"001"+mioModello) == 1 && L(quadro+riga+"002"+mioModello) != 0)
                       rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2901",quadro+riga+"   "+mioModello,"","");
                if (L(quadro+riga+"003"+mioModello) == 0)
                       rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016",quadro+riga+"003"+mioModello,"","");
            }
        }

        // Merges this run's rc into the amount already stored for the section, so results from
        // earlier runs are kept.
        varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));

        return rc;
    }


/*
 * Checks and computes values on a tax return read through keys built from section, 3-digit row,
 * 3-digit column and an 8-digit module number formatted by Util.formNum. Each finding goes through
 * Diagnostici.DIA, and its result is carried in a local rc that is returned. liquidaG and
 * liquidaGE walk dependant rows across modules and sum months per tax code in parallel Vectors.
 * They also update the shared pf object. liquidaPL runs per-column steps in a fixed order, and the
 * remaining helpers compute land and building amounts from totals passed in.
 */

	 //uno per quadro(GB, GD) per non accumulare i risultati
   private int liquidaG(String quadro) {
         int rc = 0;
         // numMesiC sums row 1 months and numMesiF sums rows with relation F or D whose B07 is
         // "C". A single row over 12 months is left out of either sum.
         int numMesiC = 0;
         int numMesiF = 0;
         // Counts only existing rows 2 to 6, across all modules; it is written out at the end of
         // the method.
         int numeroFamiliari = 0;
      
         int numMaxMod = dich.maxModuliDaQuadro(quadro);
      
         String mioModello;
         String miaRiga;
         String quadroRiga;
         int indmod;
      
         String relazParent = "";
         String cfFamiliare = "";
         int mesiCarico = 0;
         int mesiMinore3Anni = 0;
         String percDetrazC = "";
         /************************
          * memorizza i codici fiscali dei familiari e, per ciascuno, il totale dei mesi di carico
          * e dei mesi da minore di 3 anni, per controllare che non superino 12
          * vettori: codFisc (codici fiscali), mesi e mesiMinore (totali dei mesi)
          *************************/
         Vector codFisc = new Vector();
         // Kept index-aligned with codFisc and holding numbers as strings, so every update must
         // replace the element at the same index.
         Vector mesi = new Vector();
         Vector mesiMinore = new Vector();
      
         int indiceCF = 0;
         int mesiTot = 0;
      
         String colonna;
         // Selects the output column: "GD" gives "001" and any other section gives "002". This
         // picks which tolleranzapl014 key receives numeroFamiliari.
         if (quadro.equals("GD"))
            colonna = "001";
         else
            colonna = "002";
      
         int mesiCaricoPrimoFiglio = 0;
         for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 6; indriga++) {
               miaRiga = Util.formNum(3, indriga);
               quadroRiga = quadro + miaRiga;
               // Rows missing from a module are skipped entirely, so they neither count as
               // dependants nor reach any check.
               if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello))
                  continue;
               if (indriga > 1)
                  numeroFamiliari++;
               relazParent = S(quadroRiga + "001" + mioModello).trim();
               cfFamiliare = S(quadroRiga + "004" + mioModello).trim();
               mesiCarico = I(quadroRiga + "005" + mioModello);
               mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
               percDetrazC = S(quadroRiga + "B07" + mioModello).trim();
            
               // Reads B07 untrimmed here, while percDetrazC holds the trimmed value.
               if ((D(quadroRiga + "A07" + mioModello) != 0.0D) && (S(quadroRiga + "B07" + mioModello).equals("C"))) {
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   " + mioModello, "", "");
               }
            
               // Raises 2857 when the column 006 months exceed the column 005 months, for example
               // 8 against 6.
               if (D(quadroRiga + "006" + mioModello) > D(quadroRiga + "005" + mioModello)) {
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " + mioModello, "", "");
               }
            
            	if (indriga ==1 && mesiCarico <= 12)
                  numMesiC = numMesiC + mesiCarico;
              // Adds up across modules. Two modules each with 7 months on row 2 give 14 and
              // trigger 2951 below.
              if (indriga ==2 )           
                      mesiCaricoPrimoFiglio = mesiCaricoPrimoFiglio + mesiCarico;
            
               if (((relazParent.equals("F")) || (relazParent.equals("D"))) && (percDetrazC.equals("C"))) {
                  if (mesiCarico <= 12)
                     numMesiF = numMesiF + mesiCarico;
               }
            
               if (relazParent.equals("0")) {
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "001" + mioModello, "", "");
               }
               if (cfFamiliare.equals("0")) {
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
               }
            
               if (relazParent.equals("A")) {
                  if (percDetrazC.equals("C")) {
                     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2925", quadroRiga + "   " + mioModello, "", "");
                  }
               
                  if (mesiMinore3Anni != 0) {
                     rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   " + mioModello, "", "");
                  }
               }
            
               // Raises 2953 only for a non-numeric code "0"-free value that passes
               // Util.controlloCF and whose characters 6 to 8 are not in the listed set. The
               // substring is taken only after those earlier conditions hold, because && stops at
               // the first false one.
               if ((mesiMinore3Anni != 0) && (!cfFamiliare.equals("0")) && (!Util.isNumericoAssoluto(cfFamiliare)) &&
                     (Util.controlloCF(cfFamiliare)) && (!Util.isInside(cfFamiliare.substring(6, 8), "02,03,04,05,")))
                  rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
                 //memorizza codice familiare 
               if (!cfFamiliare.equals("0")) {
                  {
                  
                     // Linear search for an already stored code. indexOf then returns the first
                     // equal element, which is the same position the loop stopped at.
                     Enumeration listaCF = codFisc.elements();
                     indiceCF = -1;
                     String mioCF = null;
                     while (listaCF.hasMoreElements()) {
                        mioCF = (String) listaCF.nextElement();
                        if (mioCF.equals(cfFamiliare)) {
                           indiceCF = codFisc.indexOf(mioCF);
                           break;
                        }
                     }
                  
                     // The first occurrence stores the row's own months. A later occurrence adds
                     // to the stored totals, for example 8 then 6 months for the same code giving
                     // 14.
                     if (indiceCF == -1) {
                        codFisc.addElement(cfFamiliare);
                        mesi.addElement(String.valueOf(mesiCarico));
                        mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
                     }
                     else {
                        mesiTot = Integer.parseInt((String) mesi.elementAt(indiceCF)) + mesiCarico;
                        // Remove and insert at the same index keeps mesi aligned with codFisc and
                        // mesiMinore.
                        mesi.removeElementAt(indiceCF);
                        mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                     
                        mesiTot = Integer.parseInt((String) mesiMinore.elementAt(indiceCF)) + mesiMinore3Anni;
                        mesiMinore.removeElementAt(indiceCF);
                        mesiMinore.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                     }
                  }
               }
            
            }
         }
      
         // Controlla se i mesi sommati per cf danno piu' di 12 mesi
         for (indiceCF = 0; indiceCF < codFisc.size(); indiceCF++) {
            // Per-code totals over 12 raise 2926 for months of dependency and 2930 for months
            // under three years. The code itself is passed as the detail.
            mesiTot = Integer.parseInt((String) mesi.elementAt(indiceCF));
            if (mesiTot > 12) {
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", quadro, (String) codFisc.elementAt(indiceCF), "");
            }
         
         
            mesiTot = Integer.parseInt((String) mesiMinore.elementAt(indiceCF));
            if (mesiTot > 12) {
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2930", quadro, (String) codFisc.elementAt(indiceCF), "");
            
            }
         }
         if (numMesiC > 12) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2928", quadro, numMesiC, "");
            pf.detrazioneConiuge = false;
         }
         
         if (numMesiF > 12) { 
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2927", quadro, numMesiF, "");
            pf.detrazioneConiuge = false;
         }
         
         // Catches totals that pass each separate limit but not together. For example, 7 spouse
         // months plus 6 child months give 13, which raises 2929 and clears pf.detrazioneConiuge
         // as the other two checks do.
         if ((numMesiC <= 12) && (numMesiF <= 12) && ((numMesiC + numMesiF) > 12)) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2929", quadro, (numMesiC + numMesiF), "");
            pf.detrazioneConiuge = false;
         }
         
         if( mesiCaricoPrimoFiglio > 12)
         {
         rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2951", quadro, mesiCaricoPrimoFiglio, "");
         
         
         }
          
         varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);
      
         return rc;
      }
   /**
    * Merges GD and GC rows of all modules by tax code. Each row contributes its column 005 months
    * times a weight, and any code whose weighted total exceeds 1200 is warned and recorded in pf
    * as discarded.
    */
   private int liquidaGE() {
         int rc = 0;
      
         String mioModello, miaRiga, quadroRiga, mioQuadro;
         double comodo = 0.0d;
         int indmod;
      
      /************************
       * memorizza i codici fiscali dei familiari e, per ciascuno, il totale dei mesi di carico
       * pesati con la percentuale di detrazione; un totale maggiore di 1200 scarta il familiare
       * vettori: codFisc (codici fiscali), mesi (totali)
       *************************/
         Vector codFisc = new Vector();
         Vector mesi = new Vector();
         Vector mesiMinore = new Vector();
         int indiceCF;
         double mesiTot = 0;
      
         // Uses the larger module count of the two sections so both are covered.
         int numMaxMod = Math.max(dich.maxModuliDaQuadro("GD"), dich.maxModuliDaQuadro("GC"));
      
         // Raises 2122 when column 005 of row 001 in the first module is non-zero in both GD and
         // GC.
         if ((D("GD001005" + mod(1)) != 0.0) && (D("GC001005" + mod(1)) != 0.0))
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2122", "GD001005" + mod(1), "", "");
      
         for (indmod = 1; indmod <= numMaxMod; indmod++) {
         
            mioModello = Util.formNum(8, indmod);
            for (int flag = 1; flag <= 2; flag++) {
               mioQuadro = (flag == 1 ? "GD" : "GC");
               for (int indriga = 1; indriga <= 6; indriga++) {
               
                  miaRiga = Util.formNum(3, indriga);
                  quadroRiga = mioQuadro + miaRiga;
               
                  String mioValore = S(quadroRiga + "004" + mioModello);
                  // Rows whose code is "0" are skipped. Unlike liquidaG, row existence is not
                  // checked here.
                  if (mioValore.equals("0"))
                     continue;
               
                  // The weight is 100 when B07 is "C", otherwise the A07 value. So the 1200 limit
                  // equals 12 months at 100.
                  comodo = 100.0;
                  if (!S(quadroRiga + "B07" + mioModello).equals("C"))
                     comodo = D(quadroRiga + "A07" + mioModello);
                  //trova indice del codice fiscale memorizzato per sommare i mesi
                  Enumeration listaCF = codFisc.elements();
                  indiceCF = -1;
                  String mioCF = null;
                  while (listaCF.hasMoreElements()) {
                     mioCF = (String) listaCF.nextElement();
                     if (mioCF.equals(mioValore)) {
                        indiceCF = codFisc.indexOf(mioCF);
                        break;
                     }
                  } 
   
			      if (indiceCF == -1) {
		  			codFisc.addElement(mioValore);
		  			// Totals are stored as decimal strings and read back with Util.valoreDouble.
		  			mesi.addElement(String.valueOf(D(quadroRiga + "005" + mioModello) * comodo ));
	    		  } 
        		  else {
        			// For example, 12 months at 100 gives 1200, which passes, while adding a later
        			// 6 months at 50 gives 1500, which exceeds the limit.
        			mesiTot = Util.valoreDouble((String) mesi.elementAt(indiceCF)) + (D(quadroRiga + "005" + mioModello) * comodo );
        			mesi.removeElementAt(indiceCF);
        			mesi.insertElementAt(new StringBuffer().append(mesiTot).toString(), indiceCF);
                  }                    
               
               }
            }
         }
      
      
      
      
         Enumeration listamesi = mesi.elements();
         // The counter advances with the enumeration so each total is paired with the code at the
         // same index in codFisc.
         indiceCF = 0;
         while (listamesi.hasMoreElements()) {
         
            mesiTot = Util.valoreDouble((String) listamesi.nextElement());
            if (mesiTot > 1200) {
            
               String mioCF = (String) codFisc.elementAt(indiceCF);
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", "GE", (String) codFisc.elementAt(indiceCF), "");
               // A code is added to the discarded list only if pf.restituisciCFfamiliariScartati
               // does not report it already.
               if (!pf.restituisciCFfamiliariScartati(mioCF))
                  pf.CFfamiliariScartati.addElement(mioCF);
            
            }
            indiceCF = indiceCF + 1;
         }
         return rc;
      }
   /**
    * Runs part A for both columns first. Then for each column it runs parts B, the declared-value
    * coherence step and C in that order, and finally the step covering both declarants, combining
    * every result with Util.aggRc.
    */
   private int liquidaPL() {
       int rc = 0;
       for (int indcol = 1; indcol <= 2; indcol++) {
           rc = Util.aggRc(rc, liquidaPLParteA(indcol));
       }
       for (int indcol = 1; indcol <= 2; indcol++) {
           rc = Util.aggRc(rc, liquidaPLParteB(indcol));
           rc = Util.aggRc(rc, liquidaPLCoerenzaDichiarati(indcol));
           rc = Util.aggRc(rc, liquidaPLParteC(indcol));
       }
       rc = Util.aggRc(rc, liquidaPLParteCentrambiDichiaranti());
       return rc;
   }
   /**
    * Returns two values. Element 0 is the income after the special case: cases 0 and 3 are
    * unreduced, case 1 is cut to 30 % and case 2 gives 0. Element 1 is always the unreduced value.
    * For example, 100 of income over 365 days at 50 % gives 100 × 1.8 × 1 × 0.5 = 90, and 27 under
    * case 1.
    */
   private double[] liquidaDominicale_1_7(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
	   double[] dominicale = new double[2];
		//il secondo valore e' il dominicale senza riduzioni per casi particolari
	   dominicale[0] = 0; dominicale[1] = 0;
	   // Values other than 0 to 3 match no branch, so element 0 stays 0.
	   if (d_casipart == 0 ||d_casipart == 3) {
		   dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
	   }
	   else if(d_casipart == 1) {//in questo caso c'e' la riduzione 
		   dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100 * 0.3;
       }
	   else if(d_casipart == 2) {
    	   dominicale[0] = 0;
       }
		dominicale[1] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
		return dominicale;
   }
   /**
    * Like liquidaDominicale_1_7, but cases 4 and 5 use factor 1 instead of 1.8, with case 5 also
    * cut to 30 %. Cases 2 and 6 give 0. Only cases 0, 1, 2, 4, 5 and 6 set element 0.
    */
   private double[] liquidaDominicale_2_3(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
   	double[] dominicale =  new double[2];
		//il secondo valore e' il dominicale senza riduzioni per casi particolari
	   dominicale[0] = 0; dominicale[1] = 0;
	   if (d_casipart == 0) {
			dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
      }
   	else if(d_casipart == 1) {//in questo caso c'e' la riduzione
    		dominicale[0] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100 * 0.3;
    	}
    	else if(d_casipart == 2 || d_casipart == 6 ) {
    		dominicale[0] = 0;
    	}
    	else if(d_casipart == 4) {
        	dominicale[0] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100;
    	}
    	else if(d_casipart == 5) {
    		dominicale[0] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100 * 0.3;
    	}
   	// The unreduced value follows the same factor split: cases up to 3 use 1.8 and the rest use 1.
   	// For example, 100 over 365 days at 100 % gives 180 or 100.
   	if (d_casipart <= 3) {
   		dominicale[1] = d_dominicale * 1.8 * d_giorni / 365 * d_perc / 100;
   	}
   	else {
   		dominicale[1] = d_dominicale * 1 * d_giorni / 365 * d_perc / 100;
   	}
   	return dominicale;
   }
   /**
    * Later assignments override earlier ones. The prorated value comes first, then title 2 or 3
    * zeroes it, title 5 or 6 replaces it with the sum of the two base incomes, and cases 1, 2, 5
    * and 6 zero it. Case 3 sets the revalued base without days or percentage, and the result is
    * rounded. For example, 100 over 365 days at 100 % with case 0 gives 170.
    */
   private double liquidaAgrario(double d_dominicale, double d_titolo, double d_agrario, double d_giorni, double d_perc, double d_canone, double d_casipart) {
   	double agrario = 0.0D;
   	double rivalutazione = 0.0d;
   	if (d_casipart == 4)
   		rivalutazione = 1;
   	else
   		rivalutazione = 1.7d;
   	agrario = d_agrario * rivalutazione * d_giorni / 365 * d_perc / 100;
   	if (d_titolo == 2 || d_titolo == 3)
   		agrario = 0;
   	if (d_titolo == 5 || d_titolo == 6)
   		agrario = d_dominicale + d_agrario;
   	if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6)
   		agrario = 0;
   	if(d_casipart == 3)
   		agrario = d_agrario * rivalutazione;
   	return Math.round(agrario);
   }

   /**
    * Without title 2 the rounded total comes back unchanged. With title 2 the rent replaces the
    * income only when it is below 80 % of it: rent 70 against income 100 gives 70, rent 85 gives
    * 100. With special cases the comparison uses the non-relief total, and the result is capped at
    * totaleDominicale.
    */
   private double liquidaPL01(double totaleDominicaleArrotondato, double totaleDominicale, double totaleCanone, double totaleDominicaleNonAgevolato, boolean titolo2, boolean casiParticolari) {
   	double imponibileB = 0.0;
      	if (!titolo2) {
      		return totaleDominicaleArrotondato;
      	}
      	if (titolo2 && !casiParticolari) {
      		if (totaleCanone < 0.8 * totaleDominicale) {
      			return Math.round(totaleCanone);
      		} else {
      			return Math.round(totaleDominicale);
      		}
      	}
      	if (titolo2 && casiParticolari) {
      		if (totaleCanone < 0.8 * totaleDominicaleNonAgevolato) {
      			imponibileB = totaleCanone;
      		} else {
      			imponibileB = totaleDominicaleNonAgevolato;
      		}
      		return Math.round(Math.min(totaleDominicale, imponibileB));
      	}
      	return 0.0;
   }

   /**
    * Returns true when tax follows the cadastral value rather than the rent. Types 4 and 5 take
    * the column 8 totals, and types 2 and 3 take the larger of value and rent. Type 1 takes the
    * rent whenever it is positive, forcing false. The rounded amount is then written to column 008
    * of the building's first row after its rows are cleared.
    */
   private boolean liquidaPL03_canone(double TotaleRendita, double TotaleCanone, double TotaleRenditaUtilizzo8, double TotaleCanoneUtilizzo8, int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato) {
   	String quadro = "RB";
   	double maggioreRenditaCanone = 0;
   	double imponibile = 0.0D;
   	String mioModello = "";
   	String miaRiga = "";
   	boolean tassazioneInBaseAllaRendita = false;
   	if (TotaleRendita >= TotaleCanone) {
   		tassazioneInBaseAllaRendita = true;
   		// Ties go to the cadastral value, since the comparison is >=.
   		if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
        maggioreRenditaCanone = TotaleRenditaUtilizzo8;
        else
        maggioreRenditaCanone = TotaleRendita;
   	} else {
   		if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
   		maggioreRenditaCanone = TotaleCanoneUtilizzo8;
   		else
   		maggioreRenditaCanone = TotaleCanone;
   	}
   	if (flagTipoCalcolo == 4 || flagTipoCalcolo == 5)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 3)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 2)
   		imponibile = maggioreRenditaCanone;
   	if (flagTipoCalcolo == 1) {
   		if (TotaleCanone > 0) {
   			imponibile = TotaleCanone;
   			tassazioneInBaseAllaRendita = false;
   		} else {
   			imponibile = maggioreRenditaCanone;
   		}
   	}
   	// azzera la colonna 8 di tutte le righe del fabbricato
   	if (primoModelloFabbricato == ultimoModelloFabbricato) {
   		mioModello = Util.formNum(8, primoModelloFabbricato);
   		for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   	} else {//piu' modelli per i fabbricati
   		mioModello = Util.formNum(8, primoModelloFabbricato);
   		for (int indriga = primaRigaFabbricato; indriga <= 8; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   		mioModello = Util.formNum(8, ultimoModelloFabbricato);
   		for (int indriga = 1; indriga <= ultimaRigaFabbricato; indriga++) {
   			miaRiga = Util.formNum(3, indriga);
   			inserisciCampo(quadro + miaRiga + "008" + mioModello, 0.0d);
   		}
   	}

   	// l'imponibile va sulla prima riga del fabbricato
   	mioModello = Util.formNum(8, primoModelloFabbricato);
   	miaRiga = Util.formNum(3, primaRigaFabbricato);
       imponibile = Math.round(imponibile);
   	// Written after the clearing loops, so the first row ends up holding the amount and the other
   	// rows 0.
   	inserisciCampo(quadro + miaRiga + "008" + mioModello, imponibile);
   return tassazioneInBaseAllaRendita;
   }
    


/*
 * Computes the amounts returned by the liquidaPL methods by scanning numbered rows and modules of
 * source sections through dich, D and L. A colonna of "001" selects one family of sections (BD,
 * CD, DD, FD, XD, RC, XC) and any other value selects the parallel family (BC, CC, DC, FC, YD, SC,
 * YC). liquidaPL03_Deduzione is the only method that writes: it inserts a rounded value per row
 * into RB column 008, then sums those values back as PL03 and returns them with a diagnostic code
 * and a deduction amount. The other methods are independent read-only sums. Diagnostic codes are
 * folded into rc through Diagnostici.DIA and Util.aggRc.
 */
/**
 * Uses dich, varGlob, codFiscDichiarante, D, L, mod and inserisciCampo without declaring them, so
 * they are inherited through LiquidatoreOld.
 */


    /**
     * Returns {rc, PL03, deduction}. It walks modules 1..max and rows 1..8 of BD or BC and groups
     * rows into buildings. Each building's totals are closed out at the next boundary, and once
     * more after the loop for the last building.
     */
    private double[] liquidaPL03_Deduzione(String colonna) {
        int rc = 0;
        String quadro = ( colonna.equals( "001" ) ) ? "BD" : "BC";
        String errore = "";
        int indiceGG = 0;
        int anno = 0;
        int numeroFabbricati = 1;
        Vector imponPert = new Vector( 10 );
        Vector giorniPert = new Vector( 10 );
        String rigaPrecedente = "";
        String modelloPrecedente = "";
        double[] fabbricati = { 0, 0, 0 };
        double comodo = 0;
        double TotGiorniAbitazionePrincipale = 0;
        double TotgiorniDeduzione1 = 0;
        double TotimponibileDeduzione1 = 0;
        double PL03 = 0;
        double importoDeduzione = 0;
        double giorni = 0;
        boolean utilizzo7 = false;
        int ctrRighi7 = 0;
        int flagTipoCalcolo = 0;
        int primaRigaFabbricato = 1;
        int primoModelloFabbricato = 1;
        int ultimaRigaFabbricato = 1;
        int ultimoModelloFabbricato = 1;
        double rendita = 0;
        double canone = 0;
        double renditaUtilizzo8 = 0;
        double canoneUtilizzo8 = 0;
        double TotaleRendita = 0;
        double TotaleCanone = 0;
        double TotaleRenditaUtilizzo8 = 0;
        double TotaleCanoneUtilizzo8 = 0;
        int casiParticolari = 0;
        double giorniDeduzione1 = 0;
        double giorniDeduzione5 = 0;
        double imponibileDeduzione1 = 0;
        double imponibileDeduzione5 = 0;
        boolean tassazioneInBaseAllaRendita = true;
        double memRendita = 0;
        double memCasiParticolari = 0;
        // Runs before the loop inserts RB column 008 values, which the PL03 sum further down reads
        // back.
        dich.eliminaQuadro( "RB" );
        int numMaxMod = dich.maxModuliDaQuadro( quadro );
        // Determino rendite e giorni di ciascun fabbricato
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String mioModello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 8; indriga++ ) {
                String miaRiga = Util.formNum( 3, indriga );
                if ( !dich.esisteQuadroRigaModello( quadro, miaRiga, mioModello ) ) continue;
                if ( !dich.esisteCampo( quadro + miaRiga + "007" + mioModello ) ) {
                    memRendita = D( quadro + miaRiga + "001" + mioModello );
                    memCasiParticolari = D( quadro + miaRiga + "006" + mioModello );
                }
                // A row lacking column 007 closes the previous building and opens a new one. Row 1
                // of module 1 never closes anything, since nothing precedes it. Rows that carry
                // column 007 continue the current building, even across modules.
                if ( !dich.esisteCampo( quadro + miaRiga + "007" + mioModello )
                        && ( !( ( indriga == 1 ) && ( indmod == 1 ) ) ) ) {
                    // Effettuo il calcolo per ciascun fabbricato/modulo
                    if ( flagTipoCalcolo > 0 ) {
                        tassazioneInBaseAllaRendita = liquidaPL03_canone( TotaleRendita, TotaleCanone,
                                TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo,
                                primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato,
                                ultimoModelloFabbricato );
                    }
                    // giorni still holds the days of the building being closed, and the warning
                    // points at column 003 of that building's first row.
                    if ( giorni > 365 ) {
                        rc = Diagnostici.DIA( rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro
                                + Util.formNum( 3, primaRigaFabbricato ) + "003"
                                + Util.formNum( 8, primoModelloFabbricato ), "", "" );
                    }
                    // ctrRighi7 counts every row with a positive column 002 in the building, not
                    // only use-7 rows. This fires when a use-7 row shares a building with any
                    // other row.
                    if ( utilizzo7 && ctrRighi7 > 1 )
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2943", quadro, "", "" );
                    // Only buildings kept on the rendita basis contribute their use-1 days and
                    // value. Each such building also pushes exactly one use-5 entry into both
                    // vectors, so the vectors stay index-aligned for the loop at the end.
                    if ( tassazioneInBaseAllaRendita ) {
                        TotgiorniDeduzione1 += giorniDeduzione1;
                        TotimponibileDeduzione1 += imponibileDeduzione1;
                        giorniPert.addElement( String.valueOf( giorniDeduzione5 ) );
                        imponPert.addElement( String.valueOf( imponibileDeduzione5 ) );
                    }
                    // Every per-building accumulator is reset here. ultima row and module are set
                    // to 0 until a row with a positive column 002 sets them again.
                    numeroFabbricati++;
                    utilizzo7 = false;
                    ctrRighi7 = 0;
                    giorni = 0;
                    flagTipoCalcolo = 0;
                    casiParticolari = 0;
                    primaRigaFabbricato = indriga;
                    primoModelloFabbricato = indmod;
                    ultimaRigaFabbricato = 0;
                    ultimoModelloFabbricato = 0;
                    rendita = 0;
                    canone = 0;
                    renditaUtilizzo8 = 0;
                    canoneUtilizzo8 = 0;
                    TotaleRendita = 0;
                    TotaleCanone = 0;
                    TotaleRenditaUtilizzo8 = 0;
                    TotaleCanoneUtilizzo8 = 0;
                    giorniDeduzione1 = 0;
                    giorniDeduzione5 = 0;
                    imponibileDeduzione1 = 0;
                    imponibileDeduzione5 = 0;
                    tassazioneInBaseAllaRendita = true;
                }
                // A row whose column 002 is zero or less can still open a building, but it adds no
                // value, days or flags.
                double c002 = D( quadro + miaRiga + "002" + mioModello );
                if ( c002 > 0 ) {
                    ultimaRigaFabbricato = indriga;
                    ultimoModelloFabbricato = indmod;
                    String quadroRiga = quadro + miaRiga;
                    // Example: column 001 = 1000, 003 = 365, 004 = 100 gives
                    // 1000*1.05*365/365*100/100 = 1050. Use 2 raises this to 1400. Use 7 replaces
                    // it with the raw 1000, and use 9 with column 006 = 1 zeroes it.
                    rendita = D( quadroRiga + "001" + mioModello ) * 1.05 * D( quadroRiga + "003" + mioModello )
                            / 365 * D( quadroRiga + "004" + mioModello ) / 100;
                    if ( c002 == 2 ) rendita = rendita * 4 / 3;
                    if ( c002 == 7 ) rendita = D( quadroRiga + "001" + mioModello );
                    if ( ( c002 == 9 ) && ( D( quadroRiga + "006" + mioModello ) == 1 ) ) rendita = 0;
                    // Uses 8 and 10 keep 70% and 30% of the value in the Utilizzo8 totals passed
                    // to liquidaPL03_canone, e.g. 1050 becomes 735 or 315. The same split is
                    // applied to canone below.
                    if ( c002 == 8 )
                        renditaUtilizzo8 = rendita * 0.7;
                    else if ( c002 == 10 )
                        renditaUtilizzo8 = rendita * 0.3;
                    else
                        renditaUtilizzo8 = rendita;
                    // canone is column 005 multiplied by the column 004 percentage.
                    canone = D( quadroRiga + "005" + mioModello ) * D( quadroRiga + "004" + mioModello ) / 100;
                    if ( c002 == 8 )
                        canoneUtilizzo8 = canone * 0.7;
                    else if ( c002 == 10 )
                        canoneUtilizzo8 = canone * 0.3;
                    else
                        canoneUtilizzo8 = canone;
                    TotaleRendita += rendita;
                    TotaleCanone += canone;
                    TotaleRenditaUtilizzo8 += renditaUtilizzo8;
                    TotaleCanoneUtilizzo8 += canoneUtilizzo8;
                    if ( c002 == 4 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 1 );
                    if ( ( c002 == 1 ) && ( D( quadroRiga + "005" + mioModello ) > 0 ) )
                        flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 2 );
                    if ( c002 == 3 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 3 );
                    if ( c002 == 8 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 4 );
                    if ( c002 == 10 ) flagTipoCalcolo = Util.aggRc( flagTipoCalcolo, 5 );
                    // Arrotondo la rendita all'unità
                    rendita = Math.round( rendita );
                    inserisciCampo( "RB" + miaRiga + "008" + mioModello, rendita );
                    // Use-1 days feed both the building's deduction and
                    // TotGiorniAbitazionePrincipale. The latter spans all buildings regardless of
                    // tassazioneInBaseAllaRendita and is checked against 365 after the loop.
                    if ( c002 == 1 ) {
                        giorniDeduzione1 += D( quadroRiga + "003" + mioModello );
                        imponibileDeduzione1 += rendita;
                        TotGiorniAbitazionePrincipale += D( quadroRiga + "003" + mioModello );
                    }
                    // Use-5 days and value are kept per building and only enter the deduction
                    // through the proportional step at the end.
                    if ( c002 == 5 ) {
                        giorniDeduzione5 += D( quadroRiga + "003" + mioModello );
                        imponibileDeduzione5 += rendita;
                    }
                    giorni += D( quadroRiga + "003" + mioModello );
                    if ( c002 == 7 ) utilizzo7 = true;
                    ctrRighi7++;
                    // Controllo rendite differenti per lo stesso immobile in moduli diversi
                    // senza indicare che si tratta di variazione
                    if ( ( indriga == 1 ) && ( indmod > 1 )
                            && ( D( quadroRiga + "001" + mioModello ) != memRendita )
                            && ( D( quadroRiga + "006" + mioModello ) != 3 )
                            && ( D( quadro + "008006" + Util.formNum( 8, indmod - 1 ) ) != 3 ) ) {
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2918", quadro + miaRiga + "001"
                                + mioModello, "", "" );
                    }
                    // Controllo rendite differenti per lo stesso immobile in righi diversi
                    // senza indicare che si tratta di variazione
                    if ( ( indriga != 1 )
                            && ( D( quadroRiga + "001" + mioModello ) != memRendita )
                            && ( memCasiParticolari != 3 )
                            && ( D( quadroRiga + "006" + mioModello ) != 3 )
                            && ( D( quadro + Util.formNum( 3, indriga - 1 ) + "006" + mioModello ) != 3 ) ) {
                        rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2918", quadro + miaRiga + "001"
                                + mioModello, "", "" );
                    }
                    memRendita = D( quadroRiga + "001" + mioModello );
                }
            }
        }
        // Effettuo il calcolo dell'ultimo fabbricato/modulo
        if ( flagTipoCalcolo > 0 ) {
            tassazioneInBaseAllaRendita = liquidaPL03_canone( TotaleRendita, TotaleCanone,
                    TotaleRenditaUtilizzo8, TotaleCanoneUtilizzo8, flagTipoCalcolo,
                    primaRigaFabbricato, primoModelloFabbricato, ultimaRigaFabbricato,
                    ultimoModelloFabbricato );
        }
        if ( giorni > 365 ) {
            rc = Diagnostici.DIA( rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2917", quadro
                    + Util.formNum( 3, primaRigaFabbricato ) + "003"
                    + Util.formNum( 8, primoModelloFabbricato ), "", "" );
        }
        if ( utilizzo7 && ctrRighi7 > 1 ) rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2943",
                quadro, "", "" );
        if ( tassazioneInBaseAllaRendita ) {
            TotgiorniDeduzione1 += giorniDeduzione1;
            TotimponibileDeduzione1 += imponibileDeduzione1;
            giorniPert.addElement( String.valueOf( giorniDeduzione5 ) );
            imponPert.addElement( String.valueOf( imponibileDeduzione5 ) );
        }
        if ( TotGiorniAbitazionePrincipale > 365 ) rc = Diagnostici.DIA( rc, 12, codFiscDichiarante, "2919", quadro, "", "" );
        // Somma le rendite di ogni fabbricato riportata sul rigo PL03
        numMaxMod = dich.maxModuliDaQuadro( quadro );
        // PL03 sums RB column 008 over the same module and row ranges, i.e. the rounded values
        // inserted above.
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String mioModello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 8; indriga++ ) {
                String miaRiga = Util.formNum( 3, indriga );
                PL03 += D( "RB" + miaRiga + "008" + mioModello );
            }
        }
        // The deduction starts from the use-1 values of buildings kept on the rendita basis.
        importoDeduzione = TotimponibileDeduzione1;
        // Aggiungo alla deduzione le pertinenze (utilizzo 5) in proporzione
        // ai giorni dell'abitazione principale
        if ( giorniPert.size() > 0 ) {
            double GG1 = 0;
            double numeratore = 0;
            giorniDeduzione5 = 0;
            imponibileDeduzione5 = 0;
            Enumeration listagiorni = giorniPert.elements();
            indiceGG = 0;
            while ( listagiorni.hasMoreElements() ) {
                giorniDeduzione5 = Util.valoreDouble( (String) listagiorni.nextElement() );
                // imponPert is read by the same index as the giorniPert enumeration, relying on
                // both vectors having grown together.
                imponibileDeduzione5 = Util.valoreDouble( (String) imponPert.elementAt( indiceGG ) );
                // I giorni della pertinenza non possono essere maggiori
                // di quelli dell'abitazione principale
                if ( giorniDeduzione5 > TotGiorniAbitazionePrincipale ) rc = Diagnostici.DIA( rc, 12,
                        codFiscDichiarante, "2920", quadro, giorniDeduzione5,
                        TotGiorniAbitazionePrincipale );
                numeratore = Math.min( giorniDeduzione5, TotgiorniDeduzione1 );
                if ( giorniDeduzione5 > 0 )
                    importoDeduzione += ( numeratore / giorniDeduzione5 ) * imponibileDeduzione5;
                indiceGG++;
            }
        }
        fabbricati[0] = rc;
        fabbricati[1] = PL03;
        fabbricati[2] = importoDeduzione;
        // Numero dei fabbricati, al massimo 20
        if ( numeroFabbricati > 20 ) numeroFabbricati = 20;
        varGlob.scriviImporto( "tolleranzapl003" + colonna, numeroFabbricati );
        return fabbricati;
    }

    /**
     * Sums column 003 of rows 1-3 and column 002 of rows 5-7 over every CD or CC module. Row 4 is
     * never read, and the values from L are added as long.
     */
    private long liquidaPL04(String colonna) {
        long comodo = 0;
        String QuadroC = ( colonna.equals( "001" ) ) ? "CD" : "CC";
        int numMaxMod = dich.maxModuliDaQuadro( QuadroC );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 3; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                comodo += L( QuadroC + riga + "003" + modello );
            }
            for ( int indriga = 5; indriga <= 7; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                comodo += L( QuadroC + riga + "002" + modello );
            }
        }
        return comodo;
    }

    private double liquidaPL05(String colonna) {
        String mod1 = "00000001";
        String mod2 = "00000002";
        String QuadroC;
        String QuadroD;
        String QuadroF;
        String XD;
        int numMaxMod = 0;
        double comodo = 0;
        double redditiAttDilett = 0;
        double speseAttDilett = 0;
        double ritenuteAttDilett = 0;
        if ( colonna.equals( "001" ) ) {
            QuadroC = "CD";
            QuadroD = "DD";
            QuadroF = "FD";
            XD = "XD";
        } else {
            QuadroC = "CC";
            QuadroD = "DC";
            QuadroF = "FC";
            XD = "YD";
        }
        // Starts from module 1 of XD or YD, row 001 column 004, then adds the D-section rows and
        // two F-section rows.
        double PL5 = D( XD + "001004" + mod1 );
        numMaxMod = dich.maxModuliDaQuadro( QuadroD );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            for ( int indriga = 1; indriga <= 4; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                // Rows 1 and 2 add column 002 in full. Row 3 scales column 002 by the column 001
                // code: code 1 keeps 75% and code 2 keeps 85%, e.g. 1000 becomes 750 or 850.
                if ( ( indriga == 1 ) || ( indriga == 2 ) )
                    PL5 += D( QuadroD + riga + "002" + modello );
                else if ( indriga == 3 ) {
                    if ( D( QuadroD + riga + "001" + modello ) == 1 )
                        PL5 += D( QuadroD + riga + "002" + modello ) * 0.75;
                    else if ( D( QuadroD + riga + "001" + modello ) == 2 )
                        PL5 += D( QuadroD + riga + "002" + modello ) * 0.85;
                    else
                        PL5 += D( QuadroD + riga + "002" + modello );
                } else {
                    // For row 4, codes 1, 2, 3, 7, 8 and 10 add column 002 minus column 003,
                    // floored at zero (e.g. 500 - 700 adds 0). Code 9 adds nothing, and any other
                    // code adds column 002 in full.
                    if ( ( D( QuadroD + riga + "001" + modello ) != 1 )
                            && ( D( QuadroD + riga + "001" + modello ) != 2 )
                            && ( D( QuadroD + riga + "001" + modello ) != 3 )
                            && ( D( QuadroD + riga + "001" + modello ) != 7 )
                            && ( D( QuadroD + riga + "001" + modello ) != 8 )
                            && ( D( QuadroD + riga + "001" + modello ) != 10 ) ) {
                        if ( D( QuadroD + riga + "001" + modello ) != 9 ) PL5 += D( QuadroD
                                + riga + "002" + modello );
                    } else {
                        comodo = D( QuadroD + riga + "002" + modello )
                                - D( QuadroD + riga + "003" + modello );
                        if ( comodo < 0 ) comodo = 0;
                        PL5 += comodo;
                    }
                }
            }
        }
        numMaxMod = dich.maxModuliDaQuadro( QuadroF );
        for ( int indmod = 1; indmod <= numMaxMod; indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            // Per F module, row 009 adds column 004 only when column 001 is 9 and column 002 is 1.
            // Row 010 adds column 004 when column 001 is not 1 and column 002 is 1.
            if ( ( D( QuadroF + "009001" + modello ) == 9 )
                    && ( D( QuadroF + "009002" + modello ) == 1 ) )
                PL5 += D( QuadroF + "009004" + modello );
            if ( ( D( QuadroF + "010001" + modello ) != 1 )
                    && ( D( QuadroF + "010002" + modello ) == 1 ) )
                PL5 += D( QuadroF + "010004" + modello );
        }
        // Math.round yields a long, which is widened back to double for the return.
        return Math.round( PL5 );
    }

    private double liquidaPL06(String colonna) {
        String XC = "";
        String RC = "";
        String mod1 = mod( 1 );
        double comodo = 0;
        if ( colonna.equals( "001" ) ) {
            RC = "RC";
            XC = "XC";
        } else {
            RC = "SC";
            XC = "YC";
        }
        // Sums ZN rows 001-005 in column colonna of module 1. The RC or SC row 005 column 001
        // amount is subtracted only when it is positive and the matching XC or YC field equals 1.
        comodo = D( "ZN001" + colonna + mod1 ) + D( "ZN002" + colonna + mod1 )
                + D( "ZN003" + colonna + mod1 ) + D( "ZN004" + colonna + mod1 )
                + D( "ZN005" + colonna + mod1 );
        if ( ( D( RC + "005001" + mod1 ) > 0 ) && ( D( XC + "005001" + mod1 ) == 1 ) )
            comodo -= D( RC + "005001" + mod1 );
        return Math.round( comodo );
    }

    /**
     * Runs the year, state and total steps in that order and folds each return code into rc with
     * Util.aggRc.
     */
    private int liquidaPL48_49(String colonna) {
        int rc = 0;
        rc = Util.aggRc( rc, liquidaPL48_49_Anno( colonna ) );
        rc = Util.aggRc( rc, liquidaPL48_49_Stato( colonna ) );
        rc = Util.aggRc( rc, liquidaPL48_49_Totale( colonna ) );
        return rc;
    }



/*
 * Checks and computes several rows of the PL section from values returned by the inherited D for
 * keys made of a two-letter section code, a three-digit row, a three-digit column and an
 * eight-digit module number. Column "001" selects the sections ending in D (ED, BD, FD, CD, DD,
 * XR/XC/XD), and any other column selects those ending in C (or YR/YC/YD). The private methods
 * return row 16 and 17 deductions, the row 18/45 and 19/46 credit splits, and the row 24
 * withholding total, and checks rows 48/49 through a diagnostic return code. The split methods
 * read rows 13 to 18 of the given section, so those rows must already hold their amounts. State
 * shared between calls is the pf helper, the inherited dich module counts, and a tolerance counter
 * that liquidaPL16 writes into varGlob.
 */


  /**
   * Cross-checks credits in PL row 48 or 49 against rows 1-99 of the credit section, in two
   * passes, and returns the return code built up by Diagnostici.DIA (0 if nothing is raised).
   */
  private int liquidaPL48_49_Anno(String colonna) {

    int rc = 0; // Return Code
    String rigoDic;
    int indmod;
    int indriga;
    double comodo = 0;
    double tolleranza = 0;
    double totaleCredito = 0;
    String mod;
    String modello;
    String quadroCrediti;
    String riga;
    boolean trovato; // Credito trovato? sì o no
    boolean soloAnniPrecedenti = false;
    int numMaxMod = 1;

    mod = mod(1);
    // Any column other than "001" is treated as the second column, row 049 with section YR.
    if (colonna.equals("001")) {
      rigoDic = "048";
      quadroCrediti = "XR";
    }
    else {
      rigoDic = "049";
      quadroCrediti = "YR";
    }
    // The PL module count bounds both passes over the PL modules.
    numMaxMod = dich.maxModuliDaQuadro("PL");

    // se il primo rigo del quadro crediti è avvalorato scorre tutti i righi e fa i
    // controlli, altrimenti salta
    if (D(quadroCrediti + "001" + "001" + mod) != 0) {

      // Every nonzero credit row is compared with every PL module, with no early exit, so a credit
      // equal to two modules' amounts is checked against both.
      for (indriga = 1; indriga <= 99; indriga++) {
        riga = Util.formNum(3, indriga);

        trovato = false;

        if (D(quadroCrediti + riga + "001" + mod) != 0) {
          // cerca il credito in tutti i moduli di dich
          for (indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            if (D(quadroCrediti + riga + "001" + mod) != 0
                && D(quadroCrediti + riga + "001" + mod) == D("PL" + rigoDic + "001" + modello)) {
              // Matching uses exact double equality of column 1. Example of a 1018: used 500 in
              // column 006, PL column 002 of 480 and tolerance 10 in column 005 give a difference
              // of 20 > 10.
              trovato = true;

              // controllo credito utilizzato
              if (Math.abs(D(quadroCrediti + riga + "006" + mod) - D("PL" + rigoDic + "002" + modello)) > D(
                  quadroCrediti + riga + "005" + mod))
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "PL" + rigoDic + "002" + modello,
                    D("PL" + rigoDic + "002" + modello), D(quadroCrediti + riga + "005" + mod));

            }
          }

        }
      }

    }

    // se c'è un credito che non coincide con nessun rigo del quadro crediti si
    // segnala
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      // Second pass, run even when the first was skipped: each nonzero PL credit must equal column
      // 1 of some credit row of module mod.
      modello = Util.formNum(8, indmod);
      trovato = false;
      if (D("PL" + rigoDic + "001" + modello) != 0) {
        // The trovato test in the loop condition stops the search at the first matching row.
        for (indriga = 1; indriga <= 99 && trovato == false; indriga++) {
          riga = Util.formNum(3, indriga);
          if (D("PL" + rigoDic + "001" + modello) == D(quadroCrediti + riga + "001" + mod)) {
            trovato = true;
          }

        }

        // Example: a PL credit of 300 with no credit row holding exactly 300 raises 2024 with that
        // amount.
        if (!trovato) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2024", "PL" + rigoDic + "001" + modello,
              D("PL" + rigoDic + "001" + modello), "");
        }
      }

    }

    return rc;

  } // end liquidaPL48_49_Anno

  /**
   * Builds the row 16 deduction as three rate groups (19%, 36%, 41%) and returns {rounded total,
   * rateized expenses, rateization flag 1 or 0}.
   */
  private double[] liquidaPL16(String colonna) {

    double detraz19 = 0; // spese con detrazione al 19%
    double detraz36 = 0; // spese con detrazione al 36%
    double detraz41 = 0; // spese con detrazione al 41% (anni 1996-1999)
    double sommaE1_E3 = 0;
    boolean rateizzazione = false;
    double limite = 0;
    double totaleSpeseRateizzate = 0;
    double comodo = 0;
    double comodo3[] = { 0, 0, 0 };
    int tolleranzaDetrazioni = 0;

    String mod = "00000001";

    String QuadroE;// quadro E della colonna
    String MOD2 = "00000002";
    String MOD3 = "00000003";

    if (colonna.equals("001"))
      QuadroE = "ED";
    else
      QuadroE = "EC";

    // somma dei righi 1-3
    sommaE1_E3 = D(QuadroE + "001001" + mod) + D(QuadroE + "001002" + mod) + D(QuadroE + "002001" + mod)
        + D(QuadroE + "003001" + mod);

    // il limite cambia se i righi 1 e 2 sono tutti a zero
    if (D(QuadroE + "001001" + mod) == 0 && D(QuadroE + "001002" + mod) == 0 && D(QuadroE + "002001" + mod) == 0)
      limite = 15494;
    else
      limite = 15365;
    // Example: row 000000 set, rows 1-3 summing 20000 with row 1 nonzero gives limit 15365, so
    // 20000 is recorded and a quarter, 5000, enters the 19% group.
    if (D(QuadroE + "000000" + mod) != 0 && sommaE1_E3 > limite) {
      totaleSpeseRateizzate = sommaE1_E3;
      rateizzazione = true;
    }
    else {
      totaleSpeseRateizzate = 0;
      rateizzazione = false;
    }

    if (rateizzazione) {
      sommaE1_E3 = sommaE1_E3 / 4;
    }
    detraz19 = detraz19 + sommaE1_E3;

    // rigo 5 (diviso 4 se rateizzato)
    if (D(QuadroE + "005000" + mod) != 0)
      comodo = D(QuadroE + "005001" + mod) / 4;
    else
      comodo = D(QuadroE + "005001" + mod);

    detraz19 = detraz19 + comodo;
    // rigo 6 dei moduli 1-3 diviso 4, righi 7-14 per intero
    detraz19 = detraz19 + D(QuadroE + "006001" + mod) / 4 + D(QuadroE + "006001" + MOD2) / 4
        + D(QuadroE + "006001" + MOD3) / 4 + D(QuadroE + "007001" + mod) + D(QuadroE + "008001" + mod)
        + D(QuadroE + "009001" + mod) + D(QuadroE + "010001" + mod) + D(QuadroE + "011001" + mod)
        + D(QuadroE + "012001" + mod) + D(QuadroE + "013001" + mod) + D(QuadroE + "014001" + mod);

    // Rows 4, 15-17 and 25-28 are read from every module of the E section, whereas the rows above
    // come from module 1 only (row 6 from modules 1-3).
    int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8, indmod);

      // rigo 4 (diviso 4 se rateizzato)
      if (D(QuadroE + "004000" + modello) != 0)
        comodo = D(QuadroE + "004001" + modello) / 4;
      else
        comodo = D(QuadroE + "004001" + modello);

      detraz19 += comodo;

      // In rows 15-17 the amount in column 2 counts only when column 1 is nonzero.
      for (int indriga = 15; indriga <= 17; indriga++) {
        String riga = Util.formNum(3, indriga);
        if (D(QuadroE + riga + "001" + modello) != 0) {
          detraz19 += D(QuadroE + riga + "002" + modello);
        }
      }

      // righi 25-28: rate delle spese al 36% o al 41%
      for (int indriga = 25; indriga <= 28; indriga++) {
        String riga = Util.formNum(3, indriga);
        double anno = D(QuadroE + riga + "001" + modello);
        double codice = D(QuadroE + riga + "004" + modello);
        double rideterminazione = D(QuadroE + riga + "006" + modello);
        double importoSpesa = D(QuadroE + riga + "008" + modello);
        double rataCorrente = 0;
        double opzioneRateizzazione = 0;
        double rataSpettante = 0;

        // The tolerance counter gains one per row with a positive expense and one more per row
        // with a nonzero redetermination.
        if (importoSpesa > 0)
          tolleranzaDetrazioni++;

        // The first positive installment column wins, tested in the order C07, B07, A07, giving
        // 10, 5 or 3 installments; the octal literal 05 equals 5.
        if (D(QuadroE + riga + "C07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "C07" + modello);
          opzioneRateizzazione = 10;
        }
        else if (D(QuadroE + riga + "B07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "B07" + modello);
          opzioneRateizzazione = 05;
        }
        else if (D(QuadroE + riga + "A07" + modello) > 0) {
          rataCorrente = D(QuadroE + riga + "A07" + modello);
          opzioneRateizzazione = 3;
        }

        // Example: expense 9000 with C07 set gives round(9000 / 10) = 900; with no installment
        // column set the installment stays 0.
        if (rideterminazione == 0) {
          if (opzioneRateizzazione != 0)
            rataSpettante = Math.round(importoSpesa / opzioneRateizzazione);
        }
        // se ridet <> da zero occorre gestire i vari casi
        else {
          // The three cases are mutually exclusive; if none applies, the installment stays 0.
          tolleranzaDetrazioni++;

          // caso 1: codice zero e prima rata
          if (codice == 0 && rataCorrente == 1)
            rataSpettante = pf.liquida_Ristrutturazione_Caso1(QuadroE, riga, modello);

          // caso 2: codice zero o 1, con rata 2 o 3
          if ((codice == 0 || codice == 1) && (rataCorrente == 2 || rataCorrente == 3))
            rataSpettante = pf.liquida_Ristrutturazione_Caso2(QuadroE, riga, modello);

          // caso 3: codice 2 o 3
          if (codice == 2 || codice == 3)
            rataSpettante = pf.liquida_Ristrutturazione_Caso3(QuadroE, riga, modello);
        }

        // Years 1996-1999 go to the 41% group, any other year, including 0, to the 36% group.
        if (anno >= 1996 && anno <= 1999)
          detraz41 += rataSpettante;
        else
          detraz36 += rataSpettante;
      }
    }
    // Any positive 19% base adds 3 to the tolerance.
    if (detraz19 > 0)
      tolleranzaDetrazioni += 3;

    // arrotondamento dei vari totali
    detraz19 = Math.round(detraz19 * 0.19);
    detraz36 = Math.round(detraz36 * 0.36);
    detraz41 = Math.round(detraz41 * 0.41);

    // Each group is rounded on its own before summing, e.g. 1000 at 19% gives 190.
    comodo3[0] = detraz19 + detraz36 + detraz41;
    comodo3[1] = totaleSpeseRateizzate;
    if (rateizzazione)
      comodo3[2] = 1;
    else
      comodo3[2] = 0;

    // The tolerance is stored per column under a key built from "tolerancepl016"-style prefix plus
    // the column, not returned.
    varGlob.scriviImporto("tolleranzapl016" + colonna, tolleranzaDetrazioni);
    return comodo3;

  } // end liquidaPL16

  /**
   * Adds two period-weighted housing deductions, a fixed 516.46 amount, and the row 32 amounts,
   * and returns the rounded sum.
   */
  private double liquidaPL17(String colonna, String quadroNormativa) {
    String mod1 = "00000001";
    double rigo32Cod1 = 0;
    double rigo32Cod2 = 0;
    double comodo = 0;
    double detraz1 = 0;
    double detraz2 = 0;
    double impostalorda = 0;
    String QuadroE;

    double[] scaglioniDetrazioneAbitazionePrincipale = { 0, 15494, 30987, 0 };
    double[] detrazioneAbitazionePrincipale = { 0, 495.8, 247.9, 0 };
    double[] scaglioniDetrazioneResidenzaTrasferita = { 0, 15494, 30987, 0 };
    double[] detrazioneResidenzaTrasferita = { 0, 991.6, 495.8, 0 };

    if (colonna.equals("001"))
      QuadroE = "ED";
    else
      QuadroE = "EC";

    // la detrazione massima dipende dallo scaglione di ZN006
    double detrazMax1 = Util.restituisciValoreIntervallo(D("ZN006" + colonna + mod1),
        scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
    double detrazMax2 = Util.restituisciValoreIntervallo(D("ZN006" + colonna + mod1),
        scaglioniDetrazioneResidenzaTrasferita, detrazioneResidenzaTrasferita);

    double borsa = 0;
    // Only the value 1 in row 31 column 1 grants the fixed amount.
    if (D(QuadroE + "031001" + mod1) == 1)
      borsa = 516.46;
    else
      borsa = 0;

    int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String mioModello = Util.formNum(8, indmod);
      // Column 1 is weighted over 365 and column 2 over 100; example: maximum 495.8, 365 and 50
      // give 247.9.
      detraz1 += ((detrazMax1 * D(QuadroE + "029001" + mioModello) / 365) * D(QuadroE + "029002" + mioModello)) / 100;
      detraz2 += ((detrazMax2 * D(QuadroE + "030001" + mioModello) / 365) * D(QuadroE + "030002" + mioModello)) / 100;

      // Row 32 codes other than 1 and 2 are ignored; code 1 amounts are never capped.
      if (D(QuadroE + "032001" + mioModello) == 1)
        rigo32Cod1 += D(QuadroE + "032002" + mioModello);
      if (D(QuadroE + "032001" + mioModello) == 2)
        rigo32Cod2 += D(QuadroE + "032002" + mioModello);
    }

    // il codice 2 del rigo 32 non supera il 30% dell'imposta lorda
    impostalorda = D(quadroNormativa + "013" + colonna + mod1);
    // Example: gross tax 1000 in row 013 of quadroNormativa caps a code 2 total of 400 at 300.
    if (rigo32Cod2 > impostalorda * 0.30)
      rigo32Cod2 = impostalorda * 0.30;

    comodo = detraz1 + detraz2 + borsa + rigo32Cod1 + rigo32Cod2;
    return Math.round(comodo);

  } // end liquidaPL17

  /**
   * Splits the B section row 9 credit into the part absorbed by the net tax (PL18) and the excess
   * (PL45), returned as {PL18, PL45}.
   */
  private double[] liquidaPL18_PL45_All(String colonna, String PL) {
    double crediti[] = { 0, 0 };
    double A = 0;
    double K = 0;
    double PL18 = 0;
    double PL45 = 0;
    String mod1 = "00000001";
    String QuadroB;

    if (colonna.equals("001"))
      QuadroB = "BD";
    else
      QuadroB = "BC";

    // A negative balance is floored at zero, so both results are then zero or PL18 is zero.
    double Credito = D(QuadroB + "009001" + mod1) + D(QuadroB + "009002" + mod1) - D(QuadroB + "009003" + mod1);
    if (Credito < 0)
      Credito = 0;

    double rigo_13 = D(PL + "013" + colonna + mod1);
    double rigo_14 = D(PL + "014" + colonna + mod1);
    double rigo_15 = D(PL + "015" + colonna + mod1);

    double rigo_16 = D(PL + "016" + colonna + mod1);
    double rigo_17 = D(PL + "017" + colonna + mod1);

    // fuori dal quadro PL il rigo 16 si prende da ZN
    if (!PL.equals("PL"))
      rigo_16 = D("ZN016" + colonna + mod1);

    // A is row 13 less rows 14-17 of the chosen section.
    A = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17;

    // Example: A = 300 and credit 500 give PL18 = 300 and PL45 = 200; with A <= 0 the whole credit
    // goes to PL45. PL18 + PL45 always equals the credit.
    if (A <= 0) {
      PL18 = 0;
      PL45 = Credito;
    }
    else {
      K = A - Credito;
      if (K >= 0) {
        PL18 = Credito;
        PL45 = 0;
      }
      else {
        PL18 = A;
        PL45 = Credito - A;
      }
    }

    crediti[0] = PL18;
    crediti[1] = PL45;

    return crediti;

  } // end liquidaPL18_PL45_All

  /**
   * Same split as liquidaPL18_PL45_All, with row 18 also subtracted and the F section row 5 column
   * 1 amount as the credit, returned as {PL19, PL46}.
   */
  private double[] liquidaPL19_PL46_All(String colonna, String PL) {
    double crediti[] = { 0, 0 };
    double A = 0;
    double Z = 0;
    double PL19 = 0;
    double PL46 = 0;
    String mod1 = "00000001";
    String QuadroF;

    if (colonna.equals("001"))
      QuadroF = "FD";
    else
      QuadroF = "FC";

    double rigo_13 = D(PL + "013" + colonna + mod1);
    double rigo_14 = D(PL + "014" + colonna + mod1);
    double rigo_15 = D(PL + "015" + colonna + mod1);

    double rigo_16 = D(PL + "016" + colonna + mod1);
    double rigo_17 = D(PL + "017" + colonna + mod1);
    double rigo_18 = D(PL + "018" + colonna + mod1);

    // fuori dal quadro PL il rigo 16 si prende da ZN
    if (!PL.equals("PL"))
      rigo_16 = D("ZN016" + colonna + mod1);

    A = rigo_13 - rigo_14 - rigo_15 - rigo_16 - rigo_17 - rigo_18;

    // The F amount is used as read, without the floor at zero applied to the B section credit.
    double F005001 = D(QuadroF + "005001" + mod1);
    if (A <= 0) {
      PL19 = 0;
      PL46 = F005001;
    }
    else {
      // Example: A = 1000 and F amount 400 give PL19 = 400, PL46 = 0.
      Z = A - F005001;
      if (Z >= 0) {
        PL19 = F005001;
        PL46 = 0;
      }
      else {
        PL19 = A;
        PL46 = F005001 - A;
      }
    }

    crediti[0] = PL19;
    crediti[1] = PL46;

    return crediti;

  } // end liquidaPL19_PL46_All

  /**
   * Sums withholdings from the C, D and F sections and the X/Y D section and returns the unrounded
   * total.
   */
  private double liquidaPL24(String colonna) {
    int numMaxMod = 0;
    String mod1 = "00000001";
    String QuadroC;
    String QuadroD;
    String QuadroF;
    String XC;
    String XD;

    if (colonna.equals("001")) {
      QuadroC = "CD";
      QuadroD = "DD";
      QuadroF = "FD";
      String RC = "RC";
      XC = "XC";
      XD = "XD";
    }
    else {
      QuadroC = "CC";
      QuadroD = "DC";
      QuadroF = "FC";
      String RC = "SC";
      XC = "YC";
      XD = "YD";
    }

    numMaxMod = dich.maxModuliDaQuadro(QuadroD);
    // The module bound combines the D and F module counts through Util.aggRc.
    numMaxMod = Util.aggRc(numMaxMod, dich.maxModuliDaQuadro(QuadroF));

    // The total starts from row 2 column 3 of module 1.
    double ritenute = D(XD + "002003" + mod1);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8, indmod);
      for (int indriga = 1; indriga <= 3; indriga++) {
        String riga = Util.formNum(3, indriga);
        ritenute = ritenute + D(QuadroD + riga + "004" + modello);
      }

      // Row 4 column 4 is skipped when row 4 column 1 holds 9.
      if (D(QuadroD + "004001" + modello) != 9)
        ritenute += D(QuadroD + "004004" + modello);

      // F row 9 counts only with code 9 in column 1 and 1 in column 2.
      if (D(QuadroF + "009001" + modello) == 9 && D(QuadroF + "009002" + modello) == 1)
        ritenute += D(QuadroF + "009007" + modello);

      // F row 10 counts when column 2 is 1 and column 1 is anything but 1.
      if (D(QuadroF + "010001" + modello) != 1 && D(QuadroF + "010002" + modello) == 1)
        ritenute += D(QuadroF + "010007" + modello);
    }
    // F row 2 column 5 is added only when row 5 column 1 of the X/Y C section is zero.
    if (D(XC + "005001" + mod1) == 0)
      ritenute += D(QuadroF + "002005" + mod1);

    ritenute = ritenute + D(QuadroC + "008001" + mod1) + D(QuadroF + "002001" + mod1);

    return ritenute;

  } // end liquidaPL24



/*
 * Computes and checks the PL section of a 730 return, one column at a time (001 or 002). Fields
 * are read through the inherited F, D, L and B accessors, using codes built from section, row,
 * column and a module suffix such as mod1. liquidaPL_Acconti splits the PL025 advance into
 * installments for each column, and liquidaPL43 sums a 20% advance over rows 009 and 010 of every
 * FD or FC module. liquidaPLCoerenzaDichiarati recomputes each declared PL amount and reports
 * mismatches through Diagnostici.DIA, threading the returned code through rc; the shared pf helper
 * supplies deductions, credits and net tax.
 */
/**
 * dich, codFiscDichiarante, codGravConferma and the F, D, L, B accessors are not declared here, so
 * they come from LiquidatoreOld or its ancestors.
 */

 

 
/*------------------------------------------------------*/
/*------------------------------------------------------*/

 private double[] liquidaPL_Acconti()
  {
 // controlla se bisona pagare gli acconti e l'eventuale entita'

  String mod1="00000001";

  float comodo=0;
  float accontoTotDic=0;
  float accontoTotCon=0;

  float rata1Dic=0;
  float rata2Dic=0;
  float rata1Con=0;
  float rata2Con=0;

  float limite100=0;
  float limite502=0;
  float limite98=0;

  // Slots 0 and 1 hold the first and second installment for column 001, and slots 2 and 3 the same
  // for column 002; an all-zero array means no advance is due.
  double acconti[] = {0,0,0,0};

  // se base imponibile inferiore a 52 minori


  //--------------------------------------
  if (F("PL025003"+mod1) < 52) 
    return(acconti); 
  //--------------------------------------


  if (F("PL025001"+mod1) > 0 &&

      F("PL025002"+mod1) > 0)
   {

   // An FD007001 flag of 1 zeroes this column's advance; otherwise it is 99% of PL025001, capped
   // by FD007002 when that value is at least 51 (e.g. 500 gives 495, capped to 400 if FD007002 is
   // 400).
   if (F("FD007001"+mod1)==1)
    accontoTotDic=0; 
   else
    { // % proroga?	
    accontoTotDic=(float)(F("PL025001"+mod1)*.99);
    // tetto ?	
    if (F("FD007002"+mod1)>=51)
      accontoTotDic=Math.min(accontoTotDic , F("FD007002"+mod1));
    }

   // Same rule for column 002, using the FC section and PL025002.
   if (F("FC007001"+mod1)==1)
    accontoTotCon=0; 
   else
    { // % proroga?	
    accontoTotCon=(float)(F("PL025002"+mod1)*.99);
    // tetto?	
    if (F("FC007002"+mod1)>=51)
      accontoTotCon=Math.min(accontoTotCon , F("FC007002"+mod1));
    }

   comodo = accontoTotDic+accontoTotCon;	

   // se acconto dovuto complessivo inferiore a 51.48 minori
   if (comodo<51.48F)
     return(acconti); 
   
   // The 257.52 threshold is tested on the combined total, so both columns split the same way: 495
   // and 297 sum to 792, giving installments 198/297 for 001 and 119/178 for 002.
   if (comodo<257.52F)
      { 
      rata1Dic=0;	
      rata1Con=0;	
      rata2Dic=(float)Math.round(accontoTotDic);
      rata2Con=(float)Math.round(accontoTotCon);
      }

   else
      { 
      rata1Dic=(float)Math.round(accontoTotDic * .4);
      rata1Con=(float)Math.round(accontoTotCon * .4);
      rata2Dic=(float)Math.round(accontoTotDic * .6);
      rata2Con=(float)Math.round(accontoTotCon * .6);
      }
   acconti[0] = rata1Dic; 
   acconti[1] = rata2Dic; 
   acconti[2] = rata1Con; 
   acconti[3] = rata2Con; 
   
   }

   else
    { 
    // Reached when only one of PL025001 and PL025002 is positive, or neither, which falls to
    // column 002 and returns early on the 52 check; the base here is PL025003, not the column's
    // own row.
    String colonna; 
    String QuadroF; 
    if (F("PL025001"+mod1) > 0)
      { colonna="001"; QuadroF="FD"; }
    else
      { colonna="002"; QuadroF="FC"; }

    if (F(QuadroF+"007001"+mod1)==1)
      return(acconti); 

    // se base imponibile inferiore a 52 minori


    if (F("PL025"+colonna+mod1) < 52) 
      return(acconti); 

    accontoTotDic=(float)(F("PL025003"+mod1)*.99);
	
    // eventuale tetto	
    if (F(QuadroF+"007002"+mod1)>=51)
      accontoTotDic=Math.min(accontoTotDic , F(QuadroF+"007002"+mod1));

    // Below 257.52 the whole rounded amount is the second installment; otherwise it splits 40% and
    // 60%, each rounded separately.
    if (accontoTotDic<257.52F)
      { 
      rata1Dic=0;	
      rata2Dic=(float)Math.round(accontoTotDic);
      }
	  
    else
      { 
      rata1Dic=(float)Math.round(accontoTotDic * .4);
      rata2Dic=(float)Math.round(accontoTotDic * .6);
      }  

    // Only the slots of the chosen column are filled; the other pair stays zero.
    if (colonna.equals("001"))
      { 
      acconti[0] = rata1Dic; 
      acconti[1] = rata2Dic; 
      }
    else
      {	
      acconti[2] = rata1Dic; 
      acconti[3] = rata2Dic; 
      }
   }


  return(acconti); 
 }
/*------------------------------------------------------*/
/*------------------------------------------------------*/
/*------------------------------------------------------*/

 private double liquidaPL43(String colonna)
  {

  int rc=000;

  double comodo=0,importo=0;

  double accontoDovuto=0;


  String mod1="00000001";

  // Column 001 reads the FD section and any other column reads FC.
  String quadro = (colonna.equals("001") ? "FD" : "FC");

  int numMaxMod = dich.maxModuliDaQuadro(quadro);
  
  // Modules are numbered from 1 up to the count dich reports for the section, and each gets its
  // own suffix for the field codes.
  for (int indmod=1; indmod<=numMaxMod ; indmod++) 
   {

   // 009
   String mioModello = Util.formNum(8,indmod);	

   // Row 009 counts only when it exists in this module and its column 007 is zero.
   if (dich.esisteQuadroRigaModello(quadro+"009"+mioModello)&&
       D(quadro+"009007"+mioModello)==0)
   {	   
    comodo=0;	   
    double reddito = D(quadro+"009004"+mioModello);

    boolean tassazioneSep=false;

    if (B(quadro+"009001"+mioModello,"1-8,"))    
      tassazioneSep=true;

    // Code 9 counts only when column 002 is zero, while codes 1 to 8 count whatever column 002
    // holds.
    if (D(quadro+"009001"+mioModello)==9 &&
       D(quadro+"009002"+mioModello)==0)
       tassazioneSep=true;

    if (tassazioneSep)
      {
      // Codes 7 and 8 first take 25% or 15% off the income, e.g. code 7 with 1000 income and 100
      // in column 006 gives 1000-250-100=650, then 20% adds 130.
      if (B(quadro+"009001"+mioModello,"1,2,3,4,5,6,9,"))
        comodo=reddito - D(quadro+"009006"+mioModello);

      else if (D(quadro+"009001"+mioModello)==7)
        comodo=reddito - (reddito*.25) - D(quadro+"009006"+mioModello);

      else if (D(quadro+"009001"+mioModello)==8)
        comodo=reddito - (reddito*.15) - D(quadro+"009006"+mioModello);
      }
    // A negative remainder is clamped to zero before taking 20%, so one module never lowers the
    // total; if the row is not separately taxed, comodo stays 0 and adds nothing.
    if (comodo<0) comodo=0;

    comodo=comodo*.20;

    accontoDovuto = accontoDovuto + comodo;
   }

   // 010
   if (dich.esisteQuadroRigaModello(quadro+"010"+mioModello)&&
       D(quadro+"010007"+mioModello)==0)
   {	   
    comodo=0;	   
    double reddito = D(quadro+"010004"+mioModello);

    boolean tassazioneSep=false;

    // Row 010 counts when column 001 is 1, or when it matches "2-9," and column 002 is zero; 20%
    // of column 004 is added with no deduction and no clamp.
    if (D(quadro+"010001"+mioModello)==1)    
      tassazioneSep=true;

    if (B(quadro+"010001"+mioModello,"2-9,")&&
       D(quadro+"010002"+mioModello)==0){
      tassazioneSep=true;
    }

    if (tassazioneSep)
      {
      reddito=reddito*.20;
      comodo=reddito;
      accontoDovuto = accontoDovuto + comodo;
      }

   }

  }

  // The sum over all modules is rounded once, at the end.
  return(Math.round(accontoDovuto)); 
 }

/*------------------------------------------------------*/
/*------------------------------------------------------*/
/*------------------------------------------------------*/


 private int liquidaPLCoerenzaDichiarati(int indcol)
 {


     
  double clausola;
  int rc=000;

  String mod1="00000001";

  String RC="";
  String XC="";
  String quadroB="";
  String quadroF="";
  String quadroFamiliari="";

  String miaRiga="";
  String mioModello="";

  // The column number is formatted to three digits so it can be compared with "001" and
  // concatenated into field codes.
  String colonna = Util.formNum(3,indcol);

  double comodo=0,calcolato=0;

  double tolleranza10bis=tolleranza_1;
  double tolleranzaRigo17=0;

  double[]  comodo2={0,0};


  // Column 001 uses the RC, XC, BD, FD and GD sections, and any other column uses SC, YC, BC, FC
  // and GC.
  if (colonna.equals("001"))
   { RC="RC";  XC="XC";  quadroB="BD";  quadroF = "FD"; quadroFamiliari="GD"; }
  else
   { RC="SC";  XC="YC";  quadroB="BC";  quadroF = "FC"; quadroFamiliari="GC";}




 // --- verifico rigo 0 ---------         
 clausola=D("PL000"+colonna+mod1);       


 //-----------------------------
 // prima controlli di coerenza 
 //-----------------------------

 rc = Util.aggRc(rc,controllaPLtreNormative(indcol));

//  ---------------------------------------
 String codice="PL006"+colonna+mod1;

 // PL006 must equal the sum of PL001 to PL005, less RC005001 when that value is positive and the
 // XC005001 flag is 1.
 comodo=D("PL001"+colonna+mod1)+D("PL002"+colonna+mod1)+D("PL003"+colonna+mod1)+
        D("PL004"+colonna+mod1)+D("PL005"+colonna+mod1);

 //------------------------------
 if (D(RC+"005001"+mod1)>0 && D(XC+"005001"+mod1)==1)
     comodo=comodo - D(RC+"005001"+mod1);

 if (D(codice)!=comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2118",codice,D(codice),comodo);

 //---------------------------------------------

 codice="PL007"+colonna+mod1;

 comodo=D("PL003"+colonna+mod1);

 if (D(codice)>comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2829",codice,D(codice),"");
 //---------------------------------------------

 codice="PL009"+colonna+mod1;

 // PL009 is reported above 7500, above 3000 when PL004 is zero, and at any positive value under
 // clausola 2002.
 if (D(codice)>7500)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice,D(codice),7500.0);

 //---------------------------------------------

 if (D(codice)>3000 && D("PL004"+colonna+mod1)==0)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2118",codice,D(codice),3000.0);

 //---------------------------------------------

 if (D(codice)>0 && clausola==2002)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2834",codice,D(codice),0.0);

 //=====================================================


 codice="PL011"+colonna+mod1;

 // PL011 is PL006 minus PL007 to PL010, floored at zero.
 comodo=D("PL006"+colonna+mod1) -
        D("PL007"+colonna+mod1) -
        D("PL008"+colonna+mod1) -
        D("PL009"+colonna+mod1) -
        D("PL010"+colonna+mod1);

 if (comodo<0) comodo=0;  

 if (D(codice)!=comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2118",codice,D(codice),comodo);

 //---------------------------------------------

 codice="PL010"+colonna+mod1;


 // The PL010 ceiling is the sum of both values returned by controllaDeduzioniFamiliariBlok, and it
 // applies only when PL000 is 0; otherwise the ceiling is zero, so any positive PL010 is reported.
 if (L("PL000"+colonna+mod1) == 0)
  { comodo2 = pf.controllaDeduzioniFamiliariBlok("730"+colonna); }
 else
  { comodo2[0] = 0; comodo2[1]=0; }

 if (D(codice)>comodo2[0]+comodo2[1])     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1377",codice,D(codice),comodo2[0]);


 //---------------------------------------------------------------
 codice="PL014"+colonna+mod1;
 
 // PL014 gets a family-credit ceiling only under clausola 2002 or 2004; for any other clausola the
 // ceiling is zero.
 if (L("PL000"+colonna+mod1)==2002 || L("PL000"+colonna+mod1)==2004)
 { comodo2 = pf.controllaDetrazioniFamiliariBlok("730"+colonna);}
 else{comodo2[0]=0;comodo2[1]=0;}

 if (D(codice)>comodo2[0]+comodo2[1] )   
    rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1377",codice,D(codice),comodo2[0]);

 //---------------------------------------------

 double limite = 1370;
 codice="PL015"+colonna+mod1;

 // PL015 may reach 1370, but with PL000 at 0 any positive amount is reported.
 if (L("PL000"+colonna+mod1) == 0)
  { limite=0; }

 if (D(codice)>limite)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice,D(codice),limite);

 //---------------------------------------------
 codice="PL018"+colonna+mod1;

 // The first PL018 check is an upper bound from section B: 009001 plus 009002 minus 009003,
 // floored at zero.
 comodo=D(quadroB+"009001"+mod1)+D(quadroB+"009002"+mod1)-D(quadroB+"009003"+mod1);

 if (comodo<0) comodo=0;

 if (D(codice)>comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice,D(codice),comodo);


 //---------------------------------------------
 
 comodo2=liquidaPL18_PL45_All(colonna,"PL");

  // PL018 and PL045 must also match exactly the pair from liquidaPL18_PL45_All, and these checks
  // use codGravConferma instead of severity 16.
  codice="PL018"+colonna+mod1;

  if (D(codice)!=comodo2[0])     
    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice),comodo2[0]);

  codice="PL045"+colonna+mod1;

  if (D(codice)!=comodo2[1])     
    rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice),comodo2[1]);

 //---------------------------------------------

 codice="PL019"+colonna+mod1;

 if (D(codice)>D(quadroF+"005001"+mod1))     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice,D(codice),
                       D(quadroF+"005001"+mod1));


 // PL019 and PL046 are likewise checked against liquidaPL19_PL46_All, after PL019 is bounded by
 // the F section's 005001.
 comodo2=liquidaPL19_PL46_All(colonna,"PL");

  codice="PL019"+colonna+mod1;

  if (D(codice)!=comodo2[0])     
    rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice),comodo2[0]);

  codice="PL046"+colonna+mod1;

  if (D(codice)!=comodo2[1])     
    rc= Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice),comodo2[1]);


 //---------------------------------------------

 codice="PL020"+colonna+mod1;

 // PL020 must equal the sum of PL014 to PL019.
 comodo=D("PL014"+colonna+mod1)+D("PL015"+colonna+mod1)+
        D("PL016"+colonna+mod1)+D("PL017"+colonna+mod1)+
        D("PL018"+colonna+mod1)+D("PL019"+colonna+mod1);

 if (D(codice)!=comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2836",codice,D(codice),comodo);

 //---------------------------------------------

 codice="PL021"+colonna+mod1;
 
// PL021 must exactly equal PL013 minus PL020 (floored at zero) when any listed condition holds:
// XC005004 is zero, PL001+PL002 exceeds 186, PL003 exceeds PL007, PL005 is positive, or
// PL006-PL007-PL001-PL002 exceeds 7800; otherwise it need only not exceed that value.
boolean controlloStretto = false;

 if (D(XC+"005004"+mod1)==0)
   controlloStretto=true;

 comodo=D("PL001"+colonna+mod1)+D("PL002"+colonna+mod1);

 if (comodo>186)
   controlloStretto=true;

 if (D("PL003"+colonna+mod1)>D("PL007"+colonna+mod1))
   controlloStretto=true;

 if (D("PL005"+colonna+mod1)>0)
   controlloStretto=true;

 comodo=D("PL006"+colonna+mod1)-D("PL007"+colonna+mod1)-
       D("PL001"+colonna+mod1)-D("PL002"+colonna+mod1);
       
 if (comodo>7800)
   controlloStretto=true;


 comodo=D("PL013"+colonna+mod1)-D("PL020"+colonna+mod1);

 if (comodo<0) comodo=0;

 if (controlloStretto)
  {
 if (D(codice)!=comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2118",codice,D(codice),comodo);
  }
 else
  {
 if (D(codice)>comodo)     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice,D(codice),comodo);
  }
 
 //---------------------------------------------
 
 if ( clausola!=2002 )
  {
    // PL021 is checked again against the net tax from pf, except under clausola 2002, where PL013
    // minus PL020 is reused; this check has severity codGravConferma.
    comodo = pf.liquidaImpostaNetta2004_2005("730"+colonna,"PL");
  }
 else
  comodo=D("PL013"+colonna+mod1)-D("PL020"+colonna+mod1);
 
 if (comodo<0) comodo=0;
 
 
 if (D(codice)!=comodo)     
  {
  rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2118",codice,D(codice),comodo);
  }
 

//--------------------------------------------- 

  return(rc);  
 }


    

/*------------------------------------------------------*/
/*------------------------------------------------------*/


/*
 * Checks the PL zone of a 730-6 return by recomputing its amounts and comparing them with the
 * declared ones, using state inherited from LiquidatoreOld such as varGlob, codFiscDichiarante and
 * the severity codes. liquidaPLParteA works on one column, with 1 selecting the XD/ED pair and any
 * other value YD/EC. It calls helpers for the computed amounts and writes a ZN field for every PL
 * code it checks. liquidaPLEsclusione matches paired flags against exclusion month counts read
 * from varGlob, and liquidaPLParteB chains sub-checks and a safeguard-clause section. Each check
 * threads a return code rc through Diagnostici.DIA or Util.aggRc and returns it.
 */
/*
   *****************************************************************
   Questa classe determina il controllo dei dati relativi alla zona PL del modello 730-6
*/


   //*************************************
   private int liquidaPLEsclusione()
   //*************************************
   {
      //esclusione di altri quadri (RecB ecc.): se il flag esclusione e' 12(decimale),
      //tutti i mesi di esclusione sono impegnati nei quadri B-C-D-ecc:
      //in tal caso i flag di esclusione non possono essere zero (se presenti).

      int rc = 0;

      // The (int) cast drops any fraction, so a stored 11.9 counts as 11 and falls below 12, the
      // value meaning every month of exclusion is taken by the other quadri.
      int flagEsclusione65 = (int) varGlob.ricavaImporto("RecBDic");
      int flagEsclusione66 = (int) varGlob.ricavaImporto("RecBSost");
      int flagEsclusione67 = (int) varGlob.ricavaImporto("RecBTutore");
      int flagEsclusione68 = (int) varGlob.ricavaImporto("AD");
      int flagEsclusione69 = (int) varGlob.ricavaImporto("BD");
      int flagEsclusione70 = (int) varGlob.ricavaImporto("CD");
      int flagEsclusione71 = (int) varGlob.ricavaImporto("DD");
      int flagEsclusione72 = (int) varGlob.ricavaImporto("FD");
      int flagEsclusione111 = (int) varGlob.ricavaImporto("RecBCon");
      int flagEsclusione112 = (int) varGlob.ricavaImporto("AC");
      int flagEsclusione113 = (int) varGlob.ricavaImporto("BC");
      int flagEsclusione114 = (int) varGlob.ricavaImporto("CC");
      int flagEsclusione115 = (int) varGlob.ricavaImporto("DC");
      int flagEsclusione116 = (int) varGlob.ricavaImporto("FC");

      // Each of the fourteen indices gets two tests: BI equal to 1 with fewer than 12 months warns
      // with last argument "0", and BI equal to 0 with exactly 12 months warns with "1". For
      // example, BI(65)=1 with RecBDic=8 gives the first warning. Other BI values, or BI 1 with
      // more than 12 months, raise nothing. Indices 65–72 report as XXB plus the number, and
      // 111–116 as XXX plus the last two digits.
      if (BI(65)==1 && flagEsclusione65 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB65", BS(65), "0");
      if (BI(65)==0 && flagEsclusione65 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB65", BS(65), "1");
      if (BI(66)==1 && flagEsclusione66 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB66", BS(66), "0");
      if (BI(66)==0 && flagEsclusione66 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB66", BS(66), "1");
      if (BI(67)==1 && flagEsclusione67 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB67", BS(67), "0");
      if (BI(67)==0 && flagEsclusione67 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB67", BS(67), "1");
      if (BI(68)==1 && flagEsclusione68 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB68", BS(68), "0");
      if (BI(68)==0 && flagEsclusione68 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB68", BS(68), "1");
      if (BI(69)==1 && flagEsclusione69 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB69", BS(69), "0");
      if (BI(69)==0 && flagEsclusione69 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB69", BS(69), "1");
      if (BI(70)==1 && flagEsclusione70 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB70", BS(70), "0");
      if (BI(70)==0 && flagEsclusione70 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB70", BS(70), "1");
      if (BI(71)==1 && flagEsclusione71 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB71", BS(71), "0");
      if (BI(71)==0 && flagEsclusione71 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB71", BS(71), "1");
      if (BI(72)==1 && flagEsclusione72 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB72", BS(72), "0");
      if (BI(72)==0 && flagEsclusione72 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB72", BS(72), "1");
      if (BI(111)==1 && flagEsclusione111 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX11", BS(111), "0");
      if (BI(111)==0 && flagEsclusione111 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX11", BS(111), "1");
      if (BI(112)==1 && flagEsclusione112 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX12", BS(112), "0");
      if (BI(112)==0 && flagEsclusione112 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX12", BS(112), "1");
      if (BI(113)==1 && flagEsclusione113 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX13", BS(113), "0");
      if (BI(113)==0 && flagEsclusione113 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX13", BS(113), "1");
      if (BI(114)==1 && flagEsclusione114 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX14", BS(114), "0");
      if (BI(114)==0 && flagEsclusione114 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX14", BS(114), "1");
      if (BI(115)==1 && flagEsclusione115 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX15", BS(115), "0");
      if (BI(115)==0 && flagEsclusione115 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX15", BS(115), "1");
      if (BI(116)==1 && flagEsclusione116 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX16", BS(116), "0");
      if (BI(116)==0 && flagEsclusione116 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX16", BS(116), "1");
     
      return rc;
   }

   //*************************************
   private int liquidaPLParteA(int indcol)
   //*************************************
   {
      // rc is passed into each Diagnostici.DIA or Util.aggRc call and replaced with what it
      // returns, so every check below can update the code returned at the end.
      int rc = 0;

      // mod1 is appended to every field code, forming the full key passed to D and inserisciCampo.
      String mod1 = "00000001";
      // colonna must be at least three characters, because codice is a five-character PL code plus
      // colonna and substring(2, 8) needs eight characters. For a three-character colonna c,
      // "PL001" + c becomes "ZN001" + c, then mod1 is appended.
      String colonna = Util.formNum(3, indcol);
      String codice = "";
      double comodo = 0.0;
      // Each helper call below replaces comodo3 before it is read, so these initial zeros are
      // never used.
      double[] comodo3 = {0.0, 0.0, 0.0};
      String XD = "";
      String QuadroE = "";

      // Column 1 reads XD and checks ED; every other indcol, not only 2, uses YD and EC.
      if (indcol == 1)
      {
         XD = "XD";
         QuadroE = "ED";
      }
      else
      {
         XD = "YD";
         QuadroE = "EC";
      }

      //PL001: base imponibile
      //   PL002: imposta sostitutiva
      comodo3 = liquidaPL01_PL02(colonna);
      // Element 0 of the helper result is a return code, cast to int and merged into rc; elements
      // 1 and 2 are the computed PL001 and PL002 amounts.
      rc = Util.aggRc(rc, (int) comodo3[0]);

      codice = "PL001" + colonna;
      // Math.round returns a long, so a computed 1234.5 becomes 1235.0 before the comparison.
      comodo = Math.round(comodo3[1]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // A difference equal to the tolerance is accepted. With tolerance 2 and declared 1000, a
      // computed 1002 keeps 1000 in the ZN field, while a computed 1003 stores 1003 and emits
      // diagnostic 1018 with both values.
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl001" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL002" + colonna;
      comodo = Math.round(comodo3[2]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // PL002 reads its tolerance from the same tolleranzapl001 key used for PL001.
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl001" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL003: imposta
      //   PL007: base della ritenuta
      comodo3 = liquidaPL03_Deduzione(colonna);
      // Same layout as above: a return code in slot 0, the computed PL003 in slot 1 and PL007 in
      // slot 2.
      rc = Util.aggRc(rc, (int) comodo3[0]);

      codice = "PL003" + colonna;
      comodo = Math.round(comodo3[1]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl003" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL007" + colonna;
      comodo = Math.round(comodo3[2]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // PL007 uses the fixed class tolerance of 2 rather than a per-column value from varGlob.
      if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL004: ritenute
      codice = "PL004" + colonna;
      comodo = liquidaPL04(colonna);
      // PL004 is neither rounded nor given a tolerance, so any difference, even a fraction, is
      // flagged; PL006, PL008, PL012 and PL047 below are compared the same way.
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL005: imposta netta
      codice = "PL005" + colonna;
      comodo = liquidaPL05(colonna);
      if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL006: detrazioni per altri familiari e casi particolari
      codice = "PL006" + colonna;
      comodo = liquidaPL06(colonna);
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL008: Totale delle detrazioni
      codice = "PL008" + colonna;
      comodo = liquidaPL08(colonna);
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));
      
      //PL012: confrontato con il campo 001003 di XD/YD
      codice = "PL012" + colonna;
      // The expected PL012 is copied from field 001003 of the XD or YD group chosen above, not
      // computed.
      comodo = D(XD + "001003" + mod1);
      if(D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL016 e PL047; il terzo valore serve al controllo sul quadro E
      comodo3 = liquidaPL16(colonna);

      // Unlike the earlier helpers, liquidaPL16 fills all three slots with values and no return
      // code, so nothing from it goes into rc, and its results are compared without rounding.
      codice = "PL016" + colonna;
      if (Math.abs(D(codice + mod1) - comodo3[0]) > varGlob.ricavaImporto("tolleranzapl016" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo3[0]);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo3[0]);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL047" + colonna;
      if (D(codice + mod1) != comodo3[1])
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo3[1]);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo3[1]);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      // Diagnostic 2961 is raised when the quadro E field is nonzero while the third liquidaPL16
      // value is exactly zero; this check writes no ZN field.
      if ( (D(QuadroE + "000000" + mod1) != 0.0) && (comodo3[2] == 0.0))
      {
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2961", QuadroE + "000000" + mod1, "", "");
      }

      return rc;
   }

   //*************************************
   private int liquidaPLParteB(int indcol)
   //*************************************
   {
      int rc = 0;

      // The three sub-checks run first and their return values are discarded, so only the
      // diagnostics step below feeds rc.
      liquidaPLParteB2002(indcol);
      liquidaPLParteB2004(indcol);
      liquidaPLParteB2005(indcol);

      // The section is named after the column, with colonna appended to the fixed prefix, and
      // receives the shared doc. liquida() runs before liquidaPLParteBdiagnostici, whose result is
      // merged into rc.
      Sezione sezione = new SezioneClausolaSalvaguardia(doc, "73006_SezioneClausolaSalvaguardia_" + Util.formNum(3, indcol));
      sezione.liquida();
      rc = Util.aggRc(rc, liquidaPLParteBdiagnostici(indcol));

      return rc;
   }



/*
 * Checks and computes the part B lines of the PL section for one column: column 001 uses the
 * declarant's income sections, any other column the spouse's. Each field code is a two-letter
 * section, a three-digit line, a three-digit column and the fixed suffix 00000001. PL holds the
 * declared figures, and Z2, Z4 or Z5 holds the figures computed under the 2002, 2004 or 2005
 * rules. liquidaPLParteB2005 computes the Z5 lines through DeduzioniFamiliari and pf.
 * liquidaPLParteBdiagnostici picks one Z section, compares each PL line with it within per-line
 * tolerances and accumulates Diagnostici results in its return value.
 */


	//Diagnostici di residui...

	private int liquidaPLParteBdiagnostici(int indcol)
	{
		int rc=0;
		// Module suffix appended to every field code built below.
		String mod1="00000001";
		String diagn="";
		//prima colonna...
		String colonna=Util.formNum(3,indcol);

		double calcolato=0;

		// These six section names are used only to decide whether this person has any income
		// section.
		String QuadroA="";
		String QuadroB="";
		String QuadroC="";
		String QuadroD="";
		String QuadroE="";
		String QuadroF="";

		//colonna 1: quadri del dichiarante, altrimenti del coniuge
		if (colonna.equals("001"))
		{
			QuadroA="AD";
			QuadroB="BD";
			QuadroC="CD";
			QuadroD="DD";
			QuadroE="ED";
			QuadroF="FD";
		}
		else
		{
			QuadroA="AC";
			QuadroB="BC";
			QuadroC="CC";
			QuadroD="DC";
			QuadroE="EC";
			QuadroF="FC";
		}

     //Riferimento tra i quadri (di default Z5=2005)
     String quadroNormativa="";

     //caso normale 2002
     if (D("ZN000"+colonna+mod1)==2002)
       quadroNormativa="Z2";
     //caso normale 2004
     else
     if (D("ZN000"+colonna+mod1)==2004)
       quadroNormativa="Z4";
     //caso normale 2005
     else
       quadroNormativa="Z5";

		//Valori di tolleranza possibili
		double tolleranzaRigo14=varGlob.ricavaImporto("tolleranzaFamiliari"+colonna);

		// Tolerance for rigo 21 and the residual totals, also used to choose the rule year. It is
		// 5, or 6 when the family tolerance read from varGlob exceeds 1.
		double tolleranzaClausola=5;

		if (tolleranzaRigo14 > 1)
			tolleranzaClausola=6;

     //se il rigo 21 e' nullo sia dichiarato che calcolato, confronto i totali dei residui (rigo 45 e 46):
     //se coincidono entro la tolleranza adotto l'anno indicato in PL000
     if(L( "PL021"+colonna+mod1)==0 && L( quadroNormativa+"021"+colonna+mod1)==0)
     {
       //prendo i residui aggiuntivi
       long totaleResiduiDichiarati=L( "PL045"+colonna+mod1)+L( "PL046"+colonna+mod1);
       // When both rigo 21 values are zero, only the residual totals can switch the choice to
       // PL000's year. If they differ, the later else-if is skipped and the ZN000 choice stands.
       long totaleResiduiCalcolati =L( quadroNormativa+"045"+colonna+mod1)+L( quadroNormativa+"046"+colonna+mod1);

       // The comparison is strict here, but the rigo 21 test below accepts equality. With
       // tolerance 5, a residual gap of 5 keeps the ZN000 choice, while a rigo 21 gap of 5
       // switches to PL000's year.
       if (Math.abs(totaleResiduiDichiarati-totaleResiduiCalcolati)<tolleranzaClausola)
       {
         //devo invertire l'ipotesi
         //caso normale 2002
         if (L( "PL000"+colonna+mod1)==2002)
           quadroNormativa="Z2";
         //caso normale 2004
         else
         if (L( "PL000"+colonna+mod1)==2004)
           quadroNormativa="Z4";
         //caso normale 2005
         else
           quadroNormativa="Z5";
       }
     }
     //altrimenti confronto il rigo 21 entro la tolleranza
     else if (Math.abs(L( "PL021"+colonna+mod1)-L( quadroNormativa+"021"+colonna+mod1))<=tolleranzaClausola)
     {
       //devo invertire l'ipotesi
       //caso normale 2002
       if (L( "PL000"+colonna+mod1)==2002)
         quadroNormativa="Z2";
       //caso normale 2004
       else
       if (L( "PL000"+colonna+mod1)==2004)
         quadroNormativa="Z4";
       //caso normale 2005
       else
         quadroNormativa="Z5";

     }

		//valori di tolleranza
		double tolleranzaRigo9=1;
		// One more than the family tolerance, so a family tolerance of 2 gives 3.
		double tolleranzaRigo10=varGlob.ricavaImporto("tolleranzaFamiliari"+colonna)+1;
		double tolleranzaRigo15=2;

		//Si impostano i valori di tolleranza in base alla normativa adottata
		if (quadroNormativa.equals("Z2"))
		{
			// Under Z2, rigo 9 and 10 must match exactly, which also makes rigo 11 exact and
			// leaves rigo 13 a tolerance of 1.
			tolleranzaRigo9=0;
			tolleranzaRigo10=0;
		}
		else if (quadroNormativa.equals("Z4"))
		{
			// Under Z4 only rigo 10 becomes exact.
			tolleranzaRigo10 = 0;
		}
		else if (quadroNormativa.equals("Z5"))
		{
			//la sommatoria la faccio a 0
			tolleranzaRigo14 = 0;
			// Under Z5, rigo 14 and 15 must match exactly.
			tolleranzaRigo15=0;
		}

		//**********************************************************************
		//controllo anno di riferimento
		String codice = "PL000"+colonna+mod1;
		//caso assurdo caratteristico
		if (D(codice)==2002 && quadroNormativa.equals("Z4") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2820",codice, D(codice),"");
		//caso assurdo caratteristico
		if (D(codice)==2002 && quadroNormativa.equals("Z5") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2821",codice, D(codice),"");
		//caso assurdo caratteristico
		if (D(codice)==2004 && quadroNormativa.equals("Z2") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2822",codice, D(codice),"");
		//caso assurdo caratteristico
		if (D(codice)==2004 && quadroNormativa.equals("Z5") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2823",codice, D(codice),"");
		//caso che su situazioni atipiche potrebbe succedere
		if (D(codice)==0 && quadroNormativa.equals("Z2") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2824",codice, D(codice),"");
		//caso che su situazioni atipiche potrebbe succedere
		if (D(codice)==0 && quadroNormativa.equals("Z4") )
		   rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2825",codice, D(codice),"");

		//**********************************************************************
		//rigo 09
		codice = "PL009" + colonna+mod1;
		// substring(2, 16) drops the PL prefix. For column 001, PL00900100000001 becomes
		// Z500900100000001 under Z5, the computed value of the same line and column.
		calcolato = D(quadroNormativa + codice.substring(2, 16));

		// True when dich reports any of the six income sections for this person.
		boolean esisteReddito = false;
		//Verifico se esite il reddito
		if (dich.esisteQuadro(QuadroA)
									   || dich.esisteQuadro(QuadroB)
									   || dich.esisteQuadro(QuadroC)
									   || dich.esisteQuadro(QuadroD)
									   || dich.esisteQuadro(QuadroE)
									   || dich.esisteQuadro(QuadroF)
										)
									   esisteReddito = true;

		//senza rigo 6 e senza redditi, non normativa 2002
		if (D("PL006" + colonna+mod1) == 0 && !quadroNormativa.equals("Z2") && !esisteReddito)
		{
			//i valori 3000 e 0 sono accettati
			if (Math.abs(D(codice) - calcolato) > tolleranzaRigo9 && D(codice) != 3000 && D(codice) != 0)
				rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
		}
      //caso normale
		else
		{
			// Outside the no-income case, only the tolerance decides.
			if (Math.abs(D(codice) - calcolato) > tolleranzaRigo9)
				rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
		}

		//rigo 10
		codice = "PL010" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Rigo 10 uses its own tolerance, which is zero under Z2 and Z4.
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo10)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);

		//rigo 11
		codice = "PL011" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Rigo 11 allows the sum of the rigo 9 and 10 tolerances. Under Z5 with family tolerance
		// 2, that is 1 + 3 = 4.
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo9 + tolleranzaRigo10)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);

		//rigo 13
		codice = "PL013" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Rigo 13 allows 1 + round(sum * 0.43). A sum of 4 gives 1 + round(1.72) = 3, and under Z2
		// the sum is 0, giving 1.
		if (Math.abs(D(codice) - calcolato) > (1+Math.round((tolleranzaRigo9 + tolleranzaRigo10)*.43)) )
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);

		//rigo 14
		codice = "PL014" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Outside tolerance, 1018 is raised. Within it, the declared value is passed to
		// inserisciCampo under the Z code. substring(2, 8) keeps only line and column, so mod1 is
		// appended again. Rigo 20 below sums these same codes, so rigo 14 to 19 must be handled
		// first.
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo14)
		{
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
		}
		else
			//entro la tolleranza confermo il valore dichiarato
			inserisciCampo(quadroNormativa + codice.substring(2, 8) +mod1, D(codice));

		//rigo 15
		codice = "PL015" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Rigo 15 follows the same rule as rigo 14, with its own tolerance.
		if (Math.abs(D(codice) - calcolato) > tolleranzaRigo15)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
		else
			//entro la tolleranza confermo il valore dichiarato
			inserisciCampo(quadroNormativa + codice.substring(2, 8) +mod1, D(codice));

		//rigo 17
		codice = "PL017" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));

		// Rigo 17 uses the fixed tolerance of 3 regardless of the rule year.
		if (Math.abs(D(codice) - calcolato) > tolleranza_3)
      {
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
      }
		else
			//entro la tolleranza confermo il valore dichiarato
			inserisciCampo(quadroNormativa + codice.substring(2, 8) +mod1, D(codice));

		//rigo 18
		codice = "PL018" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));

		// Rigo 18 and 19 use the fixed tolerance of 1.
		if (Math.abs(D(codice) - calcolato) > tolleranza_1)
      {
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
      }
		else
			//entro la tolleranza confermo il valore dichiarato
			inserisciCampo(quadroNormativa + codice.substring(2, 8) +mod1, D(codice));


		//rigo 19
		codice = "PL019" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));

		if (Math.abs(D(codice) - calcolato) > tolleranza_1)
		{
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);
		}
		else
			//entro la tolleranza confermo il valore dichiarato
			inserisciCampo(quadroNormativa + codice.substring(2, 8) +mod1, D(codice));

		//rigo 20
		calcolato = D(quadroNormativa + "014" + colonna+mod1) +
		D(quadroNormativa + "015" + colonna+mod1) +
		D("ZN016" + colonna+mod1) +
		D(quadroNormativa + "017" + colonna+mod1) +
		D(quadroNormativa + "018" + colonna+mod1) +
		D(quadroNormativa + "019" + colonna+mod1);
		codice = "PL020" + colonna+mod1;
		if (D(codice) != calcolato)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);

		//rigo 21
		codice = "PL021" + colonna+mod1;
		calcolato = D(quadroNormativa + codice.substring(2, 16));
		// Rigo 21 uses the same tolerance that chose the rule year.
		if (Math.abs(D(codice) - calcolato) > tolleranzaClausola)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",codice, D(codice), calcolato);

		//Quadro calcolo residui...

		//confronto conferiti...
		if (D("PL046" + colonna+mod1)>0)
			codice = "PL046" + colonna+mod1;
		//confronto dichiarati
		if (D("PL045" + colonna+mod1)>0)
			codice = "PL045" + colonna+mod1;

		// codice now names PL045 when it is positive, otherwise PL046 when positive, otherwise it
		// still names PL021. Code 2833 is raised on it with empty values, comparing only the sum
		// of both residual lines.
		double dichiarato=D("PL045" + colonna+mod1)+D("PL046" + colonna+mod1);
		calcolato = D(quadroNormativa + "045" + colonna+mod1) + D(quadroNormativa + "046" + colonna+mod1);

		if (Math.abs(dichiarato - calcolato) > tolleranzaClausola)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2833",codice, "", "");

		// When the accumulated rc reaches 14 or more, a warning names the rule year chosen: 2830
		// for Z2, 2831 for Z4, 2832 for Z5. quadroNormativa is always one of these three, so diagn
		// is always set.
		if (rc>=14)
		{
		  if(quadroNormativa.equals("Z2"))
			diagn = "2830";
		  else if(quadroNormativa.equals("Z4"))
			diagn = "2831";
		  else if(quadroNormativa.equals("Z5"))
			diagn = "2832";

		  // This warning's field code is PL000 plus the column, with no mod1 suffix.
		  rc=Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante,diagn,"PL000" + colonna, "", "");
		}

		return rc;
	}


  //**********************************************************************
  //Liquidazione parte B del quadro PL con normativa 2005
  private void liquidaPLParteB2005(int indcol)
	{
	  //colonne del documento...
	  String mod1 = "00000001";
	  // Every computed line in this method goes under Z5 codes.
	  String quadroNormativa = "Z5";
	  //prima colonna...
	  String colonna = Util.formNum(3, indcol);
	  double comodo=0;
     double complessivoConiuge=0;
     double[]	comodo2={0,0};

     String QuadroE;
     String QuadroG;
     // indcol 1 is the declarant: it uses ED and GD, and takes rigo 6 of column 002 as the other
     // spouse's total. Any other indcol uses EC and GC, with column 001's rigo 6.
     if (indcol==1)
     {
       QuadroE="ED";
       QuadroG="GD";
       complessivoConiuge=D("ZN006002"+mod1);
     }
     else
     {
       QuadroE="EC";
       QuadroG="GC";
       complessivoConiuge=D("ZN006001"+mod1);
     }

     Sezione sezione;

     sezione = new DeduzioniFamiliari(doc,QuadroG,quadroNormativa + "010" + colonna+mod1,"ZN006"+colonna+mod1,"ZN007"+colonna+mod1,"ZN008"+colonna+mod1,QuadroE+"033001" + mod1,complessivoConiuge,pf);
     sezione.liquida();

     //Rigo 11 = rigo 6 - rigo 7 - rigo 8 - rigo 9 - rigo 10, non negativo
			comodo = D("ZN006" + colonna+mod1) -
               D("ZN007" + colonna+mod1) -
               D("ZN008" + colonna+mod1) -
               D(quadroNormativa + "009" + colonna+mod1) -
               D(quadroNormativa + "010" + colonna+mod1);

			// Negative results are floored at zero: 10000 - 2000 - 0 - 3000 - 6000 = -1000 becomes
			// 0.
			if (comodo < 0)
				comodo = 0;

			//Inserimento
			inserisciCampo(quadroNormativa + "011" + colonna +mod1, comodo);

			//PL013
         comodo = pf.liquidaImpostaLorda2004_2005(new StringBuffer("730").append(colonna).toString(), 2005);

			// Rigo 13 comes from pf with the key "730" plus the column, for example 730001, and
			// the year 2005.
			inserisciCampo(quadroNormativa + "013" + colonna +mod1, comodo);

			//Rigo 17
			comodo = liquidaPL17(colonna, quadroNormativa);
			// Rigo 17 is computed by liquidaPL17 for this column under Z5.
			inserisciCampo(quadroNormativa + "017" + colonna+mod1, comodo);


			//Rigo 18 e 45
			comodo2 = liquidaPL18_PL45_All(colonna, quadroNormativa);

			inserisciCampo(quadroNormativa + "018" + colonna +mod1, comodo2[0]);
			inserisciCampo(quadroNormativa + "045" + colonna +mod1, comodo2[1]);

			//Rigo 19 e 46
			comodo2 = liquidaPL19_PL46_All(colonna, quadroNormativa);

			inserisciCampo(quadroNormativa + "019" + colonna +mod1, comodo2[0]);
			inserisciCampo(quadroNormativa + "046" + colonna +mod1, comodo2[1]);

			//Rigo 20
			comodo = D("ZN016" +colonna+mod1)+
                     D(quadroNormativa + "017" +colonna+mod1)+
                     D(quadroNormativa + "018" +colonna+mod1)+
                     D(quadroNormativa + "019" +colonna+mod1);
          inserisciCampo(quadroNormativa + "020" + colonna +mod1, comodo);

          //Rigo 21
          comodo = pf.liquidaImpostaNetta2004_2005(new StringBuffer("730").append(colonna).toString(), quadroNormativa);
          inserisciCampo(quadroNormativa + "021" + colonna +mod1, comodo);
		}
  //**********************************************************************




/*
 * Computes result fields for one column of a 730 return. Amounts are read with D by field code and
 * results are written with inserisciCampo, so each step can read back what an earlier step stored.
 * Each field code is a prefix, the three-character column and the fixed suffix mod1. Tax and
 * deduction amounts come from the PF instance in pf. Shared helpers such as liquidaPL17 take the
 * prefix "Z2" or "Z4" to choose which set of fields they fill.
 */


	private void liquidaPLParteB2004(int indcol) {
	String colonna   = Util.formNum(3, indcol);
	String QuadroA;
	String QuadroB;
	String QuadroC;
	String QuadroD;
	String QuadroE;
	String QuadroF;
	// Column "001" checks the D-series quadri, and any other column checks the C-series.
	if (colonna.equals("001")) {
		QuadroA = "AD";
		QuadroB = "BD";
		QuadroC = "CD";
		QuadroD = "DD";
		QuadroE = "ED";
		QuadroF = "FD";
	} else {
		QuadroA = "AC";
		QuadroB = "BC";
		QuadroC = "CC";
		QuadroD = "DC";
		QuadroE = "EC";
		QuadroF = "FC";
	}

	String mod1 = "00000001";
	double comodo = 0,comodo2[] = {0,0},comodo3[] = {0,0,0};
	// reddito complessivo
	boolean esisteReddito = false;
	if (dich.esisteQuadro(QuadroA)
		|| dich.esisteQuadro(QuadroB)
		|| dich.esisteQuadro(QuadroC)
		|| dich.esisteQuadro(QuadroD)
		|| dich.esisteQuadro(QuadroE)
		|| dich.esisteQuadro(QuadroF)
	) {
		esisteReddito = true;
	}
	// codice Z4009
	comodo = 0.0;
	// The deduction is computed only when at least one of the six quadri exists; otherwise 0 is
	// written.
	if (esisteReddito) {
		comodo = pf.liquidaDeduzioneProgressivita("730"+colonna);
	}
	inserisciCampo("Z4009"+colonna+mod1,comodo);
	// The same deduction value is stored under both the Z4 and the Z5 code.
	inserisciCampo("Z5009"+colonna+mod1,comodo);
	// codice Z4011
	comodo =  D("ZN006"+colonna+mod1)
			- D("ZN007"+colonna+mod1)
			- D("ZN008"+colonna+mod1)
			- D("Z4009"+colonna+mod1);
	// Z4009 was stored just above and is subtracted here. A negative result is clamped, e.g. 10000
	// - 2000 - 0 - 9000 = -1000 becomes 0.
	if (comodo<0.0) {
		comodo = 0.0;
	}
	inserisciCampo("Z4011"+colonna+mod1,comodo);
	// codice Z4013
	comodo = pf.liquidaImpostaLorda2004_2005("730"+colonna,2004);
	inserisciCampo("Z4013"+colonna+mod1,comodo);
	// codice Z4015
	comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("730"+colonna);
	// Only the larger of the first two returned deductions is kept; the third element is not used.
	comodo = Math.max(comodo3[0],comodo3[1]);
	inserisciCampo("Z4015"+colonna+mod1,comodo);
	// codice Z4017
	comodo = liquidaPL17(colonna,"Z4");
	inserisciCampo("Z4017"+colonna+mod1,comodo);
	// codice Z4018 + Z4045
	comodo2 = liquidaPL18_PL45_All(colonna,"Z4");
	inserisciCampo("Z4018"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z4045"+colonna+mod1,comodo2[1]);
	// codice Z4019 + Z4046
	comodo2 = liquidaPL19_PL46_All(colonna,"Z4");
	inserisciCampo("Z4019"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z4046"+colonna+mod1,comodo2[1]);
	// codice Z4020
	comodo = D("Z4014"+colonna+mod1)
		   + D("Z4015"+colonna+mod1)
		   + D("ZN016"+colonna+mod1)
		   + D("Z4017"+colonna+mod1)
		   + D("Z4018"+colonna+mod1)
		   + D("Z4019"+colonna+mod1);
	inserisciCampo("Z4020"+colonna+mod1,comodo);
	// codice Z4021
	comodo = pf.liquidaImpostaNetta2004_2005("730"+colonna,"Z4");
	inserisciCampo("Z4021"+colonna+mod1,comodo);
	}


	private void liquidaPLParteB2002(int indcol) {
	String mod1      = "00000001";
	String colonna   = Util.formNum(3, indcol);
	double comodo = 0.0,impostaLorda = 0.0,impostaLordaC3 = 0.0,comodo2[] = {0,0},comodo3[] = {0,0,0};
	// complessivoConiuge takes the other column's ZN006: column 1 reads column 002, and any other
	// column reads 001.
	double detrazione1 = 0.0,detrazione2 = 0.0, detrazione3 = 0.0,complessivoConiuge = 0.0;
	String codice;
	// reddito complessivo
	if (indcol == 1)
		 complessivoConiuge =  D("ZN006002"+mod1);
	else complessivoConiuge =  D("ZN006001"+mod1);
	comodo =  D("ZN006"+colonna+mod1)
			- D("ZN007"+colonna+mod1)
			- D("ZN008"+colonna+mod1);
	if (comodo<0.0)
		comodo = 0.0;
	inserisciCampo("Z2011"+colonna+mod1,comodo);
	// Z2013
	if (D("ZN012"+colonna+mod1) == 0) {
		comodo = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1));
		inserisciCampo("Z2013"+colonna+mod1,comodo);
	} else {
		// When ZN012 is set, tax is tax(Z2011 + ZN012) - tax(ZN012), so ZN012 lifts the bracket
		// without being taxed itself; e.g. Z2011 = 10000 and ZN012 = 5000 give tax(15000) -
		// tax(5000).
		impostaLorda = pf.liquidaImpostaLorda2002(D("Z2011"+colonna+mod1) + D("ZN012"+colonna+mod1)) ;
		impostaLordaC3 = pf.liquidaImpostaLorda2002(D("ZN012"+colonna+mod1)) ;
		comodo = impostaLorda-impostaLordaC3;
		if (comodo < 0.0) {
			comodo = 0.0;
		}
		inserisciCampo("Z2013"+colonna+mod1,comodo);
	}
	comodo3 = pf.liquidaDetrazioniFamiliari("730"+colonna);
	codice = "PL014"+colonna;
	// The first family deduction is dropped when the other column's total income exceeds 2841.
	if (complessivoConiuge > 2841) {
		comodo3[0] = 0.0;
	}
	// se la colonna = 2 controllo che le detrazioni dichiarate non siano superiori
	// a quelle spettanti
	if (indcol == 2) {
		double[] comodo3Dic = pf.liquidaDetrazioniFamiliari("730001");
		double dichiarato = D("PL014001"+mod1) - comodo3Dic[1];
		if (comodo3Dic[0] > 0.0 && dichiarato > 0.0 && comodo3[0] > 0.0) {
			comodo3[0] = 0.0;
		}
	}
	// substring(2,8) of "PL014"+colonna yields "014" plus the column, so the sum goes to the Z2014
	// and Z4014 fields.
	inserisciCampo("Z2"+codice.substring(2,8)+mod1,comodo3[0]+comodo3[1]);
	inserisciCampo("Z4"+codice.substring(2,8)+mod1,comodo3[0]+comodo3[1]);
	// The third element is kept in varGlob rather than as a field.
	varGlob.scriviImporto("tolleranzaFamiliari"+colonna,comodo3[2]);
	// detrazioni redditi di lavoro
	comodo = 0.0;
	detrazione1 = pf.liquidaDetrazioneIndeter2002("730"+colonna);
	detrazione2 = pf.liquidaDetrazioneDeter2002("730"+colonna);
	detrazione3 = pf.liquidaDetrazionePensione2002("730"+colonna);
	if (detrazione1 > 0.0) {
		comodo = detrazione1;
	}
	if (detrazione2 > 0.0) {
		comodo = detrazione2;
	}
	if (detrazione3 > 0.0) {
		comodo = detrazione3;
	}
	// Only a single positive deduction among the three is kept. If two or more are positive, the
	// result is 0 before the employee deduction is added; e.g. 100, 0 and 50 give 0.
	if (detrazione1 > 0.0 && detrazione2 > 0.0) {
		comodo = 0.0;
	}
	if (detrazione1 > 0.0 && detrazione3 > 0.0) {
		comodo = 0.0;
	}
	if (detrazione2 > 0.0 && detrazione3 > 0.0) {
		comodo = 0.0;
	}
	comodo += pf.liquidaDetrazioneLavDip2002("730"+colonna);
	inserisciCampo("Z2015"+colonna+mod1,comodo);
	// codice Z2017
	codice = "PL017"+colonna;
	comodo = liquidaPL17(colonna,"Z2");
	inserisciCampo("Z2017"+colonna+mod1,comodo);
	// codice Z2018 + Z2045
	comodo2 = liquidaPL18_PL45_All(colonna,"Z2");
	inserisciCampo("Z2018"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z2045"+colonna+mod1,comodo2[1]);
	// codice Z2019 + Z2046
	comodo2 = liquidaPL19_PL46_All(colonna,"Z2");
	inserisciCampo("Z2019"+colonna+mod1,comodo2[0]);
	inserisciCampo("Z2046"+colonna+mod1,comodo2[1]);
	// codice Z2020
	comodo = D("Z2014"+colonna+mod1)
		   + D("Z2015"+colonna+mod1)
		   + D("ZN016"+colonna+mod1)
		   + D("Z2017"+colonna+mod1)
		   + D("Z2018"+colonna+mod1)
		   + D("Z2019"+colonna+mod1);
	inserisciCampo("Z2020"+colonna+mod1,comodo);
	comodo = D("Z2013"+colonna+mod1)
		   - D("Z2020"+colonna+mod1);
	// Net tax is gross tax minus the total deductions, and it never goes below 0.
	if (comodo<0) comodo = 0.0;
	inserisciCampo("Z2021"+colonna+mod1,comodo);
	}



/*
 * Cross-checks the amounts declared in part C of quadro PL against values recomputed from other
 * quadri, for one of two columns. Each amount is read through D with a key made of a field code, a
 * three-character column index and the module suffix "00000001". A mismatch goes to
 * Diagnostici.DIA, which takes and returns the running code rc; the method threads rc through
 * every check in turn and returns it. The column number picks the quadro prefixes and the pair of
 * output columns to inspect. liquidaPL24, liquidaPL43 and the pf regional-surcharge calculation
 * supply some of the expected values.
 */
/**
 * D, varGlob, codFiscDichiarante, codGravConferma and CODWARNING are not declared here, so they
 * come from LiquidatoreOld.
 */


    // controlli sulla parte C del quadro PL per la colonna indicata
    private int liquidaPLParteC(int indcol) {
        // rc starts at 0 and is only ever replaced by the result of Util.aggRc or Diagnostici.DIA,
        // so every finding below builds on the earlier ones.
        int rc = 0;
        // Suffix appended to every field key, so all reads refer to module 1.
        String mod1 = "00000001";
        // Three-character column index used in the keys; the check against "001" further down
        // relies on column 1 formatting that way.
        String colonna = Util.formNum(3, indcol);

        String codice;

        double comodo = 0;

        // nomi diversi per le colonne
        String QuadroB;
        String QuadroC;
        String QuadroF;
        String XC;
        String XD;

        // indici 3 caratteri delle colonne da ispezionare
        String colonnaCreditiDebiti;
        String colonnaConguaglio;

        // Only indcol 1 selects the D prefixes and output columns 001/003; any other value, not
        // just 2, falls into the second-column set.
        if (indcol == 1) {
            QuadroB = "BD";
            QuadroC = "CD";
            QuadroF = "FD";
            XC = "XC";
            XD = "XD";
            colonnaCreditiDebiti = "001";
            colonnaConguaglio = "003";
        } else {
            QuadroB = "BC";
            QuadroC = "CC";
            QuadroF = "FC";
            XC = "YC";
            XD = "YD";
            colonnaCreditiDebiti = "002";
            colonnaConguaglio = "004";
        }

        // liquida il PL riga 22
        rc = Util.aggRc(rc, liquidaPL22(colonna));

        // liquida PL riga 48-49
        rc = Util.aggRc(rc, liquidaPL48_49(colonna));

        // controlla che il PLx23 sia uguale a BDx10.1
        if (D("PL023" + colonna + mod1) != D(QuadroB + "010001" + mod1)) {
            // Fixed severity 16 with code 1017: PL023 must equal field 010 column 001 of the
            // selected quadro B exactly.
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante,
                    "1017", "PL023" + colonna + mod1,
                    D("PL023" + colonna + mod1), D(QuadroB + "010001" + mod1));
        }

        // liquida il PLx24
        codice = "PL024" + colonna;
        // The expected PL024 comes from liquidaPL24 rather than from the other quadri, and a
        // mismatch is raised at confirmation severity.
        comodo = liquidaPL24(colonna);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx25 =PLx21-( PLx22+PLx23+PLx24 );
        codice = "PL025" + colonna;
        // Uses the declared PL022..PL024, not recomputed ones, so this checks arithmetic
        // consistency inside the form.
        comodo = D("PL021" + colonna + mod1) - (
                D("PL022" + colonna + mod1) +
                D("PL023" + colonna + mod1) +
                D("PL024" + colonna + mod1));
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx26
        codice = "PL026" + colonna;
        // Example: F fields 003001..003004 of 500, 100, 80 and 30 give 500-100+(80-30) = 450 as
        // the expected PL026.
        comodo = D(QuadroF + "003001" + mod1)
                - D(QuadroF + "003002" + mod1)
                + (D(QuadroF + "003003" + mod1) - D(QuadroF + "003004" + mod1));
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        boolean diagnostico = false;
        // controlla il PLx28
        codice = "PL028" + colonna;
        double deduzioneOneriFamiglia;
        // By default the family deduction is PL010 of the same column.
        deduzioneOneriFamiglia = D("PL010" + colonna + mod1);
        // When PL000 is non-zero the deduction is read from column 005 instead: row 052 for column
        // "001", row 062 otherwise.
        if (D("PL000" + colonna + mod1) != 0.0) {
            if (colonna.equals("001")) {
                deduzioneOneriFamiglia = D("PL052005" + mod1);
            } else {
                deduzioneOneriFamiglia = D("PL062005" + mod1);
            }
        }

        // Expected PL028 is PL006 minus PL007, PL008 and the deduction, floored at zero.
        comodo = D("PL006" + colonna + mod1)
                 - D("PL007" + colonna + mod1)
                 - D("PL008" + colonna + mod1)
                 - deduzioneOneriFamiglia;
        if (comodo < 0) {
            comodo = 0.0;
        }
        // If PL013 minus PL014..PL017 and PL022 is 10 or less, the expected PL028 is 0 whatever
        // the base above. For example, 1000-990 = 10 forces 0.
        if ((D("PL013" + colonna + mod1)
             - D("PL014" + colonna + mod1)
             - D("PL015" + colonna + mod1)
             - D("PL016" + colonna + mod1)
             - D("PL017" + colonna + mod1) -
             D("PL022" + colonna + mod1)
        ) <= 10) {
            comodo = 0.0;
        }
        // diagnostico is never set to true in this method, so only the comparison decides.
        if (D(codice + mod1) != comodo &&
            !diagnostico) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx29
        codice = "PL029" + colonna;
        // Expected PL029 is the regional surcharge computed by pf from the declared PL028; a gap
        // of up to 1.0 is tolerated.
        comodo = pf.liquidaAddizionaleRegionale("730" + colonna,
                                                D("PL028" + colonna + mod1));
        if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // Separate upper bound with code 1027: PL029 may not exceed 4% of PL028, rounded, plus 2.
        // For PL028 = 10000 the limit is 400 + 2 = 402.
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.04);
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1027", codice,
                    D(codice + mod1), comodo);
        }

        // PLx30 = C 009001 + F 002002 (+ F 002006 se XC005001 è vuoto) + XD 003003
        comodo = D(QuadroC + "009001" + mod1) +
                 D(QuadroF + "002002" + mod1);
        // Field F 002006 is added only when XC/YC 005001 is zero.
        if (D(XC + "005001" + mod1) == 0.0) {
            comodo += D(QuadroF + "002006" + mod1);
        }
        comodo += D(XD + "003003" + mod1);

        // controlla il PLx30
        codice = "PL030" + colonna;
        if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx31
        comodo = D(QuadroF + "004002" + mod1)
                 - D(QuadroF + "004003" + mod1);
        // PL031 must equal F 004002 minus F 004003 exactly.
        codice = "PL031" + colonna;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // A value of -1.0 from varGlob skips the rate check. Otherwise PL032 must be within 1.0 of
        // round(PL028 × rate / 100), e.g. 20000 at rate 0.5 gives 100, and a gap only raises a
        // warning.
        double aliquota = varGlob.ricavaImporto("aliquota" + colonna);
        if (aliquota != -1.0) {
            comodo = Math.round(D("PL028" + colonna + mod1)
                                * aliquota / 100);
            codice = "PL032" + colonna;
            if (Math.abs(D(codice + mod1) - comodo) > 1.0) {
                int codGrav = LiquidatoreOld.CODWARNING;
                rc = Diagnostici.DIA(
                        rc, codGrav, codFiscDichiarante, "1018", codice,
                        D(codice + mod1), comodo);
            }
        }

        codice = "PL032" + colonna;
        // Hard upper bound for PL032: 5% of PL028, rounded, plus 2, reported with code 1027 at
        // severity 16.
        comodo = Math.round(D("PL028" + colonna + mod1) * 0.05);
        if (D(codice + mod1) > comodo + 2) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1027", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx33
        codice = "PL033" + colonna;
        // PL033 must equal C 010001 plus F 002003 exactly.
        comodo = D(QuadroC + "010001" + mod1)
                 + D(QuadroF + "002003" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice,
                    D(codice + mod1), comodo);
        }

        // controlla il PLx34
        codice = "PL034" + colonna;
        // PL034 must equal F 004004 minus F 004005 exactly.
        comodo = D(QuadroF + "004004" + mod1)
                 - D(QuadroF + "004005" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla PLx37 e PLx38: il saldo va in "non versare" (0..12), "da versare" (>12),
        // "non rimborsare" (-12..0) o "da rimborsare" (<-12)
        double daVersare = 0.0;
        double daRimborsare = 0.0;
        double daNonVersare = 0.0;
        double daNonRimborsare = 0.0;

        // The balance PL029 - PL030 - PL031 falls into exactly one of the four buckets, and the
        // other three stay 0. For example, 12 is not paid, 12.5 is paid, -12 is not refunded and
        // -13 is refunded. The refund buckets hold the absolute value, so they are positive.
        comodo = D("PL029" + colonna + mod1)
                 - D("PL030" + colonna + mod1)
                 - D("PL031" + colonna + mod1);
        // Calcolo quanto non va a versare i debiti
        if ((comodo >= 0) && (comodo <= 12)) {
            daNonVersare = comodo;
        }
        // Calcolo quanto va a versare i debiti
        if (comodo > 12) {
            daVersare = comodo;
        }
        // Calcolo quanto non va a rimborsare i crediti
        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }
        // Calcolo quanto va a rimborsare i crediti
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        // PLx37 colonna crediti/debiti: non versare
        codice = "PL037" + colonnaCreditiDebiti;
        // The two outputs go to different physical columns: the "not paid" amount to 001/002 and
        // the "to pay" amount to 003/004.
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx37 colonna conguaglio: da versare
        codice = "PL037" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx38 colonna crediti/debiti: non rimborsare
        codice = "PL038" + colonnaCreditiDebiti;
        comodo = daNonRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx38 colonna conguaglio: da rimborsare
        codice = "PL038" + colonnaConguaglio;
        comodo = daRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx39 e PLx40
        // l'algoritmo è uguale alla PL37
        daVersare = 0.0;
        // Reset needed because the buckets still hold the PL037/PL038 results.
        daRimborsare = 0.0;
        daNonVersare = 0.0;
        daNonRimborsare = 0.0;
        // Same bucketing as above, applied to PL032 - PL033 - PL034 for rows PL039 and PL040.
        comodo = D("PL032" + colonna + mod1)
                 - D("PL033" + colonna + mod1)
                 - D("PL034" + colonna + mod1);
        // Calcolo quanto non va a versare i debiti
        if ((comodo >= 0) && (comodo <= 12)) {
            daNonVersare = comodo;
        }
        // Calcolo quanto va a versare i debiti
        if (comodo > 12) {
            daVersare = comodo;
        }
        // Calcolo quanto non va a rimborsare i crediti
        if ((comodo < 0) && (comodo >= -12)) {
            daNonRimborsare = Math.abs(comodo);
        }
        // Calcolo quanto va a rimborsare i crediti
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }
        // PLx39 colonna crediti/debiti: non versare
        codice = "PL039" + colonnaCreditiDebiti;
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx39 colonna conguaglio: da versare
        codice = "PL039" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx40 colonna crediti/debiti: non rimborsare
        codice = "PL040" + colonnaCreditiDebiti;
        comodo = daNonRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }
        // PLx40 colonna conguaglio: da rimborsare
        codice = "PL040" + colonnaConguaglio;
        comodo = daRimborsare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, 16, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx43

        codice = "PL043" + colonna;
        // Expected PL043 comes from liquidaPL43; the declared total sums both output columns and
        // serves only to choose the severity.
        comodo = liquidaPL43(colonna);
        double TotaleDichiarato = D("PL043" + colonnaCreditiDebiti + mod1) +
                                  D("PL043" + colonnaConguaglio + mod1);
        double TotaleCalcolato = comodo;

        // Se la differenza tra il totale calcolato e dichiarato non supera
        // i 3 Euro, la segnalazione è solo un avvertimento
        int rcAppo = codGravConferma;
        // A gap between the declared total and the computed amount up to 3 downgrades the two
        // following column checks to warnings.
        if (Math.abs(TotaleDichiarato - TotaleCalcolato) <= tolleranza_3) {
            rcAppo = CODWARNING;
        }

        // il computa in base al valore del PL43:
        // 1 - per letture minori/uguali a 12 euro, li inserisco nella colonna "non versare" del versamento unico
        // 2 - per letture maggiori di 12 euro, va nella "da versare" del versamento unico
        daVersare = 0;
        daNonVersare = 0;

        // Unlike PL037..PL040 there is no refund branch. Any value up to 12, negative ones
        // included, goes to "not paid", so -5 is expected there as -5.
        if (comodo <= 12) {
            daNonVersare = comodo;
        } else {
            daVersare = comodo;
        }

        // PLx43 colonna crediti/debiti: non versare
        codice = "PL043" + colonnaCreditiDebiti;
        comodo = daNonVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, rcAppo, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // PLx43 colonna conguaglio: da versare
        codice = "PL043" + colonnaConguaglio;
        comodo = daVersare;
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(
                    rc, rcAppo, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // codice and comodo still hold the conguaglio column and daVersare. A gap above
        // tolleranza_3 is reported again at confirmation severity, regardless of the rcAppo
        // downgrade.
        if (Math.abs(D(codice + mod1) - comodo) > tolleranza_3) {
            rc = Diagnostici.DIA(
                    rc, codGravConferma, codFiscDichiarante, "1018", codice + mod1,
                    D(codice + mod1), comodo);
        }

        // controlla che in colonna 1 PLx44 sia uguale a FD007003
        if (indcol == 1) {
            // Checked only for column 1.
            codice = "PL044001";

            double accconto730 = 0;
            // Sums rows 035, 037, 039, 041 and 043 of column 005. When the sum is exactly 0,
            // PL044001 is expected to be 0; otherwise it must equal FD007003.
            accconto730 = D("PL035005" + mod1) +
                          D("PL037005" + mod1) +
                          D("PL039005" + mod1) +
                          D("PL041005" + mod1) +
                          D("PL043005" + mod1);
            comodo = D("FD007003" + mod1);
            if (accconto730 == 0.0) {
                comodo = 0.0;
            }
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(
                        rc, codGravConferma, codFiscDichiarante, "1017", codice,
                        D(codice + mod1), comodo);
            }
        }
        return rc;
    }



/*
 * Runs consistency checks on a filing's records: totals, balance split and advance payments in
 * section PL, header record A, spouse, guardian and residence-change data in record B, record
 * counts in record Z, and PL rows 048/049 against credit sections XE/YE. Each check recomputes or
 * looks up an expected value and compares it with the filed one. On a mismatch it passes a
 * severity, a diagnostic code, the field code and both values to Diagnostici.DIA, whose result
 * replaces the running rc that each method returns. The methods rely on fields not declared here,
 * such as codFiscDichiarante, codGravConferma, dich and varGlob.
 */


    // QUADRO PL PARTE COMUNE A CENTRAMBI I DICHIARANTI
    private int liquidaPLParteCentrambiDichiaranti() {
        int rc = 0;

        // Only read inside the BI(13) == 0 block, which reassigns it before its first use.
        int rcAppo = codGravConferma;

        String mod1 = "00000001";
        String riga = "";
        String codice = "";
        String colonna = "";
        double comodo = 0.0;
        double[] comodo4 = {0, 0, 0, 0};

        // Rows 020 to 026: column 003 must equal column 001 plus column 002 exactly, for example
        // PL020003 against PL020001 + PL020002, all with the first-module suffix.
        for (int i = 20; i <= 26; i++) {
            colonna = "003";
            riga = Util.formNum(3, i);
            codice = "PL" + riga + colonna;
            comodo = D("PL" + riga + "001" + mod1) +
                    D("PL" + riga + "002" + mod1);
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo);
            }
        }

        // PL027003
        colonna = "003";
        riga = "027";
        codice = "PL" + riga + colonna;
        // Row 027 column 003 is checked against the sum of section FD row 001, columns 001 and
        // 002, not against its own row.
        comodo = D("FD" + "001" + "001" + mod1) +
                D("FD" + "001" + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        // PL035001/005 e PL036001/005
        comodo = D("PL025003" + mod1) - D("PL026003" + mod1) -
                D("PL027003" + mod1);
        double daVersare = 0.0;
        double daRimborsare = 0.0;
        double daNonVersare = 0.0;
        double daNonRimborsare = 0.0;
        // The balance 025 − 026 − 027 falls into exactly one of four bands, and the other three
        // stay 0. Example: 15 goes to daVersare; 8 goes to daNonVersare; −5 gives daNonRimborsare
        // = 5; −20 gives daRimborsare = 20; 0 leaves all four at 0.
        if (comodo >= 0 && comodo <= 12) {
            daNonVersare = comodo;
        }
        if (comodo > 12) {
            daVersare = comodo;
        }
        if (comodo < 0 && comodo >= -12) {
            daNonRimborsare = Math.abs(comodo);
        }
        if (comodo < -12) {
            daRimborsare = Math.abs(comodo);
        }

        riga = "035";
        colonna = "001";
        codice = "PL" + riga + colonna + mod1;

        // Each of PL035001, PL035005, PL036001 and PL036005 must match its band exactly, so a
        // filed value in the wrong column raises 1018 twice.
        comodo = daNonVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "035";
        colonna = "005";
        codice = "PL" + riga + colonna + mod1;

        comodo = daVersare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "036";
        colonna = "001";
        codice = "PL" + riga + colonna + mod1;

        comodo = daNonRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        riga = "036";
        colonna = "005";
        codice = "PL" + riga + colonna + mod1;

        comodo = daRimborsare;
        if (D(codice) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice), comodo);
        }

        // When the block is entered, the expected advances come from liquidaPL_Acconti and are
        // compared within tolleranza_1. The severity drops to 4 only for the exact pattern in the
        // conditions below. Example: row 025 columns 1 and 2 are 26 and 26, so each 99% value is
        // round(25.74) = 26. Filed row 042 values 25 and 26 sum to 51 and are each within 1 of 26,
        // so rcAppo becomes 4.
        if (BI(13) == 0) {
            double SecondaRataDic = Math.round(0.99 *
                    D("PL025001" + mod1));
            double SecondaRataCon = Math.round(0.99 *
                    D("PL025002" + mod1));
            // Se rigo 25 col. 1 > 0 e col. 2 > 0 e
            // rigo 25 col. 1 + 2 = 52 e
            // rigo 25 col. 3 = 52 e
            // rigo 41 col. 3, 4 e 5 = 0 e
            // rigo 42 col. 3 + 4 = 51 e
            // rigo 42 col 5 = 51 e
            // rigo 42 col. 3 e 4 pari al 99% del rigo 25 col. 1 e 2
            if (D("PL025001" + mod1) > 0 &&
                    D("PL025002" + mod1) > 0 &&
                    D("PL025001" + mod1) +
                    D("PL025002" + mod1) == 52 &&
                    D("PL025003" + mod1) == 52 &&
                    D("PL041003" + mod1) == 0 &&
                    D("PL041004" + mod1) == 0 &&
                    D("PL041005" + mod1) == 0 &&
                    D("PL042003" + mod1) +
                            D("PL042004" + mod1) == 51 &&
                    D("PL042005" + mod1) == 51 &&
                    Math.abs(D("PL042003" + mod1) - SecondaRataDic) <= 1 &&
                    Math.abs(D("PL042004" + mod1) - SecondaRataCon) <= 1) {
                rcAppo = 4;
            } else {
                rcAppo = codGravConferma;
            }
            // PL041003/4 PL042003/4
            comodo4 = liquidaPL_Acconti();
            codice = "PL" + "041" + "003";
            if (Math.abs(D(codice + mod1) - comodo4[0]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[0]);
            }
            codice = "PL" + "041" + "004";
            if (Math.abs(D(codice + mod1) - comodo4[2]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[2]);
            }
            codice = "PL" + "042" + "003";
            if (Math.abs(D(codice + mod1) - comodo4[1]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[1]);
            }
            codice = "PL" + "042" + "004";
            if (Math.abs(D(codice + mod1) - comodo4[3]) > tolleranza_1) {
                rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo4[3]);
            }
        }

        // Rows 037 to 043: column 005 must equal column 003 plus column 004 exactly.
        for (int i = 37; i <= 43; i++) {
            colonna = "005";
            riga = Util.formNum(3, i);
            codice = "PL" + riga + colonna;
            comodo = D("PL" + riga + "003" + mod1) +
                    D("PL" + riga + "004" + mod1);
            if (D(codice + mod1) != comodo) {
                rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                        codice, D(codice + mod1), comodo);
            }
        }

        // PL045003
        colonna = "003";
        riga = "045";
        codice = "PL" + riga + colonna;
        comodo = D("PL" + riga + "001" + mod1) +
                D("PL" + riga + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        // PL046003
        colonna = "003";
        riga = "046";
        codice = "PL" + riga + colonna;
        comodo = D("PL" + riga + "001" + mod1) +
                D("PL" + riga + "002" + mod1);
        if (D(codice + mod1) != comodo) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1018",
                    codice, D(codice + mod1), comodo);
        }
        return rc;
    }


    /**
     * Record A check. Fields 11 and 12 must both be zero. Otherwise the supply is marked incorrect
     * globally through MainGen.fornituraCorretta and code 1047 is raised with severity 24. The tax
     * code reported is AS(5) only when BaseTelem.currentSystem is 2, and a fixed placeholder
     * otherwise.
     */
    public int liquidaTRecA() {
        int rc = 0;
        String cfRecA;

        int CODGRAV24 = 24;
        if (BaseTelem.currentSystem == 2) {
            cfRecA = AS(5);
        } else {
            cfRecA = "AAAAAAAAAAAAAAAA";
        }
        // Campi 11 e 12 del record A devono essere a zero
        if (AI(11) != 0 || AI(12) != 0) {
            MainGen.fornituraCorretta = false;
            rc = Diagnostici.DIA(rc, 24, cfRecA, "1047", "XXA", "", "");
        }
        return rc;
    }

    public int liquidaTRecB() {
        int rc = 0;

        // Spouse data counts as present if any one of sections AC through GC exists in the return.
        boolean coniugeCont = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") ||
                dich.esisteQuadro("CC") || dich.esisteQuadro("DC") ||
                dich.esisteQuadro("EC") || dich.esisteQuadro("FC") ||
                dich.esisteQuadro("GC");
        if (BI(129) == 0) {
            rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX29", "", "");
        }
        // With BI(10) == 1, a missing BI(11), missing spouse sections or BI(12) == 1 each add a
        // severity-12 diagnostic and store 12.0 under the matching varGlob key. Without BI(10) ==
        // 1, spouse sections only raise a warning.
        if (BI(10) == 1) {  // dati coniuge >
            if (BI(11) == 0) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2922", "XXB", "", "");
            }
            if (!coniugeCont) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2923", "XXB", "", "");
            }
            if (BI(12) == 1) {
                varGlob.scriviImporto("RecBCon", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2921", "XXB", "", "");
            }
            if (BI(130) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX30", "", "");
            }
            // FINE modulo coniuge

        } else { // dati coniuge /
            if (coniugeCont) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2939", "XXB", "", "");
            }
        }
        // This block runs independently of the spouse block above, so BI(12) == 1 together with
        // BI(10) == 1 raises 2921 and also the checks that follow.
        if (BI(12) == 1) { // dati tutore >
            if (BI(35) != 7 && BI(35) != 8) {
                // Tipo di carica tutore <> (7, 8)
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2924", "XXB", "", "");
            }
            if (coniugeCont) {
                // tutore con dati coniuge
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2931", "XXB", "", "");
            }
            if (BI(131) == 0) {
                rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX31", "", "");
            }
        }
        // FINESEZIONE DATI DICHIARANTE / COMPILATORE
        // modulo var. resid. dichiarante
        String dataVarRes = BS(29);
        // The date is read as 8 characters with the year in positions 4 to 7. Only years 2005,
        // 2006 or 0000 are accepted; for example "01012004" yields "2004" and code 2932. A value
        // of any other length skips the check.
        if (dataVarRes.length() == 8) {
            String annoVarRes = dataVarRes.substring(4, 8);
            if (!(annoVarRes.equals("2005")) && !(annoVarRes.equals("2006")) && !(annoVarRes.equals("0000"))) {
                varGlob.scriviImporto("RecBDic", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2932", "XXB29", annoVarRes, "");
            }
        }
        // A filled field 30 needs a nonzero field 29; the spouse block below applies the same rule
        // to fields 87 and 86.
        if (BI(30) != 0 && BI(29) == 0) {
            varGlob.scriviImporto("RecBDic", 12.0);
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2933", "XXB30", "", "");
        }
        // For carica type 7 or 8, the nine listed record B fields are passed to
        // Util.esistenzaTuttiCampi. A false result raises 2934 and stores 12.0 under RecBTutore.
        if (BI(35) == 7 || BI(35) == 8) {
            // tipo di carica 7 o 8: controllo sui campi indicati
            int campiNull[] = {117, 118, 119, 120, 121, 122, 124, 125, 127};
            if (!Util.esistenzaTuttiCampi(recordB, campiNull, true)) {
                varGlob.scriviImporto("RecBTutore", 12.0);
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2934", "XXB", "", "");
            }
        }
        // modulo var. resid. coniuge
        dataVarRes = BS(86);
        if (dataVarRes.length() == 8) {
            String annoVarRes = dataVarRes.substring(4, 8);
            if (!(annoVarRes.equals("2005")) && !(annoVarRes.equals("2006")) && !(annoVarRes.equals("0000"))) {
                varGlob.scriviImporto("RecBCon", 12.0);
                // Unlike the filer's check above, which reports only the year, this diagnostic
                // reports the whole date string.
                rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2932", "XXB86", dataVarRes, "");
            }
        }
        if (BI(87) != 0 && BI(86) == 0) {
            varGlob.scriviImporto("RecBCon", 12.0);
            rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2933", "XXB87", "", "");
        }
        // FINE modulo var. resid. coniuge
        return (rc);
    }


    // CONTROLLI RECORD Z
    public int liquidaTRecZ(int[] ctrRecords) {
        // The caller must pass at least two counters. ctrRecords[0] is compared with ZD(3) and
        // ctrRecords[1] with ZD(4), and each mismatch is only a warning under the fixed record-Z
        // placeholder tax code.
        int rc = 0;

        String cfRecZ = "ZZZZZZZZZZZZZZZZ";
        if (ZD(3) != ctrRecords[0]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3),
                    ctrRecords[0]);
        }

        if (ZD(4) != ctrRecords[1]) {
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4),
                    ctrRecords[1]);
        }
        return rc;
    }


    // restituisce il codice del campo da inserire nel messaggio di
    // diagnostico in base al codice associato al campo
    private String restituisciCodiceCampo(int codiceCampo) {
        // Field numbers are split into ranges of 100, each with its own prefix. Example: 29 gives
        // XXB29, 129 gives XXX29 (the same form as the literal passed for BI(129) above), and 230
        // gives XXY30. A negative number falls into the first branch.
        if (codiceCampo < 100)
            return "XXB" + Util.formNum(2, codiceCampo);
        else {
            if (codiceCampo >= 100 && codiceCampo < 200)
                return "XXX" + Util.formNum(2, codiceCampo - 100);
            else
                return "XXY" + Util.formNum(2, codiceCampo - 200);
        }
    }

    /**
     * Checks PL row 048 against section XE when colonna is "001", and row 049 against YE for any
     * other value. The first pass validates each credit row against the PL modules, and the second
     * pass requires a credit row for every filled state column.
     */
    private int liquidaPL48_49_Stato(String colonna) {
        String mod1 = mod(1);
        double comodo = 0;
        double tolleranza = 0;
        double totaleCredito = 0;
        int numMaxMod = 1;
        int rc = 0;
        int indcol = 0;
        String colonnaCredito = "";
        String colonnaStato = "";
        int indmod = 0;
        String modello = "";
        int indriga = 0;
        String riga = "";
        String quadroCrediti = "";
        boolean trovato = false;
        boolean soloAnniPrecedenti = false;
        String rigoDic = "";

        // controlli crediti relativi ad anni precedenti
        if (colonna.equals("001")) { // rigo PL48
            rigoDic = "048";
            quadroCrediti = "XE";
        } else { // rigo PL49
            rigoDic = "049";
            quadroCrediti = "YE";
        }

        // The number of PL modules bounds both passes, with module suffixes built from 1 up to
        // this count.
        numMaxMod = dich.maxModuliDaQuadro("PL");

        // The first pass runs only when the first credit row's column 001 is nonzero on the first
        // module. Each credit row 001 to 099 with a nonzero column 001 is then matched against
        // every PL module.
        if (D(quadroCrediti + "001" + "001" + mod1) != 0) {
            for (indriga = 1; indriga <= 99; indriga++) {
                riga = Util.formNum(3, indriga);
                trovato = false;
                if (D(quadroCrediti + riga + "001" + mod1) != 0) {
                    for (indmod = 1; indmod <= numMaxMod; indmod++) {
                        modello = Util.formNum(8, indmod);
                        for (indcol = 3; indcol <= 5; indcol++) {
                            // Only state columns 003 and 005 are scanned, and each one's amount
                            // sits in the next column, 004 or 006.
                            if (indcol != 4) {
                                colonnaStato = Util.formNum(3, indcol);
                                colonnaCredito = Util.formNum(3, indcol + 1);
                                if (D(quadroCrediti + riga + "001" + mod1) != 0 &&
                                        (D(quadroCrediti + riga + "001" + mod1) ==
                                                D("PL" + rigoDic + "001" + modello)) &&
                                        (D(quadroCrediti + riga + "002" + mod1) ==
                                                D("PL" + rigoDic + colonnaStato + modello))) {
                                    // trovato is reset for each credit row, so a second PL match
                                    // for the same row and state raises 2025.
                                    if (trovato) { // situazione di errore
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2025",
                                                "PL" + rigoDic + colonnaStato + modello,
                                                D("PL" + rigoDic + colonnaStato + modello), "");
                                    }
                                    trovato = true;
                                    // The PL amount may exceed credit columns 003 + 004 by at most
                                    // 1.0. Example: with a limit of 100, 101 passes and 101.5
                                    // raises 1018.
                                    double limite =
                                            D(quadroCrediti + riga + "003" + mod1) +
                                                    D(quadroCrediti + riga + "004" + mod1);
                                    if (D("PL" + rigoDic + colonnaCredito + modello) >
                                            limite + 1.0) {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018",
                                                "PL" + rigoDic + colonnaCredito + modello,
                                                D("PL" + rigoDic + colonnaCredito + modello), limite);
                                    }
                                }
                            }
                        } // for per le colonne 3 e 5
                    } // for per il modello
                } // controllo esistenza credito per anni prec
            } // for per il rigo X00 o Y00
        } // condizione di ingresso su esistenza crediti per anni precedenti
        // verifica di esistenza di un credito per tutti i valori
        // indicati in indica stato
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            modello = Util.formNum(8, indmod);
            for (indcol = 3; indcol <= 5; indcol++) {
                if (indcol != 4) {
                    colonnaStato = Util.formNum(3, indcol);
                    trovato = false;
                    if (D("PL" + rigoDic + colonnaStato + modello) != 0) {
                        for (indriga = 1; indriga <= 99 && !trovato; indriga++) {
                            riga = Util.formNum(3, indriga);
                            if (D("PL" + rigoDic + "001" + modello) ==
                                    D(quadroCrediti + riga + "001" + mod1) &&
                                    D("PL" + rigoDic + colonnaStato + modello) ==
                                            D(quadroCrediti + riga + "002" + mod1)
                                    ) {
                                trovato = true;
                            }
                        }
                        if (!trovato) {
                            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2026",
                                    "PL" + rigoDic + colonnaStato + modello,
                                    D("PL" + rigoDic + colonnaStato + modello), "");
                        }
                    }
                }
            }
        }
        return rc;
    }




/*
 * Checks the PL section of a tax return against totals held elsewhere in the same return,
 * reporting each mismatch through Diagnostici.DIA. One routine rebuilds yearly credit totals from
 * two credit tables and compares them with what PL rows 048 or 049 declare across all PL modules.
 * The other walks PL rows 51–58 (or 61–68) in three rule-set columns and compares each value
 * twice: with a Z-prefixed recomputed value under a tolerance, and with a PL0xx value exactly when
 * the return's rule year selects that column. Both routines pass a running rc into each DIA call
 * and return the last value.
 */



    /**
     * Compares, for each year in the credit table, the recomputed credit with the amount declared
     * in PL. The colonna argument picks which of two parallel layouts is used. The result is the
     * rc left by the last DIA call, or 0 if no year is flagged.
     */
    private int liquidaPL48_49_Totale(String colonna) {
        String mod1=mod(1);
        double comodo = 0;
        double tolleranza = 0;
        double totaleCredito=0;
        int numMaxMod=1;
        int rc = 0;
        boolean soloAnniPrecedenti=false;
        String rigoDic;
        String quadroCrediti;
        String SecondaTabCrediti;

        // "001" selects row 048 with tables XR/XE; any other value, not only "002", falls to row
        // 049 with YR/YE.
        if (colonna.equals  ("001")) {
            rigoDic  ="048";
            quadroCrediti="XR";
            SecondaTabCrediti="XE";
        } else	{
            rigoDic  ="049";
            quadroCrediti="YR";
            SecondaTabCrediti="YE";
        }

        // Upper bound for the module loop below, so declared amounts are summed over every PL
        // module rather than only the first.
        numMaxMod=dich.maxModuliDaQuadro("PL");

        // Rows 1 to 99 are scanned; a row whose column 001 (the year) is zero is skipped entirely.
        for (int indrigaTab1 = 1; indrigaTab1 <= 99; indrigaTab1++) {
            String riga1 = Util.formNum(3, indrigaTab1);
            if (D(quadroCrediti + riga1 + "001" + mod1) != 0) {
                // Column 006 minus column 004, floored at zero, so a row where 004 exceeds 006
                // contributes nothing rather than a negative amount.
                double Totalone = D(quadroCrediti + riga1 + "006" + mod1) - D(quadroCrediti + riga1 + "004" + mod1);
                if (Totalone < 0)
                    Totalone = 0;

                // add the amounts of the second table rows with the same year
                for (int indrigaTab2 = 1; indrigaTab2 <= 99; indrigaTab2++) {
                    String riga2 = Util.formNum(3, indrigaTab2);
                    // Rows are matched by equal year values, so several second-table rows for the
                    // same year are all added, and a second-table row with year 0 is never added
                    // because first-table year is nonzero here.
                    if (D(quadroCrediti + riga1 + "001" + mod1) == D(SecondaTabCrediti + riga2 + "001" + mod1))
                        Totalone += D(SecondaTabCrediti + riga2 + "004" + mod1);
                }
                double dichiarato = 0;
                // Module keys are built with width 8, the same shape as the "00000001" literal
                // used elsewhere; both columns 004 and 006 of each matching PL row count toward
                // the declared amount.
                for (int indmod = 1; indmod <= numMaxMod; indmod++) {
                    String modello = Util.formNum(8, indmod);
                    if (D(quadroCrediti + riga1 + "001" + mod1) != 0)
                        if (D(quadroCrediti + riga1 + "001" + mod1) == D("PL" + rigoDic + "001" + modello))
                            dichiarato = dichiarato + D("PL" + rigoDic + "004" + modello) + D("PL" + rigoDic + "006" + modello);
                }
                // diagnostic code depends on the year of the credit
                String DGN = "";
                // Years 2000 to 2005 map in order to codes 2027 to 2032; any other year, earlier
                // or later, shares code 2033. For example, year 2003 gives "2030".
                if (D(quadroCrediti + riga1 + "001" + mod1) == 2000)
                    DGN = "2027";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2001)
                    DGN = "2028";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2002)
                    DGN = "2029";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2003)
                    DGN = "2030";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2004)
                    DGN = "2031";
                else if (D(quadroCrediti + riga1 + "001" + mod1) == 2005)
                    DGN = "2032";
                else
                    DGN = "2033";

                // Differences up to 3 are tolerated: with a recomputed total of 500, a declared
                // 497 passes while 496 is reported.
                if (Math.abs(Totalone - dichiarato) > 3)
                    rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, DGN, "PL" + rigoDic + "001", dichiarato, Totalone);

            }
        }

        // Each year that fails updates rc through DIA, so the returned value reflects all flagged
        // years, not only the first.
        return rc;
    }



    /**
     * Runs the three-rule-set check for one column index. Each rigoPL+N row yields keys in columns
     * 002, 004 and 005. Each is compared with a Z value under a tolerance (code 1018) and, when
     * annoNormativa matches that column's rule year, with the PL0xx value exactly (code 1017,
     * gravity 16).
     */
    private  int controllaPLtreNormative(int indcol) {
        int rc=0;
        int numMaxMod=0;
        int rcAppo=codGravConferma;
        String mod1="00000001";
        String mod2="00000002";
        String diagn="";
        String quadroE="";
        int rigoPL=0;
        double comodo=0;
        double comodo2[]={0,0};
        String colonna = Util.formNum(3, indcol);
        String QuadroA="";
        String QuadroB="";
        String QuadroC="";
        String QuadroD="";
        String QuadroF="";
        double limite2002;
        double limite2004;
        double limite2005;

        // Column "001" uses base row 50 and the D-suffixed income sections; every other column
        // uses base 60 and the C-suffixed ones.
        if (colonna.equals("001"))  {
            rigoPL=50;
            QuadroA="AD"; QuadroB="BD"; QuadroC="CD"; QuadroD="DD"; quadroE="ED"; QuadroF="FD";
        }
        else  {
            rigoPL=60;
            QuadroA="AC"; QuadroB="BC"; QuadroC="CC"; QuadroD="DC"; quadroE="EC"; QuadroF="FC";
        }

        // Row offsets 1 to 8 from rigoPL give the eight checked rows, so column "001" checks rows
        // 51–58 and any other column checks 61–68.
        String rigo = Util.formNum(3,rigoPL+1);
        String deduzioneProgressivita="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+2);
        String deduzioneOneriFamiglia="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+3);
        String imponibile2002="PL"+rigo+"002"+mod1;
        String imponibile2004="PL"+rigo+"004"+mod1;
        String imponibile2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+4);
        String lorda2002="PL"+rigo+"002"+mod1;
        String lorda2004="PL"+rigo+"004"+mod1;
        String lorda2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+5);
        String detrazioneFamiliari="PL"+rigo+"004"+mod1;
        rigo = Util.formNum(3,rigoPL+6);
        String detrazionelavDip2002="PL"+rigo+"002"+mod1;
        String detrazionelavDip2004="PL"+rigo+"004"+mod1;
        rigo = Util.formNum(3,rigoPL+7);
        String totDetrazioni2002="PL"+rigo+"002"+mod1;
        String totDetrazioni2004="PL"+rigo+"004"+mod1;
        String totDetrazioni2005="PL"+rigo+"005"+mod1;
        rigo = Util.formNum(3,rigoPL+8);
        String netta2002="PL"+rigo+"002"+mod1;
        String netta2004="PL"+rigo+"004"+mod1;
        String netta2005="PL"+rigo+"005"+mod1;
        // Extra tolerance read per column; it widens several checks below and is also added to the
        // detraction limits.
        double tolleranzaFamiliari=varGlob.ricavaImporto("tolleranzaFamiliari"+colonna);
        double calcolato=0;
        String codice="";
        // Read from row 000 of the current column; the tests below treat 2002, 2004 and 0 as the
        // rule-set selectors, so 0 selects the column-005 rule set.
        int annoNormativa=I("PL000"+colonna+mod1);
        codice=deduzioneProgressivita;
        calcolato=D("Z4009"+colonna+mod1);
        boolean esisteReddito=false;
        // True as soon as any of the six income sections for this column exists.
        if (dich.esisteQuadro(QuadroA) || dich.esisteQuadro(QuadroB) || dich.esisteQuadro(QuadroC) ||dich.esisteQuadro(QuadroD) || dich.esisteQuadro(quadroE) || dich.esisteQuadro(QuadroF))
            esisteReddito=true;
        // With PL006 zero, rule year 2004 or 0 and no income sections, a declared value of 3000 or
        // 0 is accepted even when it differs from the recomputed one; otherwise any difference
        // above 1 is reported.
        if (D("PL006" + colonna + mod1) == 0 && (annoNormativa == 2004 || annoNormativa == 0) && !esisteReddito) {
            if (Math.abs(D(codice) - calcolato) > 1 && D(codice) != 3000 && D(codice) != 0)
                rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        }
        else if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        // The exact-match check for this row runs for both 2004 and 0, unlike the rows below,
        // which each tie to a single rule year.
        calcolato=D("PL009"+colonna+mod1);
        if ((annoNormativa==2004 || annoNormativa==0) && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=deduzioneOneriFamiglia;
        calcolato=D("Z5010"+colonna+mod1);
        // The tolerance is the per-column value plus 1, so with tolleranzaFamiliari 10 a
        // difference of 11 passes and 12 is reported.
        if (Math.abs(D(codice) - calcolato) > tolleranzaFamiliari + 1)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL010"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=imponibile2002;
        calcolato=D("Z2011"+colonna+mod1);
        // No tolerance here: any nonzero difference on the 2002 taxable amount is reported.
        if (Math.abs(D(codice)-calcolato)>0)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=imponibile2004;
        calcolato=D("Z4011"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);
        codice=imponibile2005;
        calcolato=D("Z5011"+colonna+mod1);
        // Same widened tolerance as the family-deduction row, since the 2005 taxable amount
        // derives from it.
        if (Math.abs(D(codice) - calcolato) > 1 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL011"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2002;
        calcolato=D("Z2013"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>1)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2004;
        calcolato=D("Z4013"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=lorda2005;
        calcolato=D("Z5013"+colonna+mod1);
        // The tolerance scales the family tolerance by 0.43 before rounding. With
        // tolleranzaFamiliari 10, round(4.73) is 5, so differences up to 6 pass.
        if (Math.abs(D(codice)-calcolato)>1 + Math.round ((1 + tolleranzaFamiliari) * 0.43))
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL013"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // Compared against the family tolerance alone, without the extra 1 used elsewhere.
        codice=detrazioneFamiliari;
        calcolato=D("Z2014"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>tolleranzaFamiliari)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL014"+colonna+mod1);
        if ((annoNormativa==2002 || annoNormativa==2004)&& D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=detrazionelavDip2002;
        calcolato=D("Z2015"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL015"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=detrazionelavDip2004;
        calcolato=D("Z4015"+colonna+mod1);
        if (Math.abs(D(codice)-calcolato)>2)
            rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL015"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // when rows 032 of the E section carry code 2, the tolerance widens and the diagnostic becomes a warning
        boolean esisteGalliera = false;
        double galliera = 0;
        // Defaults for the detraction and net-tax checks: gravity codGravConferma and a limit of 5
        // for each rule set.
        rcAppo = codGravConferma;
        limite2002 = 5;
        limite2004 = 5;
        limite2005 = 5;
        // A row 032 entry with code 2 and a positive amount, in module 1 or 2, lowers the gravity
        // to a warning. Its amount is accumulated into galliera.
        if (L(quadroE+"032001"+mod1)==2 && L(quadroE+"032002"+mod1)>0)  {
            rcAppo = LiquidatoreOld.CODWARNING;
            galliera = L(quadroE+"032002"+mod1);
            esisteGalliera=true;
        }
        if (L(quadroE+"032001"+mod2)==2 && L(quadroE+"032002"+mod2)>0)  {
            rcAppo = LiquidatoreOld.CODWARNING;
            galliera += L(quadroE+"032002"+mod2);
            esisteGalliera=true;
        }
        // When such an amount exists, each limit becomes 30% of the gross tax minus that amount
        // plus 1, never below 6. For example, gross tax 1000 and amount 100 give 300 - 100 + 1 =
        // 201; an amount of 400 gives -99, raised to 6.
        if (esisteGalliera)  {
            limite2002=Math.round(0.3 * L(lorda2002)) - galliera +1;
            if (limite2002<6) limite2002=6;
            limite2004=Math.round(0.3 * L(lorda2004)) - galliera +1;
            if (limite2004<6) limite2004=6;
            limite2005=Math.round(0.3 * L(lorda2005)) - galliera +1;
            if (limite2005<6) limite2005=6;
        }

        // From here the limit-based checks use rcAppo, so they are warnings whenever a row 032
        // amount was found. The exact-match checks keep gravity 16.
        codice=totDetrazioni2002;
        calcolato=D("Z2020"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2002 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=totDetrazioni2004;
        calcolato=D("Z4020"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2004 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=totDetrazioni2005;
        calcolato=D("Z5020"+colonna+mod1);
        // The 2005 detraction and net-tax checks use the limit alone, without adding
        // tolleranzaFamiliari as the 2002 and 2004 ones do.
        if (Math.abs(D(codice) - calcolato) > limite2005)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL020"+colonna+mod1);
        if (annoNormativa == 0 && D(codice) != calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2002;
        calcolato=D("Z2021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2002 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==2002 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2004;
        calcolato=D("Z4021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2004 + tolleranzaFamiliari)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==2004 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        codice=netta2005;
        calcolato=D("Z5021"+colonna+mod1);
        if (Math.abs(D(codice) - calcolato) > limite2005)
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, D(codice), calcolato);
        calcolato=D("PL021"+colonna+mod1);
        if (annoNormativa==0 && D(codice)!=calcolato)
            rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1017", codice, D(codice), calcolato);

        // Every failed check has passed through DIA with the running rc, so the value returned
        // reflects all reports made for this column.
        return rc;
    }
}
