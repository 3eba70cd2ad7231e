package app.core

import info.garlalix.news.datasource.network.model.NetworkCommentsData

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.datasource.network.model.NetworkTaboolaNews
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import info.garlalix.news.model.TaboolaNews
import java.util.concurrent.Callable

/**
 * The news the app shows and the user's reactions to them, over the news API. Reports answer
 * true when the server took them (code 0).
 */
class NewsRepository(private val apiClient: NewsApiClient) {

    private fun language(): String = Analytics.settings().languageCode

    val newsDatabase: NewsDatabase
        get() = NewsDatabase.getDb(Analytics.application())

    /** The news database, as the DAO users name it. */
    val database: NewsDatabase
        get() = newsDatabase

    /** One page (from 0) of the bookmarked news, the latest bookmarked first. */
    suspend fun getBookmarkPage(page: Int, pageSize: Int): List<News> =
        newsDatabase.newsBookmarkDao().getPage(page * pageSize, pageSize).map {
            News(
                it.newsId, it.title, it.summary, it.link, it.bigImage, it.smallImage, it.commentCount,
                it.likeCount, it.publishedTime, it.sourceId, it.sourceName, it.sourceIconUrl, it.views, it.videoId,
                isBookmark = true,
            )
        }

    /** One page (from 0) of the read history, the latest read first. */
    suspend fun loadReadNewsPage(page: Int, pageSize: Int): List<News> =
        newsDatabase.newsReadDao().getPage(page * pageSize, pageSize).map {
            News(
                it.newsId, it.title, it.summary, it.link, it.bigImage, it.smallImage, it.commentCount,
                it.likeCount, it.publishedTime, it.sourceId, it.sourceName, it.sourceIconUrl, it.views, it.videoId,
                isRead = true,
            )
        }

    /** The sponsored stories of the last feed page, kept for the next start. */
    suspend fun getTaboolaNewsCache(): List<TaboolaNews> =
        newsDatabase.taboolaNewsCacheDao().getAll().map {
            TaboolaNews(
                it.title.orEmpty(), it.newsUrl.orEmpty(), it.imageUrl.orEmpty(), it.created, it.sourceId,
                it.sourceName.orEmpty(), it.sourceIconUrl, it.ctaText.orEmpty(), it.available, it.visible, it.isDc,
                it.type.orEmpty(), it.placement.orEmpty(), it.session,
            )
        }

    /**
     * A page of sponsored stories (news/third) for the feed session (null: a new one) and view. The
     * first page of a refresh (step 0) also replaces the stories kept for the next start.
     */
    suspend fun fetchTaboolaNews(session: String?, viewId: String?, step: Int): Result<List<TaboolaNews>> {
        val result = apiClient.fetchThirdPartyNews(session, viewId).map { data ->
            (data as List<*>).filterIsInstance<NetworkTaboolaNews>().map {
                TaboolaNews(
                    it.title, it.newsUrl, it.imageUrl, it.created.toLongOrNull(), it.source.id,
                    it.source.title.orEmpty(), it.source.iconUrl, it.ctaText, it.events.available, it.events.visible,
                    it.isDc, it.type, it.placement, it.session,
                )
            }
        }
        val news = result.getOrNull()
        if (step == 0 && !news.isNullOrEmpty()) {
            saveTaboolaNewsCache(news)
        }
        return result
    }

    /** Replaces the kept sponsored stories with news (stamped now). */
    suspend fun saveTaboolaNewsCache(news: List<TaboolaNews>) {
        val now = System.currentTimeMillis()
        newsDatabase.taboolaNewsCacheDao().replaceAll(news.map {
            TaboolaNewsCacheEntity(
                it.title, it.newsUrl, it.imageUrl, it.created, it.sourceId, it.sourceName, it.sourceIconUrl,
                it.ctaText, it.available, it.visible, it.isDc, it.type, it.placement, it.session, now,
            )
        })
    }

