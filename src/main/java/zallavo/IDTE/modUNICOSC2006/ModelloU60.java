/*
 * Assembles, for a 2006 declaration document, the tree of frontespizio sections and quadri that
 * the inherited Liquidatore works on, after first copying values read from the document into the
 * static fields of Inf and Costanti. Both public constructors funnel into one private constructor.
 * A non-empty quadroDaLiquidare switches on Costanti.ASSISTENZA: several frontespizio sections are
 * then dropped, and quadri RM, RQ, CE and an extra RK section are added. An empty one builds the
 * full declaration, with confirmation levels read from the document. Because the settings are
 * static, each construction overwrites the values the previous one left.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2006.BanchePoste;
import zallavo.IDTE.liquidatori2006.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.ControlloContabile;
import zallavo.IDTE.liquidatori2006.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2006.FirmaDichiarante;
import zallavo.IDTE.liquidatori2006.Frontespizio;
import zallavo.IDTE.liquidatori2006.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.QuadriCompilati;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.liquidatori2006.Rappresentante;
import zallavo.IDTE.liquidatori2006.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneAggiungibile;
import zallavo.IDTE.liquidatori2006.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2006.VistoConformita;
import zallavo.IDTE.modCNM2006.SezioneConImportoObbligatorio;
import zallavo.IDTE.modCNM2006.SezioneIIIQuadroNI;
import zallavo.IDTE.modCNM2006.SezioneIQuadroNI;
import zallavo.IDTE.modUNICO2006.CodiciStatistici;
import zallavo.IDTE.modUNICO2006.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2006.QuadroAC;
import zallavo.IDTE.modUNICO2006.QuadroEC;
import zallavo.IDTE.modUNICO2006.QuadroFC;
import zallavo.IDTE.modUNICO2006.QuadroRP;
import zallavo.IDTE.modUNICO2006.QuadroRV;
import zallavo.IDTE.modUNICO2006.QuadroRY;
import zallavo.IDTE.modUNICO2006.SezioneCFC;
import zallavo.IDTE.modUNICO2006.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2006.SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo;
import zallavo.IDTE.modUNICO2006.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2006.SezioneRedditiEsteriDaImputare;
import zallavo.IDTE.modUNICO2006.StudiParametri;
import zallavo.IDTE.modUNICO2006.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICO2006.TelefonoFaxEmail;
import zallavo.IDTE.modUNICO2006.TipoDichiarazione;
import zallavo.IDTE.modUNICO2006.TipoDichiarazioneIVA;

/**
 * Every section and quadro below is built with the same doc, so they all read fields of one
 * document.
 */
