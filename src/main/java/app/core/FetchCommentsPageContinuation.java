/*
 * Holds the suspension state for NewsRepository.fetchCommentsPage, with the public fields carrying
 * its locals and resume point between suspensions. On resume, invokeSuspend stores the result,
 * sets label's top bit and re-enters fetchCommentsPage with this continuation.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

public final class FetchCommentsPageContinuation extends InterceptedContinuation {
    public NewsRepository owner;
    public Object lastResult;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;
    public final NewsRepository source;

    public FetchCommentsPageContinuation(NewsRepository newsRepository, InterceptedContinuation continuation) {
        super(continuation);
        this.source = newsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object fetchCommentsPage = this.source.fetchCommentsPage(null, null, 0, this);
        // The suspension marker passes through unchanged; any other value comes back wrapped in a
        // ResultWrapper.
        return fetchCommentsPage == SuspendMarker.COROUTINE_SUSPENDED ? fetchCommentsPage : new ResultWrapper(fetchCommentsPage);
    }
}
