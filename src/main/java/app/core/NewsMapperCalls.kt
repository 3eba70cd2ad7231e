package app.core

import info.garlalix.news.model.News

/** A Taboola recommendation as a news of the app. */
fun NewsMapper.toNews(taboola: TaboolaNews): News = taboola.toNews()
