package app.core

import android.content.Context
import info.garlalix.news.model.News

/**
 * What a news-row listener does for the row calls it doesn't handle itself: a state change of a
 * row (updated, selected, its source tapped, ...) does nothing, and opening a news opens its
 * summary page (see ContentListener, whose defaults are the same).
 */
object NewsItemDefaults {
    @JvmStatic
    fun onStateUpdated(state: Any?) {}

    @JvmStatic
    fun onStateSelected(state: Any?) {}

    @JvmStatic
    fun onSourceStateChanged(state: Any?) {}

    @JvmStatic
    fun markChanged(state: Any?) {}

    @JvmStatic
    fun markEntered(state: Any?) {}

    @JvmStatic
    fun markApplied(state: Any?) {}

    @JvmStatic
    fun openNews(context: Context, news: News, from: String?) = DelayHelper.openNews(context, news, from)

    /** A row came into view: counted by the row itself, so nothing more to do. */
    @JvmStatic
    fun reportShown(state: Any?) = DelayHelper.onItemExposed(state)

    @JvmStatic
    fun reportVisibility(state: Any?) = DelayHelper.onItemToggle(state)

    @JvmStatic
    fun trackShown(state: Any?) = reportShown(state)

    @JvmStatic
    fun trackVisibility(state: Any?) = reportVisibility(state)
}

/** The same defaults, under the name the state listeners use. */
typealias NewsStateHelper = NewsItemDefaults
