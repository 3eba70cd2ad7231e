package com.renrafen.lib.applive.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stored state of the keep-alive library, in the same preferences file as the sync account name.
 */
public class LiveSPUtil {
    private static final String SP_NAME = "live_lib_sp";
    private static final String KEY_DISPLAY_NAME = "contact_display_name";
    private static final String KEY_EMAIL = "contact_email";
    private static final String KEY_REPORT_ALIVE_TIME = "report_alive_time";
    private static final String KEY_SERVICES = "live_services";
    /**
     * A wake is reported at most once an hour.
     */
    private static final long REPORT_ALIVE_INTERVAL = 60 * 60 * 1000L;

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" until setContactDisplayNameAndEmail stores a name.
     */
    public static String getDisplayName(Context context) {
        return sp(context).getString(KEY_DISPLAY_NAME, "");
    }

    public static String getAccountEmail(Context context) {
        return sp(context).getString(KEY_EMAIL, "");
    }

    public static void setContactDisplayNameAndEmail(Context context, String displayName, String email) {
        sp(context).edit()
                .putString(KEY_DISPLAY_NAME, displayName == null ? "" : displayName)
                .putString(KEY_EMAIL, email == null ? "" : email)
                .apply();
    }

    /**
     * True when no wake was reported in the last hour. A stored time in the future (the clock was
     * set back) also counts as due.
     */
    public static boolean isNeedReportAlive(Context context) {
        if (context == null) {
            return false;
        }
        long last = sp(context).getLong(KEY_REPORT_ALIVE_TIME, 0L);
        long now = System.currentTimeMillis();
        return last > now || now - last >= REPORT_ALIVE_INTERVAL;
    }

    static void setReportAliveTime(Context context, long time) {
        sp(context).edit().putLong(KEY_REPORT_ALIVE_TIME, time).apply();
    }

    /**
     * Class names of the services kept alive, as AppLiveManager.addService stored them.
     */
    public static Set<String> getServices(Context context) {
        return new HashSet<>(sp(context).getStringSet(KEY_SERVICES, new HashSet<String>()));
    }

    public static void addService(Context context, String className) {
        Set<String> services = getServices(context);
        if (services.add(className)) {
            sp(context).edit().putStringSet(KEY_SERVICES, services).apply();
        }
    }
}
