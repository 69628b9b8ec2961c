/*
 * Checks and computes parts of a tax return. liquidaG and liquidaGE walk the family-member rows of
 * quadri GD and GC across every module and total the months each tax code is declared. They raise
 * warnings through Diagnostici.DIA, folding each call's result into rc, and record outcomes in the
 * shared pf object by clearing detrazioneConiuge or adding codes to CFfamiliariScartati. liquidaPL
 * runs its part checks in a fixed order. The remaining helpers compute land and building taxable
 * amounts, and liquidaPL03_canone writes the building result into column 008 of quadro RB. Field
 * keys are built as quadro + row + column + module.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

import java.util.Enumeration;
import java.util.Vector;

public class Modello73006 extends LiquidatoreOld {

	/**
	 * Shared with liquidaG and liquidaGE, which change its detrazioneConiuge flag and its
	 * CFfamiliariScartati list. It is built with this instance, so it exists before any
	 * liquidation method runs.
	 */
	public PF pf=new PF(this);

    /**
     * Validates one family quadro (GD or GC) and returns the combined diagnostic code. As a side
     * effect it writes the count of non-first rows found to a tolleranzapl014 key.
     */
    private int liquidaG(String quadro)
    {
      int rc=0;
      int numMesiC=0;
      int numMesiF=0;
      int numeroFamiliari=0;
      int numMaxMod=0;
      Vector codFisc=new Vector();
      Vector mesi=new Vector();
      Vector mesiMinore=new Vector();
      int indiceCF=0;
      boolean nuovoCF;

      numMaxMod = dich.maxModuliDaQuadro(quadro);

      String quadroRiga;
      String colonna;
      int mesiCarico;

      int primoFiglio_mesiCarico;
      int mesiTot;

      // Column is used only to choose the key written at the end: GD writes tolleranzapl014001 and
      // any other quadro writes tolleranzapl014002.
      if (quadro.equals("GD")) {
          colonna="001";
      }
      else {
          colonna="002";
      }

      primoFiglio_mesiCarico=0;

      // Rows 1 to 6 of every module up to the quadro's maximum are visited, but only rows for
      // which esisteQuadroRigaModello holds are checked or counted.
      for (int indmod=1; indmod<=numMaxMod; indmod++) {
        String mioModello=Util.formNum(8,indmod);
        for (int indriga=1; indriga<=6; indriga++) {
          String miaRiga=Util.formNum(3,indriga);
          quadroRiga=quadro+miaRiga;
            if (dich.esisteQuadroRigaModello(quadroRiga+mioModello)) {

            // Row 1 is not counted as a family member. Each existing row 2 to 6 adds one, so two
            // modules with rows 1 to 3 give 4.
            if (indriga>1) {
              numeroFamiliari++;
            }

            String relazParent=S(quadroRiga+"001"+mioModello).trim();
            String cfFamiliare=S(quadroRiga+"004"+mioModello).trim();
            mesiCarico=I(quadroRiga+"005"+mioModello);
            int mesiMinore3Anni=I(quadroRiga+"006"+mioModello);
            String percDetrazC=S(quadroRiga+"B07"+mioModello).trim();

            if (D(quadroRiga+"A07"+mioModello)!=0
              &&
              S(quadroRiga+"B07"+mioModello).equals("C")
            ) {
              rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"2856",quadroRiga+"   "+mioModello,"","");
            }

            if (D(quadroRiga+"006"+mioModello)>D(quadroRiga+"005"+mioModello)) {
              rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"2857",quadroRiga+"   "+mioModello,"","");
            }

            // Row 1 months are summed across modules only when each value is at most 12. A row of
            // 13 adds nothing here, although it still enters the per-code totals below.
            if (indriga==1 && mesiCarico<=12) {
              numMesiC += mesiCarico;
            }

            // Row 2 months are summed with no cap and checked against 12 only after the loops,
            // giving warning 2951.
            if (indriga==2) {
              primoFiglio_mesiCarico += mesiCarico;
            }


            if (
              (
              relazParent.equals("F") ||
              relazParent.equals("D")
              )
              &&
              percDetrazC.equals("C") &&
              mesiCarico<=12
            ) {
              numMesiF += mesiCarico;
            }

          if (relazParent.equals("0")) {
            rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"1016",quadroRiga+"001"+mioModello,"","");
          }

            if (cfFamiliare.equals("0")) {
              rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"1016",quadroRiga+"004"+mioModello,"","");
            }

            if (relazParent.equals("A")) {
              if (percDetrazC.equals("C")) {
                rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"2925",quadroRiga+"   "+mioModello,"","");
              }

              if (mesiMinore3Anni!=0) {
                rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2952",quadroRiga+"   "+mioModello,"","");
              }
            }


            // The && chain short-circuits, so substring(6,8) is reached only for codes that are
            // not "0", are not entirely numeric, and pass Util.controlloCF.
            if (mesiMinore3Anni!=0
              &&
              !cfFamiliare.equals("0")
              &&
              !Util.isNumericoAssoluto(cfFamiliare)
              &&
              Util.controlloCF(cfFamiliare)
              &&
              !Util.isInside(cfFamiliare.substring(6,8),"02,03,04,05,")
            ) {
              rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2953",quadroRiga+"   "+mioModello,"","");
            }

            // codFisc, mesi and mesiMinore are parallel vectors kept aligned by index, with the
            // totals stored as strings. Example: the same code on two rows with 7 and 8 months
            // becomes one entry "15", which the check after the loops reports as 2926.
            if (!cfFamiliare.equals("0")) {

              nuovoCF=true;
              Enumeration listaCF=codFisc.elements();
              indiceCF=-1;
              String mioCF="";

              while (listaCF.hasMoreElements()) {
                mioCF=(String) listaCF.nextElement();
                if (mioCF.equals(cfFamiliare)) {
                  nuovoCF=false;
                  // A code is added only when it is not already present, so indexOf returns the
                  // same position the loop matched.
                  indiceCF=codFisc.indexOf(mioCF);
                  break;
                }
              }
              if (nuovoCF) {
                codFisc.addElement(cfFamiliare);
                mesi.addElement(String.valueOf(mesiCarico));
                mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
              }
              else {
                mesiTot=Integer.parseInt((String) mesi.elementAt(indiceCF))+mesiCarico;
                // Removing and then inserting at the same index replaces the total in place, which
                // keeps the three vectors aligned.
                mesi.removeElementAt(indiceCF);
                mesi.insertElementAt(""+mesiTot,indiceCF);

                mesiTot=Integer.parseInt((String) mesiMinore.elementAt(indiceCF))+mesiMinore3Anni;
                mesiMinore.removeElementAt(indiceCF);
                mesiMinore.insertElementAt(""+mesiTot,indiceCF);
              }
            }
          }
        }
      }

      for (indiceCF=0; indiceCF<codFisc.size(); indiceCF++) {
        mesiTot=Integer.parseInt((String) mesi.elementAt(indiceCF));
        if (mesiTot>12) {
          rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2926",quadro,(String) codFisc.elementAt(indiceCF),"");
        }
        mesiTot=Integer.parseInt((String) mesiMinore.elementAt(indiceCF));
        if (mesiTot>12) {
          rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2930",quadro,(String) codFisc.elementAt(indiceCF),"");
        }
      }

      // A spouse total or a children total over 12 each raises its own warning and clears
      // pf.detrazioneConiuge.
      if (numMesiC>12) {
        rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2928",quadro,numMesiC,"");
        pf.detrazioneConiuge=false;
      }
      if (numMesiF>12) {
        rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2927",quadro,numMesiF,"");
        pf.detrazioneConiuge=false;
      }
      // The combined check runs only when both totals are within 12. Example: 6 spouse months plus
      // 8 months on F or D rows marked C gives 14, which raises 2929.
      if (numMesiC<=12 && numMesiF<=12) {
        if (numMesiC+numMesiF>12) {
          rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2929",quadro,(numMesiC+numMesiF),"");
          pf.detrazioneConiuge=false;
        }
      }
      if (primoFiglio_mesiCarico>12) {
        rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2951",quadro,primoFiglio_mesiCarico,"");
      }

      varGlob.scriviImporto("tolleranzapl014"+colonna,numeroFamiliari);
      return rc;
    }

    /**
     * Merges GD and GC across the larger of their module counts and totals each tax code's months
     * weighted by deduction percentage. The limit is 12 months at 100, that is 1200. A code over
     * the limit gets warning 2926 and is added to pf.CFfamiliariScartati.
     */
    private int liquidaGE()
    {
      int rc=0;
      double comodo=0;
      Vector codFisc=new Vector();
      Vector mesi=new Vector();
      Vector mesiMinore=new Vector();
      int indiceCF=0;
      boolean nuovoCF;
      double mesiTot=0;

      int numMaxMod=Math.max(dich.maxModuliDaQuadro("GD"),dich.maxModuliDaQuadro("GC"));

      // Warns 2122 when column 005 of row 1 in module 1 is nonzero in both GD and GC.
      if (D("GD001005"+mod(1))!=0 && D("GC001005"+mod(1))!=0) {
        rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2122","GD001005"+mod(1),"","");
      }

      for(int indmod=1; indmod<=numMaxMod; indmod++) {
        String mioModello=Util.formNum(8,indmod);
        for (int i=1; i<=2; i++) {
          String mioQuadro=(i==1)?("GD"):("GC");
          for (int indriga=1; indriga<=6; indriga++) {
            String miaRiga=Util.formNum(3,indriga);
            String quadroRiga=mioQuadro+miaRiga;
            String mioValore=S(quadroRiga+"004"+mioModello);
            // Rows whose code field reads "0" are skipped, so they add no months.
            if (!mioValore.equals("0")) {
              // mesi a carico pesati con la percentuale di detrazione
              comodo=(S(quadroRiga+"B07"+mioModello).equals("C"))?(100):(D(quadroRiga+"A07"+mioModello));
              nuovoCF=true;
              Enumeration listaCF=codFisc.elements();
              indiceCF=-1;
              String mioCF="";

              while (listaCF.hasMoreElements()) {
                mioCF=(String) listaCF.nextElement();
                if (mioCF.equals(mioValore)) {
                  nuovoCF=false;
                  indiceCF=codFisc.indexOf(mioCF);
                  break;
                }
              }
              if (nuovoCF) {
                codFisc.addElement(mioValore);
                // Weighted months are stored with String.valueOf(double) and read back through
                // Util.valoreDouble when a total grows.
                mesi.addElement(String.valueOf(D(quadroRiga+"005"+mioModello)*comodo));
              }
              else {
                mesiTot=Util.valoreDouble((String) mesi.elementAt(indiceCF))+(D(quadroRiga+"005"+mioModello)*comodo);
                mesi.removeElementAt(indiceCF);
                mesi.insertElementAt(""+mesiTot,indiceCF);
              }
            }
          }
        }
      }

      Enumeration listamesi=mesi.elements();
      indiceCF=0;
      // indiceCF advances once per enumerated total, so it indexes codFisc in step with mesi.
      while (listamesi.hasMoreElements()) {
        mesiTot=Util.valoreDouble((String) listamesi.nextElement());
        // Example: 12 months at 100 (1200) plus 1 month at 50 (50) gives 1250, which exceeds 1200.
        // Two rows of 12 months at 50 give exactly 1200 and raise nothing.
        if (mesiTot>(12*100.00d)) {
          String mioCF=(String) codFisc.elementAt(indiceCF);
          rc=Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2926","GE",(String) codFisc.elementAt(indiceCF),"");
          // The code is appended only when pf.restituisciCFfamiliariScartati returns false for it.
          if (!pf.restituisciCFfamiliariScartati(mioCF)) {
            pf.CFfamiliariScartati.addElement(mioCF);
          }
        }
        indiceCF++;
      }
      return rc;
    }

    /**
     * Order matters: part A runs for both columns before any part B. Then each column runs B, the
     * coherence check and C in turn, and the two-declarant check runs last. Each result is merged
     * with Util.aggRc.
     */
    private int liquidaPL()
    {
      int rc=0;

      for (int indcol=1; indcol<=2; indcol++) {
        rc=Util.aggRc(rc,liquidaPLParteA(indcol));
      }
      for (int indcol=1; indcol<=2; indcol++) {
        rc=Util.aggRc(rc,liquidaPLParteB(indcol));
        // Coerenza tra dichiarati
        rc=Util.aggRc(rc,liquidaPLCoerenzaDichiarati(indcol));
        rc=Util.aggRc(rc,liquidaPLParteC(indcol));
      }
      rc=Util.aggRc(rc,liquidaPLParteCentrambiDichiaranti());

      return rc;
    }

    /**
     * Returns {agevolato, non agevolato}. Both start from dominicale*1.8*giorni/365*perc/100.
     * casipart 0 or 3 keeps the full value, 1 keeps 30%, and any other value leaves the first
     * element at 0. Example: 1000, 365 days, 50% gives 900, or 270 with casipart 1.
     */
    private double[] liquidaDominicale_1_7(
      double d_dominicale,
      double d_titolo,
      double d_agrario,
      double d_giorni,
      double d_perc,
      double d_canone,
      double d_casipart
    )
    {
      double[] dominicale={
        0, 0
      };
      // imponibile agevolato titolo 1,7
      if (d_casipart==0 || d_casipart==3) {
        dominicale[0]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d;
      }
      else {
        if (d_casipart==1) {
          dominicale[0]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d*0.3d;
        }
        else {
          if (d_casipart==2) {
            dominicale[0]=0;
          }
        }
      }
      // imponibile non agevolato titolo 1,7
      dominicale[1]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d;

      return dominicale;
    }

    /**
     * Like the 1,7 case, but casipart 4 and 5 drop the 1.8 factor, and the non-agevolato element
     * uses 1.8 only when casipart is 3 or less. Example: 1000, 365 days, 100% gives {1000, 1000}
     * for casipart 4 and {300, 1000} for casipart 5.
     */
    private double[] liquidaDominicale_2_3(
      double d_dominicale,
      double d_titolo,
      double d_agrario,
      double d_giorni,
      double d_perc,
      double d_canone,
      double d_casipart
    )
    {
      double[] dominicale={
        0, 0
      };
      // imponibile agevolato titolo 2,3
      if (d_casipart==0) {
        dominicale[0]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d;
      }
      else {
        if (d_casipart==1) {
          dominicale[0]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d*0.3d;
        }
        else {
          if (d_casipart==2 || d_casipart==6) {
            dominicale[0]=0;
          }
          else {
            if (d_casipart==4) {
              dominicale[0]=d_dominicale*d_giorni/365d*d_perc/100d;
            }
            else {
              if (d_casipart==5) {
                dominicale[0]=d_dominicale*d_giorni/365d*d_perc/100d*0.3d;
              }
            }
          }
        }
      }
      // imponibile non agevolato titolo 2,3
      if (d_casipart<=3) {
        dominicale[1]=d_dominicale*1.8d*d_giorni/365d*d_perc/100d;
      }
      else {
        dominicale[1]=d_dominicale*d_giorni/365d*d_perc/100d;
      }
      return dominicale;
    }

    /**
     * The checks run in order, so the last one that matches wins. A titolo of 5 or 6 replaces the
     * scaled amount with dominicale+agrario, unscaled. casipart 1, 2, 5 or 6 then forces 0, and
     * casipart 3 gives agrario*1.7 with no day or percentage scaling. Example: agrario 200, 182.5
     * days, 100% gives 170.
     */
    private double liquidaAgrario(
      double d_dominicale,
      double d_titolo,
      double d_agrario,
      double d_giorni,
      double d_perc,
      double d_canone,
      double d_casipart
    )
    {
      double agrario=0;
      double rivalutazione=0;

      // rivalutazione reddito agrario
      if (d_casipart==4) {
        rivalutazione=1;
      }
      else {
        rivalutazione=1.7d;
      }

      // imponibile agrario
      agrario=d_agrario*rivalutazione*d_giorni/365d*d_perc/100d;
      if (d_titolo==2 || d_titolo==3) {
        agrario=0;
      }
      if (d_titolo==5 || d_titolo==6) {
        agrario=d_dominicale+d_agrario;
      }
      if (d_casipart==1 || d_casipart==2 || d_casipart==5 || d_casipart==6) {
        agrario=0;
      }
      if (d_casipart==3) {
        agrario=d_agrario*rivalutazione;
      }

      return Math.round(agrario);
    }

    /**
     * Without titolo2 the rounded dominicale is returned unchanged. With titolo2, the rent is used
     * when it is below 80% of the comparison base. Example: dominicale 1000 and rent 700 gives
     * 700, since 700 < 800. With special cases the base is the non-agevolato total, and the result
     * is capped at totaleDominicale.
     */
    private double liquidaPL01(
      double totaleDominicaleArrotondato,
      double totaleDominicale,
      double totaleCanone,
      double totaleDominicaleNonAgevolato,
      boolean titolo2,
      boolean casiParticolari
    )
    {
      double imponibileB=0;
      if (!titolo2) {
        return totaleDominicaleArrotondato;
      }
      if (titolo2 && !casiParticolari) {
        if (totaleCanone<0.8d*totaleDominicale) {
          return Math.round(totaleCanone);
        }
        else {
          return Math.round(totaleDominicale);
        }
      }
      if (titolo2 && casiParticolari) {
        if (totaleCanone<0.8d*totaleDominicaleNonAgevolato) {
          imponibileB=totaleCanone;
        }
        else {
          imponibileB=totaleDominicaleNonAgevolato;
        }
        return Math.round(Math.min(totaleDominicale,imponibileB));
      }
      return 0;
    }

    /**
     * Calcola l'imponibile del fabbricato, azzera la colonna 8 delle righe del fabbricato
     * e scrive l'imponibile sulla prima riga.
     * @param flagTipoCalcolo modalita di calcolo
     * @param primaRigaFabbricato prima riga fabbricato
     * @param primoModelloFabbricato primo modello fabbricato
     * @param ultimaRigaFabbricato ultima riga fabbricato
     * @param ultimoModelloFabbricato ultimo modello fabbricato
     * @return true se la tassazione avviene in base alla rendita
     */
    private boolean liquidaPL03_canone(
      double TotaleRendita,
      double TotaleCanone,
      double TotaleRenditaUtilizzo8,
      double TotaleCanoneUtilizzo8,
      int flagTipoCalcolo,
      int primaRigaFabbricato,
      int primoModelloFabbricato,
      int ultimaRigaFabbricato,
      int ultimoModelloFabbricato
    )
    {
      String quadro="RB";
      double maggioreRenditaCanone=0;
      double imponibile=0;
      String mioModello="";
      String miaRiga="";
      boolean tassazioneInBaseAllaRendita=false;

      // calcoliamo maggiore tra canone e rendita
      if (TotaleRendita>=TotaleCanone) {
        tassazioneInBaseAllaRendita=true;
        if (flagTipoCalcolo==4 || flagTipoCalcolo==5) {
          maggioreRenditaCanone=TotaleRenditaUtilizzo8;
        }
        else {
          maggioreRenditaCanone=TotaleRendita;
        }
      }
      else {
        if (flagTipoCalcolo==4 || flagTipoCalcolo==5) {
          maggioreRenditaCanone=TotaleCanoneUtilizzo8;
        }
        else {
          maggioreRenditaCanone=TotaleCanone;
        }
      }

      if (flagTipoCalcolo==4 || flagTipoCalcolo==5) {
        imponibile=maggioreRenditaCanone;
      }

      if (flagTipoCalcolo==3) {
        imponibile=maggioreRenditaCanone;
      }

      if (flagTipoCalcolo==2) {
        imponibile=maggioreRenditaCanone;
      }

      // With flag 1, any positive rent becomes the taxable amount and clears the rendita flag even
      // when rendita is larger. A flag value outside 1 to 5 leaves the taxable amount at 0.
      if (flagTipoCalcolo==1) {
        if (TotaleCanone>0) {
          imponibile=TotaleCanone;
          tassazioneInBaseAllaRendita=false;
        }
        else {
          imponibile=maggioreRenditaCanone;
        }
      }

      // When the building spans two modules, the first module is cleared from its first row
      // through row 8 and the last module from row 1 through its last row.
      if (primoModelloFabbricato==ultimoModelloFabbricato) {
        mioModello=Util.formNum(8,primoModelloFabbricato);
        for (int indriga=primaRigaFabbricato; indriga<=ultimaRigaFabbricato; indriga++) {
          miaRiga=Util.formNum(3,indriga);
          inserisciCampo(quadro+miaRiga+"008"+mioModello,0);
        }
      }
      else {
        mioModello=Util.formNum(8,primoModelloFabbricato);
        for (int indriga=primaRigaFabbricato; indriga<=8; indriga++) {
          miaRiga=Util.formNum(3,indriga);
          inserisciCampo(quadro+miaRiga+"008"+mioModello,0);
        }
        mioModello=Util.formNum(8,ultimoModelloFabbricato);
        for (int indriga=1; indriga<=ultimaRigaFabbricato; indriga++) {
          miaRiga=Util.formNum(3,indriga);
          inserisciCampo(quadro+miaRiga+"008"+mioModello,0);
        }
      }

      // The rounded taxable amount is written only after the clearing loops, so the first row's
      // value is not zeroed again.
      mioModello=Util.formNum(8,primoModelloFabbricato);
      miaRiga=Util.formNum(3,primaRigaFabbricato);
      imponibile=Math.round(imponibile);
      inserisciCampo(quadro+miaRiga+"008"+mioModello,imponibile);

      return tassazioneInBaseAllaRendita;
    }

}
