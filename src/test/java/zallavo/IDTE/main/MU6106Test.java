package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;
import static zallavo.IDTE.main.Campione.campo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class MU6106Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/U6106.txt";

	/** The diagnostics of MU6106 on the sample with a field of the first declaration replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		return String.join("\n", Campione.esegui(MU6106::main, CAMPIONE, dir, campo(codice, vecchio), nuovo));
	}

	private List<String> campione() throws Exception {
		return Campione.esegui(MU6106::main, CAMPIONE, dir);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		List<String> righe = campione();
		// the second body's payment row of quadro RZ: 20% of 1,500 is not 250
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1018 RZ002003"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRZ() throws Exception {
		// a payment row needs its amount
		assertTrue(esegui("RZ002001", "1500", campo("RZ002001", "0")).contains("1016 RZ002001"));
		// an activity code of quadro RF that is not of the classification
		assertTrue(esegui("RF001001", "452100", campo("RF001001", "982100")).contains("RF001001"));
	}

	@Test
	void totalOfRN032AndOwnCodeInRZ() throws Exception {
		String dgn = esegui("RZ002001", "1500", campo("RZ002001", "1500") + campo("RN032001", "100") + campo("RN032004", "900")
				+ campo("RZ001001", "01234567897"));
		assertTrue(dgn.contains("1018 RN032004 900              100"), dgn);
		assertTrue(dgn.contains("5278 RZ001001"), dgn);
	}

	@Test
	void inventoriesAndDepreciationInIK() throws Exception {
		// 50,000 less the depreciation of row 17 and the decrease of inventories of row 18
		String dgn = esegui("RZ002001", "1500", campo("RZ002001", "1500") + campo("IK007004", "50000") + campo("IK017004", "1000")
				+ campo("IK018004", "9000") + campo("IK050001", "49000"));
		assertTrue(dgn.contains("1017 IK050001 49000            40000"), dgn);
	}
}
