/*
 * Continuation for NewsRepository.fetchForYouNews: each resume stores the result, sets the sign
 * bit of state and calls fetchForYouNews again with zeros, nulls and itself.
 */
package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendInvoker extends InterceptedContinuation {
    public Object resultValue;
    public final NewsRepository repository;
    public NewsRepository savedRepository;
    public int label;
    public Object result;
    public int state;

    public SuspendInvoker(NewsRepository fragment, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.repository = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object resultValue = this.repository.fetchForYouNews(0, 0, 0, null, null, null, this);
        // COROUTINE_SUSPENDED is passed through unchanged; any other value comes back wrapped in a
        // ResultWrapper.
        return resultValue == CoroutineSingletons.COROUTINE_SUSPENDED ? resultValue : new ResultWrapper(resultValue);
    }
}
