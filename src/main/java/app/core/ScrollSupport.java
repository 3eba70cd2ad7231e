/*
 * Keeps the entries of TypeCatalog.DEFAULT as a set built once at class load, with duplicates
 * collapsed.
 */
package app.core;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ScrollSupport {

    public static final HashSet SUPPORTED_TYPES = new HashSet(Arrays.asList(TypeCatalog.DEFAULT.entries()));
}
