package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager

object PushUtil {
    /**
     * The broadcast sent when the user swipes a push away. The package is set so only this app
     * receives it; [requestCode] keeps one PendingIntent per push.
     */
    @JvmStatic
    fun deletePendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        intent.setPackage(context.packageName)
        val immutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getBroadcast(context, requestCode, intent, immutable or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** Whether the screen is on. */
    @JvmStatic
    fun isInteractive(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
