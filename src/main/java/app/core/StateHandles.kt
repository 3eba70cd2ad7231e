package app.core

import android.os.Bundle

/** Builds the StateHandle of a view model from its restored state and its default arguments. */
object StateHandles {
    /**
     * With neither bundle, an empty handle. Otherwise the default arguments come first and the
     * restored values (the parallel "keys" and "values" lists of a saved handle) override them.
     */
    @JvmStatic
    fun create(restoredState: Bundle?, defaultState: Bundle?): StateHandle {
        if (restoredState == null && defaultState == null) {
            return StateHandle()
        }
        val state = HashMap<String, Any?>()
        if (defaultState != null) {
            for (key in defaultState.keySet()) {
                @Suppress("DEPRECATION")
                state[key] = defaultState.get(key)
            }
        }
        if (restoredState == null) {
            return StateHandle(state)
        }
        @Suppress("DEPRECATION")
        val keys = restoredState.get("keys") as ArrayList<*>?
        @Suppress("DEPRECATION")
        val values = restoredState.get("values") as ArrayList<*>?
        check(keys != null && values != null && keys.size == values.size) { "Invalid bundle passed as restored state" }
        for (i in keys.indices) {
            state[keys[i] as String] = values[i]
        }
        return StateHandle(state)
    }
}
