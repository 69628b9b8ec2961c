/*
 * Runs MIVC06 on the sample fixed-length supply and on altered copies, then reads its diagnostics
 * and, when a third path is given, its output file. Records are 1900 characters long, so offset k
 * * 1900 is where record k+1 starts.
 */
package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIVC06Test {

	@TempDir
	Path dir;

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("ivc.dgn").toString();
		String dcm = dir.resolve("ivc.dcm").toString();
		MIVC06.main(new String[] { "samples/IVC06.txt", dgn, dcm });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertEquals(3, righe.size());
		assertTrue(righe.get(1).startsWith("116BNCLRA80M41F205X"));
		assertTrue(righe.get(1).contains("1016 XXB14"));
		assertEquals("9****************        2        1        0        1        0", righe.get(2));
		// A, the correct declaration and Z
		String scritto = Files.readString(Path.of(dcm), StandardCharsets.ISO_8859_1);
		// Of the sample's two declarations only one B record is written, so the file is three
		// records long.
		assertEquals(3 * 1900, scritto.length());
		assertTrue(scritto.substring(1900).startsWith("BRSSMRA70A01H501S"));
		assertEquals("Z", scritto.substring(3800, 3801));
		// Offset 3815 is position 15 of the Z record, a 9-wide right-aligned count that here is 1.
		assertEquals("        1", scritto.substring(3815, 3824));
	}

	@Test
	void recordsOutOfPlaceAreReported() throws Exception {
		byte[] campione = Files.readAllBytes(Path.of("samples/IVC06.txt"));
		// the second declaration's B record becomes a record of an unknown type
		campione[3800] = 'Q';
		Path in = dir.resolve("q.txt");
		Files.write(in, campione);
		String dgn = dir.resolve("q.dgn").toString();
		MIVC06.main(new String[] { in.toString(), dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertTrue(righe.get(1).contains("1005"));
		// the unknown record is charged to the declaration before it
		assertEquals("9****************        1        0        0        1        0", righe.get(2));

		// Bytes 1900 to 7600 keep the three records after A, so the supply opens with a B record;
		// the only diagnostic is then a 124 line with code 1003.
		Files.write(in, java.util.Arrays.copyOfRange(campione, 1900, 7600));
		MIVC06.main(new String[] { in.toString(), dgn });
		righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertEquals(1, righe.size());
		assertTrue(righe.get(0).startsWith("124") && righe.get(0).contains("1003"));
	}
}
