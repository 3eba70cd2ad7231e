package com.renrafen.lib.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renrafen.lib.applive.AppLiveManager;
import com.renrafen.lib.applive.util.LiveSPUtil;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts back what an app update stops: the update kills the process, and with it the services
 * kept alive by AppLiveManager.
 */
public class AppUpdateRecoverManager {
    private static final String SP_NAME = "lib_update_recover";
    private static final String KEY_VERSION_CODE = "version_code";
    static final String EVENT_RECOVER = "app_update_recover";

    private static volatile AppUpdateRecoverManager instance;

    private AppUpdateRecoverManager() {
    }

    public static AppUpdateRecoverManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateRecoverManager.class) {
                if (instance == null) {
                    instance = new AppUpdateRecoverManager();
                }
            }
        }
        return instance;
    }

    /**
     * On the first start after an update (the version code differs from the one stored at the
     * last start), starts the kept-alive services again and sends app_update_recover with the old
     * and new version codes. The first start after install only stores the version code.
     *
     * @throws IllegalStateException before GlobalConfig.init
     */
    public void startWork() {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        if (context == null) {
            throw new IllegalStateException("GlobalConfig is not initialized");
        }
        long current = versionCode(context);
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long last = sp.getLong(KEY_VERSION_CODE, -1L);
        if (last == current) {
            return;
        }
        sp.edit().putLong(KEY_VERSION_CODE, current).apply();
        if (last == -1L) {
            return;
        }
        for (String service : LiveSPUtil.getServices(context)) {
            AppLiveManager.getInstance().startService(context, service);
        }
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(last));
        params.put("to", String.valueOf(current));
        StatisticalManager.getInstance().sendAllEvent(context, false, EVENT_RECOVER, params);
    }

    @SuppressWarnings("deprecation")
    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
