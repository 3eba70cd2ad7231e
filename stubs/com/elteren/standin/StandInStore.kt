// Stand-in for the maker's news API data: news, sources, tags, users, comments, likes, follows and read marks, in memory.
package com.elteren.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.atomic.AtomicLong

/**
 * The news API's state, loaded from the data file at start and changed by the requests. Every
 * public answer is built under the store's lock. Times in answers are epoch seconds, as the app
 * multiplies them by 1000 to show them.
 */
class StandInStore(data: JsonObject, private val builtInAdConfig: JsonObject?) {

    class Tag(val id: Long, val name: String, val language: String, val weather: Boolean)

    class Source(
        val id: Long, val title: String, val iconUrl: String, val website: String, val phone: String,
        val email: String, val about: String, val address: String, val tag: String, val tagName: String,
        val tagCategoryId: Long, val tagCategoryName: String, val language: String, var updateTime: Long,
    )

    class News(
        val id: Long, val sid: Long, val title: String, val summary: String, val link: String,
        val bigImage: String?, val smallImage: String?, val language: String, val tags: List<Long>,
        val level1: String, val level2: String, val level3: String, val apiTime: Long,
        var likes: Int, var views: Int, val videoId: String?,
    )

    class User(
        val userId: String, var authId: String?, var email: String?, var photoUrl: String?,
        var displayName: String?, var provider: String?, var deviceId: String?, var language: String?,
        var newUser: Int = 0, var fcmToken: String? = null,
    )

    class Comment(
        val id: Long, val newsId: Long, val userId: String, val parentId: Long, val replyId: Long,
        val content: String, var likeCount: Int, val createTime: Long,
    )

    /** A like on a comment, kept for the reactions list of the comment's author. */
    class CommentLike(val seq: Long, val commentId: Long, val viewerKey: String, val userId: String, val time: Long)

    /** What one reader (user, else device) has done. */
    class Viewer {
        val followedSources = LinkedHashSet<Long>()
        val followedTags = LinkedHashSet<Long>()
        val hidden = HashSet<Long>()
        val read = HashSet<Long>()
        val likedNews = HashSet<Long>()
        val likedComments = HashSet<Long>()
        var fcmToken: String? = null
    }

    /** A report or feedback as the app sent it. */
    class Report(val kind: String, val viewerKey: String, val newsId: Long?, val text: String?, val time: Long)

    private val lock = Any()
    private val tags = ArrayList<Tag>()
    private val sources = LinkedHashMap<Long, Source>()
    private val news = LinkedHashMap<Long, News>()
    private val users = LinkedHashMap<String, User>()
    private val comments = LinkedHashMap<Long, Comment>()
    private val commentLikes = ArrayList<CommentLike>()
    private val viewers = HashMap<String, Viewer>()
    private val knownDevices = HashSet<String>()
    private val adConfig: JsonObject

    /** Fake-news reports, news and source feedback, in arrival order. */
    val reports = ArrayList<Report>()

    /** Ad log calls, in arrival order. */
    val adLogs = ArrayList<Map<String, String>>()

    val geo: GeoLookup = GeoLookup(data.getAsJsonArray("cities"))

    private val nextCommentId: AtomicLong
    private val nextUserId: AtomicLong
    private val likeSeq = AtomicLong(1)

