package app.core

/** What is kept of a finished remote auction to notify the server of its outcome later. */
class AuctionCacheEntry(
    @JvmField val baseUrl: String,
    @JvmField val auctionId: String,
    @JvmField val notificationData: String,
)
