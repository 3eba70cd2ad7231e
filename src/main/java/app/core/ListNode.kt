package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * The next link may hold UnsetMarker.MARKER, which reads as "no next node".
 */
abstract class ListNode(prev: ListSegment?) {

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<ListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_prev")
    }

    fun clearPrev() {
        // An ordered write with no immediate visibility guarantee, so other threads may briefly
        // still see the old predecessor.
        prevUpdater.lazySet(this, null)
    }

    /**
     * Returns the next node, or null when the next link holds [UnsetMarker.MARKER].
     */
    fun getNext(): ListNode? {
        val nextVal = nextUpdater.get(this)
        return if (nextVal === UnsetMarker.MARKER) null else nextVal as ListNode?
    }

    abstract fun isRemoved(): Boolean

    fun remove() {
        // A node without a successor is never unlinked here.
        if (getNext() == null) return
        while (true) {
            // Nearest predecessor that is not removed
            var prev = prevUpdater.get(this) as ListNode?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as ListNode?
            }
            // Nearest successor that is not removed, or the last node
            var next: ListNode = getNext()!!
            while (next.isRemoved()) {
                // Stops at the last node even if that node is removed.
                next = next.getNext() ?: break
            }
            // Point the successor back to the predecessor unless its prev link was already cleared
            while (true) {
                val oldPrev = prevUpdater.get(next)
                // A prev link that was already cleared stays null rather than being pointed back.
                val newPrev = if (oldPrev == null) null else prev
                if (prevUpdater.compareAndSet(next, oldPrev, newPrev)) break
            }
            // A plain write, not a compare-and-set.
            if (prev != null) nextUpdater.set(prev, next)
            // Retry when a neighbour got removed meanwhile
            if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                // Unlinking is redone until neither neighbour was removed concurrently, unless the
                // successor is the last node.
                continue
            }
            return
        }
    }
}
