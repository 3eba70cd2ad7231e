/*
 * Applied to an Intent, copies each non-null field into it as an extra and leaves the keys of null
 * fields absent; the news goes through ActivityTracker2.putNews.
 */
package app.core

import android.content.Intent
import info.garlalix.news.model.News

/**
 * Puts the news and push notification extras into a splash intent.
 */
class SplashIntentExtras(
    val news: News?,
    val pushId: Int?,
    val pushType: String?,
    val clickArea: String?,
    val ifMax: Boolean?,
    val scene: String?,
    val isConversation: Boolean?
): (Intent) -> Unit {
    /**
     * ifMax is stored as the string "y" or "n", while isConversation stays a boolean extra; e.g.
     * an ifMax of true puts "if_max"="y".
     */
    override fun invoke(intent: Intent)  {
        news?.let { ActivityTracker2.putNews(intent, it) }

        pushId?.let { intent.putExtra("push_id", it) }
        pushType?.let { intent.putExtra("push_type", it) }
        clickArea?.let { intent.putExtra("click_area", it) }
        ifMax?.let { intent.putExtra("if_max", if (it) "y" else "n") }
        scene?.let { intent.putExtra("scene", it) }
        isConversation?.let { intent.putExtra("is_conv", it) }
    }
}
