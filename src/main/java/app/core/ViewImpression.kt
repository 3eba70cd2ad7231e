package app.core

import android.os.SystemClock

/** The visibility state of one tracked view under [info]: whether it is on screen and since when. */
class ViewImpression(@JvmField val info: TrackingInfo) {
    @JvmField
    var visibleSince: Long = 0L

    /** Becoming visible starts the clock; becoming hidden stops it. */
    var visible: Boolean = false
        set(value) {
            if (value && !field) {
                visibleSince = SystemClock.uptimeMillis()
            } else if (!value) {
                visibleSince = 0L
            }
            field = value
        }

    /** Whether the view has been visible long enough to count. */
    fun isDue(now: Long): Boolean = visible && now - visibleSince >= info.minVisibleMillis
}
