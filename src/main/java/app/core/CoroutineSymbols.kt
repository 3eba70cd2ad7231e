package app.core

/** Markers of the reusable-continuation slot. */
object CoroutineSymbols {
    /** The slot is taken by a suspending call that is setting up its continuation. */
    @JvmField
    val reusableClaimed: Any = RequestExecutor.claimedMarker
}
