/*
 * Checks a section that reports foreign tax credits per tax code, and per foreign country code
 * where the layout has one, against a TabellaCreditiEsteriComma6 built elsewhere. In assistance
 * mode it fills the section in instead. liquidaComponente uses Costanti.ASSISTENZA to choose
 * between inserisci and controlla. controlla first goes from each table entry to the matching
 * document row, where it recomputes the credit and reports mismatches. It then goes from the
 * document rows back to the table. The constructor fixes the column codes once, moving each column
 * one place left when there is no country code.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

import java.util.Enumeration;

public class SezioneDeterminazioneCreditiRedditiEsteriComma6 extends Sezione {

TabellaCreditiEsteriComma6 tabellaCrediti;
/**
 * Per row, either an 8-character field code that gets the module appended, or a code used as is
 * (see getCF); rows built from a range hold "B2".
 */
String[] codice_fiscale;
int[] righe;
/**
 * Holds what leggiCrediti returned for the current entry; controlla writes CRE, NAZ_RES and
 * EST_RES into it.
 */
long[] valori;
boolean esisteStatoEstero;//se false, i quadri non contengono codice stato estero

Enumeration listakeys;
String key;

private void controlla() {
	int codicePaeseEstero=0;
	Enumeration listaCF=tabellaCrediti.keys();
	while(listaCF.hasMoreElements()){
		String	CFKey=(String)listaCF.nextElement();

		listakeys=tabellaCrediti.getSubKeys(CFKey);
		while(listakeys.hasMoreElements()){

			boolean trovato=false;
			key=(String)listakeys.nextElement();
			// The sub-key is parsed as the country code only when country codes exist; otherwise
			// it stays 0 and is never compared.
			if(esisteStatoEstero)codicePaeseEstero=Integer.parseInt(key);
			valori=tabellaCrediti.leggiCrediti(CFKey,key);
			for(int indmod=1;indmod<=getNumMaxMod();indmod++){
				//ciclo sui moduli
				String modello=Util.formNum(8,indmod);

				for(int r=0;r<righe.length;r++){
					String riga=Util.formNum(3,righe[r]);
					String codice=""+quadro+riga+codice_stato+modello;

					// A row matches when its tax code equals the table key and, with country
					// codes, its country code equals the sub-key; a second match for the same
					// entry raises 1373.
					if(CFKey.equals(getCF(codice_fiscale[r],modello)) && (!esisteStatoEstero||codicePaeseEstero==L(codice))){
						if(trovato)DIA(Costanti.CONFERMA,"1373",codice,S(codice),"");
						trovato=true;
						// Column number is primaColonna plus the index in valori, so index i maps
						// to the same column whichever layout is active.
						long l_eccedenza_nazionale=L(quadro+riga+Util.formNum(3,primaColonna+TabellaCreditiEsteriComma6.NAZ)+modello);
						long l_eccedenza_estera=L(quadro+riga+Util.formNum(3,primaColonna+TabellaCreditiEsteriComma6.EST)+modello);
						//credito ammesso è il minimo tra rigo e importo tassato all'estero)
						if(l_eccedenza_nazionale>=0)valori[TabellaCreditiEsteriComma6.CRE]=java.lang.Math.min(l_eccedenza_nazionale,l_eccedenza_estera);
						else valori[TabellaCreditiEsteriComma6.CRE]=0L;
						// Example: national 500 and foreign 300 give credit 300 with residuals 200
						// and 0; national -50 gives credit 0, residual -50, and the foreign
						// residual equals the foreign value.
						valori[TabellaCreditiEsteriComma6.NAZ_RES]=l_eccedenza_nazionale-valori[TabellaCreditiEsteriComma6.CRE];
						valori[TabellaCreditiEsteriComma6.EST_RES]=l_eccedenza_estera-valori[TabellaCreditiEsteriComma6.CRE];
						// Only the first valori.length-3 entries are compared; the NAZ column also
						// passes when it equals the NAZ_CALC value.
						for(int i=0;i<valori.length-3;i++){//controllo solo le colonne di input
							codice=quadro+riga+Util.formNum(3,primaColonna+i)+modello;
							//se i==NAZ riporto comunque errore con eccedenza nazionale
							if(i==TabellaCreditiEsteriComma6.NAZ)
								{if((L(codice)!=valori[i])&&(L(codice)!=valori[TabellaCreditiEsteriComma6.NAZ_CALC]))
									  DIA(Costanti.CONFERMA,"1018",codice,S(codice),valori[i]);
							}
							else if(L(codice)!=valori[i])DIA(Costanti.CONFERMA,"1018",codice,S(codice),valori[i]);
						}

					}
					}
				}
			//credito non presente in nessun modulo
			if(!trovato){
				String codice=""+quadro+Util.formNum(3,righe[0])+codice_stato+"00000001";
				DIA(Costanti.CONFERMA,"1637",codice,key);
			}
			}
	}
	//ciclo quadro
	for(int indmod=1;indmod<=getNumMaxMod();indmod++){
		//ciclo sui moduli
		String modello=Util.formNum(8,indmod);

		for(int r=0;r<righe.length;r++){
			String riga=Util.formNum(3,righe[r]);
			// Each existing row needs a tax code unless its code is "B2"; without country codes a
			// zero tax code is only reported when field 002 under the same first five characters
			// is also absent.
			if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)&&!codice_fiscale[r].equals("B2"))
			{
				String codice=codice_fiscale[r]+modello;
				if(esisteStatoEstero){
					if(L(codice)==0)DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
				}
				else {
					if((L(codice)==0) &&
					  !doc.dich.esisteCampo(codice_fiscale[r].substring(0,5)+"002"+modello)) //se è assente codice stato estero (==002)
							DIA(Costanti.CONFERMA,"5739",codice,"");//codice fiscale obbligatorio

					}
				}
			String codice=quadro+riga+codice_stato+modello;
			if(esisteStatoEstero){
				// With country codes, a present code must be in the table under that row's tax
				// code, and a missing code on an existing row is blocking.
				if(D(codice)!=0)
				{
					if(!tabellaCrediti.esisteCodiceEstero(getCF(codice_fiscale[r],modello),S(codice)))DIA(Costanti.CONFERMA,"1373",codice,S(codice));
				}
				else //se il codice stato estero è assente ed esiste il quadro
					if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello))DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"","");
				}
			else {
				codice=quadro+riga+eccedenza_nazionale+modello;
				if(doc.dich.esisteQuadroRigaModello(quadro,riga,modello)&&tabellaCrediti.get(getCF(codice_fiscale[r],modello))==null)DIA(Costanti.CONFERMA,"1373",codice,"");
			}
				}
			}
		}