public class ModelloU60 extends Liquidatore {
    /**
     * Single-quadro entry point with fixed supplier values: type 1, a code of X characters, zero
     * sending numbers and no studi or parametri. Any non-empty quadroDaLiquidare puts the run in
     * assistance mode. A null one fails with a NullPointerException at the first equals call in
     * impostaCostanti.
     */
    public ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare) {
        this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", 0, 0, false, false);
    }

    /**
     * Full-declaration entry point: passing "" makes impostaCostanti take the branch that reads
     * confirmation and bank flags from fields B239 and B252.
     */
    public ModelloU60(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio, boolean studi, boolean parametri) {
        this(doc, "", tipo_fornitore, cf_fornitore, prog_invio, num_invio, studi, parametri);
    }

    private ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio, boolean studi, boolean parametri) {
        super(doc);
        Sezione sez;
        // Must run before anything else is built, because the code below reads Inf.ANNO_MODELLO,
        // Inf.DATA_INIZIO and Costanti.ASSISTENZA. Calling it later would build the sections with
        // whatever the previous document left in those static fields.
        impostaCostanti(quadroDaLiquidare, tipo_fornitore);

        // Frontespizio
        Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
        aggiungi(frontespizio);

        // Tipo di dichiarazione
        Sezione sezRedditi = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"RC", "RF", "RG", "RH", "RI", "RK", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY", "RZ", "CE", "EC", "FC", "TN", "GN", "GC"}, prog_invio, num_invio, "B11");
        Sezione sezIrap = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"IC"}, prog_invio, num_invio, "B12");
        Sezione sezVO = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"VO"}, prog_invio, num_invio, "B19");
        Sezione sezIVA = new TipoDichiarazioneIVA(doc, frontespizio.getQuadro(), new String[]{"VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VK", "VL", "VT"}, prog_invio, num_invio, "B13", "B19", "B28", "B209", "B67", "B68", "B95", "B96");
        Sezione sez770 = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX"}, prog_invio, num_invio, "B14");
        Sezione sezAC = new TipoDichiarazione(doc, frontespizio.getQuadro(), new String[]{"AC"}, prog_invio, num_invio, "B18");
        // Receives B23 and B24, the same fields impostaCostanti uses to set Inf.CONSOLIDATO and
        // Inf.TRASPARENZA.
        Sezione sezConsolidatoTrasparenza = new ConsolidatoTrasparenza(doc, frontespizio.getQuadro(), "B23", "B24", "B167", "B166");

        // Frontespizio 
        sez = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B9", "B10");
        frontespizio.aggiungi(sez);

        // Created outside the ASSISTENZA block, like the type sections, so it can be attached
        // again for RX. Its groups reuse B11, B18, B13, B12 and B14 from the sections above, and
        // B16 and B17 from StudiParametri.
        Sezione sezConferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(),
                "B8", 239, 243,
                new String[]{"B11", "B18"},
                new String[]{"B13"},
                new String[]{"B12"},
                new String[]{"B14"},
                new String[]{"B16", "B17"});

        // In assistance mode, which any non-empty quadroDaLiquidare sets, the type, informative,
        // studi, confirmation and BanchePoste sections are skipped. The studi and parametri
        // arguments then have no effect.
        if (!Costanti.ASSISTENZA) {
            frontespizio.aggiungi(sezRedditi);
            frontespizio.aggiungi(sezIrap);
            frontespizio.aggiungi(sezIVA);
            frontespizio.aggiungi(sez770);
            frontespizio.aggiungi(sezVO);
            frontespizio.aggiungi(sezAC);
            // Informativa
            frontespizio.aggiungi(sezConsolidatoTrasparenza);
            Sezione sezStudi = new StudiParametri(doc, frontespizio.getQuadro(), "B16", "B17", studi, parametri);
            frontespizio.aggiungi(sezStudi);
            // Condizioni di ammissibilita
            frontespizio.aggiungi(sezConferma);
            //U6006
            sez = new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6006", "U06_BanchePoste");
            frontespizio.aggiungi(sez);
        }//IF ASSISTENZA

        // Added in both modes. DatePeriodoImposta receives the year 2006 that impostaCostanti has
        // just stored.
        sez = new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27");
        frontespizio.aggiungi(sez);

        sez = new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "U06_ResidenzaPNFContribuente", false);
        frontespizio.aggiungi(sez);

        sez = new DatePeriodoImposta(doc, frontespizio.getQuadro(), "B67", "B68", Inf.ANNO_MODELLO);
        frontespizio.aggiungi(sez);

        sez = new CodiciStatistici(doc, frontespizio.getQuadro(), "B71", "B72", "B73", "B85");
        frontespizio.aggiungi(sez);

        sez = new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U06_TelefonoFaxEmail");
        frontespizio.aggiungi(sez);

        sez = new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U06_Rappresentante", true, false);
        frontespizio.aggiungi(sez);

        sez = new FirmaDichiarante(doc, frontespizio.getQuadro(), "B210");
        frontespizio.aggiungi(sez);

        sez = new ControlloContabile(doc, frontespizio.getQuadro(), "B212", "B213", "B214");
        frontespizio.aggiungi(sez);

        // Each list has exactly as many entries as its numeric span has values. There are 38
        // codes, the ZZ entries included, for 137 to 174, and 13 codes for 187 to 199. Adding or
        // removing a code without changing the span breaks that match.
        Sezione quadri_redditi = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[]{"ZZ", "ZZ", "RC", "ZZ", "ZZ", "RF", "RG", "RH", "RI", "RK", "ZZ", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "RY", "RZ", "ZZ", "ZZ", "CE", "EC", "FC", "TN", "GN", "GC", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "NI"}, 137, 174, prog_invio, num_invio);
        Sezione quadri_770 = new QuadriCompilati(doc, frontespizio.getQuadro(), new String[]{"SF", "SG", "SH", "SI", "SK", "SL", "SM", "SO", "SP", "SQ", "SR", "ST", "SX"}, 187, 199, prog_invio, num_invio);
        if (!Costanti.ASSISTENZA) {
            frontespizio.aggiungi(quadri_redditi);
            frontespizio.aggiungi(quadri_770);
            // Inf.DATA_INIZIO is either the text of B67 or the default 01012005 that
            // impostaCostanti computed.
            sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U06_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO);
            frontespizio.aggiungi(sez);
            sez = new VistoConformita(doc, frontespizio.getQuadro(), "B224", "B225", "B226", "B228", tipo_fornitore);
            frontespizio.aggiungi(sez);
            sez = new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B229", "B230", "B231", 224, 228, tipo_fornitore);
            frontespizio.aggiungi(sez);
        }//IF ASSISTENZA

        // Quadri
        Quadro q = new QuadroAC(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new Quadro(doc, "NI", quadroDaLiquidare);
        // A generic Quadro receives its sections only when isAggiungibile is true; otherwise
        // nothing for NI is registered at all.
        if (q.isAggiungibile) {
            aggiungi(q);
            // Sezione I
            sez = new SezioneIQuadroNI(doc, q.getNumMaxMod(), true);
            q.aggiungi(sez);

            // Sezione II
            sez = new SezioneConImportoObbligatorio(doc, "NI", q.getNumMaxMod(), 8, 13, new int[]{2}, false);
            q.aggiungi(sez);

            // Sezione III
            sez = new SezioneIIIQuadroNI(doc, q.getNumMaxMod());
            q.aggiungi(sez);

        }

        q = new Quadro(doc, "RC", quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            Sezione sezI, sezII, sezIII;
            boolean sezObbligatoria;
            // Every module from 1 to getNumMaxMod gets the same four sections, numbered 1 to 19,
            // 20 to 48, 49 to 52 and 53 to 56. A quadro with 3 modules therefore yields 12
            // SezioneAggiungibile objects plus their parts.
            for (int m = 1; m <= q.getNumMaxMod(); m++) {
                // SEZIONE I
                sezI = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 19);
                q.aggiungi(sezI);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
                sezI.aggiungi(sez);
                // Parts that hang under a SezioneAggiungibile receive its isAggiungibile flag. The
                // loss sections are attached straight to the quadro instead.
                sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezI.isAggiungibile);
                sezI.aggiungi(sez);
                sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 9, sezI.isAggiungibile);
                sezI.aggiungi(sez);
                // <Perdite fiscali>
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 13, 19);
                q.aggiungi(sez);

                // SEZIONE II
                sezObbligatoria = true;
                // Section II is mandatory only in module 1: for m = 1 the flag stays true, and for
                // m = 2 and beyond it becomes false.
                if (m > 1) {
                    sezObbligatoria = false;
                }
                sezII = new SezioneAggiungibile(doc, q.getQuadro(), m, 20, 48, sezObbligatoria, new int[]{26, 27, 28, 29, 30, 32, 33, 34, 35});
                q.aggiungi(sezII);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 20, sezII.isAggiungibile);
                sezII.aggiungi(sez);
                // <Disavanzo risultante dalla liquidazione>
                sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 24, 30, 20);
                q.aggiungi(sez);
                // <Avanzo risultante dalla liquidazione>
                sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 31, 35, 20);
                q.aggiungi(sez);
                // <Perdite risultanti dai bilanci>
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 42, 48);
                q.aggiungi(sez);

                // SEZIONE III
                sezIII = new SezioneAggiungibile(doc, q.getQuadro(), m, 49, 52);
                q.aggiungi(sezIII);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 49, sezIII.isAggiungibile);
                sezIII.aggiungi(sez);

                // SEZIONE IV
                sezIII = new SezioneAggiungibile(doc, q.getQuadro(), m, 53, 56);
                q.aggiungi(sezIII);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 53, sezIII.isAggiungibile);
                sezIII.aggiungi(sez);

            }
        }

        q = new QuadroRF(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRG(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRH(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRI(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRK(doc, quadroDaLiquidare);
        aggiungi(q);
        if (Costanti.ASSISTENZA) {
            if (q.isAggiungibile) {
                // Added to the liquidator itself rather than to quadro RK, and only in assistance
                // mode when RK can be added.
                sez = new SezioneRKUtilizzoEccedenze(doc, 4);
                aggiungi(sez);
            }
        }

        if (Costanti.ASSISTENZA) {
            // RM here, and RQ further down, are built only in assistance mode.
            q = new QuadroRM(doc, quadroDaLiquidare);
            aggiungi(q);
        }

        q = new QuadroRO(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRP(doc, quadroDaLiquidare);
        aggiungi(q);

        if (Costanti.ASSISTENZA) {
            q = new QuadroRQ(doc, quadroDaLiquidare, 4);
            aggiungi(q);
        }

        q = new Quadro(doc, "RR", quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            Sezione sezI, sezII;
            boolean sezObbligatoria;
            // Same layout as RC, but with two sections per module, numbered 1 to 16 and 17 to 44.
            // Section II is mandatory only for m = 1, and the disavanzo and avanzo sections point
            // back to 17.
            for (int m = 1; m <= q.getNumMaxMod(); m++) {
                // SEZIONE I
                sezI = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 16);
                q.aggiungi(sezI);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
                sezI.aggiungi(sez);
                sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezI.isAggiungibile);
                sezI.aggiungi(sez);
                sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 5, sezI.isAggiungibile);
                sezI.aggiungi(sez);
                // <Perdite fiscali>
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 10, 16);
                q.aggiungi(sez);

                // SEZIONE II
                sezObbligatoria = true;
                if (m > 1) {
                    sezObbligatoria = false;
                }
                sezII = new SezioneAggiungibile(doc, q.getQuadro(), m, 17, 44, sezObbligatoria, new int[]{22, 23, 24, 25, 26, 28, 29, 30, 31});
                q.aggiungi(sezII);
                // <Operazioni straordinarie nell'anno>
                sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 17, sezII.isAggiungibile);
                sezII.aggiungi(sez);
                // <Disavanzo risultante dalla liquidazione>
                sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 20, 26, 17);
                q.aggiungi(sez);
                // <Avanzo risultante dalla liquidazione>
                sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 27, 31, 17);
                q.aggiungi(sez);
                // <Perdite risultanti dai bilanci>
                sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 38, 44);
                q.aggiungi(sez);

            }
        }

        q = new QuadroRS(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // Prospetto crediti
            sez = new ProspettoCrediti(doc, q.getQuadro(), 51);
            q.aggiungi(sez);

            // Controllate
            sez = new SezioneCFC(doc, q.getNumMaxMod(), 75, 76);
            q.aggiungi(sez);
        }

        q = new QuadroRT(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRV(doc, quadroDaLiquidare);
        aggiungi(q);

        // Quadro RY
        q = new QuadroRY(doc, quadroDaLiquidare);
        aggiungi(q);

        // Quadro RZ
        q = new QuadroRZ(doc, quadroDaLiquidare);
        aggiungi(q);
        
        if (Costanti.ASSISTENZA) {
            q = new Quadro(doc, "CE", quadroDaLiquidare);
            if (q.isAggiungibile) {
                aggiungi(q);
                // <Redditi prodotti all'estero>
                sez = new SezioneRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 1, 3, "UNI06_SezioneRedditiEsteri_CE",
                        D("RN00500200000001")
                        +D("RN00100100000001"),D("RN00800100000001"), D("RN01000100000001"),Inf.aliquote);
                q.aggiungi(sez);
                // <Credito di imposta - determinazione>
                sez = new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 4, 5);
                q.aggiungi(sez);
                // <Redditi prodotti all'estero>
                TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6(S("B2"));
                sez = new SezioneCreditiRedditiEsteriComma6(doc, "CE", q.getNumMaxMod(), 6, 8, "UNI06_SezioneRedditiEsteri_CE_comma6",
                        L("RN00500200000001")+L("RN00100100000001"),L("RN00800100000001"), tabellaCrediti);
                q.aggiungi(sez);
                // <Credito di imposta - determinazione>
                sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, q.getQuadro(), q.getNumMaxMod(), 9, 10, tabellaCrediti);
                q.aggiungi(sez);
                // <Credito di imposta - determinazione>
                sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, q.getQuadro(), q.getNumMaxMod(), 11, 16, tabellaCrediti);
                q.aggiungi(sez);
                // <Credito di imposta - riepilogo>
                sez = new SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(doc, q.getQuadro(), q.getNumMaxMod(), 17);
                q.aggiungi(sez);
            }//IF CAMPI
        }//IF ASSISTENZA

        q = new QuadroEC(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroFC(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroRN(doc, quadroDaLiquidare);
        aggiungi(q);

        q = new QuadroTN(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // <Imprese in contabilita' ordinaria - crediti di imposta>
            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 16, 20);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 21, 23);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 24, 28);
            q.aggiungi(sez);
        }

        q = new QuadroGN(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            aggiungi(q);
            // <Imprese in contabilita' ordinaria - crediti di imposta>
            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 20, 24);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 25, 27);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 28, 32);
            q.aggiungi(sez);
        }

        q = new QuadroGC(doc, quadroDaLiquidare);
        if (q.isAggiungibile) {
            // >>ASSISTENZA
            int rc = Costanti.CONFERMA;
            if (Costanti.ASSISTENZA) {
                rc = 4;
            }
            aggiungi(q);
            // <Imprese in contabilita' ordinaria - crediti di imposta>
            sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 20, 24, rc);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 25, 27);
            q.aggiungi(sez);
            sez = new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 28, 32);
            q.aggiungi(sez);

        }

        q = new QuadroRX(doc, quadroDaLiquidare);
        aggiungi(q);
        // Sezioni del frontespizio aggiunte anche quando si liquida il quadro RX
        if (quadroDaLiquidare.equals("RX")) { //CONTROLLO la pagina da liquidare
            aggiungi(sezRedditi);
            aggiungi(sezIrap);
            aggiungi(sezVO);
            aggiungi(sezIVA);
            aggiungi(sez770);
            aggiungi(sezAC);
            aggiungi(quadri_redditi);
            aggiungi(quadri_770);
            aggiungi(sezConferma);
        }
    }

    /**
     * Field initializers run right after super(doc) returns and before the rest of the constructor
     * body, so these codes are already set when impostaCostanti reads them.
     */
    String dataInizio = "B67";
    String dataFine = "B68";

    private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore) {
        // Set first, because the default dates below are derived from it.
        Inf.ANNO_MODELLO = 2006;

        // Only the value 1 enables each flag. Zero or any other value sets it false, so a true
        // left over from an earlier document is always overwritten.
        if (L("B23") == 1L) {
            Inf.CONSOLIDATO = true;
        } else {
            Inf.CONSOLIDATO = false;
        }
        if (L("B24") == 1L) {
            Inf.TRASPARENZA = true;
        } else {
            Inf.TRASPARENZA = false;
        }
        // A zero reading of B67 means no start date. The default is "0101" followed by 2006 - 1,
        // giving 01012005: day, month and year with no separators.
        if(L(dataInizio)==0L){
          // g + m + a
          Inf.DATA_INIZIO = new StringBuffer("0101").append(Inf.ANNO_MODELLO -1).toString();
        }else {
          Inf.DATA_INIZIO = S(dataInizio);
        }

        // Likewise, an unset end date becomes "3112" plus 2005, that is 31122005.
        if(L(dataFine)==0L){
          // g + m + a
          Inf.DATA_FINE = new StringBuffer("3112").append(Inf.ANNO_MODELLO-1).toString();
        }else {
          Inf.DATA_FINE = S(dataFine);
        }
        

        //Anno di riferimento = max tra l'anno di inizio periodo d'imposta e l'anno 2005
        Costanti.ANNO_RIFERIMENTO = Math.max(2005, Integer.parseInt(Inf.DATA_INIZIO.substring(4, 8)));
        //Anno di presentazione = anno di riferimento + 1
        Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO+1;
        
        // Runs after the years are set and before the levels below are assigned.
        Costanti.azzeraRC();

        // Modificati i flag operativi dell'applicazione in base all'invocazione
        if (quadroDaLiquidare.equals("")) {
            Costanti.ASSISTENZA = false;
            Costanti.WARNING_CONTROLLI = 4;
            if (L("B239") == 1L) {
                Costanti.CONFERMA = 8;
            } else {
                Costanti.CONFERMA = 14;
            }
            if (((tipo_fornitore == 7 || tipo_fornitore == 8) && L("B252") == 1L)) {
                Costanti.BLOCCANTE_NO_BP = 4;
            } else {
                Costanti.BLOCCANTE_NO_BP = 16;
            }

        } else {
            // Any non-empty quadro name, whichever quadro it is, turns on assistance mode and sets
            // all three levels to 16.
            Costanti.ASSISTENZA = true;
            Costanti.WARNING_CONTROLLI = 16;
            Costanti.CONFERMA = 16;
            Costanti.BLOCCANTE_NO_BP = 16;
        }
    }
}
