/*
 * Command-line entry point that configures a MainGen subclass with the ModelloSCE06 model and
 * passes the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modSCE.ModelloSCE06;

public class MSCE06 extends MainGen {

	private static final String descrizione = "Dichiarazione Modello Scelte/2006  ";
	private static final String data = "12/09/2006";
	private static final String versione = "1.0.1";

	/**
	 * Sets the inherited model, turns off isRecVarAllowed and selects single-disk mode; unlike
	 * MIVC06, it does not assign isBanchePosteAllowed.
	 */
	public MSCE06() {
		modello = new ModelloSCE06();
		isRecVarAllowed = false;
		multiDisk = new Boolean( false );
	}

	/**
	 * Joins three fields, each formatted by Util.formStr with 'R' at widths 35, 8 and 10.
	 */
	public static String descrizione() {
		return new StringBuffer(Util.formStr( 35, descrizione, 'R' ))
			.append( Util.formStr( 8, versione, 'R' ))
			.append( Util.formStr( 10, data, 'R' )).toString();
	}
	public String getData() {
		return data;
	}
	public String getVersione() {
		return versione;
	}

	public static void main( String[] arg )
		throws MainException {

		MSCE06 main = new MSCE06();
		main.elaboraFile( arg );
	}
	/**
	 * Concatenates the version and the date, each passed through its Util helper, with no
	 * separator.
	 */
	public static String restituisciVerData() {
		return new StringBuffer( Util.versionWithoutPoint( versione ))
			.append( Util.dateWithoutSlash( data )).toString();
	}
	/**
	 * campoUtente comes from the model through AS with argument 13, where MIVC06 uses 9.
	 */
	public void setCampoUtente() {
		campoUtente = modello.AS( 13 );
	}
}
