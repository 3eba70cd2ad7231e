package app.core

/** Told the rollouts state each time the active config changes. */
fun interface ResultCallback2 {
    fun onRolloutsStateChanged(snapshot: Any?)
}
