package app.core

/** A worker the crash reporter's disk writes are submitted to, run one after another. */
interface ReportConfig {
    fun submit(task: Runnable): Any?
}
