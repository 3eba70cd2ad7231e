package app.core

import android.os.MessageQueue
import android.os.Process
import android.os.SystemClock
import com.elteren.news.radar.App

/**
 * Added by MainLooperInitializer at start-up. The first time the main looper runs out of messages,
 * the start-up is over: it logs, with the tag "StartUp", how long it took from the process start to
 * that first idle moment, and then removes itself.
 */
class StartupIdleHandler(val app: App) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        val costTime = SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
        val logger = CallbackRegistry.listenerHub
        logger.tag("StartUp")
        logger.log("主线程首次空闲，启动耗时：$costTime 毫秒")
        // Returning false removes the handler, so this runs once per process.
        return false
    }
}
