/*
 * Holds two public static values shared across the package: a table of ten rates and a boolean
 * flag set to true.
 */
package zallavo.IDTE.modUNICOPF2006;

/**
 * Costanti locali.
 */
public final class AltreCostanti {

    /**
     * The array has ten entries, at indexes 0 to 9, and is not final, so any caller can change it.
     */
    public static double[] aliquote = {
                                        51.0,
                                        51.0,
                                        45.5,
                                        45.5,
                                        45.5,
                                        45.0,
                                        45.0,
                                        45.0,
                                        45.0,
                                        43.0};
    
    public static boolean integrale = true;
    
}
