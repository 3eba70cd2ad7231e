/*
 * Runs after the ad step ends, whether or not an ad was shown, and opens the detail screen for the
 * news through the activity's detailLauncher. Action 0 logs a read-full event and may fire a
 * milestone event. Any other action logs a video-click event instead.
 */
package app.core

import android.content.Intent
import com.renrafen.lib.appusage.AppUseInfo
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.model.News
import java.time.Duration

/** Opens the news detail page once the ad flow is done and logs the matching click events. */
class NewsClickAction(
    val activity: SummaryActivity,
    val news: News,
    val action: Int
) : AdShowCallback() {

    override fun onAdFinished(shown: Boolean) {
        // Every action other than 0 takes the video branch, which has no counter or milestones.
        when (action) {
            0 -> {
                val intent = Intent(activity, DetailActivity::class.java)
                IntentUtils.putNews(intent, news)
                EventLogger.logEvent(AppEnv.getContext(), "news_overview_read_full")
                if (AppEnv.shouldTrack("news_overview_read_full")) {
                    // The read-full counter lives in prefs. Milestone events fire only when it
                    // reaches exactly 3, 5 or 7, so each one fires at most once while the counter
                    // keeps growing.
                    val count = AppEnv.getPrefs().getInt("news_overview_read_full") + 1
                    AppEnv.getPrefs().putInt(count, "news_overview_read_full")
                    val installTime = AppUseInfo.getInstance().installTime
                    // Milestone events are only reported during the first 48 hours after install
                    if (Duration.ofMillis(System.currentTimeMillis() - installTime).toHours() < 48L) {
                        when (count) {
                            3 -> EventLogger.logEvent(AppEnv.getContext(), "adrise_adimp_96s_nel_30_1")
                            5 -> EventLogger.logEvent(AppEnv.getContext(), "adrise_adimp_96s_nel_50_1")
                            7 -> EventLogger.logEvent(AppEnv.getContext(), "adrise_adimp_96s_nel_70_1")
                        }
                    } else {
                        // Once the window has passed, the stored counter is removed instead of
                        // growing further, and no milestone can fire after that.
                        AppEnv.getPrefs().remove("news_overview_read_full")
                    }
                }
                // Launching comes last and happens whatever the tracking branch did.
                activity.detailLauncher.launch(intent)
            }
            else -> {
                val intent = Intent(activity, DetailActivity::class.java)
                IntentUtils.putNews(intent, news)
                EventLogger.logEvent(AppEnv.getContext(), "news_overview_video_click")
                activity.detailLauncher.launch(intent)
            }
        }
    }
}
