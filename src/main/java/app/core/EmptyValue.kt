/*
 * One object stands for every empty list. Size, search and containment answer as for zero
 * elements, and each read by index throws. Iterators come from the standard library's empty list.
 * EMPTY, list and instance all return this same object.
 */
package app.core

import java.io.Serializable

/** The shared empty read-only list, reached under the names its callers use. */
object EmptyValue : List<Nothing>, RandomAccess, Serializable {
    @JvmField
    val EMPTY: List<Nothing> = this
    val list: List<Nothing> get() = this
    val instance: List<Nothing> get() = this

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    override fun get(index: Int): Nothing =
        throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")
    override fun indexOf(element: Nothing): Int = -1
    override fun lastIndexOf(element: Nothing): Int = -1
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
    override fun listIterator(): ListIterator<Nothing> = emptyList<Nothing>().listIterator()
    override fun listIterator(index: Int): ListIterator<Nothing> {
        if (index != 0) throw IndexOutOfBoundsException("Index: $index")
        return listIterator()
    }
    /**
     * Only the range 0 to 0 exists in an empty list, so any other bounds throw.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<Nothing> {
        if (fromIndex == 0 && toIndex == 0) return this
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex")
    }
    /**
     * This object equals every empty list. Its hash is 1, the value the List hash rule gives a
     * list with no elements.
     */
    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()
    override fun hashCode(): Int = 1
    override fun toString(): String = "[]"
    /**
     * Deserializing hands back this object rather than a second copy.
     */
    private fun readResolve(): Any = EmptyValue
}
