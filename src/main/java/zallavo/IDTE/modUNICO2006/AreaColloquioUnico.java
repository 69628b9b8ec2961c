/*
 * Holds, as plain mutable state, the amounts, activity codes, model and regime numbers, flags and
 * record vector exchanged through the ColloquioUnico interface. Every member past the constructors
 * is a getter or setter that reads or writes exactly one field, with no computation and no check
 * across fields. Amounts are grouped by their suffix into _unico, _irap and _iva values, and the F
 * and G fields come in parallel pairs. Callers fill the object through the setters and read it
 * back through the getters; since nothing is derived, the order of calls does not matter, and a
 * value read before it is set is the field's declared default.
 */
package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.generale2006.ColloquioUnico;

import java.util.Vector;

/**
 * Implements ColloquioUnico purely by storing values: no setter validates its argument, so
 * negative amounts, null codes and any int for the model, regime and forfait fields are kept
 * exactly as given.
 */
public class AreaColloquioUnico implements ColloquioUnico {




	/**
	 * Each long amount starts at 0, so an amount that was never set reads back as 0 and cannot be
	 * told apart from an explicit zero.
	 */
	private long esistenze_unico = 0;
	private long esistenzeUA_unico = 0;
	private long rimanenze_unico = 0;
	private long rimanenzeUA_unico = 0;
	private long costi_unico = 0;
	private long compensiAdeg_unico = 0;

	/**
	 * Activity codes for the F and G sides stay null until set, so code that reads them through
	 * the getters must handle null.
	 */
	private String codAtt_F = null;
	private String codAtt_G = null;

	/**
	 * Holds the very Vector reference passed to setRecords, not a copy, so changes made through
	 * either reference are seen by the other; null until set.
	 */
	private Vector records = null;

	/**
	 * Boolean flags default to false and change only through their own setters.
	 */
	private boolean flag_BancheEPoste = false;

	private boolean flag_ConfermaErrori = false;

	/**
	 * Declared int rather than boolean, so it can carry more than two states; 0 by default and
	 * stored unchecked.
	 */
	private int flag_Forfetario = 0;

	private boolean flag_Esclusione = false;

	private boolean flag_Inapplicabilita = false;

	/**
	 * Model and regime numbers for the F and G sides start at 0, and nothing here ties an F value
	 * to its G counterpart.
	 */
	private int modello_F = 0;

	private int modello_G = 0;

	private int regime_F = 0;

	private int regime_G = 0;

	private long ricaviAggi_unico = 0;

	private long adeguamento_unico = 0;

	private long ricaviDich_unico = 0;

	private long reddito_unico = 0;

	private long adeguamento_irap = 0;

	private long deltaRimanenze_irap = 0;

	private long immobil_irap = 0;

	private long ammortamenti_irap = 0;

	private long adeguamento_iva = 0;

	private long volumeAffari_iva = 0;

	private long imponibili_iva = 0;

	/**
	 * The iva and irap flags are kept apart from the _iva and _irap amounts; setting a flag
	 * changes no amount, and setting an amount changes no flag.
	 */
	private boolean iva = false;

	private boolean irap = false;

	private long ricaviAggi_irap = 0;

	private long costi_irap = 0;

	private long consumi_unico = 0;

	private long compensi_unico = 0;

	private long spese_unico = 0;

	private long compensiTerzi_unico = 0;

	private long altreSpese_unico = 0;


	public AreaColloquioUnico (Vector v_record)
	{
	}


	/**
	 * Leaves every field at its declared default.
	 */
	public AreaColloquioUnico() 
	{
		super();
	}


