package app.core

import com.elteren.news.radar.App

/**
 * One step of the application's start-up. App.onCreate runs every hook in the order it was added
 * to the task set, in every process, and logs how long each took.
 */
abstract class AppStartupHook {
    /**
     * [isMainProcess] is true when the current process is the one named after the package; most
     * steps do nothing in the other processes.
     */
    abstract fun runInitTask(app: App, isMainProcess: Boolean)
}
