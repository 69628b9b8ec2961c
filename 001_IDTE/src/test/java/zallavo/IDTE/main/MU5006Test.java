package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MU5006Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "001_IDTE/samples/U5006.txt";

	/** Runs MU5006 on the sample with the first declaration's value of a field replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		String f = Files.readString(Path.of(CAMPIONE), StandardCharsets.ISO_8859_1);
		String da = codice + String.format("%16s", vecchio);
		assertTrue(f.contains(da));
		f = f.replaceFirst(da, codice + String.format("%16s", nuovo));
		Path in = dir.resolve("in.txt");
		Files.writeString(in, f, StandardCharsets.ISO_8859_1);
		MU5006.main(new String[] { in.toString(), dir.resolve("p.dgn").toString() });
		return String.join("\n", Files.readAllLines(dir.resolve("p.dgn"), StandardCharsets.ISO_8859_1));
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("p.dgn").toString();
		MU5006.main(new String[] { CAMPIONE, dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		// the second partnership declares in RN001 an income that is not that of quadro RF
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1017 RN001001 40000            50000"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRF() throws Exception {
		// the income of RF053 is the profit of RF003 with the changes
		assertTrue(esegui("RF003001", "50000", "45000").contains("1018 RF053001 50000            45000"));
		// an activity code that is not of the classification
		assertTrue(esegui("RF001001", "452100", "982100").contains("1102 RF001001"));
	}
}
