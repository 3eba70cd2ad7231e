package app.core

/**
 * Told once when a piece of work has completed.
 */
fun interface CompletionListener {
    fun onComplete()
}
