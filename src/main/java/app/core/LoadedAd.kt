package app.core

/** An ad that has loaded. */
typealias LoadedAd = AdController2
