package app.core

import java.util.concurrent.CancellationException

/** Thrown by a collector to stop its upstream early; [owner] tells which collector threw it. */
class FlowAbortException(val owner: Any?) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
