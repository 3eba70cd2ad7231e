package app.core

import android.content.Context
import android.content.Intent
import android.os.Build
import com.elteren.news.radar.push.ResidentService

/** Starts ResidentService for [scene], as a foreground service from Android 8. */
object ResidentServiceLauncher {
    @JvmStatic
    fun start(context: Context, scene: String?) {
        val intent = Intent(context, ResidentService::class.java)
        intent.putExtra("scene", scene)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            // Starting from the background can be refused; the error is recorded only.
            DebugLog.log("ResidentServiceLauncher start failed: ${e.message}")
            CrashReporter.get().recordException(e)
        }
    }
}
