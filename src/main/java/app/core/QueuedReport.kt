package app.core

import java.io.File

/** A crash report queued for sending, the session it belongs to and the file it is stored in. */
class QueuedReport(
    @JvmField val report: Any?,
    @JvmField val sessionId: String,
    @JvmField val reportFile: File,
) {
    /** The id the report is known by: its session's. */
    @JvmField
    val identifier: String = sessionId
}
