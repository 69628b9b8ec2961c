/*
 * Liquidates section RN: it fills computed fields from the declared values and raises diagnostics
 * where declared and computed figures disagree. Field codes join the section letters, a
 * three-digit row, a three-digit column and an eight-digit module number, so RN00100200000001 is
 * row 1, column 2, module 1. preliquidaComponente zeroes the computed fields. liquidaComponente
 * then walks the rows in order, each step reading totals written by earlier steps, from income and
 * loss down to the final debit or credit, and calls liquidaCreditiImprese and
 * controllaPerditaRiportabile along the way.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;

public class QuadroRN extends QuadroLiquidazione 
{

	/**
	 * Sums the business credits of section RU over every RU module into row 17 and checks them
	 * against the row 16 difference. With row 16 = 1000 and credits of 1500, 5058 is raised, and
	 * the usable credit is min(1000, 1500) = 1000, so 5064 follows. With row 16 = -200 and credits
	 * of 300, 5059 and 5065 are raised, and the usable credit clamps from -200 to 0.
	 */
	private void liquidaCreditiImprese()
	{
		String differenza    = "01600100000001";
		String creditiImpresa= "01700100000001";
		String mioModello;
		String codice;
		String diagnostico5058  = "5058";
		String diagnostico5059  = "5059";
		int maxModuli;
		int indmod;	

		double credito = 0.0;
		double creditoDisponibile = 0.0;
		
		
		// Crediti di imposta delle imprese
    if (!Costanti.ASSISTENZA)
    {
      diagnostico5058  = "5062";
      diagnostico5059  = "5063";
    }
		
		
		maxModuli = doc.dich.maxModuliDaQuadro("RU");
		
		for (indmod = 1; indmod <= maxModuli; indmod++)
		{
			mioModello = Util.formNum(8,indmod);
			credito += D("RU027003"+mioModello)
					                +D("RU078001"+mioModello)
					                +D("RU078002"+mioModello)
					                +D("RU078003"+mioModello)
					                +D("RU078004"+mioModello)
					                +D("RU078005"+mioModello)
					                +D("RU087003"+mioModello)
					                +D("RU103003"+mioModello)
					                +D("RU108003"+mioModello)
					                +D("RU113001"+mioModello);
		}		
		
		codice = "RN"+creditiImpresa;
		
		inserisciCampo(codice,credito);
		
		if   (D("RN"+differenza)>=0 && D(codice)>D("RN"+differenza)) 
				  DIA(Costanti.CONFERMA,diagnostico5058,codice.substring(0,8),S(codice),L("RN"+differenza));
		if ((D("RN"+differenza)<0) && (D(codice)>0)) 
				  DIA(Costanti.CONFERMA,diagnostico5059,codice.substring(0,8),S(codice),0L);
		if (D("RN"+differenza)<0  && credito>0) 
				  DIA(Costanti.CONFERMA,"5065",codice.substring(0,8),Util.format(credito),0L);
		
		//calcolo il minimo tra differenza e credito e se negativo uguale a zero 
			
		creditoDisponibile = Math.min(D("RN"+differenza), credito);
		if (creditoDisponibile < 0) creditoDisponibile = 0.0;
		if (D(codice) != creditoDisponibile) DIA(Costanti.BLOCCANTE_NO_BP,"5064",codice.substring(0,8),S(codice),creditoDisponibile);
	}
	/**
	 * <br>Determina il Reddito netto da considerare ai fini IRES (determinaREDDITO_IMP)</br>
	 * <br>REDDITO_IMP = RN001 col 2 - RN002 col 1 + RN003 col 2 - RN004 col1 + RN005 col 1</br>
	 */
	protected void determinaREDDITO_IMP()
	{
			REDDITO_IMP = L("RN00100200000001")-L("RN00200100000001")+L("RN00300200000001")-L("RN00400100000001")+L("RN00500100000001");
	}
	protected void preliquidaComponente() 
	{
		// Computed RN fields start at zero, and sections TN, GN and GC are removed from the
		// declaration.
		inserisciCampo("RN00100200000001",0.0);
		inserisciCampo("RN00200100000001",0.0);
		inserisciCampo("RN00500200000001",0.0);
		inserisciCampo("RN00600300000001",0.0);
		inserisciCampo("RN00700200000001",0.0);
		inserisciCampo("RN00800100000001",0.0);
		inserisciCampo("RN01000100000001",0.0);
		inserisciCampo("RN01100200000001",0.0);
		inserisciCampo("RN01500100000001",0.0);
		inserisciCampo("RN01600100000001",0.0);
		inserisciCampo("RN01700100000001",0.0);
		inserisciCampo("RN02100200000001",0.0);
		inserisciCampo("RN02200100000001",0.0);
		doc.dich.eliminaQuadro("TN");
		doc.dich.eliminaQuadro("GN");
		doc.dich.eliminaQuadro("GC");
	}
	protected void liquidaComponente() 
	{
		String codice;
		double calcolato = 0;

		// RN is blocked outright when the CONSOLIDATO or TRASPARENZA flag is set.
		if (Inf.CONSOLIDATO||Inf.TRASPARENZA)
        DIA(Costanti.BLOCCANTE_NO_BP,"5071","RN","","");
		// Row 1 column 2 and row 2 column 1 exclude each other, so declaring both is blocking.
		if (doc.dich.esisteCampo("RN00100200000001") && (doc.dich.esisteCampo("RN00200100000001")))
			DIA(Costanti.BLOCCANTE_NO_BP,"5000","RN00100100000001","","");
		impostaREDDITO_PERDITA();
		controllaLiberalita("RN00100100000001");
		codice="RN00100200000001";
		// This is REDDITO less row 1 column 1, floored at zero: 50000 - 8000 gives 42000, while
		// 5000 - 8000 gives 0.
		calcolato=REDDITO-L("RN00100100000001");
		if (calcolato<0) calcolato=0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		codice="RN00200100000001";
		inserisciCampo(codice,PERDITA);
		controllaUguaglianza(codice, PERDITA, Costanti.CONFERMA);
		controllaCreditoFondiLimitato("RN00300100000001");
		controllaCreditoFondiOrdinario("RN00300200000001");
		codice="RN00300200000001";
		if (L(codice)<L("RN00300100000001"))
			DIA(Costanti.CONFERMA,"1401",codice,S(codice),"");
		codice="RN00400100000001";
		// Row 4 may not exceed row 1 less row 2 plus row 3 column 2, floored at zero: 42000 - 0 +
		// 3000 caps it at 45000.
		calcolato=D("RN00100200000001")-D("RN00200100000001")+D("RN00300200000001");
		if (calcolato<0) calcolato = 0;
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"5047",codice,S(codice),calcolato);
		codice="RN00500100000001";
		// Row 5 column 1 needs a row 2 value and cannot exceed it.
		if (doc.dich.esisteCampo(codice) && (!doc.dich.esisteCampo("RN00200100000001")))
			DIA(Costanti.CONFERMA,"5008",codice,S(codice),"");
		if (D(codice)>D("RN00200100000001"))
			DIA(Costanti.CONFERMA,"4063",codice,S(codice),L("RN00200100000001"));
			
		codice="RN00500200000001";
		impostaREDDITO_IMP();
		inserisciCampo(codice,REDDITO_IMP);
		controllaUguaglianza(codice,REDDITO_IMP,Costanti.CONFERMA);
		
		// a REDDITO IMP è stato tolto il valore della perdita dell'anno
		controllaPerditaRiportabile(REDDITO_IMP);
		
		
		
		// When row 5 column 2 is not positive, rows 6 and 7 are zeroed, and any declared row 7 or
		// row 8 column 1 is blocking.
		if (L(codice)<=0)
		{
			inserisciCampo("RN00600100000001",0.0);
			inserisciCampo("RN00600200000001",0.0);
			inserisciCampo("RN00700100000001",0.0);
			for (int r = 7; r <=8; r++)
			{
				String riga = Util.formNum(3,r);
				if (doc.dich.esisteCampo("RN"+riga+"001"+"00000001"))
					DIA(Costanti.BLOCCANTE_NO_BP,"5009","RN"+riga+"001"+"00000001",S("RN"+riga+"001"+"00000001"),"");
			}
		}
		else
		{
			// Row 7 gets what row 6 leaves of row 5 column 2, and rows 6 and 7 must add back to
			// it. With 10000 and row 6 at 4000, row 7 is 6000. With row 6 at 12000, row 7 is 0 and
			// the sum is 12000, so 5088 is raised.
			calcolato=L("RN00500200000001")-L("RN00600100000001");
			if (calcolato<0) calcolato=0;
			inserisciCampo("RN00700100000001",calcolato);
			String diagnCampo = codice;
			String diagnDich = S(codice);
			calcolato = D("RN00600100000001")+D("RN00700100000001");
			double diagnCalc = calcolato;
			// ASSISTENZA mode reports 5088 on row 7 and swaps the declared and computed values.
			if (Costanti.ASSISTENZA)
			{
			  diagnCampo = "RN00700100000001";
			  diagnDich = Util.format(calcolato);
			  diagnCalc = D(codice);
			}
			if (D(codice) != calcolato )
			{
				DIA(Costanti.BLOCCANTE_NO_BP,"5088",diagnCampo,diagnDich,diagnCalc);
			}
		}
		if (doc.dich.esisteCampo("RN00600100000001") && !doc.dich.esisteCampo("RN00600200000001"))
			DIA(Costanti.CONFERMA,"1016","RN00600200000001","","");
		if (!doc.dich.esisteCampo("RN00600100000001") && doc.dich.esisteCampo("RN00600200000001"))
			DIA(Costanti.CONFERMA,"1019","RN00600200000001","","");
		codice="RN00600300000001";
		// Applies the row 6 column 2 percentage to column 1 and rounds the result: 4000 at 19
		// gives 760.
		calcolato=Math.round(D("RN00600100000001")*D("RN00600200000001")/100.0);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
		codice="RN00700200000001";
		// Row 7 column 2 is a fixed 33% of column 1, rounded: 6000 gives 1980.
		calcolato=Math.round(D("RN00700100000001")*0.33);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
		codice="RN00800100000001";
		calcolato=D("RN00600300000001")+D("RN00700200000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		codice="RN00900100000001";
		if (D(codice)>D("RN00800100000001"))
			DIA(Costanti.CONFERMA,"1027",codice,S(codice),L("RN00800100000001"));
		codice="RN01000100000001";
		calcolato=Math.max(0.0,D("RN00800100000001")-D("RN00900100000001"));
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		codice="RN01100100000001";
		calcolato = Math.min(D("RN00300100000001"),D("RN01000100000001"));
		if (D(codice)>calcolato)
		  DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
		codice="RN01100200000001";
		// Row 11 column 2 is row 3 column 2 less row 3 column 1 plus row 11 column 1, floored at
		// zero.
		calcolato=L("RN00300200000001")-L("RN00300100000001")+L("RN01100100000001");
		if (calcolato<0) calcolato=0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);	
		// Row 12 starts from calcolaCreditiImpostaEstere and adds RS rows 75 and 76, columns 11
		// and 12, from every RS module.
		calcolato= calcolaCreditiImpostaEstere();
		int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
		for (int indmod = 1; indmod <= numMaxMod; indmod++)
		{
			String modello = Util.formNum(8,indmod);
			calcolato += D("RS075011"+modello)+
			               D("RS075012"+modello)+
			               D("RS076011"+modello)+
			               D("RS076012"+modello);
		}		
		codice="RN01200100000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		
		// controllo altri crediti RN01300
		controllaAltriCrediti("RN01300100000001");
		
		// controllo ritenute RN01400100000001
		controllaRitenute("RN01400100000001");
		
		codice="RN01500100000001";
		calcolato=D("RN01100200000001")+D("RN01200100000001")+D("RN01300100000001")+D("RN01400100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);	
		codice="RN01600100000001";
		calcolato=D("RN01000100000001")-D("RN01500100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);	
		
		// credito imprese RN01700100000001
		liquidaCreditiImprese();
		
		// controllo Eccedenza RN01800
		controllaEccedenza("RN01800100000001");
		
		//controllo acconti 
		controllaAcconti("RN02000200000001");
		double credito=0;
		double debito=0;
		// The balance is row 16 less rows 17 and 18, plus row 19, less row 20 column 2. A positive
		// result is owed in row 21 column 2; anything else becomes a credit in row 22. For
		// example, 5000 - 1000 - 0 + 0 - 6000 = -2000 gives a debit of 0 and a credit of 2000, and
		// a zero balance puts 0 in both.
		calcolato=D("RN01600100000001")-D("RN01700100000001")-D("RN01800100000001")+D("RN01900100000001")-D("RN02000200000001");
		if (calcolato>0)
		{
			debito=calcolato;
			credito=0;
		}
		else
		{
			debito=0;
			credito=Math.abs(calcolato);
		}
		codice="RN02100200000001";
		inserisciCampo(codice,debito);
		controllaUguaglianza(codice,debito,Costanti.BLOCCANTE_NO_BP);
		if (L(codice)<L("RN02100100000001"))
		  DIA(4,"1401",codice,S(codice),L("RN02100100000001"));
		codice="RN02200100000001";
		inserisciCampo(codice,credito);
		controllaUguaglianza(codice,credito,Costanti.BLOCCANTE_NO_BP);
		// Row 23 may not exceed the row 22 credit and must match RK row 1 column 1; ASSISTENZA
		// reports a mismatch as 5407 instead of 1017.
		codice="RN02300100000001";
		if (D(codice)>D("RN02200100000001"))
		  DIA(Costanti.CONFERMA,"1027",codice,S(codice),L("RN02200100000001"));
		String diagn="1017";
		if (Costanti.ASSISTENZA)
		  diagn="5407";
    calcolato = L("RK00100100000001");		
		if (D(codice)!=calcolato)
		{
			DIA(Costanti.CONFERMA,diagn,codice,S(codice),calcolato);
		}
    coerenzaQuadri();
	}
	public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RN", quadroDaLiquidare);
	}
	protected void setIsAggiungibile()
	{
		// RN can be added when it already exists or when neither CONSOLIDATO nor TRASPARENZA is
		// set; otherwise isAggiungibile keeps its prior value.
		if (doc.esisteQuadro("RN") || (!Inf.CONSOLIDATO && !Inf.TRASPARENZA))
			isAggiungibile=true;
	}	
	
  /**
   * liquidaComponente passes REDDITO_IMP as perdita, and a negative value is a loss of its
   * absolute size. If PERDITE_ESERCIZIO is positive, it must equal that size; otherwise
   * PERDITE_ILLIMITATE must be at least that size. A non-negative perdita with PERDITE_ESERCIZIO
   * positive raises the second code. ASSISTENZA uses 5452 and 5453 in place of 5454 and 5455.
   */
  protected void controllaPerditaRiportabile(long perdita)
  {
    String diagn1="5454";
    String diagn2="5455";
    if (Costanti.ASSISTENZA)
    {
       diagn1="5452";
       diagn2="5453";
    }
    if (perdita<0)
    {
      if (L(PERDITE_ESERCIZIO)>0)
      {
        if (L(PERDITE_ESERCIZIO)!=Math.abs(perdita))
          DIA(Costanti.CONFERMA,diagn1,PERDITE_ESERCIZIO,"");
      }
      else
      {
        if (L(PERDITE_ILLIMITATE)<Math.abs(perdita))
          DIA(Costanti.CONFERMA,diagn1,PERDITE_ILLIMITATE,"");
      }
    }
    else
    {
      if (L(PERDITE_ESERCIZIO)>0)
        DIA(Costanti.CONFERMA,diagn2,PERDITE_ESERCIZIO,"");
    }
  }	
	
}
