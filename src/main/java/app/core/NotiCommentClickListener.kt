/*
 * Handles a tap on a mention notification row. Both kinds first report the row's item and adapter
 * position to the listener, then parse the comment's newsId. When the id is a number, kind 0 opens
 * the news summary and every other kind opens the comment page. A non-numeric newsId leaves only
 * the state update.
 */
package app.core

import android.view.View
import info.garlalix.news.datasource.network.model.NotiComment
import info.garlalix.news.model.News

internal class NotiCommentClickListener(
    private val listener: MultiTypeWrapper,
    private val holder: DelegateViewHolder,
    private val comment: NotiComment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                listener.onStateUpdated(holder.item as DiffItem, holder.bindingAdapterPosition)
                val newsId = comment.newsId.toLongOrNull()
                if (newsId != null) {
                    NewsNotifier.startSummaryActivity(
                        holder.context,
                        News.newInstance(newsId, comment.newsTitle, comment.bigImageSrc)
                            .also { it.needLoadNews = true },
                        "noti_mention",
                        false,
                    )
                }
            }
            else -> {
                listener.onStateUpdated(holder.item as DiffItem, holder.bindingAdapterPosition)
                val newsId = comment.newsId.toLongOrNull()
                if (newsId != null) {
                    // An unparseable apiTime becomes 0. The anchor is a positive replyParentId as
                    // text, so parent 42 gives "42". Zero or below falls back to replyCommentsId.
                    AppConfig.openComment(
                        context = view!!.context,
                        source = "mention",
                        news = News.createNews(
                            newsId,
                            comment.apiTime.toLongOrNull() ?: 0L,
                            comment.newsTitle,
                            comment.bigImageSrc,
                        ),
                        anchorId = comment.replyParentId.takeIf { it > 0 }?.toString() ?: comment.replyCommentsId,
                    )
                }
            }
        }
    }
}
