/*
 * Checks the field values of several sections of a tax return held in the inherited dich object
 * and returns a combined severity code. Each liquida method walks every module that
 * maxModuliDaQuadro reports for its section, and every fixed row in it. It reads fields through
 * keys made of section, three-digit row, three-digit column and eight-digit module. Each failed
 * rule is reported through Diagnostici.DIA, which returns the updated code. Most methods then fold
 * that code into the section's amount in the inherited varGlob.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;

  /**
   * Validator built on LiquidatoreOld, whose L, D and S readers fetch a field as long, double or
   * string by its full key.
   */
  public class Modello73006 extends LiquidatoreOld
  {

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
      // Folds rc into the section's stored amount before the last check. Diagnostic 2972 therefore
      // reaches only the returned code.
      varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
      // E.g. 009001=100, 009002=50, 009003=200: 200 exceeds 150, so 2972 is raised.
      if (D(quadro+"009003"+mod1)>
          D(quadro+"009001"+mod1)+D(quadro+"009002"+mod1))
        rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2972", quadro+"009003"+mod1, "", "");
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

  }