    /** The cached news of one feed category (e.g. "ForYou"), the latest stored first. */
    suspend fun newsByCategory(categoryId: String): List<News> =
        newsDatabase.newsCacheDao().getByCategory(categoryId).map {
            News(
                it.id, it.title, it.summary, it.link, it.bigImage, it.smallImage, it.commentCount, it.likeCount,
                it.publishedTime, it.sourceId, it.sourceName, it.sourceIconUrl, it.views, it.videoId,
            )
        }

    /**
     * At most count news cached for pushes of type in the last withinMillis (Long.MAX_VALUE: any
     * time), the latest cached first.
     */
    suspend fun queryNews(type: NewsType, withinMillis: Long, count: Int): List<News> {
        @Suppress("UNCHECKED_CAST")
        val cached = newsDatabase.newsPushDao().queryPushes(count, System.currentTimeMillis() - withinMillis, type.name)
            as List<NewsPushEntity>
        return cached.map { it.toNews() }
    }

    /**
     * The next news to push for type. A news cached in the last intervalMills and not pushed yet is
     * taken first; otherwise count news are fetched from the server (time range requestFre, extra
     * request params) and the ones never pushed for type are cached. The news returned is marked
     * pushed now. Null when there is nothing new or the request failed.
     */
    suspend fun fetchNewsList(
        type: NewsType,
        intervalMills: Long,
        count: Int,
        requestFre: Int,
        params: Map<String, Any?>?,
    ): News? {
        val dao = newsDatabase.newsPushDao()
        val now = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val cached = dao.queryPushes(PUSH_CACHE_LIMIT, now - intervalMills, type.name) as List<NewsPushEntity>
        val next = cached.firstOrNull { !it.isPush } ?: run {
            val result: Result<Any?> = if (type == NewsType.RESIDENT) {
                apiClient.fetchPermanentPush(count, requestFre)
            } else {
                apiClient.loadBackgroundPush(count, requestFre, params)
            }
            val fetched = result.getOrNull() as? List<*> ?: return null
            val pushed = pushedIds(type)
            val entities = fetched.filterIsInstance<NetworkNews>()
                .filter { it.id !in pushed }
                .map { it.toPushEntity(type, now) }
            if (entities.isEmpty()) return null
            RoomCoroutines.execute(dao.database, Callable { dao.insertAdapter.insertAll(entities) })
            entities.first()
        }
        RoomCoroutines.execute(dao.database, Callable {
            val statement = dao.markReadStatement.acquire()
            try {
                statement.bindLong(1, now)
                statement.bindLong(2, next.newsId)
                statement.bindString(3, next.pushType)
                statement.executeUpdateDelete()
            } finally {
                dao.markReadStatement.release(statement)
            }
        })
        next.pushedTime = now
        next.isPush = true
        return next.toNews()
    }

    /**
     * The next news for a push the FCM messages feed (PERIOD, NOTICE): a news saved from a message by
     * saveNewsPushFcm is taken first, the same way as fetchNewsList takes the cached ones.
     */
    suspend fun getFcmNews(
        type: NewsType,
        intervalMills: Long,
        count: Int,
        requestFre: Int,
        params: Map<String, Any?>?,
    ): News? = fetchNewsList(type, intervalMills, count, requestFre, params)

    /**
     * Caches the news a period FCM message carries (fields under the news API's names: id, sid,
     * title, summary, link, big_image, small_image, comments, likes, api_time, views, video_id) as a
     * PERIOD push not shown yet. A message without an id, title or link is ignored.
     */
    suspend fun saveNewsPushFcm(data: Map<String, String>) {
        val id = data["id"]?.toLongOrNull() ?: return
        val title = data["title"] ?: return
        val link = data["link"] ?: return
        val entity = NewsPushEntity(
            id, title, data["summary"], link, data["big_image"], data["small_image"],
            data["comments"]?.toIntOrNull() ?: 0, data["likes"]?.toIntOrNull() ?: 0,
            data["api_time"]?.toLongOrNull() ?: 0L, data["sid"]?.toLongOrNull() ?: 0L, "", "",
            data["views"]?.toIntOrNull() ?: 0, data["video_id"].orEmpty(), NewsType.PERIOD.name,
            System.currentTimeMillis(), 0L, false,
        )
        val dao = newsDatabase.newsPushDao()
        RoomCoroutines.execute(dao.database, Callable { dao.insertAdapter.insert(entity) })
    }

