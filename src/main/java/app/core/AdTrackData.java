package app.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking data of one ad: what it is (adType 1 native, 2 interstitial, 3 banner, 4 rewarded,
 * 5 full-screen native), where it was placed, and when it was requested, filled, shown and
 * clicked (epoch milliseconds, 0 until it happened). [params] is the map each event is built in;
 * report sends an event unless tracking is turned off (setEnabled).
 */
public class AdTrackData {
    public final Context context;
    public final int adType;
    public final String placementId;
    public final int platform;
    public final HashMap params = new HashMap();
    public String eventName = "";
    public long requestTime;
    public long fillTime;
    public long impressionTime;
    public long clickTime;
    private boolean enabled = true;
    private String tag = "";

    public AdTrackData(Context context, int adType, String placementId, int platform) {
        this.context = context.getApplicationContext();
        this.adType = adType;
        this.placementId = placementId;
        this.platform = platform;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The scene the ad is shown in; "" for none. */
    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    /** Puts what the ad is: its type, platform, placement and scene. */
    public void addCommonParams(HashMap map) {
        map.put("ad_type", String.valueOf(adType));
        map.put("ad_platform", String.valueOf(platform));
        if (!TextUtils.isEmpty(placementId)) {
            map.put("ad_placement", placementId);
        }
        if (!TextUtils.isEmpty(tag)) {
            map.put("ad_scene", tag);
        }
    }

    /** Puts the time of the event and how long ago the ad was requested (ms). */
    public void addTimeParams(HashMap map) {
        long now = System.currentTimeMillis();
        map.put("event_time", String.valueOf(now));
        if (requestTime != 0) {
            map.put("ad_from_request_time", String.valueOf(now - requestTime));
        }
    }

    /** Sends the event [name] with [map]; [sendNow] sends it at once instead of with the next batch. */
    public void report(String name, HashMap map, boolean sendNow) {
        if (!enabled || TextUtils.isEmpty(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() != null && entry.getValue() != null) {
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        AdEventTools.sendAdEvent(name, sendNow, bundle);
    }
}
