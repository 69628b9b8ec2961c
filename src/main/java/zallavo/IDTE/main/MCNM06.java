/*
 * Runs the inherited MainGen processing with ModelloCNM06 as the model, a single-disk supply, 'C'
 * as the variable record type and isBanchePosteAllowed turned off. It prints trace lines in the
 * constructor, descrizione and main.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modCNM.ModelloCNM06;

public class MCNM06 extends MainGen {
	private static final String descrizione = "Consolidato Nazionale Mondiale 2006";
	private static final String data = "10/10/2006";
	private static final String versione = "1.0.2";

	public MCNM06() {
		System.out.println("Main");
		modello = new ModelloCNM06();
		multiDisk = new Boolean(false);
		TIPO_REC_VAR = 'C';
		isBanchePosteAllowed = false;
	}

	public static String descrizione() {
		// Prints the same formatted line that it then returns.
		System.out.println("Descrizione" + Util.formStr(35, descrizione, 'R') + Util.formStr(8, versione, 'R') + Util.formStr(10, data, 'R'));
		return Util.formStr(35, descrizione, 'R') + Util.formStr(8, versione, 'R') + Util.formStr(10, data, 'R');
	}

	public String getData() {
		return data;
	}

	public String getVersione() {
		return versione;
	}

	public static void main(String[] args) throws MainException {
		(new MCNM06()).elaboraFile(args);
		System.out.println("Main dopo elaboraFile");
	}

	public static String restituisciVerData() {
		return Util.versionWithoutPoint(MCNM06.versione) + Util.dateWithoutSlash(MCNM06.data);
	}

	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}
}
