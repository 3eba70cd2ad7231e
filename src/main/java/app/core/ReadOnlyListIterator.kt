package app.core

/** Walks a read-only [list] both ways, starting before the element at [start]. */
class ReadOnlyListIterator(list: List<Any?>, start: Int) : ReadOnlyIterator(list), ListIterator<Any?> {
    init {
        if (start < 0 || start > list.size) {
            throw IndexOutOfBoundsException("index: $start, size: ${list.size}")
        }
        index = start
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun previousIndex(): Int = index - 1
}
