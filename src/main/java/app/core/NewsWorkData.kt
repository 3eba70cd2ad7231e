package app.core

import androidx.work.Data
import info.garlalix.news.model.News

/** Carries a push's news through work data as JSON. */
object NewsWorkData {
    const val KEY_NEWS = "PushWork.news"

    @JvmStatic
    fun put(news: News, builder: WorkDataBuilder) {
        builder.putString(KEY_NEWS, JsonParser.instance.adapter(News::class.java).toJson(news))
    }

    /** Null when the data holds no news or the JSON no longer parses. */
    @JvmStatic
    fun get(data: Data): News? {
        val json = data.getString(KEY_NEWS) ?: return null
        return try {
            JsonParser.instance.adapter(News::class.java).fromJson(json)
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
            null
        }
    }
}
