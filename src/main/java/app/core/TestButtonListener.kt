/*
 * Maps a test screen button's index to an action: most indexes send a named test notification
 * through the activity, and any index outside 0 to 10 sends the morning news one.
 */
package app.core

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.applovin.sdk.AppLovinSdk
import com.elteren.news.radar.ui.test.TestActivity
import kotlinx.coroutines.launch

class TestButtonListener(private val activity: TestActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> activity.sendTestNotification("resident_news_push")
            1 -> activity.sendTestNotification("evening_news_push")
            2 -> activity.sendTestNotification("unlock_news_push")
            3 -> {
                // The refresh runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.refreshTestCoroutine()
                }
            }
            4 -> activity.sendTestNotification("period_news_push")
            5 -> {
                // With push disabled the FCM test is skipped; otherwise it runs in the app-wide
                // scope, which is not tied to the activity.
                if (AppUtils2.pushEnabled().not()) {
                    return
                }
                Analytics.appScope.launch {
                    activity.fcmTestPush()
                }
            }
            6 -> activity.sendTestNotification("unlock_short_tv")
            7 -> AppLovinSdk.getInstance(activity).showMediationDebugger()
            8 -> activity.sendTestNotification("exit_news_push")
            9 -> activity.sendTestNotification("extreme_weather_push")
            10 -> activity.sendTestNotification("today_weather_push")
            else -> activity.sendTestNotification("morning_news_push")
        }
    }
}
