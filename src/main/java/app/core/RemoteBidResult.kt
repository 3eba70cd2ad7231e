package app.core

/** What one remote auction returned: the notification data, the bids and how long it took. */
class RemoteBidResult(
    @JvmField val notificationData: String,
    @JvmField val bids: List<RemoteBid>,
    @JvmField val elapsedMs: Long,
) {
    /** How long the whole auction request took, in milliseconds. */
    val latency: Long
        get() = elapsedMs
}
