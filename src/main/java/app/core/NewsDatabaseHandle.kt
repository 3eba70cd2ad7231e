package app.core

import info.garlalix.news.datasource.local.NewsDatabase

/** The app's news database, as [Analytics.database] gives it. */
class NewsDatabaseHandle(@JvmField val roomDb: NewsDatabase)
