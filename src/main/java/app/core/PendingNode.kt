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

    /** The next node; a link holding something else (an operation in progress) reads as this node. */
    val next: PendingNode
        get() = nextNode as? PendingNode ?: this

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<PendingNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(PendingNode::class.java, Any::class.java, "nextNode")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<PendingNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(PendingNode::class.java, Any::class.java, "prevNode")
    }
}
