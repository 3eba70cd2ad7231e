package app.core;

/**
 * Hears the events of one ad (request, click, impression, close, visibility, reward, errors).
 * [eventType] says which events a subclass acts on; every event does nothing by default.
 */
public abstract class AdEventBase {
    public final int eventType;

    public AdEventBase(int eventType) {
        this.eventType = eventType;
    }

    public void onAdRequest(Ad ad) {
    }

    public void onAdClick(Ad ad) {
    }

    public void onAdImpression(Ad ad) {
    }

    public void onAdClosed(Ad ad) {
    }

    public void onAdVisible(Ad ad) {
    }

    public void onAdRewarded(Ad ad) {
    }

    public void onAdError(Ad ad, AdError2 error) {
    }

    public void onAdFailImpression(Ad ad, AdError2 error) {
    }
}
