package app.core

/**
 * A platform the ad limit strategy has stopped, one row of LIMIT_PLATFORMS: from
 * [limitStartTimestamp] (epoch ms) for [limitDuration] ms. "ID_ALL" stops every platform.
 */
class LimitInfo {
    var platformId: String? = null
    var limitStartTimestamp: Long = 0L
    var limitDuration: Long = 0L

    override fun toString(): String =
        "LimitInfo{platformId=$platformId, limitStartTimestamp=$limitStartTimestamp, limitDuration=$limitDuration}"
}
