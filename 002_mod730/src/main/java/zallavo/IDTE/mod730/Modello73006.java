/*
 * Computes and cross-checks totals for two alternative sets of sections, selected by a column code
 * where "001" picks one set and any other value picks the other. Amounts come from D, using keys
 * built from section, three-digit row, three-digit column and eight-digit module number. Results
 * are written back through inserisciCampo and varGlob. Declared amounts that disagree with the
 * recomputed ones raise codes through Diagnostici.DIA, with rc threaded through each call.
 * impostaCostanti sets the shared Costanti statics.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {

	/**
	 * Tolerance grows by one for each F module that has row 008, and column 004 of those rows is
	 * summed as the foreign tax. For example, two such modules allow a gap of 3 before code 1018
	 * is raised. Code 1027 is raised when the declared PL022 exceeds the foreign tax by more than
	 * 1.
	 */
	private int liquidaPL22(String colonna){
		String mod1=mod(1);
		double comodo=0;
		double tolleranza=0;
		double totaleCredito=0;
		int numMaxMod=1;
		int rc=0;
		double totImpostaEstera=0.0;
		String quadroF,quadroCrediti;

		if (colonna.equals("001")){
			quadroF="FD";
			quadroCrediti="XR";
		}else{
			quadroF="FC";
			quadroCrediti="YR";
		}

		numMaxMod=dich.maxModuliDaQuadro(quadroF);
		for (int indmod=1;indmod<=numMaxMod;indmod++){ //indmod modello del quadro F
			String mioModello=Util.formNum((int) 8,indmod);
			if (dich.esisteQuadroRigaModello(quadroF,"008",mioModello)) tolleranza+=1;
			totImpostaEstera+=D(quadroF+"008004"+mioModello);
		}

		// Rows 001 to 099 are all visited whether or not they exist, so column 006 is written for
		// every row.
		for (int indriga=1;indriga<100;indriga++){ //indriga riga del quadro dei crediti
			String riga=Util.formNum((int)3,indriga);
			comodo=D(quadroCrediti+riga+"003"+mod1)-D(quadroCrediti+riga+"004"+mod1);
			if (comodo<0) comodo=0;
			// For example, col2=100, col3=80 and col4=30 give min(100, 50)=50 as the credit, and
			// 50+30=80 is written to column 006.
			comodo=Math.min(D(quadroCrediti+riga+"002"+mod1),comodo); // min(col.2, col.3 - col.4)
			totaleCredito+=comodo;
			inserisciCampo(quadroCrediti+riga+"006"+mod1, comodo+D(quadroCrediti+riga+"004"+mod1));
		}
		if (Math.abs(D("PL022"+colonna+mod1)-totaleCredito)>tolleranza+1)
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "PL022"+colonna+mod1, D("PL022"+colonna+mod1), totaleCredito);
		if (D("PL022"+colonna+mod1)>totImpostaEstera+1)
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", "PL022"+colonna+mod1, D("PL022"+colonna+mod1), totImpostaEstera);
		return rc;
	};

	/**
	 * Column 002 of row 024 is added only for modules where column 001 is nonzero. The other rows
	 * come from module 1 only. Math.round then rounds to the nearest unit, so 15.7 becomes 16.
	 */
	private double liquidaPL08(String colonna){
		String mod1=mod(1);
		double comodo=0;
		int numMaxMod=1;
		String QuadroE;
		if (colonna.equals("001"))
			QuadroE="ED";
		else
			QuadroE="EC";

		numMaxMod=dich.maxModuliDaQuadro(QuadroE);
		for (int indmod=1;indmod<=numMaxMod;indmod++){//indmod modello del quadro E
			String mioModello=Util.formNum((int) 8,indmod);
			if (D(QuadroE+"024001"+mioModello)!=0) 
				comodo+=D(QuadroE+"024002"+mioModello);
		}
		comodo= comodo + D(QuadroE+"018001"+mod1)+D(QuadroE+"019001"+mod1)+D(QuadroE+"020001"+mod1)+D(QuadroE+"021001"+mod1)+
		D(QuadroE+"022001"+mod1)+D(QuadroE+"023003"+mod1);
		return Math.round(comodo);
	};
	private void impostaCostanti(){
		Costanti.ANNO_PRESENTAZIONE=2006;
		Costanti.ANNO_RIFERIMENTO=Costanti.ANNO_PRESENTAZIONE-1;
		Costanti.azzeraRC();
		// CONFERMA becomes 8 when BL(8) equals 1, and 14 otherwise.
		if (BL(8)==1)
			Costanti.CONFERMA=8;
		else
			Costanti.CONFERMA=14;
	}
	/**
	 * Rows 001 to 008 of every module are grouped into parcels. Each parcel's totals are added up
	 * and passed to liquidaPL01, whose results are summed into PL1, while agrario amounts are
	 * summed into PL2. The method returns {rc, PL1, PL2}.
	 */
	private double[] liquidaPL01_PL02(String colonna){
		//imposto variabili di ritorno
		int rc=0;
		String errore="";
		double comodo=0;
		double PL1=0,PL2=0;
		double[] terreni={0,0,0};
		int numeroTerreni=1;
		int primaRigaTerreno=1;
		int primoModelloTerreno=1;
		//variabili locali
		String mod1="00000001";
		String quadro=(colonna.equals("001")? "AD":"AC");
		double giorni=0;
		double totaleDominicale=0,totaleCanone=0,totaleDominicaleNonAgevolato=0,totaleDominicaleArrotondato=0;
		boolean titolo2=false,casiParticolari=false;
		double[] dominicale={0,0};
		double agrario=0;
		double canone=0;


		int numMaxMod=dich.maxModuliDaQuadro(quadro);//numero massimo di modelli gestiti
		for (int indmod=1;indmod<=numMaxMod;indmod++) // indmod modello del quadro dato
		{
			String mioModello=Util.formNum((int) 8,indmod);
			for (int indriga=1;indriga<=8;indriga++){
				String miaRiga=Util.formNum(3,indriga);
				String quadroRiga=quadro+miaRiga;
				if (dich.esisteQuadroRigaModello(quadro,miaRiga,mioModello))//riga da elaborare esiste
				{
					// A row without field 008 starts a new parcel and flushes the previous one.
					// The first row of module 1 is excluded so the empty starting totals are not
					// flushed as a parcel.
					if (dich.esisteCampo(quadroRiga+"008"+mioModello)==false && (indriga!=1 || indmod!=1)){
						//siamo in un nuovo terreno
						PL1+=liquidaPL01(totaleDominicaleArrotondato,totaleDominicale,totaleCanone,totaleDominicaleNonAgevolato,titolo2,casiParticolari);
						// Warning 2916 points at column 004 of the parcel's first row and module.
						if (giorni>365) 
							rc=Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2916", quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"","");
						//imposto le variabili di controllo
						numeroTerreni++;
						primaRigaTerreno=indriga;
						primoModelloTerreno=indmod;
						giorni=0;totaleDominicale=0;totaleDominicaleArrotondato=0;totaleDominicaleNonAgevolato=0;totaleCanone=0;
						titolo2=false;casiParticolari=false;
					}
					double d_dominicale=D(quadroRiga+"001"+mioModello);
					double d_titolo=D(quadroRiga+"002"+mioModello);
					double d_agrario=D(quadroRiga+"003"+mioModello);
					double d_giorni=D(quadroRiga+"004"+mioModello);
					double d_perc=D(quadroRiga+"005"+mioModello);
					double d_canone=D(quadroRiga+"006"+mioModello);
					double d_casipart=D(quadroRiga+"007"+mioModello);
					// The per-row results are reset so that titles 4 to 6, or titles with no
					// matching branch, add zero.
					dominicale[0]=0;dominicale[1]=0;canone=0;agrario=0;
					if (d_titolo>0){//si tratta di un terreno con titolo
						if (d_titolo==2){//si tratta di un terreno in concessione
							titolo2=true;
							// Only concession rows (title 2) with case codes 1, 2, 5 or 6 flag the
							// whole parcel as a special case.
							if (d_casipart==1 || d_casipart==2 || d_casipart==5 || d_casipart==6) 
								casiParticolari=true;
						}
						if (d_titolo==1 || d_titolo==7) dominicale=liquidaDominicale_1_7(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);		
						if (d_titolo==2 || d_titolo==3) dominicale=liquidaDominicale_2_3(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
						if (d_titolo==4 || d_titolo==5 || d_titolo==6){dominicale[0]=0;dominicale[1]=0;}
						// For example, canone 1000 at 50 percent gives 500. For title 3 the canone
						// equals the computed dominicale.
						if (d_titolo==2) canone=d_canone*d_perc/100;
						if (d_titolo==3) canone=dominicale[0];
						totaleDominicale+=dominicale[0];
						// Both raw and row-rounded sums are kept, so rows of 10.4 and 10.4 give
						// 20.8 and 20.
						totaleDominicaleArrotondato+=Math.round(dominicale[0]);
						totaleDominicaleNonAgevolato+=dominicale[1];
						totaleCanone+=canone;
						agrario=liquidaAgrario(d_dominicale,d_titolo,d_agrario,d_giorni,d_perc,d_canone,d_casipart);
						PL2+=agrario;
						giorni+=d_giorni;
					}//chiudo if (d_titolo>0)

				}//la riga da elaborare esiste
			}//indriga
		}//indmod
		//liquido l'ultimo terreno
		PL1+=liquidaPL01(totaleDominicaleArrotondato,totaleDominicale,totaleCanone,totaleDominicaleNonAgevolato,titolo2,casiParticolari);
		// The last parcel has no following row to trigger its flush, so it is liquidated and
		// checked here.
		if (giorni>365) 
			rc=Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "2916", quadro+Util.formNum(3,primaRigaTerreno)+"004"+Util.formNum(8,primoModelloTerreno),"","");
		//scrivo in uscita	
		terreni[0]=rc;
		terreni[1]=PL1;
		terreni[2]=PL2;
		// The parcel count written as a tolerance is capped at 25.
		if (numeroTerreni>25) numeroTerreni=25;
		varGlob.scriviImporto("tolleranzapl001"+colonna, numeroTerreni);
		return terreni;
	};


	private final int codGrav12=12;
	public PF pf=new PF(this);
	ContenutoDocumento doc;
	static int tolleranza_1=1,tolleranza_2=2,tolleranza_3=3,tolleranza_5=5;
	double aliquote[]={51.0, 51.0, 45.5, 45.5, 45.5, 45.0, 45.0, 45.0, 45.0, 43.0};
}
