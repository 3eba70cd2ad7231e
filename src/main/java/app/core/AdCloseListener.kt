package app.core

/**
 * Told when a full-screen ad is over. [onNotify] comes from a wait that has run out; by default
 * neither does anything.
 */
interface AdCloseListener {
    fun onAdClose() {}

    fun onNotify() {}
}
