package com.renrafen.lib.applive.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.renrafen.lib.statistical.StatisticalManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logging of the keep-alive library.
 */
public class LiveLog {
    private static final String TAG = "AppLive";
    static final String EVENT_ALIVE = "app_live_wake";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Records that the process was woken by source (a component name such as
     * "LiveContactProvider"): logs it, sends the app_live_wake event with "from" and the extras,
     * and stores the report time that LiveSPUtil.isNeedReportAlive reads.
     *
     * @param extras more event parameters, may be null
     */
    public static void writeLog(String tag, String source, Context context, Bundle extras) {
        log(tag + " wake by " + source);
        if (context == null) {
            return;
        }
        LiveSPUtil.setReportAliveTime(context, System.currentTimeMillis());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("from", source);
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        try {
            StatisticalManager.getInstance().sendAllEvent(context, false, EVENT_ALIVE, params);
        } catch (Exception e) {
            log("report alive failed: " + e.getMessage());
        }
    }
}
