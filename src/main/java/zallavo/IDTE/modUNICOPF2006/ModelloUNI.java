/*
 * Builds the liquidation tree for a personal-income declaration, either for the whole declaration
 * or for a single quadro. The private constructor first fixes the shared static settings in
 * Costanti through impostaCostanti. It then builds a Frontespizio and attaches header sections to
 * it, then adds quadro liquidators in a fixed order: RA, RB, RC, RL, RP, optionally the
 * ModelloUNIIntegrale liquidator, then RN, FA, CR and RX. Several branches read
 * Costanti.ASSISTENZA. Some sections are built once and attached either to the frontespizio or,
 * when quadro RX is requested, directly to this liquidator.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.liquidatori2006.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2006.BanchePoste;
import zallavo.IDTE.liquidatori2006.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.FirmaDichiarante;
import zallavo.IDTE.liquidatori2006.Frontespizio;
import zallavo.IDTE.liquidatori2006.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modUNICO2006.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2006.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneTerreni;
import zallavo.IDTE.modUNICO2006.StudiParametri;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;
import zallavo.IDTE.modUNICO2006.TipoDichiarazioneIVA;

public class ModelloUNI extends Liquidatore {
	public ModelloUNI(ContenutoDocumento doc,
			int tipo_fornitore, String cf_fornitore, int prog_invio,
			int num_invio, boolean studi, boolean parametri){
		// Whole-declaration entry point: the empty quadro code makes impostaCostanti take its
		// full-declaration branch.
		this(doc,"",tipo_fornitore,cf_fornitore,prog_invio,num_invio,studi, parametri);
	}

	public ModelloUNI(ContenutoDocumento doc, String quadroDaLiquidare){
		// Single-quadro entry point: supplier type 1, a fixed fiscal-code string, zero send
		// numbers, and both studi and parametri off.
		this(doc,quadroDaLiquidare,1,"XXXXXXXXXXX",0,0,false, false);
	}

	private ModelloUNI(ContenutoDocumento doc, String quadroDaLiquidare,
			int tipo_fornitore, String cf_fornitore, int prog_invio,
			int num_invio, boolean studi, boolean parametri){
		super(doc);

		// Must run before any section is built, because the ASSISTENZA checks below and the rcAppo
		// value read the Costanti it sets.
		impostaCostanti(quadroDaLiquidare,tipo_fornitore);

		// Header sections below are keyed on frontespizio.getQuadro(), so each of them reads the
		// same quadro as the frontespizio.
		Frontespizio frontespizio = new Frontespizio(doc,quadroDaLiquidare);
		aggiungi(frontespizio);


        //Tipo Dichiarazione
		Sezione sezRedditi =
            new TipoDichiarazione(doc,frontespizio.getQuadro(),
                new String[]{"RA","RB","RC","RD","RE","RF","RG","RH",
                		"RL","RM","RN","RP","RQ",
                		"RR","RS","RT","RU","RV","RX","RY","FA","CR","CE","EC","FC"},
				prog_invio,num_invio,"B11");

		// The declaration-type sections are built in both modes, because quadro RX reuses them at
		// the end of the constructor even when they are not attached to the frontespizio.
		Sezione sezIrap = new TipoDichiarazione(doc,frontespizio.getQuadro(),
                new String[]{"IQ"},prog_invio,num_invio,"B12");

		Sezione sezVO = new TipoDichiarazione(doc,frontespizio.getQuadro(),
                new String[]{"VO"},prog_invio,num_invio,"B19");

		// Unlike the other declaration-type sections, this one receives four field codes instead
		// of one.
		Sezione sezIVA = new TipoDichiarazioneIVA(doc,frontespizio.getQuadro(),
                new String[]{"VA","VB","VC","VE","VF","VG","VH","VJ","VL"
                		,"VT"},
                prog_invio,num_invio       			                  ,"B13",
                                                                          "B19",
                                                                          "B28","B209");

		Sezione sez770 = new TipoDichiarazione(doc,frontespizio.getQuadro(),
                new String[]{"SF","SG","SH","SI","SK","SL","SM","SO","SP",
                        "SQ","SR","ST","SX"},
                prog_invio,num_invio,"B14");

		Sezione sezRW
			= new TipoDichiarazione(doc,frontespizio.getQuadro(),
					new String[]{"RW"},prog_invio,num_invio,"B15");

			Sezione sezAC
			= new TipoDichiarazione(doc,frontespizio.getQuadro(),
					new String[]{"AC"},prog_invio,num_invio,"B18");

        Sezione sez = new CorrettivaIntegrativa(doc,frontespizio.getQuadro(),
                "B9","B10");
        frontespizio.aggiungi(sez);

		// The field-code groups passed here match those given to the declaration-type and studi
		// sections: B11, B15 and B18 (redditi, RW, AC), then B13 (IVA), B12 (IRAP), B14 (770), and
		// B16 with B17 (studi and parametri).
		Sezione sezConferma =
			    new CoerenzaFlagsConferma(doc,frontespizio.getQuadro(),"B8",239,
			        243,new String[]{"B11","B15","B18"},new String[]{"B13"},new String[]{"B12"},new String[]{"B14"},
			        new String[]{"B16","B17"});


		// These sections are attached only in full-declaration mode, where impostaCostanti does
		// not set ASSISTENZA.
		if (!Costanti.ASSISTENZA){
	        frontespizio.aggiungi(sezRedditi);
	        frontespizio.aggiungi(sezIrap);
	        frontespizio.aggiungi(sezIVA);
	        frontespizio.aggiungi(sez770);
	        frontespizio.aggiungi(sezRW);
			frontespizio.aggiungi(sezVO);
			frontespizio.aggiungi(sezAC);

			//Studi di settore e Parametri
			Sezione sezStudi =
				new StudiParametri(doc,frontespizio.getQuadro(),"B16","B17",studi, parametri);
			frontespizio.aggiungi(sezStudi);

			frontespizio.aggiungi(sezConferma);

			sez = new BanchePoste(doc,frontespizio.getQuadro(),tipo_fornitore,"UNI06","U06_BanchePoste");
			frontespizio.aggiungi(sez);
		}

        // The sections from here to the impegno are attached to the frontespizio in both modes.
        sez = new AnagraficaPFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"UNI06_AnagraficaPF");
        frontespizio.aggiungi(sez);

        sez = new AltriDati(doc,frontespizio.getQuadro(),"B42","B95");
        frontespizio.aggiungi(sez);

		sez = new TelefonoFaxEmail(doc,frontespizio.getQuadro(),"U06_TelefonoFaxEmail");
		frontespizio.aggiungi(sez);

        sez = new ResidenzaPFContribuente(doc,frontespizio.getQuadro(),"UNI06_ResidenzaPFContribuente");
		frontespizio.aggiungi(sez);

		sez = new Scelte(doc,118);
		frontespizio.aggiungi(sez);

		sez = new ScelteCinque(doc,128,136,135,127);
		frontespizio.aggiungi(sez);

		sez = new Rappresentante(doc,frontespizio.getQuadro(),tipo_fornitore,"U06_Rappresentante",false, true);
		frontespizio.aggiungi(sez);

		sez = new RappresentanteProcedura(doc,frontespizio.getQuadro(),109);
		frontespizio.aggiungi(sez);

        sez = new FirmaDichiarante(doc,frontespizio.getQuadro(),"B210");
		frontespizio.aggiungi(sez);

		sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(),
				 "U06_ImpegnoTrasmettere",tipo_fornitore,cf_fornitore,"01012005");
		frontespizio.aggiungi(sez);

		// For quadro AN, when B55 is not blank, a rate is looked up for that code. A true result
		// marks XV00900100000001 with "*". A rate of -1 is written as 0, so RV00900100000001
		// receives "0.0".
		if(quadroDaLiquidare.equals("AN")){
			String codCat = S("B55").trim();
			if(codCat.length() != 0){
				// A one-element array serves as the output parameter, since a Java double argument
				// cannot be changed by the callee.
				double aliq[] = {0.};
				if(ComuniProvincia.getAliquotaIncerta(codCat, aliq))
					inserisciCampo("XV00900100000001", "*");
				if(aliq[0] == -1.)
					aliq[0] = 0.;
				inserisciCampo("RV00900100000001", String.valueOf(aliq[0]));
			}
		}
		// The array has 29 entries, "ZZ" included, which equals the span 137..165 (165 − 137 + 1).
		Sezione quadri_redditi =
            new QuadriCompilati(doc,frontespizio.getQuadro(),
                 new String[]{
					"RA","RB","RC","RD","RE","RF","RG","RH","ZZ","ZZ","RL",
					"RM","RN","ZZ","RP","RQ","RR","RS","RT","RU","RV","RX","RY","ZZ",
					"FA","CR","CE","EC","FC"},
                 137,165,prog_invio,num_invio);

		// The 13 codes match the span 187..199.
		Sezione quadri_770 =
            new QuadriCompilati(doc,frontespizio.getQuadro(),
                 new String[]{"SF","SG","SH","SI","SK","SL","SM","SO","SP",
                 "SQ","SR","ST","SX"},
                 187,199,prog_invio,num_invio);

		// As with the earlier block, these sections are attached only outside assistance mode.
		if(!Costanti.ASSISTENZA){
			frontespizio.aggiungi(quadri_redditi);
			frontespizio.aggiungi(quadri_770);

			//Visto
			sez = new VistoConformita(doc,frontespizio.getQuadro(),"B224","B225","B226","B228",tipo_fornitore);
			frontespizio.aggiungi(sez);

			//Certificazioni
			sez = new CertificazioneTributaria(doc,frontespizio.getQuadro(),
				"B229","B230","B231",224,228,tipo_fornitore);
			frontespizio.aggiungi(sez);
		}



		Quadro q;

		// RA and RB are always added; only their inner sections depend on isAggiungibile.
		q = new QuadroRA(doc,quadroDaLiquidare);
		aggiungi(q);
		if (q.isAggiungibile){

			sez = new SezioneTerreni(doc,q.getQuadro(),q.getNumMaxMod(),1,10);
			q.aggiungi(sez);
		}
		// rcAppo is CONFERMA in full mode, where impostaCostanti sets it to 8 or 14, and 4 in
		// assistance mode. It is passed only to RicercaCanoniConvenzionali here.
		int rcAppo = Costanti.CONFERMA;
		if (Costanti.ASSISTENZA)
			rcAppo = 4;

		q = new QuadroRB(doc,quadroDaLiquidare);
		aggiungi(q);
		if (q.isAggiungibile){

			sez = new SezioneFabbricatiPF(doc,q.getQuadro(),q.getNumMaxMod(),1,
					10,"B85");
			q.aggiungi(sez);

			sez = new SezioneCanoniConvenzionali(doc,q.getQuadro(),q.getNumMaxMod(),12,14);
			q.aggiungi(sez);

  			sez = new RicercaCanoniConvenzionali(doc, q.getQuadro(),doc.dich.maxModuliDaQuadro("RB"),
  					1,10,12,14,rcAppo);
  			q.aggiungi(sez);
		}
		q = new QuadroRC(doc,quadroDaLiquidare);
		aggiungi(q);

		q = new QuadroRL(doc,quadroDaLiquidare);
		aggiungi(q);

        q = new QuadroRP(doc,quadroDaLiquidare);
		aggiungi(q);

		// When AltreCostanti.integrale is set, the nested liquidator for the remaining quadri is
		// added after RP and before RN.
		if(AltreCostanti.integrale) {
			Liquidatore integrale = new ModelloUNIIntegrale(doc,quadroDaLiquidare);
			aggiungi(integrale);
		}

		q = new QuadroRN(doc,quadroDaLiquidare,"B95");
		aggiungi(q);

        Quadro q_FA = new Familiari(doc, "FA", quadroDaLiquidare, "B85", "XN018000");
        q.aggiungi(q_FA);

		// CR is added only when isAggiungibile. Its foreign-income sections receive D values from
		// RN and XN that are read now, at construction time.
		q = new Quadro(doc,"CR",quadroDaLiquidare);
		if (q.isAggiungibile){
			aggiungi(q);
			if (Costanti.ASSISTENZA) {
				sez = new SezioneRedditiEsteri(doc,"CR",q.getNumMaxMod(),1,4,
						"UNI06_SezioneRedditiEsteri_CR",D("RN00100100000001")+D("RN00100200000001"),
						D("XN00700100000001"),D("XN01700100000001"),AltreCostanti.aliquote);
				q.aggiungi(sez);
				sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc,q.getQuadro(),q.getNumMaxMod(),5,6);
				q.aggiungi(sez);
			}
			sez = new SezioneCRAltriCrediti(doc, q.getNumMaxMod(),10);
			q.aggiungi(sez);
		}

		q = new QuadroRX(doc,quadroDaLiquidare,tipo_fornitore);
		aggiungi(q);

		// A quadro code of RX makes impostaCostanti set ASSISTENZA, so the header blocks above
		// were skipped. The general sections are therefore attached directly here. Studi,
		// BanchePoste, Visto and Certificazione are not among them.
		if (quadroDaLiquidare.equals("RX")){//aggiungo le sezioni generali
			aggiungi(sezRedditi);
			aggiungi(sezIrap);
			aggiungi(sezVO);
			aggiungi(sezIVA);
			aggiungi(sez770);
			aggiungi(sezRW);
			aggiungi(sezAC);
			aggiungi(quadri_redditi);
			aggiungi(quadri_770);
			aggiungi(sezConferma);
		}
	}

	/**
	 * Full-declaration mode sets CONFERMA to 8 when B239 is 1 and to 14 otherwise. BLOCCANTE_NO_BP
	 * becomes 4 only for supplier type 7 or 8 with B252 equal to 1. For example, type 8 with B252
	 * = 1 gives 4, while type 1 gives 16. Single-quadro mode sets ASSISTENZA and sets the three
	 * levels to 16.
	 */
	private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore) {
		Costanti.ANNO_PRESENTAZIONE = 2006;
		Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
		Costanti.azzeraRC();
		if (quadroDaLiquidare.equals("")){//dichiarazione intera
			Costanti.ASSISTENZA = false;
			Costanti.WARNING_CONTROLLI = 4;
			if (L("B239")==1L)
				Costanti.CONFERMA = 8;
			else
				Costanti.CONFERMA = 14;
			if ((tipo_fornitore==7 ||
					tipo_fornitore==8) &&
					(L("B252")==1L))
				Costanti.BLOCCANTE_NO_BP = 4;
			else
				Costanti.BLOCCANTE_NO_BP = 16;
		}
		else{
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}
	}
}
