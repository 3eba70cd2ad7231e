package app.core

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The custom keys of the session of [pairHolder] (internal ones when [extra]): [markedEntries] is
 * marked while they are not yet written, and [resultRef] holds the queued write, cleared when it
 * runs (TaskDispatcher kind 1).
 */
class ConnectionHolder(@JvmField val pairHolder: CrashUserMetadata, @JvmField val extra: Boolean) {
    @JvmField
    val markedEntries = AtomicMarkableReference(MapHolder(), false)

    @JvmField
    val resultRef = AtomicReference<Runnable?>(null)
}