    init {
        val now = nowSeconds()
        for (e in data.getAsJsonArray("tags")) {
            val o = e.asJsonObject
            tags.add(Tag(o.long("id"), o.str("tag"), o.str("language"), o.get("weather")?.asBoolean ?: false))
        }
        for (e in data.getAsJsonArray("sources")) {
            val o = e.asJsonObject
            val source = Source(
                o.long("id"), o.str("title"), o.str("icon_url"), o.str("website"), o.str("phone_number"),
                o.str("email"), o.str("about"), o.str("address"), o.str("tag"), o.str("tag_name"),
                o.long("tag_category_id"), o.str("tag_category_name"), o.str("language"),
                now - o.long("updated_min_ago") * 60,
            )
            sources[source.id] = source
        }
        for (e in data.getAsJsonArray("news")) {
            val o = e.asJsonObject
            val item = News(
                o.long("id"), o.long("sid"), o.str("title"), o.str("summary"), o.str("link"),
                o.strOrNull("big_image"), o.strOrNull("small_image"), o.str("language"),
                o.getAsJsonArray("tags").map { it.asLong }, o.str("level1"), o.str("level2"), o.str("level3"),
                now - o.long("age_min") * 60, o.long("likes").toInt(), o.long("views").toInt(), o.strOrNull("video_id"),
            )
            news[item.id] = item
        }
        for (e in data.getAsJsonArray("users")) {
            val o = e.asJsonObject
            val user = User(
                o.str("user_id"), o.strOrNull("auth_id"), o.strOrNull("email"), o.strOrNull("photo_url"),
                o.strOrNull("display_name"), o.strOrNull("sign_in_provider"), o.strOrNull("device_id"),
                o.strOrNull("language"),
            )
            users[user.userId] = user
            user.deviceId?.let { knownDevices.add(it) }
        }
        for (e in data.getAsJsonArray("comments")) {
            val o = e.asJsonObject
            val comment = Comment(
                o.long("id"), o.long("news_id"), o.str("user_id"), o.long("parent_id"), o.long("reply_id"),
                o.str("content"), o.get("like_count")?.asInt ?: 0, now - o.long("age_min") * 60,
            )
            comments[comment.id] = comment
        }
        adConfig = builtInAdConfig ?: data.getAsJsonObject("ad_config")
        nextCommentId = AtomicLong((comments.keys.maxOrNull() ?: 7000L) + 1)
        nextUserId = AtomicLong((users.keys.mapNotNull { it.toLongOrNull() }.maxOrNull() ?: 9000L) + 1)
    }

    /** Answers a news API path, or null when the path is not one of them. */
    fun handle(path: String, r: Request): JsonElement? = synchronized(lock) {
        when (path) {
            "news/foryou" -> forYou(r)
            "news/latest" -> newsPage(r, visible(r).sortedWith(latestFirst))
            "news/local" -> local(r)
            "news/weather" -> weatherNews(r)
            "news/dailyhot" -> dailyHot(r)
            "news/search" -> search(r)
            "news/related" -> related(r)
            "news/id" -> newsById(r)
            "news/following" -> following(r)
            "news/third" -> third(r)
            "news/like" -> likeNews(r)
            "news/uninterest" -> markNews(r) { viewer, id -> viewer.hidden.add(id) }
            "news/view" -> viewNews(r)
            "news/fake" -> report(r, "fake", true)
            "news/feedback" -> report(r, "news_feedback", true)
            "source/follow" -> followSource(r)
            "source/list_incr" -> sourceListIncr(r)
            "source/list_check" -> sourceListCheck(r)
            "source/recommend" -> sourceRecommend(r)
            "source/news" -> sourceNews(r)
            "source/feedback" -> report(r, "source_feedback", false)
            "tag/list" -> tagList(r)
            "tag/follow" -> tagFollow(r)
            "tag/news" -> tagNews(r)
            "comment/list" -> commentList(r)
            "comment/id" -> commentReplies(r)
            "comment/add" -> commentAdd(r)
            "comment/like" -> commentLike(r)
            "comment/delete" -> commentDelete(r)
            "message/mention" -> mentions(r)
            "message/recation", "message/reaction" -> reactions(r)
            "push/notice" -> push(r, 1, hottest = true)
            "push/permanent" -> push(r, 5, hottest = false)
            "push/background" -> push(r, 5, hottest = true)
            "push/timer" -> push(r, 1, hottest = false)
            "user/login" -> login(r)
            "user/update" -> updateUser(r)
            "user/delete" -> deleteUser(r)
            else -> null
        }
    }

    // ---- news feeds ----

    private val latestFirst = compareByDescending<News> { it.apiTime }.thenByDescending { it.id }

    /**
     * The reader's state. A signed-in user seen for the first time takes over what the device did
     * before signing in (sources followed during onboarding, for example).
     */
    private fun viewer(r: Request): Viewer = viewers.getOrPut(r.viewerKey) {
        val before = r.str("device_id")?.let { viewers["d:$it"] }.takeIf { r.viewerKey.startsWith("u:") }
        Viewer().also { v ->
            if (before != null) {
                v.followedSources.addAll(before.followedSources)
                v.followedTags.addAll(before.followedTags)
                v.hidden.addAll(before.hidden)
                v.read.addAll(before.read)
                v.likedNews.addAll(before.likedNews)
                v.likedComments.addAll(before.likedComments)
                v.fcmToken = before.fcmToken
            }
        }
    }

