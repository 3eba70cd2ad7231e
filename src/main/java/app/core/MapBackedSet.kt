/*
 * Exposes the keys of a BuilderState as a mutable set. Size, lookup, adding and clearing are
 * delegated to the backing state. Every bulk change and each remove calls checkMutable first, so a
 * read-only backing rejects them before any element is touched. Serialization goes through a proxy
 * only after the backing has been built.
 */
package app.core

import java.io.NotSerializableException
import java.io.Serializable

class MapBackedSet : BaseMutableSet, MutableSet<Any?>, Serializable {
    val backing: BuilderState

    constructor(backing: BuilderState) : super(0) {
        this.backing = backing
    }

    constructor() : this(BuilderState())

    override val size: Int
        get() {
            return backing.keyCount
        }

    override fun add(element: Any?): Boolean {
        // A negative addKey result is reported as "not added".
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Checked before the superclass loops, so a read-only backing fails before any element is
        // processed.
        backing.checkMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean {
        return backing.containsKey(element)
    }


    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> {
        return MapIterator(backing, 1)
    }

    override fun remove(element: Any?): Boolean {
        backing.checkMutable()
        // A key that is not present returns false and leaves the backing unchanged.
        val i = backing.indexOfKey(element)
        if (i < 0) return false
        backing.removeKeyAt(i)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    companion object {
        /**
         * Shares the single BuilderState.EMPTY backing.
         */
        val EMPTY: MapBackedSet =
            MapBackedSet(BuilderState.EMPTY)
    }

    // Serializes through a proxy, only once the backing map is no longer being built
    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        return if (this.backing.isBuilt) CollectionSerialProxy(
            1,
            this
        ) else throw NotSerializableException(
            "The set cannot be serialized while it is being built."
        )
    }
}
