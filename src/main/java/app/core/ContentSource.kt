package app.core

import info.garlalix.news.model.News

/** The news shown in the short-video slot of a feed, and the feed source it is shown under. */
data class ContentSource(@JvmField val news: News, @JvmField val source: String) {

    /** Builds the slot's entry of the day for a feed source. */
    class Loader {
        suspend fun load(source: String): ContentSource = WidgetHelper.kindZero.loadShortTvNews(source)
    }

    companion object {
        @JvmField
        val instance = Loader()
    }
}
