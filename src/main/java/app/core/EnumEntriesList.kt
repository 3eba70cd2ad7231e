package app.core

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) :
    AbstractListBase<T>(0), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        AbstractListBase.checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * This is an O(1) lookup. An element counts as contained only if it sits at its own ordinal.
     */
    override fun contains(element: T): Boolean {
        // Check if the enum is declared on the ordinal-indexed place inside entries
        return ArrayUtils.getOrNull(element.ordinal, entries) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Check if the enum is declared on the ordinal-indexed place inside entries
        return if (ArrayUtils.getOrNull(ordinal, entries) === element) ordinal else -1
    }

    /**
     * Each constant appears at most once, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Serialization writes EnumEntriesHolder instead of this list.
     */
    private fun writeReplace(): Any = EnumEntriesHolder(entries)
}
