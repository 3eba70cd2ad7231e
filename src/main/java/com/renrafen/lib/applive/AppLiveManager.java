package com.renrafen.lib.applive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.renrafen.lib.applive.daemon.WorkService;
import com.renrafen.lib.applive.util.LiveLog;
import com.renrafen.lib.applive.util.LiveSPUtil;
import com.renrafen.lib.config.GlobalConfig;

/**
 * Keeps the app's long-running services going: a service registered with addService is started
 * again by WorkService whenever the process is woken and the service is not running.
 */
public class AppLiveManager {
    private static volatile AppLiveManager instance;

    private volatile ServiceLauncher serviceLauncher;

    /**
     * Lets the app start a service its own way, for example as a foreground service or a job.
     */
    public interface ServiceLauncher {
        /**
         * @param intent the intent that would start the service
         * @return true when the app started it; false lets the library call startService
         */
        boolean onStartService(Intent intent);
    }

    private AppLiveManager() {
    }

    public static AppLiveManager getInstance() {
        if (instance == null) {
            synchronized (AppLiveManager.class) {
                if (instance == null) {
                    instance = new AppLiveManager();
                }
            }
        }
        return instance;
    }

    public void setServiceLauncher(ServiceLauncher launcher) {
        serviceLauncher = launcher;
    }

    /**
     * Registers the service to be kept alive (stored, so it holds across restarts) and starts the
     * daemon. Needs GlobalConfig to hold a context; without one the call does nothing.
     */
    public void addService(Class<? extends Service> serviceClass) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        if (context == null || serviceClass == null) {
            LiveLog.log("addService before GlobalConfig.init: " + serviceClass);
            return;
        }
        LiveSPUtil.addService(context, serviceClass.getName());
        try {
            context.startService(new Intent(context, WorkService.class));
        } catch (Exception e) {
            // Android 8+ refuses background starts; the daemon then runs on the next wake.
            LiveLog.log("start WorkService failed: " + e.getMessage());
        }
    }

    /**
     * Starts the service named className through the app's launcher, or with startService when
     * the launcher declines or none is set. A refused start is logged and dropped.
     */
    public void startService(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        ServiceLauncher launcher = serviceLauncher;
        if (launcher != null && launcher.onStartService(intent)) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            LiveLog.log("start " + className + " failed: " + e.getMessage());
        }
    }
}
