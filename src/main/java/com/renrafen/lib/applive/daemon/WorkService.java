package com.renrafen.lib.applive.daemon;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.renrafen.lib.applive.AppLiveManager;
import com.renrafen.lib.applive.util.LiveLog;
import com.renrafen.lib.applive.util.LiveSPUtil;

import java.util.List;

/**
 * The keep-alive daemon. Each start checks the services registered with AppLiveManager and starts
 * again those that are not running. The system restarts it after it is killed.
 */
public class WorkService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (LiveSPUtil.isNeedReportAlive(this)) {
            LiveLog.writeLog("WorkService", "WorkService", this, null);
        }
        for (final String className : LiveSPUtil.getServices(this)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    a(WorkService.this, className);
                }
            });
        }
        return START_STICKY;
    }

    /**
     * Starts the registered service className unless it is already running.
     */
    public static void a(WorkService service, String className) {
        if (isServiceRunning(service, className)) {
            return;
        }
        LiveLog.log("WorkService restart " + className);
        AppLiveManager.getInstance().startService(service, className);
    }

    @SuppressWarnings("deprecation")
    private static boolean isServiceRunning(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Since Android 8 this lists only the app's own services, which is all that is needed.
            List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo info : services) {
                    if (info.service != null && className.equals(info.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
