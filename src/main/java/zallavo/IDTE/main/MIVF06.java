/*
 * Validates and processes an IVF input outside the MainGen hierarchy and keeps every run result in
 * static fields. main builds a MainGenXml and passes the arguments to elaboraFile. If that returns
 * nothing, or the filter reports an error, the run stops early as rejected. Otherwise liquida
 * produces the Diagnostica, and its rejected-document count decides the outcome before the
 * diagnostics and document files are written. getEsito, restituisciRiepilogo and getStato read
 * this shared state, so their results reflect the last main run in the same JVM.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.data.Fornitura;
import zallavo.IDTE.data.MapDataElement;
import zallavo.IDTE.diagnostica.Diagnostica;
import zallavo.IDTE.engine.MainGenXml;
import zallavo.IDTE.engine.WrapDcm;
import zallavo.IDTE.engine.WrapDgn;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modIVF.ModelloIVF06;

import java.util.Vector;

public class MIVF06 {

	/**
	 * Passed to WrapDcm when the document file is written; it changes only through setAutentica.
	 */
	private static Boolean autentica = new Boolean( false );
	private static final String data = "05/07/2006";
	private static final String descrizione = "Dichiarazione IVA 74 bis 2006   ";
	private static String stato = new String();
	/**
	 * Progress value reported by getStato; main sets it to 30 after elaboraFile returns and to 100
	 * on every exit path that follows.
	 */
	private static Integer percentuale = new Integer( 0 );
	private static final String versione = "1.0.1";
	private static Diagnostica diag = null;
	/**
	 * Starts true; main sets it false on an early failure, or from the rejected-count test after
	 * liquida, and getEsito maps it to ESITO_OK or ESITO_SCARTO.
	 */
	private static boolean fornituraCorretta = true;
	private static Boolean multiDisk = new Boolean( false );
	public static final int ESITO_OK = 0;
	public static final int ESITO_SCARTO = 1;

	public static String descrizione() {
		return new StringBuffer(Util.formStr( 35, descrizione, 'R' ))
			.append( Util.formStr( 8, versione, 'R' ))
			.append( Util.formStr( 10, data, 'R' )).toString();
	}
	public static String getData() {
		return data;
	}
	public static Boolean getMultiDisk() {
		return multiDisk;
	}
	public static void setMultiDisk( Boolean newValue ) {
		multiDisk = newValue;
	}
	/**
	 * Returns a new two-element Vector holding Boolean false at index 0 and Boolean true at index
	 * 1.
	 */
	public static Vector getParametri() {
		Vector v = new Vector();
		v.add( new Boolean( false ));
		v.add( new Boolean( true ));
		return v;
	}
	public static Integer getPercentuale() {
		return percentuale;
	}
	public static String getVersione() {
		return versione;
	}
	/**
	 * Needs at least two arguments: args[0] goes to the filter, the diagnostics writer and
	 * liquida, and args[1] names the .dgn output; with fewer, reading args[1] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		diag = null;
		MainGenXml main = new MainGenXml( "IVF", "06", getVersione(), getData(), new Boolean( false ), false );
		MIVF06.stato = "Esecuzione...";
		System.out.println( stato );
		MIVF06.stato = "Verifica fornitura in corso...";
		System.out.println( stato );
		Fornitura f = main.elaboraFile( args );
		// The .dgn name is derived before the null check, so both the failure path and the success
		// path write to the same file.
		String fileDgn = Util.cambiaEstensione( args[ 1 ], "dgn" );
		percentuale = new Integer( 30 );
		// A null Fornitura ends the run here: only the handler diagnostics are written and
		// wrapped, and the outcome is rejected with progress at 100.
		if ( f == null ) {
			main.scriviDocumentHandlerDGN( args[ 0 ], fileDgn );
			WrapDgn wdgn = new WrapDgn( fileDgn, "IVF06" );
			wdgn.write();
			fornituraCorretta = false;
			percentuale = new Integer( 100 );
			getStato();
			return;
		} else {
			// A true result from errorFiltro also ends the run as rejected; this branch wraps
			// nothing itself, and errorFiltro receives fileDgn directly.
			if ( main.errorFiltro( f, args[ 0 ], fileDgn )) {
				fornituraCorretta = false;
				percentuale = new Integer( 100 );
				getStato();
				return;
			}
		}

		MIVF06.stato = "Elaborazione in corso...";
		System.out.println( stato );
		diag = main.liquida( args[ 0 ], f, new ModelloIVF06(), percentuale );
		// The cast requires the Diagnostica to be a MapDataElement; the run counts as correct only
		// when DocumentiScartati is exactly 0, so 2 rejected documents make getEsito return
		// ESITO_SCARTO.
		fornituraCorretta = ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiScartati" ).I() == 0;
		percentuale = new Integer( 100 );
		getStato();
		// The XML is written under fileDgn before WrapDgn is built on that same name.
		main.scriviXML( fileDgn, diag );
		WrapDgn wdgn = new WrapDgn( fileDgn, "IVF06" );
		wdgn.write();
		// The document file is produced only when a third argument exists and ListaDocumenti is
		// non-empty; its name comes from args[2] with the dcm extension.
		if (( args.length >= 3 ) && ( ((MapDataElement) f).get( "ListaDocumenti" ).size() != 0 )) {
			String fileDcm = Util.cambiaEstensione( args[ 2 ], "dcm" );
			main.scriviXML( fileDcm, f );
			WrapDcm wdcm = new WrapDcm( fileDcm, f, autentica, getVersione(), getData() );
			wdcm.write();
		}
	}
	public static String restituisciVerData() {
		return new StringBuffer( Util.versionWithoutPoint( versione ))
			.append( Util.dateWithoutSlash( data )).toString();
	}
	public static void setAutentica( Boolean isAutentica ) {
		autentica = isAutentica;
	}
	public static void setPercentuale( Integer percentuale ) {
		MIVF06.percentuale = percentuale;
	}
	public static String restituisciRiepilogo() {
		// Each counter falls back to "0" when diag is null, which happens before main runs and
		// after either early return.
		String ctrDichiarazioni = diag == null ? "0" : ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiControllati" ).getValore();
		String ctrScartate = diag == null ? "0" : ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiScartati" ).getValore();
		String ctrConfermate = diag == null ? "0" : ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiConfermati" ).getValore();
		String ctrSegnalate = diag == null ? "0" : ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiSegnalati" ).getValore();
		String ctrCorrette = diag == null ? "0" : ((MapDataElement) diag).get( "Riepilogo" ).get( "DocumentiCorretti" ).getValore();
		String riepilogo = new StringBuffer("Sono stati elaborati ")
			.append( ctrDichiarazioni ).append( " documenti di cui:\n" )
			.append( "  scartati per errori bloccanti: " ).append( ctrScartate ).append( "\n" )
			.append( "  con errori confermati        : " ).append( ctrConfermate ).append( "\n" )
			.append( "  con segnalazioni di anomalia : " ).append( ctrSegnalate ).append( "\n" )
			.append( "  senza segnalazioni           : " ).append( ctrCorrette ).append( "\n" ).toString();
		return riepilogo;
	}
	public static int getEsito() {
		if ( !fornituraCorretta ) {
			return ESITO_SCARTO;
		}
		return ESITO_OK;
	}
	public static String getStato() {
		if (stato==null) {
			try {
				stato = new String();
			}
			catch (Throwable exception) {
				System.err.println( "Exception creating stato property." );
			}
		}
		// A zero percentage leaves stato as the last phase message; otherwise stato is rebuilt and
		// printed, so 100 gives "Esecuzione al...100%".
		if ( percentuale.intValue() != 0 ) {
			stato = new StringBuffer( "Esecuzione al..." ).append( percentuale.toString()).append( "%" ).toString();
			System.out.println( stato );
		}
		return stato;
	}
}
