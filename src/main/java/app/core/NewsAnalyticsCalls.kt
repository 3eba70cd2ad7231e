package app.core

import info.garlalix.news.model.News

// Tracking calls of the list rows, under the names the rows use, on the events of NewsAnalytics.

/** The like button of a summary, shown in [from]. */
fun NewsAnalytics.trackClick(from: String) = trackNewsLike(from)

/** The list of [channel] is refreshed by a tap on its tab. */
fun NewsAnalytics.trackRefresh(channel: String?) = trackStreamRefresh(channel.orEmpty(), "click")

/** A news opened from [from]. */
fun NewsAnalytics.trackNewsOpen(news: News, from: String) = trackNewsClick(news, from)
