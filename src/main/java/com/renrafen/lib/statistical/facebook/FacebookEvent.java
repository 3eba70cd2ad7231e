package com.renrafen.lib.statistical.facebook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.renrafen.lib.statistical.StatisticalManager;
import com.renrafen.lib.statistical.event.EventAble;
import com.renrafen.lib.statistical.privacy.PrivacyManager;

/**
 * Sends events to Facebook app events and fetches the deferred deep link of a Facebook ad
 * install. Until init has run, events are dropped.
 */
public class FacebookEvent implements EventAble {
    private static final String TAG = "FacebookEvent";
    private static final String SP_NAME = "lib_facebook_event";
    private static final String KEY_DEEP_LINK = "deep_link";

    private static volatile FacebookEvent instance;

    private volatile AppEventsLogger logger;
    private volatile Context context;
    private volatile String appId;
    private volatile IDeepLinkCallback deepLinkCallback;

    /**
     * Told when a deferred deep link arrives.
     */
    public interface IDeepLinkCallback {
        void onDeepLinkLoaded(Uri uri);
    }

    private FacebookEvent() {
    }

    public static FacebookEvent getInstance() {
        if (instance == null) {
            synchronized (FacebookEvent.class) {
                if (instance == null) {
                    instance = new FacebookEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the Facebook SDK for appId. If the SDK refuses (for example without a client token)
     * events stay dropped.
     */
    public void init(Application application, String appId) {
        this.context = application;
        this.appId = appId;
        try {
            FacebookSdk.setApplicationId(appId);
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(application);
            }
            AppEventsLogger.activateApp(application, appId);
            logger = AppEventsLogger.newLogger(application, appId);
        } catch (Exception e) {
            Log.w(TAG, "Facebook init failed: " + e.getMessage());
        }
    }

    @Override
    public int getEventType() {
        return StatisticalManager.EVENT_TYPE_FACEBOOK;
    }

    @Override
    public void sendEvent(Context context, String eventName, Bundle params, boolean sendNow) {
        AppEventsLogger logger = this.logger;
        if (logger == null) {
            return;
        }
        logger.logEvent(eventName, params);
        if (sendNow) {
            logger.flush();
        }
    }

    /**
     * Sends the event with a value to sum (such as ad revenue). Dropped while the user refuses
     * data collection.
     */
    public void sendEvent(Context context, boolean sendNow, String eventName, double valueToSum, Bundle params) {
        AppEventsLogger logger = this.logger;
        if (logger == null || TextUtils.isEmpty(eventName)
                || PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
            return;
        }
        logger.logEvent(eventName, valueToSum, params);
        if (sendNow) {
            logger.flush();
        }
    }

    /**
     * Asks Facebook for the deferred deep link of this install. When one comes, it is stored
     * (getDeepLink) and the callback is told on the main thread. Does nothing before init.
     */
    public void sendAnalysisByDeepLink(IDeepLinkCallback callback) {
        final Context context = this.context;
        if (context == null) {
            return;
        }
        deepLinkCallback = callback;
        try {
            AppLinkData.fetchDeferredAppLinkData(context, appId, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData data) {
                    Uri uri = data == null ? null : data.getTargetUri();
                    if (uri == null) {
                        return;
                    }
                    final String link = uri.toString();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            a(FacebookEvent.this, link);
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "deferred deep link failed: " + e.getMessage());
        }
    }

    /**
     * Stores the deferred deep link and tells the callback.
     */
    public static void a(FacebookEvent event, String deepLink) {
        Context context = event.context;
        if (context != null) {
            sp(context).edit().putString(KEY_DEEP_LINK, deepLink).apply();
        }
        IDeepLinkCallback callback = event.deepLinkCallback;
        if (callback != null) {
            callback.onDeepLinkLoaded(Uri.parse(deepLink));
        }
    }

    /**
     * The deferred deep link received for this install, or "" when none came (the feed's deep-link
     * task reads it as a string that is there).
     */
    public String getDeepLink() {
        Context context = this.context;
        return context == null ? "" : sp(context).getString(KEY_DEEP_LINK, "");
    }

    /**
     * Passes the deferred deep link, when there is one, to Facebook as the install referrer.
     */
    public void sendFacebookReferrer() {
        String deepLink = getDeepLink();
        if (!TextUtils.isEmpty(deepLink)) {
            AppEventsLogger.setInstallReferrer(deepLink);
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
