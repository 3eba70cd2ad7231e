package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson

/**
 * The insert adapter of one table; kind picks the table: 4 is LocationEntity, 10 is
 * NewsPushEntity, 6 is SearchHistoryEntity, 18 is NewsCacheEntity, 30 is ForecastSnapshot (its
 * forecast parts as JSON), 31 is NewsSourceEntity. Rows with the same key are
 * replaced.
 */
class TaskWrapper(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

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
        30 -> "INSERT OR REPLACE INTO `ForecastSnapshot` (`currentForecast`,`hourlyForecast`,`dailyForecast`," +
            "`warningForecast`,`aqi`,`lat`,`lon`,`lid`,`timeZoneOffsetMills`,`updateTimeMills`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?)"
        31 -> "INSERT OR REPLACE INTO `NewsSourceEntity` (`id`,`title`,`iconUrl`,`website`,`phoneNumber`," +
            "`email`,`about`,`address`,`tagId`,`tagName`,`tagCategoryId`,`tagCategoryName`,`language`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalArgumentException("No table for insert kind $kind")
    }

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
                val gson = Gson()
                statement.bindString(1, gson.toJson(entity.currentForecast))
                statement.bindString(2, gson.toJson(entity.hourlyForecast))
                statement.bindString(3, gson.toJson(entity.dailyForecast))
                statement.bindString(4, gson.toJson(entity.warningForecast))
                if (entity.aqi == null) statement.bindNull(5) else statement.bindLong(5, entity.aqi.toLong())
                statement.bindDouble(6, entity.lat)
                statement.bindDouble(7, entity.lon)
                if (entity.lid == null) statement.bindNull(8) else statement.bindLong(8, entity.lid)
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
            else -> throw IllegalArgumentException("No table for insert kind $kind")
        }
    }

    fun insertAll(entities: List<Any>) = insert(entities)

    fun insertArray(entities: Array<out Any>) = insert(entities)

    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
