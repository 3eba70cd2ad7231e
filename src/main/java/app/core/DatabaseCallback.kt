/*
 * Drives Room's open helper for NewsDatabase. On a new file it runs every CREATE TABLE statement
 * and records the schema identity; on a destructive reset it drops every table; on validation it
 * checks that each table has its required columns. CREATE_TABLES feeds both the create and drop
 * loops and COLUMNS feeds validation, so a table added to one map and not the other is either
 * never checked or never created. Create, open and drop events are passed on to the database
 * object.
 */
package app.core

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * Creates and checks the schema of NewsDatabase (version 7): the fifteen entity tables, with the
 * columns the DAOs bind and the cursor readers look up by name.
 */
class DatabaseCallback(private val database: NewsDatabase) : RoomOpenHelper.Delegate(VERSION) {
    /**
     * A LinkedHashMap iterates in insertion order, so tables are created in the listed order.
     * Because of IF NOT EXISTS, a statement for a table that already exists changes nothing.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (sql in CREATE_TABLES.values) {
            db.execSQL(sql)
        }
        // Room's master table holds the schema identity hash. INSERT OR REPLACE keeps one row
        // under the fixed id and overwrites any earlier hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc9237bf9d6b37abde3da474819e2d1e')")
    }

    /**
     * Drops by the same keys that creation uses, so the two stay in step. The master table is not
     * in CREATE_TABLES and is left in place here.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in CREATE_TABLES.keys) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // The database object is told only after every drop has run.
        database.onDestroyed(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    /**
     * Removes Room's FTS sync triggers before any migration runs.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        androidx.room.util.dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /** Every table must exist and hold at least the columns this version writes and reads. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Walks COLUMNS in order and returns at the first table that fails, so the message names
        // only that table.
        for ((table, columns) in COLUMNS) {
            // TableInfo.read describes the table as it is on disk. A missing table yields no
            // columns, which fails any non-empty required list.
            val found = TableInfo.read(db, table)
            // Only the presence of each column is checked, not its type, nullability or key. For
            // example, a NewsLikeEntity with newsId, createTime and one extra column passes.
            if (!found.columns.keys.containsAll(columns)) {
                // A false result makes Room fail the open. The message carries the expected list
                // and the found TableInfo.
                return RoomOpenHelper.ValidationResult(false, "$table(app.core.$table).\n Expected columns: $columns\n Found:\n$found")
            }
        }
        // Reached only when every table in COLUMNS holds all its listed columns.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * The schema version given to the open helper. A stored database with another version goes
         * through migration instead of creation.
         */
        const val VERSION = 7

        /**
         * Column definitions shared by the four tables that store a full article (read, cache,
         * push and bookmark), placed between each table's key and its own columns.
         */
        private const val NEWS_COLUMNS = "`title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, " +
            "`bigImage` TEXT, `smallImage` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, " +
            "`publishedTime` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sourceName` TEXT NOT NULL, " +
            "`sourceIconUrl` TEXT NOT NULL"

        /**
         * Shared by the link-keyed read and trending tables. The matching cache table writes the
         * same names inline instead, with most of them nullable.
         */
        private const val TABOOLA_COLUMNS = "`title` TEXT NOT NULL, `newsUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, " +
            "`created` INTEGER, `sourceId` TEXT, `sourceName` TEXT NOT NULL, `sourceIconUrl` TEXT, " +
            "`ctaText` TEXT NOT NULL, `available` TEXT, `visible` TEXT, `isDc` INTEGER NOT NULL, " +
            "`type` TEXT NOT NULL, `placement` TEXT NOT NULL, `session` TEXT"

