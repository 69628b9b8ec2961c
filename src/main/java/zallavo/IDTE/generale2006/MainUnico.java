/*
 * The programs that check the UNICO 2006 supplies (PF, SP, SC, ENC): the flow of MainGen, where
 * each declaration has its record B (the frontespizio) checked before its quadri, and the line
 * that names the sector studies (studi di settore) checked with the declarations.
 */
package zallavo.IDTE.generale2006;

import java.io.IOException;

import zallavo.IDTE.modUNICO.ModelloUnico06;

public abstract class MainUnico extends MainGen {

	/** The sector studies are checked through the figures of AreaColloquioUnico. */
	public static String descrizioneSettore() {
		return " Studi di settore e parametri 2006";
	}

	/**
	 * Record B first, then the quadri. The supply carries no records of sector studies or
	 * parameters, so the model is told that the declaration has none.
	 */
	protected int liquidaDichiarazione(int rc) throws IOException {
		rc = Util.aggRc(rc, ((ModelloUnico06) modello).liquidaTRecB(false, false));
		return super.liquidaDichiarazione(rc);
	}
}
