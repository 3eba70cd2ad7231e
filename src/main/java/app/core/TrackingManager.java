package app.core;

/**
 * Holds the tracking data of the last clicked ad ([pendingData], [hasPendingData]) until the
 * return from the ad's page is reported.
 */
public final class TrackingManager {
    public static final TrackingManager INSTANCE = new TrackingManager();

    public volatile AdTrackData pendingData;
    public volatile boolean hasPendingData;

    private TrackingManager() {
    }

    /** Takes the pending data (null when there is none) and clears it. */
    public synchronized AdTrackData takePending() {
        AdTrackData data = hasPendingData ? pendingData : null;
        pendingData = null;
        hasPendingData = false;
        return data;
    }
}
