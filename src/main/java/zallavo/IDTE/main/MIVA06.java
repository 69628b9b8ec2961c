/*
 * Runs the inherited MainGen processing with ModelloIVA06 as the model, a single-disk supply and
 * 'D' as the variable record type. Version and date feed descrizione and restituisciVerData.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modIVA.ModelloIVA06;

public class MIVA06 extends MainGen {
	/**
	 * The description already carries trailing spaces and is passed to formStr as it is.
	 */
	private static final String descrizione = "Dichiarazione Modello IVA/2006     ";
	private static final String data = "10/10/2006";
	private static final String versione = "1.0.4";

	public MIVA06() {
		modello = new ModelloIVA06();
		multiDisk = new Boolean(false);
		TIPO_REC_VAR = 'D';
	}

	public static String descrizione() {
		return Util.formStr(35, descrizione, 'R') + Util.formStr(8, versione, 'R') + Util.formStr(10, data, 'R');
	}

	public String getData() {
		return data;
	}

	public String getVersione() {
		return versione;
	}

	public static void main(String[] args) throws MainException {
		(new MIVA06()).elaboraFile(args);
	}

	public static String restituisciVerData() {
		return Util.versionWithoutPoint(MIVA06.versione) + Util.dateWithoutSlash(MIVA06.data);
	}

	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}
}
