package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;
import static zallavo.IDTE.main.Campione.campo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class MU6006Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/U6006.txt";

	/** The diagnostics of MU6006 on the sample with a field of the first declaration replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		return String.join("\n", Campione.esegui(MU6006::main, CAMPIONE, dir, campo(codice, vecchio), nuovo));
	}

	private List<String> campione() throws Exception {
		return Campione.esegui(MU6006::main, CAMPIONE, dir);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		List<String> righe = campione();
		// the second company's IRES is not 33% of its taxable income of 50,000
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1018 RN007002 15000            16500"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRN() throws Exception {
		// the income of RN001 column 2 is that of RF less the gifts of column 1
		assertTrue(esegui("RN001002", "50000", campo("RN001002", "45000")).contains("1017 RN001002 45000            50000"));
		// the taxable income split between rows 6 and 7 adds back to row 5
		assertTrue(esegui("RN007001", "50000", campo("RN007001", "40000")).contains("5088 RN005002 50000            40000"));
	}

	@Test
	void dateThatDoesNotExist() throws Exception {
		// a deed of 31 February is reported, and the run goes on
		String dgn = esegui("RN001002", "50000", campo("RN001002", "50000") + campo("RC009001", "31022005") + campo("RC009002", "01032005"));
		assertTrue(dgn.contains("5426 RC009002"), dgn);
	}

	@Test
	void registrationWeeksAfterTheDeed() throws Exception {
		String dgn = esegui("RN001002", "50000", campo("RN001002", "50000") + campo("RC009001", "20122005") + campo("RC009002", "10012006"));
		assertFalse(dgn.contains("5426 RC009002"), dgn);
	}

	@Test
	void creditUsedInRU087() throws Exception {
		// of a credit of 1,000, 600 may be used, but not 500 more
		String dgn = esegui("RN001002", "50000", campo("RN001002", "50000") + campo("RU084001", "15") + campo("RU085006", "1000")
				+ campo("RU087002", "600") + campo("RU087005", "500"));
		assertTrue(!dgn.contains("4767 RU087002") && dgn.contains("4767 RU087005"), dgn);
	}
}
