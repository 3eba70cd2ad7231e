/*
 * Reloads whether the shown news item is bookmarked, stores that on the item, and sets the view's
 * left icon to the selected or plain bookmark drawable to match.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

class BookmarkIconUpdate(
    private val holder: SummaryMorePopup,
    private val bookmarkView: AppCompatTextView
) {
    suspend fun update() {
        val news = holder.news
        news.isBookmark = Analytics.getNewsRepository().isNewsBookmarked(news.id)
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(
            if (news.isBookmark) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark,
            0,
            0,
            0
        )
    }
}
