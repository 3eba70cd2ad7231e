/*
 * Ad lifecycle listener whose behavior in every callback is picked by mode together with the
 * eventType inherited from AdEventBase. In mode 0 it reports click, impression, rewarded, error
 * and failed-impression events built from the ad's AdTrackData and logs each map through AdLog.
 * For clicks and impressions it also appends the current time to a list stored in shared
 * preferences, trims that list to 50 entries and passes it to the LimitManager strategies while
 * holding the manager's lock. Other modes pass ads to RoomCoroutines.destroy on request, on error
 * and, for sibling sources of a slot, on close.
 */
package app.core;

import android.content.Context;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.config.limit.LimitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class AdEventHandler extends AdEventBase {
    /**
     * Selects the branch in every callback: 0 runs the reporting code, any other value runs the
     * destroy code, and onAdRequest acts only when this is 1.
     */
    public final int mode;

    public AdEventHandler(int eventType, int i) {
        super(eventType);
        this.mode = i;
    }

    private final void discard(Ad ad) {
    }

    /**
     * Acts only in mode 1 with eventType 2; every other combination returns without touching the
     * ad.
     */
    @Override
    public void onAdRequest(Ad ad) {
        switch (this.mode) {
            case 1:
                if (this.eventType == 2) {
                    // A wrapper is unwrapped so the type and platform checks read the inner ad,
                    // but the ad passed in, wrapper included, is the one handed to destroy.
                    Ad unwrapped = ad instanceof AdWrapper ? ((AdWrapper) ad).unwrap() : ad;
                    // Keeps only an inner ad of adType 2 from a platform other than 50008 and
                    // 50020; for example adType 2 on platform 50008 is destroyed, adType 2 on any
                    // other platform is kept, and a null inner ad or any other adType is
                    // destroyed.
                    if (unwrapped == null || ((AdOwnerInfo) unwrapped).adType != 2 || unwrapped.getPlatform() == 50008 || unwrapped.getPlatform() == 50020) {
                        RoomCoroutines.destroy(ad);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 0 click path for trackable ads with eventType 2: stamps the click time, hands the data
     * to TrackingManager as pending, reports a click event named by adType with timing params,
     * then records the click time for the click limit strategies.
     */
    @Override
    public void onAdClick(Ad ad) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 2) {
                    AdTrackData trackData = ((TrackableAd) ad).getTrackData();
                    trackData.clickTime = System.currentTimeMillis();
                    TrackingManager trackingManager = TrackingManager.INSTANCE;
                    trackingManager.pendingData = trackData;
                    trackingManager.hasPendingData = true;
                    // The ad's own params map is cleared and refilled on every event, so keys from
                    // an earlier report do not carry over into this one.
                    HashMap hashMap = trackData.params;
                    hashMap.clear();
                    hashMap.putAll(AppUtils3.buildAdAppParams(trackData.context));
                    trackData.addCommonParams(hashMap);
                    // Event name by adType: 1 gives n_click, 2 i_ad_click, 3 b_ad_click, 4
                    // r_ad_click, 5 f_ad_click; any other value leaves the eventName from the
                    // previous event in place.
                    int adType = trackData.adType;
                    if (adType != 1) {
                        if (adType != 2) {
                            if (adType != 3) {
                                if (adType != 4) {
                                    if (adType == 5) {
                                        trackData.eventName = "f_ad_click";
                                    }
                                } else {
                                    trackData.eventName = "r_ad_click";
                                }
                            } else {
                                trackData.eventName = "b_ad_click";
                            }
                        } else {
                            trackData.eventName = "i_ad_click";
                        }
                    } else {
                        trackData.eventName = "n_click";
                    }
                    // Millisecond durations for request to fill, fill to now and impression to
                    // click; requested at 1000, filled at 1300, impressed at 2000 and clicked at
                    // 2500 gives 300, 1200 and 500. With no impression yet, impressionTime is 0
                    // and click_for_imp_time is the whole current clock value.
                    hashMap.put("ad_re_time", String.valueOf(trackData.fillTime - trackData.requestTime));
                    hashMap.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - trackData.fillTime));
                    hashMap.put("click_for_imp_time", String.valueOf(System.currentTimeMillis() - trackData.impressionTime));
                    trackData.addTimeParams(hashMap);
                    trackData.report(trackData.eventName, hashMap, true);
                    AdLog.log("send_click_" + hashMap.toString(), null);
                    // The lock of the LimitManager for this context is held across the read,
                    // append and write of the stored list, so updates made under that lock do not
                    // interleave.
                    LimitManager adLimits = LimitManager.getInstance(trackData.context);
                    adLimits.lock.lock();
                    Context context = adLimits.context;
                    String stored = PreferenceHelper.getPreferences(context).getString("preference_ad_click_timestamp_list", "[]");
                    LinkedList linkedList = null;
                    try {
                        // Each stored element is cast to String and parsed as a long; any element
                        // that is not a numeric string throws, and the catch resets the stored
                        // list to an empty JSON array, so the list restarts with only this click.
                        LinkedList storedList = (LinkedList) new JsonConverter().fromJson(LinkedList.class, stored);
                        if (storedList != null && storedList.size() > 0) {
                            LinkedList parsed = new LinkedList();
                            Iterator iterator = storedList.iterator();
                            while (iterator.hasNext()) {
                                parsed.add(Long.valueOf(Long.parseLong((String) iterator.next())));
                            }
                            linkedList = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit().putString("preference_ad_click_timestamp_list", "[]").apply();
                    }
                    // A missing, empty or unreadable list also starts fresh, so the click is
                    // always recorded.
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                    }
                    linkedList.offer(Long.valueOf(System.currentTimeMillis()));
                    // Keep at most 50 timestamps, dropping the oldest one
                    if (linkedList.size() > 50) {
                        linkedList.poll();
                    }
                    // Writing uses a converter built with builder mode 2, while reading above uses
                    // a default JsonConverter.
                    JsonParserBuilder jsonParserBuilder = new JsonParserBuilder();
                    jsonParserBuilder.mode = 2;
                    JsonConverter jsonConverter = jsonParserBuilder.build();
                    context.getSharedPreferences("AmberAd_Preference", 0).edit().putString("preference_ad_click_timestamp_list", jsonConverter.toJson(linkedList)).apply();
                    // Clicks pass the click strategies with 4097, and impressions the impression
                    // strategies with 4096.
                    // The two pairs must not be swapped.
                    adLimits.checkStrategies(adLimits.clickStrategies, linkedList, 4097);
                    adLimits.lock.unlock();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 0 impression path for trackable ads with eventType 2: reports an impression event named
     * by adType with timing params, then records the impression time for the impression limit
     * strategies.
     */
    @Override
    public void onAdImpression(Ad ad) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 2) {
                    AdTrackData trackData = ((TrackableAd) ad).getTrackData();
                    // Only the first impression sets impressionTime, so a repeated impression
                    // keeps the earlier time that the click report measures from.
                    if (trackData.impressionTime == 0) {
                        trackData.impressionTime = System.currentTimeMillis();
                    }
                    HashMap hashMap = trackData.params;
                    hashMap.clear();
                    hashMap.putAll(AppUtils3.buildAdAppParams(trackData.context));
                    trackData.addCommonParams(hashMap);
                    // Same mapping as clicks: 1 n_impression, 2 i_ad_impression, 3
                    // b_ad_impression, 4 r_ad_impression, 5 f_ad_impression; other values keep the
                    // previous eventName.
                    int adType = trackData.adType;
                    if (adType != 1) {
                        if (adType != 2) {
                            if (adType != 3) {
                                if (adType != 4) {
                                    if (adType == 5) {
                                        trackData.eventName = "f_ad_impression";
                                    }
                                } else {
                                    trackData.eventName = "r_ad_impression";
                                }
                            } else {
                                trackData.eventName = "b_ad_impression";
                            }
                        } else {
                            trackData.eventName = "i_ad_impression";
                        }
                    } else {
                        trackData.eventName = "n_impression";
                    }
                    // Request-to-fill and fill-to-now durations only; there is no
                    // impression-to-click time here, because this call is what sets
                    // impressionTime.
                    hashMap.put("ad_re_time", String.valueOf(trackData.fillTime - trackData.requestTime));
                    hashMap.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - trackData.fillTime));
                    trackData.addTimeParams(hashMap);
                    trackData.report(trackData.eventName, hashMap, true);
                    AdLog.log("send_impression_" + hashMap.toString(), null);
                    // Same guarded read, append, trim to 50 and store as the click path, but on
                    // the impression list key, followed by the impression strategies.
                    LimitManager adLimits = LimitManager.getInstance(trackData.context);
                    adLimits.lock.lock();
                    Context context = adLimits.context;
                    String stored = PreferenceHelper.getPreferences(context).getString("preference_ad_impression_timestamp_list", "[]");
                    LinkedList linkedList = null;
                    try {
                        LinkedList storedList = (LinkedList) new JsonConverter().fromJson(LinkedList.class, stored);
                        if (storedList != null && storedList.size() > 0) {
                            LinkedList parsed = new LinkedList();
                            Iterator iterator = storedList.iterator();
                            while (iterator.hasNext()) {
                                parsed.add(Long.valueOf(Long.parseLong((String) iterator.next())));
                            }
                            linkedList = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit().putString("preference_ad_impression_timestamp_list", "[]").apply();
                    }
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                    }
                    linkedList.offer(Long.valueOf(System.currentTimeMillis()));
                    // Keep at most 50 timestamps, dropping the oldest one
                    if (linkedList.size() > 50) {
                        linkedList.poll();
                    }
                    JsonParserBuilder jsonParserBuilder = new JsonParserBuilder();
                    jsonParserBuilder.mode = 2;
                    JsonConverter jsonConverter = jsonParserBuilder.build();
                    context.getSharedPreferences("AmberAd_Preference", 0).edit().putString("preference_ad_impression_timestamp_list", jsonConverter.toJson(linkedList)).apply();
                    adLimits.checkStrategies(adLimits.impressionStrategies, linkedList, 4096);
                    adLimits.lock.unlock();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 0 toggles the tracking data of a trackable ad: eventType 1 disables it and 2 enables
     * it. Other modes, with eventType 2, may destroy the other sources of the closed ad's slot.
     */
    @Override
    public final void onAdClosed(Ad ad) {
        switch (this.mode) {
            case 0:
                if (!(ad instanceof TrackableAd)) {
                    return;
                }
                int i = this.eventType;
                if (i == 1) {
                    ((TrackableAd) ad).getTrackData().setEnabled(false);
                    return;
                } else if (i != 2) {
                    return;
                } else {
                    ((TrackableAd) ad).getTrackData().setEnabled(true);
                    return;
                }
            default:
                if (this.eventType == 2) {
                    if (ad instanceof AdController2) {
                        AdOwnerInfo controller2 = (AdOwnerInfo) ad;
                        int format = controller2.format;
                        // Sources are destroyed only when the format is cacheable or preloadable
                        // and AmberAdSdk reports the cache strategy off for this adType and
                        // strategy; a null sources list does nothing.
                        if ((CoroutineScopes.isCacheable(format) || CoroutineScopes.isPreloadable(format)) && !AmberAdSdk.isEnableCacheStrategy(controller2.adType, controller2.strategy)) {
                            AdController slot = (AdController) ((AdController2) ad).slot;
                            ArrayList sources = slot.sources;
                            if (sources != null) {
                                Iterator<AdController> it = ((ArrayList<AdController>) sources).iterator();
                                while (it.hasNext()) {
                                    AdController next = it.next();
                                    // The slot itself may appear in its own sources list and is
                                    // skipped, so only its siblings are destroyed.
                                    if (slot != next) {
                                        RoomCoroutines.destroy(next.getAd());
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * On a visible trackable ad with eventType 2 in mode 0, the tracking data's tag is set to the
     * empty string.
     */
    @Override
    public final void onAdVisible(Ad ad) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 2) {
                    ((TrackableAd) ad).getTrackData().setTag("");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Rewarded reports always use r_ad_rewarded whatever the adType, carry only the fill-to-now
     * duration, and pass false as the report flag, unlike clicks and impressions.
     */
    @Override
    public void onAdRewarded(Ad ad) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 2) {
                    AdTrackData trackData = ((TrackableAd) ad).getTrackData();
                    HashMap hashMap = trackData.params;
                    hashMap.clear();
                    hashMap.putAll(AppUtils3.buildAdAppParams(trackData.context));
                    trackData.addCommonParams(hashMap);
                    hashMap.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - trackData.fillTime));
                    trackData.report("r_ad_rewarded", hashMap, false);
                    AdLog.log("send_rewarded_" + hashMap.toString(), null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Errors act on eventType 1, not 2: mode 0 reports an error event, other modes destroy the ad.
     */
    @Override
    public final void onAdError(Ad ad, AdError2 adError2) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 1) {
                    // The report goes against the source that AdController2.findSource returns,
                    // not the ad passed in; if that source is not trackable, nothing is reported.
                    AdController findSource = AdController2.findSource(ad);
                    if (findSource instanceof TrackableAd) {
                        AdTrackData trackData = ((TrackableAd) findSource).getTrackData();
                        HashMap hashMap = trackData.params;
                        hashMap.clear();
                        hashMap.putAll(AppUtils3.buildAdAppParams(trackData.context));
                        trackData.addCommonParams(hashMap);
                        hashMap.put("ad_err_msg", adError2.getMessage());
                        // Names by adType: 1 n_error, 2 i_ad_error, 3 b_ad_error, 4 r_ad_error, 5
                        // f_ad_error; other values keep the previous eventName.
                        int adType = trackData.adType;
                        if (adType != 1) {
                            if (adType != 2) {
                                if (adType != 3) {
                                    if (adType != 4) {
                                        if (adType == 5) {
                                            trackData.eventName = "f_ad_error";
                                        }
                                    } else {
                                        trackData.eventName = "r_ad_error";
                                    }
                                } else {
                                    trackData.eventName = "b_ad_error";
                                }
                            } else {
                                trackData.eventName = "i_ad_error";
                            }
                        } else {
                            trackData.eventName = "n_error";
                        }
                        trackData.report(trackData.eventName, hashMap, false);
                        AdLog.log("send_error_" + hashMap.toString(), null);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (this.eventType == 1) {
                    RoomCoroutines.destroy(ad);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 with eventType 2 reports ad_fail_impression together with the error message.
     */
    @Override
    public void onAdFailImpression(Ad ad, AdError2 adError2) {
        switch (this.mode) {
            case 0:
                if ((ad instanceof TrackableAd) && this.eventType == 2) {
                    AdTrackData trackData = ((TrackableAd) ad).getTrackData();
                    // A new map is built here instead of reusing trackData.params, so the shared
                    // params map is left as it was; adType goes into the ad_flag value instead of
                    // choosing the event name.
                    HashMap hashMap = new HashMap(AppUtils3.buildAdAppParams(trackData.context));
                    trackData.addCommonParams(hashMap);
                    hashMap.put("ad_flag", String.valueOf(trackData.adType));
                    hashMap.put("ad_err_msg", adError2.getMessage());
                    trackData.report("ad_fail_impression", hashMap, true);
                    AdLog.log("send_ad_fail_impression_" + hashMap.toString(), null);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
