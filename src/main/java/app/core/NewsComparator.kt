package app.core

import info.garlalix.news.model.News

/** Orders news; kind 23 puts the most recently published first. */
class NewsComparator(private val kind: Int) : Comparator<News> {
    override fun compare(a: News, b: News): Int = when (kind) {
        23 -> b.publishedTime.compareTo(a.publishedTime)
        else -> throw IllegalArgumentException("No news order for kind $kind")
    }
}
