package app.core

/**
 * The kind of news push a fetch is for; its name is the pushType the fetched news are cached under
 * in NewsPushEntity.
 */
enum class NewsType {
    BACKGROUND,
    RESIDENT,
    NOTICE,
    PERIOD,
}

/** The period push names its fetch type so. */
typealias NewsFetchType = NewsType
