package app.core

/** Walks a read-only [list] from the start by index. */
open class ReadOnlyIterator(@JvmField val list: List<Any?>) : Iterator<Any?> {
    /** The index of the element that [next] gives. */
    @JvmField
    var index: Int = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
