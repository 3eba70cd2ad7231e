/*
 * Frame passed to NewsApiClient.sendFeedback. invokeSuspend stores the resumed value in
 * savedResult, sets the sign bit of labelBits, and calls sendFeedback again with a null argument
 * and this frame.
 */
package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class ResumableContinuation2 extends Continuation3 {
    public Cloneable L$0;
    public Object L$1;
    public Cloneable L$2;
    public LinkedHashMap L$3;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object savedResult;
    public int labelBits;
    public Object L$4;
    public Serializable L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Object L$9;
    public Object L$10;
    public final /* synthetic */ NewsApiClient client;

    public ResumableContinuation2(NewsApiClient client, Continuation3 $completion) {
        super($completion);
        this.client = client;
    }

    @Override public final Object invokeSuspend(Object $raw) {
        savedResult = $raw;
        labelBits |= Integer.MIN_VALUE;
        Object $result = this.client.sendFeedback(null, this);
        // The suspension marker goes back unchanged so the caller stays suspended; any other
        // result is wrapped in a ResultWrapper.
        if ($result == CoroutineSingletons.COROUTINE_SUSPENDED) return $result;
        return new ResultWrapper($result);
    }

}
