package app.core

import com.elteren.news.radar.R

/**
 * The built-in channels of the home tabs, listed after the news categories: [key] is the feed
 * name the tab pages are keyed by, [titleRes] the title shown. Trending is left out where the
 * trending stories are not served (AdapterBindings case 16).
 */
enum class Preferences(val key: String, val titleRes: Int) {
    FOR_YOU("ForYou", R.string.home_tab_for_you),
    LATEST("Latest", R.string.home_tab_latest),
    TRENDING("Trending", R.string.home_tab_trending),
}
