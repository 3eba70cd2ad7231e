package app.core

/** A native ad that reports its revenue events to a reporter of its own. */
interface NativeAd {
    /** Reports an event of the ad for [placementId], with an optional [extra] and [error]. */
    fun interface Reporter {
        fun report(placementId: String?, extra: String?, error: Throwable?)
    }

    /** The ad's reporter, null when it reports nothing. */
    fun getReporter(): Reporter?
}
