package app.core

import android.widget.TextView
import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews
import kotlinx.coroutines.launch

/** What a tap on a news row's buttons does to the news. */
object NewsActions {
    /**
     * Toggles the like of [news]: the count and the like button change at once, then the server is
     * told. [from] names the list the button sits in.
     */
    @JvmStatic
    fun likeNews(likeView: TextView, news: News, from: String?) {
        news.isLike = !news.isLike
        news.likeCount = (news.likeCount + if (news.isLike) 1 else -1).coerceAtLeast(0)
        likeView.isSelected = news.isLike
        likeView.text = AppUtils2.formatCount(news.likeCount)
        val isLike = if (news.isLike) 1 else 0
        Analytics.appScope.launch {
            Analytics.newsApi().likeNews(isLike, news.id, Analytics.settings().languageCode())
        }
    }

    /** Marks a partner news as read and tells the lists showing it. */
    @JvmStatic
    fun recordClick(news: TaboolaNews) {
        news.isRead = true
        SharedEventBus.flowFor(TaboolaNewsChangeEvent::class.java)
            .post(TaboolaNewsChangeEvent(NewsChangeType.IS_READ, news))
    }
}
