package app.core

import android.content.res.Resources

/**
 * Small shared helpers of the screens: one-line event logging, the click/request debounce
 * times, the screen-size classes of the notification layouts, and two helpers of the serial
 * descriptors.
 */
object RequestExecutor {

    /** elapsedRealtime of the last accepted tap on a guarded Me-page row. */
    @JvmStatic
    var lastClickTime: Long = 0L

    /** elapsedRealtime of the last accepted request of the privacy page. */
    @JvmStatic
    var lastRequestTime: Long = 0L

    /** A marker no real value equals: a slot holding it is claimed. */
    @JvmField
    val claimedMarker: Any = Any()

    /** Sends [name] with no parameters; [tracker] is the app's tracker or any handle of the app. */
    @JvmStatic
    fun logEvent(tracker: Any?, name: String) {
        val target = tracker as? AnalyticsTracker2 ?: Analytics.tracker()
        target.sendEvent(name)
    }

    /** A page view is an event named after the page. */
    @JvmStatic
    fun logPageView(tracker: Any?, name: String) = logEvent(tracker, name)

    @JvmStatic
    fun reportPv(tracker: Any?, name: String) = logEvent(tracker, name)

    private val screenWidthDp: Float
        get() {
            val metrics = Resources.getSystem().displayMetrics
            return metrics.widthPixels / metrics.density
        }

    /** A screen at least 411 dp wide. */
    @JvmStatic
    fun isLargeScreen(): Boolean = screenWidthDp >= 411f

    /** A screen from 360 dp up to the large class. */
    @JvmStatic
    fun isMediumScreen(): Boolean = screenWidthDp >= 360f && !isLargeScreen()

    /** The descriptors as an array; null or empty gives an empty array. */
    inline fun <reified T> toDescriptorArray(descriptors: List<T>?): Array<T> =
        if (descriptors.isNullOrEmpty()) emptyArray() else descriptors.toTypedArray()
}
