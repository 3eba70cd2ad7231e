package com.renrafen.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Install facts of the app and its daily-active report.
 */
public class AppUseInfo {
    private static final String TAG = "AppUseInfo";
    private static final String SP_NAME = "lib_app_use_info";
    private static final String KEY_REFERRER_SENT = "referrer_sent";
    private static final String KEY_ZONE_OFFSET = "zone_offset";
    private static final String KEY_LAST_DAY_PREFIX = "last_day_";
    private static final String KEY_EVENT = "event_name";
    static final String EVENT_REFERRER = "app_install_referrer";
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static volatile AppUseInfo instance;

    private AppUseInfo() {
    }

    public static AppUseInfo getInstance() {
        if (instance == null) {
            synchronized (AppUseInfo.class) {
                if (instance == null) {
                    instance = new AppUseInfo();
                }
            }
        }
        return instance;
    }

    /**
     * When the app was first installed, in epoch millis; 0 before GlobalConfig.init.
     */
    public long getInstallTime() {
        PackageInfo info = packageInfo(GlobalConfig.getInstance().getGlobalContext());
        return info == null ? 0L : info.firstInstallTime;
    }

    /**
     * When the app was last installed or updated; equal to getInstallTime until the first update.
     */
    public long getUpdateTime() {
        PackageInfo info = packageInfo(GlobalConfig.getInstance().getGlobalContext());
        return info == null ? 0L : info.lastUpdateTime;
    }

    /**
     * True when the installed app came from an update rather than a fresh install.
     */
    public boolean hasUpdate(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }

    /**
     * The UTC offset, in millis, at which the daily report's day starts: -28800000 makes days
     * start at midnight UTC-8.
     */
    public void setDefaultZoneOffset(int offsetMillis) {
        SharedPreferences sp = sp(GlobalConfig.getInstance().getGlobalContext());
        if (sp != null) {
            sp.edit().putInt(KEY_ZONE_OFFSET, offsetMillis).apply();
        }
    }

    /**
     * Once per install, sends app_install_referrer with the package that installed the app
     * ("installer", empty for a side-loaded app) and the install time.
     */
    public void sendReferrer() {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        SharedPreferences sp = sp(context);
        if (sp == null || sp.getBoolean(KEY_REFERRER_SENT, false)) {
            return;
        }
        sp.edit().putBoolean(KEY_REFERRER_SENT, true).apply();
        Map<String, String> params = new HashMap<>();
        String installer = installer(context);
        params.put("installer", installer == null ? "" : installer);
        params.put("install_time", String.valueOf(getInstallTime()));
        StatisticalManager.getInstance().sendAllEvent(context, false, EVENT_REFERRER, params);
    }

    /**
     * Sends eventName now if it was not sent yet today, and schedules the unique periodic work
     * workName that checks again every 12 hours, so the event goes out once on each day the app
     * runs.
     */
    public void startWork(String eventName, String workName) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        if (context == null) {
            return;
        }
        reportDaily(context, eventName);
        try {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DailyReportWorker.class, 12, TimeUnit.HOURS)
                    .setInputData(new Data.Builder().putString(KEY_EVENT, eventName).build())
                    .build();
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Exception e) {
            Log.w(TAG, "schedule " + workName + " failed: " + e.getMessage());
        }
    }

    /**
     * Sends eventName unless it was already sent on the current day.
     */
    static void reportDaily(Context context, String eventName) {
        SharedPreferences sp = sp(context);
        if (sp == null || eventName == null) {
            return;
        }
        long day = (System.currentTimeMillis() + sp.getInt(KEY_ZONE_OFFSET, 0)) / DAY_MILLIS;
        String key = KEY_LAST_DAY_PREFIX + eventName;
        if (sp.getLong(key, -1L) == day) {
            return;
        }
        sp.edit().putLong(key, day).apply();
        StatisticalManager.getInstance().sendAllEvent(context, false, eventName, null);
    }

    /**
     * The periodic part of startWork.
     */
    public static class DailyReportWorker extends Worker {
        public DailyReportWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            reportDaily(getApplicationContext(), getInputData().getString(KEY_EVENT));
            return Result.success();
        }
    }

    @SuppressWarnings("deprecation")
    private static String installer(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences sp(Context context) {
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
