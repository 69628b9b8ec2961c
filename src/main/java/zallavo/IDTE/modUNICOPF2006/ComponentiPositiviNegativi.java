/*
 * Reconciles the declared totals of positive and negative components, and the resulting income,
 * against amounts computed elsewhere. The setters store five field codes, each with "00000001"
 * appended, and two computed amounts. `calcolaTotali_Reddito` writes the computed values with
 * `inserisciCampo`, reads the fields back and raises blocking diagnostic 1018 on each mismatch.
 * The setters must therefore run before `calcolaTotali_Reddito`; otherwise the field codes are
 * still empty strings and both amounts are 0.
 */
package zallavo.IDTE.modUNICOPF2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class ComponentiPositiviNegativi extends Sezione {
    
    /**
     * These strings are field codes, not amounts; the amounts are read through `D`, `L` and `S`.
     */
    private String totale_positivi = "";
    private String totale_negativi = "";
    private String recupero_tremonti = "";
    private String forfetario = "";
    private String reddito = "";
    
    /**
     * Supplied by `setPositiviCalcolati`/`setNegativiCalcolati`, and possibly zeroed by
     * `calcolaTotali_Reddito`.
     */
    private long positiviCalcolati = 0;
    private long negativiCalcolati = 0;
    
    public ComponentiPositiviNegativi(ContenutoDocumento doc, String quadro) {
        super(doc, quadro);
    }
    
    protected void setTotale_positivi(String totale_positivi) {
        // Each setter appends the same suffix to the code it is given.
        this.totale_positivi = totale_positivi + "00000001";
    }
    protected void setTotale_negativi(String totale_negativi) {
        this.totale_negativi = totale_negativi + "00000001";
    }
    protected void setRecupero_tremonti(String recupero_tremonti) {
        this.recupero_tremonti = recupero_tremonti + "00000001";
    }
    protected void setForfetario(String forfetario) {
        this.forfetario = forfetario + "00000001";
    }
    protected void setReddito(String reddito) {
        this.reddito = reddito + "00000001";
    }
    protected void setPositiviCalcolati(long positiviCalcolati) {
        this.positiviCalcolati = positiviCalcolati;
    }
    protected void setNegativiCalcolati(long negativiCalcolati) {
        this.negativiCalcolati = negativiCalcolati;
    }
    
    protected void calcolaTotali_Reddito() {
        //  REDDITO calcolato: positivi - negativi
          long comodo = 0;
          
          //   Se i positivi calcolati sono uguali ai totali inseriti dal
          //   recupero tremonti e non ci sono negativi, allora il contribuente
          //   ha applicato il forfetario e quindi azzero i calcolati contro
          //   i totali inseriti e tutto è in linea.
          
          if (positiviCalcolati == D(this.recupero_tremonti) &&
              negativiCalcolati == 0 &&
              D(this.forfetario) != 0) {
              // For example, computed positives 1500, recovery amount 1500, no negatives and a
              // flat-rate amount of 300 set both computed amounts to 0, so 0 is written to both
              // totals.
              positiviCalcolati = 0;
              negativiCalcolati = 0;
          }
                
          // The write happens before the checks below, which read the fields back with `D`. Error
          // 1018 is raised only if a stored value still differs from the computed one.
          inserisciCampo( this.totale_positivi, positiviCalcolati);
          inserisciCampo( this.totale_negativi, negativiCalcolati);
          
          if (D(this.totale_positivi) != positiviCalcolati)
              DIA(Costanti.BLOCCANTE_NO_BP,"1018",this.totale_positivi, S(this.totale_positivi), positiviCalcolati); 
          if (D(this.totale_negativi) != negativiCalcolati)
              DIA(Costanti.BLOCCANTE_NO_BP,"1018",this.totale_negativi, S(this.totale_negativi), negativiCalcolati);
          
          // Income uses the totals as stored, read as `long`. For example, 5000 positive and 1200
          // negative gives 3800.
          comodo = L(this.totale_positivi) - L(this.totale_negativi);
          inserisciCampo( this.reddito, comodo);
          // The same write-then-compare check is applied to the income field.
          if (L(this.reddito) != comodo)
              DIA(Costanti.BLOCCANTE_NO_BP,"1018",this.reddito, S(this.reddito), comodo); 
                
    }
}
