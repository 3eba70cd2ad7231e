package com.renrafen.lib.statistical.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;
import com.renrafen.lib.statistical.event.ControlledEventAble;

/**
 * Sends events and user properties to Firebase Analytics.
 */
public class FirebaseEvent extends ControlledEventAble {
    private static final String TAG = "FirebaseEvent";
    private static volatile FirebaseEvent instance;

    private FirebaseEvent() {
    }

    public static FirebaseEvent getInstance() {
        if (instance == null) {
            synchronized (FirebaseEvent.class) {
                if (instance == null) {
                    instance = new FirebaseEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public int getEventType() {
        return StatisticalManager.EVENT_TYPE_FIREBASE;
    }

    /**
     * Firebase batches uploads itself, so sendNow makes no difference.
     */
    @Override
    public void sendEvent(Context context, String eventName, Bundle params, boolean sendNow) {
        if (!isEventAllowed(eventName)) {
            return;
        }
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventName, params);
    }

    /**
     * Needs GlobalConfig to hold a context and Firebase to be set up; otherwise the property is
     * dropped.
     */
    public void updateUserProperty(String name, String value) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        if (context == null || name == null) {
            return;
        }
        try {
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
        } catch (Exception e) {
            // Firebase refuses until its app is set up; the property is then dropped.
            Log.w(TAG, "setUserProperty " + name + " failed: " + e.getMessage());
        }
    }
}
