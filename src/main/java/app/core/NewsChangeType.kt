package app.core

/** What changed on a news item; NewsUpdateCollector dispatches on the ordinal, so keep the order. */
enum class NewsChangeType {
    LIKE_CHANGE,
    NOT_INTEREST,
    IS_READ,
    TRENDING,
    COMMENT_CHANGE,
}
