/*
 * Carries one news article across a Parcel: writeToParcel writes its seventeen fields in a fixed
 * order, and the shared creator reads them back in that order. A field added, removed or moved
 * here must move in the creator's reading too.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * A news article as ParcelCreator2(5) reads it: publishedDate travels behind an int presence flag,
 * booleans as ints.
 */
data class OfflineArticle(
    val title: String?,
    val content: String?,
    val htmlContent: String?,
    val publishedDate: Long?,
    val url: String?,
    val description: String?,
    val urlToImage: String?,
    val sourceId: String?,
    val sourceName: String?,
    val category: String?,
    val isTopNews: Boolean,
    val lang: String?,
    val country: String?,
    val updated: String?,
    val isRead: Boolean,
    val isReported: Boolean,
    val isOfflineExpire: Boolean
) : Parcelable {
    /**
     * Zero, since the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(5).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(htmlContent)
        // A null date writes only 0, and a date writes 1 and then the long. Dropping the flag
        // would shift every later field by one read.
        if (publishedDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publishedDate)
        }
        dest.writeString(url)
        dest.writeString(description)
        dest.writeString(urlToImage)
        dest.writeString(sourceId)
        dest.writeString(sourceName)
        dest.writeString(category)
        // True is written as 1 and false as 0.
        dest.writeInt(if (isTopNews) 1 else 0)
        dest.writeString(lang)
        dest.writeString(country)
        dest.writeString(updated)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isReported) 1 else 0)
        dest.writeInt(if (isOfflineExpire) 1 else 0)
    }

    companion object {
        /**
         * CREATOR is exposed as a static field, where Android's parcel code looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineArticle> = ParcelCreator2(5) as Parcelable.Creator<OfflineArticle>
    }
}