    /** The news in the asked language that the reader has not hidden. */
    private fun visible(r: Request): List<News> {
        val hidden = viewer(r).hidden
        return news.values.filter { it.id !in hidden && sameLanguage(it.language, r.str("language")) }
    }

    private fun forYou(r: Request): JsonElement {
        val viewer = viewer(r)
        var list = visible(r)
        // The app sends its category, entity and keyword in level1..3.
        r.str("level1")?.let { category -> list = list.filter { n -> n.tags.any { tagMatches(it, category) } } }
        r.str("level2")?.let { entity ->
            list = list.filter { n ->
                val source = sources[n.sid]
                n.sid.toString() == entity || source?.title.equals(entity, true) ||
                    listOf(n.level1, n.level2, n.level3).any { it.equals(entity, true) }
            }
        }
        r.str("level3")?.let { keyword -> list = list.filter { matchesAll(it, terms(keyword)) } }
        val score = { n: News ->
            var s = 0
            if (n.sid in viewer.followedSources) s += 2
            s += n.tags.count { it in viewer.followedTags }
            if (n.id in viewer.read) s -= 3
            s
        }
        return newsPage(r, list.sortedWith(compareByDescending(score).then(latestFirst)))
    }

    private fun local(r: Request): JsonElement {
        val levels = listOf(r.str("level1"), r.str("level2"), r.str("level3"))
        val hidden = viewer(r).hidden
        val all = news.values.filter { it.id !in hidden }
        // The most precise place that has news: city, else region, else country.
        var list = emptyList<News>()
        for (depth in 3 downTo 1) {
            if (levels.take(depth).any { it == null }) continue
            list = all.filter { n -> placeDepth(n, levels) >= depth }
            if (list.isNotEmpty()) break
        }
        val language = r.str("language")
        return newsPage(r, list.sortedWith(compareByDescending<News> { sameLanguage(it.language, language) }.then(latestFirst)))
    }

    private fun weatherNews(r: Request): JsonElement {
        val levels = listOf(r.str("level1"), r.str("level2"), r.str("level3"))
        val weatherTags = tags.filter { it.weather }.map { it.id }.toSet()
        val list = visible(r).filter { n -> n.tags.any { it in weatherTags } }
        return newsPage(r, list.sortedWith(compareByDescending<News> { placeDepth(it, levels) }.then(latestFirst)))
    }

    private fun dailyHot(r: Request): JsonElement {
        val list = visible(r).sortedWith(compareByDescending<News> { hotScore(it) }.then(latestFirst)).take(10)
        return newsResponse(list, list.lastOrNull()?.id?.toString())
    }

    private fun search(r: Request): JsonElement {
        val words = terms(r.str("key_word") ?: r.str("keyword") ?: return result(400, "key_word is required"))
        val hidden = viewer(r).hidden
        val language = r.str("language")
        val list = news.values.filter { it.id !in hidden && matchesAll(it, words) }
            .sortedWith(compareByDescending<News> { sameLanguage(it.language, language) }.then(latestFirst))
        return newsPage(r, list)
    }

    private fun related(r: Request): JsonElement {
        val base = r.long("news_id")?.let { news[it] } ?: return result(404, "no such news")
        val hidden = viewer(r).hidden
        val score = { n: News ->
            n.tags.count { it in base.tags } * 2 + (if (n.sid == base.sid) 1 else 0) +
                (if (base.level3.isNotEmpty() && n.level3 == base.level3) 1 else 0)
        }
        val list = news.values.filter { it.id != base.id && it.id !in hidden && it.language == base.language && score(it) > 0 }
            .sortedWith(compareByDescending(score).then(latestFirst))
        return newsPage(r, list)
    }

    private fun newsById(r: Request): JsonElement {
        val item = r.long("news_id")?.let { news[it] }
        return newsResponse(listOfNotNull(item), item?.id?.toString())
    }

    private fun following(r: Request): JsonElement {
        val followed = viewer(r).followedSources
        return newsPage(r, news.values.filter { it.sid in followed && it.id !in viewer(r).hidden }.sortedWith(latestFirst))
    }

    private fun sourceNews(r: Request): JsonElement {
        val sourceId = r.long("source_id") ?: return result(400, "source_id is required")
        val hidden = viewer(r).hidden
        return newsPage(r, news.values.filter { it.sid == sourceId && it.id !in hidden }.sortedWith(latestFirst))
    }

