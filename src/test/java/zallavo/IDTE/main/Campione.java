package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Runs a program on a sample supply with the first occurrence of a text replaced in its record, and reads its diagnostics. */
final class Campione {

	interface Programma {
		void main(String[] arg) throws Exception;
	}

	/** The diagnostics of the program on the sample itself. */
	static List<String> esegui(Programma programma, String campione, Path dir) throws Exception {
		programma.main(new String[] { campione, dir.resolve("out.dgn").toString() });
		return Files.readAllLines(dir.resolve("out.dgn"), StandardCharsets.ISO_8859_1);
	}

	static List<String> esegui(Programma programma, String campione, Path dir, String vecchio, String nuovo) throws Exception {
		String f = Files.readString(Path.of(campione), StandardCharsets.ISO_8859_1);
		assertTrue(f.contains(vecchio));
		Path in = dir.resolve("in.txt");
		// the record keeps its length: the blanks at its end give room to a longer text, or take up a shorter one's
		int i = f.indexOf(vecchio), fine = f.indexOf('\r', i), d = nuovo.length() - vecchio.length();
		String resto = f.substring(i + vecchio.length(), fine);
		resto = d > 0 ? resto.substring(0, resto.length() - d) : resto + " ".repeat(-d);
		Files.writeString(in, f.substring(0, i) + nuovo + resto + f.substring(fine), StandardCharsets.ISO_8859_1);
		programma.main(new String[] { in.toString(), dir.resolve("out.dgn").toString() });
		return Files.readAllLines(dir.resolve("out.dgn"), StandardCharsets.ISO_8859_1);
	}

	/** A pair of a variable record: the field code and its value, right-aligned in 16 places. */
	static String campo(String codice, String valore) {
		return codice + String.format("%16s", valore);
	}
}
