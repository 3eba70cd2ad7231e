package app.core

/** A news stream page that a pull can refresh. */
interface StreamPage {
    /** The name the page is tracked under. */
    fun screenName(): String

    /** Refreshes the page unless a load is running already. */
    fun refreshIfAvailable()
}
