/*
 * Shows one slot of a BuilderState's key and value arrays as a live entry. Reads go to the arrays
 * each time, so later writes to that slot show through.
 */
package app.core

/**
 * The entry in slot [index] of [map], read and written in place.
 */
class MapEntryRef(
    private val map: BuilderState,
    private val index: Int,
) : MutableMap.MutableEntry<Any?, Any?> {
    override val key: Any?
        get() = map.keysArray[index]

    override val value: Any?
        get() = map.valuesArray!![index]

    override fun setValue(newValue: Any?): Any? {
        map.checkIsMutable()
        // Goes through allocateValues because valuesArray is nullable, as the getter's !! shows.
        val values = map.allocateValues()
        val old = values[index]
        values[index] = newValue
        return old
    }

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
