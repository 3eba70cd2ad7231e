package app.core

// The index checks of the read-only list base, reached as ReadOnlyList2.checkElementIndex(...)
// and ReadOnlyList2.checkRangeBounds(...).

/** Throws IndexOutOfBoundsException unless 0 <= index < size. */
fun ReadOnlyList2.Companion.checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/** Throws unless 0 <= fromIndex <= toIndex <= size. */
fun ReadOnlyList2.Companion.checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
