/*
 * Settings shared by every program: currentSystem tells which system runs the checks. Models
 * read 0 and 3 as the assistance systems; 2, the default here, is the check of a supply file,
 * whose record A diagnostics carry the supplier's code.
 */
package zallavo.IDTE.generale2006;

public class BaseTelem {
	public static int currentSystem = 2;
}
