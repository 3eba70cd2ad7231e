package app.core

/** Hears the state changes of a show controller (e.g. that it became ready). */
fun interface StateListener {
    fun onStateChanged(state: Int)
}
