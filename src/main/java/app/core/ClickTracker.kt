package app.core

/** Reports the answer to the Notify tab's "clean" confirmation ("yes" or "no"). */
object ClickTracker {
    @JvmStatic
    fun logResult(result: String) = NewsAnalytics.trackNotifyClean(result)
}
