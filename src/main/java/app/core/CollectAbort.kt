package app.core

import java.util.concurrent.CancellationException

/**
 * Thrown from inside a collection to end it early; [kind] is the collector that ended it, so only
 * that collection takes it as a normal end.
 */
class CollectAbort(@JvmField val kind: Any?) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
