/*
 * Bridges the app's event calls to ThinkingData: init stores the SDK instance, and each send first
 * passes the held instance and the controllers, then turns the Bundle into a JSONObject, adds the
 * pseudo id, tracks, and flushes when asked. updateUserProperty sets one user property per call.
 */
package com.renrafen.lib.statistical.thinkingdata;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.renrafen.lib.statistical.StatisticalInfo;
import com.renrafen.lib.statistical.StatisticalManager;
import com.renrafen.lib.statistical.event.ControlledEventAble;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * Sends events and user properties to ThinkingData. Until init has run, both are dropped.
 */
public class ThinkDataEvent extends ControlledEventAble {
    private static final String TAG = "ThinkDataEvent";
    private static volatile ThinkDataEvent instance;

    /**
     * Null until init; read once into a local in each method, so a concurrent init cannot switch
     * instances halfway through a send.
     */
    private volatile ThinkingAnalyticsSDK sdk;
    private volatile boolean debug;

    private ThinkDataEvent() {
    }

    public static ThinkDataEvent getInstance() {
        if (instance == null) {
            synchronized (ThinkDataEvent.class) {
                if (instance == null) {
                    instance = new ThinkDataEvent();
                }
            }
        }
        return instance;
    }

    /**
     * @param serverUrl the ThinkingData receiver
     * @param appId     the project's app id (token)
     * @param debug     logs each event sent
     */
    public void init(Context context, String serverUrl, String appId, boolean debug) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Calling init again replaces the held instance with what sharedInstance returns.
        sdk = ThinkingAnalyticsSDK.sharedInstance(app, appId, serverUrl);
        this.debug = debug;
    }

    @Override
    public int getEventType() {
        return StatisticalManager.EVENT_TYPE_THINKING_DATA;
    }

    /**
     * The bundle's values are sent as properties, with user_pseudo_id added once the app has it.
     */
    @Override
    public void sendEvent(Context context, String eventName, Bundle params, boolean sendNow) {
        ThinkingAnalyticsSDK sdk = this.sdk;
        if (sdk == null || !isEventAllowed(eventName)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        // Numbers and booleans keep their JSON type; anything else becomes its
                        // String.valueOf text, so a long 42 stays 42 while a String[] turns into
                        // its array toString. Null values are skipped.
                        properties.put(key, value instanceof Number || value instanceof Boolean ? value : String.valueOf(value));
                    }
                }
            }
            String pseudoId = StatisticalInfo.getUserPseudoId();
            // A user_pseudo_id already in the bundle wins over the app's value.
            if (pseudoId != null && !properties.has("user_pseudo_id")) {
                properties.put("user_pseudo_id", pseudoId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad property in " + eventName + ": " + e.getMessage());
        }
        if (debug) {
            Log.d(TAG, eventName + " " + properties);
        }
        sdk.track(eventName, properties);
        if (sendNow) {
            sdk.flush();
        }
    }

    public void updateUserProperty(String name, String value) {
        ThinkingAnalyticsSDK sdk = this.sdk;
        // A null value is accepted: org.json's put then removes the key, so an empty object is
        // sent.
        if (sdk == null || name == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(name, value);
        } catch (JSONException e) {
            return;
        }
        sdk.user_set(properties);
    }
}
