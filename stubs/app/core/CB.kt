// Stands in for CB, the R8 name of the bidding kit's bid-status statics.
package app.core

object CB {
    /** The bid status of an HTTP status: 1 success, 2 no bid, 3 bad request, 4 timeout, 5 unknown. */
    @JvmStatic
    fun b(httpStatus: Int): Int = when (httpStatus) {
        200 -> 1
        204 -> 2
        400 -> 3
        408 -> 4
        else -> 5
    }

    /** The error text of a bid status. */
    @JvmStatic
    fun a(status: Int): String = when (status) {
        1 -> "Bid request succeeded"
        2 -> "No bid"
        3 -> "Bad bid request"
        4 -> "Bid request timed out"
        else -> "Unknown bid error"
    }
}
