package app.core

import android.view.View
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.model.News

/**
 * actionType picks the action. Any value outside 0 to 4 opens the summary screen.
 */
class NewsActionClickListener(
    private val holder: DelegateViewHolder<NewsFeedItem>,
    private val news: News,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // This share uses the fixed source "overview" rather than the item key.
                trackNewsShare("overview")
                ShareNewsDialog(holder.context, news, "overview").show()
            }
            1 -> {
                val item = holder.getItem()
                val context = holder.context
                trackNewsClick(news, item.key)

                // Taboola items open their link as a URL instead of the in-app detail.
                if (news.isTaboola) {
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
                // The clicked view's context is used here, while the other branches use the
                // holder's.
                CommentActivity.open(view.context, holder.getItem().key, news, null)
            }
            4 -> {
                trackNewsShare(holder.getItem().key)
                ShareNewsDialog(holder.context, news, holder.getItem().key).show()
            }
            else -> {
                trackNewsClick(news, holder.getItem().key)
                SummaryActivity.startSummaryActivity(holder.context, news, holder.getItem().key, false)
            }
        }
    }
}
