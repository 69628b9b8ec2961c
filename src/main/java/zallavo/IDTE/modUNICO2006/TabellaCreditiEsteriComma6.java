/*
 * Keeps foreign tax credit amounts in three nested ordered tables: company CF maps to a
 * TabellaStatoEstero, which maps a foreign state to a TabellaAnni, which maps a year to a long[]
 * of N_ELEM values indexed by the public constants. inserisciCrediti creates any missing level on
 * the way down and replaces the array under an existing year. leggiCrediti follows the same path
 * and falls back to a zeroed array. The overloads without a year use the empty string as year key.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.OrderedHashtable;

import java.util.Enumeration;

public class TabellaCreditiEsteriComma6 extends OrderedHashtable {
    
    /**
     * Positions inside each long[] value. N_ELEM is one past the highest, so arrays from
     * inizializzaValori have slots 0 to 7.
     */
    public static int NAZ = 0;
    public static int EST = 1;
    public static int CRE = 2;
    
    
    public static int NAZ_RES = 3;
    public static int EST_RES = 4;
    
    public static int NAZ_PREC = 5;
    public static int EST_PREC = 6;
    
    public static int NAZ_CALC = 7;

    private static int N_ELEM = 8;
    
    /*
     * Livello
     * 0 : CF Società
     * 1 : statoEstero
     * 2 : anno
     * 3 : valori (long[])
     */
    
    TabellaStatoEstero statiEsteri;
    
    private class TabellaStatoEstero extends OrderedHashtable{
        TabellaAnni anni;
        
        TabellaStatoEstero(String statoEstero, String anno, long[] valori){
            TabellaAnni anni = new TabellaAnni(anno, valori);
            this.put(statoEstero, anni);       
        }
        
        private class TabellaAnni extends OrderedHashtable{
            public TabellaAnni(String anno, long[] valori){
                super();
                this.put(anno, valori);
            }
        }
        
        /**
         * A state seen for the first time gets a new TabellaAnni, and only the put below stores
         * it. For a known state, the put re-stores the same table.
         */
        public void inserisciCrediti(String statoEstero, String anno, long[] valori){
            TabellaAnni anni = (TabellaAnni) this.get(statoEstero);
            if(anni == null){
                anni = new TabellaAnni(anno, valori);
            }else{
                anni.put(anno, valori);
            }
            this.put(statoEstero, anni);
        }
    }
    
    public TabellaCreditiEsteriComma6(){
        super();
    }
    
    /**
     * Same create-or-update pattern one level up: a new CF gets a fresh state table holding this
     * one entry, and a known CF delegates to that table's inserisciCrediti.
     */
    public void inserisciCrediti(String CFSocieta, String statoEstero, String anno, long[] valori){
        TabellaStatoEstero statiEsteri = (TabellaStatoEstero) this.get(CFSocieta);
        if(statiEsteri == null){
            statiEsteri = new TabellaStatoEstero(statoEstero, anno, valori);
        }else{    
            statiEsteri.inserisciCrediti(statoEstero, anno, valori);
        }
        this.put(CFSocieta, statiEsteri);
        
    }
    
    public void inserisciCrediti(String CFSocieta, String statoEstero, long[] valori){
        this.inserisciCrediti(CFSocieta, statoEstero, "", valori);
    }


    public TabellaCreditiEsteriComma6(String CFSocieta){
        super();      
    }
    
    /**
     * Returns the array held in the table only when CF, state and year all exist. Otherwise it
     * returns a new all-zero array, so the result is never null.
     */
    public long[] leggiCrediti(String CFSocietà, String statoEstero, String anno){
        long[] valori = this.inizializzaValori();
        
        OrderedHashtable cFAppoggio = (OrderedHashtable) this.get(CFSocietà);
        if(cFAppoggio != null){
            OrderedHashtable statoEsteroAppoggio = (OrderedHashtable) cFAppoggio.get(statoEstero);
            if(statoEsteroAppoggio != null){
                Object AnniAppoggio = statoEsteroAppoggio.get(anno);
                if(AnniAppoggio != null){
                    return (long[]) statoEsteroAppoggio.get(anno);
                }
            }
            
        }
        
        return valori;
    }
    
    public long[] leggiCrediti(String CFSocietà, String statoEstero){
        return this.leggiCrediti(CFSocietà, statoEstero, "");
    }
    
    public long[] inizializzaValori(){
        long[] valori = new long[N_ELEM];
        for(int i=0; i<N_ELEM; i++)
            valori[i] = 0;  
        
        return valori;
    }
    
    /**
     * The CF must already be present, because the lookup result is used without a null check. It
     * enumerates the state keys of that company.
     */
    public Enumeration getSubKeys(String CFSocietà){
        return ((OrderedHashtable) this.get(CFSocietà)).keys();
    }
    
    public boolean esisteCodiceEstero(String CFSocietà, String statoEstero){
        OrderedHashtable cFAppoggio = (OrderedHashtable) this.get(CFSocietà);
        if(cFAppoggio != null){
            if(cFAppoggio.get(statoEstero) != null)
                return true;
            
        }
        return false;
            
    }
    
    public boolean esisteAnno(String CFSocietà, String statoEstero, String anno){
        OrderedHashtable statiEsteri = (OrderedHashtable) this.get(CFSocietà);
        if(statiEsteri != null){
            OrderedHashtable anni = (OrderedHashtable) statiEsteri.get(statoEstero);
            if(anni != null && anni.get(anno) != null)
                return true;
            
        }
        return false;
            
    }
}
