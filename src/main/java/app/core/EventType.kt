package app.core

/** What happened to a comment in a FeedEvent; FeedReducerCollector handles them in this order. */
enum class EventType {
    ADD,
    DELETE,
    LIKE_CHANGE
}
