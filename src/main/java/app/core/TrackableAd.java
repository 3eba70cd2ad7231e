package app.core;

/** An ad whose events are reported with its tracking data. */
public interface TrackableAd {
    AdTrackData getTrackData();
}
