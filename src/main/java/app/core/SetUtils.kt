/*
 * orDefault builds the set's backing state and returns the same set if it holds entries, else the
 * shared EMPTY; singleton gives an immutable one-element set.
 */
package app.core

import java.util.Collections

public object SetUtils {
    @JvmStatic
    public fun orDefault(backedSet: MapBackedSet): MapBackedSet {
        val state = backedSet.backing
        state.build()
        if (state.size > 0) {
            return backedSet
        }
        return MapBackedSet.EMPTY
    }

    @JvmStatic
    public fun singleton(value: Any?): Set<Any?> {
        return Collections.singleton(value)
    }
}
