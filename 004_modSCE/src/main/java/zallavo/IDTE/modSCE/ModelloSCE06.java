/*
 * Validates one SCE record set and collects diagnostics into an int return code. Every check
 * reports through Diagnostici.DIA, and partial codes are combined with Util.aggRc. liquida reads
 * the supplier type and sets the banchePoste flag. It then runs liquidaTRecB, which resets the
 * Costanti codes through impostaCostanti, checks protocols only for supplier types 7 and 8, then
 * checks the envelope, the four contributor blocks and their choices. liquidaTRecA and
 * liquidaTRecZ check the header and trailer records separately; liquidaTRecZ compares a record
 * count passed in by the caller.
 */
package zallavo.IDTE.modSCE;

import zallavo.IDTE.generale2006.BaseTelem;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.MainGen;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Liquidatore;
import zallavo.IDTE.liquidatori2006.Scelte;
import zallavo.IDTE.liquidatori2006.ScelteCinque;

import java.util.Enumeration;
import java.util.Vector;

public class ModelloSCE06 extends LiquidatoreOld
{
  /**
   * Set to true by liquida when AI(4) is 7 or 8; nothing in this class sets it back to false, so
   * it keeps its value for later calls on the same instance. liquidaProtocolli and
   * liquidaAnagrafica choose their branch from it.
   */
  public boolean banchePoste = false;


  /**
   * restituisce la versione del modello
   */

  public String getVersione()
  {
    return "1.0";
  }


  /**
   * riservato alle banche/poste<br>
   * per questo modello restituisce sempre false
   */

  public boolean isDatiIncoerentiBanchePoste()
  {
   return false;
  }


  /**
   * Controlla un singolo modello SCE
   * <p>
   * per i fornitori di tipo 7 o 8 attiva la gestione banche/poste,
   * poi controlla il record B
   */

  public int liquida()
  {
    // The flag must be set before liquidaTRecB runs, since the protocol and personal-data checks
    // it calls read banchePoste.
    if ((super.AI(0+4) == 7) || (super.AI(0+4) == 8))
    {
      banchePoste = true;
    }

    return Util.aggRc(0, liquidaTRecB());
  }


  /**
   * controlla i protocolli del record B (banche/poste)<br>
   * e il campo 80, che deve valere I oppure N
   */

