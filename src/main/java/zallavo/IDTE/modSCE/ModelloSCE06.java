/*
 * Checks the records of a telematic supply and reports each problem through Diagnostici.DIA, which
 * takes the running rc each time. liquidaTRecA and liquidaTRecZ each make one check. liquida sets
 * banchePoste from AI(4) and then runs liquidaTRecB. liquidaTRecB first calls impostaCostanti,
 * which resets Costanti's rc and severities, then runs the protocol checks (supplier types 7 and 8
 * only) and the envelope checks. It then checks up to four blocks of fields (10, 26, 42, 58): for
 * each block with any value present it runs liquidaAnagrafica and a Scelte or ScelteCinque
 * section, all sharing one ContenutoDocumento.
 */
package zallavo.IDTE.modSCE;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Vector;

public class ModelloSCE06 extends LiquidatoreOld
{
	/**
	 * Read by liquidaProtocolli and liquidaAnagrafica to choose between two sets of checks;
	 * liquida sets it before running record B, so calling liquidaTRecB directly uses whatever
	 * value it already holds.
	 */
	public boolean banchePoste = false;

	// -----------------------------------------------------------------------------
	public ModelloSCE06()
	{

	}

	// =============================================================================
	public String getVersione()
	{
		return "1.0";
	}

	// =============================================================================
	public boolean isDatiIncoerentiBanchePoste()
	{
		// Returns false in every case.
		return false;
	}

	// =============================================================================
	public int liquida()
	{
		// Supplier types 7 and 8 switch on the bank/post-office checks.
		if(AI(4) == 7 || AI(4) == 8)
			banchePoste = true;
		// Merges the record-B result into a starting code of zero.
		return (Util.aggRc(0, liquidaTRecB()));
	}

