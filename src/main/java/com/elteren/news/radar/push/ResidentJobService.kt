/*
 * A scheduled job that shows the resident notification and hands the real work to a
 * ResidentPushCoroutine. The coroutine is launched in the app-wide scope and tagged with the scene
 * from the job's extras. The job reports itself finished at once, so the coroutine outlives the
 * job callback. onDestroy detaches the foreground notification.
 */
package com.elteren.news.radar.push

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.text.TextUtils
import app.core.Analytics
import app.core.CoroutineLauncher
import app.core.ResidentPushCoroutine
import app.core.ForegroundHelper
import app.core.LogUtils
import app.core.NewsNotifier

@SuppressLint("SpecifyJobSchedulerIdRange")
class ResidentJobService:JobService(){

    companion object{
        /**
         * onCreate reads this to pick the FCM variant of the notification, so it must be set
         * before the service is created. onStartJob does not write it.
         */
        var scene =""
    }
    override fun onCreate() {
        super.onCreate()
        LogUtils.logger.tag("jdoe")
        LogUtils.logger.debug("ResidentJobService onCreate")
        NewsNotifier.showResidentNotification(this,null,null,null,TextUtils.equals(scene, "FCM"))
    }

    override fun onDestroy() {
        LogUtils.logger.tag("jdoe")
        LogUtils.logger.debug("ResidentJobService onDestroy")
        super.onDestroy()
        ForegroundHelper.stopForeground(this,STOP_FOREGROUND_DETACH)
    }

    /**
     * 当调用的时候，这个方法来自主线程
     * 如果返回false，则系统假定任何需要在This方法返回时执行的工作已经完成
     * 如果返回true，需要告知系统何时任务完成
     */
    override fun onStartJob(parameters: JobParameters?): Boolean {
        val scene = parameters?.extras?.getString("scene",null)
        LogUtils.logger.tag("jdoe")
        LogUtils.logger.debug("ResidentJobService onStartJob from $scene")
        CoroutineLauncher.launch(Analytics.appScope, null, ResidentPushCoroutine(scene, this, null), 3)
        return false
    }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        return false
    }


}
