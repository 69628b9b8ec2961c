/*
 * Recomputes the derived amounts of the RD and RE sections of a tax return and checks the declared
 * figures against them. Each method first zeroes its computed fields, then writes each result with
 * inserisciCampo and compares the field as read back through L or D with the computed value. Any
 * mismatch or limit breach is passed to Diagnostici.DIA, which folds it into the returned code rc.
 * Later steps read, by name, fields that earlier steps wrote, so the order of the steps matters.
 */
package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2006.Assistenza;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Modello;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.modUNICO.ModelloUnico06;

public class ModelloU5006 extends ModelloUnico06 implements Assistenza {

	// Quadro RD
	public int liquidaRD() {
		// quadro RD: calcoli e controlli
    int rc = 0;
    // mod1 is the fixed module suffix appended to every RD field key.
    String quadro = "RD", mod1 = "00000001";
    long RD003001Calc=0, RD004001Calc=0, RD008001Calc=0, RD009004Calc=0, RD010001Calc=0, RD012001Calc=0,
        RD013001Calc, RD014001Calc=0;
    double RD006001Calc=0;
    double coeff = 0.058532;
    // inizializzo i valori calcolati
    inserisciCampo(quadro+"003001"+mod1, 0);
    inserisciCampo(quadro+"004001"+mod1, 0);
    inserisciCampo(quadro+"006001"+mod1, 0);
    inserisciCampo(quadro+"008001"+mod1, 0);
    inserisciCampo(quadro+"009004"+mod1, 0);
    inserisciCampo(quadro+"010001"+mod1, 0);
    inserisciCampo(quadro+"012001"+mod1, 0);
    inserisciCampo(quadro+"015001"+mod1, 0);
    // calcolo le eccedenze d'imposta degli anni rimborsabili
    RD003001Calc = Math.max(0, L("RD001001"+mod1) - L("RD002001"+mod1));
    inserisciCampo(quadro+"003001"+mod1, RD003001Calc);
    if (L("RD003001"+mod1) != RD003001Calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD003001"+mod1,L("RD003001"+mod1),RD003001Calc);
    }
    // sezione I
    // calcolo interessi
    RD004001Calc = Math.round(L("RD003001"+mod1) * coeff);
    inserisciCampo(quadro+"004001"+mod1, RD004001Calc);
    if (Math.abs(RD004001Calc - D("RD004001"+mod1)) > 1) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001"+mod1,D("RD004001"+mod1),RD004001Calc);
    }
    // calcolo importo a credito tassa vidimazione
    RD006001Calc = Util.arrotondaDecimali(D("RD005001"+mod1),2) - (Util.arrotondaDecimali(D("RD005002"+mod1),2) * 2);
    RD006001Calc = Util.arrotondaDecimali(RD006001Calc,2);
    inserisciCampo(quadro+"006001"+mod1, RD006001Calc);
    if (Math.abs(RD006001Calc - D("RD006001"+mod1)) > 2) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD006001"+mod1,D("RD006001"+mod1),RD006001Calc);
    }
    // Uses the RD006001 value that was just written, scaled by RD007001 over RD005002 and rounded
    // to a whole amount.
    RD008001Calc = Math.round(D(quadro+"006001"+mod1) * L(quadro+"007001"+mod1) /
                              D(quadro+"005002"+mod1));
    inserisciCampo(quadro+"008001"+mod1, RD008001Calc);
    if (Math.abs(RD008001Calc - D("RD008001"+mod1)) > 2) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD008001"+mod1,L("RD008001"+mod1),RD008001Calc);
    }
    //sezione II
    RD009004Calc = Math.round(L(quadro+"009001"+mod1) * 0.25)
                   + Math.round(L(quadro+"009002"+mod1) * 0.15)
                   + Math.round(L(quadro+"009003"+mod1) * 0.25);
    inserisciCampo(quadro+"009004"+mod1, RD009004Calc);
    if (Math.abs(RD009004Calc - D("RD009004"+mod1)) > 3) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009004"+mod1,L("RD009004"+mod1),RD009004Calc);
    }
    //sezione III
    RD010001Calc = L(quadro+"004001"+mod1) + L(quadro+"008001"+mod1) + L(quadro+"009004"+mod1);
    inserisciCampo(quadro+"010001"+mod1, RD010001Calc);
    if (RD010001Calc != L("RD010001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010001"+mod1,L("RD010001"+mod1),RD010001Calc);
    }
    //sezione IV
    RD012001Calc = L("RD010001"+mod1) + L("RD011001"+mod1);
    inserisciCampo(quadro+"012001"+mod1, RD012001Calc);
    if (L("RD012001"+mod1) != RD012001Calc) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD012001"+mod1, L("RD012001"+mod1),RD012001Calc);
    }
    // Gravity codGravConferma is used here, so a used amount above the total is reported with code
    // 5145 rather than as incoherent data.
    if (L("RD013001"+mod1) > L("RD012001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5145","RD013001"+mod1,L("RD013001"+mod1),"");
    }
    RD013001Calc=0;
    // The cap comes from two RH fields with a fixed module suffix, floored at zero. Code 5108
    // fires only for a positive RD013001 above this cap.
    RD013001Calc = Math.max(0,L("RH00800100000001") - L("RH00700200000001"));
    if (L("RD013001"+mod1) > RD013001Calc && L("RD013001"+mod1) >0) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5108","RD013001"+mod1,L("RD013001"+mod1),"");
    }
    // The remaining amount is floored at zero, so a used amount larger than the total yields 0
    // here.
    RD014001Calc = Math.max(0, L("RD012001"+mod1) - L("RD013001"+mod1));
    inserisciCampo(quadro+"014001"+mod1, RD014001Calc);
    if (L("RD014001"+mod1) != RD014001Calc) {
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018","RD014001"+mod1,L("RD014001"+mod1),RD014001Calc);
    }
    return rc;
  }

	protected int liquidaRE() {
		// quadro RE: calcoli e controlli
    int rc = 0;
    long RE004002Calc=0, RE005001Calc=0, RE014002lim=0, RE015002lim=0, RE018001Calc=0, RE019001Calc=0;
    // Unlike liquidaRD, the module suffix comes from mod(1).
    String mod1 = mod(1);
    inserisciCampo("RE005001"+mod1,0);
    inserisciCampo("RE018001"+mod1,0);
    inserisciCampo("RE019001"+mod1,0);
    // controllo presenza e validità del codice attività
    if (!dich.esisteCampo("RE001001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5134","RE001001"+mod1,"","");
    } else if (!Util.esisteCodAtt(S("RE001001"+mod1))) {
      rc = Diagnostici.DIA(rc,16,BS(2),"1102","RE001001"+mod1,S("RE001001"+mod1),"");
    }
    // The activity description is filled in only when assistance mode is on.
    if (super.assistenza) {
      inserisciCampo("RE0010A1"+mod1, Util.restituisciDescrizioneCodAtt(S("RE001001"+mod1)));
    }
    // controlli:
    //
    // RE003001 <= RE003002
    if (L("RE003001"+mod1) > L("RE003002"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5163","RE003001"+mod1,L("RE003001"+mod1),"");
    }
    // RE004001 <= RE004003
    if (L("RE004001"+mod1) > L("RE004003"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5164","RE004001"+mod1,L("RE004001"+mod1),"");
    }
    // RE005001 = RE002001 + RE003002 + RE004003
    RE005001Calc = L("RE002001"+mod1)+L("RE003002"+mod1)+L("RE004003"+mod1);
    inserisciCampo("RE005001"+mod1, RE005001Calc);
    if (L("RE005001"+mod1) != RE005001Calc) {
      rc = Diagnostici. DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE005001"+mod1,L("RE005001"+mod1),RE005001Calc);
    }
    // controlli:
    // 2. RE014002 <= 2% di (RE005001 - RE003001), arrotondato, con tolleranza di 1
    // 3. RE014002 <= RE014001
    // 5. RE015002 <= 1% di (RE005001 - RE003001), arrotondato, con tolleranza di 1
    // 6. RE015002 <= RE015001

    // 2
    RE014002lim = Math.round( (L("RE005001"+mod1)-L("RE003001"+mod1)) * 0.02) + 1;
    if (L("RE014002"+mod1) > RE014002lim) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5117","RE014002"+mod1,L("RE014002"+mod1),RE014002lim-1);
    }
    // 3
    if (L("RE014002"+mod1) > L("RE014001"+mod1)) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE014002"+mod1,"","");
    }
    // 5
    RE015002lim = Math.round( (L("RE005001"+mod1)-L("RE003001"+mod1)) * 0.01) + 1;
    if (L("RE015002"+mod1) > RE015002lim) {
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5166","RE015002"+mod1,L("RE015002"+mod1),RE015002lim-1);
    }
    // 6
    if (L("RE015002"+mod1) > L("RE015001"+mod1)) {
      // Code 5165 is shared with check 3; only the field key tells the two apart.
      rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE015002"+mod1,"","");
    }
    // RE018001 = RE006001 + RE007001 + RE008001 + RE009001 + RE010001 + RE011001 + RE012001 + RE013001 + RE014002 + RE015002 + RE016001 + RE017001
    RE018001Calc = L("RE006001"+mod1)+L("RE007001"+mod1)+L("RE008001"+mod1)+
                   L("RE009001"+mod1)+L("RE010001"+mod1)+L("RE011001"+mod1)+
                   L("RE012001"+mod1)+
                   L("RE013001"+mod1)+L("RE014002"+mod1)+L("RE015002"+mod1)+
                   L("RE016001"+mod1)+L("RE017001"+mod1);
    // RE018001 is stored without comparison against a declared value.
    inserisciCampo("RE018001"+mod1, RE018001Calc);
    // RE019001 = RE005001 - RE018001
    RE019001Calc = L("RE005001"+mod1) - L("RE018001"+mod1);
    inserisciCampo("RE019001"+mod1, RE019001Calc);
    if (L("RE019001"+mod1) != RE019001Calc) {
       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE019001"+mod1,L("RE019001"+mod1),RE019001Calc);
    }
    return rc;
  }

}
