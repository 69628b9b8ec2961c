/*
 * Error that ends the processing of a supply file; its text is the stack trace of the cause.
 */
package zallavo.IDTE.generale2006;

public class MainException extends Exception {
	public MainException(String messaggio) {
		super(messaggio);
	}
}
