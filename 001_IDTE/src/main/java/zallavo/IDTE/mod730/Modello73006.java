package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {

  private final int codGrav12 = 12;

  public PF pf = new PF(this);
  ContenutoDocumento doc;

  // Tolleranze
  static int tolleranza_1 = 1;
  static int tolleranza_2 = 2;
  static int tolleranza_3 = 3;
  static int tolleranza_5 = 5;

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
    terreni[1] = (double) PL1;
    terreni[2] = (double) PL2;

    // The parcel count, capped at 25, is saved as the tolerance for PL001 of this column.
    if(numeroTerreni > 25)
      numeroTerreni=25;
    varGlob.scriviImporto("tolleranzapl001"+colonna,numeroTerreni);
    return terreni;
  }

}
