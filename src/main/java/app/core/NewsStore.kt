package app.core

import android.content.Context
import android.content.SharedPreferences
import info.garlalix.news.model.News
import org.json.JSONObject

/**
 * What the app remembers of the news the user opened: per news link whether it was read or liked
 * (a [Record]), per source ("book") how many of its news were read, and the read history rows.
 */
class NewsStore(private val prefs: SharedPreferences) {
    /** A news as remembered: read and liked flags. */
    class Record(@JvmField val isRead: Boolean, @JvmField val isLike: Boolean)

    /** A news source and how many of its news the user read. */
    class Book(@JvmField val pubId: Long, @JvmField var readCount: Int)

    /** The source [pubId]'s read count (0 for a source not read yet); null for no source. */
    fun getNewsBook(pubId: Long): Book? {
        if (pubId <= 0L) return null
        return Book(pubId, prefs.getInt(BOOK_PREFIX + pubId, 0))
    }

    fun updateBook(book: Book) {
        prefs.edit().putInt(BOOK_PREFIX + book.pubId, book.readCount).apply()
    }

    /** The remembered state of the news at [link], null if it was never stored. */
    fun getNewsByLink(link: String): Record? {
        if (link.isEmpty()) return null
        val json = prefs.getString(NEWS_PREFIX + link, null) ?: return null
        return try {
            val obj = JSONObject(json)
            Record(obj.optBoolean("read"), obj.optBoolean("like"))
        } catch (e: Exception) {
            null
        }
    }

    /** Remembers [news] as read (with its like flag) and adds it to the read history. */
    suspend fun insertNews(news: News) {
        val link = news.link.orEmpty()
        if (link.isNotEmpty()) {
            val obj = JSONObject().put("read", true).put("like", news.isLike).put("readTime", news.readTime)
            prefs.edit().putString(NEWS_PREFIX + link, obj.toString()).apply()
        }
        val dao = Analytics.newsRepository().newsDatabase.newsReadDao()
        dao.insert(NewsMapper.toReadEntity(news, news.readTime))
    }

    companion object {
        private const val BOOK_PREFIX = "book_"
        private const val NEWS_PREFIX = "news_"

        @JvmStatic
        val shared: NewsStore by lazy {
            NewsStore(Analytics.application().getSharedPreferences("news_store", Context.MODE_PRIVATE))
        }
    }
}
