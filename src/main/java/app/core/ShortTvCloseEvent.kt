/*
 * Data class wrapping a single News value, compared and hashed by it.
 */
package app.core

import info.garlalix.news.model.News

data class ShortTvCloseEvent(val news: News)
