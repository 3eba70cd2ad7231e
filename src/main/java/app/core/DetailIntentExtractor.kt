/*
 * Reads one value from the DetailActivity intent. Kind 0 returns the news link, then the "link"
 * extra, then an empty string. Other kinds return "isOurNews", defaulting to true.
 */
package app.core

import com.elteren.news.radar.ui.home.detail.DetailActivity

class DetailIntentExtractor(val activity: DetailActivity, val kind: Int) :
    Function0<Any> {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val news = ActivityTracker2.getNews(activity.intent)
                return news?.link ?: activity.intent.getStringExtra("link") ?: ""
            }
            else -> {
                return activity.intent.getBooleanExtra("isOurNews", true)
            }
        }
    }
}
