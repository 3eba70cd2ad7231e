package app.core

/**
 * The page a news dialog or the location page was opened from. Its lower-case name is logged as
 * "from"/"source", and its ordinal travels in "zipNews.referrer".
 */
enum class ReferrerSource {
    WEATHER,
    OVERVIEW,
    OUT_FOR_YOU,

    /** The location question of the local feed. */
    LOCAL_DIALOG,

    /** The location row of the Me page. */
    ME,
}

/**
 * The weather pages' referrer: where a weather page (the alert page, the location page) was
 * opened from, written and read as a WarningSource ordinal.
 */
typealias ReferrerType = WarningSource
