package app.core

import android.content.Intent

/** Tells launches from pushes apart from other launches, for FeedStartManager's reports. */
object PushHandlerController {

    /**
     * True for every push referrer; the splash screen, the widgets and the new user's location
     * step are not pushes.
     */
    @JvmStatic
    fun handler(channel: PushChannel2): Boolean = when (channel) {
        PushChannel2.SPLASH,
        PushChannel2.WEATHER_WIDGET,
        PushChannel2.NEWS_WIDGET,
        PushChannel2.NEW_USER_LOCATION -> false
        else -> true
    }

    /**
     * True when a push was opened from the lock-screen page its full-screen intent showed, which
     * marks the intent with is_lock_screen.
     */
    @JvmStatic
    fun isDisLike(channel: PushChannel2, intent: Intent?): Boolean =
        handler(channel) && intent?.getBooleanExtra("is_lock_screen", false) == true
}
