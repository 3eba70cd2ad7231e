package app.core

/** The interstitial shown on leaving a page, under the name the weather page uses. */
typealias BackAdManager = SummaryAdManager
