package app.core

import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews

/** A Taboola recommendation as a news of the app. */
fun NewsMapper.toNews(taboola: TaboolaNews): News = taboola.toNews()
