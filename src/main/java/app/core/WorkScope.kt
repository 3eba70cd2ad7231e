package app.core

/** The coroutine scope a suspending body runs in. */
typealias WorkScope = kotlinx.coroutines.CoroutineScope
