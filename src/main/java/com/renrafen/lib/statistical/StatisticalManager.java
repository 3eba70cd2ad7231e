package com.renrafen.lib.statistical;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.event.EventAble;
import com.renrafen.lib.statistical.privacy.PrivacyManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the app's analytics events to the backends registered with addEventAble (Firebase,
 * Facebook, ThinkingData) and to AppsFlyer. Nothing is sent while the user refuses data
 * collection in the privacy dialog.
 */
public class StatisticalManager {
    private static final String TAG = "StatisticalManager";
    private static final String SP_NAME = "lib_statistical";
    private static final String KEY_FIRST_OPEN_SENT = "first_open_sent";
    private static final String KEY_DO_NOT_SELL_REGION = "do_not_sell_region";
    static final String EVENT_FIRST_OPEN = "app_first_open";

    public static final int EVENT_TYPE_ADJUST = 1;
    public static final int EVENT_TYPE_APPSFLYER = 2;
    public static final int EVENT_TYPE_FIREBASE = 4;
    public static final int EVENT_TYPE_FACEBOOK = 8;
    public static final int EVENT_TYPE_THINKING_DATA = 128;
    public static final int EVENT_TYPE_ALL = 0xFFFF;

    private static volatile StatisticalManager instance;

    private final List<EventAble> eventAbles = new CopyOnWriteArrayList<>();
    private volatile String adjustToken;
    private volatile boolean appsFlyerStarted;
    private Context appsFlyerContext;

    private StatisticalManager() {
    }

    public static StatisticalManager getInstance() {
        if (instance == null) {
            synchronized (StatisticalManager.class) {
                if (instance == null) {
                    instance = new StatisticalManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the Adjust app token. No Adjust SDK is in this build, so Adjust events are only
     * logged (see sendAdJustEvent).
     */
    public void enableAdjustAndInit(Context context, String appToken) {
        adjustToken = appToken;
    }

    /**
     * Logs the Adjust event name locally when Adjust was enabled; nothing leaves the device.
     */
    public void sendAdJustEvent(String eventName) {
        if (!TextUtils.isEmpty(adjustToken) && !TextUtils.isEmpty(eventName)) {
            Log.d(TAG, "adjust event " + eventName);
        }
    }

    /**
     * Starts AppsFlyer with the dev key. An empty key leaves AppsFlyer off.
     */
    public void initAppsFlyer(Context context, String devKey, boolean debug) {
        if (TextUtils.isEmpty(devKey)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            appsFlyer.setDebugLog(debug);
            appsFlyer.init(devKey, null, app);
            appsFlyer.start(app);
            appsFlyerContext = app;
            appsFlyerStarted = true;
        } catch (Exception e) {
            Log.w(TAG, "AppsFlyer init failed: " + e.getMessage());
        }
    }

    /**
     * Sent only after initAppsFlyer, and not while the user refuses data collection.
     */
    public void sendAppsFlyerEvent(String eventName) {
        Context context = appsFlyerContext;
        if (!appsFlyerStarted || TextUtils.isEmpty(eventName) || isRefused(context)) {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, null);
    }

    /**
     * Registers a backend; the same one twice is kept once.
     */
    public void addEventAble(EventAble eventAble) {
        if (eventAble != null && !eventAbles.contains(eventAble)) {
            eventAbles.add(eventAble);
        }
    }

    /**
     * Sends the event to each registered backend whose EVENT_TYPE_* bit is set in types: 132 is
     * Firebase (4) and ThinkingData (128).
     *
     * @param bundle may be null
     */
    public void sendEvent(Context context, int types, boolean sendNow, String eventName, Bundle bundle) {
        if (TextUtils.isEmpty(eventName) || isRefused(context)) {
            return;
        }
        for (EventAble eventAble : eventAbles) {
            if ((eventAble.getEventType() & types) != 0) {
                try {
                    eventAble.sendEvent(context, eventName, bundle, sendNow);
                } catch (Exception e) {
                    Log.w(TAG, "send " + eventName + " failed: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Sends the event to every registered backend. Entries with a null value are left out.
     */
    public void sendAllEvent(Context context, boolean sendNow, String eventName, Map<String, String> params) {
        sendEvent(context, EVENT_TYPE_ALL, sendNow, eventName, Utils.map2Bundle(params));
    }

    /**
     * Sends app_first_open to every backend, once per install.
     */
    public void checkSendFirstOpen(Context context) {
        SharedPreferences sp = sp(context);
        if (sp == null || sp.getBoolean(KEY_FIRST_OPEN_SENT, false)) {
            return;
        }
        sp.edit().putBoolean(KEY_FIRST_OPEN_SENT, true).apply();
        sendEvent(context, EVENT_TYPE_ALL, true, EVENT_FIRST_OPEN, null);
    }

    /**
     * The user opted out of the sale of their data, which is so while they refuse data collection
     * in the privacy dialog.
     */
    public boolean isUserDoNotSell() {
        return isRefused(GlobalConfig.getInstance().getGlobalContext());
    }

    /**
     * The region class that the ad configuration gives (1 for a region with do-not-sell rules),
     * -1 until one was set.
     */
    public int getDoNotSellRegion() {
        SharedPreferences sp = sp(null);
        return sp == null ? -1 : sp.getInt(KEY_DO_NOT_SELL_REGION, -1);
    }

    public void setDoNotSellRegion(int region) {
        SharedPreferences sp = sp(null);
        if (sp != null) {
            sp.edit().putInt(KEY_DO_NOT_SELL_REGION, region).apply();
        }
    }

    private static boolean isRefused(Context context) {
        return context != null && PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context);
    }

    private static SharedPreferences sp(Context context) {
        Context ctx = context != null ? context : GlobalConfig.getInstance().getGlobalContext();
        return ctx == null ? null : ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
