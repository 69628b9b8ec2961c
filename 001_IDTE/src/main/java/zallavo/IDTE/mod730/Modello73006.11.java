/*
 * Computes and checks the PL section of a 730 return, one column at a time (001 or 002). Fields
 * are read through the inherited F, D, L and B accessors, using codes built from section, row,
 * column and a module suffix such as mod1. liquidaPL_Acconti splits the PL025 advance into
 * installments for each column, and liquidaPL43 sums a 20% advance over rows 009 and 010 of every
 * FD or FC module. liquidaPLCoerenzaDichiarati recomputes each declared PL amount and reports
 * mismatches through Diagnostici.DIA, threading the returned code through rc; the shared pf helper
 * supplies deductions, credits and net tax.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

/**
 * dich, codFiscDichiarante, codGravConferma and the F, D, L, B accessors are not declared here, so
 * they come from LiquidatoreOld or its ancestors.
 */
public class Modello73006 extends LiquidatoreOld
{
/*------------------------------------------------------*/

public PF pf = new PF(this);

/*------------------------------------------------------*/

 static int tolleranza_1 = 1;
 

 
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

 if (D(codice+mod1)>comodo2[0]+comodo2[1])     
  rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1377",codice+mod1,D(codice+mod1),comodo2[0]);


 //---------------------------------------------------------------
 codice="PL014"+colonna+mod1;
 
 // PL014 gets a family-credit ceiling only under clausola 2002 or 2004; for any other clausola the
 // ceiling is zero.
 if (L("PL000"+colonna+mod1)==2002 || L("PL000"+colonna+mod1)==2004)
 { comodo2 = pf.controllaDetrazioniFamiliariBlok("730"+colonna);}
 else{comodo2[0]=0;comodo2[1]=0;}

 if (D(codice+mod1)>comodo2[0]+comodo2[1] )   
    rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1377",codice+mod1,D(codice+mod1),comodo2[0]);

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
}
