package app.core

import app.core.JobStateMachine as ActiveJob

/**
 * Atomic step that unlinks nodeToRemove only while the job is still in allowedState.
 */
class NodeRemovalOp(
    val nodeToRemove: JobListNode,
    val source: ActiveJob,
    val allowedState: Any?
) : AtomicOperation() {

    var removeNext: PendingNode? = null

    /**
     * Returning null lets the operation go ahead. Any state other than the identical allowedState
     * object aborts it.
     */
    override fun prepare(affected: Any): StateSymbol? {
        // Proceed only while the job is still in the expected state
        if (source.currentState() === allowedState) {
            return null
        }
        return ALREADY_REMOVED
    }

    /**
     * Swaps this descriptor in the next field for the new value. The loop retries only while the
     * field still holds this descriptor.
     */
    override fun complete(affected: Any, failure: Any?) {
        val affectedNode = affected as ListNode
        val success = failure == null

        // On success link the new node, otherwise restore the previous next node
        val update = if (success) nodeToRemove else removeNext
        if (update != null) {
            val updater = ListNode.nextUpdater
            do {
                if (updater.compareAndSet(affectedNode, this, update)) {
                    if (success) {
                        // On success, removeNext must already be set.
                        nodeToRemove.finishRemove(removeNext!!)
                    }
                    return
                }
            } while (updater.get(affectedNode) === this)
        }
    }
}
