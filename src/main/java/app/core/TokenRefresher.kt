package app.core

import android.os.Handler
import android.os.HandlerThread
import com.google.android.gms.common.logging.Logger

/**
 * Refreshes the signed-in user's token of a Firebase app on a background thread: [schedule]
 * posts the refresh task after a delay.
 */
class TokenRefresher(private val appName: String) {
    private val handler: Handler by lazy {
        val thread = HandlerThread("TokenRefresher", 10)
        thread.start()
        Handler(thread.looper)
    }

    private val task = DispatchTask3(this, appName)

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(task)
        handler.postDelayed(task, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(task)
    }

    companion object {
        @JvmField
        val logger = Logger("TokenRefresher", "FirebaseAuth:")
    }
}
