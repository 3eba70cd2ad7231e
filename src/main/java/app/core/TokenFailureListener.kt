package app.core

import com.google.android.gms.tasks.OnFailureListener

/** Logs a failed token refresh started by [task]. */
class TokenFailureListener(private val task: DispatchTask3) : OnFailureListener {
    override fun onFailure(e: Exception) {
        TokenRefresher.logger.e("Failed to refresh token; will retry later", e)
    }
}
