/*
 * Validates the FA section of a declaration, where row 1 is the spouse and rows 2 to 6 of each
 * module hold other family members, and reports problems through DIA. liquidaComponente is the
 * entry point: it runs controllaFA, checks each existing row while summing months of charge, then
 * calls liquidaGE for per-fiscal-code totals and, under Costanti.ASSISTENZA, checks the declared
 * number of children. Values are read and written by keys built from section, three-digit row,
 * column and eight-digit module number. The constructor binds a PF helper whose
 * CFfamiliariScartati list is reset by each liquidaComponente run, filled by liquidaGE and exposed
 * by restituisciCFFamiliariScartati.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.PF;
import zallavo.IDTE.liquidatori2006.Quadro;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

import java.util.Enumeration;
import java.util.Vector;

public class Familiari extends Quadro {
    /**
     * Built in the constructor over its own ModelloUNI06; it holds CFfamiliariScartati and counts
     * children for the assistance check.
     */
    private PF pf;
    /**
     * Field-name prefix of the foreign-country value; any nonzero value there turns on the checks
     * that months and percentages be zero.
     */
    String codicePaeseEstero;
    /**
     * Field-name prefix of the declared number of children; the module suffix "00000001" is
     * appended to read or write it.
     */
    String numeroFigli;
    
    /**
     * Pre-check on rows 2 to 6 of every module: a nonzero A07 percentage together with "C" in B07
     * is blocking, with a different message code and target under ASSISTENZA, and column 006 above
     * column 005 asks for confirmation.
     */
    private void controllaFA() {
        String mioModello;
        String quadroRiga;

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (int indriga = 2; indriga <= 6; indriga++) {
                // Uses the inherited quadro field, so keys look like FA002 plus column plus module
                // number when that field is FA.
                quadroRiga = quadro + Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
                    if (D(quadroRiga + "A07" + mioModello) != 0 && S(quadroRiga + "B07" + mioModello).equals("C")) {
                        if (Costanti.ASSISTENZA) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4002", quadroRiga + "A07" + mioModello, "", "");
                        }
                        else {
                            DIA(Costanti.BLOCCANTE_NO_BP, "4367", quadroRiga + "   " + mioModello, "", "");
                        }
                    }
                    if (L(quadroRiga + "006" + mioModello) > L(quadroRiga + "005" + mioModello)) {
                        DIA(Costanti.CONFERMA, "4004", quadroRiga + "005" + mioModello, "", "");
                    }
                } /*if(la riga esiste)*/
            } /*for(indriga)*/
        } /*for(modello)*/
    }

    /**
     * Order matters: controllaFA first, then the row checks and totals, then liquidaGE, which
     * appends to the list reset just below, then the children count check.
     */
    protected void liquidaComponente() {
        controllaFA();

        String miaRiga;
        String mod1 = "00000001";

        // Rebuilt on every run, so restituisciCFFamiliariScartati reflects only the latest run.
        pf.CFfamiliariScartati = new Vector();

        String quadroRiga;
        String relazParent;
        String cfFamiliare;
        int mesiCarico;
        String percDetrazC;
        double perc;
        int mesiMinore3Anni;
        String campoCFfamiliare;
        String campoAltroFiglio;
        int rcAppo;
        String mioModello;
        // This local hides the inherited quadro field; the loop below always works on FA, while
        // controllaFA and the lookup helpers use the inherited field.
        String quadro = "FA";

        //variabili per l'eccesso di mesi di carico
        int numMesiC = 0;
        // numMesiC sums spouse months and numMesiF months of children marked C in B07, each row
        // only when its months are at most 12; mesiCaricoPrimoFiglio sums row 2 months with no
        // such limit.
        int numMesiF = 0;
        int mesiCaricoPrimoFiglio = 0;

        int[] comodo2 = new int[2];
        // Two-digit birth years from three years before ANNO_RIFERIMENTO up to it, e.g. 02, 03,
        // 04, 05 for a reference year of 2005; only these years give restituisciMesiMinore3Anni a
        // nonzero result.
        String[] anni_minore3 = new String[] { Util.formNum(2, Costanti.ANNO_RIFERIMENTO - 2000 - 3),
            Util.formNum(2, Costanti.ANNO_RIFERIMENTO - 2000 - 2), Util.formNum(2, Costanti.ANNO_RIFERIMENTO - 2000 - 1),
            Util.formNum(2, Costanti.ANNO_RIFERIMENTO - 2000) };

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);
            for (int indriga = 1; indriga <= 6; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                quadroRiga = quadro + miaRiga;
                if (doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {

                    // Columns read per row: 001 relationship, 004 fiscal code, 005 months of
                    // charge, 006 months under three, B07 marker and A07 percentage; the code
                    // treats "0" as an empty value.
                    relazParent = S(quadroRiga + "001" + mioModello).trim();
                    cfFamiliare = S(quadroRiga + "004" + mioModello).trim();
                    mesiCarico = I(quadroRiga + "005" + mioModello);
                    // Read before column 006 may be filled below, so the relationship A check
                    // later sees the value as entered.
                    mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
                    percDetrazC = S(quadroRiga + "B07" + mioModello).trim();
                    perc = D(quadroRiga + "A07" + mioModello);

                    if (relazParent.equals("0")) {
                        DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "001" + mioModello, "", "");
                    }

                    // A code equal to the B2 value draws 4039; a missing code is reported with
                    // severity 4.
                    if (!cfFamiliare.equals("0")) {
                        if (cfFamiliare.equals(S("B2"))) {
                            DIA(Costanti.WARNING_CONTROLLI, "4039", quadroRiga + "004" + mioModello, "", "");
                        }
                    }
                    else {
                        DIA(4, "1016", quadroRiga + "004" + mioModello, "", "");
                    }

                    // Either a C marker or a positive percentage requires months of charge.
                    if (percDetrazC.equals("C") || perc > 0) {
                        if (mesiCarico == 0)
                            DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "005" + mioModello, "", "");
                    }

                    // Only a code that is not all digits and passes Util.controlloCF is used;
                    // derived months are capped at the months of charge, e.g. 10 derived with 7
                    // months of charge gives 7.
                    if (!cfFamiliare.equals("0") && !Util.isNumericoAssoluto(cfFamiliare) && Util.controlloCF(cfFamiliare)) {
                        int mesiMinore3AnniCalcolati = Math.min(mesiCarico, restituisciMesiMinore3Anni(cfFamiliare, anni_minore3));

                        // An empty column 006 is filled with the derived value; a stated value
                        // above it then draws 4382.
                        if (L(quadroRiga + "006" + mioModello) == 0) {
                            inserisciCampo(quadroRiga + "006" + mioModello, (long) mesiMinore3AnniCalcolati);
                        }
                        if (I(quadroRiga + "006" + mioModello) > mesiMinore3AnniCalcolati) {
                            //	ridurre i mesi
                            DIA(Costanti.WARNING_CONTROLLI, "4382", quadroRiga + "006" + mioModello, "", "");
                        }
                    }

                    // With a foreign country set, row 1 must show zero months and other rows no
                    // marker or percentage; severity is CONFERMA, or 4 under ASSISTENZA.
                    if (L(codicePaeseEstero) != 0) {
                        rcAppo = Costanti.CONFERMA;
                        if (Costanti.ASSISTENZA)
                            rcAppo = 4;

                        if (indriga == 1) {
                            if (mesiCarico > 0) {
                                //	Deve essere zero. Indicare comunque i mesi di detrazione del coniuge o
                                //	del primo figlio. In assistenza bloccante, conferma in produzione.
                                DIA(rcAppo, "4056", quadroRiga + "005" + mioModello, "", "");
                            }
                        }
                        else {
                            if (!percDetrazC.equals("0") || perc > 0) {
                                //	Deve essere zero. Indicare comunque solo i figli fiscalmente a carico.
                                //	In assistenza bloccante, conferma in produzione.
                                DIA(rcAppo, "4050", quadroRiga + "A07" + mioModello, "", "");
                            }
                        }
                    }

                    if (indriga == 1) { //CONIUGE
                        // Row 1 with neither code nor months draws 4037; a valid code is looked up
                        // among rows 2 to 6 and a match is reported on that row's code field.
                        if (cfFamiliare.equals("0") && mesiCarico == 0) {
                            DIA(Costanti.WARNING_CONTROLLI, "4037", quadroRiga + "001" + mioModello, "", "");
                        }
                        if (!cfFamiliare.equals("0") && Util.controlloCF(cfFamiliare)) {
                            //	verifica se ce un figlio con la stessa C.F
                            campoCFfamiliare = liquidaFAcodFiscConiuge(cfFamiliare);
                            if (campoCFfamiliare != null) {
                                DIA(Costanti.WARNING_CONTROLLI, "4038", campoCFfamiliare, "", "");
                            }
                        }
                        // Values above 12 are left out of numMesiC, so they never reach the 4041
                        // or 4044 totals.
                        if (mesiCarico <= 12)
                            numMesiC += mesiCarico;
                    }
                    else if (indriga == 2) { //PRIMO FIGLIO
                        // Counted regardless of marker or limit, so 4042 catches row 2 months
                        // across modules adding up above 12.
                        mesiCaricoPrimoFiglio += mesiCarico;
                        if (percDetrazC.equals("C") && mesiCarico <= 12) {
                            numMesiF += mesiCarico;
                        }

                        // liquidaFAannoPrimoFiglio returns the code field of a later child row
                        // born in an earlier year, which draws 4040.
                        if (!cfFamiliare.equals("0") && !Util.isNumericoAssoluto(cfFamiliare) && Util.controlloCF(cfFamiliare)) {
                            //	verifica se ci sono altri figli più giovani
                            campoAltroFiglio = liquidaFAannoPrimoFiglio(cfFamiliare);
                            if (campoAltroFiglio != null) {
                                DIA(Costanti.WARNING_CONTROLLI, "4040", campoAltroFiglio, "", "");
                            }
                        }
                    }
                    else {
                        // Rows 3 to 6: zero months is always reported; relationship A rows may
                        // carry neither the C marker (blocking 4033) nor months under three
                        // (4034); other rows feed numMesiF and need row 2 of module 1 (4036).
                        if (mesiCarico == 0) {
                            DIA(Costanti.WARNING_CONTROLLI, "1016", quadroRiga + "005" + mioModello, "", "");
                        }
                        if (relazParent.equals("A")) {
                            if (percDetrazC.equals("C")) {
                                DIA(Costanti.BLOCCANTE_NO_BP, "4033", quadroRiga + "001" + mioModello, "", "");
                            }
                            if (mesiMinore3Anni > 0) {
                                DIA(Costanti.WARNING_CONTROLLI, "4034", quadroRiga + "001" + mioModello, "", "");
                            }
                        }
                        else {
                            if (percDetrazC.equals("C") && mesiCarico <= 12) {
                                numMesiF += mesiCarico;
                            }
                            if (!doc.dich.esisteQuadroRigaModello(quadro, "002", "00000001")) {
                                DIA(Costanti.WARNING_CONTROLLI, "4036", quadroRiga + "001" + mioModello, "", "");
                            }
                        }
                    }
                } //if (doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello))
            } //for(quadroRiga
        } //for(mioModello)

        // 4041 to 4043 flag a single total above 12; e.g. spouse 8 months and C children 6 months
        // pass those but sum to 14, which draws 4044.
        if (numMesiC > 12) {
            DIA(Costanti.WARNING_CONTROLLI, "4041", quadro, Util.format(numMesiC), "");
        }

        if (mesiCaricoPrimoFiglio > 12) {
            DIA(Costanti.WARNING_CONTROLLI, "4042", quadro, Util.format(mesiCaricoPrimoFiglio), "");
        }

        if (numMesiF > 12) {
            DIA(Costanti.WARNING_CONTROLLI, "4043", quadro, Util.format(numMesiF), "");
        }
        if (numMesiC <= 12 && numMesiF <= 12 && numMesiC + numMesiF > 12) {
            DIA(Costanti.WARNING_CONTROLLI, "4044", quadro, Util.format(numMesiC + numMesiF), "");
        }

        liquidaGE();

        if(Costanti.ASSISTENZA){
            //	Solo assistenza: controllare inserimento e congruita' del numero figli
            comodo2 = pf.restituisciNumFigli(quadro);
            if(comodo2[1] == 0){
                //	Non ci sono errori di incongruita'
                inserisciCampo(numeroFigli + mod1, comodo2[0]);
            }
            else{
                if(D(numeroFigli + mod1) == 0){
                    DIA(Costanti.WARNING_CONTROLLI, "4071", quadro, "", "");
                }
                if(D(numeroFigli + mod1) > comodo2[0]){
                    DIA(Costanti.WARNING_CONTROLLI, "4072", quadro, "", "");
                }
            } //if(comodo2[1] == 0)
        } //if(Costanti.ASSISTENZA)
    } //liquidaComponente

    /**
     * Sums months of charge per fiscal code across all six rows of every module and reports each
     * code whose total exceeds 12 with 4045, adding it once to pf.CFfamiliariScartati; codFisc and
     * mesi are parallel Vectors.
     */
    private void liquidaGE() {

        /*Vector per controllare i codici fiscali e la somma mesi*/
        Vector codFisc = new Vector();
        Vector mesi = new Vector();

        /*Variabili per il for superiore*/
        int indmod, indriga;
        String mioModello;
        String miaRiga;
        String quadroRiga;
        String mioQuadro;
        String mioValore;
        /*Variabili di appoggio*/
        Enumeration listaCF;
        int indiceCF;
        String mioCF;
        Enumeration listamesi;
        double mesiTot = 0;

        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            mioModello = Util.formNum(8, indmod);
            mioQuadro = "FA";

            for (indriga = 1; indriga <= 6; indriga++) {
                miaRiga = Util.formNum(3, indriga);
                quadroRiga = mioQuadro + miaRiga;
                mioValore = S(quadroRiga + "004" + mioModello);

                if (!mioValore.equals("0")) {
                    listaCF = codFisc.elements();

                    /*Qui controlla se per caso il codice fiscale si ripete (cioè se è già stato,
                    per caso, inserito un altro famigliare con lo stesso cf): nel caso somma i mesi*/
                    indiceCF = -1;
                    // Linear scan for an earlier entry with the same code; its index points at the
                    // matching month total in mesi.
                    while (listaCF.hasMoreElements()) {
                        mioCF = (String)listaCF.nextElement();
                        if (mioCF.equals(mioValore)) {
                            indiceCF = codFisc.indexOf(mioCF);
                            break;
                        }
                    } /*while(listaCF)*/

                    /*aggiungo il CF alla lista e i mesi di carico*/
                    if (indiceCF == -1) {
                        codFisc.addElement(mioValore);
                        // Months are kept as the text of a double and read back with
                        // Util.valoreDouble.
                        mesi.addElement(D(quadroRiga + "005" + mioModello) + "");
                    }
                    else {
                        // A repeated code adds its months to the stored total and replaces it at
                        // the same index, keeping both Vectors aligned; e.g. 8 months on one row
                        // and 6 on another give 14.
                        mesiTot = Util.valoreDouble((String)mesi.elementAt(indiceCF)) + D(quadroRiga + "005" + mioModello);
                        mesi.removeElementAt(indiceCF);
                        mesi.insertElementAt(mesiTot + "", indiceCF);
                    }

                } //if(!mioValore.equals("0"))
            } //for(indriga)
        } //for(indmod)

        /*controllo che la somma dei mesi per codice fiscale non superi 12*/
        listamesi = mesi.elements();
        // indiceCF advances with the enumeration so the code at the same index is the one
        // reported.
        indiceCF = 0;

        while (listamesi.hasMoreElements()) {
            mesiTot = Util.valoreDouble((String)listamesi.nextElement());
            if (mesiTot > 12) {
                mioCF = (String)codFisc.elementAt(indiceCF);
                DIA(Costanti.WARNING_CONTROLLI, "4045", "FA", (String)codFisc.elementAt(indiceCF), "");
                // This lookup keeps a code from being added twice.
                if (!pf.restituisciCFfamiliariScartati(mioCF)) {
                    pf.CFfamiliariScartati.addElement(mioCF);
                }
            }
            indiceCF++;
        }

    } //liquidaGE

    /**
     * Compares the birth year, characters 7 and 8 of each code, of the first child with each valid
     * code in rows 3 to 6 not marked A, returning the first code field with an earlier year, else
     * null; same-year children never match since months are ignored.
     */
    private String liquidaFAannoPrimoFiglio(String codFiscPrimoFiglio) {
        int indmod, indriga;
        String modulo;
        String riga;
        String quadriga;

        //	Anno di nascita del primo figlio per confrontarlo con gli altri
        int annoNascitaAltroFiglio;
        String codFiscAltroFiglio;
        int annoNascitaPrimoFiglio = Integer.parseInt(codFiscPrimoFiglio.substring(6, 8));

        // Years below ANNO_PRESENTAZIONE minus 2000 get 100 added so they rank after last century;
        // e.g. with 2006, 03 becomes 103 while 95 stays 95, so 2003 counts as later than 1995.
        annoNascitaPrimoFiglio = (annoNascitaPrimoFiglio < Costanti.ANNO_PRESENTAZIONE - 2000) ? annoNascitaPrimoFiglio + 100
                : annoNascitaPrimoFiglio;

        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            for (indriga = 3; indriga <= 6; indriga++) {
                riga = Util.formNum(3, indriga);
                quadriga = quadro + riga;
                if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) { //la riga esiste

                    if (!S(quadriga + "001" + modulo).trim().equals("A")) {
                        codFiscAltroFiglio = S(quadriga + "004" + modulo).trim();
                        if (!codFiscAltroFiglio.equals("0") && !Util.isNumericoAssoluto(codFiscAltroFiglio)
                                && Util.controlloCF(codFiscAltroFiglio)) {
                            annoNascitaAltroFiglio = Integer.parseInt(codFiscAltroFiglio.substring(6, 8));
                            annoNascitaAltroFiglio = (annoNascitaAltroFiglio < Costanti.ANNO_PRESENTAZIONE - 2000) ? annoNascitaAltroFiglio + 100
                                    : annoNascitaAltroFiglio;

                            if (annoNascitaPrimoFiglio > annoNascitaAltroFiglio) {
                                return quadriga + "004" + modulo;
                            }
                        } //if (Util.controlloCF(B004))
                    } //if (!S(quadriga + "001" + modulo).trim().equals("A"))
                } //if (la riga esiste)
            } //for(indriga)
        } //for(indmod)
        return null;
    }

    /**
     * Returns the code field of the first row 2 to 6, over all modules, whose code equals the
     * spouse's and whose relationship column is not exactly A, or null if none is found.
     */
    private String liquidaFAcodFiscConiuge(String codFiscConiuge) {
        int indmod, indriga;
        String modulo;
        String riga;
        String quadriga;
        String codFiscFamiliare;

        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            for (indriga = 2; indriga <= 6; indriga++) {
                riga = Util.formNum(3, indriga);
                quadriga = quadro + riga;

                if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                    codFiscFamiliare = S(quadriga + "004" + modulo).trim();
                    if (!codFiscFamiliare.equals("0") && codFiscConiuge.equals(codFiscFamiliare)
                            && !S(quadriga + "001" + modulo).equals("A")) {
                        return quadriga + "004" + modulo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives pf a new ModelloUNI06 sharing this document's declaration and record B, and keeps the
     * two field-name prefixes the checks use.
     */
    public Familiari(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, String codicePaeseEstero, 
            String codiceNumeroFigliClausola) {
        super(doc, quadro, quadroDaLiquidare);
        Modello modello = new ModelloUNI06();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        pf = new PF(modello);

        this.codicePaeseEstero = codicePaeseEstero;
        this.numeroFigli = codiceNumeroFigliClausola;
    }

    /**
     * Meaningful after liquidaComponente, which resets and fills this list.
     */
    protected Vector restituisciCFFamiliariScartati() {
        return pf.CFfamiliariScartati;
    }

    /**
     * Months spent under three years in the reference year, from the code's birth year and month
     * letter; in the Italian fiscal code the letters ABCDEHLMPRST stand for January to December.
     */
    private int restituisciMesiMinore3Anni(String codFisc, String[] anni_minore3) {
        boolean trovatoAnno = false;
        String annoNascita = codFisc.substring(6, 8);
        int i = 0;
        char meseNascita;

        for (i = 0; i < anni_minore3.length; i++) {
            if (annoNascita.equals(anni_minore3[i])) {
                trovatoAnno = true;
                break;
            }
        }
        // A birth year outside anni_minore3 gives 0 months.
        if (!trovatoAnno)
            return 0;

        meseNascita = codFisc.charAt(8);
        String mesi = "ABCDEHLMPRST";

        // Born in the reference year: months from the birth month to December, e.g. C (index 2)
        // gives 10.
        if (annoNascita.equals(anni_minore3[anni_minore3.length - 1])) {
            for (i = 0; i < 12; i++)
                if (meseNascita == mesi.charAt(i))
                    return 12 - i;
            return 12;
        }

        // Born three years earlier: months up to and including the birth month, e.g. C gives 3; an
        // unknown letter gives 12 in both cases.
        if (annoNascita.equals(anni_minore3[0])) {
            for (i = 0; i < 12; i++)
                if (meseNascita == mesi.charAt(i))
                    return i + 1;
            return 12;
        }

        // The two years in between count the whole year.
        return 12;
    }

}