    private fun tagNews(r: Request): JsonElement {
        val tag = r.str("tag_category_id") ?: return result(400, "tag_category_id is required")
        return newsPage(r, visible(r).filter { n -> n.tags.any { tagMatches(it, tag) } }.sortedWith(latestFirst))
    }

    /** Sponsored-style items of the third-party feed, made from stories the reader has not read. */
    private fun third(r: Request): JsonElement {
        val viewer = viewer(r)
        val session = r.str("session") ?: "s" + r.viewerKey.hashCode().toUInt().toString(16)
        val placement = r.str("view_id") ?: "feed"
        val list = visible(r).filter { it.id !in viewer.read }.sortedWith(compareByDescending<News> { hotScore(it) }.then(latestFirst)).take(4)
        val items = JsonArray()
        for (n in list) {
            val source = sources[n.sid]
            items.add(obj(
                "news_url" to n.link,
                "image_url" to (n.bigImage ?: n.smallImage ?: ""),
                "title" to n.title,
                "source" to obj("id" to n.sid.toString(), "title" to source?.title, "icon_url" to source?.iconUrl),
                "cta_text" to "Read more",
                "events" to obj("available" to null, "visible" to null),
                "is_dc" to false,
                "type" to "text",
                "categories" to n.tags.mapNotNull { id -> tags.firstOrNull { it.id == id }?.name },
                "created" to n.apiTime.toString(),
                "description" to n.summary,
                "placement" to placement,
                "session" to session,
            ))
        }
        return obj("code" to 0, "data" to items, "message" to "success")
    }

    private fun push(r: Request, defaultCount: Int, hottest: Boolean): JsonElement {
        val viewer = viewer(r)
        val count = r.int("count", defaultCount).coerceIn(1, 20)
        val range = r.long("time_range")
        val since = if (range != null && range > 0) nowSeconds() - range * 3600 else Long.MIN_VALUE
        val order = if (hottest) compareByDescending<News> { hotScore(it) }.then(latestFirst) else latestFirst
        val list = visible(r).filter { it.id !in viewer.read && it.apiTime >= since }.sortedWith(order).take(count)
        return newsResponse(list, list.lastOrNull()?.id?.toString())
    }

    /** A page of [list]: after the item max_id names, else at page_index (from 0) * page_size. */
    private fun newsPage(r: Request, list: List<News>): JsonElement {
        val size = r.int("page_size", 10).coerceIn(1, 50)
        val maxId = r.str("max_id")
        val after = if (maxId == null) -1 else list.indexOfFirst { it.id.toString() == maxId }
        val from = if (after >= 0) after + 1 else r.int("page_index", 0).coerceAtLeast(0) * size
        val page = list.drop(from).take(size)
        return newsResponse(page, page.lastOrNull()?.id?.toString())
    }

    private fun newsResponse(list: List<News>, maxId: String?): JsonElement =
        obj("code" to 0, "data" to obj("content" to list.map { newsJson(it) }, "max_id" to maxId), "message" to "success")

    private fun newsJson(n: News): JsonObject = obj(
        "id" to n.id, "sid" to n.sid, "title" to n.title, "summary" to n.summary, "link" to n.link,
        "big_image" to n.bigImage, "small_image" to n.smallImage, "language" to n.language,
        "comments" to comments.values.count { it.newsId == n.id }, "likes" to n.likes, "api_time" to n.apiTime,
        "views" to n.views, "video_id" to n.videoId,
    )

    private fun hotScore(n: News): Int = n.likes * 3 + comments.values.count { it.newsId == n.id } * 5 + n.views / 10

    /** How many of the asked place levels (country, region, city) the story shares, in order. */
    private fun placeDepth(n: News, levels: List<String?>): Int {
        val own = listOf(n.level1, n.level2, n.level3)
        var depth = 0
        for (i in 0 until 3) {
            val asked = levels[i] ?: break
            if (!own[i].equals(asked, ignoreCase = true)) break
            depth++
        }
        return depth
    }

    private fun tagMatches(tagId: Long, asked: String): Boolean =
        tagId.toString() == asked || tags.any { it.id == tagId && it.name.equals(asked, true) }

    private fun terms(text: String): List<String> = text.lowercase().split(' ', ',').filter { it.isNotBlank() }

    private fun matchesAll(n: News, words: List<String>): Boolean {
        val text = (n.title + " " + n.summary).lowercase()
        return words.isNotEmpty() && words.all { text.contains(it) }
    }

