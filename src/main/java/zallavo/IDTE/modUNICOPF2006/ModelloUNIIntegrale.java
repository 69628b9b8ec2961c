/*
 * Builds the liquidator for the remaining quadri of the declaration: RD, RE, RF, RG, RH, AC, RW,
 * RM, RQ, RR, RS, RT, RY, CE in assistance mode, then EC and FC, each attached as a child in that
 * order. For RD, RE, RF, RG, RH, RS and CE, the quadro and its sections are added only when
 * isAggiungibile is true. The others are added unconditionally. It reads the Costanti values
 * CONFERMA and ASSISTENZA; ModelloUNI creates it only after impostaCostanti has set them.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2006.ComponentiEC;
import zallavo.IDTE.modUNICO2006.DatiBilancio;
import zallavo.IDTE.modUNICO2006.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2006.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2006.ProspettoCrediti;
import zallavo.IDTE.modUNICO2006.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2006.QuadroAC;
import zallavo.IDTE.modUNICO2006.QuadroEC;
import zallavo.IDTE.modUNICO2006.QuadroFC;
import zallavo.IDTE.modUNICO2006.QuadroRT;
import zallavo.IDTE.modUNICO2006.QuadroRW;
import zallavo.IDTE.modUNICO2006.QuadroRY;
import zallavo.IDTE.modUNICO2006.RedditoAttivitaAgricole;
import zallavo.IDTE.modUNICO2006.SezioneCFC;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class ModelloUNIIntegrale extends Liquidatore {
    /**
     * These four suffixes are joined with an "RN" or "XN" prefix into field codes. For example,
     * "RN" + complessivo gives RN00100200000001, the same code ModelloUNI uses for quadro CR.
     */
    String complessivo = "00100200000001";
    String creditiFondi = "00100100000001";
    String impostaLorda = "00700100000001";
    String impostaNetta = "01700100000001";
    public ModelloUNIIntegrale(ContenutoDocumento doc,String quadroDaLiquidare){
		super(doc);

			// Derived as in ModelloUNI: CONFERMA normally, 4 in assistance mode. It is passed to
			// the ComponentiEC rows, both PlusvalenzeSopravvenienze sections and SezionePerdite.
			int rcAppo = Costanti.CONFERMA;
			if (Costanti.ASSISTENZA)
				rcAppo = 4;

			// A generic Quadro is used for RD, and it is added only when isAggiungibile is true.
			Quadro q = new Quadro(doc,"RD",quadroDaLiquidare);
			if (q.isAggiungibile){
				aggiungi(q);

				Sezione sez = new RedditoAttivitaAgricole(doc);
				q.aggiungi(sez);

				sez = new RedditoAttivitaAgricoleImprenditore(doc);
				q.aggiungi(sez);
			}

			QuadroRE q_RE = new QuadroRE(doc,quadroDaLiquidare);
			if (q_RE.isAggiungibile){
				aggiungi(q_RE);

				Sezione sez = new SezCodAtt(doc,q_RE.getQuadro());
				q_RE.aggiungi(sez);

				sez = new CorrispettiviNonAnnotati(doc,q_RE.getQuadro(),4);
				q_RE.aggiungi(sez);

				sez = new RE_analitica(doc);
				q_RE.aggiungi(sez);

				// The RE variant of RedditoSostitutiva takes four field codes; the RG variant
				// below takes three.
				sez = new RedditoSostitutiva(doc,q_RE.getQuadro(),
						"RE019002","RE020001","RE020002","RE019001");
				q_RE.aggiungi(sez);

				sez = new RE_forfetario(doc);
				q_RE.aggiungi(sez);
			}

			q = new QuadroRF(doc,quadroDaLiquidare);
			if (q.isAggiungibile){
				aggiungi(q);

				// Rows 4 and 5 of RF both use ComponentiEC and differ only in the boolean flag.
				Riga riga = new ComponentiEC(doc,q.getQuadro(),4,true,rcAppo);
				q.aggiungi(riga);

				riga = new ComponentiEC(doc,q.getQuadro(),5,false,rcAppo);
				q.aggiungi(riga);

				Sezione sez = new SezCodAtt(doc, q.getQuadro());
				q.aggiungi(sez);

				// The RF variant of PlusvalenzeSopravvenienze receives eight field codes, four of
				// them from quadro RS; the RG variant below receives four.
				sez = new PlusvalenzeSopravvenienze(doc,q.getQuadro(),
						"RF006001","RF007001","RF029001","RF030001","RS002001",
						"RS003001","RS004001","RS005001",rcAppo);
				q.aggiungi(sez);

				sez = new CorrispettiviNonAnnotati(doc,q.getQuadro(),12);
				q.aggiungi(sez);

				sez = new RF_analitica(doc);
				q.aggiungi(sez);

				// In RF, RedditoImpresa and RedditoImprenditore start at rows 47 and 50. The RG
				// variants use rows 23 and 26, plus an extra field code.
				sez = new RedditoImpresa(doc,q.getQuadro(),47);
				q.aggiungi(sez);

                sez = new RedditoImprenditore(doc,q.getQuadro(),50);
                q.aggiungi(sez);

                sez = new DatiBilancio(doc, q.getQuadro(), 56, true);
                q.aggiungi(sez);

                sez = new ProspettoCrediti(doc, q.getQuadro(), 78);
                q.aggiungi(sez);
			}

			QuadroRG q_RG = new QuadroRG(doc, quadroDaLiquidare);
			if (q_RG.isAggiungibile){
				aggiungi(q_RG);

				Sezione sez = new SezCodAtt(doc,q_RG.getQuadro());
				q_RG.aggiungi(sez);

				sez = new CorrispettiviNonAnnotati(doc,q_RG.getQuadro(),4);
				q_RG.aggiungi(sez);

				sez = new PlusvalenzeSopravvenienze(doc,q_RG.getQuadro(),
						"RG005001","RG006001","RS003001","RS005001",rcAppo);
				q_RG.aggiungi(sez);

				sez = new RG_analitica(doc);
				q_RG.aggiungi(sez);

				sez = new RedditoImpresa(doc,q_RG.getQuadro(),23);
				q_RG.aggiungi(sez);

				sez = new RedditoSostitutiva(doc,q_RG.getQuadro(),
						"RG026001","RG027001","RG027002");
				q_RG.aggiungi(sez);

				sez = new RG_forfetario(doc);
				q_RG.aggiungi(sez);

				sez = new RedditoImprenditore(doc,q_RG.getQuadro(),26,"RG028003");
				q_RG.aggiungi(sez);
			}

			q = new QuadroRH(doc, quadroDaLiquidare);
			if (q.isAggiungibile){
				aggiungi(q);

				Sezione sez = new RHDettaglio(doc, q.getNumMaxMod(),1,6);
				q.aggiungi(sez);
			}

			// AC, RW, RM, RQ and RR are added without an isAggiungibile check here.
			q = new QuadroAC(doc, quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroRW(doc,quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroRM(doc,quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroRQ(doc,quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroRR(doc,quadroDaLiquidare);
			aggiungi(q);

			// In RS, the prospetti occupy rows 2, 12..18 and 19..20.
			q = new QuadroRS(doc, quadroDaLiquidare);
			if (q.isAggiungibile){
				aggiungi(q);

				Sezione sez = new ProspettoPlusvalenzeSopravvenienze(doc, q.getQuadro(), q.getNumMaxMod(),2);
				q.aggiungi(sez);

				sez = new SezioneRS(doc, q.getNumMaxMod());
				q.aggiungi(sez);

				sez = new SezionePerdite(doc,q.getQuadro(),rcAppo);
				q.aggiungi(sez);

				sez = new ProspettiRideterminazione(doc, q.getQuadro(), q.getNumMaxMod(),12,18);
				q.aggiungi(sez);

				sez = new SezioneCFC(doc, q.getNumMaxMod(),19,20);
				q.aggiungi(sez);
			}

			q = new QuadroRT(doc,quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroRY(doc,quadroDaLiquidare);
			aggiungi(q);

			// CE and its foreign-income credit sections are built only in assistance mode.
			if (Costanti.ASSISTENZA){

				q = new Quadro(doc,"CE",quadroDaLiquidare);
				if (q.isAggiungibile){
					aggiungi(q);
					// The base is the sum of two RN fields as doubles, read at construction time.
					Sezione sez = new SezioneRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),1,3,
							"UNI06_SezioneRedditiEsteri_CE",D("RN"+creditiFondi)+D("RN"+complessivo),
							D("XN"+impostaLorda),D("XN"+impostaNetta),AltreCostanti.aliquote);
					q.aggiungi(sez);
					sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),4,5);
					q.aggiungi(sez);
					// One table built from field B2 is shared by the three comma-6 sections below,
					// so all of them work on the same instance.
					TabellaCreditiEsteriComma6 tabellaCrediti =
						new TabellaCreditiEsteriComma6(S("B2"));

					// Unlike the section above, this one receives long values through L instead of
					// double values through D.
					sez = new SezioneCreditiRedditiEsteriComma6(doc,"CE",q.getNumMaxMod(),6,8,
							"UNI06_SezioneRedditiEsteri_CE_comma6",L("RN"+creditiFondi)+
							L("RN"+complessivo),
							L("XN"+impostaLorda),tabellaCrediti,true);
					q.aggiungi(sez);
					sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),9,10,tabellaCrediti);
					q.aggiungi(sez);
					sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(),q.getNumMaxMod(),11,16,tabellaCrediti);
					q.aggiungi(sez);
					sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,q.getQuadro(),q.getNumMaxMod(),17);
					q.aggiungi(sez);
				}
			}//fine quadro CE

			// EC and FC are added last, after the assistance-only CE block.
			q = new QuadroEC(doc,quadroDaLiquidare);
			aggiungi(q);

			q = new QuadroFC(doc, quadroDaLiquidare);
			aggiungi(q);

    }
}
