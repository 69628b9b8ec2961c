/*
 * Fills and checks the RH section for module 00000001. Most rows are copied from values computed
 * by the first component: each is read by name through SezI.getCalcolati().leggiLong, stored with
 * inserisciCampo, then compared with L of the same field, and DIA is called with code 1018 on a
 * mismatch. Rows RH009, RH011, RH014 and RH016 are derived from fields stored earlier, so each
 * step depends on the rows above it and their order matters. RH010 and RH012 are not written here;
 * they are only checked against a ceiling computed from earlier rows.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Quadro;

/**
 * The section name passed to Quadro is always "RH", whatever quadroDaLiquidare holds.
 */
public class QuadroRH extends Quadro {
	// this.quadro == RH

	public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RH", quadroDaLiquidare);
	}// QuadroRH

	@Override
	protected void liquidaComponente() {
		// Component 0 is cast to Liquidatore, and every imported row below reads its computed
		// values, so componenti must hold a Liquidatore at index 0 or the cast throws
		// ClassCastException.
		Liquidatore SezI = (Liquidatore) componenti.elementAt(0);
		long calcolato = 0;

		// Each key is the section code, a three-digit row and a three-digit column; the module
		// suffix 00000001 is appended at each use, so all fields here belong to module 1.
		String redditi_impresa                 = "RH007001";
	    String perdite_impresa_ordinaria       = "RH008001";
	    String perdite_impresa_semplificata    = "RH013001";
	    String redditi_autonomo                = "RH015001";
	    String ritenute                        = "RH017001";
	    // Unlike the other keys, crediti points at column 003 of row 018.
	    String crediti                         = "RH018003";
	    String redditi_detrazione              = "RH019001";
	    String crediti_esteri                  = "RH020001";
	    String oneri                           = "RH021001";
	    String eccedenza                       = "RH022001";
	    String acconti                         = "RH023001";

		// azzeramento dei campi calcolati prima del ricalcolo
		inserisciCampo(redditi_impresa+
				"00000001",0.0);
		inserisciCampo(perdite_impresa_ordinaria+
				"00000001",0.0);
		inserisciCampo(perdite_impresa_semplificata+
				"00000001",0.0);
		inserisciCampo(redditi_autonomo+
				"00000001",0.0);
		inserisciCampo(ritenute+
				"00000001",0.0);
		inserisciCampo(crediti+
				"00000001",0.0);
		inserisciCampo(crediti_esteri+
				"00000001",0.0);
		inserisciCampo(oneri+
				"00000001",0.0);
		inserisciCampo(eccedenza+
				"00000001",0.0);
		inserisciCampo(acconti+
				"00000001",0.0);


		inserisciCampo(redditi_detrazione+"00000001",0.0);

		String codice=redditi_impresa+"00000001";
		calcolato = SezI.getCalcolati().leggiLong("redditi_impresa");
		inserisciCampo(codice,calcolato);

		// A difference between the stored RH007 and the imported value calls DIA with severity
		// BLOCCANTE_NO_BP and code 1018; every imported row below follows the same pattern.
		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=perdite_impresa_ordinaria+"00000001";
		calcolato = SezI.getCalcolati().leggiLong("perdite_impresa_ordinaria");
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice="RH00900100000001";
		// RH009 is income net of ordinary losses, floored at zero: 1000 of income and 1500 of
		// losses give 0, not -500.
		calcolato = Math.max(
		  L(redditi_impresa+"00000001")
		- L(perdite_impresa_ordinaria+"00000001")
		,0);
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice="RH01000100000001";
		calcolato = L("RH00900100000001");

		// RH010 is not written here; only its current value is checked, with RH009 as the upper
		// bound.
		if(L(codice)>calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),calcolato);

		codice="RH01100100000001";
		// RH011 is RH009 minus RH010, floored at zero.
		calcolato = Math.max(
				L("RH00900100000001")
				- L("RH01000100000001")
				,0);
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		// RH012 has two ceilings. Exceeding RH011 is blocking; otherwise it is checked again, as a
		// warning only, against RH011 minus reddito_soc_nop floored at zero. For example, RH011
		// 800, reddito_soc_nop 300 and RH012 600 pass the first check, but the second ceiling is
		// 500, so DIA is called with WARNING_CONTROLLI.
		codice="RH01200100000001";
		calcolato = L("RH01100100000001");
		if(L(codice)>calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),calcolato);
		else {
		calcolato = calcolato - SezI.getCalcolati().leggiLong("reddito_soc_nop");
		if(calcolato<0) calcolato=0;
		if(L(codice)>calcolato) DIA(Costanti.WARNING_CONTROLLI,"1027",codice,S(codice),calcolato);
		};
		codice="RH01300100000001";
		calcolato = SezI.getCalcolati().leggiLong("perdite_impresa_semplificata");
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice="RH01400100000001";
		// RH014 is not clamped and can go negative: RH011 500, RH012 200 and RH013 400 give -100.
		calcolato =
		  L("RH01100100000001")
		- L("RH01200100000001")
		- L(perdite_impresa_semplificata+"00000001");
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=redditi_autonomo+"00000001";
		calcolato =
                SezI.getCalcolati().leggiLong("redditi_autonomo");
		inserisciCampo(codice,calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice="RH01600100000001";
		// RH016 adds the RH014 and RH015 values stored above.
		calcolato =
		  L("RH01400100000001")
		+ L("RH01500100000001");
		inserisciCampo(codice, calcolato);

		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=ritenute+"00000001";
		calcolato =
                    SezI.getCalcolati().leggiLong("ritenute");
		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=crediti+"00000001";
		calcolato =
                    SezI.getCalcolati().leggiLong("crediti");
		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=redditi_detrazione+"00000001";
		calcolato =
                SezI.getCalcolati().leggiLong("redditi_detrazione");
		inserisciCampo(codice,calcolato);
		// For RH019 a mismatch uses CONFERMA severity, not BLOCCANTE_NO_BP as for the other
		// imported rows.
		if(L(codice)!=calcolato) DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);

                    codice=crediti_esteri+"00000001";
		    calcolato =
                        SezI.getCalcolati().leggiLong("crediti_esteri");
		    inserisciCampo(codice,calcolato);
		    if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

		codice=oneri+"00000001";
		calcolato =
                    SezI.getCalcolati().leggiLong("oneri");
		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

        codice=eccedenza+"00000001";
	calcolato =
	    SezI.getCalcolati().leggiLong("eccedenza");
	inserisciCampo(codice,calcolato);
        if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

	codice=acconti+"00000001";
	calcolato =
	    SezI.getCalcolati().leggiLong("acconti");
	inserisciCampo(codice,calcolato);
	if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

    } //liquidaComponente
}
