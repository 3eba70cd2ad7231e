package app.core

/** A forced send of the events of one transport: [jobHolder] holds the transport context to send. */
class InitTask(@JvmField val jobHolder: JobHolder) {
    /** The transport context ([request]) of the send. */
    class JobHolder(@JvmField val request: Any?)
}
