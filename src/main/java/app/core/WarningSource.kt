package app.core

/**
 * Where the weather alert page was opened from: the alert on the weather page, the alert row at
 * the head of the news list or an extreme-weather push (which shows the close button). Sent as
 * the referrer ordinal.
 */
enum class WarningSource {
    WEATHER,
    NEWS_HEAD,
    PUSH_EXTREME,
}

/** The news list's name for the alert page's sources. */
typealias AlertEntry = WarningSource
