/*
 * Runs MIVF06 on the XML sample and on two broken copies, checking the outcome code, the summary,
 * the XML diagnostics and the send file. The outcome and the summary come from static methods,
 * read after each main call.
 */
package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIVF06Test {

	@TempDir
	Path dir;

	@Test
	void checksTheSampleSupply() throws Exception {
		String dgn = dir.resolve("ivf.dgn").toString();
		String dcm = dir.resolve("ivf.dcm").toString();
		MIVF06.main(new String[] { "samples/IVF06.xml", dgn, dcm });
		// One blocking error is enough for ESITO_SCARTO, though the other document passes.
		assertEquals(MIVF06.ESITO_SCARTO, MIVF06.getEsito());
		// The trailing newline makes the count exact, so 1 cannot match 10 or 11.
		assertTrue(MIVF06.restituisciRiepilogo().contains("scartati per errori bloccanti: 1\n"));
		assertTrue(MIVF06.restituisciRiepilogo().contains("senza segnalazioni           : 1\n"));
		String d = Files.readString(Path.of(dgn), StandardCharsets.ISO_8859_1);
		// the second document declares as due the tax that is its credit
		assertTrue(d.contains("<Codice>3502</Codice>") && d.contains("<CodiceFiscale>BNCLRA80M41F205X</CodiceFiscale>"));
		// only the correct document is sent
		String c = Files.readString(Path.of(dcm), StandardCharsets.ISO_8859_1);
		assertTrue(c.contains("documenti=\"1\""));
		assertFalse(c.contains("BNCLRA80M41F205X"));
	}

	@Test
	void supplyThatCannotBeChecked() throws Exception {
		String campione = Files.readString(Path.of("samples/IVF06.xml"), StandardCharsets.ISO_8859_1);
		Path in = dir.resolve("x.xml");
		String dgn = dir.resolve("x.dgn").toString();
		// Removing the closing Fornitura tag leaves the document unclosed, which is reported as
		// code 1007.
		Files.writeString(in, campione.replace("</Fornitura>", ""), StandardCharsets.ISO_8859_1);
		MIVF06.main(new String[] { in.toString(), dgn });
		assertEquals(MIVF06.ESITO_SCARTO, MIVF06.getEsito());
		assertTrue(Files.readString(Path.of(dgn), StandardCharsets.ISO_8859_1).contains("<Codice>1007</Codice>"));

		// Only the model code is changed; the diagnostic echoes the wrong value in Valore beside
		// code 1010.
		Files.writeString(in, campione.replace(">IVF06<", ">IVA06<"), StandardCharsets.ISO_8859_1);
		MIVF06.main(new String[] { in.toString(), dgn });
		String d = Files.readString(Path.of(dgn), StandardCharsets.ISO_8859_1);
		assertTrue(d.contains("<Codice>1010</Codice>") && d.contains("<Valore>IVA06</Valore>"));
		assertTrue(d.startsWith("<?xml"));
	}
}
