package app.core

/**
 * Where a launch came from. Its ordinal travels in the "zipNews.referrer" extra, and
 * FeedStartManager reports push clicks by that ordinal, so the order is fixed.
 */
enum class PushChannel2 {
    SPLASH,
    NEWS_PUSH,
    NEWS_MORE_PUSH,
    RESIDENT_NOTIFICATION,
    NEWS_PUSH_PERIODIC,
    NEWS_PUSH_NOT_INTERESTED,
    NEWS_BRIEF_PUSH,
    NEWS_BRIEF_PUSH_WEATHER,
    NEWS_BRIEF_PUSH_READ_MORE,
    WEATHER_PUSH,
    WEATHER_WARNING_PUSH,
    WEATHER_FORECAST_PUSH,
    SHORT_TV_PUSH,
    WEATHER_WIDGET,
    NEWS_WIDGET,
    COMMENT_PUSH,
    NEW_USER_LOCATION,
    LOCAL
}

// The same referrer under the names its callers use.
typealias PushChannel = PushChannel2
typealias PageReferrer = PushChannel2
typealias NewsOpenSource = PushChannel2
typealias LaunchSource = PushChannel2
typealias Referrer = PushChannel2
