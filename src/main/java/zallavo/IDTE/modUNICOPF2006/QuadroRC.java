package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRC extends Quadro{

	protected void liquidaComponente() {
		// Targets for the totals, all module 1: row 5 columns 001 and 002, and row 9 column 001;
		// they are zeroed before the scan and written after it.
		String codice_redditiLavSoc="RC00500100000001";
		String codice_redditiSezI="RC00500200000001";
		String codice_redditiSezII="RC00900100000001";

		long redditiSezI=0;
		long redditiSezII=0;
		long lavoriSocUtili=0;
		long pens=0;
		long lavDip=0;

		inserisciCampo(codice_redditiLavSoc,0);
		inserisciCampo(codice_redditiSezI,0);
		inserisciCampo(codice_redditiSezII,0);

		// Controllo colonna 003 righe RC1 - RC4
		// e colonna 002 righe RC7 - RC8
		for(int indmod=1;indmod<=getNumMaxMod();indmod++)
		{
			String modulo=Util.formNum(8,indmod);

			// controllo se sezione I
			for(int indriga=1;indriga<=4;indriga++)
			{
				String riga=Util.formNum(3,indriga);
				// Only rows present in the module are read, so a missing row never raises the 1016
				// zero-amount warning.
				if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo))
				{
					if(D(quadro+riga+"003"+modulo)==0)
						DIA(Costanti.WARNING_CONTROLLI,"1016",
																quadro+riga+"003"+modulo,"","");
					// Code 1 in column 001 adds to pens, code 3 to lavoriSocUtili, and every
					// present row adds to redditiSezI. Example: code 1 with 8000, code 3 with 2000
					// and code 2 with 5000 give pens 8000, lavoriSocUtili 2000, redditiSezI 15000
					// and lavDip 7000.
					if(I(quadro+riga+"001"+modulo)==1)
						pens+=L(quadro+riga+"003"+modulo);
					if(I(quadro+riga+"001"+modulo)==3) 
						lavoriSocUtili+=L(quadro+riga+"003"+modulo);
					redditiSezI+=L(quadro+riga+"003"+modulo);
				}
			}

			// controllo se sezione II
			for(int indriga=7;indriga<=8;indriga++)
			{
				String riga=Util.formNum(3,indriga);
				if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo))
				{
					if(D(quadro+riga+"002"+modulo)==0)
						DIA(Costanti.WARNING_CONTROLLI,"1016",
																quadro+riga+"002"+modulo,"","");
					redditiSezII+=L(quadro+riga+"002"+modulo);
				}
			}
		}
		// Controlli sui giorni di lavoro dipendente e pensione
		lavDip=redditiSezI-pens;
		// Days in RC006 columns 001 and 002 must match the income kinds: 4094 and 4095 when days
		// are missing, 4096 and 4097 when days lack income. 4093 fires when the two sum above 365,
		// e.g. 200 plus 200.
		if(lavDip>0 && D("RC00600100000001")==0)
			DIA(4,"4094","RC00600100000001","","");
		if(pens>0 && 
					D("RC00600100000001")<365 && D("RC00600200000001")==0)
			DIA(4,"4095","RC00600200000001","","");
		if(lavDip==0 && D("RC00600100000001")>0)
			DIA(Costanti.CONFERMA,"4096","RC00600100000001","","");
		if(pens==0 && D("RC00600200000001")>0)
			DIA(Costanti.CONFERMA,"4097","RC00600200000001","","");
		if(D("RC00600100000001")+D("RC00600200000001")>365)
			DIA(Costanti.BLOCCANTE_NO_BP,"4093","RC00600100000001","","");
		
		//Calcola i totali necessari e li inserisce
		inserisciCampo(codice_redditiLavSoc,lavoriSocUtili);
		inserisciCampo(codice_redditiSezI,redditiSezI);
		inserisciCampo(codice_redditiSezII,redditiSezII);
		// calcola reddito prevalente
		double reddito=D(codice_redditiSezI)-
		D(codice_redditiLavSoc)+D(codice_redditiSezII);

		// DIA CONTROLLI SU DEDUZIONE DALL'ASSISTENZA
		if(Costanti.ASSISTENZA)
		{
			// Deduction rows 10, 11, 13 and 14 get 1016 when matching income exists but the cell
			// is zero; rows 10 to 12 get 4353, 4354 and 4352 when filled while reddito is zero.
			if(((redditiSezI-D(codice_redditiLavSoc)>0)
					||redditiSezII>0)
					&& D(quadro+"010001"+"00000001")==0)
			DIA(4,"1016",quadro+"010001"+"00000001","","");
			if((redditiSezI-D(codice_redditiLavSoc)>0)
					&& D(quadro+"011001"+"00000001")==0)
			DIA(4,"1016",quadro+"011001"+"00000001","","");
			if(D(codice_redditiLavSoc)>0 && D(quadro+"013001"+"00000001")==0)
				DIA(4,"1016",quadro+"013001"+"00000001","","");
			if(D(codice_redditiLavSoc)>0 && D(quadro+"014001"+"00000001")==0)
				DIA(4,"1016",quadro+"014001"+"00000001","","");
			if(D(quadro+"010001"+"00000001")>0 && reddito==0)
				DIA(Costanti.WARNING_CONTROLLI,"4353",quadro+"010001"+"00000001","","");
			if(D(quadro+"011001"+"00000001")>0 && reddito==0)
				DIA(Costanti.WARNING_CONTROLLI,"4354",quadro+"011001"+"00000001","","");
			if(D(quadro+"012001"+"00000001")>0 && reddito==0)
				DIA(Costanti.WARNING_CONTROLLI,"4352",quadro+"012001"+"00000001","","");
		}// fine controlli deduzione assistenza
		// Controllo sul superamento del reddito per tutti i righi di deduzione
		if(D(quadro+"010001"+"00000001")>reddito && reddito>0)
			DIA(Costanti.WARNING_CONTROLLI,"4373",quadro+"010001"+"00000001","","");
		// Rows 10 to 12 are each flagged 4373 only when they exceed a positive reddito; a zero
		// reddito is left to the checks above.
		if(D(quadro+"011001"+"00000001")>reddito && reddito>0)
			DIA(Costanti.WARNING_CONTROLLI,"4373",quadro+"011001"+"00000001","","");
		if(D(quadro+"012001"+"00000001")>reddito && reddito>0)
			DIA(Costanti.WARNING_CONTROLLI,"4373",quadro+"012001"+"00000001","","");
		
		// Controllo RC13 sulla presenza dell'imposta
		if(D(quadro+"013001"+"00000001")>0 && D(quadro+"005001"+"00000001")==0)
			DIA(Costanti.CONFERMA,"4419",quadro+"013001"+"00000001","","");
		// RC13 and RC14 are compared with RC5 column 001: a filled row with RC5 zero gets a
		// confirmation, a row above a positive RC5 gets a warning.
		if(D(quadro+"013001"+"00000001")>D(quadro+"005001"+"00000001") && 
				D(quadro+"005001"+"00000001")>0)
			DIA(Costanti.WARNING_CONTROLLI,"4405",quadro+"013001"+"00000001","","");
		// Controllo RC14 sulla presenza dell'imposta e sul confronto RC14 <= RC5
		if(D(quadro+"014001"+"00000001")>0 && D(quadro+"005001"+"00000001")==0)
			DIA(Costanti.CONFERMA,"4384",quadro+"014001"+"00000001","","");
		if(D(quadro+"014001"+"00000001")>D(quadro+"005001"+"00000001") && 
				D(quadro+"005001"+"00000001")>0)
			DIA(Costanti.WARNING_CONTROLLI,"4373",quadro+"014001"+"00000001","","");

		if(!Costanti.ASSISTENZA)
		{
			// Outside assistance, the cells are checked against the local sums: a row 5 column 001
			// mismatch needs only CONFERMA, while row 5 column 002 and row 9 mismatches are
			// BLOCCANTE_NO_BP.
			if(D("RC00500100000001")!=lavoriSocUtili)
				DIA(Costanti.CONFERMA,"1018","RC00500100000001",
								S("RC00500100000001"),lavoriSocUtili);
			if(D("RC00500100000001")>D("RC00500200000001"))
				DIA(Costanti.WARNING_CONTROLLI,"4385","RC00500100000001",
						S("RC00500100000001"),redditiSezI);
			if(D("RC00500200000001")!=redditiSezI)
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RC00500200000001",
						S("RC00500200000001"),redditiSezI);
			if(D("RC00900100000001")!=redditiSezII)
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RC00900100000001",
						S("RC00900100000001"),redditiSezII);
			// controlli sulle deduzioni in assenza di redditi
			double comodo=D(quadro+"005002"+"00000001")+D(quadro+"009001"+"00000001");
			// comodo adds row 5 column 002 and row 9; filled deductions with comodo zero get
			// CONFERMA here instead of the warnings used under assistance.
			if(D(quadro+"010001"+"00000001")>0 && comodo==0)
				DIA(Costanti.CONFERMA,"4353",quadro+"010001"+"00000001","","");
			if(D(quadro+"011001"+"00000001")>0 && comodo==0)
				DIA(Costanti.CONFERMA,"4354",quadro+"011001"+"00000001","","");
			if(D(quadro+"012001"+"00000001")>0 && comodo==0)
				DIA(Costanti.CONFERMA,"4352",quadro+"012001"+"00000001","","");
		}//fine controlli NON assistenza
	}// fine liquida

	public QuadroRC(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RC",quadroDaLiquidare);
	}
}
