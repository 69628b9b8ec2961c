/*
 * Checks the rows of a surplus section in every module and sums their amounts per tax code in the
 * eccedenze table. After all modules are scanned, DIA is called with 5724 for each code whose
 * total exceeds 516457. The first row has no transferor column, so its amount comes from column
 * 002 and is grouped under S("B2"). Later rows use the constructor's codiceFiscale and importo
 * columns when codiceFiscale is not empty.
 */
package zallavo.IDTE.modCNM2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Hashtable;

public class SezioneEccedenzeNoIres extends Sezione {

    // dati relativi al tipo di credito
    private String codiceTributo;
    /**
     * If codiceFiscale is empty, every row reads its amount from column 002 and groups it under
     * S("B2").
     */
    private String codiceFiscale;
    private String importo;

    // HashTable di eccedenze ( chiave : CF cedente - valore : codice del campo e totale degli importi )
    Hashtable eccedenze = new Hashtable();

    protected void liquidaComponente(){

        String riga, modulo, codice, CF;
        String [] valori = {"","0"};

        for(int indmod = 1;indmod <= getNumMaxMod();indmod++) {
            modulo = Util.formNum(8,indmod);

            for(int indriga = primaRiga;indriga <= ultimaRiga;indriga++) {
                riga = Util.formNum(3,indriga);

                if((doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))) {

                    // codice tributo
                    codice = quadro + riga + codiceTributo + modulo;
                    if(L(codice) == 0) {
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    }

                    // importo della prima riga
                    codice = quadro + riga + "002" + modulo;
                    // These defaults for the key and the amount column apply on the first row and
                    // whenever codiceFiscale is empty.
                    CF = S("B2");

                    if(!codiceFiscale.equals("") && (indriga != primaRiga)) {
                        // cedente
                        codice = quadro + riga + codiceFiscale + modulo;
                        if(L(codice) == 0) {
                            DIA(Costanti.CONFERMA,"1016",codice,"");
                        }
                        // codice moves to the importo column only in this branch; otherwise the
                        // amount check below reads column 002.
                        CF = S(codice);
                        // importo eccedenza
                        codice = quadro + riga + importo + modulo;
                    }

                    if(L(codice) == 0) {
                        DIA(Costanti.CONFERMA,"1016",codice,"");
                    } else {
                        // The first amount for a tax code creates an entry with total "0". The
                        // entry stores the codiceFiscale key of that row, or the amount field when
                        // that row has no transferor column, which is the field later passed to DIA.
                        if(!eccedenze.containsKey(CF)) {
                            // vettore per riportare anche il quadro riga modello
                            valori = new String[2];
                            valori[0] = (codiceFiscale.equals("") || indriga == primaRiga) ? codice : quadro + riga + codiceFiscale + modulo;
                            valori[1] = "0";
                            eccedenze.put(CF,valori);
                        }
                        // Hashtable.get returns the stored array itself, so setting valori[1]
                        // updates the table: 300000 then 250000 for one code gives 550000.
                        valori = leggiValori(CF);
                        valori[1] = Util.format(Long.parseLong(valori[1]) + L(codice));
                    }
                }
            }
        }

        // controllo sugli importi per ciascun codice fiscale
        Enumeration listakeys = eccedenze.keys();
        while(listakeys.hasMoreElements()) {
            CF = (String)listakeys.nextElement();
            valori = leggiValori(CF);

            // The comparison is strict, so a total of exactly 516457 passes; 550000 calls DIA with
            // the stored field, the total and the limit.
            if(Long.parseLong(valori[1]) > 516457) {
                    DIA(Costanti.CONFERMA,"5724",valori[0],valori[1],516457L);
            }
        }
    }

    /**
     * Returns the two-element entry, holding the field key at index 0 and the running total as
     * text at index 1; an unknown key gives null.
     */
    private String[] leggiValori(String chiave) {
       return (String [])(eccedenze.get(chiave));
    }

    // costruttore
    public SezioneEccedenzeNoIres(ContenutoDocumento doc,String quadro,long numMaxmod, int primaRiga, int ultimaRiga,String codiceTributo, String codiceFiscale,String importo) {
        super(doc,quadro,numMaxmod,primaRiga,ultimaRiga);
        this.codiceTributo = codiceTributo;
        this.codiceFiscale = codiceFiscale;
        this.importo = importo;
    }

}
