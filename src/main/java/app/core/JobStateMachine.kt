package app.core

import java.util.concurrent.atomic.AtomicReference

/**
 * A job whose state is one atomic value: a running job's state is its handler list, a finished
 * job's its final result. [finalizeState] stores the final state, and [afterCompletion] is told
 * of it.
 */
open class JobStateMachine(initialState: Any?) {
    private val state = AtomicReference(initialState)

    fun currentState(): Any? = state.get()

    /** Called with the final state once the job has completed. */
    open fun afterCompletion(state: Any?) {}

    /**
     * Stores [proposedUpdate] as the final state of the completing job [finishing] and gives it;
     * a failure (a Throwable) becomes the finishing state's root cause when none was set.
     */
    fun finalizeState(finishing: FinishingState, proposedUpdate: Any?): Any? {
        if (proposedUpdate is Throwable && finishing.rootCause == null) {
            finishing.rootCause = proposedUpdate
        }
        finishing.isCompleting = true
        state.set(proposedUpdate)
        return proposedUpdate
    }

    companion object {
        /** The first child node after [node] in its list, null when the list ends first. */
        @JvmStatic
        fun nextChild(node: PendingNode): ChildNode? {
            var current = node.next
            while (current !== node) {
                if (current is ChildNode) {
                    return current
                }
                if (current !is JobListNode) {
                    // Back at the list head.
                    return null
                }
                val following = current.next
                if (following === current) {
                    // A link in the middle of a change: no further child to be found now.
                    return null
                }
                current = following
            }
            return null
        }
    }
}
