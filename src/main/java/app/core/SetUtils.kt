package app.core

import java.util.Collections

public object SetUtils {
    @JvmStatic
    public fun orDefault(backedSet: MapBackedSet<*>): MapBackedSet<*> {
        val state = backedSet.backing
        state.prepare()
        if (state.COUNT > 0) {
            return backedSet
        }
        return MapBackedSet.empty
    }

    @JvmStatic
    public fun singleton(value: Any?): Set<Any?> {
        return Collections.singleton(value)
    }
}
