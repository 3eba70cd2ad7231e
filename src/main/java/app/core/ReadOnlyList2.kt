/*
 * Base for read-only lists whose subclasses supply get. Iterators, search, sublists, equality and
 * hashing are all built on it, so they stay consistent with whatever get returns.
 */
package app.core

abstract class ReadOnlyList2 : ReadOnlyCollection, List<Any?> {

    constructor() : super(0)

    // The argument is not used.
    constructor(i: Int) : super(0)

    abstract override fun get(index: Int): Any?
    companion object {}
    final override fun listIterator(): ListIterator<Any?> = ReadOnlyListIterator(this, 0)
    final override fun listIterator(index: Int): ListIterator<Any?> = ReadOnlyListIterator(this, index)

    /**
     * Returns -1 when no element matches, and a null element matches null.
     */
    override fun indexOf(element: Any?): Int = indexOfFirst { it == element }

    override fun lastIndexOf(element: Any?): Int = indexOfLast { it == element }

    override fun iterator(): Iterator<Any?> = ReadOnlyIterator(this)
    final override fun subList(fromIndex: Int, toIndex: Int): List<Any?> =
            SubList(this, fromIndex, toIndex)

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        // Any List with the same elements in the same order is equal, whatever its class.
        if (size != other.size) return false
        val otherIterator = other.iterator()
        for (element in this) {
            if (element != otherIterator.next()) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        // Follows the List hash rule, so equal lists hash alike: for [1, 2] the hash is
        // (1*31+1)*31+2 = 994.
        var hash = 1
        for (element in this) {
            hash = hash * 31 + (element?.hashCode() ?: 0)
        }
        return hash
    }
}
