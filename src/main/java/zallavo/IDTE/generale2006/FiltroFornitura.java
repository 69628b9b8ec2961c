/*
 * The first pass over a supply file, before its declarations are checked: the length of the file,
 * the number of B records, the highest module number of the variable records (MaxMod), and the
 * declarations whose records are out of order: a variable record of another declarant, or a
 * module number lower than the one before it. The declarations are numbered from 1 in the order
 * of their B records.
 */
package zallavo.IDTE.generale2006;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class FiltroFornitura {

	private long lFile;
	private int ctrRecB;
	private Vector memNoOrd = new Vector();
	private Globali maxQuadri = new Globali();

	public FiltroFornitura(String nome) throws IOException {
		TelemInputStream in = new TelemInputStream(new FileInputStream(nome));
		byte[] riga = new byte[1900];
		String cf = "";
		int moduloPrec = 0;
		while (in.read(riga) == 1900) {
			String r = new String(riga, "ISO-8859-1");
			char tipo = r.charAt(0);
			if (tipo == 'B') {
				ctrRecB++;
				cf = r.substring(1, 17);
				moduloPrec = 0;
			} else if (tipo != 'A' && tipo != 'Z' && ctrRecB > 0) {
				String m = r.substring(17, 25).trim();
				int modulo = Util.isNumericoAssoluto(m) ? Integer.parseInt(m) : 0;
				maxQuadri.aggiornaMaxModuli("MaxMod", modulo);
				Integer dich = new Integer(ctrRecB);
				if ((!r.substring(1, 17).equals(cf) || modulo < moduloPrec) && !memNoOrd.contains(dich))
					memNoOrd.addElement(dich);
				moduloPrec = modulo;
			}
		}
		in.close();
		lFile = new java.io.File(nome).length();
	}

	public long getLFile() {
		return lFile;
	}

	public int getCtrRecB() {
		return ctrRecB;
	}

	public Vector getMemNoOrd() {
		return memNoOrd;
	}

	public Globali getMaxQuadri() {
		return maxQuadri;
	}
}
