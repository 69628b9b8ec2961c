/*
 * A model that can also check one quadro of a declaration keyed in by hand (assistance), not only
 * a whole declaration of a supply.
 */
package zallavo.IDTE.generale2006;

public interface Assistenza {

	void liquidaAssistenza(String quadro, String modulo);
}
