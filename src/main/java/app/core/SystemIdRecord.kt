package app.core

/** Which system id (the JobScheduler job or alarm id) a generation of a work spec was given. */
data class SystemIdRecord(
    @JvmField val workSpecId: String?,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
)

/** One generation of a work spec: each update of a work's spec starts a new generation. */
data class GenerationalWorkId(@JvmField val workSpecId: String?, @JvmField val generation: Int)