	// =============================================================================
	private int liquidaProtocolli()
	{
		int rc = 0;
		// imposto il CF (per la segnalazione degli errori)
		codFiscDichiarante = BS(2).trim();
		// Only the banchePoste branch fills this array, with five result slots that are each
		// tested for one code.
		String[] rcProt = new String[5];
		String protocollo;
		int tipoFornitore;
		tipoFornitore = AI(4);
		if(banchePoste)
		{
			// controllo il protocollo senza l'ufficio emittente,la presunta data di trasmissione,il
			// progressivo attribuito dall'Intermediario,il tipo fornitore ed il protoc. in caso di sost. telematica
			rcProt = LiquidatoreOld.controlloProtocolloBanchePoste(BS(5), BS(77), BD(78), AS(3), tipoFornitore,
					BI(84), BI(79), 2006);
			// Slot 1 with code 1071 becomes a warning reported as 1070 on XXB05, but only when
			// slot 0 has not already raised 1070 as an error, so the field is not reported twice.
			if(rcProt[0].equals("1070"))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, rcProt[0], "XXB05", "", "");
			if(rcProt[1].equals("1071") && !rcProt[0].equals("1070"))
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, codFiscDichiarante, "1070", "XXB05", "", "");
			if(rcProt[2].equals("1072"))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, rcProt[2], "XXB77", "", "");
			if(rcProt[3].equals("1073"))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, rcProt[3], "XXB78", "", "");
			if(rcProt[4].equals("1095"))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, rcProt[4], "XXB79", "", "");
		}
		else
		// il protocollo senza l'ufficio emittente deve essere lasciato in bianco
		if(BS(5).trim().length() != 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1300", "XXB05", "", "");
		// controllo tipo fornitore 7 - posiz.75
		if(tipoFornitore == 7 && BS(75).trim().length() != 0)
		{
			// This runs for supplier type 7 whether or not banchePoste is set, and only when
			// BS(75) is not blank.
			protocollo = BS(75).trim();
			// 25 characters split as 5 + 5 + 3 + 8 + 4: ABI, CAB, type code, eight-digit date,
			// progressive number.
			if(protocollo.length() == 25)
			{
				String abi = protocollo.substring(0, 5);
				String cab = protocollo.substring(5, 10);
				String tipo = protocollo.substring(10, 13);
				String data8 = protocollo.substring(13, 21);
				String progr = protocollo.substring(21, 25);
				// The year is taken from characters 4 to 8 of data8, so only the years 2005 to
				// 2010 pass; for example, data8 "15032011" gives 2011 and raises 1070 on XXB75.
				double annoCorrente = 2006;
				// Every part must pass: ABI and CAB numeric and not all zeros, type in the ten
				// listed codes, date numeric, valid and not all zeros, progressive numeric. Any
				// failure raises 1070.
				if(Util.isNumericoAssoluto(abi) && !abi.equals("00000") && Util.isNumericoAssoluto(cab)
						&& !cab.equals("00000") && (tipo.equals("UNI") || tipo.equals("SCE") || tipo.equals("SCS")
						|| tipo.equals("IVA") || tipo.equals("730") || tipo.equals("U50") || tipo.equals("U60")
						|| tipo.equals("U61") || tipo.equals("770") || tipo.equals("77S"))
						&& Util.isNumericoAssoluto(data8) && Util.controlloData(data8) && !data8.equals("00000000")
						&& Util.isNumericoAssoluto(progr))
				{
					// anno della data non compreso tra l'anno precedente e i quattro successivi
					if(Util.valoreDouble(data8.substring(4, 8)) != annoCorrente
							&& Util.valoreDouble(data8.substring(4, 8)) != annoCorrente - 1
							&& Util.valoreDouble(data8.substring(4, 8)) != annoCorrente + 1
							&& Util.valoreDouble(data8.substring(4, 8)) != annoCorrente + 2
							&& Util.valoreDouble(data8.substring(4, 8)) != annoCorrente + 3
							&& Util.valoreDouble(data8.substring(4, 8)) != annoCorrente + 4)
						rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1070", "XXB75", "", "");
				}
				// errore numero documento di ritorno
				else
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1070", "XXB75", "", "");
			}
			else
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1070", "XXB75", "", "");
		}
		// Compared without trimming, so the value must be exactly "I" or "N".
		if(!BS(80).equals("I") && !BS(80).equals("N"))
			// errore formale
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXB80", BS(80), "");
		return (rc);
	} // liquidaProtocolli

	// =============================================================================
	public int liquidaTRecA()
	{
		int rc = 0;
		String cfRecA;
		final int CODGRAV24 = 24;
		// When BaseTelem.currentSystem is not 2, diagnostics for record A carry a fixed
		// placeholder instead of AS(5).
		cfRecA = (BaseTelem.currentSystem == 2) ? AS(5) : "AAAAAAAAAAAAAAAA";
		// A nonzero AI(11) or AI(12) also sets the global MainGen.fornituraCorretta to false,
		// besides raising 1047 with severity 24.
		if(AI(11) != 0 || AI(12) != 0)
		{
			{
				MainGen.fornituraCorretta = false;
				rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
			}
		} // rec A con errori
		return (rc);
	} // liquidaTRecA

	// =============================================================================
	public int liquidaTRecB()
	{
		int rc = 0;
		// One document object is shared by all the sections created below.
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		// Must come first: it resets Costanti's rc, so the Costanti.restituisciRC() merged at the
		// end reflects this record only.
		impostaCostanti("", tipoFornitore);
		// Uses the inherited tipoFornitore field, not AI(4) as liquidaProtocolli does.
		if(tipoFornitore == 7 || tipoFornitore == 8)
			rc = Util.aggRc(rc, liquidaProtocolli());
		rc = Util.aggRc(rc, liquidaBusta());
		// - primo quadro
		Sezione sez;
		// Each block spans 16 fields; the anagrafica starts at its first field and the choices
		// start 7 fields later (17, 33, 49, 65).
		if(Util.esisteAlmenoUnCampo(recordB, 10, 25))
		{
			rc = Util.aggRc(rc, liquidaAnagrafica(10));
			// scelta
			sez = new Scelte(doc, 17);
			// The value sez.liquida() returns is not used here; rc takes in
			// Costanti.restituisciRC() at the end.
			sez.liquida();
		}
		// - secondo quadro
		if(Util.esisteAlmenoUnCampo(recordB, 26, 41))
		{
			rc = Util.aggRc(rc, liquidaAnagrafica(26));
			// scelta
			sez = new Scelte(doc, 33);
			sez.liquida();
		}
		// - terzo quadro
		if(Util.esisteAlmenoUnCampo(recordB, 42, 57))
		{
			rc = Util.aggRc(rc, liquidaAnagrafica(42));
			// scelta
			sez = new ScelteCinque(doc, 49, 56, 57, 9, false);
			sez.liquida();
		}
		// - quarto quadro
		if(Util.esisteAlmenoUnCampo(recordB, 58, 73))
		{
			rc = Util.aggRc(rc, liquidaAnagrafica(58));
			// scelta
			sez = new ScelteCinque(doc, 65, 72, 73, 9, false);
			sez.liquida();
		}
		// codici fiscali 50, 52, 54, 66, 68, 70 assenti o formalmente corretti
		if(!((BS(50).trim().length()) != 0 && !(Util.controlloCF(BS(50)))
				|| (BS(52).trim().length()) != 0 && !(Util.controlloCF(BS(52)))
				|| (BS(54).trim().length()) != 0 && !(Util.controlloCF(BS(54)))
				|| (BS(66).trim().length()) != 0 && !(Util.controlloCF(BS(66)))
				|| (BS(68).trim().length()) != 0 && !(Util.controlloCF(BS(68)))
				|| (BS(70).trim().length()) != 0 && !(Util.controlloCF(BS(70)))))
		{
			// Reached only when each of the six tax codes is blank or passes controlloCF; then
			// BI(9) equal to 1 raises 1432.
			if(BI(9) == 1)
			{
				rc = Diagnostici.DIA(rc, 16, BS(2), "1432", "XXB09", BI(9), "");
			}
		}
		return (Util.aggRc(rc, Costanti.restituisciRC()));
	} // liquidaTRecB

	// =============================================================================
	public int liquidaTRecZ(int[] ctrRecords)
	{
		int rc = 0;
		String cfRecZ = "ZZZZZZZZZZZZZZZZ";
		// A count mismatch is only a warning, reported with both values; ctrRecords must have at
		// least one element.
		if(ZD(3) != ctrRecords[0])
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3), ctrRecords[0]);
		return (rc);
	} // liquidaTRecZ

	// =============================================================================
	private int liquidaBusta()
	{
		int rc = 0;
		String CF10busta = "";
		String CFbusta = (BS(2).trim());
		// Only a trimmed value of 10 or more characters gets a 10-character prefix; shorter values
		// keep an empty prefix and always go to controlloCF.
		if(CFbusta.length() > 9)
			CF10busta = CFbusta.substring(0, 10);
		// A "PROG REC N" prefix skips the tax-code check and raises 2212 instead; both are
		// severity 4.
		if(!CF10busta.equals("PROG REC N") && !Util.controlloCF(CFbusta))
			rc = Diagnostici.DIA(rc, 4, BS(2), "2213", "XXB02", BS(2), "");
		if(CF10busta.equals("PROG REC N"))
			rc = Diagnostici.DIA(rc, 4, BS(2), "2212", "XXB02", "", "");
		// segnalazione anomalia 2°
		if(!CF10busta.equals("PROG REC N"))
		{
			// 2214 is raised only when all four of BS(10), BS(26), BS(42) and BS(58) are filled
			// and none equals the envelope code; one blank or matching value stops it.
			if(BS(10).trim().length() != 0 && !(CFbusta.equals(BS(10).trim())))
			{
				if(BS(26).trim().length() != 0 && !(CFbusta.equals(BS(26).trim())))
				{
					if(BS(42).trim().length() != 0 && !(CFbusta.equals(BS(42).trim())))
					{
						if(BS(58).trim().length() != 0 && !(CFbusta.equals(BS(58).trim())))
						{
							// segnalazione anomalia 2°
							rc = Diagnostici.DIA(rc, 4, BS(2), "2214", "XXB02", "", "");
						} // diverso quadro D
					} // diverso quadro C
				} // diverso quadro B
			} // diverso quadro A
		} // segnalazione anomalia 2°
		// BI(8) must be 1 exactly when fields 10 to 75 are all empty: empty with another value
		// gives 2207, filled with 1 gives 2208.
		if(!Util.esisteAlmenoUnCampo(recordB, 10, 75) && BI(8) != 1)
			rc = Diagnostici.DIA(rc, 16, BS(2), "2207", "XXB08", BI(8), "");
		if(Util.esisteAlmenoUnCampo(recordB, 10, 75) && BI(8) == 1)
			rc = Diagnostici.DIA(rc, 16, BS(2), "2208", "XXB08", BI(8), "");
		// BI(8) equal to 2 is accepted only with an anomaly: a malformed filled tax code, or a
		// block whose choice sum is above zero while its tax code is blank. Otherwise 2209 is
		// raised.
		boolean anomalia = false;
		if(((BS(10).trim().length()) != 0 && !Util.controlloCF(BS(10))
				|| (BS(26).trim().length()) != 0 && !Util.controlloCF(BS(26))
				|| (BS(42).trim().length()) != 0 && !Util.controlloCF(BS(42))
				|| (BS(58).trim().length()) != 0 && !Util.controlloCF(BS(58))) && BI(8) == 2)
			anomalia = true;
		if(BI(17) + BI(18) + BI(19) + BI(20) + BI(21) + BI(22) + BI(23) > 0 && (BS(10).trim().length()) == 0
				|| BI(33) + BI(34) + BI(35) + BI(36) + BI(37) + BI(38) + BI(39) > 0 && (BS(26).trim().length()) == 0
				|| BI(49) + BI(51) + BI(53) + BI(55) > 0 && (BS(42).trim().length()) == 0
				|| BI(65) + BI(67) + BI(69) + BI(71) > 0 && (BS(58).trim().length()) == 0)
			anomalia = true;
		if(!anomalia && BI(8) == 2)
			rc = Diagnostici.DIA(rc, 16, BS(2), "2209", "XXB08", BI(8), "");
		// conteggio dei codici fiscali distinti
		Vector codFisc = new Vector();
		// Builds the list of distinct non-blank tax codes among the four blocks; each scan covers
		// the whole list, which holds at most four entries.
		String CF_vector = "";
		boolean trovato = false;
		String CF1 = BS(10).trim();
		String CF2 = BS(26).trim();
		String CF3 = BS(42).trim();
		String CF4 = BS(58).trim();
		if(CF1.length() != 0)
		{
			trovato = false;
			CF_vector = "";
			for(Enumeration listaCF1 = codFisc.elements();;)
			{
				if(listaCF1.hasMoreElements() == false) // nuovo codice fiscale
					break;
				CF_vector = (String) listaCF1.nextElement();
				if(CF_vector.equals(CF1))
				{
					trovato = true;
				}
			}
			if(!trovato)
			{
				codFisc.addElement(CF1);
			}
		}
		if(CF2.length() != 0)
		{
			trovato = false;
			CF_vector = "";
			for(Enumeration listaCF2 = codFisc.elements();;)
			{
				if(listaCF2.hasMoreElements() == false) // nuovo codice fiscale
					break;
				CF_vector = (String) listaCF2.nextElement();
				if(CF_vector.equals(CF2))
				{
					trovato = true;
				}
			}
			if(!trovato)
			{
				codFisc.addElement(CF2);
			}
		}
		if(CF3.length() != 0)
		{
			trovato = false;
			CF_vector = "";
			for(Enumeration listaCF3 = codFisc.elements();;)
			{
				if(listaCF3.hasMoreElements() == false) // nuovo codice fiscale
					break;
				CF_vector = (String) listaCF3.nextElement();
				if(CF_vector.equals(CF3))
				{
					trovato = true;
				}
			}
			if(!trovato)
			{
				codFisc.addElement(CF3);
			}
		}
		if(CF4.length() != 0)
		{
			trovato = false;
			CF_vector = "";
			for(Enumeration listaCF4 = codFisc.elements();;)
			{
				if(listaCF4.hasMoreElements() == false) // nuovo codice fiscale
					break;
				CF_vector = (String) listaCF4.nextElement();
				if(CF_vector.equals(CF4))
				{
					trovato = true;
				}
			}
			if(!trovato)
			{
				codFisc.addElement(CF4);
			}
		}
		// Example: BS(10) and BS(42) hold "X", BS(26) holds "Y" and BS(58) is blank, giving 2
		// distinct codes.
		int numero_CF = codFisc.size();
		// More than two distinct codes require BI(8) equal to 3 (else 2210); two or fewer with 3
		// raise 2211, as the example above would.
		if(numero_CF > 2 && BI(8) != 3)
		{
			rc = Diagnostici.DIA(rc, 16, BS(2), "2210", "XXB08", BI(8), "");
		}
		if(numero_CF <= 2 && BI(8) == 3)
		{
			rc = Diagnostici.DIA(rc, 16, BS(2), "2211", "XXB08", BI(8), "");
		}
		return (rc);
	} // liquidaBusta

	// =============================================================================
	private int liquidaAnagrafica(int primoCampo)
	{
		// Field offsets within a block; for primoCampo 42, cognome is 43 and provincia is 48.
		int CF = primoCampo;
		int cognome = primoCampo + 1;
		int nome = primoCampo + 2;
		int sesso = primoCampo + 3;
		int data_nascita = primoCampo + 4;
		int comune = primoCampo + 5;
		int provincia = primoCampo + 6;
		int tipo_DIC_Scelta = 0;
		boolean presenteScelta = false;
		int comodo = 0;
		// The four branches match the first fields used by liquidaTRecB; any other value leaves
		// presenteScelta false and rcAppo empty.
		if(primoCampo == 10)
		{
			comodo = BI(17) + BI(18) + BI(19) + BI(20) + BI(21) + BI(22) + BI(23);
			if(comodo > 0)
				presenteScelta = true;
			tipo_DIC_Scelta = 1;
		}
		if(primoCampo == 26)
		{
			comodo = BI(33) + BI(34) + BI(35) + BI(36) + BI(37) + BI(38) + BI(39);
			if(comodo > 0)
				presenteScelta = true;
			tipo_DIC_Scelta = 2;
		}
		if(primoCampo == 42)
		{
			comodo = BI(49) + BI(51) + BI(53) + BI(55);
			if(comodo > 0)
				presenteScelta = true;
			tipo_DIC_Scelta = 3;
		}
		if(primoCampo == 58)
		{
			comodo = BI(65) + BI(67) + BI(69) + BI(71);
			if(comodo > 0)
				presenteScelta = true;
			tipo_DIC_Scelta = 4;
		}
		String rcAppo = "";
		String campo = "";
		String CFcontribuente;
		int rc = 0;
		// rcAppo (2201 to 2204) is used only in the banchePoste branch.
		if(tipo_DIC_Scelta == 1)
			rcAppo = "2201";
		if(tipo_DIC_Scelta == 2)
			rcAppo = "2202";
		if(tipo_DIC_Scelta == 3)
			rcAppo = "2203";
		if(tipo_DIC_Scelta == 4)
			rcAppo = "2204";
		String CF10busta = "";
		String CFbusta = (BS(2).trim());
		if(CFbusta.length() > 9)
			CF10busta = CFbusta.substring(0, 10);
		CFcontribuente = BS(primoCampo).trim();
		// The field tag is "XXB" followed by Util.formNum(2, primoCampo).
		campo = new StringBuffer("XXB").append(Util.formNum(2, primoCampo)).toString();
		// Both tax-code checks are skipped when BI(8) is 2, the value liquidaBusta expects when
		// such anomalies exist.
		if(BS(primoCampo).trim().length() != 0 && !(Util.controlloCF(CFcontribuente)) && BI(8) != 2)
			rc = Diagnostici.DIA(rc, 16, CFbusta, "2205", campo, CFcontribuente, "");
		if(BS(primoCampo).trim().length() == 0 && presenteScelta && BI(8) != 2)
			rc = Diagnostici.DIA(rc, 16, CFbusta, "2206", campo, "", "");
		// controlli anagrafici per banche/poste
		if(banchePoste)
		{
			boolean errore = false;
			// Any missing field from cognome to provincia, a sesso other than exactly "M" or "F",
			// or an invalid birth date sets errore.
			if(!Util.esistenzaTuttiCampi(recordB, cognome, provincia, true)
					|| (!BS(sesso).equals("M") && !BS(sesso).equals("F")) || !Util.controlloData(BS(data_nascita)))
				errore = true;
			campo = new StringBuffer("XXB").append(Util.formNum(2, primoCampo)).toString();
			// A warning with rcAppo is raised only when the tax code is malformed or blank; a
			// valid tax code hides errore.
			if(BS(primoCampo).trim().length() != 0 && !(Util.controlloCF(CFcontribuente)) && errore)
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, rcAppo, campo, CFcontribuente, "");
			if(BS(primoCampo).trim().length() == 0 && errore)
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, rcAppo, campo, "", "");
		}
		else
		
		{
			// Without banchePoste, each field is checked on its own and every finding is only a
			// warning.
			campo = new StringBuffer("XXB").append(Util.formNum(2, cognome)).toString();
			if(BS(cognome).trim().length() == 0)
			// controllo obbligatorietà
			{
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1016", campo, "", "");
			}
			campo = new StringBuffer("XXB").append(Util.formNum(2, nome)).toString();
			if(BS(nome).trim().length() == 0)
			// controllo obbligatorietà
			{
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1016", campo, "", "");
			}
			campo = new StringBuffer("XXB").append(Util.formNum(2, sesso)).toString();
			// A blank sesso gives 1016 and any other value than exactly "M" or "F" gives 1012, so
			// the two checks never both fire.
			if(BS(sesso).trim().length() == 0)
				// controllo obbligatorietà
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1016", campo, "", "");
			campo = new StringBuffer("XXB").append(Util.formNum(2, sesso)).toString();
			if(BS(sesso).trim().length() != 0 && !BS(sesso).equals("M") && !BS(sesso).equals("F"))
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1012", campo, BS(sesso), "");
			campo = new StringBuffer("XXB").append(Util.formNum(2, data_nascita)).toString();
			// A zero date counts as missing (1016); a nonzero date must also pass controlloData
			// (1015).
			if(BI(data_nascita) == 0)
			// controllo obbligatorietà
			{
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1016", campo, "", "");
			}
			campo = new StringBuffer("XXB").append(Util.formNum(2, data_nascita)).toString();
			if((BI(data_nascita) != 0) && !(Util.controlloData(BS(data_nascita))))
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1015", campo, BS(data_nascita), "");
			campo = new StringBuffer("XXB").append(Util.formNum(2, comune)).toString();
			if(BS(comune).trim().length() == 0)
			// controllo obbligatorietà
			{
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1016", campo, "", "");
			}
			campo = new StringBuffer("XXB").append(Util.formNum(2, provincia)).toString();
			// A blank province is allowed here, and "EE" is accepted without the province lookup.
			if((BS(provincia).trim().length()) != 0 && !BS(provincia).trim().equals("EE")
					&& !Util.esisteProvincia(BS(provincia).trim()))
				rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, CFbusta, "1012", campo, BS(provincia), "");
		}
		return (rc);
	} // liquidaAnagrafica

	// =============================================================================
	private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore)
	{
		// Sets the severities for this record (16, 16 and 4) and copies them into the inherited
		// codGravConferma and codGravDatiIncoerenti.
		Costanti.azzeraRC();
		Costanti.CONFERMA = 16;
		Costanti.BLOCCANTE_NO_BP = 16; // utilizzato per banche/poste
		Costanti.WARNING_CONTROLLI = 4;
		codGravConferma = Costanti.CONFERMA;
		codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;
		codFiscDichiarante = BS(2).trim();
	}
}