/**
 * Picks module (index 0) and row index (index 1) for an entry of CF_soc. It prefers a slot already
 * holding CF_soc with no country code, then the first slot with tax code "0" and no country code,
 * else the position after the last slot scanned.
 */
private int[] trovaCoordCF(String CF_soc){
	int[] coord,coordBase=new int[2];
	coordBase[0]=1;coord=coordBase;//modulo che conterrà l'inserimento in fase di assistenza
	int lastMod=1,lastStatoEstero=-1;
	int modVuoto=0,statoEsteroVuoto=0;//servono per riempire prima i quadri senza codice fiscale
	for(int indmod=1;indmod<=doc.dich.maxModuliDaQuadro(quadro);indmod++){
	String modello=Util.formNum(8,indmod);
	for(int r=0;r<righe.length;r++){
		if(modVuoto==0&&
		   getCF(codice_fiscale[r],modello).equals("0")&&
		   L(quadro+Util.formNum(3,righe[r])+codice_stato+modello)==0)
			{modVuoto=indmod;statoEsteroVuoto=r;}//memorizza la prima posizione che soddisfa le condizioni sopra
		if(getCF(codice_fiscale[r],modello).equals(CF_soc)&&
		   L(quadro+Util.formNum(3,righe[r])+codice_stato+modello)==0)
			{coord[0]=indmod;coord[1]=r;return coord;}
		lastMod=indmod;lastStatoEstero=r;
		}
	}
	if(modVuoto!=0){	//se ha trovato prima un quadro senza cf
		lastStatoEstero=statoEsteroVuoto;
		lastMod=modVuoto;
	}
	else{	//se il codice fiscale non è già presente nel documento
		// Example: with three rows and the last slot scanned at module 2, row index 2, index 3
		// passes the end, so the result is module 3, row index 0.
		lastStatoEstero++;
		if(lastStatoEstero>righe.length-1){
			lastMod++;
			lastStatoEstero=0;
			}
	}

	//se il codice fiscale ha un proprio campo per modulo lo inserisce
	if(codice_fiscale[0].length()==8)inserisciCampo(codice_fiscale[lastStatoEstero]+Util.formNum(8,lastMod),CF_soc);
	//posizione successiva all'ultima occupata
	coord[0]=lastMod;coord[1]=lastStatoEstero;
	return coord;
}
/**
 * Removes every configured row first so the section is rebuilt from the table.
 */
protected void preliquidaComponente(){
	for(int r=0;r<righe.length;r++){
		doc.dich.eliminaQuadroRiga(quadro+Util.formNum(3,righe[r]));
		}
	}
protected void liquidaComponente() {
	if(Costanti.ASSISTENZA)inserisci();
	else controlla();
}
/**
 * A slot whose tax-code field is empty gets the key written; values go in only when the slot's tax
 * code equals the key, and CRE and the residuals are copied from the table as stored.
 */
