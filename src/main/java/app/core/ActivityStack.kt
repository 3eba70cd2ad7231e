package app.core

/** Whether the app's activities are in the foreground, as the launch reports read it. */
object ActivityStack {
    /** True while no activity of the app is started. */
    @JvmStatic
    val isBackground: Boolean
        get() = ActivityTracker3.inBackground
}
