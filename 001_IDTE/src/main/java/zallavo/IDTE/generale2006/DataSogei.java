/*
 * A date written as ddmmyyyy in a field; a blank or shorter field has year 0.
 */
package zallavo.IDTE.generale2006;

public class DataSogei {

	private String data;

	public DataSogei(String data) {
		this.data = data == null ? "" : data.trim();
	}

	public int getAnno() {
		return data.length() == 8 && Util.isNumericoAssoluto(data) ? Integer.parseInt(data.substring(4)) : 0;
	}
}
