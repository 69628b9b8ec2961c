package zallavo.IDTE.modUNICO2006;

import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Sezione;


public class CodiciStatistici extends Sezione {


	private String stato;


	private String naturaGiuridica;


  private String situazione;

	private String codicePaeseEstero;

	private boolean situazioneObbligatoria;




	public CodiciStatistici(ContenutoDocumento doc, String quadro,
							String stato, String naturaGiuridica, String situazione)
	{
		// An empty country code means the 1394 and 1395 checks never run for objects built this
		// way.
		this(doc,quadro,stato,naturaGiuridica,situazione,"");
	}


	public CodiciStatistici(ContenutoDocumento doc, String quadro,
							String stato, String naturaGiuridica, String situazione,
							String codicePaeseEstero) {

		this (doc,quadro,stato,naturaGiuridica,situazione,codicePaeseEstero,true);
	}



	public CodiciStatistici(ContenutoDocumento doc, String quadro,
							String stato, String naturaGiuridica, String situazione,
							String codicePaeseEstero, boolean situazioneObbligatoria) {

		super(doc, quadro);
		this.stato = stato;
		this.naturaGiuridica = naturaGiuridica;
		this.situazione = situazione;
		this.codicePaeseEstero = codicePaeseEstero;
		this.situazioneObbligatoria = situazioneObbligatoria;
	}


	protected void liquidaComponente()

	{
		String codice = stato;

		if (codice.length()!=0 && I(codice) ==0)

		{
			DIA (Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo ("XX" + codice ), "", "");
		}


		codice = naturaGiuridica;

		if (I(codice) ==0)

			{
				DIA (Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo ("XX" + codice ), "", "");
			}

		else

		if (codicePaeseEstero.length() != 0)
		{
			// With L of the country field at 0, an L of the legal-nature field from 30 to 49
			// raises 1394; otherwise any value outside 30 to 43 raises 1395, so 44 fails here but
			// would pass in the first branch.
			if (L(codicePaeseEstero) == 0)
			{
				if ((L(codice) > 29) && (L(codice) < 50))
				{
					DIA(Costanti.BLOCCANTE_NO_BP, "1394", restituisciCodiceCampo ("XX" + codice), S (codice), "");
				}

			}
			else
			{
				if (((L(codice) < 30) || (L(codice) > 43)))
				{
					DIA(Costanti.BLOCCANTE_NO_BP, "1395", restituisciCodiceCampo ("XX" + codice), S (codice), "");
				}
			}
		}

		codice = situazione;


		// When situazioneObbligatoria is false, the situation field is never checked.
		if (situazioneObbligatoria && I(codice) ==0)


			{
				DIA (Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo ("XX" + codice ), "", "");
			}

	}




}
