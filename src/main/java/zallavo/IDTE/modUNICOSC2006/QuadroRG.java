/*
 * Checks the RG section one module at a time. For each module it recomputes the row totals, splits
 * the result into income or loss, derives a base, computes 25 percent of it and splits the balance
 * into debit or credit. Each derived field is written back and compared against the declared one.
 * preliquidaComponente first drops the fields this routine rebuilds. Field codes are the section
 * letters, a three-digit row, a three-digit column and an eight-digit module number.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRG extends Quadro {

	/**
	 * Drops rows 17, 25, 26, 27, 31, 32, 33 and 34 column 1, plus row 30 column 2. Each of these
	 * is recomputed and reinserted per module by liquidaComponente.
	 */
	protected void preliquidaComponente() {
		doc.dich.eliminaQuadroRigaColonna("RG017001");
		doc.dich.eliminaQuadroRigaColonna("RG025001");
		doc.dich.eliminaQuadroRigaColonna("RG026001");
		doc.dich.eliminaQuadroRigaColonna("RG027001");
		doc.dich.eliminaQuadroRigaColonna("RG030002");
		doc.dich.eliminaQuadroRigaColonna("RG031001");
		doc.dich.eliminaQuadroRigaColonna("RG032001");
		doc.dich.eliminaQuadroRigaColonna("RG033001");
		doc.dich.eliminaQuadroRigaColonna("RG034001");
	}

	protected void liquidaComponente() {
		int mm, rr;
		String nMod, nRiga;
		String codice;
		double calcolato, reddito, perdita, debito, credito;
		
		// Each module is handled independently, and the module number is appended as the last
		// eight digits of every code.
		for(mm=1; mm<=getNumMaxMod(); mm++) {
			nMod = Util.formNum(8, mm);
			
			// Declaring both row 1 and row 2 column 1 in the same module raises blocking 5000.
			if((doc.dich.esisteCampo(new StringBuffer("RG001001").append(nMod).toString())) && doc.dich.esisteCampo(new StringBuffer("RG002001").append(nMod).toString())) {
				DIA(Costanti.BLOCCANTE_NO_BP, "5000", new StringBuffer("RG001001").append(nMod).toString(), "", "");
			}
			
			// The loop header resets the running sum, so row 17 covers only rows 3–16 of this
			// module. Row 25 likewise covers rows 18–24.
			for(rr=3, calcolato=0; rr<=16; rr++){
				nRiga = Util.formNum(3, rr);        	
				calcolato +=  D(new StringBuffer("RG").append(nRiga).append("001").append(nMod).toString());
			}	
			
			codice = new StringBuffer("RG017001").append(nMod).toString();
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
			
			for(rr=18, calcolato=0; rr<=24; rr++){
				nRiga = Util.formNum(3, rr);
				calcolato +=  D(new StringBuffer("RG").append(nRiga).append("001").append(nMod).toString());
			}	
			codice = new StringBuffer("RG025001").append(nMod).toString();
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
			
			// For example, 1000 - 200 + 50 - 300 = 550 gives income 550 and loss 0, while -100
			// gives 0 and 100. A result of exactly zero takes the else branch, which leaves both
			// values at 0.
			calcolato = (D(new StringBuffer("RG001001").append(nMod).toString()) - D(new StringBuffer("RG002001").append(nMod).toString()) +
					D(new StringBuffer("RG017001").append(nMod).toString()) - D(new StringBuffer("RG025001").append(nMod).toString()));
			reddito = 0;
			perdita = 0;
			
			if(calcolato > 0){
				reddito = calcolato;
				perdita = 0;
			} else {
				reddito = 0;
				perdita = Math.abs(calcolato);
			}
			codice = new StringBuffer("RG026001").append(nMod).toString();
			inserisciCampo(codice, reddito);
			controllaUguaglianza(codice,reddito,Costanti.BLOCCANTE_NO_BP);
			codice = new StringBuffer("RG027001").append(nMod).toString();
			inserisciCampo(codice, perdita);
			controllaUguaglianza(codice,perdita,Costanti.BLOCCANTE_NO_BP);
			
			codice = new StringBuffer("RG029001").append(nMod).toString();
			// When row 26 - row 27 + row 28 is positive, row 29 must not exceed it (1027).
			// Otherwise any positive row 29 raises 5007.
			calcolato = (D(new StringBuffer("RG026001").append(nMod).toString()) - D(new StringBuffer("RG027001").append(nMod).toString()))
					+ D(new StringBuffer("RG028001").append(nMod).toString());            
			
			if(calcolato > 0){
				if(D(codice) > calcolato){
					DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);   
				}
			} else {
				if(D(codice) > 0){
					DIA(Costanti.CONFERMA, "5007", codice, S(codice), "");
				}
			}
			
			codice = new StringBuffer("RG030001").append(nMod).toString();
			// The amount in row 30 column 1 must not exceed the loss in row 27.
			if(L(codice) > L(new StringBuffer("RG027001").append(nMod).toString())) {
				DIA(Costanti.CONFERMA, "4063", codice, S(codice), L(new StringBuffer("RG027001").append(nMod).toString()));	
			}
			
			codice = new StringBuffer("RG030002").append(nMod).toString();
			// Column 2 is row 26 - row 27 + row 28 - row 29 + row 30 column 1, and a mismatch is
			// only confirmable.
			calcolato = (D(new StringBuffer("RG026001").append(nMod).toString()) - D(new StringBuffer("RG027001").append(nMod).toString()) + D(new StringBuffer("RG028001").append(nMod).toString()) - D(new StringBuffer("RG029001").append(nMod).toString()) + D(new StringBuffer("RG030001").append(nMod).toString()));
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

			codice = new StringBuffer("RG031001").append(nMod).toString();
			// Math.round takes 25 percent of a positive base, so 550 gives 137.5, which rounds to
			// 138. A base of zero or less gives 0.
			if(D(new StringBuffer("RG030002").append(nMod).toString()) > 0) {
				calcolato = Math.round(D(new StringBuffer("RG030002").append(nMod).toString()) * 0.25);
			} else {
				calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
			
			codice = new StringBuffer("RG032001").append(nMod).toString();
			// Row 32 must equal row 28. The diagnostic reports the declared value rather than the
			// expected one.
			calcolato = D(new StringBuffer("RG028001").append(nMod).toString());
			inserisciCampo(codice, calcolato);
			if(D(codice) != calcolato) {
				DIA(Costanti.CONFERMA, "1017", codice, S(codice), D(codice));
			}

			// Row 31 minus row 32 is split into a debit (row 33) or a credit (row 34). For
			// example, 138 - 200 = -62 gives debit 0 and credit 62.
			calcolato = D(new StringBuffer("RG031001").append(nMod).toString()) - D(new StringBuffer("RG032001").append(nMod).toString());
			debito = 0;
			credito = 0;
			if(calcolato > 0){
				debito = calcolato;
				credito = 0;
			} else {
				debito = 0;
				credito = Math.abs(calcolato);
			}
			
			codice = new StringBuffer("RG033001").append(nMod).toString();
			inserisciCampo(codice, debito);
			controllaUguaglianza(codice,debito,Costanti.CONFERMA);
			codice = new StringBuffer("RG034001").append(nMod).toString();
			inserisciCampo(codice, credito);
			controllaUguaglianza(codice,credito,Costanti.CONFERMA);
			
			// Row 36 may not exceed row 35, and row 38 may not exceed row 37. Both violations
			// raise confirmable 1027.
			if(L(new StringBuffer("RG036001").append(nMod).toString()) > L(new StringBuffer("RG035001").append(nMod).toString())) {
				DIA(Costanti.CONFERMA, "1027", new StringBuffer("RG036001").append(nMod).toString(), S(new StringBuffer("RG036001").append(nMod).toString()), L(new StringBuffer("RG035001").append(nMod).toString()));
			}
			
			if(L(new StringBuffer("RG038001").append(nMod).toString()) > L(new StringBuffer("RG037001").append(nMod).toString())) {
				DIA(Costanti.CONFERMA, "1027", new StringBuffer("RG038001").append(nMod).toString(), S(new StringBuffer("RG038001").append(nMod).toString()), L(new StringBuffer("RG037001").append(nMod).toString()));
			}
			
			codice = new StringBuffer("RG039001").append(nMod).toString();
			// Checked only when row 39 is declared positive. It must then equal the magnitude of a
			// negative row 30 column 2, or 0 when that base is not negative.
			if(D(new StringBuffer("RG030002").append(nMod).toString()) < 0) {
				calcolato = Math.abs(D(new StringBuffer("RG030002").append(nMod).toString()));
			} else {
				calcolato = 0;
			}
			if(D(codice) > 0) {
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			}
		}	
	}
	
	public QuadroRG(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RG", quadroDaLiquidare);	
	}

}