  private int liquidaProtocolli()
  {
    int     rc         = 0;   // ritorno controllo
    // The initial array is replaced by the one returned at the next step; slots 0 to 4 are read,
    // so the returned array needs at least five elements.
    String     rcProt[] = new String[5];
    int        tipoFornitore = super.AI(0+4);

       // Fills the shared codFiscDichiarante with the trimmed BS(2) value; every diagnostic in
       // this method uses it as its key.
       super.codFiscDichiarante = super.BS(2).trim();

    if (banchePoste)
    {
      rcProt = LiquidatoreOld.controlloProtocolloBanchePoste(super.BS(5), super.BS(77), super.BD(78), super.AS(3), tipoFornitore, super.BI(84), super.BI(79), 2006);
      if (rcProt[0].equals("1070"))     rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, rcProt[0],"XXB05","","");
      // A 1071 in slot 1 is reported as a warning with code 1070, but only when slot 0 has not
      // already raised 1070, so the same field is not reported twice.
      if (rcProt[1].equals("1071"))     if (!rcProt[0].equals("1070"))       rc = Diagnostici.DIA(rc, CODWARNING, super.codFiscDichiarante, "1070","XXB05","","");
      if (rcProt[2].equals("1072"))     rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, rcProt[2],"XXB77","","");
      if (rcProt[3].equals("1073"))     rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, rcProt[3],"XXB78","","");
      if (rcProt[4].equals("1095"))     rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, rcProt[4],"XXB79","","");
   }
    else // fuori da banche/poste il campo 5 deve essere vuoto
    {
     // Outside banks/post offices, any non-blank value here gives 1300.
     if (super.BS(5).trim().length() != 0)
      {
       rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, "1300","XXB05","","");
      }

    }


    // controlla il protocollo del campo 75 (solo fornitore di tipo 7)
    if (tipoFornitore == 7)
    {
     if (super.BS(75).trim().length() != 0)
     {
      String protocollo = super.BS(75).trim();
      // The 25 characters split as 5+5+3+8+4 (abi, cab, tipo, data8, progr). Any other non-blank
      // length gives 1070 on XXB75 through the else branch.
      if (protocollo.length() == 25)
      {
    	  String abi   = protocollo.substring(0,5);
    	  String cab   = protocollo.substring(5,10);
    	  String tipo   = protocollo.substring(10,13);
    	  String data8  = protocollo.substring(13,21);
    	  String progr  = protocollo.substring(21,25);
    	  // The year window below accepts 2005 to 2010, that is annoCorrente-1 up to
    	  // annoCorrente+4.
    	  double annoCorrente = 2006.0;

    	  // Any part failing its format test gives 1070 under XXB75. abi and cab must be numeric
    	  // and not all zeros, tipo must be one of the listed codes, data8 must be numeric, a
    	  // valid date and not all zeros, and progr must be numeric.
    	  if
          (
           (!Util.isNumericoAssoluto(abi)) || (abi.equals("00000"))
           ||
           (!Util.isNumericoAssoluto(cab)) || (cab.equals("00000"))
           ||
           (!( (tipo.equals("UNI")) || (tipo.equals("SCE")) || (tipo.equals("SCS")) || (tipo.equals("IVA")) || (tipo.equals("730")) || (tipo.equals("U50")) || (tipo.equals("U60")) || (tipo.equals("U61")) || (tipo.equals("770")) || (tipo.equals("77S")) ) )
           ||
           (!Util.isNumericoAssoluto(data8))   || (!Util.controlloData(data8))   || (data8.equals("00000000"))
           ||
           (!Util.isNumericoAssoluto(progr))
          )

          {
            rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, "1070","XXB75","","");
          }
         else
         if
         ( (Util.valoreDouble(data8.substring(4,8)) != annoCorrente)      &&
           (Util.valoreDouble(data8.substring(4,8)) != annoCorrente + 1) && (Util.valoreDouble(data8.substring(4,8)) != annoCorrente - 1) &&
           (Util.valoreDouble(data8.substring(4,8)) != annoCorrente + 2) &&
           (Util.valoreDouble(data8.substring(4,8)) != annoCorrente + 3) &&
           (Util.valoreDouble(data8.substring(4,8)) != annoCorrente + 4)
         )
         rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, "1070","XXB75","","");

      }
      else rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, "1070","XXB75","","");
     }
    }

    // in ogni caso il campo 80 deve valere I o N
    if (!super.BS(80).equals("I") && !super.BS(80).equals("N"))
    {
      rc = Diagnostici.DIA(rc, 16, super.codFiscDichiarante, "1012","XXB80",super.BS(80),"");
    }
    return rc;
  }

  /**
   * controlla TRecA e ritorna l'rc:
   * i campi 11 e 12 devono essere a zero
   */

  public int liquidaTRecA()
  {
    int       rc        =   0;              // ritorno controllo
    final int CODGRAV24 =  24;
    String    cfRecA    = "AAAAAAAAAAAAAAAA";

    // cfRecA keeps its placeholder key unless BaseTelem.currentSystem is 2, when it takes the
    // AS(5) value.
    if (BaseTelem.currentSystem == 2) cfRecA = super.AS(5);

    if ((super.AI(11) != 0) || (super.AI(12) != 0))
    {
      // A non-zero AI(11) or AI(12) also clears the global MainGen.fornituraCorretta.
      MainGen.fornituraCorretta = false;
      rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA,"1047", "XXA", "", "");
    }
    return rc;
  }

  /**
   * trovato un modello
   * controlla TRecB
   */

  public int liquidaTRecB()
  {
    int rc =   0;   // ritorno controllo

    // doc wraps recordB and dich and is shared by every Scelte and ScelteCinque checker below.
    ContenutoDocumento doc = new ContenutoDocumento(super.recordB, super.dich);

    // imposta i codici di gravita' e azzera l'rc delle costanti
    impostaCostanti("", super.tipoFornitore);

    // This test uses super.tipoFornitore rather than the banchePoste flag set in liquida.
    if ((super.tipoFornitore == 7) || (super.tipoFornitore == 8))
      rc = Util.aggRc(rc, liquidaProtocolli()); // solo banche/poste

    rc = Util.aggRc(rc, liquidaBusta());    // controllo busta
                                            // controllo scelta
    if (Util.esisteAlmenoUnCampo(super.recordB, 10, 10+15)){ rc = Util.aggRc(rc, this.liquidaAnagrafica(10));   ((Liquidatore) new Scelte(doc, 10+7)).liquida();
                                                                                                                                          }
    if (Util.esisteAlmenoUnCampo(super.recordB, 26, 26+15)){ rc = Util.aggRc(rc, this.liquidaAnagrafica(26));   ((Liquidatore) new Scelte(doc, 26+7)).liquida();
                                                                                                                                          }
    if (Util.esisteAlmenoUnCampo(super.recordB, 42, 42+15)){ rc = Util.aggRc(rc, this.liquidaAnagrafica(42));   ((Liquidatore) new ScelteCinque(doc, 42+7, 42+14, 42+15,9,false)).liquida(); }
    if (Util.esisteAlmenoUnCampo(super.recordB, 58, 58+15)){ rc = Util.aggRc(rc, this.liquidaAnagrafica(58));   ((Liquidatore) new ScelteCinque(doc, 58+7, 58+14, 58+15,9,false)).liquida(); }

    // controllo codici fiscali dei campi 50-54 e 66-70 rispetto al campo 9
    if (
        (
         ( (super.BS(1+49).trim().length() == 0) || (Util.controlloCF(super.BS(1+49))) ) &&
         ( (super.BS(1+51).trim().length() == 0) || (Util.controlloCF(super.BS(1+51))) ) &&
         ( (super.BS(1+53).trim().length() == 0) || (Util.controlloCF(super.BS(1+53))) ) &&
         ( (super.BS(1+65).trim().length() == 0) || (Util.controlloCF(super.BS(1+65))) ) &&
         ( (super.BS(1+67).trim().length() == 0) || (Util.controlloCF(super.BS(1+67))) ) &&
         ( (super.BS(1+69).trim().length() == 0) || (Util.controlloCF(super.BS(1+69))) )
        )
        &&
        (super.BI(9) == 1))
      rc = Diagnostici.DIA(rc, 16, super.BS(2), "1432","XXB09",super.BI(9),"");

   // The final code combines the local diagnostics with whatever Costanti has collected since
   // impostaCostanti reset it.
   return Util.aggRc(rc, Costanti.restituisciRC());
  }


  /**  controlla TRecZ: il numero di record deve coincidere con il contatore */
  public int liquidaTRecZ(int []ctrRecords)
  {
    int    rc = 0;                   // ritorno controllo
    // Fixed placeholder key for trailer diagnostics.
    String cfRecZ = "ZZZZZZZZZZZZZZZZ";

    // Only ctrRecords[0] is read; a mismatch with ZD(3) is reported with CODWARNING, not with a
    // blocking code.
    if (super.ZD(3) != ctrRecords[0]) rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ,"1018", "XXZ03", ZD(3), ctrRecords[0]);
    return rc;
  }



  /**
   * Controlla i campi della busta (record B)
   */

  private int liquidaBusta()
  {
    int     rc = 0;             // ritorno controllo
    String CF10busta = ""; // primi 10 caratteri


    // CF della busta
    String CFbusta = super.BS(2).trim();

    // With fewer than 10 characters CF10busta stays empty, so the "PROG REC N" tests below are
    // false and the code is validated as a fiscal code.
    if (CFbusta.length() >9) CF10busta = CFbusta.substring(0,10);
    if (!CF10busta.equals("PROG REC N") && !Util.controlloCF(CFbusta)) rc = Diagnostici.DIA(rc,4, super.BS(2),"2213","XXB02",super.BS(2),"");

    if (CF10busta.equals("PROG REC N")) rc = Diagnostici.DIA(rc,4, super.BS(2),"2212","XXB02","","");

    // The nested ifs raise 2214 only when all four contributor codes are non-blank and all differ
    // from the envelope code. Example: if block 26 is blank, nothing is reported even though the
    // other three differ.
    if (!CF10busta.equals("PROG REC N")) if ((super.BS(10+0).trim().length() != 0) && (!CFbusta.equals(super.BS(10+0).trim())))
                                         if ((super.BS(26+0).trim().length() != 0) && (!CFbusta.equals(super.BS(26+0).trim())))
                                         if ((super.BS(42+0).trim().length() != 0) && (!CFbusta.equals(super.BS(42+0).trim())))
                                         if ((super.BS(58+0).trim().length() != 0) && (!CFbusta.equals(super.BS(58+0).trim())))
                                        rc = Diagnostici.DIA(rc,4, super.BS(2),"2214","XXB02","","");



    // nessun campo presente dal 10 al 75: il campo 8 deve valere 1
    if (!Util.esisteAlmenoUnCampo(super.recordB, 10, 75) && (super.BI(8) != 1))
                 rc = Diagnostici.DIA(rc,  16, super.BS(2),"2207","XXB08",super.BI(8),"");
    // almeno un campo presente dal 10 al 75: il campo 8 non deve valere 1
    if (Util.esisteAlmenoUnCampo(super.recordB, 10, 75) && (super.BI(8) == 1))
                 rc = Diagnostici.DIA(rc,  16, super.BS(2),"2208","XXB08",super.BI(8),"");

    // Set by either anomaly below; when field 8 is 2, 2209 is raised if neither anomaly was found.
    boolean anomalia = false;

    // anomalia: codice fiscale presente ma non valido con campo 8 uguale a 2
    if (
        (
         ((super.BS(10+0).trim().length() != 0) && (!Util.controlloCF(super.BS(10+0))))  ||
         ((super.BS(26+0).trim().length() != 0) && (!Util.controlloCF(super.BS(26+0))))  ||
         ((super.BS(42+0).trim().length() != 0) && (!Util.controlloCF(super.BS(42+0))))  ||
         ((super.BS(58+0).trim().length() != 0) && (!Util.controlloCF(super.BS(58+0))))
        )
        &&
        (super.BI(8) == 2))
           anomalia = true;

    // anomalia: scelte presenti senza codice fiscale del contribuente
    if (
         ((super.BI(17)+super.BI(18)+super.BI(19)+super.BI(20)+super.BI(21)+super.BI(22)+super.BI(23) > 0) && (super.BS(10).trim().length() == 0)) ||
         ((super.BI(33)+super.BI(34)+super.BI(35)+super.BI(36)+super.BI(37)+super.BI(38)+super.BI(39) > 0) && (super.BS(26).trim().length() == 0)) ||
         ((super.BI(49)+super.BI(51)+super.BI(53)+super.BI(55)               > 0) && (super.BS(42).trim().length() == 0)) ||
         ((super.BI(65)+super.BI(67)+super.BI(69)+super.BI(71)               > 0) && (super.BS(58).trim().length() == 0))
        )
           anomalia = true;

    if (!anomalia  &&  super.BI(8) == 2) rc = Diagnostici.DIA(rc,  16, super.BS(2),"2209","XXB08",super.BI(8),"");




    // se ci sono piu' di 2 diversi contribuenti deve esserci =3
    Vector codFisc = new Vector();
    String  CF_vector     = "";
    boolean trovato       = false;

    String CF1 = super.BS(10+0).trim();
    String CF2 = super.BS(26+0).trim();
    String CF3 = super.BS(42+0).trim();
    String CF4 = super.BS(58+0).trim();

    if (CF1.length() != 0)
    {
      trovato = false;
      CF_vector = "";
      for (Enumeration listaCF1 = codFisc.elements(); listaCF1.hasMoreElements();)
      {
        CF_vector = (String) listaCF1.nextElement();
       if (CF_vector.equals(CF1)) trovato = true;
      }
      if (!trovato) codFisc.addElement(CF1);
    }

    if (CF2.length() != 0)
    {
      trovato = false;
      CF_vector = "";
      for (Enumeration listaCF2 = codFisc.elements(); listaCF2.hasMoreElements();)
      {
        CF_vector = (String) listaCF2.nextElement();
        if (CF_vector.equals(CF2)) trovato = true;
      }
      if (!trovato) codFisc.addElement(CF2);
    }

    if (CF3.length() != 0)
    {
      trovato = false;
      CF_vector = "";
      for (Enumeration listaCF3 = codFisc.elements(); listaCF3.hasMoreElements();)
      {
        CF_vector = (String) listaCF3.nextElement();
        if (CF_vector.equals(CF3)) trovato = true;
      }
      if (!trovato) codFisc.addElement(CF3);
    }

    if (CF4.length() != 0)
    {
      trovato = false;
      CF_vector = "";
      for (Enumeration listaCF4 = codFisc.elements(); listaCF4.hasMoreElements();)
      {
        CF_vector = (String) listaCF4.nextElement();
        if (CF_vector.equals(CF4)) trovato = true;
      }
      if (!trovato) codFisc.addElement(CF4);
    }

    int numero_CF = codFisc.size();

    // More than two distinct codes require field 8 to be 3 (2210); two or fewer with field 8 equal
    // to 3 give 2211.
    if ((numero_CF > 2) && (super.BI(8) != 3))  rc = Diagnostici.DIA(rc, 16, super.BS(2),"2210","XXB08",super.BI(8),"");
    if ((numero_CF <= 2) && (super.BI(8) == 3)) rc = Diagnostici.DIA(rc, 16, super.BS(2),"2211","XXB08",super.BI(8),"");





 return rc;
  }




  /**
   * ANAGRAFICA
   * Controlla centralizzato anagrafico
   * data la posizione del campo contribuente li controlla tutti e 7
   * partendo dal CF
   */

  private int liquidaAnagrafica(int primoCampo)
  {

    // Offsets of the seven personal-data fields from primoCampo: fiscal code, then the next six
    // fields in order.
    int CF = primoCampo, cognome = primoCampo + 1, nome = primoCampo + 2, sesso = primoCampo + 3, dataNascita = primoCampo + 4, comune = primoCampo + 5, provincia = primoCampo + 6; // distanze indirizzo
    int tipo_DIC_Scelta = 0;
    boolean presenteScelta = false;
    int comodo = 0;

    // Only the starts 10, 26, 42 and 58 set tipo_DIC_Scelta. With any other value rcAppo stays
    // empty and presenteScelta stays false.
    if (primoCampo == (10 + 0)) {comodo = super.BI(17)+super.BI(18)+super.BI(19)+super.BI(20)+super.BI(21)+super.BI(22)+super.BI(23); if (comodo > 0) presenteScelta = true; tipo_DIC_Scelta = 1;}
    if (primoCampo == (26 + 0)) {comodo = super.BI(33)+super.BI(34)+super.BI(35)+super.BI(36)+super.BI(37)+super.BI(38)+super.BI(39);           if (comodo > 0) presenteScelta = true; tipo_DIC_Scelta = 2;}
    if (primoCampo == (42 + 0)) {comodo = super.BI(49)+super.BI(51)+super.BI(53)+super.BI(55);  if (comodo > 0) presenteScelta = true; tipo_DIC_Scelta = 3;}
    if (primoCampo == (58 + 0)) {comodo = super.BI(65)+super.BI(67)+super.BI(69)+super.BI(71);  if (comodo > 0) presenteScelta = true; tipo_DIC_Scelta = 4;}


    int rc = 0;
    boolean CORRETTO = false;

    // codice diagnostico per anagrafica incompleta, secondo il contribuente
    String rcAppo     = "";
    String campo;

 if (tipo_DIC_Scelta == 1) rcAppo = "2201";
 if (tipo_DIC_Scelta == 2) rcAppo = "2202";
 if (tipo_DIC_Scelta == 3) rcAppo = "2203";
 if (tipo_DIC_Scelta == 4) rcAppo = "2204";



    // controllo contribuente
    String CF10busta = ""; // primi 10 caratteri
    // CF della busta
    String CFbusta = super.BS(2).trim();

    if (CFbusta.length() >9) CF10busta     = CFbusta.substring(0,10);


    String CFcontribuente = super.BS(primoCampo+0).trim();
    campo = "XXB" + Util.formNum(2, primoCampo);
    // Both fiscal-code checks are skipped when field 8 is 2, since liquidaBusta already uses that
    // value for its anomaly rule.
    if ((super.BS(primoCampo+0).trim().length() != 0) && (!Util.controlloCF(CFcontribuente)) && (super.BI(8) != 2)) rc = Diagnostici.DIA(rc, 16, CFbusta, "2205",campo,CFcontribuente,"");

    // A blank fiscal code is reported only when some choice in the same block is non-zero.
    if ((super.BS(primoCampo+0).trim().length() == 0) && presenteScelta  && (super.BI(8) != 2)) rc = Diagnostici.DIA(rc, 16, CFbusta, "2206",campo,"","");



    // controllo altri dati anagrafici (per banche/poste solo segnalati con rcAppo)

    if (banchePoste)
    {
     // CORRETTO becomes false if any field from cognome to provincia is missing, the sex is
     // neither M nor F, or the birth date fails controlloData.
     CORRETTO=true;

     if ( (Util.esistenzaTuttiCampi(super.recordB, cognome, provincia, true) == false) ||
          ((!super.BS(sesso).equals("M")) && (!super.BS(sesso).equals("F"))) ||
          (!Util.controlloData(super.BS(dataNascita)))
        )           CORRETTO=false;

        campo = "XXB" + Util.formNum(2, primoCampo);
        // Incomplete data gives the block's rcAppo warning only with a blank or invalid fiscal
        // code. Example: a valid code with a missing surname raises nothing here.
        if ((super.BS(primoCampo+0).trim().length() != 0) && (!Util.controlloCF(CFcontribuente)) && (CORRETTO == false)) rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, rcAppo,campo,CFcontribuente,"");
        if ((super.BS(primoCampo+0).trim().length() == 0) &&  (CORRETTO == false)) rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, rcAppo,campo,"","");
    }
    else
    {
       // controllo COGNOME
       campo = "XXB" + Util.formNum(2, cognome);   if ((super.BS(cognome).trim().length()    == 0))                  rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1016",campo,"","");
       // controllo NOME
       campo = "XXB" + Util.formNum(2, nome);      if ((super.BS(nome).trim().length()      == 0))                  rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1016",campo,"","");
       // controllo SESSO
       campo = "XXB" + Util.formNum(2, sesso);     if ((super.BS(sesso).trim().length()     == 0))                  rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1016",campo,"","");
       // A blank sex is covered by 1016 just above, so 1012 applies only to non-blank values other
       // than M and F.
       campo = "XXB" + Util.formNum(2, sesso);     if ((super.BS(sesso).trim().length()     != 0) && (!super.BS(sesso).equals("M")) && (!super.BS(sesso).equals("F"))) rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1012",campo,super.BS(sesso),"");
       // controllo DATA  DI NASCITA
       campo = "XXB" + Util.formNum(2, dataNascita); if ((super.BI(dataNascita)            == 0))                  rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1016",campo,"","");
       // A BI value of 0 counts as a missing date (1016); any other value must pass controlloData,
       // or 1015 is raised.
       campo = "XXB" + Util.formNum(2, dataNascita); if ((super.BI(dataNascita)            != 0)&& (!Util.controlloData(super.BS(dataNascita)))) rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1015",campo,super.BS(dataNascita),"");
       // controllo COMUNE
       campo = "XXB" + Util.formNum(2, comune);    if ((super.BS(comune).trim().length()    == 0))                  rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1016",campo,"","");
       // controllo PROVINCIA
       campo = "XXB" + Util.formNum(2, provincia);  if ((super.BS(provincia).trim().length() != 0) && (!super.BS(provincia).trim().equals("EE")) && (!Util.esisteProvincia(super.BS(provincia).trim()))) rc = Diagnostici.DIA(rc, CODWARNING, CFbusta, "1012",campo,super.BS(provincia),"");
    }


 return rc;
  }


  /**
   * Resets the Costanti return code and sets CONFERMA, BLOCCANTE_NO_BP and WARNING_CONTROLLI. It
   * copies the first two into the inherited severity fields and stores the trimmed BS(2) value as
   * codFiscDichiarante.
   */
  private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore)
  {
    Costanti.azzeraRC();
    Costanti.CONFERMA          = 16;
    Costanti.BLOCCANTE_NO_BP   = 16;
    Costanti.WARNING_CONTROLLI = 4;
    super.codGravConferma = Costanti.CONFERMA;
    super.codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;
    super.codFiscDichiarante = super.BS(2).trim();
   }
}
