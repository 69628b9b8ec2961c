/*
 * Checks the PL zone of a 730-6 return by recomputing its amounts and comparing them with the
 * declared ones, using state inherited from LiquidatoreOld such as varGlob, codFiscDichiarante and
 * the severity codes. liquidaPLParteA works on one column, with 1 selecting the XD/ED pair and any
 * other value YD/EC. It calls helpers for the computed amounts and writes a ZN field for every PL
 * code it checks. liquidaPLEsclusione matches paired flags against exclusion month counts read
 * from varGlob, and liquidaPLParteB chains sub-checks and a safeguard-clause section. Each check
 * threads a return code rc through Diagnostici.DIA or Util.aggRc and returns it.
 */
package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.ContenutoDocumento;
import zallavo.IDTE.liquidatori2006.Sezione;
import zallavo.IDTE.liquidatori2006.SezioneClausolaSalvaguardia;

/*
   *****************************************************************
   Questa classe determina il controllo dei dati relativi alla zona PL del modello 730-6
*/
public class Modello73006 extends LiquidatoreOld
{

   //campi globali per il processo
   //=============================
   ContenutoDocumento doc;
   
   //tolleranze
   //==========
   static int tolleranza_2 = 2;

   //*************************************
   private int liquidaPLEsclusione()
   //*************************************
   {
      //esclusione di altri quadri (RecB ecc.): se il flag esclusione e' 12(decimale),
      //tutti i mesi di esclusione sono impegnati nei quadri B-C-D-ecc:
      //in tal caso i flag di esclusione non possono essere zero (se presenti).

      int rc = 0;

      // The (int) cast drops any fraction, so a stored 11.9 counts as 11 and falls below 12, the
      // value meaning every month of exclusion is taken by the other quadri.
      int flagEsclusione65 = (int) varGlob.ricavaImporto("RecBDic");
      int flagEsclusione66 = (int) varGlob.ricavaImporto("RecBSost");
      int flagEsclusione67 = (int) varGlob.ricavaImporto("RecBTutore");
      int flagEsclusione68 = (int) varGlob.ricavaImporto("AD");
      int flagEsclusione69 = (int) varGlob.ricavaImporto("BD");
      int flagEsclusione70 = (int) varGlob.ricavaImporto("CD");
      int flagEsclusione71 = (int) varGlob.ricavaImporto("DD");
      int flagEsclusione72 = (int) varGlob.ricavaImporto("FD");
      int flagEsclusione111 = (int) varGlob.ricavaImporto("RecBCon");
      int flagEsclusione112 = (int) varGlob.ricavaImporto("AC");
      int flagEsclusione113 = (int) varGlob.ricavaImporto("BC");
      int flagEsclusione114 = (int) varGlob.ricavaImporto("CC");
      int flagEsclusione115 = (int) varGlob.ricavaImporto("DC");
      int flagEsclusione116 = (int) varGlob.ricavaImporto("FC");

      // Each of the fourteen indices gets two tests: BI equal to 1 with fewer than 12 months warns
      // with last argument "0", and BI equal to 0 with exactly 12 months warns with "1". For
      // example, BI(65)=1 with RecBDic=8 gives the first warning. Other BI values, or BI 1 with
      // more than 12 months, raise nothing. Indices 65–72 report as XXB plus the number, and
      // 111–116 as XXX plus the last two digits.
      if (BI(65)==1 && flagEsclusione65 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB65", BS(65), "0");
      if (BI(65)==0 && flagEsclusione65 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB65", BS(65), "1");
      if (BI(66)==1 && flagEsclusione66 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB66", BS(66), "0");
      if (BI(66)==0 && flagEsclusione66 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB66", BS(66), "1");
      if (BI(67)==1 && flagEsclusione67 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB67", BS(67), "0");
      if (BI(67)==0 && flagEsclusione67 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB67", BS(67), "1");
      if (BI(68)==1 && flagEsclusione68 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB68", BS(68), "0");
      if (BI(68)==0 && flagEsclusione68 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB68", BS(68), "1");
      if (BI(69)==1 && flagEsclusione69 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB69", BS(69), "0");
      if (BI(69)==0 && flagEsclusione69 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB69", BS(69), "1");
      if (BI(70)==1 && flagEsclusione70 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB70", BS(70), "0");
      if (BI(70)==0 && flagEsclusione70 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB70", BS(70), "1");
      if (BI(71)==1 && flagEsclusione71 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB71", BS(71), "0");
      if (BI(71)==0 && flagEsclusione71 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB71", BS(71), "1");
      if (BI(72)==1 && flagEsclusione72 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB72", BS(72), "0");
      if (BI(72)==0 && flagEsclusione72 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXB72", BS(72), "1");
      if (BI(111)==1 && flagEsclusione111 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX11", BS(111), "0");
      if (BI(111)==0 && flagEsclusione111 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX11", BS(111), "1");
      if (BI(112)==1 && flagEsclusione112 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX12", BS(112), "0");
      if (BI(112)==0 && flagEsclusione112 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX12", BS(112), "1");
      if (BI(113)==1 && flagEsclusione113 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX13", BS(113), "0");
      if (BI(113)==0 && flagEsclusione113 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX13", BS(113), "1");
      if (BI(114)==1 && flagEsclusione114 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX14", BS(114), "0");
      if (BI(114)==0 && flagEsclusione114 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX14", BS(114), "1");
      if (BI(115)==1 && flagEsclusione115 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX15", BS(115), "0");
      if (BI(115)==0 && flagEsclusione115 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX15", BS(115), "1");
      if (BI(116)==1 && flagEsclusione116 < 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX16", BS(116), "0");
      if (BI(116)==0 && flagEsclusione116 == 12) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1019", "XXX16", BS(116), "1");
     
      return rc;
   }

   //*************************************
   private int liquidaPLParteA(int indcol)
   //*************************************
   {
      // rc is passed into each Diagnostici.DIA or Util.aggRc call and replaced with what it
      // returns, so every check below can update the code returned at the end.
      int rc = 0;

      // mod1 is appended to every field code, forming the full key passed to D and inserisciCampo.
      String mod1 = "00000001";
      // colonna must be at least three characters, because codice is a five-character PL code plus
      // colonna and substring(2, 8) needs eight characters. For a three-character colonna c,
      // "PL001" + c becomes "ZN001" + c, then mod1 is appended.
      String colonna = Util.formNum(3, indcol);
      String codice = "";
      double comodo = 0.0;
      // Each helper call below replaces comodo3 before it is read, so these initial zeros are
      // never used.
      double[] comodo3 = {0.0, 0.0, 0.0};
      String XD = "";
      String QuadroE = "";

      // Column 1 reads XD and checks ED; every other indcol, not only 2, uses YD and EC.
      if (indcol == 1)
      {
         XD = "XD";
         QuadroE = "ED";
      }
      else
      {
         XD = "YD";
         QuadroE = "EC";
      }

      //PL001: base imponibile
      //   PL002: imposta sostitutiva
      comodo3 = liquidaPL01_PL02(colonna);
      // Element 0 of the helper result is a return code, cast to int and merged into rc; elements
      // 1 and 2 are the computed PL001 and PL002 amounts.
      rc = Util.aggRc(rc, (int) comodo3[0]);

      codice = "PL001" + colonna;
      // Math.round returns a long, so a computed 1234.5 becomes 1235.0 before the comparison.
      comodo = Math.round(comodo3[1]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // A difference equal to the tolerance is accepted. With tolerance 2 and declared 1000, a
      // computed 1002 keeps 1000 in the ZN field, while a computed 1003 stores 1003 and emits
      // diagnostic 1018 with both values.
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl001" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL002" + colonna;
      comodo = Math.round(comodo3[2]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // PL002 reads its tolerance from the same tolleranzapl001 key used for PL001.
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl001" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL003: imposta
      //   PL007: base della ritenuta
      comodo3 = liquidaPL03_Deduzione(colonna);
      // Same layout as above: a return code in slot 0, the computed PL003 in slot 1 and PL007 in
      // slot 2.
      rc = Util.aggRc(rc, (int) comodo3[0]);

      codice = "PL003" + colonna;
      comodo = Math.round(comodo3[1]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      if (Math.abs(D(codice + mod1) - comodo) > varGlob.ricavaImporto("tolleranzapl003" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL007" + colonna;
      comodo = Math.round(comodo3[2]); //arrotondamento: la parte decimale altrimenti puo' risultare diversa da 0
      // PL007 uses the fixed class tolerance of 2 rather than a per-column value from varGlob.
      if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL004: ritenute
      codice = "PL004" + colonna;
      comodo = liquidaPL04(colonna);
      // PL004 is neither rounded nor given a tolerance, so any difference, even a fraction, is
      // flagged; PL006, PL008, PL012 and PL047 below are compared the same way.
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL005: imposta netta
      codice = "PL005" + colonna;
      comodo = liquidaPL05(colonna);
      if (Math.abs(D(codice + mod1) - comodo) > tolleranza_2)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL006: detrazioni per altri familiari e casi particolari
      codice = "PL006" + colonna;
      comodo = liquidaPL06(colonna);
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL008: Totale delle detrazioni
      codice = "PL008" + colonna;
      comodo = liquidaPL08(colonna);
      if (D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));
      
      //PL012: confrontato con il campo 001003 di XD/YD
      codice = "PL012" + colonna;
      // The expected PL012 is copied from field 001003 of the XD or YD group chosen above, not
      // computed.
      comodo = D(XD + "001003" + mod1);
      if(D(codice + mod1) != comodo)
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      //PL016 e PL047; il terzo valore serve al controllo sul quadro E
      comodo3 = liquidaPL16(colonna);

      // Unlike the earlier helpers, liquidaPL16 fills all three slots with values and no return
      // code, so nothing from it goes into rc, and its results are compared without rounding.
      codice = "PL016" + colonna;
      if (Math.abs(D(codice + mod1) - comodo3[0]) > varGlob.ricavaImporto("tolleranzapl016" + colonna))
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo3[0]);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo3[0]);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      codice = "PL047" + colonna;
      if (D(codice + mod1) != comodo3[1])
      {
         inserisciCampo("ZN" + codice.substring(2, 8) + mod1, comodo3[1]);
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, D(codice + mod1), comodo3[1]);
      }
      else inserisciCampo("ZN" + codice.substring(2, 8) + mod1, D(codice + mod1));

      // Diagnostic 2961 is raised when the quadro E field is nonzero while the third liquidaPL16
      // value is exactly zero; this check writes no ZN field.
      if ( (D(QuadroE + "000000" + mod1) != 0.0) && (comodo3[2] == 0.0))
      {
         rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2961", QuadroE + "000000" + mod1, "", "");
      }

      return rc;
   }

   //*************************************
   private int liquidaPLParteB(int indcol)
   //*************************************
   {
      int rc = 0;

      // The three sub-checks run first and their return values are discarded, so only the
      // diagnostics step below feeds rc.
      liquidaPLParteB2002(indcol);
      liquidaPLParteB2004(indcol);
      liquidaPLParteB2005(indcol);

      // The section is named after the column, with colonna appended to the fixed prefix, and
      // receives the shared doc. liquida() runs before liquidaPLParteBdiagnostici, whose result is
      // merged into rc.
      Sezione sezione = new SezioneClausolaSalvaguardia(doc, "73006_SezioneClausolaSalvaguardia_" + Util.formNum(3, indcol));
      sezione.liquida();
      rc = Util.aggRc(rc, liquidaPLParteBdiagnostici(indcol));

      return rc;
   }

}
