/*
 * Application entry point that, in the app's own process, initialises MMKV and wraps the base
 * context with a locale before attachment, then on creation runs a fixed sequence of startup
 * hooks. Each hook receives the application and a flag telling whether the current process is the
 * main one. Each hook is timed on its own and its duration is logged under the StartUp tag,
 * followed by the total time.
 */
package com.elteren.news.radar

import android.app.Application
import android.content.Context
import app.core.AppComponent
import app.core.AppStartupHook
import app.core.AppStartupTask
import app.core.AppUtils2
import app.core.Analytics
import app.core.BuilderAppender
import app.core.CallbackRegistry
import app.core.InterestListener
import app.core.LocaleUtils
import app.core.MainLooperInitializer
import app.core.StatisticsInitializer
import com.renrafen.lib.applive.util.ProcessUtil
import com.tencent.mmkv.MMKV
import java.util.LinkedHashSet

class App : Application(), AppComponent {

    override fun attachBaseContext(base: Context?) {
        var context = base
        if (context != null) {
            val currentProcessName = ProcessUtil.getCurProcessName(context)
            // Only the process named after the package gets MMKV and the locale wrapper; any other
            // process attaches the untouched base context.
            if (context.packageName == currentProcessName) {
                if (!AppUtils2.checkRestrictedAccess(context)) {
                    MMKV.initialize(context)
                    val locale = LocaleUtils.getLocale(Analytics.getInstance().locale)
                    // The wrapped context replaces base, so the call below attaches the localized
                    // one.
                    context = AppUtils2.withLocale(context, locale)
                }
            }
        }
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()
        val masterTask = InterestListener(26)
        masterTask.addTask(AppStartupTask(5))
        masterTask.addTask(AppStartupTask(2))
        masterTask.addTask(MainLooperInitializer())
        masterTask.addTask(AppStartupTask(0))
        masterTask.addTask(AppStartupTask(6))
        masterTask.addTask(AppStartupTask(1))
        masterTask.addTask(AppStartupTask(7))
        masterTask.addTask(StatisticsInitializer())
        masterTask.addTask(AppStartupTask(8))
        masterTask.addTask(AppStartupTask(4))
        masterTask.addTask(AppStartupTask(9))
        masterTask.addTask(AppStartupTask(10))
        masterTask.addTask(AppStartupTask(3))
        // Captured before the process-name lookup, so the total also covers that lookup and the
        // per-hook logging, not just the hook bodies.
        val processAndLogMessage = System.currentTimeMillis()
        val equals = packageName == ProcessUtil.getCurProcessName(this)
        @Suppress("UNCHECKED_CAST")
        val task = masterTask.tasks as LinkedHashSet<AppStartupHook>
        val iterator = task.iterator()
        while (iterator.hasNext()) {
            val appStartupHook = iterator.next()
            val currentTime = System.currentTimeMillis()
            appStartupHook.runInitTask(this, equals)
            val endTime = System.currentTimeMillis()
            val costTime = endTime - currentTime
            val logger = CallbackRegistry.listenerHub
            logger.log(BuilderAppender.withTag(logger, "StartUp", "初始化").append(appStartupHook.javaClass.simpleName).append("花费：").append(costTime).append(" 毫秒").toString())
        }
        val totalTime = System.currentTimeMillis() - processAndLogMessage
        val logger = CallbackRegistry.listenerHub
        logger.tag("StartUp")
        logger.log("整个初始化花费总时长：$totalTime 毫秒")
    }
}
