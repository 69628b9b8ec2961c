/*
 * Fills or checks a section that mirrors the foreign-income credit rows of quadro XR, module
 * 00000001, depending on Costanti.ASSISTENZA. preliquidaComponente removes the section's rows. In
 * assistance mode inserisci copies each XR row, in order, into consecutive section rows; otherwise
 * controlla compares the section with XR in both directions, matching rows by equal column 001
 * values. Column 003 is XR column 003 minus column 004, floored at zero, and column 004 is the
 * smaller of the section's own columns 002 and 003.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class SezioneDeterminazioneCreditiRedditiEsteri extends Sezione {

    /**
     * Runs two passes. The first starts from each nonzero XR row and looks for section rows with
     * the same column 001; the second starts from each section row and looks for its XR row.
     */
    private void controlla() {
        String quadroCrediti = "XR";
        // The first pass is skipped entirely when XR row 001 has no column 001 value, so later XR
        // rows are then not checked from this side.
        if ( this.D( quadroCrediti + "001001" + "00000001" ) != 0.0 ) {
            for ( int indriga = 1; indriga <= 99; indriga++ ) {
                String riga = Util.formNum( 3, indriga );
                boolean trovato = false;
                if ( this.D( quadroCrediti + riga + "001" + "00000001" ) != 0.0 ) {
                    // Every module and row of the section is searched, so matches for one XR row
                    // may be spread over several modules.
                    for ( int indmod = 1; indmod <= this.getNumMaxMod(); indmod++ ) {
                        String modello = Util.formNum( 8, indmod );
                        for ( int r = this.primaRiga; r <= this.ultimaRiga; r++ ) {
                            if ( ( this.D( quadroCrediti + riga + "001" + "00000001" ) != 0.0 )
                                    && ( this.D( quadroCrediti + riga + "001" + "00000001" ) == this.D( quadro
                                            + Util.formNum( 3, r ) + "001" + modello ) ) ) {
                                // A second or later match for the same XR row is reported as a
                                // duplicate, yet the column comparisons below still run for it.
                                if ( trovato ) {
                                    this.DIA( Costanti.CONFERMA, "1373", quadro + Util.formNum( 3, r ) + "001"
                                            + modello, this.S( quadro + Util.formNum( 3, r ) + "001" + modello ), "" );
                                }
                                trovato = true;
                                // confronto con il quadro crediti
                                double col2 = this.D( "XR" + riga + "002" + "00000001" );
                                if ( this.D( quadro + Util.formNum( 3, r ) + "002" + modello ) != col2 ) {
                                    this.DIA( Costanti.CONFERMA, "1018", quadro + Util.formNum( 3, r ) + "002"
                                            + modello, this.S( quadro + Util.formNum( 3, r ) + "002" + modello ), col2 );
                                }

                                // Example: XR columns 003 = 500 and 004 = 700 give -200, floored
                                // to 0, so the section's column 003 must be 0.
                                double col3 = this.D( "XR" + riga + "003" + "00000001" )
                                        - this.D( "XR" + riga + "004" + "00000001" );
                                if ( col3 < 0 ) {
                                    col3 = 0;
                                }
                                if ( this.D( quadro + Util.formNum( 3, r ) + "003" + modello ) != col3 ) {
                                    this.DIA( Costanti.CONFERMA, "1018", quadro + Util.formNum( 3, r ) + "003"
                                            + modello, this.S( quadro + Util.formNum( 3, r ) + "003" + modello ), col3 );
                                }

                                // Built from the section's own columns, not XR's. Example: columns
                                // 002 = 300 and 003 = 200 give 200; a column 004 of 250 is
                                // blocking, 150 only needs confirmation, and 200 passes.
                                double col4 = Math.min( this.D( quadro + Util.formNum( 3, r ) + "002" + modello ), this
                                        .D( quadro + Util.formNum( 3, r ) + "003" + modello ) );
                                if ( this.D( quadro + Util.formNum( 3, r ) + "004" + modello ) > col4 ) {
                                    this.DIA( Costanti.BLOCCANTE_NO_BP, "1018",
                                            quadro + Util.formNum( 3, r ) + "004" + modello, this.S( quadro
                                                    + Util.formNum( 3, r ) + "004" + modello ), col4 );
                                } else if ( this.D( quadro + Util.formNum( 3, r ) + "004" + modello ) != col4 ) {
                                    this.DIA( Costanti.CONFERMA, "1018",
                                            quadro + Util.formNum( 3, r ) + "004" + modello, this.S( quadro
                                                    + Util.formNum( 3, r ) + "004" + modello ), col4 );
                                }

                            }
                        }// for_r
                    }// for_modello
                    // nessuna riga della sezione riporta il credito del quadro crediti
                    if ( !trovato ) {
                        // The unmatched XR value is reported against the first row of module 1,
                        // since no section row exists to point at.
                        String codice = quadro + Util.formNum( 3, this.primaRiga ) + "001" + "00000001";
                        this.DIA( Costanti.CONFERMA, "1638", codice,
                                this.S( quadroCrediti + riga + "001" + "00000001" ) );
                    }
                }

            } // for_indriga
        }// if_esisteQDRQuadroCrediti

        // The second pass covers every row of every module, independent of the outcome of the
        // first.
        for ( int indmod = 1; indmod <= this.getNumMaxMod(); indmod++ ) {
            String modello = Util.formNum( 8, indmod );
            for ( int r = this.primaRiga; r <= this.ultimaRiga; r++ ) {
                boolean trovato = false;
                if ( this.D( quadro + Util.formNum( 3, r ) + "001" + modello ) != 0.0 ) {
                    // A column 001 above Costanti.ANNO_RIFERIMENTO is reported together with its
                    // value.
                    if ( this.D( quadro + Util.formNum( 3, r ) + "001" + modello ) > Costanti.ANNO_RIFERIMENTO ) {
                        this.DIA( 16, "1012", quadro + Util.formNum( 3, r ) + "001" + modello,
                                this.S( quadro + Util.formNum( 3, r ) + "001" + modello ), "" );
                    }

                    // ricerca della riga corrispondente nel quadro crediti
                    for ( int indriga = 1; ( indriga <= 99 ) && !trovato; indriga++ ) {

                        String riga = Util.formNum( 3, indriga );

                        // The search stops at the first XR row with an equal column 001 value.
                        if ( this.D( quadro + Util.formNum( 3, r ) + "001" + modello ) == this.D( quadroCrediti + riga
                                + "001" + "00000001" ) ) {
                            trovato = true;
                        }

                    } // for_indriga_trov

                    if ( !trovato ) {
                        this.DIA( Costanti.CONFERMA, "1373", quadro + Util.formNum( 3, r ) + "001" + modello,
                                this.S( quadro + Util.formNum( 3, r ) + "001" + modello ), "" );
                    }

                }
                else {

                    // A row that exists but has a zero or missing column 001 is blocking, because
                    // it cannot be matched to any XR row.
                    if ( doc.dich.esisteQuadroRigaModello( quadro, Util.formNum( 3, r ), modello ) ) {
                        this.DIA( Costanti.BLOCCANTE_NO_BP, "1016", quadro + Util.formNum( 3, r ) + "001" + modello, "",
                                "" );
                    }

                }

            }// for_riga

        }// for_modello
    }

    /**
     * Assistance mode fills the section from XR; any other mode only checks it.
     */
    protected void liquidaComponente() {
        if ( Costanti.ASSISTENZA ) {
            inserisci();
        } else {
            controlla();
        }
    }

    /**
     * Stops at the first XR row number from 1 to 99 that does not exist, so XR rows after a gap
     * are not copied. Section rows are filled contiguously, starting at primaRiga of module 1.
     */
    protected void inserisci() {

        double comodo = 0;
        boolean pieno = true;
        int indriga_sezione = this.primaRiga;
        int indmod_sezione = 1;
        for ( int indriga = 1; ( indriga <= 99 ) && pieno; indriga++ ) {
            String riga = Util.formNum( 3, indriga );
            if ( doc.dich.esisteQuadroRiga( "XR", riga ) ) {
                inserisciCampo( quadro + Util.formNum( 3, indriga_sezione ) + "001"
                        + Util.formNum( 8, indmod_sezione ), this.D( "XR" + riga + "001" + "00000001" ) );
                inserisciCampo( quadro + Util.formNum( 3, indriga_sezione ) + "002"
                        + Util.formNum( 8, indmod_sezione ), this.D( "XR" + riga + "002" + "00000001" ) );

                // Same formula that controlla expects in column 003.
                comodo = this.D( "XR" + riga + "003" + "00000001" ) - this.D( "XR" + riga + "004" + "00000001" );
                if ( comodo < 0 )
                    comodo = 0;

                inserisciCampo( quadro + Util.formNum( 3, indriga_sezione ) + "003"
                        + Util.formNum( 8, indmod_sezione ), comodo );

                // Reads the section's columns 002 and 003 targeted by the two insert calls above,
                // so this call must stay after them.
                inserisciCampo( quadro + Util.formNum( 3, indriga_sezione ) + "004"
                        + Util.formNum( 8, indmod_sezione ), Math.min( this.D( quadro
                        + Util.formNum( 3, indriga_sezione ) + "002" + Util.formNum( 8, indmod_sezione ) ), this
                        .D( quadro + Util.formNum( 3, indriga_sezione ) + "003" + Util.formNum( 8, indmod_sezione ) ) ) );

                // passa alla riga successiva, o al modulo successivo se la sezione e' piena
                indriga_sezione++;
                // Example: with rows 1 to 5, the sixth XR row goes to row 1 of module 2.
                if ( indriga_sezione > this.ultimaRiga ) {
                    indmod_sezione++;
                    indriga_sezione = this.primaRiga;
                }
            } else {
                pieno = false;
            }
        }
    }

    /**
     * Deletes each row from primaRiga to ultimaRiga of the section, addressed by quadro and row
     * alone, with no module number in the key.
     */
    protected void preliquidaComponente() {
        for ( int r = this.primaRiga; r <= this.ultimaRiga; r++ ) {
            this.doc.dich.eliminaQuadroRiga( this.quadro + Util.formNum( 3, r ) );
        }
    }

    public SezioneDeterminazioneCreditiRedditiEsteri( ContenutoDocumento doc, String quadro, long numMaxMod,
            int primaRiga, int ultimaRiga ) {
        super( doc, quadro, numMaxMod, primaRiga, ultimaRiga );
    }

} // SezioneDeterminazioneCreditiRedditiEsteri
