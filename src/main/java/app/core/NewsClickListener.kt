package app.core

import android.view.View
import info.garlalix.news.model.News

/**
 * The click on a news row or its image. Kind 2, a row of the notification news list, opens the
 * row's news through the list's handler. Other kinds are those of [CardClickListener]
 * on (news, handler, view holder), e.g. kind 1 for a summary news image.
 */
class NewsClickListener private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : View.OnClickListener {

    constructor(news: News, handler: DelegatingHolder, holder: DelegateViewHolder, kind: Int) :
        this(news, handler, holder, null, kind)

    constructor(kind: Int, item: NewsItemState, news: News, handler: DelegatingHolder, holder: DelegateViewHolder) :
        this(item, news, handler, holder, kind)

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                // An unread news is marked read (read history) and its row drawn again as read,
                // then it opens as from the Notify page.
                val item = first as NewsItemState
                val news = second as News
                val handler = third as DelegatingHolder
                val holder = fourth as DelegateViewHolder
                if (!news.isRead) {
                    AppHelper.markRead(view.context, item)
                    news.isRead = true
                    holder.bindingAdapter?.notifyItemChanged(holder.bindingAdapterPosition)
                }
                handler.openNews(view.context, news, FollowViewModel.followTag)
            }
            else -> CardClickListener(first, second, third, kind).onClick(view)
        }
    }
}
