package app.core

/**
 * The page a news dialog or the location page was opened from. Its lower-case name is logged as
 * "from"/"source", and its ordinal travels in "zipNews.referrer".
 */
enum class ReferrerSource {
    WEATHER,
    OVERVIEW,
    OUT_FOR_YOU,
}

/** The same referrer under the name the weather pages use. */
typealias ReferrerType = ReferrerSource
