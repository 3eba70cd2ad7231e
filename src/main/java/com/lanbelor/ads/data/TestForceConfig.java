package com.lanbelor.ads.data;

/**
 * A test entry's forced load result: a successful load is handed on after forceLoadSuccessDelay
 * milliseconds, or turned into a failure when forceLoadSuccess2Failure is set. It acts only in
 * test mode.
 */
public class TestForceConfig {

    private long forceLoadSuccessDelay;
    private boolean forceLoadSuccess2Failure;

    public long getForceLoadSuccessDelay() {
        return forceLoadSuccessDelay;
    }

    public void setForceLoadSuccessDelay(long forceLoadSuccessDelay) {
        this.forceLoadSuccessDelay = forceLoadSuccessDelay;
    }

    public boolean getForceLoadSuccess2Failure() {
        return forceLoadSuccess2Failure;
    }

    public void setForceLoadSuccess2Failure(boolean forceLoadSuccess2Failure) {
        this.forceLoadSuccess2Failure = forceLoadSuccess2Failure;
    }
}
