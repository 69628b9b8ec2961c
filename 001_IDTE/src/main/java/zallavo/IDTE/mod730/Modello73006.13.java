/*
 * Checks and computes the part B lines of the PL section for one column: column 001 uses the
 * declarant's income sections, any other column the spouse's. Each field code is a two-letter
 * section, a three-digit line, a three-digit column and the fixed suffix 00000001. PL holds the
 * declared figures, and Z2, Z4 or Z5 holds the figures computed under the 2002, 2004 or 2005
 * rules. liquidaPLParteB2005 computes the Z5 lines through DeduzioniFamiliari and pf.
 * liquidaPLParteBdiagnostici picks one Z section, compares each PL line with it within per-line
 * tolerances and accumulates Diagnostici results in its return value.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Sezione;

public class Modello73006 extends LiquidatoreOld
{
	//campi della sequenza che compongono il documento...
	public PF pf=new PF(this);

	/**
	 * Handed to DeduzioniFamiliari when the 2005 family deductions are computed.
	 */
	ContenutoDocumento doc;

	//tolleranze
	static int tolleranza_1=1;
	static int tolleranza_3=3;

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

     sezione = new DeduzioniFamiliari(doc,QuadroG,quadroNormativa + "010" + colonna+mod1,"ZN006"+colonna+mod1,"ZN007"+colonna+mod1,"ZN008"+colonna+mod1,QuadroE+"033001" + mod1,complessivoConiuge);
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


}
