package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator

/**
 * A news item as the lists, the summary page, pushes and widgets show it. Ids of Taboola items are
 * never positive (see TaboolaNews.getId); server news have positive ids.
 */
data class News(
    val id: Long,
    val title: String?,
    val summary: String?,
    val link: String?,
    val bigImage: String?,
    val smallImage: String?,
    var commentCount: Int,
    var likeCount: Int,
    val publishedTime: Long,
    val sourceId: Long,
    val sourceName: String?,
    val sourceIconUrl: String?,
    val views: Int,
    val videoId: String?,
    var isLike: Boolean = false,
    var isRead: Boolean = false,
    var isBookmark: Boolean = false,
    var isTrending: Boolean = false,
    val pushedTime: Long? = null,
    val pushId: Long = 0L,
    val channel: String? = null,
    var needLoadNews: Boolean = false,
) : Parcelable {

    /** When the user read the news (milliseconds), 0 while unread. */
    var readTime: Long = 0L

    /** A news with a video id plays as a video. */
    val isVideo: Boolean
        get() = !videoId.isNullOrEmpty()

    fun isTaboola(): Boolean = id < 0L

    /** Where a pushed news came from (e.g. "api"); not parcelled, null when unknown. */
    @Transient
    var newsFrom: String? = null

    /** A news is offered as trending only once, while unread and when it has a big image. */
    fun canShowTrending(): Boolean = !isTrending && !isRead && !bigImage.isNullOrEmpty()

    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(15).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(link)
        dest.writeString(bigImage)
        dest.writeString(smallImage)
        dest.writeInt(commentCount)
        dest.writeInt(likeCount)
        dest.writeLong(publishedTime)
        dest.writeLong(sourceId)
        dest.writeString(sourceName)
        dest.writeString(sourceIconUrl)
        dest.writeInt(views)
        dest.writeString(videoId)
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isBookmark) 1 else 0)
        dest.writeInt(if (isTrending) 1 else 0)
        if (pushedTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(pushedTime)
        }
        dest.writeLong(pushId)
        dest.writeString(channel)
        dest.writeInt(if (needLoadNews) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<News> = ParcelCreator(15) as Parcelable.Creator<News>

        /** A news known only by its id, for events that carry just the id. */
        @JvmStatic
        fun fromId(id: Long): News = News(id, "", "", "", "", "", 0, 0, 0L, 0L, "", "", 0, "")

        /** A news known by its id, title and big image, as a notification names it; the rest is loaded later. */
        @JvmStatic
        fun newInstance(id: Long, title: String?, bigImage: String?): News =
            News(id, title, "", "", bigImage, "", 0, 0, 0L, 0L, "", "", 0, "")

        /** A news known by its id, publish time, title and big image (a mention's news); the rest is loaded later. */
        @JvmStatic
        fun createNews(id: Long, publishedTime: Long, title: String?, bigImage: String?): News =
            News(id, title, "", "", bigImage, "", 0, 0, publishedTime, 0L, "", "", 0, "")

        /** The same, with the arguments in the order of the detail feed's reaction rows. */
        @JvmStatic
        fun fromDetailFeed(id: Long, bigImage: String?, title: String?): News = newInstance(id, title, bigImage)
    }
}
