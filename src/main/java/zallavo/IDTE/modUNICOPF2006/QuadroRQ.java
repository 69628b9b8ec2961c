/*
 * Computes RQ rows 002 and 005 for module 1 and checks the entered rows 003 and 004 against
 * ceilings. RQ002 is 19% of RQ001. RQ003 is bounded by RQ002 and compared with a total summed over
 * every RU module. RQ004 is bounded both by what remains of RQ002 and by RN030, and RQ005 is the
 * remainder. Under ASSISTENZA the severity of the 4583 and 4584 checks becomes 4.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRQ extends Quadro {
    // this.quadro == RQ

    public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RQ", quadroDaLiquidare);
    }// QuadroRQ

    @Override
    protected void liquidaComponente() {
        int rcAppoggio = Costanti.CONFERMA;
        if(Costanti.ASSISTENZA) rcAppoggio=4;

        double calcolato = 0;

        inserisciCampo("RQ002001" + "00000001", 0.0);
        inserisciCampo("RQ005001" + "00000001", 0.0);


        String codice = "RQ002001" + "00000001";
        // For example, RQ001 10000 gives 1900; a difference of up to one unit is tolerated.
        calcolato = Math.round(D("RQ001001" + "00000001")*0.19);
        inserisciCampo(codice,calcolato);
        if(Math.abs(D(codice)-calcolato)>1)
          DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),
              calcolato);

        codice = "RQ003001" + "00000001";
        calcolato = L("RQ002001" + "00000001");
        if(L(codice)>calcolato)
          DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);

        // somma degli importi dei moduli RU
        calcolato = 0L;
        // With no RU modules the total stays 0, and a negative sum is floored at zero before it is
        // compared with RQ003.
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for(int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modello = Util.formNum(8, indmod);
            calcolato += D("RU027004" + modello)
                       + D("RU080001" + modello)
                       + D("RU080002" + modello)
                       + D("RU080003" + modello)
                       + D("RU080004" + modello)
                       + D("RU080005" + modello)
                       + D("RU087004" + modello)
                       + D("RU103004" + modello);
        };
        calcolato = Math.max(0,calcolato);
        if(L(codice)!=calcolato) DIA(rcAppoggio,"4583",codice,S(codice),calcolato);

        codice = "RQ004001" + "00000001";
        calcolato = L("RQ002001" + "00000001") -
                    L("RQ003001" + "00000001");
        if(calcolato<0) calcolato=0;
        if(L(codice)>calcolato)
          DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);

        // The second ceiling for RQ004 is RN030, floored at zero.
        calcolato = L("RN03000100000001");
        if(calcolato<0) calcolato=0;
        if(L(codice)>calcolato)
            DIA(rcAppoggio,"4584",codice,S(codice),calcolato);

        codice = "RQ005001" + "00000001";
        // For example, RQ002 1900, RQ003 500 and RQ004 600 give 800; a negative remainder becomes
        // 0.
        calcolato = L("RQ002001" + "00000001") -
                    L("RQ003001" + "00000001") -
                    L("RQ004001" + "00000001");
        if(calcolato<0) calcolato=0;

        inserisciCampo(codice,calcolato);
        if(L(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

    }; // liquidaRQ
};// QuadroRQ
