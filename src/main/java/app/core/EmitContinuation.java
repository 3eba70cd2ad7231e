/*
 * Continuation that, when resumed, stores the result, sets the sign bit of stateFlags (1 becomes
 * -2147483647) and re-enters FlowEmitter.emit with a null value and itself.
 */
package app.core;

public final class EmitContinuation extends InterceptedContinuation {

    public final FlowEmitter flow;
    public Object result;
    public int stateFlags;

    public EmitContinuation(FlowEmitter flow, kotlin.coroutines.Continuation<Object> $completion) {
        super($completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.stateFlags |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
