/*
 * The part of a 770 semplificato declaration being loaded: besides the fields, the operation
 * that its records carry (I, A or C; '0' until the first record fixes it), the codice fiscale of
 * the recipient (percipiente) of a module of G or H records, and whether this part is the last
 * of the declaration.
 */
package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2006.Dichiarazione;

public class Dichiarazione77S06 extends Dichiarazione {

	public char operazione = '0';
	public String percipiente = "";
	public boolean lastModulo = false;
}
