/*
 * The figures of an UNICO declaration handed to the checks of the sector studies (studi di
 * settore); AreaColloquioUnico holds them.
 */
package zallavo.IDTE.generale2006;

public interface ColloquioUnico {
}
