package app.core

import info.garlalix.news.datasource.local.NewsDatabase

/** The app's news database, as [Analytics.database] gives it. */
class NewsDatabaseHandle(@JvmField val roomDb: NewsDatabase)

/** The app's news database, opened on first use. */
fun Analytics.database(): NewsDatabaseHandle = NewsDatabaseHandle(NewsDatabase.getDb(appContext()))
