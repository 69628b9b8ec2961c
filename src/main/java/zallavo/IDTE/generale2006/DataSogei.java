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

	/** The number of the day counted from a fixed day long past, so that two dates subtract to the days between them. */
	public int getGiuliano() {
		if (getAnno() == 0) return 0;
		int g = Integer.parseInt(data.substring(0, 2)), m = Integer.parseInt(data.substring(2, 4)), a = getAnno();
		try {
			return (int) java.time.LocalDate.of(a, m, g).toEpochDay();
		} catch (java.time.DateTimeException e) {
			return 0;
		}
	}
}
