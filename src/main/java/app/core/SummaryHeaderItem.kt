package app.core

import info.garlalix.news.model.News

/** The summary page's first row: the news itself, drawn as the page's header (its view type tests TopicHeaderItem). */
class SummaryHeaderItem(news: News) : NewsItemState(news, from = "overview"), TopicHeaderItem
