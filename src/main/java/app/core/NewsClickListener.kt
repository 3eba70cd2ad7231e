package app.core

import android.view.View
import info.garlalix.news.model.News

/**
 * The click on a news row or its image. Kind 2, a row of the notification news list, hands the
 * row's state and position to the list's handler. Other kinds are those of [CardClickListener]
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
                val item = first as NewsItemState
                val handler = third as DelegatingHolder
                val holder = fourth as DelegateViewHolder
                handler.onStateUpdated(item, holder.bindingAdapterPosition)
            }
            else -> CardClickListener(first, second, third, kind).onClick(view)
        }
    }
}
