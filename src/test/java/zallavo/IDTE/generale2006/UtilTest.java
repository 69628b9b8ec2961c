/*
 * Pairs each valid input for Util's static checks with one changed in a single detail.
 */
package zallavo.IDTE.generale2006;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void codiceFiscale() {
		// Invalid codes here are valid ones with the last character changed, or cut to 14
		// characters.
		assertTrue(Util.controlloCF("RSSMRA70A01H501S"));
		assertFalse(Util.controlloCF("RSSMRA70A01H501T"));
		assertTrue(Util.controlloCF("01234567897"));
		assertFalse(Util.controlloCF("01234567890"));
		assertFalse(Util.controlloCF("RSSMRA70A01H50"));
	}

	@Test
	void dataEAttivita() {
		assertTrue(Util.controlloData("29022004"));
		assertFalse(Util.controlloData("29022005"));
		assertTrue(Util.esisteCodAtt("741200"));
		assertFalse(Util.esisteCodAtt("031200"));
		assertFalse(Util.esisteCodAtt("7412"));
	}
}
