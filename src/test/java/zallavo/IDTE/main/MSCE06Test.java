package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.modSCE.ModelloSCE06;
import zallavo.IDTE.resources.RecordParser;

class MSCE06Test {

	@TempDir
	Path dir;

	/** The sample with fields of its records (0 A, 1 and 2 the B records, 3 Z) changed. */
	private String[] campione(Object[]... modifiche) throws Exception {
		new ModelloSCE06().riempiControlli();
		String testo = Files.readString(Path.of("samples/SCE06.txt"), StandardCharsets.ISO_8859_1);
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < 4; r++) {
			RecordParser rec = new RecordParser(testo.substring(r * 1900, r * 1900 + 1900));
			for (Object[] m : modifiche)
				if ((Integer) m[0] == r) rec.impostaValore(String.valueOf(m[2]), (Integer) m[1]);
			sb.append(rec.getRiga());
		}
		Path in = dir.resolve("sce.txt");
		Files.writeString(in, sb, StandardCharsets.ISO_8859_1);
		MSCE06 main = new MSCE06();
		main.elaboraFile(new String[] { in.toString(), dir.resolve("sce.dgn").toString() });
		List<String> righe = Files.readAllLines(dir.resolve("sce.dgn"), StandardCharsets.ISO_8859_1);
		righe.add(main.restituisciRiepilogo());
		return righe.toArray(new String[0]);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("s.dgn").toString();
		MSCE06.main(new String[] { "samples/SCE06.txt", dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertEquals(3, righe.size());
		// two choices of the eight per thousand without the flag of a multiple choice
		assertTrue(righe.get(1).startsWith("116BNCLRA80M41F205X"));
		assertTrue(righe.get(1).contains("1430 XXB24"));
		assertEquals("9****************        2        1        0        1        0", righe.get(2));
	}

	@Test
	void recordsAAndZ() throws Exception {
		String[] r = campione(new Object[] { 0, 11, 1 }, new Object[] { 3, 3, 5 });
		assertTrue(r[1].startsWith("124") && r[1].contains("1047 XXA"));
		assertTrue(r[3].startsWith("1 4ZZZZ") && r[3].contains("1018 XXZ03"), r[3]);
		assertTrue(r[5].endsWith("Fornitura scartata"));
	}

	@Test
	void choices() throws Exception {
		String[] r = campione(
				// the flag of a multiple choice with one choice alone
				new Object[] { 1, 24, 1 },
				// the second declaration sets the flag, and in the third block chooses a body
				// whose codice fiscale is wrong, without the flag that says so
				new Object[] { 2, 24, 1 }, new Object[] { 2, 42, "BNCLRA80M41F205X" }, new Object[] { 2, 43, "BIANCHI" },
				new Object[] { 2, 44, "LAURA" }, new Object[] { 2, 45, "F" }, new Object[] { 2, 46, "01081980" },
				new Object[] { 2, 47, "MILANO" }, new Object[] { 2, 48, "MI" }, new Object[] { 2, 49, 1 },
				new Object[] { 2, 50, "12345678901" });
		assertEquals(4 + 1, r.length, String.join("\n", r));
		assertTrue(r[1].startsWith("116RSSMRA70A01H501S") && r[1].contains("1431 XXB24"));
		assertTrue(r[2].startsWith("116BNCLRA80M41F205X") && r[2].contains("1433 XXB50"));
	}

	@Test
	void bankSupply() throws Exception {
		// supplier type 7 without protocol, date and progressive of the bank
		String[] r = campione(new Object[] { 0, 4, 7 }, new Object[] { 1, 24, 1 }, new Object[] { 1, 18, 1 },
				new Object[] { 2, 24, 1 });
		String dgn = String.join("\n", r);
		assertTrue(dgn.contains("1 4RSSMRA70A01H501S        2 1070 XXB05"), dgn);
		assertTrue(dgn.contains("116RSSMRA70A01H501S        2 1072 XXB77"), dgn);
		assertTrue(dgn.contains("116RSSMRA70A01H501S        2 1073 XXB78"), dgn);
	}
}
