/*
 * Command-line entry point that configures a MainUnico subclass with the ModelloU5006 model in
 * multi-disk mode and passes the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainUnico;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICOSP.ModelloU5006;

public class MU5006 extends MainUnico {

	private static final String descrizione = "Dichiarazione Mod. Unico SP/2006   ";
	private static final String data = "10/10/2006";
	private static final String versione = "1.1.2";

	public MU5006() {
		modello = new ModelloU5006();
		multiDisk = new Boolean( true );
	}

	/**
	 * Formats the first three fields at widths 35, 8 and 10, then appends the inherited
	 * descrizioneSettore text without passing it through formStr.
	 */
	public static String descrizione() {
		return new StringBuffer(Util.formStr( 35, descrizione, 'R' ))
			.append( Util.formStr( 8, versione, 'R' ))
			.append( Util.formStr( 10, data, 'R' ))
			.append( descrizioneSettore()).toString();
	}
	public String getData() {
		return data;
	}
	public String getVersione() {
		return versione;
	}

	public static void main( String[] arg )
		throws MainException {

		MU5006 main = new MU5006();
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
}
