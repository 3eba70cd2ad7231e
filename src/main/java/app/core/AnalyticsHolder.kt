package app.core

/** Hands out the app's analytics entry. */
object AnalyticsHolder {
    @JvmStatic
    fun get(): Analytics = Analytics
}
