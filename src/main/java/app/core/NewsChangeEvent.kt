/*
 * Pairs a changed News item with the kind of change.
 */
package app.core

import info.garlalix.news.model.News

data class NewsChangeEvent(
    val type: NewsChangeType,
    val news: News
)
