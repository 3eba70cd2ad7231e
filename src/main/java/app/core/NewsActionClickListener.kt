/*
 * Handles taps on a news row's controls, and the action type fixed at construction picks the
 * branch: share from the overview, open, report, comment, share from the row's list, or open the
 * summary page. Every branch except 3 first sends an analytics event and then opens a dialog or
 * page with the holder's context. The row's list name comes from the holder's current item through
 * the key extension, which requires that item to be a NewsFeedItem.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import android.content.Context
import android.content.Intent
import app.core.NewsAnalytics.trackNewsClick
import app.core.NewsAnalytics.trackNewsReport
import app.core.NewsAnalytics.trackNewsShare
import info.garlalix.news.model.News

class NewsActionClickListener(
    private val holder: DelegateViewHolder,
    private val news: News,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // This branch reports the fixed list name "overview" instead of the row's own.
                trackNewsShare("overview")
                ShareNewsDialog(holder.context, news, "overview").show()
            }
            1 -> {
                val item = holder.getItem()
                val context = holder.context
                trackNewsClick(news, item.key)

                // Taboola news opens its link by URL, while other news passes the whole news
                // object to the detail page in an intent.
                if (news.isTaboola()) {
                    DetailActivity.openUrl(context, news.link, false)
                } else {
                    openNewsDetail(context, holder.getItem())
                }
            }
            2 -> {
                trackNewsReport(holder.getItem().key)
                NewsMoreDialog(holder.context, news, holder.getItem().key).show()
            }
            3 -> {
                AppConfig.openComment(view.context, holder.getItem().key, news, null)
            }
            4 -> {
                trackNewsShare(holder.getItem().key)
                ShareNewsDialog(holder.context, news, holder.getItem().key).show()
            }
            else -> {
                // Any action type above 4, or a negative one, lands here.
                trackNewsClick(news, holder.getItem().key)
                NewsNotifier.startSummaryActivity(holder.context, news, holder.getItem().key, false)
            }
        }
    }
}

/** The list a feed row came from, which the events report and the opened page is told. */
private val Any.key: String
    get() = (this as NewsFeedItem).from.orEmpty()

/** Opens the in-app detail page of the row's news. */
private fun openNewsDetail(context: Context, item: Any) {
    val intent = Intent(context, DetailActivity::class.java)
    ActivityTracker2.putNews(intent, (item as NewsFeedItem).news)
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
    // or Android refuses the launch.
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
