package app.core

/**
 * Gives the size a target will draw at, waiting until one is known.
 */
interface TargetSizeSource {
    suspend fun awaitDraw(): TargetSize
}
