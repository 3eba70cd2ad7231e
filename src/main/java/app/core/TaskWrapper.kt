/*
 * Writes rows of many Room tables through one adapter class. The kind given at construction picks
 * both the SQL text that createQuery returns and the branch of bind that fills its placeholders,
 * so the two whens must stay in step for every kind. Room compiles that query for the statement it
 * uses and calls bind for each entity passed to insertAll or insertArray before running the
 * insert. Each branch casts the entity to the class its kind expects, so passing another class
 * throws ClassCastException, and an unknown kind throws IllegalArgumentException from either
 * method. Two private helpers bind the column runs that several news tables share.
 */
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson

/**
 * The insert adapter of one table; kind picks the table: 4 is LocationEntity, 10 is
 * NewsPushEntity, 6 is SearchHistoryEntity, 18 is NewsCacheEntity, 30 is ForecastSnapshot (its
 * forecast parts as JSON), 31 is NewsSourceEntity; for NewsDatabase also 1 CommentLikeEntity,
 * 5 NewsTrendingEntity, 8 NewsNotInterestedEntity, 11 NewsCategoryEntity, 20
 * TaboolaNewsTrendingEntity, 32 NewsReadEntity, 33 NewsLikeEntity, 34 NewsBookmarkEntity, 35
 * TaboolaNewsCacheEntity, 36 TaboolaNewsReadEntity, 37 NotiMentionsEntity. Rows with the same key
 * are replaced.
 */
