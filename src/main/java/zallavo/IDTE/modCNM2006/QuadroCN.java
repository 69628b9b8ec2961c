/*
 * Liquidates the CN section. preliquidaComponente zeroes the computed fields and removes rows 4 to
 * 13. liquidaComponente then derives the CN rows in order from other sections: NF, NX and NC for
 * the national model, or MF, MX and MC otherwise, as chosen by the Inf flags, plus CC and CK. It
 * writes each result with inserisciCampo and checks it, and later formulas read rows written
 * earlier, so the step order matters. Rows it does not derive, such as 14, 15, 16 and 20, are only
 * read or bounded, and failed bounds go to DIA with a numeric code.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.modUNICO2006.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;

public class QuadroCN extends QuadroRiepilogativo {

	/**
	 * Resets state before liquidaComponente runs: CN001, CN002, CN018 columns 1 and 2, CN019 and
	 * CN022 get "0", and rows 4 to 13 are removed. liquidaComponente recomputes every one of those
	 * rows.
	 */
	protected void preliquidaComponente() {

		/* Imposta i campi calcolati */
		inserisciCampo(quadro + "001001" + "00000001", "0");
		inserisciCampo(quadro + "002001" + "00000001", "0");

		/* Elimina le righe da CN004 a CN013 */
		for(int r = 4; r <= 13; r++)
			doc.dich.eliminaQuadroRiga(quadro, Util.formNum(3,r));

		inserisciCampo(quadro + "018001" + "00000001", "0");
		inserisciCampo(quadro + "018002" + "00000001", "0");
		inserisciCampo(quadro + "019001" + "00000001", "0");
		inserisciCampo(quadro + "022001" + "00000001", "0");
	}//preliquidaComponente

	/**
	 * Each formula reads rows written by inserisciCampo earlier in this method, so the blocks must
	 * keep their order; CN007 needs CN005 and CN006, and CN013 needs CN012.
	 */
	protected void liquidaComponente() {

		/* Variabili ausiliarie */
		double calcolato    = 0d;
		// debito and credito hold the sign split of the final balance computed for CN018 column 2,
		// because credito is only written to CN019 later.
		double credito      = 0d;
		double debito       = 0d;

		// At most one of reddito and perdita becomes nonzero; both start at 0, so the other row is
		// written as 0.
		long reddito        = 0;
		long perdita        = 0;

		String codice             = "";

		// Segnala la presenza contemporanea di reddito (CN001) e perdita (CN002)
		if( doc.dich.esisteCampo(quadro + "001001" + "00000001")
				&& doc.dich.esisteCampo(quadro + "002001" + "00000001") ) {
			// This test runs before CN001 and CN002 are rewritten below, so it sees the fields as
			// they stand on entry.
			DIA(Costanti.BLOCCANTE_NO_BP, "5711", quadro + "001001" + "00000001", "", "");
		}

		// Liquida il quadro MF per ottenere le corrette informazioni di reddito
		if ( Costanti.ASSISTENZA && Inf.NAZIONALE_MONDIALE ) {
			// MF is liquidated here so that MF010, read just below when Inf.NAZIONALE is false, is
			// derived before use; this happens only when Inf.NAZIONALE_MONDIALE is also set.
			Quadro q = new QuadroMF(doc, "MF");
			q.liquida();
		}// if

		// CN001
		if( Inf.NAZIONALE ) {
			// A positive source value becomes the income; a zero or negative one goes to the loss
			// as its absolute value. Example: NF012 = -1500 gives reddito 0 and perdita 1500, and
			// a source of 0 gives both 0.
			if( L("NF01200100000001") > 0 )
				reddito = L("NF01200100000001");
			// Campo CN002
			else
				perdita = Math.abs(L("NF01200100000001"));
		}//if
		else {
			if( L("MF01000100000001") > 0 )
				reddito = L("MF01000100000001");
			// Campo CN002
			else
				perdita = Math.abs(L("MF01000100000001"));
		}// if

		// Assegna il reddito del modello
		codice = quadro + "001001" + "00000001";
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.CONFERMA);

		// Assegna la perdita del modello
		codice = quadro + "002001" + "00000001";
		inserisciCampo(codice, perdita);
		controllaUguaglianza(codice, perdita, Costanti.CONFERMA);

		// CN003 is compared with CN001 as just rewritten, not as filed.
		codice = quadro + "003001" + "00000001";
		// Se è stato valorizzato il campo CN003 ma il campo CN001 è vuoto allora warning
		if( doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo(quadro + "001001" + "00000001") )
			DIA(Costanti.CONFERMA, "5730", codice, S(codice), "");
		// Se è stato valorizzato il campo CN003 ma è maggiore del reddito allora warning
		if( D(codice) > D(quadro + "001001" + "00000001") ) {
			DIA(Costanti.CONFERMA, "5731", codice, S(codice), L(quadro + "001001" + "00000001"));
		}

		/* Calcolo del reddito prodotto all'estero (CN.004) */
		// RCN004 = RCN001 - RCN003
		codice = quadro + "004001" + "00000001";

		// Goes negative when CN003 exceeds CN001, the case code 5731 reports above. Example: CN001
		// 10000 and CN003 2500 give 7500.
		calcolato = L(quadro + "001001" + "00000001") - L(quadro + "003001" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* Quota di riduzione dell'imposta lorda per redditi prodotti all'estero (CN.005) */
		// RCN005 = RCN004 x 33%
		codice = quadro + "005001" + "00000001";

		// Rounded to a whole amount by Math.round: 7500 × 0.33 = 2475. This row is checked with
		// controllaMoltiplicazione instead of controllaUguaglianza.
		calcolato = Math.round( D(quadro + "004001" + "00000001") * 0.33 );
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		/* CN.006 */
		// RCN006 = MX001 (NX007) x 19%
		codice = quadro + "006001" + "00000001";

		// 19% of MX001 for the worldwide model, NX007 otherwise, rounded and then capped at CN005.
		// Example: MX001 20000 gives 3800, capped to 2475 when CN005 is 2475.
		if( Inf.MONDIALE )
			calcolato = D("MX00100100000001") * 0.19;
		else
			calcolato = D("NX00700100000001") * 0.19;
		// MINORE tra il valore calcolato precedentemente e RCN005
		calcolato = Math.min( Math.round(calcolato), D(quadro + "005001" + "00000001") );

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* Imposta netta Base (CN.007) */
		// RCN007 = MAX( RCN005 - RCN006 ; 0 )
		codice = quadro + "007001" + "00000001";

		// The floor at zero matters when CN004, and so CN005, is negative, because CN006 then
		// equals CN005. In the running example 2475 − 2475 = 0.
		calcolato = Math.max( 0.0, D(quadro + "005001" + "00000001") - D(quadro + "006001" + "00000001") );
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* CN.008 */
		// MINORE tra RCN007 e MX002 (NX014)
		codice = quadro + "008001" + "00000001";
		// The source amount is capped at CN007, so CN008 column 1 never exceeds CN007.
		if( Inf.MONDIALE )
			calcolato = L("MX00200100000001");
		else
			calcolato = L("NX01400100000001");
		calcolato = Math.min( calcolato, D(quadro + "007001" + "00000001") );

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* CN.008 colonna 2 */
		// RCN008 col. 2 = MX002 col. 2 - MX002 col. 1 + RCN008 (NX014 per il nazionale)
		codice = quadro + "008002" + "00000001";

		// Column 2 adds the source's column 2 minus column 1 to the capped CN008 column 1.
		// Example: MX002 columns 500 and 800 with CN008 column 1 at 300 give 800 − 500 + 300 =
		// 600.
		if( Inf.MONDIALE )
			calcolato = L("MX00200200000001") - L("MX00200100000001");
		else
			calcolato = L("NX01400200000001") - L("NX01400100000001");

		calcolato += D(quadro + "008001" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* Crediti d'imposta */
		// RCN009 = MX003 + MC004 (NX021 + NC004)
		codice = quadro + "009001" + "00000001";
		// The same tabellaEccedenze object is passed to both the foreign-income section and
		// CreditiImpostaEsteri. The section is liquidated first, and MX003/MC004 (or NX021/NC004)
		// are read only after both have run.
		TabellaCreditiEsteriComma6 tabellaEccedenze = new TabellaCreditiEsteriComma6();
		// Redditi esteri da imputare
		Sezione sez;
		// The worldwide model uses MX rows 19 to 23; the national model uses NX rows 69 to 73 with
		// an extra true argument.
		if( Inf.MONDIALE )
			sez = new SezioneRedditiEsteriComma6DaImputare(doc, "MX", doc.dich.maxModuliDaQuadro("MX"), 19, 23, Costanti.CONFERMA, tabellaEccedenze);
		else {
			sez = new SezioneRedditiEsteriComma6DaImputare(doc, "NX", doc.dich.maxModuliDaQuadro("NX"), 69, 73, Costanti.CONFERMA, tabellaEccedenze, true);
		}//if
		sez.liquida();
		// Liquida i crediti d'imposta esteri
		Liquidatore creditiEsteri = new CreditiImpostaEsteri(doc, "", tabellaEccedenze, true);
		creditiEsteri.liquida();
		if( Inf.MONDIALE )
			calcolato = L("MX00300100000001") + L("MC00400100000001");
		else
			calcolato = L("NX02100100000001") + L("NC00400100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		
		/* Altre detrazioni */
		// RCN010 = MX004 (NX028)
		codice = quadro + "010001" + "00000001";
		if( Inf.MONDIALE )
			calcolato = L("MX00400100000001");
		else
			calcolato = L("NX02800100000001");

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* Ritenute d'acconto, d'imposta e versamenti d'acconto (CN.011) */
		// RCN011 = MX005 (NX035)
		codice = quadro + "011001" + "00000001";
		if( Inf.MONDIALE )
			calcolato = L("MX00500100000001");
		else
			calcolato = L("NX03500100000001");

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		/* Totale detrazioni e crediti */
		// RCN012 = RCN008 col. 2 + RCN009 + RCN010 + RCN011
		codice = quadro + "012001" + "00000001";

		// Uses CN008 column 2, not column 1. This sum, CN013 and CN022 are checked at
		// Costanti.BLOCCANTE_NO_BP instead of CONFERMA.
		calcolato =  D(quadro + "008002" + "00000001")
					+D(quadro + "009001" + "00000001")
					+D(quadro + "010001" + "00000001")
					+D(quadro + "011001" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		/* Imposta netta (CN.013) */
		// RCN013  = RCN007 - RCN012
		codice = quadro + "013001" + "00000001";

		// Negative when CN012 exceeds CN007; the CN014 checks below depend on that sign.
		calcolato = D(quadro + "007001" + "00000001") - D(quadro + "012001" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		/* Totale detrazioni non utilizzate */
		// Segnala RCN014 valorizzato con RCN013 negativo
		codice = quadro + "014001" + "00000001";

		calcolato = L(quadro + "013001" + "00000001");
		// CN014 filled while CN013 is negative gives code 5732.
		if ( L(codice) != 0 && calcolato < 0.0 )
			DIA(Costanti.CONFERMA, "5732", codice, S(codice));

		// Calcolata come somma delle detrazioni nelle Informazioni aggiuntive Quadro CC
		calcolato = 0.0;
		// Limit for CN014: column 3 of CC rows 1 to 5 summed over every CC module, capped at CN013
		// and floored at 0. Example: a CC total of 400 with CN013 250 gives 250, and with CN013
		// -100 it gives 0. A filed CN014 above the limit gives 5712.
		int numMaxMod = doc.dich.maxModuliDaQuadro("CC");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8,indmod);
			for (int indriga = 1; indriga <= 5; indriga++)
				calcolato += D("CC" + Util.formNum(3,indriga) + "003" + modello);
		}//for
		// MINORE tra il valore calcolato in precedenza e RCN013
		calcolato = Math.min( calcolato, L(quadro + "013001" + "00000001") );
		if (calcolato < 0.0)
			calcolato = 0.0;
		// In caso il campo contiene una valore maggiore di quello calcolato segnala il controllo
		if( L(codice) > calcolato )
			DIA(Costanti.CONFERMA, "5712", codice, S(codice), calcolato);

		/* CN.015 */
		// RCN015 >= MX006 (NX047)
		codice = quadro + "015001" + "00000001";
		// CN015 is only bounded from below, by MX006 for the worldwide model or NX047 otherwise;
		// it is never written here.
		if( Inf.MONDIALE )
			calcolato = L("MX00600100000001");
		else
			calcolato = L("NX04700100000001");
		if ( L(codice) < calcolato )
			DIA(Costanti.CONFERMA, "5733", codice, S(codice), calcolato);

		/* CN.017 */
		// RCN017 <= MX007 col. 4 + MX008 (NX055 col. 3 + NX062)
		codice = quadro + "017001" + "00000001";
		// Upper bound for CN017 column 1: MX007 column 4 plus MX008, or NX055 column 3 plus NX062.
		if( Inf.MONDIALE )
			calcolato = L("MX00700400000001") + L("MX00800100000001");
		else
			calcolato = L("NX05500300000001") + L("NX06200100000001");
		if ( L(codice) > calcolato )
			DIA(Costanti.CONFERMA, "5713", codice, S(codice), calcolato);

		/* CN.017 colonna 2 */
		// Se presente il quadro NI allora controlla: RCN017 Col. 2 = RCN017 + RNI001 col. 2 + RNI002 col. 2
		// Se non presente controlla: RCN017 Col. 2 >= RCN017 + MX008 col. 2 + MX008 col. 3 (NX062 per il nazionale)
		codice = quadro + "017002" + "00000001";

		// When an NI section exists, column 2 must equal CN017 plus column 2 of NI rows 1 and 2
		// exactly (5735). Without NI, only a lower bound built from columns 2 and 3 of MX008 or
		// NX062 applies (5734).
		if ( doc.dich.esisteQuadro("NI") ) {
			calcolato =
					L("CN01700100000001")
					+ L("NI00100200000001")
					+ L("NI00200200000001");
			if ( L(codice) != calcolato )
				DIA(Costanti.CONFERMA, "5735", codice, S(codice), calcolato);
		} else {
			calcolato = L("CN01700100000001");
			if( Inf.MONDIALE )
				calcolato =
						calcolato
						+ L("MX00800200000001")
						+ L("MX00800300000001");
			else
				calcolato =
						calcolato
						+ L("NX06200200000001")
						+ L("NX06200300000001");
			if( L(codice) < calcolato )
				DIA(Costanti.CONFERMA, "5734", codice, S(codice), calcolato);
		}//if

		/* Calcolo dell'imposta netta, rideterminando l'importo da versare o il credito */
		// RCN018 = RCN013 - RCN014 - RCN015 + RCN016 - RCN017 Col. 2
		calcolato =
				D(quadro + "013001" + "00000001")
				- D(quadro + "014001" + "00000001")
				- D(quadro + "015001" + "00000001")
				+ D(quadro + "016001" + "00000001")
				- D(quadro + "017002" + "00000001");

		// The balance CN013 − CN014 − CN015 + CN016 − CN017 column 2, computed just above, is
		// split by sign: a positive value goes to debito, a zero or negative one to credito as its
		// absolute value. Example: -320 gives debito 0 and credito 320.
		if( calcolato > 0.0 ) {
			debito = calcolato;
			credito = 0.0;
		} else {
			debito = 0.0;
			credito = Math.abs(calcolato);
		}//if
		// RCN018 col. 2 = debito
		codice = quadro + "018002" + "00000001";
		inserisciCampo(codice, debito);
		controllaUguaglianza(codice, debito, Costanti.CONFERMA);

		// Controllo di capienza dell'utilizzo del credito d'imposta (CN.018)
		// RCN018 = MAX( MX007 col. 4 - ( RCN017 - MX008 ) ; 0 ) (NX055 col. 3 e NX062 per il nazionale)
		codice = quadro + "018001" + "00000001";
		// Remaining capacity: MX007 column 4 (NX055 column 3) minus the part of CN017 above MX008
		// (NX062). Example: 1000 − (700 − 200) = 500.
		if( Inf.MONDIALE )
			calcolato = L("MX00700400000001") - ( L("CN01700100000001") - L("MX00800100000001") );
		else	
			calcolato = L("NX05500300000001") - ( L("CN01700100000001") - L("NX06200100000001") );
		
		// The floor at 0 applies when CN017 minus MX008 exceeds the available amount.
		if( calcolato < 0.0 )
			calcolato = 0.0;
		// Under assistance, code 5768 is raised before insertion when the capacity exceeds the
		// debt already written to CN018 column 2.
		if( Costanti.ASSISTENZA && calcolato > L(quadro + "018002" + "00000001") )
			DIA(Costanti.CONFERMA, "5768", codice, Util.format(calcolato), L(quadro + "018002" + "00000001"));

		inserisciCampo(codice, calcolato);
		if( L(codice) != calcolato )
			DIA(Costanti.CONFERMA, "5736", codice, S(codice), calcolato);

		// Controllo se RCN018 <= RCN018 col. 2
		calcolato = L(quadro + "018002" + "00000001");
		if( L(codice) > calcolato )
			DIA(Costanti.CONFERMA, "1401", codice, S(codice), calcolato);

		// Imposta l'eccedenza di versamento/reddito
		// se il saldo è positivo allora RCN019 = 0 altrimenti RCN019 = abs(saldo)
		codice = quadro + "019001" + "00000001";
		// CN019 takes credito from the sign split above, so it is 0 whenever the balance is
		// positive.
		inserisciCampo(codice, credito);
		controllaUguaglianza(codice, credito, Costanti.CONFERMA);

		/* Crediti non utilizzati */
		// Uguale al totale dei crediti non utilizzati delle informazioni aggiuntive del quadro CK
		codice = quadro + "021001" + "00000001";
		calcolato = 0.0;
		// CN021 is column 2 of CK rows 1 to 20 summed over every CK module; numMaxMod is reused
		// from the CC loop.
		numMaxMod = doc.dich.maxModuliDaQuadro("CK");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8,indmod);
			for (int indriga = 1; indriga <= 20; indriga++)
				calcolato += D("CK" + Util.formNum(3,indriga) + "002" + modello);
		}//for
		inserisciCampo(codice, calcolato);
		if( L(codice) != calcolato )
			DIA(Costanti.CONFERMA,"5714", codice, S(codice), calcolato);

		// Controllo se RCN021 <= RCN019 + RCN020
		calcolato = D(quadro + "019001" + "00000001") + D(quadro + "020001" + "00000001");
		// CN021 above CN019 plus CN020 gives code 5715.
		if( D(codice) > calcolato )
			DIA(Costanti.CONFERMA,"5715",codice, S(codice), calcolato);

		// Eccedenza d'imposta risultante dalla dichiarazione
		// RCN022 = RCN019 + RCN020 - RCN021
		codice = quadro + "022001" + "00000001";
		// Example: CN019 320, CN020 0 and CN021 100 give CN022 = 220.
		calcolato =
				D(quadro + "019001" + "00000001")
				+ D(quadro + "020001" + "00000001")
				- D(quadro + "021001" + "00000001");

		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// RCN022 = RCN022 col. 2 + RCN022 col. 3
		// se col. 2 + col. 3 = 0 allora col. 3 = RCN022
		calcolato =
				D(quadro + "022002" + "00000001")
				+ D(quadro + "022003" + "00000001");

		// Under assistance, when columns 2 and 3 sum to 0, column 3 is filled with all of CN022,
		// which makes the split check below pass.
		if( Costanti.ASSISTENZA && calcolato == 0.0 ) {
			calcolato = L(codice);
			inserisciCampo(quadro + "022003" + "00000001", calcolato);
		}

		// Any nonzero column 2 up to 12, negatives included, triggers 5767 at WARNING_CONTROLLI,
		// with "RX" prefixed to the field code.
		if( (D(quadro + "022002" + "00000001") <= 12.0) && D(quadro + "022002" + "00000001") != 0.0 )
			DIA(Costanti.WARNING_CONTROLLI, "5767", "RX" + quadro + "022002" + "00000001", "", "");

		// Columns 2 and 3 must add up to CN022; a mismatch is reported against column 3.
		if( L(codice) != calcolato )
			DIA(Costanti.CONFERMA, "5716", quadro + "022003" + "00000001", Util.format(calcolato), S(codice));

		/* Controlli previsti dalla gestione assistenza di coerenza tra CN e le altre dichiarazioni */
		if( Costanti.ASSISTENZA )
			controllaCoerenzaQuadri();
	}// liquidaComponente

	/**
	 * Picks NX row 55, or MX row 7 for the worldwide model. It then liquidates, in turn,
	 * SezioneIQuadroNI over all NI modules, TrasferimentoEccedenza on that row and QuadroCC, the
	 * last two at BLOCCANTE_NO_BP.
	 */
	private void controllaCoerenzaQuadri() {
		int rigaX; String quadroX;

		quadroX = "NX";
		rigaX = 55;
		// Nel caso di modello mondiale
		if( Inf.MONDIALE ) {
			quadroX = "MX";
			rigaX = 7;
		}//if
		// Coerenza tra quadro NI e CN
		Sezione sez = new SezioneIQuadroNI( doc, doc.dich.maxModuliDaQuadro("NI") );
		sez.liquida();
		// Coerenza tra modello nazionale/mondiale
		Riga riga = new TrasferimentoEccedenza( doc, quadroX, rigaX, Costanti.BLOCCANTE_NO_BP );
		riga.liquida();
		// Coerenza tra quadro CC e CN
		Quadro q = new QuadroCC(doc, "CC", Costanti.BLOCCANTE_NO_BP);
		q.liquida();
	}//controllaCoerenzaQuadri

	/**
	 * Il costruttore...
	 * @param quadroDaLiquidare Parametro necessario per la gestione assistenza
	 */
	public QuadroCN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "CN", quadroDaLiquidare);
	}//QuadroCN

}//QuadroCN
