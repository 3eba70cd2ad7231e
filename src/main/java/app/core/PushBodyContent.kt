package app.core

import info.garlalix.news.datasource.network.model.NetworkNews
import org.json.JSONObject

/**
 * The data body of a test push of [type] (e.g. "period"), as JSON: the fields FcmService reads
 * from a push's data ("type", "id", "sid", "title", "summary", "link", images and counts), filled
 * from the first news the server offers for background pushes. Null when the server offers none.
 */
suspend fun PushIntentFactory.fetchBodyContent(type: String): String? {
    val fetched = Analytics.newsApi().loadBackgroundPush(1, 0, null).getOrNull() as? List<*> ?: return null
    val news = fetched.filterIsInstance<NetworkNews>().firstOrNull() ?: return null
    val body = JSONObject()
    body.put("type", type)
    body.put("id", news.id.toString())
    body.put("sid", news.sourceId.toString())
    body.put("title", news.title)
    body.put("summary", news.summary)
    body.put("link", news.link)
    news.bigImage?.let { body.put("big_image", it) }
    news.smallImage?.let { body.put("small_image", it) }
    body.put("comments", news.comments.toString())
    body.put("likes", news.likes.toString())
    body.put("api_time", news.apiTime.toString())
    body.put("views", news.views.toString())
    news.videoId?.let { body.put("video_id", it) }
    return body.toString()
}
