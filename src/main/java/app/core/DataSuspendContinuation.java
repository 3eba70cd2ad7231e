/*
 * Continuation that stores each resumed result, sets the sign bit of state, and calls
 * source.loadPage again, passing itself with its saved fields.
 */
package app.core;

import java.util.List;

public final class DataSuspendContinuation extends InterceptedContinuation {
    public final Deferred source;
    public List items;
    public Object result;
    public int state;

    public DataSuspendContinuation(Deferred lottieTrack, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.source = lottieTrack;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.loadPage(this);
    }
}
