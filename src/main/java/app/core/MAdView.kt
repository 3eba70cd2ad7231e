package app.core

/** The helper of a news feed page, under the name the pull-to-refresh callback uses. */
typealias MAdView = AdResult2
