/*
 * Holds the fixed suffixes "nm", "mm" and "hd", built once when the class loads.
 */
package app.core;

public abstract class SuffixList {
    public static final DelegateWrapper knownUnits;

    static {
        knownUnits = DelegateWrapper.of("nm", "mm", "hd");
    }
}
