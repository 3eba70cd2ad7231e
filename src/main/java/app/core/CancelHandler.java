/*
 * Carries a completion walk across a parent's children. When one child finishes, the handler moves
 * to the next child and attaches a fresh copy of itself there. Once no child is left to take it,
 * it finalizes the owner's state.
 */
package app.core;

import kotlin.Unit;

public final class CancelHandler extends CompletionNode {

    public final JobStateMachine owner;
    public final FinishingState continuation;
    public final ChildNode node;
    public final Object state;

    public CancelHandler(JobStateMachine owner, FinishingState continuation, ChildNode node, Object state) {
        this.owner = owner;
        this.continuation = continuation;
        this.node = node;
        this.state = state;
    }

    /**
     * Completion callbacks arrive as Object, and the cast expects a Throwable or null; Unit is
     * returned to fit the function's return type.
     */
    @Override
    public final Object invoke(Object throwable) {
        onCancellation((Throwable) throwable);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancellation(Throwable throwable) {
        ChildNode child = JobStateMachine.nextChild(node);
        JobStateMachine owner = this.owner;
        FinishingState continuation = this.continuation;
        Object state = this.state;
        if (child != null) {
            do {
                // Hand over to the next child that still accepts a handler
                if (JobHandles.invokeOnCompletion(child.childJob, new CancelHandler(owner, continuation, child, state), 1) != NoOpHandle.INSTANCE) {
                    return;
                }
                child = JobStateMachine.nextChild(child);
            } while (child != null);
        }

        // Reached only when no remaining child took a handler, so the owner's final state is
        // computed from the saved continuation and state and passed to afterCompletion.
        owner.afterCompletion(owner.finalizeState(continuation, state));
    }
}
