/*
 * Entry point and counter bookkeeping for checking 730/2006 tax declarations. main builds an
 * M73006, which plugs a Modello73006 into the inherited machinery and runs elaboraFile on the
 * command-line arguments. As each declaration is processed, aggiornaCtrDich turns its return code
 * into one overall counter. When the dichCongiunta flag is set, it also bumps a slot of
 * ctrDichCongiunte. At the end, restituisciRiepilogo renders those shared static counters as a
 * console summary, and scriviRecordChiusuraDiagnostica packs them into a fixed-width closing
 * record.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.GestoreDichCongiunte;
import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.mod730.Modello73006;

/**
 * @(#) M73006.java versione 1.0.1
 *
 * Software controllo dichiarazione fiscali modello 730/2006
 */

public class M73006 extends MainGen implements GestoreDichCongiunte {
    /**
     * The trailing spaces are part of the value; descrizione() still fits it into a 35-character
     * field.
     */
    private final static String descrizione = "Dichiarazione Modello 730/2006     ";
    private final static String data = "27/07/2006";
    private final static String versione = "1.0.1";
    /**
     * spec_public lets the JML ensures clause on setDichCongiunta refer to this private field.
     */
    private /*@ spec_public */ boolean dichCongiunta;

    /**
     * Sets the inherited fields the generic processing relies on: the 730/2006 model, single-disk
     * input and record type 'C'.
     */
    public M73006(){
        super();
        modello = new Modello73006();
        multiDisk = new Boolean(false);
        TIPO_REC_VAR='C';
    }

    /**
     * Return codes 0, 4, 8, 12, 14 and 16 each feed one overall counter; any other code changes
     * nothing. The joint slots run in reverse: rc 0 goes to slot 5 and rc 16 to slot 0. For
     * example, a joint declaration with rc 8 raises ctrConfermate and ctrDichCongiunte[3]. Slot 6,
     * the joint total, is never touched here.
     */
    protected void aggiornaCtrDich(int rc) {
        switch (rc) {
            case 0: ctrCorrette++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[5]++;
                break;
            case 4: ctrSegnalate++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[4]++;
                break;
            case 8: ctrConfermate++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[3]++;
                break;
            case 12: ctrNoAssistenza++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[2]++;
                break;
            case 14: ctrScartateNoRisp++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[1]++;
                break;
            case 16: ctrScartate++;
                if (this.isDichCongiunta())
                    ctrDichCongiunte[0]++;
                break;
        }  // end switch
    }   // end aggiornaCtrDich

    /**
     * Joins three fixed-width fields of 35, 8 and 10 characters, holding description, version and
     * date.
     */
    public static String descrizione() {
           return(
                Util.formStr(35,descrizione,'R') +
                Util.formStr(8,versione,'R') +
                Util.formStr(10,data,'R')
            );
    }   // end descrizione

    public String getData() {
        return data;
    }  // end getData

    public String getVersione() {
        return versione;
    }  // end getVersione

    /**
     * Clears all seven joint slots, including total slot 6, after the inherited counters are
     * reset.
     */
    protected void inizializzaCtrDich() {
        super.inizializzaCtrDich();
        for (int i=0; i<7; i++)
            ctrDichCongiunte[i]=0;
    } // end inizializzaCtrDich

    public boolean isDichCongiunta() {
        return dichCongiunta;
    }   // end isDichCongiunta

    /**
     * Holds for up to 30 declarations: 30 gives true and 31 gives false. The closing record stores
     * this as digit 0 or 1.
     */
    protected boolean isInternetFile() {
       if (ctrDichiarazioni<=30) {
             return true;
        }
        else {
            return false;
        }
    }  // end isInternetFile

    /**
     * Any MainException raised while processing the files propagates out of main.
     */
    public static void main (String [] args) throws MainException {
        M73006 m1 = new M73006();
        m1.elaboraFile(args);
    }  // end main

