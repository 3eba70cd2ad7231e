package app.core

/** A list's view model that its error row can ask to load the list again. */
interface FeedSource {
    /** Loads the list again; with [refresh] from its first page. */
    fun reload(refresh: Boolean)
}
