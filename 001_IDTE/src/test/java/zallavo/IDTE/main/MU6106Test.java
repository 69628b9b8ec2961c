package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MU6106Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "001_IDTE/samples/U6106.txt";

	/** Runs MU5006 on the sample with the first declaration's value of a field replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		String f = Files.readString(Path.of(CAMPIONE), StandardCharsets.ISO_8859_1);
		String da = codice + String.format("%16s", vecchio);
		assertTrue(f.contains(da));
		f = f.replaceFirst(da, codice + String.format("%16s", nuovo));
		Path in = dir.resolve("in.txt");
		Files.writeString(in, f, StandardCharsets.ISO_8859_1);
		MU6106.main(new String[] { in.toString(), dir.resolve("e.dgn").toString() });
		return String.join("\n", Files.readAllLines(dir.resolve("e.dgn"), StandardCharsets.ISO_8859_1));
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("e.dgn").toString();
		MU6106.main(new String[] { CAMPIONE, dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		// the second body's payment row of quadro RZ: 20% of 1,500 is not 250
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1018 RZ002003"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRZ() throws Exception {
		// a payment row needs its amount
		assertTrue(esegui("RZ002001", "1500", "0").contains("1016 RZ002001"));
		// an activity code of quadro RF that is not of the classification
		assertTrue(esegui("RF001001", "452100", "982100").contains("RF001001"));
	}
}
