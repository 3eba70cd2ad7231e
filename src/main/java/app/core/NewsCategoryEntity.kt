package app.core

/** One news category of the feed tabs: its id (e.g. "ForYou") and the title shown. */
data class NewsCategoryEntity(
    val id: String,
    val title: String,
)
