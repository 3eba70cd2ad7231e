// Stands in for Z4, the R8 name of the ad SDK's logger.
package app.core

import android.util.Log

object Z4 {
    /** Logs [message] (and [error]) at debug level. */
    @JvmStatic
    fun b(message: String, error: Throwable?) {
        Log.d("AdSdk", message, error)
    }
}
