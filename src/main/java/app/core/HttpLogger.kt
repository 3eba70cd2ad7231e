package app.core

/** Logs the requests the app sends, to the app's log. */
object HttpLogger {
    /** One line with the [url] and its [params]. */
    @JvmStatic
    fun logRequest(url: String, params: Map<*, *>) {
        CallbackRegistry.listenerHub.log("request $url $params")
    }
}
