package com.renrafen.lib.statistical.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;
import com.renrafen.lib.statistical.event.ControlledEventAble;

/**
 * Sends events and user properties to Firebase Analytics.
 */
public class FirebaseEvent extends ControlledEventAble {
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
     * Needs GlobalConfig to hold a context; without one the property is dropped.
     */
    public void updateUserProperty(String name, String value) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        if (context == null || name == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
    }
}
