/*
 * A field of the variable records: its key (quadro, row, column, module) and its value.
 */
package zallavo.IDTE.generale2006;

public class Campo {

	private String chiave;
	private String valore;

	public Campo(String chiave, String valore) {
		this.chiave = chiave;
		this.valore = valore;
	}

	/** The three digits of the column. */
	public String getColonna() {
		return chiave.substring(5, 8);
	}

	public String getValore() {
		return valore;
	}
}
