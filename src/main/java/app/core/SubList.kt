/*
 * Exposes a read-only window over another list without copying, mapping each index by the start
 * offset.
 */
package app.core

import java.util.RandomAccess

// Read-only view of the range [offset, toIndex) of another list.
class SubList(list: ReadOnlyList2, offset: Int, toIndex: Int) : ReadOnlyList2(0), RandomAccess {
    val source: ReadOnlyList2
    val offset: Int
    val _size: Int

    init {
        source = list
        this.offset = offset
        ReadOnlyList2.checkRangeBounds(offset, toIndex, list.size)
        this._size = toIndex - offset
    }

    override fun get(index: Int): Any? {
        ReadOnlyList2.checkElementIndex(index, this._size)
        // The index is checked against this view's size first; with offset 3, index 0 reads source
        // element 3.
        return source.get(index + offset)
    }

    override val size: Int
        get() = _size

}
