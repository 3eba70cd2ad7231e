package app.core

/**
 * A registration that can be undone: cancel removes what it registered.
 */
fun interface BackCancellable {
    fun cancel()
}
