package info.garlalix.news.datasource.local

import app.core.CommentLikeDao
import app.core.EntityUpdateAdapter
import app.core.ImpressionDurationTracker
import app.core.NewsBookmarkDao
import app.core.NewsCacheDao
import app.core.NewsCategoryDao
import app.core.NewsDatabaseCallback
import app.core.NewsLikeDao
import app.core.NewsMigration
import app.core.NewsNotInterestedDao
import app.core.NewsPushDao
import app.core.NewsReadDao
import app.core.NewsSourceDao
import app.core.NewsTrendingDao
import app.core.NotiMentionsDao
import app.core.SearchHistoryDao
import app.core.TaboolaNewsCacheDao
import app.core.TaboolaNewsReadDao
import app.core.TaboolaNewsTrendingDao
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Declares the fifteen DAO accessors. NewsDatabase_Impl creates each DAO lazily, once per database
 * instance.
 */
abstract class NewsDatabase : RoomDatabase() {
    abstract fun notiMentionsDao(): NotiMentionsDao

    abstract fun newsBookmarkDao(): NewsBookmarkDao

    abstract fun newsCacheDao(): NewsCacheDao

    abstract fun newsReadDao(): NewsReadDao

    abstract fun taboolaNewsTrendingDao(): TaboolaNewsTrendingDao

    abstract fun commentLikeDao(): CommentLikeDao

    abstract fun newsTrendingDao(): NewsTrendingDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun newsLikeDao(): NewsLikeDao

    abstract fun newsNotInterestedDao(): NewsNotInterestedDao

    abstract fun taboolaNewsCacheDao(): TaboolaNewsCacheDao

    abstract fun newsPushDao(): NewsPushDao

    abstract fun newsCategoryDao(): NewsCategoryDao

    abstract fun newsSourceDao(): NewsSourceDao

    abstract fun taboolaNewsReadDao(): TaboolaNewsReadDao

    /** The bookmark DAO, as the bookmark screens name it. */
    fun bookmarkDao(): NewsBookmarkDao = newsBookmarkDao()

    /** The DAO of the saved (trending) sponsored stories, TaboolaNewsTrendingEntity. */
    fun taboolaNewsDao(): TaboolaNewsTrendingDao = taboolaNewsTrendingDao()

    /** The read-history DAO, as the read marker names it. */
    fun readNewsDao(): NewsReadDao = newsReadDao()

    /**
     * The bookmark DAO in the shape the bookmark screen's delete uses: context is this database and
     * sink the delete-by-newsId adapter of NewsBookmarkEntity (EntityUpdateAdapter kind 2).
     */
    fun impressionDurationTracker(): ImpressionDurationTracker = ImpressionDurationTracker(0).also {
        it.context = this
        it.sink = EntityUpdateAdapter(this, 2)
    }

    /** The DAO of the news the user marked trending. */
    fun trendingNewsDao(): NewsTrendingDao = newsTrendingDao()

    /** Called by the open delegate: the database is ready and its tables may be observed. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /** Called by the open delegate once the tables of a new database are created. */
    fun onCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Called by the open delegate after a destructive migration dropped every table. */
    fun onDestroyed(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /**
     * MIGRATION_3_4 supplies the only 3→4 step. The list in NewsDatabase_Impl.f jumps from 2→3 to
     * 4→5, so upgrades from version 3 or earlier depend on it.
     */
    companion object {
        @JvmField
        @Volatile
        var INSTANCE: NewsDatabase? = null

        @JvmField
        val callback: NewsDatabaseCallback = NewsDatabaseCallback(14)

        // Manual migration from schema version 3 to 4
        @JvmField
        val MIGRATION_3_4: NewsMigration = NewsMigration(3, 4, 12)

        /** The one news database, built on first use. */
        @JvmStatic
        fun getDb(context: Context): NewsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, NewsDatabase::class.java, "database-news")
                    .addMigrations(MIGRATION_3_4)
                    .addCallback(callback)
                    .build()
                    .also { INSTANCE = it }
            }
    }

    /** The DAO of the read history. */
    fun readHistoryRepository(): NewsReadDao = newsReadDao()
}
