/*
 * Validates the rows of one section of a declaration, reporting problems through DIA without
 * changing any field. For each module number from 1 to getNumMaxMod and each existing row from
 * primaRiga to ultimaRiga, it checks that the required columns are filled. It also checks that
 * columns 001 and 002 point to a row whose column 002 is 8 or 10, and that the date in column 003
 * lies in the allowed window. The optional year in column 006 must be in range, and the cadastral
 * code in column 008 must be known to ComuniProvincia.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.ComuniProvincia;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneCanoniConvenzionali extends Sezione {

    public SezioneCanoniConvenzionali( ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
            int ultimaRiga ) {
        super( doc, quadro, numMaxMod, primaRiga, ultimaRiga );
    }

    /**
     * Each field key joins the section code, the formatted row, a three-character column and the
     * eight-character module number, so every check below addresses one cell of the current row
     * and module.
     */
    protected void liquidaComponente() {

        for ( int indmod = 1; indmod <= this.getNumMaxMod(); indmod++ ) {

            String modello = Util.formNum( 8, indmod );

            // Hold the row and module referenced by the current row's columns 001 and 002; they
            // are reassigned for every existing row before they are read.
            String Riga = "";
            String Modulo = "";

            for ( int indriga = this.primaRiga; indriga <= this.ultimaRiga; indriga++ ) {

                String riga = Util.formNum( 3, indriga );

                // Rows absent from the declaration are skipped entirely, so no required-field
                // diagnostic is raised for them.
                if ( doc.dich.esisteQuadroRigaModello( quadro + riga + modello ) ) {

                    // colonne 001 e 002 obbligatorie
                    if ( !doc.dich.esisteCampo( quadro + riga + "001" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "001" + modello, "" );
                    }
                    if ( !doc.dich.esisteCampo( quadro + riga + "002" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "002" + modello, "" );
                    }
                    // le colonne 001 e 002 indicano riga e modulo a cui si fa riferimento,
                    // la cui colonna 002 deve valere 8 o 10
                    Riga = Util.formNum( 3, this.I( quadro + riga + "001" + modello ) );
                    Modulo = Util.formNum( 8, this.I( quadro + riga + "002" + modello ) );
                    // The reference is checked only when both columns are nonzero. Example: column
                    // 001 = 3 and column 002 = 2 read column 002 of row 3 in module 2; a value of
                    // 9 there raises warning 4430 on column 001, while 8 or 10 raises nothing.
                    if ( ( this.D( quadro + riga + "001" + modello ) != 0.0 )
                            && ( this.D( quadro + riga + "002" + modello ) != 0.0 )
                            && ( ( this.D( quadro + Riga + "002" + Modulo ) != 8.0 ) )
                            && ( ( this.D( quadro + Riga + "002" + Modulo ) != 10.0 ) ) ) {

                        this.DIA( Costanti.WARNING_CONTROLLI, "4430", quadro + riga + "001" + modello, "" );
                    }

                    // data obbligatoria, formalmente corretta e compresa nell'intervallo ammesso
                    if ( !doc.dich.esisteCampo( quadro + riga + "003" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "003" + modello, "" );
                    } else if ( !Util.controlloData( this.S( quadro + riga + "003" + modello ) )
                            && Costanti.ASSISTENZA ) {
                        this.DIA( Costanti.WARNING_CONTROLLI, "1015", quadro + riga + "003" + modello, "" );
                    }
                    else if ( !Util.isData1compresatraData2eData3( this.S( quadro + riga + "003" + modello ),
                            "01011995", "3101" + Costanti.ANNO_PRESENTAZIONE ) ) {
                        this.DIA( Costanti.WARNING_CONTROLLI, "1012", quadro + riga + "003" + modello, "" );

                    }

                    if ( !doc.dich.esisteCampo( quadro + riga + "004" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "004" + modello, "" );
                    }

                    if ( !doc.dich.esisteCampo( quadro + riga + "005" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "005" + modello, "" );
                    }

                    // anno, se presente, compreso tra 1992 e l'anno di presentazione
                    if ( this.doc.dich.esisteCampo( quadro + riga + "006" + modello ) ) {
                        // An absent year raises nothing; a present one below 1992 or above the
                        // presentation year is reported.
                        if ( ( this.D( quadro + riga + "006" + modello ) < 1992 )
                                || ( this.D( quadro + riga + "006" + modello ) > Costanti.ANNO_PRESENTAZIONE ) ) {
                            this.DIA( Costanti.CONFERMA, "1012", quadro + riga + "006" + modello, "" );
                        }
                    }

                    if ( !doc.dich.esisteCampo( quadro + riga + "009" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "009" + modello, "" );
                    }

                    if ( !doc.dich.esisteCampo( quadro + riga + "007" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "007" + modello, "" );
                    }

                    // codice catastale obbligatorio ed esistente
                    if ( !doc.dich.esisteCampo( quadro + riga + "008" + modello ) ) {
                        this.DIA( Costanti.CONFERMA, "1016", quadro + riga + "008" + modello, "" );
                    } else if ( !ComuniProvincia.esisteCodCat( this.S( quadro + riga + "008" + modello ) ) ) {
                        this.DIA( 16, "1012", quadro + riga + "008" + modello,
                                this.S( quadro + riga + "008" + modello ) );
                    }

                } // if esiste il modello
                
            }// for sulle righe
            
        } // for sulle modelli
        
    }// liquidaComponente

} // SezioneCanoniConvenzionali
