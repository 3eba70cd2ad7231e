package app.core

/** Sends the messages a worker thread hands it (e.g. saves queued events). */
fun interface MessageSender {
    fun send(what: Int, payload: Any?)
}
