// Stands in for VN, the R8 name of the bidding kit's logger.
package app.core

import android.util.Log

object VN {
    private const val TAG = "BiddingKit"

    /** Logs a debug message. */
    @JvmStatic
    fun r(message: String) {
        Log.d(TAG, message)
    }

    /** Logs an error of [tag]. */
    @JvmStatic
    fun t(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }

    /** Logs an error of [tag] with its throwable. */
    @JvmStatic
    fun u(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }
}
