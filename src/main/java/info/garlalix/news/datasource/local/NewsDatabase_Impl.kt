/*
 * Supplies the concrete Room database behind NewsDatabase. It hands out one lazily built instance
 * of each of the fifteen DAOs, names the fifteen tables for change tracking, builds the SQLite
 * open helper and lists the automatic migrations. Each DAO getter reads its @Volatile field first;
 * only on a miss does it lock this database, check again and build the DAO, so all callers of one
 * database share one DAO object. Some DAOs take the database in their constructor, while others
 * are assembled field by field from TaskWrapper and DaoStatement helpers bound to it.
 * clearAllTables empties every listed table in one transaction and then compacts the file.
 */
package info.garlalix.news.datasource.local

import app.core.CommentLikeDao
import app.core.DaoEntityAdapter
import app.core.TaskWrapper
import app.core.DaoStatement
import app.core.DatabaseCallback
import app.core.NewsBookmarkDao
import app.core.NewsCacheDao
import app.core.NewsCategoryDao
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
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

/**
 * getDb never names this class; Room.databaseBuilder locates it by appending _Impl to
 * NewsDatabase's name, so the class name and package must stay as they are.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier"])
public class NewsDatabase_Impl : NewsDatabase() {
  /**
   * There is one cached field per DAO. Each is null until its getter first runs and is never reset
   * afterwards.
   */
  @Volatile
  private var newsCategoryDaoInstance: NewsCategoryDao? = null

  @Volatile
  private var newsReadDaoInstance: NewsReadDao? = null

  @Volatile
  private var searchHistoryDaoInstance: SearchHistoryDao? = null

  @Volatile
  private var newsCacheDaoInstance: NewsCacheDao? = null

  @Volatile
  private var newsPushDaoInstance: NewsPushDao? = null

  @Volatile
  private var newsLikeDaoInstance: NewsLikeDao? = null

  @Volatile
  private var newsSourceDaoInstance: NewsSourceDao? = null

  @Volatile
  private var newsBookmarkDaoInstance: NewsBookmarkDao? = null

  @Volatile
  private var newsNotInterestedDaoInstance: NewsNotInterestedDao? = null

  @Volatile
  private var newsTrendingDaoInstance: NewsTrendingDao? = null

  @Volatile
  private var taboolaNewsCacheDaoInstance: TaboolaNewsCacheDao? = null

  @Volatile
  private var taboolaNewsReadDaoInstance: TaboolaNewsReadDao? = null

  @Volatile
  private var taboolaNewsTrendingDaoInstance: TaboolaNewsTrendingDao? = null

  @Volatile
  private var commentLikeDaoInstance: CommentLikeDao? = null

  @Volatile
  private var notiMentionsDaoInstance: NotiMentionsDao? = null

  /**
   * This read is the lock-free fast path. If two threads miss together, the second one to enter
   * synchronized sees the first one's instance and returns it, so NotiMentionsDao(this) runs once
   * per database. The other getters follow the same pattern.
   */
  public override fun notiMentionsDao(): NotiMentionsDao {
    notiMentionsDaoInstance?.let { return it }
    synchronized(this) {
      if (notiMentionsDaoInstance == null) {
        notiMentionsDaoInstance = NotiMentionsDao(this)
      }
      return notiMentionsDaoInstance!!
    }
  }

  /**
   * bookmarkDao() in NewsDatabase returns this same instance. impressionDurationTracker() does not
   * go through this getter and builds a new object on each call.
   */
  public override fun newsBookmarkDao(): NewsBookmarkDao {
    newsBookmarkDaoInstance?.let { return it }
    synchronized(this) {
      if (newsBookmarkDaoInstance == null) {
        newsBookmarkDaoInstance = NewsBookmarkDao(this)
      }
      return newsBookmarkDaoInstance!!
    }
  }

  /**
   * Every field is set before the volatile write publishes the DAO, so no thread reaching the fast
   * path sees a partly assembled instance.
   */
  public override fun newsCacheDao(): NewsCacheDao {
    newsCacheDaoInstance?.let { return it }
    synchronized(this) {
      if (newsCacheDaoInstance == null) {
        val dao = NewsCacheDao(0)
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 18)
        dao.statement = DaoStatement(this, 23)
        newsCacheDaoInstance = dao
      }
      return newsCacheDaoInstance!!
    }
  }

  /**
   * readNewsDao() and readHistoryRepository() in NewsDatabase both delegate here, so they share
   * this one instance.
   */
  public override fun newsReadDao(): NewsReadDao {
    newsReadDaoInstance?.let { return it }
    synchronized(this) {
      if (newsReadDaoInstance == null) {
        newsReadDaoInstance = NewsReadDao(this)
      }
      return newsReadDaoInstance!!
    }
  }

  /**
   * taboolaNewsDao() in NewsDatabase returns this same instance.
   */
  public override fun taboolaNewsTrendingDao(): TaboolaNewsTrendingDao {
    taboolaNewsTrendingDaoInstance?.let { return it }
    synchronized(this) {
      if (taboolaNewsTrendingDaoInstance == null) {
        val dao = TaboolaNewsTrendingDao()
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 20)
        dao.statement = DaoStatement(this, 24)
        taboolaNewsTrendingDaoInstance = dao
      }
      return taboolaNewsTrendingDaoInstance!!
    }
  }

  /**
   * Observers are notified by table name, so these fifteen names must match the tables the DAOs
   * query. No shadow tables or views are declared, so both maps are empty. NewsDatabase.onOpened
   * passes the opened database to this tracker through internalInitInvalidationTracker.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: HashMap<String, String> = HashMap(0)
    val viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, shadowTablesMap, viewTables, "NewsCategoryEntity",
        "NewsSourceEntity", "NewsReadEntity", "SearchHistoryEntity", "NewsCacheEntity",
        "NewsPushEntity", "NewsLikeEntity", "NewsBookmarkEntity", "NewsNotInterestedEntity",
        "NewsTrendingEntity", "TaboolaNewsCacheEntity", "TaboolaNewsReadEntity",
        "TaboolaNewsTrendingEntity", "CommentLikeEntity", "NotiMentionsEntity")
  }

  /**
   * RoomOpenHelper checks the identity hash stored in the database file against the expected
   * hashes given here. Creation, migration and open events go through DatabaseCallback. The actual
   * helper comes from the factory in config, so the SQLite backend is whatever the builder
   * configured.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, DatabaseCallback(this),
        "dc9237bf9d6b37abde3da474819e2d1e", "e9adb61f127b78415689853c8f51898b")
    val __sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(__sqliteConfig)
    return _helper
  }

  /**
   * These five steps join with NewsDatabase.MIGRATION_3_4, which getDb adds, to form one chain. A
   * version-1 file goes from 1 to 2 to 3 here, from 3 to 4 through the manual migration, then from
   * 4 to 5, 6 and 7 here. getDb sets no destructive fallback, so removing any step leaves Room no
   * upgrade path across that version.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return Arrays.asList<Migration>(NewsMigration(1, 2, 13), NewsMigration(2, 3, 14),
        NewsMigration(4, 5, 15), NewsMigration(5, 6, 16), NewsMigration(6, 7, 17))
  }

  /**
   * None of the automatic migrations above needs a spec, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Every DAO maps to an empty list, meaning none of them requires a type converter when the
   * database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    val noConverters: List<Class<*>> = Collections.emptyList()
    _typeConvertersMap.put(NewsCategoryDao::class.java, noConverters)
    _typeConvertersMap.put(NewsReadDao::class.java, noConverters)
    _typeConvertersMap.put(SearchHistoryDao::class.java, noConverters)
    _typeConvertersMap.put(NewsCacheDao::class.java, noConverters)
    _typeConvertersMap.put(NewsPushDao::class.java, noConverters)
    _typeConvertersMap.put(NewsLikeDao::class.java, noConverters)
    _typeConvertersMap.put(NewsSourceDao::class.java, noConverters)
    _typeConvertersMap.put(NewsBookmarkDao::class.java, noConverters)
    _typeConvertersMap.put(NewsNotInterestedDao::class.java, noConverters)
    _typeConvertersMap.put(NewsTrendingDao::class.java, noConverters)
    _typeConvertersMap.put(TaboolaNewsCacheDao::class.java, noConverters)
    _typeConvertersMap.put(TaboolaNewsReadDao::class.java, noConverters)
    _typeConvertersMap.put(TaboolaNewsTrendingDao::class.java, noConverters)
    _typeConvertersMap.put(CommentLikeDao::class.java, noConverters)
    _typeConvertersMap.put(NotiMentionsDao::class.java, noConverters)
    return _typeConvertersMap
  }

  /**
   * This DAO and NewsNotInterestedDao are the only ones given two DaoStatement helpers, statement
   * and secondStatement.
   */
  public override fun commentLikeDao(): CommentLikeDao {
    commentLikeDaoInstance?.let { return it }
    synchronized(this) {
      if (commentLikeDaoInstance == null) {
        val dao = CommentLikeDao()
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 1)
        dao.statement = DaoStatement(this, 0)
        dao.secondStatement = DaoStatement(this, 1)
        commentLikeDaoInstance = dao
      }
      return commentLikeDaoInstance!!
    }
  }

  /**
   * trendingNewsDao() in NewsDatabase returns this same instance.
   */
  public override fun newsTrendingDao(): NewsTrendingDao {
    newsTrendingDaoInstance?.let { return it }
    synchronized(this) {
      if (newsTrendingDaoInstance == null) {
        val dao = NewsTrendingDao(0)
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 5)
        dao.entityAdapter = DaoEntityAdapter(this, 2)
        DaoStatement(this, 3)
        newsTrendingDaoInstance = dao
      }
      return newsTrendingDaoInstance!!
    }
  }

  public override fun searchHistoryDao(): SearchHistoryDao {
    searchHistoryDaoInstance?.let { return it }
    synchronized(this) {
      if (searchHistoryDaoInstance == null) {
        val dao = SearchHistoryDao()
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 6)
        dao.statement = DaoStatement(this, 4)
        searchHistoryDaoInstance = dao
      }
      return searchHistoryDaoInstance!!
    }
  }

  public override fun newsLikeDao(): NewsLikeDao {
    newsLikeDaoInstance?.let { return it }
    synchronized(this) {
      if (newsLikeDaoInstance == null) {
        newsLikeDaoInstance = NewsLikeDao(this)
      }
      return newsLikeDaoInstance!!
    }
  }

  public override fun newsNotInterestedDao(): NewsNotInterestedDao {
    newsNotInterestedDaoInstance?.let { return it }
    synchronized(this) {
      if (newsNotInterestedDaoInstance == null) {
        val dao = NewsNotInterestedDao()
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 8)
        dao.statement = DaoStatement(this, 6)
        dao.secondStatement = DaoStatement(this, 7)
        newsNotInterestedDaoInstance = dao
      }
      return newsNotInterestedDaoInstance!!
    }
  }

  public override fun taboolaNewsCacheDao(): TaboolaNewsCacheDao {
    taboolaNewsCacheDaoInstance?.let { return it }
    synchronized(this) {
      if (taboolaNewsCacheDaoInstance == null) {
        taboolaNewsCacheDaoInstance = TaboolaNewsCacheDao(this)
      }
      return taboolaNewsCacheDaoInstance!!
    }
  }

  public override fun newsPushDao(): NewsPushDao {
    newsPushDaoInstance?.let { return it }
    synchronized(this) {
      if (newsPushDaoInstance == null) {
        newsPushDaoInstance = NewsPushDao(this)
      }
      return newsPushDaoInstance!!
    }
  }

  public override fun newsCategoryDao(): NewsCategoryDao {
    newsCategoryDaoInstance?.let { return it }
    synchronized(this) {
      if (newsCategoryDaoInstance == null) {
        val dao = NewsCategoryDao()
        dao.db = this
        dao.insertAdapter = TaskWrapper(this, 11)
        dao.statement = DaoStatement(this, 15)
        newsCategoryDaoInstance = dao
      }
      return newsCategoryDaoInstance!!
    }
  }

  public override fun newsSourceDao(): NewsSourceDao {
    newsSourceDaoInstance?.let { return it }
    synchronized(this) {
      if (newsSourceDaoInstance == null) {
        newsSourceDaoInstance = NewsSourceDao(this)
      }
      return newsSourceDaoInstance!!
    }
  }

  public override fun taboolaNewsReadDao(): TaboolaNewsReadDao {
    taboolaNewsReadDaoInstance?.let { return it }
    synchronized(this) {
      if (taboolaNewsReadDaoInstance == null) {
        taboolaNewsReadDaoInstance = TaboolaNewsReadDao(this)
      }
      return taboolaNewsReadDaoInstance!!
    }
  }

  /**
   * Refuses to run on the main thread; assertNotMainThread throws there unless the builder allowed
   * main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // The fifteen deletes commit together or not at all. If any execSQL throws,
      // setTransactionSuccessful is skipped and endTransaction rolls everything back.
      super.beginTransaction()
      for (table in arrayOf("NewsCategoryEntity", "NewsSourceEntity", "NewsReadEntity",
          "SearchHistoryEntity", "NewsCacheEntity", "NewsPushEntity", "NewsLikeEntity",
          "NewsBookmarkEntity", "NewsNotInterestedEntity", "NewsTrendingEntity",
          "TaboolaNewsCacheEntity", "TaboolaNewsReadEntity", "TaboolaNewsTrendingEntity",
          "CommentLikeEntity", "NotiMentionsEntity")) {
        _db.execSQL("DELETE FROM `$table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint and VACUUM run in finally, so they also run after a failed delete. The
      // returned cursor is closed at once because only the checkpoint's effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. The step is therefore skipped when this call
      // was made inside an outer transaction that is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }
}
