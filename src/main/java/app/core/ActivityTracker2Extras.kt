package app.core

import android.content.Intent
import info.garlalix.news.model.News

/** Puts [news] in [intent] as the screen it opens reads it back (see ActivityTracker2.getNews). */
fun putNewsExtra(intent: Intent, news: News) = ActivityTracker2.putNews(intent, news)
