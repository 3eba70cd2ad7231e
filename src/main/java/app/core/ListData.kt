package app.core

class ListData(data: List<Any?>, val hasMore: Boolean) : FeedState(data) {
    /**
     * The default is an empty list with no more pages.
     */
    constructor() : this(BaseChip.EMPTY, false)

    /** A load of a further page keeps the rows loaded so far on screen. */
    val showItems: Boolean
        get() = hasMore
}
