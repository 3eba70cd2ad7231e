package app.core

/**
 * Where a load or a pending show stands: Waiting until its result arrives, then Complete, or
 * Loaded with the value it produced.
 */
sealed class LoadState {
    object Waiting : LoadState()

    object Complete : LoadState()

    class Loaded(val value: Any?) : LoadState()
}
