package app.core

/** A loaded ad as the ad cache keeps it by its key. */
typealias AdValueItem = CachedAd
