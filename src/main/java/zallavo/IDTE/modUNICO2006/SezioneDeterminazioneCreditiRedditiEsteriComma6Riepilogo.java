/*
 * Cross-checks foreign credits per year and writes four summary totals. When
 * effettuaControlloNetta is set, inizializzaTabella, aggiornaTabella and controllaTabella run in
 * that order on the shared totali table, which is keyed by the year read from the document. The
 * first creates a seven-slot array per year, the second adds existing and used credits to it, and
 * the third compares them. impostaCalcolati then sums credit columns over all modules, and
 * liquidaComponente writes each total and checks it against the declared value.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe per il riepilogo della determinazione dei crediti di imposta di cui al comma 6.
 * <br>
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo extends Sezione {
   protected String credito_comma1;
   protected String credito_comma6;
   protected String credito_utilizzato;
   protected String credito_da_riportare;

   /**
    * legge le colonne totali per le righe totali del quadro
    */
   protected void inizializzaTabella(){
      //ciclo modelli
      for(int i=1;i<=getNumMaxMod();i++){
         String modello=Util.formNum(8,i);
         for(int indriga=1;indriga<=3;indriga++){
            String riga=Util.formNum(3,indriga);
            // A new array per row, so each year keeps its own; the field is only a temporary.
            valori=new long[7];//NAZ,RNC,RE,CRU,CREsc,RNC-RES,RE-RES
            if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
               String anno=S(quadro+riga+"002"+modello);
               // The first row found for a year wins; later rows with the same year are ignored.
               if(!totali.containsKey(anno)){
                  valori[0]=L(quadro+riga+"007"+modello);//NAZ
                  valori[1]=L(quadro+riga+"008"+modello);//RNC
                  valori[5]=L(quadro+riga+"005"+modello);//RNC-RES
                  valori[6]=L(quadro+riga+"006"+modello);//RE-RES
                  totali.put(anno,valori);
               }
            }
         }
      }
   }
   protected void aggiornaTabella(){
      //ciclo modelli
      for(int indmod=1;indmod<=getNumMaxMod();indmod++){
         String modello=Util.formNum(8,indmod);
         //righe del credito esistente
         for(int indriga=4;indriga<=5;indriga++){
            String riga=Util.formNum(3,indriga);
            if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
               String anno=S(quadro+riga+"001"+modello);
               if(totali.containsKey(anno)){
                  valori=(long[])totali.get(anno);
                  // Assigned, not added, so the last matching row 4 or 5 sets CRE; years absent
                  // from rows 1-3 are skipped here and below.
                  valori[2]=L(quadro+riga+"004"+modello);//CRE
                  totali.put(anno,valori);
               }
            }
         }
         for(int indriga=6;indriga<=8;indriga++){
            String riga=Util.formNum(3,indriga);
            if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)){
               String anno=S(quadro+riga+"002"+modello);
               if(totali.containsKey(anno)){
                  valori=(long[])totali.get(anno);
                  //controlla coerenza con i totali
                  String codice=quadro+riga+"005"+modello;
                  if(L(codice)!=valori[5])DIA(Costanti.CONFERMA,"1631",codice,S(codice));
                  codice=quadro+riga+"007"+modello;
                  if(L(codice)!=valori[6])DIA(Costanti.CONFERMA,"1631",codice,S(codice));
                  // CRU accumulates over rows 6-8 and all modules; outside assistance CREsc copies
                  // the running CRU.
                  valori[3]+=L(quadro+riga+"008"+modello);//CRU
                  if(Costanti.ASSISTENZA)valori[4]+=L("KE"+riga+"008"+modello);//CREsc (base modulo ASS)
                  else valori[4]=valori[3];//sempre se non nel modulo ASS
                  totali.put(anno,valori);
   					}
               }
         }
      }
   }
   /**
    * Controlla crediti incongruenti
    */
   protected void controllaTabella(){
      long creditoCalc=0;//credito calcolato
      long creditoDic=0;//credito da dichiarazione
      long eccedenzaUtilizzabile=0;
      String codice;
      String diagn;
      String diagn1="5531";
      Enumeration lista=totali.keys();
      while(lista.hasMoreElements()){
         String key=(String)lista.nextElement();
         valori=(long[])totali.get(key);
         // Negative CREsc and CRU are treated as zero before comparing.
         if(valori[4]<0)valori[4]=0;//CREsc
         if(valori[3]<0)valori[3]=0;//CRU
         //confronta credito calcolato con quello dichiarato
         creditoCalc=valori[1]+valori[2]+valori[4];//RNC+CRE+CREsc
         creditoDic=valori[1]+valori[2]+valori[3];//RNC+CRE+CRU
         // Example: NAZ 1000, RNC 200, CRE 300, CRU 600, CREsc 400 give calculated 900 and
         // declared 1100; 900 does not exceed 1000, so no warning. Usable excess is min(max(0,
         // 500), 400) = 400, and |600 - 400| = 200 > 10 raises the assistance warning.
         eccedenzaUtilizzabile=valori[0]-valori[1]-valori[2];//NAZ-RNC-CRE
         if(eccedenzaUtilizzabile<0)eccedenzaUtilizzabile=0;
         eccedenzaUtilizzabile=java.lang.Math.min(eccedenzaUtilizzabile,valori[4]);
         // The field code and diagnostic depend on mode and year; any year other than the two
         // named gets the last code.
         if(Costanti.ASSISTENZA){
            codice="RN00100100000001";
            if(key.equals("2004")){diagn="5526";diagn1="5529";}
            else if(key.equals("2005")){diagn="5527";diagn1="5530";}
            else {diagn="5528";diagn1="5531";}
            }
         else {
            codice="CE00600800000001";
            if(key.equals("2004"))diagn="5523";
            else if(key.equals("2005"))diagn="5524";
            else diagn="5525";
         }
         //avvisa se il credito calcolato e quello dichiarato superano NAZ
         if(creditoCalc>valori[0]&&creditoDic>valori[0])DIA(Costanti.CONFERMA,diagn,codice,Util.format(creditoDic),valori[0]);
         //controlla che il credito utilizzato sia coerente con l'eccedenza utilizzabile
         if(Costanti.ASSISTENZA&&java.lang.Math.abs(valori[3]-eccedenzaUtilizzabile)>10)DIA(Costanti.WARNING_CONTROLLI,diagn1,codice,Util.format(valori[3]),eccedenzaUtilizzabile);
      }
   }
  protected void impostaCalcolati() {
		for (int i = 1; i <= getNumMaxMod(); i++) {
			String modello = Util.formNum(8, i);
			// Adds onto the current field values, which start at zero and are not reset here.
			creditoComma1 += L(quadro + "004" + "004" + modello)+
            L(quadro + "005" + "004" + modello);
			creditoComma6 += L(quadro + "009" + "004" + modello)+
            L(quadro + "010" + "004" + modello)+
            L(quadro + "014" + "001" + modello);
			creditoUtilizzato += L(quadro + "006" + "016" + modello)+
            L(quadro + "007" + "016" + modello)+
            L(quadro + "008" + "016" + modello);
		}
   }
   /**
    * Order matters: aggiornaTabella and controllaTabella only act on years that inizializzaTabella
    * put in totali.
    */
   protected void liquidaComponente() {
   	if(effettuaControlloNetta){
         inizializzaTabella();
         aggiornaTabella();
         controllaTabella();
   	}
      impostaCalcolati();
      String codice=quadro+credito_comma1+"001"+"00000001";
      inserisciCampo(codice,creditoComma1);
      controllaUguaglianza(codice,creditoComma1,Costanti.CONFERMA);
      codice=quadro+credito_comma6+"001"+"00000001";
      inserisciCampo(codice,creditoComma6);
      controllaUguaglianza(codice,creditoComma6,Costanti.CONFERMA);
      codice=quadro+credito_utilizzato+"001"+"00000001";
      inserisciCampo(codice,creditoUtilizzato);
      controllaUguaglianza(codice,creditoUtilizzato,Costanti.CONFERMA);
      codice=quadro+credito_da_riportare+"001"+"00000001";
      // The carry-forward is computed from the fields just written, not the local sums, and
      // floored at zero: 500 + 300 - 900 gives 0.
      credito=L(quadro+credito_comma1+"001"+"00000001")+L(quadro+credito_comma6+"001"+"00000001")-L(quadro+credito_utilizzato+"001"+"00000001");
      if( credito < 0 ){
         credito=0;
      }
      inserisciCampo(codice,credito);
      controllaUguaglianza(codice,credito,Costanti.CONFERMA);
   }
   protected long creditoComma1=0;
   protected long creditoComma6=0;
   protected long creditoUtilizzato=0;
   protected long credito=0;
   protected boolean effettuaControlloNetta;
   protected Hashtable totali=new Hashtable();
   protected long[] valori=new long[7];


    public SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(
		    ContenutoDocumento doc,
        	String quadro,
        	long numMaxMod,
        	int primaRiga,
        	boolean effettuaControlloNetta){
		super(doc,quadro,numMaxMod,primaRiga);

		// The four summary rows are primaRiga and the three after it, each formatted with
		// Util.formNum(3, ...).
		credito_comma1=Util.formNum(3,primaRiga);
		credito_comma6=Util.formNum(3, primaRiga+1);
		credito_utilizzato = Util.formNum(3, primaRiga+2);
		credito_da_riportare = Util.formNum(3, primaRiga+3);
      this.effettuaControlloNetta=effettuaControlloNetta;
	}
    /**
     * This form skips the per-year checks.
     */
    public SezioneDeterminazioneCreditiRedditiEsteriComma6Riepilogo(
		    ContenutoDocumento doc,
        	String quadro,
        	long numMaxMod,
        	int primaRiga) {
        this(doc,quadro,numMaxMod,primaRiga,false);
    }
}