    // ---- news actions ----

    private fun likeNews(r: Request): JsonElement {
        val item = r.long("news_id")?.let { news[it] } ?: return result(404, "no such news")
        val liked = viewer(r).likedNews
        if (r.bool("is_like", true)) {
            if (liked.add(item.id)) item.likes++
        } else if (liked.remove(item.id)) {
            item.likes = (item.likes - 1).coerceAtLeast(0)
        }
        return result(0, "success")
    }

    private fun viewNews(r: Request): JsonElement {
        val item = r.long("news_id")?.let { news[it] } ?: return result(404, "no such news")
        item.views++
        viewer(r).read.add(item.id)
        return result(0, "success")
    }

    private fun markNews(r: Request, action: (Viewer, Long) -> Unit): JsonElement {
        val item = r.long("news_id")?.let { news[it] } ?: return result(404, "no such news")
        action(viewer(r), item.id)
        return result(0, "success")
    }

    private fun report(r: Request, kind: String, needsNews: Boolean): JsonElement {
        val newsId = r.long("news_id")
        if (needsNews && (newsId == null || news[newsId] == null)) return result(404, "no such news")
        reports.add(Report(kind, r.viewerKey, newsId, r.str("feedback"), nowSeconds()))
        return result(0, "success")
    }

    // ---- sources and tags ----

    private fun followSource(r: Request): JsonElement {
        val ids = (r.list("source_ids") + r.list("source")).mapNotNull { it.toLongOrNull() }.filter { it in sources }
        if (ids.isEmpty()) return result(404, "no such source")
        val followed = viewer(r).followedSources
        if (r.bool("is_follow", true)) followed.addAll(ids) else followed.removeAll(ids.toSet())
        return result(0, "success")
    }

    private fun sourceListIncr(r: Request): JsonElement {
        var since = r.long("last_update_time") ?: 0L
        if (since > 100_000_000_000L) since /= 1000
        val list = sources.values.filter { it.updateTime > since && sameLanguage(it.language, r.str("language")) }
        return obj(
            "code" to 0,
            "data" to obj("total" to list.size, "source_list" to list.map { sourceJson(it) }, "last_update_time" to nowSeconds()),
            "message" to "success",
        )
    }

    private fun sourceListCheck(r: Request): JsonElement {
        val removed = r.list("sids").mapNotNull { it.toLongOrNull() }.filter { it !in sources }
        return obj("code" to 0, "data" to obj("remove_sids" to removed, "current_time" to nowSeconds()), "message" to "success")
    }

    private fun sourceRecommend(r: Request): JsonElement {
        val followed = viewer(r).followedSources
        val list = sources.values.filter { it.id !in followed && sameLanguage(it.language, r.str("language")) }
            .sortedWith(compareByDescending<Source> { s -> news.values.count { it.sid == s.id } }.thenBy { it.id })
            .take(10)
        return obj("code" to 0, "data" to obj("source" to list.map { sourceJson(it) }), "message" to "success")
    }

    private fun sourceJson(s: Source): JsonObject = obj(
        "id" to s.id, "title" to s.title, "icon_url" to s.iconUrl, "website" to s.website, "phone_number" to s.phone,
        "email" to s.email, "about" to s.about, "address" to s.address, "tag" to s.tag, "tag_name" to s.tagName,
        "tag_category_id" to s.tagCategoryId, "tag_category_name" to s.tagCategoryName, "language" to s.language,
    )

    private fun tagList(r: Request): JsonElement {
        val language = r.str("language")
        val list = tags.filter { sameLanguage(it.language, language) }.ifEmpty { tags.filter { it.language == "en" } }
        return obj("code" to 0, "data" to list.map { obj("id" to it.id, "tag" to it.name) }, "message" to "success")
    }

    private fun tagFollow(r: Request): JsonElement {
        val asked = r.list("tags")
        val ids = tags.filter { t -> asked.any { tagMatches(t.id, it) } }.map { it.id }
        val followed = viewer(r).followedTags
        followed.clear()
        followed.addAll(ids)
        return result(0, "success")
    }

    // ---- comments and messages ----

