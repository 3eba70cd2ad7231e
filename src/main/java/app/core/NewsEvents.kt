package app.core

/** The news events under the name the report dialog reads them by. */
object NewsEvents {
    /** Where a report of a news is logged. */
    val reported: NewsAnalytics get() = NewsAnalytics
}
