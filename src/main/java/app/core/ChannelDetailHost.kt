package app.core

import info.garlalix.news.model.News

/**
 * The screen that owns the bottom tabs and the home feed, as the back-press and tab actions see
 * it: tab selection, the queue of popups it shows, the trending prompt and the feed page.
 */
interface ChannelDetailHost {
    fun selectTab(itemId: Int)

    fun reselectTab(itemId: Int)

    /** False while another part of the screen takes the back press first. */
    fun canHandleBack(): Boolean

    fun popupManager(): PopupQueue

    /** The name of the feed tab shown now (e.g. "ForYou"). */
    fun currentTab(): String

    /** True once the feed has content to prompt from. */
    fun isFeedReady(): Boolean

    fun trendingHelper(): TrendingPrompt

    fun feedPage(): FeedPage

    /** The popups of the screen, shown one at a time. */
    interface PopupQueue {
        val popups: List<Any>

        /** Shows the next popup that can be shown; [force] skips the waiting rules. */
        fun showNext(force: Boolean): Boolean
    }

    /** Offers a trending news item; [pendingNews] is the candidate the popup queue picks up. */
    interface TrendingPrompt {
        var pendingNews: News?

        fun tryShow(): Boolean
    }

    /** The home feed page: its view binding and list adapter. */
    interface FeedPage {
        val binding: Any

        fun adapter(): NewsFeedAdapter
    }
}
