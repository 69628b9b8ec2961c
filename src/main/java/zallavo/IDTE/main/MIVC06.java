/*
 * Command-line entry point that configures a MainGen subclass with the ModelloIVC06 model and
 * passes the arguments to the inherited elaboraFile. The static version and date constants feed
 * both the instance getters and the static label methods.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modIVC.ModelloIVC06;

public class MIVC06 extends MainGen {

	private static final String descrizione = "Comunicazione annuale dati IVA  ";
	private static final String data = "01/02/2006";
	private static final String versione = "1.0.0";

	/**
	 * Sets the inherited MainGen fields before any processing: the model, single-disk mode, and
	 * both permission flags switched off.
	 */
	public MIVC06() {
		modello = new ModelloIVC06();
		multiDisk = new Boolean( false );
		isRecVarAllowed = false;
		isBanchePosteAllowed = false;
	}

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

		MIVC06 main = new MIVC06();
		main.elaboraFile( arg );
	}
	public static String restituisciVerData() {
		return new StringBuffer( Util.versionWithoutPoint( versione ))
			.append( Util.dateWithoutSlash( data )).toString();
	}
	/**
	 * Overrides the inherited hook so that campoUtente comes from the model through AS with
	 * argument 9; MSCE06 uses 13 for its model.
	 */
	public void setCampoUtente() {
		campoUtente = modello.AS( 9 );
	}
}
