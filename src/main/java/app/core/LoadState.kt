package app.core

/**
 * Where a load stands: Waiting until its result arrives, then Done, or Loaded with the value it
 * produced.
 */
sealed class LoadState {
    object Waiting : LoadState()

    object Done : LoadState()

    class Loaded(val value: Any?) : LoadState()
}
