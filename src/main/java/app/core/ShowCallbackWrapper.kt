package app.core

/** A show callback wrapped for an ad pool's load (role 15 of the holder). */
typealias ShowCallbackWrapper = DelegatingHolder
