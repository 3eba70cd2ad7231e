package app.core

import info.garlalix.news.datasource.local.NewsDatabase

/** Gives the news database from the analytics hub: `import app.core.NewsDatabaseAccess.database`. */
object NewsDatabaseAccess {
    /** The app's news database, opened on first use. */
    fun Analytics.database(): NewsDatabaseHandle = NewsDatabaseHandle(NewsDatabase.getDb(appContext()))
}