    private fun commentList(r: Request): JsonElement {
        val newsId = r.long("news_id") ?: return result(400, "news_id is required")
        val size = r.int("page_size", 20).coerceIn(1, 50)
        val onNews = comments.values.filter { it.newsId == newsId }
        val roots = onNews.filter { it.parentId == 0L }.sortedWith(compareByDescending<Comment> { it.createTime }.thenByDescending { it.id })
        val page = roots.drop(r.int("page_index", 0).coerceAtLeast(0) * size).take(size)
        val viewer = viewer(r)
        val list = page.map { root ->
            val replies = onNews.filter { it.parentId == root.id }.sortedBy { it.id }
            commentJson(root, viewer, replies.take(3))
        }
        return obj("code" to 0, "data" to obj("comment_count" to onNews.size, "comment_data" to list), "message" to "success")
    }

    private fun commentReplies(r: Request): JsonElement {
        val asked = r.long("comment_id")?.let { comments[it] } ?: return result(404, "no such comment")
        val root = if (asked.parentId == 0L) asked else comments[asked.parentId] ?: asked
        val size = r.int("page_size", 20).coerceIn(1, 50)
        val replies = comments.values.filter { it.parentId == root.id }.sortedBy { it.id }
        val page = replies.drop(r.int("page_index", 0).coerceAtLeast(0) * size).take(size)
        val viewer = viewer(r)
        return obj(
            "code" to 0,
            "data" to obj("comments" to commentJson(root, viewer, emptyList()), "reply" to page.map { commentJson(it, viewer, emptyList()) }),
            "message" to "success",
        )
    }

    private fun commentAdd(r: Request): JsonElement {
        val item = r.long("news_id")?.let { news[it] } ?: return result(404, "no such news")
        val content = r.str("content")?.trim() ?: return result(400, "content is required")
        val author = userFor(r) ?: return result(401, "sign in to comment")
        var replyId = r.long("reply_id") ?: 0L
        var parentId = r.long("parent_id") ?: 0L
        if (replyId == 0L) replyId = parentId
        val target = if (replyId != 0L) comments[replyId] ?: return result(404, "no such comment") else null
        if (target != null && parentId == 0L) parentId = if (target.parentId == 0L) target.id else target.parentId
        val comment = Comment(nextCommentId.getAndIncrement(), item.id, author.userId, parentId, replyId, content, 0, nowSeconds())
        comments[comment.id] = comment
        return obj(
            "code" to 0,
            "data" to obj(
                "id" to comment.id, "news_id" to comment.newsId, "user_id" to (author.userId.toLongOrNull() ?: 0L),
                "parent_id" to comment.parentId, "reply_id" to comment.replyId, "comment_content" to comment.content,
                "like_count" to 0, "status" to 1,
            ),
            "message" to "success",
        )
    }

    private fun commentLike(r: Request): JsonElement {
        val comment = r.long("comment_id")?.let { comments[it] } ?: return result(404, "no such comment")
        val viewer = viewer(r)
        if (r.bool("like", true)) {
            if (viewer.likedComments.add(comment.id)) {
                comment.likeCount++
                commentLikes.add(CommentLike(likeSeq.getAndIncrement(), comment.id, r.viewerKey, knownUser(r)?.userId ?: "", nowSeconds()))
            }
        } else if (viewer.likedComments.remove(comment.id)) {
            comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
            commentLikes.removeAll { it.commentId == comment.id && it.viewerKey == r.viewerKey }
        }
        return result(0, "success")
    }

    private fun commentDelete(r: Request): JsonElement {
        val comment = r.long("comment_id")?.let { comments[it] } ?: return result(404, "no such comment")
        if (r.long("news_id")?.let { it != comment.newsId } == true) return result(404, "no such comment on this news")
        if (knownUser(r)?.userId != comment.userId) return result(403, "only the author can delete a comment")
        removeComment(comment.id)
        return result(0, "success")
    }

    private fun removeComment(id: Long) {
        comments.remove(id)
        commentLikes.removeAll { it.commentId == id }
        comments.values.filter { it.parentId == id }.map { it.id }.forEach { removeComment(it) }
    }

    /** Replies others wrote to the asking user's comments, newest first. */
    private fun mentions(r: Request): JsonElement {
        val me = knownUser(r) ?: return result(401, "sign in to see messages")
        val list = comments.values.filter { c ->
            c.userId != me.userId && c.replyId != 0L && comments[c.replyId]?.userId == me.userId
        }.sortedWith(compareByDescending<Comment> { it.createTime }.thenByDescending { it.id })
        val items = list.map { c ->
            val mine = comments.getValue(c.replyId)
            notice("mention-${c.id}", "2", c.newsId, users[c.userId], c, mine, me, c.createTime)
        }
        return noticePage(r, items)
    }