private void inserisci(){
	int indriga_sezione=0,indmod_sezione=1;

	Enumeration listaCF=tabellaCrediti.keys();
	while(listaCF.hasMoreElements()){
			String	CFkey=(String)listaCF.nextElement();

			listakeys=tabellaCrediti.getSubKeys(CFkey);
			while(listakeys.hasMoreElements()){

				key=(String)listakeys.nextElement();
				int[] coord=trovaCoordCF(CFkey);
				//modulo su cui inizio a inserire
				indmod_sezione=coord[0];indriga_sezione=coord[1];
				String riga=Util.formNum(3,righe[indriga_sezione]);
				String modello=Util.formNum(8,indmod_sezione);

				String CFAppoggio=getCF(codice_fiscale[indriga_sezione],modello);
				if(CFAppoggio.equals(""))
					{
					inserisciCampo(codice_fiscale[indriga_sezione]+modello,CFkey);
					CFAppoggio=CFkey;
					}

				if(CFAppoggio.equals(CFkey))
				{
					inserisciCampo(quadro+riga+codice_stato+modello,key);
					valori=tabellaCrediti.leggiCrediti(CFkey,key);
					inserisciCampo(quadro+riga+eccedenza_nazionale+modello,valori[TabellaCreditiEsteriComma6.NAZ]);
					inserisciCampo(quadro+riga+eccedenza_estera+modello,valori[TabellaCreditiEsteriComma6.EST]);
					inserisciCampo(quadro+riga+credito+modello,valori[TabellaCreditiEsteriComma6.CRE]);
					inserisciCampo(quadro+riga+eccedenza_nazionale_residua+modello,valori[TabellaCreditiEsteriComma6.NAZ_RES]);
					inserisciCampo(quadro+riga+eccedenza_estera_residua+modello,valori[TabellaCreditiEsteriComma6.EST_RES]);
				}
				}

			}
	}
/**
 * Length 8 marks a per-module field, so the module is appended; any other length names one field.
 */
private String getCF(String codice,String modulo){
	if(codice.length()==8)return  S(codice+modulo);
	return S(codice);
	}
/**
 * A nonzero first row replaces the passed arrays with rows prima_riga..ultima_riga, e.g. 3..5
 * gives {3,4,5}, each tagged "B2"; otherwise the arrays are stored as given.
 */
private void impostaRighe_CodiceFiscale(int[] righe,String[]codice_fiscale,int prima_riga,int ultima_riga){

        if(prima_riga!=0){
        righe= new int[ultima_riga-prima_riga+1];
        codice_fiscale= new String[ultima_riga-prima_riga+1];
        int indice=0;
        for(int r=prima_riga;r<=ultima_riga;r++)
            {
            righe[indice]=r;
            codice_fiscale[indice]="B2";
            indice++;
        }

    }
    this.righe=righe;
    this.codice_fiscale=codice_fiscale;
}
public SezioneDeterminazioneCreditiRedditiEsteriComma6(
	    ContenutoDocumento doc,
        String quadro,
        long numMaxMod,
        int primaRiga,
        int ultimaRiga,
        TabellaCreditiEsteriComma6 tabellaCrediti) {
    this(doc,quadro,numMaxMod,primaRiga,ultimaRiga,new int[0],new String[0],true,tabellaCrediti);
}
/**
 * Field initializers run before the constructor body, so the no-country reassignments made there
 * take effect.
 */
String codice_stato="001";//"" se non esiste lo stato estero
String eccedenza_nazionale="002";//"001" se non esiste lo stato estero
String eccedenza_estera="003";//"002" se non esiste lo stato estero
String credito="004";//"003" se non esiste lo stato estero
String eccedenza_nazionale_residua="005";//"004" se non esiste lo stato estero
String eccedenza_estera_residua="006";//"005" se non esiste lo stato estero
int primaColonna=2;//1 se non esiste lo stato estero
/*******************************************************************/
   /**
    * @param doc - documento
    * @param quadro - quadro
    * @param numMaxMod - numero moduli
    * @param righe - array di righe da considerare
    * @param codice_fiscale - codici dei campi codice fiscale per ciascuna riga
    * @param tabellaCrediti - tabella dei crediti
    */
public SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,int[] righe,String[]codice_fiscale,TabellaCreditiEsteriComma6 tabellaCrediti){
	this(doc,quadro,numMaxMod,righe,codice_fiscale,true,tabellaCrediti);
	}
public SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,int[] righe, String[] codice_fiscale,boolean esisteStatoEstero,TabellaCreditiEsteriComma6 tabellaCrediti){
	this(doc,quadro,numMaxMod,0,0,righe,codice_fiscale,esisteStatoEstero,tabellaCrediti);
	}
private SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc,String quadro,long numMaxMod,int primaRiga,int ultimaRiga,int[] righe, String[] codice_fiscale,boolean esisteStatoEstero,TabellaCreditiEsteriComma6 tabellaCrediti){
	super(doc,quadro,numMaxMod,primaRiga,ultimaRiga);
	impostaRighe_CodiceFiscale(righe,codice_fiscale,primaRiga,ultimaRiga);
	this.tabellaCrediti=tabellaCrediti;
	this.esisteStatoEstero=esisteStatoEstero;
	if(!esisteStatoEstero){
			codice_stato="";
			eccedenza_nazionale="001";
			eccedenza_estera="002";
			credito="003";
			eccedenza_nazionale_residua="004";
			eccedenza_estera_residua="005";
			primaColonna=1;
		}
	}
}
