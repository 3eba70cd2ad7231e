package app.core

/**
 * A sponsored story of the last feed page, kept so the feed can show it again at start; createAt
 * is when it was stored (milliseconds). newsUrl is the key.
 */
data class TaboolaNewsCacheEntity(
    val title: String?,
    val newsUrl: String?,
    val imageUrl: String?,
    val created: Long?,
    val sourceId: String?,
    val sourceName: String?,
    val sourceIconUrl: String?,
    val ctaText: String?,
    val available: String?,
    val visible: String?,
    val isDc: Boolean,
    val type: String?,
    val placement: String?,
    val session: String?,
    val createAt: Long,
)

/** The row type the cache reader (RoomQueryCallable kind 0) builds. */
typealias TaboolaNewsReadRow = TaboolaNewsCacheEntity
