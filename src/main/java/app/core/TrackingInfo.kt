package app.core

/**
 * How one tracked view counts as seen: at least [minVisiblePercent] of it on screen for
 * [minVisibleMillis], and who is then told.
 */
class TrackingInfo(
    @JvmField val callback: ImpressionCallback,
    @JvmField val minVisiblePercent: Int,
    @JvmField val minVisibleMillis: Long
)
