/*
 * Fills an intent with a pushed news item and its push details, for use wherever an (Intent) ->
 * Unit configuration block is expected.
 */
package app.core

import android.content.Intent
import info.garlalix.news.model.News

class PushIntentConfigurer(
    private val news: News,
    private val pushType: String?,
    private val pushId: Int,
    private val ifMax: Boolean?,
    private val scene: String
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        ActivityTracker2.putNews(intent, news)
        intent.putExtra("push_type", pushType)
        intent.putExtra("push_id", pushId)
        intent.putExtra("click_area", "dislike")
        // if_max is written only when it is known: true gives "y" and false gives "n".
        ifMax?.let { intent.putExtra("if_max", if (it) "y" else "n") }
        intent.putExtra("scene", scene)
    }
}
