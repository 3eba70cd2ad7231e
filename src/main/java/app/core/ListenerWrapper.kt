package app.core

/** A load listener wrapped for an ad pool's load (role 15 of the holder). */
typealias ListenerWrapper = DelegatingHolder
