package app.core

/** An ad that belongs to a request session: its request info carries the session's request id. */
interface SessionAd {
    fun getRequestInfo(): RequestInfo?

    /** What identifies the request an ad came from. */
    interface RequestInfo {
        val requestId: String?
    }
}
