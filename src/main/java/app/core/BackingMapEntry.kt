/*
 * Exposes one slot of a builder map's parallel key and value arrays as a mutable entry. The entry
 * records the map's modCount when it is made, and key, value and setValue all throw
 * ConcurrentModificationException once the map has changed since. equals, hashCode and toString
 * read through those getters, so they throw too.
 */
package app.core

import java.util.ConcurrentModificationException

class BackingMapEntry(
    @JvmField val map: BuilderState,
    @JvmField val index: Int
) : MutableMap.MutableEntry<Any?, Any?> {

    @JvmField
    val modCount: Int = map.modCount

    /**
     * Throws if the underlying backing map's modCount doesn't match our expectations.
     */
    fun checkNotModified() {
        if (map.modCount != modCount) {
            throw ConcurrentModificationException(
                "The backing map has been modified after this entry was obtained."
            )
        }
    }

    override val key: Any?
        get() {
            checkNotModified()
            return map.keysArray[index]
        }

    override val value: Any?
        get() {
            checkNotModified()
            return map.valuesArray!![index]
        }

    override fun setValue(newValue: Any?): Any? {
        checkNotModified()
        map.ensureMutable()
        var values = map.valuesArray
        // A map that holds only keys has no values array yet. One is made here, sized to
        // keysArray, so every other slot reads null.
        if (values == null) {
            val size = map.keysArray.size
            require(size >= 0) { "capacity must be non-negative." }
            values = arrayOfNulls(size)
            map.valuesArray = values
        }
        val oldValue = values[index]
        values[index] = newValue

        return oldValue
    }

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * A null key or value hashes to 0 here.
     */
    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
