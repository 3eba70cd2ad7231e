package app.core

import android.content.Context
import info.garlalix.news.model.News

/**
 * Told of the events of the rows of a news list: a row shown, tapped or scrolled in or out, the
 * row's follow button, source or action tapped, and a news to open. Every event has the default
 * of [NewsItemDefaults]: state changes do nothing and a news opens its summary page. As a
 * [ContentListener] it hands the row events of a news row ([NewsItemState]) to the events below.
 */
interface NewsItemListener : ContentListener {
    /** A tap on the row's action button. */
    fun onStateUpdated(state: NewsItemState, position: Int) = NewsItemDefaults.onStateUpdated(state)

    /** The follow button turned to [checked]. */
    fun onStateSelected(state: NewsItemState, position: Int, checked: Boolean) = NewsItemDefaults.onStateSelected(state)

    /** A tap on the row's source name. */
    fun onSourceStateChanged(state: NewsItemState, position: Int) = NewsItemDefaults.onSourceStateChanged(state)

    fun onItemShown(state: ListItem, position: Int) = NewsItemDefaults.reportShown(state)

    fun onItemClicked(state: ListItem, position: Int) {}

    fun onItemVisibilityChanged(state: ListItem, position: Int, visible: Boolean) = NewsItemDefaults.reportVisibility(state)

    /** Opens [news], reached from the list named [from]. */
    override fun openNews(context: Context, news: News, from: String) = NewsItemDefaults.openNews(context, news, from)

    override fun onStateUpdated(item: DiffItem, position: Int) {
        if (item is NewsItemState) onStateUpdated(item, position)
    }

    override fun onStateSelected(item: DiffItem, position: Int, selected: Boolean) {
        if (item is NewsItemState) onStateSelected(item, position, selected)
    }

    override fun onSourceStateChanged(item: DiffItem, position: Int) {
        if (item is NewsItemState) onSourceStateChanged(item, position)
    }
}

/** The defaults of the row events, under the name the list listeners use. */
typealias NewsItemActions = NewsItemDefaults
