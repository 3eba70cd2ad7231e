/*
 * Walks a BuilderState by slot index. Each next() calls checkForComodification, reads slot index,
 * records it in lastIndex, moves index one past it, and calls initNext from BaseMapIterator before
 * returning. The branches differ only in what they return: a MapEntryRef, the key, or the value.
 */
package app.core

import java.util.NoSuchElementException

// kind 0 yields entries, kind 1 keys, any other kind values.
class MapIterator(map: BuilderState, private val kind: Int) : BaseMapIterator(0), MutableIterator<Any?> {
    /**
     * expectedModCount snapshots the map's modCount for checkForComodification, lastIndex -1 marks
     * that nothing has been returned yet, and initNext runs once before the first next().
     */
    init {
        this.map = map
        lastIndex = -1
        expectedModCount = map.modCount
        initNext()
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                checkForComodification()
                val index = this.index
                val map = this.map as BuilderState
                // An index at or beyond map.length means the slots are used up, so next() throws
                // instead of reading past them.
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                // The entry holds the map and the slot index rather than the key and value
                // themselves.
                val entry = MapEntryRef(map, index)
                initNext()
                return entry
            }
            1 -> {
                checkForComodification()
                val index = this.index
                val map = this.map as BuilderState
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                val key = map.keysArray[index]
                initNext()
                return key
            }
            else -> {
                checkForComodification()
                val index = this.index
                val map = this.map as BuilderState
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                // The !! throws NullPointerException when the map has no values array.
                val values = map.valuesArray!!
                // lastIndex was just set to index, so this reads the same slot.
                val value = values[lastIndex]
                initNext()
                return value
            }
        }
    }
}