    /** Likes others gave to the asking user's comments, newest first. */
    private fun reactions(r: Request): JsonElement {
        val me = knownUser(r) ?: return result(401, "sign in to see messages")
        val list = commentLikes.filter { like -> like.userId != me.userId && comments[like.commentId]?.userId == me.userId }
            .sortedByDescending { it.seq }
        val items = list.map { like ->
            val mine = comments.getValue(like.commentId)
            notice("like-${like.seq}", "1", mine.newsId, users[like.userId], null, mine, me, like.time)
        }
        return noticePage(r, items)
    }

    private fun noticePage(r: Request, items: List<JsonObject>): JsonElement {
        val size = r.int("page_size", 20).coerceIn(1, 50)
        val page = items.drop(r.int("page_index", 0).coerceAtLeast(0) * size).take(size)
        return obj("code" to 0, "data" to page, "message" to "success")
    }

    private fun notice(id: String, type: String, newsId: Long, actor: User?, actorComment: Comment?, mine: Comment, me: User, time: Long): JsonObject {
        val item = news[newsId]
        return obj(
            "id" to id, "news_id" to newsId.toString(), "news_title" to item?.title, "big_image_src" to item?.bigImage,
            "api_time" to (item?.apiTime ?: 0L).toString(), "user_id" to (actor?.userId ?: ""),
            "photo_url" to actor?.photoUrl, "display_name" to actor?.displayName,
            "comments_id" to actorComment?.id?.toString(), "comments" to actorComment?.content,
            "message_type" to type, "create_time" to time.toString(),
            "reply_comments_id" to mine.id.toString(), "reply_comments" to mine.content, "reply_user_id" to me.userId,
            "reply_photo_url" to me.photoUrl, "reply_display_name" to me.displayName, "reply_parent_id" to mine.parentId,
        )
    }

    private fun commentJson(c: Comment, viewer: Viewer, replies: List<Comment>): JsonObject {
        val author = users[c.userId]
        val item = news[c.newsId]
        val replyName = if (c.replyId != 0L && c.replyId != c.parentId) comments[c.replyId]?.let { users[it.userId]?.displayName } else null
        return obj(
            "id" to c.id.toString(), "news_id" to c.newsId.toString(), "user_id" to c.userId,
            "parent_id" to c.parentId.toString(), "reply_id" to c.replyId.toString(), "comment_content" to c.content,
            "status" to 1, "audit_status" to 1, "like_count" to c.likeCount,
            "reply_count" to comments.values.count { it.parentId == c.id }, "create_time" to c.createTime,
            "title" to (item?.title ?: ""), "big_image_src" to (item?.bigImage ?: ""), "api_time" to (item?.apiTime ?: 0L),
            "photo_url" to (author?.photoUrl ?: ""), "display_name" to (author?.displayName ?: ""),
            "reply_name" to replyName, "reply" to replies.map { commentJson(it, viewer, emptyList()) },
            "isLike" to (c.id in viewer.likedComments),
        )
    }

    // ---- users ----

    /** The user the request's user_id names, if there is one. */
    private fun knownUser(r: Request): User? = r.str("user_id")?.let { users[it] }

    /** The signed-in user, else the device's own account, made on first use. */
    private fun userFor(r: Request): User? {
        knownUser(r)?.let { return it }
        val device = r.str("device_id") ?: return null
        return users.values.firstOrNull { it.authId == null && it.deviceId == device } ?: newUser(null, device, r)
    }

    private fun newUser(authId: String?, device: String?, r: Request): User {
        val user = User(
            nextUserId.getAndIncrement().toString(), authId, r.str("email"), r.str("photo_url"), r.str("display_name"),
            r.str("sign_in_provider"), device, r.str("language"),
        )
        user.newUser = if (device != null && knownDevices.add(device)) 1 else 0
        users[user.userId] = user
        return user
    }

