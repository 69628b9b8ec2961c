/*
 * Input stream of a supply file: read(byte[]) fills the whole buffer unless the file ends, so a
 * 1900-byte record is never returned in pieces.
 */
package zallavo.IDTE.generale2006;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TelemInputStream extends FilterInputStream {
	public TelemInputStream(InputStream in) {
		super(in);
	}

	public int read(byte[] b) throws IOException {
		int letti = 0;
		while (letti < b.length) {
			int n = in.read(b, letti, b.length - letti);
			if (n < 0) break;
			letti += n;
		}
		return (letti == 0 && b.length > 0) ? -1 : letti;
	}
}
