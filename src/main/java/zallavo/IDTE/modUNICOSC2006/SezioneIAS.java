/*
 * Checks the IAS data block of quadro RF plus three fields supplied by the caller. The block is
 * three consecutive rows starting at primaRiga: an options row, a row of cp fields and a row of cn
 * fields. The constructor builds every full field code once. liquidaComponente first requires the
 * dependent fields to be empty when the IAS option is zero. It then runs column-sum checks on the
 * second and third rows, compares each row's amount with its first-application value, and ties
 * vd_rimanenze to the two options.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2006.Riga;
import zallavo.IDTE.liquidatori2006.Sezione;

/**
 * Contiene l'implementazione dei controlli della sezione con i dati IAS
 *
 */
public class SezioneIAS extends Sezione 
{
    
    /**
     * Full field codes of row primaRiga, columns 001 to 003; opzione_IAS decides whether the
     * emptiness checks below apply.
     */
    String opzione_IAS;
    String opzione_rimanenze;
    String opzione_opere_ultrannuali;
  
    /**
     * Full field codes of row primaRiga+1, columns 001 to 004.
     */
    String cp_rimanenze;
    String cp_opere; 
    String cp_prima_applicazione;
    String cp_importo;
    
    /**
     * Full field codes of row primaRiga+2, columns 001 to 003.
     */
    String cn_rimanenze;
    String cn_prima_applicazione;
    String cn_importo;

    /**
     * Codes supplied by the caller, completed with the module part in the constructor.
     */
    String va_neutralizzazione;
    String vd_neutralizzazione;
    
    String vd_rimanenze;


    /**
     * Liquida la sezione
     */
    protected void liquidaComponente() 
    {
      String codice = "";
      
      // With the IAS option at zero, each of the eleven fields below is checked on its own, so one
      // pass can give several 5442 diagnostics. vd_rimanenze is not among these fields.
      if (L(opzione_IAS) == 0) // No principi contabili internazionali
         {
         // i campi possono essere non significativi ma in caso errore dare diagnostica della prima codice trovata...
         codice = opzione_rimanenze;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = opzione_opere_ultrannuali;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cp_rimanenze;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cp_opere;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cp_prima_applicazione;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cp_importo;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cn_rimanenze;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cn_prima_applicazione;
         if (L(codice) != 0) {
            // Codice diagnostico
            // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

            DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = cn_importo;
         if (L(codice) != 0) {
            // Codice diagnostico
           // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

           DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = va_neutralizzazione;
         if (L(codice) != 0) {
            // Codice diagnostico
           // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

           DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
         }
         codice = vd_neutralizzazione;
          if (L(codice) != 0) {
             // Codice diagnostico
             // 5442 - @P1 (@P2) Campo non significativo e deve essere disattivato

             DIA(Costanti.BLOCCANTE_NO_BP, "5442", codice, S(codice));
          }
       }
      
      // controllo della somma delle colonne del rigo successivo
      Riga r = new MaggioreSommaColonne(doc, this.quadro, primaRiga+1, 3, Costanti.CONFERMA);
      // This check and those below run whether or not the IAS option is set. Here the second row
      // is checked with argument 3 at level CONFERMA.
      r.liquida();
       
      //  cp_importo; 
      codice = cp_importo;
      // cp_importo below cp_prima_applicazione gives 5450, for example 100 against 150.
      if( L(codice) < L(cp_prima_applicazione) ) {
         // Codice diagnostico
         // 5450 -  @P1 (@P2) inferiore a quello di @P3

         DIA(Costanti.CONFERMA, "5450", codice, S(codice), L(cp_prima_applicazione));
      }

      // controllo della somma delle colonne del secondo rigo successivo
      r = new MaggioreSommaColonne(doc, this.quadro, primaRiga+2, 2, Costanti.CONFERMA);
      // The third row gets the same check, with argument 2.
      r.liquida();
      
      //  cn_importo;
      codice = cn_importo;
      // The same rule for the third row: cn_importo may not be below cn_prima_applicazione.
      if( L(codice) < L(cn_prima_applicazione) ) {
         // Codice diagnostico
         // 5450 -  @P1 (@P2) inferiore a quello di @P3

         DIA(Costanti.CONFERMA, "5450", codice, S(codice), L(cn_prima_applicazione));
      }
      
      // vincoli di "dipendenza"
      codice =  vd_rimanenze;
      // vd_rimanenze needs at least one of the two options set; with both at zero, any non-zero
      // value gives 5443.
      if ( (L(opzione_rimanenze)==0) && (L(opzione_opere_ultrannuali)==0) && L(codice) != 0 )  {
         DIA(Costanti.BLOCCANTE_NO_BP, "5443", codice, S(codice));  
      }
    }

    
    public SezioneIAS(ContenutoDocumento doc, int primaRiga, int ultimaRiga, 
            String va_neutralizzazione, String vd_neutralizzazione, String vd_rimanenze) 
    {
        // The quadro is fixed to RF; ultimaRiga goes only to the superclass, while the field codes
        // use rows primaRiga to primaRiga+2.
        super(doc, "RF", primaRiga, ultimaRiga);                
                
        // Each code joins the quadro, the row part from Util.formNum(3, ...), a three-digit column
        // and the fixed module part "00000001".
        opzione_IAS                = this.quadro + Util.formNum(3, primaRiga) + "001" + "00000001";
        opzione_rimanenze          = this.quadro + Util.formNum(3, primaRiga) + "002" + "00000001";
        opzione_opere_ultrannuali = this.quadro + Util.formNum(3, primaRiga) + "003" + "00000001";
        
        cp_rimanenze           = this.quadro + Util.formNum(3, primaRiga+1) + "001" + "00000001";
        cp_opere               = this.quadro + Util.formNum(3, primaRiga+1) + "002" + "00000001";
        cp_prima_applicazione  = this.quadro + Util.formNum(3, primaRiga+1) + "003" + "00000001";
        cp_importo             = this.quadro + Util.formNum(3, primaRiga+1) + "004" + "00000001";
        
        cn_rimanenze           = this.quadro + Util.formNum(3, primaRiga+2) + "001" + "00000001";
        cn_prima_applicazione  = this.quadro + Util.formNum(3, primaRiga+2) + "002" + "00000001";
        cn_importo             = this.quadro + Util.formNum(3, primaRiga+2) + "003" + "00000001";
        
        // Callers pass these codes without the module part, and the same fixed part is appended
        // here.
        this.va_neutralizzazione = va_neutralizzazione +  "00000001";
        this.vd_neutralizzazione = vd_neutralizzazione +  "00000001";
        this.vd_rimanenze          = vd_rimanenze +  "00000001";
    }
}
