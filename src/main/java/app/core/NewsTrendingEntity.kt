package app.core

/** A news the user marked trending: its id, and when (milliseconds). */
data class NewsTrendingEntity(
    val id: Long,
    val createTime: Long = System.currentTimeMillis(),
)

/** The name the trending dialog uses for the entity. */
typealias TrendingNewsEntity = NewsTrendingEntity