    /** The same as fetchNewsList with no extra request params. */
    suspend fun fetchNews(type: NewsType, intervalMills: Long, count: Int, requestFre: Int): News? =
        fetchNewsList(type, intervalMills, count, requestFre, null)

    /** The ids of the news already pushed for type. */
    private suspend fun pushedIds(type: NewsType): Set<Long> {
        val db = newsDatabase
        val statement = RoomStatement.acquire(1, "SELECT newsId FROM NewsPushEntity WHERE pushType = ? AND isPush = 1")
        statement.bindString(1, type.name)
        return RoomCoroutines.execute(db, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                val ids = HashSet<Long>(cursor.count)
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0))
                }
                ids
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private suspend fun NetworkNews.toPushEntity(type: NewsType, now: Long): NewsPushEntity {
        val source = findSource(sourceId)
        return NewsPushEntity(
            id, title, summary, link, bigImage, smallImage, comments, likes, apiTime, sourceId, source?.title.orEmpty(),
            source?.iconUrl.orEmpty(), views, videoId.orEmpty(), type.name, now, 0L, false,
        )
    }

    private fun NewsPushEntity.toNews(): News = News(
        newsId, title, summary, link, bigImage, smallImage, commentCount, likeCount, publishedTime, sourceId,
        sourceName, sourceIconUrl, views, videoId, pushedTime = if (isPush) pushedTime else null,
    )

    /**
     * The news cached for pushes, of every type, between [from] and [to] (cache times in ms; [to]
     * 0 means up to now), the latest first.
     */
    suspend fun fetchRange(from: Long, to: Long): List<News> {
        val pushes = NewsType.values().flatMap {
            @Suppress("UNCHECKED_CAST")
            newsDatabase.newsPushDao().queryPushes(Int.MAX_VALUE, from, it.name) as List<NewsPushEntity>
        }
        return pushes.filter { to == 0L || it.cacheTime <= to }.sortedByDescending { it.cacheTime }.map { it.toNews() }
    }

    /** Deletes the cached news stored before time (milliseconds). */
    suspend fun deleteNewsBefore(time: Long) {
        val db = newsDatabase
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("DELETE FROM NewsCacheEntity WHERE createAt < ?")
            statement.bindLong(1, time)
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    suspend fun isNewsBookmarked(newsId: Long): Boolean {
        val db = newsDatabase
        val statement = RoomStatement.acquire(1, "SELECT COUNT(newsId) FROM NewsBookmarkEntity WHERE newsId = ?")
        statement.bindLong(1, newsId)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                cursor.moveToFirst() && cursor.getInt(0) > 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private suspend fun count(sql: String): Int {
        val db = newsDatabase
        val statement = RoomStatement.acquire(0, sql)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** How many news the user has read (the Me tab's count). */
    suspend fun readNewsCount(): Int = count("SELECT COUNT(*) FROM NewsReadEntity")

    /** How many news the user has bookmarked. */
    suspend fun bookmarkCount(): Int = count("SELECT COUNT(*) FROM NewsBookmarkEntity")

    /** Removes the bookmarks of these news. */
    suspend fun deleteBookmarks(newsIds: List<Long>) {
        if (newsIds.isEmpty()) return
        val db = newsDatabase
        val placeholders = newsIds.joinToString(",") { "?" }
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("DELETE FROM NewsBookmarkEntity WHERE newsId IN ($placeholders)")
            newsIds.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    /** Forgets every news read, so the read list is empty. */
    suspend fun clearReadNews() {
        val db = newsDatabase
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("DELETE FROM NewsReadEntity")
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    /** Which of these mention ids the user has already opened. */
    suspend fun readMentionIds(ids: List<String>): Set<String> {
        if (ids.isEmpty()) return emptySet()
        val db = newsDatabase
        val placeholders = ids.joinToString(",") { "?" }
        val statement = RoomStatement.acquire(ids.size, "SELECT id FROM NotiMentionsEntity WHERE id IN ($placeholders)")
        ids.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                val found = HashSet<String>()
                while (cursor.moveToNext()) found.add(cursor.getString(0))
                found
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** Records that the user opened this mention. */
    suspend fun markMentionRead(id: String, authId: String, createTime: String) {
        val db = newsDatabase
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("INSERT OR REPLACE INTO NotiMentionsEntity (id, authId, createTime) VALUES (?, ?, ?)")
            statement.bindString(1, id)
            statement.bindString(2, authId)
            statement.bindString(3, createTime)
            try {
                statement.executeInsert()
            } finally {
                statement.close()
            }
        })
    }

    /** The stored news sources (the channel list), by channel. */
    suspend fun loadSources(): List<NewsSource> {
        val db = newsDatabase
        val statement = RoomStatement.acquire(
            0,
            "SELECT id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName " +
                "FROM NewsSourceEntity ORDER BY tagCategoryId, tagId, id"
        )
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                val sources = ArrayList<NewsSource>(cursor.count)
                while (cursor.moveToNext()) {
                    sources.add(
                        NewsSource(
                            cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getLong(8), cursor.getString(9), cursor.getLong(10), cursor.getString(11),
                        )
                    )
                }
                sources
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** The stored news source (channel) with this id, or null when none is stored. */
    suspend fun findSource(sourceId: Long): NewsSource? {
        val db = newsDatabase
        val statement = RoomStatement.acquire(
            1,
            "SELECT id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName " +
                "FROM NewsSourceEntity WHERE id = ? LIMIT 1"
        )
        statement.bindLong(1, sourceId)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                if (cursor.moveToFirst()) {
                    NewsSource(
                        cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getLong(8), cursor.getString(9), cursor.getLong(10), cursor.getString(11),
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private fun Result<NetworkDefaultResult>.accepted(): Boolean = getOrNull()?.code == 0

    suspend fun reportView(newsId: Long, sourceId: Long): Boolean =
        apiClient.viewNews(newsId, language()).accepted()

    suspend fun reportFake(newsId: Long, sourceId: Long): Boolean =
        apiClient.requestFakeNews(newsId, language()).accepted()

    /** isLike is 1 for a like and 0 to take it back. */
    suspend fun reportLike(newsId: Long, sourceId: Long, isLike: Int): Boolean =
        apiClient.likeNews(isLike, newsId, language()).accepted()

    suspend fun reportNotInterest(newsId: Long, sourceId: Long): Boolean =
        apiClient.uninterestNews(newsId, language()).accepted()

    suspend fun reportFeedback(newsId: Long, sourceId: Long, feedback: String): Boolean =
        apiClient.sendFeedback(newsId, feedback, language()).accepted()

    /** The news with this id from the server (news/id), as a push or deep link opens it. */
    suspend fun getPushNewsById(newsId: Long): Result<News?> =
        apiClient.fetchNewsById(newsId).map { list ->
            (list.firstOrNull() as NetworkNews?)?.toNews()
        }

    /**
     * One page (from 0) of the comments of the news [newsId], 20 a page; with [commentId] the
     * replies to that comment instead.
     */
    @JvmName("fetchCommentsPage")
    suspend fun fetchCommentsPage(newsId: String?, commentId: String?, page: Int): Result<NetworkCommentsData> =
        if (commentId.isNullOrEmpty()) {
            apiClient.fetchCommentList(newsId.orEmpty(), 20, page).map { it as NetworkCommentsData? ?: NetworkCommentsData() }
        } else {
            apiClient.fetchComments(newsId.orEmpty(), commentId, 20, page)
        }

    /** The news with this id from the server (news/id), as a list of at most one. */
    suspend fun getNewsByNewsId(newsId: Long): Result<List<News>> =
        apiClient.fetchNewsById(newsId).map { list -> list.filterIsInstance<NetworkNews>().map { it.toNews() } }

    /** One page of a news source's news. */
    suspend fun fetchChannelNews(sourceId: Long, page: Int, pageSize: Int): Result<List<News>> =
        apiClient.fetchSourceNews(page, pageSize, sourceId, language()).map { list ->
            list.filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /** Today's hot news (news/dailyhot). */
    suspend fun fetchHotNews(): Result<List<News>> =
        apiClient.fetchDailyHot().map { list -> list.filterIsInstance<NetworkNews>().map { it.toNews() } }

    /** A page of the news related to this one (news/related). */
    suspend fun fetchRelatedNews(page: Int, pageSize: Int, newsId: Long, title: String): Result<List<News>> =
        apiClient.fetchRelatedNews(page, pageSize, newsId, title).map { list ->
            (list as? Collection<*>).orEmpty().filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /** The news with its source's name and icon from the stored source, when that is stored. */
    private suspend fun NetworkNews.toNews(): News {
        val source = findSource(sourceId)
        return News(
            id,
            title,
            summary,
            link,
            bigImage,
            smallImage,
            comments,
            likes,
            apiTime,
            sourceId,
            source?.title,
            source?.iconUrl,
            views,
            videoId,
        )
    }

    /**
     * Bookmarks [news] when it is not bookmarked and removes its bookmark when it is; the news'
     * isBookmark flag takes the new state.
     */
    suspend fun toggleBookmark(news: News) {
        val bookmarked = !news.isBookmark
        val dao = newsDatabase.newsBookmarkDao()
        if (bookmarked) {
            dao.insert(news.toBookmarkEntity(System.currentTimeMillis()))
        } else {
            dao.delete(news.id)
        }
        news.isBookmark = bookmarked
    }

    companion object {
        /** How many cached pushes of a type are looked through for one not pushed yet. */
        private const val PUSH_CACHE_LIMIT = 100

        /** The app's analytics tracker, as the detail screen's actions log to it. */
        @JvmStatic
        fun analytics(): AnalyticsTracker2 = Analytics.tracker()
    }

    /** A page of the "for you" feed (news/foryou); refreshes count by page. */
    suspend fun fetchForYou(page: Int, pageSize: Int): Result<List<News>> =
        apiClient.loadForYouPage(page, pageSize, page, "", "", "").map { list ->
            list.filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /**
     * A page of the "for you" feed as the server gives it (news/foryou): [refreshCount] counts the
     * refreshes, and a null [category], [entity] or [keyword] is sent empty.
     */
    @JvmName("fetchForYouNews")
    suspend fun fetchForYouNews(
        page: Int,
        pageSize: Int,
        refreshCount: Int,
        category: String?,
        entity: String?,
        keyword: String?,
    ): Result<List<Any?>> = apiClient.loadForYouPage(page, pageSize, refreshCount, category ?: "", entity ?: "", keyword ?: "")

    /** A page of the latest news (news/latest). */
    suspend fun fetchLatestNews(page: Int, pageSize: Int): Result<List<News>> =
        apiClient.fetchLatestNews(page, pageSize).map { list ->
            list.filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /** A page of the local news of a place given by its region levels. */
    suspend fun fetchLocalNews(page: Int, pageSize: Int, level1: String?, level2: String?, level3: String?): Result<List<News>> =
        apiClient.requestLocalNews(page, pageSize, level1, level2, level3).map { list ->
            list.filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /** A page of the news of a topic [tag]. */
    suspend fun fetchTagNews(tag: String, page: Int, pageSize: Int): Result<List<News>> =
        apiClient.requestTagNews(tag, page, pageSize).map { list ->
            list.filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    /** The partner news event calls. */
    val taboolaApi = TaboolaApi()
    /** The news of the morning or evening brief push (the timed push request), [count] of them. */
    suspend fun getMorningEveningNews(count: Int, params: Map<String, Any?>?): Result<List<News>> =
        apiClient.sendPushTimer(count, params).map { list ->
            (list as? Collection<*>).orEmpty().filterIsInstance<NetworkNews>().map { it.toNews() }
        }
}
