/*
 * Frame passed to LocationViewModel.updateLocation. invokeSuspend saves the resumed value in
 * result, sets the sign bit of labelBits, and calls updateLocation again with null arguments and
 * this frame, returning what that call returns.
 */
package app.core;

import info.garlalix.location.model.GeoLocation;

public final class LocationFetchContinuation extends Continuation3 {

    public LocationViewModel L$0;
    public GeoLocation location;
    public CachedLocation cachedResult;
    public Object result;
    public int labelBits;
    public final /* synthetic */ LocationViewModel gateway;

    public LocationFetchContinuation(LocationViewModel gateway, Continuation3 $completion) {
        super($completion);
        this.gateway = gateway;
    }

    @Override
    public final Object invokeSuspend(Object $raw) {
        this.result = $raw;
        this.labelBits |= Integer.MIN_VALUE;
        return this.gateway.updateLocation(null, null, this);
    }
    
}