    private fun login(r: Request): JsonElement {
        val authId = r.str("auth_id")
        val device = r.str("device_id")
        if (authId == null && device == null) return result(400, "auth_id or device_id is required")
        val existing = if (authId != null) {
            users.values.firstOrNull { it.authId == authId && (r.str("sign_in_provider") == null || it.provider == null || it.provider == r.str("sign_in_provider")) }
        } else {
            users.values.firstOrNull { it.authId == null && it.deviceId == device }
        }
        val user = if (existing != null) {
            existing.newUser = if (device != null && knownDevices.add(device)) 1 else 0
            r.str("email")?.let { existing.email = it }
            r.str("photo_url")?.let { existing.photoUrl = it }
            r.str("display_name")?.let { existing.displayName = it }
            r.str("sign_in_provider")?.let { existing.provider = it }
            r.str("language")?.let { existing.language = it }
            device?.let { existing.deviceId = it }
            existing
        } else {
            newUser(authId, device, r)
        }
        return obj("code" to 0, "data" to userJson(user, STATUS_NORMAL), "message" to "success")
    }

    private fun updateUser(r: Request): JsonElement {
        val token = r.str("fcm_token")
        knownUser(r)?.fcmToken = token
        viewer(r).fcmToken = token
        return result(0, "success")
    }

    private fun deleteUser(r: Request): JsonElement {
        val authId = r.str("auth_id") ?: return result(400, "auth_id is required")
        val provider = r.str("sign_in_provider")
        val user = users.values.firstOrNull { it.authId == authId && (provider == null || it.provider == null || it.provider == provider) }
            ?: return obj("code" to 404, "data" to null, "message" to "no such user")
        users.remove(user.userId)
        viewers.remove("u:" + user.userId)
        comments.values.filter { it.userId == user.userId }.map { it.id }.forEach { removeComment(it) }
        commentLikes.removeAll { it.userId == user.userId }
        return obj("code" to 0, "data" to userJson(user, STATUS_DELETED), "message" to "success")
    }

    private fun userJson(u: User, status: String): JsonObject = obj(
        "user_id" to u.userId, "auth_id" to u.authId, "email" to u.email, "photo_url" to u.photoUrl,
        "display_name" to u.displayName, "sign_in_provider" to u.provider, "status" to status,
        "device_id" to u.deviceId, "language" to u.language, "new_user" to u.newUser,
    )

    /** The tags each reader (by its key, user or device) follows now, for a check from a test. */
    fun followedTags(): Map<String, Set<Long>> = synchronized(lock) { viewers.mapValues { it.value.followedTags.toSet() } }

    /** The sources each reader (by its key, user or device) follows now, for a check from a test. */
    fun followedSources(): Map<String, Set<Long>> = synchronized(lock) { viewers.mapValues { it.value.followedSources.toSet() } }

    /** The account's status as the app reads it: a number, 0 for an account in use. */
    private val STATUS_NORMAL = "0"
    private val STATUS_DELETED = "1"

    /** The number of users now, for a check from a test. */
    fun userCount(): Int = synchronized(lock) { users.size }

    /** Whether an account signed in with [authId] is kept now, for a check from a test. */
    fun hasAccount(authId: String): Boolean = synchronized(lock) { users.values.any { it.authId == authId } }

    // ---- ads ----

    /** The ad config as the SDK parses it (one "configure" object), its ipCountry from the caller's address. */
    fun adConfig(r: Request): JsonElement = synchronized(lock) {
        val answer = adConfig.deepCopy()
        answer.getAsJsonObject("configure")?.addProperty("ipCountry", geo.byIp(r.str("ip") ?: r.ip).countryCode)
        answer
    }

    fun adLog(r: Request): JsonElement = synchronized(lock) {
        adLogs.add(LinkedHashMap(r.params))
        result(0, "success")
    }

    companion object {
        @JvmField
        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        fun nowSeconds(): Long = System.currentTimeMillis() / 1000

        fun result(code: Int, message: String): JsonObject = obj("code" to code, "message" to message)

        /** Both empty, or the same main language: "en_US" and "en" match. */
        fun sameLanguage(own: String, asked: String?): Boolean {
            if (asked.isNullOrBlank()) return true
            return own.substringBefore('_').substringBefore('-').equals(asked.substringBefore('_').substringBefore('-'), true)
        }

        fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
            val o = JsonObject()
            for ((key, value) in pairs) o.add(key, element(value))
            return o
        }

        fun element(value: Any?): JsonElement = when (value) {
            null -> JsonNull.INSTANCE
            is JsonElement -> value
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            is Iterable<*> -> JsonArray().also { array -> value.forEach { array.add(element(it)) } }
            else -> JsonPrimitive(value.toString())
        }

        private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

        private fun JsonObject.strOrNull(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

        private fun JsonObject.long(name: String): Long = get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    }
}
