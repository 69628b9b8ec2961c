package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class M77006Test {

	@TempDir
	Path dir;

	private List<String> esegui(byte[] fornitura, boolean semplificato) throws Exception {
		Path in = dir.resolve("in.txt");
		Files.write(in, fornitura);
		String[] args = { in.toString(), dir.resolve("o.dgn").toString(), dir.resolve("o.dcm").toString() };
		if (semplificato) M77S06.main(args);
		else M77006.main(args);
		return Files.readAllLines(dir.resolve("o.dgn"), StandardCharsets.ISO_8859_1);
	}

	/** The sample with the fields of the E record of the second declaration replaced. */
	private byte[] secondaE(String coppie) throws Exception {
		byte[] f = Files.readAllBytes(Path.of("samples/77006.txt"));
		byte[] c = String.format("%-" + (1897 - 89) + "s", coppie).getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(c, 0, f, 4 * 1900 + 89, c.length);
		return f;
	}

	@Test
	void checksTheOrdinarioSample() throws Exception {
		List<String> righe = esegui(Files.readAllBytes(Path.of("samples/77006.txt")), false);
		assertEquals(3, righe.size());
		// an amount paid without its tax code
		assertTrue(righe.get(1).startsWith("116BNCLRA80M41F205X") && righe.get(1).contains("1016 ST001009"));
		assertEquals("9****************        2        1        0        1        0", righe.get(2));
		// A, the correct declaration with its E record, and Z counting them; its hash beside it
		String dcm = Files.readString(dir.resolve("o.dcm"), StandardCharsets.ISO_8859_1);
		assertEquals(4 * 1900, dcm.length());
		assertEquals("        1        1", dcm.substring(5700 + 15, 5700 + 33));
		assertTrue(Files.readString(dir.resolve("o.dcm.hash")).contains("internet=true"));
	}

	@Test
	void checksTheSemplificatoSample() throws Exception {
		List<String> righe = esegui(Files.readAllBytes(Path.of("samples/77S06.txt")), true);
		assertEquals(3, righe.size());
		// the recipient of the module of the second declaration has a wrong codice fiscale
		assertTrue(righe.get(1).startsWith("116BNCLRA80M41F205X") && righe.get(1).contains("1013 XXG"));
		assertEquals(5 * 1900, Files.size(dir.resolve("o.dcm")));
	}

	@Test
	void paymentRows() throws Exception {
		// paid at the Tesoreria by a body that may not, in a period that is no month, on a day
		// that is no date
		String riga = "ST001001          132005ST001005             800ST001008               1"
				+ "ST001009            1001ST001011        30022005";
		List<String> righe = esegui(secondaE(riga), false);
		String dgn = String.join("\n", righe);
		assertTrue(dgn.contains("1012 ST001001 132005"), dgn);
		assertTrue(dgn.contains("1012 ST001008"), dgn);
		assertTrue(dgn.contains("1015 ST001011 30022005"), dgn);
		assertFalse(dgn.contains("1016"), dgn);
	}
}
