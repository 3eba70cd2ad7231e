/*
 * Adds a StartupIdleHandler to the main looper's queue in the main process only; other processes
 * skip it.
 */
package app.core

import android.os.Looper
import com.elteren.news.radar.App

class MainLooperInitializer : AppStartupHook() {

    override fun runInitTask(appContext: App, isMainProcess: Boolean) {

        if (!isMainProcess) return

        Looper.getMainLooper().getQueue().addIdleHandler(

            StartupIdleHandler(appContext)

        )

    }

}
