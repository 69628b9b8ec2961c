package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIVA06Test {

	@TempDir
	Path dir;

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("iva.dgn").toString();
		String dcm = dir.resolve("iva.dcm").toString();
		MIVA06.main(new String[] { "samples/IVA06.txt", dgn, dcm });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertEquals(3, righe.size());
		// a field code of the D record that is not a quadro, a row and a column
		assertTrue(righe.get(1).startsWith("116BNCLRA80M41F205X"));
		assertTrue(righe.get(1).contains("1012 VL0A1001"));
		assertEquals("9****************        2        1        0        1        0", righe.get(2));
		// A, the correct declaration with its D record, and Z counting them
		String scritto = Files.readString(Path.of(dcm), StandardCharsets.ISO_8859_1);
		assertEquals(4 * 1900, scritto.length());
		assertEquals('D', scritto.charAt(3800));
		assertEquals("        1        1", scritto.substring(5700 + 15, 5700 + 33));
	}
}
