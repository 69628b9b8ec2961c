package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.modCNM.ModelloCNM06;
import zallavo.IDTE.resources.RecordParser;

class MCNM06Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/CNM06.txt";

	/** Runs MCNM06 on the sample with the value of a field of the first declaration replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		String f = Files.readString(Path.of(CAMPIONE), StandardCharsets.ISO_8859_1);
		String da = codice + String.format("%16s", vecchio);
		assertTrue(f.contains(da));
		f = f.replaceFirst(da, codice + String.format("%16s", nuovo));
		Path in = dir.resolve("in.txt");
		Files.writeString(in, f, StandardCharsets.ISO_8859_1);
		MCNM06.main(new String[] { in.toString(), dir.resolve("c.dgn").toString() });
		return String.join("\n", Files.readAllLines(dir.resolve("c.dgn"), StandardCharsets.ISO_8859_1));
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("c.dgn").toString();
		MCNM06.main(new String[] { CAMPIONE, dgn });
		List<String> righe = Files.readAllLines(Path.of(dgn), StandardCharsets.ISO_8859_1);
		// the second declaration's result of quadro NF is not rows 7 and 11 added up
		assertTrue(righe.get(1).startsWith("11602345678904") && righe.get(1).contains("1017 NF012001 900"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void quadroRules() throws Exception {
		// the total of NF rows 1 to 6 in row 7
		assertTrue(esegui("NF007001", "1000", "1100").contains("11601234567897             2 1017 NF007001 1100"));
		// the IRES on the income, 33%, give or take a unit
		assertTrue(esegui("CN005001", "330", "340").contains("1018 CN005001 340"));
		assertFalse(esegui("CN005001", "330", "331").contains("CN005001"));
	}

	@Test
	void frontespizio() throws Exception {
		new ModelloCNM06().riempiControlli();
		String f = Files.readString(Path.of(CAMPIONE), StandardCharsets.ISO_8859_1);
		RecordParser b = new RecordParser(f.substring(1900, 3800));
		// the box of quadro NF, that the declaration fills, left empty, and no signature
		b.impostaValore("0", 172);
		b.impostaValore("0", 210);
		Path in = dir.resolve("in.txt");
		Files.writeString(in, f.substring(0, 1900) + b.getRiga() + f.substring(3800), StandardCharsets.ISO_8859_1);
		MCNM06.main(new String[] { in.toString(), dir.resolve("c.dgn").toString() });
		String dgn = Files.readString(dir.resolve("c.dgn"), StandardCharsets.ISO_8859_1);
		assertTrue(dgn.contains("11601234567897             2 1016 XXB172"), dgn);
		assertTrue(dgn.contains("11601234567897             2 1016 XXB210"), dgn);
	}

	@Test
	void worldwideRowsInANationalDeclaration() throws Exception {
		// the second block of section I-C of quadro ME, the first left empty
		String reddito = Campione.campo("NF001001", "1000");
		List<String> righe = Campione.esegui(MCNM06::main, CAMPIONE, dir, reddito, reddito + Campione.campo("ME015001", "1"));
		assertTrue(String.join("\n", righe).contains("5743 ME"), righe.toString());
	}
}