        /** The CREATE TABLE statement of each table, by table name, in the tracker's order. */
        @JvmField
        val CREATE_TABLES: LinkedHashMap<String, String> = linkedMapOf(
            "NewsCategoryEntity" to "CREATE TABLE IF NOT EXISTS `NewsCategoryEntity` (`id` TEXT NOT NULL, " +
                "`title` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "NewsSourceEntity" to "CREATE TABLE IF NOT EXISTS `NewsSourceEntity` (`id` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `website` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, " +
                "`email` TEXT NOT NULL, `about` TEXT NOT NULL, `address` TEXT NOT NULL, `tagId` INTEGER NOT NULL, " +
                "`tagName` TEXT NOT NULL, `tagCategoryId` INTEGER NOT NULL, `tagCategoryName` TEXT NOT NULL, " +
                "`language` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "NewsReadEntity" to "CREATE TABLE IF NOT EXISTS `NewsReadEntity` (`newsId` INTEGER NOT NULL, " +
                "$NEWS_COLUMNS, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `readTime` INTEGER NOT NULL, " +
                "PRIMARY KEY(`newsId`))",
            "SearchHistoryEntity" to "CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`text` TEXT NOT NULL, " +
                "`time` INTEGER NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`text`, `lang`))",
            "NewsCacheEntity" to "CREATE TABLE IF NOT EXISTS `NewsCacheEntity` (`id` INTEGER NOT NULL, " +
                "$NEWS_COLUMNS, `categoryId` TEXT NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, " +
                "`createAt` INTEGER NOT NULL, PRIMARY KEY(`id`, `categoryId`))",
            "NewsPushEntity" to "CREATE TABLE IF NOT EXISTS `NewsPushEntity` (`newsId` INTEGER NOT NULL, " +
                "$NEWS_COLUMNS, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `pushType` TEXT NOT NULL, " +
                "`cacheTime` INTEGER NOT NULL, `pushedTime` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, " +
                "PRIMARY KEY(`newsId`, `pushType`))",
            "NewsLikeEntity" to "CREATE TABLE IF NOT EXISTS `NewsLikeEntity` (`newsId` INTEGER NOT NULL, " +
                "`createTime` INTEGER NOT NULL, PRIMARY KEY(`newsId`))",
            "NewsBookmarkEntity" to "CREATE TABLE IF NOT EXISTS `NewsBookmarkEntity` (`newsId` INTEGER NOT NULL, " +
                "$NEWS_COLUMNS, `createTime` INTEGER NOT NULL, `views` INTEGER NOT NULL, `videoId` TEXT NOT NULL, " +
                "PRIMARY KEY(`newsId`))",
            "NewsNotInterestedEntity" to "CREATE TABLE IF NOT EXISTS `NewsNotInterestedEntity` (`newsId` INTEGER NOT NULL, " +
                "`createTime` INTEGER NOT NULL, PRIMARY KEY(`newsId`))",
            "NewsTrendingEntity" to "CREATE TABLE IF NOT EXISTS `NewsTrendingEntity` (`id` INTEGER NOT NULL, " +
                "`createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "TaboolaNewsCacheEntity" to "CREATE TABLE IF NOT EXISTS `TaboolaNewsCacheEntity` (`title` TEXT, " +
                "`newsUrl` TEXT NOT NULL, `imageUrl` TEXT, `created` INTEGER, `sourceId` TEXT, `sourceName` TEXT, " +
                "`sourceIconUrl` TEXT, `ctaText` TEXT, `available` TEXT, `visible` TEXT, `isDc` INTEGER NOT NULL, " +
                "`type` TEXT, `placement` TEXT, `session` TEXT, `createAt` INTEGER NOT NULL, PRIMARY KEY(`newsUrl`))",
            "TaboolaNewsReadEntity" to "CREATE TABLE IF NOT EXISTS `TaboolaNewsReadEntity` ($TABOOLA_COLUMNS, " +
                "`readTime` INTEGER NOT NULL, PRIMARY KEY(`newsUrl`))",
            "TaboolaNewsTrendingEntity" to "CREATE TABLE IF NOT EXISTS `TaboolaNewsTrendingEntity` ($TABOOLA_COLUMNS, " +
                "`createAt` INTEGER NOT NULL, PRIMARY KEY(`newsUrl`))",
            "CommentLikeEntity" to "CREATE TABLE IF NOT EXISTS `CommentLikeEntity` (`commentId` INTEGER NOT NULL, " +
                "`newsId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`commentId`))",
            "NotiMentionsEntity" to "CREATE TABLE IF NOT EXISTS `NotiMentionsEntity` (`id` TEXT NOT NULL, " +
                "`authId` TEXT NOT NULL, `createTime` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )

        /**
         * The article columns each NEWS_COLUMNS table must hold. views and videoId are added here
         * because all four of those tables declare them after the shared part; NewsReadEntity, for
         * example, then requires 1 + 13 + 1 = 15 columns.
         */
        private val NEWS = listOf(
            "title", "summary", "link", "bigImage", "smallImage", "commentCount", "likeCount",
            "publishedTime", "sourceId", "sourceName", "sourceIconUrl", "views", "videoId",
        )

        /**
         * The names in TABOOLA_COLUMNS. They are also required of the link-keyed cache table,
         * which declares all of them itself.
         */
        private val TABOOLA = listOf(
            "title", "newsUrl", "imageUrl", "created", "sourceId", "sourceName", "sourceIconUrl", "ctaText",
            "available", "visible", "isDc", "type", "placement", "session",
        )

        /** The columns each table must have; NewsMigration adds the ones an older table lacks. */
        @JvmField
        val COLUMNS: LinkedHashMap<String, List<String>> = linkedMapOf(
            "NewsCategoryEntity" to listOf("id", "title"),
            "NewsSourceEntity" to listOf(
                "id", "title", "iconUrl", "website", "phoneNumber", "email", "about", "address", "tagId",
                "tagName", "tagCategoryId", "tagCategoryName", "language",
            ),
            "NewsReadEntity" to listOf("newsId") + NEWS + "readTime",
            "SearchHistoryEntity" to listOf("text", "time", "lang"),
            "NewsCacheEntity" to listOf("id") + NEWS + listOf("categoryId", "createAt"),
            "NewsPushEntity" to listOf("newsId") + NEWS + listOf("pushType", "cacheTime", "pushedTime", "isPush"),
            "NewsLikeEntity" to listOf("newsId", "createTime"),
            "NewsBookmarkEntity" to listOf("newsId") + NEWS + "createTime",
            "NewsNotInterestedEntity" to listOf("newsId", "createTime"),
            "NewsTrendingEntity" to listOf("id", "createTime"),
            "TaboolaNewsCacheEntity" to TABOOLA + "createAt",
            "TaboolaNewsReadEntity" to TABOOLA + "readTime",
            "TaboolaNewsTrendingEntity" to TABOOLA + "createAt",
            "CommentLikeEntity" to listOf("commentId", "newsId", "createTime"),
            "NotiMentionsEntity" to listOf("id", "authId", "createTime"),
        )
    }
}