   /** Prende tutti gli argomenti sui contatori utilizzati dal riepilogo e
    * costruisce la stringa
    */
	public static String restituisciRiepilogo(){
		// A suffix stays empty when its joint count is zero, so such lines show only the plain
		// number.
		String stringaDich="",
			   stringaScartate="",
			   stringaScartateNoRisp="",
			   stringaNoAssistenza="",
			   stringaConfermate="",
			   stringaSegnalate="",
			   stringaCorrette="";

		if (ctrDichCongiunte[6]!=0)
			stringaDich=new StringBuffer(" (")
			.append(ctrDichCongiunte[6])
			.append(" dichiarazioni congiunte) ").toString();
		if (ctrDichCongiunte[0]!=0)
			stringaScartate=new StringBuffer(" (")
			.append(ctrDichCongiunte[0])
			.append(" dichiarazioni congiunte)").toString();
		if (ctrDichCongiunte[1]!=0)
			stringaScartateNoRisp=new StringBuffer(" (")
			.append(ctrDichCongiunte[1])
			.append(" dichiarazioni congiunte)").toString();
		if (ctrDichCongiunte[2]!=0)
			stringaNoAssistenza=new StringBuffer(" (")
			.append(ctrDichCongiunte[2])
			.append(" dichiarazioni congiunte)").toString();
		if (ctrDichCongiunte[3]!=0)
			stringaConfermate=new StringBuffer(" (")
			.append(ctrDichCongiunte[3])
			.append(" dichiarazioni congiunte)").toString();
		if (ctrDichCongiunte[4]!=0)
			stringaSegnalate=new StringBuffer(" (")
			.append(ctrDichCongiunte[4])
			.append(" dichiarazioni congiunte)").toString();
		if (ctrDichCongiunte[5]!=0)
			stringaCorrette=new StringBuffer(" (")
			.append(ctrDichCongiunte[5])
			.append(" dichiarazioni congiunte)").toString();

		// With 10 documents, 2 of them joint, the header reads "Sono stati elaborati 10 documenti
		// (2 dichiarazioni congiunte) di cui:". Without joint ones it has a single space before
		// "di cui:".
		String riepilogo=new StringBuffer("Sono stati elaborati ")
		    .append(ctrDichiarazioni).append(" documenti ")
			.append(stringaDich).append("di cui:")
			.append("\n")
			.append("  scartati per errori bloccanti: ")
		    .append(ctrScartate).append(stringaScartate)
			.append("\n")
			.append("  scartati per non rispondenza : ")
			.append(ctrScartateNoRisp).append(stringaScartateNoRisp)
		    .append("\n")
		    .append("  esclusi dall'assistenza      : ")
		    .append(ctrNoAssistenza).append(stringaNoAssistenza)
			.append("\n")
			.append("  con errori confermati        : ")
			.append(ctrConfermate).append(stringaConfermate)
		    .append("\n")
		    .append("  con segnalazioni di anomalia : ")
		    .append(ctrSegnalate).append(stringaSegnalate)
		    .append("\n")
		    .append("  senza segnalazioni           : ")
		    .append(ctrCorrette).append(stringaCorrette).append("\n").toString();
		return riepilogo;
	} /** fine restituisciRiepilogo */

   /**
	* Restituisce una stringa composta da versione e data di rilascio
	* da utilizzare per la visualizzazione sulla console in esecuzione.
	*/
	public static String restituisciVerData() {
		// The version with its points removed is followed directly by the date with its slashes
		// removed, with no separator.
		return (new StringBuffer(
			(Util.versionWithoutPoint(versione))).append(
				Util.dateWithoutSlash(data))).toString();
	}
   /**
	* Scrive il record contenente i contatori utilizzati nell'elaborazione.
	*/
    protected void scriviRecordChiusuraDiagnostica() {
		// The record starts with '9', then holds fourteen 6-character counter fields, the internet
		// digit, a 6-character receipt-error count and 13 characters of filler.
		StringBuffer riga = new StringBuffer("9");
		riga.append(Util.formStr(6, String.valueOf(ctrDichiarazioni), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrCorrette), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrSegnalate), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrConfermate), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrNoAssistenza), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrScartateNoRisp), 'L'));
		riga.append(Util.formStr(6, String.valueOf(ctrScartate), 'L'));
		// Joint counters follow in the same order as the overall ones above: total first, then
		// slots 5 down to 0.
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[6]), 'L'));  						// Tot. congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[5]), 'L'));  						// Corrette congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[4]), 'L'));  						// Segnalate congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[3]), 'L'));  						// Confermate congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[2]), 'L'));  						// No assitenza congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[1]), 'L'));  						// No rispondenza congiunte
		riga.append(Util.formStr(6, String.valueOf(
				ctrDichCongiunte[0]), 'L'));  						// Scartate congiunte
		// Writes 0 when isInternetFile holds (30 declarations or fewer), otherwise 1.
		riga.append((isInternetFile() ? 0 : 1));
		riga.append(Util.formStr(6,
			String.valueOf(Diagnostici.numeroErroriRicevute), 'L'));
		riga.append(Util.formStr(13, "", 'L'));
		Diagnostici.scriviDiagnostici(riga.toString());
	} /** fine scriviRecordChiusuraDiagnostica */
	
	public void setCampoUtente(){
		campoUtente = modello.AS(13);
	}

   /*@ ensures dichCongiunta == newValue; */
	public void setDichCongiunta (boolean newValue) {
		// The flag keeps its value across declarations until set again, so it must be updated for
		// each declaration before aggiornaCtrDich counts it.
		dichCongiunta=newValue;
	}
}
