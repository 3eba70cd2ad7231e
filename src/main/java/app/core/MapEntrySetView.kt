/*
 * Exposes a BuilderState map as a set of its entries. Size, lookups, clearing and removal all go
 * to the map, and adding entries throws UnsupportedOperationException. removeEntry, removeAll and
 * retainAll call checkIsMutable on the map before removing anything.
 */
package app.core

import app.core.BuilderEntrySetBase as MapEntrySetBase
import app.core.EntrySetIterator as MapIterator

public class MapEntrySetView(public val map: BuilderState) : MapEntrySetBase(0) {
    override val size: Int
        get() = map.size

    override fun add(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun matchesEntry(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        return map.containsEntry(element)
    }

    override fun removeEntry(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        map.checkIsMutable()
        // An entry is removed only when its key is found and the stored value equals its value.
        // The same key with another value leaves the map as is and returns false.
        val index = map.findKey(element.key)
        if (index >= 0) {
            val values = map.valuesArray!!
            if (values[index] == element.value) {
                map.removeEntryAt(index)
                return true
            }
        }
        return false
    }

    override fun clear() {
        map.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        return map.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any?, Any?>> {
        return MapIterator<Any?, Any?>(map, 0)
    }

    /**
     * The mutability check runs even for an empty collection, before the inherited removal starts.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<Any?, Any?>>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }
}
