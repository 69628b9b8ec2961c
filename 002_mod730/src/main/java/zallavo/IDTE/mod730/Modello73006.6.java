package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2006.Diagnostici;
import zallavo.IDTE.generale2006.LiquidatoreOld;
import zallavo.IDTE.generale2006.Util;
import zallavo.IDTE.liquidatori2006.PF;

public class Modello73006 extends LiquidatoreOld {
    /**
     * Built with a reference to this object; liquidaESezII uses it to recompute row 023.
     */
    public PF pf = new PF(this);
    /**
     * Absolute difference allowed between declared row 023 fields and the values PF recomputes;
     * static and not final, so one value is shared by all instances.
     */
    static int tolleranza_2 = 2;
    
    
    /**
     * Checks section I. Single-value limits apply to module 1 (row 004 and row 006 are also
     * checked in other modules), then rows 015-017 of every module are grouped by expense code
     * into totals that get their own limits.
     */
    private int liquidaESezI( String quadro ){
        int rc = 0;
        String mod1 = "00000001";
        String mod2 = "00000002";
        String mod3 = "00000003";
        
        // Counts, per expense code, how many rows use it, at index codice_onere - 15; code 16 goes
        // to slot 1 and code 28 to slot 13.
        int[] contatore = new int[14];
        double comodo = 0.0;
        double limite = 0.0;
        String codice = "";
        int numMaxMod = dich.maxModuliDaQuadro( quadro );
        // Includes row 003 field 001, although the choice of limite below tests only the first
        // three of these four fields.
        double sommaE1_E3 = D(quadro+"001" + "001"+mod1) +
                            D(quadro+"001" + "002"+mod1) +
                            D(quadro+"002" + "001"+mod1) +
                            D(quadro+"003" + "001"+mod1);
        // Example: row 001 field 001 = 10000 and the others zero gives limite 15365; if row 000
        // field 000 is set, the sum 10000 <= 15365 raises 2979.
        if( D(quadro+"001" + "001" + mod1)==0.00 &&
            D(quadro+"001" + "002" + mod1)==0.00 && 
            D(quadro+"002" + "001" + mod1)==0.00 )
            limite = 15494.0;
        else
            limite = 15365.0;
            
        if ( D(quadro+"000000" + mod1) != 0 ) {
            if( sommaE1_E3 <= limite ) { // somma dei righi E1-E3 non superiore al limite
                rc = Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "2979", quadro+"000000", "", "" ); 
            }
        }
            
            
/*
 * 5) se in corrispondenza del rigo E2 "CONTRIBUTO RIMPATRIO" il campo 1
 * "CONTRIBUTO RIMPATRIO" ? superiore a 6.197,00, viene segnalato l'errore.
 */            
        codice = quadro+"002" + "001";
        if( D(codice+mod1) > 6197 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), 6197.0);
        }
   
/*
 * 6) se in corrispondenza del rigo E4 "REDDITO ASSIMILATO A QUELLO DELLE 
 * PENSIONI ..... LETTERA q)...", il campo 1 "REDDITO ASSIMILATO A QUELLO DELLE
 *  PENSIONI", ? diverso da zero e nello stesso tempo ? minore di 15.366,00
 * viene segnalato l'errore; il controllo riguarda i primi tre moduli
 */            
        codice = quadro+"006" + "001" ;
        // Each of the first three modules is tested separately; any value in a later module is
        // flagged with 2982 inside the module loop.
        if( ( D(codice + mod1 )>0.00 )&&( D(codice +mod1)<15366.0 ) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2859", codice + mod1, D(codice+mod1), 15366.0 ); 
        if( ( D(codice + mod2 )>0.00 )&&( D(codice +mod2)<15366.0 ) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2859", codice + mod2, D(codice+mod2), 15366.0 ); 
        if( ( D(codice + mod3 )>0.00 )&&( D(codice +mod3)<15366.0 ) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2859", codice + mod3, D(codice+mod3), 15366.0 ); 
        
        
/*
 * 8) se in corrispondenza del rigo E5 "altri redditi esenti" il campo 1
 * "altri redditi esenti" ? superiore a 3.615,00, viene segnalato l'errore.
 */            
        codice = quadro+"007" + "001";
        if( D(codice+mod1) > 3615 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), 3615.0);
        }

/*  
 * 9) il campo 2 "redditi di pensione interamente esenti" non deve superare
 * 2066 - E5/1; se E5/1 ? almeno 2066 il campo 2 deve essere pari a 0.
 * In entrambi i casi viene segnalato l'errore in caso di superamento del
 * valore di controllo 
 */            
        codice = quadro+"008" + "001";
		double c008001 = D(codice + mod1);
		double c007001 = D(quadro+"007" + "001" + mod1);
		// Example: E5/1 = 1500 gives comodo = 566, so 008/001 = 600 raises 1027 with 566 as the
		// limit; with E5/1 = 2066 any nonzero value is flagged.
		if( c007001 >= 2066 ) {
			if( c008001!=0 ) {
				rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, c008001, 0.0 );
			}
		} else {
			comodo = 2066.0 - c007001;
			if( c008001 > comodo ) {
				rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, c008001, comodo );
			}
		} 
