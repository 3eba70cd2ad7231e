package app.core

import java.util.concurrent.locks.Lock

/**
 * A node of a doubly linked list of posted [runnable]s that share one [lock]; links change only
 * while the lock is held.
 */
class LockedReference(@JvmField val lock: Lock, @JvmField val runnable: Runnable?) {
    @JvmField
    var next: LockedReference? = null

    @JvmField
    var prev: LockedReference? = null

    /** Links [node] in right after this one. */
    fun insertAfter(node: LockedReference) {
        lock.lock()
        try {
            val oldNext = next
            if (oldNext != null) {
                oldNext.prev = node
            }
            node.next = oldNext
            next = node
            node.prev = this
        } finally {
            lock.unlock()
        }
    }
}