class TaskWrapper(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * Every text uses INSERT OR REPLACE, so a row whose key clashes with a stored one is deleted
     * and the new row is written in its place, and the insert does not fail. The count of ?
     * placeholders must equal the count of named columns and the highest index that bind uses for
     * the same kind; for example, kind 4 names eleven columns and binds indexes 1 to 11.
     */
    override fun createQuery(): String = when (kind) {
        4 -> "INSERT OR REPLACE INTO `LocationEntity` (`id`,`latitude`,`longitude`,`cityName`,`showName`," +
            "`longName`,`level1`,`level2`,`level3`,`lang`,`isAutoLocation`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `NewsPushEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`," +
            "`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`," +
            "`views`,`videoId`,`pushType`,`cacheTime`,`pushedTime`,`isPush`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `SearchHistoryEntity` (`text`,`time`,`lang`) VALUES (?,?,?)"
        18 -> "INSERT OR REPLACE INTO `NewsCacheEntity` (`id`,`title`,`summary`,`link`,`bigImage`,`smallImage`," +
            "`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`,`categoryId`," +
            "`views`,`videoId`,`createAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // The four forecast columns receive JSON text that bind builds, not the forecast objects
        // themselves.
        30 -> "INSERT OR REPLACE INTO `ForecastSnapshot` (`currentForecast`,`hourlyForecast`,`dailyForecast`," +
            "`warningForecast`,`aqi`,`lat`,`lon`,`lid`,`timeZoneOffsetMills`,`updateTimeMills`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?)"
        31 -> "INSERT OR REPLACE INTO `NewsSourceEntity` (`id`,`title`,`iconUrl`,`website`,`phoneNumber`," +
            "`email`,`about`,`address`,`tagId`,`tagName`,`tagCategoryId`,`tagCategoryName`,`language`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `CommentLikeEntity` (`commentId`,`newsId`,`createTime`) VALUES (?,?,?)"
        5 -> "INSERT OR REPLACE INTO `NewsTrendingEntity` (`id`,`createTime`) VALUES (?,?)"
        8 -> "INSERT OR REPLACE INTO `NewsNotInterestedEntity` (`newsId`,`createTime`) VALUES (?,?)"
        11 -> "INSERT OR REPLACE INTO `NewsCategoryEntity` (`id`,`title`) VALUES (?,?)"
        // Kinds 20, 35 and 36 share their first fourteen columns in the same order, which lets
        // bindTaboola fill indexes 1 to 14 for all three; only the fifteenth column differs:
        // createAt, createAt and readTime.
        20 -> "INSERT OR REPLACE INTO `TaboolaNewsTrendingEntity` (`title`,`newsUrl`,`imageUrl`,`created`,`sourceId`,`sourceName`,`sourceIconUrl`,`ctaText`,`available`,`visible`,`isDc`,`type`,`placement`,`session`,`createAt`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // Kinds 32 and 34 keep the news columns from title to sourceIconUrl at positions 2 to 12,
        // matching bindNews; after them kind 32 has views, videoId, readTime and kind 34 has
        // createTime, views, videoId, and bind follows each order.
        32 -> "INSERT OR REPLACE INTO `NewsReadEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`," +
            "`views`,`videoId`,`readTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        33 -> "INSERT OR REPLACE INTO `NewsLikeEntity` (`newsId`,`createTime`) VALUES (?,?)"
        34 -> "INSERT OR REPLACE INTO `NewsBookmarkEntity` (`newsId`,`title`,`summary`,`link`,`bigImage`,`smallImage`,`commentCount`,`likeCount`,`publishedTime`,`sourceId`,`sourceName`,`sourceIconUrl`," +
            "`createTime`,`views`,`videoId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        35 -> "INSERT OR REPLACE INTO `TaboolaNewsCacheEntity` (`title`,`newsUrl`,`imageUrl`,`created`,`sourceId`,`sourceName`,`sourceIconUrl`,`ctaText`,`available`,`visible`,`isDc`,`type`,`placement`,`session`,`createAt`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        36 -> "INSERT OR REPLACE INTO `TaboolaNewsReadEntity` (`title`,`newsUrl`,`imageUrl`,`created`,`sourceId`,`sourceName`,`sourceIconUrl`,`ctaText`,`available`,`visible`,`isDc`,`type`,`placement`,`session`,`readTime`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        37 -> "INSERT OR REPLACE INTO `NotiMentionsEntity` (`id`,`authId`,`createTime`) VALUES (?,?,?)"
        else -> throw IllegalArgumentException("No table for insert kind $kind")
    }

    /**
     * SQLite placeholders are numbered from 1, and each index given here must be its column's
     * position in the query of the same kind; swapping two binds of the same type would store
     * values in the wrong columns without any error. Non-null strings use bindString directly,
     * while nullable ones go through bindNullable so that a null becomes SQL NULL.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            4 -> {
                entity as LocationEntity
                statement.bindLong(1, entity.id.toLong())
                statement.bindDouble(2, entity.latitude)
                statement.bindDouble(3, entity.longitude)
                statement.bindString(4, entity.cityName)
                statement.bindString(5, entity.showName)
                statement.bindString(6, entity.longName)
                statement.bindString(7, entity.level1)
                bindNullable(statement, 8, entity.level2)
                bindNullable(statement, 9, entity.level3)
                statement.bindString(10, entity.lang)
                // Booleans are stored as integers: true becomes 1 and false becomes 0.
                statement.bindLong(11, if (entity.isAutoLocation) 1L else 0L)
            }
            10 -> {
                entity as NewsPushEntity
                statement.bindLong(1, entity.newsId)
                statement.bindString(2, entity.title)
                bindNullable(statement, 3, entity.summary)
                statement.bindString(4, entity.link)
                bindNullable(statement, 5, entity.bigImage)
                bindNullable(statement, 6, entity.smallImage)
                statement.bindLong(7, entity.commentCount.toLong())
                statement.bindLong(8, entity.likeCount.toLong())
                statement.bindLong(9, entity.publishedTime)
                statement.bindLong(10, entity.sourceId)
                statement.bindString(11, entity.sourceName)
                statement.bindString(12, entity.sourceIconUrl)
                statement.bindLong(13, entity.views.toLong())
                statement.bindString(14, entity.videoId)
                statement.bindString(15, entity.pushType)
                statement.bindLong(16, entity.cacheTime)
                statement.bindLong(17, entity.pushedTime)
                statement.bindLong(18, if (entity.isPush) 1L else 0L)
            }
            6 -> {
                entity as SearchHistoryEntity
                statement.bindString(1, entity.text)
                statement.bindLong(2, entity.time)
                statement.bindString(3, entity.lang)
            }
            18 -> {
                entity as NewsCacheEntity
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.title)
                bindNullable(statement, 3, entity.summary)
                statement.bindString(4, entity.link)
                bindNullable(statement, 5, entity.bigImage)
                bindNullable(statement, 6, entity.smallImage)
                statement.bindLong(7, entity.commentCount.toLong())
                statement.bindLong(8, entity.likeCount.toLong())
                statement.bindLong(9, entity.publishedTime)
                statement.bindLong(10, entity.sourceId)
                statement.bindString(11, entity.sourceName)
                statement.bindString(12, entity.sourceIconUrl)
                statement.bindString(13, entity.categoryId)
                statement.bindLong(14, entity.views.toLong())
                statement.bindString(15, entity.videoId)
                statement.bindLong(16, entity.createAt)
            }
            30 -> {
                entity as ForecastSnapshot
                // A new Gson is made for each snapshot, and each forecast part is turned into JSON
                // text, so a null part is written as the text null rather than as SQL NULL.
                val gson = Gson()
                statement.bindString(1, gson.toJson(entity.currentForecast))
                statement.bindString(2, gson.toJson(entity.hourlyForecast))
                statement.bindString(3, gson.toJson(entity.dailyForecast))
                statement.bindString(4, gson.toJson(entity.warningForecast))
                // aqi and lid may be absent: a null binds SQL NULL, and otherwise the number is
                // stored as a long, so an aqi of 42 binds 42L at index 5.
                if (entity.aqi == null) statement.bindNull(5) else statement.bindLong(5, entity.aqi.toLong())
                statement.bindDouble(6, entity.lat)
                statement.bindDouble(7, entity.lon)
                if (entity.lid == null) statement.bindNull(8) else statement.bindLong(8, entity.lid)
                // The offset is widened to a long because bindLong takes only longs; the Int
                // counters of the news kinds are widened the same way.
                statement.bindLong(9, entity.timeZoneOffsetMills.toLong())
                statement.bindLong(10, entity.updateTimeMills)
            }
            31 -> {
                entity as NewsSourceEntity
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.title)
                statement.bindString(3, entity.iconUrl)
                statement.bindString(4, entity.website)
                statement.bindString(5, entity.phoneNumber)
                statement.bindString(6, entity.email)
                statement.bindString(7, entity.about)
                statement.bindString(8, entity.address)
                statement.bindLong(9, entity.tagId)
                statement.bindString(10, entity.tagName)
                statement.bindLong(11, entity.tagCategoryId)
                statement.bindString(12, entity.tagCategoryName)
                statement.bindString(13, entity.language)
            }
            1 -> {
                entity as CommentLikeEntity
                statement.bindLong(1, entity.commentId)
                statement.bindLong(2, entity.newsId)
                statement.bindLong(3, entity.createTime)
            }
            5 -> {
                entity as NewsTrendingEntity
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.createTime)
            }
            8 -> {
                entity as NewsNotInterestedEntity
                statement.bindLong(1, entity.newsId)
                statement.bindLong(2, entity.createTime)
            }
            11 -> {
                entity as NewsCategoryEntity
                statement.bindString(1, entity.id)
                statement.bindString(2, entity.title)
            }
            20 -> {
                entity as TaboolaNewsEntity
                // The sponsored-story fields are passed in the shared column order, so
                // brandingText lands in the available column, videoUrl in visible, typeName in
                // type and recommendationId in session.
                bindTaboola(statement, entity.title, entity.url, entity.imageUrl, entity.created, entity.sourceId,
                    entity.sourceName, entity.sourceIconUrl, entity.ctaText, entity.brandingText, entity.videoUrl,
                    entity.isDc, entity.typeName, entity.placement, entity.recommendationId)
                // Index 15 comes after the fourteen columns that bindTaboola fills.
                statement.bindLong(15, entity.createAt)
            }
            32 -> {
                entity as NewsReadEntity
                statement.bindLong(1, entity.newsId)
                // bindNews fills indexes 2 to 12, so the key goes first at index 1 and the
                // remaining columns follow from 13; here that gives 15 bound values for 15
                // placeholders.
                bindNews(statement, entity.title, entity.summary, entity.link, entity.bigImage, entity.smallImage,
                    entity.commentCount, entity.likeCount, entity.publishedTime, entity.sourceId, entity.sourceName,
                    entity.sourceIconUrl)
                statement.bindLong(13, entity.views.toLong())
                statement.bindString(14, entity.videoId)
                statement.bindLong(15, entity.readTime)
            }
            33 -> {
                entity as NewsLikeEntity
                statement.bindLong(1, entity.newsId)
                statement.bindLong(2, entity.createTime)
            }
            34 -> {
                entity as NewsBookmarkEntity
                statement.bindLong(1, entity.newsId)
                // The same shared run as for kind 32; only the three trailing columns differ in
                // order.
                bindNews(statement, entity.title, entity.summary, entity.link, entity.bigImage, entity.smallImage,
                    entity.commentCount, entity.likeCount, entity.publishedTime, entity.sourceId, entity.sourceName,
                    entity.sourceIconUrl)
                statement.bindLong(13, entity.createTime)
                statement.bindLong(14, entity.views.toLong())
                statement.bindString(15, entity.videoId)
            }
            35 -> {
                entity as TaboolaNewsCacheEntity
                bindTaboola(statement, entity.title, entity.newsUrl, entity.imageUrl, entity.created, entity.sourceId,
                    entity.sourceName, entity.sourceIconUrl, entity.ctaText, entity.available, entity.visible,
                    entity.isDc, entity.type, entity.placement, entity.session)
                statement.bindLong(15, entity.createAt)
            }
            36 -> {
                entity as TaboolaNewsReadEntity
                bindTaboola(statement, entity.title, entity.newsUrl, entity.imageUrl, entity.created, entity.sourceId,
                    entity.sourceName, entity.sourceIconUrl, entity.ctaText, entity.available, entity.visible,
                    entity.isDc, entity.type, entity.placement, entity.session)
                statement.bindLong(15, entity.readTime)
            }
            37 -> {
                entity as NotiMentionsEntity
                // This table's key, author and time are all bound as text, so they are stored as
                // given and compared as strings.
                statement.bindString(1, entity.id)
                statement.bindString(2, entity.authId)
                statement.bindString(3, entity.createTime)
            }
            else -> throw IllegalArgumentException("No table for insert kind $kind")
        }
    }

    /**
     * Room's insert runs the compiled statement once per element, in list order, calling bind
     * before each run; an empty list inserts nothing.
     */
    fun insertAll(entities: List<Any>) = insert(entities)

    /**
     * Same as insertAll but takes an array, so Java callers and varargs can pass entities
     * directly.
     */
    fun insertArray(entities: Array<out Any>) = insert(entities)

    /** Binds the eleven news columns after the key, at indexes 2 to 12. */
    private fun bindNews(
        statement: SupportSQLiteStatement, title: String, summary: String?, link: String, bigImage: String?,
        smallImage: String?, commentCount: Int, likeCount: Int, publishedTime: Long, sourceId: Long,
        sourceName: String, sourceIconUrl: String,
    ) {
        statement.bindString(2, title)
        bindNullable(statement, 3, summary)
        statement.bindString(4, link)
        bindNullable(statement, 5, bigImage)
        bindNullable(statement, 6, smallImage)
        // The counts arrive as Int and are widened, while publishedTime and sourceId are already
        // longs.
        statement.bindLong(7, commentCount.toLong())
        statement.bindLong(8, likeCount.toLong())
        statement.bindLong(9, publishedTime)
        statement.bindLong(10, sourceId)
        statement.bindString(11, sourceName)
        statement.bindString(12, sourceIconUrl)
    }

    /** Binds the fourteen sponsored-story columns, at indexes 1 to 14. */
    private fun bindTaboola(
        statement: SupportSQLiteStatement, title: String?, newsUrl: String?, imageUrl: String?, created: Long?,
        sourceId: String?, sourceName: String?, sourceIconUrl: String?, ctaText: String?, available: String?,
        visible: String?, isDc: Boolean, type: String?, placement: String?, session: String?,
    ) {
        bindNullable(statement, 1, title)
        bindNullable(statement, 2, newsUrl)
        bindNullable(statement, 3, imageUrl)
        // created is a nullable Long, so it needs its own null check, because bindNullable handles
        // only strings.
        if (created == null) statement.bindNull(4) else statement.bindLong(4, created)
        bindNullable(statement, 5, sourceId)
        bindNullable(statement, 6, sourceName)
        bindNullable(statement, 7, sourceIconUrl)
        bindNullable(statement, 8, ctaText)
        bindNullable(statement, 9, available)
        bindNullable(statement, 10, visible)
        // isDc is the only non-null value in this run and is stored as 1 or 0.
        statement.bindLong(11, if (isDc) 1L else 0L)
        bindNullable(statement, 12, type)
        bindNullable(statement, 13, placement)
        bindNullable(statement, 14, session)
    }

    /**
     * Binds SQL NULL for a null value and the string otherwise; every column whose entity field
     * may be null goes through here.
     */
    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