	public String getCodAtt_F() {
		return codAtt_F;
	}
	public String getCodAtt_G() {
		return codAtt_G;
	}
	/**
	 * Returns whatever int setFlag_Forfetario last stored, 0 if it was never called.
	 */
	public int getFlag_Forfetario() {
		return flag_Forfetario;
	}
	public int getModello_F() {
		return modello_F;
	}
	public int getModello_G() {
		return modello_G;
	}
	/**
	 * Returns the stored Vector itself, so a caller can change the records held here without
	 * calling setRecords.
	 */
	public Vector getRecords() {
		return records;
	}
	public int getRegime_F() {
		return regime_F;
	}
	public int getRegime_G() {
		return regime_G;
	}
	public long getRicaviAggi_unico() {
		return ricaviAggi_unico;
	}
	public long getRicaviDich_unico() {
		return ricaviDich_unico;
	}
	public boolean isFlag_BancheEPoste() {
		return flag_BancheEPoste;
	}
	public boolean isFlag_ConfermaErrori() {
		return flag_ConfermaErrori;
	}
	public boolean isFlag_Esclusione() {
		return flag_Esclusione;
	}
	public boolean isFlag_Inapplicabilita() {
		return flag_Inapplicabilita;
	}
	public boolean isIrap() {
		return irap;
	}
	public boolean isIva() {
		return iva;
	}
	public void setCodAtt_F(String newCodAtt_F) 
	{
		codAtt_F = newCodAtt_F;
	}
	public void setCodAtt_G(String newCodAtt_G) {
		codAtt_G = newCodAtt_G;
	}
	public void setFlag_BancheEPoste(boolean newFlag_BancheEPoste) {
		flag_BancheEPoste = newFlag_BancheEPoste;
	}
	public void setFlag_ConfermaErrori(boolean newFlag_ConfermaErrori) {
		flag_ConfermaErrori = newFlag_ConfermaErrori;
	}
	public void setFlag_Esclusione(boolean newFlag_Esclusione) {
		flag_Esclusione = newFlag_Esclusione;
	}
	public void setFlag_Forfetario(int newFlag_Forfetario) {
		flag_Forfetario = newFlag_Forfetario;
	}
	public void setFlag_Inapplicabilita(boolean newFlag_Inapplicabilita) {
		flag_Inapplicabilita = newFlag_Inapplicabilita;
	}
	public void setIrap(boolean newIrap) {
		irap = newIrap;
	}
	public void setIva(boolean newIva) {
		iva = newIva;
	}
	public void setModello_F(int newModello_F) {
		modello_F = newModello_F;
	}
	public void setModello_G(int newModello_G) {
		modello_G = newModello_G;
	}
	/**
	 * Stores the caller's Vector by reference; passing null makes getRecords return null again.
	 */
	public void setRecords(Vector newRecords) {
		records = newRecords;
	}
	public void setRegime_F(int newRegime_F) {
		regime_F = newRegime_F;
	}
	public void setRegime_G(int newRegime_G) {
		regime_G = newRegime_G;
	}
	public void setRicaviAggi_unico(long newRicaviAggi_unico) {
		ricaviAggi_unico = newRicaviAggi_unico;
	}
	public void setRicaviDich_unico(long newRicaviDich_unico) {
		ricaviDich_unico = newRicaviDich_unico;
	}
	/**
	 * From here on, the getter and setter pairs cover the remaining amounts one field each; the
	 * setters write through this because their parameters shadow the fields.
	 */
	public long getEsistenze_unico() {
		return esistenze_unico;
	}
	public void setEsistenze_unico(long esistenze_unico) {
		this.esistenze_unico = esistenze_unico;
	}
	public long getAdeguamento_irap() {
		return adeguamento_irap;
	}
	public void setAdeguamento_irap(long adeguamento_irap) {
		this.adeguamento_irap = adeguamento_irap;
	}
	public long getAdeguamento_iva() {
		return adeguamento_iva;
	}
	public void setAdeguamento_iva(long adeguamento_iva) {
		this.adeguamento_iva = adeguamento_iva;
	}
	public long getAdeguamento_unico() {
		return adeguamento_unico;
	}
	public void setAdeguamento_unico(long adeguamento_unico) {
		this.adeguamento_unico = adeguamento_unico;
	}
	public long getAmmortamenti_irap() {
		return ammortamenti_irap;
	}
	public void setAmmortamenti_irap(long ammortamenti_irap) {
		this.ammortamenti_irap = ammortamenti_irap;
	}
	public long getCompensiAdeg_unico() {
		return compensiAdeg_unico;
	}
	public void setCompensiAdeg_unico(long compensiAdeg_unico) {
		this.compensiAdeg_unico = compensiAdeg_unico;
	}
	public long getCosti_unico() {
		return costi_unico;
	}
	public void setCosti_unico(long costi_unico) {
		this.costi_unico = costi_unico;
	}
	public long getDeltaRimanenze_irap() {
		return deltaRimanenze_irap;
	}
	public void setDeltaRimanenze_irap(long deltaRimanenze_irap) {
		this.deltaRimanenze_irap = deltaRimanenze_irap;
	}
	public long getEsistenzeUA_unico() {
		return esistenzeUA_unico;
	}
	public void setEsistenzeUA_unico(long esistenzeUA_unico) {
		this.esistenzeUA_unico = esistenzeUA_unico;
	}
	public long getImmobil_irap() {
		return immobil_irap;
	}
	public void setImmobil_irap(long immobil_irap) {
		this.immobil_irap = immobil_irap;
	}
	public long getImponibili_iva() {
		return imponibili_iva;
	}
	public void setImponibili_iva(long imponibili_iva) {
		this.imponibili_iva = imponibili_iva;
	}
	public long getReddito_unico() {
		return reddito_unico;
	}
	public void setReddito_unico(long reddito_unico) {
		this.reddito_unico = reddito_unico;
	}
	public long getRimanenze_unico() {
		return rimanenze_unico;
	}
	public void setRimanenze_unico(long rimanenze_unico) {
		this.rimanenze_unico = rimanenze_unico;
	}
	public long getRimanenzeUA_unico() {
		return rimanenzeUA_unico;
	}
	public void setRimanenzeUA_unico(long rimanenzeUA_unico) {
		this.rimanenzeUA_unico = rimanenzeUA_unico;
	}
	public long getVolumeAffari_iva() {
		return volumeAffari_iva;
	}
	public void setVolumeAffari_iva(long volumeAffari_iva) {
		this.volumeAffari_iva = volumeAffari_iva;
	}
	public long getAltreSpese_unico() {
		return altreSpese_unico;
	}
	public void setAltreSpese_unico(long altreSpese_unico) {
		this.altreSpese_unico = altreSpese_unico;
	}
	public long getCompensi_unico() {
		return compensi_unico;
	}
	public void setCompensi_unico(long compensi_unico) {
		this.compensi_unico = compensi_unico;
	}
	public long getCompensiTerzi_unico() {
		return compensiTerzi_unico;
	}
	public void setCompensiTerzi_unico(long compensiTerzi_unico) {
		this.compensiTerzi_unico = compensiTerzi_unico;
	}
	public long getConsumi_unico() {
		return consumi_unico;
	}
	public void setConsumi_unico(long consumi_unico) {
		this.consumi_unico = consumi_unico;
	}
	public long getCosti_irap() {
		return costi_irap;
	}
	public void setCosti_irap(long costi_irap) {
		this.costi_irap = costi_irap;
	}
	public long getRicaviAggi_irap() {
		return ricaviAggi_irap;
	}
	public void setRicaviAggi_irap(long ricaviAggi_irap) {
		this.ricaviAggi_irap = ricaviAggi_irap;
	}
	public long getSpese_unico() {
		return spese_unico;
	}
	public void setSpese_unico(long spese_unico) {
		this.spese_unico = spese_unico;
	}

}
