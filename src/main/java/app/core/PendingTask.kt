package app.core

/** Work put off to a background thread: [compute] does it and gives its result. */
fun interface PendingTask {
    fun compute(): Any?
}
