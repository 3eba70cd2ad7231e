package app.core

/** When (elapsedRealtime) an ad was first requested, loaded and shown; 0 until it happens. */
class AdTimings {
    @JvmField
    var requestTime: Long = 0L

    @JvmField
    var loadTime: Long = 0L

    @JvmField
    var showTime: Long = 0L
}
