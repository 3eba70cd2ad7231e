/*
 * A started service that keeps the resident notification in the foreground and reports how long
 * the previous instance lived. It starts a ResidentTimeLoop in its own serviceScope, and starts a
 * ResidentPushCoroutine in the app-wide scope when the resident switch preference is on. onCreate
 * sends the stored timings from the last run and then resets them, so each creation sends at most
 * one report. onDestroy cancels serviceScope and detaches the notification.
 */
package com.elteren.news.radar.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.renrafen.lib.applive.AppLiveManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import app.core.ActiveJob
import app.core.Analytics
import app.core.AppCoroutineScope
import app.core.AppDispatchers
import app.core.CoroutineLauncher
import app.core.DebugLog
import app.core.LogUtils
import app.core.NewsNotifier
import app.core.RequestExecutor
import app.core.ResidentPushCoroutine
import app.core.ResidentTimeLoop

class ResidentService: Service() {

    companion object {
        const val defaultFlag = 0
    }

    val serviceScope = AppCoroutineScope.create(AppDispatchers.background)

    /**
     * Holds the push coroutine so that repeated start commands do not launch a second one while it
     * is still active.
     */
    var serviceJob: ActiveJob?=null


    override fun onBind(intent: Intent?): IBinder? {
       return null
    }

    override fun onCreate() {
        super.onCreate()
        NewsNotifier.showResidentNotification(this,null,null,null,false)
        RequestExecutor.logEvent(Analytics.tracker(),"push_resident_create")
        LogUtils.logger.tag("jdoe")
        LogUtils.logger.debug("ResidentService onCreate")
        DebugLog.log("ResidentService onCreate:")
        AppLiveManager.getInstance().addService(ResidentService::class.java)
        // A shared mutable holder, so the time loop receives the same start time that the counters
        // are reset against.
        val startTime = Ref.LongRef()
        startTime.element = System.currentTimeMillis()
        //更新对应时长
        //去判断下当前保存的时间是否高于0
        Analytics.prefs().run {
            // Reports only when the previous run recorded real live time. Stored values are
            // milliseconds and are sent as whole seconds: a create time of 10,000 and a start of
            // 70,000 give an interval of 60.
            if (foregroundServiceRealLiveWholeTime2 > 0){
                val liveTimeInterval = (startTime.element - foregroundServiceCreateTime2) / 1000
                val liveWholeTime = foregroundServiceLiveWholeTime2 / 1000
                val realTime = foregroundServiceRealLiveWholeTime2 / 1000
                val sleepTime = foregroundServiceSleepTime2 / 1000
                Analytics.tracker().sendEvent("foreground_service_live", "live_time_interval" to liveTimeInterval.toString(), "live_whole_time" to liveWholeTime.toString(), "live_real_time" to realTime.toString(), "live_sleep_time" to sleepTime.toString())

            }
            foregroundServiceCreateTime2 = startTime.element
            foregroundServiceLiveWholeTime2 = 0
            foregroundServiceRealLiveWholeTime2 = 0
            foregroundServiceSleepTime2 = 0
            CoroutineLauncher.launch(serviceScope, null, ResidentTimeLoop(startTime, this, null), 3)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.log("ResidentService onDestroy:")
        // The time loop runs in serviceScope and ends with the service.
        serviceScope.cancel()
        stopForeground(STOP_FOREGROUND_DETACH)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        RequestExecutor.logEvent(Analytics.tracker(),"push_resident_start_command")
        DebugLog.log("ResidentService onStartCommand:")
        LogUtils.logger.tag("jdoe")
        LogUtils.logger.debug("ResidentService onStartCommand")
        val intentType: String? = intent?.getStringExtra("scene")
        if (TextUtils.equals(intentType, "FCM")){
            Analytics.tracker().sendEvent("resident_start_command_from_fcm", "scene" to (intentType ?: ""))
        }
        if (Analytics.prefs().isResidentSwitch){
            if (serviceJob?.isActive != true){
                // Launched in Analytics.appScope rather than serviceScope, which is the scope
                // onDestroy cancels.
                serviceJob = CoroutineLauncher.launch(Analytics.appScope, null, ResidentPushCoroutine(intentType, this, null), 3)
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which gives intentType a null scene.
        return Service.START_STICKY
    }
}
