package app.core

import android.app.Activity
import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity

/** Opens the main screen from the splash. */
object MainNavigator {
    /**
     * Starts MainActivity with the extras of [intent] (a push or widget launch keeps its referrer
     * and news). A launch without a referrer gets SPLASH, as after the first login.
     */
    @JvmStatic
    fun open(activity: Activity, intent: Intent) {
        val mainIntent = Intent(intent).setClass(activity, MainActivity::class.java)
        if (mainIntent.getIntExtra("zipNews.referrer", -1) < 0) {
            UiUtils.putReferrer(mainIntent, PushChannel2.SPLASH)
        }
        activity.startActivity(mainIntent)
    }
}
