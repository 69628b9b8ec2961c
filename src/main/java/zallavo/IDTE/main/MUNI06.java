/*
 * Command-line entry point that configures a MainUnico subclass with the ModelloUNI06 model and
 * passes the arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2006.MainException;
import zallavo.IDTE.generale2006.MainUnico;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICOPF.ModelloUNI06;

public class MUNI06 extends MainUnico {

	private static final String descrizione = "Dichiarazione Mod. Unico PF/2006   ";
	private static final String data = "12/09/2006";
	private static final String versione = "1.1.1";

	/**
	 * Unlike MU5006, MU6006 and MU6106, this entry point sets multiDisk to false.
	 */
	public MUNI06() {
		modello = new ModelloUNI06();
		multiDisk = new Boolean( false );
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

		MUNI06 main = new MUNI06();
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
