package app.core

/** Told when a countdown shown on a page (see [progressCountdownCoroutine]) has run out. */
interface CountdownTarget {
    fun onCountdownEnd()
}
