package app.core

import java.util.ConcurrentModificationException

/**
 * Walks the slots of a [BuilderState], skipping removed ones: [index] is the next slot to look
 * at, [lastIndex] the slot last returned (-1 when none can be removed), and [expectedModCount] the
 * map's count of changes this iterator knows of. kind is the subclass's kind of element.
 */
abstract class BaseMapIterator(@Suppress("UNUSED_PARAMETER") kind: Int) : MutableIterator<Any?> {
    lateinit var map: BuilderState

    @JvmField
    var index: Int = 0

    @JvmField
    var lastIndex: Int = -1

    @JvmField
    var expectedModCount: Int = 0

    /** Moves [index] past removed slots. */
    fun initNext() {
        while (index < map.length && map.presenceArray[index] < 0) index++
    }

    fun checkForComodification() {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
    }

    override fun hasNext(): Boolean = index < map.length

    override fun remove() {
        checkForComodification()
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        map.checkIsMutable()
        map.removeEntryAt(lastIndex)
        lastIndex = -1
        expectedModCount = map.modCount
    }
}
