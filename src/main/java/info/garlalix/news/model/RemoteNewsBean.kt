package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator

/**
 * A news item as an FCM push carries it (read with Gson, every value a string). sid:newsId is its
 * key.
 */
data class RemoteNewsBean(
    val newsId: String?,
    val sid: String?,
    val title: String?,
    val summary: String?,
    val link: String?,
    val bigImage: String?,
    val smallImage: String?,
    val sourceName: String?,
    val sourceIconUrl: String?,
    val videoId: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(21).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newsId)
        dest.writeString(sid)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(link)
        dest.writeString(bigImage)
        dest.writeString(smallImage)
        dest.writeString(sourceName)
        dest.writeString(sourceIconUrl)
        dest.writeString(videoId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteNewsBean> = ParcelCreator(21) as Parcelable.Creator<RemoteNewsBean>
    }
}
