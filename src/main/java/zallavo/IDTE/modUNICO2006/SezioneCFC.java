/*
 * Validates the RS rows primaRiga..ultimaRiga of each module, recomputing two balance columns.
 * Columns 002 and 003 are required, and the row type in column 001 forbids certain columns: types
 * 1-2 forbid 005-008 and, when crediti is set, types 3-4 forbid 009-013. Column 008 is set to
 * 005+006-007 after checking that 007 does not exceed 005+006. When crediti is set, 013 is
 * likewise derived from 009, 010, 011 and 012, with their upper bounds checked.
 * preliquidaComponente deletes columns 008 and 013 for the same rows first.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneCFC extends Sezione {
    /**
     * When false, only the first block, columns 005-008, is handled and columns 009-013 are
     * ignored.
     */
    private boolean crediti;
    protected void liquidaComponente() {
        String codice;
        double calcolato=0;
        for (int indmod = 1;indmod<=getNumMaxMod();indmod++) {
            String modulo=Util.formNum(8,indmod);
            for (int indriga = primaRiga;indriga<=ultimaRiga;indriga++) {
                String riga=Util.formNum(3,indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo)) {
                    // Column 002 is required; besides an absent field, one set to the string
                    // compared here also raises 1016.
                    if (!doc.dich.esisteCampo(quadro+riga+"002"+modulo) || S(quadro+riga+"002"+modulo).equals("00000000000"))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"002"+modulo,"");
                    if (!doc.dich.esisteCampo(quadro+riga+"003"+modulo))
                        DIA(Costanti.CONFERMA,"1016",quadro+riga+"003"+modulo,"");
                    // Types 1 and 2 must leave columns 005-008 empty; any of the four present
                    // raises the blocking 4345 once.
                    if (
                            (L(quadro+riga+"001"+modulo)==1 || L(quadro+riga+"001"+modulo)==2) &&
                            (doc.dich.esisteCampo(quadro+riga+"005"+modulo) ||
                                    doc.dich.esisteCampo(quadro+riga+"006"+modulo) ||
                                    doc.dich.esisteCampo(quadro+riga+"007"+modulo) ||
                                    doc.dich.esisteCampo(quadro+riga+"008"+modulo)
                            ))
                        DIA(Costanti.BLOCCANTE_NO_BP,"4345",quadro+riga+"001"+modulo,"");
                    // For example, 005=1000 and 006=200 allow 007 up to 1200, and a larger 007
                    // raises 1027.
                    codice=quadro+riga+"007"+modulo; calcolato=D(quadro+riga+"005"+modulo)+D(quadro+riga+"006"+modulo);
                    if (D(codice)>calcolato) DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
                    // calcolato still holds 005+006, so with 007=300 the expected 008 is 900.
                    codice=quadro+riga+"008"+modulo; calcolato-=D(quadro+riga+"007"+modulo);
                    inserisciCampo(codice,calcolato);
                    if (D(codice)!=calcolato)  DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
                    // The credit block repeats the same pattern on columns 009-013 for types 3 and
                    // 4.
                    if (crediti) {
                        if (
                                (L(quadro+riga+"001"+modulo)==3 || L(quadro+riga+"001"+modulo)==4) &&
                                (doc.dich.esisteCampo(quadro+riga+"009"+modulo) ||
                                        doc.dich.esisteCampo(quadro+riga+"010"+modulo) ||
                                        doc.dich.esisteCampo(quadro+riga+"011"+modulo) ||
                                        doc.dich.esisteCampo(quadro+riga+"012"+modulo) ||
                                        doc.dich.esisteCampo(quadro+riga+"013"+modulo)
                                ))
                            DIA(Costanti.BLOCCANTE_NO_BP,"5001",quadro+riga+"001"+modulo,"");
                        codice=quadro+riga+"011"+modulo; calcolato=D(quadro+riga+"009"+modulo);
                        if (D(codice)>calcolato) DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
                        // For example, 009=500, 010=100 and 011=200 cap 012 at 400.
                        codice=quadro+riga+"012"+modulo; calcolato= (D(quadro+riga+"009"+modulo)+D(quadro+riga+"010"+modulo)-D(quadro+riga+"011"+modulo));
                        if (D(codice)>calcolato) DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
                        // calcolato still holds 009+010-011, so with 012=150 the expected 013 is
                        // 250.
                        codice=quadro+riga+"013"+modulo; calcolato-=D(quadro+riga+"012"+modulo);
                        inserisciCampo(codice,calcolato);
                        if (D(codice)!=calcolato)  DIA(Costanti.CONFERMA,"1018",codice,S(codice),calcolato);
                    }
                }
            }
        }
    }
    
    /**
     * Defaults crediti to true, so both column blocks are checked.
     */
    public SezioneCFC(ContenutoDocumento doc,long numMaxMod,int primaRiga,int ultimaRiga) {
        this(doc,numMaxMod,primaRiga,ultimaRiga,true);
    }
    
    public SezioneCFC(ContenutoDocumento doc,long numMaxMod,int primaRiga,int ultimaRiga,boolean crediti) {
        // The section code is fixed to RS; callers choose the row range and module count.
        super(doc,"RS",numMaxMod,primaRiga,ultimaRiga);
        this.crediti=crediti;
    }
    
    /**
     * Removes columns 008 and 013 of every row in range before liquidaComponente recomputes them.
     */
    protected void preliquidaComponente() {
        for (int indriga = primaRiga;indriga<=ultimaRiga;indriga++) {
            String riga=Util.formNum(3,indriga);
            doc.dich.eliminaQuadroRigaColonna(quadro+riga+"008");
            doc.dich.eliminaQuadroRigaColonna(quadro+riga+"013");
        }
    }
}
