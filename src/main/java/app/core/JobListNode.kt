package app.core

/** A handler node of a job's list. */
abstract class JobListNode : PendingNode() {
    /**
     * Completes linking this node in front of [next]: [next]'s back link moves to this node,
     * unless another node was linked in between meanwhile.
     */
    fun finishRemove(next: PendingNode) {
        while (true) {
            val nextPrev = next.prevNode
            if (nextNode !== next) {
                return
            }
            if (prevUpdater.compareAndSet(next, nextPrev, this)) {
                return
            }
        }
    }
}
