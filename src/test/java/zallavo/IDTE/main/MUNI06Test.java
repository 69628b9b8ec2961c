package zallavo.IDTE.main;

import static org.junit.jupiter.api.Assertions.*;
import static zallavo.IDTE.main.Campione.campo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class MUNI06Test {

	@TempDir
	Path dir;

	private static final String CAMPIONE = "samples/UNI06.txt";

	/** The diagnostics of MUNI06 on the sample with a field of the first declaration replaced. */
	private String esegui(String codice, String vecchio, String nuovo) throws Exception {
		return String.join("\n", Campione.esegui(MUNI06::main, CAMPIONE, dir, campo(codice, vecchio), nuovo));
	}

	private List<String> campione() throws Exception {
		return Campione.esegui(MUNI06::main, CAMPIONE, dir);
	}

	@Test
	void checksTheSampleSupply() throws Exception {
		List<String> righe = campione();
		// the second declaration's gross tax is not that of the 2005 brackets on 28,990
		assertTrue(righe.get(1).startsWith("116BNCLRA75M41F205A") && righe.get(1).contains("1018 RN007001 5000             6966.7"));
		assertEquals("9****************        2        1        0        1        0", righe.get(righe.size() - 1));
	}

	@Test
	void deductions() throws Exception {
		// 3,000 and 4,500 for a year of employment, by (26,000 + 7,500 - 30,000) / 26,000
		assertTrue(esegui("RN004001", "1010", campo("RN004001", "1200")).contains("1018 RN004001 1200             1010"));
		assertTrue(esegui("RN004001", "1010", campo("RN004001", "8000")).contains("1377 RN004001 8000             7500"));
		// a spouse for the year: 3,200 by (78,000 + 3,200 - 30,000) / 78,000
		String coniuge = campo("RN004001", "1010") + campo("FA001001", "C") + campo("FA001004", "BNCLRA75M41F205A")
				+ campo("FA001005", "12");
		assertTrue(esegui("RN004001", "1010", coniuge).contains("1018 RN005001                  2100"));
	}

	@Test
	void surtaxes() throws Exception {
		// the regional surtax at 0.9% of 30,000, and the municipal one at the declared rate
		assertTrue(esegui("RV002002", "270", campo("RV002002", "300")).contains("RV007001"));
		assertTrue(esegui("RV009001", "0.5", campo("RV009001", "0.8")).contains("1018 RV010001 150              240"));
	}

	@Test
	void residenceInAnyMunicipality() throws Exception {
		// Como is accepted; a code that is no municipality is not
		String roma = "ROMA                                    RMH501";
		List<String> como = Campione.esegui(MUNI06::main, CAMPIONE, dir, roma, "COMO                                    COC933");
		assertEquals("9****************        2        1        0        1        0", como.get(como.size() - 1));
		String x = String.join("\n", Campione.esegui(MUNI06::main, CAMPIONE, dir, roma, "COMO                                    COX999"));
		assertTrue(x.contains("1012 XXB46    X999"));
	}

	@Test
	void discardedFamilyMember() throws Exception {
		// a child declared on two rows for 16 months is left out (4045): the spouse's 2,100 alone is due
		String figlio = campo("FA002001", "F") + campo("FA002004", "VRDGPP72A01H501U") + campo("FA002005", "8");
		String righe = esegui("RN004001", "1010", campo("RN004001", "1010") + campo("RN005001", "2100") + campo("FA001001", "C")
				+ campo("FA001004", "BNCLRA75M41F205A") + campo("FA001005", "12") + figlio + figlio.replace("FA002", "FA003"));
		assertTrue(righe.contains("4045 FA") && !righe.contains("RN005001"), righe);
	}

	@Test
	void irapTax() throws Exception {
		// value of production 100,000 less 60,000, no deductions: 4.25% of 40,000 is 1,700
		String iq = campo("RN004001", "1010") + campo("IQ001004", "100000") + campo("IQ007004", "60000") + campo("IQ050001", "40000")
				+ campo("IQ070001", "40000") + campo("IQ080001", "");
		assertTrue(esegui("RN004001", "1010", iq.replace(campo("IQ080001", ""), campo("IQ080001", "1000")))
				.contains("1018 IQ080001 1000             1700"));
		String righe = esegui("RN004001", "1010", iq.replace(campo("IQ080001", ""), campo("IQ080001", "1700")));
		assertTrue(righe.endsWith("9****************        2        1        0        1        0"), righe);
	}
}
