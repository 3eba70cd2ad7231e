/*
 * Live view of the values held by a builder's backing state. Reads and removals act directly on
 * that state, adding always throws UnsupportedOperationException, and each removal or clear path
 * apart from clear first calls ensureMutable.
 */
package app.core

class MapValuesCollection(val backing: BuilderState) : BaseMutableCollection<Any?>(0) {
    override val size: Int
        get() = backing.entryCount

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    public override fun addAll(elements: Collection<Any?>): Boolean = throw UnsupportedOperationException()

    override fun clear() { backing.clear() }

    override fun contains(element: Any?): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<Any?> = MapIterator(backing, 2)

    override fun remove(element: Any?): Boolean {
        backing.ensureMutable()
        // Removes one entry found by its value, together with its key.
        val index = backing.indexOfValue(element)
        if (index < 0) return false
        backing.removeEntryAt(index)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        // Checked up front so a read-only state is rejected even when nothing would be removed.
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }
}