/*
 * 10) se in corrispondenza del rigo E6 "altri redditi soggetti a imposte 
 * sostitutive" il campo 1 "altri redditi soggetti imposta sostitutiva" ? 
 * superiore a 2.582,00, viene segnalato l'errore.
 */            
        codice = quadro+"009" + "001";
        if( D(codice+mod1) > 2582 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), 2582.0);
        }

/*
 * 11) se in corrispondenza del rigo E7 "ritenute d'imposta o crediti d'imposta"
 * il campo 1   "ritenute d'imposta e crediti d'imposta" ? 
 * superiore a 2.582,00, viene segnalato l'errore.
 */            
        codice = quadro+"010" + "001";
        if( D(codice+mod1) > 2582 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), 2582.0);
        }

/*
 * 12) se il campo 1 del rigo E8 ? superiore alla somma dei campi PL001 e
 * PL002 della colonna del quadro, viene segnalato l'errore.
 */            
        String colonna = quadro.equals("ED") ? "001" : "002";
        comodo = D("PL001"+colonna+mod1) + D("PL002"+colonna+mod1);
        codice = quadro+"011" + "001";
        if( D(codice+mod1) > comodo ){
            rc = Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "2860", codice+mod1, D(codice+mod1), comodo);
        }

/*
 * 13) se il campo 1 del rigo 012 ? superiore a 1.291,00 viene segnalato l'errore.
 */            
        comodo = 1291.0;
        codice = quadro+"012" + "001";
        if( D(codice + mod1) > comodo )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), comodo);

        double cod15 = 0.0;
        double cod16 = 0.0;
        double cod17 = 0.0;
        double cod18 = 0.0;
        double cod19 = 0.0;
        double cod20 = 0.0;
        double cod23 = 0.0;
        double cod24 = 0.0;
        double cod25 = 0.0;
        // Totals per expense code accumulate across all rows and all modules, so the limits after
        // the loop apply to the whole quadro.
        for( int indmod=1; indmod<=numMaxMod; indmod++){
            String mioModello = Util.formNum(8,indmod);
/*
 * 7) il rigo E4 "REDDITO ASSIMILATO A QUELLO DELLE PENSIONI" pu? essere
 * valorizzato solo nei primi tre moduli
 */            
            if( ( D(quadro+"006" + "001"+mioModello) > 0.00) && (indmod>3) ) 
                rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2982", quadro+"006" + "001"+mioModello, "", "" ); 
     
            // campo 1 del rigo 004 superiore a 18.076,00
            codice = quadro+"004" + "001"+mioModello;
            // Unlike most single-value checks, row 004 is tested in every module.
            comodo = D(codice);
            if( comodo > 18076.00 )
                rc = Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "1027", codice, comodo, 18076.00);

            // righi 15-17: codice onere e importo
            for( int indriga=15; indriga<=17; indriga++ ) {
                String miaRiga = Util.formNum(3,indriga);
                String quadroRiga = quadro + miaRiga;
                // The code is read as an int and the amount as a long; a row with only one of the
                // two set raises warning 2946 or 2947.
                int codice_onere = I(quadroRiga+"001" + mioModello);
                long importo = L(quadroRiga+"002" + mioModello);
                
                if( (codice_onere!=0) && (importo==0) )
                    rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, "2946", quadroRiga + "   "+mioModello, "", "" );
                
                if( (codice_onere==0) && (importo!=0) )
                    rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, "2947", quadroRiga + "   "+mioModello, "", "" );
                
                // Codes below 15 or above 28 have no slot and are not counted.
                int indice = (codice_onere-15);
                if( indice>=0 && indice<contatore.length )
                    contatore[indice]++;
                    
                // Codes without a branch here, such as 21 or 22, are still counted for duplicates
                // but add to no total.
                if( codice_onere==15 ) {
                    cod15 += importo;
                }
                else if( codice_onere==16 ) {
                    cod16 += importo;
                }
                else if( codice_onere==17 ){
                    cod17 += importo;
                }
                else if( codice_onere==18 ){ 
                    cod18 += importo;
                }
                else if( codice_onere==19 ){ 
                    cod19 += importo;
                }
                else if( codice_onere==20 ){ 
                    cod20 += importo;
                }
                else if( codice_onere==23 ){ 
                    cod23 += importo;
                }
                else if( codice_onere==24 ){ 
                    cod24 += importo;
                }
                else if( codice_onere==25 ){ 
                    cod25 += importo;
                }
            }                
        }
        // codice onere indicato in pi? righi
        for( int i=0;i<contatore.length;i++){
            // Example: code 18 used in two rows gives contatore[3] = 2 and raises diagnostic
            // "2986" (2983 + 3).
            String diagn = Util.formNum(4,2983+i);
            if( contatore[i]>1 )
                rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, diagn, quadro, "", "" );
        }
                
        // A nonzero total for code 15 must lie between 52 and 103291 inclusive; a zero total is
        // not checked.
        if( ( (cod15!=0)&&((cod15<52)||(cod15>103291)) ) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2861", quadro, cod15, "" );

        if( (cod16>2066) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2869", quadro, cod16, 2066.0 );

        if( cod17>1500 )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2882", quadro, cod17, 1500.0 );  

        if( cod18>1291 )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2883", quadro, cod18, 1291.0 );  
        
        if( cod19>2066 )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2884", quadro, cod19, 2066.0 );
        
        colonna = quadro.equals("ED") ? "001" : "002";
        double PL006 = D("PL006"+colonna+mod1);
        
        // Example: PL006 = 20000 gives comodo 6000; a total of 6001 passes, 6002 is flagged, so
        // one unit is tolerated for rounding.
        comodo = (double)Math.round( PL006 * 0.30 ) ;
        // Codes 20 and 24 share the same 30% limit but report different diagnostics.
        if( cod20>(comodo+1) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2885", quadro, cod20, comodo );
        if( cod24>(comodo+1) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2938", quadro, cod24, comodo );
        
            
        // Example: PL006 = 20000 gives 400, so code 23 is flagged only above 401.
        comodo = (double)Math.round( PL006 * 0.02 ) ;
        if( cod23>(comodo+1) )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2937", quadro, cod23, comodo );        
        
        if( cod25>258.0 )
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2962", quadro, cod25, 258.00 );    

        return rc;
    }
    
    /**
     * Checks section II: fixed limits on rows 019 and 020, consistency of row 023 against the PF
     * recomputation, and per-code totals of row 024 across all modules.
     */
    private int liquidaESezII( String quadro ){
        int rc = 0;
        String mod1 = "00000001";
        
        
        // Indexed by codice_onere - 1, so codes 1 to 5 are counted; any other gives no index.
        int[] contatore = new int[5];
        double comodo = 0.0;
        String codice = "";
        int numMaxMod = dich.maxModuliDaQuadro( quadro );
        String col = quadro.equals("ED") ? "001" : "002";
        double PL006 = D("PL006" + col+mod1); 

        // Replaced by the array PF returns before it is read.
        double[] rigoE23 = { 0.00, 0.00 };

        // importi massimi per i righi 019 e 020
        codice = quadro+"019" + "001";
        if( D(codice+mod1) > 1549 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1),1549.0);
        }
        codice = quadro+"020" + "001";
        if( D(codice+mod1) > 7231 ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1027", codice+mod1, D(codice+mod1), 7231.0);
        }
                
 /*
 [E5] il valore indicato al rigo 23, campo 2 ? superiore al valore indicato al rigo 23, campo 3 */        
        if( D(quadro+"023002" + mod1) > D(quadro+"023003" + mod1) )
            rc = Diagnostici.DIA( rc, codGravConferma, codFiscDichiarante, "2963", quadro+"023002" + mod1,
                                        D(quadro+"023002" + mod1),"" );

        long c023001 = L(quadro+"023"+"001"+mod1);
        // Warns with 2944 when row 023 field 001 is set in module 1 but none of fields 002 to 006
        // are.
        boolean trovato = dich.esisteAlmenoUnCampo( quadro, "023", new String[]{ "002", "003", "004","005", "006" }, mod1 );
       if( (c023001!=0) && (!trovato) ) {
            rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, "2944", quadro + "023   "+mod1, "", "" );
       }
            
        // Element 0 is compared with field 002 and element 1 with field 003 of row 023, module 1.
        rigoE23 = pf.liquidaPrevidenzaComplementare("730"+col);
    
        // Example: declared 1000 against computed 1003 differs by 3 > 2 and raises 1018; 1002
        // would pass.
        if( Math.abs( D(quadro+"023002" + mod1) -  rigoE23[0] ) > tolleranza_2 ) {
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1018", quadro+"023002" + mod1,
                                        D(quadro+"023002" + mod1), rigoE23[0] );
        }
        
        if( Math.abs( D(quadro+"023003" + mod1 ) - rigoE23[1] ) > tolleranza_2  ){
            rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "1018", quadro+"023003" + mod1,
                                        D(quadro+"023003" + mod1), rigoE23[1] );
        }
                        
        // rigo 24: codice onere e importo per ogni modulo
        double cod1 = 0.0;
        double cod2 = 0.0;
        double cod3 = 0.0;
            
        // Unlike section I, the amount here is read as a double, one code and amount pair per
        // module.
        for( int indmod=1; indmod<=numMaxMod; indmod++){
            String mioModello = Util.formNum(8,indmod);
            int codice_onere = I(quadro+"024001"+mioModello);
            double importo = D(quadro+"024002"+mioModello);
            if( (codice_onere!=0) && (importo==0) )
                rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, "2946",  quadro+"024"+"   "+mioModello, "", "" );
            
            if( (codice_onere==0) && (importo!=0) )
                rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, "2947",  quadro+"024"+"   "+mioModello, "", "" );
            
            if( codice_onere==1 ) 
                cod1 +=importo;
            
            if( codice_onere==2 ) 
                cod2 +=importo;
                
            if( codice_onere==3 )
                cod3 +=importo;
                
            int indice = (codice_onere-1);
            if( indice>=0 && indice<contatore.length )
                contatore[indice]++;
                    
        }
            // The total for code 1 is flagged only above 1808.
            if( cod1 > 1808 )   
                rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2964", quadro, cod1, 1808.0);
            
            // Example: PL006 = 20000 gives 400; code 2 totals above 401 are flagged.
            comodo = (double)Math.round( PL006 * 0.02 ) ;
            if( cod2 > (comodo+1) )
                rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2965", quadro, cod2, comodo );
            
            // Ten percent of PL006, capped at 70000; PL006 = 800000 gives 80000, cut to 70000, so
            // only totals above 70001 are flagged.
            comodo = (double)Math.round( PL006 * 0.10 ) ;
            comodo = Math.min(70000.00, comodo);
            if( cod3 > (comodo+1) )
                rc = Diagnostici.DIA( rc, 16, codFiscDichiarante, "2120", quadro, cod3, comodo );
            
            // codice onere indicato in pi? moduli
            for( int i=0;i<contatore.length;i++){
                // Example: code 3 in two modules gives contatore[2] = 2 and diagnostic "2850"
                // (2848 + 2).
                String diagn = Util.formNum(4,2848+i);
                if( contatore[i]>1 )
                    rc = Diagnostici.DIA( rc, CODWARNING, codFiscDichiarante, diagn, quadro, "", "" );
            }
                
       return rc;
    }       
}
