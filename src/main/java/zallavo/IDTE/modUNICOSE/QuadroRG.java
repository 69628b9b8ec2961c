/*
 * Checks the RG section of a declaration and fills in its computed totals. liquidaComponente reads
 * the entered amounts, writes each derived total with inserisciCampo, reads it back and compares,
 * and calls DIA with a severity from Costanti, a message code, the field and the expected value
 * whenever a rule fails. It also reads fields of every RS module whose RS001 holds "RG". The
 * checks run in a fixed order, because later totals (RG022, RG023, RG026, RG028) are built from
 * fields written earlier in the same call.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Costanti;
import zallavo.IDTE.liquidatori2006.Quadro;

public class QuadroRG extends Quadro   {


public QuadroRG(ContenutoDocumento doc,String quadroDaLiquidare) {
  // Registers this section under the code "RG"; the quadroDaLiquidare argument is passed on
  // unchanged.
  super(doc,"RG",quadroDaLiquidare);
}


protected void liquidaComponente() {
  double mioRG2101 = 0;
  double mioRG0502 = 0;
  double servizi = 0;
  double altreAttivita = 0;
  // RG004 col1 is read once as a double here and drives both the cost bands and the choice of
  // treatment further down.
  double RG4 = D("RG00400100000001");
  long mioRG0201 = 0;
  long mioRG0202 = 0;
  long mioRG1101 = 0;
  long mioRG2201 = 0;
  long mioRG2301 = 0;
  long mioRG2401 = 0;
  long mioRG2501 = 0;
  long mioRG2801 = 0;
  long mioRG0601 = 0;
  long mioRG0701 = 0;
  long mioRG1003 = 0;
  long mioRG2601 = 0;
  String nMod = "";
  // This count is the upper bound of the RS module loop; when it is zero the loop does not run and
  // both RS totals stay 0.
  int numMaxModRS = doc.dich.maxModuliDaQuadro("RS");

  int indmod = 0;

//    * * * INIZIO QUADRO    RG    * * *

  	inserisciCampo("RG01100100000001",0.0);
  	// RG029, RG030 and RG032 are zeroed here and never written again in this method.
  	inserisciCampo("RG02200100000001",0.0);
  	inserisciCampo("RG02300100000001",0.0);
  	inserisciCampo("RG02800100000001",0.0);
  	inserisciCampo("RG02900100000001",0.0);
  	inserisciCampo("RG03000100000001",0.0);
  	inserisciCampo("RG03200100000001",0.0);

	// Deve essere compilata una sola delle caselle
	// (RG0000100)
	long appo = L("RG00000100000001") + L("RG00000200000001") + L("RG00000300000001");
  	 // The three values are added, not counted, so boxes 1 and 3 each holding 1 give 2 and raise
  	 // 1502.
  	 if (appo > 1)
 	 	DIA(Costanti.CONFERMA,"1502","RG00000100000001","","");

	// A missing activity code blocks the declaration; a code that is present but not found by
	// Util.esisteCodAtt gets severity 16 instead.
	if (!doc.dich.esisteCampo("RG00100100000001")) {
	// (RG0010001)
		DIA(Costanti.BLOCCANTE_NO_BP,"1016","RG00100100000001","","");
	} else {
	// (RG0010002)
		if (!Util.esisteCodAtt(S("RG00100100000001"))) DIA(16,"1102","RG00100100000001",S("RG00100100000001"),"");
	}

	// (RG0020001)
	mioRG0201 = Math.max(0,L("RG00200300000001"));
	// Column 3 is clamped at zero for this check only, so a negative column 3 lets column 1 be at
	// most 0.
	if (L("RG00200100000001") > mioRG0201) DIA(Costanti.CONFERMA,"1027","RG00200100000001",S("RG00200100000001"),mioRG0201);

	// (RG0020002)
	if (doc.dich.esisteCampo("RG00200200000001") && L("RG00000100000001") == 0 && L("RG00000200000001") == 0 && L("RG00000300000001") == 0)
		DIA(Costanti.CONFERMA,"1300","RG00200200000001","","");
	else
		{ mioRG0202 = L("RG00200300000001");
		  // This path is taken when column 2 is empty or any of the three boxes is set; it
		  // compares column 2 with the unclamped column 3.
		  if (L("RG00200200000001") > mioRG0202) DIA(Costanti.CONFERMA,"1027","RG00200200000001",S("RG00200200000001"),mioRG0202);}

	// (RG0050001)
	if (L("RG00500100000001") > L("RG00500300000001")) DIA(Costanti.CONFERMA,"1027","RG00500100000001",S("RG00500100000001"),L("RG00500300000001"));

	// (RG0050002)
	if (L("RG00500200000001") > 0)
		{ mioRG0502 = Math.round(D("RG00500100000001")*0.03);
		  // tolleranza di 1 euro per errori di arrotondamento
		  if (Math.abs(L("RG00500200000001")-mioRG0502) > 1) DIA(Costanti.CONFERMA,"1018","RG00500200000001",S("RG00500200000001"),mioRG0502);}

	// (RG0060001)
	for (indmod = 1;indmod <= numMaxModRS;indmod++)
 	   {nMod = Util.formNum(8,indmod);
  	   // Each module index is formatted with Util.formNum(8, ...) to build the RS field keys, and
  	   // RS014 and RS016 are summed only for modules tagged "RG".
  	   if (S("RS001001" + nMod)
.equals("RG"))   {mioRG0601 += L("RS014001" + nMod);
   		             mioRG0701 += L("RS016001" + nMod);}
  	}
	// RG006 must be at least the RS014 total; the message code and severity depend on
	// Costanti.ASSISTENZA. RG007 below follows the same rule against the RS016 total.
	if (L("RG00600100000001") < mioRG0601) {
   		if (Costanti.ASSISTENZA) DIA(4,"5262","RG00600100000001",S("RG00600100000001"),mioRG0601);
   		else DIA(Costanti.CONFERMA,"5203","RG00600100000001",S("RG00600100000001"),mioRG0601);
	}

	// (RG0070001)
	if (L("RG00700100000001") < mioRG0701) {
		if (Costanti.ASSISTENZA) DIA(4,"5262","RG00700100000001",S("RG00700100000001"),mioRG0701);
		else DIA(Costanti.CONFERMA,"5203","RG00700100000001",S("RG00700100000001"),mioRG0701);
	}

	// (RG0100001)
	mioRG1003 = L("RG01000100000001") + L("RG01000200000001");
	// Example: col1 300 and col2 200 require col3 to be at least 500.
	if (L("RG01000300000001") < mioRG1003) DIA(Costanti.CONFERMA,"5203","RG01000300000001",S("RG01000300000001"),mioRG1003);

	// (RG0110001)
	mioRG1101 = L("RG00200300000001") + L("RG00300100000001") + L("RG00400100000001") + L("RG00500300000001")
	  + L("RG00600100000001") + L("RG00700100000001") + L("RG00800100000001") +
	  L("RG00900100000001") + L("RG01000300000001");
	// The total includes RG002 col3 without the zero clamp used above.
	inserisciCampo("RG01100100000001",mioRG1101);
	if (L("RG01100100000001") != mioRG1101)
		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RG01100100000001",S("RG01100100000001"),mioRG1101);

	// (RG0040001)
	if (Costanti.ASSISTENZA) {
	      // Only under ASSISTENZA: a positive RG004 amount with no RG004 type box raises a
	      // warning.
	      if ( (L("RG00400000000001") == 0) && (RG4 > 0) )
	      	DIA(Costanti.WARNING_CONTROLLI,"1016","RG00400000000001","","");
	}

	// (RG0210001)
	int trattamento = 0;
	// Example: RG4 = 20000 gives 13169.65 + 0.75 * 4506.29, about 16549.37, rounded to 16549;
	// above 309874.14 servizi stays 0.
	if (RG4 <= 15493.71) servizi = Math.round(RG4*0.85);
	if (RG4 > 15493.71 && RG4 <= 309874.14) servizi = Math.round(13169.65+0.75*
	   (RG4-15493.71));
	// Example: RG4 = 20000 gives 18000; above 516456.90 altreAttivita stays 0.
	if (RG4 <= 25822.84) altreAttivita = Math.round(RG4*0.9);
	if (RG4 > 25822.84 && RG4 <= 516456.90) altreAttivita = Math.round(23240.56+
	   0.85*(RG4-25822.84));

	// forfettario per caselle in base alla casella compilata

	double forfetarioCaselle = 0;

	// The first nonzero box, checked in the order 1, 2, 3, sets the rate on RG002 col2; for
	// example 1000 with box 2 gives 910.
	if (L("RG00000100000001")!=0)
		forfetarioCaselle = Math.round(D("RG00200200000001") * 0.75);
	else if (L("RG00000200000001")!=0)
		forfetarioCaselle = Math.round(D("RG00200200000001") * 0.91);
	else if (L("RG00000300000001")!=0)
		forfetarioCaselle = Math.round(D("RG00200200000001") * 0.97);

	// scelta del tipo di calcolo
	if ((L("RG00000100000001") == 1 || L("RG00000200000001") == 1 || L("RG00000300000001") == 1) &&
	  L("RG00400100000001" )== 0) trattamento = 1;
	else if (L("RG00000100000001" )== 0 &&
		L("RG00000200000001") == 0 &&
		L("RG00000300000001") == 0 &&
		L("RG00400100000001") > 0) trattamento = 2;
	else if (L("RG00000200000001") == 1 && L("RG00400100000001") > 0)
		trattamento = 3;
	else trattamento = 4;

	// trattamento semplificato: solo forfettario per caselle
	if (trattamento == 1) {
		// Treatment 1 applies when any box equals 1 and RG004 is 0; the entered amount may differ
		// from the forfait by at most 1.
		inserisciCampo("RG02100100000001",forfetarioCaselle);
		if (Math.abs(D("RG02100100000001")-forfetarioCaselle) > 1)
			DIA(Costanti.CONFERMA,"1018","RG02100100000001",S("RG02100100000001"),forfetarioCaselle);
	}

	if (trattamento == 2) {
		// in base alla casella RG0040000 (servizi o altre attività) determino il ct
		// l'importo indicato è confrontato con entrambi i calcoli
		if (L("RG00400000000001" )== 1) mioRG2101=servizi;
			else mioRG2101=altreAttivita;
		// Treatment 2 applies with no box set and RG004 positive; the value written follows the
		// RG004 type box (1 selects servizi), but the amount read back passes if it is within 2 of
		// either band result.
		inserisciCampo("RG02100100000001",mioRG2101);
		if (Math.abs(D("RG02100100000001")-servizi) > 2
		  && Math.abs(D("RG02100100000001")-altreAttivita) > 2)
			DIA(Costanti.CONFERMA,"1018","RG02100100000001",S("RG02100100000001"),"");
	}

	if (trattamento == 3) {
		// in base alla casella RG0040000 (servizi o altre attività) determino il ct
		// l'importo indicato è confrontato con entrambi i calcoli
		if (L("RG00400000000001" )== 1) mioRG2101=servizi;
		else mioRG2101=altreAttivita;
		// sommo il costo di riferimento con il forfettario per caselle
		mioRG2101+=forfetarioCaselle;
		// Treatment 3 applies when box 2 is 1 and RG004 is positive, so the band result and the
		// forfait are added.
		inserisciCampo("RG02100100000001",mioRG2101);
		if (Math.abs(D("RG02100100000001")-servizi-forfetarioCaselle) > 2
		  && Math.abs(D("RG02100100000001")-altreAttivita-forfetarioCaselle) > 2)
  			DIA(Costanti.CONFERMA,"1018","RG02100100000001",S("RG02100100000001"),"");
	}

	if (trattamento == 4) {
		// verifico che l'importo sia compreso tra il minimo e il massimo possibili
		double minimo = Math.min(servizi,altreAttivita);
		minimo = Math.min(minimo,forfetarioCaselle);
		double massimo = Math.max(servizi,altreAttivita) + forfetarioCaselle;
		if (D("RG02100100000001") < minimo -2 || D("RG02100100000001") > massimo + 2)
  			DIA(Costanti.CONFERMA,"1018","RG02100100000001",S("RG02100100000001"),"");
	}

	// RG02100100000001 deve essere minore o uguale a RG02100200000001
	if (L("RG02100200000001")<L("RG02100100000001"))
		DIA(Costanti.CONFERMA,"1401","RG02100200000001",S("RG02100200000001"),L("RG02100100000001"));

	// (RG0220001)
	mioRG2201 = L("RG01200100000001") + L("RG01300100000001") + L("RG01400100000001") + L("RG01500100000001")
	  + L("RG01600100000001") + L("RG01700100000001") + L("RG01800100000001") + L("RG01900100000001")
	  + L("RG02000100000001") + L("RG02100200000001");
	// This total uses RG021 col2, the column checked above as at least col1, not the computed
	// col1.
	inserisciCampo("RG02200100000001",mioRG2201);
	if (L("RG02200100000001") != mioRG2201)
	  	DIA(Costanti.BLOCCANTE_NO_BP,"1018","RG02200100000001",S("RG02200100000001"),mioRG2201);

	// (RG0230001)
	mioRG2301 = L("RG01100100000001") - L("RG02200100000001");
	// A negative RG023 is kept; RG024 and RG025 below split it into its positive and negative
	// parts.
	inserisciCampo("RG02300100000001",mioRG2301);
	if (L("RG02300100000001") != mioRG2301)
	  	DIA(Costanti.BLOCCANTE_NO_BP,"1018","RG02300100000001",S("RG02300100000001"),mioRG2301);

	// (RG0240001)
	mioRG2401 = Math.max(0,L("RG02300100000001"));
	// Example: RG023 = -500 allows RG024 at most 0, while RG025 below may be up to 500.
	if (L("RG02400100000001") > mioRG2401)
		DIA(Costanti.CONFERMA,"1027","RG02400100000001",S("RG02400100000001"),mioRG2401);

	// (RG0250001)
	mioRG2501 = Math.max(0,-L("RG02300100000001"));
	if (L("RG02500100000001") > mioRG2501)
		DIA(Costanti.CONFERMA,"1027","RG02500100000001",S("RG02500100000001"),mioRG2501);

	// (RG0260001)
	mioRG2601 = L("RG02300100000001") - L("RG02400100000001") + L("RG02500100000001");
	// RG026 reads back RG023, RG024 and RG025, so it depends on the three checks above having run
	// first.
	inserisciCampo("RG02600100000001",mioRG2601);
   if (L("RG02600100000001") != mioRG2601)
		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RG02600100000001",S("RG02600100000001"),mioRG2601);

	// (RG0270001)
	if (L("RG02700100000001") > L("RG02700200000001"))
		DIA(Costanti.CONFERMA,"1027","RG02700100000001",S("RG02700100000001"),L("RG02700200000001"));

	// (RG0270002)
	if (L("RG02600100000001") > 0)
		{ if (L("RG02700200000001") > L("RG02600100000001"))
		  		DIA(Costanti.CONFERMA,"1027","RG02700200000001",S("RG02700200000001"),L("RG02600100000001"));
		}
	 else if (L("RG02700200000001") != 0) DIA(Costanti.CONFERMA,"1027","RG02700200000001",S("RG02700200000001"),0L);

	// (RG0280001)
	mioRG2801 = L("RG02600100000001") - L("RG02700200000001");
	inserisciCampo("RG02800100000001",mioRG2801);
	// Unlike the totals above, a mismatch here uses CONFERMA rather than BLOCCANTE_NO_BP.
	if (L("RG02800100000001") != mioRG2801)
		DIA(Costanti.CONFERMA,"1018","RG02800100000001",S("RG02800100000001"),mioRG2801);

	}
}
