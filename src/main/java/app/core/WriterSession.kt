package app.core

/**
 * A writing session whose output can fail: [ioFailed] is set once a write has failed, and the
 * session's owner reads it to know the output can't be trusted.
 */
open class WriterSession {
    @Volatile
    @JvmField
    var ioFailed: Boolean = false
}
