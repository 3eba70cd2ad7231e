package app.core

/** What a cancelled [SettableFuture] holds as its value. */
class CancelledResult(@JvmField val interrupted: Boolean)
