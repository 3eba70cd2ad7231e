/*
 * Maps the statuses the auction server may answer with to short reason phrases, falling back to
 * "HTTP <code>" for any other (418 gives "HTTP 418"); format wraps that text into the
 * empty-response log line.
 */
package app.core

/** Log text for an HTTP status the auction server answered with. */
object HttpStatusMessages {
    @JvmStatic
    fun describe(status: Int): String = when (status) {
        200 -> "OK"
        204 -> "No Content"
        400 -> "Bad Request"
        401 -> "Unauthorized"
        403 -> "Forbidden"
        404 -> "Not Found"
        408 -> "Request Timeout"
        429 -> "Too Many Requests"
        500 -> "Internal Server Error"
        502 -> "Bad Gateway"
        503 -> "Service Unavailable"
        504 -> "Gateway Timeout"
        else -> "HTTP $status"
    }

    @JvmStatic
    fun format(description: String): String = "Empty response from server: $description"
}
