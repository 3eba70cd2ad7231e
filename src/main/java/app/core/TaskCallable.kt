/*
 * Runs one unit of database or network work selected by the integer kind, using target as the
 * owner of the resources and argument as the input. Most branches cast target to a holder that
 * exposes a RoomDatabase and a writer or statement source. Write branches run inside a
 * transaction, and query branches turn a cursor into a list. Kind 26 is set only by the secondary
 * constructor. It posts bidder payloads to a remote auction endpoint, parses the returned bids and
 * stores a cache entry. If kind does not match the types of target and argument, the casts throw
 * ClassCastException.
 */
package app.core

import app.core.NewsReadDao as NavigationSession
import androidx.room.RoomDatabase
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * Runs one of several database or remote-auction tasks, chosen by [kind],
 * on [target] with [argument].
 */
class TaskCallable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Callable<Any?> {

    /**
     * Stores the auction id as target and the request as argument, which is the order that
     * fetchRemoteBids casts them back in.
     */
    constructor(fetcher: AuctionRequest, auctionId: String) : this(26, auctionId, fetcher)

    /**
     * Every branch ends in a return or a throw. Write branches return Unit and query branches
     * return an ArrayList. Kind 16 returns the affected row count and kind 26 returns a
     * RemoteBidResult. Kinds outside 0 to 28 fall to the else branch.
     */
    override fun call(): Any? {
        when (kind) {
            // The transaction is marked successful only after insert returns. If insert or the
            // argument cast throws, endTransaction in finally closes the transaction without that
            // mark, and SQLite rolls the write back.
            0 -> {
                val wrapper = target as ModelLoaderRegistry
                val db = wrapper.entries as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.scope as TaskWrapper).insert(argument as TaskEntry)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Runs a statement taken from a pool with one text parameter. The statement goes back
            // to the pool in finally, after endTransaction, so it is returned whether
            // executeUpdateDelete succeeds or throws.
            1 -> {
                val wrapper = target as ModelLoaderRegistry
                val pool = wrapper.seen as NewsDatabase2
                val db = wrapper.entries as RoomDatabase
                val statement = pool.createStatement()
                val query = argument as String?
                if (query == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, query)
                }
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                    pool.release(statement)
                }
            }
            // Runs a read-only query with no transaction and collects column 0 of every row. The
            // cursor is closed and the statement released in finally, including when reading a row
            // throws.
            2 -> {
                val wrapper = target as ModelLoaderRegistry
                val db = wrapper.entries as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    // The list is presized to the row count, so reading 20 rows never grows the
                    // backing array.
                    val result = ArrayList<String?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // A NULL cell is added as a null entry, so the list size always equals the
                        // number of rows returned.
                        result.add(if (cursor.isNull(0)) null else cursor.getString(0))
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // Each row is mapped by SystemInfoHelper.fromCursor, with the holder passed alongside
            // the cursor, which is already positioned on that row. Only the cursor is closed in
            // this branch.
            3 -> {
                val holder = target as SystemInfoHelper
                val db = holder.database as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val result = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(SystemInfoHelper.fromCursor(holder, cursor))
                    }
                    result
                } finally {
                    cursor.close()
                }
            }
            // This branch uses the same insert-in-transaction pattern as kind 0, with the database
            // and writer taken from a LocationDao.
            4 -> {
                val wrapper = target as LocationDao
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insert(argument as LocationEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // This branch uses the same insert-in-transaction pattern, with the database held in
            // the field named context and the writer in storage.
            5 -> {
                val wrapper = target as ImpressionDurationTracker
                val db = wrapper.context as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.storage as TaskWrapper).insert(argument as NewsBookmarkEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Updates a batch of rows inside one transaction. If any row's bind or execute throws,
            // the transaction ends unmarked, so the rows already updated are rolled back as well.
            // An empty array executes nothing but still commits.
            6 -> {
                val wrapper = target as ImpressionDurationTracker
                val db = wrapper.context as RoomDatabase
                db.beginTransaction()
                try {
                    val adapter = wrapper.sink as EntityUpdateAdapter
                    @Suppress("UNCHECKED_CAST")
                    val rows = argument as Array<NewsBookmarkEntity>
                    // One compiled statement is reused for all rows. Each pass rebinds it and
                    // executes it, so three entities give three executions of the same statement.
                    val statement = adapter.createStatement()
                    try {
                        for (row in rows) {
                            adapter.bind(statement, row)
                            statement.executeUpdateDelete()
                        }
                    } finally {
                        // The statement is released before the transaction is marked successful,
                        // and also when the loop throws.
                        adapter.release(statement)
                    }
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Inserts a whole list through one insertAll call, so the list is committed or rolled
            // back as a single unit.
            7 -> {
                val wrapper = target as NewsCacheDao
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insertAll(argument as List<NewsCacheEntity>)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // This branch matches kind 1, but the statement pool comes from the NewsCacheDao field
            // statementPool.
            8 -> {
                val wrapper = target as NewsCacheDao
                val pool = wrapper.statementPool as NewsDatabase2
                val db = wrapper.database as RoomDatabase
                val statement = pool.createStatement()
                val query = argument as String?
                if (query == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, query)
                }
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                    pool.release(statement)
                }
            }
            // Maps every row to a NewsCacheEntity, reading 16 named columns. The cursor and
            // statement are always released in finally.
            9 -> {
                val holder = target as NewsCacheDao
                val db = holder.database as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    // Column positions are looked up by name once, before the loop, rather than
                    // once per row.
                    val idIndex = LocaleUtils.getColumnIndex(cursor, "id")
                    val titleIndex = LocaleUtils.getColumnIndex(cursor, "title")
                    val summaryIndex = LocaleUtils.getColumnIndex(cursor, "summary")
                    val linkIndex = LocaleUtils.getColumnIndex(cursor, "link")
                    val bigImageIndex = LocaleUtils.getColumnIndex(cursor, "bigImage")
                    val smallImageIndex = LocaleUtils.getColumnIndex(cursor, "smallImage")
                    val commentCountIndex = LocaleUtils.getColumnIndex(cursor, "commentCount")
                    val likeCountIndex = LocaleUtils.getColumnIndex(cursor, "likeCount")
                    val publishedTimeIndex = LocaleUtils.getColumnIndex(cursor, "publishedTime")
                    val sourceIndex = LocaleUtils.getColumnIndex(cursor, "sourceId")
                    val sourceNameIndex = LocaleUtils.getColumnIndex(cursor, "sourceName")
                    val sourceIconIndex = LocaleUtils.getColumnIndex(cursor, "sourceIconUrl")
                    val categoryIdIndex = LocaleUtils.getColumnIndex(cursor, "categoryId")
                    val viewsIndex = LocaleUtils.getColumnIndex(cursor, "views")
                    val videoIdIndex = LocaleUtils.getColumnIndex(cursor, "videoId")
                    val createAtIndex = LocaleUtils.getColumnIndex(cursor, "createAt")
                    val result = ArrayList<NewsCacheEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The title, link, sourceName, sourceIconUrl, categoryId and videoId
                        // columns pass through !!, so a NULL in any of them throws
                        // NullPointerException. That abandons the whole list. The summary,
                        // bigImage and smallImage columns may be null, and the numeric columns are
                        // read directly with getLong or getInt.
                        result.add(
                            NewsCacheEntity(
                                cursor.getLong(idIndex),
                                (if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex))!!,
                                if (cursor.isNull(summaryIndex)) null else cursor.getString(summaryIndex),
                                (if (cursor.isNull(linkIndex)) null else cursor.getString(linkIndex))!!,
                                if (cursor.isNull(bigImageIndex)) null else cursor.getString(bigImageIndex),
                                if (cursor.isNull(smallImageIndex)) null else cursor.getString(smallImageIndex),
                                cursor.getInt(commentCountIndex),
                                cursor.getInt(likeCountIndex),
                                cursor.getLong(publishedTimeIndex),
                                cursor.getLong(sourceIndex),
                                (if (cursor.isNull(sourceNameIndex)) null else cursor.getString(sourceNameIndex))!!,
                                (if (cursor.isNull(sourceIconIndex)) null else cursor.getString(sourceIconIndex))!!,
                                (if (cursor.isNull(categoryIdIndex)) null else cursor.getString(categoryIdIndex))!!,
                                cursor.getInt(viewsIndex),
                                (if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex))!!,
                                cursor.getLong(createAtIndex),
                            ),
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // This branch uses the same transactional pattern, but it passes an array to
            // insertArray instead of one entity.
            10 -> {
                val wrapper = target as DbTransactionHolder
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insertArray(argument as Array<NewsIdTitle>)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Maps each row to a NewsIdTitle. Both id and title are read as text and may be null.
            11 -> {
                val holder = target as DbTransactionHolder
                val db = holder.database as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val idIndex = LocaleUtils.getColumnIndex(cursor, "id")
                    val titleIndex = LocaleUtils.getColumnIndex(cursor, "title")
                    val result = ArrayList<NewsIdTitle>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            NewsIdTitle(
                                if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                                if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
                            ),
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // This branch uses the same insert-in-transaction pattern for a ConfigUpdateEntity.
            12 -> {
                val wrapper = target as ConfigUpdateHolder
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insert(argument as ConfigUpdateEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Collects column 0 of each row as a Long. There is no null check, so the value comes
            // straight from getLong.
            13 -> {
                val holder = target as ConfigUpdateHolder
                val db = holder.database as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val result = ArrayList<Long>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getLong(0))
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // The database comes from the field named source and the writer from the field named
            // lock. Otherwise this branch matches kind 0.
            14 -> {
                val wrapper = target as CrashAnalyticsBridge
                val db = wrapper.source as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.lock as TaskWrapper).insert(argument as CrashEvent)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // This branch matches kind 13, with the database taken from the CrashAnalyticsBridge
            // field source.
            15 -> {
                val holder = target as CrashAnalyticsBridge
                val db = holder.source as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val result = ArrayList<Long>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getLong(0))
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // Deletes one entity through deleteAdapter and returns the count from
            // executeUpdateDelete. For example, the result is 0 when no row matched and 1 when one
            // row was removed. The count is captured inside the inner try, so the statement is
            // released before the commit.
            16 -> {
                val wrapper = target as NewsPushDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    val adapter = wrapper.deleteAdapter
                    val entity = argument as NewsPushEntity
                    val statement = adapter.createStatement()
                    val result = try {
                        adapter.bind(statement, entity)
                        statement.executeUpdateDelete()
                    } finally {
                        adapter.release(statement)
                    }
                    db.setTransactionSuccessful()
                    return result
                } finally {
                    db.endTransaction()
                }
            }
            // This branch binds the argument to parameter 1 and the constant 0 to parameter 2,
            // then executes inside a transaction. The pooled statement is returned in finally.
            17 -> {
                val wrapper = target as NewsPushDao
                val pool = wrapper.countStatement
                val db = wrapper.database
                val statement = pool.createStatement()
                val query = argument as String?
                if (query == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, query)
                }
                statement.bindLong(2, 0)
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                    pool.release(statement)
                }
            }
            // Writes the list through insertAdapter.insertAll inside one transaction, so a failure
            // on any element rolls back the whole list.
            18 -> {
                val wrapper = target as NewsPushDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    wrapper.insertAdapter.insertAll(argument as List<NewsPushEntity>)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // NavigationSession is the import alias for NewsReadDao declared at the top of this
            // file.
            19 -> {
                val wrapper = target as NavigationSession
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insert(argument as NewsReadEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Inserts an array of NewsSourceEntity through insertArray inside one transaction.
            20 -> {
                val wrapper = target as NewsSourceDao
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insertArray(argument as Array<NewsSourceEntity>)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Builds the DELETE text at run time, because the IN list depends on how many ids are
            // passed. ChannelFactory.appendPlaceholders receives ids.size, so the statement
            // carries one parameter slot per id.
            21 -> {
                val builder = BuilderAppender.createBuilder("DELETE FROM NewsSourceEntity WHERE id IN (")
                @Suppress("UNCHECKED_CAST")
                val ids = argument as List<Long>
                ChannelFactory.appendPlaceholders(ids.size, builder)
                builder.append(")")
                val sql = builder.toString()
                val wrapper = target as NewsSourceDao
                val db = wrapper.database as RoomDatabase
                // Room throws here if this runs on the main thread or inside a suspending
                // transaction. Both checks happen before any SQL is compiled.
                db.assertNotMainThread()
                db.assertNotSuspendingTransaction()
                // The statement is compiled directly on the writable database, not taken from a
                // pool.
                val statement = db.openHelper.writableDatabase.compileStatement(sql)
                // SQLite parameter indices start at 1, so ids [5, 9, 12] bind 5 to index 1, 9 to
                // index 2 and 12 to index 3.
                var index = 1
                for (id in ids) {
                    statement.bindLong(index, id)
                    index++
                }
                db.beginTransaction()
                return try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                    Unit
                } finally {
                    db.endTransaction()
                }
            }
            // The database comes from the field named config and the writer from the field named
            // handler.
            22 -> {
                val wrapper = target as AnalyticsEventTracker
                val db = wrapper.config as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.handler as TaskWrapper).insert(argument as AnalyticsEvent)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // This branch matches kind 13, with the database taken from
            // AnalyticsEventTracker.config.
            23 -> {
                val holder = target as AnalyticsEventTracker
                val db = holder.config as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val result = ArrayList<Long>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getLong(0))
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // The database comes from primary and the writer from secondary, both fields of
            // DelegateWrapper.
            24 -> {
                val wrapper = target as DelegateWrapper
                val db = wrapper.primary as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.secondary as TaskWrapper).insert(argument as NotiMentionsEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Maps each row to a NotiMentionsEntity from the id, authId and createTime columns,
            // all read as text. All three pass through !!, so a NULL in any of them throws
            // NullPointerException.
            25 -> {
                val holder = target as DelegateWrapper
                val db = holder.primary as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val idIndex = LocaleUtils.getColumnIndex(cursor, "id")
                    val authIndex = LocaleUtils.getColumnIndex(cursor, "authId")
                    val arrivedIndex = LocaleUtils.getColumnIndex(cursor, "createTime")
                    val result = ArrayList<NotiMentionsEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            NotiMentionsEntity(
                                (if (cursor.isNull(idIndex)) null else cursor.getString(idIndex))!!,
                                (if (cursor.isNull(authIndex)) null else cursor.getString(authIndex))!!,
                                (if (cursor.isNull(arrivedIndex)) null else cursor.getString(arrivedIndex))!!,
                            ),
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // This is the only branch that does no database work, and it is reached through the
            // secondary constructor.
            26 -> return fetchRemoteBids()
            // This branch uses the same insert-in-transaction pattern for a SearchHistoryEntity.
            27 -> {
                val wrapper = target as SearchHistoryDao
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    (wrapper.dao as TaskWrapper).insert(argument as SearchHistoryEntity)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
            // Collects column 0 as nullable strings, the same way kind 2 does, with the database
            // taken from SearchHistoryDao.
            28 -> {
                val holder = target as SearchHistoryDao
                val db = holder.database as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = ActivityTracker2.query(db, statement)
                return try {
                    val result = ArrayList<String?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(if (cursor.isNull(0)) null else cursor.getString(0))
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            else -> {
                // Any other kind, such as 29 or a negative value, is treated as a list insert on a
                // DaoHolder. A wrong kind therefore surfaces as a ClassCastException here.
                val wrapper = target as DaoHolder
                val db = wrapper.database as RoomDatabase
                db.beginTransaction()
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = argument as List<Any>
                    (wrapper.dao as TaskWrapper).insertAll(list)
                    db.setTransactionSuccessful()
                    return Unit
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    /** Posts the bidder payloads to the auction server and parses the returned bids. */
    private fun fetchRemoteBids(): RemoteBidResult {
        // These lines recover the values that the secondary constructor stored, in swapped
        // positions.
        val fetcher = argument as AuctionRequest
        val auctionId = target as String
        // The timer starts before the payload is built. The elapsed time therefore covers payload
        // building and the HTTP post, but not response parsing.
        val start = System.currentTimeMillis()
        val builder = StringBuilder()
        val request = fetcher.builder
        // The endpoint is request.baseUrl with "/bks/auction" appended, and it is built into a
        // fresh StringBuilder.
        val url = ViewUtils.appendTwoStrings(builder, request.baseUrl as String, "/bks/auction")
        // The auction id is written onto the shared request object before any payload is built.
        // The getPayload call below reads the id back from request.auctionId.
        request.auctionId = auctionId
        val root = JSONObject()
        // A JSONException anywhere in this block stops payload building. The root object is still
        // posted, possibly without a bidder_data key.
        try {
            val data = JSONObject()
            for (bidder in request.bidders as List<Bidder>) {
                // Bidders that are not RemoteBidder are skipped with a warning and add nothing to
                // the payload.
                if (bidder !is RemoteBidder) {
                    LogUtils.logWarning("RemoteBidderPayloadBuilder", "Cannot construct bidder_data for incompatible bidder: " + bidder.bidderName)
                    continue
                }
                val remote = bidder as RemoteBidder
                val key = remote.bidderName
                // BidderKeys.mapping translates a bidder name into its JSON key. Names with no
                // mapping are logged and skipped. JSONObject.put replaces the earlier value, so
                // when two bidders map to the same key, the last one wins.
                val type = BidderKeys.mapping[key]
                if (type != null) {
                    data.put(type, remote.getPayload(request.auctionId as String))
                } else {
                    LogUtils.logDebug("Bidder not supported for remote auction: '" + remote.bidderName + "'")
                }
            }
            root.put("bidder_data", data)
        } catch (e: JSONException) {
            LogUtils.logError("RemoteBidderPayloadBuilder", "Creating Remote Payload failed", e)
        }

        LogUtils.logDebug("Bid request for Remote: " + root.toString())
        val elapsed: Long
        val notification: String
        val bids: LinkedList<RemoteBid>

        val httpResponse = SharedUtils.postJson(1000, url, root.toString())

        // The elapsed time is measured right after postJson returns, whether or not a response
        // arrived.
        elapsed = System.currentTimeMillis() - start

        // With no response, the result has an empty notification and no bids. This result is still
        // cached below.
        if (httpResponse == null) {
            LogUtils.logDebug("Got empty http response from Server (" + (httpResponse?.placementId) + ")")
            notification = ""
            bids = LinkedList()
        } else {
            val status = httpResponse.statusCode

            LogUtils.logDebug("Bid request for remote finished. HTTP status: $status. Time taken: ${elapsed}ms")
            // Kotlin's String(ByteArray) decodes the body as UTF-8. A null body stays null rather
            // than becoming text.
            val data = httpResponse.cacheStrategy as ByteArray?
            val responseString = data?.let { String(it) }
            // A null or empty body logs the HTTP status description and produces the same empty
            // result as a missing response.
            if (responseString.isNullOrEmpty()) {
                LogUtils.logWarning("RemoteBidsBuilder", HttpStatusMessages.format(HttpStatusMessages.describe(status)))
                notification = ""
                bids = LinkedList()
            } else {
                LogUtils.logDebug("Bid response from Server (" + httpResponse.placementId + "): " + responseString)
                // Bids are collected here so that a failure part-way through the array keeps the
                // ones already parsed.
                var inner = LinkedList<RemoteBid>()
                val parsed = try {
                    val json = JSONObject(responseString)

                    // This inner try isolates the bids array. If the array is missing or the
                    // fourth element is not an object, the first three bids are kept and
                    // notification_data is still read.
                    try {
                        val array = json.getJSONArray("bids")
                        for (index in 0 until array.length()) {
                            val obj = array.getJSONObject(index)
                            // optBoolean returns false when is_bidder is absent or not a boolean,
                            // so such entries are dropped silently.
                            if (obj.optBoolean("is_bidder")) inner.add(RemoteBid(obj))

                        }
                    } catch (e: JSONException) {
                        LogUtils.logError("RemoteBidsBuilder", "Failed to parse remote bid response", e)
                    }


                    try {
                        // org.json's optString returns an empty string when notification_data is
                        // absent, so a response without that key gives an empty notification.
                        json.optString("notification_data")
                    } catch (ex: JSONException) {
                        LogUtils.logError("RemoteBidsBuilder", "Failed to parse response json.", ex)
                        ""
                    }
                } catch (e: JSONException) {
                    // This catch handles a body that is not a JSON object at all. The bids list
                    // stays empty and the notification becomes empty.
                    LogUtils.logError("RemoteBidsBuilder", "Failed to parse response json.", e)
                    ""
                }
                // The bids are assigned on every parse outcome: full, partial or empty.
                bids = inner
                notification = parsed.orEmpty()
            }
        }

        // The result carries the notification text, the bid list and the elapsed time measured
        // earlier.
        val result = RemoteBidResult(notification, bids, elapsed)
        // A cache entry keyed by auction id is written on every path, including a failed or empty
        // response. Later lookups can then see an empty notification for that auction.
        fetcher.cache.put(auctionId, AuctionCacheEntry(request.baseUrl as String, auctionId, result.notificationData))
        return result
    }

    /** The cursor task (kind 3) does not release its query itself; it is released here. */
    fun finalize() {
        if (kind == 3) {
            val statement = argument as RoomStatement
            // finalize is called by the garbage collector at an unpredictable time, and it
            // releases the statement whether or not call ever ran.
            statement.release()
        }
    }
}
