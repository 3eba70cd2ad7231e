package app.core

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

/**
 * The weather page's news list as its rows and buttons see it: the activity it sits in, the
 * launcher that opens a news summary, and the drawable shown while a news image loads or when it
 * fails.
 */
class WeatherNewsScreen(
    val activity: FragmentActivity,
    val launchSummary: ActivityResultLauncher<Intent>,
    val icon: Drawable?,
) {
    /** The header image uses the same stand-in drawable as the rows. */
    val placeholder: Drawable? get() = icon
}
