package app.core

/** The state of a cancellable task that has been neither resumed nor cancelled. */
class ActiveMarker private constructor() {
    override fun toString(): String = "Active"

    companion object {
        @JvmField
        val instance = ActiveMarker()
    }
}
