/*
 * Runs one Room database job chosen by an integer kind. The DAO or holder and the argument are
 * passed in untyped and cast back inside call. Kinds 0, 2 and 4 map every row of a news query into
 * a list. Kinds 1, 3 and 5 insert one entity in a transaction and return Unit. Any other kind
 * reads the first row of a weather query into a ForecastSnapshot, or returns null. The list
 * queries close their cursor and release their statement on exit, while the weather lookup leaves
 * its statement to finalize. A kind that does not match its source and arg fails with
 * ClassCastException.
 */
package app.core

import info.garlalix.weather.local.model.CurrentForecastListType
import info.garlalix.weather.local.model.DailyForecastListType
import info.garlalix.weather.local.model.HourlyForecastListType
import info.garlalix.weather.local.model.WarningForecastListType
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.google.gson.Gson
import java.util.concurrent.Callable

/**
 * kind selects the branch in call. source is the object that holds the database and the insert
 * helpers. arg is either the statement to run or the entity to insert.
 */
class RoomQueryCallable(
    val kind: Int,
    val source: Any,
    val arg: Any,
) : Callable<Any?> {
    // The single-row weather lookup keeps its statement alive until this callable is collected.
    fun finalize() {
        // The kind check is needed because arg is a statement only for query kinds, and kinds 0, 2
        // and 4 already release theirs at the end of call.
        if (kind == 6) {
            (arg as RoomStatement).release()
        }
    }

    /**
     * Every branch returns from inside its try, so its finally block runs whether the result was
     * built or an exception was thrown. The return type is Any? because the branches yield lists,
     * Unit or a nullable snapshot.
     */
    override fun call(): Any? {
        when (kind) {
            // Kind 0 reads news-read rows into TaboolaNewsReadRow objects and keeps every text
            // column nullable, unlike kinds 2 and 4.
            0 -> {
                // Here source is cast to DaoHolder, whereas kind 2 reads the same table through
                // TaboolaNewsReadDao.
                val db = (source as DaoHolder).database
                val query = arg as RoomStatement
                // false asks Room not to copy the cursor into memory first, and null passes no
                // cancellation signal, so rows are read from the live cursor.
                val cursor = roomQuery(db, query, false, null)
                try {
                    // Column positions are looked up once by name before the loop. A missing
                    // column makes the lookup throw, so the query's select list must include every
                    // name below.
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val newsUrlIndex = getColumnIndexOrThrow(cursor, "newsUrl")
                    val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                    val createdIndex = getColumnIndexOrThrow(cursor, "created")
                    val sourceIdIndex = getColumnIndexOrThrow(cursor, "sourceId")
                    val sourceNameIndex = getColumnIndexOrThrow(cursor, "sourceName")
                    val sourceIconUrlIndex = getColumnIndexOrThrow(cursor, "sourceIconUrl")
                    val ctaTextIndex = getColumnIndexOrThrow(cursor, "ctaText")
                    val availableIndex = getColumnIndexOrThrow(cursor, "available")
                    val visibleIndex = getColumnIndexOrThrow(cursor, "visible")
                    val isDcIndex = getColumnIndexOrThrow(cursor, "isDc")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val placementIndex = getColumnIndexOrThrow(cursor, "placement")
                    val sessionIndex = getColumnIndexOrThrow(cursor, "session")
                    val createAtIndex = getColumnIndexOrThrow(cursor, "createAt")
                    // The list is presized to the row count so it need not grow while rows are
                    // added.
                    val result = ArrayList<TaboolaNewsReadRow>(cursor.count)
                    // moveToNext starts before the first row, so an empty result skips the loop
                    // and returns an empty list.
                    while (cursor.moveToNext()) {
                        // Each nullable column is tested with isNull first, so a SQL NULL becomes
                        // Kotlin null rather than whatever the getter would yield for it.
                        val titleValue = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val newsUrlValue = if (cursor.isNull(newsUrlIndex)) null else cursor.getString(newsUrlIndex)
                        val imageUrlValue = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                        // created is a nullable Long, while createAt is read further down without
                        // a null check.
                        val createdValue = if (cursor.isNull(createdIndex)) null else cursor.getLong(createdIndex)
                        val sourceIdValue = if (cursor.isNull(sourceIdIndex)) null else cursor.getString(sourceIdIndex)
                        val sourceNameValue = if (cursor.isNull(sourceNameIndex)) null else cursor.getString(sourceNameIndex)
                        val sourceIconUrlValue = if (cursor.isNull(sourceIconUrlIndex)) null else cursor.getString(sourceIconUrlIndex)
                        val ctaTextValue = if (cursor.isNull(ctaTextIndex)) null else cursor.getString(ctaTextIndex)
                        val availableValue = if (cursor.isNull(availableIndex)) null else cursor.getString(availableIndex)
                        val visibleValue = if (cursor.isNull(visibleIndex)) null else cursor.getString(visibleIndex)
                        // isDc is stored as an integer. Any nonzero value maps to true and 0 maps
                        // to false.
                        val isDcValue = cursor.getInt(isDcIndex) != 0
                        val typeValue = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        val placementValue = if (cursor.isNull(placementIndex)) null else cursor.getString(placementIndex)
                        val sessionValue = if (cursor.isNull(sessionIndex)) null else cursor.getString(sessionIndex)
                        val createAtValue = cursor.getLong(createAtIndex)
                        // Arguments go in the constructor's positional order, which follows the
                        // column order above with createAt last.
                        result.add(TaboolaNewsReadRow(titleValue, newsUrlValue, imageUrlValue, createdValue, sourceIdValue, sourceNameValue, sourceIconUrlValue, ctaTextValue, availableValue, visibleValue, isDcValue, typeValue, placementValue, sessionValue, createAtValue))
                    }
                    return result
                } finally {
                    // The cursor is closed before the statement is released, on success and on any
                    // exception, including a failed column lookup.
                    cursor.close()
                    query.release()
                }
            }
            // Kind 1 inserts one TaboolaNewsReadEntity through the DAO's insert adapter inside a
            // transaction.
            1 -> {
                val dispatchHost = source as TaboolaNewsReadDao
                val db = dispatchHost.database
                // beginTransaction is paired with the endTransaction in finally, so the
                // transaction is ended whatever insert does.
                db.beginTransaction()
                try {
                    dispatchHost.insertAdapter.insert(arg as TaboolaNewsReadEntity)
                    // Marking success before endTransaction is what commits the insert. If insert
                    // throws, this line is skipped and endTransaction rolls the write back.
                    db.setTransactionSuccessful()
                    // Unit is the result for all three insert kinds.
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Kind 2 reads news-read rows into TaboolaNewsReadEntity objects. Their last column is
            // readTime, where kinds 0 and 4 have createAt.
            2 -> {
                val host = source as TaboolaNewsReadDao
                val db = host.database
                val query = arg as RoomStatement
                val cursor = roomQuery(db, query, false, null)
                try {
                    // These are the same column lookups as kind 0, so a renamed column has to be
                    // changed in both branches.
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val newsUrlIndex = getColumnIndexOrThrow(cursor, "newsUrl")
                    val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                    val createdIndex = getColumnIndexOrThrow(cursor, "created")
                    val sourceIdIndex = getColumnIndexOrThrow(cursor, "sourceId")
                    val sourceNameIndex = getColumnIndexOrThrow(cursor, "sourceName")
                    val sourceIconUrlIndex = getColumnIndexOrThrow(cursor, "sourceIconUrl")
                    val ctaTextIndex = getColumnIndexOrThrow(cursor, "ctaText")
                    val availableIndex = getColumnIndexOrThrow(cursor, "available")
                    val visibleIndex = getColumnIndexOrThrow(cursor, "visible")
                    val isDcIndex = getColumnIndexOrThrow(cursor, "isDc")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val placementIndex = getColumnIndexOrThrow(cursor, "placement")
                    val sessionIndex = getColumnIndexOrThrow(cursor, "session")
                    // readTime takes the slot that createAt holds in kinds 0 and 4.
                    val readTimeIndex = getColumnIndexOrThrow(cursor, "readTime")
                    // The list is presized from cursor.count, as in kind 0.
                    val result = ArrayList<TaboolaNewsReadEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        val titleValue = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val newsUrlValue = if (cursor.isNull(newsUrlIndex)) null else cursor.getString(newsUrlIndex)
                        val imageUrlValue = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                        val createdValue = if (cursor.isNull(createdIndex)) null else cursor.getLong(createdIndex)
                        val sourceIdValue = if (cursor.isNull(sourceIdIndex)) null else cursor.getString(sourceIdIndex)
                        val sourceNameValue = if (cursor.isNull(sourceNameIndex)) null else cursor.getString(sourceNameIndex)
                        val sourceIconUrlValue = if (cursor.isNull(sourceIconUrlIndex)) null else cursor.getString(sourceIconUrlIndex)
                        val ctaTextValue = if (cursor.isNull(ctaTextIndex)) null else cursor.getString(ctaTextIndex)
                        val availableValue = if (cursor.isNull(availableIndex)) null else cursor.getString(availableIndex)
                        val visibleValue = if (cursor.isNull(visibleIndex)) null else cursor.getString(visibleIndex)
                        val isDcValue = cursor.getInt(isDcIndex) != 0
                        val typeValue = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        val placementValue = if (cursor.isNull(placementIndex)) null else cursor.getString(placementIndex)
                        val sessionValue = if (cursor.isNull(sessionIndex)) null else cursor.getString(sessionIndex)
                        // readTime is read as a plain Long without an isNull check.
                        val readTimeValue = cursor.getLong(readTimeIndex)
                        // The !! on title, newsUrl, imageUrl, sourceName, ctaText, type and
                        // placement throws NullPointerException if any of them is NULL in a row.
                        // That aborts the whole list, and finally still closes the cursor and
                        // releases the statement. The other text columns may be null.
                        result.add(TaboolaNewsReadEntity(titleValue!!, newsUrlValue!!, imageUrlValue!!, createdValue, sourceIdValue, sourceNameValue!!, sourceIconUrlValue, ctaTextValue!!, availableValue, visibleValue, isDcValue, typeValue!!, placementValue!!, sessionValue, readTimeValue))
                    }
                    return result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            // Kind 3 inserts one TaboolaNewsEntity through the DAO's taskWrapper, cast to
            // TaskWrapper, using the same commit-or-roll-back pattern as kind 1.
            3 -> {
                val daoHost = source as TaboolaNewsDao
                val db = daoHost.database
                // If the insert throws, endTransaction runs without success and nothing is
                // written.
                db.beginTransaction()
                try {
                    (daoHost.taskWrapper as TaskWrapper).insert(arg as TaboolaNewsEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Kind 4 applies the same column mapping as kind 2 to TaboolaNewsEntity, with createAt
            // read as a non-null Long in the last slot.
            4 -> {
                val db = (source as TaboolaNewsDao).database
                val query = arg as RoomStatement
                val cursor = roomQuery(db, query, false, null)
                try {
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val newsUrlIndex = getColumnIndexOrThrow(cursor, "newsUrl")
                    val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                    val createdIndex = getColumnIndexOrThrow(cursor, "created")
                    val sourceIdIndex = getColumnIndexOrThrow(cursor, "sourceId")
                    val sourceNameIndex = getColumnIndexOrThrow(cursor, "sourceName")
                    val sourceIconUrlIndex = getColumnIndexOrThrow(cursor, "sourceIconUrl")
                    val ctaTextIndex = getColumnIndexOrThrow(cursor, "ctaText")
                    val availableIndex = getColumnIndexOrThrow(cursor, "available")
                    val visibleIndex = getColumnIndexOrThrow(cursor, "visible")
                    val isDcIndex = getColumnIndexOrThrow(cursor, "isDc")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val placementIndex = getColumnIndexOrThrow(cursor, "placement")
                    val sessionIndex = getColumnIndexOrThrow(cursor, "session")
                    val createAtIndex = getColumnIndexOrThrow(cursor, "createAt")
                    // The list is presized to the row count, and an empty result returns it empty.
                    val result = ArrayList<TaboolaNewsEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        val titleValue = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val newsUrlValue = if (cursor.isNull(newsUrlIndex)) null else cursor.getString(newsUrlIndex)
                        val imageUrlValue = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                        val createdValue = if (cursor.isNull(createdIndex)) null else cursor.getLong(createdIndex)
                        val sourceIdValue = if (cursor.isNull(sourceIdIndex)) null else cursor.getString(sourceIdIndex)
                        val sourceNameValue = if (cursor.isNull(sourceNameIndex)) null else cursor.getString(sourceNameIndex)
                        val sourceIconUrlValue = if (cursor.isNull(sourceIconUrlIndex)) null else cursor.getString(sourceIconUrlIndex)
                        val ctaTextValue = if (cursor.isNull(ctaTextIndex)) null else cursor.getString(ctaTextIndex)
                        val availableValue = if (cursor.isNull(availableIndex)) null else cursor.getString(availableIndex)
                        val visibleValue = if (cursor.isNull(visibleIndex)) null else cursor.getString(visibleIndex)
                        val isDcValue = cursor.getInt(isDcIndex) != 0
                        val typeValue = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        val placementValue = if (cursor.isNull(placementIndex)) null else cursor.getString(placementIndex)
                        val sessionValue = if (cursor.isNull(sessionIndex)) null else cursor.getString(sessionIndex)
                        val createAtValue = cursor.getLong(createAtIndex)
                        // The required columns are the same as in kind 2: a NULL in any !! column
                        // throws and discards the rows read so far.
                        result.add(TaboolaNewsEntity(titleValue!!, newsUrlValue!!, imageUrlValue!!, createdValue, sourceIdValue, sourceNameValue!!, sourceIconUrlValue, ctaTextValue!!, availableValue, visibleValue, isDcValue, typeValue!!, placementValue!!, sessionValue, createAtValue))
                    }
                    // The list is returned from inside try, so the cursor is closed and the
                    // statement released before the caller receives it.
                    return result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            // Kind 5 stores one ForecastSnapshot through the weather DAO's taskWrapper in a
            // committed transaction.
            5 -> {
                val daoHost = source as WeatherDao
                val db = daoHost.database
                // The transaction brackets the single insert, so a failure leaves no partial
                // snapshot row.
                db.beginTransaction()
                try {
                    (daoHost.taskWrapper as TaskWrapper).insert(arg as ForecastSnapshot)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                // The weather query is run directly on the WeatherDao's database and reads at most
                // one row.
                val cursor = roomQuery((source as WeatherDao).database, arg as RoomStatement, false, null)
                try {
                    // All ten column lookups happen before moveToFirst, so a missing column throws
                    // even when the query returns no rows.
                    val currentIndex = getColumnIndexOrThrow(cursor, "currentForecast")
                    val hourlyIndex = getColumnIndexOrThrow(cursor, "hourlyForecast")
                    val dailyIndex = getColumnIndexOrThrow(cursor, "dailyForecast")
                    val warningIndex = getColumnIndexOrThrow(cursor, "warningForecast")
                    val aqiIndex = getColumnIndexOrThrow(cursor, "aqi")
                    val latIndex = getColumnIndexOrThrow(cursor, "lat")
                    val lonIndex = getColumnIndexOrThrow(cursor, "lon")
                    val lidIndex = getColumnIndexOrThrow(cursor, "lid")
                    val tzIndex = getColumnIndexOrThrow(cursor, "timeZoneOffsetMills")
                    val updateIndex = getColumnIndexOrThrow(cursor, "updateTimeMills")
                    // Only the first row is used. Later rows are ignored, and an empty result
                    // falls through to return null.
                    if (cursor.moveToFirst()) {
                        // Stored JSON columns are required; a null column fails the same way the converters do.
                        val currentJson = if (cursor.isNull(currentIndex)) null else cursor.getString(currentIndex)
                        // Each JSON column is parsed by a new Gson with the Type from its ListType
                        // holder. currentForecast yields one CurrentForecast, while the hourly and
                        // daily columns yield lists.
                        val currentForecastValue: CurrentForecast = Gson().fromJson(currentJson!!, CurrentForecastListType().type)
                        val hourlyJson = if (cursor.isNull(hourlyIndex)) null else cursor.getString(hourlyIndex)
                        val hourlyForecastValue: List<*> = Gson().fromJson(hourlyJson!!, HourlyForecastListType().type)
                        val dailyJson = if (cursor.isNull(dailyIndex)) null else cursor.getString(dailyIndex)
                        // A malformed JSON string makes Gson throw, and the exception leaves call
                        // after the cursor is closed.
                        val dailyForecastValue: List<*> = Gson().fromJson(dailyJson!!, DailyForecastListType().type)
                        val warningJson = if (cursor.isNull(warningIndex)) null else cursor.getString(warningIndex)
                        // The warning column's result is assigned as a single WarningForecast, not
                        // a list.
                        val warningForecastValue: WarningForecast = Gson().fromJson(warningJson!!, WarningForecastListType().type)
                        // aqi and lid are the only nullable plain columns. lat, lon, the time-zone
                        // offset and the update time are read without a null check.
                        val aqiValue = if (cursor.isNull(aqiIndex)) null else cursor.getInt(aqiIndex)
                        // The constructor order is the four parsed forecasts, then aqi, lat, lon,
                        // lid, the time-zone offset as Int and the update time as Long.
                        return ForecastSnapshot(currentForecastValue, hourlyForecastValue, dailyForecastValue, warningForecastValue, aqiValue, cursor.getDouble(latIndex), cursor.getDouble(lonIndex), if (cursor.isNull(lidIndex)) null else cursor.getLong(lidIndex), cursor.getInt(tzIndex), cursor.getLong(updateIndex))
                    }
                    // An empty result gives null, and the cursor is still closed by finally.
                    return null
                } finally {
                    cursor.close()
                }
            }
        }
    }
}
