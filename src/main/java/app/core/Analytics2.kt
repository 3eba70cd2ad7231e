package app.core

import android.app.Application

/** The application, its preferences and its event tracker, for the helpers. */
object Analytics2 {
    @JvmStatic
    fun application(): Application = Analytics.application()

    @JvmStatic
    fun appPrefs(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun preferences(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun analytics(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun eventLogger(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun get(): AnalyticsTracker2 = Analytics.tracker()

    /** Where the comment pages come from. */
    @JvmStatic
    fun commentsApi(): NewsRepository = Analytics.newsRepository()
    /**
     * The result a coroutine's completion [state] stands for: a failure for an exceptional
     * completion, the value itself otherwise (as a boxed kotlin.Result).
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun unwrap(state: Any?): Any? =
        if (state is kotlinx.coroutines.CompletedExceptionally) Result.failure<Any?>(state.cause) else Result.success(state)
}
