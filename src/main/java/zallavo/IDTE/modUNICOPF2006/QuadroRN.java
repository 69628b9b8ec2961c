package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.DeduzioniFamiliari;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneClausolaSalvaguardia;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2006.ComponentiEC;
import zallavo.IDTE.modUNICO2006.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2006.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

import java.util.Vector;

/**
 ** Quadro RN
 *
 */

public class QuadroRN extends Quadro { // UNICO2006
    // riferimenti
    PF pf;

    // prima parte liquidazione
    private void liquidaRNImpresa() {
        // For every RS module whose RS001001 field exists, DIA 4326 is called when no quadro
        // matches that field's text. The method then runs the RF and RG PlusvalenzeSopravvenienze
        // sections, the loss cross-checks, SezionePerdite and two ComponentiEC rows; its only
        // caller is liquidaComponente, in ASSISTENZA mode with AltreCostanti.integrale set.
        int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++){
           // The module index becomes the eight-digit suffix closing every field code, the same
           // width as the literal 00000001 used for the first module.
           String modulo = Util.formNum(8,indmod);
           if (doc.dich.esisteCampo("RS" + "001001" + modulo) && !doc.dich.esisteQuadro(S("RS" + "001001" + modulo)))
              DIA(Costanti.CONFERMA, "4326", "RN" + "00100100" + "00000001", S("RS" + "001001" + modulo));
        }
        // The same sez variable is reused for the RG instance; each section is liquidated right
        // after construction, so the RF pass completes before the RG pass starts.
        Sezione sez = new PlusvalenzeSopravvenienze(doc,"RF","RF006001","RF007001","RF029001","RF030001","RS002001","RS003001","RS004001","RS005001",Costanti.CONFERMA);
        sez.liquida();
        sez = new PlusvalenzeSopravvenienze(doc,"RG", "RG005001", "RG006001", "RS003001","RS005001", Costanti.CONFERMA);
        sez.liquida();

        // The RH loss is the amount by which RH007001 falls short of RH008001, otherwise zero:
        // 1000 against 1500 gives -500, kept as 500, while 1500 against 1000 gives 0. The RF loss
        // is the absolute RF052001 only when that field is negative.
        long perditeRF = 0; long perditeRH = 0;
        perditeRH = L("RH00700100000001") - L("RH00800100000001");  
        if(perditeRH < 0)
        	perditeRH = Math.abs(perditeRH);
        else
        	perditeRH = 0;
        if(D("RF05200100000001")<0)
		  perditeRF = Math.abs(L("RF05200100000001"));
        // Each check sets a column 002 minus column 001 difference, or RH010001, against the
        // losses allowed for it: RF053 against RH losses only, RG031 and RD015 against RF plus RH
        // losses, RH010001 against RF losses only.
        if (D("RF05300200000001")-D("RF05300100000001")>perditeRH)
        	 DIA(Costanti.CONFERMA, "4452", "RF05300200000001", "", "");
        if (D("RG03100200000001")-D("RG03100100000001")>perditeRF+perditeRH)
        	DIA(Costanti.CONFERMA, "4453", "RG03100200000001", "", "");
        if (D("RD01500200000001")-D("RD01500100000001")>perditeRF+perditeRH)
		   DIA(Costanti.CONFERMA, "4454", "RD01500200000001", "", "");
        if (D("RH01000100000001")>perditeRF)
 	        DIA(Costanti.CONFERMA, "4455", "RH01000100000001", "", "");
        
        // SezionePerdite runs after the cross-checks, on the quadro held by the base class.
        sez = new SezionePerdite(doc, quadro, Costanti.CONFERMA);
        sez.liquida();
        
        // An EC quadro present without an RF quadro draws DIA 5518.
        if ((!doc.esisteQuadro("RF")) &&(doc.esisteQuadro("EC")))
        	DIA(Costanti.CONFERMA, "5518", quadro,"","");
       
