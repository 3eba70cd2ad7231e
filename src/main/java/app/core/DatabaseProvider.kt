package app.core

import info.garlalix.news.datasource.local.NewsDatabase

/** The app's news database, as the start-up maintenance reaches it. */
object DatabaseProvider {
    @JvmStatic
    fun get(): NewsDatabase = NewsDatabase.getDb(Analytics.application())
}

/** The news marked "not interested", which the maintenance purges once they are two days old. */
val NewsDatabase.dao: NewsNotInterestedDao
    get() = newsNotInterestedDao()
