/*
 * Builds a Liquidatore for a document by registering Quadro objects for NR, MR, NE and ME, each
 * only when its isAggiungibile is true, plus summary quadri MC and NC that are always added. Each
 * quadro is filled with Sezione instances in a fixed order through q.aggiungi. Within NE and
 * within each part of ME the sections share a single TabellaCreditiEsteriComma6, and the caller's
 * tabellaEccedenze goes to the sections covering earlier credits. The same variable q is reused
 * for every quadro, so each block works on the quadro it has just created.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class CreditiImpostaEsteri extends Liquidatore {
	public CreditiImpostaEsteri(ContenutoDocumento doc, String quadroDaLiquidare, 
													TabellaCreditiEsteriComma6 tabellaEccedenze,
													boolean eseguiControlloNetta) {
		super(doc);
		// For NR, rows 1 to 8 go to SezioneRedditiEsteriComma1 together with D values of three CN
		// fields of module 1.
		Quadro q = new Quadro(doc, "NR", quadroDaLiquidare);	// aggiunge il quadro NR
		if(q.isAggiungibile) {
			aggiungi(q);
			Sezione sez = new SezioneRedditiEsteriComma1(doc, q.getQuadro(), q.getNumMaxMod(), 1, 8, "CNM06_SezioneRedditiEsteri_NR", D("CN00400100000001"), D("CN00500100000001"), D("CN00700100000001"));
			q.aggiungi(sez);
		}
		// The requested quadro is saved because it may be switched to MR just for the MR block;
		// restoring it keeps the NR determination step and the NE, ME, MC and NC quadri keyed to
		// the caller's value.
		String q_appoggio = quadroDaLiquidare;
		if(Costanti.ASSISTENZA && Inf.NAZIONALE_MONDIALE && quadroDaLiquidare.equals("NR")){
			quadroDaLiquidare = "MR";	// in assistenza il controllo del quadro NR si effettua sul quadro MR
		}
		q = new Quadro(doc, "MR", quadroDaLiquidare);	// aggiunge il quadro MR
		if(q.isAggiungibile) {
			aggiungi(q);
			Sezione sez = new SezioneIAQuadroMR(doc, q.getNumMaxMod(), "UNI06_SezioneRedditiEsteri_CE", D("CN00400100000001"), D("CN00500100000001"), D("CN00700100000001"));
			q.aggiungi(sez);
			sez = new SezioneIBQuadroMR(doc, q.getNumMaxMod(), "CNM06_SezioneRedditiEsteri_MR", D("CN00400100000001"), D("CN00500100000001"), D("CN00700100000001"));
			q.aggiungi(sez);
			sez = new SezioneIIQuadroMR(doc, q.getNumMaxMod());
			q.aggiungi(sez);
		}
		quadroDaLiquidare = q_appoggio;
		// The determination section over NR rows 9 to 11 is added to this Liquidatore directly,
		// not to a quadro, and does not depend on NR's isAggiungibile; it is added when NR is
		// requested, or when the request is empty and Inf.MONDIALE is false.
		if(quadroDaLiquidare.equals("NR") ||
		   ((!Inf.MONDIALE) && (quadroDaLiquidare.equals("")))) {	// add sezione determinazione crediti
			Sezione sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, "NR", doc.dich.maxModuliDaQuadro("NR"), 9, 11);
			aggiungi(sez);
		}
		// add quadro NE
		q = new Quadro(doc, "NE", quadroDaLiquidare);
		if(q.isAggiungibile) {
			aggiungi(q);
			TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));

			// Sezione I
			Sezione sez = new SezioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 2, 6, "CNM06_SezioneRedditiEsteri_NE_I", L("CN00400100000001"), L("CN00500100000001"), tabellaCrediti);
			q.aggiungi(sez);
			// Sezione II
			sez = new SezioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 23, 27, "CNM06_SezioneRedditiEsteri_NE_II", L("CN00400100000001"), L("CN00500100000001"), tabellaCrediti);
			q.aggiungi(sez);
			// determinazione dei crediti
			sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), new int[]{7, 8, 9, 28, 29, 30}, new String[]{"NE001001", "NE001001", "NE001001", "NE022001", "NE022001", "NE022001"}, tabellaCrediti);
			q.aggiungi(sez);
			// determinazione dei crediti precedenti
			sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, q.getQuadro(), q.getNumMaxMod(), new int[]{10, 16, 31, 37}, new String[]{"NE001001", "NE001001", "NE022001", "NE022001"}, tabellaCrediti, tabellaEccedenze);
			q.aggiungi(sez);
		}

		// add quadro ME
		q = new Quadro(doc, "ME", quadroDaLiquidare);
		if(q.isAggiungibile) {
			aggiungi(q);
			// ME gets its own table, separate from NE's, shared by sections IA, IB and IC; only IC
			// also receives tabellaEccedenze.
			TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));
    		// Sezioni IA, IB e IC del quadro ME
			Sezione sez = new SezioneIAQuadroME(doc, q.getNumMaxMod(), "UNI06_SezioneRedditiEsteri_CE_comma6", L("CN00400100000001"), L("CN00500100000001"), tabellaCrediti);
			q.aggiungi(sez);
			sez = new SezioneIBQuadroME(doc, q.getNumMaxMod(), tabellaCrediti);
			q.aggiungi(sez);
			sez = new SezioneICQuadroME(doc, q.getNumMaxMod(), tabellaCrediti, tabellaEccedenze);
			q.aggiungi(sez);

			// Sezioni II del quadro ME, con una nuova tabella dei crediti
			tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));
			sez = new SezioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 22, 24, "CNM06_SezioneRedditiEsteri_ME_II", L("CN00400100000001"), L("CN00500100000001"), tabellaCrediti);
    		q.aggiungi(sez);
			sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), new int[]{25}, new String[]{"ME021001"}, false, tabellaCrediti);
			q.aggiungi(sez);
			sez = new SezioneIICQuadroME(doc, q.getQuadro(), q.getNumMaxMod());

    		q.aggiungi(sez);
		}

		// add quadro MC
		q = new QuadroRiepilogativo(doc, "MC", quadroDaLiquidare);
		// MC and NC are added with no isAggiungibile check, and each gets a
		// SezioneRiepilogoCrediti165 controlled by eseguiControlloNetta.
		aggiungi(q);
		Sezione sez = new SezioneRiepilogoCrediti165(doc, q.getQuadro(), eseguiControlloNetta);
		q.aggiungi(sez);

		// add quadro NC
		q = new QuadroRiepilogativo(doc, "NC", quadroDaLiquidare);
		aggiungi(q);
		sez = new SezioneRiepilogoCrediti165(doc, q.getQuadro(), eseguiControlloNetta);
		q.aggiungi(sez);
	}

}
