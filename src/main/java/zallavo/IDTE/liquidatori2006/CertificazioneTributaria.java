/*
 * The tax certification (certificazione tributaria): with its box (0 or 1, else 1012) set, the
 * codice fiscale of the professional who certifies is required (1016) and right (1013), as that
 * of the firm (1013); a certifier without the box is wrong (1012). A certified declaration bears
 * no compliance stamp: the fields of the stamp, from primoVisto to ultimoVisto, stay blank (1012).
 */
package zallavo.IDTE.liquidatori2006;

import zallavo.IDTE.generale2006.Util;

public class CertificazioneTributaria extends Sezione {

	private String cfCertificatore, cfSocieta, certificazione;
	private int primoVisto, ultimoVisto;

	/** The supplier type is taken as the callers pass it; the checks do not depend on it. */
	public CertificazioneTributaria(ContenutoDocumento doc, String quadro, String cfCertificatore, String cfSocieta,
			String certificazione, int primoVisto, int ultimoVisto, int tipoFornitore) {
		super(doc, quadro);
		this.cfCertificatore = cfCertificatore;
		this.cfSocieta = cfSocieta;
		this.certificazione = certificazione;
		this.primoVisto = primoVisto;
		this.ultimoVisto = ultimoVisto;
	}

	protected void liquidaComponente() {
		String[] cf = { cfCertificatore, cfSocieta };
		for (int i = 0; i < cf.length; i++)
			if (S(cf[i]).length() != 0 && !Util.controlloCF(S(cf[i]))) DIA(Costanti.BLOCCANTE_NO_BP, "1013", "XX" + cf[i], S(cf[i]));
		if (L(certificazione) != 0 && L(certificazione) != 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + certificazione, S(certificazione));
		else if (L(certificazione) == 1) {
			if (S(cfCertificatore).length() == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX" + cfCertificatore, "");
			if (Util.esisteAlmenoUnCampo(doc.recB, primoVisto, ultimoVisto))
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", campo(primoVisto), BS(primoVisto));
		} else if (S(cfCertificatore).length() != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX" + cfCertificatore, S(cfCertificatore));
	}
}
