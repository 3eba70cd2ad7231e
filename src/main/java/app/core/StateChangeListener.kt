package app.core

/** Hears a numbered state change. */
fun interface StateChangeListener {
    fun onStateChanged(state: Int)
}
