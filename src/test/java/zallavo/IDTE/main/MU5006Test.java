package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;
import static zallavo.IDTE.main.Campione.campo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class MU5006Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/U5006.txt";

	/** The diagnostics of MU5006 on the sample with a field of the first declaration replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		return String.join("\n", Campione.esegui(MU5006::main, CAMPIONE, dir, campo(codice, vecchio), nuovo));
	}

	private List<String> campione() throws Exception {
		return Campione.esegui(MU5006::main, CAMPIONE, dir);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		List<String> righe = campione();
		// the second partnership declares in RN001 an income that is not that of quadro RF
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1017 RN001001 40000            50000"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRF() throws Exception {
		// the income of RF053 is the profit of RF003 with the changes
		assertTrue(esegui("RF003001", "50000", campo("RF003001", "45000")).contains("1018 RF053001 50000            45000"));
		// an activity code that is not of the classification
		assertTrue(esegui("RF001001", "452100", campo("RF001001", "982100")).contains("1102 RF001001"));
	}

	@Test
	void quadroRD() throws Exception {
		String reddito = campo("RN001001", "50000");
		// with no divisor in RD005 column 2, nothing is due in RD008
		assertFalse(esegui("RN001001", "50000", reddito + campo("RD006001", "100") + campo("RD007001", "1")).contains("RD008001"));
		// the amount used is above the losses of RH008 less the profits of RH007
		assertTrue(esegui("RN001001", "50000", reddito + campo("RH007001", "500") + campo("RH008001", "600") + campo("RD013001", "300"))
				.contains("5108 RD013001"));
	}
}
