/*
 * Marks a program whose supply may hold joint declarations (a declarant and the spouse), which it
 * checks as a pair; the programs ask for it with instanceof.
 */
package zallavo.IDTE.generale2006;

public interface GestoreDichCongiunte {
}
