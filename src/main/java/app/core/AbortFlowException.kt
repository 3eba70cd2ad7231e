package app.core

import java.util.concurrent.CancellationException

/**
 * Thrown by a collector to stop collecting a flow early; [owner] is the collector that threw it,
 * so only that collector's caller swallows it.
 */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    // Thrown for control flow only: no stack trace is filled in.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
