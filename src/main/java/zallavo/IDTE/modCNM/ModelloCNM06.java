/*
 * Runs CNM checks on top of LiquidatoreOld: liquidaTRecZ and liquidaTRecA test fields of the Z and
 * A records, while liquida and liquidaAssistenza wrap recordB and dich in a ContenutoDocumento and
 * hand it to ModelloCNM. controllaFissaBAssistenza blanks many recordB fields before the inherited
 * check runs. Each check passes its running rc to Diagnostici.DIA and keeps what that call
 * returns.
 */
package zallavo.IDTE.modCNM;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.modCNM2006.ModelloCNM;
import zallavo.IDTE.resources.RecordParser;

public class ModelloCNM06 extends LiquidatoreOld implements Assistenza {

	/**
	 * Compares ZD(3) and ZD(4) with the first two entries of ctrRecords and raises warning 1018
	 * for each mismatch, so ctrRecords needs at least two elements.
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc = 0;
		String cfRecZ = "ZZZZZZZZZZZZZZZZ";
		if (ZD(3) != ctrRecords[0]) {
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3), ctrRecords[0]);
		}
		if (ZD(4) != ctrRecords[1]) {
			rc = Diagnostici.DIA(rc, LiquidatoreOld.CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4), ctrRecords[1]);
		}
		return rc;
	}

	public int liquidaTRecA() {
		int rc = 0;
		int CODGRAV24 = 24;
		String cfRecA = (BaseTelem.currentSystem == 2) ? AS(5) : "AAAAAAAAAAAAAAAA";
		// A non-zero AI(11) or AI(12) clears MainGen.fornituraCorretta and raises code 1047 with
		// severity 24.
		if ((AI(11) != 0) || (AI(12) != 0)) {
			MainGen.fornituraCorretta = false;
			rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
		}
		return rc;
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	public String getVersione() {
		return "1.0.0";
	}

	public int liquida() {
		if (dich.size() == 0) {
			return 0;
		}
		int numMaxModDic = dich.maxModuli();
		// Above 1000 modules the result of diagnostic 1034 (severity 16) is returned and
		// ModelloCNM is never built; exactly 1000 still proceeds.
		if (numMaxModDic > 1000) {
			return Diagnostici.DIA(0, 16, BS(2),"1034", "XXC", numMaxModDic, "");
		}
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		ModelloCNM newmodello = new ModelloCNM(doc, AI(4), AS(5));
		newmodello.liquida();
		return Costanti.restituisciRC();
	}

	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		// Reads only elements 1 and 2 of datiIntermediario, so the array needs at least three
		// entries.
		recB.impostaValore(datiIntermediario[1], 218);
		recB.impostaValore(datiIntermediario[2], 219);
		recB.impostaValore("0", 211);
		recB.impostaValore("0", 220);
		recB.impostaValore("0", 221);
		recB.impostaValore("", 222);
	}

	public int liquidaTRecBAssistenza() {
		return 0;
	}

	public void liquidaAssistenza(String quadro, String modulo) {
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		ModelloCNM newmodello = new ModelloCNM(doc, quadro);
		newmodello.liquida();
	}

	private void azzeraTRecB() {
		// Unless BS(7) is blank or equals one fixed value, field 4 becomes 999 and field 6 becomes
		// BS(7) prefixed with OLD; the clearing below leaves fields 4, 6 and 7 untouched.
		if(!BS(7).trim().equals("") && !BS(7).trim().equals("02327910580")) {
			recordB.impostaValore("999",4);
			recordB.impostaValore(new StringBuffer("OLD").append(BS(7)).toString(),6);
		}
		recordB.impostaValore("",5);
		recordB.impostaValore("",8);
		for(int i=11;i<=20;i++) {
			recordB.impostaValore("",i);
		}
		recordB.impostaValore("",23);
		recordB.impostaValore("",24);
		recordB.impostaValore("",25);
		recordB.impostaValore("",26);
		for(int i=29;i<=32;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=36;i<=56;i++) {
			recordB.impostaValore("",i);
		}
		recordB.impostaValore("",74);
		for(int i=79;i<=81;i++) {
			recordB.impostaValore("",i);
		}
		recordB.impostaValore("",83);
		for(int i=86;i<=92;i++) {
			recordB.impostaValore("",i);
		}
		recordB.impostaValore("",94);
		for(int i=109;i<=136;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=169;i<=173;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=175;i<=186;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=200;i<=208;i++) {
			recordB.impostaValore("",i);
		}
		recordB.impostaValore("",211);
		for(int i=215;i<=238;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=240;i<=243;i++) {
			recordB.impostaValore("",i);
		}
		for(int i=245;i<=256;i++) {
			recordB.impostaValore("",i);
		}
	}

	/**
	 * Blanking comes first so the inherited check runs on the reduced record.
	 */
	public int controllaFissaBAssistenza(){
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}

}
