/*
 * The programs that check the UNICO 2006 supplies (PF, SP, SC, ENC): the flow of MainGen, with
 * the line that names the sector studies (studi di settore) checked with the declarations.
 */
package zallavo.IDTE.generale2006;

public abstract class MainUnico extends MainGen {

	/** The sector studies are checked through the figures of AreaColloquioUnico. */
	public static String descrizioneSettore() {
		return " Studi di settore e parametri 2006";
	}
}
