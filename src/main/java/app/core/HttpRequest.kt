package app.core

/**
 * One HTTP request: [url], [method] (HttpRequest.GET/POST/PUT/DELETE), optional [contentType],
 * [body] and extra [headers].
 */
class HttpRequest(@JvmField val url: String) {
    @JvmField
    var method: Int = GET

    @JvmField
    var contentType: String? = null

    @JvmField
    var body: ByteArray? = null

    @JvmField
    val headers: MutableMap<String, String> = LinkedHashMap()

    /** The HTTP verb of [method]. */
    fun methodName(): String = when (method) {
        POST -> "POST"
        PUT -> "PUT"
        DELETE -> "DELETE"
        else -> "GET"
    }

    companion object {
        const val GET = 1
        const val POST = 2
        const val PUT = 3
        const val DELETE = 4
    }
}
