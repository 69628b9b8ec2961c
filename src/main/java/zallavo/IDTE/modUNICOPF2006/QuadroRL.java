/*
 * Computes and checks the RL section in four passes that liquidaComponente runs in a fixed order.
 * Capital-income rows 1–2 of every module are totalled into row 3. Rows 4–16 of module 1 are
 * totalled into rows 17 and 18. Rows 21–23 are derived from RL020 through fixed thresholds, a 23%
 * rate and a surcharge amount. Rows 24–26 are combined into rows 27–29. Each pass writes its
 * results with inserisciCampo and then compares them with the stored fields through DIA or
 * controllaUguaglianza. The PF helper built in the constructor is used only by the sports pass.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

public class QuadroRL extends Quadro {
  // this.quadro == RL

    PF pf;
    
    /**
     * Walks modules 1 to getNumMaxMod and rows 001–002 in each, skipping any row and module pair
     * that esisteQuadroRigaModello reports absent. A zero in column 001 or 002 only warns (1016),
     * while column 003 above column 002 is blocking (1027); columns 002 and 003 are summed either
     * way. For example, rows holding 1000/190 and 500/95 give totals of 1500 and 285 in RL003
     * columns 002 and 003 of module 1.
     */
    private void liquidaRLCapitali() {
        long totaleRedditi = 0;
        long totaleRitenute = 0;

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            // Module numbers are padded to eight digits and rows to three to build the field keys.
            String modello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 2; indriga++) {
                String riga = Util.formNum(3, indriga);
                String quadroRiga = quadro + riga;
                if(doc.dich.esisteQuadroRigaModello(quadroRiga + modello)) {
                    if(L(quadroRiga + "001" + modello)==0)
                        DIA(Costanti.WARNING_CONTROLLI,"1016",quadroRiga + "001" + modello,"","");
                    if(L(quadroRiga + "002" + modello)==0)
                        DIA(Costanti.WARNING_CONTROLLI,"1016",quadroRiga + "002" + modello,"","");

                    // la ritenuta non può superare il reddito
                    if(L(quadroRiga + "003" + modello) >
                        L(quadroRiga + "002" + modello))
                        DIA(Costanti.BLOCCANTE_NO_BP,
                            "1027",quadroRiga + "003" + modello,
                            S(quadroRiga + "003" + modello),
                            L(quadroRiga + "002" + modello));
                         
                    totaleRedditi+=L(quadroRiga + "002" + modello);
                    
                    totaleRitenute+=L(quadroRiga + "003" + modello);
                };
            };// indriga
        };// indmod
        String codice = quadro+"003002" + "00000001";
        inserisciCampo(codice, totaleRedditi);
        controllaUguaglianza(codice, totaleRedditi, Costanti.BLOCCANTE_NO_BP);
        codice = quadro+"003003"+"00000001";
        inserisciCampo(codice, totaleRitenute);
        controllaUguaglianza(codice, totaleRitenute, Costanti.BLOCCANTE_NO_BP);
    }; // fine liquidaRLCapitali

    /**
     * Only module 00000001 is read, for rows 004 to 016. Column 002 above column 001 calls DIA
     * with 1027, but both columns are still added to the totals.
     */
    private void liquidaRLDiversi() {
        long totaleRedditi = 0;
        long totaleSpese = 0;

        for (int indriga = 4; indriga <= 16; indriga++) {
            String riga = Util.formNum(3, indriga);
            String quadroRiga = quadro + riga;

            if(doc.dich.esisteQuadroRigaModello(quadroRiga + "00000001")) {
                if(L(quadroRiga + "002" + "00000001")>
                   L(quadroRiga + "001" + "00000001"))
                    DIA(Costanti.BLOCCANTE_NO_BP,
                        "1027",quadroRiga + "002" + "00000001",
                        S(quadroRiga + "002" + "00000001"),
                        L(quadroRiga + "001" + "00000001"));

                totaleRedditi+=L(quadroRiga + "001" +
                                                  "00000001");
                totaleSpese+=L(quadroRiga + "002" +
                                                  "00000001");
            };
        };// indriga
        String codice;
        codice = quadro+"017001"+"00000001";
        inserisciCampo(codice, totaleRedditi);
        controllaUguaglianza(codice, totaleRedditi, Costanti.BLOCCANTE_NO_BP);
        codice = quadro+"017002"+"00000001";
        inserisciCampo(codice, totaleSpese);
        controllaUguaglianza(codice, totaleSpese, Costanti.BLOCCANTE_NO_BP);

        // RL018 is RL017 column 001 minus column 002, floored at zero: 5000 and 6000 give 0.
        codice = quadro+"018001"+"00000001";
        long calcolato = L(quadro+"017001"+"00000001") -
            L(quadro+"017002"+"00000001");
        if(calcolato<0) calcolato=0;
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
    };

    /**
     * Splits RL020 into bands. Nothing goes into RL021001 up to 7500; the part above 7500 goes
     * there, capped at 20658; the part above 28158 goes into RL021002. For example, 30000 gives
     * 20658 and 1842, and 10000 gives 2500 and 0.
     */
    private void liquidaRLAttivitàSportive() {
        double comodo = 0;
	double RL021001=0;
    	double RL021002=0;
      	double RL022002=0;
        double RL023002=0;

	boolean agevolazioneAutomatica = true;

        // Under ASSISTENZA, the flag passed to liquidaAddizionaleRegionale becomes false and the
        // closing comparisons are skipped.
        if(Costanti.ASSISTENZA) agevolazioneAutomatica=false;
	if(D("RL02000100000001")<=7500) RL021001=0;
	else if(D("RL02000100000001")<=28158.00) RL021001=D("RL02000100000001")-7500;
	  else RL021001=20658;
	inserisciCampo("RL02100100000001",RL021001);

	if(D("RL02000100000001")<=28158.00) RL021002=0;
	else RL021002=D("RL02000100000001")-28158;
        inserisciCampo("RL02100200000001",RL021002);

        // RL021001 is read back from the field just written, not from the local. Twenty-three
        // percent of it, rounded, is subtracted from RL022001 with a floor at zero: 20658 gives
        // 4751, so an RL022001 of 5000 yields 249.
        comodo = Math.round(0.23*D("RL02100100000001"));
        RL022002=Math.max(0,D("RL02200100000001")-comodo);
        inserisciCampo("RL02200200000001",RL022002);

        // RL023002 follows the same floor-at-zero pattern, using the rounded amount returned by pf
        // for RL021001.
        comodo = Math.round(pf.liquidaAddizionaleRegionale("UPF", D("RL02100100000001"), agevolazioneAutomatica));
        RL023002 = Math.max(0,D("RL02300100000001") - comodo);
        inserisciCampo("RL02300200000001",RL023002);

	if(!Costanti.ASSISTENZA)
	  {
	      // Differences of up to one unit are accepted to absorb rounding; larger ones call DIA
	      // with CONFERMA.
	      if(Math.abs(D("RL02100100000001") - RL021001)>1)
		DIA(Costanti.CONFERMA,"1018","RL02100100000001",S("RL02100100000001"),RL021001);
	      if(Math.abs(D("RL02100200000001") - RL021002)>1)
		DIA(Costanti.CONFERMA,"1018","RL02100200000001",S("RL02100200000001"),RL021002);
	      if(Math.abs(D("RL02200200000001") - RL022002)>1)
		DIA(Costanti.CONFERMA,"1018","RL02200200000001",S("RL02200200000001"),RL022002);
	  }

    };    

    @Override
    protected void liquidaComponente() {
        // this.quadro == RL

        liquidaRLCapitali(); // da RL001 a RL003

        liquidaRLDiversi(); // da RL004 a RL018

        liquidaRLAttivitàSportive(); // da RL020 a RL023

        liquidaRLAltriRedditi(); // da RL024 a RL030
   }; //liquidaRL

    /**
     * Binds a ModelloUNI06 to the document's declaration and record B and wraps it in PF, so pf is
     * set before any pass runs.
     */
    public QuadroRL(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RL", quadroDaLiquidare);
        Modello modello = new ModelloUNI06();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        pf = new PF(modello);
    }// QuadroRL

    /**
     * Zeroes RL027–RL029 first. It then sets RL027 to the sum of RL024–RL026, RL028 to 25% of
     * RL024 plus 15% of RL025 rounded, and RL029 to RL027 minus RL028 with no floor.
     */
    private void liquidaRLAltriRedditi()
    {
        double comodo = 0;
        String codice = "";

	inserisciCampo("RL02700100000001",0.0);
	inserisciCampo("RL02800100000001",0.0);
	inserisciCampo("RL02900100000001",0.0);

        codice="RL027001";
        comodo = D("RL02400100000001") +
                 D("RL02500100000001") +
                 D("RL02600100000001");
	inserisciCampo(codice+"00000001",comodo);
        if(D(codice+"00000001") != comodo)
                           DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice+"00000001",S(codice+"00000001"),comodo);

        codice="RL028001";
        // For example, RL024 1000 and RL025 2000 give 250 + 300 = 550; a difference of up to one
        // unit from the stored value is accepted.
        comodo = Math.round(0.25 * D("RL02400100000001") + 0.15 * D("RL02500100000001"));
	inserisciCampo(codice+"00000001",comodo);
        if(Math.abs(D(codice+"00000001")-comodo)>1)
                           DIA(Costanti.CONFERMA,"1018",codice+"00000001",S(codice+"00000001"),comodo);

        codice="RL029001";
        comodo = D("RL02700100000001") - D("RL02800100000001");
	inserisciCampo(codice+"00000001",comodo);
        if(D(codice+"00000001") != comodo)
                           DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice+"00000001",S(codice+"00000001"),comodo);


	// RL030 above RL027 only produces a warning (4420).
	if(D("RL03000100000001") > D("RL02700100000001"))
	  {
	    DIA(Costanti.WARNING_CONTROLLI,"4420","RL03000100000001","","");
	  };
    }
}// QuadroRL
