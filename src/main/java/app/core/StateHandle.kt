/*
 * Keeps saved-state values by key in insertion-ordered maps, alongside per-key providers,
 * live-data handles and flows. collectSavedState asks each provider for its current value and
 * checks its type against supportedTypes. It then pushes the value to the key's live data or into
 * regularValues and updates the key's flow. Finally it writes every regular value into a Bundle as
 * parallel keys and values lists.
 */
package app.core

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData as LiveDataHandle
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as SavedStateProvider2
import java.io.Serializable

/**
 * Holds values that [stateProvider] writes into a saved state [Bundle].
 */
class StateHandle() {
    // Group of keys for which we restore the value
    val regularValues: LinkedHashMap<String, Any?> = LinkedHashMap()
    /**
     * Providers are asked for their value each time collectSavedState runs, under the same keys as
     * regularValues.
     */
    val savedStateProviders: LinkedHashMap<String, SavedStateProvider2> = LinkedHashMap()
    /**
     * When a key has a live data here, the provided value goes to it instead of to regularValues.
     */
    val liveDataHandles: LinkedHashMap<String, Any?> = LinkedHashMap()

    // Flows which emit changes in values
    val observers: LinkedHashMap<String, Any?> = LinkedHashMap()

    /**
     * Writes the values of this handle into a [Bundle].
     */
    val stateProvider: SavedStateProvider2 = SavedStateProviderLambda(this, 2)


    /**
     * Creates a handle with a specific initial state.
     * @param initialState initial state
     */
    constructor(initialState: HashMap<String, Any?>) : this() {
        // The map's iteration order decides the order of keys in the saved bundle.
        this.regularValues.putAll(initialState)
    }

    companion object {
        @JvmStatic
        fun collectSavedState(handle: StateHandle): Bundle {
            // Iterates a copy, so changes to the provider map do not disturb the loop.
            for ((key, value) in handle.savedStateProviders.toMap()) {
                val savedState = value.saveState()

                // A null value skips the type check and is still stored.
                if (savedState != null) {
                    var isSupported = false
                    for (klass in supportedTypes) {
                        if (klass.isInstance(savedState)) {
                            isSupported = true
                            break
                        }
                    }
                    // A type outside supportedTypes throws IllegalArgumentException naming its
                    // class.
                    require(isSupported) { "Can't put value with type " + savedState.javaClass + " into saved state" }
                }

                val liveData = handle.liveDataHandles[key] as? LiveDataHandle<Any?>
                if (liveData != null) {
                    // A live-data key is not written to regularValues, so it reaches the bundle
                    // only if regularValues already holds that key.
                    liveData.value = savedState
                } else {
                    handle.regularValues[key] = savedState
                }

                // Keys without a flow skip the update.
                val flow = handle.observers[key] ?: continue
                (flow as MutableFlow<Any?>).setValue(savedState)
            }

            // Keys and values are stored as two parallel lists
            val map = handle.regularValues
            val keys = ArrayList<String>(map.keys.size)
            val values = ArrayList<Any?>(keys.size)
            for (key in map.keys) {
                keys.add(key)
                values.add(map[key])
            }
            // For example, regularValues {a=1, b=null} gives keys [a, b] and values [1, null],
            // matched by index.
            return bundleOf("keys" to keys, "values" to values)
        }

        /**
         * isInstance is false for the primitive classes, so a boxed value such as Integer passes
         * through the Serializable entry instead.
         */
        @JvmField
        val supportedTypes: Array<Class<*>> = arrayOf<Class<*>>(
            Boolean::class.javaPrimitiveType!!,
            BooleanArray::class.java,
            Double::class.javaPrimitiveType!!, DoubleArray::class.java,
            Int::class.javaPrimitiveType!!, IntArray::class.java,
            Long::class.javaPrimitiveType!!, LongArray::class.java,
            String::class.java, Array<String>::class.java,
            Binder::class.java, Bundle::class.java,
            Byte::class.javaPrimitiveType!!, ByteArray::class.java,
            Char::class.javaPrimitiveType!!, CharArray::class.java,
            CharSequence::class.java, Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType!!, FloatArray::class.java,
            Parcelable::class.java, Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType!!, ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java
        )
    }
}