        // ComponentiEC is run for RF rows 4 and 5; only the boolean argument differs between the
        // two calls.
        Riga riga = new ComponentiEC(doc,"RF",4,true,Costanti.CONFERMA);
        riga.liquida();
        riga = new ComponentiEC(doc,"RF",5,false,Costanti.CONFERMA);
        riga.liquida();
    }
    /**
     * Builds the RV rows in sheet order from RN totals and RV inputs, each row reading the stored
     * fields of earlier rows, then runs range checks and, outside ASSISTENZA mode, compares each
     * declared total with its local l_RV value.
     */
    private int liquidaRV() {
        int rc = 0;
        double comodo = 0;
        double l_RV1 = 0; double l_RV2 = 0; double l_RV303 =0;
        double l_RV7 = 0; double l_RV8 =0; double l_RV10 = 0;
        double l_RV1103 = 0; double l_RV15 = 0; double l_RV16 = 0;
        // The rate in RV009001 is read before the resets below and is not among the reset fields,
        // so it keeps the declared value.
        double aliquotaComunale = D("RV00900100000001");

        // inizializza tutti i campi inevitabilmente a mano
        inserisciCampo("RV00100100000001",0);
        inserisciCampo("RV00200200000001",0);
        inserisciCampo("RV00300300000001",0);
        inserisciCampo("RV00700100000001",0);
        inserisciCampo("RV00800100000001",0);
        inserisciCampo("RV01000100000001",0);
        inserisciCampo("RV01100300000001",0);
        inserisciCampo("RV01500100000001",0);
        inserisciCampo("RV01600100000001",0);
        
        // In ASSISTENZA mode RL023002 becomes RL023001 less the rounded
        // pf.liquidaAddizionaleRegionale result on RL021001, never below zero: 300 against 120
        // gives 180, 300 against 400 gives 0.
        if (Costanti.ASSISTENZA) {
        	comodo = Math.round(pf.liquidaAddizionaleRegionale("UPF", D("RL02100100000001")));
        	comodo = Math.max(0, D("RL02300100000001") - comodo);
        	inserisciCampo("RL02300200000001",comodo);
        }
        
        // controllo della regione di domicilio
        String diagn="1012";
        // The code used depends on the mode, 1012 or 4327; it is raised when RV002001 equals 1 and
        // the region returned for B54 is neither 10 nor 21.
        if (Costanti.ASSISTENZA) diagn="4327";
        String regione = pf.restituisciRegione(S("B54"));
        if (D("RV00200100000001") == 1 && !regione.equals("10") && !regione.equals("21"))
            DIA(Costanti.CONFERMA, diagn, "RV002001", S("RV00200100000001"), "");    
        
        //rigo 01
        l_RV1 = D("RN" + complessivo) - D("RN" + deduzioneAbitazione)
              - D("RN" + oneriDeducibili) - D("RN" + deduzioneFamiliari);
        // The RV base is RN complessivo less deduzioneAbitazione, oneriDeducibili and
        // deduzioneFamiliari, floored at zero.
        if (l_RV1 < 0)
           l_RV1 = 0;
        
        // !clausola
        if (!clausola)
           comodo = D("RN" + impostaLorda) - D("RN" + totaleDetrazioni)
                    - D("RN" + detrazioniPatologie);
        else
           comodo = D("RN" + clausolaImpostaLorda) - D("RN" + clausolaDetrazioneFamiliari)
                    - D("RN" + clausolaDetrazioneLavoro)
                    - (D("RN" + clausolaAltreDetrazioni) - D("RN" + creditoPrimaCasa) - D("RN" + creditoOccupazione));
      
        // comodo is the amount left after detractions (clause fields when liquidaClausola set
        // clausola, RN fields otherwise) less foreign and fund credits; at 10 or below the base is
        // zeroed. Example: impostaLorda 1000, totaleDetrazioni 950 and detrazioniPatologie 30
        // leave 20; credits of 15 leave 5, so RV001001 becomes 0.
        comodo = comodo - D("RN" + creditiEsteri) - D("RN" + creditiFondiLimitati)
                 - D("RN" + creditiFondiOrdinari);
        if (comodo <= 10) 
           l_RV1 = 0;
        inserisciCampo("RV00100100000001",l_RV1);
        
        //rigo 02 colonna 02
        l_RV2 = Math.round(pf.liquidaAddizionaleRegionale("UPF",D("RV00100100000001")));
        // RV002002 is the rounded pf.liquidaAddizionaleRegionale result on the stored RV001001, so
        // outside ASSISTENZA mode it is based on the declared base rather than on l_RV1.
        inserisciCampo("RV00200200000001",l_RV2);
        
        //rigo 03 
        if (D("XC00500100000001") == 1)
           comodo = D("RC01100100000001") + D("RL02300200000001");
        else 
           comodo = D("RC01400100000001") + D("RC01100100000001") + D("RL02300200000001");
           
        // RV003003 adds RV003001 to a base chosen by XC005001, the flag liquidaComplessivo writes:
        // with 1 the base is RC011001 plus RL023002, with 0 it also includes RC014001.
        l_RV303 = comodo + D("RV00300100000001");
        inserisciCampo("RV00300300000001",l_RV303);
        
        // With B9 and B10 both zero, a positive RV006 column 001 or 002 draws DIA 4211; RV014 gets
        // the same rule further down.
        if (I("B9") == 0 && I("B10") == 0 ) {
            if (D("RV00600100000001") > 0)  
               DIA(Costanti.CONFERMA, "4211", "RV006001", "", "");
            if (D("RV00600200000001") > 0)
               DIA(Costanti.CONFERMA, "4211", "RV006002", "", "");
        }
        
        // rigo 07/08 colonna 01 
        comodo = D("RV00200200000001") - D("RV00300300000001") 
               - D("RV00400200000001") + D("RV00500100000001")
               - D("RV00600100000001") + D("RV00600200000001") ;
        // A positive balance goes to RV007001 and otherwise its absolute value to RV008001: 200
        // gives RV007 200 and RV008 0, -50 gives RV008 50, and zero leaves both at 0.
        if (comodo > 0)
           l_RV7 = comodo;
        else 
           l_RV8 = Math.abs(comodo);
        inserisciCampo("RV00700100000001",l_RV7);
        inserisciCampo("RV00800100000001",l_RV8);
        
        //rigo 10
        l_RV10 = Math.round(D("RV00100100000001") * aliquotaComunale / 100);
        // RV010001 is the stored RV001001 times the RV009001 rate over 100, rounded: 20000 at 0.5
        // gives 100.
        inserisciCampo("RV01000100000001",l_RV10);
        
        //rigo 11 colonna 3
        l_RV1103 = D("RV01100100000001") + D("RC01200100000001");
        // RV011003 adds RC012001 to the declared RV011001.
        inserisciCampo("RV01100300000001",l_RV1103);
        
        // controlli intermedi
        if (I("B9") == 0 && I("B10") == 0 ) { 
            if (D("RV01400100000001") > 0)
               DIA(Costanti.CONFERMA, "4211", "RV014001", "", "");
            if (D("RV01400200000001") > 0)
               DIA(Costanti.CONFERMA, "4211", "RV014002", "", "");
        }
        
        // rigo 15/16 col 1
        comodo = D("RV01000100000001") - D("RV01100300000001") 
               - D("RV01200200000001")  + D("RV01300100000001")  
               - D("RV01400100000001") + D("RV01400200000001");
        // Same split as rows 07 and 08: a positive balance fills RV015001, otherwise its absolute
        // value fills RV016001.
        if (comodo > 0)
           l_RV15 = comodo;
        else
           l_RV16 = Math.abs(comodo);
        inserisciCampo("RV01500100000001",l_RV15);
        inserisciCampo("RV01600100000001",l_RV16);
        
        // controlli quadro RV
        if (D("RV00300100000001") > D("RV00300300000001"))
           DIA(Costanti.BLOCCANTE_NO_BP, "4477", "RV003001", "", "");
        // An amount in RV003001 needs at least one of RA, RD or RH; the checks around it block
        // when column 001 or 002 exceeds the column 003 total.
        if (D("RV00300100000001") > 0 && !doc.dich.esisteQuadro("RA") 
            && !doc.dich.esisteQuadro("RD") && !doc.dich.esisteQuadro("RH"))
           DIA(Costanti.CONFERMA, "4210", "RV003001", "", "");
        if (D("RV00300200000001") > D("RV00300300000001"))
           DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV003002", "", "");
        // RV004 columns 001 and 002 must be both zero or both nonzero; either mismatch draws the
        // same warning 4387, and RV012 follows the same rule below.
        if (D("RV00400100000001") == 0 && D("RV00400200000001") != 0)
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");
        if (D("RV00400100000001") != 0 && D("RV00400200000001") == 0)
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");    
        if (D("RV00600100000001") > 0 && D("RV00600200000001") > 0)
           DIA(Costanti.CONFERMA, "4460", "RV006001", "", "");
        // A rate in RV009001 above 0.50 draws DIA 1012 with the declared rate.
        if (D("RV00900100000001") > 0.50)
           DIA(Costanti.CONFERMA, "1012", "RV009001", S("RV00900100000001"), "");
        
        if (D("RV01100100000001") > D("RV01100300000001"))
           DIA(Costanti.BLOCCANTE_NO_BP, "4477", "RV011001", "", "");
        if (D("RV01100200000001") > D("RV01100300000001"))
           DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV011002", "", "");
        if (D("RV01200100000001") == 0 && D("RV01200200000001") != 0)
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV012001", "", "");
        if (D("RV01200100000001") != 0 && D("RV01200200000001") == 0)
            DIA(Costanti.WARNING_CONTROLLI, "4387", "RV012001", "", "");    
        if (D("RV01400100000001") > 0 && D("RV01400200000001") > 0)
           DIA(Costanti.CONFERMA, "4386", "RV014001", "", "");
        
        // Outside ASSISTENZA mode each declared RV total is compared with its l_RV value: RV002002
        // may differ by 2 and RV010001 by 1, the rest must match exactly.
        if (!Costanti.ASSISTENZA) {
           if (D("RV00100100000001") != l_RV1) 
                 DIA(Costanti.CONFERMA, "1018", "RV001001", S("RV00100100000001"), l_RV1);
            if (Math.abs(D("RV00200200000001") - l_RV2) > 2)
                 DIA(Costanti.CONFERMA, "1018", "RV002002", S("RV00200200000001"), l_RV2);
                // This statement runs whatever the check above found: comodo is reused as 4% of
                // the stored RV001001, and an RV002002 more than one unit above it draws DIA 1027;
                // with RV001001 20000 the limit is 800, so 802 is rejected.
                comodo = Math.round(D("RV00100100000001") * 0.04);
            if (D("RV00200200000001") > comodo + 1)
                 DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RV002002",S("RV00200200000001"), comodo);
            if (D("RV00300300000001") != l_RV303)
                 DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RV003003", S("RV00300300000001"), l_RV303);
            if (D("RV00700100000001") != l_RV7)
                 DIA(Costanti.CONFERMA, "1018", "RV007001", S("RV00700100000001"), l_RV7);
            if (D("RV00800100000001") != l_RV8)
                 DIA(Costanti.CONFERMA, "1018", "RV008001", S("RV00800100000001"), l_RV8);
            // Rows 07 and 08 may not both be positive, and the same holds for rows 15 and 16
            // below.
            if (D("RV00700100000001") > 0 && D("RV00800100000001") > 0)
                 DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV007001", "", "");
            if (Math.abs(D("RV01000100000001") - l_RV10) > 1)
                 DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RV010001", S("RV01000100000001"), l_RV10);
            
            if (D("RV01100300000001") != l_RV1103)
                 DIA(Costanti.CONFERMA, "1018", "RV011003", S("RV01100300000001"), l_RV1103);
            if (D("RV01500100000001") != l_RV15)
                 DIA(Costanti.CONFERMA, "1018", "RV015001", S("RV01500100000001"), l_RV15);
            if (D("RV01600100000001") != l_RV16)
                 DIA(Costanti.CONFERMA, "1018", "RV016001", S("RV01600100000001"), l_RV16);
            if (D("RV01500100000001") > 0 && D("RV01600100000001") > 0)
                 DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV015001", "", "");
        }
        
        // rc keeps its initial 0 on every path.
        return rc;
    }
    /**
     * Rebuilds the allowed deduzioneAbitazione from RB rows 1 to 10 of every module: rows whose
     * column 002 is 1, 5 or 6 add column 001 times days/365 times percent/100, so 1000 for 365
     * days at 50 gives 500. ctr counts the contributing rows and serves as a one-unit-per-row
     * allowance in the checks.
     */
    private void controllaDeduzioneAbitazionePrincipale() {
        String quadro="RB", codice;
        int ctr = 0;
        double comodo = 0.0;
        int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
             String mioModello = Util.formNum(8, indmod);
             for (int indriga = 1; indriga <= 10; indriga++) {
                  String miaRiga = Util.formNum(3, indriga);
                  if(doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello) && (L(quadro + miaRiga + "002" + mioModello) == 1 || L(quadro + miaRiga + "002" + mioModello) == 5 || L(quadro + miaRiga + "002" + mioModello) == 6) ){
                     // With B85 nonzero, each matching row draws its own DIA 4322 on RN001001.
                     if (L(codicePaeseEstero) !=0)
                        DIA(Costanti.CONFERMA, "4322", "RN" + creditiFondi, S(quadro + miaRiga + "002" + mioModello), "");
                     comodo = comodo + L(quadro + miaRiga + "001" + mioModello)
         //                                                      giorni                 % q.poss
                                     * (D(quadro + miaRiga + "003" + mioModello) / 365)
                                     * (D(quadro + miaRiga + "004" + mioModello) / 100);
                     ctr++;    
               }
            }             
        }
        
        codice = "RN" + deduzioneAbitazione;
        comodo = Math.round(comodo);
        // The rounded total is raised to the XN value when that is larger; XN deduzioneAbitazione
        // survives preliquidaComponente and is copied to RN in liquidaComponente before this check
        // runs.
        if (comodo < L("XN" + deduzioneAbitazione))
        	comodo = L("XN" + deduzioneAbitazione);
        // The checks stop at the first hit: above RB011008 draws 1377, above the computed amount
        // plus ctr draws 1027, and a gap from the XN value wider than ctr plus 1 draws 1018. With
        // two rows, 500 computed and XN 500, a declared 502 passes but 504 draws 1027.
        if (D(codice) > D("RB01100800000001") )
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice, S(codice), D("RB01100800000001"));
        else if (D(codice) > comodo + ctr)
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), comodo);
        else if(Math.abs(D(codice) - D("XN" + deduzioneAbitazione)) > ctr + 1)
            DIA(Costanti.CONFERMA, "1018", codice.substring(0,8), S(codice), D("XN" + deduzioneAbitazione));     
    }
    /**
     * Removes the MS quadro and MN rows 050 to 055, then writes the two message lines into MN050,
     * MN051, MS050 and MS051 only for year 2002 or 2004; any other year, including 0, leaves them
     * cleared. liquidaClausola calls it with the XN clausolaAnno value.
     */
    private void impostaMessaggi(long annoNormativa) {
    	doc.dich.eliminaQuadro("MS");
    	doc.dich.eliminaQuadroRiga("MN050");
    	doc.dich.eliminaQuadroRiga("MN051");
    	doc.dich.eliminaQuadroRiga("MN052");
    	doc.dich.eliminaQuadroRiga("MN053");
    	doc.dich.eliminaQuadroRiga("MN054");
    	doc.dich.eliminaQuadroRiga("MN055");
    	String riga1a = "L'imposta netta e' stata determinata con riferimento alla normativa in vigore";
    	String riga1b="al 31/12/" + annoNormativa + " in quanto piu' favorevole (applicazione clausola di salvaguardia).";
    	if (annoNormativa ==2002 || annoNormativa ==2004){
 		   inserisciCampo("MN05000100000001", riga1a);
 		   inserisciCampo("MN05100100000001", riga1b);
 		   inserisciCampo("MS05000100000001", riga1a);
 		   inserisciCampo("MS05100100000001", riga1b);
    	}
    }
    /**
     * Applies the detrazioniLavAut table to the sum of RE021001, RE022002, RG032001, RG031001 and
     * RH019001: above 30987.41 nothing is written, at zero or less the amount is 573.27 from the
     * second entry, otherwise Util.restituisciValoreIntervallo picks it from the two arrays.
     */
    private void liquidaDetrazioniLavoroAutonomo2002() {
        double comodo = 0;
        double detrazLavAut = 0, redditi = 0;
        // Both arrays hold 13 entries and are passed together to Util.restituisciValoreIntervallo.
        double scaglioniDetrazioniLavAut[] = {0,4700,4803,4958,5113,7747,7902,8263,8780,9296,9813,15494,30987  };
        double detrazioniLavAut[]          = {0,573.27,516.46,464.81,413.17,361.52,309.87,
                                                                247.90, 211.75, 175.60 , 139.44, 103.29,51.65};
    
        redditi = D("RE02100100000001") + D("RE02200200000001") + D("RG03200100000001") + D("RG03100100000001") + D("RH01900100000001");
        if (redditi > 30987.41)
           return;
        if (redditi <= 0) 
           comodo = detrazioniLavAut[1];
        else
           comodo = Util.restituisciValoreIntervallo (redditi,scaglioniDetrazioniLavAut,detrazioniLavAut);
        // The rounded amount is used only when it exceeds R2C000001: it moves into R2C000006 and
        // R2C000001 is zeroed. R2 codes are always written, so liquidaDetrazioniLavoro2002 sums
        // the new pair into R2C000007.
        detrazLavAut = Math.round(comodo);
        if (detrazLavAut > D("R2C0000100000001")) {
           inserisciCampo("R2C0000600000001",detrazLavAut);
           inserisciCampo("R2C0000100000001",0.00);
        }
    }

    /**
     * B85 is a whole field code; when nonzero, liquidaDeduzioneFamiliari zeroes the XN family
     * amount and both controllaDeduzioneAbitazionePrincipale and liquidaDeduzioneFamiliari run
     * extra diagnostics.
     */
    String codicePaeseEstero="B85";
    /**
     * Each suffix is a 3-digit row, a 3-digit column and the 8-digit first module; prefixing RN,
     * XN, R2 or R4 addresses that slot in those quadri. For example RN plus impostaLorda is
     * RN00700100000001, and its first 8 characters, RN007001, are what many checks pass to DIA.
     */
    String creditiFondi="00100100000001";
    String complessivo="00100200000001";
    String deduzioneAbitazione="00200100000001";
    String oneriDeducibili="00300100000001";
    String deduzioneProgressività="00400100000001";
    String deduzioneFamiliari="00500100000001";
    String imponibile="00600100000001";
    String impostaLorda="00700100000001";
    String detrazioneRPsez1="00800100000001";
    String detrazioneRPsez3_41="00900100000001";
    String detrazioneRPsez3_36="01000100000001";
    String detrazioneRPsez4="01100100000001";
    String totaleDetrazioni="01200100000001";
    String detrazioniPatologie="01300100000001";
    String creditoPrimaCasa="01400100000001";
    String creditoOccupazione="01500100000001";
    String totaleAltreDetrazioni="01600100000001";
    String impostaNetta="01700100000001";
    /**
     * clausolaNumeroFigli uses column 000 of row 018 and is one of the two XN values
     * preliquidaComponente keeps.
     */
    String clausolaNumeroFigli = "01800000000001";
    /**
     * The first three characters of clausolaAnno, 018, are reused by liquidaClausola to build the
     * codes of columns 002 to 007 of the same row.
     */
    String clausolaAnno="01800100000001";
    String clausolaImponibile="01800200000001";
    String clausolaImpostaLorda="01800300000001";
    String clausolaDetrazioneFamiliari="01800400000001";
    String clausolaDetrazioneLavoro="01800500000001";
    String clausolaAltreDetrazioni="01800600000001";
    String clausolaImpostaNetta="01800700000001";
    String imposteFigurative="01900100000001";
    String creditiEsteri="01900200000001";
    String creditiFondiLimitati="02000100000001";		
    String creditiFondiOrdinari="02000200000001";
    String altriCrediti="02000300000001";
    String ritenuteSospese="02100100000001";
    String ritenuteTotali="02100200000001";
    String altreRitenute="02200100000001";
    String differenza="02300100000001";
    String creditiImpresa="02400100000001";
    String eccedenza="02500100000001";
    String eccedenzaF24="02600100000001";
    String accontiSospesi="02700100000001";
    /**
     * Set by liquidaClausola and read by liquidaRV; it starts false for each new instance.
     */
    boolean clausola;
    String accontiVersati="02700200000001";
    String irpef730DaVersare = "02800100000001";
    String irpef730DaRimborsare = "02800200000001";
    String impostaDebito="02900100000001";
    String impostaCredito="03000100000001";
    String creditoResiduo1="03100100000001";
    String creditoResiduo2="03100200000001";
    String creditoResiduo3="03100300000001";

    // seconda parte liquidazione
    private void liquidaCreditiFondi() { //codice
    	// Sums columns 001 and 002 of RF055, RG033 and RH018 into RN creditiFondi; a declared
    	// amount above the sum draws DIA 1027, a lower one passes.
    	long calcolato =0;
    	String codice = "RN" + creditiFondi;
    	calcolato = L("RF05500100000001") + L("RF05500200000001")
    			  + L("RG03300100000001") + L("RG03300200000001")
    			  + L("RH01800100000001") + L("RH01800200000001");
   	    inserisciCampo(codice,calcolato);
   	    if (L(codice) > calcolato)
   	         DIA(Costanti.CONFERMA, "1027", codice.substring(0, 8), S(codice), calcolato);
    }
    /**
     * R2 imposta lorda is the pf.liquidaImpostaLorda2002 result on R2 imponibile plus RL021001,
     * less the same function on RL021001 alone, floored at zero. It must follow the write of R2
     * imponibile in liquidaNormativa2002.
     */
    private void liquidaImpostaLorda2002() { //rigo 07
        // imposta sul totale meno imposta sui redditi del rigo RL021
        double comodo = 0;
        double imponibile2 = D("RL02100100000001");
        double imponibile1 = D("R2" + imponibile) + imponibile2;
        double imposta1 = pf.liquidaImpostaLorda2002(imponibile1);
        double imposta2 = pf.liquidaImpostaLorda2002(imponibile2);
        comodo = imposta1 - imposta2;
        if (comodo <0 )
        	comodo=0.00;
        inserisciCampo("R2" + impostaLorda, comodo);
    }
    /**
     * Fills the R2 column C fields: C001 from pf.liquidaDetrazioneLavDip2002, C004 from
     * detrazione1 or detrazione2, C005 from detrazione3, C006 when the detrazioniLavAut table
     * applies, and C007 as the sum of C001, C004, C005 and C006.
     */
    private void liquidaDetrazioniLavoro2002() { // sez 4
        double comodo=0;
        comodo = pf.liquidaDetrazioneLavDip2002("UPF");
        inserisciCampo("R2C0000100000001", comodo);
        comodo = 0;
        
        double detrazione1 = pf.liquidaDetrazioneIndeter2002("UPF");
        double detrazione2 = pf.liquidaDetrazioneDeter2002("UPF");
        double detrazione3 = pf.liquidaDetrazionePensione2002("UPF");
        // When two or more of the three amounts are positive all three are dropped, so at most one
        // of detrazione1 and detrazione2 is positive when C004 is chosen; with only detrazione3
        // positive, C004 stays 0.
        if (detrazione1 > 0 && detrazione2 > 0 ||
            detrazione1 > 0 && detrazione3 > 0 ||
            detrazione2 > 0 && detrazione3 > 0){
            detrazione1=0; detrazione2=0; detrazione3=0;
        }     
        if (detrazione1 > 0)  comodo = detrazione1;
        if (detrazione2 > 0)  comodo = detrazione2;
        inserisciCampo("R2C0000400000001", comodo);
        inserisciCampo("R2C0000500000001", detrazione3);
        // liquidaDetrazioniLavoroAutonomo2002 runs only when pf.agevolazioneLavoroAutonomo() is
        // true and after C001 is written, because it compares against C001.
        if (pf.agevolazioneLavoroAutonomo())
            liquidaDetrazioniLavoroAutonomo2002();
        
        comodo = D("R2C0000100000001") + D("R2C0000400000001")
               + D("R2C0000500000001") + D("R2C0000600000001");
        inserisciCampo("R2C0000700000001", comodo);
    }
    /**
     * Computes the section 4 detraction for the R2, R4 or RN prefix and writes it there. The two
     * amount tables are looked up with RN complessivo; each RP module adds the rounded amount
     * times days/365 times percent/100 for rows 035 and 036, and row 037 adds column 002 directly,
     * capped at limite when column 001 is 2.
     */
    private void liquidaDetrazioniRPsez4(String quadro){ //rigi 12-13
        double comodo=0;
        double galliera = 0, nettoGalliera = 0;
        String mioModello = "";
        double scaglioniDetrazioneAbitazionePrincipale[] =   { 15494.0,30987.0,  0.0};
        double detrazioneAbitazionePrincipale[] =            { 495.8, 247.9, 0.0};
        double detrazioneAbitazionePrincipaleSpettante = 0;
        double scaglioniDetrazioneAbitazioneLavoratori[] =   { 15494.0,30987.0,  0.0};
        double detrazioneAbitazioneLavoratori[] =            { 991.6, 495.8, 0.0};
        double detrazioneAbitazioneLavoratoriSpettante = 0;

        // RP037003 equal to 1 seeds the total with 516.45 before any module is added.
        if (D("RP03700300000001") == 1) comodo = 516.45;
        // limite is 30% of the prefix's own imposta lorda, rounded, so that value must be written
        // first; R2, R4 and RN all do so just before calling. Example: 5000 gives 1500, so a row
        // 037 amount of 2000 with column 001 equal to 2 adds 1500.
        double limite = Math.round(D(quadro + impostaLorda) * 0.30);
        detrazioneAbitazionePrincipaleSpettante = Util.restituisciValoreIntervallo(D("RN"+ complessivo),scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale );
        detrazioneAbitazioneLavoratoriSpettante = Util.restituisciValoreIntervallo(D("RN"+ complessivo),scaglioniDetrazioneAbitazioneLavoratori,detrazioneAbitazioneLavoratori );
        
        int numMaxMod = doc.dich.maxModuliDaQuadro("RP");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
           mioModello = Util.formNum(8, indmod);
        
           // detr da imposta
           comodo += Math.round(detrazioneAbitazionePrincipaleSpettante * D("RP035001" + mioModello) / 365 * D("RP035002"  + mioModello) / 100);  
           // Row 036 uses its own table the same way; each term is rounded before adding, so 991.6
           // for 182 days at 100 gives 494.
           comodo += Math.round(detrazioneAbitazioneLavoratoriSpettante * D("RP036001" + mioModello) / 365 * D("RP036002"  + mioModello) / 100); 
           nettoGalliera = comodo;
           // Only modules that contain row 037 add its amount.
           if (doc.dich.esisteQuadroRigaModello("RP","037",mioModello)) {
              if(D("RP037001" + mioModello) == 2 &&  D("RP037002" + mioModello) > limite)
                   comodo +=  limite;
              else
                comodo += D("RP037002" + mioModello);
              if (D("RP037001" + mioModello) != 2)
                   nettoGalliera += D("RP037002" + mioModello);
              else
                    galliera += D("RP037002" + mioModello);
           }
           
        }
        // The total spans all RP modules; for RN only, a declared value more than 3 above it draws
        // DIA 1377.
        inserisciCampo(quadro + detrazioneRPsez4, comodo);
        if (quadro.equals("RN")) {
            String codice = quadro + detrazioneRPsez4;
            if (D(codice) > comodo + 3)
                DIA(Costanti.CONFERMA, "1377", codice.substring(0,8), S(codice), comodo);   
        }
    }
    /**
     * Writes pf.liquidaDeduzioneProgressivita into RN deduzioneProgressività and checks the
     * declared value: above limite (7500 with RC005002 positive, else 4500) is blocking; otherwise
     * a gap over 1 draws 1018, except that with RN complessivo at zero or below a declared zero is
     * accepted.
     */
    private void liquidaDeduzioneProgressivita() { // codice
        double comodo = 0, limite = 0;
        String codice = "RN" + deduzioneProgressività;    
        comodo = pf.liquidaDeduzioneProgressivita("UPF");
        inserisciCampo(codice, comodo);
        
        if (D("RC00500200000001") > 0)  
            limite = 7500; 
        else limite = 4500;
           
      if (D(codice) > limite)
           DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), limite);
      else {
          if (L("RN" + complessivo) > 0) {
             if (Math.abs(D(codice) - comodo) > 1)
                DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
          }
          else if (D(codice) != 0 && Math.abs(D(codice) - comodo) > 1)
                 DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
        }
    }
    /**
     * DeduzioniFamiliari is given the XN deduzioneFamiliari code, the RN complessivo,
     * deduzioneAbitazione and oneriDeducibili codes and RP038001; the RN value is then copied from
     * XN.
     */
    private void liquidaDeduzioneFamiliari() { //codice
        String codice = "RN" + deduzioneFamiliari;
        Sezione sezione = new DeduzioniFamiliari(doc, "FA", "XN" + deduzioneFamiliari, "RN" + complessivo, "RN" + deduzioneAbitazione, "RN" + oneriDeducibili, "RP03800100000001", pf);
        sezione.liquida();
        // Slot 0 of the pf.controllaDeduzioniFamiliariBlok array is the cap and slot 1 the allowed
        // margin. With B85 nonzero the XN amount and the margin are zeroed, so any nonzero
        // declared amount draws either 1377 or 1018.
        double comodo2[] = pf.controllaDeduzioniFamiliariBlok("UPF");
        if (L(codicePaeseEstero) != 0){
            inserisciCampo("XN" + deduzioneFamiliari, 0);
            comodo2[1] = 0;
        }       
        inserisciCampo(codice, L("XN" + deduzioneFamiliari));
        if (D(codice) > comodo2[0] + comodo2[1] )
            DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo2[0]);
        else if (Math.abs(D(codice) - (D("XN" + deduzioneFamiliari))) > comodo2[1])
                 DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), D("XN" + deduzioneFamiliari));        
        
        // In ASSISTENZA mode with B85 nonzero, FA rows 1 to 6 of every module are inspected: row 1
        // with a positive mesiCarico draws DIA 4111, other rows with B07 other than "0" or A07
        // above zero draw 4053.
        if (Costanti.ASSISTENZA && L(codicePaeseEstero) != 0) {
            for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("FA"); indmod++){
            	String modello = Util.formNum(8,indmod);
            	for (int indriga = 1; indriga <= 6; indriga++) {
            		String riga = Util.formNum(3,indriga);
            	    if (doc.dich.esisteQuadroRigaModello("FA",riga,modello)){
            		   int mesiCarico = I("FA" + riga + "005" + modello);
            		   // B07 is compared after trimming, so surrounding blanks around a 0 do not
            		   // count.
            		   String percDetrazC = S("FA" + riga + "B07" + modello).trim();
            		   double perc = D("FA" + riga + "A07" + modello);
            		   if (indriga == 1){
            			 if (mesiCarico > 0)   
            		       DIA(Costanti.CONFERMA, "4111" , codice, "", "");
            		   } else if (!percDetrazC.equals("0") || perc > 0)
            			 DIA(Costanti.CONFERMA, "4053" , codice, "", "");
            	    }
            		   
            	}
            }
        }
    	
    }
    /**
     * Runs the SezioneRedditiEsteri sections and then sets RN creditiEsteri. The CR layout is
     * liquidated only when there is no CE quadro, while the CE Quadro with its comma 6 sections is
     * built and liquidated on every call. Both read RN creditiFondi plus complessivo and the XN
     * imposta lorda and imposta netta, so liquidaClausola must already have set XN.
     */
    private void liquidaCreditiEsteri(){ //codice
        double totCredito = 0;
        double sezIA=0;
        String diagn = "5512";
        String codice = "CR00100100000001"; // per next message
        // The code and target field used when CE and CR rows coexist depend on the mode.
        if (Costanti.ASSISTENZA){
        	diagn = "5513";
        	codice = "RN" + creditiFondi;       // per next message
        }
        // vedo se si stratta di un new format or old
        boolean esisteCR = false;
        // Any of CR rows 001 to 006 marks the CR layout as present; together with a CE quadro that
        // is blocking.
        for (int ind=1; ind <=6; ind++)
        	if (doc.dich.esisteQuadroRiga("CR", Util.formNum(3,ind))) esisteCR =true;
        if (doc.dich.esisteQuadro("CE") && esisteCR )
           DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice , "");
        if (!doc.dich.esisteQuadro("CE")){
           Quadro q = new Quadro(doc,"CR","CR");
		   Sezione sez = new SezioneRedditiEsteri(doc,q.getQuadro(), q.getNumMaxMod(), 1, 4, "UNI06_SezioneRedditiEsteri_CR",
		                       D("RN" + creditiFondi)+D("RN" + complessivo),
		                       D("XN" + impostaLorda),D("XN" + impostaNetta), AltreCostanti.aliquote);
		   q.aggiungi(sez);
		   sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 5, 6);
		   q.aggiungi(sez);	  
		   q.liquida();	
        }
        Quadro q = new Quadro(doc,"CE","CE");
		Sezione sez = new SezioneRedditiEsteri(doc,q.getQuadro(), q.getNumMaxMod(), 1, 3, "UNI06_SezioneRedditiEsteri_CR",
		                    D("RN" + creditiFondi)+D("RN" + complessivo),
		                    D("XN" + impostaLorda),D("XN" + impostaNetta), AltreCostanti.aliquote);
		q.aggiungi(sez);
		sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 4, 5);
		q.aggiungi(sez);	  

		// The one TabellaCreditiEsteriComma6 built from B2 is passed to the three comma 6 sections
		// added below.
		TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));

		sez = new SezioneCreditiRedditiEsteriComma6(doc,"CE",q.getNumMaxMod(), 6, 8,"UNI06_SezioneRedditiEsteri_CE_comma6",
				L("RN" + creditiFondi)+L("RN" + complessivo),
				L("XN" + impostaLorda),tabellaCrediti,true);
		q.aggiungi(sez);
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 9, 10,tabellaCrediti);
		q.aggiungi(sez);	  
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, q.getQuadro(), q.getNumMaxMod(), 11, 16,tabellaCrediti);
		q.aggiungi(sez);	  
		sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc,q.getQuadro(), q.getNumMaxMod(), 17,true);
		q.aggiungi(sez);

		q.liquida();

		// comincia il calcolo del codice
		totCredito = L("RF05500300000001") + L("RG03300300000001") + L("RH02000100000001");
		// Both totals start from RF055003, RG033003 and RH020001. With CE, totCredito adds
		// CE020001; with CR, column 004 of rows 1 to 4 goes to sezIA and of rows 5 and 6 to
		// totCredito across all CR modules. Example for CR: base 100, rows 1-4 giving 300 and rows
		// 5-6 giving 50 yield sezIA 400 and totCredito 150.
		sezIA = totCredito;
		String quadroCrediti = "CR";
		if (doc.dich.esisteQuadro("CE")){
			quadroCrediti = "CE";
			totCredito += D(quadroCrediti + "020001" + "00000001");
		}
		if (quadroCrediti.equals("CR")){
			for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("CR"); indmod++){
				String modulo = Util.formNum(8,indmod);
				for (int indriga=1;indriga <=6; indriga++){
					String riga = Util.formNum(3,indriga);
					if (indriga <=4){
						sezIA +=D(quadroCrediti + riga + "004" + modulo);
					} else
						totCredito +=D(quadroCrediti  +riga + "004" + modulo);
				}
			}
		}
		codice = "RN"+creditiEsteri;
		inserisciCampo(codice,totCredito);
		// With CR, a declared value above sezIA is blocking (1027) and one only above totCredito
		// draws 1018; with CE only the totCredito check applies.
		if (quadroCrediti.equals("CR")){
			if (D(codice) > sezIA)
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0,8),S(codice),sezIA);   
			else if (D(codice) > totCredito)
				DIA(Costanti.CONFERMA, "1018", codice.substring(0,8),S(codice),totCredito);
		}	else if (D(codice) > totCredito)
			DIA(Costanti.CONFERMA, "1018", codice.substring(0,8),S(codice),totCredito);
		// RN imposteFigurative may not exceed RN creditiEsteri, the next column on row 019.
		codice = "RN"+imposteFigurative;
		if (D(codice) > D("RN"+creditiEsteri))
			DIA(Costanti.BLOCCANTE_NO_BP, "4412", codice.substring(0,8),S(codice),"");
    }
    /**
     * Checks the fund credits and other credits. The limited credit, the RF055001, RG033001 and
     * RH018001 sum capped by XN imposta netta, is not written; the ordinary one is, and together
     * they may not exceed RN creditiFondi from liquidaCreditiFondi.
     */
    private void liquidaAltriCreditiImposta(){ //codice
        long calcolato = 0;
        String codice;
        codice = "RN"+creditiFondiLimitati;
        // Example: a sum of 800 with XN imposta netta 500 gives 500, so a declared 600 draws 1027.
        calcolato = Math.min(L("RF05500100000001") + L("RG03300100000001") + L("RH01800100000001"),L("XN"+impostaNetta));
        if (L(codice) > calcolato)
           DIA(Costanti.CONFERMA, "1027", codice.substring(0,8),S(codice),calcolato);
        // In ASSISTENZA mode a declared zero against a nonzero computed limited credit draws 4330
        // at level 4.
        if (Costanti.ASSISTENZA){
           if (L(codice) == 0 && calcolato != 0)
               DIA(4, "4330", codice.substring(0,8),S(codice),calcolato);
        }
           
        codice = "RN"+creditiFondiOrdinari;
        calcolato = L("RF05500200000001") + L("RG03300200000001") + L("RH01800200000001");
   	    inserisciCampo(codice, calcolato);
       
        if (L(codice) > calcolato)
            DIA(Costanti.CONFERMA, "1027", codice.substring(0,8),S(codice),calcolato);
        codice = "RN"+creditiFondiLimitati;
        if (D("RN"+creditiFondiLimitati)+D("RN"+creditiFondiOrdinari) > D("RN"+creditiFondi) )
           DIA(Costanti.BLOCCANTE_NO_BP, "4513", codice.substring(0,8),S("RN"+creditiFondiLimitati),"");
        
        // altriCrediti sums CR008001, RH018003, RF055004 and RG033004 plus RS rows 019 and 020,
        // columns 011 and 012, of every module; it is not written, and only a declared value below
        // it draws warning 4204.
        codice = "RN"+altriCrediti;
        calcolato = L("CR00800100000001") + L("RH01800300000001")
                  + L("RF05500400000001") + L("RG03300400000001");
        
        int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++){
        	String modulo = Util.formNum(8,indmod);
        	calcolato = calcolato + L("RS019011" + modulo) + L("RS019012" + modulo)
        			              + L("RS020011" + modulo) + L("RS020012" + modulo); 
        }
        if (L(codice) < calcolato)
        	DIA(Costanti.WARNING_CONTROLLI, "4204", codice.substring(0,8),S(codice),calcolato);
    }
    /**
     * RN ritenuteTotali sums the listed columns of RC, RE, RF, RG, RH, RT, RL, RD and RM, adding
     * RC013001 only when liquidaComplessivo has left XC005001 at 0; the declared value must match
     * exactly.
     */
    private void liquidaRitenute(){
        double comodo;
        comodo = D("RC01000100000001") + D("RE02300100000001")
               + D("RF05500500000001") + D("RG03300500000001") + D("RH01700100000001") + D("RT02700100000001") 
               + D("RL00300300000001") + D("RL01900100000001") + D("RL02200200000001") + D("RL03000100000001")
               + D("RD01700100000001") + D("RM01500200000001");
        if (D("XC00500100000001") == 0)
                comodo +=   D("RC01300100000001");   
        String codice = "RN"+ritenuteTotali;
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo)
           DIA(Costanti.CONFERMA, "1018", codice.substring(0,8),S(codice),comodo);
    }
    /**
     * Sums RU027003, RU078001 to RU078005, RU087003, RU103003, RU108003 and RU113001 over all
     * modules into RN creditiImpresa and checks it against RN differenza, which must already be
     * set; the codes of the first two checks depend on the mode.
     */
    private void liquidaCreditiImpresa(){
        double credito = 0;
        String diagnostico4462="4462";
        String diagnostico4463="4463";
        if (!Costanti.ASSISTENZA){
	           diagnostico4462="4515";
	           diagnostico4463="4516";
	    }
        
        
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
           String mioModello = Util.formNum(8, indmod);
           credito = credito
                   + D("RU027003" + mioModello)
                   + D("RU078001" + mioModello)
                   + D("RU078002" + mioModello)
                   + D("RU078003" + mioModello)
                   + D("RU078004" + mioModello)
                   + D("RU078005" + mioModello)
                   + D("RU087003" + mioModello)    
                   + D("RU103003" + mioModello)
                   + D("RU108003" + mioModello)
                   + D("RU113001" + mioModello);
        }
        String codice = "RN" + creditiImpresa;
        double creditoDisponibile = 0;
		inserisciCampo(codice, credito);
		//valorizzazione reale
		if ( D("RN" + differenza) >= 0 && D(codice) > D("RN" + differenza))
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4462, codice.substring(0,8),S(codice),L("RN" + differenza));
		// A negative differenza admits no credit: a declared one draws 4463 or 4516 and a computed
		// one 4081. When differenza is zero or more the declared credit may not exceed it.
		if (D("RN" + differenza) < 0 && D(codice) > 0)
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4463, codice.substring(0,8),S(codice),0L);
		if (D("RN" + differenza) < 0 && credito >0)
			DIA(Costanti.BLOCCANTE_NO_BP, "4081", codice.substring(0,8),Util.format(credito),0L);
		
		// calcolo del credito disponibile:
		creditoDisponibile =  Math.min(D("RN" + differenza),credito);
	    // The available credit is the smaller of differenza and the RU sum, floored at zero:
	    // differenza 300 with a sum of 500 gives 300, differenza -100 gives 0. A declared value
	    // other than that draws 4517; in ASSISTENZA mode the field already holds the full RU sum,
	    // so a sum above differenza triggers it.
	    if(creditoDisponibile < 0) 
	    	creditoDisponibile = 0;
	    if (D(codice) != creditoDisponibile)
	    	DIA(Costanti.BLOCCANTE_NO_BP, "4517", codice.substring(0,8),S(codice),creditoDisponibile);
    }
    /**
     * Splits RN detrazioniPatologie, creditoPrimaCasa and creditoOccupazione, in that order,
     * against the room left in the given quadro (imposta lorda less totaleDetrazioni); each column
     * gets the part not covered. Example: room 300 with 100, 250 and 80 gives 0, 50 and 80,
     * because the room drops to 200 and then to -50.
     */
    private void liquidaCreditiResidui(String quadroNormativa) {
    	
       double K =0;
       double patologie =  D("RN" +detrazioniPatologie);
       double primaCasa =  D("RN" +creditoPrimaCasa);
       double occupazione = D("RN" +creditoOccupazione); 
       double col1=0, col2=0, col3=0; double capienza = 0;
       
       capienza = D(quadroNormativa+impostaLorda) - D(quadroNormativa+totaleDetrazioni);
       // With no room the whole amount is residual; the running room can turn negative, and every
       // later column is then fully residual.
       if(capienza <= 0 ) col1 = patologie;
       else{
          K = capienza - patologie;
          if (K >= 0) col1 = 0.00;
          else        col1 = patologie - capienza;
       }          
       capienza = capienza - patologie;
       if(capienza <=0  ) col2 = primaCasa;
       else{
          K = capienza - primaCasa;
          if (K >= 0) col2 = 0.00;
          else        col2 = primaCasa - capienza;
       }          
       capienza = capienza - primaCasa;
       if(capienza <=0 ) col3 = occupazione;
       else{
          K = capienza - occupazione;
          if (K >= 0) col3 = 0.00;
          else        col3 = occupazione - capienza;
       }          
       // liquidaClausola calls this for R2, R4 and RN; the R2 or R4 results are later copied to RN
       // when a clause year is chosen.
       inserisciCampo(quadroNormativa + creditoResiduo1, col1);
       inserisciCampo(quadroNormativa + creditoResiduo2, col2);
       inserisciCampo(quadroNormativa + creditoResiduo3, col3);
    }
    /**
     * Caps RP037002 at 30% of XN imposta lorda, rounded, in modules where row 037 exists and
     * RP037001 is 2; it runs only in ASSISTENZA mode after liquidaClausola, so the cap follows the
     * chosen XN value.
     */
    private void aggiornaRPSezIV() {
        String modello="";
        String quadro = "RP";
        double limite = Math.round(D("XN" + impostaLorda) * 0.30);
        int numMaxMod = doc.dich.maxModuliDaQuadro("RP");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
           modello = Util.formNum(8, indmod);
           if (doc.dich.esisteQuadroRigaModello(quadro,"037",modello)){ 
             if(D(quadro + "037001" + modello) == 2 &&  D(quadro + "037002" + modello) > limite)
                inserisciCampo(quadro + "037002" + modello, limite);  
           }
        }
    }
    /**
     * Fills RM rows 017 and 018: each existing row 017 gets the rate in column 003, column 002
     * times that rate in column 004, and column 004 less column 005 floored at zero in column 006,
     * and the column 006 values are summed into RM018001. Values written are read back, which
     * holds because the method runs only in ASSISTENZA mode.
     */
    private void aggiornaCFC() {
        String quadro = "RM";
        double comodo = 0;
        double impostaDovuta = 0;
        double aliquota = 0;
        String riga;

        // trovo l'aliquota media
        
        if (D("XN" + imponibile) > 0)
           aliquota = (D("XN" + impostaLorda) / D("XN" + imponibile)) * 100;
        // The rate is XN imposta lorda over XN imponibile in percent, left at 0 when imponibile is
        // not positive, then raised to at least 27 and rounded to two decimals: 9000 over 30000
        // gives 30, while 5000 over 30000 gives 16.67, raised to 27.
        aliquota = Math.max(27,aliquota);
        aliquota = Util.arrotondaDecimali(aliquota,2);

        int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        riga = "017";
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modulo = Util.formNum(8, indmod);
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
               inserisciCampo(quadro + riga + "003" + modulo, Util.format(aliquota));
               comodo = Math.round(D(quadro + riga + "002" + modulo) * D(quadro + riga + "003" + modulo) / 100);
               inserisciCampo(quadro + riga + "004" + modulo, comodo);
               comodo = D(quadro + riga + "004" + modulo) - D(quadro + riga + "005" + modulo);
               if (comodo < 0)
                  comodo = 0.00;
               inserisciCampo(quadro + riga + "006" + modulo, comodo );
               impostaDovuta +=  L(quadro + riga + "006" + modulo);
            }   
        }
        // determino l'imposta da versare
        riga = "018";
        // RM018001 holds the summed column 006; the balance 001 - 002 + 003 - 004 goes to column
        // 005 when positive and its absolute value to column 006 otherwise.
        inserisciCampo(quadro + riga + "001" + "00000001", impostaDovuta);
        double credito = 0; double debito =0;
        comodo = D(quadro + riga + "001" + "00000001")  
                      - D(quadro + riga + "002" + "00000001")
                      + D(quadro + riga + "003" + "00000001")
                      - D(quadro + riga + "004" + "00000001");
        if (comodo > 0)
        	debito = comodo;
        else 
        	credito = Math.abs(comodo);
		inserisciCampo(quadro + riga + "005" + "00000001", debito);
		inserisciCampo(quadro + riga + "006" + "00000001", credito);
    }
    
    /**
     * Builds the 2002 and 2004 alternatives into R2 and R4, the residual credits for R2, R4 and
     * RN, runs SezioneClausolaSalvaguardia, and copies the alternative named by the XN
     * clausolaAnno into the RN clause columns. It then sets clausola and the XN imponibile,
     * imposta lorda and imposta netta that liquidaCreditiEsteri, liquidaAltriCreditiImposta and
     * the RN differenza read later.
     */
    private void liquidaClausola() {
    	Sezione sezione;
    	doc.dich.eliminaQuadro("R2");
    	doc.dich.eliminaQuadro("R4");
    	// liquidaNormativa2002 must come first, because liquidaNormativa2004 adds the R2A and R2B
    	// values it writes.
    	liquidaNormativa2002();
    	liquidaNormativa2004();
    	liquidaCreditiResidui("R2");
    	liquidaCreditiResidui("R4");
    	liquidaCreditiResidui("RN");
    	
    	sezione = new SezioneClausolaSalvaguardia (doc,"UNI06_SezioneClausolaSalvaguardia");
        sezione.liquida(); 
        
        // In both branches clausolaDetrazioneFamiliari comes from R2A plus R2B, while the other
        // clause columns and the residual credits come from the chosen quadro.
        if (L("XN" + clausolaAnno)== 2002){
        	 inserisciCampo("RN"+clausolaAnno,L("XN"+clausolaAnno));
        	 inserisciCampo("RN"+clausolaImponibile,L("R2"+imponibile));
        	 inserisciCampo("RN"+clausolaImpostaLorda,L("R2"+impostaLorda));
        	 inserisciCampo("RN"+clausolaDetrazioneFamiliari,L("R2A0000100000001")+L("R2B0000100000001"));
        	 inserisciCampo("RN"+clausolaDetrazioneLavoro,L("R2C0000700000001"));
        	 inserisciCampo("RN"+clausolaAltreDetrazioni,L("RN"+detrazioneRPsez1)+L("RN"+detrazioneRPsez3_41)+
        			                                     L("RN"+detrazioneRPsez3_36)+L("R2"+detrazioneRPsez4)+L("RN"+totaleAltreDetrazioni));
        	 inserisciCampo("RN"+clausolaImpostaNetta,L("R2"+impostaNetta));
       	 inserisciCampo("RN"+creditoResiduo1,L("R2"+creditoResiduo1));
       	 inserisciCampo("RN"+creditoResiduo2,L("R2"+creditoResiduo2));
       	 inserisciCampo("RN"+creditoResiduo3,L("R2"+creditoResiduo3));
        }
        else if (L("XN" + clausolaAnno)== 2004){
        	inserisciCampo("RN"+clausolaAnno,L("XN"+clausolaAnno));
        	inserisciCampo("RN"+clausolaImponibile,L("R4"+imponibile));
        	inserisciCampo("RN"+clausolaImpostaLorda,L("R4"+impostaLorda));
        	inserisciCampo("RN"+clausolaDetrazioneFamiliari,L("R2A0000100000001")+L("R2B0000100000001"));
        	inserisciCampo("RN"+clausolaDetrazioneLavoro,L("R4C0000700000001"));
        	inserisciCampo("RN"+clausolaAltreDetrazioni,L("RN"+detrazioneRPsez1)+L("RN"+detrazioneRPsez3_41)+
        			                                    L("RN"+detrazioneRPsez3_36)+L("R4"+detrazioneRPsez4)+L("RN"+totaleAltreDetrazioni));
        	inserisciCampo("RN"+clausolaImpostaNetta,L("R4"+impostaNetta));
         	inserisciCampo("RN"+creditoResiduo1,     L("R4"+creditoResiduo1));
        	inserisciCampo("RN"+creditoResiduo2,     L("R4"+creditoResiduo2));
        	inserisciCampo("RN"+creditoResiduo3,     L("R4"+creditoResiduo3));
        }
        impostaMessaggi(L("XN" + clausolaAnno));
        
        // With no clause year, columns 002 to 007 of RN row 018 must all be zero, each nonzero one
        // drawing 4323; otherwise controllaClausola checks them against the chosen quadro.
        if (L("RN" + clausolaAnno) == 0){
        	for (int indcolonna=2; indcolonna<=7; indcolonna++){
                  String codice = "RN" + clausolaAnno.substring(0,3)+ Util.formNum(3,indcolonna) + "00000001";
                  if (L(codice) != 0)
                	 DIA(Costanti.CONFERMA, "4323", codice , S(codice));
        	}
        }
        else controllaClausola(I("RN" + clausolaAnno));
        
        //apri la dichiarazione in clausola?
        clausola = false;
        // ASSISTENZA mode opens the clause whenever a year is set; otherwise it also needs RN
        // impostaNetta above RN clausolaImpostaNetta. The if below sits outside the else, so the
        // XN values are set on every call.
        if (Costanti.ASSISTENZA){
           if (L("RN"+clausolaAnno) != 0) clausola = true;
        }
        else
           if (L("RN"+clausolaAnno) != 0 && L("RN"+impostaNetta) > L("RN"+clausolaImpostaNetta))
                clausola = true;
           // The three XN fields take the clause values when clausola is true and the ordinary RN
           // values otherwise; XN codes are always written.
           if (clausola) {
              inserisciCampo("XN"+imponibile,L("RN"+clausolaImponibile));  
              inserisciCampo("XN"+impostaLorda,L("RN"+clausolaImpostaLorda));
              inserisciCampo("XN"+impostaNetta,L("RN"+clausolaImpostaNetta));
           }
           else {
              inserisciCampo("XN"+imponibile,L("RN"+imponibile));  
              inserisciCampo("XN"+impostaLorda,L("RN"+impostaLorda));
              inserisciCampo("XN"+impostaNetta,L("RN"+impostaNetta));   
        }
    	
    }
    /**
     * Checks the RN clause columns against R2, or R4 for 2004: imponibile and imposta lorda
     * against that quadro, the family detraction against the pf.controllaDetrazioniFamiliariBlok
     * cap and R2A plus R2B, clausolaDetrazioneLavoro against column C007, the other detractions
     * against the recomputed sum, and imposta netta against lorda less the three detractions
     * floored at zero.
     */
    private void controllaClausola(int anno) {
    	String  quadroNormativa="R2"; 
    	if (anno ==2004) quadroNormativa = "R4";
    	
    	String codice="RN"+clausolaImponibile;
    	controllaUguaglianza( codice, D(quadroNormativa+imponibile),Costanti.CONFERMA);
        
    	codice="RN"+clausolaImpostaLorda;
    	controllaMoltiplicazione(codice,D(quadroNormativa+impostaLorda),Costanti.CONFERMA,2);           
        
        codice="RN"+clausolaDetrazioneFamiliari;
        double [] comodo2 = pf.controllaDetrazioniFamiliariBlok("UPF");
        // Slot 0 of comodo2 is the cap; slot 1 widens it and is passed on truncated to int.
        if (L(codice) > comodo2[0] + comodo2[1])
            DIA(Costanti.BLOCCANTE_NO_BP,"1377",codice,S(codice) ,comodo2[0]);
        else 
            controllaMoltiplicazione(codice,D("R2A0000100000001")+D("R2B0000100000001"),Costanti.CONFERMA,(int) comodo2[1]);           
        
        codice="RN"+clausolaDetrazioneLavoro;
        // quadroNormativa + C000 + 07 builds the same code as R2C0000700000001 or
        // R4C0000700000001.
        controllaMoltiplicazione(codice,D(quadroNormativa + "C000" + "07" + "00000001"),Costanti.CONFERMA,5);          
        
        codice="RN"+clausolaAltreDetrazioni;
        long calcolato = L("RN"+detrazioneRPsez1) + L("RN"+detrazioneRPsez3_41)
                       + L("RN"+detrazioneRPsez3_36)
                       + L(quadroNormativa+detrazioneRPsez4)
                       + L("RN"+totaleAltreDetrazioni);
        controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,1);          
        
        codice="RN"+clausolaImpostaNetta;
        // Example: lorda 4000, family 800, lavoro 1200 and other 2500 give -500, which is stored
        // as 0.
        calcolato = L("RN"+clausolaImpostaLorda) 
        		  - L("RN"+clausolaDetrazioneFamiliari)
        		  - L("RN"+clausolaDetrazioneLavoro)
        		  - L("RN"+clausolaAltreDetrazioni);
        if (calcolato < 0)
        	calcolato = 0;
        controllaUguaglianza( codice,calcolato,Costanti.CONFERMA);          
        
    }
    /**
     * Cross-checks for ASSISTENZA mode with AltreCostanti.integrale: RP024005 needs some
     * redditiTFR from RC, RQ003001 must equal an RU credit sum, and RQ004001 may not exceed RN
     * impostaCredito.
     */
    private void controllaCoerenzaQuadri() {
       String modulo="",riga="";

       double redditiTFR=0; String codice;
       String quadro = "RC";
       // redditi di lavoro dip.
       
       for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
          modulo = Util.formNum(8, indmod);
          for (int indriga = 1; indriga <= 4; indriga++) {
             riga = Util.formNum(3, indriga);
             // Rows 1 to 4 count column 003 when column 002 is 0 and column 001 is not 1; rows 7
             // and 8 count column 002 when column 001 is 2.
             if(doc.dich.esisteQuadroRigaModello(quadro, riga, modulo) &&
                D(quadro + riga + "002" + modulo) == 0 &&
                D(quadro + riga + "001" + modulo) != 1) 
                redditiTFR += D(quadro + riga + "003" + modulo);
          }
          for (int indriga = 7; indriga <= 8; indriga++) {
             riga = Util.formNum(3, indriga);
             if(doc.dich.esisteQuadroRigaModello(quadro, riga, modulo) &&
                D(quadro + riga + "001" + modulo) ==2)
                redditiTFR += D(quadro + riga + "002" + modulo);
          }
       }
       if (D("RP02400500000001") > 0 && redditiTFR == 0) {
           DIA(4, "4598","RN" + oneriDeducibili,""); 
       }   
       double credito=0;
       for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RU"); indmod++) {
           String mioModello = Util.formNum(8, indmod);
           credito = credito
                   + D("RU027004" + mioModello)
                   + D("RU080001" + mioModello)
                   + D("RU080002" + mioModello)
                   + D("RU080003" + mioModello)
                   + D("RU080004" + mioModello)
                   + D("RU080005" + mioModello)
       			   + D("RU087004" + mioModello)
                   + D("RU103004" + mioModello);
       }
       // RQ003001 must equal the sum of RU027004, RU080001 to RU080005, RU087004 and RU103004 over
       // all modules.
       if (L("RQ003001" + "00000001") != credito) 
           DIA(Costanti.WARNING_CONTROLLI, "4574", "RN" + creditiImpresa, S("RQ003001" + "00000001"), credito); 
       codice = "RN" + impostaCredito;
       if (L("RQ004001" + "00000001") > L("RN" + impostaCredito)) 
           DIA(Costanti.WARNING_CONTROLLI, "4547", codice, S("RQ004001" + "00000001"), L(codice)); 
    }

    // completamenti di liquidazione
    private void liquidaNormativa2002() {
        // Builds the 2002 alternative in R2: imponibile, imposta lorda, the R2A and R2B family
        // amounts from pf.liquidaDetrazioniFamiliari, column C, section 4, the total and imposta
        // netta. R2 codes are always written, so each step reads what the previous one stored.
        double comodo = 0;
        double comodo2[] ={0.00,0.00};
        // Unlike RN imponibile, deduzioneProgressività and deduzioneFamiliari are not subtracted:
        // complessivo 30000, creditiFondi 0, deduzioneAbitazione 1000 and oneri 2000 give 27000.
        comodo = D("RN"+complessivo) + D("RN"+creditiFondi) - D("RN"+deduzioneAbitazione) - D("RN"+oneriDeducibili);
        
        if (comodo < 0 )
           comodo = 0;     
        inserisciCampo("R2" + imponibile, comodo);
        liquidaImpostaLorda2002();

      comodo2 = pf.liquidaDetrazioniFamiliari("UPF");
      inserisciCampo("R2A0000100000001" , comodo2[0] );
      inserisciCampo("R2B0000100000001" , comodo2[1] );
        
        liquidaDetrazioniLavoro2002();
        liquidaDetrazioniRPsez4("R2");
        
        // imposta netta
        comodo = D("R2A0000100000001") + D("R2B0000100000001") + D("R2C0000700000001") + D("RN"+detrazioneRPsez1) + D("RN"+detrazioneRPsez3_41)+ D("RN"+detrazioneRPsez3_36) + D("R2"+detrazioneRPsez4);
        // The total adds the RN section 1 and section 3 detractions to the R2 items; imposta netta
        // also subtracts RN totaleAltreDetrazioni and is floored at zero.
        inserisciCampo("R2"+totaleDetrazioni, comodo);
        comodo = D("R2"+impostaLorda) - D("R2"+totaleDetrazioni)- D("RN" + totaleAltreDetrazioni);
        if (comodo < 0 )
           comodo = 0.00;
        inserisciCampo("R2"+impostaNetta, comodo);
    }
    /**
     * Caps the RP entries against RN complessivo and recomputes RP018003, RP018004 and RP026001;
     * it must follow liquidaComplessivo, and RN oneriDeducibili is copied from RP026001 right
     * after. Without an RP quadro nothing changes.
     */
    private void aggiornaOneri() {
        double previdenza[] = {0.00,0.00};
        double comodo = 0, comodo30 = 0, comodo2 = 0;
        double sommaRigo25 = 0;
        double comodo10 = 0;
        double detrazioniSez1Col3 = 0, detrazioniSez1Col4 = 0, detrazioniSez2 = 0;
        if (!doc.esisteQuadro("RP"))
            return;
        int numMaxModRP = doc.dich.maxModuliDaQuadro("RP");

        // limiti percentuali sul reddito complessivo
        comodo30 = D("RN"+complessivo) * 0.30;
        if (comodo30 < 0)
            comodo30 = 0;
        comodo2 = D("RN"+complessivo) * 0.02;
        if (comodo2 < 0)
            comodo2 = 0;
        comodo10 = D("RN"+complessivo) * 0.10;
        if (comodo10 < 0)
            comodo10 = 0;
        comodo10 = Math.min(comodo10, 70000);

        // limite del rigo RP011
        comodo = D("RA01100900000001") + D("RA01101000000001");
        // RP011001 is capped at RA011009 plus RA011010 plus column 004 of RH rows 1 to 4 whose
        // column 006 is 1.
        if (doc.esisteQuadro("RH")) {
            int numMaxModRH = doc.dich.maxModuliDaQuadro("RH");
            for (int indmod = 1; indmod <= numMaxModRH; indmod++) {
                String mioModello = Util.formNum(8, indmod);
                for (int indriga = 1; indriga <= 4; indriga++) {
                    String miaRiga = Util.formNum(3, indriga);
                    if (D("RH" + miaRiga + "006" + mioModello) == 1 && D("RH" + miaRiga + "004" + mioModello) > 0)
                        comodo += D("RH" + miaRiga + "004" + mioModello);
                }
            }
        }
        if (D("RP01100100000001") > comodo)
            inserisciCampo("RP01100100000001", comodo);

        for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            for (int indriga = 15; indriga <= 17; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
                // Rows 015 to 017 are capped by the code in column 001: 20 and 24 at the 30%
                // figure, 23 at 2%; RP025 code 2 takes the 2% cap and code 3 the 10% one.
                // sommaRigo25 reads each value after any cap.
                if (D("RP" + miaRiga + "001" + mioModello) == 20 && D("RP" + miaRiga + "002" + mioModello) > comodo30)
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo30);
                if (D("RP" + miaRiga + "001" + mioModello) == 23 && D("RP" + miaRiga + "002" + mioModello) > comodo2)
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo2);
                if (D("RP" + miaRiga + "001" + mioModello) == 24 && D("RP" + miaRiga + "002" + mioModello) > comodo30)
                    inserisciCampo("RP" + miaRiga + "002" + mioModello, comodo30);
            }
            if (D("RP025001" + mioModello) == 2 && D("RP025002" + mioModello) > comodo2)
                inserisciCampo("RP025002" + mioModello, comodo2);
            if (D("RP025001" + mioModello) == 3 && D("RP025002" + mioModello) > comodo10)
                inserisciCampo("RP025002" + mioModello, comodo10);
            sommaRigo25 += D("RP025002" + mioModello);
        }

        // totale sezione 1
        for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
            String mioModello = Util.formNum(8, indmod);
            for (int indriga = 4; indriga <= 17; indriga++) {
                String miaRiga = Util.formNum(3, indriga);
                // Section 1 column 3 adds column 001 of rows 7 to 14 and column 002 of rows 4 to 6
                // and 15 to 17, across all modules; column 4 adds RP018002.
                if (indriga != 4 && indriga != 5 && indriga != 6 && indriga != 15 && indriga != 16 && indriga != 17)
                    detrazioniSez1Col3 += D("RP" + miaRiga + "001" + mioModello);
                else
                    detrazioniSez1Col3 += D("RP" + miaRiga + "002" + mioModello);
            }
        }
        detrazioniSez1Col4 = detrazioniSez1Col3 + D("RP01800200000001");

        // previdenza complementare
        if (doc.dich.esisteQuadroRiga("RP024"))
            previdenza = pf.liquidaPrevidenzaComplementare("UPF");
        // Without an RP024 row both previdenza values stay 0 and are still written.
        inserisciCampo("RP02400200000001", previdenza[0]);
        inserisciCampo("RP02400300000001", previdenza[1]);

        // totale sezione 2
        for (int indriga = 19; indriga <= 23; indriga++) {
            // Section 2 reads rows 019 to 023 of the first module only, then adds RP024003 and the
            // capped RP025 sum.
            String miaRiga = Util.formNum(3, indriga);
            detrazioniSez2 += D("RP" + miaRiga + "001" + "00000001");
        }
        detrazioniSez2 = detrazioniSez2 + D("RP02400300000001") + sommaRigo25;
        inserisciCampo("RP01800300000001", detrazioniSez1Col3);
        inserisciCampo("RP01800400000001", detrazioniSez1Col4);
        inserisciCampo("RP02600100000001", detrazioniSez2);
    }
    /**
     * Creates pf from a ModelloUNI06 bound to the document's dich and recB. Outside ASSISTENZA
     * mode an isAggiungibile still false is set true unless the codiceCaricaRappresentante field
     * holds 3, 4, 5 or 8.
     */
    public QuadroRN (ContenutoDocumento doc, String quadroDaLiquidare, String codiceCaricaRappresentante){
        super(doc, "RN",quadroDaLiquidare);
        Modello modello = new ModelloUNI06();
        modello.setDichiarazione(this.doc.dich);
        modello.setRecordB(this.doc.recB);
        pf = new PF(modello);
        if (!Costanti.ASSISTENZA && !isAggiungibile) {
          if(I(codiceCaricaRappresentante)!= 3 &&  I(codiceCaricaRappresentante)!= 4 
              && I(codiceCaricaRappresentante)!= 5 && I(codiceCaricaRappresentante)!= 8)
              isAggiungibile = true;
        }
        
    }
    /**
     * Writes zeros to the listed RN fields, which only takes effect in ASSISTENZA mode given
     * inserisciCampo, and rebuilds the XN quadro.
     */
    protected void preliquidaComponente() {
    	inserisciCampo("RN" + complessivo,0);
   	    inserisciCampo("RN" + deduzioneAbitazione,0);
   	    inserisciCampo("RN" + oneriDeducibili,0);
   	    inserisciCampo("RN" + deduzioneProgressività,0);
   	    inserisciCampo("RN" + deduzioneFamiliari,0);
   	    inserisciCampo("RN" + imponibile,0);
   	    inserisciCampo("RN" + impostaLorda,0);
   	    inserisciCampo("RN" + detrazioneRPsez1,0);
   	    inserisciCampo("RN" + detrazioneRPsez3_41,0);
   	    inserisciCampo("RN" + detrazioneRPsez3_36,0);
   	    inserisciCampo("RN" + detrazioneRPsez4,0);
   	    inserisciCampo("RN" + totaleDetrazioni,0);
   	    inserisciCampo("RN" + detrazioniPatologie,0);
   	    inserisciCampo("RN" + creditoPrimaCasa,0);
   	    inserisciCampo("RN" + creditoOccupazione,0);
   	    inserisciCampo("RN" + totaleAltreDetrazioni,0);
   	    inserisciCampo("RN" + impostaNetta,0);
   	    inserisciCampo("RN" + clausolaAnno,0);
   	    inserisciCampo("RN" + clausolaImponibile,0);
   	    inserisciCampo("RN" + clausolaImpostaLorda,0);
   	    inserisciCampo("RN" + clausolaDetrazioneFamiliari,0);
   	    inserisciCampo("RN" + clausolaDetrazioneLavoro,0);
   	    inserisciCampo("RN" + clausolaAltreDetrazioni,0);
   	    inserisciCampo("RN" + creditiEsteri,0);
   	    inserisciCampo("RN" + clausolaImpostaNetta,0);
   	    inserisciCampo("RN" + ritenuteTotali,0);
   	    inserisciCampo("RN" + differenza,0);
   	    inserisciCampo("RN" + impostaDebito,0);
   	    inserisciCampo("RN" + impostaCredito,0);
   	    inserisciCampo("RN" + creditoResiduo1,0);
   	    inserisciCampo("RN" + creditoResiduo2,0);
   	    inserisciCampo("RN" + creditoResiduo3,0);
        
        // preliquidazione XN
        double deduzione = D("XN" + deduzioneAbitazione);
        double numFigli  = D("XN" + clausolaNumeroFigli);
        // The XN deduzioneAbitazione and clausolaNumeroFigli values are read before this deletion
        // and written back after it, so they are the two XN values that survive.
        doc.dich.eliminaQuadro("XN");
        inserisciCampo("XN" + deduzioneAbitazione,deduzione);
        inserisciCampo("XN" + clausolaNumeroFigli,numFigli);
    	
    }
    /**
     * The family members (Familiari, handed on as the component) are checked first, whether or
     * not this quadro is: liquidaComponente reads the codici fiscali they discard.
     */
    public int liquida() {
        for (int i = 0; i < componenti.size(); i++)
            ((Liquidatore) componenti.elementAt(i)).liquida();
        if (!isAggiungibile) return Costanti.restituisciRC();
        if (BaseTelem.currentSystem == 0) preliquidaComponente();
        liquidaComponente();
        return Costanti.restituisciRC();
    }

    /**
     * Runs the RN computation in dependency order: income and deductions, imponibile, imposta
     * lorda, detractions and imposta netta, the clause choice, credits and withholdings,
     * differenza, the final debit or credit, residual credits and RV. Moving a step earlier makes
     * it read RN or XN fields not yet set.
     */
    protected void liquidaComponente() {
        // record e record familiari
        Familiari fam;
        // The first element of componenti, when present, is taken as Familiari and supplies
        // pf.CFfamiliariScartati; with no components pf gets an empty Vector.
        if (componenti.size() != 0) {
            fam = (Familiari) componenti.elementAt(0); //dati
            pf.CFfamiliariScartati = fam.restituisciCFFamiliariScartati();
        } else {
            pf.CFfamiliariScartati = new Vector<>();
        }

        double comodo = 0;
        // quadro RB
        Sezione sez; 
        // ASSISTENZA mode runs RicercaCanoniConvenzionali on RB rows 1 to 10 and, with
        // AltreCostanti.integrale, liquidaRNImpresa.
        if (Costanti.ASSISTENZA){
        	// M2 ricerca canoni convenzionali
            sez = new RicercaCanoniConvenzionali(doc, "RB", doc.dich.maxModuliDaQuadro("RB"), 1, 10, 12, 14,Costanti.WARNING_CONTROLLI);
            sez.liquida();
            if (AltreCostanti.integrale)            
        	   liquidaRNImpresa();
        }
        //liquidazione 1
        liquidaCreditiFondi();
        // RN deduzioneAbitazione comes from the XN value kept by preliquidaComponente, and without
        // RB the XN value is zeroed. This must precede liquidaComplessivo, which subtracts RN
        // deduzioneAbitazione.
        if (doc.dich.esisteQuadro("RB"))
            inserisciCampo("RN" + deduzioneAbitazione, D("XN"+deduzioneAbitazione));
        else
            inserisciCampo("XN" + deduzioneAbitazione, 0);
        if (!doc.dich.esisteQuadro("FA"))
            inserisciCampo("XN" + clausolaNumeroFigli, 0);
        // liquidaComplessivo sets RN complessivo and XC005001, which aggiornaOneri,
        // liquidaRitenute and liquidaRV read.
        liquidaComplessivo();
        if (Costanti.ASSISTENZA)
            aggiornaOneri();
        controllaDeduzioneAbitazionePrincipale();    
        
        //RN oneri
        String codice = "RN" + oneriDeducibili;
        // RN oneriDeducibili must equal RP026001 exactly, the total aggiornaOneri recomputes in
        // ASSISTENZA mode.
        inserisciCampo("RN" + oneriDeducibili, D("RP02600100000001"));
        if (D(codice) != D("RP02600100000001"))
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice.substring(0, 8), S(codice), D("RP02600100000001"));

        liquidaDeduzioneProgressivita();
        liquidaDeduzioneFamiliari();

        // RN imponibile
        codice = "RN"+imponibile;
        // Example: complessivo 30000, creditiFondi 500, deduzioneAbitazione 1000, oneri 2000,
        // deduzioneProgressività 3000 and deduzioneFamiliari 1500 give 23000; a negative result is
        // stored as 0.
        comodo = D("RN"+complessivo) + D("RN"+creditiFondi) 
               - D("RN"+deduzioneAbitazione) - D("RN"+oneriDeducibili)
               - D("RN"+deduzioneProgressività) - D("RN"+deduzioneFamiliari);
    
        if (comodo < 0 )
            comodo = 0;
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);

        
        // RN imposta Lorda
        
        codice = "RN"+impostaLorda;
        // Imposta lorda comes from pf.liquidaImpostaLorda2004_2005 with year 2005, with a
        // tolerance of 2.
        comodo = pf.liquidaImpostaLorda2004_2005("UPF",2005);
        inserisciCampo(codice,comodo);
        
        if (Math.abs(D(codice) - comodo) > 2)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        
        //RN detrazioni sez 1
        
        codice = "RN"+detrazioneRPsez1;
        // Section 1 detraction is 19% of RP018004, rounded, so 1000 gives 190; the section 3
        // amounts below take 41% of RP030001 and 36% of RP034001, each with a tolerance of 1.
        comodo = Math.round(D("RP01800400000001") * 0.19 );
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);


        //RN detrazioni sez 3
        
        codice = "RN"+detrazioneRPsez3_41;
        comodo = Math.round(D("RP03000100000001") * 0.41 );
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);

        codice = "RN"+detrazioneRPsez3_36;
        comodo = Math.round(D("RP03400100000001") * 0.36 );
        inserisciCampo(codice, comodo);
        if (Math.abs(D(codice) - comodo) > 1)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);

         codice = "RN"+detrazioneRPsez4;
         // liquidaDetrazioniRPsez4 writes and checks RN detrazioneRPsez4 itself; its 30% cap uses
         // the RN imposta lorda set above.
         liquidaDetrazioniRPsez4("RN");
         
        //RN totale detrazioni
        codice = "RN"+totaleDetrazioni;
        comodo = D("RN"+detrazioneRPsez1)+D("RN"+detrazioneRPsez3_41)+D("RN"+detrazioneRPsez3_36)+D("RN"+detrazioneRPsez4);
        inserisciCampo(codice,comodo);
        if (L(codice) != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);
        
        // RN detrazioni patologie
        codice = "RN"+detrazioniPatologie;
        int tolleranza = 0;
        // When RP018001 is 0 the amount is 19% of RP001001 with a tolerance of 1, so 500 gives 95;
        // otherwise it must be 0 exactly.
        if(D("RP01800100000001") == 0){
            comodo = Math.round(0.19 * D("RP00100100000001"));
            tolleranza = 1;
        }else{
            comodo = 0;
            tolleranza = 0;
        }
            
        inserisciCampo("RN" + detrazioniPatologie, comodo);
        if (Math.abs(D(codice) - comodo) > tolleranza)
            DIA(Costanti.CONFERMA,"1018", codice.substring(0, 8), S(codice), comodo);
        // RN crediti prima casa e occupazione
        codice = "RN"+creditoPrimaCasa;
        // CR007 column 001 plus 002 less 003, floored at zero; only a declared amount above it is
        // blocking, and CR009 is handled the same way below.
        comodo = D("CR00700100000001") + D("CR00700200000001") - D("CR00700300000001");
        if (comodo < 0)
            comodo = 0;
        inserisciCampo(codice, comodo);
        if (D(codice) > comodo )
             DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo);   
        
        codice = "RN"+creditoOccupazione;
        comodo = D("CR00900100000001") + D("CR00900200000001") - D("CR00900300000001");
        if (comodo < 0)
            comodo = 0;
        inserisciCampo(codice, comodo);
        
        if (D(codice) > comodo )
             DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), comodo);   
        
        codice = "RN"+totaleAltreDetrazioni;
        comodo = D("RN"+detrazioniPatologie) + D("RN"+creditoPrimaCasa) + D("RN"+creditoOccupazione);
        inserisciCampo("RN"+ totaleAltreDetrazioni, comodo);
        if (L(codice) != comodo)
           DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), comodo);

        //RN imposta netta
        codice = "RN"+impostaNetta;
        // Imposta netta comes from pf.liquidaImpostaNetta2004_2005 for RN; liquidaClausola then
        // decides whether XN carries this or the clause amount.
        comodo = pf.liquidaImpostaNetta2004_2005("UPF","RN");
        inserisciCampo("RN"+ impostaNetta, comodo);
        if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
        //RN clausola e clausola messaggi
        liquidaClausola();           
        
        // Both updates read XN imposta lorda, so they follow liquidaClausola.
        if (Costanti.ASSISTENZA) { //solo x assistenza
            aggiornaRPSezIV();
            if (AltreCostanti.integrale)            
               aggiornaCFC();
        }
        // These three need the XN values from liquidaClausola, and their RN totals feed the
        // differenza below.
        liquidaCreditiEsteri();
        liquidaAltriCreditiImposta();
        liquidaRitenute();
        
        //RN ritenute sospese
        codice = "RN"+ritenuteSospese;
        // RN ritenuteSospese may not exceed RN ritenuteTotali just set by liquidaRitenute.
        if (D(codice) > D("RN"+ritenuteTotali))
        	DIA(Costanti.BLOCCANTE_NO_BP, "4377", codice.substring(0,8),"","");
        
        //RN Altre ritenute
        codice = "RN"+altreRitenute;
        if (L(codice) > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD")  && !doc.dich.esisteQuadro("RH"))
            DIA(Costanti.CONFERMA,"4210",codice.substring(0,8),S("RN"+altreRitenute));
        
        //RN Differenza
        
        codice = "RN"+differenza;
        // differenza can be negative: XN imposta netta 5000 with creditiEsteri 300 and
        // ritenuteTotali 4000 gives 700; with ritenute 6000 it gives -1300.
        comodo = L("XN"+ impostaNetta) -
        		(L("RN"+creditiEsteri) + L("RN"+creditiFondiLimitati)
               + L("RN"+creditiFondiOrdinari) + L("RN"+altriCrediti)
               + L("RN"+ritenuteTotali) + L("RN"+altreRitenute));
        inserisciCampo(codice,comodo);
        if (L(codice) != comodo )
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0,8),S(codice),comodo);  
        
        
        // liquidaCreditiImpresa reads RN differenza, so it comes right after it.
        liquidaCreditiImpresa();
        // Eccedenza
        codice = "RN"+eccedenza;
        // Eccedenza and acconti versati are not written; only a declared value below the RH, RF
        // and RG sum draws a warning.
        comodo = D("RH02200100000001") + D("RF05500600000001") + D("RG03300600000001");
        if (L(codice) < comodo)
            DIA(Costanti.WARNING_CONTROLLI, "4205" , codice.substring(0, 8), S(codice), comodo);
 
        // Acconti sospesi
        codice = "RN"+accontiSospesi;
        if (D(codice) >  D("RN"+accontiVersati))
            DIA(Costanti.BLOCCANTE_NO_BP, "4377" , codice.substring(0, 8), "");
        // Acconti versati
        codice = "RN"+accontiVersati;
        comodo = D("RH02300100000001") + D("RF05500700000001") + D("RG03300700000001");
        if (L(codice) < comodo)
            DIA(Costanti.WARNING_CONTROLLI, "4206" , codice.substring(0, 8), S(codice), comodo);
        // 730 d vesare
        codice = "RN"+irpef730DaVersare;
        // Only one of the two 730 fields may be positive.
        if (D("RN"+irpef730DaVersare) > 0 && D("RN"+irpef730DaRimborsare) > 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "4413" , codice.substring(0, 8), "", "");
        
        // With B9 and B10 both zero, either 730 field being positive is blocking; codice is
        // switched between the two checks so each diagnostic names its own field.
        if (I("B9") == 0 && I("B10") == 0 ) { 
           if (D(codice) > 0)  
               DIA(Costanti.BLOCCANTE_NO_BP, "4211", codice.substring(0, 8), "", "");
           codice = "RN"+irpef730DaRimborsare ;
           if (D(codice) > 0) 
               DIA(Costanti.BLOCCANTE_NO_BP, "4211", codice.substring(0, 8), "", "");
        }
        
        // liq Imposta a debito e a credito
        double credito = 0; double debito = 0;
        // Example: differenza 700, creditiImpresa 0, eccedenza 100, eccedenzaF24 0, acconti 500
        // and no 730 amounts give 100, stored as debito; -80 would give credito 80, and 0 leaves
        // both at 0.
        comodo = D("RN"+differenza) - D("RN"+creditiImpresa)
               - D("RN"+eccedenza) + D("RN"+eccedenzaF24)
               - D("RN"+accontiVersati) - D("RN"+irpef730DaVersare) 
               + D("RN"+irpef730DaRimborsare);   
        if (comodo > 0)
        	debito = comodo;
        else 
        	credito = Math.abs(comodo);
        
        codice = "RN"+impostaDebito;
	    inserisciCampo(codice, debito);
	    if (L(codice) != debito )
	        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0,8),S(codice),debito);  
	    
	    codice = "RN"+impostaCredito;
	    inserisciCampo(codice, credito);
	    if (L(codice) != credito )
	        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0,8),S(codice),credito);  
	    
	    //crediti residui
	    codice = "RN"+creditoResiduo1;
	    // Each residual column may not exceed the RN amount it was split from in
	    // liquidaCreditiResidui.
	    if (D(codice) > D("RN"+detrazioniPatologie))
	         DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0,8),S(codice),D("RN"+detrazioniPatologie));  
		codice = "RN"+creditoResiduo2;
		if (D(codice) > D("RN"+creditoPrimaCasa))
		     DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0,8),S(codice),D("RN"+creditoPrimaCasa));  
		codice = "RN"+creditoResiduo3;
		if (D(codice) > D("RN"+creditoOccupazione))
		     DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0,8),S(codice),D("RN"+creditoOccupazione));
		if (Costanti.ASSISTENZA){
		   if (AltreCostanti.integrale)            
             controllaCoerenzaQuadri();
		   
		}
        
        // liquidaRV runs last because it reads clausola, the RN totals, XC005001 and RL023002 set
        // above.
        liquidaRV();
    }
    /**
     * Sums the income columns of RA through RM into comodo, then sets RN complessivo and the
     * XC005001 flag according to whether RC005001 is subtracted.
     */
    private void liquidaComplessivo() {
        double comodo = 0;   // comodo e' l'imponibile da tutti i redditi
        double calcolato = 0; // calcolato e' il complessivo
        String codice;
        
        comodo = D("RA01100900000001") + D("RA01101000000001") +
                 D("RB01100800000001") +
                 D("RC00500200000001") + D("RC00900100000001") +
                 D("RD01600100000001") +
                 D("RE02100100000001") + D("RE02200200000001") +
                 D("RF05400100000001") + D("RG03200100000001") +
                 D("RH01600100000001") + D("RT01600100000001") +
                                         D("RT02200100000001") +
                 D("RL00300200000001") + D("RL01800100000001") +
                 D("RL02100200000001") + D("RL02900100000001") +
                 D("RM01500100000001");
         
        // trattamento deduzioni su redditi di lavoro dipendente
        if (comodo -D("RC00500100000001") - D("RN" + deduzioneAbitazione) > 9296) {
            // Example: comodo 12000, RC005001 2000 and deduzioneAbitazione 500 leave 9500, above
            // 9296, so complessivo stays 12000 and the flag is 0; comodo 10000 leaves 7500, so
            // complessivo is 8000 and the flag is 1.
            calcolato = comodo;
            inserisciCampo("XC00500100000001", 0); // K.O.
        }
        else
        { calcolato = comodo - D("RC00500100000001");  
           inserisciCampo("XC00500100000001", 1); // OK
        }
        // impostaDatiQuadroC reads XC005001, so it runs after the flag is written.
        impostaDatiQuadroC();
        codice = "RN" + complessivo;
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato) 
           DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
      
    }
    /**
     * Sums column 003 of RC rows 1 to 4 over every module by the code in column 001: 0 or 2 to
     * lavDip, 1 to pens, 3 to lavSoc. XC005004 gets pens, and XC005005 gets lavDip plus lavSoc
     * only when XC005001 is 0.
     */
    private void impostaDatiQuadroC() {
        String mod1 = "00000001";
        double sezI=0, lavDip=0, pens=0,lavSoc=0,totLavDipConDeduz=0;
        String quadro = "RC";
      // redditi di lavoro dip.
        int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
           String mioModello = Util.formNum(8, indmod);
           for (int indriga = 1; indriga <= 4; indriga++) {
              String miaRiga = Util.formNum(3, indriga);
              sezI +=  D(quadro + miaRiga + "003" + mioModello);
              if (D(quadro + miaRiga + "001" + mioModello) == 0 || D(quadro + miaRiga + "001" + mioModello) == 2) {
                  lavDip += D(quadro + miaRiga + "003" + mioModello); //cod cau = 0 || 2
              }
              if (D(quadro + miaRiga + "001" + mioModello) == 1) {
                  pens += D(quadro + miaRiga + "003" + mioModello);
              }
              if (D(quadro + miaRiga + "001" + mioModello) == 3) {
                  lavSoc += D(quadro + miaRiga + "003" + mioModello);
              }
           }
        }
        // lavoro dipendente ed eventualmente lavSoc
        totLavDipConDeduz = lavDip;
        if(D("XC005001" + mod1) == 0 ){
            totLavDipConDeduz += lavSoc;
            
         }
        inserisciCampo("XC005004" + mod1, pens);
        inserisciCampo("XC005005" + mod1, totLavDipConDeduz);    
    }
    /**
     * Builds the 2004 alternative in R4: imponibile also subtracts deduzioneProgressività but not
     * deduzioneFamiliari, imposta lorda uses pf.liquidaImpostaLorda2004_2005 with 2004, and the
     * three pf.liquidaDetrazioneLavDipPensAut2004 amounts fill C002, C003 and C006. The total
     * reuses R2A and R2B from the 2002 pass.
     */
    private void liquidaNormativa2004() {
        double [] comodo3 = {0,0,0};
        double comodo = 0;
        String codice = "R4" + imponibile;
        comodo = D("RN"+complessivo) + D("RN"+creditiFondi)
               - D("RN"+deduzioneAbitazione)
               - D("RN"+oneriDeducibili)
               - D("RN"+deduzioneProgressività);
        if (comodo < 0 )
           comodo = 0;
        inserisciCampo("R4" + imponibile,comodo);
        codice = "R4" + impostaLorda;
        comodo = pf.liquidaImpostaLorda2004_2005("UPF",2004);
        inserisciCampo(codice, comodo);
        comodo3 = pf.liquidaDetrazioneLavDipPensAut2004("UPF");
        inserisciCampo("R4C0000200000001", comodo3[0]);
        inserisciCampo("R4C0000300000001", comodo3[1]);
        inserisciCampo("R4C0000600000001", comodo3[2]);
        // C007 is the largest of the three amounts, not their sum: 500, 0 and 300 give 500.
        comodo = Math.max(comodo3[0] , Math.max(comodo3[1],comodo3[2]));
        inserisciCampo("R4C0000700000001", comodo);
        
        liquidaDetrazioniRPsez4("R4");
        comodo = D("R2A0000100000001") + D("R2B0000100000001") + D("R4C0000700000001") + D("RN"+detrazioneRPsez1)
               + D("RN"+detrazioneRPsez3_41) + D("RN"+detrazioneRPsez3_36)+ D("R4"+detrazioneRPsez4);
        inserisciCampo("R4"+ totaleDetrazioni, comodo);
        inserisciCampo("R4"+ totaleAltreDetrazioni, L("RN"+totaleAltreDetrazioni));
        comodo = pf.liquidaImpostaNetta2004_2005("UPF","R4");
        inserisciCampo("R4"+impostaNetta, comodo);
    }
    /**
     * Rounds the value to a whole number with Math.round, so 190.5 becomes 191 and -2.5 becomes
     * -2. In ASSISTENZA mode every code is written; otherwise only codes starting with X, Y or Z
     * or with R2 or R4, so RN, RV and RP values keep their declared amounts in that mode.
     */
    protected void inserisciCampo(String codice, double valore) {
        valore = Math.round(valore);
        if (Costanti.ASSISTENZA)
            doc.dich.scriviValoreCampo(codice,valore);
        else if (codice.charAt(0)=='X'|| codice.charAt(0)=='Y'|| codice.charAt(0)=='Z'||
        		 codice.substring(0,2).equals("R2")||codice.substring(0,2).equals("R4"))
             	doc.dich.scriviValoreCampo(codice,valore);
    }
}
