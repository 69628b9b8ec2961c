/*
 * Checks the company identity block of a section in one module: tax code on row primaRiga,
 * registered-office town, province and address on primaRiga+1, and activity code and year on
 * primaRiga+2. The tax code acts as the switch. When it is present, every other field must be
 * present too. When it is absent, the block is reported as missing only if the caller passed
 * sezPresente true. Each gap raises a blocking 1016 diagnostic on the missing field's code.
 */
package zallavo.IDTE.modUNICOSC2006;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;

public class OpStraordinarieDatiSocieta extends Sezione
{
  // Campi della sezione
  String codice_fiscale;
  String comune;
  String provincia;
  String indirizzo;
  String codiceAttività;
  String anno;

  long moduloCorrente;
  boolean sezPresente;

  // costruttori
  public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga)
  {
    // Defaults sezPresente to false, so a block with no tax code raises nothing.
    this(doc, quadro, numMod, primaRiga, false);
  }
  
  public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean sezPresente)
  {
    super(doc, quadro, numMod, primaRiga);
    this.moduloCorrente = numMod;
    // Codice fiscale
    this.codice_fiscale = quadro +  Util.formNum(3, primaRiga) +  "001";
    // Comune sede legale
    this.comune = quadro +  Util.formNum(3, primaRiga+1) +  "001";
    // Provincia sede legale
    this.provincia = quadro +  Util.formNum(3, primaRiga+1) +  "002";
    // Indirizzo sede legale
    this.indirizzo = quadro +  Util.formNum(3, primaRiga+1) +  "003";
    // Codice attività
    this.codiceAttività = quadro +  Util.formNum(3, primaRiga+2) +  "001";
    // Anno prima registrazione ai fini IVA
    this.anno = quadro +  Util.formNum(3, primaRiga+2) +  "003";
    this.sezPresente = sezPresente;
  }


  protected void liquidaComponente()
  {
    String modulo = Util.formNum(8, this.moduloCorrente);
    // Codice Fiscale
    String codice = this.codice_fiscale + modulo;
    if (this.sezPresente && !this.doc.dich.esisteCampo(codice)){
	DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
    }
    // Tests the same code as above, so with sezPresente true and no tax code only the tax code
    // itself is reported.
    if (this.doc.dich.esisteCampo(this.codice_fiscale + modulo)) {
    	// Comune sede legale
    	codice = this.comune + modulo;
    	if (!this.doc.dich.esisteCampo(codice)){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
	// Provincia sede legale
        codice = this.provincia + modulo;
	if (!this.doc.dich.esisteCampo(codice)){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
	// Indirizzo sede legale
	codice = this.indirizzo + modulo;
	if (!this.doc.dich.esisteCampo(codice)){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
	// Codice attività
	codice = this.codiceAttività + modulo;
	if (!this.doc.dich.esisteCampo(codice)){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
    }
  	// Anno prima registrazione ai fini IVA
	codice = this.anno + modulo;
	if (!this.doc.dich.esisteCampo(codice)){
	  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
    }
    }
  }
}
