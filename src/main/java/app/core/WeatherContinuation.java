/*
 * Coroutine state for PushStrategy.fetchData: the fields keep its locals and result across
 * suspension, and label marks where it resumes.
 */
package app.core;

import com.elteren.news.radar.push.WeatherData;

// Suspended state of PushStrategy.fetchData.
public final class WeatherContinuation extends InterceptedContinuation {
    public PushStrategy strategy;
    public PushScene scene;
    public WeatherData weatherData;
    public long timestamp;
    public Object result;
    public int label;
    public final PushStrategy owner;

    public WeatherContinuation(PushStrategy owner, InterceptedContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label tells fetchData that this is a resumed call, not a fresh
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchData(null, this);
    }
}
