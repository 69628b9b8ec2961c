package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MU6006Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "001_IDTE/samples/U6006.txt";

	/** Runs MU5006 on the sample with the first declaration's value of a field replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		String f = Files.readString(Path.of(CAMPIONE), StandardCharsets.ISO_8859_1);
		String da = codice + String.format("%16s", vecchio);
		assertTrue(f.contains(da));
		f = f.replaceFirst(da, codice + String.format("%16s", nuovo));
		Path in = dir.resolve("in.txt");
		Files.writeString(in, f, StandardCharsets.ISO_8859_1);
		MU6006.main(new String[] { in.toString(), dir.resolve("c.dgn").toString() });
		return String.join("\n", Files.readAllLines(dir.resolve("c.dgn"), StandardCharsets.ISO_8859_1));
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("c.dgn").toString();
		MU6006.main(new String[] { CAMPIONE, dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		// the second company's IRES is not 33% of its taxable income of 50,000
		assertTrue(righe.get(1).startsWith("11402345678904") && righe.get(1).contains("1018 RN007002 15000            16500"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRN() throws Exception {
		// the income of RN001 column 2 is that of RF less the gifts of column 1
		assertTrue(esegui("RN001002", "50000", "45000").contains("1017 RN001002 45000            50000"));
		// the taxable income split between rows 6 and 7 adds back to row 5
		assertTrue(esegui("RN007001", "50000", "40000").contains("5088 RN005002 50000            40000"));
	}
}
