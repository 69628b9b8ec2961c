/*
 * Checks the consistency of the consolidato and trasparenza boxes of one section, whose field
 * names are fixed at construction. liquidaComponente raises diagnostics with severity
 * Costanti.BLOCCANTE_NO_BP. Code 5095 is raised when both boxes equal 1. Code 5096 is raised when
 * consolidato is 1 but casella_GN is 0, and code 5097 when trasparenza is 1 but casella_TN is 0.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

// Controlli di coerenza tra le caselle consolidato e trasparenza
public class ConsolidatoTrasparenza extends Sezione
{
    private String casellaConsolidato;    // nome della casella
    private String casellaTrasparenza;
    private String casella_GN, casella_TN;

    public ConsolidatoTrasparenza(ContenutoDocumento doc, String quadro, String casellaConsolidato, String casellaTrasparenza, String casella_GN, String casella_TN)
    {
        super(doc, quadro);
        this.casellaConsolidato   = casellaConsolidato;
        this.casellaTrasparenza   = casellaTrasparenza;
        this.casella_GN   = casella_GN;
        this.casella_TN   = casella_TN;
    }

    protected void liquidaComponente()
    {
        String codice;
        codice = casellaConsolidato;
        // The three checks are independent, so both boxes set with both companion fields at zero
        // yields all three diagnostics.
        if (L(casellaConsolidato) == 1L && L(casellaTrasparenza) == 1L)
            DIA(Costanti.BLOCCANTE_NO_BP,"5095",restituisciCodiceCampo("XX"+casellaConsolidato),"");
        codice = casellaConsolidato;
        if (L(codice) == 1L && L(casella_GN) == 0L)
            DIA(Costanti.BLOCCANTE_NO_BP,"5096",restituisciCodiceCampo("XX"+codice),S(codice),"0");
        codice = casellaTrasparenza;
        if (L(codice) == 1L && L(casella_TN) == 0L)
            DIA(Costanti.BLOCCANTE_NO_BP,"5097",restituisciCodiceCampo("XX"+codice),S(codice),"0");
    }
}
