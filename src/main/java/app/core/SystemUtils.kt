package app.core

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.renrafen.lib.config.GlobalConfig

/** Device states and system screens the push and settings code use. */
object SystemUtils {
    /** Whether the screen is on. */
    @JvmStatic
    fun isScreenOn(context: Context): Boolean = ScreenUtils.isScreenInteractive(context)

    /** The intent that opens the system's notification settings of this app, as a new task. */
    @JvmStatic
    fun createNotificationSettingIntent(): Intent {
        val context = GlobalConfig.getInstance().globalContext
        val intent = if (Build.VERSION.SDK_INT >= 26) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", context.packageName, null))
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

/** Whether the user is at the device: the screen is on and not locked. */
fun isUserPresent(): Boolean? = AppUtils3.isUserPresent(GlobalConfig.getInstance().globalContext)

/** [dp] density-independent pixels in pixels, as the push image corners are rounded by. */
fun failCacheTime(dp: Int): Float = DisplayUtil.dpToPx(dp)

/** This many density-independent pixels in pixels. */
fun Int.dpToPx(): Float = DisplayUtil.dpToPx(this)
