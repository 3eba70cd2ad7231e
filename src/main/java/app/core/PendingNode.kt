package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A node of a job's doubly linked list of handlers. A new node points to itself both ways; the
 * list head is a node too.
 */
open class PendingNode {
    @Volatile
    @JvmField
    var nextNode: Any? = this

    @Volatile
    @JvmField
    var prevNode: Any? = this

    /** The next node, skipping any operation descriptor parked in the link. */
    val next: PendingNode
        get() {
            var value = nextNode
            while (value is NodeRemovalOp) {
                value = value.removeNext ?: return this
            }
            return value as PendingNode
        }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<PendingNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(PendingNode::class.java, Any::class.java, "nextNode")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<PendingNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(PendingNode::class.java, Any::class.java, "prevNode")
    }
}
