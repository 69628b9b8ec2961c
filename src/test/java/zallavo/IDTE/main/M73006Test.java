package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class M73006Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/73006.txt";

	/** The diagnostics of M73006 on the sample with the first occurrence of a text replaced. */
	private List<String> esegui(String vecchio, String nuovo) throws Exception {
		return Campione.esegui(M73006::main, CAMPIONE, dir, vecchio, nuovo);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		List<String> righe = Campione.esegui(M73006::main, CAMPIONE, dir);
		// the second declaration's gross tax is not that of the 2005 brackets on 28,990
		assertTrue(righe.get(1).startsWith("114VRDLGU68C12F205H") && righe.get(1).contains("1018 PL013001 6000             6967"));
		// 3 declarations, 2 correct, 1 discarded; 1 joint, correct
		assertTrue(righe.get(righe.size() - 1).startsWith("9     3     2     0     0     0     0     1     1     1     0"));
		assertTrue(M73006.restituisciRiepilogo().contains("senza segnalazioni           : 2 (1 dichiarazioni congiunte)"));
	}

	@Test
	void jointPair() throws Exception {
		// the spouse's tax, on 20,000 less the deduction of 3,894, is 3,704
		List<String> righe = esegui(Campione.campo("PL013002", "3704"), Campione.campo("PL013002", "3000"));
		assertTrue(String.join("\n", righe).contains("1018 PL013002 3000             3704"));
		// the joint declaration discarded: counted in the last joint slot
		assertTrue(righe.get(righe.size() - 1).startsWith("9     3     1     0     0     0     0     2     1     0     0     0     0     0     1"));
	}

	@Test
	void jointWithoutSpouse() throws Exception {
		// the box of a joint declaration without the spouse's codice fiscale
		List<String> righe = esegui("VRDGPP72A01H501U", "                ");
		assertTrue(String.join("\n", righe).contains("1014 XXB73"));
	}

	@Test
	void ceilings() throws Exception {
		// family deductions and detractions without a family member; a year of rent and 10 days more
		String giorni = Campione.campo("CD004001", "365");
		String dgn = String.join("\n", esegui(giorni, giorni + Campione.campo("PL010001", "500") + Campione.campo("PL014001", "500")
				+ Campione.campo("ED029001", "365") + Campione.campo("ED030001", "10")));
		assertTrue(dgn.contains("1377 PL010001 500") && dgn.contains("1377 PL014001 500"), dgn);
		assertTrue(dgn.contains("2956 ED"), dgn);
	}

	/** The diagnostics on the sample with fields (code, value, ...) added to the first declaration. */
	private String conCampi(String... campi) throws Exception {
		String giorni = Campione.campo("CD004001", "365"), nuovo = giorni;
		for (int i = 0; i < campi.length; i += 2)
			nuovo += Campione.campo(campi[i], campi[i + 1]);
		return String.join("\n", esegui(giorni, nuovo));
	}

	@Test
	void employerWithHalfAName() throws Exception {
		String denominazione = " ".repeat(20) + "ALFA SRL";
		assertTrue(String.join("\n", esegui(denominazione, String.format("%10s%-18s", "", "CARLO"))).contains("1016 XXB55"));
		assertTrue(String.join("\n", esegui(denominazione, String.format("%-28s", "NERI"))).contains("1016 XXB56"));
	}

	@Test
	void buildings() throws Exception {
		// a fault in row 9 asks for the exclusion box of quadro B
		String dgn = conCampi("BD009001", "100", "BD009003", "200");
		assertTrue(dgn.contains("2972 BD009003") && dgn.contains("1019 XXB69"), dgn);
		// row 2 continues row 1 with another cadastral income; row 3 is another building
		dgn = conCampi("BD001001", "500", "BD001002", "9", "BD002001", "600", "BD002002", "9", "BD002007", "1",
				"BD003001", "700", "BD003002", "9");
		assertTrue(dgn.contains("2918 BD002001") && !dgn.contains("2918 BD003001"), dgn);
	}

	@Test
	void expenseCodes() throws Exception {
		assertTrue(conCampi("ED024001", "1", "ED024002", "1900").contains("2964 ED       1900             1808"));
		// the first code on two rows is reported; a code past the last one counted does not stop the run
		assertTrue(conCampi("ED015001", "15", "ED016001", "15", "ED017001", "29", "ED024001", "6", "ED032001", "3").contains("2983 ED"));
	}

	@Test
	void familyMemberWithoutCode() throws Exception {
		assertTrue(conCampi("GD001001", "C", "GD001005", "12").contains("1016 GD001004"));
	}
}
