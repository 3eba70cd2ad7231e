package app.core

class ListData(data: List<Any?>, val hasMore: Boolean) : FeedState(data) {
    /**
     * The default is an empty list with no more pages.
     */
    constructor() : this(BaseChip.EMPTY, false)

    /** The same state with [items] and [hasMore] replaced. */
    fun copy(items: List<Any?> = this.items, hasMore: Boolean = this.hasMore): ListData = ListData(items, hasMore)

    /** A load of a further page keeps the rows loaded so far on screen. */
    val showItems: Boolean
        get() = hasMore
}
